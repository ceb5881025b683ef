/*
 * Shows hourly forecast rows in a RecyclerView, fed by a presenter and by an app-wide event bus.
 * BaseFragment receives the layout id and presenter class. onViewCreated builds an empty
 * HourlyAdapter, and setupRecyclerView attaches it. The presenter then pushes rows, time zone and
 * moon phase through the HourlyView methods, which pass them straight to that adapter. Addresses
 * flow the other way, from callers to the presenter, and one settings event scrolls the list back
 * to the top.
 */
package com.peldario.app.ui.home.tabhourly;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldario.app.ui.home.tabhourly.adapter.HourlyAdapter;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.DataHour;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import unnamed.BasePresenter;
import unnamed.SettingsEventType;
import unnamed.SettingsEvent;
import unnamed.BaseFragment;
import unnamed.VersionUtils;
import unnamed.HourlyPresenter;
import unnamed.HourlyView;
import unnamed.HourlyPresenterImpl;

public class HourlyFragment extends BaseFragment<HourlyPresenter> implements HourlyView {

    /**
     * Filled by HourlyFragment_ViewBinding and set back to null by its unbind, so it can be null
     * outside that window.
     */
    public RecyclerView rvHour;
    public HourlyAdapter adapter;

    public static HourlyFragment newInstance() {
        return new HourlyFragment();
    }

    @Override
    public int getLayoutId() {
        return com.peldario.weather.forecast.R.layout.fragment_list_hourly;
    }

    @Override
    public Class<? extends BasePresenter> getPresenterClass() {
        return HourlyPresenterImpl.class;
    }

    @Override
    public void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Auto-measure plus disabled nested scrolling make the list measure to its content and not
        // take nested scroll events itself.
        layoutManager.setAutoMeasureEnabled(true);
        rvHour.setLayoutManager(layoutManager);
        rvHour.setNestedScrollingEnabled(false);
        // Attaches whatever the adapter field holds at this moment; onViewCreated is where that
        // adapter is created.
        rvHour.setAdapter(adapter);
    }

    @Override
    public void setHourlyData(List<DataHour> dataHours, int displayMode) {
        try {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rvHour.getLayoutParams();
            // Mode 0 insets the list by dpToPx(10) on both sides; any other mode sets both margins
            // to 0 so the list runs edge to edge.
            if (displayMode == 0) {
                params.leftMargin = VersionUtils.dpToPx(10);
                params.rightMargin = params.leftMargin;
            } else {
                params.leftMargin = 0;
                params.rightMargin = 0;
            }
            rvHour.setLayoutParams(params);

            // Display mode is set before the data so that view holders created for the new rows
            // are inflated with the matching layout.
            adapter.setDisplayMode(displayMode);
            adapter.setData(dataHours);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy(); events reach the subscriber below only between the
        // two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View rootView) {
        adapter = new HourlyAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEvent event) {
        // rvHour is checked because registration happens in onCreate, before the view is bound,
        // and unbind clears it again.
        if (event != null && event.type == SettingsEventType.SCROLL_TAB_NOW_TO_TOP) {
            if (rvHour != null) {
                rvHour.scrollToPosition(0);
            }
        }
    }

    public void forwardAddress(Address address) {
        // With no presenter yet the address is dropped, not queued.
        if (getPresenter() != null) {
            getPresenter().forwardAddress(address);
        }
    }

    @Override
    public void setTimeZone(String timeZone) {
        adapter.setTimeZone(timeZone);
    }

    @Override
    public void setMoonPhase(double value) {
        adapter.setMoonPhase(value);
    }

}
