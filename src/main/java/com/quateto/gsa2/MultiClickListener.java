package com.quateto.gsa2;

import android.app.DatePickerDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

/**
 * Unlike the other listeners, this one carries a second object. Each case casts it to its own
 * type: a RadioButton, a String, a date listener or a WebView.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int action;
    public final Object extra;
    public final Object target;

    /**
     * Argument order is target, action, extra, which differs from the order of the field
     * declarations.
     */
    public MultiClickListener(Object obj, int i, Object obj2) {
        this.action = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.extra;
        Object obj2 = this.target;
        // Both target and extra must match the casts of the chosen case. A mismatch throws
        // ClassCastException on click.
        switch (this.action) {
            case 0:
                ((NdPackageListCallback) obj2).selectPackage((RadioButton) obj, view);
                return;
            case 1:
                CashMemoListActivity.handleConsumerClick((CashMemoListActivity) obj2, (String) obj, view);
                return;
            case 2:
                ((NewConnectionPersonalDetailsActivity) obj2).showDatePickerDialog((DatePickerDialog.OnDateSetListener) obj, view);
                return;
            default:
                ((WebActivity) obj2).onPrintRequested((WebView) obj, view);
                return;
        }
    }
}
