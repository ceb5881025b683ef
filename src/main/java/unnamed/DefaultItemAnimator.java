package unnamed;

/** The item animator of the Now tab's strips: RecyclerView's default one. */
public class DefaultItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {
}
