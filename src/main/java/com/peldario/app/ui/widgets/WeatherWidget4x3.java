package com.peldario.app.ui.widgets;

import android.content.Context;

import com.peldario.weather.forecast.R;

/** The 4x3 weather widget; its subclass is the transparent one. */
public class WeatherWidget4x3 extends WeatherWidget4x2 {

    @Override
    public int getLayoutResId(Context context) {
        return R.layout.widget_4x_lists;
    }

    @Override
    public int getRowCount() {
        return 3;
    }
}
