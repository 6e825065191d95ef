/*
 * Button listener for the allotted orders history error dialogs that dismisses the dialog in every
 * mode; the session dialog passes 0 and the timeout dialog passes 1.
 */
package app.delivery.listeners;

import android.content.DialogInterface;

public final class ErrorDialogDismissListener
   implements DialogInterface.OnClickListener {
   public final int mode;

   public ErrorDialogDismissListener(int mode) {
      this.mode = mode;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.mode) {
         case 0:
            dialog.dismiss();
            return;
         default:
            dialog.dismiss();
      }
   }
}
