package com.lannonex.printscansdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mosambee.lib.morefun.SDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

/** A cash memo receipt printed on the MoreFun terminal's printer, and the result handed back. */
@RunWith(RobolectricTestRunner.class)
public class PrintActivityTest {
    private final HashMap<String, String> result = new HashMap<>();

    @Before
    public void onMoreFunTerminal() {
        ShadowBuild.setManufacturer("morefun");
        SDKManager.getInstance().getDeviceServiceEngine().getMultipleAppPrinter().printed.clear();
    }

    private PrintActivity print(HashMap<String, String> receipt) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PSUtils.Print(caller, receipt, new PSUtils.InAppPrinterListener() {
            @Override
            public void onPrinterRespone(HashMap<String, String> response) {
                result.putAll(response);
            }
        });
        Intent started = shadowOf(caller).getNextStartedActivity();
        PrintActivity a = Robolectric.buildActivity(PrintActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return a;
    }

    private static List<String> printed() {
        return SDKManager.getInstance().getDeviceServiceEngine().getMultipleAppPrinter().printed;
    }

    @Test
    public void consumerCopyIsPrinted() {
        HashMap<String, String> receipt = new HashMap<>();
        receipt.put("copyType", PSUtils.CONSUMER_COPY);
        receipt.put("customerName", "Ravi Kumar");
        receipt.put("consumerNo", "7100002");
        receipt.put("totalAmount", "1020.00");
        PrintActivity a = print(receipt);

        assertEquals("0", result.get("respCode"));
        assertTrue(a.isFinishing());
        assertTrue(printed().contains(PSUtils.CONSUMER_COPY));
        assertTrue(printed().contains("Consumer Name: Ravi Kumar"));
        assertFalse(printed().contains("Consumer Mail Id: null"));
    }

    @Test
    public void distributorCopyWithoutNameLeavesTheLineOut() {
        HashMap<String, String> receipt = new HashMap<>();
        receipt.put("copyType", PSUtils.DISTRIBUTOR_COPY);
        receipt.put("consumerNo", "7100001");
        print(receipt);

        assertEquals("0", result.get("respCode"));
        assertTrue(printed().contains(PSUtils.DISTRIBUTOR_COPY));
        assertFalse(printed().stream().anyMatch(l -> l != null && l.startsWith("Consumer Name:")));
    }

    @Test
    public void receiptWithoutCopyTypeIsPrintedAndReported() {
        HashMap<String, String> receipt = new HashMap<>();
        receipt.put("consumerNo", "7100003");
        receipt.put("totalAmount", "850.00");
        PrintActivity a = print(receipt);

        assertEquals("0", result.get("respCode"));
        assertTrue(a.isFinishing());
        assertTrue(printed().contains("Total Amount Rs: 850.00"));
    }

    @Test
    public void receiptOnAnotherDeviceIsReportedAsNotPrinted() {
        ShadowBuild.setManufacturer("pax");
        HashMap<String, String> receipt = new HashMap<>();
        receipt.put("consumerNo", "7100004");
        PrintActivity a = print(receipt);

        assertEquals("1", result.get("respCode"));
        assertTrue(a.isFinishing());
    }
}
