package com.quateto.gsa2;

import static com.quateto.gsa2.StartTestSupport.waitFor;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** State, district and distributor are picked from the server's lists before the personal details. */
@RunWith(RobolectricTestRunner.class)
public class NewLpgConnectionActivityTest {

    @Before
    public void signIn() throws Exception {
        EkycTestSupport.signIn();
    }

    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
    }

    @Test
    public void stateDistrictAndDistributorLeadToPersonalDetails() {
        NewLpgConnectionActivity a = Robolectric.buildActivity(NewLpgConnectionActivity.class,
                new Intent().putExtra("type", "APPU")).setup().get();
        Spinner state = a.findViewById(R.id.sp_select_state);
        Spinner district = a.findViewById(R.id.sp_select_district);
        Spinner distributor = a.findViewById(R.id.sp_select_distributor);
        waitFor(() -> state.getAdapter().getCount() == 3);
        a.findViewById(R.id.btn_lpg_next).performClick();
        assertEquals("Select State", ShadowToast.getTextOfLatestToast());

        pick(state, 1);
        waitFor(() -> district.getAdapter().getCount() == 3);
        pick(district, 1);
        waitFor(() -> distributor.getAdapter().getCount() == 3);
        pick(distributor, 2);
        a.findViewById(R.id.btn_lpg_next).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewConnectionPersonalDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D1002", next.getStringExtra("dealerCode"));
        assertEquals("Nagpur", next.getStringExtra("district"));
        assertEquals("FTL", next.getStringExtra("requestType"));
    }
}
