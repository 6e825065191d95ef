/*
 * Shows cylinder stock in two grids, plus lists of delivery staff stock and trip summaries, on one
 * fragment screen. onCreateView binds the views, sizes their text from the screen width, and
 * caches the activity, the databases, the preferences and the app version name in fields. onStart
 * later reads all of these, so it depends on onCreateView having run first. onStart starts
 * GodownOfflineAcceptCancelStockService when the network is up and offline accept/cancel rows are
 * waiting. It then calls loadData, which sends a Volley request when online. When offline,
 * loadData fills the grids and both lists from local SQLite tables.
 */
package app.lantelor;

import android.content.Context;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;
import com.lansabex.service.GodownOfflineAcceptCancelStockService;
import com.lansabex.utils.ExpandableHeightGridView;

import androidx.appcompat.app.AlertDialog;
import app.widgets.ClickListener;

import app.sdk.core.SdkUtils;

import app.delivery2.DialogDismissListener;
import app.delivery2.CylinderGridAdapter;
import app.delivery2.HistoryAdapter;

import app.delivery.listeners.AuthHeadersRequest;

import app.model.GodownStockModel;
import app.model.LogModel;
import app.model.TripSummaryItem;

import app.database.SdsDatabase;

import session.SessionManager;
import helpers.VolleyHelper;

import com.android.volley.RequestQueue;

import network.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class LanteLorFragment extends Fragment {

    /**
     * Set in onCreateView and used as the Context for the databases, dialogs and adapters, so it
     * is null until the view has been created.
     */
    public FragmentActivity activity;
    public View rootView;
    /**
     * Offline, loadData divides the stock rows between these two grids according to how many rows
     * there are.
     */
    public ExpandableHeightGridView gridViewPrimary, gridViewSecondary;

    public LinearLayout noStockLayout, noTripSummaryLayout;

    public LinearLayout parentLayout;

    public SharedPreferences preferences;
    public SharedPreferences.Editor prefsEditor;
    public Typeface typeface;
    public SessionManager userSession;
    public SwipeRefreshLayout swipeRefreshLayout = null;

    // layout item object
    public TextView languageText, currentStockText, stockDetailsText, deliveryBoyNameText, cylinderTypeText, filledStockText, emptyStockText,
            tripSummaryDetailsText, delBoyNameSummaryText, tripNoText, cylCountText, cylTypeText;

    public Calendar calendar;
    public SimpleDateFormat dateFormat;

    public final ArrayList firstItemList = new ArrayList();
    public final ArrayList secondItemList = new ArrayList();
    public final ArrayList thirdItemList = new ArrayList();
    public final ArrayList fourthItemList = new ArrayList();
    public final ArrayList fifthItemList = new ArrayList();
    public final ArrayList sixthItemList = new ArrayList();
    public final ArrayList seventhItemList = new ArrayList();

    public ProgressDialog progressDialog;
    public String distributorId, versionName;
    /**
     * Two separate SdsDatabase instances: databaseHelper backs the stock and trip tables read
     * here, and errorLogger only receives LogModel entries through saveLog.
     */
    public SdsDatabase databaseHelper, errorLogger;

    public RecyclerView stockRecyclerView, tripSummaryRecyclerView;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        rootView = inflater.inflate(R.layout.godown_keeper_fragment, container, false);
        activity = getActivity();
        userSession = new SessionManager(activity);
        databaseHelper = new SdsDatabase(activity, 7);
        errorLogger = new SdsDatabase(activity, 6);
        // Private "SDS_PREF" preferences, shared with the rest of the app under that name.
        preferences = activity.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // store by editor
        prefsEditor.putInt("width", width);
        prefsEditor.putInt("height", height);
        // commit writes synchronously, so the width is already stored when the getInt calls below
        // read it.
        prefsEditor.commit();

        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf");

        gridViewPrimary = rootView.findViewById(R.id.gridViewLanteLor);
        gridViewSecondary = rootView.findViewById(R.id.gridViewGK2);

        parentLayout = rootView.findViewById(R.id.parentLinearLayout);

        // This view is looked up in the host activity's layout through getActivity(), not in
        // rootView, so it must exist in the activity's view tree.
        languageText = getActivity().findViewById(R.id.txtLanguage);
        // The size is 3.5 percent of the screen width, cut to whole pixels. For example, a width
        // of 1080 gives 1080 * 3.5 / 100 = 37.8, cast to 37 px.
        languageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((preferences.getInt("width", 0) * 3.5) / 100));
        languageText.setTypeface(typeface);
        languageText.setOnClickListener(new ClickListener(6,this));

        noStockLayout = rootView.findViewById(R.id.noRecordLayout);
        noTripSummaryLayout = rootView.findViewById(R.id.noRecordLayoutTripSummary);

        tripSummaryRecyclerView = rootView.findViewById(R.id.rvTripSummary);
        // The stock list gets its layout manager once, here. The trip summary list gets a new one
        // each time loadTripSummary fills it.
        stockRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvDeliveryBoyCurrentStock);
        LinearLayoutManager stockRecyclerViewManager = new LinearLayoutManager(getActivity());
        stockRecyclerView.setLayoutManager(stockRecyclerViewManager);

        // layout item configuration
        currentStockText = rootView.findViewById(R.id.txtCurrentStock);
        // Headers use 4 percent of the width with integer arithmetic. For example, 1080 * 4 =
        // 4320, and 4320 / 100 = 43 px.
        currentStockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (preferences.getInt("width", 0) * 4) / 100);
        currentStockText.setTypeface(typeface);

        stockDetailsText = rootView.findViewById(R.id.txtDeliveryBoyStockDetails);
        stockDetailsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (preferences.getInt("width", 0) * 4) / 100);
        stockDetailsText.setTypeface(typeface);

        deliveryBoyNameText = rootView.findViewById(R.id.txtDeliveryBoyName);
        deliveryBoyNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((preferences.getInt("width", 0) * 3.5) / 100));
        deliveryBoyNameText.setTypeface(typeface);

        cylinderTypeText = rootView.findViewById(R.id.txtCylinderType);
        cylinderTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((preferences.getInt("width", 0) * 3.5) / 100));
        cylinderTypeText.setTypeface(typeface);

        filledStockText = rootView.findViewById(R.id.txtFilledStock);
        filledStockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((preferences.getInt("width", 0) * 3.5) / 100));
        filledStockText.setTypeface(typeface);

        emptyStockText = rootView.findViewById(R.id.txtEmptyStock);
        emptyStockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((preferences.getInt("width", 0) * 3.5) / 100));
        emptyStockText.setTypeface(typeface);

        tripSummaryDetailsText = rootView.findViewById(R.id.txtTripSummaryDetails);
        tripSummaryDetailsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (preferences.getInt("width", 0) * 4) / 100);
        tripSummaryDetailsText.setTypeface(typeface);

        delBoyNameSummaryText = rootView.findViewById(R.id.txtDelBoyNameSummary);
        delBoyNameSummaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((preferences.getInt("width", 0) * 3.5) / 100));
        delBoyNameSummaryText.setTypeface(typeface);

        tripNoText = rootView.findViewById(R.id.txtTripNo);
        tripNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((preferences.getInt("width", 0) * 3.5) / 100));
        tripNoText.setTypeface(typeface);

        cylTypeText = rootView.findViewById(R.id.txtCylType);
        cylTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((preferences.getInt("width", 0) * 3.5) / 100));
        cylTypeText.setTypeface(typeface);

        cylCountText = rootView.findViewById(R.id.txtCylCount);
        cylCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((preferences.getInt("width", 0) * 3.5) / 100));
        cylCountText.setTypeface(typeface);

        // Progress Dialog Configuration.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        // The app's own version name is read once here and sent as VersionNo in every
        // configuration request.
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo info = null;

        try {
            info = packageManager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versionName = info.versionName;

        return rootView;
    }

    @Override
    public final void onStart() {
        // onStart runs every time the fragment becomes visible again, so the offline-sync check
        // and loadData repeat on each return to this screen.
        super.onStart();

        // Without a network, the user sees a long snackbar, and loadData below takes its offline
        // branch.
        if(!NetworkUtils.isNetworkAvailable(activity)){
            Snackbar.make(parentLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }

        // check for previous offline godown stock accept/cancel data
        if(NetworkUtils.isNetworkAvailable(activity)) {
            // Any row in sds_godown_stock_accept_cancel counts as a pending offline action. The
            // service is started only when at least one exists and the network is up.
            databaseHelper.ensureDatabase();
            long totalGodownStockAcceptCancelRows = DatabaseUtils.queryNumEntries(databaseHelper.db, "sds_godown_stock_accept_cancel");

            if (totalGodownStockAcceptCancelRows > 0) {
                Intent intent = new Intent(activity, GodownOfflineAcceptCancelStockService.class);
                activity.startService(intent);
            }
        }

        // Loads the data before the refresh listener is attached, so the first load never comes
        // from a swipe.
        loadData();

        // refresh layout item configuration
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // A new LanteLorHandler is attached on every onStart, replacing the previous refresh
        // listener.
        swipeRefreshLayout.setOnRefreshListener(new LanteLorHandler(this));
    }

    /**
     * Takes one of two paths. Online, it posts the configuration request and returns without
     * waiting for the response. Offline, it rebuilds the grids and both lists from local tables.
     * Any exception on either path is caught by the outer catch and saved through errorLogger.
     */
    public final void loadData(){
        try {
            if(NetworkUtils.isNetworkAvailable(activity)) {
                progressDialog.show();

                // distributorId is kept in a field and also sent as DistId in the request body.
                distributorId = userSession.getDistributorId();
                userSession.getStaffRefNo();

                // The object is created at 248 before any put. If a put fails, the partly filled
                // object is still sent below.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("DistId", distributorId);
                    jsonObject.put("StaffRefNo", SessionManager.getStaffRefNo());
                    jsonObject.put("MobileNo", SessionManager.getMobileNo());
                    jsonObject.put("VersionNo", versionName);
                    // The refresh_token preference goes into DeviceId, or an empty string if it
                    // was never stored.
                    jsonObject.put("DeviceId", preferences.getString("refresh_token", ""));
                    jsonObject.put("ApplicationName", "SDS");

                    // SelDate is taken from the current time on each loadData call, so it
                    // always carries the day of the request. Locale.ENGLISH keeps the
                    // yyyy-MM-dd digits ASCII whatever the device locale is.
                    jsonObject.put("SelDate", dateFormat.format(Calendar.getInstance().getTime()));
                } catch (Exception e) {
                    e.printStackTrace();

                    // log error
                    LogModel logModel = new LogModel();
                    logModel.setLogFor("Android - Godown Keeper");
                    logModel.setLogClass("LanteLorFragment");
                    logModel.setLogMethod("downloadConfigurationData()- building json body");
                    logModel.setStaffRefNo(SessionManager.getStaffRefNo());
                    logModel.setDistributorId(SessionManager.getDistributorId());

                    logModel.setLogData("");
                    logModel.setDateTime(NetworkUtils.getCurrentDateTime());
                    logModel.setException(e.toString());
                    logModel.setLogId("0");

                    errorLogger.saveLog(logModel);
                }

                // Clearing the cache empties it for the whole shared queue returned by
                // VolleyHelper, not only for this request.
                RequestQueue requestQueue = VolleyHelper.getRequestQueue(activity);
                requestQueue.getCache().clear();

                // The two LanteLorHandler instances are told apart only by the numbers 1 and 2,
                // and both keep a reference to this fragment.
                AuthHeadersRequest jsonObjectRequest = new AuthHeadersRequest(this,
                        "https://delivery.example/api/Staff/LanteLorConfiguration", jsonObject,
                        new LanteLorHandler(this, 2), new LanteLorHandler(this, 1), 18);

                // The request runs asynchronously. This path does not call loadDeliveryBoyStock or
                // loadTripSummary itself.
                requestQueue.add(jsonObjectRequest);
            } else {
                ArrayList tempArrayList = new ArrayList();
                // The empty list made on the line above is replaced at once by the list from
                // getGodownStockDetails.
                tempArrayList = databaseHelper.getGodownStockDetails();

                // Prints the raw stock list to standard output.
                System.out.println("listStockDtl@@ = "+tempArrayList);

                // With no stock rows, the grids keep whatever adapters they already had, but both
                // lists are still refreshed below.
                if(tempArrayList.size()>0){
                    int totalCylinderType = tempArrayList.size();

                    // The offline grid split depends only on the number of stock rows. With 2 or 4
                    // rows, everything goes in the primary grid and the secondary grid is emptied.
                    // With 1 row, it goes in the secondary grid. With 3 rows, two go in primary
                    // and one in secondary. Zero rows never get here because of the size check
                    // above.
                    switch (totalCylinderType){
                        case 2:
                        case 4:
                            gridViewPrimary.setAdapter(new CylinderGridAdapter(activity, 0, tempArrayList));
                            gridViewSecondary.setAdapter(new CylinderGridAdapter(activity, 1, new ArrayList()));
                            break;

                        // Only the secondary grid gets an adapter here, so the primary grid keeps
                        // the adapter it had before.
                        case 1:
                            gridViewSecondary.setAdapter(new CylinderGridAdapter(activity, 1, tempArrayList));
                            break;

                        case 3:
                            ArrayList firstGridDataList = new ArrayList();
                            ArrayList secondGridDataList = new ArrayList();

                            // Copies rows 0 and 1. Each element is cast to GodownStockModel, so
                            // the database list must hold only that type.
                            for(int i=0;i<2;i++){
                                firstGridDataList.add((GodownStockModel) tempArrayList.get(i));
                            }
                            secondGridDataList.add((GodownStockModel) tempArrayList.get(2));

                            gridViewPrimary.setAdapter(new CylinderGridAdapter(activity, 0, firstGridDataList));
                            gridViewSecondary.setAdapter(new CylinderGridAdapter(activity, 1, secondGridDataList));
                            break;

                        // This branch runs only for 5 or more rows. It puts the first four in
                        // the primary grid and the rest in the secondary grid.
                        default:
                            ArrayList firstGridDataList1 = new ArrayList();
                            ArrayList secondGridDataList1 = new ArrayList();

                            // For example, with 6 rows, rows 0 to 3 go to the primary grid, and
                            // subList(4, 6) puts rows 4 and 5 in the secondary grid.
                            for(int i=0;i<4;i++){
                                firstGridDataList1.add((GodownStockModel) tempArrayList.get(i));
                            }
                            secondGridDataList1.addAll(tempArrayList.subList(4, totalCylinderType));

                            gridViewPrimary.setAdapter(new CylinderGridAdapter(activity, 0, firstGridDataList1));
                            gridViewSecondary.setAdapter(new CylinderGridAdapter(activity, 1, secondGridDataList1));
                            break;
                    }
                }
                // The offline path refreshes both lists from local tables whether or not any stock
                // rows were found.
                loadDeliveryBoyStock();
                loadTripSummary();
            }
        } catch (Exception e) {
            // reportException returns a LogModel. It is filled with the same fields as the inner
            // handler and then saved through errorLogger.
            LogModel logModel = SdkUtils.reportException(e);
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("LanteLorFragment");
            logModel.setLogMethod("downloadConfigurationData()");
            logModel.setStaffRefNo(SessionManager.getStaffRefNo());
            logModel.setDistributorId(SessionManager.getDistributorId());

            logModel.setLogData("");
            logModel.setDateTime(NetworkUtils.getCurrentDateTime());
            logModel.setException(e.toString());
            logModel.setLogId("0");

            errorLogger.saveLog(logModel);
        }
    }

    /**
     * Reads every row of sds_delivery_boy_trip_summary into a TripSummaryItem. It then shows the
     * list, or the empty-state layout when there are no rows.
     */
    public final void loadTripSummary(){
        // ensureDatabase is called before db is used, both here and in every other method that
        // queries the tables.
        databaseHelper.ensureDatabase();
        ArrayList listTripSummary = new ArrayList();
        Cursor cursor = databaseHelper.db.rawQuery("select * from sds_delivery_boy_trip_summary", null);

        if (cursor != null) {
            if(cursor.getCount() > 0){
                // moveToFirst followed by the do-while reads each row exactly once. It is only
                // reached when getCount is above zero, so the first row exists.
                cursor.moveToFirst();
                TripSummaryItem tripSummaryModel = null;

                do {
                    tripSummaryModel = new TripSummaryItem();
                    tripSummaryModel.setDeliveryBoyId(cursor.getString(cursor.getColumnIndex("delivery_boy_id")));
                    // The delivery staff name is trimmed of surrounding spaces before it is
                    // stored.
                    tripSummaryModel.setDeliveryBoyName(cursor.getString(cursor.getColumnIndex("delivery_boy_name")).trim());
                    tripSummaryModel.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                    tripSummaryModel.setItemDescription(cursor.getString(cursor.getColumnIndex("item_description")));
                    tripSummaryModel.setTripNo(cursor.getString(cursor.getColumnIndex("trip_no")));
                    tripSummaryModel.setCylCount(cursor.getString(cursor.getColumnIndex("cyl_count")));
                    tripSummaryModel.setCylAllotted(cursor.getString(cursor.getColumnIndex("cyl_allotted")));
                    tripSummaryModel.setTripDate(cursor.getString(cursor.getColumnIndex("trip_date")));
                    tripSummaryModel.setClusterName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                    tripSummaryModel.setPriceCode(cursor.getString(cursor.getColumnIndex("price_code")));

                    listTripSummary.add(tripSummaryModel);
                } while (cursor.moveToNext());
            }
            // The cursor is closed after reading, including when it held no rows.
            cursor.close();
        }
        if(listTripSummary.size() > 0) {
            tripSummaryRecyclerView.setVisibility(View.VISIBLE);
            noTripSummaryLayout.setVisibility(View.GONE);

            // The same HistoryAdapter class is used with 0 here and with 1 for the stock list.
            RecyclerView.Adapter adapter = new HistoryAdapter(activity, 0, listTripSummary);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            // A new layout manager is set on every call, because onCreateView never gives this
            // list one.
            tripSummaryRecyclerView.setLayoutManager(layoutManager);
            tripSummaryRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // With no rows, the list is hidden and the no-record layout is shown instead.
            tripSummaryRecyclerView.setVisibility(View.GONE);
            noTripSummaryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads every row of sds_delivery_boy_stock_details into a GodownStockModel, storing
     * delivery_boy_id as the staff ref no. It then toggles the list and the empty-state layout the
     * same way loadTripSummary does.
     */
    public final void loadDeliveryBoyStock(){
        databaseHelper.ensureDatabase();
        ArrayList listDeliveryBoyStock = new ArrayList();
        Cursor cursor = databaseHelper.db.rawQuery("select * from sds_delivery_boy_stock_details", null);

        if (cursor != null) {
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                GodownStockModel godownStockModel = null;

                do {
                    godownStockModel = new GodownStockModel();
                    godownStockModel.setStaffRefNo(cursor.getString(cursor.getColumnIndex("delivery_boy_id")));
                    godownStockModel.setStaffName(cursor.getString(cursor.getColumnIndex("delivery_boy_name")).trim());
                    godownStockModel.setEmptyQuantity(cursor.getString(cursor.getColumnIndex("empty_quantity")));
                    godownStockModel.setFilledQuantity(cursor.getString(cursor.getColumnIndex("filled_quantity")));
                    godownStockModel.setDefectiveQuantity(cursor.getString(cursor.getColumnIndex("defective_quantity")));
                    godownStockModel.setItemDescription(cursor.getString(cursor.getColumnIndex("item_description")));

                    listDeliveryBoyStock.add(godownStockModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        if(listDeliveryBoyStock.size() > 0) {
            stockRecyclerView.setVisibility(View.VISIBLE);
            noStockLayout.setVisibility(View.GONE);

            RecyclerView.Adapter adapter = new HistoryAdapter(activity, 1, listDeliveryBoyStock);
            // Reuses the layout manager set on this list in onCreateView.
            stockRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            stockRecyclerView.setVisibility(View.GONE);
            noStockLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a non-cancelable dialog from string resource ids for the title and message, using the
     * fragment's cached activity. It therefore needs onCreateView to have run. The OK button is
     * wired to a DialogDismissListener that holds the fragment.
     */
    public static void showMessageDialog(final LanteLorFragment lanteLorFragment, int titleId, int messageId) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(lanteLorFragment.activity);
        alertBuilder.setMessage(messageId);
        alertBuilder.setTitle(titleId);
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("OK", new DialogDismissListener(5, lanteLorFragment));
        alertBuilder.show();
    }
}
