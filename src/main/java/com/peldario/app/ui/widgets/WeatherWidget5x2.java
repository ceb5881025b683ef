package com.peldario.app.ui.widgets;

import android.content.Context;

import com.peldario.weather.forecast.R;

/** The 5x2 weather widget; its subclass is the transparent one. */
public class WeatherWidget5x2 extends WeatherWidget5x1 {

    @Override
    public int getLayoutResId(Context context) {
        return R.layout.widget_5x_lists;
    }

    @Override
    public int getRowCount() {
        return 2;
    }
}
