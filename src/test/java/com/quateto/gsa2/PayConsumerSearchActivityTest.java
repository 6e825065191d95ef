package com.quateto.gsa2;

import static com.quateto.gsa2.PayTestSupport.dialogMessage;
import static com.quateto.gsa2.PayTestSupport.memo;
import static com.quateto.gsa2.PayTestSupport.transactionOf;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannonex.merchantsdk.LannoNexSdk;
import com.lannonex.merchantsdk.PaymentsOption;
import com.lannonex.merchantsdk.PaymentsOptionTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Collecting a pending cash memo: find it by consumer number, then pay by QR or by SMS link. */
@RunWith(RobolectricTestRunner.class)
public class PayConsumerSearchActivityTest {

    @Before
    public void signedIn() throws Exception {
        PayTestSupport.signIn();
    }

    private static PayConsumerSearchActivity find(String consumerNo) {
        PayConsumerSearchActivity a = Robolectric.buildActivity(PayConsumerSearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edtConsNum)).setText(consumerNo);
        a.findViewById(R.id.btnGetConsData).performClick();
        return a;
    }

    private static String text(PayConsumerSearchActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Pay, then the Paytm choice, then QR or SMS in the chooser dialog. */
    private static Intent choose(PayConsumerSearchActivity a, int way) {
        a.findViewById(R.id.btnPay).performClick();
        a.findViewById(R.id.ivPaytm).performClick();
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null
                && !Intent.ACTION_MAIN.equals(shadowOf(a).peekNextStartedActivity().getAction())
                && shadowOf(a).peekNextStartedActivity().getComponent() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void skipSpeechCheck(PayConsumerSearchActivity a) {
        Intent tts = shadowOf(a).getNextStartedActivity();
        assertEquals("android.speech.tts.engine.CHECK_TTS_DATA", tts.getAction());
    }

    @Test
    public void pendingMemoIsPaidByQr() {
        memo("7300001", "Meena Das", "CM2024300001", "850.50");
        PayConsumerSearchActivity a = find("7300001");
        skipSpeechCheck(a);
        waitFor(() -> a.findViewById(R.id.customOption1).getVisibility() == View.VISIBLE);
        assertEquals("Meena Das", text(a, R.id.tvConsName));
        assertEquals("850.50", text(a, R.id.tvAmount));

        Intent qr = choose(a, R.id.btnQr);
        assertEquals(QrCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("CM2024300001", qr.getStringExtra("CashMemoNo"));
        assertFalse(qr.getStringExtra("qrCode").isEmpty());
        assertEquals("PAYTMQR", transactionOf("CM2024300001").get("Gateway").getAsString());
        assertEquals("850.50", transactionOf("CM2024300001").get("Amount").getAsString());
    }

    @Test
    public void secondMemoIsPaidBySmsLink() {
        memo("7300002", "Ravi Nair", "CM2024300002", "1020.00");
        PayConsumerSearchActivity a = find("7300002");
        skipSpeechCheck(a);
        waitFor(() -> "Ravi Nair".equals(text(a, R.id.tvConsName)));

        Intent sms = choose(a, R.id.btnSms);
        assertEquals(PayBySmsActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("CM2024300002", sms.getStringExtra("cashMemoRefNo"));
        assertEquals("7300002", sms.getStringExtra("consumerNo"));
        assertEquals("9876511111", sms.getStringExtra("mobileNo"));
    }

    @Test
    public void cardPaymentGoesThroughTheMerchantSdk() {
        PayConsumerSearchActivity a = payThroughSdk("7300003", "Anil Sen", "CM2024300003", "760.00");
        Intent sdk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.lannonex.merchantsdk.PaymentsOption", sdk.getComponent().getClassName());
        String txnRef = transactionOf("CM2024300003").get("TxnRefNo").getAsString();
        assertEquals("760.00", sdk.getStringExtra("Amount"));
        assertEquals(txnRef, sdk.getStringExtra("MerchantTxnNo"));
        assertEquals("AGG001", a.getSharedPreferences("AppSdk", Context.MODE_PRIVATE).getString("mid", null));

        // the SDK's card screen reports an approved sale
        Intent sale = new Intent().putExtra("responseCode", "0000").putExtra("txnID", "PG77")
                .putExtra("txnStatus", "SUC").putExtra("respDescription", "Approved").putExtra("paymentDateTime", "20240615103000");
        LannoNexSdk.onPaymentResponse(0, -1, sale);
        waitFor(() -> "Payment of Rs 760.00 is successful".equals(dialogMessage()));
        assertEquals("PAID", transactionOf("CM2024300003").get("Status").getAsString());
    }

    @Test
    public void rejectedCardPaymentIsReportedAsRejected() {
        payThroughSdk("7300005", "Gita Pal", "CM2024300005", "530.00");
        Intent reject = new Intent().putExtra("responseCode", "R01").putExtra("txnStatus", "REJ")
                .putExtra("respDescription", "Declined by bank");
        LannoNexSdk.onPaymentResponse(0, -1, reject);
        waitFor(() -> "Payment not completed (REJ)".equals(dialogMessage()));
        assertEquals("FAILED", transactionOf("CM2024300005").get("Status").getAsString());
    }

    @Test
    public void aadhaarPaymentEndsSuccessfulAndStaysPaid() {
        PaymentsOptionTest.signApp(RuntimeEnvironment.getApplication());
        payThroughSdk("7300004", "Usha Rao", "CM2024300004", "415.00");
        Intent sdk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PaymentsOptionTest.payByAadhaar(Robolectric.buildActivity(PaymentsOption.class, sdk).setup().get());
        waitFor(() -> "Payment of Rs 415.00 is successful".equals(dialogMessage()));
        assertEquals("PAID", transactionOf("CM2024300004").get("Status").getAsString());
    }

    /** Looks the consumer's memo up and pays it through the merchant SDK, whose screen is then the next started. */
    private static PayConsumerSearchActivity payThroughSdk(String consumerNo, String name, String memoNo, String amount) {
        memo(consumerNo, name, memoNo, amount);
        PayConsumerSearchActivity a = find(consumerNo);
        skipSpeechCheck(a);
        waitFor(() -> name.equals(text(a, R.id.tvConsName)));
        a.findViewById(R.id.btnPay).performClick();
        a.findViewById(R.id.ivPycommerce).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return a;
    }

    @Test
    public void shortOrUnknownConsumerNumberFindsNothing() {
        PayConsumerSearchActivity a = find("73001");
        assertEquals("Please enter 6 digit Consumer Number", dialogMessage());

        PayConsumerSearchActivity b = find("7399999");
        waitFor(() -> "No cash memo found for consumer 7399999".equals(dialogMessage()));
        assertTrue(b.findViewById(R.id.customOption1).getVisibility() != View.VISIBLE);
    }
}
