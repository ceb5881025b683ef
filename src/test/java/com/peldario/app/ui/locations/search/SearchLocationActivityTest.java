/*
 * Tests the location search screen against a stub server that answers place queries. waitForRows
 * polls by sleeping and idling until a list has rows, then lays it out. The first test walks from
 * home to the manager to search, checks the bold span on the typed prefix, and picks a cached
 * place. It then follows that address back through the manager to the home title. The second
 * restarts the server with a one-line places file to check highlighting and leaving mid-search,
 * and the third checks that an empty query lists nothing.
 */
package com.peldario.app.ui.locations.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.app.ui.locations.manager.ManagerLocationsActivity;
import com.peldario.stubserver.StubServers;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AddressDao;
import unnamed.AddressRepository;

@RunWith(RobolectricTestRunner.class)
public class SearchLocationActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test; the second test replaces it with one started from its own
        // places file.
        server = StubServers.startForApp();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static RecyclerView waitForRows(Activity activity, int id) throws InterruptedException {
        RecyclerView rv = activity.findViewById(id);
        // Waits up to 200 rounds of 50 ms sleep plus 50 ms of looper time, then lays out the list
        // even if it is still empty, leaving failure to the caller's count assertion.
        for (int i = 0; i < 200 && rv.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            idle(50);
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    @Test
    public void listsMatchesInBoldAndThePickIsShownOnHome() throws Exception {
        AddressDao dao = AddressRepository.getInstance().getAddressDao();
        dao.clear();
        Address berlin = new Address();
        berlin.setAddressName("Berlin");
        dao.saveAddress(berlin);
        // Home is built first so it can later receive the manager's result. One second of idle
        // runs its startup work.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);

        // Home → drawer's locations row → manager → add → search.
        home.findViewById(R.id.lnl_location).performClick();
        idle(100);
        // Robolectric records started activities without launching them, so each recorded intent
        // is built by hand. toManager is kept to deliver the result back later.
        Intent toManager = shadowOf(home).getNextStartedActivity();
        ActivityController<ManagerLocationsActivity> manager = Robolectric.buildActivity(ManagerLocationsActivity.class, toManager).setup();
        manager.get().findViewById(R.id.ll_add_location).performClick();
        idle(100);
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class,
                shadowOf(manager.get()).getNextStartedActivity()).setup().get();
        // The manager is paused and stopped while search is in front, mirroring the real stack,
        // and is brought back with restart below.
        manager.pause().stop();

        // Online first: the match is bold.
        EditText text = search.findViewById(R.id.et_search_location);
        text.setText("pari");
        RecyclerView rv = waitForRows(search, R.id.rv_address);
        assertEquals(1, rv.getAdapter().getItemCount());
        TextView row = (TextView) rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Paris, Ile-de-France, France", row.getText().toString());
        Spanned spanned = (Spanned) row.getText();
        TextAppearanceSpan span = spanned.getSpans(0, spanned.length(), TextAppearanceSpan.class)[0];
        assertEquals(Typeface.BOLD, span.getTextStyle());
        assertEquals(0, spanned.getSpanStart(span));
        // Typing "pari" must bold only characters 0 to 4 of "Paris, Ile-de-France, France".
        assertEquals(4, spanned.getSpanEnd(span));

        // Typed again, the place comes from the local cache, with the "search online" row.
        text.setText("");
        // Clearing first makes "paris" a fresh text change, so a new search runs.
        text.setText("paris");
        rv = waitForRows(search, R.id.rv_address);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_recent_address_searched).getVisibility());

        // The pick is saved and its weather fetched; back in the manager, its row goes home.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(200);
        assertTrue(search.isFinishing());
        List<Address> saved = dao.getAddresses();
        Address paris = saved.get(saved.size() - 1);
        assertEquals("Paris, Ile-de-France, France", paris.getAddressName());
        // Coordinates are doubles, so they are compared within 1e-6.
        assertEquals(48.8566, paris.getLatitude(), 1e-6);
        // Polls up to about 10 seconds for the fetch started by the pick to store the place's
        // weather.
        for (int i = 0; i < 200 && dao.getAddressById(paris.getId()).getWeatherEntity() == null; i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertNotNull(dao.getAddressById(paris.getId()).getWeatherEntity());

        manager.restart().start().resume();
        // Berlin was saved first and Paris last, so Paris is row 1 of the manager list.
        waitForRows(manager.get(), R.id.rv_my_location).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_my_location).performClick();
        // The manager's result is handed to home by hand, together with the intent that started
        // the manager.
        shadowOf(home).receiveResult(toManager, Activity.RESULT_OK, shadowOf(manager.get()).getResultIntent());
        idle(1000);
        assertEquals("Paris, Ile-de-France, France", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void matchIsBoldInANameLongerInLowerCaseAndLeavingFailsNothing() throws Exception {
        Path places = Files.createTempFile("places", ".tsv");
        // The row's name begins with U+0130, whose Java lower-case form is two chars. An index
        // taken in a lower-cased copy of the row is therefore shifted by one, yet the bold span
        // must still cover exactly "Turkey".
        Files.write(places, "\u0130zmir\tAegean\tTurkey\tTR\t38.4237\t27.1428\n".getBytes(StandardCharsets.UTF_8));
        server.stop(0);
        // The property is set only around startForApp, and the file is deleted once that call
        // returns.
        System.setProperty("stub.places", places.toString());
        server = StubServers.startForApp();
        System.clearProperty("stub.places");
        Files.delete(places);
        ActivityController<SearchLocationActivity> controller = Robolectric.buildActivity(SearchLocationActivity.class).setup();
        EditText text = controller.get().findViewById(R.id.et_search_location);
        text.setText("turkey");
        Spanned row = (Spanned) ((TextView) waitForRows(controller.get(), R.id.rv_address).findViewHolderForAdapterPosition(0).itemView).getText();
        TextAppearanceSpan span = row.getSpans(0, row.length(), TextAppearanceSpan.class)[0];
        assertEquals("Turkey", row.subSequence(row.getSpanStart(span), row.getSpanEnd(span)).toString());

        // Left before the typed text is searched: the search runs without a screen and fails nothing.
        List<Throwable> errors = new ArrayList<>();
        // Collects RxJava errors that no subscriber handled instead of letting the default handler
        // throw. reset restores the default for later tests.
        RxJavaPlugins.setErrorHandler(errors::add);
        text.setText("aegean");
        // The screen is destroyed right after typing, before the search runs. The sleep and idle
        // let the pending search fire with no screen.
        controller.pause().stop().destroy();
        Thread.sleep(1000);
        idle(1000);
        RxJavaPlugins.reset();
        // Passing the list as the message prints any caught errors on failure.
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void emptyQueryShowsNothing() throws Exception {
        SearchLocationActivity activity = Robolectric.buildActivity(SearchLocationActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.et_search_location);
        // Setting "x" and then "" makes sure a change to empty text happens, and the editor's
        // search action is sent as well.
        search.setText("x");
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Thread.sleep(1000);
        idle(1000);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_address)).getAdapter().getItemCount());
    }
}
