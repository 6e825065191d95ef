package com.lansabex.activity.delivery_boy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import app.lantelor.DeliveryBoyDashboardFragment;

import com.google.gson.JsonObject;
import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The delivery boy hands his van's cylinders back to the godown and finds the transfer in his history. */
@RunWith(RobolectricTestRunner.class)
public class DelBoyStockTransferActivityTest {

    private static String stockOf(String boy, String field) {
        for (JsonObject row : StubServer.get().store.find("sds_stock", "Holder", boy)) {
            if (row.get("ItemId").getAsString().equals("11")) return row.get(field).getAsString();
        }
        return "";
    }

    @Test
    public void theVanStockGoesBackToTheGodownAndShowsInTheHistory() throws Exception {
        SdsSession.addBoy("511", 7, 3);
        SdsSession.signIn("511", "Y");
        // the home screen keeps the van's stock on the phone
        NavigationDelBoyActivity home = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup().get();
        SdsSession.waitFor(() -> ((DeliveryBoyDashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.llContentNavigation))
                .filledText.getText().toString().equals("7"));

        DelBoyStockTransferActivity a = Robolectric.buildActivity(DelBoyStockTransferActivity.class).setup().get();
        // no cylinder type chosen: refused
        a.submitButton.performClick();
        assertEquals(a.getString(R.string.invalid_cylinder_type), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("7", stockOf("511", "FilledQty"));

        a.cylinderTypeSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", a.filledTextView.getText().toString());
        assertEquals("3", a.emptyTextView.getText().toString());
        a.defectiveEditText.setText("1");
        a.submitButton.performClick();
        SdsSession.waitFor(() -> stockOf("511", "FilledQty").equals("0"));
        assertEquals("0", stockOf("511", "FilledQty"));
        assertEquals("0", stockOf("511", "EmptyQty"));

        a.historyLayout.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DelBoyStockTransferHistory.class.getName(), next.getComponent().getClassName());
        DelBoyStockTransferHistory h = Robolectric.buildActivity(DelBoyStockTransferHistory.class, next).setup().get();
        SdsSession.waitFor(() -> h.historyAdapter != null);
        assertEquals(1, h.historyAdapter.getItemCount());
    }

    /** A cylinder type and the van's count of it, as the phone keeps them. */
    private static void onThePhone(String itemId, String name, int filled, int empty) {
        app.delivery.DeliveryDatabase db = new app.delivery.DeliveryDatabase(org.robolectric.RuntimeEnvironment.getApplication());
        db.openDatabase();
        android.content.ContentValues item = new android.content.ContentValues();
        item.put("item_id", itemId);
        item.put("item_short_description", name);
        db.dataHolder.insert("cylinder_item_dtl", null, item);
        item.put("filled_quantity", filled);
        item.put("empty_quantity", empty);
        db.dataHolder.insert("current_available_stock", null, item);
    }

    @Test
    public void aTransferOfTheSecondCylinderTypeTakesOnlyItsOwnStock() throws Exception {
        SdsSession.addBoy("5471", 7, 3);
        SdsSession.signIn("5471", "Y");
        JsonObject second = new JsonObject();
        for (String[] kv : new String[][]{{"Holder", "5471"}, {"ItemId", "12"}, {"FilledQty", "4"}, {"EmptyQty", "2"}, {"DefectiveQty", "0"}}) {
            second.addProperty(kv[0], kv[1]);
        }
        StubServer.get().store.add("sds_stock", second);
        onThePhone("11", "14.2 KG", 7, 3);
        onThePhone("12", "19 KG", 4, 2);

        DelBoyStockTransferActivity a = Robolectric.buildActivity(DelBoyStockTransferActivity.class).setup().get();
        a.cylinderTypeSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        a.defectiveEditText.setText("0");
        assertEquals("4", a.filledTextView.getText().toString());
        a.submitButton.performClick();
        SdsSession.waitFor(() -> second.get("FilledQty").getAsString().equals("0"));
        assertEquals("0", a.dbHelper.getStockByItem("19 KG").filledQuantity);
        assertEquals("0", a.dbHelper.getStockByItem("19 KG").emptyQuantity);
        assertEquals("7", a.dbHelper.getStockByItem("14.2 KG").filledQuantity);
    }

    @Test
    public void aTransferTheServerRefusesLeavesTheVanStockAsItWas() throws Exception {
        // the server counts only 2 filled on the van, the phone still 7
        SdsSession.addBoy("5472", 2, 3);
        SdsSession.signIn("5472", "Y");
        onThePhone("11", "14.2 KG", 7, 3);

        DelBoyStockTransferActivity a = Robolectric.buildActivity(DelBoyStockTransferActivity.class).setup().get();
        a.cylinderTypeSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        a.defectiveEditText.setText("0");
        a.submitButton.performClick();
        SdsSession.waitFor(() -> !a.loadingDialog.isShowing());
        assertEquals("Not enough stock", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("7", a.dbHelper.getStockByItem("14.2 KG").filledQuantity);
        assertEquals("3", a.dbHelper.getStockByItem("14.2 KG").emptyQuantity);
    }

    @Test
    public void defectiveCylindersAreRefusedWithNoFilledStock() throws Exception {
        SdsSession.addBoy("527", 0, 3);
        SdsSession.signIn("527", "Y");
        NavigationDelBoyActivity home = Robolectric.buildActivity(NavigationDelBoyActivity.class).setup().get();
        SdsSession.waitFor(() -> ((DeliveryBoyDashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.llContentNavigation))
                .emptyText.getText().toString().equals("3"));

        DelBoyStockTransferActivity a = Robolectric.buildActivity(DelBoyStockTransferActivity.class).setup().get();
        a.cylinderTypeSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        a.defectiveEditText.setText("1");
        assertEquals(a.getString(R.string.InvalidDefectivecounts), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("0", a.defectiveEditText.getText().toString());
    }
}
