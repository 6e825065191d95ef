/*
 * Finds a consumer's pending cash memo on the wallet server, then collects payment for it by card
 * through the SDK, by QR code or by an SMS link. A successful lookup fills the memo card and the
 * fetched consumer, memo and mobile fields, and every payment path reads those fields, so Get Data
 * must succeed before a payment makes sense. The card path runs requestPhipayInit, then
 * initLannoNexSdk, then makePayment; each SDK outcome is written into shared outcome fields that
 * sendPhipayStatus then posts. Each network step is preceded by a speed check, and on a slow link
 * it waits behind showRetryDialog, which picks the step by an action name. Replies share a code
 * scheme: "000" succeeds, "001" clears the session and opens login, the payment requests turn
 * "999" with a wait message into a countdown, and other codes show an error dialog.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import com.quateto.gsa2.model.PaymentGatewayRequest;
import com.quateto.gsa2.model.PhipayInitRequest;
import com.quateto.gsa2.model.PhipayInitResponse;
import com.quateto.gsa2.model.PhipayTransactionRequest;
import com.quateto.gsa2.model.PhipayTransactionResponse;
import network.NetworkUtils;
import com.lannonex.merchantsdk.LannoNexSdk;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;

/**
 * Looks up a consumer's pending cash memo by consumer number and collects payment for it. Payment
 * goes through the LannoNex SDK card flow, a QR code screen or an SMS link screen. Every SDK
 * outcome, including cancel and init failure, is posted back through sendPhipayStatus. The
 * "CameFrom" extra ("SDS" or "DLV") decides whether the lookup starts by itself and where back and
 * the dialogs lead; a memo list's "phiConsumerNo" starts the lookup too.
 */
public class PayConsumerSearchActivity extends AppCompatActivity {

    /**
     * imei, deviceId and simNo are filled only when the QR button in the payment dialog is tapped.
     * They are then sent in the QR init request and forwarded as extras to QrCodeActivity.
     */
    String imei;
    String deviceId;
    String simNo;
    TextView consumerNoText;
    TextView consumerNameText;
    TextView mobileNoText;
    TextView cashMemoNoText;
    TextView memoDateText;
    TextView amountText;
    TextView dealerDetailsText;
    EditText consumerNumberInput;
    Button getDataButton;
    Button payButton;
    /**
     * paymentConsumerNo, mobileNo and cashMemoRefNo are the QR flow's copies of consumerNoFetched,
     * savedMobileNo and cashMemoNo. paymentConsumerNo is also what showDeliveryDialog forwards, so
     * it stays null until the QR button has been tapped at least once.
     */
    String paymentConsumerNo;
    String mobileNo;
    String cashMemoRefNo;
    /**
     * Captured by the QR button from preference key ID2 and from SigningHelper, then passed to the
     * QR screen as extras "tokenInfo" and "hashKeyInfo".
     */
    String token;
    String hashKeyInfo;
    CardView memoCard;
    /**
     * Rebuilt on every showPaymentDialog call. requestPaytmInit dismisses it on codes "000" and
     * "001", so the dialog must have been built before that request can answer.
     */
    androidx.appcompat.app.AlertDialog paymentDialog;
    /**
     * Raw text of the consumer number box at the last Get Data tap; fetchConsumerMemo sends it
     * unchanged.
     */
    private String consumerNumber = "";
    /**
     * Reads the same preference key as dealerCode, so the two start out equal.
     */
    private String savedCustomerCode;
    private String savedMobileNo = "";
    private String dealerCode = "";
    private String customerName = "";
    private String languagePref = "";
    private String staffName = "";
    private String merchantName = "";
    /**
     * Gateway credentials. Both init requests fill them from the init response; initLannoNexSdk
     * and makePayment read them. The card flow starts only when secureKey, merchantName,
     * aggregatorId, merchantId, aggregatorKey, appId, amount and countryCode are all non-null.
     */
    private String aggregatorId = "";
    private String merchantId = "";
    private String aggregatorKey = "";
    private String appId = "";
    private String secureKey = "";
    /**
     * The reference number from the init response is used four ways: MerchantTxnNo and InvoiceNo
     * for the SDK, TxnID in the status report, and MerchantTxnId with "101" in front.
     */
    private String txnRefNo = "";
    private String dealerAccNo = "";
    private String dealerIfscCode = "";
    private String amount = "";
    private String countryCode = "";
    /**
     * Image string from the QR init response, handed to QrCodeActivity as extra "qrCode".
     */
    private String qrCodeBase64 = "";
    /**
     * ePgTxnId, txnStatus, respDescription, responseCode and paymentDateTime are the outcome
     * slots. Each reporting branch in initLannoNexSdk and makePayment sets all five just before
     * sendPhipayStatus reads them, so nothing from an earlier attempt reaches a later report.
     */
    private String ePgTxnId = "";
    private String txnStatus = "";

    private String respDescription = "";
    private String responseCode = "";
    private String paymentDateTime = "";
    /**
     * Raw string from the SDK init callback. Only "0000" lets the payment go ahead.
     */
    private String sdkStatusCode = "";
    /**
     * Appended to respDescription in the status report, so the server sees both the payment text
     * and how SDK init ended, for example "User Cancelled###init:SUC".
     */
    String sdkStatusMessage = "";
    /**
     * consumerNoFetched, cashMemoNo, consumerName and mobileNoFetched are set only by a "000"
     * lookup that has every required field. cashMemoNo keeps the full memo number, while the card
     * shows the short one.
     */
    String consumerNoFetched = "";
    String cashMemoNo = "";
    String consumerName = "";
    String mobileNoFetched = "";
    CashMemoDetails cashMemoDetails;
    /**
     * Request code for the TTS data check started in onCreate; its result comes back with code 0.
     */
    private int ttsRequestCode = 0;
    private LinearLayout qrButtonLayout;
    private LinearLayout smsButtonLayout;
    PhipayInitRequest phipayInitRequest;
    private PaymentGatewayRequest paymentGatewayRequest;
    PhipayTransactionRequest phipayTransactionRequest;
    /**
     * Created by the card image and QR button handlers before their init requests run. makePayment
     * only adds keys to it, so the card flow depends on that click handler having run first.
     */
    HashMap<String, String> paymentParams;
    /**
     * Hex HMAC that requestPaytmInit builds on a "000" reply, after the QR screen has been
     * launched.
     */
    String hmacHash = "";
    /**
     * The server's retry time normalised to 24-hour "HH:mm:ss", for example "10:30:00 PM" becomes
     * "22:30:00", used to size the countdown.
     */
    String backendTime = "";
    /**
     * Refreshed right before each network step; false sends that step through showRetryDialog
     * instead of running it at once.
     */
    boolean networkAvailable = false;
    RelativeLayout paytmLayout;
    ImageView paytmImage;
    ImageView pycommerceImage;

    /**
     * Becomes true once Pay has revealed the gateway images.
     */
    boolean payClicked = false;


    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {

        // The language comes from the "AppPreferences" file, not the main preference file read
        // further down. It is applied before super.onCreate and setContentView so that the layout
        // and the strings loaded below use the saved locale.
        SharedPreferences sharedPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String savedLanguage = sharedPreferences.getString("language", "en"); // default to English
        LocaleHelper.setLocale(this, savedLanguage);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payconsumersearch);
        // Passing true keeps the content laid out inside the system bars instead of drawing under
        // them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(),true);

        // Every exception from here on is only logged, so a missing view leaves the screen partly
        // wired rather than crashing it.
        try {

            Toolbar toolbar = findViewById(R.id.my_toolbar);
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(getResources().getString(R.string.payment));
                // The back arrow is tinted white before it becomes the up indicator; if the
                // drawable can't be loaded, the default indicator stays.
                Drawable howerDogDoodle = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
                if (howerDogDoodle != null) {
                    howerDogDoodle.setTint(ContextCompat.getColor(this, android.R.color.white));
                    getSupportActionBar().setHomeAsUpIndicator(howerDogDoodle);
                }
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The toolbar arrow, the home menu item and the system back key all go through the
            // back dispatcher, so the callback registered at the end of onCreate decides where
            // each of them leads.
            toolbar.setNavigationOnClickListener(this::handleBackClick);
            paytmLayout = (RelativeLayout) findViewById(R.id.paytm);
            paytmImage = (ImageView)findViewById(R.id.ivPaytm);
            pycommerceImage = (ImageView)findViewById(R.id.ivPycommerce);


            // Fire off an intent to check if a TTS engine is installed
            Intent checkTTSIntent = new Intent();
            checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            // The result of the engine check comes back through onActivityResult under
            // ttsRequestCode, which is 0.
            startActivityForResult(checkTTSIntent, ttsRequestCode);

            SharedPreferences sharedPref = getApplicationContext()
                    .getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);

            // Each value is null when its key is missing, except languagePref, which defaults to
            // "English". A null prints as "null" in the header text built below.
            customerName = sharedPref.getString(getString(R.string.saved_customer_name), null);
            savedMobileNo = sharedPref.getString(getString(R.string.saved_mobile_no), null);
            languagePref = sharedPref.getString(getString(R.string.saved_language_preference), "English");
            dealerCode = sharedPref.getString(getString(R.string.saved_customer_code), null);
            savedCustomerCode = sharedPref.getString(getString(R.string.saved_customer_code), null);
            staffName = sharedPref.getString(getString(R.string.saved_staffname), null);

            dealerDetailsText = findViewById(R.id.tvDealerDetails);
            // Header in two lines: customer name with dealer code in brackets, then staff name
            // with the logged-in mobile in brackets.
            String staffTxt = customerName + " (" + dealerCode + ") \n" + staffName + " (" + savedMobileNo + ")";
            dealerDetailsText.setText(staffTxt);

            memoCard = findViewById(R.id.customOption1);
            consumerNoText = findViewById(R.id.tvConsNo);
            consumerNameText = findViewById(R.id.tvConsName);
            mobileNoText = findViewById(R.id.tvConsMobile);
            cashMemoNoText = findViewById(R.id.tvCashMemoNo);
            memoDateText = findViewById(R.id.tvMemoDate);
            amountText = findViewById(R.id.tvAmount);
            consumerNumberInput = findViewById(R.id.edtConsNum);
            getDataButton = findViewById(R.id.btnGetConsData);
            payButton = findViewById(R.id.btnPay);

            // From the "SDS" screen the consumer number extra is prefilled and Get Data is clicked
            // 500 ms later. The delay lets the click run after onCreate returns, when the Get Data
            // listener set further down is already attached.
            if(getIntent().getStringExtra("CameFrom") != null
                    && getIntent().getStringExtra("CameFrom").equalsIgnoreCase("SDS")){
                consumerNumberInput.setText(getIntent().getStringExtra("ConsumerNo"));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataButton.performClick();
                        getDataButton.invalidate();
                    }
                }, 500);
            }

            // The "DLV" entry does the same. The two values get the same back handling and differ
            // only in where the result and delivery dialogs lead.
            if(getIntent().getStringExtra("CameFrom") != null
                    && getIntent().getStringExtra("CameFrom").equalsIgnoreCase("DLV")){
                consumerNumberInput.setText(getIntent().getStringExtra("ConsumerNo"));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataButton.performClick();
                        getDataButton.invalidate();
                    }
                }, 500);
            }

            // A memo list's Pay cell sends the row's memo under the phi* names: its consumer number
            // is prefilled and looked up the same way.
            if(getIntent().getStringExtra("phiConsumerNo") != null){
                consumerNumberInput.setText(getIntent().getStringExtra("phiConsumerNo"));
                // Same 500 ms delayed click. If a CameFrom extra also prefilled the box, this text
                // overwrites it before either posted click runs, so both clicks look up this
                // number.
                new Handler().postDelayed(() -> getDataButton.performClick(), 500);
            }

            getDataButton.setOnClickListener(new View.OnClickListener() {
                // Get Data: closes the keyboard, checks the length, then looks up the memo, first
                // checking whether the device is online and the link fast enough.
                public void onClick(View v) {
                    //Close keyboard
                    hideKeyboard(PayConsumerSearchActivity.this);

                    consumerNumber = consumerNumberInput.getText().toString();

                    // Only a minimum length is checked: "12345" is rejected, while "123456" and
                    // longer values go on to the lookup.
                    if (consumerNumber.equals("") || consumerNumber.length() < 6) {
                        showAlertDialog("Please enter 6 digit Consumer Number", "Alert");
                    } else {
                        // Offline shows the internet alert. Online but slow asks first through
                        // showRetryDialog, whose Ok still runs the lookup.
                        if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                            cashMemoDetails = new CashMemoDetails();
                            networkAvailable = NetworkUtils.isConnectedFast(getApplicationContext());
                            if(!networkAvailable){
                                showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "GetConsumerMemoData");
                            }
                            else {
                                fetchConsumerMemo();
                            }
                        } else {
                            showInternetAlert();
                        }
                    }
                }
            });

            payButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Pay only reveals the layout holding the card and QR images; no request is
                    // sent yet.
                    paytmLayout.setVisibility(View.VISIBLE);
                    payClicked = true;
                }
            });

            pycommerceImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Card image: starts the SDK card flow. paymentParams is rebuilt here so
                    // makePayment starts from an empty map. When offline, nothing happens and no
                    // message is shown.
                    if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                        paymentParams = new HashMap<>();
                        networkAvailable = NetworkUtils.isConnectedFast(getApplicationContext());
                        if(!networkAvailable){
                            showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "GetPhipayInitRequest");
                        }
                        else requestPhipayInit();
                    }
                }
            });

            paytmImage.setOnClickListener(new View.OnClickListener() {
                // Opens the QR or SMS choice without any connectivity check; each choice does its
                // own.
                public void onClick(View v) {
                    showPaymentDialog();
                }
            });

        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se.getMessage());
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e.getMessage());
        }

        // SDS and DLV callers just finish, returning to the screen below in the stack; every other
        // caller starts the dashboard first and then finishes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if((getIntent().getStringExtra("CameFrom") != null && getIntent().getStringExtra("CameFrom").equalsIgnoreCase("SDS")) ||
                        (getIntent().getStringExtra("CameFrom") != null && getIntent().getStringExtra("CameFrom").equalsIgnoreCase("DLV"))){
                    //Do nothing
                }
                else {
                    Intent dashboardActivityIntent = new Intent(PayConsumerSearchActivity.this, BottomNavigationActivity.class);
                    startActivity(dashboardActivityIntent);
                }
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home item runs the same back callback; super's result is still returned.
        if (id == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the soft keyboard using the window token of the focused view, or of a new bare View
     * when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sends the dealer code, the typed consumer number, the device identifiers, the token from
     * preference ID2, the logged-in mobile, the signing hash and the role code as JSON. The reply
     * code decides whether the memo card is filled or a dialog is shown.
     */
    private void fetchConsumerMemo() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            ConsumerPunchingDetails consumerPunchingDetails = new ConsumerPunchingDetails();
            consumerPunchingDetails.setDealerCode(dealerCode);
            consumerPunchingDetails.setConsumerNo(consumerNumber);
            consumerPunchingDetails.setWPId(getString(R.string.WPID));
            consumerPunchingDetails.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumerPunchingDetails.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumerPunchingDetails.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());

            // The session id is always sent empty; the token and hash travel in their own fields.
            consumerPunchingDetails.setSessionId("");
            SharedPreferences sharedPref = getApplicationContext()
                    .getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            consumerPunchingDetails.setToken(sharedPref.getString(getString(R.string.ID2), null));
            consumerPunchingDetails.setMobileNo(sharedPref.getString(getString(R.string.saved_mobile_no), null));
            consumerPunchingDetails.setHashKey(SigningHelper.getSigningHash(this));
            consumerPunchingDetails.setRoleCode(sharedPref.getString(getString(R.string.role_code), null));
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonRequest = gson.toJson(consumerPunchingDetails);
            // The body is sent as "application/json; charset=utf-8".
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonRequest);
            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);
            ApiService2 service = retrofit.create(ApiService2.class);
            service.getCashMemoPunchingData(body).enqueue(new Callback<CashMemoDetails>() {
                @Override
                public void onResponse(Call<CashMemoDetails> call, Response<CashMemoDetails> response) {
                    // Progress is dismissed before parsing, so it closes even when parsing throws.
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // A null body, as Retrofit gives for a non-2xx reply, throws on the next
                        // line; the catch below only logs it, so no dialog is shown.
                        CashMemoDetails cashMemoDetails = response.body();
                        // A null code becomes "", which matches none of the known codes and so
                        // falls to the last branch.
                        String errorCode = (cashMemoDetails.getErrorCode() == null) ? "" : cashMemoDetails.getErrorCode();
                        String errorMessage = (cashMemoDetails.getErrorMessage() == null) ? "" : cashMemoDetails.getErrorMessage();
                        // Codes: "004" shows a fixed processing error, "000" fills the card, "001"
                        // ends the session, and anything else shows the server's message.
                        if (errorCode.equals("004")) {
                            showDeliveryDialog("Error in processing request", "Alert");
                        } else if (errorCode.equals("000")) {
                            // "000" alone is not enough: consumer number, name, short memo number
                            // and amount must all be present, or the number is reported as
                            // invalid.
                            if (cashMemoDetails.getConsumerNo()
                                    != null && cashMemoDetails.getConsumerName()
                                    != null && cashMemoDetails.getCashMemoNoShort()
                                    != null && cashMemoDetails.getAmount()
                                    != null) {
                                memoCard.setVisibility(View.VISIBLE);
                                consumerNoText.setText(cashMemoDetails.getConsumerNo());
                                consumerNameText.setText(cashMemoDetails.getConsumerName());
                                mobileNoText.setText(cashMemoDetails.getMobileNo());
                                cashMemoNoText.setText(cashMemoDetails.getCashMemoNoShort());
                                memoDateText.setText(cashMemoDetails.getCashMemoDate());
                                amountText.setText(cashMemoDetails.getAmount());

                                // These values feed every payment request. The card shows
                                // getCashMemoNoShort, while cashMemoNo keeps getCashMemoNo.
                                consumerNoFetched = cashMemoDetails.getConsumerNo();
                                mobileNoFetched = cashMemoDetails.getMobileNo();
                                consumerName = cashMemoDetails.getConsumerName();
                                cashMemoNo = cashMemoDetails.getCashMemoNo();
                            } else {
                                showDeliveryDialog("Please enter valid Consumer Number", "Alert");
                            }
                        } else if (errorCode.equals("001")) {
                            showSessionExpiredDialog("Session has Expired. Please Login", "Alert");
                        } else {
                            // errorMessage already defaults to "" for a null message, so a null
                            // message shows an empty dialog.
                            if (cashMemoDetails.getErrorMessage() != null) {
                                errorMessage = cashMemoDetails.getErrorMessage();
                            }
                            showDeliveryDialog(errorMessage, "Alert");
                        }
                    } catch (NullPointerException npe) {
                        Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
                    } catch (IllegalStateException ise) {
                        Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
                    } catch (SecurityException se) {
                        Log.v("Security Exception:", "## Error : " + se.getMessage());
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<CashMemoDetails> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showDeliveryDialog(PayConsumerSearchActivity.this.getResources().getString(R.string.error_occurred), PayConsumerSearchActivity.this.getResources().getString(R.string.alert));
                    } catch (NullPointerException npe) {
                        Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
                    } catch (IllegalStateException ise) {
                        Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
                    } catch (SecurityException se) {
                        Log.v("Security Exception:", "## Error : " + se.getMessage());
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e.getMessage());
                    }
                }
            });
        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se.getMessage());
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e.getMessage());
        }
    }

    /**
     * QR flow init. Posts a gateway request, marked with the QR gateway value, to the same
     * initPhipay endpoint the card flow uses. It is built from the copies that the QR button took,
     * and "000" opens the QR screen.
     */
    private void requestPaytmInit() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            SharedPreferences sharedPref = getApplicationContext()
                    .getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            paymentGatewayRequest = new PaymentGatewayRequest();
            paymentGatewayRequest.setGateway("PAYTMQR");
            paymentGatewayRequest.setCashMemoRefNo(cashMemoRefNo);
            paymentGatewayRequest.setDealerCode(dealerCode);
            paymentGatewayRequest.setConsumerNo(paymentConsumerNo);
            paymentGatewayRequest.setMobileNo(mobileNo);
            paymentGatewayRequest.setImei(imei);
            paymentGatewayRequest.setDeviceId(deviceId);
            paymentGatewayRequest.setSimNo(simNo);
            paymentGatewayRequest.setToken(sharedPref.getString(getString(R.string.ID2), null));
            paymentGatewayRequest.setHashKey(SigningHelper.getSigningHash(this));
            paymentGatewayRequest.setRoleCode(sharedPref.getString(getString(R.string.role_code), null));

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonRequest = gson.toJson(paymentGatewayRequest);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonRequest);
            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);
            ApiService2 service = retrofit.create(ApiService2.class);
            // The reply uses the same code scheme as requestPhipayInit, but only "000" and "001"
            // close the choice dialog.
            service.initPhipay(body).enqueue(new Callback<PhipayInitResponse>() {
                @Override
                public void onResponse(Call<PhipayInitResponse> call, Response<PhipayInitResponse> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        PhipayInitResponse phipayInitResponse = response.body();
                        String errorCode = phipayInitResponse.getErrorCode();

                        // On "000" the choice dialog closes, the credentials are kept, and
                        // QrCodeActivity opens with the QR image and the context it needs to
                        // finish the payment. Its CameFrom is "DLV" whatever opened this screen.
                        if (errorCode.equals("000")) {
                            paymentDialog.dismiss();
                            merchantName = phipayInitResponse.getMerchantName();
                            aggregatorId = phipayInitResponse.getAggregatorID();
                            merchantId = phipayInitResponse.getMerchantID();
                            aggregatorKey = phipayInitResponse.getAggregatorKey();
                            appId = phipayInitResponse.getAppID();
                            secureKey = phipayInitResponse.getSecureKey();
                            txnRefNo = phipayInitResponse.getTxnRefNo();
                            amount = phipayInitResponse.getAmount();
                            countryCode = phipayInitResponse.getCountryCode();
                            dealerAccNo = phipayInitResponse.getDealerAccNo();
                            dealerIfscCode = phipayInitResponse.getDealerIfscCode();
                            qrCodeBase64 = phipayInitResponse.getQRCodeBase64();

                            Intent intent = new Intent(PayConsumerSearchActivity.this, QrCodeActivity.class);
                            intent.putExtra("qrCode", qrCodeBase64);
                            intent.putExtra("paytmTxnRefNo", txnRefNo);
                            intent.putExtra("paytmAmount", amount);
                            intent.putExtra("CashMemoNo", cashMemoRefNo);
                            intent.putExtra("dealerCode", dealerCode);
                            intent.putExtra("consumerNoInfo", paymentConsumerNo);
                            intent.putExtra("mobileNoInfo", mobileNo);
                            intent.putExtra("imeiInfo", imei);
                            intent.putExtra("deviceIdInfo", deviceId);
                            intent.putExtra("simNoInfo", simNo);
                            intent.putExtra("tokenInfo", token);
                            intent.putExtra("hashKeyInfo", hashKeyInfo);
                            intent.putExtra("CameFrom", "DLV");
                            startActivity(intent);
                            // The HMAC input is the dealer code, the amount, the fixed "356" and
                            // the reference number joined with no separator, keyed with
                            // aggregatorKey: "D1", "500.00" and "T9" give "D1500.00356T9".
                            String hmacString = dealerCode + amount + "356" + txnRefNo;
                            if (secureKey != null && merchantName != null && aggregatorId != null && merchantId != null && aggregatorKey != null && appId != null
                                    && amount != null && countryCode != null) {
                                hmacHash = computeHmacSha256(hmacString, aggregatorKey);
                            }
                        } else if (errorCode.equalsIgnoreCase("001")) {
                            paymentDialog.dismiss();
                            showSessionExpiredDialog("Session has Expired. Please Login", "Alert");
                        } else if (errorCode.equalsIgnoreCase("999")
                                && phipayInitResponse.getErrorMessage().contains("wait till")) {
                            String message = phipayInitResponse.getErrorMessage();
                            // The message is cut from one character after "till" up to " and
                            // retry". For "Please wait till 10:30 AM and retry", subMsg is "ill
                            // 10:30 AM", the split gives ["ill", "10:30", "AM"], and strTime
                            // becomes "10:30:00 AM". A message in another shape throws here and is
                            // only logged.
                            String subMsg = message.substring(message.indexOf("till ") + 1, message.indexOf(" and retry"));
                            Log.v("## PMA getTime", "## Time : " + subMsg);

                            String[] timeArray = subMsg.split(" ");
                            String strTime = timeArray[1] + ":00 " + timeArray[2];
                            DateFormat istFormat = new SimpleDateFormat("hh:mm:ss a");
                            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                            // The 12-hour string is reparsed into 24-hour form: "10:30:00 AM"
                            // gives "10:30:00", and "10:30:00 PM" gives "22:30:00".
                            backendTime = dateFormat.format(istFormat.parse(strTime));

                            Log.v("## PMA backendTime", "## backendTime :" + backendTime);
                            String timeStamp;
                            // Both branches give the current time as "HH:mm:ss". The 12-hour
                            // branch formats with "hh:mm:ss a" and then parses the result back.
                            if (android.text.format.DateFormat.is24HourFormat(getApplicationContext())) {
                                timeStamp = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                                Log.v("## PMA timeStamp", "## timeStamp : " + timeStamp);
                            } else {
                                Date dt = Calendar.getInstance().getTime();
                                DateFormat istDateFormat = new SimpleDateFormat("hh:mm:ss a");
                                String frontendtime = istFormat.format(dt);
                                timeStamp = new SimpleDateFormat("HH:mm:ss").format(istDateFormat.parse(frontendtime));
                                Log.v("## PMA frontendTime", "## frontendTime :" + timeStamp);
                            }
                            DateFormat format = new SimpleDateFormat("HH:mm:ss");
                            Date d1 = format.parse(timeStamp);
                            Date d2 = format.parse(backendTime);
                            // Both strings parse onto the same base date, so the difference is
                            // what is left before the retry time today. Now 10:20:00 and retry at
                            // 10:30:00 give 600,000 ms and a timer of 600. A retry time earlier
                            // than now gives a negative value, and showCountdownDialog then starts
                            // no countdown.
                            long diff = d2.getTime() - d1.getTime();
                            // The cast binds before the division, so the long is narrowed to int
                            // first. Within one day the value is at most 86,400,000, which fits in
                            // an int.
                            int timer = (int) diff / 1000;
                            showCountdownDialog(phipayInitResponse.getErrorMessage(), "Alert", timer);
                        } else {
                            // Any other code, including "999" without the wait text, shows the
                            // server's message.
                            showDeliveryDialog(phipayInitResponse.getErrorMessage(), "Alert");
                        }
                    } catch (NullPointerException npe) {
                        Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
                    } catch (IllegalStateException ise) {
                        Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
                    } catch (SecurityException se) {
                        Log.v("Security Exception:", "## Error : " + se.getMessage());
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<PhipayInitResponse> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showDeliveryDialog(PayConsumerSearchActivity.this.getResources().getString(R.string.error_occurred), PayConsumerSearchActivity.this.getResources().getString(R.string.alert));
                    } catch (NullPointerException npe) {
                        Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
                    } catch (IllegalStateException ise) {
                        Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
                    } catch (SecurityException se) {
                        Log.v("Security Exception:", "## Error : " + se.getMessage());
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e.getMessage());
                    }
                }
            });
        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se.getMessage());
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e.getMessage());
        }
    }

    /**
     * Card flow init. Builds the request from the lookup's memo number and consumer number, the
     * logged-in mobile and the device identifiers. A "000" reply that carries every credential
     * goes on to initLannoNexSdk; other replies use the shared code handling.
     */
    private void requestPhipayInit() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            SharedPreferences sharedPref = getApplicationContext()
                    .getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            phipayInitRequest = new PhipayInitRequest();
            phipayInitRequest.setCashMemoRefNo(cashMemoNo);
            phipayInitRequest.setDealerCode(dealerCode);
            phipayInitRequest.setConsumerNo(consumerNoFetched);
            phipayInitRequest.setMobileNo(savedMobileNo);
            phipayInitRequest.setImei(DeviceInfo.getInstance(this).getDeviceId());
            phipayInitRequest.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            phipayInitRequest.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            phipayInitRequest.setToken(sharedPref.getString(getString(R.string.ID2), null));
            phipayInitRequest.setHashKey(SigningHelper.getSigningHash(this));
            phipayInitRequest.setRoleCode(sharedPref.getString(getString(R.string.role_code), null));

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonRequest = gson.toJson(phipayInitRequest);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonRequest);

            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);
            ApiService2 service = retrofit.create(ApiService2.class);
            service.initPhipay(body).enqueue(new Callback<PhipayInitResponse>() {
                @Override
                public void onResponse(Call<PhipayInitResponse> call, Response<PhipayInitResponse> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // Pay is greyed and disabled on any reply before the code is checked, so
                        // even a failed init blocks another tap on Pay. The gateway images already
                        // shown stay clickable.
                        payButton.setEnabled(false);
                        payButton.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
                        Gson gson = new Gson();
                        PhipayInitResponse phipayInitResponse = response.body();

                        String errorCode = phipayInitResponse.getErrorCode();

                        if (errorCode.equals("000")) {
                            merchantName = phipayInitResponse.getMerchantName();
                            aggregatorId = phipayInitResponse.getAggregatorID();
                            merchantId = phipayInitResponse.getMerchantID();
                            aggregatorKey = phipayInitResponse.getAggregatorKey();
                            appId = phipayInitResponse.getAppID();
                            secureKey = phipayInitResponse.getSecureKey();
                            txnRefNo = phipayInitResponse.getTxnRefNo();
                            amount = phipayInitResponse.getAmount();
                            countryCode = phipayInitResponse.getCountryCode();
                            dealerAccNo = phipayInitResponse.getDealerAccNo();
                            dealerIfscCode = phipayInitResponse.getDealerIfscCode();

                            // If any credential is null the flow stops here without a message;
                            // progress was already dismissed above.
                            if (secureKey != null && merchantName != null && aggregatorId != null && merchantId != null && aggregatorKey != null && appId != null
                                    && amount != null && countryCode != null) {
                                initLannoNexSdk();
                            }
                        } else if (errorCode.equalsIgnoreCase("001")) {
                            showSessionExpiredDialog("Session has Expired. Please Login", "Alert");
                        } else if (errorCode.equalsIgnoreCase("999")
                                && phipayInitResponse.getErrorMessage().contains("wait till")) {
                            String message = phipayInitResponse.getErrorMessage();
                            // Same wait-time parsing as in requestPaytmInit; see the trace there.
                            String subMsg = message.substring(message.indexOf("till ") + 1, message.indexOf(" and retry"));
                            String[] timeArray = subMsg.split(" ");
                            String strTime = timeArray[1] + ":00 " + timeArray[2];
                            DateFormat istFormat = new SimpleDateFormat("hh:mm:ss a");
                            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                            backendTime = dateFormat.format(istFormat.parse(strTime));

                            Log.v("## PCA backendTime", "## backendTime :" + backendTime);
                            String timeStamp;
                            if (android.text.format.DateFormat.is24HourFormat(getApplicationContext())) {
                                timeStamp = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                                Log.v("## PCA timeStamp", "## timeStamp : " + timeStamp);
                            } else {
                                Date dt = Calendar.getInstance().getTime();
                                DateFormat istDateFormat = new SimpleDateFormat("hh:mm:ss a");
                                String frontendtime = istFormat.format(dt);
                                timeStamp = new SimpleDateFormat("HH:mm:ss").format(istDateFormat.parse(frontendtime));
                                Log.v("## PCA frontendTime", "## frontendTime :" + timeStamp);
                            }
                            DateFormat format = new SimpleDateFormat("HH:mm:ss");
                            Date d1 = format.parse(timeStamp);
                            Date d2 = format.parse(backendTime);
                            long diff = d2.getTime() - d1.getTime();
                            // Seconds until the server's retry time, for example 600 for ten
                            // minutes ahead; a negative value shows the dialog without a
                            // countdown.
                            int timer = (int) diff / 1000;
                            showCountdownDialog(phipayInitResponse.getErrorMessage(), "Alert", timer);
                        } else {
                            showDeliveryDialog(phipayInitResponse.getErrorMessage(), "Alert");
                        }
                    } catch (NullPointerException npe) {
                        Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
                    } catch (IllegalStateException ise) {
                        Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
                    } catch (SecurityException se) {
                        Log.v("Security Exception:", "## Error : " + se.getMessage());
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<PhipayInitResponse> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showDeliveryDialog(PayConsumerSearchActivity.this.getResources().getString(R.string.error_occurred), PayConsumerSearchActivity.this.getResources().getString(R.string.alert));
                    } catch (NullPointerException npe) {
                        Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
                    } catch (IllegalStateException ise) {
                        Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
                    } catch (SecurityException se) {
                        Log.v("Security Exception:", "## Error : " + se.getMessage());
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e.getMessage());
                    }
                }
            });
        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se.getMessage());
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e.getMessage());
        }
    }


    /**
     * Reports the outcome left in the outcome fields by the latest SDK callback, together with the
     * reference number, amount and device data. A "000" reply shows the result dialog that moves
     * the user on; other codes follow the shared handling.
     */
    private void sendPhipayStatus() {

        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            SharedPreferences sharedPref = getApplicationContext()
                    .getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            phipayTransactionRequest = new PhipayTransactionRequest();
            phipayTransactionRequest.setTxnID(txnRefNo);
            // MerchantTxnId is the reference number with "101" in front: "T9" gives "101T9".
            phipayTransactionRequest.setMerchantTxnId("101" + txnRefNo);
            phipayTransactionRequest.setePGTxnID(ePgTxnId);
            phipayTransactionRequest.setTxnStatus(txnStatus);
            phipayTransactionRequest.setTxnAmount(amount);
            // Payment text and SDK init note are joined with no separator, for example "Network
            // Error###init:SUC".
            phipayTransactionRequest.setTxnRespDescription(respDescription + sdkStatusMessage);
            phipayTransactionRequest.setResponseCode(responseCode);
            // TxnRespCode is always sent empty; the SDK's code travels in ResponseCode.
            phipayTransactionRequest.setTxnRespCode("");
            phipayTransactionRequest.setPaymentDateTime(paymentDateTime);
            phipayTransactionRequest.setMobileNo(savedMobileNo);
            phipayTransactionRequest.setImei(DeviceInfo.getInstance(this).getDeviceId());
            phipayTransactionRequest.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            phipayTransactionRequest.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            phipayTransactionRequest.setToken(sharedPref.getString(getString(R.string.ID2), null));
            phipayTransactionRequest.setHashKey(SigningHelper.getSigningHash(this));

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonRequest = gson.toJson(phipayTransactionRequest);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonRequest);

            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);
            ApiService2 service = retrofit.create(ApiService2.class);
            service.savePaymentTransactionResponse(body).enqueue(new Callback<PhipayTransactionResponse>() {
                @Override
                public void onResponse(Call<PhipayTransactionResponse> call, Response<PhipayTransactionResponse> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        PhipayTransactionResponse phipayTransactionResponse = response.body();
                        // A null body shows the generic error dialog and stops, so errorCode is
                        // read only from a real reply.
                        if (phipayTransactionResponse == null) {
                            showDeliveryDialog(PayConsumerSearchActivity.this.getResources().getString(R.string.error_occurred), PayConsumerSearchActivity.this.getResources().getString(R.string.alert));
                            return;
                        }
                        String errorCode = phipayTransactionResponse.getErrorCode();

                        if (errorCode.equals("000")) {
                            // Concatenating with "" turns a null message into the text "null".
                            showResultDialog("" + phipayTransactionResponse.getErrorMessage(), "Alert");
                        } else if (errorCode.equalsIgnoreCase("001")) {
                            showSessionExpiredDialog("Session has Expired. Please Login", "Alert");
                        } else if (errorCode.equalsIgnoreCase("999")
                                && phipayTransactionResponse.getErrorMessage().contains("wait till")) {
                            String message = phipayTransactionResponse.getErrorMessage();
                            String subMsg = message.substring(message.indexOf("till ") + 1, message.indexOf(" and retry"));
                            Log.v("## PCA getTime", "## Time : " + subMsg);
                            String[] timeArray = subMsg.split(" ");
                            String strTime = timeArray[1] + ":00 " + timeArray[2];
                            DateFormat istFormat = new SimpleDateFormat("hh:mm:ss a");
                            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                            backendTime = dateFormat.format(istFormat.parse(strTime));

                            Log.v("## PCA backendTime", "## backendTime :" + backendTime);
                            String timeStamp;
                            if (android.text.format.DateFormat.is24HourFormat(getApplicationContext())) {
                                timeStamp = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                                Log.v("## PCA timeStamp", "## timeStamp : " + timeStamp);
                            } else {
                                Date dt = Calendar.getInstance().getTime();
                                DateFormat istDateFormat = new SimpleDateFormat("hh:mm:ss a");
                                String frontendtime = istFormat.format(dt);
                                timeStamp = new SimpleDateFormat("HH:mm:ss").format(istDateFormat.parse(frontendtime));
                                Log.v("## PCA frontendTime", "## frontendTime :" + timeStamp);

                            }
                            DateFormat format = new SimpleDateFormat("HH:mm:ss");
                            Date d1 = format.parse(timeStamp);
                            Date d2 = format.parse(backendTime);
                            long diff = d2.getTime() - d1.getTime();
                            int timer = (int) diff / 1000;
                            showCountdownDialog(phipayTransactionResponse.getErrorMessage(), "Alert", timer);
                        } else {
                            showDeliveryDialog(phipayTransactionResponse.getErrorMessage(), "Alert");
                        }
                    } catch (NullPointerException npe) {
                        Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
                    } catch (IllegalStateException ise) {
                        Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
                    } catch (SecurityException se) {
                        Log.v("Security Exception:", "## Error : " + se.getMessage());
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<PhipayTransactionResponse> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showDeliveryDialog(PayConsumerSearchActivity.this.getResources().getString(R.string.error_occurred), PayConsumerSearchActivity.this.getResources().getString(R.string.alert));
                    } catch (NullPointerException npe) {
                        Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
                    } catch (IllegalStateException ise) {
                        Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
                    } catch (SecurityException se) {
                        Log.v("Security Exception:", "## Error : " + se.getMessage());
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e.getMessage());
                    }
                }
            });
        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se.getMessage());
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e.getMessage());
        }
    }

    /**
     * Initialises the LannoNex SDK in the PROD environment using the credentials from the init
     * response. onSuccess continues to makePayment only when the code is "0000"; any other success
     * code ends the flow with nothing reported. onFailure reports the attempt with status "NA".
     */
    private void initLannoNexSdk() {
        try {
            // The environment and aggregator mode are set before setAppInfo, which registers the
            // aggregator id and app id from the init response.
            LannoNexSdk.setEnv("PROD");
            LannoNexSdk.useAggregatorMID(getApplicationContext());
            LannoNexSdk.setAppInfo(aggregatorId, appId, getApplicationContext(), new LannoNexSdk.IAppInitializationListener() {
                @Override
                public void onSuccess(String sdkResponse) {
                    // Any value other than "0000" ends the flow here, with no toast and no report.
                    sdkStatusCode = sdkResponse.toString();
                    if (sdkStatusCode.equals("0000")) {
                        sdkStatusMessage = "###init:SUC";
                        // The merchant name from the init response is given to the SDK before the
                        // payment starts.
                        LannoNexSdk.setMerchantName(getApplicationContext(), merchantName);
                        makePayment();
                    }
                }

                @Override
                public void onFailure(String sdkResponse) {
                    ProgressDialogHelper.dismissProgress();
                    sdkStatusMessage = "###init:" + sdkResponse.toString();
                    Toast.makeText(PayConsumerSearchActivity.this, "Errorcode : " + sdkResponse, Toast.LENGTH_LONG).show();
                    // Outcome fields for a failed init: the report shows status "NA", no gateway
                    // id and the SDK's error in the init note.
                    ePgTxnId = "";
                    txnStatus = "NA";
                    respDescription = "";
                    responseCode = "";
                    paymentDateTime = "";
                    // A failed init is still reported; a slow link only adds the Ok prompt first.
                    networkAvailable = NetworkUtils.isConnectedFast(getApplicationContext());
                    if(!networkAvailable){
                        showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "SendPhipayStatus");
                    }
                    else sendPhipayStatus();
                }
            });
        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se.getMessage());
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e.getMessage());
        }
    }

    /**
     * Fills paymentParams, closes progress and hands control to the SDK in "DIALOG" mode. The
     * callback sorts the status and the result map into the outcome fields, shows a toast for
     * non-success cases, and reports through sendPhipayStatus.
     */
    private void makePayment() {
        try {

            // Nothing happens when secureKey is null, so the SDK is never started without a secure
            // token.
            if (secureKey != null) {
                // Amount, currency and reference number come from the init response; the reference
                // number doubles as InvoiceNo below.
                paymentParams.put("Amount", amount);
                paymentParams.put("MerchantTxnNo", txnRefNo);
                paymentParams.put("CurrencyCode", countryCode);
                // MerchantID and MobileNo are sent empty. initLannoNexSdk has already told the SDK
                // to use the aggregator MID.
                paymentParams.put("MerchantID", "");
                paymentParams.put("SecureToken", secureKey);
                paymentParams.put("CustomerEmailID", "quest@phicommerce.com");
                paymentParams.put("InvoiceNo", txnRefNo);
                paymentParams.put("MobileNo", "");
                paymentParams.put("DeviceID", DeviceInfo.getInstance(this).getAndroidId());
                paymentParams.put("txnChannel", "MOBILE");
                // The dealer code and the consumer number travel in addlParam1 and addlParam2, and
                // the dealer's account and IFSC in accountNo and accountIFSC.
                paymentParams.put("addlParam1", dealerCode);
                paymentParams.put("accountNo", dealerAccNo);
                paymentParams.put("accountIFSC", dealerIfscCode);
                paymentParams.put("addlParam2", consumerNoFetched);

                // Progress closes before the SDK shows its own payment dialog.
                ProgressDialogHelper.dismissProgress();

                LannoNexSdk.makePayment(getApplicationContext(), paymentParams, "DIALOG", new LannoNexSdk.IAppPaymentResponseListener() {

                    @Override
                    public void onPaymentResponse(final int status, final Map<String, String> mapValues) {

                        // Handling is posted with runOnUiThread, so toasts, dialogs and the
                        // follow-up request start on the main thread whichever thread the SDK
                        // calls back on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Status -1 carries a result map. 0, 2, 3, 4 and 5 have fixed
                                // texts, and any other value, including 1, is handled as a close
                                // request by the last branch.
                                if (status == -1) {     //SUCCESS CASE

                                    Log.v("## PhiPayHash FragResp", "## PhiPayHash FragResp :----------------> " + mapValues.toString());

                                    String mapResponseCode = mapValues.get("responseCode");

                                    // A txnResponseCode key takes priority over responseCode.
                                    // "000" or "0000" counts as paid and keeps the gateway txnID.
                                    // Any other value is reported with an empty gateway id and a
                                    // status taken from txnStatus, else status, else "".
                                    if (mapValues.containsKey("txnResponseCode")) {

                                        String transactionResponseCode = mapValues.get("txnResponseCode");

                                        if (transactionResponseCode.equals("000") || transactionResponseCode.equals("0000")) {

                                            String txnID = mapValues.get("txnID");
                                            ePgTxnId = txnID;
                                            txnStatus = mapValues.get("txnStatus");
                                            respDescription = mapValues.get("respDescription");
                                            responseCode = mapValues.get("responseCode");
                                            paymentDateTime = mapValues.get("paymentDateTime");
                                            networkAvailable = NetworkUtils.isConnectedFast(getApplicationContext());
                                            if(!networkAvailable){
                                                showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "SendPhipayStatus");
                                            }
                                            else sendPhipayStatus();

                                        } else {

                                            txnStatus = "";
                                            if (mapValues.containsKey("txnStatus")) {

                                                txnStatus = mapValues.get("txnStatus");

                                            } else if (mapValues.containsKey("status")) {

                                                txnStatus = mapValues.get("status");

                                            }
                                            ePgTxnId = "";
                                            respDescription = mapValues.get("respDescription");
                                            responseCode = mapValues.get("responseCode");
                                            paymentDateTime = mapValues.get("paymentDateTime");
                                            networkAvailable = NetworkUtils.isConnectedFast(getApplicationContext());
                                            if(!networkAvailable){
                                                showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "SendPhipayStatus");
                                            }
                                            else sendPhipayStatus();
                                        }

                                    } else if (mapValues.containsKey("responseCode")
                                            && (mapResponseCode.equals("000") || mapResponseCode.equals("0000"))) {

                                        String txnID = mapValues.get("txnID");
                                        ePgTxnId = txnID;
                                        txnStatus = mapValues.get("txnStatus");
                                        respDescription = mapValues.get("respDescription");
                                        responseCode = mapValues.get("responseCode");
                                        paymentDateTime = mapValues.get("paymentDateTime");
                                        networkAvailable = NetworkUtils.isConnectedFast(getApplicationContext());
                                        if(!networkAvailable){
                                            showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "SendPhipayStatus");
                                        }
                                        else sendPhipayStatus();

                                    } else {
                                        // Remaining -1 results take their status from txnStatus,
                                        // else status, else "". "REJ" shows "Rejected"; anything
                                        // else, "" included, shows "Transaction Failed". Both
                                        // report the same fields.
                                        String status = "";
                                        if (mapValues.containsKey("txnStatus")) {
                                            status = mapValues.get("txnStatus");
                                        } else if (mapValues.containsKey("status")) {
                                            status = mapValues.get("status");
                                        }

                                        if (status.equals("REJ") && !status.isEmpty()) {

                                            Toast.makeText(PayConsumerSearchActivity.this.getApplicationContext(), "Rejected", Toast.LENGTH_LONG).show();
                                            ePgTxnId = "";
                                            txnStatus = status;
                                            respDescription = mapValues.get("respDescription");
                                            responseCode = mapValues.get("responseCode");
                                            paymentDateTime = mapValues.get("paymentDateTime");
                                            networkAvailable = NetworkUtils.isConnectedFast(getApplicationContext());
                                            if(!networkAvailable){
                                                showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "SendPhipayStatus");
                                            }
                                            else sendPhipayStatus();

                                        } else {

                                            Toast.makeText(PayConsumerSearchActivity.this.getApplicationContext(), "Transaction Failed", Toast.LENGTH_LONG).show();
                                            ePgTxnId = "";
                                            txnStatus = status;
                                            respDescription = mapValues.get("respDescription");
                                            responseCode = mapValues.get("responseCode");
                                            paymentDateTime = mapValues.get("paymentDateTime");
                                            networkAvailable = NetworkUtils.isConnectedFast(getApplicationContext());

                                            if(!networkAvailable){
                                                showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "SendPhipayStatus");
                                            }
                                            else sendPhipayStatus();

                                        }

                                    }

                                } else if (status == 0) {  //CANCEL CASE
                                    // A cancel is reported with status and description "User
                                    // Cancelled" and an empty response code.
                                    Toast.makeText(PayConsumerSearchActivity.this.getApplicationContext(), "User Cancelled", Toast.LENGTH_LONG).show();
                                    ePgTxnId = "";
                                    txnStatus = "User Cancelled";
                                    respDescription = "User Cancelled";
                                    responseCode = "";
                                    paymentDateTime = "";
                                    networkAvailable = NetworkUtils.isConnectedFast(getApplicationContext());
                                    if(!networkAvailable){
                                        showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "SendPhipayStatus");
                                    }
                                    else sendPhipayStatus();
                                } else if (status == 2) { //APPLICATION ERROR
                                    // Statuses 2, 3, 4 and 5 report fixed texts with response
                                    // codes "002", "003", "004" and "005".
                                    Toast.makeText(PayConsumerSearchActivity.this.getApplicationContext(), "Application Error", Toast.LENGTH_LONG).show();
                                    ePgTxnId = "";
                                    txnStatus = "Application Error";
                                    respDescription = "Application Error";
                                    responseCode = "002";
                                    paymentDateTime = "";
                                    networkAvailable = NetworkUtils.isConnectedFast(getApplicationContext());
                                    if(!networkAvailable){
                                        showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "SendPhipayStatus");
                                    }
                                    else sendPhipayStatus();
                                } else if (status == 3) { // NETWORK ERROR
                                    Toast.makeText(PayConsumerSearchActivity.this.getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                                    ePgTxnId = "";
                                    txnStatus = "Network Error";
                                    respDescription = "Network Error";
                                    responseCode = "003";
                                    paymentDateTime = "";
                                    networkAvailable = NetworkUtils.isConnectedFast(getApplicationContext());
                                    if(!networkAvailable){
                                        showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "SendPhipayStatus");
                                    }
                                    else sendPhipayStatus();
                                } else if (status == 4) { // CONFIGURATION ERROR
                                    Toast.makeText(PayConsumerSearchActivity.this.getApplicationContext(), "Configuration Error. Please contact PhiCommerce for configuration of Card Payment for your distributorship", Toast.LENGTH_LONG).show();
                                    ePgTxnId = "";
                                    txnStatus = "Configuration Error";
                                    respDescription = "Configuration Error";
                                    responseCode = "004";
                                    paymentDateTime = "";
                                    networkAvailable = NetworkUtils.isConnectedFast(getApplicationContext());
                                    if(!networkAvailable){
                                        showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "SendPhipayStatus");
                                    }
                                    else sendPhipayStatus();
                                } else if (status == 5) { //CLOSE REQ FROM SDK
                                    Toast.makeText(PayConsumerSearchActivity.this.getApplicationContext(), "Close app Req", Toast.LENGTH_LONG).show();
                                    ePgTxnId = "";
                                    txnStatus = "Close app req";
                                    respDescription = "Close app Req";
                                    responseCode = "005";
                                    paymentDateTime = "";
                                    networkAvailable = NetworkUtils.isConnectedFast(getApplicationContext());
                                    if(!networkAvailable){
                                        showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "SendPhipayStatus");
                                    }
                                    else sendPhipayStatus();
                                } else { //REQ CLOSE FROM APP
                                    // Catch-all for statuses without their own branch: reported as
                                    // "Request Closed" with an empty response code.
                                    Toast.makeText(PayConsumerSearchActivity.this.getApplicationContext(), "Close Request from App", Toast.LENGTH_LONG).show();
                                    ePgTxnId = "";
                                    txnStatus = "Request Closed";
                                    respDescription = "Request Closed from SDK";
                                    responseCode = "";
                                    paymentDateTime = "";
                                    networkAvailable = NetworkUtils.isConnectedFast(getApplicationContext());
                                    if(!networkAvailable){
                                        showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "SendPhipayStatus");
                                    }
                                    else sendPhipayStatus();
                                }
                            }
                        });
                    }
                });
            }
        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se.getMessage());
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e.getMessage());
        }
    }

    /**
     * HMAC-SHA256 of the message: the key is encoded as UTF-8 and the message as ASCII. Each of
     * the 32 output bytes becomes two lowercase hex characters, so the result is 64 characters
     * long. Any exception is logged and null is returned.
     */
    public static String computeHmacSha256(String message, String keyString) {
        try {
            Log.v("## hmacDigest", "## Msg : " + message);
            SecretKeySpec key = new SecretKeySpec((keyString).getBytes("UTF-8"), "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(key);
            byte[] bytes = mac.doFinal(message.getBytes("ASCII"));
            StringBuffer hash = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // The 0xFF mask stops a negative byte from sign-extending: byte -1 gives "ff", not
                // "ffffffff". A value below 16 such as 0x0a gives "a", which is padded to "0a"
                // below.
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() == 1) {
                    hash.append('0');
                }
                hash.append(hex);
            }
            return hash.toString();
        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se.getMessage());
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e.getMessage());
        }

        return null;
    }

    /**
     * Toolbar navigation target; it goes through the same back callback as the system back key.
     */
    void handleBackClick(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Builds a fresh QR or SMS choice dialog. QR copies the lookup's values into the QR fields and
     * runs requestPaytmInit after the speed check. SMS hands the same data to PayBySmsActivity.
     */
    private void showPaymentDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.paytmpayment_dialog, null);
        builder.setView(view);

        paymentDialog = builder.create();

        Window window = paymentDialog.getWindow();
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(0));

        qrButtonLayout = view.findViewById(R.id.btnQr);
        smsButtonLayout = view.findViewById(R.id.btnSms);

        qrButtonLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paymentDialog.dismiss();
                SharedPreferences sharedPref = getApplicationContext()
                        .getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);

                // Copies the lookup's values into the fields that requestPaytmInit and the QR
                // screen read; dealerCode keeps its current value.
                cashMemoRefNo = cashMemoNo;
                dealerCode = dealerCode;
                paymentConsumerNo = consumerNoFetched;
                mobileNo = savedMobileNo;
                imei = DeviceInfo.getInstance(PayConsumerSearchActivity.this).getDeviceId();
                deviceId = DeviceInfo.getInstance(PayConsumerSearchActivity.this).getAndroidId();
                simNo = DeviceInfo.getInstance(PayConsumerSearchActivity.this).getSimSerialNumber();
                token = sharedPref.getString(getString(R.string.ID2), null);
                hashKeyInfo = SigningHelper.getSigningHash(PayConsumerSearchActivity.this);

                Log.d("abcd", "paytmMemoNo" + cashMemoRefNo);
                Log.d("abcd", "dealerCode" + dealerCode);
                Log.d("abcd", "consumerNoInfo" + paymentConsumerNo);
                Log.d("abcd", "mobileNoInfo" + mobileNo);
                Log.d("abcd", "imeiInfo" + imei);
                Log.d("abcd", "deviceIdInfo" + deviceId);
                Log.d("abcd", "simNoInfo" + simNo);

                ProgressDialogHelper.dismissProgress();
                // Offline does nothing. On a slow link the "GetPaytmInit" action runs after Ok.
                if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                    paymentParams = new HashMap<>();
                    networkAvailable = NetworkUtils.isConnectedFast(getApplicationContext());
                    if(!networkAvailable){
                        showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "GetPaytmInit");
                    }
                    else {
                        ProgressDialogHelper.dismissProgress();
                        requestPaytmInit();
                    }
                }
            }
        });

        smsButtonLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paymentDialog.dismiss();
                SharedPreferences sharedPref = getApplicationContext()
                        .getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                Intent intent = new Intent(PayConsumerSearchActivity.this, PayBySmsActivity.class);
                // loginId carries the staff's logged-in mobile, while mobileNo carries the
                // consumer's mobile from the lookup. The link screen gets CameFrom "DLV" whatever
                // opened this screen.
                intent.putExtra("loginId", savedMobileNo);
                intent.putExtra("cashMemoRefNo", cashMemoNo);
                intent.putExtra("dealerCode", dealerCode);
                intent.putExtra("consumerNo", consumerNoFetched);
                intent.putExtra("imei", DeviceInfo.getInstance(PayConsumerSearchActivity.this).getDeviceId());
                intent.putExtra("deviceId", DeviceInfo.getInstance(PayConsumerSearchActivity.this).getAndroidId());
                intent.putExtra("simInfo", DeviceInfo.getInstance(PayConsumerSearchActivity.this).getSimSerialNumber());
                intent.putExtra("tokenInfo", sharedPref.getString(getString(R.string.ID2), null));
                intent.putExtra("hashKeyInfo", SigningHelper.getSigningHash(PayConsumerSearchActivity.this));
                intent.putExtra("mobileNo", mobileNoFetched);
                intent.putExtra("CameFrom", "DLV");
                startActivity(intent);
                paymentDialog.dismiss();
            }
        });

        // Dismissing a dialog that isn't showing has no effect; the new dialog is then shown.
        paymentDialog.dismiss();
        paymentDialog.show();
    }

    /**
     * Shown when the link is judged slow. Because it cannot be cancelled, the only way out is Ok,
     * which runs the named action anyway. The recognised actions are "GetConsumerMemoData",
     * "GetPhipayInitRequest", "GetPaytmInit" and "SendPhipayStatus"; any other name just closes the dialog.
     */
    private void showRetryDialog(String msg, String title, String action) {


        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Action names are compared without regard to case.
                        if (action.equalsIgnoreCase("GetConsumerMemoData")) {
                            fetchConsumerMemo();
                        } else if (action.equalsIgnoreCase("GetPhipayInitRequest")) {
                            requestPhipayInit();
                        } else if (action.equalsIgnoreCase("GetPaytmInit")) {
                            requestPaytmInit();
                        } else if (action.equalsIgnoreCase("SendPhipayStatus")) {
                            sendPhipayStatus();
                        }
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * Error dialog. On OK, only DLV callers move on to delivery confirmation, with CameFrom
     * "paytmSms" and paymentConsumerNo, which is null unless the QR button has been used. Other
     * callers stay on this screen.
     */
    private void showDeliveryDialog(String msg, String title) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (PayConsumerSearchActivity.this.getIntent().getStringExtra("CameFrom") != null
                                && PayConsumerSearchActivity.this.getIntent().getStringExtra("CameFrom").equalsIgnoreCase("DLV")) {

                            Intent deliveryIntent = new Intent(PayConsumerSearchActivity.this, DeliveryConfirmation.class);
                            deliveryIntent.putExtra("CameFrom", "paytmSms");
                            deliveryIntent.putExtra("ConsumerNo", paymentConsumerNo);
                            startActivity(deliveryIntent);
                        }
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * Plain message whose OK only closes it; it can't be dismissed any other way.
     */
    private void showAlertDialog(String msg, String title) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * On OK, commit removes every key from the main preference file before the login screen
     * starts, so login finds no token or user data. This activity is not finished here.
     */
    private void showSessionExpiredDialog(String msg, String title) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences sharedPref = PayConsumerSearchActivity.this.getApplicationContext().getSharedPreferences(PayConsumerSearchActivity.this.getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.clear();
                        editor.commit();

                        Intent myIntent = new Intent(PayConsumerSearchActivity.this.getApplicationContext(), LoginActivity.class);
                        startActivity(myIntent);
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * Unlike the other dialogs, this one can be cancelled, so the back key or a tap outside also
     * closes it.
     */
    private void showInternetAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(getString(R.string.INTERNET_ALERT))
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle("Alert!");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * Shown after the server accepts the status report. SDS callers go to delivery confirmation
     * with the trip extras copied from this screen's intent, order status "Delivered" and
     * CLEAR_TOP. DLV callers pass only the consumer number, and all others return to the
     * dashboard. This activity is not finished.
     */
    private void showResultDialog(String msg, String title) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent nextActivityIntent = null;
                        if (PayConsumerSearchActivity.this.getIntent().getStringExtra("CameFrom") != null
                                && PayConsumerSearchActivity.this.getIntent().getStringExtra("CameFrom").equalsIgnoreCase("SDS")) {
                            nextActivityIntent = new Intent(PayConsumerSearchActivity.this, DeliveryConfirmation.class);
                            nextActivityIntent.putExtra("ConsumerNo", PayConsumerSearchActivity.this.getIntent().getStringExtra("ConsumerNo"));
                            nextActivityIntent.putExtra("CameFrom", "PayConsumerSearch");
                            nextActivityIntent.putExtra("TripId", PayConsumerSearchActivity.this.getIntent().getStringExtra("TripId"));
                            nextActivityIntent.putExtra("TripPlanningId", PayConsumerSearchActivity.this.getIntent().getStringExtra("TripPlanningId"));
                            nextActivityIntent.putExtra("uniqueId", PayConsumerSearchActivity.this.getIntent().getStringExtra("uniqueId"));
                            nextActivityIntent.putExtra("DeliveryDate", PayConsumerSearchActivity.this.getIntent().getStringExtra("DeliveryDate"));
                            nextActivityIntent.putExtra("OrderStatus", "Delivered");
                            nextActivityIntent.putExtra("StaffRefNo", PayConsumerSearchActivity.this.getIntent().getStringExtra("StaffRefNo"));
                            nextActivityIntent.putExtra("Latitude", PayConsumerSearchActivity.this.getIntent().getStringExtra("Latitude"));
                            nextActivityIntent.putExtra("Longitude", PayConsumerSearchActivity.this.getIntent().getStringExtra("Longitude"));
                            nextActivityIntent.putExtra("StartedOn", PayConsumerSearchActivity.this.getIntent().getStringExtra("StartedOn"));
                            nextActivityIntent.putExtra("ReachedOn", PayConsumerSearchActivity.this.getIntent().getStringExtra("ReachedOn"));
                            nextActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else if (PayConsumerSearchActivity.this.getIntent().getStringExtra("CameFrom") != null
                                && PayConsumerSearchActivity.this.getIntent().getStringExtra("CameFrom").equalsIgnoreCase("DLV")) {
                            nextActivityIntent = new Intent(PayConsumerSearchActivity.this, DeliveryConfirmation.class);
                            nextActivityIntent.putExtra("ConsumerNo", PayConsumerSearchActivity.this.getIntent().getStringExtra("ConsumerNo"));
                            nextActivityIntent.putExtra("CameFrom", "PayConsumerSearch");
                        } else {
                            nextActivityIntent = new Intent(PayConsumerSearchActivity.this.getApplicationContext(), BottomNavigationActivity.class);
                        }
                        startActivity(nextActivityIntent);
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * Non-cancellable wait dialog showing the server's message and, for a positive timerVal, a
     * seconds countdown that closes the dialog when it runs out.
     */
    private void showCountdownDialog(String tvText, String title, int timerVal) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_timer);
            TextView text = (TextView) dialog.findViewById(R.id.tvText);
            TextView timerText = (TextView) dialog.findViewById(R.id.tvTime);
            Button dialogButton = (Button) dialog.findViewById(R.id.btnOk);
            ImageView imageView = (ImageView) dialog.findViewById(R.id.imgGif);
            // Glide loads the animated timer drawable into the image view.
            Glide.with(this)
                    .load(R.drawable.timer)
                    .into(imageView);
            text.setText("" + tvText);
            if (timerVal > 0) {
                // With timerVal 600 the timer runs 600,000 ms, ticking once a second and showing
                // whole seconds left, so 599,999 ms shows 599. Multiplying within a day's 86,400
                // seconds stays inside int range. With 0 or less, no timer starts and only Ok
                // closes the dialog.
                new CountDownTimer(timerVal * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        timerText.setText((millisUntilFinished / 1000) + "");
                    }

                    public void onFinish() {
                        dialog.dismiss();
                    }
                }.start();
            }


            // Ok closes the dialog at once, even while the countdown is still running.
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se.getMessage());
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e.getMessage());
        }
    }

}
