/*
 * Handles clicks on list rows: mode picks the action and position indexes the adapter's list. Mode
 * 0 works on an AllottedOrdersAdapter. With the helper flag set, it asks online whether to update
 * from the helper; offline, it opens a custom dialog where a cash memo can be searched and the
 * helper's outcome entered. Without the flag, it asks whether to assign the order to a helper.
 * Mode 1 asks whether to skip, and other modes open GodownStockAllotmentActivity with a
 * HistoryAdapter row's details. The listener passes itself to the dialog listeners, which read
 * presenter and position back from it.
 */
package app.delivery2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownStockAllotmentActivity;

import java.util.ArrayList;

import app.model.ConsumerOrderDetailModel;
import app.model.LogModel;
import app.model.TripSummaryItem;
import app.delivery3.BackClickListener;
import app.widgets.SearchClickListener;
import network.NetworkUtils;
import app.sdk.core.SdkUtils;

public final class OrderItemClickListener2 implements android.view.View.OnClickListener
{
   /**
    * 0 is an allotted-order click, 1 is the skip prompt and any other value is a stock-history
    * row. The presenter must be of the matching adapter type, or the cast in onClick throws
    * ClassCastException.
    */
   public final int mode;
   public final RecyclerView.Adapter presenter;
   /**
    * Captured when the listener is built and read again by AssignDialogListener when Yes is
    * pressed, so it must still index the same row then.
    */
   public final int position;

   public OrderItemClickListener2(RecyclerView.Adapter presenter, int position, int mode){this.mode=mode;this.presenter=presenter;this.position=position;}

   public final void onClick(View view)
   {
      switch(mode)
      {
         case 0:
         {
            AllottedOrdersAdapter ordersAdapter = (AllottedOrdersAdapter) presenter;
            // Only the text "1", compared without case, turns on helper mode. A null helperFlag
            // throws NullPointerException here.
            boolean helperMode = ordersAdapter.helperFlag.equalsIgnoreCase("1");
            Context context = ordersAdapter.context;
            if (helperMode)
            {
               // Online, Yes maps to AssignDialogListener mode 0, which updates from the helper,
               // and No maps to mode 1, which dismisses.
               if (NetworkUtils.isNetworkAvailable(context))
               {
                  AlertDialog.Builder builder = new AlertDialog.Builder(context);
                  builder.setTitle(context.getResources().getString(R.string.UpdateOrderStatusByHelper));
                  builder.setPositiveButton("Yes", new AssignDialogListener(this, 0));
                  builder.setNegativeButton("No", new AssignDialogListener(this, 1));
                  builder.show();
               }
               else
               {
                  // offline: let the helper's result be entered by hand
                  try
                  {
                     Dialog dialog = new Dialog(((AllottedOrdersAdapter) presenter).context);
                     dialog.setContentView(R.layout.custom_dialog_update_helper_order);
                     TextView titleText = (TextView) dialog.findViewById(R.id.txtDialogTitle);
                     // The size is 4% of the stored
                     // "width", truncated. A width of 1080 gives 43 px; a missing width gives 0.
                     titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((AllottedOrdersAdapter) presenter).prefs.getInt("width", 0) * 0.04));
                     titleText.setTypeface(((AllottedOrdersAdapter) presenter).typeface);
                     TextView customerNoText = (TextView) dialog.findViewById(R.id.txtDialogCustNo);
                     customerNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((AllottedOrdersAdapter) presenter).prefs.getInt("width", 0) * 0.04));
                     customerNoText.setTypeface(((AllottedOrdersAdapter) presenter).typeface);
                     TextView customerNameText = (TextView) dialog.findViewById(R.id.txtDialogCustName);
                     customerNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((AllottedOrdersAdapter) presenter).prefs.getInt("width", 0) * 0.04));
                     customerNameText.setTypeface(((AllottedOrdersAdapter) presenter).typeface);
                     EditText cashMemoNoText = (EditText) dialog.findViewById(R.id.etCashMemoNo);
                     LinearLayout buttonLayout = (LinearLayout) dialog.findViewById(R.id.llBtn);
                     Button deniedButton = (Button) dialog.findViewById(R.id.btn_dialog_denied);
                     deniedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((AllottedOrdersAdapter) presenter).prefs.getInt("width", 0) * 0.04));
                     deniedButton.setTypeface(((AllottedOrdersAdapter) presenter).typeface);
                     Button notAvailableButton = (Button) dialog.findViewById(R.id.btn_dialog_notAvl);
                     notAvailableButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((AllottedOrdersAdapter) presenter).prefs.getInt("width", 0) * 0.04));
                     notAvailableButton.setTypeface(((AllottedOrdersAdapter) presenter).typeface);
                     Button deliverButton = (Button) dialog.findViewById(R.id.btn_dialog_Deliver);
                     deliverButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((AllottedOrdersAdapter) presenter).prefs.getInt("width", 0) * 0.04));
                     deliverButton.setTypeface(((AllottedOrdersAdapter) presenter).typeface);
                     ((Button) dialog.findViewById(R.id.btnDialogSearch))
                           .setOnClickListener(new SearchClickListener(this, cashMemoNoText, customerNameText, buttonLayout, 3));
                     // Each outcome button gets its own HelperStatusClickListener mode. Deliver
                     // uses 2, which falls into that class's default branch.
                     deniedButton.setOnClickListener(new HelperStatusClickListener(this, dialog, 0));
                     notAvailableButton.setOnClickListener(new HelperStatusClickListener(this, dialog, 1));
                     deliverButton.setOnClickListener(new HelperStatusClickListener(this, dialog, 2));
                     dialog.show();
                     // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog
                     // spans the window width.
                     dialog.getWindow().setLayout(-1, -2);
                  }
                  catch (Exception exp)
                  {
                     // Any exception while building the dialog, such as a missing view, is saved
                     // through the adapter's errorReporter instead of propagating. A failure
                     // before show() leaves no dialog on screen.
                     LogModel errorLog = SdkUtils.reportException(exp);
                     errorLog.logFor = "Android-DeliveryBoy";
                     errorLog.logClass = "Delivery Boy Allotted Orders Adapter";
                     errorLog.logMethod = "Offline update order";
                     errorLog.exception = exp.toString();
                     errorLog.dateTime = SdkUtils.currentTimestamp();
                     ordersAdapter.errorReporter.saveLog(errorLog);
                  }
               }
            }
            else
            {
               // The order id is recorded at click time, before the Yes/No choice is made.
               ordersAdapter.orderId = ((ConsumerOrderDetailModel) ordersAdapter.orders.get(position)).tripPlanningDetId;
               String consumerNo = ((ConsumerOrderDetailModel) ordersAdapter.orders.get(position)).consumerNo;
               AlertDialog.Builder builder = new AlertDialog.Builder(context);
               builder.setTitle("Cons No : " + consumerNo);
               builder.setMessage(context.getResources().getString(R.string.DoyouwanttoAssignordertoHelper));
               // Yes maps to AssignDialogListener mode 2, which saves the order's ref and trip
               // date and assigns it to a helper. No maps to mode 3, which falls to that class's
               // default dismiss.
               builder.setPositiveButton("Yes", new AssignDialogListener(this, 2));
               builder.setNegativeButton("No", new AssignDialogListener(this, 3));
               builder.show();
            }
         }
         break;
         case 1:
         {
            AlertDialog.Builder builder = new AlertDialog.Builder(((AllottedOrdersAdapter) presenter).context);
            builder.setMessage("Do You want to Skip?");
            builder.setTitle("Alert");
            // There is no negative button, so cancelling with back or an outside tap is the only
            // way to decline.
            builder.setCancelable(true);
            // OK is handled by BackClickListener with code 28 and this listener.
            builder.setPositiveButton("OK", new BackClickListener(28, this));
            builder.show();
         }
         break;
         default:
         {
            // This branch needs a HistoryAdapter, and position indexes its items list, whose
            // entries must be TripSummaryItem.
            HistoryAdapter stockAdapter = (HistoryAdapter) presenter;
            Intent intent = new Intent(stockAdapter.context, GodownStockAllotmentActivity.class);
            ArrayList allotmentList = stockAdapter.items;
            intent.putExtra("DelBoyId", ((TripSummaryItem) allotmentList.get(position)).deliveryBoyId);
            intent.putExtra("DelBoyName", ((TripSummaryItem) allotmentList.get(position)).deliveryBoyName);
            String cylType = ((TripSummaryItem) allotmentList.get(position)).itemDescription;
            // The cylinder type id is looked up in the adapter's db by description, while CylType
            // carries the description itself.
            intent.putExtra("CylTypeId", stockAdapter.db.getCylinderItemId(cylType));
            intent.putExtra("CylType", ((TripSummaryItem) allotmentList.get(position)).itemDescription);
            intent.putExtra("Quantity", ((TripSummaryItem) allotmentList.get(position)).cylCount);
            intent.putExtra("From", "Adapter");
            stockAdapter.context.startActivity(intent);
         }
         break;
      }
   }
}
