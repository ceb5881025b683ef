/* Replacement country-code server (stand-in for http://gsp1.apple.com/pep/gcc, which the app's HttpFetcher points at this machine). */
package com.peldario.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Locale;

class CountryServer implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String country = "";
        // The region comes from Accept-Language ("fr-CA" gives "CA"), or the body is empty if
        // there is none; the real service uses the caller's network location.
        String languages = exchange.getRequestHeaders().getFirst("Accept-Language");
        if (languages != null) {
            for (String range : languages.split(",")) {
                String[] parts = range.split(";")[0].trim().split("[-_]");
                if (parts.length > 1 && parts[parts.length - 1].length() == 2) {
                    country = parts[parts.length - 1].toUpperCase(Locale.ROOT);
                    break;
                }
            }
        }
        StubServers.send(exchange, 200, country, "text/plain");
    }
}
