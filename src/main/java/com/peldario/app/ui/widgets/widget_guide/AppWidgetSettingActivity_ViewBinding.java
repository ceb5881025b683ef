/*
 * Connects AppWidgetSettingActivity to its layout. The constructor looks up every view by id,
 * stores the typed views in the activity's fields, and attaches a checked-change listener to each
 * of the five switches and a click listener to the opacity row, each forwarding to the matching
 * activity method. unbind reverses this by nulling the fields and detaching the listeners, and
 * throws if called a second time.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppWidgetSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as the sign that the bindings were
     * already cleared.
     */
    public AppWidgetSettingActivity target;

    /**
     * Kept only so unbind can remove this view's listener; the activity's field for the same view
     * is nulled separately.
     */
    public View openAlarmSwitch;

    public View openCalendarSwitch;

    public View showCurrentLocationSwitch;

    public View showDateTimeSwitch;

    public View showSettingSwitch;

    public View changeOpacityView;

    /**
     * Every lookup throws if its id is absent or the view has the wrong type, and the quoted text
     * names the field or method in that error. If one lookup throws, fields and listeners set
     * before it stay in place, since nothing is rolled back.
     */
    public AppWidgetSettingActivity_ViewBinding(AppWidgetSettingActivity target, View source) {
        this.target = target;

        target.frAdsContainer = Utils.findRequiredViewAsType(source, R.id.adView, "field 'frAdsContainer'", FrameLayout.class);
        target.ivArrowWidgetOpacity = Utils.findRequiredViewAsType(source, R.id.iv_arrow_widget_opacity, "field 'ivArrowWidgetOpacity'", AppCompatImageView.class);
        // Each switch is looked up as a plain view first so the same object can be cast to
        // SwitchCompat for the field and to CompoundButton for the listener.
        View view = Utils.findRequiredView(source, R.id.switch_open_alarm, "field 'switchOpenAlarm' and method 'onCheckedChangeOpenAlarm'");
        target.switchOpenAlarm = Utils.castView(view, R.id.switch_open_alarm, "field 'switchOpenAlarm'", SwitchCompat.class);
        openAlarmSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            // These listeners capture the constructor's target parameter, not the field, so
            // nulling the field in unbind does not cut them off; unbind therefore removes each
            // listener itself.
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChangeOpenAlarm(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_open_calendar, "field 'switchOpenCalendar' and method 'onCheckedChangeOpenCalendar'");
        target.switchOpenCalendar = Utils.castView(view, R.id.switch_open_calendar, "field 'switchOpenCalendar'", SwitchCompat.class);
        openCalendarSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChangeOpenCalendar(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_show_current_location, "field 'switchShowCurrentLocation' and method 'onCheckedChangeShowCurrentLocationName'");
        target.switchShowCurrentLocation = Utils.castView(view, R.id.switch_show_current_location, "field 'switchShowCurrentLocation'", SwitchCompat.class);
        showCurrentLocationSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChangeShowCurrentLocationName(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_show_date_time, "field 'switchShowDateTime' and method 'onCheckedChangeShowDateTime'");
        target.switchShowDateTime = Utils.castView(view, R.id.switch_show_date_time, "field 'switchShowDateTime'", SwitchCompat.class);
        showDateTimeSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChangeShowDateTime(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_show_setting_on_widget, "field 'switchShowSettingOnWidget' and method 'onCheckedChangeShowSetting'");
        target.switchShowSettingOnWidget = Utils.castView(view, R.id.switch_show_setting_on_widget, "field 'switchShowSettingOnWidget'", SwitchCompat.class);
        showSettingSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChangeShowSetting(button, isChecked);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvChangeOpacity = Utils.findRequiredViewAsType(source, R.id.tv_change_opacity, "field 'tvChangeOpacity'", TextView.class);
        target.tvOpenAlarm = Utils.findRequiredViewAsType(source, R.id.tv_open_alarm, "field 'tvOpenAlarm'", TextView.class);
        target.tvOpenCalendar = Utils.findRequiredViewAsType(source, R.id.tv_open_calendar, "field 'tvOpenCalendar'", TextView.class);
        target.tvShowCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tv_show_current_location, "field 'tvShowCurrentLocation'", TextView.class);
        // This row has no field in the activity; it is looked up only to receive the opacity click
        // handler.
        view = Utils.findRequiredView(source, R.id.ll_change_opacity, "method 'onChangeOpacity'");
        this.changeOpacityView = view;
        // The click handler is a DebouncingOnClickListener, unlike the switch listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {

            // Butter Knife's debouncing listener drops any click that arrives before the main
            // thread re-enables clicks after the previous one, so a fast double tap calls
            // onChangeOpacity once.
            @Override
            public void doClick(View v) {
                target.onChangeOpacity();
            }
        });
        target.tvShowSettingOption = Utils.findRequiredViewAsType(source, R.id.tv_show_setting_option, "field 'tvShowSettingOption'", TextView.class);
    }

    @Override
    public void unbind() {
        AppWidgetSettingActivity target = this.target;
        // A second unbind ends here, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so the guard trips on any later call, while the rest of the work runs
            // through the local copy.
            this.target = null;
            // Nulling the activity's view fields drops its references to the views; activity code
            // that touches them after unbind gets a NullPointerException.
            target.frAdsContainer = null;
            target.ivArrowWidgetOpacity = null;
            target.switchOpenAlarm = null;
            target.switchOpenCalendar = null;
            target.switchShowCurrentLocation = null;
            target.switchShowDateTime = null;
            target.switchShowSettingOnWidget = null;
            target.toolbar = null;
            target.tvChangeOpacity = null;
            target.tvOpenAlarm = null;
            target.tvOpenCalendar = null;
            target.tvShowCurrentLocation = null;
            target.tvShowSettingOption = null;
            ((CompoundButton) openAlarmSwitch).setOnCheckedChangeListener(null);
            // Each switch loses its listener before its reference is dropped, since this reference
            // is the only handle unbind keeps for it.
            openAlarmSwitch = null;
            ((CompoundButton) openCalendarSwitch).setOnCheckedChangeListener(null);
            openCalendarSwitch = null;
            ((CompoundButton) showCurrentLocationSwitch).setOnCheckedChangeListener(null);
            showCurrentLocationSwitch = null;
            ((CompoundButton) showDateTimeSwitch).setOnCheckedChangeListener(null);
            showDateTimeSwitch = null;
            ((CompoundButton) showSettingSwitch).setOnCheckedChangeListener(null);
            showSettingSwitch = null;

            // The opacity row is detached the same way, so a tap after unbind no longer reaches
            // onChangeOpacity.
            changeOpacityView.setOnClickListener(null);
            changeOpacityView = null;
        }
    }
}
