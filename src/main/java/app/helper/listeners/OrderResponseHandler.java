/*
 * Serves HelperDashboardActivity as its swipe-to-refresh listener and as a Volley success and
 * error listener, with requestType choosing how each reply is read. Success replies go from
 * onResponse to handleResponse, which checks a case-insensitive "Status" of "Success". It then
 * fills ConsumerOrderDetailModel objects from the JSON, writes them into the activity's shared
 * fields and lists, and hands them to the activity's db before refreshing views. Error replies
 * dismiss the activity's progress dialog, log any non-401 status through errLog and show a dialog
 * whose OK button gets one of three listener types. Exceptions inside handleResponse's cases are
 * caught and logged, not rethrown.
 */
package app.helper.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.Toast;

import com.quateto.gsa2.R;
import com.lansabex.activity.helper.HelperDashboardActivity;

import app.database.SdsDatabase;
import app.model.ConsumerOrderDetailModel;
import app.model.LogModel;
import app.offline.sync.BaseOfflineIntentService;
import app.sdk.core.SdkUtils;

import network.NetworkUtils;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Response.Listener is used without a type argument, so onResponse receives a plain Object and
 * must cast it.
 */
public final class OrderResponseHandler implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, Response.Listener, com.android.volley.Response.ErrorListener {
    /**
     * All state this handler reads or writes lives on this activity: the progress dialog, order
     * and trip lists, currentOrderObj, errLog and the swipe layout.
     */
    public final HelperDashboardActivity activity;
    /**
     * Mutable, and it picks the branch in both handleResponse (1, 5, anything else) and
     * onErrorResponse (3, 2, anything else). The groupings differ. Type 5 is parsed as the
     * pending-order list, but its errors take the default branch with NetworkErrorListener. Type 3
     * parses through the same default case as 2, 4 and 6.
     */
    public int requestType;

    /**
     * Keeps any int as given, so a type such as 0 or 9 reaches the default branch of both
     * switches.
     */
    public OrderResponseHandler(HelperDashboardActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    // Request types outside 2..6 fall back to 1; the third argument is not used.
    public OrderResponseHandler(HelperDashboardActivity activity, int requestType, int marker) {
        // Example: requestType 0 or 7 becomes 1, while 4 stays 4.
        this(activity, requestType < 2 || requestType > 6 ? 1 : requestType);
    }

    @Override
    public void onRefresh() {
        // With a connection, three fetches are started on the activity; without one, the stored
        // today's delivered orders are shown instead.
        if (NetworkUtils.isNetworkAvailable(activity.activity)) {
            activity.getTodaysDeliveredOrder();
            activity.getTripDetails();
            activity.getAllottedOrderDetails();
        } else {
            activity.showTodaysDeliveredOrders();
        }
        // Runs on both paths straight after those calls return, so the spinner stops without
        // waiting for any reply.
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResponse(Object response) {
        // Both branches make the same cast and call; handleResponse does its own switch on
        // requestType. The cast sits outside handleResponse's try blocks, so a reply that is not a
        // JSONObject throws ClassCastException here instead of being logged.
        switch (requestType) {
            case 5:
                handleResponse((JSONObject) response);
                break;
            case 1:
            default:
                handleResponse((JSONObject) response);
                break;
        }
    }

    /**
     * Each request type logs any status other than 401 and then shows one dialog. A 401 shows a
     * session-expired dialog, errors of type TimeoutError or com.android.volley.NoConnectionError show a timeout dialog, and anything else
     * shows the generic network dialog. When there is no network response, only a timeout or lost
     * connection shows a dialog; any other error is only printed.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Holds error.networkResponse, which is null when Volley got no HTTP reply, so every use
        // below checks it first.
        com.android.volley.NetworkResponse networkResponse;
        switch (requestType) {
            case 3:
                // Dismissed first so the progress dialog closes on every error path, including
                // those that only print.
                activity.progressDialog.dismiss();
                networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    System.out.println("https://orders.example/api/Order/GetAssignOrdersListAddDelBoy/ Error:-" + error.toString());
                    activity.progressDialog.dismiss();
                    int statCode = networkResponse.statusCode;

                    // A 401 is not logged; the session-expired dialog below handles it instead.
                    // Any other status, such as 500, is saved with "500" as both the log data and
                    // the exception text.
                    if(statCode!=401){

                        // The entry carries staff and distributor values from the activity's sm
                        // and the time from NetworkUtils.getCurrentDateTime, and errLog.saveLog
                        // stores it.
                        LogModel log = new LogModel();
                        log.setLogFor("Android - Helper");
                        log.setLogClass("HelperDashboardActivity activity");
                        log.setLogMethod("onErrorResponse() - GetErrorAllottedOrder ");
                        log.setStaffRefNo(activity.sm.getStaffRefNo());
                        log.setDistributorId(activity.sm.getDistributorId());
                        log.setLogData(String.valueOf(statCode));
                        log.setDateTime(NetworkUtils.getCurrentDateTime());
                        log.setException(String.valueOf(statCode));
                        activity.errLog.saveLog(log);

                    }
                } else {
                    System.out.println("https://orders.example/api/Order/GetAssignOrdersListAddDelBoy/ Network response is null");
                }
                if (networkResponse != null || error instanceof TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                    System.out.println("https://orders.example/api/Order/GetAssignOrdersListAddDelBoy/ Error:-" + error.toString());
                    // 401 is tested before the timeout types, so a reply that carries status 401
                    // always gets the session-expired dialog.
                    if (networkResponse != null && networkResponse.statusCode == 401) {
                        AlertDialog.Builder builderDetail = new AlertDialog.Builder(activity.activity);
                        builderDetail.setTitle("Session expired");
                        builderDetail.setMessage("Please refresh your session");
                        builderDetail.setIcon(R.drawable.alert_circle_48);
                        builderDetail.setCancelable(false);
                        // TimeoutDialogListener kind 0 calls refresh on a new SessionRefresher(14)
                        // with the activity. Kind 1, used on the timeout dialog below, does
                        // nothing beyond closing the dialog.
                        builderDetail.setPositiveButton("OK", new TimeoutDialogListener(this, 0));
                        builderDetail.show();
                    } else if (error instanceof TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                        AlertDialog.Builder builderDetail = new AlertDialog.Builder(activity.activity);
                        builderDetail.setTitle("Request time out / Network issue");
                        builderDetail.setMessage("Please try again.");
                        builderDetail.setCancelable(false);
                        builderDetail.setPositiveButton("OK", new TimeoutDialogListener(this, 1));
                        builderDetail.show();

                    } else {
                        // Reached for a non-401 status whose error is neither a TimeoutError nor a
                        // NoConnectionError, for example a plain 500 reply.
                        activity.showDialog(R.string.please_check_network, R.string.something_went_wrong, Boolean.FALSE);
                    }
                } else {
                    System.out.println("https://orders.example/api/Order/GetAssignOrdersListAddDelBoy/ Network response is null");
                }
                break;
            // Same flow as type 3, with a different log method name and SessionExpiredListener on
            // the buttons; its kinds 0 and 1 act as TimeoutDialogListener's do.
            case 2:
                activity.progressDialog.dismiss();
                networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    System.out.println("https://orders.example/api/Order/GetPendingOrdersListAddDelBoy/Error:-" + error.toString());
                    activity.progressDialog.dismiss();
                    int statusCode2 = networkResponse.statusCode;

                    if(statusCode2!=401){

                        LogModel log = new LogModel();
                        log.setLogFor("Android - Helper");
                        log.setLogClass("HelperDashboardActivity activity");
                        log.setLogMethod("onErrorResponse() - GetError ");
                        log.setStaffRefNo(activity.sm.getStaffRefNo());
                        log.setDistributorId(activity.sm.getDistributorId());
                        log.setLogData(String.valueOf(statusCode2));
                        log.setDateTime(NetworkUtils.getCurrentDateTime());
                        log.setException(String.valueOf(statusCode2));
                        activity.errLog.saveLog(log);

                    }
                } else {
                    System.out.println("https://orders.example/api/Order/GetPendingOrdersListAddDelBoy/ Network response is null");
                }
                if (networkResponse != null || error instanceof TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                    System.out.println("https://orders.example/api/Order/GetPendingOrdersListAddDelBoy/Error:-" + error.toString());
                    if (networkResponse != null && networkResponse.statusCode == 401) {
                        AlertDialog.Builder builderDetail = new AlertDialog.Builder(activity.activity);
                        builderDetail.setTitle("Session expired");
                        builderDetail.setMessage("Please refresh your session");
                        builderDetail.setIcon(R.drawable.alert_circle_48);
                        builderDetail.setCancelable(false);
                        builderDetail.setPositiveButton("OK", new SessionExpiredListener(this, 0));
                        builderDetail.show();
                    } else if (error instanceof TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                        AlertDialog.Builder builderDetail = new AlertDialog.Builder(activity.activity);
                        builderDetail.setTitle("Request time out / Network issue");
                        builderDetail.setMessage("Please try again.");
                        builderDetail.setCancelable(false);
                        builderDetail.setPositiveButton("OK", new SessionExpiredListener(this, 1));
                        builderDetail.show();
                    } else {
                        activity.showDialog(R.string.please_check_network, R.string.something_went_wrong, Boolean.FALSE);
                    }
                } else {
                    System.out.println("https://orders.example/api/Order/GetPendingOrdersListAddDelBoy/ Network response is null");
                }
                break;
            case 1:
            // Covers 1 and every type other than 2 and 3, including 5. The buttons get
            // NetworkErrorListener, whose kinds 0 and 1 behave the same way, and here the progress
            // dialog is dismissed only once.
            default:
                activity.progressDialog.dismiss();
                networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    System.out.println("https://orders.example/api/Order/GetAssignOrdersListAddDelBoy/ Error:-" + error.toString());
                    int statCode2 = networkResponse.statusCode;

                    if(statCode2!=401){

                        LogModel log = new LogModel();
                        log.setLogFor("Android - Helper");
                        log.setLogClass("HelperDashboardActivity activity");
                        log.setLogMethod("onErrorResponse() - GetErrorTodaysDelivered ");
                        log.setStaffRefNo(activity.sm.getStaffRefNo());
                        log.setDistributorId(activity.sm.getDistributorId());
                        log.setLogData(String.valueOf(statCode2));
                        log.setDateTime(NetworkUtils.getCurrentDateTime());
                        log.setException(String.valueOf(statCode2));
                        activity.errLog.saveLog(log);

                    }
                } else {
                    System.out.println("https://orders.example/api/Order/GetAssignOrdersListAddDelBoy/ Network response is null");
                }
                if (networkResponse != null || error instanceof TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                    System.out.println("https://orders.example/api/Order/GetAssignOrdersListAddDelBoy/ Error:-" + error.toString());
                    if (networkResponse != null && networkResponse.statusCode == 401) {
                        AlertDialog.Builder builderDetail = new AlertDialog.Builder(activity.activity);
                        builderDetail.setTitle("Session expired");
                        builderDetail.setMessage("Please refresh your session");
                        builderDetail.setIcon(R.drawable.alert_circle_48);
                        builderDetail.setCancelable(false);
                        builderDetail.setPositiveButton("OK", new NetworkErrorListener(this, 0));
                        builderDetail.show();
                    } else if (error instanceof TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                        AlertDialog.Builder builderDetail = new AlertDialog.Builder(activity.activity);
                        builderDetail.setTitle("Request time out / Network issue");
                        builderDetail.setMessage("Please try again.");
                        builderDetail.setCancelable(false);
                        builderDetail.setPositiveButton("OK", new NetworkErrorListener(this, 1));
                        builderDetail.show();
                    } else {
                        activity.showDialog(R.string.please_check_network, R.string.something_went_wrong, Boolean.FALSE);
                    }
                } else {
                    System.out.println("https://orders.example/api/Order/GetAssignOrdersListAddDelBoy/ Network response is null");
                }
                break;
        }
    }

    public void handleResponse(JSONObject response) {
        JSONObject innerObj;
        switch (requestType) {
            case 1:
                System.out.println("https://orders.example/api/Order/GetAssignOrdersListAddDelBoy/Response" + response.toString());
                try {
                    // Dismissed before parsing, so the dialog closes even when a later step
                    // throws.
                    activity.progressDialog.dismiss();
                    // Status is compared ignoring case, so "success" also passes. Any other value
                    // shows the toast below and stores nothing. A missing "Status" key throws into
                    // the catch.
                    if (response.getString("Status").equalsIgnoreCase("Success")) {
                        // getJSONArray and getString throw JSONException when the key is missing.
                        // That skips to the catch and leaves showAllottedOrder uncalled.
                        JSONArray jArray = response.getJSONArray("AssignOrderAddDelBoyDetailsList");
                        String saveLogsFlags = response.getString("MobileLogs");
                        // "yes" in any letter case stores "Yes"; any other value, including an
                        // empty one, stores "No".
                        if (saveLogsFlags.equalsIgnoreCase("YES")) {
                            activity.sm.putValue("SaveLogsFlags", "Yes");
                            SdsDatabase logDatabase = activity.errLog;
                            // ensureDatabase is called on errLog before DatabaseUtils counts the
                            // rows of "LogAnalyticsDB".
                            logDatabase.ensureDatabase();
                            // start the offline service once the log table holds more than 50 rows
                            if (DatabaseUtils.queryNumEntries(logDatabase.db, "LogAnalyticsDB") > 50L) {
                                activity.activity.startService(new Intent(activity.activity, BaseOfflineIntentService.class));
                            }
                        } else {
                            activity.sm.putValue("SaveLogsFlags", "No");
                        }
                        // Only the first entry is read, and further entries are ignored. With an
                        // empty array, currentOrderObj keeps its earlier value and nothing is
                        // saved, but showAllottedOrder still runs.
                        if (jArray != null && jArray.length() > 0) {
                            JSONObject obj = jArray.getJSONObject(0);
                            // currentOrderObj is replaced before any field is read, so if a later
                            // field throws, the activity keeps a partly filled object that is
                            // never saved.
                            activity.currentOrderObj = new ConsumerOrderDetailModel();
                            activity.currentOrderObj.tripId = obj.getString("TripId");
                            activity.currentOrderObj.tripNo = obj.getString("TripNo");
                            activity.currentOrderObj.tripDate = obj.getString("TripDate");
                            // SequenceNo is read as a string and then parsed; a value such as "3a"
                            // throws NumberFormatException, which the catch below logs.
                            activity.currentOrderObj.sequenceNo = Integer.parseInt(obj.getString("SequenceNo"));
                            activity.currentOrderObj.tripPlanningDetId = obj.getString("TripPlanningDetId");
                            activity.currentOrderObj.consumerName = obj.getString("ConsumerName");
                            activity.currentOrderObj.consumerNo = obj.getString("ConsumerNo");
                            activity.currentOrderObj.deliveryAddress = obj.getString("Address");
                            activity.currentOrderObj.orderQuantity = obj.getString("OrderQuantity");
                            activity.currentOrderObj.totalPrice = obj.getString("TotalPrice");
                            activity.currentOrderObj.deliveryDate = obj.getString("ActualDeliveryDate");
                            activity.currentOrderObj.orderStatus = obj.getString("OrderStatus");
                            activity.currentOrderObj.orderNo = obj.getString("OrderNo");
                            activity.currentOrderObj.orderDate = obj.getString("OrderDate");
                            activity.currentOrderObj.itemDescription = obj.getString("ItemDesc");
                            // getLong accepts a JSON number or a numeric string; anything else
                            // throws into the catch.
                            activity.currentOrderObj.orderRefNo = obj.getLong("OrderRefNo");
                            activity.currentOrderObj.areaName = obj.getString("AreaName");
                            activity.currentOrderObj.latitude = obj.getString("Latitude");
                            activity.currentOrderObj.longitude = obj.getString("Longitude");
                            activity.currentOrderObj.mobileNo = obj.getString("MobileNo");
                            // SVAT is stored in sgst and VAT in cgst.
                            activity.currentOrderObj.sgst = obj.getString("SVAT");
                            activity.currentOrderObj.cgst = obj.getString("VAT");
                            activity.db.saveAllottedOrder(activity.currentOrderObj);
                        }
                        // Runs after every success Status, whether or not the array had entries.
                        activity.showAllottedOrder();
                    } else {
                        Toast.makeText(activity.activity, "Status fail", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception from parsing, saving or starting the service ends here.
                    // SdkUtils.reportException turns it into a LogModel, which is tagged and saved
                    // through errLog, and the user sees no message.
                    LogModel log = SdkUtils.reportException(e);
                    log.setLogFor("Android - Helper");
                    log.setLogClass("HelperDashboardActivity activity");
                    log.setLogMethod("onResponse() - GetAllottedOrder ");
                    log.setStaffRefNo(activity.sm.getStaffRefNo());
                    log.setDistributorId(activity.sm.getDistributorId());
                    log.setLogData(e.toString());
                    log.setDateTime(NetworkUtils.getCurrentDateTime());
                    log.setException(e.toString());
                    activity.errLog.saveLog(log);
                }
                return;
            case 5:
                try {
                    int i;
                    System.out.println("https://orders.example/api/Order/GetPendingOrdersListAddDelBoy/Response:-" + response.toString());
                    // The pending list is emptied before Status is checked, so a non-success reply
                    // leaves oOrderList empty and shows no message.
                    int isDataSize = activity.oOrderList.size();
                    if (isDataSize > 0) {
                        activity.oOrderList.clear();
                    }
                    if (response.getString("Status").equalsIgnoreCase("Success")) {
                        // the value is not used, but a missing field still fails the response
                        response.getString("PlayStoreVersion");
                        JSONArray jsonArray2 = response.getJSONArray("PendingDelBoyDetailsList");
                        // Each entry becomes a new model appended to oOrderList. If one entry
                        // throws, the entries before it stay in the list but are not saved. With
                        // three entries and the second missing "Latitude", the list holds one item
                        // and saveConsumerOrders is never called.
                        for (i = 0; i < jsonArray2.length(); i++) {
                            innerObj = jsonArray2.getJSONObject(i);
                            ConsumerOrderDetailModel todayDelItem = new ConsumerOrderDetailModel();
                            todayDelItem.tripId = innerObj.getString("TripId");
                            todayDelItem.tripNo = innerObj.getString("TripNo");
                            todayDelItem.tripDate = innerObj.getString("TripDate");
                            todayDelItem.sequenceNo = Integer.parseInt(innerObj.getString("SequenceNo"));
                            todayDelItem.tripPlanningDetId = innerObj.getString("TripPlanningDetId");
                            todayDelItem.consumerName = innerObj.getString("ConsumerName");
                            todayDelItem.consumerNo = innerObj.getString("ConsumerNo");
                            todayDelItem.deliveryAddress = innerObj.getString("Address");
                            todayDelItem.orderQuantity = innerObj.getString("OrderQuantity");
                            todayDelItem.totalPrice = innerObj.getString("TotalPrice");
                            todayDelItem.deliveryDate = innerObj.getString("ActualDeliveryDate");
                            todayDelItem.orderStatus = innerObj.getString("OrderStatus");
                            todayDelItem.orderNo = innerObj.getString("OrderNo");
                            todayDelItem.orderDate = innerObj.getString("OrderDate");
                            todayDelItem.itemDescription = innerObj.getString("ItemDesc");
                            todayDelItem.orderRefNo = innerObj.getLong("OrderRefNo");
                            todayDelItem.areaName = innerObj.getString("AreaName");
                            todayDelItem.latitude = innerObj.getString("Latitude");
                            todayDelItem.longitude = innerObj.getString("Longitude");
                            todayDelItem.mobileNo = innerObj.getString("MobileNo");
                            todayDelItem.sgst = innerObj.getString("SVAT");
                            todayDelItem.cgst = innerObj.getString("VAT");
                            // Every order from this list is marked "Pending".
                            todayDelItem.deliveryStatus = "Pending";
                            activity.oOrderList.add(todayDelItem);
                        }
                        System.out.println("### arrListPendingOrder = " + response);
                        // An empty "PendingDelBoyDetailsList" passes nothing to
                        // saveConsumerOrders, but the list was still cleared above.
                        if (activity.oOrderList.size() > 0) {
                            activity.db.saveConsumerOrders(activity.oOrderList);
                        }
                    }
                } catch (Exception e) {
                    LogModel log = SdkUtils.reportException(e);
                    log.setLogFor("Android - Helper");
                    log.setLogClass("HelperDashboardActivity activity");
                    log.setLogMethod("onResponse() - GetPendingOrder ");
                    log.setStaffRefNo(activity.sm.getStaffRefNo());
                    log.setDistributorId(activity.sm.getDistributorId());
                    log.setLogData(e.toString());
                    log.setDateTime(NetworkUtils.getCurrentDateTime());
                    log.setException(e.toString());
                    activity.errLog.saveLog(log);
                }
                // Dismissed after the try/catch, so it runs whether parsing succeeded or failed;
                // unlike type 1, no view is refreshed on this path.
                activity.progressDialog.dismiss();
                return;
            // Reached by 2, 3, 4, 6 and any type other than 1 and 5.
            default:
                try {
                    activity.progressDialog.dismiss();
                    System.out.println("https://orders.example/api/Order/GetAssignOrdersListAddDelBoy/ Response:-" + response.toString());
                    if (response.getString("Status").equalsIgnoreCase("Success")) {
                        // A missing key throws JSONException into the catch, so
                        // showTodaysDeliveredOrders is skipped.
                        JSONArray mJsonArray = response.getJSONArray("AssignOrderAddDelBoyDetailsList");
                        if (mJsonArray != null) {

                            // oTripList is cleared only when the reply has at least one entry, so
                            // an empty array keeps the previous trip list and saves nothing.
                            if (mJsonArray.length() > 0){
                                if (activity.oTripList.size() > 0) {
                                    activity.oTripList.clear();
                                }

                                for (int i = 0; i < mJsonArray.length(); i++) {
                                    JSONObject obj = mJsonArray.getJSONObject(i);
                                    // Each pass replaces activity.currentOrderObj, so after the
                                    // loop it refers to the last entry, which is the same object
                                    // appended to oTripList.
                                    activity.currentOrderObj = new ConsumerOrderDetailModel();
                                    activity.currentOrderObj.tripId = obj.getString("TripId");
                                    activity.currentOrderObj.tripNo = obj.getString("TripNo");
                                    activity.currentOrderObj.tripDate = obj.getString("TripDate");
                                    activity.currentOrderObj.sequenceNo = Integer.parseInt(obj.getString("SequenceNo"));
                                    activity.currentOrderObj.tripPlanningDetId = obj.getString("TripPlanningDetId");
                                    activity.currentOrderObj.consumerName = obj.getString("ConsumerName");
                                    activity.currentOrderObj.consumerNo = obj.getString("ConsumerNo");
                                    activity.currentOrderObj.deliveryAddress = obj.getString("Address");
                                    activity.currentOrderObj.orderQuantity = obj.getString("OrderQuantity");
                                    activity.currentOrderObj.totalPrice = obj.getString("TotalPrice");
                                    activity.currentOrderObj.deliveryDate = obj.getString("ActualDeliveryDate");
                                    activity.currentOrderObj.orderStatus = obj.getString("OrderStatus");
                                    activity.currentOrderObj.orderNo = obj.getString("OrderNo");
                                    activity.currentOrderObj.orderDate = obj.getString("OrderDate");
                                    activity.currentOrderObj.itemDescription = obj.getString("ItemDesc");
                                    activity.currentOrderObj.orderRefNo = obj.getLong("OrderRefNo");
                                    activity.currentOrderObj.areaName = obj.getString("AreaName");
                                    activity.currentOrderObj.latitude = obj.getString("Latitude");
                                    activity.currentOrderObj.longitude = obj.getString("Longitude");
                                    activity.currentOrderObj.mobileNo = obj.getString("MobileNo");
                                    activity.currentOrderObj.sgst = obj.getString("SVAT");
                                    activity.currentOrderObj.cgst = obj.getString("VAT");
                                    activity.oTripList.add(activity.currentOrderObj);
                                }

                                if (activity.oTripList.size() > 0) {
                                    activity.db.saveTodaysDeliveredOrders(activity.oTripList);
                                }

                            }


                        }
                    }
                    // Runs for any Status value, including non-success, but not after an
                    // exception, which jumps straight to the catch.
                    activity.showTodaysDeliveredOrders();
                } catch (Exception e) {
                    // Logged under the today's-delivered method name; on this path the activity's
                    // list view is not refreshed.
                    LogModel log = SdkUtils.reportException(e);
                    log.setLogFor("Android - Helper");
                    log.setLogClass("HelperDashboardActivity activity");
                    log.setLogMethod("onResponse() - GetResponseTodaysDelivered ");
                    log.setStaffRefNo(activity.sm.getStaffRefNo());
                    log.setDistributorId(activity.sm.getDistributorId());
                    log.setLogData(e.toString());
                    log.setDateTime(NetworkUtils.getCurrentDateTime());
                    log.setException(e.toString());
                    activity.errLog.saveLog(log);
                }
        }
    }
}
