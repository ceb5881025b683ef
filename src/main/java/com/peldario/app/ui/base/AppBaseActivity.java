/*
 * Localizes the activity's configuration, sets a layout, binds views and then calls a fixed series
 * of setup hooks that subclasses override as needed. It also owns one reused progress dialog,
 * which it dismisses along with the view bindings on destroy.
 */
package com.peldario.app.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import unnamed.AppPreferences;
import unnamed.LanguageHelper;

public abstract class AppBaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // An override configuration must be applied before the activity first reads its resources,
        // so the locale from LanguageHelper reaches every later lookup.
        applyOverrideConfiguration(LanguageHelper.getLocalizedContext(base).getResources().getConfiguration());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Bind needs the content view in place. The hooks below run in this fixed order, so each
        // one can rely on the views and state set up by the earlier ones.
        unbinder = ButterKnife.bind(this);
        initViews();
        setupViews();
        setupAdapter();
        initListeners();
        onViewReady();
        initData();
        showDarkBackground();
    }

    /**
     * Each getter defers to the next, so a subclass may override whichever of the three it likes.
     * With none overridden, 0 is passed to setContentView.
     */
    public int getLayoutResId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return getLayoutRes();
    }

    public int getLayoutRes() {
        return 0;
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    public void setupAdapter() {
    }

    public void initListeners() {
    }

    public void onViewReady() {
    }

    public void initData() {
    }

    public void showDarkBackground() {
        View dark = findViewById(R.id.iv_dark_background);
        if (dark != null) {
            dark.setVisibility(AppPreferences.getInstance().isDarkBackground() ? View.VISIBLE : View.GONE);
        }
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        // Does nothing while the activity is finishing, so a dialog is never shown on a window
        // that is going away.
        if (isFinishing()) return;
        // Created lazily, then reused for every call. A later call only swaps the message; null
        // clears it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes, so the dialog does not outlive the activity.
        hideProgress();
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }
}
