// Stand-in for Google Maps' UiSettings: it keeps the flags it is given.
package com.google.android.gms.maps;

public class UiSettings {
    /**
     * Both start false here; Google Maps defaults both to true.
     */
    private boolean mapToolbarEnabled;
    private boolean myLocationButtonEnabled;

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
