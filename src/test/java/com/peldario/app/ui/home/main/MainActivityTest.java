/*
 * Drives the home screen under Robolectric, against a local stub HTTP server that is started and
 * stopped around each test. Every test enters through launch, which marks setup as done, starts
 * SettingsActivity and follows the MainActivity intent it starts, so home is reached the way the
 * app reaches it. The resulting controller is kept in the static home field, so a test can later
 * pause, stop and destroy the screen. Addresses are saved straight into the repository by save,
 * and helpers find dialogs by message text and started activities by request code. Fake
 * main-looper time is advanced explicitly with idle, sometimes alongside real sleeps while
 * background work finishes.
 */
package com.peldario.app.ui.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.peldario.app.ui.locations.manager.ManagerLocationsActivity;
import com.peldario.app.ui.settings.SettingsActivity;
import com.peldario.stubserver.StubServers;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.sun.net.httpserver.HttpServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.AddressRepository;
import unnamed.AppConfig;
import unnamed.AppPreferences;
import unnamed.JsonHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;
    /**
     * Static so the static launch helper can store the controller; it is replaced on every launch
     * and read by tests that destroy the screen.
     */
    private static ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        // Library statics outlive a test: utilcode's app, ButterKnife's click debouncer.
        Utils.init(RuntimeEnvironment.getApplication());
        // Set back to true, so the first click of this test is not dropped as a repeat of a click
        // from an earlier test.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = StubServers.startForApp();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * A null weatherJson leaves the address with no weather entity, which home shows as the
     * no-data state.
     */
    private static Address save(String name, String weatherJson) throws Exception {
        Address address = new Address();
        address.setAddressName(name);
        if (weatherJson != null) address.setWeatherEntity(JsonHelper.fromJson(weatherJson, WeatherEntity.class));
        AddressRepository.getInstance().getAddressDao().saveAddress(address);
        return address;
    }

    private static MainActivity launch(Address address) {
        AppPreferences.getInstance().setSetupDone(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        // The extra is added only for a saved address, whose id is then set; launch(null) starts
        // home without choosing one.
        if (address != null) intent.putExtra("ADDRESS_ID", address.getId().longValue());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // With setup marked done, SettingsActivity is expected to forward straight to MainActivity
        // and finish, and the intent it started is reused, so home gets the same extras.
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertTrue(settings.isFinishing());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivityTest.home = Robolectric.buildActivity(MainActivity.class, home).setup();
        // One second of fake time lets home's delayed start-up work run before the test inspects
        // it.
        idle(1000);
        return MainActivityTest.home.get();
    }

    /**
     * Grants fine location and turns on location, the GPS provider and high-accuracy mode, so
     * every location check sees an enabled device; the manager is returned for simulating fixes.
     */
    private static LocationManager allowLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        return locationManager;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Pops started-for-result intents until one has the wanted request code; any skipped intents
     * are consumed, and null comes back when none matches.
     */
    private static ShadowActivity.IntentForResult startedFor(MainActivity activity, int requestCode) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started != null && started.requestCode != requestCode);
        return started;
    }

    /**
     * Returns the first showing AlertDialog whose message equals the string resource, or null;
     * dialogs from earlier steps that are no longer showing are passed over.
     */
    private static AlertDialog dialogWith(int messageRes) {
        String message = RuntimeEnvironment.getApplication().getString(messageRes);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && message.equals(shadowOf((AlertDialog) dialog).getMessage().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void homeShowsAddressBackgroundTabsAndNoDataText() throws Exception {
        Address berlin = save("Berlin", "{\"timezone\":\"Europe/Berlin\",\"currently\":{\"icon\":\"clear-day\",\"summary\":\"Clear\"}}");
        MainActivity activity = launch(berlin);

        assertEquals(View.GONE, activity.rllSplash.getVisibility());
        assertEquals("Berlin", activity.tvTitle.getText().toString());
        assertEquals(View.GONE, activity.tvNoData.getVisibility());
        // The background follows the weather that the server answered for this place and moment (saved without a time).
        Currently now = activity.pagerAdapter.getCurrentAddress().getWeatherEntity().getCurrently();
        assertTrue(now.getTime() > 0);
        String icon = now.getIcon();
        // The checks run in this order, so "clear-night" maps to night rather than day;
        // "partly-cloudy-day" gives day, and "fog" falls through to cloudy.
        int background = icon.endsWith("night") ? R.drawable.bg_weather_night
                : icon.equals("rain") || icon.equals("sleet") ? R.drawable.bg_weather_rain
                : icon.equals("snow") ? R.drawable.bg_weather_snow
                : icon.startsWith("clear") || icon.startsWith("partly") ? R.drawable.bg_weather_day : R.drawable.bg_weather_cloudy;
        assertEquals(background, shadowOf(activity.ivBackGroundHome.getDrawable()).getCreatedFromResId());
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals("Radar", activity.viewPager.getAdapter().getPageTitle(2).toString());

        // Showing an address saved without weather switches the title, shows the no-data text and
        // returns the pager to its first tab.
        activity.showAddress(save("Nowhere", null), false);
        idle(1000);
        assertEquals("Nowhere", activity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.tvNoData.getVisibility());
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void currentLocationIsFoundNamedAndItsWeatherShown() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.405);
        shadowOf(allowLocation()).simulateLocation(here);
        MainActivity activity = launch(null);
        // Up to 100 rounds of 50 ms real sleep plus 500 ms of fake time give the location look-up
        // and the server round trip time to finish; the loop ends early once the no-data text is
        // gone.
        for (int i = 0; i < 100 && activity.tvNoData.getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            idle(500);
        }
        assertTrue(activity.tvTitle.getText().toString().startsWith("Berlin"));
        assertEquals(View.GONE, activity.tvNoData.getVisibility());

        // Home closed while a look-up is under way: its failure finds no screen, and no fetch runs since.
        server.stop(0);
        // With the server stopped, the look-up this click starts cannot succeed, and the screen is
        // destroyed right after, so the failure arrives with no screen present.
        activity.ivLocation.performClick();
        home.pause().stop().destroy();
        // The test treats rateHidden becoming true as the sign that the failing request has been
        // handled, so it is cleared first to let the loop see it change.
        AppConfig.rateHidden = false;
        for (int i = 0; i < 100 && !AppConfig.rateHidden; i++) {
            Thread.sleep(50);
            idle(500);
        }
        assertTrue(AppConfig.rateHidden);
        // Cleared once more; 15 minutes of fake time and a real second then cover any delayed
        // retry, and a flag set again would mean the failure path ran again.
        AppConfig.rateHidden = false;
        idle(15 * 60 * 1000);
        Thread.sleep(1000);
        idle(0);
        assertFalse(AppConfig.rateHidden);
    }

    @Test
    public void failedLocationLookupHidesTheDetectingMessage() throws Exception {
        // launch(null) gives home no address to show, and no location access was granted in this
        // test, so the connectivity broadcast leads to a look-up that fails.
        launch(null).sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(1000);
        // get() throws if no ProgressDialog was ever shown, so the test also requires that the
        // detecting message appeared before it was hidden.
        Dialog detecting = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertFalse(detecting.isShowing());
    }

    @Test
    public void lostNetworkShowsDialogThatOpensWifiSettingsAndRetries() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline before home starts; the original
        // info is kept so it can be restored later.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = launch(save("Berlin", null));

        AlertDialog dialog = dialogWith(R.string.msg_network_dialog);
        assertNotNull(dialog);
        assertTrue(AppConfig.rateHidden);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Request code 110 is the same code passed back to onActivityResult below.
        ShadowActivity.IntentForResult wifi = startedFor(activity, 110);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.intent.getAction());

        // The network is restored before the result arrives and the dialog is shown again, so the
        // retry triggered by the result finds a connection and closes the dialog.
        shadowOf(cm).setActiveNetworkInfo(online);
        dialog.show();
        activity.onActivityResult(110, 0, null);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void titleOpensLocationManagerAndBackTwiceAsksToExit() throws Exception {
        // Cleared so the current-location address is the only one stored.
        AddressRepository.getInstance().getAddressDao().clear();
        Address here = new Address();
        here.setAddressName("Berlin");
        here.setIsCurrentAddress(true);
        here.setWeatherEntity(JsonHelper.fromJson("{\"currently\":{\"icon\":\"clear-day\"}}", WeatherEntity.class));
        AddressRepository.getInstance().getAddressDao().saveAddress(here);
        MainActivity activity = launch(here);
        assertEquals(View.GONE, activity.tvNoData.getVisibility());

        activity.tvTitle.performClick();
        idle(0);
        ShadowActivity.IntentForResult manager = startedFor(activity, 112);
        assertEquals(ManagerLocationsActivity.class.getName(), manager.intent.getComponent().getClassName());

        // There the shown current location, the only address, is turned off: home no longer shows its weather.
        AppPreferences.getInstance().setCurrentLocationEnabled(true);
        // The manager is built from the intent home started for code 112, and with the preference
        // on, one click on the toggle turns the current location off.
        ManagerLocationsActivity locations = Robolectric.buildActivity(ManagerLocationsActivity.class, manager.intent).setup().get();
        locations.tgCurrentLocation.performClick();
        idle(1000);
        assertEquals(View.VISIBLE, activity.tvNoData.getVisibility());

        // Moving the last press 10 s into the past makes the first press count as a fresh one,
        // which shows the toast; the immediate second press falls inside the window and opens the
        // exit dialog.
        activity.lastBackPressTime -= 10_000;
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.txt_press_the_back_key_again), ShadowToast.getTextOfLatestToast());
        assertNull(dialogWith(R.string.msg_exit));
        activity.onBackPressed();
        AlertDialog exit = dialogWith(R.string.msg_exit);
        assertNotNull(exit);
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
        // As the system does, the finished screen is destroyed (its drawer stops taking events).
        home.pause().stop().destroy();
    }

    @Test
    public void releaseBuildOffersProVersionOnceThenBackPressAsksForRating() throws Exception {
        allowLocation();
        Address berlin = save("Berlin", null);

        launch(berlin);
        AlertDialog promo = dialogWith(R.string.msg_pro_version);
        assertNotNull(promo);
        promo.dismiss();

        // A second launch with the same stored state is expected not to offer the pro version
        // again; there a back press shows the rating dialog instead of finishing.
        MainActivity again = launch(berlin);
        assertNull(dialogWith(R.string.msg_pro_version));
        again.onBackPressed();
        assertNotNull(dialogWith(R.string.msg_rate));
        assertFalse(again.isFinishing());
    }
}
