/*
 * Writes diagnostic log records to a local SQLite table and reads them back. The adapter owns one
 * DBHelper, which creates the LogAnalyticsDB table the first time the database is opened. Each
 * public method first calls open(), which fetches the shared writable database once and then
 * reuses it. insertLogDetails writes a row only when the save-logs preference is "Yes".
 * getLogDetails returns every row and puts the row id into the model's log id, which is the value
 * deleteLogId matches on.
 */
package com.quateto.gsa2.sds.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.io.File;
import java.util.ArrayList;

public class LogDBAdapter {

    private static final String DATABASE_NAME = "sds_log.db";
    /**
     * Every column is TEXT except the integer primary key id. SQLite assigns id on insert, because
     * insertLogDetails never sets it.
     */
    private static final String CREATE_LOG_TABLE = "CREATE TABLE if not exists LogAnalyticsDB( id INTEGER PRIMARY KEY,log_id TEXT, staffRefNo TEXT, distributorId TEXT, del_boy_id TEXT, godown_keeper_id TEXT, helper_id TEXT, log_for TEXT, log_class TEXT, log_method TEXT, log_data TEXT, log_status TEXT, date_time TEXT, exception TEXT) ";
    /**
     * Shared handle that open() fills on its first successful call and that every later call
     * reuses; it stays null until then.
     */
    SQLiteDatabase db = null;
    Context context;
    /**
     * Passed to the helper as the schema version. Raising it makes the helper call onUpgrade,
     * which only reruns the create statement.
     */
    final int DATABAE_VERSION = 1;
    private static final String LOG_TABLE = "LogAnalyticsDB";
    private static final String LOG_ID = "log_id";
    private static final String STAFF_REF_NO = "staffRefNo";
    private static final String DISTRIBUTOR_ID = "distributorId";
    private static final String DELIVERY_BOY_ID = "del_boy_id";
    private static final String GODOWN_KEEPER_ID = "godown_keeper_id";
    private static final String HELPER_ID = "helper_id";
    private static final String LOG_FOR = "log_for";
    private static final String LOG_CLASS = "log_class";
    private static final String LOG_METHOD = "log_method";
    private static final String LOG_DATA = "log_data";
    private static final String LOG_STATUS = "log_status";
    private static final String DATE = "date_time";
    private static final String EXCEPTION = "exception";

    DBHelper helper;

    public LogDBAdapter(Context mContext) {
        helper = new DBHelper(mContext, DATABASE_NAME, null, DATABAE_VERSION);
        this.context = mContext;
    }

    public class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context mContext, String name, SQLiteDatabase.CursorFactory factory, int version) {
            // The file goes under the app's external Downloads directory instead of the default
            // databases folder. The name argument is used only when that directory is unavailable,
            // and the factory argument is not used.
            super(mContext, mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null ? mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+File.separator+DATABASE_NAME : name, null, version);
            Log.e("Log records ","database created successfully");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_LOG_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
            // The create statement uses "if not exists", so an upgrade leaves an existing table
            // and its rows as they are.
            onCreate(sqLiteDatabase);
        }
    }
    //INSERT LOG DATA INTO DATABASE
    public void insertLogDetails(LogModel logModel){
        // The database is opened even when logging is switched off and nothing gets written.
        open();
        SharedValues sharedValues = new SharedValues(context);
        // The match ignores case, so "yes" and "YES" also enable logging. Any other value drops
        // the record without any message.
        if (sharedValues.sharedPref_SaveLogsFlag().equalsIgnoreCase("Yes")) {
            ContentValues cv = new ContentValues();
            // The delivery boy, godown keeper and helper columns are not set here, so they stay
            // null in every row this method inserts.
            cv.put(LOG_ID, logModel.getLogId());
            cv.put(STAFF_REF_NO, logModel.getStaffRefNo());
            cv.put(DISTRIBUTOR_ID, logModel.getDistributorId());
            cv.put(LOG_FOR, logModel.getLogFor());
            cv.put(LOG_CLASS, logModel.getLogClass());
            cv.put(LOG_METHOD, logModel.getLog_method());
            cv.put(LOG_DATA, logModel.getLog_data());
            cv.put(LOG_STATUS, logModel.getLog_status());
            cv.put(DATE, logModel.getDateTime());
            cv.put(EXCEPTION, logModel.getException());

            // insert reports a failure by returning -1 rather than throwing, and this method
            // returns nothing in either case.
            db.insert(LOG_TABLE, null, cv);
        }
    }
    //READ LOG DETAILS FROM DATABASE
    public ArrayList<LogModel> getLogDetails(){
        open();

        ArrayList<LogModel> logList = new ArrayList<>();
        String mQuery =  "SELECT * FROM "+LOG_TABLE;
        Cursor cr = db.rawQuery(mQuery,null);
        // An empty table skips the loop and returns an empty list. moveToFirst is needed before
        // the do-while because a new cursor sits before the first row.
        if(cr.getCount () > 0) {
            cr.moveToFirst ();
            do {
                LogModel logModel = new LogModel();
                // The log id is taken from the integer primary key, not from the stored log_id
                // text, so a caller can pass it straight to deleteLogId.
                logModel.setLogId(String.valueOf(cr.getString(cr.getColumnIndex("id"))));
                logModel.setStaffRefNo(cr.getString(cr.getColumnIndex(STAFF_REF_NO)));
                logModel.setDistributorId(cr.getString(cr.getColumnIndex(DISTRIBUTOR_ID)));
                logModel.setLogFor(cr.getString(cr.getColumnIndex(LOG_FOR)));
                logModel.setLogClass(cr.getString(cr.getColumnIndex(LOG_CLASS)));
                logModel.setLog_method(cr.getString(cr.getColumnIndex(LOG_METHOD)));
                logModel.setLog_data(cr.getString(cr.getColumnIndex(LOG_DATA)));
                logModel.setLog_status(cr.getString(cr.getColumnIndex(LOG_STATUS)));
                logModel.setDateTime(cr.getString(cr.getColumnIndex(DATE)));
                logModel.setException(cr.getString(cr.getColumnIndex(EXCEPTION)));
                logList.add(logModel);
            } while (cr.moveToNext());
        }
        cr.close();
        return logList;
    }
    public void deleteLogId(String logID) {
        open();
        try {
            // Matches on the primary key. An id that matches no row deletes nothing and leaves
            // _res at 0.
            long _res = db.delete(LOG_TABLE, "id=?", new String[]{logID});
            System.out.println("Record deleted I = " + _res);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
    //COUNT TOTAL ROWS FROM DATABASE
    public long getRowCount(){
        open();
        // Runs a row count on the table without loading any rows.
        return DatabaseUtils.queryNumEntries(  db,LOG_TABLE);
    }

    /**
     * If opening fails, the exception is printed and db stays null, so the next call tries to open
     * the database again.
     */
    void open() throws SQLException {
        try {
            if(db == null) {
                db = helper.getWritableDatabase();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    void close(){
        helper.close();
    }
}
