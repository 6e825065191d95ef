package com.lansabex.service;

import static com.lansabex.activity.SdsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.delivery.DeliveryDatabase;
import stubserver.StubServer;

/** A stock transfer kept offline is sent when the service runs; the server's refusal keeps it for later. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDelBoyStockTransferServiceTest {

    static long store(SQLiteDatabase db, int filled) {
        ContentValues row = new ContentValues();
        row.put("offline_stock_transfer_item_string", "[{\"ItemId\":\"11\",\"FilledQty\":\"" + filled + "\",\"EmptyQty\":\"1\",\"DefectiveQty\":\"0\"}]");
        row.put("offline_stock_transfer_details_string", "[{\"DistributorId\":\"D100\",\"LanteLorId\":\"401\",\"DeliveryBoyId\":\"501\","
                + "\"TransferedTo\":\"G\",\"TransferedToID\":\"401\",\"VehicleNo\":\"KA01AB1234\",\"TransferDate\":\"2026-12-17 11:30:00\"}]");
        return db.insert("offline_stock_transfer", null, row);
    }

    @Test
    public void storedTransferIsReplayedAndRemoved() throws Exception {
        StubServer server = StubServer.ensureStarted();
        Context app = RuntimeEnvironment.getApplication();
        com.lansabex.activity.delivery_boy.SdsSession.signIn("501", "Y");
        DeliveryDatabase local = new DeliveryDatabase(app);
        local.openDatabase();
        SQLiteDatabase db = local.dataHolder;
        db.delete("offline_stock_transfer", null, null);
        long sent = store(db, 2);
        long tooMany = store(db, 9999);
        int before = server.store.table("sds_transfers").size();

        Robolectric.buildService(OfflineDelBoyStockTransferService.class).create().get().onHandleIntent(null);
        waitFor(() -> DatabaseUtils.queryNumEntries(db, "offline_stock_transfer") == 1);

        assertEquals(before + 1, server.store.table("sds_transfers").size());
        JsonObject transfer = server.store.table("sds_transfers").get(before);
        assertEquals("501", transfer.get("DeliveryBoyId").getAsString());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "offline_stock_transfer", "offline_stock_transfer_id=?", new String[]{String.valueOf(sent)}));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "offline_stock_transfer", "offline_stock_transfer_id=?", new String[]{String.valueOf(tooMany)}));
    }
}
