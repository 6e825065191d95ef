/*
 * Computes the app's signing-certificate hash and checks whether a network connection is active.
 * Both are static and take the Context on each call.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;

public class SigningHelper {
    public static String getSigningHash(Context context) {
        // An empty string, not null, is returned when the Context is null, signingInfo is absent
        // or any step throws.
        String result = "";
        try {
            if (context != null) {
                PackageInfo info;
                // Uses the application Context's package name.
                info = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                // Has no fallback to the legacy signatures array, so platforms without signingInfo
                // always get an empty string.
                if (info.signingInfo != null) {
                    for (Signature signature : info.signingInfo.getApkContentsSigners()) {
                        MessageDigest md;
                        md = MessageDigest.getInstance("SHA-256");
                        md.update(signature.toByteArray());
                        // Each signer overwrites result, so only the last signer's Base64 SHA-256
                        // hash is kept.
                        result = new String(Base64.encode(md.digest(), Base64.NO_WRAP));
                    }

                }
            } else {
                Log.e("Utility","Context is null");
            }
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", "## Error : " + e);
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : " + e);
        } catch (SecurityException e) {
            Log.v("Security Exception:", "## Error : " + e);
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
        }
        Log.e("SigningInfo", result);
        return result;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected. A null Context
        // throws here instead of returning false.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }
}
