package com.lannonex.merchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.quateto.gsa2.R;
import com.scl.rdservice.RdCaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The merchant SDK's payment screen: its options for the merchant, the card terminal, UPI QR, HP Pay, and a cancel. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsOptionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] init = new String[1];
    private final int[] status = {Integer.MIN_VALUE};
    /** The values of the last result the SDK handed the app. */
    private static Map<String, String> answer;

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Hands the SDK the merchant's app ids and waits for its answer code. */
    static String initializeSdk(Application app) {
        String[] code = new String[1];
        LannoNexSdk.setAppInfo("AGG001", "APP77", app, new LannoNexSdk.IAppInitializationListener() {
            @Override
            public void onSuccess(String answer) {
                code[0] = answer;
            }

            @Override
            public void onFailure(String answer) {
                code[0] = answer;
            }
        });
        waitFor(() -> code[0] != null);
        return code[0];
    }

    /** The app's signing certificate (a test one), which the SDK sends as the app's identity. */
    static final String CERTIFICATE = "MIIBTjCB9aADAgECAghZcHul8i7kNjAKBggqhkjOPQQDAjAcMRowGAYDVQQDExFUZXN0IE1lcmNoYW50IEFwcDAeFw0yNjEyMTcwNTIxNTlaFw0zNjEyMTQwNTIxNTlaMBwxGjAYBgNVBAMTEVRlc3QgTWVyY2hhbnQgQXBwMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEbfYS5rJ4iuOuT44qP31u/KSJGjC92g6x6bfvR27THRNXMmsBdzACKe1i8pK+Vkwewh7UZpdu2KaXtBnPSWCi9qMhMB8wHQYDVR0OBBYEFJoH6Kyv6djkQ9JY6zHUAgHyiLjPMAoGCCqGSM49BAMCA0gAMEUCIAnBeJDLx138Mg5Ud/gIjI2HppcGPQ3vojlBYkmpVDrfAiEAgVhAkbcLc3zDUsXBEaEEoPM0kb68HrdRD4gK7xYAJ6k=";

    @Before
    public void merchantSignedIn() throws Exception {
        StubServer.ensureStarted();
        signApp(app);
        init[0] = initializeSdk(app);
    }

    /** Signs the app with the test certificate. */
    public static void signApp(Application app) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(Base64.getDecoder().decode(CERTIFICATE))};
    }

    private static void pendingTxn(String txnNo, String amount) {
        JsonObject txn = new JsonObject();
        txn.addProperty("TxnRefNo", txnNo);
        txn.addProperty("DealerCode", "41000100");
        txn.addProperty("Amount", amount);
        txn.addProperty("Status", "PENDING");
        StubServer.get().store.add("payment_txns", txn);
    }

    /** Taps the payment option with the given tag and returns the screen it starts. */
    private static void tap(PaymentsOption screen, String tag) {
        for (int id : new int[]{R.id.i1, R.id.i2, R.id.i3, R.id.i4, R.id.i5, R.id.i6}) {
            View option = screen.findViewById(id);
            if (tag.equals(option.getTag(R.string.paymentOptTagID))) option.performClick();
        }
    }

    private Intent choose(PaymentsOption screen, String tag) {
        tap(screen, tag);
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null && started.getComponent() != null) next[0] = started;
            return next[0] != null || status[0] != Integer.MIN_VALUE;
        });
        return next[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private PaymentsOption pay(String amount, String txnNo) {
        return pay(amount, txnNo, "");
    }

    private PaymentsOption pay(String amount, String txnNo, String mobileNo) {
        return pay(app, status, amount, txnNo, mobileNo);
    }

    /** Dealer 41000100's payment of the amount through the SDK: its payment screen, the result code going to status. */
    static PaymentsOption pay(Application app, int[] status, String amount, String txnNo, String mobileNo) {
        return payScreen(app, status, amount, txnNo, mobileNo).get();
    }

    /** The same, with the screen's controller, which closes it as Android does. */
    static ActivityController<PaymentsOption> payScreen(Application app, int[] status, String amount, String txnNo, String mobileNo) {
        Map<String, String> params = new HashMap<>();
        params.put("Amount", amount);
        params.put("MerchantTxnNo", txnNo);
        params.put("CurrencyCode", "356");
        params.put("MerchantID", "");
        params.put("SecureToken", "secure-41000100");
        params.put("InvoiceNo", txnNo);
        params.put("MobileNo", mobileNo);
        params.put("addlParam1", "41000100");
        LannoNexSdk.makePayment(app, params, "DIALOG", (code, values) -> {
            answer = values;
            status[0] = code;
        });
        Intent opened = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PaymentsOption.class, opened).setup();
    }

    @Test
    public void cardOptionOpensTheCardTerminal() {
        assertEquals("0000", init[0]);
        PaymentsOption screen = pay("850.5", "TXN9001");
        assertEquals("Rs. 850.50", ((TextView) screen.findViewById(R.id.amt)).getText().toString());
        ImageView first = screen.findViewById(R.id.i1);
        assertEquals("card", first.getTag(R.string.paymentOptTagID));
        assertEquals("hppay", ((ImageView) screen.findViewById(R.id.i4)).getTag(R.string.paymentOptTagID));

        first.performClick();
        Intent[] terminal = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() == null) System.out.println("other start: " + next);
            if (next != null && next.getComponent() != null) terminal[0] = next;
            return terminal[0] != null;
        });
        assertEquals(MosambeePos.class.getName(), terminal[0].getComponent().getClassName());
        assertEquals("MOSAMBEE", screen.getSharedPreferences("AppSdk", Context.MODE_PRIVATE).getString("posOptions", null));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void eachOptionShowsItsPicture() {
        app.getSharedPreferences("AppSdk", Context.MODE_PRIVATE).edit().putString("disPosData", "[\"sms\"]").commit();
        PaymentsOption screen = pay("850", "TXN9013");
        int[] options = {R.id.i1, R.id.i2, R.id.i3, R.id.i4, R.id.i5, R.id.i6};
        for (int id : options) waitFor(() -> ((ImageView) screen.findViewById(id)).getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : options) assertTrue(screen.findViewById(id).getHeight() > 0);
    }

    @Test
    public void loneTerminalNotAllowedOnThePhoneEndsThePayment() {
        JsonObject merchant = StubServer.get().store.first("pay_merchants", "aggregatorID", "AGG001");
        merchant.addProperty("posOptions", "PINELABS");
        try {
            PaymentsOption screen = pay("850", "TXN9012");
            assertNull(choose(screen, "card"));
            assertEquals(4, status[0]);
            assertTrue(screen.isFinishing());
        } finally {
            merchant.addProperty("posOptions", "MOSAMBEE");
        }
    }

    @Test
    public void upiOptionShowsTheQrOfTheTransaction() {
        pendingTxn("TXN9003", "640.00");
        Intent shown = choose(pay("640", "TXN9003"), "upi");
        assertEquals(QRCodeActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("upi://pay?pa=samplegas@upi&pn=Sample Gas Agency&am=640.00&tr=TXN9003&cu=INR", shown.getStringExtra("qrstring"));

        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, shown).setup().get();
        assertNotNull(((ImageView) qr.findViewById(R.id.qrImage)).getDrawable());
        qr.openUri(null);
        assertEquals("Application not found to perform this operation.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrOfAnotherAmountIsRefused() {
        pendingTxn("TXN9004", "640.00");
        assertNull(choose(pay("64", "TXN9004"), "upi"));
        assertEquals(2, status[0]);
    }

    @Test
    public void hpPayIsPaidWithTheOtpSentToTheCustomer() {
        pendingTxn("TXN9005", "415.00");
        HpPay hp = Robolectric.buildActivity(HpPay.class, choose(pay("415", "TXN9005"), "hppay")).setup().get();
        waitFor(() -> text(hp, R.id.aadhaartotalamt).equals("420.00"));

        hp.findViewById(R.id.otpPay).performClick();
        ((EditText) hp.findViewById(R.id.mobileNumberId)).setText("98765");
        hp.findViewById(R.id.buttonProceed).performClick();
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        ((EditText) hp.findViewById(R.id.mobileNumberId)).setText("9876512345");
        hp.findViewById(R.id.buttonProceed).performClick();
        waitFor(() -> hp.findViewById(R.id.otpEnterView).getVisibility() == View.VISIBLE);

        List<JsonObject> outbox = StubServer.get().store.table("sms_outbox");
        String otp = outbox.get(outbox.size() - 1).get("Text").getAsString().substring(4, 8);
        otp(hp, otp.equals("1111") ? "2222" : "1111");
        waitFor(() -> text(hp, R.id.errorOtp).equals("2 attempts remained"));
        otp(hp, otp);
        waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertEquals(-1, status[0]);
        assertEquals("PAID", StubServer.get().store.first("payment_txns", "TxnRefNo", "TXN9005").get("Status").getAsString());
    }

    @Test
    public void hpPaySaleRefusedByTheGatewayTellsTheAppWhy() {
        pendingTxn("TXN9023", "415.00");
        HpPay hp = Robolectric.buildActivity(HpPay.class, choose(pay("415", "TXN9023"), "hppay")).setup().get();
        waitFor(() -> text(hp, R.id.aadhaartotalamt).equals("420.00"));
        StubServer.get().store.first("payment_txns", "TxnRefNo", "TXN9023").addProperty("Amount", "450.00");
        hp.findViewById(R.id.otpPay).performClick();
        ((EditText) hp.findViewById(R.id.mobileNumberId)).setText("9876512345");
        hp.findViewById(R.id.buttonProceed).performClick();
        waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertEquals("P1005", answer.get("responseCode"));
        assertEquals("Amount does not match the transaction", answer.get("respDescription"));
    }

    @Test
    public void hpPayHashCoversTheCurrencySent() {
        pendingTxn("TXN9016", "415.00");
        Intent opened = choose(pay("415", "TXN9016"), "hppay").putExtra("currencyCode", "840");
        HpPay hp = Robolectric.buildActivity(HpPay.class, opened).setup().get();
        waitFor(() -> text(hp, R.id.aadhaartotalamt).equals("420.00"));
        hp.findViewById(R.id.otpPay).performClick();
        ((EditText) hp.findViewById(R.id.mobileNumberId)).setText("9876512345");
        hp.findViewById(R.id.buttonProceed).performClick();
        waitFor(() -> !HpPay.paydialog.isShowing());
        String hashed = app.getSharedPreferences("AppSdk", Context.MODE_PRIVATE).getString("hashInput", "");
        assertTrue(hashed, hashed.contains("415.00840"));
    }

    @Test
    public void hpPayLeftWhileItsPaymentRunsReportsOnlyTheLeaving() throws Exception {
        pendingTxn("TXN9026", "415.00");
        HpPay hp = Robolectric.buildActivity(HpPay.class, choose(pay("415", "TXN9026"), "hppay")).setup().get();
        waitFor(() -> text(hp, R.id.aadhaartotalamt).equals("420.00"));
        hp.findViewById(R.id.paycodePay).performClick();
        ((EditText) hp.findViewById(R.id.enterPayCode)).setText("123456");
        // the gateway answers the pay code only once the user has pressed back (the first back cancels the spinner)
        synchronized (StubServer.get().store.table("payment_txns")) {
            hp.findViewById(R.id.buttonValidatePayCode).performClick();
            HpPay.paydialog.cancel();
            hp.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, status[0]);
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer");
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, status[0]);
    }

    private static void otp(HpPay hp, String otp) {
        int[] boxes = {R.id.editTextone, R.id.editTexttwo, R.id.editTextthree, R.id.editTextfour};
        for (int i = 0; i < 4; i++) ((EditText) hp.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        hp.findViewById(R.id.buttonValidate).performClick();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aadhaarPayTakesTheBankNumberAndFingerprint() {
        pendingTxn("TXN9008", "760.00");
        payByAadhaar(pay("760", "TXN9008"));
        waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertEquals(-1, status[0]);
        JsonObject txn = StubServer.get().store.first("payment_txns", "TxnRefNo", "TXN9008");
        assertEquals("PAID", txn.get("Status").getAsString());
        assertEquals("XXXXXXXX9012", txn.get("Payer").getAsString());
    }

    /** Aadhaar pay on the payment screen: the customer's number, bank and fingerprint. */
    public static void payByAadhaar(PaymentsOption screen) {
        Application app = RuntimeEnvironment.getApplication();
        tap(screen, "aadhaar");
        waitFor(() -> screen.findViewById(R.id.uidId) != null && app.getSharedPreferences("AppSdk", Context.MODE_PRIVATE).getString("bankJsonStringArray", null) != null);

        ((EditText) screen.findViewById(R.id.uidId)).setText("1234-5678-9012");
        screen.findViewById(R.id.buttonProceed).performClick();
        assertEquals("Please select a bank", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.listOfBanks).performClick();
        ListView banks = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        banks.performItemClick(null, 1, 1);
        assertEquals("State Bank", text(screen, R.id.listOfBanks));
        screen.findViewById(R.id.buttonProceed).performClick();
        waitFor(() -> screen.findViewById(R.id.btnCapture) != null);
        screen.findViewById(R.id.btnCapture).performClick();
        rdServiceAnswers(screen, "in.gov.uidai.rdservice.fp.INFO");
        rdServiceAnswers(screen, "in.gov.uidai.rdservice.fp.CAPTURE");
    }

    /** The RD service takes the screen's next request of that action and hands its answer back. */
    private static void rdServiceAnswers(PaymentsOption screen, String action) {
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(screen).getNextStartedActivityForResult();
        } while (request != null && !action.equals(request.intent.getAction()));
        assertNotNull(action, request);
        RdCaptureActivity rd = Robolectric.buildActivity(RdCaptureActivity.class, new Intent(request.intent)).setup().get();
        shadowOf(screen).receiveResult(request.intent, shadowOf(rd).getResultCode(), shadowOf(rd).getResultIntent());
    }

    @Test
    public void smsInvoiceIsPaidThroughItsLink() throws Exception {
        pendingTxn("TXN9009", "530.00");
        PaymentsOption screen = pay("530", "TXN9009", "9876512345");
        tap(screen, "sms");
        waitFor(() -> screen.findViewById(R.id.buttonInvoice) != null);
        View total = screen.findViewById(R.id.qrtotalamtId);
        ViewGroup box = (ViewGroup) total.getParent();
        assertEquals(screen.findViewById(R.id.totalAmount), box.getChildAt(box.indexOfChild(total) - 1));
        screen.findViewById(R.id.buttonInvoice).performClick();
        waitFor(() -> "Invoice sent to 9876512345".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> "Payment not received yet".equals(ShadowToast.getTextOfLatestToast()));

        // the customer opens the link and pays
        String linkId = StubServer.get().store.first("payment_txns", "TxnRefNo", "TXN9009").get("LinkId").getAsString();
        assertEquals(200, customerPays("{\"linkId\":\"" + linkId + "\",\"amount\":\"530.00\",\"vpa\":\"customer@upi\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertEquals(-1, status[0]);
        assertTrue(screen.isFinishing());
    }

    /** The Google Pay screen of the payment, opened. */
    private static GooglePayFragment googlePay(PaymentsOption screen) {
        tap(screen, "googlepay");
        waitFor(() -> screen.findViewById(R.id.checkStatusUpiQr) != null);
        return (GooglePayFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragId);
    }

    /** The collect request to 9876512345's UPI app, sent. */
    private static void sendCollect(PaymentsOption screen) {
        ((EditText) screen.findViewById(R.id.mobileNumberId)).setText("9876512345");
        screen.findViewById(R.id.buttonProceed).performClick();
        waitFor(() -> screen.findViewById(R.id.buttonProceed).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void googlePayCollectIsPaidInTheCustomersApp() throws Exception {
        pendingTxn("TXN9011", "415.00");
        PaymentsOption screen = pay("415", "TXN9011");
        googlePay(screen);
        ((EditText) screen.findViewById(R.id.mobileNumberId)).setText("98765");
        screen.findViewById(R.id.buttonProceed).performClick();
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        sendCollect(screen);

        assertEquals(200, customerPays("{\"txnRefNo\":\"TXN9011\",\"amount\":\"415.00\",\"vpa\":\"9876512345@okbank\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertEquals(-1, status[0]);
        assertEquals("PAID", StubServer.get().store.first("payment_txns", "TxnRefNo", "TXN9011").get("Status").getAsString());
    }

    @Test
    public void googlePayHashCoversTheCurrencySent() {
        pendingTxn("TXN9017", "415.00");
        PaymentsOption screen = pay("415", "TXN9017");
        googlePay(screen).currencyCode = "840";
        sendCollect(screen);
        String hashed = app.getSharedPreferences("AppSdk", Context.MODE_PRIVATE).getString("hashInput", "");
        assertTrue(hashed, hashed.contains("415.00840"));
    }

    @Test
    public void googlePayStatusIsCheckedWithoutAddlParam1() throws Exception {
        pendingTxn("TXN9018", "415.00");
        PaymentsOption screen = pay("415", "TXN9018");
        googlePay(screen).addlParam1 = null;
        sendCollect(screen);
        assertEquals(200, customerPays("{\"txnRefNo\":\"TXN9018\",\"amount\":\"415.00\",\"vpa\":\"9876512345@okbank\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertEquals(-1, status[0]);
    }

    @Test
    public void googlePayCancelledWhileWaitingLeavesNothingRunning() {
        pendingTxn("TXN9019", "415.00");
        ActivityController<PaymentsOption> opened = payScreen(app, status, "415", "TXN9019", "");
        PaymentsOption screen = opened.get();
        googlePay(screen);
        sendCollect(screen);
        screen.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        opened.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** The customer's UPI app pays at the gateway; its answer status. */
    private static int customerPays(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + StubServer.PORT + "/pg/upi/pay").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return c.getResponseCode();
    }

    /** An SMS invoice paid through its link; its screen, which the status check 30 s later closes. */
    private ActivityController<PaymentsOption> paidSmsInvoice(String txnNo) throws Exception {
        ActivityController<PaymentsOption> opened = smsInvoicePaidBeforeItsCheck(txnNo);
        PaymentsOption screen = opened.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertTrue(screen.isFinishing());
        return opened;
    }

    /** An SMS invoice sent and paid through its link, before any status check has run. */
    private ActivityController<PaymentsOption> smsInvoicePaidBeforeItsCheck(String txnNo) throws Exception {
        pendingTxn(txnNo, "530.00");
        ActivityController<PaymentsOption> opened = payScreen(app, status, "530", txnNo, "9876512345");
        PaymentsOption screen = opened.get();
        tap(screen, "sms");
        waitFor(() -> screen.findViewById(R.id.buttonInvoice) != null);
        screen.findViewById(R.id.buttonInvoice).performClick();
        waitFor(() -> "Invoice sent to 9876512345".equals(ShadowToast.getTextOfLatestToast()));
        String linkId = StubServer.get().store.first("payment_txns", "TxnRefNo", txnNo).get("LinkId").getAsString();
        assertEquals(200, customerPays("{\"linkId\":\"" + linkId + "\",\"amount\":\"530.00\",\"vpa\":\"customer@upi\"}"));
        return opened;
    }

    @Test
    public void smsInvoicePollingStopsWithItsScreen() throws Exception {
        ActivityController<PaymentsOption> opened = paidSmsInvoice("TXN9020");
        opened.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void smsInvoiceStatusAnsweredAfterItsScreenClosedIsDropped() throws Exception {
        ActivityController<PaymentsOption> opened = paidSmsInvoice("TXN9021");
        // the next check goes out as the screen closes; the gateway answers it once the screen is gone
        assertEquals(Collections.emptyList(), thrownOnceAnsweredAfterClosing(opened,
                () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))));
    }

    @Test
    public void smsInvoiceServiceChargeAnsweredAfterItsScreenClosedIsDropped() throws Exception {
        pendingTxn("TXN9027", "530.00");
        ActivityController<PaymentsOption> opened = payScreen(app, status, "530", "TXN9027", "");
        // the gateway answers the service charge once the user has left the screen
        assertEquals(Collections.emptyList(), thrownOnceAnsweredAfterClosing(opened, () -> {
            tap(opened.get(), "sms");
            shadowOf(Looper.getMainLooper()).idle();
        }));
    }

    /**
     * Runs request while the stand-in gateway holds its answers back, closes the screen, then lets
     * the answer in; what OkHttp's threads threw meanwhile.
     */
    private static List<Throwable> thrownOnceAnsweredAfterClosing(ActivityController<PaymentsOption> opened, Runnable request) throws Exception {
        List<Throwable> thrown = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (thread.getName().startsWith("OkHttp")) thrown.add(e);
            else before.uncaughtException(thread, e);
        });
        try {
            synchronized (StubServer.get().store.table("payment_txns")) {
                request.run();
                opened.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            }
            long end = System.currentTimeMillis() + 15000;
            while (thrown.isEmpty() && shadowOf(Looper.getMainLooper()).isIdle()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("no answer");
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return thrown;
    }

    @Test
    public void smsInvoiceCheckThatCannotReachTheGatewayWaitsForTheNext() throws Exception {
        PaymentsOption screen = smsInvoicePaidBeforeItsCheck("TXN9025").get();

        // the first check finds the gateway out of reach
        APISettings.getApiSettings().setBaseUrl("http://localhost:1/pg/");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> status[0] != Integer.MIN_VALUE || !InvoiceProcessing.paydialog.isShowing());
        assertEquals(Integer.MIN_VALUE, status[0]);
        assertFalse(screen.isFinishing());

        APISettings.getApiSettings().setBaseUrl(app.getString(R.string.PG_GATEWAY));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertEquals(-1, status[0]);
    }

    @Test
    public void smsInvoiceShowsTheServiceChargeAndTotal() {
        PaymentsOption screen = smsInvoiceWithServiceCharge("TXN9015");
        waitFor(() -> screen.findViewById(R.id.buttonInvoice) != null && text(screen, R.id.qrtotalamtId).equals("532.5"));
        assertEquals("532.5", text(screen, R.id.aadhaartotalamt));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.serviceRowId).getVisibility());
    }

    @Test
    public void smsInvoiceWhoseServiceChargeCannotBeFetchedEndsThePayment() {
        PaymentsOption screen = pay("530", "TXN9024");
        // the gateway is out of reach
        APISettings.getApiSettings().setBaseUrl("http://localhost:1/pg/");
        tap(screen, "sms");
        waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertEquals(3, status[0]);
        assertTrue(screen.isFinishing());
        assertFalse(InvoiceProcessing.paydialog.isShowing());
    }

    /** The invoice tab of a 530.00 sale that the gateway charges 2.50 for. */
    private PaymentsOption smsInvoiceWithServiceCharge(String txn) {
        pendingTxn(txn, "530.00");
        StubServer.get().store.first("payment_txns", "TxnRefNo", txn).addProperty("ServiceCharge", "2.50");
        PaymentsOption screen = pay("530", txn);
        tap(screen, "sms");
        return screen;
    }

    @Test
    public void smsInvoiceOnADeviceWithADecimalCommaShowsTheTotal() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            PaymentsOption screen = smsInvoiceWithServiceCharge("TXN9022");
            waitFor(() -> status[0] != Integer.MIN_VALUE || screen.findViewById(R.id.buttonInvoice) != null && text(screen, R.id.qrtotalamtId).equals("532.5"));
            assertEquals(Integer.MIN_VALUE, status[0]);
            assertEquals("532.5", text(screen, R.id.aadhaartotalamt));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void smsInvoiceNeedsTheCustomersMobile() {
        pendingTxn("TXN9010", "530.00");
        PaymentsOption screen = pay("530", "TXN9010", "98765");
        tap(screen, "sms");
        waitFor(() -> screen.findViewById(R.id.buttonInvoice) != null);
        screen.findViewById(R.id.buttonInvoice).performClick();
        waitFor(() -> "Enter a valid 10 digit mobile number".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.MIN_VALUE, status[0]);
    }

    @Test
    public void smsInvoiceWithoutMobileGoesToTheCashMemosMobile() {
        pendingTxn("TXN9014", "903.50");
        StubServer.get().store.first("payment_txns", "TxnRefNo", "TXN9014").addProperty("CashMemoNo", "CM41000100100701");
        PaymentsOption screen = pay("903.50", "TXN9014");
        tap(screen, "sms");
        waitFor(() -> screen.findViewById(R.id.buttonInvoice) != null);
        screen.findViewById(R.id.buttonInvoice).performClick();
        waitFor(() -> "Invoice sent to 9876500001".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> outbox = StubServer.get().store.table("sms_outbox");
        assertEquals("9876500001", outbox.get(outbox.size() - 1).get("MobileNo").getAsString());
    }

    /** The gateway's push of a paid transaction, received while the payment screen is on top. */
    private static void push(PaymentsOption screen, String txnNo, String invoiceNo) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = screen.getComponentName();
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        RemoteMessage message = new RemoteMessage.Builder("sdk@gateway").addData("merchantTxnNo", txnNo).addData("merchantId", "AGG001")
                .addData("txnID", "PG" + txnNo).addData("txnStatus", "SUC").addData("invoiceNo", invoiceNo)
                .addData("responseCode", "0000").addData("respDescription", "Paid").addData("paymentDateTime", "20240615103000").build();
        Robolectric.buildService(SdkFirebaseMessagingService.class).create().get().onMessageReceived(message);
    }

    private String savedAmount(String txnNo) {
        try (Cursor c = new DBHelper(app).getReadableDatabase().rawQuery("select amount from transactions where merchantTxnNo = ?", new String[]{txnNo})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void pushedPaymentOfTheOpenTransactionClosesTheScreen() {
        PaymentsOption screen = pay("850", "TXN9006");
        push(screen, "TXN9006", "");
        assertEquals(-1, status[0]);
        assertTrue(screen.isFinishing());
        assertEquals("850", savedAmount("TXN9006"));
    }

    @Test
    public void pushedPaymentOfAnotherTransactionIsSavedAndShown() {
        PaymentsOption screen = pay("415", "TXN9007");
        push(screen, "TXN8001", "INV8001");
        assertEquals(5, status[0]);
        Intent popUp = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoticationPopUp.class.getName(), popUp.getComponent().getClassName());
        assertEquals("TXN8001", popUp.getStringExtra("merchantTxnNo"));
        assertNull(savedAmount("TXN8001"));
        assertEquals(1, DatabaseUtils.queryNumEntries(new DBHelper(app).getReadableDatabase(), "transactions", "merchantTxnNo = 'TXN8001'"));
        assertTrue(screen.isFinishing());

        Robolectric.buildService(FirebaseIDService.class).create().get().onTokenRefresh();
    }

    @Test
    public void cancelIsReportedToTheApp() {
        PaymentsOption screen = pay("415", "TXN9002");
        screen.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, status[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownAppIsRefused() {
        init[0] = null;
        LannoNexSdk.setAppInfo("AGG001", "APP00", app, new LannoNexSdk.IAppInitializationListener() {
            @Override
            public void onSuccess(String code) {
                init[0] = code;
            }

            @Override
            public void onFailure(String code) {
                init[0] = "failed " + code;
            }
        });
        waitFor(() -> init[0] != null);
        assertEquals("failed 201", init[0]);
    }
}
