/*
 * Drains a local log table to a remote endpoint, sending at most 50 rows per request.
 * onHandleIntent runs on the IntentService worker thread: it sets up preferences, the database
 * adapter and a timestamp, then calls uploadLogs synchronously. For each batch the worker blocks
 * on a CountDownLatch until GetResponse or GetError releases it, so only one request is in flight
 * at a time. Rows are deleted, and the loop goes on, only after a "Success" reply. Any other
 * outcome ends the run with the remaining rows kept for a later start.
 */
package com.quateto.gsa2.sds.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.models.LogModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogService extends IntentService {
    LogDBAdapter logDBAdapter;
    ArrayList<LogModel> logList;

    JSONArray jsonArrayLogAnalytics;

    JSONObject jsonObject;
    String strlogAnalyTics;

    String currentDateandTime;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor edit;
    Context context;
    /**
     * A new latch with count 1 is made for each batch; whichever listener runs releases it.
     */
    CountDownLatch batchDone;
    /**
     * Set by GetResponse and read by the worker after await returns; the latch's countDown/await
     * pair makes the write visible to the worker.
     */
    boolean batchUploaded;

    public LogService() {
        super(LogService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        edit = sharedPreferences.edit();
        context = this;
        logDBAdapter = new LogDBAdapter(this);
        // The pattern gives month, day, hour, minute, second and milliseconds in that order, with
        // no separators.
        SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmssSS");
        //get current date time with Date()
        Date date = new Date();
        currentDateandTime = sdf.format(date);

        uploadLogs();

    }

    private void uploadLogs() {

        // The loop ends once the table is empty or a batch is not confirmed. Rows are removed only
        // by GetResponse after a "Success" reply; each pass waits for the reply before continuing.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        while (logDBAdapter.getRowCount() > 0) {
            // The whole table is reloaded on each pass, but only its first 50 rows are sent.
            logList = logDBAdapter.getLogDetails();
            batchUploaded = false;
            jsonArrayLogAnalytics = new JSONArray();
            // For example, with 120 rows the passes send 50, then 50, then the last 20 through the
            // else branch, provided each reply is "Success".
            if (logList.size() > 50) {
                for (int i = 0; i < 50; i++) {
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("LogID", logList.get(i).getLogId());
                        jsonObject.put("DistId", logList.get(i).getDistributorId());
                        jsonObject.put("GId", logList.get(i).getStaffRefNo());
                        // Both GId and DId carry the staff reference number, and LData joins the
                        // class and method as "class / method".
                        jsonObject.put("DId", logList.get(i).getStaffRefNo());
                        jsonObject.put("LFor", logList.get(i).getLogFor());
                        jsonObject.put("LData", logList.get(i).getLogClass() + " / " + logList.get(i).getLog_method());
                        jsonObject.put("LStatus", logList.get(i).getLog_status());
                        jsonObject.put("LEx", logList.get(i).getException());
                        jsonObject.put("LogDT", logList.get(i).getDateTime());

                        jsonArrayLogAnalytics.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                for (int i = 0; i < logList.size(); i++) {
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("LogID", logList.get(i).getLogId());
                        jsonObject.put("DistId", logList.get(i).getDistributorId());
                        jsonObject.put("GId", logList.get(i).getStaffRefNo());
                        jsonObject.put("DId", logList.get(i).getStaffRefNo());
                        jsonObject.put("LFor", logList.get(i).getLogFor());
                        jsonObject.put("LData", logList.get(i).getLogClass() + " / " + logList.get(i).getLog_method());
                        jsonObject.put("LStatus", logList.get(i).getLog_status());
                        jsonObject.put("LEx", logList.get(i).getException());
                        jsonObject.put("LogDT", logList.get(i).getDateTime());

                        jsonArrayLogAnalytics.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If no row serialised, no request is sent, batchUploaded stays false and the loop
            // ends.
            if (jsonArrayLogAnalytics.length() >= 1) {
                try {
                    strlogAnalyTics = jsonArrayLogAnalytics.toString();
                    JSONObject json = new JSONObject();
                    // The batch is sent as one JSON string inside the saveLogStr field, not as a
                    // nested array.
                    json.put("saveLogStr", strlogAnalyTics);
                    // The queue's cache is cleared before the request is added.
                    requestQueue.getCache().clear();
                    // The latch must exist before the request is queued, so that the listener
                    // counts down this batch's latch.
                    batchDone = new CountDownLatch(1);
                    JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(
                            Request.Method.POST,
                            "https://logs.example/smartdeliveryAPI/Login/SaveLog/",
                            json,
                            new GetResponse(new ArrayList<>(logList.subList(0, Math.min(50, logList.size())))),
                            new GetError()
                    ) {
                        @Override
                        public Map<String, String> getHeaders() {
                            HashMap<String, String> headers = new HashMap<>();
                            return headers;
                        }
                    };
                    requestQueue.add(jsonObjectRequest1);
                    // Blocks the worker until a listener fires. If anything in this try throws,
                    // batchUploaded is still false and the loop stops.
                    batchDone.await();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (!batchUploaded) {
                break;
            }
        }
        // Stops the queue's threads once the loop has ended, whatever the reason it ended.
        requestQueue.stop();


    }

    private class GetResponse implements Response.Listener<JSONObject> {
        private final ArrayList<LogModel> batch;

        GetResponse(ArrayList<LogModel> batch) {
            this.batch = batch;
        }

        @Override
        public void onResponse(JSONObject response) {
            System.out.println("response = " + response);
            try {
                // A reply without a "Status" field throws into the catch, so nothing is deleted;
                // the finally block still releases the latch.
                if (response.getString("Status").equalsIgnoreCase("Success")) {
                    // Deletes by id every row of the batch that was sent with this request.
                    for (LogModel lm : batch) {
                        logDBAdapter.deleteLogId(lm.getLogId());
                    }
                    batchUploaded = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Counting down in finally means the waiting worker is released on every path
                // through onResponse.
                batchDone.countDown();
            }
        }
    }

    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            System.out.println("Log service error = " + error.toString());
            // On a network or server error no rows are deleted, and the latch is released so the
            // loop can stop.
            batchDone.countDown();
        }
    }
}
