/*
 * Connects SearchLocationActivity to its layout. The constructor looks up each required view in
 * source and assigns it to the activity's fields. It also attaches debounced click listeners that
 * call onClickLoadAddressOnServer from the recent-search label and onClickCancelSearch from the
 * close icon. unbind reverses this by nulling the activity's fields and removing both listeners,
 * and it may run only once; a second call throws IllegalStateException.
 */
package com.peldario.app.ui.locations.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchLocationActivity_ViewBinding implements Unbinder {

  public SearchLocationActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners; the close icon has no
   * field on the activity.
   */
  public View viewRecentAddressSearched;

  public View viewClose;

  public SearchLocationActivity_ViewBinding(final SearchLocationActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_location, "field 'etSearch'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.lnl_search_container, "field 'rootContainer'", LinearLayout.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    // The label is looked up once and used both as a field and as a click target, and the
    // description names both uses for the error raised if it is missing.
    view = Utils.findRequiredView(source, R.id.tv_recent_address_searched, "field 'tvRecentAddressSearched' and method 'onClickLoadAddressOnServer'");
    target.tvRecentAddressSearched = Utils.castView(view, R.id.tv_recent_address_searched, "field 'tvRecentAddressSearched'", TextView.class);
    viewRecentAddressSearched = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoadAddressOnServer();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickCancelSearch'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SearchLocationActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before nulling the fields makes any later call fail at the check above.
    this.target = null;

    target.etSearch = null;
    target.progressBar = null;
    target.rootContainer = null;
    target.rvAddress = null;
    target.tvRecentAddressSearched = null;

    viewRecentAddressSearched.setOnClickListener(null);
    viewRecentAddressSearched = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
