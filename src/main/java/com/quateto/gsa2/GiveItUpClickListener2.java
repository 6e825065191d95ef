/*
 * Sends clicks on the give-it-up screen to one of four static handlers on GiveItUpScreen, picked
 * by an integer code set at construction.
 */
package com.quateto.gsa2;

import android.view.View;

public final class GiveItUpClickListener2 implements View.OnClickListener {
    /**
     * 0 goes back, 1 validates the consumer number, 2 handles the OTP button, and any other value
     * shows the thank-you step.
     */
    public final int action;
    public final GiveItUpScreen screen;

    public GiveItUpClickListener2(GiveItUpScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                GiveItUpScreen.callNavigateBack(screen, view);
                break;
            case 1:
                GiveItUpScreen.callValidateConsumerNo(screen, view);
                break;
            case 2:
                GiveItUpScreen.callOtpButtonClick(screen, view);
                break;
            default:
                GiveItUpScreen.callShowThankYou(screen, view);
                break;
        }
    }

}
