package com.quateto.gsa2;

import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The dealer's stock is listed and searched. */
@RunWith(RobolectricTestRunner.class)
public class ViewStockActivityTest {

    @Before
    public void signIn() throws Exception {
        EkycTestSupport.signIn();
    }

    @Test
    public void stockIsListedAndSearched() {
        ViewStockActivity a = Robolectric.buildActivity(ViewStockActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rvViewStock);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());

        ((EditText) a.findViewById(R.id.edtSearch)).setText("5 kg");
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("5 KG Filled", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_desc)).getText().toString());
        assertEquals("40", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bal_stock)).getText().toString());

        ((EditText) a.findViewById(R.id.edtSearch)).setText("cooker");
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
