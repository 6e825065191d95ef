/*
 * Acts as the swipe-refresh callback and the Volley success and error callback for the
 * delivery-boy dashboard fragment, with type deciding which server reply it handles. onResponse
 * passes every reply to handleResponse. Its switch saves configuration data for type 1, saves
 * pending orders, trips and POD locations for type 4, and hands a successful dashboard reply to
 * the fragment's updateDashboard for any other type. onErrorResponse dismisses the fragment's
 * loading dialog, then picks a session-expired dialog, a timeout dialog or a toast and saves an
 * error log, with type 2 covering the dashboard call and every other type the pending-order call.
 * Parsed data ends up in the fragment's database and in SessionManager values that other screens
 * read.
 */
package app.lantelor;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.quateto.gsa2.R;

import network.NetworkUtils;
import app.sdk.core.SdkUtils;

import app.model.ConsumerOrderDetailModel;
import app.model.CylinderItemIdModel;
import app.model.DeliveryBoyDetailsModel;
import app.model.LogModel;
import app.model.PodLocationModel;
import app.model.StringQuadModel;
import app.model.TripItem;
import com.android.volley.Response;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import session.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Refresh, response and error listener for the dashboard; type selects the request it serves.
public final class DashboardResponseListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, Response.Listener, Response.ErrorListener {

    /**
     * For responses, 1 means configuration, 4 means pending orders and anything else means
     * dashboard. For errors, 2 means dashboard and anything else means the pending-order handling.
     */
    public int type;

    public final DeliveryBoyDashboardFragment fragment;

    /**
     * The third argument is ignored. Type 2 is kept and every other value becomes 1, so (fragment,
     * 4, 0) yields a configuration listener, not a pending-order one.
     */
    public DashboardResponseListener(DeliveryBoyDashboardFragment deliveryBoyDashboardFragment, int type, int ignored) {
        this(deliveryBoyDashboardFragment, type != 2 ? 1 : 2);
    }

    /**
     * Builds one ConsumerOrderDetailModel per array element, in array order. Any missing key makes
     * org.json throw JSONException, which abandons the whole list. The caller catches that and
     * shows a toast.
     */
    public static ArrayList parseTripOrders(JSONArray array) throws JSONException {
        ArrayList orders = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            ConsumerOrderDetailModel consumerOrderDetailModel = new ConsumerOrderDetailModel();
            consumerOrderDetailModel.tripId = item.getString("TripId");
            consumerOrderDetailModel.tripNo = item.getString("TripNo");
            consumerOrderDetailModel.tripDate = item.getString("TripDate");
            // SequenceNo arrives as a string and is parsed as an int. "3" gives 3, while "3.0" or
            // an empty string throws NumberFormatException, which fails the whole parse.
            consumerOrderDetailModel.sequenceNo = Integer.parseInt(item.getString("SequenceNo"));
            consumerOrderDetailModel.tripPlanningDetId = item.getString("TripPlanningDetId");
            consumerOrderDetailModel.consumerName = item.getString("ConsumerName");
            consumerOrderDetailModel.consumerNo = item.getString("ConsumerNo").trim();
            consumerOrderDetailModel.deliveryAddress = item.getString("Address");
            consumerOrderDetailModel.orderQuantity = item.getString("OrderQuantity");
            consumerOrderDetailModel.totalPrice = item.getString("TotalPrice");
            consumerOrderDetailModel.deliveryDate = item.getString("ActualDeliveryDate");
            consumerOrderDetailModel.orderStatus = item.getString("OrderStatus");
            consumerOrderDetailModel.orderNo = item.getString("OrderNo");
            consumerOrderDetailModel.orderDate = item.getString("OrderDate");
            consumerOrderDetailModel.itemDescription = item.getString("ItemDesc");
            consumerOrderDetailModel.orderRefNo = item.getLong("OrderRefNo");
            consumerOrderDetailModel.uniqueConsumerId = item.getLong("UniqueConsumerId");
            consumerOrderDetailModel.areaName = item.getString("AreaName");
            consumerOrderDetailModel.areaRefNo = item.getLong("AreaRefNo");
            consumerOrderDetailModel.latitude = item.getString("Latitude");
            consumerOrderDetailModel.longitude = item.getString("Longitude");
            consumerOrderDetailModel.mobileNo = item.getString("MobileNo");
            // The tax and cash-memo fields are stored in differently named model fields: SVAT goes
            // to sgst, VAT to cgst, CashMemoNo to reserved3, CashMemoRefNo to reserved4 and
            // PaymentStatus to reserved2.
            consumerOrderDetailModel.sgst = item.getString("SVAT");
            consumerOrderDetailModel.cgst = item.getString("VAT");
            consumerOrderDetailModel.reserved3 = item.getString("CashMemoNo");
            consumerOrderDetailModel.reserved4 = item.getString("CashMemoRefNo");
            consumerOrderDetailModel.reserved2 = item.getString("PaymentStatus");
            // Proceed and reached times always start empty, since the server reply does not supply
            // them.
            consumerOrderDetailModel.proceedTime = "";
            consumerOrderDetailModel.reachedTime = "";
            consumerOrderDetailModel.reserved7 = item.getString("OrderStatusCode");
            orders.add(consumerOrderDetailModel);
        }
        return orders;
    }

    // Pull-to-refresh: reload the dashboard when online, otherwise show offline data.
    @Override
    public final void onRefresh() {
        DeliveryBoyDashboardFragment deliveryBoyDashboardFragment = this.fragment;
        // When the network is available, the dashboard, stock and cluster loads are all started.
        // Otherwise only the offline dashboard is shown.
        if (NetworkUtils.isNetworkAvailable(deliveryBoyDashboardFragment.activity)) {
            deliveryBoyDashboardFragment.fetchDashboard();
            deliveryBoyDashboardFragment.loadStockData();
            deliveryBoyDashboardFragment.loadClusterData();
        } else {
            deliveryBoyDashboardFragment.showOfflineDashboard();
        }
        // itemList is reshuffled with a time-seeded Random on every refresh, online or offline.
        Collections.shuffle(deliveryBoyDashboardFragment.itemList, new Random(System.currentTimeMillis()));
        // The refresh spinner is stopped as soon as the calls above return, not when any server
        // reply arrives.
        deliveryBoyDashboardFragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void onResponse(Object obj) {
        // Every branch makes the same call because handleResponse switches on type itself. The
        // cast holds because JsonObjectRequest delivers JSONObject replies.
        switch (this.type) {
            case 1:
                handleResponse((JSONObject) obj);
                break;
            case 4:
                handleResponse((JSONObject) obj);
                break;
            default:
                handleResponse((JSONObject) obj);
                break;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        int type = this.type;
        DeliveryBoyDashboardFragment deliveryBoyDashboardFragment = this.fragment;
        switch (type) {
            case 2:
                // The loading dialog is dismissed before any status check, so it closes whichever
                // message follows.
                deliveryBoyDashboardFragment.loadingDialog.dismiss();
                if (error.networkResponse != null) {
                    StringBuilder errorMessage = new StringBuilder("https://delivery.example/api/Staff/DeliveryBoyDashboard/ Error = ");
                    com.android.volley.NetworkResponse networkResponse = error.networkResponse;
                    // The HTTP status code is appended to the endpoint text and printed.
                    SdkUtils.printBuilderInt(errorMessage, networkResponse.statusCode, System.out);
                    // A 401 shows a non-cancelable session-expired dialog whose OK button is
                    // handled by ActionClickListener type 0.
                    if (networkResponse.statusCode == 401) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(deliveryBoyDashboardFragment.activity);
                        builder.setTitle("Session expired");
                        builder.setMessage("Please refresh your session");
                        builder.setIcon(R.drawable.alert_circle_48);
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new ActionClickListener(this, 0));
                        builder.show();
                    } else if ((error instanceof TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
                        showTimeoutDialog();
                    } else {
                        Toast.makeText(deliveryBoyDashboardFragment.activity, "Something went wrong!", Toast.LENGTH_LONG).show();
                    }
                    // The log is posted for every error that has error.networkResponse, whichever dialog was
                    // shown.
                    LogModel logModel = new LogModel();
                    logModel.logFor = "Android-DeliveryBoy";
                    logModel.logClass = "Delivery Boy Dashboard Fragment";
                    logModel.logMethod = "error";
                    // In this branch the staff and distributor identifiers come from
                    // SessionManager, not from the fragment's fields.
                    logModel.staffRefNo = SessionManager.getStaffRefNo();
                    logModel.distributorId = SessionManager.getDistributorId();
                    logModel.logData = "";
                    logModel.logStatus = "";
                    logModel.exception = error.toString();
                    deliveryBoyDashboardFragment.logger.saveLog(logModel);
                } else {
                    // When there is no network response, nothing is logged. Only timeout and
                    // no-connection errors show a dialog, and any other error passes silently
                    // after the print.
                    System.out.println("https://delivery.example/api/Staff/DeliveryBoyDashboard/ Network response is null");
                    if ((error instanceof TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
                        showTimeoutDialog();
                    }
                }
                break;
            default:
                // This branch covers every type except 2, including type 1 configuration
                // listeners.
                deliveryBoyDashboardFragment.loadingDialog.dismiss();
                if (error.networkResponse != null) {
                    StringBuilder errorText = new StringBuilder("https://delivery.example/api/Order/GetPendingOrderList/");
                    errorText.append("Error:-");
                    errorText.append(error.toString());
                    System.out.println(errorText.toString());
                    deliveryBoyDashboardFragment.loadingDialog.dismiss();
                    // Same 401 and timeout split as the dashboard branch, but using androidx.appcompat.app.AlertDialog.Builder
                    // and AlertButtonListener.
                    if (error.networkResponse.statusCode == 401) {
                        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(deliveryBoyDashboardFragment.activity);
                        alertBuilder.setTitle("Session expired");
                        alertBuilder.setMessage("Please refresh your session");
                        alertBuilder.setIcon(R.drawable.alert_circle_48);
                        alertBuilder.setCancelable(false);
                        // OK on this dialog is handled by the same ActionClickListener type 0 as
                        // in the dashboard branch.
                        alertBuilder.setPositiveButton("OK", new ActionClickListener(this, 0));
                        alertBuilder.show();
                    } else if ((error instanceof TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
                        showPendingOrdersTimeoutDialog();
                    } else {
                        Toast.makeText(deliveryBoyDashboardFragment.activity, "Something went wrong!", Toast.LENGTH_LONG).show();
                    }
                    LogModel logModel2 = new LogModel();
                    logModel2.logFor = "Android-DeliveryBoy";
                    logModel2.logClass = "Delivery Boy Allotted Orders Activity";
                    logModel2.logMethod = "Get Error";
                    // Unlike the dashboard branch, this log takes staffRefNo from the fragment,
                    // puts distributorId into logData, and stamps dateTime.
                    logModel2.staffRefNo = deliveryBoyDashboardFragment.staffRefNo;
                    logModel2.logData = deliveryBoyDashboardFragment.distributorId;
                    logModel2.exception = error.toString();
                    logModel2.dateTime = SdkUtils.currentTimestamp();
                    deliveryBoyDashboardFragment.logger.saveLog(logModel2);
                } else {
                    StringBuilder nullText = new StringBuilder("https://delivery.example/api/Order/GetPendingOrderList/");
                    nullText.append(" Network response is null");
                    System.out.println(nullText.toString());
                    if ((error instanceof TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
                        // Like the dashboard branch, a null response only gets a dialog for
                        // timeout or no-connection errors.
                        showPendingOrdersTimeoutDialog();
                    }
                }
                break;
        }
    }

    /**
     * Builds one TripItem per element and also writes AddiStaffRefNo, PODFlag and ClusterID to
     * SessionManager on each pass. The last trip's values therefore win: trips with ClusterId 5
     * then 7 leave "7" stored. An empty array writes nothing.
     */
    public final ArrayList parseTripDetails(JSONArray array) throws JSONException {
        ArrayList trips = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            TripItem tripItem = new TripItem();
            tripItem.tripId = item.getString("TripId");
            tripItem.tripNo = item.getString("TripNo");
            tripItem.tripStatus = item.getString("TripStatus");
            tripItem.totalOrder = item.getString("TotalOrder");
            tripItem.pendingOrder = item.getString("PendingOrder");
            tripItem.deliveredOrder = item.getString("DeliveredOrder");
            tripItem.deniedOrder = item.getString("DeniedOrder");
            tripItem.notAvlOrder = item.getString("NotAvailableOrder");
            tripItem.startDate = item.getString("TripStartDate");
            tripItem.endDate = item.getString("TripEndDate");
            tripItem.skipOrder = item.getString("SkipOrder");
            tripItem.staffRefNo = item.getString("AddiStaffRefNo");
            tripItem.staffName = item.getString("AddiStaffName");
            trips.add(tripItem);
            String string = item.getString("AddiStaffRefNo");
            SessionManager.putValue("AddiStaffRefNo", string);
            // isPODHD is trimmed before storing, so " Y " is saved as "Y".
            String podFlag = item.getString("isPODHD").trim();
            SessionManager.putValue("PODFlag", podFlag);
            // ClusterId is read with getInt, so it must be numeric. It is stored as its decimal
            // string.
            String clusterId = String.valueOf(item.getInt("ClusterId"));
            SessionManager.putValue("ClusterID", clusterId);
        }
        return trips;
    }

    /**
     * getJSONArray throws if LocationDetails is absent. That happens only when the delivery mode
     * is POD, and the caller's catch turns it into a toast.
     */
    public final void saveLocations(JSONObject jsonObject) throws JSONException {
        JSONArray locationArray = jsonObject.getJSONArray("LocationDetails");
        // An empty location array leaves the stored POD locations untouched. Otherwise they are
        // replaced with the new list.
        if (locationArray.length() > 0) {
            ArrayList locations = new ArrayList();
            for (int i = 0; i < locationArray.length(); i++) {
                JSONObject item = locationArray.getJSONObject(i);
                PodLocationModel podLocationModel = new PodLocationModel();
                podLocationModel.areaName = item.getString("AreaName");
                podLocationModel.areaRefNo = item.getString("AreaRefNo");
                podLocationModel.sequenceNo = item.getString("SequenceNo");
                podLocationModel.latitudePod = item.getString("Latitude");
                podLocationModel.longitudePod = item.getString("Longitude");
                podLocationModel.totalCustomer = item.getString("TotalCustomer");
                locations.add(podLocationModel);
            }
            this.fragment.database.replacePodLocations(locations);
        }
    }

    public final void handleResponse(JSONObject jsonObject) {
        int type = this.type;
        DeliveryBoyDashboardFragment deliveryBoyDashboardFragment = this.fragment;
        int index = 0;
        switch (type) {
            case 1:
                try {
                    System.out.println("https://delivery.example/api/Staff/DeliveryBoyConfiguration/ Response Body = " + jsonObject.toString());
                    // Only an exact, case-sensitive "Success" is processed. Any other status saves
                    // nothing and gives no message.
                    if (jsonObject.getString("Status").equals("Success")) {
                        new SessionManager(deliveryBoyDashboardFragment.activity);
                        String ownStaffRefNo = SessionManager.getStaffRefNo();
                        JSONArray cylinderArray = jsonObject.getJSONArray("CylindersDetails");
                        ArrayList cylinderItems = new ArrayList();
                        for (int i = 0; i < cylinderArray.length(); i++) {
                            CylinderItemIdModel cylinderItem = new CylinderItemIdModel();
                            cylinderItem.itemId = cylinderArray.getJSONObject(i).getString("ItemID");
                            cylinderItem.itemDescription = cylinderArray.getJSONObject(i).getString("ItemDescription");
                            cylinderItem.itemShortDescription = cylinderArray.getJSONObject(i).getString("ItemShortDescription");
                            cylinderItems.add(cylinderItem);
                        }
                        // The delivery-boy loop reuses the method-level index, which starts at 0
                        // for each call.
                        JSONArray deliveryBoyArray = jsonObject.getJSONArray("DeliveryBoyDetails");
                        ArrayList deliveryBoys = new ArrayList();
                        for (; index < deliveryBoyArray.length(); index++) {
                            JSONObject deliveryBoyObject = deliveryBoyArray.getJSONObject(index);
                            // The logged-in delivery boy is not listed.
                            if (!deliveryBoyObject.getString("StaffRefNo").trim().equals(ownStaffRefNo)) {
                                DeliveryBoyDetailsModel deliveryBoy = new DeliveryBoyDetailsModel();
                                deliveryBoy.deliveryBoyId = deliveryBoyObject.getString("StaffRefNo").trim();
                                deliveryBoy.deliveryBoyName = deliveryBoyObject.getString("StaffName").trim();
                                deliveryBoy.deliveryBoyActiveStatus = deliveryBoyObject.getString("StaffStatusCode");
                                deliveryBoy.vehicleId = deliveryBoyObject.getString("VehicleId").trim();
                                deliveryBoy.vehicleNo = deliveryBoyObject.getString("VehicleNo");
                                deliveryBoys.add(deliveryBoy);
                            }
                        }
                        JSONArray vehicleArray = jsonObject.getJSONArray("VehicleDetails");
                        ArrayList vehicles = new ArrayList();
                        for (int i = 0; i < vehicleArray.length(); i++) {
                            JSONObject vehicleObject = vehicleArray.getJSONObject(i);
                            // Only the first, second and fourth slots are filled, with VehicleId,
                            // VehicleNo and DistributorId.
                            StringQuadModel vehicle = new StringQuadModel();
                            vehicle.first = vehicleObject.getString("VehicleId");
                            vehicle.second = vehicleObject.getString("VehicleNo");
                            vehicle.fourth = vehicleObject.getString("DistributorId");
                            vehicles.add(vehicle);
                        }
                        // optJSONObject returns null when the key is absent, and then the stored
                        // vehicle is left as it was.
                        JSONObject deliveryBoyVehicle = jsonObject.optJSONObject("deliveryBoyVehicle");
                        if (deliveryBoyVehicle != null) {
                            String vehicleId = deliveryBoyVehicle.getString("VehicleId");
                            SessionManager.putValue("VehicleId", vehicleId);
                            String vehicleNo = deliveryBoyVehicle.getString("VehicleNo");
                            SessionManager.putValue("VehicleNo", vehicleNo);
                        }
                        // All three arrays are parsed before any database write, so a malformed
                        // element leaves the database unchanged. Each list is saved only when
                        // non-empty, so an empty array keeps the earlier rows.
                        if (cylinderItems.size() > 0) {
                            deliveryBoyDashboardFragment.database.saveCylinderItems(cylinderItems);
                        }
                        if (deliveryBoys.size() > 0) {
                            deliveryBoyDashboardFragment.database.replaceDeliveryBoys(deliveryBoys);
                        }
                        if (vehicles.size() > 0) {
                            deliveryBoyDashboardFragment.database.saveVehicles(vehicles);
                        }
                        jsonObject.getString("PlayStoreVersion");
                        // "YES" is saved as YES, and any other value as NO.
                        if (jsonObject.getString("MobileLogs").equalsIgnoreCase("YES")) {
                            SessionManager.putValue("MobileLogs", "YES");
                        } else {
                            SessionManager.putValue("MobileLogs", "NO");
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the configuration path is saved as a log tagged "Get config
                    // response". No message is shown to the user.
                    LogModel logModelReportException = SdkUtils.reportException(e);
                    logModelReportException.logFor = "Android-DeliveryBoy";
                    logModelReportException.logClass = "Delivery Boy Dashboard Fragment";
                    logModelReportException.logMethod = "Get config response";
                    logModelReportException.staffRefNo = SessionManager.getStaffRefNo();
                    logModelReportException.distributorId = SessionManager.getDistributorId();
                    logModelReportException.logData = "";
                    logModelReportException.logStatus = "";
                    logModelReportException.exception = e.toString();
                    deliveryBoyDashboardFragment.logger.saveLog(logModelReportException);
                }
                return;
            case 4:
                try {
                    System.out.println("https://delivery.example/api/Order/GetPendingOrderList/ Response: " + jsonObject);
                    ArrayList pendingList = new ArrayList();
                    new ArrayList();
                    if (!pendingList.isEmpty()) {
                        pendingList.clear();
                    }
                    if (jsonObject.getString("Status").equals("Success")) {
                        String displayTripBooking = jsonObject.getString("DisplayTripBooking");
                        // commit writes the preference synchronously before the order data is
                        // parsed.
                        deliveryBoyDashboardFragment.preferencesEditor.putString("DisplayTripBooking", displayTripBooking).commit();
                        JSONArray pendingOrders = jsonObject.getJSONArray("pendingOrders");
                        JSONArray tripDetailsArray = jsonObject.getJSONArray("tripDetails");
                        if (pendingOrders.length() > 0) {
                            // cylPrice comes from the first pending order's TotalPrice. With no
                            // pending orders, the previous value stays.
                            String cylinderPrice = pendingOrders.getJSONObject(0).getString("TotalPrice");
                            SessionManager.putValue("cylPrice", cylinderPrice);
                        }
                        // Trips are parsed and saved before orders. Each replace runs only for a
                        // non-empty list, so an empty list keeps the old rows.
                        ArrayList tripDetails = parseTripDetails(tripDetailsArray);
                        if (!tripDetails.isEmpty()) {
                            deliveryBoyDashboardFragment.database.replaceTripDetails(tripDetails);
                        }
                        ArrayList consumerOrders = parseTripOrders(pendingOrders);
                        if (!consumerOrders.isEmpty()) {
                            deliveryBoyDashboardFragment.database.replaceOrderDetails(consumerOrders);
                        }
                        if (SessionManager.getDeliveryMode().equalsIgnoreCase("POD")) {
                            saveLocations(jsonObject);
                        }
                        // Cluster data is reloaded only after a successful reply has been saved.
                        deliveryBoyDashboardFragment.loadClusterData();
                    }
                    // The dialog is dismissed whatever the status. The catch below dismisses it
                    // too and adds a toast.
                    deliveryBoyDashboardFragment.loadingDialog.dismiss();
                } catch (Exception e) {
                    deliveryBoyDashboardFragment.loadingDialog.dismiss();
                    Toast.makeText(deliveryBoyDashboardFragment.activity, "Something went wrong!", Toast.LENGTH_LONG).show();
                    Log.d("Exception:", String.valueOf(e.getMessage()));
                }
                return;
            default:
                try {
                    System.out.println("https://delivery.example/api/Staff/DeliveryBoyDashboard/ Response Body: " + jsonObject.toString());
                    // On "Success", updateDashboard handles the rest. Any other status and
                    // any exception dismiss the loading dialog here.
                    if (jsonObject.getString("Status").equals("Success")) {
                        DeliveryBoyDashboardFragment.updateDashboard(deliveryBoyDashboardFragment, jsonObject);
                    } else {
                        deliveryBoyDashboardFragment.loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    // The failure is logged through the fragment under "GetResponseDashboard"
                    // before the dialog is closed.
                    deliveryBoyDashboardFragment.logError("GetResponseDashboard", e);
                    deliveryBoyDashboardFragment.loadingDialog.dismiss();
                }
                return;
        }
    }

    /**
     * The type is stored exactly as given, unlike the three-argument constructor, which folds
     * every value other than 2 into 1.
     */
    public DashboardResponseListener(DeliveryBoyDashboardFragment deliveryBoyDashboardFragment, int type) {
        this.type = type;
        this.fragment = deliveryBoyDashboardFragment;
    }

    /**
     * Retry prompt for the dashboard error path, built with the framework AlertDialog. OK is
     * handled by ActionClickListener type 1.
     */
    private void showTimeoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        builder.setTitle("Request time out / Network issue.");
        builder.setMessage("Please try again.");
        builder.setIcon(R.drawable.alert_circle_48);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new ActionClickListener(this, 1));
        builder.show();
    }

    /**
     * Same prompt for the pending-order error path, built with the androidx AlertDialog and the
     * same ActionClickListener type 1.
     */
    private void showPendingOrdersTimeoutDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(fragment.activity);
        alertBuilder.setTitle("Request time out / Network issue.");
        alertBuilder.setMessage("Please try again.");
        alertBuilder.setIcon(R.drawable.alert_circle_48);
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("OK", new ActionClickListener(this, 1));
        alertBuilder.show();
    }
}
