/*
 * Finds the auto-start settings screen for the device's maker and offers to open it.
 * getAutoStartIntent checks Build.MANUFACTURER against a fixed table and returns an intent only
 * when that screen resolves on the device, so the checks built on it are false on other phones.
 * The dialog records in its own preferences file that it was shown. hasPermission reports the
 * overlay permission.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.peldario.weather.forecast.R;

/** Phones whose maker keeps its own auto-start list stop background work of apps not on it. */
public class AutoStartHelper {
    private static final String PREFS = "com.peldario.weather.forecast.auto_start";
    /**
     * Each row holds a maker name, a package and an activity class; the first row whose maker
     * matches and whose activity resolves wins.
     */
    private static final String[][] AUTO_START_SCREENS = {
            {"xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
    };

    public static Intent getAutoStartIntent(Context context) {
        for (String[] screen : AUTO_START_SCREENS) {
            if (!Build.MANUFACTURER.equalsIgnoreCase(screen[0])) continue;
            Intent intent = new Intent().setComponent(new ComponentName(screen[1], screen[2]));
            if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) return intent;
        }
        return null;
    }

    public static boolean shouldShowEnableAutoStart(Context context) {
        return getAutoStartIntent(context) != null;
    }

    public static boolean isAutoStartRequired(Context context) {
        return shouldShowEnableAutoStart(context);
    }

    public static boolean hasShownAutoStartDialog(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("shown", false);
    }

    /** OK opens the maker's auto-start screen; either button is reported to the listener. */
    public static void showAutoStartDialog(final Context context, final AppAlertDialog.DialogClickListener listener) {
        // The flag is written before the dialog shows, so a dismissed dialog still counts as
        // shown.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("shown", true).apply();
        new AppAlertDialog.Builder(context)
                .content(R.string.lbl_enable_auto_start_content)
                .onPositive(R.string.lbl_ok_got_it, (dialog, result) -> {
                    Intent intent = getAutoStartIntent(context);
                    // When no screen matches, nothing opens but the listener is still called;
                    // listener must not be null, since it is called directly here.
                    if (intent != null) context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    listener.onClick(dialog, result);
                })
                .onNegative(android.R.string.cancel, listener)
                .show();
    }

    public static boolean hasPermission(Context context) {
        // Before Android 6.0 the overlay permission is granted at install, so the result is true
        // there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
