/*
 * Lets the user edit the widget options kept in WidgetPreferences. initViews sets the toolbar with
 * an up arrow, checks each switch from its stored value and picks light or dark label colors; the
 * switch handlers then write each change back. The view fields and handler wiring are filled in by
 * AppWidgetSettingActivity_ViewBinding. Opening the opacity screen retitles the toolbar and swaps
 * a fragment into the container, and back navigation restores the title while the back stack holds
 * an entry.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.peldario.app.ui.base.AppBaseActivity;
import com.peldario.weather.forecast.R;

import java.util.Objects;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.FragmentTransactionUtil;
import unnamed.VersionUtils;
import unnamed.WidgetPreferences;

public class AppWidgetSettingActivity extends AppBaseActivity {

    public FrameLayout frAdsContainer;

    public AppCompatImageView ivArrowWidgetOpacity;

    public SwitchCompat switchOpenAlarm;

    public SwitchCompat switchOpenCalendar;

    public SwitchCompat switchShowCurrentLocation;

    public SwitchCompat switchShowDateTime;

    public SwitchCompat switchShowSettingOnWidget;

    public Toolbar toolbar;

    public TextView tvChangeOpacity;

    public TextView tvOpenAlarm;

    public TextView tvOpenCalendar;

    public TextView tvShowCurrentLocation;

    public TextView tvShowSettingOption;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_app_widget_settings;
    }

    @Override
    public void initViews() {
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // Fails at once with a NullPointerException if the toolbar did not become the action bar,
        // instead of at the first title change.
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // setChecked calls an attached checked-change listener when the state actually changes, so
        // if the handlers are already wired this writes the same stored values back and, for the
        // switches whose handlers do so, refreshes the widgets.
        loadSwitchStates();
        updateTextColors();
    }

    /**
     * Follows the app-wide dark-background setting: dark gives white text and a white arrow, light
     * gives black ones. Five labels are recolored; nothing here changes the switches' colors.
     */
    public final void updateTextColors() {
        int textColor;

        AppPreferences appPreferences = AppPreferences.getInstance();
        if (appPreferences.isDarkBackground()) {
            textColor = VersionUtils.getColor(this, R.color.white);
            ivArrowWidgetOpacity.setImageResource(R.drawable.ic_arrow_right_white_24dp);
        } else {
            textColor = VersionUtils.getColor(this, R.color.black);
            ivArrowWidgetOpacity.setImageResource(R.drawable.ic_arrow_right_black_24dp);
        }

        tvChangeOpacity.setTextColor(textColor);
        tvShowSettingOption.setTextColor(textColor);

        tvOpenCalendar.setTextColor(textColor);
        tvOpenAlarm.setTextColor(textColor);
        tvShowCurrentLocation.setTextColor(textColor);
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Goes through onBackPressed so the up arrow also resets the toolbar title when leaving
        // the opacity fragment.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void loadSwitchStates() {
        switchShowSettingOnWidget.setChecked(WidgetPreferences.isShowSettingOnWidget(this));
        switchOpenCalendar.setChecked(WidgetPreferences.isOpenCalendar(this));
        switchOpenAlarm.setChecked(WidgetPreferences.isOpenAlarm(this));
        switchShowCurrentLocation.setChecked(WidgetPreferences.isShowCurrentLocation(this));
        switchShowDateTime.setChecked(WidgetPreferences.isShowDateTime(this));
    }

    @Override
    public void onBackPressed() {
        // While the back stack holds an entry, the title goes back to the settings label before
        // super pops it; with an empty stack super finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            ActionBar supportActionBar = getSupportActionBar();
            Objects.requireNonNull(supportActionBar);
            supportActionBar.setTitle(R.string.lbl_widget_settings);
        }
        super.onBackPressed();
    }

    public void onChangeOpacity() {
        ActionBar supportActionBar = getSupportActionBar();
        Objects.requireNonNull(supportActionBar);
        // The title is set before the fragment transaction; onBackPressed undoes it once the
        // fragment is popped.
        supportActionBar.setTitle(R.string.lbl_change_opacity);
        FragmentTransactionUtil.replaceFragment(ChangeOpacityFragment.newInstance(), true, getSupportFragmentManager(), R.id.fragment_container);
    }

    public void onCheckedChangeOpenAlarm(CompoundButton buttonView, boolean isChecked) {
        WidgetPreferences.setOpenAlarm(this, isChecked);
    }

    public void onCheckedChangeOpenCalendar(CompoundButton buttonView, boolean isChecked) {
        WidgetPreferences.setOpenCalendar(this, isChecked);
    }

    public void onCheckedChangeShowCurrentLocationName(CompoundButton buttonView, boolean isChecked) {
        // Stores first and refreshes second, so a refresh that reads the preferences sees the new
        // value.
        WidgetPreferences.setShowCurrentLocation(this, isChecked);
        AppUtils.refreshWidgets(this);
    }

    public void onCheckedChangeShowDateTime(CompoundButton buttonView, boolean isChecked) {
        WidgetPreferences.setShowDateTime(this, isChecked);
        AppUtils.refreshWidgets(this);
    }

    /**
     * This option, like the location-name and date-time ones, refreshes the placed widgets at
     * once. The calendar and alarm switches only store their value.
     */
    public void onCheckedChangeShowSetting(CompoundButton buttonView, boolean isChecked) {
        WidgetPreferences.setShowSetting(this, isChecked);
        AppUtils.refreshWidgets(this);
    }


}
