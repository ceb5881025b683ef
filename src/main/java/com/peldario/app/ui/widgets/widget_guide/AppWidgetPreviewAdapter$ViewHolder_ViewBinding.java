/*
 * Looks up the four views of one widget-preview card by id inside the inflated item view and
 * stores them in the holder's fields; unbind later sets the same fields back to null. Each lookup
 * throws if the id is missing or the view has another type, and the quoted text names the field in
 * that error, so a layout mismatch shows up when the holder is created rather than at first use.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import butterknife.internal.Utils;

public class AppWidgetPreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AppWidgetPreviewAdapter.ViewHolder target;

    public AppWidgetPreviewAdapter$ViewHolder_ViewBinding(AppWidgetPreviewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.ivBackgroundPreview = Utils.findRequiredViewAsType(source, R.id.iv_background_preview, "field 'ivBackgroundPreview'", AppCompatImageView.class);
        target.ivWidgetPreview = Utils.findRequiredViewAsType(source, R.id.iv_widget_preview, "field 'ivWidgetPreview'", AppCompatImageView.class);
        target.tvWidgetName = Utils.findRequiredViewAsType(source, R.id.tv_widget_name, "field 'tvWidgetName'", TextView.class);
    }

    @Override
    public void unbind() {
        AppWidgetPreviewAdapter.ViewHolder target = this.target;
        // Clearing target first makes unbind work only once: a second call finds null and throws
        // instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardView = null;
        target.ivBackgroundPreview = null;
        target.ivWidgetPreview = null;
        target.tvWidgetName = null;
    }
}
