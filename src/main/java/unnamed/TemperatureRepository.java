/*
 * Builds the legend anew on each call: eight steps from 40 °C down to -30 °C in steps of 10
 * degrees, each paired with the colour at the same index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The steps of the radar temperature legend, warmest first. */
public class TemperatureRepository {
    public static List<TemperatureItem> getTemperatureItems() {
        int[] colors = {0xFF9C27B0, 0xFFD32F2F, 0xFFFF9800, 0xFFFFEB3B, 0xFF8BC34A, 0xFF03A9F4, 0xFF3F51B5, 0xFF5E35B1};
        List<TemperatureItem> items = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            items.add(new TemperatureItem(40 - i * 10, colors[i]));
        }
        return items;
    }
}
