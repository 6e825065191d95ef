package com.quateto.gsa2;

import static com.quateto.gsa2.CashMemoTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.MemoReturnInput;
import com.quateto.gsa2.model.ReturnReasonDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The return of an undelivered cash memo with its reason, on the server or kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class CashMemoReturnTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private CashMemoReturn open(String consumerNo) {
        Intent intent = new Intent().putExtra("DistributorCode", "D901");
        CashMemoReturn screen = Robolectric.buildActivity(CashMemoReturn.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.etConsumerNo)).setText(consumerNo);
        screen.findViewById(R.id.btnGetMemoData).performClick();
        return screen;
    }

    private static void confirm(CashMemoReturn screen, int reason) {
        ((Spinner) screen.findViewById(R.id.spinnerNonDeliveryReason)).setSelection(reason);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void returnsTheMemoOnlineWithTheChosenReason() {
        signIn("D901", "TD901", "D");
        JsonObject memo = addMemo("D901", "901101", "Pooja Iyer", "1000");
        JsonObject other = addMemo("D901", "901102", "Sanjay Dutt", "2000");
        open("9011");
        awaitDialog(app.getString(R.string.enter_six_digit_consumer_number));

        CashMemoReturn screen = open("901101");
        await(() -> screen.findViewById(R.id.customOption1).getVisibility() == View.VISIBLE);
        confirm(screen, 0);
        awaitDialog(app.getString(R.string.plz_select_reason));
        confirm(screen, 3);
        awaitDialog("Reason saved successfully");
        assertEquals("RETURNED", status(memo));
        assertEquals("R03", memo.get("ReasonCode").getAsString());
        assertEquals("PENDING", status(other));
    }

    @Test
    public void keepsTheReturnOnThePhoneOffline() {
        signIn("D902", "TD902", "D");
        CashMemoDbHelper db = new CashMemoDbHelper(app);
        for (String no : new String[]{"902101", "902102"}) {
            CashMemoDetails d = new CashMemoDetails();
            d.setConsumerNo(no);
            d.setConsumerName("Consumer " + no);
            d.setCashMemoNo("CM" + no);
            d.setUniqueConsumerId("U" + no);
            db.saveCashMemo(d, "9000000001");
        }
        ReturnReasonDetails reason = new ReturnReasonDetails();
        reason.setLookupCode("R01");
        reason.setLookupValue("House was locked");
        db.saveReturnReason(reason);
        offline();

        CashMemoReturn screen = open("902102");
        confirm(screen, 1);
        assertEquals(app.getString(R.string.return_reason_saved_successfully), dialogMessage());
        List<MemoReturnInput> kept = new CashMemoDbHelper(app).getDeliveryFailures();
        assertEquals(1, kept.size());
        assertEquals("U902102", kept.get(0).getUniqueConsumerId());
        assertEquals("R01", kept.get(0).getReasonCode());
    }
}
