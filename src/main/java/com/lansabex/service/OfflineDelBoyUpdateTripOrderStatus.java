/*
 * Resends trip order status updates stored offline. It reads the saved JSON body from every row of
 * offline_trip_order_status, parses each body, and queues it as an authenticated request to the
 * trip-details update endpoint on the shared Volley queue. Each request gets a new
 * DelBoyUpdateTripOrderStatusListener as both its success and its error callback. The service only
 * reads and sends; nothing here removes a row after it is queued.
 */
package com.lansabex.service;

import app.delivery.DeliveryDatabase;
import app.delivery.listeners.AuthHeadersRequest;
import app.database.SdsDatabase;
import app.offline.sync.DelBoyUpdateTripOrderStatusListener;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.RequestQueue;

import session.SessionManager;
import helpers.VolleyHelper;

/**
 * As an IntentService, onHandleIntent runs on a background worker thread and handles queued
 * intents one at a time, so the database read and request building stay off the main thread.
 */
public class OfflineDelBoyUpdateTripOrderStatus extends IntentService {

    public OfflineDelBoyUpdateTripOrderStatus() {
        super(OfflineDelBoyUpdateTripOrderStatus.class.getName());
    }

    public OfflineDelBoyUpdateTripOrderStatus service;

    public DeliveryDatabase dbHelper;
    public SdsDatabase syncHelper;

    @Override
    public final void onHandleIntent(Intent intent) {
        service = this;
        dbHelper = new DeliveryDatabase(service);
        new SessionManager(service).getDistributorId();
        new SessionManager(service).getStaffRefNo();
        new SessionManager(service).getToken();
        syncHelper = new SdsDatabase(service, 6);
        dbHelper.openDatabase();

        ArrayList<String> stockTransferRawList = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = dbHelper.dataHolder.rawQuery(
                    "select offline_json_body from offline_trip_order_status", null);

            // The count check skips the loop for an empty table, because the do-while would
            // otherwise read a row before confirming that one exists.
            if (cursor != null
                    && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    stockTransferRawList.add(cursor.getString(cursor.getColumnIndex("offline_json_body")));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (stockTransferRawList.size() > 0) {
            // Requests are queued in the order the query returned the rows, but Volley may
            // complete them in any order.
            for (int i = 0; i < stockTransferRawList.size(); i++) {
                String stBody = stockTransferRawList.get(i);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(stBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new SessionManager(service).getToken();
                RequestQueue queue = VolleyHelper.getRequestQueue(service);
                // Clearing the cache before each add means no cached response is served for these
                // requests.
                queue.getCache().clear();
                queue.add(new AuthHeadersRequest(service, "https://orders.example/api/Order/UpdateTripDetails/",
                        jsonObject, new DelBoyUpdateTripOrderStatusListener(service), new DelBoyUpdateTripOrderStatusListener(service), 24));
            }
        }

    }

}
