/*
 * Decides whether the device looks rooted by combining the RootBeer library's verdict with three
 * local checks. isDeviceRooted evaluates them left to right and stops at the first true, so the
 * later checks run only when the earlier ones find nothing.
 */
package app.util;

import android.os.Build;
import android.util.Log;

import java.io.File;

import com.scottyab.rootbeer.RootBeer;

public class RootDetector {

    public static boolean isTestKeysBuild() {
        try {
            String buildTags = Build.TAGS;
            // Treats a null tag string or any exception as not rooted.
            return buildTags != null && buildTags.contains("test-keys");
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean hasSuBinary() {
        String[] paths = {
                "/system/bin/su",
                "/system/xbin/su",
                "/system/app/Superuser.apk",
                "/data/local/bin/su",
                "/data/local/xbin/su",
                "/sbin/su"
        };

        for (String path : paths) {
            // Stops at the first path that exists, so only that one is logged.
            if (new File(path).exists()) {
                Log.e("RootDetection", "Root binary detected: " + path);
                return true;
            }
        }
        return false;
    }

    public static boolean hasRootManagementApp() {
        String[] packages = {
                "com.koushikdutta.superuser",
                "com.thirdparty.superuser",
                "eu.chainfire.supersu",
                "com.noshufou.android.su",
                "com.topjohnwu.magisk"
        };

        for (String pkg : packages) {
            try {
                // Each name is tried with Class.forName, and the first that loads counts as
                // detected. A ClassNotFoundException moves on to the next name.
                Class.forName(pkg);
                Log.e("RootDetection", "Root management app detected: " + pkg);
                return true;
            } catch (ClassNotFoundException ignored) {
            }
        }
        return false;
    }


    public static boolean isDeviceRooted(RootBeer callback) {
        return isRootedByChecker(callback)
                || hasSuBinary()
                || isTestKeysBuild()
                || hasRootManagementApp();
    }

    public static boolean isRootedByChecker(RootBeer callback) {
        // The RootBeer instance must not be null, or this call throws.
        return callback.isRooted();
    }
}
