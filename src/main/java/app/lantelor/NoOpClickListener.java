/*
 * Dialog click listener whose onClick does nothing; the constructor ignores its type argument.
 */
package app.lantelor;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener { public NoOpClickListener(int type) {}
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
