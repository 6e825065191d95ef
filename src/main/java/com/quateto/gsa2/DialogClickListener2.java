/*
 * Handles the buttons of a dialog shown by the delivery confirmation screen, passing the dialog
 * and the pressed button id on to one of two static handlers.
 */
package com.quateto.gsa2;

import android.content.DialogInterface;

public final class DialogClickListener2 implements android.content.DialogInterface.OnClickListener {
    /**
     * Zero selects the confirm handler, and any other value selects the cancel handler.
     */
    public final int action;
    public final DeliveryConfirmation confirmation;

    public DialogClickListener2(DeliveryConfirmation confirmation, int action) {
        this.action = action;
        this.confirmation = confirmation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                DeliveryConfirmation.onConfirmDialogClick(confirmation, dialog, which);
                return;
            default:
                DeliveryConfirmation.onCancelDialogClick(confirmation, dialog, which);
                return;
        }
    }
}
