/*
 * Drives one activity through GPS fixes to check the map. While the camera is locked, the marker
 * and camera follow each fix and the zoom is held at 18 or closer. A broadcast draws path segments
 * between consecutive fixes, a late pan frees the camera until the lock button is pressed, and the
 * map keeps working after a recreate and a fresh launch. Each Device.fix advances the main looper
 * by a second, and map arrives through a getMapAsync callback, so every check follows an idle main
 * thread or a wait.
 */
package com.melveren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.melveren.Device;
import com.melveren.R;
import com.melveren.dao.UserHandler;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapContextTest {

    /**
     * Set from the getMapAsync callback. It is reset to null before the second launch so the wait
     * sees only the new activity's map.
     */
    private GoogleMap map;

    @Test
    public void fixesMoveTheMarkerAndLockedCameraAndDrawThePathWhileBroadcasting() throws Exception {
        Device.startServer();
        Device.owner("Ada Lovelace", "ada@example.org");
        shadowOf(Device.app()).grantPermissions(Device.PERMISSIONS);
        // Sent before launch, so the first marker at 51.5, -0.12 can only come from the last known
        // location that Gps.startListening reads.
        Device.fix(51.5, -0.12);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        mapOf(activity);
        assertTrue(Device.waitFor(() -> map != null && UserHandler.getUserHandler().getRegisteredUser() != null));
        assertTrue(map.isMyLocationEnabled());
        Marker marker = map.getMarkers().get(0);
        assertEquals(new LatLng(51.5, -0.12), marker.getPosition());
        assertEquals(18, map.getCameraPosition().zoom, 0);

        // A pan in the first 10 s keeps the lock, so the next fix brings the camera back.
        pan(new LatLng(51.51, -0.12), 18);
        Device.fix(51.501, -0.12);
        // The pan had moved the target to 51.51, so a target back on the fix shows the camera
        // followed it.
        assertEquals(new LatLng(51.501, -0.12), map.getCameraPosition().target);
        assertEquals("Ada Lovelace", marker.getTitle());

        // The camera keeps a closer zoom than 18 and raises a farther one to 18.
        pan(new LatLng(51.501, -0.12), 19);
        Device.fix(51.502, -0.12);
        assertEquals(19, map.getCameraPosition().zoom, 0);
        pan(new LatLng(51.502, -0.12), 16);
        Device.fix(51.503, -0.12);
        assertEquals(18, map.getCameraPosition().zoom, 0);
        assertEquals(new LatLng(51.503, -0.12), marker.getPosition());
        // No polyline exists yet, because nothing is broadcasting.
        assertEquals(0, map.getPolylines().size());

        // While broadcasting, each fix after the first draws a segment from the one before.
        activity.findViewById(R.id.fab).performClick();
        Device.minutesDialog(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The flag turns true asynchronously once broadcasting starts, and a fix sent before then
        // draws nothing.
        assertTrue(Device.waitFor(() -> MapContext.getMapContext().isDrawLineFlag()));
        Device.fix(51.504, -0.12);
        assertEquals(0, map.getPolylines().size());
        Device.fix(51.505, -0.12);
        PolylineOptions line = map.getPolylines().get(0);
        // The segment runs from the previous fix 51.504 to this one. It does not start from
        // 51.503, which was sent before broadcasting.
        assertEquals(Arrays.asList(new LatLng(51.504, -0.12), new LatLng(51.505, -0.12)), line.getPoints());
        assertEquals(Color.BLUE, line.getColor());

        // After 10 s a pan over 2 m releases the lock; the lock button takes it back.
        DateTimeUtils.setCurrentMillisOffset(11000);
        LatLng away = new LatLng(51.6, -0.12);
        // 51.6 lies roughly 10 km north of the marker, far past 2 m.
        pan(away, 18);
        Device.fix(51.506, -0.12);
        assertEquals(away, map.getCameraPosition().target);
        activity.findViewById(R.id.currentLocationLock).performClick();
        // The lock recentres on the latest fix at once, without waiting for a new fix.
        assertEquals(new LatLng(51.506, -0.12), map.getCameraPosition().target);

        // A rotation keeps the retained map with one marker; a new start gets its own map working.
        controller.recreate();
        Device.fix(51.507, -0.12);
        assertEquals(1, map.getMarkers().size());
        MapContext before = MapContext.getMapContext();
        controller.pause().stop().destroy();
        map = null;
        mapOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(Device.waitFor(() -> map != null && map.isMyLocationEnabled()));
        Device.fix(51.508, -0.12);
        assertEquals(new LatLng(51.508, -0.12), map.getMarkers().get(0).getPosition());
        // The destroyed activity's MapContext must no longer receive events from the bus.
        assertFalse(EventBus.getDefault().isRegistered(before));
    }

    /**
     * getMapAsync hands the map over later in a main-thread callback, which is why callers wait
     * until map is non-null.
     */
    private void mapOf(MainActivity activity) {
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map = ready);
    }

    /**
     * moveCamera applies at once, with no animation, so the next checks see the new target and
     * zoom right away.
     */
    private void pan(LatLng target, float zoom) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
    }
}
