/*
 * Replays trip order status updates that were saved offline as JSON text. The worker reads the
 * offline_json_body column of every offline_trip_order_status row from SdsDatabase opened with 8,
 * parses each string into a JSONObject, and queues one AuthHeadersRequest per row to the
 * UpdateTripDetails endpoint, with HelperOrderDeliverUpdateListener objects receiving the replies.
 */
package com.lansabex.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import app.delivery.listeners.AuthHeadersRequest;
import app.database.SdsDatabase;
import app.offline.sync.HelperOrderDeliverUpdateListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.RequestQueue;

import session.SessionManager;
import helpers.VolleyHelper;

public class HelperOfflineOrderDeliverUpdateService extends IntentService
{
    public HelperOfflineOrderDeliverUpdateService context;
    public SdsDatabase orderDbHelper;
    public SessionManager sessionHelper;
    public SdsDatabase dbHelper;

    public HelperOfflineOrderDeliverUpdateService()
    {
        // The name passed to IntentService only labels the worker thread; here it is taken from
        // OfflineDelBoyUpdateTripOrderStatus.
        super(OfflineDelBoyUpdateTripOrderStatus.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        context = this;
        sessionHelper = new SessionManager(this);
        dbHelper = new SdsDatabase(context, 8);
        orderDbHelper = new SdsDatabase(context, 6);
        String distId = sessionHelper.getDistributorId();
        String staffRefNo = sessionHelper.getStaffRefNo();
        String authKey = sessionHelper.getToken();
        dbHelper.ensureDatabase();
        ArrayList<String> jsonBodyList = new ArrayList<>();
        Cursor cursor = null;

        try
        {
            cursor = dbHelper.db.rawQuery("select offline_json_body from offline_trip_order_status", null);
            // A failed query is printed and leaves the list empty, and the finally block still
            // closes the cursor.
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                {
                    jsonBodyList.add(cursor.getString(cursor.getColumnIndex("offline_json_body")));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        // No network check is made here; requests are queued whenever rows exist.
        if (jsonBodyList.size() > 0)
        {
            for (int i = 0; i < jsonBodyList.size(); i++)
            {
                JSONObject jsonBody = null;
                String jsonBodyString = jsonBodyList.get(i);
                try
                {
                    jsonBody = new JSONObject(jsonBodyString);
                } catch (JSONException e)
                {
                    // If a stored string is not valid JSON, jsonBody stays null and the request
                    // below is still queued with it.
                    e.printStackTrace();
                }

                SessionManager sessionHelper = new SessionManager(context);
                String authToken = sessionHelper.getToken();

                // Volley Request
                RequestQueue queue = VolleyHelper.getRequestQueue(context);
                queue.getCache().clear();
                // The listeners are built with 1 and 0, and the number 20 is passed along.
                queue.add(new AuthHeadersRequest(
                        this,
                        "https://api.delivery.example/api/Order/UpdateTripDetails/",
                        jsonBody,
                        new HelperOrderDeliverUpdateListener(this, 1),
                        new HelperOrderDeliverUpdateListener(this, 0),
                        20));
            }
        }
    }
}
