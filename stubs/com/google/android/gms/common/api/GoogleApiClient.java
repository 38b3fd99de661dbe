// Stand-in for Google Play services' GoogleApiClient: a client that is connected and signed in
// until it is signed out, and that runs the calls queued on it at once.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleApiClient {
    private static final Set<GoogleApiClient> connected = Collections.synchronizedSet(new LinkedHashSet<GoogleApiClient>());
    private final Context context;
    private boolean signedIn;

    public GoogleApiClient(Context context) {
        this.context = context;
    }

    /**
     * Connects at once in this stub; Play services connects asynchronously and reports through
     * callbacks.
     */
    public void connect() {
        signedIn = true;
        connected.add(this);
    }

    public Context getContext() {
        return context;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    /**
     * The clients connected in this process.
     */
    public static Set<GoogleApiClient> zzoV() {
        synchronized (connected) {
            return new LinkedHashSet<>(connected);
        }
    }

    /**
     * Signs this client out.
     */
    public void zzoW() {
        signedIn = false;
    }

    /**
     * Runs the call and hands it back with its result.
     */
    public <T extends PendingResult<?>> T zzb(T call) {
        call.run();
        return call;
    }
}
