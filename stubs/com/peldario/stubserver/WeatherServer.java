/* Replacement weather server (stand-in for the app's weather service). */
package com.peldario.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WeatherServer implements HttpHandler {
    private static final double DAY = 86400;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] latLon = exchange.getRequestURI().getPath().substring("/forecast/".length()).split(",");
        double lat, lon;
        long now;
        try {
            lat = Double.parseDouble(latLon[0]);
            lon = Double.parseDouble(latLon[1]);
            String time = StubServers.param(exchange, "time");
            now = time != null ? Long.parseLong(time) : System.currentTimeMillis() / 1000;
        } catch (RuntimeException e) {
            StubServers.send(exchange, 400, "{\"error\":\"expected /forecast/LAT,LON\"}", "application/json");
            return;
        }
        // The zone is a whole-hour offset worked out from longitude alone (lon 37.6 gives
        // round(2.51) = 3, so "Etc/GMT-3"), with no daylight saving or borders, unlike a place's
        // actual time zone.
        int offset = (int) Math.round(lon / 15);
        Map<String, Object> forecast = new LinkedHashMap<>();
        forecast.put("latitude", lat);
        forecast.put("longitude", lon);
        // Etc/GMT-3 is UTC+3
        forecast.put("timezone", offset == 0 ? "Etc/GMT" : "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset));
        forecast.put("offset", offset);
        forecast.put("currently", point(lat, lon, now));
        List<Object> hours = new ArrayList<>();
        for (long t = now - now % 3600, i = 0; i < 48; i++, t += 3600) {
            hours.add(point(lat, lon, t));
        }
        forecast.put("hourly", block(hours));
        List<Object> days = new ArrayList<>();
        double min = 999, max = -999;
        long dayStart = (long) (Math.floor((now + offset * 3600) / DAY) * DAY) - offset * 3600L;
        for (int d = 0; d < 8; d++, dayStart += DAY) {
            days.add(day(lat, lon, dayStart));
            min = Math.min(min, (Double) ((Map<?, ?>) days.get(d)).get("temperatureMin"));
            max = Math.max(max, (Double) ((Map<?, ?>) days.get(d)).get("temperatureMax"));
        }
        Map<String, Object> daily = block(days);
        daily.put("summary", "Temperatures from " + Math.round(min) + "°F to " + Math.round(max) + "°F this week.");
        forecast.put("daily", daily);
        StubServers.send(exchange, 200, StubServers.json(forecast), "application/json");
    }

    private static Map<String, Object> block(List<Object> data) {
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("summary", ((Map<?, ?>) data.get(0)).get("summary"));
        block.put("icon", ((Map<?, ?>) data.get(0)).get("icon"));
        block.put("data", data);
        return block;
    }

    /** Sun declination (degrees) on the day of t. */
    private static double declination(long t) {
        return -23.44 * Math.cos(2 * Math.PI * ((t / DAY) % 365.25 + 10) / 365.25);
    }

    /** Sine of the sun's elevation at the place and time. */
    private static double sunHeight(double lat, double lon, long t) {
        double hourAngle = Math.toRadians(15 * (((t / 3600.0 + lon / 15) % 24 + 24) % 24 - 12));
        double decl = Math.toRadians(declination(t)), phi = Math.toRadians(lat);
        return Math.sin(phi) * Math.sin(decl) + Math.cos(phi) * Math.cos(decl) * Math.cos(hourAngle);
    }

    /**
     * Every value here is a smooth formula of latitude, longitude and time, not observed or
     * forecast weather: the same place and time always give the same numbers, and cloud cover
     * alone decides rain, icon and summary.
     */
    static Map<String, Object> point(double lat, double lon, long t) {
        double days = t / DAY;
        double cloud = clamp(0.5 + 0.6 * Math.sin(lat * 0.9 + lon * 0.4 + days * 1.7) * Math.cos(lon * 0.3 - days * 0.9));
        double season = Math.cos(2 * Math.PI * (days % 365.25 - 196) / 365.25) * Math.signum(lat);
        double sun = sunHeight(lat, lon, t);
        double temp = 82 - 0.6 * Math.abs(lat) + 0.4 * Math.abs(lat) * season + 10 * sun * (1 - 0.5 * cloud) - 4 * cloud;
        double humidity = clamp(0.4 + 0.5 * cloud + 0.1 * Math.sin(lon + days));
        double wind = 3 + 15 * Math.abs(Math.sin(lon * 0.8 + lat * 0.2 + days * 1.1));
        double chance = clamp((cloud - 0.55) * 2.2);
        double intensity = chance > 0.5 ? (chance - 0.5) * 0.3 : 0;
        String type = temp <= 32 ? "snow" : "rain";
        String icon, summary;
        if (intensity > 0) {
            icon = type;
            summary = intensity > 0.08 ? (temp <= 32 ? "Snow" : "Rain") : (temp <= 32 ? "Light Snow" : "Light Rain");
        } else if (wind > 17.5) {
            icon = "wind";
            summary = "Windy";
        } else if (cloud > 0.75) {
            icon = "cloudy";
            summary = cloud > 0.9 ? "Overcast" : "Mostly Cloudy";
        } else {
            String part = sun > 0 ? "day" : "night";
            icon = cloud > 0.4 ? "partly-cloudy-" + part : "clear-" + part;
            summary = cloud > 0.4 ? "Partly Cloudy" : "Clear";
        }
        double celsius = (temp - 32) / 1.8;
        double gamma = Math.log(humidity) + 17.62 * celsius / (243.12 + celsius);
        double feels = temp < 50 && wind > 3
                ? 35.74 + 0.6215 * temp - 35.75 * Math.pow(wind, 0.16) + 0.4275 * temp * Math.pow(wind, 0.16)
                : temp > 80 ? temp + (humidity - 0.4) * 15 : temp;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("time", t);
        p.put("summary", summary);
        p.put("icon", icon);
        p.put("temperature", temp);
        p.put("apparentTemperature", feels);
        p.put("dewPoint", 243.12 * gamma / (17.62 - gamma) * 1.8 + 32);
        p.put("humidity", humidity);
        p.put("pressure", 1013 + 12 * Math.sin(lat * 0.5 + days / 2) - 8 * cloud);
        p.put("windSpeed", wind);
        p.put("windBearing", (int) (((lat * 7 + lon * 3 + days * 40) % 360 + 360) % 360));
        p.put("cloudCover", cloud);
        p.put("uvIndex", (int) Math.round(Math.max(0, 11 * sun * (1 - 0.7 * cloud))));
        p.put("visibility", 10 * (1 - 0.6 * chance));
        p.put("ozone", 300 + 30 * Math.sin(lat * 0.1 + days * 0.05));
        p.put("precipIntensity", intensity);
        p.put("precipProbability", chance);
        p.put("precipType", type);
        return p;
    }

    /** A day from local midnight: the midday conditions, the hourly low and high, sun and moon times. */
    static Map<String, Object> day(double lat, double lon, long start) {
        Map<String, Object> d = point(lat, lon, start + 12 * 3600);
        double min = 999, max = -999;
        for (long t = start; t < start + DAY; t += 3600) {
            double temp = (Double) point(lat, lon, t).get("temperature");
            min = Math.min(min, temp);
            max = Math.max(max, temp);
        }
        d.put("time", start);
        d.put("temperatureMin", min);
        d.put("temperatureMax", max);
        // half a day length in hours from the sunrise equation (polar day/night: no sunrise)
        double cosH = -Math.tan(Math.toRadians(lat)) * Math.tan(Math.toRadians(declination(start + 12 * 3600)));
        long noon = (long) (Math.floor((start + 12 * 3600) / DAY) * DAY + (12 - lon / 15) * 3600);
        double half = Math.abs(cosH) > 1 ? 0 : Math.toDegrees(Math.acos(cosH)) / 15 * 3600;
        d.put("sunriseTime", half == 0 ? 0 : noon - (long) half);
        d.put("sunsetTime", half == 0 ? 0 : noon + (long) half);
        // days since the new moon of 2000-01-06 18:14 UTC, in synodic months
        d.put("moonPhase", ((start - 947182440L) / DAY / 29.530588853) % 1);
        return d;
    }

    private static double clamp(double v) {
        return Math.max(0, Math.min(1, v));
    }
}
