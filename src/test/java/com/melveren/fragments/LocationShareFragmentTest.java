/*
 * Types invalid minute counts into the share dialog and checks that each one yields exactly one
 * InvalidDurationEvent on the EventBus and no BroadcastEvent.
 */
package com.melveren.fragments;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.melveren.Device;
import com.melveren.R;
import com.melveren.activity.MainActivity;
import com.melveren.events.BroadcastEvent;
import com.melveren.events.InvalidDurationEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationShareFragmentTest {

    /**
     * Records both event types in arrival order, so the test can tell a rejection from a started
     * broadcast.
     */
    public static class Posted {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void broadcast(BroadcastEvent event) {
            events.add(event);
        }

        @Subscribe
        public void invalid(InvalidDurationEvent event) {
            events.add(event);
        }
    }

    @Test
    public void minutesOutsideOneTo1439AreRejected() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);

        // Covers a zero, a negative, a non-number and 1440, the first count past the top of the
        // range.
        for (String typed : new String[]{"0", "-5", "text", "1440"}) {
            activity.findViewById(R.id.fab).performClick();
            Device.minutesDialog(typed).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Device.waitFor(() -> !posted.events.isEmpty());
            assertEquals(typed, 1, posted.events.size());
            // Removing the event empties the list, so the next input's wait and size check start
            // fresh.
            assertEquals(typed, InvalidDurationEvent.class, posted.events.remove(0).getClass());
        }
    }
}
