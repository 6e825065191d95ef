package com.lansabex.activity.delivery_boy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.delivery2.DeliveryOrderHolder;

import app.lantelor.DeliveryBoyDashboardFragment;

import com.google.android.gms.maps.StandInMapHost;
import com.google.gson.JsonObject;
import com.lansabex.activity.FencingOnMapActivity;
import com.lansabex.activity.RecentBookingActivity;
import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The delivery boy's home: the dashboard counts from the server, the drawer to the allotted orders, the recent bookings on the map. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDelBoyActivityTest {

    private static DeliveryBoyDashboardFragment dashboard(NavigationDelBoyActivity a) {
        return (DeliveryBoyDashboardFragment) a.getSupportFragmentManager().findFragmentById(R.id.llContentNavigation);
    }

    @Test
    public void dashboardShowsTheOrdersAndStockAndTheDrawerOpensTheAllottedOrders() throws Exception {
        SdsSession.addBoy("518", 20, 4);
        SdsSession.addTrip("518", "T18", "Alloted", "N", 18001);
        // and an order of an earlier day's trip, delivered that day
        JsonObject old = new JsonObject();
        for (String[] kv : new String[][]{{"TripId", "T18OLD"}, {"TripDate", "2020-01-02"}, {"OrderStatus", "Delivered"}, {"ActualDeliveryDate", "2020-01-02 11:00:00"},
                {"StaffRefNo", "518"}}) old.addProperty(kv[0], kv[1]);
        stubserver.StubServer.get().store.add("sds_orders", old);
        SdsSession.signIn("518", "Y");
        ActivityController<NavigationDelBoyActivity> home = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup();
        NavigationDelBoyActivity a = home.get();
        SdsSession.waitFor(() -> dashboard(a).totalOrdersText.getText().toString().startsWith("Total Orders"));

        // two orders on today's trip, none delivered today, 20 filled and 4 empty cylinders on the van
        assertEquals("Total Orders - 2", dashboard(a).totalOrdersText.getText().toString());
        assertEquals("0", dashboard(a).deliveredText.getText().toString());
        assertEquals("20", dashboard(a).filledText.getText().toString());
        assertEquals("4", dashboard(a).emptyText.getText().toString());

        a.navigationView.getMenu().performIdentifierAction(R.id.nav_alloted_orders, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DelBoyAllottedOrdersActivity.class.getName(), next.getComponent().getClassName());

        // an order reached there stays reached when the home comes back: the home closes
        SdsSession.waitFor(() -> !dashboard(a).defaultValue.isEmpty());
        home.pause().stop();
        DelBoyAllottedOrdersActivity orders = Robolectric.buildActivity(DelBoyAllottedOrdersActivity.class, next).setup().get();
        SdsSession.waitFor(() -> orders.tripAdapter != null && orders.tripAdapter.getItemCount() == 1);
        DelBoyAllottedOrdersActivityTest.startFirstTrip(orders);
        SdsSession.waitFor(() -> orders.ordersAdapter != null);
        DeliveryOrderHolder row = (DeliveryOrderHolder) orders.ordersAdapter.onCreateViewHolder(new FrameLayout(orders), 0);
        orders.ordersAdapter.onBindViewHolder(row, 0);
        // Reached shows once the order is proceeded to
        row.proceedButton.performClick();
        SdsSession.waitFor(() -> row.reachedLayout.getVisibility() == android.view.View.VISIBLE);
        row.reachedButton.performClick();
        SdsSession.waitFor(() -> "Do you want to process the delivery".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.restart().start().resume();
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnknownStaffNumberGetsNoCounts() throws Exception {
        SdsSession.signIn("599", "Y");
        NavigationDelBoyActivity a = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup().get();
        SdsSession.waitFor(() -> !dashboard(a).loadingDialog.isShowing());

        assertFalse(dashboard(a).totalOrdersText.getText().toString().startsWith("Total Orders"));
        // no trip, no cluster: the delivered count says there is no fence
        dashboard(a).deliveredText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.noClusterCoOrdinateFound),
                ((TextView) a.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void theDeliveredCountOpensTheFenceOfTheTripsCluster() throws Exception {
        SdsSession.addBoy("524", 2, 0);
        SdsSession.addTrip("524", "T24", "Alloted", "N", 24001); // a copy of T1, in cluster 7
        SdsSession.signIn("524", "Y");
        NavigationDelBoyActivity a = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup().get();
        SdsSession.waitFor(() -> !dashboard(a).defaultValue.isEmpty());
        dashboard(a).deliveredText.performClick();
        FencingOnMapActivity fence = Robolectric.buildActivity(FencingOnMapActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, StandInMapHost.state(fence.map).polygons.get(0).getPoints().size());
    }

    /** Opens the bookings map that a dashboard count starts and taps its first marker. */
    private static RecentBookingActivity openAndTap(NavigationDelBoyActivity a, android.view.View count) {
        count.performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        RecentBookingActivity map = Robolectric.buildActivity(RecentBookingActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, StandInMapHost.state(map.googleMap).markers.size());
        StandInMapHost.fire(map.googleMap, "setOnMarkerClickListener", StandInMapHost.marker(map.googleMap, 0));
        return map;
    }

    private static String shown(RecentBookingActivity map, int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    @Test
    public void theRecentBookingsOfTodayAndOlderOpenOnTheMapWithTheirCards() throws Exception {
        SdsSession.addBoy("523", 2, 0);
        stubserver.Store store = stubserver.StubServer.get().store;
        String[][] bookings = {{"9231", "Uma Rao", utils.BitmapDescriptors.getCurrentDate()}, {"9232", "Vijay Sen", "2020-01-02"}};
        for (String[] b : bookings) {
            JsonObject o = new JsonObject();
            for (String[] kv : new String[][]{{"OrderRefNo", b[0]}, {"ConsumerName", b[1]}, {"ConsumerNo", "C" + b[0]}, {"AreaName", "Sitabuldi"},
                    {"Address", "4 Hill Road"}, {"MobileNo", "98" + b[0]}, {"Latitude", "21.15"}, {"Longitude", "79.05"}, {"OrderDate", b[2]},
                    {"ConsumerExpDelDate", "2030-01-01"}, {"OrderStatus", "0"}, {"TripId", ""}, {"StaffRefNo", "523"}, {"DistributorId", "D100"}}) {
                o.addProperty(kv[0], kv[1]);
            }
            store.add("sds_orders", o);
        }
        SdsSession.signIn("523", "Y");
        NavigationDelBoyActivity a = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup().get();
        SdsSession.waitFor(() -> dashboard(a).deliveryList.size() + dashboard(a).orderList.size() == 2);

        // today's booking, its card on tapping its marker
        RecentBookingActivity today = openAndTap(a, dashboard(a).recentPendingText);
        assertTrue(today.newBooking);
        assertEquals("Uma Rao", shown(today, R.id.consumerNameAllotted));
        assertEquals("C9231", shown(today, R.id.txtConsumerNo));

        // the older one
        RecentBookingActivity older = openAndTap(a, dashboard(a).recentDeliveredOldLabel);
        assertFalse(older.newBooking);
        assertEquals("Vijay Sen", shown(older, R.id.consumerNameAllotted));
        assertEquals("2030-01-01", shown(older, R.id.delExpectedDelDateValue));
    }
}
