package unnamed;

import android.content.Intent;

/**
 * The home screen's presenter as MainActivity calls it.
 */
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
