/*
 * Holds a summary, an icon and the hour rows of the hourly block; data starts as an empty list
 * when the object is constructed.
 */
package com.peldario.weathersdk.models.weather;

import java.util.ArrayList;
import java.util.List;

/** The "hourly" block of a forecast. */
public class DataHourly {
    private String summary;
    private String icon;
    private List<DataHour> data = new ArrayList<>();

    public String getSummary() { return summary; }
    public String getIcon() { return icon; }
    public List<DataHour> getData() { return data; }
}
