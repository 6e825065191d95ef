/*
 * Sends an order-status request for a tapped row of AllottedOrdersAdapter. Both actions build the
 * same request from the session's distributor id and the order's unique consumer id and order
 * reference. They differ only in the code given to the MessageHandler that receives the result: 7
 * for action 0, 8 for any other value.
 */
package app.delivery2;

import app.model.ConsumerOrderInfoModel;
import android.view.View;

import app.model.OrderStatusRequest;
import app.widgets.MessageHandler;
import controller.OrderRequestTask;
import session.SessionManager;

public final class ApiCallClickListener implements View.OnClickListener {

	public final int action;
	public final AllottedOrdersAdapter adapter;
	public final PendingOrderViewHolder owner;
	public final int position;

    /**
     * The argument order is adapter, position, holder, action: the second parameter becomes
     * position and the last becomes action.
     */
    public ApiCallClickListener(AllottedOrdersAdapter adapter, int i, PendingOrderViewHolder owner, int j) {
		this.action = j;
		this.adapter = adapter;
		this.position = i;
		this.owner = owner;
    }

	@Override
	public final void onClick(View view) {
		switch (this.action) {
    	case 0:
    		
    		OrderStatusRequest request = new OrderStatusRequest(0);
        	request.distributorId = new SessionManager(adapter.context).getDistributorId();
        	request.uniqueConsumerId = String.valueOf(((ConsumerOrderInfoModel) adapter.orders.get(position)).uniqueConsumerId);
        	request.orderRefNo = String.valueOf(((ConsumerOrderInfoModel) adapter.orders.get(position)).orderRefNo);
        	new OrderRequestTask(new MessageHandler(7, this), adapter.context, request).execute();
        	
    		break;
    		
    	default:
    		OrderStatusRequest request2 = new OrderStatusRequest(0);
    		request2.distributorId = new SessionManager(adapter.context).getDistributorId();
    		request2.uniqueConsumerId = String.valueOf(((ConsumerOrderInfoModel) adapter.orders.get(position)).uniqueConsumerId);
    		request2.orderRefNo = String.valueOf(((ConsumerOrderInfoModel) adapter.orders.get(position)).orderRefNo);
    		new OrderRequestTask(new MessageHandler(8, this), adapter.context, request2).execute();
    		break;
		}
	}
}
