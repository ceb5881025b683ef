package unnamed;

import com.peldario.weathersdk.models.Address;

/**
 * Home screen operations added on top of BaseView.
 */
public interface WeatherHomeView extends BaseView {
    void showMessage(int resId);

    void showAddress(Address address);

    void showPermissionPrompt();

    void showLocationPrompt();

    void showRateDialog();

    void showTopLocation();

    void showLoading();
}
