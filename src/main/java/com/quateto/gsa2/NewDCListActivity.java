/*
 * Shows the dealer's cash memo list, fetched from a server and filtered from a search box.
 * onCreate applies the saved language, reads the dealer's identity and session token from
 * preferences and installs a back handler that returns to BottomNavigationActivity. It then calls
 * initViews, which reads the intent extras and starts loadCashMemoData. That method posts a JSON
 * request and, on reply, either binds a CashMemoAdapter or shows one of three dialogs chosen by
 * the first element's error code. Swipe-to-refresh repeats the request, and the adapter, list and
 * static source are shared between these steps.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

import com.google.gson.GsonBuilder;
import com.quateto.gsa2.adapter.CashMemoAdapter;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.ConsumerPunchingDetails;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.ErrorLogger;

public class NewDCListActivity extends AppCompatActivity {
    /**
     * Null until the first successful response; the search watcher checks for this before
     * filtering.
     */
    CashMemoAdapter adapter;
    /**
     * Replaced by the response body on every reply, whatever that body is.
     */
    List<CashMemoDetails> cashMemoList;
    RecyclerView recyclerView;
    EditText searchBox;

    /**
     * Filled from the saved preferences in onCreate or the intent extras in initViews; a missing
     * key leaves the field null. customerCode, token and mobileNo go into every request.
     */
    private String customerCode;
    private String districtCode;
    private String stateCode;
    private String distributorCode;
    private String token;
    private String mobileNo;
    private String customerName;
    private String distributorName;
    /**
     * Set to "N" here and never reassigned in this class; getListMode hands it to each new
     * CashMemoAdapter.
     */
    private String listMode = "N";
    boolean isSearchActive = false;
    /** The screen that opened the list ("source" extra); the adapters pass it on to the map item. */
    public static String source;

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and setContentView so that the layout and
        // strings resolve in the chosen language, with "en" when nothing is stored. This
        // preference file is separate from the session file read further down.
        SharedPreferences sharedPrefs =getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String language = sharedPrefs.getString("language", "en");
        LocaleHelper.setLocale(this, language);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashmemo_recyclerlist);
        // Passing true keeps the content laid out inside the system bars rather than behind them.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        Toolbar my_toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(my_toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.cash_memo_list));
            // The white-tinted arrow replaces the default up indicator only when both the action
            // bar and the drawable exist.
            Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (icon != null) {
                icon.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(icon);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar arrow goes through the back dispatcher, so it and the system back button
        // both reach the callback registered below.
        my_toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));

        Context context = getApplicationContext();
        SharedPreferences sharedPref = context.getSharedPreferences(
                getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        distributorName = sharedPref.getString(getString(R.string.saved_customer_distname), null);
        customerName = sharedPref.getString(getString(R.string.saved_customer_name), null);
        customerCode = sharedPref.getString(getString(R.string.saved_customer_code), null);
        mobileNo = sharedPref.getString(getString(R.string.saved_mobile_no), null);
        // The session token is stored under the key named by R.string.ID2.
        token = sharedPref.getString(getString(R.string.ID2), null);
        // Back always opens BottomNavigationActivity and finishes this screen, instead of
        // returning to whatever screen started the list.
        androidx.activity.OnBackPressedCallback onBackPressedCallback = new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(NewDCListActivity.this, BottomNavigationActivity.class);
                startActivity(intent);
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // Called last because the first request reads customerCode, token and mobileNo, which must
        // already be loaded.
        initViews();
    }

    /**
     * Called from initViews, from swipe refresh and from the retry dialog. It shows a progress
     * dialog that each callback dismisses, then sends the request asynchronously. Each successful
     * reply builds a new adapter.
     */
    private void loadCashMemoData() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            ConsumerPunchingDetails details = new ConsumerPunchingDetails();

            details.setDealerCode(customerCode);
            // Device identifiers come from DeviceInfo and travel in the request alongside the
            // dealer code and token.
            details.setImei(DeviceInfo.getInstance(this).getDeviceId());
            details.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            details.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            details.setToken(token);
            details.setMobileNo(mobileNo);
            details.setHashKey(SigningHelper.getSigningHash(this));

            String requestJson = new GsonBuilder().disableHtmlEscaping().create().toJson(details);

            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    requestJson
            );

            ApiService2 api = RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class);
            Call<List<CashMemoDetails>> call = api.getCashMemoPaymentList(requestBody);

            // Retrofit on Android delivers these callbacks on the main thread, which is why they
            // can touch views and dialogs directly.
            call.enqueue(new Callback<List<CashMemoDetails>>() {
                @Override
                public void onResponse(Call<List<CashMemoDetails>> call, Response<List<CashMemoDetails>> response) {

                        // Dismissed before the body is examined, so the dialog closes even when
                        // the branches below throw.
                        ProgressDialogHelper.dismissProgress();
                        try{
                        // A null body (Retrofit returns one for non-2xx responses) falls through
                        // to the generic error dialog below, like an empty list.
                        cashMemoList = response.body();
                        // Only the first element carries an error code. A list whose first item
                        // has a null errorCode is shown in full. A first item with errorCode "002"
                        // and errorMessage "X" shows X and then leaves the screen.
                        if(response.body() != null && response.body().size()>0){
                            if (response.body().get(0).getErrorCode() == null) {
                                adapter = new CashMemoAdapter(NewDCListActivity.this, cashMemoList, getListMode(NewDCListActivity.this));
                                recyclerView.setAdapter(adapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(NewDCListActivity.this));
                                adapter.refreshData();
                            } else if(response.body().get(0).getErrorCode().equalsIgnoreCase("001")) {
                                // Code "001" (matched ignoring case) ends the session; see
                                // showSessionExpiredDialog.
                                showSessionExpired(NewDCListActivity.this, getResources().getString(R.string.session_expired), getResources().getString(R.string.alert));
                            }else if(response.body().get(0).getErrorCode().equalsIgnoreCase("002")) {
                                showMessageAndExit(NewDCListActivity.this, response.body().get(0).getErrorMessage(), getResources().getString(R.string.alert));
                            }else {
                                // Any other non-null code gets the generic message and the same
                                // exit path.
                                showMessageAndExit(NewDCListActivity.this, NewDCListActivity.this.getResources().getString(R.string.error_occurred), NewDCListActivity.this.getResources().getString(R.string.alert));
                            }
                        }
                        else
                        {
                            showMessageAndExit(NewDCListActivity.this, NewDCListActivity.this.getResources().getString(R.string.error_occurred), NewDCListActivity.this.getResources().getString(R.string.alert));
                        }


                    } catch (NullPointerException e) {
                        // Exceptions in the reply handling are only logged at verbose level; the
                        // progress dialog is already gone and no message is shown to the user.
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
                public void onFailure(Call<List<CashMemoDetails>> call, Throwable throwable) {

                    try{
                        // Called when no response arrives, for example a network error; the user
                        // sees the generic message and is sent back.
                        ProgressDialogHelper.dismissProgress();
                        showMessageAndExit(NewDCListActivity.this, NewDCListActivity.this.getResources().getString(R.string.error_occurred), NewDCListActivity.this.getResources().getString(R.string.alert));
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

        }  catch (NullPointerException e) {
            // These catches cover only building and enqueuing the request; the callbacks have
            // their own handlers.
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));

        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));

        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));

        }

    }

    private void initViews() {
        try {
            recyclerView = findViewById(R.id.rvCashMemoDetails);
            SwipeRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
            searchBox = findViewById(R.id.edtSearch);

            // Gives the list a non-null value before the first reply replaces it.
            cashMemoList = new ArrayList<>();

            Intent intent = getIntent();
            // Extra keys are read as they stand, including "statCode" for the state code.
            distributorCode = intent.getStringExtra("DistributorCode");
            districtCode = intent.getStringExtra("districtCode");
            stateCode = intent.getStringExtra("statCode");
            // Static, so every new instance overwrites the value used by the adapters.
            source = intent.getStringExtra("source");

            // The request starts before the refresh listener and text watcher are attached. Its
            // reply always arrives later on the main thread, so attaching them afterwards is
            // enough.
            loadCashMemoData();

            refreshLayout.setOnRefreshListener(() -> {
                refreshCashMemos(NewDCListActivity.this);
                // The swipe spinner is hidden at once; the progress dialog from loadCashMemoData
                // shows progress instead.
                refreshLayout.setRefreshing(false);
            });


        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed before the first successful reply is not applied until the text
                // changes again after the adapter exists.
                if (adapter != null) {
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

    private void onNavigationClicked(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * These static helpers take the activity as an argument and simply forward to its instance
     * members; the callbacks and listeners above call them.
     */
    public static void onNavigationClicked(NewDCListActivity newDCListActivity, View v) {
        newDCListActivity.onNavigationClicked(v);
    }

    public static String getListMode(NewDCListActivity newDCListActivity) {
        return newDCListActivity.listMode;
    }

    public static void refreshCashMemos(NewDCListActivity newDCListActivity) {
        newDCListActivity.loadCashMemoData();
    }

    public static void showMessageAndExit(NewDCListActivity newDCListActivity, String str, String str2) {
        newDCListActivity.showExitDialog(str, str2);
    }

    /**
     * OK re-runs loadCashMemoData only when pURL equals "getCashMemoData", ignoring case; any
     * other tag just closes the dialog. It cannot be cancelled with back or an outside touch.
     */
    private void showRetryDialog(String msg, String title, String pURL) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                if (pURL.equalsIgnoreCase("getCashMemoData")) {
                                    loadCashMemoData();
                                }
                            }
                        });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Cannot be dismissed except through OK. OK leads to BottomNavigationActivity and finishes
     * this screen, the same route as the back button.
     */
    private void showExitDialog(String msg, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setCancelable(false)
                .setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                Intent dcPage = new Intent(NewDCListActivity.this, BottomNavigationActivity.class);
                                startActivity(dcPage);
                                finish();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * OK removes every key in the session preference file, including the token, customer code and
     * mobile number. It leaves the language file intact and then opens LoginActivity.
     */
    private void showSessionExpiredDialog(String msg, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setCancelable(false)
                .setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.clear();
                                // commit writes synchronously, so the cleared values are on disk
                                // before the login screen starts.
                                editor.commit();
                                Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                                // Started from the application context, so a new task is required
                                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(login);
                                // Finishing here removes the list from the back stack, so back
                                // from login does not return to stale session data.
                                finish();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    public static void showSessionExpired(NewDCListActivity newDCListActivity, String str, String str2) {
        newDCListActivity.showSessionExpiredDialog(str, str2);

    }

    /**
     * The up item goes through the same back callback as the toolbar arrow; the superclass result
     * is still returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id_ = item.getItemId();
        if (id_ == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
