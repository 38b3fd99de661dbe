package com.melveren.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import com.melveren.broadcast.BroadCastLocation;
import com.melveren.dao.CommunicationConfiguration;
import com.melveren.events.BroadcastEvent;
import com.melveren.events.CreateShareEvent;
import com.melveren.events.ShareEventCreatedEvent;
import com.melveren.events.ToastEvent;
import com.melveren.fragments.ShareOptionsDialog;
import com.melveren.share.LocationUrlShare;
import com.melveren.singleton.BroadcastServiceW;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Process-wide singleton registered on the default EventBus; it handles share and broadcast events
 * for whichever activity was set last.
 */
public class BroadcastContext extends ContextWrapper {
    private static BroadcastContext broadcastContext;
    private Activity activity;


    /**
     * May be called from a worker thread, so the dialog is built and shown on the activity's UI
     * thread. The user may have left the activity by then, so the dialog is added even after its
     * state was saved, and shows when the activity starts again.
     */
    final void showShareOptions(final Intent intent, final ShareEventCreatedEvent event) {
        final FragmentManager manager = activity.getFragmentManager();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareOptionsDialog dialog = new ShareOptionsDialog();
                dialog.setIntent(intent);
                dialog.setEvent(event);
                manager.beginTransaction().add(dialog, "tag").commitAllowingStateLoss();
            }
        });
    }

    private final BroadCastLocation broadcastHelper;

    /**
     * Only the first call creates the instance and registers it on the bus; later calls just
     * repoint it at the new activity.
     */
    public static void initialize(Activity activity) {
        if (broadcastContext == null) {
            broadcastContext = new BroadcastContext(activity);
        }
        broadcastContext.setActivity(activity);
    }

    /**
     * Registers on the bus in the constructor, so creating a second instance would handle every
     * event twice.
     */
    private BroadcastContext(Activity activity) {
        super(activity);
        this.activity = activity;
        EventBus.getDefault().register(this);
        broadcastHelper = BroadCastLocation.getInstance();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * The endpoint lookup and intent building run on a new thread so they stay off the posting
     * thread.
     */
    @Subscribe
    public void shareEventOptionEventIntent(final ShareEventCreatedEvent event) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String shareKey = event.getShareEvent().getId();
                String userEndPoint = CommunicationConfiguration.getConfiguration().getUserEndPoint(shareKey);
                Intent in = LocationUrlShare.getInstance().buildIntent(userEndPoint);
                showShareOptions(in, event);
            }
        });

        t.start();


    }

    /**
     * With ASYNC delivery the broadcast is started on a background thread rather than on the
     * thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void startBroadcast(BroadcastEvent event) {

        // Minutes are converted to seconds, so 15 minutes gives 900.
        int seconds = event.getMinutes() * 60;

        // An active broadcast is extended by the new duration instead of a second one being
        // started.
        if (broadcastHelper.isBroadcasting()) {
            Log.v("BroadcastContext", "current broadcasting so extending");
            EventBus.getDefault().post(new ToastEvent("currently broadcasting so extending"));
            broadcastHelper.extendBroadcast(seconds);
        } else {
            Log.v("BroadcastContext", "not broadcasting so creating");
            EventBus.getDefault().post(new ToastEvent("not broadcasting so creating"));
            broadcastHelper.broadcastTime(seconds);
            BroadcastServiceW.getInstance().setup();
        }
        // Posted in both branches, so every broadcast request also creates a share for the same
        // number of seconds; a failed extension throws before it.
        EventBus.getDefault().post(new CreateShareEvent(seconds));

    }


}
