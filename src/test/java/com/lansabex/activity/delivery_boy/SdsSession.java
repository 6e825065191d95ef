package com.lansabex.activity.delivery_boy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test helpers: an SDS session of a made-up staff member, and waiting for the stand-in server's answers. */
public final class SdsSession {
    private SdsSession() {
    }

    public static void signIn(String staffRefNo, String deliveryBoy) throws Exception {
        stubserver.StubServer.ensureStarted();
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("SDS_PREF", 0).edit().clear().putString("StaffRefNo", staffRefNo).putString("DistributorId", "D100")
                .putString("Token", "t-" + staffRefNo).putString("UserName", "Ravi Kumar").putString("Language", "EN")
                .putString("IsDeliveryBoy", deliveryBoy).putString("LanteLorId", staffRefNo).commit();
    }

    /** Runs the main looper until the condition holds (the Volley answers arrive through it), at most 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
