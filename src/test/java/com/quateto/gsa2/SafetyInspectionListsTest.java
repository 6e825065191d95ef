package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;

import com.quateto.gsa2.model.CashMemoDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The consumers due a safety check: all of the distributor's, and those of one delivery area. */
@RunWith(RobolectricTestRunner.class)
public class SafetyInspectionListsTest {

    @Before
    public void signedIn() throws Exception {
        StubServer.ensureStarted();
        signIn("tok-safety-2");
    }

    private static void signIn(String token) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.ID2), token)
                .putString(app.getString(R.string.saved_customer_code), "41234")
                .putString(app.getString(R.string.saved_mobile_no), "9900011122").commit();
    }

    private static Intent fromHome(int button) {
        SafetyInspectionHome home = Robolectric.buildActivity(SafetyInspectionHome.class).setup().get();
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static List<String> numbers(List<CashMemoDetails> list) {
        List<String> out = new ArrayList<>();
        for (CashMemoDetails d : list) out.add(d.getConsumerNo());
        return out;
    }

    @Test
    public void listsTheDistributorsConsumersDueACheck() throws Exception {
        SafetyInspectionListActivity a = Robolectric.buildActivity(SafetyInspectionListActivity.class,
                fromHome(R.id.bt_cunsumer_list)).setup().get();
        Await.until(() -> a.cashMemoList != null && !a.cashMemoList.isEmpty());
        List<String> due = numbers(a.cashMemoList);
        // the list scrolls under the pull-to-refresh instead of pushing the fields off the window
        ViewParent scroll = a.findViewById(R.id.rvEkycConsumerList).getParent().getParent();
        assertTrue(scroll instanceof NestedScrollView && scroll.getParent() == a.findViewById(R.id.refreshLayout));
        assertTrue(due.contains("204601"));
        assertTrue(!due.contains("204602") && !due.contains("204604"));
        // another distributor's consumer, due too, is not listed
        assertTrue(!due.contains("104503"));
    }

    @Test
    public void listsTheDueConsumersOfTheChosenArea() throws Exception {
        SafetyInspectionAreaListActivity a = Robolectric.buildActivity(SafetyInspectionAreaListActivity.class,
                fromHome(R.id.bt_cunsumer_area_list)).setup().get();
        Await.until(() -> a.staffAreas != null && a.locationRecycler.getChildCount() > 0);
        assertEquals(2, a.staffAreas.size());
        a.locationRecycler.getChildAt(0).performClick();
        Await.until(() -> !a.cashMemoList.isEmpty());
        assertEquals(List.of("204601"), numbers(a.cashMemoList));
    }

    @Test
    public void anExpiredSessionListsNothing() throws Exception {
        signIn("");
        SafetyInspectionListActivity a = Robolectric.buildActivity(SafetyInspectionListActivity.class,
                fromHome(R.id.bt_cunsumer_list)).setup().get();
        Await.until(() -> a.cashMemoList != null && !a.cashMemoList.isEmpty()); // onCreate starts it empty
        assertEquals("001", a.cashMemoList.get(0).getErrorCode());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
