package com.quateto.gsa2;

import static com.quateto.gsa2.EkycTestSupport.dialogMessage;
import static com.quateto.gsa2.EkycTestSupport.press;
import static com.quateto.gsa2.EkycTestSupport.text;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.bottomnavigation.fragments.InstantCylinderBookFragment;
import com.quateto.gsa2.bottomnavigation.fragments.RefillBookingFragment;

import com.google.gson.JsonObject;
import com.quateto.gsa2.model.ConsumerDataResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import stubserver.StubServer;

/** A consumer is looked up and a refill is booked for the quantity entered, once. */
@RunWith(RobolectricTestRunner.class)
public class InstantCylinderBookTest {

    @Before
    public void signIn() throws Exception {
        EkycTestSupport.signIn();
    }

    private InstantCylinderBook lookUp(String consumerNo) {
        InstantCylinderBook a = Robolectric.buildActivity(InstantCylinderBook.class).setup().get();
        ((EditText) a.findViewById(R.id.etConsumerNo)).setText(consumerNo);
        a.findViewById(R.id.btnGetCustData).performClick();
        return a;
    }

    @Test
    public void refillIsBookedForTheEnteredQuantityAndNotTwice() {
        InstantCylinderBook a = lookUp("104502");
        waitFor(() -> text(a, R.id.tvCustName).equals("Sunita Devi"));
        ViewGroup card = (ViewGroup) a.findViewById(R.id.tvError).getParent();
        assertEquals(R.id.tvError3, card.getChildAt(card.indexOfChild(a.findViewById(R.id.tvError)) - 1).getId()); // "Remarks" before its text
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnBook).getVisibility());
        ((EditText) a.findViewById(R.id.eTEmptyCylinderCnt)).setText("2");
        a.findViewById(R.id.btnBook).performClick();
        assertTrue(dialogMessage().contains(" 2 "));
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> dialogMessage().startsWith("Refill booked. Order No: RF"));
        JsonObject order = StubServer.get().store.first("refill_orders", "ConsumerNo", "104502");
        assertEquals(2, order.get("OrderQuantity").getAsInt());
        assertEquals("Normal", order.get("BookingType").getAsString());
        assertEquals(View.GONE, a.findViewById(R.id.btnBook).getVisibility());

        InstantCylinderBook again = lookUp("104502");
        waitFor(() -> text(again, R.id.tvCustName).equals("Sunita Devi"));
        ((EditText) again.findViewById(R.id.eTEmptyCylinderCnt)).setText("1");
        again.findViewById(R.id.btnInstaBook).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> dialogMessage().startsWith("A refill is already booked"));
    }

    @Test
    public void shortNumberAndEmptyQuantityAreRefused() {
        InstantCylinderBook a = lookUp("10450");
        assertEquals(a.getString(R.string.enter_six_digit_consumer_number), dialogMessage());
        ((EditText) a.findViewById(R.id.etConsumerNo)).setText("104501");
        a.findViewById(R.id.btnGetCustData).performClick();
        waitFor(() -> text(a, R.id.tvCustName).equals("Ramesh Kumar"));
        ((EditText) a.findViewById(R.id.eTEmptyCylinderCnt)).setText("0");
        a.findViewById(R.id.btnBook).performClick();
        assertEquals(a.getString(R.string.order_quantity_is_mandatory), dialogMessage());
        assertEquals(null, StubServer.get().store.first("refill_orders", "ConsumerNo", "104501"));
    }

    @Test
    public void aLookUpReplyWithoutAnErrorCodeShowsItsMessage() {
        InstantCylinderBook a = Robolectric.buildActivity(InstantCylinderBook.class).setup().get();
        ConsumerDataResponse reply = new ConsumerDataResponse();
        reply.setErrorMessage("Invalid Consumer No.");
        new ConsumerDataCallback(a).onResponse(null, Response.success(reply));
        assertEquals("Invalid Consumer No.", dialogMessage());
    }

    @Test
    public void refillTabLooksUpAndBooksAfterConfirmation() {
        StartTestSupport.profile().edit().putBoolean(StartTestSupport.key(R.string.pin_creation), true).commit();
        BottomNavigationActivity home = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_refillbooking);
        home.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(shown instanceof InstantCylinderBookFragment);
        View tab = shown.getView();
        ((EditText) tab.findViewById(R.id.etConsumerNo)).setText("10450");
        tab.findViewById(R.id.btnGetCustData).performClick();
        assertEquals("Please enter 6 digit Consumer Number", dialogMessage());

        ((EditText) tab.findViewById(R.id.etConsumerNo)).setText("104504");
        tab.findViewById(R.id.btnGetCustData).performClick();
        waitFor(() -> text(home, R.id.tvCustName).equals("Meena Bai"));
        ((EditText) tab.findViewById(R.id.eTEmptyCylinderCnt)).setText("0");
        tab.findViewById(R.id.btnInstaBook).performClick();
        assertEquals("Order quantity is mandatory", dialogMessage());
        ((EditText) tab.findViewById(R.id.eTEmptyCylinderCnt)).setText("1");
        tab.findViewById(R.id.btnInstaBook).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> dialogMessage().startsWith("Refill booked. Order No: RF"));
        JsonObject order = StubServer.get().store.first("refill_orders", "ConsumerNo", "104504");
        assertEquals("Instant", order.get("BookingType").getAsString());
        assertEquals(View.GONE, tab.findViewById(R.id.btnInstaBook).getVisibility());
    }

    @Test
    public void refillTabWarnsOfASlowLinkAndOkStillLooksUp() {
        StartTestSupport.profile().edit().putBoolean(StartTestSupport.key(R.string.pin_creation), true).commit();
        BottomNavigationActivity home = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_refillbooking);
        home.getSupportFragmentManager().executePendingTransactions();
        View tab = home.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE,
                        android.telephony.TelephonyManager.NETWORK_TYPE_EDGE, true, android.net.NetworkInfo.State.CONNECTED));
        ((EditText) tab.findViewById(R.id.etConsumerNo)).setText("104504");
        tab.findViewById(R.id.btnGetCustData).performClick();
        assertEquals("Slow internet connectivity detected. Press ok to continue", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> text(home, R.id.tvCustName).equals("Meena Bai"));

        // Ok on the slow-link warning books without the quantity check; an empty quantity sends nothing and closes the spinner
        ((EditText) tab.findViewById(R.id.eTEmptyCylinderCnt)).setText("");
        tab.findViewById(R.id.btnBook).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", dialogMessage());
        assertEquals(null, StubServer.get().store.first("refill_orders", "ConsumerNo", "104504"));
    }

    @Test
    public void fiveKgBookingOnlyShowsTheNotice() {
        RefillBooking5KGActivity a = Robolectric.buildActivity(RefillBooking5KGActivity.class).setup().get();
        assertEquals("Nagpur Gas Service (41000200) \nAsha (9123456780)", text(a, R.id.tvDealerDetails));
        a.findViewById(R.id.btnBook5KG).performClick();
        assertEquals(a.getString(R.string.UNDER_DEV_ALERT), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RefillBookingFragment()).commitNow();
        host.findViewById(R.id.btnBook5KG).performClick();
        assertEquals(a.getString(R.string.UNDER_DEV_ALERT), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(host.isFinishing());

        StartTestSupport.profile().edit().putString(StartTestSupport.key(R.string.is_employee_login), "Y").commit();
        AppCompatActivity employee = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        employee.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RefillBookingFragment()).commitNow();
        assertEquals(View.GONE, employee.findViewById(R.id.btnBook5KG).getVisibility());
    }
}
