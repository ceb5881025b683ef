/*
 * Runs a LocationFetcher and passes its result to the callback. On success it reads the saved
 * address by id to report its name; on failure it passes on the exception's message.
 * AddressRepository must be initialised first, because its DAO is null until then.
 */
package unnamed;

import android.content.Context;

import com.peldario.weathersdk.models.Address;

/** Looks up the current address (device location, reverse geocoding; see LocationFetcher) and reports its name and id. */
public class AddressLookupTask {
    private final Context context;
    private final AddressLookupCallback callback;

    public AddressLookupTask(Context context, AddressLookupCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void execute() {
        new LocationFetcher(context, new LocationCallback() {
            @Override
            public void onSuccess(long addressId) {
                Address address = AddressRepository.getInstance().getAddressDao().getAddressById(addressId);
                // The name is null when the DAO has no row for the returned id.
                callback.onSuccess(address == null ? null : address.getAddressName(), addressId);
            }

            @Override
            public void onFailure(Exception e) {
                // String.valueOf turns a null message into the text "null".
                callback.onFailure(String.valueOf(e.getMessage()));
            }
        }).fetch(context);
    }
}
