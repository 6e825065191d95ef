package com.lannonex.merchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.quateto.gsa2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** A card sale on the Mosambee terminal: registered with the gateway, swiped, and reported to the app. */
@RunWith(RobolectricTestRunner.class)
public class MosambeePosTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, String> reported = new HashMap<>();
    private final int[] status = {Integer.MIN_VALUE};

    private static void waitFor(BooleanSupplier done) {
        PaymentsOptionTest.waitFor(done);
    }

    @Before
    public void appWaitsForTheResult() throws Exception {
        StubServer.ensureStarted();
        PaymentsOptionTest.initializeSdk(app);
        app.getSharedPreferences("AppSdk", Context.MODE_PRIVATE).edit().putString("voiceOut", "off").commit();
        LannoNexSdk.makePayment(app, new HashMap<>(), "DIALOG", (code, values) -> {
            status[0] = code;
            reported.putAll(values);
        });
        shadowOf(app).getNextStartedActivity();
    }

    private MosambeePos sale(String txnNo, String txnAmount, String saleAmount) {
        JsonObject txn = new JsonObject();
        txn.addProperty("TxnRefNo", txnNo);
        txn.addProperty("Gateway", "CARD");
        txn.addProperty("DealerCode", "41000100");
        txn.addProperty("Amount", txnAmount);
        txn.addProperty("Status", "PENDING");
        StubServer.get().store.add("payment_txns", txn);
        Intent intent = new Intent().putExtra("Amount", saleAmount).putExtra("merchantId", "").putExtra("secureToken", "secure-41000100")
                .putExtra("merchatTxnNo", txnNo).putExtra("invoiceNo", txnNo).putExtra("currencyCode", "356").putExtra("addlParam1", "41000100");
        return Robolectric.buildActivity(MosambeePos.class, intent).setup().get();
    }

    @Test
    public void approvedSaleIsReported() {
        MosambeePos pos = sale("TXNM1", "640.00", "640");
        View start = pos.findViewById(R.id.msinitransId);
        waitFor(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        waitFor(() -> status[0] != Integer.MIN_VALUE);

        assertEquals(-1, status[0]);
        assertEquals("SUC", reported.get("txnStatus"));
        assertEquals("TXNM1", reported.get("merchantTxnNo"));
        JsonObject txn = StubServer.get().store.first("payment_txns", "TxnRefNo", "TXNM1");
        assertEquals("APPROVED", txn.get("CardResult").getAsString());
    }

    @Test
    public void saleOfAnotherAmountIsRefused() {
        MosambeePos pos = sale("TXNM2", "640.00", "64");
        waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertEquals(4, status[0]);
        assertTrue(pos.isFinishing());
    }

    /** On a device whose language writes decimals with a comma, the sale still goes out as "640.00". */
    @Test
    public void saleOnACommaDecimalDeviceIsReported() {
        Locale device = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            MosambeePos pos = sale("TXNM3", "640.00", "640");
            View start = pos.findViewById(R.id.msinitransId);
            waitFor(() -> start.getVisibility() == View.VISIBLE || status[0] != Integer.MIN_VALUE);
            assertEquals(Integer.MIN_VALUE, status[0]);
            start.performClick();
            waitFor(() -> status[0] != Integer.MIN_VALUE);
            assertEquals(-1, status[0]);
        } finally {
            Locale.setDefault(device);
        }
    }

    /** The gateway refuses the update of an approved card sale: the card sale is voided and the app told. */
    @Test
    public void refusedUpdateVoidsTheCardSale() {
        MosambeePos pos = sale("TXNM4", "640.00", "640");
        View start = pos.findViewById(R.id.msinitransId);
        waitFor(() -> start.getVisibility() == View.VISIBLE);
        StubServer.get().store.first("payment_txns", "TxnRefNo", "TXNM4").addProperty("PgTxnId", "PGC0");
        start.performClick();
        waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertEquals(3, status[0]);
        assertTrue(pos.isFinishing());
    }

    /** An approved card sale the gateway still has pending is checked again later, not at once, until it is paid. */
    @Test
    public void pendingStatusOfAnApprovedSaleIsCheckedAgainLater() throws Exception {
        PaymentsOptionTest.pay(app, status, "640", "TXNM5", "");
        MosambeePos pos = sale("TXNM5", "640.00", "640");
        waitFor(() -> pos.findViewById(R.id.msinitransId).getVisibility() == View.VISIBLE);
        pos.resultStatus = "success";
        Method check = MosambeePos.class.getDeclaredMethod("checkPaymentStatus");
        check.setAccessible(true);
        check.invoke(pos);
        waitFor(() -> !MosambeePos.paydialog.isShowing());
        paidOnlyAtTheLaterCheck("TXNM5", status);
    }

    /** The gateway marks the sale paid: nothing is reported until the check 30 seconds later, which reports it paid. */
    static void paidOnlyAtTheLaterCheck(String txnRefNo, int[] status) throws InterruptedException {
        StubServer.get().store.first("payment_txns", "TxnRefNo", txnRefNo).addProperty("Status", "PAID");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.MIN_VALUE, status[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertEquals(-1, status[0]);
    }
}
