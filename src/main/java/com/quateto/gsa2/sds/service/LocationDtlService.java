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
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.GpsTracker;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the device's current coordinates once per start, together with the stored distributor and
 * staff ids.
 */
public class LocationDtlService extends IntentService {
    Context context;
    Double latitude = 0.0, longitude = 0.0;
    SharedValues sharedValues;
    GpsTracker gps;

    public LocationDtlService() {
        super(LocationDtlService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        context = this;
        sharedValues = new SharedValues(this);
        sendLocation();
    }

    public void sendLocation() {

        // Without a network nothing is sent and nothing is saved for a later retry.
        if (Constant.isNetworkAvailable(context)) {

            RequestQueue requestQueue = Volley.newRequestQueue(context);
            requestQueue.getCache().clear();

            gps = new GpsTracker(context);
            // If no fix is available, the previous coordinates are kept. On a new service instance
            // they are 0.0, sent as "0.0".
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            }

            JSONObject jsonObject = null;
            try {
                String distributorId = sharedValues.sharedPref_distributorId();
                String staffRefNo = new SharedValues(context).sharedPref_StaffRefNo();
                // Local time on a 24-hour clock with milliseconds, so hour 0 to 23 and three
                // millisecond digits.
                SimpleDateFormat simpleDateFormat_LocationDtlService = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                String datetime = simpleDateFormat_LocationDtlService.format(new Date());

                jsonObject = new JSONObject();
                jsonObject.put("DistributorId", distributorId);
                jsonObject.put("StaffRefNo", staffRefNo);
                // The coordinates are sent as strings from Double.toString, not as JSON numbers.
                jsonObject.put("Latitude", latitude.toString());
                jsonObject.put("Longitude", longitude.toString());
                jsonObject.put("LocationDateTime", datetime);

            } catch (Exception e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://service.example/api/GeoCoordinate/SaveUsersCurrentLocation", jsonObject, new GetResponse(), new GetError()) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                    return params;
                }
            };
            requestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * The reply is ignored; a location post is never stored or retried.
     */
    private class GetResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject jsonObject) {

        }
    }

    /**
     * Errors are dropped without logging, unlike the offline upload services.
     */
    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }
}
