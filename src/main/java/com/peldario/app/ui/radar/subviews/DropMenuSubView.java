/*
 * Shows the radar types from RadarMapLoader in a two-column grid and records the chosen one.
 * Construction inflates the layout, loads the items and the stored choice, then builds the adapter
 * with that choice. loadMenuItems must run before initMenuView, because the adapter takes
 * menuItems and selectedValue as they are at that point. Picks come back through onItemSelected,
 * which saves them in SettingsManager, moves the adapter's highlight and passes the item to the
 * MapView callback.
 */
package com.peldario.app.ui.radar.subviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldario.app.ui.base.subview.BaseSubView;
import com.peldario.app.ui.radar.adapter.AdapterDropMenu;
import com.peldario.weather.forecast.R;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DropMenuListener;
import unnamed.MapView;
import unnamed.RadarMapLoader;
import unnamed.RadarType;
import unnamed.RadarUtils;
import unnamed.SettingsManager;
import unnamed.ToastUtils;

/**
 * Drop Menu SubView
 */
public class DropMenuSubView extends BaseSubView implements DropMenuListener {

    public View rootView;
    public Context context;
    /**
     * Receives onRadarTypeSelected after a pick has been saved and highlighted.
     */
    public MapView callback;
    public List<RadarType> menuItems = new ArrayList<>();
    public AdapterDropMenu menuAdapter;
    /**
     * Starts at the default type, but loadMenuItems overwrites it with the stored setting.
     */
    public String selectedValue = RadarUtils.defaultRadarType;

    public DropMenuSubView(Context context, MapView callback) {
        super(context);
        this.callback = callback;
        this.context = context;
        onCreate();
    }

    /**
     * create view
     */
    @Override
    public void onCreate() {
        rootView = LayoutInflater.from(context).inflate(R.layout.subview_drop_menu, null);
        addView(rootView);
        loadMenuItems();
        initMenuView();
    }

    /**
     * load list item
     */
    public final void loadMenuItems() {
        // clear plus addAll keeps the same list instance, which is the one given to the adapter.
        menuItems.clear();
        menuItems.addAll(RadarMapLoader.loadRadarTypes(context));
        selectedValue = SettingsManager.getInstance().getRadarType();
        // An empty stored value selects and saves the first item's key. This needs at least one
        // radar type, or get(0) throws IndexOutOfBoundsException.
        if (selectedValue.isEmpty()) {
            selectedValue = menuItems.get(0).key;
            SettingsManager.getInstance().setRadarType(selectedValue);
        }
    }

    /**
     * init view menu
     */
    public void initMenuView() {
        /**
         * init list radar item
         */
        menuAdapter = new AdapterDropMenu(context, menuItems, this, selectedValue);
        RecyclerView menuView = rootView.findViewById(R.id.rv_drop_menu);
        // Two columns, so five types fill three rows with the last row half full.
        menuView.setLayoutManager(new GridLayoutManager(context,2));
        menuView.setItemAnimator(new DefaultItemAnimator());
        menuView.setAdapter(menuAdapter);
    }

    /**
     * get event click item
     *
     * @param item
     */
    @Override
    public void onItemSelected(RadarType item) {
        // When NetworkUtils.isConnected() is false nothing is saved or highlighted and only a toast is
        // shown. Otherwise the choice is persisted and highlighted before the callback hears of
        // it.
        if (NetworkUtils.isConnected()) {
            selectedValue = item.key;
            SettingsManager.getInstance().setRadarType(selectedValue);
            menuAdapter.setSelectedValue(selectedValue);
            callback.onRadarTypeSelected(item);
        } else {
            ToastUtils.show(R.string.network_not_found);
        }
    }
}
