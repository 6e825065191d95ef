/*
 * Requests the status of one order when a row control is tapped. It reads the order at the stored
 * position from the adapter's list, builds an OrderStatusRequest carrying the session token, and
 * runs an OrderRequestTask. The result goes to a MessageHandler tagged 9 or 10 according to the
 * variant, and the listener passes itself to that handler.
 */
package app.delivery2;

import android.view.View;

import app.model.ConsumerOrderDetailModel;
import app.model.OrderStatusRequest;
import app.widgets.MessageHandler;
import controller.OrderRequestTask;
import session.SessionManager;

public final class FetchOrderClickListener implements View.OnClickListener {
    // selects which response handler (9 or 10) receives the result
    public final int variant;
    public final AllottedOrdersAdapter adapter;
    public final int position;
    public final DeliveryOrderHolder holder;

    /**
     * Both branches store the same three values; kind only matters later, in onClick.
     */
    public FetchOrderClickListener(AllottedOrdersAdapter allottedOrdersAdapter, int position, DeliveryOrderHolder deliveryOrderHolder, int kind) {
        this.variant = kind;
        switch (kind) {
            case 1:
                this.adapter = allottedOrdersAdapter;
                this.position = position;
                this.holder = deliveryOrderHolder;
                return;
            default:
                this.adapter = allottedOrdersAdapter;
                this.position = position;
                this.holder = deliveryOrderHolder;
                return;
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.variant;
        // position is fixed when the listener is made. If the adapter's list shrinks or is
        // reordered afterwards, the lookup reaches another order or throws
        // IndexOutOfBoundsException.
        final int index = this.position;
        final AllottedOrdersAdapter allottedOrdersAdapter = this.adapter;
        switch (kind) {
            case 0:
                OrderStatusRequest orderStatusRequest = new OrderStatusRequest(0);
                // A SessionManager is built on the adapter's context before the static getToken
                // call; the instance itself is not kept.
                new SessionManager(allottedOrdersAdapter.context);
                orderStatusRequest.token = SessionManager.getToken();
                // If either field is a null reference, String.valueOf turns it into the text
                // "null", and that text is what gets sent.
                orderStatusRequest.uniqueConsumerId = String.valueOf(((ConsumerOrderDetailModel) allottedOrdersAdapter.orders.get(index)).uniqueConsumerId);
                orderStatusRequest.orderRefNo = String.valueOf(((ConsumerOrderDetailModel) allottedOrdersAdapter.orders.get(index)).orderRefNo);
                new OrderRequestTask(new MessageHandler(9, this), allottedOrdersAdapter.context, orderStatusRequest).execute(new String[0]);
                return;
            // Any variant other than 0 lands here; it differs from case 0 only in handler tag 10.
            default:
                OrderStatusRequest statusRequest = new OrderStatusRequest(0);
                new SessionManager(allottedOrdersAdapter.context);
                statusRequest.token = SessionManager.getToken();
                statusRequest.uniqueConsumerId = String.valueOf(((ConsumerOrderDetailModel) allottedOrdersAdapter.orders.get(index)).uniqueConsumerId);
                statusRequest.orderRefNo = String.valueOf(((ConsumerOrderDetailModel) allottedOrdersAdapter.orders.get(index)).orderRefNo);
                new OrderRequestTask(new MessageHandler(10, this), allottedOrdersAdapter.context, statusRequest).execute(new String[0]);
                return;
        }
    }
}
