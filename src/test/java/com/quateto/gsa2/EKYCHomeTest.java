package com.quateto.gsa2;

import static com.quateto.gsa2.EkycTestSupport.text;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The eKYC home lists the consumers whose eKYC is pending; a row opens the eKYC screen. */
@RunWith(RobolectricTestRunner.class)
public class EKYCHomeTest {

    @Before
    public void signIn() throws Exception {
        EkycTestSupport.signIn();
    }

    @Test
    public void pendingConsumersAreListedFilteredAndOpened() {
        EKYCHome home = Robolectric.buildActivity(EKYCHome.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rvEkycConsumerList);
        waitFor(() -> list.getAdapter() != null);
        int pending = list.getAdapter().getItemCount();
        assertEquals((int) EkycTestSupport.pendingCount(), pending);

        ((EditText) home.findViewById(R.id.edtSearch)).setText("sunita");
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("104502", text(home, R.id.txt_consno));
        list.getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(EKYCAuthActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("104502", open.getStringExtra("consumerNo"));
        assertEquals("ekycList", open.getStringExtra("cameFrom"));

        ((EditText) home.findViewById(R.id.edtSearch)).setText("nobody");
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void consumerListOpensARowAndAnExpiredSessionSignsOut() throws Exception {
        EkycConsumerList list = Robolectric.buildActivity(EkycConsumerList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvEkycConsumerList);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals((int) EkycTestSupport.pendingCount(), rows.getAdapter().getItemCount());
        ((EditText) list.findViewById(R.id.edtSearch)).setText("meena bai");
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("104504", open.getStringExtra("consumerNo"));

        StartTestSupport.profile().edit().remove(StartTestSupport.key(R.string.ID2)).commit();
        EkycConsumerList expired = Robolectric.buildActivity(EkycConsumerList.class).setup().get();
        waitFor(() -> EkycTestSupport.dialogMessage().equals("Session has Expired. Please Login"));
        EkycTestSupport.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, StartTestSupport.profile().getAll().size());
    }
}
