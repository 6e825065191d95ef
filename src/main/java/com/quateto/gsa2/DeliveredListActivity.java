/*
 * Shows a read-only table of delivered cash memos for the signed-in dealer, fetched from a wallet
 * web service. onCreate sets the locale and toolbar and reads the dealer code from shared
 * preferences. Only when the network is up, it clears the local cash memo tables and calls
 * fetchDeliveredList. That method sends a JSON request carrying device and session details, and
 * its callback either shows an alert, shows a session-expired dialog, or turns each memo into a
 * six-string row for populateTable to draw. Every alert path finishes the activity once OK is
 * tapped, and the session path also wipes preferences and opens the login screen.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;
import logging.ErrorLogger;
import network.NetworkUtils;
import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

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

public class DeliveredListActivity extends AppCompatActivity {
    /**
     * Dealer code read from shared preferences in onCreate and sent as the request's dealer code;
     * it stays null if no code was ever saved.
     */
    private String customerCode;
    private String districtCode;
    private String statCode;
    private String distributorCode;
    private static CashMemoDetails[] cachedDetails;
    CashMemoDbHelper dbHelper;
    /**
     * Order matters here: the locale is applied before super.onCreate and before any layout or
     * string is loaded, and the dealer code must be read before fetchDeliveredList runs.
     */
    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        // Falls back to "en" when no language has been stored under the "language" key.
        LocaleHelper.setLocale(this, this.getSharedPreferences("AppPreferences", MODE_PRIVATE).getString("language", "en"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dclist);
        // Passing true keeps the content laid out inside the status and navigation bars instead of
        // drawing behind them.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.delivered_list));
            Drawable backArrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (backArrow != null) {
                backArrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(backArrow);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new androidx.activity.NavigationClickListener(12, this));
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
        customerCode = sharedPref.getString(getString(R.string.saved_customer_code), null);
        Intent intent = getIntent();

        distributorCode = intent.getStringExtra("DistributorCode");
        districtCode = intent.getStringExtra("districtCode");
        statCode = intent.getStringExtra("statCode");
        dbHelper = new CashMemoDbHelper(this);
        // The tables are cleared only when online, so an offline start leaves existing local data
        // untouched and just shows the alert.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            dbHelper.clearAllTables(dbHelper.getWritableDatabase());
            fetchDeliveredList();

        } else {
            // The alert finishes the activity on OK, so an offline start never shows an empty
            // table for long.
            showAlertDialog("Please check your Internet", "Alert");
        }

        // The toolbar home item and the navigation button both go through this dispatcher, so all
        // three back routes end here in finish().
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Handles the back press event
                DeliveredListActivity.this.finish();
            }
        });

    }
    /**
     * Builds and sends the delivered-list request asynchronously; its result reaches the screen
     * only through the callback below, which Retrofit runs on the main thread on Android, so the
     * UI calls inside it are allowed.
     */
    private void fetchDeliveredList() {

        try {

            // Shown before the request is built; both callback methods dismiss it as their first
            // step.
            ProgressDialogHelper.showProgress(DeliveredListActivity.this, "Loading...");
            ConsumerPunchingDetails detail = new ConsumerPunchingDetails();

            detail.setDealerCode(customerCode);

            detail.setImei(DeviceInfo.getInstance(DeliveredListActivity.this).getDeviceId());
            detail.setDeviceId(DeviceInfo.getInstance(DeliveredListActivity.this).getAndroidId());
            detail.setSimNo(DeviceInfo.getInstance(DeliveredListActivity.this).getSimSerialNumber());

            // The session token comes from the key named by R.string.ID2 and may be null if it was
            // never saved.
            detail.setToken(getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE).getString(getString(R.string.ID2), null));
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);

            detail.setMobileNo(sharedPref.getString(getString(R.string.saved_mobile_no), null));

            detail.setHashKey(SigningHelper.getSigningHash(this));

            // Gson skips null fields by default, so a missing token or mobile number is left out
            // of the JSON rather than sent as null. Disabling HTML escaping sends characters such
            // as '=' or '&' as-is instead of as unicode escapes.
            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
            String json = gson.toJson(detail);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json
            );
            ApiService2 apiInterface = RetrofitFactory.getWalletRetrofit(DeliveredListActivity.this).create(ApiService2.class);
            apiInterface.getDeliveredCashMemos(body).enqueue(new Callback<List<CashMemoDetails>>() {
                @Override
                public void onResponse(Call<List<CashMemoDetails>> call, Response<List<CashMemoDetails>> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {

                        // A non-2xx status or an empty body both end in the generic web service
                        // error dialog in the else branch.
                        if (response.isSuccessful() && response.body() != null) {

                            List<CashMemoDetails> dataList = response.body();
                            // An empty list gets its own message and stops here, before get(0)
                            // below could fail.
                            if (dataList.isEmpty()) {
                                showErrorAlert(DeliveredListActivity.this, "No data found", "Alert");
                                return;
                            }
                            CashMemoDetails first = dataList.get(0);
                            if ("001".equals(first.getErrorCode())) {
                                // Session expired logic

                                showSessionExpired(DeliveredListActivity.this);
                                return;
                            }
                            // Any other code makes the first item a status, not a memo.
                            if (first.getErrorCode() != null) {
                                showErrorAlert(DeliveredListActivity.this, first.getErrorMessage(), "Alert");
                                return;
                            }
                            // Serial numbers start at 1 and follow list order; three memos give
                            // "1", "2" and "3". Every row holds exactly six strings, matching the
                            // six header columns that populateTable reads.
                            int count = 1;
                            ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
                            for(CashMemoDetails memo:dataList){
                                ArrayList<String> items = new ArrayList<String>();
                                items.add(String.valueOf(count));
                                items.add(memo.getConsumerNo());
                                items.add(memo.getConsumerName());
                                items.add(memo.getCashMemoNoShort());
                                items.add(memo.getCashMemoDate());
                                items.add("Delivered");
                                rows.add(items);
                                count = count+1;
                            }

                            showRows(DeliveredListActivity.this, rows);

                        } else {
                            showErrorAlert(DeliveredListActivity.this, getString(R.string.WEBSERVICE_STATUS_NOT_OK), "Error");
                        }
                    } catch (NullPointerException e) {
                        // Exceptions raised while handling the response are only logged through
                        // ErrorLogger at verbose level, and the user sees no dialog. The specific
                        // catches must come before Exception, or they would be unreachable and the
                        // code would not compile.
                        String logMessage = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Null pointer Exception:", logMessage);
                    } catch (IllegalStateException e) {
                        String logMessage = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Illegal State Exception:", logMessage);
                    } catch (SecurityException e) {
                        String logMessage = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Security Exception:", logMessage);
                    } catch (Exception e) {
                        String logMessage = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("## General Exception", logMessage);
                    }
                }

                @Override
                public void onFailure(Call<List<CashMemoDetails>> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        // A transport failure such as a timeout or no connection lands here; the
                        // progress dialog is dismissed first so it does not stay over the error
                        // alert.
                        showErrorAlert(DeliveredListActivity.this, getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (NullPointerException e) {
                        String logMessage = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Null pointer Exception:", logMessage);
                    } catch (IllegalStateException e) {
                        String logMessage = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Illegal State Exception:", logMessage);
                    } catch (SecurityException e) {
                        String logMessage = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Security Exception:", logMessage);
                    } catch (Exception e) {
                        String logMessage = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("## General Exception", logMessage);
                    }

                }
            });
        } catch (NullPointerException e) {
            // Catches failures while building or enqueuing the request, for example from
            // DeviceInfo or SigningHelper; these are logged only.
            String logMessage = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Null pointer Exception:", logMessage);
        } catch (IllegalStateException e) {
            String logMessage = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Illegal State Exception:", logMessage);
        } catch (SecurityException e) {
            String logMessage = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Security Exception:", logMessage);
        } catch (Exception e) {
            String logMessage = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("## General Exception", logMessage);
        }
    }

    /**
     * Static entry that lets callers holding the activity reference hand rows to the private
     * populateTable.
     */
    public static void showRows(DeliveredListActivity activity, ArrayList<ArrayList<String>> rows) {
        activity.populateTable(rows);
    }
    /**
     * Draws one header row into tblHeader and one body row per entry into tblData. Each row must
     * have at least as many entries as the header, six, or get(i) throws
     * IndexOutOfBoundsException.
     */
    private void populateTable(ArrayList<ArrayList<String>> rows) {

        ArrayList<String> header = new ArrayList<String>();

        header.add("SNo.");
        header.add("ConsNo");
        header.add("ConsumerName");
        header.add("MemoNo");
        header.add("MemoDate");
        header.add("Status");


        TableLayout tableHeader = (TableLayout) findViewById(R.id.tblHeader);
        TableRow rowHeader = new TableRow(this);
        // The header cells keep their default width, while body cells share the row width by
        // weight, as set further down.
        for (int j = 0; j < header.size(); j++) {

            String headerName = header.get(j);

            rowHeader.setBackgroundColor(getResources().getColor(R.color.iconTintRed));
            rowHeader.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));

            TextView tvHeader = new TextView(this);
            tvHeader.setText(headerName);
            tvHeader.setTextColor(Color.WHITE);
            tvHeader.setPadding(0, 0, 10, 10);
            tvHeader.setTypeface(Typeface.SERIF, Typeface.BOLD);
            tvHeader.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            rowHeader.addView(tvHeader);
        }
        tableHeader.addView(rowHeader);
        TableLayout tableBody = (TableLayout) findViewById(R.id.tblData);
        tableBody.setHorizontalScrollBarEnabled(true);
        for (int j = 0; j < rows.size(); j++) {
            ArrayList<String> stHeaderName = rows.get(j);
            TableRow row = new TableRow(this);
            // Striping starts with the first row: indexes 0, 2 and 4 get light gray, and odd rows
            // keep the default background.
            if(j%2==0){
                row.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
            }
            for (int i = 0; i < header.size(); i++) {

                String dataList = stHeaderName.get(i);


                TextView tv = new TextView(this);

                // A null string becomes "null" through String.valueOf, and so does a literal
                // "null" text from the server; both are shown as "-".
                String value = String.valueOf(dataList);
                if(value.equals("null")){
                    value = "-";
                }
                tv.setText(value.trim());
                // Only the serial-number column is centred; all other columns are aligned to the
                // start of the view.
                if(i ==0){
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }else{
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                }
                tv.setPadding(0, 10, 10, 30);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setTextColor(Color.BLACK);
                // These checks run on every cell, compare without case and before trimming, and
                // override the gray stripe for the whole row when matched.
                if (value.equalsIgnoreCase("DC Done")) {

                    row.setBackgroundColor(getResources().getColor(R.color.lightGreen));
                }
                if (value.equalsIgnoreCase("Cash Memo Returned")) {

                    row.setBackgroundColor(getResources().getColor(R.color.lightBlue));
                }


                // Zero width with weight 1 splits the row width evenly among the cells, so each
                // body column gets one sixth of the width.
                row.addView(tv, new TableRow.LayoutParams(
                        0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
            }
            tableBody.addView(row);
        }
    }

    /**
     * Static entry that forwards a navigation click to goBack; the view argument is passed along
     * but not used.
     */
    public static void onNavigationClick(DeliveredListActivity activity, View view) {
        activity.goBack(view);
    }
    private void goBack(View view) {
        // Goes through the dispatcher, so the callback registered in onCreate runs and finishes
        // the activity.
        getOnBackPressedDispatcher().onBackPressed();
    }
    /**
     * Non-cancelable, so the only way out is OK, which dismisses the dialog and then finishes the
     * activity. This is why every error path ends the screen.
     */
    private void showAlertDialog(String msg, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK", (dialog, id) -> {
                    dialog.dismiss();
                    finish();
                });
        AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.show();
    }
    /**
     * Static entry used from the network callback to show an alert on the given activity.
     */
    public static void showErrorAlert(DeliveredListActivity activity, String message, String title) {
        activity.showAlertDialog(message, title);
    }
    public static void showSessionExpired(DeliveredListActivity activity) {
        activity.showSessionDialog("Session has Expired. Please Login", "Alert");
    }
    /**
     * Same non-cancelable dialog shape as showAlertDialog, but OK also logs the user out before
     * leaving.
     */
    private void showSessionDialog(String msg, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK", (dialog, id) -> {
                    SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // Clears every entry in the app preference file, including the dealer code,
                    // mobile number and token. commit writes the change synchronously, so it is
                    // done before the login screen starts.
                    editor.clear();
                    editor.commit();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    // Started from the application context, so a new task is required
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                    finish();
                });
        AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is handled by routing it to the back dispatcher, yet the method still
        // returns the superclass result instead of true.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
