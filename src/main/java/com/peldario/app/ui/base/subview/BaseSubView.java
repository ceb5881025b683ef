package com.peldario.app.ui.base.subview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view built in code: the subclass inflates its content in onCreate and adds it to this frame.
 */
public abstract class BaseSubView extends FrameLayout {

    public BaseSubView(Context context) {
        super(context);
    }

    public abstract void onCreate();
}
