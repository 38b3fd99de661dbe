/*
 * Runs the location and broadcast services against the test server end to end: a broadcast starts,
 * waits for a GPS fix, sends it, and keeps GPS listening while the screen is paused until the
 * broadcast ends. Afterwards the resumed map must follow new fixes with its marker but draw no
 * path. The map is the stub GoogleMap, whose stored markers and polylines the test reads back.
 */
package com.melveren.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationListener;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.melveren.Device;
import com.melveren.R;
import com.melveren.activity.GpsContext;
import com.melveren.activity.MainActivity;
import com.melveren.broadcast.BroadCastLocation;
import com.melveren.dao.UserHandler;
import com.melveren.location.Gps;

import java.util.List;

import apiserver.ApiServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private GoogleMap map;

    @Test
    public void servicesSetUpGpsAndABroadcastThatWaitsForAFixAndKeepsGpsOnUntilItEnds() throws Exception {
        ApiServer server = Device.startServer();
        Device.owner("Ada Lovelace", "ada@example.org");
        // LocationService runs first; the GPS context asserted next must be set by then.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        assertTrue(ShadowToast.showedToast("LocationService Started"));
        assertNotNull(GpsContext.getContext());
        ActivityController<MainActivity> controller = Device.launch(true);
        // Waits for the launched app to register the owner, since the test server only creates a
        // broadcast for a person it knows.
        assertTrue(Device.waitFor(() -> UserHandler.getUserHandler().getRegisteredUser() != null));
        BroadCastLocation.getInstance().broadcastTime(5);

        Robolectric.buildService(BroadcastService.class).create().startCommand(0, 2);

        assertTrue(ShadowToast.showedToast("broadcast Started"));
        assertTrue(Device.waitFor(BroadCastLocation.getInstance()::isBroadcasting));
        Thread.sleep(500);
        Device.fix(51.5, -0.12);
        String id = BroadCastLocation.getInstance().getBroadcast().getId();
        // One stored fix shows that the fix reached the server's broadcast through PUT /spaceTime.
        assertTrue(Device.waitFor(() -> server.getBroadcast(id).getSpaceTimes().size() == 1));
        controller.pause();
        // Pausing the screen must not stop GPS while the broadcast runs; listening() reads the GPS
        // listeners from Robolectric's LocationManager shadow.
        assertTrue(listening().contains(Gps.getInstance()));
        assertTrue(Device.waitFor(() -> ShadowToast.showedToast("Broadcast ended")));
        assertFalse(listening().contains(Gps.getInstance()));

        // Back in front, fixes after the end move the marker but add no segment to the path.
        controller.resume();
        ((SupportMapFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map = ready);
        assertTrue(Device.waitFor(() -> map != null));
        Device.fix(51.501, -0.12);
        Device.fix(51.502, -0.12);
        assertEquals(new LatLng(51.502, -0.12), map.getMarkers().get(0).getPosition());
        // The stub map records every addPolyline call, so zero means no line was drawn for these
        // fixes.
        assertEquals(0, map.getPolylines().size());
    }

    private static List<LocationListener> listening() {
        return shadowOf(Device.app().getSystemService(LocationManager.class)).getLocationUpdateListeners(LocationManager.GPS_PROVIDER);
    }
}
