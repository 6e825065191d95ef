/*
 * Shows the dealer's delivered cash memos in a searchable list fetched from the wallet service.
 * onCreate applies the saved language, sets up the toolbar and reads the dealer code, mobile
 * number and token saved at login, then calls setupViews, which checks connectivity and starts
 * fetchDeliveredList. The asynchronous callback reads the error code of the first returned item
 * and either binds a DeliveredListAdapter to the RecyclerView or opens a dialog, and the search
 * field filters that adapter once it exists. Both dialogs finish the activity on OK; the
 * session-expired one first clears the login preferences and opens LoginActivity.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.adapter.DeliveredListAdapter;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.ConsumerPunchingDetails;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.core.view.WindowCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;
import logging.ErrorLogger;

public class NewDeliveredListActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    EditText searchField;
    /**
     * Null until a reply whose first item has no error code arrives; the search watcher skips
     * filtering while it is null.
     */
    DeliveredListAdapter adapter;
    /**
     * Set to an empty list in setupViews, then replaced by the response body, whether that body
     * holds data, an error item or is null.
     */
    List<CashMemoDetails> memoList;
    /**
     * Login values read in onCreate; dealerCode, mobileNo and token are copied into each list
     * request, and any of them is null when its key was never saved.
     */
    private String mobileNo;
    private String token;
    private String districtName;
    private String customerName;
    private String dealerCode;


    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        // Language is kept in its own preference file, apart from the login values read further
        // down; "en" is the fallback when nothing was chosen.
        SharedPreferences prefs = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String languageCode = prefs.getString("language", "en"); // default to English

        // Called ahead of super.onCreate and setContentView, so the locale changes before this
        // method inflates the layout or reads any string.
        LocaleHelper.setLocale(this, languageCode);


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashmemo_recyclerlist);

    // With true, the content view is laid out inside the status and navigation bars rather than
    // drawing behind them.
    WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
    
    // Setup toolbar back navigation
    androidx.appcompat.widget.Toolbar mToolbar = findViewById(R.id.my_toolbar);
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
        actionBar.setTitle(getResources().getString(R.string.delivered_list));

            Drawable backIcon = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
        if (backIcon != null) {
            backIcon.setTint(ContextCompat.getColor(this, android.R.color.white));
            getSupportActionBar().setHomeAsUpIndicator(backIcon);
        }
    }

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Toolbar navigation goes through the back dispatcher instead of calling finish, so it takes
    // the same path as the system back button.
    mToolbar.setNavigationOnClickListener(v -> onBackButtonClick(this,v));

        SharedPreferences prefs1 = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        districtName = prefs1.getString(getString(R.string.saved_customer_distname), null);
        customerName = prefs1.getString(getString(R.string.saved_customer_name), null);
        dealerCode = prefs1.getString(getString(R.string.saved_customer_code), null);
        mobileNo = prefs1.getString(getString(R.string.saved_mobile_no), null);
        token = prefs1.getString(getString(R.string.ID2), null);
        // An enabled callback takes over back handling for this activity; toolbar navigation, the
        // home item and system back all land here and finish the screen.
        getOnBackPressedDispatcher().addCallback(this,new OnBackPressedCallback(true){
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
        // Kept after the preference reads because it can start the request that sends dealerCode,
        // mobileNo and token.
        setupViews();

    }

    /**
     * The static helpers take the activity as an argument and forward to its private methods; the
     * toolbar lambda and the network callbacks go through them.
     */
    public static void onBackButtonClick(NewDeliveredListActivity activity,View view) {
        activity.goBack(view);
    }

    public static void showAlert(NewDeliveredListActivity activity,String message) {
        activity.showFinishDialog(message,"Alert");
    }

    public static void showSessionExpired(NewDeliveredListActivity activity) {
        activity.showLogoutDialog("Session has Expired. Please Login","Alert");
    }


    /**
     * Builds the request, shows a progress dialog and queues the call with enqueue, so it returns
     * at once; one of the two callbacks later dismisses the dialog and decides what the screen
     * shows.
     */
    private void fetchDeliveredList() {

        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            ConsumerPunchingDetails consumerPunching = new ConsumerPunchingDetails();
            consumerPunching.setDealerCode(dealerCode);
            consumerPunching.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumerPunching.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumerPunching.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            consumerPunching.setToken(token);
            consumerPunching.setMobileNo(mobileNo);
            consumerPunching.setHashKey(SigningHelper.getSigningHash(this));
            // disableHtmlEscaping keeps characters such as <, >, & and = literal in the JSON
            // instead of writing them as unicode escapes, so a value like a token ending in = goes
            // out as stored.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonString = gson.toJson(consumerPunching);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

            // Uses the wallet Retrofit instance from RetrofitFactory; the reply of
            // getCashMemoDeliveredList is read as a list of CashMemoDetails.
            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class);
            apiService.getCashMemoDeliveredList(body).enqueue(new Callback<List<CashMemoDetails>>() {
                @Override
                public void onResponse(Call<List<CashMemoDetails>> call, Response<List<CashMemoDetails>> response) {
                    //dismiss progressbar
                    ProgressDialogHelper.dismissProgress();

                    try {
                        // memoList takes the body before any check, so after an error reply it
                        // holds the error items, or null.
                        memoList = response.body();

                        Log.v("## Response : ", "## Response : " + memoList);
                        // A null body, as on an HTTP error status, falls through to the error
                        // alert below.
                        if (response.body() != null && response.body().size() > 0) {
                            // Only the first item's error code decides the outcome. For example, a
                            // reply of [{errorCode: null}, ...] is shown as a list, [{errorCode:
                            // "001"}] ends the session, and [{errorCode: "002", errorMessage: m}]
                            // shows m.
                            if (response.body().get(0).getErrorCode() == null) {
                                //handle success response
                                adapter = new DeliveredListAdapter(NewDeliveredListActivity.this, memoList);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(NewDeliveredListActivity.this, LinearLayoutManager.VERTICAL, false));
                                adapter.notifyDataSetChanged();

                            } else if (response.body().get(0).getErrorCode().equalsIgnoreCase("001")) {
                                //handle un authorized response
                                NewDeliveredListActivity.showSessionExpired(NewDeliveredListActivity.this);
                                Log.v("## saveReasonMsg", "## saveReasonMsg Session expired");

                            } else if (response.body().get(0).getErrorCode().equalsIgnoreCase("002")) {
                                // Code 002 is the one case where the text from the service is
                                // shown instead of the fixed message.
                                NewDeliveredListActivity.showAlert(NewDeliveredListActivity.this,response.body().get(0).getErrorMessage());
                            } else {
                                // Any other code, such as "003", gets the fixed message; like
                                // every alert here, its OK closes the screen.
                                NewDeliveredListActivity.showAlert(NewDeliveredListActivity.this,"Error occured, Try Again after sometime");
                            }
                        } else {
                            NewDeliveredListActivity.showAlert(NewDeliveredListActivity.this,"Error occured, Try Again after sometime");
                        }
                    } catch (NullPointerException e) {
                        // Failures while handling the reply are only logged: the progress dialog
                        // is already gone, no alert appears and the list keeps whatever it showed
                        // before.
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));

                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }
                }

                // Reached when the call produced no HTTP response, such as on a network error, or
                // the reply could not be converted; the user sees the closing alert.
                @Override
                public void onFailure(Call<List<CashMemoDetails>> call, Throwable t) {
                    try {
                        //dismiss progressbar
                        ProgressDialogHelper.dismissProgress();
                        NewDeliveredListActivity.showAlert(NewDeliveredListActivity.this,"Error occurred, Try Again after sometime");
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
            // These outer catches cover failures while building or queuing the request, such as
            // from DeviceInfo, SigningHelper or serialization; they are only logged.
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
     * Finds the list and search views, starts the fetch only when online, and attaches the search
     * watcher in either case.
     */
    private void setupViews() {
        try {
            recyclerView = findViewById(R.id.rvCashMemoDetails);
            searchField = findViewById(R.id.edtSearch);
            memoList = new ArrayList<>();
            //Check Internet Connectivity
            if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                // Only reached when online; offline, the alert below is shown instead and its OK
                // closes the screen without any request.
                fetchDeliveredList();
            } else {
                //Alert
                showFinishDialog("Please check your Internet", "Alert");
            }

            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The adapter exists only after a successful response
                    if (adapter != null) {
                        // Each edit passes the whole current text; Filter.filter does its work off
                        // the UI thread and hands the result back on the UI thread.
                        adapter.getFilter().filter(s.toString());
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
    private void goBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Not cancelable, so back and touches outside do not dismiss it; OK is the only way out and
     * always finishes the activity. action is used as the title.
     */
    private void showFinishDialog(String message, String action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewDeliveredListActivity.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int id) {
                        dialog.dismiss();
                            finish();
                    }
                });
        AlertDialog alert = builder.create();
        //Setting the title manually
        alert.setTitle(action);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }
    private void showLogoutDialog(String message, String action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewDeliveredListActivity.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int id) {
                        // Clears every key in the login preference file, not only the token;
                        // commit writes synchronously, so the values are gone before LoginActivity
                        // starts.
                        SharedPreferences sharedPref = NewDeliveredListActivity.this.getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.clear();
                        editor.commit();
                        Intent intent = new Intent(NewDeliveredListActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        //Setting the title manually
        alert.setTitle(action);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * The home item is routed through the dispatcher like toolbar navigation; super's result is
     * still returned afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
