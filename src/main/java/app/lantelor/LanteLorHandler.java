/*
 * Handles the result of the godown keeper screen's data request and its pull-to-refresh gesture,
 * and writes everything into the owning fragment. On refresh it asks the fragment to load from the
 * network when online. Offline, it rebuilds the two cylinder grids from the local database and
 * reloads the stored stock and trip views. A successful reply is parsed section by section into
 * the fragment's lists, each non-empty list is saved through the fragment's database helper, and
 * the grids are rebuilt from the database. Failures show a dialog chosen by status code or error
 * type, and HTTP errors other than 401 and parsing exceptions are saved through the fragment's
 * error logger.
 */
package app.lantelor;

import android.content.Intent;
import android.database.DatabaseUtils;

import com.quateto.gsa2.R;

import app.delivery2.CylinderGridAdapter;

import app.model.CylinderItemIdModel;
import app.model.DeliveryBoyDetailsModel;
import app.model.GodownStockModel;
import app.model.LogModel;
import app.model.StringQuadModel;
import app.model.TripSummaryItem;

import app.database.SdsDatabase;

import app.offline.sync.BaseOfflineIntentService;

import app.sdk.core.SdkUtils;

import androidx.appcompat.app.AlertDialog;

import network.NetworkUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;

import session.SessionManager;

/**
 * Registered as the listener for a Volley response, for its error, and for the swipe-to-refresh
 * gesture. It keeps no state of its own, so every list, grid, dialog and helper it touches belongs
 * to the fragment.
 */
public final class LanteLorHandler implements Response.Listener, Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener {
    public final LanteLorFragment fragment;

    public LanteLorHandler(LanteLorFragment lanteLorFragment, int i) {
        this(lanteLorFragment);
    }

    public LanteLorHandler(LanteLorFragment lanteLorFragment) {
        this.fragment = lanteLorFragment;
    }

    @Override
    public final void onRefresh() {
        // Online, the refresh is handed to the fragment's loadData. Offline, the rest of this
        // branch works only from data already stored locally.
        if (NetworkUtils.isNetworkAvailable(this.fragment.activity)) {
            this.fragment.loadData();
        } else {
            new ArrayList();
            ArrayList<GodownStockModel> godownStockDetails = this.fragment.databaseHelper.getGodownStockDetails();
            System.out.println("listStockDtl@@ = " + godownStockDetails);
            // Spread the stored stock over the two grids depending on how many items there are
            if (godownStockDetails.size() > 0) {
                int size = godownStockDetails.size();
                // A single item goes only to the secondary grid (adapter mode 1), and the primary
                // grid is emptied.
                if (size == 1) {
                    this.fragment.gridViewPrimary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 0, new ArrayList<GodownStockModel>()));
                    this.fragment.gridViewSecondary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 1, godownStockDetails));
                } else if (size == 2 || size == 4) {
                    this.fragment.gridViewPrimary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 0, godownStockDetails));
                    this.fragment.gridViewSecondary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 1, new ArrayList<GodownStockModel>()));
                } else if (size == 3) {
                    ArrayList<GodownStockModel> arrayList = new ArrayList<>();
                    ArrayList<GodownStockModel> arrayList2 = new ArrayList<>();
                    for (int i = 0; i < 2; i++) {
                        arrayList.add(godownStockDetails.get(i));
                    }
                    arrayList2.add(godownStockDetails.get(2));
                    this.fragment.gridViewPrimary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 0, arrayList));
                    this.fragment.gridViewSecondary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 1, arrayList2));
                } else {
                    ArrayList<GodownStockModel> arrayList3 = new ArrayList<>();
                    ArrayList<GodownStockModel> arrayList4 = new ArrayList<>();
                    for (int i2 = 0; i2 < 4; i2++) {
                        arrayList3.add(godownStockDetails.get(i2));
                    }
                    arrayList4.addAll(godownStockDetails.subList(4, size));
                    this.fragment.gridViewPrimary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 0, arrayList3));
                    this.fragment.gridViewSecondary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 1, arrayList4));
                }
            }
            // Reached whether or not any stock was found. With zero stored items, the grids above
            // keep their previous adapters.
            this.fragment.loadDeliveryBoyStock();
            this.fragment.loadTripSummary();
        }
        // Runs on both the online and offline paths and reorders seventhItemList with a time-based
        // seed, so each refresh gives a different order.
        Collections.shuffle(this.fragment.seventhItemList, new Random(System.currentTimeMillis()));
        // Clears the refresh spinner on both paths.
        this.fragment.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Everything after the cast runs inside one try. The first missing key or database failure
     * stops parsing of all later sections and is logged instead, while the progress dialog is
     * still dismissed at the end.
     */
    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        System.out.println("lanteLorResponse@@@ = " + jSONObject);
        // The godown stock list is emptied before the status is checked, so a failed reply also
        // leaves it empty.
        if (this.fragment.firstItemList.size() > 0) {
            this.fragment.firstItemList.clear();
        }
        try {
            // Status is compared case-insensitively. Any value but Success shows the failure
            // dialog and returns with nothing stored, so the progress dialog is dismissed here
            // because the return skips the dismissal at the end.
            if (!jSONObject.getString("Status").equalsIgnoreCase("Success")) {
                LanteLorFragment.showMessageDialog(this.fragment, R.string.request_failed_try_again, R.string.failed);
                this.fragment.progressDialog.dismiss();
                return;
            }
            // optJSONArray yields null for a missing or non-array key, which is why each section
            // below checks for null before reading.
            JSONArray optJSONArray = jSONObject.optJSONArray("godownkprStk");
            JSONArray optJSONArray2 = jSONObject.optJSONArray("DeliveryBoyDetails");
            JSONArray optJSONArray3 = jSONObject.optJSONArray("VehicleDetails");
            JSONArray optJSONArray4 = jSONObject.optJSONArray("CylindersDetails");
            JSONArray optJSONArray5 = jSONObject.optJSONArray("godownkprDelStk");
            JSONArray optJSONArray6 = jSONObject.optJSONArray("GetDeliveryboyTripDetails");
            // MobileLogs is read with getString, so a reply without it throws and none of the
            // sections below are read.
            if (jSONObject.getString("MobileLogs").equalsIgnoreCase("YES")) {
                // Stores the server's choice in the session as Yes or No.
                SessionManager.putValue("SaveLogsFlags", "Yes");
                SdsDatabase errorLogger = this.fragment.errorLogger;
                // Prepares the logger's database before its db handle is counted.
                errorLogger.ensureDatabase();
                // Upload the stored logs once more than 50 have piled up
                if (DatabaseUtils.queryNumEntries(errorLogger.db, "LogAnalyticsDB") > 50L) {
                    this.fragment.activity.startService(new Intent(this.fragment.activity, BaseOfflineIntentService.class));
                }
            } else {
                SessionManager.putValue("SaveLogsFlags", "No");
            }
            // Cylinder items replace secondItemList only when the array has at least one entry. An
            // empty or absent array leaves the list and the saved items as they were.
            if (optJSONArray4 != null && optJSONArray4.length() >= 1) {
                this.fragment.secondItemList.clear();
                for (int i = 0; i < optJSONArray4.length(); i++) {
                    CylinderItemIdModel cylinderItemIdModel = new CylinderItemIdModel();
                    // Every field uses getString, so an entry missing any of these keys throws,
                    // leaving the list half filled and unsaved.
                    cylinderItemIdModel.itemId = optJSONArray4.getJSONObject(i).getString("ItemID");
                    cylinderItemIdModel.itemDescription = optJSONArray4.getJSONObject(i).getString("ItemDescription");
                    cylinderItemIdModel.itemShortDescription = optJSONArray4.getJSONObject(i).getString("ItemShortDescription");
                    cylinderItemIdModel.activeFlag = optJSONArray4.getJSONObject(i).getString("ActiveFlag");
                    cylinderItemIdModel.packageCode = optJSONArray4.getJSONObject(i).getString("PackageCode");
                    this.fragment.secondItemList.add(cylinderItemIdModel);
                }
                if (this.fragment.secondItemList.size() > 0) {
                    this.fragment.databaseHelper.saveCylinderItems(this.fragment.secondItemList);
                }
            }
            this.fragment.firstItemList.clear();
            if (optJSONArray != null && optJSONArray.length() > 0) {
                for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                    GodownStockModel godownStockModel = new GodownStockModel();
                    godownStockModel.itemId = optJSONArray.getJSONObject(i2).getString("ItemCode");
                    godownStockModel.emptyQuantity = optJSONArray.getJSONObject(i2).getString("GodownStockEmpty");
                    godownStockModel.filledQuantity = optJSONArray.getJSONObject(i2).getString("GodownStockFilled");
                    godownStockModel.defectiveQuantity = optJSONArray.getJSONObject(i2).getString("GodownStockDefective");
                    godownStockModel.itemDescription = optJSONArray.getJSONObject(i2).getString("ItemShortDescription");
                    godownStockModel.packageCode = optJSONArray.getJSONObject(i2).getString("PackageCode");
                    this.fragment.firstItemList.add(godownStockModel);
                }
            }
            // Stock is saved only when the reply had godown stock, but the grids below are rebuilt
            // from the database either way, so an empty reply still shows previously stored stock.
            if (this.fragment.firstItemList.size() > 0) {
                this.fragment.databaseHelper.saveGodownStocks(this.fragment.firstItemList);
            }
            new ArrayList();
            ArrayList<GodownStockModel> godownStockDetails = this.fragment.databaseHelper.getGodownStockDetails();
            // Spread the stored stock over the two grids depending on how many items there are
            if (godownStockDetails.size() > 0) {
                int size = godownStockDetails.size();
                // Uses the same split as the offline refresh: one item goes to the secondary grid
                // only, two or four to the primary only, three as two plus one, and five or more
                // as four plus the rest.
                if (size == 1) {
                    this.fragment.gridViewPrimary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 0, new ArrayList<GodownStockModel>()));
                    this.fragment.gridViewSecondary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 1, godownStockDetails));
                } else if (size == 2 || size == 4) {
                    this.fragment.gridViewPrimary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 0, godownStockDetails));
                    this.fragment.gridViewSecondary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 1, new ArrayList<GodownStockModel>()));
                } else if (size == 3) {
                    ArrayList<GodownStockModel> arrayList = new ArrayList<>();
                    ArrayList<GodownStockModel> arrayList2 = new ArrayList<>();
                    for (int i3 = 0; i3 < 2; i3++) {
                        arrayList.add(godownStockDetails.get(i3));
                    }
                    arrayList2.add(godownStockDetails.get(2));
                    this.fragment.gridViewPrimary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 0, arrayList));
                    this.fragment.gridViewSecondary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 1, arrayList2));
                } else {
                    ArrayList<GodownStockModel> arrayList3 = new ArrayList<>();
                    ArrayList<GodownStockModel> arrayList4 = new ArrayList<>();
                    for (int i4 = 0; i4 < 4; i4++) {
                        arrayList3.add(godownStockDetails.get(i4));
                    }
                    arrayList4.addAll(godownStockDetails.subList(4, size));
                    this.fragment.gridViewPrimary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 0, arrayList3));
                    this.fragment.gridViewSecondary.setAdapter(new CylinderGridAdapter(this.fragment.activity, 1, arrayList4));
                }
            }
            // Delivery boys and vehicles clear their lists unconditionally, so an absent array
            // leaves them empty, yet the database is written only when entries were parsed.
            this.fragment.thirdItemList.clear();
            if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                for (int i5 = 0; i5 < optJSONArray2.length(); i5++) {
                    DeliveryBoyDetailsModel deliveryBoyDetailsModel = new DeliveryBoyDetailsModel();
                    deliveryBoyDetailsModel.deliveryBoyId = optJSONArray2.getJSONObject(i5).getString("StaffRefNo");
                    deliveryBoyDetailsModel.deliveryBoyName = optJSONArray2.getJSONObject(i5).getString("StaffName");
                    deliveryBoyDetailsModel.deliveryBoyActiveStatus = optJSONArray2.getJSONObject(i5).getString("StaffStatusCode");
                    deliveryBoyDetailsModel.distributorId = optJSONArray2.getJSONObject(i5).getString("DistributorId");
                    deliveryBoyDetailsModel.vehicleId = optJSONArray2.getJSONObject(i5).getString("VehicleId");
                    deliveryBoyDetailsModel.vehicleNo = optJSONArray2.getJSONObject(i5).getString("VehicleNo");
                    this.fragment.thirdItemList.add(deliveryBoyDetailsModel);
                }
            }
            if (this.fragment.thirdItemList.size() > 0) {
                this.fragment.databaseHelper.saveDeliveryBoys(this.fragment.thirdItemList);
            }
            this.fragment.fourthItemList.clear();
            if (optJSONArray3 != null && optJSONArray3.length() > 0) {
                for (int i6 = 0; i6 < optJSONArray3.length(); i6++) {
                    // The four generic fields hold, in order, the VehicleId, VehicleNo,
                    // RTOCapacity and DistributorId values.
                    StringQuadModel stringQuadModel = new StringQuadModel();
                    stringQuadModel.first = optJSONArray3.getJSONObject(i6).getString("VehicleId");
                    stringQuadModel.second = optJSONArray3.getJSONObject(i6).getString("VehicleNo");
                    stringQuadModel.third = optJSONArray3.getJSONObject(i6).getString("RTOCapacity");
                    stringQuadModel.fourth = optJSONArray3.getJSONObject(i6).getString("DistributorId");
                    this.fragment.fourthItemList.add(stringQuadModel);
                }
                if (this.fragment.fourthItemList.size() > 0) {
                    this.fragment.databaseHelper.saveVehicles(this.fragment.fourthItemList);
                }
            }
            if (this.fragment.fifthItemList.size() > 0) {
                this.fragment.fifthItemList.clear();
            }
            if (optJSONArray5 != null && optJSONArray5.length() > 0) {
                for (int i7 = 0; i7 < optJSONArray5.length(); i7++) {
                    // Delivery-boy stock reuses GodownStockModel, filling its staff fields plus
                    // description and quantities. itemId and defective quantity are not set here.
                    GodownStockModel godownStockModel2 = new GodownStockModel();
                    godownStockModel2.staffName = optJSONArray5.getJSONObject(i7).getString("StaffName");
                    godownStockModel2.staffRefNo = optJSONArray5.getJSONObject(i7).getString("StaffRefNo");
                    godownStockModel2.itemDescription = optJSONArray5.getJSONObject(i7).getString("ItemShortDescription");
                    godownStockModel2.emptyQuantity = optJSONArray5.getJSONObject(i7).getString("EmptyQty");
                    godownStockModel2.filledQuantity = optJSONArray5.getJSONObject(i7).getString("FilledQty");
                    this.fragment.fifthItemList.add(godownStockModel2);
                }
                if (this.fragment.fifthItemList.size() > 0) {
                    this.fragment.databaseHelper.saveDeliveryBoyStocks(this.fragment.fifthItemList);
                }
            }
            if (this.fragment.sixthItemList.size() > 0) {
                this.fragment.sixthItemList.clear();
            }
            if (optJSONArray6 != null && optJSONArray6.length() > 0) {
                for (int i8 = 0; i8 < optJSONArray6.length(); i8++) {
                    TripSummaryItem tripSummaryItem = new TripSummaryItem();
                    // Only the staff name is trimmed before storing.
                    tripSummaryItem.deliveryBoyName = optJSONArray6.getJSONObject(i8).getString("StaffName").trim();
                    tripSummaryItem.deliveryBoyId = optJSONArray6.getJSONObject(i8).getString("StaffRefNo");
                    tripSummaryItem.itemDescription = optJSONArray6.getJSONObject(i8).getString("ItemDesc");
                    tripSummaryItem.tripNo = optJSONArray6.getJSONObject(i8).getString("TripNo");
                    tripSummaryItem.tripDate = optJSONArray6.getJSONObject(i8).getString("TripDate");
                    tripSummaryItem.clusterName = optJSONArray6.getJSONObject(i8).getString("AreaClusterName");
                    tripSummaryItem.cylCount = optJSONArray6.getJSONObject(i8).getString("OrderCount");
                    tripSummaryItem.priceCode = optJSONArray6.getJSONObject(i8).getString("PriceCode");
                    this.fragment.sixthItemList.add(tripSummaryItem);
                }
                if (this.fragment.sixthItemList.size() > 0) {
                    this.fragment.databaseHelper.saveDeliveryBoyTripSummaries(this.fragment.sixthItemList);
                }
            }
            // getString throws if PlayStoreVersion is absent, so such a reply skips the two
            // reloads below and is logged as an exception.
            jSONObject.getString("PlayStoreVersion");
            // These reloads run only after every section has been parsed and saved without an
            // exception.
            this.fragment.loadDeliveryBoyStock();
            this.fragment.loadTripSummary();
        } catch (Exception e) {
            // reportException builds the log entry from the exception. The fields below tag it
            // with this screen, the session's staff and distributor, and the current time.
            LogModel reportException = SdkUtils.reportException(e);
            reportException.logFor = "Android - Godown Keeper";
            reportException.logClass = "LanteLorFragment.GetResponse";
            reportException.logMethod = "Response databaseAdapter";
            reportException.staffRefNo = SessionManager.getStaffRefNo();
            reportException.distributorId = SessionManager.getDistributorId();
            reportException.logData = "";
            reportException.dateTime = NetworkUtils.getCurrentDateTime();
            reportException.exception = e.toString();
            reportException.logId = "0";
            this.fragment.errorLogger.saveLog(reportException);
        }
        // Reached after both a successful parse and a caught exception.
        this.fragment.progressDialog.dismiss();
    }

    /**
     * Dismisses the progress dialog first, then picks a dialog from the HTTP status when one
     * exists, and otherwise from the error's type.
     */
    @Override
    public final void onErrorResponse(VolleyError errorResponse) {
        this.fragment.progressDialog.dismiss();
        // When there is no network response, nothing is logged.
        if (errorResponse.networkResponse != null) {
            System.out.println(" Error = " + errorResponse.networkResponse.statusCode);
            int statusCode = errorResponse.networkResponse.statusCode;
            // An expired session (401) is not logged as an error
            if (statusCode != 401) {
                LogModel logModel = new LogModel();
                logModel.logFor = "Android - Godown Keeper";
                logModel.logClass = "LanteLorFragment";
                logModel.logMethod = "GetError - onErrorResponse()";
                logModel.staffRefNo = SessionManager.getStaffRefNo();
                logModel.distributorId = SessionManager.getDistributorId();
                logModel.logData = "";
                logModel.dateTime = NetworkUtils.getCurrentDateTime();
                // The status code itself is stored as the exception text, so 500 becomes the
                // string 500.
                logModel.exception = String.valueOf(statusCode);
                logModel.logId = "0";
                this.fragment.errorLogger.saveLog(logModel);
            }
            // The session dialog can't be cancelled. Its OK button uses listener type 0, which
            // runs the session refresh.
            if (statusCode == 401) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.fragment.activity);
                alertBuilder.setTitle("Session expired");
                alertBuilder.setMessage("Please refresh your session");
                alertBuilder.setIcon(R.drawable.alert_circle_48);
                alertBuilder.setCancelable(false);
                alertBuilder.setPositiveButton("OK", new SessionDialogListener(this, 0));
                alertBuilder.show();
            } else if ((errorResponse instanceof TimeoutError) || (errorResponse instanceof NoConnectionError)) {
                AlertDialog.Builder alertBuilder2 = new AlertDialog.Builder(this.fragment.activity);
                alertBuilder2.setTitle("Request time out / Network issue.");
                alertBuilder2.setMessage("Please try again.");
                alertBuilder2.setIcon(R.drawable.alert_circle_48);
                alertBuilder2.setCancelable(false);
                alertBuilder2.setPositiveButton("OK", new SessionDialogListener(this, 1));
                alertBuilder2.show();
            } else {
                LanteLorFragment.showMessageDialog(this.fragment, R.string.please_check_network, R.string.something_went_wrong);
            }
        } else {
            System.out.println(" Network response is null");
            // With no response, only timeouts and lost connections show a dialog. Other errors end
            // here with just the console line.
            if ((errorResponse instanceof TimeoutError) || (errorResponse instanceof NoConnectionError)) {
                AlertDialog.Builder alertBuilder3 = new AlertDialog.Builder(this.fragment.activity);
                alertBuilder3.setTitle("Request time out / Network issue.");
                alertBuilder3.setMessage("Please try again.");
                alertBuilder3.setIcon(R.drawable.alert_circle_48);
                alertBuilder3.setCancelable(false);
                alertBuilder3.setPositiveButton("OK", new SessionDialogListener(this, 1));
                alertBuilder3.show();
            }
        }
    }
}
