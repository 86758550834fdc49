/*
 * Plain holder of a place: coordinates plus city and address strings.
 */
package dk.tallazo.android.mpxlib;

public class Location {
    /**
     * Coordinates start at 0.0, so an unset location reads as latitude 0, longitude 0 rather than
     * as missing.
     */
    private float latitude;
    private float longitude;
    private String city;
    private String address;

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
