package app.listener;

import android.content.DialogInterface;

import app.delivery2.AllottedOrdersAdapter;

/**
 * "Yes" of the process-the-delivery question after an order is reached: the SDS screen closes, so
 * the main app takes the reached order (kept in the local trip store) on to its cash memo. Kind 1
 * is the pending-order list, 2 the allotted orders.
 */
public final class ProcessDeliveryListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AllottedOrdersAdapter adapter;

    public ProcessDeliveryListener(int kind, AllottedOrdersAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        adapter.activity.finish();
    }
}
