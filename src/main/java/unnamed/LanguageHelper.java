/*
 * Stores a chosen language code in private shared preferences and builds contexts whose
 * configuration uses it. getLanguage falls back to the device language when nothing is saved.
 * handleCountry collects candidate codes, shows them in a single-choice dialog, and on a pick
 * writes the code and recreates the activity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;

import com.peldario.weather.forecast.R;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/** The app's language: the one picked under "Languages settings", else the device's. */
public class LanguageHelper {
    private static final String PREFS = "com.peldario.weather.forecast.language";

    public static String getLanguage(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString("language", Locale.getDefault().getLanguage());
    }

    public static Context getLocalizedContext(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // Keeps the device's country, so a saved "fr" on a US device gives the locale fr_US.
        config.setLocale(new Locale(getLanguage(context), Locale.getDefault().getCountry()));
        return context.createConfigurationContext(config);
    }

    /** Offers the languages of the country first, then English; a pick is saved and the screen is recreated in it. */
    public static void handleCountry(final Activity activity, String country) {
        // LinkedHashSet keeps first-seen order and drops duplicates, so "en" ends up last only if
        // the country did not already list it.
        Set<String> codes = new LinkedHashSet<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            if (locale.getCountry().equalsIgnoreCase(country)) codes.add(locale.getLanguage());
        }
        codes.add("en");
        final String[] languages = codes.toArray(new String[0]);
        String[] names = new String[languages.length];
        for (int i = 0; i < languages.length; i++) {
            Locale locale = new Locale(languages[i]);
            // Each name is shown in its own language.
            names[i] = locale.getDisplayLanguage(locale);
        }
        // When the saved code is not among the offered ones, indexOf gives -1 and no item starts
        // checked.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.lbl_languages_settings)
                .setSingleChoiceItems(names, Arrays.asList(languages).indexOf(getLanguage(activity)), (dialog, which) -> {
                    activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("language", languages[which]).apply();
                    dialog.dismiss();
                    activity.recreate();
                })
                .show();
    }
}
