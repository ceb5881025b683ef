/*
 * Exercises the home screen's navigation drawer. setUp clears the address store, saves Berlin,
 * Paris and Rome in that order and builds MainActivity. Each test then clicks drawer views by id
 * and checks the title, saved preferences, started or stopped services, started activities or
 * shown dialogs. click advances fake main-looper time after each tap so delayed handlers run,
 * addresses lays out the address list at a fixed size so its rows exist as view holders, and
 * toggled reports the services a single toggle click started or stopped.
 */
package com.peldario.app.ui.home.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldario.app.service.services.CheckScreenStateService;
import com.peldario.app.service.services.LocationService;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.app.ui.locations.manager.ManagerLocationsActivity;
import com.peldario.app.ui.widgets.widget_guide.AppWidgetsGuideActivity;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import unnamed.AddressRepository;
import unnamed.AppPreferences;
import unnamed.FullVersionHelper;
import unnamed.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        AddressRepository.getInstance().getAddressDao().clear();
        for (String name : new String[]{"Berlin", "Paris", "Rome"}) {
            Address address = new Address();
            address.setAddressName(name);
            AddressRepository.getInstance().getAddressDao().saveAddress(address);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of fake time lets home finish its start-up work before the drawer is used.
        idle(1000);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // 700 ms of fake time after each tap lets handlers posted with a delay of up to that long
        // run before the next check.
        idle(700);
    }

    private RecyclerView addresses() {
        RecyclerView rv = activity.findViewById(R.id.rv_address);
        // Measured and laid out at 800 by 2000 pixels so the list binds its rows; without a
        // layout, findViewHolderForAdapterPosition has no holders to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 2000);
        return rv;
    }

    @Test
    public void listsTwoAddressesThenAllAndShowsThePick() {
        // The collapsed list shows two of the three saved addresses; tv_more expands it to all
        // three, and a second tap collapses it again.
        assertEquals(2, addresses().getAdapter().getItemCount());
        click(R.id.tv_more);
        assertEquals(3, addresses().getAdapter().getItemCount());
        // Position 2 is Rome, the third address saved, and lnl_home then returns to Berlin, the
        // first.
        addresses().findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(700);
        assertEquals("Rome", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        click(R.id.lnl_home);
        assertEquals("Berlin", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        click(R.id.tv_more);
        assertEquals(2, addresses().getAdapter().getItemCount());
    }

    /** Clicks the toggle; the services it started (or stopped) meanwhile. */
    private String toggled(int id, ShadowApplication app, boolean stopped) {
        while (app.getNextStartedService() != null || app.getNextStoppedService() != null) ;
        // Both queues are drained by the empty loop above before the click, so only services from
        // this click are read back.
        click(id);
        StringBuilder names = new StringBuilder();
        // stopped picks which queue is read; each class name is followed by a space, and an empty
        // string means no service.
        for (Intent service; (service = stopped ? app.getNextStoppedService() : app.getNextStartedService()) != null; )
            names.append(service.getComponent().getClassName()).append(' ');
        return names.toString();
    }

    private static void assertContains(String expected, String actual) {
        assertTrue(actual, actual.contains(expected));
    }

    @Test
    public void togglesSaveAndStartOrStopTheirService() {
        AppPreferences settings = AppPreferences.getInstance();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        String location = LocationService.class.getName();

        assertContains(location, toggled(R.id.tg_notifi_ongoing, app, false));
        assertTrue(settings.isOngoingNotificationEnabled());
        assertContains(location, toggled(R.id.tg_notifi_ongoing, app, true));
        assertFalse(settings.isOngoingNotificationEnabled());

        assertContains(location, toggled(R.id.tg_daily_notification, app, false));
        assertTrue(settings.isBackgroundSync());
        assertContains(location, toggled(R.id.tg_daily_notification, app, true));
        assertFalse(settings.isBackgroundSync());

        // Overlay permission is granted, so turning the lock screen on goes straight to starting
        // its service.
        ShadowSettings.setCanDrawOverlays(true);
        assertContains(CheckScreenStateService.class.getName(), toggled(R.id.tg_lock_screen, app, false));
        assertTrue(settings.isLockScreenEnabled());
        while (app.getNextStoppedService() != null) ;
        // Stopped services are drained first; turning the lock screen off asks for confirmation,
        // and only after the positive button are the setting cleared and the service stopped.
        click(R.id.tg_lock_screen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(settings.isLockScreenEnabled());
        assertEquals(CheckScreenStateService.class.getName(), app.getNextStoppedService().getComponent().getClassName());

        click(R.id.tg_daily_weather_news);
        assertTrue(SettingsHelper.isDailyNewsEnabled(activity));
        click(R.id.tg_daily_weather_news);
        assertFalse(SettingsHelper.isDailyNewsEnabled(activity));

        // Dark background recreates the screen once; the saved value it pushes back does not again.
        int[] created = {0};
        // created is a one-element array so the callbacks object can count into a value this test
        // reads; because it is registered only now, it counts only creations after the
        // dark-background tap, and two seconds allow any further recreation to show up.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityCreations(created));
        click(R.id.tg_dark_background);
        idle(2000);
        assertTrue(settings.isDarkBackground());
        assertEquals(1, created[0]);
    }

    @Test
    public void rowsOpenTheirScreens() throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        click(R.id.lnl_location);
        // Each row tap is checked against the next activity the home screen started, and the queue
        // is consumed in order.
        assertEquals(ManagerLocationsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(R.id.lnl_weather_widgets);
        assertEquals(AppWidgetsGuideActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(R.id.lnl_share);
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
        click(R.id.lnl_get_full_version);
        assertEquals("market://details?id=" + FullVersionHelper.PRO_PACKAGE, shadow.getNextStartedActivity().getDataString());
        click(R.id.fr_weather_site);
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
        click(R.id.lnl_report_problem);
        assertEquals(Intent.ACTION_SENDTO, shadow.getNextStartedActivity().getAction());
        click(R.id.lnl_more_app);
        // This start is looked up on the application's shadow rather than the activity's.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().contains("Example+Developer"));
        click(R.id.lnl_rate);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(R.id.iv_auto_start_info);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The unit dialog: a tap on the temperature row switches the unit.
        boolean fahrenheit = AppPreferences.getInstance().isFahrenheit();
        // The unit dialog's list is found by searching its view tree, since it is handled as a
        // plain Dialog here; item 0 is the temperature row.
        click(R.id.lnl_unit_settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog.getWindow().getDecorView());
        list.performItemClick(null, 0, 0);
        assertNotEquals(fahrenheit, AppPreferences.getInstance().isFahrenheit());
        // After the switch, row 0 ends with the unit now in force: a run starting in Fahrenheit
        // expects a row ending in °C.
        assertTrue(((String) list.getAdapter().getItem(0)).endsWith(fahrenheit ? "°C" : "°F"));

        // Languages: the SIM's country gives the languages offered; the screens show the pick.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimCountryIso("fr");
        // The unit dialog is remembered so the wait below can tell when a newer dialog, the
        // language list, has become the latest one; each round sleeps 20 ms of real time and
        // advances 20 ms of fake time, at most 100 times.
        Dialog units = ShadowDialog.getLatestDialog();
        click(R.id.lnl_languages_settings);
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == units; i++) {
            Thread.sleep(20);
            idle(20);
        }
        ListView languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int french = 0;
        while (!"français".equals(languages.getAdapter().getItem(french))) french++;
        // The French entry's index is found by scanning the adapter rather than assumed, and a
        // freshly built home screen must then come up with French as its first locale.
        languages.performItemClick(null, french, 0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /**
     * Counts onActivityCreated calls into the shared array; every other callback does nothing.
     */
    static class ActivityCreations implements Application.ActivityLifecycleCallbacks {
        final int[] created;

        ActivityCreations(int[] created) {
            this.created = created;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            created[0]++;
        }

        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
