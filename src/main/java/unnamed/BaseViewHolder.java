/*
 * Base RecyclerView holder that binds views with ButterKnife and turns taps into
 * OnItemClickListener calls carrying the adapter position; subclasses fill the views in bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    public Context context;
    public WeatherListAdapter.OnItemClickListener listener;

    public BaseViewHolder(Context context, View itemView, WeatherListAdapter.OnItemClickListener listener,
                          View.OnLongClickListener longClickListener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        ButterKnife.bind(this, itemView);
        (itemView instanceof SwipeLayout ? ((SwipeLayout) itemView).getSurfaceView() : itemView).setOnClickListener(this);
        if (longClickListener != null) itemView.setOnLongClickListener(longClickListener);
    }

    public abstract void bind(T item);

    @Override
    public void onClick(View view) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being removed,
        // and that value is passed on.
        if (listener != null) listener.onItemClick(view, getAdapterPosition());
    }
}
