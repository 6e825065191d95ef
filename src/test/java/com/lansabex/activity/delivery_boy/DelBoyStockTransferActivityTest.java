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
