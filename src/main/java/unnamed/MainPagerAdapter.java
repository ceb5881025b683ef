/*
 * Supplies three pages (now, hourly and radar) with titles from string resources. Each page
 * instance is remembered as it is attached, so the selected address can be pushed to it.
 * setAddress stores the address and forwards it. refreshPages can be called again later to re-send
 * it.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peldario.app.ui.home.tabRadar.TabRadarFragment;
import com.peldario.app.ui.home.tabhourly.HourlyFragment;
import com.peldario.app.ui.home.tabnow.NowFragment;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private static final int[] TITLES = {R.string.tab_now, R.string.tab_hourly, R.string.tab_radar};
    private final Context context;
    private final Fragment[] pages = new Fragment[TITLES.length];
    private Address currentAddress;

    public MainPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem runs only when the fragment manager has no page for the position. Any position
        // past 1 gives the radar page.
        if (position == 0) return NowFragment.newInstance();
        if (position == 1) return HourlyFragment.newInstance();
        return TabRadarFragment.createInstance();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment restored by the manager rather than a new one from getItem,
        // so the reference is taken here.
        Fragment page = (Fragment) super.instantiateItem(container, position);
        pages[position] = page;
        return page;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    public Address getCurrentAddress() {
        return currentAddress;
    }

    public void setAddress(Address address) {
        currentAddress = address;
        refreshPages();
    }

    public void refreshPages() {
        if (currentAddress == null) return;
        // The instanceof checks skip pages not yet instantiated (null) and keep each cast matched
        // to its position.
        if (pages[0] instanceof NowFragment) ((NowFragment) pages[0]).onAddressChanged(currentAddress);
        if (pages[1] instanceof HourlyFragment) ((HourlyFragment) pages[1]).forwardAddress(currentAddress);
        if (pages[2] instanceof TabRadarFragment) ((TabRadarFragment) pages[2]).setAddress(currentAddress);
    }
}
