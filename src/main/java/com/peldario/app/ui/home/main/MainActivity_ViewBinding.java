/*
 * Binds MainActivity's annotated view fields to views under a given root and wires clicks on the
 * location button and title, following ButterKnife's Unbinder contract. The constructor looks up
 * each required view by id, casts it to the field's type and assigns it into the target. It keeps
 * the two clickable views so unbind can detach their listeners. unbind clears the target and every
 * bound field, and calling it a second time throws.
 */
package com.peldario.app.ui.home.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.peldario.app.ui.customviews.NonSwipeViewPager;
import com.peldario.weather.forecast.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View viewSource;

  public View viewSource1;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A lookup throws when an id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'flProgress'", FrameLayout.class);
    target.ivBackGroundHome = Utils.findRequiredViewAsType(source, R.id.ivHome, "field 'ivBackGroundHome'", ImageView.class);
    // The view is fetched untyped first so the same instance can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.ivLocation, "field 'ivLocation' and method 'onClickLocation'");
    target.ivLocation = Utils.castView(view, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    viewSource = view;
    // Clicks reach onClickLocation only through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocation();
      }
    });
    target.rllSplash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rllSplash'", RelativeLayout.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClickTitle'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", NonSwipeViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind find null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, marqueeRunnable's null check skips the title work after
    // unbinding.
    target.drawerLayout = null;
    target.flProgress = null;
    target.ivBackGroundHome = null;
    target.ivLocation = null;
    target.rllSplash = null;
    target.smartTabLayout = null;
    target.toolbar = null;
    target.tvNoData = null;
    target.tvTitle = null;
    target.viewPager = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
