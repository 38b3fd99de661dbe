package com.melveren.dao;

import android.util.Log;

/**
 * Subclasses implement cleanUp, which is meant to run once every five minutes.
 */
public abstract class CacheManager {


    private Thread monitorThread;

    public CacheManager() {
        startMonitor();
    }

    private void startMonitor() {
        // The thread is created here but never started in this class, so cleanUp does not run
        // unless start is called somewhere.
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
                            Log.e("cacheManger", e.getMessage(), e);
                        }
                    }
                }
            });
        }
    }

    protected abstract void cleanUp();
}
