package com.quateto.gsa2;

import static com.quateto.gsa2.PayTestSupport.dialogMessage;
import static com.quateto.gsa2.PayTestSupport.payment;
import static com.quateto.gsa2.StartTestSupport.key;
import static com.quateto.gsa2.StartTestSupport.profile;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A consumer's payment status and subsidy history, looked up by consumer number. */
@RunWith(RobolectricTestRunner.class)
public class PaymentStatusTest {

    @Before
    public void signedIn() throws Exception {
        PayTestSupport.signIn();
    }

    /** Clicks the get-data button with the number typed and returns the list screen it opens, or null. */
    private static Intent search(Activity a, String consumerNo) {
        ((EditText) a.findViewById(R.id.etConsumerNo)).setText(consumerNo);
        a.findViewById(R.id.btnGetPayData).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void paymentsOfTheConsumerAreListed() {
        payment("TXNS1", "7200001", "850.5", "PAID");
        payment("TXNS2", "7200001", "1020", "FAILED");
        payment("TXNS3", "7200009", "99", "PAID");
        ViewPaymentStatusActivity view = Robolectric.buildActivity(ViewPaymentStatusActivity.class).setup().get();

        assertNull(search(view, ""));
        assertEquals(key(R.string.enter_six_digit_consumer_number), dialogMessage());

        Intent next = search(view, "7200001");
        assertEquals(ListPaymentStatusActivity.class.getName(), next.getComponent().getClassName());
        ListPaymentStatusActivity list = Robolectric.buildActivity(ListPaymentStatusActivity.class, next).setup().get();
        ListView listView = list.findViewById(R.id.listView);
        waitFor(() -> listView.getAdapter() != null);
        assertEquals(2, listView.getAdapter().getCount());
        View first = listView.getAdapter().getView(0, null, listView);
        assertEquals("TXNS1", text(first, R.id.edtTxnNo));
        assertEquals(key(R.string.Rs) + " 850.5", text(first, R.id.edtAmount));
        assertEquals("SETTLED", text(first, R.id.edtSettleStatus));
        assertEquals("FAILED", text(listView.getAdapter().getView(1, null, listView), R.id.edtPayStatus));
        // The list fills the screen below the toolbars instead of one row's height, so both payments show.
        ShadowLooper.idleMainLooper();
        assertEquals(2, listView.getChildCount());
    }

    @Test
    public void backListenerLeavesForTheHomeScreen() {
        ViewPaymentStatusActivity view = Robolectric.buildActivity(ViewPaymentStatusActivity.class).setup().get();
        new ViewPaymentStatusClickListener(view, 0).onClick(view.findViewById(R.id.my_toolbar));
        assertEquals(BottomNavigationActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        assertTrue(view.isFinishing());
    }

    @Test
    public void paymentWithoutAmountIsListed() {
        payment("TXNS4", "7200004", null, "PENDING");
        Intent next = new Intent().putExtra("consumerNo", "7200004");
        ListPaymentStatusActivity list = Robolectric.buildActivity(ListPaymentStatusActivity.class, next).setup().get();
        ListView listView = list.findViewById(R.id.listView);
        waitFor(() -> listView.getAdapter() != null);
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("TXNS4", text(row, R.id.edtTxnNo));
        assertEquals("", text(row, R.id.edtAmount));
    }

    @Test
    public void subsidiesOfTheConsumerAreListed() {
        ViewSubsidyActivity view = Robolectric.buildActivity(ViewSubsidyActivity.class).setup().get();
        Intent next = search(view, "100701");
        assertEquals(ListSubsidyActivity.class.getName(), next.getComponent().getClassName());
        ListSubsidyActivity list = Robolectric.buildActivity(ListSubsidyActivity.class, next).setup().get();
        ListView listView = list.findViewById(R.id.listView);
        waitFor(() -> listView.getAdapter() != null);
        assertEquals(2, listView.getAdapter().getCount());
    }

    @Test
    public void expiredSessionIsReported() {
        profile().edit().remove(key(R.string.ID2)).commit();
        Intent next = new Intent().putExtra("consumerNo", "100701");
        ListPaymentStatusActivity list = Robolectric.buildActivity(ListPaymentStatusActivity.class, next).setup().get();
        waitFor(() -> key(R.string.session_expired).equals(dialogMessage()));
        assertNull(((ListView) list.findViewById(R.id.listView)).getAdapter());
    }

    @Test
    public void toolbarStandsOnThePrimaryColourWithALightTitle() {
        Intent next = new Intent().putExtra("consumerNo", "7200001");
        ListPaymentStatusActivity list = Robolectric.buildActivity(ListPaymentStatusActivity.class, next).setup().get();
        Toolbar bar = list.findViewById(R.id.my_toolbar);
        int bg = ((ColorDrawable) bar.getBackground()).getColor();
        assertEquals(ContextCompat.getColor(list, R.color.colorPrimary), bg);
        TextView title = null;
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof TextView) title = (TextView) bar.getChildAt(i);
        assertEquals(key(R.string.payment_status), title.getText().toString());
        // The title reads on the bar as the white up arrow does (text contrast of 4.5:1 or more).
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), bg) >= 4.5);
    }
}
