/*
 * Operations a screen presenter exposes for location requests, permission results, retries,
 * incoming intents and an app-settings flag.
 */
package unnamed;

import android.content.Intent;

public interface LocationCallbacks {
    boolean isOpenAppSettings();

    void setOpenAppSettings(boolean openAppSettings);

    void requestCurrentLocation();

    void setIntent(Intent intent);

    void onRetry();

    void onRequestLocation();

    void onRequestPermissionsResult(int[] grantResults);

    void onDetach();
}
