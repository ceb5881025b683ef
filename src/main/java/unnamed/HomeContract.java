/*
 * Lists the presenter's operations: showing and selecting addresses, settings toggles, the lock
 * screen, location permission, and handling of incoming intents and activity results.
 */
package unnamed;

import android.content.Intent;

import com.peldario.weathersdk.models.Address;

/** What the navigation drawer asks of its presenter. */
public interface HomeContract {
    void refreshAddresses(boolean animate);

    void showAllAddressesList();

    void showLimitedAddresses();

    void setDarkBackground(boolean enabled);

    void setDailyNews(boolean enabled);

    void setBackgroundSync(boolean enabled);

    void setNotificationEnabled(boolean enabled);

    void setScreenStateLock(boolean lock);

    void enableLockScreenIfAllowed();

    void requestLocationPermission();

    void handleIntentAddress(Intent intent);

    /**
     * Takes the result data before the request code, the reverse of onActivityResult's parameter
     * order.
     */
    void handleActivityResult(Intent data, int requestCode);

    void setCurrentAddress(Address address);

    void selectAddress(long addressId);
}
