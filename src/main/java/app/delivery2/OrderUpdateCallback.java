/*
 * Receives the Volley result of an order update sent for AllottedOrdersAdapter and, according to
 * action, updates the local database, the session flag and the screen. onResponse casts every
 * response to JSONObject and passes it to handleResponse. Its cases cover assigning an order to a
 * helper (0), reloading trip orders (2), updating trip dates and then moving on or leaving (3), an
 * update made by the helper (4) and a plain status update (default). The order details are read
 * from the adapter's fields (orderId, action, orderRefNo, tripId, tripDate) when the response
 * arrives, so they must still describe the request at that time. onErrorResponse behaves the same
 * for every action.
 */
package app.delivery2;

import android.app.AlertDialog;
import android.content.Context;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.core.SdkUtils;
import app.model.LogModel;

public final class OrderUpdateCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    /**
     * Only 0, 2, 3 and 4 have their own cases in handleResponse; 1 and any other value take the
     * default branch.
     */
    public final int action;
    public final AllottedOrdersAdapter adapter;

    public OrderUpdateCallback(AllottedOrdersAdapter adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }

    public final void handleResponse(JSONObject response) {
        int index = action;
        AllottedOrdersAdapter adapter = this.adapter;
        switch (index) {
            case 0:
                adapter.dialog.dismiss();
                // AssignOrderFlag becomes "1" once the order is with the helper; case 4 sets it
                // back to "0" after the helper's update.
                adapter.sessionHelper.putValue("AssignOrderFlag", "1");
                System.out.println("AssignHelperResponse = " + response);
                adapter.localDb.markOrderDelivered(adapter.orderId, adapter.action);
                adapter.localDb.updateAssignedHelper(adapter.orderId, "1");
                // adapter.context must be a DelBoyAllottedOrdersActivity for this cast and the
                // similar ones below; any other context throws ClassCastException.
                DelBoyAllottedOrdersActivity activity = (DelBoyAllottedOrdersActivity) adapter.context;
                activity.showTripOrders(adapter.orderRefNo);
                SdkUtils.putStringResource(activity, R.string.Orderassignedtohelpersuccessfully, adapter, activity.getResources().getString(R.string.Success));
                break;
            case 2:
                adapter.dialog.dismiss();
                ((DelBoyAllottedOrdersActivity) adapter.context).showTripOrders(String.valueOf(adapter.tripId));
                break;
            case 3:
                adapter.dialog.dismiss();
                adapter.localDb.updateTripDates(adapter.orderRefNo, "", adapter.tripDate);
                String orderRef = adapter.orderRefNo;
                int total = adapter.localDb.countOrdersForTrip(orderRef);
                int notDelivered = adapter.localDb.countPendingOrdersForTrip(orderRef);
                adapter.disablePodReceiver();
                // An order that is no longer pending makes total exceed the pending count. Total 5
                // with pending 2 starts the next trip, while 3 and 3, or 0 and 0, go back.
                if (total > notDelivered) {
                    adapter.startNextTrip();
                } else {
                    ((DelBoyAllottedOrdersActivity) adapter.context).onBackPressed();
                }
                break;
            case 4:
                adapter.dialog.dismiss();
                System.out.println("responseUpdateOrderFromHelper = " + response);
                try {
                    // The dialog was already dismissed above, so this early return leaves nothing
                    // open; unlike the default branch, this status check ignores case.
                    if (!response.getString("Status").equalsIgnoreCase("Success")) return;
                    JSONArray orderStatusList = response.getJSONArray("OrderStatusAddDelBoyList");

                    // An empty OrderStatusAddDelBoyList makes getJSONObject(0) throw
                    // JSONException, which is only printed below.
                    JSONObject object = orderStatusList.getJSONObject(0);
                    // Any OrderStatus other than "0" counts as updated by the helper; "0" only
                    // shows the not-submitted alert.
                    if (!object.getString("OrderStatus").equalsIgnoreCase("0")) {
                        Context context = adapter.context;
                        adapter.sessionHelper.putValue("AssignOrderFlag", "0");
                        adapter.showMessage(context.getResources().getString(R.string.OrderUpdated), context.getResources().getString(R.string.Orderupdatedbyhelper));
                        adapter.localDb.updateAssignedHelper(adapter.orderId, "0");
                        int count = adapter.localDb.countPendingOrdersForTrip(adapter.orderRefNo);
                        adapter.pendingOrderCount = count;
                        // Here a single remaining pending order also ends the trip: count 1 calls
                        // endTrip, whereas the default branch ends it only at count 0.
                        if (count > 1) {
                            ((DelBoyAllottedOrdersActivity) context).loadTrips();
                        } else adapter.endTrip();
                    } else {
                        adapter.showMessage("Alert", adapter.context.getResources().getString(R.string.OrdernotsubmittedbyHelper));
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                System.out.println("###" + response);
                try {
                    if (response.getString("Status").equals("Success")) {
                        String title, message;
                        Context context = adapter.context;
                        // adapter.action must be non-null, since equals is called on it; only the
                        // message differs between the two branches.
                        if (adapter.action.equals("Deliver")) {
                            title = context.getResources().getString(R.string.Success);
                            message = context.getResources().getString(R.string.OrderDeliveredsuccessfully);
                        } else {
                            title = context.getResources().getString(R.string.Success);
                            message = context.getResources().getString(R.string.Orderstatusupdatedsuccessfully);
                        }
                        adapter.showMessage(title, message);
                        adapter.localDb.markOrderDelivered(adapter.orderId, adapter.action);
                        adapter.updateStock();
                        int count = adapter.localDb.countPendingOrdersForTrip(adapter.orderRefNo);
                        adapter.pendingOrderCount = count;
                        if (count == 0) adapter.endTrip();
                        else ((DelBoyAllottedOrdersActivity) context).loadTrips();
                    } else
                        adapter.showMessage("Alert", adapter.context.getResources().getString(R.string.OrderUpdateResponseFail));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed after the status handling, so it also closes on a failed status or a
                // JSONException.
                adapter.dialog.dismiss();
                break;
        }
    }

    @Override
    public final void onResponse(Object response) {
        // Every action ends in handleResponse with the same cast, so a response that is not a
        // JSONObject throws ClassCastException here.
        switch (action) {
            case 0:
            case 2:
            case 3:
            case 4:
                handleResponse((JSONObject) response);
                break;
            default:
                handleResponse((JSONObject) response);
                break;
        }
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        AllottedOrdersAdapter adapter = this.adapter;
        adapter.dialog.dismiss();
        // Without error.networkResponse there is no log entry; a timeout or network error shows its
        // dialog, anything else only a console line. The progress dialog is still dismissed.
        if (error.networkResponse != null) {
            SdkUtils.printBuilderInt(new StringBuilder(" Error = "), error.networkResponse.statusCode, System.out);
            Context context = adapter.context;
            int status = error.networkResponse.statusCode;
            // A 401 gets the session-expired dialog. A timeout or no-connection error that still
            // carries a network response gets the retry dialog, and any other status gets no
            // dialog.
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                DismissClickListener listener = new DismissClickListener(0);
                builder.setPositiveButton("OK", listener);
                builder.show();
            } else if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                DismissClickListener mDismissListener = new DismissClickListener(1);
                builder.setPositiveButton("OK", mDismissListener);
                builder.show();
            }

            // The log is written for every error that has a network response, 401 included, with
            // the status code as text, e.g. "500"; logMethod is the same whatever the action.
            LogModel log = new LogModel();
            log.logFor = "Android-DeliveryBoy";
            log.logClass = "Delivery Boy Allotted Orders Adapter";
            log.logMethod = "serviceNextTripStart";
            log.exception = String.valueOf(status);
            log.dateTime = SdkUtils.currentTimestamp();
            adapter.errorReporter.saveLog(log);
        } else if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Request time out / Network issue.");
            builder.setMessage("Please try again.");
            builder.setIcon(R.drawable.alert_circle_48);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DismissClickListener(1));
            builder.show();
        } else System.out.println(" Network response is null");
    }
}
