/*
 * Dialog click handler that passes its stored target, items and position to
 * PermissionUtils.dispatchPermissionRequest, then cancels the dialog; which button was pressed is
 * ignored.
 */
package app.common;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final String[] items;
    public final int position;

    public DialogClickListener(Object target, String[] items, int position) {
        this.target = target;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionUtils.dispatchPermissionRequest(target, items, position);
        dialog.cancel();
    }
}
