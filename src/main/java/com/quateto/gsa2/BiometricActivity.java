/*
 * On creation, calls the permission check only after four BiometricUtils checks all return true,
 * in that order. Its result is ignored, no layout is set, and any exception is printed and
 * swallowed.
 */
package com.quateto.gsa2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BiometricActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            if (BiometricUtils.isBiometricPromtEnabled()) {
                if (BiometricUtils.isSdkVersionSupported()) {
                    if (BiometricUtils.isHardwareSupported(this)) {
                        if (BiometricUtils.isFingerPrintAvailable(this)) {
                            BiometricUtils.isPermissiongranted(this);
                        }
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
