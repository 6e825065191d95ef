/*
 * Lets a user create a four-character PIN, registers it with the server, stores the returned
 * distributor profile and opens the home screen. onCreate reads the mobile number from the
 * "loginId" extra, creates the preferences editor and wires the submit button. That button's
 * listener validates the two PIN fields and, when the device is online, calls sendPinRegistration.
 * That method posts the device identifiers, session id, PIN and mobile number as JSON through
 * Retrofit, and the success callback saves the response with the editor made in onCreate, so
 * onCreate must run first. Server errors and failures are shown in a dialog whose OK button closes
 * the screen.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;
import logging.ErrorLogger;
import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.session.SessionIdProvider;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PinCreationActivity extends AppCompatActivity {
    /**
     * mobileNo starts empty, but onCreate replaces it with the "loginId" extra, which is null if
     * that extra is absent; pin and verifyPin stay null until the first tap of the submit button.
     */
    private String mobileNo = "", pin, verifyPin;
    /**
     * Holds the menus from the latest server response and is replaced on each success;
     * savedAdditionalMenus gathers them into a set, so duplicates collapse and entries from
     * earlier successes in this instance remain.
     */
    private List<String> additionalMenus = new ArrayList<>();
    private Set<String> savedAdditionalMenus = new HashSet<>();
    /**
     * Created once in onCreate from the preference_file_name file and reused by the response
     * callback for every write.
     */
    SharedPreferences.Editor editor;

    Intent homeIntent;
    SharedPreferences preferences;
    /**
     * Static, so the uuid from the last successful response is shared by every instance in the
     * process, not only this one.
     */
    private static String sessionUuid = "";

    /**
     * A non-cancelable dialog whose only way out is OK, which finishes the activity, so any
     * message shown here ends the PIN screen.
     */
    private void showMessageDialog(String message,String title){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * These static accessors let listeners and callbacks reach the private state through an
     * explicit activity argument; the list and set accessors hand out the live collections
     * themselves.
     */
    public static void handleBackClick(PinCreationActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static List getAdditionalMenus(PinCreationActivity pinCreationActivity) {
        return pinCreationActivity.additionalMenus;
    }

    public static String getMobileNo(PinCreationActivity pinCreationActivity) {
        return pinCreationActivity.mobileNo;
    }

    public static String getPin(PinCreationActivity pinCreationActivity) {
        return pinCreationActivity.pin;
    }

    public static Set getSavedAdditionalMenus(PinCreationActivity pinCreationActivity) {
        return pinCreationActivity.savedAdditionalMenus;
    }

    public static String getVerifyPin(PinCreationActivity pinCreationActivity) {
        return pinCreationActivity.verifyPin;
    }

    public static void setAdditionalMenus(PinCreationActivity pinCreationActivity, List list) {
        pinCreationActivity.additionalMenus = list;
    }

    public static void setPin(PinCreationActivity pinCreationActivity, String str) {
        pinCreationActivity.pin = str;
    }

    public static void setVerifyPin(PinCreationActivity pinCreationActivity, String str) {
        pinCreationActivity.verifyPin = str;
    }

    public static void requestPinRegistration(PinCreationActivity pinCreationActivity) {
        pinCreationActivity.sendPinRegistration();
    }

    public static void showMessage(PinCreationActivity pinCreationActivity, String str,String title) {
        pinCreationActivity.showMessageDialog(str,title);
    }

    public static String getSessionUuid() {
        return sessionUuid;
    }

    public static void setSessionUuid(String uuid) {
        sessionUuid = uuid;
    }

    /**
     * Shows the progress dialog, builds a User from device identifiers, the session id, the PIN
     * and the mobile number, and posts it asynchronously; either callback dismisses the dialog.
     * Exceptions thrown while building or enqueueing are only logged here.
     */
    private void sendPinRegistration() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            User user = new User();
            user.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            user.setImei(DeviceInfo.getInstance(this).getDeviceId());
            user.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            user.setId1(SessionIdProvider.getInstance(this).getSessionId());
            user.setPin(pin);
            user.setMobileNo(mobileNo);

            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping() // Prevents Gson from escaping special characters like &
                    .create();
            // The JSON text is sent as the request body with a UTF-8 JSON media type.
            String rezonse = gson.toJson(user).toString();

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), rezonse);

            Retrofit retrofit = RetrofitFactory.getRestRetrofit(this);
            ApiService2 service = retrofit.create(ApiService2.class);
            // Retrofit later delivers onResponse or onFailure, and on Android these run on the
            // main thread, so they can touch dialogs and start activities directly.
            Call<LoginServiceResponse> call = service.setIpinDetails(body);
            call.enqueue(new Callback<LoginServiceResponse>() {
                @Override
                public void onResponse(Call<LoginServiceResponse> call, Response<LoginServiceResponse> response) {
                    // The dialog is dismissed before the response is inspected, so the spinner
                    // goes away on every HTTP result, successful or not.
                    ProgressDialogHelper.dismissProgress();
                    try {
                        if (response.isSuccessful()) {
                            LoginServiceResponse loginServiceResponse= response.body();
                            // If the body or its menu list is null, a NullPointerException arises
                            // here or on the next line and is only logged by the catch below, so
                            // no preferences are written and the screen stays open.
                            setAdditionalMenus(PinCreationActivity.this,loginServiceResponse.getAdditionalMenus());

                            getSavedAdditionalMenus(PinCreationActivity.this).addAll(getAdditionalMenus(PinCreationActivity.this));
                            // Reassigning preferences to the same file does not affect editor,
                            // which was obtained in onCreate and performs all the writes below.
                            preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                            // The uuid goes into the static field first and is then read back into
                            // the ID2 preference.
                            setSessionUuid(loginServiceResponse.getUuid());

                            editor.putString(getString(R.string.ID2), getSessionUuid());
                            editor.putString(getString(R.string.StateName), loginServiceResponse.getDistributorStateName());
                            editor.putString(getString(R.string.saved_staffname), loginServiceResponse.getStaffName());
                            // The stored set is the accumulated one, not just the latest
                            // response's list.
                            editor.putStringSet(getString(R.string.saved_additional_menus), getSavedAdditionalMenus(PinCreationActivity.this));
                            editor.putString(getString(R.string.saved_customer_code), loginServiceResponse.getDistributorCode());
                            editor.putString(getString(R.string.saved_mobile_no), getMobileNo(PinCreationActivity.this));
                            editor.putString(getString(R.string.saved_dealer_statecode), loginServiceResponse.getDistributorStateCode());
                            editor.putString(getString(R.string.saved_dealer_distcode), loginServiceResponse.getDistributorDistrictCode());
                            editor.putString(getString(R.string.saved_customer_name), loginServiceResponse.getDistributorName());
                            editor.putString(getString(R.string.saved_customer_distname), loginServiceResponse.getDistributorDistrictName());
                            // commit() writes synchronously and returns only after the write, so
                            // the values are stored before BottomNavigationActivity is started.
                            editor.commit();

                            Intent intent =new Intent(PinCreationActivity.this, BottomNavigationActivity.class);
                            startActivity(intent);
                            // Finishing removes the PIN screen from the back stack.
                            finish();
                        }else{
                            try {
                                // On a non-2xx status the raw error body text is logged and shown
                                // as the dialog message; if reading it fails, a generic message is
                                // shown instead. Either way, OK closes the screen.
                                String errorData = response.errorBody().string();
                                Log.e("API Error", errorData);
                                showMessage(PinCreationActivity.this, errorData, "Error");
                            } catch (Exception e) {
                                e.printStackTrace();
                                showMessage(PinCreationActivity.this, "Something went wrong. Please try again.", "Error");
                            }
                        }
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

                @Override
                public void onFailure(Call<LoginServiceResponse> call, Throwable th) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        // When no HTTP response arrives at all, the localized error_occurred text
                        // is shown under the alert title.
                        showMessage(PinCreationActivity.this,getResources().getString(R.string.error_occurred),getResources().getString(R.string.alert));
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
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ",e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ",e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ",e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ",e));
        }
    }

    private void onBackClick(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle bundle) {
        // The saved language, defaulting to "en", is applied before super.onCreate and before the
        // layout is set, so the title and views use it.
        SharedPreferences prefs = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String language = prefs.getString("language", "en");
        LocaleHelper.setLocale(this, language);
        super.onCreate(bundle);
        setContentView(R.layout.activity_pin_creation);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getResources().getString(R.string.generate_pin));
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (drawable != null) {
                drawable.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 6));
        mobileNo = getIntent().getStringExtra("loginId");
        homeIntent = new Intent(this, BottomNavigationActivity.class);
        preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);

        // This one editor instance serves every later registration response.
        editor = preferences.edit();
        ((Button) findViewById(R.id.gobutton)).setOnClickListener(new View.OnClickListener() {
            // Blocks repeated submissions until validation fails or the device is offline
            private boolean clickEnabled = true;

            @Override
            public void onClick(View view) {
                if (clickEnabled) {
                    clickEnabled = false;
                    int validation;
                    // The fields are looked up on each tap, and their current text is copied into
                    // pin and verifyPin.
                    EditText editText = (EditText) findViewById(R.id.txtPin);
                    EditText editText2 = (EditText) findViewById(R.id.txtVerifyPin);
                    setPin(PinCreationActivity.this, String.valueOf(editText.getText()));
                    setVerifyPin(PinCreationActivity.this, String.valueOf(editText2.getText()));
                    // The length must be exactly 4; for example "123" or "12345" gives the
                    // pin_must_be toast. Only the length is checked, not which characters were
                    // typed.
                    if (getPin(PinCreationActivity.this).length() != 4) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.pin_must_be), Toast.LENGTH_LONG).show();
                        clickEnabled = true;
                        validation = 0;
                    } else if (!getPin(PinCreationActivity.this).equals(getVerifyPin(PinCreationActivity.this))) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.pin_dose_not), Toast.LENGTH_LONG).show();
                        clickEnabled = true;
                        validation = 0;
                    } else {
                        validation = 1;
                    }
                    // Once a PIN passes validation and is sent, clickEnabled stays false, so a second
                    // tap cannot send another registration while the first is in flight.
                    if (validation != 0) {
                        // When offline, nothing is sent, a toast is shown and clickEnabled is
                        // restored so the user can tap again once connected.
                        if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                            requestPinRegistration(PinCreationActivity.this);
                        } else {
                            Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
                            clickEnabled = true;
                        }
                    }
                }
            }
        });
    }
}
