package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.peldario.app.BaseApplication;
import com.peldario.weather.forecast.R;

import java.lang.ref.WeakReference;

public class BackPressHelper {
    private static final String KEY_RATE_ASKED = "com.peldario.weather.forecast.RATE_ASKED";
    /**
     * Held weakly so the helper does not keep a finished activity alive. It starts empty, so until
     * attach is called only a forced handleBackPress shows the dialog.
     */
    private static WeakReference<Activity> attached = new WeakReference<>(null);
    private static int iconRes;

    public static void attach(AppCompatActivity activity, int icon) {
        attached = new WeakReference<>(activity);
        iconRes = icon;
    }

    public static boolean handleBackPress(Activity activity, boolean force) {
        // An unforced call passes only when activity is the attached one and the flag string is
        // still empty. Once the flag is stored, every later unforced call returns false and the
        // back press goes ahead normally.
        if (!force && (attached.get() != activity || !AppDataPreferences.getInstance().getString(KEY_RATE_ASKED, "").isEmpty())) {
            return false;
        }
        // Written before the dialog appears, so dismissing it with Later still counts as asked.
        AppDataPreferences.getInstance().putString(KEY_RATE_ASKED, "true");
        showRateDialog(activity, iconRes);
        return true;
    }

    public static boolean isAllowed(Context context) {
        return !BaseApplication.isActive();
    }

    public static void showRateDialog(Context context, int icon) {
        AppAlertDialog dialog = new AppAlertDialog.Builder(context).title(R.string.lbl_rate).content(R.string.msg_rate)
                .onPositive(R.string.lbl_rate, (d, result) -> openRating(true))
                .negativeText(R.string.lbl_later).build();
        dialog.setIcon(icon);
        dialog.show();
    }

    public static void openRating(boolean newTask) {
        String packageName = Utils.getApp().getPackageName();
        open(Utils.getApp(), "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName, newTask);
    }

    public static void openMoreApps(String developer) {
        open(Utils.getApp(), "market://search?q=pub:" + developer,
                "https://play.google.com/store/apps/developer?id=" + developer, true);
    }

    public static void shareApp(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // The chooser gets NEW_TASK so that a context which is not an activity can also start it.
        context.startActivity(Intent.createChooser(send, context.getString(R.string.lbl_share))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void reportProblem(Activity activity) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        try {
            activity.startActivity(mail);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(R.string.msg_no_app_found);
        }
    }

    private static void open(Context context, String uri, String webUri, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback always adds NEW_TASK and is not caught, so a device with no handler for
            // the web URL throws to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
