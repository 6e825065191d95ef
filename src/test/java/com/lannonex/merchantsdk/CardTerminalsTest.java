package com.lannonex.merchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendania.api.EzeAPIActivity;
import com.google.gson.JsonObject;
import com.pax.fdms.opensdk.base24.Base24Constant;
import com.pax.fdms.opensdk.base24.Base24Response;
import com.quateto.gsa2.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The card terminals the merchant's settings name: the payment screen's card option opens the configured one. */
@RunWith(RobolectricTestRunner.class)
public class CardTerminalsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final int[] status = {Integer.MIN_VALUE};
    private String configured;

    private static void waitFor(BooleanSupplier done) {
        PaymentsOptionTest.waitFor(done);
    }

    private static JsonObject merchant() {
        return StubServer.get().store.first("pay_merchants", "aggregatorID", "AGG001");
    }

    @Before
    public void merchantSignedIn() throws Exception {
        StubServer.ensureStarted();
        configured = merchant().get("posOptions").getAsString();
        PackageInfo self = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        self.signatures = new Signature[]{new Signature(Base64.getDecoder().decode(PaymentsOptionTest.CERTIFICATE))};
        PaymentsOptionTest.initializeSdk(app);
        app.getSharedPreferences("AppSdk", Context.MODE_PRIVATE).edit().putString("voiceOut", "off").commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");
    }

    @After
    public void terminalAsConfigured() {
        merchant().addProperty("posOptions", configured);
    }

    /** The merchant's terminal is set to the given one; paying by card opens it for a pending transaction. */
    private Intent payByCardOn(String terminal, String txnNo, String amount) {
        merchant().addProperty("posOptions", terminal);
        JsonObject txn = new JsonObject();
        txn.addProperty("TxnRefNo", txnNo);
        txn.addProperty("DealerCode", "41000100");
        txn.addProperty("Amount", amount);
        txn.addProperty("Status", "PENDING");
        StubServer.get().store.add("payment_txns", txn);
        PaymentsOption screen = PaymentsOptionTest.pay(app, status, amount, txnNo, "");
        screen.findViewById(R.id.i1).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) opened[0] = next;
            return opened[0] != null;
        });
        return opened[0];
    }

    private static void readerPaired(String name) {
        BluetoothDevice reader = Shadow.newInstanceOf(BluetoothDevice.class);
        ShadowBluetoothDevice shadow = shadowOf(reader);
        shadow.setName(name);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(reader));
    }

    @Test
    public void ezetapSaleIsPaidThroughTheReaderApi() throws Exception {
        readerPaired("MPOS-4471");
        com.fendania.api.EzeAPIActivityTest.serviceAppInstalled();
        Intent opened = payByCardOn("EZETAP", "TXNE1", "760.00");
        assertEquals(EzeTapActivity.class.getName(), opened.getComponent().getClassName());
        EzeTapActivity terminal = Robolectric.buildActivity(EzeTapActivity.class, opened).setup().get();

        // the sale is registered with the gateway, then the reader's API screen initializes the reader
        // (the app's other records, the plain start of this screen and the payment screen's location
        // permission request, are passed over)
        ShadowActivity.IntentForResult[] init = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (init[0] = shadowOf(terminal).getNextStartedActivityForResult()) != null
                && "initialize".equals(init[0].intent.getAction()));
        assertEquals("initialize", init[0].intent.getAction());
        assertEquals("POS41000100", new JSONArray(init[0].intent.getStringExtra("params")).getJSONObject(0).getString("userName"));

        EzeAPIActivity api = Robolectric.buildActivity(EzeAPIActivity.class, init[0].intent).setup().get();
        ShadowActivity.IntentForResult prepare = shadowOf(api).getNextStartedActivityForResult();
        shadowOf(api).receiveResult(prepare.intent, 2001, new Intent().putExtra("responseData", "{\"deviceSerial\":\"SN-4471\"}"));
        shadowOf(terminal).receiveResult(init[0].intent, shadowOf(api).getResultCode(), shadowOf(api).getResultIntent());
        assertEquals("SN-4471", terminal.getSharedPreferences("AppSdk", Context.MODE_PRIVATE).getString("ezeTapSrNo", null));
        assertEquals("PGC", StubServer.get().store.first("payment_txns", "TxnRefNo", "TXNE1").get("PgTxnId").getAsString().substring(0, 3));

        // the sale: the API screen has the service app read the card, and the result goes to the gateway
        terminal.findViewById(R.id.msinitransId).performClick();
        ShadowActivity.IntentForResult sale = shadowOf(terminal).getNextStartedActivityForResult();
        assertEquals("cardTransaction", sale.intent.getAction());
        EzeAPIActivity saleApi = Robolectric.buildActivity(EzeAPIActivity.class, new Intent(sale.intent)).setup().get();
        ShadowActivity.IntentForResult card = shadowOf(saleApi).getNextStartedActivityForResult();
        assertEquals("paycard", card.intent.getStringExtra("action"));
        shadowOf(saleApi).receiveResult(card.intent, 2001, new Intent().putExtra("responseData",
                "{\"txnId\":\"EZ901\",\"authCode\":\"A7781\",\"rrNumber\":\"RR4471\",\"tid\":\"T01\",\"amount\":760.0}"));
        shadowOf(terminal).receiveResult(sale.intent, shadowOf(saleApi).getResultCode(), shadowOf(saleApi).getResultIntent());
        waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertEquals(-1, status[0]);
        assertEquals("A7781", StubServer.get().store.first("payment_txns", "TxnRefNo", "TXNE1").get("AuthCode").getAsString());
    }

    @Test
    public void ezetapWithoutPairedReaderGivesUp() {
        readerPaired("HEADSET-1");
        Activity terminal = Robolectric.buildActivity(EzeTapActivity.class, payByCardOn("EZETAP", "TXNE2", "415.00")).setup().get();
        assertEquals("Please pair ezetap device and try again or Change the device", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, status[0]);
        assertTrue(terminal.isFinishing());
    }

    /** The Pine Labs terminal's payment app, bound by the terminal screen: it charges the card the amount it is sent. */
    private void pinePaymentAppInstalled() {
        Handler paymentApp = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message request) {
                try {
                    JSONObject sale = new JSONObject(request.getData().getString("MASTERAPPREQUEST")).getJSONObject("transactionRequest");
                    long paise = sale.getLong("PaymentAmount");
                    JSONObject response = new JSONObject().put("Response", new JSONObject().put("ResponseCode", paise > 0 ? 0 : 1)
                            .put("ResponseMsg", paise > 0 ? "APPROVED" : "INVALID AMOUNT"));
                    response.put("Detail", new JSONObject().put("InvoiceNumber", "000101").put("ApprovalCode", "AP" + paise)
                            .put("RetrievalReferenceNumber", "RRN" + sale.getString("BillingRefNo")).put("TerminalId", "PINE0001").put("AcquiringBankCode", "01"));
                    Message reply = Message.obtain(null, 1001);
                    reply.getData().putString("MASTERAPPRESPONSE", response.toString());
                    request.replyTo.send(reply);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.pinelabs.masterapp.SERVER").setPackage("com.pinelabs.masterapp"),
                new ComponentName("com.pinelabs.masterapp", "com.pinelabs.masterapp.Server"), new Messenger(paymentApp).getBinder());
    }

    @Test
    public void pineLabsSaleOnAPaxTerminalIsPaid() {
        ShadowBuild.setManufacturer("PAX");
        pinePaymentAppInstalled();
        Intent opened = payByCardOn("PINELABS", "TXNP1", "760.00");
        assertEquals(PineLabActivity.class.getName(), opened.getComponent().getClassName());
        PineLabActivity terminal = Robolectric.buildActivity(PineLabActivity.class, opened).setup().get();
        View pay = terminal.findViewById(R.id.msinitransId);
        waitFor(() -> pay.getVisibility() == View.VISIBLE);
        pay.performClick();
        waitFor(() -> status[0] != Integer.MIN_VALUE);

        assertEquals(-1, status[0]);
        JsonObject txn = StubServer.get().store.first("payment_txns", "TxnRefNo", "TXNP1");
        assertEquals("APPROVED", txn.get("CardResult").getAsString());
        assertEquals("AP76000", txn.get("AuthCode").getAsString());
    }

    @Test
    public void pineLabsSaleOnADeviceWithADecimalCommaIsPaid() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            ShadowBuild.setManufacturer("PAX");
            pinePaymentAppInstalled();
            PineLabActivity terminal = Robolectric.buildActivity(PineLabActivity.class, payByCardOn("PINELABS", "TXNP3", "760.00")).setup().get();
            View pay = terminal.findViewById(R.id.msinitransId);
            waitFor(() -> pay.getVisibility() == View.VISIBLE || status[0] != Integer.MIN_VALUE);
            assertEquals(Integer.MIN_VALUE, status[0]);
            pay.performClick();
            waitFor(() -> status[0] != Integer.MIN_VALUE);
            assertEquals(-1, status[0]);
            assertEquals("APPROVED", StubServer.get().store.first("payment_txns", "TxnRefNo", "TXNP3").get("CardResult").getAsString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void fiservSaleIsRegisteredBeforeTheCardIsRead() {
        ShadowBuild.setManufacturer("PAX");
        Intent opened = payByCardOn("IMS", "TXNF1", "640.00");
        assertEquals(Fiserve.class.getName(), opened.getComponent().getClassName());
        Fiserve terminal = Robolectric.buildActivity(Fiserve.class, opened).setup().get();
        View pay = terminal.findViewById(R.id.msinitransId);
        waitFor(() -> pay.getVisibility() == View.VISIBLE);
        TextView amount = terminal.findViewById(R.id.transamt);
        assertEquals("640.00", amount.getText().toString());
        ViewGroup box = (ViewGroup) amount.getParent();
        assertEquals(terminal.findViewById(R.id.totalAmount), box.getChildAt(box.indexOfChild(amount) - 1));
        assertEquals("PGC", StubServer.get().store.first("payment_txns", "TxnRefNo", "TXNF1").get("PgTxnId").getAsString().substring(0, 3));
        pay.performClick();
        assertEquals("Loading...", ((TextView) terminal.findViewById(R.id.msgView)).getText().toString());
    }

    @Test
    public void fiservSaleOfAnotherAmountIsRefused() {
        ShadowBuild.setManufacturer("PAX");
        Intent opened = payByCardOn("IMS", "TXNF2", "640.00");
        opened.putExtra("Amount", "64.00");
        Fiserve terminal = Robolectric.buildActivity(Fiserve.class, opened).setup().get();
        waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertEquals(4, status[0]);
        assertTrue(terminal.isFinishing());
    }

    @Test
    public void fiservCardResultGoesToTheGateway() {
        ShadowBuild.setManufacturer("PAX");
        Fiserve terminal = Robolectric.buildActivity(Fiserve.class, payByCardOn("IMS", "TXNF3", "640.00")).setup().get();
        waitFor(() -> terminal.findViewById(R.id.msinitransId).getVisibility() == View.VISIBLE);
        Base24Response card = new Base24Response();
        card.setResponseCode("00");
        card.setAuthCode("A6403");
        card.setRrn("RR6403");
        card.setFdTID("FD000001");
        terminal.onActivityResult(Base24Constant.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra(Base24Constant.INTENT_BUNDLE_KEY, card));
        waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertEquals(-1, status[0]);
        JsonObject txn = StubServer.get().store.first("payment_txns", "TxnRefNo", "TXNF3");
        assertEquals("APPROVED", txn.get("CardResult").getAsString());
        assertEquals("A6403", txn.get("AuthCode").getAsString());
    }

    /** The older Mosambee screen (nothing opens it now; its reader answers MosambeePos): the sale is registered. */
    @Test
    public void mosambeeBluetoothReaderSaleIsRegistered() {
        readerPaired("QPOS-2290");
        Intent opened = payByCardOn("MOSAMBEE", "TXNMA1", "530.00");
        MosambeeActivity terminal = Robolectric.buildActivity(MosambeeActivity.class, opened.setClass(app, MosambeeActivity.class)).setup().get();
        View pay = terminal.findViewById(R.id.msinitransId);
        waitFor(() -> pay.getVisibility() == View.VISIBLE);
        assertEquals("PGC", StubServer.get().store.first("payment_txns", "TxnRefNo", "TXNMA1").get("PgTxnId").getAsString().substring(0, 3));
    }

    /** A bonded device whose name isn't known yet is passed over; the reader beside it takes the sale. */
    @Test
    public void mosambeeReaderBesideAnUnnamedDeviceTakesTheSale() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice unnamed = adapter.getRemoteDevice("00:11:22:33:44:01");
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:02");
        shadowOf(reader).setName("QPOS-2290");
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(unnamed, reader)));
        Intent opened = payByCardOn("MOSAMBEE", "TXNMA2", "530.00");
        MosambeeActivity terminal = Robolectric.buildActivity(MosambeeActivity.class, opened.setClass(app, MosambeeActivity.class)).setup().get();
        View pay = terminal.findViewById(R.id.msinitransId);
        waitFor(() -> pay.getVisibility() == View.VISIBLE);
        assertEquals("PGC", StubServer.get().store.first("payment_txns", "TxnRefNo", "TXNMA2").get("PgTxnId").getAsString().substring(0, 3));
    }

    /** On the older Mosambee screen, an approved sale the gateway still has pending is checked again later, until it is paid. */
    @Test
    public void mosambeePendingStatusOfAnApprovedSaleIsCheckedAgainLater() throws Exception {
        readerPaired("QPOS-2290");
        Intent opened = payByCardOn("MOSAMBEE", "TXNMA3", "530.00");
        MosambeeActivity terminal = Robolectric.buildActivity(MosambeeActivity.class, opened.setClass(app, MosambeeActivity.class)).setup().get();
        waitFor(() -> terminal.findViewById(R.id.msinitransId).getVisibility() == View.VISIBLE);
        terminal.result = "success";
        Method check = MosambeeActivity.class.getDeclaredMethod("checkTxnStatus");
        check.setAccessible(true);
        check.invoke(terminal);
        waitFor(() -> !MosambeeActivity.paydialog.isShowing());
        MosambeePosTest.paidOnlyAtTheLaterCheck("TXNMA3", status);
    }
}
