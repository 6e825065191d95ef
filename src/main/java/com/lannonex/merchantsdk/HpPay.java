/*
 * Runs a single payment screen. onCreate binds the views, copies the launching Intent's extras
 * into fields and posts a service-charge query, whose reply may raise the shown total. The user
 * then takes one of two paths. On the mobile path, the number is submitted and a sale request is
 * posted; a reply code of R1000 switches to four OTP boxes whose digits go to a verification
 * endpoint. On the pay-code path, a sale request is posted carrying that code. Each request hashes
 * a key-sorted TreeMap of its parameters, repeats the values as multipart form fields, enqueues
 * the call on OkHttp and handles the reply on the UI thread. Final outcomes go to
 * LannoNexSdk.onPaymentResponse with RESULT_OK, 2, 3 or 4 before finish(); later requests read
 * fields that earlier ones set, such as txnId, merchantId and serviceCharge.
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
 * Activity for a single payment. On start it fetches the service charge, then pays either by an
 * OTP sent to the entered mobile number or by a pay code. Every outcome goes to
 * LannoNexSdk.onPaymentResponse, and then the activity finishes.
 */
public class HpPay extends AppCompatActivity {

    Button proceedButton;
    /**
     * Starts as the merchantId extra, but an R1000 reply replaces it with the server's merchantId.
     * The OTP request then uses that value in its aggregator check and in its collectionApp
     * header.
     */
    String merchantId = "";
    Context context;
    String sdkVersion;
    TextView versionView;
    /**
     * Static, so the name from the latest "name" extra is kept across instances; it stays "--"
     * until an extra supplies one.
     */
    static String payeeName = "--";
    /**
     * Used as the key for every request hash, both through prepareSecureHash and through
     * Utility.prepareSecureHash.
     */
    String secureToken = "";
    String merchantTxnNo = "";
    TextView amountView;
    TextView referenceView;
    TextView txnDateView;
    String currencyCode = "";
    String deviceId = "";
    String pendingMessage = "";
    String orderId = "";
    /**
     * Static and replaced by a new dialog in each onCreate; every request shows it before
     * enqueueing and dismisses it in the UI-thread callback.
     */
    public static ProgressDialog paydialog;
    /**
     * Stays null until readIntentExtras finds "Amount", and is then kept as a two-decimal string
     * such as "150.50". Every request and the service-charge total parse or send this value.
     */
    String amount;
    String customerEmail = "";
    String invoiceNo = "";
    TextView serviceChargeView;
    TextView aadhaarTotalView;
    /**
     * Holds the respBody object of the last service-charge reply with a 200 header code.
     */
    JSONObject respBody;
    String txnStatus="";
    /**
     * Stays "" unless the service-charge reply holds a non-zero charge, in which case it keeps the
     * server's text unchanged. The sale requests send it only when non-empty.
     */
    String serviceCharge="";
    String addlParam1;
    String addlParam2;
    /**
     * Holds the text before the first '#' of addlParam2; the requests still send the whole
     * addlParam2.
     */
    String addlParam2Base="";
    /**
     * Filled from the customerMobileNo extra, then overwritten from mobileField when proceed is
     * pressed, so the typed number is the one sent.
     */
    String customerMobileNo ="";
    SharedPreferences prefs;
    String pgTxnNo="";
    EditText mobileField;
    RelativeLayout otpChoiceLayout;
    RelativeLayout payChoiceLayout;
    RelativeLayout otpEnterLayout;
    RelativeLayout payCodeLayout;

    EditText otpPin1;
    EditText otpPin2;
    EditText otpPin4;
    EditText otpPin3;
    EditText payCodeInput;


    TextView totalAmountView;
    /**
     * Set from the txnID of an R1000 reply; verifyOtp sends and hashes it, so the OTP step depends
     * on that reply having arrived first.
     */
    String txnId;
    TextToSpeech tts;
    TableRow serviceRow;
    TableRow totalAmountRow;
    /**
     * Filled from the differently spelled custmerMobileNo extra; it only prefills mobileField and
     * is not sent by itself.
     */
    String customerMobileAlt = "";
    /**
     * The value "collectionApp" makes every request add the token, userID, merchantID and
     * versionID headers.
     */
    String requestFrom = "";
    String invoiceList="";
    String customerId = "";
    String accountNo = "";
    String accountIfsc = "";
    Button bioSubmitButton;

    Button paycodeSubmitButton;
    Button otpSubmitButton;

    Button otpChoiceButton;
    TextView otpValidatationView;

    TextView bioValidationView;
    TextView headerView;
    private String pendingLabel = "";

    /**
     * Starts true and is cleared on the failure, decline and parse-error paths before or after
     * finish().
     */
    boolean paymentInProgress= true;
    boolean autoSubmit = false;

    /**
     * Posts the sale for the mobile/OTP path and is reached through the static wrapper from the
     * proceed button. An R1000 reply leaves the screen open for the OTP; any other parsed reply
     * ends it. txnDate is formatted once and the same string goes into both the hash map and the
     * form, so the two agree even when the second ticks over between them.
     */
    private void sendPaymentRequest() {
        OkHttpClient client = new OkHttpClient();
        SharedPreferences preferences = getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        // TreeMap keeps the keys in case-sensitive String order, so prepareSecureHash concatenates
        // the values in a fixed sequence; for example merchantID comes before merchantTxnNo
        // because 'I' sorts before 'T'.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("merchantID", merchantId);
        params.put("merchantTxnNo", merchantTxnNo);
        params.put("amount", amount);
        params.put("currencyCode", currencyCode);
        params.put("payType", "1");
        params.put("customerEmailID",customerEmail);
        params.put("transactionType", "SALE");
        // A 14-digit year-to-second stamp in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String txnDate= sdf.format(new Date());
        params.put("txnDate", txnDate);
        params.put("paymentMode", "HPPAY");
        params.put("secureTokenHash", "Y");

        // The aggregatorID is added when this merchant differs from the "mid" stored in AppSdk
        // preferences. For example, merchantId "M2" with a stored mid "M1" adds aggregatorID "M1"
        // to both the hash and the form. When the two match, the field is left out of both.
        if(merchantId == null || !merchantId.equals(preferences.getString("mid", null).toString())) {
            params.put("aggregatorID", preferences.getString("mid", null));
        }
        if(addlParam1 !=null && !addlParam1.equals("")) {
            params.put("addlParam1", addlParam1);
        }
        if(addlParam2!=null && !addlParam2.equals("")) {
            params.put("addlParam2", addlParam2);
        }
        // An empty serviceCharge can enter the map here, but prepareSecureHash skips empty values
        // and the form below adds the field only when it is non-empty, so a zero or missing charge
        // adds nothing to either.
        if(serviceCharge != null || !serviceCharge.equals("")) {
            params.put("serviceCharge", serviceCharge);
        }

        System.out.println("Customer mobile in capture Activity 2="+customerMobileNo);

        if(customerMobileNo != null && !customerMobileNo.equals("")) {
            params.put("customerMobileNo", customerMobileNo);
        }
        // invoiceList takes precedence and invoiceNo is used only when the list is empty, never
        // both. The form below repeats the same choice so that the hashed fields and the posted
        // fields match.
        if(invoiceList != null && !invoiceList.equals("")) {
            params.put("invoiceList", invoiceList);
        }
        else if(invoiceNo != null && !invoiceNo.equals("")) {
            params.put("invoiceNo",invoiceNo);
        }
        if(customerId != null && !customerId.equals("")) {
            params.put("customerID",customerId);
        }
        if(accountNo != null && !accountNo.equals("")) {
            params.put("accountNo",accountNo);
        }
        if(accountIfsc != null && !accountIfsc.equals("")) {
            params.put("accountIFSC",accountIfsc);
        }

        // The hash is computed before the form is built; the form then repeats each hashed value
        // under the same name and adds secureHash itself.
        String secureHash= prepareSecureHash(secureToken, params);
        try {
            getApplicationContext();
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.addFormDataPart("merchantID", merchantId);
            multipartBuilder.addFormDataPart("merchantTxnNo", merchantTxnNo);
            multipartBuilder.addFormDataPart("amount", amount);
            multipartBuilder.addFormDataPart("currencyCode", currencyCode);
            multipartBuilder.addFormDataPart("payType", "1");
            multipartBuilder.addFormDataPart("transactionType", "SALE");
            multipartBuilder.addFormDataPart("txnDate", txnDate);
            multipartBuilder.addFormDataPart("customerEmailID", customerEmail);
            multipartBuilder.addFormDataPart("paymentMode", "HPPAY");
            multipartBuilder.addFormDataPart("secureTokenHash", "Y");
            multipartBuilder.addFormDataPart("secureHash", secureHash);

            if(merchantId == null || !merchantId.equals(preferences.getString("mid", null).toString())) {
                multipartBuilder.addFormDataPart("aggregatorID", preferences.getString("mid", null));
            }
            if(addlParam1 !=null && !addlParam1.equals("")) {
                multipartBuilder.addFormDataPart("addlParam1", addlParam1);
            }
            if(addlParam2!=null && !addlParam2.equals("")) {
                multipartBuilder.addFormDataPart("addlParam2", addlParam2);
            }
            if(customerMobileNo != null && !customerMobileNo.equals("")) {
                multipartBuilder.addFormDataPart("customerMobileNo", customerMobileNo);
            }
            if(serviceCharge != null && !serviceCharge.equals("")) {
                multipartBuilder.addFormDataPart("serviceCharge", serviceCharge);
            }
            if(invoiceList != null && !invoiceList.equals("")) {
                multipartBuilder.addFormDataPart("invoiceList", invoiceList);
            }
            else if(invoiceNo != null && !invoiceNo.equals("")) {
                multipartBuilder.addFormDataPart("invoiceNo",invoiceNo);
            }
            if(customerId != null && !customerId.equals("")) {
                multipartBuilder.addFormDataPart("customerID",customerId);
            }
            if(accountNo != null && !accountNo.equals("")) {
                multipartBuilder.addFormDataPart("accountNo",accountNo);
            }
            if(accountIfsc != null && !accountIfsc.equals("")) {
                multipartBuilder.addFormDataPart("accountIFSC",accountIfsc);
            }
            // FORM sets the body's content type to multipart/form-data.
            MultipartBody Requestbody = multipartBuilder.setType(MultipartBody.FORM).build();

            Headers.Builder headerBuilder = new Headers.Builder();

            // Token and user headers come from AppSdk preferences. OkHttp's Headers.Builder throws
            // on a null value, so a missing jwtTokenNew or sdkuserId ends in the outer catch, and
            // no request is sent.
            if(requestFrom!=null) {

                if (requestFrom.equals("collectionApp")) {

                    headerBuilder.add("token", prefs.getString("jwtTokenNew", null));
                    headerBuilder.add("userID", prefs.getString("sdkuserId", null));
                    headerBuilder.add("merchantID", merchantId);
                    headerBuilder.add("versionID", "2.0");

                }

            }
            // Only the OTP-path sale request sends SdkVersion and Location; Location falls back to
            // "NA" when nothing is stored.
            headerBuilder.add("SdkVersion", "1.11");

            headerBuilder.add("Location",prefs.getString("Location", "NA"));

            Headers headers = headerBuilder.build();
            // Goes to the form-action URL with callType=S2S; the deviceID header carries the extra
            // prefixed with "AND:".
            Request request= new Request.Builder()
                    .url(APISettings.getApiSettings().getFormActionUrl()+"?callType=S2S")
                    .headers(headers)
                    .addHeader("deviceID", "AND:"+deviceId).post(Requestbody).build();
            // Shown before enqueueing; each callback path that reaches the UI thread dismisses it.
            paydialog.show();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A callback arriving after back or an earlier final result reports nothing
                    // more. Result 3 marks an I/O failure with an empty Intent.
                    if (isFinishing()) return;
                    LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                    HpPay.this.finish();
                    paymentInProgress = false;
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // OkHttp also calls onResponse on a worker thread. The body is read here; the
                    // views, the dialog and TextToSpeech are touched only inside runOnUiThread.
                    final String responseText = Utility.readBody(response);
                    HpPay.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The same finishing check as onFailure, run again on the UI thread
                            // because the activity may have finished while the body was being
                            // read.
                            if (isFinishing()) return;
                            paydialog.dismiss();
                            // A body that could not be read was printed by readBody
                            if (responseText == null) return;
                            try {
                                Headers headers = response.headers();
                                JSONObject jsonObject = new JSONObject(responseText);
                                System.out.println("response===..............."+jsonObject.toString());

                                // getString throws when responseCode is absent, so such a reply
                                // ends in the JSONException catch with result 2.
                                String respon = jsonObject.getString("responseCode");
                                // R1000 keeps the screen open: the server's txnID and merchantId
                                // are stored for verifyOtp, and the mobile layout is swapped for
                                // the OTP boxes.
                                if (jsonObject.has("responseCode") && respon.equals("R1000")) {
                                    txnId = jsonObject.getString("txnID");
                                    merchantId = jsonObject.getString("merchantId");
                                    headerView.setVisibility(View.VISIBLE);

                                    // The prompt names the number currently in mobileField, which
                                    // is the number just sent.
                                    headerView.setText("Please type otp sent to "+mobileField.getText().toString());
                                    otpChoiceLayout.setVisibility(View.GONE);
                                    otpEnterLayout.setVisibility(View.VISIBLE);
                                } else {
                                    // Any other code is final: the reply is passed back with
                                    // RESULT_OK even when it is a decline, so the caller reads the
                                    // outcome from its fields.
                                    Log.d("response", jsonObject.toString());
                                    Map<String, Object> resultMap = new HashMap<String, Object>();
                                    resultMap = Utility.toMap(jsonObject);
                                    Intent intent = new Intent();
                                    // Every response field is copied as a String extra, as the
                                    // other replies do, so the caller can read the decline.
                                    for (Object e : resultMap.keySet()) {
                                        intent.putExtra(String.valueOf(e), String.valueOf(resultMap.get(e)));
                                    }
                                    // Put after the copy loop, so it replaces any "amount" the
                                    // reply carried with the normalized local amount.
                                    intent.putExtra("amount", amount);
                                    float amt = Float.parseFloat(amount);
                                    LannoNexSdk.onPaymentResponse(0, Activity.RESULT_OK, intent);
                                    // Passes the reply headers and AppSdk preferences to
                                    // Utility.updateAccessTokenokhttp before the activity closes.
                                    Utility.updateAccessTokenokhttp(getSharedPreferences("AppSdk", Context.MODE_PRIVATE), headers);
                                    HpPay.this.finish();
                                    paymentInProgress= false;

                                }
                            } catch (JSONException e) {
                                // Malformed JSON is reported as result 2 with an empty Intent.
                                paydialog.dismiss();
                                e.printStackTrace();
                                LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                                HpPay.this.finish();
                                paymentInProgress= false;
                            }

                        }

                    });

                }
            });
        } catch (Exception e) {
            // A failure while building the request is only logged; no result is reported and the
            // screen stays open.
            Log.d("errory ",e.getMessage());

            e.printStackTrace();
        }

    }

    /**
     * Copies the launching extras into fields. It must run after the views it writes to
     * (aadhaarTotalView, mobileField, referenceView) are bound and before fetchServiceCharge reads
     * amount, merchantId and the rest. A missing key leaves the default, which is "" for most
     * fields and null for amount, addlParam1 and addlParam2.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        if (data != null) {
            // The amount is shown with the default-locale "%.2f" and stored through BigDecimal
            // with Locale.US. An extra of " 150.5 " is shown as 150.50, and amount becomes
            // "150.50" with a dot whatever the device locale.
            if (data.getString("Amount") != null) {
                amountView = (TextView) findViewById(R.id.aadharamt);
                DecimalFormat formatter = new DecimalFormat();
                formatter.setMinimumFractionDigits(2);
                formatter.format(Float.parseFloat(data.getString("Amount")));
                amount = data.getString("Amount");
                String money = String.format("%.2f", Float.parseFloat(data.getString("Amount")));
                amount = data.getString("Amount");
                // BigDecimal keeps the exact decimal text instead of a float approximation, and
                // Locale.US fixes the separator, so the hashed and sent amount do not depend on
                // the locale.
                amount = String.format(Locale.US, "%.2f", new BigDecimal(amount.trim()));
                amountView.setText(money);
                aadhaarTotalView.setText(amount);
            }
            if (data.getString("name") != null) {
                payeeName = data.getString("name");
            }
            if (data.getString("merchantId") != null) {
                merchantId = data.getString("merchantId");
            }
            if (data.getString("secureToken") != null) {
                secureToken = data.getString("secureToken");
            }
            if (data.getString("customerEmailID") != null) {
                customerEmail = data.getString("customerEmailID");
            }
            if (data.getString("customerMobileNo") != null) {
                customerMobileNo = data.getString("customerMobileNo");
                System.out.println("cutomerMobileNo in capture activity==" + customerMobileNo);
                // Prefills the mobile field; proceed later reads the field, so the user may change
                // the number before it is sent.
                mobileField.setText(customerMobileNo);
            }
            // The reference is looked up under exactly this key; an extra under any other spelling
            // leaves merchantTxnNo as "".
            if (data.getString("merchatTxnNo") != null) {
                merchantTxnNo = data.getString("merchatTxnNo");
                referenceView.setText(merchantTxnNo);
            }
            if (data.getString("invoiceNo") != null) {
                invoiceNo = data.getString("invoiceNo");
            }
            if (data.getString("currencyCode") != null) {
                currencyCode = data.getString("currencyCode");
            }
            if (data.getString("deviceID") != null) {
                deviceId = data.getString("deviceID");
            }

            if (data.getString("addlParam1") != null) {
                addlParam1 = data.getString("addlParam1");
            }
            if (data.getString("addlParam2") != null) {
                addlParam2 = data.getString("addlParam2");
                // For example "A#B" gives addlParam2Base "A", and "#B" gives "". Without a '#',
                // addlParam2Base keeps "".
                if (addlParam2.contains("#")) {
                    String[] parts = addlParam2.split("#");
                    addlParam2Base = parts[0];
                }
            }
            if (data.getString("custmerMobileNo") != null) {
                customerMobileAlt = data.getString("custmerMobileNo");
                // When both mobile keys are present, this one wins because it sets the field last.
                mobileField.setText(customerMobileAlt);
            }
            if (data.getString("requestFrom") != null) {
                requestFrom = data.getString("requestFrom");
            }

            // A non-empty invoiceList makes every request send the list and skip invoiceNo.
            if (data.getString("invoiceList") != null) {
                invoiceList = data.getString("invoiceList");
            }

            if (data.getString("customerID") != null) {
                customerId = data.getString("customerID");
            }
            if (data.getString("accountNo") != null) {
                accountNo = data.getString("accountNo");
            }
            if (data.getString("accountIFSC") != null) {
                accountIfsc = data.getString("accountIFSC");
            }
        }
    }



    /**
     * Static entry used by the OTP submit button once the four boxes hold four characters.
     */
    public static void verifyOtp(HpPay pay, String otpText){
        pay.verifyOtp(otpText);
    }




    /**
     * Posts the OTP with the txnId from the R1000 reply. The hash covers merchantTxnNo, amount,
     * currencyCode, otp, paymentMode, secureTokenHash and txnID, plus aggregatorID and addlParam1
     * when they apply; merchantID is neither hashed nor posted. The OTP boxes become visible only
     * after R1000, so in the screen's flow txnId is already set.
     */
    private void verifyOtp(String otpText){

        OkHttpClient client = new OkHttpClient();
        SharedPreferences preferences = getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("merchantTxnNo", merchantTxnNo);
        params.put("amount", amount);
        params.put("currencyCode", currencyCode);
        params.put("otp", otpText);
        params.put("paymentMode", "HPPAY");
        params.put("secureTokenHash", "Y");
        params.put("txnID", txnId);

        // Uses merchantId as replaced by the R1000 reply, so the aggregator check compares the
        // server's merchant against the stored mid.
        if(merchantId == null || !merchantId.equals(preferences.getString("mid", null).toString())) {
            params.put("aggregatorID", preferences.getString("mid", null));
        }
        if(addlParam1 !=null && !addlParam1.equals("")) {
            params.put("addlParam1", addlParam1);
        }

        String secureHash= prepareSecureHash(secureToken, params);
        try {
            getApplicationContext();
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.addFormDataPart("merchantTxnNo", merchantTxnNo);
            multipartBuilder.addFormDataPart("amount", amount);
            multipartBuilder.addFormDataPart("currencyCode", currencyCode);
            multipartBuilder.addFormDataPart("otp",otpText);
            multipartBuilder.addFormDataPart("paymentMode", "HPPAY");
            multipartBuilder.addFormDataPart("secureTokenHash", "Y");
            multipartBuilder.addFormDataPart("txnID",txnId);
            multipartBuilder.addFormDataPart("secureHash",secureHash);

            if(merchantId == null || !merchantId.equals(preferences.getString("mid", null).toString())) {
                multipartBuilder.addFormDataPart("aggregatorID", preferences.getString("mid", null));
            }
            if(addlParam1 !=null && !addlParam1.equals("")) {
                multipartBuilder.addFormDataPart("addlParam1", addlParam1);
            }

            MultipartBody Requestbody = multipartBuilder.setType(MultipartBody.FORM).build();

            Headers.Builder headerBuilder = new Headers.Builder();

            // The same collectionApp headers as the sale request, with the merchantID header now
            // holding the server's merchantId.
            if(requestFrom!=null) {

                if (requestFrom.equals("collectionApp")) {

                    headerBuilder.add("token", prefs.getString("jwtTokenNew", null));
                    headerBuilder.add("userID", prefs.getString("sdkuserId", null));
                    headerBuilder.add("merchantID", merchantId);
                    headerBuilder.add("versionID", "2.0");

                }

            }


            // Unlike the mobile-path sale request, no SdkVersion or Location header is added here.
            Headers headers = headerBuilder.build();
            // Posts to the OTP-verification URL with callType=S2S and the same "AND:"-prefixed
            // deviceID.
            Request request= new Request.Builder()
                    .url(APISettings.getApiSettings().getOptVerification()+"?callType=S2S")
                    .headers(headers)
                    .addHeader("deviceID", "AND:"+deviceId).post(Requestbody).build();
            paydialog.show();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failure during verification ends the payment with result 3, just
                    // like the other requests.
                    if (isFinishing()) return;
                    LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                    HpPay.this.finish();
                    paymentInProgress = false;

                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // The body is read here, off the main thread
                    final String responseText = Utility.readBody(response);
                    HpPay.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            paydialog.dismiss();
                            // A body that could not be read was printed by readBody
                            if (responseText == null) return;
                            try {
                                Headers headers = response.headers();
                                JSONObject jsonObject = new JSONObject(responseText);
                                System.out.println("response===..............."+jsonObject.toString());
                                // A reply without responseCode goes to the else branch below and
                                // ends with result 2.
                                if (jsonObject.has("responseCode")) {
                                    String responseCode = jsonObject.getString("responseCode");
                                    // Both "0000" and "000" count as success; the reply is passed
                                    // back with RESULT_OK and respType "checkstatus".
                                    if (responseCode.equals("0000") || responseCode.equals("000")) {
                                        Map<String, Object> resultMap = new HashMap<String, Object>();
                                        resultMap = Utility.toMap(jsonObject);
                                        Intent intent = new Intent();
                                        for (Object e : resultMap.keySet()) {
                                            intent.putExtra(String.valueOf(e), String.valueOf(resultMap.get(e)));
                                        }
                                        intent.putExtra("respType", "checkstatus");
                                        intent.putExtra("amount", amount);
                                        // amt is the float form of amount, so "150.50" is spoken
                                        // as 150.5 in the announcement.
                                        float amt = Float.parseFloat(amount);
                                        // The voice announcement plays only when no "voiceOut"
                                        // preference is stored; any stored value silences it.
                                        if (prefs.getString("voiceOut", null) == null) {
                                            tts.speak("Aapne Pay Phi  dwara Rs " + amt + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                                        }

                                        LannoNexSdk.onPaymentResponse(0, Activity.RESULT_OK, intent);
                                        // context is the application context assigned in onCreate,
                                        // so this reads the same AppSdk file as
                                        // getSharedPreferences.
                                        Utility.updateAccessTokenokhttp(context.getSharedPreferences("AppSdk", Context.MODE_PRIVATE), headers);
                                        HpPay.this.finish();
                                    }
                                    else {
                                        // attempts are left: let the user retry the otp
                                        if (jsonObject.getInt("otpRepeatCount") != 3) {

                                            Toast.makeText(getBaseContext(), "Please enter correct otp", Toast.LENGTH_LONG).show();

                                            Animation shake = AnimationUtils.loadAnimation(HpPay.this, R.anim.shake);
                                            otpValidatationView.setVisibility(View.VISIBLE);
                                            otpValidatationView.startAnimation(shake);
                                            // The field is cleared first, so a view that earlier
                                            // showed the length error now shows only the attempt
                                            // count.
                                            otpValidatationView.setText("");
                                            otpValidatationView.setText(String.valueOf(3 - jsonObject.getInt("otpRepeatCount")) + " attempts remained");

                                        }
                                        else {
                                            // A count of exactly 3 is final: the reply goes back
                                            // with RESULT_OK and respType "checkstatus", a fixed
                                            // Hindi announcement plays unless voiceOut is set, and
                                            // the activity finishes.
                                            Map<String, Object> resultMap = new HashMap<String, Object>();
                                            resultMap = Utility.toMap(jsonObject);
                                            Intent intent = new Intent();
                                            for (Object e : resultMap.keySet()) {

                                                intent.putExtra(String.valueOf(e), String.valueOf(resultMap.get(e)));
                                            }

                                            intent.putExtra("respType", "checkstatus");
                                            intent.putExtra("amount", amount);
                                            if (prefs.getString("voiceOut", null) == null) {
                                                tts.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                                            }
                                            LannoNexSdk.onPaymentResponse(0, Activity.RESULT_OK, intent);
                                            Utility.updateAccessTokenokhttp(context.getSharedPreferences("AppSdk", Context.MODE_PRIVATE), headers);
                                            HpPay.this.finish();
                                        }

                                    }
                                } else {

                                    // A reply that parses but has no responseCode is reported as
                                    // result 2 with an empty Intent.
                                    LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                                    HpPay.this.finish();
                                }
                            } catch (JSONException e) {
                                // Any JSON error, including a missing otpRepeatCount, ends the
                                // payment with result 2.
                                paydialog.dismiss();
                                e.printStackTrace();
                                LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                                HpPay.this.finish();
                                paymentInProgress= false;
                            }

                        }
                    });

                }
            });

        } catch (Exception e) {
            Log.d("errory ",e.getMessage());

            e.printStackTrace();
        }




    }
    /**
     * Static entry used by the proceed button after it copies the typed number into
     * customerMobileNo.
     */
    public static void sendPaymentRequest(HpPay mpLevel1){
        mpLevel1.sendPaymentRequest();
    }

    /**
     * Static entry used by the pay-code submit button.
     */
    public static void payWithInstrument(HpPay hpPay, String paymentInstId) {
        hpPay.payWithInstrument(paymentInstId);
    }

    /**
     * Posts the sale for the pay-code path. It sends the same fields as sendPaymentRequest plus
     * paymentOptionCodes "PAYCODE" and paymentInstID, to the same form-action URL, but without the
     * SdkVersion and Location headers. There is no OTP step: every parsed reply is final.
     */
    private void payWithInstrument(String paymentInstId){
        OkHttpClient client = new OkHttpClient();
        SharedPreferences preferences = getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("merchantID", merchantId);
        params.put("merchantTxnNo", merchantTxnNo);
        params.put("amount", amount);
        params.put("currencyCode", currencyCode);
        params.put("payType", "1");
        params.put("transactionType", "SALE");
        params.put("customerEmailID",customerEmail);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String txnDate= sdf.format(new Date());
        params.put("txnDate", txnDate);
        params.put("paymentMode", "HPPAY");
        params.put("paymentOptionCodes","PAYCODE");
        // The click handler checks the trimmed text but passes it untrimmed, so " 1234 " is hashed
        // and posted with its spaces.
        params.put("paymentInstID", paymentInstId);
        params.put("secureTokenHash", "Y");

        // Same aggregator rule as the other requests: the stored "mid" is added as aggregatorID
        // when it differs from merchantId.
        if(merchantId == null || !merchantId.equals(preferences.getString("mid", null).toString())) {
            params.put("aggregatorID", preferences.getString("mid", null));
        }
        if(addlParam1 !=null && !addlParam1.equals("")) {
            params.put("addlParam1", addlParam1);
        }
        if(addlParam2!=null && !addlParam2.equals("")) {
            params.put("addlParam2", addlParam2);
        }
        // As in sendPaymentRequest, an empty charge is skipped both by the hash and by the
        // non-empty check on the form below.
        if(serviceCharge != null || !serviceCharge.equals("")) {
            params.put("serviceCharge", serviceCharge);
        }

        System.out.println("Customer mobile in capture Activity 2="+customerMobileNo);

        if(customerMobileNo != null && !customerMobileNo.equals("")) {
            params.put("customerMobileNo", customerMobileNo);
        }
        // invoiceList wins over invoiceNo here too, and the form below repeats the choice.
        if(invoiceList != null && !invoiceList.equals("")) {
            params.put("invoiceList", invoiceList);
        }
        else if(invoiceNo != null && !invoiceNo.equals("")) {
            params.put("invoiceNo",invoiceNo);
        }
        if(customerId != null && !customerId.equals("")) {
            params.put("customerID",customerId);
        }
        if(accountNo != null && !accountNo.equals("")) {
            params.put("accountNo",accountNo);
        }
        if(accountIfsc != null && !accountIfsc.equals("")) {
            params.put("accountIFSC",accountIfsc);
        }

        // Hashed from this method's own map, which adds the two pay-code fields to the sale
        // fields.
        String secureHash= prepareSecureHash(secureToken, params);
        try {
            getApplicationContext();
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.addFormDataPart("merchantID", merchantId);
            multipartBuilder.addFormDataPart("merchantTxnNo", merchantTxnNo);
            multipartBuilder.addFormDataPart("amount", amount);
            multipartBuilder.addFormDataPart("currencyCode", currencyCode);
            multipartBuilder.addFormDataPart("payType", "1");
            multipartBuilder.addFormDataPart("transactionType", "SALE");
            multipartBuilder.addFormDataPart("txnDate", txnDate);
            multipartBuilder.addFormDataPart("customerEmailID", customerEmail);
            multipartBuilder.addFormDataPart("paymentMode", "HPPAY");
            multipartBuilder.addFormDataPart("paymentOptionCodes","PAYCODE");
            multipartBuilder.addFormDataPart("paymentInstID", paymentInstId);
            multipartBuilder.addFormDataPart("secureTokenHash", "Y");
            multipartBuilder.addFormDataPart("secureHash", secureHash);

            if(merchantId == null || !merchantId.equals(preferences.getString("mid", null).toString())) {
                multipartBuilder.addFormDataPart("aggregatorID", preferences.getString("mid", null));
            }
            if(addlParam1 !=null && !addlParam1.equals("")) {
                multipartBuilder.addFormDataPart("addlParam1", addlParam1);
            }
            if(addlParam2!=null && !addlParam2.equals("")) {
                multipartBuilder.addFormDataPart("addlParam2", addlParam2);
            }
            if(customerMobileNo != null && !customerMobileNo.equals("")) {
                multipartBuilder.addFormDataPart("customerMobileNo", customerMobileNo);
            }
            if(serviceCharge != null && !serviceCharge.equals("")) {
                multipartBuilder.addFormDataPart("serviceCharge", serviceCharge);
            }
            if(invoiceList != null && !invoiceList.equals("")) {
                multipartBuilder.addFormDataPart("invoiceList", invoiceList);
            }
            else if(invoiceNo != null && !invoiceNo.equals("")) {
                multipartBuilder.addFormDataPart("invoiceNo",invoiceNo);
            }
            if(customerId != null && !customerId.equals("")) {
                multipartBuilder.addFormDataPart("customerID",customerId);
            }
            if(accountNo != null && !accountNo.equals("")) {
                multipartBuilder.addFormDataPart("accountNo",accountNo);
            }
            if(accountIfsc != null && !accountIfsc.equals("")) {
                multipartBuilder.addFormDataPart("accountIFSC",accountIfsc);
            }
            Log.d("requestHp", multipartBuilder.toString());


            MultipartBody Requestbody = multipartBuilder.setType(MultipartBody.FORM).build();

            Headers.Builder headerBuilder = new Headers.Builder();

            if(requestFrom!=null) {

                if (requestFrom.equals("collectionApp")) {

                    headerBuilder.add("token", prefs.getString("jwtTokenNew", null));
                    headerBuilder.add("userID", prefs.getString("sdkuserId", null));
                    headerBuilder.add("merchantID", merchantId);
                    headerBuilder.add("versionID", "2.0");

                }

            }

            Headers headers = headerBuilder.build();
            Request request= new Request.Builder()
                    .url(APISettings.getApiSettings().getFormActionUrl()+"?callType=S2S")
                    .headers(headers)
                    .addHeader("deviceID", "AND:"+deviceId).post(Requestbody).build();
            // Shown before enqueueing and dismissed in the UI-thread callback, as in the other
            // requests.
            paydialog.show();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Once the activity is finishing, a late failure reports nothing; otherwise it
                    // ends with result 3.
                    if (isFinishing()) return;

                    LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                    HpPay.this.finish();
                    paymentInProgress = false;

                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // The body is read here, off the main thread
                    final String responseText = Utility.readBody(response);
                    HpPay.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            paydialog.dismiss();
                            // A body that could not be read was printed by readBody
                            if (responseText == null) return;
                            try {
                                Headers headers = response.headers();
                                JSONObject jsonObject = new JSONObject(responseText);
                                System.out.println("response===..............."+jsonObject.toString());

                                // A missing responseCode throws here and ends in the catch with
                                // result 2.
                                String respon = jsonObject.getString("responseCode");
                                // Only "0000" counts as success here, unlike the OTP check, which
                                // also accepts "000".
                                if (jsonObject.has("responseCode") && respon.equals("0000")) {

                                    Map<String, Object> resultMap = new HashMap<String, Object>();
                                    resultMap = Utility.toMap(jsonObject);
                                    Intent intent = new Intent();
                                    for (Object e : resultMap.keySet()) {

                                        intent.putExtra(String.valueOf(e), String.valueOf(resultMap.get(e)));
                                    }

                                    intent.putExtra("respType", "checkstatus");
                                    intent.putExtra("amount", amount);
                                    float amt = Float.parseFloat(amount);
                                    if (prefs.getString("voiceOut", null) == null) {
                                        tts.speak("Aapne Pay Phi  dwara Rs " + amt + " ka bhugtan kiya. dhanyavaad", TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                    LannoNexSdk.onPaymentResponse(0, Activity.RESULT_OK, intent);
                                    Utility.updateAccessTokenokhttp(context.getSharedPreferences("AppSdk", Context.MODE_PRIVATE), headers);
                                    HpPay.this.finish();

                                } else {

                                    Map<String, Object> resultMap = new HashMap<String, Object>();
                                    resultMap = Utility.toMap(jsonObject);
                                    Intent intent = new Intent();
                                    for (Object e : resultMap.keySet())
                                    {

                                        intent.putExtra(String.valueOf(e), String.valueOf(resultMap.get(e)));
                                    }

                                    intent.putExtra("respType", "checkstatus");
                                    intent.putExtra("amount", amount);
                                    if (prefs.getString("voiceOut", null) == null) {
                                        tts.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                    LannoNexSdk.onPaymentResponse(0, Activity.RESULT_OK, intent);
                                    Utility.updateAccessTokenokhttp(context.getSharedPreferences("AppSdk", Context.MODE_PRIVATE), headers);
                                    HpPay.this.finish();
                                }
                            } catch (JSONException e) {
                                // Malformed JSON ends the pay-code attempt with result 2.
                                paydialog.dismiss();
                                e.printStackTrace();
                                LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                                HpPay.this.finish();
                                paymentInProgress= false;
                            }

                        }

                    });

                }
            });
        } catch (Exception e) {
            // A build failure is only logged; no result is reported and the screen stays open.
            Log.d("errory ",e.getMessage());

            e.printStackTrace();
        }

    }

    /**
     * Runs once from onCreate to learn the service charge before the user pays. It hashes with
     * Utility.prepareSecureHash rather than this class's method, and posts to the service-charge
     * URL without callType and without the deviceID header. A 200 reply may update serviceCharge
     * and the total shown; any other outcome ends the payment.
     */
    private void fetchServiceCharge() {

        OkHttpClient client = new OkHttpClient();
        TreeMap<String, String> params = new TreeMap<String, String>();

        params.put("merchantID", merchantId);
        params.put("amount", amount);
        params.put("currencyCode", currencyCode);
        params.put("merchantTxnNo", merchantTxnNo);
        params.put("paymentMode", "HPPAY");
        // paymentOptionCodes is sent empty to this endpoint, both in the hash map and in the form.
        params.put("paymentOptionCodes","");
        params.put("secureTokenHash", "Y");

        // addlParam1 is sent only when the useAggregatorMID preference is true, unlike the payment
        // requests, which send it whenever it is non-empty.
        if(prefs.getBoolean("useAggregatorMID", false)) {
            params.put("addlParam1", addlParam1);
        }


        if(invoiceList != null && !invoiceList.equals("")) {
            params.put("invoiceList", invoiceList);
        }

        // Reads prefs, which onCreate sets before calling this method.
        if(merchantId == null || !merchantId.equals(prefs.getString("mid", null).toString())) {
            params.put("aggregatorID", prefs.getString("mid", null));
        }

        String secureHash= Utility.prepareSecureHash(secureToken, params);

        try {

            getApplicationContext();
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.addFormDataPart("merchantID", merchantId);
            multipartBuilder.addFormDataPart("amount", amount);
            multipartBuilder.addFormDataPart("merchantTxnNo", merchantTxnNo);
            multipartBuilder.addFormDataPart("paymentMode", "HPPAY");
            multipartBuilder.addFormDataPart("paymentOptionCodes","");
            multipartBuilder.addFormDataPart("secureTokenHash", "Y");
            multipartBuilder.addFormDataPart("currencyCode", currencyCode);
            multipartBuilder.addFormDataPart("secureHash", secureHash);

            if(prefs.getBoolean("useAggregatorMID", false)) {
                multipartBuilder.addFormDataPart("addlParam1", addlParam1);
            }

            if(merchantId == null || !merchantId.equals(prefs.getString("mid", null).toString())) {
                multipartBuilder.addFormDataPart("aggregatorID", prefs.getString("mid", null));
            }

            if(invoiceList != null && !invoiceList.equals("")) {
                multipartBuilder.addFormDataPart("invoiceList", invoiceList);
            }


            MultipartBody Requestbody = multipartBuilder.setType(MultipartBody.FORM).build();

            Headers.Builder headerBuilder = new Headers.Builder();

            if(requestFrom!=null) {

                if (requestFrom.equals("collectionApp")) {

                    headerBuilder.add("token", prefs.getString("jwtTokenNew", null));
                    headerBuilder.add("userID", prefs.getString("sdkuserId", null));
                    headerBuilder.add("merchantID", merchantId);
                    headerBuilder.add("versionID", "2.0");

                }

            }

            Headers headers = headerBuilder.build();
            Request request= new Request.Builder()
                    .url(APISettings.getApiSettings().getGetSerCharges())
                    .headers(headers)
                    .post(Requestbody).build();
            // The same dialog covers the service-charge query; the proceed button is already
            // bound, but the dialog keeps the screen busy until the reply.
            paydialog.show();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (isFinishing()) return;

                    LannoNexSdk.onPaymentResponse(0, 3, new Intent());
                    HpPay.this.finish();
                    paymentInProgress = false;

                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // The body is read here, off the main thread
                    final String responseText = Utility.readBody(response);
                    HpPay.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            paydialog.dismiss();
                            // A body that could not be read was printed by readBody
                            if (responseText == null) return;
                            try {

                                JSONObject jsonObject = new JSONObject(responseText);

                                // The reply nests its status as respHeader.responseCode and its
                                // data as respBody; getJSONObject throws when either is missing,
                                // which ends in the catch with result 2.
                                JSONObject respHeader= jsonObject.getJSONObject("respHeader");
                                Integer int_respCode= respHeader.getInt("responseCode");
                                // The Integer is unboxed to compare with the int literal, so the
                                // test is numeric.
                                if(int_respCode ==200) {
                                    respBody = jsonObject.getJSONObject("respBody");
                                    // Without a serviceCharge key the total stays as the plain
                                    // amount and serviceCharge stays "".
                                    if (respBody.has("serviceCharge") ) {
                                        float serviceCharge_value= Float.parseFloat(respBody.getString("serviceCharge"));
                                        // A zero charge leaves serviceCharge "", so later sale
                                        // requests omit the field.
                                        if(serviceCharge_value!=0.00) {
                                            // The server's text is stored as-is and reused in
                                            // later hashes and forms. For example, amount "150.00"
                                            // with charge "2.50" shows a total of 152.50, while
                                            // the requests still send amount 150.00 and
                                            // serviceCharge 2.50 separately.
                                            serviceCharge = respBody.getString("serviceCharge");
                                            float amount_value = Float.parseFloat(amount);
                                            float total_amount = amount_value + serviceCharge_value;
                                            serviceChargeView.setText(serviceCharge);
                                            DecimalFormat formatter = new DecimalFormat();
                                            formatter.setMinimumFractionDigits(2);
                                            String money1 = formatter.format(total_amount);
                                            String money = String.format("%.2f", total_amount);
                                            System.out.println("amnt" + amount);
                                            System.out.println("serviceChargeAmt" + serviceCharge);
                                            System.out.println("Totoal" + total_amount);
                                            aadhaarTotalView.setText(money);
                                            totalAmountView.setText("Total amount to be paid\n(Including Service Charge:" + serviceCharge + ")");
                                            // The total row, visible from onCreate, now labels the
                                            // charge; the separate service row stays hidden.
                                            serviceRow.setVisibility(View.GONE);
                                            totalAmountRow.setVisibility(View.VISIBLE);
                                        }


                                    }
                                }
                                else {

                                    // A non-200 header code ends the payment with result 4.
                                    paydialog.dismiss();
                                    LannoNexSdk.onPaymentResponse(0, 4, new Intent());
                                    HpPay.this.finish();
                                    paymentInProgress = false;
                                }


                            } catch (JSONException e) {
                                // Malformed JSON or a missing respHeader or respBody ends with
                                // result 2.
                                paydialog.dismiss();
                                e.printStackTrace();
                                LannoNexSdk.onPaymentResponse(0, 2, new Intent());
                                HpPay.this.finish();
                                paymentInProgress= false;
                            }

                        }
                    });

                }
            });
        } catch (Exception e) {
            // Unlike the payment requests, a build failure here is reported as result 2 and the
            // activity finishes.
            e.printStackTrace();
            LannoNexSdk.onPaymentResponse(0, 2, new Intent());
            HpPay.this.finish();
            paymentInProgress= false;
        }

    }

    /**
     * Back reports result 2 and finishes without calling super. A request still running is then
     * dropped: its callbacks return once the activity is finishing, left with back or closed by an
     * earlier result.
     */
    @Override
    public void onBackPressed() {
        LannoNexSdk.onPaymentResponse(0, 2, new Intent());
        finish();
    }


    /**
     * Order matters: prefs, the dialog and the views must be set before readIntentExtras writes to
     * the views and before fetchServiceCharge reads prefs and shows the dialog. Listeners are
     * attached before the first request, and the OTP entry and mobile layouts start hidden.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hp_pay);

        prefs = getSharedPreferences("AppSdk",MODE_PRIVATE);
        // Setup finishes asynchronously; the listener sets the "hin" language tag unless status is
        // TextToSpeech.ERROR (-1).
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != -1) {
                    tts.setLanguage(Locale.forLanguageTag("hin"));
                }
            }
        });
        otpPin1 = (EditText) findViewById(R.id.editTextone);
        otpPin2 = (EditText) findViewById(R.id.editTexttwo);
        otpPin3 = (EditText) findViewById(R.id.editTextthree);
        otpPin4 = (EditText) findViewById(R.id.editTextfour);
        payCodeInput = (EditText) findViewById(R.id.enterPayCode);
        otpChoiceLayout = (RelativeLayout) findViewById(R.id.otpChoice);
        payChoiceLayout = (RelativeLayout) findViewById(R.id.paychoice);
        otpEnterLayout = (RelativeLayout) findViewById(R.id.otpEnterView);
        payCodeLayout = (RelativeLayout) findViewById(R.id.payCodeView);


        // The OTP boxes stay hidden until an R1000 reply to the mobile-path sale request.
        otpEnterLayout.setVisibility(View.GONE);
        otpSubmitButton = (Button) findViewById(R.id.buttonValidate);
        paycodeSubmitButton = (Button) findViewById(R.id.buttonValidatePayCode);
        paycodeSubmitButton.setFocusable(true);
        bioSubmitButton = (Button) findViewById(R.id.otpPay);
        bioSubmitButton.setFocusable(true);
        otpChoiceLayout.setVisibility(View.GONE);
        otpChoiceButton =  (Button) findViewById(R.id.paycodePay);
        otpValidatationView =  (TextView) findViewById(R.id.errorOtp);
        bioValidationView = (TextView) findViewById(R.id.errorOtpp);
        headerView = (TextView) findViewById(R.id.txtHeader);

        // Blank or all-space input does nothing; otherwise the raw text is used as the pay code.
        paycodeSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(payCodeInput.getText().toString().trim().length() > 0){
                    payWithInstrument(HpPay.this,payCodeInput.getText().toString());
                }
            }
        });

        // This button reveals the pay-code layout and hides the header and the choice layout.
        otpChoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payCodeLayout.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.GONE);
                payChoiceLayout.setVisibility(View.GONE);

            }
        });

        // Each box moves focus to the next one once it holds one non-space character, so the
        // digits can be typed in one run.
        otpPin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(otpPin1.getText().toString().trim().length() == 1){
                    otpPin2.requestFocus();
                }
            }
        });
        otpPin2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(otpPin2.getText().toString().trim().length() == 1){
                    otpPin3.requestFocus();
                }
            }
        });
        otpPin3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(otpPin3.getText().toString().trim().length() == 1){
                    otpPin4.requestFocus();
                }
            }
        });
        // The last box moves focus to proceedButton. That field is assigned later in onCreate, but
        // before any text can be typed.
        otpPin4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(otpPin4.getText().toString().trim().length() == 1){
                    proceedButton.requestFocus();
                }
            }
        });
        otpSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otpPin ="";
                otpPin = otpPin1.getText().toString()+otpPin2.getText().toString()+otpPin3.getText().toString()+otpPin4.getText().toString();
                // Only the combined trimmed length is checked. Boxes "1","2","","3" give "123" and
                // show the error, while "12","3","4","" would pass as four characters.
                if(otpPin.trim().length() == 4){
                    HpPay.verifyOtp(HpPay.this,otpPin);

                }
                else {
                    otpValidatationView.setVisibility(View.VISIBLE);
                    Animation shake = AnimationUtils.loadAnimation(HpPay.this, R.anim.shake);
                    // setError puts the error indicator on the view together with the shake
                    // animation.
                    otpValidatationView.setError("Please enter valid otp");

                    otpValidatationView.startAnimation(shake);
                }
            }
        });

        // This button reveals the mobile-number layout and hides the header and the choice layout.
        bioSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headerView.setVisibility(View.GONE);
                payChoiceLayout.setVisibility(View.GONE);
                otpChoiceLayout.setVisibility(View.VISIBLE);
            }
        });
        // Shown on screen as "v1.11", matching the SdkVersion header of the mobile-path sale
        // request.
        sdkVersion = "1.11";
        versionView = (TextView) findViewById(R.id.versionS);
        totalAmountView = (TextView) findViewById(R.id.totalAmount);
        versionView.setText("v" + sdkVersion);

        proceedButton = (Button) findViewById(R.id.buttonProceed);
        serviceChargeView = (TextView) findViewById(R.id.servicechargeamt);
        aadhaarTotalView = (TextView) findViewById(R.id.aadhaartotalamt);
        serviceRow= (TableRow)findViewById(R.id.serviceRowId);
        totalAmountRow= (TableRow)findViewById(R.id.totamountrowId);
        referenceView = (TextView) findViewById(R.id.mReference);
        txnDateView = (TextView) findViewById(R.id.txnDate);
        mobileField = (EditText) findViewById(R.id.mobileNumberId);
        // Cancelable with back but not by touching outside; cancelling hides the dialog without
        // cancelling the enqueued call.
        paydialog = new ProgressDialog(this);
        paydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        paydialog.setMessage("Please wait..");
        paydialog.setIndeterminate(true);
        paydialog.setCancelable(true);
        paydialog.setCanceledOnTouchOutside(false);
        // The total row shows the plain amount until the service-charge reply adds a charge.
        serviceRow.setVisibility(View.GONE);
        totalAmountRow.setVisibility(View.VISIBLE);
        autoSubmit =false;

        context = getApplicationContext();
        // A display-only stamp; the requests use their own yyyyMMddHHmmss txnDate.
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm");

        String currentDate = sdf.format(new Date());
        txnDateView.setText(currentDate);
        // Must run before fetchServiceCharge, which reads amount, merchantId, secureToken and
        // invoiceList from the extras.
        readIntentExtras();

        fetchServiceCharge();

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mblNo = mobileField.getText().toString();
                // Requires at least ten characters but does not check for digits, so "98765 4321"
                // is accepted and sent with its space.
                if (mblNo !=null && !mblNo.equals("") && mblNo.length() >= 10) {
                    customerMobileNo = mobileField.getText().toString();
                    sendPaymentRequest(HpPay.this);
                }
                else {
                    Toast errorToast = Toast.makeText(getBaseContext(), "Please enter valid mobile number", Toast.LENGTH_LONG);
                    errorToast.show();
                }
            }
        });

    }

    /**
     * Builds the hash input by joining the non-empty values in key order with no separator, saves
     * it under "hashInput" in AppSdk, and returns Utility.generateHMAC of it with secureToken. For
     * example, {amount "150.00", merchantID "M1", otp ""} gives "150.00M1". An absent key and an
     * empty value produce the same input.
     */
    public  String prepareSecureHash(String secureToken,TreeMap<String, String> params)
    {
        String merchantParams="";
        if(TextUtils.isEmpty(""))
        {
            // concatenate the non-empty values in key order
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    merchantParams = new StringBuilder().append(merchantParams).append(entry.getValue()).toString();
                }

            }
        } else
        {
            merchantParams="";
        }

        System.out.println("hashInput > " + merchantParams);

        SharedPreferences preferences = getSharedPreferences("AppSdk",MODE_PRIVATE);
        // commit writes synchronously on the calling thread, and each call replaces the previously
        // stored input.
        preferences.edit().putString("hashInput",merchantParams).commit();
        return Utility.generateHMAC(merchantParams,secureToken);
    }
}
