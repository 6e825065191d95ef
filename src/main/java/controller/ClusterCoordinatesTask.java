/*
 * Sends a ConsumerRequest as JSON through WindowUtils.post on a background thread and reports the
 * outcome to a Handler on the UI thread. doInBackground keeps the raw reply in the response field
 * and reduces it to "Success" or "Fail". An empty reply or an empty JSON array counts as failure.
 * onPostExecute then sends a Message with arg1 1 and the raw reply, or arg1 0 and "Fail".
 */
package controller;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import app.lantelor.ResponseHandler;

import app.model.ConsumerRequest;

import network.WindowUtils;

public final class ClusterCoordinatesTask extends AsyncTask<String, Void, String> {
    public final Handler handler;
    public final ConsumerRequest request;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background step returns.
     */
    public String response;

    public ClusterCoordinatesTask(ResponseHandler handler, ConsumerRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... param) {
        Gson gson = new Gson();
        String request = gson.toJson(this.request, ConsumerRequest.class);

        System.out.println(TAG + " Request:-" + request.toString());

        System.out.println(TAG + " URL:-" + "https://geo-api.example/SDSProductionAPI/GeoCoordinate/GetClusterCoOrdinares");

        response = WindowUtils.post(request.getBytes(), "https://geo-api.example/SDSProductionAPI/GeoCoordinate/GetClusterCoOrdinares");

        System.out.println(TAG + " Response:-" + response);

        // A reply of "[]" is still a reply, but it carries no coordinates, so it maps to "Fail".
        if (response.isEmpty() || response.equalsIgnoreCase("[]")) {
            return "Fail";
        } else {
            return "Success";
        }
    }

    private static final String TAG = "GetClusterCoOrdinaresController";

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);

        // wrap the error, data in a messenger and send it back to the UI thread
        Message msg = new Message();
        if (result.equalsIgnoreCase("Success")) {
            msg.obj = response;
            msg.arg1 = 1;
        } else {
            msg.obj = result;
            msg.arg1 = 0;
        }
        handler.sendMessage(msg);
    }
}
