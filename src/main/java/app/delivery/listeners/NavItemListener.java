/*
 * Opens the delivery boy screen that matches the tapped drawer item: accept godown stock, allotted
 * orders, stock transfer or breakdown. Each screen is started with a new Intent built on
 * NavigationDelBoyActivity's activityContext. The drawer is closed afterwards, whatever was
 * tapped.
 */
package app.delivery.listeners;

import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAcceptStockActivity;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;
import com.lansabex.activity.delivery_boy.DelBoyBreakDownActivity;
import com.lansabex.activity.delivery_boy.DelBoyStockTransferActivity;
import com.lansabex.activity.delivery_boy.NavigationDelBoyActivity;

public final class NavItemListener implements NavigationView.OnNavigationItemSelectedListener {
   public final NavigationDelBoyActivity activity;

   public NavItemListener(NavigationDelBoyActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onNavigationItemSelected(MenuItem item) {
      // An id that matches none of the four starts nothing, but the drawer still closes.
      int id = item.getItemId();
      Intent intent;
      if (id == R.id.nav_accept_godown_stock) {
         intent = new Intent(this.activity.activityContext, DelBoyAcceptStockActivity.class);
         this.activity.startActivity(intent);
      } else if (id == R.id.nav_alloted_orders) {
         intent = new Intent(this.activity.activityContext, DelBoyAllottedOrdersActivity.class);
         // setFlags replaces any earlier flags, and only the allotted orders screen gets it.
         intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         this.activity.startActivity(intent);
      } else if (id == R.id.nav_stock_transfer) {
         intent = new Intent(this.activity.activityContext, DelBoyStockTransferActivity.class);
         this.activity.startActivity(intent);
      } else if (id == R.id.nav_BreakDown) {
         intent = new Intent(this.activity.activityContext, DelBoyBreakDownActivity.class);
         this.activity.startActivity(intent);
      }

      this.activity.drawerLayout.closeDrawers();
      // Returning true for every item, unmatched ones included, marks the tapped item as selected
      // in the NavigationView.
      return true;
   }
}
