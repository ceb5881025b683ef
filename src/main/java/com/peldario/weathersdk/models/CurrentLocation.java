package com.peldario.weathersdk.models;

import java.util.List;

/** A reverse-geocoding answer: { "results": [ { "address_components": [...], "formatted_address": "..." } ] }. */
public class CurrentLocation {
    public List<AddressLocation> results;
}
