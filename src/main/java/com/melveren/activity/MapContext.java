/*
 * Shows the user's position on a Google map: each NewLocationEvent moves a marker, may draw a blue
 * segment from the previous point, and pans the camera while the location lock is on. The lock,
 * the line flag and the previous point live in MemoryStorage under "MapContext", so they outlast a
 * rebuilt instance; initialise replaces the one static instance. The map arrives later through
 * onMapReady, and location updates before that are ignored. The lock is released by
 * LocationLockEvent(false), posted when the camera moves away from the marker, and set again by
 * LocationLockEvent(true).
 */
package com.melveren.activity;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.melveren.R;
import com.melveren.dao.UserHandler;
import com.melveren.events.LocationLockEvent;
import com.melveren.events.NewLocationEvent;
import com.melveren.events.WayPointEvent;
import com.melveren.location.Gps;
import com.melveren.singleton.MemoryStorage;
import com.melveren.utils.LocationUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class MapContext extends ContextWrapper implements OnMapReadyCallback {

    private GoogleMap mMap;
    private MemoryStorage storage;
    private String rootKey = "MapContext";
    /**
     * Set in onMapReady only when a location permission is granted; setLock compares against it to
     * hold the lock during start-up.
     */
    private DateTime initializeTime;
    /**
     * Null until the first location reaches setMarkerAndMove.
     */
    Marker marker;

    private static MapContext mapContext;

    public static MapContext getMapContext() {
        return mapContext;
    }

    public static void initialise(Context base, SupportMapFragment mapFragment) {
        // Unlike the other contexts this replaces any existing instance; the old one leaves the bus
        // and takes its marker off a retained map.
        if (mapContext != null) {
            EventBus.getDefault().unregister(mapContext);
            if (mapContext.marker != null) {
                mapContext.marker.remove();
            }
        }
        mapContext = new MapContext(base, mapFragment);
    }

    private MapContext(Context base, SupportMapFragment mapFragment) {
        super(base);
        storage = MemoryStorage.getStore();

        EventBus.getDefault().register(this);
        mapFragment.getMapAsync(this);
        // The retained fragment keeps its map across activity rebuilds, which is why initialise
        // removes the old marker.
        mapFragment.setRetainInstance(true);


        // Only the first instance seeds the stored values (lock on, lines off); later instances
        // keep what is stored.
        if (isLock() == null) {
            setLock(true);
            setDrawLineFlag(false);
        }


    }


    private void buildMarker(LatLng currentlocation) {
        MarkerOptions markerOptions =
                new MarkerOptions().position(currentlocation).title(UserHandler.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.mylocation_1));
        // Centres the icon on the position instead of hanging it above it.
        markerOptions.anchor(0.5f, 0.5f);
        marker = mMap.addMarker(markerOptions);
    }

    /**
     * The first point after enabling is only stored; each later point joins the stored one, so
     * points A, B, C give segments A–B and B–C.
     */
    private void drawLine(LatLng currentlocation) {
        if (isDrawLineFlag()) {

            if (getPrevious() == null) {
                setPrevious(currentlocation);
            } else {

                mMap.addPolyline(new PolylineOptions()
                        .add(getPrevious(), currentlocation)
                        .width(5)
                        .color(Color.BLUE));
                setPrevious(currentlocation);
            }
        }

    }


    /**
     * Keeps zoom at least 18: a camera at zoom 15 goes to 18, one at 20 stays at 20. It moves only
     * while locked and once a marker exists.
     */
    private void goToCurrentLocation() {
        CameraPosition cp = mMap.getCameraPosition();
        float cameraZoom = 18;

        if (cp.zoom >= 18) {
            cameraZoom = cp.zoom;
        }

        if (isLock()) {
            if (marker != null) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), cameraZoom));
            }
        }

    }

    private void setMarkerAndMove(LatLng currentlocation) {
        if (marker == null) {
            buildMarker(currentlocation);
        } else {
            marker.setPosition(currentlocation);
        }
        // Set on every update so a changed user name shows on the marker.
        marker.setTitle(UserHandler.getName());

        drawLine(currentlocation);

        goToCurrentLocation();

    }

    public void disableWayPoints() {
        setDrawLineFlag(false);
    }

    @Subscribe
    public void enableWayPoints(WayPointEvent wayPointEvent) {
        if (wayPointEvent.isEnable()) {
            // Clearing the stored point keeps a new trail from joining the last point of an
            // earlier one.
            setPrevious(null);
            setDrawLineFlag(true);

        } else {
            setDrawLineFlag(false);

        }

    }


    public LatLng getPrevious() {

        return (LatLng) storage.get(rootKey, "previous");
    }


    public Boolean isDrawLineFlag() {
        return (Boolean) storage.get(rootKey, "drawLineFlag");
    }

    public Boolean isLock() {
        return (Boolean) storage.get(rootKey, "lock");
    }

    @Subscribe
    public void newLocationUpdate(NewLocationEvent event) {
        this.zoomToLocation(event.getLocation());
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.getUiSettings().setMapToolbarEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);

            // A null location makes zoomToLocation use the Gps instance's last fix.
            this.zoomToLocation(null);

            // Releases the location lock once the user pans away from the marker.
            mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    LatLng camera = cameraPosition.target;
                    if (marker != null) {
                        if (isLock()) {

                            double distance = LocationUtil.distanceBetween(camera, marker.getPosition());
                            // The 2 is compared with whatever LocationUtil.distanceBetween returns
                            // for the camera target and the marker.
                            if (distance > 2) {
                                EventBus.getDefault().post(new LocationLockEvent(false));
                            }

                        }

                    }
                }
            });
            initializeTime = DateTime.now();
        }


    }

    public void setDrawLineFlag(Boolean flag) {
        storage.add(rootKey, "drawLineFlag", flag);
    }

    @Subscribe
    public void setLock(LocationLockEvent locationLockEvent) {
        // Lock requests always apply; unlock requests apply only 10 or more seconds after
        // onMapReady. For example, an unlock at 4 seconds is ignored and one at 12 seconds
        // releases the lock.
        if (locationLockEvent.getLockFlag()
                || Seconds.secondsBetween(initializeTime, DateTime.now()).getSeconds() >= 10) {
            setLock(locationLockEvent.getLockFlag());
            goToCurrentLocation();
        }

    }

    /**
     * Plain setter, not a bus subscriber; the event overload above calls it.
     */
    public void setLock(Boolean flag) {
        storage.add(rootKey, "lock", flag);
    }

    public void setPrevious(LatLng location) {
        storage.add(rootKey, "previous", location);
    }

    /**
     * Returns without change when the map isn't ready yet, or when a null location finds no Gps
     * instance or no fix.
     */
    public void zoomToLocation(Location location) {
        if (mMap != null) {
            if (location == null) {
                if (Gps.getInstance() == null) {
                    Log.d("gpsinstance", "Gps is null");
                    return;
                } else {
                    location = Gps.getInstance().getLocation();
                    if (location == null) {
                        return;
                    }
                }

            }
            LatLng currentlocation = new LatLng(location.getLatitude(), location.getLongitude());

            setMarkerAndMove(currentlocation);
        }
    }


}
