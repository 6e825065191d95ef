package com.quateto.gsa2;

import static com.quateto.gsa2.PayTestSupport.dialogMessage;
import static com.quateto.gsa2.PayTestSupport.memo;
import static com.quateto.gsa2.PayTestSupport.transactionOf;
import static com.quateto.gsa2.PayTestSupport.upiPay;
import static com.quateto.gsa2.StartTestSupport.key;
import static com.quateto.gsa2.StartTestSupport.profile;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** The payment QR on screen and its status, checked every 15 seconds until the consumer has paid. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {

    @Before
    public void signedIn() throws Exception {
        PayTestSupport.signIn();
    }

    /** The QR screen as the search screen opens it, after the backend made the QR transaction. */
    private static QrCodeActivity showQr(String consumerNo, String memoNo, String amount) {
        memo(consumerNo, "Kiran Rao", memoNo, amount);
        JsonObject txn = new JsonObject();
        txn.addProperty("TxnRefNo", "TXNQ" + consumerNo);
        txn.addProperty("Gateway", "PAYTMQR");
        txn.addProperty("DealerCode", "41000100");
        txn.addProperty("ConsumerNo", consumerNo);
        txn.addProperty("CashMemoNo", memoNo);
        txn.addProperty("Amount", amount);
        txn.addProperty("Status", "PENDING");
        StubServer.get().store.add("payment_txns", txn);
        Intent intent = new Intent().putExtra("qrCode", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNgAAAAAgABSK+kcQAAAABJRU5ErkJggg==")
                .putExtra("CashMemoNo", memoNo).putExtra("dealerCode", "41000100").putExtra("consumerNoInfo", consumerNo)
                .putExtra("paytmAmount", amount).putExtra("CameFrom", "DLV");
        return Robolectric.buildActivity(QrCodeActivity.class, intent).setup().get();
    }

    private static void nextCheck() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
    }

    @Test
    public void paidQrIsReported() throws Exception {
        QrCodeActivity a = showQr("7400001", "CM2024400001", "640.00");
        assertNotNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.ivPaytm)).getDrawable()).getBitmap());

        nextCheck();
        TextView pending = a.findViewById(R.id.tvStatusPending);
        waitFor(() -> pending.getText().toString().equals("Waiting for the consumer to pay Rs 640.00"));

        assertEquals(200, upiPay("txnRefNo", "TXNQ7400001", "640.00"));
        nextCheck();
        waitFor(() -> "Payment of Rs 640.00 received for cash memo CM2024400001".equals(dialogMessage()));
        assertEquals("PAID", StubServer.get().store.first("cashmemos", "CashMemoNo", "CM2024400001").get("PaymentStatus").getAsString());
    }

    @Test
    public void expiredSessionStopsTheChecks() throws Exception {
        showQr("7400003", "CM2024400003", "530.00");
        profile().edit().remove(key(R.string.ID2)).commit();
        nextCheck();
        waitFor(() -> "Session has Expired. Please Login".equals(dialogMessage()));
        nextCheck();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        long shown = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count();
        assertEquals(1, shown);
    }

    @Test
    public void wrongAmountFailsThePayment() throws Exception {
        QrCodeActivity a = showQr("7400002", "CM2024400002", "415.00");
        assertEquals(200, upiPay("txnRefNo", "TXNQ7400002", "41.50"));
        nextCheck();
        waitFor(() -> "Payment failed: Amount 41.50 does not match 415.00".equals(dialogMessage()));
        assertEquals("FAILED", transactionOf("CM2024400002").get("Status").getAsString());
        assertEquals("PENDING", StubServer.get().store.first("cashmemos", "CashMemoNo", "CM2024400002").get("PaymentStatus").getAsString());
    }
}
