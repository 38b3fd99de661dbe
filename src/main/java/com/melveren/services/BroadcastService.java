/*
 * Android service that starts broadcasting by calling setupBroadcast on the shared
 * BroadCastLocation instance each time it is started. It does not support binding and only shows
 * toasts on start and destroy.
 */
package com.melveren.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.melveren.broadcast.BroadCastLocation;

public class BroadcastService extends Service {
/**
 * Taken from the BroadCastLocation singleton, so this service and BroadcastServiceW drive the same
 * object.
 */
private BroadCastLocation broadCastLocation = BroadCastLocation.getInstance();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        Log.v("BroadcastService","oncreate called");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("BroadcastService","broadcast service");
        Toast.makeText(this, "broadcast Started", Toast.LENGTH_SHORT).show();
        // Runs on every start command, so each start request sets up the broadcast again.
        getBroadCastLocation().setupBroadcast();
        // Tells the system not to recreate the service after it is killed, unless new start
        // intents are pending.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toast.makeText(this, "broadcast Destroyed", Toast.LENGTH_SHORT).show();

    }

    public BroadCastLocation getBroadCastLocation() {
        return broadCastLocation;
    }


}
