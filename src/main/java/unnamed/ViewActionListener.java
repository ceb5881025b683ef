package unnamed;

import android.view.View;

/** Receives the clicks on the lock-screen pages' buttons. */
public interface ViewActionListener {
    void onViewAction(View view, boolean widget);
}
