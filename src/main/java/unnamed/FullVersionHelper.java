package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** "Get full version": the full version is the separate pro app, so it is bought on its store page. */
public class FullVersionHelper {
    public static final String PRO_PACKAGE = "com.peldario.weather.forecast.pro";
    private static final FullVersionHelper INSTANCE = new FullVersionHelper();

    public static FullVersionHelper getInstance() {
        return INSTANCE;
    }

    public void purchase(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PRO_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + PRO_PACKAGE)));
        }
    }
}
