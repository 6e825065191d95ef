/*
 * Routes clicks on the fingerprint screen to its back or reset handler, chosen by an integer code.
 */
package com.quateto.gsa2;

import android.view.View;

public final class FingerprintClickListener implements View.OnClickListener {
    /**
     * Only 0 means back, and every other value triggers the reset handler.
     */
    public final int action;
    public final FingerprintActivity activity;

    public FingerprintClickListener(FingerprintActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                FingerprintActivity.onBackClick(this.activity, v);
                break;
            default:
                FingerprintActivity.onResetClick(this.activity, v);
                break;
        }
    }
}
