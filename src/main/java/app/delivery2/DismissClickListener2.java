/*
 * Dialog click handler that dismisses the dialog only when built with mode 0 or 1; any other mode
 * leaves it open.
 */
package app.delivery2;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissClickListener2(int i) {
        mode = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = mode;
        if (i2 == 0) {
            dialogInterface.dismiss();
        } else if (i2 == 1) {
            dialogInterface.dismiss();
        }
    }
}
