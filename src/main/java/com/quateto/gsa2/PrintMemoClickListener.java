/*
 * Routes clicks on the cash memo print screen to its back or print handler, chosen by an integer
 * code.
 */
package com.quateto.gsa2;

import android.view.View;

public final class PrintMemoClickListener implements View.OnClickListener {
    /**
     * 0 goes back, and any other value, including negatives, prints.
     */
    public final int action;
    public final PrintCashMemoActivity activity;

    public PrintMemoClickListener(PrintCashMemoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                PrintCashMemoActivity.handleBackClick(this.activity, v);
                break;
            default:
                PrintCashMemoActivity.handlePrintClick(this.activity, v);
                break;
        }
    }
}
