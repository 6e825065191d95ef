package app.delivery2;

import android.content.DialogInterface;

import com.google.firebase.messaging.v_2;

/**
 * Mode 0 passes owner.adapter.target to a new v_2 and does not dismiss the dialog here. Other
 * modes only dismiss it.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final StockAcceptResponseHandler owner;

    public ActionClickListener(StockAcceptResponseHandler owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                v_2 messagingAction = new v_2(14);
                messagingAction.n(this.owner.adapter.c);
                break;
            default:
                dialogInterface.dismiss();
        }
    }
}
