/*
 * Eagerly created singleton that forwards setup to the shared BroadCastLocation, the same instance
 * BroadcastService uses.
 */
package com.melveren.singleton;

import com.melveren.broadcast.BroadCastLocation;

public class BroadcastServiceW
{
    private static BroadcastServiceW ourInstance = new BroadcastServiceW();
    private BroadCastLocation broadCastLocation = BroadCastLocation.getInstance();

    public static BroadcastServiceW getInstance() {
        return ourInstance;
    }

    private BroadcastServiceW()
    {

    }
    public void setup()
    {
        broadCastLocation.setupBroadcast();
    }
}
