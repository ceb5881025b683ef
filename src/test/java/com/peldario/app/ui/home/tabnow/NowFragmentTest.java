/*
 * Holds shared helpers plus tests for the "now" tab. fetched saves an address, runs a
 * WeatherFetchTask against a running stub server, and drives the main looper through waitFor until
 * the callback fires. openTab then launches MainActivity with the address id and returns the tab
 * fragment of the requested class. Other test classes call these static helpers with their own
 * server, so nothing in them depends on this class's setUp. The tests act on the fragment's fields
 * directly and compare what is shown with the stored forecast.
 */
package com.peldario.app.ui.home.tabnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.github.mikephil.charting.data.LineDataSet;
import com.peldario.app.ui.home.hourly.HourlyByTimeFragment;
import com.peldario.app.ui.home.main.MainActivity;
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
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.AddressRepository;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.WeatherFetchCallback;
import unnamed.WeatherFetchTask;

@RunWith(RobolectricTestRunner.class)
public class NowFragmentTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own stub server.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Registers the test application with utilcode before any screen is built.
        Utils.init(RuntimeEnvironment.getApplication());
        server = StubServers.startForApp();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Runs the main looper until the check holds (the fetches answer on another thread). */
    public static void waitFor(java.util.function.BooleanSupplier check) throws InterruptedException {
        // Gives up after 800 rounds of 25 ms, about 20 seconds, without failing, so callers assert
        // afterwards. Sleeping gives the fetch thread time to answer, and idle runs whatever it
        // posted to the main looper.
        for (int i = 0; i < 800 && !check.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** An address whose forecast was fetched from the replacement weather server. */
    public static Address fetched(double lat, double lon) throws Exception {
        Address address = new Address();
        address.setAddressName("Place");
        address.setLatitude(lat);
        address.setLongitude(lon);
        AddressRepository.getInstance().getAddressDao().saveAddress(address);
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read.
        boolean[] done = {false};
        new WeatherFetchTask(RuntimeEnvironment.getApplication(), new WeatherFetchCallback() {
            @Override
            public void onSuccess(String response, long addressId) {
                done[0] = true;
            }
        }).fetch(lat, lon, address.getId());
        waitFor(() -> done[0]);
        // The address is read back from the DAO, so the returned object carries what the fetch
        // stored, such as the weather entity callers use.
        return AddressRepository.getInstance().getAddressDao().getAddressById(address.getId());
    }

    /** The home screen opened on the address, and its tab of the given class. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T openTab(Address address, Class<T> tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // longValue unboxes the id, so the long overload of putExtra is chosen rather than the
        // Serializable one for a boxed Long.
        intent.putExtra("ADDRESS_ID", address.getId().longValue());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // One second of looper time lets the activity's posted and delayed startup work run before
        // its fragments are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the requested class, or null when none is attached.
            if (tab.isInstance(fragment)) return (T) fragment;
        }
        return null;
    }

    @Test
    public void showsForecastRefreshesAndOpensDetails() throws Exception {
        Address address = fetched(52.5, 13.4);
        WeatherEntity weather = address.getWeatherEntity();
        NowFragment fragment = openTab(address, NowFragment.class);

        assertEquals(View.VISIBLE, fragment.lnlCurrently.getVisibility());
        assertEquals(AppUtils.formatTemperature(weather.getCurrently().getTemperature()), fragment.tvTemperature.getText().toString());
        assertEquals(weather.getCurrently().getSummary(), fragment.tvSummary.getText().toString());
        // Humidity is stored as a fraction, so 0.63 is expected as "63%".
        assertEquals(Math.round(weather.getCurrently().getHumidity() * 100) + "%", fragment.tvHumidityHome.getText().toString());
        assertEquals(View.VISIBLE, fragment.lnlDetailWeather.getVisibility());
        assertEquals(24, fragment.rvHourly.getAdapter().getItemCount());
        assertEquals(8, fragment.rvDaily.getAdapter().getItemCount());
        assertEquals(8, fragment.rvChartDaily.getAdapter().getItemCount());
        LineDataSet temperatures = (LineDataSet) fragment.lineChart.getData().getDataSetByIndex(0);
        // The chart's first data set holds one point per hour. Hour 5 is compared after rounding
        // both sides, so a small float difference from the chart's own conversion cannot fail the
        // test.
        assertEquals(24, temperatures.values.size());
        assertEquals(Math.round(AppUtils.toCelsius(weather.getHourly().getData().get(5).getTemperature())),
                Math.round(temperatures.values.get(5).y));

        // Pull-to-refresh is offered only while the page is scrolled to the top. The window tells
        // scroll listeners when it draws, which it does not do here, so that call is made for it.
        fragment.nestedScrollView.scrollTo(0, 300);
        ReflectionHelpers.callInstanceMethod(fragment.nestedScrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertFalse(fragment.swipeRefreshLayout.isEnabled());
        fragment.nestedScrollView.scrollTo(0, 0);
        ReflectionHelpers.callInstanceMethod(fragment.nestedScrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertTrue(fragment.swipeRefreshLayout.isEnabled());

        // Pull-to-refresh fetches the forecast again.
        long updated = weather.getUpdated();
        // Calls the refresh callback directly instead of simulating a swipe. The DAO is then
        // polled until the stored update time passes the value read just before.
        fragment.onRefresh();
        waitFor(() -> AddressRepository.getInstance().getAddressDao().getAddressById(address.getId()).getWeatherEntity().getUpdated() > updated);
        // Repeated as an assertion because waitFor returns silently when it times out.
        assertTrue(AddressRepository.getInstance().getAddressDao().getAddressById(address.getId()).getWeatherEntity().getUpdated() > updated);

        // The current conditions' detail button opens the detail dialog.
        fragment.lnlDetailCurrently.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A day tap opens that day's hours over the tab.
        fragment.onItemClick(null, 1);
        fragment.getParentFragmentManager().executePendingTransactions();
        HourlyByTimeFragment day = (HourlyByTimeFragment) fragment.getParentFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(day);
        HourlyAdapter hours = (HourlyAdapter) day.rvHour.getAdapter();
        assertEquals(weather.getDaily().getData().get(1).getTime(), hours.getItems().get(0).getTime());
        assertEquals(1, hours.displayMode);

        // The last day, past the stored hours, lists all its hours too.
        fragment.onItemClick(null, 7);
        fragment.getParentFragmentManager().executePendingTransactions();
        HourlyAdapter last = (HourlyAdapter) ((HourlyByTimeFragment) fragment.getParentFragmentManager().findFragmentById(R.id.fragment_container)).rvHour.getAdapter();
        waitFor(() -> last.getItemCount() > 0);
        assertEquals(24, last.getItemCount());
        assertEquals(weather.getDaily().getData().get(7).getTime(), last.getItems().get(0).getTime());

        // The minute tick redraws the local time (here in the 12-hour format set since).
        assertEquals("", fragment.tvHourType.getText().toString());
        // After the 12-hour preference is set, the time-tick broadcast reaches the fragment's
        // receiver on the next idle. The label must then be non-empty.
        AppPreferences.getInstance().set12HourFormat(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("", fragment.tvHourType.getText().toString());
    }

    @Test
    public void warningIconFollowsTheDrawersAutoStartState() throws Exception {
        // Sets a manufacturer and makes the auto-start settings activity resolvable. It also marks
        // the prompt as already shown in the app's prefs, so with background sync off the warning
        // starts hidden.
        ShadowBuild.setManufacturer("xiaomi");
        Intent autoStart = new Intent().setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(autoStart, new ResolveInfo());
        RuntimeEnvironment.getApplication().getSharedPreferences("com.peldario.weather.forecast.auto_start", 0).edit().putBoolean("shown", true).commit();
        NowFragment fragment = openTab(fetched(52.5, 13.4), NowFragment.class);
        assertEquals(View.GONE, fragment.ivWarningAutoStartManager.getVisibility());

        // The drawer's background-sync switch: on shows the warning, off (no background feature left) hides it.
        View sync = fragment.getActivity().findViewById(R.id.tg_daily_notification);
        // Each click flips the drawer switch, so the second click returns it to its starting state
        // and the warning must hide again.
        sync.performClick();
        assertEquals(View.VISIBLE, fragment.ivWarningAutoStartManager.getVisibility());
        sync.performClick();
        assertEquals(View.GONE, fragment.ivWarningAutoStartManager.getVisibility());
    }
}
