package com.melveren.dao;

import android.util.Log;

/**
 * Subclasses implement cleanUp, which is meant to run once every five minutes.
 */
public abstract class CacheManager {


    private Thread monitorThread;

    /**
     * Called by the subclass once its own fields are set, since the first cleanUp runs at once.
     */
    protected void startMonitor() {
        if(monitorThread == null) {
            monitorThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while(true) {
                        cleanUp();
                        try {
                            // 300000 ms is 5 minutes between passes. An interrupt is only logged,
                            // and the loop goes on.
                            Thread.sleep(300000L);
                        } catch (InterruptedException e) {
                            Log.e("CacheManager", e.getMessage(), e);
                        }
                    }
                }
            });
            monitorThread.start();
        }
    }

    protected abstract void cleanUp();
}
