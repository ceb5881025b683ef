/*
 * Shows address search results as a list with one item_search_address row per AddressComponent.
 * The part of each formatted address that matches the current query is drawn bold and white. The
 * activity sets searchQuery through setSearchQuery before replacing the items. Each row holder
 * reads that field from the enclosing adapter when it binds, so rows use whatever query is current
 * at bind time. The listener given to the constructor is passed on to every view holder.
 */
package com.peldario.app.ui.locations.search.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.search.AddressComponent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BaseItemViewHolder;
import unnamed.WeatherListAdapter;

public class AddressSearchAdapter extends
    WeatherListAdapter<AddressComponent, AddressSearchAdapter.MyViewHolder> {

  public WeatherListAdapter.OnItemClickListener listener;

  public String searchQuery;

  public AddressSearchAdapter(Context context, List<AddressComponent> items,
      WeatherListAdapter.OnItemClickListener listener, String searchQuery) {
    super(context, items);
    this.listener = listener;
    this.searchQuery = searchQuery;
  }

  public void setSearchQuery(String query) {
    this.searchQuery = query;
  }

  /**
   * Every row uses the same layout, so viewType only matters to inflateItemView.
   */
  @Override
  public MyViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return new MyViewHolder(context, inflateItemView(parent, viewType), listener);
  }

  @Override
  public int getItemLayoutId(int position) {
    return R.layout.item_search_address;
  }

  /**
   * An inner, non-static class, so bind can read the adapter's current searchQuery.
   */
  public class MyViewHolder extends BaseItemViewHolder<AddressComponent> {

    public TextView tvAddress;

    public MyViewHolder(Context context, View itemView, WeatherListAdapter.OnItemClickListener listener) {
      super(context, itemView, listener, null);
    }

    @Override
    public void bind(AddressComponent model) {
      // A null model leaves the row showing whatever text it had from its previous binding.
      if (model != null) {
        if (searchQuery != null && !searchQuery.isEmpty()) {
          // Matching ignores case, runs on the address as shown and finds only the first
          // occurrence. For example, query "ha" in "Hanoi" gives start 0 and end 2, so "Ha" is
          // styled.
          Matcher match = Pattern.compile(Pattern.quote(searchQuery),
              Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(model.formatted_address);
          int start = match.find() ? match.start() : -1;
          int end = start + searchQuery.length();
          if (start != -1) {
            Spannable spanText = new SpannableString(model.formatted_address);
            // A single empty state set matches every state, so the highlight is white whatever the
            // view's state.
            ColorStateList myColorStateList = new ColorStateList(
                new int[][]{
                    new int[]{}
                },
                new int[]{
                    Color.WHITE
                }
            );
            // Bold style, a size of -1 that leaves the text size unchanged, and no link color,
            // applied from start up to but not including end.
            spanText.setSpan(new TextAppearanceSpan(null,
                Typeface.BOLD, -1,
                myColorStateList, null), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAddress.setText(spanText);
          } else {
            tvAddress.setText(model.formatted_address);
          }
        } else {
          tvAddress.setText(model.formatted_address);
        }
      }
    }

  }

}
