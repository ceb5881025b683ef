package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Row holder of WeatherListAdapter: binds the row's views and reports a row tap to the listener.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    public Context context;
    public WeatherListAdapter.OnItemClickListener listener;
    public View.OnLongClickListener longClickListener;

    public BaseViewHolder(Context context, View itemView, WeatherListAdapter.OnItemClickListener listener,
                          View.OnLongClickListener longClickListener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.longClickListener = longClickListener;
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        if (longClickListener != null) itemView.setOnLongClickListener(longClickListener);
    }

    public abstract void bind(T item);

    @Override
    public void onClick(View view) {
        if (listener != null) listener.onItemClick(view, getAdapterPosition());
    }
}
