/*
 * Uploads stock allotments that a delivery boy accepted or rejected while offline. Each time the
 * service is started, onHandleIntent reads the staff and distributor ids from shared preferences.
 * It then calls postDataToServer, which loads every pending record from the local database and
 * queues one authenticated JSON POST per record on a process-wide Volley queue. Replies arrive
 * later through GetResponse, which deletes the matching local record when the server reports
 * Success, or through GetError. Non-success replies and request errors are written to the log
 * database, and their records stay stored for the next run.
 */
package com.quateto.gsa2.sds.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSDelBoyDBAdapter;
import com.quateto.gsa2.sds.models.DeliveryBoyAcceptStockModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDelBoyAcceptStockService extends IntentService {

    public OfflineDelBoyAcceptStockService() {
        super(OfflineDelBoyAcceptStockService.class.getName());
    }

    Context context;

    String distributorId, staffRefNo, token;
    SDSDelBoyDBAdapter adapter;
    LogDBAdapter logDBAdapter;
    String stockAllotmentId;
    /**
     * Static so that one queue, built lazily from the application context, is reused across runs
     * of the service instead of being tied to a single service instance.
     */
    private static RequestQueue requestQueue;

    @Override
    protected void onHandleIntent(Intent intent) {

        // These fields are set again on every intent because the callbacks below read adapter and
        // logDBAdapter after this method has returned.
        context = this;
        adapter = new SDSDelBoyDBAdapter(this);
        distributorId = new SharedValues(context).sharedPref_distributorId();
        staffRefNo = new SharedValues(context).sharedPref_StaffRefNo();
        token = new SharedValues(context).sharedPref_Token();
        logDBAdapter = new LogDBAdapter(context);

        postDataToServer();
    }

    /**
     * Runs on the IntentService worker thread and only enqueues requests. It returns before any
     * reply arrives, so a record is removed only later by its own GetResponse. An empty list sends
     * nothing.
     */
    public void postDataToServer() {

        ArrayList<DeliveryBoyAcceptStockModel> offlineAcceptedStock = adapter.getOfflineAcceptedStock();

        if (offlineAcceptedStock.size() > 0) {

            for (DeliveryBoyAcceptStockModel deliveryBoyAcceptStockModel : offlineAcceptedStock) {

                stockAllotmentId = deliveryBoyAcceptStockModel.getAllotmentId();

                // A JSONException here is only printed, and the request is still sent with
                // whatever keys were put before the failure.
                JSONObject jsonBody = new JSONObject();
                try {
                    jsonBody.put("StaffRefNo", staffRefNo);
                    jsonBody.put("DistId", distributorId);
                    jsonBody.put("StockAltId", stockAllotmentId);
                    jsonBody.put("Remark", deliveryBoyAcceptStockModel.getRemark());
                    jsonBody.put("IsAccepted", deliveryBoyAcceptStockModel.getIsAccepted());
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
                // Empties the shared queue's response cache before each request is added.
                requestQueue.getCache().clear();
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                        (Request.Method.POST, "https://api.example/sdsAPI/StockAllotment/AcceptStock/", jsonBody,
                                new GetResponse(stockAllotmentId), new GetError()) {
                            @Override
                            public Map<String, String> getHeaders() {
                                HashMap<String, String> headers = new HashMap<String, String>();
                                headers.put("Authorization", "Bearer " + new SharedValues(context).sharedPref_Token());
                                return headers;
                            }
                        };
                requestQueue.add(jsonObjectRequest);

            }


        }


    }

    /**
     * A new instance is made for each request, so each reply is matched to the allotment it was
     * sent for.
     */
    class GetResponse implements Response.Listener<JSONObject> {

        // allotment this response belongs to; the shared field moves on while requests are pending
        private final String allotmentId;

        GetResponse(String allotmentId) {
            this.allotmentId = allotmentId;
        }

        @Override
        public void onResponse(JSONObject response) {

            try {
                // If the reply has no Status key, or a non-success reply has no ExMsg, this
                // throws. The catch only prints the error, so nothing is logged and the record is
                // kept for a later run.
                if (response.getString("Status").equals("Success")) {
                    // Deleting the record on Success is what stops it from being sent again on the
                    // next run.
                    adapter.deleteOfflineStockRecord(allotmentId.toString());

                } else {

                    // Any other status keeps the local record and logs the server's ExMsg.
                    LogModel logModel = new LogModel();
                    logModel.setLogFor("Android - DeliveryBoy ");
                    logModel.setLogClass("Offline delivery boy accepyt stock service");
                    logModel.setLog_method("error");
                    logModel.setLog_data("");
                    logModel.setLog_status("");
                    logModel.setException(response.getString("ExMsg"));
                    logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                    logDBAdapter.insertLogDetails(logModel);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            System.out.println("Error in in GodownOfflineItemReceiptService = " + error.toString());

            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - DeliveryBoy ");
            logModel.setLogClass("Offline delivery boy accepyt stock service");
            logModel.setLog_method("error");
            logModel.setLog_data("");
            logModel.setLog_status("");
            // Logs the HTTP status code when the server answered, for example 500. When there was
            // no network response, such as on a timeout, it logs the error's own text.
            logModel.setException(error.networkResponse != null
                    ? String.valueOf(error.networkResponse.statusCode) : error.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);


        }
    }

}
