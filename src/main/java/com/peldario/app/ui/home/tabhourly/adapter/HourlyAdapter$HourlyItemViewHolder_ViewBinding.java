/*
 * Fills every bound view field of one HourlyAdapter.HourlyItemViewHolder from its row view by id,
 * and nulls them all again on unbind. Any row layout bound through this class must contain every
 * id listed, each with the view type given, or the lookup fails as soon as the binding is built.
 */
package com.peldario.app.ui.home.tabhourly.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import butterknife.internal.Utils;

public class HourlyAdapter$HourlyItemViewHolder_ViewBinding implements Unbinder {
  public HourlyAdapter.HourlyItemViewHolder target;

  public HourlyAdapter$HourlyItemViewHolder_ViewBinding(HourlyAdapter.HourlyItemViewHolder target,
      View source) {
    // Keeping target lets unbind clear the same holder later without being handed it again.
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.ivWeather, "field 'ivWeather'", ImageView.class);
    // Field names do not always match ids, and the id decides which view lands in the field, e.g.
    // llDetailButton takes ll_detail_weather_item and tvDateHour takes tvDateHourly.
    target.llDetailButton = Utils.findRequiredViewAsType(source, R.id.ll_detail_weather_item, "field 'llDetailButton'", LinearLayout.class);
    target.llTemperature = Utils.findRequiredViewAsType(source, R.id.llTemperature, "field 'llTemperature'", LinearLayout.class);
    target.tvChanceOfRain = Utils.findRequiredViewAsType(source, R.id.tv_chance_of_rain, "field 'tvChanceOfRain'", TextView.class);
    target.tvCloudCover = Utils.findRequiredViewAsType(source, R.id.tvCloudCover, "field 'tvCloudCover'", TextView.class);
    target.tvDateHour = Utils.findRequiredViewAsType(source, R.id.tvDateHourly, "field 'tvDateHour'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvDewPoit = Utils.findRequiredViewAsType(source, R.id.tvDewPoint, "field 'tvDewPoit'", TextView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tvHumidity, "field 'tvHumidity'", TextView.class);
    target.tvMoonPhases = Utils.findRequiredViewAsType(source, R.id.tv_moon_phases, "field 'tvMoonPhases'", TextView.class);
    target.tvOzone = Utils.findRequiredViewAsType(source, R.id.tv_ozone, "field 'tvOzone'", TextView.class);
    target.tvPrecipitation = Utils.findRequiredViewAsType(source, R.id.tvPrecipitation, "field 'tvPrecipitation'", TextView.class);
    target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tvPressure, "field 'tvPressure'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary_item, "field 'tvSummary'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    target.tvTimeHour = Utils.findRequiredViewAsType(source, R.id.tvTimeHour, "field 'tvTimeHour'", TextView.class);
    target.tvTypeTemperature = Utils.findRequiredViewAsType(source, R.id.tvTypeTemperature, "field 'tvTypeTemperature'", TextView.class);
    target.tvUVIndex = Utils.findRequiredViewAsType(source, R.id.tv_uv_index, "field 'tvUVIndex'", TextView.class);
    // tvWindChill reads R.id.tvWillChill, tvWindDect reads R.id.tvWindDrect and tvWindSpeed on the
    // next line reads R.id.tvWidSpeed, so renaming a field or an id means changing this mapping
    // too.
    target.tvWindChill = Utils.findRequiredViewAsType(source, R.id.tvWillChill, "field 'tvWindChill'", TextView.class);
    target.tvWindDect = Utils.findRequiredViewAsType(source, R.id.tvWindDrect, "field 'tvWindDect'", TextView.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tvWidSpeed, "field 'tvWindSpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    HourlyAdapter.HourlyItemViewHolder target = this.target;
    // Clearing target first makes any later unbind throw rather than null the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // lineView and viewType are not touched here; the view holder's own constructor sets them.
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
