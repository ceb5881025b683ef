package com.peldario.app.ui.home.hourly;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.peldario.app.ui.home.tabhourly.HourlyFragment;
import com.peldario.weathersdk.models.weather.DataDay;

import unnamed.HourlyPresenterImpl;

/** The hours of one day (a day tapped in the Now tab), over the Now tab, in the second row layout. */
public class HourlyByTimeFragment extends HourlyFragment {

    public static Fragment newInstance(long time, DataDay dataDay) {
        HourlyByTimeFragment fragment = new HourlyByTimeFragment();
        Bundle args = new Bundle();
        args.putLong("time", time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewReady() {
        ((HourlyPresenterImpl) getPresenter()).dayTime = requireArguments().getLong("time");
    }
}
