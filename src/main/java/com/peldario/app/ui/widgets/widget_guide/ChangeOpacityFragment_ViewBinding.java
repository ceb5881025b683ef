/*
 * Links ChangeOpacityFragment's preview image and seek bar to views in the inflated layout. It
 * sends Apply button clicks to onApply and container clicks to fakeClick, and keeps both clickable
 * views so unbind can remove their listeners. unbind clears the fragment's fields and throws if
 * called twice.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangeOpacityFragment_ViewBinding implements Unbinder {

  public ChangeOpacityFragment target;

  public View viewContainer;

  public View viewApply;

  public ChangeOpacityFragment_ViewBinding(ChangeOpacityFragment target, View source) {
    this.target = target;

    View view;
    // A missing ID or a view of the wrong type throws here, and the quoted string names the field
    // in the message.
    target.ivBackgroundPreview = Utils.findRequiredViewAsType(source, R.id.iv_background_preview, "field 'ivBackgroundPreview'", ImageView.class);
    target.seekBarOpacity = Utils.findRequiredViewAsType(source, R.id.seek_bar_opacity, "field 'seekBarOpacity'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onApply'");
    viewApply = view;
    // Debouncing makes a rapid double tap less likely to save and show the toast twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container, "method 'fakeClick'");
    viewContainer = view;
    // The listener makes the container clickable, so it absorbs taps aimed at views behind it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fakeClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeOpacityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackgroundPreview = null;
    target.seekBarOpacity = null;

    // Detaching listeners before dropping the references leaves no path from the views back to the
    // fragment.
    viewApply.setOnClickListener(null);
    viewApply = null;
    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
