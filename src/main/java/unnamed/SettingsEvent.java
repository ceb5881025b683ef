package unnamed;

/** Posted on the EventBus when a setting changes (and on each minute tick). */
public class SettingsEvent {
    public SettingsEventType type;
    private boolean enabled;

    public SettingsEvent(SettingsEventType type) {
        this.type = type;
    }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
