/*
 * Click handler for the outcome buttons of a status popup. Code 0 records Denied, code 1
 * NotAvailable, and any other code Deliver for the controller's current order. Each path writes
 * the status to the local database, resets the order's assigned helper to "0" and clears the
 * session's AssignOrderFlag. It then stores an update message through SdkUtils, recounts the
 * trip's pending orders, ends the trip when none remain, and dismisses the popup.
 */
package app.delivery2;

import android.app.Dialog;
import android.view.View;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;

import app.sdk.core.SdkUtils;

public final class StatusDialogClickListener implements View.OnClickListener {

    public final int action;
    public final OrderActionListener owner;
    public final Dialog dialog;

    public StatusDialogClickListener(OrderActionListener holder, Dialog popUpDialog, int click) {
        super();
        this.action = click;
        this.owner = holder;
        this.dialog = popUpDialog;
    }

    @Override
    public final void onClick(View v) {

        switch (action) {
            case 0:
                owner.controller.localDb.markOrderDelivered(owner.controller.orderId, "Denied");
                owner.controller.localDb.updateAssignedHelper(owner.controller.orderId, "0");
                owner.controller.sessionHelper.putValue("AssignOrderFlag", "0");
                SdkUtils.putStringResource(owner.controller.context, R.string.Orderupdatedbyhelper, owner.controller, owner.controller.context.getResources().getString(R.string.OrderUpdated));
                // A count below 1 ends the trip. For Denied and NotAvailable, a count of 1 or more
                // just closes the popup without refreshing the order list.
                owner.controller.pendingOrderCount = owner.controller.localDb.countPendingOrdersForTrip(owner.controller.orderRefNo);
                if (owner.controller.pendingOrderCount < 1)
                    owner.controller.endTrip();
                dialog.dismiss();
                break;
            case 1:
                owner.controller.localDb.markOrderDelivered(owner.controller.orderId, "NotAvailable");
                owner.controller.localDb.updateAssignedHelper(owner.controller.orderId, "0");
                owner.controller.sessionHelper.putValue("AssignOrderFlag", "0");

                SdkUtils.putStringResource(owner.controller.context, R.string.Orderupdatedbyhelper, owner.controller, owner.controller.context.getResources().getString(R.string.OrderUpdated));
                owner.controller.pendingOrderCount = owner.controller.localDb.countPendingOrdersForTrip(owner.controller.orderRefNo);
                if (owner.controller.pendingOrderCount < 1)
                    owner.controller.endTrip();
                dialog.dismiss();
                break;
            default:
                owner.controller.localDb.markOrderDelivered(owner.controller.orderId, "Deliver");
                owner.controller.localDb.updateAssignedHelper(owner.controller.orderId, "0");
                owner.controller.sessionHelper.putValue("AssignOrderFlag", "0");

                SdkUtils.putStringResource(owner.controller.context, R.string.Orderupdatedbyhelper, owner.controller, owner.controller.context.getResources().getString(R.string.OrderUpdated));

                // Show the remaining orders of the trip, or end it when none are left
                owner.controller.pendingOrderCount = owner.controller.localDb.countPendingOrdersForTrip(owner.controller.orderRefNo);
                // Only the Deliver path refreshes the list: with 2 orders still pending it shows
                // the trip's orders again, and with 0 it ends the trip. The cast requires the
                // controller's context to be a DelBoyAllottedOrdersActivity; any other context
                // throws a ClassCastException.
                if (owner.controller.pendingOrderCount >= 1) {
                    ((DelBoyAllottedOrdersActivity) owner.controller.context).showTripOrders(owner.controller.orderRefNo);
                } else {
                    owner.controller.endTrip();
                }
                // Dismissal comes last, so if any earlier call throws, the popup stays open.
                dialog.dismiss();
                break;
        }
    }

}
