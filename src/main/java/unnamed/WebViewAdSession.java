/*
 * Base for an ad session tied to one WebView. It holds the partner, ad preferences, a state and an
 * exposure threshold, and forwards volume, app-state and event calls for the held WebView to the
 * AdSessionManager singleton. The state starts at STATE_DEFAULT. An exposure above the threshold
 * moves it to STATE_ACTIVE or STATE_HIDDEN as events fire.
 */
package unnamed;

import android.webkit.WebView;

import org.json.JSONObject;

public abstract class WebViewAdSession {
    public static final class AdState {
        public static final int STATE_DEFAULT = 1;

        /**
         * The constructor is protected, so the class only serves as a holder for the three state
         * constants.
         */
        protected AdState() {
        }

        public static final int STATE_ACTIVE = 2;
        public static final int STATE_HIDDEN = 3;
    }

    public OmidPartner omidPartner;
    public com.startapp.android.publish.adsCommon.a.n adPreferences;
    /**
     * Holds one of the AdState constants; initState resets it to STATE_DEFAULT.
     */
    public int adState;
    /**
     * Events fire only when the reported exposure is strictly greater than this value.
     */
    public double exposureThreshold;
    public WebViewHolder webViewRef;

    public WebViewAdSession() {
        initState();
        // A holder is created even with no WebView, so webViewRef is never null for the methods
        // below.
        webViewRef = new WebViewHolder(null);
    }

    public void onAdReady(){

    }

    public final void setAdPreferences(com.startapp.android.publish.adsCommon.a.n adPreferences) {
        this.adPreferences = adPreferences;
    }

    public final void setOmidPartner(OmidPartner omidPartner) {
        this.omidPartner = omidPartner;
    }

    public final void setWebView(WebView webView) {
        // Replaces the holder instead of changing it, so any earlier reference to the old holder
        // keeps its old view.
        webViewRef = new WebViewHolder(webView);
    }

    public final void setVolume(float volume) {
        AdSessionManager.getInstance().setVolume(getWebView(), volume);
    }

    public final void setAppState(boolean active) {
        // Without a WebView no app-state string is sent.
        if (!hasWebView()) {
            return;
        }
        String appStateString = (active) ? "foregrounded" : "backgrounded";
        AdSessionManager.getInstance().fireAppState(getWebView(), appStateString);
    }

    public final void fireActiveEvent(String event, double exposure) {
        // Equal to the threshold doesn't count: with a threshold of 0.5, an exposure of 0.5 does
        // nothing and 0.6 sets STATE_ACTIVE and fires. This fires again on each call above the
        // threshold.
        if (exposure > exposureThreshold) {
            adState = AdState.STATE_ACTIVE;
            AdSessionManager.getInstance().fireEvent(getWebView(), event);
        }
    }

    public final void fireStateChangeEvent(String event, double exposure) {
        // Fires once: after the state becomes STATE_HIDDEN, later calls are ignored until
        // fireActiveEvent or initState changes the state.
        if (exposure > exposureThreshold && adState != AdState.STATE_HIDDEN) {
            adState = AdState.STATE_HIDDEN;
            AdSessionManager.getInstance().fireEvent(getWebView(), event);
        }
    }

    public final void fireEvent(String event, JSONObject data) {
        AdSessionManager.getInstance().fireEvent(getWebView(), event, data);
    }

    public final void fireEvent(String event) {
        // Sends the event with null data.
        fireEvent(event, null);
    }

    public void clearWebView() {
        webViewRef.clear();
    }

    public final void initState() {
        // Called from the constructor, so every session starts with the current threshold and the
        // default state.
        exposureThreshold = AdTimeUtils.getExposureThreshold();
        adState = AdState.STATE_DEFAULT;
    }

    public final WebView getWebView() {
        return webViewRef.get();
    }

    public final boolean hasWebView() {
        return getWebView() != null;
    }

    public final OmidPartner getOmidPartner() {
        return omidPartner;
    }

    public final com.startapp.android.publish.adsCommon.a.n getAdPreferences() {
        return adPreferences;
    }
}
