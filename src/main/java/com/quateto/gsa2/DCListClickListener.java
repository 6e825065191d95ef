/*
 * Routes a view click on DCListActivity to one of two static handlers, chosen by the action code
 * given at construction.
 */
package com.quateto.gsa2;

import android.view.View;

public final class DCListClickListener implements View.OnClickListener {
    public final int action;
    public final DCListActivity activity;

    public DCListClickListener(DCListActivity dCListActivity, int i) {
        this.action = i;
        this.activity = dCListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DCListActivity dCListActivity = this.activity;
        switch (this.action) {
            case 0:
                DCListActivity.onNavigationClick(dCListActivity, view);
                return;
            // Any code other than 0 opens the pay handler; for example, both 1 and -1 reach
            // onPayClick.
            default:
                DCListActivity.onPayClick(dCListActivity, view);
                return;
        }
    }
}
