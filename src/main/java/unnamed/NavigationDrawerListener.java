/*
 * Callbacks that show an address, close the navigation drawer and refresh.
 */
package unnamed;

import com.peldario.weathersdk.models.Address;

public interface NavigationDrawerListener {
    void showAddress(Address address, boolean showNavigationDrawer);

    void closeNavigationDrawer();

    void refresh();
}
