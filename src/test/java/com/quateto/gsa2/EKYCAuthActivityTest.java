package com.quateto.gsa2;

import static com.quateto.gsa2.EkycTestSupport.dialogMessage;
import static com.quateto.gsa2.EkycTestSupport.row;
import static com.quateto.gsa2.EkycTestSupport.text;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.evmevel.xopaar.activities.KycActivity;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Consumer look-up, then eKYC through the SDK, then the result screen. */
@RunWith(RobolectricTestRunner.class)
public class EKYCAuthActivityTest {

    @Before
    public void signIn() throws Exception {
        EkycTestSupport.signIn();
    }

    private EKYCAuthActivity lookUp(String consumerNo) {
        EKYCAuthActivity a = Robolectric.buildActivity(EKYCAuthActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etConsumerNo)).setText(consumerNo);
        a.findViewById(R.id.btnGetMemoData).performClick();
        return a;
    }

    @Test
    public void listedConsumerGetsEkycDoneThroughTheSdk() throws Exception {
        EKYCAuthActivity a = Robolectric.buildActivity(EKYCAuthActivity.class,
                new Intent().putExtra("cameFrom", "ekycList").putExtra("consumerNo", "104501")).setup().get();
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        waitFor(() -> text(a, R.id.tvConsName).equals("Ramesh Kumar"));
        assertEquals("7000104501", text(a, R.id.tvLpgId));

        ((Spinner) a.findViewById(R.id.spSelectBioScanner)).setSelection(3);
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        a.findViewById(R.id.btnCaptureEkyc).performClick();
        ShadowActivity.IntentForResult[] sdk = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (sdk[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        assertEquals(KycActivity.class.getName(), sdk[0].intent.getComponent().getClassName());
        JSONObject parameters = new JSONObject(sdk[0].intent.getStringExtra("clientParameters_SDK"));
        assertEquals("01", parameters.getString("scannerCode"));

        ActivityController<KycActivity> kyc = Robolectric.buildActivity(KycActivity.class, sdk[0].intent).setup();
        waitFor(() -> kyc.get().isFinishing());
        shadowOf(a).receiveResult(sdk[0].intent, shadowOf(kyc.get()).getResultCode(), shadowOf(kyc.get()).getResultIntent());

        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals("1002", result.getStringExtra("cameFrom"));
        EkycResponse shown = Robolectric.buildActivity(EkycResponse.class, result).setup().get();
        assertEquals("E-KYC Done Successfully", text(shown, R.id.tv_successMsg));
        assertEquals("Ramesh Kumar", text(shown, R.id.tv_name));
        assertEquals("DONE", row("consumers", "ConsumerNo", "104501").get("EKYCInfo").getAsString());
    }

    @Test
    public void badNumberAnotherDealersConsumerAndMissingScannerAreStoppedOnScreen() {
        EKYCAuthActivity a = lookUp("1045021");
        assertEquals("Enter valid Consumer No.", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etConsumerNo)).setText("104502");
        a.findViewById(R.id.btnGetMemoData).performClick();
        waitFor(() -> text(a, R.id.tvConsName).equals("Sunita Devi"));
        a.findViewById(R.id.btnCaptureEkyc).performClick();
        assertEquals("Please Select Scanner Type", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());

        // dealer 41000300's consumer, looked up on the screen of the signed-in dealer 41000200
        if (row("consumers", "ConsumerNo", "104591") == null) {
            JsonObject other = row("consumers", "ConsumerNo", "104502").deepCopy();
            other.addProperty("ConsumerNo", "104591");
            other.addProperty("ConsumerName", "Kiran Patil");
            other.addProperty("UniqueConsumerId", "7000104591");
            other.addProperty("DealerCode", "41000300");
            StubServer.get().store.add("consumers", other);
        }
        EKYCAuthActivity b = lookUp("104591");
        waitFor(() -> dialogMessage().equals("Invalid Consumer No."));
        assertEquals("", text(b, R.id.tvConsName));
    }

    @Test
    public void consumerWithEkycDoneIsRefusedAndTheScreenCloses() {
        EKYCAuthActivity a = lookUp("104503");
        waitFor(() -> text(a, R.id.tvConsName).equals("Anil Joshi"));
        a.findViewById(R.id.radia_id2).performClick();
        a.findViewById(R.id.btnCaptureEkyc).performClick();
        waitFor(() -> dialogMessage().equals("eKYC is already done for this consumer"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusedAuthenticationShowsTheSdkError() throws Exception {
        String response = new JSONObject().put("responseCode", "K-540").put("responseMessage", "Invalid wrapper credentials")
                .put("transactionId", "RRN77").toString();
        EkycResponse shown = Robolectric.buildActivity(EkycResponse.class, new Intent()
                .putExtra("cameFrom", "1003").putExtra("response", response).putExtra("mode", "Facial")).setup().get();
        assertEquals("Authentication Failed", text(shown, R.id.tv_successMsg));
        assertEquals("K-540", text(shown, R.id.tv_errCode));
        assertEquals("RRN77", text(shown, R.id.tv_transactionId));
    }
}
