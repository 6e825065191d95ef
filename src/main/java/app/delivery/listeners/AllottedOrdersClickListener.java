/*
 * Routes taps on the allotted orders screen by mode: 0 goes back, 1 opens
 * DelBoyAllottedOrdersHistory, and 2 asks for a refresh confirmation. Any other value opens a
 * Google Maps route from the device's position to the current customer. The refresh dialog hands
 * this listener to RefreshDialogListener so its buttons can reach the same activity.
 */
package app.delivery.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersHistory;

public final class AllottedOrdersClickListener implements View.OnClickListener {
   public final int mode;
   public final DelBoyAllottedOrdersActivity activity;

   public AllottedOrdersClickListener(DelBoyAllottedOrdersActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      switch (this.mode) {
         case 0:
            this.activity.onBackPressed();
            return;
         case 1:
            Intent intent = new Intent(this.activity.activity, DelBoyAllottedOrdersHistory.class);
            this.activity.startActivity(intent);
            return;
         case 2:
            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this.activity);
            alertDialog.setTitle("Refresh");
            alertDialog.setMessage("Do you want to refresh data");
            alertDialog.setCancelable(false);
            // Yes passes mode 0, which fetches the pending orders again; No passes mode 1, which
            // only dismisses.
            alertDialog.setPositiveButton("Yes", new RefreshDialogListener(this, 0));
            alertDialog.setNegativeButton("No", new RefreshDialogListener(this, 1));
            alertDialog.show();
            return;
         default:
            try {
               // Only both coordinates at exactly 0.0 count as no device fix yet; a fix with a
               // single zero axis still passes.
               if (this.activity.latitude == 0.0D && this.activity.longitude == 0.0D) {
                  Toast.makeText(this.activity.activity, "location not available !", Toast.LENGTH_SHORT).show();
               } else if (!"0".equals(this.activity.consumerModel.latitude)) {
                  String uri = "http://maps.google.com/maps?saddr=" + this.activity.latitude + "," + this.activity.longitude + "&daddr=" + this.activity.consumerModel.latitude + "," + this.activity.consumerModel.longitude;
                  System.out.println("####" + uri);
                  Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                  // Because the intent is limited to the Maps package, startActivity throws
                  // ActivityNotFoundException when that app is absent. The catch below logs it and
                  // the user sees no message.
                  intent1.setPackage("com.google.android.apps.maps");
                  this.activity.startActivity(intent1);
               } else {
                  Toast.makeText(this.activity.activity, "Customer location not available", Toast.LENGTH_SHORT).show();
               }
            } catch (Exception e) {
               Log.d("Exception:-", e.getMessage());
            }
      }
   }
}
