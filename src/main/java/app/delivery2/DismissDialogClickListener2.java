/*
 * Closes the dialog on a button click; every action value leads to the same dismiss call.
 */
package app.delivery2;

import android.content.DialogInterface;

public final class DismissDialogClickListener2 implements
        DialogInterface.OnClickListener {

    public final int action;

    public DismissDialogClickListener2(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

}
