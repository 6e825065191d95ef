package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quateto.gsa2.model.SECCData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Households of the SECC list counted per village; members of one household count once. */
@RunWith(RobolectricTestRunner.class)
public class ViewSeccCountActivityTest {

    private static SECCData member(String tin, String name, String village) {
        SECCData d = new SECCData();
        d.setaHL_TIN(tin);
        d.setName(name);
        d.setFatherName("Ram");
        d.setMotherName("Sita");
        d.setGenderId("F");
        d.setDob("1990-01-01");
        d.setVillageCode(village.equals("Khapri") ? "501" : "502");
        d.setVillageName(village);
        return d;
    }

    @Test
    public void countsHouseholdsPerVillage() {
        SurveyDatabase db = new SurveyDatabase(RuntimeEnvironment.getApplication());
        String household = "27123456789012345678901234";
        db.insertSecc(member(household + "01", "Asha", "Khapri"));
        db.insertSecc(member(household + "02", "Ravi", "Khapri"));
        db.insertSecc(member("27999999999999999999999999" + "01", "Mala", "Khapri"));
        db.insertSecc(member("27888888888888888888888888" + "01", "Uma", "Borgaon"));

        ViewSeccCountActivity a = Robolectric.buildActivity(ViewSeccCountActivity.class).setup().get();
        TableLayout table = a.findViewById(R.id.tbl);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            rows.add(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        rows.sort(null);
        assertEquals(List.of("Borgaon : 1", "Khapri : 2"), rows);
        assertEquals("HouseHold Count", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
