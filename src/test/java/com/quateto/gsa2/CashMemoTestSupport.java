package com.quateto.gsa2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.parts.CashMemo;

/** Shared steps of the cash-memo tests: a signed-in dealer, memos on the stand-in server, waiting for replies. */
final class CashMemoTestSupport {
    private CashMemoTestSupport() {
    }

    static StubServer server() {
        try {
            return StubServer.ensureStarted();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dealer's session as the sign-in leaves it in the preference file. */
    static void signIn(String dealer, String token, String role) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.saved_customer_code), dealer)
                .putString(app.getString(R.string.ID2), token)
                .putString(app.getString(R.string.saved_mobile_no), "9000000001")
                .putString(app.getString(R.string.role_code), role)
                .commit();
    }

    /** A pending memo of the dealer on the server; its verification code is dac. */
    static JsonObject addMemo(String dealer, String consumerNo, String name, String dac) {
        JsonObject memo = CashMemo.memo(dealer, consumerNo, name, "98" + consumerNo + "0000", "CM" + dealer + consumerNo, consumerNo, dac, "CASH");
        server().store.add("cashmemos", memo);
        return memo;
    }

    static String status(JsonObject memo) {
        synchronized (memo) {
            return memo.get("Status").getAsString();
        }
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Networks named by type as a device names them (Robolectric's carry no type name). */
    static void namedNetworks() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo n : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** Runs the main looper until the condition holds (replies of the server arrive on it). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }

    /** The text of the latest dialog's message, "" when none is shown. */
    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    static void awaitDialog(String part) {
        await(() -> dialogMessage().contains(part));
    }
}
