package unnamed;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/** Stand-in for the Open Measurement SDK's (not served) weak hold on an ad WebView. */
public final class WebViewHolder extends WeakReference<WebView> {
    public WebViewHolder(WebView webView) {
        super(webView);
    }
}
