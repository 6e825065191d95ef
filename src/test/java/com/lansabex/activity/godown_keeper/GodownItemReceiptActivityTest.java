package com.lansabex.activity.godown_keeper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lansabex.activity.delivery_boy.SdsSession;
import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

/** An invoice's cylinders are received into the godown, and the receipt shows in the history. */
@RunWith(RobolectricTestRunner.class)
public class GodownItemReceiptActivityTest {

    static JsonObject line(String no, String itemCode, String price, String qty) {
        JsonObject l = new JsonObject();
        l.addProperty("LineNumber", no);
        l.addProperty("ItemCode", itemCode);
        l.addProperty("PriceCode1", price);
        l.addProperty("ShippedQuantity", qty);
        return l;
    }

    /** An invoice of the oil company to the distributor, for 5 cylinders of 14.2 kg and 3 of 19 kg. */
    static void invoice(Store st, String no) {
        JsonObject inv = new JsonObject();
        inv.addProperty("InvoiceNo", no);
        inv.addProperty("InvoiceDate", utils.BitmapDescriptors.getCurrentDate());
        inv.addProperty("VehicleNo", "KA05TR0042");
        inv.addProperty("DistributorId", "D100");
        JsonArray lines = new JsonArray();
        lines.add(line("1", "LPG142", "PC14", "5"));
        lines.add(line("2", "LPG19", "PC19", "3"));
        inv.add("lines", lines);
        st.add("sds_invoices", inv);
    }

    static int godown(Store st, String item, String field) {
        for (JsonObject r : st.find("sds_stock", "Holder", "GODOWN")) {
            if (r.get("ItemId").getAsString().equals(item)) return r.get(field).getAsInt();
        }
        return 0;
    }

    static void received(GodownItemReceiptActivity a, String... quantities) {
        for (int i = 0; i < quantities.length; i++) {
            ((EditText) a.receivedRows.get(i).findViewById(R.id.etReceivedQuantity)).setText(quantities[i]);
        }
    }

    @Test
    public void anInvoiceIsFoundItsQuantitiesCheckedAndReceived() throws Exception {
        SdsSession.signIn("401", "N");
        Store st = StubServer.get().store;
        invoice(st, "INV81");
        int filled = godown(st, "11", "FilledQty");
        GodownItemReceiptActivity a = Robolectric.buildActivity(GodownItemReceiptActivity.class).setup().get();
        assertEquals(false, a.submitButton.isShown());

        a.invoiceNoInput.setText("INV81");
        a.searchButton.performClick();
        SdsSession.waitFor(() -> a.receivedRows.size() == 2);
        assertEquals(View.VISIBLE, a.invoiceDetailsLayout.getVisibility());
        assertEquals(8, a.totalInvoiceQuantity);

        // the invoice number cleared
        a.invoiceNoInput.setText("");
        a.submitButton.performClick();
        assertEquals("Please enter invoice no", Godown.message());
        a.invoiceNoInput.setText("INV81");

        // a quantity typed as "four4" on the keyboard keeps only its digit
        EditText qty = a.receivedRows.get(0).findViewById(R.id.etReceivedQuantity);
        for (KeyEvent k : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("four4".toCharArray())) qty.dispatchKeyEvent(k);
        assertEquals("4", qty.getText().toString());

        received(a, "5", "2");
        a.submitButton.performClick();
        assertEquals("You can not receive cylinders more or less than Invoice quantity", Godown.message());

        received(a, "5", "3");
        a.submitButton.performClick();
        Godown.positive();
        Godown.awaitMessage("Item receipt generated successfully");
        assertEquals(2, st.find("sds_receipts", "InvoiceNo", "INV81").size());
        assertEquals(filled + 5, godown(st, "11", "FilledQty"));

        GodownItemReceiptHistory h = Robolectric.buildActivity(GodownItemReceiptHistory.class).setup().get();
        SdsSession.waitFor(() -> h.adapter != null);
        java.util.function.LongSupplier inv81Lines = () -> h.adapter.items.stream()
                .filter(o -> ((app.model.NdGodownItemReceiptHistoryModel) o).invoiceNo.equals("INV81")).count();
        assertEquals(2, inv81Lines.getAsLong());
        // a picked from date shows in its field, under its caption, and the range still holds today's receipt
        Object shown = h.adapter;
        Godown.pickDaysAgo(h.fdate, 3);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, -3);
        assertEquals(h.sdf.format(c.getTime()) + " From date", h.fdate.getText() + " " + h.fromDateView.getText());
        SdsSession.waitFor(() -> h.adapter != shown);
        assertEquals(2, inv81Lines.getAsLong());
    }

    @Test
    public void anInvoiceReceivedBeforeIsNotFoundAgain() throws Exception {
        SdsSession.signIn("401", "N");
        Store st = StubServer.get().store;
        invoice(st, "INV82");
        st.first("sds_invoices", "InvoiceNo", "INV82").addProperty("ReceiptRefNo", "599");
        GodownItemReceiptActivity a = Robolectric.buildActivity(GodownItemReceiptActivity.class).setup().get();
        a.invoiceNoInput.setText("INV82");
        a.searchButton.performClick();
        SdsSession.waitFor(() -> !a.progressDialog.isShowing());
        assertEquals(0, a.receivedRows.size());
    }

    @Test
    public void offlineTheReceiptIsKeptOnThePhone() throws Exception {
        SdsSession.signIn("401", "N");
        Store st = StubServer.get().store;
        invoice(st, "INV83");
        // a 3-line invoice, its text sized to the screen as the dashboard stores it: Submit can still be reached
        st.first("sds_invoices", "InvoiceNo", "INV83").getAsJsonArray("lines").add(line("3", "LPG142", "PC14", "2"));
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).edit().putInt("width", app.getResources().getDisplayMetrics().widthPixels).commit();
        GodownItemReceiptActivity a = Robolectric.buildActivity(GodownItemReceiptActivity.class).setup().get();
        a.invoiceNoInput.setText("INV83");
        a.searchButton.performClick();
        SdsSession.waitFor(() -> a.receivedRows.size() == 3);
        assertEquals(true, a.submitButton.getHeight() > 0);
        received(a, "5", "3", "2");
        a.submitButton.performClick();
        Godown.network(false);
        Godown.positive();
        assertEquals("Item receipt saved offline, please start internet connection to upload data to server", Godown.message());
        a.requestLogger.ensureDatabase();
        android.database.Cursor kept = a.requestLogger.db.rawQuery("select invoice_dtl, item_dtl from sds_godown_invoice", null);
        assertEquals(1, kept.getCount());
        kept.moveToFirst();
        assertEquals(true, kept.getString(0).contains("INV83"));
        assertEquals(true, kept.getString(1).contains("\"receiptQty\":\"3\""));
        kept.close();
        assertEquals(0, st.find("sds_receipts", "InvoiceNo", "INV83").size());
        Godown.network(true);
    }

    @Test
    public void afterAnOfflineReceiptAFailedLookupLeavesNoRowsAndTheNextInvoiceCanBeSubmitted() throws Exception {
        SdsSession.signIn("401", "N");
        Store st = StubServer.get().store;
        invoice(st, "INV84");
        invoice(st, "INV85");
        GodownItemReceiptActivity a = Robolectric.buildActivity(GodownItemReceiptActivity.class).setup().get();
        a.invoiceNoInput.setText("INV84");
        a.searchButton.performClick();
        SdsSession.waitFor(() -> a.receivedRows.size() == 2);
        received(a, "5", "3");
        a.submitButton.performClick();
        Godown.network(false);
        Godown.positive();
        assertEquals("Item receipt saved offline, please start internet connection to upload data to server", Godown.message());
        Godown.network(true);

        // a mistyped number is not found: the rows of the invoice before go with it
        a.invoiceNoInput.setText("INV84X");
        a.searchButton.performClick();
        Godown.awaitMessage("Something went wrong, please try again later");
        assertEquals(0, a.receivedRows.size());
        a.submitButton.performClick();
        assertEquals("Please search for this invoice no first", Godown.message());

        a.invoiceNoInput.setText("INV85");
        a.searchButton.performClick();
        SdsSession.waitFor(() -> a.receivedRows.size() == 2);
        assertEquals(true, a.submitButton.isEnabled());
    }
}
