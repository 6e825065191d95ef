package com.quateto.gsa2;

import static com.quateto.gsa2.CashMemoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The delivery-confirmation menu: the SDS button for a distributor whose SDS is on, and the cash-memo list. */
@RunWith(RobolectricTestRunner.class)
public class DCOptionsActivityTest {

    private DCOptionsActivity open(String dealer, String role) {
        signIn(dealer, "T" + dealer, role);
        Intent intent = new Intent().putExtra("DistributorCode", dealer).putExtra("districtCode", "KA01").putExtra("statCode", "KA");
        return Robolectric.buildActivity(DCOptionsActivity.class, intent).setup().get();
    }

    private static void sds(String dealer, String enabled) {
        JsonObject row = new JsonObject();
        row.addProperty("DealerCode", dealer);
        row.addProperty("IsSDSEnabled", enabled);
        server().store.add("sds_dealers", row);
    }

    @Test
    public void distributorWithSdsGetsTheSdsButton() {
        sds("D601", "true");
        sds("D602", "false");
        DCOptionsActivity on = open("D601", "D");
        await(() -> on.findViewById(R.id.btnSDS).getVisibility() == View.VISIBLE);
        DCOptionsActivity off = open("D602", "D");
        DCOptionsActivity unknown = open("D699", "D");
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("not registered"));
        assertEquals(View.GONE, unknown.findViewById(R.id.btnSDS).getVisibility());
        assertEquals(View.GONE, off.findViewById(R.id.btnSDS).getVisibility());

        on.findViewById(R.id.btnEnterConsumerData).performClick();
        Intent list = shadowOf(on).getNextStartedActivity();
        assertEquals(NewDCListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("DCOptionsActivity", list.getStringExtra("source"));
        on.findViewById(R.id.btnListConsumers).performClick();
        assertEquals(DeliveryConfirmation.class.getName(), shadowOf(on).getNextStartedActivity().getComponent().getClassName());
    }
}
