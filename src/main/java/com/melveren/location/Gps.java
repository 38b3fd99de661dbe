package com.melveren.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.melveren.events.NewLocationEvent;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * Process-wide GPS listener, created only once fine location is granted. It keeps the latest fix
 * and the time it arrived, and posts a NewLocationEvent for each fix.
 */
public class Gps implements LocationListener {

    /**
     * Null until setInstance runs; each call builds a new listener in place of the old.
     */
    private static Gps instance;
    private final LocationManager locationManager;
    private volatile Location location;
    private volatile DateTime lastUpdateTime;

    private Gps(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static Gps getInstance() {
        return instance;
    }

    public static void setInstance(Context context) {
        instance = new Gps(context);
    }

    /**
     * Fixes arrive on the main thread; the last known fix, if any, stands until the first one.
     */
    @SuppressLint("MissingPermission")
    public void startListening() {
        // Seeds only when no fix is held, so a cached fix never replaces a newer live one.
        if (location == null) {
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                // A seeded fix is dated by its own time, while live fixes are dated on arrival.
                lastUpdateTime = new DateTime(last.getTime());
                location = last;
            }
        }
        // At most one fix a second with no minimum distance, so a still device keeps reporting;
        // callbacks run on the main thread.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
    }

    public void stopListening() {
        locationManager.removeUpdates(this);
    }

    public Location getLocation() {
        return location;
    }

    public DateTime getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Arrival time, not the fix's own time.
        lastUpdateTime = DateTime.now();
        this.location = location;
        // Posted on the main thread, where the fix arrived.
        EventBus.getDefault().post(new NewLocationEvent(location));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
