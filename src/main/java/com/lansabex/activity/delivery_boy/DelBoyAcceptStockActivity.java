/*
 * Shows the stock allotted to the logged-in delivery staff member that has not yet been accepted.
 * onCreate reads the distributor and staff ids from the session, wires the list, toolbar and
 * history link, and then calls downloadStockData. When a network is available, that method shows a
 * loading dialog and posts both ids through the shared Volley queue, with AcceptStockCallbacks as
 * the listeners. When offline, it calls populateView, which lists unaccepted stocks from the local
 * DeliveryDatabase or shows an empty-state layout. Each method's catch block writes a LogModel
 * record to the SdsDatabase.
 */
package com.lansabex.activity.delivery_boy;

import app.delivery.DeliveryDatabase;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import network.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;

import app.delivery.listeners.AcceptStockCallbacks;
import app.delivery.listeners.AcceptStockClickListener;
import app.delivery.listeners.AuthHeadersRequest;

import app.delivery2.AcceptStockAdapter;

import app.model.LogModel;

import app.delivery3.BackClickListener;

import app.database.SdsDatabase;

import app.sdk.core.SdkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import com.android.volley.RequestQueue;

import helpers.VolleyHelper;
import session.SessionManager;

public class DelBoyAcceptStockActivity extends AppCompatActivity {

    /**
     * Holds this activity once onCreate runs; the static helper and the listener objects reach the
     * activity's state through it.
     */
    public DelBoyAcceptStockActivity context;
    public RecyclerView acceptStockRecyclerView;
    /**
     * Replaced on every populateView call with the rows returned by
     * localStore.getUnacceptedStocks.
     */
    public ArrayList stockList;
    public SharedPreferences prefs;
    public Typeface typeface;
    public TextView titleView;
    /**
     * Read once from the session in onCreate; sent in the request body and copied into every error
     * log.
     */
    public String distributorId, staffRefNo;
    /**
     * Built with no content and made non-cancelable; it is shown before the network request and
     * dismissed in populateView's catch block.
     */
    public AlertDialog loadingDialog;
    public LinearLayout recyclerViewLayout, noRecordLayout, historyLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public AcceptStockAdapter stockAdapter;
    public final ArrayList items = new ArrayList();
    public ArrayList pendingList;
    public DeliveryDatabase localStore;
    /**
     * Every catch block here saves its LogModel through this database's saveLog.
     */
    public SdsDatabase errorReporter;
    public SessionManager sessionManager;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_accept_stock);

        this.context = this;
        errorReporter = new SdsDatabase(this, 6);
        sessionManager = new SessionManager(this.context);
        localStore = new DeliveryDatabase(this.context);
        prefs = getSharedPreferences("SDS_PREF", MODE_PRIVATE);
        prefs.edit();
        typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/OpenSans-Regular.ttf");

        distributorId = sessionManager.getDistributorId();
        staffRefNo = sessionManager.getStaffRefNo();

        AlertDialog.Builder builder = new AlertDialog.Builder(DelBoyAcceptStockActivity.this);
        // Non-cancelable, so the back button cannot dismiss the loading dialog while a request is
        // in flight.
        builder.setCancelable(false);
        loadingDialog = builder.create();

        acceptStockRecyclerView = (RecyclerView) findViewById(R.id.acceptStockRecyclerView);
        acceptStockRecyclerView.setHasFixedSize(true);
        acceptStockRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(DelBoyAcceptStockActivity.this);
        acceptStockRecyclerView.setLayoutManager(layoutManager);

        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        titleView = (TextView) findViewById(R.id.txt_toolbar_title);
        // In pixels, the size is 5% of the stored "width", e.g. a width of 1080 gives 54
        // px. A missing "width" gives size 0.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.05));
        titleView.setTypeface(typeface);
        titleView.setText(this.context.getResources().getString(R.string.AcceptStock));

        historyLayout = (LinearLayout) findViewById(R.id.llHistory);
        historyLayout.setVisibility(View.VISIBLE);

        // Both toolbar targets share one listener class; the second argument (0 for history, 1 for
        // back) tells the two instances apart.
        historyLayout.setOnClickListener(new AcceptStockClickListener(this, 0));
        ((LinearLayout) findViewById(R.id.llToolbarBack)).setOnClickListener(new AcceptStockClickListener(this, 1));
        // Runs last, once every view the offline populateView path touches has been found.
        downloadStockData();
    }

    /**
     * Builds a non-cancelable alert whose OK button is handled by BackClickListener(11, activity).
     * Any exception while building or showing it is logged to errorReporter with a timestamp from
     * SdkUtils.
     */
    public static void showAlertDialog(final DelBoyAcceptStockActivity activity, String title, String alert) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.context);
            alertDialog.setTitle(alert);

            // Setting Dialog Message
            alertDialog.setMessage(title);
            alertDialog.setCancelable(false);

            alertDialog.setPositiveButton("OK", new BackClickListener(11, activity));

            // Showing Alert Message
            alertDialog.show();
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
            LogModel errorLog = new LogModel();
            errorLog.logFor = "Android-DeliveryBoy";
            errorLog.logClass = "Delivery Boy Accept Stock Activity";
            errorLog.logMethod = "showAlertDialog";
            errorLog.staffRefNo = activity.staffRefNo;
            errorLog.distributorId = activity.distributorId;
            errorLog.exception = e.toString();
            errorLog.dateTime = SdkUtils.currentTimestamp();
            activity.errorReporter.saveLog(errorLog);
        }
    }

    /**
     * Chooses between the remote and local paths on connectivity; only the remote path shows
     * loadingDialog. The JSON body carries StaffRefNo and DistId.
     */
    public final void downloadStockData() {
        try {
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                loadingDialog.show();

                String tag = "https://backend.example/api/StockAllotment/StockAllotedDetails/";
                JSONObject data = new JSONObject();
                data.put("StaffRefNo", staffRefNo);
                data.put("DistId", distributorId);

                System.out.println(tag + "Request Body:-" + data.toString());

                RequestQueue req = VolleyHelper.getRequestQueue(this.context);
                // Clears the whole cache of the shared queue, not just this URL, so the response
                // is not served from Volley's cache.
                req.getCache().clear();
                // The same AcceptStockCallbacks type is passed as both the success and error
                // listener, each as a separate instance bound to this activity.
                req.add(new AuthHeadersRequest(this, tag, data,
                        new AcceptStockCallbacks(this),
                        new AcceptStockCallbacks(this), 0));

                System.out.println(tag + "Request = <token hidden>");

            } else {
                // Offline fallback: shows whatever unaccepted stock is stored locally instead of
                // fetching.
                populateView();
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
            // This catch block stores Date.toString() text as dateTime, while the other blocks use
            // SdkUtils.currentTimestamp(), so the log formats differ.
            Date currentTime = Calendar.getInstance().getTime();
            LogModel errorLog = new LogModel();
            errorLog.logFor = "Android-DeliveryBoy";
            errorLog.logClass = "Delivery Boy Accept Stock Activity";
            errorLog.logMethod = "downloadStockData";
            errorLog.staffRefNo = staffRefNo;
            errorLog.distributorId = distributorId;
            errorLog.exception = e.toString();
            errorLog.dateTime = currentTime + "";
            errorReporter.saveLog(errorLog);
        }
    }

    /**
     * Decides visibility from the list size: a non-empty list shows the list and swipe layouts
     * with a fresh adapter; an empty one hides both and shows noRecordLayout.
     */
    public final void populateView() {
        try {
            stockList = new ArrayList<>();
            stockList = localStore.getUnacceptedStocks();

            System.out.println("localAcceptStockList = " + stockList);

            // If getUnacceptedStocks returned null, size() would throw a NullPointerException,
            // which lands in the catch block below.
            if ((stockList.size() > 0)) {
                recyclerViewLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                noRecordLayout.setVisibility(View.GONE);
                // A new adapter is built on each call rather than updating the old one's data.
                stockAdapter = new AcceptStockAdapter(this.context, stockList);

                acceptStockRecyclerView.setAdapter(stockAdapter);
                stockAdapter.notifyDataSetChanged();
            } else {
                recyclerViewLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                noRecordLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
            // Dismisses the loading dialog so a failure here does not leave the non-cancelable
            // dialog blocking the screen.
            loadingDialog.dismiss();
            LogModel errorLog = new LogModel();
            errorLog.logFor = "Android-DeliveryBoy";
            errorLog.logClass = "Delivery Boy Accept Stock Activity";
            errorLog.logMethod = "populateViewWithdata";
            errorLog.staffRefNo = staffRefNo;
            errorLog.distributorId = distributorId;
            errorLog.exception = e.toString();
            errorLog.dateTime = SdkUtils.currentTimestamp();
            errorReporter.saveLog(errorLog);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!NetworkUtils.isNetworkAvailable(this.context))
            Snackbar.make((LinearLayout) findViewById(R.id.layout), "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        swipeRefreshLayout.setOnRefreshListener(new AcceptStockCallbacks(DelBoyAcceptStockActivity.this));
    }
}
