/*
 * Attaching runs onAttach, then attach, then attachAndRegister, then attachView from the base
 * presenter, and stores the context only after that call; onDetach does nothing.
 */
package unnamed;

import android.content.Context;

public abstract class ActivityPresenter<V> extends BasePresenter<V> {
    public Context activityContext;

    public void onAttach(Context context) {
        attach(context);
    }

    public void attach(Context context) {
        attachAndRegister(context);
    }

    public void attachAndRegister(Context context) {
        attachView(context);
        activityContext = context;
    }

    public void onDetach() {
    }
}
