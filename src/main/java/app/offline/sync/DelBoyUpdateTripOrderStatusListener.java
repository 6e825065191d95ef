/*
 * Handles the reply to an offline trip order status upload. A Success reply deletes the
 * offline_trip_order_status row whose offline_id equals the reply's UniqueId, and other statuses
 * are ignored. A failed request that has an HTTP response has its status code saved as a log
 * through the service's syncHelper.
 */
package app.offline.sync;


import app.model.LogModel;

import app.sdk.core.SdkUtils;

import com.lansabex.service.OfflineDelBoyUpdateTripOrderStatus;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DelBoyUpdateTripOrderStatusListener implements Response.ErrorListener, Response.Listener {
    public final OfflineDelBoyUpdateTripOrderStatus service;

    public DelBoyUpdateTripOrderStatusListener(OfflineDelBoyUpdateTripOrderStatus service) {
        this.service = service;
    }

    @Override
    public final void onResponse(Object o) {
        JSONObject responseOfflineOrder = (JSONObject) o;
        try {
            if (responseOfflineOrder.getString("Status").equals("Success")) {

                String[] param = new String[1];
                // The row to delete comes from the server's reply, not from the service. A reply
                // without UniqueId therefore throws before the database is opened, and the error
                // is only printed.
                param[0] = responseOfflineOrder.getString("UniqueId");

                service.dbHelper.openDatabase();
                try {
                    service.dbHelper.dataHolder.delete("offline_trip_order_status", "offline_id=?", param);
                } catch (Exception e) {
                    // A failed delete is printed and the row stays.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Covers a missing Status or UniqueId and a failure to open the database; none of
            // these is logged.
            e.printStackTrace();
        }

    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Only errors carrying error.networkResponse are saved through syncHelper; the rest are printed.
        if (error.networkResponse != null) {

            System.out.println("Error in in GodownOfflineItemReceiptService = " + error.toString());

            LogModel logModel = new LogModel();
            logModel.logFor = "Android - DeliveryBoy ";
            logModel.logClass = "Offline del boy update trip service";
            logModel.logMethod = "error";
            logModel.logData = "";
            logModel.logStatus = "";
            logModel.exception = String.valueOf(error.networkResponse.statusCode);
            logModel.dateTime = SdkUtils.currentTimestamp();
            service.syncHelper.saveLog(logModel);


        } else {
            System.out.println(" Network response is null");
        }
    }
}
