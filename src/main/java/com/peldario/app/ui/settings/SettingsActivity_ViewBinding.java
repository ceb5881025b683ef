/*
 * Connects SettingsActivity's view fields and its onClickWindFormat and onClickDone handlers to
 * views found in a source view. Construction must come before any code reads those fields. A
 * second unbind throws IllegalStateException, because the first one clears target.
 */
package com.peldario.app.ui.settings;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the settings toggles, the wind-speed text and two click targets onto a SettingsActivity;
 * unbind() undoes all of it.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; null marks the bindings as cleared.
     */
    public SettingsActivity target;

    public View windFormatView;
    public View doneView;

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted description names the field in that error.
        target.tgLockScreen = Utils.findRequiredViewAsType(source, R.id.tgLock_settings, "field 'tgLockScreen'", ToggleButton.class);
        target.tgNotification = Utils.findRequiredViewAsType(source, R.id.tgNotifi_settings, "field 'tgNotification'", ToggleButton.class);
        target.tgOnGoingNotification = Utils.findRequiredViewAsType(source, R.id.tg_notifi_on_going_settings, "field 'tgOnGoingNotification'", ToggleButton.class);
        target.tgTemperature = Utils.findRequiredViewAsType(source, R.id.tgTemperature_setting, "field 'tgTemperature'", ToggleButton.class);
        target.tgTimeFormat = Utils.findRequiredViewAsType(source, R.id.tg_format_time_setting, "field 'tgTimeFormat'", ToggleButton.class);
        target.tvWindSpeedFormat = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed_format, "field 'tvWindSpeedFormat'", TextView.class);
        // The quoted text names the handler method in the error raised when the view is absent.
        view = Utils.findRequiredView(source, R.id.rl_wind_speed_format, "method 'onClickWindFormat'");
        // Kept so unbind() can detach the listener later.
        windFormatView = view;
        // Clicks go through DebouncingOnClickListener to the activity's handler methods.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWindFormat();
            }
        });
        // The same local is reused for the second click target.
        view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClickDone'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDone();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check above.
        this.target = null;

        target.tgLockScreen = null;
        target.tgNotification = null;
        target.tgOnGoingNotification = null;
        target.tgTemperature = null;
        target.tgTimeFormat = null;
        target.tvWindSpeedFormat = null;

        // The anonymous listeners capture target, so removing them stops these views from
        // referencing the activity.
        windFormatView.setOnClickListener(null);
        windFormatView = null;
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
