/*
 * Receives the accepted-stock history response and the failures of that request. When Status is
 * Success in any case, the response is flattened into two screen lists: itemList gets one
 * AcceptStockItem per kept transfer, and selectedItems gets every line item of those transfers,
 * linked back only by StockTransferId. Both lists then go to the screen's static showHistory.
 * Failures are logged through errorLogger unless the status is 401, and each gets one of three
 * alerts; AcceptStockDialogListener handles their OK button. The progressDialog is dismissed on
 * both paths.
 */
package app.godown.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownAcceptStockHistory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.AcceptStockItem;
import app.model.ItemModel;
import app.model.LogModel;
import network.NetworkUtils;

public final class AcceptStockHistoryCallback implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    public final GodownAcceptStockHistory activity;

    public AcceptStockHistoryCallback(GodownAcceptStockHistory paramAcceptStockActivity) {
        this.activity = paramAcceptStockActivity;
    }

    // the type argument does not change the created callback
    public AcceptStockHistoryCallback(GodownAcceptStockHistory paramAcceptStockActivity, int type) {
        this(paramAcceptStockActivity);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        System.out.println("PendingAcceptStockResponse=" + jsonObject);
        // Both lists are cleared before Status is read. A non-success status or an empty array
        // therefore leaves them empty rather than holding rows from an earlier response.
        this.activity.itemList.clear();
        this.activity.selectedItems.clear();
        try {
            // getString throws JSONException when Status is absent, which lands in the catch
            // block. Any value other than Success, in any letter case, changes no layout and only
            // reaches the dismiss at the end.
            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                JSONArray accStockItems = jsonObject.optJSONArray("AccpetStockTransDetail");
                // A missing or empty array shows the no-record layout instead of the list.
                if (accStockItems == null || accStockItems.length() < 1) {
                    this.activity.recyclerViewLayout.setVisibility(View.GONE);
                    this.activity.noRecordLayout.setVisibility(View.VISIBLE);
                } else {
                    this.activity.recyclerViewLayout.setVisibility(View.VISIBLE);
                    this.activity.noRecordLayout.setVisibility(View.GONE);
                    // The layouts are switched before the loop. A JSONException partway through
                    // leaves the list layout visible, and showHistory is never called.
                    for (int i = 0; i < accStockItems.length(); i++) {
                        // Entries whose IsAccepted reads as the text null, in any case, are
                        // skipped together with their line items. Every other value is kept.
                        if (!accStockItems.getJSONObject(i).getString("IsAccepted").equalsIgnoreCase("null")) {
                            AcceptStockItem acceptStockItem = new AcceptStockItem();
                            acceptStockItem.stockTransferId = accStockItems.getJSONObject(i).getString("StockTransferId");
                            acceptStockItem.isAccepted = accStockItems.getJSONObject(i).getString("IsAccepted");
                            acceptStockItem.acceptedDateTime = accStockItems.getJSONObject(i).getString("AcceptedDatetime");
                            acceptStockItem.deliveryBoyName = accStockItems.getJSONObject(i).getString("DeliveryBoyName");
                            acceptStockItem.transferDate = accStockItems.getJSONObject(i).getString("TransferDate");
                            acceptStockItem.vehicleNo = accStockItems.getJSONObject(i).getString("VehicleNo");

                            // A missing or empty itemlst adds the transfer with no line items.
                            // Items go into the flat selectedItems list, not into the transfer.
                            // Example: two kept transfers with 3 and 2 items give itemList size 2
                            // and selectedItems size 5.
                            JSONArray itemList = accStockItems.getJSONObject(i).optJSONArray("itemlst");
                            if (itemList != null && itemList.length() >= 1) {
                                for (int j = 0; j < itemList.length(); j++) {
                                    ItemModel itemModel = new ItemModel();
                                    itemModel.stockTransferId = itemList.getJSONObject(j).getString("StockTransferId");
                                    itemModel.itemId = itemList.getJSONObject(j).getString("ItemId");
                                    itemModel.description = itemList.getJSONObject(j).getString("ItemShortDescription");
                                    itemModel.filledQuantity = itemList.getJSONObject(j).getString("FilledQty");
                                    itemModel.emptyQuantity = itemList.getJSONObject(j).getString("EmptyQty");
                                    itemModel.defectiveQuantity =itemList.getJSONObject(j).getString("DefectiveQty");
                                    this.activity.selectedItems.add(itemModel);
                                }
                            }
                            // The transfer is added after its items. A missing key in any item
                            // therefore drops the transfer, but items parsed before the failure
                            // stay in selectedItems.
                            this.activity.itemList.add(acceptStockItem);
                        }
                    }
                    GodownAcceptStockHistory.showHistory(this.activity, this.activity.itemList, this.activity.selectedItems);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
            // The parse failure is saved with the exception text, the current time, and the
            // session's staff and distributor ids.
            LogModel logModel = new LogModel();
            logModel.logFor = "Android - Godown Keeper";
            logModel.logClass = "GodownAcceptStockHistory.GetResponse";
            logModel.logMethod = "Response databaseAdapter";
            logModel.staffRefNo = this.activity.session.getStaffRefNo();
            logModel.distributorId = this.activity.session.getDistributorId();
            logModel.logData = "";
            logModel.dateTime = NetworkUtils.getCurrentDateTime();
            logModel.exception = exception.toString();
            logModel.logId = "0";
            this.activity.errorLogger.saveLog(logModel);
        }
        // Runs after both the success path and the JSON failure path, so the progress dialog
        // closes whatever the status was.
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Dismissed before any branching, so even the error paths that only print clear the
        // progress dialog.
        this.activity.progressDialog.dismiss();
        if (error.networkResponse != null) {
            System.out.println("https://portal.example/service/Login/SendOTPSMS/ Error = " + error.networkResponse.statusCode);
            // Status 401 is not logged; it is answered by the session-expired dialog below. Every
            // other status is logged as its number.
            if (error.networkResponse.statusCode != 401) {
                LogModel logModel = new LogModel();
                logModel.logFor = "Android - Godown Keeper";
                logModel.logClass = "GodownAcceptStockHistory";
                logModel.logMethod = "GetError - onErrorResponse()";
                logModel.staffRefNo = this.activity.session.getStaffRefNo();
                logModel.distributorId = this.activity.session.getDistributorId();
                logModel.logData = "";
                logModel.dateTime = NetworkUtils.getCurrentDateTime();
                logModel.exception = String.valueOf(error.networkResponse.statusCode);
                logModel.logId = "0";
                this.activity.errorLogger.saveLog(logModel);
            }
        } else {
            System.out.println("https://portal.example/service/Login/SendOTPSMS/ Network response is null");
        }

        // Errors with no response that are neither timeouts nor connection failures only print.
        // Example: status 500 is logged and reaches showAlert; a NoConnectionError is not logged
        // but gets the retry dialog.
        if (error.networkResponse != null || (error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
            System.out.println("https://portal.example/service/Login/SendOTPSMS/ Error = " + (error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : "null"));
            AlertDialog.Builder builder;
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                builder = new AlertDialog.Builder(this.activity.context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                // Cancelling is off, so OK, handled with action 0, is the only way out, and it
                // always starts the session refresh.
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new AcceptStockDialogListener(this, 0));
                builder.show();
            } else if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
                builder = new AlertDialog.Builder(this.activity.context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new AcceptStockDialogListener(this, 1));
                builder.show();
            } else {
                // Reached only for a non-401 response status on an error that is neither a timeout
                // nor a connection failure.
                this.activity.showAlert(R.string.please_check_network, R.string.something_went_wrong, Boolean.FALSE);
            }
        } else {
            System.out.println("https://portal.example/service/Login/SendOTPSMS/ Network response is null");
        }
    }
}
