package unnamed;

/**
 * The first-run screen's toggles until Done saves them.
 */
public class SettingsState {
    public boolean use12HourFormat;
    public boolean lockScreenEnabled;
    public boolean ongoingNotificationEnabled;
    public boolean fahrenheit;
    public boolean notificationEnabled;
}
