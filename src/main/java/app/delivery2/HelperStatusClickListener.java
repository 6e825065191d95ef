/*
 * Handles the three outcome buttons of the offline helper-update dialog built by
 * OrderItemClickListener2. Each outcome writes its status for the presenter's current orderId to
 * the local database, clears the helper assignment in the database and in the session, and passes
 * the OrderUpdated title and the Orderupdatedbyhelper string to SdkUtils.putStringResource. It
 * then recounts the trip's pending orders and either reloads that trip's order list or ends the
 * trip, and dismisses the dialog last. The adapter's presenter must be an AllottedOrdersAdapter
 * whose context is a DelBoyAllottedOrdersActivity, or the casts throw ClassCastException.
 */
package app.delivery2;

import android.app.Dialog;
import android.view.View;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;

import session.SessionManager;
import app.sdk.core.SdkUtils;

public final class HelperStatusClickListener implements android.view.View.OnClickListener
{
   public final int mode;
   public final OrderItemClickListener2 adapter;
   public final Dialog dialog ;

   public HelperStatusClickListener(OrderItemClickListener2 adapter, Dialog dialog, int mode)
   {this.adapter=adapter;this.dialog=dialog; this.mode=mode;}

   // mode 0 = denied, 1 = not available, otherwise delivered
   public final void onClick(View view)
   {
      switch(mode)
      {
         case 0:
         {
            AllottedOrdersAdapter presenter = (AllottedOrdersAdapter) adapter.presenter;
            // Status and assign flag are both written for presenter.orderId, and the
            // session flag is set to "0" to match.
            presenter.localDb.markOrderDelivered(presenter.orderId, "Denied");
            presenter.localDb.updateAssignedHelper(presenter.orderId, "0");
            SessionManager.putValue("AssignOrderFlag", "0");
            String title = presenter.context.getResources().getString(R.string.OrderUpdated);
            SdkUtils.putStringResource(presenter.context, R.string.Orderupdatedbyhelper, presenter, title);
            // The count is stored on the presenter before the branch. For example, 2 pending
            // orders left reloads the trip's orders, while 0 ends the trip.
            if ((presenter.pendingOrderCount = presenter.localDb.countPendingOrdersForTrip(presenter.orderRefNo)) >= 1)
            {
               ((DelBoyAllottedOrdersActivity) presenter.context).showTripOrders(presenter.orderRefNo);
            }
            else
            {
               presenter.endTrip();
            }
            // Dismissal comes after the reload or trip end, so an exception thrown above (none is
            // caught here) leaves the dialog open.
            dialog.dismiss();
         }
         break;
         // Same steps as mode 0, with the status "NotAvailable".
         case 1:
         {
            AllottedOrdersAdapter presenter = (AllottedOrdersAdapter) adapter.presenter;
            presenter.localDb.markOrderDelivered(presenter.orderId, "NotAvailable");
            presenter.localDb.updateAssignedHelper(presenter.orderId, "0");
            SessionManager.putValue("AssignOrderFlag", "0");
            String title = presenter.context.getResources().getString(R.string.OrderUpdated);
            SdkUtils.putStringResource(presenter.context, R.string.Orderupdatedbyhelper, presenter, title);
            if ((presenter.pendingOrderCount = presenter.localDb.countPendingOrdersForTrip(presenter.orderRefNo)) >= 1)
            {
               ((DelBoyAllottedOrdersActivity) presenter.context).showTripOrders(presenter.orderRefNo);
            }
            else
            {
               presenter.endTrip();
            }
            dialog.dismiss();
         }
         break;
         // Any mode other than 0 or 1 records "Deliver". This includes the 2 passed for the
         // Deliver button.
         default:
         {
            AllottedOrdersAdapter presenter = (AllottedOrdersAdapter) adapter.presenter;
            presenter.localDb.markOrderDelivered(presenter.orderId, "Deliver");
            presenter.localDb.updateAssignedHelper(presenter.orderId, "0");
            SessionManager.putValue("AssignOrderFlag", "0");
            String title = presenter.context.getResources().getString(R.string.OrderUpdated);
            SdkUtils.putStringResource(presenter.context, R.string.Orderupdatedbyhelper, presenter, title);
            if ((presenter.pendingOrderCount = presenter.localDb.countPendingOrdersForTrip(presenter.orderRefNo)) >= 1)
            {
               ((DelBoyAllottedOrdersActivity) presenter.context).showTripOrders(presenter.orderRefNo);
            }
            else
            {
               presenter.endTrip();
            }
            dialog.dismiss();
         }
         break;
      }

   }
}
