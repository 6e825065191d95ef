package com.quateto.gsa2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Waits for the app's server replies, which arrive on the main looper, reads its profile store, and signs in and loads the survey masters. */
public final class StartTestSupport {
    private StartTestSupport() {
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Presses a dialog button; the dialog hands the click to its listener through the main looper. */
    public static void press(android.app.Dialog dialog, int which) {
        android.widget.Button button = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the alert shown last carries the message. */
    public static void awaitAlert(String message) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** Signs in the stand-in's user 9876543210 (villages 560011 and 560012 of district 0412). */
    public static void signInSurveyor() throws IOException {
        JsonObject session = new JsonObject();
        session.addProperty("uuid", "refresh-session");
        session.addProperty("mobileNo", "9876543210");
        StubServer.ensureStarted().store.add("start_sessions", session);
        profile().edit().putString(key(R.string.saved_mobile_no), "9876543210")
                .putString(key(R.string.ID2), "refresh-session")
                .putString(key(R.string.saved_customer_code), "41000100").commit();
    }

    /** Signs in and runs Refresh Masters: RefreshActivity, then MainActivity's data load; returns the screen it opens. */
    public static Intent loadMasters() throws IOException {
        signInSurveyor();
        RefreshActivity refresh = Robolectric.buildActivity(RefreshActivity.class).setup().get();
        waitFor(refresh::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(refresh).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    public static SharedPreferences profile() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE);
    }

    public static String key(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
