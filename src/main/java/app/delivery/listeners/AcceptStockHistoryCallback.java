/*
 * Turns the accept stock history reply into DeliveryBoyAcceptStockModel rows on the
 * DelBoyAcceptStockHistory screen, and turns request failures into alert dialogs. The same
 * instance serves as both the Volley success listener and the error listener. Both paths write
 * straight into the activity's fields (historyList, historyAdapter, the two layouts,
 * loadingDialog), so the activity must have set those up before the request is sent. The success,
 * non-success and exception branches each call loadingDialog.dismiss().
 */
package app.delivery.listeners;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAcceptStockHistory;

import app.delivery2.StockHistoryAdapter;
import app.model.DeliveryBoyAcceptStockModel;
import app.sdk.core.SdkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// Handles both the response and the error of the accept stock history request.
public final class AcceptStockHistoryCallback implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
   /**
    * Screen whose fields both callbacks read and replace; the callback holds it for as long as the
    * request can answer.
    */
   public final DelBoyAcceptStockHistory activity;

   public AcceptStockHistoryCallback(DelBoyAcceptStockHistory activity) {
      this.activity = activity;
   }

   @Override
   public final void onResponse(Object response) {
      JSONObject data = (JSONObject) response;
      // A fresh list replaces historyList before parsing starts. A reply that fails part-way
      // leaves the activity holding only the rows parsed so far, while the adapter keeps showing
      // its old list until a new adapter is set.
      this.activity.historyList = new ArrayList();

      try {
         // getString throws JSONException when Status is missing, and that lands in the catch
         // below. Any value other than exactly "Success" (case-sensitive) shows the empty state.
         if (data.getString("Status").equals("Success")) {
            JSONArray esArray = data.getJSONArray("StockAllotmentHistory");

            for (int i = 0; i < esArray.length(); i++) {
               JSONObject eObj = esArray.getJSONObject(i);
               DeliveryBoyAcceptStockModel acceptStockObj = new DeliveryBoyAcceptStockModel();
               // Each of the eight fields is read with getString, so one entry missing any of
               // these keys aborts the whole loop and no new adapter is attached.
               acceptStockObj.allotmentDateTime = eObj.getString("AllotmentDate");
               acceptStockObj.allotmentId = eObj.getString("StockAllotmentId");
               acceptStockObj.lanteLorName = eObj.getString("LanteLor");
               acceptStockObj.vehicleNumber = eObj.getString("VehicleNo");
               acceptStockObj.isAccepted = eObj.getString("IsAccepted");
               acceptStockObj.acceptedDate = eObj.getString("AcceptedDatetime");
               acceptStockObj.filledQuantity = eObj.getString("FilledQuantity");
               acceptStockObj.emptyQuantity = eObj.getString("EmptyQuantity");
               this.activity.historyList.add(acceptStockObj);
            }

            // A Success reply with an empty array still falls through to the no-record layout.
            if (this.activity.historyList.size() > 0) {
               this.activity.noRecordLayout.setVisibility(View.GONE);
               this.activity.recyclerViewLayout.setVisibility(View.VISIBLE);
               // A new adapter is built for each reply rather than updating the old one, so the
               // RecyclerView shows the list built by this call.
               this.activity.historyAdapter = new StockHistoryAdapter(this.activity.context,
                  0, this.activity.historyList);
               this.activity.historyRecyclerView.setAdapter(this.activity.historyAdapter);
               this.activity.historyAdapter.notifyDataSetChanged();
            } else {
               this.activity.noRecordLayout.setVisibility(View.VISIBLE);
               this.activity.recyclerViewLayout.setVisibility(View.GONE);
            }

            this.activity.loadingDialog.dismiss();
         } else {
            this.activity.noRecordLayout.setVisibility(View.VISIBLE);
            this.activity.recyclerViewLayout.setVisibility(View.GONE);
            this.activity.loadingDialog.dismiss();
         }
      } catch (Exception e) {
         // On a parse failure the layouts keep whatever visibility they had before; only the
         // dialog is dismissed.
         Log.d("Exception", e.getMessage());
         this.activity.loadingDialog.dismiss();
      }
   }

   @Override
   public final void onErrorResponse(com.android.volley.VolleyError error) {
      // When error.networkResponse is null, the loading dialog is dismissed and a line is printed; only a
      // timeout or lost connection gets a dialog.
      if (error.networkResponse != null) {
         this.activity.loadingDialog.dismiss();
         StringBuilder sb = new StringBuilder("https://portal.example/api/Login/SendOTPSMS/ Error = ");
         // The checks below run in this order, so a 401 wins even when the error is also a timeout
         // or a no-connection error.
         int erroaMsg = error.networkResponse.statusCode;
         SdkUtils.printBuilderInt(sb, erroaMsg, System.out);
         this.activity.loadingDialog.dismiss();
         AlertDialog.Builder alertDialog;
         // An error.networkResponse.statusCode of 401 gets the session expired dialog, and com.android.volley.TimeoutError or com.android.volley.NoConnectionError errors get the
         // timeout dialog. Any other error shows a retry alert.
         if (error.networkResponse.statusCode == 401) {
            alertDialog = new AlertDialog.Builder(this.activity.context);
            alertDialog.setTitle("Session expired");
            alertDialog.setMessage("Please refresh your session");
            alertDialog.setIcon(R.drawable.alert_circle_48);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", new DismissDialogListener2(0));
            alertDialog.show();
         } else if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            showTimeoutDialog();
         } else {
            this.activity.showAlert("Please try again.", "Something went wrong");
         }
      } else {
         this.activity.loadingDialog.dismiss();
         System.out.println("https://portal.example/api/Login/SendOTPSMS/ Network response is null");
         if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            showTimeoutDialog();
         }
      }
   }

   /**
    * The dialog is not cancelable, so back presses and outside taps are ignored. Only OK closes
    * it, through DismissDialogListener2, which just dismisses.
    */
   private void showTimeoutDialog() {
      AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity.context);
      alertDialog.setTitle("Request time out / Network issue.");
      alertDialog.setMessage("Please try again.");
      alertDialog.setIcon(R.drawable.alert_circle_48);
      alertDialog.setCancelable(false);
      alertDialog.setPositiveButton("OK", new DismissDialogListener2(1));
      alertDialog.show();
   }
}
