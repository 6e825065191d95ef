/*
 * Click handler for three order-outcome buttons. The action code picks Denied (0), NotAvailable
 * (1) or Deliver (any other code). Each path first refuses to act when the available quantity is
 * zero or less and shows a stock alert instead. Otherwise it writes the order's position, an
 * outcome code, the status text and two values from that order into the owning adapter's fields,
 * then calls confirmOrderStatus last. The Deliver path also saves receipt fields in the app
 * preferences.
 */
package app.delivery2;

import app.model.ConsumerOrderDetailModel;
import android.view.View;

import com.quateto.gsa2.R;

public final class OrderActionClickListener2 implements View.OnClickListener {

    public final DeliveryBoyPodAdapter owner;

    /**
     * The available quantity and the position are fixed when the listener is created, so they
     * reflect the stock and list index at that moment, not at click time.
     */
    public final int availableQty;
    public final int position;
    public final int action;

    public OrderActionClickListener2(DeliveryBoyPodAdapter adapter, int stock, int index, int click) {
        super();
        this.action = click;
        this.owner = adapter;
        this.availableQty = stock;
        this.position = index;
    }

    @Override
    public final void onClick(View v) {

        switch (action) {
            case 0:
                // Zero or negative stock stops here: the alert is shown, the adapter's fields keep
                // their previous values, and no confirmation starts.
                if (availableQty <= 0) {
                    DeliveryBoyPodAdapter.showMessageDialog(owner, "Alert !", owner.context.getResources().getString(R.string.Stocknotavailable));
                    return;
                }
                owner.itemCount = position;
                // Outcome codes map 0 to 1, 1 to 2 and any other code to 3. For example, code 7
                // also yields 3.
                owner.action = 1;
                owner.status = "Denied";
                owner.pendingStatus = ((ConsumerOrderDetailModel) owner.orders.get(position)).tripPlanningDetId;
                // consumerNo is trimmed here but saved untrimmed for printing. A null consumerNo
                // throws here, before confirmOrderStatus runs.
                owner.remark = ((ConsumerOrderDetailModel) owner.orders.get(position)).consumerNo.trim();
                DeliveryBoyPodAdapter.confirmOrderStatus(owner);
                break;
            case 1:
                if (availableQty <= 0) {
                    DeliveryBoyPodAdapter.showMessageDialog(owner, "Alert !", owner.context.getResources().getString(R.string.Stocknotavailable));
                    return;
                }
                owner.itemCount = position;
                owner.action = 2;
                owner.status = "NotAvailable";
                owner.pendingStatus = ((ConsumerOrderDetailModel) owner.orders.get(position)).tripPlanningDetId;
                owner.remark = ((ConsumerOrderDetailModel) owner.orders.get(position)).consumerNo.trim();
                DeliveryBoyPodAdapter.confirmOrderStatus(owner);
                break;
            default:
                if (availableQty <= 0) {
                    DeliveryBoyPodAdapter.showMessageDialog(owner, "Alert !", owner.context.getResources().getString(R.string.Stocknotavailable));
                    return;
                }
                owner.itemCount = position;
                owner.action = 3;
                owner.status = "Deliver";
                owner.pendingStatus = ((ConsumerOrderDetailModel) owner.orders.get(position)).tripPlanningDetId;
                owner.remark = ((ConsumerOrderDetailModel) owner.orders.get(position)).consumerNo.trim();
                // Keep the order details for printing the delivery receipt
                try {
                    owner.appPrefs.putValue("printOrderNo", ((ConsumerOrderDetailModel) owner.orders.get(position)).orderNo);
                    owner.appPrefs.putValue("printConsAddress", ((ConsumerOrderDetailModel) owner.orders.get(position)).deliveryAddress);
                    owner.appPrefs.putValue("printConsName", ((ConsumerOrderDetailModel) owner.orders.get(position)).consumerName);
                    owner.appPrefs.putValue("printConsNo", ((ConsumerOrderDetailModel) owner.orders.get(position)).consumerNo);
                    owner.appPrefs.putValue("CGST", ((ConsumerOrderDetailModel) owner.orders.get(position)).cgst);
                    owner.appPrefs.putValue("SGST", ((ConsumerOrderDetailModel) owner.orders.get(position)).sgst);

                } catch (Exception e) {
                    // A failure while saving receipt fields is only printed, and the status
                    // confirmation still goes ahead below.
                    e.printStackTrace();
                }
                DeliveryBoyPodAdapter.confirmOrderStatus(owner);
                break;
        }
    }

}
