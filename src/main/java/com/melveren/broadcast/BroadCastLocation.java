/*
 * Runs one location broadcast through a singleton. A caller sets the length with broadcastTime,
 * then calls setupBroadcast, which resets state, builds a BroadCaster with its own thread and
 * starts a manager thread. The manager gets a new broadcast from the server, hands it to the
 * BroadCaster and starts that thread. It then polls once a second until the broadcast is inactive,
 * after which endBroadcast stops GPS listening and the sender and posts the ending events.
 */
package com.melveren.broadcast;

import android.util.Log;

import com.melveren.activity.GpsContext;
import com.melveren.communication.ServerSDK;
import com.melveren.dao.UserHandler;
import com.melveren.events.BroadcastStopFlagEvent;
import com.melveren.events.ToastEvent;
import com.melveren.events.WayPointEvent;
import com.melveren.models.BroadCast;
import com.melveren.models.ShareEvent;

import earth.spacetime.common.models.BroadcastExtendRequest;
import earth.spacetime.common.models.NewBroadcastRequest;
import earth.spacetime.common.models.TimeDurationLegacy;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class BroadCastLocation {

    /**
     * Built eagerly when the class loads, so the constructor's ShareEventHandler setup happens on
     * first use of this class.
     */
    private static BroadCastLocation instance = build();
    Thread broadcastThread;
    /**
     * Volatile because the manager thread writes it, extendBroadcast replaces it and other threads
     * poll isBroadcasting; the manager loop rereads it each second, so a replaced object is seen.
     */
    volatile BroadCast broadcast;
    private int broadcastDuration;
    private Thread manager;
    private BroadCaster broadcaster;
    private DateTime endedTime;
    private ShareEvent shareEvent;

    private BroadCastLocation() {
        ShareEventHandler.initialize();
    }

    private static BroadCastLocation build() {
        return new BroadCastLocation();
    }

    private NewBroadcastRequest buildNewBroadcastRequest(){
        NewBroadcastRequest broadcast = new NewBroadcastRequest();
        broadcast.setPersonId(UserHandler.getUserHandler().getRegisteredUser().getId());
        broadcast.setDuration(buildDuration());
        return broadcast;
    }

    final void createNewBroadcast() throws IOException {
        NewBroadcastRequest newBroadcast = buildNewBroadcastRequest();
        broadcast = ServerSDK.getInstance().createNewBroadcast(newBroadcast);
        broadcaster.setBroadcast(broadcast);
    }

    public static BroadCastLocation getInstance() {

        return instance;
    }

    private void setupBroadcaster() {
        broadcaster = new BroadCaster();
        broadcastThread = new Thread(broadcaster);

    }
    private Thread setupManager() {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    createNewBroadcast();

                    // Started only after createNewBroadcast has handed over the broadcast, since
                    // the sender reads that broadcast's user id for each location it sends.
                    broadcastThread.start();

                    while (broadcast.isActive()) {
                        //let the broadcast run it's self
                        Thread.sleep(1000);
                    }

                    endBroadcast();


                } catch (Exception e) {
                    // Any failure, including a server error during creation, still runs
                    // endBroadcast, so GPS listening and the sender are stopped.
                    endBroadcast();
                    EventBus.getDefault().post(new ToastEvent("BroadcastException in thread " + e.getMessage()));
                    Log.e("BroadcastLocation", e.getMessage());
                    new RuntimeException(e);
                }


            }
        });
    }

    private void startBroadcast() {

        manager.start();


    }

    public void broadcastTime(int seconds) {
        broadcastDuration = seconds;


    }

    /**
     * Reads broadcastDuration at call time, so broadcastTime has to be called before
     * setupBroadcast; for 300 seconds the end is about 300 seconds after the start, each taken
     * from its own clock read.
     */
    public TimeDurationLegacy buildDuration() {
        TimeDurationLegacy time = new TimeDurationLegacy();
        time.setStartTime(DateTime.now());
        time.setEndTime(DateTime.now().plusSeconds(broadcastDuration));
        return time;
    }


    public void endBroadcast() {

        GpsContext.getContext().stopListening("broadcast");

        if (broadcaster != null) {

            broadcaster.stopBroadCasting();
        }
        endedTime = DateTime.now();
        EventBus.getDefault().postSticky(new WayPointEvent(false));
        Log.v("BroadcastLocation","broadcastEnded");
        EventBus.getDefault().post( new ToastEvent("Broadcast ended"));

    }

    public void extendBroadcast(int seconds) {


        if (!broadcast.isActive()) throw new RuntimeException("Not Broadcasting");

        DateTime newEndTime = DateTime.now().plusSeconds(seconds);
        // Only lengthens: with 30 seconds left, extending by 60 asks for a new end 60 seconds from
        // now, while extending by 10 does nothing because that end is earlier than the current
        // one.
        if (broadcast.getDuration().getEndTime().isBefore(newEndTime)) {

            try {
                BroadcastExtendRequest modRequest = new BroadcastExtendRequest(broadcast.getId(), newEndTime.toString());

                BroadCast result = ServerSDK.getInstance().extendBroadCast(modRequest);

                if (result == null) {
                    throw new Exception("broadcast extend object is null;");
                } else {
                    this.broadcast = result;
                    Log.v("BroadcastLocation", "broadcast extended");
                    EventBus.getDefault().post(new ToastEvent("Broascast Extended"));
                }
            } catch (Exception e) {
                EventBus.getDefault().post(new ToastEvent(e.getMessage()));
                throw new RuntimeException(e);
            }


        }
    }

    public BroadCast getBroadcast() {
        return broadcast;
    }

    public DateTime getEndTime() {
        return broadcast.getDuration().getEndTime();
    }
    public ShareEvent getShareEvent() {
        return shareEvent;
    }

    public DateTime getStartTime() {
        return broadcast.getDuration().getStartTime();
    }

    public boolean isBroadcasting() {
        return broadcast != null ? broadcast.isActive() : false;
    }

    public void setupBroadcast() {

        // Clearing the field first makes isBroadcasting false until the new broadcast arrives,
        // which holds back share requests waiting on it.
        broadcast = null;
        shareEvent = null;
        EventBus.getDefault().post(new BroadcastStopFlagEvent(false));

        setupBroadcaster();
        manager = setupManager();
        startBroadcast();

        EventBus.getDefault().postSticky(new WayPointEvent(true));
    }


}
