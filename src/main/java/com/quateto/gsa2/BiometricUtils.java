package com.quateto.gsa2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/** The capability checks that BiometricActivity runs before a fingerprint sign-in. */
public class BiometricUtils {

    public static boolean isBiometricPromtEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isSdkVersionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isHardwareSupported(Context context) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected();
    }

    public static boolean isFingerPrintAvailable(Context context) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.hasEnrolledFingerprints();
    }

    public static boolean isPermissiongranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
    }
}
