package unnamed;

import com.peldario.weathersdk.models.Address;

/** The radar tab as its presenter drives it. */
public interface RadarView {
    void setContentVisibility(int visibility);

    void reloadRadar();

    void loadRadarMap(String overlay, double latitude, double longitude);

    void onAddressChanged(Address address);
}
