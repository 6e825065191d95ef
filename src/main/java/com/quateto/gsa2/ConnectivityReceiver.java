/*
 * Reports network connectivity in two ways: a static check returns whether the active network is
 * connected, and a broadcast receiver reacts to a lost connection. On loss, the receiver shows a
 * short "No Internet Connection" toast and stops AutoUpgradeService. Exceptions inside the
 * receiver are logged at verbose level instead of being thrown.
 */
package com.quateto.gsa2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Returns false when either the connectivity service or the active network info is null, so a
     * device with no active network counts as offline.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null) {
                return netInfo.isConnected();
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Null network info counts as disconnected; when a connection is present, the receiver
            // does nothing further.
            boolean isConnected = netInfo != null && netInfo.isConnected();
            if (!isConnected) {
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                context.stopService(new Intent(context, AutoUpgradeService.class));
            }
        } catch(NullPointerException e) {
            String message = "## Error : " + e;
            Log.v("Null pointer Exception:", message);
        } catch (IllegalStateException e) {
            String message = "## Error : " + e;
            Log.v("Illegal State Exception:", message);
        } catch (SecurityException e) {
            String message = "## Error : " + e;
            Log.v("Security Exception:", message);
        } catch (Exception e) {
            String message = "## Error : " + e;
            Log.v("## General Exception", message);
        }
    }
}
