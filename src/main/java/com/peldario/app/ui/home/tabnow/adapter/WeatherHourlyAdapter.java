/*
 * Binds each hour's time and weather icon in the hourly strip, setting each row's width when the
 * holder is created. The static offset it keeps is also read by WeatherDailyAdapter.
 */
package com.peldario.app.ui.home.tabnow.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldario.app.ui.home.tabnow.NowFragment;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.weather.DataHour;

import java.util.List;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BaseViewHolder;
import unnamed.DateFormatter;
import unnamed.WeatherListAdapter;

/** The Now tab's hourly strip: each hour's time (at the address's offset) and icon. */
public class WeatherHourlyAdapter extends WeatherListAdapter<DataHour, WeatherHourlyAdapter.ViewHolder> {
    /** The address's offset from UTC in ms; the daily strip formats its days with it too. */
    public static int currentOffset;

    public WeatherHourlyAdapter(Activity activity, List<DataHour> items) {
        super(activity, items);
    }

    public void setCurrentOffset(int offset) {
        // This rebinds only this adapter's rows. Day rows pick up the new offset the next time
        // they bind.
        currentOffset = offset;
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_now_hourly;
    }

    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, viewType);
        // The width is fixed when the holder is created: NowFragment.hourlyItemDp in the expanded
        // layout, otherwise 50dp. For example, 50dp at density 3 gives 150px. A later layout
        // switch affects only newly created holders.
        float dp = AppPreferences.getInstance().isExpandedLayout() ? NowFragment.hourlyItemDp : 50;
        view.getLayoutParams().width = Math.round(dp * context.getResources().getDisplayMetrics().density);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends BaseViewHolder<DataHour> {
        public TextView tvTime;
        public ImageView ivIcon;

        public ViewHolder(View itemView) {
            super(itemView.getContext(), itemView, null, null);
            tvTime = itemView.findViewById(R.id.tv_item_time);
            ivIcon = itemView.findViewById(R.id.iv_item_icon);
        }

        @Override
        public void bind(DataHour item) {
            // Read on every bind, so a format change shows once rows rebind. "h a" gives "3 PM",
            // while "HH:mm" gives "15:00".
            String pattern = AppPreferences.getInstance().is12HourFormat() ? "h a" : "HH:mm";
            tvTime.setText(DateFormatter.formatTime(item.getTime() * 1000L, currentOffset, pattern));
            ivIcon.setImageResource(AppUtils.getWeatherIcon(item.getIcon(), item.getSummary()));
        }
    }
}
