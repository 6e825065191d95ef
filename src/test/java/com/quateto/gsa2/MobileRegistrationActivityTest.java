package com.quateto.gsa2;

import static com.quateto.gsa2.EkycTestSupport.dialogMessage;
import static com.quateto.gsa2.EkycTestSupport.row;
import static com.quateto.gsa2.EkycTestSupport.text;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** A consumer's mobile number is changed after the OTP sent to the new number is entered. */
@RunWith(RobolectricTestRunner.class)
public class MobileRegistrationActivityTest {

    @Before
    public void signIn() throws Exception {
        EkycTestSupport.signIn();
    }

    @Test
    public void newNumberIsRegisteredWithTheOtpOnly() {
        MobileRegistrationActivity a = Robolectric.buildActivity(MobileRegistrationActivity.class).setup().get();
        EditText consumer = a.findViewById(R.id.etConsumerNo);
        consumer.setText("10450");
        a.findViewById(R.id.btnGetConsData).performClick();
        assertEquals(a.getString(R.string.enter_six_digit_consumer_number), dialogMessage());

        consumer.setText("104503");
        a.findViewById(R.id.btnGetConsData).performClick();
        waitFor(() -> text(a, R.id.tvConsName).equals("Anil Joshi"));
        assertEquals("9988776655", text(a, R.id.etMobile1));
        // each slot's number stands right under its own radio caption
        android.view.ViewGroup slots = (android.view.ViewGroup) a.findViewById(R.id.rb1).getParent();
        assertEquals(slots.indexOfChild(a.findViewById(R.id.rb1)) + 1, slots.indexOfChild(a.findViewById(R.id.etMobile1)));
        assertEquals(slots.indexOfChild(a.findViewById(R.id.rb2)) + 1, slots.indexOfChild(a.findViewById(R.id.etMobile2)));
        a.findViewById(R.id.rb1).performClick();
        ((EditText) a.findViewById(R.id.etMobile1)).setText("9812345670");
        a.findViewById(R.id.tvAdd1).performClick();
        waitFor(() -> dialogMessage().equals(a.getString(R.string.otp_sent_successfully)));

        EditText otp = a.findViewById(R.id.etEnterOtp);
        otp.setText("000000".equals(lastOtp()) ? "111111" : "000000");
        a.findViewById(R.id.btnSubmitNo).performClick();
        waitFor(() -> dialogMessage().equals(a.getString(R.string.mobile_no_update_failed)));
        assertEquals("9988776655", row("consumers", "ConsumerNo", "104503").get("ConsumerMobileNo").getAsString());
    }

    private static String lastOtp() {
        List<com.google.gson.JsonObject> sent = StubServer.get().store.find("otps", "ConsumerNo", "104503");
        return sent.get(sent.size() - 1).get("OTP").getAsString();
    }

    @Test
    public void rightOtpUpdatesTheNumber() {
        MobileRegistrationActivity a = Robolectric.buildActivity(MobileRegistrationActivity.class,
                new Intent().putExtra("consumerNo", "104501")).setup().get();
        a.findViewById(R.id.btnGetConsData).performClick();
        waitFor(() -> text(a, R.id.tvConsName).equals("Ramesh Kumar"));
        a.findViewById(R.id.rb1).performClick();
        ((EditText) a.findViewById(R.id.etMobile1)).setText("9700011122");
        a.findViewById(R.id.tvAdd1).performClick();
        waitFor(() -> dialogMessage().equals(a.getString(R.string.otp_sent_successfully)));
        List<com.google.gson.JsonObject> sent = StubServer.get().store.find("otps", "ConsumerNo", "104501");
        ((EditText) a.findViewById(R.id.etEnterOtp)).setText(sent.get(sent.size() - 1).get("OTP").getAsString());
        a.findViewById(R.id.btnSubmitNo).performClick();
        waitFor(() -> dialogMessage().equals(a.getString(R.string.mobile_no_updated_success)));
        assertEquals("9700011122", row("consumers", "ConsumerNo", "104501").get("ConsumerMobileNo").getAsString());
    }

    @Test
    public void pmuyOtpIsSentAgainToAKnownConsumerOnly() {
        ResendOtpforPmuy a = Robolectric.buildActivity(ResendOtpforPmuy.class, new Intent()
                .putExtra("DistributorCode", "41000200").putExtra("districtCode", "27").putExtra("statCode", "MH"))
                .setup().get();
        EditText consumer = a.findViewById(R.id.etConsumerNo);
        a.findViewById(R.id.btnResendOtp).performClick();
        assertEquals("Enter Consumer No.", ShadowToast.getTextOfLatestToast());
        consumer.setText("1045021");
        a.findViewById(R.id.btnResendOtp).performClick();
        assertEquals("Enter valid Consumer No.", ShadowToast.getTextOfLatestToast());

        consumer.setText("999999");
        a.findViewById(R.id.btnResendOtp).performClick();
        waitFor(() -> dialogMessage().equals("Invalid Consumer No."));
        int before = StubServer.get().store.find("otps", "ConsumerNo", "104502").size();
        consumer.setText("104502");
        a.findViewById(R.id.btnResendOtp).performClick();
        waitFor(() -> dialogMessage().equals("OTP SMS sent to Consumer Mobile successfully"));
        assertEquals(before + 1, StubServer.get().store.find("otps", "ConsumerNo", "104502").size());
    }
}
