/*
 * Routes a dialog button press to a handler on one of six activity types, chosen by the action
 * code. Most branches are logout or confirm handlers. The dialog and the pressed button index are
 * passed through unchanged.
 */
package com.quateto.gsa2;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Stored as the base activity type. Each case casts it to the activity its code expects, so a
     * mismatched code and host throw ClassCastException on the click.
     */
    public final androidx.appcompat.app.AppCompatActivity host;

    public DialogClickListener(androidx.appcompat.app.AppCompatActivity baseActivity, int i) {
        this.action = i;
        this.host = baseActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        androidx.appcompat.app.AppCompatActivity baseActivity = this.host;
        switch (this.action) {
            case 0:
                CashMemoListActivity.handleDialogOk((CashMemoListActivity) baseActivity, dialogInterface, i);
                return;
            case 1:
                ConsumerLocationCapture.logoutFromDialog((ConsumerLocationCapture) baseActivity, dialogInterface, i);
                return;
            case 2:
                DCListActivity.onLogoutClick((DCListActivity) baseActivity, dialogInterface, i);
                return;
            case 3:
                ((DashboardReportsActivity) baseActivity).logout(dialogInterface, i);
                return;
            case 4:
                NewDashboardActivity.onLogoutClick((NewDashboardActivity) baseActivity, dialogInterface, i);
                return;
            // Code 5 or any unlisted code treats the host as PrintCashMemoActivity.
            default:
                PrintCashMemoActivity.logoutFromDialog((PrintCashMemoActivity) baseActivity, dialogInterface, i);
                return;
        }
    }
}
