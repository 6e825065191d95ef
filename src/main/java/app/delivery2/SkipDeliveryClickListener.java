/*
 * Handles a tap on an allotted order in one of two ways, chosen by mode. Mode 0 sends an order
 * status request for the order at position, filled with the staff reference from SessionManager,
 * without asking first. Any other mode first shows a non-cancelable Skip / Proceed dialog, whose
 * buttons hand this listener to AllottedSkipClickListener with 0 or 1.
 */
package app.delivery2;

import android.app.AlertDialog;
import android.view.View;

import controller.OrderRequestTask;
import app.model.ConsumerOrderInfoModel;
import app.model.OrderStatusRequest;
import session.SessionManager;

public final class SkipDeliveryClickListener implements View.OnClickListener {
    public final int position;
    public final AllottedOrdersAdapter adapter;
    public final int mode;
    public final AllottedOrderViewHolder2 items;

    public SkipDeliveryClickListener(AllottedOrdersAdapter adapter, int position, AllottedOrderViewHolder2 items, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        AllottedOrdersAdapter adapter = this.adapter;
        if (mode == 0) {
            OrderStatusRequest request = new OrderStatusRequest(0);
            new SessionManager(adapter.context);
            // The staff reference comes from a static getter, which is called after a
            // SessionManager is built with the adapter's context.
            request.staffRefNo = SessionManager.getStaffRefNo();
            int position = this.position;
            request.uniqueConsumerId = String.valueOf(((ConsumerOrderInfoModel) adapter.orders.get(position)).uniqueConsumerId);
            request.orderRefNo = String.valueOf(((ConsumerOrderInfoModel) adapter.orders.get(position)).orderRefNo);

            // The request is sent by executing an OrderRequestTask. Its reply goes to a
            // MessageHandler built with this listener and the fixed code 11.
            OrderRequestTask task = new OrderRequestTask(new app.widgets.MessageHandler(11, this), adapter.context, request);
            task.execute();
        } else {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                builder.setTitle("Alert !");
                // The message depends on the session language. "HI" and "EN" each have one; any
                // other language leaves the dialog with only a title and buttons.
                if (adapter.sessionHelper.getLanguage().equals("HI")) {

                    builder.setMessage("\u0906\u092a\u0915\u094b \u092f\u0939 \u0921\u093f\u0932\u093f\u0935\u094d\u0939\u0930\u0940 \u0938\u094d\u0915\u093f\u092a \u0915\u0930\u0928\u093e \u091a\u093e\u0939\u0924\u0947 \u0939\u094b \u0924\u094b '\u0938\u094d\u0915\u093f\u092a'(SKIP) \u092a\u0947 \u0915\u094d\u0932\u093f\u0915 \u0915\u093f\u091c\u0940\u092f\u0947 \u092f\u093e \u0909\u0938\u0947 \u092a\u094d\u0930\u094b\u0938\u093f\u0921 \u0915\u0930\u0928\u093e \u0939\u0948\u0902 \u0924\u094b '\u092a\u094d\u0930\u094b\u0938\u093f\u0921'(PROCEED) \u0915\u094d\u0932\u093f\u0915 \u0915\u093f\u091c\u0940\u092f\u0947.!");
                } else if (adapter.sessionHelper.getLanguage().equals("EN")) {
                    builder.setMessage("If you want to skip the delivery then click on 'SKIP'.If you want to process this delivery then click on 'PROCEED'.");

                }
                builder.setCancelable(false);
                builder.setNegativeButton("Skip", new AllottedSkipClickListener(this, 0));
                builder.setPositiveButton("Proceed", new AllottedSkipClickListener(this, 1));

                builder.show();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }
}
