/*
 * Binds each RadarType to a grid row and marks the row whose key equals selectedValue with its
 * active icon and selected state. A tap only reports the item; the adapter does not change its own
 * selection, so the caller must call setSelectedValue to move the highlight. The list is held by
 * reference, so changes to it need a notify from its owner.
 */
package com.peldario.app.ui.radar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldario.weather.forecast.R;

import java.util.List;

import unnamed.DropMenuListener;
import unnamed.RadarType;

/** The radar layer grid: icon and label of each layer, the chosen one with its active icon; a tap goes to the listener. */
public class AdapterDropMenu extends RecyclerView.Adapter<AdapterDropMenu.ViewHolder> {
    public Context context;
    public List<RadarType> items;
    public DropMenuListener listener;
    public String selectedValue;

    public AdapterDropMenu(Context context, List<RadarType> items, DropMenuListener listener, String selectedValue) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selectedValue = selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        // Rebinds every row because the positions of the old and new choice are not tracked.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_drop_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RadarType item = items.get(position);
        // item.key must not be null; a null selectedValue marks no row.
        boolean selected = item.key.equals(selectedValue);
        holder.ivIcon.setImageResource(selected ? item.iconActive : item.icon);
        holder.tvLabel.setText(item.label);
        // Lets selected-state drawables in the row layout follow the choice.
        holder.itemView.setSelected(selected);
        // Set on every bind because holders are reused for other items.
        holder.itemView.setOnClickListener(v -> listener.onItemSelected(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_drop_menu_item);
            tvLabel = itemView.findViewById(R.id.tv_drop_menu_item);
        }
    }
}
