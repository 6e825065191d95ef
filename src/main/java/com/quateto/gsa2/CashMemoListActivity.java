/*
 * Shows a dealer's cash memos in a header table and a body table, and opens the delivery
 * confirmation screen when a consumer number is tapped. On create, if the network is up, it posts
 * a signed request that identifies the device, replaces the local CashMemoDbHelper tables with the
 * returned memos and draws them all as Pending. Offline, and on every restart, it draws whatever
 * the local report holds. The dealer code and mobile number from the preference file go into both
 * the request and the stored rows, while the intent's district, distributor and state codes are
 * only forwarded on a tap. Errors, server messages and session expiry appear in dialogs that
 * cannot be cancelled, and their OK button closes the screen.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import androidx.core.content.ContextCompat;

import androidx.appcompat.content.res.AppCompatResources;
import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import network.NetworkUtils;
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

public class CashMemoListActivity extends AppCompatActivity {

    private String dealerCode;
    /**
     * Set only in fetchCashMemos and stored with each saved memo. On the offline path it stays
     * null, but that path never saves.
     */
    private String mobileNo;
    private int pendingCount = 0;
    /**
     * Created in onCreate before either load path and reused by onRestart. saveDetailsAndShow
     * builds its own helper on the application context instead.
     */
    CashMemoDbHelper dbHelper;
    /**
     * Read from the launching intent and only forwarded to DeliveryConfirmation. Any of them is
     * null when the caller leaves that extra out.
     */
    private String distributorCode, districtCode, stateCode;
    private String statusFilter = "";
    private String distName;
    private String customerName;

    private static boolean firstLoad = true;
    private static CashMemoDetails[] cachedDetails;

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        // The saved language, English by default, is applied before super.onCreate and
        // setContentView, so it is in place before the layout is inflated and strings are read.
        SharedPreferences prefs = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String lang = prefs.getString("language", "en");
        LocaleHelper.setLocale(this, lang);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dclist);

        // With this set, content is laid out inside the system bars rather than drawn behind them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

// Enable back button arrow
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.cash_memo_list));
            Drawable backArrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (backArrow != null) {
                backArrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(backArrow);
            }
        }

        // The toolbar arrow and the menu's home item both route through the dispatcher to this
        // callback, so every back path just finishes the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        distName = sharedPreferences.getString(getString(R.string.saved_customer_distname), null);
        customerName = sharedPreferences.getString(getString(R.string.saved_customer_name), null);
        // May be null if nothing was saved. It is sent as-is in the request and stamped onto every
        // stored memo.
        dealerCode = sharedPreferences.getString(getString(R.string.saved_customer_code), null);
        Intent intent = getIntent();
        distributorCode = intent.getStringExtra("DistributorCode");
        districtCode=intent.getStringExtra("districtCode");
        stateCode=intent.getStringExtra("statCode");

        // Initialize dbHelper before using it
        dbHelper = new CashMemoDbHelper(this);

        // Check network status
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            // Fetch new data from server; old data is cleared once new data arrives
            fetchCashMemos();
        } else {
            // Offline mode -> load from local DB
            ArrayList<ArrayList<String>> dcReport = dbHelper.getCashMemoReport();
            // Offline, the table shows the rows from the last successful save. No request is made,
            // so mobileNo stays unset.
            populateTable(dcReport);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Handle the up (back) button press
            getOnBackPressedDispatcher().onBackPressed();
        }
        // The home item has already been dispatched to the back callback, which finishes the
        // activity; the super call only supplies the return value.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart() {
        // to refresh page
        TableLayout tableLayout = findViewById(R.id.tblData);
        TableLayout tableLayoutHeader = findViewById(R.id.tblHeader);
        // Both tables are emptied first because populateTable always appends a fresh header row
        // and all body rows. Without this, each restart would stack another header and duplicate
        // every memo row.
        tableLayout.removeAllViews();
        tableLayoutHeader.removeAllViews();
        // Rows come from the local database, not the server, so a restart shows whatever is stored
        // now without fetching again.
        ArrayList<ArrayList<String>> accListv = dbHelper.getCashMemoReport();
        populateTable(accListv);
        super.onRestart();
    }

    private void fetchCashMemos() {
        ProgressDialogHelper.showProgress(this, "Loading...");

        // The request body carries the dealer code, three device identifiers, the saved token and
        // mobile number, and the app's signing hash.
        ConsumerPunchingDetails cm = new ConsumerPunchingDetails();
        cm.setDealerCode(dealerCode);
        cm.setImei(DeviceInfo
                .getInstance(this)
                .getDeviceId());
        cm.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
        cm.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        cm.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
        cm.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
        // Captured here because saveDetailsAndShow stores it with each memo.
        mobileNo = sharedPreferences.getString(getString(R.string.saved_mobile_no), null);
        cm.setHashKey(SigningHelper.getSigningHash(this));

        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();

        String json = gson.toJson(cm);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json
        );

        // The response body is parsed as a JSON list of CashMemoDetails.
        RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class)
                .getSalesAreas(body)
                .enqueue(new Callback<List<CashMemoDetails>>() {
                    @Override
                    public void onResponse(Call<List<CashMemoDetails>> call,
                                           Response<List<CashMemoDetails>> response) {
                        // The progress dialog is dismissed first in both callbacks, so it never
                        // stays up whichever branch follows.
                        ProgressDialogHelper.dismissProgress();

                        if (response.isSuccessful()) {
                            List<CashMemoDetails> details = response.body();
                            if (details != null && !details.isEmpty()) {
                                // A one-element list that carries a code is a status envelope (a
                                // memo carries none): "000" falls through and that single row is
                                // saved as data, "001" forces a logout, and any other code shows
                                // its message. Lists with more than one element are never checked
                                // for an error code.
                                if (details.size() == 1 && details.get(0).getErrorCode() != null) {
                                    String errorCode = details.get(0).getErrorCode();
                                    if ("000".equals(errorCode)) {

                                    } else if ("001".equals(errorCode)) {
                                        showLogoutDialog(
                                                "Session has Expired. Please Login",
                                                "Alert"
                                        );
                                        return;
                                    } else {
                                        showMessageDialog(details.get(0).getErrorMessage(), "Error");
                                        return;
                                    }
                                }
                                saveDetailsAndShow(details);
                            } else {
                                // A null or empty list is reported as an error. The dialog's OK
                                // closes the screen, and the stored tables are left untouched,
                                // because they are only cleared in saveDetailsAndShow.
                                handleError("No data received");
                            }
                        } else {
                            handleError("Server Error: " + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CashMemoDetails>> call, Throwable t) {
                        ProgressDialogHelper.dismissProgress();
                        // On a transport failure, such as no connection or an unparsable body, the
                        // same error dialog closes the screen without showing the stored rows.
                        handleError("Network Failure: " + t.getMessage());
                    }
                });
    }

    private void saveDetailsAndShow(List<CashMemoDetails> detailsArray) {
        ArrayList<ArrayList<String>> cmlistview = new ArrayList<ArrayList<String>>();
        // A second helper on the application context, separate from the dbHelper field.
        CashMemoDbHelper dbHelper = new CashMemoDbHelper(getApplicationContext());
        // Clear old data
        dbHelper.clearAllTables(dbHelper.getWritableDatabase());
        // Serial numbers start at 1 in arrival order; for example, three memos are numbered 1, 2
        // and 3.
        int count = 1;
        boolean allSaved = true;

        for (CashMemoDetails details : detailsArray) {

            ArrayList<String> dclist = new ArrayList<String>();
            dclist.add(String.valueOf(count));
            dclist.add(details.getConsumerNo());
            dclist.add(details.getConsumerName());
            dclist.add(details.getCashMemoNoShort());
            dclist.add(details.getCashMemoDate());
            // Freshly fetched memos are always shown as Pending, whatever the server sent. Later
            // statuses come only from the local report on restart or offline.
            dclist.add("Pending");
            cmlistview.add(dclist);
            count++;
            // The dealer code from preferences is stamped onto each memo before it is stored with
            // the mobile number.
            details.setDealerCode(dealerCode);
            boolean saved = dbHelper.saveCashMemo(details,mobileNo);
            if (!saved) {
                allSaved = false;
                // The loop stops at the first failed save. The tables were already cleared, so the
                // store then holds only the memos saved before it, and no table is drawn.
                break;
            }
        }

        // The table is drawn only if every memo was saved; otherwise the error dialog closes the
        // screen.
        if (allSaved) {
            populateTable(cmlistview);
        } else {
            showMessageDialog("Error occurred while saving data, Try Again later", "Error");
        }
    }

    private void populateTable(ArrayList<ArrayList<String>> cmlistview) {
        // These six headings set the column count. The body loop reads h.size() entries from each
        // row, so every row must hold at least six values, or get throws
        // IndexOutOfBoundsException.
        ArrayList<String> h = new ArrayList<String>();
        h.add("SNo.");
        h.add("ConsNo");
        h.add("ConsumerName");
        h.add("MemoNo");
        h.add("MemoDate");
        h.add("Status");

        TableLayout tableLayout = findViewById(R.id.tblHeader);
        TableRow row0 = new TableRow(this);

        for (int i = 0; i < h.size(); i++) {
            String value = h.get(i);
            row0.setBackgroundColor(getResources().getColor(R.color.iconTintRed));
            row0.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT));

            TextView textView = new TextView(this);
            textView.setText(value);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(0, 0, 10, 10);

            textView.setTypeface(Typeface.SERIF, Typeface.BOLD);
            textView.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            row0.addView(textView);
        }

        // The header goes into its own table, tblHeader, and is appended without removing earlier
        // rows; onRestart clears it beforehand.
        tableLayout.addView(row0);

        /** BodyRows **/
        TableLayout tableLayout2 = findViewById(R.id.tblData);
        tableLayout2.setHorizontalScrollBarEnabled(true);

        for (int i = 0; i < cmlistview.size(); i++) {
            ArrayList<String> cuInf = cmlistview.get(i);
            TableRow row = new TableRow(this);

            // Rows with even indexes are striped gray, which means the first, third, fifth shown
            // rows and so on.
            if (i % 2 == 0) {
                row.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
            }

            for (int j = 0; j < h.size(); j++) {
                String value = cuInf.get(j);
                TextView text = new TextView(this);

                // A null entry becomes the text "null" through String.valueOf, and that text, like
                // a literal "null", is shown as "-".
                String valTxt = String.valueOf(value);
                if (valTxt.equals("null")) {
                    valTxt = "-";
                }
                text.setText(valTxt.trim());

                if (j == 0) {
                    text.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                } else {
                    text.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
                }

                text.setPadding(0, 10, 10, 30);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                text.setTextColor(Color.BLACK);

                // Every cell is tested, so a cell reading "DC Done" or "Cash Memo Returned", in
                // any case, recolours the whole row. This overrides the stripe because it is set
                // later.
                if (valTxt.equalsIgnoreCase("DC Done")) {
                    row.setBackgroundColor(getResources().getColor(R.color.lightGreen));
                }
                if (valTxt.equalsIgnoreCase("Cash Memo Returned")) {
                    row.setBackgroundColor(getResources().getColor(R.color.lightBlue));
                }

                if (j == 1) {
                    text.setTextColor(Color.BLUE);
                    text.setPaintFlags(text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    // The click passes valTxt untrimmed, and "-" when the consumer number was
                    // null, although the cell displays the trimmed text.
                    String consumerNo = valTxt;
                    text.setOnClickListener(v -> openDeliveryConfirmation(consumerNo, v));
                } else {
                    text.setTextColor(Color.BLACK);
                }

                // A width of 0 with weight 1 gives each of the six body cells an equal share of
                // the row width.
                row.addView(text, new TableRow.LayoutParams(
                        0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            }
            tableLayout2.addView(row);
        }
    }

    private void openDeliveryConfirmation(String consumerNo, View v) {

             // The consumer number and a source marker tell DeliveryConfirmation which consumer to
             // load and which screen opened it.
             Intent updateDC = new Intent(this, DeliveryConfirmation.class);

            updateDC.putExtra("consumerNo", consumerNo);
            updateDC.putExtra("source", "CashMemoListActivity");
        updateDC.putExtra("districtCode", districtCode);
        updateDC.putExtra("DistributorCode", distributorCode);
        // The value read from the "statCode" extra is forwarded under the key "stateCode".
        updateDC.putExtra("stateCode", stateCode);
            startActivity(updateDC);

    }

    /**
     * Every error goes through the message dialog, so each error ends by closing this screen.
     */
    private void handleError(String message) {
        showMessageDialog(message, "Error");
    }

    private void showMessageDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so OK is the only way out; it dismisses the dialog and
        // finishes the activity.
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }
    /**
     * Shown for the "001" session-expired code. It cannot be cancelled, so the user must press OK
     * and go through logout.
     */
    private void showLogoutDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Clears the whole preference file, including the saved token, mobile
                        // number and customer details, not just the session. This activity is
                        // finished after the login screen is started.
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.clear();
                        editor.apply();

                        Intent i = new Intent(getApplicationContext(),
                                LoginActivity.class);
                        // started from the application context, so a new task is required
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(i);
                        finish();

                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /** Entry point of the shared click listener for the toolbar back. */
    public static void handleBackClick(CashMemoListActivity activity, android.view.View view) {
        // Dispatches like the toolbar arrow, so the registered back callback finishes the
        // activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    /** Entry points of the shared listeners: the message dialog's OK and a consumer number's tap. */
    public static void handleDialogOk(CashMemoListActivity activity, DialogInterface dialog, int which) {
        // Behaves like the message dialog's OK: it dismisses, then finishes the given activity.
        dialog.dismiss();
        activity.finish();
    }

    public static void handleConsumerClick(CashMemoListActivity activity, String consumerNo, View v) {
        // Forwards to the private openDeliveryConfirmation, which a static method of the same
        // class may call.
        activity.openDeliveryConfirmation(consumerNo, v);
    }
}
