/*
 * Connects NavigationDrawerFragment to the views of its layout through ButterKnife's Utils
 * helpers. The constructor looks up each required id in source, stores typed views in the
 * fragment's public fields, and attaches DebouncingOnClickListener instances that call the
 * fragment's click methods. Most menu entries share onClickNavigation, which tells them apart by
 * view id. Views that receive a listener are also kept in this object's own fields, and unbind
 * clears the fragment's fields and then removes each listener. It works once; a second call
 * throws.
 */
package com.peldario.app.ui.home.navigation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so callers release the bindings through unbind.
 */
public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  public NavigationDrawerFragment target;

  /**
   * Each field keeps a view that received a click listener so unbind can detach it. Some share
   * names with fragment fields but belong to this object.
   */
  public View frWeatherSiteView;
  public View ivAutoStartInfo;
  public View lnlGetFullVersion;
  public View lnlRate;
  public View moreAddressView;
  public View autoStartManagerView;
  public View homeView;
  public View languagesSettingsView;
  public View locationView;
  public View moreAppView;
  public View reportProblemView;
  public View shareView;
  public View unitSettingsView;
  public View weatherWidgetsView;

  /**
   * Every lookup is required. findRequiredView fails with the quoted description if source lacks
   * the id, and castView fails if the view has another type, so a missing or changed layout entry
   * stops binding at that point.
   */
  public NavigationDrawerFragment_ViewBinding(final NavigationDrawerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fr_weather_site, "field 'frWeatherSite' and method 'onClickNavigation'");
    target.frWeatherSite = Utils.castView(view,
        R.id.fr_weather_site, "field 'frWeatherSite'", FrameLayout.class);
    frWeatherSiteView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has accepted, so a
    // quick double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavigation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auto_start_info, "field 'ivAutoStartInfo' and method 'onClickAutoStartInfo'");
    // The info icon is kept as a plain View, so no cast is needed.
    target.ivAutoStartInfo = view;
    ivAutoStartInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAutoStartInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_get_full_version, "field 'lnlGetFullVersion' and method 'onClickNavigation'");
    target.lnlGetFullVersion = Utils.castView(view,
        R.id.lnl_get_full_version, "field 'lnlGetFullVersion'", LinearLayout.class);
    lnlGetFullVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavigation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_rate, "field 'lnlRate' and method 'onClickNavigation'");
    target.lnlRate = Utils.castView(view,
        R.id.lnl_rate, "field 'lnlRate'", LinearLayout.class);
    lnlRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavigation(p0);
      }
    });
    // These views get no listener here. The toggles are wired in the fragment's initViews, and the
    // auto-start panel is only shown or hidden; its click target is the separate
    // ll_auto_start_manager view bound below.
    target.rllAutoStartManager = Utils.findRequiredViewAsType(source, R.id.rl_auto_start_manager, "field 'rllAutoStartManager'", RelativeLayout.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.tgDailyNotification = Utils.findRequiredViewAsType(source, R.id.tg_daily_notification, "field 'tgDailyNotification'", ToggleButton.class);
    target.tgDailyWeatherNews = Utils.findRequiredViewAsType(source, R.id.tg_daily_weather_news, "field 'tgDailyWeatherNews'", ToggleButton.class);
    target.tgDarkBackground = Utils.findRequiredViewAsType(source, R.id.tg_dark_background, "field 'tgDarkBackground'", ToggleButton.class);
    target.tgLockScreen = Utils.findRequiredViewAsType(source, R.id.tg_lock_screen, "field 'tgLockScreen'", ToggleButton.class);
    target.tgNotifiOngoing = Utils.findRequiredViewAsType(source, R.id.tg_notifi_ongoing, "field 'tgNotifiOngoing'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMoreAddress' and method 'onClickMoreAddress'");
    target.tvMoreAddress = Utils.castView(view,
        R.id.tv_more, "field 'tvMoreAddress'", TextView.class);
    moreAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreAddress();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Bound by id only, with no fragment field; its click opens the auto-start dialog.
    view = Utils.findRequiredView(source, R.id.ll_auto_start_manager, "method 'showDialogAutoStartManager'");
    autoStartManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogAutoStartManager();
      }
    });
    // The home entry calls onClickHome, which shows the first address in the list.
    view = Utils.findRequiredView(source, R.id.lnl_home, "method 'onClickHome'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome();
      }
    });
    // The remaining entries all pass the clicked view to onClickNavigation, which dispatches on
    // its id.
    view = Utils.findRequiredView(source, R.id.lnl_languages_settings, "method 'onClickNavigation'");
    languagesSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavigation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_location, "method 'onClickNavigation'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavigation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_more_app, "method 'onClickNavigation'");
    moreAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavigation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_report_problem, "method 'onClickNavigation'");
    reportProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavigation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_share, "method 'onClickNavigation'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavigation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_unit_settings, "method 'onClickNavigation'");
    unitSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavigation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_weather_widgets, "method 'onClickNavigation'");
    weatherWidgetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavigation(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is read into a local and the field is nulled before anything is cleared, so a
    // repeated call throws at the guard.
    NavigationDrawerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields become null here, so fragment code that touches them afterwards
    // needs its own null checks.
    target.frWeatherSite = null;
    target.ivAutoStartInfo = null;
    target.lnlGetFullVersion = null;
    target.lnlRate = null;
    target.rllAutoStartManager = null;
    target.rvAddress = null;
    target.tgDailyNotification = null;
    target.tgDailyWeatherNews = null;
    target.tgDarkBackground = null;
    target.tgLockScreen = null;
    target.tgNotifiOngoing = null;
    target.tvMoreAddress = null;
    target.tvVersion = null;

    // Each listener is removed before its reference is dropped. Every one of these fields is
    // non-null at this point, because the constructor either set it or threw.
    frWeatherSiteView.setOnClickListener(null);
    frWeatherSiteView = null;
    ivAutoStartInfo.setOnClickListener(null);
    ivAutoStartInfo = null;
    lnlGetFullVersion.setOnClickListener(null);
    lnlGetFullVersion = null;
    lnlRate.setOnClickListener(null);
    lnlRate = null;
    moreAddressView.setOnClickListener(null);
    moreAddressView = null;
    autoStartManagerView.setOnClickListener(null);
    autoStartManagerView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    languagesSettingsView.setOnClickListener(null);
    languagesSettingsView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    moreAppView.setOnClickListener(null);
    moreAppView = null;
    reportProblemView.setOnClickListener(null);
    reportProblemView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    unitSettingsView.setOnClickListener(null);
    unitSettingsView = null;
    weatherWidgetsView.setOnClickListener(null);
    weatherWidgetsView = null;
  }
}
