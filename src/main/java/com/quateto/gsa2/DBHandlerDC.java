/*
 * Keeps an on-device SQLite store of cash memos, delivery confirmations, delivery failures
 * (returns), consumer locations and return-reason lookups, so field work can be recorded offline
 * and read back later. Cash memos are inserted first. Confirmations and failures are then recorded
 * against the same (UNIQUE_CONSUMER_ID, CASHMEMO_NO) pair, and each save checks for an existing
 * row inside one transaction. The list-view queries start from the memo table and label each memo
 * by which of the other two tables holds a matching pair. The sync readers return whole
 * confirmation and failure tables, and the delete methods remove single rows by that pair.
 */
package com.quateto.gsa2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.CashMemoDetailsDAC;
import com.quateto.gsa2.model.ConsumerLocationDetail;
import com.quateto.gsa2.model.MemoReturnInput;
import com.quateto.gsa2.model.ReturnReasonDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One helper instance serves all callers. Each public method fetches its own handle through
 * getWritableDatabase, and most of them close it before returning, so no open connection is
 * carried from one call to the next.
 */
public class DBHandlerDC extends SQLiteOpenHelper{

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * store, and onUpgrade rebuilds the memo and confirmation tables.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "OfflineDeliveryConfirmation";
    /**
     * These constants are pasted straight into SQL text and into the insert calls, so renaming one
     * changes the table that every query touches.
     */
    private static final String TABLE_MEMOPUNCHINGDTLS_DAC = "CASHMEMO_PUNCHINGDTLS_DAC ";
    private static final String TABLE_DELIVERY_CONFIRMATION_DAC = "DELIVERY_CONFIRMATION_DAC ";
    private static final String TABLE_DELIVERY_FAILURE = "DELIVERY_FAILURE";
    private static final String TABLE_CONSUMER_LOCN = "CONSUMER_LOCATION_DETAILS";
    private static final String TABLE_CASHMEMO_RETURNREASONS = "CASHMEMO_RETURNREASONS";


    /**
     * Column names are shared across tables. UNIQUE_CONSUMER_ID and CASHMEMO_NO appear in the
     * memo, confirmation and failure tables, and the list views join on exactly those two columns.
     */
    private static final String UNIQUE_CONSUMER_ID = "UNIQUE_CONSUMER_ID";
    private static final String CASHMEMO_NO = "CASHMEMO_NO";
    private static final String CASHMEMO_NO_SHORT = "CASHMEMO_NO_SHORT";
    private static final String CONSUMER_NO = "CONSUMER_NO";
    private static final String CONSUMER_NAME = "CONSUMER_NAME";
    private static final String CASHMEMO_DATE = "CASHMEMO_DATE";
    private static final String AMOUNT = "AMOUNT";
    private static final String CONSUMER_ADDR = "CONSUMER_ADDR";
    private static final String MOBILE_NO = "MOBILE_NO";
    private static final String UNREGSTRD_MOBILENO = "UNREGSTRD_MOBILENO";
    private static final String MOBILE_NOMATCH_FLAG = "MOBILE_NOMATCH_FLAG";
    private static final String DISTRIBUTOR_CODE = "DISTRIBUTOR_CODE";
    private static final String PROCESSED_FLAG = "PROCESSED_FLAG";
    private static final String INSERTED_DATE = "INSERTED_DATE";
    private static final String USERID = "USERID";
    private static final String IVRS_NO = "IVRS_NO";
    private static final String SOURCE = "SOURCE";
    private static final String STATUS = "STATUS";

    private static final String CREATED_ON = "CREATED_ON";
    private static final String CREATED_BY = "CREATED_BY";
    private static final String UPDATED_ON = "UPDATED_ON";
    private static final String UPDATED_BY = "UPDATED_BY";
    private static final String DEALER_CODE = "DEALER_CODE";
    private static final String PAYMENT_MODE = "PAYMENT_MODE";
    private static final String PAY_MODECODE = "PAY_MODECODE";

    private static final String LATITUDE = "LATITUDE";
    private static final String LONGITUDE = "LONGITUDE";

    /**
     * These three values are stored per cash memo. They are read back either as a group by
     * getCashMemoDataDAC or one at a time by name through getDACValueForConsumer.
     */
    private static final String DAC_RETVAL = "DAC_RETVAL";
    private static final String EZYGAS_RETVAL = "EZYGAS_RETVAL";
    private static final String AADHAAR_RETVAL = "AADHAAR_RETVAL";


    /**
     * These columns exist only in the confirmation table, where saveDCDACDetails fills them from
     * its arguments and from the CashMemoDetailsDAC object.
     */
    private static final String EMPTYCYLINDER_COUNT = "EMPTYCYLINDER_COUNT";
    private static final String EMPTYCYLINDER_PKGCODE = "EMPTYCYLINDER_PKGCODE";
    private static final String DAC_TYPE = "DAC_TYPE";
    private static final String DAC_VALUE = "DAC_VALUE";

    /**
     * REASON_CODE belongs to the failure table. LOOKUP_CODE and LOOKUP_VALUE form the code and
     * label pairs of the return-reason table.
     */
    private static final String REASON_CODE = "REASON_CODE";
    private static final String LOOKUP_CODE = "LOOKUP_CODE";
    private static final String LOOKUP_VALUE = "LOOKUP_VALUE";

    /**
     * SQLiteOpenHelper opens nothing here. The file is created or upgraded on the first
     * getWritableDatabase call, which then runs onCreate or onUpgrade.
     */
    public DBHandlerDC(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each CREATE runs in its own try block, so one failing statement does not stop the
        // others. This matters when onUpgrade calls onCreate again: tables that were not dropped
        // already exist, their CREATE throws, and the exception is swallowed.
        try {
            // The numeric key columns are declared INTEGER, but inserts bind strings. SQLite's
            // INTEGER affinity stores numeric-looking text as integers, and a text parameter
            // compared with such a column gets the same conversion, so lookups by numeric strings
            // still match. The composite primary key rejects a second insert of the same consumer
            // and memo pair.
            db.execSQL("CREATE TABLE " + TABLE_MEMOPUNCHINGDTLS_DAC + "("
                    + UNIQUE_CONSUMER_ID + " INTEGER" + ", "
                    + CASHMEMO_NO + " INTEGER" + ", "
                    + CASHMEMO_NO_SHORT + " INTEGER" + ", "
                    + CONSUMER_NO + " INTEGER" + ", "
                    + CONSUMER_NAME + " TEXT" + ", "
                    + CASHMEMO_DATE + " TEXT" + ", "
                    + DISTRIBUTOR_CODE + " TEXT" + ", "
                    + AMOUNT + " TEXT" + ", "
                    + MOBILE_NO + " TEXT" + ", "
                    + IVRS_NO + " TEXT" + ", "
                    + CONSUMER_ADDR + " TEXT" + ", "
                    + MOBILE_NOMATCH_FLAG + " TEXT" + ", "
                    + UNREGSTRD_MOBILENO + " TEXT" + ", "
                    + DAC_RETVAL + " TEXT"+ ", "
                    + EZYGAS_RETVAL + " TEXT" + ", "
                    + AADHAAR_RETVAL + " TEXT" + ", "
                    + PAYMENT_MODE + " TEXT" + ", "
                    + CREATED_ON + " TEXT" + ", "
                    + CREATED_BY + " TEXT" + ", "
                    + "PRIMARY KEY("+ UNIQUE_CONSUMER_ID + "," + CASHMEMO_NO + ")"
                    + ")");
        } catch (Exception e) {
        }

        try {
            // This table holds one confirmation per memo pair. The primary key backs up the count
            // check in saveDCDACDetails. INSERTED_DATE receives local time formatted as yyyy-MM-dd
            // HH:mm:ss.
            db.execSQL("CREATE TABLE " + TABLE_DELIVERY_CONFIRMATION_DAC + "("
                    + UNIQUE_CONSUMER_ID + " INTEGER" + ", "
                    + CASHMEMO_NO + " INTEGER" + ", "
                    + CONSUMER_NO + " INTEGER" + ", "
                    + CONSUMER_NAME + " TEXT" + ", "
                    + CASHMEMO_DATE + " TEXT" + ", "
                    + AMOUNT + " TEXT" + ", "
                    + INSERTED_DATE + " DATETIME" + ", "
                    + DISTRIBUTOR_CODE + " TEXT" + ","
                    + SOURCE + " TEXT" + ", "
                    + STATUS + " TEXT" + ", "

                    + LATITUDE + " TEXT" + ", "
                    + LONGITUDE + " TEXT" + ", "

                    + EMPTYCYLINDER_COUNT + " TEXT" + ", "
                    + DAC_TYPE + " TEXT" + ", "
                    + DAC_VALUE + " TEXT" + ", "
                    + PAYMENT_MODE + " TEXT" + ", "

                    + "PRIMARY KEY("+ UNIQUE_CONSUMER_ID + "," + CASHMEMO_NO + ")"
                    + ")");
        } catch (Exception e) {
        }

        try {
            // Failures (returns) use the same memo pair as their key, so a memo can hold at most
            // one failure row here. Whether it also has a confirmation row is not checked in this
            // table.
            db.execSQL("CREATE TABLE " + TABLE_DELIVERY_FAILURE + "("
                    + UNIQUE_CONSUMER_ID + " INTEGER" + ", "
                    + CASHMEMO_NO + " INTEGER" + ", "
                    + REASON_CODE + " DATETIME" + ", "
                    + SOURCE + " TEXT" + ", "
                    + LATITUDE + " TEXT" + ", "
                    + LONGITUDE + " TEXT" + ", "
                    + INSERTED_DATE + " TEXT" + ", "
                    + USERID + " TEXT" + ", "
                    + "PRIMARY KEY("+ UNIQUE_CONSUMER_ID + "," + CASHMEMO_NO + ")"
                    + ")");
        } catch (Exception e) {
        }

        try {
            // The key is the consumer and dealer pair, so only one location is kept per pair.
            // saveLocationDetails returns 999 instead of replacing an existing one.
            db.execSQL("CREATE TABLE " + TABLE_CONSUMER_LOCN + "("
                    + CONSUMER_NO + " TEXT" + ", "
                    + DEALER_CODE + " TEXT" + ", "
                    + LATITUDE + " TEXT" + ", "
                    + LONGITUDE + " TEXT" + ", "
                    + INSERTED_DATE + " TEXT" + ", "
                    + USERID + " TEXT" + ", "
                    + "PRIMARY KEY("+ CONSUMER_NO + "," + DEALER_CODE + ")"
                    + ")");
        } catch (Exception e) {
        }

        try {
            // Because LOOKUP_CODE is the primary key, adding the same code twice makes the second
            // insert fail, and addReturnReasonList reports that as false.
            db.execSQL("CREATE TABLE " + TABLE_CASHMEMO_RETURNREASONS + "("
                    + LOOKUP_CODE + " TEXT" + ", "
                    + LOOKUP_VALUE + " TEXT" + ", "
                    + "PRIMARY KEY("+ LOOKUP_CODE + ")"
                    + ")");
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the memo and confirmation tables are dropped. When onCreate runs next, the failure,
        // location and reason tables already exist, their CREATE statements throw and are ignored,
        // so their rows survive the upgrade while the two dropped tables start empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEMOPUNCHINGDTLS_DAC);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DELIVERY_CONFIRMATION_DAC);

        onCreate(db);
    }

    /**
     * Rows are cleared from four tables, but the consumer location table keeps its rows. All four
     * deletes share one try block, so a failure stops the deletes after it. The handle passed in
     * is closed, so the caller must not use it afterwards.
     */
    public void removeAllTables(SQLiteDatabase db) {
        try {
            db.execSQL("delete from " + TABLE_MEMOPUNCHINGDTLS_DAC);
            db.execSQL("delete from " + TABLE_DELIVERY_CONFIRMATION_DAC);
            db.execSQL("delete from " + TABLE_DELIVERY_FAILURE);
            db.execSQL("delete from " + TABLE_CASHMEMO_RETURNREASONS);
        } catch (Exception e) { }

        if(db!=null){
            db.close();
        }
    }

    /**
     * tableName is concatenated into the SQL, so it must be an exact table name such as the
     * constants above. The passed handle is closed afterwards.
     */
    public void removeTableByName(SQLiteDatabase db, String tableName) {
        db.execSQL("delete from "+ tableName);
        if(db!=null){
            db.close();
        }
    }

    /**
     * Inserts one memo per call and returns true only when the row was written. Each field that is
     * null becomes "", because bindString rejects null. userID has no such fallback and is bound
     * as given, so it must not be null. A duplicate memo pair violates the primary key, and the
     * method then returns false.
     */
    public boolean addCashMemoDtlsList(CashMemoDetails Dtls, String userID) {
        boolean blnRtnVal = false;

        SQLiteDatabase db = this.getWritableDatabase();

        // The statement lists 19 columns but has only 18 placeholders, because CREATED_ON is
        // filled by SQLite's datetime(), which gives UTC text in the form YYYY-MM-DD HH:MM:SS.
        // getCashMemoDtlsCnt relies on that format for its day filter, and the list view relies on
        // it for strftime. The column order here, not the table order, decides the bind indices.
        SQLiteStatement insertStmt = db.compileStatement("insert into "+ TABLE_MEMOPUNCHINGDTLS_DAC + "(" +
                UNIQUE_CONSUMER_ID + ","
                + CONSUMER_NO + ","
                + CONSUMER_NAME + ","
                + CASHMEMO_NO + ","
                + CASHMEMO_NO_SHORT + ","
                + CASHMEMO_DATE + ","
                + DISTRIBUTOR_CODE + ","
                + AMOUNT + ","
                + MOBILE_NO + ","
                + IVRS_NO + ","
                + CONSUMER_ADDR + ","
                + MOBILE_NOMATCH_FLAG + ","
                + UNREGSTRD_MOBILENO + ","
                + DAC_RETVAL + ","
                + EZYGAS_RETVAL + ","
                + AADHAAR_RETVAL + ","
                + CREATED_ON + ","
                + CREATED_BY + ","
                + PAYMENT_MODE +
                ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,datetime(),?,?)");

        String strUniqueConsumerID = Dtls.getUniqueConsumerId() == null ? "" : Dtls.getUniqueConsumerId();
        String strConsumerNo = Dtls.getConsumerNo() == null ? "" : Dtls.getConsumerNo();
        String strConsumerName = Dtls.getConsumerName() == null ? "" : Dtls.getConsumerName();
        String strCashMemoNo = Dtls.getCashMemoNo() == null ? "" : Dtls.getCashMemoNo();
        String strCashMemoNoShort = Dtls.getCashMemoNoShort() == null ? "" : Dtls.getCashMemoNoShort();
        String strDate = Dtls.getCashMemoDate() == null ? "" : Dtls.getCashMemoDate();
        String strDistrCode = Dtls.getDealerCode() == null ? "" : Dtls.getDealerCode();
        String strAmt = Dtls.getAmount() == null ? "" : Dtls.getAmount();
        String strMobileNo = Dtls.getMobileNo() == null ? "" : Dtls.getMobileNo();
        String strIVRS = Dtls.getIVRSCallerID() == null ? "" : Dtls.getIVRSCallerID();
        String strConsumerAddr = Dtls.getConsumerAddress() == null ? "" : Dtls.getConsumerAddress();
        String strMobileNoMatchFlag = Dtls.getMobileNoMatchFlag() == null ? "" : Dtls.getMobileNoMatchFlag();
        String strUnRegstrdMobileNo = Dtls.getUnRegMobileNo() == null ? "" : Dtls.getUnRegMobileNo();

        String strDacRetValue = Dtls.getDACRetValue() == null ? "" : Dtls.getDACRetValue();
        String strEzyGasRetValue = Dtls.getEzyGasRetValue() == null ? "" : Dtls.getEzyGasRetValue();
        String strAadhaarRetValue = Dtls.getAadhaarRetValue() == null ? "" : Dtls.getAadhaarRetValue();
        String strPaymentMode = Dtls.getPaymentMode() == null ? "" : Dtls.getPaymentMode();

        // Bind indices follow the placeholders, not the column positions. The 17th column is
        // datetime(), so index 17 goes to CREATED_BY (userID) and index 18 to PAYMENT_MODE, the
        // 19th column.
        insertStmt.bindString(1, strUniqueConsumerID);
        insertStmt.bindString(2, strConsumerNo);
        insertStmt.bindString(3, strConsumerName);
        insertStmt.bindString(4, strCashMemoNo);
        insertStmt.bindString(5, strCashMemoNoShort);
        insertStmt.bindString(6, strDate);
        insertStmt.bindString(7, strDistrCode);
        insertStmt.bindString(8, strAmt);
        insertStmt.bindString(9, strMobileNo);
        insertStmt.bindString(10, strIVRS);
        insertStmt.bindString(11, strConsumerAddr);
        insertStmt.bindString(12, strMobileNoMatchFlag);
        insertStmt.bindString(13, strUnRegstrdMobileNo);
        insertStmt.bindString(14, strDacRetValue);
        insertStmt.bindString(15, strEzyGasRetValue);
        insertStmt.bindString(16, strAadhaarRetValue);
        insertStmt.bindString(17, userID);
        insertStmt.bindString(18, strPaymentMode);

        // A constraint violation or any other SQLite error during execute is caught and becomes
        // false. The finally block closes the database in both outcomes.
        try {
            insertStmt.execute();

            blnRtnVal = true;
            System.out.println(insertStmt.toString());

        } catch (Exception e) {
            blnRtnVal = false;
            System.out.println(e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return blnRtnVal;
    }

    /**
     * Adds a single code and label pair. A null code or label is stored as "". A code that is
     * already present fails on the primary key, and the method returns false.
     */
    public boolean addReturnReasonList(ReturnReasonDetails Dtls) {
        boolean blnRtnVal = false;

        SQLiteDatabase db = this.getWritableDatabase();

        SQLiteStatement insertStmt = db.compileStatement("insert into "+ TABLE_CASHMEMO_RETURNREASONS + "(" +
                LOOKUP_CODE + ","
                + LOOKUP_VALUE +
                ") values(?,?)");

        String strReasonCode = Dtls.getLookupCode() == null ? "" : Dtls.getLookupCode();
        String strReasonName = Dtls.getLookupValue() == null ? "" : Dtls.getLookupValue();

        insertStmt.bindString(1, strReasonCode);
        insertStmt.bindString(2, strReasonName);

        try {
            insertStmt.execute();

            blnRtnVal = true;
            System.out.println(insertStmt.toString());

        } catch (Exception e) {
            blnRtnVal = false;
            System.out.println(e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return blnRtnVal;
    }


    /**
     * Returns every reason ordered by LOOKUP_CODE. Because that column is TEXT, the order is
     * textual, so "10" sorts before "2". An empty table gives an empty list, never null.
     */
    public List<ReturnReasonDetails> getReturnReasonList(){
        ReturnReasonDetails Dtls = null;
        List<ReturnReasonDetails> Dtls_List = new ArrayList<ReturnReasonDetails>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select "
                + LOOKUP_CODE + ","
                + LOOKUP_VALUE
                + "  from "+ TABLE_CASHMEMO_RETURNREASONS + " order by " + LOOKUP_CODE, null);

        if (cursor.moveToFirst()) {
            do {
                Dtls = new ReturnReasonDetails();

                Dtls.setLookupCode(cursor.getString(0));
                Dtls.setLookupValue(cursor.getString(1));

                Dtls_List.add(Dtls);
            }
            while (cursor.moveToNext());
        }
        db.close();
        return Dtls_List;
    }

    /**
     * Counts the memos created today. DATE(CREATED_ON) and DATE('now') are both UTC dates, since
     * CREATED_ON comes from datetime(). count(1) always returns exactly one row, so the loop body
     * runs once. For example, an empty table gives 0.
     */
    public int getCashMemoDtlsCnt() {
        SQLiteDatabase db = this.getWritableDatabase();
        int nCnt = 0;

        Cursor cursor = db.rawQuery("select count(1) from "+ TABLE_MEMOPUNCHINGDTLS_DAC
                + " where DATE(" + CREATED_ON + ")=DATE('now') ",
                null);
        if (cursor.moveToFirst()) {
            do {
                nCnt = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        db.close();
        return nCnt;
    }

    /**
     * Always returns a non-null object. When no memo matches, its fields stay unset and the error
     * code is not set to "000", and that code is how a hit is recognised. If several memos share
     * the consumer number, each row overwrites the same object, so the last row the cursor yields
     * wins. There is no ORDER BY, so which row comes last is not fixed.
     */
    public CashMemoDetails getCashMemoData(String consumerNo) {

        CashMemoDetails dtls = null;

        String query = "select "
                + CONSUMER_NO + ","
                + CONSUMER_NAME + ","
                + CASHMEMO_NO + ","
                + CASHMEMO_DATE + ","
                + UNIQUE_CONSUMER_ID + ","
                + AMOUNT + ","
                + DISTRIBUTOR_CODE + ","
                + CASHMEMO_NO_SHORT + ","
                + MOBILE_NO
                + "  from "+ TABLE_MEMOPUNCHINGDTLS_DAC + " where " + CONSUMER_NO + "=? ";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(consumerNo)});

        dtls = new CashMemoDetails();
        if (cursor.moveToFirst()) {
            do {

                dtls.setConsumerNo(cursor.getString(0));
                dtls.setConsumerName(cursor.getString(1));
                dtls.setCashMemoNo(cursor.getString(2));
                dtls.setCashMemoDate(cursor.getString(3));
                dtls.setUniqueConsumerId(cursor.getString(4));
                dtls.setAmount(cursor.getString(5));
                dtls.setDealerCode(cursor.getString(6));
                dtls.setCashMemoNoShort(cursor.getString(7));
                dtls.setMobileNo(cursor.getString(8));

                dtls.setErrorCode("000");

            }
            while (cursor.moveToNext());
        }

        db.close();

        return dtls;
    }

    /**
     * Works like getCashMemoData and adds the three stored values and the payment mode. It returns
     * the same non-null object and uses the same "000" rule for a hit.
     */
    public CashMemoDetails getCashMemoDataDAC(String consumerNo) {

        CashMemoDetails dtls = null;

        String query = "select "
                + CONSUMER_NO + ","
                + CONSUMER_NAME + ","
                + CASHMEMO_NO + ","
                + CASHMEMO_DATE + ","
                + UNIQUE_CONSUMER_ID + ","
                + AMOUNT + ","
                + DISTRIBUTOR_CODE + ","
                + CASHMEMO_NO_SHORT + ","
                + MOBILE_NO + ","

                + " NULLIF("+ DAC_RETVAL + ",'') as " + DAC_RETVAL + ","
                + " NULLIF("+ EZYGAS_RETVAL + ",'') as " + EZYGAS_RETVAL + ","
                + " NULLIF("+ AADHAAR_RETVAL + ",'') as " + AADHAAR_RETVAL + ", "
                + PAYMENT_MODE
                + "  from "+ TABLE_MEMOPUNCHINGDTLS_DAC + " where " + CONSUMER_NO + "=? ";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(consumerNo)});

        dtls = new CashMemoDetails();
        if (cursor.moveToFirst()) {
            do {

                dtls.setConsumerNo(cursor.getString(0));
                dtls.setConsumerName(cursor.getString(1));
                dtls.setCashMemoNo(cursor.getString(2));
                dtls.setCashMemoDate(cursor.getString(3));
                dtls.setUniqueConsumerId(cursor.getString(4));
                dtls.setAmount(cursor.getString(5));
                dtls.setDealerCode(cursor.getString(6));
                dtls.setCashMemoNoShort(cursor.getString(7));
                dtls.setMobileNo(cursor.getString(8));

                dtls.setDACRetValue(cursor.getString(9));
                dtls.setEzyGasRetValue(cursor.getString(10));
                dtls.setAadhaarRetValue(cursor.getString(11));
                dtls.setPaymentMode(cursor.getString(12));

                dtls.setErrorCode("000");

            }
            while (cursor.moveToNext());
        }

        db.close();

        return dtls;
    }

    /**
     * Returns 1 when a confirmation row was inserted, 0 when the insert returned -1 or threw, and
     * 999 when the memo pair already has a confirmation. The existence check and the insert run
     * inside one transaction, so no other writer on this connection can slip a row in between
     * them.
     */
    public int saveDCDACDetails(CashMemoDetailsDAC lstDtls, String emptyCyliderCnt, String lattitude, String longitude){
        // 999 means a confirmation for this cash memo already exists
        int nRetVal = 999;
        long nRetVal_DC = 0;

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        // This timestamp uses the device's local time zone, unlike CREATED_ON in the memo table,
        // which SQLite writes in UTC.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = new Date();
        int nCount = 0;
        try
        {
            Cursor cursor = db.rawQuery("select count(1) from "+ TABLE_DELIVERY_CONFIRMATION_DAC
                    + " where " + CASHMEMO_NO + "=? and " + UNIQUE_CONSUMER_ID + "=?",
                    new String[]{String.valueOf(lstDtls.getCashMemoNo()), String.valueOf(lstDtls.getUniqueConsumerId())});
            if (cursor.moveToFirst()) {
                do {
                    nCount = cursor.getInt(0);
                }
                while (cursor.moveToNext());
            }

            // When a row already exists, nothing is written and setTransactionSuccessful is never
            // called. endTransaction then rolls back an empty transaction, and 999 is returned.
            if(nCount <= 0) {

                ContentValues values = new ContentValues();

                values.put(UNIQUE_CONSUMER_ID, lstDtls.getUniqueConsumerId());
                values.put(CASHMEMO_NO, lstDtls.getCashMemoNo());
                values.put(CONSUMER_NO, lstDtls.getConsumerNo());
                values.put(CONSUMER_NAME, lstDtls.getConsumerName());
                values.put(INSERTED_DATE, df.format(dt));
                values.put(AMOUNT, lstDtls.getAmount());
                // Only the dealer code gets a "" fallback. The other values go into ContentValues
                // as they are, and a null there is stored as SQL NULL.
                values.put(DISTRIBUTOR_CODE, lstDtls.getDealerCode() == null ? "" : lstDtls.getDealerCode());
                values.put(CASHMEMO_DATE, lstDtls.getCashMemoDate());
                // SOURCE always gets this fixed literal, and STATUS always starts as an empty
                // string. Neither value is read back by getDCDACDataForSync.
                values.put(SOURCE, "SARVEKSHAN");
                values.put(STATUS, "");
                values.put(LATITUDE, lattitude);
                values.put(LONGITUDE, longitude);
                values.put(EMPTYCYLINDER_COUNT, emptyCyliderCnt);
                values.put(DAC_TYPE, lstDtls.getDACType());
                values.put(DAC_VALUE, lstDtls.getDACValue());
                values.put(PAYMENT_MODE, lstDtls.getPaymentMode());

                // db.insert does not throw on failure. It returns -1, which the next lines map to
                // 0. The transaction is still marked successful, but in that case nothing was
                // written.
                nRetVal_DC = db.insert(TABLE_DELIVERY_CONFIRMATION_DAC, null, values);

                db.setTransactionSuccessful();

                nRetVal = nRetVal_DC != -1 ? 1 : 0;
            }
        }
        catch (Exception e) {
            // On an exception the transaction has not been marked successful, so endTransaction in
            // the finally block rolls back anything written.
            nRetVal = 0;
        } finally {
            if (db != null) {
                // endTransaction must run before close. Closing while a transaction is still open
                // would leave it neither committed nor rolled back.
                db.endTransaction();
                db.close();
            }
        }
        return nRetVal;
    }

    /**
     * Records a delivery failure for a memo and follows the same 1, 0 or 999 return scheme and
     * transaction steps as saveDCDACDetails, but against the failure table. reasonCode is stored
     * as passed.
     */
    public int saveDCReturnDetails(CashMemoDetails retDtls, String lattitude, String longitude,String reasonCode){
        // 999 means a return for this cash memo already exists
        int nRetVal = 999;
        long nRetVal_DC = 0;

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = new Date();
        int nCount = 0;
        try
        {

            Cursor cursor = db.rawQuery("select count(1) from "+ TABLE_DELIVERY_FAILURE
                    + " where " + CASHMEMO_NO + "=? and " + UNIQUE_CONSUMER_ID + "=?",
                    new String[]{String.valueOf(retDtls.getCashMemoNo()), String.valueOf(retDtls.getUniqueConsumerId())});
            if (cursor.moveToFirst()) {
                do {
                    nCount = cursor.getInt(0);
                }
                while (cursor.moveToNext());
            }

            if(nCount <= 0) {

                ContentValues values = new ContentValues();

                values.put(UNIQUE_CONSUMER_ID, retDtls.getUniqueConsumerId());
                values.put(CASHMEMO_NO, retDtls.getCashMemoNo());
                values.put(REASON_CODE, reasonCode);
                values.put(LATITUDE, lattitude);
                values.put(LONGITUDE, longitude);
                values.put(INSERTED_DATE, df.format(dt));
                // The USERID column receives the memo's mobile number, not a separate user
                // identifier.
                values.put(USERID, retDtls.getMobileNo());

                nRetVal_DC = db.insert(TABLE_DELIVERY_FAILURE, null, values);

                db.setTransactionSuccessful();

                nRetVal = nRetVal_DC != -1 ? 1 : 0;
            }
        }
        catch (Exception e) {
            nRetVal = 0;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return nRetVal;
    }

    /**
     * Stores the first location seen for each consumer and dealer pair. A later call for the same
     * pair returns 999 and leaves the stored coordinates unchanged. It returns 1 on insert and 0
     * on failure, as the other save methods do.
     */
    public int saveLocationDetails(ConsumerLocationDetail locDtls){
        // 999 means a location for this consumer and dealer already exists
        int nRetVal = 999;
        long nRetVal_DC = 0;

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = new Date();
        int nCount = 0;
        try
        {
            Cursor cursor = db.rawQuery("select count(1) from "+ TABLE_CONSUMER_LOCN
                            + " where " + CONSUMER_NO + "=?"
                            + " and " + DEALER_CODE + "=?",
                    new String[]{String.valueOf(locDtls.getConsumerNo()), String.valueOf(locDtls.getDealerCode())});
            if (cursor.moveToFirst()) {
                do {
                    nCount = cursor.getInt(0);
                }
                while (cursor.moveToNext());
            }

            if(nCount <= 0) {

                ContentValues values = new ContentValues();
                // USERID again receives the mobile number from the passed object, as in
                // saveDCReturnDetails.
                values.put(USERID, locDtls.getMobileNo());
                values.put(CONSUMER_NO, locDtls.getConsumerNo());
                values.put(DEALER_CODE, locDtls.getDealerCode());
                values.put(INSERTED_DATE, df.format(dt));
                values.put(LATITUDE, locDtls.getLatitude());
                values.put(LONGITUDE, locDtls.getLongitude());

                nRetVal_DC = db.insert(TABLE_CONSUMER_LOCN, null, values);

                db.setTransactionSuccessful();

                nRetVal = nRetVal_DC != -1 ? 1 : 0;
            }

        }
        catch (Exception e) {
            nRetVal = 0;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return nRetVal;
    }

    /**
     * Counts distinct consumers, not rows. A consumer with two confirmed memos adds 1, not 2. The
     * count comes from stepping through the cursor one row at a time, and an empty table gives 0.
     */
    public int getTotalDCCount(){

        SQLiteDatabase db = this.getWritableDatabase();
        int nCnt = 0;

        Cursor cursor = db.rawQuery("Select distinct "+ UNIQUE_CONSUMER_ID
                +" from "+ TABLE_DELIVERY_CONFIRMATION_DAC, null);

        if (cursor.moveToFirst()) {
            do {
                nCnt +=1;
            } while (cursor.moveToNext());
        }

        return nCnt;
    }

    /**
     * Counts distinct consumers in the failure table in the same way, so two returned memos for
     * one consumer count as 1.
     */
    public int getTotalDCReturnCount(){

        SQLiteDatabase db = this.getWritableDatabase();
        int nCnt = 0;

        Cursor cursor = db.rawQuery("Select distinct "+ UNIQUE_CONSUMER_ID
                +" from "+ TABLE_DELIVERY_FAILURE, null);

        if (cursor.moveToFirst()) {
            do {
                nCnt +=1;
            } while (cursor.moveToNext());
        }

        return nCnt;
    }

    /**
     * Reads every confirmation row, ordered by consumer number, for sync. DISTRIBUTOR_CODE is
     * mapped to setDistributorId. INSERTED_DATE, SOURCE and STATUS are not read. An empty table
     * gives an empty list.
     */
    public List<CashMemoDetailsDAC> getDCDACDataForSync(){

        CashMemoDetailsDAC Dtls = null;
        List<CashMemoDetailsDAC> Dtls_List = new ArrayList<CashMemoDetailsDAC>();
        Dtls = new CashMemoDetailsDAC();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select "
                + CONSUMER_NO + ","
                + CONSUMER_NAME + ","
                + CASHMEMO_NO + ","
                + CASHMEMO_DATE + ","
                + UNIQUE_CONSUMER_ID + ","
                + AMOUNT + ","
                + DISTRIBUTOR_CODE + ","
                + LATITUDE + ","
                + LONGITUDE + ","
                + EMPTYCYLINDER_COUNT + ","
                + DAC_TYPE + ","
                + DAC_VALUE + ","
                + PAYMENT_MODE
                + "  from "+ TABLE_DELIVERY_CONFIRMATION_DAC + " order by " + CONSUMER_NO, null);

        if (cursor.moveToFirst()) {
            do {
                // A new object is made for each row, so list entries never share state.
                Dtls = new CashMemoDetailsDAC();
                Dtls.setConsumerNo(cursor.getString(0));
                Dtls.setConsumerName(cursor.getString(1));
                Dtls.setCashMemoNo(cursor.getString(2));
                Dtls.setCashMemoDate(cursor.getString(3));
                Dtls.setUniqueConsumerId(cursor.getString(4));
                Dtls.setAmount(cursor.getString(5));
                Dtls.setDistributorId(cursor.getString(6));

                Dtls.setLatitude(cursor.getString(7));
                Dtls.setLongitude(cursor.getString(8));

                Dtls.setEmptyCylinderCount(cursor.getString(9));
                Dtls.setDACType(cursor.getString(10));
                Dtls.setDACValue(cursor.getString(11));
                Dtls.setPaymentMode(cursor.getString(12));

                Dtls_List.add(Dtls);
            }
            while (cursor.moveToNext());
        }
        db.close();
        return Dtls_List;
    }

    /**
     * Reads every failure row, ordered by unique consumer id, for sync. Only the key, the reason
     * code and the coordinates are mapped, and INSERTED_DATE and USERID stay in the table.
     */
    public List<MemoReturnInput> getCashMemoDataForSync(){

        MemoReturnInput Dtls = null;
        List<MemoReturnInput> Dtls_List = new ArrayList<MemoReturnInput>();
        Dtls = new MemoReturnInput();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select "
                + UNIQUE_CONSUMER_ID + ","
                + CASHMEMO_NO + ","
                + REASON_CODE + ","
                + LATITUDE + ","
                + LONGITUDE
                + "  from "+ TABLE_DELIVERY_FAILURE + " order by " + UNIQUE_CONSUMER_ID, null);

        if (cursor.moveToFirst()) {
            do {
                Dtls = new MemoReturnInput();
                Dtls.setUniqueConsumerId(cursor.getString(0));
                Dtls.setCashMemoNo(cursor.getString(1));
                Dtls.setReasonCode(cursor.getString(2));

                Dtls.setLatitude(cursor.getString(3));
                Dtls.setLongitude(cursor.getString(4));

                Dtls_List.add(Dtls);
            }
            while (cursor.moveToNext());
        }

        db.close();
        return Dtls_List;
    }

    /**
     * Builds the full memo list with a status label for each memo and returns one CashMemoDetails
     * per result row. An empty memo table gives an empty list.
     */
    public List<CashMemoDetails> getCashMemoListView() {

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("Select distinct "+ UNIQUE_CONSUMER_ID
                +" from "+ TABLE_MEMOPUNCHINGDTLS_DAC, null);

        if (cursor.moveToFirst()) {
            do {

            } while (cursor.moveToNext());
        }

        db.close();

        CashMemoDetails Dtls = null;
        List<CashMemoDetails> Dtls_List = new ArrayList<CashMemoDetails>();

        Dtls = new CashMemoDetails();
        // The handle was closed above, so a fresh one is fetched before the main query.
        db = this.getWritableDatabase();

        // Three SELECTs are joined by UNION. Memos with a confirmation row get 'DC Done', memos
        // with a failure row get 'Cash Memo Returned', and memos with neither get 'Pending'. A
        // memo present in both the confirmation and failure tables appears twice, once under each
        // label, because the two rows differ in status and UNION keeps both. CREATED_ON is
        // reshaped from YYYY-MM-DD HH:MM:SS to DD-MM-YYYY HH:MM:SS. There is no ORDER BY, so row
        // order is not fixed.
        cursor = db.rawQuery("select a.UNIQUE_CONSUMER_ID,a.CASHMEMO_NO_SHORT," +
                "a.CONSUMER_NO,a.CONSUMER_NAME,a.CASHMEMO_DATE,a.AMOUNT," +
                "strftime('%d-%m-%Y %H:%M:%S',a.CREATED_ON) ,'DC Done' status," +
                "a.MOBILE_NO,a.IVRS_NO,a.CONSUMER_ADDR,a.MOBILE_NOMATCH_FLAG,a.UNREGSTRD_MOBILENO," +
                "a.CASHMEMO_NO,a.PAYMENT_MODE " +
                " from "+ TABLE_MEMOPUNCHINGDTLS_DAC + " a " +
                " join "+ TABLE_DELIVERY_CONFIRMATION_DAC+" b " +
                "on a." + UNIQUE_CONSUMER_ID + " = b." + UNIQUE_CONSUMER_ID +
                " and a." + CASHMEMO_NO + " = b." + CASHMEMO_NO +
                " union " +
                " select a.UNIQUE_CONSUMER_ID,a.CASHMEMO_NO_SHORT," +
                "a.CONSUMER_NO,a.CONSUMER_NAME,a.CASHMEMO_DATE,a.AMOUNT," +
                "strftime('%d-%m-%Y %H:%M:%S',a.CREATED_ON) ,'Cash Memo Returned' status," +
                "a.MOBILE_NO,a.IVRS_NO,a.CONSUMER_ADDR,a.MOBILE_NOMATCH_FLAG,a.UNREGSTRD_MOBILENO," +
                "a.CASHMEMO_NO,a.PAYMENT_MODE " +
                "from "+ TABLE_MEMOPUNCHINGDTLS_DAC + " a " +
                "join "+ TABLE_DELIVERY_FAILURE + " b " +
                "on  a." + UNIQUE_CONSUMER_ID + " = b." + UNIQUE_CONSUMER_ID +
                " and a."+ CASHMEMO_NO + " = b." + CASHMEMO_NO +
                " union" +
                " select a.UNIQUE_CONSUMER_ID,a.CASHMEMO_NO_SHORT," +
                "a.CONSUMER_NO,a.CONSUMER_NAME,a.CASHMEMO_DATE,a.AMOUNT," +
                "strftime('%d-%m-%Y %H:%M:%S',a.CREATED_ON) ,'Pending' status," +
                "a.MOBILE_NO,a.IVRS_NO,a.CONSUMER_ADDR,a.MOBILE_NOMATCH_FLAG,a.UNREGSTRD_MOBILENO," +
                "a.CASHMEMO_NO,a.PAYMENT_MODE " +
                "from "+ TABLE_MEMOPUNCHINGDTLS_DAC + " a " +
                "where not exists (select 1 from "+TABLE_DELIVERY_FAILURE+" f where f."+UNIQUE_CONSUMER_ID+" = a."+UNIQUE_CONSUMER_ID+" and f."+CASHMEMO_NO+" = a."+CASHMEMO_NO+") " +
                "and not exists (select 1 from " + TABLE_DELIVERY_CONFIRMATION_DAC + " c where c." + UNIQUE_CONSUMER_ID + " = a." + UNIQUE_CONSUMER_ID + " and c." + CASHMEMO_NO + " = a." + CASHMEMO_NO + ")", null);

        if (cursor.moveToFirst()) {
            do {
                // Column positions follow the SELECT list. Index 7 is the status literal, index 1
                // is the short memo number, and index 13 is the full memo number.
                Dtls = new CashMemoDetails();
                Dtls.setUniqueConsumerId(cursor.getString(0));
                Dtls.setCashMemoNoShort(cursor.getString(1));
                Dtls.setConsumerNo(cursor.getString(2));

                Dtls.setConsumerName(cursor.getString(3));
                Dtls.setCashMemoDate(cursor.getString(4));

                Dtls.setAmount(cursor.getString(5));

                Dtls.setCreatedOn(cursor.getString(6));
                Dtls.setCashMemoStatus(cursor.getString(7));

                Dtls.setMobileNo(cursor.getString(8));
                Dtls.setIVRSCallerID(cursor.getString(9));

                Dtls.setConsumerAddress(cursor.getString(10));
                Dtls.setMobileNoMatchFlag(cursor.getString(11));
                Dtls.setUnRegMobileNo(cursor.getString(12));

                Dtls.setCashMemoNo(cursor.getString(13));
                Dtls.setPaymentMode(cursor.getString(14));

                Dtls_List.add(Dtls);
            }
            while (cursor.moveToNext());
        }

        db.close();

        return Dtls_List;
    }

    /**
     * Uses the same three-way classification as getCashMemoListView but returns plain string rows
     * ordered by consumer name, with the ORDER BY applying to the whole union. Each row holds a
     * serial number, consumer number, name, short memo number, memo date and status.
     */
    public ArrayList<ArrayList<String>> getCashMemoListViewArray() {

        ArrayList<ArrayList<String>> result = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor1 = db.rawQuery("select a."+CONSUMER_NO+","+"a."+CONSUMER_NAME
                +","+"a."+ CASHMEMO_NO_SHORT +","+"a."+CASHMEMO_DATE+",'DC Done' status"+" from " + TABLE_MEMOPUNCHINGDTLS_DAC + " a " + " join " + TABLE_DELIVERY_CONFIRMATION_DAC + " b " + "on a." + UNIQUE_CONSUMER_ID + " = b." + UNIQUE_CONSUMER_ID + " and a." + CASHMEMO_NO + " = b." + CASHMEMO_NO + " union " + " select a." + CONSUMER_NO+","+"a."+CONSUMER_NAME+","+ "a."+CASHMEMO_NO_SHORT+","+"a."+CASHMEMO_DATE+","+"'Cash Memo Returned' status" + " from " + TABLE_MEMOPUNCHINGDTLS_DAC + " a "+"join "+ TABLE_DELIVERY_FAILURE + " b " + "on  a." + UNIQUE_CONSUMER_ID + " = b." + UNIQUE_CONSUMER_ID + " and a." + CASHMEMO_NO + " = b." + CASHMEMO_NO + "  union" + " select a." + CONSUMER_NO+","+"a."+CONSUMER_NAME+","+"a."+CASHMEMO_NO_SHORT+","+"a."+CASHMEMO_DATE+",'Pending' status" + " from " + TABLE_MEMOPUNCHINGDTLS_DAC + " a " + "where not exists (select 1 from " + TABLE_DELIVERY_FAILURE + " f where f." + UNIQUE_CONSUMER_ID + " = a." + UNIQUE_CONSUMER_ID + " and f." + CASHMEMO_NO + " = a." + CASHMEMO_NO + ") " + "and not exists (select 1 from " + TABLE_DELIVERY_CONFIRMATION_DAC + " c where c." + UNIQUE_CONSUMER_ID + " = a." + UNIQUE_CONSUMER_ID + " and c." + CASHMEMO_NO + " = a." + CASHMEMO_NO + ") order by a."+CONSUMER_NAME,null);


        // The serial number is the row's 1-based position in the sorted result. For three memos
        // the first column reads "1", "2" and "3" in consumer-name order.
        int i=1;

        if (cursor1.moveToFirst()) {
            do {
                ArrayList<String> row = new ArrayList<String>();
                row.add(String.valueOf(i));
                row.add(cursor1.getString(0));
                row.add(cursor1.getString(1));
                row.add(cursor1.getString(2));
                row.add(cursor1.getString(3));
                row.add(cursor1.getString(4));
                result.add(row);
                i++;

            }
            while (cursor1.moveToNext());
        }



        return result;
    }

    /**
     * dbDacType is spliced into the SQL as a column name, so it must name a column of the memo
     * table such as DAC_RETVAL. The key values are bound as parameters. When no row matches, "" is
     * returned. Unlike getCashMemoDataDAC there is no NULLIF, so a stored "" comes back as "".
     */
    public String getDACValueForConsumer(String uqid,String cashmemono,String dbDacType) {

        String query = "select "+dbDacType+" from " + TABLE_MEMOPUNCHINGDTLS_DAC + " where "
                        + UNIQUE_CONSUMER_ID +" = ? and "
                        + CASHMEMO_NO + " =?";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(uqid), String.valueOf(cashmemono)});

        String retValue = "";

        if (cursor.moveToFirst()) {
            do {

                retValue = cursor.getString(0);

            }
            while (cursor.moveToNext());
        }

        return retValue;
    }

    /**
     * Removes the failure row for one memo pair. If no row matches, nothing changes and no error
     * is raised.
     */
    public void deleteMemoReturnRec(String uqId, String cashMemoNo){
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE from "+ TABLE_DELIVERY_FAILURE + " where " + UNIQUE_CONSUMER_ID +" = ? and " + CASHMEMO_NO + " =?";
        db.execSQL(deleteQuery, new Object[]{uqId, cashMemoNo});
        db.close();
    }

    /**
     * Removes the confirmation row for one memo pair. The memo itself stays in the memo table, so
     * it shows as 'Pending' again unless it also has a failure row.
     */
    public void deleteDCRec(String uqId, String cashMemoNo){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE from "+ TABLE_DELIVERY_CONFIRMATION_DAC + " where " + UNIQUE_CONSUMER_ID +" = ? and " + CASHMEMO_NO + " = ?", new Object[]{uqId, cashMemoNo});
        db.close();
    }

    /**
     * Removes only the memo row. Any confirmation or failure rows for the same pair remain, but
     * the list views no longer show them, because every branch of their queries starts from the
     * memo table.
     */
    public void deleteRec(String uqId, String cashMemoNo){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE from " + TABLE_MEMOPUNCHINGDTLS_DAC + " where " + UNIQUE_CONSUMER_ID +" = ? and " + CASHMEMO_NO + " = ?", new Object[]{uqId, cashMemoNo});
        db.close();
    }

}//End Class
