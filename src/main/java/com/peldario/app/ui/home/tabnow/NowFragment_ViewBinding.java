/*
 * Wires the Now tab's fragment fields to views looked up in a root view, and attaches debounced
 * click handlers that call the fragment's methods. Each lookup fails fast if the id is missing or
 * the view has another type. unbind reverses all of it, clearing the fragment's fields and the
 * listeners, and may run only once.
 */
package com.peldario.app.ui.home.tabnow;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.peldario.weather.forecast.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the Now tab's views and click handlers from its root view (R.layout.fragment_now) and releases them in unbind. */
public class NowFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are being filled. It is set to null in unbind, which is what makes a
   * second unbind throw.
   */
  public NowFragment target;

  /**
   * These fields keep the seven clickable views, so unbind can remove their listeners without
   * looking them up again.
   */
  public View ivRateView;

  public View ivGiftHomeView;

  public View lnlDetailCurrentlyView;

  public View lnlDetailWeatherView;

  public View ivLockScreenView;

  public View ivWarningAutoStartManagerView;

  public View ivShareView;

  /**
   * Must run after the fragment's view exists, with source as its root. Every id below has to
   * exist in that view, or construction throws.
   */
  public NowFragment_ViewBinding(final NowFragment fragment, View source) {
    this.target = fragment;

    View view;
    // Throws IllegalStateException naming this description when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.ivRate, "field 'ivRate' and method 'onClickRate'");
    // Checks the found view against the field's type and fails with the description if it does not
    // match.
    fragment.ivRate = Utils.castView(view, R.id.ivRate, "field 'ivRate'", ImageView.class);
    this.ivRateView = view;
    // The debounce drops a click that arrives before the main thread has handled the previous one,
    // so a double tap calls onClickRate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickRate();
      }
    });
    // Views that are only read or updated, with no handler attached, are found and cast in one
    // step.
    fragment.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
    fragment.tvHourType = Utils.findRequiredViewAsType(source, R.id.tvHourType, "field 'tvHourType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivGiftHome, "field 'ivGiftHome' and method 'onClickGift'");
    fragment.ivGiftHome = Utils.castView(view, R.id.ivGiftHome, "field 'ivGiftHome'", ImageView.class);
    this.ivGiftHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickGift();
      }
    });
    // The field types must match the layout's classes exactly, because a mismatch throws here,
    // while the fragment is created.
    fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    fragment.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    fragment.ivWeatherHome = Utils.findRequiredViewAsType(source, R.id.ivWeatherHome, "field 'ivWeatherHome'", ImageView.class);
    fragment.tvMinTemperature = Utils.findRequiredViewAsType(source, R.id.tvMinTemperature, "field 'tvMinTemperature'", TextView.class);
    fragment.tvMaxTemperature = Utils.findRequiredViewAsType(source, R.id.tvMaxTemperature, "field 'tvMaxTemperature'", TextView.class);
    fragment.tvCloudCoverHome = Utils.findRequiredViewAsType(source, R.id.tvCloudCoverHome, "field 'tvCloudCoverHome'", TextView.class);
    fragment.tvHumidityHome = Utils.findRequiredViewAsType(source, R.id.tvHumidityHome, "field 'tvHumidityHome'", TextView.class);
    fragment.tvMoonPhasesHome = Utils.findRequiredViewAsType(source, R.id.tvMoonPhasesHome, "field 'tvMoonPhasesHome'", TextView.class);
    fragment.ivMoonPhasesHome = Utils.findRequiredViewAsType(source, R.id.ivMoonPhasesHome, "field 'ivMoonPhasesHome'", ImageView.class);
    fragment.tvDewPointHome = Utils.findRequiredViewAsType(source, R.id.tvDewPointHome, "field 'tvDewPointHome'", TextView.class);
    fragment.tvWindchillHome = Utils.findRequiredViewAsType(source, R.id.tvWindchillHome, "field 'tvWindchillHome'", TextView.class);
    fragment.tvWind = Utils.findRequiredViewAsType(source, R.id.tvWind, "field 'tvWind'", TextView.class);
    fragment.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tvWindSpeed, "field 'tvWindSpeed'", TextView.class);
    fragment.tvChanceOfRainHome = Utils.findRequiredViewAsType(source, R.id.tvChanceOfRainHome, "field 'tvChanceOfRainHome'", TextView.class);
    fragment.tvPrecipitationHome = Utils.findRequiredViewAsType(source, R.id.tvPrecipitationHome, "field 'tvPrecipitationHome'", TextView.class);
    fragment.ivPrecipType = Utils.findRequiredViewAsType(source, R.id.ivPrecipType, "field 'ivPrecipType'", ImageView.class);
    fragment.tvUVIndexHome = Utils.findRequiredViewAsType(source, R.id.tvUVIndexHome, "field 'tvUVIndexHome'", TextView.class);
    fragment.tvPressureHome = Utils.findRequiredViewAsType(source, R.id.tvPressureHome, "field 'tvPressureHome'", TextView.class);
    fragment.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    fragment.hsvHourly = Utils.findRequiredViewAsType(source, R.id.hsvHourly, "field 'hsvHourly'", HorizontalScrollView.class);
    fragment.hsvDaily = Utils.findRequiredViewAsType(source, R.id.hsvDaily, "field 'hsvDaily'", HorizontalScrollView.class);
    fragment.rvHourly = Utils.findRequiredViewAsType(source, R.id.rvHourly, "field 'rvHourly'", RecyclerView.class);
    // The layout must hold an MPAndroidChart LineChart under this id.
    fragment.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    fragment.rvDaily = Utils.findRequiredViewAsType(source, R.id.rvDaily, "field 'rvDaily'", RecyclerView.class);
    fragment.rvChartDaily = Utils.findRequiredViewAsType(source, R.id.rvChartDaily, "field 'rvChartDaily'", RecyclerView.class);
    fragment.tvSunriseHome = Utils.findRequiredViewAsType(source, R.id.tvSunriseHome, "field 'tvSunriseHome'", TextView.class);
    fragment.tvSunsetHome = Utils.findRequiredViewAsType(source, R.id.tvSunsetHome, "field 'tvSunsetHome'", TextView.class);
    fragment.rllHourly = Utils.findRequiredViewAsType(source, R.id.rllHourly, "field 'rllHourly'", RelativeLayout.class);
    fragment.rllShare = Utils.findRequiredViewAsType(source, R.id.rllShare, "field 'rllShare'", RelativeLayout.class);
    fragment.lnlCurrently = Utils.findRequiredViewAsType(source, R.id.lnlCurrently, "field 'lnlCurrently'", LinearLayout.class);
    fragment.lnlWeatherDetails = Utils.findRequiredViewAsType(source, R.id.lnlWeatherDetails, "field 'lnlWeatherDetails'", LinearLayout.class);
    // The detail panels are fields and click targets at once, so they follow the find, cast and
    // listen pattern.
    view = Utils.findRequiredView(source, R.id.lnlDetailCurrently, "field 'lnlDetailCurrently' and method 'onClickWeatherDetailCurrent'");
    fragment.lnlDetailCurrently = Utils.castView(view, R.id.lnlDetailCurrently, "field 'lnlDetailCurrently'", LinearLayout.class);
    this.lnlDetailCurrentlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickWeatherDetailCurrent();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnlDetailWeather, "field 'lnlDetailWeather' and method 'onClickWeatherDetail'");
    fragment.lnlDetailWeather = Utils.castView(view, R.id.lnlDetailWeather, "field 'lnlDetailWeather'", LinearLayout.class);
    this.lnlDetailWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickWeatherDetail();
      }
    });
    fragment.tvTypeTemperature = Utils.findRequiredViewAsType(source, R.id.tvTypeTemperature, "field 'tvTypeTemperature'", TextView.class);
    fragment.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // The lock-screen icon opens the fragment's lock-screen action.
    view = Utils.findRequiredView(source, R.id.ivLockScreen, "field 'ivLockScreen' and method 'onClickLockScreen'");
    fragment.ivLockScreen = Utils.castView(view, R.id.ivLockScreen, "field 'ivLockScreen'", ImageView.class);
    this.ivLockScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickLockScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWarningAutoStartManager, "field 'ivWarningAutoStartManager' and method 'showDialogAutoStartManager'");
    // Cast to AppCompatImageView rather than ImageView, so the layout must declare this class or a
    // subclass of it.
    fragment.ivWarningAutoStartManager = Utils.castView(view, R.id.ivWarningAutoStartManager, "field 'ivWarningAutoStartManager'", AppCompatImageView.class);
    this.ivWarningAutoStartManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.showDialogAutoStartManager();
      }
    });
    // Bound only to a method: the fragment has no ivShare field, so unbind has only a listener to
    // clear here.
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onClickShare'");
    // Kept so unbind can detach the share listener.
    this.ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickShare();
      }
    });
  }

  /**
   * Call once, when the fragment's view is destroyed.
   */
  @Override
  public void unbind() {
    NowFragment target = this.target;
    // A second call fails loudly instead of silently nulling fields that may already belong to a
    // newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above holds even if something below throws.
    this.target = null;

    // Nulled so the fragment holds no destroyed views after its view is gone.
    target.ivRate = null;
    target.tvHour = null;
    target.tvHourType = null;
    target.ivGiftHome = null;
    target.swipeRefreshLayout = null;
    target.tvSummary = null;
    target.tvTemperature = null;
    target.ivWeatherHome = null;
    target.tvMinTemperature = null;
    target.tvMaxTemperature = null;
    target.tvCloudCoverHome = null;
    target.tvHumidityHome = null;
    target.tvMoonPhasesHome = null;
    target.ivMoonPhasesHome = null;
    target.tvDewPointHome = null;
    target.tvWindchillHome = null;
    target.tvWind = null;
    target.tvWindSpeed = null;
    target.tvChanceOfRainHome = null;
    target.tvPrecipitationHome = null;
    target.ivPrecipType = null;
    target.tvUVIndexHome = null;
    target.tvPressureHome = null;
    target.nestedScrollView = null;
    target.hsvHourly = null;
    target.hsvDaily = null;
    target.rvHourly = null;
    target.lineChart = null;
    target.rvDaily = null;
    target.rvChartDaily = null;
    target.tvSunriseHome = null;
    target.tvSunsetHome = null;
    target.rllHourly = null;
    target.rllShare = null;
    target.lnlCurrently = null;
    target.lnlWeatherDetails = null;
    target.lnlDetailCurrently = null;
    target.lnlDetailWeather = null;
    target.tvTypeTemperature = null;
    target.tvDate = null;
    target.ivLockScreen = null;
    target.ivWarningAutoStartManager = null;

    // Each anonymous listener holds the fragment, so it is removed before the reference to its
    // view is dropped.
    this.ivRateView.setOnClickListener(null);
    this.ivRateView = null;
    this.ivGiftHomeView.setOnClickListener(null);
    this.ivGiftHomeView = null;
    this.lnlDetailCurrentlyView.setOnClickListener(null);
    this.lnlDetailCurrentlyView = null;
    this.lnlDetailWeatherView.setOnClickListener(null);
    this.lnlDetailWeatherView = null;
    this.ivLockScreenView.setOnClickListener(null);
    this.ivLockScreenView = null;
    this.ivWarningAutoStartManagerView.setOnClickListener(null);
    this.ivWarningAutoStartManagerView = null;
    // Share has no fragment field to null; only its listener and the view held here are cleared.
    this.ivShareView.setOnClickListener(null);
    this.ivShareView = null;
  }
}
