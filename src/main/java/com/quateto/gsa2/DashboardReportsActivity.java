/*
 * Shows a report screen of daily and monthly counters for eight items, fetched from a remote
 * service and written into TextViews. onCreate sets the language before inflating the layout,
 * routes every back action to BottomNavigationActivity, loads the session values from shared
 * preferences into fields, builds the header and starts the first fetch. loadDashboardData builds
 * a Consumer request from those fields and device identifiers, posts it as JSON, and in the
 * asynchronous callback either fills the counters or shows a dialog. One dialog path clears the
 * session and opens LoginActivity. A pull-to-refresh gesture repeats the same fetch.
 */
package com.quateto.gsa2;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.Consumer;
import com.quateto.gsa2.model.DashBoardReportsModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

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

/**
 * Holds the session strings read once in onCreate; loadDashboardData reads them on every fetch,
 * including refreshes, so changes to preferences made elsewhere are not seen until the activity is
 * recreated.
 */
public class DashboardReportsActivity extends AppCompatActivity {

    TextView tvHpPaniMonthly, tvHpPaniDaily;
    TextView tvStoveMonthly, tvStoveDaily, tvLighterMonthly, tvLighterDaily;
    TextView tvTrolleyMonthly, tvTrolleyDaily, tvApronMonthly, tvApronDaily;
    TextView tvHoseMonthly, tvHoseDaily, tvSafetyCheckMonthly, tvSafetyCheckDaily;
    TextView tvCashMemoMonthly, tvCashMemoDaily, placeholderText;
    ImageView headerImage;
    SharedPreferences appPreferences;
    /**
     * These start as empty strings, but onCreate reads each with a null default, so a missing key
     * leaves the field null from then on.
     */
    String token = "", customerCode = "", mobileNo = "", staffName = "", roleCode = "", customerName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language is read from the "AppPreferences" file and applied before super.onCreate
        // and setContentView, so the inflated layout and later getString calls use it. It falls
        // back to "en" when nothing is stored.
        String language = getSharedPreferences("AppPreferences", MODE_PRIVATE).getString("language", "en");
        LocaleHelper.setLocale(this, language);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_reports);
        // Passing true keeps the content laid out inside the system bars instead of drawing behind
        // them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(getResources().getString(R.string.activity_report));
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.back_arrow);

            if (drawable != null) {

                drawable.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The callback is created enabled and never disabled, so back always opens
        // BottomNavigationActivity and finishes this one instead of using the default pop. The
        // toolbar arrow and the home menu item both call the dispatcher, so all three paths end
        // here.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(DashboardReportsActivity.this, BottomNavigationActivity.class);
                startActivity(intent);
                finish();
            }
        });

        myToolbar.setNavigationOnClickListener(v -> {
            goBack(v);
        });

        tvHpPaniMonthly = findViewById(R.id.tv_paaniMonthly);
        tvHpPaniDaily = findViewById(R.id.tv_paaniDaily);
        tvStoveMonthly = findViewById(R.id.tv_stovesMonthly);
        tvStoveDaily = findViewById(R.id.tv_stovesDaily);
        tvLighterMonthly = findViewById(R.id.tv_lighterMonthly);
        tvLighterDaily = findViewById(R.id.tv_lighterDaily);
        tvTrolleyMonthly = findViewById(R.id.tv_trolleyMonthly);
        tvTrolleyDaily = findViewById(R.id.tv_trolleyDaily);
        tvApronMonthly = findViewById(R.id.tv_apronMonthly);
        tvApronDaily = findViewById(R.id.tv_apronDaily);
        tvHoseMonthly = findViewById(R.id.tv_lpgHoseMonthly);
        tvHoseDaily = findViewById(R.id.tv_lpgHoseDaily);
        tvSafetyCheckMonthly = findViewById(R.id.tv_SafetyCheckMonthly);
        tvSafetyCheckDaily = findViewById(R.id.tv_SafetyCheckDaily);
        tvCashMemoMonthly = findViewById(R.id.tv_cashMemoDelMonthly);
        tvCashMemoDaily = findViewById(R.id.tv_cashMemoDelDaily);

        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.refreshLayout);

        // Session values come from the file named by preference_file_name, which is a different
        // file from the one that stores the language.
        appPreferences = this.getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);

        token = appPreferences.getString(getString(R.string.ID2), null);
        customerCode = appPreferences.getString(getString(R.string.saved_customer_code), null);
        mobileNo = appPreferences.getString(getString(R.string.saved_mobile_no), null);
        staffName = appPreferences.getString(getString(R.string.saved_staffname), null);
        roleCode = appPreferences.getString(getString(R.string.role_code), null);
        customerName = appPreferences.getString(getString(R.string.saved_customer_name), null);

        TextView dealerNameTV = findViewById(R.id.tvDealerDetails);

        StringBuilder headerTextValue = new StringBuilder(100);

        // StringBuilder.append writes a null String as the four letters "null", so an absent
        // preference appears that way in the header.
        headerTextValue.append(customerName).append(" (").append(customerCode).append(") \n").append(staffName).append(" (").append(mobileNo).append(")");
        dealerNameTV.setText(headerTextValue);

        // The fetch is only enqueued here, and its counters arrive later. The refresh listener is
        // attached afterwards and repeats the same call.
        loadDashboardData();
        swipeRefreshLayout.setOnRefreshListener(() -> reloadDashboard(swipeRefreshLayout));

        // Only month and year are printed, and every month has a 24th day, so setting the day
        // never changes the month shown. For example, any day in March 2024 prints as "Mar2024"
        // under an English default locale.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 24);

        SimpleDateFormat df = new SimpleDateFormat("MMMyyyy", Locale.getDefault());
        String formattedDate = df.format(c.getTime());
        TextView month = findViewById(R.id.tv_month);
        TextView month1 = findViewById(R.id.tv_month1);
        TextView month2 = findViewById(R.id.tv_month2);
        TextView month3 = findViewById(R.id.tv_month3);
        TextView month4 = findViewById(R.id.tv_month4);
        TextView month5 = findViewById(R.id.tv_month5);
        TextView month6 = findViewById(R.id.tv_month6);
        TextView month7 = findViewById(R.id.tv_month7);

        month.setText(formattedDate);
        month1.setText(formattedDate);
        month2.setText(formattedDate);
        month3.setText(formattedDate);
        month4.setText(formattedDate);
        month5.setText(formattedDate);
        month6.setText(formattedDate);
        month7.setText(formattedDate);
    }

    /**
     * Builds the request, shows a progress dialog and enqueues the call. Each callback dismisses
     * the dialog, so no outcome leaves the spinner running.
     */
    private void loadDashboardData() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");
            Consumer consumer = new Consumer();
            consumer.setDealerCode(customerCode);
            consumer.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            consumer.setImei(DeviceInfo.getInstance(this).getDeviceId());
            consumer.setMobileNo(mobileNo);
            consumer.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            consumer.setToken(token);
            consumer.setRoleCode(roleCode);
            // The request also carries the app signing hash alongside the token and the device
            // identifiers.
            consumer.setHashKey(SigningHelper.getSigningHash(this));
            // Gson leaves out null fields by default, so a session value that was missing is left
            // out of the JSON rather than sent as null.
            String jsonInputString = new Gson().toJson(consumer);
            // The body is sent as UTF-8 JSON through the client built by
            // RetrofitFactory.getWalletRetrofit.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonInputString);
            ApiService2 apiService2 = RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class);
            Call<DashBoardReportsModel> call = apiService2.getActivityReport(body);
            // Retrofit on Android runs these callbacks on the main thread, so they can update
            // views and show dialogs directly.
            call.enqueue(new Callback<DashBoardReportsModel>() {
                @Override
                public void onResponse(@NonNull Call<DashBoardReportsModel> call, @NonNull Response<DashBoardReportsModel> response) {
                    // The dismissal comes before any branching so the progress dialog closes on
                    // every response path, including the early returns.
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // A null body makes requireNonNull throw, which is caught below, shows
                        // the generic error and returns without touching the counters. Only "000"
                        // falls through to fill the views. "001" offers only a logout, and every
                        // other code shows a plain alert.
                        switch (Objects.requireNonNull(response.body()).getErrorCode()) {
                            case "000":
                                break;
                            case "001":
                                showDialogWithNegativeButton(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                                return;
                            case "002":
                            case "003":
                            case "004":
                            default:
                                showAlertDialog(response.body().getErrorMessage(), getResources().getString(R.string.alert));
                                return;
                        }
                    } catch (NullPointerException ex) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ex));
                        showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                        return;
                    } catch (IllegalStateException ex) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ex));
                        return;
                    } catch (SecurityException ex) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", ex));
                        return;
                    } catch (Exception ex) {
                        Log.v("## General Exception", "## Error : " + ex);
                        return;
                    }

                    // Only the "000" case reaches this block. Each getter's text goes straight
                    // into its TextView, and TextView shows null as empty text. An exception
                    // part-way is logged, and the views not yet set keep their previous values.
                    try {
                        tvCashMemoDaily.setText(response.body().getCashMemoDaily());
                        tvCashMemoMonthly.setText(response.body().getCashMemoMonthly());
                        tvSafetyCheckDaily.setText(response.body().getSafetyChkDaily());
                        tvSafetyCheckMonthly.setText(response.body().getSafetyChkMonthly());
                        tvHoseDaily.setText(response.body().getHoseDaily());
                        tvHoseMonthly.setText(response.body().getHoseMonthly());
                        tvApronDaily.setText(response.body().getApronDaily());
                        tvApronMonthly.setText(response.body().getApronMonthly());
                        tvTrolleyDaily.setText(response.body().getTrolleyDaily());
                        tvTrolleyMonthly.setText(response.body().getTrolleyMonthly());
                        tvLighterDaily.setText(response.body().getLighterDaily());
                        tvLighterMonthly.setText(response.body().getLighterMonthly());
                        tvStoveDaily.setText(response.body().getStoveDaily());
                        tvStoveMonthly.setText(response.body().getStoveMonthly());
                        tvHpPaniDaily.setText(response.body().getHPPaniDaily());
                        tvHpPaniMonthly.setText(response.body().getHPPaniMonthly());

                    } catch (Exception ex) {
                        Log.v("## General Exception", "## Error : " + ex);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<DashBoardReportsModel> call, @NonNull Throwable t) {
                    // Runs when the call fails without any HTTP response, such as on a network or
                    // conversion error. It shows the same generic error that a null body produces.
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showAlertDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (NullPointerException ex) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ex));
                    } catch (IllegalStateException ex) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ex));
                    } catch (SecurityException ex) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", ex));
                    } catch (Exception ex) {
                        Log.v("## General Exception", "## Error : " + ex);
                    }
                }
            });
        } catch (NullPointerException ex) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (IllegalStateException ex) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (SecurityException ex) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", ex));
        } catch (Exception ex) {
            Log.v("## General Exception", "## Error : " + ex);
        }
    }

    /**
     * The view argument is unused. Going through the dispatcher runs the callback registered in
     * onCreate.
     */
    private void goBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * A static entry point that forwards to goBack on the given activity.
     */
    public static void onBackClicked(DashboardReportsActivity activity, View view) {
        activity.goBack(view);
    }

    /**
     * setRefreshing(false) runs right after the call is enqueued, so the swipe indicator stops
     * before the data arrives. The progress dialog remains the only sign that loading is still
     * going on.
     */
    void reloadDashboard(SwipeRefreshLayout swipeRefreshLayout) {
        loadDashboardData();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Matches the DialogInterface.OnClickListener shape so it can be used as a method reference
     * that just closes the dialog.
     */
    static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Clears every key in the session preferences file. The language, stored in "AppPreferences",
     * is kept. apply writes to disk in the background, but the cleared values are visible in
     * memory at once, before LoginActivity starts and this activity finishes.
     */
    void logout(DialogInterface dialog, int id) {
        SharedPreferences.Editor preferenceEditor = getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE).edit();
        preferenceEditor.clear();
        preferenceEditor.apply();
        Intent loginActivity = new Intent(this, LoginActivity.class);
        startActivity(loginActivity);
        finish();
    }

    /**
     * Builds a non-cancelable androidx dialog whose button setup is handled by
     * ErrorLogger.createAlertDialog with the "OK" label and the header. The result is shown with
     * the standard alert icon.
     */
    private void showAlertDialog(String msg, String header) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        AlertDialog alert11 = ErrorLogger.createAlertDialog(9, alertBuilder.setMessage(msg).setCancelable(false), "OK", alertBuilder, header);
        alert11.setIcon(android.R.drawable.ic_dialog_alert);
        alert11.show();
    }

    /**
     * Uses the platform AlertDialog, not the androidx one. Because the dialog cannot be cancelled
     * and its only button logs out, the user's only way past it is to leave the session.
     */
    private void showDialogWithNegativeButton(String msg, String header) {
        android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(DashboardReportsActivity.this);
        alertBuilder.setMessage(msg);
        alertBuilder.setCancelable(false);
        alertBuilder.setNegativeButton("OK", (dialog, id) -> logout(dialog, id));

        android.app.AlertDialog alert11 = alertBuilder.create();
        alert11.setTitle(header);
        alert11.setIcon(android.R.drawable.ic_dialog_alert);
        alert11.show();
    }

}
