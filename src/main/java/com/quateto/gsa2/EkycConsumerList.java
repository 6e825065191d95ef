/*
 * Shows the list of consumers with pending eKYC for the logged-in dealer and lets the user filter
 * it by typing in a search box. onCreate applies the saved language, sets up the toolbar and a
 * back handler that always returns to BottomNavigationActivity, reads the identity values from the
 * preference file, and then calls initViews. initViews checks connectivity and either loads the
 * list, asks to continue on a slow link, or offers only an exit. loadConsumers posts a signed JSON
 * request and, in its callback, either fills the RecyclerView, forces a logout on session expiry,
 * or shows an error dialog whose only button leaves the screen.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.adapter.EkycListAdapter;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import network.NetworkUtils;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EkycConsumerList extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Only employeeLogin has an initializer ("N"); userId, customerCode and mobileNo stay null
     * until onCreate reads them from the preference file.
     */
    private String userId, customerCode, mobileNo, employeeLogin = "N";
    /**
     * Replaced by the response body on each load, so it can become null when the server returns no
     * body.
     */
    List<CashMemoDetails> cashMemos;
    RecyclerView recyclerView;
    EkycListAdapter adapter;
    SharedPreferences preferences;
    EditText searchEdit;
    /**
     * Set only on the online path in initViews, from the fast-connection check.
     */
    boolean connectionOk = false;

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and setContentView so that it is in place
        // before the layout and string resources are loaded.
        SharedPreferences sp = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        String language = sp.getString("language", "en");
        LocaleHelper.setLocale(this, language);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekyc_consumer_list);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.ekyc_consumer_list));
            Drawable upArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (upArrow != null) {
                upArrow.setTint(androidx.core.content.ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The back key, the toolbar arrow, the home menu item and onBackClicked all go through
        // this dispatcher. So each of them opens BottomNavigationActivity and finishes this
        // activity, rather than returning to whatever screen was there before.
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(EkycConsumerList.this, BottomNavigationActivity.class);
                startActivity(intent);
                finish();
            }
        });

        toolbar.setNavigationOnClickListener(view -> navigateBack(view));

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_name), Context.MODE_PRIVATE);

        // Missing keys give null, except is_employee_login, which defaults to "N". These values
        // feed the request body and the adapter in loadConsumers.
        customerCode = sharedPref.getString(getString(R.string.saved_customer_code), null);
        mobileNo = sharedPref.getString(getString(R.string.saved_mobile_no), null);
        userId = sharedPref.getString(getString(R.string.ID2), null);
        employeeLogin = sharedPref.getString(getString(R.string.is_employee_login), "N");
        initViews();
    }

    private void initViews() {

        try {
            recyclerView = (RecyclerView) findViewById(R.id.rvEkycConsumerList);
            searchEdit = (EditText) findViewById(R.id.edtSearch);
            cashMemos = new ArrayList<>();
            // Kept in a field so that loadConsumers can read the role code and the staff reference
            // from the same file.
            preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            // There are three outcomes. Offline shows a dialog that can only exit. Online but slow
            // shows a dialog whose Ok calls loadConsumers through retryCashMemoLoad. Online and
            // fast loads at once.
            if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                connectionOk = NetworkUtils.isConnectedFast(getApplicationContext());
                if (!connectionOk) {
                    showRetryDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "getCashMemoData");
                } else {
                    loadConsumers();
                }
            } else {

                showExitDialog("Please check your Internet", "Alert");
            }

            // The swipe listener is registered on every path, even after the offline dialog has
            // been shown.
            SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.refreshLayout);
            swipeRefreshLayout.setOnRefreshListener(() -> refreshData(swipeRefreshLayout));


            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // the adapter exists only once the list has been loaded
                    if (adapter != null) {
                        // The matching is done by the adapter's own Filter, so the filter rules
                        // live in EkycListAdapter.
                        adapter.getFilter().filter(editable.toString());
                    }
                }
            });
        } catch (NullPointerException npe) {
            Log.v("Null pointer Exception:", "## Error : " + npe);
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise);
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se);
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
        }
    }

    /**
     * Shows a progress dialog, builds a ConsumerPunchingDetails from the stored identity, the
     * device identifiers and the app signing hash, and posts it as JSON. Both callbacks dismiss
     * the progress dialog. Retrofit on Android delivers these callbacks on the main thread, so
     * they may touch views directly.
     */
    private void loadConsumers() {
        try {
            ProgressDialogHelper.showProgress(EkycConsumerList.this, "Loading...");
            ConsumerPunchingDetails punchingDetails = new ConsumerPunchingDetails();
            punchingDetails.setDealerCode(customerCode);
            punchingDetails.setImei(DeviceInfo.getInstance(EkycConsumerList.this).getDeviceId());
            punchingDetails.setDeviceId(DeviceInfo.getInstance(EkycConsumerList.this).getAndroidId());
            punchingDetails.setSimNo(DeviceInfo.getInstance(EkycConsumerList.this).getSimSerialNumber());
            punchingDetails.setToken(userId);
            punchingDetails.setMobileNo(mobileNo);
            punchingDetails.setHashKey(SigningHelper.getSigningHash(EkycConsumerList.this));
            // Both role code and staff reference default to null when absent. Gson omits null
            // fields by default, so those keys are simply left out of the JSON.
            punchingDetails.setRoleCode(preferences.getString(getString(R.string.role_code), null));
            String staffRef = preferences.getString(getString(R.string.staff_ref), null);
            punchingDetails.setStaffRefNo(staffRef);
            Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
            String regularStampReportJson = mGson.toJson(punchingDetails);
            // This is the OkHttp 3 overload, where the media type comes first and the content
            // second.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), regularStampReportJson);
            ApiService2 apiService2 = RetrofitFactory.getWalletRetrofit(EkycConsumerList.this).create(ApiService2.class);
            Call<List<CashMemoDetails>> call = apiService2.getPunchingListPendingEkyc(body);
            call.enqueue(new Callback<List<CashMemoDetails>>() {
                @Override
                public void onResponse(Call<List<CashMemoDetails>> call, Response<List<CashMemoDetails>> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // A null body is treated like an empty list and shows the exit
                        // dialog.
                        cashMemos = response.body();
                        // Only the first element decides the outcome. For example,
                        // [{errorCode:null,...}, ...] is shown as data. [{errorCode:"001"}]
                        // triggers the session-expired logout. [{errorCode:"002", errorMessage:m}]
                        // shows m. Any other code, an empty list or a null body shows the generic
                        // error.
                        if (response.body() != null && response.body().size() > 0) {
                            if (response.body().get(0).getErrorCode() == null)// when no error
                            {
                                // A new adapter is built on every successful load, carrying the
                                // employee-login flag. Because the search watcher reads the field,
                                // it filters whichever adapter is current.
                                adapter = new EkycListAdapter(EkycConsumerList.this, cashMemos, employeeLogin);
                                recyclerView.setAdapter(adapter);
                                // The layout manager is set again on each load; the list is shown
                                // top to bottom in a single column.
                                recyclerView.setLayoutManager(new LinearLayoutManager(EkycConsumerList.this));
                                adapter.notifyDataSetChanged();
                            } else if (response.body().get(0).getErrorCode().equalsIgnoreCase("001"))// session expired
                            {
                                showSessionExpired(EkycConsumerList.this);
                                Log.v("## saveReasonMsg", "## saveReasonMsg Session expired");
                            } else if (response.body().get(0).getErrorCode().equalsIgnoreCase("002")) {
                                //Error occurred
                                showErrorAlert(EkycConsumerList.this, response.body().get(0).getErrorMessage());
                            } else {
                                //Error occurred
                                showErrorAlert(EkycConsumerList.this, "Error occurred, Try Again after sometime");
                            }
                        } else {
                            //Error occurred
                            showErrorAlert(EkycConsumerList.this, "Error occurred, Try Again after sometime");
                        }

                    } catch (NullPointerException npe) {
                        // Exceptions here are only logged. The progress dialog has already been
                        // dismissed, so the screen stays as it was with no message.
                        Log.v("Null pointer Exception:", "## Error : " + npe);
                    } catch (IllegalStateException ise) {
                        Log.v("Illegal State Exception:", "## Error : " + ise);
                    } catch (SecurityException se) {
                        Log.v("Security Exception:", "## Error : " + se);
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e);
                    }
                }

                @Override
                public void onFailure(Call<List<CashMemoDetails>> call, Throwable t) {
                    try {
                        // Dismissing comes first so that the progress dialog does not stay up
                        // behind the error dialog.
                        ProgressDialogHelper.dismissProgress();
                        showErrorAlert(EkycConsumerList.this, "Error occurred, Try Again after sometime");
                    } catch (NullPointerException npe) {
                        Log.v("Null pointer Exception:", "## Error : " + npe);
                    } catch (IllegalStateException ise) {
                        Log.v("Illegal State Exception:", "## Error : " + ise);
                    } catch (SecurityException se) {
                        Log.v("Security Exception:", "## Error : " + se);
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e);
                    }
                }
            });


        } catch (NullPointerException npe) {
            // These catches cover only building and enqueuing the request; errors inside the
            // callbacks are caught separately above.
            Log.v("Null pointer Exception:", "## Error : " + npe);
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise);
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se);
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
        }
    }

    /**
     * loadConsumers returns as soon as the call is enqueued. The swipe spinner is therefore
     * stopped straight away, and the progress dialog is what shows the request in flight.
     */
    void refreshData(SwipeRefreshLayout swipeRefreshLayout) {
        loadConsumers();
        swipeRefreshLayout.setRefreshing(false);
    }

    void navigateBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Static forwarders such as this one take the activity explicitly and call the matching
     * instance method on it.
     */
    static void retryCashMemoLoad(EkycConsumerList ekycConsumerList) {
        ekycConsumerList.loadConsumers();
    }

    /**
     * The dialog cannot be cancelled, so Ok is the only way out. The action is compared
     * case-insensitively, and only "getCashMemoData" starts a load; any other value just dismisses
     * the dialog.
     */
    private void showRetryDialog(String msg, String title, final String action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EkycConsumerList.this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (action.equalsIgnoreCase("getCashMemoData")) {
                            retryCashMemoLoad(EkycConsumerList.this);
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Used for being offline, for request failures and for error responses. The single button
     * always leaves for BottomNavigationActivity and finishes this activity, so the user never
     * stays on an empty list.
     */
    private void showExitDialog(String msg, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EkycConsumerList.this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent intent = new Intent(EkycConsumerList.this, BottomNavigationActivity.class);
                        startActivity(intent);
                        finish();

                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Every error goes through the exit dialog with the title "Alert".
     */
    static void showErrorAlert(EkycConsumerList ekycConsumerList, String msg) {
        ekycConsumerList.showExitDialog(msg, "Alert");
    }


    /**
     * Called when the first list entry carries error code "001".
     */
    static void showSessionExpired(EkycConsumerList ekycConsumerList) {
        ekycConsumerList.showLogoutDialog("Session has Expired. Please Login", "Alert");
    }

    /**
     * The dialog cannot be cancelled, so the user has to accept the logout, which clears stored
     * data and opens LoginActivity.
     */
    private void showLogoutDialog(String msg, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EkycConsumerList.this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // This wipes the whole preference file, including customer code, mobile
                        // number, ID, role and staff reference. commit() writes it synchronously
                        // before LoginActivity starts.
                        SharedPreferences.Editor editor = getApplicationContext().
                                getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit();
                        editor.clear();
                        editor.commit();

                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // Started from the application context, so a new task is required
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                        // Finishing removes this screen, so pressing back from the login screen
                        // does not return to it.
                        finish();

                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item goes through the same back dispatcher as the toolbar arrow. The method
        // still returns the superclass result whatever the item was.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The view argument is not read; the call ends in the back callback registered in onCreate.
     */
    static void onBackClicked(EkycConsumerList activity, android.view.View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * This forwards to refreshData, which reloads the list and stops the given layout's spinner.
     */
    static void refreshFromSwipe(EkycConsumerList activity, androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        activity.refreshData(layout);
    }
}
