package com.lannonex.merchantsdk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The paid-notice popup that PaymentsOption shows for a current or an earlier transaction. */
@RunWith(RobolectricTestRunner.class)
public class NoticationPopUpTest {

    private static NoticationPopUp show(String type, String txnNo) {
        Intent i = new Intent().putExtra("respCode", "0000").putExtra("paymentDateTime", "15-06-2024 10:30:00")
                .putExtra("merchantTxnNo", txnNo).putExtra("paymentID", "PAY" + txnNo).putExtra("transPorC", type)
                .putExtra("desp", "Successfully Paid").putExtra("merchantId", "MER41000100");
        return Robolectric.buildActivity(NoticationPopUp.class, i).setup().get();
    }

    private static String text(NoticationPopUp p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    @Test
    public void currentAndEarlierPaymentsAreShown() {
        NoticationPopUp current = show("C", "TXN7001");
        assertEquals("Current Transaction", text(current, R.id.txtTitle));
        assertEquals("TXN7001", text(current, R.id.MerchantRefNoValue));
        assertEquals("Successfully Paid", text(current, R.id.txnStatus));

        NoticationPopUp earlier = show("P", "TXN7002");
        assertEquals("Old Transaction", text(earlier, R.id.txtTitle));
        assertEquals("PAYTXN7002", text(earlier, R.id.paymentIdValue));

        assertEquals("", text(show("X", "TXN7003"), R.id.txtTitle));
    }
}
