/*
 * Checks runtime permissions and asks only for the ones not yet granted.
 */
package com.quateto.gsa2;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    /**
     * Returns true only when every listed permission is already granted, including when none are
     * listed. Otherwise it starts the system request for the missing ones and returns false, and
     * the outcome reaches the activity later under requestCode.
     */
    public static boolean requestPermissionsIfNeeded(Activity activity, int requestCode, String... permissions) {
        List<String> permissionsToRequest = new ArrayList<>();
        boolean allGranted = true;
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            allGranted &= granted;
            if (!granted) {
                permissionsToRequest.add(permission);
            }
        }
        if (!allGranted) {
            ActivityCompat.requestPermissions(activity, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), requestCode);
            return false;
        }
        return true;
    }
}
