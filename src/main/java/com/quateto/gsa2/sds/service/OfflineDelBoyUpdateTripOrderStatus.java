/*
 * Replays trip order status updates that were saved offline as JSON strings. onHandleIntent
 * fetches every stored string, parses it into a request body, and queues an authenticated POST for
 * each one on a lazily created, process-wide Volley queue. The reply listener is not given the row
 * it answers. Instead, GetResponse deletes the row named by the UniqueId the server returns with a
 * Success status. Request errors are written to the log database, and rows are otherwise left in
 * place for the next run.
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
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDelBoyUpdateTripOrderStatus extends IntentService {
    public OfflineDelBoyUpdateTripOrderStatus() {
        super(OfflineDelBoyUpdateTripOrderStatus.class.getName());
    }

    SDSDelBoyDBAdapter adapter;
    Context context;
    String distributorId, staffRefNo, token;
    LogDBAdapter logDBAdapter;
    /**
     * Static and built from the application context, so the queue outlives each run of the service
     * and is shared by all of them.
     */
    private static RequestQueue requestQueue;

    @Override
    protected void onHandleIntent(Intent intent) {

        context = this;
        adapter = new SDSDelBoyDBAdapter(this);
        distributorId = new SharedValues(context).sharedPref_distributorId();
        staffRefNo = new SharedValues(context).sharedPref_StaffRefNo();
        token = new SharedValues(context).sharedPref_Token();

        logDBAdapter = new LogDBAdapter(context);

        //now post the offline data to SDS server
        ArrayList<String> arraylistoffline = adapter.fetchOfflineTripOrderStatus();
        // An empty list sends nothing. Otherwise each stored string becomes its own request,
        // queued in list order.
        if (arraylistoffline.size() > 0) {

            JSONObject jsonBody = null;
            for (int i = 0; i < arraylistoffline.size(); i++) {

                String str = arraylistoffline.get(i);

                try {
                    // If a stored string does not parse, the body is set to null and a POST is
                    // still queued for it.
                    jsonBody = new JSONObject(str);

                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonBody = null;
                }

                token = new SharedValues(context).sharedPref_Token();
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
                requestQueue.getCache().clear();
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                        (Request.Method.POST, "https://api.example/sdsAPI/Order/UpdateTripDetails/", jsonBody,
                                new GetResponse(), new GetError()) {
                            @Override
                            public Map<String, String> getHeaders() {
                                HashMap<String, String> headers = new HashMap<String, String>();
                                // Read when Volley sends the request, so a token refreshed after
                                // queuing is still used.
                                headers.put("Authorization", "Bearer " + new SharedValues(context).sharedPref_Token());
                                return headers;
                            }
                        };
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
            logModel.setLogClass("Offline del boy update trip service");
            logModel.setLog_method("error");
            logModel.setLog_data("");
            logModel.setLog_status("");
            // Logs the HTTP status code when a response came back (for example 401), otherwise the
            // error's text.
            logModel.setException(error.networkResponse != null
                    ? String.valueOf(error.networkResponse.statusCode) : error.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    class GetResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {

            try {
                // The reply must carry UniqueId because this listener holds no id of its own. A
                // Success reply without it throws, the error is only printed, and the row stays
                // stored.
                if (response.getString("Status").equals("Success")) {
                    String UniqueId = response.getString("UniqueId");
                    adapter.deleteOfflineTripOrderStatus(UniqueId);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
