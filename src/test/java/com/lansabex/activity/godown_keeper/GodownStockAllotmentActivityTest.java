package com.lansabex.activity.godown_keeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import app.delivery2.AllotStockViewHolder;
import app.delivery2.HistoryAdapter;
import app.lantelor.LanteLorFragment;

import com.google.gson.JsonObject;
import com.lansabex.activity.delivery_boy.SdsSession;
import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** The godown keeper allots filled cylinders to a delivery boy's van, and sees the allotments in the history. */
@RunWith(RobolectricTestRunner.class)
public class GodownStockAllotmentActivityTest {

    /** The dashboard stores the godown's stock, the delivery boys, vehicles and cylinder types that the allotment reads. */
    static LanteLorDashboardActivity dashboard() throws Exception {
        SdsSession.signIn("401", "N");
        LanteLorDashboardActivity d = Robolectric.buildActivity(LanteLorDashboardActivity.class).setup().get();
        SdsSession.waitFor(() -> fragment(d).tripSummaryRecyclerView.getAdapter() != null);
        return d;
    }

    static LanteLorFragment fragment(LanteLorDashboardActivity d) {
        return (LanteLorFragment) d.getSupportFragmentManager().findFragmentById(R.id.llContentNavigation);
    }

    static JsonObject allotmentOf(String boy, int before) {
        List<JsonObject> all = StubServer.get().store.find("sds_allotments", "DeliveryBoyId", boy);
        return all.size() > before ? all.get(all.size() - 1) : null;
    }

    @Test
    public void aTripRowOpensTheAllotmentFilledInAndTheCylindersAreAllotted() throws Exception {
        LanteLorDashboardActivity d = dashboard();
        HistoryAdapter trips = (HistoryAdapter) fragment(d).tripSummaryRecyclerView.getAdapter();
        AllotStockViewHolder row = (AllotStockViewHolder) trips.onCreateViewHolder(new FrameLayout(d), 0);
        trips.onBindViewHolder(row, 0);
        row.allotStockButton.performClick();
        Intent opened = shadowOf(d).getNextStartedActivity();
        GodownStockAllotmentActivity a = Robolectric.buildActivity(GodownStockAllotmentActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ravi Kumar", a.deliveryBoySpinner.getSelectedItem());
        assertEquals("14.2 kg", a.cylinderTypeSpinner.getSelectedItem());
        assertEquals("KA01AB1234", a.vehicleNoView.getText().toString());
        assertEquals("2", a.cylinderQtyInput.getText().toString());
        int before = StubServer.get().store.find("sds_allotments", "DeliveryBoyId", "501").size();

        // more than the godown holds
        a.cylinderQtyInput.setText("500");
        a.submitButton.performClick();
        assertEquals(a.getString(R.string.stock_not_available), Godown.message());

        a.cylinderQtyInput.setText("6");
        a.submitButton.performClick();
        Godown.positive();
        Godown.awaitMessage(a.getString(R.string.stock_allotted_successfully));
        JsonObject allotment = allotmentOf("501", before);
        assertNotNull(allotment);
        JsonObject line = allotment.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("11", line.get("ItemID").getAsString());
        assertEquals("6", line.get("Quantity").getAsString());
    }

    @Test
    public void fromTheMenuTheKeeperChoosesBoyAndTypeAndTheHistoryListsTheAllotment() throws Exception {
        dashboard();
        GodownStockAllotmentActivity a = Robolectric.buildActivity(GodownStockAllotmentActivity.class,
                new Intent().putExtra("From", "Drawer")).setup().get();
        a.deliveryBoySpinner.setSelection(a.deliveryBoyNames.indexOf("Mohan Das"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame: the spinners are laid out
        assertEquals("KA01CD5678", a.vehicleNoView.getText().toString());
        assertEquals("80", a.vehicleCapacityView.getText().toString());
        int before = StubServer.get().store.find("sds_allotments", "DeliveryBoyId", "502").size();

        // no cylinder type chosen
        a.cylinderQtyInput.setText("3");
        a.submitButton.performClick();
        assertEquals(a.getString(R.string.select_cylinder_type), Godown.message());

        for (int i = 0; i < a.cylinderTypeNames.size(); i++) if (a.cylinderTypeNames.get(i).toString().startsWith("19 ")) a.cylinderTypeSpinner.setSelection(i);
        a.submitButton.performClick();
        Godown.positive();
        SdsSession.waitFor(() -> allotmentOf("502", before) != null);
        assertEquals("12", allotmentOf("502", before).getAsJsonArray("items").get(0).getAsJsonObject().get("ItemID").getAsString());

        GodownStockAllotmentHistory h = Robolectric.buildActivity(GodownStockAllotmentHistory.class).setup().get();
        SdsSession.waitFor(() -> h.historyAdapter != null);
        String allotted = allotmentOf("502", before).get("StockAllotmentNo").getAsString();
        boolean listed = false;
        for (Object o : h.historyAdapter.items) {
            listed |= allotted.equals(((app.model.StockAllotmentItem) o).stockAllotmentNo);
        }
        assertEquals(true, listed);
    }

    @Test
    public void aTapOnTheAddImageAddsACylinderRow() throws Exception {
        dashboard();
        GodownStockAllotmentActivity a = Robolectric.buildActivity(GodownStockAllotmentActivity.class,
                new Intent().putExtra("From", "Drawer")).setup().get();
        int rows = a.rowContainer.getChildCount();
        long t = android.os.SystemClock.uptimeMillis();
        a.addViewButton.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        a.addViewButton.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows + 1, a.rowContainer.getChildCount());
    }
}
