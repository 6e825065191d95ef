package com.quateto.gsa2;

import static com.quateto.gsa2.CashMemoTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dealer's master DAC: the approved code, or the pending request with its message. */
@RunWith(RobolectricTestRunner.class)
public class MasterDACActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheApprovedCodeOrThePendingRequest() {
        signIn("DC01", "TDC01", "D");
        MasterDACActivity approved = Robolectric.buildActivity(MasterDACActivity.class).setup().get();
        await(() -> text(approved, R.id.tvDacStatusValue).equals("APPROVED"));
        String code = text(approved, R.id.tvDacCodeValue);
        assertEquals(4, code.length());
        assertEquals("24 HRS", text(approved, R.id.tvDacValiduptoValue));
        MasterDACActivity again = Robolectric.buildActivity(MasterDACActivity.class).setup().get();
        await(() -> text(again, R.id.tvDacCodeValue).equals(code));

        JsonObject pending = new JsonObject();
        pending.addProperty("DealerCode", "DC02");
        pending.addProperty("ApprovalStatus", "PENDING");
        server().store.add("mdac", pending);
        signIn("DC02", "TDC02", "D");
        MasterDACActivity waiting = Robolectric.buildActivity(MasterDACActivity.class).setup().get();
        await(() -> text(waiting, R.id.tvDacStatusValue).equals("PENDING"));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.ll_errorMessage).getVisibility());
        assertEquals("Master DAC request of DC02 is awaiting approval", text(waiting, R.id.tvDacErrorMessage));

        signIn("DC02", "", "D");
        Robolectric.buildActivity(MasterDACActivity.class).setup();
        awaitDialog("Session has Expired");
    }
}
