package unnamed;

import android.view.View;

import com.peldario.weathersdk.models.Address;

/** Presenter of the radar tab: shows the map of the address it is given and moves the loaded map to the saved layer and the address (script calls, no page reload, so a call after each page load is safe). */
public class RadarPresenterImpl extends BasePresenter<RadarView> implements RadarPresenter {
    public Address address;
    public boolean ready;

    @Override
    public void requestRadar() {
        if (getView() != null && address != null) {
            getView().reloadRadar();
        }
    }

    @Override
    public void onRadarReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void updateAddress(Address address) {
        this.address = address;
        if (getView() == null || address == null) return;
        getView().setContentVisibility(View.VISIBLE);
        getView().onAddressChanged(address);
        if (ready) {
            getView().loadRadarMap(AppPreferences.getInstance().getRadarType(), address.getLatitude(), address.getLongitude());
        }
    }
}
