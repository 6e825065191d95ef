package com.quateto.gsa2;

import static com.quateto.gsa2.EkycTestSupport.dialogMessage;
import static com.quateto.gsa2.EkycTestSupport.text;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A consumer giving up the subsidy is looked up, agrees and gets the OTP on the registered mobile. */
@RunWith(RobolectricTestRunner.class)
public class GiveItUpScreenTest {

    @Before
    public void signIn() throws Exception {
        EkycTestSupport.signIn();
    }

    @Test
    public void agreedConsumerGetsTheOtp() {
        GiveItUpScreen a = Robolectric.buildActivity(GiveItUpScreen.class).setup().get();
        EditText number = a.findViewById(R.id.etConsumerNo);
        number.setText("1045031");
        a.findViewById(R.id.btnGetMemoData).performClick();
        assertEquals("Enter valid Consumer No.", ShadowToast.getTextOfLatestToast());

        number.setText("104503");
        a.findViewById(R.id.btnGetMemoData).performClick();
        waitFor(() -> text(a, R.id.tvConsName).equals("Anil Joshi"));
        ((CheckBox) a.findViewById(R.id.checkboxAgree)).setChecked(true);
        int sent = StubServer.get().store.find("otps", "ConsumerNo", "104503").size();
        a.findViewById(R.id.buttonOTP).performClick();
        waitFor(() -> dialogMessage().equals("OTP SMS sent to Consumer Mobile successfully"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.et_otp).getVisibility());
        assertEquals(sent + 1, StubServer.get().store.find("otps", "ConsumerNo", "104503").size());

        // OK on the sent alert leaves the screen open for the OTP.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
    }
}
