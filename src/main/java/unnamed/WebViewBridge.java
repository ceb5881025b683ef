package unnamed;

import android.webkit.WebView;

/** Drives the radar map page loaded in the radar tab's WebView through its script API (the page's global W: its store and its map). */
public class WebViewBridge {

    public static void setRadarType(WebView webView, String overlay) {
        run(webView, "W.store.set('overlay','" + overlay + "')");
    }

    public static void setLevel(WebView webView, String level) {
        run(webView, "W.store.set('level','" + level + "')");
    }

    public static void setTimestamp(WebView webView, long timestamp) {
        run(webView, "W.store.set('timestamp'," + timestamp + ")");
    }

    public static void setZoom(WebView webView, String zoom) {
        run(webView, "W.map.setZoom(" + zoom + ")");
    }

    public static void setLocation(WebView webView, String lat, String lon, String zoom) {
        run(webView, "W.map.setView([" + lat + "," + lon + "]," + zoom + ")");
    }

    public static void run(WebView webView, String script) {
        if (webView != null) {
            webView.evaluateJavascript("if(window.W){" + script + "}", null);
        }
    }
}
