/*
 * Routes a view click on DCOptionsActivity to one of five static handlers, selected by the fixed
 * action code passed in the constructor. The activity and the clicked view are forwarded
 * unchanged.
 */
package com.quateto.gsa2;

import android.view.View;

public final class DCOptionsClickListener implements View.OnClickListener {
    public final int action;
    public final DCOptionsActivity activity;

    public DCOptionsClickListener(DCOptionsActivity dCOptionsActivity, int i) {
        this.action = i;
        this.activity = dCOptionsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        DCOptionsActivity dCOptionsActivity = this.activity;
        switch (i) {
            case 0:
                DCOptionsActivity.onBackClick(dCOptionsActivity, view);
                return;
            case 1:
                DCOptionsActivity.onCashMemoListClick(dCOptionsActivity, view);
                return;
            case 2:
                DCOptionsActivity.onDeliveryConfirmClick(dCOptionsActivity, view);
                return;
            case 3:
                DCOptionsActivity.onMapViewClick(dCOptionsActivity, view);
                return;
            // Code 4, or any code outside 0 to 3, goes to the SDS handler; for example, 9 also
            // lands here.
            default:
                DCOptionsActivity.onSdsClick(dCOptionsActivity, view);
                return;
        }
    }
}
