/*
 * Lets a logged-in dealer look up a consumer by number, shows up to two mobile numbers on record,
 * and replaces or adds one of them after an OTP check. The lookup button calls
 * fetchConsumerDetails, whose response goes to handleConsumerResponse to fill the slots. A radio
 * click picks slot 0 or 1 and records its current number. The matching add/update label validates
 * the new number and calls requestOtpSend, which on success shows the OTP row and starts a
 * 30-second countdown; when it expires a limited resend appears. The submit button checks the OTP
 * and calls submitMobileUpdate. Listeners store consumerNo, oldMobileNo, newMobileNo,
 * selectedSerial and enteredOtp in fields, and the request builders read whatever those fields
 * hold when they run.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.gson.GsonBuilder;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.MobileUpdateInput;
import com.quateto.gsa2.model.MobileUpdateResponse;

import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.sdk.core.SdkUtils;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import logging.ErrorLogger;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Screen state lives in instance fields that click listeners write and the three network methods
 * read. Every request body is built fresh from those fields and the preference file at send time.
 */
public class MobileRegistrationActivity extends AppCompatActivity {

    // Member variables
    SharedPreferences prefs;
    /**
     * Latest consumer lookup response, stored by handleConsumerResponse before it updates the
     * views.
     */
    MobileUpdateResponse mobileUpdateResponse;
    
    // UI Elements
    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;
    
    RadioButton radioButton4;
    RadioButton radioButton5;
    /**
     * First number slot (serial 0). The lookup fills it from the existing number. It stays
     * disabled until radioButton1 is clicked, and stays locked whenever an "unregMobile" extra was
     * passed.
     */
    EditText mobileInput1;
    /**
     * Second number slot (serial 1). The lookup fills it from the second existing number. It can
     * only be enabled through radioButton2 while the first slot has text.
     */
    EditText mobileInput2;
    TextView updateTextView2;
    /**
     * Clickable label that acts as the add/update button for slot 1. updateAddButtonLabels sets
     * its text, and a radio click enables it and highlights its background.
     */
    TextView addTextView1;
    /**
     * Add/update label for slot 2. radioButton2 enables it only when slot 1 is non-empty.
     */
    TextView addTextView2;
    /**
     * Row holding the OTP entry. It is shown only after the server reports the SMS as sent.
     */
    private TableRow otpRow;
    /**
     * Message shown next to the resend button once the countdown has run out.
     */
    private TextView otpMessageView;
    EditText otpInput1Field;
    EditText otpInput1;
    EditText otpInput2;
    Button confirmButton1;
    Button confirmButton2;

    TextView unusedTextView1;
    TextView unusedTextView2;
    TextView unusedTextView3;

    private EditText consumerNoInput;
    /**
     * Field where the user types the received OTP. The submit button reads it, trimmed, into
     * enteredOtp.
     */
    private EditText enterOtpInput;


    private Button getConsDataButton;
    /**
     * This button is only ever hidden in this class. Each successful or failed send response sets
     * it to GONE.
     */
    private Button sendOtpButton;
    /**
     * Shown by the timer's onFinish. Its click listener is set in showResendOption.
     */
    private Button resendOtpButton;
    /**
     * Submit button for the OTP. It becomes visible only after a successful send and is hidden
     * again by each consumer lookup.
     */
    private Button submitNoButton;
    /**
     * Shows the remaining time as mm:ss. It is made visible on a successful send and hidden when
     * the countdown ends.
     */
    private TextView countdownView;
    /**
     * Current countdown. onDestroy cancels it so that no tick touches the views after the screen
     * is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * True from startTimer until onFinish. startTimer reads it to decide whether a running timer
     * must be cancelled and reset first.
     */
    private boolean timerRunning;
    /**
     * Milliseconds left on the countdown. onTick writes it and resetCountdown restores it.
     * startTimer builds each new timer from this value.
     */
    private long timeRemainingMs = DEFAULT_TIMEOUT_MS;
    /**
     * 30 * 1000 = 30000 ms, which refreshTimerText shows as 00:30.
     */
    private static final long DEFAULT_TIMEOUT_MS = 30 * 1000L;

    /**
     * Dealer's own mobile number. onCreate reads it from preferences with a null default, so it
     * can be null despite the "" initializer.
     */
    private String savedMobileNo = "";
    /**
     * Read in onCreate with a null default, so it may hold null.
     */
    private String dealerStateCode = "";
    /**
     * Dealer code from preferences (null if absent). It is shown in the dealer details and sent in
     * every request body.
     */
    private String dealerCode = "";
    private String customerName = "";
    private String staffName = "";
    private String unusedString = "";
    /**
     * Consumer number captured when the lookup button passes validation. Both OTP requests send
     * this captured value even if the field is edited later.
     */
    private String consumerNo = "";
    /**
     * "consumerNo" intent extra. When non-empty it pre-fills the consumer field and locks it.
     */
    private String consumerNoExtra = "";
    /**
     * "unregMobile" intent extra. When non-empty, handleConsumerResponse puts it in slot 1 and
     * radioButton1 keeps that slot disabled.
     */
    private String unregisteredMobileExtra = "";
    /**
     * Copy of newMobileNo that the resend handler validates.
     */
    private String mobileInputText = "";
    /**
     * Existing mobile number from the last successful lookup, trimmed, or "-" when the server sent
     * none. The resend handler compares against it.
     */
    private String existingMobileNo = "";
    /**
     * OTP text, trimmed, read when submit is pressed and sent by submitMobileUpdate.
     */
    private String enteredOtp = "";

    
    /**
     * Counts resend presses that passed validation. The first send from an add label does not
     * count. Resends 1 to 3 call requestOtpSend; the fourth press reaches 4, resets the count to
     * 0, hides the resend controls and shows the limit alert.
     */
    private int otpAttempts = 0;

    // Employee login check
    private String employeeLoginFlag = "";
    /**
     * Device maker from Build.MANUFACTURER, assigned in onCreate.
     */
    String deviceManufacturer = "";
    
    
    /**
     * Number read from the active slot when its add/update label is clicked. It is sent as the new
     * number and reused by resend.
     */
    String newMobileNo = "";
    /**
     * Value the chosen slot held at the moment its radio button was clicked, before the user edits
     * it. It is sent as the old number and may be empty when adding to an empty slot.
     */
    String oldMobileNo = "";
    /**
     * Slot index: 0 for the first number, 1 for the second. submitMobileUpdate sends it as the
     * string "0" or "1".
     */
    private int selectedSerial = 0;
    /**
     * Applies the stored language (default "en") before super.onCreate and setContentView, so the
     * layout is inflated after the locale change. It then sets up the toolbar and back handling,
     * reads dealer data from preferences and intent extras, and wires the listeners that drive the
     * lookup, slot choice, OTP send and submit.
     */
    @SuppressLint("WrongViewCast")
	@Override
    public void onCreate(Bundle savedInstanceState) {

        // The language setting is kept in the "AppPreferences" file, separate from the file named
        // by preference_file_name that holds the session data.
        SharedPreferences preferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String languageCode = preferences.getString("language", "en");
        LocaleHelper.setLocale(MobileRegistrationActivity.this, languageCode);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_registration);
        // Passing true keeps the content laid out inside the system bars instead of drawing behind
        // them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        deviceManufacturer = Build.MANUFACTURER;


        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.mobile_reg));
            // The back-arrow drawable is tinted white before it is set as the up indicator; a null
            // drawable leaves the default indicator in place.
            Drawable upArrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);

            if (upArrow != null) {
                int color = ContextCompat.getColor(this, android.R.color.white);
                upArrow.setTint(color);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }



        
        
        // Shows the up arrow. Its clicks reach onOptionsItemSelected or the toolbar listener, and
        // both end in the back callback below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // OnBackPressedDispatcher
        getOnBackPressedDispatcher().addCallback(
                MobileRegistrationActivity.this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // The callback is registered enabled, so it replaces the default back
                        // behaviour: back, from the system or the toolbar, starts
                        // BottomNavigationActivity and finishes this screen.
                        Intent j;
                        j = new Intent(MobileRegistrationActivity.this, BottomNavigationActivity.class);
                        MobileRegistrationActivity.this.startActivity(j);
                        MobileRegistrationActivity.this.finish();
                    }

                }

        );

        // Toolbar navigation goes through the back dispatcher, so it ends in the same callback as
        // the system back gesture.
        toolbar.setNavigationOnClickListener(view -> onBackPressedClick(view));


        // Only the first two radio buttons are looked up; they choose slot 0 or slot 1.
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioButton1 = (RadioButton) findViewById(R.id.rb1);
        radioButton2 = (RadioButton) findViewById(R.id.rb2);



        mobileInput1 = (EditText) findViewById(R.id.etMobile1);
        mobileInput2 = (EditText) findViewById(R.id.etMobile2);
        updateTextView2 = (TextView) findViewById(R.id.tvUpdate2);
        addTextView1 = (TextView) findViewById(R.id.tvAdd1);
        addTextView2 = (TextView) findViewById(R.id.tvAdd2);
        otpInput1Field = (EditText) findViewById(R.id.etOtp1);
        otpInput2 = (EditText) findViewById(R.id.etOtp2);
        confirmButton1 = (Button) findViewById(R.id.btnConfirm1);
        confirmButton2 = (Button) findViewById(R.id.btnConfirm2);

        // Both number fields and both add labels start disabled, so nothing can be edited or sent
        // until a radio button is clicked.
        mobileInput1.setCursorVisible(false);
        mobileInput1.setEnabled(false);
        mobileInput2.setEnabled(false);
        addTextView1.setEnabled(false);
        addTextView2.setEnabled(false);
        // Every read here uses a null default, so a missing key leaves the field null and the
        // dealer details show the formatting of a null argument.
        prefs = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        customerName = prefs.getString(getString(R.string.saved_customer_name), null);
        savedMobileNo = prefs.getString(getString(R.string.saved_mobile_no), null);
        dealerStateCode = prefs.getString(getString(R.string.saved_dealer_statecode), null);
        dealerCode = prefs.getString(getString(R.string.saved_customer_code), null);
        staffName = prefs.getString(getString(R.string.saved_staffname), null);

        TextView dealerDetails = (TextView) findViewById(R.id.tvDealerDetails);
        // dealer_details is a format string with four arguments: name, code, staff name and mobile
        // number.
        dealerDetails.setText(getString(R.string.dealer_details, customerName, dealerCode, staffName, savedMobileNo));



        consumerNoInput = (EditText) findViewById(R.id.etConsumerNo);
        // Missing extras come back as null from getStringExtra, which is why later checks test
        // both null and "".
        consumerNoExtra = getIntent()!=null ? getIntent().getStringExtra("consumerNo"): "";
        unregisteredMobileExtra = getIntent()!=null ? getIntent().getStringExtra("unregMobile"): "";

        //Consumer No
        if(consumerNoExtra!=null && !consumerNoExtra.equals("")){
            consumerNoInput.setText(consumerNoExtra);
            consumerNoInput.setEnabled(false);
        }

        enterOtpInput = (EditText) findViewById(R.id.etEnterOtp);
        getConsDataButton = (Button) findViewById(R.id.btnGetConsData);
        sendOtpButton = (Button) findViewById(R.id.btnSendOtp);
        resendOtpButton = (Button) findViewById(R.id.btnResendOtp);
        submitNoButton = (Button) findViewById(R.id.btnSubmitNo);
        otpRow = (TableRow) findViewById(R.id.tr_otp);
        otpMessageView = (TextView) findViewById(R.id.tvOtpMsg);
        countdownView = (TextView) findViewById(R.id.text_view_countdown);

        // Lookup button handler. It hides the consumer card, validates the number and, if the
        // device is online, calls fetchConsumerDetails.
        getConsDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean result = true;
                ((CardView)findViewById(R.id.customOption1)).setVisibility(View.GONE);

                // Captured here and kept in the field, so later OTP requests use this value.
                consumerNo = consumerNoInput.getText().toString();

                //Hide Keyboard
                InputMethodManager inputManager = (InputMethodManager) MobileRegistrationActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the clicked view's window token before any alert
                // appears.
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Check Empty
                if (consumerNo.equals("")) {
                    // Empty input and input shorter than six characters both show the six-digit
                    // prompt. For example, "12345" (5 chars) stops here and "123456" passes.
                    // Longer input is not rejected.
                    result = false;
                    showSimpleAlert(getResources().getString(R.string.enter_six_digit_consumer_number), getResources().getString(R.string.alert));

                } else if (consumerNo.length() < 6) {
                    result = false;
                    showSimpleAlert(getResources().getString(R.string.enter_six_digit_consumer_number), getResources().getString(R.string.alert));

                }

                // Execute
                if (result) {
                    // Checks connectivity before starting the request, so that an offline tap
                    // shows the internet alert instead of the progress dialog.
                    if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                        fetchConsumerDetails();
                    } else {
                        showInternetAlert();
                    }
                }

            }
        });

        // OTP submit handler. Empty input asks for an OTP, fewer than six characters asks for six
        // digits (for example "1234"), and six or more calls submitMobileUpdate.
        submitNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredOtp = enterOtpInput.getText().toString().trim();
                Log.d("rbSerielInfo","inOtpClick "+selectedSerial);
                if (!enteredOtp.isEmpty() && enteredOtp.length() >= 0) {
                    if (enteredOtp.length() >= 6) {
                        submitMobileUpdate();
                    } else {
                        showSimpleAlert(getResources().getString(R.string.enter_six_digit_otp), getResources().getString(R.string.alert));
                    }
                } else {
                    showSimpleAlert(getResources().getString(R.string.plz_enter_otp), getResources().getString(R.string.alert));
                }
            }
        });




        // Choosing slot 1 sets serial 0, snapshots its current text as the old number, and makes
        // only slot 1 and its label active.
        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                selectedSerial = 0;
                // Read before the user can type, so oldMobileNo holds the number as loaded from
                // the lookup, not the edited one.
                oldMobileNo =SdkUtils.readEditText(mobileInput1);
                Log.d("oldMobileInfo", "oldMobileNo"+oldMobileNo);

                // The active label gets the dark background and the other label the light gray
                // one, as a cue for which slot will be sent.
                addTextView1.setBackgroundColor(getResources().getColor(R.color.item_profile_dark));
                addTextView2.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
                addTextView1.setEnabled(true);
                addTextView2.setEnabled(false);
                // Slot 1 is editable only when no "unregMobile" extra was passed; otherwise it
                // stays locked to that number.
                mobileInput1.setEnabled(unregisteredMobileExtra == null || unregisteredMobileExtra.equals(""));
                mobileInput1.setCursorVisible(true);
                mobileInput2.setEnabled(false);
                // Clears any error left on slot 2, and slot 2 stays disabled.
                mobileInput2.setError(null);

            }
        });

        radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The slot is set to 1 before the check and goes back to 0 when the first number
                // is empty, as the second field then remains locked.
                selectedSerial = 1;
                // Check if mobileInput1 is empty or has no data
                if (!mobileInput1.getText().toString().isEmpty() && mobileInput1.getText().toString().length() > 0) {

                    // Slot 2 can be chosen only when slot 1 has text. The old number then comes
                    // from slot 2 and may be empty when a second number is being added.
                    selectedSerial = 1;
                    oldMobileNo =SdkUtils.readEditText(mobileInput2);
                    Log.d("oldMobileInfo", "oldMobile2"+oldMobileNo);

                    // Enable mobileInput2 and disable mobileInput1
                    addTextView2.setBackgroundColor(getResources().getColor(R.color.item_profile_dark));
                    addTextView1.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
                    addTextView1.setEnabled(false);
                    addTextView2.setEnabled(true);
                    mobileInput2.setEnabled(true);
                    mobileInput1.setEnabled(false);
                    // Lets slot 2 take focus from touch now that it is enabled. The else branch
                    // turns this off again.
                    mobileInput2.setFocusableInTouchMode(true);
                } else {
                    // Show error on mobileInput1
                    selectedSerial = 0;
                    // Shows the error on slot 1, because it must be filled before a second number
                    // can be chosen.
                    mobileInput1.setError(getResources().getString(R.string.plz_enter_mobile_number));
                    mobileInput2.setEnabled(false);
                    mobileInput2.setFocusableInTouchMode(false);
                }
            }
        });


        // Slot 1 add/update handler. Checks run in order: empty input, fewer than 10 characters
        // (for example "98765"), then equal to slot 2's trimmed text. Only input that passes all
        // three requests an OTP.
        addTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("rbSerielInfo","inTvAddClick"+selectedSerial);
                newMobileNo = SdkUtils.readEditText(mobileInput1);
                if (newMobileNo.isEmpty() || newMobileNo.length() < 0) {
                    showSimpleAlert(getResources().getString(R.string.plz_enter_mobile_number), getResources().getString(R.string.alert));
                } else if (newMobileNo.length() < 10) {
                    showSimpleAlert(getResources().getString(R.string.ten_digit_mobile_no), getResources().getString(R.string.alert));
                } else if(newMobileNo.equals(mobileInput2.getText().toString().trim())){
                    // Prevents sending a number that slot 2 already holds.
                    showSimpleAlert(getResources().getString(R.string.mobile_no_is_same_as_existing_no), getResources().getString(R.string.alert));
                }else {

                    // Sends newMobileNo together with the oldMobileNo captured by the last radio
                    // click.
                    requestOtpSend();
                }
            }
        });

        // Mirror of the slot 1 handler, reading slot 2 and comparing it against slot 1's trimmed
        // text.
        addTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("rbSerielInfo","inTvAdd2Click"+selectedSerial);
                newMobileNo = SdkUtils.readEditText(mobileInput2);
                if (newMobileNo.isEmpty() || newMobileNo.length() < 0) {
                    showSimpleAlert(getResources().getString(R.string.plz_enter_mobile_number), getResources().getString(R.string.alert));
                } else if (newMobileNo.length() < 10) {
                    showSimpleAlert(getResources().getString(R.string.ten_digit_mobile_no), getResources().getString(R.string.alert));
                } else if(newMobileNo.equals(mobileInput1.getText().toString().trim())){
                    showSimpleAlert(getResources().getString(R.string.mobile_no_is_same_as_existing_no), getResources().getString(R.string.alert));
                }else {

                    requestOtpSend();
                }
            }
        });



    }
    /**
     * Routes toolbar clicks into the back dispatcher so the registered callback handles them.
     */
    void onBackPressedClick(View view) {
        this.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Builds the lookup request from the dealer code, consumer number, device identifiers, session
     * token, dealer mobile and signing hash. It posts this asynchronously to
     * updateFreeCylMobileNo. Errors raised while building the request are logged and the screen
     * stays as it is.
     */
    private void fetchConsumerDetails() {
        try {
            // The progress dialog is dismissed at the start of both callbacks, so every network
            // outcome clears it.
            ProgressDialogHelper.showProgress(MobileRegistrationActivity.this, "Loading...");

            // Get Json Request
            MobileUpdateInput mobileUpdateInput = new MobileUpdateInput();
            mobileUpdateInput.setDealerCode(dealerCode);
            mobileUpdateInput.setConsumerNo(consumerNo);
            // DeviceInfo is fetched through getInstance each time; the three calls supply the
            // IMEI, Android id and SIM serial fields.
            mobileUpdateInput.setImei(DeviceInfo.getInstance(MobileRegistrationActivity.this).getDeviceId());
            mobileUpdateInput.setDeviceId(DeviceInfo.getInstance(MobileRegistrationActivity.this).getAndroidId());
            mobileUpdateInput.setSimNo(DeviceInfo.getInstance(MobileRegistrationActivity.this).getSimSerialNumber());

            SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            // Session token stored under the ID2 key; a missing value is sent as null.
            mobileUpdateInput.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
            mobileUpdateInput.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
            String hashKey = SigningHelper.getSigningHash(MobileRegistrationActivity.this);
            mobileUpdateInput.setHashKey(hashKey);

            String json = new GsonBuilder().disableHtmlEscaping().create().toJson(mobileUpdateInput);
            // This form of RequestBody.create takes the media type first and encodes the JSON
            // string as UTF-8.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            // Get Client
            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(MobileRegistrationActivity.this);

            ApiService2 apiService = retrofit.create(ApiService2.class);

            // The same body shape is used for the lookup, the OTP send and the OTP validation; the
            // three calls differ only in endpoint and filled fields.
            Call<MobileUpdateResponse> call = apiService.updateFreeCylMobileNo(body);
            // Retrofit on Android runs these callbacks on the main thread, which is why they can
            // update views and show dialogs directly.
            call.enqueue(new Callback<MobileUpdateResponse>() {
                @Override
                public void onFailure(Call<MobileUpdateResponse> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        // A transport failure shows a non-cancelable alert whose OK finishes this
                        // screen.
                        showErrorAndExit(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (NullPointerException var5) {
                        android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", var5));
                    } catch (IllegalStateException var6) {
                        android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", var6));
                    } catch (SecurityException var7) {
                        android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", var7));
                    } catch (Exception var8) {
                        android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", var8));
                    }
                }

                @Override
                public void onResponse(Call<MobileUpdateResponse> call, Response<MobileUpdateResponse> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        MobileUpdateResponse mobileUpdateResponse =  response.body();
                        // Retrofit returns a null body for unsuccessful HTTP responses, and that
                        // case leaves the screen through the exit alert.
                        if (mobileUpdateResponse == null) {
                            showErrorAndExit(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                            return;
                        }
                        // A null error code becomes "" and falls through to the branch that shows
                        // the server's message.
                        String errorCode = mobileUpdateResponse.getErrorCode()==null?"":mobileUpdateResponse.getErrorCode();
                        if (errorCode.equals("001")) {
                            // Code "001" shows the session-expired alert, which clears preferences
                            // and opens login.
                            showLogoutAlert(MobileRegistrationActivity.this.getResources().getString(R.string.session_expired), MobileRegistrationActivity.this.getResources().getString(R.string.alert));
                        } else if (errorCode.equals("000")) {
                            MobileUpdateResponse mobileUpdateResp = mobileUpdateResponse;
                            // Set before the views are filled so that the resend handler can
                            // compare against it. "-" marks that no number was returned.
                            existingMobileNo = mobileUpdateResp.getExistingMobileNo()==null?"-":mobileUpdateResp.getExistingMobileNo().trim();

                            handleConsumerResponse(mobileUpdateResponse);
                        } else {
                            // Any other code shows the server's error message and keeps the screen
                            // open.
                            showSimpleAlert(mobileUpdateResponse.getErrorMessage(), getResources().getString(R.string.alert));
                        }
                    } catch (NullPointerException var7) {
                        android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", var7));
                    } catch (IllegalStateException var8) {
                        android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", var8));
                    } catch (SecurityException var9) {
                        android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", var9));
                    } catch (Exception var10) {
                        android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", var10));
                    }

                }
            });
        } catch (NullPointerException var5) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", var5));
        } catch (IllegalStateException var6) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", var6));
        } catch (SecurityException var7) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", var7));
        } catch (Exception var8) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", var8));
        }

    }


    /**
     * Sends the OTP check: consumer, old and new numbers, slot serial, entered OTP, device
     * identifiers, token, role code and hash, posted to validateFreeCylOtp. A successful
     * validation restarts the screen; a failed one leaves everything in place for another try.
     */
    private void submitMobileUpdate() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");


            MobileUpdateInput inputHandle = new MobileUpdateInput();
            inputHandle.setDealerCode(this.dealerCode);
            inputHandle.setConsumerNo(this.consumerNo);
            inputHandle.setCnsmrOldMobileNo(oldMobileNo);
            Log.d("jsonInputMobile", "jsonInputOldMobile"+newMobileNo);

            inputHandle.setCnsmrNewMobileNo(newMobileNo);
            Log.d("jsonInputMobile", "jsonInputOldMobile"+oldMobileNo);
            // Serial goes out as text, so slot 1 is "0" and slot 2 is "1".
            inputHandle.setSerialNumber(String.valueOf(selectedSerial));
            Log.d("jsonInputOldSeriel", "jsonInputOldSeriel"+selectedSerial);
            inputHandle.setEnteredOTP(enteredOtp);
            inputHandle.setImei(DeviceInfo.getInstance(this).getDeviceId());
            inputHandle.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            inputHandle.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            SharedPreferences sharedPrefs = this.getApplicationContext().getSharedPreferences(this.getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            inputHandle.setToken(sharedPrefs.getString(this.getString(R.string.ID2), null));
            inputHandle.setMobileNo(sharedPrefs.getString(this.getString(R.string.saved_mobile_no), null));
            String hashKey = SigningHelper.getSigningHash(this);
            inputHandle.setHashKey(hashKey);
            // Role code from preferences, null if absent. Both OTP requests send it, but the
            // lookup does not.
            String userRole = sharedPrefs.getString(this.getString(R.string.role_code), null);
            inputHandle.setRoleCode(userRole);
            String json = (new GsonBuilder()).disableHtmlEscaping().create().toJson(inputHandle);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);
            ApiService2 apiService = retrofit.create(ApiService2.class);
            retrofit2.Call<MobileUpdateResponse> call = apiService.validateFreeCylOtp(body);
            call.enqueue(new Callback<MobileUpdateResponse>() {
                public void onFailure(Call<MobileUpdateResponse> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        // A transport failure finishes the screen through the exit alert, dropping
                        // the OTP flow.
                        MobileRegistrationActivity.this.showErrorAndExit(MobileRegistrationActivity.this.getResources().getString(R.string.error_occurred), MobileRegistrationActivity.this.getResources().getString(R.string.alert));
                    } catch (NullPointerException var5) {
                        android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", var5));
                    } catch (IllegalStateException var6) {
                        android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", var6));
                    } catch (SecurityException var7) {
                        android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", var7));
                    } catch (Exception var8) {
                        android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", var8));
                    }

                }

                public void onResponse(Call<MobileUpdateResponse> call, Response<MobileUpdateResponse> response) {
                    ProgressDialogHelper.dismissProgress();

                    try {
                        MobileUpdateResponse mobileUpdateResponse =response.body();
                        // A null error code becomes "", which falls through to the final branch
                        // and shows the server message.
                        String errorCode = mobileUpdateResponse.getErrorCode() == null ? "" : mobileUpdateResponse.getErrorCode();
                        if (errorCode.equals("001")) {
                            MobileRegistrationActivity.this.showLogoutAlert(MobileRegistrationActivity.this.getResources().getString(R.string.session_expired), MobileRegistrationActivity.this.getResources().getString(R.string.alert));
                        } else if (errorCode.equals("000")) {
                            // Only code "000" with a true validation status counts as success.
                            // That shows an alert whose OK relaunches the screen.
                            if (mobileUpdateResponse.isValidationStatus()) {
                                MobileRegistrationActivity.this.showRestartAlert(MobileRegistrationActivity.this.getResources().getString(R.string.mobile_no_updated_success), MobileRegistrationActivity.this.getResources().getString(R.string.alert));
                            } else {
                                // A false status keeps the OTP row and the timer, so the user can
                                // correct the OTP and submit again.
                                MobileRegistrationActivity.this.showSimpleAlert(MobileRegistrationActivity.this.getResources().getString(R.string.mobile_no_update_failed), MobileRegistrationActivity.this.getResources().getString(R.string.alert));
                            }
                        } else {
                            MobileRegistrationActivity.this.showSimpleAlert(mobileUpdateResponse.getErrorMessage(), MobileRegistrationActivity.this.getResources().getString(R.string.alert));
                        }
                    } catch (NullPointerException var7) {
                        android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", var7));
                    } catch (IllegalStateException var8) {
                        android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", var8));
                    } catch (SecurityException var9) {
                        android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", var9));
                    } catch (Exception var10) {
                        android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", var10));
                    }

                }
            });
        } catch (NullPointerException var5) {
            android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", var5));
        } catch (IllegalStateException var6) {
            android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", var6));
        } catch (SecurityException var7) {
            android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", var7));
        } catch (Exception var8) {
            android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", var8));
        }

    }


    /**
     * Asks the server to send an OTP for the new number. The request body is like
     * submitMobileUpdate's but has no serial or OTP, and it goes to sendFreeCylOtp. The add labels
     * and each counted resend call it.
     */
    private void requestOtpSend() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            MobileUpdateInput inputHandle = new MobileUpdateInput();
            inputHandle.setDealerCode(this.dealerCode);
            inputHandle.setConsumerNo(this.consumerNo);
            inputHandle.setCnsmrOldMobileNo(oldMobileNo);
            Log.d("jsonInputMobile", "jsonInputOldMobile"+newMobileNo);
            inputHandle.setCnsmrNewMobileNo(newMobileNo);
            Log.d("jsonInputMobile", "jsonInputOldMobile"+oldMobileNo);

            inputHandle.setImei(DeviceInfo.getInstance(this).getDeviceId());
            inputHandle.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            inputHandle.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            SharedPreferences sharedPrefs = this.getApplicationContext().getSharedPreferences(this.getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            inputHandle.setToken(sharedPrefs.getString(this.getString(R.string.ID2), null));
            inputHandle.setMobileNo(sharedPrefs.getString(this.getString(R.string.saved_mobile_no), null));
            String userRole = sharedPrefs.getString(this.getString(R.string.role_code), null);
            inputHandle.setRoleCode(userRole);
            String hashKey = SigningHelper.getSigningHash(this);
            inputHandle.setHashKey(hashKey);
            String json = (new GsonBuilder()).disableHtmlEscaping().create().toJson(inputHandle);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);
            ApiService2 apiService = retrofit.create(ApiService2.class);
            // Each call sends a new request; nothing here blocks a second tap while one is still
            // in flight.
            retrofit2.Call<MobileUpdateResponse> call = apiService.sendFreeCylOtp(body);
            call.enqueue(new Callback<MobileUpdateResponse>() {
                public void onFailure(Call<MobileUpdateResponse> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        MobileRegistrationActivity.this.showErrorAndExit(MobileRegistrationActivity.this.getResources().getString(R.string.error_occurred), MobileRegistrationActivity.this.getResources().getString(R.string.alert));
                    } catch (NullPointerException var4) {
                        android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", var4));
                    } catch (IllegalStateException var5) {
                        android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", var5));
                    } catch (SecurityException var6) {
                        android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", var6));
                    } catch (Exception var7) {
                        android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", var7));
                    }

                }

                public void onResponse(Call<MobileUpdateResponse> call, Response<MobileUpdateResponse> response) {
                    ProgressDialogHelper.dismissProgress();

                    try {
                        MobileUpdateResponse mobileUpdateResponse =response.body();
                        String errorCode = mobileUpdateResponse.getErrorCode() == null ? "" : mobileUpdateResponse.getErrorCode();
                        if (errorCode.equals("001")) {
                            MobileRegistrationActivity.this.showLogoutAlert(MobileRegistrationActivity.this.getResources().getString(R.string.session_expired), MobileRegistrationActivity.this.getResources().getString(R.string.alert));
                        } else if (errorCode.equals("000")) {
                            // When the SMS is reported sent, the send button is hidden and the OTP
                            // row, countdown and submit button are shown.
                            if (mobileUpdateResponse.isSMSStatus()) {
                                MobileRegistrationActivity.this.sendOtpButton.setVisibility(View.GONE);
                                Log.d("mobileOtpInfo", "mobileOtpInfo"+mobileUpdateResponse);
                                MobileRegistrationActivity.this.otpRow.setVisibility(View.VISIBLE);
                                MobileRegistrationActivity.this.countdownView.setVisibility(View.VISIBLE);

                                MobileRegistrationActivity.this.submitNoButton.setVisibility(View.VISIBLE);

                                // OTP count check
                                if (MobileRegistrationActivity.this.otpAttempts < 4) {
                                    // Hides the resend controls and starts a fresh countdown.
                                    // startTimer cancels and resets any timer still running, so
                                    // each successful send gets the full 30 seconds.
                                    MobileRegistrationActivity.this.resendOtpButton.setVisibility(View.GONE);
                                    MobileRegistrationActivity.this.otpMessageView.setVisibility(View.GONE);
                                    MobileRegistrationActivity.this.startTimer();
                                }

                                MobileRegistrationActivity.this.showSimpleAlert(MobileRegistrationActivity.this.getResources().getString(R.string.otp_sent_successfully), MobileRegistrationActivity.this.getResources().getString(R.string.alert));
                            } else {
                                // A send that reports failure hides the OTP row, so the submit
                                // path stays unavailable.
                                MobileRegistrationActivity.this.sendOtpButton.setVisibility(View.GONE);
                                MobileRegistrationActivity.this.otpRow.setVisibility(View.GONE);
                                MobileRegistrationActivity.this.showSimpleAlert(MobileRegistrationActivity.this.getResources().getString(R.string.otp_sending_failed), MobileRegistrationActivity.this.getResources().getString(R.string.alert));
                            }
                        } else {
                            // Non-"000" codes other than "001" show the server message unchanged.
                            MobileRegistrationActivity.this.showSimpleAlert(mobileUpdateResponse.getErrorMessage(), MobileRegistrationActivity.this.getResources().getString(R.string.alert));
                        }
                    } catch (NullPointerException var6) {
                        android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", var6));
                    } catch (IllegalStateException var7) {
                        android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", var7));
                    } catch (SecurityException var8) {
                        android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", var8));
                    } catch (Exception var9) {
                        android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", var9));
                    }

                }
            });
        } catch (NullPointerException var5) {
            android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", var5));
        } catch (IllegalStateException var6) {
            android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", var6));
        } catch (SecurityException var7) {
            android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", var7));
        } catch (Exception var8) {
            android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", var8));
        }

    }


    /**
     * Fills the consumer card from a lookup response. A failed validation shows the message and
     * closes the screen. Otherwise the card shows name and numbers, pre-fills the slots and hides
     * the OTP controls until a number is chosen and sent. Every path returns 0.
     */
    private int handleConsumerResponse(MobileUpdateResponse mobileUpdateResponse) {
        this.mobileUpdateResponse = mobileUpdateResponse;
        if (!mobileUpdateResponse.isValidationStatus()) {
            // The exit alert is shown before the card is hidden; its OK finishes the activity.
            this.showErrorAndExit(mobileUpdateResponse.getErrorMessage(), "Error");
            CardView customOption1 = (CardView)this.findViewById(R.id.customOption1);
            customOption1.setVisibility(View.GONE);
            return 0;
        } else {
            CardView customOption1 = (CardView)this.findViewById(R.id.customOption1);
            customOption1.setVisibility(View.VISIBLE);
            TextView tvConsNo = (TextView)this.findViewById(R.id.tvConsNo);
            TextView tvConsName = (TextView)this.findViewById(R.id.tvConsName);
            TextView tvConsMobile = (TextView)this.findViewById(R.id.tvConsMobile);
            TextView tvError = (TextView)this.findViewById(R.id.tvError);
            // The note text is always drawn in red, whichever branch below fills it.
            tvError.setTextColor(this.getResources().getColor(R.color.iconTintRed));
            // The only caller passes responses whose code is "000", so from that call this branch
            // depends on the existing number alone. A null number shows details only, with no slot
            // pre-fill.
            if (!mobileUpdateResponse.getErrorCode().equals("000") || mobileUpdateResponse.getExistingMobileNo() == null) {
                this.sendOtpButton.setVisibility(View.GONE);
                this.resendOtpButton.setVisibility(View.GONE);
                this.otpMessageView.setVisibility(View.GONE);
                this.submitNoButton.setVisibility(View.GONE);
                this.otpRow.setVisibility(View.GONE);
                tvConsNo.setText(this.consumerNo);
                tvConsName.setText(mobileUpdateResponse.getConsumerName() == null ? "" : mobileUpdateResponse.getConsumerName());
                // Shows "-" when the number is null or "0". For example "0" becomes "-" and
                // "9876543210" is shown as is.
                tvConsMobile.setText(mobileUpdateResponse.getExistingMobileNo() != null && !mobileUpdateResponse.getExistingMobileNo().equals("0") ? (mobileUpdateResponse.getExistingMobileNo() == null ? "" : mobileUpdateResponse.getExistingMobileNo()) : "-");
                tvError.setText("");
            } else {
                tvConsNo.setText(this.consumerNo);
                tvConsName.setText(mobileUpdateResponse.getConsumerName() == null ? "" : mobileUpdateResponse.getConsumerName());
                tvConsMobile.setText(mobileUpdateResponse.getExistingMobileNo() == null ? "" : mobileUpdateResponse.getExistingMobileNo());
                // Pre-fills both slots with the numbers on record. The radio handlers later
                // snapshot these as the old number.
                mobileInput1.setText (mobileUpdateResponse.getExistingMobileNo());

                mobileInput2.setText (mobileUpdateResponse.getExistingMobileNo2());
                Log.d("mobileInfo", "mobileInfoOld"+this.oldMobileNo);
                // Must run after the slots are filled, because each label reads "update" when its
                // slot has text and "add" when it is empty.
                updateAddButtonLabels();
                // Server message shown as a note prefixed with "* Note : ", or just the prefix
                // when the message is null.
                tvError.setText("* Note : " + (mobileUpdateResponse.getErrorMessage() == null ? "" : mobileUpdateResponse.getErrorMessage()));
                this.sendOtpButton.setVisibility(View.GONE);
                this.resendOtpButton.setVisibility(View.GONE);
                this.otpMessageView.setVisibility(View.GONE);
                this.submitNoButton.setVisibility(View.GONE);
                // A non-empty "unregMobile" extra overwrites slot 1 and disables it, so that
                // number is the one kept there.
                if (this.unregisteredMobileExtra != null && !this.unregisteredMobileExtra.equals("")) {
                    this.mobileInput1.setText(this.unregisteredMobileExtra);
                    this.mobileInput1.setEnabled(false);
                }
            }

            // A missing flag defaults to "N". With "Y", the submit and send buttons stay hidden
            // even after the slots are filled.
            this.employeeLoginFlag = this.prefs.getString(this.getString(R.string.is_employee_login), "N");
            if (this.employeeLoginFlag.equals("Y")) {
                this.submitNoButton.setVisibility(View.GONE);
                this.sendOtpButton.setVisibility(View.GONE);
                return 0;
            }

            return 0;
        }
    }
    

    

    /**
     * Puts the countdown back to the full 30 seconds and redraws 00:30.
     */
    private void resetCountdown() {
        timeRemainingMs = DEFAULT_TIMEOUT_MS;
        refreshTimerText();
    }

    /**
     * Dismissing the progress dialog and cancelling the timer here stops a pending dialog or a
     * tick from touching this destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ProgressDialogHelper.dismissProgress();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Non-cancelable alert whose only button finishes the activity. Used for transport failures,
     * null lookup bodies and failed lookup validation.
     */
    private void showErrorAndExit(String alertMessage, String alertTitle) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setMessage(alertMessage)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MobileRegistrationActivity.this.finish();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.setTitle(alertTitle);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Non-cancelable alert that only closes itself and leaves the screen state unchanged.
     */
    private void showSimpleAlert(String alertMessage, String alertTitle) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setMessage(alertMessage)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.setTitle(alertTitle);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Its OK starts a new instance of this activity with a plain intent and finishes this one. The
     * new screen starts empty, without the "consumerNo" or "unregMobile" extras.
     */
    private void showRestartAlert(String alertMessage, String alertTitle) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setMessage(alertMessage)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(MobileRegistrationActivity.this, MobileRegistrationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.setTitle(alertTitle);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Its OK wipes the whole session preference file and opens LoginActivity. commit writes
     * synchronously, so the cleared values are on disk before the login screen starts.
     */
    private void showLogoutAlert(String alertMessage, String alertTitle) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setMessage(alertMessage)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.clear();
                        editor.commit();

                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // Started from the application context, so a new task is required
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                        MobileRegistrationActivity.this.finish();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.setTitle(alertTitle);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Unlike the other alerts it is cancelable, and dismissing it only closes the dialog.
     */
    private void showInternetAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setMessage(getString(R.string.INTERNET_ALERT))
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.setTitle("Alert!");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Starts a one-second-interval countdown from timeRemainingMs. A running timer is cancelled
     * and reset first, so a restart always begins at 30000 ms. When none is running, the value is
     * already 30000 because onFinish resets it.
     */
    private void startTimer() {
        if (timerRunning && countDownTimer != null) {
            countDownTimer.cancel();
            resetCountdown();
        }
        countDownTimer = new CountDownTimer(timeRemainingMs, 1000) {
            @Override
            public void onFinish() {
                // On expiry the countdown is hidden and the resend controls are shown. The
                // remaining time is reset so the next startTimer runs the full period.
                timerRunning = false;
                sendOtpButton.setVisibility(View.GONE);
                // Shows the resend controls and sets a new resend click listener, replacing any
                // earlier one.
                showResendOption();
                countdownView.setVisibility(View.GONE);

                resendOtpButton.setVisibility(View.VISIBLE);
                otpMessageView.setVisibility(View.VISIBLE);
                resetCountdown();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the remaining time in step so the text shows the latest value.
                timeRemainingMs = millisUntilFinished;
                refreshTimerText();
            }
        }.start();

        timerRunning = true;
    }

    private void refreshTimerText() {
        // Integer division truncates to whole seconds. For example, 29400 ms gives 29 s, so
        // minutes 0 and seconds 29 make "00:29", and 30000 ms gives "00:30".
        int minutes = (int) (timeRemainingMs / 1000) / 60;
        int seconds = (int) (timeRemainingMs / 1000) % 60;
        // Uses the default locale, so the digits follow the device's number format.
        String formattedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        countdownView.setText(formattedTime);
    }

    /**
     * Sets each slot's label to "update" when that slot has text and "add" when it is empty. Slot
     * 1 is trimmed before the check.
     */
    private void updateAddButtonLabels() {
        if (mobileInput1.getText().toString().trim().length() > 0) {
            addTextView1.setText(getResources().getString(R.string.update));
            // Clears any error left on slot 2 once slot 1 has a number.
            mobileInput2.setError(null);
        } else {
            addTextView1.setText(getResources().getString(R.string.add));
        }

        if (mobileInput2.getText().toString().length() > 0) {
            addTextView2.setText(getResources().getString(R.string.update));
        } else {
            addTextView2.setText(getResources().getString(R.string.add));
        }
    }

    /**
     * Makes the resend controls visible and sets their click handler. The timer's onFinish calls
     * it after each countdown.
     */
    public void showResendOption() {
        resendOtpButton.setVisibility(View.VISIBLE);
        otpMessageView.setVisibility(View.VISIBLE);
        resendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Resend reuses the last number that triggered a send; it does not read the
                    // slots again.
                    mobileInputText = newMobileNo;
                    // Resend requires exactly 10 characters. For example, an 11-character number
                    // accepted by an add label is refused here.
                    if (mobileInputText.length() != 10) {
                        showSimpleAlert(getResources().getString(R.string.ten_digit_mobile_no), getResources().getString(R.string.alert));
                    } else if (!existingMobileNo.equals("-") && existingMobileNo.equals(mobileInputText)) {
                        showSimpleAlert(getResources().getString(R.string.saved_additional_menus), getResources().getString(R.string.alert));
                    } else {
                        // The count is raised before the limit check. With the counter at 2, a
                        // press makes it 3 and sends; the next press makes it 4, resets it to 0
                        // and shows the limit alert.
                        otpAttempts += 1;
                        if (otpAttempts < 4) {
                            requestOtpSend();

                        } else {
                            otpAttempts = 0;
                            resendOtpButton.setVisibility(View.GONE);
                            otpMessageView.setVisibility(View.GONE);
                            showSimpleAlert(getResources().getString(R.string.otp_limit_exceed), getResources().getString(R.string.alert));
                        }
                    }
                    // The normal path returns here. Only an exception falls past the catch blocks
                    // into the closing error alert.
                    return;
                } catch (NullPointerException var3) {
                    android.util.Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", var3));
                } catch (IllegalStateException var4) {
                    android.util.Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", var4));
                } catch (SecurityException var5) {
                    android.util.Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", var5));
                } catch (Exception var6) {
                    android.util.Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", var6));
                }
                // Reached only after an exception was logged above; it shows the exit alert, which
                // finishes the screen.
                showErrorAndExit("Error occurred, Try Again after sometime", "Error");

            }
        });
    }
    
    /**
     * The home item goes through the back dispatcher and then also reaches super. The case has no
     * break, so the method returns super's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static form of onBackPressedClick that triggers the back dispatcher of the given activity.
     */
    static void onBackClick(MobileRegistrationActivity activity, android.view.View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
