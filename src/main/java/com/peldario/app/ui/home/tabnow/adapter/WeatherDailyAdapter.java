/*
 * Binds each day's abbreviated weekday and icon, and shows the summary text only on the first row;
 * taps go to the given listener. Day names use the offset stored in WeatherHourlyAdapter, so that
 * offset must be set before these rows bind.
 */
package com.peldario.app.ui.home.tabnow.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.weather.DataDay;

import java.util.List;

import unnamed.AppUtils;
import unnamed.BaseViewHolder;
import unnamed.DateFormatter;
import unnamed.WeatherListAdapter;

/** The Now tab's daily strip: each day's name and icon, the week's summary under the first day; a tap opens the day. */
public class WeatherDailyAdapter extends WeatherListAdapter<DataDay, WeatherDailyAdapter.ViewHolder> {
    /**
     * Shown only under position 0. setSummary rebinds all rows so the text appears at once.
     */
    public String summary;

    public WeatherDailyAdapter(Activity activity, List<DataDay> items, OnItemClickListener listener) {
        super(activity, items);
        itemClickListener = listener;
    }

    public void setSummary(String summary) {
        this.summary = summary;
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_now_daily;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Other positions get null, so a recycled holder that once showed position 0 does not keep
        // the summary.
        holder.tvSummary.setText(position == 0 ? summary : null);
    }

    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateView(parent, viewType), itemClickListener);
    }

    public static class ViewHolder extends BaseViewHolder<DataDay> {
        public TextView tvDay;
        public ImageView ivIcon;
        public TextView tvSummary;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView.getContext(), itemView, listener, null);
            tvDay = itemView.findViewById(R.id.tv_item_time);
            ivIcon = itemView.findViewById(R.id.iv_item_icon);
            tvSummary = itemView.findViewById(R.id.tv_item_summary);
        }

        @Override
        public void bind(DataDay item) {
            // The time is in seconds and is multiplied to milliseconds in long arithmetic. "EEE"
            // gives the short weekday, such as "Mon", at the shared offset.
            tvDay.setText(DateFormatter.formatTime(item.getTime() * 1000L, WeatherHourlyAdapter.currentOffset, "EEE"));
            ivIcon.setImageResource(AppUtils.getWeatherIcon(item.getIcon(), item.getSummary()));
        }
    }
}
