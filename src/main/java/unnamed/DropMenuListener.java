package unnamed;

/** Tap on a layer of the radar layer menu. */
public interface DropMenuListener {
    void onItemSelected(RadarType item);
}
