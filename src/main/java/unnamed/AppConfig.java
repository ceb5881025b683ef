package unnamed;

/** Process-wide app state shared by the screens. */
public class AppConfig {
    /** Set once a weather or location request fails; the rate entries are hidden then. */
    public static boolean rateHidden;
}
