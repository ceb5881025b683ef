/*
 * Option lists: date patterns, of which the date-format setting's default "dd/MM/yyyy" is the
 * first entry, and two country-code lists.
 */
package unnamed;

public class AppConstants {
    public static final String[] DATE_FORMATS = {
            "dd/MM/yyyy", "MM/dd/yyyy", "yyyy/MM/dd", "dd-MM-yyyy", "MM-dd-yyyy", "yyyy-MM-dd",
            "dd.MM.yyyy", "d MMM yyyy", "MMM d, yyyy"
    };
    /**
     * Differs from the list below only by PW here and GB there.
     */
    public static final String[] FAHRENHEIT_COUNTRY_CODES = {"US", "BS", "BZ", "KY", "PW", "LR", "PR", "GU", "VI"};
    public static final String[] MPH_COUNTRY_CODES = {"US", "BS", "BZ", "KY", "LR", "PR", "GU", "VI", "GB"};
}
