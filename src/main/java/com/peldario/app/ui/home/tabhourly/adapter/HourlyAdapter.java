/*
 * Binds hourly forecast items to rows in one of two layouts and formats each weather field for
 * display. displayMode picks the layout and is read when a row is created. Each
 * HourlyItemViewHolder then formats its item in bind, using unit and clock settings from
 * AppPreferences plus the time zone and moon phase held in static fields. Because those two are
 * static, a value set through any adapter instance is what every row and row detail dialog reads.
 */
package com.peldario.app.ui.home.tabhourly.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.weather.DataHour;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.DateFormatter;
import unnamed.LanguageHelper;
import unnamed.WeatherListAdapter;
import unnamed.AppUtils;
import unnamed.BaseViewHolder;
import unnamed.WeatherDetailDialog;

public class HourlyAdapter extends WeatherListAdapter<DataHour, HourlyAdapter.HourlyItemViewHolder> {

    /**
     * Class-wide, so the last setTimeZone or setMoonPhase call on any adapter wins for all rows.
     */
    public static double moonPhase;
    public static String timeZone;
    /**
     * 0 selects item_hourly and any other value item_hourly_by_time; the holder treats only 1 as
     * the layout with a divider line.
     */
    public int displayMode;

    public HourlyAdapter(Context context, List<DataHour> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        if (displayMode == 0) {
            return R.layout.item_hourly;
        } else {
            return R.layout.item_hourly_by_time;
        }
    }

    @Override
    public HourlyItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // displayMode goes to inflateView and becomes the holder's viewType, so rows built after
        // setDisplayMode use the new layout while existing holders keep the mode they were made
        // with.
        View view = inflateView(parent, displayMode);
        return new HourlyItemViewHolder(context, view, displayMode);
    }

    public static String getTimeZone() {
        return timeZone;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public static double getMoonPhase() {
        return moonPhase;
    }

    public void setTimeZone(String timeZone) {
        HourlyAdapter.timeZone = timeZone;
    }

    public void setMoonPhase(double moonPhase) {
        HourlyAdapter.moonPhase = moonPhase;
    }

    /**
     * Holds one row's views; the binding class fills every field except lineView and viewType,
     * which the constructor sets.
     */
    public static class HourlyItemViewHolder extends BaseViewHolder<DataHour> {
        public ImageView ivWeather;
        public LinearLayout llDetailButton;
        public TextView tvChanceOfRain;
        public LinearLayout llTemperature;
        public TextView tvCloudCover;
        public TextView tvDateHour;
        public TextView tvDay;
        public TextView tvDewPoit;
        public TextView tvHumidity;
        public TextView tvMoonPhases;
        public TextView tvOzone;
        public TextView tvPrecipitation;
        public TextView tvPressure;
        public TextView tvSummary;
        public TextView tvTemperature;
        public TextView tvTimeHour;
        public TextView tvTypeTemperature;
        public TextView tvUVIndex;
        public TextView tvWindChill;
        public TextView tvWindDect;
        public TextView tvWindSpeed;
        public View lineView;
        public int viewType;

        public HourlyItemViewHolder(Context context, View itemView, int viewType) {
            super(context, itemView, null, null);

            this.viewType = viewType;
            // Only the mode-1 layout looks up a divider line; in other modes lineView stays null
            // and bind skips it.
            if (this.viewType == 1) {
                lineView = itemView.findViewById(R.id.view_line);
            }
        }

        @Override
        public void bind(final DataHour item) {
            if (item != null) {

                if (viewType == 1 && lineView != null) {
                    // The first row hides its divider and every later row shows it, e.g. position
                    // 0 is gone, positions 1 and up are visible.
                    if (getAdapterPosition() == 0)
                        lineView.setVisibility(View.GONE);
                    else
                        lineView.setVisibility(View.VISIBLE);
                }

                // These two are reset on every bind, whatever the item holds.
                tvDay.setVisibility(View.GONE);
                llTemperature.setVisibility(View.VISIBLE);

                // Summary text is shown only when the app language code starts with en or vi, and
                // is hidden for every other language.
                if (LanguageHelper.getLanguage(context).startsWith("en") || LanguageHelper.getLanguage(context).startsWith("vi")) {
                    tvSummary.setVisibility(View.VISIBLE);
                    tvSummary.setText(AppUtils.localizeSummary(item.getSummary(), context));
                } else {
                    tvSummary.setVisibility(View.GONE);
                }

                tvDewPoit.setText(AppUtils.formatDewPoint(item.getDewPoint()));
                tvTemperature.setText(AppUtils.formatTemperature(item.getTemperature()));
                tvWindChill.setText(AppUtils.formatApparentTemperature(item.getApparentTemperature()));

                if (AppPreferences.getInstance().isFahrenheit()) {
                    tvTypeTemperature.setText("F");
                } else {
                    tvTypeTemperature.setText("C");
                }
                // The pattern #0.### keeps at least one integer digit and up to three decimals,
                // e.g. 0.12345 becomes 0.123 and 2.0 becomes 2.
                tvPrecipitation.setText(AppUtils.formatPrecipitation(context, item.getPrecipIntensity(), new DecimalFormat("#0.###")));

                String windSpeed = context.getString(R.string.details_weather_wind_speed) + " " +
                        AppUtils.formatWindSpeed(context, item.getWindSpeed());
                tvWindSpeed.setText(windSpeed);

                tvPressure.setText(AppUtils.formatPressure(context, item.getPressure()));

                // The number is truncated to an int, e.g. 5.7 shows as 5, while formatUvIndex
                // still receives the full 5.7.
                String uvIndex = context.getString(R.string.lbl_index_uv) + ": " + (int) item.getUvIndex() + " (" +
                        AppUtils.formatUvIndex(context, item.getUvIndex()) + ")";
                tvUVIndex.setText(uvIndex);

                // The offset comes from the static time zone, so times and dates follow whatever
                // zone was last set on any adapter.
                int timeZoneOffset = AppUtils.getTimeOffset(getTimeZone());

                // Item time is in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic, and the pattern follows the 12-hour preference, e.g. 14:05 versus
                // 02:05 PM.
                if (AppPreferences.getInstance().is12HourFormat())
                    tvTimeHour.setText(DateFormatter.formatTime(item.getTime() * 1000L, timeZoneOffset, "hh:mm a"));
                else
                    tvTimeHour.setText(DateFormatter.formatTime(item.getTime() * 1000L, timeZoneOffset, "HH:mm"));

                tvDateHour.setText(DateFormatter.formatDate(context, item.getTime() * 1000L, timeZoneOffset));

                // Fractions become rounded percentages, e.g. 0.456 gives Math.round(45.6) = 46,
                // shown as 46 %.
                tvCloudCover.setText(MessageFormat.format("{0} %", Math.round(item.getCloudCover() * 100.0)));
                tvHumidity.setText(MessageFormat.format("{0} %", Math.round(item.getHumidity() * 100.0)));
                tvOzone.setText(MessageFormat.format("{0} {1}", item.getOzone(), context.getString(R.string.unit_dobson)));

                String windDirection = context.getString(R.string.details_weather_wind_direct) + " " +
                        AppUtils.formatWindBearing(item.getWindBearing(), context);

                // trim drops the trailing space left when the bearing text is empty.
                tvWindDect.setText(windDirection.trim());

                ivWeather.setImageResource(AppUtils.getWeatherIcon(item.getIcon(), item.getSummary()));
                // Built from the label, a space, the precipitation type in parentheses, then the
                // probability with no space before it; trim removes only outer spaces.
                tvChanceOfRain.setText((context.getString(R.string.lbl_rain_probability) + " ("
                        + AppUtils.formatPrecipType(context, item.getPrecipType()) + ")"
                        + AppUtils.formatPrecipProbability(item.getPrecipProbability())).trim());

                tvMoonPhases.setText((context.getString(R.string.lbl_moon_phases) + " " +
                        AppUtils.formatMoonPhase(getMoonPhase(), context)).trim());

                // The dialog reads the static time zone and moon phase at click time, not at bind
                // time.
                llDetailButton.setOnClickListener(view -> new WeatherDetailDialog()
                        .show(context, null, item, getTimeZone(), getMoonPhase()));

                // Runs last so that the posted visibility check sees the texts set above.
                updateDetailButton();
            }
        }

        /**
         * The button stays hidden unless at least one detail field has text (AppUtils.hasText), as
         * the Now tab's detail panel. new Handler() needs a Looper on the calling thread.
         */
        public final void updateDetailButton() {
            // Hidden at once so a reused row does not show the previous item's button before the
            // posted check decides.
            llDetailButton.setVisibility(View.GONE);
            // Checked on a later pass of the message loop, after the texts above are set.
            new Handler().post(() -> {
                // Text in any one of these thirteen views is enough to show the button.
                if (AppUtils.hasText(tvHumidity) || AppUtils.hasText(tvChanceOfRain)
                        || AppUtils.hasText(tvPrecipitation) || AppUtils.hasText(tvWindSpeed) ||
                        AppUtils.hasText(tvWindChill) || AppUtils.hasText(tvDewPoit) || AppUtils.hasText(tvCloudCover) ||
                        AppUtils.hasText(tvPressure) || AppUtils.hasText(tvOzone) || AppUtils.hasText(tvSummary) ||
                        AppUtils.hasText(tvUVIndex) || AppUtils.hasText(tvMoonPhases) || AppUtils.hasText(tvWindDect)) {
                    llDetailButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
