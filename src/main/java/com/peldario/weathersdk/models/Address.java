/*
 * A plain holder for a saved place, with one accessor pair per field. Identity is the database id:
 * two objects loaded from the same row are equal and hash alike, while an object without an id
 * equals only itself.
 */
package com.peldario.weathersdk.models;

import com.peldario.weathersdk.models.weather.WeatherEntity;

/** A saved place: a searched address or the device's current location (isCurrentAddress), with its latest weather. */
public class Address {
    private Long id;
    private String addressName;
    private double latitude;
    private double longitude;
    private boolean isCurrentAddress;
    private String country_code;
    private WeatherEntity weatherEntity;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getAddressName() { return addressName; }
    public void setAddressName(String addressName) { this.addressName = addressName; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public boolean getIsCurrentAddress() { return isCurrentAddress; }
    public void setIsCurrentAddress(boolean isCurrentAddress) { this.isCurrentAddress = isCurrentAddress; }
    public String getCountry_code() { return country_code; }
    public void setCountry_code(String country_code) { this.country_code = country_code; }
    public WeatherEntity getWeatherEntity() { return weatherEntity; }
    public void setWeatherEntity(WeatherEntity weatherEntity) { this.weatherEntity = weatherEntity; }

    /** Two loads of the same row are the same address (lists are reloaded from the database). */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A null id never equals another object, not even another one with a null id.
        return id != null && o instanceof Address && id.equals(((Address) o).id);
    }

    @Override
    public int hashCode() {
        // Uses the identity hash for a null id, which matches equals, since such an object equals
        // only itself.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
