/* Starts the replacement servers on this machine (stand-ins for the weather, geocoding and country-code services the app calls, which can't be had here). */
package com.peldario.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class StubServers {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Replacement servers on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts all servers on the loopback address (port 0: a free port); stop with server.stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/forecast/", new WeatherServer());
        server.createContext("/geocode/json", new GeocodeServer());
        server.createContext("/pep/gcc", new CountryServer());
        server.start();
        return server;
    }

    /** Starts all servers on a free port and points the app's setting "weather.api" at them. */
    public static HttpServer startForApp() throws IOException {
        HttpServer server = start(0);
        System.setProperty("weather.api", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    static String param(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    static void send(HttpExchange exchange, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Writes maps, lists, strings, numbers and booleans as JSON. */
    static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object o : (List<?>) value) {
                sb.append(sb.length() > 1 ? "," : "").append(json(o));
            }
            return sb.append(']').toString();
        }
        if (value instanceof String) {
            return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
        if (value instanceof Double) {
            // Doubles are cut to four decimal places (12.345678 becomes 12.3457), so coordinates
            // and weather values reach the app with at most that precision.
            return String.valueOf(Math.round((Double) value * 10000) / 10000.0);
        }
        return String.valueOf(value);
    }
}
