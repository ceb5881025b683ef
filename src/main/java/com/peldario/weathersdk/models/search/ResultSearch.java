package com.peldario.weathersdk.models.search;

import java.util.List;

/** A forward-geocoding answer: { "results": [ AddressComponent, ... ] }. */
public class ResultSearch {
    public List<AddressComponent> results;
}
