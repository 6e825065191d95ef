/*
 * Two static helpers: getKeyHash returns the Base64 SHA digest of the signing certificate of the
 * com.quateto.gsa2 package, logging it, and isNetworkAvailable reports whether the active network
 * is connected.
 */
package com.quateto.gsa2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utility extends AppCompatActivity {
    public static String getKeyHash(Context context) {
        String keyHash = null;
        try {

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.quateto.gsa2", PackageManager.GET_SIGNATURES);

            // With several signatures each hash is logged, but only the last one is returned.
            for (Signature signature : packageInfo.signatures) {
                // A fresh digest per signature keeps one certificate's bytes out of the next hash.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                // NO_WRAP keeps the Base64 text on one line with no trailing newline.
                keyHash = new String(Base64.encode(messageDigest.digest(), Base64.NO_WRAP));
                Log.d("KeyHashInfo", keyHash);
                Log.v("## KeyHash : ", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("## name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.v("## no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.v("## exception", e.toString());

        }
        // Null if the package lookup or hashing fails, since keyHash is set only inside the loop.
        return keyHash;

    }
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, which counts as
        // offline here.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
