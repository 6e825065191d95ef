package androidx.appcompat.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.delivery2.AllottedOrdersAdapter;

/**
 * Click handlers of the SDS order rows and dialogs (the app's own, kept in this package by the
 * shrinker). Kinds 3 and 5: the consumer's mobile number was tapped, the adapter asks before
 * dialling it; kind 4: the dialog's close image closes the dialog.
 */
public final class OrderRowClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object extra;

    public OrderRowClickListener(Object owner, int kind, Object extra) {
        this.owner = owner;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 4:
                ((Dialog) extra).dismiss();
                return;
            default:
                ((AllottedOrdersAdapter) extra).callCustomer(((TextView) v).getText().toString().trim());
        }
    }
}
