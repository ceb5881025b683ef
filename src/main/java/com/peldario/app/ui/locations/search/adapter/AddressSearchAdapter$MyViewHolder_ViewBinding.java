/*
 * Binds the address TextView of an AddressSearchAdapter row into its view holder and sets that
 * field back to null on unbind; unbinding twice throws IllegalStateException.
 */
package com.peldario.app.ui.locations.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import butterknife.internal.Utils;

public class AddressSearchAdapter$MyViewHolder_ViewBinding implements Unbinder {

  public AddressSearchAdapter.MyViewHolder target;

  public AddressSearchAdapter$MyViewHolder_ViewBinding(AddressSearchAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Fails if the row layout has no tv_address or if that view is not a TextView.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressSearchAdapter.MyViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvAddress = null;
  }
}
