/*
 * Base activity that shows a non-cancelable alert once 15 minutes pass without user interaction.
 * On confirmation it restarts the app at either the bottom navigation screen or login, depending
 * on whether a stored user id exists. Starting the activity and any user interaction re-post a
 * single delayed task on a handler. Destroying the activity removes that task.
 */
package com.quateto.gsa2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

public class SessionTimeoutActivity extends androidx.appcompat.app.AppCompatActivity {
    // Timeout in milliseconds (15 minutes)
    public static final long TIMEOUT_MS = 15 * 60 * 1000;

    /**
     * Starts empty but is overwritten from preferences when the timeout fires; it may then hold
     * null, because the preference lookup defaults to null.
     */
    private String userId = "";

    public static String getUserId(SessionTimeoutActivity s) {
        return s.userId;
    }

    public static void setUserId(SessionTimeoutActivity s, String userId) {
        s.userId = userId;
    }

    /**
     * Used only to schedule the delayed runnable; its message handler is intentionally empty.
     * Created without a Looper argument, it binds to the Looper of the thread constructing the
     * activity.
     */
    private Handler timeoutHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        }
    };
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            SharedPreferences preferences = SessionTimeoutActivity.this.getApplicationContext()
                    .getSharedPreferences(SessionTimeoutActivity.this.getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            // Reads the id at timeout time rather than at start, so a login or logout during the
            // countdown is reflected.
            setUserId(SessionTimeoutActivity.this, preferences.getString(SessionTimeoutActivity.this.getString(R.string.ID2), null));

            AlertDialog.Builder builder = new AlertDialog.Builder(SessionTimeoutActivity.this);
            builder.setCancelable(false);
            builder.setTitle("Alert");
            builder.setMessage("Session Timeout, Redirecting to menu screen.");
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = null;
                    // A non-null, non-empty id goes to BottomNavigationActivity; null or "" goes
                    // to LoginActivity.
                    if(!(getUserId(SessionTimeoutActivity.this) == null || getUserId(SessionTimeoutActivity.this).equals(""))) {
                        intent = new Intent(SessionTimeoutActivity.this, BottomNavigationActivity.class);
                    } else {
                        intent = new Intent(SessionTimeoutActivity.this, LoginActivity.class);
                    }
                    // NEW_TASK together with CLEAR_TASK discards the existing back stack, so the
                    // chosen screen becomes the task's only activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    SessionTimeoutActivity.this.startActivity(intent);
                    dialog.cancel();
                }
            });
            // Skips showing the alert when the activity is already finishing.
            if (!SessionTimeoutActivity.this.isFinishing()) {
                builder.show();
            }
        }
    };

    /*
     * Restart the session timeout countdown
     */
    public void resetTimeout() {
        // Removing before posting keeps at most one pending timeout, so each call pushes the
        // deadline a full 900,000 ms from now.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        resetTimeout();
    }

    /*
     * NOTE: The pending timeout is left scheduled when the activity stops.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removed before destruction so the alert cannot fire for this activity after it is
        // destroyed.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }

    /*
     * Reset the timeout on user interaction
     */
    @Override
    public void onUserInteraction() {
        resetTimeout();
    }

}
