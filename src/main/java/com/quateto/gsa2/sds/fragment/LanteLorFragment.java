/*
 * Loads a godown dashboard from one authenticated POST: the reply holds stock, delivery staff,
 * vehicles, cylinder types and trip summaries. Each list is saved through
 * SDSGodownDatabaseAdapter, and the screen is then drawn from the database rows, not from the
 * reply. The same draw methods serve the offline path, so online and offline data meet at the
 * database reads. onCreateView must run first, because it builds the preferences, adapters, views
 * and progress dialog that onStart, onResume and both Volley listeners use. Most failures are
 * caught and stored as LogModel rows through LogDBAdapter.
 */
package com.quateto.gsa2.sds.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import com.quateto.gsa2.sds.adapter.GodownDelBoyTripSummaryAdapter;
import com.quateto.gsa2.sds.adapter.GodownDeliveryBoyWiseStockAdapter;
import com.quateto.gsa2.sds.adapter.GodownGridViewAdapter;
import com.quateto.gsa2.sds.adapter.GodownSingleGridAdapter;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.lantelor.LanteLorDashboardActivity;
import com.quateto.gsa2.sds.models.CylinderItemIdModel;
import com.quateto.gsa2.sds.models.DeliveryBoyDetailsModel;
import com.quateto.gsa2.sds.models.GodownStockModel;
import com.quateto.gsa2.sds.models.GodownTripSummaryModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.models.VehicleDetailsModel;
import com.quateto.gsa2.sds.service.GodownOfflineAcceptCancelStockService;
import com.quateto.gsa2.sds.service.LogService;
import com.quateto.gsa2.sds.service.RefreshTokenService;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.ExpandableHeightGridView;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields are set in onCreateView and init, then shared by the lifecycle callbacks, the two
 * Volley listener classes and the dialog helpers. The list fields live for the whole fragment and
 * are cleared before each refill from a reply.
 */
public class LanteLorFragment extends Fragment {
    Context context;
    Dialog dialog;
    /**
     * Stays null until onStart looks it up, so only code that runs after onStart may touch it.
     */
    SwipeRefreshLayout swipe_refresh_layout = null;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    /**
     * The editor writes to the same SDS_PREF file that sharedPreferences reads. init stores the
     * screen width here and then reads it back for text sizes.
     */
    SharedPreferences.Editor editor;
    SharedValues sharedValues;
    Calendar calendar;
    SimpleDateFormat dateFormat_yyMMdd;
    View rootView;
    Typeface objTypefaceRegular;
    /**
     * Both grids are filled together by one rule. lanteLorGridView takes an even number of stock
     * rows, and gridView2 takes a single leftover row.
     */
    ExpandableHeightGridView lanteLorGridView, gridView2;
    String strLanteLorId, strDistributorId;
    LinearLayout parentLinearLayout, noRecordLayout, noRecordLayoutTripSummary;
    TextView txtLanguage, txtCurrentStock, txtDeliveryBoyStockDetails, txtDeliveryBoyName, txtCylinderType,
            txtFilledStock, txtEmptyStock, txtTripSummaryDetails, txtDelBoyNameSummary, txtTripNo, txtCylType, txtCylCount;
    RecyclerView rvTripSummary, rvDeliveryBoyCurrentStock;
    /**
     * finalAppVersion is filled by getCurrentVersion and sent as VersionNo. playStoreVersion is
     * copied from a successful reply, and updatePlayStore compares the two.
     */
    String currentVersion = "", playStoreVersion = "", finalAppVersion;
    /**
     * Refilled from the PlayStore reply by GetResponse and then written to the database. The
     * screen reads the database copy, not this list.
     */
    ArrayList<GodownStockModel> arrListGodownStock = new ArrayList<>();
    ArrayList<CylinderItemIdModel> arrListCylinder = new ArrayList<>();
    ArrayList<DeliveryBoyDetailsModel> arrListDeliveryBoy = new ArrayList<>();
    ArrayList<VehicleDetailsModel> arrListVehicle = new ArrayList<>();
    ArrayList<GodownStockModel> arrListDelBoyStock = new ArrayList<>();
    ArrayList<GodownTripSummaryModel> arrListDelBoyTripSummary = new ArrayList<>();
    ArrayList<String> swifeArrayList = new ArrayList<>();
    /**
     * Set once on rvDeliveryBoyCurrentStock in init. The trip summary list gets its own manager
     * instead.
     */
    private RecyclerView.LayoutManager layoutManager = null;
    SDSGodownDatabaseAdapter databaseAdapter;
    LogDBAdapter logDBAdapter;
    /**
     * Created on the first online download and reused by later downloads. onDestroy stops it, and
     * stays null while the device has only been offline.
     */
    private RequestQueue requestQueue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.godown_keeper_fragment, container, false);
        context = getActivity();
        sharedValues = new SharedValues(getActivity());
        databaseAdapter = new SDSGodownDatabaseAdapter(context);
        logDBAdapter = new LogDBAdapter(context);
        // The width and height keys written in init live in this file.
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        // init needs rootView, sharedPreferences and editor to be set already, so it must stay
        // after them. It finds every view, and every later method depends on those lookups.
        init();
        // Built after init but before any download can start. It cannot be cancelled, so only
        // GetResponse or GetError closes it once a request has been sent.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        // finalAppVersion must be set before onStart sends the first request, because
        // downloadConfigurationData puts it in the body as VersionNo.
        getCurrentVersion();
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Any exception in the steps below is logged as a LogModel row instead of crashing the
        // fragment. A failure partway leaves the later steps undone.
        try {
            // Only a notice; the download call below still runs and takes its own offline branch.
            if (!Constant.isNetworkAvailable(context)) {
                Snackbar.make(parentLinearLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
            }
            if (Constant.isNetworkAvailable(context)) {
                // The stock service is started only when the local accepted stock count is above
                // zero and the device is online.
                if (databaseAdapter.getAcceptedStockCount() > 0) {
                    Intent stockIntent = new Intent(context, GodownOfflineAcceptCancelStockService.class);
                    context.startService(stockIntent);
                }
            }
            // onResume runs right after onStart and calls this again. So each start sends two
            // requests through the same queue, and both replies run GetResponse.
            downloadConfigurationData();
            // The layout is looked up on every start, and setOnRefreshListener replaces any
            // listener set by an earlier start.
            swipe_refresh_layout = rootView.findViewById(R.id.swipe_refresh_layout);
            swipe_refresh_layout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Online, the grids and lists are redrawn when the reply arrives.
                            // Offline, they are redrawn at once from the stored rows.
                            if (Constant.isNetworkAvailable(context)) {
                                downloadConfigurationData();
                            } else {
                                setDataOffline();
                                setDeliverBoyWiseStock();
                                setDeliverBoyTripSummary();
                            }
                            shuffle();
                            // The spinner is stopped right away instead of waiting for the reply;
                            // the progress dialog covers the pending request.
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            // Every catch in this class fills the same fields: a fixed source tag, the class and
            // method names, the staff and distributor ids from SharedValues, the current date and
            // the exception text, with LogId "0".
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("LanteLorFragment");
            logModel.setLog_method("onStart()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same branching as a swipe refresh: a request when online, and the stored stock grids and
        // both lists when offline.
        if (Constant.isNetworkAvailable(context)) {
            downloadConfigurationData();
        } else {
            setDataOffline();
            setDeliverBoyWiseStock();
            setDeliverBoyTripSummary();
        }
        // Reorders swifeArrayList in place. Nothing here reads it after the shuffle.
        shuffle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue exists only if an online download ran at least once during this fragment's
        // life.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    private void shuffle() {
        // The seed is the current time in milliseconds, so each call gives a different order.
        long seed = System.currentTimeMillis();
        Collections.shuffle(swifeArrayList, new Random(seed));
    }


    /**
     * Draws the stock grids from whatever the database holds. Callers pair it with
     * setDeliverBoyWiseStock and setDeliverBoyTripSummary to redraw the whole offline screen.
     */
    void setDataOffline() {
        try {
            ArrayList<GodownStockModel> listStockOffline = new ArrayList<>();
            // The empty list made above is replaced by the database result. Only size and order of
            // that result matter below.
            listStockOffline = databaseAdapter.getAllStockDetails();
            System.out.println("listStockDtl@@ = " + listStockOffline);
            // Same layout rule as in GetResponse: 1 row goes to gridView2, an even count fills the
            // main grid and empties gridView2, 3 are split 2 and 1, and an odd count of 5 or more
            // is split into all but the last row and the last row. With no rows the current
            // adapters stay in place.
            if (listStockOffline.size() > 0) {
                int size = listStockOffline.size();
                // A single row replaces only gridView2's adapter. Any adapter already on
                // lanteLorGridView stays and keeps showing its earlier rows.
                if (size == 1) {
                    GodownSingleGridAdapter singleGridAdapter = new GodownSingleGridAdapter(context, listStockOffline);
                    gridView2.setAdapter(singleGridAdapter);
                } else if (size % 2 == 0) {
                    GodownGridViewAdapter adapterGridView = new GodownGridViewAdapter(context, listStockOffline);
                    lanteLorGridView.setAdapter(adapterGridView);
                    gridView2.setAdapter(null);
                } else if (size == 3) {
                    ArrayList<GodownStockModel> list1 = new ArrayList<>();
                    ArrayList<GodownStockModel> list2 = new ArrayList<>();
                    for (int i = 0; i < 2; i++) {
                        list1.add(listStockOffline.get(i));
                    }
                    list2.add(listStockOffline.get(2));
                    GodownGridViewAdapter adapterGridView = new GodownGridViewAdapter(context, list1);
                    lanteLorGridView.setAdapter(adapterGridView);
                    GodownSingleGridAdapter singleGridAdapter = new GodownSingleGridAdapter(context, list2);
                    gridView2.setAdapter(singleGridAdapter);
                } else {
                    // For example, 7 rows give list1 rows 0 to 5 and list2 row 6. The main grid
                    // always receives an even count.
                    ArrayList<GodownStockModel> list1 = new ArrayList<>();
                    ArrayList<GodownStockModel> list2 = new ArrayList<>();
                    for (int i = 0; i < size - 1; i++) {
                        list1.add(listStockOffline.get(i));
                    }
                    list2.add(listStockOffline.get(size - 1));
                    GodownGridViewAdapter adapterGridView = new GodownGridViewAdapter(context, list1);
                    lanteLorGridView.setAdapter(adapterGridView);
                    GodownSingleGridAdapter singleGridAdapter = new GodownSingleGridAdapter(context, list2);
                    gridView2.setAdapter(singleGridAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("LanteLorFragment");
            logModel.setLog_method("setDataOffline()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Stores the screen size and binds every view this fragment uses. It also sizes each label's
     * text as a fraction of the screen width in pixels.
     */
    private void init() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            // Fills metrics with the current display size in pixels, which depends on orientation
            // at the time init runs.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            editor.putInt("width", width);
            editor.putInt("height", height);
            // commit writes before it returns, so each getInt("width", 0) below sees the width
            // just stored.
            editor.commit();
            calendar = Calendar.getInstance();
            // Locale.ENGLISH keeps the SelDate text independent of the default locale, which
            // showLanguageDialog changes.
            dateFormat_yyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
            lanteLorGridView = rootView.findViewById(R.id.gridViewLanteLor);
            gridView2 = rootView.findViewById(R.id.gridViewGK2);
            parentLinearLayout = rootView.findViewById(R.id.parentLinearLayout);

            // txtLanguage is looked up in the host activity's layout, not rootView. If that
            // activity lacks it, the exception ends init here and every view below stays null.
            txtLanguage = getActivity().findViewById(R.id.txtLanguage);
            // A width of 1080 px gives 1080 × 0.035 = 37.8, cast to 37 px. The section headers use
            // 0.04, giving 43 px.
            txtLanguage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            txtLanguage.setTypeface(objTypefaceRegular);
            txtLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLanguageDialog();
                }
            });

            //Godown Code start
            noRecordLayout = rootView.findViewById(R.id.noRecordLayout);
            // Shown in place of rvTripSummary when setDeliverBoyTripSummary finds no stored rows.
            noRecordLayoutTripSummary = rootView.findViewById(R.id.noRecordLayoutTripSummary);

            rvTripSummary = rootView.findViewById(R.id.rvTripSummary);
            rvDeliveryBoyCurrentStock = rootView.findViewById(R.id.rvDeliveryBoyCurrentStock);
            layoutManager = new LinearLayoutManager(context);
            // A LinearLayoutManager gives a vertical, single-column list.
            rvDeliveryBoyCurrentStock.setLayoutManager(layoutManager);

            txtCurrentStock = rootView.findViewById(R.id.txtCurrentStock);
            // Section headers use 0.04 of the width, while column labels use the smaller 0.035.
            txtCurrentStock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            txtCurrentStock.setTypeface(objTypefaceRegular);

            txtDeliveryBoyStockDetails = rootView.findViewById(R.id.txtDeliveryBoyStockDetails);
            txtDeliveryBoyStockDetails.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            txtDeliveryBoyStockDetails.setTypeface(objTypefaceRegular);

            txtDeliveryBoyName = rootView.findViewById(R.id.txtDeliveryBoyName);
            txtDeliveryBoyName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            txtDeliveryBoyName.setTypeface(objTypefaceRegular);

            txtCylinderType = rootView.findViewById(R.id.txtCylinderType);
            txtCylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            txtCylinderType.setTypeface(objTypefaceRegular);

            txtFilledStock = rootView.findViewById(R.id.txtFilledStock);
            txtFilledStock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            txtFilledStock.setTypeface(objTypefaceRegular);

            txtEmptyStock = rootView.findViewById(R.id.txtEmptyStock);
            txtEmptyStock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            txtEmptyStock.setTypeface(objTypefaceRegular);

            txtTripSummaryDetails = rootView.findViewById(R.id.txtTripSummaryDetails);
            txtTripSummaryDetails.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            txtTripSummaryDetails.setTypeface(objTypefaceRegular);

            txtDelBoyNameSummary = rootView.findViewById(R.id.txtDelBoyNameSummary);
            txtDelBoyNameSummary.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            txtDelBoyNameSummary.setTypeface(objTypefaceRegular);

            txtTripNo = rootView.findViewById(R.id.txtTripNo);
            txtTripNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            txtTripNo.setTypeface(objTypefaceRegular);

            txtCylType = rootView.findViewById(R.id.txtCylType);
            txtCylType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            txtCylType.setTypeface(objTypefaceRegular);

            txtCylCount = rootView.findViewById(R.id.txtCylCount);
            txtCylCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            txtCylCount.setTypeface(objTypefaceRegular);
            //Godown Code end

        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("LanteLorFragment");
            logModel.setLog_method("init()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }


    /**
     * Online, it sends the configuration request, and GetResponse or GetError finishes the work.
     * Offline, it draws the stored stock grids and both stored lists straight away.
     */
    void downloadConfigurationData() {
        try {
            if (Constant.isNetworkAvailable(context)) {
                // Shown before the request is queued; both listeners dismiss it.
                progressDialog.show();
                strDistributorId = sharedValues.sharedPref_distributorId();
                strLanteLorId = sharedValues.sharedPref_uniqueId();

                // With org.json, putting a null value removes the key. So a null id, number or
                // version is left out of the body instead of failing.
                JSONObject params = null;
                try {
                    params = new JSONObject();
                    params.put("DistId", strDistributorId);
                    params.put("StaffRefNo", sharedValues.sharedPref_staffRefNo());
                    params.put("MobileNo", sharedValues.sharedPref_MobileNo());
                    params.put("VersionNo", finalAppVersion);
                    // The value sent as DeviceId comes from the refresh_token preference, with an
                    // empty string when it is absent.
                    params.put("DeviceId", sharedPreferences.getString("refresh_token", ""));
                    params.put("ApplicationName", "SDS");
                    // SelDate is the current day at the time of each call.
                    params.put("SelDate", dateFormat_yyMMdd.format(Calendar.getInstance().getTime()));

                } catch (Exception e) {
                    e.printStackTrace();
                    LogModel logModel = new LogModel();
                    logModel.setLogFor("Android - Godown Keeper");
                    logModel.setLogClass("LanteLorFragment");
                    logModel.setLog_method("downloadConfigurationData()- building json body");
                    logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                    logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                    logModel.setLog_data("");
                    logModel.setDateTime(Constant.getTodaysDate());
                    logModel.setException(e.toString());
                    logModel.setLogId("0");
                    logDBAdapter.insertLogDetails(logModel);
                }
                // The queue is made once and its cache is cleared on each call, so the POST always
                // goes to the server instead of being answered from cache.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
                requestQueue.getCache().clear();
                // Volley sends params as the JSON body and hands the reply or error to GetResponse
                // or GetError on the main thread.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.example/smartdeliveryAPI/Staff/LanteLorConfiguration", params, new GetResponse(), new GetError()) {

                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        // The bearer token is read from SharedValues when the headers are built. A
                        // 401 reply makes GetError offer a session refresh.
                        headers.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                        return headers;
                    }
                };
                requestQueue.add(jsonObjectRequest);
            } else {
                // Same stock grid layout as setDataOffline, followed by the two list redraws that
                // onResume does in its own offline branch.
                ArrayList<GodownStockModel> listStockOffline = new ArrayList<>();
                listStockOffline = databaseAdapter.getAllStockDetails();
                System.out.println("listStockDtl@@ = " + listStockOffline);
                if (listStockOffline.size() > 0) {
                    int size = listStockOffline.size();
                    if (size == 1) {
                        GodownSingleGridAdapter singleGridAdapter = new GodownSingleGridAdapter(context, listStockOffline);
                        gridView2.setAdapter(singleGridAdapter);
                    } else if (size % 2 == 0) {
                        GodownGridViewAdapter adapterGridView = new GodownGridViewAdapter(context, listStockOffline);
                        lanteLorGridView.setAdapter(adapterGridView);
                        gridView2.setAdapter(null);
                    } else if (size == 3) {
                        ArrayList<GodownStockModel> list1 = new ArrayList<>();
                        ArrayList<GodownStockModel> list2 = new ArrayList<>();
                        for (int i = 0; i < 2; i++) {
                            list1.add(listStockOffline.get(i));
                        }
                        list2.add(listStockOffline.get(2));
                        GodownGridViewAdapter adapterGridView = new GodownGridViewAdapter(context, list1);
                        lanteLorGridView.setAdapter(adapterGridView);
                        GodownSingleGridAdapter singleGridAdapter = new GodownSingleGridAdapter(context, list2);
                        gridView2.setAdapter(singleGridAdapter);
                    } else {
                        ArrayList<GodownStockModel> list1 = new ArrayList<>();
                        ArrayList<GodownStockModel> list2 = new ArrayList<>();
                        for (int i = 0; i < size - 1; i++) {
                            list1.add(listStockOffline.get(i));
                        }
                        list2.add(listStockOffline.get(size - 1));
                        GodownGridViewAdapter adapterGridView = new GodownGridViewAdapter(context, list1);
                        lanteLorGridView.setAdapter(adapterGridView);
                        GodownSingleGridAdapter singleGridAdapter = new GodownSingleGridAdapter(context, list2);
                        gridView2.setAdapter(singleGridAdapter);
                    }
                }
                setDeliverBoyWiseStock();
                setDeliverBoyTripSummary();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("LanteLorFragment");
            logModel.setLog_method("downloadConfigurationData()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Runs on the main thread with the parsed reply. It saves each section to the database in a
     * fixed order, then redraws from the database and always closes the progress dialog.
     */
    private class GetResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            System.out.println("lanteLorResponse@@@ = " + response);
            // Cleared up front, and again before refilling below, so a failed or non-success reply
            // leaves this list empty.
            if (arrListGodownStock.size() > 0) {
                arrListGodownStock.clear();
            }
            try {
                // The Status check ignores case. A reply without Status throws, so the catch below
                // logs it and no dialog is shown.
                if (response.getString("Status").equalsIgnoreCase("Success")) {
                    // optJSONArray returns null when a key is missing or is not an array, which is
                    // why every array is null-checked before use.
                    JSONArray godownStockArray = response.optJSONArray("godownkprStk");
                    JSONArray deliveryBoyArray = response.optJSONArray("DeliveryBoyDetails");
                    JSONArray vehicleArray = response.optJSONArray("VehicleDetails");
                    JSONArray cylinderArray = response.optJSONArray("CylindersDetails");
                    JSONArray delBoyStockArray = response.optJSONArray("godownkprDelStk");
                    JSONArray delBoyTripSummaryArray = response.optJSONArray("GetDeliveryboyTripDetails");
                    // MobileLogs is read with getString, so a successful reply without it throws
                    // here. Nothing below is then saved or redrawn, and only the log row and the
                    // dialog dismissal happen.
                    if (response.getString("MobileLogs").equalsIgnoreCase("YES")) {
                        sharedValues.saveSharedPreferences("SaveLogsFlags", "Yes");
                        // Also sets SaveLogsFlags to Yes so that other code can read the choice
                        // the server made.
                        uploadLogs();
                    } else {
                        sharedValues.saveSharedPreferences("SaveLogsFlags", "No");
                    }
                    // The cylinder list is cleared only when the reply has cylinders, so an empty
                    // or missing array saves nothing new.
                    if (cylinderArray != null && cylinderArray.length() >= 1) {
                        arrListCylinder.clear();
                        for (int i = 0; i < cylinderArray.length(); i++) {
                            CylinderItemIdModel cylinderItemIdModel = new CylinderItemIdModel();
                            // Each getString throws on a missing key. That stops the whole reply
                            // midway, but sections already written to the database stay written.
                            cylinderItemIdModel.setItemId(cylinderArray.getJSONObject(i).getString("ItemID"));
                            cylinderItemIdModel.setItemDescription(cylinderArray.getJSONObject(i).getString("ItemDescription"));
                            cylinderItemIdModel.setItemShortDescription(cylinderArray.getJSONObject(i).getString("ItemShortDescription"));
                            cylinderItemIdModel.setActive_flag(cylinderArray.getJSONObject(i).getString("ActiveFlag"));
                            cylinderItemIdModel.setPackage_code(cylinderArray.getJSONObject(i).getString("PackageCode"));
                            arrListCylinder.add(cylinderItemIdModel);
                        }
                        if (arrListCylinder.size() > 0) {
                            databaseAdapter.insertCylinderType(arrListCylinder);
                        }
                    }

                    arrListGodownStock.clear();
                    if (godownStockArray != null && godownStockArray.length() > 0) {
                        for (int i = 0; i < godownStockArray.length(); i++) {
                            GodownStockModel godownStockModel = new GodownStockModel();
                            godownStockModel.setItemId(godownStockArray.getJSONObject(i).getString("ItemCode"));
                            godownStockModel.setEmptyQuantity(godownStockArray.getJSONObject(i).getString("GodownStockEmpty"));
                            godownStockModel.setFilledQuantity(godownStockArray.getJSONObject(i).getString("GodownStockFilled"));
                            godownStockModel.setDefectiveQuantity(godownStockArray.getJSONObject(i).getString("GodownStockDefective"));
                            godownStockModel.setItemDescription(godownStockArray.getJSONObject(i).getString("ItemShortDescription"));
                            godownStockModel.setPackageCode(godownStockArray.getJSONObject(i).getString("PackageCode"));
                            arrListGodownStock.add(godownStockModel);
                        }
                    }

                    // An empty reply section skips the insert, so the stored stock rows from
                    // before stay and are what the grids show next.
                    if (arrListGodownStock.size() > 0) {
                        databaseAdapter.insertGodownStockDetails(arrListGodownStock);
                    }
                    ArrayList<GodownStockModel> listStockOffline = new ArrayList<>();
                    listStockOffline = databaseAdapter.getAllStockDetails();

                    // The grids are filled from what the database returns, not from
                    // arrListGodownStock, so an empty or missing godownkprStk leaves the stored
                    // rows on screen. Rows are laid out by count. One row goes to gridView2 alone.
                    // An even count fills lanteLorGridView and empties gridView2. Three rows put
                    // rows 0 and 1 in the main grid and row 2 in gridView2. An odd count of five
                    // or more puts all but the last row in the main grid and the last row in
                    // gridView2. With 0 rows neither adapter is replaced and the grids keep
                    // what they showed before.
                    if (listStockOffline.size() > 0) {
                        int size = listStockOffline.size();
                        if (size == 1) {
                            GodownSingleGridAdapter singleGridAdapter = new GodownSingleGridAdapter(context, listStockOffline);
                            gridView2.setAdapter(singleGridAdapter);
                        } else if (size % 2 == 0) {
                            GodownGridViewAdapter adapterGridView = new GodownGridViewAdapter(context, listStockOffline);
                            lanteLorGridView.setAdapter(adapterGridView);
                            gridView2.setAdapter(null);
                        } else if (size == 3) {
                            ArrayList<GodownStockModel> list1 = new ArrayList<>();
                            ArrayList<GodownStockModel> list2 = new ArrayList<>();
                            for (int i = 0; i < 2; i++) {
                                list1.add(listStockOffline.get(i));
                            }
                            list2.add(listStockOffline.get(2));
                            GodownGridViewAdapter adapterGridView = new GodownGridViewAdapter(context, list1);
                            lanteLorGridView.setAdapter(adapterGridView);
                            GodownSingleGridAdapter singleGridAdapter = new GodownSingleGridAdapter(context, list2);
                            gridView2.setAdapter(singleGridAdapter);
                        } else {
                            ArrayList<GodownStockModel> list1 = new ArrayList<>();
                            ArrayList<GodownStockModel> list2 = new ArrayList<>();
                            for (int i = 0; i < size - 1; i++) {
                                list1.add(listStockOffline.get(i));
                            }
                            list2.add(listStockOffline.get(size - 1));
                            GodownGridViewAdapter adapterGridView = new GodownGridViewAdapter(context, list1);
                            lanteLorGridView.setAdapter(adapterGridView);
                            GodownSingleGridAdapter singleGridAdapter = new GodownSingleGridAdapter(context, list2);
                            gridView2.setAdapter(singleGridAdapter);
                        }
                    }
                    // Delivery staff rows are saved only when at least one came back; each row
                    // also carries the staff member's vehicle id and number.
                    arrListDeliveryBoy.clear();
                    if (deliveryBoyArray != null && deliveryBoyArray.length() > 0) {
                        for (int i = 0; i < deliveryBoyArray.length(); i++) {
                            DeliveryBoyDetailsModel deliveryBoyDetailsModel = new DeliveryBoyDetailsModel();
                            deliveryBoyDetailsModel.setDeliveryBoyId(deliveryBoyArray.getJSONObject(i).getString("StaffRefNo"));
                            deliveryBoyDetailsModel.setDeliveryBoyName(deliveryBoyArray.getJSONObject(i).getString("StaffName"));
                            deliveryBoyDetailsModel.setDeliveryBoyActiveStatus(deliveryBoyArray.getJSONObject(i).getString("StaffStatusCode"));
                            deliveryBoyDetailsModel.setDistributorId(deliveryBoyArray.getJSONObject(i).getString("DistributorId"));
                            deliveryBoyDetailsModel.setVehicleId(deliveryBoyArray.getJSONObject(i).getString("VehicleId"));
                            deliveryBoyDetailsModel.setVehicleNo(deliveryBoyArray.getJSONObject(i).getString("VehicleNo"));
                            arrListDeliveryBoy.add(deliveryBoyDetailsModel);
                        }
                    }
                    if (arrListDeliveryBoy.size() > 0) {
                        databaseAdapter.insertDeliveryBoyDetails(arrListDeliveryBoy);
                    }

                    // Vehicles follow the same rule: a missing or empty array leaves the stored
                    // vehicles as they were.
                    arrListVehicle.clear();

                    if (vehicleArray != null && vehicleArray.length() > 0) {
                        for (int i = 0; i < vehicleArray.length(); i++) {
                            VehicleDetailsModel vehicleDetailsModel = new VehicleDetailsModel();
                            vehicleDetailsModel.setVehicleId(vehicleArray.getJSONObject(i).getString("VehicleId"));
                            vehicleDetailsModel.setVehicleNo(vehicleArray.getJSONObject(i).getString("VehicleNo"));
                            vehicleDetailsModel.setVehicleCapacity(vehicleArray.getJSONObject(i).getString("RTOCapacity"));
                            vehicleDetailsModel.setDistributorId(vehicleArray.getJSONObject(i).getString("DistributorId"));
                            arrListVehicle.add(vehicleDetailsModel);
                        }
                        if (arrListVehicle.size() > 0) {
                            databaseAdapter.insertVehicleDetails(arrListVehicle);
                        }
                    }
                    //insert deliverboy stock
                    if (arrListDelBoyStock.size() > 0) {
                        arrListDelBoyStock.clear();
                    }
                    // Each row pairs a staff name and id with one item's empty and filled counts.
                    // setDeliverBoyWiseStock reads them back from the database.
                    if (delBoyStockArray != null && delBoyStockArray.length() > 0) {
                        for (int i = 0; i < delBoyStockArray.length(); i++) {
                            GodownStockModel godownStockModel = new GodownStockModel();
                            godownStockModel.setDeliveryBoyName(delBoyStockArray.getJSONObject(i).getString("StaffName"));
                            godownStockModel.setDeliveryBoyId(delBoyStockArray.getJSONObject(i).getString("StaffRefNo"));
                            godownStockModel.setItemDescription(delBoyStockArray.getJSONObject(i).getString("ItemShortDescription"));
                            godownStockModel.setEmptyQuantity(delBoyStockArray.getJSONObject(i).getString("EmptyQty"));
                            godownStockModel.setFilledQuantity(delBoyStockArray.getJSONObject(i).getString("FilledQty"));
                            arrListDelBoyStock.add(godownStockModel);
                        }
                        if (arrListDelBoyStock.size() > 0) {
                            databaseAdapter.insertDeliveryBoyWiseStockDetails(arrListDelBoyStock);
                        }
                    }

                    if (arrListDelBoyTripSummary.size() > 0) {
                        arrListDelBoyTripSummary.clear();
                    }

                    if (delBoyTripSummaryArray != null && delBoyTripSummaryArray.length() > 0) {
                        for (int i = 0; i < delBoyTripSummaryArray.length(); i++) {
                            GodownTripSummaryModel godownTripSummaryModel = new GodownTripSummaryModel();
                            // Only the staff name is trimmed; the other trip fields are stored as
                            // received.
                            godownTripSummaryModel.setDelBoyName(delBoyTripSummaryArray.getJSONObject(i).getString("StaffName").trim());
                            godownTripSummaryModel.setDelBoyId(delBoyTripSummaryArray.getJSONObject(i).getString("StaffRefNo"));
                            godownTripSummaryModel.setItemDescription(delBoyTripSummaryArray.getJSONObject(i).getString("ItemDesc"));
                            godownTripSummaryModel.setTripNo(delBoyTripSummaryArray.getJSONObject(i).getString("TripNo"));
                            godownTripSummaryModel.setTripDate(delBoyTripSummaryArray.getJSONObject(i).getString("TripDate"));
                            godownTripSummaryModel.setClusterName(delBoyTripSummaryArray.getJSONObject(i).getString("AreaClusterName"));
                            godownTripSummaryModel.setCylCount(delBoyTripSummaryArray.getJSONObject(i).getString("OrderCount"));
                            godownTripSummaryModel.setPriceCode(delBoyTripSummaryArray.getJSONObject(i).getString("PriceCode"));
                            arrListDelBoyTripSummary.add(godownTripSummaryModel);
                        }
                        if (arrListDelBoyTripSummary.size() > 0) {
                            databaseAdapter.insertTripSummaryDetails(arrListDelBoyTripSummary);
                        }
                    }
                    // Read with getString after all saves, so a reply without PlayStoreVersion
                    // throws here. The data is then stored but the two lists below are not
                    // redrawn.
                    playStoreVersion = response.getString("PlayStoreVersion");
                    // The lists are drawn from the database just written, so an empty reply
                    // section still shows the rows stored earlier.
                    setDeliverBoyWiseStock();
                    setDeliverBoyTripSummary();
                } else {
                    // Nothing is saved or redrawn on a non-success status; the screen keeps what
                    // it showed before.
                    showDialog(R.string.request_failed_try_again, R.string.failed, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("LanteLorFragment.GetResponse");
                logModel.setLog_method("Response databaseAdapter");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
            // Placed after the try so the dialog closes whether parsing succeeded, threw or
            // reported failure.
            progressDialog.dismiss();
        }
    }

    /**
     * The threshold is strict: 50 stored log rows start nothing, and 51 start LogService.
     */
    private void uploadLogs() {
        Intent serviceIntent;
        if (logDBAdapter.getRowCount() > 50) {
            serviceIntent = new Intent(context, LogService.class);
            context.startService(serviceIntent);
        }
    }

    /**
     * Redraws the per-staff stock list from the database. It shows the list when rows exist and
     * the no-record layout otherwise.
     */
    void setDeliverBoyWiseStock() {
        ArrayList<GodownStockModel> listDelBoyStock = new ArrayList<>();
        listDelBoyStock = databaseAdapter.getDeliveryBoyWiseStockDetails();
        if (listDelBoyStock.size() > 0) {
            rvDeliveryBoyCurrentStock.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);
            // A new adapter is built on each call, so the list always matches the current database
            // contents.
            GodownDeliveryBoyWiseStockAdapter godownDeliveryBoyWiseStockAdapter = new GodownDeliveryBoyWiseStockAdapter(context, listDelBoyStock);
            rvDeliveryBoyCurrentStock.setAdapter(godownDeliveryBoyWiseStockAdapter);
            godownDeliveryBoyWiseStockAdapter.notifyDataSetChanged();
        } else {
            rvDeliveryBoyCurrentStock.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the trip summary list from the database and toggles it against its no-record layout,
     * the same way as the stock list.
     */
    void setDeliverBoyTripSummary() {
        ArrayList<GodownTripSummaryModel> listDelBoyTripSummary = new ArrayList<>();

        // Sample entries; they are not shown, the list below comes from the database
        GodownTripSummaryModel godownTripSummaryModel = new GodownTripSummaryModel();
        godownTripSummaryModel.setItemDescription("14.2");
        godownTripSummaryModel.setDelBoyName("Sample Person A");
        godownTripSummaryModel.setDelBoyId("992255");
        godownTripSummaryModel.setCylinderTypeId("2");
        godownTripSummaryModel.setCylCount("22");
        godownTripSummaryModel.setTripNo("2");

        GodownTripSummaryModel godownTripSummaryModel1 = new GodownTripSummaryModel();
        godownTripSummaryModel1.setItemDescription("14.2");
        godownTripSummaryModel1.setDelBoyName("Sample Person B");
        godownTripSummaryModel1.setDelBoyId("114455");
        godownTripSummaryModel1.setCylinderTypeId("2");
        godownTripSummaryModel1.setCylCount("20");
        godownTripSummaryModel1.setTripNo("3");

        GodownTripSummaryModel godownTripSummaryModel2 = new GodownTripSummaryModel();
        godownTripSummaryModel2.setItemDescription("14.2");
        godownTripSummaryModel2.setDelBoyName("Sample Person C");
        godownTripSummaryModel2.setDelBoyId("113344");
        godownTripSummaryModel2.setCylinderTypeId("2");
        godownTripSummaryModel2.setCylCount("18");
        godownTripSummaryModel2.setTripNo("1");

        // The database result replaces the empty list, so only stored trip rows reach the adapter.
        listDelBoyTripSummary = databaseAdapter.getTripSummaryDetails();

        if (listDelBoyTripSummary.size() > 0) {
            rvTripSummary.setVisibility(View.VISIBLE);
            noRecordLayoutTripSummary.setVisibility(View.GONE);
            GodownDelBoyTripSummaryAdapter godownTripSummaryModel12 = new GodownDelBoyTripSummaryAdapter(context, listDelBoyTripSummary);
            // A new layout manager is set on every call that finds rows. If no rows are found,
            // none is set and the list stays hidden.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rvTripSummary.setLayoutManager(layoutManager);
            rvTripSummary.setAdapter(godownTripSummaryModel12);
            godownTripSummaryModel12.notifyDataSetChanged();
        } else {
            rvTripSummary.setVisibility(View.GONE);
            noRecordLayoutTripSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles every failed configuration request: it closes the progress dialog, logs the error
     * and shows a dialog matched to the kind of error.
     */
    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Dismissed first, so the dialog closes even if logging or a dialog below throws.
            progressDialog.dismiss();
            // Timeouts and connection failures come without a network response
            int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
            // 401 replies are not logged. For other errors the status code is logged when a
            // response exists, such as "500", and otherwise the error's own text, as for a
            // timeout.
            if (statusCode != 401) {
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("LanteLorFragment");
                logModel.setLog_method("GetError - onErrorResponse()");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(error.networkResponse != null ? String.valueOf(statusCode) : error.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }

            // The OK button only starts RefreshTokenService; this request is not sent again here.
            if (statusCode == 401) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RefreshTokenService refreshTokenService = new RefreshTokenService();
                        refreshTokenService.refreshToken(context);
                    }
                });
                builder.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            } else {
                // Covers server replies other than 401. For example, a 500 is logged as "500" and
                // then shown as this generic message.
                showDialog(R.string.please_check_network, R.string.something_went_wrong, false);
            }
        }
    }

    /**
     * Reads this app's own versionName from the PackageManager into finalAppVersion.
     */
    private void getCurrentVersion() {
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        finalAppVersion = pInfo.versionName;
    }

    /**
     * Compares the strings for equality, ignoring case, and not by version order. For example,
     * "2.1" against "2.10" counts as a difference, and so does a newer local version.
     */
    private void updatePlayStore() {
        currentVersion = finalAppVersion;
        if (playStoreVersion != null)
            if (currentVersion != null && !currentVersion.equalsIgnoreCase(playStoreVersion)) {
                showUpdateDialog();
            }
    }

    /**
     * Lets the user pick English or Hindi, saves the choice as Language, applies it to the default
     * locale and base resources, and restarts the dashboard.
     */
    private void showLanguageDialog() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_language);
        dialog.setTitle("Select Language");

        final RadioButton rbEnglish = dialog.findViewById(R.id.rbEnglish);
        final RadioButton rbHindi = dialog.findViewById(R.id.rbHindi);
        Button btnOk = dialog.findViewById(R.id.btnOk);

        // A stored value other than EN or HI leaves both buttons unchecked. Pressing OK then saves
        // nothing but still restarts the dashboard.
        if (sharedValues.sharedPref_language().equals("EN")) {
            rbHindi.setChecked(false);
            rbEnglish.setChecked(true);
        } else if (sharedValues.sharedPref_language().equals("HI")) {
            rbHindi.setChecked(true);
            rbEnglish.setChecked(false);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbHindi.isChecked()) {
                    sharedValues.saveSharedPreferences("Language", "HI");
                    Locale locale = new Locale("hi");
                    // Setting the default locale and updating the base context configuration lets
                    // the restarted activity load strings for the chosen language.
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.setLocale(locale);
                    getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
                } else if (rbEnglish.isChecked()) {
                    sharedValues.saveSharedPreferences("Language", "EN");
                    Locale locale = new Locale("en");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.setLocale(locale);
                    getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
                }

                Intent intent = new Intent(context, LanteLorDashboardActivity.class);
                // NEW_TASK with CLEAR_TASK ends the activities in the current task, so the
                // dashboard is rebuilt fresh with the new language.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The dialog cannot be cancelled and has a single Update button, which opens the store page
     * through a market URI.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("A New Update is Available");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.lansabex")));
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        // The shown dialog is kept in the dialog field.
        dialog = builder.show();
    }

    /**
     * Takes string resource ids in message, title order, and shows them in a non-cancelable dialog
     * whose OK button only closes it.
     */
    private void showDialog(int message, int title, Boolean status) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
