/*
 * Walks the widget gallery screen from start to finish. The grid lists sixteen widgets, and
 * tapping one replaces the gallery with a four-page how-to pager in the same activity. On the last
 * page the next button becomes a finish button, and finishing brings back the gallery and its
 * title. The widget guide menu item then reopens the same pager.
 */
package com.peldario.app.ui.widgets.widget_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peldario.weather.forecast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetsGuideActivityTest {

    @Test
    public void galleryShowsSixteenWidgetsAndATapOpensTheFourPageGuide() {
        AppWidgetsGuideActivity activity = Robolectric.buildActivity(AppWidgetsGuideActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_app_widgets);
        // A RecyclerView binds view holders only after measure and layout; positions 3 and 8 must
        // fall inside this 1000×3000 px area, or findViewHolderForAdapterPosition gives null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 3000);
        assertEquals(16, grid.getAdapter().getItemCount());
        TextView name = grid.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.tv_widget_name);
        // The name is the widget's string followed by its size in brackets, here for the
        // transparent 4x1 widget at position 8.
        assertEquals(activity.getString(R.string.lbl_transparent_widget) + " [4x1]", name.getText().toString());

        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.card_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.pager_widget_guide);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.lbl_how_to_add_widget), activity.getSupportActionBar().getTitle());

        View next = activity.findViewById(R.id.ll_next_page);
        // Three taps move the pager from page 0 to the last page, index 3.
        for (int i = 0; i < 3; i++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.lbl_ok_got_it), ((TextView) activity.findViewById(R.id.tv_next_guide)).getText().toString());
        // On the last page the same button closes the guide; the pager leaves the view hierarchy,
        // so looking it up gives null.
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.pager_widget_guide));
        assertEquals(activity.getString(R.string.lbl_app_widgets), activity.getSupportActionBar().getTitle());

        shadowOf(activity).clickMenuItem(R.id.action_widget_guide);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.pager_widget_guide)).getAdapter().getCount());
    }
}
