package unnamed;

/** A radar layer of the layer menu. */
public class RadarType {
    public String label;
    public String key;
    public int icon;
    public int iconActive;

    public RadarType(String label, String key, int icon, int iconActive) {
        this.label = label;
        this.key = key;
        this.icon = icon;
        this.iconActive = iconActive;
    }
}
