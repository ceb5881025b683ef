package com.peldario.weathersdk.models.search;

import java.util.List;

/** One address component of a geocoding result: { "long_name": "...", "types": ["country", ...] }. */
public class Components {
    public String long_name;
    public List<String> types;
    /** The short form, e.g. the ISO code of a country. */
    public String short_name;
}
