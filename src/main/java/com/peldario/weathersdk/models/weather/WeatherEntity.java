package com.peldario.weathersdk.models.weather;

/**
 * One forecast for a place, read from the weather server's JSON by Gson (field names are the JSON names).
 * Times are epoch seconds; temperatures °F; speeds mph; pressure hPa; precipIntensity in/h; offset in hours.
 */
public class WeatherEntity {
    private double latitude;
    private double longitude;
    private String timezone;
    private float offset;
    private long updated;
    private Currently currently;
    private DataHourly hourly;
    private DataDaily daily;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getTimezone() { return timezone; }
    public float getOffset() { return offset; }
    public long getUpdated() { return updated; }
    public void setUpdated(long updated) { this.updated = updated; }
    public Currently getCurrently() { return currently; }
    public DataHourly getHourly() { return hourly; }
    public DataDaily getDaily() { return daily; }
}
