/*
 * Shows a searchable list of pending safety-check records fetched from a wallet payment web
 * service, with dialogs for reloading, session expiry and returning to the home screen. onCreate
 * applies the saved locale, then initViews reads dealer code, mobile number, token and employee
 * flag from shared preferences, builds the Retrofit clients and either loads the list or shows a
 * dialog. loadCashMemoList posts a signed JSON request and, on the main thread, either binds the
 * result to a CashMemoAdapter or routes an error to one of three dialogs. Back presses from the
 * toolbar, the home item or the system all reach the callback that opens BottomNavigationActivity
 * and finishes this screen.
 */
package com.quateto.gsa2;

import logging.ErrorLogger;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import com.quateto.gsa2.model.StaffArea;
import network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import app.network.ApiService2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SafetyInspectionListActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * employeeLogin stays "N" until initViews reads the stored flag, and it is passed unchanged to
     * each CashMemoAdapter built here.
     */
    private String languagePreference = "", employeeLogin = "N";
    boolean slowInternet = false;
    /**
     * Both clients are built in initViews with the same protocol and host but different service
     * paths.
     */
    private Retrofit lpgRetrofit, walletRetrofit;
    private ApiService2 lpgApi, walletApi;
    /**
     * Set in initViews from the preference_file_name file; loadCashMemoList reads role code and
     * staff reference from it, so it must be assigned before any load.
     */
    SharedPreferences preferences;
    /**
     * Starts empty in initViews and is replaced by the response body on each reply, which can make
     * it null.
     */
    List<CashMemoDetails> cashMemoList;
    RecyclerView cashMemoRecyclerView, spinnerRecyclerView;
    com.quateto.gsa2.adapter.CashMemoAdapter cashMemoAdapter;
    com.quateto.gsa2.adapter.StaffAreaAdapter spinnerAdapter;
    List<StaffArea> staffAreas;
    EditText searchEditText, locationEditText;
    private String token, mobileNo, dealerCode;
    String searchText = "", locationText = "", selectedValue = "";

    // Handles the toolbar navigation click
    void navigateBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Builds a ConsumerPunchingDetails from stored credentials and device identifiers, posts it as
     * JSON and handles the reply asynchronously. It depends on preferences and walletRetrofit from
     * initViews, so it must not run before them. The progress dialog shown first is dismissed by
     * both callbacks.
     */
    private void loadCashMemoList() {
        try{
            ProgressDialogHelper.showProgress(SafetyInspectionListActivity.this, "Loading...");
            ConsumerPunchingDetails cashMemo = new ConsumerPunchingDetails();
            cashMemo.setDealerCode(dealerCode);
            cashMemo.setImei(DeviceInfo.getInstance(SafetyInspectionListActivity.this).getDeviceId());
            cashMemo.setDeviceId(DeviceInfo.getInstance(SafetyInspectionListActivity.this).getAndroidId());
            cashMemo.setSimNo(DeviceInfo.getInstance(SafetyInspectionListActivity.this).getSimSerialNumber());
            cashMemo.setToken(token);
            cashMemo.setMobileNo(mobileNo);
            // The app's signing hash is sent with every request alongside the session token.
            cashMemo.setHashKey(SigningHelper.getSigningHash(this));
            cashMemo.setRoleCode(preferences.getString(getString(R.string.role_code), null));
            cashMemo.setStaffRefNo(preferences.getString(getString(R.string.staff_ref), null));
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(cashMemo);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // A fresh service proxy is created on each call from the same client.
            walletApi = walletRetrofit.create(ApiService2.class);
            // Callbacks run on the main thread because walletRetrofit uses a main-looper executor,
            // so the adapter and dialogs can be touched directly.
            walletApi.getPunchingListPendingSafetyCheck(body).enqueue(new Callback<List<CashMemoDetails>>() {
                @Override
                public void onResponse(Call<List<CashMemoDetails>> call, Response<List<CashMemoDetails>> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // The server reports errors through the first element's errorCode, not the
                        // HTTP status. A null errorCode on element 0 means the whole list is data.
                        // A null body offers the user a retry of the load.
                        cashMemoList = response.body();
                        if (cashMemoList == null) {
                            showRetryDialog("Error occurred, Try Again after sometime", "Alert", "getCashMemoData");
                            return;
                        }
                        // Worked cases: a body of [{errorCode:"001"}] shows the logout dialog,
                        // [{errorCode:null}, ...] binds every element, and [] shows the generic
                        // alert and returns home.
                        if (response.body().size() > 0) {
                            if (response.body().get(0).getErrorCode() == null) {
                                // A new adapter is created on every successful load, replacing any
                                // earlier one, so text already in the search box is not reapplied
                                // until it changes.
                                cashMemoAdapter = new com.quateto.gsa2.adapter.CashMemoAdapter(SafetyInspectionListActivity.this, cashMemoList, employeeLogin);
                                cashMemoRecyclerView.setAdapter(cashMemoAdapter);
                                cashMemoRecyclerView.setLayoutManager(new LinearLayoutManager(SafetyInspectionListActivity.this));
                                cashMemoAdapter.notifyDataSetChanged();
                            } else if (response.body().get(0).getErrorCode().equalsIgnoreCase("001")) {
                                showLogoutDialog("Session has Expired. Please Login", "Alert");
                                Log.v("## saveReasonMsg", "## saveReasonMsg Session expired");
                            } else if (response.body().get(0).getErrorCode().equalsIgnoreCase("002")) {
                                // Code "002" and any other non-null code take the same path: the
                                // server's errorMessage is shown and the user is sent home.
                                showAlertAndGoHome(response.body().get(0).getErrorMessage(), "Alert");
                            } else {
                                showAlertAndGoHome(response.body().get(0).getErrorMessage(), "Alert");
                            }
                        } else {
                            showAlertAndGoHome("Error occurred, Try Again after sometime", "Alert");
                            ProgressDialogHelper.dismissProgress();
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
                public void onFailure(Call<List<CashMemoDetails>> call, Throwable t) {
                    // Retrofit calls this on network or conversion failures; no retry is offered
                    // and the user is sent home after the alert.
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showAlertAndGoHome("Error occurred, Try Again after sometime", "Alert");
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
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }

    /**
     * Shows a non-cancelable alert whose OK dismisses it and reloads the list when action equals
     * "getCashMemoData" ignoring case; any other action just closes it. It is used after a null
     * body and on a slow connection.
     */
    private void showRetryDialog(String msg, String title, final String action){
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setMessage(msg).setCancelable(false).setPositiveButton("Ok",
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface vTag, int id) {
                        vTag.dismiss();
                        if (action.equalsIgnoreCase("getCashMemoData"))
                            loadCashMemoList();
                    }
                });
        android.app.AlertDialog alert = alertDialog.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Shows a non-cancelable alert whose only button opens BottomNavigationActivity and finishes
     * this activity, so the user leaves this screen after the error.
     */
    private void showAlertAndGoHome(String msg, String title){
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setMessage(msg).setCancelable(false).setNegativeButton("OK",
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface vTag, int id) {
                        vTag.dismiss();
                        Intent intent = new Intent(SafetyInspectionListActivity.this, BottomNavigationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        android.app.AlertDialog alert = alertDialog.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Shows a non-cancelable alert for an expired session; on OK it wipes every stored value in
     * the preference_file_name file and opens LoginActivity.
     */
    private void showLogoutDialog(String msg, String title){
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setMessage(msg).setCancelable(false).setNegativeButton("OK",
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface vTag, int id) {
                        SharedPreferences sharedPref = SafetyInspectionListActivity.this.getApplicationContext()
                                .getSharedPreferences(
                                        getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.clear();
                        // commit writes synchronously, so the cleared values are on disk before
                        // the login screen starts.
                        editor.commit();
                        Intent logout = new Intent(SafetyInspectionListActivity.this.getApplicationContext(), LoginActivity.class);
                        // started from the application context, so a new task is required
                        logout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        SafetyInspectionListActivity.this.getApplicationContext().startActivity(logout);

                    }
                });
        android.app.AlertDialog alert = alertDialog.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This local shadows the preferences field and reads a separate "AppPreferences" file for
        // the language code; the field is assigned later in initViews.
        SharedPreferences preferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String languageCode = preferences.getString("language", "en"); // Default to English
        // Runs before super.onCreate and setContentView, so any locale it sets is in effect when
        // the layout is inflated.
        LocaleHelper.setLocale(this, languageCode);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_inspection_list);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        initViews();
    }

    /**
     * Wires the toolbar, reads stored credentials, registers back handling, builds both Retrofit
     * clients, starts the first load and then attaches the refresh and search listeners, in that
     * order. An exception at any step is logged and skips every later step.
     */
    private void initViews() {
        try{
            Toolbar toolbar = findViewById(R.id.my_toolbar);
            setSupportActionBar(toolbar);
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(getResources().getString(R.string.pending_deliveries));
                Drawable homeIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);
                if (homeIcon != null) {
                    homeIcon.setTint(androidx.core.content.ContextCompat.getColor(this, android.R.color.white)); // White color
                    getSupportActionBar().setHomeAsUpIndicator(homeIcon); // Set the custom icon as the home indicator
                }
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(view -> navigateBack(view));
            //********** get preferences
            SharedPreferences sharedPref = getApplicationContext()
                    .getSharedPreferences(
                            getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            // These are null if nothing was saved and go into the request body as they are.
            dealerCode = sharedPref.getString(getString(R.string.saved_customer_code), null);
            mobileNo = sharedPref.getString(getString(R.string.saved_mobile_no), null);
            token = sharedPref.getString(getString(R.string.ID2), null);
            languagePreference = sharedPref.getString(getString(R.string.saved_language_preference), "English");
            languagePreference = languagePreference.trim();
            employeeLogin = sharedPref.getString(getString(R.string.is_employee_login), "N");
            
            // Replaces the default back behaviour: instead of returning to the previous screen, a
            // back press from any source opens BottomNavigationActivity and finishes this one.
            getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    Intent intent = new Intent(SafetyInspectionListActivity.this, BottomNavigationActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            
            // ******************** initialize list
            cashMemoRecyclerView = (RecyclerView) findViewById(R.id.rvEkycConsumerList);
            searchEditText = (EditText) findViewById(R.id.edtSearch);
            spinnerRecyclerView  = (RecyclerView) findViewById(R.id.rv_spinner_list);
            locationEditText = (EditText) findViewById(R.id.et_location);
            cashMemoList = new ArrayList<CashMemoDetails>();
            preferences = getApplicationContext().getSharedPreferences(
                    getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            String BASE_URL = getString(R.string.PROTOCOL) + "://" + getString(R.string.HOSTNAME1)
                    + "/" + getString(R.string.WSNAME) + "/" + "rest/LPGSurvey/" ;
            // The callback executor posts each response to the main looper, which loadCashMemoList
            // relies on to update views.
            lpgRetrofit = new Retrofit.Builder().baseUrl(BASE_URL).callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post).addConverterFactory(GsonConverterFactory.create()).build();
            BASE_URL = getString(R.string.PROTOCOL) + "://" + getString(R.string.HOSTNAME1)
                    + "/" + getString(R.string.WSNAME1) + "/" + "WalletPaymentService.svc/" ;
            walletRetrofit = new Retrofit.Builder().baseUrl(BASE_URL).callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post).addConverterFactory(GsonConverterFactory.create()).build();
            // With no network the user is sent home. If a network exists but isConnectedFast does
            // not report it as fast, the retry dialog is shown and the first load waits for its
            // OK.
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                slowInternet = NetworkUtils.isConnectedFast(getApplicationContext());
                if (!slowInternet)
                {
                    showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "getCashMemoData");
                }
                else{
                    loadCashMemoList();
                }
            } else {
                showAlertAndGoHome("Please check your Internet", "Alert");
            }
            // Each pull starts a new load and hides the swipe spinner at once; the progress dialog
            // from loadCashMemoList shows the load instead.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
            refreshLayout.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadCashMemoList();
                    refreshLayout.setRefreshing(false);
                }
            });
            searchEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // The adapter exists only after a successful load, so typing before then
                    // filters nothing.
                    if (cashMemoAdapter != null)
                        cashMemoAdapter.getFilter().filter(s.toString()); // filter recyclerview when text is changed
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

            });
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Going through the dispatcher makes the home item reach the back callback registered in
        // initViews.
        if (item.getItemId() == android.R.id.home) {  // Handle the back button click
            getOnBackPressedDispatcher().onBackPressed();          // Simulate onBackPressed()
        }
        return super.onOptionsItemSelected(item);
    }
}
