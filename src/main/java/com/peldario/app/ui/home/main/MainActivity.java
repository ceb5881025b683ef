/*
 * Runs the main weather screen: a start-side drawer of addresses next to a non-swiping tab pager
 * of forecast pages, with the chosen address named in a toolbar title. It names MainPresenter as
 * its presenter and implements the MainView methods. In showAddress it opens or closes the drawer,
 * and after a short delay updateAddress passes the address to the pager adapter, picks a
 * background from the current weather icon and sets the title, which starts scrolling three
 * seconds later. It registers with the event bus in initData and unregisters in onDestroy,
 * handling address, menu and settings events on the main thread. Results from settings screens go
 * to every fragment and, for two request codes, to the presenter.
 */
package com.peldario.app.ui.home.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldario.app.BaseApplication;
import com.peldario.app.service.services.LocationService;
import com.peldario.app.ui.base.mvp.core.activity.MVPActivity;
import com.peldario.app.ui.customviews.NonSwipeViewPager;
import com.peldario.app.ui.home.navigation.NavigationDrawerFragment;
import com.peldario.app.ui.locations.manager.ManagerLocationsActivity;
import com.peldario.app.ui.widgets.widget_guide.AppWidgetSettingActivity;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.util.List;

import unnamed.ActivityPresenter;
import unnamed.AddressChangeEvent;
import unnamed.AddressChangeType;
import unnamed.AppDataPreferences;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BackPressHelper;
import unnamed.DialogCallback;
import unnamed.DialogHelper;
import unnamed.LocationCallbacks;
import unnamed.MainPagerAdapter;
import unnamed.MainPresenter;
import unnamed.MainView;
import unnamed.NavigationDrawerListener;
import unnamed.RadarUtils;
import unnamed.SettingsEvent;
import unnamed.SettingsEventType;
import unnamed.SettingsHelper;
import unnamed.ToastUtils;

public class MainActivity extends MVPActivity<LocationCallbacks>
        implements MainView, NavigationDrawerListener {

    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;

    @BindView(R.id.progress_loading)
    public FrameLayout flProgress;

    @BindView(R.id.ivHome)
    public ImageView ivBackGroundHome;

    @BindView(R.id.ivLocation)
    public ImageView ivLocation;

    @BindView(R.id.rl_splash)
    public RelativeLayout rllSplash;

    @BindView(R.id.smartTabLayout)
    public SmartTabLayout smartTabLayout;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tv_no_data)
    public TextView tvNoData;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.pager)
    public NonSwipeViewPager viewPager;

    public MainPagerAdapter pagerAdapter;
    public Handler handler;

    /**
     * Switches the title to a marquee that repeats forever, which is what a repeat limit of -1
     * means. The null check skips the work when the task runs after unbind has cleared tvTitle.
     */
    public Runnable marqueeRunnable =
        new Runnable() {
          @Override
          public void run() {
            if (tvTitle != null) {
              tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
              tvTitle.setMarqueeRepeatLimit(-1);
              tvTitle.setSingleLine(true);
              tvTitle.setFocusable(true);
            }
          }
        };

    /**
     * Shows the title truncated with an end ellipsis first, then switches it to the marquee 3000
     * ms later. Pending callbacks are removed before posting, so a new title within those 3 s
     * restarts the wait and does not queue a second switch. The handler is created on first use
     * with the calling thread's looper.
     */
    public final void scheduleTitleMarquee() {
      tvTitle.setEllipsize(TextUtils.TruncateAt.END);
      tvTitle.setSingleLine(true);
      tvTitle.setFocusable(true);
      
      if (handler == null) {
        handler = new Handler();
      }
      handler.removeCallbacks(marqueeRunnable);
      handler.postDelayed(marqueeRunnable, 3000);
    }
    /**
     * Time of the last back press that reached the exit check. It starts at construction, so a
     * press within two seconds of creation already counts as the second press.
     */
    public long lastBackPressTime = System.currentTimeMillis();

    @OnClick(R.id.ivLocation)
    public void onClickLocation() {
        if (getPresenter() != null)
            getPresenter().requestCurrentLocation();
    }
    @OnClick(R.id.tvTitle)
    public void onClickTitle() {
        if (NetworkUtils.isConnected())
            startActivityForResult(new Intent(this, ManagerLocationsActivity.class), 112);
        else
            ToastUtils.show(R.string.network_not_found);
    }

    /**
     * Uses the toolbar as action bar with an empty built-in title, because tvTitle shows the
     * address name. The navigation icon opens the start drawer, and selecting tvTitle lets its
     * marquee run.
     */
    public final void setupToolbar() {
        if (toolbar != null) {
            tvTitle.setSelected(true);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(view -> drawerLayout.openDrawer(GravityCompat.START));
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle("");
        }
    }

    public final void updateAddress(Address address) {

        // Until the adapter and no-data label exist, only the default background is set. Otherwise
        // the adapter gets the address at once, and the background and label are updated in a task
        // posted to this thread's queue.
        if (pagerAdapter != null && tvNoData != null) {
            pagerAdapter.setAddress(address);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String icon = "";
                        // With no current weather, the icon stays empty and the no-data label is
                        // shown. An address whose weather entity is null takes this path.
                        if (address != null
                                && address.getWeatherEntity() != null
                                && address.getWeatherEntity().getCurrently() != null) {
                            icon = address.getWeatherEntity().getCurrently().getIcon();
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        if (ivBackGroundHome != null) {
                            AppUtils.setBackground(MainActivity.this, AppUtils.getWeatherBackground(icon), ivBackGroundHome);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if (ivBackGroundHome != null) {
                AppUtils.setBackground(this, AppUtils.getWeatherBackground(""), ivBackGroundHome);
            }
        }

        // Falls back to the current-location label when the address name is null or empty, then
        // restarts the marquee delay.
        if (address != null && tvTitle != null) {
            String name = address.getAddressName();
            if (TextUtils.isEmpty(name))
                name = getString(R.string.txt_current_location);
            tvTitle.setText(name);

            scheduleTitleMarquee();
        }

    }

    @Override
    public Class<? extends ActivityPresenter> getPresenterClass() {
        return MainPresenter.class;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // Shows the splash over a default background until hideSplash runs, then passes the
        // launching intent to the presenter.
        rllSplash.setVisibility(View.VISIBLE);
        AppUtils.setBackground(this, R.drawable.bg1, ivBackGroundHome);
        if (getPresenter() != null)
            getPresenter().setIntent(getIntent());
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        setupToolbar();

        // Sets the drawer to 80% of the screen width in whole pixels. Multiplying before dividing
        // matters: on a 1080 px screen 8 * 1080 / 10 = 864, while 8 / 10 would truncate to 0.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        findViewById(R.id.navigation_drawer).getLayoutParams().width = 8 * dm.widthPixels / 10;

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // The drawer fragment reports back through this activity and gets the launching intent to
        // choose its address.
        if (fragment instanceof NavigationDrawerFragment) {
            NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) fragment;
            drawerFragment.setCallback(this);
            drawerFragment.selectAddressFromIntent(getIntent());
        }

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps four pages on each side alive and turns off swiping, so pages change only through
        // the tab strip or setCurrentItem.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPagingEnabled(false);
        smartTabLayout.setViewPager(viewPager);

        // INVISIBLE keeps the button's space in the toolbar. AddressChangeEvent later toggles it.
        if (AppPreferences.getInstance().isCurrentLocationEnabled())
            ivLocation.setVisibility(View.VISIBLE);
        else
            ivLocation.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RadarUtils.radarEnabled = true;
        // Shows the weather news screen while this preference key has no stored value.
        if (AppDataPreferences.getInstance().getString("com.peldario.weather.forecastFLAG_SHOW_WEATHER_NEWS", "").isEmpty()) {
            SettingsHelper.showWeatherNews(this);
        }
    }

    @Override
    public void showAddress(Address address, boolean showNavigationDrawer) {
        // The delay is 600 ms after opening the drawer and 400 ms after closing it, and the pages
        // update only after it.
        int time;
        if (showNavigationDrawer) {
            time = 600;
            openNavigationDrawer();
        } else {
            closeNavigationDrawer();
            time = 400;
        }
        if (pagerAdapter != null) {
            // Jumps to the first tab only when both ids exist and differ. For example, current id
            // 5 and new id 7 trigger a reset and a scroll-to-top event that this activity also
            // receives, while a null current address skips the reset.
            if (address != null
                    && pagerAdapter.getCurrentAddress() != null
                    && address.getId().longValue() != pagerAdapter.getCurrentAddress().getId().longValue()) {
                viewPager.setCurrentItem(0);
                EventBus.getDefault().post(new SettingsEvent(SettingsEventType.SCROLL_TAB_NOW_TO_TOP));
            }

            new Handler().postDelayed(() -> MainActivity.this.updateAddress(address), time);
        }
    }

    @Override
    public void closeNavigationDrawer() {
        if (drawerLayout != null)
            drawerLayout.closeDrawers();
    }

    public DrawerLayout getDrawerController() {
        return drawerLayout;
    }

    @Override
    public void openLocationSettings() {
        // Request code 111 returns through onActivityResult to the presenter's onRequestLocation.
        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 111);
    }

    @Override
    public void refresh() {
        refreshFragments();
    }

    @Override
    public void setNavigationDrawerEnabled(boolean enabled) {
        if (getSupportFragmentManager() != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
            if (fragment != null && fragment instanceof NavigationDrawerFragment) {
                ((NavigationDrawerFragment) fragment).setLocationEnabled(enabled);
            }
        }
    }

    @Override
    public void refreshFragments() {
        // Defers the page refresh to a later turn of this thread's queue. It does nothing before
        // initViews creates the adapter.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (pagerAdapter != null) {
                    pagerAdapter.refreshPages();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment sees every result first. After that, 111 (location settings)
        // goes to onRequestLocation and 110 (Wi-Fi settings) to onRetry.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null)
                fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (getPresenter() != null) {
            switch (requestCode) {
                case 111:
                    getPresenter().onRequestLocation();
                    break;
                case 110:
                    getPresenter().onRetry();
                    break;
            }
        }
    }

    @Override
    public void openNavigationDrawer() {
        if (drawerLayout != null)
            drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, then pops the fragment back stack, then lets
        // BackPressHelper consume the press. Only when none of these apply does the double-press
        // exit check run.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (BackPressHelper.handleBackPress(this, false)) {

        } else {
            // A second press within two seconds opens the exit dialog
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                // In the exit dialog, confirm shows the progress overlay, cancel hides it, and
                // choosing an option finishes the activity.
                DialogHelper.showDialog(Utils.getApp(), 1, new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        showProgress();
                    }

                    @Override
                    public void onCancel() {
                        hideProgress();
                    }

                    @Override
                    public void onOption(int optionSelected) {
                        finish();
                    }

                    @Override
                    public void onOpen() {
                        DialogCallback.super.onOpen();
                    }

                    @Override
                    public void onClose() {
                        DialogCallback.super.onClose();
                    }
                });
            } else {
                ToastUtils.show(R.string.txt_press_the_back_key_again);
            }
            // Updated on every press that reaches this check. A press at t=0 shows the toast, and
            // another at t=1500 ms opens the dialog.
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the application active while this screen is resumed. onPause reverses this before
        // calling the superclass.
        BaseApplication.activate();
    }

    @Override
    protected void onPause() {
        BaseApplication.deactivate();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the presenter on every stop, not only when the activity is destroyed.
        if (getPresenter() != null) {
            getPresenter().onDetach();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(AddressChangeEvent event) {
        if (event == null) return;
        if (event.type == null) return;
        switch (event.type) {
            case DISABLE_CURRENT_LOCATION:
                if (ivLocation != null)
                    ivLocation.setVisibility(View.INVISIBLE);
                break;
            case ACTIVE_CURRENT_LOCATION:
                if (ivLocation != null)
                    ivLocation.setVisibility(View.VISIBLE);
                break;
            // Starts a fresh MainActivity in a new, cleared task and finishes this instance, so
            // the whole screen is rebuilt.
            case RECREATE_APP:
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(AddressChangeType event) {
        if (event == null) return;
        switch (event) {
            case OPEN_NAV_MENU:
                openNavigationDrawer();
                break;
            case DARK_BACKGROUND_ENABLE:
                showDarkBackground();
                break;
            case FINISH_APP:
                finish();
                break;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEvent event) {
        if (event == null) return;
        // Also receives the event that showAddress posts when the address changes.
        if (event.type == SettingsEventType.SCROLL_TAB_NOW_TO_TOP) {
            if (viewPager != null)
                viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void openWidgetSettings() {
        Intent intent = new Intent(this, AppWidgetSettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void openWifiSettings() {
        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 110);
    }

    @Override
    public void hideSplash() {
        if (rllSplash != null) rllSplash.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        if (flProgress != null) flProgress.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Grant results go to the presenter. Below Android 8.0 (API 26) the location service
            // is also started here, and any failure to start it is printed and ignored.
            case 1004:
                getPresenter().onRequestPermissionsResult(grantResults);
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        startService(new Intent(this, LocationService.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
