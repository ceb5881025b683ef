/*
 * Shows a one-time dialog promoting the app named by packageName and opens its store page.
 * setPackageName, then prepare, must run before show: prepare marks the promo due only when a
 * package is set and the stored shown flag is still empty. show skips the dialog when that package
 * is installed; otherwise it clears due and writes the flag, so the dialog appears once.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.peldario.weather.forecast.R;

public class ProVersionPromo {
    private static final String KEY_SHOWN = "com.peldario.weather.forecast.PRO_PROMO_SHOWN";
    private static final ProVersionPromo INSTANCE = new ProVersionPromo();
    private String packageName;
    private boolean due;

    public static ProVersionPromo getInstance() {
        return INSTANCE;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void prepare() {
        due = packageName != null && AppDataPreferences.getInstance().getString(KEY_SHOWN, "").isEmpty();
    }

    public boolean show(Activity activity) {
        // When the package is installed, due stays set and the flag stays unwritten, so a later
        // call checks again.
        if (!due || isInstalled(activity, packageName)) return false;
        due = false;
        AppDataPreferences.getInstance().putString(KEY_SHOWN, "true");
        new AppAlertDialog.Builder(activity).title(R.string.lbl_get_pro).content(R.string.msg_pro_version)
                .onPositive(R.string.lbl_get_pro, (dialog, result) -> openStore(activity))
                .negativeText(R.string.lbl_later).show();
        return true;
    }

    private void openStore(Activity activity) {
        try {
            // The market: link comes first; if no app handles it, the ActivityNotFoundException
            // falls back to the store's web page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed,
            // which is how absence is detected.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
