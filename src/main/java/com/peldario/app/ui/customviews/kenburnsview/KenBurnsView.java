/*
 * An ImageView with no added behavior. The two constructors serve creation from code and from XML
 * layout inflation.
 */
package com.peldario.app.ui.customviews.kenburnsview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The lock screen's full-screen weather background image. */
public class KenBurnsView extends ImageView {

    public KenBurnsView(Context context) {
        super(context);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
