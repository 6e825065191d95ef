/*
 * Receives the outcome of a stock accept or reject request for one row of an AcceptStockAdapter. A
 * Success status records Y or N in the offline store, removes the row and shows a message; errors
 * show a dialog chosen by status code or error type. Both paths first dismiss the adapter's
 * loading dialog, and failures are written as log entries through the adapter's dbHelper.
 */
package app.delivery2;

import android.app.AlertDialog;
import android.content.Context;

import com.quateto.gsa2.R;

import app.model.LogModel;
import app.sdk.core.SdkUtils;

import java.io.PrintStream;
import java.util.ArrayList;

import org.json.JSONObject;

public final class StockAcceptResponseHandler2 implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    public final AcceptStockAdapter owner;

    public StockAcceptResponseHandler2(AcceptStockAdapter acceptStockAdapter) {
        this.owner = acceptStockAdapter;
    }

    @Override
    public final void onResponse(Object obj) {

        // The cast happens before the try, so a response of another type throws ClassCastException
        // without being logged.
        JSONObject jsonObject = (JSONObject) obj;

        int mode;
        try {
            owner.loadingDialog.dismiss();
            // A missing Status key, or a missing ExMsg key on the error branch, makes getString
            // throw, and the catch below logs it.
            if (jsonObject.getString("Status").equals("Success")) {
                mode = owner.accept;
                Context context = owner.context;
                ArrayList items = owner.items;

                // 0: stock rejected, otherwise stock accepted
                if (mode == 0) {
                    owner.showMessage("Cancellation Successful", context.getResources().getString(R.string.Stockrejectedsuccessfully));
                    owner.offlineStore.updateAcceptedStatus(owner.allotmentId, "N");

                    // Removing by owner.position relies on that index still matching the row that
                    // was acted on, and the range notice below rebinds from it.
                    items.remove(owner.position);

                    owner.notifyItemRemoved(owner.position);
                } else {
                    owner.showMessage("Successful", context.getResources().getString(R.string.Stockacceptedsuccessfully));
                    owner.offlineStore.updateAcceptedStatus(owner.allotmentId, "Y");

                    items.remove(owner.position);


                    owner.notifyItemRemoved(owner.position);
                }

                // The range count is the new list size, not the number of rows after position.
                // With 5 rows and position 2, one row is removed and notifyItemRangeChanged(2, 4)
                // is sent.
                owner.notifyItemRangeChanged(owner.position, items.size());
            } else {
                owner.showMessage("Error", jsonObject.getString("ExMsg"));
            }
        } catch (final Exception e) {
            // Failures are logged with fixed class and method labels and the exception text, and
            // no message reaches the user on this path.
            e.printStackTrace();
            owner.loadingDialog.dismiss();
            LogModel logModel = new LogModel();
            logModel.logFor = "Android-DeliveryBoy";
            logModel.logClass = "DeliveryBoyAcceptStockAdapter";
            logModel.logMethod = "GetResponse";
            logModel.exception = e.toString();
            logModel.dateTime = SdkUtils.currentTimestamp();
            owner.dbHelper.saveLog(logModel);
        }
    }

    /**
     * A 401 asks the user to refresh the session. The two listed error types ask for a retry. Any
     * other error shows a generic error dialog, and every non-null response code is logged.
     */
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError errorResponse) {
        // The loading dialog is closed on every error path before any message is shown.
        owner.loadingDialog.dismiss();
        com.android.volley.NetworkResponse networkResponse = errorResponse.networkResponse;
        PrintStream outputStream;
        if (networkResponse != null) {
            outputStream = System.out;
            SdkUtils.printBuilderInt(new StringBuilder(" Error = "), networkResponse.statusCode, outputStream);

            if (networkResponse.statusCode == 401) {

                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");

                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DismissDialogListener2(0));
                // The session dialog cannot be cancelled, and its OK button only dismisses it; no
                // refresh is started from here.
                builder.show();
            } else if (errorResponse instanceof com.android.volley.TimeoutError || errorResponse instanceof com.android.volley.NoConnectionError) {

                showTimeoutDialog();
            } else {
                owner.showMessage("Error", "Something went wrong. Please try again.");
            }

            // Only the non-null response branch writes a log entry, and it records the status code
            // rather than the error text.
            LogModel logModel = new LogModel();
            logModel.logFor = "Android-DeliveryBoy";
            logModel.logClass = "DeliveryBoyAcceptStockAdapter";
            logModel.logMethod = "GetError";
            logModel.exception = String.valueOf(networkResponse.statusCode);
            logModel.dateTime = SdkUtils.currentTimestamp();
            owner.dbHelper.saveLog(logModel);
        } else {
            outputStream = System.out;
            outputStream.println(" Network response is null");
            // Without a response the status code is unknown, so only the error type decides
            // between the retry dialog and the generic message.
            if (errorResponse instanceof com.android.volley.TimeoutError || errorResponse instanceof com.android.volley.NoConnectionError) {
                showTimeoutDialog();
            } else {
                owner.showMessage("Error", "Something went wrong. Please try again.");
            }
        }
    }

    /**
     * Retry dialog shared by timeout and no-connection errors. It cannot be cancelled, and OK only
     * closes it.
     */
    private void showTimeoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        builder.setTitle("Request time out / Network issue.");
        builder.setMessage("Please try again.");
        builder.setIcon(R.drawable.alert_circle_48);
        builder.setCancelable(false);
        builder.setPositiveButton(
                "OK",
                new DismissDialogListener2(1));
        builder.show();
    }
}
