/*
 * Shows a delivery boy the stock allotted to them and keeps a local copy of it. onCreate reads the
 * staff reference and distributor id from shared values, builds the progress dialog and views, and
 * then calls downloadStockData. When the network is up, that method POSTs both ids with the saved
 * bearer token. GetStockResponse parses the reply, stores it through SDSDelBoyDBAdapter and calls
 * populateViewWithData. When the network is down, populateViewWithData runs straight away. The
 * list is always filled from the local table rather than from the response itself. Exceptions
 * raised in these steps are written to LogDBAdapter, and network failures are reported in dialogs
 * by GetError.
 */
package com.quateto.gsa2.sds.deliveryboy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.adapter.DeliveryBoyAcceptStockAdapter;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSDelBoyDBAdapter;
import com.quateto.gsa2.sds.models.DeliveryBoyAcceptStockModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

//ACCEPT STOCK FROM GODOWN KEEPER
public class DelBoyAcceptStockActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * acceptStockList holds the rows parsed from the latest server reply. localAcceptStockList
     * holds what the screen shows, which is always read back from the local database.
     */
    ArrayList<DeliveryBoyAcceptStockModel> acceptStockList, localAcceptStockList;
    LinearLayout noRecordLayout, recyclerViewLayout;
    SwipeRefreshLayout swipe_refresh_layout;
    DeliveryBoyAcceptStockAdapter stockAcceptAdapter;
    String staffRefNo, distributorId;
    SharedValues sharedValues;
    SDSDelBoyDBAdapter databaseAdapter;
    LogDBAdapter logDBAdapter;
    /**
     * Progress dialog that cannot be cancelled. It is shown before each request and dismissed by
     * both the response and the error listener.
     */
    AlertDialog spotsDialog;
    TextView txt_toolbar_title;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;
    LinearLayout llHistory;
    LinearLayout llToolbarBack;
    /**
     * Created on the first download and reused by later refreshes. onDestroy stops it.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_stock);
        context=this;
        logDBAdapter = new LogDBAdapter(this);
        sharedValues = new SharedValues(context);
        databaseAdapter = new SDSDelBoyDBAdapter(context);
        sharedPreferences = this.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");
        distributorId = sharedValues.sharedPref_distributorId();
        staffRefNo = sharedValues.sharedPref_StaffRefNo();

        try {
            // Building the dialog is wrapped in try/catch, so a failure here leaves spotsDialog
            // null rather than ending onCreate.
            spotsDialog = new SpotsDialog.Builder()
                    .setContext(context)
                    .setCancelable(false)
                    .build();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        recyclerView = findViewById(R.id.acceptStockRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Runs after init(). On the offline path it calls populateViewWithData, which uses the
        // layouts that init() looks up.
        init();
        downloadStockData();
    }
    ArrayList<String> swifeArrayList = new ArrayList<String> ();
    @Override
    public void onStart() {
        super.onStart();
        //INTERNET CHECK
        if(!Constant.isNetworkAvailable(context)){
            // Only warns the user. The listener below is still attached, and a refresh made while
            // offline does nothing except stop the spinner.
            Snackbar.make(findViewById(R.id.layout), "Internet Not Available !", Snackbar.LENGTH_LONG).show();

        }
        //REFRESH DATA
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                if(Constant.isNetworkAvailable(context)) {
                    //CALL WEBSERVICE TO ACCESS DATA
                    downloadStockData();
                }

                shuffle();
                // The spinner is stopped at once, without waiting for the response. While the
                // request runs, the progress dialog is what shows it is still loading.
                swipe_refresh_layout.setRefreshing(false);

            }
            private void shuffle() {
                // Shuffle Array Data
                Collections.shuffle(swifeArrayList, new Random(System.currentTimeMillis()));
            }
        });
    }
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers, so requests still queued are not processed
            // after the activity is gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }
    private void init(){
        // The count is only printed; it does not change anything that init sets up.
        int cnt = databaseAdapter.getCnt();
        System.out.println("cnt@@@ = "+cnt);
        noRecordLayout = findViewById(R.id.noRecordLayout);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);
        swipe_refresh_layout=(SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText(context.getResources().getString(R.string.AcceptStock));
        llHistory=findViewById(R.id.llHistory);
        // The history entry is hidden by default in the layout the toolbar shares, so it is made
        // visible here, and it opens the accepted-stock history screen.
        llHistory.setVisibility(View.VISIBLE);
        llHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DelBoyAcceptStockActivity.this
                        ,DelBoyAcceptStockHistory.class));
            }
        });
        llToolbarBack = findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void downloadStockData() {
        try {
            if (Constant.isNetworkAvailable(context)) {
                spotsDialog.show();
                // Request body, for example {"StaffRefNo": "<staff ref>", "DistId": "<distributor
                // id>"}, using the values read from shared values in onCreate.
                JSONObject obj = new JSONObject();
                obj.put("StaffRefNo", staffRefNo);
                obj.put("DistId", distributorId);
                // One queue is reused across calls, and its cache is cleared so the response
                // always comes from the server.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
                RequestQueue queue = requestQueue;
                queue.getCache().clear();

                //REQUEST
                JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.POST, "https://api.example/smartdeliveryAPI/StockAllotment/StockAllotedDetails/", obj, new GetStockResponse(), new GetError()) {
                    //SEND TOKEN AS A HEADER
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                        return headers;
                    }
                };
                queue.add(jsonArrayRequest);
                System.out.println("request sent");
            } else {
                populateViewWithData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The timestamp is stored as the text form of Date, in the device's default time zone.
            java.util.Calendar cal = java.util.Calendar.getInstance();
            java.util.Date date = cal.getTime();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Accept Stock Activity");
            logModel.setLog_method("downloadStockData");
            logModel.setStaffRefNo(staffRefNo);
            logModel.setDistributorId(distributorId);
            logModel.setException(ex.toString());
            logModel.setDateTime(String.valueOf(date));
            // The record is kept only if the save-logs preference is "Yes", because LogDBAdapter
            // discards it otherwise.
            logDBAdapter.insertLogDetails(logModel);
        }
    }
    //POPULATE DATA INTO LAYOUT
    private void populateViewWithData() {
        try {
            localAcceptStockList = new ArrayList<>();
            // The screen is always filled from the local table, so an offline open still shows the
            // rows saved by the last successful download.
            localAcceptStockList = databaseAdapter.getAcceptStockData();
            System.out.println("localAcceptStockList = "+localAcceptStockList);
            // A non-empty list shows the list and hides the no-record view. An empty list does the
            // reverse, which also hides the swipe layout.
            if(localAcceptStockList.size()>0){
                recyclerViewLayout.setVisibility(View.VISIBLE);
                swipe_refresh_layout.setVisibility(View.VISIBLE);
                noRecordLayout.setVisibility(View.GONE);
                stockAcceptAdapter = new DeliveryBoyAcceptStockAdapter(context,localAcceptStockList);
                recyclerView.setAdapter(stockAcceptAdapter);
                stockAcceptAdapter.notifyDataSetChanged();
            }else{
                recyclerViewLayout.setVisibility(View.GONE);
                swipe_refresh_layout.setVisibility(View.GONE);
                noRecordLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Dismissed here because this method also runs from the response path, where the
            // dialog may still be showing when an exception occurs.
            spotsDialog.dismiss();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Accept Stock Activity");
            logModel.setLog_method("populateViewWithdata");
            logModel.setStaffRefNo(staffRefNo);
            logModel.setDistributorId(distributorId);
            logModel.setException(e.toString());
            java.util.Calendar cal = java.util.Calendar.getInstance();
            java.util.Date date = cal.getTime();
            logModel.setDateTime(String.valueOf(date));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    //ERROR LISTENER OF API
    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Dismissed first so that the alert below does not appear behind the progress dialog.
            spotsDialog.dismiss();
            // Checked before the timeout case. A 401 means the saved token was rejected. This
            // dialog is not cancelable and has an OK button.
            if(error.networkResponse != null && error.networkResponse.statusCode == 401){
                androidx.appcompat.app.AlertDialog.Builder authorizationalert = new androidx.appcompat.app.AlertDialog.Builder(context);
                authorizationalert.setTitle("Session expired");
                authorizationalert.setMessage("Please refresh your session");
                authorizationalert.setIcon(R.drawable.alert_circle_48);
                authorizationalert.setCancelable(false);
                authorizationalert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                authorizationalert.show();
            }else if(error instanceof TimeoutError || error instanceof NoConnectionError){
                androidx.appcompat.app.AlertDialog.Builder timeout= new androidx.appcompat.app.AlertDialog.Builder(context);
                timeout.setTitle("Request time out / Network issue.");
                timeout.setMessage("Please try again.");
                timeout.setIcon(R.drawable.alert_circle_48);
                timeout.setCancelable(false);
                timeout.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                timeout.show();
            }else {
                showAlertDialog("Please check your network connection and try again", "Something went wrong!", false);
            }
        }
    }
    //RESPONSE LISTENER OF API
    class GetStockResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            System.out.println("accept_stock_response = "+response);
            acceptStockList = new ArrayList<>();
            try {
                String status = response.getString("Status");
                if(status.equals("Success")){
                    JSONArray jsonArray = response.getJSONArray("StockAltDetails");
                    for(int i=0; i<jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        DeliveryBoyAcceptStockModel deliveryBoyAcceptStockModel = new DeliveryBoyAcceptStockModel();
                        // getString throws when a key is missing, so one incomplete entry sends
                        // the whole reply to the catch block and nothing from it is stored.
                        deliveryBoyAcceptStockModel.setAllotmentDateTime(jsonObject.getString("AllotmentDate"));
                        deliveryBoyAcceptStockModel.setAllotmentId(jsonObject.getString("StockAllotmentId"));
                        deliveryBoyAcceptStockModel.setLanteLorName(jsonObject.getString("LantelorName"));
                        deliveryBoyAcceptStockModel.setVehicleNumber(jsonObject.getString("vehicleNumber"));
                        deliveryBoyAcceptStockModel.setIsAccepted(jsonObject.getString("IsAccepted"));
                        deliveryBoyAcceptStockModel.setAcceptedDate(jsonObject.getString("AcceptedDatetime"));
                        deliveryBoyAcceptStockModel.setFilledQuantity(jsonObject.getString("FilledQuantity"));
                        deliveryBoyAcceptStockModel.setEmptyQuantity(jsonObject.getString("EmptyQuantity"));
                        acceptStockList.add(deliveryBoyAcceptStockModel);
                    }
                    System.out.println("acceptStockList = "+acceptStockList);
                    // The rows are stored only when the reply had entries. populateViewWithData
                    // still runs when it had none, so an empty reply shows whatever the local
                    // table already holds.
                    if(acceptStockList.size()>0){
                        //INSERT DATA INTO DATABASE
                        databaseAdapter.insertAcceptStockHistory(acceptStockList);
                    }
                    populateViewWithData();
                }
                // Reached after both a "Success" status and any other status, so the dialog is
                // closed in both cases.
                spotsDialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
                // The user sees a generic alert, while the exception text goes to the local log
                // table.
                showAlertDialog("Please try again.","Something went wrong!",false);
                spotsDialog.dismiss();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android-DeliveryBoy");
                logModel.setLogClass("Delivery Boy Accept Stock Activity");
                logModel.setLog_method("GetStockResponse");
                logModel.setStaffRefNo(staffRefNo);
                logModel.setDistributorId(distributorId);
                logModel.setException(e.toString());
                java.util.Calendar cal = java.util.Calendar.getInstance();
                java.util.Date date = cal.getTime();
                logModel.setDateTime(String.valueOf(date));
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

    //SHOW ALERT MESSAGES
    private void showAlertDialog(String message, String title, Boolean success){
        // Uses the platform AlertDialog, unlike the androidx builder in GetError. The dialog
        // cannot be cancelled, and its OK button only closes it. A failure to show it is printed
        // and otherwise ignored.
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setTitle(title);
            dialogBuilder.setMessage(message);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            dialogBuilder.show();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
