/*
 * Settings screen that either forwards straight to MainActivity once SettingsManager reports setup
 * completed, or lets the presenter prepare the toggles and wind-speed label.
 * SettingsActivity_ViewBinding assigns the view fields and click handlers. The presenter pushes
 * state back through the SettingsView methods. Every toggle change is forwarded to the presenter,
 * and the lock-screen toggle can also trigger an overlay permission request. Done asks the
 * presenter to save and then opens MainActivity.
 */
package com.peldario.app.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.peldario.app.ui.base.mvp.core.activity.MVPActivity;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weather.forecast.R;

import unnamed.ActivityPresenter;
import unnamed.LocationPermissionHelper;
import unnamed.SettingsManager;
import unnamed.SettingsPresenter;
import unnamed.SettingsContract;
import unnamed.SettingsView;

public class SettingsActivity extends MVPActivity<SettingsContract> implements SettingsView, CompoundButton.OnCheckedChangeListener {
    /**
     * Public so that SettingsActivity_ViewBinding can assign these views and clear them in unbind.
     */
    public ToggleButton tgLockScreen;
    public ToggleButton tgNotification;
    public ToggleButton tgOnGoingNotification;
    public ToggleButton tgTemperature;
    public ToggleButton tgTimeFormat;
    public TextView tvWindSpeedFormat;

    @Override
    public void onViewReady() {
        // Runs first. When setup is completed it finishes this activity, yet fetchRegionCode below
        // is still reached because nothing returns early.
        goToMainScreen();

        // Every presenter call in this class is guarded, since getPresenter may return null.
        if (getPresenter() != null)
            getPresenter().fetchRegionCode();
    }

    @Override
    public void initListeners() {
        // All five toggles share this activity as listener, and onCheckedChanged tells them apart
        // by view id.
        tgTemperature.setOnCheckedChangeListener(this);
        tgLockScreen.setOnCheckedChangeListener(this);
        tgNotification.setOnCheckedChangeListener(this);
        tgOnGoingNotification.setOnCheckedChangeListener(this);
        tgTimeFormat.setOnCheckedChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public Class<? extends ActivityPresenter> getPresenterClass() {
        return SettingsPresenter.class;
    }

    public final void goToMainScreen() {
        // Completed setup forwards to the main screen; otherwise the presenter is initialised with
        // this activity.
        if (SettingsManager.getInstance().isSettingsCompleted()) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            // With CLEAR_TOP, an existing MainActivity in the task has the activities above it
            // removed.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (getIntent().getExtras() != null) {
                Bundle extras = getIntent().getExtras();
                // Only two extras are copied: ADDRESS_ID as a long (default 0) and
                // OPEN_WIDGET_SETTINGS as a string. Any other extras are dropped.
                if (extras.containsKey("ADDRESS_ID")) {
                    mainIntent.putExtra("ADDRESS_ID", getIntent().getLongExtra("ADDRESS_ID", 0));
                }
                if (extras.containsKey("OPEN_WIDGET_SETTINGS")) {
                    mainIntent.putExtra("OPEN_WIDGET_SETTINGS", extras.getString("OPEN_WIDGET_SETTINGS"));
                }
            }
            // NO_ANIMATION together with overridePendingTransition(0, 0) suppresses the transition
            // in both directions.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(mainIntent);
            overridePendingTransition(0, 0);
            // Removes this screen from the back stack, so Back from MainActivity does not return
            // here.
            finish();
        } else {
            if (getPresenter() != null)
                getPresenter().initWithContext(this);
        }

    }

    @Override
    public void showWindSpeedFormat(String windSpeedFormat) {
        tvWindSpeedFormat.setText(windSpeedFormat);
    }

    @Override
    public void setTimeFormatChecked(boolean checked) {
        // setChecked notifies the OnCheckedChangeListener when the state changes. After
        // initListeners, this reaches onCheckedChanged and the presenter too.
        tgTimeFormat.setChecked(checked);
    }

    @Override
    public void setTemperatureChecked(boolean checked) {
        tgTemperature.setChecked(checked);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from request code 1112, the lock-screen toggle is unchecked again if overlay
        // permission is still missing.
        if (requestCode == 1112 &&
                !LocationPermissionHelper.getInstance().hasOverlayPermission(this)) {
            tgLockScreen.setChecked(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        // Both notification toggles are enabled or disabled together.
        tgNotification.setEnabled(enabled);
        tgOnGoingNotification.setEnabled(enabled);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The presenter hears every toggle change first; turning the lock-screen toggle on without
        // overlay permission then requests it.
        if (getPresenter() != null)
            getPresenter().onCheckedChanged(buttonView, isChecked);
        // Only the lock-screen toggle has extra handling here; the others reach only the
        // presenter.
        switch (buttonView.getId()) {
            case R.id.tgLock_settings:
                if (isChecked && !LocationPermissionHelper.getInstance().hasOverlayPermission(this)) {
                    // Permission not granted, ask for it
                    LocationPermissionHelper.getInstance().requestOverlayPermission(this);
                }
                break;
        }
    }

    public void onClickDone() {
        if (getPresenter() != null)
            getPresenter().saveSettings();
        // MainActivity starts without extra flags right after the save request, then this screen
        // closes.
        this.startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    public void onClickWindFormat() {
        if (getPresenter() != null)
            getPresenter().showUnitPicker();
    }

}
