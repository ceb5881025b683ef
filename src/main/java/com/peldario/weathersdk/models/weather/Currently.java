/*
 * A read-only value type with no setters, so its values arrive only through deserialization.
 * DataHour and DataDay extend it, which lets hourly and daily rows be handled as Currently.
 */
package com.peldario.weathersdk.models.weather;

/** Conditions at one moment (see WeatherEntity for the JSON shape). */
public class Currently {
    /**
     * The widget list multiplies it by 1000 before formatting.
     */
    private long time;
    /**
     * Summary and icon go together to AppUtils.getWeatherIcon in the news dialog and the widget
     * list.
     */
    private String summary;
    private String icon;
    private String precipType;
    private double precipIntensity;
    private double precipProbability;
    /**
     * Shown through AppUtils.formatTemperature in the news dialog and the hourly widget rows.
     */
    private double temperature;
    private double apparentTemperature;
    private double dewPoint;
    private double humidity;
    private double pressure;
    private double windSpeed;
    private double windBearing;
    private double cloudCover;
    private double uvIndex;
    private double visibility;
    private double ozone;

    public long getTime() { return time; }
    public String getSummary() { return summary; }
    public String getIcon() { return icon; }
    public String getPrecipType() { return precipType; }
    public double getPrecipIntensity() { return precipIntensity; }
    public double getPrecipProbability() { return precipProbability; }
    public double getTemperature() { return temperature; }
    public double getApparentTemperature() { return apparentTemperature; }
    public double getDewPoint() { return dewPoint; }
    public double getHumidity() { return humidity; }
    public double getPressure() { return pressure; }
    public double getWindSpeed() { return windSpeed; }
    public double getWindBearing() { return windBearing; }
    public double getCloudCover() { return cloudCover; }
    public double getUvIndex() { return uvIndex; }
    public double getVisibility() { return visibility; }
    public double getOzone() { return ozone; }
}
