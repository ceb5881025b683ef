/*
 * Operations a presenter can call on the main screen: progress, splash, navigation drawer, system
 * settings screens, fragment refresh.
 */
package unnamed;

public interface MainView extends BaseView, NavigationDrawerListener {
    void showProgress(String message);

    void hideSplash();

    void openNavigationDrawer();

    void openLocationSettings();

    void openWifiSettings();

    void openWidgetSettings();

    void refreshFragments();

    void setNavigationDrawerEnabled(boolean enabled);
}
