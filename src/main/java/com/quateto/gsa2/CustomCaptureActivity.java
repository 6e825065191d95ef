/*
 * Subclasses the barcode scanner library's capture screen without adding or overriding anything.
 */
package com.quateto.gsa2;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CustomCaptureActivity extends CaptureActivity {
}
