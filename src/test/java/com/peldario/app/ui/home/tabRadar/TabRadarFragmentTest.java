/*
 * Opens the radar tab for a saved Paris address through the now-tab test's tab-opening helper,
 * against a local stub HTTP server, and checks what the tab does with its WebView and controls.
 * One test follows the layer menu from opening and closing through picking the temperature layer.
 * It then opens a fresh tab to see the saved layer reused in the map URL and label. The other test
 * starts and stops timeline playback and checks the seek bar, the evaluated script and the handler
 * queue.
 */
package com.peldario.app.ui.home.tabRadar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.peldario.app.ui.home.tabnow.NowFragmentTest;
import com.peldario.stubserver.StubServers;
import com.peldario.weather.forecast.R;
import com.sun.net.httpserver.HttpServer;
import com.peldario.weathersdk.models.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AddressRepository;
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class TabRadarFragmentTest {
    /**
     * A single address object is reused by setUp and the tests, and its latitude and longitude
     * appear in the expected map URLs.
     */
    private final Address address = new Address();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = StubServers.startForApp();
        address.setAddressName("Paris");
        address.setLatitude(48.85);
        address.setLongitude(2.35);
        AddressRepository.getInstance().getAddressDao().saveAddress(address);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static TabRadarFragment open(Address address) {
        TabRadarFragment fragment = NowFragmentTest.openTab(address, TabRadarFragment.class);
        // Main-looper tasks posted while the tab was created run before the test reads the
        // WebView.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** A tap; the bound click listeners take one tap per main-loop pass. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastScript(TabRadarFragment fragment) {
        return shadowOf(fragment.webRadar).getLastEvaluatedJavascript();
    }

    @Test
    public void loadsMapWithChosenLayerThatSurvivesRestart() {
        TabRadarFragment fragment = open(address);
        // The URL carries the address's coordinates and the wind overlay, the layer in use before
        // any pick.
        assertEquals("https://embed.windy.com/embed2.html?lat=48.85&lng=2.35&overlay=wind", fragment.webRadar.getUrl());

        // The layer menu: a tap outside closes it, and the next tap opens it again.
        click(fragment.ivDropMenu);
        click(fragment.frDropMenuRadar);
        assertEquals(View.GONE, fragment.frDropMenuRadar.getVisibility());
        click(fragment.ivDropMenu);
        assertEquals(View.VISIBLE, fragment.frDropMenuRadar.getVisibility());

        // Picking the temperature layer saves it and switches the map's overlay.
        RecyclerView menu = fragment.frDropMenuRadar.findViewById(R.id.rv_drop_menu);
        // Laid out at a fixed size so the view holder at position 2, the temperature layer, exists
        // to be clicked.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1000, 2000);
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("TEMPERATURE", AppPreferences.getInstance().getRadarType());
        assertTrue(lastScript(fragment).contains("'overlay','temp'"));
        assertEquals(View.GONE, fragment.frDropMenuRadar.getVisibility());

        // A new radar tab (as after a restart) loads the map with the saved layer.
        TabRadarFragment again = open(address);
        assertEquals("https://embed.windy.com/embed2.html?lat=48.85&lng=2.35&overlay=temp", again.webRadar.getUrl());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.settings_temperature), again.tvTypeRadar.getText().toString());
    }

    @Test
    public void timelinePlaysAndStops() {
        TabRadarFragment fragment = open(address);
        float start = fragment.seekBar.getProgress();
        fragment.ivPlayForecast.performClick();
        // One main-loop pass is expected to move playback by one step of 0.875 and to send a
        // timestamp script to the WebView.
        assertFalse(fragment.isPaused);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(start + 0.875f, fragment.seekBar.getProgress(), 0.01f);
        assertTrue(lastScript(fragment).contains("'timestamp'"));

        // Pausing returns the seek bar to its start value and leaves no message 1111 queued on the
        // playback handler, so nothing advances afterwards.
        fragment.ivPlayForecast.performClick();
        assertTrue(fragment.isPaused);
        assertEquals(start, fragment.seekBar.getProgress(), 0.01f);
        assertFalse(fragment.playbackHandler.hasMessages(1111));
    }
}
