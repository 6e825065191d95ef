package com.quateto.gsa2;

import static com.quateto.gsa2.EkycTestSupport.dialogMessage;
import static com.quateto.gsa2.EkycTestSupport.text;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** A PMUY consumer's bank account is seeded with a photo of the passbook. */
@RunWith(RobolectricTestRunner.class)
public class BankSeedingActivityTest {

    @Before
    public void signIn() throws Exception {
        EkycTestSupport.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private BankSeedingActivity lookUp(String consumerNo, String name) {
        BankSeedingActivity a = Robolectric.buildActivity(BankSeedingActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etDBCConsumerNo)).setText(consumerNo);
        a.findViewById(R.id.btnGetConsumerDtls).performClick();
        waitFor(() -> text(a, R.id.tvCustName).equals(name));
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void passbookPhotoAndAccountAreSeeded() throws Exception {
        BankSeedingActivity a = lookUp("104504", "Meena Bai");
        a.findViewById(R.id.camera).performClick();
        android.widget.ListView choices = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(a.getCacheDir(), "7000104504_Photo.jpg"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);

        type(a, R.id.edtIFSC, "SBIN0001234");
        type(a, R.id.edtAcNo, "123456789012");
        type(a, R.id.edtAcNoConfirm, "123456789021");
        type(a, R.id.edtAcName, "Meena Bai");
        assertNotNull(((ViewGroup) a.findViewById(R.id.scrollView)).findViewById(R.id.btnSubmitBankDetails)); // the form scrolls
        a.findViewById(R.id.btnSubmitBankDetails).performClick();
        assertEquals("Account Number is not matching", String.valueOf(((EditText) a.findViewById(R.id.edtAcNoConfirm)).getError()));

        type(a, R.id.edtAcNoConfirm, "123456789012");
        a.findViewById(R.id.btnSubmitBankDetails).performClick();
        waitFor(() -> dialogMessage().equals("Bank details seeded for consumer 104504"));
        JsonObject seeded = StubServer.get().store.first("bank_seeding", "ConsumerNo", "104504");
        assertEquals("SBIN0001234", seeded.get("BankIfscCode").getAsString());
    }

    @Test
    public void onePassbookPhotoIsNotSeededForTheNextConsumer() throws Exception {
        if (StubServer.get().store.first("consumers", "ConsumerNo", "104594") == null) {
            JsonObject other = StubServer.get().store.first("consumers", "ConsumerNo", "104504").deepCopy();
            other.addProperty("ConsumerNo", "104594");
            other.addProperty("ConsumerName", "Lata Bai");
            other.addProperty("UniqueConsumerId", "7000104594");
            StubServer.get().store.add("consumers", other);
        }
        BankSeedingActivity a = lookUp("104504", "Meena Bai");
        // the camera has written Meena Bai's passbook photo
        try (FileOutputStream out = new FileOutputStream(new File(a.getCacheDir(), "7000104504_Photo.jpg"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.onActivityResult(BankSeedingActivity.REQUEST_IMAGE_CAPTURE, Activity.RESULT_OK, null);

        type(a, R.id.etDBCConsumerNo, "104594");
        a.findViewById(R.id.btnGetConsumerDtls).performClick();
        waitFor(() -> text(a, R.id.tvCustName).equals("Lata Bai"));
        type(a, R.id.edtIFSC, "SBIN0001234");
        type(a, R.id.edtAcNo, "123456789012");
        type(a, R.id.edtAcNoConfirm, "123456789012");
        type(a, R.id.edtAcName, "Lata Bai");
        a.findViewById(R.id.btnSubmitBankDetails).performClick();
        assertEquals("Please select image of Bank Passbook", dialogMessage());
        assertNull(StubServer.get().store.first("bank_seeding", "ConsumerNo", "104594"));
    }

    @Test
    public void onlyPmuyConsumersGetTheBankForm() {
        lookUp("104501", "Ramesh Kumar");
        assertEquals("Bank Seeding option is available only for PMUY Consumers.", dialogMessage());
    }
}
