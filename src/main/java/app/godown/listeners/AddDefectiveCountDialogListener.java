/*
 * Acts on a dialog button by the action set at construction: 0 only dismisses, while any other
 * value finishes the owning activity, which is how the success dialog in AddDefectiveCountCallback
 * (action 1) closes the screen.
 */
package app.godown.listeners;

import android.content.DialogInterface;

import com.lansabex.activity.godown_keeper.AddDefectiveCountActivity;

public final class AddDefectiveCountDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final AddDefectiveCountActivity activity;

    public AddDefectiveCountDialogListener(AddDefectiveCountActivity owner, final int action) {
        this.action = action;
        activity = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (action) {
            case 0:
                dialogInterface.dismiss();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
