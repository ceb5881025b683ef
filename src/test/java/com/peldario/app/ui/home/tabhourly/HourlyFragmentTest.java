/*
 * Checks the hourly tab end to end. A forecast is first fetched from the stub server through
 * NowFragmentTest's static helpers, and the server is stopped before the home screen opens on that
 * address. The test compares a row's time with the forecast formatted in the address's own time
 * zone and opens that row's detail dialog. Finally it switches the activity to an address with no
 * weather and checks that the list empties.
 */
package com.peldario.app.ui.home.tabhourly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.app.ui.home.tabnow.NowFragmentTest;
import com.peldario.stubserver.StubServers;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AddressRepository;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HourlyFragmentTest {

    @Test
    public void listsHoursInTheAddressZoneAndOpensDetails() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // The stub server only has to answer while fetched runs, so it is stopped as soon as that
        // call returns.
        HttpServer server = StubServers.startForApp();
        Address address = NowFragmentTest.fetched(35.7, 139.7);
        server.stop(0);
        WeatherEntity weather = address.getWeatherEntity();
        HourlyFragment fragment = NowFragmentTest.openTab(address, HourlyFragment.class);
        View root = fragment.getView();
        // A fixed 1080x1920 measure and layout makes the RecyclerView bind rows, so
        // findViewHolderForAdapterPosition(2) below returns a holder instead of null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(48, fragment.rvHour.getAdapter().getItemCount());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The formatter uses the forecast's own time zone rather than the device's. The expected
        // text is therefore the wall-clock hour at the address, and stored times are seconds,
        // hence the 1000L factor.
        format.setTimeZone(TimeZone.getTimeZone(weather.getTimezone()));
        View row = fragment.rvHour.findViewHolderForAdapterPosition(2).itemView;
        String expected = format.format(new Date(weather.getHourly().getData().get(2).getTime() * 1000L));
        assertEquals(expected, ((TextView) row.findViewById(R.id.tvTimeHour)).getText().toString());

        // The detail button shows once the row has details, and opens the hour's dialog.
        View detail = row.findViewById(R.id.ll_detail_weather_item);
        assertEquals(View.VISIBLE, detail.getVisibility());
        detail.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Another address whose weather could not be fetched: the list is emptied.
        Address sydney = new Address();
        sydney.setAddressName("Sydney");
        AddressRepository.getInstance().getAddressDao().saveAddress(sydney);
        ((MainActivity) fragment.getActivity()).showAddress(sydney, false);
        // One second of looper time lets the delayed work after showAddress run before the count
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, fragment.rvHour.getAdapter().getItemCount());
    }
}
