/*
 * Looks up a consumer by number and then links a 16-character card number to that consumer through
 * two JSON POST calls to a wallet payment web service. The Get button stores the consumer number
 * in a field and runs GetCustData, whose reply fills in and shows the consumer card view. The Send
 * button strips spaces from the formatted card field, asks for confirmation and runs
 * SendEzygasData with that consumer number and card number. The card number can be typed, with a
 * TextWatcher grouping it by four, or scanned through a vendor SDK callback or a ZXing intent.
 * Both tasks share one progress dialog and the same status handling: HTTP 400 shows the body, 403
 * returns to login, and service error code 001 clears the saved preferences and opens login.
 */
package com.quateto.gsa2;

import android.Manifest;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.AsyncTaskResponse;
import com.quateto.gsa2.model.Consumer;
import com.quateto.gsa2.model.ConsumerDataResponse;
import com.quateto.gsa2.model.EzyGasCardRegInput;
import com.quateto.gsa2.model.MemoStatusMsg;
import com.quateto.gsa2.model.MobileUpdateResponse;
import com.lannonex.printscansdk.PSUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Both network tasks are inner classes, so they read this activity's fields and views directly and
 * call its dialog helpers from onPostExecute.
 */
public class EzygasRegistrationActivity extends AppCompatActivity {

    Button btnGetConsData,btnSendEzyGascardNo;
    CardView cdCustData;
    /**
     * Set only when the Get button passes validation. SendEzygasData sends this value, so editing
     * the consumer field after a lookup changes nothing until Get is pressed again.
     */
    private String consumerNo = "";
    private String loginId = "";
    private String dealerStateCode = "";
    private String dealerCode = "";
    private String dealerName = "";
    private String languagePreference = "";
    private String staffName = "";
    private ProgressDialog progressDialog = null;
    private String aadhaarNo = "";
    EditText edtConsNum,edtEzygasCardNum;
    TextView tvCustCd, tvConsName, tvConsMobile,tvDealerDetails,tvTitle;
    MobileUpdateResponse mobileUpdateResponse;
    private Toolbar toolbar;
    private IntentIntegrator qrScan;
    /**
     * Request code that onActivityResult matches to pick out the ZXing scan result.
     */
    private static final int SCANNER_REQUEST = 2;
    ImageView ivScanCode;
    /**
     * Read from the same preference key as dealerCode. dealerCode only feeds the header text,
     * while this copy goes into both request bodies.
     */
    private String DistributorCode;
   /**
    * Space-free card number, set by the Send button just before the confirmation dialog and read
    * by SendEzygasData. For example, "1234 5678 9012 3456" becomes "1234567890123456".
    */
   String ezygasCardNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezygas_registration);
        // Any exception during setup is only printed. A failure part way through leaves the later
        // views without listeners while the layout stays on screen.
        try {
            toolbar = (Toolbar) findViewById(R.id.app_bar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Dealer and login details come from the app's private preference file. A missing key
            // with a null default yields null.
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            dealerName = sharedPreferences.getString(getString(R.string.saved_customer_name), null);
            loginId = sharedPreferences.getString(getString(R.string.saved_mobile_no), null);
            languagePreference = sharedPreferences.getString(getString(R.string.saved_language_preference), "English");
            dealerStateCode = sharedPreferences.getString(getString(R.string.saved_dealer_statecode), null);
            dealerCode = sharedPreferences.getString(getString(R.string.saved_customer_code), null);
            DistributorCode = sharedPreferences.getString(getString(R.string.saved_customer_code), null);
            staffName = sharedPreferences.getString(getString(R.string.saved_staffname), null);
            tvTitle = (TextView) findViewById(R.id.toolbar_title);
            tvTitle.setText("Ezygas Registration");
            tvDealerDetails = (TextView)findViewById(R.id.tvDealerDetails);
            // Two-line header: dealer name and code above staff name and login mobile. A missing
            // preference shows as the text null, because string concatenation renders null that
            // way.
            tvDealerDetails.setText(((dealerName + " (" + dealerCode + ") \n" + staffName + " (" + loginId + ")" )));

            // One progress dialog is shared by both requests. It is shown in onPreExecute and
            // dismissed in onPostExecute, or in onDestroy when the screen goes first (a reply
            // that comes after that touches no dialog).
            progressDialog = new ProgressDialog(this);

            cdCustData = (CardView) findViewById(R.id.customOption1);
            tvCustCd = (TextView) findViewById(R.id.tvConsNo);
            tvConsName = (TextView) findViewById(R.id.tvConsName);
            tvConsMobile = (TextView) findViewById(R.id.tvConsMobile);
            ivScanCode = (ImageView)findViewById(R.id.ivScanCode);
            // Built once and reused. Each tap on the scan icon asks it for a fresh scan intent,
            // and setOrientationLocked(false) lets the scanner screen rotate.
            qrScan = new IntentIntegrator(this);
            qrScan.setOrientationLocked(false);

            edtConsNum = (EditText) findViewById(R.id.edtConsNum);
            edtEzygasCardNum = (EditText) findViewById(R.id.edtEzygasCardNum);
            btnGetConsData = (Button) findViewById(R.id.btnGetConsData);
            btnSendEzyGascardNo = (Button) findViewById(R.id.btnSendEzyGascardNo);

            btnGetConsData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before validation, so the value SendEzygasData later sends is exactly
                    // the text checked here.
                    consumerNo = edtConsNum.getText().toString();
                    if (consumerNo.equals("")) {
                        showDialogMsg("Please enter 6 digit Consumer Number", "Alert");
                    } else if (consumerNo.length() < 6) {
                        showDialogMsg("Please enter 6 digit Consumer Number", "Alert");
                    } else {
                        // The network is checked only at click time. A connection lost after this
                        // point shows up as an exception stored by the task.
                        boolean isNetworkAvailable = NetworkStatusReceiver.isNetworkStatusAvailable(getApplicationContext());
                        if (isNetworkAvailable) {
                            // A new AsyncTask is created per click, because a task instance can
                            // run only once.
                            new GetCustData().execute();
                        } else {
                            showNetworkReqDialog();
                        }
                    }
                }
            });

            btnSendEzyGascardNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.v("## SendEzy","## EzyGasData edit card Num: "+edtEzygasCardNum.getText().toString().trim());
                    // The field holds the grouped form produced by the TextWatcher, so spaces must
                    // be removed before the length check.
                    String EzugasCardNumWithSpace = edtEzygasCardNum.getText().toString();
                   // validate rejects only an empty field and the bare prefix text, so the
                   // 16-character check below still runs on everything else.
                   if( validate()){
                   if (EzugasCardNumWithSpace.contains(" ")) {
                      // The regex removes every whitespace character, not just the group
                      // separators, so a scanned value with tabs or line breaks also collapses.
                      ezygasCardNum = EzugasCardNumWithSpace.replaceAll("\\s","");
                       Log.v("## SendEzy space","## EzyGasData edit card Num space: "+ezygasCardNum);
                   }
                   else {
                          ezygasCardNum = EzugasCardNumWithSpace;
                       Log.v("## SendEzy no space","## EzyGasData edit card Num no space: "+ezygasCardNum);
                   }
                    Log.v("## btnEzygas","## btnEzygas : "+ezygasCardNum);
                       // Counts characters after space removal. For example, 19 shown characters
                       // in four groups of four give 16 and pass, while 15 digits only raise a
                       // toast and nothing is sent.
                       if(ezygasCardNum.length() == 16) {
                           // The question quotes the grouped text from the field, while the value
                           // actually sent is the space-free ezygasCardNum.
                           String infoMessage = "Do you want to continue with the Ezygas Card number " + edtEzygasCardNum.getText().toString() + " ?";
                           showCardInfoDialog(infoMessage, "Info");
                       }
                       else {
                           Toast.makeText(EzygasRegistrationActivity.this,"Please enter valid Card number",Toast.LENGTH_SHORT).show();
                       }
                   }
                }
            });

            ivScanCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // PAX devices scan through the LannoNex SDK callback. All other devices scan
                    // through the ZXing intent, whose result comes back in onActivityResult.
                    if (Build.MANUFACTURER.equalsIgnoreCase("PAX")) {
                        // Errors thrown while starting the SDK scan are printed and otherwise
                        // ignored, leaving the card field unchanged.
                        try {
                            PSUtils.getInstance();
                            PSUtils.Scan(EzygasRegistrationActivity.this, new PSUtils.InAppScannerListener() {
                                @Override
                                public void onScannerRespone(HashMap<String, String> scanResponse) {
                                    Toast.makeText(getBaseContext(), "Response Code:" + scanResponse.get("respCode") + "\nResponse msg:" + scanResponse.get("respDescription") + "\nData: " + scanResponse.get("scanData"), Toast.LENGTH_LONG).show();
                                    String SuccessData = scanResponse.get("scanData");
                                    if (!TextUtils.isEmpty(SuccessData)) {
                                        // Setting the text runs the TextWatcher, so scanned digits
                                        // are grouped the same way as typed ones.
                                        edtEzygasCardNum.setText(SuccessData);
                                    } else {
                                        Toast.makeText(EzygasRegistrationActivity.this, "Result not found", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The result comes back to onActivityResult under SCANNER_REQUEST.
                        startActivityForResult(qrScan.createScanIntent(), SCANNER_REQUEST);
                    }
                }
            });

            // Keeps the card field in groups of four characters separated by single spaces; for
            // example, sixteen digits display as "1234 5678 9012 3456".
            edtEzygasCardNum.addTextChangedListener(new TextWatcher() {
                // Separator that belongs at every fifth position, which is indices 4, 9 and 14 for
                // a 16-digit number.
                private static final char space = ' ';
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Drop spaces that are not group separators (every 5th char) or that trail the text
                    int i = 0;
                    // A space at index i survives only when i+1 is a multiple of 5 and it is not
                    // the last character. For example, "1234 " loses its trailing space and
                    // becomes "1234", while the space in "1234 5" stays.
                    while (i < s.length()) {
                        if (space == s.charAt(i)) {
                            int next = i + 1;
                            if (next % 5 != 0 || next == s.length()) {
                                s.delete(i, next);
                                // Skips i++ because the delete shifted the following character
                                // into index i, and that character must still be checked.
                                continue;
                            }
                        }
                        i++;
                    }

                    // Insert a space before every digit sitting at a separator position
                    for (int pos = 4; pos < s.length(); pos += 5) {
                        // Example: typing a fifth digit into "1234" gives "12345"; the digit at
                        // index 4 gets a space before it, the text becomes "1234 5", and the loop
                        // moves on to index 9. Each insert or delete on the Editable calls
                        // afterTextChanged again, and the nested calls stop once a pass makes no
                        // change.
                        if ("0123456789".indexOf(s.charAt(pos)) >= 0) {
                            s.insert(pos, " ");
                        }
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns false with a toast for an empty field, or for one holding only the prefix text that
     * a successful registration writes back. After the TextWatcher trims the trailing space from
     * "5023 2211 ", the field equals this prefix exactly.
     */
    private boolean validate() {
        String CardNumber = edtEzygasCardNum.getText().toString();
        if (CardNumber.equals("")||CardNumber.equals("5023 2211")) {
            Toast.makeText(EzygasRegistrationActivity.this,"Please enter valid Card number",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Confirmation step between the Send button and SendEzygasData. NO has no listener and just
     * closes the dialog, while YES rechecks the network and starts the upload. Back and outside
     * touches cannot dismiss it.
     */
    private void showCardInfoDialog(String infoMessage,String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(infoMessage)
                .setCancelable(false)
                .setNegativeButton("NO", null);
        builder.setMessage(infoMessage)
                .setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        boolean isNetworkAvailable = NetworkStatusReceiver.isNetworkStatusAvailable(getApplicationContext());
                        if (isNetworkAvailable) {
                            new SendEzygasData().execute();
                        } else {
                            showNetworkReqDialog();
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scanner request code is acted on; any other code matches no case and does
        // nothing here.
        switch(requestCode){
            case(SCANNER_REQUEST):{
                try {
                    // A cancelled scan or missing data goes to the superclass and leaves the card
                    // field as it was.
                    if (resultCode == RESULT_OK && data != null) {
                        IntentResult result = IntentIntegrator.parseActivityResult(49374, resultCode, data);
                        if (result.getContents() == null) {
                            Toast.makeText(EzygasRegistrationActivity.this, "Result Not Found", Toast.LENGTH_LONG).show();
                        } else {
                            if (result.getContents().length() > 0) {
                                Toast.makeText(this, result.getContents(),Toast.LENGTH_SHORT).show();
                                String scanData = result.getContents();
                                edtEzygasCardNum.setText("");
                                Log.v("## scan Data","scan Data :"+scanData);
                                edtEzygasCardNum.setText(scanData);
                                Log.v("## scanData","## scanData : "+scanData);
                            }
                        }
                    }
                    else {
                        super.onActivityResult(requestCode, resultCode, data);
                    }
                    ivScanCode.requestFocus();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed through onBackPressed, so both paths open the bottom
        // navigation screen and finish this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Starts the bottom navigation activity instead of calling the default back behaviour,
        // then finishes so this screen leaves the back stack.
        startActivity(new Intent(this, BottomNavigationActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Fetches consumer details for consumerNo and DistributorCode. The parsed reply decides
     * whether the consumer card becomes visible.
     */
    private class GetCustData extends AsyncTask<Void, Void, AsyncTaskResponse> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes fields set in the
         * background visible to onPostExecute on the UI thread.
         */
        private String responseText = null;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so it blocks the screen and no second request can
            // start while this one runs.
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected AsyncTaskResponse doInBackground(Void... params) {
            DefaultHttpClient httpclient = null;
            AsyncTaskResponse response = null;
            try {
                httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost();
                response = new AsyncTaskResponse();

                String url = getString(R.string.PROTOCOL)
                        .concat("://")
                        .concat(getString(R.string.HOSTNAME1))
                        .concat("/")
                        .concat(getString(R.string.WSNAME1))
                        .concat("/WalletPaymentService.svc/GetConsumerData");
                httppost.setURI(new URI(url));

                // disableHtmlEscaping keeps characters such as = and < literal in the JSON instead
                // of writing them as unicode escapes.
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                Consumer consumer = new Consumer();
                consumer.setDistributorCode(DistributorCode);
                consumer.setConsumerNo(consumerNo);
                consumer.setWPId(getString(R.string.WPID));
                // Device identifiers are read on this background thread. Below Android Q without
                // phone-state permission, getIMEI and getSimNo return empty strings.
                consumer.setImei(getIMEI());
                consumer.setDeviceId(getDeviceUniqueID());
                consumer.setSimNo(getSimNo());

                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                consumer.setToken(sharedPreferences.getString(getString(R.string.ID2), null));

                consumer.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
                consumer.setHashKey(Utility.getKeyHash(EzygasRegistrationActivity.this));
                String createobjectStr = gson.toJson(consumer);
                StringEntity se = new StringEntity(createobjectStr);
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httppost.setEntity(se);
                // Blocking call on the task thread. The whole body is read into responseText
                // before the status is checked, so a 400 body can be shown as the error text.
                HttpResponse postResponse = httpclient.execute(httppost);
                responseText = EntityUtils.toString(postResponse.getEntity());

                // Status mapping: 200 marks OK, 400 marks bad request, 403 sets only the forbidden
                // flag, and any other code marks not OK. onPostExecute checks bad request first,
                // then forbidden, then error plus OK.
                if (postResponse.getStatusLine().getStatusCode() == 200) {
                    response.setResponseStatusOK(true);
                    response.setBadRequest(false);
                } else if (postResponse.getStatusLine().getStatusCode() == 400) {
                    response.setBadRequest(true);
                    response.setResponseStatusOK(false);
                }
                else if (postResponse.getStatusLine().getStatusCode() == 403) {
                    response.setIsForbidden(true);
                }
                else {
                    response.setResponseStatusOK(false);
                }
                response.setResponseString(responseText);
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
                // A new client is built for every request, so its connection manager is shut down
                // after both success and failure to release its connections.
                if (httpclient != null && httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().shutdown();
            }
            return response;
        }

        @Override
        protected void onPostExecute(AsyncTaskResponse response) {
            if (isDestroyed()) return;
            progressDialog.dismiss();

            if (response.isBadRequest()) {
                showDialog(response.getResponseString(), getString(R.string.BAD_REQUEST));
            }
            else if (response.isForbidden()) {
                // A 403 only opens login and finishes this screen. Unlike error code 001, it
                // leaves the saved preferences in place.
                Toast.makeText(getApplicationContext(), "Session has Expired. Please Login",Toast.LENGTH_SHORT).show();
                Intent loginIntent = new Intent(EzygasRegistrationActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                finish();
            }
            else {
                if (response.getError() == null && response.isResponseStatusOK()) {
                    try {
                        // Parses the same string that was stored in the response.
                        ConsumerDataResponse consumerDetailsResponse = new Gson().fromJson(responseText, ConsumerDataResponse.class);
                            // A null error code throws here and lands in the catch, which shows
                            // the generic retry message.
                            if (consumerDetailsResponse.getErrorCode().equals("001")) {
                                Toast.makeText(getApplicationContext(), "Session has Expired. Please Login",Toast.LENGTH_SHORT).show();
                                showLoginDialog("Session has Expired. Please Login", "Alert");
                            }
                            else if (consumerDetailsResponse.getUniqueConsumerId() == null) {
                                showDialog(consumerDetailsResponse.getErrorMessage(), "Error");
                            }
                            else if (consumerDetailsResponse.getErrorCode().equals("000") ||
                                    consumerDetailsResponse.getErrorCode().equals("002")) {
                                cdCustData.setVisibility(View.VISIBLE);
                                tvCustCd.setText(consumerNo);
                                tvConsName.setText(consumerDetailsResponse.getConsumerName());
                                // A phone value of "0" is shown as a dash, and a missing one as
                                // empty text.
                                if ("0".equals(consumerDetailsResponse.getConsumerPhone1())) {
                                    tvConsMobile.setText("-");
                                } else {
                                    tvConsMobile.setText(consumerDetailsResponse.getConsumerPhone1() == null ? "" : consumerDetailsResponse.getConsumerPhone1());
                                }
                        }
                    } catch (Exception e) {
                            showDialog("Error occured, Try Again after sometime", "Error");
                    }
                } else {
                    showDialog(getString(R.string.WEBSERVICE_STATUS_NOT_OK), "Error");
                }
            }
        }
    }

    /**
     * A single OK button just dismisses the dialog. Used for server text and for generic errors.
     */
    private void showDialog(String data, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(data)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Clears every key in the preference file, including the token and dealer details, then starts
     * login in a new task; this activity is not finished here.
     */
    private void showLoginDialog(String data,String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(data)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.clear();
                        // commit writes synchronously, so the cleared file is on disk before login
                        // starts.
                        editor.commit();
                        Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                        // Started from the application context, so a new task is required
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(loginIntent);
                    }
                });
        AlertDialog alert1 = builder.create();
        alert1.setTitle(title);
        alert1.setIcon(android.R.drawable.ic_dialog_alert);
        alert1.show();
    }

    /**
     * Same layout as showDialog. Used for input prompts and for the registration reply messages.
     */
    private void showDialogMsg(String data, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(data)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Registers ezygasCardNum against consumerNo for DistributorCode. On success it hides the
     * consumer card and resets the card field for the next entry.
     */
    private class SendEzygasData extends AsyncTask<Void, Void, AsyncTaskResponse> {
        private String responseText = null;

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected AsyncTaskResponse doInBackground(Void... params) {
            DefaultHttpClient httpclient = null;
            AsyncTaskResponse response = null;
            try {
                httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost();
                response = new AsyncTaskResponse();

                String url = getString(R.string.PROTOCOL)
                        .concat("://")
                        .concat(getString(R.string.HOSTNAME1))
                        .concat("/")
                        .concat(getString(R.string.WSNAME1))
                        .concat("/WalletPaymentService.svc/CreateEzyGasCardRegistration");

                httppost.setURI(new URI(url));

                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                EzyGasCardRegInput ezyGasCardRegInput = new EzyGasCardRegInput();
                // consumerNo holds the value captured at the last Get click, and ezygasCardNum the
                // 16 characters captured at the last Send click.
                ezyGasCardRegInput.setConsumerNo(consumerNo);
                ezyGasCardRegInput.setDealerCode(DistributorCode);
                ezyGasCardRegInput.setSmartCardNo(ezygasCardNum);
                // Location is sent as empty strings; no location is read on this screen.
                ezyGasCardRegInput.setLatitude("");
                ezyGasCardRegInput.setLongitude("");
                ezyGasCardRegInput.setImei(getIMEI());
                ezyGasCardRegInput.setDeviceId(getDeviceUniqueID());
                ezyGasCardRegInput.setSimNo(getSimNo());

                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                ezyGasCardRegInput.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
                ezyGasCardRegInput.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
                ezyGasCardRegInput.setHashKey(Utility.getKeyHash(EzygasRegistrationActivity.this));
                String createobjectStr = gson.toJson(ezyGasCardRegInput);
                StringEntity se = new StringEntity(createobjectStr);
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httppost.setEntity(se);
                HttpResponse postResponse = httpclient.execute(httppost);
                responseText = EntityUtils.toString(postResponse.getEntity());

                // Same status mapping as GetCustData, so both tasks reach onPostExecute with the
                // same flags.
                if (postResponse.getStatusLine().getStatusCode() == 200) {
                    response.setResponseStatusOK(true);
                    response.setBadRequest(false);
                } else if (postResponse.getStatusLine().getStatusCode() == 400) {
                    response.setBadRequest(true);
                    response.setResponseStatusOK(false);
                }
                else if (postResponse.getStatusLine().getStatusCode() == 403) {
                    response.setIsForbidden(true);
                }
                else {
                    response.setResponseStatusOK(false);
                }
                response.setResponseString(responseText);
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
                if (httpclient != null && httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().shutdown();
            }
            return response;
        }

        @Override
        protected void onPostExecute(AsyncTaskResponse response) {
            if (isDestroyed()) return;
            progressDialog.dismiss();

            if (response.isBadRequest()) {
                showDialog(response.getResponseString(), getString(R.string.BAD_REQUEST));

            }
            else if (response.isForbidden()) {
                Toast.makeText(getApplicationContext(), "Session has Expired. Please Login",Toast.LENGTH_SHORT).show();
                Intent loginIntent = new Intent(EzygasRegistrationActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                finish();
            }
            else {
                if (response.getError() == null && response.isResponseStatusOK()) {
                    try {
                        MemoStatusMsg memoStatusMsg = new Gson().fromJson(responseText, MemoStatusMsg.class);
                        // A missing error code becomes empty text and takes the generic error
                        // branch, whereas the lookup task throws in that case.
                        String errCode = memoStatusMsg.getErrorCode() == null ? "" : memoStatusMsg.getErrorCode();
                        if (errCode.equals("001")) {
                            Toast.makeText(getApplicationContext(), "Session has Expired. Please Login",Toast.LENGTH_SHORT).show();
                            showLoginDialog("Session has Expired. Please Login", "Alert");
                        }
                        else if (errCode.equals("000")) {
                            // Success shows the service's memo under an Alert title, hides the
                            // consumer card and writes the prefix back. The TextWatcher trims its
                            // trailing space, and validate then rejects it until more digits are
                            // entered.
                            showDialogMsg(memoStatusMsg.getMemoMessage(), "Alert");
                            cdCustData.setVisibility(View.GONE);
                            edtEzygasCardNum.setText("5023 2211 ");
                        }
                        else {
                            // Any other code shows the memo under an Error title and hides the
                            // consumer card, as the success path does.
                            showDialogMsg(memoStatusMsg.getMemoMessage(), "Error");
                            cdCustData.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        try {
                            showDialog("Error in processing, try again", "Error");
                        } catch (Exception ex) {
                            showDialog("Error occured, Try Again after sometime", "Error");
                        }
                    }
                } else {
                    showDialog(getString(R.string.WEBSERVICE_STATUS_NOT_OK), "Error");
                }
            }
        }
    }

    /**
     * Cancellable, unlike the other dialogs, so back or an outside touch also closes it.
     */
    private void showNetworkReqDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.INTERNET_ALERT))
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Alert!");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Returns the ANDROID_ID value from secure settings, which is sent as the device id in both
     * requests.
     */
    public String getDeviceUniqueID() {
        String device_id = "";
        device_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        return device_id;
    }

    public String getIMEI() {
        String imeiid = "";
        // From Android Q on, the IMEI field carries ANDROID_ID, so it equals the value from
        // getDeviceUniqueID.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            imeiid =  Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            // requestPermissions only shows the prompt and does not wait for an answer, so
            // without the permission this request goes without the IMEI.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE}, 0);
                return imeiid;
            }
            // Reached only after the permission check passes.
            imeiid = tm.getDeviceId();
        }
        return imeiid;
    }

    /**
     * Below Android Q, returns the SIM serial once phone-state permission is granted, or an empty
     * string after prompting. From Q on, it returns the fixed string without touching the
     * telephony service.
     */
    public String getSimNo() {
        String simno = "";
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            simno = "################";
        } else {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE}, 0);
                return simno;
            }
            simno = tm.getSimSerialNumber();
        }
        return simno;
    }
}
