/*
 * Closes a dialog when one of its buttons is pressed, with the action code choosing how. Codes 0
 * to 6 and 8 call dismiss. Code 9 and every other code, including 7, call cancel, which on Android
 * also fires any cancel listener set on the dialog before dismissing it.
 */
package app.delivery2;

import android.content.DialogInterface;

import app.widgets.MessageHandler;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int action;

    /**
     * The code is fixed for each button. OrderItemClickListener passes 1 to 6 for its "No"
     * buttons, so all of those simply dismiss.
     */
    public DialogButtonClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0: {
                int messageCode = MessageHandler.NONE;
                dialogInterface.dismiss();
                return;
            }
            case 1:
                dialogInterface.dismiss();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            case 3:
                dialogInterface.dismiss();
                return;
            case 4:
                dialogInterface.dismiss();
                return;
            case 5:
                dialogInterface.dismiss();
                return;
            case 6:
                dialogInterface.dismiss();
                return;
            case 8: {
                int msgCode = MessageHandler.NONE;
                dialogInterface.dismiss();
                return;
            }
            // cancel, unlike dismiss, runs the dialog's cancel listener first.
            case 9: {
                dialogInterface.cancel();
                return;
            }
            default: {
                dialogInterface.cancel();
                return;
            }
        }
    }
}
