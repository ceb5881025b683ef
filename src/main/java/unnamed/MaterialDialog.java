package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A dialog that offers a list to choose one entry from (see DialogFactory.showSpeedUnitDialog).
 */
public class MaterialDialog extends AlertDialog2 {

    public MaterialDialog(Context context) {
        super(context);
    }

    public interface ListCallbackSingleChoice {
        /** Returns true to close the dialog. */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }
}
