/*
 * Drives one card sale from registration to the gateway's final answer. onCreate wires the views
 * and the "AppSdk" preferences, reads the intent extras, then registers the order. A 0000/000
 * reply fills the gateway fields and reveals the pay button, whose press attaches a PaymentSession
 * to the presenter. The card app's answer arrives in onActivityResult and goes to ApiService.
 * updateSaleResponse, updateServer and updateVoidResponse post the stored card fields to the
 * update endpoint, and some of their failures lead to checkTxnStatus or restartSession when the
 * field responseCode is "0000". Response bodies are read on the OkHttp thread and handled on the
 * main thread through runOnUiThread.
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import logging.ErrorLogger;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import com.lannonex.merchantsdk.util.posrquest.ApiService;
import com.lannonex.merchantsdk.util.posrquest.CardApiRequest;
import com.pax.fdms.opensdk.base24.Base24Response;


import app.widgets.ActivityPresenter;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import v7.PaymentPresenter;
import v7.PaymentSession;

/**
 * Activity that runs one card payment. It reads the order from the launching intent, registers it
 * with the gateway, shows the amount and the pay button, then reports the outcome through
 * LannoNexSdk.onPaymentResponse, which gets -1 on success and 2, 3 or 4 on the failure paths shown
 * here. Most exits end in finish().
 */
public class Fiserve extends AppCompatActivity {

    public static final int REVERSE_REQUEST = 102;
    /**
     * Static, so it refers to the Handler made by the most recent onCreate. That call runs on the
     * main thread, so the no-argument Handler is bound to the main looper, and setCommand's posts
     * run there.
     */
    public static Handler handler;
    /**
     * Static view reference replaced in each onCreate; setCommand writes status text into it and
     * the pay button sets it to "Loading...".
     */
    static TextView statusView;

    /**
     * Static, so a value from an earlier launch in the same process stays in place when a later
     * intent has no "name" extra; "--" shows only until one arrives.
     */
    static String merchantName = "--";
    /**
     * The "AppSdk" preferences, opened in onCreate before any request is built. Keys read in this
     * class are mid, androidID, posopt, useAggregatorMID, voiceOut, jwtTokenNew, sdkuserId,
     * posOptions and entries prefixed "Qr_".
     */
    SharedPreferences prefs;
    /**
     * Set to this in onCreate and returned by getInstance, so it names the last created activity.
     */
    private static Fiserve instance;
    /**
     * Passed to ApiService with each card update, and set back to false when the service calls
     * doReverse.
     */
    boolean reversePending = false;
    /**
     * Read only by updateServer. While false, a failed or refused update can retry through
     * checkTxnStatus or restartSession; when true, the same cases end in a final result.
     */
    boolean txnClosed = false;
    private boolean spinnerReady = false;
    public static Handler handler2;
    String errorMessage = "";
    /**
     * Gateway transaction id taken from the registration reply's txnID; each update sends it as
     * txnID.
     */
    String txnId = "";
    String merchantId="";
    String secureToken="";
    /**
     * The merchant's reference from the "merchatTxnNo" extra, sent on registration and shown in
     * referenceView. Follow-up calls send gatewayTxnNo in its place.
     */
    String merchantTxnNo = "";
    /**
     * Null until readIntentExtras sees an "Amount" extra, then a two-decimal string. The update
     * and status methods send it as is and parse it with Float.parseFloat for speech.
     */
    String amount;
    String invoiceNo = "";
    String customerEmail = "";

    String customerMobileNo = "";

    String currencyCode = "";
    String deviceId = "";
    String addlParam1;
    String addlParam2;
    /**
     * Filled from the extra key "custmerMobileNo", which differs from the key that fills
     * customerMobileNo above.
     */
    String custmerMobileNo = "";
    /**
     * First '#'-separated piece of addlParam2; it stays empty when addlParam2 has no '#'.
     */
    String addlParam2Head = "";
    String requestFrom = "";
    String invoiceList = "";
    String customerId = "";
    String accountNo = "";
    String accountIfsc = "";

    /**
     * merchantTxnNo as echoed in the registration reply. checkTxnStatus, onActivityResult and the
     * update calls send this value, not the one from the intent.
     */
    String gatewayTxnNo = "";
    /**
     * userPassword through requestId come from the reply's pgFormParams object. Of these, only
     * txnCharges and totalWithCharges change the screen, in showTotalAmount, and requestId goes
     * into each update.
     */
    String userPassword = "";
    String txnCharges = "";
    String totalWithCharges = "";
    String requestId = "";
    String txnDateTime = "";
    /**
     * authCode, rrn, terminalId, responseDescription and responseCode hold the card result that
     * the three update methods post. The update methods compare the field responseCode with "0000"
     * to choose between a retry route and a final failure.
     */
    String authCode = "";
    String rrn = "";
    String terminalId = "";
    String gatewayResponse = "";
    String cardTxnNo = "";
    String responseDescription = "";
    String responseCode = "";
    /**
     * Set to "1.11" in onCreate and sent as the SdkVersion header on registration; the other
     * requests write "1.11" directly.
     */
    String sdkVersion;
    String posOptions;
    /**
     * Spinner entries: the comma-separated "posOptions" preference with "Select Device" inserted
     * first, or only that entry when the preference is missing.
     */
    String[] deviceOptions = {};

    Map<Integer, String> messageMap;

    SharedPreferences.Editor prefsEditor;
    Spinner deviceSpinner;
    RelativeLayout deviceSelectionLayout;
    TextToSpeech tts;
    TableRow serviceChargeRow;
    TableRow totalAmountRow;
    /**
     * Shared by the success paths of the three update methods, so extras added by one call stay in
     * it. The failure branches of updateSaleResponse and updateServer declare a local Intent of
     * the same name that hides it.
     */
    Intent resultIntent;

    TextView serviceChargeView;
    TextView totalAmountView;
    TextView totalAmountText;
    TextView versionView;
    TextView referenceView;
    TextView amountView;
    TextView txnDateView;
    private FrameLayout frameContainer;

    PaymentPresenter presenter;
    /**
     * Session attached to the presenter when the pay button is pressed. restartSession replaces it
     * with a new one, and onDestroy clears it.
     */
    PaymentSession sessionState;
    MosabeeImplementation mosabee;
    Button payButton;
    public static final int TRASACTION_REQUEST = 100;
    /**
     * Static progress dialog built in onCreate and shown by each OkHttp request method before it
     * enqueues its call.
     */
    public static ProgressDialog paydialog;



    /**
     * Attaches the current sessionState to the presenter. Any exception from the attach is
     * swallowed, so the pay button's handler goes on to show "Loading..." either way.
     */
    private void beginSession() {
        try {
            ((ActivityPresenter) presenter).attachSession(sessionState);
        } catch (Exception e) {
        }
    }



    /**
     * Copies the launch extras into fields. A key missing from the bundle leaves its field at its
     * initial value, and a null bundle changes nothing. amountView and referenceView must already
     * be looked up, which onCreate does before calling this.
     */
    private void readIntentExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The amount is parsed twice, first by Float.parseFloat and then by BigDecimal on the
            // trimmed text, so both parsers must accept the value.
            if (b.getString("Amount") != null) {
                DecimalFormat df = new DecimalFormat();
                df.setMinimumFractionDigits(2);
                df.format(Float.parseFloat(b.getString("Amount")));
                amount = b.getString("Amount");
                // Formats with two decimals, for example "5" becomes "5.00" and "7.5" becomes
                // "7.50". String.format uses Locale.US, so the decimal separator is always a
                // point. A non-numeric extra throws NumberFormatException here.
                amount = String.format(Locale.US, "%.2f", new BigDecimal(amount.trim()));
                amountView.setText(amount);

            }
            if (b.getString("name") != null) {
                merchantName = b.getString("name");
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
            if (b.getString("merchatTxnNo") != null) {
                merchantTxnNo = b.getString("merchatTxnNo");
                referenceView.setText(merchantTxnNo);
            }
            if (b.getString("invoiceNo") != null) {
                invoiceNo = b.getString("invoiceNo");
            }
            if (b.getString("currencyCode") != null)
                currencyCode = b.getString("currencyCode");
            if (b.getString("deviceID") != null)
                deviceId = b.getString("deviceID");
            if (b.getString("addlParam1") != null) {
                addlParam1 = b.getString("addlParam1");
            }
            // For example "H1#rest#more" gives an addlParam2Head of "H1", while a value starting
            // with '#' splits into an empty first piece and gives an empty head.
            if (b.getString("addlParam2") != null) {
                addlParam2 = b.getString("addlParam2");
                if(addlParam2.contains("#")){
                    String[] decodedAddlPAram2 =  null;
                    decodedAddlPAram2=addlParam2.split("#");
                    addlParam2Head = decodedAddlPAram2[0];
                }
            }
            if (b.getString("custmerMobileNo") != null) {
                custmerMobileNo = b.getString("custmerMobileNo");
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
     * Registers the order at the URL from APISettings.getCredentials() and, on a 0000/000 reply,
     * stores the gateway fields and reveals the pay button through showTotalAmount. Failure paths
     * report through LannoNexSdk.onPaymentResponse and finish: 3 for no response or a non-2xx
     * status, 4 for a non-200 success status or a code other than 0000/000, and 2 for a reply that
     * cannot be parsed or a request that cannot be built.
     */
    private void sendPaymentRequest() {

        OkHttpClient client = new OkHttpClient();

        // Sorted map of the fields passed to Utility.prepareSecureHash. The same fields are
        // repeated in the form below, in a different order, with secureHash added.
        TreeMap<String, String> paramsPay = new TreeMap<String, String>();

        // dpId is sent only after a device has been saved as "posopt", which
        // showDeviceChangedDialog does.
        if (prefs.getString("posopt", null) != null) {
            paramsPay.put("dpId", prefs.getString("posopt", null));
        }
        paramsPay.put("merchantID", merchantId);
        paramsPay.put("amount", amount);
        paramsPay.put("currencyCode", currencyCode);
        paramsPay.put("merchantTxnNo", merchantTxnNo);
        paramsPay.put("paymentMode", "CARD");
        paramsPay.put("paymentOptionCodes", "");
        paramsPay.put("secureTokenHash", "Y");
        paramsPay.put("txnChannel", "POS");
        paramsPay.put("invoiceNo", invoiceNo);
        // addlParam1 joins the hash input and the form only while the useAggregatorMID preference
        // is true.
        if (prefs.getBoolean("useAggregatorMID", false))
            paramsPay.put("addlParam1", addlParam1);
        // A null or empty invoiceList is left out of both the hash input and the form.
        if(invoiceList!=null&&!invoiceList.equals("")){
            paramsPay.put("invoiceList",invoiceList);
        }
        // When ErrorLogger.prefEquals reports the "mid" preference as not equal to merchantId, the
        // stored mid goes in as aggregatorID. deviceSrNo is added in either branch.
        if (!ErrorLogger.prefEquals(prefs, "mid", null, merchantId)){
            paramsPay.put("aggregatorID", prefs.getString("mid", null));
            paramsPay.put("deviceSrNo", prefs.getString("androidID", null));
        }else {
            paramsPay.put("deviceSrNo", prefs.getString("androidID", null));
        }

        String secureHash = Utility.prepareSecureHash(secureToken, paramsPay);

        try {

            MultipartBody.Builder formBody = new MultipartBody.Builder();

            if (prefs.getString("posopt", null) != null) {
                formBody.addFormDataPart("dpId", prefs.getString("posopt", null));
            }
            formBody.addFormDataPart("merchantID", merchantId);
            formBody.addFormDataPart("amount", amount);
            formBody.addFormDataPart("merchantTxnNo", merchantTxnNo);
            formBody.addFormDataPart("paymentMode", "CARD");
            formBody.addFormDataPart("paymentOptionCodes", "");
            formBody.addFormDataPart("secureTokenHash", "Y");
            formBody.addFormDataPart("txnChannel", "POS");
            formBody.addFormDataPart("currencyCode", currencyCode);
            formBody.addFormDataPart("secureHash", secureHash);
            formBody.addFormDataPart("invoiceNo", invoiceNo);

            if (prefs.getBoolean("useAggregatorMID", false))
                formBody.addFormDataPart("addlParam1", addlParam1);
            if(invoiceList!=null&&!invoiceList.equals("")){
                formBody.addFormDataPart("invoiceList",invoiceList);
            }
            // This is a direct comparison. A missing "mid" preference makes toString throw here,
            // and the catch at the end reports 2 and finishes.
            if (!merchantId.equals(prefs.getString("mid", null).toString())) {
                formBody.addFormDataPart("aggregatorID", prefs.getString("mid", null));
                formBody.addFormDataPart("deviceSrNo", prefs.getString("androidID", null));
            }else {
                formBody.addFormDataPart("deviceSrNo", prefs.getString("androidID", null));
            }

            // FORM gives the body the multipart/form-data content type.
            MultipartBody formField = formBody.setType(MultipartBody.FORM).build();
            Headers.Builder headerBuilder = new Headers.Builder();
            // The four extra headers go out only when the "requestFrom" extra was "collectionApp";
            // SdkVersion is sent in every case.
            if (requestFrom != null && requestFrom.equals("collectionApp")) {
                headerBuilder.add("token", prefs.getString("jwtTokenNew", null));
                headerBuilder.add("userID", prefs.getString("sdkuserId", null));
                headerBuilder.add("merchantID", merchantId);
                headerBuilder.add("versionID", "2.0");
            }
            headerBuilder.add("SdkVersion", sdkVersion);
            Headers header = headerBuilder.build();

            Request request = new Request.Builder()
                    .url(APISettings.getApiSettings().getCredentials() + "?callType=S2S")
                    .headers(header)
                    .post(formField)
                    .build();

            // Shown before the call is enqueued; every branch of both callbacks dismisses it.
            paydialog.show();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    paydialog.dismiss();
                    LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                    finish();
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // A successful body is read here, off the main thread.
                    final String responseText = response.isSuccessful() ? Utility.readBody(response) : null;
                    Fiserve.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (response.isSuccessful()) {
                                paydialog.dismiss();
                                try {
                                    JSONObject jsonObj = new JSONObject(responseText);
                                    // This local int hides the String field responseCode inside
                                    // the try block. The field itself is not changed by this
                                    // method.
                                    int responseCode = response.code();
                                    // The body carries pgFormParams.userPassword, so only the status is logged
                                    Log.d("respone body", String.valueOf(responseCode));
                                    // isSuccessful accepts any 2xx status, but only 200 goes on.
                                    // For example a 201 with a valid body reports 4.
                                    if (responseCode == 200) {
                                        String responseStr = jsonObj.getString("responseCode");
                                        if (responseStr.equals("0000") || responseStr.equals("000")) {
                                            // getJSONObject and getString throw on a missing key.
                                            // A success reply without pgFormParams or any of these
                                            // fields falls to the catch and reports 2.
                                            JSONObject pg_params = jsonObj.getJSONObject("pgFormParams");
                                            gatewayTxnNo = jsonObj.getString("merchantTxnNo");
                                            txnId = jsonObj.getString("txnID");
                                            userPassword = pg_params.getString("userPassword");
                                            txnCharges = pg_params.getString("txnCharges");
                                            totalWithCharges = pg_params.getString("totalAmount");
                                            requestId = pg_params.getString("requestID");
                                            showTotalAmount();
                                        } else {
                                            LannoNexSdk.onPaymentResponse(0, 4, new Intent());
                                            finish();
                                        }
                                    } else {
                                        LannoNexSdk.onPaymentResponse(0, 4, new Intent());
                                        finish();
                                    }
                                } catch (Exception e) {
                                    // A reply that cannot be parsed is printed, reported as
                                    // result 2, and the activity closes. The dialog is already
                                    // dismissed.
                                    e.printStackTrace();
                                    LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                                    finish();
                                }
                            } else {
                                // A non-2xx status reports 3 before handleCode receives that
                                // status.
                                paydialog.dismiss();
                                LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                                handleCode(response.code());
                                finish();
                            }
                        }
                    });
                }
            });


        } catch (Exception exception) {
            exception.printStackTrace();
            LannoNexSdk.onPaymentResponse(0, 2, new Intent());
            finish();
        }

    }


    /**
     * Asks the gateway for the status of gatewayTxnNo and reports the final outcome. A txnStatus
     * of "SUC" stores the transaction, copies the reply into the result intent and reports
     * RESULT_OK (-1). Any other status reports 2, unless the field responseCode is "0000", in
     * which case restartSession runs and the activity stays open. A transport failure reports 3,
     * and a parse or build error reports 2.
     */
    private void checkTxnStatus() {

        OkHttpClient client = new OkHttpClient();
        final Map<String, String> paramsStatusCheck = new TreeMap<String, String>();

        paramsStatusCheck.put("merchantID", merchantId);
        paramsStatusCheck.put("amount", amount);
        paramsStatusCheck.put("merchantTxnNo", gatewayTxnNo);
        paramsStatusCheck.put("transactionType", "STATUS");
        paramsStatusCheck.put("originalTxnNo", gatewayTxnNo);
        paramsStatusCheck.put("paymentMode", "CARD");
        if (!ErrorLogger.prefEquals(prefs, "mid", null, merchantId))
            paramsStatusCheck.put("aggregatorID", prefs.getString("mid", null));

        try {
            getApplicationContext();
            MultipartBody.Builder checkstatusBody = new MultipartBody.Builder();
            checkstatusBody.addFormDataPart("merchantID", merchantId);
            checkstatusBody.addFormDataPart("amount", amount);
            checkstatusBody.addFormDataPart("merchantTxnNo", gatewayTxnNo);
            checkstatusBody.addFormDataPart("transactionType", "STATUS");
            checkstatusBody.addFormDataPart("originalTxnNo", gatewayTxnNo);
            checkstatusBody.addFormDataPart("paymentMode", "CARD");
            // addlParam1 is sent here without the useAggregatorMID check that sendPaymentRequest
            // applies.
            checkstatusBody.addFormDataPart("addlParam1", addlParam1);
            if (!merchantId.equals(prefs.getString("mid", null).toString())) {
                checkstatusBody.addFormDataPart("aggregatorID", prefs.getString("mid", null));
            }

            Headers.Builder headerBuilder = new Headers.Builder();
            // The version is written out here rather than read from sdkVersion, which onCreate
            // sets to the same text.
            headerBuilder.add("SdkVersion", "1.11");
            Headers header = headerBuilder.build();

            final MultipartBody formField = checkstatusBody.setType(MultipartBody.FORM).build();
            Request checkTransaction = new Request.Builder()
                    .headers(header)
                    .url(APISettings.getApiSettings().getCheckPaymentStatus())
                    .post(formField)
                    .build();

            // Both callbacks dismiss the dialog. In onResponse the dismiss runs on the main thread
            // before parsing.
            paydialog.show();
            client.newCall(checkTransaction).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    paydialog.dismiss();
                    Fiserve.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                            finish();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // The body is read here, off the main thread
                    final String responseText = Utility.readBody(response);
                    Fiserve.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            paydialog.dismiss();
                            try {
                                Headers responseHeaders = response.headers();
                                JSONObject jsonObj = new JSONObject(responseText);
                                // These locals hide the fields merchantId and merchantTxnNo. They
                                // hold the reply's values and are what storeTxn receives.
                                String responseStr = null, respDescription = null, merchantId = null, merchantTxnNo = null, txnStatus = null,
                                        txnID = null, authID = null, paymentDate = "";
                                // org.json's getString throws on a missing key, so the has() check
                                // is what keeps an absent field from reaching the catch. Each
                                // absent field becomes "".
                                if (jsonObj.has("responseCode") && jsonObj.getString("responseCode") != null) {
                                    responseStr = jsonObj.getString("responseCode");
                                } else
                                    responseStr = "";
                                if (jsonObj.has("merchantTxnNo") && jsonObj.getString("merchantTxnNo") != null) {
                                    merchantTxnNo = jsonObj.getString("merchantTxnNo");
                                } else
                                    merchantTxnNo = "";
                                if (jsonObj.has("merchantId") && jsonObj.getString("merchantId") != null) {
                                    merchantId = jsonObj.getString("merchantId");
                                } else
                                    merchantId = "";
                                if (jsonObj.has("txnID") && jsonObj.getString("txnID") != null) {
                                    txnID = jsonObj.getString("txnID");
                                } else
                                    txnID = "";
                                if (jsonObj.has("txnAuthId") && jsonObj.getString("txnAuthId") != null) {
                                    authID = jsonObj.getString("txnAuthId");
                                } else
                                    authID = "";
                                // Both branches read txnStatus, respDescription and
                                // paymentDateTime in the same way. When txnRespDescription is
                                // present it replaces respDescription. The branches differ only in
                                // the message-map lookup.
                                if (jsonObj.has("responseCode") && (responseStr.equals("000") || responseStr.equals("0000"))) {
                                    if (jsonObj.has("txnStatus") && jsonObj.getString("txnStatus") != null) {
                                        txnStatus = jsonObj.getString("txnStatus");
                                    } else
                                        txnStatus = "";
                                    if (jsonObj.has("respDescription") && jsonObj.getString("respDescription") != null) {
                                        respDescription = jsonObj.getString("respDescription");
                                    } else
                                        respDescription = "";
                                    if (jsonObj.has("txnRespDescription") && jsonObj.getString("txnRespDescription") != null) {
                                        respDescription = jsonObj.getString("txnRespDescription");
                                    }
                                    if (jsonObj.has("paymentDateTime") && jsonObj.getString("paymentDateTime") != null) {
                                        paymentDate = jsonObj.getString("paymentDateTime");
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    }
                                } else {
                                    if (jsonObj.has("txnStatus") && jsonObj.getString("txnStatus") != null) {
                                        txnStatus = jsonObj.getString("txnStatus");
                                    } else
                                        txnStatus = "";
                                    if (jsonObj.has("respDescription") && jsonObj.getString("respDescription") != null) {
                                        respDescription = jsonObj.getString("respDescription");
                                    } else
                                        respDescription = "";
                                    if (jsonObj.has("txnRespDescription") && jsonObj.getString("txnRespDescription") != null) {
                                        respDescription = jsonObj.getString("txnRespDescription");
                                    }
                                    if (jsonObj.has("paymentDateTime") && jsonObj.getString("paymentDateTime") != null) {
                                        paymentDate = jsonObj.getString("paymentDateTime");
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    }
                                    // Only the non-success branch loads the VERIFYERR10 text into
                                    // errorMessage, and only if LannoNexSdk's message map has that
                                    // key.
                                    int transCode = com.lannonex.merchantsdk.util.Message.VERIFYERR10.getMessage();
                                    messageMap = LannoNexSdk.getMessage();
                                    if (messageMap.containsKey(transCode)) {
                                        errorMessage = messageMap.get(transCode);
                                    }
                                }
                                // Success depends on txnStatus alone, so a reply with txnStatus
                                // "SUC" succeeds even when its responseCode is not 0000 or 000.
                                // Example: {"responseCode":"0000","txnStatus":"SUC","txnID":"T1"}
                                // stores the row and reports -1 with txnID "T1", respType and
                                // amount in the intent.
                                if (txnStatus.equals("SUC")) {
                                    storeTxn(responseStr, respDescription, merchantId, merchantTxnNo, txnStatus, txnID, authID, paymentDate, invoiceNo, customerId);
                                    Map<String, Object> params = new HashMap<String, Object>();
                                    // Each entry Utility.toMap returns is put on the intent as a
                                    // String extra through String.valueOf.
                                    params = Utility.toMap(jsonObj);
                                    Intent intent = new Intent();
                                    for (Object key : params.keySet()) {
                                        intent.putExtra(String.valueOf(key), String.valueOf(params.get(key)));
                                    }
                                    // respType and amount are put after the reply's entries, so
                                    // they replace any keys of the same name the reply carried.
                                    intent.putExtra("respType","checkstatus");
                                    intent.putExtra("amount", amount);
                                    // The float drops the trailing zero when it is concatenated:
                                    // an amount of "12.50" is spoken as 12.5.
                                    float amountint = Float.parseFloat(amount);
                                    // Speech is on only while the "voiceOut" preference is absent;
                                    // storing any value under that key silences it.
                                    if (prefs.getString("voiceOut", null) == null) {
                                        tts.speak("Aapne Pay Phi  dwara Rs " + amountint + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                    LannoNexSdk.onPaymentResponse(0, RESULT_OK, intent);
                                    // The reply's headers go to Utility.updateAccessTokenokhttp
                                    // with the "AppSdk" preferences, after the result has been
                                    // reported.
                                    Utility.updateAccessTokenokhttp(getSharedPreferences("AppSdk", Context.MODE_PRIVATE), responseHeaders);
                                } else {
                                    // This tests the field responseCode, not the reply's code in
                                    // responseStr. When the field is "0000" the session restarts,
                                    // and the return skips finish() so the activity stays open.
                                    if (responseCode.equals("0000")) {
                                        restartSession();
                                        return;
                                    } else {
                                        // Any status other than "SUC", with the field responseCode
                                        // other than "0000", reports 2, and the finish below
                                        // closes the screen.
                                        LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                                    }
                                }
                                finish();
                            } catch (Exception e) {
                                LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                                finish();
                            }

                        }
                    });
                }
            });

        } catch (Exception err) {
            paydialog.dismiss();
            LannoNexSdk.onPaymentResponse(0, 2, new Intent());
            finish();
        }
    }

    /**
     * Replaces the session with a fresh PaymentSession and attaches it to the presenter, leaving
     * the activity open for another attempt. Unlike beginSession, this method does not catch an
     * exception from the attach.
     */
    private void restartSession() {
        sessionState = new PaymentSession();
        ((ActivityPresenter) presenter).attachSession(sessionState);
    }



    private void handleCode(int responseCode) {
    }


    /**
     * Hands the card result to ApiService.updateCardTxnResponse together with reversePending and a
     * reference id, and the service answers through one of three callbacks. success reports -1
     * with the service's intent, and error reports 3 with it; both then finish. doReverse clears
     * reversePending and restarts the session without finishing.
     */
    private void updateCardTxn(CardApiRequest cardReq, String referenceId) {
        ApiService.getInstance().updateCardTxnResponse(cardReq, reversePending, referenceId, this, new ApiService.CallBack() {
            @Override
            public void success(int targetTag, Intent retIntent) {
                float amountint = Float.parseFloat(amount);
                if (prefs.getString("voiceOut", null) == null) {
                    tts.speak("Aapne Pay Phi  dwara Rs " + amountint + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                }
                LannoNexSdk.onPaymentResponse(0, RESULT_OK, retIntent);
                finish();
            }

            @Override
            public void error(int targetTag, Intent retIntent) {
                if (prefs.getString("voiceOut", null) == null) {
                    tts.speak("\u0906\u092a\u0915\u093e \u092d\u0941\u0917\u0924\u093e\u0928 \u0905\u0938\u094d\u0935\u0940\u0915\u093e\u0930  \u0915\u0930 \u0926\u093f\u092f\u093e \u0917\u092f\u093e \u0939\u0948 , \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_FLUSH, null);
                }
                LannoNexSdk.onPaymentResponse(0, 3, retIntent);
                finish();
            }

            @Override
            public void doReverse() {
                reversePending = false;
                restartSession();

            }
        });
    }


    /**
     * Asks for a fresh start after the device spinner changes. Pressing Ok saves the chosen entry
     * as "posopt" with commit(), which writes synchronously, so the next registration request
     * sends it as dpId. The dialog has no negative button.
     */
    private void showDeviceChangedDialog(final String changedDevice) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        prefsEditor.putString("posopt", changedDevice).commit();
                        Intent intent = getIntent();
                        String cardTxnNum = responseCode;
                        String message = responseDescription;
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your device preference setting has been changed, please initiate transaction again").setPositiveButton("Ok", dialogClickListener)
                .show();
    }

    /**
     * Builds one row for PaymentsOption's StoreTxnForPogo from the status reply: paymentID repeats
     * txnID, addlParam1 carries customerId, and insertDate is today's local date as yyyy-MM-dd.
     * The amount comes from the preference "Qr_" plus merchantTxnNo; for merchantTxnNo "M1" it
     * reads "Qr_M1", and it is null when that key was never stored.
     */
    private void storeTxn(String responseStr, String respDescription, String merchantId, String merchantTxnNo, String txnStatus, String txnID, String authID, String paymentDate, String invoiceNo, String customerId) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("responseCode", responseStr);
        params.put("respDescription", respDescription);
        params.put("merchantId", merchantId);
        params.put("merchantTxnNo", merchantTxnNo);
        params.put("txnStatus", txnStatus);
        params.put("txnID", txnID);
        params.put("authID", authID);
        params.put("paymentDateTime", paymentDate);
        params.put("paymentID",txnID);
        params.put("addlParam1", customerId);
        params.put("invoiceNo", invoiceNo);
        params.put("insertDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        params.put("amount", prefs.getString("Qr_"+merchantTxnNo, null));

        PaymentsOption.getInstace().StoreTxnForPogo(params);
    }

    /**
     * Returns a copy of arrays with valueToAdd placed at the 1-based valueToArrayPostion, shifting
     * later items right. Example: ["A","B"] at position 1 gives ["Select Device","A","B"], and the
     * empty default array gives ["Select Device"]. Position 0, or a position past length plus one,
     * throws IndexOutOfBoundsException.
     */
    private String[] insertOption(String[] arrays, String valueToAdd, int valueToArrayPostion) {
        ArrayList<String> postions = new ArrayList<>(Arrays.asList(arrays));
        postions.add((valueToArrayPostion - 1), valueToAdd);
        return postions.toArray(arrays);
    }


    /**
     * Reveals the pay button in every case. The charge branch runs only when txnCharges is
     * non-null and not exactly "0"; "0.00" does not match "0", so it takes the charge branch.
     * Inside it, the charge and total rows are set to GONE while their texts are still filled, and
     * amountView switches to totalWithCharges. For txnCharges "2.00" and a total of "102.00", the
     * amount shown becomes 102.00.
     */
    private void showTotalAmount() {
            payButton.setVisibility(View.VISIBLE);
        if ((txnCharges!=null) && !(txnCharges.equals("0"))) {
            serviceChargeRow.setVisibility(View.GONE);
            totalAmountRow.setVisibility(View.GONE);
            serviceChargeView.setText(txnCharges);
            totalAmountView.setText(totalWithCharges);
            ErrorLogger.appendAndSetText(new StringBuilder("Total amount to be paid\n(Including Service Charge:"), txnCharges, ")", totalAmountText);
            amountView.setText(totalWithCharges);
        }
    }


    /**
     * Returns the activity stored by the last onCreate, or null before any has run.
     */
    public static Fiserve getInstance() {
        return instance;
    }

    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message inputMessage) {
            Bundle bundle = inputMessage.getData();
            String msg = bundle.getString("result");
        }
    };

    /**
     * Builds a CardApiRequest from the gateway fields and forwards the card app's reply to
     * updateCardTxn. A reply is forwarded only for requestCode 123 with non-null data and a
     * Base24Response under "FIRST_DATA"; any other result leaves the activity as it is. RESULT_OK
     * sends responseCode "0000" with the auth code, RRN and terminal id. Any other result code,
     * such as RESULT_CANCELED, sends the card's own response code as a failure.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        // Local time as yyyy-MM-dd HH:mm:ss, the same format the update methods send.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        CardApiRequest request = new CardApiRequest();
        request.setMerchantId(merchantId);
        request.setSecureToken(secureToken);
        // The stored "mid" preference fills both _pgClientID and mid.
        request.set_pgClientID(prefs.getString("mid", null).toString());
        request.setMerchantTxnNo(gatewayTxnNo);
        request.setRequestID(requestId);
        request.setTxnID(txnId);
        request.setInvoiceNo(invoiceNo);
        request.setResponseDateTime(timestamp);
        request.setCallType("S2S");
        request.setSecureTokenHash("Y");
        request.setMid(prefs.getString("mid", null));
        request.setAmount(amount);
        request.setAddParam1(addlParam1);
        if (!ErrorLogger.prefEquals(prefs, "mid", null, merchantId))
            request.setAggregatorID(prefs.getString("mid", null));

        // The card app's result comes back as a Base24Response and goes to the gateway as the
        // sale's result, as the other card screens send theirs.
        if (resultCode == RESULT_OK) {
            if (requestCode == 123 && data != null) {
                Base24Response random = (Base24Response) data.getSerializableExtra("FIRST_DATA");
                if (random != null) {
                    request.setResponseDescription("Transaction successful");
                    request.setResponseCode("0000");
                    request.setAuthCode(random.getAuthCode());
                    request.setRrn(random.getRrn());
                    request.setTerminalID(random.getFdTID());
                    updateCardTxn(request, "updateSaleRequest");
                }
            }
        } else {
            if (requestCode == 123 && data != null) {
                Base24Response random = (Base24Response) data.getSerializableExtra("FIRST_DATA");
                if (random != null) {
                    request.setResponseDescription("Transaction failed");
                    request.setResponseCode(random.getResponseCode());
                    updateCardTxn(request, "updateSaleRequest");
                }
            }
            new AlertDialog.Builder(this);
        }
    }


    /**
     * Back closes the screen without calling LannoNexSdk.onPaymentResponse.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Order matters here. The views and the progress dialog are created, and prefs is opened,
     * before readIntentExtras and sendPaymentRequest run, because those methods write amountView
     * and referenceView, show paydialog and read preferences. The pay button stays invisible until
     * showTotalAmount reveals it after a successful registration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fiserve);
        sdkVersion = "1.11";
        presenter = new ActivityPresenter(this);

        totalAmountText = (TextView) findViewById(R.id.totalAmount);
        versionView = (TextView) findViewById(R.id.versionS);
        versionView.setText("v" + sdkVersion);
        referenceView = (TextView) findViewById(R.id.mReference);
        txnDateView = (TextView)findViewById(R.id.txnDate);
        // The screen date uses the short yy/MM/dd HH:mm form, unlike the yyyy-MM-dd HH:mm:ss text
        // sent to the gateway.
        String timestamp = new SimpleDateFormat("yy/MM/dd HH:mm").format(new Date());
        txnDateView.setText(timestamp);
        instance = this;
        resultIntent = new Intent();
        frameContainer = (FrameLayout) findViewById(R.id.frameContainer);
        deviceSelectionLayout = (RelativeLayout) findViewById(R.id.device_selection);
        deviceSpinner = (Spinner) findViewById(R.id.spinner);
        deviceSelectionLayout.setVisibility(View.INVISIBLE);
        handler = new Handler();
        handler2 = new Handler();
        paydialog = new ProgressDialog(this);
        paydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        paydialog.setMessage("Please wait....");
        paydialog.setIndeterminate(true);
        // The dialog can be cancelled with Back but not by touching outside it.
        paydialog.setCancelable(true);
        paydialog.setCanceledOnTouchOutside(false);

        statusView = (TextView) findViewById(R.id.msgView);

        serviceChargeView = (TextView) findViewById(R.id.msservicechargeamt);
        totalAmountView = (TextView) findViewById(R.id.mstotalamt);
        serviceChargeRow = (TableRow) findViewById(R.id.msserviceRowId);
        totalAmountRow = (TableRow) findViewById(R.id.mstotamountrowId);
        amountView = (TextView) findViewById(R.id.transamt);
        serviceChargeRow.setVisibility(View.INVISIBLE);
        totalAmountRow.setVisibility(View.INVISIBLE);
        prefs = getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Example: a "posOptions" value of "D1,D2" splits into ["D1","D2"], and the insert below
        // makes it ["Select Device","D1","D2"].
        posOptions = prefs.getString("posOptions", null);
        if(posOptions!=null) {
            deviceOptions = posOptions.split(",");
        }
        deviceOptions = insertOption(deviceOptions, "Select Device", 1);
        mosabee = new MosabeeImplementation();
        payButton = (Button) findViewById(R.id.msinitransId);
        payButton.setVisibility(View.INVISIBLE);
        sessionState = new PaymentSession();
        readIntentExtras();
        sendPaymentRequest();
        presenter = new ActivityPresenter(this);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing pay attaches the session and disables the button, so a second press
                // cannot attach again; restartSession does not re-enable it.
                beginSession();
                statusView.setText("Loading...");
                payButton.setEnabled(false);
            }
        });


        deviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The change dialog is raised only while spinnerReady is true.
                if (spinnerReady) {
                    String changedDevice = adapterView.getItemAtPosition(i).toString();
                    showDeviceChangedDialog(changedDevice);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // The adapter shows deviceOptions as built above, so position 0 always holds "Select
        // Device".
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, deviceOptions);

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        deviceSpinner.setAdapter(spinnerArrayAdapter);

        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is applied only when onInit does not report ERROR.
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.forLanguageTag("hin"));
                }
            }
        });
    }

    /**
     * Drops the presenter and the session, and passes the speech engine to
     * Utility.shutdownAfterSpeaking.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
        sessionState = null;
        Utility.shutdownAfterSpeaking(tts);
    }

    /**
     * Updates statusView from any thread. A new thread posts the text to the static handler, which
     * onCreate bound to the main looper, so the view is touched only on the main thread.
     */
    public void setCommand(final String text) {
        class MyRunnable implements Runnable {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusView.setText(text);
                    }
                });
            }
        }
        Thread thread = new Thread(new MyRunnable());
        thread.start();
    }


    /**
     * Posts the stored card result, which is the auth code, RRN, terminal id, response code and
     * description, with a secure hash to the update-response URL, then reports the outcome. A 200
     * reply with code 0000/000 reports -1 with the reply and amount in resultIntent. When the
     * field responseCode is "0000", a transport failure, a non-200 status or an unreadable body
     * leads to checkTxnStatus, and a refused 200 reply restarts the session. With any other field
     * value, these failures report 3.
     */
    public void updateSaleResponse() {

        OkHttpClient client = new OkHttpClient();

        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Hash input; the form below carries the same fields plus secureHash.
        TreeMap<String, String> parameterMap = new TreeMap<>();
        parameterMap.put("merchantID", merchantId);
        // This toString on the stored "mid" runs outside the try block, so a missing preference
        // throws to the caller before any request is built.
        parameterMap.put("_pgClientID", prefs.getString("mid", null).toString());
        parameterMap.put("merchantTxnNo", gatewayTxnNo);
        parameterMap.put("requestID", requestId);
        parameterMap.put("responseDescription", responseDescription);
        parameterMap.put("responseCode", responseCode);
        parameterMap.put("txnID", txnId);
        parameterMap.put("authCode", authCode);
        parameterMap.put("rrn",rrn);
        if (!ErrorLogger.prefEquals(prefs, "mid", null, merchantId))
            parameterMap.put("aggregatorID", prefs.getString("mid", null));
        parameterMap.put("invoiceNo", invoiceNo);
        parameterMap.put("responseDateTime", timestamp);
        parameterMap.put("callType", "S2S");
        parameterMap.put("terminalID", terminalId);
        parameterMap.put("secureTokenHash", "Y");

        // Computed before the try block, so an exception from Utility.prepareSecureHash is not
        // handled by this method.
        String secureHashValue = Utility.prepareSecureHash(secureToken, parameterMap);

        try {

            MultipartBody.Builder formBody = new MultipartBody.Builder()
                    .addFormDataPart("merchantID", merchantId)
                    .addFormDataPart("_pgClientID", prefs.getString("mid", null).toString())
                    .addFormDataPart("merchantTxnNo", gatewayTxnNo)
                    .addFormDataPart("requestID", requestId)
                    .addFormDataPart("responseDescription", responseDescription)
                    .addFormDataPart("responseCode", responseCode)
                    .addFormDataPart("txnID", txnId)
                    .addFormDataPart("authCode", authCode)
                    .addFormDataPart("rrn", rrn);
            // The empty branch means aggregatorID is added only when merchantId differs from the
            // stored "mid". This is the direct-comparison form of the prefEquals check used for
            // the map.
            if (merchantId.equals(prefs.getString("mid", null).toString())) {
            }
            else {
                formBody.addFormDataPart("aggregatorID", prefs.getString("mid", null));
            }
            formBody.addFormDataPart("invoiceNo", invoiceNo)
                    .addFormDataPart("responseDateTime", timestamp)
                    .addFormDataPart("callType", "S2S")
                    .addFormDataPart("terminalID", terminalId)
                    .addFormDataPart("secureTokenHash", "Y")
                    .addFormDataPart("secureHash", secureHashValue);

            Headers.Builder headerBuilder = new Headers.Builder();
            headerBuilder.add("SdkVersion","1.11");
            Headers header = headerBuilder.build();

            MultipartBody formField = formBody.setType(MultipartBody.FORM).build();

            Request request = new Request.Builder()
                    .headers(header)
                    .url(APISettings.getApiSettings().getUpdateResponse() + "?callType=S2S")
                    .post(formField)
                    .build();

            paydialog.show();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a transport failure, only a field responseCode of "0000" leads anywhere,
                    // to checkTxnStatus. With any other value this callback just dismisses the
                    // dialog.
                    paydialog.dismiss();
                    Fiserve.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(responseCode.equals("0000"))
                                checkTxnStatus();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    paydialog.dismiss();
                    // The body is read here, off the main thread
                    final String responseText = Utility.readBody(response);
                    Fiserve.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // readBody gives null for a body that could not be read
                                if (responseText == null) throw new IOException();
                                JSONObject jsonObj = new JSONObject(responseText);
                                System.out.println("response of api call for qr...." + jsonObj);
                                int httpCode = response.code();

                                // A body without "responseCode" throws JSONException here, and
                                // that catch handles it the same way as an unreadable body.
                                String responseStr = jsonObj.getString("responseCode");
                                if (httpCode == 200) {

                                    if (responseStr.equals("0000") || responseStr.equals("000")) {
                                        Map<String, Object> params = new HashMap<String, Object>();
                                        params = Utility.toMap(jsonObj);
                                        for (Object key : params.keySet()) {
                                            resultIntent.putExtra(String.valueOf(key), String.valueOf(params.get(key)));
                                        }
                                        // amount is put after the reply's entries, so it replaces
                                        // any "amount" key the reply carried.
                                        resultIntent.putExtra("amount",amount);
                                        float amountint = Float.parseFloat(amount);
                                        if (prefs.getString("voiceOut", null) == null) {
                                            tts.speak("Aapne Pay Phi  dwara Rs " + amountint + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                        LannoNexSdk.onPaymentResponse(0, RESULT_OK, resultIntent);
                                        finish();

                                    } else {
                                        // With the field at "0000", a refused update restarts the
                                        // session and keeps the activity open. Any other value
                                        // reports 3 with the reply's entries.
                                        if (responseCode.equals("0000")) {
                                            restartSession();
                                        } else {
                                            Map<String, Object> params = new HashMap<String, Object>();
                                            params = Utility.toMap(jsonObj);
                                            // This local hides the shared resultIntent field, so
                                            // failure extras do not mix with extras an earlier
                                            // success left there.
                                            Intent resultIntent = new Intent();
                                            for (Object key : params.keySet()) {
                                                resultIntent.putExtra(String.valueOf(key), String.valueOf(params.get(key)));
                                            }
                                            if (prefs.getString("voiceOut", null) == null) {
                                                tts.speak("\u0906\u092a\u0915\u093e \u092d\u0941\u0917\u0924\u093e\u0928 \u0905\u0938\u094d\u0935\u0940\u0915\u093e\u0930  \u0915\u0930 \u0926\u093f\u092f\u093e \u0917\u092f\u093e \u0939\u0948 , \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_FLUSH, null);
                                            }
                                            LannoNexSdk.onPaymentResponse(0, 3, resultIntent);
                                            finish();
                                        }
                                    }
                                } else {
                                    if (responseCode.equals("0000")) {
                                        checkTxnStatus();
                                    } else {
                                        Map<String, Object> params = new HashMap<String, Object>();
                                        params = Utility.toMap(jsonObj);
                                        Intent resultIntent = new Intent();
                                        for (Object key : params.keySet()) {
                                            resultIntent.putExtra(String.valueOf(key), String.valueOf(params.get(key)));
                                        }
                                        if (prefs.getString("voiceOut", null) == null) {
                                            tts.speak("\u0906\u092a\u0915\u093e \u092d\u0941\u0917\u0924\u093e\u0928 \u0905\u0938\u094d\u0935\u0940\u0915\u093e\u0930  \u0915\u0930 \u0926\u093f\u092f\u093e \u0917\u092f\u093e \u0939\u0948 , \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                        LannoNexSdk.onPaymentResponse(0, 3, resultIntent);
                                        finish();
                                    }
                                }
                            } catch (JSONException e) {
                                if (responseCode.equals("0000"))
                                    checkTxnStatus();
                                else {
                                    Intent intent = new Intent();
                                    intent.putExtra("responseCode", responseCode);
                                    intent.putExtra("respDescription", responseDescription);
                                    LannoNexSdk.onPaymentResponse(0, 3, intent);
                                    finish();
                                }
                            } catch (IOException e) {
                                if (responseCode.equals("0000"))
                                    checkTxnStatus();
                                else {
                                    Intent intent = new Intent();
                                    intent.putExtra("responseCode", responseCode);
                                    intent.putExtra("respDescription", responseDescription);
                                    LannoNexSdk.onPaymentResponse(0, 3, intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                // Any other exception reports 3 with the stored code and
                                // description, without the checkTxnStatus route that the two
                                // catches above take.
                                Intent intent = new Intent();
                                intent.putExtra("responseCode", responseCode);
                                intent.putExtra("respDescription", responseDescription);
                                LannoNexSdk.onPaymentResponse(0, 3, intent);
                                finish();
                            }
                        }
                    });
                }
            });
        } catch (Exception err) {

            // If building the request fails, a "0000" field restarts the session; otherwise result
            // 2 closes the activity.
            if (responseCode.equals("0000")) {
                restartSession();
            } else {

                LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                finish();
            }
        }
    }

    /**
     * Sends the same signed update as updateSaleResponse to the same URL but lets txnClosed steer
     * some failures. A transport failure calls checkTxnStatus while txnClosed is false and reports
     * 2 once it is true. A refused 200 reply with the field responseCode at "0000" restarts the
     * session, or reports 3 when txnClosed is true. A non-200 reply calls checkTxnStatus when the
     * field is "0000", and any exception while handling the reply always calls it.
     */
    public void updateServer() {

        OkHttpClient client = new OkHttpClient();

        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        TreeMap<String, String> parameterMap = new TreeMap<>();
        parameterMap.put("merchantID", merchantId);
        parameterMap.put("_pgClientID", prefs.getString("mid", null).toString());
        parameterMap.put("merchantTxnNo", gatewayTxnNo);
        parameterMap.put("requestID", requestId);
        parameterMap.put("responseDescription", responseDescription);
        parameterMap.put("responseCode", responseCode);
        parameterMap.put("txnID", txnId);
        parameterMap.put("authCode", authCode);
        parameterMap.put("rrn",rrn);
        if (!ErrorLogger.prefEquals(prefs, "mid", null, merchantId))
            parameterMap.put("aggregatorID", prefs.getString("mid", null));
        parameterMap.put("invoiceNo", invoiceNo);
        parameterMap.put("responseDateTime", timestamp);
        parameterMap.put("callType", "S2S");
        parameterMap.put("terminalID", terminalId);
        parameterMap.put("secureTokenHash", "Y");
        String secureHashValue = Utility.prepareSecureHash(secureToken, parameterMap);
        try {

            MultipartBody.Builder formBody = new MultipartBody.Builder()
                    .addFormDataPart("merchantID", merchantId)
                    .addFormDataPart("_pgClientID", prefs.getString("mid", null).toString())
                    .addFormDataPart("merchantTxnNo", gatewayTxnNo)
                    .addFormDataPart("requestID", requestId)
                    .addFormDataPart("responseDescription", responseDescription)
                    .addFormDataPart("responseCode", responseCode)
                    .addFormDataPart("txnID", txnId)
                    .addFormDataPart("authCode", authCode)
                    .addFormDataPart("rrn", rrn);
            if (merchantId.equals(prefs.getString("mid", null).toString())) {
            }
            else {
                formBody.addFormDataPart("aggregatorID", prefs.getString("mid", null));
            }
            formBody.addFormDataPart("invoiceNo", invoiceNo)
                    .addFormDataPart("responseDateTime", timestamp)
                    .addFormDataPart("callType", "S2S")
                    .addFormDataPart("terminalID", terminalId)
                    .addFormDataPart("secureTokenHash", "Y")
                    .addFormDataPart("secureHash", secureHashValue);
            Headers.Builder headerBuilder = new Headers.Builder();
            headerBuilder.add("SdkVersion","1.11");
            Headers header = headerBuilder.build();

            MultipartBody formField = formBody.setType(MultipartBody.FORM).build();

            Request request = new Request.Builder()
                    .headers(header)
                    .url(APISettings.getApiSettings().getUpdateResponse() + "?callType=S2S")
                    .post(formField)
                    .build();

            paydialog.show();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    paydialog.dismiss();
                        Fiserve.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            if(!txnClosed) checkTxnStatus();
                            else {
                                LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    paydialog.dismiss();
                    // The body is read here, off the main thread
                    final String responseText = Utility.readBody(response);
                    Fiserve.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // A null body makes this line throw, and the catch at the end
                                // turns that into a status check.
                                JSONObject jsonObj = new JSONObject(responseText);
                                System.out.println("response of api call for qr...." + jsonObj);
                                int httpCode = response.code();

                                String responseStr = jsonObj.getString("responseCode");
                                if (httpCode == 200) {

                                    if (responseStr.equals("0000") || responseStr.equals("000")) {
                                        Map<String, Object> params = new HashMap<String, Object>();
                                        params = Utility.toMap(jsonObj);
                                        for (Object key : params.keySet()) {
                                            resultIntent.putExtra(String.valueOf(key), String.valueOf(params.get(key)));
                                        }
                                        resultIntent.putExtra("amount",amount);
                                        float amountint = Float.parseFloat(amount);
                                        if (prefs.getString("voiceOut", null) == null) {
                                            tts.speak("Aapne Pay Phi  dwara Rs " + amountint + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                        LannoNexSdk.onPaymentResponse(0, RESULT_OK, resultIntent);
                                        finish();
                                    } else {
                                        if (responseCode.equals("0000")) {
                                            if (!txnClosed) {
                                                restartSession();
                                            } else {
                                                Intent intent = new Intent();
                                                intent.putExtra("responseCode", responseCode);
                                                intent.putExtra("respDescription", responseDescription);
                                                LannoNexSdk.onPaymentResponse(0, 3, intent);
                                                finish();
                                            }
                                        } else {
                                            Map<String, Object> params = new HashMap<String, Object>();
                                            params = Utility.toMap(jsonObj);
                                            Intent resultIntent = new Intent();
                                            for (Object key : params.keySet()) {
                                                resultIntent.putExtra(String.valueOf(key), String.valueOf(params.get(key)));
                                            }
                                            if (prefs.getString("voiceOut", null) == null) {
                                                tts.speak("\u0906\u092a\u0915\u093e \u092d\u0941\u0917\u0924\u093e\u0928 \u0905\u0938\u094d\u0935\u0940\u0915\u093e\u0930  \u0915\u0930 \u0926\u093f\u092f\u093e \u0917\u092f\u093e \u0939\u0948 , \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_FLUSH, null);
                                            }
                                            LannoNexSdk.onPaymentResponse(0, 3, resultIntent);
                                            finish();
                                        }
                                    }
                                } else {
                                    if (responseCode.equals("0000")) {
                                        checkTxnStatus();
                                    } else {
                                        Map<String, Object> params = new HashMap<String, Object>();
                                        params = Utility.toMap(jsonObj);
                                        Intent resultIntent = new Intent();
                                        for (Object key : params.keySet()) {
                                            resultIntent.putExtra(String.valueOf(key), String.valueOf(params.get(key)));
                                        }
                                        if (prefs.getString("voiceOut", null) == null) {
                                            tts.speak("\u0906\u092a\u0915\u093e \u092d\u0941\u0917\u0924\u093e\u0928 \u0905\u0938\u094d\u0935\u0940\u0915\u093e\u0930  \u0915\u0930 \u0926\u093f\u092f\u093e \u0917\u092f\u093e \u0939\u0948 , \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                        LannoNexSdk.onPaymentResponse(0, 3, resultIntent);
                                        finish();
                                    }
                                }
                            }
                            catch(Exception exception)
                            {
                                checkTxnStatus();
                                exception.printStackTrace();
                            }
                    }
                });
                }
            });
        } catch (Exception err) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            PrintStream print = new PrintStream(os);
            err.printStackTrace(print);
            String data = new String(os.toByteArray());

        }
    }

    /**
     * Sends the same signed update to the same URL as the two methods above and reports directly,
     * with no status-check or restart route. A 200 reply with code 0000/000 reports -1 with the
     * reply and amount in the shared resultIntent. Any other reply, a transport failure or an
     * exception reports 3.
     */
    public void updateVoidResponse() {

        OkHttpClient client = new OkHttpClient();

        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        TreeMap<String, String> parameterMap = new TreeMap<>();
        parameterMap.put("merchantID", merchantId);
        parameterMap.put("_pgClientID", prefs.getString("mid", null).toString());
        parameterMap.put("merchantTxnNo", gatewayTxnNo);
        parameterMap.put("requestID", requestId);
        parameterMap.put("responseDescription", responseDescription);
        parameterMap.put("responseCode", responseCode);
        parameterMap.put("txnID", txnId);
        parameterMap.put("authCode", authCode);
        parameterMap.put("rrn",rrn);
        if (!ErrorLogger.prefEquals(prefs, "mid", null, merchantId))
            parameterMap.put("aggregatorID", prefs.getString("mid", null));
        parameterMap.put("invoiceNo", invoiceNo);
        parameterMap.put("responseDateTime", timestamp);
        parameterMap.put("callType", "S2S");
        parameterMap.put("terminalID", terminalId);
        parameterMap.put("secureTokenHash", "Y");

        String secureHashValue = Utility.prepareSecureHash(secureToken, parameterMap);

        try {

            MultipartBody.Builder formBody = new MultipartBody.Builder()
                    .addFormDataPart("merchantID", merchantId)
                    .addFormDataPart("_pgClientID", prefs.getString("mid", null).toString())
                    .addFormDataPart("merchantTxnNo", gatewayTxnNo)
                    .addFormDataPart("requestID", requestId)
                    .addFormDataPart("responseDescription", responseDescription)
                    .addFormDataPart("responseCode", responseCode)
                    .addFormDataPart("txnID", txnId)
                    .addFormDataPart("authCode", authCode)
                    .addFormDataPart("rrn", rrn);
            if (merchantId.equals(prefs.getString("mid", null).toString())) {
            }
            else {
                formBody.addFormDataPart("aggregatorID", prefs.getString("mid", null));
            }
            formBody.addFormDataPart("invoiceNo", invoiceNo)
                    .addFormDataPart("responseDateTime", timestamp)
                    .addFormDataPart("callType", "S2S")
                    .addFormDataPart("terminalID", terminalId)
                    .addFormDataPart("secureTokenHash", "Y")
                    .addFormDataPart("secureHash", secureHashValue);

            Headers.Builder headerBuilder = new Headers.Builder();
            headerBuilder.add("SdkVersion","1.11");
            Headers header = headerBuilder.build();

            MultipartBody formField = formBody.setType(MultipartBody.FORM).build();

            Request request = new Request.Builder()
                    .headers(header)
                    .url(APISettings.getApiSettings().getUpdateResponse() + "?callType=S2S")
                    .post(formField)
                    .build();

            paydialog.show();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    paydialog.dismiss();
                    Fiserve.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("responseCode", responseCode);
                            resultIntent.putExtra("respDescription", responseDescription);
                            LannoNexSdk.onPaymentResponse(0, 3, resultIntent);
                            finish();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    paydialog.dismiss();
                    // The body is read here, off the main thread
                    final String responseText = Utility.readBody(response);
                    Fiserve.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {

                                JSONObject jsonObj = new JSONObject(responseText);
                                System.out.println("response of api call for qr...." + jsonObj);
                                // This int hides the String field only inside the try block. The
                                // catch below sees the field again, so its extras carry the stored
                                // card code and not the HTTP status.
                                int responseCode = response.code();
                                String responseStr = jsonObj.getString("responseCode");

                                if (responseCode == 200) {
                                    // Inside a 200 reply, any code other than 0000 or 000 reports
                                    // 3 with an empty intent.
                                    if (!(responseStr.equals("0000")) && !(responseStr.equals("000"))) {
                                        LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                                        finish();
                                    }
                                    else{
                                        Map<String, Object> params = new HashMap<String, Object>();
                                        params = Utility.toMap(jsonObj);
                                        for (Object key : params.keySet()) {
                                            resultIntent.putExtra(String.valueOf(key), String.valueOf(params.get(key)));
                                        }
                                        resultIntent.putExtra("amount",amount);
                                        float amountint = Float.parseFloat(amount);
                                        if (prefs.getString("voiceOut", null) == null) {
                                            tts.speak("\u0906\u092a\u0915\u093e \u092d\u0941\u0917\u0924\u093e\u0928 \u0905\u0938\u094d\u0935\u0940\u0915\u093e\u0930  \u0915\u0930 \u0926\u093f\u092f\u093e \u0917\u092f\u093e \u0939\u0948 , \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                        LannoNexSdk.onPaymentResponse(0, RESULT_OK, resultIntent);
                                        finish();
                                    }
                                } else {
                                    Intent intent = new Intent();
                                    if (prefs.getString("voiceOut", null) == null) {
                                        tts.speak("\u0906\u092a\u0915\u093e \u092d\u0941\u0917\u0924\u093e\u0928 \u0905\u0938\u094d\u0935\u0940\u0915\u093e\u0930  \u0915\u0930 \u0926\u093f\u092f\u093e \u0917\u092f\u093e \u0939\u0948 , \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                    LannoNexSdk.onPaymentResponse(0, 3, intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                Intent intent = new Intent();
                                intent.putExtra("responseCode", responseCode);
                                intent.putExtra("respDescription", responseDescription);
                                LannoNexSdk.onPaymentResponse(0, 3, intent);
                                finish();
                            }
                        }
                    });
                }
            });
        } catch (Exception err) {
            Intent intent = new Intent();
            intent.putExtra("responseCode", responseCode);
            intent.putExtra("respDescription", responseDescription);
            LannoNexSdk.onPaymentResponse(0, 3, intent);
            finish();
        }
    }
}
