/*
 * Closes the dialog whose button was clicked when the mode is 0, 4 or 5. Every other mode returns
 * without acting on the dialog.
 */
package app.delivery2;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object payload;

    public DialogDismissListener(int mode, Object obj) {
        this.mode = mode;
        payload = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                dialogInterface.dismiss();
                return;
            // Modes 4 and 5 take the same dismiss path as mode 0.
            case 4:
            case 5:
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}
