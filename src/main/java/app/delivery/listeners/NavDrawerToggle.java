package app.delivery.listeners;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lansabex.activity.delivery_boy.NavigationDelBoyActivity;
import com.lansabex.activity.godown_keeper.LanteLorDashboardActivity;

// Drawer toggle for NavigationDelBoyActivity and LanteLorDashboardActivity.
// Both drawer callbacks refresh the host's options menu.
public final class NavDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {
   /**
    * Mode 0 casts host to NavigationDelBoyActivity. Any other value casts it to
    * LanteLorDashboardActivity, so host must match the mode.
    */
   public final int mode;
   public final androidx.appcompat.app.AppCompatActivity host;

   public NavDrawerToggle(androidx.appcompat.app.AppCompatActivity host, Activity activity, DrawerLayout drawerLayout,
                   Toolbar toolbar, int mode) {
      super(activity, drawerLayout, toolbar, com.quateto.gsa2.R.string.drawer_open, com.quateto.gsa2.R.string.drawer_close);
      this.mode = mode;
      this.host = host;
   }

   /**
    * Both drawer callbacks do the same thing: they make the host recreate its options menu after
    * the drawer changes.
    */
   @Override
   public final void onDrawerClosed(View drawerView) {
      switch (this.mode) {
         case 0:
            ((NavigationDelBoyActivity) this.host).invalidateOptionsMenu();
            return;
         default:
            ((LanteLorDashboardActivity) this.host).invalidateOptionsMenu();
      }
   }

   @Override
   public final void onDrawerOpened(View drawerView) {
      switch (this.mode) {
         case 0:
            ((NavigationDelBoyActivity) this.host).invalidateOptionsMenu();
            return;
         default:
            ((LanteLorDashboardActivity) this.host).invalidateOptionsMenu();
      }
   }
}
