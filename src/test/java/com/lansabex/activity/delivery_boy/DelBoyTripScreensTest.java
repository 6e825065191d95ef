package com.lansabex.activity.delivery_boy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.delivery2.TripViewHolder2;
import app.lantelor.DeliveryBoyDashboardFragment;
import app.receiver.PodNotificationReceiver;

import com.lansabex.service.LocationDtlService;
import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import stubserver.StubServer;

/** A started trip's orders (list, search, history) and a proof-of-delivery trip run to its end. */
@RunWith(RobolectricTestRunner.class)
public class DelBoyTripScreensTest {

    private static DelBoyAllottedOrdersActivity trips() throws Exception {
        DelBoyAllottedOrdersActivity a = Robolectric.buildActivity(DelBoyAllottedOrdersActivity.class).setup().get();
        SdsSession.waitFor(() -> a.tripAdapter != null && a.tripAdapter.getItemCount() == 1);
        return a;
    }

    private static TripViewHolder2 firstTrip(DelBoyAllottedOrdersActivity a) {
        TripViewHolder2 row = (TripViewHolder2) a.tripAdapter.onCreateViewHolder(new FrameLayout(a), 0);
        a.tripAdapter.onBindViewHolder(row, 0);
        return row;
    }

    /** Signs the boy in with a started proof-of-delivery trip and opens it from his trip list. */
    private static Intent openPodTrip(String boy, String trip, int firstOrder) throws Exception {
        SdsSession.addBoy(boy, 4, 0);
        SdsSession.addTrip(boy, trip, "TripStarted", "POD", firstOrder);
        SdsSession.signIn(boy, "Y");
        NavigationDelBoyActivity home = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup().get();
        SdsSession.waitFor(() -> ((DeliveryBoyDashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.llContentNavigation))
                .totalOrdersText.getText().toString().equals("Total Orders - 2"));
        DelBoyAllottedOrdersActivity a = trips();
        firstTrip(a).tripItemLayout.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theStartedTripsOrdersAreListedSearchedAndInTheHistory() throws Exception {
        SdsSession.addBoy("515", 4, 0);
        SdsSession.addTrip("515", "T15", "TripStarted", "N", 15001);
        SdsSession.signIn("515", "Y");
        DelBoyAllottedOrdersActivity a = trips();
        // a distributor who shows each trip's bookings: the trip row offers "View More"
        a.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).edit().putString("DisplayTripBooking", "1").commit();
        firstTrip(a).viewMoreLayout.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PendingCustomerOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T15", next.getStringExtra("tripId"));

        PendingCustomerOrderListActivity list = Robolectric.buildActivity(PendingCustomerOrderListActivity.class, next).setup().get();
        SdsSession.waitFor(() -> list.recyclerView.getAdapter() != null);
        RecyclerView.Adapter<?> shown = list.recyclerView.getAdapter();
        assertEquals(2, shown.getItemCount());
        list.searchView.setQuery("bala", false);
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        // a name nobody has leaves the list empty
        list.searchView.setQuery("Zed", false);
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());

        DelBoyAllottedOrdersHistory history = Robolectric.buildActivity(DelBoyAllottedOrdersHistory.class).setup().get();
        SdsSession.waitFor(() -> history.adapter != null);
        assertEquals(2, history.adapter.getItemCount());
    }

    @Test
    public void aRefusedHistoryReloadTakesTheOldRowsOffTheScreen() throws Exception {
        SdsSession.addBoy("532", 4, 0);
        SdsSession.addTrip("532", "T32", "TripStarted", "N", 32001);
        SdsSession.signIn("532", "Y");
        org.robolectric.android.controller.ActivityController<DelBoyAllottedOrdersHistory> c = Robolectric.buildActivity(DelBoyAllottedOrdersHistory.class).setup();
        DelBoyAllottedOrdersHistory history = c.get();
        SdsSession.waitFor(() -> history.ordersList.getChildCount() > 0);

        // the server no longer knows the boy: the reload on returning is refused
        StubServer.get().store.first("sds_staff", "StaffRefNo", "532").addProperty("StaffRefNo", "532-left");
        c.pause().resume();
        SdsSession.waitFor(() -> history.orders.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, history.ordersList.getChildCount());
    }

    @Test
    public void aProofOfDeliveryTripShowsItsAreaAndEndsOnTheServer() throws Exception {
        Intent next = openPodTrip("516", "T16", 16001);
        assertEquals(DelBoyPODActivity.class.getName(), next.getComponent().getClassName());

        DelBoyPODActivity pod = Robolectric.buildActivity(DelBoyPODActivity.class, next).setup().get();
        assertEquals("Area - Jayanagar", pod.txtAreaName.getText().toString());
        assertEquals("Booking - 2", pod.txtTotalCust.getText().toString());
        assertEquals(2, pod.podAdapter.getItemCount());
        RecyclerView.ViewHolder row = pod.podAdapter.onCreateViewHolder(new FrameLayout(pod), 0);
        pod.podAdapter.onBindViewHolder(row, 0);

        // "No" keeps the trip running
        pod.btnTripEnd.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TripStarted", StubServer.get().store.first("sds_trips", "TripId", "T16").get("TripStatus").getAsString());
        pod.btnTripEnd.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the trip's location reports stop with it, once the app has the server's answer
        ComponentName receiver = new ComponentName(pod, PodNotificationReceiver.class);
        SdsSession.waitFor(() -> pod.getPackageManager().getComponentEnabledSetting(receiver) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        assertEquals("Completed", StubServer.get().store.first("sds_trips", "TripId", "T16").get("TripStatus").getAsString());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pod.getPackageManager().getComponentEnabledSetting(receiver));
    }

    @Test
    public void aRefusedPodUpdateKeepsTheOrderAndAKeptOneNamesTheTappedOrder() throws Exception {
        Intent next = openPodTrip("594", "T94", 94001);
        DelBoyPODActivity pod = Robolectric.buildActivity(DelBoyPODActivity.class, next).setup().get();
        assertEquals(2, pod.podAdapter.getItemCount());
        app.delivery2.AllottedOrderViewHolder first = (app.delivery2.AllottedOrderViewHolder) pod.podAdapter.onCreateViewHolder(new FrameLayout(pod), 0);
        pod.podAdapter.onBindViewHolder(first, 0);
        pod.podAdapter.onBindViewHolder(pod.podAdapter.onCreateViewHolder(new FrameLayout(pod), 0), 1);
        String refNo = String.valueOf(((app.model.ConsumerOrderDetailModel) pod.podAdapter.orders.get(0)).orderRefNo);

        // the server no longer knows the tapped order and answers Fail: the order stays listed
        StubServer.get().store.first("sds_orders", "OrderRefNo", refNo).addProperty("TripPlanningDetId", "TP-withdrawn");
        first.deniedButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String refused = pod.getString(R.string.OrderUpdateResponseFail);
        SdsSession.waitFor(() -> refused.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(refused, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(2, pod.podAdapter.getItemCount());

        // offline, the update kept for later names the tapped order, not the last row shown
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) pod.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        first.deniedButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.delivery.DeliveryDatabase db = new app.delivery.DeliveryDatabase(pod);
        db.openDatabase();
        android.database.Cursor c = db.dataHolder.rawQuery("select offline_json_body from offline_trip_order_status", null);
        c.moveToLast();
        assertEquals(refNo, new org.json.JSONObject(c.getString(0)).getString("OrderRefNo"));
        c.close();
        assertEquals(1, pod.podAdapter.getItemCount());
    }

    @Test
    public void aStopWithoutALocationLeavesThePodScreenOpen() throws Exception {
        Intent next = openPodTrip("529", "T29", 29001);
        // the route sequence an earlier trip left behind has no location in this one-area trip
        RuntimeEnvironment.getApplication().getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).edit().putString("rtSeq", "2").commit();

        DelBoyPODActivity pod = Robolectric.buildActivity(DelBoyPODActivity.class, next).setup().get();
        pod.btnRoute.performClick();
        assertEquals("Customer location not available", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRouteOnAPhoneWithoutGoogleMapsSaysSoAndTheScreenStays() throws Exception {
        Intent next = openPodTrip("531", "T31", 31001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.93);
        fix.setLongitude(77.58);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        // this phone has no Google Maps: starting it fails as on a device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        DelBoyPODActivity pod = Robolectric.buildActivity(DelBoyPODActivity.class, next).setup().get();
        pod.btnRoute.performClick();
        assertEquals("Google Maps not available", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(false, pod.isFinishing());
    }

    @Test
    public void theLocationReportRunsInWorkingHoursOnly() {
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        new PodNotificationReceiver().onReceive(c, new Intent());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        Intent stopped = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStoppedService();
        Intent expected = hour > 9 && hour < 18 ? started : stopped;
        assertEquals(LocationDtlService.class.getName(), expected.getComponent().getClassName());
        assertEquals(null, hour > 9 && hour < 18 ? stopped : started);
    }
}
