/*
 * Base RecyclerView adapter over a list of items, in which each subclass supplies the layout and
 * the view holder, and BaseViewHolder.bind draws an item. Creating a holder runs
 * onCreateViewHolder, then createItemViewHolder, then onCreateItemViewHolder, and a subclass has
 * to override the last one. Several of the count, inflate and set methods are aliases that lead to
 * one implementation.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class WeatherListAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    public Context context;
    public List<T> items;
    public OnItemClickListener itemClickListener;

    public WeatherListAdapter(Context context, List<T> items) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount needs no null check. A list that is
        // passed in is kept as it is, not copied, so changes the caller makes to it show after a
        // refresh.
        this.items = items != null ? items : new ArrayList<>();
    }

    public int getItemLayoutId(int viewType) {
        return getLayoutResId(viewType);
    }

    public int getLayoutResId(int viewType) {
        // Returns 0 unless a subclass overrides it. Inflating resource 0 throws, so a subclass
        // must override one of the layout methods or create its own views.
        return 0;
    }

    public View inflateItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
    }

    public View inflate(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    public View inflateView(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    public VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("no view holder for " + getClass().getName());
    }

    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getCount() {
        return getItemCount();
    }

    public int getDataCount() {
        return getItemCount();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> newItems) {
        // Unlike the constructor, this copies the list, so later changes the caller makes to its
        // own list no longer reach the adapter.
        items = newItems != null ? new ArrayList<>(newItems) : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setData(List<T> newItems) {
        setItems(newItems);
    }

    public void addItem(T item) {
        items.add(item);
        // The new item is the last one, so its position is the size minus one.
        notifyItemInserted(items.size() - 1);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
