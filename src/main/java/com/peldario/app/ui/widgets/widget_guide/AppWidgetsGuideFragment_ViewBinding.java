/*
 * Links AppWidgetsGuideFragment's view fields and click handlers to views in its inflated layout,
 * and undoes that on unbind. ButterKnife.bind builds this class for the fragment and returns it as
 * the Unbinder. The constructor looks up each required view by ID and assigns it to the fragment.
 * It also keeps the two clickable views so unbind can detach their listeners. unbind clears
 * everything and may run only once.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.peldario.app.ui.customviews.CirclePageIndicatorLockScreen;
import com.peldario.weather.forecast.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppWidgetsGuideFragment_ViewBinding implements Unbinder {

  public AppWidgetsGuideFragment target;

  public View viewNextPage;

  public View viewContainer;

  public AppWidgetsGuideFragment_ViewBinding(AppWidgetsGuideFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view has another type; the quoted
    // string names the field in that error.
    target.circlePager = Utils.findRequiredViewAsType(source, R.id.circle_pager, "field 'circlePager'", CirclePageIndicatorLockScreen.class);
    target.ivNextGuide = Utils.findRequiredViewAsType(source, R.id.iv_next_guide, "field 'ivNextGuide'", AppCompatImageView.class);
    target.pagerWidgetGuide = Utils.findRequiredViewAsType(source, R.id.pager_widget_guide, "field 'pagerWidgetGuide'", ViewPager.class);
    target.tvNextGuide = Utils.findRequiredViewAsType(source, R.id.tv_next_guide, "field 'tvNextGuide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_next_page, "method 'onNextGuide'");
    viewNextPage = view;
    // A debouncing listener drops clicks that come before the previous one has finished, so a fast
    // double tap is less likely to skip two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container, "method 'fakeClick'");
    viewContainer = view;
    // Giving the container a click listener makes it clickable, so it consumes taps that would
    // otherwise reach views behind it; fakeClick does nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fakeClick();
      }
    });
  }

  @Override
  public void unbind() {
    AppWidgetsGuideFragment target = this.target;
    // A second unbind throws, because the target has already been set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circlePager = null;
    target.ivNextGuide = null;
    target.pagerWidgetGuide = null;
    target.tvNextGuide = null;

    // Listeners are removed so the views no longer hold references back to the fragment.
    viewNextPage.setOnClickListener(null);
    viewNextPage = null;
    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
