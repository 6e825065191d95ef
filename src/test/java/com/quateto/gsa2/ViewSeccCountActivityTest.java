package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Households of the SECC list the data load filled, counted per village; members of one household count once. */
@RunWith(RobolectricTestRunner.class)
public class ViewSeccCountActivityTest {

    @Test
    public void countsHouseholdsPerVillage() throws Exception {
        StartTestSupport.loadMasters();
        ViewSeccCountActivity a = Robolectric.buildActivity(ViewSeccCountActivity.class).setup().get();
        TableLayout table = a.findViewById(R.id.tbl);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            rows.add(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        rows.sort(null);
        assertEquals(List.of("Hadapsar : 2", "Wagholi : 1"), rows);
        assertTrue(table.getParent() instanceof ScrollView); // one row per village scrolls
        assertEquals("HouseHold Count", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertSame(a.findViewById(R.id.app_bar), a.findViewById(R.id.toolbar_title).getParent()); // the title stands on the bar
    }
}
