/*
 * Lays out one bar per day in a fixed 80dp-high chart. Each row's ChartPoint gives fractions, top
 * and span, that are scaled to pixels to place the max label and size the bar, with the min and
 * max texts shown beside it.
 */
package com.peldario.app.ui.home.tabnow.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldario.weather.forecast.R;

import java.util.List;

import unnamed.BaseViewHolder;
import unnamed.ChartPoint;
import unnamed.WeatherListAdapter;

/** The Now tab's range chart: under each day a bar from its lowest to its highest temperature, placed within the range of all the days. */
public class ChartDailyAdapter extends WeatherListAdapter<ChartPoint, ChartDailyAdapter.ViewHolder> {
    /**
     * The chart height in dp that top and span are multiplied by.
     */
    public static final int BAR_DP = 80;

    public ChartDailyAdapter(Activity activity, List<ChartPoint> items) {
        super(activity, items);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_chart_daily;
    }

    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateView(parent, viewType));
    }

    public static class ViewHolder extends BaseViewHolder<ChartPoint> {
        public TextView tvMax;
        public TextView tvMin;
        public View bar;

        public ViewHolder(View itemView) {
            // A null listener, so chart rows do not react to taps.
            super(itemView.getContext(), itemView, null, null);
            tvMax = itemView.findViewById(R.id.tv_chart_max);
            tvMin = itemView.findViewById(R.id.tv_chart_min);
            bar = itemView.findViewById(R.id.view_chart_bar);
        }

        @Override
        public void bind(ChartPoint item) {
            // At density 2, px = 160. Then top 0.25 gives a 40px top margin, and span 0.5 gives an
            // 80px bar.
            float px = BAR_DP * context.getResources().getDisplayMetrics().density;
            tvMax.setText(item.max);
            tvMin.setText(item.min);
            // The cast requires tv_chart_max to sit in a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvMax.getLayoutParams();
            params.topMargin = Math.round(item.top * px);
            tvMax.setLayoutParams(params);
            // At least 2px, so a day whose span rounds to 0 still shows a line. requestLayout is
            // needed because setting the height field does not trigger layout by itself.
            bar.getLayoutParams().height = Math.max(2, Math.round(item.span * px));
            bar.requestLayout();
        }
    }
}
