/*
 * Mirrors the JSON by name so a deserializer can fill the public fields directly; the nested
 * Geometry and Location classes follow the geometry.location nesting.
 */
package com.peldario.weathersdk.models.search;

import java.util.List;

/** One forward-geocoding result: { "formatted_address": "...", "address_components": [...], "geometry": { "location": { "lat": 0.0, "lng": 0.0 } } }. */
public class AddressComponent {
    public String formatted_address;
    public List<Components> address_components;
    public Geometry geometry;

    public static class Geometry {
        public Location location;
    }

    public static class Location {
        public double lat;
        public double lng;
    }
}
