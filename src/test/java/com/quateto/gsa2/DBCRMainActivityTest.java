package com.quateto.gsa2;

import static com.quateto.gsa2.EkycTestSupport.dialogMessage;
import static com.quateto.gsa2.EkycTestSupport.text;
import static com.quateto.gsa2.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The registration menu's SV request and double-bottle connection registration. */
@RunWith(RobolectricTestRunner.class)
public class DBCRMainActivityTest {

    @Before
    public void signIn() throws Exception {
        EkycTestSupport.signIn();
    }

    private static <T extends Activity> T register(Class<T> screen, Intent from, String consumerNo, String name) {
        T a = Robolectric.buildActivity(screen, from).setup().get();
        View number = a.findViewById(R.id.etDBCConsumerNo);
        ViewGroup form = (ViewGroup) number.getParent();
        assertEquals(R.id.lblDBCCons, form.getChildAt(form.indexOfChild(number) - 1).getId()); // its caption stands before it
        ((EditText) a.findViewById(R.id.etDBCConsumerNo)).setText(consumerNo);
        a.findViewById(R.id.btnGetConsumerDtls).performClick();
        waitFor(() -> text(a, R.id.tvCustName).equals(name));
        a.findViewById(R.id.btnRegisterDBC).performClick();
        return a;
    }

    @Test
    public void svRequestAndDbcRegistrationAreStoredOnce() {
        DBCRMainActivity menu = Robolectric.buildActivity(DBCRMainActivity.class).setup().get();
        menu.findViewById(R.id.RSVGeneration).performClick();
        Intent sv = shadowOf(menu).getNextStartedActivity();
        assertEquals("RSVG", sv.getStringExtra("CameFrom"));

        register(RegistrasionSVActivity.class, sv, "104502", "Sunita Devi");
        waitFor(() -> dialogMessage().startsWith("SV request registered"));
        JsonObject request = StubServer.get().store.first("dbc_requests", "ConsumerNo", "104502");
        assertEquals("036", request.get("PackageCode").getAsString());
        register(RegistrasionSVActivity.class, sv, "104502", "Sunita Devi");
        waitFor(() -> dialogMessage().equals("SV request already registered for this consumer"));

        menu.findViewById(R.id.OnlyDBC).performClick();
        Intent dbc = shadowOf(menu).getNextStartedActivity();
        assertEquals(DBCRegisterActivity.class.getName(), dbc.getComponent().getClassName());
        register(DBCRegisterActivity.class, dbc, "104503", "Anil Joshi");
        waitFor(() -> dialogMessage().startsWith("DBC request registered"));
    }

    @Test
    public void shortConsumerNumberIsNotLookedUp() {
        RegistrasionSVActivity a = Robolectric.buildActivity(RegistrasionSVActivity.class,
                new Intent().putExtra("CameFrom", "CER")).setup().get();
        ((EditText) a.findViewById(R.id.etDBCConsumerNo)).setText("10450");
        a.findViewById(R.id.btnGetConsumerDtls).performClick();
        assertEquals(a.getString(R.string.enter_six_digit_consumer_number), dialogMessage());
        assertTrue(StubServer.get().store.find("dbc_requests", "ConsumerNo", "10450").isEmpty());
    }
}
