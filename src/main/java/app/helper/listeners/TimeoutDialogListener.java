package app.helper.listeners;

import android.content.DialogInterface;

import com.google.firebase.messaging.v_2;

/**
 * Behaves the same as SessionExpiredListener: kind 0 calls n on a new v_2(14) with the owner's
 * activity, and any other kind does nothing.
 */
public final class TimeoutDialogListener implements DialogInterface.OnClickListener {

    public final OrderResponseHandler owner;
    public final int kind;

    public TimeoutDialogListener(OrderResponseHandler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        switch (kind){
            case 0:{
                new v_2(14).n(owner.activity.activity);
                break;
            }
            default:
            {
                break;
            }

        }
    }

}
