/*
 * Android service whose start command initialises GpsContext with the application context. It does
 * not support binding.
 */
package com.melveren.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.melveren.activity.GpsContext;

public class LocationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.v("locationService","oncreate called loca");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("locationService","gps service "+startId);
        Toast.makeText(this, "LocationService Started", Toast.LENGTH_SHORT).show();
        // Uses the application context so GpsContext does not hold on to this service after it is
        // destroyed; it runs again on every start request.
        GpsContext.initialize(getApplicationContext());
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Toast.makeText(this, "LocationService Stopped", Toast.LENGTH_SHORT).show();
        super.onDestroy();

    }
}
