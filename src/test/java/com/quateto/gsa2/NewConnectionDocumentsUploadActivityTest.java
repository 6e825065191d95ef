package com.quateto.gsa2;

import static com.quateto.gsa2.EkycTestSupport.dialogMessage;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import stubserver.StubServer;

/** The applicant's documents and photo are attached and the new connection is registered. */
@RunWith(RobolectricTestRunner.class)
public class NewConnectionDocumentsUploadActivityTest {

    @Before
    public void signIn() throws Exception {
        EkycTestSupport.signIn();
    }

    private static void attach(NewConnectionDocumentsUploadActivity a, int button, String name) {
        Uri file = Uri.parse("content://files.example/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(file, new ByteArrayInputStream(("scan of " + name).getBytes()));
        a.findViewById(button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(file));
    }

    @Test
    public void documentsAndPhotoRegisterTheConnection() {
        NewConnectionDocumentsUploadActivity a = Robolectric.buildActivity(NewConnectionDocumentsUploadActivity.class,
                new Intent().putExtra("firstName", "Kavita").putExtra("lastName", "Rao").putExtra("mobileNumber", "9822001122")
                        .putExtra("dealerCode", "D1001").putExtra("district", "505").putExtra("pincode", "440010")
                        .putExtra("requestType", "FTL").putExtra("cylinderType", "5").putExtra("cylinderQuantity", "1")
                        .putExtra("subsidy", "Y").putExtra("aadhaarNo", "123412341234").putExtra("bankIFSCCode", "SBIN0001234")
                        .putExtra("bankAccountNo", "12345678901").putExtra("nameInBankAccount", "Kavita Rao")).setup().get();
        Spinner poa = a.findViewById(R.id.spPoaDocument);
        waitFor(() -> poa.getAdapter() != null && poa.getAdapter().getCount() == 2);
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter the address proof number and attach it", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.etPoaNumber)).setText("EB-7781");
        ((EditText) a.findViewById(R.id.etPoiNumber)).setText("ABCDE1234F");
        ((Spinner) a.findViewById(R.id.spPoiDocument)).setSelection(1);
        attach(a, R.id.btnPoaUpload, "bill.pdf");
        attach(a, R.id.btnPoiUpload, "pan.jpg");
        a.findViewById(R.id.btnCapturePhoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> dialogMessage().startsWith("Registered. Reference No: NC"));

        JsonObject stored = StubServer.get().store.first("new_connections", "MobileNoConsumer", "9822001122");
        assertEquals("Kavita", stored.get("ConsumerFirstName").getAsString());
        assertEquals(440010, stored.get("PinCode").getAsInt());
        for (String[] f : new String[][]{{"NeedSubsidy", "Y"}, {"AadhaarNo", "123412341234"}, {"BankIFSCCode", "SBIN0001234"},
                {"BankAccountNo", "12345678901"}, {"NameInBankAccount", "Kavita Rao"}}) {
            assertEquals(f[0], f[1], stored.has(f[0]) ? stored.get(f[0]).getAsString() : null);
        }
    }
}
