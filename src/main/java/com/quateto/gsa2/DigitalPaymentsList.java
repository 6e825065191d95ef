/*
 * Shows the signed-in dealer's digital payments as a table fetched from the wallet service.
 * onCreate applies the saved language and sets up the toolbar. If a network is reachable it clears
 * the local cash-memo tables and calls fetchCashMemos; otherwise it shows an alert. fetchCashMemos
 * posts the stored credentials and device identifiers as JSON, and on success turns each returned
 * record into a six-cell row for buildTable. Error, empty and failure cases end in a dialog that
 * closes the screen, while error code "001" leads to a logout dialog that wipes stored preferences
 * and opens the login screen.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.model.CashMemoCountRequest;
import com.quateto.gsa2.model.CashMemoDetails;

import java.util.ArrayList;
import java.util.List;

import app.util.DeviceInfo;
import app.util.LocaleHelper;
import network.NetworkUtils;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import app.network.ApiService2;
import app.network.RetrofitFactory;
import logging.ErrorLogger;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DigitalPaymentsList extends AppCompatActivity {

    private static CashMemoDetails[] cashMemoDetailsCache;
    private String emptyText = "";

    /**
     * Created in onCreate and closed in onDestroy, so it lives exactly as long as the activity.
     */
    CashMemoDbHelper dbHelper;
    SharedPreferences preferences;
    private String customerCode;

    /**
     * Filled from the preference stored under R.string.ID2 each time fetchCashMemos runs; null if
     * nothing was saved.
     */
    String token = "";

    private String mobileNo;
    CashMemoCountRequest cashMemoCountRequest;

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Load the saved language from SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        // Falls back to "en" when no language was ever chosen; setLocale runs before
        // super.onCreate and setContentView so the layout and strings inflate in that locale.
        String languageCode = sharedPreferences.getString("language", "en");
        LocaleHelper.setLocale(this, languageCode);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dclist);

        // With true, the content is laid out inside the status and navigation bars rather than
        // drawn behind them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        Toolbar toolbarMain = findViewById(R.id.my_toolbar);

        setSupportActionBar(toolbarMain);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.digital_payments_list));

            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (drawable != null) {
                // Tints the back-arrow drawable white before it becomes the up indicator, so it
                // stands out on the toolbar.
                drawable.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Toolbar taps go through the back dispatcher, which reaches the callback registered below
        // and finishes the activity.
        toolbarMain.setNavigationOnClickListener(this::onNavigationClick);

        preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);

        // Read here and read again in fetchCashMemos; null when no customer code has been saved.
        customerCode = preferences.getString(getString(R.string.saved_customer_code), null);



        dbHelper = new CashMemoDbHelper(this);


        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

            // Every table is emptied before each online fetch; when offline the local tables are
            // left untouched.
            dbHelper.clearAllTables(dbHelper.getWritableDatabase());

            fetchCashMemos();
        } else {
            // The OK button of this dialog finishes the activity, so without a network the screen
            // closes once acknowledged.
            showMessageDialog("Please check your Internet", "Alert");
        }

        // Enabled from the start, so system back, the toolbar arrow and the home menu item all end
        // in finish().
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                finish();
            }
        });

    }

    /**
     * Sends one asynchronous request and returns at once; the table is built later in onResponse.
     * Any exception thrown while building the request hides the progress dialog and shows the
     * error dialog.
     */
    private void fetchCashMemos() {

        try {
            // Shown before the request is built; onResponse, onFailure and every catch below
            // dismiss it.
            ProgressDialogHelper.showProgress(this,"Loading...");
            // Re-reads the preference file so the request always carries the latest stored token,
            // customer code and mobile number; any missing value is null.
            preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            token = (preferences.getString(getString(R.string.ID2), null));
            customerCode = preferences.getString(getString(R.string.saved_customer_code), null);
            mobileNo = preferences.getString(getString(R.string.saved_mobile_no), null);
            cashMemoCountRequest = new CashMemoCountRequest();
            cashMemoCountRequest.setDealerCode(customerCode);
            cashMemoCountRequest.setToken(token);
            cashMemoCountRequest.setMobileNo(mobileNo);
            // IMEI, Android ID and SIM serial all come from the DeviceInfo singleton for this
            // context.
            cashMemoCountRequest.setImei(DeviceInfo.getInstance(this).getDeviceId());
            cashMemoCountRequest.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            cashMemoCountRequest.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            // The signing hash of the installed app is sent with the request for the server to
            // check.
            cashMemoCountRequest.setHashKey(SigningHelper.getSigningHash(this));
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonString = gson.toJson(cashMemoCountRequest);
            okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonString);
            ApiService2 apiService2 = RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class);
            // Retrofit on Android delivers these callbacks on the main thread, so the dialogs and
            // views below can be touched directly.
            apiService2.getDigitalPayments(body).enqueue(new Callback<List<CashMemoDetails>>() {
                @Override
                public void onResponse(Call<List<CashMemoDetails>> call, Response<List<CashMemoDetails>> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // A non-2xx status, or a 2xx with no parsed body, falls to the
                        // WEBSERVICE_STATUS_NOT_OK dialog.
                        if (response.isSuccessful() && response.body() != null) {
                            List<CashMemoDetails> cashMemoList = response.body();
                            if (!cashMemoList.isEmpty()) {
                                // Only the first record's error code is checked; "001" means the
                                // session expired, and no table is built.
                                if ("001".equals(cashMemoList.get(0).getErrorCode())) {
                                    showLogoutDialog("Session has Expired. Please Login", "Alert");
                                    return;
                                } else {
                                    // Serial numbers start at 1, so a list of three memos gives
                                    // rows numbered "1", "2" and "3".
                                    int count = 1;
                                    ArrayList<ArrayList<String>> dataRows= new ArrayList<>();

                                    for (CashMemoDetails cashMemo : cashMemoList) {

                                        ArrayList<String> arrRow = new ArrayList<String>();
                                        // Each row holds six strings in the same order as the
                                        // header labels in buildTable, which reads them by column
                                        // index.
                                        arrRow.add(String.valueOf(count));
                                        arrRow.add(cashMemo.getConsumerNo());
                                        arrRow.add(cashMemo.getConsumerName());
                                        arrRow.add(cashMemo.getTransactionRefNo());
                                        arrRow.add(cashMemo.getCashMemoDate());
                                        // The status column is always the fixed text "Paid" for
                                        // every returned record.
                                        arrRow.add("Paid");
                                        dataRows.add(arrRow);
                                        count++;
                                    }

                                  buildTable(dataRows);
                                }


                            } else {

                                // An empty but successful list is shown as "No data found", and
                                // the dialog closes the screen.
                                showMessageDialog("No data found", "Alert");

                            }

                        } else {
                            showMessageDialog(getString(R.string.WEBSERVICE_STATUS_NOT_OK), "Error");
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
                    // The transport failure itself is not logged; only exceptions from showing the
                    // dialog are.
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showMessageDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));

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
            // An exception before enqueue means no callback will ever run, so this catch must
            // dismiss the progress dialog itself.
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
            ProgressDialogHelper.dismissProgress();
            showMessageDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));

        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
            ProgressDialogHelper.dismissProgress();
            showMessageDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));

        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
            ProgressDialogHelper.dismissProgress();
            showMessageDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));

        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
            ProgressDialogHelper.dismissProgress();
            showMessageDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));

        }
    }

    /**
     * Appends one header row to tblHeader and one row per entry to tblData; it does not clear
     * either table first, so a second call would add the rows again.
     */
    private void buildTable(ArrayList<ArrayList<String>> dataRows) {

        // Create headings list
        ArrayList<String> arrOrdsHead = new ArrayList<String>();

        arrOrdsHead.add("SNo.");
        arrOrdsHead.add("ConsNo");
        arrOrdsHead.add("ConsumerName");
        arrOrdsHead.add("TransRefNo");
        arrOrdsHead.add("MemoDate");
        arrOrdsHead.add("Status");

        TableLayout tblHeader = findViewById(R.id.tblHeader);
        TableRow row = new TableRow(this);
        // Six headings give six header cells; the row's background and layout params are set
        // inside the loop, so the last values set apply.
        for (int colNo = 0; colNo < arrOrdsHead.size(); colNo++) {

            String cellValue = (arrOrdsHead.get(colNo)) ;

            // getColor(int) on Resources is deprecated but still resolves the colour from the
            // current theme-less resources.
            row.setBackgroundColor(getResources().getColor(R.color.iconTintRed));
            TableRow.LayoutParams lp = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);

            TextView cellText = new TextView(this);
            cellText.setText(cellValue);

            cellText.setTextColor(Color.WHITE);
            cellText.setPadding(0, 0, 10, 10);
            cellText.setTypeface(Typeface.SERIF, Typeface.BOLD);
            cellText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            cellText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            row.addView(cellText);

        }

        tblHeader.addView(row);

        // reading from array
        TableLayout tblData = findViewById(R.id.tblData);
        // Enables the horizontal scroll bar on the data table.
        tblData.setHorizontalScrollBarEnabled(true);
        for (int rowNo = 0; rowNo < dataRows.size(); rowNo++) {

            ArrayList<String> arrTemp = dataRows.get(rowNo);
            row = new TableRow(this);


            // Zero-based index, so the first, third and fifth rows (rowNo 0, 2, 4) get the light
            // gray background and the others keep the default.
            if (rowNo % 2 == 0) {
                row.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
            }

            // Loops over the header count, so every data row must hold at least six strings or get
            // throws IndexOutOfBoundsException.
            for (int colNo = 0; colNo < arrOrdsHead.size(); colNo++) {

                String cellValue = arrTemp.get(colNo);

                // String.valueOf on a null String gives the text "null", which the next check
                // turns into "-" so absent fields show a dash.
                String dataValue = String.valueOf(cellValue);
                if (dataValue.equals("null")) {
                    dataValue = "-";
                }

                TextView cellText = new TextView(this);
                cellText.setText(dataValue.trim());
                // Only the serial-number column is centred; all other cells align to the view
                // start.
                if (colNo == 0) {
                    cellText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                } else {
                    cellText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                }
                cellText.setPadding(0, 10, 10, 30);
                cellText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                cellText.setTextColor(Color.BLACK);

                // A cell with this text, matched case-insensitively, recolours the whole row and
                // overrides the gray stripe.
                if (dataValue.equalsIgnoreCase("DC Done")) {
                    row.setBackgroundColor(getResources().getColor(R.color.lightGreen));
                }

                if (dataValue.equalsIgnoreCase("Cash Memo Returned")) {
                    row.setBackgroundColor(getResources().getColor(R.color.lightBlue));
                }
                // Width 0 with weight 1.0 shares the row width equally, so each of the six cells
                // takes one sixth whatever its text length.
                TableRow.LayoutParams params = new TableRow.LayoutParams(
                        0,
                        TableRow.LayoutParams.WRAP_CONTENT,
                        1.0f // Column uses remaining weight
                );
                row.addView(cellText, params);

            }

            tblData.addView(row);


        }

    }

    /**
     * Bound as the toolbar navigation listener; routes through the back dispatcher so it behaves
     * the same as system back.
     */
    void onNavigationClick(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Non-cancelable, so back or an outside tap cannot dismiss it; the only way out is OK, which
     * also finishes this activity.
     */
    private void showMessageDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Dismiss the dialog when OK is clicked
                        dialog.dismiss();
                        // After any message, including "No data found", the user is returned to
                        // the previous screen.
                        finish();
                    }
                });
        // Create the AlertDialog object
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert); // Set the icon to "!"
        alert.show();
    }



    /**
     * Used only for the "001" session-expired response; like showMessageDialog it can only be
     * dismissed with OK.
     */
    private void showLogoutDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Clear SharedPreferences
                        Context context = getApplicationContext();

                        // This is the same file that holds the token, customer code and mobile
                        // number, so clearing it wipes the whole stored session.
                        SharedPreferences preferences = context.getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = preferences.edit();

                        editor.clear();

                        // commit writes synchronously, so the preferences are empty before
                        // LoginActivity starts and reads them.
                        editor.commit();


                        // Navigate to LoginActivity activity
                        Intent intent = new Intent(context, LoginActivity.class);
                        // Starting from the application context needs a new task
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The login screen is started from the application context rather than the
                        // activity.
                        context.startActivity(intent);
                    }
                });
        // Create the AlertDialog object
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert); // Set the icon to "!"
        alert.show();
    }

    @Override
    protected void onDestroy() {
        // dbHelper is null if onCreate failed before creating it, so the check avoids a
        // NullPointerException on close.
        if (dbHelper != null) {
            dbHelper.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Get notified when a menu item is selected

        if (item.getItemId() == android.R.id.home) {
            // The home/up button was selected
            getOnBackPressedDispatcher().onBackPressed();
        }

        // The home item is handled by the back dispatcher above, yet the call still falls through
        // to the superclass and returns its result.
        return super.onOptionsItemSelected(item);
    }
}
