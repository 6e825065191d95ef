/*
 * Subclass of the ZXing embedded scanner's CaptureActivity that adds nothing of its own.
 */
package com.quateto.gsa2;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CapturePortraitActivity extends CaptureActivity {
}
