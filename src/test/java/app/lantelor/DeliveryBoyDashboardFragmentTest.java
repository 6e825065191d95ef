package app.lantelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;
import com.lansabex.activity.delivery_boy.NavigationDelBoyActivity;
import com.lansabex.activity.delivery_boy.SdsSession;
import com.lansabex.service.OfflineDelBoyUpdateTripOrderStatus;
import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.delivery.DeliveryDatabase;

/** The delivery boy's dashboard: counts kept for offline use, the pending count to the orders, and stored work sent on opening. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryBoyDashboardFragmentTest {

    static DeliveryBoyDashboardFragment dashboard(NavigationDelBoyActivity a) {
        return (DeliveryBoyDashboardFragment) a.getSupportFragmentManager().findFragmentById(R.id.llContentNavigation);
    }

    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void offlineTheStoredCountsShowAndThePendingCountOpensTheOrders() throws Exception {
        SdsSession.signIn("501", "Y");
        ActivityController<NavigationDelBoyActivity> c = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup();
        NavigationDelBoyActivity a = c.get();
        SdsSession.waitFor(() -> dashboard(a).totalOrdersText.getText().toString().startsWith("Total Orders"));
        String filled = dashboard(a).filledText.getText().toString(), total = dashboard(a).totalOrdersText.getText().toString();

        network(false);
        c.pause().stop().restart().start().resume();
        SdsSession.waitFor(() -> dashboard(a).filledText.getText().length() > 0);
        assertEquals(filled, dashboard(a).filledText.getText().toString());
        assertEquals(total, dashboard(a).totalOrdersText.getText().toString());
        // each count stands right after its caption
        android.view.ViewGroup counts = (android.view.ViewGroup) dashboard(a).deliveredText.getParent();
        assertEquals(counts.indexOfChild(dashboard(a).deliveredLabel) + 1, counts.indexOfChild(dashboard(a).deliveredText));

        dashboard(a).pendingText.performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(DelBoyAllottedOrdersActivity.class.getName(), opened.getComponent().getClassName());
        network(true);
    }

    @Test
    public void openingTheDashboardSendsTheTripUpdatesKeptOffline() throws Exception {
        SdsSession.signIn("501", "Y");
        Application app = RuntimeEnvironment.getApplication();
        // nothing kept: no upload starts
        NavigationDelBoyActivity first = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup().get();
        SdsSession.waitFor(() -> dashboard(first).totalOrdersText.getText().toString().startsWith("Total Orders"));
        assertNull(shadowOf(app).getNextStartedService());

        DeliveryDatabase db = new DeliveryDatabase(app);
        db.saveOfflineTripOrderStatus("20261217101500123", "{\"Id\":\"T1\",\"Status\":\"TripDetails\",\"OrderStatus\":\"TripStarted\"}");
        NavigationDelBoyActivity a = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup().get();
        Intent[] started = new Intent[1];
        SdsSession.waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(OfflineDelBoyUpdateTripOrderStatus.class.getName(), started[0].getComponent().getClassName());
    }
}
