package com.quateto.gsa2;

import static com.quateto.gsa2.CashMemoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lansabex.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.delivery.DeliveryDatabase;
import app.model.ConsumerOrderDetailModel;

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

    @Test
    public void reachedSdsOrderIsDeliveredAsItsMemoAndTheBoyIsBackInTheSds() {
        JsonObject order = new Gson().fromJson("{TripPlanningDetId:'TP7301',OrderRefNo:7301,OrderNo:'ON7301',ConsumerNo:'C7301',ConsumerName:'Uma Devi',"
                + "MobileNo:'9845073010',TotalPrice:'903.00',OrderStatus:'Reached',DistributorId:'D730',StaffRefNo:'573',UniqueConsumerId:107301}", JsonObject.class);
        server().store.add("sds_orders", order);
        // the SDS on the phone has marked that order reached
        Application app = RuntimeEnvironment.getApplication();
        DeliveryDatabase db = new DeliveryDatabase(app);
        db.replaceOrderDetails(new ArrayList<>(List.of(new Gson().fromJson("{tripId:'T73',tripNo:'1',tripDate:'d',tripPlanningDetId:'TP7301',orderRefNo:7301,"
                + "uniqueConsumerId:107301,consumerNo:'C7301',consumerName:'Uma Devi',areaName:'a',deliveryAddress:'a',orderQuantity:'1',totalPrice:'903.00',"
                + "orderStatus:'0',orderDate:'d',itemDescription:'14.2 KG',orderNo:'ON7301',mobileNo:'9845073010'}", ConsumerOrderDetailModel.class))));
        db.updateDeliveryStatusByPlanning("TP7301", "2");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));

        DCOptionsActivity menu = open("D730", "S");
        menu.findViewById(R.id.btnSDS).performClick();
        shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivity(), Activity.RESULT_OK, null);
        Intent deliver = shadowOf(menu).getNextStartedActivity();
        assertEquals("SDS", deliver.getStringExtra("CameFrom"));
        DeliveryConfirmation dc = Robolectric.buildActivity(DeliveryConfirmation.class, deliver).setup().get();
        await(() -> dc.findViewById(R.id.btnSubmit).getVisibility() == View.VISIBLE);
        // the code the consumer got for the order
        ((EditText) dc.findViewById(R.id.eTEnterCode)).setText(server().store.first("order_codes", "TripPlanningDetId", "TP7301").get("DACRetValue").getAsString());
        dc.findViewById(R.id.btnSubmit).performClick();
        awaitDialog("Delivery confirmation done");
        assertEquals("Delivered", order.get("OrderStatus").getAsString());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(dc).getNextStartedActivity();
        assertEquals("SdsSuccess", back.getStringExtra("CameFrom"));
        DCOptionsActivity again = Robolectric.buildActivity(DCOptionsActivity.class, back).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
