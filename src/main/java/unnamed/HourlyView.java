package unnamed;

import com.peldario.weathersdk.models.weather.DataHour;

import java.util.List;

/**
 * The hourly list as its presenter drives it. Display mode 0 is the Hourly tab, 1 the hours of one day.
 */
public interface HourlyView {
    void setupRecyclerView();

    void setHourlyData(List<DataHour> hours, int displayMode);

    void setTimeZone(String timeZone);

    void setMoonPhase(double moonPhase);
}
