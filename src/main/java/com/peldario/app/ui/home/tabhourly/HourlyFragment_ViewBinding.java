/*
 * Connects HourlyFragment's rvHour field to the view with id rvHour inside a given root view, and
 * clears that field again on unbind.
 */
package com.peldario.app.ui.home.tabhourly;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import butterknife.internal.Utils;

public class HourlyFragment_ViewBinding implements Unbinder {
  public HourlyFragment target;

  public HourlyFragment_ViewBinding(HourlyFragment target, View source) {
    this.target = target;

    target.rvHour = Utils.findRequiredViewAsType(source, R.id.rvHour, "field 'rvHour'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HourlyFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHour = null;
  }
}
