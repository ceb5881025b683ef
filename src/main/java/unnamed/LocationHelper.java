package unnamed;

/** Location tracking being (re)started: the one-time prompt to turn the device's location service on is shown again. */
public class LocationHelper {
    public static void enableLocation() {
        AppPreferences.getInstance().setShowLocationPrompt(true);
    }

    public static void reset() {
        enableLocation();
    }
}
