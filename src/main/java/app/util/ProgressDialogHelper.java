/*
 * Shows and dismisses one shared, non-cancelable progress dialog with a message and a logo. A
 * static field holds the current dialog, so at most one shown dialog is tracked at a time. Both
 * show and dismiss catch any exception and print it.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quateto.gsa2.R;

public class ProgressDialogHelper {

    private static Dialog progressDialog;

    public static void showProgress(Activity activity, String message) {
        try {
            // A second call while a dialog is showing does nothing and keeps the first message.
            if (progressDialog != null && progressDialog.isShowing()) return;

            // The dialog refers to the activity until dismissProgress clears the field or the
            // dialog is dismissed.
            progressDialog = new Dialog(activity);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clears the field only when the dismissed dialog is still the current one, so
                    // closing an older dialog does not drop a newer one.
                    if (progressDialog == dialog) progressDialog = null;
                }
            });
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.logo_progress_dialog);
            // Back presses and outside taps cannot close it, so it stays until dismissProgress or
            // other code dismisses it.
            progressDialog.setCancelable(false);

            TextView tvMessage = progressDialog.findViewById(R.id.tvMessage);
            tvMessage.setText(message);

            ImageView imgLogo = progressDialog.findViewById(R.id.imgLogo);
            imgLogo.setImageResource(R.drawable.vitran_xp_logo);

            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The field is cleared even when the dialog was not showing, so the next showProgress
            // builds a new one.
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
