/*
 * Dialog click handler that dismisses the clicked dialog and then marks the stored builder
 * non-cancelable. Every mode value runs the same two steps.
 */
package app.delivery2;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class CancelableDialogListener implements DialogInterface.OnClickListener {
    public final int       mode;
    public final AlertDialog.Builder builder;

    public CancelableDialogListener(final AlertDialog.Builder builder, final int mode) {
        this.mode = mode;
        this.builder = builder;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final AlertDialog.Builder builder = this.builder;
        // setCancelable on the builder affects only dialogs created from it afterwards, not the
        // one being dismissed.
        switch (this.mode) {
            case 0:
                dialogInterface.dismiss();
                builder.setCancelable(false);
                return;
            case 1:
                dialogInterface.dismiss();
                builder.setCancelable(false);
                return;
            default:
                dialogInterface.dismiss();
                builder.setCancelable(false);
        }
    }
}
