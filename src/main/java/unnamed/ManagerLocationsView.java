package unnamed;

import com.peldario.weathersdk.models.Address;

import java.util.List;

/** The location manager screen as its presenter drives it. */
public interface ManagerLocationsView extends BaseView {
    void setSelectVisibility(int visibility);

    void setDeleteVisibility(int visibility);

    void setCurrentLocationChecked(boolean checked);

    void showAddresses(List<Address> addresses);
}
