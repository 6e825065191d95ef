/*
 * Handles the reply to an offline accepted-stock upload. A Success status deletes the
 * offline_accepted_stock rows for the service's allotmentId. Any other status saves the server's
 * ExMsg as a log through the service's apiHelper, and a failed request that has an HTTP response
 * saves its status code the same way.
 */
package app.offline.sync;


import app.model.LogModel;

import app.sdk.core.SdkUtils;

import com.lansabex.service.OfflineDelBoyAcceptStockService;

import java.util.Calendar;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DelBoyAcceptStockListener implements Response.ErrorListener, Response.Listener {
    public final OfflineDelBoyAcceptStockService service;

    public DelBoyAcceptStockListener(OfflineDelBoyAcceptStockService service) {
        this.service = service;
    }

    @Override
    public final void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        try {
            if (response.getString("Status").equals("Success")) {
                String[] param = new String[1];
                // allotmentId is read from the service when the reply arrives, not when the
                // request was queued, so at that moment it must still name the uploaded allotment.
                param[0] = service.allotmentId.toString();
                service.dbHelper.openDatabase();
                try {
                    service.dbHelper.dataHolder.delete("offline_accepted_stock", "allotment_id=?", param);
                } catch (Exception e) {
                    // A failed delete is only printed; the rows stay and nothing is logged.
                    e.printStackTrace();
                }


            } else {
                LogModel logModel = new LogModel();
                logModel.logFor = "Android - DeliveryBoy ";
                logModel.logClass = "Offline delivery boy accepyt stock service";
                logModel.logMethod = "error";
                logModel.logData = "";
                logModel.logStatus = "";
                // A reply without ExMsg throws here. Like a missing Status, it is then only
                // printed by the outer catch, so no log is saved.
                logModel.exception = response.getString("ExMsg");
                // Unlike the error path, the time here is the default string form of a Date, not
                // SdkUtils.currentTimestamp().
                logModel.dateTime = String.valueOf(Calendar.getInstance().getTime());
                service.apiHelper.saveLog(logModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Only errors carrying error.networkResponse are saved through apiHelper; the rest are printed.
        if (error.networkResponse != null) {

            System.out.println("Error in in GodownOfflineItemReceiptService = " + error.toString());

            LogModel logModel = new LogModel();
            logModel.logFor = "Android - DeliveryBoy ";
            logModel.logClass = "Offline delivery boy accepyt stock service";
            logModel.logMethod = "error";
            logModel.logData = "";
            logModel.logStatus = "";
            logModel.exception = String.valueOf(error.networkResponse.statusCode);
            logModel.dateTime = SdkUtils.currentTimestamp();
            service.apiHelper.saveLog(logModel);


        } else {
            System.out.println(" Network response is null");
        }
    }
}
