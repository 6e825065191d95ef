package com.lansabex.activity.godown_keeper;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/** Empty and defective cylinders of a received invoice go back to the oil company, and the return shows in the history. */
@RunWith(RobolectricTestRunner.class)
public class GodownItemReturnActivityTest {

    static void returned(GodownItemReturnActivity a, int row, String empty, String defective) {
        View v = a.viewsArrayList.get(row);
        ((EditText) v.findViewById(R.id.etReturnQuantityEmpty)).setText(empty);
        ((EditText) v.findViewById(R.id.etReturnQuantityDefective)).setText(defective);
    }

    @Test
    public void theReceivedCylindersAreReturnedAsEmptiesAndShowInTheHistory() throws Exception {
        GodownStockAllotmentActivityTest.dashboard(); // stores the godown's stock
        Store st = StubServer.get().store;
        GodownItemReceiptActivityTest.invoice(st, "INV91");
        JsonObject inv = st.first("sds_invoices", "InvoiceNo", "INV91");
        inv.getAsJsonArray("lines").set(1, GodownItemReceiptActivityTest.line("2", "LPG142", "PC14", "3"));
        inv.addProperty("ReceiptRefNo", "591");
        int empties = GodownItemReceiptActivityTest.godown(st, "11", "EmptyQty");
        GodownItemReturnActivity a = Robolectric.buildActivity(GodownItemReturnActivity.class).setup().get();
        a.etInvoiceNo.setText("INV91");
        a.searchImage.performClick();
        com.lansabex.activity.delivery_boy.SdsSession.waitFor(() -> a.viewsArrayList.size() == 2);
        assertEquals("14.2 kg", ((android.widget.TextView) a.viewsArrayList.get(0).findViewById(R.id.cylType)).getText().toString());

        // fewer cylinders than the invoice brought
        returned(a, 0, "3", "0");
        returned(a, 1, "3", "0");
        a.btnSubmitItemReturn.performClick();
        assertEquals("You can not return cylinder less than invoice quantity", Godown.message());

        returned(a, 0, "5", "0");
        a.btnSubmitItemReturn.performClick();
        Godown.positive();
        Godown.awaitMessage("Defective / Empty stock returned successfully.");
        List<JsonObject> returns = st.find("sds_returns", "InvoiceNo", "INV91");
        assertEquals(2, returns.get(0).getAsJsonArray("itemLstDtls").size());
        assertEquals(empties - 8, GodownItemReceiptActivityTest.godown(st, "11", "EmptyQty"));

        GodownItemReturnHistory h = Robolectric.buildActivity(GodownItemReturnHistory.class).setup().get();
        com.lansabex.activity.delivery_boy.SdsSession.waitFor(() -> h.adapter != null);
        String ref = returns.get(0).get("ReturnRefNo").getAsString();
        boolean listed = false;
        for (Object o : h.groupedActionsArrayList) listed |= ref.equals(((app.model.ItemReturnHeader) o).returnRefNo);
        assertEquals(true, listed);
        app.delivery2.ItemReturnViewHolder row = (app.delivery2.ItemReturnViewHolder) h.adapter.onCreateViewHolder(new android.widget.FrameLayout(h), 0);
        h.adapter.onBindViewHolder(row, 0);
        assertEquals("14.2 kg", row.cylinderType.getText().toString());
    }

    @Test
    public void defectivesOfAnotherTypeGoBackWhateverThe142DefectiveStock() throws Exception {
        com.lansabex.activity.delivery_boy.SdsSession.signIn("401", "N");
        Store st = StubServer.get().store;
        // one 19 kg defective more than the godown holds of 14.2 kg
        int defectives = GodownItemReceiptActivityTest.godown(st, "11", "DefectiveQty") + 1;
        for (JsonObject r : st.find("sds_stock", "Holder", "GODOWN")) {
            if (r.get("ItemId").getAsString().equals("12")) r.addProperty("DefectiveQty", String.valueOf(defectives));
        }
        GodownStockAllotmentActivityTest.dashboard(); // stores the godown's stock
        GodownItemReceiptActivityTest.invoice(st, "INV92");
        JsonObject inv = st.first("sds_invoices", "InvoiceNo", "INV92");
        inv.getAsJsonArray("lines").set(0, GodownItemReceiptActivityTest.line("1", "LPG19", "PC19", String.valueOf(defectives)));
        inv.getAsJsonArray("lines").set(1, GodownItemReceiptActivityTest.line("2", "LPG142", "PC14", "5"));
        inv.addProperty("ReceiptRefNo", "592");
        GodownItemReturnActivity a = Robolectric.buildActivity(GodownItemReturnActivity.class).setup().get();
        a.etInvoiceNo.setText("INV92");
        a.searchImage.performClick();
        com.lansabex.activity.delivery_boy.SdsSession.waitFor(() -> a.viewsArrayList.size() == 2);

        returned(a, 0, "0", String.valueOf(defectives));
        returned(a, 1, "5", "0");
        a.btnSubmitItemReturn.performClick();
        Godown.positive();
        Godown.awaitMessage("Defective / Empty stock returned successfully.");
        assertEquals(0, GodownItemReceiptActivityTest.godown(st, "12", "DefectiveQty"));
    }

    @Test
    public void aSearchTheServerRefusesClearsTheRowsOfTheInvoiceFoundBefore() throws Exception {
        com.lansabex.activity.delivery_boy.SdsSession.signIn("401", "N");
        Store st = StubServer.get().store;
        GodownItemReceiptActivityTest.invoice(st, "INV93");
        st.first("sds_invoices", "InvoiceNo", "INV93").addProperty("ReceiptRefNo", "593");
        GodownItemReturnActivity a = Robolectric.buildActivity(GodownItemReturnActivity.class).setup().get();
        a.etInvoiceNo.setText("INV93");
        a.searchImage.performClick();
        com.lansabex.activity.delivery_boy.SdsSession.waitFor(() -> a.viewsArrayList.size() == 2);

        // an invoice the server does not know
        a.etInvoiceNo.setText("INV404");
        a.searchImage.performClick();
        Godown.awaitMessage("Please check Invoice no / Vehicle no you have entered.");
        assertEquals(0, a.viewsArrayList.size());
        assertEquals("", a.invoiceDateView.getText().toString());
    }
}
