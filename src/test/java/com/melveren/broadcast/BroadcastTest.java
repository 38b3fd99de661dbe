package com.melveren.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.melveren.Device;
import com.melveren.R;
import com.melveren.activity.MainActivity;
import com.melveren.dao.UserHandler;
import com.melveren.models.BroadCast;

import apiserver.ApiServer;
import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

    @Test
    public void chosenMinutesBroadcastEachNewFixOnceAndASecondChoiceExtends() throws Exception {
        // A sender stopped before its thread runs, as when a broadcast ends at once, stays stopped.
        BroadCaster stopped = new BroadCaster();
        stopped.stopBroadCasting();
        Thread sender = new Thread(stopped);
        sender.start();
        // join waits at most 5 s. A sender still running after that stays alive and fails the next
        // assertion.
        sender.join(5000);
        assertFalse(sender.isAlive());

        ApiServer server = Device.startServer();
        Device.owner("Ada Lovelace", "ada@example.org");
        MainActivity activity = Device.launch(true).get();
        assertTrue(Device.waitFor(() -> UserHandler.getUserHandler().getRegisteredUser() != null));
        // Sent after registration, so it is the first location the broadcast sends.
        Device.fix(51.5, -0.12);
        BroadCastLocation location = BroadCastLocation.getInstance();

        activity.findViewById(R.id.fab).performClick();
        Device.minutesDialog(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Device.waitFor(location::isBroadcasting));
        // This toast marks the create path; the extend path later shows a different one.
        assertTrue(ShadowToast.showedToast("not broadcasting so creating"));
        BroadCast held = server.getBroadcast(location.getBroadcast().getId());
        assertEquals(UserHandler.getUserHandler().getRegisteredUser().getId(), held.getSpaceTimeUser().getId());
        // An end later than now plus 14 minutes shows the preset duration is over 14 minutes.
        assertTrue(held.getDuration().getEndTime().isAfter(DateTime.now().plusMinutes(14)));
        assertTrue(Device.waitFor(() -> held.getSpaceTimes().size() == 1));
        assertEquals(51.5, held.getSpaceTimes().get(0).getGeoLocation().getLatitude(), 0);
        // No new fix comes in for 4.5 s, so the count must stay at 1. An unchanged location is not
        // sent again.
        Thread.sleep(4500);
        assertEquals(1, held.getSpaceTimes().size());
        Device.fix(51.6, -0.13);
        assertTrue(Device.waitFor(() -> held.getSpaceTimes().size() == 2));

        // Picking Share location in the drawer opens the same minutes dialog as the fab.
        activity.onNavigationItemSelected(activity.<android.support.design.widget.NavigationView>findViewById(R.id.nav_view)
                .getMenu().findItem(R.id.shareLocation));
        Device.minutesDialog("30").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Device.waitFor(() -> ShadowToast.showedToast("Broascast Extended")));
        assertTrue(ShadowToast.showedToast("currently broadcasting so extending"));
        // The id is unchanged, so the second choice extended the broadcast instead of creating
        // one.
        assertEquals(held.getId(), location.getBroadcast().getId());
        assertTrue(held.getDuration().getEndTime().isAfter(DateTime.now().plusMinutes(29)));
        // Both the server's stored end and the app's own end time are checked, since each is held
        // separately.
        assertTrue(location.getEndTime().isAfter(DateTime.now().plusMinutes(29)));
    }
}
