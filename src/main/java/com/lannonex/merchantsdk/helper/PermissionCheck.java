/*
 * Dexter listener for a multi-permission request that lets the request go on whenever a rationale
 * would otherwise be shown.
 */
package com.lannonex.merchantsdk.helper;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionCheck implements MultiplePermissionsListener {

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        multiplePermissionsReport.areAllPermissionsGranted();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continuing the token makes Dexter go ahead with the system permission prompt without
        // showing any rationale UI first.
        permissionToken.continuePermissionRequest();
    }
}
