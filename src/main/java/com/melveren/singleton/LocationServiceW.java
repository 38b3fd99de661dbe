/*
 * Eagerly created singleton whose initialize method has an empty body.
 */
package com.melveren.singleton;

public class LocationServiceW
{
    private static LocationServiceW ourInstance = new LocationServiceW();

    public static LocationServiceW getInstance() {
        return ourInstance;
    }


    public void initialize()
    {

    }
    private LocationServiceW()
    {

    }
}
