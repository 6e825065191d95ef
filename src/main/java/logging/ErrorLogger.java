package logging;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Map;

import session.SessionManager;

/**
 * Small helpers that many classes share: the "## Error : " log texts, row inflation, the bearer
 * header, a stored-value comparison, text joins and the one-button alert.
 */
public class ErrorLogger {

    /** The log text of a caught exception: the prefix followed by the exception. */
    public static String errorMessage(String prefix, Object e) {
        return prefix + e;
    }

    public static void logError(String prefix, Throwable e, String tag) {
        Log.e(tag, prefix + e);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** Appends the session token to sb (which holds "Bearer ") and puts the result under key. */
    public static void putBearerHeader(SessionManager session, StringBuilder sb, Map<String, String> headers, String key) {
        sb.append(SessionManager.getToken());
        headers.put(key, sb.toString());
    }

    public static boolean prefEquals(SharedPreferences prefs, String key, String def, String value) {
        return value.equals(prefs.getString(key, def));
    }

    public static void appendAndSetText(StringBuilder sb, Object a, String b, TextView view) {
        sb.append(a);
        sb.append(b);
        view.setText(sb.toString());
    }

    public static String appendAndBuild(StringBuilder sb, Object a, Object b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String buildMessage(String a, String b, String c) {
        return a + b + c;
    }

    /** Puts key = value into intent and returns the caller's own extra nextKey. */
    public static String resolveExtra(Intent intent, String key, String value, Activity activity, String nextKey) {
        intent.putExtra(key, value);
        return activity.getIntent().getStringExtra(nextKey);
    }

    /** Touches an object that the caller is about to drop (the caller throws right after). */
    public static void log(Object obj) {
        if (obj == null) throw new NullPointerException();
    }

    public static void check(Object obj) {
        if (obj == null) throw new NullPointerException();
    }

    /**
     * Adds the button with text to a, sets the title on b and creates the dialog. Kind 23 closes
     * the app's task (VerifyPinActivity.closeApp); every other kind dismisses the dialog.
     */
    public static AlertDialog createAlertDialog(final int kind, AlertDialog.Builder a, String text, AlertDialog.Builder b, String title) {
        a.setNegativeButton(text, button(kind));
        b.setTitle(title);
        return b.create();
    }

    /** The same for the framework's dialog builder. */
    public static android.app.AlertDialog createAlertDialog(final int kind, android.app.AlertDialog.Builder a, String text,
            android.app.AlertDialog.Builder b, String title) {
        a.setNegativeButton(text, button(kind));
        b.setTitle(title);
        return b.create();
    }

    private static DialogInterface.OnClickListener button(final int kind) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (kind == 23 && dialog instanceof Dialog) {
                    Context c = ((Dialog) dialog).getContext();
                    while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                        c = ((ContextWrapper) c).getBaseContext();
                    }
                    if (c instanceof Activity) ((Activity) c).finishAffinity();
                }
            }
        };
    }
}
