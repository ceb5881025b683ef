/*
 * Builds an AlertDialog through a fluent builder that changes one dialog instance as each method
 * is called; build returns that instance, and show displays it first. Button clicks reach a
 * DialogClickListener with the dialog itself and the DialogResult of the pressed button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AppAlertDialog extends AlertDialog {

    public AppAlertDialog(Context context) {
        super(context);
    }

    public interface DialogClickListener {
        void onClick(AppAlertDialog dialog, DialogResult result);
    }

    /**
     * Each call applies at once, so calls made after show still change the visible dialog.
     */
    public static class Builder {
        private final AppAlertDialog dialog;

        public Builder(Context context) {
            dialog = new AppAlertDialog(context);
        }

        public Builder title(int resId) {
            dialog.setTitle(resId);
            return this;
        }

        public Builder content(int resId) {
            dialog.setMessage(dialog.getContext().getString(resId));
            return this;
        }

        public Builder positiveText(int resId) {
            // With no listener the button only dismisses the dialog, as AlertDialog buttons do by
            // default.
            return button(BUTTON_POSITIVE, resId, DialogResult.POSITIVE, null);
        }

        public Builder negativeText(int resId) {
            return button(BUTTON_NEGATIVE, resId, DialogResult.NEGATIVE, null);
        }

        public Builder onPositive(int resId, DialogClickListener listener) {
            return button(BUTTON_POSITIVE, resId, DialogResult.POSITIVE, listener);
        }

        public Builder onNegative(int resId, DialogClickListener listener) {
            return button(BUTTON_NEGATIVE, resId, DialogResult.NEGATIVE, listener);
        }

        public Builder cancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        private Builder button(int which, int resId, DialogResult result, DialogClickListener listener) {
            // A second call for the same button replaces the first, so positiveText followed by
            // onPositive keeps only the latter's text and listener.
            dialog.setButton(which, dialog.getContext().getString(resId), (DialogInterface d, int w) -> {
                if (listener != null) listener.onClick(dialog, result);
            });
            return this;
        }

        public AppAlertDialog build() {
            return dialog;
        }

        public AppAlertDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
