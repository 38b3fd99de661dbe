/*
 * A mutable point whose fields are read and written through plain getters and setters. The
 * two-argument constructor sets only the position, so altitude and accuracy stay 0 until they are
 * set.
 */
package earth.spacetime.common.models;

/**
 * A point on earth in degrees, with altitude in metres and accuracy in whole metres.
 */
public class GeoLocation {
    private double latitude;
    private double longitude;
    private double altitude;
    /**
     * Held in whole metres, so a caller must round or cut a fractional accuracy before passing it
     * to setAccuracy.
     */
    private int accuracy;

    /**
     * Leaves every field at 0, which also reads as the point at latitude 0, longitude 0 until the
     * setters run.
     */
    public GeoLocation() {
    }

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
