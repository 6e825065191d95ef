/*
 * Runs one payment in the GOOGLEPAY payment mode. On opening it copies the caller's arguments into
 * fields, asks the gateway for a service charge, and then sends a signed sale request once the
 * user enters a mobile number of at least 10 characters. An accepted sale (code R1000) starts a
 * 3-minute verify countdown and a 30-second status poll, plus an expiry countdown when the reply
 * carries an expiry; all of these lead to CheckStatusTransaction. The polling and timedOut flags
 * are shared by the timers and the network callbacks: while polling is true, checks run without
 * the spinner or toasts; once it is false, they show both. Each final outcome goes to
 * onPaymentResponse and the host activity is finished: 3 for a network failure, 2 for a reply that
 * does not parse as the expected JSON, 4 for a refused service-charge call, 0 for an expired
 * request, and RESULT_OK for a gateway decision.
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import logging.ErrorLogger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lannonex.merchantsdk.util.Message;


import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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

/**
 * Payment state lives in package-visible fields. bindArguments fills them from the arguments, and
 * the gateway replies fill the rest. The views are looked up in onCreateView, and that must happen
 * before any request method runs, because the callbacks write to those views.
 */
public class GooglePayFragment extends Fragment {
    /**
     * Static, so every instance sees the value written by the most recent bindArguments call that
     * had a "name" argument. It stays "--" until then.
     */
    static String merchantName = "--";
    TextView amountText, aadhaarAmountText, serviceChargeText, totalAmountText, referenceText, messageText, dateText;
    TextView versionText;
    /**
     * These default to empty strings so the "null or empty" tests treat a missing argument the
     * same as an empty one. amount has no default and stays null unless the "Amount" argument is
     * present.
     */
    String merchantId = "", secureToken = "", merchantTxnNo = "", amount, invoiceNo = "", customerEmail = "", currencyCode = "", deviceId = "";
    /**
     * addlParam1, addlParam2 and version start as null. The request builders test addlParam1 and
     * addlParam2 for null before sending them.
     */
    String addlParam1, addlParam2, reserved = "", reserved2 = "", version, altMobileNo = "", requestFrom = "", invoiceList = "";
    String reserved3 = "", serviceCharge = "", addlParam2Prefix = "", customerId = "", accountNo = "", accountIfsc = "";
    String customerMobileNo = "";
    /**
     * Expiry in whole minutes, as text. It is set from the accepted-sale reply or through
     * setExpiry, and startExpiryCountdown parses it as an int.
     */
    private String expiry = "";
    EditText mobileInput;
    Button proceedButton, checkStatusButton;
    TableRow serviceRow, totalAmountRow;
    JSONObject respBody;
    String statusMessage = "";
    Map<Integer, String> messageMap;
    SharedPreferences prefs;
    Context appContext;
    /**
     * True while background status checks run. It turns false when the verify countdown ends or
     * the flow closes. While it is true, check results show no spinner or toast, and a failed
     * check request is ignored.
     */
    boolean polling = true;
    /**
     * Set only when the expiry countdown ends, so that a later REQ status opens the expired dialog
     * instead of a toast.
     */
    boolean timedOut = false;
    /**
     * Static, so a single spinner is shared by all instances. Each onCreateView replaces it, and
     * the newest fragment's dialog is the one shown and dismissed.
     */
    public static ProgressDialog paydialog;
    /**
     * Created by startStatusPolling. onDestroy removes its pending callbacks.
     */
    Handler handler;
    CountDownTimer expiryTimer, verifyTimer;
    TextToSpeech textToSpeech;
    View rootView;
    private String firstParam;
    private String secondParam;

    private OnFragmentInteractionListener listener;

    /**
     * The countdown length is the expiry in minutes plus 30 seconds of grace. Example: expiry "5"
     * gives 5*60*1000 + 30*1000 = 330000 ms. A null or empty expiry leaves 0 ms, so the timer
     * finishes almost at once, marks the request timed out and runs a check.
     */
    private void startExpiryCountdown() {
        int expiryMillis = 0;
        if (expiry != null && !expiry.equals("")) {
            expiryMillis = Integer.parseInt(expiry) * 60 * 1000 + 30 * 1000;
        }

        // A one-second tick interval with an empty onTick; only the finish matters here.
        expiryTimer = new CountDownTimer(expiryMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {/* no-op */}

            @Override
            public void onFinish() {
                // This must be set before the check is sent, because the check's REQ branch reads
                // timedOut to choose the expired dialog over a toast.
                timedOut = true;
                CheckStatusTransaction();
            }
        }.start();

        // Binds the verify button to a manual check. startVerifyCountdown sets the same listener,
        // so the call order of the two methods does not change the button's action.
        checkStatusButton.setOnClickListener(view -> CheckStatusTransaction());
    }

    /**
     * The first check runs 30 seconds after the start and then every 30 seconds. The runnable
     * reposts itself only while polling is true, so once polling is false the pending run fires
     * one last time, does nothing and stops.
     */
    private void startStatusPolling() {
        // A Handler built without arguments uses the looper of the calling thread. submitPayment
        // calls this method from a runnable posted to the main looper, so the checks start on the
        // main thread.
        handler = new Handler();
        Runnable statusRunnable = new Runnable() {
            @Override
            public void run() {
                if (polling) {
                    CheckStatusTransaction();
                    handler.postDelayed(this, 30000);
                }
            }
        };
        handler.postDelayed(statusRunnable, 30000);
    }

    /**
     * A fixed 180-second wait, whatever the expiry. During it the verify button is visible,
     * disabled and grey, and counts down. When it ends, the button is enabled, background polling
     * stops, and the screen tells the user to make the payment or verify it.
     */
    private void startVerifyCountdown() {
        int expiryMillis = 180 * 1000;
        if (expiry != null) {
            expiry.equals("");
        }
        verifyTimer = new CountDownTimer(expiryMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                checkStatusButton.setVisibility(View.VISIBLE);
                checkStatusButton.setEnabled(false);
                checkStatusButton.setBackgroundColor(Color.GRAY);
                // Integer division drops the remainder: 125400 ms left shows "Wait 125 sec".
                checkStatusButton.setText("Wait " + (millisUntilFinished / 1000) + " sec");
            }

            @Override
            public void onFinish() {
                checkStatusButton.setBackgroundResource(R.color.buttoncolor);
                checkStatusButton.setEnabled(true);
                checkStatusButton.setText("Verify Payment");
                // With polling off, the status loop stops reposting. Every later check shows the
                // spinner and toasts, and a failed check request now closes the screen with code
                // 3.
                polling = false;
                messageText.setText("Consumer must have recieved notification on GooglePay App Please request consumer to make payment.\n In case you have done payment click verify button below.");
            }
        }.start();

        checkStatusButton.setOnClickListener(view -> CheckStatusTransaction());
    }

    /**
     * Reached only from a check that finds status REQ after the expiry countdown has ended. Only
     * the positive button is handled: Ok reports code 0 with an empty intent and finishes the
     * activity. Dismissing the dialog any other way reports nothing and leaves the screen open.
     */
    private void showExpiredDialog() {
        statusMessage = "The payment request has been expired please initiate transaction.";
        AlertDialog.OnClickListener dialogListener = new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == AlertDialog.BUTTON_POSITIVE) {
                    // Result code 0 with no extras is how the caller learns that the request
                    // expired.
                    LannoNexSdk.onPaymentResponse(0, 0, new Intent());
                    getActivity().finish();
                    polling = false;
                }
            }
        };

        new AlertDialog.Builder(getContext())
                .setMessage(statusMessage)
                .setPositiveButton("Ok", dialogListener)
                .show();
    }

    /**
     * Asks the getSerCharges endpoint, right after the arguments are bound, for a service charge
     * on this amount. The sorted field map is hashed, and the same fields are sent as form parts
     * together with the hash. A 200 reply with a non-zero charge updates the totals on screen. Any
     * other code ends the flow with 4, a non-JSON reply ends it with 2, and a network failure ends
     * it with 3.
     */
    private void initiateTransaction() {
        OkHttpClient client = new OkHttpClient();
        // A TreeMap keeps the keys sorted, so walking its entries follows key-name order whatever
        // order the put calls use.
        TreeMap<String, String> initTxnMap = new TreeMap<>();

        initTxnMap.put("merchantID", merchantId);
        initTxnMap.put("amount", amount);
        initTxnMap.put("currencyCode", currencyCode);
        initTxnMap.put("merchantTxnNo", merchantTxnNo);
        initTxnMap.put("paymentMode", "GOOGLEPAY");
        initTxnMap.put("paymentOptionCodes", "");
        initTxnMap.put("secureTokenHash", "Y");

        // This test must stay in step with the form part added under the same preference below, so
        // the hashed fields and the sent fields agree.
        if (prefs.getBoolean("useAggregatorMID", false))
            initTxnMap.put("addlParam1", addlParam1);

        if (invoiceList != null && !invoiceList.equals(""))
            initTxnMap.put("invoiceList", invoiceList);

        // When merchantId is null or the prefEquals test on the stored "mid" fails, the stored mid
        // is hashed as aggregatorID. The form part below makes the same choice with a direct
        // equals.
        if (merchantId == null || !ErrorLogger.prefEquals(prefs, "mid", null, merchantId))
            initTxnMap.put("aggregatorID", prefs.getString("mid", null));

        String secureHash = Utility.prepareSecureHash(secureToken, initTxnMap);

        try {
            getActivity().getApplicationContext();
            MultipartBody.Builder multipartBuilderInittxn = new MultipartBody.Builder();
            multipartBuilderInittxn.addFormDataPart("merchantID", merchantId);
            multipartBuilderInittxn.addFormDataPart("amount", amount);
            multipartBuilderInittxn.addFormDataPart("merchantTxnNo", merchantTxnNo);
            multipartBuilderInittxn.addFormDataPart("paymentMode", "GOOGLEPAY");
            multipartBuilderInittxn.addFormDataPart("paymentOptionCodes", "");
            multipartBuilderInittxn.addFormDataPart("secureTokenHash", "Y");
            multipartBuilderInittxn.addFormDataPart("currencyCode", currencyCode);
            multipartBuilderInittxn.addFormDataPart("secureHash", secureHash);

            // This mirrors the map entry above; it is sent only when the useAggregatorMID
            // preference is true.
            if (prefs.getBoolean("useAggregatorMID", false))
                multipartBuilderInittxn.addFormDataPart("addlParam1", addlParam1);

            // If no "mid" is stored, the toString call throws. The outer catch then reports code 2
            // and closes the screen before any request is sent.
            if (merchantId == null || !merchantId.equals(prefs.getString("mid", null).toString()))
                multipartBuilderInittxn.addFormDataPart("aggregatorID", prefs.getString("mid", null));

            if (invoiceList != null && !invoiceList.equals(""))
                multipartBuilderInittxn.addFormDataPart("invoiceList", invoiceList);

            MultipartBody requestBodyInitTxn = multipartBuilderInittxn.setType(MultipartBody.FORM).build();

            Headers.Builder headersBuilder = new Headers.Builder();

            // Only callers that pass requestFrom "collectionApp" send the stored token and user id
            // headers. OkHttp's add rejects a null value, so a missing stored token ends in the
            // outer catch.
            if (requestFrom != null && requestFrom.equals("collectionApp")) {
                headersBuilder
                        .add("token", prefs.getString("jwtTokenNew", null))
                        .add("userID", prefs.getString("sdkuserId", null))
                        .add("merchantID", merchantId)
                        .add("versionID", "2.0");
            }
            // This must match the version shown by onCreateView and the SdkVersion header sent by
            // the other two requests.
            headersBuilder.add("SdkVersion", "1.11");

            Headers headers = headersBuilder.build();

            Request request = new Request.Builder()
                    .url(APISettings.getApiSettings().getGetSerCharges())
                    .headers(headers)
                    .post(requestBodyInitTxn)
                    .build();

            // The spinner is shown only while the activity exists. The main-thread runnable below
            // dismisses it before reading the reply.
            if (getActivity() != null) paydialog.show();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Called on an OkHttp worker thread, before the user has submitted anything.
                    // The flow ends with code 3.
                    LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                    if (getActivity() != null) {
                        getActivity().finish();
                        polling = false;
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // OkHttp calls back on a worker thread, so the body is read here and all view
                    // updates are posted to the main looper.
                    final String responseBodyString = Utility.readBody(response);
                    Handler mainHandler = new Handler(getContext().getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissing first means every path below, including the early return,
                            // clears the spinner.
                            if (getActivity() != null) paydialog.dismiss();
                            // A body that could not be read was printed by readBody
                            if (responseBodyString == null) return;
                            try {
                                // A malformed body ends up in the JSONException branch.
                                JSONObject jsonObject = new JSONObject(responseBodyString);
                                // The reply must carry respHeader.responseCode as a number. A
                                // missing key throws JSONException and ends the flow with code 2.
                                int respCode = jsonObject.getJSONObject("respHeader").getInt("responseCode");

                                if (respCode == 200) {
                                    respBody = jsonObject.getJSONObject("respBody");
                                    // The totals change only when serviceCharge is present and not
                                    // zero. A "0.00" charge leaves the amount display from
                                    // bindArguments as it is.
                                    if (respBody.has("serviceCharge") && Float.parseFloat(respBody.getString("serviceCharge")) != 0) {
                                        serviceCharge = respBody.getString("serviceCharge");
                                        float totalAmount = Float.parseFloat(amount) + Float.parseFloat(serviceCharge);

                                        serviceChargeText.setText(serviceCharge);
                                        DecimalFormat decf = new DecimalFormat();
                                        decf.setMinimumFractionDigits(2);
                                        decf.format(totalAmount);

                                        // Example: amount "100.00" and serviceCharge "2.50" give a
                                        // total of 102.5, shown as "102.50" in the amount field.
                                        String totalAmountStr = String.format("%.2f", totalAmount);
                                        System.out.println("amnt" + amount);
                                        System.out.println("serviceChargeAmt" + serviceCharge);
                                        System.out.println("Totoal" + totalAmount);

                                        totalAmountText.setText("Total amount to be paid\n(Including Service Charge:" + serviceCharge + ")");
                                        aadhaarAmountText.setText(totalAmountStr);
                                        // The separate service-charge row stays hidden. The total
                                        // row, whose label already includes the charge, is shown
                                        // instead.
                                        serviceRow.setVisibility(View.GONE);
                                        totalAmountRow.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Any code other than 200 ends the flow with code 4 before the
                                    // user can enter a mobile number.
                                    if (getActivity() != null) paydialog.dismiss();
                                    LannoNexSdk.onPaymentResponse(0, 4, new Intent());
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                        polling = false;
                                    }
                                }
                            } catch (JSONException e) {
                                if (getActivity() != null) paydialog.dismiss();
                                e.printStackTrace();
                                LannoNexSdk.onPaymentResponse(0, 2, new Intent());

                                if (getActivity() != null) {
                                    getActivity().finish();
                                    polling = false;
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Reached when building the request fails, for example on a null header value or a
            // missing stored mid. The flow ends with code 2.
            e.printStackTrace();
            LannoNexSdk.onPaymentResponse(0, 2, new Intent());
            if (getActivity() != null) {
                getActivity().finish();
                polling = false;
            }
        }
    }

    /**
     * Sends the server-to-server sale with the entered mobile number to the form action URL. An
     * R1000 reply keeps the screen open and starts the waiting timers. Any other code is treated
     * as the final result, and every top-level reply field is copied into the RESULT_OK intent.
     * The hash comes from this class's prepareSecureHash, which skips empty values.
     */
    private void submitPayment() {

        OkHttpClient client = new OkHttpClient();
        // A local prefs that hides the field. It reads the same "AppSdk" file, so the values are
        // the same.
        SharedPreferences prefs = getActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);

        TreeMap<String, String> statusParams = new TreeMap<>();

        statusParams.put("merchantID", merchantId);
        statusParams.put("merchantTxnNo", merchantTxnNo);
        statusParams.put("amount", amount);
        statusParams.put("currencyCode", currencyCode);
        statusParams.put("payType", "1");
        statusParams.put("transactionType", "SALE");
        // Taken once and reused for both the hash and the form part, so the two always carry the
        // same 14-digit local timestamp.
        String txnDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        statusParams.put("txnDate", txnDate);
        statusParams.put("customerEmailID", customerEmail);
        statusParams.put("paymentMode", "googlepay");
        statusParams.put("secureTokenHash", "Y");
        if (merchantId == null || !ErrorLogger.prefEquals(prefs, "mid", null, merchantId))
            statusParams.put("aggregatorID", prefs.getString("mid", null));

        if (addlParam1 != null && !addlParam1.equals("")) {
            statusParams.put("addlParam1", addlParam1);
        }
        if (addlParam2 != null && !addlParam2.equals("")) {
            statusParams.put("addlParam2", addlParam2);
        }
        if (serviceCharge != null || !serviceCharge.equals(""))
            statusParams.put("serviceCharge", serviceCharge);

        System.out.println("Customer mobile in capture Activity 2=" + customerMobileNo);
        if (customerMobileNo != null && !customerMobileNo.equals(""))
            statusParams.put("customerMobileNo", customerMobileNo);
        // invoiceList wins over invoiceNo, so at most one of the two is hashed and sent. The form
        // parts below repeat the same choice.
        if (invoiceList != null && !invoiceList.equals("")) {
            statusParams.put("invoiceList", invoiceList);
        } else if (invoiceNo != null && !invoiceNo.equals("")) {
            statusParams.put("invoiceNo", invoiceNo);
        }
        if (customerId != null && !customerId.equals("")) {
            statusParams.put("customerID", customerId);
        }
        if (accountNo != null && !accountNo.equals("")) {
            statusParams.put("accountNo", accountNo);
        }
        if (accountIfsc != null && !accountIfsc.equals("")) {
            statusParams.put("accountIFSC", accountIfsc);
        }
        // This class's own method: empty or null values add nothing to the hash input, and the
        // joined input is also saved to prefs.
        String secureHash = prepareSecureHash(secureToken, statusParams);
        try {
            getActivity().getApplicationContext();
            MultipartBody.Builder multipartBuilderStatus = new MultipartBody.Builder();

            multipartBuilderStatus.addFormDataPart("merchantID", merchantId);
            multipartBuilderStatus.addFormDataPart("merchantTxnNo", merchantTxnNo);
            multipartBuilderStatus.addFormDataPart("amount", amount);
            multipartBuilderStatus.addFormDataPart("currencyCode", currencyCode);
            multipartBuilderStatus.addFormDataPart("payType", "1");
            multipartBuilderStatus.addFormDataPart("transactionType", "SALE");
            multipartBuilderStatus.addFormDataPart("txnDate", txnDate);
            multipartBuilderStatus.addFormDataPart("customerEmailID", customerEmail);
            multipartBuilderStatus.addFormDataPart("paymentMode", "googlepay");
            multipartBuilderStatus.addFormDataPart("secureTokenHash", "Y");

            multipartBuilderStatus.addFormDataPart("secureHash", secureHash);

            if (merchantId == null || !merchantId.equals(prefs.getString("mid", null).toString()))
                multipartBuilderStatus.addFormDataPart("aggregatorID", prefs.getString("mid", null));
            if (addlParam1 != null && !addlParam1.equals(""))
                multipartBuilderStatus.addFormDataPart("addlParam1", addlParam1);
            if (addlParam2 != null && !addlParam2.equals(""))
                multipartBuilderStatus.addFormDataPart("addlParam2", addlParam2);
            if (customerMobileNo != null && !customerMobileNo.equals(""))
                multipartBuilderStatus.addFormDataPart("customerMobileNo", customerMobileNo);
            if (serviceCharge != null && !serviceCharge.equals(""))
                multipartBuilderStatus.addFormDataPart("serviceCharge", serviceCharge);
            if (invoiceList != null && !invoiceList.equals("")) {
                multipartBuilderStatus.addFormDataPart("invoiceList", invoiceList);
            } else if (invoiceNo != null && !invoiceNo.equals("")) {
                multipartBuilderStatus.addFormDataPart("invoiceNo", invoiceNo);
            }
            if (customerId != null && !customerId.equals("")) {
                multipartBuilderStatus.addFormDataPart("customerID", customerId);
            }
            if (accountNo != null && !accountNo.equals("")) {
                multipartBuilderStatus.addFormDataPart("accountNo", accountNo);
            }
            if (accountIfsc != null && !accountIfsc.equals("")) {
                multipartBuilderStatus.addFormDataPart("accountIFSC", accountIfsc);
            }
            MultipartBody requestBodyStatus = multipartBuilderStatus.setType(MultipartBody.FORM).build();

            Headers.Builder headersBuilder = new Headers.Builder();
            if (requestFrom != null && requestFrom.equals("collectionApp")) {
                headersBuilder
                        .add("token", prefs.getString("jwtTokenNew", null))
                        .add("userID", prefs.getString("sdkuserId", null))
                        .add("merchantID", merchantId)
                        .add("versionID", "2.0");
            }
            headersBuilder.add("SdkVersion", "1.11");
            // The stored "Location" value is sent, or "NA" when none is stored.
            headersBuilder.add("Location", prefs.getString("Location", "NA"));

            Headers headers = headersBuilder.build();

            // The callType=S2S query marks this call. The deviceID header prefixes "AND:" to the
            // bound id, so an id of "abc" is sent as "AND:abc" and an empty id as "AND:".
            Request request = new Request.Builder()
                    .url(APISettings.getApiSettings().getFormActionUrl() + "?callType=S2S")
                    .headers(headers)
                    .addHeader("deviceID",  "AND:" + deviceId)
                    .post(requestBodyStatus)
                    .build();

            // Shown without an attachment check, unlike in initiateTransaction.
            paydialog.show();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    paydialog.dismiss();
                    Handler mainHandler = new Handler(getContext().getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                            getActivity().finish();
                            // The failure report runs on the main looper and ends the flow with
                            // code 3.
                            polling = false;
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The body is read here, off the main thread
                    final String responseBodyString = Utility.readBody(response);
                    Handler mainHandler = new Handler(getContext().getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            paydialog.dismiss();
                            // A body that could not be read was printed by readBody
                            if (responseBodyString == null) return;
                            try {
                                // The headers are kept so that updateAccessTokenokhttp can read
                                // them on the final-result path.
                                Headers responseHeaders = response.headers();
                                JSONObject jsonObject = new JSONObject(responseBodyString);

                                String responseCode = jsonObject.getString("responseCode");
                                // Both responseCode and responseParams are read before the code is
                                // tested. A reply missing either one, even a failure reply, throws
                                // and ends with code 2.
                                JSONObject responseParams = jsonObject.getJSONObject("responseParams");
                                // R1000 means the request was accepted and the wait begins. The
                                // proceed button is hidden and the message line appears.
                                if (jsonObject.has("responseCode") && responseCode.equals("R1000")) {
                                    proceedButton.setVisibility(View.INVISIBLE);
                                    messageText.setVisibility(View.VISIBLE);

                                    // Without an expiry in responseParams, no expiry countdown
                                    // starts and timedOut stays false, so the expired dialog can
                                    // never open for this payment.
                                    if (responseParams.has("expiry") && responseParams.getString("expiry") != null) {
                                        expiry = responseParams.getString("expiry");
                                        System.out.println("Expiry=" + expiry);
                                        startExpiryCountdown();
                                    }
                                    // The verify countdown and the 30-second polling start
                                    // together. The countdown's end sets polling to false, and
                                    // that stops the loop.
                                    startVerifyCountdown();
                                    startStatusPolling();

                                } else {
                                    Log.d("response", jsonObject.toString());

                                    new HashMap<String, String>();
                                    // Each top-level reply key becomes a string extra. The
                                    // "amount" extra is then overwritten with the normalized
                                    // amount sent in the request.
                                    Map<String, Object> responseMap = Utility.toMap(jsonObject);
                                    Intent sendResultIntent = new Intent();

                                    for (Object key : responseMap.keySet()) {
                                        sendResultIntent.putExtra(String.valueOf(key), String.valueOf(responseMap.get(key)));
                                    }

                                    sendResultIntent.putExtra("amount", amount);
                                    // Float.parseFloat("100.00") gives 100.0, so the spoken text
                                    // contains "100.0".
                                    float amountINT = Float.parseFloat(amount);
                                    String amountSTR = "Aapne Pay Phi  dwara Rs " + amountINT + " ka bhugtan kiya. dhanyavaad";

                                    // Speech is played only when no "voiceOut" preference is
                                    // stored; any stored value silences it.
                                    if (prefs.getString("voiceOut", null) == null) {
                                        textToSpeech.speak(amountSTR, TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                    LannoNexSdk.onPaymentResponse(0, Activity.RESULT_OK, sendResultIntent);
                                    // The access token is updated from the reply headers after the
                                    // result is reported and before the activity closes.
                                    Utility.updateAccessTokenokhttp(getContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE), responseHeaders);
                                    getActivity().finish();
                                    polling = false;
                                }
                            } catch (JSONException e) {
                                paydialog.dismiss();
                                e.printStackTrace();
                                LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                                getActivity().finish();
                                polling = false;
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // A failure while building the request is only logged. No result is reported and the
            // screen stays open, so the user can press proceed again.
            Log.d("errory ", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Copies each optional argument into its field, and some into views. A missing key leaves the
     * default from the field declaration. Keys are matched exactly as written here, so callers
     * must use the same spellings.
     */
    private void bindArguments(View rootView) {
        Bundle args = getArguments();
        if (args != null) {
            if (args.getString("Amount") != null) {
                amountText = (TextView) rootView.findViewById(R.id.aadharamt);
                DecimalFormat decf = new DecimalFormat();
                decf.setMinimumFractionDigits(2);
                float amountINT = Float.parseFloat(args.getString("Amount"));
                decf.format(amountINT);
                amount = args.getString("Amount");
                // The amount is normalized to two decimals in Locale.US, with BigDecimal rounding
                // half up. " 100.5 " becomes "100.50" and "12.345" becomes "12.35". This
                // normalized text is what gets hashed, sent and shown.
                String amountSTR = amount = String.format(Locale.US, "%.2f", new BigDecimal(args.getString("Amount").trim()));
                amountText.setText(amountSTR);
                aadhaarAmountText.setText(amount);
            }
            if (args.getString("name") != null) {
                merchantName = args.getString("name");
            }
            if (args.getString("merchantId") != null) {
                merchantId = args.getString("merchantId");
            }
            if (args.getString("secureToken") != null) {
                secureToken = args.getString("secureToken");
            }
            if (args.getString("customerEmailID") != null) {
                customerEmail = args.getString("customerEmailID");
            }
            if (args.getString("customerMobileNo") != null) {
                // This fills the mobile field. It is overwritten by the "custmerMobileNo" argument
                // below if that is present, and the proceed button later replaces customerMobileNo
                // with whatever the field then holds.
                customerMobileNo = args.getString("customerMobileNo");
                System.out.println("cutomerMobileNo in capture activity==" + customerMobileNo);
                mobileInput.setText(customerMobileNo);
            }
            if (args.getString("merchatTxnNo") != null) {
                merchantTxnNo = args.getString("merchatTxnNo");
                referenceText.setText(merchantTxnNo);
            }
            if (args.getString("invoiceNo") != null) {
                invoiceNo = args.getString("invoiceNo");
            }
            if (args.getString("currencyCode") != null) {
                currencyCode = args.getString("currencyCode");
            }
            if (args.getString("deviceID") != null) {
                deviceId = args.getString("deviceID");
            }
            if (args.getString("addlParam1") != null) {
                addlParam1 = args.getString("addlParam1");
            }
            if (args.getString("addlParam2") != null) {
                addlParam2 = args.getString("addlParam2");

                // Keeps the part before the first "#": "A#B" gives the prefix "A".
                if (addlParam2.contains("#")) {
                    String[] addlParamVal = addlParam2.split("#");
                    addlParam2Prefix = addlParamVal[0];
                }
            }
            // Checked after "customerMobileNo", so this value is the one the mobile field shows
            // when both are given.
            if (args.getString("custmerMobileNo") != null) {
                altMobileNo = args.getString("custmerMobileNo");
                mobileInput.setText(altMobileNo);
            }
            if (args.getString("requestFrom") != null) {
                requestFrom = args.getString("requestFrom");
            }
            if (args.getString("invoiceList") != null) {
                invoiceList = args.getString("invoiceList");
            }
            if (args.getString("customerID") != null) {
                customerId = args.getString("customerID");
            }
            if (args.getString("accountNo") != null) {
                accountNo = args.getString("accountNo");
            }
            if (args.getString("accountIFSC") != null) {
                accountIfsc = args.getString("accountIFSC");
            }
        }
    }

    /**
     * Only "param1" and "param2" are stored, and onCreate reads them back. bindArguments reads
     * neither key, so a fragment built only through this factory keeps every payment field at its
     * default.
     */
    public static GooglePayFragment newInstance(String param1, String param2) {
        GooglePayFragment fragment = new GooglePayFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters here: prefs, the views and the spinner must exist before bindArguments
        // writes to the views and before initiateTransaction reads prefs and shows the spinner.
        rootView = inflater.inflate(R.layout.fragment_google_pay, container, false);
        prefs = getActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);

        // Initialization finishes asynchronously. The language is set only when it does not report
        // ERROR.
        textToSpeech = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // TO CHECK WHETHER TEXT TO SPEECH CONVERSION IS PROPERLY INITIALISED OR NOT.
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.forLanguageTag("hin"));
                }
            }
        });

        version = "1.11";
        versionText = (TextView) rootView.findViewById(R.id.versionS);
        versionText.setText("v" + version);
        referenceText = (TextView) rootView.findViewById(R.id.mReference);
        dateText = (TextView) rootView.findViewById(R.id.txnDate);

        // The screen shows when the view was created. The txnDate sent by submitPayment is taken
        // later, at the moment of submit.
        String currentDateStamp = new SimpleDateFormat("yy/MM/dd HH:mm").format(new Date());

        dateText.setText(currentDateStamp);
        proceedButton = (Button) rootView.findViewById(R.id.buttonProceed);

        serviceChargeText = (TextView) rootView.findViewById(R.id.servicechargeamt);
        totalAmountText = (TextView) rootView.findViewById(R.id.totalAmount);
        aadhaarAmountText = (TextView) rootView.findViewById(R.id.aadhaartotalamt);
        serviceRow = (TableRow) rootView.findViewById(R.id.serviceRowId);
        totalAmountRow = (TableRow) rootView.findViewById(R.id.totamountrowId);
        mobileInput = (EditText) rootView.findViewById(R.id.mobileNumberId);


        messageText = (TextView) rootView.findViewById(R.id.txtmsg);
        messageText.setVisibility(View.INVISIBLE);
        checkStatusButton = (Button) rootView.findViewById(R.id.checkStatusUpiQr);
        checkStatusButton.setVisibility(View.INVISIBLE);

        // Back can cancel the spinner, but a touch outside it cannot.
        paydialog = new ProgressDialog(getActivity());
        paydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        paydialog.setMessage("Please wait..");
        paydialog.setIndeterminate(true);
        paydialog.setCancelable(true);
        paydialog.setCanceledOnTouchOutside(false);
        serviceRow.setVisibility(View.GONE);
        // Reset on each view creation so that an expiry from an earlier screen does not carry
        // over.
        timedOut = false;
        appContext = getActivity().getApplicationContext();

        bindArguments(rootView);
        initiateTransaction();

        // The only check is a length of at least 10 characters. The content is not checked for
        // digits.
        proceedButton.setOnClickListener(view -> {
            String mobileNo = mobileInput.getText().toString();
            if (mobileNo == null || mobileNo.equals("") || mobileNo.length() < 10) {
                Toast.makeText(getContext(), "Please enter valid mobile number", Toast.LENGTH_LONG).show();
            } else {
                // The entered text replaces any mobile number supplied through the arguments, and
                // it is what submitPayment hashes and sends.
                customerMobileNo = mobileInput.getText().toString();
                submitPayment();
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The screen is gone: the timers and the polling loop stop, so no check runs on the detached
     * fragment.
     */
    @Override
    public void onDestroy() {
        if (expiryTimer != null) expiryTimer.cancel();
        if (verifyTimer != null) verifyTimer.cancel();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void onButtonPressed(Uri uri) {
    }

    /**
     * Joins the non-empty values in key order and passes the joined text and the token to
     * Utility.generateHMAC. Example: {amount "10.00", customerEmailID "", merchantID "M1"} joins
     * to "10.00M1". Needs an attached activity, because it writes the input to prefs.
     */
    public String prepareSecureHash(String secureToken, TreeMap<String, String> baseParameters) {
        String hashInput = "";

        TextUtils.isEmpty("");

        for (Map.Entry<String, String> entry : baseParameters.entrySet()) {
            // TextUtils.isEmpty is true for both null and "", so neither adds anything to the
            // input.
            if (!TextUtils.isEmpty(entry.getValue())) {
                hashInput = hashInput + entry.getValue();
            }
        }

        System.out.println("hashInput > " + hashInput);
        SharedPreferences prefs = getActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread and replaces the hashInput saved by
        // the previous call.
        prefs.edit().putString("hashInput", hashInput).commit();
        String hash = Utility.generateHMAC(hashInput, secureToken);
        return hash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These values are read only when the fragment was built with arguments, for example
        // through newInstance.
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    /**
     * Static wrappers like this one let other code in the package reach the private flow methods
     * of a given instance.
     */
    public static void submitPayment(GooglePayFragment fragment) {
        fragment.submitPayment();
    }

    public static void startExpiryCountdown(GooglePayFragment fragment) {
        fragment.startExpiryCountdown();
    }

    public static void startVerifyCountdown(GooglePayFragment fragment) {
        fragment.startVerifyCountdown();
    }

    public static void startStatusPolling(GooglePayFragment fragment) {
        fragment.startStatusPolling();
    }

    public static void showExpiredDialog(GooglePayFragment fragment) {
        fragment.showExpiredDialog();
    }

    public static void storeTransaction(GooglePayFragment fragment, String status, String msg, String merchId, String merchTxn, String rrn, String extTxn, String txn, String paydate, String bank, String addlparam1) {
        fragment.storeTransaction(status, msg, merchId, merchTxn, rrn, extTxn, txn, paydate, bank, addlparam1);
    }

    /**
     * Stores the expiry text and returns the same value. Call it before startExpiryCountdown so
     * that the countdown picks it up.
     */
    public static String setExpiry(GooglePayFragment fragment, String expiry) {
        fragment.expiry = expiry;
        return expiry;
    }

    public static String getExpiry(GooglePayFragment fragment) {
        return fragment.expiry;
    }

    /**
     * Asks getCheckPaymentStatus for this transaction. It is called by the polling loop, the
     * expiry countdown and the verify button. txnStatus decides the outcome: SUC and REJ end the
     * flow with RESULT_OK and the reply's extras, REQ keeps waiting (or opens the expired dialog
     * once the request has timed out), and ERR keeps waiting. The spinner and toasts appear only
     * when polling is false.
     */
    public void CheckStatusTransaction() {
        OkHttpClient client = new OkHttpClient();

        TreeMap<String, String> statusParams = new TreeMap<>();

        statusParams.put("amount", amount);
        statusParams.put("merchantTxnNo", merchantTxnNo);
        statusParams.put("transactionType", "STATUS");

        if (merchantId != null && ErrorLogger.prefEquals(prefs, "mid", null, merchantId))
            statusParams.put("merchantID", merchantId);
        else
            statusParams.put("merchantID", prefs.getString("mid", null));

        try {
            if (getActivity() != null) getActivity().getApplicationContext();
            MultipartBody.Builder multipartBuilderStatus = new MultipartBody.Builder();

            multipartBuilderStatus.addFormDataPart("amount", amount);
            multipartBuilderStatus.addFormDataPart("merchantTxnNo", merchantTxnNo);
            multipartBuilderStatus.addFormDataPart("transactionType", "STATUS");
            // originalTxnNo repeats merchantTxnNo, so both form parts carry the same number.
            multipartBuilderStatus.addFormDataPart("originalTxnNo", merchantTxnNo);
            if (addlParam1 != null)
                multipartBuilderStatus.addFormDataPart("addlParam1", addlParam1);

            // Exactly one merchantID part is sent: the stored mid when merchantId is null or
            // differs from it, otherwise merchantId.
            if (merchantId == null || !merchantId.equals(prefs.getString("mid", null).toString()))
                multipartBuilderStatus.addFormDataPart("merchantID", prefs.getString("mid", null));
            else
                multipartBuilderStatus.addFormDataPart("merchantID", merchantId);

            // Background polls run without the spinner; only checks made after the verify
            // countdown show it.
            if (!polling) paydialog.show();

            Headers.Builder headersBuilder = new Headers.Builder();
            headersBuilder.add("SdkVersion", "1.11");

            final Headers headers = headersBuilder.build();

            MultipartBody requestBodyStatus = multipartBuilderStatus.setType(MultipartBody.FORM).build();

            Request request = new Request.Builder()
                    .headers(headers)
                    .url(APISettings.getApiSettings().getCheckPaymentStatus())
                    .post(requestBodyStatus)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    paydialog.dismiss();
                    Handler mainHandler = new Handler(getContext().getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A background check that could not reach the gateway decides
                            // nothing; the next one runs as planned
                            if (polling) return;
                            LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                            getActivity().finish();
                            polling = false;
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The body is read here, off the main thread
                    final String responseBodyString = Utility.readBody(response);
                    // The application context is used here, so looking up the looper still works
                    // after the fragment has detached; the first line of the runnable then drops
                    // the result.
                    Handler mainHandler = new Handler(appContext.getMainLooper());
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // An earlier check has closed the screen and reported the result.
                            if (getActivity() == null) return;
                            // This mirrors the show condition above, so the spinner is dismissed
                            // only for checks that showed it.
                            if (!polling) paydialog.dismiss();
                            // A body that could not be read was printed by readBody
                            if (responseBodyString == null) return;
                            try {
                                Headers responseHeaders = response.headers();
                                JSONObject jsonObject = new JSONObject(responseBodyString);

                                // These locals hide the merchantId and merchantTxnNo fields. The
                                // values parsed from the reply go to storeTransaction, while the
                                // fields keep the values that were sent.
                                String responseCode = "", respDescription = "", merchantId = "", merchantTxnNo = "", txnId = "";
                                String txnStatus = "", paymentDateTime = "", authId = "";

                                if (jsonObject.has("responseCode") && jsonObject.getString("responseCode") != null)
                                    responseCode = jsonObject.getString("responseCode");
                                if (jsonObject.has("merchantTxnNo") && jsonObject.getString("merchantTxnNo") != null)
                                    merchantTxnNo = jsonObject.getString("merchantTxnNo");
                                if (jsonObject.has("merchantId") && jsonObject.getString("merchantId") != null)
                                    merchantId = jsonObject.getString("merchantId");

                                if (jsonObject.has("txnID") && jsonObject.getString("txnID") != null)
                                    txnId = jsonObject.getString("txnID");

                                if (jsonObject.has("txnAuthID") && jsonObject.getString("txnAuthID") != null)
                                    authId = jsonObject.getString("txnAuthID");

                                // A "000" or "0000" code reads the status fields and nothing more.
                                // Any other code reads the same fields, sets the VERIFYERR10
                                // message, and shows it when polling is off. In both cases
                                // txnStatus alone decides what follows.
                                if (jsonObject.has("responseCode") && (responseCode.equals("000") || responseCode.equals("0000"))) {
                                    if (jsonObject.has("txnStatus") && jsonObject.getString("txnStatus") != null)
                                        txnStatus = jsonObject.getString("txnStatus");
                                    if (jsonObject.has("txnRespDescription") && jsonObject.getString("txnRespDescription") != null)
                                        respDescription = jsonObject.getString("txnRespDescription");
                                    // When the reply has both descriptions, respDescription
                                    // replaces txnRespDescription.
                                    if (jsonObject.has("respDescription") && jsonObject.getString("respDescription") != null)
                                        respDescription = jsonObject.getString("respDescription");

                                    if (jsonObject.has("paymentDateTime") && jsonObject.getString("paymentDateTime") != null) {
                                        paymentDateTime = jsonObject.getString("paymentDateTime");
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    }
                                } else {
                                    if (jsonObject.has("txnStatus") && jsonObject.getString("txnStatus") != null)
                                        txnStatus = jsonObject.getString("txnStatus");
                                    if (jsonObject.has("txnRespDescription") && jsonObject.getString("txnRespDescription") != null)
                                        respDescription = jsonObject.getString("txnRespDescription");
                                    if (jsonObject.has("respDescription") && jsonObject.getString("respDescription") != null)
                                        respDescription = jsonObject.getString("respDescription");
                                    if (jsonObject.has("paymentDateTime") && jsonObject.getString("paymentDateTime") != null) {
                                        paymentDateTime = jsonObject.getString("paymentDateTime");
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    }
                                    int errorMessageCode = Message.VERIFYERR10.getMessage();
                                    messageMap = LannoNexSdk.getMessage();
                                    // If the message map lacks the code, statusMessage keeps its
                                    // earlier text.
                                    if (messageMap.containsKey(errorMessageCode))
                                        statusMessage = messageMap.get(errorMessageCode);
                                    if (!polling)
                                        Toast.makeText(getContext(), statusMessage, Toast.LENGTH_LONG).show();
                                }

                                // Arguments are passed by position. In the stored record,
                                // txnStatus fills the txnStatus key, txnId fills both txnID and
                                // paymentID, invoiceNo fills invoiceNo, and customerId fills
                                // addlParam1.
                                if (txnStatus.equals("SUC")) {
                                    storeTransaction(GooglePayFragment.this, responseCode, respDescription, merchantId, merchantTxnNo, txnStatus, txnId, authId, paymentDateTime, invoiceNo, customerId);

                                    new HashMap<String, String>();
                                    Map<String, Object> responseMap = Utility.toMap(jsonObject);
                                    Intent sendResultIntent = new Intent();
                                    for (Object key : responseMap.keySet()) {
                                        sendResultIntent.putExtra(String.valueOf(key), String.valueOf(responseMap.get(key)));
                                    }

                                    // respType "checkstatus" lets the caller tell this result
                                    // apart from a final reply of submitPayment, which lacks the
                                    // extra.
                                    sendResultIntent.putExtra("respType", "checkstatus");
                                    sendResultIntent.putExtra("amount", amount);
                                    float amountINT = Float.parseFloat(amount);
                                    String amountSTR = "Aapne Pay Phi  dwara Rs " + amountINT + " ka bhugtan kiya. dhanyavaad";
                                    if (prefs.getString("voiceOut", null) == null) {
                                        textToSpeech.speak(amountSTR, TextToSpeech.QUEUE_FLUSH, null);
                                    }

                                    // RESULT_OK is returned for a finished payment. The
                                    // caller tells success from rejection by the extras.
                                    LannoNexSdk.onPaymentResponse(0, Activity.RESULT_OK, sendResultIntent);
                                    Utility.updateAccessTokenokhttp(appContext.getSharedPreferences("AppSdk", Context.MODE_PRIVATE), responseHeaders);
                                    getActivity().finish();
                                    polling = false;

                                } else if (txnStatus.equals("REJ")) {
                                    storeTransaction(GooglePayFragment.this, responseCode, respDescription, merchantId, merchantTxnNo, txnStatus, txnId, authId, paymentDateTime, invoiceNo, customerId);

                                    new HashMap<String, String>();
                                    Map<String, Object> responseMap = Utility.toMap(jsonObject);
                                    Intent sendResultIntent = new Intent();
                                    for (Object key : responseMap.keySet()) {
                                        sendResultIntent.putExtra(String.valueOf(key), String.valueOf(responseMap.get(key)));
                                    }

                                    sendResultIntent.putExtra("respType", "checkstatus");

                                    sendResultIntent.putExtra("amount", amount);
                                    // A fixed sentence is spoken, under the same voiceOut rule as
                                    // the success path.
                                    if (prefs.getString("voiceOut", null) == null) {
                                        textToSpeech.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                                    }

                                    LannoNexSdk.onPaymentResponse(0, Activity.RESULT_OK, sendResultIntent);
                                    Utility.updateAccessTokenokhttp(appContext.getSharedPreferences("AppSdk", Context.MODE_PRIVATE), responseHeaders);
                                    getActivity().finish();
                                    polling = false;

                                } else if (txnStatus.equals("REQ")) {
                                    // REQ means still pending. A background poll before expiry
                                    // stays silent; a manual check shows the message; after expiry
                                    // the expired dialog opens instead.
                                    int errorMessageCode = Message.VERIFYERR11.getMessage();
                                    messageMap = LannoNexSdk.getMessage();
                                    if (messageMap.containsKey(errorMessageCode))
                                        statusMessage = messageMap.get(errorMessageCode);
                                    if (!polling && !timedOut)
                                        Toast.makeText(appContext, statusMessage, Toast.LENGTH_LONG).show();
                                    if (timedOut) showExpiredDialog(GooglePayFragment.this);

                                } else if (txnStatus.equals("ERR")) {
                                    // ERR leaves the screen open for another check and shows a
                                    // toast only when polling is off. Any other txnStatus,
                                    // including an empty one when the key is missing, changes
                                    // nothing.
                                    int errorMessageCode = Message.VERIFYERR12.getMessage();
                                    messageMap = LannoNexSdk.getMessage();
                                    if (messageMap.containsKey(errorMessageCode))
                                        statusMessage = messageMap.get(errorMessageCode);
                                    if (!polling)
                                        Toast.makeText(appContext, statusMessage, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                // A reply that does not parse ends the flow with code 2, even
                                // during background polling.
                                paydialog.dismiss();
                                e.printStackTrace();
                                LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                                getActivity().finish();
                                polling = false;
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // A failure while building the request is only printed. Nothing is reported, and the
            // next poll or button press tries again.
            e.printStackTrace();
        }
    }

    /**
     * Builds one record of string fields and passes it to StoreTxnForPogo. The record's keys do
     * not follow the parameter names: rrn fills txnStatus, extTxn fills both txnID and paymentID,
     * txn fills authID, bank fills invoiceNo and addlparam1 fills addlParam1.
     */
    private void storeTransaction(String status, String msg, String merchId, String merchTxn, String rrn, String extTxn, String txn, String paydate, String bank, String addlparam1) {
        HashMap<String, String> txstatus = new HashMap<String, String>();
        txstatus.put("responseCode", status);
        txstatus.put("respDescription", msg);
        txstatus.put("merchantId", merchId);
        txstatus.put("merchantTxnNo", merchTxn);
        txstatus.put("txnStatus", rrn);
        txstatus.put("txnID", extTxn);
        txstatus.put("authID", txn);
        txstatus.put("paymentDateTime", paydate);
        txstatus.put("paymentID", extTxn);
        txstatus.put("addlParam1", addlparam1);
        txstatus.put("invoiceNo", bank);
        String createdDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        txstatus.put("insertDate", createdDate);
        // The amount comes from prefs under "Qr_" plus the transaction number, for example
        // "Qr_T42", and not from the amount field. It is null when nothing was stored under that
        // key.
        String amnt = prefs.getString("Qr_" + merchTxn, null);
        txstatus.put("amount", amnt);

        PaymentsOption.getInstace().StoreTxnForPogo(txstatus);
    }

}
