/*
 * Binds a list of trips to a RecyclerView and sends trip start and trip end updates. Each bound
 * row shows the trip number, counts and date, colours started and completed trips, and wires
 * OrderItemClickListener and ClickListener handlers. Binding also reads every local order with
 * order_status 0 and builds an AllottedOrdersAdapter from them. Three static prompts raise a start
 * confirmation that differs only in its listener modes. sendTripStart and sendTripEnd each build a
 * TripDetails JSON body and either queue an UpdateTripRequest2 or store the body offline. Shared
 * fields such as tripId, tripDateTime, location, tripDb and loadingDialog are written by holder
 * creation, binding and the senders, so the result depends on the order of those calls.
 */
package app.delivery2;

import logging.ErrorLogger;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;
import com.lansabex.service.JobSchedulerService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.delivery.DeliveryDatabase;
import app.database.SdsDatabase;
import app.model.ConsumerOrderInfoModel;
import app.model.LogModel;
import app.model.TripItem;
import app.sdk.core.SdkUtils;
import app.widgets.ClickListener;
import network.NetworkUtils;
import location.LocationTracker;
import com.android.volley.RequestQueue;
import session.SessionManager;
import helpers.VolleyHelper;

public final class TripOrdersAdapter extends RecyclerView.Adapter {

    // fields
    public final Context context;
    /**
     * Passed on to each AllottedOrdersAdapter built during binding.
     */
    public final Activity activity;
    /**
     * A raw list whose elements are all cast to TripItem on access; its size is the row count.
     */
    public final ArrayList orders;

    /**
     * Preferences named SDS_PREF. They are read for DisplayTripBooking on every bind, and the
     * single editor made here is reused by sendTripEnd to remove currentDate.
     */
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor prefsEditor;
    /**
     * Only saveLog is called on it here, from sendTripEnd's catch block.
     */
    public final SdsDatabase errorReporter;
    public final SessionManager session;

    /**
     * A new DeliveryDatabase replaces this in each onCreateViewHolder, so binding and both senders
     * use whichever instance was created last.
     */
    public DeliveryDatabase tripDb;
    public LocationTracker locationTracker;
    public AlertDialog loadingDialog;
    /**
     * Only the value 1 makes each bind schedule the periodic sync job, and this class never
     * changes it from 0.
     */
    public int jobEnabled = 0;
    /**
     * Device location, left at 0 when the tracker has no fix at construction. Both senders refresh
     * it when they can and send it as strings.
     */
    public Double longitude = 0d;
    public Double latitude = 0d;
    /**
     * These are shared across all rows. tripId holds the last Completed row bound, and
     * sendTripStart sends it. tripDateTime is set when a holder is created and overwritten when
     * a start is confirmed (TripConfirmListener) and by sendTripEnd.
     */
    public String tripId = "", tripDateTime, refNo = "0";
    /**
     * Overwritten on every bind with the bound row's values, so they always reflect the last row
     * bound. Null coordinates become empty strings.
     */
    public String placeLatitude = "", placeLongitude = "", orderStatus = "";

    public TripOrdersAdapter(
            DelBoyAllottedOrdersActivity context,
            ArrayList orders,
            Activity activity
    ) {
        this.context = context;
        this.orders = orders;
        this.activity = activity;

        prefs = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

        tripDb = new DeliveryDatabase(context);
        session = new SessionManager(context);
        locationTracker = new LocationTracker(context);
        errorReporter = new SdsDatabase(context, 6);

        locationTracker = new LocationTracker(context);
        // The location is read once here. Without a fix, the settings prompt is shown and both
        // coordinates stay at 0.
        if (locationTracker.canGetLocation) {
            latitude = locationTracker.getLatitude();
            longitude = locationTracker.getLongitude();
        } else {
            locationTracker.showSettingsAlert();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View _v = ErrorLogger.inflate(parent, R.layout.item_trip_details, parent, false);
        TripViewHolder2 listHolder = new TripViewHolder2(_v);

        // Each holder creation opens a new DeliveryDatabase and stamps tripDateTime with the
        // current time.
        tripDb = new DeliveryDatabase(context);
        // Captured at holder creation; a confirmed start sets it again (TripConfirmListener).
        tripDateTime = SdkUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));

        try {
            // A non-cancelable dialog with no content that the senders show before queuing a
            // request. It is rebuilt for each holder, so the senders show the newest one; if
            // building fails, the earlier dialog or null remains.
            loadingDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .create();
        } catch (Exception e) {
            e.printStackTrace();
        }

        parent.getChildAt(0);
        return listHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TripViewHolder2 viewHolder = (TripViewHolder2) holder;

        TextView itemTripText = viewHolder.tripText;
        TextView deliveredText = viewHolder.deliveredText;
        TextView skipText = viewHolder.skipText;
        TextView pendingOrderText = viewHolder.pendingOrderText;
        TextView cashMemoText = viewHolder.cashMemoText;
        View itemTripLayout = viewHolder.tripItemLayout;
        View showOnMapIcon = viewHolder.mapImage;
        View viewMoreLayout = viewHolder.viewMoreLayout;
        View parentLayout = viewHolder.parentLayout;

        itemTripText.setText(((TripItem) orders.get(position)).tripNo);
        String tripDate = ((TripItem) orders.get(position)).tripDate;

        // When the network is available, counts come from orders. Otherwise they come from
        // tripDb.getTrips() at the same position, which must have more than position entries or
        // get throws IndexOutOfBoundsException.
        boolean online = NetworkUtils.isNetworkAvailable(context);
        Object tripData;
        // The connectivity result decides only the total and delivered counts; the other fields
        // always come from orders.
        if (online) {
            pendingOrderText.setText(((TripItem) orders.get(position)).totalOrder + " / " + tripDate);
            tripData = orders.get(position);
        } else {
            ArrayList offlineData = tripDb.getTrips();
            pendingOrderText.setText(((TripItem) offlineData.get(position)).totalOrder + " / " + tripDate);
            tripData = offlineData.get(position);
        }

        // Delivered comes from tripData (online or offline source), while skip and cash-memo
        // counts always come from orders at the same position.
        String dOrdersData = ((TripItem) tripData).deliveredOrder;
        deliveredText.setText(dOrdersData);

        String skipOrderData = ((TripItem) orders.get(position)).skipOrder;
        skipText.setText(skipOrderData);

        String cashMemoSkipData = ((TripItem) orders.get(position)).cashMemoOrder;
        cashMemoText.setText(cashMemoSkipData);

        try {
            // Only "1" in any case shows the View more area; a missing key reads as an empty
            // string and hides it.
            String displayTripBooking = prefs.getString("DisplayTripBooking", "");
            if (displayTripBooking.equalsIgnoreCase("1")) {
                viewMoreLayout.setVisibility(View.VISIBLE);
            } else {
                viewMoreLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        placeLatitude = ((TripItem) orders.get(position)).latitude;
        placeLongitude = ((TripItem) orders.get(position)).longitude;
        orderStatus = ((TripItem) orders.get(position)).tripStatus;

        if (placeLatitude == null) {
            placeLatitude = "";
        }
        if (placeLongitude == null) {
            placeLongitude = "";
        }

        // Blue background for a started trip
        if (orderStatus.equalsIgnoreCase("TripStarted")) {
            parentLayout.setBackgroundResource(R.drawable.btn_bg_blue);
        }

        // Show more
        viewMoreLayout.setOnClickListener(new OrderItemClickListener(this, position, viewHolder, 0));
        // Listener modes follow the view: 0 for View more, 1 for a row tap, 2 for the map icon.
        // Each one gets this adapter, the position and the holder.
        itemTripLayout.setOnClickListener(new OrderItemClickListener(this, position, viewHolder, 1));
        showOnMapIcon.setOnClickListener(new OrderItemClickListener(this, position, viewHolder, 2));

        // For a Completed row, its tripId is stored in the shared field, and the row's background
        // turns green.
        if (orderStatus.equalsIgnoreCase("Completed")) {
            tripId = ((TripItem) orders.get(position)).tripId;
            tripDb.countPendingOrdersForTrip(tripId);
            parentLayout.setBackgroundResource(R.drawable.btn_bg_green);
        }

        // trips with status 0 get their own click handler
        if (((TripItem) orders.get(position)).tripStatus.equals("0")) {
            itemTripLayout.setEnabled(true);
            itemTripLayout.setOnClickListener(new ClickListener(5, this));
        }

        // With jobEnabled at 1, every bind reschedules the same job, and the fixed job id in
        // scheduleSync keeps that to one job.
        if (jobEnabled == 1) {
            scheduleSync();
        }

        String deliveryMode = session.getDeliveryMode();

        if (deliveryMode.equalsIgnoreCase("POD")) {
            // the twin hides the denied count here; this row has no such view
        }

        // The query does not depend on position: every bind loads all orders whose order_status is
        // 0, whatever trip they belong to.
        tripDb.openDatabase();
        ArrayList tripOff = new ArrayList<>();
        Cursor cursor = null;
        try {
            System.out.println("### query select *  from order_details_master where order_status =0");
            cursor = tripDb.dataHolder
                    .rawQuery("select *  from order_details_master where order_status =0", null);
            // With no rows, tripOff stays empty and the adapter below is still built. moveToFirst
            // is needed because a new cursor sits before the first row.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ConsumerOrderInfoModel order = new ConsumerOrderInfoModel();
                    // Any failure while reading a column jumps to the catch, which ends the loop
                    // and keeps the orders already added to tripOff.
                    order.tripId = cursor.getString(cursor.getColumnIndex("trip_id"));
                    order.tripNo = cursor.getString(cursor.getColumnIndex("trip_no"));
                    order.orderDate = cursor.getString(cursor.getColumnIndex("order_date"));
                    order.sequenceNo = cursor.getInt(cursor.getColumnIndex("sequence_no"));
                    order.uniqueConsumerId = String.valueOf(cursor.getInt(cursor.getColumnIndex("consumer_id")));
                    order.tripPlanningDetId = cursor.getString(cursor.getColumnIndex("trip_planning_id"));
                    order.orderNo = cursor.getString(cursor.getColumnIndex("order_no"));
                    order.orderRefNo = cursor.getString(cursor.getColumnIndex("order_ref_no"));
                    order.consumerNo = cursor.getString(cursor.getColumnIndex("consumer_no"));
                    order.consumerName = cursor.getString(cursor.getColumnIndex("consumer_name"));
                    order.areaName = cursor.getString(cursor.getColumnIndex("area_name"));
                    order.deliveryAddress = cursor.getString(cursor.getColumnIndex("address"));
                    order.itemDescription = cursor.getString(cursor.getColumnIndex("item_desc"));
                    order.orderQuantity = cursor.getString(cursor.getColumnIndex("order_quantity"));
                    order.totalPrice = cursor.getString(cursor.getColumnIndex("total_price"));
                    order.expectedDelDate = cursor.getString(cursor.getColumnIndex("expected_del_date"));
                    order.tripDate = cursor.getString(cursor.getColumnIndex("trip_date"));
                    order.orderStatus = cursor.getString(cursor.getColumnIndex("order_status"));
                    cursor.getString(cursor.getColumnIndex("assign_helper"));
                    order.mobileNo = cursor.getString(cursor.getColumnIndex("mobile_no"));
                    order.sgst = cursor.getString(cursor.getColumnIndex("sgst"));
                    order.cgst = cursor.getString(cursor.getColumnIndex("cgst"));
                    cursor.getString(cursor.getColumnIndex("cashmemo"));
                    cursor.getString(cursor.getColumnIndex("cashmemo_ref_no"));
                    order.latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                    order.paymentStatus = cursor.getString(cursor.getColumnIndex("payment_status"));
                    order.longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                    tripOff.add(order);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on success, on an empty result and after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Built from the offline orders, this adapter's location and activity, and a final
        // argument of 0. No reference to it is kept here.
        new AllottedOrdersAdapter(
                this.context,
                tripOff,
                latitude,
                longitude,
                this.activity,
                0
        );
    }

    @Override
    public int getItemCount() {
        // The row count follows orders, so the offline branch in binding needs getTrips() to have
        // at least as many entries.
        return orders.size();
    }

    /**
     * The three start prompts differ only in their listener modes. Here they are
     * TripConfirmListener 0 with TripCancelListener 1; promptStartTrip uses 2 with 0, and
     * askStartTrip uses 1 with 2.
     */
    public static void confirmStartTrip(TripOrdersAdapter adapter, int position, TripViewHolder2 holder) {
        Context ctx = adapter.context;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("Trip");
            builder.setMessage(ctx.getResources().getString(R.string.Doyouwanttostarttrip));
            builder.setPositiveButton("Yes", new TripConfirmListener(adapter, holder, position, 0));
            builder.setNegativeButton("No", new TripCancelListener(builder, 1));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void promptStartTrip(TripOrdersAdapter adapter, int position, TripViewHolder2 holder) {
        Context ctx = adapter.context;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("Trip");
            builder.setMessage(ctx.getResources().getString(R.string.Doyouwanttostarttrip));
            builder.setPositiveButton("Yes", new TripConfirmListener(adapter, holder, position, 2));
            builder.setNegativeButton("No", new TripCancelListener(builder, 0));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void askStartTrip(TripOrdersAdapter adapter, int position, TripViewHolder2 holder) {
        Context ctx = adapter.context;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("Trip");
            builder.setMessage(ctx.getResources().getString(R.string.Doyouwanttostarttrip));
            builder.setPositiveButton("Yes", new TripConfirmListener(adapter, holder, position, 1));
            builder.setNegativeButton("No", new TripCancelListener(builder, 2));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The job id is fixed at 1, so each call replaces the pending job with that id instead of
     * adding another.
     */
    public final void scheduleSync() {
        Context ctx = context;
        try {
            JobScheduler jobScheduler = (JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            ComponentName mServiceComponent = new ComponentName(ctx.getPackageName(), JobSchedulerService.class.getName());
            JobInfo.Builder builder = new JobInfo.Builder(1, mServiceComponent);
            // The period asked for is 30,000 ms; JobScheduler raises periods below its minimum up
            // to that minimum.
            builder.setPeriodic(1000 * 30);
            // The job runs only when some network connection is present.
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            jobScheduler.schedule(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A JSONException reaches the caller here, unlike sendTripEnd, which logs every exception
     * itself.
     */
    public static void sendTripStart(TripOrdersAdapter adapter) throws JSONException {
        // get fresh location when possible
        if (adapter.locationTracker.canGetLocation) {
            adapter.latitude = adapter.locationTracker.getLatitude();
            adapter.longitude = adapter.locationTracker.getLongitude();
        }

        Context ctx = adapter.context;
        RequestQueue rq = VolleyHelper.getRequestQueue(ctx);
        // The cache is cleared before the connectivity check, so it is cleared even when the body
        // ends up saved offline.
        rq.getCache().clear();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String rid = SdkUtils.formatNow(sdf);
        String refId = new SessionManager(ctx).getStaffRefNo();

        JSONObject jOrderUpdate = new JSONObject();
        // Id is the shared tripId, which is still the initial empty string if no Completed row has
        // been bound.
        jOrderUpdate.put("Id", adapter.tripId);
        jOrderUpdate.put("uniqueId", rid);
        // The start time is formatted as yyyy-MM-dd HH:mm:ss.SSS, 23 characters; TripEndDate is
        // left empty for a start.
        jOrderUpdate.put("TripStartDate", SdkUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")));
        jOrderUpdate.put("TripEndDate", "");
        jOrderUpdate.put("OrderStatus", "TripStarted");
        jOrderUpdate.put("StaffRefNo", refId);
        jOrderUpdate.put("Latitude", String.valueOf(adapter.latitude));
        jOrderUpdate.put("Longitude", String.valueOf(adapter.longitude));
        jOrderUpdate.put("PlaceId", "");
        jOrderUpdate.put("Status", "TripDetails");
        jOrderUpdate.put("OrderRefNo", "0");
        jOrderUpdate.put("DistributorId", adapter.session.getDistributorId());
        jOrderUpdate.put("DeliverySource", "SDS");

        boolean online = NetworkUtils.isNetworkAvailable(ctx);
        if (online) {
            // loadingDialog must already exist, which means onCreateViewHolder must have run, or
            // show() throws.
            adapter.loadingDialog.show();
            // TripCallback modes 3 and 0 with a request mode of 0 mark a start; sendTripEnd passes
            // 2, 1 and 1 instead.
            UpdateTripRequest2 updateTripRequest3 = new UpdateTripRequest2(
                    adapter,
                    jOrderUpdate,
                    new TripCallback(adapter, 3),
                    new TripCallback(adapter, 0),
                    0
            );
            rq.add(updateTripRequest3);
        } else {
            // Offline, only the body is saved under rid; unlike sendTripEnd, no local trip row is
            // changed.
            adapter.tripDb.saveOfflineTripOrderStatus(rid, String.valueOf(jOrderUpdate));
        }
    }

    /**
     * Ends the trip given by the argument, not the shared tripId. Every exception, including JSON
     * errors, is stored in errorReporter instead of thrown.
     */
    public static void sendTripEnd(TripOrdersAdapter adapter, final String tripId) {
        Context ctx = adapter.context;
        try {
            if (adapter.locationTracker.canGetLocation) {
                adapter.latitude = adapter.locationTracker.getLatitude();
                adapter.longitude = adapter.locationTracker.getLongitude();
            }

            try {
                // commit writes the removal of currentDate synchronously. If it fails, the failure
                // is printed and the trip end still goes ahead.
                adapter.prefsEditor.remove("currentDate");
                adapter.prefsEditor.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            // This replaces the time set at holder creation.
            adapter.tripDateTime = parseFormat.format(new Date());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            // The same 17-digit millisecond stamp as in sendTripStart, used as uniqueId and as the
            // offline save key.
            String rid = sdf.format(new java.util.Date());
            String refId = new SessionManager(ctx).getStaffRefNo();

            JSONObject jOrderUpdate = new JSONObject();
            // The payload and the offline updates below use the tripId argument.
            jOrderUpdate.put("Id", tripId);
            jOrderUpdate.put("uniqueId", rid);
            jOrderUpdate.put("TripStartDate", "");
            // The end time sent is the tripDateTime just set, so the payload and the offline row
            // update carry the same value.
            jOrderUpdate.put("TripEndDate", adapter.tripDateTime);
            jOrderUpdate.put("OrderStatus", "Completed");
            jOrderUpdate.put("StaffRefNo", refId);
            jOrderUpdate.put("Status", "TripDetails");
            jOrderUpdate.put("Latitude", String.valueOf(adapter.latitude));
            jOrderUpdate.put("Longitude", String.valueOf(adapter.longitude));
            jOrderUpdate.put("PlaceId", "");
            jOrderUpdate.put("OrderRefNo", "0");
            jOrderUpdate.put("DistributorId", adapter.session.getDistributorId());
            jOrderUpdate.put("DeliverySource", "SDS");

            boolean online = NetworkUtils.isNetworkAvailable(ctx);
            if (online) {
                // Here the cache is cleared only on the online path, after the connectivity check.
                RequestQueue rq = VolleyHelper.getRequestQueue(ctx);
                rq.getCache().clear();

                adapter.loadingDialog.show();
                UpdateTripRequest2 updateTripRequest2 = new UpdateTripRequest2(
                        adapter,
                        jOrderUpdate,
                        new TripCallback(adapter, 2),
                        new TripCallback(adapter, 1),
                        1
                );
                rq.add(updateTripRequest2);
            } else {
                adapter.tripDb.saveOfflineTripOrderStatus(rid, String.valueOf(jOrderUpdate));
                // Offline, the trip row gets an empty start date and the new end date, and then
                // the delivered and total order counts are queried for this trip.
                adapter.tripDb.updateTripDates(tripId, "", adapter.tripDateTime);
                adapter.tripDb.countDeliveredOrders(tripId);
                adapter.tripDb.countOrdersForTrip(tripId);
            }
        } catch (Exception e) {
            // A failure is saved as a LogModel with a fixed source label, class label and method
            // name ServiceTripEnd, stamped with the time it was caught.
            LogModel logModel = SdkUtils.reportException(e);
            logModel.logFor = "Android-DeliveryBoy";
            logModel.logClass = "Delivery Boy Allotted Orders Adapter";
            logModel.logMethod = "ServiceTripEnd";
            logModel.exception = e.toString();
            logModel.dateTime = SdkUtils.currentTimestamp();
            adapter.errorReporter.saveLog(logModel);
        }
    }

}
