package com.peldario.weathersdk.models;

import com.peldario.weathersdk.models.search.Components;

import java.util.ArrayList;

/** One result of a reverse-geocoding answer (JSON names). */
public class AddressLocation {
    public ArrayList<Components> address_components;
    public String formatted_address;
}
