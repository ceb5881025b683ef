/*
 * Adapter for the saved-address list. Addresses are deleted one at a time through each row's icon
 * or, in delete mode, as a set of tapped rows. The set lives in selectedAddresses and is emptied
 * whenever the mode changes; during bind each row reads deleteMode and the set to choose its icon
 * visibility and highlight. Each deletion passes through a confirm dialog, then removes the
 * address from the DAO, drops its row from items and posts an AddressChangeEvent on the default
 * EventBus. A bulk delete also calls OnDataChangedListener.
 */
package com.peldario.app.ui.locations.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import unnamed.AddressChangeEvent;
import unnamed.AddressChangeType;
import unnamed.AddressRepository;
import unnamed.AppAlertDialog;
import unnamed.BaseViewHolder;
import unnamed.DialogFactory;
import unnamed.DialogResult;
import unnamed.VersionUtils;
import unnamed.WeatherListAdapter;

public class ManagerLocationAdapter extends WeatherListAdapter<Address, ManagerLocationAdapter.ViewHolder> {

    /**
     * Addresses tapped in delete mode, matched by equals through contains and remove.
     */
    public List<Address> selectedAddresses = new ArrayList<>();
    public boolean deleteMode;
    public OnDataChangedListener listener;

    public ManagerLocationAdapter(Context context, List<Address> items,
        boolean deleteMode, ManagerLocationAdapter.OnDataChangedListener listener,
        OnItemClickListener onItemClickListener) {
        super(context, items);
        this.deleteMode = deleteMode;
        this.listener = listener;
        this.itemClickListener = onItemClickListener;
    }

    public boolean isSelectionEmpty() {
        return selectedAddresses.isEmpty();
    }

    /**
     * Removes each selected address from the DAO and from items, then clears the set and notifies
     * the listener, which must be non-null. removeAddress changes items, not selectedAddresses, so
     * the loop is not disturbed.
     */
    public final void deleteSelectedAddresses() {
        for (Address address : selectedAddresses) {
            AddressRepository.getInstance().getAddressDao().delete(address);
            removeAddress(address);
        }
        selectedAddresses.clear();
        listener.onDataChanged();
    }

    public void setDeleteMode(boolean isDeleteMode) {
        this.deleteMode = isDeleteMode;
        // Clearing here keeps a selection from carrying over between modes; refreshAll rebinds
        // rows so their icons and highlights match the new mode.
        selectedAddresses.clear();
        refreshAll();
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_location;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflate(viewGroup, viewType), context, itemClickListener);
    }

    public class ViewHolder extends BaseViewHolder<Address> {
        public ImageView ivDelete;
        public LinearLayout llMyLocation;
        public TextView tvInfoLocation;
        public Address address;

        public ViewHolder(View view, Context context,
            WeatherListAdapter.OnItemClickListener onItemClickListener) {
            super(context, view, onItemClickListener, null);
        }

        @Override
        public void onClick(View v) {
            // In delete mode a tap toggles this row's selection instead of going to the base
            // holder's click handling.
            if (deleteMode) {
                toggleSelection(getPosition(), address);
            } else {
                super.onClick(v);
            }
        }

        @Override
        public void bind(Address address) {
            this.address = address;
            // Holders are recycled, so the background is reset first; otherwise a holder that last
            // showed a selected row would keep the dim blue highlight.
            llMyLocation.setBackgroundColor(VersionUtils.getColor(context, android.R.color.transparent));
            if (deleteMode) {
                ivDelete.setVisibility(View.GONE);
                if (selectedAddresses.contains(address)) {
                    llMyLocation.setBackgroundColor(
                        VersionUtils.getColor(context, R.color.dim_blue));
                }
            } else {
                ivDelete.setVisibility(View.VISIBLE);
            }
            tvInfoLocation.setText(address.getAddressName());

            // The listener is replaced on every bind so it captures the address now shown. The
            // icon is hidden in delete mode, so in practice this fires only outside it, where
            // deleteAddress goes straight to the confirm dialog.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Address> addresses = AddressRepository.getInstance().getAddressDao().getAddresses();
                    // The last remaining address cannot be deleted
                    if (addresses != null && addresses.size() == 1) {
                        DialogFactory.showCannotDeleteDialog(getHolderContext(ViewHolder.this), null);
                    } else {
                        deleteAddress(address);
                    }
                }
            });
        }
    }

    /**
     * Static helpers that read or forward to an instance's members; the row listener and dialog
     * callback reach the adapter through some of them.
     */
    public static Context getHolderContext(ViewHolder viewHolder) {
        return viewHolder.context;
    }

    public static boolean isDeleteMode(ManagerLocationAdapter instance) {
        return instance.deleteMode;
    }

    public static void toggleSelection(ManagerLocationAdapter instance, int pos, Address address) {
        instance.toggleSelection(pos, address);
    }

    public static List getSelectedAddresses(ManagerLocationAdapter instance) {
        return instance.selectedAddresses;
    }

    public static void deleteSelectedAddresses(ManagerLocationAdapter instance) {
        instance.deleteSelectedAddresses();
    }

    /**
     * Adds the address if it is absent and removes it if present, then rebinds only row pos so its
     * highlight updates; pos is the holder's getPosition at tap time.
     */
    public final void toggleSelection(int pos, Address address) {
        if (this.selectedAddresses.contains(address)) {
            this.selectedAddresses.remove(address);
        } else {
            this.selectedAddresses.add(address);
        }
        refreshItem(pos);
    }

    public void deleteAddress(final Address address) {
        // Outside delete mode the given address is deleted after confirmation; in delete mode the
        // argument is ignored and the whole selection is deleted instead.
        if (this.deleteMode) {
            List<Address> addresses = AddressRepository.getInstance().getAddressDao().getAddresses();
            // Deleting every saved address at once is not allowed
            if (addresses != null && addresses.size() <= this.selectedAddresses.size()) {
                DialogFactory.showCannotDeleteDialog(this.context, null);
                return;
            }
        }
        DialogFactory.showDeleteConfirmDialog(this.context, new AppAlertDialog.DialogClickListener() {
            @Override
            public void onClick(AppAlertDialog dialog, DialogResult dialogResult) {
                // The mode is read again when the dialog is answered, so the branch follows the
                // mode at that moment rather than when the dialog opened.
                if (isDeleteMode(ManagerLocationAdapter.this)) {
                    deleteSelectedAddresses(ManagerLocationAdapter.this);
                } else {
                    AddressRepository.getInstance().getAddressDao().delete(address);
                    removeAddress(address);
                }
            }
        });
    }

    /**
     * Drops the row of a deleted address and tells the other screens.
     */
    public final void removeAddress(Address address) {
        // indexOf uses equals. An address not found in items leaves the rows unchanged, but the
        // change event is still posted.
        int position = items.indexOf(address);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
        EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.DELETE_ADDRESS, address.getId()));
    }

    /**
     * Implemented by the host to update its controls after a bulk delete.
     */
    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
