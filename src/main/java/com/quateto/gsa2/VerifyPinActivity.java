/*
 * Presents a PIN entry screen that sends the entered PIN, the login id from the launching intent
 * and a set of device and session identifiers to the server. On success it stores the returned
 * profile data and opens the bottom-navigation home screen. onCreate must run first: it applies
 * the saved language, builds the toolbar, reads the intent extras, creates the SharedPreferences
 * editor that the response handler writes through, and wires the Go button. A click validates the
 * PIN, checks connectivity and calls verifyPin, whose asynchronous Retrofit callback either saves
 * the response or shows an alert. Root detection or enabled developer options put up a
 * non-cancelable dialog whose only button closes the app's task.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.LoginServiceResponse;
import com.quateto.gsa2.model.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.util.DeveloperSettings;
import network.NetworkUtils;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.RootDetector;
import app.util.SigningHelper;

import app.network.ApiService2;
import app.network.RetrofitFactory;

import app.session.SessionIdProvider;

import logging.ErrorLogger;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.content.ContextCompat;

import androidx.core.view.WindowCompat;

import com.scottyab.rootbeer.RootBeer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VerifyPinActivity extends AppCompatActivity {

    private String custType = "";
    private String pin;
    private String loginId = "";
    private TextView pinInput;
    /**
     * Replaced wholesale by the server's list on success; the set below is what gets saved.
     */
    private List<String> additionalMenus = new ArrayList<>();
    /**
     * Holds the same menus as a set because SharedPreferences stores string sets, not lists;
     * duplicates in the server list collapse to one entry.
     */
    private Set<String> additionalMenuSet = new HashSet<>();
    /**
     * Both are set in onCreate, and verifyPin's response handler writes through editor, so
     * verifyPin must not run before onCreate.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Static, so the last uuid received is shared by every instance of this activity in the
     * process.
     */
    private static String uuid = "";

    /**
     * Builds the request, shows a progress dialog and enqueues the call; the result arrives later
     * in onResponse or onFailure, and each of them dismisses the dialog.
     */
    private void verifyPin() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            User user = new User();
            user.setMobileNo(loginId);
            user.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            user.setImei(DeviceInfo.getInstance(this).getDeviceId());
            user.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            // Reads back the uuid that a previous successful verification saved under ID2 (see
            // onResponse); on first use nothing is stored and null is sent.
            user.setId2(preferences.getString(getString(R.string.ID2), null));
            user.setId1(SessionIdProvider.getInstance(this).getSessionId());
            user.setPin(pin);
            user.setVersion(DeviceInfo.getInstance(this).getVersionCode());
            user.setHashKey(SigningHelper.getSigningHash(this));
            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(user);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    jsonData
            );
            Retrofit retrofit = RetrofitFactory.getRestRetrofit(this);
            // Create a very simple REST adapter which points to server API.
            ApiService2 apiService = retrofit.create(ApiService2.class);

            Call<LoginServiceResponse> call = apiService.verifyUserdetails(body);
            // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
            // thread, so they can touch dialogs and start activities.
            call.enqueue(new Callback<LoginServiceResponse>() {
                @Override
                public void onResponse(Call<LoginServiceResponse> call, Response<LoginServiceResponse> response) {
                    ProgressDialogHelper.dismissProgress();


                    try {
                        // Only 2xx status codes take this branch; any other status goes to the
                        // error-body parsing below.
                        if (response.isSuccessful()) {

                            LoginServiceResponse loginApiResponse = response.body();
                            // If the body is null, this throws a NullPointerException. The handler
                            // at the end of onResponse logs it and shows an alert.
                            additionalMenus = loginApiResponse.getAdditionalMenus();

                            // If the server sends no menu list, addAll(null) throws here and the
                            // catch at the end of onResponse shows the generic alert.
                            additionalMenuSet.addAll(additionalMenus);

                            preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                            // This uuid is saved under ID2 and sent back as id2 on the next
                            // verification.
                            uuid = loginApiResponse.getUuid();
                            editor.putString(getString(R.string.ID2), uuid);
                            editor.putString(getString(R.string.StateName), loginApiResponse.getDistributorStateName());
                            editor.putString(getString(R.string.saved_staffname), loginApiResponse.getStaffName());
                            editor.putStringSet(getString(R.string.saved_additional_menus), additionalMenuSet);
                            editor.putString(getString(R.string.saved_customer_code), loginApiResponse.getDistributorCode());
                            editor.putString(getString(R.string.saved_mobile_no), loginId);
                            editor.putString(getString(R.string.saved_dealer_statecode), loginApiResponse.getDistributorStateCode());
                            editor.putString(getString(R.string.saved_dealer_distcode), loginApiResponse.getDistributorDistrictCode());
                            editor.putString(getString(R.string.saved_customer_name), loginApiResponse.getDistributorName());
                            editor.putString(getString(R.string.saved_customer_distname), loginApiResponse.getDistributorDistrictName());
                            // commit writes synchronously, so all the values are stored before the
                            // next screen is started.
                            editor.commit();

                            Intent intent = new Intent(VerifyPinActivity.this, BottomNavigationActivity.class);
                            startActivity(intent);
                            // Finishing removes the PIN screen from the back stack, so pressing
                            // back on the home screen does not return here.
                            finish();
                        } else {
                            try {
                                // A missing error body, or one that is not JSON, throws and lands
                                // in the inner catch with a fixed message; valid JSON without
                                // errorMessage yields "Something went wrong.".
                                String errorBody = response.errorBody().string();

                                // Parse JSON
                                JSONObject jsonObject = new JSONObject(errorBody);

                                // Extract message safely
                                String message = jsonObject.optString("errorMessage", "Something went wrong.");

                                // Show alert
                                showAlert(message, "Error");

                            } catch (Exception e) {
                                e.printStackTrace();
                                showAlert("Something went wrong. Please try again.", "Error");
                            }
                        }
                    } catch (NullPointerException e) {
                        // The four handlers differ only in the log tag; each ends with the same
                        // generic alert, since the progress dialog was already dismissed above.
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                        showAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
                        showAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                        showAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                        showAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    }

                }

                @Override
                public void onFailure(Call<LoginServiceResponse> call, Throwable t) {
                    // Reached for transport failures such as no connection or a timeout, and when
                    // the response cannot be converted; the alert is wrapped so that a failure to
                    // show it is only logged.
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showAlert(VerifyPinActivity.this.getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));

                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }
                }

            });
        } catch (NullPointerException e) {
            // Exceptions thrown before the call is enqueued, for example while reading device
            // info, are only logged; no alert is shown.
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }
    static void doNothing(DialogInterface dialog, int which)
    {

    }
    /**
     * Same message as showRootWarning; the dialog is not cancelable, so Exit is the only way out.
     */
    private void showDeveloperWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Security Warning");
        builder.setMessage("Access denied as developer mode is enabled or device is rooted.");
        builder.setCancelable(false);
        builder.setPositiveButton("Exit",this::closeApp);
        builder.show();
    }
    private void showRootWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Security Warning");
        builder.setMessage("Access denied as developer mode is enabled or device is rooted.");
        builder.setCancelable(false);
        builder.setPositiveButton("Exit",this::exitApp);
        builder.show();
    }
    /**
     * finishAffinity finishes this activity and every activity below it in the task that shares
     * its affinity.
     */
    private void exitApp(DialogInterface dialog, int which)
    {
        finishAffinity();
    }
    private void closeApp(DialogInterface dialog, int which)
    {
        finishAffinity();
    }
    /**
     * The builder is given the message and the non-cancelable flag before it is passed to
     * ErrorLogger, which returns the dialog; the alert icon is set on that returned dialog before
     * it is shown.
     */
    private void showAlert(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = ErrorLogger.createAlertDialog(
                23,
                builder.setMessage(message)
                        .setCancelable(false),
                "OK",
                builder,
                title
        );

        dialog.setIcon(android.R.drawable.ic_dialog_alert);  // set icon here
        dialog.show();
    }
    /**
     * Static entry point that just forwards to navigateBack for the given activity.
     */
    public static void handleClick(VerifyPinActivity activity, View view) {
        activity.navigateBack(view);
    }

    private void navigateBack(View view) {
        // Going through the back dispatcher lets any registered back callbacks run; with none
        // registered, the activity finishes as on a system back press.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Load saved language from SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        // The language lives in "AppPreferences", a separate file from the login data; "en" is
        // used when nothing was saved.
        String language = sharedPreferences.getString("language", "en");

        // Apply locale before anything else
        LocaleHelper.setLocale(this, language);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_pin);
        // true makes the content view lay out inside the status and navigation bars rather than
        // behind them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.pin_verification));
            // The back arrow is tinted white and installed only when the drawable loads.
            Drawable backIcon = AppCompatResources.getDrawable(this,R.drawable.back_arrow);
            if (backIcon != null) {
                backIcon.setTint(ContextCompat.getColor(this,android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(backIcon);
            }
        }
        toolbar.setNavigationOnClickListener(v -> {

            navigateBack(v);
        });




        // Stored as a View because only its click listener is needed.
        View go = (Button) findViewById(R.id.gobutton);
        pinInput = (EditText) findViewById(R.id.txtPin);
        Intent iin = getIntent();
        // getStringExtra returns null when the extra is absent, and that null is then sent as the
        // mobile number.
        loginId = iin.getStringExtra("loginId");
        // The same file name is used again in onResponse, so the ID2 value saved there is read
        // through this instance on the next launch.
        preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        editor = preferences.edit();

        custType = iin.getStringExtra("custType");
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read at click time into the field that verifyPin sends.
                pin = pinInput.getText().toString();
                boolean emptyField = false;
                // Blank or whitespace-only input gets the generic invalid-input error; otherwise
                // only the raw length is checked, so "123" and "12345" are rejected and "1234" is
                // accepted.
                if ((pin.trim()).equals("")) {
                    pinInput.setError(getString(R.string.INVALID_USER_INPUT));
                    emptyField = false;

                } else if (pin.length() != 4) {
                    pinInput.setError("PIN must be 4 digits");
                    emptyField = false;

                } else {
                    emptyField = true;

                }
                if (emptyField) {
                    // Without a network no request is made and only a toast is shown.
                    boolean isConnected = NetworkUtils.isNetworkAvailable(getApplicationContext());
                    if (isConnected) {
                        verifyPin();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Both checks run on every creation, after the button listener is set; if the device is
        // rooted and also has developer options on, both dialogs are shown.
        if ( RootDetector.isDeviceRooted(new RootBeer(this)) ) {
            showRootWarning();
        }

        if(DeveloperSettings.isDeveloperOptionsEnabled(this)){
                showDeveloperWarning();
        }

    }
}
