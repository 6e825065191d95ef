/*
 * Receives the defective-item history response and the failures of that request. Each entry of
 * DefectiveItemList becomes an ItemStockRefModel that keeps only its quantity, short description
 * and entry date. The whole list is handed to the screen's showItems, while an absent or empty
 * array shows the no-record layout. Failures are logged through errorLogger unless the status is
 * 401, and each gets one of three alerts; DefectiveCountDialogListener handles their OK button.
 * The progressDialog is dismissed on both paths.
 */
package app.godown.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownDefectiveCountHistoryActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.ItemStockRefModel;
import app.model.LogModel;
import network.NetworkUtils;

/**
 * Serves as both the success and the error listener of one request and keeps no state beyond the
 * screen reference.
 */
public final class DefectiveCountHistoryCallback implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    public final GodownDefectiveCountHistoryActivity activity;

    public DefectiveCountHistoryCallback(GodownDefectiveCountHistoryActivity paramGodownDefectiveCountHistoryActivity) {
        this.activity = paramGodownDefectiveCountHistoryActivity;
    }

    // the type argument does not change the created callback
    public DefectiveCountHistoryCallback(GodownDefectiveCountHistoryActivity paramGodownDefectiveCountHistoryActivity, int type) {
        this(paramGodownDefectiveCountHistoryActivity);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        GodownDefectiveCountHistoryActivity activity = this.activity;
        System.out.println("https://portal.example/service/StockTransfer/GetDefectiveItemDetails Response:-" + jsonObject.toString());
        // A new list is made for each response, so earlier results are never merged in. No Status
        // field is checked; only the array's presence and size decide what is shown.
        ArrayList<ItemStockRefModel> defectiveItems = new ArrayList();
        try {
            JSONArray defectiveItemArray = jsonObject.optJSONArray("DefectiveItemList");

            if (defectiveItemArray != null && defectiveItemArray.length() >= 1) {
                defectiveItems.clear();
                for (int i = 0; i < defectiveItemArray.length(); i++) {
                    ItemStockRefModel itemStockRefModel = new ItemStockRefModel();
                    // Values read without being stored still throw JSONException if their key is
                    // missing. All thirteen keys must therefore be present in every entry, or the
                    // whole response goes to the catch block.
                    defectiveItemArray.getJSONObject(i).getString("DefectiveId");
                    defectiveItemArray.getJSONObject(i).getString("DistributorId");
                    defectiveItemArray.getJSONObject(i).getString("ItemId");
                    defectiveItemArray.getJSONObject(i).getString("PriceCode");
                    itemStockRefModel.defectiveQuantity = defectiveItemArray.getJSONObject(i).getString("DefectiveQty");
                    defectiveItemArray.getJSONObject(i).getString("ItemDescription");
                    itemStockRefModel.itemShortDescription = defectiveItemArray.getJSONObject(i).getString("ItemShortDescription");
                    defectiveItemArray.getJSONObject(i).getString("LastUpdatedBy");
                    defectiveItemArray.getJSONObject(i).getString("LastUpdatedOn");
                    itemStockRefModel.entryDate = defectiveItemArray.getJSONObject(i).getString("EntryDate");
                    defectiveItemArray.getJSONObject(i).getString("FromDate");
                    defectiveItemArray.getJSONObject(i).getString("ToDate");
                    defectiveItemArray.getJSONObject(i).getString("Status");

                    defectiveItems.add(itemStockRefModel);
                }
                // Called only after every entry has parsed. A failure midway shows nothing and
                // leaves the layouts as they were.
                activity.showItems(defectiveItems);
            } else {
                activity.recyclerViewLayout.setVisibility(View.GONE);
                activity.noRecordLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException exception) {
            // The parse failure is saved with the exception text, the current time, and the
            // session's staff and distributor ids.
            exception.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.logFor = "Android - Godown Keeper";
            logModel.logClass = "GodownDefectiveCountHistoryActivity.GetResponse";
            logModel.logMethod = "Response Data";
            logModel.staffRefNo = activity.session.getStaffRefNo();
            logModel.distributorId = activity.session.getDistributorId();
            logModel.logData = "";
            logModel.dateTime = NetworkUtils.getCurrentDateTime();
            logModel.exception = exception.toString();
            logModel.logId = "0";
            activity.errorLogger.saveLog(logModel);
        }
        // Runs after both the success path and the JSON failure path.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        GodownDefectiveCountHistoryActivity activity = this.activity;
        // The progress dialog is dismissed first. A null error.networkResponse then produces console output
        // and no log entry; only timeout and no-connection errors also get a dialog.
        activity.progressDialog.dismiss();
        if (error.networkResponse != null) {
            System.out.println("https://portal.example/service/StockTransfer/GetDefectiveItemDetails Error:-" + error.toString());
            // Status 401 is not logged; it is answered by the session-expired dialog below. Every
            // other status is logged as its number.
            if (error.networkResponse.statusCode != HttpURLConnection.HTTP_UNAUTHORIZED) {
                LogModel logModel = new LogModel();
                logModel.logFor = "Android - Godown Keeper";
                logModel.logClass = "GodownDefectiveCountHistoryActivity";
                logModel.logMethod = "GetError - onErrorResponse()";
                logModel.staffRefNo = activity.session.getStaffRefNo();
                logModel.distributorId = activity.session.getDistributorId();
                logModel.logData = "";
                logModel.dateTime = NetworkUtils.getCurrentDateTime();
                logModel.exception = String.valueOf(error.networkResponse.statusCode);
                logModel.logId = "0";
                activity.errorLogger.saveLog(logModel);
            }
        } else {
            System.out.println("https://portal.example/service/Login/SendOTPSMS/ Network response is null");
        }

        // Example: status 500 is logged above and, being neither 401 nor a timeout or connection
        // failure, reaches the static showAlert. A TimeoutError without a response is not logged
        // but gets the retry dialog.
        if (error.networkResponse != null || (error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
            System.out.println("https://portal.example/service/Login/SendOTPSMS/ Error = " + (error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : error.toString()));
            AlertDialog.Builder builder;
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                builder = new AlertDialog.Builder(activity.context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                // Cancelling is off, so OK, handled with action 0, is the only way to leave the
                // dialog, and it always starts the session refresh.
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DefectiveCountDialogListener(this, 0));
                builder.show();
            } else if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
                builder = new AlertDialog.Builder(activity.context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                // Action 1 makes OK only dismiss the dialog; no new request is sent.
                builder.setPositiveButton("OK", new DefectiveCountDialogListener(this, 1));
                builder.show();
            } else {
                // Reached only for a response status other than 401 on an error that is neither a
                // timeout nor a connection failure.
                GodownDefectiveCountHistoryActivity.showAlert(activity, R.string.please_check_network, R.string.something_went_wrong, Boolean.FALSE);
            }
        } else {
            System.out.println("https://portal.example/service/Login/SendOTPSMS/ Network response is null");
        }
    }
}
