/*
 * Receives the item return history reply and request errors for GodownItemReturnHistory. A
 * successful reply is parsed into two lists owned by the activity, one of return headers and one
 * flat list of their line items, which the activity shows and its adapter reads. Errors pick a
 * dialog by cause: an expired session, a timeout or lost connection, or another HTTP status.
 */
package app.godown.listeners;

import android.app.AlertDialog;
import android.view.View;

import app.model.ItemReturnHeader;
import app.model.KeyValueModel;
import app.model.LogModel;
import network.NetworkUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownItemReturnHistory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemReturnHistoryCallback implements Response.Listener, Response.ErrorListener {

    public final GodownItemReturnHistory activity;

    /**
     * The int is ignored; this constructor only delegates.
     */
    public ItemReturnHistoryCallback(GodownItemReturnHistory owner, final int dummy) {
        this(owner);
    }

    public ItemReturnHistoryCallback(GodownItemReturnHistory owner) {
        activity = owner;
    }

    @Override
    public final void onResponse(Object response) {

        JSONObject jsonObject = (JSONObject) response;

        System.out.println("https://service.example/api/ItemReceipt/ItemReturnHistory" + " Response:-" + jsonObject.toString());

        final GodownItemReturnHistory owner = activity;

        // Both lists are emptied first, so each reply replaces the previous one; a non-success
        // Status leaves them empty and shows nothing new.
        owner.groupedActionsArrayList.clear();
        owner.groupedActionReasonsArrayList.clear();

        try {
            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                // optJSONArray returns null for a missing or non-array value instead of throwing,
                // hence the null check below.
                JSONArray mainRecordsArray = jsonObject.optJSONArray("ItemReturnDetails");

                // A missing or empty array shows the no-record layout and skips showReturnHistory.
                if (mainRecordsArray == null || mainRecordsArray.length() < 1) {
                    owner.recordsLayout.setVisibility(View.GONE);
                    owner.noRecordLayout.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < mainRecordsArray.length(); i++) {
                        ItemReturnHeader header = new ItemReturnHeader();
                        // ReturnRefNo is read as a long and then turned into text, so a value that
                        // cannot be read as a number throws JSONException and ends parsing for the
                        // whole reply.
                        JSONObject nestedObject = mainRecordsArray.getJSONObject(i);

                        // Reference and date
                        header.returnRefNo = "" + nestedObject.getLong("ReturnRefNo");
                        header.returnDate = nestedObject.getString("ReturnDate");

                        // Invoice no, date and return status
                        nestedObject.getString("InvoiceNo");
                        // These reads keep no value, but getString still throws JSONException when
                        // a key is missing, so each record must carry all of these fields or the
                        // whole reply is discarded.
                        nestedObject.getString("InvoiceDate");
                        nestedObject.getString("ReturnStatus");
                        nestedObject.getString("DistributorId");
                        nestedObject.getString("CRDNo");
                        nestedObject.getString("CRDDate");
                        nestedObject.getString("Remarks");

                        // Vehicle number
                        header.vehicleNo = nestedObject.getString("VehicleNo");

                        // Nested returns array
                        JSONArray returnsArray = nestedObject.optJSONArray("itemLstDtls");

                        // Line items from every record go into one shared list, each keeping its
                        // ReturnRefNo in firstValue, which ties it to its header; e.g. two records
                        // with 2 and 3 items give 2 headers and 5 line items.
                        if (returnsArray != null && returnsArray.length() >= 1) {
                            for (int j = 0; j < returnsArray.length(); j++) {
                                KeyValueModel ret = new KeyValueModel();
                                JSONObject returnObject = returnsArray.getJSONObject(j);
                                ret.firstValue = "" + returnObject.getLong("ReturnRefNo");
                                // As above, these reads only require the keys to be present.
                                returnObject.getString("LineNumber");
                                returnObject.getString("PriceCode");
                                returnObject.getString("ReasonCode");
                                returnObject.getString("SealedFlag");
                                returnObject.getString("Remarks");
                                returnObject.getString("TruckNo");
                                // secondValue to fourthValue hold the empty quantity, the
                                // defective quantity and the short description, all kept as
                                // strings.
                                ret.secondValue = returnObject.getString("EmptyReturnQty");
                                ret.thirdValue = returnObject.getString("DefectiveReturnQty");
                                ret.fourthValue = returnObject.getString("ItemShortDescription");
                                returnObject.getString("ItemDescription");
                                owner.groupedActionReasonsArrayList.add(ret);
                            }
                        }
                        owner.groupedActionsArrayList.add(header);
                    }
                    // Shown only for a non-empty array. After a JSON failure partway through, the
                    // lists are emptied again.
                    owner.showReturnHistory(owner.groupedActionsArrayList, owner.groupedActionReasonsArrayList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.groupedActionsArrayList.clear();
            owner.groupedActionReasonsArrayList.clear();
            LogModel logModel = new LogModel();
            logModel.logFor = "Android - Godown Keeper";
            logModel.logClass = "GodownItemReturnHistory.GetResponse";
            logModel.logMethod = "Response databaseAdapter";
            logModel.staffRefNo = owner.session.getStaffRefNo();
            logModel.distributorId = owner.session.getDistributorId();
            logModel.logData = "";
            logModel.dateTime = NetworkUtils.getCurrentDateTime();
            logModel.exception = e.toString();
            // logId is set to "0" and logData left empty, with the exception text only in
            // exception.
            logModel.logId = "0";
            owner.errorLogger.saveLog(logModel);
        }

        // The adapter shares these lists, so it is told they changed.
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
        // Dismiss progress dialog after processing the response
        owner.pd.dismiss();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        // Errors that carry an HTTP response, time out or lack a connection get an alert. Otherwise
        // just a log line is printed.
        if (error.networkResponse != null || error instanceof TimeoutError || error instanceof NoConnectionError) {
            System.out.println("https://service.example/api/ItemReceipt/ItemReturnHistory" + " Error:-" + error.toString());

            final GodownItemReturnHistory owner = activity;

            // The progress dialog is closed before the alert is built, in each of the three alert
            // cases.
            owner.pd.dismiss();
            AlertDialog.Builder alert;
            //Here we are handling HTTP errors 
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {

                // 401 is checked first, so an expired session never reaches the generic alert.
                alert = new AlertDialog.Builder(owner.activity);
                alert.setTitle("Session expired");
                alert.setMessage("Please refresh your session");
                alert.setIcon(R.drawable.alert_circle_48);
                alert.setCancelable(false);
                // Action 0 makes OK call SessionRefresher(14).refresh with the activity; action 1
                // below only dismisses, leaving the history screen as it was.
                alert.setPositiveButton("OK", new ReturnHistoryErrorDialogListener(this, 0));
                alert.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                alert = new AlertDialog.Builder(owner.activity);
                alert.setTitle("Request time out / Network issue.");
                alert.setMessage("Please try again.");
                alert.setIcon(R.drawable.alert_circle_48);
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new ReturnHistoryErrorDialogListener(this, 1));
                alert.show();
            } else {
                // Reached for any other HTTP status, such as 404 or 500; the texts here are
                // literals, not string resources.
                owner.displayAlert("Please check your network connection and try again", "Something went wrong!", false);
            }
        } else {
            System.out.println("https://service.example/api/ItemReceipt/ItemReturnHistory" + " Network response is null");
        }
    }
}
