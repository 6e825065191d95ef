/*
 * Receives the outcome of a stock request made for GodownStockAcceptAdapter and updates that
 * adapter's list, local tables, buttons and dialogs. When the status is "Success", it deletes the
 * pending record and item rows for the transfer at selectedPosition, removes that row and shows a
 * success dialog. Otherwise it shows a failure dialog. Errors other than 401 are written to the
 * offline log store, and each error is then shown as a session-expired, network or generic retry
 * dialog. The adapter's selectedPosition, stocks, progressDialog and the matching accept or reject
 * button are read here, so they must be set before the request is queued.
 */
package app.delivery2;

import android.app.AlertDialog;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.quateto.gsa2.R;


import org.json.JSONException;
import org.json.JSONObject;

import session.SessionManager;
import app.model.AcceptStockItem;
import app.model.LogModel;
import app.sdk.core.SdkUtils;
import network.NetworkUtils;

/**
 * Handles both the reply and the error of a stock request. In handleReply and onErrorResponse, the
 * rejection paths are mode 0 for the reply body and mode 1 for the error. Every other mode is
 * treated as acceptance.
 */
public final class StockAcceptResponseHandler implements Response.ErrorListener, Response.Listener {
    public int mode;
    public final GodownStockAcceptAdapter adapter;

    public StockAcceptResponseHandler(GodownStockAcceptAdapter godownStockAcceptAdapter, int mode) {
        this.mode = mode;
        this.adapter = godownStockAcceptAdapter;
    }

    // Any mode other than 3 is stored as 2.
    public StockAcceptResponseHandler(GodownStockAcceptAdapter godownStockAcceptAdapter, int mode, int unused) {
        this(godownStockAcceptAdapter, mode != 3 ? 2 : 3);
    }

    /**
     * Called from onResponse for every mode. Mode 0 handles a rejection reply, and any other mode
     * handles an acceptance reply.
     */
    public final void handleReply(JSONObject jSONObject) {
        switch (this.mode) {
            case 0:
                try {
                    // Exact, case-sensitive match on "Success". A missing "Status" key throws
                    // JSONException, which is logged and shown as a failure.
                    if (!jSONObject.getString("Status").equals("Success")) {
                        this.adapter.showResultDialog(R.string.failed, R.string.stock_cancellation_failed, true);
                        this.adapter.rejectButton.setEnabled(true);
                    } else {
                        this.adapter.rejectButton.setEnabled(true);
                        // Both deletes read the row at selectedPosition before it is removed.
                        // After the removal the same index would point at the next row, or past
                        // the end if it was the last one.
                        this.adapter.dbHelper.deletePendingGodownStockAccept(((AcceptStockItem) this.adapter.stocks.get(this.adapter.selectedPosition)).stockTransferId);
                        this.adapter.dbHelper.deleteGodownStockAcceptItems(((AcceptStockItem) this.adapter.stocks.get(this.adapter.selectedPosition)).stockTransferId);
                        this.adapter.stocks.remove(this.adapter.selectedPosition);
                        this.adapter.notifyItemRemoved(this.adapter.selectedPosition);
                        // Rebinds the rows that moved up. With 4 rows left after removing index 1,
                        // positions from 1 on are refreshed.
                        this.adapter.notifyItemRangeChanged(this.adapter.selectedPosition, this.adapter.stocks.size());
                        this.adapter.showResultDialog(R.string.successfull, R.string.stock_cancelled_successfully, true);
                    }
                } catch (JSONException e) {
                    // A reply that cannot be read as JSON with a "Status" string is logged with
                    // the exception text, a blank logData and logId "0", then shown as a failed
                    // cancellation.
                    e.printStackTrace();
                    LogModel logModel = new LogModel();
                    logModel.logFor = "Android - Godown Keeper ";
                    logModel.logClass = "GodownStockAcceptAdapter";
                    logModel.logMethod = "onResponse() - postCancelStock";
                    logModel.staffRefNo = SessionManager.getUserId();
                    logModel.distributorId = SessionManager.getDistributorId();
                    logModel.logData = "";
                    logModel.dateTime = NetworkUtils.getCurrentDateTime();
                    logModel.exception = e.toString();
                    logModel.logId = "0";
                    this.adapter.offlineStore.saveLog(logModel);
                    this.adapter.rejectButton.setEnabled(true);
                    this.adapter.showResultDialog(R.string.failed, R.string.stock_cancellation_failed, true);
                }
                // Dismissed after success, failure and the JSON error path alike.
                this.adapter.progressDialog.dismiss();
                break;
            default:
                // Acceptance reply. It uses equalsIgnoreCase, so "success" or "SUCCESS" also count
                // as success here, unlike the rejection branch.
                System.out.println("StockAccceptCancelRes = " + jSONObject);
                try {
                    if (jSONObject.getString("Status").equalsIgnoreCase("Success")) {
                        this.adapter.dbHelper.deletePendingGodownStockAccept(((AcceptStockItem) this.adapter.stocks.get(this.adapter.selectedPosition)).stockTransferId);
                        this.adapter.dbHelper.deleteGodownStockAcceptItems(((AcceptStockItem) this.adapter.stocks.get(this.adapter.selectedPosition)).stockTransferId);
                        this.adapter.stocks.remove(this.adapter.selectedPosition);
                        this.adapter.notifyItemRemoved(this.adapter.selectedPosition);
                        this.adapter.notifyItemRangeChanged(this.adapter.selectedPosition, this.adapter.stocks.size());
                        this.adapter.showResultDialog(R.string.successfull, R.string.stock_accepted_successfully, true);
                    } else {
                        this.adapter.showResultDialog(R.string.failed, R.string.stock_acceptance_failed, false);
                    }
                    // The accept button is enabled again whatever the status, after the result
                    // dialog has been shown.
                    this.adapter.acceptButton.setEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogModel logModel2 = new LogModel();
                    logModel2.logFor = "Android - Godown Keeper ";
                    logModel2.logClass = "GodownStockAcceptAdapter";
                    logModel2.logMethod = "GodownStockAcceptAdapter - onResponse";
                    logModel2.staffRefNo = SessionManager.getUserId();
                    logModel2.distributorId = SessionManager.getDistributorId();
                    logModel2.logData = "";
                    logModel2.dateTime = NetworkUtils.getCurrentDateTime();
                    logModel2.exception = e.toString();
                    logModel2.logId = "0";
                    // Same log shape as the rejection path, with a different method label.
                    this.adapter.offlineStore.saveLog(logModel2);
                    this.adapter.acceptButton.setEnabled(true);
                    this.adapter.showResultDialog(R.string.failed, R.string.stock_acceptance_failed, false);
                }
                // Dismissed on every acceptance outcome, including the JSON error path.
                this.adapter.progressDialog.dismiss();
                break;
        }
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        // Both branches delegate to handleReply, which holds the real choice between rejection and
        // acceptance.
        switch (this.mode) {
            case 0:
                handleReply((JSONObject) obj);
                break;
            default:
                handleReply((JSONObject) obj);
                break;
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError errorResponse) {
        // Only mode 1 takes the rejection error branch. Every other mode, including 0, falls to
        // the acceptance branch below.
        switch (this.mode) {
            case 1:
                this.adapter.progressDialog.dismiss();
                // A missing networkResponse, as with many timeouts or lost connections, gives code
                // 0. Code 0 is not 401, so it is logged as "0" and then sent to the network or
                // generic dialog.
                int statusCode = errorResponse.networkResponse != null ? errorResponse.networkResponse.statusCode : 0;
                // A 401 is not logged. It gets the session-expired dialog below instead.
                if (statusCode != 401) {
                    LogModel logModel = new LogModel();
                    logModel.logFor = "Android - Godown Keeper ";
                    logModel.logClass = "GodownStockAcceptAdapter";
                    logModel.logMethod = "onResponse() - postCancelStock";
                    logModel.staffRefNo = SessionManager.getUserId();
                    logModel.distributorId = SessionManager.getDistributorId();
                    logModel.logData = "";
                    logModel.dateTime = NetworkUtils.getCurrentDateTime();
                    logModel.exception = String.valueOf(statusCode);
                    logModel.logId = "0";
                    this.adapter.offlineStore.saveLog(logModel);
                }
                // The reject button is enabled before any dialog is built, so it is usable again
                // whichever dialog appears.
                this.adapter.rejectButton.setEnabled(true);
                if (statusCode == 401) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
                    builder.setTitle("Session expired");
                    builder.setMessage("Please refresh your session");
                    builder.setIcon(R.drawable.alert_circle_48);
                    builder.setCancelable(false);
                    // The OK button passes the adapter's context to a session refresher through
                    // CancelConfirmListener mode 0, while mode 1 below only closes the dialog.
                    builder.setPositiveButton("OK", new CancelConfirmListener(this, 0));
                    builder.show();
                    break;
                } else if ((errorResponse instanceof TimeoutError) || (errorResponse instanceof NoConnectionError)) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this.adapter.context);
                    builder2.setTitle("Request time out / Network issue.");
                    builder2.setMessage("Please try again.");
                    builder2.setIcon(R.drawable.alert_circle_48);
                    builder2.setCancelable(false);
                    builder2.setPositiveButton("OK", new CancelConfirmListener(this, 1));
                    builder2.show();
                    break;
                } else {
                    this.adapter.showResultDialog(R.string.something_went_wrong, R.string.please_try_again, false);
                    break;
                }
            default:
                // Acceptance errors. The progress dialog is closed and the accept button enabled
                // before the error is sorted.
                this.adapter.progressDialog.dismiss();
                System.out.println("Error = $error");
                this.adapter.acceptButton.setEnabled(true);
                // With no networkResponse, no log entry is written. TimeoutError and
                // NoConnectionError get the network dialog, other errors the generic retry dialog.
                if (errorResponse.networkResponse != null) {
                    StringBuilder sb = new StringBuilder(" Error = ");
                    int responseCode = errorResponse.networkResponse.statusCode;
                    SdkUtils.printBuilderInt(sb, responseCode, System.out);
                    // A 401 is not logged, and any other code, for example 500, is stored as its
                    // number in text.
                    if (responseCode != 401) {
                        LogModel logModel2 = new LogModel();
                        logModel2.logFor = "Android - Godown Keeper ";
                        logModel2.logClass = "GodownStockAcceptAdapter";
                        logModel2.logMethod = "GetError - onErrorResponse()";
                        logModel2.staffRefNo = SessionManager.getUserId();
                        logModel2.distributorId = SessionManager.getDistributorId();
                        logModel2.logData = "";
                        logModel2.dateTime = NetworkUtils.getCurrentDateTime();
                        logModel2.exception = String.valueOf(responseCode);
                        logModel2.logId = "0";
                        this.adapter.offlineStore.saveLog(logModel2);
                    }
                    int currentCode = errorResponse.networkResponse.statusCode;
                    // Reads the same status code again, so this test agrees with the logging
                    // decision above.
                    if (currentCode == 401) {
                        AlertDialog.Builder builder3 = new AlertDialog.Builder(this.adapter.context);
                        builder3.setTitle("Session expired");
                        builder3.setMessage("Please refresh your session");
                        builder3.setIcon(R.drawable.alert_circle_48);
                        builder3.setCancelable(false);
                        // The acceptance branch uses ActionClickListener for the OK button, where
                        // the rejection branch uses CancelConfirmListener.
                        builder3.setPositiveButton("OK", new ActionClickListener(this, 0));
                        builder3.show();
                        break;
                    } else if ((errorResponse instanceof TimeoutError) || (errorResponse instanceof NoConnectionError)) {
                        AlertDialog.Builder builder4 = new AlertDialog.Builder(this.adapter.context);
                        builder4.setTitle("Request time out / Network issue.");
                        builder4.setMessage("Please try again.");
                        builder4.setIcon(R.drawable.alert_circle_48);
                        builder4.setCancelable(false);
                        builder4.setPositiveButton("OK", new ActionClickListener(this, 1));
                        builder4.show();
                        break;
                    } else {
                        this.adapter.showResultDialog(R.string.something_went_wrong, R.string.please_try_again, false);
                        break;
                    }
                } else {
                    // No log entry is written on this path, only the console line and a dialog.
                    System.out.println(" Network response is null");
                    if ((errorResponse instanceof TimeoutError) || (errorResponse instanceof NoConnectionError)) {
                        AlertDialog.Builder builder5 = new AlertDialog.Builder(this.adapter.context);
                        builder5.setTitle("Request time out / Network issue.");
                        builder5.setMessage("Please try again.");
                        builder5.setIcon(R.drawable.alert_circle_48);
                        builder5.setCancelable(false);
                        builder5.setPositiveButton("OK", new ActionClickListener(this, 1));
                        builder5.show();
                    } else {
                        this.adapter.showResultDialog(R.string.something_went_wrong, R.string.please_try_again, false);
                    }
                    break;
                }
        }
    }
}
