/*
 * After the server accepts a delivery, records it in the local delivery database and keeps trip
 * state in step with the server. handleResponse marks the order delivered and sends a
 * trip-completed update through updateTripDetails when the trip has no pending orders left. In
 * mode 0 it may also complete a running trip and start the order's trip through postTripStatus,
 * and it then calls fetchPendingOrders to request the pending list again. Only latitude and
 * longitude change after construction. Without a network, trip updates are stored locally as JSON
 * bodies keyed by a timestamp id.
 */
package app.trip.sync;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.sdk.core.SdkUtils;

import network.NetworkUtils;

import app.delivery.DeliveryDatabase;

import utils.BitmapDescriptors;

import java.text.SimpleDateFormat;
import java.util.Date;

import listeners.RequestErrorListener;

import location.LocationTracker;

import com.android.volley.Response;
import com.android.volley.RequestQueue;

import app.model.ConsumerRequest;

import org.json.JSONException;
import org.json.JSONObject;

import session.SessionManager;
import helpers.VolleyHelper;

/**
 * Responses delivered here through onResponse are passed to handleResponse, which ends by
 * requesting the pending order list again.
 */
public final class TripManager implements Response.Listener {

    // Selects which request and listener variants are used.
    public final int mode;
    
    public final Context context;

    public final String orderType;

    public final String syncTime;

    public final DeliveryDatabase localDb;

    /**
     * Consumer reference used only when tripType is POD, to mark delivery by consumer number.
     */
    public final String tripPlanningRef;

    public final String staffName;

    /**
     * Planning id. The string "0" means none, and the order is then marked delivered by orderRef
     * if the local database has it. updateTripDetails and postTripStatus take their own tripId
     * parameter, which hides this field.
     */
    public final String tripId;

    /**
     * Trip reference. The value "0" skips the pending-order count and the trip close. It is also
     * the key that offline updates and both trip-update listeners mark Completed.
     */
    public final String tripRef;

    public final String tripType;

    public final String distributorName;

    /**
     * latitude and longitude are the only fields that change after construction. postTripStatus
     * overwrites them when a location is available, and later requests from this instance send the
     * new values.
     */
    public String latitude;

    public String longitude;

    public final SessionManager staffSession;

    /**
     * Order reference. In mode 0 an empty value skips the lookup that may start the order's trip.
     */
    public final String orderRef;

    /**
     * Posts the staff, distributor and current trip date to the pending order endpoint. The reply
     * goes to a ConsumerRequest and failures go to a RequestErrorListener. When no network is
     * available, nothing is sent and nothing is stored.
     */
    public final void fetchPendingOrders() {
        switch (mode) {
            case 0:
                try {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        RequestQueue queue = VolleyHelper.getRequestQueue(context);
                        // Clearing the shared queue's cache drops every cached reply, not only
                        // this endpoint's.
                        queue.getCache().clear();
                        JSONObject params = new JSONObject();
                        // getClass throws NullPointerException when staffSession is null, so a
                        // missing session reaches the catch below before any request is queued.
                        // The values themselves come from SessionManager's static getters.
                        staffSession.getClass();
                        params.put("StaffRefNo", SessionManager.getStaffRefNo());
                        params.put("DistributorId", SessionManager.getDistributorId());
                        params.put("TripDate", BitmapDescriptors.getCurrentDate());
                        // FromDate and ToDate always go out empty; TripDate is the only date with
                        // a value.
                        params.put("FromDate", "");
                        params.put("ToDate", "");
                        System.out.println("https://app-server.example/api/Order/GetPendingOrderList/Request Body:-" + params.toString());
                        
                        // Mode 2 falls to the default branch of TokenPendingOrderRequest, so the
                        // token comes from trip.staffSession and the header names are printed.
                        TokenPendingOrderRequest tripRequest = new TokenPendingOrderRequest(this, 
                            "https://app-server.example/api/Order/GetPendingOrderList/", 
                            params,
                            new ConsumerRequest(context, staffSession, localDb, 0), 
                            new RequestErrorListener(context, 10, 0), 
                            2);
                        queue.add(tripRequest);
                        System.out.println("###@ PendingOrder " + tripRequest);
                        System.out.println("###@ PendingOrder " + params);
                    }
                } catch (Exception e) {
                    // Any failure, including a JSONException from put, is only logged; the fetch
                    // is not retried.
                    Log.d("Exception:-", e.getMessage());
                }
                break;
            default:
                try {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        RequestQueue queue = VolleyHelper.getRequestQueue(context);
                        queue.getCache().clear();
                        JSONObject params = new JSONObject();
                        staffSession.getClass();
                        params.put("StaffRefNo", SessionManager.getStaffRefNo());
                        params.put("DistributorId", SessionManager.getDistributorId());
                        params.put("TripDate", BitmapDescriptors.getCurrentDate());
                        params.put("FromDate", "");
                        params.put("ToDate", "");
                        System.out.println("https://app-server.example/api/Order/GetPendingOrderList/Request Body:-" + params.toString());
                        
                        // Mode 1 is non-zero, so PendingOrderRequest also prints the header names;
                        // the token again comes from trip.staffSession.
                        PendingOrderRequest pendingOrderRequest = new PendingOrderRequest(this, 
                            "https://app-server.example/api/Order/GetPendingOrderList/", 
                            params, new ConsumerRequest(context, staffSession, localDb, 0), new RequestErrorListener(context, 10, 0), 1);
                        queue.add(pendingOrderRequest);
                        System.out.println("###@ PendingOrder " + pendingOrderRequest);
                        System.out.println("###@ PendingOrder " + params);
                    }
                } catch (Exception e) {
                    Log.d("Exception:-", e.getMessage());
                }
                break;
        }
    }

    /**
     * Applies a successful delivery reply to the local database in three steps. It marks the order
     * delivered, closes the trip if none of its orders remain pending, and, in mode 0 only, starts
     * the trip the order belongs to. Both branches then call fetchPendingOrders, so each handled
     * reply queues a new pending-list request.
     */
    public final void handleResponse(JSONObject response) {
        switch (mode) {
            case 0: {
                System.out.println("All Good");
                context.getSharedPreferences("SDS_PREF", 0);
                localDb.saveOfflineOrderBody(staffName, syncTime.toString());
                
                // POD trips are matched by tripPlanningRef. All other types are matched by tripId,
                // or by orderRef when tripId is "0" and the reference exists locally. When neither
                // matches, no row is marked.
                if (tripType.equalsIgnoreCase("POD")) {
                    localDb.markDeliveredByConsumerNo(tripPlanningRef, distributorName, orderType, latitude, longitude);
                } else {
                    System.out.println("Trip id =" + tripRef);
                    System.out.println("Checking is exist in local Order Reference =" + orderRef);
                    System.out.println("Checking is exist in local strTripPlanningId =" + tripId);
                    
                    System.out.println("Checking is exist in local =" + localDb.hasOrderRef(orderRef));
                    
                    if (!tripId.equalsIgnoreCase("0")) {
                        localDb.markDeliveredByPlanning(tripId, distributorName, orderType, latitude, longitude);
                    } else if (localDb.hasOrderRef(orderRef)) {
                        localDb.markDeliveredByOrderRef(orderRef, distributorName, orderType, latitude, longitude);
                    }
                }

                // Example: tripRef "T7" with a pending count of "0" sends a Completed update for
                // T7, while a count of "2" leaves the trip open. The count is compared as text.
                if (!tripRef.equalsIgnoreCase("0")) {
                    localDb.logPendingOrders(tripRef);
                    String pending = localDb.getPendingOrderCount(tripRef);
                    if (pending.equalsIgnoreCase("0")) {
                        updateTripDetails(tripRef);
                    }
                }

                // Mode 0 only. An order found in order_details_master leads to its trip_id, and
                // that trip's tripStatus in trip_details decides whether a trip is started.
                if (!orderRef.isEmpty()) {
                    localDb.openDatabase();
                    SQLiteDatabase db = (SQLiteDatabase) localDb.dataHolder;
                    boolean isOrderPresent = false;
                    Cursor cursor = null;
                    try {
                        String[] columns = new String[]{"order_ref_no"};
                        String selection = "order_ref_no = ?";
                        String[] args = new String[]{orderRef};
                        // Only the row count matters here; the cursor is closed in finally even if
                        // the query throws.
                        cursor = db.query("order_details_master", columns, selection, args, null, null, null);
                        if (cursor.getCount() > 0) {
                            isOrderPresent = true;
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    if (isOrderPresent) {
                        localDb.openDatabase();
                        SQLiteDatabase db1 = (SQLiteDatabase) localDb.dataHolder;
                        int tripIdentifier = 0;
                        try {
                            // longForQuery throws when no row matches. That is caught and
                            // tripIdentifier stays 0, so the status lookup below uses trip id "0".
                            // The long result is narrowed to int.
                            tripIdentifier = (int) DatabaseUtils.longForQuery(db1,
                                "select trip_id from order_details_master where order_ref_no=?",
                                new String[]{orderRef});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String[] tripIdentifierStr = {String.valueOf(tripIdentifier)};
                        localDb.openDatabase();
                        SQLiteDatabase db2 = (SQLiteDatabase) localDb.dataHolder;
                        String mobikFlagStatus = "";
                        Cursor cursor1 = null;
                        try {
                            cursor1 = db2.rawQuery("select tripStatus from trip_details where tripId=?", tripIdentifierStr);
                            // If trip_details has no row for the id, or reading it fails,
                            // mobikFlagStatus stays empty and none of the branches below act.
                            if (cursor1 != null && cursor1.moveToFirst()) {
                                int idx = cursor1.getColumnIndex("tripStatus");
                                mobikFlagStatus = cursor1.getString(idx);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor1 != null) {
                                cursor1.close();
                            }
                        }

                        // Alloted is matched as spelled, ignoring case. Example: the order's trip
                        // 12 is Alloted while trip 9 is TripStarted, so a Completed post for 9 is
                        // queued, then a TripStarted post for 12.
                        if (mobikFlagStatus.equalsIgnoreCase("Alloted")) {
                            // Close the trip that is still running before starting the allotted one.
                            String curTripId = localDb.getStartedTripIdOrEmpty();
                            // The running trip is closed only when its status is TripStarted,
                            // ignoring case; otherwise only the new trip is started.
                            if (localDb.getStartedTripStatus().equalsIgnoreCase("TripStarted")) {
                                try {
                                    postTripStatus("Completed", curTripId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            try {
                                // A JSONException here is printed and does not stop handleResponse
                                // from fetching pending orders.
                                postTripStatus("TripStarted", String.valueOf(tripIdentifier));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (mobikFlagStatus.equalsIgnoreCase("TripStarted")) {
                            System.out.println("All Good");
                        } else if (mobikFlagStatus.equalsIgnoreCase("Completed")) {
                            // Completed trips need no further action.
                        }
                    }
                }

                // The re-fetch runs after all local updates, whichever branches above were taken.
                fetchPendingOrders();
                break;
            }
            // Same as mode 0 without the order-reference trip check.
            default: {
                System.out.println("All Good");
                context.getSharedPreferences("SDS_PREF", 0);
                localDb.saveOfflineOrderBody(staffName, syncTime.toString());
                
                if (tripType.equalsIgnoreCase("POD")) {
                    localDb.markDeliveredByConsumerNo(tripPlanningRef, distributorName, orderType, latitude, longitude);
                } else {
                    System.out.println("Trip id =" + tripRef);
                    System.out.println("Checking is exist in local Order Reference =" + orderRef);
                    System.out.println("Checking is exist in local strTripPlanningId =" + tripId);
                    
                    System.out.println("Checking is exist in local =" + localDb.hasOrderRef(orderRef));
                    
                    if (!tripId.equalsIgnoreCase("0")) {
                        localDb.markDeliveredByPlanning(tripId, distributorName, orderType, latitude, longitude);
                    } else if (localDb.hasOrderRef(orderRef)) {
                        localDb.markDeliveredByOrderRef(orderRef, distributorName, orderType, latitude, longitude);
                    }
                }

                if (!tripRef.equalsIgnoreCase("0")) {
                    localDb.logPendingOrders(tripRef);
                    String pending = localDb.getPendingOrderCount(tripRef);
                    if (pending.equalsIgnoreCase("0")) {
                        updateTripDetails(tripRef);
                    }
                }
                fetchPendingOrders();
                break;
            }
        }
    }

    /**
     * Sends a Completed trip-details update for the given trip id, with the current time as
     * TripEndDate and the current location fields. Online, it goes to the trip update endpoint.
     * Offline, the body is saved under uniqueId and the local trip tripRef is marked Completed.
     * Exceptions are printed and otherwise ignored.
     */
    public final void updateTripDetails(String tripId) {
        switch (mode) {
            case 0: {
                try {
                    SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String startDateTime = startFormat.format(new Date());
                    // uniqueId has 17 digits: four for the year, two each for month, day, hour,
                    // minute and second, then three for milliseconds.
                    SimpleDateFormat idFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String uniqueId = idFormat.format(new Date());
                    
                    new SessionManager(context);
                    String staffRef = SessionManager.getStaffRefNo();

                    JSONObject params = new JSONObject();
                    // Id uses the parameter, while the offline status change below uses the field
                    // tripRef. handleResponse passes tripRef, so both name the same trip there.
                    params.put("Id", tripId);
                    params.put("uniqueId", uniqueId);
                    params.put("TripStartDate", "");
                    params.put("TripEndDate", startDateTime);
                    params.put("OrderStatus", "Completed");
                    params.put("StaffRefNo", staffRef);
                    params.put("Status", "TripDetails");
                    params.put("Latitude", String.valueOf(latitude));
                    params.put("Longitude", String.valueOf(longitude));
                    params.put("PlaceId", "");
                    params.put("OrderRefNo", "0");
                    params.put("DistributorId", SessionManager.getDistributorId());

                    if (NetworkUtils.isNetworkAvailable(context)) {
                        RequestQueue queue = VolleyHelper.getRequestQueue(context);
                        queue.getCache().clear();
                        // Mode 1 takes the token from trip.staffSession without printing headers;
                        // TripUpdateResponseListener handles both success and failure.
                        TokenPendingOrderRequest request = new TokenPendingOrderRequest(this, 
                            "https://app-server.example/api/Order/UpdateTripDetails/",
                            params,
                            new TripUpdateResponseListener(this),
                            new TripUpdateResponseListener(this),
                            1);
                        queue.add(request);
                    } else {
                        // The stored body is the same JSON that would have been posted, keyed by
                        // uniqueId.
                        localDb.saveOfflineTripOrderStatus(uniqueId, String.valueOf(params));
                        localDb.updateTripStatus(tripRef, "Completed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Same as mode 0 except for the request and listener classes used below.
            default: {
                try {
                    SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String startDateTime = startFormat.format(new Date());
                    SimpleDateFormat idFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String uniqueId = idFormat.format(new Date());
                    
                    new SessionManager(context);
                    String staffRef = SessionManager.getStaffRefNo();

                    JSONObject params = new JSONObject();
                    params.put("Id", tripId);
                    params.put("uniqueId", uniqueId);
                    params.put("TripStartDate", "");
                    params.put("TripEndDate", startDateTime);
                    params.put("OrderStatus", "Completed");
                    params.put("StaffRefNo", staffRef);
                    params.put("Status", "TripDetails");
                    params.put("Latitude", String.valueOf(latitude));
                    params.put("Longitude", String.valueOf(longitude));
                    params.put("PlaceId", "");
                    params.put("OrderRefNo", "0");
                    staffSession.getClass();
                    params.put("DistributorId", SessionManager.getDistributorId());

                    if (NetworkUtils.isNetworkAvailable(context)) {
                        RequestQueue queue = VolleyHelper.getRequestQueue(context);
                        queue.getCache().clear();
                        // PendingOrderRequest mode 0 sends the staffSession token without printing
                        // headers; TripUpdateErrorListener handles both outcomes.
                        PendingOrderRequest request = new PendingOrderRequest(this, 
                            "https://app-server.example/api/Order/UpdateTripDetails/",
                            params,
                            new TripUpdateErrorListener(this),
                            new TripUpdateErrorListener(this),
                            0);
                        queue.add(request);
                    } else {
                        localDb.saveOfflineTripOrderStatus(uniqueId, String.valueOf(params));
                        localDb.updateTripStatus(tripRef, "Completed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Sends a trip-details update that sets the given status for tripId, with the current time as
     * TripStartDate and a DeliverySource field that updateTripDetails does not send. JSON errors
     * propagate to the caller. Without a network, the body is saved under uniqueId and, unlike
     * updateTripDetails, the local trip status is not changed.
     */
    public final void postTripStatus(String status, String tripId) throws JSONException {
        LocationTracker tracker = new LocationTracker(context);
        // When no location is available, the earlier latitude and longitude fields are sent
        // unchanged.
        if (tracker.canGetLocation) {
            latitude = String.valueOf(tracker.getLatitude());
            longitude = String.valueOf(tracker.getLongitude());
        }

        RequestQueue queue = VolleyHelper.getRequestQueue(context);
        queue.getCache().clear();
        new SessionManager(context);
        String staffRef = SessionManager.getStaffRefNo();
        
        SimpleDateFormat idFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // uniqueId and TripStartDate use the same patterns as in updateTripDetails.
        String uniqueId = SdkUtils.formatNow(idFormat);
        
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String startDateTime = SdkUtils.formatNow(dateFormat);

        JSONObject params = new JSONObject();
        params.put("Id", tripId);
        params.put("uniqueId", uniqueId);
        params.put("TripStartDate", startDateTime);
        params.put("TripEndDate", "");
        params.put("OrderStatus", status);
        params.put("StaffRefNo", staffRef);
        params.put("Latitude", String.valueOf(latitude));
        params.put("Longitude", String.valueOf(longitude));
        params.put("PlaceId", "");
        params.put("Status", "TripDetails");
        params.put("OrderRefNo", "0");
        staffSession.getClass();
        params.put("DistributorId", SessionManager.getDistributorId());
        params.put("DeliverySource", "SDS");

        if (NetworkUtils.isNetworkAvailable(context)) {
            // Mode 0 reads the token through a SessionManager built on trip.context rather than
            // from trip.staffSession.
            TokenPendingOrderRequest tripRequest = new TokenPendingOrderRequest(this, 
                "https://app-server.example/api/Order/UpdateTripDetails/",
                params,
                new SessionManager(16),
                new SessionManager(15),
                0);
            queue.add(tripRequest);
        } else {
            String body = String.valueOf(params);
            localDb.saveOfflineTripOrderStatus(uniqueId, body);
        }
    }

    /**
     * Takes fifteen positional parameters, mostly Strings, in an order unlike the field layout.
     * context is ninth and mode is last, so swapping neighbouring String arguments still compiles.
     */
    public TripManager(String orderType, String syncTime, DeliveryDatabase localDb, String tripPlanningRef, String staffName, String tripId, String tripRef, String tripType, Context context, String distributorName, String latitude, String longitude, SessionManager staffSession, String orderRef, int mode) {
        this.mode = mode;
        this.orderType = orderType;
        this.syncTime = syncTime;
        this.tripPlanningRef = tripPlanningRef;
        this.staffName = staffName;
        this.tripId = tripId;
        this.tripRef = tripRef;
        this.tripType = tripType;
        this.localDb = localDb;
        this.context = context;
        this.distributorName = distributorName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.staffSession = staffSession;
        this.orderRef = orderRef;
    }

    @Override
    public final void onResponse(Object response) {
        // The cast throws ClassCastException if a reply is not a JSONObject.
        JSONObject json = (JSONObject) response;
        handleResponse(json);
    }
}
