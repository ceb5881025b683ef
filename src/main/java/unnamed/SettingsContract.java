/*
 * Actions the settings screen asks of its presenter, which also receives the screen's switch
 * toggles as a checked-change listener.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

public interface SettingsContract extends CompoundButton.OnCheckedChangeListener {
    void initWithContext(Context context);

    void fetchRegionCode();

    void saveSettings();

    void showUnitPicker();
}
