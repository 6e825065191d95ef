/*
 * Sends accept or cancel decisions on godown stock transfers that were stored locally to the
 * server. An IntentService worker reads every row of sds_godown_stock_accept_cancel into
 * NdStockAcceptCancelModel objects, then, if the network is available, queues one
 * AuthHeadersRequest per row to the LanteLorAcceptStock endpoint. Replies go to
 * GodownStockAcceptCancelListener objects; this class does not change the table itself.
 */
package com.lansabex.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import network.NetworkUtils;

import app.delivery.listeners.AuthHeadersRequest;
import app.database.SdsDatabase;
import app.model.NdStockAcceptCancelModel;
import app.offline.sync.GodownStockAcceptCancelListener;

import java.util.ArrayList;

import org.json.JSONObject;

import com.android.volley.RequestQueue;

import session.SessionManager;
import helpers.VolleyHelper;

public class GodownOfflineAcceptCancelStockService extends IntentService
{
    /**
     * dbHelper, opened with 7, holds the offline table read here.
     */
    public SdsDatabase dbHelper = null;
    public SdsDatabase offlineDbHelper = null;
    /**
     * Replaced with a freshly loaded list on every intent, so it reflects the table at that
     * moment.
     */
    public ArrayList<NdStockAcceptCancelModel> acceptedStocks = new ArrayList<>();
    public GodownOfflineAcceptCancelStockService context;
    public SessionManager sessionHelper;

    public GodownOfflineAcceptCancelStockService()
    {
        super(GodownOfflineAcceptCancelStockService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        context = this;
        // ensureDatabase is called before the raw query, which runs against dbHelper.db.
        dbHelper = new SdsDatabase(this, 7); // create database object
        //Session
        sessionHelper = new SessionManager(context);
        offlineDbHelper = new SdsDatabase(context, 6);
        dbHelper.ensureDatabase();

        // Load stock & cancelled stock list from database
        ArrayList<NdStockAcceptCancelModel> arrListAcceptedStock = new ArrayList<>();
        Cursor cursor = dbHelper.db.rawQuery("select *  from sds_godown_stock_accept_cancel", null);
        // An empty table leaves the list empty, and then no request is made.
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            do
            {
                NdStockAcceptCancelModel stockItem = new NdStockAcceptCancelModel();
                // The row's id column is kept in Reserved1 and later sent as AcceptStockId;
                // godown_keeper_id travels as LanteLorId and is sent as LantelorId.
                stockItem.setReserved1(cursor.getString(cursor.getColumnIndex("id")));
                stockItem.setStockTransferId(cursor.getString(cursor.getColumnIndex("stock_transfer_id")));
                stockItem.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                stockItem.setLanteLorId(cursor.getString(cursor.getColumnIndex("godown_keeper_id")));
                stockItem.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                stockItem.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                arrListAcceptedStock.add(stockItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        acceptedStocks = arrListAcceptedStock;

        System.out.println("arrListAcceptedStock@@@ " + acceptedStocks);

        // Offline, the rows are simply left for a later run; nothing is queued or retried here.
        if (acceptedStocks.size() >= 1)
        {
            // Check if the network is available or not.
            if (NetworkUtils.isNetworkAvailable(context))
            {
                for (int i = 0; i < acceptedStocks.size(); i++)
                {
                    RequestQueue queue = VolleyHelper.getRequestQueue(context);
                    queue.getCache().clear();

                    JSONObject jsonObject = null;
                    try
                    {
                        jsonObject = new JSONObject();
                        jsonObject.put("DistId", acceptedStocks.get(i).getDistributorId());
                        jsonObject.put("LantelorId", acceptedStocks.get(i).getLanteLorId());
                        jsonObject.put("StockAllotmentId", acceptedStocks.get(i).getStockTransferId());
                        jsonObject.put("Status", acceptedStocks.get(i).getStatus());
                        jsonObject.put("Remark", acceptedStocks.get(i).getRemark());
                        jsonObject.put("AcceptStockId", acceptedStocks.get(i).getReserved1());
                    } catch (Exception e)
                    {
                        // A failed put is only printed; the request is still queued with whatever
                        // the body holds.
                        e.printStackTrace();
                    }
                    // Each row gets its own request; GodownStockAcceptCancelListener objects are
                    // built with 1 and 0, and the number 19 is passed along.
                    queue.add(new AuthHeadersRequest(
                            context,
                            "https://api.delivery.example/api/StockTransfer/LanteLorAcceptStock",
                            jsonObject,
                            new GodownStockAcceptCancelListener(context, 1),
                            new GodownStockAcceptCancelListener(context, 0),
                            19));
                }
            }
        }
    }
}
