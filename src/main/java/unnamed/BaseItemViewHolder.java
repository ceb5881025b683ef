package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The row holder under the name the search list uses; the same as BaseViewHolder.
 */
public abstract class BaseItemViewHolder<T> extends BaseViewHolder<T> {

    public BaseItemViewHolder(Context context, View itemView, WeatherListAdapter.OnItemClickListener listener,
                              View.OnLongClickListener longClickListener) {
        super(context, itemView, listener, longClickListener);
    }
}
