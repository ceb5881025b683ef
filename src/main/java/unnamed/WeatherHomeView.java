package unnamed;

import com.peldario.weathersdk.models.Address;

/**
 * Home screen operations added on top of BaseView; the contract of the Now tab's presenter
 * (NowPresenterImpl), which the Now tab calls through getHostView().
 */
public interface WeatherHomeView extends BaseView {
    void showMessage(int resId);

    void showAddress(Address address);

    void showPermissionPrompt();

    void showLocationPrompt();

    void showRateDialog();

    void showTopLocation();

    void showLoading();

    void onAddressSelected(Address address);

    void refreshWeather();

    void toggleLockScreen();

    void openWeatherDetail();

    void openCurrentWeatherDetail();

    void openDailyDetail(int position);

    void handleActivityResult();
}
