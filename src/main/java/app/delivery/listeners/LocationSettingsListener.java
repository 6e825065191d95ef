/*
 * Dialog button listener on the allotted orders screen: mode 0 starts the system location source
 * settings screen from the activity, with no result requested, and any other mode closes the
 * dialog. Mode 0 does not call dismiss itself.
 */
package app.delivery.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;

public final class LocationSettingsListener implements DialogInterface.OnClickListener {
   public final int mode;
   public final DelBoyAllottedOrdersActivity activity;

   public LocationSettingsListener(DelBoyAllottedOrdersActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.mode) {
         case 0:
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            this.activity.startActivity(intent);
            return;
         default:
            dialog.dismiss();
      }
   }
}
