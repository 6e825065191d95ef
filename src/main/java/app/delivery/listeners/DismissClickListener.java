/*
 * Dialog button handler that dismisses its dialog; the stored mode does not change what it does.
 */
package app.delivery.listeners;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public DismissClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            default: dialogInterface.dismiss();
        }
    }
}
