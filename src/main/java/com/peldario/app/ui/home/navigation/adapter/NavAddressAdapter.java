/*
 * Lists addresses in rows whose root view is a TextView showing each address's name. Every row is
 * handed the click listener given to the adapter.
 */
package com.peldario.app.ui.home.navigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;

import java.util.List;

import unnamed.BaseViewHolder;
import unnamed.WeatherListAdapter;

/** The saved addresses listed in the navigation drawer; a tap goes to the drawer's listener. */
public class NavAddressAdapter extends WeatherListAdapter<Address, NavAddressAdapter.ViewHolder> {

    public NavAddressAdapter(Context context, List<Address> items, OnItemClickListener listener) {
        super(context, items);
        // Stored in the inherited field before any holder is created, because
        // onCreateItemViewHolder reads it for each new row.
        this.itemClickListener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_nav_address;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, inflateItemView(parent, viewType), itemClickListener);
    }

    public static class ViewHolder extends BaseViewHolder<Address> {

        public ViewHolder(Context context, View itemView, OnItemClickListener listener) {
            // The listener is wired through the base holder; the fourth argument is null.
            super(context, itemView, listener, null);
        }

        @Override
        public void bind(Address address) {
            // The item view is cast straight to TextView, so item_nav_address's root must be one.
            // A null or empty name, for example "", shows the current-location text instead.
            String name = address.getAddressName();
            ((TextView) itemView).setText(name == null || name.isEmpty() ? context.getString(R.string.txt_current_location) : name);
        }
    }
}
