package unnamed;

/** The settings store under its second name: the one AppPreferences object. */
public class SettingsManager extends AppPreferences {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }
}
