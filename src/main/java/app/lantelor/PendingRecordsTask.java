/*
 * Runs off the main thread and checks for local work left from offline use, starting a service for
 * each kind found. When the network is up, it counts rows in three DeliveryDatabase tables (trip
 * order status updates, stock transfers and accepted stock) and starts the matching service for
 * each non-empty table. If the SaveLogsFlags preference is YES, it also starts
 * BaseOfflineIntentService once the log table holds more than 50 rows. It reads the fragment's
 * database, logger, activity and ids, so it must run after onCreateView sets them.
 */
package app.lantelor;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import app.model.LogModel;
import app.offline.sync.BaseOfflineIntentService;

import com.lansabex.service.OfflineDelBoyAcceptStockService;
import com.lansabex.service.OfflineDelBoyStockTransferService;
import com.lansabex.service.OfflineDelBoyUpdateTripOrderStatus;

import session.SessionManager;
import network.NetworkUtils;

import java.util.Calendar;
import java.util.Date;

public final class PendingRecordsTask extends AsyncTask<Void, Void, Void> {
    public final DeliveryBoyDashboardFragment fragment;

    public PendingRecordsTask(DeliveryBoyDashboardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final Void doInBackground(Void... unused) {
        DeliveryBoyDashboardFragment fragment = this.fragment;
        // Offline, the task does nothing and returns; it is not rescheduled here.
        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            try {
                fragment.database.openDatabase();
                long pendingUpdateCount = DatabaseUtils.queryNumEntries(fragment.database.dataHolder, "offline_trip_order_status");
                // The long count becomes an int through its string form, so 3 rows give 3 and
                // start the service. A count above Integer.MAX_VALUE throws NumberFormatException,
                // which the catch below handles.
                if (Integer.parseInt(String.valueOf(pendingUpdateCount)) > 0) {
                    fragment.activity.startService(new Intent(fragment.activity, (OfflineDelBoyUpdateTripOrderStatus.class)));
                }

                fragment.database.openDatabase();
                long pendingStockTransferCount = DatabaseUtils.queryNumEntries(fragment.database.dataHolder, "offline_stock_transfer");
                if (Integer.parseInt(String.valueOf(pendingStockTransferCount)) > 0) {
                    fragment.getActivity().startService(new Intent(fragment.getActivity(), OfflineDelBoyStockTransferService.class));
                }

                fragment.database.openDatabase();
                long pendingStockAcceptanceCount = DatabaseUtils.queryNumEntries(fragment.database.dataHolder, "offline_accepted_stock");
                if (Integer.parseInt(String.valueOf(pendingStockAcceptanceCount)) > 0) {
                    fragment.getActivity().startService(new Intent(fragment.getActivity(), OfflineDelBoyAcceptStockService.class));
                }

                // The flag defaults to "No"; the check ignores case, so "yes" also enables the log
                // service.
                String saveLogsFlag = SessionManager.context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).getString("SaveLogsFlags", "No");
                if (saveLogsFlag.equalsIgnoreCase("YES")) {
                    fragment.logger.ensureDatabase();
                    long logCount = DatabaseUtils.queryNumEntries(fragment.logger.db, "LogAnalyticsDB");
                    // The check is strictly greater than 50: 51 log rows start the service, 50 do
                    // not.
                    if (logCount > 50) {
                        fragment.activity.startService(new Intent(fragment.activity, BaseOfflineIntentService.class));
                    }
                }
            } catch (Exception exception) {
                // Any failure skips the remaining checks. The distributor id is stored in logData,
                // not in distributorId as in the fragment's own logs.
                exception.printStackTrace();
                Date timestamp = Calendar.getInstance().getTime();
                LogModel logModel = new LogModel();
                logModel.logFor = "Android - DeliveryBoy ";
                logModel.logClass = "Delivery Boy Dashboard Fragment";
                logModel.logMethod = "PendingRecordsAsyncTask - doInbg";
                logModel.staffRefNo = fragment.staffRefNo;
                logModel.logData = fragment.distributorId;
                logModel.dateTime = String.valueOf(timestamp);
                logModel.exception = exception.toString();
                fragment.logger.saveLog(logModel);
            }
        }
        return null;
    }
}
