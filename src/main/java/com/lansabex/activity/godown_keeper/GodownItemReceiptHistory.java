/*
 * Shows the accepted stock (item receipt) history for a date range chosen on screen. onCreate
 * builds the views, fills both date fields with today's date as dd-MM-yyyy, and attaches
 * DateFilterClickListener to the from date (mode 0), the to date (mode 1) and the back area (mode
 * 2). Each onStart reads the two fields and calls fetchItemReceiptHistory, which queues a JSON
 * request with the distributor id and the range, passing two ItemReceiptHistoryCallback objects
 * built with modes 1 and 0. showReceiptHistory takes the resulting list and switches between the
 * list and the empty-state layout. Exceptions while building the request are saved as LogModel
 * rows.
 */
package com.lansabex.activity.godown_keeper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;

import app.delivery.listeners.AuthHeadersRequest;
import app.delivery2.HistoryAdapter;
import app.delivery3.BackClickListener;
import app.godown.listeners.DateFilterClickListener;
import app.godown.listeners.ItemReceiptHistoryCallback;
import app.database.SdsDatabase;
import app.model.LogModel;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.RequestQueue;
import helpers.VolleyHelper;
import session.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class GodownItemReceiptHistory extends AppCompatActivity {

    public Date mfDate, mtDate;
    /**
     * Copies of the two date field texts taken in onStart, in dd-MM-yyyy form, and sent as the
     * request range.
     */
    public String fromDate, toDate;

    public LinearLayout parentLayout, recordsLayout, noRecordLayout;
    /**
     * Reference to this screen, handed to the listeners, callbacks, adapter and dialogs that take
     * the activity.
     */
    public GodownItemReceiptHistory activity;
    public Typeface typeface;
    public ProgressDialog pd;
    public SessionManager session;
    /**
     * Formats a date as a two-digit day, a two-digit month and a four-digit year joined by
     * hyphens; the English locale fixes the output whatever the device locale is.
     */
    public SimpleDateFormat sdf;
    public TextView txtTitle, fromDateView, toDateView, fdate, tdate;
    public SharedPreferences sharedpreferences;
    public HistoryAdapter adapter;

    /**
     * Database handle whose only use in this class is saving error logs from the catch block in
     * fetchItemReceiptHistory.
     */
    public SdsDatabase databaseAdapter;

    public Calendar calendar;

    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_godown_item_receipt_history);

        activity = this;
        session = new SessionManager(this);

        // Two SdsDatabase instances are opened, with 7 and 6; only the one built with 6 is kept,
        // in databaseAdapter.
        new SdsDatabase(activity, 7);
        databaseAdapter = new SdsDatabase(activity, 6);

        sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        calendar = Calendar.getInstance();

        pd = new ProgressDialog(activity);
        pd.setTitle(getResources().getString(R.string.please_wait));
        pd.setMessage(getResources().getString(R.string.loading));
        // Not cancelable, so back or an outside touch cannot close it while the request runs.
        pd.setCancelable(false);

        typeface =
                Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        sharedpreferences = getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        /** Setting up parent layout */
        parentLayout = (LinearLayout) findViewById(R.id.parentLinearLayout);

        /** Setting up toolbar */
        txtTitle = (TextView) findViewById(R.id.txt_toolbar_title);
        txtTitle.setText("Accepted Stock History");
        // The title is 5% of the stored "width" in
        // pixels. For example, 1080 gives 54 px. If "width" was never stored, the size is 0.
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.05));
        txtTitle.setTypeface(typeface);

        //Setting up Back Layout
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.llToolbarBack);


        backLayout.setOnClickListener(new DateFilterClickListener(activity,2));



        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);


        recordsLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);



        fromDateView = (TextView)findViewById(R.id.fromDateView);
        // Labels and date fields use 4% of the stored width: 1080 gives 43.2, which the int cast
        // cuts to 43 px.
        fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.04));
        fromDateView.setTypeface(typeface);

        toDateView = (TextView)findViewById(R.id.toDateView);
        toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.04));
        toDateView.setTypeface(typeface);

        fdate = (TextView)findViewById(R.id.fromDate);
        fdate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.04));
        fdate.setTypeface(typeface);
        // Both fields start at today, so the first load asks for a single day until the filter
        // listeners change the text.
        fdate.setText(sdf.format(calendar.getTime()));


        tdate = (TextView)findViewById(R.id.toDate);
        tdate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.04));
        tdate.setTypeface(typeface);
        tdate.setText(sdf.format(calendar.getTime()));

        recyclerView = (RecyclerView) findViewById(R.id.itemReceiptHistoryRecyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(GodownItemReceiptHistory.this);
        recyclerView.setLayoutManager(mLayoutManager);

        fdate.setOnClickListener(new DateFilterClickListener(activity,0));

        tdate.setOnClickListener(new DateFilterClickListener(activity,1));



    }


    /**
     * Runs on first show and on every return to the screen, so the list reloads with whatever the
     * date fields hold at that moment.
     */
    @Override
    public final void onStart() {
        super.onStart();

        // Only a notice; the fetch below still runs, does its own network check and shows the
        // alert in that case.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Snackbar.make(parentLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }

        fromDate = fdate.getText().toString();
        toDate = tdate.getText().toString();

        fetchItemReceiptHistory(fromDate, toDate
        );
    }


    /** Downloads the item receipt history */
    public final void fetchItemReceiptHistory(String fromDate, String toDate) {
        try {
            if (NetworkUtils.isNetworkAvailable(activity)) {

                JSONObject request = new JSONObject();
                // Body keys are DistributorId, FromDate and ToDate, with the dates as the
                // dd-MM-yyyy text from the fields.
                request.put("DistributorId", session.getDistributorId());
                request.put("FromDate", fromDate);
                request.put("ToDate", toDate);

                RequestQueue requestQueue = VolleyHelper.getRequestQueue(activity);
                // Clearing the shared queue's cache keeps a stored response from being returned
                // for this request.
                requestQueue.getCache().clear();
                // Shown before queuing; it is not dismissed anywhere in this class.
                pd.show();
                String url = "https://service.example/api/ItemReceipt/ItemReceiptHistory";
                System.out.println(url + " Request:-"+ request.toString());
                // The two callbacks differ only by the mode argument, 1 and 0; the final 10 is
                // passed to AuthHeadersRequest as given.
                requestQueue.add(new AuthHeadersRequest(this,
                        url,
                        request,
                        new ItemReceiptHistoryCallback(activity, 1),
                        new ItemReceiptHistoryCallback(activity, 0),
                        10));

            } else {
                // Non-cancelable alert whose OK button is bound to BackClickListener with code 22.
                displayAlert("Please check your network connection and try again", "No network", false);
            }
        } catch (Exception e) {
            // Any exception from the JSON puts or the request setup ends here; it is printed and
            // saved as a log row, not shown to the user.
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.logClass = "Android - Godown Keeper";
            logModel.logMethod = "GodownItemReceiptHistory";
            logModel.logData = "getItemReceiptHistory()";
            logModel.staffRefNo = session.getStaffRefNo();
            logModel.distributorId = session.getDistributorId();
            logModel.logStatus = "";
            logModel.dateTime = NetworkUtils.getCurrentDateTime();
            logModel.exception = e.toString();
            // logId is the text "0" and logStatus is empty for every row saved here.
            logModel.logId = "0";
            databaseAdapter.saveLog(logModel);
        }
    }




    /** Loading the history of item receipts */
    public final void showReceiptHistory(ArrayList historyModelsArrayList) {
        // Takes a raw list; any non-empty list shows the records, and a null list throws a
        // NullPointerException at size().
        if (historyModelsArrayList.size() > 0) {
            recordsLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);

            // A new adapter, built with mode 2, replaces any previous one on each call, so results
            // from an earlier range are not merged in.
            adapter = new HistoryAdapter(activity, 2, historyModelsArrayList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // With no rows, the old adapter stays attached and its layout is hidden behind the
            // empty-state layout.
            recordsLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }








    /** This method displays alert dialog
     *
     * @param message : Alert message
     * @param title : Alert title
     */
    public final void displayAlert(String message, String title, Boolean cancelaToOutside) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // The Boolean is unboxed here, so passing null throws a NullPointerException.
        dialog.setCancelable(cancelaToOutside);
        dialog.setPositiveButton("OK", new BackClickListener(22, activity));
        dialog.show();
    }
}
