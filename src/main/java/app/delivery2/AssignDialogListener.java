package app.delivery2;

import android.content.DialogInterface;

import app.model.ConsumerOrderDetailModel;
import session.SessionManager;

/**
 * Handles the Yes/No buttons of OrderItemClickListener2's dialogs. actionType 0 updates the order
 * from the helper, 2 assigns the tapped row's order to a helper, and 1 or any other value only
 * dismisses.
 */
public final class AssignDialogListener implements android.content.DialogInterface.OnClickListener
{
   public final int actionType;
   public final OrderItemClickListener2  adapter;

   public AssignDialogListener(OrderItemClickListener2 adapter,int actionType){this.actionType=actionType;this.adapter=adapter;}

   public final void onClick(android.content.DialogInterface dlg, int which)
   {
      switch(actionType)
      {
         case 0:
            // Any failure, including a presenter that is not an AllottedOrdersAdapter, is only
            // printed, and the user gets no message.
            try
            {
               ((AllottedOrdersAdapter) adapter.presenter).updateOrderFromHelper();
            }
            catch(Exception exp){exp.printStackTrace();}
         break;
         case 1: dlg.dismiss();break;
         case 2:
            try
            {
               AllottedOrdersAdapter presenter = (AllottedOrdersAdapter) adapter.presenter;
               int position = adapter.position;
               // action is set on the presenter before assignOrder2Helper is called, so this step
               // must stay first. The presenter's orderRefNo is the trip the list reloads, so the
               // order's own ref goes only to the session.
               presenter.action = "AssignHelper";
               String orderRefNo = String.valueOf(((ConsumerOrderDetailModel) presenter.orders.get(position)).orderRefNo);
               String tripDate = ((ConsumerOrderDetailModel) presenter.orders.get(position)).tripDate;
               SessionManager.putValue("OrderRefNo", orderRefNo);
               SessionManager.putValue("TripDate", tripDate);
               presenter.assignOrderToHelper();
            }
            catch(Exception exp){exp.printStackTrace();}
         break;
         default: dlg.dismiss();break;
      }
   }
}
