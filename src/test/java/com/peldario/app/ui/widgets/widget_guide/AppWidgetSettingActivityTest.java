/*
 * Drives the widget settings screen in Robolectric against one placed TransparentWidget4x1. It
 * checks that each switch tap both writes WidgetPreferences and redraws that widget's views, and
 * that the opacity page saves the chosen value and draws it as the background's alpha. setUp opens
 * the shared address repository with one address marked current, and tearDown releases it. Every
 * tap goes through click, so work posted to the main looper has run before each assertion.
 */
package com.peldario.app.ui.widgets.widget_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.peldario.app.ui.widgets.TransparentWidget4x1;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.AddressRepository;
import unnamed.WidgetPreferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the widget background is a drawn bitmap
public class AppWidgetSettingActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The widget and settings read addresses from this shared repository, so it is opened and
        // given one current address before the activity is built.
        AddressRepository.getInstance().init(app);
        Address address = new Address();
        address.setAddressName("Dresden");
        address.setIsCurrentAddress(true);
        AddressRepository.getInstance().getAddressDao().saveAddress(address);
    }

    @After
    public void tearDown() {
        AddressRepository.getInstance().release(app);
    }

    /**
     * performClick only runs the listener; idling the main looper afterwards runs whatever the
     * listener posted, so saved preferences and updated widget views are in place when the
     * assertions read them.
     */
    private static void click(AppWidgetSettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesAreSavedAndTheAppliedOpacityIsDrawn() {
        // createWidget places one widget of this provider with the widget_4x1 layout and returns
        // its id; getViewFor(id) later gives that widget's views as last updated.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(TransparentWidget4x1.class, R.layout.widget_4x1);
        // The settings icon starts visible, so the GONE check after the first tap shows that the
        // tap redrew the widget.
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.iv_widget_setting).getVisibility());
        AppWidgetSettingActivity activity = Robolectric.buildActivity(AppWidgetSettingActivity.class).setup().get();

        assertTrue(((SwitchCompat) activity.findViewById(R.id.switch_show_setting_on_widget)).isChecked());
        click(activity, R.id.switch_show_setting_on_widget);
        assertFalse(WidgetPreferences.isShowSettingOnWidget(app));
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.iv_widget_setting).getVisibility());
        // Each tap toggles its switch, and all four preferences read false afterwards, so all four
        // must start on.
        click(activity, R.id.switch_open_calendar);
        click(activity, R.id.switch_open_alarm);
        click(activity, R.id.switch_show_current_location);
        click(activity, R.id.switch_show_date_time);
        assertFalse(WidgetPreferences.isOpenCalendar(app) || WidgetPreferences.isOpenAlarm(app)
                || WidgetPreferences.isShowCurrentLocation(app) || WidgetPreferences.isShowDateTime(app));
        // With date and time off, both the date and hour views are hidden; with current location
        // off, the address view shows the txt_current_location string.
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.tv_widget_date).getVisibility());
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.tv_widget_hour).getVisibility());
        assertEquals(app.getString(R.string.txt_current_location), ((TextView) widgets.getViewFor(id).findViewById(R.id.tv_widget_address_name)).getText().toString());

        // The opacity page opens inside the same activity: the title changes and its seek bar is
        // found through this activity.
        click(activity, R.id.ll_change_opacity);
        assertEquals(activity.getString(R.string.lbl_change_opacity), activity.getSupportActionBar().getTitle());
        SeekBar opacity = activity.findViewById(R.id.seek_bar_opacity);
        // The seek bar starts at 50; progress 20 is stored as 0.2, so progress is a percentage.
        assertEquals(50, opacity.getProgress());
        opacity.setProgress(20);
        click(activity, R.id.btn_apply);
        assertEquals(0.2f, WidgetPreferences.getOpacity(app), 0.001f);
        ImageView background = widgets.getViewFor(id).findViewById(R.id.iv_background_widget);
        Bitmap drawn = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // Checks the alpha of the background bitmap's centre pixel: 0.2 × 255 ≈ 51, and 51 / 255
        // must be within 0.01 of 0.2. NATIVE graphics mode makes the bitmap hold real drawn
        // pixels.
        assertEquals(0.2, Color.alpha(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)) / 255.0, 0.01);

        // Back from the opacity page returns to the settings page in the same activity and
        // restores its title.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.lbl_widget_settings), activity.getSupportActionBar().getTitle());
    }
}
