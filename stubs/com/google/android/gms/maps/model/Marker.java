// Stand-in for Google Maps' Marker: its place, title and icon, on its map until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private LatLng position;
    private String title;
    private final BitmapDescriptor icon;
    private final List<Marker> onMap;

    /**
     * Keeps only position, title and icon; the anchor set on the options is dropped.
     */
    public Marker(MarkerOptions options, List<Marker> onMap) {
        this.onMap = onMap;
        position = options.position;
        title = options.title;
        icon = options.icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        onMap.remove(this);
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
