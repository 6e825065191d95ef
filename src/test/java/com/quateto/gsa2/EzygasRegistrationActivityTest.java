package com.quateto.gsa2;

import static com.quateto.gsa2.EkycTestSupport.dialogMessage;
import static com.quateto.gsa2.EkycTestSupport.press;
import static com.quateto.gsa2.EkycTestSupport.row;
import static com.quateto.gsa2.EkycTestSupport.text;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An Ezygas card number, grouped as it is typed, is registered to the consumer looked up, once. */
@RunWith(RobolectricTestRunner.class)
public class EzygasRegistrationActivityTest {

    @Before
    public void signIn() throws Exception {
        EkycTestSupport.signIn();
    }

    private static void lookUp(EzygasRegistrationActivity a, String consumerNo, String name) {
        ((EditText) a.findViewById(R.id.edtConsNum)).setText(consumerNo);
        a.findViewById(R.id.btnGetConsData).performClick();
        waitFor(() -> text(a, R.id.tvConsName).equals(name));
    }

    private static void send(EzygasRegistrationActivity a, String card) {
        ((EditText) a.findViewById(R.id.edtEzygasCardNum)).setText(card);
        a.findViewById(R.id.btnSendEzyGascardNo).performClick();
    }

    @Test
    public void cardIsRegisteredToTheConsumerLookedUpAndNotTwice() {
        EzygasRegistrationActivity a = Robolectric.buildActivity(EzygasRegistrationActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edtConsNum)).setText("10450");
        a.findViewById(R.id.btnGetConsData).performClick();
        assertEquals("Please enter 6 digit Consumer Number", dialogMessage());

        lookUp(a, "104501", "Ramesh Kumar");
        assertEquals("9876543210", text(a, R.id.tvConsMobile));
        send(a, "5023 2211 123");
        assertEquals("Please enter valid Card number", ShadowToast.getTextOfLatestToast());
        send(a, "5023221112345678");
        assertEquals("5023 2211 1234 5678", text(a, R.id.edtEzygasCardNum));
        assertEquals("Do you want to continue with the Ezygas Card number 5023 2211 1234 5678 ?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> dialogMessage().equals("Ezygas card registered for consumer 104501"));
        assertEquals("104501", row("ezygas_cards", "SmartCardNo", "5023221112345678").get("ConsumerNo").getAsString());
        assertEquals("5023 2211", text(a, R.id.edtEzygasCardNum));
        assertEquals(View.GONE, a.findViewById(R.id.customOption1).getVisibility());

        lookUp(a, "104502", "Sunita Devi");
        send(a, "5023221112345678");
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> dialogMessage().equals("Card already registered to consumer 104501"));
    }

    @Test
    public void aLookUpAnsweredAfterTheScreenTurnsLeavesNoDialogOnTheOldScreen() {
        ActivityController<EzygasRegistrationActivity> turning = Robolectric.buildActivity(EzygasRegistrationActivity.class).setup();
        EzygasRegistrationActivity old = turning.get();
        ((EditText) old.findViewById(R.id.edtConsNum)).setText("104599");
        old.findViewById(R.id.btnGetConsData).performClick();
        turning.recreate();
        // the tasks run one after the other, so this look-up is answered after the old screen's
        lookUp(turning.get(), "104501", "Ramesh Kumar");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("a dialog is left on the old screen", d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == old);
        }
    }
}
