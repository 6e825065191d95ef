package app.offline.sync;

import android.database.sqlite.SQLiteDatabase;

import app.model.LogModel;

import app.sdk.core.SdkUtils;

import com.lansabex.service.OfflineDelBoyStockTransferService;

import org.json.JSONException;
import org.json.JSONObject;

import p1.n_2;
import p1.o_2;
import p1.r_2;

/**
 * Deletes the "offline_stock_transfer" row for the service's stockTransferId once the server
 * reports "Success".
 */
public final class DelBoyStockTransferListener implements n_2, o_2 {
    public final OfflineDelBoyStockTransferService service;

    public DelBoyStockTransferListener(OfflineDelBoyStockTransferService service) {
        this.service = service;
    }

    @Override
    public final void b(Object o) {
        JSONObject responseOfflineOrder = (JSONObject) o;
        try {
            System.out.println("ResponseOfflineOrder = " + responseOfflineOrder);
            if (responseOfflineOrder.getString("Status").equals("Success")) {
                try {
                    // Open and delete share this try, so a failure in either is printed here and
                    // is neither logged nor seen by the outer catch.
                    service.dbHelper.openDatabase();
                    ((SQLiteDatabase) service.dbHelper.dataHolder).delete("offline_stock_transfer",
                            "offline_stock_transfer_id=?",
                            new String[]{String.valueOf(service.stockTransferId)});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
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
    public final void d(r_2 error) {
        // Only errors carrying error.a are saved through syncHelper; the rest are printed.
        if (error.a != null) {

            System.out.println("Error in in GodownOfflineItemReceiptService = " + error.toString());

            LogModel logModel = new LogModel();
            logModel.logFor = "Android - DeliveryBoy ";
            logModel.logClass = "Offline delivery boy stock transfer service";
            logModel.logMethod = "GetError";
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
