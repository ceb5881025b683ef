package com.peldario.weathersdk.models.weather;

/**
 * One forecast for a place, read from the weather server's JSON by Gson (field names are the JSON names):
 * <pre>
 * { "latitude": 52.5, "longitude": 13.4, "timezone": "Europe/Berlin", "offset": 1.0,
 *   "currently": { time, summary, icon, temperature, apparentTemperature, dewPoint, humidity, pressure,
 *                  windSpeed, windBearing, cloudCover, uvIndex, visibility, ozone,
 *                  precipIntensity, precipProbability, precipType },
 *   "hourly": { "summary": "...", "icon": "...", "data": [ same fields as currently, one per hour ] },
 *   "daily":  { "summary": "...", "icon": "...", "data": [ { the fields of currently, plus sunriseTime, sunsetTime,
 *               moonPhase, temperatureMin, temperatureMax, apparentTemperatureMin, apparentTemperatureMax } ] } }
 * </pre>
 * Times are epoch seconds; temperatures °F; speeds mph; pressure hPa; humidity, cloudCover and precipProbability
 * 0..1; precipIntensity in/h; offset in hours. "updated" (epoch ms) is set by the app when it stores the forecast.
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
