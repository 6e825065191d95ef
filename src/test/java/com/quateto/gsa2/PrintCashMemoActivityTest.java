package com.quateto.gsa2;

import static com.quateto.gsa2.CashMemoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Printing a cash memo: its print page found by consumer number and shown in the print view. */
@RunWith(RobolectricTestRunner.class)
public class PrintCashMemoActivityTest {

    @Test
    public void opensThePrintPageOfTheConsumersMemo() {
        signIn("DB01", "TDB01", "D");
        addMemo("DB01", "120101", "Hema Malini", "1000");
        addMemo("DB01", "120102", "Irfan Ali", "2000");
        Intent start = new Intent().putExtra("DistributorCode", "DB01").putExtra("statCode", "KA");
        PrintCashMemoActivity print = Robolectric.buildActivity(PrintCashMemoActivity.class, start).setup().get();

        ((EditText) print.findViewById(R.id.etConsumerNo)).setText("999999");
        print.findViewById(R.id.btnGetMemoData).performClick();
        awaitDialog("No cash memo found");

        ((EditText) print.findViewById(R.id.etConsumerNo)).setText("120102");
        print.findViewById(R.id.btnGetMemoData).performClick();
        Intent[] page = new Intent[1];
        await(() -> (page[0] = shadowOf(print).getNextStartedActivity()) != null);
        assertEquals(PrintMemoActivity.class.getName(), page[0].getComponent().getClassName());
        String url = page[0].getStringExtra("print_url");
        assertTrue(url, url.endsWith("CashMemoNo=CMDB01120102"));

        namedNetworks();
        PrintMemoActivity memo = Robolectric.buildActivity(PrintMemoActivity.class, page[0]).setup().get();
        assertEquals(url, shadowOf((WebView) memo.findViewById(R.id.webView)).getLastLoadedUrl());
        memo.getOnBackPressedDispatcher().onBackPressed();
        Intent back = shadowOf(memo).getNextStartedActivity();
        assertNotNull(back);
        assertEquals(PrintCashMemoActivity.class.getName(), back.getComponent().getClassName());
    }
}
