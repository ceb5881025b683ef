package com.peldario.weathersdk.models.weather;

/** One hour of the hourly forecast: the same fields as Currently. */
public class DataHour extends Currently {
}
