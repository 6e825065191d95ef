/*
 * Uploads stock allotment accept decisions that the delivery boy saved while offline. The worker
 * opens DeliveryDatabase, reads every offline_accepted_stock row into DeliveryBoyAcceptStockModel
 * objects, and queues one AuthHeadersRequest per row to the AcceptStock endpoint, with
 * DelBoyAcceptStockListener handling the reply. Distributor id and staff reference come from the
 * session, not from the stored row.
 */
package com.lansabex.service;

import app.delivery.DeliveryDatabase;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import app.delivery.listeners.AuthHeadersRequest;
import app.database.SdsDatabase;
import app.model.DeliveryBoyAcceptStockModel;
import app.offline.sync.DelBoyAcceptStockListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.RequestQueue;

import session.SessionManager;
import helpers.VolleyHelper;

public class OfflineDelBoyAcceptStockService extends IntentService
{
    public OfflineDelBoyAcceptStockService context;
    public DeliveryDatabase dbHelper;
    public String distId;
    public String staffRefNo;
    /**
     * Overwritten for each row, so after the loop it holds the last row's allotment id.
     */
    public String allotmentId;
    public SdsDatabase apiHelper;

    public OfflineDelBoyAcceptStockService()
    {
        super(OfflineDelBoyAcceptStockService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        context = this;
        dbHelper = new DeliveryDatabase(this);
        SessionManager sessionManager = new SessionManager(context);
        distId = sessionManager.getDistributorId();
        staffRefNo = sessionManager.getStaffRefNo();
        String authKey = sessionManager.getToken();
        apiHelper = new SdsDatabase(context, 6);
        // openDatabase must run before dataHolder is queried below.
        dbHelper.openDatabase();
        ArrayList<DeliveryBoyAcceptStockModel> arrListAcceptedStock = new ArrayList<>();

        Cursor cursor = null;
        try
        {
            cursor = dbHelper.dataHolder.rawQuery("select *  from offline_accepted_stock", null);
            // A failed query is printed and leaves the list empty; the finally block still closes
            // the cursor.
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                {
                    DeliveryBoyAcceptStockModel stockItem = new DeliveryBoyAcceptStockModel();
                    stockItem.setAllotmentId(cursor.getString(cursor.getColumnIndex("allotment_id")));
                    stockItem.setDeliveryBoyId(cursor.getString(cursor.getColumnIndex("delivery_boy_id")));
                    stockItem.setIsAccepted(cursor.getString(cursor.getColumnIndex("is_accepted")));
                    stockItem.setDistId(cursor.getString(cursor.getColumnIndex("dist_id")));
                    arrListAcceptedStock.add(stockItem);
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

        // No network check is made here; each stored row is queued as a request whenever rows
        // exist.
        if (arrListAcceptedStock.size() > 0)
        {
            for (DeliveryBoyAcceptStockModel stockItem : arrListAcceptedStock)
            {
                allotmentId = stockItem.getAllotmentId();

                // prepare json body
                JSONObject jsonObject = new JSONObject();
                try
                {
                    // Only allotment_id and is_accepted are taken from the row; the stored
                    // delivery_boy_id and dist_id are not sent.
                    jsonObject.put("StaffRefNo", staffRefNo);
                    jsonObject.put("DistId", distId);
                    jsonObject.put("StockAltId", allotmentId);
                    // The cast selects the put(String, Object) overload, and Android's JSONObject
                    // removes the key when the value is null, so the body carries no Remark field.
                    jsonObject.put("Remark", (Object) null);
                    jsonObject.put("IsAccepted", stockItem.getIsAccepted());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // Volley Request
                RequestQueue queue = VolleyHelper.getRequestQueue(context);
                queue.getCache().clear();
                // The same listener class is given for both reply paths, and the number 22 is
                // passed along.
                queue.add(new AuthHeadersRequest(
                        this,
                        "https://api.delivery.example/api/StockAllotment/AcceptStock/",
                        jsonObject,
                        new DelBoyAcceptStockListener(this),
                        new DelBoyAcceptStockListener(this),
                        22));
            }
        }

    }

}
