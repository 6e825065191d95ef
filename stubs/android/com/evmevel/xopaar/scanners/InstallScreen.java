/*
 * Stand-in for the eKYC SDK's InstallScreen (an outside SDK that cannot be had): the SDK's prompt
 * to install the RD service app of the chosen biometric scanner. It holds what the app's
 * InstallButtonListener reads and drives: w0, the scanner's device name (the "device" extra), and
 * x0, the last store address. Shown plainly; leaving it answers 1003 (not installed).
 */
package com.evmevel.xopaar.scanners;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class InstallScreen extends Activity {

    public static String x0 = "";
    public String w0 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String device = getIntent().getStringExtra("device");
        w0 = device == null ? "" : device;
        TextView text = new TextView(this);
        text.setText("Install the RD service for " + w0);
        setContentView(text);
        setResult(1003);
    }
}
