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
import com.quateto.gsa2.sds.database.SDSHelperDatabaseAdapter;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts trip order status updates stored offline as JSON strings, one request per string, and
 * deletes each after a successful reply.
 */
public class HelperOfflineOrderDeliverUpdateService extends IntentService {
    Context context;
    SharedValues sharedValues;
    SDSHelperDatabaseAdapter databaseAdapter;
    LogDBAdapter logDBAdapter;
    String token, distributorId, staffRefNo;
    private static RequestQueue sharedRequestQueue;

    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    public HelperOfflineOrderDeliverUpdateService() {
        super(OfflineDelBoyUpdateTripOrderStatus.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        context = this;
        sharedValues = new SharedValues(context);
        databaseAdapter = new SDSHelperDatabaseAdapter(context);
        logDBAdapter = new LogDBAdapter(context);

        distributorId = sharedValues.sharedPref_distributorId();
        staffRefNo = sharedValues.sharedPref_StaffRefNo();
        token = sharedValues.sharedPref_Token();

        ArrayList<String> arrayList_orderUpdateStatus;
        arrayList_orderUpdateStatus = databaseAdapter.fetchOfflineTripOrderStatus();
        // No stored updates means no requests. Unlike the other upload services, there is no
        // network check, so offline failures end in GetError.
        if (arrayList_orderUpdateStatus.size() > 0) {
            for (int i = 0; i < arrayList_orderUpdateStatus.size(); i++) {

                String jsonString = arrayList_orderUpdateStatus.get(i);
                JSONObject jsonObject = null;

                try {
                    // A string that fails to parse is only printed, and jsonObject stays null for
                    // this row.
                    jsonObject = new JSONObject(jsonString);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SharedValues sharedValues = new SharedValues(context);
                token = sharedValues.sharedPref_Token();

                RequestQueue requestQueue = getRequestQueue(context);
                requestQueue.getCache().clear();

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://service.example/api/Order/UpdateTripDetails/", jsonObject, new GetResponse(), new GetError()) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        // The token is read from shared preferences each time the headers are
                        // built, so a token refreshed after queuing is used.
                        params.put("Authorization", "Bearer " + new SharedValues(HelperOfflineOrderDeliverUpdateService.this.context).sharedPref_Token());
                        return params;
                    }
                };
                requestQueue.add(jsonObjectRequest);
            }
        }
    }

    private class GetResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject jsonObject) {
            try {
                // The local row is found by the UniqueId in the reply, which must match the id it
                // was stored under.
                if (jsonObject.getString("Status").equals("Success")) {
                    String uniqueId = jsonObject.getString("UniqueId");
                    databaseAdapter.deleteOfflineTripOrderStatus(uniqueId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only logged; the stored update is not removed and is retried on the next run.
     */
    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            System.out.println("Error in in HelperOfflineOrderDeliverUpdateService = " + error.toString());
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper ");
            logModel.setLogClass("Offline del boy update trip service");
            logModel.setLog_method("onErrorResponse");
            logModel.setLog_data("");
            logModel.setLog_status("");
            // timeouts and connection failures carry no network response
            logModel.setException(error.networkResponse != null
                    ? String.valueOf(error.networkResponse.statusCode) : error.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logDBAdapter.insertLogDetails(logModel);
        }
    }

}
