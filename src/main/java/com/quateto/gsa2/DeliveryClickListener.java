/*
 * Forwards clicks from the delivery confirmation screen to its static handlers, one handler per
 * integer code chosen when the listener is made. A single listener class serves every button on
 * that screen, with each button getting its own instance that holds a different code. The screen
 * instance is passed to each handler as its first argument, so the handlers work on that screen's
 * state.
 */
package com.quateto.gsa2;

import android.view.View;

public final class DeliveryClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 11 map to specific handlers. Every other value, including 12 and negatives, goes
     * to the help handler.
     */
    public final int action;
    public final DeliveryConfirmation confirmation;

    public DeliveryClickListener(DeliveryConfirmation confirmation, int action) {
        this.action = action;
        this.confirmation = confirmation;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                DeliveryConfirmation.onBackClick(confirmation, view);
                break;
            case 1:
                DeliveryConfirmation.onSubmitClick(this.confirmation, view);
                break;
            case 2:
                DeliveryConfirmation.onVerifyOtpClick(this.confirmation, view);
                break;
            case 3:
                DeliveryConfirmation.onResendOtpClick(this.confirmation, view);
                break;
            case 4:
                DeliveryConfirmation.onCaptureImageClick(this.confirmation, view);
                break;
            case 5:
                DeliveryConfirmation.onScanClick(this.confirmation, view);
                break;
            case 6:
                DeliveryConfirmation.onCallConsumerClick(this.confirmation, view);
                break;
            case 7:
                DeliveryConfirmation.onCancelClick(this.confirmation, view);
                break;
            case 8:
                DeliveryConfirmation.onSafetyCheckClick(this.confirmation, view);
                break;
            case 9:
                DeliveryConfirmation.onDeliveredClick(this.confirmation, view);
                break;
            case 10:
                DeliveryConfirmation.onNotDeliveredClick(this.confirmation, view);
                break;
            case 11:
                DeliveryConfirmation.onLocationClick(this.confirmation, view);
                break;
            // As the default, this branch also catches any unexpected code, so a mistyped code
            // opens help rather than failing.
            default:
                DeliveryConfirmation.onHelpClick(this.confirmation, view);
                break;
        }
    }
}
