package com.quateto.gsa2.bottomnavigation.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The location capture fragment, the location tab's twin, hosted by the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CaptureLocationfragmentTest {

    @Test
    public void capturesTheConsumersPosition() throws Exception {
        ConsumerGeoFragmentTest.signIn();
        BottomNavigationActivity a = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new CaptureLocationfragment()).commitNow();
        View v = ConsumerGeoFragmentTest.shown(a);
        assertEquals(a.getString(R.string.eng_location), ((TextView) v.findViewById(R.id.toolbar_title)).getText().toString());
        ConsumerGeoFragmentTest.capturesAndSaves(v, "306102", "Mohan Lal");
    }
}
