package com.lansabex.activity.delivery_boy;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.FrameLayout;

import app.delivery2.StockViewHolder2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;
import stubserver.StubServer;

/** Stock the godown keeper allotted is accepted by the delivery boy and lands on his van. */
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
    public void acceptingTheAllotmentPutsTheCylindersOnTheVan() throws Exception {
        SdsSession.signIn("502", "Y");
        Store store = StubServer.get().store;
        JsonObject allotment = allot(store, "951", "502", 6);
        int before = filledOnVan(store, "502");
        DelBoyAcceptStockActivity a = Robolectric.buildActivity(DelBoyAcceptStockActivity.class).setup().get();
        SdsSession.waitFor(() -> a.stockAdapter != null && a.stockAdapter.getItemCount() == 1);

        StockViewHolder2 row = (StockViewHolder2) a.stockAdapter.onCreateViewHolder(new FrameLayout(a), 0);
        a.stockAdapter.onBindViewHolder(row, 0);
        assertEquals("951", row.stockAllotmentId.getText().toString());
        row.acceptStockButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        SdsSession.waitFor(() -> allotment.get("IsAccepted").getAsString().equals("Y"));
        assertEquals("Y", allotment.get("IsAccepted").getAsString());
        assertEquals(before + 6, filledOnVan(store, "502"));
    }

    @Test
    public void aRejectionNeedsARemarkAndLeavesTheVanAsItWas() throws Exception {
        SdsSession.signIn("501", "Y");
        Store store = StubServer.get().store;
        JsonObject allotment = allot(store, "952", "501", 4);
        allot(store, "953", "503", 2); // another boy's allotment is not listed
        int before = filledOnVan(store, "501");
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
        assertEquals(before, filledOnVan(store, "501"));
    }
}
