package unnamed;

import com.peldario.weathersdk.models.Address;

/**
 * The drawer's host: shows a picked address, closes the drawer and refreshes the pages.
 */
public interface NavigationDrawerListener {
    void showAddress(Address address, boolean showNavigationDrawer);

    void closeNavigationDrawer();

    void refresh();
}
