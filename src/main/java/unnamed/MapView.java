package unnamed;

/** The radar map as the layer menu (DropMenuSubView) sees it. */
public interface MapView {
    void onRadarTypeChanged(RadarType type);

    /** The name the layer menu calls; the same as onRadarTypeChanged. */
    default void onRadarTypeSelected(RadarType type) {
        onRadarTypeChanged(type);
    }
}
