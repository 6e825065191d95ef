/*
 * Shows a delivery staff member's dashboard of cylinder stock and order counts, online from the
 * server and offline from the local DeliveryDatabase. onCreateView inflates the layout, shows the
 * blocking loadingDialog, opens preferences, binds views and reads staff and distributor ids from
 * SessionManager. It then sends a configuration request, calls fetchDashboard, starts
 * PendingRecordsTask and loadStockData, and sends a pending-order request at most once a day.
 * onStart fetches again when online, otherwise calls showOfflineDashboard, and hooks up swipe
 * refresh. updateDashboard fills the views from a dashboard response and rewrites the
 * current_available_stock table, so it needs the views, stockList and loadingDialog that
 * onCreateView sets up.
 */
package app.lantelor;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.android.volley.DefaultRetryPolicy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.delivery.DeliveryDatabase;
import app.model.ConsumerRequest;
import app.model.CurrentPendingStockModel;
import app.model.LogModel;
import app.database.SdsDatabase;
import app.sdk.core.SdkUtils;
import controller.ClusterCoordinatesTask;
import controller.OrderRequestTask;

import com.quateto.gsa2.R;

import utils.BitmapDescriptors;

import network.NetworkUtils;
import session.SessionManager;
import helpers.VolleyHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class DeliveryBoyDashboardFragment extends Fragment {
    /**
     * Inflated layout; bindViews and onStart look up views in it, so it must be set before either
     * runs.
     */
    public View rootView;

    /**
     * The private SDS_PREF file; it supplies the screen width for text sizes, the last
     * pending-order date and the stored refresh_token.
     */
    public SharedPreferences preferences;

    public SharedPreferences.Editor preferencesEditor;

    public SwipeRefreshLayout swipeRefresh;



    public final ArrayList itemList = new ArrayList();

    public final static int INITIAL_STATE = 0;

    public final String defaultText = "";

    public String defaultValue = "";

    public TextView currentStockText;

    public TextView orderStatusText;

    public TextView filledLabel;

    public TextView filledText;

    public TextView emptyLabel;

    public TextView emptyText;

    public TextView languageText;

    public Typeface typeface;



    public TextView totalOrdersText;

    public TextView pendingLabel;

    public TextView pendingText;

    public TextView deliveredLabel;

    public TextView deliveredText;

    public TextView cashMemoLabel;

    public TextView cashMemoText;

    public TextView skipLabel;

    public TextView skipText;

    public TextView cylinderTypeLabel;

    public TextView cylinderTypeText;

    public TextView recentPendingLabel;

    public TextView recentPendingText;

    public TextView recentBookingHeading;

    public TextView recentDeliveredOldLabel;

    public TextView recentDeliveredOldText;

    public ArrayList bookingList;

    public ArrayList deliveryList;

    public ArrayList orderList;

    public String versionName;

    public SessionManager session;

    public DeliveryDatabase database;

    public FragmentActivity activity;

    public SdsDatabase logger;

    public String staffRefNo;

    public String distributorId;

    /**
     * Filled by updateDashboard with at most one item, the first StockDetails entry, which is then
     * written to the local stock table.
     */
    public ArrayList<CurrentPendingStockModel> stockList;

    /**
     * Created and shown in onCreateView and shown again by fetchDashboard; updateDashboard and the
     * offline and failure paths of fetchDashboard dismiss it.
     */
    public ProgressDialog loadingDialog;

    /**
     * Rows read back by showOfflineDashboard; only the first one is shown.
     */
    public ArrayList<CurrentPendingStockModel> stockItems;

    /** Fills the dashboard from a dashboard response and caches the current stock locally. */
    public static void updateDashboard(DeliveryBoyDashboardFragment fragment, JSONObject response) throws JSONException {
        // optString gives an empty string when the key is absent, so this value, unlike
        // StockDetails and DeliveryCnt, may be missing without throwing.
        String showCountOnMarker = response.optString("showCountOnMarker");
        SessionManager.putValue("showCountOnMarker", showCountOnMarker);
        JSONArray stockDetails = response.getJSONArray("StockDetails");
        JSONObject deliveryCount = response.getJSONObject("DeliveryCnt");
        // One model holds both the first stock entry and the delivery counts. It is added to
        // stockList before the counts are assigned, but the list holds the same object, so the
        // stored row still gets them. With an empty StockDetails array nothing is added: the
        // counts are shown on screen but not stored.
        CurrentPendingStockModel stock = new CurrentPendingStockModel();
        fragment.stockList.clear();
        int length = stockDetails.length();
        int cashMemoPrintedCount = 0;
        if (length > 0) {
            // Only index 0 is read; any further StockDetails entries are ignored.
            JSONObject firstStock = stockDetails.getJSONObject(0);
            fragment.emptyText.setText(firstStock.getString("EmptyQty").trim());
            fragment.filledText.setText(firstStock.getString("FilledQty").trim());
            stock.itemId = firstStock.getString("ItemId");
            stock.itemDescription = firstStock.getString("ItemDescription");
            stock.emptyQuantity = firstStock.getString("EmptyQty");
            stock.filledQuantity = firstStock.getString("FilledQty");
            stock.itemShortDescription = firstStock.getString("ItemShortDescription");
            fragment.stockList.add(stock);
        }
        // The dialog is dismissed after the stock entry is read. If StockDetails or DeliveryCnt is
        // missing, the getJSONArray or getJSONObject call above throws first and the dialog stays
        // up.
        fragment.loadingDialog.dismiss();
        // Required keys: a missing one throws JSONException.
        stock.orderQuantity = deliveryCount.getString("TodayOrder");
        deliveryCount.getString("CompletedOrder");
        stock.pendingQuantity = deliveryCount.getString("PendingOrder");
        stock.deliveredQuantity = deliveryCount.getString("DeliveredOrder");
        stock.deniedQuantity = deliveryCount.getString("DeniedOrder");
        stock.notAvlQuantity = deliveryCount.getString("NotAvailableOrder");
        stock.skipQuantity = deliveryCount.getString("SkipOrder");
        stock.newBookingQuantity = deliveryCount.getString("TodayBkgCnt");
        stock.oldBookingQuantity = deliveryCount.getString("OldBkgCnt");
        deliveryCount.getString("TotalBkgCnt");
        // With TodayOrder " 12 ", trim gives the text "Total Orders - 12".
        fragment.totalOrdersText.setText("Total Orders - " + deliveryCount.getString("TodayOrder").trim());
        // Html.fromHtml turns the <u> tags into an underline span, so "5" shows as an underlined 5
        // rather than with the tags as text.
        fragment.pendingText.setText(Html.fromHtml("<u>" + deliveryCount.getString("PendingOrder").trim() + "</u>"));
        // optString cannot fall back to an empty string here, because the getString call for
        // DeliveredOrder above has already thrown if the key is missing.
        fragment.deliveredText.setText(Html.fromHtml("<u>" + deliveryCount.optString("DeliveredOrder").trim() + "</u>"));
        fragment.skipText.setText(deliveryCount.getString("SkipOrder").trim());
        fragment.recentPendingText.setText(Html.fromHtml("<u>" + deliveryCount.getString("TodayBkgCnt").trim() + "</u>"));
        fragment.recentDeliveredOldText.setText(Html.fromHtml("<u>" + deliveryCount.getString("OldBkgCnt").trim() + "</u>"));
        DeliveryDatabase database = fragment.database;
        ArrayList<CurrentPendingStockModel> stockList = fragment.stockList;
        // The delete removes every row, so afterwards the table holds only this response's stock.
        // With an empty stockList the table is left empty.
        database.openDatabase();
        try {
            if (DatabaseUtils.queryNumEntries(database.dataHolder, "current_available_stock") > 0L) {
                database.dataHolder.delete("current_available_stock", null, null);
            }
            // The counts are kept with the stock, for the offline dashboard.
            for (CurrentPendingStockModel item : stockList) {
                ContentValues values = new ContentValues();
                values.put("item_id", item.itemId);
                values.put("item_description", item.itemDescription);
                values.put("item_short_description", item.itemShortDescription);
                values.put("filled_quantity", item.filledQuantity);
                values.put("empty_quantity", item.emptyQuantity);
                values.put("pending_quantity", item.pendingQuantity);
                values.put("order_quantity", item.orderQuantity);
                values.put("denied_quantity", item.deniedQuantity);
                values.put("not_avl_quantity", item.notAvlQuantity);
                values.put("skip_quantity", item.skipQuantity);
                // The cash memo column is always stored as "0"; the on-screen cash memo value
                // comes from the order count query below instead.
                values.put("cash_memo_quantity", "0");
                values.put("new_booking_quantity", item.newBookingQuantity);
                values.put("old_booking_quantity", item.oldBookingQuantity);
                values.put("delivered_quantity", item.deliveredQuantity);
                database.dataHolder.insert("current_available_stock", null, values);
            }
        } catch (Exception e) {
            // A failure partway through the loop is only printed; rows inserted before it stay,
            // and the count query below still runs.
            e.printStackTrace();
        }
        DeliveryDatabase countDatabase = fragment.database;
        countDatabase.openDatabase();
        try {
            // Counts local order_details_master rows with order_status "0" and status code APRN;
            // if the query fails, the count stays at its initial 0.
            cashMemoPrintedCount = (int) DatabaseUtils.longForQuery(countDatabase.dataHolder,
                    "select count(*) from order_details_master where order_status=? and OrderStatusCode=?",
                    new String[]{"0", "APRN"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Cash Memo Printed Count: " + cashMemoPrintedCount);
        // The count is always shown, including 0.
        if (cashMemoPrintedCount >= 0) {
            fragment.cashMemoText.setText(String.valueOf(cashMemoPrintedCount));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.fragment_del_boy_dashboard, container, false);
        this.activity = this.getActivity();
        this.session = new SessionManager(this.activity);
        // The user cannot cancel this dialog, so it stays up until one of the dismiss calls in
        // updateDashboard or fetchDashboard runs.
        this.loadingDialog = new ProgressDialog(this.activity);
        this.loadingDialog.setTitle("Loading");
        this.loadingDialog.setMessage("Wait while loading...");
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
        this.database = new DeliveryDatabase(this.activity);
        this.logger = new SdsDatabase(this.activity, 6);
        // preferences and typeface must be set before bindViews, which reads the stored width and
        // applies the font to every view it finds.
        this.preferences = this.activity.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        this.preferencesEditor = this.preferences.edit();
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/OpenSans-Regular.ttf");
        this.bindViews();
        SessionManager.getToken();
        // These static reads supply the ids that the configuration, dashboard and pending-order
        // requests send; a null id makes fetchDashboard throw when it calls toString.
        this.distributorId = SessionManager.getDistributorId();
        this.staffRefNo = SessionManager.getStaffRefNo();
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/OpenSans-Regular.ttf");
        this.stockList = new ArrayList<>();
        new ArrayList();
        this.bookingList = new ArrayList();
        this.deliveryList = new ArrayList();
        this.orderList = new ArrayList();
        this.bindViews();
        PackageManager packageManager = this.activity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.activity.getPackageName(), 0);
        } catch(android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionName is sent as VersionNo in the configuration request below.
        this.versionName = packageInfo.versionName;
        try {
            // DeviceId carries the stored refresh_token preference, or an empty string when none
            // is saved.
            final String deviceId = this.preferences.getString("refresh_token", "");
            if (NetworkUtils.isNetworkAvailable(this.activity)) {
                RequestQueue requestQueue = VolleyHelper.getRequestQueue(this.getActivity());
                // Clearing Volley's cache before queueing means no stored response is reused for
                // this request.
                requestQueue.getCache().clear();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("DistId", this.distributorId);
                jsonObject.put("StaffRefNo", this.staffRefNo);
                jsonObject.put("MobileNo", SessionManager.getMobileNo());
                jsonObject.put("VersionNo", this.versionName);
                jsonObject.put("DeviceId", deviceId);
                jsonObject.put("ApplicationName", "SDS");
                // Success and error go to DashboardResponseListener with type codes 1 and 2. The
                // last AuthorizedRequest argument differs per request: 0 here, 1 for the dashboard
                // and 2 for pending orders.
                AuthorizedRequest jsonObjectRequest = new AuthorizedRequest(this, "https://api.example/gateway/Staff/DeliveryBoyConfiguration/", jsonObject, new DashboardResponseListener(this, 1, 0), new DashboardResponseListener(this, 2, 0), 0);
                requestQueue.add(jsonObjectRequest);
            } else {
                Toast.makeText(this.activity, "Check network connection..!", Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {
            // Only exceptions thrown while building or queueing the request land here; network
            // errors arrive later at the error listener. The log entry is timestamped from the
            // device clock.
            e.printStackTrace();
            Date date = Calendar.getInstance().getTime();
            LogModel logModel = new LogModel();
            logModel.logFor = "Android-DeliveryBoy";
            logModel.logClass = "Delivery Boy Dashboard Fragment";
            logModel.logMethod = "downloadVehicleDeliveryBoyDetails";
            logModel.staffRefNo = SessionManager.getStaffRefNo();
            logModel.distributorId = SessionManager.getDistributorId();
            logModel.exception = e.toString();
            logModel.dateTime = String.valueOf(date);
            this.logger.saveLog(logModel);
        }
        // Runs after the ids and loadingDialog above are set. onStart, which follows onCreateView,
        // calls fetchDashboard again when online.
        this.fetchDashboard();
        (new PendingRecordsTask(this)).execute();
        // Starts OrderRequestTask, whose result goes to ResponseHandler type 1.
        this.loadStockData();
        // The pending-order request runs at most once per calendar day. The date is stored with a
        // synchronous commit just before sending, only when online, so a failed request is not
        // repeated until the date changes.
        final String currentDate = this.preferences.getString("currentDate", "");
        // The empty default differs from any non-empty current date, so a first run sends the
        // request.
        if(!currentDate.equals(BitmapDescriptors.getCurrentDate())) {
            try {
                if (NetworkUtils.isNetworkAvailable(this.activity)) {
                    this.preferencesEditor.putString("currentDate", BitmapDescriptors.getCurrentDate()).commit();
                    RequestQueue requestQueue = VolleyHelper.getRequestQueue(this.activity);
                    requestQueue.getCache().clear();
                    JSONObject requestBody = new JSONObject();
                    requestBody.put("StaffRefNo", this.staffRefNo);
                    requestBody.put("DistributorId", this.distributorId);
                    // TripDate is today's date; FromDate and ToDate are sent empty.
                    requestBody.put("TripDate", BitmapDescriptors.getCurrentDate());
                    requestBody.put("FromDate", "");
                    requestBody.put("ToDate", "");
                    System.out.println("https://api.example/gateway/Order/GetPendingOrderList/Request Body:-" + requestBody.toString());
                    Request pendingOrderRequest = new AuthorizedRequest(this, "https://api.example/gateway/Order/GetPendingOrderList/", requestBody, new DashboardResponseListener(this, 4), new DashboardResponseListener(this, 3), 2);
                    // Each attempt waits up to 50000 ms. With Volley's default of one retry and a
                    // backoff multiplier of 1, the retry's timeout grows to 100000 ms.
                    pendingOrderRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(pendingOrderRequest);
                    System.out.println("###@ PendingOrder " + pendingOrderRequest);
                    System.out.println("###@ PendingOrder " + requestBody);
                }
            } catch(Exception e) {
                // Exceptions here go to logcat only, not to the SdsDatabase log.
                Log.d("Exception:-", e.getMessage());
            }
        }
        return this.rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Online, the dashboard is requested again on every start; offline, the stored stock is
        // shown instead.
        if(NetworkUtils.isNetworkAvailable(this.activity)) {
            this.fetchDashboard();
        } else {
            this.showOfflineDashboard();
        }
        // The refresh listener is attached on each start, with DashboardResponseListener type 0
        // acting as the swipe handler.
        this.swipeRefresh = (SwipeRefreshLayout)this.rootView.findViewById(R.id.swipe_refresh_layout);
        this.swipeRefresh.setOnRefreshListener(new DashboardResponseListener(this,  0));
    }

    /**
     * Builds the request from the distributor id and the ClusterID kept in SDS_PREF (empty when
     * unset), and runs ClusterCoordinatesTask, which reports to ResponseHandler type 0.
     */
    public final void loadClusterData() {
        ConsumerRequest request = new ConsumerRequest(0);
        new SessionManager(this.activity);
        request.distributorId = SessionManager.getDistributorId();
        new SessionManager(this.activity);
        SharedPreferences clusterPreferences = SessionManager.context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        request.clusterId = clusterPreferences.getString("ClusterID", "");
        (new controller.ClusterCoordinatesTask(new ResponseHandler(this,  0), request)).execute(new String[0]);
    }

    /**
     * Sends the distributor id and staff ref no through OrderRequestTask, which gets the
     * application context rather than the activity and reports to ResponseHandler type 1.
     */
    public final void loadStockData() {
        ConsumerRequest request = new ConsumerRequest(0);
        FragmentActivity currentActivity = this.activity;
        new SessionManager(currentActivity);
        String value = SessionManager.getDistributorId();
        request.distributorId = value;
        currentActivity = this.activity;
        new SessionManager(currentActivity);
        value = SessionManager.getStaffRefNo();
        request.staffRefNo = value;
        ResponseHandler handler = new ResponseHandler(this, 1);
        Context context = this.getActivity().getApplicationContext();
        (new OrderRequestTask(context, handler, request)).execute(new String[0]);
    }

    /**
     * Starts from the LogModel that SdkUtils.reportException builds, then sets the app, class,
     * method name and ids before saving it to the SdsDatabase log. fetchDashboard uses it for its
     * failures.
     */
    public final void logError(String functionName, Exception exp) {
        LogModel logModel = SdkUtils.reportException(exp);
        logModel.logFor = "Android-DeliveryBoy";
        logModel.logClass = "Delivery Boy Dashboard Fragment";
        logModel.logMethod = functionName;
        logModel.staffRefNo = SessionManager.getStaffRefNo();
        logModel.distributorId = SessionManager.getDistributorId();
        logModel.exception = exp.toString();
        this.logger.saveLog(logModel);
    }

    /**
     * Needs rootView, preferences and typeface to be set already. Each view gets a pixel text size
     * from the stored width and the OpenSans font. Clickable views get a DashboardClickListener
     * whose type code selects its action; codes 0 to 8 are each used once.
     */
    public final void bindViews() {
        this.currentStockText = this.rootView.findViewById(R.id.txtCurrentStock);
        // Text sizes are in pixels (TypedValue.COMPLEX_UNIT_PX) and scale with the
        // stored screen width, truncated. With width 1080: 0.05 gives 54, 0.045 gives 48, 0.04
        // gives 43, 0.035 gives 37. A missing width gives size 0.
        this.currentStockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.05D));
        this.currentStockText.setTypeface(this.typeface);
        this.orderStatusText = this.rootView.findViewById(R.id.txtOrderStatus);
        this.orderStatusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.05D));
        this.orderStatusText.setTypeface(this.typeface);
        this.filledLabel = this.rootView.findViewById(R.id.tvFilled);
        this.filledLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.04D));
        this.filledLabel.setTypeface(this.typeface);
        this.filledText = this.rootView.findViewById(R.id.txtFilled);
        // The large counts (filled, empty, pending, delivered and both recent booking counts) use
        // 0.045 of the width, one step above the 0.04 labels.
        this.filledText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.045D));
        this.filledText.setTypeface(this.typeface);
        this.emptyLabel = this.rootView.findViewById(R.id.tvEmpty);
        this.emptyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.04D));
        this.emptyLabel.setTypeface(this.typeface);
        this.emptyText = this.rootView.findViewById(R.id.txtEmpty);
        this.emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.045D));
        this.emptyText.setTypeface(this.typeface);
        // This view is looked up in the activity's layout, not in rootView, so the activity must
        // have set its content first; if the view is missing, the next line throws
        // NullPointerException.
        this.languageText = this.getActivity().findViewById(R.id.txtLanguage);
        this.languageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.035D));
        this.languageText.setTypeface(this.typeface);
        this.languageText.setOnClickListener(new DashboardClickListener(this, 3));
        this.totalOrdersText = this.rootView.findViewById(R.id.txtTotalOrders);
        this.totalOrdersText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.04D));
        this.totalOrdersText.setTypeface(this.typeface);
        this.deliveredLabel = this.rootView.findViewById(R.id.tvDelivered);
        this.deliveredLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.04D));
        this.deliveredLabel.setTypeface(this.typeface);
        this.pendingLabel = this.rootView.findViewById(R.id.tvPending);
        this.pendingLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.04D));
        this.pendingLabel.setTypeface(this.typeface);
        this.pendingLabel.setOnClickListener(new DashboardClickListener(this, 4));
        this.pendingText = this.rootView.findViewById(R.id.txtPending);
        this.pendingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.045D));
        this.pendingText.setTypeface(this.typeface);
        this.pendingText.setOnClickListener(new DashboardClickListener(this, 5));
        this.deliveredText = this.rootView.findViewById(R.id.txtDelivered);
        this.deliveredText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.045D));
        this.deliveredText.setTypeface(this.typeface);
        // The cash memo, skip and cylinder type values use the 0.04 label size, not 0.045.
        this.cashMemoText = this.rootView.findViewById(R.id.txtCashMemoValue);
        this.cashMemoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.04D));
        this.cashMemoText.setTypeface(this.typeface);
        this.cashMemoLabel = this.rootView.findViewById(R.id.cashMemo);
        this.cashMemoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.04D));
        this.cashMemoLabel.setTypeface(this.typeface);
        this.skipText = this.rootView.findViewById(R.id.txtSkipValue);
        this.skipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.04D));
        this.skipText.setTypeface(this.typeface);
        this.skipLabel = this.rootView.findViewById(R.id.tvSkip);
        this.skipLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.04D));
        this.skipLabel.setTypeface(this.typeface);
        this.cylinderTypeLabel = this.rootView.findViewById(R.id.tvCylType);
        this.cylinderTypeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.04D));
        this.cylinderTypeLabel.setTypeface(this.typeface);
        this.cylinderTypeText = this.rootView.findViewById(R.id.txtCylinderType);
        this.cylinderTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.04D));
        this.cylinderTypeText.setTypeface(this.typeface);
        this.recentPendingText = this.rootView.findViewById(R.id.txtRecentPendingCount);
        this.recentPendingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.045D));
        this.recentPendingText.setTypeface(this.typeface);
        this.recentPendingLabel = this.rootView.findViewById(R.id.tvRecentPending);
        this.recentPendingLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.04D));
        this.recentPendingLabel.setTypeface(this.typeface);
        this.recentBookingHeading = this.rootView.findViewById(R.id.txtRecentBookingHeading);
        this.recentBookingHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.05D));
        this.recentBookingHeading.setTypeface(this.typeface);
        this.recentDeliveredOldText = this.rootView.findViewById(R.id.txtRecentDeliveredCountOld);
        this.recentDeliveredOldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.045D));
        this.recentDeliveredOldText.setTypeface(this.typeface);
        this.recentDeliveredOldLabel = this.rootView.findViewById(R.id.tvRecentDeliveredOld);
        this.recentDeliveredOldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.preferences.getInt("width", 0) * 0.04D));
        this.recentDeliveredOldLabel.setTypeface(this.typeface);
        // Both each count and its label get a listener, each with its own type code.
        this.recentPendingText.setOnClickListener(new DashboardClickListener(this, 6));
        this.recentPendingLabel.setOnClickListener(new DashboardClickListener(this, 7));
        this.recentDeliveredOldText.setOnClickListener(new DashboardClickListener(this, 8));
        this.recentDeliveredOldLabel.setOnClickListener(new DashboardClickListener(this, 0));
        this.deliveredText.setOnClickListener(new DashboardClickListener(this, 1));
        this.deliveredLabel.setOnClickListener(new DashboardClickListener(this, 2));
        RelativeLayout layout = this.rootView.findViewById(R.id.layout);
    }

    /**
     * Fills the views from the first row of database.getAllStock(), with no network call.
     */
    public final void showOfflineDashboard() {
        final ProgressDialog progressDialog = new ProgressDialog(this.activity);
        progressDialog.setMessage("loading");
        // The dialog can be cancelled and is dismissed only when rows exist. With an empty table
        // it stays up until the user cancels it, and the views keep their current text.
        progressDialog.setCancelable(true);
        progressDialog.show();
        this.stockItems = this.database.getAllStock();
        if (this.stockItems.size() > 0) {
            this.totalOrdersText.setText("Total Orders - " + this.stockItems.get(0).orderQuantity);
            this.emptyText.setText(this.stockItems.get(0).emptyQuantity);
            this.filledText.setText(this.stockItems.get(0).filledQuantity);
            this.pendingText.setText(Html.fromHtml("<u>" + this.stockItems.get(0).pendingQuantity + "</u>"));
            // A delivered count of exactly "0" is shown plain and any other value underlined, so
            // "00" is underlined.
            if (this.stockItems.get(0).deliveredQuantity.equalsIgnoreCase("0")) {
                this.deliveredText.setText(this.stockItems.get(0).deliveredQuantity);
            } else {
                this.deliveredText.setText(Html.fromHtml("<u>" + this.stockItems.get(0).deliveredQuantity + "</u>"));
            }
            this.cashMemoText.setText(this.stockItems.get(0).cashMemoQuantity);
            this.skipText.setText(this.stockItems.get(0).skipQuantity);
            this.recentPendingText.setText(Html.fromHtml("<u>" + this.stockItems.get(0).newBookingQuantity));
            this.recentDeliveredOldText.setText(Html.fromHtml("<u>" + this.stockItems.get(0).oldBookingQuantity));
            progressDialog.dismiss();
        }
    }

    /**
     * Requests the dashboard for the current staff and distributor. Success goes to
     * DashboardResponseListener type 5, and errors go to the same (2, 0) listener the
     * configuration request uses.
     */
    public final void fetchDashboard() {
        // Shown on each call; updateDashboard dismisses it when a response is parsed, and both
        // branches below dismiss it when no request is sent.
        this.loadingDialog.show();
        try {
            if (NetworkUtils.isNetworkAvailable(this.activity)) {
                JSONObject jsonObject = new JSONObject();
                // toString throws NullPointerException on a null id; the catch below logs it as
                // serviceDownloadDashboardDetails and dismisses the dialog.
                jsonObject.put("StaffRefNo", this.staffRefNo.toString());
                jsonObject.put("DistId", this.distributorId.toString());
                RequestQueue requestQueue = VolleyHelper.getRequestQueue(this.activity);
                requestQueue.getCache().clear();
                System.out.println("https://api.example/gateway/Staff/DeliveryBoyDashboard/ Request Body: " + jsonObject.toString());
                Request dashboardRequest = new AuthorizedRequest(this, "https://api.example/gateway/Staff/DeliveryBoyDashboard/", jsonObject, new DashboardResponseListener(this, 5), new DashboardResponseListener(this, 2, 0), 1);
                requestQueue.add(dashboardRequest);
            } else {
                Toast.makeText(this.activity, "Check network connection..!",  Toast.LENGTH_SHORT).show();
                this.loadingDialog.dismiss();
            }
        } catch(Exception e) {
            this.logError("serviceDownloadDashboardDetails", e);
            this.loadingDialog.dismiss();
        }
    }
}
