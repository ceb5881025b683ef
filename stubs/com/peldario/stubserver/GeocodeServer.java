/* Replacement geocoding server (stand-in for the app's geocoding service) over the place list places.tsv beside this file (setting "stub.places" names another file). */
package com.peldario.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class GeocodeServer implements HttpHandler {
    private final List<String[]> places = new ArrayList<>();

    GeocodeServer() throws IOException {
        String file = System.getProperty("stub.places", "stubs/com/peldario/stubserver/places.tsv");
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                places.add(line.split("\t"));
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Only the places in the file are known. An address matches when it is a case-insensitive
        // substring of "locality, region, country", and the first ten in file order are kept. A
        // latlng gets the one nearest listed place, however far off, where a geocoding service
        // resolves addresses and points in general.
        String address = StubServers.param(exchange, "address");
        String latLng = StubServers.param(exchange, "latlng");
        List<Object> results = new ArrayList<>();
        if (address != null && !address.trim().isEmpty()) {
            String query = address.trim().toLowerCase(Locale.ROOT);
            for (String[] p : places) {
                if (results.size() < 10 && (p[0] + ", " + p[1] + ", " + p[2]).toLowerCase(Locale.ROOT).contains(query)) {
                    results.add(result(p));
                }
            }
        } else if (latLng != null) {
            try {
                String[] ll = latLng.split(",");
                double lat = Double.parseDouble(ll[0]), lon = Double.parseDouble(ll[1]);
                String[] nearest = null;
                for (String[] p : places) {
                    if (nearest == null || distance(lat, lon, p) < distance(lat, lon, nearest)) {
                        nearest = p;
                    }
                }
                results.add(result(nearest));
            } catch (RuntimeException e) {
                StubServers.send(exchange, 400, "{\"status\":\"INVALID_REQUEST\",\"results\":[]}", "application/json");
                return;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        answer.put("results", results);
        StubServers.send(exchange, 200, StubServers.json(answer), "application/json");
    }

    private static Map<String, Object> result(String[] p) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("formatted_address", p[0] + ", " + p[1] + ", " + p[2]);
        r.put("address_components", Arrays.asList(component(p[0], p[0], "locality"),
                component(p[1], p[1], "administrative_area_level_1"), component(p[2], p[3], "country")));
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("lat", Double.parseDouble(p[4]));
        location.put("lng", Double.parseDouble(p[5]));
        r.put("geometry", java.util.Collections.singletonMap("location", location));
        return r;
    }

    private static Map<String, Object> component(String longName, String shortName, String type) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("long_name", longName);
        c.put("short_name", shortName);
        c.put("types", Arrays.asList(type, "political"));
        return c;
    }

    private static double distance(double lat, double lon, String[] p) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(Double.parseDouble(p[4]));
        double dLon = Math.toRadians(Double.parseDouble(p[5]) - lon);
        return 6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLon)));
    }
}
