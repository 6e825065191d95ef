/*
 * Answers a dialog button for the order at the wrapped listener's position, reaching the adapter
 * through adapter.adapter. Action 0 skips that order. Online, it records the time and sends a SKIP
 * status update; offline, it marks the consumer skipped in the local database and relaunches the
 * allotted-orders screen. Any other action sends an order-status request for the order and gives
 * this listener to the result handler.
 */
package app.delivery2;

import app.model.ConsumerOrderInfoModel;
import android.content.DialogInterface;

import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;

import app.model.OrderStatusRequest;
import app.widgets.MessageHandler;
import controller.OrderRequestTask;
import session.SessionManager;
import utils.BitmapDescriptors;
import network.NetworkUtils;

public final class AllottedSkipClickListener implements DialogInterface.OnClickListener {

    public final int action;
	public final SkipDeliveryClickListener adapter;
    
    public AllottedSkipClickListener(SkipDeliveryClickListener adapter, int i) {
        this.action = i;
		this.adapter = adapter;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		switch (this.action) {
            case 0:
            	
            	// The Skip call status is saved before the network check, so it is set whether the
            	// skip is sent now or handled locally.
            	adapter.adapter.sessionHelper.putValue("ApiCallStatus", "Skip");

            	if(NetworkUtils.isNetworkAvailable(adapter.adapter.context)) {
            		adapter.adapter.lastStatus = BitmapDescriptors.getCurrentDateTime();
    		  		adapter.adapter.action = "SKIP";
	            	adapter.adapter.updateOrderStatus(adapter.adapter.orderRefNo, adapter.position, ((ConsumerOrderInfoModel) adapter.adapter.orders.get(adapter.position)).tripPlanningDetId);
	            
            	} else {
        			// Offline, the consumer's skip flag is reset first and then its orders are
        			// skipped. Both calls are keyed by uniqueConsumerId as a string.
        			adapter.adapter.localDb.resetConsumerSkipped(String.valueOf(((ConsumerOrderInfoModel) adapter.adapter.orders.get(adapter.position)).uniqueConsumerId));
        			adapter.adapter.localDb.skipConsumerOrders(String.valueOf(((ConsumerOrderInfoModel) adapter.adapter.orders.get(adapter.position)).uniqueConsumerId));
        			DelBoyAllottedOrdersActivity.launch(adapter.adapter.context);
            	}
            	dialog.dismiss();
                break;
            default:
            	
            	OrderStatusRequest request = new OrderStatusRequest(0);
            	request.distributorId = new SessionManager(adapter.adapter.context).getDistributorId();
            	request.uniqueConsumerId = String.valueOf(((ConsumerOrderInfoModel) adapter.adapter.orders.get(adapter.position)).uniqueConsumerId);
            	request.orderRefNo = String.valueOf(((ConsumerOrderInfoModel) adapter.adapter.orders.get(adapter.position)).orderRefNo);
            	// ReachedDialogClickListener expects its handler's target to be an
            	// AllottedSkipClickListener and reads the adapter and position through it.
            	new OrderRequestTask(new MessageHandler(12, this), adapter.adapter.context, request).execute();
	        	dialog.dismiss();
            	break;
		}
		
	}
}
