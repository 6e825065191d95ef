/*
 * Click listener that carries an extra object alongside its target, for handlers that need one
 * more value than the view. The action code decides both the target's class and the extra's type.
 */
package com.quateto.gsa2;

import android.app.DatePickerDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

public final class MultiClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Cast per action: RadioButton for 0, String for 1, DatePickerDialog.OnDateSetListener for 2,
     * WebView otherwise; a mismatched type throws ClassCastException on click.
     */
    public final Object extra;
    public final Object target;

    public MultiClickListener(Object target, int action, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((NdPackageListCallback) target).selectPackage((RadioButton) extra, view);
                return;
            case 1:
                CashMemoListActivity.handleConsumerClick((CashMemoListActivity) target, (String) extra, view);
                return;
            case 2:
                ((NewConnectionPersonalDetailsActivity) target).showDatePickerDialog((DatePickerDialog.OnDateSetListener) extra, view);
                return;
            default:
                ((WebActivity) target).onPrintRequested((WebView) extra, view);
                return;
        }
    }
}
