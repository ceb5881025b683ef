package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.DataHour;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

/** Presenter of the hourly lists: every forecast hour of the address (the Hourly tab, mode 0), or the hours of the one day starting at dayTime (HourlyByTimeFragment, mode 1), in the address's time zone. */
public class HourlyPresenterImpl extends BasePresenter<HourlyView> implements HourlyPresenter {
    /** The address last given to an hourly list; the one-day list takes its hours from it. */
    public static Address address;
    /** 0 for all hours, else the start (epoch s) of the day shown. */
    public long dayTime;

    @Override
    public void attachView(Context context) {
        super.attachView(context);
        show();
    }

    @Override
    public void forwardAddress(Address address) {
        HourlyPresenterImpl.address = address;
        show();
    }

    public final void show() {
        show(address == null ? null : address.getWeatherEntity());
    }

    private void show(WeatherEntity w) {
        if (getView() == null) return;
        if (w == null || w.getHourly() == null || w.getHourly().getData() == null) {
            getView().setHourlyData(new ArrayList<>(), dayTime == 0 ? 0 : 1);
            return;
        }
        List<DataHour> stored = w.getHourly().getData();
        if (dayTime != 0 && !stored.isEmpty() && stored.get(stored.size() - 1).getTime() < dayTime + 23 * 3600) {
            fetchDay(address.getLatitude(), address.getLongitude());
            return;
        }
        List<DataHour> hours = new ArrayList<>();
        for (DataHour hour : stored) {
            if (dayTime == 0 || (hour.getTime() >= dayTime && hour.getTime() < dayTime + 24 * 3600)) hours.add(hour);
        }
        double moonPhase = 0;
        if (w.getDaily() != null && w.getDaily().getData() != null) {
            for (DataDay day : w.getDaily().getData()) {
                if (day.getTime() == dayTime || dayTime == 0) {
                    moonPhase = day.getMoonPhase();
                    break;
                }
            }
        }
        getView().setTimeZone(w.getTimezone());
        getView().setMoonPhase(moonPhase);
        getView().setHourlyData(hours, dayTime == 0 ? 0 : 1);
    }

    /** The stored hours end before the day does: the forecast from the day's start is asked for and listed, not stored. */
    private void fetchDay(double latitude, double longitude) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String json = new HttpFetcher().fetch(HttpFetcher.baseUrl() + "/forecast/" + latitude + "," + longitude + "?time=" + dayTime);
                WeatherEntity day = JsonHelper.fromJson(json, WeatherEntity.class);
                handler.post(() -> show(day));
            } catch (Exception e) {
                Logger.log(e);
            }
        }).start();
    }
}
