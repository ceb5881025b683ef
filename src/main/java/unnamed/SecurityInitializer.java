package unnamed;

import android.content.Context;

/** Stand-in for the app's security start-up library (not served by a registry). */
public class SecurityInitializer {
    private static String configKey;

    public static void init(Context context, String key) {
        configKey = key;
    }
}
