/*
 * Dispatches view clicks on the SDS distribution menu to one of four instance methods on that
 * menu, chosen by the action code: close, payment, delivery confirmation or cash memo return.
 */
package com.quateto.gsa2;

import android.view.View;

public final class VitranMenuClickListener implements View.OnClickListener {
    public final int action;
    public final VitranMenuOfSds menu;

    public VitranMenuClickListener(VitranMenuOfSds vitranMenuOfSds, int i) {
        this.action = i;
        this.menu = vitranMenuOfSds;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        VitranMenuOfSds vitranMenuOfSds = this.menu;
        switch (i) {
            case 0:
                vitranMenuOfSds.closeScreen(view);
                return;
            case 1:
                vitranMenuOfSds.openPayment(view);
                return;
            case 2:
                vitranMenuOfSds.openDeliveryConfirmation(view);
                return;
            // Code 3 or any unlisted value opens cash memo return.
            default:
                vitranMenuOfSds.openCashMemoReturn(view);
                return;
        }
    }
}
