package com.quateto.gsa2;

import static com.quateto.gsa2.CashMemoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The cash-memo tables: the list to pay from, and the list kept on the phone for offline delivery. */
@RunWith(RobolectricTestRunner.class)
public class DCListActivityTest {

    private static Intent start(String dealer) {
        return new Intent().putExtra("DistributorCode", dealer).putExtra("districtCode", "KA01").putExtra("statCode", "KA");
    }

    private static TextView cell(Activity a, int row, int column) {
        return (TextView) ((TableRow) ((TableLayout) a.findViewById(R.id.tblData)).getChildAt(row)).getChildAt(column);
    }

    private static int rows(Activity a) {
        return ((TableLayout) a.findViewById(R.id.tblData)).getChildCount();
    }

    @Test
    public void payListOpensPaymentForUnpaidMemosOnly() {
        signIn("DL01", "TDL01", "D");
        addMemo("DL01", "901101", "Meera Shah", "1000");
        addMemo("DL01", "901201", "Paid Online", "2000").addProperty("TransactionRefNo", "TX901201");
        addMemo("DL09", "909101", "Other Dealer", "3000");
        DCListActivity list = Robolectric.buildActivity(DCListActivity.class, start("DL01")).setup().get();
        await(() -> rows(list) == 2);
        assertEquals("ONLINE", cell(list, 1, 5).getText().toString());
        assertFalse(cell(list, 1, 5).hasOnClickListeners());

        cell(list, 0, 5).performClick();
        Intent pay = shadowOf(list).getNextStartedActivity();
        assertEquals(PayConsumerSearchActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("901101", pay.getStringExtra("phiConsumerNo"));
        assertEquals("CMDL01901101", pay.getStringExtra("phiCashMemoNo"));
        // the payment screen looks the row's memo up by itself
        PayConsumerSearchActivity payment = Robolectric.buildActivity(PayConsumerSearchActivity.class, pay).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        await(() -> "901101".contentEquals(((TextView) payment.findViewById(R.id.tvCashMemoNo)).getText()));

        offline();
        DCListActivity offlineList = Robolectric.buildActivity(DCListActivity.class, start("DL01")).setup().get();
        awaitDialog("Please check your Internet");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offlineList.isFinishing());
    }

    @Test
    public void oneMemoListsAsOneRow() {
        signIn("DL03", "TDL03", "D");
        addMemo("DL03", "9031", "Asha Kale", "1000");
        DCListActivity list = Robolectric.buildActivity(DCListActivity.class, start("DL03")).setup().get();
        await(() -> rows(list) == 1);
        assertEquals("Asha Kale", cell(list, 0, 2).getText().toString());
    }

    @Test
    public void oneMemoIsKeptForOfflineDelivery() {
        signIn("DL04", "TDL04", "D");
        addMemo("DL04", "9041", "Nila Das", "1000");
        CashMemoListActivity list = Robolectric.buildActivity(CashMemoListActivity.class, start("DL04")).setup().get();
        await(() -> rows(list) == 1);
        assertEquals("Nila Das", cell(list, 0, 2).getText().toString());
    }

    @Test
    public void memoListIsKeptForOfflineDelivery() {
        signIn("DL02", "TDL02", "D");
        Robolectric.buildActivity(CashMemoListActivity.class, start("DL02")).setup();
        awaitDialog("No data received");

        addMemo("DL02", "9021", "Lata Rao", "1000");
        addMemo("DL02", "9022", "Mohan Lal", "2000");
        addMemo("DL02", "9023", "Delivered Already", "3000").addProperty("Status", "DELIVERED");
        CashMemoListActivity list = Robolectric.buildActivity(CashMemoListActivity.class, start("DL02")).setup().get();
        await(() -> rows(list) == 2);
        assertEquals("Pending", cell(list, 1, 5).getText().toString());
        cell(list, 1, 1).performClick();
        Intent confirm = shadowOf(list).getNextStartedActivity();
        assertEquals(DeliveryConfirmation.class.getName(), confirm.getComponent().getClassName());
        assertEquals("9022", confirm.getStringExtra("consumerNo"));
        assertEquals("KA", confirm.getStringExtra("stateCode"));

        offline();
        CashMemoListActivity saved = Robolectric.buildActivity(CashMemoListActivity.class, start("DL02")).setup().get();
        assertEquals(2, rows(saved));
        assertEquals("Mohan Lal", cell(saved, 1, 2).getText().toString());
        assertEquals("2000", new CashMemoDbHelper(saved).getDacRetVal("U9022", "CMDL029022", "DAC"));
    }

    @Test
    public void customerScreenClosesFromItsNavigationIcon() {
        DisplayCustomerActivity customer = Robolectric.buildActivity(DisplayCustomerActivity.class).setup().get();
        new DispatchClickListener(14, customer).onClick(new View(customer));
        assertTrue(customer.isFinishing());
    }
}
