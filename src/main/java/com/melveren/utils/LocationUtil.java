/*
 * Static helpers that turn an Android Location into a GeoLocation and measure the distance between
 * two map coordinates.
 */
package com.melveren.utils;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import earth.spacetime.common.models.GeoLocation;

public class LocationUtil {

    public static GeoLocation convert(Location location) {
        GeoLocation geo = new GeoLocation(location.getLatitude(), location.getLongitude());
        geo.setAltitude(location.getAltitude());
        // The float accuracy is truncated, so 12.8 becomes 12.
        geo.setAccuracy((int) location.getAccuracy());
        return geo;
    }

    public static double distanceBetween(LatLng loc1, LatLng loc2) {
        float[] results = new float[1];
        Location.distanceBetween(loc1.latitude, loc1.longitude, loc2.latitude, loc2.longitude, results);
        // Android fills the first slot with the distance in metres; the float is widened to
        // double.
        return results[0];
    }
}
