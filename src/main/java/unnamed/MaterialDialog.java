/*
 * An app alert dialog type that also declares the callback used when one item is picked from a
 * list.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class MaterialDialog extends AppAlertDialog {

    public MaterialDialog(Context context) {
        super(context);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }
}
