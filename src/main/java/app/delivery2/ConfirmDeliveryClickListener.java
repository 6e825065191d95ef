/*
 * Runs when the user confirms a delivery dialog. It marks the order at the stored position as
 * reached in the local database and switches that row to its action controls. The adapter is
 * reached through the message handler's target, which must be a FetchOrderClickListener or the
 * cast throws ClassCastException. One timestamp, kept on the adapter as lastStatus, is written
 * both as the today date and as the reached time. The delivery status is set to "2" for the same
 * trip planning detail id.
 */
package app.delivery2;

import android.view.View;
import android.content.DialogInterface;

import app.model.ConsumerOrderDetailModel;
import app.widgets.MessageHandler;
import session.SessionManager;
import utils.BitmapDescriptors;

public final class ConfirmDeliveryClickListener implements DialogInterface.OnClickListener {
    public final MessageHandler owner;
    public final int position;
    public final DeliveryOrderHolder viewHolder;

    /**
     * position is an index into the adapter's orders and is read only at click time. The list must
     * still hold that row when the dialog is confirmed.
     */
    public ConfirmDeliveryClickListener(MessageHandler messageHandler, int i, DeliveryOrderHolder deliveryOrderHolder) {
        this.owner = messageHandler;
        this.position = i;
        this.viewHolder = deliveryOrderHolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FetchOrderClickListener fetchOrderClickListener = (FetchOrderClickListener) this.owner.target;
        AllottedOrdersAdapter allottedOrdersAdapter = fetchOrderClickListener.adapter;
        SessionManager.putValue("ApiCallStatus", "Reached");
        // The time is taken once and reused, so the stored today date and reached time are always
        // equal.
        allottedOrdersAdapter.lastStatus = BitmapDescriptors.getCurrentDateTime();
        allottedOrdersAdapter.localDb.updateTodayDate(((ConsumerOrderDetailModel) allottedOrdersAdapter.orders.get(this.position)).tripPlanningDetId, allottedOrdersAdapter.lastStatus);
        allottedOrdersAdapter.localDb.updateDeliveryStatusByPlanning(((ConsumerOrderDetailModel) allottedOrdersAdapter.orders.get(this.position)).tripPlanningDetId, "2");
        allottedOrdersAdapter.localDb.updateReachedTime(((ConsumerOrderDetailModel) allottedOrdersAdapter.orders.get(this.position)).tripPlanningDetId, allottedOrdersAdapter.lastStatus);
        // The reached and skip controls are removed, and the action layout is shown.
        this.viewHolder.reachedButton.setVisibility(View.GONE);
        this.viewHolder.skipButton.setVisibility(View.GONE);
        this.viewHolder.reachedLayout.setVisibility(View.GONE);
        this.viewHolder.actionLayout.setVisibility(View.VISIBLE);
        // Runs after the database and row updates, and acts as a back press on the adapter's
        // activity.
        allottedOrdersAdapter.activity.onBackPressed();
    }
}
