/*
 * Fills DelBoyAllottedOrdersHistory with ConsumerOrderDetailModel rows from the pending orders
 * reply, and reports request failures through dialogs and a saved log entry. One instance is both
 * the Volley success listener and the error listener, and it shares the activity's orders list,
 * adapter, layouts, loadingDialog and helper. The reply is parsed into the existing orders list, a
 * new AllottedOrdersAdapter in mode 2 is attached, and the empty layout or list layout is chosen
 * from the row count. Parse failures and network errors each build a LogModel tagged with the
 * staff and distributor ids and pass it to helper.saveLog.
 */
package app.delivery.listeners;

import android.view.View;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersHistory;

import app.delivery2.AllottedOrdersAdapter;
import app.model.ConsumerOrderDetailModel;
import app.model.LogModel;
import app.sdk.core.SdkUtils;

import java.sql.DriverManager;

import org.json.JSONArray;
import org.json.JSONObject;

// Handles both the response and the error of the allotted orders history request.
public final class AllottedOrdersHistoryCallback implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
   /**
    * Activity whose orders list and views both callbacks share and change.
    */
   public final DelBoyAllottedOrdersHistory history;

   public AllottedOrdersHistoryCallback(DelBoyAllottedOrdersHistory history) {
      this.history = history;
   }

   @Override
   public final void onResponse(Object result) {
      JSONObject response = (JSONObject) result;
      // The list is cleared in place rather than replaced, so the same orders list object is kept
      // across responses; the shown adapter is told at once.
      if (this.history.orders.size() > 0) {
         this.history.orders.clear();
         if (this.history.adapter != null) {
            this.history.adapter.notifyDataSetChanged();
         }
      }

      // DriverManager.println writes only if a log writer has been set through DriverManager.
      DriverManager.println("HistoryResponse = " + response);

      try {
         // A reply whose Status is not Success leaves orders empty but does not touch the adapter
         // or the layouts. The old adapter then shows the cleared list, since it holds the same
         // list object.
         if (response.getString("Status").equals("Success")) {
            JSONArray pendingOrdersArray = response.getJSONArray("pendingOrders");

            for (int i = 0; i < pendingOrdersArray.length(); i++) {
               // get returns Object and is cast, so an array element that is not an object throws
               // ClassCastException, which the catch also handles.
               JSONObject pendingOrder = (JSONObject) pendingOrdersArray.get(i);
               ConsumerOrderDetailModel consumerOrders = new ConsumerOrderDetailModel();
               consumerOrders.tripId = pendingOrder.getString("TripId");
               consumerOrders.tripNo = pendingOrder.getString("TripNo");
               consumerOrders.tripDate = pendingOrder.getString("TripDate");
               // SequenceNo arrives as a string and is parsed, so a non-numeric value throws
               // NumberFormatException into the catch. Rows added before it stay in orders.
               consumerOrders.sequenceNo = Integer.parseInt(pendingOrder.getString("SequenceNo"));
               consumerOrders.tripPlanningDetId = pendingOrder.getString("TripPlanningDetId");
               consumerOrders.consumerName = pendingOrder.getString("ConsumerName");
               consumerOrders.consumerNo = pendingOrder.getString("ConsumerNo");
               consumerOrders.deliveryAddress = pendingOrder.getString("Address");
               consumerOrders.orderQuantity = pendingOrder.getString("OrderQuantity");
               consumerOrders.totalPrice = pendingOrder.getString("TotalPrice");
               consumerOrders.deliveryDate = pendingOrder.getString("ActualDeliveryDate");
               consumerOrders.orderStatus = pendingOrder.getString("OrderStatus");
               consumerOrders.orderNo = pendingOrder.getString("OrderNo");
               consumerOrders.orderDate = pendingOrder.getString("OrderDate");
               consumerOrders.itemDescription = pendingOrder.getString("ItemDesc");
               // OrderRefNo and UniqueConsumerId are read as long; getLong also accepts numeric
               // strings.
               consumerOrders.orderRefNo = pendingOrder.getLong("OrderRefNo");
               consumerOrders.uniqueConsumerId = pendingOrder.getLong("UniqueConsumerId");
               consumerOrders.areaName = pendingOrder.getString("AreaName");
               consumerOrders.latitude = pendingOrder.getString("Latitude");
               consumerOrders.longitude = pendingOrder.getString("Longitude");
               consumerOrders.mobileNo = pendingOrder.getString("MobileNo");
               consumerOrders.deliveredBy = pendingOrder.getString("DeliveredBy");
               this.history.orders.add(consumerOrders);
            }

            // A new adapter gets mode 2 and the history screen on every successful reply,
            // replacing the one that was cleared above.
            this.history.adapter = new AllottedOrdersAdapter(this.history.activity,
               this.history.orders, 2, this.history);
            this.history.ordersList.setAdapter(this.history.adapter);
            this.history.adapter.notifyDataSetChanged();
            // Visibility is decided after the adapter is attached, so an empty Success reply shows
            // the no-record layout over an empty list.
            if (this.history.orders.size() > 0) {
               this.history.recyclerViewLayout.setVisibility(View.VISIBLE);
               this.history.noRecordLayout.setVisibility(View.GONE);
            } else {
               this.history.recyclerViewLayout.setVisibility(View.GONE);
               this.history.noRecordLayout.setVisibility(View.VISIBLE);
            }
         }

         this.history.loadingDialog.dismiss();
      } catch (Exception e) {
         // Any failure in parsing, JSON or number, leaves the partly filled list in place,
         // dismisses the dialog and saves a GetResponse log with e.toString() as the exception
         // text.
         e.printStackTrace();
         this.history.loadingDialog.dismiss();
         LogModel logObj = new LogModel();
         logObj.logFor = "Android-DeliveryBoy";
         logObj.logClass = "Delivery Boy Allotted Orders History";
         logObj.logMethod = "GetResponse ";
         logObj.staffRefNo = this.history.staffRefNo;
         logObj.distributorId = this.history.distributorId;
         logObj.exception = e.toString();
         logObj.dateTime = SdkUtils.currentTimestamp();
         this.history.helper.saveLog(logObj);
      }
   }

   @Override
   public final void onErrorResponse(com.android.volley.VolleyError error) {
      this.history.loadingDialog.dismiss();
      // networkResponse is checked before statusCode is read, because Volley leaves it null when
      // no HTTP reply arrived.
      if (error.networkResponse != null) {
         this.history.loadingDialog.dismiss();
         StringBuilder sb = new StringBuilder("https://portal.example/api/Login/SendOTPSMS/ Error = ");
         int erroaMsg = error.networkResponse.statusCode;
         SdkUtils.printBuilderInt(sb, erroaMsg, System.out);
         // Unlike the accept stock callback, errors other than 401, com.android.volley.TimeoutError and com.android.volley.NoConnectionError still get a
         // generic alert here.
         if (error.networkResponse.statusCode == 401) {
            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this.history.activity);
            alertDialog.setTitle("Session expired");
            alertDialog.setMessage("Please refresh your session");
            alertDialog.setIcon(R.drawable.alert_circle_48);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", new ErrorDialogDismissListener(0));
            alertDialog.show();
         } else if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            showTimeoutDialog();
         } else {
            this.history.showAlert("Something went wrong!", "Please check your network connection and try again");
         }
      } else {
         // With no networkResponse and an error that is neither a timeout nor a lost connection,
         // the user sees nothing; only the log entry below records it.
         this.history.loadingDialog.dismiss();
         System.out.println("https://portal.example/api/Login/SendOTPSMS/ Network response is null");
         if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            showTimeoutDialog();
         }
      }

      this.history.loadingDialog.dismiss();
      // Every error, with or without error.networkResponse, is logged through helper.insertLog with the GetError
      // method tag.
      LogModel logObj = new LogModel();
      logObj.logFor = "Android-DeliveryBoy";
      logObj.logClass = "Delivery Boy Allotted Orders History";
      logObj.logMethod = "GetError ";
      logObj.staffRefNo = this.history.staffRefNo;
      logObj.distributorId = this.history.distributorId;
      // error.toString() carries the Volley error class name and message into the log.
      logObj.exception = error.toString();
      logObj.dateTime = SdkUtils.currentTimestamp();
      // The entry goes to helper.saveLog.
      this.history.helper.saveLog(logObj);
   }

    /**
     * The dialog is not cancelable, so only OK closes it; ErrorDialogDismissListener in mode 1
     * just dismisses.
     */
    private void showTimeoutDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this.history.activity);
        alertDialog.setTitle("Request time out / Network issue.");
        alertDialog.setMessage("Please try again.");
        alertDialog.setIcon(R.drawable.alert_circle_48);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK", new ErrorDialogDismissListener(1));
        alertDialog.show();
    }
}
