/*
 * Handles the swipe-to-refresh gesture and both outcomes of the allotted-stock request for
 * DelBoyAcceptStockActivity, working directly on that activity's public fields. A successful
 * response rebuilds activity.pendingList from the StockAltDetails array and copies it to
 * activity.localStore when it is not empty. It then redraws the screen through populateView. A
 * failed request dismisses the loading dialog and, depending on the status code and error type,
 * may show an alert. Every branch of both callbacks dismisses activity.loadingDialog.
 */
package app.delivery.listeners;

import android.util.Log;

import app.delivery3.BackClickListener;
import app.model.DeliveryBoyAcceptStockModel;
import app.model.LogModel;
import app.sdk.core.SdkUtils;

import network.NetworkUtils;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAcceptStockActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AcceptStockCallbacks implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    public final DelBoyAcceptStockActivity activity;

    public AcceptStockCallbacks(DelBoyAcceptStockActivity activity) {
        this.activity = activity;
    }

    // Swipe-to-refresh callback
    @Override
    public final void onRefresh() {
        DelBoyAcceptStockActivity activity = this.activity;
        // Without a network the refresh sends no request, so neither onResponse nor
        // onErrorResponse follows it.
        if (NetworkUtils.isNetworkAvailable(activity.context)) {
            activity.downloadStockData();
        }
        Collections.shuffle(activity.items, new Random(System.currentTimeMillis()));
        // The spinner is turned off as soon as downloadStockData returns, not when the request's
        // callbacks arrive.
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    // Successful response of the allotted stock request
    @Override
    public final void onResponse(Object response) {
        // The body arrives as Object. The cast assumes a JSON object request sent it, so any other
        // body type throws ClassCastException before the try block can catch it.
        JSONObject obj = (JSONObject) response;
        System.out.println("https://api.example/smartdeliveryapi/StockAllotment/StockAllotedDetails/ Response = " + obj.toString());
        // pendingList is replaced with a new list before Status is checked. A non-success or
        // failed response therefore leaves the activity with an empty or partly filled list, not
        // the previous one.
        ArrayList arrayList = new ArrayList();
        DelBoyAcceptStockActivity activity = this.activity;
        activity.pendingList = arrayList;
        try {
            // Any Status other than "Success" skips the parsing below. The view is still
            // repopulated and the loading dialog dismissed.
            if (obj.getString("Status").equals("Success")) {
                JSONArray jsonArray = obj.getJSONArray("StockAltDetails");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject yields null for an element that is not an object. The next
                    // getString then throws NullPointerException, which the catch below handles
                    // the same way as a JSON error.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    DeliveryBoyAcceptStockModel deliveryBoyAcceptStockModel = new DeliveryBoyAcceptStockModel();
                    // Each getString throws JSONException when its key is missing, so one bad
                    // entry aborts the whole parse. Example: with three entries where the second
                    // lacks FilledQuantity, pendingList keeps only the first entry. localStore is
                    // left unchanged, populateView is skipped and the retry alert is shown.
                    deliveryBoyAcceptStockModel.allotmentDateTime = jsonObject.getString("AllotmentDate");
                    deliveryBoyAcceptStockModel.allotmentId = jsonObject.getString("StockAllotmentId");
                    deliveryBoyAcceptStockModel.lanteLorName = jsonObject.getString("LantelorName");
                    deliveryBoyAcceptStockModel.vehicleNumber = jsonObject.getString("vehicleNumber");
                    deliveryBoyAcceptStockModel.isAccepted = jsonObject.getString("IsAccepted");
                    deliveryBoyAcceptStockModel.acceptedDate = jsonObject.getString("AcceptedDatetime");
                    deliveryBoyAcceptStockModel.filledQuantity = jsonObject.getString("FilledQuantity");
                    deliveryBoyAcceptStockModel.emptyQuantity = jsonObject.getString("EmptyQuantity");
                    activity.pendingList.add(deliveryBoyAcceptStockModel);
                }
                System.out.println("acceptStockList = " + activity.pendingList);
                // An empty successful response does not overwrite what localStore already holds,
                // but populateView still runs on the empty pendingList.
                if (activity.pendingList.size() > 0) {
                    activity.localStore.replaceAcceptStocks(activity.pendingList);
                }
                activity.populateView();
                activity.loadingDialog.dismiss();
            } else {
                activity.populateView();
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
            // The user sees a retry alert. The exception text, this screen's staff and distributor
            // identifiers and a timestamp go to activity.errorReporter. No new request is made.
            DelBoyAcceptStockActivity.showAlertDialog(activity, "Please try again.", "Something went wrong!");
            activity.loadingDialog.dismiss();
            LogModel logModel = new LogModel();
            logModel.logFor = "Android-DeliveryBoy";
            logModel.logClass = "Delivery Boy Accept Stock Activity";
            logModel.logMethod = "GetStockResponse";
            logModel.staffRefNo = activity.staffRefNo;
            logModel.distributorId = activity.distributorId;
            logModel.exception = e.toString();
            logModel.dateTime = SdkUtils.currentTimestamp();
            activity.errorReporter.saveLog(logModel);
        }
    }

    // Error response of the request
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        com.android.volley.NetworkResponse networkResponse = error.networkResponse;
        DelBoyAcceptStockActivity activity = this.activity;
        // With no network response, the dialog is dismissed and only a timeout or lost connection
        // gets an alert.
        if (networkResponse != null) {
            activity.loadingDialog.dismiss();
            StringBuilder sb = new StringBuilder("https://api.example/smartdeliveryapi/Login/SendOTPSMS/ Error = ");
            com.android.volley.NetworkResponse networkResponse2 = error.networkResponse;
            SdkUtils.printBuilderInt(sb, networkResponse2.statusCode, System.out);
            activity.loadingDialog.dismiss();
            // A 401 gets an alert whose OK button has no listener, so pressing it only closes the
            // dialog and nothing else happens.
            if (networkResponse2.statusCode == 401) {
                androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity.context);
                alertBuilder.setTitle("Session expired");
                alertBuilder.setMessage("Please refresh your session");
                alertBuilder.setIcon(R.drawable.alert_circle_48);
                alertBuilder.setCancelable(false);
                alertBuilder.setPositiveButton("OK", null);
                alertBuilder.show();
                return;
            }
            // For non-401 responses the error type picks the alert: timeout or no-connection gets
            // the retry dialog, and anything else gets the generic network message.
            if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
                showTimeoutDialog();
                return;
            }
            DelBoyAcceptStockActivity.showAlertDialog(activity, "Please check your network connection and try again", "Something went wrong!");
        } else {
            activity.loadingDialog.dismiss();
            System.out.println("https://api.example/smartdeliveryapi/Login/SendOTPSMS/ Network response is null");
            if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
                showTimeoutDialog();
            }
        }
    }

    /**
     * Used by both branches of onErrorResponse. The dialog cannot be cancelled with back or an
     * outside tap, so the user must press OK, which is handled by a BackClickListener built with
     * 12 and this callbacks object.
     */
    private void showTimeoutDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity.context);
        alertBuilder.setTitle("Request time out / Network issue.");
        alertBuilder.setMessage("Please try again.");
        alertBuilder.setIcon(R.drawable.alert_circle_48);
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("OK", new BackClickListener(12, this));
        alertBuilder.show();
    }
}
