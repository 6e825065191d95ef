/*
 * Handles dialog button presses for the give-it-up screen, forwarding the dialog and the pressed
 * button id to either the logout-confirmed handler or the dismiss handler.
 */
package com.quateto.gsa2;

import android.content.DialogInterface;

public final class GiveItUpDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Only 0 confirms logout, and any other value dismisses.
     */
    public final int action;
    public final GiveItUpScreen screen;

    public GiveItUpDialogClickListener(GiveItUpScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                GiveItUpScreen.callLogoutConfirmed(screen, dialog, which);
                break;
            default:
                GiveItUpScreen.callDialogDismiss(screen, dialog, which);
                break;
        }
    }
}
