/*
 * Covers the version text, setting switches, the address list with single additions and change
 * notices, navigation refresh and hiding the rate view.
 */
package unnamed;

import com.peldario.weathersdk.models.Address;

import java.util.List;

/** The navigation drawer as its presenter (WeatherHomePresenter) drives it. */
public interface HomeView {
    void setVersion(String version);

    void setDailyNotification(boolean enabled);

    void setNotifiOngoing(boolean notifiOngoing);

    void setDailyNotificationEnabled(boolean enabled);

    void setDailyWeatherNews(boolean dailyWeatherNews);

    void setDarkBackground(boolean enabled);

    void setLockScreen(boolean lockScreen);

    void setWeatherSiteVisible(boolean visible);

    void updateAddresses(List<Address> addresses);

    void addAddress(Address address);

    void updateAutoStartState();

    void notifyAddressDataChanged();

    /**
     * Takes an int visibility rather than a boolean, unlike the other visibility setters here.
     */
    void setMoreAddressVisibility(int visibility);

    void refreshNavigation();

    void hideRateView();

    void onAddressSelected(Address address, boolean isLimitedAddressAction);
}
