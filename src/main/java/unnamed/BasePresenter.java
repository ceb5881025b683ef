package unnamed;

import android.content.Context;

/**
 * Base presenter. The screen sets the view, then attaches the presenter once its views are bound.
 */
public abstract class BasePresenter<V> {
    public Context context;
    public V view;

    public V getView() {
        return view;
    }

    public void setView(V view) {
        this.view = view;
    }

    public void attachView(Context context) {
        this.context = context;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        view = null;
    }
}
