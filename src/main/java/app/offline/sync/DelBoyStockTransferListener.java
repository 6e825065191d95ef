/*
 * Handles the reply to an offline stock-transfer upload for one transfer. A reply with any other
 * Status leaves the row in place and logs nothing. A reply the JSON code cannot read, such as one
 * without Status, is saved as a log through the service's syncHelper. A failed request that has an
 * HTTP response has its status code saved there too.
 */
package app.offline.sync;


import app.model.LogModel;

import app.sdk.core.SdkUtils;

import com.lansabex.service.OfflineDelBoyStockTransferService;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Deletes the "offline_stock_transfer" row of the transfer it was made for (the service's
 * stockTransferId when the request was queued) once the server reports "Success".
 */
public final class DelBoyStockTransferListener implements Response.ErrorListener, Response.Listener {
    public final OfflineDelBoyStockTransferService service;
    public final String stockTransferId;

    public DelBoyStockTransferListener(OfflineDelBoyStockTransferService service) {
        this.service = service;
        // Copying stockTransferId here ties this listener to the transfer being queued. A later
        // change to the service's field does not change which row the reply deletes.
        this.stockTransferId = service.stockTransferId;
    }

    @Override
    public final void onResponse(Object o) {
        JSONObject responseOfflineOrder = (JSONObject) o;
        try {
            System.out.println("ResponseOfflineOrder = " + responseOfflineOrder);
            if (responseOfflineOrder.getString("Status").equals("Success")) {
                try {
                    // Opening the database and deleting share one catch, so a failure in either is
                    // only printed and the row stays.
                    service.dbHelper.openDatabase();
                    service.dbHelper.dataHolder.delete("offline_stock_transfer",
                            "offline_stock_transfer_id=?",
                            new String[]{String.valueOf(stockTransferId)});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            // Only JSON read errors reach here; the log records the exception text under method
            // GetResponse.
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.logFor = "Android - DeliveryBoy ";
            logModel.logClass = "Offline delivery boy stock transfer service";
            logModel.logMethod = "GetResponse";
            logModel.logData = "";
            logModel.logStatus = "";
            logModel.exception = e.toString();
            logModel.dateTime = SdkUtils.currentTimestamp();
            service.syncHelper.saveLog(logModel);

        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Only errors carrying error.networkResponse are saved through syncHelper; the rest are printed.
        if (error.networkResponse != null) {

            System.out.println("Error in in GodownOfflineItemReceiptService = " + error.toString());

            LogModel logModel = new LogModel();
            logModel.logFor = "Android - DeliveryBoy ";
            logModel.logClass = "Offline delivery boy stock transfer service";
            logModel.logMethod = "GetError";
            logModel.logData = "";
            logModel.logStatus = "";
            // The log records only the HTTP status code, under method GetError.
            logModel.exception = String.valueOf(error.networkResponse.statusCode);
            logModel.dateTime = SdkUtils.currentTimestamp();
            service.syncHelper.saveLog(logModel);


        } else {

            System.out.println(" Network response is null");
        }
    }
}
