package com.quateto.gsa2;

import static com.quateto.gsa2.PayTestSupport.dialogMessage;
import static com.quateto.gsa2.PayTestSupport.memo;
import static com.quateto.gsa2.PayTestSupport.payment;
import static com.quateto.gsa2.PayTestSupport.transactionOf;
import static com.quateto.gsa2.StartTestSupport.key;
import static com.quateto.gsa2.StartTestSupport.profile;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The distributor's report of cash memos paid online, as a searchable list and as a table. */
@RunWith(RobolectricTestRunner.class)
public class DigitalPaymentsTest {

    @Before
    public void twoPaidMemos() throws Exception {
        PayTestSupport.signIn();
        if (transactionOf("CM-TXND1") != null) return;
        memo("7500001", "Kiran Rao", "CM-TXND1", "850.50");
        memo("7500002", "Lata Joshi", "CM-TXND2", "640.00");
        payment("TXND1", "7500001", "850.50", "PAID");
        payment("TXND2", "7500002", "640.00", "PAID");
        payment("TXND3", "7500003", "415.00", "PENDING");
    }

    @Test
    public void paidMemosAreListedAndSearched() {
        NewDigitalPaymentsActivity a = Robolectric.buildActivity(NewDigitalPaymentsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rvCashMemoDetails);
        waitFor(() -> list.getAdapter() != null);
        assertTrue(list.getAdapter().getItemCount() >= 2);

        ((EditText) a.findViewById(R.id.edtSearch)).setText("Lata");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView name = list.getChildAt(0).findViewById(R.id.txt_consname);
        assertEquals("Lata Joshi", name.getText().toString());
    }

    @Test
    public void distributorWithoutPaymentsIsTold() {
        profile().edit().putString(key(R.string.saved_customer_code), "41000999").commit();
        Robolectric.buildActivity(NewDigitalPaymentsActivity.class).setup();
        waitFor(() -> "No digital payments found".equals(dialogMessage()));
    }

    @Test
    public void paidMemosFillTheTable() {
        DigitalPaymentsList a = Robolectric.buildActivity(DigitalPaymentsList.class).setup().get();
        TableLayout table = a.findViewById(R.id.tblData);
        waitFor(() -> table.getChildCount() >= 2);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            rows.add(((TextView) row.getChildAt(2)).getText() + "|" + ((TextView) row.getChildAt(3)).getText()
                    + "|" + ((TextView) row.getChildAt(5)).getText());
        }
        assertTrue(rows.toString(), rows.contains("Kiran Rao|TXND1|Paid") && rows.contains("Lata Joshi|TXND2|Paid"));
        assertTrue(rows.stream().noneMatch(r -> r.contains("TXND3")));
    }

    @Test
    public void expiredSessionAsksForLogin() {
        profile().edit().remove(key(R.string.ID2)).commit();
        Robolectric.buildActivity(DigitalPaymentsList.class).setup();
        waitFor(() -> "Session has Expired. Please Login".equals(dialogMessage()));
    }
}
