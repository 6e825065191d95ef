package com.lansabex.activity.delivery_boy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
        SdsSession.signIn("518", "Y");
        ActivityController<NavigationDelBoyActivity> home = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup();
        NavigationDelBoyActivity a = home.get();
        SdsSession.waitFor(() -> dashboard(a).totalOrdersText.getText().toString().startsWith("Total Orders"));

        // two orders on today's trip, 20 filled and 4 empty cylinders on the van
        assertEquals("Total Orders - 2", dashboard(a).totalOrdersText.getText().toString());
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
        SdsSession.signIn("501", "Y");
        NavigationDelBoyActivity a = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup().get();
        SdsSession.waitFor(() -> !dashboard(a).defaultValue.isEmpty());
        dashboard(a).deliveredText.performClick();
        FencingOnMapActivity fence = Robolectric.buildActivity(FencingOnMapActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, StandInMapHost.state(fence.map).polygons.get(0).getPoints().size());
    }

    @Test
    public void theRecentBookingsOpenOnTheMap() throws Exception {
        SdsSession.signIn("502", "Y");
        NavigationDelBoyActivity a = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup().get();
        SdsSession.waitFor(() -> dashboard(a).totalOrdersText.getText().toString().startsWith("Total Orders"));

        // today's bookings
        dashboard(a).recentPendingText.performClick();
        Intent today = shadowOf(a).getNextStartedActivity();
        assertEquals(RecentBookingActivity.class.getName(), today.getComponent().getClassName());
        RecentBookingActivity map = Robolectric.buildActivity(RecentBookingActivity.class, today).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.newBooking);
        assertEquals(0, map.responseList.size());
        StandInMapHost.MapState state = StandInMapHost.state(map.googleMap);
        assertEquals(0, state.markers.size());
        assertNotNull(state.listeners.get("setOnMarkerClickListener"));

        // the older ones
        dashboard(a).recentDeliveredOldLabel.performClick();
        Intent older = shadowOf(a).getNextStartedActivity();
        RecentBookingActivity oldMap = Robolectric.buildActivity(RecentBookingActivity.class, older).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(oldMap.newBooking);
        assertNotNull(oldMap.googleMap);
    }
}
