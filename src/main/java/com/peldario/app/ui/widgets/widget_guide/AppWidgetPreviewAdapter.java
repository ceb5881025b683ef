/*
 * Shows a list of widget preview cards. onCreateViewHolder inflates the one item layout and wraps
 * it in a holder whose view fields Butter Knife fills. bind puts an item's name on the card and
 * loads its widget and background drawables through Glide. Every card click goes to the single
 * listener given to the constructor, and no item is passed along, so all cards trigger the same
 * action.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.peldario.weather.forecast.R;

import java.util.List;

import unnamed.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.Logger;
import com.bumptech.glide.Priority;
import unnamed.WeatherListAdapter;
import unnamed.WidgetPreviewItem;

public class AppWidgetPreviewAdapter extends WeatherListAdapter<WidgetPreviewItem, AppWidgetPreviewAdapter.ViewHolder> {
    /**
     * May be null; the click handler checks it at click time, not at bind time.
     */
    public OnPreviewClickListener listener;

    public AppWidgetPreviewAdapter(Context context, List<WidgetPreviewItem> items, OnPreviewClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public int getLayoutResId(int viewType) {
        // Every view type gets the same layout, so viewType plays no part.
        return R.layout.item_app_widgets;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, inflateItemView(parent, viewType));
    }

    public class ViewHolder extends BaseViewHolder<WidgetPreviewItem> {
        public CardView cardView;

        public AppCompatImageView ivBackgroundPreview;

        public AppCompatImageView ivWidgetPreview;

        public TextView tvWidgetName;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView, null, null);
            // Fills the four view fields; until this runs they are null, so bind depends on it.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(WidgetPreviewItem item) {
            tvWidgetName.setText(item.name);
            loadPreview(context, item.widgetPreview, ivWidgetPreview);
            loadPreview(context, item.backgroundPreview, ivBackgroundPreview);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppWidgetPreviewAdapter.this.listener != null) {
                        AppWidgetPreviewAdapter.this.listener.onPreviewClick();
                    }
                }
            });
        }
    }

    /**
     * The same drawable serves as placeholder and error image, so the view shows the preview while
     * loading and after a failed load. centerCrop fills the view, and IMMEDIATE priority puts this
     * request ahead of lower-priority ones.
     */
    public final void loadPreview(Context context, int drawableResId, ImageView imageView) {
        try {
            Glide.with(context).load(drawableResId)
                    .apply(new RequestOptions().centerCrop()
                            .placeholder(drawableResId)
                            .error(drawableResId)
                            .priority(Priority.IMMEDIATE))
                    .into(imageView);
        } catch (Exception e) {
            // An exception from the Glide call, for instance for a context whose activity is
            // already destroyed, is only logged, and the image view keeps what it showed.
            Logger.error(e);
        }
    }

    public interface OnPreviewClickListener {
        void onPreviewClick();
    }
}
