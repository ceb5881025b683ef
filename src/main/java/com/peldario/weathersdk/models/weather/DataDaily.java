/*
 * Holds a summary, an icon and the day rows of the daily block; data starts as an empty list when
 * the object is constructed.
 */
package com.peldario.weathersdk.models.weather;

import java.util.ArrayList;
import java.util.List;

/** The "daily" block of a forecast. */
public class DataDaily {
    private String summary;
    private String icon;
    private List<DataDay> data = new ArrayList<>();

    public String getSummary() { return summary; }
    public String getIcon() { return icon; }
    public List<DataDay> getData() { return data; }
}
