/*
 * Runs as a started, unbindable service that tracks the device with the Google Play services fused
 * location provider and reports positions in two ways. onCreate builds and connects the API client
 * and loads the staff reference number. onConnected then requests high-accuracy updates and
 * broadcasts the last known fix. Each onLocationChanged stores the coordinates in the shared
 * lat/lon fields and, no more than once per two minutes, starts a GetLocationUpdate task that
 * reads those fields on a background thread and posts them as JSON. onDestroy removes the updates
 * and disconnects.
 */
package com.quateto.gsa2.sds.service;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.AsyncTaskResponse;
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.models.ConsumerOrderInfoModel;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

public class LocationService extends Service implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Action of the broadcast intent built in onCreate; a receiver must register for this action
     * to get the "latutide" and "longitude" extras.
     */
    public static String str_receiver = "servicetutorial.service.receiver";
    /**
     * Static flag that is true from onCreate until onDestroy, so other code in the process can
     * check whether an instance exists.
     */
    public static boolean IS_ACTIVITY_RUNNING = false;
    /**
     * One intent is reused for every broadcast; each send overwrites its two extras.
     */
    Intent intent;
    Location mLastLocation;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * Wall-clock time when the last upload started. Because it starts at 0, the first location
     * update always passes the two-minute check.
     */
    long previousMilliSeconds = 0;
    /**
     * Latest coordinates as text. They are written on the callback thread and read by
     * GetLocationUpdate on its worker thread, and stay null until the first fix.
     */
    String lat, lon;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedValues sharedValues;
    String distributorId;
    String staffRefNo;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only while started.
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("Service started Getting", "started!!!!!!!!!!");
        super.onCreate();
        // connect() is asynchronous; the result arrives later through onConnected or
        // onConnectionFailed.
        buildGoogleApiClient();
        intent = new Intent(str_receiver);
        IS_ACTIVITY_RUNNING=true;
        sharedPreferences = this.getSharedPreferences("SDS_PREF", Activity.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        sharedValues = new SharedValues(this);
        // Read once per service instance, so a later change to the stored value is not seen until
        // the service is created again.
        staffRefNo = sharedValues.sharedPref_StaffRefNo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IS_ACTIVITY_RUNNING = false;
        if (mGoogleApiClient != null) {
            // Updates are removed only while the client is connected, but disconnect is called in
            // every case once the client exists.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
    }

    synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d("Connected:Getting ", "LOcation!!!!!!!!!!");
        mLocationRequest = new LocationRequest();
        // Interval and fastest interval are both 30000 ms, so updates arrive about every 30 s.
        // With the 120000 ms gate in onLocationChanged, only about one update in five leads to an
        // upload.
        mLocationRequest.setInterval(30000);
        mLocationRequest.setFastestInterval(30000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Without fine or coarse permission, updates are not requested and the last known location
        // is not read or broadcast.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.d("LocationUpdatesRequest", "Granted");
        // getLastLocation can return null when no fix is cached. In that case nothing is broadcast
        // and lat/lon keep their previous values.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (mLastLocation != null) {
            lat = String.valueOf(mLastLocation.getLatitude());
            lon = String.valueOf(mLastLocation.getLongitude());
            // Coordinates are sent as text made by string concatenation. Receivers must use the
            // key "latutide" exactly as spelled here.
            intent.putExtra("latutide", mLastLocation.getLatitude() + "");
            intent.putExtra("longitude", mLastLocation.getLongitude() + "");
            sendBroadcast(intent);
            Log.d("Latitue!!!!", lat);
            Log.d("Longitude!!!!", lon);
        } else {
            Log.d("Failed", "Connection");
        }


    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default Service result is kept, which on current platforms lets the system recreate
        // the service after it is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        lat = String.valueOf(location.getLatitude());
        lon = String.valueOf(location.getLongitude());
        String strLat = Double.toString((location.getLatitude()));
        String strLon = Double.toString((location.getLongitude()));
        Log.d("changed", "after 30");
        long currenEndMilliSeconds = System.currentTimeMillis();
        // The check is strictly greater-than. For example, with previous = T and updates every 30
        // s, the updates at T+30 s through T+120 s are skipped, and the next upload starts at
        // T+150 s.
        if ((currenEndMilliSeconds - previousMilliSeconds) > 120000) {
            previousMilliSeconds = currenEndMilliSeconds;
            // Each upload uses a new task instance, because an AsyncTask can be executed only
            // once.
            new GetLocationUpdate().execute();
        }
    }

    // Sends the current location to the update location service
    private class GetLocationUpdate extends AsyncTask<Void, Void, AsyncTaskResponse> {

        /**
         * Raw response body, kept so it can be stored on the result object.
         */
        private String responseText = null;

        @Override
        protected AsyncTaskResponse doInBackground(Void... params) {
            DefaultHttpClient httpClient = null;
            AsyncTaskResponse response = null;
            try {
                httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost();
                response = new AsyncTaskResponse();

                // The endpoint URL comes from the string resource R.string.location, and a
                // malformed value ends in the URISyntaxException branch.
                String urlType = getString(R.string.location);
                httpPost.setURI(new URI(urlType));
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                ConsumerOrderInfoModel orderInfo = new ConsumerOrderInfoModel();
                // Distributor and trip ids are always "0" and the date is empty, so only the staff
                // reference and the coordinates change between posts.
                orderInfo.setDistributorId("0");
                orderInfo.setTripId("0");
                orderInfo.setStaffRefNo(staffRefNo);
                orderInfo.setDateTime("");
                orderInfo.setLatitude(lat);
                orderInfo.setLongitude(lon);

                String jsonString = gson.toJson(orderInfo);
                Log.e("Print json", jsonString);
                StringEntity stringEntity = new StringEntity(jsonString);
                stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
                httpPost.setEntity(stringEntity);
                // This is a blocking network call, which is allowed here because doInBackground
                // runs off the main thread.
                HttpResponse res = httpClient.execute(httpPost);
                responseText = EntityUtils.toString(res.getEntity());
                StatusLine statusLine = res.getStatusLine();
                // 200 marks the result OK. 400 marks a bad request. 403 sets only the forbidden
                // flag. Any other status marks the result not OK.
                if (statusLine.getStatusCode() == 200) {
                    response.setResponseStatusOK(true);
                    response.setBadRequest(false);
                } else if (statusLine.getStatusCode() == 400) {
                    response.setBadRequest(true);
                    response.setResponseStatusOK(false);
                } else if (statusLine.getStatusCode() == 403) {
                    response.setIsForbidden(true);
                } else {
                    response.setResponseStatusOK(false);
                }
                response.setResponseString(responseText);
                // The error is cleared whenever any HTTP response arrives, whatever its status.
                response.setError(null);

            } catch (URISyntaxException e) {
                response.setError(e);
            } catch (ClientProtocolException e) {
                response.setError(e);
            } catch (IOException e) {
                response.setError(e);
            } catch (ParseException e) {
                response.setError(e);
            } catch (Exception e) {
                response.setError(e);
            } finally {
                // Each task owns its client, so shutting down its connection manager releases that
                // task's connections.
                if (httpClient != null && httpClient.getConnectionManager() != null)
                    httpClient.getConnectionManager().shutdown();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(AsyncTaskResponse response) {
            // Runs on the main thread, where toasts may be shown. A 400 result shows nothing, a
            // 403 result shows the session-expired message, and any other result shows success
            // only when there is no error and the OK flag is set.
            Log.e("Success::: ", "***Location updated successfullyr :" + response.isResponseStatusOK());
            if (!response.isBadRequest()) {
                if (response.isForbidden()) {
                    Toast.makeText(getApplicationContext(), "Session has Expired. Please Login", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.getError() == null && response.isResponseStatusOK()) {
                        try {
                            Toast.makeText(getApplicationContext(), "Location updated successfully", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("Error::: ", "***Error :" + e.toString());
                        }
                    }
                }
            }
        }
    }
}
