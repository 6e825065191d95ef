/*
 * Shows the item return history for a date range chosen on screen. onCreate builds the views, sets
 * both date fields to today as dd-MM-yyyy, and attaches ReturnHistoryDateClickListener to the from
 * date (mode 0), the to date (mode 1) and the back area (mode 2). Each onStart reads the two
 * fields and calls fetchReturnHistory. That method queues a JSON request with the distributor id
 * and the range, along with two ItemReturnHistoryCallback objects built with modes 1 and 0.
 * showReturnHistory takes a list of dates and a list of actions and switches between the list and
 * the empty-state layout; failures while preparing the request are saved through errorLogger.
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
import app.godown.listeners.ItemReturnHistoryCallback;
import app.godown.listeners.ReturnHistoryDateClickListener;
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

public class GodownItemReturnHistory extends AppCompatActivity {

    public ProgressDialog pd;
    /**
     * Reference to this screen, passed to the listeners, callbacks, adapter and alert builder.
     */
    public GodownItemReturnHistory activity;
    public LinearLayout parentLayout, recordsLayout, noRecordLayout;
    public TextView fromDateLabel, toDateLabel, txtTitle, fromDate, toDate;

    /**
     * Handle built with 6; its only use in this class is saving LogModel rows from the two catch
     * blocks in fetchReturnHistory.
     */
    public SdsDatabase errorLogger;
    public SharedPreferences sharedpreferences;
    public SimpleDateFormat sdf;
    public SessionManager session;
    public Typeface typeface;
    public Date mfDate, mtDate;
    /**
     * Date texts read from the fields in onStart and sent as FromDate and ToDate.
     */
    public String fromDateStr, toDateStr;
    public HistoryAdapter adapter;

    public RecyclerView recyclerView;

    public Calendar calendar;

    public final ArrayList groupedActionsArrayList = new ArrayList<>();
    public final ArrayList groupedActionReasonsArrayList = new ArrayList<>();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_godown_item_return_history);

        activity = this;

        session = new SessionManager(this);

        new SdsDatabase(activity, 7);
        // Two databases are opened, with 7 and 6; only the one built with 6 is kept, as
        // errorLogger.
        errorLogger = new SdsDatabase(activity, 6);

        sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();

        pd = new ProgressDialog(activity);
        pd.setTitle(getResources().getString(R.string.please_wait));
        pd.setMessage(getResources().getString(R.string.loading));
        // Not cancelable, so back or an outside touch cannot close it while loading;
        // fetchReturnHistory shows it, and nothing in this class dismisses it.
        pd.setCancelable(false);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        sharedpreferences = getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        /** Setting up parent layout */
        parentLayout = (LinearLayout) findViewById(R.id.parentLinearLayout);

        /** Setting up toolbar */
        txtTitle = (TextView) findViewById(R.id.txt_toolbar_title);
        txtTitle.setText("Item Return History");
        // The title size is 5% of the stored width; 720 gives 36 px, and with no stored width it
        // is 0.
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.05));
        txtTitle.setTypeface(typeface);

        //Setting up Back Layout
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.llToolbarBack);
        backLayout.setOnClickListener(new ReturnHistoryDateClickListener(activity,2));

        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        recordsLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);

        fromDateLabel = (TextView)findViewById(R.id.fromDateView);
        // Labels and date fields use 4%: 1080 gives 43.2, cut to 43 px.
        fromDateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.04));
        fromDateLabel.setTypeface(typeface);

        toDateLabel = (TextView)findViewById(R.id.toDateView);
        toDateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.04));
        toDateLabel.setTypeface(typeface);

        fromDate = (TextView)findViewById(R.id.fromDate);
        fromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.04));
        fromDate.setTypeface(typeface);
        // Both fields start at today, so the first fetch covers one day until a date listener
        // changes the text.
        fromDate.setText(sdf.format(calendar.getTime()));


        toDate = (TextView)findViewById(R.id.toDate);
        toDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.04));
        toDate.setTypeface(typeface);
        toDate.setText(sdf.format(calendar.getTime()));

        recyclerView = (RecyclerView) findViewById(R.id.godownStockAcceptHistoryRecyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(GodownItemReturnHistory.this);
        recyclerView.setLayoutManager(mLayoutManager);

        fromDate.setOnClickListener(new ReturnHistoryDateClickListener(activity,0));

        toDate.setOnClickListener(new ReturnHistoryDateClickListener(activity,1));

    }


    @Override
    public final void onStart() {
        // Runs on first show and on each return to the screen, reloading with the current field
        // texts.
        super.onStart();

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Only a notice; fetchReturnHistory still runs and shows its own alert when offline.
            Snackbar.make(parentLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }

        fromDateStr = fromDate.getText().toString();
        toDateStr = toDate.getText().toString();

        fetchReturnHistory(fromDateStr, toDateStr);
    }

    /**
     * Downloads the item return history for the given date range
     */
    public final void fetchReturnHistory(String fromDate, String toDate) {
        try {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                RequestQueue requestQueue = VolleyHelper.getRequestQueue(this);
                requestQueue.getCache().clear();
                // Shown before the request body is built, so it is already up if building fails.
                pd.show();

                JSONObject jsonObject = null;
                try {
                    // The object exists before the puts, so if one of them fails, the log is saved
                    // and the request still goes out with only the keys already added.
                    jsonObject = new JSONObject();
                    // This request uses the key DistId, where the receipt history screen sends
                    // DistributorId.
                    jsonObject.put("DistId", session.getDistributorId());
                    jsonObject.put("FromDate", fromDate);
                    jsonObject.put("ToDate", toDate);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogModel logModel = new LogModel();
                    logModel.logClass = "Android - Godown Keeper";
                    logModel.logMethod = "GodownItemReturnHistory";
                    logModel.logData = "downloadItemReturnHistory() - building Json databaseAdapter";
                    logModel.staffRefNo = session.getStaffRefNo();
                    logModel.distributorId = session.getDistributorId();
                    logModel.logStatus = "";
                    logModel.dateTime = NetworkUtils.getCurrentDateTime();
                    logModel.exception = e.toString();
                    logModel.logId = "0";
                    errorLogger.saveLog(logModel);
                }

                String requestUrl = "https://service.example/api/ItemReceipt/ItemReturnHistory";
                System.out.print(requestUrl + " Request Body:-"+ jsonObject.toString());
                // The callbacks differ only by mode, 1 and 0; the final 12 is passed to
                // AuthHeadersRequest as given, where the receipt screen passes 10.
                requestQueue.add(new AuthHeadersRequest(this,
                        requestUrl,
                        jsonObject,
                        new ItemReturnHistoryCallback(activity, 1),
                        new ItemReturnHistoryCallback(activity, 0),
                        12));

            } else {
                // Non-cancelable alert whose OK button is bound to BackClickListener with code 24.
                displayAlert("Please check your network connection and try again", "No network", false);
            }
        } catch (Exception e) {
            // Catches anything the inner block did not, such as a failure while queuing; the
            // logData text tells the two cases apart.
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.logClass = "Android - Godown Keeper";
            logModel.logMethod = "GodownItemReturnHistory";
            logModel.logData = "downloadItemReturnHistory()";
            logModel.staffRefNo = session.getStaffRefNo();
            logModel.distributorId = session.getDistributorId();
            logModel.logStatus = "";
            logModel.dateTime = NetworkUtils.getCurrentDateTime();
            logModel.exception = e.toString();
            logModel.logId = "0";
            errorLogger.saveLog(logModel);
        }
    }

    /**
     * Displays the downloaded item return history
     */
    public final void showReturnHistory(ArrayList<String> date, ArrayList<String> actions) {
        // The choice rests on the dates list alone; the size of the actions list is not checked
        // here, and a null dates list throws at size().
        if (date.size() > 0) {
            recordsLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);

            // A new adapter built from both lists replaces any earlier one, so rows from an old
            // range do not carry over.
            adapter = new HistoryAdapter(activity, date,actions);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else {
            // The previous adapter stays attached; only its layout is hidden.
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
        dialog.setPositiveButton("OK", new BackClickListener(24, activity));
        dialog.show();
    }


}
