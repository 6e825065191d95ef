/*
 * Sends the device's current position to the server once per intent. If the network is available,
 * the worker asks LocationTracker for latitude and longitude, adds distributor id and staff
 * reference from SessionManager plus a timestamp, and posts them to the SaveUsersCurrentLocation
 * endpoint with NoOpResponseListener objects for the reply.
 */
package com.lansabex.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;

import network.NetworkUtils;

import app.delivery.listeners.AuthHeadersRequest;
import app.offline.sync.NoOpResponseListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import location.LocationTracker;

import org.json.JSONObject;

import com.android.volley.RequestQueue;

import session.SessionManager;
import helpers.VolleyHelper;

public class LocationDtlService extends IntentService
{

    public LocationDtlService context;
    public SessionManager sessionHelper;
    public LocationTracker locationTracker;
    /**
     * Start at 0.0, so when no fix can be had the service reports 0.0, 0.0 unless an earlier
     * intent on the same instance set them.
     */
    public Double latitude = 0.0;
    public Double longitude = 0.0;

    public LocationDtlService()
    {
        super(LocationDtlService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        context = this;
        sessionHelper = new SessionManager(this);
        // Offline, nothing is sent and no location is requested.
        if (NetworkUtils.isNetworkAvailable(context))
        {
            RequestQueue queue = VolleyHelper.getRequestQueue(context);
            queue.getCache().clear();
            locationTracker = new LocationTracker(context);

            // Only a tracker whose canGetLocation is true updates the coordinates; otherwise the
            // old values are sent.
            if (locationTracker.canGetLocation == true) {
                latitude = locationTracker.getLatitude();
                longitude = locationTracker.getLongitude();
            }

            JSONObject jsonBody = null;
            try
            {
                //Distributor Id
                String distId = sessionHelper.getDistributorId();
                //StaffRefNo
                SessionManager sessionManager = new SessionManager(context);
                String staffRefNo = sessionManager.getStaffRefNo();

                // Uses the device's default locale and time zone; for example a time of 9 h 5 min
                // 3 s 7 ms is written as 09:05:03.007 after the date.
                @SuppressLint("SimpleDateFormat")
                // Create a date format with 3 digit milliseconds
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                // Get the create date value
                String createDate = sdf.format(new Date());

                jsonBody = new JSONObject();
                jsonBody.put("DistributorId", distId);
                jsonBody.put("StaffRefNo", staffRefNo);
                // Coordinates are sent as strings, such as "0.0" when no fix was taken.
                jsonBody.put("Latitude", latitude.toString());
                jsonBody.put("Longitude", longitude.toString());
                jsonBody.put("LocationDateTime", createDate);
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // Volley Request
            queue.add(new AuthHeadersRequest(
                    this,
                    "https://api.delivery.example/api/GeoCoordinate/SaveUsersCurrentLocation",
                    jsonBody,
                    new NoOpResponseListener(0),
                    new NoOpResponseListener(0),
                    21));

        }
    }
}
