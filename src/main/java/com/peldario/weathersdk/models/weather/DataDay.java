package com.peldario.weathersdk.models.weather;

/** One day of the daily forecast (see WeatherEntity for the JSON shape). */
public class DataDay extends Currently {
    private long sunriseTime;
    private long sunsetTime;
    private double moonPhase;
    private double temperatureMin;
    private double temperatureMax;

    public long getSunriseTime() { return sunriseTime; }
    public long getSunsetTime() { return sunsetTime; }
    public double getMoonPhase() { return moonPhase; }
    public double getTemperatureMin() { return temperatureMin; }
    public double getTemperatureMax() { return temperatureMax; }
}
