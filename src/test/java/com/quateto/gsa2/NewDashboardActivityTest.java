package com.quateto.gsa2;

import static com.quateto.gsa2.CashMemoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cash-memo dashboard's counts and the delivered lists it leads to. */
@RunWith(RobolectricTestRunner.class)
public class NewDashboardActivityTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardCountsTheDealersMemos() {
        signIn("D801", "TD801", "D");
        addMemo("D801", "8011", "Kiran Bedi", "1000");
        addMemo("D801", "8012", "Arun Nair", "2000").addProperty("Status", "DELIVERED");
        addMemo("D801", "8013", "Zoya Ali", "3000").addProperty("Status", "DELIVERED");
        NewDashboardActivity dash = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        await(() -> text(dash, R.id.tv_total).equals("3"));
        assertEquals("2", text(dash, R.id.tv_delivered));
        assertEquals("1", text(dash, R.id.tv_pending));
        // each caption stands right before its count
        android.view.ViewGroup page = (android.view.ViewGroup) dash.findViewById(R.id.tv_total).getParent();
        android.view.View before = page.getChildAt(page.indexOfChild(dash.findViewById(R.id.tv_total)) - 1);
        assertEquals("Total", before instanceof TextView ? ((TextView) before).getText().toString() : before.getClass().getSimpleName());

        dash.findViewById(R.id.circularProgressPending).performClick();
        Intent pending = shadowOf(dash).getNextStartedActivity();
        assertEquals(NewDCListActivity.class.getName(), pending.getComponent().getClassName());
        assertEquals("NewDashboardActivity", pending.getStringExtra("source"));

        signIn("D801", "", "D");
        NewDashboardActivity expired = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        awaitDialog(expired.getString(R.string.session_expired));
    }

    @Test
    public void dealerWithoutMemosSeesZeroCounts() {
        signIn("D804", "TD804", "D");
        NewDashboardActivity dash = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        await(() -> text(dash, R.id.tv_total).equals("0"));
        assertEquals("0", text(dash, R.id.tv_delivered));
        assertEquals("0", text(dash, R.id.tv_pending));
        assertEquals(android.view.View.GONE, dash.findViewById(R.id.btnLoadDashboard).getVisibility());
    }

    @Test
    public void deliveredListsShowOnlyDeliveredMemos() {
        signIn("D802", "TD802", "D");
        addMemo("D802", "8021", "Neha Joshi", "1000").addProperty("Status", "DELIVERED");
        addMemo("D802", "8022", "Vikram Sen", "2000").addProperty("Status", "DELIVERED");
        addMemo("D802", "8023", "Still Pending", "3000");
        NewDeliveredListActivity list = Robolectric.buildActivity(NewDeliveredListActivity.class).setup().get();
        await(() -> ((RecyclerView) list.findViewById(R.id.rvCashMemoDetails)).getAdapter() != null);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rvCashMemoDetails)).getAdapter().getItemCount());

        DeliveredListActivity table = Robolectric.buildActivity(DeliveredListActivity.class).setup().get();
        await(() -> ((TableLayout) table.findViewById(R.id.tblData)).getChildCount() == 2);

        signIn("D803", "TD803", "D");
        Robolectric.buildActivity(DeliveredListActivity.class).setup();
        awaitDialog("No data found");
    }
}
