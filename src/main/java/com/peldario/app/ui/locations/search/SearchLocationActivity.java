/*
 * Provides an address search screen in which each edit of the search field goes to the presenter,
 * and the overriding view methods show loading, toggle the recent-search label, fill the result
 * list or close the screen. The address field holds the latest query. The text watcher, the search
 * key, the label click and showAddressResults all read or write it, and showAddressResults also
 * hands it to the adapter for highlighting. A global layout listener keeps keyboardVisible
 * current, and onClickCancelSearch uses it to pick between clearing the text, hiding the keyboard
 * and going back. Tapping a result hides the keyboard and passes that item to the presenter
 * shortly after.
 */
package com.peldario.app.ui.locations.search;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldario.app.ui.base.mvp.core.activity.MVPActivity;
import com.peldario.app.ui.locations.search.adapter.AddressSearchAdapter;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.search.AddressComponent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressSearchPresenter;
import unnamed.AddressSearchView;
import unnamed.ActivityPresenter;
import unnamed.KeyboardUtils;
import unnamed.SearchContract;
import unnamed.WeatherListAdapter;
import unnamed.AppUtils;

public class SearchLocationActivity extends MVPActivity<SearchContract> implements
    AddressSearchView, WeatherListAdapter.OnItemClickListener {

  /**
   * These view fields are assigned by SearchLocationActivity_ViewBinding and set back to null by
   * its unbind, which is why several callbacks below check them for null.
   */
  public EditText etSearch;
  public TextView tvRecentAddressSearched;
  public ProgressBar progressBar;
  public RecyclerView rvAddress;
  public AddressSearchAdapter adapter;
  /**
   * Read from a resource in initViews; the layout listener treats a root-to-container height
   * difference above this value as an open keyboard.
   */
  public int keyboardHeight;
  public LinearLayout rootContainer;
  /**
   * Starts as null, so the adapter is created with no query and highlights nothing until
   * showAddressResults gives it one.
   */
  public String address;
  public boolean keyboardVisible = false;

  @Override
  public int getLayoutId() {
    return R.layout.activity_search_location;
  }

  @Override
  public void showKeyboard() {
    // The Handler uses the current thread's Looper, and the request runs 250 ms later; the null
    // check covers the binding having been cleared by then.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (etSearch != null) {
          etSearch.requestFocus();
          KeyboardUtils.showKeyboard(etSearch);
        }
      }
    }, 250);
  }

  @Override
  public void initViews() {
    // The recycler view is set up before the listeners because the text watcher calls
    // adapter.clear(), which needs adapter to exist.
    setupRecyclerView();
    setupSearchListeners();
    setupGlobalLayoutListener();
    keyboardHeight = getResources().getInteger(R.integer.height_keyboard);
    showKeyboard();
  }

  @Override
  public Class<? extends ActivityPresenter> getPresenterClass() {
    return AddressSearchPresenter.class;
  }

  /**
   * Lắng nghe thay đổi size để check hiển thị keyboard
   */
  public final void setupGlobalLayoutListener() {
    rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (rootContainer != null && rootContainer.getRootView() != null) {
          // For example, a root view of 2000 and a container of 1200 give 800, which is above a
          // threshold of 500 and sets keyboardVisible to true.
          int heightDiff = rootContainer.getRootView().getHeight() - rootContainer.getHeight();
          keyboardVisible = heightDiff > keyboardHeight;
        }
      }
    });
  }

  public final void setupRecyclerView() {
    List<AddressComponent> addressComponents = new ArrayList<>();
    // The adapter starts with an empty mutable list and the current address as its query. This
    // activity serves as both the context and the item-click listener.
    adapter = new AddressSearchAdapter(
        this,
        addressComponents,
        this,
        address
    );
    rvAddress.setLayoutManager(new LinearLayoutManager(this));
    rvAddress.setItemAnimator(new DefaultItemAnimator());
    rvAddress.setAdapter(adapter);
    tvRecentAddressSearched.setVisibility(View.GONE);
  }

  public final void setupSearchListeners() {
    etSearch.addTextChangedListener(new TextWatcher() {

      @Override
      public void afterTextChanged(Editable s) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change starts a search. Non-empty text is trimmed; empty text also hides the
        // recent label and clears the list, and replaces a query still waiting to be searched.
        address = etSearch.getText().toString();
        if (TextUtils.isEmpty(address)) {
          tvRecentAddressSearched.setVisibility(View.GONE);
          adapter.clear();
        } else {
          address = address.trim();
        }
        getPresenter().onQueryChanged(address);
      }
    });

    etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed. Returning false for other actions leaves
        // them to default handling, and the query sent is the trimmed text stored by the text
        // watcher.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          tvRecentAddressSearched.setVisibility(View.GONE);
          KeyboardUtils.hideKeyboard(etSearch);
          getPresenter().searchPlaces(address, true);
          return true;
        }
        return false;
      }
    });
  }

  @Override
  public void showLoading() {
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideLoading() {
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Sets the visibility of the recent-search label, not of progressBar, to the given View
   * constant.
   */
  @Override
  public void showProgress(int visibility) {
    if (tvRecentAddressSearched != null) {
      tvRecentAddressSearched.setVisibility(visibility);
    }
  }

  @Override
  public void showAddressResults(List<AddressComponent> results) {
    // The query is set before the items are replaced, so rows bound for these results highlight
    // the current text.
    adapter.setSearchQuery(address);
    adapter.setItems(results);
  }

  @Override
  public void showEmptyState() {
    finish();
  }

  public void onClickCancelSearch() {
    // Non-empty text is cleared, which fires the text watcher with empty text, and the keyboard
    // stays up. Empty text with the keyboard open only hides the keyboard. Otherwise the screen
    // goes back.
    if (!etSearch.getText().toString().isEmpty()) {
      etSearch.setText("");
      KeyboardUtils.showKeyboard(etSearch);
    } else if (keyboardVisible) {
      KeyboardUtils.hideKeyboard(etSearch);
    } else {
      onBackPressed();
    }
  }

  public void onClickLoadAddressOnServer() {
    tvRecentAddressSearched.setVisibility(View.GONE);
    KeyboardUtils.hideKeyboard(etSearch);
    // Reads and trims the field directly instead of using address, then searches the same way the
    // search key does.
    address = etSearch.getText().toString().trim();
    getPresenter().searchPlaces(address, true);
  }


  @Override
  public void onItemClick(final View view, final int position) {
    // Positions outside the adapter are ignored. After the 100 ms delay the bounds are checked
    // again, because the list may have been replaced in between.
    if (adapter == null || position < 0 || position >= adapter.getCount()) {
      return;
    }
    KeyboardUtils.hideKeyboard(etSearch);
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (adapter != null && !AppUtils.isEmpty(adapter.getItems())
            && position < adapter.getItems().size()) {
          AddressComponent addressComponent = adapter.getItems().get(position);
          if (getPresenter() != null) {
            getPresenter().selectAddress(addressComponent);
          }
        }
      }
    }, 100);
  }

}
