package com.quateto.gsa2.bottomnavigation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quateto.gsa2.MemoDownloadActivity;
import com.quateto.gsa2.MobileRegistrationActivity;
import com.quateto.gsa2.R;
import com.quateto.gsa2.ViewPaymentStatusActivity;
import com.quateto.gsa2.ViewStockActivity;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** The two home grids that nothing shows yet, opened in the home shell's frame: tiles and the payment/stock tile's menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentsTest {

    private static View open(Fragment home, String role) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.role_code), role)
                .putString(app.getString(R.string.saved_customer_code), "41000100")
                .putString(app.getString(R.string.saved_dealer_distcode), "0412")
                .putString(app.getString(R.string.saved_dealer_statecode), "27").commit();
        BottomNavigationActivity shell = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        shell.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, home).commitNow();
        return home.getView();
    }

    /** Clicks the tile's popup entry with this title. */
    private static void choose(String title) {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.contentEquals(((MenuItem) list.getAdapter().getItem(i)).getTitle())) list.performItemClick(null, i, i);
        }
    }

    private static Intent next(Fragment f) {
        return shadowOf(f.getActivity()).getNextStartedActivity();
    }

    @Test
    public void tilesOpenTheirScreensWithTheDistributor() {
        for (Fragment home : new Fragment[] {new HomeFragment(), new NewHomeFragment()}) {
            View v = open(home, "D");
            v.findViewById(R.id.btnDownload).performClick();
            Intent download = next(home);
            assertEquals(MemoDownloadActivity.class.getName(), download.getComponent().getClassName());
            assertEquals("41000100", download.getStringExtra("DistributorCode"));
            assertEquals("0412", download.getStringExtra("districtCode"));
            assertEquals("27", download.getStringExtra("statCode"));
            v.findViewById(R.id.btnMobileUpdt).performClick();
            Intent registration = next(home);
            assertEquals(MobileRegistrationActivity.class.getName(), registration.getComponent().getClassName());
            assertNull(registration.getExtras());

            assertEquals(home.getString(R.string.payment), ((TextView) v.findViewById(R.id.lblPayStatus)).getText().toString());
            assertEquals(v.findViewById(R.id.btnPaymentStatus), v.findViewById(R.id.lblPayStatus).getParent());
            v.findViewById(R.id.btnPaymentStatus).performClick();
            choose("Payment Status");
            assertEquals(ViewPaymentStatusActivity.class.getName(), next(home).getComponent().getClassName());
        }
    }

    @Test
    public void withoutASavedRoleTheTileIsThePaymentMenu() {
        for (Fragment home : new Fragment[] {new HomeFragment(), new NewHomeFragment()}) {
            View v = open(home, null);
            assertEquals(home.getString(R.string.payment), ((TextView) v.findViewById(R.id.lblPayStatus)).getText().toString());
            v.findViewById(R.id.btnPaymentStatus).performClick();
            choose("Payment Status");
            assertEquals(ViewPaymentStatusActivity.class.getName(), next(home).getComponent().getClassName());
        }
    }

    @Test
    public void vendorsGetTheStockMenu() {
        HomeFragment home = new HomeFragment();
        View v = open(home, "V");
        assertEquals(home.getString(R.string.stock), ((TextView) v.findViewById(R.id.lblPayStatus)).getText().toString());
        v.findViewById(R.id.btnPaymentStatus).performClick();
        choose("View Stock");
        Intent stock = next(home);
        assertEquals(ViewStockActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals("41000100", stock.getStringExtra("DistributorCode"));

        // the newer grid gives role S the stock menu too; the role is matched exactly, so "v" is no vendor
        // on a PAX terminal, whose grid names the tile by role inside it too
        ShadowBuild.setManufacturer("PAX");
        NewHomeFragment newer = new NewHomeFragment();
        v = open(newer, "S");
        assertEquals(v.findViewById(R.id.btnPaymentStatus), v.findViewById(R.id.lblPayStatus).getParent());
        assertEquals(newer.getString(R.string.stock), ((TextView) v.findViewById(R.id.lblPayStatus)).getText().toString());
        v.findViewById(R.id.btnPaymentStatus).performClick();
        choose("View Stock");
        assertEquals(ViewStockActivity.class.getName(), next(newer).getComponent().getClassName());
        v = open(new NewHomeFragment(), "v");
        assertEquals(newer.getString(R.string.payment), ((TextView) v.findViewById(R.id.lblPayStatus)).getText().toString());
    }
}
