/*
 * Fetches the dealer's cash memos from a server call, built from saved preferences and device
 * identifiers, and shows them as a header table and a data table. onCreate reads saved dealer data
 * and intent extras, then calls fetchCashMemoList only when online. The asynchronous callback
 * either shows a status dialog or turns each memo into a six-column row for populateTables. Rows
 * whose last cell reads "Pay" get a click handler that reads the consumer number, name and memo
 * number from fixed cell positions and opens PayConsumerSearchActivity. Dialogs close the activity
 * for certain messages or, on session expiry, clear preferences and return to LoginActivity.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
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
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.ConsumerPunchingDetails;

import java.util.ArrayList;
import java.util.List;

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
import retrofit2.Retrofit;

/**
 * Lists the dealer's cash memos fetched from the server as a table. Tapping a "Pay" cell opens
 * the payment screen (PayConsumerSearchActivity) for that row's consumer and memo.
 */
public class DCListActivity  extends AppCompatActivity {
    /**
     * Set to the text of the most recently built clickable pay cell in populateTables.
     */
    String payCellText = null ;
    /**
     * Consumer number, memo number and name of the last tapped row, filled by openPaymentMode and
     * passed on as intent extras.
     */
    String phiConsumerNo = "" ;
    String phiCashMemoNo = "" ;
    String phiConsumerName = "" ;
    /**
     * distributorCode, districtCode and stateCode are filled from intent extras in onCreate.
     */
    private String distributorCode;
    private String districtCode;
    private String stateCode;
    /**
     * Read from preferences in onCreate and sent as the dealer code by fetchCashMemoList, so
     * onCreate must set it before the fetch starts.
     */
    private String dealerCode;

    private String distName;
    private String customerName;
    private String mobileNo;
    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle bundle) {

        SharedPreferences sp = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        // Falls back to "en" when no language has been saved.
        String lang = sp.getString("language", "en");

        // Applied before super.onCreate and setContentView, so the layout and toolbar title are
        // loaded after the locale change.
        LocaleHelper.setLocale(this, lang);

        super.onCreate(bundle);
        setContentView(R.layout.activity_dclist);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.cash_memo_list));

            // The back arrow is tinted white before it becomes the up indicator.
            Drawable upArrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (upArrow != null) {
                upArrow.setTint(ContextCompat.getColor(this, android.R.color.white));
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar arrow goes through navigateBack, which hands off to the back dispatcher, so
        // it ends in the same callback as the system back button.
        toolbar.setNavigationOnClickListener(v -> navigateBack(v));

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_name), MODE_PRIVATE);
        distName = sharedPref.getString(getString(R.string.saved_customer_distname), null);
        customerName = sharedPref.getString(getString(R.string.saved_customer_name), null);

        dealerCode = sharedPref.getString(getString(R.string.saved_customer_code), null);
        mobileNo = sharedPref.getString(getString(R.string.saved_mobile_no), null);

        Intent intent = getIntent();

        distributorCode = intent.getStringExtra("DistributorCode");
        districtCode = intent.getStringExtra("districtCode");
        // Read with the key "statCode" exactly as spelled here, so the sending screen must use the
        // same key.
        stateCode = intent.getStringExtra("statCode");
        //Check for Network Connectivity
        if (ConnectivityReceiver.isOnline(getApplicationContext())) {
            // The progress dialog shown inside fetchCashMemoList is dismissed by the response or
            // failure callback.
            fetchCashMemoList();
        } else {
            // finishOnError matches this exact text, so pressing OK here also closes the activity.
            showMessageDialog("Please check your Internet", "Alert");
        }

        // System back, the toolbar arrow and the home menu item all end here, and each one
        // finishes this screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

    }

    private void fetchCashMemoList() {
        try {
            ProgressDialogHelper.showProgress(this, "Loading...");

            ConsumerPunchingDetails details = new ConsumerPunchingDetails();

            details.setDealerCode(this.dealerCode);
            // The request identifies the device by its device id, Android id and SIM serial, all
            // taken from DeviceInfo.
            details.setImei(DeviceInfo.getInstance(this).getDeviceId());
            details.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            details.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());

            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                    getString(R.string.preference_file_name), MODE_PRIVATE);

            // Access token saved in preferences under the R.string.ID2 key, sent with the request
            // along with the saved mobile number.
            String acecssId = sharedPref.getString(getString(R.string.ID2), null);
            details.setToken(acecssId);
            String mobileNum = sharedPref.getString(getString(R.string.saved_mobile_no), null);
            details.setMobileNo(mobileNum);
            details.setHashKey(SigningHelper.getSigningHash(this));

            Retrofit retrofit = RetrofitFactory.getWalletRetrofit(this);

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String strPostMethodBody = gson.toJson(details);
            RequestBody jsonPostMethodBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strPostMethodBody);

            ApiService2 apiService = retrofit.create(ApiService2.class);
            Call<List<CashMemoDetails>> call = apiService.getCashMemoPaymentDetails(jsonPostMethodBody);
            // Runs asynchronously. Retrofit delivers these callbacks on the Android main thread,
            // so they can build views and show dialogs directly.
            call.enqueue(new Callback<List<CashMemoDetails>>() {
                @Override
                public void onResponse(Call<List<CashMemoDetails>> call, Response<List<CashMemoDetails>> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // A non-2xx status or a null body shows the WEBSERVICE_STATUS_NOT_OK
                        // dialog and builds no table.
                        if (response.isSuccessful() && response.body() != null) {

                            List<CashMemoDetails> listResult  = response.body();

                            // A one-item list may carry a status instead of a memo; a memo carries
                            // no code (as NewDCListActivity reads this list). "000" shows its
                            // message and builds no table. "001" starts the
                            // session-expired logout. Any other code shows an error and builds no
                            // table.
                            if (listResult.size() == 1 && listResult.get(0).getErrorCode() != null) {
                                if ("000".equals(listResult.get(0).getErrorCode())) {
                                    showMessageDialog(listResult.get(0).getErrorMessage(), "Alert");
                                    return;
                                } else if ("001".equals(listResult.get(0).getErrorCode())) {
                                    showSessionExpired();
                                    return;
                                } else {
                                    showMessageDialog(listResult.get(0).getErrorMessage(), "Error");
                                    return;
                                }
                            }

                            // An empty list also reaches this point and produces a table with only
                            // the header row.
                            ArrayList<ArrayList<String>> tableData = new ArrayList<>();

                            // Serial numbers start at 1 and follow list order; for example, the
                            // third memo gets "3".
                            int sno = 1;
                            ArrayList<String> row;
                            for (CashMemoDetails details : listResult) {
                                row = new ArrayList<>();
                                row.add(String.valueOf(sno));
                                // Null fields are added as null, and populateTables later shows
                                // them as "-".
                                row.add(details.getConsumerNo());
                                row.add(details.getConsumerName());
                                row.add(details.getCashMemoNo());
                                row.add(details.getCashMemoDate());

                                String paymode = "";

                                // The transaction reference takes precedence. A memo with both
                                // references shows "ONLINE", and one with neither shows "Pay", the
                                // only value that becomes a link.
                                if(details.getTransactionRefNo() != null && ! details.getTransactionRefNo().isEmpty()) {
                                    paymode = "ONLINE";
                                } else if(details.getCodCashMemoRefNo() != null && ! details.getCodCashMemoRefNo().isEmpty()) {
                                    paymode = "COD";
                                } else {
                                    paymode = "Pay";
                                }

                                row.add(paymode);
                                tableData.add(row);
                                sno++;
                            }
                            // Each row has six strings in header order. openPaymentMode depends on
                            // index 1 being the consumer number, 2 the name and 3 the memo number.
                            populateTables(tableData);

                        } else {
                            showMessageDialog(getString(R.string.WEBSERVICE_STATUS_NOT_OK), "Error");
                        }
                    }  catch (NullPointerException e) {
                        String ErrorLogs = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Null pointer Exception:", ErrorLogs);

                    } catch (IllegalStateException e) {
                        String ErrorLogs = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Illegal State Exception:", ErrorLogs);
                    } catch (SecurityException e) {
                        String ErrorLogs = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Security Exception:", ErrorLogs);
                    } catch (Exception e) {
                        String ErrorLogs = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("## General Exception", ErrorLogs);
                    }
                }

                @Override
                public void onFailure(Call<List<CashMemoDetails>> call, Throwable throwable) {
                    // Network or conversion failures dismiss the progress dialog and show the
                    // R.string.error_occurred message.
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showMessageDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    }  catch (NullPointerException e) {
                        String ErrorLogs = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Null pointer Exception:", ErrorLogs);

                    } catch (IllegalStateException e) {
                        String ErrorLogs = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Illegal State Exception:", ErrorLogs);
                    } catch (SecurityException e) {
                        String ErrorLogs = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("Security Exception:", ErrorLogs);
                    } catch (Exception e) {
                        String ErrorLogs = ErrorLogger.errorMessage("## Error : ", e);
                        Log.v("## General Exception", ErrorLogs);
                    }
                }
            });
        }  catch (NullPointerException e) {
            String ErrorLogs = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Null pointer Exception:", ErrorLogs);

        } catch (IllegalStateException e) {
            String ErrorLogs = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Illegal State Exception:", ErrorLogs);
        } catch (SecurityException e) {
            String ErrorLogs = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Security Exception:", ErrorLogs);
        } catch (Exception e) {
            String ErrorLogs = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("## General Exception", ErrorLogs);
        }
    }

    /**
     * Appends a header row to tblHeader and one row per entry to tblData without clearing either,
     * so a second call would add the rows again.
     */
    private void populateTables(ArrayList <ArrayList<String>> tableData) {

        ProgressDialogHelper.showProgress(this, "Loading...");

        ArrayList<String> rowHeader = new ArrayList<>();
        rowHeader.add("SNo.");
        rowHeader.add("ConsNo");
        rowHeader.add("ConsumerName") ;
        rowHeader.add("MemoNo");
        rowHeader.add("MemoDate");
        rowHeader.add("Pay");



        // 1) Create the header tableRow
        TableLayout tablLayout = (TableLayout) findViewById(R.id.tblHeader);
        TableRow row = new TableRow(this);



        // Each header title becomes a white, bold, serif 13sp TextView, and all of them go into
        // one row with a red background.
        for(int i=0; i< rowHeader.size(); i++ )
        {
            String titleText = rowHeader.get( i );

            row.setBackgroundColor( getResources().getColor( R.color.iconTintRed ) );
            row.setLayoutParams( new TableRow.LayoutParams( TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT ) );

            TextView tv = new TextView(this);
            tv.setText( titleText );
            tv.setTextColor( Color.WHITE );

            tv.setPadding( 0 ,0 , 10,10 );
            tv.setTypeface( Typeface.SERIF, Typeface.BOLD );

            tv.setTextAlignment( View.TEXT_ALIGNMENT_VIEW_START );
            tv.setTextSize( TypedValue.COMPLEX_UNIT_SP, 13 );
            row.addView( tv );

        }
        // The header sits in a separate TableLayout from the data, so the two tables lay out their
        // column widths independently.
        tablLayout.addView(row);

        // Create a row for Table1
        TableLayout tablLayout1 = (TableLayout) findViewById(R.id.tblData );
        tablLayout1.setHorizontalScrollBarEnabled( true );
        // Rows where j is even (0, 2, 4…) get light gray, so the first, third and fifth data rows
        // are shaded.
        for (int j = 0; j < tableData.size(); j++) {
            ArrayList<String>  localTableData = tableData.get( j );

            row = new TableRow(this);
            if((j%2)==0 )
                row.setBackgroundColor( getResources().getColor( R.color.colorLightGray ) );		// Sets alternate color in the table

            // Loops over the six header positions, so every data row needs at least six entries or
            // get(k) throws.
            for(int k=0; k< rowHeader.size(); k++ ){

                String tableCellData = localTableData.get( k );

                TextView tv = new TextView(this);

                // String.valueOf turns a null cell into "null", which is then shown as "-". A cell
                // whose real text is "null" also shows "-".
                String value = String.valueOf(tableCellData);

                if(value.equals("null"))
                    value = "-";

                tv.setText( value.trim() );

                // Only the serial number column is centred.
                if( k == 0 )
                    tv.setTextAlignment( View.TEXT_ALIGNMENT_CENTER );
                else
                    tv.setTextAlignment( View.TEXT_ALIGNMENT_VIEW_START );
                tv.setPadding( 0, 10, 10, 30 );
                tv.setTextSize( TypedValue.COMPLEX_UNIT_SP, 12 );
                tv.setTextColor( Color.BLACK );

                // Any cell reading "DC Done" or "Cash Memo Returned", ignoring case, recolours the
                // whole row over the gray shading. If both appear, the later column wins.
                if( value.equalsIgnoreCase( "DC Done" ) )
                    row.setBackgroundColor( getResources().getColor( R.color.lightGreen ) );

                if( value.equalsIgnoreCase( "Cash Memo Returned" ) )
                    row.setBackgroundColor( getResources().getColor( R.color.lightBlue ) );
                // Only column 5, the pay mode, can become a link, and only when its trimmed text
                // is exactly "Pay". "ONLINE", "COD" and every other column stay black.
                if( k == 5 )
                    if(tv.getText().toString().trim().equals( "Pay" )) {

                        tv.setTextColor( Color.BLUE );
                        tv.setPaintFlags( tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
                        payCellText = value;
                        // The listener receives this TextView, and openPaymentMode reads the other
                        // cells through its parent row.
                        tv.setOnClickListener(this::openPaymentMode);
                    }
                    else
                        tv.setTextColor( Color.BLACK );
                else
                    tv.setTextColor( Color.BLACK );


                // A width of 0 with weight 1 gives each of the six cells an equal share of the row
                // width.
                TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
                row.addView(tv, params );

            }

            tablLayout1.addView(row);
        }
        ProgressDialogHelper.dismissProgress();
    }

    private void openPaymentMode(View view) {
        // The cell was added straight to the TableRow in populateTables, so its parent is the row
        // holding the other cells.
        TableRow trv = (TableRow) view.getParent();

        //Get consumer number for Payment
        TextView consNoPr = (TextView) trv.getChildAt( 1 );
        // Reads the displayed text, so a consumer number that was null arrives as "-".
        phiConsumerNo = consNoPr.getText().toString();
        Log.v("## DCLA Pay mConsNo", "## Pay mPhiConsumerNo : " +phiConsumerNo);

        Log.v("## DSLA Pay", "## DistributorCode Pay : " +distributorCode);

        //Get Cash Memo for Payment
        TextView cashMemoNo = (TextView) trv.getChildAt( 3 );
        phiCashMemoNo = cashMemoNo.getText().toString();
        Log.v("##DCLAPay mPhiCashMemo", "## Pay mPhiCashMemo : " +phiCashMemoNo);

        //Get Consumer Name
        TextView consName = (TextView) trv.getChildAt( 2 );
        phiConsumerName = consName.getText().toString();
        Log.v("##DCLAPay mPhiConsName", "## Pay mPhiConsumerName : " + phiConsumerName);

        // getText().toString() returns a string even for an empty cell, so "-" or empty values
        // pass this check and are sent on.
        if(phiConsumerNo != null && phiCashMemoNo != null ) {
            Intent in = new Intent(DCListActivity.this, PayConsumerSearchActivity.class);
            in.putExtra("phiConsumerNo", phiConsumerNo );
            in.putExtra("phiCashMemoNo", phiCashMemoNo );
            in.putExtra("phiConsumerName", phiConsumerName);
            startActivity(in);
        }
    }

    private void finishOnError(String message, DialogInterface dialog, int id) {
        dialog.dismiss();
        // Closes the activity only when the message equals one of these three texts, ignoring
        // case. For example, the offline dialog closes the screen, while a server "000" message
        // leaves it open unless its text matches.
        if(message.equalsIgnoreCase("Error when processing the request") || message.equalsIgnoreCase( "Please check your Internet" ) || message.equalsIgnoreCase( "Error occured, Try Again after sometime" ) ) {
            finish();
        }
    }

    private void showMessageDialog(String message, String title) {

        // The dialog can't be cancelled with back or an outside tap. Its OK button hands the same
        // message to finishOnError.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( this );
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", (dialog, id) -> finishOnError(message, dialog, id));

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle( title );
        alertDialog.setIcon( android.R.drawable.ic_dialog_alert );
        alertDialog.show();
    }


    /**
     * Shown for server code "001". OK is the only way out, and it always leads to logout.
     */
    private void showSessionExpired (){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( this );
        alertDialogBuilder
                .setMessage("Session has Expired. Please Login")
                .setCancelable(false)
                .setNegativeButton("OK", (dialog, id) -> logout(dialog, id));

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle( "Alert" );
        alertDialog.setIcon( android.R.drawable.ic_dialog_alert );
        alertDialog.show();
    }

    private void navigateBack(View view) {
        // Goes through the dispatcher so the registered callback in onCreate handles the back
        // action and finishes the screen.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /** Entry points of the shared click listeners (toolbar back, "Pay" cell). */
    public static void onNavigationClick(DCListActivity activity, View view) {
        activity.navigateBack(view);
    }

    public static void onPayClick(DCListActivity activity, View view) {
        activity.openPaymentMode(view);
    }


    private void logout(DialogInterface dialog, int id) {
        // Clears every value in the preference file, including dealer code, token and mobile
        // number, so the next login must save them again. apply writes in the background.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();

        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // Started from the application context, so it needs its own task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent );
        // Closes this screen so it is not left open behind the login screen.
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            // The home item sends a back action to the dispatcher, and the registered callback
            // finishes the screen. The result of super is still returned.
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /** Entry points of the shared dialog listeners (error OK, session-expired OK). */
    public static void onErrorDialogClick(DCListActivity activity, String message, DialogInterface dialog, int id) {
        activity.finishOnError(message, dialog, id);
    }

    public static void onLogoutClick(DCListActivity activity, DialogInterface dialog, int id) {
        activity.logout(dialog, id);
    }
}
