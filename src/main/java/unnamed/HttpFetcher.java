/*
 * GET client for the service endpoints. It reroutes one fixed origin to baseUrl, sends the
 * device's language tag, and either returns the body as a UTF-8 string or throws IOException.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/** Plain HTTP GET that returns the body. */
public class HttpFetcher {
    private static final String COUNTRY_ORIGIN = "http://gsp1.apple.com";

    public static String baseUrl() {
        // The weather.api system property wins; otherwise requests go to a local port.
        return System.getProperty("weather.api", "http://127.0.0.1:8090");
    }

    public String fetch(String url) throws IOException {
        if (url.startsWith(COUNTRY_ORIGIN)) {
            url = baseUrl() + url.substring(COUNTRY_ORIGIN.length());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setRequestProperty("Accept-Language", Locale.getDefault().toLanguageTag());
        try {
            // Only 200 passes; any other code, even 204, throws with the code and URL in the
            // message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the response declares.
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on success and failure alike, so the connection is always released.
            connection.disconnect();
        }
    }

    public String get(String url) throws IOException {
        return fetch(url);
    }
}
