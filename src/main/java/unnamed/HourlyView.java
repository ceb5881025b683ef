package unnamed;

import com.peldario.weathersdk.models.weather.DataHour;

import java.util.List;

/** The hourly list as its presenter drives it. */
public interface HourlyView {
    void setupRecyclerView();

    void setHourlyData(List<DataHour> hours, int displayMode);

    void setTimeZone(String timeZone);

    void setMoonPhase(double moonPhase);
}
