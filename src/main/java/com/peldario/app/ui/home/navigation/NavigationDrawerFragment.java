/*
 * Drives the home screen's side drawer. It shows the saved address list, five settings toggles and
 * a set of menu entries, and forwards each user action either to the WeatherHomePresenter named by
 * getPresenterClass or to a NavigationDrawerListener set by the host. Toggle changes go through
 * onCheckedChanged to presenter setters, and the presenter pushes state back through the HomeView
 * setters and updateAddresses. Tapping an address makes it the presenter's current address and
 * asks the callback to show it. An auto-start panel and an icon warning, signalled over the
 * default EventBus as AddressChangeEvent, are recomputed on every resume from preferences and
 * AutoStartHelper.
 */
package com.peldario.app.ui.home.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldario.app.ui.home.navigation.adapter.NavAddressAdapter;
import com.peldario.app.ui.home.navigation.unitsetting.UnitSettingsDialogFragment;
import com.peldario.app.ui.locations.manager.ManagerLocationsActivity;
import com.peldario.app.ui.widgets.widget_guide.AppWidgetsGuideActivity;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import unnamed.AddressChangeEvent;
import unnamed.AddressChangeType;
import unnamed.AppAlertDialog;
import unnamed.AppConfig;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.AutoStartHelper;
import unnamed.BackPressHelper;
import unnamed.BaseFragment;
import unnamed.BasePresenter;
import unnamed.DebugFlags;
import unnamed.DialogFactory;
import unnamed.DialogResult;
import unnamed.FullVersionHelper;
import unnamed.HomeContract;
import unnamed.HomeView;
import unnamed.Logger;
import unnamed.NavigationDrawerListener;
import unnamed.SettingsHelper;
import unnamed.WeatherHomePresenter;
import unnamed.WeatherListAdapter;

/**
 * The fragment plays three listener roles itself: HomeView for presenter callbacks,
 * OnCheckedChangeListener for all five toggles, and the adapter's item-click listener for address
 * rows.
 */
public class NavigationDrawerFragment extends BaseFragment<HomeContract> implements HomeView, CompoundButton.OnCheckedChangeListener, WeatherListAdapter.OnItemClickListener {

    /**
     * The view fields are public and are assigned by NavigationDrawerFragment_ViewBinding, so they
     * are null before binding and again after unbind.
     */
    public FrameLayout frWeatherSite;
    public View ivAutoStartInfo;

    /**
     * Built in initAdapter with an empty list and this fragment as click listener; the presenter
     * later fills it through updateAddresses and addAddress.
     */
    public NavAddressAdapter addressAdapter;
    public LinearLayout lnlGetFullVersion;
    public LinearLayout lnlRate;
    public RelativeLayout rllAutoStartManager;
    /**
     * Host listener set through setCallback. Every use is null-checked, so without it the
     * presenter calls still happen, but no address is shown and the drawer is not closed.
     */
    public NavigationDrawerListener callback;
    /**
     * Set true only when updateAutoStartState switches to the icon warning. While it is true,
     * later calls return at the second check, until a call finds no background feature enabled or
     * no need for auto-start.
     */
    public boolean autoStartWarningShown = false;
    /**
     * Holds the last flag passed to callback.showAddress: false for home and row taps, and the
     * limited-action flag for onAddressSelected.
     */
    public boolean pendingAddressChange = false;
    public RecyclerView rvAddress;
    public ToggleButton tgDailyNotification;
    public ToggleButton tgDailyWeatherNews;
    public ToggleButton tgDarkBackground;
    public ToggleButton tgLockScreen;
    public ToggleButton tgNotifiOngoing;
    public TextView tvMoreAddress;
    public TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_navigation_drawer;
    }

    @Override
    public Class<? extends BasePresenter> getPresenterClass() {
        return WeatherHomePresenter.class;
    }

    @Override
    public void initViews() {
        // The auto-start panel starts hidden; updateAutoStartState, called on resume, decides
        // whether it appears.
        if (rllAutoStartManager != null) {
            rllAutoStartManager.setVisibility(View.GONE);
        }
        // All five toggles share this fragment as listener, so onCheckedChanged tells them apart
        // by view id.
        tgDailyNotification.setOnCheckedChangeListener(this);
        tgNotifiOngoing.setOnCheckedChangeListener(this);
        tgDarkBackground.setOnCheckedChangeListener(this);
        tgLockScreen.setOnCheckedChangeListener(this);
        tgDailyWeatherNews.setOnCheckedChangeListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Auto-measure lets the list size itself to its rows, and with nested scrolling off the
        // list does not scroll on its own.
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvAddress.setLayoutManager(linearLayoutManager);
        rvAddress.setNestedScrollingEnabled(false);
        // Relies on initAdapter having already run; otherwise a null adapter is attached and the
        // list stays empty.
        rvAddress.setAdapter(addressAdapter);
        if (DebugFlags.fullVersion)
            lnlGetFullVersion.setVisibility(View.GONE);
        hideRateView();
    }

    @Override
    public void initAdapter(View view) {
        addressAdapter = new NavAddressAdapter(getActivity(), new ArrayList<>(), this);
    }

    @Override
    public void setVersion(String version) {
        tvVersion.setText(version);
    }

    @Override
    public void setDailyNotification(boolean enabled) {
        // Because this fragment listens on the toggles, a setChecked call that changes the state
        // also runs onCheckedChanged, which sends the value back to the presenter.
        tgDailyNotification.setChecked(enabled);
    }

    @Override
    public void setNotifiOngoing(boolean notifiOngoing) {
        tgNotifiOngoing.setChecked(notifiOngoing);
    }

    @Override
    public void setDailyNotificationEnabled(boolean isEnable) {
        tgNotifiOngoing.setChecked(isEnable);
        tgDailyNotification.setEnabled(isEnable);
    }

    @Override
    public void setDailyWeatherNews(boolean dailyWeatherNews) {
        tgDailyWeatherNews.setChecked(dailyWeatherNews);
    }

    @Override
    public void setDarkBackground(boolean isEnable) {
        tgDarkBackground.setChecked(isEnable);
    }

    @Override
    public void setLockScreen(boolean isLockScreen) {
        tgLockScreen.setChecked(isLockScreen);
    }

    @Override
    public void setWeatherSiteVisible(boolean isEnable) {
        if (isEnable)
            frWeatherSite.setVisibility(View.VISIBLE);
        else
            frWeatherSite.setVisibility(View.GONE);
    }

    /**
     * Runs on a click of the auto-start panel. When the dialog's listener fires, the panel is
     * hidden and HIDE_ICON_WARNING is posted, whatever dialogResult it receives.
     */
    public void showDialogAutoStartManager() {
        AutoStartHelper.showAutoStartDialog(getContext(), new AppAlertDialog.DialogClickListener() {
            @Override
            public void onClick(AppAlertDialog dialog, DialogResult dialogResult) {
                rllAutoStartManager.setVisibility(View.GONE);
                EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.HIDE_ICON_WARNING));
            }
        });
    }

    @Override
    public void updateAddresses(List<Address> addresses) {
        // A call made before initAdapter is ignored rather than failing.
        if (addressAdapter != null) {
            addressAdapter.setItems(addresses);
        }
    }

    @Override
    public void addAddress(Address address) {
        addressAdapter.addItem(address);
    }

    /**
     * Picks one of three outcomes. If notifications, background sync, lock screen and daily news
     * are all off, the panel hides, the flag resets and HIDE_ICON_WARNING is posted. If the
     * warning was already raised or the panel is visible, nothing changes. If AutoStartHelper says
     * auto-start should be enabled and its dialog has never been shown, the panel shows and the
     * icon hides. If the dialog has been shown, the panel hides, the flag is set and
     * SHOW_ICON_WARNING is posted. In every other case everything is hidden and reset.
     */
    @Override
    public void updateAutoStartState() {
        if (!AppPreferences.getInstance().isNotificationEnabled() && !AppPreferences.getInstance().isBackgroundSync() && !AppPreferences.getInstance().isLockScreenEnabled() && !SettingsHelper.isDailyNewsEnabled(getActivity())) {
            Logger.log("RETURN when do not any background running function have enabled");
            if (rllAutoStartManager != null) {
                rllAutoStartManager.setVisibility(View.GONE);
            }
            autoStartWarningShown = false;
            EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.HIDE_ICON_WARNING));
            return;
        }
        // This keeps the reached panel or icon state across resumes instead of posting the events
        // again.
        if (autoStartWarningShown || rllAutoStartManager.getVisibility() == View.VISIBLE) {
            return;
        }
        if (AutoStartHelper.shouldShowEnableAutoStart(getActivity())) {
            Logger.log("shouldShowEnableAutoStart");
            final boolean showPanel = !AutoStartHelper.hasShownAutoStartDialog(getActivity());
            if (!showPanel) {
                rllAutoStartManager.setVisibility(View.GONE);
                autoStartWarningShown = true;
                EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.SHOW_ICON_WARNING));
            } else {
                rllAutoStartManager.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.HIDE_ICON_WARNING));
            }
        } else {
            autoStartWarningShown = false;
            rllAutoStartManager.setVisibility(View.GONE);
            EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.HIDE_ICON_WARNING));
        }
    }

    @Override
    public void notifyAddressDataChanged() {
        if (addressAdapter != null) {
            addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setMoreAddressVisibility(int visibility) {
        tvMoreAddress.setVisibility(visibility);
    }

    @Override
    public void refreshNavigation() {
        if (callback != null) {
            callback.refresh();
        }
    }

    /**
     * Auto-start state is re-evaluated each time the fragment resumes, so settings changed
     * elsewhere show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateAutoStartState();
    }

    /**
     * Passes the location flag to the presenter's address refresh; the call is ignored while no
     * presenter is attached.
     */
    public void setLocationEnabled(boolean isEnable) {
        if (getPresenter() != null) {
            getPresenter().refreshAddresses(isEnable);
        }
    }

    /**
     * Maps each toggle id to one presenter setter. The ongoing toggle goes to
     * setNotificationEnabled, the daily notification toggle to setBackgroundSync, and the rest by
     * matching name. Any other id falls through the switch with no effect.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (compoundButton == null || getPresenter() == null) {
            return;
        }
        switch (compoundButton.getId()) {
            case R.id.tg_notifi_ongoing:
                getPresenter().setNotificationEnabled(checked);
                break;
            case R.id.tg_daily_notification:
                getPresenter().setBackgroundSync(checked);
                break;
            case R.id.tg_daily_weather_news:
                getPresenter().setDailyNews(checked);
                break;
            case R.id.tg_dark_background:
                getPresenter().setDarkBackground(checked);
                break;
            case R.id.tg_lock_screen:
                getPresenter().setScreenStateLock(checked);
                break;
        }
    }

    /**
     * Routes results by request code. 113 is the code onClickNavigation uses to open
     * ManagerLocationsActivity, and 112 shares its path, passing the code on to
     * handleActivityResult. 888 first closes the drawer and then hands the returned Intent to
     * handleIntentAddress. 1112 asks the presenter to enable the lock screen if allowed. Other
     * codes, and every result while no presenter exists, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getPresenter() == null) {
            return;
        }
        switch (requestCode) {
            case 888:
                if (callback != null) {
                    callback.closeNavigationDrawer();
                }
                getPresenter().handleIntentAddress(data);
                break;
            case 112:
            case 113:
                getPresenter().handleActivityResult(data, requestCode);
                break;
            case 1112:
                getPresenter().enableLockScreenIfAllowed();
                break;
        }
    }

    /**
     * Shows an information-only dialog with a single confirm button, and no action follows when it
     * closes.
     */
    public void onClickAutoStartInfo() {
        if (getActivity() == null) {
            return;
        }
        AppAlertDialog.Builder builder = new AppAlertDialog.Builder(getActivity());
        builder.content(R.string.lbl_enable_auto_start_content);
        builder.positiveText(R.string.lbl_ok_got_it);
        AppAlertDialog dialog = builder.build();
        DialogFactory.applyStyle(dialog);
        dialog.show();
    }

    /**
     * Treats the adapter's first item as the home address: it becomes the presenter's current
     * address and is shown with pendingAddressChange cleared. An absent or empty list does
     * nothing.
     */
    public void onClickHome() {
        if (addressAdapter == null || AppUtils.isEmpty(addressAdapter.getItems())) {
            return;
        }
        Address address = addressAdapter.getItems().get(0);
        getPresenter().setCurrentAddress(address);
        if (callback != null) {
            pendingAddressChange = false;
            callback.showAddress(address, false);
        }
    }

    /**
     * Uses the row count as the expanded or collapsed state. Exactly 2 rows counts as the limited
     * view, so a tap switches the label to less with an up arrow and asks for all addresses. Any
     * other count collapses back; for example, 5 expanded rows lead to showLimitedAddresses and
     * the more label.
     */
    public void onClickMoreAddress() {
        if (getPresenter() == null || addressAdapter == null) {
            return;
        }
        if (addressAdapter.getItemCount() == 2) {
            tvMoreAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_arrow_more_up);
            tvMoreAddress.setText(R.string.txt_less);
            getPresenter().showAllAddressesList();
        } else {
            tvMoreAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_arrow_more);
            tvMoreAddress.setText(getString(R.string.txt_more));
            getPresenter().showLimitedAddresses();
        }
    }

    /**
     * Every entry first closes the drawer through the callback and then dispatches on the clicked
     * view's id. An id not listed only closes the drawer.
     */
    public void onClickNavigation(View view) {
        if (view == null || getActivity() == null || getPresenter() == null) {
            return;
        }
        if (callback != null) {
            callback.closeNavigationDrawer();
        }
        switch (view.getId()) {
            case R.id.lnl_location:
                startActivityForResult(new Intent(getActivity(), ManagerLocationsActivity.class), 113);
                break;
            case R.id.lnl_languages_settings:
                getPresenter().requestLocationPermission();
                break;
            case R.id.lnl_weather_widgets:
                startActivity(new Intent(getActivity(), AppWidgetsGuideActivity.class));
                break;
            case R.id.lnl_more_app:
                BackPressHelper.openMoreApps("Example+Developer");
                break;
            case R.id.lnl_report_problem:
                BackPressHelper.reportProblem(getActivity());
                break;
            case R.id.lnl_share:
                BackPressHelper.shareApp(getActivity());
                break;
            case R.id.lnl_rate:
                BackPressHelper.showRateDialog(activityRef.get(), R.drawable.app_icon);
                break;
            case R.id.fr_weather_site:
                openWeatherSite();
                break;
            case R.id.lnl_get_full_version:
                FullVersionHelper.getInstance().purchase(getActivity());
                break;
            case R.id.lnl_unit_settings:
                showUnitSettingsDialog();
                break;
        }
    }

    @Override
    public void hideRateView() {
        if (AppConfig.rateHidden)
            lnlRate.setVisibility(View.GONE);
    }

    /**
     * Any fragment already tagged dialog is removed in the same transaction, and the transaction
     * goes on the back stack, so Back undoes the dialog in one step.
     */
    public final void showUnitSettingsDialog() {
        if (getActivity() == null) {
            return;
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Create and show the dialog.
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // The show runs 500 ms later on a Handler bound to the calling thread's looper.
        // DialogFragment.show commits ft at that moment, so the removal and the back-stack entry
        // also take effect only then.
        new Handler().postDelayed(() -> UnitSettingsDialogFragment.newInstance().show(ft, "dialog"), 500);
    }

    /**
     * Opens the address in whatever app handles ACTION_VIEW for it; startActivity throws
     * ActivityNotFoundException if no app does.
     */
    public final void openWeatherSite() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://weather-site.example"));
        startActivity(intent);
    }

    public void setCallback(NavigationDrawerListener callback) {
        this.callback = callback;
    }

    /**
     * position indexes the adapter's current items, so it must refer to a row of the list the
     * adapter now holds. Without a presenter the current address is not set, but the callback
     * still shows the address.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (addressAdapter == null || AppUtils.isEmpty(addressAdapter.getItems())) {
            return;
        }
        Address address = addressAdapter.getItems().get(position);
        if (getPresenter() != null) {
            getPresenter().setCurrentAddress(address);
        }
        if (callback != null) {
            pendingAddressChange = false;
            callback.showAddress(address, false);
        }
    }

    /**
     * Unlike row taps, this does not set the presenter's current address. The limited-action flag
     * is stored in pendingAddressChange and passed to showAddress.
     */
    @Override
    public void onAddressSelected(Address address, boolean isLimitedAddressAction) {
        if (callback != null) {
            pendingAddressChange = isLimitedAddressAction;
            callback.showAddress(address, pendingAddressChange);
        }
    }

    /**
     * Acts only on intents that carry an ADDRESS_ID extra. The id is read as a long and handed to
     * the presenter, which must be attached by then.
     */
    public void selectAddressFromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra("ADDRESS_ID")) {
            return;
        }
        getPresenter().selectAddress(intent.getLongExtra("ADDRESS_ID", 0L));
    }
}
