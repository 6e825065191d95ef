/*
 * Handles a button in an order-action dialog, where the variant picks the status stored for the
 * adapter's current order: 0 gives "Denied", 1 gives "NotAvailable" and any other value gives
 * "Deliver". Each branch writes that status to the local database and sets the order's
 * assigned-helper value and the session "AssignOrderFlag" to "0". It then passes two string
 * resources to SdkUtils.putStringResource, recounts the trip's pending orders and dismisses the
 * dialog. A count below 1 ends the trip; only the "Deliver" branch reloads the trip's orders on
 * the activity when orders remain.
 */
package app.delivery2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;

import session.SessionManager;
import app.sdk.core.SdkUtils;

public final class AssignActionClickListener implements View.OnClickListener {
    public final int variant;
    public final OrderActionClickListener3 owner;
    /**
     * Every branch dismisses this dialog after its database and session writes, so it should be
     * the dialog that holds this button.
     */
    public final Dialog dialog;

    public AssignActionClickListener(OrderActionClickListener3 owner, Dialog dialog, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int variant = this.variant;
        Dialog dialog = this.dialog;
        OrderActionClickListener3 owner = this.owner;
        switch (variant) {
            case 0:
                AllottedOrdersAdapter adapter = owner.adapter;
                adapter.localDb.markOrderDelivered(adapter.orderId, "Denied");
                adapter.localDb.updateAssignedHelper(adapter.orderId, "0");
                SessionManager sessionManager = adapter.sessionHelper;
                sessionManager.getClass();
                SessionManager.putValue("AssignOrderFlag", "0");
                Context context = adapter.context;
                SdkUtils.putStringResource(context, R.string.Orderupdatedbyhelper, adapter, context.getResources().getString(R.string.OrderUpdated));
                adapter.pendingOrderCount = adapter.localDb.countPendingOrdersForTrip(adapter.orderRefNo);
                // A count of 0 ends the trip. A count of 1 or more leaves the trip open, and this
                // branch does not refresh the list.
                if (adapter.pendingOrderCount < 1) {
                    adapter.endTrip();
                }
                dialog.dismiss();
                return;
            case 1:
                AllottedOrdersAdapter adapter2 = owner.adapter;
                adapter2.localDb.markOrderDelivered(adapter2.orderId, "NotAvailable");
                adapter2.localDb.updateAssignedHelper(adapter2.orderId, "0");
                SessionManager sessionManager2 = adapter2.sessionHelper;
                sessionManager2.getClass();
                SessionManager.putValue("AssignOrderFlag", "0");
                Context context2 = adapter2.context;
                SdkUtils.putStringResource(context2, R.string.Orderupdatedbyhelper, adapter2, context2.getResources().getString(R.string.OrderUpdated));
                adapter2.pendingOrderCount = adapter2.localDb.countPendingOrdersForTrip(adapter2.orderRefNo);
                if (adapter2.pendingOrderCount < 1) {
                    adapter2.endTrip();
                }
                dialog.dismiss();
                return;
            default:
                AllottedOrdersAdapter adapter3 = owner.adapter;
                adapter3.localDb.markOrderDelivered(adapter3.orderId, "Deliver");
                adapter3.localDb.updateAssignedHelper(adapter3.orderId, "0");
                SessionManager sessionManager3 = adapter3.sessionHelper;
                sessionManager3.getClass();
                SessionManager.putValue("AssignOrderFlag", "0");
                Context context3 = adapter3.context;
                SdkUtils.putStringResource(context3, R.string.Orderupdatedbyhelper, adapter3, context3.getResources().getString(R.string.OrderUpdated));
                adapter3.pendingOrderCount = adapter3.localDb.countPendingOrdersForTrip(adapter3.orderRefNo);
                // With orders still pending, the adapter's context is cast to
                // DelBoyAllottedOrdersActivity. The adapter must therefore live in that activity,
                // or a ClassCastException is thrown here.
                if (adapter3.pendingOrderCount >= 1) {
                    ((DelBoyAllottedOrdersActivity) context3).showTripOrders(adapter3.orderRefNo);
                } else {
                    adapter3.endTrip();
                }
                dialog.dismiss();
                return;
        }
    }
}
