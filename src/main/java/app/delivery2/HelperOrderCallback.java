/*
 * Receives the Volley reply or error for an order request started from AllottedOrdersAdapter, and
 * acts on that adapter: it closes its progress dialog, updates its session flag and local
 * database, shows messages, and reloads or ends the trip. The mode fixed at construction picks the
 * branch in handleResponse, while errors are handled the same way in every mode. All state lives
 * on the shared adapter, so its orderId, action, orderRefNo, tripId and tripDate fields must
 * already describe the current order when the reply arrives.
 */
package app.delivery2;

import android.content.Context;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;

import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.delivery3.BackClickListener;
import app.model.LogModel;
import app.sdk.core.SdkUtils;

public final class HelperOrderCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    public final int mode;
    public final AllottedOrdersAdapter owner;

    public HelperOrderCallback(AllottedOrdersAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        AllottedOrdersAdapter owner = this.owner;
        owner.dialog.dismiss();
        if (error.networkResponse != null) {
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            builder.append(" Error = ");
            SdkUtils.printBuilderInt(builder, error.networkResponse.statusCode, out);
            Context context = owner.context;
            int statusCode = error.networkResponse.statusCode;
            if (statusCode == 401) {
                androidx.appcompat.app.AlertDialog.Builder sessionDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
                sessionDialog.setTitle("Session expired");
                sessionDialog.setMessage("Please refresh your session");
                sessionDialog.setIcon(R.drawable.alert_circle_48);
                sessionDialog.setCancelable(false);
                sessionDialog.setPositiveButton("OK", null);
                sessionDialog.show();
            } else if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                showRetryDialog();
            }

            LogModel log = new LogModel();
            log.logFor = "Android-DeliveryBoy";
            log.logClass = "Delivery Boy Allotted Orders Adapter";
            log.logMethod = "serviceNextTripStart";
            log.exception = String.valueOf(statusCode);
            log.dateTime = SdkUtils.currentTimestamp();
            owner.errorReporter.saveLog(log);
        } else {
            System.out.println(" Network response is null");
            if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                showRetryDialog();
            }
        }
    }

    @Override
    public final void onResponse(Object response) {
        switch (mode) {
            case 0:
                handleResponse((JSONObject) response);
                break;
            case 2:
                handleResponse((JSONObject) response);
                break;
            case 3:
                handleResponse((JSONObject) response);
                break;
            default:
                handleResponse((JSONObject) response);
                break;
        }
    }

    public final void handleResponse(JSONObject response) {
        Context context;
        AllottedOrdersAdapter owner = this.owner;
        switch (mode) {
            case 0:
                // Mode 0 marks the order as assigned in the session flag ("1") and in the local
                // database, then reloads the trip's orders, on a Success reply only. A context
                // that is not a DelBoyAllottedOrdersActivity throws, and the catch below handles
                // it.
                try {
                    owner.dialog.dismiss();
                    context = owner.context;
                    // On any Status other than Success, compared ignoring case, the fail message
                    // is shown and break leaves the switch, so no flag or database change happens.
                    if (!response.getString("Status").equalsIgnoreCase("Success")) {
                        owner.showMessage("Alert", context.getResources().getString(R.string.OrderUpdateResponseFail));
                        break;
                    }
                    owner.sessionHelper.putValue("AssignOrderFlag", "1");
                    System.out.println("AssignHelperResponse = " + response);
                    // owner.action is the status word that OrderActionClickListener sets before
                    // the request ("Denied", "NotAvailable" or "Deliver"). updateAssignedHelper
                    // gets "1" here and "0" in the default mode.
                    owner.localDb.markOrderDelivered(owner.orderId, owner.action);
                    owner.localDb.updateAssignedHelper(owner.orderId, "1");
                    ((DelBoyAllottedOrdersActivity) context).showTripOrders(owner.orderRefNo);
                    String success = context.getResources().getString(R.string.Success);
                    String assignedSuccessMsg = context.getResources().getString(R.string.Orderassignedtohelpersuccessfully);
                    owner.showMessage(success, assignedSuccessMsg);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
            case 2:
                // Mode 2 only closes the dialog and reloads the trip's orders, with tripId turned
                // into text; for example 57 becomes "57".
                owner.dialog.dismiss();
                Context context1 = owner.context;
                String orderRefNo = String.valueOf(owner.tripId);
                ((DelBoyAllottedOrdersActivity) context1).showTripOrders(orderRefNo);
                break;
            case 3:
                owner.dialog.dismiss();
                try {
                    // Mode 3 stores the trip date with an empty second value, then reads the
                    // trip's pending and delivered counts for the comparison below.
                    owner.localDb.updateTripDates(owner.orderRefNo, "", owner.tripDate);
                    int pending = owner.localDb.countPendingOrdersForTrip(owner.orderRefNo);
                    int count = owner.localDb.countDeliveredOrders(owner.orderRefNo);
                    // disablePodReceiver runs before either branch, whichever one is taken.
                    owner.disablePodReceiver();
                    // Only a strictly higher delivered count starts the next trip. With 5
                    // delivered and 2 pending, startNextTrip runs; with 2 and 2, the screen closes
                    // through onBackPressed.
                    if (count > pending) {
                        owner.startNextTrip();
                    } else {
                        context = owner.context;
                        ((DelBoyAllottedOrdersActivity) context).onBackPressed();
                    }
                } catch (Exception e3) {
                    // Any failure in this mode, from the database or from the cast, is saved under
                    // the label TripEndResponse and does not propagate.
                    LogModel logModel = SdkUtils.reportException(e3);
                    logModel.logFor = "Android-DeliveryBoy";
                    logModel.logClass = "Delivery Boy Allotted Orders Adapter";
                    logModel.logMethod = "TripEndResponse";
                    logModel.exception = e3.toString();
                    logModel.dateTime = SdkUtils.currentTimestamp();
                    owner.errorReporter.saveLog(logModel);
                }
                break;
            default:
                owner.dialog.dismiss();
                System.out.println("responseUpdateOrderFromHelper = " + response);
                try {
                    // The default mode reads Status, and a non-Success reply only leaves the
                    // dialog closed. On Success, the first entry of OrderStatusAddDelBoyList
                    // decides the outcome. OrderStatus "0" shows an alert. Any other value sets
                    // AssignOrderFlag to "0", resets the helper mark and recounts pending orders
                    // into owner.pendingOrderCount.
                    String status = response.getString("Status");
                    if (status.equalsIgnoreCase("Success")) {
                        JSONArray jsonArray = response.getJSONArray("OrderStatusAddDelBoyList");
                        // An empty array makes getJSONObject(0) throw a JSONException, which the
                        // catch below logs in the same way as a missing key.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String orderStatus = jsonObject.getString("OrderStatus");
                        context = owner.context;
                        if (orderStatus.equalsIgnoreCase("0")) {
                            owner.showMessage("Alert", context.getResources().getString(R.string.OrdernotsubmittedbyHelper));
                        } else {
                            owner.sessionHelper.putValue("AssignOrderFlag", "0");
                            owner.showMessage(context.getResources().getString(R.string.OrderUpdated), context.getResources().getString(R.string.Orderupdatedbyhelper));
                            owner.localDb.updateAssignedHelper(owner.orderId, "0");
                            owner.pendingOrderCount = owner.localDb.countPendingOrdersForTrip(owner.orderRefNo);
                            // With an order still pending the trip's orders reload. With none
                            // left the trip ends.
                            if (owner.pendingOrderCount > 0) {
                                ((DelBoyAllottedOrdersActivity) context).showTripOrders(owner.orderRefNo);
                            } else {
                                owner.endTrip();
                            }
                        }
                    }
                } catch (JSONException error) {
                    error.printStackTrace();
                    LogModel logModel = new LogModel();
                    logModel.logFor = "Android-DeliveryBoy";
                    logModel.logClass = "Delivery Boy Allotted Orders Adapter";
                    logModel.logMethod = "UpdateOrderFromHelper response";
                    logModel.exception = error.toString();
                    logModel.dateTime = SdkUtils.currentTimestamp();
                    owner.errorReporter.saveLog(logModel);
                }
                break;
        }
    }

    /**
     * The dialog is non-cancelable, so it closes only through OK, whose listener receives this
     * callback and the fixed code 29.
     */
    private void showRetryDialog() {
        androidx.appcompat.app.AlertDialog.Builder retryDialog = new androidx.appcompat.app.AlertDialog.Builder(owner.context);
        retryDialog.setTitle("Request time out / Network issue.");
        retryDialog.setMessage("Please try again.");
        retryDialog.setIcon(R.drawable.alert_circle_48);
        retryDialog.setCancelable(false);
        retryDialog.setPositiveButton("OK", new BackClickListener(29, this));
        retryDialog.show();
    }
}
