package com.peldario.app.ui.home.tabhourly.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import unnamed.ViewBindingUtils;

/**
 * Looks up each view by id in whichever item layout was inflated. Both layouts the adapter uses
 * must declare all of these ids.
 */
public class HourlyAdapter$HourlyItemViewHolder_ViewBinding implements Unbinder {
  public HourlyAdapter.HourlyItemViewHolder target;

  /**
   * lineView and viewType are not bound here; the holder's constructor handles them.
   */
  public HourlyAdapter$HourlyItemViewHolder_ViewBinding(HourlyAdapter.HourlyItemViewHolder target,
      View source) {
    this.target = target;

    target.ivWeather = ViewBindingUtils.findRequiredView(source, R.id.ivWeather, "field 'ivWeather'", ImageView.class);
    // Several ids differ from their field names, such as tvDateHourly, tvWillChill and tvWidSpeed.
    // The ids have to match the layouts, not the fields.
    target.llDetailButton = ViewBindingUtils.findRequiredView(source, R.id.ll_detail_weather_item, "field 'llDetailButton'", LinearLayout.class);
    target.llTemperature = ViewBindingUtils.findRequiredView(source, R.id.llTemperature, "field 'llTemperature'", LinearLayout.class);
    target.tvChanceOfRain = ViewBindingUtils.findRequiredView(source, R.id.tv_chance_of_rain, "field 'tvChanceOfRain'", TextView.class);
    target.tvCloudCover = ViewBindingUtils.findRequiredView(source, R.id.tvCloudCover, "field 'tvCloudCover'", TextView.class);
    target.tvDateHour = ViewBindingUtils.findRequiredView(source, R.id.tvDateHourly, "field 'tvDateHour'", TextView.class);
    target.tvDay = ViewBindingUtils.findRequiredView(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvDewPoit = ViewBindingUtils.findRequiredView(source, R.id.tvDewPoint, "field 'tvDewPoit'", TextView.class);
    target.tvHumidity = ViewBindingUtils.findRequiredView(source, R.id.tvHumidity, "field 'tvHumidity'", TextView.class);
    target.tvMoonPhases = ViewBindingUtils.findRequiredView(source, R.id.tv_moon_phases, "field 'tvMoonPhases'", TextView.class);
    target.tvOzone = ViewBindingUtils.findRequiredView(source, R.id.tv_ozone, "field 'tvOzone'", TextView.class);
    target.tvPrecipitation = ViewBindingUtils.findRequiredView(source, R.id.tvPrecipitation, "field 'tvPrecipitation'", TextView.class);
    target.tvPressure = ViewBindingUtils.findRequiredView(source, R.id.tvPressure, "field 'tvPressure'", TextView.class);
    target.tvSummary = ViewBindingUtils.findRequiredView(source, R.id.tv_summary_item, "field 'tvSummary'", TextView.class);
    target.tvTemperature = ViewBindingUtils.findRequiredView(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    target.tvTimeHour = ViewBindingUtils.findRequiredView(source, R.id.tvTimeHour, "field 'tvTimeHour'", TextView.class);
    target.tvTypeTemperature = ViewBindingUtils.findRequiredView(source, R.id.tvTypeTemperature, "field 'tvTypeTemperature'", TextView.class);
    target.tvUVIndex = ViewBindingUtils.findRequiredView(source, R.id.tv_uv_index, "field 'tvUVIndex'", TextView.class);
    target.tvWindChill = ViewBindingUtils.findRequiredView(source, R.id.tvWillChill, "field 'tvWindChill'", TextView.class);
    target.tvWindDect = ViewBindingUtils.findRequiredView(source, R.id.tvWindDrect, "field 'tvWindDect'", TextView.class);
    target.tvWindSpeed = ViewBindingUtils.findRequiredView(source, R.id.tvWidSpeed, "field 'tvWindSpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    HourlyAdapter.HourlyItemViewHolder target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, a bind() call would throw NullPointerException, because bind() uses these views
    // without null checks.
    target.ivWeather = null;
    target.llDetailButton = null;
    target.llTemperature = null;
    target.tvChanceOfRain = null;
    target.tvCloudCover = null;
    target.tvDateHour = null;
    target.tvDay = null;
    target.tvDewPoit = null;
    target.tvHumidity = null;
    target.tvMoonPhases = null;
    target.tvOzone = null;
    target.tvPrecipitation = null;
    target.tvPressure = null;
    target.tvSummary = null;
    target.tvTemperature = null;
    target.tvTimeHour = null;
    target.tvTypeTemperature = null;
    target.tvUVIndex = null;
    target.tvWindChill = null;
    target.tvWindDect = null;
    target.tvWindSpeed = null;
  }
}
