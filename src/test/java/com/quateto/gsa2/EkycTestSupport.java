package com.quateto.gsa2;

import static com.quateto.gsa2.StartTestSupport.key;
import static com.quateto.gsa2.StartTestSupport.profile;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** A signed-in distributor profile, the stand-in server's rows and the dialog on screen. */
final class EkycTestSupport {
    private EkycTestSupport() {
    }

    static void signIn() throws Exception {
        StubServer.ensureStarted();
        // the app's one progress dialog is a static: one left showing by an earlier test belongs to a gone looper
        java.lang.reflect.Field progress = app.util.ProgressDialogHelper.class.getDeclaredField("progressDialog");
        progress.setAccessible(true);
        progress.set(null, null);
        profile().edit().clear()
                .putString(key(R.string.ID2), "token-ekyc")
                .putString(key(R.string.saved_customer_code), "41000200")
                .putString(key(R.string.saved_customer_name), "Nagpur Gas Service")
                .putString(key(R.string.saved_staffname), "Asha")
                .putString(key(R.string.saved_mobile_no), "9123456780")
                .putString(key(R.string.role_code), "D")
                .putString(key(R.string.staff_ref), "ST01")
                .commit();
    }

    static JsonObject row(String table, String field, String value) {
        return StubServer.get().store.first(table, field, value);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The message of the latest dialog, or "" when none is showing. */
    static String dialogMessage() {
        android.app.AlertDialog alert = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (alert != null && alert.isShowing()) {
            return String.valueOf(org.robolectric.Shadows.shadowOf(alert).getMessage());
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Consumers of the signed-in distributor whose eKYC is not done. */
    static long pendingCount() {
        return StubServer.get().store.find("consumers", "DealerCode", "41000200").stream()
                .filter(c -> !"DONE".equals(c.get("EKYCInfo").getAsString())).count();
    }

    /** Presses a button of the dialog on screen (framework or AppCompat). */
    static void press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
