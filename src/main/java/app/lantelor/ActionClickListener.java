/*
 * Dialog button listener: with type 0 it calls SessionRefresher(14).refresh on the owner's
 * fragment activity and does not dismiss the dialog itself; with any other type it only dismisses
 * the dialog.
 */
package app.lantelor;

import android.content.DialogInterface;

import com.google.firebase.messaging.SessionRefresher;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final DashboardResponseListener owner;

    public ActionClickListener(DashboardResponseListener owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                new SessionRefresher(14).refresh(this.owner.fragment.activity);
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
