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
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.models.StockAcceptCancelModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads locally stored stock accept/cancel rows, one POST per row, and deletes a row only after
 * the server reports success.
 */
public class GodownOfflineAcceptCancelStockService extends IntentService {

    Context context;
    SDSGodownDatabaseAdapter databaseAdapter;
    ArrayList<StockAcceptCancelModel> arrListAcceptedStock;
    SharedValues sharedValues;
    LogDBAdapter logDBAdapter;
    private static RequestQueue requestQueue;

    public GodownOfflineAcceptCancelStockService() {
        super(GodownOfflineAcceptCancelStockService.class.getName());
        this.arrListAcceptedStock = new ArrayList<>();
        databaseAdapter = null;
        logDBAdapter = null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.context = this;
        databaseAdapter = new SDSGodownDatabaseAdapter(this);
        sharedValues = new SharedValues(context);
        logDBAdapter = new LogDBAdapter(this.context);

        // Pending rows are read fresh from the local database on every start.
        arrListAcceptedStock = databaseAdapter.getAcceptedList();
        System.out.println("arrListAcceptedStock@@@ " + arrListAcceptedStock);
        acceptedStock();
    }

    private void acceptedStock() {
        // With an empty list or no network nothing is sent, and the rows stay for the next run.
        if (arrListAcceptedStock.size() >= 1) {
            if (Constant.isNetworkAvailable(context)) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
                RequestQueue rq = requestQueue;
                rq.getCache().clear();
                for (int i = 0; i < arrListAcceptedStock.size(); i++) {
                    // Requests finish after this method returns, so only the listeners below
                    // remove rows.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject();

                        jsonObject.put("DistId", arrListAcceptedStock.get(i).getDistributorId());
                        jsonObject.put("LantelorId", arrListAcceptedStock.get(i).getLanteLorId());
                        jsonObject.put("StockAllotmentId", arrListAcceptedStock.get(i).getStockTransferId());
                        jsonObject.put("Status", arrListAcceptedStock.get(i).getStatus());
                        jsonObject.put("Remark", arrListAcceptedStock.get(i).getRemark());
                        jsonObject.put("AcceptStockId", arrListAcceptedStock.get(i).getAcceptedStockId());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://service.example/api/StockTransfer/LanteLorAcceptStock", jsonObject, new GetResponse(), new GetError()) {
                        @Override
                        public Map<String, String> getHeaders() {

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                            return params;
                        }
                    };
                    rq.add(jsonObjectRequest);
                }
            }
        }
    }

    private class GetResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            System.out.println("StockAccceptCancelRes = " + response);
            try {
                // The row to delete comes from the AcceptStockId in the reply, so the server must
                // echo the id that was sent. A missing Status or AcceptStockId throws, is caught,
                // and leaves the row for a later run.
                if (response.getString("Status").equals("Success")) {
                    String acceptStockId = response.getString("AcceptStockId");
                    databaseAdapter.deleteStockAcceptCancel(acceptStockId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures are only written to the local log table; the stock row is kept and sent again on
     * the next run.
     */
    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            System.out.println("Error in in GodownOfflineAcceptCancelStockService = " + error.toString());
            LogModel log = new LogModel();
            log.setLogFor("Android - Godown Keeper");
            log.setLogClass("GodownOfflineAcceptCancelStockService");
            log.setLog_method("Upload offline accepted stock data");
            log.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            log.setDistributorId(sharedValues.sharedPref_distributorId());
            log.setLog_data("");
            log.setDateTime(Constant.getTodaysDate());
            // timeouts and connection failures carry no network response
            log.setException(error.networkResponse != null
                    ? String.valueOf(error.networkResponse.statusCode) : error.toString());
            log.setLogId("0");
            logDBAdapter.insertLogDetails(log);
        }
    }
}
