// Stand-in for Google Play services' PendingResult: a call queued on a client, and its result.
package com.google.android.gms.common.api;

public abstract class PendingResult<R> {
    private R result;

    protected abstract R execute();

    void run() {
        result = execute();
    }

    /**
     * The result, or null while the call has not run.
     */
    public R await() {
        // Gives null before the call runs; Play services' await blocks until the result arrives.
        return result;
    }
}
