package com.lansabex.activity.delivery_boy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.lantelor.DeliveryBoyDashboardFragment;

import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The delivery boy's home: the dashboard counts from the server, and the drawer to the allotted orders. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDelBoyActivityTest {

    private static DeliveryBoyDashboardFragment dashboard(NavigationDelBoyActivity a) {
        return (DeliveryBoyDashboardFragment) a.getSupportFragmentManager().findFragmentById(R.id.llContentNavigation);
    }

    @Test
    public void dashboardShowsTheOrdersAndStockAndTheDrawerOpensTheAllottedOrders() throws Exception {
        SdsSession.signIn("501", "Y");
        NavigationDelBoyActivity a = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup().get();
        SdsSession.waitFor(() -> dashboard(a).totalOrdersText.getText().toString().startsWith("Total Orders"));

        // two orders on today's trip, 20 filled and 4 empty cylinders on the van
        assertEquals("Total Orders - 2", dashboard(a).totalOrdersText.getText().toString());
        assertEquals("20", dashboard(a).filledText.getText().toString());
        assertEquals("4", dashboard(a).emptyText.getText().toString());

        a.navigationView.getMenu().performIdentifierAction(R.id.nav_alloted_orders, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DelBoyAllottedOrdersActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnknownStaffNumberGetsNoCounts() throws Exception {
        SdsSession.signIn("599", "Y");
        NavigationDelBoyActivity a = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup().get();
        SdsSession.waitFor(() -> !dashboard(a).loadingDialog.isShowing());

        assertFalse(dashboard(a).totalOrdersText.getText().toString().startsWith("Total Orders"));
    }
}
