/*
 * Shows the orders allotted to the delivery person for one trip, identified by the tripId intent
 * extra. onCreate builds the toolbar, hides the history option, reads the current location when it
 * is available, and starts an OrderRequestTask that receives the database helper, trip id, loading
 * dialog and refreshHandler. Each time the screen resumes with a non-empty reached list, it backs
 * out at once.
 */
package com.lansabex.activity.delivery_boy;

import app.delivery.DeliveryDatabase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SdsScreenListener;

import com.quateto.gsa2.R;

import app.widgets.ToolbarBackClickListener;
import app.widgets.MessageHandler;

import app.delivery2.AllottedOrdersAdapter;

import java.util.ArrayList;

import utils.BitmapDescriptors;

import location.LocationTracker;

import controller.OrderRequestTask;

import session.SessionManager;

public class PendingCustomerOrderListActivity extends AppCompatActivity {

    public LinearLayout backLayout;
    public TextView titleTextView;
    public PendingCustomerOrderListActivity activityContext;
    public RecyclerView recyclerView;
    public DeliveryDatabase dbHelper;
    public ArrayList pendingOrders;
    public ArrayList filteredOrders;
    public SearchView searchView;
    public Typeface typeface;
    public AllottedOrdersAdapter pendingListHelperUnused;
    public LocationTracker pendingListHelper;
    public AlertDialog loadingDialog;
    public SharedPreferences prefs;
    public String tripId;
    public Double totalDue= 0.0;
    public Double balanceDue = 0.0;

    /**
     * Any reached list other than [] makes the screen leave through onBackPressed each time it
     * returns to the foreground; errors while reading the list are only printed.
     */
    @Override
    public final void onResume() {
        super.onResume();

        try {
            String list = BitmapDescriptors.getReachedList(PendingCustomerOrderListActivity.this);
            if(!list.equalsIgnoreCase("[]")){

                onBackPressed();
            }
        }catch(Exception e) {
            System.out.println("Exeption is Occured when getting reached list of customer" + e.getMessage());
        }
    }

    /**
     * Created with the instance, so it already exists when onCreate passes it to OrderRequestTask.
     */
    public final MessageHandler refreshHandler = new MessageHandler(6, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_customer_order_list);
        try {
            // getStringExtra returns null when the extra is absent, so tripId may reach
            // OrderRequestTask as null.
            tripId = getIntent().getStringExtra("tripId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activityContext=this;
        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        new SessionManager(activityContext);
        dbHelper=new DeliveryDatabase(activityContext);

        prefs = activityContext.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        // The loading dialog is not cancelable, so the user cannot dismiss it with back or by
        // tapping outside.
        loadingDialog =  new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.loading)).setCancelable(false).create();

        pendingListHelper=new LocationTracker(activityContext);
        if (pendingListHelper.canGetLocation) {
            balanceDue =pendingListHelper.getLatitude();
            totalDue = pendingListHelper.getLongitude();


        }

        backLayout = (LinearLayout) findViewById(R.id.llToolbarBack);

        LinearLayout historyOption=  findViewById(R.id.llHistory);
        historyOption.setVisibility(View.GONE);

        titleTextView = (TextView) findViewById(R.id.txt_toolbar_title);
        // Text size is five percent of the screen width stored under width in SDS_PREF, in pixels:
        // a width of 1080 gives 54 px, and a missing value gives 0.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.05));
        titleTextView.setTypeface(typeface);
        titleTextView.setText("Allotted Orders");

        backLayout.setOnClickListener(new ToolbarBackClickListener(3,this));

        searchView = findViewById(R.id.searchView);
        recyclerView =  findViewById(R.id.customer_DtlRV);


        // Query text changes are handled by SdsScreenListener, created with code 10 and this
        // activity.
        searchView.setOnQueryTextListener(new SdsScreenListener(10,this));

        // The task is started last, after the views, dialog, database helper and handler it
        // receives are all in place.
        OrderRequestTask orderTask = new OrderRequestTask(refreshHandler,  this, dbHelper, tripId, loadingDialog);
        orderTask.execute();

    }

}
