package com.lannonex.merchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.quateto.gsa2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The merchant SDK's payment screen: its options for the merchant, the card terminal, and a cancel. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsOptionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] init = new String[1];
    private final int[] status = {Integer.MIN_VALUE};

    private static void waitFor(BooleanSupplier done) {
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

    /** The app's signing certificate (a test one), which the SDK sends as the app's identity. */
    private static final String CERTIFICATE = "MIIBTjCB9aADAgECAghZcHul8i7kNjAKBggqhkjOPQQDAjAcMRowGAYDVQQDExFUZXN0IE1lcmNoYW50IEFwcDAeFw0yNjEyMTcwNTIxNTlaFw0zNjEyMTQwNTIxNTlaMBwxGjAYBgNVBAMTEVRlc3QgTWVyY2hhbnQgQXBwMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEbfYS5rJ4iuOuT44qP31u/KSJGjC92g6x6bfvR27THRNXMmsBdzACKe1i8pK+Vkwewh7UZpdu2KaXtBnPSWCi9qMhMB8wHQYDVR0OBBYEFJoH6Kyv6djkQ9JY6zHUAgHyiLjPMAoGCCqGSM49BAMCA0gAMEUCIAnBeJDLx138Mg5Ud/gIjI2HppcGPQ3vojlBYkmpVDrfAiEAgVhAkbcLc3zDUsXBEaEEoPM0kb68HrdRD4gK7xYAJ6k=";

    @Before
    public void merchantSignedIn() throws Exception {
        StubServer.ensureStarted();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(Base64.getDecoder().decode(CERTIFICATE))};
        LannoNexSdk.setAppInfo("AGG001", "APP77", app, new LannoNexSdk.IAppInitializationListener() {
            @Override
            public void onSuccess(String code) {
                init[0] = code;
            }

            @Override
            public void onFailure(String code) {
                init[0] = code;
            }
        });
        waitFor(() -> init[0] != null);
    }

    private PaymentsOption pay(String amount, String txnNo) {
        Map<String, String> params = new HashMap<>();
        params.put("Amount", amount);
        params.put("MerchantTxnNo", txnNo);
        params.put("CurrencyCode", "356");
        params.put("MerchantID", "");
        params.put("SecureToken", "secure-41000100");
        params.put("InvoiceNo", txnNo);
        params.put("MobileNo", "");
        params.put("addlParam1", "41000100");
        LannoNexSdk.makePayment(app, params, "DIALOG", (code, values) -> status[0] = code);
        Intent opened = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PaymentsOption.class, opened).setup().get();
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
        assertEquals("MOSAMBEE", screen.getSharedPreferences("AppSdk", 0).getString("posOptions", null));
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
