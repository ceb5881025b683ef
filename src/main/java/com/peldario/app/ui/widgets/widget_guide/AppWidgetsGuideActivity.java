/*
 * Shows a two-column grid of widget previews plus a how-to guide. initViews fills the fixed
 * preview list and then builds the adapter on it. A card tap and the guide menu item both open the
 * guide fragment, hide that menu item and retitle the toolbar, and onBackPressed undoes the menu
 * and title changes while the back stack holds an entry. The settings menu item starts
 * AppWidgetSettingActivity.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldario.app.ui.base.AppBaseActivity;
import com.peldario.weather.forecast.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.FragmentTransactionUtil;
import unnamed.WidgetPreviewItem;

/**
 * Serves as the adapter's click listener, so every card tap lands in onPreviewClick.
 */
public class AppWidgetsGuideActivity extends AppBaseActivity implements AppWidgetPreviewAdapter.OnPreviewClickListener {

    public RecyclerView rvAppWidgets;

    public Toolbar toolbar;
    /**
     * Set to the activity itself in initViews and null before that, so the adapter and the
     * settings intent need initViews to have run.
     */
    public Context context;
    public Menu optionsMenu;

    /**
     * Filled by loadWidgetList and handed to the adapter as the same list object.
     */
    public List<WidgetPreviewItem> widgets = new ArrayList<>();
    public AppWidgetPreviewAdapter adapter;

    public FrameLayout frAdsContainer;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_weather_widget;
    }

    @Override
    public void initViews() {
        context = this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The list must be filled before setupRecyclerView builds the adapter from it.
        loadWidgetList();
        setupRecyclerView();
    }

    @Override
    public void initData() {
    }

    public final void loadWidgetList() {
        // Clearing first keeps a repeated call from adding a second set of sixteen entries.
        widgets.clear();

        String widgetName = getString(R.string.lbl_widget);
        String transparentWidgetName = getString(R.string.lbl_transparent_widget);

        // Eight standard sizes come first, then the same eight sizes as transparent previews; each
        // name is a label plus the size, e.g. the lbl_widget text followed by " [4x1]". Every item
        // gets the same default background.
        widgets.add(new WidgetPreviewItem(R.drawable.widget_preview_4x1, widgetName + " [4x1]", AppUtils.getDefaultBackground()));
        widgets.add(new WidgetPreviewItem(R.drawable.widget_preview_4x2, widgetName + " [4x2]", AppUtils.getDefaultBackground()));
        widgets.add(new WidgetPreviewItem(R.drawable.widget_preview_4x3, widgetName + " [4x3]", AppUtils.getDefaultBackground()));
        widgets.add(new WidgetPreviewItem(R.drawable.widget_preview_4x4, widgetName + " [4x4]", AppUtils.getDefaultBackground()));
        widgets.add(new WidgetPreviewItem(R.drawable.widget_preview_5x1, widgetName + " [5x1]", AppUtils.getDefaultBackground()));
        widgets.add(new WidgetPreviewItem(R.drawable.widget_preview_5x2, widgetName + " [5x2]", AppUtils.getDefaultBackground()));
        widgets.add(new WidgetPreviewItem(R.drawable.widget_preview_5x3, widgetName + " [5x3]", AppUtils.getDefaultBackground()));
        widgets.add(new WidgetPreviewItem(R.drawable.widget_preview_5x4, widgetName + " [5x4]", AppUtils.getDefaultBackground()));
        widgets.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_4x1, transparentWidgetName + " [4x1]", AppUtils.getDefaultBackground()));
        widgets.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_4x2, transparentWidgetName + " [4x2]", AppUtils.getDefaultBackground()));
        widgets.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_4x3, transparentWidgetName + " [4x3]", AppUtils.getDefaultBackground()));
        widgets.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_4x4, transparentWidgetName + " [4x4]", AppUtils.getDefaultBackground()));
        widgets.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_5x1, transparentWidgetName + " [5x1]", AppUtils.getDefaultBackground()));
        widgets.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_5x2, transparentWidgetName + " [5x2]", AppUtils.getDefaultBackground()));
        widgets.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_5x3, transparentWidgetName + " [5x3]", AppUtils.getDefaultBackground()));
        widgets.add(new WidgetPreviewItem(R.drawable.preview_transparent_widget_5x4, transparentWidgetName + " [5x4]", AppUtils.getDefaultBackground()));
    }

    public void setupRecyclerView() {
        adapter = new AppWidgetPreviewAdapter(context, widgets, this);
        // Two columns, so the sixteen previews fill eight rows.
        rvAppWidgets.setLayoutManager(new GridLayoutManager(context, 2));
        rvAppWidgets.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public synchronized void showHowToAddWidget() {
        // All back-stack entries are popped before the guide replaces the container's content, so
        // no entries from earlier openings stay underneath it.
        FragmentTransactionUtil.popAllBackStack(getSupportFragmentManager());
        FragmentTransactionUtil.replaceFragment(AppWidgetsGuideFragment.newInstance(), true, getSupportFragmentManager(), R.id.fragment_container);

        getSupportActionBar().setTitle(R.string.lbl_how_to_add_widget);

        // optionsMenu stays null until onCreateOptionsMenu runs; a guide opened before that leaves
        // the menu item visible.
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.action_widget_guide).setVisible(false);
        }
    }

    @Override
    public void onPreviewClick() {
        // The click carries no item, so every card opens the same guide.
        showHowToAddWidget();
    }

    @Override
    public void onBackPressed() {
        // While the back stack holds an entry, the guide menu item and the grid title are restored
        // before super pops it; with an empty stack super finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.action_widget_guide).setVisible(true);
            }
            getSupportActionBar().setTitle(R.string.lbl_app_widgets);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.widget_guide_menu, menu);
        // Kept so showHowToAddWidget and onBackPressed can toggle the guide item later.
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();

        // Both handled items return true so the event stops here; any other item falls through to
        // super.
        if (menuItemId == R.id.action_widget_guide) {
            showHowToAddWidget();
            return true;
        }
        if (menuItemId == R.id.action_widget_settings) {
            Intent intent = new Intent(context, AppWidgetSettingActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
