package unnamed;

/**
 * The first-run settings screen as its presenter drives it.
 */
public interface SettingsView {
    void showWindSpeedFormat(String windSpeedFormat);

    void setTimeFormatChecked(boolean checked);

    void setTemperatureChecked(boolean checked);

    void setNotificationsEnabled(boolean enabled);
}
