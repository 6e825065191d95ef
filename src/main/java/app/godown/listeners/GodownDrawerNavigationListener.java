/*
 * Maps each navigation drawer item id of the dashboard to the activity it opens, starts that
 * activity and closes the drawer. Ids not listed only close the drawer. The method returns true on
 * every path, which NavigationView takes as handled, showing the item as selected.
 */
package app.godown.listeners;

import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.AddDefectiveCountActivity;
import com.lansabex.activity.godown_keeper.GodownAcceptStockActivity;
import com.lansabex.activity.godown_keeper.GodownDefectiveCountHistoryActivity;
import com.lansabex.activity.godown_keeper.GodownItemReceiptActivity;
import com.lansabex.activity.godown_keeper.GodownItemReceiptHistory;
import com.lansabex.activity.godown_keeper.GodownItemReturnActivity;
import com.lansabex.activity.godown_keeper.GodownItemReturnHistory;
import com.lansabex.activity.godown_keeper.LanteLorDashboardActivity;
import com.lansabex.activity.godown_keeper.GodownStockAllotmentActivity;

public final class GodownDrawerNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    public final LanteLorDashboardActivity activity;

    public GodownDrawerNavigationListener(final LanteLorDashboardActivity owner) {
        activity = owner;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {

        // Branches are checked top to bottom and one intent is built per known id.
        int id = item.getItemId();
        final LanteLorDashboardActivity owner = activity;
        Intent mIntent;

        // item receipt
        if (id == R.id.itemReceipt) {
            mIntent = new Intent(owner.activity, GodownItemReceiptActivity.class);
        }

        // Item receipt history
        else if (id == R.id.itemReceiptHistory) {
            mIntent = new Intent(owner.activity, GodownItemReceiptHistory.class);
        }

        // Stock allotment
        else if (id == R.id.stockAllotment) {
            mIntent = new Intent(owner.activity, GodownStockAllotmentActivity.class);
            // Stock allotment is the only destination given an extra, the "From" key with value
            // "Drawer"; the other intents carry none.
            mIntent.putExtra("From", "Drawer");
        }

        // Accept stock
        else if (id == R.id.acceptStock) {
            mIntent = new Intent(owner.activity, GodownAcceptStockActivity.class);
        }

        // Item return
        else if (id == R.id.itemReturn) {
            mIntent = new Intent(owner.activity, GodownItemReturnActivity.class);
        }

        // Item return history
        else if (id == R.id.itemReturnHistory) {
            mIntent = new Intent(owner.activity, GodownItemReturnHistory.class);
        }

        // Add defective count
        else if (id == R.id.addDefectiveCount) {
            mIntent = new Intent(owner.activity, AddDefectiveCountActivity.class);
        }

        // Defective count history
        else if (id == R.id.defectiveCountHistory) {
            mIntent = new Intent(owner.activity, GodownDefectiveCountHistoryActivity.class);
        }

        // Default
        else {
            // Close the drawer
            owner.drawerLayout.closeDrawers();
            // An unrecognized id still reports true, so the tap is consumed without opening a
            // screen.
            return true;
        }

        // Each matched branch assigns mIntent, so it is always set here; the drawer is closed
        // after the start call.
        owner.startActivity(mIntent);
        owner.drawerLayout.closeDrawers();
        return true;
    }
}
