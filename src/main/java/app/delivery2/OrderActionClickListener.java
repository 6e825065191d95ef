/*
 * Handles a tap on one of three action buttons for the allotted order at a given list index.
 * Action 0 records "Denied" with pendingAction 1, action 1 records "NotAvailable" with 2, and any
 * other value records "Deliver" with 3. Each path needs a stock above zero; otherwise only a
 * stock-unavailable alert appears and nothing is written. A passing path fills the adapter's
 * shared fields, writes the current date as the order's actual delivery date in the local
 * database, and then calls updateOrderStatus.
 */
package app.delivery2;

import utils.BitmapDescriptors;
import app.delivery.DeliveryDatabase;
import android.view.View;

import app.model.ConsumerOrderDetailModel;
import app.sdk.core.SdkUtils;
import com.quateto.gsa2.R;

public final class OrderActionClickListener implements View.OnClickListener {

    public final AllottedOrdersAdapter adapter;
    public final int action;
    public final int index;
    public final int stock;

    public OrderActionClickListener(AllottedOrdersAdapter adapter, int stock, int index, int action) {
        this.action = action;
        this.adapter = adapter;
        this.stock = stock;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        int index = this.index;
        AllottedOrdersAdapter adapter = this.adapter;
        int stock = this.stock;
        // The adapter fields are set before updateOrderStatus is called. HelperOrderCallback later
        // reads orderId and action from the same adapter when the reply comes.
        if (action == 0) {
            // A stock of 0 or less, for example -1, takes the alert branch.
            if (stock > 0) {
                adapter.pendingAction = 1;
                adapter.action = "Denied";
                // orders.get(index) must hold a ConsumerOrderDetailModel, and an index outside the
                // list throws from the list itself.
                adapter.orderId = ((ConsumerOrderDetailModel) adapter.orders.get(index)).tripPlanningDetId;
                adapter.tripStatus = ((ConsumerOrderDetailModel) adapter.orders.get(index)).consumerNo.trim();
                DeliveryDatabase localDb = adapter.localDb;
                String detailId = ((ConsumerOrderDetailModel) adapter.orders.get(index)).tripPlanningDetId;
                localDb.updateActualDeliveryDate(detailId, BitmapDescriptors.getCurrentDate());
                adapter.updateOrderStatus(adapter.orderRefNo, index, ((ConsumerOrderDetailModel) adapter.orders.get(index)).tripPlanningDetId);
            } else {
                SdkUtils.putStringResource(adapter.context, R.string.Stocknotavailable, adapter, "Alert !");
            }

        } else if (action == 1) {
            if (stock > 0) {
                adapter.pendingAction = 2;
                adapter.action = "NotAvailable";
                adapter.orderId = ((ConsumerOrderDetailModel) adapter.orders.get(index)).tripPlanningDetId;
                // Here consumerNo is stored as it is, while the other two actions trim it first.
                adapter.tripStatus = ((ConsumerOrderDetailModel) adapter.orders.get(index)).consumerNo;
                DeliveryDatabase localDb = adapter.localDb;
                String detailId = ((ConsumerOrderDetailModel) adapter.orders.get(index)).tripPlanningDetId;
                localDb.updateActualDeliveryDate(detailId, BitmapDescriptors.getCurrentDate());
                adapter.updateOrderStatus(adapter.orderRefNo, index, ((ConsumerOrderDetailModel) adapter.orders.get(index)).tripPlanningDetId);
            } else {
                SdkUtils.putStringResource(adapter.context, R.string.Stocknotavailable, adapter, "Alert !");
            }

        } else {
            if (stock > 0) {
                adapter.pendingAction = 3;
                adapter.action = "Deliver";
                adapter.orderId = ((ConsumerOrderDetailModel) adapter.orders.get(index)).tripPlanningDetId;
                adapter.tripStatus = ((ConsumerOrderDetailModel) adapter.orders.get(index)).consumerNo.trim();
                DeliveryDatabase localDb = adapter.localDb;
                String detailId = ((ConsumerOrderDetailModel) adapter.orders.get(index)).tripPlanningDetId;
                localDb.updateActualDeliveryDate(detailId, BitmapDescriptors.getCurrentDate());

                // The print details go to the session: order number, address, consumer name and
                // number, CGST and SGST. A failure while storing them is only printed, so the
                // status update below still runs.
                try {
                    adapter.sessionHelper.putValue("printOrderNo", ((ConsumerOrderDetailModel) adapter.orders.get(index)).orderNo);
                    adapter.sessionHelper.putValue("printConsAddress", ((ConsumerOrderDetailModel) adapter.orders.get(index)).deliveryAddress);
                    adapter.sessionHelper.putValue("printConsName", ((ConsumerOrderDetailModel) adapter.orders.get(index)).consumerName);
                    adapter.sessionHelper.putValue("printConsNo", ((ConsumerOrderDetailModel) adapter.orders.get(index)).consumerNo);
                    adapter.sessionHelper.putValue("CGST", ((ConsumerOrderDetailModel) adapter.orders.get(index)).cgst);
                    adapter.sessionHelper.putValue("SGST", ((ConsumerOrderDetailModel) adapter.orders.get(index)).sgst);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                adapter.updateOrderStatus(adapter.orderRefNo, index, ((ConsumerOrderDetailModel) adapter.orders.get(index)).tripPlanningDetId);
            } else {
                SdkUtils.putStringResource(adapter.context, R.string.Stocknotavailable, adapter, "Alert !");
            }

        }
    }
}
