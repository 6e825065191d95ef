/*
 * Handles the Volley reply to the delivered-order request for a HelperDeliveredOrderHistory
 * screen. On success it rebuilds the screen's orderList from the JSON rows and hands the list to
 * populateViewWithData. On failure it switches to the no-record layout, saves a LogModel through
 * the screen's dbHelper, and may show a dialog. Both callbacks dismiss the screen's progressDialog
 * and read or change the same screen fields.
 */
package app.helper.listeners;

import session.SessionManager;
import android.app.AlertDialog;
import android.view.View;

import com.quateto.gsa2.R;
import com.lansabex.activity.helper.HelperDeliveredOrderHistory;

import app.model.ConsumerOrderDetailModel;
import app.model.LogModel;

import network.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public final class DeliveredOrderResponseHandler
        implements Response.ErrorListener, Response.Listener {
    /**
     * Shared host whose orderList, layouts, progressDialog, dbHelper and context are read and
     * changed by both callbacks.
     */
    public final HelperDeliveredOrderHistory helper;

    public DeliveredOrderResponseHandler(HelperDeliveredOrderHistory history) {
        this.helper = history;

    }

    // The type argument does not change the behaviour.
    public DeliveredOrderResponseHandler(HelperDeliveredOrderHistory history, int type) {
        this(history);
    }

    @Override
    public final void onResponse(Object response) {

        // The cast sits outside the try below, so a ClassCastException from it is not caught by
        // that handler.
        JSONObject jsonObject = (JSONObject) response;
        System.out.println("PendingAcceptStockResponse=" + jsonObject);
        HelperDeliveredOrderHistory helper = this.helper;
        // Clearing first makes each reply replace the previous rows instead of appending to them.
        // On a non-success status the list stays empty.
        helper.orderList.clear();

        try {

            // A missing Status key throws JSONException, which is logged below. The check ignores
            // case, so "SUCCESS" also matches.
            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {


                // optJSONArray gives null when the key is absent or is not an array. In that case
                // no rows are added, but populateViewWithData still runs with the empty list.
                JSONArray pendingAccept = jsonObject.optJSONArray("DeliveredOrderAddDelBoyList");
                    if (pendingAccept != null && pendingAccept.length() >= 1) {
                        for (int i = 0; i < pendingAccept.length(); i++) {
                            JSONObject obj = pendingAccept.getJSONObject(i);
                            ConsumerOrderDetailModel gs = new ConsumerOrderDetailModel();
                            gs.tripId = obj.getString("TripId");
                            gs.tripNo = obj.getString("TripNo");
                            gs.tripDate = obj.getString("TripDate");
                            // SequenceNo is read as a string and parsed, so "3" gives 3, while
                            // "3.5" or "" throws NumberFormatException and ends the loop.
                            gs.sequenceNo = Integer.parseInt(obj.getString("SequenceNo"));
                            gs.tripPlanningDetId = obj.getString("TripPlanningDetId");
                            gs.consumerName = obj.getString("ConsumerName");
                            gs.consumerNo = obj.getString("ConsumerNo");
                            gs.deliveryAddress = obj.getString("Address");
                            gs.orderQuantity = obj.getString("OrderQuantity");
                            gs.totalPrice = obj.getString("TotalPrice");
                            gs.deliveryDate = obj.getString("ActualDeliveryDate");
                            gs.orderStatus = obj.getString("OrderStatus");
                            gs.orderNo = obj.getString("OrderNo");
                            gs.orderDate = obj.getString("OrderDate");
                            gs.itemDescription = obj.getString("ItemDesc");
                            // getLong throws JSONException when the value cannot be read as a
                            // long.
                            gs.orderRefNo = obj.getLong("OrderRefNo");
                            gs.areaName = obj.getString("AreaName");
                            gs.latitude = obj.getString("Latitude");
                            gs.longitude = obj.getString("Longitude");
                            gs.mobileNo = obj.getString("MobileNo");
                            // The JSON key SVAT is stored in sgst, and VAT in cgst.
                            gs.sgst = obj.getString("SVAT");
                            gs.cgst = obj.getString("VAT");
                            helper.orderList.add(gs);
                        }


                }
                // Runs for every success status, including one with zero rows.
                HelperDeliveredOrderHistory.populateViewWithData(helper, helper.orderList);

            } else {

                // Non-success status: the list is hidden, the no-record layout is shown, and
                // populateViewWithData is not called.
                helper.recyclerViewLayout.setVisibility(View.GONE);
                helper.noRecordLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperDeliveredOrderHistory.GetResponse");
            logModel.setLogMethod("Response databaseAdapter");
            logModel.setStaffRefNo(SessionManager.getStaffRefNo());
            logModel.setDistributorId(SessionManager.getDistributorId());
            logModel.setLogData(e.toString());
            logModel.setDateTime(NetworkUtils.getCurrentDateTime());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            // The parse failure is saved locally with log id "0", together with the staff and
            // distributor from SessionManager.
            helper.dbHelper.saveLog(logModel);
        }
        // Runs after both the parsed path and the parse-error path, so the dialog is always
        // dismissed.
        helper.progressDialog.dismiss();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        HelperDeliveredOrderHistory helper = this.helper;
        // Every error first hides the spinner and shows the no-record layout, whatever its kind.
        helper.progressDialog.dismiss();
        helper.recyclerViewLayout.setVisibility(View.GONE);
        helper.noRecordLayout.setVisibility(View.VISIBLE);
        // When this is null, only a message is printed, and a dialog is shown only for a timeout
        // or lost connection.
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            System.out.println(" Error = " + response.statusCode);
            // A 401 is not logged. It is answered by the session-expired dialog below instead.
            if (response.statusCode != 401) {
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperDeliveredOrderHistory");
                logModel.setLogMethod("onCreate()");
                logModel.setStaffRefNo(SessionManager.getStaffRefNo());
                logModel.setDistributorId(SessionManager.getDistributorId());
                logModel.setLogData(String.valueOf(response.statusCode));
                logModel.setDateTime(NetworkUtils.getCurrentDateTime());
                logModel.setException(String.valueOf(response.statusCode));
                logModel.setLogId("0");
                helper.dbHelper.saveLog(logModel);
            }
        } else System.out.println(" Network response is null");
        if (response != null || error instanceof TimeoutError || error instanceof NoConnectionError) {

            if (response != null) System.out.println(" Error = " + response.statusCode);

            // Choice of alert: a 401 gets the session dialog, a TimeoutError or NoConnectionError
            // gets the retry dialog, and any other status gets showAlert. For example, a 500 is
            // logged above and then reaches showAlert.
            if (response != null && response.statusCode == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(helper.context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                // Not cancelable, so the dialog closes only through its OK button.
                builder.setCancelable(false);
                // The second argument, 0 here and 1 in the retry dialog, is the only difference
                // between the two OK handlers.
                builder.setPositiveButton("OK", new DashboardDialogListener(this, 0));
                builder.show();

            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(helper.context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DashboardDialogListener(this, 1));
                builder.show();
            } else
                helper.showAlert(R.string.please_check_network, R.string.something_went_wrong, Boolean.FALSE);

        } else System.out.println(" Network response is null");
    }
}
