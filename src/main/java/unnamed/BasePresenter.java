/*
 * Presenter base holding a view set by setView and a context set by attachView; onDestroy drops
 * only the view and keeps the context.
 */
package unnamed;

import android.content.Context;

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
