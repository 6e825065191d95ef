/*
 * Fetches the villages assigned to the logged-in user and passes them to the main screen. onCreate
 * reads the login id and dealer codes from shared preferences and, only when a network is
 * available, starts GetVillages. GetVillages shows a blocking progress dialog, posts a JSON
 * description of the user and device, and maps the HTTP status into a response object.
 * onPostExecute then opens MainActivity with the villages as parallel lists, signs out on a 403,
 * or shows an error dialog that closes this screen.
 */
package com.quateto.gsa2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.model.LPGVillageMaster;
import com.quateto.gsa2.model.User;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

public class RefreshActivity extends AppCompatActivity {

    /**
     * The dialog is created in onCreate before the task can start. It is shown in onPreExecute and
     * dismissed in onPostExecute and onDestroy.
     */
    private ProgressDialog progressDialog = null;
    DBHandler dbase;
    /**
     * These values are read once in onCreate. loginId goes into both the URL and the JSON body,
     * while the three codes are only forwarded as extras to MainActivity.
     */
    private String loginId;
    private String dealerDistrictCode;
    private String distributorCode;
    private String dealerStateCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh);

        dbase = new DBHandler(this);
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_name), Context.MODE_PRIVATE);

        progressDialog = new ProgressDialog(this);

        //dealer details initialization
        loginId = sharedPref.getString(getString(R.string.saved_mobile_no), null);
        dealerDistrictCode = sharedPref.getString(getString(R.string.saved_dealer_distcode), null);
        distributorCode = sharedPref.getString(getString(R.string.saved_customer_code), null);
        dealerStateCode = sharedPref.getString(getString(R.string.saved_dealer_statecode),null);

        //Get list of villages from the server
        if(NetworkStatusReceiver.isNetworkStatusAvailable(getApplicationContext())) {
            new GetVillages().execute();
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // progressDialog is created in onCreate, so it is never null here. Dismissing it covers the case
        // where the activity ends while the request is still running.
        progressDialog.dismiss();
    }

    private void showDialog(String errorMessage, String title)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so OK is the only way out, and OK finishes this
        // activity. Every error branch of onPostExecute ends here.
        builder.setMessage(errorMessage).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        AlertDialog alert2 = builder.create();
        alert2.setTitle(title);
        alert2.setIcon(android.R.drawable.ic_dialog_alert);
        alert2.show();
    }

    @SuppressLint("HardwareIds")
    public String getDeviceUniqueID(){

        // Returns the Settings.Secure ANDROID_ID. On Android 10 and above, getIMEI returns this
        // same value.
        return Settings.Secure.getString(RefreshActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    @SuppressLint("HardwareIds")
    public String getIMEI()
    {
        // On Android 10 and above, the ANDROID_ID is used in place of the IMEI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //Android 10 and above: use the Android id instead of the IMEI

            return Settings.Secure.getString(RefreshActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);

        }else{

            TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // Below Android 10, reading the IMEI needs READ_PHONE_STATE. If that permission is not
            // granted, it is requested and an empty string is returned at once, so the current
            // request is sent without an IMEI.
            if (ActivityCompat.checkSelfPermission(RefreshActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(RefreshActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                return "";
            }
            return mngr.getDeviceId();
        }

    }

    @SuppressLint("HardwareIds")
    public String getSimNo()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //Android 10 and above: the SIM serial number is not read

            // On Android 10 and above, and when READ_PHONE_STATE is missing below it, this fixed
            // string of '#' characters is sent instead of the SIM serial number.
            return "################";//Dummy sim no sent to the backend

        }else{

            TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(RefreshActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(RefreshActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                return "################";
            }
           return mngr.getSimSerialNumber();
        }

    }

    /**
     * Runs the village request off the main thread. responseText keeps the raw body so that
     * onPostExecute parses the same text that was read here.
     */
    private class GetVillages extends AsyncTask<Void, Void, com.quateto.gsa2.model.AsyncTaskResponse> {
        private String responseText = null;

        @Override
        protected void onPreExecute() {

            progressDialog.setMessage("Loading..");
            progressDialog.show();

            //to make the dialog uncancellable
            progressDialog.setCancelable(false);
            // Together with setCancelable(false), this stops the user from dismissing the loading
            // dialog while the request runs.
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected com.quateto.gsa2.model.AsyncTaskResponse doInBackground(Void... params) {


            HttpClient httpClient = null;

            com.quateto.gsa2.model.AsyncTaskResponse response = null;

            try {

                httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost();
                response    =   new com.quateto.gsa2.model.AsyncTaskResponse();

                String PROTOCOL = RefreshActivity.this.getString(R.string.PROTOCOL);
                String HOSTNAME = RefreshActivity.this.getString(R.string.HOSTNAME);
                String WEBSERVICENAME = RefreshActivity.this.getString(R.string.WSNAME);
                String webServiceUrl = PROTOCOL.concat("://").concat(HOSTNAME).concat("/").concat(WEBSERVICENAME).
                        concat("/rest/LPGMasters/getVillagesByUser?UserId="+loginId);

                URI website = new URI(webServiceUrl);

                httpPost.setURI(website);
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                // The body carries the mobile number, the IMEI or ANDROID_ID, the ANDROID_ID, the
                // SIM serial or its placeholder, the ID2 value from preferences (null if never
                // saved), and the value from Utility.getKeyHash.
                User user = new User();
                user.setMobileNo(loginId);
                user.setImei(getIMEI());
                user.setDeviceId(getDeviceUniqueID());
                user.setSimNo(getSimNo());
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(
                        getString(R.string.preference_file_name),Context.MODE_PRIVATE);
                String id2 = sharedPreferences.getString(getString(R.string.ID2),null);

                user.setId2(id2);
                user.setHashKey(Utility.getKeyHash(RefreshActivity.this));
                String json = gson.toJson(user);

                StringEntity se = new StringEntity(json);
                se.setContentType(new BasicHeader(org.apache.http.protocol.HTTP.CONTENT_TYPE, "application/json"));
                httpPost.setEntity(se);

                HttpResponse resp = httpClient.execute(httpPost);
                // The body is read before the status is checked, so error responses keep their
                // text. For a 400, that text becomes the dialog message.
                responseText = EntityUtils.toString(resp.getEntity());

                // A 200 sets OK, a 400 sets bad request, and a 403 sets only the forbidden flag.
                // Any other code clears OK.
                if(resp.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK)
                {
                    response.setResponseStatusOK(true); response.setBadRequest(false);
                }else if(resp.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST)
                {
                    response.setBadRequest(true); response.setResponseStatusOK(false);
                }else if(resp.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                    response.setIsForbidden(true);
                }
                else{
                    response.setResponseStatusOK(false);
                }

                // This line runs only when nothing was thrown. Any exception skips it and is
                // stored as the error instead, which onPostExecute reports as a not-OK web service
                // message.
                response.setResponseString(responseText); response.setError(null);

            } catch (URISyntaxException e) {
                response.setError(e);
            } catch (ClientProtocolException e) {
                response.setError(e); } catch (IOException e) {
                response.setError(e);
            } catch (ParseException e) { response.setError(e); } catch(Exception e) {
                response.setError(e); }
            finally {
                // The connection manager is shut down in finally, so the client's connections are
                // released whether the request succeeded or threw.
                if(httpClient != null && httpClient.getConnectionManager() != null){
                    httpClient.getConnectionManager().shutdown();
                }
            }

            return response;
        }

        protected void onPostExecute(com.quateto.gsa2.model.AsyncTaskResponse result) {

            // Close the progressdialog
            progressDialog.dismiss();
            

            // The checks run in order: bad request, then forbidden, then stored error, then the OK
            // flag. The first match decides the outcome.
            if (result.isBadRequest()) { //Bad request
                showDialog(result.getResponseString(), getString(R.string.BAD_REQUEST));
            } else {
                // A 403 is treated as an expired session. Local data is wiped before LoginActivity
                // opens, and this screen is finished.
                if(result.isForbidden())
                {
                    Toast.makeText(getApplicationContext(),"Session has Expired. Please Login",Toast.LENGTH_SHORT).show();

                    //Session has expired. Login again
                    RefreshActivity.this.clearData();

                    RefreshActivity.this.startActivity(new Intent(RefreshActivity.this,LoginActivity.class));
                    RefreshActivity.this.finish();
                }
                else {
                    if (result.getError() == null) {
                        if (result.isResponseStatusOK()) {// response is OK

                            Gson gson = new Gson();

                            try
                            {
                                // Any parse failure is caught below and shown as "Error in
                                // parsing". This includes an empty body, for which Gson returns
                                // null and villages.length then throws.
                                LPGVillageMaster villages[] = gson.fromJson(responseText,LPGVillageMaster[].class);

                                ArrayList<String> listVillageCode = new ArrayList<>();ArrayList<String> listVillageName = new ArrayList<>();
                                ArrayList<String> listDistCode = new ArrayList<>();ArrayList<String> listStateCode = new ArrayList<>();

                                // The four lists stay index-aligned, since entry i of each comes
                                // from village i. An empty array sends four empty lists.
                                for(int i=0;i<villages.length;i++)
                                {
                                    listVillageCode.add(villages[i].getVillageCode());listVillageName.add(villages[i].getVillageName());
                                    listDistCode.add(villages[i].getDistrictCode());listStateCode.add(villages[i].getStateCode());
                                }

                                Intent mainActivity = new Intent(RefreshActivity.this,MainActivity.class);
                                mainActivity.putStringArrayListExtra("villageCode",listVillageCode);
                                mainActivity.putStringArrayListExtra("villageName",listVillageName);
                                mainActivity.putStringArrayListExtra("districtCode",listDistCode);
                                mainActivity.putStringArrayListExtra("stateCode",listStateCode);

                                // Flags the start as a data refresh and passes the dealer codes
                                // read in onCreate. finish() afterwards removes this screen from
                                // the back stack.
                                mainActivity.putExtra("isDataRefresh",true);
                                mainActivity.putExtra("dealerDistrictCode",dealerDistrictCode);
                                mainActivity.putExtra("distributorCode",distributorCode);
                                mainActivity.putExtra("dealerStateCode",dealerStateCode);

                                RefreshActivity.this.startActivity(mainActivity);
                                RefreshActivity.this.finish();

                            }catch(Exception ex){
                                showDialog("Error in parsing","Error");
                            }
                        }else{
                            showDialog(getString(R.string.WEBSERVICE_STATUS_NOT_OK),"Error");
                        }
                    } else {
                        showDialog(getString(R.string.WEBSERVICE_STATUS_NOT_OK),"Error");
                    }
                }
            }

        }

    }

    private void clearData() {

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_name), Context.MODE_PRIVATE);

        // DBHandler drops its tables, then every key in the preference file is cleared, including
        // the login id and ID2. commit() writes synchronously, so the preferences are empty before
        // LoginActivity starts.
        dbase.removeAllTables(dbase.getWritableDatabase());
        sharedPref.edit().clear().commit();
    }


}
