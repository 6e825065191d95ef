/*
 * Loads and shows the distributor's defective-item count history for a from/to date range.
 * onCreate sets up the views, puts today's date in both date fields and gives them and the back
 * button DefectiveCountDateClickListener instances. onStart reads the fields and calls
 * loadDefectiveItems, which queues an AuthHeadersRequest carrying the distributor id and the
 * range, with DefectiveCountHistoryCallback instances built around this activity. showItems fills
 * the list through an OrderListAdapter or shows the empty layout. The static showAlert raises a
 * dialog whose OK is handled by BackClickListener. Errors while building the JSON body are saved
 * to the SdsDatabase error log.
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

import androidx.appcompat.app.AppCompatActivity;

import app.delivery.listeners.AuthHeadersRequest;

import app.godown.listeners.DefectiveCountDateClickListener;
import app.godown.listeners.DefectiveCountHistoryCallback;

import app.delivery2.OrderListAdapter;

import app.delivery3.BackClickListener;

import app.model.LogModel;

import app.sdk.core.SdkUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.database.SdsDatabase;

import org.json.JSONObject;

import com.android.volley.RequestQueue;

import helpers.VolleyHelper;
import session.SessionManager;

public class GodownDefectiveCountHistoryActivity extends AppCompatActivity {
    public GodownDefectiveCountHistoryActivity context;
    public SharedPreferences preferences;
    public LinearLayout parentLayout;
    public TextView toolbarTitle;
    public SessionManager session;
    public Typeface typeface;
    public SimpleDateFormat dateFormat;
    public Calendar calendar;
    public ProgressDialog progressDialog;

    public LinearLayout noRecordLayout, recyclerViewLayout;
    public RecyclerView recyclerView;
    public TextView fromDateLabel, toDateLabel, fromDateText, toDateText;
    public OrderListAdapter adapter;
    public SdsDatabase errorLogger;
    /**
     * Holds the range last sent from onStart; both are null before the first start.
     */
    public String fromDate, toDate;
    public Date fromDateValue, toDateValue;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defective_count_history);

        context = GodownDefectiveCountHistoryActivity.this;
        session = new SessionManager(context);
        SdsDatabase logger = new SdsDatabase(context, 7);
        errorLogger = new SdsDatabase(context, 6);
        parentLayout = (LinearLayout) findViewById(R.id.parentLinearLayout);
        preferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        //to define font
        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        //to instantiate simpleDateFormat
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        // The date fields start from this calendar's time, which is the moment onCreate ran.
        calendar = Calendar.getInstance();

        //to initialize progress bar dialog
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Non-cancelable, so the spinner cannot be dismissed while the request is pending.
        progressDialog.setCancelable(false);

        //to initialize textViews
        toolbarTitle = (TextView) findViewById(R.id.txt_toolbar_title);
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Text size in raw pixels is 5% of the stored screen width, truncated: a width of 1080
        // gives 54 px. A missing "width" key gives 0.
        toolbarTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.05)
        );
        toolbarTitle.setTypeface(typeface);
        toolbarTitle.setText(R.string.defective_count_history);

        LinearLayout toolbarBackButton = (LinearLayout) findViewById(R.id.llToolbarBack);
        // The back button shares its listener class with the two date fields; the int (2 here, 0
        // and 1 below) is what distinguishes them.
        toolbarBackButton.setOnClickListener(new DefectiveCountDateClickListener(this, 2));

        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);

        fromDateLabel = (TextView) findViewById(R.id.fromDateView);
        // Labels and date fields use 4% of the width: 1080 gives 43 px after truncating 43.2.
        fromDateLabel.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.04)
        );
        fromDateLabel.setTypeface(typeface);

        toDateLabel = (TextView) findViewById(R.id.toDateView);
        toDateLabel.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.04)
        );
        toDateLabel.setTypeface(typeface);

        fromDateText = (TextView) findViewById(R.id.txtInvoiceFromDate);
        fromDateText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.04)
        );

        fromDateText.setTypeface(typeface);
        // Both fields start at today's date in dd-MM-yyyy form, so the first load covers a single
        // day.
        fromDateText.setText(dateFormat.format(calendar.getTime()));

        toDateText = (TextView) findViewById(R.id.txtInvoiceToDate);
        toDateText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.04)
        );
        toDateText.setTypeface(typeface);
        toDateText.setText(dateFormat.format(calendar.getTime()));

        recyclerView = (RecyclerView) findViewById(R.id.defectiveCountHistoryRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager ordersListLayoutManager = new LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
        );
        recyclerView.setLayoutManager(ordersListLayoutManager);

        // The from-date field gets mode 0 and the to-date field gets mode 1.
        fromDateText.setOnClickListener(new DefectiveCountDateClickListener(
                this,
                0
        ));
        toDateText.setOnClickListener(new DefectiveCountDateClickListener(
                this,
                1
        ));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Only a snackbar is shown here. Without a network, loadDefectiveItems does nothing at
        // all, so the list keeps whatever it showed before.
        if (!NetworkUtils.isNetworkAvailable(context))
            Snackbar.make(parentLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();

        // The dates are read again on every start, so returning to this screen fetches the range
        // currently shown.
        fromDate = SdkUtils.readDecodedText(fromDateText);
        toDate = SdkUtils.readDecodedText(toDateText);
        loadDefectiveItems(fromDate, toDate);
    }

    /**
     * The body carries only DistributorId, FromDate and ToDate, with no staff reference. Without a
     * network the method returns silently: no alert, no progress dialog and no request.
     */
    public final void loadDefectiveItems(String fromDate, String toDate) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            JSONObject jsonObject = null;
            try {
                //building request JSON body
                jsonObject = new JSONObject();
                jsonObject.put("DistributorId", session.getDistributorId());
                jsonObject.put("FromDate", fromDate);
                jsonObject.put("ToDate", toDate);
            } catch (Exception e) {
                LogModel logModel = SdkUtils.reportException(e);
                logModel.logFor = "Android - Godown Keeper";
                logModel.logClass = "GodownDefectiveCountHistoryActivity";
                logModel.logMethod = "getDefectiveItemHistory() - building Json body";
                logModel.staffRefNo = session.getStaffRefNo();
                logModel.distributorId = session.getDistributorId();
                logModel.logData = "";
                logModel.dateTime = NetworkUtils.getCurrentDateTime();
                logModel.exception = e.toString();
                logModel.logId = "0";
                errorLogger.saveLog(logModel);
            }
            // The cache is cleared so that a repeat of the same range is fetched again rather than
            // answered from a stored response.
            RequestQueue queue = VolleyHelper.getRequestQueue(context);
            queue.getCache().clear();

            progressDialog.show();
            // Writes the outgoing body to standard output before the request is queued.
            System.out.println("https://delivery.example/deliveryapi/StockTransfer/GetDefectiveItemDetails Request Body:-"
                    + jsonObject.toString());
            // The two DefectiveCountHistoryCallback instances differ only in their int (1 and 0).
            // Each holds this activity, so the response can reach showItems and the public fields.
            queue.add(
                    new AuthHeadersRequest(
                            GodownDefectiveCountHistoryActivity.this,
                            "https://delivery.example/deliveryapi/StockTransfer/GetDefectiveItemDetails",
                            jsonObject,
                            new DefectiveCountHistoryCallback(GodownDefectiveCountHistoryActivity.this, 1),
                            new DefectiveCountHistoryCallback(GodownDefectiveCountHistoryActivity.this, 0),
                            8
                    )
            );
        }
    }

    /**
     * A non-empty list gets a new OrderListAdapter, with 0 as its middle argument, that replaces
     * any earlier one. An empty list hides the list and shows the no-record layout, leaving the
     * old adapter attached but hidden.
     */
    public final void showItems(ArrayList itemList) {
        if (itemList.size() > 0) {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            adapter = new OrderListAdapter(context, 0, itemList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static so that callers holding the activity can raise it. It builds the dialog on
     * context.context, which onCreate sets, so it must not be called before onCreate. OK is
     * handled by BackClickListener with code 20.
     */
    public static void showAlert(GodownDefectiveCountHistoryActivity context, int msgID, int titleID, Boolean isCancelable) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context.context);
        alertDialog.setTitle(titleID);
        alertDialog.setMessage(msgID);
        alertDialog.setCancelable(isCancelable);
        alertDialog.setPositiveButton("OK", new BackClickListener(20, context));
        alertDialog.show();
    }

}
