/*
 * Base for a presenter-driven fragment. It inflates the layout from getLayoutId, binds views with
 * ButterKnife, then builds a fresh presenter by reflection from getPresenterClass and gives it
 * this fragment as its view. It next calls the no-op setup hooks in a fixed order and only then
 * attaches the presenter to the host activity. Resume and pause are forwarded to the presenter,
 * and onDestroyView ends the presenter and releases the view bindings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldario.app.ui.base.AppBaseActivity;

import java.lang.ref.WeakReference;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment<P> extends Fragment implements BaseView {
    private BasePresenter presenter;
    private Unbinder unbinder;
    public WeakReference<Activity> activityRef;

    public abstract Class<? extends BasePresenter> getPresenterClass();

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) presenter;
    }

    public P getHostView() {
        return getPresenter();
    }

    public int getLayoutId() {
        return getLayoutResId();
    }

    /**
     * Default 0 is not a layout, so a subclass must override this or getLayoutId before
     * onCreateView inflates.
     */
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Needs a public no-argument constructor; any reflection failure is rethrown
            // unchecked, so the fragment fails at view creation.
            presenter = getPresenterClass().newInstance();
            presenter.setView(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        initAdapter(view);
        initData(view);
        onViewCreated(view);
        onViewBound(view);
        initViews();
        setupViews();
        setupRecyclerView();
        onViewReady();
        // This is the last step, so the hooks above see a presenter whose context is still unset.
        presenter.attachView(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityRef = new WeakReference<>(getActivity());
    }

    public void initAdapter(View view) {
    }

    public void initData(View view) {
    }

    public void onViewCreated(View view) {
    }

    public void onViewBound(View view) {
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    public void setupRecyclerView() {
    }

    public void onViewReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResume();
    }

    @Override
    public void onPause() {
        // The presenter is told before super.onPause, the reverse of onResume's order.
        if (presenter != null) presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) presenter.onDestroy();
        // Nulled so that resume or pause calls arriving without a view skip the presenter; the
        // next onViewCreated builds a new one.
        presenter = null;
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        if (getActivity() instanceof AppBaseActivity) ((AppBaseActivity) getActivity()).showProgress();
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof AppBaseActivity) ((AppBaseActivity) getActivity()).hideProgress();
    }
}
