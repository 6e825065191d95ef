package com.quateto.gsa2;

import static com.quateto.gsa2.CashMemoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.CashMemoDetailsDAC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Delivery confirmation of a cash memo with its code, online on the server and saved offline for the sync. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryConfirmationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void location() {
        server();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.97);
        here.setLongitude(77.59);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private DeliveryConfirmation open(String consumerNo) {
        Intent intent = new Intent(app, DeliveryConfirmation.class).putExtra("DistributorCode", "D501");
        DeliveryConfirmation dc = Robolectric.buildActivity(DeliveryConfirmation.class, intent).setup().get();
        ((EditText) dc.findViewById(R.id.etConsumerNo)).setText(consumerNo);
        dc.findViewById(R.id.btnGetConsData).performClick();
        return dc;
    }

    private void submit(DeliveryConfirmation dc, String code) {
        ((EditText) dc.findViewById(R.id.eTEnterCode)).setText(code);
        dc.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void confirmsDeliveryOnlineWithTheConsumersCode() {
        signIn("D501", "T501", "D");
        JsonObject memo = addMemo("D501", "5011", "Meena Rao", "4321");
        JsonObject other = addMemo("D501", "5012", "John Paul", "1111");
        DeliveryConfirmation dc = open("5011");
        await(() -> "Meena Rao".contentEquals(((TextView) dc.findViewById(R.id.tvConsumerName)).getText()));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(dc.findViewById(R.id.img_call).getWidth() > 0); // the call icon keeps its room beside the number

        submit(dc, "4329");
        awaitDialog("Invalid DAC code");
        assertEquals("PENDING", status(memo));

        submit(dc, "4321");
        awaitDialog("Delivery confirmation done");
        assertEquals("DELIVERED", status(memo));
        assertEquals("CASH", memo.get("PaymentMode").getAsString());
        assertEquals("PENDING", status(other));
    }

    @Test
    public void sendsTheFixReadWhenTheDeliveryIsConfirmed() {
        signIn("D503", "T503", "D");
        JsonObject memo = addMemo("D503", "5031", "Ravi Kumar", "8642");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        DeliveryConfirmation dc = open("5031");
        await(() -> "Ravi Kumar".contentEquals(((TextView) dc.findViewById(R.id.tvConsumerName)).getText()));

        // the first fix arrives after the screen opened
        Location later = new Location(LocationManager.GPS_PROVIDER);
        later.setLatitude(13.01);
        later.setLongitude(77.64);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, later);
        submit(dc, "8642");
        awaitDialog("Delivery confirmation done");
        assertEquals("DELIVERED", status(memo));
        assertEquals("13.01", memo.get("Latitude").getAsString());
    }

    @Test
    public void savesDeliveryOfflineWhenTheCodeMatchesTheDownloadedMemo() {
        signIn("D502", "T502", "D");
        CashMemoDbHelper db = new CashMemoDbHelper(app);
        for (String[] m : new String[][]{{"6011", "Lata Shah", "2468"}, {"6012", "Amir Khan", "1357"}}) {
            CashMemoDetails d = new CashMemoDetails();
            d.setConsumerNo(m[0]);
            d.setConsumerName(m[1]);
            d.setCashMemoNo("CM" + m[0]);
            d.setCashMemoNoShort(m[0]);
            d.setUniqueConsumerId("U" + m[0]);
            d.setAmount("903.50");
            d.setDACRetValue(m[2]);
            db.saveCashMemo(d, "9000000001");
        }
        offline();
        DeliveryConfirmation dc = open("6011");
        assertEquals("Lata Shah", ((TextView) dc.findViewById(R.id.tvConsumerName)).getText().toString());

        submit(dc, "1357");
        assertTrue(dialogMessage().contains(app.getString(R.string.invalid_dac)));
        submit(dc, "2468");
        assertEquals(app.getString(R.string.saved_offline), dialogMessage());

        List<CashMemoDetailsDAC> saved = new CashMemoDbHelper(app).getDeliveryConfirmations();
        assertEquals(1, saved.size());
        assertEquals("CM6011", saved.get(0).getCashMemoNo());
        assertEquals("2468", saved.get(0).getDACValue());
    }
}
