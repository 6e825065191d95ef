package com.quateto.gsa2.bottomnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.quateto.gsa2.AutoUpgradeService;
import com.quateto.gsa2.AuthenticationChooserActivity;
import com.quateto.gsa2.DCOptionsActivity;
import com.quateto.gsa2.LanguageSettingActivity;
import com.quateto.gsa2.LoginActivity;
import com.quateto.gsa2.R;
import com.quateto.gsa2.StartTestSupport;
import com.quateto.gsa2.bottomnavigation.fragments.HomeFragment2;
import com.quateto.gsa2.bottomnavigation.fragments.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home shell: its tabs, the role rules of the Home and More tabs, the More menu, the checks. */
@RunWith(RobolectricTestRunner.class)
public class BottomNavigationActivityTest {

    private static BottomNavigationActivity home(String role) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.role_code), role)
                .putString(app.getString(R.string.saved_mobile_no), "9876543210")
                .putString(app.getString(R.string.saved_customer_code), "41000100")
                .putString(app.getString(R.string.ID2), "session-1")
                .putBoolean(app.getString(R.string.pin_creation), true).commit();
        return Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
    }

    private static Fragment shown(BottomNavigationActivity a) {
        a.getSupportFragmentManager().executePendingTransactions();
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static View more(BottomNavigationActivity a, int id) {
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_more);
        return shown(a).getView().findViewById(id);
    }

    @Test
    public void tabsShowTheirScreensAndUpgradeCheckStarts() {
        BottomNavigationActivity a = home("D");
        assertTrue(shown(a) instanceof HomeFragment2);
        Intent upgrade = shadowOf(a).getNextStartedService();
        assertEquals(AutoUpgradeService.class.getName(), upgrade.getComponent().getClassName());
        assertTrue(upgrade.getStringExtra("myRequest").endsWith("/gsa/rest/AutoUpgrade/getInfoNew"));

        assertTrue(more(a, R.id.ll_home) != null && shown(a) instanceof MoreFragment);
        // the More toolbar, dealer name and version head the tab, above its rows
        ViewGroup page = (ViewGroup) more(a, R.id.my_toolbar).getParent();
        assertEquals(0, page.indexOfChild(page.findViewById(R.id.my_toolbar)));
        assertTrue(page.indexOfChild(page.findViewById(R.id.tvTopVersion)) < page.indexOfChild(page.findViewById(R.id.ll_arbsales)));
        BottomNavigationView tabs = a.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.action_refillbooking);
        assertTrue(shown(a) instanceof com.quateto.gsa2.bottomnavigation.fragments.InstantCylinderBookFragment);
        tabs.setSelectedItemId(R.id.action_cap_location);
        assertTrue(shown(a) instanceof com.quateto.gsa2.bottomnavigation.fragments.ConsumerGeoFragment);
        tabs.setSelectedItemId(R.id.action_dc);
        assertEquals(DCOptionsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreMenuFollowsTheRole() {
        assertEquals(View.VISIBLE, more(home("D"), R.id.ll_language).getVisibility());
        assertEquals(View.GONE, more(home("D"), R.id.ll_viewStock).getVisibility());
        assertEquals(View.VISIBLE, more(home("V"), R.id.ll_viewStock).getVisibility());
        assertEquals(View.GONE, more(home("V"), R.id.ll_language).getVisibility());
        assertEquals(View.VISIBLE, more(home("S"), R.id.ll_bankseeding).getVisibility());
        assertEquals(View.GONE, more(home("M"), R.id.ll_language).getVisibility());
        assertEquals(View.VISIBLE, more(home("M"), R.id.ll_registerfordbc).getVisibility());
    }

    @Test
    public void homeAndMoreTabsShowWordsNotViewIds() {
        BottomNavigationActivity a = home("D");
        assertNoViewIds(shown(a).getView());
        more(a, R.id.ll_home);
        assertNoViewIds(shown(a).getView());
    }

    private static void assertNoViewIds(View v) {
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString();
            assertEquals(text, 0, v.getResources().getIdentifier(text, "id", v.getContext().getPackageName()));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) assertNoViewIds(((ViewGroup) v).getChildAt(i));
        }
    }

    @Test
    public void homeTilesAreClosedToRoleM() {
        BottomNavigationActivity a = home("M");
        shown(a).getView().findViewById(R.id.btnDC).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.option_not_available),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void moreMenuOpensLanguageAuthenticationAndLogout() {
        BottomNavigationActivity a = home("D");
        more(a, R.id.ll_language).performClick();
        assertEquals(LanguageSettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        more(a, R.id.ll_privacysetting).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(AuthenticationChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertTrue(chooser.getBooleanExtra("isPinCreated", false));

        more(a, R.id.ll_logout).performClick();
        StartTestSupport.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void firstBackPressWarnsAndTheSecondExits() {
        BottomNavigationActivity a = home("D");
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals("Press again to close Vitran", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void viewHelperStopsTheTabsShifting() {
        BottomNavigationView tabs = home("D").findViewById(R.id.bottom_navigation);
        tabs.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_AUTO);
        BottomNavigationViewHelper.disableShiftMode(tabs);
        assertEquals(LabelVisibilityMode.LABEL_VISIBILITY_LABELED, tabs.getLabelVisibilityMode());
    }

    @Test
    public void rootedDeviceIsShutOut() {
        PackageInfo magisk = new PackageInfo();
        magisk.packageName = "com.topjohnwu.magisk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(magisk);
        BottomNavigationActivity a = home("D");
        StartTestSupport.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }
}
