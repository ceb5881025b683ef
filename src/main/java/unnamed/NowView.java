/*
 * Display operations that NowPresenterImpl.show calls, mostly in declaration order from
 * updateCurrentOffset to showLockScreenState. Each offset argument is the location's time offset
 * from AppUtils.getTimeOffset.
 */
package unnamed;

import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.DataHour;

import java.util.List;

/** The Now tab as its presenter (NowPresenterImpl) drives it. */
public interface NowView extends BaseView {
    void updateCurrentOffset(int offset);

    void showCurrentWeather(Currently currently, DataDay dataDay, int currentOffset);

    void showDate(Currently currently, int currentOffset, String timezone);

    void showHour(String hour, String hourType);

    void showChanceOfRain(String chanceOfRain);

    void showUvIndex(String uvIndex);

    void showSunriseSunset(String sunrise, String sunset);

    void showHourlyWeather(List<DataHour> hours);

    /**
     * Receives at most 24 whole-degree temperatures in the chosen unit, one for each hour passed
     * to showHourlyWeather.
     */
    void showTemperatureChart(List<Integer> temperatures);

    void showDailySummary(String summary);

    void showDailyWeather(List<DataDay> days);

    void showChartDaily(List<ChartPoint> points);

    void showLockScreenState(boolean isLock);

    /**
     * Takes View.VISIBLE or View.GONE.
     */
    void setAutoStartWarningVisibility(int visibility);

    void setContentVisibility(int visibility);

    void scrollToTop();

    void openHourlyByTime(Long time, DataDay dataDay);
}
