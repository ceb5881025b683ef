package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * The first-run settings presenter as SettingsActivity calls it.
 */
public interface SettingsContract extends CompoundButton.OnCheckedChangeListener {
    void initWithContext(Context context);

    void fetchRegionCode();

    void saveSettings();

    void showUnitPicker();
}
