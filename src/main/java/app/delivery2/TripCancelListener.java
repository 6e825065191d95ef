package app.delivery2;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * "No" of the start-trip question: closes it; the prompts pass kinds 0, 1 and 2 alike.
 */
public final class TripCancelListener implements DialogInterface.OnClickListener {
    public final AlertDialog.Builder builder;
    public final int kind;

    public TripCancelListener(AlertDialog.Builder builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        builder.setCancelable(false);
    }
}
