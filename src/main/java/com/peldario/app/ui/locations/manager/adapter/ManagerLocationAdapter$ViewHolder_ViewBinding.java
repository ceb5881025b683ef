/*
 * Butter Knife binding for one location row: it fills the holder's delete icon, row container and
 * name text from the row view. On unbind it clears them, and it throws if unbind is called a
 * second time.
 */
package com.peldario.app.ui.locations.manager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import butterknife.internal.Utils;

public class ManagerLocationAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ManagerLocationAdapter.ViewHolder holder;

  public ManagerLocationAdapter$ViewHolder_ViewBinding(ManagerLocationAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws if the row layout lacks the id, so a layout mismatch fails when the
    // holder is built rather than later as a null field.
    holder.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    holder.llMyLocation = Utils.findRequiredViewAsType(source, R.id.ll_my_location, "field 'llMyLocation'", LinearLayout.class);
    holder.tvInfoLocation = Utils.findRequiredViewAsType(source, R.id.tvInfoLocation, "field 'tvInfoLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    ManagerLocationAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivDelete = null;
    holder.llMyLocation = null;
    holder.tvInfoLocation = null;
  }
}
