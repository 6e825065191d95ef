package com.quateto.gsa2;

import static com.quateto.gsa2.EkycTestSupport.dialogMessage;
import static com.quateto.gsa2.EkycTestSupport.press;
import static com.quateto.gsa2.EkycTestSupport.text;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A consumer is looked up and a refill is booked for the quantity entered, once. */
@RunWith(RobolectricTestRunner.class)
public class InstantCylinderBookTest {

    @Before
    public void signIn() throws Exception {
        EkycTestSupport.signIn();
    }

    private InstantCylinderBook lookUp(String consumerNo) {
        InstantCylinderBook a = Robolectric.buildActivity(InstantCylinderBook.class).setup().get();
        ((EditText) a.findViewById(R.id.etConsumerNo)).setText(consumerNo);
        a.findViewById(R.id.btnGetCustData).performClick();
        return a;
    }

    @Test
    public void refillIsBookedForTheEnteredQuantityAndNotTwice() {
        InstantCylinderBook a = lookUp("104502");
        waitFor(() -> text(a, R.id.tvCustName).equals("Sunita Devi"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnBook).getVisibility());
        ((EditText) a.findViewById(R.id.eTEmptyCylinderCnt)).setText("2");
        a.findViewById(R.id.btnBook).performClick();
        assertTrue(dialogMessage().contains(" 2 "));
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> dialogMessage().startsWith("Refill booked. Order No: RF"));
        JsonObject order = StubServer.get().store.first("refill_orders", "ConsumerNo", "104502");
        assertEquals(2, order.get("OrderQuantity").getAsInt());
        assertEquals("Normal", order.get("BookingType").getAsString());
        assertEquals(View.GONE, a.findViewById(R.id.btnBook).getVisibility());

        InstantCylinderBook again = lookUp("104502");
        waitFor(() -> text(again, R.id.tvCustName).equals("Sunita Devi"));
        ((EditText) again.findViewById(R.id.eTEmptyCylinderCnt)).setText("1");
        again.findViewById(R.id.btnInstaBook).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> dialogMessage().startsWith("A refill is already booked"));
    }

    @Test
    public void shortNumberAndEmptyQuantityAreRefused() {
        InstantCylinderBook a = lookUp("10450");
        assertEquals(a.getString(R.string.enter_six_digit_consumer_number), dialogMessage());
        ((EditText) a.findViewById(R.id.etConsumerNo)).setText("104501");
        a.findViewById(R.id.btnGetCustData).performClick();
        waitFor(() -> text(a, R.id.tvCustName).equals("Ramesh Kumar"));
        ((EditText) a.findViewById(R.id.eTEmptyCylinderCnt)).setText("0");
        a.findViewById(R.id.btnBook).performClick();
        assertEquals(a.getString(R.string.order_quantity_is_mandatory), dialogMessage());
        assertEquals(null, StubServer.get().store.first("refill_orders", "ConsumerNo", "104501"));
    }
}
