package com.quateto.gsa2;

import static com.quateto.gsa2.EkycTestSupport.dialogMessage;
import static com.quateto.gsa2.EkycTestSupport.press;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** An ARB item is chosen for a consumer of the dealer, its invoice previewed and the sale saved. */
@RunWith(RobolectricTestRunner.class)
public class ARBSalesActivityTest {

    @Before
    public void signIn() throws Exception {
        EkycTestSupport.signIn();
    }

    @Test
    public void chosenItemIsPreviewedAndSold() {
        ARBSalesActivity a = Robolectric.buildActivity(ARBSalesActivity.class).setup().get();
        EditText number = a.findViewById(R.id.etConsumerNo);
        number.setText("204601"); // another dealer's consumer
        a.findViewById(R.id.btnGetCustData).performClick();
        waitFor(() -> dialogMessage().equals("Invalid Consumer No."));
        number.setText("104501");
        a.findViewById(R.id.btnGetCustData).performClick();
        RecyclerView lpg = a.findViewById(R.id.rvlpg);
        waitFor(() -> lpg.getAdapter() != null && lpg.getAdapter().getItemCount() == 2);
        ViewParent up = a.findViewById(R.id.Save_file).getParent();
        while (up != null && !(up instanceof NestedScrollView)) up = up.getParent();
        assertTrue("the item lists and Save scroll", up != null);

        a.findViewById(R.id.view_file).performClick();
        assertEquals(a.getString(R.string.please_select_arb_items), ShadowToast.getTextOfLatestToast());

        lpg.measure(0, 0);
        lpg.layout(0, 0, 480, 1600);
        ((CheckBox) lpg.getChildAt(0).findViewById(R.id.txt_item)).setChecked(true);
        a.findViewById(R.id.view_file).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("Invoice").contains("Gas Stove 2 Burner"));

        a.findViewById(R.id.Save_file).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(SavePdfInvoice.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        JsonObject sale = StubServer.get().store.first("arb_sales", "ConsumerNo", "104501");
        assertEquals("L1", sale.getAsJsonArray("Lines").get(0).getAsJsonObject().get("ProductRefNo").getAsString());
    }

    @Test
    public void aConsumerWithoutAHoseChangeDateGetsTheItemLists() {
        JsonObject consumer = StubServer.get().store.first("consumers", "ConsumerNo", "104501");
        com.google.gson.JsonElement changed = consumer.remove("SurakshaHoseChangeDate");
        try {
            ARBSalesActivity a = Robolectric.buildActivity(ARBSalesActivity.class).setup().get();
            ((EditText) a.findViewById(R.id.etConsumerNo)).setText("104501");
            a.findViewById(R.id.btnGetCustData).performClick();
            RecyclerView lpg = a.findViewById(R.id.rvlpg);
            waitFor(() -> lpg.getAdapter() != null && lpg.getAdapter().getItemCount() == 2);
        } finally {
            consumer.add("SurakshaHoseChangeDate", changed);
        }
    }
}
