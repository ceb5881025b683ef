package unnamed;

/** One step of the radar temperature legend: a temperature in °C and its map colour. */
public class TemperatureItem {
    public int celsius;
    public int color;

    public TemperatureItem(int celsius, int color) {
        this.celsius = celsius;
        this.color = color;
    }
}
