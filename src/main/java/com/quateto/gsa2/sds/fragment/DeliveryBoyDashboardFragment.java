/*
 * Shows a delivery worker's dashboard: current empty and filled cylinder stock, plus today's order
 * counts by status. On create it reads the app version, posts a configuration request whose reply
 * fills local tables and shared values, and starts a background task that launches sync services
 * for rows saved offline. On start, on resume and on pull-to-refresh it posts a dashboard request
 * when a network is available; otherwise it fills the same views from the row cached by the last
 * successful dashboard reply. Both requests go through one static Volley queue, send a bearer
 * token read from shared values, and share one error listener that shows an alert or toast and
 * writes a log row. A language dialog sets the locale and restarts the navigation activity.
 */
package com.quateto.gsa2.sds.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSDelBoyDBAdapter;
import com.quateto.gsa2.sds.deliveryboy.DelBoyAllottedOrdersActivity;
import com.quateto.gsa2.sds.deliveryboy.NavigationDelBoyActivity;
import com.quateto.gsa2.sds.models.CurrentPendingStockModel;
import com.quateto.gsa2.sds.models.CylinderItemIdModel;
import com.quateto.gsa2.sds.models.DeliveryBoyDetailsModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.models.VehicleDetailsModel;
import com.quateto.gsa2.sds.service.LogService;
import com.quateto.gsa2.sds.service.OfflineDelBoyAcceptStockService;
import com.quateto.gsa2.sds.service.OfflineDelBoyStockTransferService;
import com.quateto.gsa2.sds.service.OfflineDelBoyUpdateTripOrderStatus;
import com.quateto.gsa2.sds.service.RefreshTokenService;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most fields are assigned in onCreateView and init, so views, adapters and ids stay null until
 * the view has been created; every lifecycle and network callback below relies on that order.
 */
public class DeliveryBoyDashboardFragment extends Fragment {

    Context context;
    View rootView;
    Dialog dialog;
    TextView txtTotalOrders, txtLanguage, txtCylinderOrderType, txtOrderStatus, txtCurrentStock, txtCylinderType,
            txtEmpty, txtFilled, txtPending, txtDelivered, txtDenied, txtNotAvl,
            tvEmpty, tvFilled, tvPending, tvDelivered, tvDenied, tvNotAvl, tvCylType;
    /**
     * These three ids are read once from shared values in onCreateView; the dashboard request body
     * is built from the two ids.
     */
    String distributorId;
    String staffRefNo;
    String token;
    RelativeLayout layout;
    SwipeRefreshLayout swipe_refresh_layout;
    Typeface objTypefaceRegular;
    /**
     * Rebuilt by each successful dashboard reply: it is cleared and then given one model, and that
     * list is what gets written to the local table.
     */
    ArrayList<CurrentPendingStockModel> stockDetailsList;
    /**
     * Filled from the local table when no network is available; only its first row is shown.
     */
    ArrayList<CurrentPendingStockModel> offlineStockDetailsList;
    SDSDelBoyDBAdapter sdsDelBoyDBAdapter;
    LogDBAdapter logDBAdapter;
    String currentVersion = "", playStoreVersion="";
    /**
     * The installed versionName, sent as VersionNo in the configuration request, so
     * getCurrentVersion must run before that request is built.
     */
    String finalAppVersion;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedValues sharedValues;
    AlertDialog spotsDialog;
    public static int logAnaliticsFlag;
    ArrayList<String> swifeArrayList = new ArrayList<>();
    /**
     * Static, so every instance of this fragment shares one queue; it is built lazily from the
     * application context, which keeps the queue from holding on to a destroyed activity.
     */
    private static RequestQueue sharedRequestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_del_boy_dashboard, container, false);

        // The host activity; later used for dialogs, toasts, database adapters and starting
        // services.
        context = getActivity();
        sharedValues = new SharedValues(context);
        sdsDelBoyDBAdapter = new SDSDelBoyDBAdapter(context);
        logDBAdapter = new LogDBAdapter(context);
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

        // Must run after inflation, since init looks up every view in rootView.
        init();

        // The progress dialog cannot be cancelled by the user, so only code paths that call
        // dismiss close it; if building it throws, the error is printed and spotsDialog stays
        // null.
        try {
            spotsDialog = new SpotsDialog.Builder()
                    .setContext(context)
                    .setCancelable(false)
                    .build();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        token = sharedValues.sharedPref_Token();
        distributorId = sharedValues.sharedPref_distributorId();
        staffRefNo = sharedValues.sharedPref_StaffRefNo();

        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

        stockDetailsList = new ArrayList<>();

        // Order matters: the version must be read before the configuration request, whose body
        // includes finalAppVersion.
        getCurrentVersion();
        downloadVehicleDeliveryBoyDetails();
        // Starts the offline-sync checks off the main thread, since they count rows in the local
        // database.
        new PendingRecordsAsyncTask().execute();

        return rootView;
    }

    /**
     * Binds the dashboard views; txtLanguage is looked up in the host activity's layout rather
     * than in rootView, so this needs the activity to contain that view.
     */
    public void init() {

        txtCurrentStock = rootView.findViewById(R.id.txtCurrentStock);
        txtOrderStatus = rootView.findViewById(R.id.txtOrderStatus);

        tvFilled = rootView.findViewById(R.id.tvFilled);
        txtFilled = rootView.findViewById(R.id.txtFilled);

        tvEmpty = rootView.findViewById(R.id.tvEmpty);
        txtEmpty = rootView.findViewById(R.id.txtEmpty);
        txtLanguage = getActivity().findViewById(R.id.txtLanguage);

        txtTotalOrders = rootView.findViewById(R.id.txtTotalOrders);

        txtLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguageDialog();
            }
        });

        tvDelivered = rootView.findViewById(R.id.tvDelivered);

        tvPending = rootView.findViewById(R.id.tvPending);
        // Both the pending label and the pending count open the same allotted-orders screen.
        tvPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DelBoyAllottedOrdersActivity.class);
                startActivity(intent);
            }
        });

        txtPending = rootView.findViewById(R.id.txtPending);
        txtPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DelBoyAllottedOrdersActivity.class);
                startActivity(intent);
            }
        });

        txtDelivered = rootView.findViewById(R.id.txtDelivered);

        tvDenied = rootView.findViewById(R.id.tvDenied);
        txtDenied = rootView.findViewById(R.id.txtDenied);

        tvNotAvl = rootView.findViewById(R.id.tvNotAvl);
        txtNotAvl = rootView.findViewById(R.id.txtNotAvl);

        tvCylType = rootView.findViewById(R.id.tvCylType);
        txtCylinderType = rootView.findViewById(R.id.txtCylinderType);

        //       Used for RelativeLayout
        layout = rootView.findViewById(R.id.layout);
    }

    /**
     * Chooses the source on each start: a live request when a network is reported, otherwise the
     * cached row. The pull-to-refresh listener is set here, so each start replaces the previous
     * listener with an equivalent one.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (Constant.isNetworkAvailable(context)){
            serviceDownloadDashboardDetails();
        }else {
            populateOfflineData();
        }
        //Implements the Pull to Refresh function.
        swipe_refresh_layout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (Constant.isNetworkAvailable(context)){
                    serviceDownloadDashboardDetails();
                }else {
                    populateOfflineData();
                }

                shuffle();
                // The swipe spinner stops right away; progress of the request itself is shown by
                // the spots dialog, not by the swipe layout.
                swipe_refresh_layout.setRefreshing(false);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Any dialog still showing from an earlier request is closed first; when online,
        // serviceDownloadDashboardDetails shows it again for the new request.
        if (spotsDialog != null) {
            spotsDialog.dismiss();
        }

        if (Constant.isNetworkAvailable(context)){
            serviceDownloadDashboardDetails();
        }else {
            populateOfflineData();
        }

        shuffle();
    }

    private void shuffle(){
        Collections.shuffle(swifeArrayList, new Random(System.currentTimeMillis()));
    }

    /**
     * Only called from main-thread lifecycle and refresh callbacks, so the lazy null check creates
     * the queue once per process.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Preselects the radio button matching the stored language; if the stored value is neither EN
     * nor HI, neither button starts checked. On OK the chosen code is saved, the locale applied,
     * and the navigation activity restarted even when no button is checked.
     */
    private void showLanguageDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_language);
            dialog.setTitle("Select Language");

            final RadioButton rbEnglish = dialog.findViewById(R.id.rbEnglish);
            final RadioButton rbHindi = dialog.findViewById(R.id.rbHindi);
            Button okButton = dialog.findViewById(R.id.btnOk);
            if (sharedValues.sharedPref_language().equals("EN")) {
                rbHindi.setChecked(false);
                rbEnglish.setChecked(true);
            } else if (sharedValues.sharedPref_language().equals("HI")) {
                rbHindi.setChecked(true);
                rbEnglish.setChecked(false);
            }
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Saving the code keeps the choice after a restart; setting the default locale
                    // and updating the base context's resource configuration makes the restarted
                    // activity load strings in that language.
                    if (rbHindi.isChecked()) {
                        sharedValues.saveSharedPreferences("Language", "HI");
                        Locale locale = new Locale("hi");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.setLocale(locale);
                        getActivity().getBaseContext().getResources().updateConfiguration(config,
                                getActivity().getBaseContext().getResources().getDisplayMetrics());
                    } else if (rbEnglish.isChecked()) {
                        sharedValues.saveSharedPreferences("Language", "EN");
                        Locale locale = new Locale("en");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.setLocale(locale);
                        getActivity().getBaseContext().getResources().updateConfiguration(config,
                                getActivity().getBaseContext().getResources().getDisplayMetrics());
                    }

                    // NEW_TASK with CLEAR_TASK removes the current task's activities, so the
                    // navigation screen and this fragment are rebuilt with the new resources.
                    Intent refresh = new Intent(context, NavigationDelBoyActivity.class);
                    refresh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(refresh);
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts the staff ids, mobile number, app version and a device id to the configuration
     * endpoint; the reply goes to GetConfigResponse and failures to GetError. With no network
     * nothing is sent and nothing is loaded instead.
     */
    public void downloadVehicleDeliveryBoyDetails() {
        String cylinderIdsUrl = "https://api.cylinder-service.example/smartdeliveryAPI/Staff/DeliveryBoyConfiguration/";

        try {
            // This local shadows the token field; the request sends the stored refresh_token value
            // as DeviceId, or an empty string when none is stored.
            String token = sharedPreferences.getString("refresh_token", "");

            if (Constant.isNetworkAvailable(context)) {
                RequestQueue requestQueue = getRequestQueue();
                // Each call clears the shared queue's cache, so the configuration is
                // always fetched fresh.
                requestQueue.getCache().clear();

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("DistId", distributorId);
                jsonObject.put("StaffRefNo", staffRefNo);
                jsonObject.put("MobileNo", sharedValues.sharedPref_MobileNo());
                jsonObject.put("VersionNo", finalAppVersion);
                jsonObject.put("DeviceId", token);
                jsonObject.put("ApplicationName", "SDS");

                // The anonymous subclass adds the Authorization header, reading the token from
                // shared values when Volley asks for headers rather than using the value captured
                // in onCreateView.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, cylinderIdsUrl,
                        jsonObject, new GetConfigResponse(), new GetError()) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                        return headers;
                    }
                };

                requestQueue.add(jsonObjectRequest);
            }

        } catch (Exception e) {
            // Reached if building the JSON body or adding the request throws; the error is printed
            // and stored as a log row stamped with the current time.
            e.printStackTrace();

            Date date = Calendar.getInstance().getTime();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Dashboard Fragment");
            logModel.setLog_method("downloadVehicleDeliveryBoyDetails");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(date));

            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Posts StaffRefNo and DistId to the dashboard endpoint after showing the progress dialog;
     * GetResponseDashboard, GetError or the catch below must dismiss it, since it cannot be
     * cancelled by the user.
     */
    public void serviceDownloadDashboardDetails(){

        String dashboardUrl = "https://api.cylinder-service.example/smartdeliveryAPI/Staff/DeliveryBoyDashboard/";

        try {

            if (Constant.isNetworkAvailable(context)) {

                spotsDialog.show();

                // Create JSON Object
                JSONObject jsonObject = new JSONObject();
                // If either id is null, toString throws and the catch below dismisses the dialog
                // and logs the error, so no request is sent.
                jsonObject.put("StaffRefNo", staffRefNo.toString());
                jsonObject.put("DistId", distributorId.toString());

                RequestQueue requestQueue = getRequestQueue();
                // Clearing the shared cache means this reply is never served from Volley's cache.
                requestQueue.getCache().clear();

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                        Request.Method.POST, dashboardUrl, jsonObject, new GetResponseDashboard(), new GetError()) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                        return headers;
                    }
                };

                requestQueue.add(jsonObjectRequest);
            }

        }catch (Exception ex){
            ex.printStackTrace();

            spotsDialog.dismiss();

            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Dashboard Fragment");
            logModel.setLog_method("serviceDownloadDashboardDetails");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setLog_status("");
            logModel.setException(ex.toString());
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Handles the dashboard reply. On Success it shows the first StockDetails entry's empty and
     * filled counts, shows today's counts from DeliveryCnt, and saves them together as one model
     * in the local table that populateOfflineData reads later. For example, StockDetails
     * [{EmptyQty:" 4 ", FilledQty:"6"}] with TodayOrder "10" shows 4, 6 and "Total Orders - 10".
     */
    public class GetResponseDashboard implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {

            try {
                // A reply without a Status key makes getString throw, which lands in the catch and
                // logs it.
                if (response.getString("Status").equals("Success")){
                    JSONArray stockDetailsArray = response.getJSONArray("StockDetails");
                    JSONObject deliveryCntObj = response.getJSONObject("DeliveryCnt");
                    CurrentPendingStockModel currentPendingStockModel = new CurrentPendingStockModel();

                    // Clearing first keeps the list to the single model built from this reply.
                    stockDetailsList.clear();

                    // With an empty StockDetails array the stock views keep their old text and the
                    // model's item fields stay unset, but the order counts are still shown and
                    // saved.
                    if (stockDetailsArray.length() > 0) {
                        txtEmpty.setText(stockDetailsArray.getJSONObject(0).getString("EmptyQty").trim());
                        txtFilled.setText(stockDetailsArray.getJSONObject(0).getString("FilledQty").trim());
                        currentPendingStockModel.setItemId(stockDetailsArray.getJSONObject(0).getString("ItemId").trim());
                        currentPendingStockModel.setItemDescription(stockDetailsArray.getJSONObject(0).getString("ItemDescription").trim());
                        currentPendingStockModel.setEmptyQuantity(stockDetailsArray.getJSONObject(0).getString("EmptyQty").trim());
                        currentPendingStockModel.setFilledQuantity(stockDetailsArray.getJSONObject(0).getString("FilledQty").trim());
                        currentPendingStockModel.setItemShortDescription(stockDetailsArray.getJSONObject(0).getString("ItemShortDescription").trim());
                    }
                    spotsDialog.dismiss();

                    // Counts are stored as received, while the views below show trimmed text, so
                    // the offline view may show surrounding spaces that this view does not.
                    currentPendingStockModel.setOrderQuantity(deliveryCntObj.getString("TodayOrder"));
                    currentPendingStockModel.setCompletedQuantity(deliveryCntObj.getString("CompletedOrder"));
                    currentPendingStockModel.setPendingQuantity(deliveryCntObj.getString("PendingOrder"));
                    currentPendingStockModel.setDeliveredQuantity(deliveryCntObj.getString("DeliveredOrder"));
                    currentPendingStockModel.setDeniedQuantity(deliveryCntObj.getString("DeniedOrder"));
                    currentPendingStockModel.setNotAvlQuantity(deliveryCntObj.getString("NotAvailableOrder"));

                    // populateOfflineData builds the same prefixed text from the cached row, so
                    // online and offline views read the same.
                    txtTotalOrders.setText("Total Orders - "+deliveryCntObj.getString("TodayOrder").trim());
                    txtPending.setText(deliveryCntObj.getString("PendingOrder").trim());
                    txtDelivered.setText(deliveryCntObj.getString("DeliveredOrder").trim());
                    txtDenied.setText(deliveryCntObj.getString("DeniedOrder").trim());
                    txtNotAvl.setText(deliveryCntObj.getString("NotAvailableOrder").trim());

                    stockDetailsList.add(currentPendingStockModel);

                    if (stockDetailsList.size() > 0) {
                        sdsDelBoyDBAdapter.insertCurrentStockRecords(stockDetailsList);
                    }

                    if (spotsDialog != null) {
                        spotsDialog.dismiss();
                    }
                }else {
                    if (spotsDialog != null) {
                        spotsDialog.dismiss();
                    }
                }

            } catch (Exception ex) {
                spotsDialog.dismiss();
                ex.printStackTrace();

                LogModel logModel = new LogModel();
                logModel.setLogFor("Android-DeliveryBoy");
                logModel.setLogClass("Delivery Boy Dashboard Fragment");
                logModel.setLog_method("GetResponseDashboard");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setLog_status("");
                logModel.setException(ex.toString());
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

    /**
     * Shared by both requests. A 401 shows a session dialog whose OK calls RefreshTokenService;
     * timeouts and lost connections show a retry notice; anything else shows a toast. Every error
     * is also stored as a log row.
     */
    private class GetError implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            spotsDialog.dismiss();

            // networkResponse is null for timeouts and connection failures, so it is checked
            // before the status code is read.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401){
                // HTTP Status Code: 401 Unauthorized
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("Session expired");
                dialog.setMessage("Please refresh your session");
                dialog.setIcon(R.drawable.alert_circle_48);
                dialog.setCancelable(false);
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new RefreshTokenService().refreshToken(context);
                    }
                });
                dialog.show();
            }
            else{
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle("Request time out / Network issue.");
                    dialog.setMessage("Please try again.");
                    dialog.setIcon(R.drawable.alert_circle_48);
                    dialog.setCancelable(false);
                    // The empty handler only lets the builder's default behaviour close the alert;
                    // the request is not sent again.
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                }
                else {
                    Toast.makeText(context, "Something went wrong!", Toast.LENGTH_LONG).show();
                }
            }

            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Dashboard Fragment");
            logModel.setLog_method("error");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setLog_status("");
            logModel.setException(error.toString());
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Fills the views from the first cached row written by GetResponseDashboard; when the table is
     * empty the views keep whatever text they already had.
     */
    public void populateOfflineData(){
        try {
            offlineStockDetailsList = sdsDelBoyDBAdapter.getCurrentStockDetails();

            if (offlineStockDetailsList.size() > 0) {
                // Values are shown as stored, so counts keep any spaces the server sent.
                txtTotalOrders.setText("Total Orders - "+offlineStockDetailsList.get(0).getOrderQuantity());
                txtEmpty.setText(offlineStockDetailsList.get(0).getEmptyQuantity());
                txtFilled.setText(offlineStockDetailsList.get(0).getFilledQuantity());
                txtPending.setText(offlineStockDetailsList.get(0).getPendingQuantity());
                txtDelivered.setText(offlineStockDetailsList.get(0).getDeliveredQuantity());
                txtDenied.setText(offlineStockDetailsList.get(0).getDeniedQuantity());
                txtNotAvl.setText(offlineStockDetailsList.get(0).getNotAvlQuantity());
            }
        }catch (Exception ex){
            ex.printStackTrace();

            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Dashboard Fragment");
            logModel.setLog_method("populateOfflineData");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setLog_status("");
            logModel.setException(ex.toString());
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Reads versionName for this package from the package manager into finalAppVersion; a lookup
     * failure is only printed.
     */
    private void getCurrentVersion(){

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String appVersion = packageInfo.versionName;
        finalAppVersion = appVersion;
    }

    private void updatePlayStore(){
        currentVersion = finalAppVersion;

        if (playStoreVersion != null && currentVersion != null) {
            if (!currentVersion.equalsIgnoreCase(playStoreVersion)) {
            }
        }
    }

    private void showUpdateDialog(){
        try {

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setTitle("A New Update is Available");
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lansabex")));
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            dialog = builder.show();

        }catch (Exception ex){
            ex.printStackTrace();

        }
    }

    /**
     * Handles the configuration reply. On Success it parses the cylinder, delivery staff and
     * vehicle arrays into lists before writing any of them, so a missing array or key throws
     * before any table is touched. It then saves this worker's vehicle, inserts each non-empty
     * list, and stores the store version and the MobileLogs flag.
     */
    private class GetConfigResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {

            try {
                System.out.println("DeliveryBoyConfiguration = " + response);

                if (response.getString("Status").equals("Success")) {

                    // The logged-in worker's own reference, used below to leave that worker out of
                    // the staff list.
                    String dbStaffRefNo = new SharedValues(context).sharedPref_StaffRefNo();

                    JSONArray cylinderDetailsArray = response.getJSONArray("CylindersDetails");
                    ArrayList<CylinderItemIdModel> cylinderDetailsList = new ArrayList<>();
                    for(int i = 0; i < cylinderDetailsArray.length(); i++){
                        CylinderItemIdModel cylinderItemIdModel = new CylinderItemIdModel();
                        cylinderItemIdModel.setItemId(cylinderDetailsArray.getJSONObject(i).getString("ItemID"));
                        cylinderItemIdModel.setItemDescription(cylinderDetailsArray.getJSONObject(i).getString("ItemDescription"));
                        cylinderItemIdModel.setItemShortDescription(cylinderDetailsArray.getJSONObject(i).getString("ItemShortDescription"));

                        cylinderDetailsList.add(cylinderItemIdModel);
                    }

                    JSONArray deliveryBoyDetailsArray = response.getJSONArray("DeliveryBoyDetails");
                    ArrayList<DeliveryBoyDetailsModel> deliveryBoyDetailsList = new ArrayList<>();
                    for (int i = 0; i < deliveryBoyDetailsArray.length(); i++){
                        JSONObject deliveryBoyObj = (JSONObject)deliveryBoyDetailsArray.getJSONObject(i);
                        // Compares the trimmed server value with the stored reference, so only
                        // other staff are kept; with "S12" stored, entries "S12 " and "S15" keep
                        // only S15.
                        if (!deliveryBoyObj.getString("StaffRefNo").trim().equals(dbStaffRefNo)) {
                            DeliveryBoyDetailsModel deliveryBoyDetailsModel = new DeliveryBoyDetailsModel();
                            deliveryBoyDetailsModel.setDeliveryBoyId(deliveryBoyObj.getString("StaffRefNo").trim());
                            deliveryBoyDetailsModel.setDeliveryBoyName(deliveryBoyObj.getString("StaffName").trim());
                            // Status code and vehicle number are stored untrimmed, unlike the id,
                            // name and vehicle id.
                            deliveryBoyDetailsModel.setDeliveryBoyActiveStatus(deliveryBoyObj.getString("StaffStatusCode"));
                            deliveryBoyDetailsModel.setVehicleId(deliveryBoyObj.getString("VehicleId").trim());
                            deliveryBoyDetailsModel.setVehicleNo(deliveryBoyObj.getString("VehicleNo"));

                            deliveryBoyDetailsList.add(deliveryBoyDetailsModel);
                        }
                    }

                    JSONArray vehicleDetailsArray = response.getJSONArray("VehicleDetails");
                    ArrayList<VehicleDetailsModel> vehicleDetailsList = new ArrayList<>();
                    for (int i = 0; i < vehicleDetailsArray.length(); i++){
                        JSONObject vehicleObj = (JSONObject)vehicleDetailsArray.getJSONObject(i);

                        VehicleDetailsModel vehicleModel = new VehicleDetailsModel();
                        vehicleModel.setVehicleId(vehicleObj.getString("VehicleId"));
                        vehicleModel.setVehicleNo(vehicleObj.getString("VehicleNo"));
                        vehicleModel.setDistributorId(vehicleObj.getString("DistributorId"));

                        vehicleDetailsList.add(vehicleModel);
                    }

                    // optJSONObject returns null when the key is absent, and then the stored
                    // vehicle is left as it was.
                    JSONObject deliveryBoyVehicle = response.optJSONObject("deliveryBoyVehicle");
                    if (deliveryBoyVehicle != null) {
                        sharedValues.saveSharedPreferences("VehicleId", deliveryBoyVehicle.getString("VehicleId"));
                        sharedValues.saveSharedPreferences("VehicleNo", deliveryBoyVehicle.getString("VehicleNo"));
                    }


                    // Each list is written only when it has rows, so an empty array in the reply
                    // makes no insert call for that table.
                    if (cylinderDetailsList.size() > 0) {
                        sdsDelBoyDBAdapter.insertCylinderIds(cylinderDetailsList);
                    }

                    if (deliveryBoyDetailsList.size() > 0) {
                        sdsDelBoyDBAdapter.insertDeliveryBoyDetails(deliveryBoyDetailsList);
                    }

                    if (vehicleDetailsList.size() > 0) {
                        sdsDelBoyDBAdapter.insertVehicleDetails(vehicleDetailsList);
                    }

                    // Read after the inserts, so a reply lacking PlayStoreVersion or MobileLogs
                    // still saves the tables, then throws and skips the MobileLogs update.
                    playStoreVersion = response.getString("PlayStoreVersion");
                    updatePlayStore();

                    // MobileLogs is stored as YES, and any other value stores NO.
                    if (response.getString("MobileLogs").equalsIgnoreCase("YES")){
                        sharedValues.saveSharedPreferences("MobileLogs", "YES");
                    } else {
                        sharedValues.saveSharedPreferences("MobileLogs", "NO");
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();

                LogModel logModel = new LogModel();
                logModel.setLogFor("Android-DeliveryBoy");
                logModel.setLogClass("Delivery Boy Dashboard Fragment");
                logModel.setLog_method("Get config response");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setLog_status("");
                logModel.setException(ex.toString());
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

    /**
     * On a background thread and only when online, counts three kinds of offline rows and starts
     * the matching sync service for each non-zero count, then starts LogService when the save-logs
     * flag is YES and there are more than 50 log rows; 51 rows start it, 50 do not.
     */
    public class PendingRecordsAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            if (Constant.isNetworkAvailable(context)) {
                try {

                    // Each check has its own try, so a failure counting or starting one service
                    // still lets the later checks run.
                    try {
                        if (sdsDelBoyDBAdapter.cntOfflineOrderTrip() > 0) {
                            Intent intent = new Intent(context, OfflineDelBoyUpdateTripOrderStatus.class);
                            context.startService(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (sdsDelBoyDBAdapter.cntOfflineStockTransfer() > 0) {
                            // getActivity() returns null once the fragment is detached; the
                            // resulting exception is caught here and the next check still runs.
                            Intent intent = new Intent(getActivity(), OfflineDelBoyStockTransferService.class);
                            getActivity().startService(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (sdsDelBoyDBAdapter.cntOfflineStockAccept() > 0) {

                            Intent intent = new Intent(getActivity(), OfflineDelBoyAcceptStockService.class);
                            getActivity().startService(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (sharedValues.sharedPref_SaveLogsFlag().equalsIgnoreCase("YES")) {
                        if (logDBAdapter.getRowCount() > 50) {

                            Intent intent = new Intent(context, LogService.class);
                            context.startService(intent);
                        }
                    }

                } catch (Exception e) {
                    // Reached only by a failure in the save-logs check; this row stores the
                    // distributor id in the log data field and is stamped with the current time.
                    e.printStackTrace();

                    Date date = Calendar.getInstance().getTime();
                    LogModel logModel = new LogModel();
                    logModel.setLogFor("Android - DeliveryBoy ");
                    logModel.setLogClass("Delivery Boy Dashboard Fragment");
                    logModel.setLog_method("PendingRecordsAsyncTask - doInbg");
                    logModel.setStaffRefNo(staffRefNo);
                    logModel.setLog_data(distributorId);
                    logModel.setDateTime(String.valueOf(date));
                    logModel.setException(e.toString());
                    logDBAdapter.insertLogDetails(logModel);

                }

            }
            return null;
        }
    }
}
