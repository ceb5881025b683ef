/*
 * Shows the saved addresses and lets the user open one, add one, delete them one at a time or as a
 * selection, and turn current location on or off. The activity keeps deleteMode and copies it into
 * ManagerLocationAdapter through setDeleteMode. After a bulk delete the adapter calls back
 * onDataChanged so the select and delete icons match the list. Tapping a row or pressing back
 * finishes with a RESULT_OK intent whose ON_CLICK_ADDRESS extra tells the caller which of the two
 * happened. showAddresses and setCurrentLocationChecked are the view calls that fill the list and
 * the toggle.
 */
package com.peldario.app.ui.locations.manager;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldario.app.ui.base.mvp.core.activity.MVPActivity;
import com.peldario.app.ui.locations.manager.adapter.ManagerLocationAdapter;
import com.peldario.app.ui.locations.search.SearchLocationActivity;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityPresenter;
import unnamed.AddressRepository;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.ManagerLocationsContract;
import unnamed.ManagerLocationsPresenter;
import unnamed.ManagerLocationsView;
import unnamed.ToastUtils;
import unnamed.WeatherListAdapter;

public class ManagerLocationsActivity extends MVPActivity<ManagerLocationsContract> implements
    ManagerLocationsView,
    ManagerLocationAdapter.OnDataChangedListener,
    WeatherListAdapter.OnItemClickListener {

    public ImageView ivDeleteLocation;
    public ImageView ivSelectLocation;
    public RecyclerView rvMyLocation;
    public ToggleButton tgCurrentLocation;
    public Toolbar toolbar;
    /**
     * True while the user is picking rows to delete; onClickSelectImage and onClickDeleteImage
     * pass it on to the adapter through setDeleteMode, and setupAdapter seeds the adapter with it.
     */
    public boolean deleteMode = false;
    public ManagerLocationAdapter locationAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_location;
    }

    @Override
    public void setupViews() {
        setupToolbar();
        // The saved state is applied before the listener is attached, so this first setChecked
        // does not report a toggle to the presenter.
        tgCurrentLocation.setChecked(AppPreferences.getInstance().isCurrentLocationEnabled());
        tgCurrentLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // getPresenter can return null, so a toggle is passed on only while a presenter is
                // attached.
                if (getPresenter() != null) {
                    getPresenter().onCurrentLocationToggled(checked);
                }
            }
        });
    }

    @Override
    public void setupAdapter() {
        // The adapter starts with an empty list and gets its rows later through showAddresses; the
        // activity serves as both its data-changed and item-click listener.
        locationAdapter = new ManagerLocationAdapter(this, new ArrayList<>(), deleteMode, this, this);
        rvMyLocation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMyLocation.setItemAnimator(new DefaultItemAnimator());
        rvMyLocation.setAdapter(locationAdapter);
    }

    @Override
    public Class<? extends ActivityPresenter> getPresenterClass() {
        return ManagerLocationsPresenter.class;
    }

    public final void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (getSupportActionBar() != null) {
            // The title is blanked; the navigation button above is routed through onBackPressed so
            // it obeys the same exit rule as the back key.
            getSupportActionBar().setTitle("");
        }
    }

    @Override
    public void setSelectVisibility(int state) {
        ivSelectLocation.setVisibility(state);
    }

    @Override
    public void setDeleteVisibility(int state) {
        ivDeleteLocation.setVisibility(state);
    }

    @Override
    public void onDataChanged() {
        // Called by the adapter after the selected addresses are deleted. With zero rows both
        // icons are hidden; otherwise only the icon for the current mode is made visible and the
        // other is left as it was.
        if (locationAdapter == null) {
            return;
        }
        if (locationAdapter.getItemCount() == 0) {
            ivSelectLocation.setVisibility(View.GONE);
            ivDeleteLocation.setVisibility(View.GONE);
        } else {
            if (deleteMode) {
                ivDeleteLocation.setVisibility(View.VISIBLE);
            } else {
                ivSelectLocation.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setCurrentLocationChecked(boolean checked) {
        tgCurrentLocation.setChecked(checked);
    }

    @Override
    public void onBackPressed() {
        boolean isCurrentLocation = AppPreferences.getInstance().isCurrentLocationEnabled();
        // Leaving is blocked while there is no saved address and current location is off
        if (AppUtils.isEmpty(AddressRepository.getInstance().getAddressDao().getAddresses()) && !isCurrentLocation) {
            ToastUtils.show(R.string.txt_detele_back);
        } else {
            // ON_CLICK_ADDRESS false with no ADDRESS_ID tells the caller the screen was closed
            // without choosing an address; super.onBackPressed is never called, so this finish is
            // the only way out.
            Intent intent = new Intent();
            intent.putExtra("ON_CLICK_ADDRESS", false);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void onClickAddLocation() {
        Intent intent = new Intent(this, SearchLocationActivity.class);
        startActivity(intent);
    }

    public void onClickDeleteImage() {
        // With nothing selected, the delete icon leaves delete mode and brings back the select
        // icon. With a selection, it asks to delete that selection; null is passed because in
        // delete mode deleteAddress ignores its argument.
        if (locationAdapter == null) {
            return;
        }
        if (locationAdapter.isSelectionEmpty()) {
            deleteMode = false;
            ivDeleteLocation.setVisibility(View.GONE);
            ivSelectLocation.setVisibility(View.VISIBLE);
            locationAdapter.setDeleteMode(false);
        } else {
            locationAdapter.deleteAddress(null);
        }
    }

    public void onClickSelectImage() {
        // Entering delete mode happens only once; a further click while already in it does
        // nothing. setDeleteMode clears any old selection, and the rows are rebound so each hides
        // its own delete icon.
        if (!deleteMode) {
            deleteMode = true;
            ivDeleteLocation.setVisibility(View.VISIBLE);
            ivSelectLocation.setVisibility(View.GONE);
            ToastUtils.show(R.string.lbl_select_addresses_to_delete);
            locationAdapter.setDeleteMode(deleteMode);
            locationAdapter.refreshAll();
        }
    }

    @Override
    public void showAddresses(List<Address> addresses) {
        // locationAdapter is dereferenced directly, so setupAdapter must have run before any
        // addresses are shown.
        locationAdapter.setItems(addresses);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        List<Address> addresses = locationAdapter.getItems();
        // ADDRESS_ID is added only when position is inside the current list. For example, position
        // 3 with three rows adds nothing, yet the activity still finishes with ON_CLICK_ADDRESS
        // true.
        if (!AppUtils.isEmpty(addresses) && addresses.size() > position) {
            intent.putExtra("ADDRESS_ID", addresses.get(position).getId());
        }
        intent.putExtra("ON_CLICK_ADDRESS", true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
