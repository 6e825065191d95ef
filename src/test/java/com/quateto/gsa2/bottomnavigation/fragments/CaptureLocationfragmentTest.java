package com.quateto.gsa2.bottomnavigation.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quateto.gsa2.Await;
import com.quateto.gsa2.R;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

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

    @Test
    public void aLaterScreenWithoutAFixSendsNoEarlierOne() throws Exception {
        ConsumerGeoFragmentTest.signIn();
        BottomNavigationActivity a = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new CaptureLocationfragment()).commitNow();
        ConsumerGeoFragmentTest.shown(a);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        a.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new CaptureLocationfragment()).commitNow();
        View v = ConsumerGeoFragmentTest.shown(a);
        ((EditText) v.findViewById(R.id.etConsumerNo)).setText("306101");
        v.findViewById(R.id.btnGetCustData).performClick();
        View capture = v.findViewById(R.id.btnCapture);
        Await.until(() -> capture.getVisibility() == View.VISIBLE);
        capture.performClick();
        assertEquals("Location not available. Please try again",
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
    }

    @Test
    public void aLookupAnsweredAfterTheScreenIsGoneIsDropped() throws Exception {
        ConsumerGeoFragmentTest.signIn();
        BottomNavigationActivity a = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new CaptureLocationfragment()).commitNow();
        View v = ConsumerGeoFragmentTest.shown(a);
        ((EditText) v.findViewById(R.id.etConsumerNo)).setText("306101");
        v.findViewById(R.id.btnGetCustData).performClick();
        a.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new CaptureLocationfragment()).commitNow();
        CountDownLatch answered = new CountDownLatch(1);
        AsyncTask.execute(answered::countDown);
        Await.until(() -> answered.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
