/*
 * Shows the payment status rows for one consumer number by posting a signed JSON request to a
 * wallet API and binding the returned list to a ListView. onCreate applies the saved locale, sets
 * up the toolbar and back handling, and reads the consumer number, district and state from the
 * intent and the dealer code from preferences. It then returns to ViewPaymentStatusActivity if the
 * consumer number is missing, shows an alert if there is no network, or calls loadPaymentStatus. A
 * response ends in one of three ways: the list is shown, an alert closes the screen, or a
 * session-expired alert clears the customer preferences and opens LoginActivity. Static wrappers
 * let the anonymous callbacks reach the private dialog methods.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.NavigationClickListener;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;
import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import network.NetworkUtils;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.adapter.PaymentStatusAdapter;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import com.quateto.gsa2.model.PaymentStatusDetails;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListPaymentStatusActivity extends AppCompatActivity

{

    /**
     * Static wrappers that forward to the private methods of the given instance; the Retrofit
     * callbacks and catch blocks call the two alert wrappers with this activity.
     */
    public static void handleBackClick(ListPaymentStatusActivity object, View view) {
        object.goBack(view);
    }
    public static void showAlertAndExit(ListPaymentStatusActivity object, String message, String title) {
        object.showMessageAndFinish(message, title);
    }
    public static void showSessionExpired(ListPaymentStatusActivity object, String message, String title) {
        object.showMessageAndLogout(message, title);
    }

    private static PaymentStatusDetails[] details;
    /**
     * Set from the consumerNo extra in onCreate; a null or empty value sends the user back instead
     * of loading.
     */
    private String consumerNo = "";
    /**
     * Overwritten in loadPaymentStatus with the saved mobile number, the same value placed in the
     * request.
     */
    private String mobileNo = "";

    /**
     * The saved customer code. It is sent as the request's dealer code, and as DistributorCode
     * when the screen returns to ViewPaymentStatusActivity.
     */
    private String dealerCode;

    /**
     * District and state are only carried back to ViewPaymentStatusActivity. The state is read and
     * written under the key "statCode", so callers must use that key.
     */
    private String districtCode;
    private String stateCode;

    /**
     * Builds a signed request from the dealer code, consumer number, device identifiers, stored
     * token and mobile number, then posts it. The progress dialog is dismissed in both callbacks.
     * Exceptions thrown before the call is queued dismiss the dialog and show an alert whose OK
     * closes the screen.
     */
    private void loadPaymentStatus() {
        try {
            // Shown before any other step, so both callbacks and every outer catch have a dialog
            // to dismiss.
            ProgressDialogHelper.showProgress(ListPaymentStatusActivity.this, "Loading...");

            ConsumerPunchingDetails consumer = new ConsumerPunchingDetails();
            consumer.setDealerCode(dealerCode);
            consumer.setConsumerNo(consumerNo);
            consumer.setImei(DeviceInfo.getInstance(ListPaymentStatusActivity.this).getDeviceId());
            consumer.setDeviceId(DeviceInfo.getInstance(ListPaymentStatusActivity.this).getAndroidId());
            consumer.setSimNo(DeviceInfo.getInstance(ListPaymentStatusActivity.this).getSimSerialNumber());
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                    getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            // The token is whatever is stored under R.string.ID2. A null from getString leaves the
            // field null, and Gson without serializeNulls drops null fields from the JSON.
            consumer.setToken(sharedPref.getString(getString(R.string.ID2), null));
            consumer.setMobileNo(sharedPref.getString(getString(R.string.saved_mobile_no), null));
            consumer.setHashKey(SigningHelper.getSigningHash(ListPaymentStatusActivity.this));

            mobileNo = sharedPref.getString(getString(R.string.saved_mobile_no), null);
            String jsonData = new GsonBuilder().disableHtmlEscaping().create().toJson(consumer);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);

            ApiService2 apiService1 = RetrofitFactory.getWalletRetrofit(ListPaymentStatusActivity.this).create(ApiService2.class);
            // enqueue returns immediately; the result arrives later in onResponse or onFailure, so
            // nothing after this call may depend on the data.
            apiService1.getPaymentDetailsList(body).enqueue(new Callback<List<PaymentStatusDetails>>() {
                @Override
                public void onResponse(Call<List<PaymentStatusDetails>> call, Response<List<PaymentStatusDetails>> response) {
                    // Dismissed before any branch, so the dialog closes on every response,
                    // including the error and exception paths below.
                    ProgressDialogHelper.dismissProgress();
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            // The list becomes an array because PaymentStatusAdapter takes one;
                            // this local array is the one bound to the list view.
                            PaymentStatusDetails[] details = response.body().toArray(new PaymentStatusDetails[0]);
                            // An empty list still counts as a successful call, so it is treated as
                            // no data and the screen closes when OK is pressed.
                            if(details.length==0){
                               showAlertAndExit(ListPaymentStatusActivity.this,"No Data could be Found",getString(R.string.NO_DATA));
                            }
                            else
                            {
                                // Only the first element's error code is checked. When it is
                                // "001", the session-expired dialog runs; any other value,
                                // including null, shows all rows.
                                if ("001".equals(details[0].getErrorCode())) {
                                    showSessionExpired(ListPaymentStatusActivity.this,getResources().getString(R.string.session_expired), getResources().getString(R.string.alert));
                                } else {
                                    PaymentStatusAdapter adapt = new PaymentStatusAdapter(getBaseContext(), details);
                                    ListView listview = (ListView) findViewById(R.id.listView);
                                    listview.setAdapter(adapt);
                                }
                            }
                        } else {
                            // Reached for a non-2xx status or a 2xx status with no body.
                            showAlertAndExit(ListPaymentStatusActivity.this,getString(R.string.WEBSERVICE_STATUS_NOT_OK),getResources().getString(R.string.error));
                        }
                    } catch (NullPointerException e) {
                        // Exceptions here are only logged: the progress dialog is already gone and
                        // no alert is shown, so the screen stays open with whatever the list held.
                        Log.v("Null pointer Exception:", "## Error : " + e);
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", "## Error : " + e);
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", "## Error : " + e);
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e);
                    }
                }

                @Override
                public void onFailure(Call<List<PaymentStatusDetails>> call, Throwable t) {
                    // Retrofit calls this on network errors, or when the request or response could
                    // not be processed; either way the user gets an alert whose OK closes the
                    // screen.
                    try {
                        ProgressDialogHelper.dismissProgress();
                        // Message for the alert dialog
                        String message = getResources().getString(R.string.error_occurred);
                        // Title for the alert dialog
                        String title = getResources().getString(R.string.alert);
                        showAlertAndExit(ListPaymentStatusActivity.this,message,title);
                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", "## Error : " + e);
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", "## Error : " + e);
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", "## Error : " + e);
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e);
                    }
                }
            });
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", "## Error : " + e);
            ProgressDialogHelper.dismissProgress();
            showAlertAndExit(ListPaymentStatusActivity.this, getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
        } catch (java.lang.IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : " + e);
            ProgressDialogHelper.dismissProgress();
            showAlertAndExit(ListPaymentStatusActivity.this, getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
        } catch (java.lang.SecurityException e) {
            Log.v("Security Exception:", "## Error : " + e);
            ProgressDialogHelper.dismissProgress();
            showAlertAndExit(ListPaymentStatusActivity.this, getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
            ProgressDialogHelper.dismissProgress();
            showAlertAndExit(ListPaymentStatusActivity.this, getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
        }
    }

    /**
     * Goes through the back dispatcher, so the callback registered in onCreate decides where the
     * user lands.
     */
    private void goBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * A non-cancelable alert whose only button closes this activity; it is used for no data, HTTP
     * errors, call failures and exceptions raised before the call is queued.
     */
    private void showMessageAndFinish(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ListPaymentStatusActivity.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish(); // Finish the current activity
                    }
                });
        AlertDialog alert = builder.create();

        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Non-cancelable; OK clears every key in the customer preference file, not only the token,
     * then opens LoginActivity and closes this screen. The language saved in AppPreferences is in
     * another file and survives.
     */
    private void showMessageAndLogout(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ListPaymentStatusActivity.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences sharedPref1 = getApplicationContext().getSharedPreferences(
                                getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedPref1.edit();
                        editor1.clear();
                        editor1.apply();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // Started from the application context, so it needs its own task
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                        finish();
                    }
                });
        AlertDialog alert = builder.create();

        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Unlike the other alerts this one is cancelable: dismissing it with Back or an outside tap
     * leaves the activity open with an empty list, while Ok closes it.
     */
    private void showInternetAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(ListPaymentStatusActivity.this);
        alert.setMessage(getString(R.string.INTERNET_ALERT)).setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle("Alert!");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Load saved language preference
        SharedPreferences preferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String savedLanguage = preferences.getString("language", "en");

        // The locale is applied before super.onCreate and setContentView, so the inflated layout
        // and the strings read below use the saved language.
        LocaleHelper.setLocale(this, savedLanguage);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);

        // Initialize and set the toolbar
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar() can return null, so the title and tinted back arrow are set only
        // when an action bar exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.payment_status));
            Drawable backArrowDrawable = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (backArrowDrawable != null) {
                backArrowDrawable.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(backArrowDrawable);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Back opens BottomNavigationActivity without extras and closes this screen; goBack and
        // the home arrow both go through this callback.
        getOnBackPressedDispatcher()
                .addCallback(
                        this,
                        new OnBackPressedCallback(true) {
                            @Override
                            public void handleOnBackPressed() {
                                Intent intent = new Intent(ListPaymentStatusActivity.this, BottomNavigationActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });

        // Handle back arrow click
        toolbar.setNavigationOnClickListener(new NavigationClickListener(20, this));

        // Retrieve data from intent

        Intent intent = getIntent();
        // The state is read from "statCode", the same key used when returning to
        // ViewPaymentStatusActivity below.
        consumerNo = intent.getStringExtra("consumerNo");
        districtCode=intent.getStringExtra("districtCode");
        stateCode=intent.getStringExtra("statCode");

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        // The dealer code comes from saved_customer_code in preferences, not from an intent extra.
        dealerCode = sharedPref.getString(getString(R.string.saved_customer_code), null);

        // A null or empty consumer number gets a toast. The dealer, district and state values are
        // passed to ViewPaymentStatusActivity, and this screen closes without any request.
        if (consumerNo == null || consumerNo.equals("")) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_consumer_number), Toast.LENGTH_SHORT).show();
            Intent intent2 = new Intent(ListPaymentStatusActivity.this, ViewPaymentStatusActivity.class);
            intent2.putExtra("DistributorCode",dealerCode);
            intent2.putExtra("districtCode",districtCode);
            intent2.putExtra("statCode",stateCode);
            startActivity(intent2);
            finish();
        } else {
            // Connectivity is checked only once, here; a connection lost after this point shows up
            // through onFailure instead.
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                loadPaymentStatus();
            } else {
                showInternetAlert();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the toolbar home arrow to the back dispatcher, so it takes the same path as the
        // system Back button.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
