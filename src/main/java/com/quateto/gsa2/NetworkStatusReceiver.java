/*
 * Reacts to connectivity broadcasts and offers a static check of the current network. When a
 * broadcast arrives and no connected network is active, it shows a toast and stops
 * AutoUpgradeService. isNetworkStatusAvailable answers the same question for callers such as
 * NotificationActivity before they start a request.
 */
package com.quateto.gsa2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkStatusReceiver extends BroadcastReceiver {

    public NetworkStatusReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A null active network means no network at all, so it counts as disconnected, just
            // like a network that exists but is not connected.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

            if (!isConnected){
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                context.stopService(new Intent(context, AutoUpgradeService.class));
            }
        } catch (Exception e) {
            // Any failure here, for example a null service, is printed and swallowed, so the
            // broadcast still completes.
            e.printStackTrace();
        }
    }

    public static boolean isNetworkStatusAvailable (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager != null)
        {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            if(netInfos != null)
                if(netInfos.isConnected())
                    return true;
        }
        return false;
    }
}
