/*
 * Resends stock transfers saved while offline. It loads every row of offline_stock_transfer into
 * StockTransferRow objects, wraps each row's stored item and detail strings in a JSON body under
 * TransItems and StockTransDetails, and queues one authenticated request per row on the shared
 * Volley queue. Each request gets a new DelBoyStockTransferListener, given this service, as both
 * its success and its error callback. The service only reads and sends; nothing here removes a row
 * once it is queued.
 */
package com.lansabex.service;

import app.delivery.DeliveryDatabase;
import app.delivery.listeners.AuthHeadersRequest;
import app.database.SdsDatabase;
import app.model.StockTransferRow;
import app.offline.sync.DelBoyStockTransferListener;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.RequestQueue;

import session.SessionManager;
import helpers.VolleyHelper;

public class OfflineDelBoyStockTransferService extends IntentService {

    public OfflineDelBoyStockTransferService() {
        super(OfflineDelBoyStockTransferService.class.getName());
    }

    public OfflineDelBoyStockTransferService service;

    public DeliveryDatabase dbHelper;
    public SdsDatabase syncHelper;

    /**
     * After the loop this holds the id of the last row queued.
     */
    public String stockTransferId;

    @Override
    public final void onHandleIntent(Intent intent) {
        service = this;
        dbHelper = new DeliveryDatabase(service);
        new SessionManager(service).getDistributorId();
        new SessionManager(service).getStaffRefNo();
        new SessionManager(service).getToken();
        syncHelper = new SdsDatabase(service, 6);
        // The database is opened before the query below reads through dbHelper.dataHolder.
        dbHelper.openDatabase();

        ArrayList<StockTransferRow> stockTransferRawList = new ArrayList<StockTransferRow>();

        Cursor cursor = null;
        try {
            // The query has no filter, so every stored transfer is sent each time the service
            // runs.
            cursor = dbHelper.dataHolder.rawQuery(
                    "select *  from offline_stock_transfer", null);

            if (cursor != null
                    && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // If reading a row throws, for example on a missing column, the catch below keeps
                // the rows read so far, and those rows are still sent.
                do {
                    StockTransferRow sfTblRow = new StockTransferRow();
                    sfTblRow.id = cursor.getString(cursor.getColumnIndex("offline_stock_transfer_id"));
                    sfTblRow.items = cursor.getString(cursor.getColumnIndex("offline_stock_transfer_item_string"));
                    sfTblRow.details = cursor.getString(cursor.getColumnIndex("offline_stock_transfer_details_string"));
                    stockTransferRawList.add(sfTblRow);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally frees the cursor whether or not reading failed.
            if (cursor != null) {
                cursor.close();
            }
        }

        if (stockTransferRawList.size() > 0) {
            for (StockTransferRow stBody : stockTransferRawList) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // org.json drops a key whose value is null, so a row with a null items or
                    // details string gives a body without that key.
                    jsonObject.put("TransItems", stBody.items);
                    jsonObject.put("StockTransDetails", stBody.details);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reassigned for each row; each listener keeps the id of the row it is made for.
                stockTransferId = stBody.id;
                RequestQueue queue = VolleyHelper.getRequestQueue(service);
                // The shared queue's cache is cleared before each add, so it is cleared once for
                // every row.
                queue.getCache().clear();
                queue.add(new AuthHeadersRequest(service, "https://orders.example/api/StockTransfer/AddStockTrans",
                        jsonObject, new DelBoyStockTransferListener(service), new DelBoyStockTransferListener(service), 23));
            }
        }
    }

}
