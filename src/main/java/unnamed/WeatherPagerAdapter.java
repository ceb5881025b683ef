/*
 * Inflates the two lock-screen pages, main and details, wires their buttons to the
 * ViewActionListener and fills them from the current WeatherEntity and address name. The page
 * views that are live are kept in an array by position, so refresh() can rebind whatever pages the
 * pager holds after setWeatherEntity or setAddressName; the setters alone change no view.
 * destroyItem and release clear those slots. bind tells the two pages apart by which views each
 * one contains.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.WeatherEntity;

/** The two pages of the weather lock screen. */
public class WeatherPagerAdapter extends PagerAdapter {
    private static final int[] PAGES = {R.layout.item_lock_screen_main, R.layout.item_lock_screen_details};
    /**
     * Each id is looked up on both pages, and an id missing from a page is skipped.
     */
    private static final int[] BUTTONS = {R.id.iv_camera_lock, R.id.iv_unlock, R.id.iv_rate_details_lock, R.id.iv_share_details_lock, R.id.tvDoneLock};
    private final Context context;
    private final LockScreenListener lockScreenListener;
    private final ViewActionListener viewActionListener;
    /**
     * One slot per position, non-null only while the pager has that page attached.
     */
    private final View[] pages = new View[PAGES.length];
    private WeatherEntity weatherEntity;
    private String addressName;

    public WeatherPagerAdapter(Context context, WeatherEntity weatherEntity, String addressName,
                               LockScreenListener lockScreenListener, ViewActionListener viewActionListener, ViewPager viewPager) {
        this.context = context;
        this.weatherEntity = weatherEntity;
        this.addressName = addressName;
        this.lockScreenListener = lockScreenListener;
        this.viewActionListener = viewActionListener;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        this.weatherEntity = weatherEntity;
    }

    public void refresh() {
        for (View page : pages) {
            if (page != null) bind(page);
        }
    }

    public void release() {
        for (int i = 0; i < pages.length; i++) pages[i] = null;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(PAGES[position], container, false);
        // Every button reports its click with widget set to false.
        for (int id : BUTTONS) {
            View button = page.findViewById(id);
            if (button != null) button.setOnClickListener(v -> viewActionListener.onViewAction(v, false));
        }
        View days = page.findViewById(R.id.hsv_lock_daily);
        if (days != null) {
            // On the first touch of the daily strip, the listener is asked to turn off swiping and
            // pager interception. Returning false leaves the event to the strip's own handling.
            days.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lockScreenListener.disableSwipe();
                    lockScreenListener.disallowPagerIntercept();
                }
                return false;
            });
        }
        // Stored before binding, so refresh reaches this page from now on.
        pages[position] = page;
        bind(page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        pages[position] = null;
    }

    private void bind(View page) {
        TextView address = page.findViewById(R.id.tv_lock_address);
        // The address name is set even when no weather is available yet.
        if (address != null) address.setText(addressName);
        Currently currently = weatherEntity == null ? null : weatherEntity.getCurrently();
        if (currently == null) return;
        TextView temperature = page.findViewById(R.id.tv_lock_temperature);
        // A temperature view marks the main page, which gets the temperature, summary and icon and
        // then returns. The details page lacks that view and falls through. The two casts below
        // assume the main layout holds those views.
        if (temperature != null) {
            temperature.setText(AppUtils.formatTemperature(currently.getTemperature()));
            ((TextView) page.findViewById(R.id.tv_lock_summary)).setText(AppUtils.localizeSummary(currently.getSummary(), context));
            ((ImageView) page.findViewById(R.id.iv_lock_weather)).setImageResource(AppUtils.getWeatherIcon(currently.getIcon(), currently.getSummary()));
            return;
        }
        ((TextView) page.findViewById(R.id.tv_lock_details)).setText(context.getString(R.string.lock_details,
                AppUtils.formatTemperature(currently.getApparentTemperature()), Math.round(currently.getHumidity() * 100)));
        LinearLayout days = page.findViewById(R.id.ll_lock_daily);
        // The strip is emptied first because bind runs again on each refresh and would otherwise
        // add a second set of days.
        days.removeAllViews();
        if (weatherEntity.getDaily() == null || weatherEntity.getDaily().getData() == null) return;
        // Days are labelled in the forecast's own time zone, and each entry shows a weekday such
        // as "Mon" above "max / min".
        int offset = AppUtils.getTimeOffset(weatherEntity.getTimezone());
        for (DataDay day : weatherEntity.getDaily().getData()) {
            TextView item = new TextView(context);
            item.setTextColor(Color.WHITE);
            item.setPadding(24, 0, 24, 0);
            // Day times are in seconds and are scaled to milliseconds. The padding is given in raw
            // pixels.
            item.setText(DateFormatter.formatTime(day.getTime() * 1000, offset, "EEE") + "\n" + AppUtils.formatTemperature(day.getTemperatureMax()) + " / " + AppUtils.formatTemperature(day.getTemperatureMin()));
            days.addView(item);
        }
    }
}
