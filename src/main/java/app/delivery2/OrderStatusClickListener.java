/*
 * Records a delivery outcome for one row of AllottedOrdersAdapter: action 0 marks it denied, 1 not
 * available, and any other value delivered. Each outcome first needs stockCount above 0. It then
 * sets the adapter's pending action, action name, order id and consumer number, writes today's
 * date as the actual delivery date in the local database, and calls updateOrderStatus. The
 * delivered case also stores the receipt fields in the session first.
 */
package app.delivery2;

import app.model.ConsumerOrderInfoModel;
import android.view.View;

import com.quateto.gsa2.R;

import app.sdk.core.SdkUtils;
import utils.BitmapDescriptors;

public final class OrderStatusClickListener implements View.OnClickListener {

	public final int action;
	public final AllottedOrdersAdapter adapter;
	public final int stockCount;
	public final int itemIndex;
    
    /**
     * The parameters after the adapter are stock count, row index and action, in that order.
     */
    public OrderStatusClickListener(AllottedOrdersAdapter adapter, int i, int j, int k) {
        this.action = k;
		this.adapter = adapter;
		this.stockCount = i;
		this.itemIndex = j;
    }

	@Override
	public final void onClick(View view) {
		
		switch(this.action) {
        case 0:
        	// With a stockCount of 0 or less, no adapter field or database row changes; only a
        	// Stock not available alert appears.
        	if(this.stockCount > 0) {
        		// pendingAction 1, 2 and 3 go with denied, not available and delivered, matching
        		// the action strings set beside them.
        		adapter.pendingAction = 1;
        		adapter.action = "DENIED";
        		adapter.orderId = ((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).tripPlanningDetId;
        		adapter.tripStatus = ((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).consumerNo.trim();
        		// The local delivery date is written before updateOrderStatus is called, so it is
        		// stored before that update starts.
        		adapter.localDb.updateActualDeliveryDate(((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).tripPlanningDetId, BitmapDescriptors.getCurrentDate());
        		adapter.updateOrderStatus(adapter.orderRefNo, itemIndex, ((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).tripPlanningDetId);
        	} else {
        		SdkUtils.putStringResource(adapter.context, R.string.Stocknotavailable, this.adapter, "Alert !");
        	}
            break;
            
        case 1:
        	if(this.stockCount > 0) {
        		adapter.pendingAction = 2;
        		adapter.action = "NOTAVAILABLE";
        		adapter.orderId = ((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).tripPlanningDetId;
        		// Here consumerNo is stored as read, while the denied and delivered cases trim it.
        		adapter.tripStatus = ((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).consumerNo;
        		adapter.localDb.updateActualDeliveryDate(((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).tripPlanningDetId, BitmapDescriptors.getCurrentDate());
        		adapter.updateOrderStatus(adapter.orderRefNo, itemIndex, ((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).tripPlanningDetId);
        	} else {
        		SdkUtils.putStringResource(adapter.context, R.string.Stocknotavailable, this.adapter, "Alert !");
        	}
            break;
            
        default:
        	if(this.stockCount > 0) {
        		adapter.pendingAction = 3;
        		adapter.action = "DLVD";
        		adapter.orderId = ((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).tripPlanningDetId;
        		adapter.tripStatus = ((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).consumerNo.trim();
        		adapter.localDb.updateActualDeliveryDate(((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).tripPlanningDetId, BitmapDescriptors.getCurrentDate());
        		
        		// Order number, address, name, consumer number and both tax values are saved to
        		// the session before the status update is called.
        		adapter.sessionHelper.putValue("printOrderNo", ((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).orderNo);
        		adapter.sessionHelper.putValue("printConsAddress", ((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).deliveryAddress);
        		adapter.sessionHelper.putValue("printConsName", ((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).consumerName);
        		adapter.sessionHelper.putValue("printConsNo", ((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).consumerNo);
        		adapter.sessionHelper.putValue("CGST", ((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).cgst);
        		adapter.sessionHelper.putValue("SGST", ((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).sgst);
        		adapter.updateOrderStatus(adapter.orderRefNo, itemIndex, ((ConsumerOrderInfoModel) adapter.orders.get(itemIndex)).tripPlanningDetId);
        	} else {
        		SdkUtils.putStringResource(adapter.context, R.string.Stocknotavailable, this.adapter, "Alert !");
        	}
            break;
        }
	}
}
