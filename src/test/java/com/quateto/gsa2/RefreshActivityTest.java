package com.quateto.gsa2;

import static com.quateto.gsa2.StartTestSupport.key;
import static com.quateto.gsa2.StartTestSupport.profile;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.StubServer;

/** The data load: RefreshActivity fetches the user's villages, MainActivity rebuilds the survey masters. */
@RunWith(RobolectricTestRunner.class)
public class RefreshActivityTest {

    @Before
    public void signedIn() throws Exception {
        JsonObject session = new JsonObject();
        session.addProperty("uuid", "refresh-session");
        session.addProperty("mobileNo", "9876543210");
        StubServer.ensureStarted().store.add("start_sessions", session);
        profile().edit().putString(key(R.string.saved_mobile_no), "9876543210")
                .putString(key(R.string.ID2), "refresh-session")
                .putString(key(R.string.saved_customer_code), "41000100").commit();
    }

    @Test
    public void villagesReloadAndMainActivityRebuildsMasters() {
        RefreshActivity refresh = Robolectric.buildActivity(RefreshActivity.class).setup().get();
        waitFor(refresh::isFinishing);
        Intent main = shadowOf(refresh).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Arrays.asList("560011", "560012"), main.getStringArrayListExtra("villageCode"));
        assertEquals(Arrays.asList("Hadapsar", "Wagholi"), main.getStringArrayListExtra("villageName"));
        assertTrue(main.getBooleanExtra("isDataRefresh", false));

        MainActivity loaded = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(35, new SurveyDatabase(RuntimeEnvironment.getApplication()).getPatternMap().size());
        // kept '#'-joined for the home screens, which skip the first entry
        assertTrue(profile().getString(key(R.string.saved_customer_villagecodes), "").endsWith("#560011#560012"));
        assertFalse(loaded.isFinishing());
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
}
