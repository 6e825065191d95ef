package com.quateto.gsa2;

import static com.quateto.gsa2.StartTestSupport.key;
import static com.quateto.gsa2.StartTestSupport.loadMasters;
import static com.quateto.gsa2.StartTestSupport.profile;
import static com.quateto.gsa2.StartTestSupport.signInSurveyor;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data load: RefreshActivity fetches the user's villages, MainActivity loads the survey masters and opens the shell. */
@RunWith(RobolectricTestRunner.class)
public class RefreshActivityTest {

    @Before
    public void signedIn() throws Exception {
        signInSurveyor();
    }

    @Test
    public void villagesReloadAndMainActivityRebuildsMasters() throws Exception {
        Intent home = loadMasters();
        assertEquals(BottomNavigationActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Arrays.asList("560011", "560012"), home.getStringArrayListExtra("villageCode"));
        assertEquals(Arrays.asList("Hadapsar", "Wagholi"), home.getStringArrayListExtra("villageName"));
        assertEquals("Y", profile().getString(key(R.string.TABLE_CREATED), null));
        SurveyDatabase db = new SurveyDatabase(RuntimeEnvironment.getApplication());
        assertEquals(35, db.getPatternMap().size());
        assertEquals("601,602,603", db.getQuestionIdsByCategory("PMGKY", "English"));
        assertEquals(4, db.getOptions("602", "English").size());
        assertEquals(1, db.searchSecc("uma", "560012").size());
        // kept '#'-joined for the home screens, which skip the first entry
        assertEquals("#560011#560012", profile().getString(key(R.string.saved_customer_villagecodes), ""));
    }

    @Test
    public void expiredSessionReturnsToSignIn() {
        profile().edit().putString(key(R.string.ID2), "lapsed").commit();
        RefreshActivity refresh = Robolectric.buildActivity(RefreshActivity.class).setup().get();
        waitFor(refresh::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(refresh).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile().getAll().isEmpty());
    }

    @Test
    public void builtTablesGoStraightHome() {
        profile().edit().putString(key(R.string.TABLE_CREATED), "Y").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("loginId", "9876543210").putExtra("distributorCode", "41000100")).setup().get();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(BottomNavigationActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("41000100", home.getStringExtra("DistributorCode"));
    }

    @Test
    public void aRefreshCutShortLeavesTheTablesMarkedUnbuilt() {
        profile().edit().putString(key(R.string.TABLE_CREATED), "Y").commit();
        android.content.Context app = RuntimeEnvironment.getApplication();
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isDataRefresh", true)).setup().get();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // the next start loads the tables again instead of opening home on the cleared ones
        assertEquals(null, profile().getString(key(R.string.TABLE_CREATED), null));
    }

    @Test
    public void aLoadFailingAfterTheScreenIsGoneShowsNoAlert() {
        profile().edit().remove(key(R.string.ID2)).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()
                .putExtra("isDataRefresh", true).putStringArrayListExtra("villageCode", new ArrayList<>(List.of("560011")))).create();
        main.destroy();
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
