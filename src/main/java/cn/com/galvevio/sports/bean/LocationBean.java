/*
 * Plain holder whose getter names differ from its fields: getLat and getLon read latitude and
 * longitude, and getAddress reads the city.
 */
package cn.com.galvevio.sports.bean;

/**
 * A place the user was located at: its city and coordinates (as text, as the post request sends
 * them).
 */
public class LocationBean {
    /**
     * All fields start empty rather than null, so the getters return "" until a setter is called.
     */
    private String city = "";
    private String latitude = "";
    private String longitude = "";

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLat() {
        return latitude;
    }

    public String getLon() {
        return longitude;
    }

    /** The place's name, as shown and posted: its city. */
    public String getAddress() {
        return city;
    }
}
