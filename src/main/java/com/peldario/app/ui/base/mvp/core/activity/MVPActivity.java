/*
 * Adds a presenter to the base activity, created by reflection from getPresenterClass. The
 * presenter's lifecycle calls follow the activity's own, and the view's loading callbacks are
 * mapped onto the base progress dialog.
 */
package com.peldario.app.ui.base.mvp.core.activity;

import android.os.Bundle;

import com.peldario.app.ui.base.AppBaseActivity;

import unnamed.ActivityPresenter;
import unnamed.BaseView;

public abstract class MVPActivity<P> extends AppBaseActivity implements BaseView {
    private ActivityPresenter presenter;

    public abstract Class<? extends ActivityPresenter> getPresenterClass();

    /**
     * Unchecked cast: if P is not a type the presenter really is, the ClassCastException comes at
     * the caller's use site.
     */
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Needs a public no-argument constructor; any failure to create the presenter or set
            // its view stops creation with an IllegalStateException.
            presenter = getPresenterClass().newInstance();
            presenter.setView(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The presenter exists before super.onCreate runs the setup hooks, so they can use
        // getPresenter. onAttach comes after, once the views are bound.
        super.onCreate(savedInstanceState);
        presenter.onAttach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }
}
