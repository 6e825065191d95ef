/*
 * Runs one card payment through an external card service. onCreate reads the payment request from
 * the launching intent and posts it to the server; that reply supplies the transaction ids, the
 * app password and any service charge, and reveals the pay button. Pressing the button connects
 * PineServiceHelper. connected(true) sends a sale, and the terminal's reply arrives in sendResult,
 * which reports it through ApiService and, when asked, sends a reversal whose reply comes back to
 * sendResult as type "4006". Fields filled at each step are read by later steps, so the order
 * matters: init reply, then sale reply, then update. If the update fails, checkTransactionStatus
 * takes over, and outcomes are reported through LannoNexSdk.onPaymentResponse before finish().
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import logging.ErrorLogger;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import com.lannonex.merchantsdk.helper.PineServiceHelper;
import com.lannonex.merchantsdk.helper.request.DoTransactionRequest;
import com.lannonex.merchantsdk.helper.request.HeaderBean;
import com.lannonex.merchantsdk.helper.request.HeaderRequest;
import com.lannonex.merchantsdk.util.GsonUtils;
import com.lannonex.merchantsdk.util.posrquest.ApiService;
import com.lannonex.merchantsdk.util.posrquest.CardApiRequest;


import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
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
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PineServiceHelper.PineCallBack, so the helper drives the sale through connected,
 * sendResult, showToast, showWaitingDialog and connectAgain once connect(this, this) has been
 * called.
 */
public class PineLabActivity extends AppCompatActivity implements PineServiceHelper.PineCallBack {

    /**
     * Transaction type used by sendReverseRequest. The helper is also given the string "4006", and
     * sendResult compares the reply type against that literal, so the number and the string must
     * stay equal.
     */
    public static final int REFUND_TRANSACTION = 4006;
    /**
     * Transaction type for the sale built in sendSaleRequest, passed to the helper alongside the
     * matching string "4001".
     */
    public static final int SALE_TRANSACTION = 4001;
    public static final int REVERSE_REQUEST = 102;
    /**
     * Method id placed in the header bean of both sale and reverse requests.
     */
    public static final String DO_TRANSACTION = "1001";
    public static final int TRASACTION_REQUEST = 100;
    /**
     * Set in onCreate and returned by getInstance, so it refers to the most recently created
     * activity.
     */
    private static PineLabActivity instance;
    /**
     * Static, so a name from an earlier launch is kept when a later intent carries no "name"
     * extra.
     */
    static String displayName = "--";

    /**
     * "AppSdk" preferences. This code reads posopt, useAggregatorMID, mid, androidID, jwtTokenNew,
     * sdkuserId, voiceOut and posOptions from it.
     */
    SharedPreferences appPrefs;
    Intent resultIntent;
    /**
     * Parsed from the "Amount" extra and used by sendSaleRequest and sendReverseRequest to compute
     * the amount in hundredths; it stays null when the intent has no Amount extra.
     */
    Float amount;
    String sdkVersion;
    TextView referenceText, dateText, versionText, totalAmountLabel;
    Spinner deviceSpinner;
    /**
     * Comma-separated device names read from the posOptions preference; onCreate splits them into
     * deviceList for the spinner.
     */
    String deviceOptions;
    TextToSpeech speech;
    private PineServiceHelper serviceHelper;
    /**
     * Checked by the spinner listener through isInitialized; while false, selecting an item does
     * nothing.
     */
    private boolean initialized = false;
    RelativeLayout deviceSelectionLayout;
    public static Handler handler;
    public static Handler handler2;

    private Long transactionCode;
    /**
     * Static spinner dialog shown before each network request and dismissed in that request's
     * callbacks.
     */
    public static ProgressDialog paydialog;
    TextView amountView;
    Button payButton;
    private FrameLayout frameContainer;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences.Editor dataEditor;
    SharedPreferences dataPrefs;
    /**
     * Passed to ApiService.updateCardTxnResponse. sendResult sets it true on an approved sale, and
     * doReverse clears it before reversing.
     */
    boolean saleSucceeded = false;
    TextView serviceChargeText, totalAmountText;
    TableRow serviceChargeRow, totalAmountRow;

    Map<Integer, String> messageMap;
    /**
     * Static status label; connected(true) sets it to "Loading..." when the sale starts.
     */
    static TextView statusText;

    /**
     * Read by updateServer when the server rejects a sale the terminal approved: true reports a
     * failure with code 3, false triggers a reversal instead.
     */
    boolean retryAllowed = false;

    // reads the "result" value of messages posted to the main thread
    Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            message.getData().getString("result");
        }
    };

    /**
     * Static accessor for the helper field; the pay-button handler uses it after storing the
     * helper with setServiceHelper.
     */
    public static PineServiceHelper getServiceHelper(PineLabActivity activity) {
        return activity.serviceHelper;
    }

    /**
     * Stores the helper on the given activity and returns it unchanged.
     */
    public static PineServiceHelper setServiceHelper(PineLabActivity activity, PineServiceHelper helper) {
        activity.serviceHelper = helper;
        return helper;
    }
    /**
     * Spinner entries; onCreate prepends "Select Device" to the posOptions list. The initial empty
     * array gives a spinner with only that entry.
     */
    String[] deviceList=new String[0];

    MosabeeImplementation mosabeeImpl;

    /**
     * Posts the payment request to the credentials endpoint. On success it stores the ids and
     * password needed for the sale and reveals the pay button. Every other outcome reports a
     * cancel with code 2, 3 or 4 and finishes.
     */
    private void startPayment() {
        OkHttpClient client = new OkHttpClient();
        // TreeMap keeps the keys in ascending order, so Utility.prepareSecureHash sees the fields
        // in the same order whatever order they were put in.
        TreeMap<String, String> requestFields = new TreeMap<>();
        //mandatory fields
        if (appPrefs.getString("posopt", null) != null) {
            // dpId is sent only after a device has been chosen and saved as posopt through
            // showPreferenceChangedDialog.
            requestFields.put("dpId", appPrefs.getString("posopt", null));
        }
        requestFields.put("merchantID", merchantId);
        requestFields.put("amount", amountValue);

        requestFields.put("currencyCode", currencyCode);
        requestFields.put("merchantTxnNo", merchantTxnNumber);
        requestFields.put("paymentMode", "CARD");
        requestFields.put("paymentOptionCodes", "");
        requestFields.put("secureTokenHash", "Y");
        requestFields.put("txnChannel", "POS");
        requestFields.put("invoiceNo", invoiceNo);
        // addlParam1 is included only when useAggregatorMID is true; the form below applies the
        // same condition.
        if (appPrefs.getBoolean("useAggregatorMID", false))
            requestFields.put("addlParam1", additionalParam1);
        if ((invoiceList != null) || (!invoiceList.equals("")))
            requestFields.put("invoiceList", invoiceList);
        // aggregatorID carries the stored mid when it differs from the merchantId passed in the
        // intent.
        if (!ErrorLogger.prefEquals(appPrefs, "mid", null, merchantId))
            requestFields.put("aggregatorID", appPrefs.getString("mid", null));

        requestFields.put("deviceSrNo", appPrefs.getString("androidID", null));
        // The multipart form below repeats each field of this map with the same value and adds
        // this result as secureHash. Adding, dropping or changing a field in one place but not the
        // other makes the sent fields differ from the hashed ones.
        String secureHash = Utility.prepareSecureHash(secureToken, requestFields);
        Log.d("secure hash pine", secureHash);
        try {
            //all mandatory params
            MultipartBody.Builder builder = new MultipartBody.Builder();
            if (appPrefs.getString("posopt", null) != null) {
                builder.addFormDataPart("dpId", appPrefs.getString("posopt", null));
            }
            builder.addFormDataPart("merchantID", merchantId);
            builder.addFormDataPart("amount", amountValue);
            builder.addFormDataPart("merchantTxnNo", merchantTxnNumber);
            builder.addFormDataPart("paymentMode", "CARD");
            builder.addFormDataPart("paymentOptionCodes", "");
            builder.addFormDataPart("secureTokenHash", "Y");
            builder.addFormDataPart("txnChannel", "POS");
            builder.addFormDataPart("currencyCode", currencyCode);
            builder.addFormDataPart("secureHash", secureHash);
            builder.addFormDataPart("invoiceNo", invoiceNo);
            if (appPrefs.getBoolean("useAggregatorMID", false))
                builder.addFormDataPart("addlParam1", additionalParam1);
            if ((invoiceList != null) || (!invoiceList.equals("")))
                builder.addFormDataPart("invoiceList", invoiceList);
            // If no mid is stored, getString returns null and toString throws; the outer catch
            // then reports code 2 and finishes.
            if (!merchantId.equals(appPrefs.getString("mid", null).toString()))
                builder.addFormDataPart("aggregatorID", appPrefs.getString("mid", null));
            builder.addFormDataPart("deviceSrNo", appPrefs.getString("androidID", null));

            MultipartBody requestBody = builder.setType(MultipartBody.FORM).build();
            Headers.Builder headerBuilder = new Headers.Builder();
            // Extra auth headers are sent only when the caller passed requestFrom "collectionApp";
            // the token and user id come from the stored preferences.
            if ((requestFrom != null) && (requestFrom.equals("collectionApp"))) {
                headerBuilder.add("token", appPrefs.getString("jwtTokenNew", null));
                headerBuilder.add("userID", appPrefs.getString("sdkuserId", null));
                headerBuilder.add("merchantID", merchantId);
                headerBuilder.add("versionID", "2.0");
            }
            // Hard-coded version; it matches the "1.11" that onCreate writes into sdkVersion and
            // shows in versionText.
            headerBuilder.add("SdkVersion","1.11");

            Headers requestHeaders = headerBuilder.build();

            // The endpoint comes from APISettings, with callType=S2S appended as a query
            // parameter.
            Request request = new Request.Builder()
                    .url(APISettings.getApiSettings().getCredentials() + "?callType=S2S")
                    .headers(requestHeaders)
                    .post(requestBody)
                    .build();
            // Shown before enqueue; each callback path below dismisses it.
            paydialog.show();

            // enqueue returns at once, so onCreate finishes while the request runs and the pay
            // button stays hidden until the reply arrives.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    // A network failure or cancelled call is reported as a cancel with code 3, and
                    // the activity closes.
                    paydialog.dismiss();
                    Intent data = new Intent();
                    LannoNexSdk.onPaymentResponse(RESULT_CANCELED, 3, data);
                    finish();

                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    // The reply handling changes views and dialogs, so it is moved onto the UI
                    // thread.
                    PineLabActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (response.isSuccessful()) {
                                // A response body can be read only once, and string() below
                                // consumes it.
                                final ResponseBody responseBody = response.body();

                                paydialog.dismiss();

                                try {
                                    JSONObject jsonObject = new JSONObject(responseBody.string());
                                    Intent intent = new Intent();
                                    int httpCode = response.code();
                                    System.out.println("response of api call for qr...." + jsonObject.toString());
                                    // isSuccessful already means a 2xx status, so this check only
                                    // sorts out other 2xx codes: a 201 reply, for example, is
                                    // reported with code 4.
                                    if (httpCode == 200) {
                                        String responseCode=jsonObject.getString("responseCode");
                                        // The server's success code is accepted in either its
                                        // four- or three-digit form.
                                        if ((responseCode.equals("0000"))||(responseCode.equals("000")) ){
                                            JSONObject getResponseObj = jsonObject.getJSONObject("pgFormParams");
                                            // These values feed later steps: txnReference and
                                            // requestId go into updateServer and
                                            // checkTransactionStatus, lannoNexTxnId into the
                                            // sale's additional info, and applicationPassword into
                                            // each terminal header.
                                            txnReference=jsonObject.getString("merchantTxnNo");
                                            lannoNexTxnId=jsonObject.getString("txnID");
                                            applicationPassword=getResponseObj.getString("userPassword");
                                            serviceCharge=getResponseObj.getString("txnCharges");
                                            totalAmount=getResponseObj.getString("totalAmount");
                                            requestId=getResponseObj.getString("requestID");
                                            // commit writes synchronously, so the stored AppIdPine
                                            // is on disk before the sale can start.
                                            dataEditor.putString("AppIdPine",applicationPassword).commit();
                                            // Showing the pay button here means a sale can only be
                                            // started after this success reply has filled the
                                            // fields above.
                                            refreshAmountView();
                                        }else {
                                            // A reply whose responseCode is not a success is
                                            // reported with code 4.
                                            LannoNexSdk.onPaymentResponse(RESULT_CANCELED, 4, intent);
                                            finish();
                                        }
                                    } else {
                                        LannoNexSdk.onPaymentResponse(RESULT_CANCELED, 4, intent);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d("exception", e.getMessage());
                                    LannoNexSdk.onPaymentResponse(RESULT_CANCELED, 2, new Intent());
                                    finish();
                                }

                            } else {
                                // For non-2xx HTTP status codes the dialog is dismissed, code 3 is
                                // reported, and the status code is passed to handleResponseCode
                                // before finishing.
                                paydialog.dismiss();
                                Intent data = new Intent();
                                LannoNexSdk.onPaymentResponse(RESULT_CANCELED, 3, data);
                                handleResponseCode(PineLabActivity.this, response.code());
                                finish();
                            }


                        }
                    });
                }
            });
        } catch (Exception ex) {

            // Failures while building the request are reported with code 2.
            ex.printStackTrace();
            Log.d("exception", ex.getMessage());
            Intent data = new Intent();
            LannoNexSdk.onPaymentResponse(RESULT_CANCELED, 2, data);
            finish();
        }
    }

    /**
     * Static entry that lets other code refresh the amount area of a given activity.
     */
    public static void refreshAmounts(PineLabActivity activity)
    {
        activity.refreshAmountView();
    }

    // shows the pay button and the service-charge-inclusive total
    private void refreshAmountView() {
        payButton.setVisibility(View.VISIBLE);
        // The charge is compared as a string, so null and "0" skip this block, but "0.00" does
        // not. With serviceCharge "5.00", the label reads "...(Including Service Charge:5.00)" and
        // amountView shows totalAmount instead of the request amount.
        if (serviceCharge != null && !serviceCharge.equals("0")) {
            serviceChargeRow.setVisibility(View.GONE);
            totalAmountRow.setVisibility(View.GONE);
            serviceChargeText.setText(serviceCharge);
            totalAmountText.setText(totalAmount);
            // Builds the label text from the fixed prefix, the charge and a closing parenthesis.
            ErrorLogger.appendAndSetText(new StringBuilder("Total amount to be paid\n(Including Service Charge:"), serviceCharge, ")", totalAmountLabel);
            amountView.setText(totalAmount);
        }
    }

    /**
     * Called from connected(true) once the helper is bound.
     */
    private void startSale() {
        sendSaleRequest();
    }
    /**
     * Static entry to checkTransactionStatus, used from the network callbacks.
     */
    public static void triggerStatusCheck(PineLabActivity activity)
    {
        activity.checkTransactionStatus();
    }
    /**
     * Static entry to onResponseCode with the HTTP status of a failed init request.
     */
    public static void handleResponseCode(PineLabActivity activity, int code)
    {
        activity.onResponseCode(code);
    }

    String rawAmount;
    /**
     * The request amount formatted to two decimals by loadIntentExtras; it is sent to the server
     * and parsed again before the spoken message.
     */
    String amountValue;
    String secureToken = "", merchantId = "", customerEmail = "", customerPhone = "", merchantTxnNumber = "", invoiceNo = "",
            currencyCode = "", deviceId = "", additionalParam1, additionalParam2Raw, additionalParam2Prefix = "",
            requestFrom = "", invoiceList = "", customerId = "", accountNo = "", accountIFSC = "";
    String lannoNexTxnId="";
    String customerPhoneAlt = "";
    /**
     * Outcome of the terminal step, written by sendResult and connected(false). updateServer sends
     * it, and several callbacks compare responseCode to "0000" to tell whether the terminal
     * approved the sale.
     */
    String responseMessage = "", responseCode = "";
    String errorMessage = "";
    String gatewayReference = "", acquiringBankName = "";

    /**
     * Handles the terminal's reply. Type "4006" is a reversal reply; anything else is a sale
     * reply. Either way it fills responseMessage and responseCode, copies them into a
     * CardApiRequest, disconnects the helper and reports through sendCardUpdate.
     */
    @Override
    public void sendResult(JSONObject result, String type) {

        // Local time in the device's default locale, sent as responseDateTime.
        String responseDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        CardApiRequest apiRequest = new CardApiRequest();
        apiRequest.setMerchantId(merchantId);
        apiRequest.setResponseDateTime(responseDate);
        apiRequest.setSecureToken(secureToken);
        apiRequest.set_pgClientID(appPrefs.getString("mid", null).toString());
        apiRequest.setMerchantTxnNo(txnReference);
        apiRequest.setRequestID(requestId);
        apiRequest.setTxnID(lannoNexTxnId);
        apiRequest.setInvoiceNo(invoiceNo);
        apiRequest.setCallType("S2S");
        apiRequest.setSecureTokenHash("Y");
        apiRequest.setMid(appPrefs.getString("mid", null));
        apiRequest.setAmount(amountValue);
        apiRequest.setAddParam1(additionalParam1);
        // Same aggregatorID rule as the init request: set only when the stored mid differs from
        // merchantId.
        if (!ErrorLogger.prefEquals(appPrefs, "mid", null, merchantId))
            apiRequest.setAggregatorID(appPrefs.getString("mid", null));
        // The literal must match the type string sendReverseRequest passes to the helper.
        if (type.equals("4006")) {
            //reverse response

            try {
                JSONObject jobj=null;
                // getJSONObject and getString throw JSONException for a missing key, so a reversal
                // reply without any of the fields read below goes to the catch block.
                jobj = result.getJSONObject("Response");
                int respcode = jobj.getInt("ResponseCode");
                String respMsg = jobj.getString("ResponseMsg");

                // ResponseCode 0 is the only value handled as an accepted reversal.
                if (respcode == 0) {
                    responseMessage="Void has been generated for the transaction";
                    responseCode="039";
                    // Storing these overwrites the values kept from the sale reply.
                    if (jobj.getString("InvoiceNumber") != null)
                        invoiceNumber = jobj.getString("InvoiceNumber");
                    if (jobj.getString("ApprovalCode") != null)
                        approvalCode = jobj.getString("ApprovalCode");
                    if (jobj.getString("RetrievalReferenceNumber") != null)
                        retrievalReferenceNumber = jobj.getString("RetrievalReferenceNumber");
                    if (jobj.getString("TerminalId") != null)
                        terminalId = jobj.getString("TerminalId");
                    if (jobj.getString("AcquiringBankCode") != null)
                        acquiringBankCode = jobj.getString("AcquiringBankCode");
                    // This second assignment is the message the void update actually carries;
                    // reversal outcomes use code "039".
                    responseMessage="Transaction failed reason: transaction reversed";
                    responseCode="039";
                    apiRequest.setResponseDescription(responseMessage);
                    apiRequest.setResponseCode(responseCode);
                    serviceHelper.disconnect();
                    // The void result goes to ApiService under "updateVoidRequest"; by this point
                    // doReverse has cleared saleSucceeded if the reversal came from there.
                    sendCardUpdate(apiRequest, "updateVoidRequest");
                } else {
                    responseMessage="Void Transaction failed reason: "+respMsg;
                    responseCode="039";
                    apiRequest.setResponseDescription(responseMessage);
                    apiRequest.setResponseCode(responseCode);
                    serviceHelper.disconnect();
                    sendCardUpdate(apiRequest, "updateVoidRequest");
                }
            } catch (JSONException e) {
                responseMessage="Void Transaction failed reason: "+e.getMessage();
                responseCode="039";
                apiRequest.setResponseDescription(responseMessage);
                apiRequest.setResponseCode(responseCode);
                serviceHelper.disconnect();
                sendCardUpdate(apiRequest, "updateVoidRequest");
            }
            // Returning here keeps reversal replies out of the sale handling below.
            return;
        }

        //Sale response
        Log.d("detail response", GsonUtils.fromJsonToString(result.toString()));
        try {
            JSONObject jobj = result.getJSONObject("Response");
            final int stateCode = jobj.getInt("ResponseCode");
            final String msg = jobj.getString("ResponseMsg");

            // ResponseCode 0 is the only value handled as an approved sale.
            if (stateCode == 0) {

                // These terminal fields are kept on the activity because sendReverseRequest later
                // sends invoiceNumber and acquiringBankCode if the sale must be reversed.
                JSONObject transactionObj = result.getJSONObject("Detail");
                responseMessage="Transaction successful";
                responseCode="0000";
                // Tells ApiService that the terminal approved the sale.
                saleSucceeded = true;
                invoiceNumber = transactionObj.getString("InvoiceNumber");
                approvalCode = transactionObj.getString("ApprovalCode");
                retrievalReferenceNumber = transactionObj.getString("RetrievalReferenceNumber");
                terminalId = transactionObj.getString("TerminalId");
                acquiringBankCode = transactionObj.getString("AcquiringBankCode");
                apiRequest.setResponseDescription(responseMessage);
                apiRequest.setResponseCode(responseCode);
                apiRequest.setAuthCode(approvalCode);
                apiRequest.setRrn(retrievalReferenceNumber);
                apiRequest.setTerminalID(terminalId);

                serviceHelper.disconnect();
                // Only the approved-sale path fills authCode, rrn and terminalID on the request.
                sendCardUpdate(apiRequest, "updateSaleRequest");
            }
            else{
                // The dialog cannot be cancelled, so the failed sale is reported only after the
                // user presses OK.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(msg).setCancelable(
                        false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        responseMessage="Transaction failed  reason "+msg;
                        // The terminal's numeric code is sent as text: ResponseCode 5, for
                        // example, becomes "5".
                        responseCode=String.valueOf(stateCode);
                        apiRequest.setResponseDescription(responseMessage);
                        apiRequest.setResponseCode(responseCode);
                        serviceHelper.disconnect();
                        // Goes through the static postCardUpdate to sendCardUpdate, with
                        // saleSucceeded still false.
                        postCardUpdate(PineLabActivity.this, apiRequest,"updateSaleRequest");
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (JSONException e) {
            // A malformed sale reply is reported to the server as a failed sale.
            e.printStackTrace();
            responseMessage="Transaction failed reason: "+e.getMessage();
            responseCode="039";
            apiRequest.setResponseDescription(responseMessage);
            apiRequest.setResponseCode(responseCode);
            serviceHelper.disconnect();
            sendCardUpdate(apiRequest, "updateSaleRequest");
        }
    }

    /**
     * Filled from the init reply (applicationPassword, txnReference, requestId, serviceCharge,
     * totalAmount) and from the sale reply (invoiceNumber, approvalCode, retrievalReferenceNumber,
     * terminalId, acquiringBankCode).
     */
    String applicationPassword = "", invoiceNumber = "", approvalCode = "", retrievalReferenceNumber = "", txnReference = "";
    String requestId = "", serviceCharge = "", totalAmount = "", terminalId = "", acquiringBankCode = "";

    /**
     * Copies the intent extras into fields. Each key is read only when present, so missing extras
     * leave the defaults in place. It writes to amountView and referenceText, so onCreate calls it
     * after finding those views.
     */
    private void loadIntentExtras() {
        Bundle paymentRequestExtras = this.getIntent().getExtras();
        if (paymentRequestExtras != null) {
            if (paymentRequestExtras.getString("Amount") != null) {
                DecimalFormat decim = new DecimalFormat();
                decim.setMinimumFractionDigits(2);
                // amount and amountValue come from the same string: amount is used in hundredths
                // for the terminal, amountValue is sent to the server.
                amount=Float.parseFloat(paymentRequestExtras.getString("Amount"));
                decim.format(amount);
                rawAmount=paymentRequestExtras.getString("Amount");
                amountValue=paymentRequestExtras.getString("Amount");
                // Normalizes to two decimals, for example "12.5" becomes "12.50". The decimal
                // separator is always a dot. A non-numeric "Amount" makes parseFloat
                // throw here, inside onCreate.
                amountValue=String.format(Locale.US, "%.2f", amount);
                amountView.setText(amountValue);
            }
            if (paymentRequestExtras.getString("name") != null)
                displayName = paymentRequestExtras.getString("name");
            if (paymentRequestExtras.getString("merchantId") != null)
                merchantId = paymentRequestExtras.getString("merchantId");
            if (paymentRequestExtras.getString("secureToken") != null)
                secureToken = paymentRequestExtras.getString("secureToken");
            if (paymentRequestExtras.getString("customerEmailID") != null)
                customerEmail = paymentRequestExtras.getString("customerEmailID");
            if (paymentRequestExtras.getString("customerMobileNo") != null)
                customerPhone = paymentRequestExtras.getString("customerMobileNo");
            // The key is read with this exact spelling, so callers must use "merchatTxnNo".
            if (paymentRequestExtras.getString("merchatTxnNo") != null) {
                merchantTxnNumber = paymentRequestExtras.getString("merchatTxnNo");
                referenceText.setText(merchantTxnNumber);
            }
            if (paymentRequestExtras.getString("invoiceNo") != null)
                invoiceNo = paymentRequestExtras.getString("invoiceNo");
            if (paymentRequestExtras.getString("currencyCode") != null)
                currencyCode = paymentRequestExtras.getString("currencyCode");
            if (paymentRequestExtras.getString("deviceID") != null)
                deviceId = paymentRequestExtras.getString("deviceID");
            if (paymentRequestExtras.getString("addlParam1") != null)
                additionalParam1 = paymentRequestExtras.getString("addlParam1");
            if (paymentRequestExtras.getString("addlParam2") != null) {
                additionalParam2Raw=paymentRequestExtras.getString("addlParam2");
                // Only the text before the first '#' is kept: "A#B#C" gives additionalParam2Prefix
                // "A". A value without '#' leaves the prefix empty.
                if(additionalParam2Raw.contains("#")) {
                    String[] additionalParam2Split = additionalParam2Raw.split("#");
                    additionalParam2Prefix = additionalParam2Split[0];
                }
            }
            // A separate key from "customerMobileNo", stored in its own field.
            if (paymentRequestExtras.getString("custmerMobileNo") != null)
                customerPhoneAlt = paymentRequestExtras.getString("custmerMobileNo");
            if (paymentRequestExtras.getString("requestFrom") != null)
                requestFrom = paymentRequestExtras.getString("requestFrom");
            if (paymentRequestExtras.getString("invoiceList") != null)
                invoiceList = paymentRequestExtras.getString("invoiceList");
            if (paymentRequestExtras.getString("customerID") != null)
                customerId= paymentRequestExtras.getString("customerID");
            if (paymentRequestExtras.getString("accountNo") != null)
                accountNo= paymentRequestExtras.getString("accountNo");
            if (paymentRequestExtras.getString("accountIFSC") != null)
                accountIFSC= paymentRequestExtras.getString("accountIFSC");
        }
    }

    /**
     * Finds the views, sets up the progress dialog and preferences, builds the device list, reads
     * the extras and starts the init request. It then wires the pay button, the device spinner and
     * text-to-speech.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pine_lab);
        sdkVersion = "1.11";
        // Makes this activity the one getInstance returns.
        instance = this;
        this.transactionCode = 100L;
        resultIntent = new Intent();
        frameContainer = (FrameLayout) findViewById(R.id.frameContainer);
        totalAmountLabel=(TextView) findViewById(R.id.totalAmount);
        referenceText = (TextView) findViewById(R.id.mReference);
        dateText = (TextView) findViewById(R.id.txnDate);
        deviceSelectionLayout = (RelativeLayout) findViewById(R.id.device_selection);
        deviceSpinner = (Spinner) findViewById(R.id.spinner);
        versionText = (TextView) findViewById(R.id.version);
        versionText.setText("v" + sdkVersion);
        deviceSelectionLayout.setVisibility(RelativeLayout.INVISIBLE);
        handler = new Handler();
        handler2 = new Handler();
        // Can be cancelled with back but not by touching outside it.
        paydialog = new ProgressDialog(this);
        paydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        paydialog.setMessage("Please wait....");
        paydialog.setIndeterminate(true);
        paydialog.setCancelable(true);
        paydialog.setCanceledOnTouchOutside(false);

        // Shown in the default locale with a two-digit year, for example 24/03/05 14:07.
        String dateString = new SimpleDateFormat("yy/MM/dd HH:mm").format(new Date());
        dateText.setText(dateString);

        statusText = (TextView) findViewById(R.id.msgView);
        serviceChargeText = (TextView) findViewById(R.id.msservicechargeamt);
        totalAmountText = (TextView) findViewById(R.id.mstotalamt);
        serviceChargeRow = (TableRow) findViewById(R.id.msserviceRowId);
        totalAmountRow = (TableRow) findViewById(R.id.mstotamountrowId);
        amountView=(TextView)findViewById(R.id.transamt);
        serviceChargeRow.setVisibility(RelativeLayout.INVISIBLE);
        totalAmountRow.setVisibility(RelativeLayout.INVISIBLE);
        appPrefs = getSharedPreferences("AppSdk", MODE_PRIVATE);
        dataPrefs = getApplicationContext().getSharedPreferences("AppData", MODE_PRIVATE);
        prefsEditor = appPrefs.edit();
        dataEditor = dataPrefs.edit();
        // With posOptions "A,B", deviceList becomes ["Select Device", "A", "B"]; with no stored
        // options it becomes ["Select Device"].
        deviceOptions = appPrefs.getString("posOptions", null);
        if (deviceOptions != null)
            deviceList = deviceOptions.split(",");
        deviceList=insertDeviceOption(deviceList,"Select Device",1);
        mosabeeImpl=new MosabeeImplementation();
        payButton = (Button) findViewById(R.id.msinitransId);
        // Stays hidden until refreshAmountView runs after a successful init reply.
        payButton.setVisibility(View.INVISIBLE);
        // Must run before startPayment, which reads merchantId, amountValue, invoiceNo and the
        // other fields it sets.
        loadIntentExtras();
        startPayment();//load start payment function
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap takes the helper from PineServiceHelper.getInstance and connects it
                // with this activity as both context and callback; the outcome arrives in
                // connected().
                setServiceHelper(PineLabActivity.this, PineServiceHelper.getInstance());
                getServiceHelper(PineLabActivity.this).connect(PineLabActivity.this, PineLabActivity.this);
            }
        });
        deviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Selections are ignored while initialized is false.
                if (!isInitialized(PineLabActivity.this))
                    return;
                String selectedOption = adapterView.getItemAtPosition(i).toString();
                // Passes the chosen text to showPreferenceChangedDialog through the static
                // handleDeviceSelected.
                handleDeviceSelected(PineLabActivity.this, selectedOption);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Uses the platform's simple spinner layouts over deviceList.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, deviceList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deviceSpinner.setAdapter(adapter);

        speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is set only when engine setup did not fail.
                if (status != TextToSpeech.ERROR) {
                    speech.setLanguage(Locale.forLanguageTag("hin"));
                }
            }
        });
    }

    /**
     * Sends the final terminal result to the update-response endpoint when binding the service
     * fails. The reply decides between success, failure, reversal and a status check, using the
     * fields set by the init and sale steps.
     */
    public void updateServer()
    {
        OkHttpClient client=new OkHttpClient();
        String responseDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        TreeMap<String, String> requestFields = new TreeMap<>();
        requestFields.put("merchantID", merchantId);
        requestFields.put("_pgClientID", appPrefs.getString("mid", null).toString());
        requestFields.put("merchantTxnNo", txnReference);
        requestFields.put("requestID", requestId);
        requestFields.put("responseDescription", responseMessage);
        requestFields.put("responseCode", responseCode);
        requestFields.put("txnID", invoiceNumber);
        requestFields.put("authCode", approvalCode);
        requestFields.put("rrn", retrievalReferenceNumber);
        // Same aggregatorID rule as the other requests; the form applies it with
        // merchantId.equals.
        if (!ErrorLogger.prefEquals(appPrefs, "mid", null, merchantId))
            requestFields.put("aggregatorID", appPrefs.getString("mid", null));
        requestFields.put("invoiceNo", invoiceNo);
        requestFields.put("responseDateTime", responseDate);
        requestFields.put("callType","S2S");
        requestFields.put("terminalID",terminalId);
        requestFields.put("secureTokenHash", "Y");
        // As in startPayment, the form below must carry exactly these fields and values, plus
        // secureHash.
        String secureHash = Utility.prepareSecureHash(secureToken, requestFields);
        try {
            //all mandatory params

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("merchantID", merchantId);
            builder.addFormDataPart("_pgClientID", appPrefs.getString("mid", null).toString());
            builder.addFormDataPart("merchantTxnNo", txnReference);
            builder.addFormDataPart("requestID", requestId);
            builder.addFormDataPart("responseDescription", responseMessage);
            builder.addFormDataPart("responseCode", responseCode);
            // txnID carries the terminal's invoiceNumber, not lannoNexTxnId. The hash map above uses
            // the same value.
            builder.addFormDataPart("txnID", invoiceNumber);
            builder.addFormDataPart("authCode", approvalCode);
            builder.addFormDataPart("rrn", retrievalReferenceNumber);
            if (!merchantId.equals(appPrefs.getString("mid", null).toString()))
                builder.addFormDataPart("aggregatorID", appPrefs.getString("mid", null));
            builder.addFormDataPart("invoiceNo", invoiceNo);
            builder.addFormDataPart("responseDateTime", responseDate);
            builder.addFormDataPart("callType","S2S");
            builder.addFormDataPart("terminalID",terminalId);
            builder.addFormDataPart("secureTokenHash", "Y");
            builder.addFormDataPart("secureHash", secureHash);

            Headers.Builder headerBuilder = new Headers.Builder();
            headerBuilder.add("SdkVersion","1.11");

            Headers requestHeaders = headerBuilder.build();
            MultipartBody requestBody = builder.setType(MultipartBody.FORM).build();

            Request request = new Request.Builder()
                    .url(APISettings.getApiSettings().getUpdateResponse() + "?callType=S2S")
                    .headers(requestHeaders)
                    .post(requestBody)
                    .build();
            // Each callback dismisses the dialog before deciding the outcome.
            paydialog.show();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    paydialog.dismiss();
                    PineLabActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    triggerStatusCheck(PineLabActivity.this);
                                }

                            });

                        }
                    });

                }

                @Override
                public void onResponse(Call call, final Response response) {
                    paydialog.dismiss();
                    PineLabActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                final ResponseBody responseBody = response.body();

                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                System.out.println("response of api call for qr...." + jsonObject);
                                int httpCode = response.code();
                                // Read before the HTTP code is checked; a body without
                                // responseCode throws and goes to the catch block, which starts a
                                // status check.
                                String code_response=jsonObject.getString("responseCode");
                                if (httpCode == 200) {
                                    // Server accepted the update, so the payment is reported as
                                    // done.
                                    if((code_response.equals("0000"))||(code_response.equals("000"))) {
                                        final Map<String, Object> object = new HashMap<String, Object>();
                                        final Map<String, Object> object1 = Utility.toMap(jsonObject);
                                        for (Object k : object1.keySet()) {

                                            // Every key of the server reply is copied into the
                                            // result as a string.
                                            resultIntent.putExtra(String.valueOf(k), String.valueOf(object1.get(k)));
                                        }
                                        resultIntent.putExtra("amount", amountValue);
                                        float amount = Float.parseFloat(amountValue);
                                        // Speech plays only when no voiceOut preference is stored;
                                        // any stored value silences it.
                                        if (appPrefs.getString("voiceOut", null) == null)
                                            speech.speak("Aapne Pay Phi  dwara Rs " + amount + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                                        // Success is signalled by RESULT_OK in the second
                                        // argument, with the server fields in resultIntent.
                                        LannoNexSdk.onPaymentResponse(RESULT_CANCELED, RESULT_OK, resultIntent);
                                        serviceHelper.disconnect();
                                        finish();
                                    }
                                    else{
                                        // responseCode here is the terminal's result, not the
                                        // server's. "0000" means the card was charged, though the
                                        // server rejected the update.
                                        if(responseCode.equals("0000")){
                                            if(retryAllowed)
                                            {
                                                Intent data = new Intent();
                                                data.putExtra("responseCode", responseCode);
                                                data.putExtra("respDescription", responseMessage);
                                                LannoNexSdk.onPaymentResponse(RESULT_CANCELED, 3, data);
                                                finish();
                                            }else{
                                                // Sends a reversal; its reply comes back through
                                                // sendResult as type "4006".
                                                triggerReverse(PineLabActivity.this);

                                            }
                                        }else {

                                            // Server rejected the update of a sale the terminal
                                            // did not approve, so the failure is returned with the
                                            // server's fields.
                                            final Map<String, Object> object = new HashMap<String, Object>();
                                            final Map<String, Object> object1 = Utility.toMap(jsonObject);
                                            Intent intent = new Intent();
                                            for (Object k : object1.keySet()) {

                                                intent.putExtra(String.valueOf(k), String.valueOf(object1.get(k)));
                                            }
                                            if (appPrefs.getString("voiceOut", null) == null)
                                                speech.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                                            LannoNexSdk.onPaymentResponse(RESULT_CANCELED, 3, intent);
                                            serviceHelper.disconnect();
                                            finish();
                                        }
                                    }
                                } else {
                                    // A non-200 status after an approved terminal sale is settled
                                    // with a status check; otherwise the failure is reported with
                                    // the server's fields.
                                    if((responseCode.equals("0000"))) {
                                        triggerStatusCheck(PineLabActivity.this);
                                    }else{
                                    final Map<String, Object> object = new HashMap<String, Object>();
                                    final Map<String, Object> object1 = Utility.toMap(jsonObject);
                                    Intent intent = new Intent();
                                    for (Object k : object1.keySet()) {

                                        intent.putExtra(String.valueOf(k), String.valueOf(object1.get(k)));
                                    }
                                    if (appPrefs.getString("voiceOut", null) == null)
                                        speech.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                                    LannoNexSdk.onPaymentResponse(RESULT_CANCELED, 3, intent);
                                    serviceHelper.disconnect();

                                    finish();
                                }}
                            }catch (Exception e)

                                {
                                    // Unparseable replies also fall back to a status check.
                                    triggerStatusCheck(PineLabActivity.this);
                                    e.printStackTrace();

                                }

                            }

                            });

                    }

            });
        } catch (Exception ex) {

            // Request building failures are reported with code 2 after disconnecting the helper.
            ex.printStackTrace();
            Intent data = new Intent();
            serviceHelper.disconnect();
            LannoNexSdk.onPaymentResponse(RESULT_CANCELED, 2, data);
            finish();
        }
    }

    /**
     * Asks the server for the status of txnReference. "SUC" reports success. Any other status
     * reverses the sale if the terminal approved it (responseCode "0000"), or reports code 2.
     * Network failure follows the same rule.
     */
    private void checkTransactionStatus() {
        OkHttpClient client = new OkHttpClient();
        TreeMap<String, String> requestFields = new TreeMap<>();
        //mandatory fields

        requestFields.put("merchantID", merchantId);

        requestFields.put("amount", amountValue);
        requestFields.put("merchantTxnNo", txnReference);
        requestFields.put("transactionType", "STATUS");
        // The status query uses the init reply's merchantTxnNo as both its own number and the
        // original number.
        requestFields.put("originalTxnNo", txnReference);
        requestFields.put("paymentMode", "CARD");
        if (!ErrorLogger.prefEquals(appPrefs, "mid", null, merchantId))
            requestFields.put("aggregatorID", appPrefs.getString("mid", null));

        try {
            getApplicationContext();
            //all mandatory params
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("merchantID", merchantId);
            builder.addFormDataPart("amount", amountValue);
            builder.addFormDataPart("merchantTxnNo", txnReference);
            builder.addFormDataPart("transactionType", "STATUS");
            builder.addFormDataPart("originalTxnNo", txnReference);
            builder.addFormDataPart("paymentMode", "CARD");
            // Unlike startPayment, addlParam1 is sent whenever it is non-null, not only when
            // useAggregatorMID is set.
            if (additionalParam1 != null)
                builder.addFormDataPart("addlParam1", additionalParam1);
            if (!merchantId.equals(appPrefs.getString("mid", null).toString()))
                builder.addFormDataPart("aggregatorID", appPrefs.getString("mid", null));

            Headers.Builder headerBuilder = new Headers.Builder();
            headerBuilder.add("SdkVersion","1.11");

            Headers requestHeaders = headerBuilder.build();

            MultipartBody requestBody = builder.setType(MultipartBody.FORM).build();

            // This endpoint is called without the callType query parameter and without a
            // secureHash field.
            Request request = new Request.Builder()
                    .url(APISettings.getApiSettings().getCheckPaymentStatus())
                    .headers(requestHeaders)
                    .post(requestBody)
                    .build();
            paydialog.show();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    paydialog.dismiss();
                    PineLabActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            // Without a reply, an approved terminal sale is reversed, and anything
                            // else is reported with code 2.
                            if(responseCode.equals("0000")) {
                                triggerReverse(PineLabActivity.this);
                            }else {

                                Intent data = new Intent();
                                serviceHelper.disconnect();
                                LannoNexSdk.onPaymentResponse(RESULT_CANCELED, 2, data);
                                finish();
                            }
                        }
                    });

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    paydialog.dismiss();

                    try {
                        Headers responseHeaders = response.headers();
                        final ResponseBody responseBody = response.body();
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        String responseCodeUpdate="";
                        String lannonexTxnId="",merchantIdResponse="",txnAuthId="",merchantTxnResponse="";
                       // has() guards each read, so an absent key leaves its local as the empty
                       // string.
                       if(jsonObject.has("responseCode")){
                           if((jsonObject.getString("responseCode")!=null))
                               responseCodeUpdate=jsonObject.getString("responseCode");
                       }
                       if(jsonObject.has("merchantTxnNo")){
                           if((jsonObject.getString("merchantTxnNo")!=null))
                               merchantTxnResponse=jsonObject.getString("merchantTxnNo");
                       }
                       if(jsonObject.has("merchantId")){
                           if((jsonObject.getString("merchantId")!=null))
                               merchantIdResponse=jsonObject.getString("merchantId");
                       }
                        if(jsonObject.has("txnID")){
                            if((jsonObject.getString("txnID")!=null))
                                lannonexTxnId=jsonObject.getString("txnID");
                        }
                        if(jsonObject.has("txnAuthId")){
                            if((jsonObject.getString("txnAuthId")!=null))
                                txnAuthId=jsonObject.getString("txnAuthId");
                        }

                        String respDescription="";
                        String txnStatus="";
                        // Both branches read txnStatus and the description; only the non-success
                        // branch also loads errorMessage from the SDK message table.
                        if((jsonObject.has("responseCode"))&&((responseCodeUpdate.equals("000"))||(responseCodeUpdate.equals("0000")))) {
                            if(jsonObject.has("txnStatus")){
                                if((jsonObject.getString("txnStatus")!=null))
                                    txnStatus=jsonObject.getString("txnStatus");
                            }
                            if(jsonObject.has("txnRespDescription")){
                                if((jsonObject.getString("txnRespDescription")!=null))
                                    respDescription=jsonObject.getString("txnRespDescription");
                            }
                            // When both description keys are present, respDescription overrides
                            // txnRespDescription.
                            if(jsonObject.has("respDescription")){
                                if((jsonObject.getString("respDescription")!=null))
                                    respDescription=jsonObject.getString("respDescription");
                            }
                            String paymentDateTime="";
                            SimpleDateFormat format;
                            if(jsonObject.has("paymentDateTime")){
                                if((jsonObject.getString("paymentDateTime")!=null)) {
                                    paymentDateTime = jsonObject.getString("paymentDateTime");
                                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                }
                            }
                        }
                        else{
                            String paymentDateTime="";
                            if(jsonObject.has("txnStatus")){
                                if((jsonObject.getString("txnStatus")!=null))
                                    txnStatus=jsonObject.getString("txnStatus");
                            }
                            if(jsonObject.has("txnRespDescription")){
                                if((jsonObject.getString("txnRespDescription")!=null))
                                    respDescription=jsonObject.getString("txnRespDescription");
                            }
                            if(jsonObject.has("respDescription")){
                                if((jsonObject.getString("respDescription")!=null))
                                    respDescription=jsonObject.getString("respDescription");
                            }
                            SimpleDateFormat format;
                            if(jsonObject.has("paymentDateTime")){
                                if((jsonObject.getString("paymentDateTime")!=null)) {
                                    paymentDateTime = jsonObject.getString("paymentDateTime");
                                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                }
                            }
                            // The message table is keyed by the int from Message.VERIFYERR10;
                            // errorMessage is left unchanged when the key is absent.
                            int verifyErrorMsg = com.lannonex.merchantsdk.util.Message.VERIFYERR10.getMessage();
                            messageMap = LannoNexSdk.getMessage();
                            if (messageMap.containsKey(verifyErrorMsg))
                                errorMessage = messageMap.get(verifyErrorMsg);
                        }

                        // Only txnStatus "SUC" counts as paid; a success responseCode with any
                        // other txnStatus goes to the else branch.
                        if(txnStatus.equals("SUC")) {
                            final Map<String, Object> object = new HashMap<String, Object>();
                            final Map<String, Object> object1 = Utility.toMap(jsonObject);
                            Intent intent = new Intent();
                            for (Object k : object1.keySet()) {

                                intent.putExtra(String.valueOf(k), String.valueOf(object1.get(k)));
                            }
                            // Marks the result as coming from a status check rather than from
                            // updateServer.
                            intent.putExtra("respType", "checkstatus");

                            intent.putExtra("amount", amountValue);
                            float amountValue2 = Float.parseFloat(amountValue);
                            if (appPrefs.getString("voiceOut", null) == null)
                                speech.speak("Aapne Pay Phi  dwara Rs " + amountValue2 + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                            LannoNexSdk.onPaymentResponse(RESULT_CANCELED, RESULT_OK, intent);
                            serviceHelper.disconnect();
                            // Passes the status reply's headers to Utility.updateAccessTokenokhttp
                            // along with the "AppSdk" preferences.
                            Utility.updateAccessTokenokhttp(getSharedPreferences("AppSdk", MODE_PRIVATE), responseHeaders);
                            finish();
                        }
                        else{
                            // Same rule as the network-failure path: reverse only when the
                            // terminal approved the sale.
                            if(responseCode.equals("0000")) {
                                triggerReverse(PineLabActivity.this);
                            }else {

                                Intent data = new Intent();
                                serviceHelper.disconnect();
                                LannoNexSdk.onPaymentResponse(RESULT_CANCELED, 2, data);
                                finish();
                            }
                        }

                    } catch (JSONException e) {
                        // A status reply that is not JSON is reported with code 2.
                        paydialog.dismiss();
                        e.printStackTrace();
                        Intent data = new Intent();
                        serviceHelper.disconnect();
                        LannoNexSdk.onPaymentResponse(RESULT_CANCELED, 2, data);
                        finish();

                    }


                }
            });
        } catch (Exception ex) {
            // Failures while building the status request are reported with code 3.
            paydialog.dismiss();
            Intent data = new Intent();
            serviceHelper.disconnect();
            LannoNexSdk.onPaymentResponse(RESULT_CANCELED, 3, data);
            finish();
            ex.printStackTrace();

        }
    }

    /**
     * Reports the terminal outcome through ApiService and ends the flow from its callbacks:
     * success speaks and reports RESULT_OK, error speaks and reports code 3, and doReverse starts
     * a reversal.
     */
    private void sendCardUpdate(CardApiRequest request, String messageType) {
        ApiService.getInstance().updateCardTxnResponse(request, saleSucceeded, messageType, this, new ApiService.CallBack() {
            @Override
            public void success(int resultstatus, Intent data) {

                // amountValue has two decimals, but the float is spoken as Java prints it, so
                // "12.50" is spoken as 12.5.
                float amount = Float.parseFloat(amountValue);
                if (appPrefs.getString("voiceOut", null) == null)
                    speech.speak("Aapne Pay Phi  dwara Rs " + amount + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                LannoNexSdk.onPaymentResponse(RESULT_CANCELED, RESULT_OK, data);
                finish();
            }

            @Override
            public void error(int resultstatus, Intent data) {
                if (appPrefs.getString("voiceOut", null) == null)
                    speech.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                LannoNexSdk.onPaymentResponse(RESULT_CANCELED, 3, data);
                finish();
            }

            @Override
            public void doReverse() {
                saleSucceeded = false;
                triggerReverse(PineLabActivity.this);
            }

        });
    }

    /**
     * Static entry used from the failed-sale dialog's OK handler.
     */
    public static void postCardUpdate(PineLabActivity activity, CardApiRequest request, String messageType)
    {
        activity.sendCardUpdate(request,messageType);
    }

    public static boolean isInitialized(PineLabActivity activity) {
        return activity.initialized;
    }

    @Override
    public void showWaitingDialog() {

    }

    /**
     * Called by the helper after connect. true starts the sale; false records a failure with code
     * "039" and sends it through updateServer.
     */
    @Override
    public void connected(boolean connected) {
        if (connected) {
            statusText.setText("Loading...");
            // Disabled so further taps cannot start another sale while this one runs.
            payButton.setEnabled(false);
            startSale();
        } else {
            responseMessage="Transaction failed reasonPinelabs service failed to bound";
            responseCode="039";
            updateServer();
        }
    }

    /**
     * Builds the terminal sale request from the init reply and the intent amount, and hands it to
     * the helper with type "4001". The reply arrives in sendResult.
     */
    private void sendSaleRequest() {
        HashMap<String, String> addtionalInfo = new HashMap<>();
        addtionalInfo.put("LannoNexTxnId", lannoNexTxnId);
        HeaderBean headerBeans = new HeaderBean();
        headerBeans.setApplicationId(applicationPassword);
        headerBeans.setMethodId(DO_TRANSACTION);
        // Uses additionalParam1 as the user id when merchantId is the empty string.
        headerBeans.setUserId("".equals(merchantId) ? additionalParam1:merchantId);
        headerBeans.setVersionNo("1.0");
        DoTransactionRequest doTransactionRequest = new DoTransactionRequest();
        doTransactionRequest.setBillingRefNo(merchantTxnNumber);
        // Amount in hundredths: an Amount of "12.5" gives 1250.
        doTransactionRequest.setPaymentAmount(Math.round(amount * 100));
        doTransactionRequest.setTransactionType((long) SALE_TRANSACTION);
        doTransactionRequest.setSwipe(true);
        // Carries the server's transaction id so the terminal request is linked to it.
        doTransactionRequest.setAdditionalInfo(addtionalInfo);
        HeaderRequest headerRequest = new HeaderRequest();
        headerRequest.setHeaderBean(headerBeans);
        headerRequest.setTransactionRequest(doTransactionRequest);
        Log.d("requestPine", GsonUtils.fromJsonToString(headerRequest));
        serviceHelper.callPineService(headerRequest, "4001");
    }

    /**
     * Builds a reversal of the sale from the invoice number and bank code stored from the sale
     * reply, and hands it to the helper with type "4006". The result comes back to sendResult.
     */
    private void sendReverseRequest() {
        Log.d("reverse", "called");
        HeaderBean headerBeans = new HeaderBean();
        headerBeans.setApplicationId(applicationPassword);
        headerBeans.setMethodId(DO_TRANSACTION);
        headerBeans.setUserId("".equals(merchantId) ? additionalParam1:merchantId);
        headerBeans.setVersionNo("1.0");
        DoTransactionRequest doTransactionRequest = new DoTransactionRequest();
        doTransactionRequest.setBillingRefNo(merchantTxnNumber);
        doTransactionRequest.setPaymentAmount(Math.round(amount * 100));
        doTransactionRequest.setTransactionType((long) REFUND_TRANSACTION);
        // Both values come from the sale reply, so a reversal sent before any sale reply carries
        // the empty-string defaults.
        doTransactionRequest.setBankCode(acquiringBankCode);//AcquiringBankCode
        doTransactionRequest.setInvoiceNo(invoiceNumber);//InvoiceNumber
        doTransactionRequest.setSwipe(true);
        HeaderRequest headerRequest = new HeaderRequest();
        headerRequest.setHeaderBean(headerBeans);
        headerRequest.setTransactionRequest(doTransactionRequest);
        Log.d("requestPineReverse", GsonUtils.fromJsonToString(headerRequest));
        serviceHelper.callPineService(headerRequest, "4006");
    }

    /**
     * Static entry for reversals, used by updateServer, checkTransactionStatus and doReverse.
     */
    public static void triggerReverse(PineLabActivity activity)
    {
        activity.sendReverseRequest();
    }

    /**
     * Inserts element so that it ends up at the 1-based position: position 1 puts it first, so
     * "A","B" becomes "Select Device","A","B". A position of 0 or past the end plus one throws
     * IndexOutOfBoundsException.
     */
    private String[] insertDeviceOption(String[] options, String element, int position) {
        final List<String> optionList = new ArrayList<>(Arrays.asList(options));
        optionList.add(position - 1, element);
        // options is always shorter than the list here, so toArray allocates a new array and the
        // caller's array is left unchanged.
        return optionList.toArray(options);
    }
    @Override
    public void connectAgain() {
        Log.d("service", "discc");

    }

    @Override
    public void showToast(String s) {
        // Lets the helper show its messages as long toasts on this activity.
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // The text-to-speech engine is handed to Utility.shutdownAfterSpeaking before the activity
        // is torn down.
        Utility.shutdownAfterSpeaking(speech);
        super.onDestroy();
    }

    /**
     * Returns the activity last created by onCreate, or null before the first one.
     */
    public static PineLabActivity getInstance() {
        return instance;
    }

    private void onResponseCode(int code) {

    }

    /**
     * Static entry used by the spinner listener.
     */
    public static void handleDeviceSelected(PineLabActivity activity, String selectedOption) {
        activity.showPreferenceChangedDialog(selectedOption);
    }

    /**
     * Shows a fixed notice about the device preference; pressing Ok saves the chosen option.
     */
    private void showPreferenceChangedDialog(final String selectedOption) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // The saved posopt is sent as dpId by startPayment on the next payment; commit
                    // writes it synchronously.
                    prefsEditor.putString("posopt",selectedOption).commit();
                    Intent intent = getIntent();
                    String resultCode = responseCode;
                    String resultDesc = responseMessage;
                }
            }
        };

        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("Your device preference setting has been changed, please initiate transaction again").setPositiveButton("Ok", listener).show();
    }
}
