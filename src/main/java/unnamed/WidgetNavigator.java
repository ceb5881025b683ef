/*
 * Finds the address a widget shows and moves the widget through the saved addresses. It reads the
 * list from AddressDao and keeps each widget's choice in WidgetStore. A move wraps around at both
 * ends and then asks WidgetStore to redraw that widget.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import com.peldario.weathersdk.models.Address;

import java.util.List;

/** Which saved address a widget shows, and the previous/next buttons that cycle through them. */
public class WidgetNavigator {
    private final AddressDao dao;

    public WidgetNavigator(AddressDao dao) {
        this.dao = dao;
    }

    /** The widget's saved address; when it is gone or unset, the first saved address, or null if none. */
    public Address getAddress(Context context, long addressId, int widgetId) {
        Address address = dao.getAddressById(addressId);
        if (address == null) {
            List<Address> addresses = dao.getAddresses();
            if (addresses.isEmpty()) {
                return null;
            }
            address = addresses.get(0);
            // The fallback address is saved, so the next lookup finds it directly.
            WidgetStore.saveAddressId(context, widgetId, address.getId());
        }
        WidgetStore.setAddressId(widgetId, String.valueOf(address.getId()));
        return address;
    }

    public void showNext(Context context, int widgetId, Class widgetClass) {
        move(context, widgetId, widgetClass, 1);
    }

    public void showPrevious(Context context, int widgetId, Class widgetClass) {
        move(context, widgetId, widgetClass, -1);
    }

    private void move(Context context, int widgetId, Class<?> widgetClass, int step) {
        List<Address> addresses = dao.getAddresses();
        if (addresses.isEmpty()) {
            return;
        }
        // If the stored id is no longer in the list, index stays 0 and the move starts from the
        // first address.
        long current = WidgetStore.getAddressId(context, widgetId);
        int index = 0;
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).getId() == current) {
                index = i;
            }
        }
        // Adding the size keeps the value non-negative before the modulo. With 3 addresses,
        // previous from 0 gives (0-1+3)%3=2, and next from 2 gives (2+1+3)%3=0.
        Address address = addresses.get((index + step + addresses.size()) % addresses.size());
        WidgetStore.saveAddressId(context, widgetId, address.getId());
        WidgetStore.update(context, new ComponentName(context, widgetClass), widgetId);
    }
}
