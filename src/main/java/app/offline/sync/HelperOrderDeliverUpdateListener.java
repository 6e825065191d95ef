/*
 * Handles the reply to a helper's offline order delivery update. A Success reply deletes the row
 * whose offline_id equals the reply's UniqueId from offline_trip_order_status, the same table the
 * delivery boy trip status listener uses. Any other status is ignored.
 */
package app.offline.sync;


import app.model.LogModel;
import network.NetworkUtils;

import com.lansabex.service.HelperOfflineOrderDeliverUpdateService;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HelperOrderDeliverUpdateListener implements Response.ErrorListener, Response.Listener {
    public final HelperOfflineOrderDeliverUpdateService service;

    public HelperOrderDeliverUpdateListener(HelperOfflineOrderDeliverUpdateService service) {
        this.service = service;
    }

    // The second argument is ignored.
    public HelperOrderDeliverUpdateListener(HelperOfflineOrderDeliverUpdateService service, int type) {
        this(service);
    }

    @Override
    public final void onResponse(Object o) {
        JSONObject responseOfflineOrder = (JSONObject) o;
        String[] param;
        try {
            if (responseOfflineOrder.getString("Status").equals("Success")) {
                param = new String[1];
                // The key comes from the reply, so a reply without UniqueId throws to the outer
                // catch before the database is touched, and the row stays.
                param[0] = responseOfflineOrder.getString("UniqueId");

                // ensureDatabase runs before the helper's db is used. A failure here is printed by
                // the outer catch and a failed delete by the inner one; neither case is logged.
                service.dbHelper.ensureDatabase();
                try {
                    service.dbHelper.db.delete("offline_trip_order_status",
                            "offline_id=?", param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Only errors carrying error.networkResponse are logged through orderDbHelper; staffRefNo and
        // distributorId are not set here.
        if (error.networkResponse != null) {

            System.out.println("Error in in HelperOfflineOrderDeliverUpdateService = " + error.toString());

            LogModel logModel = new LogModel();
            logModel.logFor = "Android - Helper ";
            logModel.logClass = "Offline del boy update trip service";
            logModel.logMethod = "onErrorResponse";
            logModel.logData = "";
            logModel.logStatus = "";
            // Only the HTTP status code is recorded, and the class name logged is the same one the
            // delivery boy trip status listener uses.
            logModel.exception = String.valueOf(error.networkResponse.statusCode);
            logModel.dateTime = NetworkUtils.getCurrentDateTime();
            service.orderDbHelper.saveLog(logModel);

        } else {
            System.out.println(" Network response is null");
        }
    }
}
