package com.lansabex.activity.delivery_boy;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import app.delivery.DeliveryDatabase;
import app.delivery2.StockViewHolder2;

import com.lansabex.service.OfflineDelBoyAcceptStockService;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.Store;
import stubserver.StubServer;

/** Stock the godown keeper allotted is accepted by the delivery boy (or, offline, later by the service) and lands on his van. */
@RunWith(RobolectricTestRunner.class)
public class DelBoyAcceptStockActivityTest {

    private static JsonObject allot(Store store, String id, String boy, int quantity) {
        JsonObject a = new JsonObject();
        for (String[] kv : new String[][]{{"StockAllotmentId", id}, {"StockAllotmentNo", "SA" + id}, {"DistributorId", "D100"}, {"LanteLorId", "401"},
                {"DeliveryBoyId", boy}, {"AllotmentDate", utils.BitmapDescriptors.getCurrentDate()}, {"VehicleId", "V2"}, {"IsAccepted", ""},
                {"AcceptedDatetime", ""}, {"Remark", ""}}) {
            a.addProperty(kv[0], kv[1]);
        }
        JsonArray items = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("ItemID", "11");
        line.addProperty("Quantity", String.valueOf(quantity));
        items.add(line);
        a.add("items", items);
        return store.add("sds_allotments", a);
    }

    private static int filledOnVan(Store store, String boy) {
        for (JsonObject row : store.find("sds_stock", "Holder", boy)) {
            if (row.get("ItemId").getAsString().equals("11")) return row.get("FilledQty").getAsInt();
        }
        return 0;
    }

    @Test
    public void acceptingTheAllotmentPutsTheCylindersOnTheVanAndInTheHistory() throws Exception {
        SdsSession.addBoy("512", 2, 0);
        SdsSession.signIn("512", "Y");
        Store store = StubServer.get().store;
        JsonObject allotment = allot(store, "951", "512", 6);
        DelBoyAcceptStockActivity a = Robolectric.buildActivity(DelBoyAcceptStockActivity.class).setup().get();
        SdsSession.waitFor(() -> a.stockAdapter != null && a.stockAdapter.getItemCount() == 1);

        StockViewHolder2 row = (StockViewHolder2) a.stockAdapter.onCreateViewHolder(new FrameLayout(a), 0);
        a.stockAdapter.onBindViewHolder(row, 0);
        assertEquals("951", row.stockAllotmentId.getText().toString());
        row.acceptStockButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        SdsSession.waitFor(() -> allotment.get("IsAccepted").getAsString().equals("Y"));
        assertEquals("Y", allotment.get("IsAccepted").getAsString());
        assertEquals(8, filledOnVan(store, "512"));

        // the history lists today's answered allotment
        a.historyLayout.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        DelBoyAcceptStockHistory h = Robolectric.buildActivity(DelBoyAcceptStockHistory.class, next).setup().get();
        SdsSession.waitFor(() -> h.historyAdapter != null);
        assertEquals(1, h.historyAdapter.getItemCount());
        // a "to" date before the "from" date is refused and both go back to today
        String today = h.toDateView.getText().toString();
        h.toDateView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(yesterday.get(java.util.Calendar.YEAR), yesterday.get(java.util.Calendar.MONTH), yesterday.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("To Date should be Greater than From Date", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(today, h.toDateView.getText().toString());
    }

    @Test
    public void offlineTheAnswerIsKeptAndTheServiceSendsItLater() throws Exception {
        SdsSession.addBoy("513", 0, 0);
        SdsSession.signIn("513", "Y");
        Store store = StubServer.get().store;
        JsonObject first = allot(store, "961", "513", 3);
        JsonObject second = allot(store, "962", "513", 5);
        DelBoyAcceptStockActivity a = Robolectric.buildActivity(DelBoyAcceptStockActivity.class).setup().get();
        SdsSession.waitFor(() -> a.stockAdapter != null && a.stockAdapter.getItemCount() == 2);

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        StockViewHolder2 row = (StockViewHolder2) a.stockAdapter.onCreateViewHolder(new FrameLayout(a), 0);
        a.stockAdapter.onBindViewHolder(row, 0);
        String id = row.stockAllotmentId.getText().toString();
        JsonObject answered = id.equals("961") ? first : second, open = answered == first ? second : first;
        row.acceptStockButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DeliveryDatabase db = new DeliveryDatabase(a);
        db.openDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(db.dataHolder, "offline_accepted_stock"));
        assertEquals(1, a.stockAdapter.getItemCount());
        assertEquals("", answered.get("IsAccepted").getAsString());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildIntentService(OfflineDelBoyAcceptStockService.class, new Intent()).create().handleIntent();
        SdsSession.waitFor(() -> DatabaseUtils.queryNumEntries(db.dataHolder, "offline_accepted_stock") == 0);
        assertEquals("Y", answered.get("IsAccepted").getAsString());
        assertEquals("", open.get("IsAccepted").getAsString());
        assertEquals(0, DatabaseUtils.queryNumEntries(db.dataHolder, "offline_accepted_stock"));
    }

    @Test
    public void aRejectionNeedsARemarkAndLeavesTheVanAsItWas() throws Exception {
        SdsSession.addBoy("517", 1, 0);
        SdsSession.signIn("517", "Y");
        Store store = StubServer.get().store;
        JsonObject allotment = allot(store, "952", "517", 4);
        allot(store, "953", "503", 2); // another boy's allotment is not listed
        int before = filledOnVan(store, "517");
        DelBoyAcceptStockActivity a = Robolectric.buildActivity(DelBoyAcceptStockActivity.class).setup().get();
        SdsSession.waitFor(() -> a.stockAdapter != null && a.stockAdapter.getItemCount() == 1);

        StockViewHolder2 row = (StockViewHolder2) a.stockAdapter.onCreateViewHolder(new FrameLayout(a), 0);
        a.stockAdapter.onBindViewHolder(row, 0);
        row.cancelStockAccept.performClick();
        android.app.Dialog reject = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText remark = reject.findViewById(com.quateto.gsa2.R.id.etRemark);
        reject.findViewById(com.quateto.gsa2.R.id.btn_Cust_dialog_Ok).performClick();
        // a blank remark is refused
        assertEquals(a.getString(com.quateto.gsa2.R.string.EnterRemark), remark.getError().toString());
        assertEquals("", allotment.get("IsAccepted").getAsString());

        remark.setText("Two cylinders leaking");
        reject.findViewById(com.quateto.gsa2.R.id.btn_Cust_dialog_Ok).performClick();
        SdsSession.waitFor(() -> allotment.get("IsAccepted").getAsString().equals("N"));
        assertEquals("N", allotment.get("IsAccepted").getAsString());
        assertEquals(before, filledOnVan(store, "517"));
    }
    @Test
    public void aRefusedListStillClosesTheLoadingDialog() throws Exception {
        SdsSession.addBoy("527", 0, 0);
        SdsSession.signIn("527", "Y");
        DelBoyAcceptStockActivity a = Robolectric.buildActivity(DelBoyAcceptStockActivity.class).setup().get();
        SdsSession.waitFor(() -> !a.loadingDialog.isShowing());
        a.loadingDialog.show();
        new app.delivery.listeners.AcceptStockCallbacks(a).onResponse(new org.json.JSONObject("{\"Status\":\"Fail\",\"ExMsg\":\"No record found\"}"));
        assertEquals(false, a.loadingDialog.isShowing());
    }

    @Test
    public void pickingAFromDateKeepsTheToDate() throws Exception {
        SdsSession.signIn("528", "Y");
        DelBoyAcceptStockHistory h = Robolectric.buildActivity(DelBoyAcceptStockHistory.class).setup().get();
        SdsSession.waitFor(() -> !h.loadingDialog.isShowing());
        String today = h.toDateView.getText().toString();
        h.fromDateView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar earlier = java.util.Calendar.getInstance();
        earlier.add(java.util.Calendar.DAY_OF_MONTH, -3);
        picker.updateDate(earlier.get(java.util.Calendar.YEAR), earlier.get(java.util.Calendar.MONTH), earlier.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ENGLISH).format(earlier.getTime()), h.fromDateView.getText().toString());
        assertEquals(today, h.toDateView.getText().toString());
    }
}
