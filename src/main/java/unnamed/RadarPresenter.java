package unnamed;

import com.peldario.weathersdk.models.Address;

/** Presenter of the radar tab. */
public interface RadarPresenter {
    void requestRadar();

    void onRadarReady(boolean ready);

    void updateAddress(Address address);
}
