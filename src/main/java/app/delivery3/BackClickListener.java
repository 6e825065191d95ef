package app.delivery3;

import android.content.DialogInterface;

import app.godown.listeners.ItemReceiptCallback;

/**
 * The OK (and Cancel) buttons of the SDS alerts, one kind per dialog. Kind 21, the "Item receipt
 * generated successfully" alert, closes the receipt screen; every other kind closes its dialog.
 */
public final class BackClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public BackClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 21) {
            ((ItemReceiptCallback) owner).activity.finish();
        }
    }
}
