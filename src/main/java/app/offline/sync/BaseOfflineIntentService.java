/*
 * Uploads the rows of the LogAnalyticsDB table in batches of up to 50, paging by ascending id.
 * Each pass reads the rows after lastId, turns them into JSON objects, posts them as one string
 * and waits for the reply on the service's worker thread. Only a reply whose Status is Success
 * deletes that id range and moves lastId on. Any other reply, a failure or an empty page ends the
 * run.
 */
package app.offline.sync;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import app.database.SdsDatabase;
import helpers.VolleyHelper;

/**
 * The log upload: sends the logs kept in the local log store to the server, 50 at a time, and
 * deletes each batch the server has taken. A batch the server refuses stays for the next start.
 */
public class BaseOfflineIntentService extends IntentService {

    public BaseOfflineIntentService() {
        super(null);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SdsDatabase logStore = new SdsDatabase(this, 6);
        logStore.ensureDatabase();
        SQLiteDatabase db = logStore.db;
        // lastId is the highest id already sent and deleted, and batchEnd becomes the id of the
        // last row read. With rows 3 to 120, the first pass sends ids 3 to 52 and the next pass
        // reads ids above 52.
        long lastId = 0;
        while (true) {
            JSONArray batch = new JSONArray();
            long batchEnd = lastId;
            Cursor c = db.rawQuery("select * from LogAnalyticsDB where id > ? order by id limit 50", new String[]{String.valueOf(lastId)});
            try {
                while (c.moveToNext()) {
                    JSONObject log = new JSONObject();
                    log.put("LogID", c.getString(c.getColumnIndex("log_id")));
                    log.put("DistId", c.getString(c.getColumnIndex("distributorId")));
                    log.put("GId", c.getString(c.getColumnIndex("staffRefNo")));
                    log.put("DId", c.getString(c.getColumnIndex("staffRefNo")));
                    log.put("LFor", c.getString(c.getColumnIndex("log_for")));
                    log.put("LData", c.getString(c.getColumnIndex("log_class")) + " / " + c.getString(c.getColumnIndex("log_method")));
                    log.put("LStatus", c.getString(c.getColumnIndex("log_status")));
                    log.put("LEx", c.getString(c.getColumnIndex("exception")));
                    log.put("LogDT", c.getString(c.getColumnIndex("date_time")));
                    batch.put(log);
                    batchEnd = c.getLong(c.getColumnIndex("id"));
                }
            } catch (Exception e) {
                // A failure while reading stops the cursor loop but keeps the rows already added.
                // That partial batch is still sent, and batchEnd covers only those rows.
                e.printStackTrace();
            } finally {
                c.close();
            }
            if (batch.length() == 0) return;
            try {
                JSONObject body = new JSONObject();
                body.put("saveLogStr", batch.toString());
                RequestFuture<JSONObject> future = RequestFuture.newFuture();
                VolleyHelper.getRequestQueue(this).add(new JsonObjectRequest(Request.Method.POST,
                        "https://logs.example/smartdeliveryAPI/Login/SaveLog/", body, future, future));
                // Blocks for up to 50 seconds. A timeout, a Volley error or an interrupt lands in
                // the catch and ends the run with the batch kept.
                JSONObject response = future.get(50, TimeUnit.SECONDS);
                System.out.println("response = " + response);
                if (!response.getString("Status").equalsIgnoreCase("Success")) return;
                // Deletes only the range just sent, lastId exclusive to batchEnd inclusive, so
                // rows added meanwhile with higher ids wait for a later pass.
                db.delete("LogAnalyticsDB", "id > ? and id <= ?", new String[]{String.valueOf(lastId), String.valueOf(batchEnd)});
            } catch (Exception e) {
                System.out.println("Log service error = " + e);
                return;
            }
            lastId = batchEnd;
        }
    }
}
