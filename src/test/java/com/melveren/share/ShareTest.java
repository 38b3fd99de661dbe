/*
 * Walks a whole location share through the UI against the test server: picking a target app after
 * the screen was left and came back, then the card the share leaves, its countdown, a modify and a
 * stop. Finally a destroyed screen must have no SharedMedium subscriber left. Two fake apps, Mail
 * and Chat, are registered as handlers of the share intent, so the chooser has exactly two
 * entries.
 */
package com.melveren.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melveren.Device;
import com.melveren.R;
import com.melveren.activity.MainActivity;
import com.melveren.dao.CommunicationConfiguration;
import com.melveren.dao.ShareEventDao;
import com.melveren.dao.UserHandler;
import com.melveren.models.ShareEvent;
import com.melveren.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void aBroadcastLeavesACardThatCountsDownNamesTheChosenAppAndIsModifiedAndStopped() throws Exception {
        Device.startServer();
        Device.owner("Ada Lovelace", "ada@example.org");
        for (String app : new String[]{"Mail", "Chat"}) {
            ResolveInfo info = new ResolveInfo();
            info.nonLocalizedLabel = app;
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "org.example." + app.toLowerCase();
            info.activityInfo.name = info.activityInfo.packageName + ".Send";
            // Both resolve infos are registered for the intent LocationUrlShare builds, so
            // Robolectric's package manager offers them as targets for that share.
            shadowOf(Device.app().getPackageManager()).addResolveInfoForIntent(LocationUrlShare.getInstance().buildIntent(""), info);
        }
        ActivityController<MainActivity> controller = Device.launch(true);
        MainActivity activity = controller.get();
        assertTrue(Device.waitFor(() -> UserHandler.getUserHandler().getRegisteredUser() != null));
        Device.fix(51.5, -0.12);
        activity.findViewById(R.id.fab).performClick();
        Device.minutesDialog(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The user leaves before the share is made, and finds its options on coming back.
        controller.pause().stop().saveInstanceState(new Bundle());
        assertTrue(Device.waitFor(() -> activity.getFragmentManager().findFragmentByTag("tag") != null));
        controller.restart().resume();
        assertTrue(Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, shadowOf(options).getAdapter().getCount());
        // Item 1 is Chat, the second registered app; the started activity and the card must then
        // name it.
        shadowOf(options).clickOnItem(1);
        // Takes the first stored share, on the premise that this flow created the only one.
        ShareEvent share = ShareEventDao.getDao().getAll().values().iterator().next();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.example.chat.Send", started.getComponent().getClassName());
        // The shared text is the share's user endpoint, built from its server-issued id.
        assertEquals(CommunicationConfiguration.getConfiguration().getUserEndPoint(share.getId()), started.getStringExtra(Intent.EXTRA_TEXT));
        RecyclerView cards = activity.findViewById(R.id.recyclerView);
        assertTrue(Device.waitFor(() -> text(cards, R.id.SharedTo).contains("Chat")));
        String remaining = text(cards, R.id.timeRemaining);
        // The pattern accepts 00:14:00 to 00:15:59, leaving room for ticks since the share began.
        assertTrue(remaining, remaining.matches("00:1[45]:\\d\\d"));
        // A later, different value shows that the card counts down on its own.
        assertTrue(Device.waitFor(() -> !text(cards, R.id.timeRemaining).equals(remaining)));
        assertEquals(DateUtils.formatTime(share.getDuration().getEndTime()), text(cards, R.id.endTime));

        DateTime end = share.getDuration().getEndTime();
        card(cards, R.id.eventModify).performClick();
        Device.minutesDialog("10").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Device.waitFor(() -> ShadowToast.showedToast("Event Modified")));
        // Entering 10 moves the end 10 minutes past the old end, not 10 minutes from now.
        assertTrue(Device.waitFor(() -> text(cards, R.id.endTime).equals(DateUtils.formatTime(end.plusMinutes(10)))));

        card(cards, R.id.eventStop).performClick();
        assertTrue(Device.waitFor(() -> ShadowToast.showedToast("Event stopped")));
        assertTrue(Device.waitFor(() -> text(cards, R.id.timeRemaining).equals("00:00:00")));
        assertFalse(card(cards, R.id.eventStop).isEnabled());
        // A stopped share's card reads zero and disables both of its buttons.
        assertFalse(card(cards, R.id.eventModify).isEnabled());

        // A destroyed screen's cards take no more updates.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(SharedMedium.class));
    }

    /**
     * Reads from the first card only; these checks hold when a single share is shown.
     */
    private static View card(RecyclerView cards, int id) {
        return cards.getChildAt(0).findViewById(id);
    }

    private static String text(RecyclerView cards, int id) {
        // Gives "" before any card exists, so waitFor conditions can run before the list fills
        // without throwing.
        return cards.getChildCount() == 0 ? "" : ((TextView) card(cards, id)).getText().toString();
    }
}
