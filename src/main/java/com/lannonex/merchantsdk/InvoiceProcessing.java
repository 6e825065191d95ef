/*
 * Runs a pay-by-invoice screen as an Android Fragment that talks to the payment gateway through
 * OkHttp multipart POSTs. onCreateView copies the payment details from the fragment arguments into
 * fields, binds the views and at once asks for a service charge. The invoice button then sends the
 * invoice, and only a "0000" answer starts both a three-minute lock on the verify button and a
 * status check every 30 seconds. Each request shows the shared spinner and is answered on an
 * OkHttp worker thread. Its handling is posted back to the main looper, where it first gives up if
 * the fragment has lost its activity. Final outcomes go to onPaymentResponse with a result code
 * and an Intent, and then the hosting activity is finished.
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import logging.ErrorLogger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lannonex.merchantsdk.util.Message;


import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for paying by invoice. It fetches and shows any service charge, sends the invoice, then
 * checks the payment status both on a timer and by button. It reports the final result through
 * LannoNexSdk.onPaymentResponse and closes the activity.
 */
public class InvoiceProcessing extends Fragment {
    /**
     * The view fields are bound in onCreateView from the invoice_processing layout. They are
     * touched only on the main thread, either from lifecycle code or from callbacks posted to the
     * main looper.
     */
    TextView amountView;
    TextView aadhaarAmountView;
    TextView referenceView;
    TextView dateView;
    /**
     * Static, so the last name passed in through the arguments stays for later instances in the
     * same process until another bundle carries one; it reads "--" until then.
     */
    static String customerName = "--";
    /**
     * Static and public, and replaced with a new spinner by each onCreateView, so requests from
     * the newest instance all use that one; it is shown before a request is enqueued and the
     * response handlers dismiss it.
     */
    public static ProgressDialog paydialog;
    SharedPreferences prefs;
    /**
     * Amount as a two-decimal Locale.US string (for example "250.00"), set from the "Amount"
     * argument; it is sent unchanged in every request and parsed back to a float for the total and
     * the spoken confirmation.
     */
    String amount;
    TextView serviceChargeText, totalText;
    TableRow serviceChargeRow, totalRow;
    TextView totalAmountLabel;
    Button checkStatusButton;
    private TextView pendingView = null;
    Handler handler;
    int retryCount = 0;
    int pollCount = 0;
    private AlertDialog dialog = null;
    TextView qrServiceChargeView, qrTotalView;
    String transactionNote="";
    /**
     * Raw service charge text from the gateway, set only when the reply carries one that is not
     * exactly "0".
     */
    String serviceCharge="";
    int flag = 0;
    int counter = 0;
    TextToSpeech speech;
    /**
     * These argument-backed values stay empty strings when the bundle lacks their key, and are
     * sent that way.
     */
    String merchantId = "";
    String secureToken = "";
    String merchantTxnNo = "";
    String invoiceNo = "";
    String customerEmail = "";
    String currencyCode = "";
    String deviceId = "";
    String paymentInstId="";
    String extraParam="";
    String mobileNo="";
    Button invoiceButton;
    /**
     * Body of the last accepted service-charge reply; it is read only inside that same callback.
     */
    JSONObject respBody;
    /**
     * Message texts keyed by the int codes of Message constants, fetched again from
     * LannoNexSdk.getMessage() before each lookup.
     */
    Map<Integer, String> messageMap;
    /**
     * Text of the last message looked up. When a code is missing from the map, the previous text
     * is shown again, starting from an empty string.
     */
    String statusMessage="";
    /**
     * Both stay null unless the arguments carry them. Only addlParam1 is sent, and only when it is
     * non-null, with each status check.
     */
    String addlParam2;
    String addlParam1;

    /**
     * Asks the gateway for the service charge on this amount and, if a non-zero one comes back,
     * shows it with the new total; a refused or unparsable reply ends the payment. The label is
     * reset first so it reads 0.00 until an answer arrives.
     */
    private void fetchServiceCharge() {
        totalAmountLabel.setText("Total amount to be paid\n(Including Service Charge: 0.00)");
        OkHttpClient client = new OkHttpClient();

        // Prepare data map
        TreeMap<String, String> dataMap = new TreeMap<>();
        // The TreeMap keeps its keys sorted, so the same fields always give prepareSecureHash the
        // same input whatever order they are put in.
        dataMap.put("merchantID", merchantId);
        dataMap.put("amount", amount);
        dataMap.put("merchantTxnNo", merchantTxnNo);
        dataMap.put("paymentMode", "AADHAAR");
        dataMap.put("paymentOptionCodes", "");
        dataMap.put("secureTokenHash", "Y");
        dataMap.put("currencyCode", currencyCode);

        // Whether aggregatorID joins the hashed fields depends on ErrorLogger.prefEquals over the
        // stored "mid". The form below decides the same field by comparing merchantId with that
        // stored value directly.
        if (!(ErrorLogger.prefEquals(prefs, "mid", null, merchantId))) {
            dataMap.put("aggregatorID", prefs.getString("mid", null));
        }

        // secureHash is derived from secureToken and the map. The form repeats the same fields
        // plus this hash, and secureToken itself is not sent.
        String finalSecureToken = Utility.prepareSecureHash(secureToken, dataMap);

        try {
            // Captured here so the callbacks, which run on an OkHttp worker thread, can reach the
            // main looper without calling getActivity there.
            Context context = getActivity().getApplicationContext();
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.addFormDataPart("merchantID", merchantId);
            multipartBuilder.addFormDataPart("amount", amount);
            multipartBuilder.addFormDataPart("merchantTxnNo", merchantTxnNo);
            multipartBuilder.addFormDataPart("paymentMode", "AADHAAR");
            multipartBuilder.addFormDataPart("paymentOptionCodes", "");
            multipartBuilder.addFormDataPart("secureTokenHash", "Y");
            multipartBuilder.addFormDataPart("currencyCode", currencyCode);
            multipartBuilder.addFormDataPart("secureHash", finalSecureToken);

            // Compared with merchantId; when the two differ, the stored value goes out as
            // aggregatorID.
            String midPrefs = prefs.getString("mid", null).toString();
            if (!(merchantId.equals(midPrefs))) {
                multipartBuilder.addFormDataPart("aggregatorID", prefs.getString("mid", null));
            }


                // Shown after the request is built but before it is sent; onResponse and
                // onFailure dismiss it on the main thread.
                paydialog.show();

            RequestBody formBody = multipartBuilder.setType(MultipartBody.FORM).build();
            Request request = new Request.Builder()
                    .url(APISettings.getApiSettings().getGetSerCharges())
                    .post(formBody)
                    .build();

            // enqueue returns at once; later, exactly one of onFailure or onResponse runs on a
            // worker thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // Ends the payment on the main thread, as the other failures here do
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The user has already left and the cancel was reported
                            if (getActivity() == null) return;
                            paydialog.dismiss();
                            // Code 3 is reported when the service-charge request could not
                            // complete, 4 when the gateway refuses it and 2 when its reply cannot
                            // be parsed.
                            LannoNexSdk.onPaymentResponse(0,3, new Intent());
                            getActivity().finish();
                        }
                    });
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    // OkHttp calls back on a worker thread, so the body is read here and view
                    // updates are posted to the main looper.
                    final String responseText = Utility.readBody(response);
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A late answer that arrives after the activity has finished is
                            // dropped.
                            if (getActivity() == null) return;
                            paydialog.dismiss();
                            // A body that could not be read was printed by readBody
                            if (responseText == null) return;
                            try {
                                final JSONObject jsonObject = new JSONObject(responseText);

                                JSONObject responseHeader = jsonObject.getJSONObject("respHeader");

                                // getJSONObject and getInt throw JSONException when respHeader or
                                // responseCode is missing or of the wrong type. That goes to the
                                // catch below, which reports code 2.
                                int responseCode = responseHeader.getInt("responseCode");

                                // Only 200 counts as accepted. A 200 reply without a
                                // serviceCharge, or with exactly "0", leaves the screen showing
                                // the bare amount.
                                if (responseCode == 200) {
                                    respBody = jsonObject.getJSONObject("respBody");

                                    // The comparison is on the text, so "0" hides the rows but a
                                    // charge sent as "0.00" is shown as a charge.
                                    if (respBody.has("serviceCharge") && !respBody.getString("serviceCharge").equals("0")) {
                                        serviceCharge = respBody.getString("serviceCharge");
                                        // Worked example: amount "100.00" and charge "2.50" give
                                        // 102.5. Formatting with "%.2f" and parsing back keeps the
                                        // two-decimal rounding, and String.valueOf then shows
                                        // "102.5".
                                        Float totalAmount = Float.parseFloat(amount) + Float.parseFloat(serviceCharge);
                                        serviceChargeText.setText(serviceCharge);
                                        qrServiceChargeView.setText(serviceCharge);

                                        DecimalFormat df = new DecimalFormat();
                                        df.setMinimumFractionDigits(2);
                                        df.format(totalAmount);

                                        Float tAmnt = Float.parseFloat(String.format(Locale.US, "%.2f", totalAmount));
                                        System.out.println("amnt" + amount);
                                        System.out.println("serviceChargeAmt" + serviceCharge);
                                        System.out.println("Totoal" + tAmnt);

                                        // The label repeats the charge exactly as received, while
                                        // the two total fields show the rounded float.
                                        totalAmountLabel.setText("Total amount to be paid\n(Including Service Charge: " + serviceCharge + ")");
                                        qrTotalView.setText(String.valueOf(tAmnt));
                                        totalText.setText(String.valueOf(tAmnt));
                                        // The charge and total rows are made visible only here;
                                        // otherwise they keep whatever visibility the layout gives
                                        // them.
                                        serviceChargeRow.setVisibility(View.VISIBLE);
                                        totalRow.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    paydialog.dismiss();
                                    Intent intent = new Intent();
                                    LannoNexSdk.onPaymentResponse(0, 4, intent);
                                    getActivity().finish();
                                }

                            } catch (JSONException jsonException) {
                                // A reply that is not JSON, or that lacks respHeader, respBody or
                                // an int responseCode, ends the payment with code 2.
                                paydialog.dismiss();
                                jsonException.printStackTrace();
                                Intent intent = new Intent();
                                LannoNexSdk.onPaymentResponse(0, 2, intent);
                                getActivity().finish();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            LannoNexSdk.onPaymentResponse(0, 2, intent);
            getActivity().finish();
        }
    }

    // Polls the payment status every 30 seconds
    private void startStatusPolling(View view) {
        // Handler() binds to the calling thread's looper. This method runs from sendInvoice's
        // main-thread callback, so every check starts on the main thread. The handler is kept in a
        // field so onDestroy can clear it.
        handler = new Handler();
        Runnable statusTask = new Runnable() {
            @Override
            public void run() {
                // The check is only enqueued here, so the next run is scheduled 30 seconds after
                // this one starts, not after its answer arrives.
                CheckStatusTransaction(view);
                handler.postDelayed(this, 30000); // every 30 seconds
            }
        };
        // The first check runs 30 seconds after the invoice is accepted, then every 30 seconds
        // until onDestroy removes it. Finishing the activity on a SUC or REJ status leads there.
        handler.postDelayed(statusTask, 30000); // initial delay
    }

    // The screen is gone: the polling loop stops with it
    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable and message on this handler. The null check
        // is needed because handler is set only after an accepted invoice.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Counts down before enabling the Verify Payment button after sending the invoice
    private void startVerifyCountdown(View view) {
        // Disable verify button and show countdown
        new CountDownTimer(180000, 1000) { // 3 minutes = 180000 ms
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining milliseconds, so 59500 ms shows as 59;
                // ticks arrive about once a second on the main thread.
                long secondsLeft = millisUntilFinished / 1000;
                // Disabling on every tick keeps the button off for the whole three minutes.
                checkStatusButton.setEnabled(false);
                checkStatusButton.setText("Wait for " + secondsLeft);
            }

            @Override
            public void onFinish() {
                // After three minutes the button is enabled, and its listener can then run a check
                // at any time alongside the 30-second loop.
                checkStatusButton.setEnabled(true);
                checkStatusButton.setText("Verify Payment");
            }
        }.start();
        // The listener is set right away, but clicks reach it only once onFinish enables the
        // button; before the first accepted invoice this method has set no listener.
        checkStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckStatusTransaction(view); // one-off manual check
            }
        });
    }

    // Send Invoice
    private void sendInvoice(View view) {
        // Sends the invoice for the amount to the customer's email and mobile number, due today,
        // with the stored JWT token and user id as headers. A "0000" reply starts the verify
        // countdown and the polling loop; any other reply only shows its description.
        final OkHttpClient client = new OkHttpClient();
        paydialog.show();
        Date d = new Date();
        // dueDate is the device's current date in dd/MM/yyyy, using the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String curDate = sdf.format(d);
        String token = prefs.getString("jwtTokenNew", null);
        // Only whether the token exists is logged, never its value.
        Log.d("smsToken ", token == null ? "missing" : "present");
        String userId = prefs.getString("sdkuserId", null);
        String desc = "Fees";
        // The whole amount is sent as the single charge head, equal to chargeAmount.
        String chargeHead1 = amount;

        try {
            Context context = getActivity().getApplicationContext();
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.addFormDataPart("merchantId", merchantId);
            multipartBuilder.addFormDataPart("emailID", customerEmail);
            multipartBuilder.addFormDataPart("mobileNo", mobileNo);
            multipartBuilder.addFormDataPart("chargeAmount", amount);
            multipartBuilder.addFormDataPart("desc", desc);
            multipartBuilder.addFormDataPart("currencyCode", currencyCode);
            multipartBuilder.addFormDataPart("dueDate", curDate);
            multipartBuilder.addFormDataPart("secureHash", "");
            multipartBuilder.addFormDataPart("chargeHead1", chargeHead1);

            // Taken from the arguments, and empty if they had none. The status check sends the
            // same value as originalTxnNo.
            String invoiceNoValue = invoiceNo;
            multipartBuilder.addFormDataPart("invoiceNo", invoiceNoValue);
            RequestBody formBody1 = multipartBuilder.setType(MultipartBody.FORM).build();
            // OkHttp throws on a null header value, so a missing jwtTokenNew or sdkuserId lands in
            // the outer catch, which dismisses the spinner without sending.
            Request request = new Request.Builder()
                    .url(APISettings.getApiSettings().getSendInvoice())
                    .addHeader("deviceID", "AND:" + deviceId)
                    .addHeader("token", token)
                    .addHeader("userID", userId)
                    .addHeader("merchantId", merchantId)
                    .addHeader("versionID", "2.0")
                    .post(formBody1)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            // Only a toast is shown; the screen stays, and the invoice button can
                            // be pressed again.
                            Toast toast = Toast.makeText(getContext(), "Unable to connect to server", Toast.LENGTH_LONG);
                            toast.show();
                        }
                    });

                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull final Response response) {
                    // The body is read here, off the main thread
                    final String responseText = Utility.readBody(response);
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            paydialog.dismiss();
                            try {
                                // A null or non-JSON body throws here, and the catch below only
                                // logs it, leaving the screen as it was.
                                final JSONObject json = new JSONObject(responseText);
                                // respDescription is shown for every parsed reply, accepted or
                                // not. A missing key throws before responseCode is checked.
                                Toast.makeText(getActivity(), json.getString("respDescription"), Toast.LENGTH_LONG).show();
                                // responseCode is compared as text, so only exactly "0000" counts.
                                if (json.getString("responseCode").equals("0000")) {
                                    startVerifyCountdown(view); // start countdown
                                    startStatusPolling(view); // start 30s polling loop
                                }
                            } catch (Exception e) {
                                paydialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    });
                }

            });
        } catch (Exception e) {
            paydialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Asks the gateway for the current status of the payment, sending invoiceNo as originalTxnNo;
     * the 30-second loop and the verify button both run it. A SUC or REJ status reports the
     * outcome and closes the activity, REQ and ERR only show a message, and an unparsable reply
     * ends the payment with code 2.
     */
    public void CheckStatusTransaction(View view) { //checkpaymentstatus
        final OkHttpClient client = new OkHttpClient();

        TreeMap<String, String> dataMap = new TreeMap<String, String>();
        dataMap.put("amount", amount);
        dataMap.put("merchantTxnNo", merchantTxnNo);
        dataMap.put("transactionType", "STATUS");
        dataMap.put("paymentMode", "sms");
        dataMap.put("MerchantID", merchantId);

        try {
            Context context = getActivity().getApplicationContext();
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.addFormDataPart("amount", amount);
            multipartBuilder.addFormDataPart("merchantTxnNo", merchantTxnNo);
            multipartBuilder.addFormDataPart("transactionType", "STATUS");
            multipartBuilder.addFormDataPart("originalTxnNo",invoiceNo);
            multipartBuilder.addFormDataPart("paymentMode", "sms");
            // addlParam1 goes out only when the arguments supplied it.
            if(addlParam1 != null){
                multipartBuilder.addFormDataPart("addlParam1", addlParam1);
            }

            multipartBuilder.addFormDataPart("merchantID", merchantId);
            // Built as a Headers object and applied with headers(), which replaces any headers
            // already on the request builder.
            Headers.Builder SdkVersion = new Headers.Builder();
            SdkVersion.add("SdkVersion", "1.11");
            Headers reqHeaders = SdkVersion.build();

            // Shown for each check, the automatic ones every 30 seconds included.
            paydialog.show();

            RequestBody formBody1 = multipartBuilder.setType(MultipartBody.FORM).build();

             Request request = new Request.Builder()
                    .headers(reqHeaders)
                     .url(APISettings.getApiSettings().getCheckPaymentStatus())
                    .post(formBody1)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // A check that could not reach the gateway decides nothing: as on a pending
                    // answer, the spinner goes and the payment waits for the next check
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            paydialog.dismiss();
                        }
                    });
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull final Response response) {
                    // The body is read here, off the main thread
                    final String responseText = Utility.readBody(response);
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // An earlier check has closed the screen and reported the result
                            if (getActivity() == null) return;
                            paydialog.dismiss();
                            // A body that could not be read was printed by readBody
                            if (responseText == null) return;
                            try {
                                // The headers are kept so that a final status can pass them, with
                                // the AppSdk preferences, to updateAccessTokenokhttp.
                                final Headers respHeaders = response.headers();
                                final JSONObject json = new JSONObject(responseText);

                                String txnStatus = "";
                                String merchantTxnNo1 = "";
                                String responseCode = "";
                                String respDesc = "";
                                String status="";
                                String pdtTime = "";
                                String authID = "";
                                String txnID = "";

                                // has() guards each getString, which would otherwise throw
                                // JSONException on an absent key and end the payment through the
                                // catch below.
                                if ((json.has("responseCode") && json.getString("responseCode") != null)) {
                                    responseCode = json.getString("responseCode");
                                }
                                if ((json.has("merchantTxnNo") && json.getString("merchantTxnNo") != null)) {
                                    merchantTxnNo1 = json.getString("merchantTxnNo");
                                }
                                if ((json.has("merchantId") && json.getString("merchantId") != null)) {
                                    String merchantID = json.getString("merchantId");
                                }
                                if ((json.has("txnID") && json.getString("txnID") != null)) {
                                    txnID = json.getString("txnID");
                                }
                                if ((json.has("txnAuthId") && json.getString("txnAuthId") != null)) {
                                    authID = json.getString("txnAuthId");
                                }

                                // Either "000" or "0000" counts as a successful query; any other
                                // code shows the VERIFYERR10 text. txnStatus is read in both
                                // branches, so the checks below act on it either way.
                                if (json.has("responseCode") && (responseCode.equals("000") || responseCode.equals("0000"))) {
                                    if ((json.has("txnStatus") && json.getString("txnStatus") != null)) {
                                        txnStatus = json.getString("txnStatus");
                                    }
                                    if ((json.has("txnRespDescription") && json.getString("txnRespDescription") != null)) {
                                        String txnRespDescription = json.getString("txnRespDescription");
                                    }
                                    if ((json.has("respDescription") && json.getString("respDescription") != null)) {
                                       respDesc = json.getString("respDescription");
                                    }
                                    if ((json.has("paymentDateTime") && json.getString("paymentDateTime") != null)) {
                                         pdtTime = json.getString("paymentDateTime");
                                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    }
                                } else {
                                    if ((json.has("txnStatus") && json.getString("txnStatus") != null)) {
                                        txnStatus = json.getString("txnStatus");
                                    }
                                    if ((json.has("txnRespDescription") && json.getString("txnRespDescription") != null)) {
                                        String txnRespDescription = json.getString("txnRespDescription");
                                    }
                                    if ((json.has("respDescription") && json.getString("respDescription") != null)) {
                                        status = json.getString("respDescription");
                                    }
                                    if ((json.has("paymentDateTime") && json.getString("paymentDateTime") != null)) {
                                        pdtTime = json.getString("paymentDateTime");
                                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    }
                                    // Message constants supply int keys into the SDK's message
                                    // map.
                                    int messageCode = Message.VERIFYERR10.getMessage();
                                    messageMap = LannoNexSdk.getMessage();
                                    if (messageMap.containsKey(messageCode)) {
                                        statusMessage = messageMap.get(messageCode);
                                    }
                                    // Shown even when the map has no entry for the code, in which
                                    // case the previous statusMessage text appears.
                                    Toast.makeText(getContext(), statusMessage, Toast.LENGTH_LONG).show();
                                }

                                // Worked trace: a reply with responseCode "0000" and txnStatus
                                // "SUC" copies every top-level field into the Intent, reports
                                // RESULT_OK and finishes. The same reply with "REQ" only shows the
                                // VERIFYERR11 text and leaves the loop running, and an empty or
                                // unknown status does nothing below.
                                if (txnStatus.equals("SUC")) {
                                    HashMap<String, String> data = new HashMap<>();
                                    // Each key and value from Utility.toMap becomes a String extra
                                    // through String.valueOf, whatever its type.
                                    Map<String, Object> attrMap = Utility.toMap(json);
                                    Iterator attrKeyIter = attrMap.keySet().iterator();
                                    Intent intent = new Intent();
                                    while (attrKeyIter.hasNext()) {
                                        Object key = attrKeyIter.next();
                                        intent.putExtra(String.valueOf(key), String.valueOf(attrMap.get(key)));
                                    }
                                    // respType and amount are put after the copied fields, so they
                                    // replace any reply field of the same name.
                                    intent.putExtra("respType", "checkstatus");
                                    intent.putExtra("amount", amount);
                                    // Parsed to a Float only for the speech, so "250.00" is spoken
                                    // as 250.0.
                                    Float amtDIsplay = Float.parseFloat(amount);
                                    String voiceOut = prefs.getString("voiceOut", null);
                                    // Spoken only when no voiceOut preference is stored; any
                                    // stored value, whatever it is, silences it.
                                    if (voiceOut == null)
                                        speech.speak("Aapne Pay Phi  dwara Rs " + amtDIsplay + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                                    // RESULT_OK is used for both SUC and REJ; callers tell
                                    // them apart by the txnStatus extra.
                                    LannoNexSdk.onPaymentResponse(0, Activity.RESULT_OK, intent);
                                    // Runs after the result has been reported, using the headers
                                    // of this status reply.
                                    Utility.updateAccessTokenokhttp(getContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE), respHeaders);
                                    // Finishing leads to onDestroy, which stops the polling loop;
                                    // a check still in flight then finds no activity and returns.
                                    InvoiceProcessing.this.getActivity().finish();
                                }

                                // Same steps as SUC, apart from the spoken message and no float
                                // parse of the amount.
                                if (txnStatus.equals("REJ")) {
                                    HashMap<String, String> data = new HashMap<>();
                                    Map<String, Object> attrMap = Utility.toMap(json);
                                    Iterator attrKeyIter = attrMap.keySet().iterator();
                                    Intent intent = new Intent();
                                    while (attrKeyIter.hasNext()) {
                                        Object key = attrKeyIter.next();
                                        intent.putExtra(String.valueOf(key), String.valueOf(attrMap.get(key)));
                                    }
                                    intent.putExtra("respType", "checkstatus");
                                    intent.putExtra("amount", amount);

                                    String voiceOut = prefs.getString("voiceOut", null);
                                    if (!((voiceOut != null))) {
                                        String text = "आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें";
                                        speech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                    LannoNexSdk.onPaymentResponse(0, Activity.RESULT_OK, intent);
                                    Utility.updateAccessTokenokhttp(getContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE), respHeaders);
                                    InvoiceProcessing.this.getActivity().finish();
                                }

                                // REQ leaves the payment open: only a toast is shown, and the next
                                // poll or button press checks again.
                                if (txnStatus.equals("REQ")) {
                                    int messageCode = Message.VERIFYERR11.getMessage();
                                    messageMap = LannoNexSdk.getMessage();
                                    if (messageMap.containsKey(messageCode)) {
                                        statusMessage = messageMap.get(messageCode);
                                    }
                                    Toast.makeText(getContext(), statusMessage, Toast.LENGTH_LONG).show();
                                }

                                // ERR is handled like REQ, with the VERIFYERR12 text, and it also
                                // leaves the loop running.
                                if (txnStatus.equals("ERR")) {
                                    int messageCode = Message.VERIFYERR12.getMessage();
                                    messageMap = LannoNexSdk.getMessage();
                                    if (messageMap.containsKey(messageCode)) {
                                        statusMessage = messageMap.get(messageCode);
                                    }
                                    Toast.makeText(getContext(), statusMessage, Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException jsonException) {
                                // A body that is not JSON ends the payment with code 2, the same
                                // code fetchServiceCharge uses for an unparsable reply.
                                paydialog.dismiss();
                                jsonException.printStackTrace();
                                Intent intent = new Intent();
                                LannoNexSdk.onPaymentResponse(0, 2, intent);
                                getActivity().finish();
                            }

                        }
                    });
                }
            });
        } catch (Exception e1) {
            // Errors while building or enqueueing the check are only logged, and the 30-second
            // loop still schedules the next try.
            e1.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        paydialog = new ProgressDialog(getActivity());
        paydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        paydialog.setMessage("Please wait..");
        paydialog.setIndeterminate(true);
        // Back can cancel the spinner, but a touch outside it cannot.
        paydialog.setCancelable(true);
        paydialog.setCanceledOnTouchOutside(false);

        // These AppSdk preferences hold the mid, jwtTokenNew, sdkuserId and voiceOut values that
        // the requests and the speech read.
        prefs = getActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        View inflate = inflater.inflate(R.layout.invoice_processing, container, false);

        amountView = inflate.findViewById(R.id.amtId);
        qrServiceChargeView = inflate.findViewById(R.id.qrservicechanrgeId);
        qrTotalView = inflate.findViewById(R.id.qrtotalamtId);

        invoiceButton = inflate.findViewById(R.id.buttonInvoice);
        referenceView = inflate.findViewById(R.id.mReference);
        dateView = inflate.findViewById(R.id.txnDate);
        checkStatusButton = inflate.findViewById(R.id.checkStatus);
        totalAmountLabel = inflate.findViewById(R.id.totalAmount);
        serviceChargeText = inflate.findViewById(R.id.servicechargeamt);
        totalText = inflate.findViewById(R.id.aadhaartotalamt);
        serviceChargeRow = inflate.findViewById(R.id.serviceRowId);
        totalRow = inflate.findViewById(R.id.totamountrowId);

        Bundle bundle = getArguments();

        // Built on the application context. It is ready only after onInit runs, and speak is
        // called later, on a final status.
        speech = new TextToSpeech(getActivity().getApplicationContext(),
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // Any status other than ERROR sets the language by the "hin" tag.
                        if (status != TextToSpeech.ERROR) {
                            speech.setLanguage(Locale.forLanguageTag("hin"));
                        }
                    }
                });

        // Shows the device's current time as yy/MM/dd HH:mm, not a time from the gateway.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
        String dateTime = dateFormat.format(new Date());
        dateView.setText(dateTime);

        // With no arguments, every string field keeps its default and amount stays null.
        if (bundle != null) {
            if (bundle.getString("Amount") != null) {
                aadhaarAmountView = inflate.findViewById(R.id.aadharamt);
                // Parsed as a float and written with two decimals in Locale.US, so "100" becomes
                // "100.00" and "99.999" rounds to "100.00". A value that is not a number throws
                // NumberFormatException out of onCreateView.
                double Amount = Float.parseFloat(bundle.getString("Amount"));
                DecimalFormat df = new DecimalFormat();
                df.setMinimumFractionDigits(2);
                df.format(Amount);
                amount = String.format(Locale.US, "%.2f", Amount);
                amountView.setText(amount);
                qrTotalView.setText(amount);
            }
            if (bundle.getString("name") != null) {
                customerName = bundle.getString("name");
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
            // The argument key is "merchatTxnNo". Its value becomes both the transaction number
            // sent in every request and the reference shown on screen.
            if (bundle.getString("merchatTxnNo") != null) {
                merchantTxnNo = bundle.getString("merchatTxnNo");
                referenceView.setText(bundle.getString("merchatTxnNo"));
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
            }
            if (bundle.getString("mobileNo") != null) {
                mobileNo = bundle.getString("mobileNo");
            }
            if (bundle.getString("paymentInstID") != null) {
                String pId = bundle.getString("paymentInstID");
                // Inserts a dash after every complete group of four characters, so
                // "1234567890123456" becomes "1234-5678-9012-3456-" and "123456" becomes
                // "1234-56".
                paymentInstId = pId.replaceAll("....","$0-");
            }
        }


        // Sent on every view creation, so recreating the view asks for the charge again.
        fetchServiceCharge();
        // Set onclick event for invoice button
        invoiceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The clicked button is passed on as the view for the countdown and polling, which
                // only hand it along to CheckStatusTransaction.
                sendInvoice(v);
            }
        });

        return inflate;
    }

}
