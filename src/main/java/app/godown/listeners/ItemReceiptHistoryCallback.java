/*
 * Turns the item receipt history reply into a list of NdGodownItemReceiptHistoryModel rows and
 * hands it to the history activity, or switches that activity to its no-record view. Only a few
 * fields of each row are kept, and a parse failure is logged through the activity's
 * databaseAdapter. Errors dismiss the activity's progress dialog and show session, retry or
 * network alerts, with HistoryRetryClickListener on the two dialog buttons.
 */
package app.godown.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownItemReceiptHistory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.LogModel;
import app.model.NdGodownItemReceiptHistoryModel;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import network.NetworkUtils;

/**
 * Handles the response and error of the item receipt history request
 */
public final class ItemReceiptHistoryCallback implements Response.Listener, Response.ErrorListener {

    public final GodownItemReceiptHistory activity;

    public ItemReceiptHistoryCallback(GodownItemReceiptHistory activity) {
        this.activity = activity;
    }

    /**
     * The second argument is ignored.
     */
    public ItemReceiptHistoryCallback(GodownItemReceiptHistory activity, int ignored) {
        // Delegates to the one-argument constructor, so both forms build the same object.
        this(activity);
    }

    @Override
    public void onResponse(Object result) {
        // The reply must be a JSONObject; the cast is outside the try, so another type throws past
        // the catch.
        final JSONObject response = (JSONObject) result;
        System.out.println("https://backend.example/api/ItemReceipt/ItemReceiptHistoryResponse:-"
                + response);
        final ArrayList<NdGodownItemReceiptHistoryModel> list = new ArrayList<>();
        try {
            final JSONArray array = response.optJSONArray("ItemReceiptDetails");

            // A missing key, a non-array value and an empty array all show the no-record layout
            // and hide the records layout, without calling showReceiptHistory.
            if (array == null || array.length() < 1) {
                this.activity.recordsLayout.setVisibility(View.GONE);
                this.activity.noRecordLayout.setVisibility(View.VISIBLE);
            } else {
                list.clear();
                // Every key read here must exist on each row: getString throws JSONException for
                // an absent key even where the value is discarded, and that stops the loop before
                // showReceiptHistory. TruckNo is stored as vehicleNo.
                for (int e = 0; e < array.length(); ++e) {
                    final NdGodownItemReceiptHistoryModel model =
                            new NdGodownItemReceiptHistoryModel();
                    array.getJSONObject(e).getString("ReceiptRefNo");
                    model.receiptDate = array.getJSONObject(e).getString("ReceiptDate");
                    model.invoiceNo = array.getJSONObject(e).getString("InvoiceNo");
                    model.invoiceDate = array.getJSONObject(e).getString("InvoiceDate");
                    array.getJSONObject(e).getString("ReceiptStatus");
                    array.getJSONObject(e).getString("DistributorId");
                    array.getJSONObject(e).getString("TotalAmount");
                    array.getJSONObject(e).getString("LineNumber");
                    array.getJSONObject(e).getString("PriceCode");
                    model.invoiceQty = array.getJSONObject(e).getString("InvoiceQty");
                    array.getJSONObject(e).getString("ReceiptQty");
                    model.vehicleNo = array.getJSONObject(e).getString("TruckNo");
                    array.getJSONObject(e).getString("LastUpdateDateTime");
                    array.getJSONObject(e).getString("PackageCode");
                    array.getJSONObject(e).getString("ItemCode");
                    model.itemDescription = array.getJSONObject(e).getString("ItemDescription");
                    array.getJSONObject(e).getString("FromDate");
                    array.getJSONObject(e).getString("ToDate");
                    list.add(model);
                }
                System.out.println("itemReceiptHistoryList =" + list);
                // Called once with the complete list, and only after every row has parsed.
                this.activity.showReceiptHistory(list);
            }
        } catch (JSONException e) {
            // On a parse failure the layouts are left as they were and the partly built list is
            // dropped.
            e.printStackTrace();
            final LogModel exception = new LogModel();
            exception.logFor = "Android - Godown Keeper";
            exception.logClass = "GodownItemReceiptHistory.GetResponse";
            exception.logMethod = "Response Data";
            exception.staffRefNo = this.activity.session.getUserId();
            exception.distributorId = this.activity.session.getDistributorId();
            exception.logData = "";
            exception.dateTime = NetworkUtils.getCurrentDateTime();
            exception.exception = e.toString();
            exception.logId = "0";
            this.activity.databaseAdapter.saveLog(exception);
        }
        // Outside the try, so the progress dialog closes after both the success path and a logged
        // JSONException.
        this.activity.pd.dismiss();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Without a network response, a timeout or connection error still dismisses the progress
        // dialog and offers a retry; any other error only prints a console line.
        if (error.networkResponse != null || error instanceof TimeoutError
                || error instanceof NoConnectionError) {
            System.out.println("https://backend.example/api/ItemReceipt/ItemReceiptHistoryError:-"
                    + error);
            this.activity.pd.dismiss();
            // The null check is needed because timeout and no-connection errors also reach this
            // block without a network response.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                final AlertDialog.Builder builder =
                        new AlertDialog.Builder(this.activity.activity);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                // Mode 0 refreshes the session using the history activity as context; mode 1 below
                // only dismisses.
                builder.setPositiveButton("OK", new HistoryRetryClickListener(this, 0));
                builder.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                final AlertDialog.Builder builder =
                        new AlertDialog.Builder(this.activity.activity);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new HistoryRetryClickListener(this, 1));
                builder.show();
            } else {
                // Reached only with a network response that is neither a 401 nor a timeout or
                // connection error.
                this.activity.displayAlert("Please check your network connection and try again",
                        "Something went wrong!",
                        false
                );
            }
        } else {
            System.out.println("https://backend.example/api/ItemReceipt/ItemReceiptHistory Network response is null");
        }
    }
}
