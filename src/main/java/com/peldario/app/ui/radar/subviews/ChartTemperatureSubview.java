/*
 * Builds a collapsible temperature panel for the radar screen. The constructor inflates a layout
 * and fills a vertical list from TemperatureRepository. It labels the unit °F or °C from
 * SettingsManager and makes this view the menu button's click handler. Each click flips the
 * compact flag, slides the temperature area out of sight or back, and swaps the menu icon to
 * match.
 */
package com.peldario.app.ui.radar.subviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldario.app.ui.base.subview.BaseSubView;
import com.peldario.weather.forecast.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SettingsManager;
import unnamed.TemperatureAdapter;
import unnamed.TemperatureItem;
import unnamed.TemperatureRepository;

/**
 * Temperature SubView
 */
public class ChartTemperatureSubview extends BaseSubView implements View.OnClickListener {
    /**
     * Kept for inflating, for building the adapter and for loading the slide animations on click.
     */
    public Context context;
    /**
     * False means the temperature area is showing. onClick flips it before acting, so the first
     * click hides the area.
     */
    public boolean compact = false;
    public View contentView;
    public LinearLayout temperatureLayout;
    public ImageView menuIcon;
    /**
     * Replaced by the repository's list in loadTemperatureView, and that list is the one handed to
     * the adapter.
     */
    public List<TemperatureItem> temperatures = new ArrayList<>();

    public ChartTemperatureSubview(Context context) {
        super(context);
        this.context = context;
        // Runs from the constructor, after context is set, because onCreate inflates with it.
        onCreate();
    }

    @Override
    public void onCreate() {
        // Inflated without a parent and attached by addView on the next line.
        contentView = LayoutInflater.from(context).inflate(R.layout.subview_temperature_radar, null);
        addView(contentView);
        loadTemperatureView();
    }

    /**
     * load temperature view
     */
    public void loadTemperatureView() {
        temperatures.clear();
        temperatures = TemperatureRepository.getTemperatureItems();
        menuIcon = contentView.findViewById(R.id.iv_menu_chart_radar);
        temperatureLayout = contentView.findViewById(R.id.view_temperature_radar);
        FrameLayout menuButtonLayout = contentView.findViewById(R.id.btn_menu_chart_radar);
        RecyclerView temperatureView = contentView.findViewById(R.id.rv_temperature_radar);
        TextView typeTemperature = contentView.findViewById(R.id.tv_type_temperate_radar);
        // The adapter receives the list that temperatures holds at this moment.
        RecyclerView.Adapter<TemperatureAdapter.TemperatureViewHolder> temperatureAdapter = new TemperatureAdapter(context, temperatures);
        temperatureView.setLayoutManager(new LinearLayoutManager(context));
        temperatureView.setItemAnimator(new DefaultItemAnimator());
        temperatureView.setAdapter(temperatureAdapter);
        temperatureAdapter.notifyDataSetChanged();
        menuButtonLayout.setOnClickListener(this);
        // The label reflects the setting only when this method runs; a later unit change shows
        // only after another call.
        if (SettingsManager.getInstance().isFahrenheit()) {
            typeTemperature.setText("° F");
        } else {
            typeTemperature.setText("° C");
        }
    }

    /**
     * handler click event
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the menu button layout is registered with this listener in this class, and the id
        // check ignores any other view.
        if (v.getId() == R.id.btn_menu_chart_radar) {
            Animation slideUpAnim = AnimationUtils.loadAnimation(context, R.anim.slide_up);
            Animation slideDownAnim = AnimationUtils.loadAnimation(context, R.anim.slide_down);
            // From false, the first click sets true: widen icon, slide-up, INVISIBLE. The second
            // click restores the compact icon, slides down and makes the area VISIBLE.
            compact = !compact;
            if (compact) {
                menuIcon.setImageResource(R.drawable.ic_button_widen);
                temperatureLayout.setAnimation(slideUpAnim);
                // INVISIBLE keeps the area's space in the layout, unlike GONE.
                temperatureLayout.setVisibility(View.INVISIBLE);
            } else {
                menuIcon.setImageResource(R.drawable.ic_button_compact);
                temperatureLayout.setAnimation(slideDownAnim);
                temperatureLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
