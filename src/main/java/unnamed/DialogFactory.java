/*
 * Builds the app's confirmation and settings dialogs with AppAlertDialog.Builder and attaches the
 * button listeners the caller supplies. The create methods return the built dialog for the caller
 * to show, while the show methods display it at once. Two methods act on the daily news setting
 * through SettingsHelper. showSpeedUnitDialog builds a single-choice list inside a MaterialDialog,
 * and applyStyle colors a dialog's buttons when it is shown.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.peldario.weather.forecast.R;

public class DialogFactory {

    public static AppAlertDialog createNetworkDialog(Context context, AppAlertDialog.DialogClickListener onSettings,
                                                   AppAlertDialog.DialogClickListener onCancel) {
        return new AppAlertDialog.Builder(context).title(R.string.network_not_found).content(R.string.msg_network_dialog)
                .onPositive(R.string.lbl_settings, onSettings).onNegative(R.string.lbl_cancel, onCancel).build();
    }

    public static AppAlertDialog createPermissionDialog(Context context, AppAlertDialog.DialogClickListener onRetry,
                                                      AppAlertDialog.DialogClickListener onSettings) {
        // Positive is Retry and negative opens settings, the reverse button roles of
        // createNetworkDialog.
        return new AppAlertDialog.Builder(context).content(R.string.msg_location_service_off)
                .onPositive(R.string.lbl_retry, onRetry).onNegative(R.string.lbl_settings, onSettings).build();
    }

    public static void showLocationModeDialog(Context context, AppAlertDialog.DialogClickListener onSettings,
                                              AppAlertDialog.DialogClickListener onSkip) {
        new AppAlertDialog.Builder(context).content(R.string.msg_location_mode)
                .onPositive(R.string.lbl_settings, onSettings).onNegative(R.string.lbl_skip, onSkip).show();
    }

    public static void showLockScreenDialog(Context context, AppAlertDialog.DialogClickListener onTurnOff,
                                            AppAlertDialog.DialogClickListener onKeep) {
        new AppAlertDialog.Builder(context).content(R.string.msg_turn_off_lock_screen).cancelable(false)
                .onPositive(R.string.lbl_turn_off, onTurnOff).onNegative(R.string.lbl_cancel, onKeep).show();
    }

    public static void showPermissionDialog(Context context, boolean cancelable) {
        // Nothing is shown once the overlay permission is granted, so repeated calls prompt only
        // while it is missing.
        if (LocationPermissionHelper.getInstance().hasOverlayPermission(context)) return;
        new AppAlertDialog.Builder(context).content(R.string.msg_overlay_permission).cancelable(cancelable)
                .onPositive(R.string.lbl_settings, (dialog, result) ->
                        LocationPermissionHelper.getInstance().requestOverlayPermission(context))
                .negativeText(R.string.lbl_cancel).show();
    }

    public static void setup(Context context, boolean cancelable) {
        // The overlay prompt is raised only while daily news is on; cancelable is passed through
        // unchanged.
        if (SettingsHelper.isDailyNewsEnabled(context)) showPermissionDialog(context, cancelable);
    }

    public static void showDismissDialog(Context context, DialogInterface.OnDismissListener onDismiss) {
        AppAlertDialog dialog = new AppAlertDialog.Builder(context).content(R.string.msg_turn_off_weather_news)
                .onPositive(R.string.lbl_turn_off, (d, result) -> SettingsHelper.setDailyNewsEnabled(context, false))
                .negativeText(R.string.lbl_cancel).build();
        // This listener runs on any dismissal, whether the user turned the news off or cancelled.
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }

    public static void showCannotDeleteDialog(Context context, AppAlertDialog.DialogClickListener onOk) {
        new AppAlertDialog.Builder(context).content(R.string.msg_cannot_delete_location)
                .onPositive(R.string.lbl_ok, onOk).show();
    }

    public static void showDeleteConfirmDialog(Context context, AppAlertDialog.DialogClickListener onDelete) {
        new AppAlertDialog.Builder(context).content(R.string.msg_delete_location)
                .onPositive(R.string.lbl_delete, onDelete).negativeText(R.string.lbl_cancel).show();
    }

    public static void showSpeedUnitDialog(Context context, String current,
                                           MaterialDialog.ListCallbackSingleChoice callback) {
        SpeedUnit[] units = SpeedUnit.values();
        String[] names = new String[units.length];
        // Names are stored by ordinal, so each row index equals its SpeedUnit's ordinal and the
        // callback's which maps back through SpeedUnit.values()[which].
        for (SpeedUnit unit : units) names[unit.ordinal()] = WeatherFormatter.getSpeedUnitName(context, unit);
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.lbl_wind_speed_unit);
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        // current must be the exact name of a SpeedUnit constant; any other string makes valueOf
        // throw IllegalArgumentException before the dialog shows.
        list.setItemChecked(SpeedUnit.valueOf(current).ordinal(), true);
        list.setOnItemClickListener((parent, view, which, id) -> {
            // The dialog closes only when the callback returns true; returning false keeps it open
            // with the tapped row checked.
            if (callback.onSelection(dialog, view, which, names[which])) dialog.dismiss();
        });
        dialog.setView(list);
        dialog.show();
    }

    public static void applyStyle(AppAlertDialog dialog) {
        // Colors are applied in the on-show listener, so they are set again each time the dialog
        // is shown, and a button for which getButton returns null is skipped.
        dialog.setOnShowListener(d -> {
            int accent = dialog.getContext().getResources().getColor(R.color.colorAccent);
            if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accent);
            if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null)
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accent);
        });
    }
}
