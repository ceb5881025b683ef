package unnamed;

/** The item animator of the radar menus and the location lists: RecyclerView's default one. */
public class RadarItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {
}
