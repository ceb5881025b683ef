/*
 * Builds a titleless dialog on a system overlay window, fills it with an address name and the
 * current conditions, and keeps it in one field so later calls can refresh it or take it down.
 * show() must run first; until then, and after release(), updateWeather() and close() do nothing.
 * The caller's dismiss listener hears the close button and any system dismissal, but close()
 * detaches it before dismissing.
 */
package com.peldario.app.ui.news;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import unnamed.AppUtils;

/** The weather-news popup: an address's current weather in a window over other apps, since it is shown from a service. */
public class WeatherNewsDialog {
    private Dialog dialog;

    public void show(Context context, Address address, WeatherEntity weatherEntity, DialogInterface.OnDismissListener listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_weather_news);
        // A dialog started from a non-activity context needs an overlay window type:
        // TYPE_APPLICATION_OVERLAY from Android 8.0 (O), TYPE_PHONE before it.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        ((TextView) dialog.findViewById(R.id.tv_news_address)).setText(address.getAddressName());
        dialog.findViewById(R.id.btn_news_close).setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(listener);
        // Runs before show() with the field already set, so the guard passes; a null entity, or
        // one without current data, leaves the layout's default texts.
        updateWeather(weatherEntity);
        dialog.show();
    }

    public void updateWeather(WeatherEntity weatherEntity) {
        Currently currently = weatherEntity == null ? null : weatherEntity.getCurrently();
        if (dialog == null || currently == null) return;
        ((TextView) dialog.findViewById(R.id.tv_news_temperature)).setText(AppUtils.formatTemperature(currently.getTemperature()));
        ((TextView) dialog.findViewById(R.id.tv_news_summary)).setText(AppUtils.localizeSummary(currently.getSummary(), dialog.getContext()));
        ((ImageView) dialog.findViewById(R.id.iv_news_weather)).setImageResource(AppUtils.getWeatherIcon(currently.getIcon(), currently.getSummary()));
    }

    /** Takes the popup down without telling the dismiss listener. */
    public void close() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    public void release() {
        close();
        // Dropping the reference lets a later show() start a fresh dialog.
        dialog = null;
    }
}
