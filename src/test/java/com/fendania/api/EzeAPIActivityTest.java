package com.fendania.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/** The card reader's API screen: initializing the reader through its service app, requests after it, and a request it refuses. */
@RunWith(RobolectricTestRunner.class)
public class EzeAPIActivityTest {
    private static final String SERVICE = "com.ezetap.service.demo";

    /** The reader's service app as it is installed on the terminal. */
    public static void serviceAppInstalled() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = SERVICE;
        info.versionName = "5.1";
        pm.installPackage(info);
        ComponentName main = new ComponentName(SERVICE, SERVICE + ".ServiceActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(SERVICE + ".EZESERV");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Starts the screen the way EzeTapActivity does through EzeAPI, for the given reader settings. */
    private static EzeAPIActivity initialize(String merchantName) throws Exception {
        JSONObject config = new JSONObject().put("demoAppKey", "key-77").put("prodAppKey", "key-77").put("userName", "9876500001")
                .put("currencyCode", "362").put("appMode", "DEMO").put("captureSignature", "false").put("prepareDevice", "true");
        if (merchantName != null) config.put("merchantName", merchantName);
        Intent intent = new Intent("initialize").setClassName(RuntimeEnvironment.getApplication(), EzeAPIActivity.class.getName())
                .putExtra("params", "[" + config + "]");
        return Robolectric.buildActivity(EzeAPIActivity.class, intent).setup().get();
    }

    private static JSONObject response(Activity a) throws Exception {
        return new JSONObject(shadowOf(a).getResultIntent().getStringExtra("response"));
    }

    @Test
    public void initializePreparesTheReaderThroughTheServiceApp() throws Exception {
        serviceAppInstalled();
        EzeAPIActivity a = initialize("zentro");
        ShadowActivity.IntentForResult prepare = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SERVICE + ".EZESERV", prepare.intent.getAction());
        assertEquals("prepareDevice", prepare.intent.getStringExtra("action"));

        shadowOf(a).receiveResult(prepare.intent, 2001, new Intent().putExtra("responseData", "{\"deviceSerial\":\"SN-4471\"}"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONObject result = response(a).getJSONObject("result");
        assertEquals("Initialize and Prepare device successful.", result.getString("message"));
        assertEquals("SN-4471", result.getJSONObject("device").getString("serialNumber"));
    }

    @Test
    public void readerThatFailsToPrepareIsReported() throws Exception {
        serviceAppInstalled();
        EzeAPIActivity a = initialize("zentro");
        ShadowActivity.IntentForResult prepare = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(prepare.intent, 2002,
                new Intent().putExtra("responseData", "{\"errorCode\":\"EZECLI_300010\",\"errorMessage\":\"Reader not connected\"}"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertEquals("Reader not connected", response(a).getJSONObject("error").getString("message"));
    }

    /** Initializes the reader, then starts the screen for the given action and params. */
    private static EzeAPIActivity afterInitialize(String action, String params) throws Exception {
        serviceAppInstalled();
        EzeAPIActivity init = initialize("zentro");
        shadowOf(init).receiveResult(shadowOf(init).getNextStartedActivityForResult().intent, 2001, new Intent().putExtra("responseData", "{}"));
        Intent intent = new Intent(action).setClassName(RuntimeEnvironment.getApplication(), EzeAPIActivity.class.getName())
                .putExtra("params", params);
        return Robolectric.buildActivity(EzeAPIActivity.class, intent).setup().get();
    }

    @Test
    public void cardInfoWithTheServiceAppIsAnswered() throws Exception {
        EzeAPIActivity a = afterInitialize("getCardInfo", "[{}]");
        assertTrue(a.isFinishing());
        assertEquals("EZECLI_323032", response(a).getJSONObject("error").getString("code"));
    }

    @Test
    public void upiPaymentGivesThePayersOwnAddress() throws Exception {
        EzeAPIActivity a = afterInitialize("upiTransaction", "[{\"amount\":\"250\"}]");
        ShadowActivity.IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("payupi", pay.intent.getStringExtra("action"));
        shadowOf(a).receiveResult(pay.intent, 2001, new Intent().putExtra("responseData",
                "{\"txnId\":\"T-88\",\"customerName\":\"Asha Rao\",\"payerName\":\"asha@okbank\"}"));
        JSONObject upi = response(a).getJSONObject("result").getJSONObject("upi");
        assertEquals("asha@okbank", upi.getString("payerVPA"));
    }

    @Test
    public void requestWithoutMerchantNameIsRefused() throws Exception {
        EzeAPIActivity a = initialize(null);
        assertTrue(a.isFinishing());
        JSONObject error = response(a).getJSONObject("error");
        assertEquals("EZECLI_323007", error.getString("code"));
        assertEquals("Mandatory parameters are missing", error.getString("message"));
    }
}
