package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.CashMemoDetailsDAC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Offline delivery confirmations: stored once per cash memo and consumer, read back for the sync. */
@RunWith(RobolectricTestRunner.class)
public class CashMemoDbHelperTest {

    private static CashMemoDetailsDAC memo(String memoNo, String consumerNo) {
        CashMemoDetailsDAC d = new CashMemoDetailsDAC();
        d.setCashMemoNo(memoNo);
        d.setUniqueConsumerId("U-" + consumerNo);
        d.setConsumerNo(consumerNo);
        d.setConsumerName("Asha " + consumerNo);
        d.setAmount("853.50");
        d.setDealerCode("D42");
        d.setDACType("OTP");
        d.setDACValue("4711");
        d.setPaymentMode("CASH");
        return d;
    }

    @Test
    public void savesEachConfirmationOnceAndReadsThemBackForSync() {
        CashMemoDbHelper db = new CashMemoDbHelper(RuntimeEnvironment.getApplication());
        assertEquals(1, db.saveDeliveryConfirmation(memo("CM-2", "2002"), "1", "12.9", "77.5"));
        assertEquals(1, db.saveDeliveryConfirmation(memo("CM-1", "1001"), "0", "12.8", "77.6"));
        // the same cash memo of the same consumer again: the duplicate code, nothing stored
        assertEquals(999, db.saveDeliveryConfirmation(memo("CM-1", "1001"), "3", "0", "0"));

        List<CashMemoDetailsDAC> rows = db.getDeliveryConfirmations();
        assertEquals(2, rows.size());
        assertEquals("1001", rows.get(0).getConsumerNo());
        assertEquals("4711", rows.get(1).getDACValue());
        // what the sync posts: the stored dealer code goes out as the distributor id
        JsonObject sent = new Gson().toJsonTree(rows.get(0)).getAsJsonObject();
        assertEquals("0", sent.get("EmptyCylinderCount").getAsString());
        assertEquals("D42", sent.get("DistributorId").getAsString());
    }

    @Test
    public void aConsumersOpenMemoStaysPendingWhenHisOtherMemoWasReturned() {
        CashMemoDbHelper db = new CashMemoDbHelper(RuntimeEnvironment.getApplication());
        for (String memoNo : new String[]{"3101", "3102"}) {
            CashMemoDetails d = new CashMemoDetails();
            d.setUniqueConsumerId("3003");
            d.setConsumerNo("3003");
            d.setConsumerName("Ravi 3003");
            d.setCashMemoNo(memoNo);
            d.setCashMemoNoShort(memoNo);
            db.saveCashMemo(d, "9000000001");
        }
        CashMemoDetails returned = new CashMemoDetails();
        returned.setUniqueConsumerId("3003");
        returned.setCashMemoNo("3101");
        assertEquals(1, db.saveDeliveryFailure(returned, "12.9", "77.5", "R01"));

        Map<String, String> statusByMemo = new HashMap<>();
        for (ArrayList<String> row : db.getCashMemoReport()) {
            statusByMemo.put(row.get(3), row.get(5));
        }
        assertEquals("Cash Memo Returned", statusByMemo.get("3101"));
        assertEquals("Pending", statusByMemo.get("3102"));
    }

    @Test
    public void dbHandlerListsAConsumersOpenMemoAsPendingWhenHisOtherMemoWasDelivered() {
        DBHandlerDC db = new DBHandlerDC(RuntimeEnvironment.getApplication());
        for (String memoNo : new String[]{"4101", "4102"}) {
            CashMemoDetails d = new CashMemoDetails();
            d.setUniqueConsumerId("U-4004");
            d.setConsumerName("Meena 4004");
            d.setCashMemoNo(memoNo);
            d.setCashMemoNoShort(memoNo);
            db.addCashMemoDtlsList(d, "9000000001");
        }
        assertEquals(1, db.saveDCDACDetails(memo("4101", "4004"), "1", "12.9", "77.5"));

        Map<String, String> statusByMemo = new HashMap<>();
        for (CashMemoDetails row : db.getCashMemoListView()) {
            statusByMemo.put(row.getCashMemoNo(), row.getCashMemoStatus());
        }
        assertEquals("DC Done", statusByMemo.get("4101"));
        assertEquals("Pending", statusByMemo.get("4102"));
        statusByMemo.clear();
        for (ArrayList<String> row : db.getCashMemoListViewArray()) {
            statusByMemo.put(row.get(3), row.get(5));
        }
        assertEquals("Pending", statusByMemo.get("4102"));
    }
}
