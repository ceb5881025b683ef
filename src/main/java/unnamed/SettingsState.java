/*
 * Holds the on/off settings that the settings screen shows, with one boolean per switch.
 */
package unnamed;

public class SettingsState {
    public boolean use12HourFormat;
    public boolean lockScreenEnabled;
    public boolean ongoingNotificationEnabled;
    public boolean fahrenheit;
    public boolean notificationEnabled;
}
