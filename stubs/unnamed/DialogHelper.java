package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;
import com.peldario.weather.forecast.R;

/** Stand-in for the promotion SDK's dialogs (kind 0 consent: granted, 1: plain exit dialog, 6 gift: none). */
public class DialogHelper {

    public static void request(Context context, int requestCode, DialogCallback callback) {
        callback.onStart();
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onGranted(requestCode);
            callback.onFinish();
        });
    }

    public static void show(Activity activity, int kind, DialogCallback callback) {
        showDialog(activity, kind, callback);
    }

    public static void showDialog(Context context, int kind, DialogCallback callback) {
        if (kind != 1) {
            callback.onStart();
            callback.onResult(1);
            callback.onFinish();
            return;
        }
        Activity top = ActivityUtils.getTopActivity();
        AppAlertDialog dialog = new AppAlertDialog.Builder(top != null ? top : context).content(R.string.msg_exit)
                .onPositive(R.string.lbl_exit, (d, result) -> callback.onOption(0))
                .onNegative(R.string.lbl_cancel, (d, result) -> callback.onCancel()).build();
        dialog.setOnShowListener(d -> callback.onOpen());
        dialog.setOnDismissListener(d -> callback.onClose());
        dialog.show();
    }
}
