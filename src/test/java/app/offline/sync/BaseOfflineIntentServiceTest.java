package app.offline.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.database.SdsDatabase;
import app.model.LogModel;
import stubserver.StubServer;

/** The log upload: stored logs go to the server and leave the local store; logs are kept only when switched on. */
@RunWith(RobolectricTestRunner.class)
public class BaseOfflineIntentServiceTest {

    static LogModel log(String id, String method) {
        LogModel log = new LogModel();
        log.setLogId(id);
        log.setStaffRefNo("501");
        log.setDistributorId("D100");
        log.setLogFor("Android - DeliveryBoy");
        log.setLogClass("Trip screen");
        log.setLogMethod(method);
        log.setException("java.lang.IllegalStateException: no trip");
        log.setDateTime("17-12-2026 10:15 AM");
        return log;
    }

    @Test
    public void storedLogsAreUploadedAndRemoved() throws Exception {
        StubServer server = StubServer.ensureStarted();
        Context app = RuntimeEnvironment.getApplication();
        SdsDatabase store = new SdsDatabase(app, 6);
        // Switched off: nothing is kept.
        app.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).edit().putString("SaveLogsFlags", "No").commit();
        store.saveLog(log("L0", "ignored"));
        app.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).edit().putString("SaveLogsFlags", "Yes").commit();
        store.saveLog(log("L1", "startTrip"));
        store.saveLog(log("L2", "endTrip"));
        assertEquals(2, DatabaseUtils.queryNumEntries(store.db, "LogAnalyticsDB"));
        int before = server.store.table("sds_logs").size();

        BaseOfflineIntentService service = Robolectric.buildService(BaseOfflineIntentService.class).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(null));
        worker.start();
        long end = System.currentTimeMillis() + 30000;
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        List<JsonObject> sent = server.store.table("sds_logs").subList(before, server.store.table("sds_logs").size());
        assertEquals(2, sent.size());
        assertEquals("L1", sent.get(0).get("LogID").getAsString());
        assertEquals("Trip screen / endTrip", sent.get(1).get("LData").getAsString());
        assertTrue(sent.stream().noneMatch(l -> l.get("LogID").getAsString().equals("L0")));
        assertEquals(0, DatabaseUtils.queryNumEntries(store.db, "LogAnalyticsDB"));
    }
}
