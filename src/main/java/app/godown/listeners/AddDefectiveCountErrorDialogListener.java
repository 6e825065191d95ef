package app.godown.listeners;

import android.content.DialogInterface;

import com.google.firebase.messaging.v_2;

/**
 * Handles the buttons of AddDefectiveCountCallback's error dialogs. Action 0 (session expired)
 * passes the activity context to v_2(14).n; other values dismiss.
 */
public final class AddDefectiveCountErrorDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final AddDefectiveCountCallback owner;

    public AddDefectiveCountErrorDialogListener(AddDefectiveCountCallback owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (action) {
            case 0:
                new v_2(14).n(owner.activity.activityContext);
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}
