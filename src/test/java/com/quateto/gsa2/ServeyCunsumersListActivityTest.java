package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.model.InactiveConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Inactive consumers of a delivery area, each opening the PMGKY survey. */
@RunWith(RobolectricTestRunner.class)
public class ServeyCunsumersListActivityTest {

    @Before
    public void signedIn() throws Exception {
        StubServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.ID2), "tok-pmgky-1")
                .putString(app.getString(R.string.saved_mobile_no), "9900011122").commit();
    }

    private ServeyCunsumersListActivity openArea(int row) throws Exception {
        ServeyCunsumersListActivity a = Robolectric.buildActivity(ServeyCunsumersListActivity.class).setup().get();
        RecyclerView areas = a.findViewById(R.id.rv_spinner_list);
        Await.until(() -> a.staffAreas.size() == 2);
        a.findViewById(R.id.et_location).performClick();
        Await.until(() -> areas.getChildCount() == 2);
        areas.getChildAt(row).performClick();
        return a;
    }

    @Test
    public void listsTheInactiveConsumersOfTheAreaAndOpensTheirSurvey() throws Exception {
        ServeyCunsumersListActivity a = openArea(1);
        RecyclerView consumers = a.findViewById(R.id.rv_consumers_list);
        Await.until(() -> consumers.getChildCount() == 2);
        // the list scrolls with the page instead of pushing the fields off the window
        assertTrue(consumers.getParent().getParent() instanceof NestedScrollView);
        List<String> numbers = new ArrayList<>();
        for (InactiveConsumer c : a.inactiveConsumers) numbers.add(c.getConsumerNo());
        assertEquals(List.of("204603", "204604"), numbers);
        assertEquals("3 Well Lane, Ram Nagar, Pune",
                ((TextView) consumers.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
        consumers.getChildAt(1).performClick();
        Intent survey = shadowOf(a).getNextStartedActivity();
        assertEquals(PMGKYConsumerSurvey.class.getName(), survey.getComponent().getClassName());
        assertEquals("204604", survey.getStringExtra("ConsumerNo"));
    }

    @Test
    public void anAreaWithoutInactiveConsumersSaysSo() throws Exception {
        ServeyCunsumersListActivity a = openArea(0);
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No inactive consumer found in selected delivery area", ShadowToast.getTextOfLatestToast());
    }
}
