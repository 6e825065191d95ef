/*
 * Looks up a gas consumer by number and then starts a biometric eKYC capture in KycActivity,
 * forwarding its result to EkycResponse. initializeScreen wires the views and loads dealer, staff
 * and session values from shared preferences. It also selects fingerprint mode by default and, if
 * location permission is already granted, reads the last known location. The memo button posts the
 * consumer number to getConsumerDetailsForEkyc and fills the memo panel. The capture button posts
 * to initiateEkycWrapper, stores the returned wrapper values in static fields, builds a JSON
 * parameter object and launches KycActivity with request code 100. Radio and spinner handlers
 * write the static mode and scanner fields that the request builders later read, and error code
 * "001" from either call clears preferences and returns to login.
 */
package com.quateto.gsa2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quateto.gsa2.model.CashMemoDetailsDAC;
import com.quateto.gsa2.model.EKYCConsumerResponse;
import com.evmevel.xopaar.activities.KycActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import logging.ErrorLogger;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EKYCAuthActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Holds the body of the latest response from either call, overwritten by each one; it is read
     * only right after it is assigned.
     */
    EKYCConsumerResponse consumerResponse;
    /**
     * These fields are static, so they keep their values across instances of this screen for as
     * long as the process lives. A later run starts with whatever an earlier run left behind,
     * until screen setup, a click handler or a successful response overwrites it.
     */
    public static String consumerNo = "";
    /**
     * This field and the four wrapper fields below are set only when initiateEkycWrapper answers
     * "000". They are then copied into the parameter JSON sent to KycActivity.
     */
    public static String uniqueConsumerId = "";
    public static String environment = "";
    public static String userId = "";
    public static String password = "";
    public static String auakuaUrl = "";
    /**
     * The default matches the fingerprint radio that is checked at start. Each new screen resets
     * it to that default; after that, only the radio click handlers change it.
     */
    public static String serviceType = "FP-EKYC";
    /**
     * Two-character code that onItemSelected sets from the spinner label. An empty value blocks
     * capture in fingerprint mode, and every KycActivity result clears it again.
     */
    public static String scannerCode = "";
    /**
     * Kept equal to serviceType by the radio handlers and sent to KycActivity as "authType".
     */
    public static String authType = "";
    /**
     * Taken from the wrapper response. It is sent as "transactionId" and passed on to EkycResponse
     * only for result code 1003.
     */
    public static String rrn = "";
    /**
     * Readable mode label, "Fingerprint" or "Facial", passed to EkycResponse as the "mode" extra.
     */
    public static String authMode = "";
    /**
     * Stays null until the last-location callback delivers a non-null fix. Gson's addProperty
     * turns a null Number into JSON null, so a missing fix reaches KycActivity as null rather than
     * failing.
     */
    private static Double latitude;
    private static Double longitude;
    EditText consumerNoInput;
    TextView consumerNoText, consumerNameText, consumerAddressText, lpgIdText;
    private AppCompatSpinner scannerSpinner;
    private AppCompatButton captureButton, memoButton;
    LinearLayout memoLayout;
    private RadioGroup radioGroup;
    private RadioButton fingerprintRadio;
    private RadioButton facialRadio;

    /**
     * This field and the six below are read from shared preferences in initializeScreen and are
     * null if the key is absent; the header text then shows the word "null".
     */
    private String mobileNo;
    private String token;
    private String customerName;
    private String dealerCode;
    private String staffName;
    private String staffRefNo;
    private String roleCode;

    /**
     * The capture handler branches on this value: "1" needs a scanner code, "2" does not, and
     * anything else shows a toast. initializeScreen sets it to "1" before any click can happen.
     */
    String selectedMode = "0";
    SharedPreferences preferences;

    /**
     * Binds the views, sets the fingerprint defaults, loads the session values, starts the
     * location read and registers every click, spinner and back handler. It must run after
     * setContentView, because every findViewById here depends on that layout.
     */
    @SuppressLint("WrongViewCast")
    private void initializeScreen() {
        consumerNoInput = findViewById(R.id.etConsumerNo);
        consumerNoText = findViewById(R.id.tvConsNo);
        consumerNameText = findViewById(R.id.tvConsName);
        lpgIdText = findViewById(R.id.tvLpgId);
        consumerAddressText = findViewById(R.id.tvConsAddres);
        scannerSpinner = findViewById(R.id.spSelectBioScanner);
        captureButton = findViewById(R.id.btnCaptureEkyc);
        memoButton = findViewById(R.id.btnGetMemoData);
        memoLayout = findViewById(R.id.llMemoData);

        radioGroup = findViewById(R.id.groupradio);
        fingerprintRadio =  findViewById(R.id.radia_id1);
        facialRadio =  findViewById(R.id.radia_id2);

        // The checked-change listener does nothing; mode changes come only from the per-radio
        // click listeners. setChecked does not fire a click listener, so the fingerprint state on
        // the next lines is set by hand.
        radioGroup.clearCheck();
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

        });
        fingerprintRadio.setChecked(true);
        authType =  "FP-EKYC";
        serviceType =  "FP-EKYC";
        // Cleared because the field is static, so a scanner code picked on an earlier screen would
        // otherwise survive into this one.
        scannerCode = "";
        selectedMode = "1";
        scannerSpinner.setVisibility(View.VISIBLE);
        authMode ="Fingerprint";

        preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        customerName = preferences.getString(getString(R.string.saved_customer_name), null);
        staffName = preferences.getString(getString(R.string.saved_staffname), null);
        dealerCode = preferences.getString(getString(R.string.saved_customer_code), null);
        staffRefNo = preferences.getString(getString(R.string.staff_ref),null);
        roleCode = preferences.getString(getString(R.string.role_code),null);
        mobileNo = preferences.getString(getString(R.string.saved_mobile_no), null);
        // The session token sits under the ID2 key and is sent with both requests and in the
        // KycActivity parameters.
        token = preferences.getString(getString(R.string.ID2), null);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.ekyc));
            Drawable upArrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (upArrow != null) {
                upArrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A navigation click goes through goBack to the back dispatcher, which reaches the
        // callback registered at the end of this method and opens EKYCHome.
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(this, view));

        TextView txtHeaderMessage = findViewById(R.id.tvDealerDetails);
        txtHeaderMessage.setText(customerName + " (" + dealerCode + ") " +"\n"+ staffName + " (" + mobileNo + ")");

        // With no "cameFrom" extra the screen waits for manual input; only the value "ekycList",
        // compared without case, triggers the automatic lookup.
        if (getIntent().getStringExtra("cameFrom") == null) {

        }
        else {
            if (getIntent().getStringExtra("cameFrom").equalsIgnoreCase("ekycList")) {
                consumerNoInput.setText(getIntent().getStringExtra("consumerNo"));

                // The post runs on the main looper after initializeScreen and onCreate return. By
                // then the memo button's click listener, registered further down, is in place and
                // performClick starts the lookup with the prefilled number.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        memoButton.performClick();
                        memoButton.invalidate();
                    }
                }, 500);
            }
        }

        // Location is read only if permission was already granted; nothing here asks for it.
        // Without permission, latitude and longitude keep their static values, which start as
        // null.
        if (ContextCompat.checkSelfPermission(EKYCAuthActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderClient locationProvider = LocationServices.getFusedLocationProviderClient(this);
            // getLastLocation can succeed with a null Location, for example when no fix is cached,
            // and handleLocation skips that case.
            Task<Location> lastLocationTask = locationProvider.getLastLocation();
            OnSuccessListener<Location> locationCallback = new OnSuccessListener<Location>() {
                public void handleLocation(Location location) {
                    if (location != null) {
                        setLatitude(location.getLatitude());
                        setLongitude(location.getLongitude());
                    }
                }

                /**
                 * Called when the task completes successfully.
                 *
                 * @param result the result of the task
                 */
                @Override
                public void onSuccess(Location result) {
                    handleLocation(result);
                }
            };
            lastLocationTask.addOnSuccessListener(locationCallback);

            OnFailureListener failureListener = new OnFailureListener() {
                /**
                 * Called when the task fails.
                 *
                 * @param e the exception that caused the task to fail
                 */
                @Override
                public void onFailure(Exception e) {
                    ErrorLogger.logError("## Error : ", e, "Exception:");
                }
            };
            // A failed location task is only logged, and the coordinates keep their previous
            // values.
            lastLocationTask.addOnFailureListener(failureListener);
        }

        // Validates the typed number before the lookup: empty input and input longer than six
        // characters get a toast, so "1234567" is rejected and "123456" is sent. The local
        // consumerNo shadows the static field, which this handler leaves unchanged.
        memoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String consumerNo = consumerNoInput.getText().toString();

                if (consumerNo.equals("") || consumerNo.isEmpty()) {
                    Toast.makeText(EKYCAuthActivity.this, "Enter Consumer No.", Toast.LENGTH_SHORT).show();
                } else {
                    if (consumerNo.length() > 6) {
                        Toast.makeText(EKYCAuthActivity.this, "Enter valid Consumer No.", Toast.LENGTH_SHORT).show();
                    } else {
                        launchDealerRequest(EKYCAuthActivity.this);
                    }
                }
            }
        });

        // Fingerprint mode shows the scanner spinner, since capture then needs a scanner code.
        fingerprintRadio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                authType =  "FP-EKYC";
                serviceType =  "FP-EKYC";
                selectedMode = "1";
                scannerSpinner.setVisibility(View.VISIBLE);
                authMode ="Fingerprint";
            }
        });

        // Facial mode hides the spinner but does not clear scannerCode, so a code picked earlier
        // is still sent with the facial request.
        facialRadio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                authType =  "FC-EKYC";
                serviceType =  "FC-EKYC";
                selectedMode = "2";
                scannerSpinner.setVisibility(View.GONE);
                authMode ="Facial";

            }
        });

        // Starts the wrapper request from the current text of the number field. In fingerprint
        // mode a non-empty scannerCode is required first, and in facial mode the request starts at
        // once.
        captureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                   if(selectedMode.equals("1")) {
                       if (scannerCode.equals("")) {
                           Toast.makeText(EKYCAuthActivity.this, "Please Select Scanner Type", Toast.LENGTH_SHORT).show();

                       } else {
                           launchDistributorRequest(EKYCAuthActivity.this);
                       }
                   }else if(selectedMode.equals("2")) {

                           launchDistributorRequest(EKYCAuthActivity.this);
                   }else{
                       Toast.makeText(EKYCAuthActivity.this, "No answer has been selected", Toast.LENGTH_SHORT).show();
                   }

            }
        });


        // Index 0 is a placeholder. The other labels must match the strings tested in
        // onItemSelected, ignoring case, or picking them sets no scanner code.
        String[] options = {"Select Biometric Scanner","ACPL FM220 Biometric Scanner", "ACPL L1 Biometric Scanner", "Mantra Biometric Scanner", "Mantra L1 Biometric Scanner", "Morpho Biometric Scanner", "Morpho L1 Biometric Scanner"};

        // Attaching the adapter lets the spinner report its first item, the placeholder, which
        // matches no branch in onItemSelected.
        scannerSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scannerSpinner.setAdapter(adapter);

        // Every back action, whether system back, toolbar navigation or the home menu item, ends
        // here. It always opens EKYCHome and finishes this screen rather than returning to the
        // previous activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                Intent apiInt = new Intent(EKYCAuthActivity.this, EKYCHome.class);
                startActivity(apiInt);
                finish();
            }
        });

    }

    /**
     * Static bridge so the toolbar lambda can reach the private goBack.
     */
    public static void onNavigationClick(EKYCAuthActivity activity, View view) {
        activity.goBack(view);
    }


    /**
     * Dispatches a back press, which the callback registered in initializeScreen turns into
     * opening EKYCHome.
     */
    private void goBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }



    /**
     * Static bridge used by the memo button handler to start the consumer lookup.
     */
    public static void launchDealerRequest(EKYCAuthActivity activity) {
        activity.requestCashMemoByDealer();
    }



    /**
     * Static bridge used by the capture handler to start the wrapper request.
     */
    public static void launchDistributorRequest(EKYCAuthActivity activity) {
        activity.requestCashMemoByDistributor();
    }

    public static AppCompatButton getMemoButton(EKYCAuthActivity activity) {
        return activity.memoButton;
    }



    /**
     * The dialog cannot be cancelled, and OK both dismisses it and finishes the activity, so each
     * error alert ends this screen.
     */
    private void showAlertAndFinish(String message, String title) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * Pressing OK clears every key in the shared preferences file, including the token and dealer
     * data, then opens LoginActivity and closes this screen. apply() writes to disk
     * asynchronously, but the cleared values are visible in memory at once.
     */
    private void showAlertAndLogout(String message, String title) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                SharedPreferences mSharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.clear();
                editor.apply();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                // Started from the application context, so a new task is required
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * Shows an error message through showAlertAndFinish with the title "Alert".
     */
    public static void showAlert(EKYCAuthActivity activity, String message) {
        activity.showAlertAndFinish(message, "Alert");
    }

    /**
     * Used for error code "001" from either request; OK wipes the stored session and opens login.
     */
    public static void showSessionExpired(EKYCAuthActivity activity) {
        activity.showAlertAndLogout("Session has Expired. Please Login", "Alert");
    }



    public static String getMobileNo(EKYCAuthActivity activity) {
        return activity.mobileNo;
    }

    public static AppCompatSpinner getScannerSpinner(EKYCAuthActivity activity) {
        return activity.scannerSpinner;
    }

    public static String getToken(EKYCAuthActivity activity) {
        return activity.token;
    }

    /**
     * Static coordinate accessors; their values persist across instances of this screen for the
     * life of the process.
     */
    public static Double getLatitude() {
        return latitude;
    }

    public static Double getLongitude() {
        return longitude;
    }

    public static void setLatitude(Double latitude) {
        EKYCAuthActivity.latitude = latitude;
    }

    public static void setLongitude(Double longitude) {
        EKYCAuthActivity.longitude = longitude;
    }


    /**
     * Builds a CashMemoDetailsDAC with the typed number, dealer code, token, signing hash and
     * device identifiers. It serializes it with Gson and posts it to getConsumerDetailsForEkyc.
     * The progress dialog shown first is dismissed in both callbacks, and exceptions thrown while
     * building the request are only logged.
     */
    private void requestCashMemoByDealer() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            CashMemoDetailsDAC cashMemoDetailsDAC = new CashMemoDetailsDAC();
            cashMemoDetailsDAC.setConsumerNo(consumerNoInput.getText().toString());
            cashMemoDetailsDAC.setDealerCode(dealerCode);
            cashMemoDetailsDAC.setToken(token);
            cashMemoDetailsDAC.setHashKey(SigningHelper.getSigningHash(this));
            cashMemoDetailsDAC.setMobileNo(mobileNo);
            cashMemoDetailsDAC.setImei(DeviceInfo.getInstance(this).getDeviceId());
            cashMemoDetailsDAC.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            cashMemoDetailsDAC.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());

            Log.v("##sending Data : ", "##Data : " + consumerNoInput.getText().toString() + "\n" + dealerCode);
            Gson gson = new Gson();
            String successfulUser = gson.toJson(cashMemoDetailsDAC);
            // Sends the Gson output as the raw JSON request body with a UTF-8 content type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), successfulUser);
            Retrofit retrofitClient = RetrofitFactory.getWalletRetrofit(this);

            ApiService2 getConsumerDetailsApi = retrofitClient.create(ApiService2.class);

            Call<EKYCConsumerResponse> call = getConsumerDetailsApi.getConsumerDetailsForEkyc(body);
            // enqueue runs the call off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread, so they can touch views directly.
            call.enqueue(new Callback<EKYCConsumerResponse>() {
                @Override
                public void onFailure(Call<EKYCConsumerResponse> call, Throwable t) {
                    // Network errors and body conversion errors both arrive here and show the same
                    // generic alert, which finishes the screen.
                    try {
                        ProgressDialogHelper.dismissProgress();
                        EKYCAuthActivity.showAlert(EKYCAuthActivity.this, "Error occurred, Try Again after sometime");
                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (IllegalStateException i) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", i));
                    } catch (SecurityException s) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", s));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }
                }

                @Override
                public void onResponse(Call<EKYCConsumerResponse> call, Response<EKYCConsumerResponse> response) {
                    // The progress dialog is dismissed before the try block. A null body, as on
                    // an HTTP error status, shows the same alert as a failed call.
                    ProgressDialogHelper.dismissProgress();
                    try {
                        consumerResponse = response.body();
                        if (consumerResponse == null) {
                            EKYCAuthActivity.showAlert(EKYCAuthActivity.this, "Error occurred, Try Again after sometime");
                            return;
                        }
                        // "000" reveals the memo panel with name, number, address and unique
                        // consumer id. "001" logs out, and "002" or "003" shows the server
                        // message. Any other code shows its message if there is one, and otherwise
                        // leaves the screen as it is. A null error code throws inside the try and
                        // is only logged, with no alert.
                        if (response.body().getErrorCode().equals("000")) {

                            memoLayout.setVisibility(View.VISIBLE);

                            consumerNameText.setText(response.body().getConsumerName());
                            consumerNoText.setText(response.body().getConsumerNo());
                            consumerAddressText.setText(response.body().getConsumerAddress());
                            lpgIdText.setText(response.body().getUniqueConsumerId());

                        }  else if (response.body().getErrorCode().equalsIgnoreCase("001")) {
                            EKYCAuthActivity.showSessionExpired(EKYCAuthActivity.this);
                        }
                        else if (response.body().getErrorCode().equalsIgnoreCase("002")|| response.body().getErrorCode().equalsIgnoreCase("003")) {
                            EKYCAuthActivity.showAlert(EKYCAuthActivity.this, response.body().getErrorMessage());
                        }
                        else
                        {
                            if (response.body().getErrorMessage() == null) {

                            } else {
                                EKYCAuthActivity.showAlert(EKYCAuthActivity.this, response.body().getErrorMessage());
                            }
                        }
                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (IllegalStateException i) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", i));
                    } catch (SecurityException s) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", s));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }
                }
            });
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException i) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", i));
        } catch (SecurityException s) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", s));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }

    }

    /**
     * Same request shape as the dealer lookup, but the stored dealer code goes in as the
     * distributor code and role code and staff reference are added. The call goes to
     * initiateEkycWrapper, whose success launches KycActivity.
     */
    private void requestCashMemoByDistributor() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            CashMemoDetailsDAC cashMemoDetailsDAC = new CashMemoDetailsDAC();
            cashMemoDetailsDAC.setConsumerNo(consumerNoInput.getText().toString());
            cashMemoDetailsDAC.setDistributorCode(dealerCode);
            cashMemoDetailsDAC.setToken(token);
            cashMemoDetailsDAC.setHashKey(SigningHelper.getSigningHash(this));
            cashMemoDetailsDAC.setMobileNo(mobileNo);
            cashMemoDetailsDAC.setImei(DeviceInfo.getInstance(this).getDeviceId());
            cashMemoDetailsDAC.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            cashMemoDetailsDAC.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            cashMemoDetailsDAC.setRoleCode(roleCode);
            cashMemoDetailsDAC.setStaffRefNo(staffRefNo);

            Log.v("##sending Data : ", "##Data : " + consumerNoInput.getText().toString() + "\n" + dealerCode);
            Gson gson = new Gson();
            String successfulUser = gson.toJson(cashMemoDetailsDAC);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), successfulUser);
            Retrofit retrofitClient = RetrofitFactory.getWalletRetrofit(this);

            ApiService2 getConsumerDetailsApi = retrofitClient.create(ApiService2.class);

            Call<EKYCConsumerResponse> call = getConsumerDetailsApi.initiateEkycWrapper(body);
            call.enqueue(new Callback<EKYCConsumerResponse>() {
                @Override
                public void onFailure(Call<EKYCConsumerResponse> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        EKYCAuthActivity.showAlert(EKYCAuthActivity.this, "Error occurred, Try Again after sometime");
                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (IllegalStateException i) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", i));
                    } catch (SecurityException s) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", s));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }
                }

                @Override
                public void onResponse(Call<EKYCConsumerResponse> call, Response<EKYCConsumerResponse> response) {

                    ProgressDialogHelper.dismissProgress();
                    try {
                        // On "000" the wrapper values are copied into static fields before the
                        // JSON is built, so they stay readable after this callback returns.
                        consumerResponse = response.body();
                        Log.v("## Response : ","## Response : "+consumerResponse);
                        if (consumerResponse == null) {
                            EKYCAuthActivity.showAlert(EKYCAuthActivity.this, "Error occurred, Try Again after sometime");
                            return;
                        }

                        if (response.body().getErrorCode().equals("000")) {

                            environment = response.body().getWrapperEnv();
                            userId = response.body().getUid();
                            password = response.body().getKeyVal();
                            auakuaUrl = response.body().getWrapperURL();
                            uniqueConsumerId = response.body().getUniqueConsumerId();
                            rrn = response.body().getRRN();

                            // Parameter object for KycActivity, passed as one JSON string in the
                            // "clientParameters_SDK" extra. It combines fixed source and campaign
                            // values, the wrapper values, session and device identifiers, and the
                            // coordinates, which may be JSON null.
                            JsonObject eKYCAuthRequest = new JsonObject();

                            eKYCAuthRequest.addProperty("source", "V");
                            eKYCAuthRequest.addProperty("campaignId", "V001");
                            eKYCAuthRequest.addProperty("transactionId", rrn);
                            eKYCAuthRequest.addProperty("uidOrVid", "");
                            eKYCAuthRequest.addProperty("uniqueConsumerId", uniqueConsumerId);
                            eKYCAuthRequest.addProperty("token", getToken(EKYCAuthActivity.this));
                            eKYCAuthRequest.addProperty("hashKey", SigningHelper.getSigningHash(EKYCAuthActivity.this));
                            eKYCAuthRequest.addProperty("appLoginId", getMobileNo(EKYCAuthActivity.this));
                            eKYCAuthRequest.addProperty("imei", DeviceInfo.getInstance(EKYCAuthActivity.this).getDeviceId());
                            eKYCAuthRequest.addProperty("deviceId", DeviceInfo.getInstance(EKYCAuthActivity.this).getAndroidId());
                            eKYCAuthRequest.addProperty("simNo", DeviceInfo.getInstance(EKYCAuthActivity.this).getSimSerialNumber());
                            eKYCAuthRequest.addProperty("fbId", "############");
                            eKYCAuthRequest.addProperty("latitude",getLatitude());
                            eKYCAuthRequest.addProperty("longitude",getLongitude());
                            eKYCAuthRequest.addProperty("environmentvalue",environment);
                            eKYCAuthRequest.addProperty("userid",userId);
                            eKYCAuthRequest.addProperty("password",password);
                            eKYCAuthRequest.addProperty("auakuaurl",auakuaUrl);
                            eKYCAuthRequest.addProperty("authType",authType);

                            // Both branches add the current scannerCode and a matching serviceType
                            // and launch KycActivity with request code 100. If serviceType matched
                            // neither value, nothing would be launched and no message would
                            // appear.
                            if(serviceType.equalsIgnoreCase("FC-EKYC")) {
                                eKYCAuthRequest.addProperty("scannerCode", scannerCode);
                                eKYCAuthRequest.addProperty("serviceType","FC-EKYC");
                                Intent ekycIntent = new Intent(EKYCAuthActivity.this, KycActivity.class);
                                ekycIntent.putExtra("clientParameters_SDK", eKYCAuthRequest.toString());
                                startActivityForResult(ekycIntent, 100);

                            }else if(serviceType.equalsIgnoreCase("FP-EKYC")) {
                                eKYCAuthRequest.addProperty("scannerCode", scannerCode);
                                eKYCAuthRequest.addProperty("serviceType","FP-EKYC");
                                Intent ekycIntent = new Intent(EKYCAuthActivity.this, KycActivity.class);
                                ekycIntent.putExtra("clientParameters_SDK", eKYCAuthRequest.toString());
                                startActivityForResult(ekycIntent, 100);

                            }

                        }
                        else if (response.body().getErrorCode().equalsIgnoreCase("001")) {
                            EKYCAuthActivity.showSessionExpired(EKYCAuthActivity.this);
                        }
                        else if (response.body().getErrorCode().equalsIgnoreCase("002")|| response.body().getErrorCode().equalsIgnoreCase("003")) {
                            EKYCAuthActivity.showAlert(EKYCAuthActivity.this, response.body().getErrorMessage());
                        }
                        else
                        {
                            ProgressDialogHelper.dismissProgress();
                            // For other codes a null message leaves the screen open with no
                            // feedback; a non-null one shows the alert that finishes the screen.
                            if (response.body().getErrorMessage() == null) {

                            }
                            else {
                                EKYCAuthActivity.showAlert(EKYCAuthActivity.this, response.body().getErrorMessage());
                            }
                        }
                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (IllegalStateException i) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", i));
                    } catch (SecurityException s) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", s));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }

                }
            });
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException i) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", i));
        } catch (SecurityException s) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", s));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }

    }

    /**
     * Same value as the request code passed to startActivityForResult and checked in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_KYC = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1001, 1002 and 1003 each forward the "response" extra, authMode and the
        // code itself as "cameFrom" to EkycResponse, and 1003 also passes rrn. Every branch first
        // clears scannerCode and resets the spinner to the placeholder; the reset is needed
        // because choosing the placeholder in onItemSelected leaves scannerCode unchanged. Null
        // data returns after the reset without opening EkycResponse.
        if (requestCode == 100 && resultCode == 1001) {
            scannerCode = "";
            scannerSpinner.setSelection(0);
            if (data == null) {
                return;
            }
            String response = data.getStringExtra("response");
            Intent ekycResponse = new Intent(EKYCAuthActivity.this, EkycResponse.class);
            ekycResponse.putExtra("response",response);
            ekycResponse.putExtra("mode",authMode);
            ekycResponse.putExtra("cameFrom","1001");

            startActivity(ekycResponse);
        } else if (requestCode == 100 && resultCode == 1002) {
            scannerCode = "";
            scannerSpinner.setSelection(0);
            if (data == null) {
                return;
            }
            String response = data.getStringExtra("response");
            Intent ekycResponse = new Intent(EKYCAuthActivity.this, EkycResponse.class);
            ekycResponse.putExtra("response",response);
            ekycResponse.putExtra("mode",authMode);
            ekycResponse.putExtra("cameFrom","1002");
            startActivity(ekycResponse);

        } else if (requestCode == 100 && resultCode == 1003) {
            scannerCode = "";
            scannerSpinner.setSelection(0);
            if (data == null) {
                return;
            }
            String response = data.getStringExtra("response");
            Intent ekycResponse = new Intent(EKYCAuthActivity.this, EkycResponse.class);
            ekycResponse.putExtra("response",response);
            ekycResponse.putExtra("mode",authMode);
            ekycResponse.putExtra("cameFrom","1003");
            ekycResponse.putExtra("rrn",rrn);
            startActivity(ekycResponse);
        }else {
            scannerCode = "";
            scannerSpinner.setSelection(0);
            Toast.makeText(this, "Response- " + resultCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and setContentView so that the layout and
        // strings load in the saved language, with "en" as the default. The language is read from
        // a separate "AppPreferences" file, not the main preference file.
        LocaleHelper.setLocale(this, getSharedPreferences("AppPreferences", MODE_PRIVATE)
                .getString("language", "en"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekycauth);

        // Passing true keeps the content laid out inside the system bars rather than drawn behind
        // them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
         initializeScreen();
    }

    // This method will be called when an item is selected from the Spinner
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Maps the selected label to a scanner code; the third entry (index 2), for example,
        // yields "08". The placeholder matches no branch, so choosing it keeps the previous code.
        String scanner = (String) scannerSpinner.getSelectedItem();

        if(scanner.equalsIgnoreCase("Mantra Biometric Scanner")) {
            scannerCode = "01";
        }else if(scanner.equalsIgnoreCase("ACPL FM220 Biometric Scanner")) {
            scannerCode = "02";
        }else if(scanner.equalsIgnoreCase("Secugen Biometric Scanner")) {
            scannerCode = "03";
        }else if(scanner.equalsIgnoreCase("Morpho Biometric Scanner")) {
            scannerCode = "04";
        }else if(scanner.equalsIgnoreCase("Mantra L1 Biometric Scanner")) {
            scannerCode = "07";
        }else if(scanner.equalsIgnoreCase("ACPL L1 Biometric Scanner")) {
            scannerCode = "08";
        }else if(scanner.equalsIgnoreCase("Morpho L1 Biometric Scanner")) {
            scannerCode = "09";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // This method is called when the spinner has no selection
    }

    /**
     * The home item goes to the same back callback, which opens EKYCHome; super is still called
     * and its return value is passed through.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Handle toolbar back button click
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Has the same effect as goBack: dispatches a back press, which opens EKYCHome and finishes
     * this screen.
     */
    static void onBackButtonClick(EKYCAuthActivity activity, android.view.View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
