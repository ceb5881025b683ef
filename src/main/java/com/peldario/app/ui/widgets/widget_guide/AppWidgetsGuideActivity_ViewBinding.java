/*
 * Looks up the guide activity's grid, toolbar and container view by id and stores them in its
 * fields, throwing if any is missing or of the wrong type. unbind nulls the three fields and
 * throws on a second call, because it clears target before anything else.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import butterknife.internal.Utils;

public class AppWidgetsGuideActivity_ViewBinding implements Unbinder {
    public AppWidgetsGuideActivity target;

    public AppWidgetsGuideActivity_ViewBinding(AppWidgetsGuideActivity target, View source) {
        this.target = target;

        target.rvAppWidgets = Utils.findRequiredViewAsType(source, R.id.rv_app_widgets, "field 'rvAppWidgets'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.frAdsContainer = Utils.findRequiredViewAsType(source, R.id.adView, "field 'frAdsContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AppWidgetsGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAppWidgets = null;
        target.toolbar = null;
        target.frAdsContainer = null;
    }
}
