/*
 * Closes the dialog whose button was pressed; both branches of the switch call dismiss, so every
 * mode value gives the same result.
 */
package app.delivery2;

import android.content.DialogInterface;

public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissDialogListener2(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                dialogInterface.dismiss();
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}
