/*
 * Binds the radar fragment's views and clicks. The constructor finds each required view in the
 * source layout, casts it into the fragment's field, and routes four clickable views to
 * fragment.onClick through debouncing listeners. unbind reverses this by nulling the fragment
 * fields and clearing those listeners, and may run only once.
 */
package com.peldario.app.ui.home.tabRadar;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peldario.app.ui.radar.BubbleSeekBar;
import com.peldario.app.ui.radar.RadarScanView;
import com.peldario.weather.forecast.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TabRadarFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the bindings as already released.
   */
  public TabRadarFragment target;

  /**
   * Clickable views are kept here, apart from the fragment fields, so unbind can remove their
   * listeners.
   */
  public View ivDropMenuView;

  public View frDropMenuRadarView;

  public View reloadIconView;

  public View reloadButtonView;

  public TabRadarFragment_ViewBinding(final TabRadarFragment fragment, View source) {
    this.target = fragment;

    View view;
    // findRequiredView throws with the given description if the id is missing, so a layout lacking
    // any of these views fails here rather than later.
    view = Utils.findRequiredView(source, R.id.iv_drop_menu, "field 'ivDropMenu' and method 'onClick'");
    fragment.ivDropMenu = Utils.castView(view, R.id.iv_drop_menu, "field 'ivDropMenu'", ImageView.class);
    this.ivDropMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.rllContentRadar = Utils.findRequiredViewAsType(source, R.id.rl_content_radar, "field 'rllContentRadar'", RelativeLayout.class);
    fragment.tvTypeRadar = Utils.findRequiredViewAsType(source, R.id.tv_type_radar, "field 'tvTypeRadar'", TextView.class);
    fragment.webRadar = Utils.findRequiredViewAsType(source, R.id.web_view_radar, "field 'webRadar'", WebView.class);
    fragment.mRlLoadingLayout = Utils.findRequiredViewAsType(source, R.id.rl_loading_layout, "field 'mRlLoadingLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fr_drop_menu_radar, "field 'frDropMenuRadar' and method 'onClick'");
    fragment.frDropMenuRadar = Utils.castView(view, R.id.fr_drop_menu_radar, "field 'frDropMenuRadar'", FrameLayout.class);
    this.frDropMenuRadarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.mRlLoadingRadar = Utils.findRequiredViewAsType(source, R.id.radarScanView, "field 'mRlLoadingRadar'", RadarScanView.class);
    fragment.ivPlayForecast = Utils.findRequiredViewAsType(source, R.id.iv_radar_forecast_status, "field 'ivPlayForecast'", ImageView.class);
    fragment.seekBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_radar_timestamp, "field 'seekBar'", BubbleSeekBar.class);
    // The reload icon and button get listeners only; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.iv_radar_reload, "method 'onClick'");
    this.reloadIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_radar_reload, "method 'onClick'");
    this.reloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TabRadarFragment target = this.target;
    // A second unbind throws instead of clearing the fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDropMenu = null;
    target.rllContentRadar = null;
    target.tvTypeRadar = null;
    target.webRadar = null;
    target.mRlLoadingLayout = null;
    target.frDropMenuRadar = null;
    target.mRlLoadingRadar = null;
    target.ivPlayForecast = null;
    target.seekBar = null;

    // Listeners are cleared so the views no longer hold a reference to the fragment.
    this.ivDropMenuView.setOnClickListener(null);
    this.ivDropMenuView = null;
    this.frDropMenuRadarView.setOnClickListener(null);
    this.frDropMenuRadarView = null;
    this.reloadIconView.setOnClickListener(null);
    this.reloadIconView = null;
    this.reloadButtonView.setOnClickListener(null);
    this.reloadButtonView = null;
  }
}
