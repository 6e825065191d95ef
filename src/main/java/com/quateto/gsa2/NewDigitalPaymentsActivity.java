/*
 * Lists the dealer's digital payment records, fetched from the wallet service's payment report
 * summary, in a searchable RecyclerView. onCreate applies the stored language, configures the
 * toolbar and loads the dealer code, mobile number and token saved at login, then calls
 * setupViews, which checks connectivity and runs fetchPaymentsList. That request is asynchronous;
 * its callback reads the error code of the first returned record and either binds a
 * CashMemoListAdapter or opens a dialog, and the search field filters the adapter once it is
 * bound. Both dialogs finish the activity on OK, the session-expired one after clearing the login
 * preferences and opening LoginActivity.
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

public class NewDigitalPaymentsActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    EditText searchField;
    /**
     * Stays null until a reply whose first record has no error code arrives; searching is ignored
     * until then.
     */
    com.quateto.gsa2.adapter.CashMemoListAdapter adapter;
    /**
     * Empty after setupViews, then overwritten by the reply body, even when that body is an error
     * record or null.
     */
    List<CashMemoDetails> memoList;
    /**
     * Saved login values loaded in onCreate; dealerCode, mobileNo and token go into each payments
     * request, and a missing key leaves the field null.
     */
    private String mobileNo;
    private String token;
    private String districtName;
    private String customerName;
    private String dealerCode;
    private String emptyText = "";

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        // The language lives in its own preference file, separate from the login values; "en" is
        // used until one is chosen.
        SharedPreferences prefs = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String languageCode = prefs.getString("language", "en"); // default to English

        // Runs before super.onCreate and setContentView, so the locale is changed before any
        // layout or string is loaded here.
        LocaleHelper.setLocale(this, languageCode);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashmemo_recyclerlist);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        // Setup toolbar back navigation
        androidx.appcompat.widget.Toolbar mToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.payments_list));

            Drawable backIcon = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (backIcon != null) {
                backIcon.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(backIcon);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Routes toolbar navigation through the back dispatcher, the same path that system back
        // takes.
        mToolbar.setNavigationOnClickListener(v -> onBackButtonClick(this,v));

        SharedPreferences prefs1 = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        districtName = prefs1.getString(getString(R.string.saved_customer_distname), null);
        customerName = prefs1.getString(getString(R.string.saved_customer_name), null);
        dealerCode = prefs1.getString(getString(R.string.saved_customer_code), null);
        mobileNo = prefs1.getString(getString(R.string.saved_mobile_no), null);
        token = prefs1.getString(getString(R.string.ID2), null);
        // Enabled as soon as it is added, so this callback handles back for the activity and
        // simply finishes it.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
        // Called last because it can send the request, which needs the dealer code, mobile number
        // and token read above.
        setupViews();
    }

    /**
     * Static forwarders give the toolbar lambda and the Retrofit callbacks a way to reach the
     * private goBack and dialog methods.
     */
    public static void onBackButtonClick(NewDigitalPaymentsActivity activity, View view) {
        activity.goBack(view);
    }

    public static void showAlert(NewDigitalPaymentsActivity activity,String message) {
        activity.showFinishDialog(message, "Alert");
    }

    public static void showSessionExpired(NewDigitalPaymentsActivity activity) {
        activity.showLogoutDialog("Session has Expired. Please Login","Alert");
    }


    /**
     * Returns as soon as the call is queued; the progress dialog shown first stays up until
     * onResponse or onFailure dismisses it.
     */
    private void fetchPaymentsList() {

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
            // With HTML escaping off, characters like <, >, & and = stay literal in the JSON
            // rather than becoming unicode escapes.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonString = gson.toJson(consumerPunching);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class);
            // The reply is read as a list of CashMemoDetails, the same model used for the records
            // shown in the list.
            apiService.getPaymentReportSummary(body).enqueue(new Callback<List<CashMemoDetails>>() {
                @Override
                public void onResponse(Call<List<CashMemoDetails>> call, Response<List<CashMemoDetails>> response) {
                    //dismiss progressbar
                    ProgressDialogHelper.dismissProgress();

                    try {
                        // Assigned before any check, so an error reply leaves memoList holding the
                        // error records, and a null body leaves it null.
                        memoList = response.body();
                        Log.v("## Response : ", "## Response : " + memoList);
                        // A null body is handled like an empty one and shows the alert below.
                        if (response.body() != null && response.body().size() > 0) {
                            // The first record alone decides the branch. A reply of [{errorCode:
                            // null}, {...}] fills the list; [{errorCode: "001"}] shows the
                            // session-expired dialog; [{errorCode: "002", errorMessage: m}] shows
                            // m; any other code, such as "005", shows the fixed text.
                            if (response.body().get(0).getErrorCode() == null) {
                                //handle success response
                                adapter = new com.quateto.gsa2.adapter.CashMemoListAdapter(NewDigitalPaymentsActivity.this, memoList);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(NewDigitalPaymentsActivity.this, LinearLayoutManager.VERTICAL, false));
                                adapter.notifyDataSetChanged();

                            } else if (response.body().get(0).getErrorCode().equalsIgnoreCase("001")) {
                                //handle un authorized response
                                NewDigitalPaymentsActivity.showSessionExpired(NewDigitalPaymentsActivity.this);
                                Log.v("## saveReasonMsg", "## saveReasonMsg Session expired");
                            } else if (response.body().get(0).getErrorCode().equalsIgnoreCase("002")) {
                                // Unqualified showAlert here resolves to the static method of the
                                // enclosing activity, as in the branches below.
                                showAlert(NewDigitalPaymentsActivity.this,response.body().get(0).getErrorMessage());
                            } else {
                                showAlert(NewDigitalPaymentsActivity.this,"Error occured, Try Again after sometime");
                            }
                        } else {
                            showAlert(NewDigitalPaymentsActivity.this,"Error occured, Try Again after sometime");
                        }
                    } catch (NullPointerException e) {
                        // Exceptions from handling the reply are logged and nothing else: the
                        // progress dialog was already dismissed, no dialog opens and the list is
                        // left unchanged.
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));

                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }
                }

                // Covers calls that got no HTTP response or whose reply could not be read; the
                // alert shown here closes the screen on OK.
                @Override
                public void onFailure(Call<List<CashMemoDetails>> call, Throwable t) {
                    try {
                        //dismiss progressbar
                        ProgressDialogHelper.dismissProgress();
                        showAlert(NewDigitalPaymentsActivity.this,"Error occurred, Try Again after sometime");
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
            // Catches failures while assembling or queuing the request, for example from
            // DeviceInfo, SigningHelper or Gson, and only logs them.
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
     * The search watcher is attached whether or not the device is online, even though the offline
     * alert closes the screen.
     */
    private void setupViews() {
        try {
            recyclerView = findViewById(R.id.rvCashMemoDetails);
            searchField = findViewById(R.id.edtSearch);
            memoList = new ArrayList<>();
            //Check Internet Connectivity
            if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                // Runs only when online; offline, no request is made and the alert below ends the
                // screen on OK.
                fetchPaymentsList();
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
                        // Passes the whole current text on each edit; Filter.filter does its work
                        // off the UI thread and reports back on it.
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
     * Not cancelable, so back and outside touches leave it open; OK always finishes the activity,
     * and action becomes the dialog title.
     */
    private void showFinishDialog(String message, String action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewDigitalPaymentsActivity.this);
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
        AlertDialog.Builder builder = new AlertDialog.Builder(NewDigitalPaymentsActivity.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int id) {
                        // Every key in the login preference file is cleared, not only the token;
                        // commit is synchronous, so the values are gone before LoginActivity is
                        // started.
                        SharedPreferences sharedPref = NewDigitalPaymentsActivity.this.getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.clear();
                        editor.commit();
                        Intent intent = new Intent(NewDigitalPaymentsActivity.this, LoginActivity.class);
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
     * The home item goes through the dispatcher like the toolbar; super's result is returned
     * either way.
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
