/*
 * A plain holder with getter and setter pairs for coordinates and two address names. Latitude and
 * longitude are kept as strings, unlike Address, which uses doubles, so moving a place between the
 * two needs a parse.
 */
package com.peldario.weathersdk.models;

/** A place worked out from a reverse-geocoding answer (GeocodeUtils.geocodeLocation). */
public class GeoPlace {
    private String latitude;
    private String longitude;
    private String full_address_name;
    private String short_address_name;

    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getFull_address_name() { return full_address_name; }
    public void setFull_address_name(String full_address_name) { this.full_address_name = full_address_name; }
    public String getShort_address_name() { return short_address_name; }
    public void setShort_address_name(String short_address_name) { this.short_address_name = short_address_name; }
}
