package com.peldario.app.ui.home.tabhourly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peldario.stubserver.StubServers;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AddressRepository;
import unnamed.AppPreferences;
import unnamed.WeatherFetchCallback;
import unnamed.WeatherFetchTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // TEMP: until BaseApplication compiles
public class HourlyFragmentTest {

    /** Saves an address and fetches its forecast from the replacement weather server. */
    public static Address fetchedAddress(double lat, double lon) throws Exception {
        AppPreferences.getInstance().init(RuntimeEnvironment.getApplication()); // TEMP
        AddressRepository.getInstance().init(RuntimeEnvironment.getApplication()); // TEMP
        HttpServer server = StubServers.start(0);
        System.setProperty("weather.api", "http://127.0.0.1:" + server.getAddress().getPort());
        Address address = new Address();
        address.setAddressName("Tokyo");
        address.setLatitude(lat);
        address.setLongitude(lon);
        AddressRepository.getInstance().getAddressDao().saveAddress(address);
        boolean[] done = {false};
        new WeatherFetchTask(RuntimeEnvironment.getApplication(), new WeatherFetchCallback() {
            @Override
            public void onSuccess(String response, long addressId) {
                done[0] = true;
            }
        }).fetch(lat, lon, address.getId());
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        return AddressRepository.getInstance().getAddressDao().getAddressById(address.getId());
    }

    @Test
    public void listsHoursInTheAddressZoneAndOpensDetails() throws Exception {
        Address address = fetchedAddress(35.7, 139.7);
        WeatherEntity weather = address.getWeatherEntity();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HourlyFragment fragment = HourlyFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.forwardAddress(address);
        View root = fragment.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(48, fragment.rvHour.getAdapter().getItemCount());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(weather.getTimezone()));
        View row = fragment.rvHour.findViewHolderForAdapterPosition(2).itemView;
        String expected = format.format(new Date(weather.getHourly().getData().get(2).getTime() * 1000L));
        assertEquals(expected, ((TextView) row.findViewById(R.id.tvTimeHour)).getText().toString());

        // The detail button shows once the row has details, and opens the hour's dialog.
        View detail = row.findViewById(R.id.ll_detail_weather_item);
        assertEquals(View.VISIBLE, detail.getVisibility());
        detail.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
