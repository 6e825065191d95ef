package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id1 that the PIN calls send: one id for this installation, made on first use and kept in
 * the app's preferences.
 */
public class SessionIdProvider {

    private static SessionIdProvider instance;
    private final SharedPreferences preferences;

    private SessionIdProvider(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("SessionIdProvider", Context.MODE_PRIVATE);
    }

    public static synchronized SessionIdProvider getInstance(Context context) {
        if (instance == null) {
            instance = new SessionIdProvider(context);
        }
        return instance;
    }

    public String getSessionId() {
        String id = preferences.getString("sessionId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("sessionId", id).apply();
        }
        return id;
    }
}
