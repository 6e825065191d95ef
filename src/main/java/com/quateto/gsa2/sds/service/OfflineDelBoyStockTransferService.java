/*
 * Sends stock transfers that a delivery boy recorded offline to the server. onHandleIntent loads
 * the stored transfers, puts each one's item and detail strings into a JSON body, and queues an
 * authenticated POST per transfer on one process-wide Volley queue. Each request gets its own
 * GetResponse holding the transfer id, and that listener deletes the transfer locally once the
 * server replies Success. Transfers that get any other reply stay stored for the next run. Request
 * errors, and JSON errors while reading a reply, are written to the log database.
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
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.models.StockTransferOfflineModel;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDelBoyStockTransferService extends IntentService {
    public OfflineDelBoyStockTransferService() {
        super(OfflineDelBoyStockTransferService.class.getName());
    }

    Context context;

    SDSDelBoyDBAdapter adapter;
    LogDBAdapter logDBAdapter;
    String distributorId, staffRefNo, token;
    String strStockTransferId;

    // One queue serves every transfer for the life of the process.
    private static RequestQueue sharedRequestQueue;

    /**
     * Synchronized so that two callers cannot both see null and build separate queues. The
     * application context keeps the queue from holding on to a service that has finished.
     */
    private static synchronized RequestQueue getSharedRequestQueue(Context ctx) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        context = this;
        adapter = new SDSDelBoyDBAdapter(this);
        distributorId = new SharedValues(context).sharedPref_distributorId();
        staffRefNo = new SharedValues(context).sharedPref_StaffRefNo();
        token = new SharedValues(context).sharedPref_Token();
        logDBAdapter = new LogDBAdapter(context);

        // Every pending transfer is sent in this single pass. An empty list sends nothing.
        ArrayList<StockTransferOfflineModel> allStockTransferDetails = adapter.getStockTransferDetOffline();

        if (allStockTransferDetails.size() > 0) {
            for (StockTransferOfflineModel stockTransferModel : allStockTransferDetails
            ) {
                JSONObject jsonBody = new JSONObject();
                try {
                    // A JSONException while building the body is only printed, and the request
                    // still goes out with the keys that were put.
                    jsonBody.put("TransItems", stockTransferModel.getOfflineStockTransItemString());
                    jsonBody.put("StockTransDetails", stockTransferModel.getOfflineStockTransDetailsString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Passed into this request's GetResponse below. The field itself ends up holding
                // only the last transfer's id.
                strStockTransferId = stockTransferModel.getOfflineStockTransId();

                RequestQueue requestQueue = getSharedRequestQueue(context);
                requestQueue.getCache().clear();
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                        (Request.Method.POST, "https://api.example/sdsAPI/StockTransfer/AddStockTrans", jsonBody,
                                new GetResponse(strStockTransferId), new GetError()) {
                            @Override
                            public Map<String, String> getHeaders() {
                                HashMap<String, String> headers = new HashMap<String, String>();
                                headers.put("Authorization", "Bearer " + new SharedValues(context).sharedPref_Token());
                                return headers;
                            }
                        };
                // Adding only schedules the request. Replies come back on the main thread,
                // possibly after onHandleIntent has already returned.
                requestQueue.add(jsonObjectRequest);

            }


        }

    }

    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {

            System.out.println("Error in in GodownOfflineItemReceiptService = " + error.toString());

            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - DeliveryBoy ");
            logModel.setLogClass("Offline delivery boy stock transfer service");
            logModel.setLog_method("GetError");
            logModel.setLog_data("");
            logModel.setLog_status("");
            // Logs the HTTP status code if a response arrived (for example 404), otherwise the
            // error's text.
            logModel.setException(error.networkResponse != null
                    ? String.valueOf(error.networkResponse.statusCode) : error.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    public class GetResponse implements Response.Listener<JSONObject> {

        // transfer this response belongs to; the shared field moves on while requests are pending
        private final String stockTransferId;

        public GetResponse(String stockTransferId) {
            this.stockTransferId = stockTransferId;
        }

        @Override
        public void onResponse(JSONObject response) {

            try {
                System.out.println("ResponseOfflineOrder = " + response);

                // Only an exact, case-sensitive Success deletes the transfer. Any other status
                // leaves it stored and logs nothing.
                if (response.getString("Status").equals("Success")) {
                    adapter.deleteOfflineStockTransferDetails(stockTransferId);
                }

            } catch (JSONException e) {
                e.printStackTrace();

                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - DeliveryBoy ");
                logModel.setLogClass("Offline delivery boy stock transfer service");
                logModel.setLog_method("GetResponse");
                logModel.setLog_data("");
                logModel.setLog_status("");
                logModel.setException(e.toString());
                logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

}
