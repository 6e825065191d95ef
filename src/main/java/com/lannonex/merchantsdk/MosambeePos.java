/*
 * Takes one card payment inside an activity. It registers the sale with the server, runs the card
 * sale through the mosambee library, and reports the card outcome back through ApiService.
 * loadIntentExtras fills the request fields, and startSaleRequest then registers the sale and
 * stores the server's txnRefNo, txnId and requestId. Its success shows the init button, whose
 * click starts the card sale in mosambeeLogin. The library's outcome comes back through
 * setResultData, which sends it with sendTxnUpdate. A server rejection of an approved sale leads
 * to a void, whose result returns through setResultData as REVERSE_REQUEST. updateServer and
 * checkPaymentStatus form a second reporting path that posts the card result directly and polls
 * status every 30 seconds while the card reported success.
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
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

import com.mosambee.lib.ResultData;
import com.mosambee.lib.TransactionResult;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that takes one card payment. It registers the sale with the server, runs the card
 * transaction through the mosambee library, and reports the card result back, voiding the card
 * sale when the server rejects an approved one. Result codes given to LannoNexSdk.onPaymentResponse:
 * -1 paid, 3 failed or cancelled, 4 rejected by the server at registration, 2 an exception while
 * building or reading a request.
 */
public class MosambeePos extends AppCompatActivity implements TransactionResult {
    /**
     * "AppSdk" preferences: this class reads mid, posopt, spinnerValues, voiceOut,
     * useAggregatorMID, jwtTokenNew, sdkuserId and Qr_-prefixed amounts from it, and writes posopt
     * when the user picks another device.
     */
    SharedPreferences sdkPrefs;
    SharedPreferences.Editor prefsEditor;
    TableRow serviceChargeRow, totalAmountRow;
    Spinner deviceSpinner;
    /**
     * Starts empty; onCreate fills it from the stored comma-separated device list and puts the
     * "Select Device" placeholder first, so a length above 1 means at least one stored device
     * exists.
     */
    String[] deviceList = new String[0];
    TextView serviceChargeText, totalAmountText, txnDateView, referenceView, amountView, totalAmountView, versionView;
    Button initButton;
    RelativeLayout deviceSelectionLayout;
    TextToSpeech tts;
    static String merchantName = "--";
    String spinnerValues, amount;
    MosabeeImplementation mosambeeImpl;
    /**
     * The library returns these request codes as resultCode in setResultData, which uses them to
     * tell a sale result (100) from a void result (102).
     */
    public static final int TRASACTION_REQUEST = 100;
    public static final int REVERSE_REQUEST = 102;
    /**
     * skipReverse is read only by updateServer, where false means a server-rejected approved sale
     * is voided rather than reported straight away.
     */
    boolean initiated = false, skipReverse = false;
    private FrameLayout frameContainer;
    SharedPreferences.Editor appPrefsEditor;
    SharedPreferences appPrefs;
    Map<Integer, String> messageMap;

    /**
     * Declared without initial values, so these stay null when the matching intent extras are
     * absent, unlike the empty-string fields below.
     */
    String addlParam1, addlParam2, sdkVersion;
    /**
     * Kept as a field so updateServer can copy every response field into it before handing it to
     * LannoNexSdk.
     */
    Intent resultIntent;

    /**
     * Default to "" so the equals calls and form parts that read them never see null when an extra
     * is missing. txnRefNo, txnId, userPassword, txnCharges, totalAmountValue and requestId come
     * from the sale registration response. transactionId, approvalCode, retrievalRef and
     * terminalId come from an approved card result. resultStatus, responseDescription and
     * responseCode hold the card outcome that is later reported.
     */
    String errorMessage = "", txnId = "", merchantId = "", secureToken = "",
            merchantTxnNo = "", invoiceNo = "",
            customerEmail = "", currencyCode = "",
            deviceId = "", custmerMobileNo = "", customerMobileNo = "", addlParam2Prefix = "", requestFrom = "", invoiceList = "",
            customerId = "", accountNo = "", accountIfsc = "", txnRefNo = "", txnStatusText = "",
            userPassword = "", txnCharges = "", totalAmountValue = "", requestId = "",
            transactionId = "", approvalCode = "", retrievalRef = "", terminalId = "",
            resultStatus = "", responseDescription = "", responseCode = "";

    /**
     * Static and shared by all three network calls; each shows it before enqueueing, and each
     * callback dismisses it.
     */
    public static ProgressDialog paydialog;
    /**
     * Created in onCreate on the main thread, so runnables posted to handler run on the UI thread;
     * it carries status text updates and the 30-second status re-poll, and onDestroy clears it.
     */
    public static Handler handler, handler2;
    /**
     * txnSuccessful is passed to ApiService with each update; it becomes true on an approved card
     * result and false just before a void. dialogShown keeps the spinner listener inert until a
     * failed card sale has revealed the device list, so the selection fired when the adapter is
     * first set opens no dialog.
     */
    private boolean txnSuccessful = false, dialogShown = false;
    String deviceSrNo = "";
    /**
     * When true, a device pick asks the user to restart and reports result 3 instead of sending
     * the stored failure to the server.
     */
    boolean deviceChanged = false;
    /**
     * Set in onCreate and returned by getInstance; mosambeeLogin hands it to the library as the
     * TransactionResult listener.
     */
    private static MosambeePos currentInstance;
    static TextView statusView;

    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            msg.getData().getString("result");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mosambee_pos);

        // Sent as the SdkVersion header on every request built here and shown with a "v" prefix.
        sdkVersion = "1.11";

        totalAmountView = findViewById(R.id.totalAmount);

        versionView = findViewById(R.id.versionS);
        versionView.setText("v" + sdkVersion);

        referenceView = findViewById(R.id.mReference);
        txnDateView = findViewById(R.id.txnDate);

        // Shows the local start time as two-digit year/month/day and 24-hour time.
        SimpleDateFormat originalFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
        String dateString = originalFormat.format(new Date());
        txnDateView.setText(dateString);

        // Must be set before mosambeeLogin runs, because that call passes getInstance() to the
        // library.
        currentInstance  = this;
        resultIntent = new Intent();
        frameContainer = findViewById(R.id.frameContainer);

        deviceSelectionLayout = findViewById(R.id.device_selection);
        deviceSpinner = findViewById(R.id.spinner);
        // Hidden until a failed card sale finds stored devices and offers a choice.
        deviceSelectionLayout.setVisibility(View.INVISIBLE);

        handler = new Handler();
        handler2 = new Handler();

        paydialog = new ProgressDialog(this);
        paydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        paydialog.setMessage("Please wait....");
        paydialog.setIndeterminate(true);
        // Back can dismiss the wait dialog, but a touch outside it cannot.
        paydialog.setCancelable(true);
        paydialog.setCanceledOnTouchOutside(false);

        statusView = findViewById(R.id.msgView);
        serviceChargeText = findViewById(R.id.msservicechargeamt);
        totalAmountText = findViewById(R.id.mstotalamt);
        serviceChargeRow = findViewById(R.id.msserviceRowId);
        totalAmountRow = findViewById(R.id.mstotamountrowId);
        amountView = findViewById(R.id.transamt);

        // The service charge and total rows stay hidden from the start.
        serviceChargeRow.setVisibility(View.INVISIBLE);
        totalAmountRow.setVisibility(View.INVISIBLE);

        sdkPrefs = getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        appPrefs = getApplicationContext().getSharedPreferences("AppData", Context.MODE_PRIVATE);
        prefsEditor = sdkPrefs.edit();
        appPrefsEditor = appPrefs.edit();
        // A stored value "A,B" becomes {"A","B"}, and after the insert below the spinner shows
        // {"Select Device","A","B"}.
        spinnerValues = sdkPrefs.getString("spinnerValues", null);
        if (spinnerValues != null) {
            deviceList = spinnerValues.split(",");
        }
        // indexPos is 1-based, so 1 puts the placeholder at list position 0.
        deviceList = insertSpinnerItem(deviceList, "Select Device", 1);

        mosambeeImpl = new MosabeeImplementation();
        initButton = findViewById(R.id.msinitransId);
        // Stays hidden until sale registration succeeds; showTotalWithCharges reveals it, so no
        // card sale can start without txnRefNo.
        initButton.setVisibility(View.INVISIBLE);

        // Extras must be loaded first, because startSaleRequest reads amount, merchantId,
        // secureToken and the other request fields right away.
        loadIntentExtras();
        startSaleRequest();

        initButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts the card sale; the button is disabled afterwards so a second tap cannot
                // start another one.
                mosambeeLogin();

                statusView.setText("Loading...");

                initButton.setEnabled(false);
            }
        });

        deviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ignores selections until a failure dialog has revealed the device list (see
                // dialogShown).
                if (isDialogShown()) {
                    final String device = parent.getItemAtPosition(position).toString();
                    if (deviceChanged) {
                        final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen device is saved as posopt, which the next
                                // startSaleRequest sends as dpId; the caller gets result 3 and
                                // must start over.
                                prefsEditor.putString("posopt", device).commit();
                                LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                                finish();
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                        builder.setMessage("Your device preference setting has been changed, please initiate transaction again")
                                .setPositiveButton("Ok", dialogClickListener).show();
                    } else {
                        showDeviceChangeDialog(device);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });
        // The adapter is set after the listener, so the listener sees this first selection, and
        // the dialogShown check drops it.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, deviceList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deviceSpinner.setAdapter(adapter);

        // Text-to-speech starts asynchronously; the language is set only if initialisation did not
        // report ERROR.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.forLanguageTag("hin"));
                }
            }
        });

    }

    /**
     * Receives the card outcome: transactionIntent is a JSON string with a "result" field, and
     * resultCode is the request code passed to the library. A shared CardApiRequest is first
     * filled from the registration fields. An approved sale is sent at once; a declined one waits
     * for the user's OK. A void completion is always reported as a reversal.
     */
    public void setResultData(String result, String transactionIntent, final String reasonCode, int resultCode) {
        String txnResponseDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        final CardApiRequest cardApiRequest = new CardApiRequest();
        cardApiRequest.setMerchantId(merchantId);
        cardApiRequest.setSecureToken(secureToken);
        // The stored "mid" is used as the client ID and mid. When merchantId differs from it, the
        // mid is also sent as aggregatorID; for example, merchantId "M2" with mid "M1" adds
        // aggregatorID "M1".
        cardApiRequest.set_pgClientID(sdkPrefs.getString("mid", null).toString());
        cardApiRequest.setMerchantTxnNo(txnRefNo);
        cardApiRequest.setRequestID(requestId);
        cardApiRequest.setTxnID(txnId);
        cardApiRequest.setResponseDateTime(txnResponseDateTime);
        cardApiRequest.setInvoiceNo(invoiceNo);
        cardApiRequest.setCallType("S2S");
        cardApiRequest.setSecureTokenHash("Y");
        cardApiRequest.setMid(sdkPrefs.getString("mid", null));
        cardApiRequest.setAmount(amount);
        cardApiRequest.setAddParam1(addlParam1);
        if (!merchantId.equals(sdkPrefs.getString("mid", null).toString())) {
            cardApiRequest.setAggregatorID(sdkPrefs.getString("mid", null));
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(transactionIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Sale result: "success" is matched without regard to case, and any other value counts
            // as a failure.
            if (resultCode == TRASACTION_REQUEST) {
                resultStatus = jsonObject.getString("result");
                if (resultStatus.equalsIgnoreCase("success")) {
                    // Set before sending, so ApiService receives txnSuccessful true for this
                    // update; "0000" is the success code reported with it.
                    txnSuccessful = true;
                    responseDescription = "Transaction successful";
                    responseCode = "0000";
                    transactionId = jsonObject.getString("transactionId");
                    approvalCode = jsonObject.getString("approvalCode");
                    retrievalRef = jsonObject.getString("retrievalReferenceNumber");
                    terminalId = jsonObject.getString("terminalId");
                    cardApiRequest.setResponseDescription(responseDescription);
                    cardApiRequest.setResponseCode(responseCode);
                    cardApiRequest.setAuthCode(approvalCode);
                    cardApiRequest.setRrn(retrievalRef);
                    cardApiRequest.setTerminalID(terminalId);
                    // The card authorisation details travel with the sale update; if ApiService's
                    // callback then asks for doReverse, this sale is voided by transactionId.
                    sendTxnUpdate(cardApiRequest, "updateSaleRequest");
                } else {
                    statusView.setText("");
                    initButton.setVisibility(View.INVISIBLE);
                    // The dialog cannot be cancelled, so the result is reported only after the
                    // user presses OK.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(result).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // With stored devices, the failure text and code are kept and the
                            // device list is shown; showDeviceChangeDialog reports them once a
                            // device is picked. Otherwise the failure is sent at once with
                            // txnSuccessful still false. For example, result "Declined" with
                            // reasonCode "05" is reported as "Transaction failed reason:Declined"
                            // and "05".
                            if (deviceList.length > 1) {
                                responseDescription = "Transaction failed reason:" + result;
                                responseCode = reasonCode;
                                setDialogShown(true);
                                deviceSelectionLayout.setVisibility(View.VISIBLE);
                            } else {
                                Intent intent = new Intent();
                                responseDescription = "Transaction failed reason:" + result;
                                responseCode = reasonCode;
                                cardApiRequest.setResponseDescription(responseDescription);
                                cardApiRequest.setResponseCode(responseCode);
                                sendTxnUpdate(cardApiRequest, "updateSaleRequest");
                            }
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
            // Void result: the code 039 "Transaction reversed" is sent with updateVoidRequest
            // whatever the void's result value is. resultStatus is overwritten with the void's
            // result, which later "success" checks then see.
            if (resultCode == REVERSE_REQUEST) {
                resultStatus = jsonObject.getString("result");
                responseDescription = "Transaction reversed";
                responseCode = "039";
                cardApiRequest.setResponseDescription("Transaction reversed");
                cardApiRequest.setResponseCode("039");
                sendTxnUpdate(cardApiRequest, "updateVoidRequest");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the request through ApiService with the current txnSuccessful flag and the endpoint
     * name. success and error speak the matching phrase unless voiceOut is set, pass ApiService's
     * result code and data to LannoNexSdk, then close the activity. doReverse clears txnSuccessful
     * and voids the card sale; that void comes back as REVERSE_REQUEST and is sent with
     * updateVoidRequest.
     */
    private void sendTxnUpdate(CardApiRequest request, String method) {
        ApiService.getInstance().updateCardTxnResponse(request, txnSuccessful, method, this, new ApiService.CallBack() {
            @Override
            public void success(int resultCode, Intent data) {
                // Parsed only for speech: "150.00" becomes 150.0 and is spoken as "150.0".
                float m = Float.parseFloat(amount);
                // Speech plays only while no "voiceOut" preference is stored.
                if (sdkPrefs.getString("voiceOut", null) == null) {
                    tts.speak("Aapne Pay Phi  dwara Rs " + m + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                }
                LannoNexSdk.onPaymentResponse(0, resultCode, data);
                finish();
            }

            @Override
            public void error(int resultCode, Intent data) {
                if (sdkPrefs.getString("voiceOut", null) == null) {
                    tts.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                }
                LannoNexSdk.onPaymentResponse(0, resultCode, data);
                finish();
            }

            @Override
            public void doReverse() {
                setTxnSuccessful(false);
                reverseTransaction();
            }
        });
    }

    /**
     * Runs after a failed card sale when the user picks a device. It builds the same request as
     * setResultData, saves the chosen device and sends the failure kept in responseDescription and
     * responseCode with updateSaleRequest. Only the positive button is handled.
     */
    private void showDeviceChangeDialog(final String device) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        String txnResponseDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        final CardApiRequest cardApiRequest = new CardApiRequest();
                        cardApiRequest.setMerchantId(merchantId);
                        cardApiRequest.setSecureToken(secureToken);
                        cardApiRequest.set_pgClientID(sdkPrefs.getString("mid", null).toString());
                        cardApiRequest.setMerchantTxnNo(txnRefNo);
                        cardApiRequest.setRequestID(requestId);
                        cardApiRequest.setTxnID(txnId);
                        cardApiRequest.setResponseDateTime(txnResponseDateTime);
                        cardApiRequest.setInvoiceNo(invoiceNo);
                        cardApiRequest.setCallType("S2S");
                        cardApiRequest.setSecureTokenHash("Y");
                        cardApiRequest.setMid(sdkPrefs.getString("mid", null));
                        cardApiRequest.setAmount(amount);
                        cardApiRequest.setAddParam1(addlParam1);
                        if (!merchantId.equals(sdkPrefs.getString("mid", null).toString())) {
                            cardApiRequest.setAggregatorID(sdkPrefs.getString("mid", null));
                        }
                        // commit writes synchronously, so the new device is stored before
                        // ApiService's callback finishes the activity.
                        prefsEditor.putString("posopt", device).commit();
                        getIntent();
                        cardApiRequest.setResponseDescription(responseDescription);
                        cardApiRequest.setResponseCode(responseCode);

                        sendTxnUpdate(cardApiRequest, "updateSaleRequest");
                        break;
                 }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your device preference setting has been changed, please initiate transaction again")
                .setPositiveButton("Ok", dialogClickListener).show();
    }

        /**
         * Returns a new array with newItem at 1-based position indexPos; for example, {"A","B"}
         * with index 1 gives {"Select Device","A","B"}, and an empty array gives {"Select
         * Device"}. The list is one longer than array, so toArray allocates a new array.
         */
        private String[] insertSpinnerItem(String[] array, String newItem, int indexPos) {
        List<String> list = new ArrayList<String>(Arrays.asList(array));
        list.add(indexPos - 1, newItem);
        return list.toArray(array);
    }

    /**
     * Registers the sale with the server as a signed multipart form. Success stores the server's
     * transaction identifiers and charges and reveals the init button; every other outcome reports
     * a result code and finishes. requestMap and the form must hold the same optional keys, or the
     * server-side hash check cannot match.
     */
    private void startSaleRequest() {
        OkHttpClient client = new OkHttpClient();
        TreeMap<String, String> requestMap = new TreeMap<>();


        // dpId is sent only once a device has been chosen and stored as posopt.
        if (sdkPrefs.getString("posopt", null) != null)
            requestMap.put("dpId", sdkPrefs.getString("posopt", null));
        requestMap.put("merchantID", merchantId); // merchantId
        requestMap.put("amount", amount); //  amount
        requestMap.put("currencyCode", currencyCode);
        requestMap.put("merchantTxnNo", merchantTxnNo); // reference no
        requestMap.put("paymentMode", "CARD");
        requestMap.put("paymentOptionCodes", "");
        requestMap.put("secureTokenHash", "Y");
        requestMap.put("txnChannel", "POS");
        requestMap.put("invoiceNo", invoiceNo);
        // addlParam1 is included only when the useAggregatorMID preference is true; aggregatorID
        // is added when merchantId differs from the stored mid.
        if (sdkPrefs.getBoolean("useAggregatorMID", false))
            requestMap.put("addlParam1", addlParam1);
        if (invoiceList != null && !invoiceList.equals(""))
            requestMap.put("invoiceList", invoiceList);
        if (!merchantId.equals(sdkPrefs.getString("mid", null).toString())) {
            requestMap.put("aggregatorID", sdkPrefs.getString("mid", null));
        }
        requestMap.put("deviceSrNo", deviceSrNo);
        // The TreeMap keeps keys in sorted order for the hash; the form below repeats the same
        // fields and adds the result as secureHash.
        String prepareSecureHash = Utility.prepareSecureHash(secureToken, requestMap);

        try {
            MultipartBody.Builder builder = new MultipartBody.Builder();

            if (sdkPrefs.getString("posopt", null) != null)
                builder.addFormDataPart("dpId", sdkPrefs.getString("posopt", null));
            builder.addFormDataPart("merchantID", merchantId);
            builder.addFormDataPart("amount", amount);
            builder.addFormDataPart("merchantTxnNo", merchantTxnNo);
            builder.addFormDataPart("paymentMode", "CARD");
            builder.addFormDataPart("paymentOptionCodes", "");
            builder.addFormDataPart("secureTokenHash", "Y");
            builder.addFormDataPart("txnChannel", "POS");
            builder.addFormDataPart("currencyCode", currencyCode);
            builder.addFormDataPart("secureHash", prepareSecureHash);
            builder.addFormDataPart("invoiceNo", invoiceNo);
            if (sdkPrefs.getBoolean("useAggregatorMID", false))
                builder.addFormDataPart("addlParam1", addlParam1);
            if (invoiceList != null && !invoiceList.equals(""))
                builder.addFormDataPart("invoiceList", invoiceList);
            if (!merchantId.equals(sdkPrefs.getString("mid", null).toString())) {
                builder.addFormDataPart("aggregatorID", sdkPrefs.getString("mid", null));
            }
            builder.addFormDataPart("deviceSrNo", deviceSrNo);
            MultipartBody body = builder.setType(MultipartBody.FORM).build();
            Headers.Builder headersBuilder = new Headers.Builder();
            // Only calls from the collection app carry the stored token, user ID, merchant ID and
            // version headers.
            if (requestFrom != null && requestFrom.equals("collectionApp")) {
                headersBuilder.add("token", sdkPrefs.getString("jwtTokenNew", null));
                headersBuilder.add("userID", sdkPrefs.getString("sdkuserId", null));
                headersBuilder.add("merchantID", merchantId);
                headersBuilder.add("versionID", "2.0");
            }
            headersBuilder.add("SdkVersion", sdkVersion);
            Headers headers = headersBuilder.build();
            Request request = new Request.Builder().url(APISettings.getApiSettings().getCredentials() + "?callType=S2S").headers(headers).post(body).build();
            // The dialog is shown before enqueueing, and every callback path dismisses it.
            paydialog.show();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                // Runs on OkHttp's thread: a network failure reports result 3 and closes the
                // activity.
                public void onFailure(Call call, IOException e) {
                    paydialog.dismiss();
                    LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                    finish();
                }

                public void onResponse(Call call, Response response) {
                    // A successful body is read here, off the main thread.
                    final String responseText = response.isSuccessful() ? Utility.readBody(response) : null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isSuccessful covers every 2xx status, but only 200 counts as
                            // registered here; any other 2xx status gives result 4.
                            if (response.isSuccessful()) {
                                paydialog.dismiss();
                                try {
                                    JSONObject responseObj = new JSONObject(responseText);
                                    if (response.code() == 200) {
                                        String _responseCode = responseObj.getString("responseCode");
                                        // The server's success code is accepted in both its
                                        // four-digit and three-digit form.
                                        if (_responseCode.equals("0000") || _responseCode.equals("000")) {
                                            JSONObject jsonobject = responseObj.getJSONObject("pgFormParams");
                                            // These values feed the later steps: txnRefNo is the
                                            // card sale's reference, requestId and txnId go into
                                            // every update, and the charges decide what
                                            // showTotalWithCharges displays.
                                            txnRefNo = responseObj.getString("merchantTxnNo");
                                            txnId = responseObj.getString("txnID");
                                            userPassword = jsonobject.getString("userPassword");
                                            txnCharges = jsonobject.getString("txnCharges");
                                            totalAmountValue = jsonobject.getString("totalAmount");
                                            requestId = jsonobject.getString("requestID");
                                            showTotalWithCharges();
                                        }else{
                                            LannoNexSdk.onPaymentResponse(0, 4, new Intent());
                                            finish();
                                        }
                                    }else{
                                        LannoNexSdk.onPaymentResponse(0, 4, new Intent());
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                                    finish();
                                }
                            } else {
                                paydialog.dismiss();
                                JSONObject responseObj = null;
                                try {
                                    // For a non-2xx status the body is parsed only to be printed;
                                    // the caller gets result 3 either way.
                                    responseObj = new JSONObject(response.body().string());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                System.out.println("receive body " + responseObj);
                                LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                                applyResultCode(response.code());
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
     * Asks the status endpoint whether the sale for txnRefNo has settled. txnStatus "SUC" reports
     * success with every response field. Any other status either schedules another check in 30
     * seconds, while the card result is "success", or reports failure. The form carries no
     * secureHash, only the SdkVersion header.
     */
    private void checkPaymentStatus() {
        OkHttpClient client = new OkHttpClient();
        TreeMap<String, String> requestMap = new TreeMap<>();
        requestMap.put("merchantID", merchantId); // merchantId
        requestMap.put("amount", amount); // amount
        requestMap.put("merchantTxnNo", txnRefNo); // reference no
        requestMap.put("transactionType", "STATUS"); // always STATUS
        requestMap.put("originalTxnNo", txnRefNo);
        requestMap.put("paymentMode", "CARD");  // Always Card
        if (!merchantId.equals(sdkPrefs.getString("mid", null).toString())) {
            requestMap.put("aggregatorID", sdkPrefs.getString("mid", null));
        }
        try {
            getApplicationContext();
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("merchantID", merchantId);
            builder.addFormDataPart("amount", amount);
            builder.addFormDataPart("merchantTxnNo", txnRefNo);
            builder.addFormDataPart("transactionType", "STATUS");
            builder.addFormDataPart("originalTxnNo", txnRefNo);
            builder.addFormDataPart("paymentMode", "CARD");
            builder.addFormDataPart("addlParam1", addlParam1);
            if (!merchantId.equals(sdkPrefs.getString("mid", null).toString())) {
                builder.addFormDataPart("aggregatorID", sdkPrefs.getString("mid", null));
            }
            Headers.Builder headersBuilder = new Headers.Builder();
            headersBuilder.add("SdkVersion", sdkVersion);
            Headers headers = headersBuilder.build();
            MultipartBody requestBody = builder.setType(MultipartBody.FORM).build();
            // Posts to the status endpoint without the callType query used by the other two calls.
            Request request = new Request.Builder().headers(headers).url(APISettings.getApiSettings().getCheckPaymentStatus()).post(requestBody).build();
            paydialog.show();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                public void onFailure(Call call, IOException e) {
                    paydialog.dismiss();
                    LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                    finish();
                }

                // Runs on OkHttp's thread; each field below stays "" when the key is absent from
                // the response.
                public void onResponse(Call call, Response response) throws IOException {
                    paydialog.dismiss();
                    try {
                        Headers responseHeaders = response.headers();
                        ResponseBody responseBody = response.body();
                        JSONObject responseObj = new JSONObject(responseBody.string());
                        String _responseCode = "";
                        if (responseObj.has("responseCode") && responseObj.getString("responseCode") != null)
                            _responseCode = responseObj.getString("responseCode");
                        String _merchantTxnNo = "";
                        if (responseObj.has("merchantTxnNo") && responseObj.getString("merchantTxnNo") != null)
                            _merchantTxnNo = responseObj.getString("merchantTxnNo");
                        String _merchantId = "";
                        if (responseObj.has("merchantId") && responseObj.getString("merchantId") != null)
                            _merchantId = responseObj.getString("merchantId");
                        String _txnID = "";
                        if (responseObj.has("txnID") && responseObj.getString("txnID") != null)
                            _txnID = responseObj.getString("txnID");
                        String _txnAuthID = "";
                        if (responseObj.has("txnAuthId") && responseObj.getString("txnAuthId") != null)
                            _txnAuthID = responseObj.getString("txnAuthId");
                        String _txnStatus = "";
                        String _txnRespDescrption = "";
                        String _paymentDateTime = "";
                        // Both branches read the same fields; the else branch, for a missing or
                        // non-success code, also picks the VERIFYERR10 text from LannoNexSdk's
                        // message map into errorMessage.
                        if (responseObj.has("responseCode") && (_responseCode.equals("000") || _responseCode.equals("0000"))) {
                            if (responseObj.has("txnStatus") && responseObj.getString("txnStatus") != null)
                                _txnStatus = responseObj.getString("txnStatus");
                            if (responseObj.has("txnRespDescription") && responseObj.getString("txnRespDescription") != null)
                                _txnRespDescrption = responseObj.getString("txnRespDescription");
                            // When both keys are present, respDescription wins over
                            // txnRespDescription because it is read last.
                            if (responseObj.has("respDescription") && responseObj.getString("respDescription") != null)
                                _txnRespDescrption = responseObj.getString("respDescription");
                            if (responseObj.has("paymentDateTime") && responseObj.getString("paymentDateTime") != null) {
                                _paymentDateTime = responseObj.getString("paymentDateTime");
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            }
                        } else {
                            if (responseObj.has("txnStatus") && responseObj.getString("txnStatus") != null)
                                _txnStatus = responseObj.getString("txnStatus");
                            if (responseObj.has("txnRespDescription") && responseObj.getString("txnRespDescription") != null)
                                _txnRespDescrption = responseObj.getString("txnRespDescription");
                            if (responseObj.has("respDescription") && responseObj.getString("respDescription") != null)
                                _txnRespDescrption = responseObj.getString("respDescription");
                            if (responseObj.has("paymentDateTime") && responseObj.getString("paymentDateTime") != null) {
                                _paymentDateTime = responseObj.getString("paymentDateTime");
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            }
                            int verifyStatus = com.lannonex.merchantsdk.util.Message.VERIFYERR10.getMessage();
                            messageMap = LannoNexSdk.getMessage();
                            if (messageMap.containsKey(verifyStatus)) {
                                errorMessage = messageMap.get(verifyStatus);
                            }
                        }
                        String paymentDateTime = _paymentDateTime;
                        String respDescription = _txnRespDescrption;
                        String txnStatus = _txnStatus;
                        String merchantTxnNo = _merchantTxnNo;
                        String merchantId = _merchantId;
                        String txnID = _txnID;
                        String authID = _txnAuthID;
                        // "SUC" is the only status treated as paid: the result is stored locally,
                        // every response field plus respType "checkstatus" and the amount go to
                        // the caller with RESULT_OK, and the access token is refreshed from the
                        // response headers.
                        if (txnStatus.equals("SUC")) {
                            storeTransaction(_responseCode, respDescription, merchantId, merchantTxnNo, txnStatus, txnID, authID, paymentDateTime, invoiceNo, customerId);
                            Map<String, Object> statusMap = new HashMap<>();
                            statusMap = Utility.toMap(responseObj);
                            Intent intent = new Intent();
                            for (Object key : statusMap.keySet()) {
                                intent.putExtra(String.valueOf(key), String.valueOf(statusMap.get(key)));
                            }
                            intent.putExtra("respType", "checkstatus");
                            intent.putExtra("amount", amount);
                            float m = Float.parseFloat(amount);
                            if (sdkPrefs.getString("voiceOut", null) == null) {
                                tts.speak("Aapne Pay Phi  dwara Rs " + m + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                            }
                            LannoNexSdk.onPaymentResponse(0, RESULT_OK, intent);  // transaction success
                            Utility.updateAccessTokenokhttp(getSharedPreferences("AppSdk", Context.MODE_PRIVATE), responseHeaders);
                            finish();
                        } else {
                            // resultStatus is the card library's last result, set in
                            // setResultData; a pending status after an approved card keeps
                            // polling, anything else is reported as result 3 with the response
                            // fields.
                            if (resultStatus.equals("success")) {
                                // Still pending after a card approval: checked again in 30 seconds
                                // on the UI thread.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkPaymentStatus();
                                    }
                                }, 30000);
                            } else {
                                Map<String, Object> statusMap = new HashMap<>();
                                statusMap = Utility.toMap(responseObj);
                                Intent intent = new Intent();
                                for (Object key : statusMap.keySet()) {
                                    intent.putExtra(String.valueOf(key), String.valueOf(statusMap.get(key)));
                                }
                                if (sdkPrefs.getString("voiceOut", null) == null) {
                                    tts.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                                }
                                LannoNexSdk.onPaymentResponse(0, 3, intent); // failed
                                finish();
                            }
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

    private void applyResultCode(int code) {
    }

    /**
     * Voids the approved card sale by the library's transactionId; the library reports back
     * through setResultData with REVERSE_REQUEST.
     */
    private void reverseTransaction() {
        mosambeeImpl.voidTransaction(transactionId, REVERSE_REQUEST);
    }

    /**
     * Builds one record for PaymentsOption's local store, with the insert date in yyyy-MM-dd.
     * paymentID repeats txnID, and the amount comes from the "Qr_" + merchantTxnNo preference,
     * null when none is stored. The last parameter is stored under "addlParam1";
     * checkPaymentStatus passes customerId there.
     */
    private void storeTransaction(String _responseCode, String respDescription, String merchantId, String merchantTxnNo, String txnStatus, String txnID, String authID, String paymentDateTime, String invoiceNo, String addlParam1) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = simpleDateFormat.format(new Date());
        HashMap<String,String> dataMap = new HashMap<>();
        dataMap.put("responseCode",_responseCode);
        dataMap.put("respDescription", respDescription);
        dataMap.put("merchantId",merchantId);
        dataMap.put("merchantTxnNo",merchantTxnNo);
        dataMap.put("txnStatus", txnStatus);
        dataMap.put("txnID",txnID);
        dataMap.put("authID",authID);
        dataMap.put("paymentDateTime", paymentDateTime);
        dataMap.put("paymentID", txnID);
        dataMap.put("addlParam1", addlParam1);
        dataMap.put("invoiceNo",invoiceNo);
        dataMap.put("insertDate", strDate);
        dataMap.put("amount", sdkPrefs.getString("Qr_" + merchantTxnNo, null));
        PaymentsOption.getInstace().StoreTxnForPogo(dataMap);
    }

    /**
     * Reveals the init button and, when charges apply, shows the charged total. With txnCharges
     * "2.00" and totalAmountValue "102.00", the label reads "...(Including Service Charge:2.00)"
     * and the amount shows "102.00"; only null or the exact text "0" skips this, so "0.00" still
     * shows it.
     */
    private void showTotalWithCharges() {
        initButton.setVisibility(View.VISIBLE);
        if (txnCharges == null || txnCharges.equals("0"))
            return;
        serviceChargeRow.setVisibility(View.GONE);
        totalAmountRow.setVisibility(View.GONE);
        serviceChargeText.setText(txnCharges);
        totalAmountText.setText(totalAmountValue);
        totalAmountView.setText("Total amount to be paid\n(Including Service Charge:" + txnCharges + ")");
        amountView.setText(totalAmountValue);
    }

    public static MosambeePos getInstance() {
        return currentInstance;
    }

    /**
     * Starts a SALE on the card library with the server's txnRefNo and the formatted amount. It
     * must run after registration succeeded, since txnRefNo is empty before that. The result
     * returns as TRASACTION_REQUEST through setResultData.
     */
    public void mosambeeLogin() {
        String saleDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        mosambeeImpl.setContext(this);
        mosambeeImpl.startTransaction(MosambeePos.getInstance(), getApplicationContext(),"lannonex", "SALE", "1234", frameContainer, txnRefNo, amount, saleDate, TRASACTION_REQUEST);
    }

    /**
     * Back closes the activity without calling LannoNexSdk.onPaymentResponse.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending 30-second status re-poll, so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        Utility.shutdownAfterSpeaking(tts);
        super.onDestroy();
    }

    /**
     * Only logs the library's ResultData; the payment flow continues from setResultData.
     */
    public void onResult(ResultData resultData) {
        Log.d("mosambeeResult",resultData.getReason() + resultData.getTransactionData() + resultData.getResult() + resultData.getReasonCode() + resultData.getTransactionId());
    }

    /**
     * Shows the library's prompt text; the new thread only posts to handler, so the TextView is
     * still changed on the main thread.
     */
    public void onCommand(String command) {
        final String finalCommand = command;
        Runnable runnable = new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        statusView.setText(finalCommand);
                    }
                });
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Same path as onCommand: the text reaches statusView through handler on the main thread.
     */
    public void setCommand(String command) {
        final String finalCommand = command;
        Runnable runnable = new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        statusView.setText(finalCommand);
                    }
                });
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }
    /**
     * Copies the caller's extras into fields, keeping the defaults for missing keys. The amount is
     * normalised to two decimals: " 100.5 " becomes "100.50" via BigDecimal and Locale.US. A
     * non-numeric amount throws NumberFormatException in Float.parseFloat.
     */
    private void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("Amount") != null) {
                DecimalFormat precision = new DecimalFormat();
                precision.setMinimumFractionDigits(2);
                precision.format(Float.parseFloat(extras.getString("Amount")));
                amount = extras.getString("Amount");
                amount = (String.format(Locale.US, "%.2f", new BigDecimal(extras.getString("Amount").trim())));
                amountView.setText(amount);
            }
            if (extras.getString("name") != null) {
                merchantName = extras.getString("name");
            }
            if (extras.getString("merchantId") != null) {
                merchantId = extras.getString("merchantId");
            }
            if (extras.getString("secureToken") != null) {
                secureToken = extras.getString("secureToken");
            }
            if(extras.getString("customerEmailID") != null) {
                customerEmail = extras.getString("customerEmailID");
            }
            if (extras.getString("customerMobileNo") != null) {
                customerMobileNo = extras.getString("customerMobileNo");
            }
            // The extra is read under the key "merchatTxnNo", and its value is shown as the
            // reference.
            if (extras.getString("merchatTxnNo") != null) {
                merchantTxnNo = extras.getString("merchatTxnNo");
                referenceView.setText(merchantTxnNo);
            }
            if (extras.getString("invoiceNo") != null) {
                invoiceNo = extras.getString("invoiceNo");
            }
            if (extras.getString("currencyCode") != null) {
                currencyCode = extras.getString("currencyCode");
            }
            if (extras.getString("deviceID") != null) {
                deviceId = extras.getString("deviceID");
            }
            if (extras.getString("addlParam1") != null) {
                addlParam1 = extras.getString("addlParam1");
            }
            if (extras.getString("addlParam2") != null) {
                addlParam2 = extras.getString("addlParam2");
                // Keeps the part before the first "#": "ABC#123" gives "ABC", and "#123" gives "".
                if(addlParam2.contains("#")){
                    addlParam2Prefix = addlParam2.split("#")[0];
                }
            }
            if (extras.getString("custmerMobileNo") != null) {
                custmerMobileNo = extras.getString("custmerMobileNo");
            }
            if (extras.getString("requestFrom") != null) {
                requestFrom = extras.getString("requestFrom");
            }
            if (extras.getString("invoiceList") != null) {
                invoiceList = extras.getString("invoiceList");
            }
            if (extras.getString("customerID") != null) {
                customerId = extras.getString("customerID");
            }
            if (extras.getString("accountNo") != null) {
                accountNo = extras.getString("accountNo");
            }
            if (extras.getString("accountIFSC") != null) {
                accountIfsc = extras.getString("accountIFSC");
            }
        }
    }

    private boolean isDialogShown() {
        return dialogShown;
    }

    private boolean setDialogShown(boolean status) {
        dialogShown = status;
        return dialogShown;
    }

    private boolean setTxnSuccessful(boolean status) {
        txnSuccessful = status;
        return txnSuccessful;
    }

    /**
     * Posts the stored card result straight to the update endpoint as a signed form. A 200 with a
     * success code pays the caller. A rejection after an approved card voids the sale unless
     * skipReverse is set. Non-200 statuses and errors while approved fall back to
     * checkPaymentStatus.
     */
    public void updateServer() {

        OkHttpClient client = new OkHttpClient();
        String txnResponseDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        TreeMap<String, String> requestMap = new TreeMap<>();
        requestMap.put("merchantID", merchantId); // merchantId
        // The stored "mid" is used as client ID, and also as aggregatorID when it differs from
        // merchantId, in both the hash map and the form.
        requestMap.put("_pgClientID", sdkPrefs.getString("mid", null).toString());
        requestMap.put("merchantTxnNo", txnRefNo);
        requestMap.put("requestID", requestId);
        requestMap.put("responseDescription", responseDescription);
        requestMap.put("responseCode", responseCode);
        requestMap.put("txnID", transactionId);
        requestMap.put("authCode", approvalCode);
        requestMap.put("rrn", retrievalRef);
        if (!merchantId.equals(sdkPrefs.getString("mid", null).toString())) {
            requestMap.put("aggregatorID", sdkPrefs.getString("mid", null));
        }
        requestMap.put("invoiceNo", invoiceNo);
        requestMap.put("responseDateTime", txnResponseDateTime);
        requestMap.put("callType", "S2S");
        requestMap.put("terminalID", terminalId);
        requestMap.put("secureTokenHash", "Y");
        // Signed over the sorted fields listed above; the form must repeat each of them with the
        // same value.
        String prepareSecureHash = Utility.prepareSecureHash(secureToken, requestMap);
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("merchantID", merchantId);
            builder.addFormDataPart("_pgClientID", sdkPrefs.getString("mid", null).toString());
            builder.addFormDataPart("merchantTxnNo", txnRefNo);
            builder.addFormDataPart("requestID", requestId);
            builder.addFormDataPart("responseDescription", responseDescription);
            builder.addFormDataPart("responseCode", responseCode);
            builder.addFormDataPart("txnID", transactionId);
            builder.addFormDataPart("authCode", approvalCode);
            builder.addFormDataPart("rrn", retrievalRef);
            if (!merchantId.equals(sdkPrefs.getString("mid", null).toString())) {
                builder.addFormDataPart("aggregatorID", sdkPrefs.getString("mid", null));
            }
            builder.addFormDataPart("invoiceNo", invoiceNo);
            builder.addFormDataPart("responseDateTime", txnResponseDateTime);
            builder.addFormDataPart("callType", "S2S");
            builder.addFormDataPart("terminalID", terminalId);
            builder.addFormDataPart("secureTokenHash", "Y");
            builder.addFormDataPart("secureHash", prepareSecureHash);
            Headers.Builder headersBuilder = new Headers.Builder();
            headersBuilder.add("SdkVersion", sdkVersion);
            Headers headers = headersBuilder.build();
            MultipartBody requestBody = builder.setType(MultipartBody.FORM).build();
            Request request = new Request.Builder().headers(headers).url(APISettings.getApiSettings().getUpdateResponse() + "?callType=S2S").post(requestBody).build();
            paydialog.show();
            // A network failure does not fail the payment here: the status endpoint is asked
            // instead, on the UI thread.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                public void onFailure(Call call, IOException e) {
                    paydialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkPaymentStatus();
                        }
                    });
                }

                public void onResponse(Call call, final Response response) {
                    paydialog.dismiss();
                    // The body is read on OkHttp's thread before switching to the UI thread.
                    final String responseText = Utility.readBody(response);

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            try {
                                JSONObject responseObj = new JSONObject(responseText);
                                System.out.println("response of api call for qr...." + responseObj);
                                String respCode = "";
                                int code = response.code();
                                respCode = responseObj.getString("responseCode");
                                // Only status 200 together with "0000" or "000" counts as paid;
                                // every response field and the amount go to the caller in
                                // resultIntent with RESULT_OK.
                                if (code == 200) {
                                    if (respCode.equals("0000") || respCode.equals("000")) {
                                        Map<String, Object> statusMap = Utility.toMap(responseObj);
                                        for (Object key : statusMap.keySet()) {
                                            resultIntent.putExtra(String.valueOf(key), String.valueOf(statusMap.get(key)));
                                        }
                                        resultIntent.putExtra("amount", amount);
                                        float m = Float.parseFloat(amount);

                                        if (sdkPrefs.getString("voiceOut", null) == null) {
                                            tts.speak("Aapne Pay Phi  dwara Rs " + m + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                        LannoNexSdk.onPaymentResponse(0, RESULT_OK, resultIntent);
                                    } else {
                                        // The server rejected a sale the card approved: the void
                                        // is started, and the return skips finish so the activity
                                        // stays open for the void result.
                                        if (resultStatus.equals("success")) {
                                            if (!skipReverse) {
                                                reverseTransaction();
                                                return;
                                            } else {
                                                Intent intent = new Intent();
                                                intent.putExtra("responseCode", responseCode);
                                                intent.putExtra("respDescription", responseDescription);
                                                LannoNexSdk.onPaymentResponse(0, 3, intent);
                                            }
                                        } else {
                                            Map<String, Object> statusMap = new HashMap<>();
                                            statusMap = Utility.toMap(responseObj);
                                            Intent intent = new Intent();
                                            for (Object key : statusMap.keySet()) {
                                                intent.putExtra(String.valueOf(key), String.valueOf(statusMap.get(key)));
                                            }
                                            if (sdkPrefs.getString("voiceOut", null) == null) {
                                                tts.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                                            }
                                            LannoNexSdk.onPaymentResponse(0, 3, intent);
                                        }
                                    }
                                } else {
                                    // A non-200 status after an approved card is settled by
                                    // polling status; the return keeps the activity open for that
                                    // poll.
                                    if (resultStatus.equals("success")) {
                                        checkPaymentStatus();
                                        return;
                                    } else {
                                        // payment failed detected
                                        Map<String, Object> statusMap = new HashMap<>();
                                        statusMap = Utility.toMap(responseObj);
                                        Intent intent = new Intent();
                                        for (Object key : statusMap.keySet()) {
                                            intent.putExtra(String.valueOf(key), String.valueOf(statusMap.get(key)));
                                        }
                                        if (sdkPrefs.getString("voiceOut", null) == null) {
                                            tts.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                        LannoNexSdk.onPaymentResponse(0, 3, intent);
                                    }
                                }
                                // Reached by every branch above that does not return early.
                                finish();
                            } catch (Exception e) {
                                // Any error here, including a body that is not JSON or a missing
                                // responseCode, falls back to a status check rather than reporting
                                // failure.
                                checkPaymentStatus();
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
}
