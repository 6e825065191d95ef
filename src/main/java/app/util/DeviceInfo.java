/*
 * Answers questions about the installed app and the device: its version code, Android ID, device
 * ID, signing-certificate hash and SIM serial number. A single shared instance keeps the Context
 * from the first getInstance call, and every method reads through that Context. Below Android Q,
 * the device ID and SIM serial need READ_PHONE_STATE. When it is missing, they ask for it and
 * return a fallback at once.
 */
package app.util;

import logging.ErrorLogger;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.security.MessageDigest;

public class DeviceInfo {

    /**
     * Created lazily and never replaced, so later getInstance calls ignore their Context argument.
     */
    private static DeviceInfo instance;
    private static Context context;

    private DeviceInfo (Context context) {
        // Writes the static field, so the Context outlives any single instance.
        this.context = context ;
    }

    private static final int defaultFlag = 0;

    /**
     * Synchronized so that two threads racing on the first call cannot create two instances.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    /**
     * Retrieves the app's version code.
     *
     * @return app version code, or 0 if unable to determine it.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            final String packageName = context.getPackageName();
            final PackageInfo info = context.getPackageManager().getPackageInfo(packageName, defaultFlag);
            // The long code combines the major and minor version codes, and the int cast keeps its
            // lower 32 bits. On a missing package, 0 is returned.
            versionCode = (int) info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppUtils", "Error getting version code: " + e.getMessage());
        }
        return versionCode;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q on, this gives the same value as getAndroidId.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                // The cast needs the stored Context to be an Activity whenever the permission is
                // missing; the request returns before the user answers, so none is read now.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                // An empty string means the permission was missing, not that the device has no ID.
                return "";
            }

            return telephonyManager.getDeviceId();
        }
    }

    /**
     * Returns the signature of the app
     *
     * @return Hashkey of the app
     */
    public String getHashKey() {

        if (context == null) {
            Log.v("Error", "Context is null");
            return null;
        }
        String result = null;
        try {
            PackageInfo info;
            // Asks for signing certificates so that signingInfo is filled on platforms that
            // support it.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);

            if (info.signingInfo != null) {
                // Each signer overwrites result, so with several signers only the last one's hash
                // is returned.
                for (Signature signature : info.signingInfo.getApkContentsSigners()) {
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    md.update(signature.toByteArray());
                    // A SHA-256 digest is 32 bytes, which Base64 without wrapping turns into 44
                    // characters.
                    result = new String(Base64.encode(md.digest(), Base64.NO_WRAP));
                }
            } else if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    md.update(signature.toByteArray());
                    result = new String(Base64.encode(md.digest(), Base64.NO_WRAP));
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError("## Error : ", e, "Exception");
        }
        Log.d("HASHKEY", "HashKey: " + result);
        // Null when no signer was found or any step threw.
        return result;

    }

    public String getSimSerialNumber() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Returns the same fixed string here and when the permission is missing, so callers
            // cannot tell the two cases apart.
            return "################";
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                return "################";
            }
            return telephonyManager.getSimSerialNumber();
        }
    }

}
