package com.lansabex.activity.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lansabex.activity.delivery_boy.SdsSession;
import com.lansabex.service.HelperOfflineOrderDeliverUpdateService;
import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashSet;
import java.util.Set;

import stubserver.Store;
import stubserver.StubServer;

/** The helper of a delivery boy's trip: his allotted order, a look-up by consumer number, the delivery, online or kept offline, and the history. */
@RunWith(RobolectricTestRunner.class)
public class HelperActivitiesTest {

    /** A trip of delivery boy 501 with helper 801, and its orders; the first is allotted to the helper, instead of any order allotted to him before. */
    static void trip(Store st, String trip, String... consumers) {
        for (JsonObject o : st.find("sds_orders", "AssignedTo", "801")) o.addProperty("AssignedTo", "");
        String d = utils.BitmapDescriptors.getCurrentDate();
        JsonObject t = new JsonObject();
        for (String[] kv : new String[][]{{"TripId", trip}, {"TripNo", "4"}, {"TripDate", d}, {"StaffRefNo", "501"}, {"DistributorId", "D100"},
                {"TripStatus", "TripStarted"}, {"AddiStaffRefNo", "801"}, {"AddiStaffName", "Helper Hari"}, {"ClusterId", "7"}}) {
            t.addProperty(kv[0], kv[1]);
        }
        st.add("sds_trips", t);
        for (int i = 0; i < consumers.length; i++) {
            String c = consumers[i];
            JsonObject o = new JsonObject();
            for (String[] kv : new String[][]{{"TripId", trip}, {"TripNo", "4"}, {"TripDate", d}, {"SequenceNo", String.valueOf(i + 1)},
                    {"TripPlanningDetId", "TP" + c}, {"ConsumerName", "Consumer " + c}, {"ConsumerNo", c}, {"Address", "4 Lake Road"},
                    {"OrderQuantity", "1"}, {"TotalPrice", "903.00"}, {"ActualDeliveryDate", ""}, {"OrderStatus", "Pending"}, {"OrderStatusCode", "0"},
                    {"OrderNo", "ON" + c}, {"OrderDate", d}, {"ItemDesc", "14.2 KG"}, {"AreaName", "Basavanagudi"}, {"Latitude", "12.94"},
                    {"Longitude", "77.57"}, {"MobileNo", "98860" + c}, {"SVAT", "0"}, {"VAT", "0"}, {"StaffRefNo", "501"}, {"DistributorId", "D100"},
                    {"AssignedTo", i == 0 ? "801" : ""}, {"DeliveredBy", ""}}) {
                o.addProperty(kv[0], kv[1]);
            }
            o.addProperty("OrderRefNo", Long.parseLong(c));
            st.add("sds_orders", o);
        }
    }

    static JsonObject order(String consumer) {
        return StubServer.get().store.first("sds_orders", "ConsumerNo", consumer);
    }

    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HelperDashboardActivity dashboard() throws Exception {
        HelperDashboardActivity d = Robolectric.buildActivity(HelperDashboardActivity.class).setup().get();
        SdsSession.waitFor(() -> d.tvfromOrderNo.getText().length() > 0 && !d.oOrderList.isEmpty() && !d.progressDialog.isShowing());
        return d;
    }

    /** Opens the order shown on the dashboard, as a tap on it does. */
    static HelperAllotedOrderActivity open(HelperDashboardActivity d) {
        d.asignOrderLnrLayout.performClick();
        Intent opened = shadowOf(d).getNextStartedActivity();
        HelperAllotedOrderActivity a = Robolectric.buildActivity(HelperAllotedOrderActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Opens the allotted order from the dashboard and walks it through Proceed and Reached, to its delivery actions. */
    static HelperAllotedOrderActivity reached(HelperDashboardActivity d) {
        HelperAllotedOrderActivity a = open(d);
        a.proceedButton.performClick();
        a.reachedButton.performClick();
        return a;
    }

    /** Answers the allotted order as not available, after which the dashboard offers the look-up by consumer number. */
    static void lookUpOffered(HelperDashboardActivity d, String orderNo) throws Exception {
        reached(d).notAvailableButton.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        SdsSession.waitFor(() -> "NotAvailable".equals(order(orderNo).get("OrderStatus").getAsString()));
        d.imgRefresh.performClick();
        SdsSession.waitFor(() -> d.findOrderLnrLayout.isShown());
    }

    @Test
    public void theHelperFindsAnOrderByConsumerNumberDeliversItAndSeesItInTheHistory() throws Exception {
        SdsSession.signIn("801", "N");
        trip(StubServer.get().store, "TH1", "71001", "71002");
        Set<String> allotted = new HashSet<>();
        for (JsonObject o : StubServer.get().store.find("sds_orders", "AssignedTo", "801")) allotted.add(o.get("OrderNo").getAsString());
        HelperDashboardActivity d = dashboard();
        assertTrue(allotted.contains(d.tvfromOrderNo.getText().toString()));

        // the look-up by consumer number is offered once the allotted order is answered
        lookUpOffered(d, "71001");

        // a consumer without a pending order on the helper's trips
        d.edtConsumerNo.setText("79999");
        d.findViewById(R.id.btnFindOrder).performClick();
        assertEquals(d.getString(R.string.no_order_details_found), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        d.edtConsumerNo.setText("71002");
        d.findViewById(R.id.btnFindOrder).performClick();
        assertEquals("ON71002", d.tvfromOrderNo.getText().toString());

        // with a fix, the order's map marks the helper there and the consumer's address
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9);
        fix.setLongitude(77.6);
        shadowOf((android.location.LocationManager) d.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        HelperAllotedOrderActivity a = open(d);
        assertEquals("Consumer 71002", a.consumerNameText.getText().toString());
        assertEquals(java.util.Arrays.asList(new com.google.android.gms.maps.model.LatLng(12.9, 77.6), new com.google.android.gms.maps.model.LatLng(12.94, 77.57)),
                java.util.Arrays.asList(com.google.android.gms.maps.StandInMapHost.state(a.googleMap).markers.stream().map(m -> m.getPosition()).toArray()));
        a.proceedButton.performClick();
        a.reachedButton.performClick();
        assertEquals(View.VISIBLE, a.actionLayout.getVisibility());
        a.deliveredButton.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // the app's own answer dialog, shown once the server's reply is back
        SdsSession.waitFor(() -> a.getString(R.string.order_delivered_successfully).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals(a.getString(R.string.order_delivered_successfully), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Delivered", order("71002").get("OrderStatus").getAsString());
        assertEquals("801", order("71002").get("DeliveredBy").getAsString());

        HelperDeliveredOrderHistory h = Robolectric.buildActivity(HelperDeliveredOrderHistory.class).setup().get();
        SdsSession.waitFor(() -> h.adapter != null);
        boolean listed = false;
        for (Object o : h.orderList) listed |= "ON71002".equals(((app.model.ConsumerOrderDetailModel) o).orderNo);
        assertTrue(listed);
    }

    @Test
    public void aConsumerNumberLongerThanAnIntIsLookedUp() throws Exception {
        SdsSession.signIn("801", "N");
        trip(StubServer.get().store, "TH4", "74001", "7400000002");
        HelperDashboardActivity d = dashboard();
        lookUpOffered(d, "74001");

        d.edtConsumerNo.setText("7400000002");
        d.findViewById(R.id.btnFindOrder).performClick();
        assertEquals("ON7400000002", d.tvfromOrderNo.getText().toString());
    }

    @Test
    public void aDeliveredOrderWithoutSequenceNumberStillClosesTheHistorysProgress() throws Exception {
        // a helper of his own, so that this order stays out of helper 801's lists
        SdsSession.signIn("802", "N");
        JsonObject o = new JsonObject();
        for (String[] kv : new String[][]{{"TripId", "TH5"}, {"TripNo", "5"}, {"TripDate", utils.BitmapDescriptors.getCurrentDate()}, {"SequenceNo", ""},
                {"OrderStatus", "Delivered"}, {"DeliveredBy", "802"}, {"ActualDeliveryDate", utils.BitmapDescriptors.getCurrentDateTime()}}) {
            o.addProperty(kv[0], kv[1]);
        }
        StubServer.get().store.add("sds_orders", o);
        HelperDeliveredOrderHistory h = Robolectric.buildActivity(HelperDeliveredOrderHistory.class).setup().get();
        SdsSession.waitFor(() -> !h.progressDialog.isShowing());
        assertTrue(!h.progressDialog.isShowing());
    }

    @Test
    public void aDeliveryIsRefusedWhenTheTripsBoyHasNoCylindersLeft() throws Exception {
        SdsSession.addBoy("521", 0, 0);
        SdsSession.signIn("801", "N");
        trip(StubServer.get().store, "TH3", "73001");
        StubServer.get().store.first("sds_trips", "TripId", "TH3").addProperty("StaffRefNo", "521");
        order("73001").addProperty("StaffRefNo", "521");
        HelperDashboardActivity d = dashboard();
        HelperAllotedOrderActivity a = reached(d);
        a.deliveredButton.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        SdsSession.waitFor(() -> a.getString(R.string.order_status_updation_failed).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals(a.getString(R.string.order_status_updation_failed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Pending", order("73001").get("OrderStatus").getAsString());
    }

    @Test
    public void theHelpersOrdersAreKeptInTheAppsOwnDatabase() throws Exception {
        SdsSession.signIn("801", "N");
        trip(StubServer.get().store, "TH6", "76001");
        HelperDashboardActivity d = dashboard();
        assertTrue(d.getDatabasePath("sds_helper.db").exists());
    }

    @Test
    public void offlineTheAnswerIsKeptAndTheServiceSendsIt() throws Exception {
        SdsSession.signIn("801", "N");
        trip(StubServer.get().store, "TH2", "72001", "72002");
        HelperDashboardActivity d = dashboard();
        HelperAllotedOrderActivity a = reached(d);

        // "No" leaves the order as it is
        a.notAvailableButton.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        network(false);
        a.notAvailableButton.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        a.orderRepository.ensureDatabase();
        SQLiteDatabase db = a.orderRepository.db;
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "offline_trip_order_status"));
        assertEquals("Pending", order("72001").get("OrderStatus").getAsString());

        network(true);
        Robolectric.buildIntentService(HelperOfflineOrderDeliverUpdateService.class, new Intent()).create().handleIntent();
        SdsSession.waitFor(() -> DatabaseUtils.queryNumEntries(db, "offline_trip_order_status") == 0);
        assertEquals("NotAvailable", order("72001").get("OrderStatus").getAsString());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "offline_trip_order_status"));
    }
}
