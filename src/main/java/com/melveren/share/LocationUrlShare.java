package com.melveren.share;

import android.content.Intent;

/**
 * Builds the plain-text send intent that carries a share link to another app.
 */
public class LocationUrlShare {
    /**
     * Holds no state, so one eager instance serves every caller.
     */
    private static LocationUrlShare instance = new LocationUrlShare();

    private LocationUrlShare() {
    }

    public static LocationUrlShare getInstance() {
        return instance;
    }

    public Intent buildIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Plain text lets any app that accepts text offer itself as a target.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        return intent;
    }
}
