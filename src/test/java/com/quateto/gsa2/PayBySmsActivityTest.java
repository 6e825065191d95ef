package com.quateto.gsa2;

import static com.quateto.gsa2.PayTestSupport.dialogMessage;
import static com.quateto.gsa2.PayTestSupport.memo;
import static com.quateto.gsa2.PayTestSupport.transactionOf;
import static com.quateto.gsa2.PayTestSupport.upiPay;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** The payment link sent by SMS to the consumer's number, then its status until paid. */
@RunWith(RobolectricTestRunner.class)
public class PayBySmsActivityTest {

    @Before
    public void signedIn() throws Exception {
        PayTestSupport.signIn();
    }

    private static PayBySmsActivity send(String consumerNo, String memoNo, String mobile) {
        Intent intent = new Intent().putExtra("loginId", "9876543210").putExtra("cashMemoRefNo", memoNo)
                .putExtra("dealerCode", "41000100").putExtra("consumerNo", consumerNo)
                .putExtra("mobileNo", "9876511111").putExtra("CameFrom", "DLV");
        PayBySmsActivity a = Robolectric.buildActivity(PayBySmsActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.etMobileNo)).setText(mobile);
        a.findViewById(R.id.btnProceed).performClick();
        return a;
    }

    private static JsonObject lastSms() {
        java.util.List<JsonObject> outbox = StubServer.get().store.table("sms_outbox");
        return outbox.get(outbox.size() - 1);
    }

    @Test
    public void linkIsSentAndPaymentReported() throws Exception {
        memo("7500001", "Sunil Jha", "CM2024500001", "1020.00");
        PayBySmsActivity a = send("7500001", "CM2024500001", "9876522222");
        // the app's reply, not the server's store: polling starts only once the reply is handled
        TextView message = a.findViewById(R.id.tvCheckStatusMsg);
        waitFor(() -> "Payment link sent to 9876522222".contentEquals(message.getText()));
        assertEquals("9876522222", lastSms().get("MobileNo").getAsString());
        assertTrue(lastSms().get("Text").getAsString().startsWith("Pay Rs 1020.00 for cash memo 001: "));

        String linkId = transactionOf("CM2024500001").get("LinkId").getAsString();
        assertEquals(200, upiPay("linkId", linkId, "1020.00"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> "Payment of Rs 1020.00 received for cash memo CM2024500001".equals(dialogMessage()));
    }

    @Test
    public void anUnknownTransactionEndsThePolling() {
        memo("7500004", "Asha Rao", "CM2024500004", "760.00");
        PayBySmsActivity a = send("7500004", "CM2024500004", "9876533333");
        TextView message = a.findViewById(R.id.tvCheckStatusMsg);
        waitFor(() -> "Payment link sent to 9876533333".contentEquals(message.getText()));
        StubServer.get().store.table("payment_txns").remove(transactionOf("CM2024500004"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> "Transaction not found".equals(dialogMessage()));
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rotationEndsThePollingOfTheOldScreen() {
        memo("7500005", "Mohan Lal", "CM2024500005", "810.00");
        PayBySmsActivity a = send("7500005", "CM2024500005", "9876544444");
        TextView message = a.findViewById(R.id.tvCheckStatusMsg);
        waitFor(() -> "Payment link sent to 9876544444".contentEquals(message.getText()));
        a.recreate();
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backClosesTheScreen() {
        memo("7500003", "Ravi Das", "CM2024500003", "900.00");
        PayBySmsActivity a = send("7500003", "CM2024500003", "98765");
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shortNumberSendsNothing() {
        memo("7500002", "Lata Pal", "CM2024500002", "880.00");
        send("7500002", "CM2024500002", "98765");
        assertEquals("Mobile no should be of 10 digits", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(transactionOf("CM2024500002"));
    }
}
