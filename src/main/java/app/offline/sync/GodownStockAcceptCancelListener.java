/*
 * Handles the reply to a godown keeper's offline accept or cancel stock upload. A Success reply
 * deletes the sds_godown_stock_accept_cancel row whose id the server returns as AcceptStockId. A
 * failed request that has an HTTP response is saved as a log through the service's
 * offlineDbHelper, tagged with the session's staff and distributor.
 */
package app.offline.sync;


import app.model.LogModel;
import network.NetworkUtils;

import com.lansabex.service.GodownOfflineAcceptCancelStockService;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class GodownStockAcceptCancelListener implements Response.ErrorListener, Response.Listener {
    public final GodownOfflineAcceptCancelStockService service;

    public GodownStockAcceptCancelListener(GodownOfflineAcceptCancelStockService service) {
        this.service = service;
    }

    // The second argument is ignored.
    public GodownStockAcceptCancelListener(GodownOfflineAcceptCancelStockService service, int type) {
        this(service);
    }

    @Override
    public final void onResponse(Object o) {
        JSONObject response = (JSONObject) o;

        System.out.println("StockAccceptCancelRes = " + response);
        try {
            if (response.getString("Status").equals("Success")) {
                String[] param = new String[1];
                param[0] = response.getString("AcceptStockId");
                // The helper's database is made ready before its db field is used. Only JSON
                // errors are caught below, so a failure while opening or deleting is not handled
                // in this method.
                service.dbHelper.ensureDatabase();
                service.dbHelper.db.delete("sds_godown_stock_accept_cancel", "id=?", param);
            }
        } catch (JSONException e) {
            // A reply without Status or AcceptStockId is only printed, and the row stays.
            e.printStackTrace();
        }

    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        // Only errors carrying error.networkResponse are saved to the offline log; the rest are printed.
        if (error.networkResponse != null) {

            System.out.println("Error in in GodownOfflineAcceptCancelStockService = " + error.toString());

            LogModel logModel = new LogModel();
            logModel.logFor = "Android - Godown Keeper";
            logModel.logClass = "GodownOfflineAcceptCancelStockService";
            logModel.logMethod = "Upload offline accepted stock data";
            // Staff and distributor are read from the session at the time the error arrives.
            logModel.staffRefNo = service.sessionHelper.getStaffRefNo();
            logModel.distributorId = service.sessionHelper.getDistributorId();
            logModel.logData = "";
            logModel.dateTime = NetworkUtils.getCurrentDateTime();
            logModel.exception = String.valueOf(error.networkResponse.statusCode);

            // logId is fixed at "0", and logStatus is left unset here.
            logModel.logId = "0";
            service.offlineDbHelper.saveLog(logModel);

        } else {
            System.out.println(" Network response is null");
        }

    }
}
