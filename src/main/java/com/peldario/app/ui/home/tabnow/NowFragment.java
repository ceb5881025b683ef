/*
 * Shows the home "now" tab: current conditions, horizontal hourly, daily and daily-chart lists, a
 * temperature line chart and weather detail rows. A presenter supplies the data through the
 * NowView callbacks. setupViews attaches the three RecyclerViews to the adapters that initData
 * creates, so if initData has not run first, the lists get null adapters. Each show method checks
 * that the activity or views exist, fills text or adapter items, and on API N and above sets each
 * list's minimum width to item count times a per-item dp width. User actions such as refresh, item
 * clicks, lock and detail taps go to the host view when getHostView is non-null.
 */
package com.peldario.app.ui.home.tabnow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldario.app.ui.home.hourly.HourlyByTimeFragment;
import com.peldario.app.ui.home.tabnow.adapter.ChartDailyAdapter;
import com.peldario.app.ui.home.tabnow.adapter.WeatherDailyAdapter;
import com.peldario.app.ui.home.tabnow.adapter.WeatherHourlyAdapter;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.DataHour;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.simple.eventbus.EventBus;

import unnamed.AddressChangeEvent;
import unnamed.AddressChangeType;
import unnamed.AppAlertDialog;
import unnamed.AppConfig;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.AutoStartHelper;
import unnamed.BackPressHelper;
import unnamed.BaseFragment;
import unnamed.BasePresenter;
import unnamed.ChartFormatter;
import unnamed.ChartPoint;
import unnamed.DateFormatter;
import unnamed.DebugFlags;
import unnamed.DialogCallback;
import unnamed.DialogHelper;
import unnamed.DialogResult;
import unnamed.DimenUtils;
import unnamed.FragmentTransactionUtil;
import unnamed.NowPresenterImpl;
import unnamed.NowView;
import unnamed.ScreenMetrics;
import unnamed.ToastUtils;
import unnamed.VersionUtils;
import unnamed.WeatherHomeView;
import unnamed.WeatherListAdapter;

public class NowFragment extends BaseFragment<WeatherHomeView> implements NowView, SwipeRefreshLayout.OnRefreshListener, WeatherListAdapter.OnItemClickListener {

    public ImageView ivRate;
    public TextView tvHour;
    public TextView tvHourType;
    public ImageView ivGiftHome;
    public SwipeRefreshLayout swipeRefreshLayout;

    public TextView tvSummary;
    public TextView tvTemperature;
    public ImageView ivWeatherHome;
    public TextView tvMinTemperature;
    public TextView tvMaxTemperature;
    public TextView tvCloudCoverHome;
    public TextView tvHumidityHome;
    public TextView tvMoonPhasesHome;
    public ImageView ivMoonPhasesHome;
    public TextView tvDewPointHome;
    public TextView tvWindchillHome;
    public TextView tvWind;
    public TextView tvWindSpeed;

    public TextView tvChanceOfRainHome;
    public TextView tvPrecipitationHome;
    public ImageView ivPrecipType;
    public TextView tvUVIndexHome;
    public TextView tvPressureHome;
    public NestedScrollView nestedScrollView;

    public HorizontalScrollView hsvHourly;
    public HorizontalScrollView hsvDaily;

    public RecyclerView rvHourly;
    public LineChart lineChart;
    /**
     * Adapters are created with empty lists in initData and refilled through setItems by the show
     * methods; setupViews only attaches them.
     */
    public WeatherHourlyAdapter weatherHourlyAdapter;
    public WeatherDailyAdapter weatherDailyAdapter;
    public ChartDailyAdapter chartDailyAdapter;
    public RecyclerView rvDaily;
    public RecyclerView rvChartDaily;

    public TextView tvSunriseHome;
    public TextView tvSunsetHome;
    public RelativeLayout rllHourly;
    public RelativeLayout rllShare;
    public LinearLayout lnlCurrently;
    public LinearLayout lnlWeatherDetails;
    public LinearLayout lnlDetailCurrently;
    public LinearLayout lnlDetailWeather;
    public TextView tvTypeTemperature;
    public TextView tvDate;
    public ImageView ivLockScreen;
    /**
     * Shown or hidden by setAutoStartWarningVisibility, and hidden after any click in the
     * auto-start dialog.
     */
    public AppCompatImageView ivWarningAutoStartManager;
    /**
     * Per-item width in dp for the hourly list in expanded layout. It is static, so all instances
     * share it, and each onCreate overwrites it with 50 or 65, so the initial 70 holds only until
     * the first fragment is created.
     */
    public static int hourlyItemDp = 70;

    public static NowFragment newInstance() {
        return new NowFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_now;
    }

    @Override
    public Class<? extends BasePresenter> getPresenterClass() {
        return NowPresenterImpl.class;
    }

    @Override
    public void setupViews() {
        if (getActivity() != null) {
            // The gift entry point is hidden whenever DebugFlags.isDebug is set.
            if (DebugFlags.isDebug) {
                ivGiftHome.setVisibility(View.GONE);
            } else {
                ivGiftHome.setVisibility(View.VISIBLE);
            }
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.red_strip);

            // Starting at scroll position 0 means the listener below leaves pull-to-refresh
            // enabled from the first frame.
            nestedScrollView.scrollTo(0, 0);
            // Any nonzero vertical scroll disables the SwipeRefreshLayout, so a downward drag
            // inside the scrolled content scrolls it instead of starting a refresh.
            nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Pull-to-refresh is only allowed while the content is scrolled to the top
                    if (nestedScrollView != null && swipeRefreshLayout != null) {
                        if (nestedScrollView.getScrollY() == 0) {
                            swipeRefreshLayout.setEnabled(true);
                        } else {
                            swipeRefreshLayout.setEnabled(false);
                        }
                    }
                }
            });
            rvHourly.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, false));
            rvHourly.setItemAnimator(new DefaultItemAnimator());
            rvHourly.setAdapter(weatherHourlyAdapter);

            rvDaily.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, false));
            rvDaily.setItemAnimator(new DefaultItemAnimator());
            rvDaily.setAdapter(weatherDailyAdapter);

            rvChartDaily.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, false));
            rvChartDaily.setItemAnimator(new DefaultItemAnimator());
            rvChartDaily.setAdapter(chartDailyAdapter);
            // setMinimumWidth forces the list at least as wide as all items laid side by side. For
            // example, if dpToPx(56) gives 112 px, then 7 items give 784 px.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                rvChartDaily.setMinimumWidth(chartDailyAdapter.getDataCount() * DimenUtils.dpToPx(56.0F));
            }

            hideRateIfNeeded();
        }
    }

    /**
     * In expanded layout the chart gets 16 dp margins on each side, otherwise 7 dp. The cast
     * requires the chart's layout params to be LinearLayout.LayoutParams, or it throws
     * ClassCastException.
     */
    public final void updateChartMargins() {
        if (getActivity() != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineChart.getLayoutParams();
            if (AppPreferences.getInstance().isExpandedLayout()) {
                params.leftMargin = DimenUtils.dpToPx(16.0F);
                params.rightMargin = DimenUtils.dpToPx(16.0F);
            } else {
                params.leftMargin = DimenUtils.dpToPx(7.0F);
                params.rightMargin = DimenUtils.dpToPx(7.0F);
            }
            lineChart.setLayoutParams(params);
        }
    }

    /**
     * The detail block is hidden at once, and the visibility check is posted so it runs after the
     * current message, when the text views have been filled. The block becomes visible only if at
     * least one of the eleven detail text views has text; the runnable itself never hides it
     * again.
     */
    public final void showDetailWeatherDelayed() {
        if (lnlDetailWeather != null) {
            lnlDetailWeather.setVisibility(View.GONE);
        }
        // new Handler() with no arguments binds to the calling thread's Looper, so this must be
        // called from a Looper thread such as the main thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (lnlDetailWeather == null) return;
                if (AppUtils.hasText(tvHumidityHome) || AppUtils.hasText(tvChanceOfRainHome) || AppUtils.hasText(tvMoonPhasesHome) ||
                        AppUtils.hasText(tvPrecipitationHome) || AppUtils.hasText(tvWindchillHome) ||
                        AppUtils.hasText(tvSunriseHome) || AppUtils.hasText(tvDewPointHome) ||
                        AppUtils.hasText(tvCloudCoverHome) || AppUtils.hasText(tvUVIndexHome) ||
                        AppUtils.hasText(tvPressureHome) || AppUtils.hasText(tvSunsetHome)) {
                    lnlDetailWeather.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opens system Wi-Fi settings when there is no active network or it is not connected. Because
     * it is started through the activity with request code 110, the result goes to the activity,
     * and this fragment's onActivityResult ignores 110 anyway. requireNonNull throws if the
     * connectivity service is unavailable.
     */
    public final void openWifiSettingsIfDisconnected() {
        if (getActivity() != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            Objects.requireNonNull(connectivityManager);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                getActivity().startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 110);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Posted once the view hierarchy exists, so subscribers to AddressChangeEvent learn that
        // the home screen can now receive data.
        EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.HOME_SCREEN_READY));
    }

    @Override
    public void updateCurrentOffset(int offset) {
        if (weatherHourlyAdapter != null) {
            weatherHourlyAdapter.setCurrentOffset(offset);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen wider than 1080 px gets 50 dp hourly items, any other gets 65 dp; the value is
        // used only in expanded layout by showHourlyWeather.
        if (getActivity() != null && ScreenMetrics.getScreenWidth() > 1080) {
            hourlyItemDp = 50;
        } else {
            hourlyItemDp = 65;
        }
    }

    @Override
    public void initData(View view) {
        weatherDailyAdapter = new WeatherDailyAdapter(getActivity(), new ArrayList<>(), this);
        weatherHourlyAdapter = new WeatherHourlyAdapter(getActivity(), new ArrayList<>());
        chartDailyAdapter = new ChartDailyAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    public void showTemperatureChart(List<Integer> results) {
        // An empty list returns early and leaves any earlier chart unchanged; a null list throws
        // NullPointerException.
        if (lineChart == null || results.isEmpty()) return;
        // Margins are refreshed on every call, so a change to the expanded-layout preference takes
        // effect at the next chart update.
        updateChartMargins();
        lineChart.getDescription().setEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        // All touch, drag and zoom are turned off, so the chart is display-only and never competes
        // with the scroll views for gestures.
        lineChart.setTouchEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDragDecelerationEnabled(false);
        // Data and the Y range are set here, and setChartData already calls invalidate; the legend
        // and X-axis settings below apply at the next draw.
        setChartData(results);
        lineChart.getLegend().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // The label count is zeroed and the whole X axis is then disabled, so no labels, grid or
        // axis line are drawn.
        xAxis.setLabelCount(0);
        lineChart.getXAxis().setEnabled(false);
    }

    @Override
    public void showChanceOfRain(String chanceOfRain) {
        if (tvChanceOfRainHome != null) {
            tvChanceOfRainHome.setText(chanceOfRain);
        }
    }

    /**
     * Builds one Entry per temperature with the list index as x, so [12, 15, 9] becomes (0,12),
     * (1,15), (2,9). If the chart already has a data set, only its values are replaced and change
     * notifications sent, which keeps the original styling. Otherwise a styled data set is created
     * once.
     */
    public final void setChartData(List<Integer> temperatures) {
        if (getActivity() == null) return;
        if (lineChart != null) {
            YAxis yAxis = lineChart.getAxisLeft();
            // configureYAxis sets the fixed Y range from the minimum and maximum before the
            // entries are attached.
            configureYAxis(temperatures, yAxis);
            yAxis.setDrawGridLines(false);
            yAxis.setDrawAxisLine(false);
            yAxis.setEnabled(false);
            lineChart.getAxisRight().setEnabled(false);
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < temperatures.size(); i++) {
                values.add(new Entry(i, temperatures.get(i), null));
            }
            if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
                ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).setValues(values);
                // Both the LineData and the chart must be notified after setValues, or the chart
                // keeps stale bounds from the old values.
                lineChart.getData().notifyDataChanged();
                lineChart.notifyDataSetChanged();
            } else {
                LineDataSet lineDataSet = new LineDataSet(values, "");
                lineDataSet.setDrawCircles(false);
                lineDataSet.setDrawFilled(true);
                lineDataSet.setColor(VersionUtils.getColor(getActivity(), R.color.red_strip));
                lineDataSet.setLineWidth(2f);
                lineDataSet.setValueTextSize(12f);
                lineDataSet.setValueTextColor(Color.WHITE);
                lineDataSet.setValueFormatter(new ChartFormatter());
                // The area under the line is filled with a drawable rather than a color, because
                // setDrawFilled is on.
                lineDataSet.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.fade_white));
                List<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(lineDataSet);
                LineData data = new LineData(dataSets);
                // Point values are not drawn, so the value formatter, text size and white text
                // color take effect only if drawing values is turned on later.
                data.setDrawValues(false);
                lineChart.setData(data);
            }
            lineChart.invalidate();
        }
    }

    @Override
    public void showUvIndex(String uvIndex) {
        if (tvUVIndexHome != null) {
            tvUVIndexHome.setText(uvIndex);
        }
    }

    /**
     * When online, shows dialog type 6, with a loading indicator from onStart to onFinish; any
     * nonzero result shows the download-failed toast. When offline, it falls through to the Wi-Fi
     * settings check.
     */
    public void onClickGift() {
        if (NetworkUtils.isConnected()) {
            DialogHelper.show(getActivity(), 6, new DialogCallback() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }

                @Override
                public void onResult(int result) {
                    if (result != 0) {
                        ToastUtils.show(R.string.update_lib_download_failed);
                    }
                }
            });
        } else {
            openWifiSettingsIfDisconnected();
        }
    }

    public void onClickLockScreen() {
        if (getHostView() != null) {
            getHostView().toggleLockScreen();
        }
    }

    public void onClickRate() {
        BackPressHelper.showRateDialog(activityRef.get(), R.drawable.app_icon);
    }

    public void onClickShare() {
        BackPressHelper.shareApp(getActivity());
    }

    public void onClickWeatherDetail() {
        if (getHostView() != null) {
            getHostView().openWeatherDetail();
        }
    }

    public void onClickWeatherDetailCurrent() {
        if (getHostView() != null) {
            getHostView().openCurrentWeatherDetail();
        }
    }

    /**
     * Only hides; nothing here makes the rate icon visible again when AppConfig.rateHidden is
     * false.
     */
    public final void hideRateIfNeeded() {
        if (AppConfig.rateHidden) {
            ivRate.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the vertical scroll, then the hourly and daily horizontal scrolls. The two horizontal
     * ones are reset only if both views exist.
     */
    @Override
    public void scrollToTop() {
        if (nestedScrollView != null) {
            nestedScrollView.scrollTo(0, 0);
        }
        if (hsvDaily == null || hsvHourly == null) return;
        hsvHourly.scrollTo(0, 0);
        hsvDaily.scrollTo(0, 0);
    }

    public void showDialogAutoStartManager() {
        // The listener ignores dialogResult, so any click that reaches it hides the warning icon.
        AutoStartHelper.showAutoStartDialog(getContext(), new AppAlertDialog.DialogClickListener() {
            @Override
            public void onClick(AppAlertDialog alertDialog, DialogResult dialogResult) {
                ivWarningAutoStartManager.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showDate(Currently currently, int currentOffset, String timezone) {
        if (tvDate != null && currently != null) {
            tvDate.setText(DateFormatter.formatDate(getContext(), System.currentTimeMillis(), timezone));
        }
    }

    @Override
    public void showDailyWeather(List<DataDay> results) {
        if (getActivity() == null) return;
        if (weatherDailyAdapter != null && rvDaily != null) {
            // Daily items are sized at 56 dp each for the minimum width, as in the daily chart
            // list.
            weatherDailyAdapter.setItems(results);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                rvDaily.setMinimumWidth(weatherDailyAdapter.getDataCount() * DimenUtils.dpToPx(56.0F));
            }
        }
    }

    @Override
    public void onRefresh() {
        if (swipeRefreshLayout != null && getHostView() != null) {
            // The spinner is stopped at once rather than when loading ends, so it never stays on
            // screen during the host's refresh.
            swipeRefreshLayout.setRefreshing(false);
            getHostView().refreshWeather();
        }
    }

    @Override
    public void showCurrentWeather(Currently currently, DataDay dataDay, int currentOffset) {
        if (getActivity() == null) return;
        // The offset is passed to the hourly adapter before the null checks, so it updates even
        // when currently or dataDay is null, which leaves the texts as they were.
        weatherHourlyAdapter.setCurrentOffset(currentOffset);
        if (currently != null && dataDay != null) {
            tvSummary.setText(AppUtils.localizeSummary(currently.getSummary(), getActivity()));
            tvTemperature.setText(AppUtils.formatTemperature(currently.getTemperature()));
            tvMinTemperature.setText(AppUtils.formatTemperature(dataDay.getTemperatureMin()));
            tvMaxTemperature.setText(AppUtils.formatTemperature(dataDay.getTemperatureMax()));
            // The unit letter comes from the Fahrenheit preference, not from the data, so it stays
            // correct only if the values were formatted in the same unit.
            tvTypeTemperature.setText(AppPreferences.getInstance().isFahrenheit() ? "F" : "C");
            ivWeatherHome.setImageResource(AppUtils.getWeatherIcon(currently.getIcon(), currently.getSummary()));
            // Fractions are scaled to percentages and rounded, for example a cloud cover of 0.426
            // gives 42.6, which rounds to 43 and shows "43%".
            tvCloudCoverHome.setText(Math.round(currently.getCloudCover() * 100) + "%");
            tvHumidityHome.setText(Math.round(currently.getHumidity() * 100.0) + "%");
            tvMoonPhasesHome.setText(AppUtils.getMoonPhaseName(dataDay.getMoonPhase(), getActivity()));
            ivMoonPhasesHome.setImageResource(AppUtils.getMoonPhaseIcon(dataDay.getMoonPhase()));
            tvDewPointHome.setText(AppUtils.formatDewPoint(currently.getDewPoint()));
            tvWindchillHome.setText(AppUtils.formatApparentTemperature(currently.getApparentTemperature()));
            tvWind.setText(AppUtils.getWindDirection(currently.getWindBearing(), getActivity()));
            tvWindSpeed.setText(AppUtils.formatWindSpeed(getActivity(), currently.getWindSpeed()));
            // The pattern "#0.######" keeps at least one integer digit and up to six decimals and
            // drops trailing zeros, so 0.0125 stays "0.0125" and 2.0 becomes "2".
            tvPrecipitationHome.setText(AppUtils.formatPrecipitation(getActivity(), currently.getPrecipIntensity(), new DecimalFormat("#0.######")));
            ivPrecipType.setImageResource(AppUtils.getWeatherIcon(currently.getIcon(), currently.getSummary()));
            tvPressureHome.setText(AppUtils.formatPressure(getActivity(), currently.getPressure()));
        }
        // Runs after this message so it sees the texts just set. The current-detail row is shown
        // if the summary, wind direction or wind speed has text, and hidden otherwise.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (lnlDetailCurrently == null) return;
                if (AppUtils.hasText(tvSummary) || AppUtils.hasText(tvWind) || AppUtils.hasText(tvWindSpeed)) {
                    lnlDetailCurrently.setVisibility(View.VISIBLE);
                } else {
                    lnlDetailCurrently.setVisibility(View.GONE);
                }
            }
        });
        // The larger detail block gets the same deferred check, based on its own eleven text
        // views.
        showDetailWeatherDelayed();
    }

    public void onAddressChanged(Address address) {
        if (address != null) address.getId().longValue();
        if (getHostView() != null) {
            getHostView().onAddressSelected(address);
        }
    }

    @Override
    public void showChartDaily(List<ChartPoint> points) {
        if (getActivity() == null) return;
        if (chartDailyAdapter != null && rvChartDaily != null) {
            // Daily chart points are sized at 56 dp per item for the minimum width.
            chartDailyAdapter.setItems(points);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                rvChartDaily.setMinimumWidth(chartDailyAdapter.getDataCount() * DimenUtils.dpToPx(56.0F));
            }
        }
    }

    @Override
    public void showHour(String hour, String hourType) {
        if (tvHour != null && tvHourType != null) {
            tvHour.setText(hour);
            tvHourType.setText(hourType);
        }
    }

    @Override
    public void showLockScreenState(boolean isLock) {
        if (ivLockScreen != null) {
            // The lock icon shows the locked or unlocked drawable; the toggle itself is done by
            // the host view in onClickLockScreen.
            if (isLock) {
                ivLockScreen.setImageResource(R.drawable.ic_lock_home);
            } else {
                ivLockScreen.setImageResource(R.drawable.ic_unlock_home);
            }
        }
    }

    @Override
    public void showDailySummary(String summary) {
        if (weatherDailyAdapter != null) {
            weatherDailyAdapter.setSummary(summary);
        }
    }

    @Override
    public void setAutoStartWarningVisibility(int visibility) {
        // The value is passed straight to setVisibility, so callers must pass View.VISIBLE,
        // View.INVISIBLE or View.GONE.
        ivWarningAutoStartManager.setVisibility(visibility);
    }

    @Override
    public void showHourlyWeather(List<DataHour> hours) {
        if (getActivity() == null) return;
        if (weatherHourlyAdapter != null && rvHourly != null) {
            weatherHourlyAdapter.setItems(hours);
            // In expanded layout each hourly item takes hourlyItemDp, for example 24 hours at 65
            // dp gives a minimum width of 24 × dpToPx(65). In compact layout a fixed 50 dp per
            // item is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (AppPreferences.getInstance().isExpandedLayout()) {
                    rvHourly.setMinimumWidth(weatherHourlyAdapter.getDataCount() * DimenUtils.dpToPx(hourlyItemDp));
                } else {
                    rvHourly.setMinimumWidth(weatherHourlyAdapter.getDataCount() * DimenUtils.dpToPx(50.0F));
                }
            }
        }
    }

    @Override
    public void setContentVisibility(int visibility) {
        // If any of the five containers is missing, nothing changes, so the sections never end up
        // with different visibilities.
        if (lnlCurrently == null || rllHourly == null || lnlWeatherDetails == null
                || rllShare == null || hsvDaily == null) return;
        lnlCurrently.setVisibility(visibility);
        rllHourly.setVisibility(visibility);
        lnlWeatherDetails.setVisibility(visibility);
        rllShare.setVisibility(visibility);
        hsvDaily.setVisibility(visibility);
    }

    @Override
    public void showSunriseSunset(String sunrise, String sunset) {
        if (tvSunriseHome != null && tvSunsetHome != null) {
            tvSunriseHome.setText(sunrise);
            tvSunsetHome.setText(sunset);
        }
    }

    @Override
    public void openHourlyByTime(Long time, DataDay dataDay) {
        if (getActivity() != null) {
            // time is unboxed, so a null time throws NullPointerException. The hourly view for
            // that time and day replaces the content of the activity's fragment_container.
            FragmentTransactionUtil.replaceFragment(HourlyByTimeFragment.newInstance(time.longValue(), dataDay), true,
                    getActivity().getSupportFragmentManager(), R.id.fragment_container);
        }
    }

    /**
     * Sorts a copy so the caller's list keeps its order. The axis runs from the lowest value minus
     * 5 to the highest plus 2; for example [12, 15, 9] sorts to [9, 12, 15] and gives a range of 4
     * to 17. An empty list returns before any axis limit is changed.
     */
    public final void configureYAxis(List<Integer> tempValues, YAxis yAxis) {
        ArrayList<Integer> tempSorted = new ArrayList<>(tempValues);
        Collections.sort(tempSorted);
        if (tempSorted.isEmpty()) return;
        float min = tempSorted.get(0) - 5;
        yAxis.setAxisMaximum(tempSorted.get(tempSorted.size() - 1) + 2);
        yAxis.setAxisMinimum(min);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (getHostView() != null) {
            getHostView().openDailyDetail(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1112 is acted on, and only when a host view exists; all other codes
        // pass through after the superclass call.
        if (requestCode == 1112) {
            if (getHostView() != null) {
                getHostView().handleActivityResult();
            }
        }
    }
}
