/*
 * Dialog button listener that only closes its dialog: every action case, including unknown codes,
 * calls dismiss, and the clicked button index is ignored.
 */
package app.delivery2;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;

    public DismissDialogClickListener(int click) {
        super();
        this.action = click;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {

        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }

    }

}
