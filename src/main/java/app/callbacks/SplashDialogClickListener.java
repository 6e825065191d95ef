/*
 * Handles a dialog button on SplashActivity: option 1 closes the dialog and the activity's loading
 * dialog, option 0 finishes the activity, and any other option does nothing.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.lansabex.activity.SplashActivity;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    public final int option;
    public final SplashActivity activity;

    public SplashDialogClickListener(SplashActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int dialogId) {
        switch (option) {
            case 1: {
                dialogInterface.dismiss();
                // Closing both dialogs leaves the splash screen open and usable.
                this.activity.loadingDialog.dismiss();
                break;
            }
            case 0: {
                this.activity.finish();
                break;
            }
        }
    }
}
