package com.lansabex.activity.godown_keeper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.database.SdsDatabase;
import app.delivery2.StockHistoryViewHolder;
import app.model.AcceptStockItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lansabex.activity.delivery_boy.SdsSession;
import com.lansabex.service.GodownOfflineAcceptCancelStockService;
import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;
import stubserver.StubServer;

/** Stock a delivery boy sent to the godown is accepted or refused by the godown keeper, online or kept for later. */
@RunWith(RobolectricTestRunner.class)
public class GodownAcceptStockActivityTest {

    static JsonObject transfer(Store st, String id, int filled) {
        JsonObject t = new JsonObject();
        for (String[] kv : new String[][]{{"StockTransferId", id}, {"StockTransferNo", "ST" + id}, {"DistributorId", "D100"}, {"LanteLorId", "401"},
                {"DeliveryBoyId", "501"}, {"TransferedTo", "G"}, {"TransferedToID", "401"}, {"TransDate", utils.BitmapDescriptors.getCurrentDate()},
                {"VehicleNo", "KA01AB1234"}, {"IsAccepted", ""}, {"AcceptedDatetime", ""}}) {
            t.addProperty(kv[0], kv[1]);
        }
        JsonArray items = new JsonArray();
        JsonObject i = new JsonObject();
        i.addProperty("ItemId", "11");
        i.addProperty("FilledQty", String.valueOf(filled));
        i.addProperty("EmptyQty", "1");
        i.addProperty("DefectiveQty", "0");
        items.add(i);
        t.add("items", items);
        return st.add("sds_transfers", t);
    }

    static int godownFilled(Store st) {
        for (JsonObject r : st.find("sds_stock", "Holder", "GODOWN")) {
            if (r.get("ItemId").getAsString().equals("11")) return r.get("FilledQty").getAsInt();
        }
        return 0;
    }

    static boolean listed(GodownAcceptStockActivity a, String id) {
        if (a.stockAdapter == null) return false;
        for (Object o : a.stockAdapter.stocks) if (((AcceptStockItem) o).stockTransferId.equals(id)) return true;
        return false;
    }

    /** The card of a transfer, bound as the list binds it. */
    static StockHistoryViewHolder card(GodownAcceptStockActivity a, String id) {
        for (int p = 0; p < a.stockAdapter.getItemCount(); p++) {
            if (((AcceptStockItem) a.stockAdapter.stocks.get(p)).stockTransferId.equals(id)) {
                StockHistoryViewHolder h = (StockHistoryViewHolder) a.stockAdapter.onCreateViewHolder(new FrameLayout(a), 0);
                a.stockAdapter.onBindViewHolder(h, p);
                return h;
            }
        }
        throw new AssertionError("no card for " + id);
    }

    static void refuse(StockHistoryViewHolder card, String remark) {
        card.cancelButton.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.remarkEditText)).setText(remark);
        ((Button) d.findViewById(R.id.submitButton)).performClick();
    }

    @Test
    public void acceptingFillsTheGodownAndARefusalNeedsARemark() throws Exception {
        SdsSession.signIn("401", "N");
        Store st = StubServer.get().store;
        JsonObject accepted = transfer(st, "961", 3), refused = transfer(st, "962", 2);
        int before = godownFilled(st);
        GodownAcceptStockActivity a = Robolectric.buildActivity(GodownAcceptStockActivity.class).setup().get();
        SdsSession.waitFor(() -> listed(a, "961") && listed(a, "962"));
        assertEquals("3", card(a, "961").filledQuantity.getText().toString());

        card(a, "961").acceptButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SdsSession.waitFor(() -> !listed(a, "961"));
        assertEquals("Y", accepted.get("IsAccepted").getAsString());
        assertEquals(before + 3, godownFilled(st));

        // a refusal without a remark is not sent
        StockHistoryViewHolder card = card(a, "962");
        refuse(card, "");
        assertEquals("", refused.get("IsAccepted").getAsString());
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.remarkEditText)).setText("Two cylinders leak");
        ((Button) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.submitButton)).performClick();
        SdsSession.waitFor(() -> !listed(a, "962"));
        assertEquals("N", refused.get("IsAccepted").getAsString());
        assertEquals("Two cylinders leak", refused.get("Remark").getAsString());
        assertEquals(before + 3, godownFilled(st));
    }

    @Test
    public void theTappedCardsButtonWaitsForTheAnswer() throws Exception {
        SdsSession.signIn("401", "N");
        Store st = StubServer.get().store;
        transfer(st, "991", 2);
        transfer(st, "992", 1);
        GodownAcceptStockActivity a = Robolectric.buildActivity(GodownAcceptStockActivity.class).setup().get();
        SdsSession.waitFor(() -> listed(a, "991") && listed(a, "992"));
        // both cards are on the screen; the keeper taps the one bound first
        StockHistoryViewHolder tapped = card(a, "991"), other = card(a, "992");
        tapped.acceptButton.performClick();
        assertEquals("false true", tapped.acceptButton.isEnabled() + " " + other.acceptButton.isEnabled());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true true", tapped.acceptButton.isEnabled() + " " + other.acceptButton.isEnabled());
    }

    @Test
    public void offlineAnswersAreKeptAndSentByTheService() throws Exception {
        SdsSession.signIn("401", "N");
        Store st = StubServer.get().store;
        JsonObject accepted = transfer(st, "963", 4), refused = transfer(st, "964", 1);
        GodownAcceptStockActivity a = Robolectric.buildActivity(GodownAcceptStockActivity.class).setup().get();
        SdsSession.waitFor(() -> listed(a, "963") && listed(a, "964"));

        // offline, the buttons only tell that there is no network
        Godown.network(false);
        card(a, "963").acceptButton.performClick();
        assertEquals(a.getString(R.string.no_network), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        a.stockAdapter.dbHelper.ensureDatabase();
        SQLiteDatabase db = a.stockAdapter.dbHelper.db;
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "sds_godown_stock_accept_cancel"));

        // the network drops while the keeper answers: both answers are kept on the phone
        Godown.network(true);
        card(a, "963").acceptButton.performClick();
        Godown.network(false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Godown.network(true);
        card(a, "964").cancelButton.performClick();
        Godown.network(false);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.remarkEditText)).setText("Wrong vehicle");
        ((Button) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.submitButton)).performClick();
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "sds_godown_stock_accept_cancel"));
        assertEquals("", accepted.get("IsAccepted").getAsString());

        Godown.network(true);
        Robolectric.buildIntentService(GodownOfflineAcceptCancelStockService.class, new Intent()).create().handleIntent();
        SdsSession.waitFor(() -> DatabaseUtils.queryNumEntries(db, "sds_godown_stock_accept_cancel") == 0);
        assertEquals("Y", accepted.get("IsAccepted").getAsString());
        assertEquals("N", refused.get("IsAccepted").getAsString());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "sds_godown_stock_accept_cancel"));
    }

    @Test
    public void aTransferAnsweredElsewhereLeavesTheListWhenNoneIsPending() throws Exception {
        SdsSession.signIn("401", "N");
        // a distributor of its own, so that this transfer is its only one
        RuntimeEnvironment.getApplication().getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).edit().putString("DistributorId", "D981").commit();
        JsonObject t = transfer(StubServer.get().store, "981", 2);
        t.addProperty("DistributorId", "D981");
        ActivityController<GodownAcceptStockActivity> c = Robolectric.buildActivity(GodownAcceptStockActivity.class).setup();
        GodownAcceptStockActivity a = c.get();
        SdsSession.waitFor(() -> listed(a, "981"));

        // accepted from another phone: the server has nothing pending any more
        t.addProperty("IsAccepted", "Y");
        c.stop().start();
        SdsSession.waitFor(() -> a.noRecordLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.noRecordLayout.getVisibility());
        assertEquals(0, a.listHelper.getPendingGodownStockAccepts().size());
    }

    @Test
    public void theHistoryShowsAnsweredTransfersOfTheChosenDays() throws Exception {
        SdsSession.signIn("401", "N");
        Store st = StubServer.get().store;
        JsonObject old = transfer(st, "971", 5), today = transfer(st, "972", 2);
        transfer(st, "973", 1); // not answered yet: no history
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, -3);
        old.addProperty("TransDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        old.addProperty("IsAccepted", "Y");
        today.addProperty("IsAccepted", "N");
        GodownAcceptStockHistory h = Robolectric.buildActivity(GodownAcceptStockHistory.class).setup().get();
        SdsSession.waitFor(() -> h.adapter != null);
        assertEquals(java.util.Arrays.asList("972"), ids(h));

        Godown.pickDaysAgo(h.fromDateText, 4);
        SdsSession.waitFor(() -> ids(h).contains("971"));
        assertEquals(java.util.Arrays.asList("971", "972"), ids(h));

        // a "to" day before the "from" day is refused and the list stays
        Godown.pickDaysAgo(h.toDateText, 5);
        assertEquals(h.getString(R.string.please_select_valid_dates), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(2, ids(h).size());
    }

    static java.util.List<String> ids(GodownAcceptStockHistory h) {
        java.util.List<String> l = new java.util.ArrayList<>();
        for (Object o : h.itemList) {
            String id = ((AcceptStockItem) o).stockTransferId;
            if (id.startsWith("97")) l.add(id);
        }
        java.util.Collections.sort(l);
        return l;
    }
}
