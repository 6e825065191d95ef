/*
 * Runs one card sale end to end, linking a payment gateway with a bonded Bluetooth card reader.
 * onCreate reads the request from the intent extras, picks the app mode and a bonded reader whose
 * name starts with MPOS, then sendPaymentRequest registers the sale and keeps the gateway's ids
 * and reader credentials in fields. Those fields feed initializeDevice, saleTxn and
 * voidTransaction, which call the reader API with distinct request codes; every reader reply comes
 * back through onActivityResult. There each reply becomes a CardApiRequest for submitCardRequest,
 * whose callbacks report through LannoNexSdk.onPaymentResponse or ask for a void that loops back
 * through onActivityResult. updateServer and queryTxnStatus form a separate multipart path that
 * posts the reader result and confirms it with a status query. The steps must run in this order,
 * because each later step reads fields such as serverTxnNo, requestId, gatewayTxnId and lastStatus
 * that only an earlier reply fills in.
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import logging.ErrorLogger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannonex.merchantsdk.util.posrquest.ApiService;
import com.lannonex.merchantsdk.util.posrquest.CardApiRequest;


import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import utils.BitmapDescriptors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a card sale on a paired Bluetooth reader. It registers the sale with the gateway,
 * initialises the reader, charges the card, reports the result to the gateway, and voids the
 * reader transaction when the gateway rejects it. Every path ends by passing a result to
 * LannoNexSdk.onPaymentResponse and finishing.
 */
public class EzeTapActivity extends AppCompatActivity {
    /**
     * Starts hidden, is shown by renderTotalAmount once the gateway has accepted the sale, and is
     * hidden again when the reader reports OPERATION_ABORTED; a click runs saleTxn.
     */
    Button initTxnButton;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    static TextView messageView;
    public static final int TRASACTION_REQUEST = 100;
    public static final int REVERSE_REQUEST = 102;
    public static Handler handler;
    public static Handler handler2;
    /**
     * Static spinner dialog shared by the three network calls: it is shown just before each
     * request is enqueued and dismissed in that request's callback. Each onCreate replaces the
     * static reference with a dialog bound to the new activity.
     */
    public static ProgressDialog paydialog;
    private FrameLayout frameContainer;
    TextView amountView;
    TextToSpeech tts;
    private static MosambeeActivity instance;
    /**
     * Set true by detectPairedDevice when a bonded reader name matches; nothing in this class sets
     * it back to false, so it is also the method's return value.
     */
    boolean deviceFound = false;
    /**
     * Name of the matching bonded reader, sent as deviceSrNo in the registration form and included
     * in its secure hash.
     */
    String deviceName;
    MosabeeImplementation MImpl;
    static String custName = "--";
    TextView merchantRefView;
    TextView versionView;
    TextView txnDateView;
    String sdkVersion;
    Intent resultIntent;
    /**
     * The default adapter is null on hardware without Bluetooth; detectPairedDevice checks for
     * that before asking for bonded devices.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Becomes true only when the reader approves the sale; it is passed to ApiService with every
     * update, and doReverse clears it before the void is sent.
     */
    private boolean txnSuccessful = false;
    /**
     * Gates the spinner listener: it stays false until the reader reports a failure or the user
     * taps "Change Device", so earlier selection callbacks do nothing.
     */
    private boolean deviceUnavailable = false;
    /**
     * Set true when reader initialisation fails and set back to false when a sale is aborted on
     * the reader.
     */
    private boolean deviceSetupFailed = false;
    /**
     * Read by updateServer to choose between voiding a rejected card sale and reporting the
     * rejection at once.
     */
    boolean voidPending = false;
    /**
     * Each reader call passes its own code, and onActivityResult switches on it to tell the
     * replies apart. The four values must stay distinct and stay final with constant initialisers,
     * because they are used as case labels.
     */
    private final int initRequestCode = 10001;
    private final int saleRequestCode = 10002;
    private final int voidRequestCode = 10003;
    private final int reverseRequestCode = 10004;
    /**
     * Chooses "PROD" only when the configured sale base URL matches the fixed production address
     * exactly; any other base URL, including one that differs only by a trailing slash, gives
     * "demo".
     */
    private void resolveAppMode() {
        APISettings apiSettings = APISettings.getApiSettings();
        appMode = "PROD";
        if (!apiSettings.getSaleBaseUrl().equals("https://secure-ptg.zentro.example/")) {
            appMode = "demo";
        }
    }

    /**
     * Must run after the gateway registration reply has filled apiCredential and apiUserName, so
     * it is called from that reply's UI-thread runnable; the reader's answer comes back to
     * onActivityResult under initRequestCode.
     */
    private void initializeDevice() {
        String appKey = apiCredential;
        String merchantName = "zentro";
        String userNameUsed = apiUserName;
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = null;
        try {
            // The demo key and the prod key both get the same gateway-issued credential, so
            // appMode alone decides which environment the reader library uses.
            jsonObject.put("demoAppKey", appKey);
            jsonObject.put("prodAppKey", appKey);
            jsonObject.put("merchantName", merchantName);
            jsonObject.put("userName", userNameUsed);
            jsonObject.put("currencyCode", "362");
            jsonObject.put("appMode", appMode);
            jsonObject.put("captureSignature","false");
            jsonObject.put("prepareDevice","true");
            // The reader API takes its arguments as the string form of a JSON array, here with the
            // single config object at index 0.
            jsonArray = new JSONArray();
            try {
                jsonArray.put(0, jsonObject);
            } catch (Exception e) {

            }
            // The call does not return a result directly; the outcome arrives later in
            // onActivityResult.
            com.fendania.api.EzeAPI.invokeMethod(initRequestCode, this, "initialize", jsonArray.toString());
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    /**
     * Filled by resolveAppMode during onCreate, before initializeDevice reads it.
     */
    String appMode = "";
    /**
     * Loaded from LannoNexSdk.getMessage() when a status query returns a non-success code.
     */
    Map<Integer, String> messageMap;
    String merchantId = "";
    /**
     * Holds a two-decimal string such as "1500.00", and stays null when the intent has no Amount
     * extra.
     */
    String amount;
    String secureToken = "";
    String merchantTxnNo = "";
    String invoiceNo = "";
    String customerEmail = "";
    String currencyCode = "";
    String deviceId = "";
    String addlParam1;
    String addlParam2;
    String altCustomerMobileNo = "";
    String customerMobileNo = "";
    String addlParam2Head = "";
    String requestFrom = "";
    String invoiceList = "";
    String customerId = "";
    String accountNo = "";
    String accountIfsc = "";
    /**
     * Copies each present extra into its field, and absent extras keep the defaults declared
     * above. It writes to amountView and merchantRefView, so onCreate must look those views up
     * before calling it.
     */
    private void readIntentExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.getString("Amount") != null) {
                DecimalFormat df2 = new DecimalFormat();
                df2.setMinimumFractionDigits(2);
                amount=df2.format(Float.parseFloat(b.getString("Amount")));
                // This second assignment is the one that stays: BigDecimal keeps the decimal input
                // exact, %.2f rounds half-up, and Locale.US forces a dot separator. For example, "
                // 1500 " becomes "1500.00" and "12.345" becomes "12.35".
                amount = String.format(Locale.US, "%.2f", new BigDecimal(b.getString("Amount").trim()));
                amountView.setText(amount);
            }
            if (b.getString("name") != null) {
                // custName is static, so when the name extra is missing, a value set by an earlier
                // instance in the same process stays in place.
                custName = b.getString("name");
            }
            if (b.getString("merchantId") != null) {
                merchantId = b.getString("merchantId");
            }
            if (b.getString("secureToken") != null) {
                secureToken = b.getString("secureToken");
            }
            if (b.getString("customerEmailID") != null) {
                customerEmail = b.getString("customerEmailID");
            }
            if (b.getString("customerMobileNo") != null) {
                customerMobileNo = b.getString("customerMobileNo");
            }
            // The key is spelled "merchatTxnNo", and the caller must use this exact spelling for
            // the reference to be picked up.
            if (b.getString("merchatTxnNo") != null) {
                merchantTxnNo = b.getString("merchatTxnNo");
                merchantRefView.setText(merchantTxnNo);
            }
            if (b.getString("invoiceNo") != null) {
                invoiceNo = b.getString("invoiceNo");
            }
            if (b.getString("currencyCode") != null) {
                currencyCode = b.getString("currencyCode");
            }
            if (b.getString("deviceID") != null) {
                deviceId = b.getString("deviceID");
            }
            if (b.getString("addlParam1") != null) {
                addlParam1 = b.getString("addlParam1");
            }
            if(b.getString("addlParam2")!=null){
                addlParam2=b.getString("addlParam2");
                // Keeps the part before the first '#': "ABC#123" gives "ABC". Without a '#',
                // addlParam2Head keeps its empty default.
                if(addlParam2.contains("#")){
                    addlParam2Head = addlParam2.split("#")[0];
                }
            }
            // The mobile number that saleTxn sends to the reader comes from this "custmerMobileNo"
            // key, not from customerMobileNo.
            if (b.getString("custmerMobileNo") != null) {
                altCustomerMobileNo = b.getString("custmerMobileNo");
            }
            if (b.getString("requestFrom") != null) {
                requestFrom = b.getString("requestFrom");
            }

            if (b.getString("invoiceList") != null) {
                invoiceList = b.getString("invoiceList");
            }
            if (b.getString("customerID") != null) {
                customerId = b.getString("customerID");
            }
            if (b.getString("accountNo") != null) {
                accountNo = b.getString("accountNo");
            }
            if (b.getString("accountIFSC") != null) {
                accountIfsc = b.getString("accountIFSC");
            }
        }
    }

    /**
     * Registers the sale with the gateway as a signed multipart form. On a success code it stores
     * the returned ids and reader credentials in fields, then moves on to the total display and
     * reader initialisation. Every other outcome reports a result and finishes the activity.
     */
    private void sendPaymentRequest() {
        OkHttpClient client = new OkHttpClient();
        // A TreeMap keeps its keys sorted, so the hash input order is fixed whatever order the
        // puts run in. Every field added to the form below must be added here too, and the other
        // way round, or the two sides will compute different hashes.
        TreeMap<String, String> treeSorted = new TreeMap();
        // dpId is the device preference that the spinner dialogs save under "posopt"; it is sent
        // only once a preference has been stored.
        if (prefs.getString("posopt", null) != null)
            treeSorted.put("dpId", prefs.getString("posopt", null));
        treeSorted.put("merchantID", merchantId);
        treeSorted.put("amount", amount);
        treeSorted.put("currencyCode", currencyCode);
        treeSorted.put("merchantTxnNo", merchantTxnNo);
        treeSorted.put("paymentMode", "CARD");
        treeSorted.put("paymentOptionCodes", "");
        treeSorted.put("secureTokenHash", "Y");
        treeSorted.put("txnChannel", "POS");
        treeSorted.put("invoiceNo", invoiceNo);
        // addlParam1 is signed and sent only when the stored useAggregatorMID flag is true.
        if(prefs.getBoolean("useAggregatorMID",false)){ treeSorted.put("addlParam1", addlParam1); }
        if (invoiceList != null && !invoiceList.equals("")) {
            treeSorted.put("invoiceList", invoiceList);
        }
        // aggregatorID is added when the stored "mid" differs from the merchant id; the form
        // builder below makes the same comparison directly with equals.
        if (!ErrorLogger.prefEquals(prefs,"mid",null, merchantId))
            treeSorted.put("aggregatorID", prefs.getString("mid", null));
        treeSorted.put("deviceSrNo", deviceName);
        // The hash is computed before the body is built and then added as the secureHash part, so
        // secureHash is never part of its own input.
        String generated_hash = Utility.prepareSecureHash(secureToken, treeSorted);
        MultipartBody request_body = null;
        try {
            MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
            if (prefs.getString("posopt", null) != null)
                requestBuilder.addFormDataPart("dpId", prefs.getString("posopt", null));
            requestBuilder.addFormDataPart("merchantID", merchantId);
            requestBuilder.addFormDataPart("amount", amount);
            requestBuilder.addFormDataPart("merchantTxnNo", merchantTxnNo);
            requestBuilder.addFormDataPart("paymentMode", "CARD");
            requestBuilder.addFormDataPart("paymentOptionCodes", "");
            requestBuilder.addFormDataPart("secureTokenHash", "Y");
            requestBuilder.addFormDataPart("txnChannel", "POS");
            requestBuilder.addFormDataPart("currencyCode", currencyCode);
            requestBuilder.addFormDataPart("secureHash", generated_hash);
            requestBuilder.addFormDataPart("invoiceNo", invoiceNo);
            if(prefs.getBoolean("useAggregatorMID",false)){requestBuilder.addFormDataPart("addlParam1", addlParam1);}
            if (invoiceList != null && !invoiceList.equals("")) {
                requestBuilder.addFormDataPart("invoiceList", invoiceList);
            }
            if (!merchantId.equals(prefs.getString("mid", null).toString()))
                requestBuilder.addFormDataPart("aggregatorID", prefs.getString("mid", null));
            requestBuilder.addFormDataPart("deviceSrNo", deviceName);
            request_body = requestBuilder.setType(MultipartBody.FORM).build();
            String sale_credentials=APISettings.getApiSettings().getCredentials();
            Headers.Builder customHeaderBuilder = new Headers.Builder();
            // Only requests from the collection app carry the stored JWT and user id headers.
            if (requestFrom != null && requestFrom.equals("collectionApp")) {
                String jwtHeader = prefs.getString("jwtTokenNew", null);
                String userIdHeader = prefs.getString("sdkuserId", null);
                customHeaderBuilder.add("token", jwtHeader);
                customHeaderBuilder.add("userID", userIdHeader);
                customHeaderBuilder.add("merchantID", merchantId);
                customHeaderBuilder.add("versionID", "2.0");
            }
            customHeaderBuilder.add("SdkVersion", "1.11");
            Headers customHeader = customHeaderBuilder.build();
            // The server-to-server call type travels as a query parameter on the sale URL, not as
            // a form field.
            String credentials = sale_credentials + "?callType=S2S";
            Request http_request = new Request.Builder().url(credentials).headers(customHeader).post(request_body).build();
            // onCreate calls this method on the main thread, so the dialog can be shown here
            // directly.
            paydialog.show();
            client.newCall(http_request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    paydialog.dismiss();
                    Intent resIntent = new Intent();
                    LannoNexSdk.onPaymentResponse(0, 3,resIntent);
                    EzeTapActivity.this.finish();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // isSuccessful accepts any 2xx status, while the inner check accepts only 200;
                    // any other 2xx status is reported with code 4.
                    if (response.isSuccessful()) {
                        final ResponseBody responseBody = response.body();
                        paydialog.dismiss();
                        try {
                            response.headers();
                            // A response body can be read only once, so it is parsed into
                            // responseJSON a single time and all later reads use that object.
                            final JSONObject responseJSON = new JSONObject(responseBody.string());
                            System.out.println("response body" + responseJSON.toString());
                            if (response.code() == 200) {
                                final String responseCode = responseJSON.getString("responseCode");
                                // The gateway's success code can be either the three-digit "000"
                                // or the four-digit "0000".
                                if (responseCode.equals("0000") || responseCode.equals("000")) {
                                    // The follow-up steps change views, so they are posted to the
                                    // UI thread instead of running on the OkHttp worker.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // If any key is missing, the JSONException is caught
                                                // here: fields assigned before the missing key keep
                                                // their new values, the rest keep their old ones,
                                                // and renderTotalAmount and initializeDevice still
                                                // run.
                                                JSONObject pgFormParams = responseJSON.getJSONObject("pgFormParams");
                                                serverTxnNo = responseJSON.getString("merchantTxnNo");
                                                txnId = responseJSON.getString("txnID");
                                                apiUserName = pgFormParams.getString("userName");
                                                apiCredential = pgFormParams.getString("userPassword");
                                                serviceCharge = pgFormParams.getString("txnCharges");
                                                totalAmount = pgFormParams.getString("totalAmount");
                                                requestId = pgFormParams.getString("requestID");

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            renderTotalAmount();
                                            initializeDevice();
                                        }
                                    });

                                } else {
                                    // The gateway answered but declined the registration, so code
                                    // 4 is reported.
                                    LannoNexSdk.onPaymentResponse(0, 4, new Intent());
                                    finish();
                                }
                            } else {
                                LannoNexSdk.onPaymentResponse(0, 4, new Intent());
                                finish();
                            }
                        } catch (Exception e) {
                            // A body that is not JSON, or that has no responseCode, ends here and
                            // reports code 2.
                            e.printStackTrace();
                            LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                            finish();
                        }
                    } else {
                        // The body of a non-2xx response is closed without being read, then code 3
                        // is reported.
                        response.close();
                        paydialog.dismiss();
                        LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                        onHttpError(response.code());
                        EzeTapActivity.this.finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LannoNexSdk.onPaymentResponse(0, 2, new Intent());
            finish();
        }
    }
    /**
     * Its body is empty, so the HTTP status passed in has no further effect.
     */
    private void onHttpError(int code) {    }

    /**
     * Sends the reader outcome through ApiService, which receives txnSuccessful and the request
     * type: "updateSaleRequest" after a sale or init failure, "updateVoidRequest" after a void.
     * Its callbacks either trigger a void or report the final result and close the activity.
     */
    private void submitCardRequest(CardApiRequest request,String requestType) {
        ApiService.getInstance().updateCardTxnResponse(request, txnSuccessful, requestType, this, new ApiService.CallBack() {
            @Override
            public void doReverse() {
                txnSuccessful = false;
                voidTransaction();
            }

            @Override
            public void success(int resultCode,Intent response) {
                // Turns the amount into a float for the spoken message, so "1500.00" is spoken as
                // 1500.0.
                float amnt = Float.parseFloat(amount);
                // The spoken message plays only when no "voiceOut" preference is stored; any
                // stored value, whatever it is, silences it.
                if(prefs.getString("voiceOut",null)==null){
                    tts.speak("Aapne Zentro  dwara Rs "+amnt+" ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                }
                LannoNexSdk.onPaymentResponse(0, resultCode, response);
                finish();
            }

            @Override
            public void error(int resultCode,Intent response) {
                if(prefs.getString("voiceOut",null)==null){
                    tts.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                }
                LannoNexSdk.onPaymentResponse(0, resultCode, response);
                finish();
            }
        });
    }
    /**
     * Runs when the user picks a spinner entry after a reader failure without having tapped
     * "Change Device". Pressing OK stores the chosen device as "posopt" and marks the registered
     * sale as failed with D039 "Initialisation failed" through submitCardRequest.
     */
    private void showDeviceChangedDialog(String spinnerValue){
        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button    ) {
                switch (button) {
                    case DialogInterface.BUTTON_POSITIVE:
                        prefsEditor.putString("posopt",spinnerValue).commit();
                        Intent receivedIntent = getIntent();
                        String yyyyMMddHHMMss = "yyyy-MM-dd HH:mm:ss";
                        DateFormat dateFormat = new SimpleDateFormat(yyyyMMddHHMMss);
                        Date date = new Date();
                        CardApiRequest request = new CardApiRequest();
                        request.setMerchantId(merchantId);
                        request.setSecureToken(secureToken);
                        // Uses serverTxnNo, requestId and txnId from the registration reply, so
                        // this dialog only makes sense after sendPaymentRequest has succeeded.
                        request.set_pgClientID(prefs.getString("mid", null).toString());
                        request.setMerchantTxnNo(serverTxnNo);
                        request.setRequestID(requestId);
                        request.setTxnID(txnId);
                        request.setInvoiceNo(invoiceNo);
                        request.setCallType("S2S");
                        request.setSecureTokenHash("Y");
                        request.setMid(prefs.getString("mid", null));
                        request.setAmount(amount);
                        request.setAddParam1(addlParam1);
                        if (!ErrorLogger.prefEquals(prefs,"mid",null, merchantId)) {
                            request.setAggregatorID(prefs.getString("mid", null));
                        }
                        responseCode = "D039";
                        responseDescription = "Initialisation failed";

                        request.setResponseDescription(responseDescription);
                        request.setResponseCode(responseCode);
                        submitCardRequest(request,"updateSaleRequest");
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(EzeTapActivity.this);
        builder.setMessage("Your device preference setting has been changed, please initiate transaction again").setPositiveButton("Ok", dialogListener)
                .show();
    }
    /**
     * Collects a confirmed status-query result into a string map and passes it to
     * PaymentsOption.StoreTxnForPogo. The caller passes customerId as the addlparam1 argument.
     */
    private void storeTxnRecord(String ResponseCode, String RespDescription,String marchantid , String marchentTxnId,
                                String txnStatus,String payphitxnid,String authid,String paymentDateTime,
                                String invoiceno,String addlparam1){
        HashMap<String,String> fieldsData = new HashMap<>();
        fieldsData.put("responseCode",ResponseCode);
        fieldsData.put("respDescription",RespDescription);
        fieldsData.put("merchantId",marchantid);
        fieldsData.put("merchantTxnNo",marchentTxnId);
        fieldsData.put("txnStatus",txnStatus);
        fieldsData.put("txnID",payphitxnid);
        fieldsData.put("authID",authid);
        fieldsData.put("paymentDateTime",paymentDateTime);
        // The gateway transaction id is stored twice, once as txnID and once as paymentID.
        fieldsData.put("paymentID",payphitxnid);
        fieldsData.put("addlParam1",addlparam1);
        fieldsData.put("invoiceNo",invoiceno);
        // insertDate holds only the day, in the yyyy-MM-dd pattern.
        String yyyyMMddHHMMss = "yyyy-MM-dd";
        DateFormat dateFormat = new SimpleDateFormat(yyyyMMddHHMMss);
        Date date = new Date();
        fieldsData.put("insertDate",dateFormat.format(date));
        // This local amount shadows the field: it is read from the "Qr_" + transaction-number
        // preference and is null when nothing was stored under that key.
        String amount = prefs.getString("Qr_" + marchentTxnId, null);
        fieldsData.put("amount",amount);
        PaymentsOption.getInstace().StoreTxnForPogo(fieldsData);
    }

    /**
     * Looks through the bonded devices for a reader whose name is longer than four characters and
     * starts with "MPOS", ignoring case. "MPOS1234" matches, "mpos-A" matches, and a device named
     * exactly "MPOS" is skipped by the length check.
     */
    private boolean detectPairedDevice(){
        String deviceName;
        String deviceId;
        String imeiNum;
        if (bluetoothAdapter == null) {
            Toast.makeText(getApplicationContext(),
                    "Bluetooth Not Supported", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            final Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    if(device.getName().length() > 4){
                        deviceName =  device.getName();
                        deviceId = device.getAddress();
                        imeiNum = deviceName.substring( 0, 4);
                        if(imeiNum.equalsIgnoreCase("MPOS")){
                            deviceFound = true;
                            // When several bonded devices match, the last one in the set's
                            // iteration order becomes deviceName.
                            this.deviceName = deviceName;
                        }
                    }
                }
            }
        }
        // When the adapter is null, the activity has already been asked to finish and the method
        // returns false.
        return deviceFound;
    }
    /**
     * pos is 1-based, so pos 1 inserts at index 0: {"A","B"} with "Select Device" becomes {"Select
     * Device","A","B"}. The list is always one element longer than orig, so toArray returns a new
     * array.
     */
    private String[] insertDeviceEntry(String[] orig, String element, int pos) {
        List<String> list = new ArrayList<String>(Arrays.asList(orig));
        list.add(pos-1, element);
        return list.toArray(orig);
    }
    public EzeTapActivity() {
    }

    /**
     * Asks the gateway for the final status of serverTxnNo. Only a txnStatus of "SUC" counts as
     * settled: that case stores the record and reports success, and every other status leads to a
     * reader void.
     */
    private void queryTxnStatus(){
        OkHttpClient client = new OkHttpClient();
        TreeMap<String, String> treeSorted = new TreeMap();
        treeSorted.put("merchantID", merchantId);
        treeSorted.put("amount",amount);
        treeSorted.put("merchantTxnNo", serverTxnNo);
        treeSorted.put("transactionType", "STATUS");
        treeSorted.put("originalTxnNo", serverTxnNo);
        treeSorted.put("paymentMode","CARD");
        if (!ErrorLogger.prefEquals(prefs,"mid",null, merchantId))
            treeSorted.put("aggregatorID", prefs.getString("mid", null));

        try {
            Context context =  getApplicationContext();

            MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
            requestBuilder.addFormDataPart("merchantID", merchantId);
            requestBuilder.addFormDataPart("amount",amount);
            requestBuilder.addFormDataPart("merchantTxnNo", serverTxnNo);
            requestBuilder.addFormDataPart("transactionType", "STATUS");
            requestBuilder.addFormDataPart("originalTxnNo", serverTxnNo);
            requestBuilder.addFormDataPart("paymentMode", "CARD");
            // addlParam1 is sent only when the intent supplied it.
            if (addlParam1 != null)
                requestBuilder.addFormDataPart("addlParam1", addlParam1);
            if (!merchantId.equals(prefs.getString("mid", null).toString()))
                requestBuilder.addFormDataPart("aggregatorID", prefs.getString("mid", null));
            Headers.Builder customerHeaderBuilder = new Headers.Builder();
            customerHeaderBuilder.add("SdkVersion", "1.11");
            Headers customHeader = customerHeaderBuilder.build();
            MultipartBody request_body = requestBuilder.setType(MultipartBody.FORM).build();
            String sale_enquiry=APISettings.getApiSettings().getCheckPaymentStatus();

            Request http_request = new Request.Builder()
                    .url(sale_enquiry)
                    .post(request_body)
                    .headers(customHeader)
                    .build();
            paydialog.show();
            // The callback runs on an OkHttp worker thread; network failures report code 3.
            client.newCall(http_request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    paydialog.dismiss();
                    Intent resultIntent = new Intent();
                    LannoNexSdk.onPaymentResponse(0, 3,resultIntent);
                    finish();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    paydialog.dismiss();
                    try {
                        Headers headers = response.headers();
                        final ResponseBody responseBody = response.body();
                        JSONObject object = new JSONObject(responseBody.string());
                        String parsed_responseCode = "";
                        String parsed_merchantTxnID = "";
                        String parsed_merchantID = "";
                        String parsed_txnIS = "";
                        String parsed_authId = "";
                        if(object.has("responseCode") && object.getString("responseCode")!=null)
                            parsed_responseCode = object.getString("responseCode");
                        if(object.has("merchantTxnNo") && object.getString("merchantTxnNo")!=null)
                            parsed_merchantTxnID = object.getString("merchantTxnNo");
                        if(object.has("merchantId") && object.getString("merchantId")!=null)
                            parsed_merchantID = object.getString("merchantId");
                        if(object.has("txnID") && object.getString("txnID")!=null)
                            parsed_txnIS = object.getString("txnID");
                        if(object.has("txnAuthId") && object.getString("txnAuthId")!=null)
                            parsed_authId = object.getString("txnAuthId");
                        String statusRes="";
                        String statDesc="";
                        String paymentDateStr = "";
                        // Both branches read the same status fields; the non-success branch also
                        // looks up the VERIFYERR10 text into txnMessage.
                        if (object.has("responseCode") && (parsed_responseCode.equals("000") || parsed_responseCode.equals("0000"))) {
                            if(object.has("txnStatus")&& object.getString("txnStatus")!=null)
                                statusRes = object.getString("txnStatus");
                            if(object.has("txnRespDescription")&& object.getString("txnRespDescription")!=null)
                                statDesc = object.getString("txnRespDescription");
                            if(object.has("respDescription")&& object.getString("respDescription")!=null)
                                statDesc = object.getString("respDescription");
                            if(object.has("paymentDateTime")&& object.getString("paymentDateTime")!=null) {
                                paymentDateStr = object.getString("paymentDateTime");
                                String yyyyMMddHHMMss = "yyyy-MM-dd HH:mm:ss";
                                DateFormat dateFormat = new SimpleDateFormat(yyyyMMddHHMMss);
                            }
                        }
                        else{
                            if(object.has("txnStatus")&& object.getString("txnStatus")!=null)
                                statusRes = object.getString("txnStatus");
                            if(object.has("txnRespDescription")&& object.getString("txnRespDescription")!=null)
                                statDesc = object.getString("txnRespDescription");
                            if(object.has("respDescription")&& object.getString("respDescription")!=null)
                                statDesc = object.getString("respDescription");
                            if(object.has("paymentDateTime")&& object.getString("paymentDateTime")!=null) {
                                paymentDateStr = object.getString("paymentDateTime");
                                String yyyyMMddHHMMss = "yyyy-MM-dd HH:mm:ss";
                                DateFormat dateFormat = new SimpleDateFormat(yyyyMMddHHMMss);
                            }
                            int messageCode = com.lannonex.merchantsdk.util.Message.VERIFYERR10.getMessage();
                            messageMap = LannoNexSdk.getMessage();
                            if (messageMap.containsKey(messageCode)){
                                txnMessage = messageMap.get(messageCode);
                            }
                        }
                        // Only "SUC" leads to success. An empty status, which is what remains when
                        // txnStatus is absent, takes the void path.
                        if(statusRes.equals("SUC")){
                            storeTxnRecord(parsed_responseCode,statDesc,parsed_merchantID,parsed_merchantTxnID,statusRes,parsed_txnIS,parsed_authId,paymentDateStr,invoiceNo,customerId);
                            HashMap<String,String> fieldsData = new HashMap<>();
                            // Every top-level field of the status reply is copied into the result
                            // intent as a string extra, and respType marks it as coming from a
                            // status check.
                            Map<String, Object> statmap = Utility.toMap(object);
                            Intent resultIntent= new Intent();
                            for (Object key : statmap.keySet()){
                                resultIntent.putExtra(String.valueOf(key), String.valueOf(statmap.get(key)));
                            };
                            resultIntent.putExtra("respType","checkstatus");
                            float amnt = Float.parseFloat(amount);
                            if(prefs.getString("voiceOut",null)==null){
                                tts.speak("Aapne Zentro  dwara Rs "+amnt+" ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                            }
                            LannoNexSdk.onPaymentResponse(0,Activity.RESULT_OK,resultIntent);
                            // Refreshes the stored access token in the "AppSdk" preferences from
                            // this response's headers before the activity finishes.
                            Utility.updateAccessTokenokhttp(getSharedPreferences("AppSdk", Context.MODE_PRIVATE),headers);
                            finish();
                        }else{
                            // The void reply comes back through onActivityResult and is reported
                            // with "updateVoidRequest".
                            voidTransaction();
                        }
                    }catch (JSONException err){
                        paydialog.dismiss();
                        err.printStackTrace();
                        Intent resultIntent = new Intent();
                        LannoNexSdk.onPaymentResponse(0,2,resultIntent);
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building the request, for example when no "mid" preference is stored,
            // report code 3.
            Intent resultIntent = new Intent();
            LannoNexSdk.onPaymentResponse(0,3,resultIntent);
            finish();
            e.printStackTrace();
        }
    }
    /**
     * Voids the reader transaction that saleTxn produced, using the gatewayTxnId taken from the
     * sale reply. If the sale never succeeded, that id is still the empty string.
     */
    private void voidTransaction() {
        AppCompatActivity baseActivity = this;
        String billToArgs = gatewayTxnId;
        JSONArray parameters = new JSONArray();
        try {
            parameters.put(0, billToArgs);
        } catch (Exception request) {

        }
        com.fendania.api.EzeAPI.invokeMethod(voidRequestCode, baseActivity, "voidTransaction", parameters.toString());
    }
    public static MosambeeActivity getInstance() {

        return instance;
    }
    TextView totalAmountLabel;
    TableRow serviceChargeRow;
    TableRow totalAmountRow;
    TextView serviceChargeAmountView;
    TextView totalAmountView;
    /**
     * Makes the sale button visible. When the gateway added a charge, it also fills the charge and
     * total views and shows the total in amountView; for example, a charge of "10.00" with a total
     * of "1010.00" replaces the displayed amount with "1010.00".
     */
    private void renderTotalAmount(){
        initTxnButton.setVisibility(View.VISIBLE);
        String serviceCharge = this.serviceCharge;
        // Only the exact string "0" counts as no charge: a null charge skips this block, while
        // "0.00" enters it.
        if (serviceCharge != null && !serviceCharge.equals("0")) {
            serviceChargeRow.setVisibility(View.GONE);
            totalAmountRow.setVisibility(View.GONE);
            serviceChargeAmountView.setText(this.serviceCharge);
            totalAmountView.setText(totalAmount);
            ErrorLogger.appendAndSetText(new StringBuilder("Total amount to be paid\n(Including Service Charge:"),
                    serviceCharge, ")", totalAmountLabel);
            amountView.setText(totalAmount);
        }
    }

    /**
     * Parses a preference stored as a JSON string array; Gson returns null when the key is absent.
     */
    public  ArrayList<String> getArrayList(String key){
        Gson output = new Gson();
        String json = prefs.getString(key,null);;
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        return output.fromJson(json, type);
    }

    Spinner deviceSpinner;
    String deviceSerialNo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("On Ezetap Activity result...");
        String yyyyMMddHHMMss = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(yyyyMMddHHMMss);
        Date date = new Date();
        String datetoStr = dateFormat.format(new Date());
        CardApiRequest request = new CardApiRequest();
        request.setMerchantId(merchantId);
        request.setSecureToken(secureToken);
        request.set_pgClientID(prefs.getString("mid", null).toString());
        request.setMerchantTxnNo(serverTxnNo);
        request.setRequestID(requestId);
        request.setTxnID(txnId);
        request.setInvoiceNo(invoiceNo);
        request.setCallType("S2S");
        request.setSecureTokenHash("Y");
        request.setMid(prefs.getString("mid", null));
        request.setAmount(amount);
        request.setAddParam1(addlParam1);
        if (!ErrorLogger.prefEquals(prefs,"mid",null, merchantId)) {
            request.setAggregatorID(prefs.getString("mid", null));
        }
        JSONObject jsonResponse = null;
        try {
            String responseString;
            // Without a "response" extra, jsonResponse stays null; the first getString in the
            // switch then throws, and the catch below reports code 3.
            if (data != null && data.hasExtra("response")) {
                responseString = data.getStringExtra("response");
                Log.d("SampleAppLogs",responseString);
                jsonResponse = new JSONObject(responseString);
            }
            // Results of the device calls: initialise, card sale and void
            switch (requestCode) {
                case initRequestCode: {
                    String status = jsonResponse.getString("status");
                    if (status.equals("success")) {
                        JSONObject result = new JSONObject(jsonResponse.getString("result"));
                        String message = result.getString("message");
                        // When the reader library was already set up, the stored serial is left as
                        // it is and deviceSerialNo is not assigned here.
                        if (message.equals("Already instantiated!")) {
                            String oldSerialNo = prefs.getString("serialNumber", null);
                        }
                        else{
                            JSONObject device = new JSONObject(result.getString("device"));
                            deviceSerialNo = device.getString("serialNumber");
                            prefsEditor = prefs.edit();
                            // The serial is saved under "ezeTapSrNo" and also kept in
                            // deviceSerialNo, which saleTxn sends as an additional reference.
                            prefsEditor.putString("ezeTapSrNo",deviceSerialNo);
                            prefsEditor.commit();
                        }
                    } else if (status.equals("fail")) {
                        deviceUnavailable = true;
                        deviceSetupFailed = true;
                        JSONObject error = new JSONObject(jsonResponse.getString("error"));
                        // An aborted setup shows the device picker and hides the sale button, so
                        // the user's next spinner choice goes through showDeviceChangedDialog.
                        if (error.getString("code").equals("OPERATION_ABORTED")) {
                            deviceSelectionLayout.setVisibility(View.VISIBLE);
                            initTxnButton.setVisibility(View.INVISIBLE);
                        }
                    }
                    else{
                        // Any status other than "success" or "fail" reports code 3.
                        Intent resultIntent = new Intent();
                        LannoNexSdk.onPaymentResponse(0,3,resultIntent);
                        finish();
                    }
                    break;
                }
                case saleRequestCode: {
                    // Kept in lastStatus because updateServer uses it to tell an approved card
                    // sale from a declined one.
                    lastStatus = jsonResponse.getString("status");
                    if (lastStatus.equals("success")) {
                        JSONObject result = new JSONObject(jsonResponse.getString("result"));
                        JSONObject txn = new JSONObject(result.getString("txn"));

                        responseDescription = "Transaction successful";
                        responseCode = "0000";
                        txnSuccessful = true;

                        // gatewayTxnId must be kept here, because voidTransaction sends it if the
                        // gateway later rejects the sale.
                        gatewayTxnId = txn.getString("txnId");
                        authCode = txn.getString("authCode");
                        rrn = txn.getString("rrNumber");
                        terminalId = txn.getString("tid");

                        request.setResponseDescription(responseDescription);
                        request.setResponseCode(responseCode);
                        request.setAuthCode(authCode);
                        request.setRrn(rrn);
                        request.setResponseDateTime(datetoStr);
                        request.setTerminalID(terminalId);
                        Toast.makeText(getBaseContext(), "success request update", Toast.LENGTH_LONG).show();

                    } else {
                        JSONObject error = new JSONObject(jsonResponse.getString("error"));
                        // An abort leaves the switch before submitCardRequest, so nothing is
                        // reported yet; the picker is shown and deviceUnavailable lets the spinner
                        // handle the next choice.
                        if (error.getString("code").equals("OPERATION_ABORTED")) {
                            deviceSelectionLayout.setVisibility(View.VISIBLE);
                            initTxnButton.setVisibility(View.INVISIBLE);
                            deviceSetupFailed = false;
                            deviceUnavailable = true;
                            break;
                        }
                        // Uses the reader's error code when one is present, otherwise "039". A
                        // message of "Card declined" becomes "Transaction rejected reason: Card
                        // declined".
                        responseCode = error.has("code")?error.getString("code") : "039";
                        String rejectionReason = error.has("message") ? "Transaction rejected reason: " + error.getString("message") : "Transaction rejected";
                        responseDescription = rejectionReason;

                        request.setResponseDescription(responseDescription);
                        request.setResponseCode(responseCode);
                    }
                    submitCardRequest(request,"updateSaleRequest");
                    break;
                }
                case voidRequestCode: {
                    String status = jsonResponse.getString("status");
                    if (status.equals("success")) {
                        responseDescription = "Transaction void";
                    } else {
                        responseDescription = "Transaction void failed " + jsonResponse.optString("error");
                    }
                    // Both void outcomes are sent with code "039"; only the description shows
                    // whether the void worked.
                    responseCode = "039";
                    request.setResponseDescription(responseDescription);
                    request.setResponseCode(responseCode);
                    submitCardRequest(request,"updateVoidRequest");
                    break;
                }
            }
        } catch (Exception e) {
            // Any missing key in a reader reply, or a missing "mid" preference, ends here with
            // code 3.
            e.printStackTrace();
            LannoNexSdk.onPaymentResponse(0, 3, new Intent());
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // Back closes the screen directly, without calling LannoNexSdk.onPaymentResponse.
        finish();
    }
    @Override
    protected void onDestroy() {
        // The speech engine is passed to Utility.shutdownAfterSpeaking before the activity's own
        // teardown.
        Utility.shutdownAfterSpeaking(tts);
        super.onDestroy();
    }
    ArrayAdapter deviceAdapter;
    RelativeLayout deviceSelectionLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the views, preferences, spinner and speech engine, then reads the request and
        // either starts the gateway registration or asks the user to pair a reader or change
        // device.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eze_tap);
        resultIntent = new Intent();
        sdkVersion = "1.11";
        totalAmountLabel = findViewById(R.id.totalAmount);
        versionView = findViewById(R.id.versionS);
        versionView.setText("v" + sdkVersion);
        frameContainer = findViewById(R.id.frameContainer);
        deviceSpinner = findViewById(R.id.spinner);
        prefs = getSharedPreferences("AppSdk", android.content.Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        merchantRefView = findViewById(R.id.mReference);
        txnDateView = findViewById(R.id.txnDate);
        // spinnerValues is a comma-separated list, so "A,B" becomes {"A","B"}; when it is absent,
        // deviceList stays an empty array.
        spinnerValues = prefs.getString("spinnerValues", null);
        if(spinnerValues!=null){
            deviceList = spinnerValues.split(",");

        }
        String yyyyMMddHHMMss = "yy/MM/dd HH:mm";
        SimpleDateFormat dateFormat = new SimpleDateFormat(yyyyMMddHHMMss);
        String datetoStr = dateFormat.format(new Date());
        txnDateView.setText(datetoStr);
        // A placeholder is always added at position 0, so with no stored values the spinner shows
        // only "Select Device".
        deviceList = insertDeviceEntry(deviceList, "Select Device", 1);
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int code) {
                // The language is set only when the engine started without an error.
                if(code!=TextToSpeech.ERROR){
                    tts.setLanguage(Locale.forLanguageTag("hin"));
                }
            }
        });
        deviceAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, deviceList);
        deviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deviceSpinner.setAdapter(deviceAdapter);
        deviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                deviceAdapter.notifyDataSetChanged();
                // The listener acts only after a reader failure or a "Change Device" tap. Before
                // that, any selection callback, including one for the initial entry, is ignored.
                if (deviceUnavailable) {
                    final String spinnerVal = parent.getItemAtPosition(position).toString();
                    // After "Change Device", OK saves the chosen device and ends the attempt with
                    // code 3, so the caller has to start a new transaction.
                    if(changeDeviceRequested){
                        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button    ) {
                                switch (button) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        prefsEditor.putString("posopt",spinnerVal).commit();
                                        Intent intent = new Intent();
                                        LannoNexSdk.onPaymentResponse(0,3,intent);
                                        finish();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        //No button clicked
                                        break;
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                        builder.setMessage("Your device preference setting has been changed, please initiate transaction again").setPositiveButton("Ok", dialogListener)
                                .show();
                    }else{
                        showDeviceChangedDialog(spinnerVal);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        deviceSelectionLayout = findViewById(R.id.device_selection);
        // The device picker stays hidden until a reader failure or a "Change Device" tap makes it
        // visible.
        deviceSelectionLayout.setVisibility(View.INVISIBLE);
        handler = new Handler();
        handler2 = new Handler();
        paydialog = new ProgressDialog(this);
        paydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        paydialog.setMessage("Please wait....");
        paydialog.setIndeterminate(true);
        // Back can cancel the dialog, but a touch outside it cannot.
        paydialog.setCancelable(true);
        paydialog.setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(R.id.msgView);
        serviceChargeAmountView = findViewById(R.id.msservicechargeamt);
        totalAmountView = findViewById(R.id.mstotalamt);
        serviceChargeRow = findViewById(R.id.msserviceRowId);
        totalAmountRow = findViewById(R.id.mstotamountrowId);
        amountView = (TextView) findViewById(R.id.transamt);
        serviceChargeRow.setVisibility(View.INVISIBLE);
        totalAmountRow.setVisibility(View.INVISIBLE);
        MImpl = new MosabeeImplementation();
        initTxnButton = findViewById(R.id.msinitransId);
        initTxnButton.setVisibility(View.INVISIBLE);
        // The order matters: the extras need the views found above, resolveAppMode must run before
        // initializeDevice reads appMode, and detectPairedDevice must set deviceName before
        // sendPaymentRequest signs it.
        readIntentExtras();
        resolveAppMode();
        if(detectPairedDevice()){
            sendPaymentRequest();
        }
        else{
            // With no matching reader, Ok ends the attempt with code 3, while "Change Device"
            // keeps the activity open and shows the device picker.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please pair ezetap device and try again or Change the device")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                            EzeTapActivity.this.finish();
                        }
                    }).setNegativeButton("Change Device", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            changeDeviceRequested = true;
                            deviceUnavailable = true;
                            deviceSelectionLayout.setVisibility(View.VISIBLE);
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();

        }
        initTxnButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saleTxn();
            }
        });
    }
    /**
     * Sends a SALE for the intent amount to the reader. The customer details and serverTxnNo go as
     * references, linking the reader transaction to the gateway one. The reply comes back under
     * saleRequestCode.
     */
    public void saleTxn(){
        try {
            JSONObject configObj = new JSONObject();
            JSONObject prodKey = new JSONObject();
            JSONObject parameters = new JSONObject();
            JSONObject references = new JSONObject();
            JSONObject customer = new JSONObject();
            customer.put("name",custName);
            customer.put("mobileNo",altCustomerMobileNo);
            customer.put("email",customerEmail);
            references.put("reference1",serverTxnNo);
            JSONArray additionalReferences = new JSONArray();
            // deviceSerialNo is only set by an initialisation reply that reported a device, so
            // after "Already instantiated!" it holds whatever value it had before.
            additionalReferences.put(deviceSerialNo);
            references.put("additionalReferences",additionalReferences);
            parameters.put("references",references);
            parameters.put("customer",customer);
            configObj.put("amount", amount);
            configObj.put("mode", "SALE");
            JSONArray billToArgs = new JSONArray();

            try {
                billToArgs.put(0, configObj);
            }
            catch (Exception ex){

            }
            com.fendania.api.EzeAPI.invokeMethod(saleRequestCode, this, "cardTransaction", billToArgs.toString());
        }catch(JSONException err){
            err.printStackTrace();
        }
    }
    /**
     * Posts the reader outcome held in the shared fields to the update endpoint, signed in the
     * same way as the registration. The reply, together with lastStatus, decides whether to
     * report, void, or fall back to queryTxnStatus.
     */
    public void updateServer() {
        OkHttpClient client = new OkHttpClient();
        String yyyyMMddHHMMss = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(yyyyMMddHHMMss);
        Date date = new Date();
        String datetoStr = dateFormat.format(new Date());
        // Every key signed here must also be sent as a form part below, and the other way round,
        // so that both sides hash the same fields.
        TreeMap<String, String> treeSorted = new TreeMap();
        treeSorted.put("merchantID", merchantId);
        treeSorted.put("_pgClientID", prefs.getString("mid", null).toString());
        treeSorted.put("merchantTxnNo", serverTxnNo);
        treeSorted.put("requestID", requestId);
        treeSorted.put("responseDescription", responseDescription);
        treeSorted.put("responseCode", responseCode);
        treeSorted.put("txnID", gatewayTxnId);
        treeSorted.put("authCode", authCode);
        treeSorted.put("rrn", rrn);
        if (!ErrorLogger.prefEquals(prefs,"mid",null, merchantId))
            treeSorted.put("aggregatorID", prefs.getString("mid", null));
        treeSorted.put("invoiceNo", invoiceNo);
        treeSorted.put("responseDateTime", datetoStr);
        treeSorted.put("callType", "S2S");
        treeSorted.put("terminalID", terminalId);
        treeSorted.put("secureTokenHash", "Y");
        String generated_hash = Utility.prepareSecureHash(secureToken, treeSorted);
        try {
            MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
            requestBuilder.addFormDataPart("merchantID", merchantId);
            requestBuilder.addFormDataPart("_pgClientID", prefs.getString("mid", null).toString());
            requestBuilder.addFormDataPart("merchantTxnNo", serverTxnNo);
            requestBuilder.addFormDataPart("requestID", requestId);
            requestBuilder.addFormDataPart("responseDescription", responseDescription);
            requestBuilder.addFormDataPart("responseCode", responseCode);
            requestBuilder.addFormDataPart("txnID", gatewayTxnId);
            requestBuilder.addFormDataPart("authCode", authCode);
            requestBuilder.addFormDataPart("rrn", rrn);
            if (!merchantId.equals(prefs.getString("mid", null).toString()))
                requestBuilder.addFormDataPart("aggregatorID", prefs.getString("mid", null));
            requestBuilder.addFormDataPart("invoiceNo", invoiceNo);
            requestBuilder.addFormDataPart("responseDateTime", datetoStr);
            requestBuilder.addFormDataPart("callType", "S2S");
            requestBuilder.addFormDataPart("terminalID", terminalId);
            requestBuilder.addFormDataPart("secureTokenHash", "Y");
            requestBuilder.addFormDataPart("secureHash", generated_hash);

            String update = APISettings.getApiSettings().getUpdateResponse();
            Headers.Builder customHeaderBuilder = new Headers.Builder();
            customHeaderBuilder.add("SdkVersion", "1.11");
            Headers customHeader = customHeaderBuilder.build();
            MultipartBody request_body = requestBuilder.setType(MultipartBody.FORM).build();
            String credentials = update + "?callType=S2S";
            Request http_request = new Request.Builder().url(credentials).post(request_body).headers(customHeader).build();
            paydialog.show();
            client.newCall(http_request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    paydialog.dismiss();
                    // After a network failure, the status query is posted to the UI thread because
                    // it shows the shared dialog.
                    EzeTapActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            queryTxnStatus();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    paydialog.dismiss();
                    String bodyText = null;
                    try {
                        // The body is read here on the worker thread so the main thread does no
                        // network reads. Because a body can be read only once, the runnable uses
                        // responseText.
                        bodyText = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final String responseText = bodyText;
                    EzeTapActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                try {
                                    final ResponseBody responseBody = response.body();
                                    final JSONObject object = new JSONObject(responseText);
                                    Log.d("update response", object.toString());
                                    int statusHttp = response.code();
                                    final String statResponseCode = object.getString("responseCode");
                                    if(statusHttp == 200){
                                        // On a success code, every field of the reply is passed on
                                        // as an extra with RESULT_OK.
                                        if (statResponseCode.equals("0000") || statResponseCode.equals("000")) {
                                            HashMap<String,String> fieldsData = new HashMap<>();
                                            Map<String, Object> statmap = Utility.toMap(object);
                                            Intent resultIntent= new Intent();
                                            for (Object key : statmap.keySet()){
                                                resultIntent.putExtra(String.valueOf(key), String.valueOf(statmap.get(key)));
                                            }
                                            float amnt = Float.parseFloat(amount);
                                            if(prefs.getString("voiceOut",null)==null){
                                                tts.speak("Aapne Zentro  dwara Rs "+amnt+" ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                                            }
                                            LannoNexSdk.onPaymentResponse(0,Activity.RESULT_OK,resultIntent);
                                            finish();
                                        } else {
                                            // When the gateway refuses the update for a sale the
                                            // card approved, the sale is voided unless voidPending
                                            // is set; when it is set, the stored reader code and
                                            // description are reported with code 3.
                                            if(lastStatus.equals("success")){
                                                if(!voidPending){
                                                    voidTransaction();
                                                }else{
                                                    Intent resultIntent = new Intent();
                                                    resultIntent.putExtra("responseCode",responseCode);
                                                    resultIntent.putExtra("respDescription",responseDescription);
                                                    LannoNexSdk.onPaymentResponse(0,3,resultIntent);
                                                    finish();
                                                }
                                            }else{
                                                // When the card sale itself was declined, the
                                                // gateway's reply fields are reported with code 3.
                                                Log.d("checkststua", "");
                                                HashMap<String,String> fieldsData = new HashMap<>();
                                                Map<String, Object> statmap = Utility.toMap(object);
                                                Intent resultIntent= new Intent();
                                                for (Object key : statmap.keySet()){
                                                    resultIntent.putExtra(String.valueOf(key), String.valueOf(statmap.get(key)));
                                                }
                                                if(prefs.getString("voiceOut",null)==null){
                                                    tts.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                                                }
                                                LannoNexSdk.onPaymentResponse(0,3,resultIntent);
                                                finish();
                                            }
                                        }
                                    }else {
                                        // A status other than 200 after an approved sale is
                                        // checked again through queryTxnStatus, not reported
                                        // straight away.
                                        if(lastStatus.equals("success")){
                                            queryTxnStatus();
                                        }else{
                                            HashMap<String,String> fieldsData = new HashMap<>();
                                            Map<String, Object> statmap = Utility.toMap(object);
                                            Intent resultIntent= new Intent();
                                            for (Object key : statmap.keySet()){
                                                resultIntent.putExtra(String.valueOf(key), String.valueOf(statmap.get(key)));
                                            }
                                            if(prefs.getString("voiceOut",null)==null){
                                                tts.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                                            }
                                            LannoNexSdk.onPaymentResponse(0,3,resultIntent);
                                            finish();
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any parsing error falls back to a status query, whatever
                                    // lastStatus is.
                                    Log.d("exception",String.valueOf(e.getMessage()));
                                    queryTxnStatus();
                                    e.printStackTrace();
                                }
                            }else{
                                try{
                                    // A non-2xx reply after an approved sale also goes to the
                                    // status query; a declined sale reports code 2.
                                    if(lastStatus.equals("success")){
                                        queryTxnStatus();
                                    }else{
                                        Intent resultIntent = new Intent();
                                        LannoNexSdk.onPaymentResponse(0,2,resultIntent);
                                        finish();
                                    }
                                }catch(Exception ex){

                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LannoNexSdk.onPaymentResponse(0,2,new Intent());
            finish();
        }
    }
    /**
     * Starts empty, so the spinner has at least the placeholder entry even when no device list was
     * stored.
     */
    String[] deviceList = new String[]{};
    /**
     * Set only by the "Change Device" button; it makes the spinner end the attempt instead of
     * sending a D039 update.
     */
    boolean changeDeviceRequested = false;
    String spinnerValues;
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            String name = b.getString("result");

        }
    };
    /**
     * Reader outcome fields: onActivityResult and showDeviceChangedDialog write them, and
     * updateServer reads them when it builds its signed form.
     */
    String responseDescription = "";
    String responseCode = "";
    String gatewayTxnId = "";
    String authCode = "";
    String rrn = "";
    String terminalId = "";
    String txnMessage = "";
    String pendingMessage= "";
    /**
     * The next fields are filled from the registration reply in sendPaymentRequest. Until then
     * they are empty, and the later steps send them as empty values.
     */
    String txnId = "";
    String requestId = "";
    String serverTxnNo = "";
    String apiUserName = "";
    String apiCredential = "";
    String serviceCharge = "";
    String totalAmount = "";
    /**
     * The last reader sale status, "success" or another value, set only when the sale reply
     * arrives.
     */
    String lastStatus = "";
}
