package com.lansabex.activity.delivery_boy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import app.delivery.DeliveryDatabase;
import app.delivery2.TripViewHolder2;

import com.google.gson.JsonObject;
import com.lansabex.service.OfflineDelBoyUpdateTripOrderStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The delivery boy's trips: a trip from the server is listed, started on the server, or kept and sent later when offline. */
@RunWith(RobolectricTestRunner.class)
public class DelBoyAllottedOrdersActivityTest {

    private static String tripStatus(String tripId) {
        JsonObject trip = stubserver.StubServer.get().store.first("sds_trips", "TripId", tripId);
        return trip.get("TripStatus").getAsString();
    }

    /** Binds the first trip row and answers "Yes" to the start question; returns the row. */
    static TripViewHolder2 startFirstTrip(DelBoyAllottedOrdersActivity a) {
        TripViewHolder2 row = (TripViewHolder2) a.tripAdapter.onCreateViewHolder(new FrameLayout(a), 0);
        a.tripAdapter.onBindViewHolder(row, 0);
        row.tripItemLayout.performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the dialog hands the click on through the main looper
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return row;
    }

    @Test
    public void theTripIsListedAndStartedOnTheServer() throws Exception {
        SdsSession.addBoy("519", 2, 0);
        SdsSession.addTrip("519", "T19", "Alloted", "N", 19001);
        SdsSession.signIn("519", "Y");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        moveTo(21.0);
        DelBoyAllottedOrdersActivity a = Robolectric.buildActivity(DelBoyAllottedOrdersActivity.class).setup().get();
        SdsSession.waitFor(() -> a.tripAdapter != null && a.tripAdapter.getItemCount() == 1);
        assertEquals(1, a.tripAdapter.getItemCount());
        // a position update before a trip is chosen leaves the trip list
        moveTo(21.1);
        assertEquals(android.view.View.VISIBLE, a.tripLayout.getVisibility());

        // the row shows the trip's orders and date
        assertEquals("2 / " + utils.BitmapDescriptors.getCurrentDate(), startFirstTrip(a).pendingOrderText.getText().toString());
        SdsSession.waitFor(() -> tripStatus("T19").equals("TripStarted"));
        assertEquals("TripStarted", tripStatus("T19"));
        // the started trip's first pending order is shown
        assertEquals(android.view.View.VISIBLE, a.allottedOrdersLayout.getVisibility());
        // its map shows the van at the latest fix and the consumer of that order
        assertEquals(java.util.Arrays.asList(new com.google.android.gms.maps.model.LatLng(21.1, 79.0), new com.google.android.gms.maps.model.LatLng(
                Double.parseDouble(a.consumerModel.latitude), Double.parseDouble(a.consumerModel.longitude))),
                java.util.Arrays.asList(com.google.android.gms.maps.StandInMapHost.state(a.mGoogleMap).markers.stream().map(m -> m.getPosition()).toArray()));
        // an update once the trip is chosen reloads its orders
        Object before = a.ordersAdapter;
        moveTo(21.2);
        org.junit.Assert.assertNotSame(before, a.ordersAdapter);
        assertEquals("ON19001", ((app.model.ConsumerOrderDetailModel) a.ordersAdapter.orders.get(0)).orderNo);
        assertEquals(android.view.View.VISIBLE, a.allottedOrdersLayout.getVisibility());
        // Route starts from that latest fix
        a.routeBt.performClick();
        assertEquals("21.2,79.0", shadowOf(a).getNextStartedActivity().getData().getQueryParameter("saddr"));

        // given to the helper, the order leaves the list and the trip's next order is shown
        app.delivery2.DeliveryOrderHolder row = (app.delivery2.DeliveryOrderHolder) a.ordersAdapter.onCreateViewHolder(new FrameLayout(a), 0);
        a.ordersAdapter.onBindViewHolder(row, 0);
        // the row's consumer name stands right after its caption
        android.view.ViewGroup card = (android.view.ViewGroup) row.itemView;
        assertEquals(card.indexOfChild(card.findViewById(com.quateto.gsa2.R.id.customerViewAllotted)) + 1, card.indexOfChild(row.consumerNameText));
        row.assignHelperButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SdsSession.waitFor(() -> a.getString(com.quateto.gsa2.R.string.Orderassignedtohelpersuccessfully).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals("801", stubserver.StubServer.get().store.first("sds_orders", "OrderRefNo", "19001").get("AssignedTo").getAsString());
        assertEquals("ON19002", ((app.model.ConsumerOrderDetailModel) a.ordersAdapter.orders.get(0)).orderNo);

        // Update Helper Order asks for the helper's status of the order given to him
        app.delivery2.DeliveryOrderHolder next = (app.delivery2.DeliveryOrderHolder) a.ordersAdapter.onCreateViewHolder(new FrameLayout(a), 0);
        a.ordersAdapter.onBindViewHolder(next, 0);
        assertEquals(a.getString(com.quateto.gsa2.R.string.updateHelperOrder), next.assignHelperButton.getText().toString());
        next.assignHelperButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SdsSession.waitFor(() -> a.getString(com.quateto.gsa2.R.string.OrdernotsubmittedbyHelper).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(a.getString(com.quateto.gsa2.R.string.OrdernotsubmittedbyHelper), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // once the helper has delivered it, the update is taken and the trip's orders reload
        JsonObject given = stubserver.StubServer.get().store.first("sds_orders", "OrderRefNo", "19001");
        given.addProperty("OrderStatus", "Delivered");
        given.addProperty("OrderStatusCode", "1");
        given.addProperty("DeliveredBy", "801");
        Object shown = a.ordersAdapter;
        next.assignHelperButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SdsSession.waitFor(() -> a.getString(com.quateto.gsa2.R.string.Orderupdatedbyhelper).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(a.getString(com.quateto.gsa2.R.string.Orderupdatedbyhelper), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        org.junit.Assert.assertNotSame(shown, a.ordersAdapter);
        // on the screen, the order offers one step at a time: Proceed, then Reached, then the delivery actions
        app.delivery2.DeliveryOrderHolder steps = (app.delivery2.DeliveryOrderHolder) a.ordersAdapter.onCreateViewHolder(a.allottedOrdersLayout, 0);
        a.allottedOrdersLayout.addView(steps.itemView);
        a.ordersAdapter.onBindViewHolder(steps, 0);
        assertEquals("true false false", steps.proceedButton.isShown() + " " + steps.reachedButton.isShown() + " " + steps.deliveredButton.isShown());
        steps.proceedButton.performClick();
        SdsSession.waitFor(steps.reachedButton::isShown);
        assertEquals("false true false", steps.proceedButton.isShown() + " " + steps.reachedButton.isShown() + " " + steps.deliveredButton.isShown());
        steps.reachedButton.performClick();
        SdsSession.waitFor(() -> "Do you want to process the delivery".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("false false true", steps.proceedButton.isShown() + " " + steps.reachedButton.isShown() + " " + steps.deliveredButton.isShown());
    }

    @Test
    public void anOrderTheServerRefusesToGiveToTheHelperStaysWithTheBoy() throws Exception {
        SdsSession.addBoy("593", 2, 0);
        SdsSession.addTrip("593", "T93", "Alloted", "N", 93001);
        SdsSession.signIn("593", "Y");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        DelBoyAllottedOrdersActivity a = Robolectric.buildActivity(DelBoyAllottedOrdersActivity.class).setup().get();
        SdsSession.waitFor(() -> a.tripAdapter != null && a.tripAdapter.getItemCount() == 1);
        startFirstTrip(a);
        SdsSession.waitFor(() -> tripStatus("T93").equals("TripStarted") && a.ordersAdapter != null);
        assertEquals("ON93001", ((app.model.ConsumerOrderDetailModel) a.ordersAdapter.orders.get(0)).orderNo);

        // the distributor has taken the order back: the server answers Fail
        stubserver.StubServer.get().store.first("sds_orders", "OrderRefNo", "93001").addProperty("TripPlanningDetId", "TP-withdrawn");
        app.delivery2.DeliveryOrderHolder row = (app.delivery2.DeliveryOrderHolder) a.ordersAdapter.onCreateViewHolder(new FrameLayout(a), 0);
        a.ordersAdapter.onBindViewHolder(row, 0);
        row.assignHelperButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String refused = a.getString(com.quateto.gsa2.R.string.OrderUpdateResponseFail);
        SdsSession.waitFor(() -> refused.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(refused, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("ON93001", ((app.model.ConsumerOrderDetailModel) a.ordersAdapter.orders.get(0)).orderNo);
    }

    @Test
    public void offlineTheStartIsKeptAndSentLater() throws Exception {
        SdsSession.addBoy("520", 2, 0);
        SdsSession.signIn("520", "Y");
        stubserver.StubServer.get().store.add("sds_trips", trip("T20", "520"));
        DelBoyAllottedOrdersActivity a = Robolectric.buildActivity(DelBoyAllottedOrdersActivity.class).setup().get();
        SdsSession.waitFor(() -> a.tripAdapter != null && a.tripAdapter.getItemCount() == 1);

        Context c = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        startFirstTrip(a);
        DeliveryDatabase db = new DeliveryDatabase(c);
        db.openDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(db.dataHolder, "offline_trip_order_status"));
        assertEquals("Alloted", tripStatus("T20"));

        // back online, the stored start is replayed
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildIntentService(OfflineDelBoyUpdateTripOrderStatus.class, new Intent()).create().handleIntent();
        SdsSession.waitFor(() -> tripStatus("T20").equals("TripStarted"));
        assertEquals("TripStarted", tripStatus("T20"));
        SdsSession.waitFor(() -> DatabaseUtils.queryNumEntries(db.dataHolder, "offline_trip_order_status") == 0);
        assertEquals(0, DatabaseUtils.queryNumEntries(db.dataHolder, "offline_trip_order_status"));
    }

    @Test
    public void aTripEndedWhileAnotherWaitsGoesOnToThatTrip() throws Exception {
        SdsSession.addBoy("557", 2, 0);
        SdsSession.addTrip("557", "5701", "Alloted", "N", 57001);
        SdsSession.addTrip("557", "5702", "Alloted", "N", 57101);
        SdsSession.signIn("557", "Y");
        DelBoyAllottedOrdersActivity a = Robolectric.buildActivity(DelBoyAllottedOrdersActivity.class).setup().get();
        SdsSession.waitFor(() -> a.tripAdapter != null && a.tripAdapter.getItemCount() == 2);
        startFirstTrip(a);
        SdsSession.waitFor(() -> tripStatus("5701").equals("TripStarted") && a.ordersAdapter != null);
        app.delivery2.AllottedOrdersAdapter orders = a.ordersAdapter;
        orders.onBindViewHolder(orders.onCreateViewHolder(new FrameLayout(a), 0), 0);
        // the trip is ended offline, so the next one starts at once
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        orders.endTrip();
        assertEquals("ON57101", ((app.model.ConsumerOrderDetailModel) a.ordersAdapter.orders.get(0)).orderNo);
    }

    /** A signed-in boy with one allotted trip, its screen listing it. */
    private static DelBoyAllottedOrdersActivity oneAllottedTrip(String boy, String trip, int orderNo) throws Exception {
        SdsSession.addBoy(boy, 2, 0);
        SdsSession.addTrip(boy, trip, "Alloted", "N", orderNo);
        SdsSession.signIn(boy, "Y");
        DelBoyAllottedOrdersActivity a = Robolectric.buildActivity(DelBoyAllottedOrdersActivity.class).setup().get();
        SdsSession.waitFor(() -> a.tripAdapter != null && a.tripAdapter.getItemCount() == 1);
        return a;
    }

    @Test
    public void aTripStartWithoutAConnectionOffersATry() throws Exception {
        DelBoyAllottedOrdersActivity a = oneAllottedTrip("551", "T51", 51001);
        a.tripAdapter.onCreateViewHolder(new FrameLayout(a), 0);
        // what Volley hands the start's error listener when no answer comes
        new app.delivery2.TripCallback(a.tripAdapter, 0).onErrorResponse(new com.android.volley.NoConnectionError());
        android.app.Dialog retry = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Please try again.", ((android.widget.TextView) retry.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theTripsAreKeptInTheAppsOwnDatabase() throws Exception {
        DelBoyAllottedOrdersActivity a = oneAllottedTrip("548", "T48", 48001);
        org.junit.Assert.assertTrue(a.getDatabasePath("sdsDelBoy_database.db").exists());
    }

    @Test
    public void startingAnotherTripOverAStartedOneKeepsTheTappedTripsId() throws Exception {
        SdsSession.addBoy("549", 2, 0);
        SdsSession.addTrip("549", "T49", "TripStarted", "N", 49001);
        SdsSession.addTrip("549", "T50", "Alloted", "N", 50001);
        SdsSession.signIn("549", "Y");
        DelBoyAllottedOrdersActivity a = Robolectric.buildActivity(DelBoyAllottedOrdersActivity.class).setup().get();
        SdsSession.waitFor(() -> a.tripAdapter != null && a.tripAdapter.getItemCount() == 2);
        int p = "T50".equals(((app.model.TripItem) a.tripAdapter.orders.get(0)).tripId) ? 0 : 1;
        TripViewHolder2 row = (TripViewHolder2) a.tripAdapter.onCreateViewHolder(new FrameLayout(a), 0);
        a.tripAdapter.onBindViewHolder(row, p);
        // from the row's map icon, then from its "More..." block
        for (android.view.View v : new android.view.View[]{row.mapImage, row.viewMoreLayout}) {
            session.SessionManager.putValue("TripId", "");
            v.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("T50", session.SessionManager.getTripId());
        }
    }

    @Test
    public void closingTheScreenStopsItsLocationUpdates() throws Exception {
        SdsSession.addBoy("558", 2, 0);
        SdsSession.signIn("558", "Y");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        org.robolectric.shadows.ShadowLocationManager lm = shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        org.robolectric.android.controller.ActivityController<DelBoyAllottedOrdersActivity> screen = Robolectric.buildActivity(DelBoyAllottedOrdersActivity.class).setup();
        assertEquals(false, lm.getLocationUpdateListeners().isEmpty());
        screen.pause().stop().destroy();
        assertEquals(0, lm.getLocationUpdateListeners().size());
    }

    /** A GPS fix at that latitude, 11 s after the last (the screen asks for one at most every 10 s). */
    private static void moveTo(double latitude) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(79.0);
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static JsonObject trip(String id, String staff) {
        JsonObject t = new JsonObject();
        for (String[] kv : new String[][]{{"TripId", id}, {"TripNo", "9"}, {"TripDate", utils.BitmapDescriptors.getCurrentDate()}, {"StaffRefNo", staff},
                {"DistributorId", "D100"}, {"TripStatus", "Alloted"}, {"TripStartDate", ""}, {"TripEndDate", ""}, {"AddiStaffRefNo", ""},
                {"AddiStaffName", ""}, {"isPODHD", "N"}, {"ClusterId", "3"}}) {
            t.addProperty(kv[0], kv[1]);
        }
        return t;
    }
}
