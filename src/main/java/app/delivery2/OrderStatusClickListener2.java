/*
 * Handles a tap on one of three order buttons of an AllottedOrdersAdapter row, chosen by
 * actionType: 0 denied, 1 not available, any other value deliver. When the stock count captured at
 * construction is above zero, it writes the action codes, order id and consumer number of the row
 * at position into the adapter's public fields. It then stamps the row's actual delivery date in
 * the local database and hands over to AllottedOrdersAdapter.confirmOrderAction; the deliver
 * branch also saves print details to the session first. With no stock it passes the
 * Stocknotavailable string and an "Alert !" title to SdkUtils.putStringResource instead.
 */
package app.delivery2;

import android.view.View;

import app.model.ConsumerOrderInfoModel;
import app.sdk.core.SdkUtils;
import utils.BitmapDescriptors;
import com.quateto.gsa2.R;

public final class OrderStatusClickListener2 implements View.OnClickListener {

    /**
     * Snapshot taken by whoever creates the listener; later stock changes do not reach it until a
     * new listener is made.
     */
    public final int stock;
    /**
     * Row index into adapter.orders, fixed at creation, so it must still match the row when the
     * click happens.
     */
    public final int position;
    public final AllottedOrdersAdapter adapter;
    public final int actionType;

    public OrderStatusClickListener2(AllottedOrdersAdapter adapter, int stock, int position, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.stock = stock;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0 /* denied */:
                // Zero or negative stock blocks all three actions, not only delivery.
                if (stock > 0) {
                    // pendingAction 1, 2 and 3 pair with action "Denied", "NotAvailable" and
                    // "Deliver", one pair per branch.
                    adapter.pendingAction = 1;
                    adapter.action = "Denied";
                    adapter.orderId = ((ConsumerOrderInfoModel) adapter.orders.get(position)).tripPlanningDetId;
                    adapter.tripStatus = ((ConsumerOrderInfoModel) adapter.orders.get(position)).consumerNo.trim();
                    // The delivery date is stored with the current date-time before
                    // confirmOrderAction runs, so it is written at tap time.
                    adapter.localDb.updateActualDeliveryDate(((ConsumerOrderInfoModel) adapter.orders.get(position)).tripPlanningDetId, BitmapDescriptors.getCurrentDateTime());
                    // adapter.orderRefNo is passed as it stands; this listener never sets it.
                    AllottedOrdersAdapter.confirmOrderAction(adapter, adapter.orderRefNo);
                } else
                    SdkUtils.putStringResource(adapter.context, R.string.Stocknotavailable, adapter, "Alert !");
                break;
            case 1 /* notAvailable */:
                if (stock > 0) {
                    adapter.pendingAction = 2;
                    adapter.action = "NotAvailable";
                    adapter.orderId = ((ConsumerOrderInfoModel) adapter.orders.get(position)).tripPlanningDetId;
                    adapter.tripStatus = ((ConsumerOrderInfoModel) adapter.orders.get(position)).consumerNo;
                    adapter.localDb.updateActualDeliveryDate(((ConsumerOrderInfoModel) adapter.orders.get(position)).tripPlanningDetId, BitmapDescriptors.getCurrentDateTime());
                    AllottedOrdersAdapter.confirmOrderAction(adapter, adapter.orderRefNo);
                } else
                    SdkUtils.putStringResource(adapter.context, R.string.Stocknotavailable, adapter, "Alert !");
                break;
            default /* deliver */:
                if (stock > 0) {
                    adapter.pendingAction = 3;
                    adapter.action = "Deliver";
                    adapter.orderId = ((ConsumerOrderInfoModel) adapter.orders.get(position)).tripPlanningDetId;
                    adapter.tripStatus = ((ConsumerOrderInfoModel) adapter.orders.get(position)).consumerNo.trim();
                    adapter.localDb.updateActualDeliveryDate(((ConsumerOrderInfoModel) adapter.orders.get(position)).tripPlanningDetId, BitmapDescriptors.getCurrentDateTime());
                    // Order number, address, consumer name and number, and the CGST and SGST
                    // values are saved under session keys before confirmation.
                    adapter.sessionHelper.putValue("printOrderNo", ((ConsumerOrderInfoModel) adapter.orders.get(position)).orderNo);
                    adapter.sessionHelper.putValue("printConsAddress", ((ConsumerOrderInfoModel) adapter.orders.get(position)).deliveryAddress);
                    adapter.sessionHelper.putValue("printConsName", ((ConsumerOrderInfoModel) adapter.orders.get(position)).consumerName);
                    adapter.sessionHelper.putValue("printConsNo", ((ConsumerOrderInfoModel) adapter.orders.get(position)).consumerNo);
                    adapter.sessionHelper.putValue("CGST", ((ConsumerOrderInfoModel) adapter.orders.get(position)).cgst);
                    adapter.sessionHelper.putValue("SGST", ((ConsumerOrderInfoModel) adapter.orders.get(position)).sgst);
                    AllottedOrdersAdapter.confirmOrderAction(adapter, adapter.orderRefNo);
                } else
                    SdkUtils.putStringResource(adapter.context, R.string.Stocknotavailable, adapter, "Alert !");
                break;
        }
    }
}
