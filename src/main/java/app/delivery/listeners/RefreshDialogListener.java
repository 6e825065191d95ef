/*
 * Handles the Yes and No buttons of the refresh confirmation shown by AllottedOrdersClickListener.
 * Mode 0 reloads pending orders through the parent's activity, and any other mode only dismisses
 * the dialog.
 */
package app.delivery.listeners;

import android.content.DialogInterface;

public final class RefreshDialogListener implements DialogInterface.OnClickListener {
   public final int mode;
   public final AllottedOrdersClickListener parent;

   public RefreshDialogListener(AllottedOrdersClickListener parent, int mode) {
      this.mode = mode;
      this.parent = parent;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.mode) {
         case 0:
            this.parent.activity.fetchPendingOrders();
            return;
         default:
            dialog.dismiss();
      }
   }
}
