package com.quateto.gsa2;

import static com.quateto.gsa2.CashMemoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu of an order reached on an SDS trip: deliver it or return it, with the order's consumer. */
@RunWith(RobolectricTestRunner.class)
public class VitranMenuOfSdsTest {

    @Test
    public void orderFromSdsIsDeliveredOrReturnedForItsConsumer() {
        signIn("DF01", "TDF01", "D");
        addMemo("DF01", "150101", "Madhu Sapre", "1000");
        addMemo("DF01", "150102", "Nitin Bose", "2000");
        Intent order = new Intent().putExtra("ConsumerNo", "150102").putExtra("OrderRefNo", "OR77").putExtra("TripId", "T9");
        VitranMenuOfSds menu = Robolectric.buildActivity(VitranMenuOfSds.class, order).setup().get();

        menu.findViewById(R.id.ll_delivery_confirmation).performClick();
        Intent deliver = shadowOf(menu).getNextStartedActivity();
        assertEquals(DeliveryConfirmation.class.getName(), deliver.getComponent().getClassName());
        assertEquals("SDS", deliver.getStringExtra("CameFrom"));
        assertEquals("T9", deliver.getStringExtra("TripId"));
        DeliveryConfirmation dc = Robolectric.buildActivity(DeliveryConfirmation.class, deliver).setup().get();
        assertEquals("150102", ((EditText) dc.findViewById(R.id.etConsumerNo)).getText().toString());
        await(() -> "Nitin Bose".contentEquals(((TextView) dc.findViewById(R.id.tvConsumerName)).getText()));

        menu.findViewById(R.id.ll_cash_memo_return).performClick();
        Intent ret = shadowOf(menu).getNextStartedActivity();
        assertEquals(CashMemoReturn.class.getName(), ret.getComponent().getClassName());
        assertEquals("150102", ret.getStringExtra("ConsumerNo"));

        Intent unknown = new Intent().putExtra("ConsumerNo", "159999");
        VitranMenuOfSds other = Robolectric.buildActivity(VitranMenuOfSds.class, unknown).setup().get();
        other.findViewById(R.id.ll_delivery_confirmation).performClick();
        Robolectric.buildActivity(DeliveryConfirmation.class, shadowOf(other).getNextStartedActivity()).setup();
        awaitDialog("No cash memo found for consumer 159999");
    }
}
