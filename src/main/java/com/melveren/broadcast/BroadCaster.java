package com.melveren.broadcast;

import android.util.Log;

import com.melveren.communication.ServerSDK;
import com.melveren.location.Gps;
import com.melveren.models.BroadCast;
import com.melveren.models.EarthSpaceTime;
import com.melveren.models.SpaceTimeEvent;
import com.melveren.utils.LocationUtil;

import org.joda.time.DateTime;

/**
 * Runnable that sends the current GPS fix every interval milliseconds while runThread is true.
 */
public class BroadCaster implements Runnable {

    /**
     * True from the start, so a stop that comes before the thread runs is kept.
     */
    private volatile boolean runThread = true;
    private Gps gps;
    private DateTime lastSentGpsTime;
    private BroadCast broadcast;
    /**
     * Milliseconds between send attempts.
     */
    private int interval = 2000;


    public BroadCaster() {
        gps = Gps.getInstance();
    }

    // Returns null when the GPS has not updated since the last sent location.
    private SpaceTimeEvent getSpaceTime() {

        SpaceTimeEvent spaceTimeEvent = null;
        // Comparing update times prevents resending the same fix when the GPS has not moved on;
        // nothing is sent before the first fix.
        if (gps.getLastUpdateTime() != null && !gps.getLastUpdateTime().equals(lastSentGpsTime)) {

                spaceTimeEvent = new SpaceTimeEvent();
                EarthSpaceTime spaceTime = new EarthSpaceTime();

                spaceTime.setGeoLocation(LocationUtil.convert(gps.getLocation()));
                // Recorded before the send, so a failed send is not retried with the same fix.
                lastSentGpsTime = gps.getLastUpdateTime();
                spaceTime.setTime(lastSentGpsTime);
                spaceTimeEvent.setSpaceTime(spaceTime);
                spaceTimeEvent.setPersonID(broadcast.getSpaceTimeUser().getId());

        }
        return spaceTimeEvent;

    }
    private void sendLocation() {

        SpaceTimeEvent local = getSpaceTime();

        if (local != null) {

            ServerSDK.getInstance().sendSpaceTime(local);

        }

    }
    public BroadCast getBroadcast() {
        return broadcast;
    }
    @Override
    public void run() {

        while(runThread) {

            try {

                // Retries obtaining the Gps instance until one is available instead of failing.
                if(gps == null){

                    Log.d("broadcast", "Gps is not initialized yet");
                    gps = Gps.getInstance();

                }else {
                    sendLocation();
                }


                Thread.sleep(interval);

            } catch (Exception e) {
                // Any exception, including a failed send, ends the loop for good; a new
                // BroadCaster is needed to resume.
                runThread = false;
                e.printStackTrace();

            }


        }
    }

    public void setBroadcast(BroadCast broadcast) {
        this.broadcast = broadcast;
    }

    public void stopBroadCasting() {
        runThread = false;
    }
}
