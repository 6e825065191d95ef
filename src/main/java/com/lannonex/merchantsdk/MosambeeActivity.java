/*
 * Runs one card payment on a Bluetooth card reader and reports its outcome to
 * LannoNexSdk.onPaymentResponse. onCreate reads the payment details from the launching intent and
 * looks for a bonded device whose name starts with QPOS. If one is found, startSaleRequest posts a
 * signed initiation request; its reply fills transactionMerchantNo, txnId, userPassword and
 * requestId, and reveals the init button, whose tap hands the sale to MosabeeImplementation
 * through mosambeeLogin. setResultData takes the reader's JSON result for request code 100 or
 * REVERSE_REQUEST and posts it through ApiService, which may ask for a void. updateServer and
 * checkTxnStatus are a second reporting path that falls back to polling the payment status every
 * 30 seconds.
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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

import com.lannonex.merchantsdk.util.posrquest.ApiService;
import com.lannonex.merchantsdk.util.posrquest.CardApiRequest;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MosambeeActivity extends AppCompatActivity {

    /**
     * Set once in onCreate to "v" followed by sdkVersion.
     */
    TextView versionView;
    /**
     * Request code that setResultData treats as a sale result; it equals the literal 100 that
     * mosambeeLogin passes to startTransaction.
     */
    public static final int TRASACTION_REQUEST = 100;
    /**
     * Passed to voidTransaction by startReversal; setResultData maps it to response code "039" and
     * the "updateVoidRequest" endpoint.
     */
    public static final int REVERSE_REQUEST = 102;
    /**
     * Static and replaced by each onCreate with a handler on the main thread, because the
     * no-argument constructor binds to the looper of the calling thread. setCommand posts UI text
     * through it, checkTxnStatus schedules its 30-second retries on it, and onDestroy clears its
     * queue.
     */
    public static Handler handler;
    public static Handler handler2;
    String errorMessage = "";
    /**
     * Static, rebuilt by each onCreate; shown before each network call and dismissed in the
     * callbacks.
     */
    public static ProgressDialog paydialog;
    /**
     * Static so setCommand's posted runnable can reach it; reassigned in onCreate.
     */
    static TextView messageView;
    Button initButton;
    Spinner deviceSpinner;
    /**
     * Static, so it keeps the last "name" extra across instances; "--" until a launch supplies
     * one.
     */
    static String merchantName = "--";
    /**
     * sdkPrefsEditor stores the chosen reader under "posopt" using commit, which writes
     * synchronously before the screen closes.
     */
    SharedPreferences.Editor sdkPrefsEditor, appPrefsEditor;
    /**
     * sdkPrefs is the "AppSdk" file holding mid, posopt, useAggregatorMID, voiceOut, jwtTokenNew,
     * sdkuserId, spinnerValues and the Qr_ amount keys; appPrefs is the "AppData" file.
     */
    SharedPreferences sdkPrefs, appPrefs;
    RelativeLayout deviceSelectionLayout;
    /**
     * spinnerValues is a comma-separated list of saved devices; deviceName is the full bonded name
     * found by detectQposDevice and is sent as deviceSrNo; txnId is the server's txnID from the
     * initiation reply; requestFrom equal to "collectionApp" adds auth headers to the sale
     * request.
     */
    String spinnerValues, deviceName, txnId = "", deviceId = "", requestFrom = "", invoiceList = "", customerId = "";
    /**
     * Starts empty, is filled from spinnerValues, then gets "Select Device" inserted at the front;
     * setResultData offers the device picker only when its length is above 1.
     */
    String[] deviceList = {};
    TableRow serviceChargeRow;
    /**
     * qposDetected is set by detectQposDevice; reversalPending is read by updateServer to choose
     * between reporting failure and starting a void; changingDevice is set by the Change Device
     * button and makes a spinner pick just save the device and close.
     */
    boolean qposDetected = false, reversalPending = false, changingDevice = false;
    TextView amountView, serviceChargeView, totalAmountView;
    TextView totalAmountLabel;
    TextToSpeech textToSpeech;
    /**
     * Filled from LannoNexSdk.getMessage() in checkTxnStatus when the status reply carries a
     * failure code.
     */
    Map<Integer, String> messageMap;
    TableRow totalAmountRow;
    /**
     * amount is kept as a two-decimal string; addlParam2Prefix is the text before the first '#'.
     * result holds the reader's "result" string from setResultData, and responseCode the
     * reader-level code; several methods declare locals with the same names, which hide these
     * fields inside them.
     */
    String amount, merchantId = "", secureToken = "", customerEmail = "", customerMobile = "", currencyCode = "", addlParam1, addlParam2, addlParam2Prefix = "", customerMobileAlt = "", accountNo = "", accountIfsc = "", result = "", responseCode = "";
    /**
     * merchantTxnNo is the caller's number from the intent, while transactionMerchantNo is the
     * server's merchantTxnNo from the initiation reply and is used for the reader, status queries
     * and updates afterwards.
     */
    String merchantTxnNo = "", transactionMerchantNo = "", invoiceNo = "", pendingResponse = "";
    /**
     * Read once when the activity object is built; null on hardware without Bluetooth, a case
     * detectQposDevice handles.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    TextView merchantReferenceView, txnDateView;
    /**
     * userPassword, txnCharges, totalAmount and requestId come from the initiation reply's
     * pgFormParams. transactionId, approvalCode and rrn come from the reader's success JSON;
     * transactionId, not txnId, is what startReversal voids and what updateServer sends as txnID.
     */
    String responseDescription = "", sdkVersion, userPassword = "", txnCharges = "", totalAmount = "", requestId = "", transactionId = "", approvalCode = "", rrn = "";
    MosabeeImplementation mosambeeImpl;
    /**
     * Set to this in onCreate and returned by getInstance, so code outside the activity can reach
     * the latest instance; null before any onCreate.
     */
    private static MosambeeActivity instance;
    private FrameLayout frameContainer;
    /**
     * saleSuccessful becomes true once the reader reports success and is passed to every
     * ApiService update; doReverse resets it before voiding. spinnerReady keeps the spinner
     * listener inert until a dialog asks for a device choice, so the selection the spinner reports
     * when its adapter is set is ignored.
     */
    private boolean saleSuccessful = false, spinnerReady = false;
    /**
     * Taken from the reader's success JSON and sent as terminalID by setResultData and
     * updateServer.
     */
    String terminalId = "";
    /**
     * Collects every field of a successful updateServer reply before it is handed to LannoNexSdk.
     */
    Intent resultIntent;
    /**
     * Bound to the main looper, so any message sent to it is handled on the UI thread; it reads
     * the "result" string from the message data into a local.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message inputMessage) {
            String result = inputMessage.getData().getString("result");
        }
    };

    /**
     * Copies each string extra that is present into its field, so an absent extra leaves the
     * field's default, "" for most and null for amount, addlParam1 and addlParam2. It writes
     * amountView and merchantReferenceView, so onCreate calls it only after those views are looked
     * up.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // Non-numeric text makes Float.parseFloat or the BigDecimal constructor throw
            // NumberFormatException, which nothing in this method catches.
            if (bundle.getString("Amount") != null) {
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.setMinimumFractionDigits(2);
                String decimalFormated = decimalFormat.format(Float.parseFloat(bundle.getString("Amount")));
                amount = bundle.getString("Amount");
                // Locale.US fixes '.' as the decimal separator whatever the device locale, which
                // matters because amount is later sent to the server and parsed with
                // Float.parseFloat. For example " 12.5 " is trimmed to 12.5 and becomes "12.50",
                // and "3.456" becomes "3.46", since Formatter rounds a BigDecimal half-up.
                amount = String.format(Locale.US, "%.2f", new BigDecimal(bundle.getString("Amount").trim()));
                amountView.setText(amount);
            }
            if (bundle.getString("name") != null) {
                merchantName = bundle.getString("name");
            }
            if (bundle.getString("merchantId") != null) {
                merchantId = bundle.getString("merchantId");
            }
            if (bundle.getString("secureToken") != null) {
                secureToken = bundle.getString("secureToken");
            }
            if (bundle.getString("customerEmailID") != null) {
                customerEmail = bundle.getString("customerEmailID");
            }
            if (bundle.getString("customerMobileNo") != null) {
                customerMobile = bundle.getString("customerMobileNo");
            }
            // Read from the "merchatTxnNo" extra and shown as the reference on screen; the server
            // later returns its own number in transactionMerchantNo.
            if (bundle.getString("merchatTxnNo") != null) {
                merchantTxnNo = bundle.getString("merchatTxnNo");
                merchantReferenceView.setText(merchantTxnNo);
            }
            if (bundle.getString("invoiceNo") != null) {
                invoiceNo = bundle.getString("invoiceNo");
            }
            if (bundle.getString("currencyCode") != null) {
                currencyCode = bundle.getString("currencyCode");
            }
            if (bundle.getString("deviceID") != null) {
                deviceId = bundle.getString("deviceID");
            }
            if (bundle.getString("addlParam1") != null) {
                addlParam1 = bundle.getString("addlParam1");
            }
            if (bundle.getString("addlParam2") != null) {
                addlParam2 = bundle.getString("addlParam2");
                // Only the part before the first '#' is kept: "abc#def#g" gives "abc", "#x" gives
                // "", and a value without '#' leaves the prefix at "".
                if (addlParam2.contains("#")) {
                    addlParam2Prefix = addlParam2.split("#")[0];
                }
            }
            // The "custmerMobileNo" key is read separately from "customerMobileNo", and both
            // values are kept.
            if (bundle.getString("custmerMobileNo") != null) {
                customerMobileAlt = bundle.getString("custmerMobileNo");
            }

            if (bundle.getString("requestFrom") != null) {
                requestFrom = bundle.getString("requestFrom");
            }
            if (bundle.getString("invoiceList") != null) {
                invoiceList = bundle.getString("invoiceList");
            }
            if (bundle.getString("customerID") != null) {
                customerId = bundle.getString("customerID");
            }
            if (bundle.getString("accountNo") != null) {
                accountNo = bundle.getString("accountNo");
            }
            if (bundle.getString("accountIFSC") != null) {
                accountIfsc = bundle.getString("accountIFSC");
            }
        }
    }

    /**
     * Builds the same parameters twice: into a TreeMap, whose sorted keys give
     * Utility.prepareSecureHash a fixed order, and into the multipart form that is sent. The two
     * lists must stay in step key by key, with secureHash added only to the form, or the hash will
     * not cover what the server receives. A 200 reply with code "0000" or "000" fills the
     * transaction fields and shows the init button; other outcomes report 2, 3 or 4 and close the
     * screen.
     */
    private void startSaleRequest() {
        OkHttpClient client = new OkHttpClient();

        TreeMap<String, String> requestParam = new TreeMap<>();
        // dpId carries the reader chosen earlier through the device picker, and is sent only once
        // one has been saved.
        if (sdkPrefs.getString("posopt", null) != null) {
            requestParam.put("dpId", sdkPrefs.getString("posopt", null));
        }

        requestParam.put("merchantID",merchantId );
        requestParam.put("amount", amount);
        requestParam.put("currencyCode", currencyCode);
        requestParam.put("merchantTxnNo", merchantTxnNo);
        requestParam.put("paymentMode", "CARD");
        requestParam.put("paymentOptionCodes", "");
        requestParam.put("secureTokenHash", "Y");
        requestParam.put("txnChannel", "POS");
        requestParam.put("invoiceNo", invoiceNo);
        // addlParam1 is included only when the "useAggregatorMID" flag is stored as true; it
        // defaults to false.
        if (sdkPrefs.getBoolean("useAggregatorMID", false)) {
            requestParam.put("addlParam1", addlParam1);
        }
        // Added only for a non-empty list; the same test guards the form part below so the hash
        // and body match.
        if (invoiceList != null && !invoiceList.equals("")) {
            requestParam.put("invoiceList", invoiceList);
        }
        // Expects "mid" in AppSdk prefs; this line runs before the try block, so a missing value
        // throws out of the method. aggregatorID is added only when the stored mid differs from
        // the merchant ID.
        if (!sdkPrefs.getString("mid", null).equals(merchantId)) {
            requestParam.put("aggregatorID", sdkPrefs.getString("mid", null));
        }
        // deviceName comes from detectQposDevice, and onCreate calls this method only after that
        // found a QPOS device, so it is set here.
        requestParam.put("deviceSrNo", deviceName);
        // The hash covers the sorted map together with secureToken; the form sends the result as
        // secureHash with secureTokenHash "Y".
        String secureHash = Utility.prepareSecureHash(secureToken, requestParam);
        try {
            final MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
            if (sdkPrefs.getString("posopt", null) != null) {
                requestBodyBuilder.addFormDataPart("dpId", sdkPrefs.getString("posopt", null));
            }
            requestBodyBuilder.addFormDataPart("merchantID",merchantId);
            requestBodyBuilder.addFormDataPart("amount", amount);
            requestBodyBuilder.addFormDataPart("merchantTxnNo", merchantTxnNo);
            requestBodyBuilder.addFormDataPart("paymentMode", "CARD");
            requestBodyBuilder.addFormDataPart("paymentOptionCodes", "");
            requestBodyBuilder.addFormDataPart("secureTokenHash", "Y");
            requestBodyBuilder.addFormDataPart("txnChannel", "POS");
            requestBodyBuilder.addFormDataPart("currencyCode", currencyCode);
            requestBodyBuilder.addFormDataPart("secureHash", secureHash);
            requestBodyBuilder.addFormDataPart("invoiceNo", invoiceNo);
            if (sdkPrefs.getBoolean("useAggregatorMID", false)) {
                requestBodyBuilder.addFormDataPart("addlParam1", addlParam1);
            }
            if (invoiceList != null && !invoiceList.equals("")) {
                requestBodyBuilder.addFormDataPart("invoiceList", invoiceList);
            }
            if (!merchantId.equals(sdkPrefs.getString("mid", null).toString())) {
                requestBodyBuilder.addFormDataPart("aggregatorID", sdkPrefs.getString("mid", null));
            }
            requestBodyBuilder.addFormDataPart("deviceSrNo", deviceName);
            // MultipartBody.FORM sends the parts as multipart/form-data.
            final RequestBody requestBody = requestBodyBuilder.setType(MultipartBody.FORM).build();
            final Headers.Builder headersBuilder = new Headers.Builder();
            // Only collection-app launches send token, userID, merchantID and versionID headers;
            // Headers.Builder.add rejects a null value, so jwtTokenNew and sdkuserId must be
            // stored for such launches.
            if (requestFrom != null && requestFrom.equals("collectionApp")) {
                headersBuilder.add("token", sdkPrefs.getString("jwtTokenNew", null));
                headersBuilder.add("userID", sdkPrefs.getString("sdkuserId", null));
                headersBuilder.add("merchantID", merchantId);
                headersBuilder.add("versionID", "2.0");
            }
            // sdkVersion is set to "1.11" in onCreate before this method runs.
            headersBuilder.add("SdkVersion", sdkVersion);
            final Headers headers = headersBuilder.build();
            // Posts to the credentials URL with "?callType=S2S" appended.
            final okhttp3.Request request = new okhttp3.Request.Builder().url(APISettings.getApiSettings().getCredentials() + "?callType=S2S").headers(headers).post(requestBody).build();
            // Called from onCreate on the main thread, so showing the dialog here is allowed.
            paydialog.show();
            // enqueue returns at once; both callbacks run on an OkHttp background thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    // A network or I/O failure, or a cancelled call, reports status 3 and closes.
                    paydialog.dismiss();
                    LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                    finish();
                }

                @Override
                public void onResponse(final Call call, final okhttp3.Response response) {
                    // The body is read here, off the main thread.
                    final String responseText = Utility.readBody(response);

                    // Parsing and view updates are posted to the UI thread, because
                    // showServiceCharge changes views and the screen may finish.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isSuccessful covers any 2xx code, but only 200 with code "0000" or
                            // "000" continues; for example a 201 or a code "E01" both end with
                            // status 4.
                            if (response.isSuccessful()) {
                                paydialog.dismiss();
                                JSONObject reader = null;
                                try {
                                    reader = new JSONObject(responseText);
                                    System.out.println("receive body " + reader.toString());

                                    JSONObject pgFormParams = null;
                                    int statusCode = response.code();
                                    if (statusCode == 200) {
                                        final String responseCode = reader.getString("responseCode");
                                        if (responseCode.equals("0000") || responseCode.equals("000")) {
                                            // Missing keys make getString or getJSONObject throw
                                            // JSONException, which the catch below turns into
                                            // status 2.
                                            pgFormParams = reader.getJSONObject("pgFormParams");
                                            transactionMerchantNo = reader.getString("merchantTxnNo");
                                            txnId = reader.getString("txnID");
                                            userPassword = pgFormParams.getString("userPassword");
                                            txnCharges = pgFormParams.getString("txnCharges");
                                            totalAmount = pgFormParams.getString("totalAmount");
                                            requestId = pgFormParams.getString("requestID");
                                            // The flow now waits for the user to tap the init
                                            // button that showServiceCharge reveals.
                                            showServiceCharge();
                                        } else {
                                            LannoNexSdk.onPaymentResponse(0, 4, new Intent());
                                            finish();
                                        }
                                    } else {
                                        LannoNexSdk.onPaymentResponse(0, 4, new Intent());
                                        finish();
                                    }
                                    return;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                                    finish();
                                }
                            } else {
                                // A non-2xx reply is parsed only for the log line; it always
                                // reports status 3, whatever the body says.
                                paydialog.dismiss();
                                JSONObject reader = null;
                                try {
                                    // readBody printed a body that could not be read
                                    if (responseText != null) reader = new JSONObject(responseText);
                                } catch (final JSONException e) {
                                    e.printStackTrace();
                                }
                                System.out.println("receive body " + reader);
                                LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                                onStatusCode(response.code());
                                finish();
                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LannoNexSdk.onPaymentResponse(0, 2, new Intent());
            finish();
        }
    }

    /**
     * Delegates the update to ApiService, passing saleSuccessful and the endpoint name. success
     * and error forward the status and intent they receive to LannoNexSdk and close the screen,
     * while doReverse starts a void instead of closing.
     */
    private void updateCardTxn(CardApiRequest cardApiRequest, String url) {
        ApiService.getInstance().updateCardTxnResponse(cardApiRequest, saleSuccessful, url, this, new ApiService.CallBack() {
            @Override
            public void success(int statusCode, Intent intent) {
                // amount is already normalised, so "12.50" parses to 12.5 and is spoken as "12.5".
                float ap = Float.parseFloat(amount);
                // Speech plays only while no "voiceOut" value is stored; any stored value silences
                // it.
                if (sdkPrefs.getString("voiceOut", null) == null) {
                    textToSpeech.speak("Aapne Pay Phi  dwara Rs " + ap + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                }
                LannoNexSdk.onPaymentResponse(0,statusCode,intent);
                finish();
            }

            @Override
            public void error(int statusCode, Intent intent) {
                if (sdkPrefs.getString("voiceOut", null) == null) {
                    textToSpeech.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                }
                LannoNexSdk.onPaymentResponse(0,statusCode,intent);
                finish();
            }

            @Override
            public void doReverse() {
                // Cleared first so the update setResultData sends after the void passes
                // saleSuccessful as false.
                saleSuccessful = false;
                startReversal();
            }
        });
    }


    /**
     * Queries the payment status of transactionMerchantNo, sent both as merchantTxnNo and
     * originalTxnNo. A txnStatus of "SUC" records the payment through storeTxn and reports
     * RESULT_OK. Any other status is either polled again after 30 seconds, while the reader's
     * result is "success", or reported as failure with status 3.
     */
    private void checkTxnStatus() {
        OkHttpClient client = new OkHttpClient();
        TreeMap<String, String> requestParam = new TreeMap<>();


        requestParam.put("merchantID", merchantId);
        requestParam.put("amount", amount);
        requestParam.put("merchantTxnNo", transactionMerchantNo);
        requestParam.put("transactionType", "STATUS");
        requestParam.put("originalTxnNo", transactionMerchantNo);
        requestParam.put("paymentMode", "CARD");
        if (!sdkPrefs.getString("mid", null).equals(merchantId)) {
            requestParam.put("aggregatorID", sdkPrefs.getString("mid", null));
        }
        try {
            getApplicationContext();
            final MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();


            requestBodyBuilder.addFormDataPart("merchantID", merchantId);
            requestBodyBuilder.addFormDataPart("amount", amount);
            requestBodyBuilder.addFormDataPart("merchantTxnNo", transactionMerchantNo);
            requestBodyBuilder.addFormDataPart("transactionType", "STATUS");
            requestBodyBuilder.addFormDataPart("originalTxnNo", transactionMerchantNo);
            requestBodyBuilder.addFormDataPart("paymentMode", "CARD");
            // Sent whenever it is set, unlike the sale request, which includes it only under
            // useAggregatorMID.
            if (addlParam1 != null) {
                requestBodyBuilder.addFormDataPart("addlParam1", addlParam1);
            }
            if (!merchantId.equals(sdkPrefs.getString("mid", null).toString())) {
                requestBodyBuilder.addFormDataPart("aggregatorID", sdkPrefs.getString("mid", null));
            }
            final Headers.Builder headersBuilder = new Headers.Builder();
            // Hard-coded to the same "1.11" value that onCreate stores in sdkVersion.
            headersBuilder.add("SdkVersion", "1.11");

            final Headers headers1 = headersBuilder.build();
            final RequestBody requestBody = requestBodyBuilder.setType(MultipartBody.FORM).build();
            final okhttp3.Request request = new okhttp3.Request.Builder()
                    .headers(headers1)
                    .url(APISettings.getApiSettings().getCheckPaymentStatus())
                    .post(requestBody)
                    .build();
            // Callers reach this method on the UI thread, through runOnUiThread or the main-thread
            // handler.
            paydialog.show();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    paydialog.dismiss();
                    LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                    finish();


                }

                @Override
                public void onResponse(final Call call, final okhttp3.Response response) throws IOException {
                    paydialog.dismiss();
                    try {
                        // These locals hide the fields of the same names, so storeTxn receives the
                        // values from the status reply, while amount and invoiceNo still come from
                        // the activity fields.
                        String responseCode = "";
                        String respDescription = "";
                        String merchantId = "";
                        String merchantTxnNo = "";
                        String txnStatus = "";
                        String txnID = "";
                        String authID = "";
                        String paymentDateTime = "";
                        Headers responseHeaders = response.headers();
                        final ResponseBody responseBody = response.body();
                        // A body that is not JSON throws JSONException here and ends in status 2.
                        JSONObject reader = new JSONObject(responseBody.string());

                        if (reader.has("responseCode")) {
                            if (reader.getString("responseCode") != null) {
                                responseCode = reader.getString("responseCode");
                            }
                        }
                        if (reader.has("merchantTxnNo")) {
                            if ((reader.getString("merchantTxnNo") != null))
                                merchantTxnNo = reader.getString("merchantTxnNo");
                        }
                        if (reader.has("merchantId")) {
                            if (reader.getString("merchantId") != null) {
                                merchantId = reader.getString("merchantId");
                            }
                        }
                        if (reader.has("txnID")) {
                            if (reader.getString("txnID") != null) {
                                txnID = reader.getString("txnID");
                            }
                        }
                        if (reader.has("txnAuthId")) {
                            if (reader.getString("txnAuthId") != null) {
                                authID = reader.getString("txnAuthId");
                            }
                        }
                        // Both branches read txnStatus, the descriptions and paymentDateTime the
                        // same way; only a failure code also loads errorMessage from the SDK's
                        // message table.
                        if (reader.has("responseCode") && (responseCode.equals("000") || responseCode.equals("0000"))) {
                            if (reader.has("txnStatus")) {
                                if (reader.getString("txnStatus") != null) {
                                    txnStatus = reader.getString("txnStatus");
                                }
                            }
                            if (reader.has("txnRespDescription") && (reader.getString("txnRespDescription") != null)) {
                                respDescription = reader.getString("txnRespDescription");
                            }
                            // When both keys are present, respDescription wins over
                            // txnRespDescription because it is read second.
                            if (reader.has("respDescription") && (reader.getString("respDescription") != null)) {
                                respDescription = reader.getString("respDescription");
                            }
                            if (reader.has("paymentDateTime") && (reader.getString("paymentDateTime") != null)) {
                                paymentDateTime = reader.getString("paymentDateTime");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            }
                        } else {
                            if (reader.has("txnStatus")) {
                                if (reader.getString("txnStatus") != null) {
                                    txnStatus = reader.getString("txnStatus");
                                }
                            }
                            if (reader.has("txnRespDescription") && (reader.getString("txnRespDescription") != null)) {
                                respDescription = reader.getString("txnRespDescription");
                            }
                            if (reader.has("respDescription") && (reader.getString("respDescription") != null)) {
                                respDescription = reader.getString("respDescription");
                            }
                            if (reader.has("paymentDateTime") && (reader.getString("paymentDateTime") != null)) {
                                paymentDateTime = reader.getString("paymentDateTime");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            }
                            // VERIFYERR10's getMessage() returns an int key; errorMessage changes
                            // only when LannoNexSdk's map contains that key.
                            int resultCode = com.lannonex.merchantsdk.util.Message.VERIFYERR10.getMessage();
                            messageMap = LannoNexSdk.getMessage();
                            if (messageMap.containsKey(resultCode)) {
                                errorMessage = messageMap.get(resultCode);
                            }
                        }
                        // Only txnStatus "SUC" counts as a completed payment. When the card reader
                        // reported success but the server has not confirmed it yet, the status is
                        // queried again 30 seconds later on the UI thread. Otherwise the payment is
                        // reported as failed with 3.
                        if (!(txnStatus.equals("SUC"))) {
                            // result is compared case-sensitively here. While the status stays
                            // other than "SUC" and the reader said "success", this schedules
                            // checkTxnStatus again every 30000 ms with no limit; onDestroy's
                            // removeCallbacksAndMessages cancels a pending retry.
                            if (result.equals("success")) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkTxnStatus();
                                    }
                                }, 30000);
                            } else {
                                Map dataObj = new HashMap();
                                // Every reply field is copied into the intent as a string via
                                // String.valueOf before the failure is reported.
                                dataObj = Utility.toMap(reader);

                                Intent intent = new Intent();
                                for (Object key : dataObj.keySet()) {
                                    intent.putExtra(String.valueOf(key), String.valueOf(dataObj.get(key)));
                                }


                                if (sdkPrefs.getString("voiceOut", null) == null) {
                                    textToSpeech.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                                }
                                LannoNexSdk.onPaymentResponse(0, 3, intent);
                                finish();
                            }
                        } else {
                            // The last argument, customerId, fills the parameter that storeTxn
                            // names addlParam1.
                            storeTxn(responseCode, respDescription, merchantId, merchantTxnNo, txnStatus, txnID, authID, paymentDateTime, invoiceNo, customerId);
                            Map dataObj = new HashMap();
                            dataObj = Utility.toMap(reader);

                            Intent intent = new Intent();
                            for (Object key : dataObj.keySet()) {
                                intent.putExtra(String.valueOf(key), String.valueOf(dataObj.get(key)));
                            }
                            // The success intent is tagged with respType "checkstatus" and carries
                            // the local amount next to the reply fields.
                            intent.putExtra("respType", "checkstatus");
                            intent.putExtra("amount", amount);
                            float ap = Float.parseFloat(amount);
                            if (sdkPrefs.getString("voiceOut", null) == null) {
                                textToSpeech.speak("Aapne Pay Phi  dwara Rs " + ap + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                            }
                            LannoNexSdk.onPaymentResponse(0, RESULT_OK, intent);
                            // Runs only on the "SUC" path: the response headers and the AppSdk
                            // prefs go to Utility.updateAccessTokenokhttp.
                            Utility.updateAccessTokenokhttp(getSharedPreferences("AppSdk", MODE_PRIVATE), responseHeaders);
                            finish();
                        }
                    } catch (JSONException e) {
                        paydialog.dismiss();
                        e.printStackTrace();
                        LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            paydialog.dismiss();
            LannoNexSdk.onPaymentResponse(0, 3, new Intent());
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Gathers one completed payment into a map and passes it to PaymentsOption.StoreTxnForPogo.
     * paymentID repeats txnID, insertDate is today's date as yyyy-MM-dd, and amount is read from
     * prefs under "Qr_" plus the merchant number; for "M123" the key is "Qr_M123", and an absent
     * key stores null.
     */
    private void storeTxn(String responseCode, String respDescription, String merchantId, String merchantTxnNo,
                          String txnStatus, String txnID, String authID, String paymentDateTime, String invoiceNo, String addlParam1) {
        HashMap<String, String> paymentDetailsMap = new HashMap<String, String>();
        paymentDetailsMap.put("responseCode", responseCode);
        paymentDetailsMap.put("respDescription", respDescription);
        paymentDetailsMap.put("merchantId", merchantId);
        paymentDetailsMap.put("merchantTxnNo", merchantTxnNo);
        paymentDetailsMap.put("txnStatus", txnStatus);
        paymentDetailsMap.put("txnID", txnID);
        paymentDetailsMap.put("authID", authID);
        paymentDetailsMap.put("paymentDateTime", paymentDateTime);
        paymentDetailsMap.put("paymentID", txnID);
        paymentDetailsMap.put("addlParam1", addlParam1);
        paymentDetailsMap.put("invoiceNo", invoiceNo);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateandTime = sdf2.format(new Date());
        paymentDetailsMap.put("insertDate", currentDateandTime);
        paymentDetailsMap.put("amount", sdkPrefs.getString("Qr_" + merchantTxnNo, null));
        PaymentsOption.getInstace().StoreTxnForPogo(paymentDetailsMap);
    }


    /**
     * Returns the activity set by the latest onCreate, or null if none has run.
     */
    public static MosambeeActivity getInstance() {
        return instance;
    }

    /**
     * Starts the reader sale with the password, merchant number and amount filled by
     * startSaleRequest's reply, today's date as yyyy-MM-dd, and request code 100, which
     * setResultData recognises as TRASACTION_REQUEST. It depends on that reply having arrived,
     * which holds because the init button only appears after showServiceCharge.
     */
    public void mosambeeLogin() {
        // Get the current date as a java.util.Date
        final java.util.Date utilDate = new java.util.Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateandTime = sdf.format(utilDate);
        // The context is set before startTransaction is called.
        mosambeeImpl.setContext(this);
        mosambeeImpl.startTransaction(this, getApplicationContext(), null, "SALE", userPassword, frameContainer, transactionMerchantNo, amount, currentDateandTime, 100);
    }

    /**
     * Back closes the screen without calling LannoNexSdk.onPaymentResponse.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops pending status retries and queued UI posts on the shared handler, so no poll runs
        // after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // The speech engine goes to Utility.shutdownAfterSpeaking rather than being shut down
        // here.
        Utility.shutdownAfterSpeaking(textToSpeech);
        super.onDestroy();
    }

    /**
     * Order matters: views, dialog and prefs are set up before readIntentExtras writes to views,
     * and both before startSaleRequest, which uses sdkPrefs, amount and paydialog. textToSpeech is
     * created last; the callbacks that speak run only after onCreate returns, so it is assigned by
     * then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mosambee);
        // Must be set before startSaleRequest, because Headers.Builder rejects a null SdkVersion
        // value.
        sdkVersion = "1.11";
        totalAmountLabel = (TextView) findViewById(R.id.totalAmount);
        resultIntent = new Intent();

        versionView = (TextView) findViewById(R.id.versionS);
        versionView.setText("v" + sdkVersion);

        merchantReferenceView = (TextView) findViewById(R.id.mReference);
        txnDateView = (TextView) findViewById(R.id.txnDate);
        // The screen shows the current local time in yy/MM/dd HH:mm form, separate from the
        // formats sent to the server.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yy/MM/dd HH:mm");
        String currentDateandTime = sdf2.format(new Date());
        txnDateView.setText(currentDateandTime);

        instance = this;

        frameContainer = (FrameLayout) findViewById(R.id.frameContainer);
        deviceSelectionLayout = (RelativeLayout) findViewById(R.id.device_selection);
        deviceSpinner = (Spinner) findViewById(R.id.spinner);
        deviceSelectionLayout.setVisibility(View.INVISIBLE);

        // Created on the main thread, so posts through these static handlers run on the UI thread;
        // each onCreate replaces the ones a previous instance made.
        handler = new Handler();
        handler2 = new Handler();
        paydialog = new ProgressDialog(this);
        paydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        paydialog.setMessage("Please wait....");
        paydialog.setIndeterminate(true);
        // Back cancels the dialog, but a tap outside does not; cancelling it does not cancel the
        // HTTP call it covers.
        paydialog.setCancelable(true);
        paydialog.setCanceledOnTouchOutside(false);

        messageView = (TextView) findViewById(R.id.msgView);
        serviceChargeView = (TextView) findViewById(R.id.msservicechargeamt);
        totalAmountView = (TextView) findViewById(R.id.mstotalamt);
        serviceChargeRow = (TableRow) findViewById(R.id.msserviceRowId);
        totalAmountRow = (TableRow) findViewById(R.id.mstotamountrowId);
        amountView = (TextView) findViewById(R.id.transamt);
        serviceChargeRow.setVisibility(View.INVISIBLE);
        totalAmountRow.setVisibility(View.INVISIBLE);

        // The same "AppSdk" file that checkTxnStatus hands to updateAccessTokenokhttp.
        sdkPrefs = getSharedPreferences("AppSdk", MODE_PRIVATE);
        appPrefs = getApplicationContext().getSharedPreferences("AppData", MODE_PRIVATE);

        sdkPrefsEditor = sdkPrefs.edit();
        appPrefsEditor = appPrefs.edit();
        spinnerValues = sdkPrefs.getString("spinnerValues", null);

        if (spinnerValues != null) {
            // For example "QPOS-A,QPOS-B" gives two entries.
            deviceList = spinnerValues.split(",");
        }
        // Index 1 inserts at position 0, giving ["Select Device", "QPOS-A", "QPOS-B"]; with no
        // saved list the array is just ["Select Device"], length 1, so setResultData skips the
        // picker.
        deviceList = insertDeviceItem(deviceList, "Select Device", 1);
        mosambeeImpl = new MosabeeImplementation();


        initButton = (Button) findViewById(R.id.msinitransId);

        // Stays hidden until showServiceCharge runs after a good initiation reply.
        initButton.setVisibility(View.INVISIBLE);
        readIntentExtras();
        // Without a bonded QPOS device no request is sent; the dialog either reports status 3 and
        // closes, or opens the device picker in change mode.
        if (detectQposDevice()) {
            startSaleRequest();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MosambeeActivity.this);
            builder.setMessage("Please pair mosambee device and try again or Change the device")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                            finish();
                        }
                    })
                    .setNegativeButton("Change Device", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Both flags must be set: spinnerReady unlocks the listener, and
                            // changingDevice makes it only save the device and close.
                            changingDevice = true;
                            spinnerReady = true;
                            deviceSelectionLayout.setVisibility(View.VISIBLE);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

        initButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled right after starting, so a second tap cannot start
                // another reader transaction.
                mosambeeLogin();
                messageView.setText("Loading...");
                initButton.setEnabled(false);
            }
        });

        deviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // Ignores selections until a dialog has enabled the picker, including the one the
                // spinner reports when the adapter is set.
                if (spinnerReady) {
                    final String selectedDevice = parent.getItemAtPosition(pos).toString();

                    // Before a sale the choice is just saved and the screen closes with status 3;
                    // after a failed reader attempt confirmDeviceChange also posts the failure to
                    // the server.
                    if (changingDevice) {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // commit writes synchronously, so the new device is stored
                                        // before finish.
                                        sdkPrefsEditor.putString("posopt", selectedDevice).commit();

                                        LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                                        finish();
                                        break;
                                }
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                        builder.setMessage("Your device preference setting has been changed, please initiate transaction again").setPositiveButton("Ok", dialogClickListener).show();
                    } else {
                        confirmDeviceChange(selectedDevice);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The list holds the placeholder first and then the saved names, in their saved order.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, deviceList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deviceSpinner.setAdapter(dataAdapter);

        // Initialisation is asynchronous; setLanguage runs in onInit only when status is not
        // ERROR, using the three-letter tag "hin".
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    Locale loc = Locale.forLanguageTag("hin");
                    textToSpeech.setLanguage(loc);
                }
            }
        });
    }

    /**
     * Used after a failed reader attempt once the user has picked another device. OK saves the
     * device, then posts the stored failure code and description as an "updateSaleRequest", and
     * the ApiService callbacks close the screen. Dismissing the dialog any other way changes
     * nothing.
     */
    private void confirmDeviceChange(final String selectedDevice) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        String currentDateTime;
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        currentDateTime = dateFormat.format(new Date());
                        CardApiRequest cardApiRequest = new CardApiRequest();
                        cardApiRequest.setMerchantId(merchantId);
                        cardApiRequest.setSecureToken(secureToken);
                        // toString is called on the stored "mid", so that value must be present.
                        cardApiRequest.set_pgClientID(sdkPrefs.getString("mid", null).toString());
                        cardApiRequest.setMerchantTxnNo(transactionMerchantNo);
                        cardApiRequest.setRequestID(requestId);
                        cardApiRequest.setTxnID(txnId);
                        cardApiRequest.setResponseDateTime(currentDateTime);
                        cardApiRequest.setInvoiceNo(invoiceNo);
                        cardApiRequest.setCallType("S2S");
                        cardApiRequest.setSecureTokenHash("Y");
                        cardApiRequest.setMid(sdkPrefs.getString("mid", null));
                        cardApiRequest.setAmount(amount);
                        cardApiRequest.setAddParam1(addlParam1);
                        if (!sdkPrefs.getString("mid", null).equals(merchantId)) {
                            cardApiRequest.setAggregatorID(sdkPrefs.getString("mid", null));
                        }


                        // Saved before the update so the next sale request sends it as dpId.
                        sdkPrefsEditor.putString("posopt", selectedDevice).commit();
                        Intent x = getIntent();
                        String failedResponseCode = responseCode;
                        cardApiRequest.setResponseDescription(responseDescription);
                        // responseCode and responseDescription were set in setResultData's OK
                        // handler before the picker was shown.
                        cardApiRequest.setResponseCode(responseCode);
                        updateCardTxn(cardApiRequest, "updateSaleRequest");
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(MosambeeActivity.this);
        builder.setMessage("Your device preference setting has been changed, please initiate transaction again").setPositiveButton("Ok", dialogClickListener).show();
    }

    /**
     * Scans bonded devices for names longer than four characters whose first four letters match
     * "QPOS" in any case; "QPOS mini 1" matches, while "qpos" alone is skipped as too short. When
     * several match, the last one in iteration order becomes deviceName. Without an adapter it
     * shows a toast, requests finish and returns false, so onCreate still builds its dialog.
     */
    private boolean detectQposDevice() {
        if (bluetoothAdapter == null) {
            Toast.makeText(getApplicationContext(), "Bluetooth Not Supported", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
            // Making a new array list
            ArrayList list = new ArrayList();
            // No bonded devices leaves qposDetected false.
            if (bonded.size() > 0) {
                for (BluetoothDevice bt : bonded) {
                    if (bt.getName() != null && bt.getName().length() > 4) {
                        String historyDevices = bt.getName();
                        String address = bt.getAddress();

                        String formatedDeviceName = historyDevices.substring(0, 4);// take 0 to 4 length.
                        Log.d("formated values", formatedDeviceName);
                        if (formatedDeviceName.equalsIgnoreCase("QPOS")) {
                            qposDetected = true;
                            deviceName = historyDevices;
                        }
                    }
                }
            }
        }
        return qposDetected;
    }

    /**
     * index is one-based: 1 inserts at the front. Since the list has one more element than arr,
     * toArray cannot fit into arr and returns a new array; an index of 0 or above arr.length + 1
     * throws IndexOutOfBoundsException.
     */
    private String[] insertDeviceItem(String[] arr, String element, int index) {
        ArrayList<String> devicesList = new ArrayList<String>(Arrays.asList(arr));
        devicesList.add(index - 1, element);
        return devicesList.toArray(arr);
    }

    /*Reversal transaction Code*/
    private void startReversal() {
        // Voids the reader's transactionId, which is "" until a successful reader result has
        // filled it.
        mosambeeImpl.voidTransaction(transactionId, REVERSE_REQUEST);
    }

    /**
     * Can be called from any thread: a short-lived thread posts the text to the static main-thread
     * handler, which sets it on messageView.
     */
    public void setCommand(final String message) {
        Runnable runnable = new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        messageView.setText(message);
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Turns the reader's JSON into a server update. It touches views and shows dialogs, so it must
     * run on the UI thread. A non-success sale shows the message, then either opens the device
     * picker, when a device is saved, or posts the failure; a success records the reader's IDs and
     * posts with saleSuccessful true. A reversal posts code "039" to "updateVoidRequest".
     */
    public void setResultData(final String message, String json, final String errorCode, int requestCode) {
        final String currentDateTime;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        currentDateTime = dateFormat.format(new Date());
        CardApiRequest cardApiRequest = new CardApiRequest();
        cardApiRequest.setMerchantId(merchantId);
        cardApiRequest.setSecureToken(secureToken);
        cardApiRequest.set_pgClientID(sdkPrefs.getString("mid", null).toString());
        cardApiRequest.setMerchantTxnNo(transactionMerchantNo);
        cardApiRequest.setRequestID(this.requestId);
        cardApiRequest.setTxnID(txnId);
        cardApiRequest.setResponseDateTime(currentDateTime);
        cardApiRequest.setInvoiceNo(invoiceNo);
        cardApiRequest.setCallType("S2S");
        cardApiRequest.setSecureTokenHash("Y");
        cardApiRequest.setMid(sdkPrefs.getString("mid", null));
        cardApiRequest.setAmount(amount);
        cardApiRequest.setAddParam1(addlParam1);
        if (!sdkPrefs.getString("mid", null).equals(merchantId)) {
            cardApiRequest.setAggregatorID(sdkPrefs.getString("mid", null));
        }

        JSONObject object = null;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Request codes other than these two leave the request unsent.
            if (requestCode == TRASACTION_REQUEST) {
                result = object.getString("result");
                // The comparison ignores case here, so "SUCCESS" also counts as success.
                if (!result.equalsIgnoreCase("success")) {
                    messageView.setText("");
                    initButton.setVisibility(View.INVISIBLE);
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MosambeeActivity.this);
                    alertDialogBuilder.setMessage(message).setCancelable(false)
                            .setPositiveButton("OK",new android.content.DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,int id) {

                                    // More than one entry means at least one saved device besides
                                    // the placeholder; the picker then leads to
                                    // confirmDeviceChange, which posts the failure after the user
                                    // confirms.
                                    if (deviceList.length > 1) {
                                        responseDescription = "Transaction failed reason:" + message;
                                        responseCode = errorCode;
                                        spinnerReady = true;
                                        deviceSelectionLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        Intent intent = new Intent();
                                        responseDescription = "Transaction failed reason:" + message;
                                        responseCode = errorCode;
                                        cardApiRequest.setResponseDescription(responseDescription);
                                        cardApiRequest.setResponseCode(responseCode);
                                        updateCardTxn(cardApiRequest, "updateSaleRequest");
                                    }
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    String message1 = "Transaction successful";
                    responseDescription = message1;
                    responseCode = "0000";
                    // Set before the fields are read, so it is already true if a missing key then
                    // throws JSONException and the flow ends with status 2.
                    saleSuccessful = true;
                    transactionId = object.getString("transactionId");
                    approvalCode = object.getString("approvalCode");
                    rrn = object.getString("retrievalReferenceNumber");
                    terminalId = object.getString("terminalId");
                    cardApiRequest.setResponseDescription(responseDescription);
                    cardApiRequest.setResponseCode(responseCode);
                    cardApiRequest.setAuthCode(approvalCode);
                    cardApiRequest.setRrn(rrn);
                    cardApiRequest.setTerminalID(terminalId);
                    updateCardTxn(cardApiRequest, "updateSaleRequest");
                }
            } else if (requestCode == REVERSE_REQUEST) {
                result = object.getString("result");
                String message1 = "Transaction reversed";
                responseDescription = message1;
                // A reversal is always reported as "039" with "Transaction reversed"; the stored
                // result is not checked.
                responseCode = "039";
                cardApiRequest.setResponseDescription(responseDescription);
                cardApiRequest.setResponseCode(responseCode);
                updateCardTxn(cardApiRequest, "updateVoidRequest");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LannoNexSdk.onPaymentResponse(0, 2, new Intent());
            finish();
        }
    }

    /**
     * Posts the final reader outcome with a secure hash to the update URL with "?callType=S2S". A
     * 200 reply with code "0000" or "000" reports RESULT_OK. A rejected update after a successful
     * card read starts a void, or reports status 3 if reversalPending is set. A non-200 reply, a
     * network failure or a parse error after a successful read falls back to checkTxnStatus.
     */
    public void updateServer() {
        OkHttpClient client = new OkHttpClient();
        String currentDateTime;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        currentDateTime = dateFormat.format(new Date());
        TreeMap<String, String> requestParam = new TreeMap<>();
        requestParam.put("merchantID", merchantId);
        requestParam.put("_pgClientID", sdkPrefs.getString("mid", null).toString());
        requestParam.put("merchantTxnNo", transactionMerchantNo);
        requestParam.put("requestID", requestId);
        requestParam.put("responseDescription", responseDescription);
        requestParam.put("responseCode", responseCode);
        // The reader's transactionId is sent here as txnID, while CardApiRequest carries the
        // server's txnId under that name.
        requestParam.put("txnID", transactionId);
        requestParam.put("authCode", approvalCode);
        requestParam.put("rrn", rrn);
        if (!sdkPrefs.getString("mid", null).equals(merchantId)) {
            requestParam.put("aggregatorID", sdkPrefs.getString("mid", null));
        }
        requestParam.put("invoiceNo", invoiceNo);
        requestParam.put("responseDateTime", currentDateTime);
        requestParam.put("callType", "S2S");
        requestParam.put("terminalID", terminalId);
        requestParam.put("secureTokenHash", "Y");
        // The TreeMap orders keys by char code, so "_pgClientID" ('_' is 95) sorts before
        // "aggregatorID" ('a' is 97), and uppercase keys would precede both.
        String secureHash = Utility.prepareSecureHash(secureToken, requestParam);
        try {
            final MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
            requestBodyBuilder.addFormDataPart("merchantID", merchantId);
            requestBodyBuilder.addFormDataPart("_pgClientID", sdkPrefs.getString("mid", null).toString());
            requestBodyBuilder.addFormDataPart("merchantTxnNo", transactionMerchantNo);
            requestBodyBuilder.addFormDataPart("requestID", requestId);
            requestBodyBuilder.addFormDataPart("responseDescription", responseDescription);
            requestBodyBuilder.addFormDataPart("responseCode", responseCode);
            requestBodyBuilder.addFormDataPart("txnID", transactionId);
            requestBodyBuilder.addFormDataPart("authCode", approvalCode);
            requestBodyBuilder.addFormDataPart("rrn", rrn);
            if (!merchantId.equals(sdkPrefs.getString("mid", null).toString())) {
                requestBodyBuilder.addFormDataPart("aggregatorID", sdkPrefs.getString("mid", null));
            }
            requestBodyBuilder.addFormDataPart("invoiceNo", invoiceNo);
            requestBodyBuilder.addFormDataPart("responseDateTime", currentDateTime);
            requestBodyBuilder.addFormDataPart("callType", "S2S");
            requestBodyBuilder.addFormDataPart("terminalID", terminalId);
            requestBodyBuilder.addFormDataPart("secureTokenHash", "Y");
            requestBodyBuilder.addFormDataPart("secureHash", secureHash);

            final Headers.Builder headersBuilder = new Headers.Builder();
            headersBuilder.add("SdkVersion", "1.11");

            final Headers headers = headersBuilder.build();

            final RequestBody requestBody = requestBodyBuilder.setType(MultipartBody.FORM).build();
            final okhttp3.Request request = new okhttp3.Request.Builder()
                    .headers(headers)
                    .url(APISettings.getApiSettings().getUpdateResponse() + "?callType=S2S")
                    .post(requestBody)
                    .build();
            // Shown before enqueue, so callers must be on the UI thread.
            paydialog.show();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {

                    // A failed update call polls the status on the UI thread instead of reporting
                    // failure.
                    paydialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkTxnStatus();
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, final okhttp3.Response response) {
                    paydialog.dismiss();
                    // The body is read on the OkHttp thread before moving to the UI thread.
                    final String responseText = Utility.readBody(response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final JSONObject reader = new JSONObject(responseText);
                                System.out.println("response of api call for qr...." + reader);
                                int statusCode = response.code();
                                final String responseCode = reader.getString("responseCode");
                                if (statusCode == 200) {
                                    if (responseCode.equals("0000") || responseCode.equals("000")) {
                                        Map dataObj = new HashMap();
                                        dataObj = Utility.toMap(reader);

                                        for (Object key : dataObj.keySet()) {
                                            resultIntent.putExtra(String.valueOf(key), String.valueOf(dataObj.get(key)));
                                        }


                                        resultIntent.putExtra("amount", amount);
                                        float ap = Float.parseFloat(amount);
                                        if (sdkPrefs.getString("voiceOut", null) == null) {
                                            textToSpeech.speak("Aapne Pay Phi  dwara Rs " + ap + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                        LannoNexSdk.onPaymentResponse(0, RESULT_OK, resultIntent);
                                        finish();
                                    } else {
                                        // The server rejected the update; if the reader had taken
                                        // the payment, it is voided, unless reversalPending is
                                        // set.
                                        if (result.equalsIgnoreCase("success")) {
                                            if (reversalPending) {
                                                Intent resultIntent = new Intent();
                                                // Reports the reader-level code and description that
                                                // setResultData stored.
                                                resultIntent.putExtra("responseCode", MosambeeActivity.this.responseCode);
                                                resultIntent.putExtra("respDescription", responseDescription);
                                                LannoNexSdk.onPaymentResponse(0, 3, resultIntent);
                                                finish();
                                            } else {
                                                startReversal();
                                            }
                                        } else {
                                            Map dataObj = new HashMap();
                                            dataObj = Utility.toMap(reader);

                                            Intent intent = new Intent();
                                            for (Object key : dataObj.keySet()) {
                                                intent.putExtra(String.valueOf(key), String.valueOf(dataObj.get(key)));
                                            }

                                            if (sdkPrefs.getString("voiceOut", null) == null) {
                                                textToSpeech.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                                            }
                                            LannoNexSdk.onPaymentResponse(0, 3, intent);
                                            finish();
                                        }
                                    }
                                } else {
                                    // A non-200 reply after a successful card read triggers a
                                    // status query; otherwise the failure is reported with status
                                    // 3.
                                    if (result.equals("success")) {
                                        checkTxnStatus();
                                    } else {
                                        Map dataObj = new HashMap();
                                        dataObj = Utility.toMap(reader);

                                        Intent intent = new Intent();
                                        for (Object key : dataObj.keySet()) {
                                            intent.putExtra(String.valueOf(key), String.valueOf(dataObj.get(key)));
                                        }

                                        if (sdkPrefs.getString("voiceOut", null) == null) {
                                            textToSpeech.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                        LannoNexSdk.onPaymentResponse(0, 3, intent);
                                        finish();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception, including a body that is not JSON or lacks
                                // responseCode, falls back to a status query.
                                checkTxnStatus();
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LannoNexSdk.onPaymentResponse(0, 2, new Intent());
            finish();
        }
    }

    /**
     * Receives the HTTP code of a failed initiation reply; its body is empty.
     */
    private void onStatusCode(int i) {

    }

    /**
     * Shows the init button and, when a charge is present, fills the charge and total views,
     * relabels the total and puts totalAmount in the amount view. The test is a string match: "0"
     * skips the charge, while "0.00" does not. With txnCharges "1.50" and totalAmount "101.50",
     * the amount view shows "101.50".
     */
    private void showServiceCharge() {

        initButton.setVisibility(View.VISIBLE);
        if (txnCharges != null && (!txnCharges.equals("0"))) {
            serviceChargeRow.setVisibility(View.GONE);
            totalAmountRow.setVisibility(View.GONE);
            serviceChargeView.setText(txnCharges);
            totalAmountView.setText(totalAmount);
            totalAmountLabel.setText("Total amount to be paid\n" +
                            "(Including Service Charge:" +
                            txnCharges + ")");
            amountView.setText(totalAmount);

        }
    }
}
