package unnamed;

import android.view.View;

import com.peldario.weathersdk.models.Address;

import java.util.List;

import org.simple.eventbus.EventBus;

/** Presenter of the location manager: lists the saved addresses each time the screen shows and turns the current location on or off. */
public class ManagerLocationsPresenter extends ActivityPresenter<ManagerLocationsView> implements ManagerLocationsContract {

    @Override
    public void onResume() {
        super.onResume();
        loadAddresses();
    }

    public final List<Address> loadAddresses() {
        List<Address> addresses = AddressRepository.getInstance().getAddressDao().getAddresses();
        if (getView() != null) {
            getView().showAddresses(addresses);
            if (addresses.isEmpty()) {
                getView().setSelectVisibility(View.GONE);
                getView().setDeleteVisibility(View.GONE);
            }
        }
        return addresses;
    }

    /** Turning it off removes the current-location entry; the home screen then moves to the first saved address, or to none. */
    @Override
    public void onCurrentLocationToggled(boolean enabled) {
        AppPreferences.getInstance().setCurrentLocationEnabled(enabled);
        AddressDao dao = AddressRepository.getInstance().getAddressDao();
        Address current = dao.getCurrentAddress();
        long id = current != null ? current.getId() : 0;
        if (enabled) {
            EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.ACTIVE_CURRENT_LOCATION, id));
        } else {
            dao.delete(current);
            loadAddresses();
            EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.DISABLE_CURRENT_LOCATION, id));
        }
    }
}
