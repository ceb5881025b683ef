package com.peldario.app.ui.home.tabnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peldario.app.ui.home.hourly.HourlyByTimeFragment;
import com.peldario.app.ui.home.tabhourly.adapter.HourlyAdapter;
import com.peldario.stubserver.StubServers;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.DataHour;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AddressRepository;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.LineData;
import unnamed.LineDataSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // TEMP: until BaseApplication compiles
public class NowFragmentTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AppPreferences.getInstance().init(RuntimeEnvironment.getApplication()); // TEMP
        AddressRepository.getInstance().init(RuntimeEnvironment.getApplication()); // TEMP
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = StubServers.start(0);
        System.setProperty("weather.api", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Runs the main looper until the view shows text (the fetch answers on another thread). */
    static void waitForText(android.widget.TextView view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getText().length() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsFetchedForecastRefreshesAndOpensDetails() throws Exception {
        Address address = new Address();
        address.setAddressName("Berlin");
        address.setLatitude(52.5);
        address.setLongitude(13.4);
        AddressRepository.getInstance().getAddressDao().saveAddress(address);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NowFragment fragment = NowFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // No forecast yet: nothing shown; pull-to-refresh fetches it from the weather server.
        fragment.onAddressChanged(address);
        assertEquals(View.GONE, fragment.lnlCurrently.getVisibility());
        fragment.onRefresh();
        waitForText(fragment.tvTemperature);
        WeatherEntity weather = AddressRepository.getInstance().getAddressDao().getAddressById(address.getId()).getWeatherEntity();
        assertEquals(View.VISIBLE, fragment.lnlCurrently.getVisibility());
        assertEquals(AppUtils.formatTemperature(weather.getCurrently().getTemperature()), fragment.tvTemperature.getText().toString());
        assertEquals(weather.getCurrently().getSummary(), fragment.tvSummary.getText().toString());
        assertEquals(Math.round(weather.getCurrently().getHumidity() * 100) + "%", fragment.tvHumidityHome.getText().toString());
        assertEquals("C", fragment.tvTypeTemperature.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.lnlDetailWeather.getVisibility());
        assertEquals(24, fragment.rvHourly.getAdapter().getItemCount());
        assertEquals(8, fragment.rvDaily.getAdapter().getItemCount());
        assertEquals(8, fragment.rvChartDaily.getAdapter().getItemCount());
        LineDataSet temperatures = (LineDataSet) ((LineData) fragment.lineChart.getData()).a(0);
        assertEquals(24, temperatures.values.size());
        assertEquals(Math.round(AppUtils.toCelsius(weather.getHourly().getData().get(5).getTemperature())),
                Math.round(temperatures.values.get(5).y));

        // A second pull fetches again: the stored forecast is replaced.
        long updated = weather.getUpdated();
        Thread.sleep(5);
        fragment.onRefresh();
        for (int i = 0; i < 200 && AddressRepository.getInstance().getAddressDao().getAddressById(address.getId()).getWeatherEntity().getUpdated() == updated; i++) {
            Thread.sleep(25);
        }
        assertTrue(AddressRepository.getInstance().getAddressDao().getAddressById(address.getId()).getWeatherEntity().getUpdated() > updated);

        // The current-conditions detail button opens the detail dialog.
        fragment.lnlDetailCurrently.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A day tap opens that day's hours over the tab.
        fragment.onItemClick(null, 1);
        activity.getSupportFragmentManager().executePendingTransactions();
        HourlyByTimeFragment day = (HourlyByTimeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(day);
        long start = weather.getDaily().getData().get(1).getTime();
        RecyclerView hours = day.rvHour;
        assertEquals(start, ((DataHour) ((HourlyAdapter) hours.getAdapter()).getItems().get(0)).getTime());
        assertEquals(1, ((HourlyAdapter) hours.getAdapter()).displayMode);
    }
}
