package com.peldario.app.ui.locations.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldario.stubserver.StubServers;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AddressRepository;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class) // TEMP
public class SearchLocationActivityTest {
    private HttpServer server;
    private SearchLocationActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServers.start(0);
        System.setProperty("weather.api", "http://127.0.0.1:" + server.getAddress().getPort());
        AddressRepository.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication()); // TEMP
        activity = Robolectric.buildActivity(SearchLocationActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private RecyclerView typeAndWait(String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_search_location)).setText(text);
        RecyclerView rv = activity.findViewById(R.id.rv_address);
        for (int i = 0; i < 200 && rv.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    @Test
    public void listsMatchesInBoldAndSavesThePick() throws Exception {
        RecyclerView rv = typeAndWait("pari");
        assertEquals(1, rv.getAdapter().getItemCount());
        TextView row = (TextView) rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Paris, Ile-de-France, France", row.getText().toString());
        Spanned text = (Spanned) row.getText();
        TextAppearanceSpan span = text.getSpans(0, text.length(), TextAppearanceSpan.class)[0];
        assertEquals(Typeface.BOLD, span.getTextStyle());
        assertEquals(0, text.getSpanStart(span));
        assertEquals(4, text.getSpanEnd(span));

        // Typed again, the place comes from the local cache, with the "search online" row.
        ((EditText) activity.findViewById(R.id.et_search_location)).setText("");
        rv = typeAndWait("paris");
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_recent_address_searched).getVisibility());

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<Address> saved = AddressRepository.getInstance().getAddressDao().getAddresses();
        assertEquals("Paris, Ile-de-France, France", saved.get(saved.size() - 1).getAddressName());
        assertEquals(48.8566, saved.get(saved.size() - 1).getLatitude(), 1e-6);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyQueryShowsNothing() throws Exception {
        EditText search = activity.findViewById(R.id.et_search_location);
        search.setText("x");
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_address)).getAdapter().getItemCount());
    }
}
