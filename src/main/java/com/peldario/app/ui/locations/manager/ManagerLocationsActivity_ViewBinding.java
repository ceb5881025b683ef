/*
 * Butter Knife binding that looks up the activity's views in the inflated layout and stores them
 * in the activity's public fields. It also sends clicks on the delete icon, the select icon and
 * the add-location row to the matching click methods. The three clickable views are kept so unbind
 * can detach their listeners. unbind may run only once; it clears every view field it set on the
 * activity.
 */
package com.peldario.app.ui.locations.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ManagerLocationsActivity_ViewBinding implements Unbinder {
  public ManagerLocationsActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the same holds for the two fields
   * below.
   */
  public View deleteLocationView;

  public View selectLocationView;

  public View addLocationView;

  public ManagerLocationsActivity_ViewBinding(final ManagerLocationsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_delete_location, "field 'ivDeleteLocation' and method 'onClickDeleteImage'");
    target.ivDeleteLocation = Utils.castView(view, R.id.iv_delete_location, "field 'ivDeleteLocation'", ImageView.class);
    deleteLocationView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a quick double tap runs onClickDeleteImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_location, "field 'ivSelectLocation' and method 'onClickSelectImage'");
    target.ivSelectLocation = Utils.castView(view, R.id.iv_select_location, "field 'ivSelectLocation'", ImageView.class);
    selectLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectImage();
      }
    });
    target.rvMyLocation = Utils.findRequiredViewAsType(source, R.id.rv_my_location, "field 'rvMyLocation'", RecyclerView.class);
    target.tgCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tg_current_location, "field 'tgCurrentLocation'", ToggleButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_edit, "field 'toolbar'", Toolbar.class);
    // The add-location row has no field on the activity, only a click handler, so it is looked up
    // without a cast.
    view = Utils.findRequiredView(source, R.id.ll_add_location, "method 'onClickAddLocation'");
    addLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLocation();
      }
    });
  }

  @Override
  public void unbind() {
    ManagerLocationsActivity target = this.target;
    // A second unbind throws instead of clearing again, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeleteLocation = null;
    target.ivSelectLocation = null;
    target.rvMyLocation = null;
    target.tgCurrentLocation = null;
    target.toolbar = null;

    deleteLocationView.setOnClickListener(null);
    deleteLocationView = null;
    selectLocationView.setOnClickListener(null);
    selectLocationView = null;
    addLocationView.setOnClickListener(null);
    addLocationView = null;
  }
}
