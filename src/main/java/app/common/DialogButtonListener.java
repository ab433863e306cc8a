package app.common;

import android.content.DialogInterface;

/**
 * Hands a dialog button click on to the DialogListener, if there is one.
 */
public class DialogButtonListener implements DialogInterface.OnClickListener {
    public final DialogUtils.DialogListener listener;

    public DialogButtonListener(DialogUtils.DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // AlertDialog buttons close the dialog themselves, so a null listener still closes it.
        if (listener != null) {
            listener.onClick();
        }
    }
}
