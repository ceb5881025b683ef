package unnamed;

import com.peldario.weathersdk.models.Address;

/** Presenter of the hourly list. */
public interface HourlyPresenter {
    void forwardAddress(Address address);
}
