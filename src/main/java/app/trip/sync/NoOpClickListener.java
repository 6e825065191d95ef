package app.trip.sync;

import android.content.DialogInterface;

/** Dialog click listener that ignores the click. */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * The type argument is accepted but neither stored nor used.
     */
    public NoOpClickListener(int type) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
