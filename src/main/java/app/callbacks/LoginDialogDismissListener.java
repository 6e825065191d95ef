/*
 * Closes dialogs on the login screen. A type-0 listener dismisses the clicked dialog and then the
 * activity's loading dialog, so both leave the screen together. Other types ignore the click.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.lansabex.activity.LoginActivity;

public final class LoginDialogDismissListener implements DialogInterface.OnClickListener {
    public final int type;
    public final LoginActivity loginActivity;
    public LoginDialogDismissListener(LoginActivity loginActivity, int type) {
        this.type = type;
        this.loginActivity = loginActivity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                dialog.dismiss();
                loginActivity.loadingDialog.dismiss();
                return;
            }
            default: {
                return;
            }
        }
    }
}
