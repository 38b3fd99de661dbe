/*
 * Keeps one shared GpsContext that starts GPS listening and stops it only once every named user of
 * it is done. Each GpsListenActionEvent with listen false marks its sender's flag in stopFlag. GPS
 * stops when all flags are true and no broadcast is running. The broadcast flag starts true,
 * changes with BroadcastStopFlagEvent, and goes back to true whenever setupGps resets the flags.
 */
package com.melveren.activity;

import android.content.Context;
import android.content.ContextWrapper;

import com.melveren.broadcast.BroadCastLocation;
import com.melveren.events.BroadcastStopFlagEvent;
import com.melveren.events.GpsListenActionEvent;
import com.melveren.location.Gps;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GpsContext extends ContextWrapper {

    private Context mActivity;
    private static GpsContext context;
    private Map<String, Boolean> stopFlag;

    public static GpsContext initialize(Context activity) {
        if (context == null) {
            context = new GpsContext(activity);
        }
        return context;
    }

    /**
     * The activity has not stopped yet, and the broadcast side counts as stopped until a
     * BroadcastStopFlagEvent says otherwise.
     */
    private void initialize() {
        stopFlag = new HashMap<>();
        stopFlag.put("activity", false);
        stopFlag.put("broadcast", true);
    }


    // Marks the caller as stopped; true only when every known flag is set.
    private boolean validateFlag(String who) {
        // Unknown names change nothing and return false, so they can never stop GPS.
        if (stopFlag.containsKey(who)) {
            stopFlag.put(who, true);
            for (Boolean b : stopFlag.values()) {
                if (!b) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static GpsContext getContext() {
        return context;
    }


    @Subscribe
    public void gpsListenAction(GpsListenActionEvent event) {
        if (!event.isListen()) {
            stopListening(event.getWho());
        }
    }

    @Subscribe
    public void setBroadcastStopFlag(BroadcastStopFlagEvent event) {
        // Setting this false keeps GPS running through an "activity" stop until another event sets
        // it true again.
        stopFlag.put("broadcast", event.isFlag());
    }

    private GpsContext(Context activity) {
        super(activity);
        EventBus.getDefault().register(this);
        initialize();
        this.mActivity = activity;
        setupGps();
    }

    public void setupGps() {
        if (Gps.getInstance() != null) {
            // Resetting here clears an earlier "activity" stop, so after a resume a new pause is
            // needed before GPS can stop.
            initialize();
            Gps.getInstance().startListening();
        }
    }

    public void stopListening(String who) {
        if (validateFlag(who)) {
            BroadCastLocation broadCastLocation = BroadCastLocation.getInstance();
            // Even with every flag set, an active broadcast keeps GPS listening.
            if (!broadCastLocation.isBroadcasting() && Gps.getInstance() != null) {
                Gps.getInstance().stopListening();
            }
        }
    }

}
