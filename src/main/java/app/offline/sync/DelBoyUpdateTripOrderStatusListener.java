package app.offline.sync;

import android.database.sqlite.SQLiteDatabase;

import app.model.LogModel;

import app.sdk.core.SdkUtils;

import com.lansabex.service.OfflineDelBoyUpdateTripOrderStatus;

import org.json.JSONObject;

import p1.n_2;
import p1.o_2;
import p1.r_2;

/**
 * Deletes the queued "offline_trip_order_status" row named by the response's "UniqueId" when the
 * server reports "Success".
 */
public final class DelBoyUpdateTripOrderStatusListener implements n_2, o_2 {
    public final OfflineDelBoyUpdateTripOrderStatus service;

    public DelBoyUpdateTripOrderStatusListener(OfflineDelBoyUpdateTripOrderStatus service) {
        this.service = service;
    }

    @Override
    public final void b(Object o) {
        JSONObject responseOfflineOrder = (JSONObject) o;
        try {
            if (responseOfflineOrder.getString("Status").equals("Success")) {

                String[] param = new String[1];
                // The key comes from the response, so the listener holds no per-row state.
                param[0] = responseOfflineOrder.getString("UniqueId");

                service.dbHelper.openDatabase();
                // Delete failures are printed here; the outer catch only sees JSON read errors.
                try {
                    ((SQLiteDatabase) service.dbHelper.dataHolder).delete("offline_trip_order_status", "offline_id=?", param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void d(r_2 error) {
        // Only errors carrying error.a are saved through syncHelper; the rest are printed.
        if (error.a != null) {

            System.out.println("Error in in GodownOfflineItemReceiptService = " + error.toString());

            LogModel logModel = new LogModel();
            logModel.logFor = "Android - DeliveryBoy ";
            logModel.logClass = "Offline del boy update trip service";
            logModel.logMethod = "error";
            logModel.logData = "";
            logModel.logStatus = "";
            logModel.exception = String.valueOf(error.a.a);
            logModel.dateTime = SdkUtils.currentTimestamp();
            service.syncHelper.saveLog(logModel);


        } else {
            System.out.println(" Network response is null");
        }
    }
}
