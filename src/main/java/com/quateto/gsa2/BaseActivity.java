/*
 * Ends an idle session. A callback posted on a handler fires after fifteen minutes without user
 * interaction and shows an alert that cannot be cancelled. Every touch or key event, and each
 * onStart, removes the pending callback and posts it again, so the countdown restarts; onDestroy
 * removes it. When OK is tapped, the saved token, read at the moment the callback fires, decides
 * where the user goes, and the new activity clears the current task.
 */
package com.quateto.gsa2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

public class BaseActivity extends AppCompatActivity {

    public static final long DISCONNECT_TIMEOUT = 900000; // 15 min = 15 * 60 * 1000 ms


    private String savedAuthToken = "";
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so the callback runs where dialogs can be shown. handleMessage does
     * nothing because only posted runnables are used.
     */
    private Handler disconnectHandler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    private Runnable disconnectCallback = new Runnable() {
        @Override
        public void run() {
            SharedPreferences sharedpreferences= getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            savedAuthToken = sharedpreferences.getString(getString(R.string.ID2), null);
            AlertDialog.Builder builder =  new AlertDialog.Builder(BaseActivity.this);
            builder.setCancelable(false);
            builder.setTitle("Alert");
            builder.setMessage("Session Timeout, Redirecting to menu screen.");
            builder.setNegativeButton("OK",  new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (savedAuthToken == null || savedAuthToken.equals("")) {
                        Intent in = new Intent(BaseActivity.this, LoginActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(in);
                    } else {
                        Intent in = new Intent(BaseActivity.this, BottomNavigationActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(in);
                    }

                    dialog.cancel();
                }
            });
            // A finishing activity can no longer show a window, so the alert is skipped then. The
            // timer is not stopped in onStop, so it can still fire while the activity is in the
            // background.
            if (!isFinishing()) {
                builder.show();
            }
        }
    };

    public void resetDisconnectTimer(){
        disconnectHandler.removeCallbacks(disconnectCallback);
        disconnectHandler.postDelayed(disconnectCallback, DISCONNECT_TIMEOUT);
    }

    public void stopDisconnectTimer(){
        disconnectHandler.removeCallbacks(disconnectCallback);
    }

    @Override
    public void onUserInteraction(){
        resetDisconnectTimer();
    }

    @Override
    public void onStart(){
        super.onStart();
        resetDisconnectTimer();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        stopDisconnectTimer();
        super.onDestroy();
    }
}
