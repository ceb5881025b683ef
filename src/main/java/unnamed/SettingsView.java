/*
 * Calls a settings presenter makes to update its screen: the wind unit label and the switch
 * states.
 */
package unnamed;

public interface SettingsView {
    void showWindSpeedFormat(String windSpeedFormat);

    void setTimeFormatChecked(boolean checked);

    void setTemperatureChecked(boolean checked);

    void setNotificationsEnabled(boolean enabled);
}
