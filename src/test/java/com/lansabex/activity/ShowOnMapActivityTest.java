package com.lansabex.activity;

import static com.lansabex.activity.SdsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.StandInMapHost;
import com.google.gson.JsonObject;
import com.lansabex.activity.delivery_boy.SdsSession;
import com.quateto.gsa2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.delivery.DeliveryDatabase;
import app.model.ConsumerOrderDetailModel;
import app.model.TripItem;
import stubserver.StubServer;

/** The delivery boy's trip on the map: its orders, the route to one, and the proceed, reached, deliver, deny and not-available steps. */
@RunWith(RobolectricTestRunner.class)
public class ShowOnMapActivityTest {

    private static final String[][] ORDERS = {
            {"7701", "Geeta Rao", "21.150000", "79.050000"},
            {"7702", "Hari Das", "21.160000", "79.060000"},
            {"7703", "Irfan Khan", "21.170000", "79.070000"},
            {"7799", "Not On Server", "21.180000", "79.080000"}};

    private DeliveryDatabase db;

    @Before
    public void tripOfThreeOrders() throws Exception {
        SdsSession.signIn("577", "Y");
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).edit().putString("TripPosition", "0").commit();
        StubServer server = StubServer.ensureStarted();
        ArrayList<ConsumerOrderDetailModel> orders = new ArrayList<>();
        for (int i = 0; i < ORDERS.length; i++) {
            String[] o = ORDERS[i];
            ConsumerOrderDetailModel m = new ConsumerOrderDetailModel();
            m.tripId = "T9";
            m.sequenceNo = i + 1;
            m.tripPlanningDetId = "TP" + o[0];
            m.orderRefNo = Long.parseLong(o[0]);
            m.uniqueConsumerId = 550000 + Long.parseLong(o[0]);
            m.consumerNo = "C" + o[0];
            m.consumerName = o[1];
            m.mobileNo = "98" + o[0] + "0000";
            m.latitude = o[2];
            m.longitude = o[3];
            m.orderStatus = "0";
            orders.add(m);
            if (i < 3) {
                JsonObject row = server.store.first("sds_orders", "TripPlanningDetId", m.tripPlanningDetId);
                if (row == null) row = server.store.add("sds_orders", new JsonObject());
                row.addProperty("TripId", "T9");
                row.addProperty("TripPlanningDetId", m.tripPlanningDetId);
                row.addProperty("OrderRefNo", m.orderRefNo);
                row.addProperty("UniqueConsumerId", m.uniqueConsumerId);
                row.addProperty("ConsumerNo", m.consumerNo);
                row.addProperty("OrderStatus", "Pending");
                row.addProperty("OrderQuantity", "1");
                row.addProperty("StaffRefNo", "577");
            }
        }
        db = new DeliveryDatabase(app);
        db.replaceOrderDetails(orders);
        TripItem trip = new TripItem();
        trip.tripId = "T9";
        trip.pendingOrder = "4";
        trip.deliveredOrder = "0";
        trip.deniedOrder = "0";
        trip.notAvlOrder = "0";
        ArrayList<TripItem> trips = new ArrayList<>();
        trips.add(trip);
        db.replaceTripDetails(trips);
        SQLiteDatabase sql = db.dataHolder;
        sql.delete("current_available_stock", null, null);
        ContentValues stock = new ContentValues();
        stock.put("item_id", "11");
        for (String[] q : new String[][]{{"filled_quantity", "5"}, {"empty_quantity", "1"}, {"pending_quantity", "4"},
                {"delivered_quantity", "0"}, {"denied_quantity", "0"}, {"not_avl_quantity", "0"}, {"skip_quantity", "0"}}) {
            stock.put(q[0], q[1]);
        }
        sql.insert("current_available_stock", null, stock);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.1);
        here.setLongitude(79.0);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    private static ShowOnMapActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowOnMapActivity.class).putExtra("tripId", "T9");
        ShowOnMapActivity a = Robolectric.buildActivity(ShowOnMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void select(ShowOnMapActivity a, int order) {
        StandInMapHost.fire(a.googleMap, "setOnMarkerClickListener", StandInMapHost.marker(a.googleMap, order));
    }

    private static String message(Dialog d) {
        TextView t = d.findViewById(android.R.id.message);
        return t == null ? "" : t.getText().toString();
    }

    private static void press(String message, int button) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && message(ShadowDialog.getLatestDialog()).equals(message));
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(button)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String column(String planningId, String column) {
        db.openDatabase();
        try (Cursor c = db.dataHolder.rawQuery(
                "select " + column + " from order_details_master where trip_planning_id = ?", new String[]{planningId})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private String stock(String column) {
        db.openDatabase();
        try (Cursor c = db.dataHolder.rawQuery("select " + column + " from current_available_stock", null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void showsTheTripsOrdersAndTheRouteToOne() {
        ShowOnMapActivity a = open();
        StandInMapHost.MapState map = StandInMapHost.state(a.googleMap);
        assertEquals(4, map.markers.size());
        assertEquals("Hari Das", map.markers.get(1).getTitle());
        assertEquals(21.1, map.camera.target.latitude, 1e-9);
        assertEquals(12f, map.camera.zoom, 0f);

        select(a, 1);
        assertEquals(View.VISIBLE, a.orderCard.getVisibility());
        assertEquals("C7702", a.consumerNoView.getText().toString());
        assertEquals("9877020000", a.mobileNumberView.getText().toString());
        a.findViewById(R.id.viewGmap).performClick();
        Intent route = shadowOf(a).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?saddr=21.1,79.0&daddr=21.160000,79.060000", route.getDataString());
        assertEquals("com.google.android.apps.maps", route.getPackage());

        StandInMapHost.fire(a.googleMap, "setOnMapLoadedCallback");
        assertEquals(View.GONE, a.orderCard.getVisibility());
    }

    @Test
    public void anOrderWithoutCoordinatesLeavesTheLaterOnesOnTheMap() {
        db.openDatabase();
        ContentValues none = new ContentValues();
        none.put("latitude", "");
        db.dataHolder.update("order_details_master", none, "trip_planning_id = ?", new String[]{"TP7701"});
        ShowOnMapActivity a = open();
        StandInMapHost.MapState map = StandInMapHost.state(a.googleMap);
        assertEquals(3, map.markers.size());
        assertEquals("Hari Das", map.markers.get(0).getTitle());
    }

    @Test
    public void proceedsToAnOrderAndReachesIt() {
        ShowOnMapActivity a = open();
        select(a, 3);
        a.proceedButton.performClick();
        press("Fail", DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", column("TP7799", "delivery_status"));

        // an order closed elsewhere is refused with its status
        StubServer.get().store.first("sds_orders", "TripPlanningDetId", "TP7702").addProperty("OrderStatus", "Delivered");
        select(a, 1);
        a.proceedButton.performClick();
        press("Order 7702 is already Delivered", DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", column("TP7702", "delivery_status"));

        select(a, 0);
        a.proceedButton.performClick();
        // the layout shows reached from the start, so wait for the status answer's hiding of proceed
        waitFor(() -> a.proceedButton.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.reachedButton.getVisibility());
        assertEquals("1", column("TP7701", "delivery_status"));
        assertEquals(a.sequenceLabel, column("TP7701", "proceed_time"));

        a.reachedButton.performClick();
        press("If you want to skip the delivery then click on 'SKIP'.If you want to process this delivery then click on 'PROCEED'.",
                DialogInterface.BUTTON_POSITIVE);
        press("Do you want to process the delivery", DialogInterface.BUTTON_POSITIVE);
        assertEquals("2", column("TP7701", "delivery_status"));
        assertEquals(View.VISIBLE, a.deliveredButton.getVisibility());
        assertTrue(a.isFinishing());
    }

    @Test
    public void deliversDeniesAndMarksNotAvailable() {
        ShowOnMapActivity a = open();
        Application app = RuntimeEnvironment.getApplication();
        int[] buttons = {R.id.btnDelivered, R.id.btnDenied, R.id.btnNotAvl};
        int[] questions = {R.string.DoyouwanttoDeliverorder, R.string.DoyouwanttoDeniedorder, R.string.DoyouwanttoNotAvailableorder};
        String[] status = {"Delivered", "Denied", "NotAvailable"};
        // the actions show once an order is reached (which closes the screen)
        select(a, 0);
        a.proceedButton.performClick();
        waitFor(() -> a.reachedButton.getVisibility() == View.VISIBLE);
        a.reachedButton.performClick();
        press("If you want to skip the delivery then click on 'SKIP'.If you want to process this delivery then click on 'PROCEED'.",
                DialogInterface.BUTTON_POSITIVE);
        press("Do you want to process the delivery", DialogInterface.BUTTON_POSITIVE);
        for (int i = 0; i < 3; i++) {
            final int k = i;
            select(a, i);
            a.findViewById(buttons[i]).performClick();
            // the consumer's order status check goes first (its answer lands before the update)
            waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && message(d).equals("Loading")));
            press(app.getString(questions[i]), DialogInterface.BUTTON_POSITIVE);
            JsonObject order = StubServer.get().store.first("sds_orders", "TripPlanningDetId", "TP" + ORDERS[i][0]);
            waitFor(() -> status[k].equals(order.get("OrderStatus").getAsString()));
            String done = i == 0 ? app.getString(R.string.OrderDeliveredsuccessfully) : app.getString(R.string.Orderstatusupdatedsuccessfully);
            // reaching closed the screen, so the delivery's notice comes as a toast
            waitFor(() -> k == 0 ? done.equals(ShadowToast.getTextOfLatestToast()) : message(ShadowDialog.getLatestDialog()).equals(done));
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals("3", column("TP7701", "delivery_status"));
        assertEquals("Denied", column("TP7702", "order_status"));
        assertEquals("4", stock("filled_quantity"));
        assertEquals("1", stock("delivered_quantity"));
        assertEquals("1", stock("denied_quantity"));
        assertEquals("1", stock("not_avl_quantity"));
        assertEquals("1", stock("pending_quantity"));
    }
}
