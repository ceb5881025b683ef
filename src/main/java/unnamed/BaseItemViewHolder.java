/*
 * Adds nothing to BaseViewHolder: it passes context, item view and both listeners straight
 * through, leaving bind abstract.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class BaseItemViewHolder<T> extends BaseViewHolder<T> {

    public BaseItemViewHolder(Context context, View itemView, WeatherListAdapter.OnItemClickListener listener,
                              View.OnLongClickListener longClickListener) {
        super(context, itemView, listener, longClickListener);
    }
}
