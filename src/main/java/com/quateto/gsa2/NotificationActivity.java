/*
 * Shows the user's notifications in a list fetched from the server. onCreate sets up the toolbar
 * and starts GetInfo only when NetworkStatusReceiver reports a connection. GetInfo posts a JSON
 * body built from device identifiers, the app key hash and session values saved in shared
 * preferences, then maps the HTTP status onto an AsyncTaskResponse. onPostExecute reads that
 * response on the main thread and does one of three things: shows an error dialog, returns to
 * LoginActivity on 403, or fills the list through NotificationViewAdapter. Both the Up button and
 * Back go to BottomNavigationActivity and finish this screen.
 */
package com.quateto.gsa2;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.adapter.NotificationViewAdapter;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.User;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class NotificationActivity extends AppCompatActivity
{
    /**
     * Starts empty and is replaced wholesale by the parsed response in onPostExecute before being
     * handed to the adapter.
     */
    private ArrayList<String> notificationList = new ArrayList<>();

    private Toolbar toolbar;
    /**
     * Filled from shared preferences on the background thread and used only to build the request
     * body.
     */
    private String sessionToken = null, dealerCode, customerCode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);

        toolbar = (Toolbar)findViewById(R.id.app_bar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        setSupportActionBar(toolbar);

        TextView toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // With no connection no task starts, so the list keeps its layout state and only a toast
        // explains why.
        if(NetworkStatusReceiver.isNetworkStatusAvailable(getApplicationContext())){
            new GetInfo().execute();
        }else {
            Toast.makeText(getApplicationContext(),"Please check your Internet Connection",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the fetch off the main thread. responseText is written in doInBackground and read in
     * onPostExecute, so the parse sees this run's body.
     */
    private class GetInfo extends AsyncTask<Void, Void, AsyncTaskResponse> {

        private String responseText = null;
        /**
         * Built with the activity as its context when the task object is created, so the task must
         * be created while the activity is alive.
         */
        private ProgressDialog Dialog = new ProgressDialog(NotificationActivity.this);

        protected void onPreExecute () {

            Dialog.setMessage("Loading.");
            Dialog.show();
            // Not cancellable, so the user cannot reach the screen until onPostExecute dismisses
            // the dialog.
            Dialog.setCancelable(false);
            Dialog.setCanceledOnTouchOutside(false);
        }

        protected AsyncTaskResponse doInBackground (Void... unused) {

            HttpClient httpClient = null;
            AsyncTaskResponse asyncTaskResponse = null;

            NotificationActivity.this.getIntent();

            try {

                httpClient = new DefaultHttpClient ();
                HttpPost httpPost = new HttpPost();

                // Created before any call that can throw the caught exceptions, so the catch
                // blocks below have an object to record the error on.
                asyncTaskResponse = new AsyncTaskResponse();

                String mUrl = getString(R.string.PROTOCOL)
                        .concat("://")
                        .concat(getString(R.string.HOSTNAME))
                        .concat("/")
                        .concat(getString(R.string.WSNAME))
                        .concat("/rest/Notification/getNotification");

                URI uri = new URI(mUrl);
                httpPost.setURI (uri);

                // HTML escaping is off so characters such as = or < in the hash key or token are
                // sent as they are, not as unicode escapes.
                final Gson gson =  new GsonBuilder().disableHtmlEscaping().create();
                com.quateto.gsa2.model.User loginCredential = new User();


                loginCredential.setDeviceId(getDeviceUniqueID());
                loginCredential.setImei(getIMEI());
                loginCredential.setSimNo(getSimNo());

                String hashKey = Utility.getKeyHash(NotificationActivity.this);
                loginCredential.setHashKey(hashKey);

                // Access the saved user session information
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(
                        getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                sessionToken = sharedPreferences.getString(getString(R.string.ID2), null);

                // dealerCode carries the saved customer code and customerCode the saved mobile
                // number; they go to setCustomerNo and setMobileNo respectively. A missing key
                // yields null, and Gson leaves null fields out of the JSON by default.
                dealerCode = sharedPreferences.getString(getString(R.string.saved_customer_code), null);
                customerCode = sharedPreferences.getString(getString (R.string.saved_mobile_no), null);

                loginCredential.setId2(sessionToken);
                loginCredential.setCustomerNo(dealerCode);
                loginCredential.setMobileNo(customerCode);

                String credentials = gson.toJson(loginCredential);

                StringEntity entity = new StringEntity(credentials);
                entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httpPost.setEntity(entity);

                // Blocks this background thread until the server answers; network failures surface
                // as IOException and are caught below.
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity responseEntity = response.getEntity();

                // The body is read before the status is checked, so error responses keep their
                // text too; the 400 branch shows that text to the user.
                responseText = EntityUtils.toString(responseEntity);

                // 200 sets OK, 400 sets bad request, 403 sets only forbidden, and any other code
                // clears OK.
                if (response.getStatusLine().getStatusCode() == 200){

                    asyncTaskResponse.setResponseStatusOK (true);
                    asyncTaskResponse.setBadRequest(false);
                }
                else if (response.getStatusLine().getStatusCode() == 400) {

                    asyncTaskResponse.setBadRequest(true);
                    asyncTaskResponse.setResponseStatusOK (false);
                }
                else if (response.getStatusLine().getStatusCode() == 403) {

                    asyncTaskResponse.setIsForbidden(true);
                }
                else {
                    asyncTaskResponse.setResponseStatusOK (false);
                }
                asyncTaskResponse.setResponseString(responseText);
                // Reached only when the exchange completed, so a null error marks transport
                // success whatever the status was.
                asyncTaskResponse.setError(null);
            }
            catch (URISyntaxException ex) {
                asyncTaskResponse.setError(ex);
            }
            catch (ClientProtocolException ex) {
                asyncTaskResponse.setError(ex);
            }
            catch (IOException ex) {
                asyncTaskResponse.setError(ex);
            } catch (ParseException ex) {
                asyncTaskResponse.setError(ex);

            } finally {

                // Runs on success and on failure, so the connection manager is shut down on every
                // path through the try.
                if (httpClient != null && httpClient.getConnectionManager () != null) {

                    httpClient.getConnectionManager().shutdown();
                }
            }

            return asyncTaskResponse;
        }

        protected void onPostExecute (AsyncTaskResponse asyncTaskResponse) {

            // Dismissed first, so no branch below leaves the spinner showing.
            Dialog.dismiss();

            // Order matters: the 403 branch sets no OK flag, so forbidden must be tested before
            // the generic not-OK case to reach login instead of the error dialog.
            if (asyncTaskResponse.isBadRequest()) {

                // For 400 the server's own body becomes the dialog message, with the BAD_REQUEST
                // string as the title.
                NotificationActivity.this.showDialog(asyncTaskResponse.getResponseString(), getString (R.string.BAD_REQUEST));
            }
            else if (asyncTaskResponse.isForbidden()) {
                Intent intent = new Intent(NotificationActivity.this, LoginActivity.class);
                NotificationActivity.this.startActivity(intent);
                NotificationActivity.this.finish();
            }
            else if (asyncTaskResponse.getError() != null || asyncTaskResponse.isResponseStatusOK () == false) {
                // Taken when an exception was recorded or when a status branch left OK false, for
                // example 404 or 500.
                NotificationActivity.this.showDialog(getString (R.string.WEBSERVICE_STATUS_NOT_OK), "Error");
            }
            else {

                try {

                    final Gson gson = new Gson();
                    // Uses the raw ArrayList type, so Gson picks element types from the JSON
                    // itself; the array ["a","b"] gives two entries. A null or non-array body
                    // throws here or at size() and lands in the catch below.
                    notificationList = gson.fromJson(responseText, ArrayList.class);
                    // An empty array swaps the list for the no-data text instead of attaching an
                    // empty adapter.
                    if (notificationList.size() == 0) {
                        TextView txt = (TextView) findViewById(R.id.txtNoData);
                        txt.setText("No Notifications to display");
                        txt.setVisibility(View.VISIBLE);

                        ListView listView = (ListView) findViewById(R.id.listView);
                        listView.setVisibility(View.GONE);
                    } else
                        populateNotifListView();

                } catch (Exception ex) {
                    Dialog.dismiss();
                    showDialog("Error occured, Try Again after sometime", "Error");
                }
            }
        }

        /**
         * Reads notificationList as it was just parsed; called only from onPostExecute on the main
         * thread.
         */
        private void populateNotifListView () {

            NotificationViewAdapter notifAdapter = new NotificationViewAdapter(getBaseContext(),
                    notificationList);
            ListView obj = (ListView)findViewById(R.id.listView);
            obj.setAdapter(notifAdapter);
        }
    }

    /**
     * Each dialog built here is modal and its only button finishes the activity, so every error
     * shown through it ends the screen.
     */
    private void showDialog (String message, String title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(NotificationActivity.this);

        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener () {

                    public void onClick(final DialogInterface dialog, final int id) {
                        NotificationActivity.this.finish();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.show();
    }

    /**
     * ANDROID_ID from secure settings; it needs no permission and is sent as the device id.
     */
    public String getDeviceUniqueID () {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * On Q and later this returns ANDROID_ID, the same value as getDeviceUniqueID. Below Q,
     * requestPermissions does not wait for an answer, so without the permission none is read.
     */
    public String getIMEI () {

        // If android version is 'Q' then the device id (serial #) is Settings.Secure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return Settings.Secure.getString (getContentResolver(), Settings.Secure.ANDROID_ID);

        TelephonyManager telephonyManager = (TelephonyManager)getSystemService (Context.TELEPHONY_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions (this, new String[] { Manifest.permission.READ_PHONE_STATE }, 0);
            return "";
        }
        // Reached only below Q and only with READ_PHONE_STATE already granted.
        return telephonyManager.getDeviceId();
    }

    /**
     * On Q and later this returns a fixed string instead of reading the SIM. Below Q the
     * permission request does not wait, so without the permission the fixed string is returned.
     */
    public String getSimNo () {

        // If android version is 'Q' then serial number is unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return "################";

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService (Context.TELEPHONY_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions (this, new String[] { Manifest.permission.READ_PHONE_STATE }, 0);
            return "################";
        }
        return telephonyManager.getSimSerialNumber();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem){
        // The toolbar's Up arrow arrives as android.R.id.home and takes the same path as Back.
        switch (menuitem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuitem);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts BottomNavigationActivity explicitly rather than popping the back stack, then
        // finishes so this screen is not left underneath.
        Intent i = new Intent(this, BottomNavigationActivity.class);
        startActivity(i);
        finish();
    }
};
