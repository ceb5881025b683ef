/*
 * Drives the saved-locations manager screen against the address DAO, which setUp empties before
 * each test. Helpers save addresses and lay out the list at a fixed size so row holders exist.
 * They also click a view and drain the main looper, or press the positive button of the latest
 * alert dialog. Tests cover single and multi-row deletion, the current-location switch, the add
 * row and returning a picked address. They also check that a swipe opens a row without picking it,
 * and that back is refused while nothing is saved.
 */
package com.peldario.app.ui.locations.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.peldario.app.ui.locations.search.SearchLocationActivity;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AddressDao;
import unnamed.AddressRepository;
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ManagerLocationsActivityTest {

    @Before
    public void setUp() {
        // Emptied first, so counts and positions below depend only on the addresses each test
        // saves.
        AddressRepository.getInstance().getAddressDao().clear();
    }

    private static Address save(String name) {
        Address address = new Address();
        address.setAddressName(name);
        AddressRepository.getInstance().getAddressDao().saveAddress(address);
        return address;
    }

    private static RecyclerView list(ManagerLocationsActivity activity) {
        // Measured and laid out at 1000x3000 on every call, so rows are bound again after each
        // change and holders exist for the positions read.
        RecyclerView rv = activity.findViewById(R.id.rv_my_location);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    private static void click(ManagerLocationsActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsDeletesAndTogglesCurrentLocation() {
        AddressDao dao = AddressRepository.getInstance().getAddressDao();
        save("Berlin");
        save("Paris");
        save("Rome");
        save("Oslo");
        ManagerLocationsActivity activity = Robolectric.buildActivity(ManagerLocationsActivity.class).setup().get();
        RecyclerView rv = list(activity);
        assertEquals(4, rv.getAdapter().getItemCount());

        // One row: its delete icon, then the confirm dialog; the row is gone and no dialog reopens.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDelete).performClick();
        // Kept so the test can later check that no new dialog was created after the confirmation.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm();
        assertEquals(3, list(activity).getAdapter().getItemCount());
        assertEquals(3, dao.getAddresses().size());
        // Deleting position 1 from Berlin, Paris, Rome, Oslo leaves Berlin, Rome, Oslo, so Rome is
        // now at index 1.
        assertEquals("Rome", dao.getAddresses().get(1).getAddressName());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);

        // Several rows: select mode, two rows picked, the delete icon and its confirm dialog.
        click(activity, R.id.iv_select_location);
        // In select mode, rows 0 and 1 are picked (Berlin and Rome). Deleting them leaves Oslo as
        // the only address.
        list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_my_location).performClick();
        list(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_my_location).performClick();
        click(activity, R.id.iv_delete_location);
        confirm();
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("Oslo", dao.getAddresses().get(0).getAddressName());

        // Reads the current value instead of assuming a default, so the check holds whichever way
        // the switch starts.
        boolean on = AppPreferences.getInstance().isCurrentLocationEnabled();
        activity.findViewById(R.id.tg_current_location).performClick();
        assertEquals(!on, AppPreferences.getInstance().isCurrentLocationEnabled());

        click(activity, R.id.ll_add_location);
        assertEquals(SearchLocationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Out of delete mode, a tap on a row returns that address.
        click(activity, R.id.iv_delete_location);
        list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_my_location).performClick();
        assertTrue(activity.isFinishing());
        // The result carries the picked address id under ADDRESS_ID; the default of 0 would not
        // match a saved id.
        assertEquals((long) dao.getAddresses().get(0).getId(), shadowOf(activity).getResultIntent().getLongExtra("ADDRESS_ID", 0));
    }

    @Test
    public void aSwipeUncoversTheDeleteIconWithoutPickingTheRow() {
        save("Berlin");
        save("Stockholm");
        ManagerLocationsActivity activity = Robolectric.buildActivity(ManagerLocationsActivity.class).setup().get();
        View row = list(activity).findViewHolderForAdapterPosition(1).itemView;
        // Builds a leftward drag along y=10: DOWN at x=900, MOVE at 800 through 400, UP at 300.
        // Every event shares the same down and event time.
        long t = SystemClock.uptimeMillis();
        for (int x = 900; x >= 300; x -= 100) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, x == 900 ? MotionEvent.ACTION_DOWN : x == 300 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // The row is open with its delete icon uncovered, and the activity is not finishing, so
        // the drag was not taken as a tap that returns the address.
        assertEquals(SwipeLayout.Status.Open, ((SwipeLayout) row).getOpenStatus());
    }

    @Test
    public void backIsBlockedWithNoAddress() {
        // With current location off and the DAO emptied in setUp, back is refused with a toast.
        // After one address is saved, back finishes the activity.
        AppPreferences.getInstance().setCurrentLocationEnabled(false);
        ManagerLocationsActivity activity = Robolectric.buildActivity(ManagerLocationsActivity.class).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.txt_detele_back), ShadowToast.getTextOfLatestToast());

        save("Berlin");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
