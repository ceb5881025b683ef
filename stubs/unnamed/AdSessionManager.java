package unnamed;

import android.webkit.WebView;

import org.json.JSONObject;

/** Stand-in for the Open Measurement SDK's (not served) bridge into ad WebViews. */
public final class AdSessionManager {
    public static final AdSessionManager instance = new AdSessionManager();

    public static AdSessionManager getInstance() {
        return instance;
    }

    public void setVolume(WebView webView, float volume) {
    }

    public void fireAppState(WebView webView, String state) {
    }

    public void fireEvent(WebView webView, String event) {
    }

    public void fireEvent(WebView webView, String event, JSONObject data) {
    }
}
