package com.lansabex.activity.delivery_boy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.delivery2.TripViewHolder2;
import app.lantelor.DeliveryBoyDashboardFragment;
import app.model.TripItem;

import com.google.gson.JsonObject;
import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A breakdown of the van on a started trip is reported; without a trip it is refused. */
@RunWith(RobolectricTestRunner.class)
public class DelBoyBreakDownActivityTest {

    private static String stockOf(String boy, String field) {
        for (JsonObject row : StubServer.get().store.find("sds_stock", "Holder", boy)) {
            if (row.get("ItemId").getAsString().equals("11")) return row.get(field).getAsString();
        }
        return "";
    }

    /** Signs the boy in and waits until his dashboard shows his 5 filled cylinders. */
    static void signInAtHome(String boy) throws Exception {
        SdsSession.signIn(boy, "Y");
        NavigationDelBoyActivity home = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup().get();
        SdsSession.waitFor(() -> ((DeliveryBoyDashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.llContentNavigation))
                .filledText.getText().toString().equals("5"));
    }

    @Test
    public void aBreakdownOnTheTripIsReportedAndThenOffersTheStockToAnotherBoy() throws Exception {
        SdsSession.addBoy("514", 5, 2);
        SdsSession.addBoy("525", 0, 0);
        SdsSession.addTrip("514", "T14", "Alloted", "N", 14001);
        signInAtHome("514");

        DelBoyBreakDownActivity a = Robolectric.buildActivity(DelBoyBreakDownActivity.class).setup().get();
        SdsSession.waitFor(() -> !a.loadingDialog.isShowing());
        // no trip started yet
        a.breakDownButton.performClick();
        assertEquals("Start trip before submit breakdown..!", ShadowToast.getTextOfLatestToast());

        // the trip is started from the allotted orders screen, and the breakdown follows right after
        DelBoyAllottedOrdersActivity trips = Robolectric.buildActivity(DelBoyAllottedOrdersActivity.class).setup().get();
        SdsSession.waitFor(() -> trips.tripAdapter != null && trips.tripAdapter.getItemCount() == 1);
        DelBoyAllottedOrdersActivityTest.startFirstTrip(trips);
        a.reasonEdit.setText("Clutch plate gone");
        a.breakDownButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SdsSession.waitFor(() -> !a.breakDownButton.isEnabled());
        JsonObject sent = StubServer.get().store.first("sds_breakdowns", "DeliveryBoyId", "514");
        assertEquals("Clutch plate gone", sent.get("BreakDownReason").getAsString());
        assertEquals("T14", sent.get("TripId").getAsString());
        assertFalse(a.breakDownButton.isEnabled());

        // back on the screen, the confirmed breakdown asks whom the stock goes to
        DelBoyBreakDownActivity again = Robolectric.buildActivity(DelBoyBreakDownActivity.class).setup().get();
        SdsSession.waitFor(() -> again.delBoyNames != null);
        assertEquals(View.VISIBLE, again.layout2.getVisibility());
        assertEquals("Select", again.delBoyNames.get(0));
        assertEquals(true, again.delBoyNames.contains("Mohan Das"));
        // nothing chosen yet: refused
        again.submitButton.performClick();
        assertEquals(again.getString(R.string.select_cylinder_type), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // the stock goes to the boy chosen
        again.cylinderTypeSpinner.setSelection(1);
        again.delBoySpinner.setSelection(again.delBoyNames.indexOf("Boy 525"));
        again.filledEdit.setText("2");
        again.emptyEdit.setText("1");
        again.submitButton.performClick();
        SdsSession.waitFor(() -> !again.loadingDialog.isShowing());
        assertEquals("2/1", stockOf("525", "FilledQty") + "/" + stockOf("525", "EmptyQty"));
    }

    @Test
    public void aBreakdownAfterSwitchingToAnotherTripIsReportedOnThatTrip() throws Exception {
        SdsSession.addBoy("526", 5, 0);
        SdsSession.addTrip("526", "T26A", "Alloted", "N", 26001);
        SdsSession.addTrip("526", "T26B", "Alloted", "N", 26101);
        signInAtHome("526");
        DelBoyAllottedOrdersActivity first = Robolectric.buildActivity(DelBoyAllottedOrdersActivity.class).setup().get();
        SdsSession.waitFor(() -> first.tripAdapter != null && first.tripAdapter.getItemCount() == 2);
        DelBoyAllottedOrdersActivityTest.startFirstTrip(first);
        String started = ((TripItem) first.tripAdapter.orders.get(0)).tripId, other = started.equals("T26A") ? "T26B" : "T26A";
        SdsSession.waitFor(() -> "TripStarted".equals(StubServer.get().store.first("sds_trips", "TripId", started).get("TripStatus").getAsString()));

        // back on the trip list, the other trip's row is tapped: Yes ends the started trip, Yes starts this one
        DelBoyAllottedOrdersActivity trips = Robolectric.buildActivity(DelBoyAllottedOrdersActivity.class).setup().get();
        SdsSession.waitFor(() -> trips.tripAdapter != null && trips.tripAdapter.getItemCount() == 2);
        int b = ((TripItem) trips.tripAdapter.orders.get(0)).tripId.equals(other) ? 0 : 1;
        TripViewHolder2 row = (TripViewHolder2) trips.tripAdapter.onCreateViewHolder(new FrameLayout(trips), 0);
        trips.tripAdapter.onBindViewHolder(row, b);
        row.tripItemLayout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SdsSession.waitFor(() -> "TripStarted".equals(StubServer.get().store.first("sds_trips", "TripId", other).get("TripStatus").getAsString()));

        // the breakdown is taken, on the trip now started
        DelBoyBreakDownActivity a = Robolectric.buildActivity(DelBoyBreakDownActivity.class).setup().get();
        SdsSession.waitFor(() -> !a.loadingDialog.isShowing());
        a.reasonEdit.setText("Tyre burst");
        a.breakDownButton.performClick();
        assertNotEquals("Start trip before submit breakdown..!", ShadowToast.getTextOfLatestToast());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SdsSession.waitFor(() -> StubServer.get().store.first("sds_breakdowns", "DeliveryBoyId", "526") != null);
        assertEquals(other, StubServer.get().store.first("sds_breakdowns", "DeliveryBoyId", "526").get("TripId").getAsString());
    }
}
