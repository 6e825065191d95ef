package com.quateto.gsa2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Returns true only if every permission is already granted. Otherwise it requests just the
     * missing ones and returns false, and the answer arrives later through the activity's result
     * callback. An empty permission list returns true.
     */
    public static boolean requestPermission(Activity activity, int requestCode, String... permissions) {

        boolean granted = true; // Init state

        List<String> ungrantedPermissionList = new ArrayList<>();

        for (String permission:permissions) {

            final boolean permissionGranted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            granted &= permissionGranted; // Check if any permission is not granted

            if (!permissionGranted)
                ungrantedPermissionList.add(permission); // add permissions that are not granted
        }

        if (!granted) { // If any permission is not granted

            ActivityCompat.requestPermissions(activity, ungrantedPermissionList.toArray(new String[ungrantedPermissionList.size()]),
                    requestCode);
        }
        return granted;
    }
    /**
     * Only the first result is checked. An empty array, as after a cancelled request, counts as
     * not granted.
     */
    public static boolean permissionGranted(int requestCode, int permissionCode, int[] grantedArray) {

        return requestCode == permissionCode && grantedArray.length > 0 && grantedArray[0] == PackageManager.PERMISSION_GRANTED;
    }
}
