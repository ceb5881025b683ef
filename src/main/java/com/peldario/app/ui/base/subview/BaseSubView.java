/*
 * A FrameLayout base for sub-views. The constructor does not call onCreate, so whoever creates one
 * must call it.
 */
package com.peldario.app.ui.base.subview;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseSubView extends FrameLayout {

    public BaseSubView(Context context) {
        super(context);
    }

    public abstract void onCreate();
}
