package com.lansabex.activity.godown_keeper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.lansabex.activity.delivery_boy.SdsSession;
import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/** The godown keeper counts defective cylinders per type, and the counts show in the history. */
@RunWith(RobolectricTestRunner.class)
public class AddDefectiveCountActivityTest {

    static void count(AddDefectiveCountActivity a, String type, String quantity) {
        for (int i = 0; i < a.cylinderTypes.size(); i++) {
            if (a.cylinderTypes.get(i).toString().startsWith(type + " ")) a.cylinderTypeSpinner.setSelection(i);
        }
        a.cylinderQuantityEditText.setText(quantity);
        a.submitButton.performClick();
    }

    @Test
    public void defectiveCylindersAreCountedPerTypeAndListed() throws Exception {
        GodownStockAllotmentActivityTest.dashboard(); // stores the godown's stock and cylinder types
        Store st = StubServer.get().store;
        int before = st.find("sds_defectives", "DistributorId", "D100").size();
        int defective = GodownItemReceiptActivityTest.godown(st, "11", "DefectiveQty");
        AddDefectiveCountActivity a = Robolectric.buildActivity(AddDefectiveCountActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        // no cylinder type chosen
        a.cylinderQuantityEditText.setText("4");
        a.submitButton.performClick();
        assertEquals(a.getString(R.string.select_cylinder_type), Godown.message());

        count(a, "14.2", "4");
        Godown.positive();
        Godown.awaitMessage(a.getString(R.string.defective_count_added_successfullly));
        assertEquals(before + 1, st.find("sds_defectives", "DistributorId", "D100").size());
        assertEquals(defective + 4, GodownItemReceiptActivityTest.godown(st, "11", "DefectiveQty"));

        Godown.positive();
        assertEquals(true, a.isFinishing());

        AddDefectiveCountActivity again = Robolectric.buildActivity(AddDefectiveCountActivity.class).setup().get();
        count(again, "19", "2");
        Godown.positive();
        SdsSession.waitFor(() -> st.find("sds_defectives", "DistributorId", "D100").size() == before + 2);
        List<JsonObject> counted = st.find("sds_defectives", "DistributorId", "D100");
        assertEquals("12", counted.get(before + 1).get("ItemId").getAsString());

        GodownDefectiveCountHistoryActivity h = Robolectric.buildActivity(GodownDefectiveCountHistoryActivity.class).setup().get();
        SdsSession.waitFor(() -> h.adapter != null);
        assertEquals(before + 2, h.adapter.getItemCount());
    }
}
