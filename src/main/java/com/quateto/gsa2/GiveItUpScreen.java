/*
 * Runs a screen where staff look up a consumer by number, send an OTP to that consumer's
 * registered mobile, and then submit a subsidy give-up. Session values such as dealer code, token,
 * role and staff mobile come from a preference file and go into every request. validateConsumerNo
 * checks the input and calls lookupConsumer, which stores existingMobileNo and lookedUpConsumerNo
 * on success. Ticking the agree box enables the OTP button, and requestOtp uses both stored
 * values; once the SMS is sent, the OTP field and the submit button appear. A "001" code in either
 * response ends in logout to LoginActivity, while other failures show an alert whose OK closes the
 * screen.
 */
package com.quateto.gsa2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.model.Consumer;
import com.quateto.gsa2.model.ConsumerDataResponse;
import com.quateto.gsa2.model.DBCRequestDetails;
import com.quateto.gsa2.model.EKYCConsumerResponse;
import com.quateto.gsa2.model.OTPgenFreeCylOutput;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each network call builds its request from the prefs field and the device details, posts it as
 * JSON through ApiService2, and handles the reply in a Retrofit callback that updates the views of
 * this activity.
 */
public class GiveItUpScreen extends AppCompatActivity {

    /**
     * These session fields are read once in initViews; customerName, dealerCode, staffName and
     * mobileNo fill the dealer details line.
     */
    private String customerName;
    private String mobileNo;
    private String dealerCode;
    private String roleCode;
    private String token;
    private String staffName;
    private String staffRef;

    private CheckBox agreeCheckBox;
    private Button submitButton;
    private Button otpButton;
    private AppCompatButton memoDataButton;

    EditText consumerNoField;
    EditText otpField;
    LinearLayout memoDataLayout;
    TextView consumerNoView;
    TextView consumerNameView;
    TextView addressView;
    TextView lpgIdView;

    /**
     * Stays "" until a lookup returns "000". requestOtp sends it as the OTP target and does not
     * send while it is empty or was looked up for another consumer number.
     */
    String existingMobileNo = "";

    /** Consumer number that existingMobileNo was looked up for. */
    private String lookedUpConsumerNo = "";

    public static String lastErrorCode = "";
    public static String lastErrorMessage = "";

    private static Double lastPrice;

    private static Double lastAmount;

    EKYCConsumerResponse ekycResponse;
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and setContentView so the layout inflates
        // with the chosen language. It is read from "AppPreferences" with "en" as the default, a
        // different file from the session preferences, and this local prefs hides the field of the
        // same name.
        SharedPreferences prefs = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String lang = prefs.getString("language", "en");
        LocaleHelper.setLocale(this, lang);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_it_up_screen);
        Window window = getWindow();
        // Passing true keeps the content inside the status and navigation bars rather than drawing
        // under them.
        WindowCompat.setDecorFitsSystemWindows(window, true);
        initViews();
    }

    /**
     * Binds the views, loads session values, sets up the toolbar and wires the checkbox, the three
     * buttons and back handling.
     */
    private void initViews() {
        agreeCheckBox = findViewById(R.id.checkboxAgree);
        submitButton = findViewById(R.id.buttonSubmit);
        otpButton = findViewById(R.id.buttonOTP);
        otpField = findViewById(R.id.et_otp);
        consumerNoField = findViewById(R.id.etConsumerNo);
        memoDataLayout = findViewById(R.id.llMemoData);
        memoDataButton = findViewById(R.id.btnGetMemoData);
        // From here on, the OTP button's enabled state and colour change only through the agree
        // checkbox listener; its visibility changes only after a successful OTP send.
        otpButton.setVisibility(View.VISIBLE);
        consumerNoView = findViewById(R.id.tvConsNo);
        consumerNameView = findViewById(R.id.tvConsName);
        lpgIdView = findViewById(R.id.tvLpgId);
        addressView = findViewById(R.id.tvConsAddres);
        // The field keeps the session preference file so that lookupConsumer and requestOtp can
        // read token, mobile and role again when each request is built.
        prefs = getApplicationContext()
                .getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);

        // Each key defaults to null, so a missing session value leaves the field null.
        customerName = prefs.getString(getString(R.string.saved_customer_name), null);
        staffName = prefs.getString(getString(R.string.saved_staffname), null);
        dealerCode = prefs.getString(getString(R.string.saved_customer_code), null);
        staffRef = prefs.getString(getString(R.string.staff_ref), null);
        roleCode = prefs.getString(getString(R.string.role_code), null);
        mobileNo = prefs.getString(getString(R.string.saved_mobile_no), null);
        token = prefs.getString(getString(R.string.ID2), null);

        // Code to display toolbar with arrow button to go back to previous activity
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.give_it));
            Drawable upArrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (upArrow != null) {
                upArrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The arrow goes through the back dispatcher, so it reaches the same callback as the
        // system back button and finishes the activity.
        myToolbar.setNavigationOnClickListener(view -> handleBack(view));

        //Setting dealer details in text view
        TextView dealerAddressView = findViewById(R.id.tvDealerDetails);
        dealerAddressView.setText(getString(R.string.dealer_details, customerName, dealerCode, staffName, mobileNo));

        // Unticking disables the OTP button again and turns it gray, so an OTP can be requested
        // only while the box is ticked.
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            otpButton.setEnabled(isChecked);
            otpButton.setBackgroundColor(isChecked ? ContextCompat.getColor(this, R.color.colorPrimary)
                    : ContextCompat.getColor(this, R.color.colorGray));
        });

        // This is the only path to lookupConsumer, so the input check below always runs first.
        memoDataButton.setOnClickListener(view -> validateConsumerNo(view));
        otpButton.setOnClickListener(view -> onOtpButtonClick(view));
        submitButton.setOnClickListener(view -> showThankYou(view));

        // Finish the screen on back press
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
    }

    private void handleBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Only emptiness and length are checked. "" and "1234567" (7 characters) are rejected with a
     * toast, while "123456", or any text of 1 to 6 characters including non-digits, goes on to
     * lookupConsumer.
     */
    private void validateConsumerNo(View view) {
        // Within this method, the local string hides the TextView field consumerNoView.
        String consumerNoView = consumerNoField.getText().toString();
        if (consumerNoView.isEmpty()) {
            Toast.makeText(this, "Enter Consumer No.", Toast.LENGTH_SHORT).show();;
        }
        else if(consumerNoView.length() > 6) {
            Toast.makeText(this, "Enter valid Consumer No.", Toast.LENGTH_SHORT).show();;
        } else{
            lookupConsumer();
        }
    }

    private void onOtpButtonClick(View view) {
        requestOtp();
    }

    /**
     * Shows a toast only; it sends nothing and changes no state.
     */
    private void showThankYou(View view) {
        Toast.makeText(this, "Thank you for giving up your subsidy.", Toast.LENGTH_LONG).show();;
    }

    /**
     * Used as the OK action of every error alert, so dismissing one closes this screen.
     */
    private void onDialogDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish(); // close the screen
    }

    /**
     * Clears every key in the preference file, not just the session token. It starts LoginActivity
     * and finishes this activity.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        // Clear ALL preferences
        SharedPreferences.Editor editor = getApplicationContext()
                .getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE)
                .edit();
        editor.clear();
        editor.apply();

        // Return to Login
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // Started from the application context, so a new task is required
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
        // Finishing here drops this screen, so back from the login screen does not return to it.
        finish();
    }

    /**
     * Sends the OTP request for the consumer found by the last successful lookup. The reply either
     * reveals the OTP entry controls, logs out on "001", or shows an alert that closes the screen.
     */
    private void requestOtp() {
        // Example: a lookup for "123456" succeeded, then the field is edited to "123457"; the
        // numbers differ, so only the toast shows and no request is sent until a new lookup
        // succeeds.
        if (existingMobileNo == null || existingMobileNo.isEmpty()
                || !consumerNoField.getText().toString().equals(lookedUpConsumerNo)) {
            Toast.makeText(this, "Get consumer details first", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The progress dialog is dismissed in onResponse or onFailure once the enqueued call
            // completes.
            ProgressDialogHelper.showProgress(this, "Loading...");
            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(this)
                    .create(ApiService2.class);

            DBCRequestDetails requestDetails = new DBCRequestDetails();

            // Matches the consumer number of the last successful lookup.
            requestDetails.setConsumerNo(consumerNoField.getText().toString());
            requestDetails.setDealerCode(dealerCode);
            requestDetails.setSource(getString(R.string.WPID));
            // Both the IMEI and the device ID fields are filled from the same getDeviceId value.
            requestDetails.setImei(DeviceInfo.getInstance(this).getDeviceId());
            requestDetails.setDeviceId(DeviceInfo.getInstance(this).getDeviceId());
            requestDetails.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            // This is the number returned by the consumer lookup, not the staff mobile set below.
            requestDetails.setConsumerMobileNoForOTP(existingMobileNo);
            // Token, staff mobile and role are read again from prefs here, not taken from the
            // fields loaded in initViews.
            requestDetails.setToken(prefs.getString(getString(R.string.ID2), null));
            requestDetails.setMobileNo(prefs.getString(getString(R.string.saved_mobile_no), null));
            requestDetails.setHashKey(SigningHelper.getSigningHash(this));
            requestDetails.setRoleCode(prefs.getString(getString(R.string.role_code), null));

            // Convert request object to JSON string
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(requestDetails);

            // Create request body
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), json);

            Call<OTPgenFreeCylOutput> call = apiService.generateOtp(body);

            // enqueue returns at once; on Android, Retrofit runs the callbacks on the main thread,
            // so they can touch the views directly.
            call.enqueue(new Callback<OTPgenFreeCylOutput>() {
                @Override
                public void onResponse(@NonNull Call<OTPgenFreeCylOutput> call, @NonNull Response<OTPgenFreeCylOutput> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        OTPgenFreeCylOutput outputResponse = response.body();
                        // A null error code becomes "", which matches neither case below and falls
                        // to the server error message alert.
                        String code = (outputResponse.getErrorCode() == null) ? "" : outputResponse.getErrorCode();

                        // "001" means the session expired; showInfoAlert's OK clears preferences
                        // and goes to login.
                        if(code.equals("001")){
                            showInfoAlert(getResources().getString(R.string.session_expired), getResources().getString(R.string.alert));
                        }else if (code.equals("000")){
                            // A "000" reply with a false SMS status still counts as failure and
                            // shows the otp_sending_failed alert, whose OK closes the screen.
                            if (outputResponse.isSMSStatus()){
                                // OK on this alert only closes it, so the screen stays open
                                // for OTP entry.
                                AlertDialog sentAlert = new AlertDialog.Builder(GiveItUpScreen.this)
                                        .setMessage("OTP SMS sent to Consumer Mobile successfully")
                                        .setNegativeButton("OK", null)
                                        .create();
                                sentAlert.setTitle(getResources().getString(R.string.alert));
                                sentAlert.show();
                                // This is the only place that shows the OTP field and submit
                                // button and hides the OTP button, so the submit button shows only
                                // after a successful send.
                                otpField.setVisibility(View.VISIBLE);
                                otpButton.setVisibility(View.GONE);
                                submitButton.setVisibility(View.VISIBLE);
                            } else{
                                showErrorAlert(getResources().getString(R.string.otp_sending_failed), getResources().getString(R.string.alert));
                            }
                        } else{
                            showErrorAlert(outputResponse.getErrorMessage(), getResources().getString(R.string.alert));
                        }

                    } catch (NullPointerException ex) {
                        Log.v("Null pointer Exception:", "## Error : "+ex);
                        showErrorAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (IllegalStateException ex) {
                        Log.v("Illegal State Exception:", "## Error : "+ex);
                    } catch (SecurityException ex) {
                        Log.v("Security Exception:", "## Error : "+ex);
                    } catch (Exception ex) {
                        Log.v("## General Exception", "## Error : "+ex);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<OTPgenFreeCylOutput> call, @NonNull Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showErrorAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));

                    } catch (NullPointerException ex) {
                        Log.v("Null pointer Exception:", "## Error : "+ex);
                    } catch (IllegalStateException ex) {
                        Log.v("Illegal State Exception:", "## Error : "+ex);
                    } catch (SecurityException ex) {
                        Log.v("Security Exception:", "## Error : "+ex);
                    } catch (Exception ex) {
                        Log.v("## General Exception", "## Error : "+ex);
                    }
                }
            });
        } catch (NullPointerException ex) {
            Log.v("Null pointer Exception:", "## Error : "+ex);
        } catch (IllegalStateException ex) {
            Log.v("Illegal State Exception:", "## Error : "+ex);
        } catch (SecurityException ex) {
            Log.v("Security Exception:", "## Error : "+ex);
        } catch (Exception ex) {
            Log.v("## General Exception", "## Error : "+ex);
        }
    }

    /**
     * Not cancelable, so back or an outside tap does not close it; only OK does, and OK finishes
     * the activity.
     */
    private void showErrorAlert(String message, String title) {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(GiveItUpScreen.this);
        alertdialog.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", (dialog, which) -> onDialogDismiss(dialog, which));
        AlertDialog alert = alertdialog.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Looks the same as showErrorAlert, but its OK runs onLogoutConfirmed; both response handlers
     * use it for code "001".
     */
    private void showInfoAlert(String message, String title) {
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(GiveItUpScreen.this);
        alertdialog.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", (dialog, which) -> onLogoutConfirmed(dialog, which));
        AlertDialog alert = alertdialog.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Fetches consumer details for the number in the field. On "000" it fills the memo views and
     * records the mobile number and consumer number that requestOtp depends on.
     */
    private void lookupConsumer() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(this)
                    .create(ApiService2.class);

            Consumer consumer = new Consumer();

            consumer.setDistributorCode(dealerCode);
            // The number is captured before the call so that lookedUpConsumerNo records what was
            // actually sent, even if the field is edited while the request is pending.
            final String requestedConsumerNo = consumerNoField.getText().toString();
            consumer.setConsumerNo(requestedConsumerNo);
            consumer.setWPId(getString(R.string.WPID));
            consumer.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumer.setDeviceId(DeviceInfo.getInstance(this).getDeviceId());
            consumer.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            consumer.setToken(prefs.getString(getString(R.string.ID2), null));
            consumer.setMobileNo(prefs.getString(getString(R.string.saved_mobile_no), null));
            consumer.setHashKey(SigningHelper.getSigningHash(this));
            consumer.setRoleCode(prefs.getString(getString(R.string.role_code), null));
            consumer.setStaffRefNo(prefs.getString(getString(R.string.staff_ref), null));


            // Convert request object to JSON string
            Gson gson1 = new GsonBuilder().disableHtmlEscaping().create();
            String jsonStr = gson1.toJson(consumer);

            // Create request body
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonStr);

            Call<ConsumerDataResponse> call = apiService.getConsumerData(requestBody);

            call.enqueue(new Callback<ConsumerDataResponse>() {
                @Override
                public void onResponse(Call<ConsumerDataResponse> call, Response<ConsumerDataResponse> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        ConsumerDataResponse consumerDataResponse = response.body();
                        // A null body or null error code throws here and is handled by the
                        // NullPointerException catch. "000" is matched exactly, while the codes
                        // below use equalsIgnoreCase, which gives the same result for digits.
                        if (consumerDataResponse.getErrorCode().equals("000")) {

                            memoDataLayout.setVisibility(View.VISIBLE);

                            consumerNameView.setText(consumerDataResponse.getConsumerName());
                            consumerNoView.setText(consumerDataResponse.getConsumerNumber());
                            addressView.setText(consumerDataResponse.getConsumerAddress());
                            // The LPG ID view is filled with the existing mobile number, the same
                            // value stored on the next line.
                            lpgIdView.setText(consumerDataResponse.getExistingMobileNo());
                            // If the reply carries a null or empty number, requestOtp still
                            // refuses to send even after this success.
                            existingMobileNo =consumerDataResponse.getExistingMobileNo();
                            lookedUpConsumerNo = requestedConsumerNo;

                        } else if(consumerDataResponse.getErrorCode().equalsIgnoreCase("001")){
                            showInfoAlert("Session has Expired. Please Login", "Alert");
                        } else if(consumerDataResponse.getErrorCode().equalsIgnoreCase("002") || consumerDataResponse.getErrorCode().equalsIgnoreCase("003")){
                            showErrorAlert(consumerDataResponse.getErrorMessage(), "Alert");
                        } else if (consumerDataResponse.getErrorMessage() == null) {
                            showErrorAlert(getResources().getString(R.string.error_occurred), "Alert");
                        }
                        else {
                            showErrorAlert(consumerDataResponse.getErrorMessage(), "Alert");
                        }
                    } catch (NullPointerException ex) {
                        Log.v("Null pointer Exception:", "## Error : "+ex);
                        showErrorAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (IllegalStateException ex) {
                        Log.v("Illegal State Exception:", "## Error : "+ex);
                    } catch (SecurityException ex) {
                        Log.v("Security Exception:", "## Error : "+ex);
                    } catch (Exception ex) {
                        Log.v("## General Exception", "## Error : "+ex);
                    }
                }

                @Override
                public void onFailure(Call<ConsumerDataResponse> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();

                        showErrorAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (NullPointerException ex) {
                        Log.v("Null pointer Exception:", "## Error : "+ex);
                    } catch (IllegalStateException ex) {
                        Log.v("Illegal State Exception:", "## Error : "+ex);
                    } catch (SecurityException ex) {
                        Log.v("Security Exception:", "## Error : "+ex);
                    } catch (Exception ex) {
                        Log.v("## General Exception", "## Error : "+ex);
                    }
                }
            });
        } catch (NullPointerException ex) {
            Log.v("Null pointer Exception:", "## Error : "+ex);
        } catch (IllegalStateException ex) {
            Log.v("Illegal State Exception:", "## Error : "+ex);
        } catch (SecurityException ex) {
            Log.v("Security Exception:", "## Error : "+ex);
        } catch (Exception ex) {
            Log.v("## General Exception", "## Error : "+ex);
        }
    }

}
