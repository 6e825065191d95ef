/*
 * Lists stock transfers that are waiting for the godown keeper to accept. Each onStart checks the
 * network. When online, it clears the Volley cache, shows the progress dialog and posts the
 * distributor id and staff reference to the pending-accept endpoint, and
 * AcceptStockResponseHandler handles the reply. When offline, it calls populateStockList, which
 * reads pending items from the local SdsDatabase and shows them in reverse of their stored order,
 * or shows the empty-state layout. Failures in either path are saved as LogModel rows through
 * dbHelper and are not rethrown.
 */
package com.lansabex.activity.godown_keeper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;

import app.sdk.core.SdkUtils;

import app.delivery.listeners.AuthHeadersRequest;

import app.godown.listeners.AcceptStockClickListener;
import app.godown.listeners.AcceptStockResponseHandler;

import app.delivery2.GodownStockAcceptAdapter;

import app.model.LogModel;

import java.util.ArrayList;
import java.util.Collections;

import app.database.SdsDatabase;

import org.json.JSONObject;

import com.android.volley.RequestQueue;

import helpers.VolleyHelper;
import session.SessionManager;

public class GodownAcceptStockActivity extends AppCompatActivity {

    public TextView titleTextView;
    public LinearLayout parentLayout;
    public LinearLayout noRecordLayout;
    public LinearLayout recyclerViewLayout;
    public RecyclerView stockRecyclerView;

    public ProgressDialog progressDialog;

    public GodownAcceptStockActivity activityContext;
    public SdsDatabase dbHelper;
    public SdsDatabase listHelper;
    public SharedPreferences prefs;
    public Typeface typeface;

    public final ArrayList acceptedItems = new ArrayList<>();
    public final ArrayList pendingItems = new ArrayList<>();
    public GodownStockAcceptAdapter stockAdapter;

    public SessionManager appHelper;
    public String distId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godown_stock_accept);
        activityContext = this;

        appHelper=new SessionManager(this);
        listHelper = new SdsDatabase(activityContext, 7);
        dbHelper = new SdsDatabase(activityContext, 6);

        //Shared Preferences holding the screen width
        prefs = getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        prefs.edit();

        //Getting Typeface from Asset folder
        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        //Text View - Toolbar Title
        titleTextView = (TextView) findViewById(R.id.txt_toolbar_title);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.05));
        //Setting Typeface to the TextView
        titleTextView.setTypeface(typeface);
        //Setting the Text to the TextView
        titleTextView.setText(R.string.accept_stock);

        parentLayout = (LinearLayout) findViewById(R.id.parentLinearLayout);
        noRecordLayout = findViewById(R.id.noRecordLayout);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);

        TextView txtcyl = findViewById(R.id.txtHistory);

        progressDialog = new ProgressDialog(activityContext);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        //Back
        LinearLayout backLayout = findViewById(R.id.llToolbarBack);
        backLayout.setOnClickListener(new AcceptStockClickListener(this,0));

        //History
        LinearLayout historyOption = (LinearLayout) findViewById(R.id.historyOption);
        historyOption.setOnClickListener(new AcceptStockClickListener(this,1));

        stockRecyclerView = findViewById(R.id.stock_accept_recycler_view);
        // setHasFixedSize lets RecyclerView skip re-measuring itself when the adapter's contents
        // change; nested scrolling is turned off for this list.
        stockRecyclerView.setHasFixedSize(true);
        stockRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(GodownAcceptStockActivity.this);
        stockRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Must run after onCreate, because it uses recyclerViewLayout, noRecordLayout and
     * stockRecyclerView.
     */
    public final void populateStockList(){

        try {
            ArrayList cylinders = listHelper.getPendingGodownStockAccepts();
            // A non-empty list shows the recycler layout and hides the empty-state layout. The
            // list is reversed in place first, so stored items A, B, C appear as C, B, A, and a
            // new adapter replaces any earlier one.
            if (cylinders.size() > 0) {
                recyclerViewLayout.setVisibility(View.VISIBLE);
                noRecordLayout.setVisibility(View.GONE);
                // Reversing list
                Collections.reverse(cylinders);
                stockAdapter = new GodownStockAcceptAdapter(activityContext,cylinders);
                stockRecyclerView.setAdapter(stockAdapter);
                stockAdapter.notifyDataSetChanged();
            } else {
                recyclerViewLayout.setVisibility(View.GONE);
                noRecordLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            // The exception is turned into a LogModel that carries this class's name, a method
            // label, the staff and distributor ids, the current time and log id 0, and is saved
            // locally through dbHelper.
            LogModel logModel = SdkUtils.reportException(ex);
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownAcceptStockActivity");
            logModel.setLogMethod("populateViewWithData()");
            logModel.setStaffRefNo(appHelper.getStaffRefNo());
            logModel.setDistributorId(appHelper.getDistributorId());
            logModel.setLogData("");
            logModel.setDateTime(NetworkUtils.getCurrentDateTime());
            logModel.setException(ex.toString());
            logModel.setLogId("0");
            dbHelper.saveLog(logModel);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The offline snackbar and the request branch below each test the network separately.
        if (!NetworkUtils.isNetworkAvailable(activityContext)) {
            Snackbar.make(parentLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }
        try {
            distId = appHelper.getDistributorId();
            if (NetworkUtils.isNetworkAvailable(activityContext)) {
                RequestQueue cylinderQueue = VolleyHelper.getRequestQueue(activityContext);
                // The shared queue's cache is cleared before each request, so no stored response
                // is reused for it.
                cylinderQueue.getCache().clear();
                // The dialog is shown before the request is queued, and onCreate made it
                // non-cancelable.
                progressDialog.show();
                JSONObject json = new JSONObject();
                // The body carries DistId from the session's distributor id and LantelorId from
                // the staff reference number, and it is printed before sending.
                json.put("DistId", distId);
                json.put("LantelorId",appHelper.getStaffRefNo());
                System.out.println("https://api.example/smartdeliveryapi/StockTransfer/PendingAcceptStockLstRequest Body:-"+json.toString());

                // Two AcceptStockResponseHandler instances, told apart by 1 and 0, are passed as
                // the response callbacks, with 6 as the last constructor argument.
                AuthHeadersRequest stockAcceptRequest = new AuthHeadersRequest(this,"https://api.example/smartdeliveryapi/StockTransfer/PendingAcceptStockLst",
                        json,
                        new AcceptStockResponseHandler(this,1) ,
                        new AcceptStockResponseHandler(this,0),
                        6);
                cylinderQueue.add(stockAcceptRequest);

            } else {
                // Without a network the list comes only from local data.
                populateStockList();
            }
        } catch (Exception ex) {
            // Failures while building or queuing the request are logged the same way as in
            // populateStockList, under a different method label.
            LogModel logModel = SdkUtils.reportException(ex);
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownAcceptStockActivity");
            logModel.setLogMethod("getPendingAcceptStockList()");
            logModel.setStaffRefNo(appHelper.getStaffRefNo());
            logModel.setDistributorId(appHelper.getDistributorId());
            logModel.setLogData("");
            logModel.setDateTime(NetworkUtils.getCurrentDateTime());
            logModel.setException(ex.toString());
            logModel.setLogId("0");
            dbHelper.saveLog(logModel);
        }
    }

}
