/*
 * Declares what an address search screen must do: show results, show an empty state, set progress
 * visibility and show the keyboard.
 */
package unnamed;

import com.peldario.weathersdk.models.search.AddressComponent;

import java.util.List;

public interface AddressSearchView extends BaseView {
    void showAddressResults(List<AddressComponent> addresses);

    void showEmptyState();

    void showProgress(int visibility);

    void showKeyboard();
}
