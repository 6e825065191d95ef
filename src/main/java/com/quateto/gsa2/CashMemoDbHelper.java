/*
 * Keeps an on-device SQLite store of cash memos and their delivery outcomes. Memos punched into
 * CASHMEMO_PUNCHINGDTLS_DAC are matched, by the pair UNIQUE_CONSUMER_ID and CASHMEMO_NO, against
 * rows in DELIVERY_CONFIRMATION_DAC or DELIVERY_FAILURE, and the report queries label each memo as
 * delivered, returned or pending according to which of those tables holds it. Two side tables hold
 * return-reason lookups and consumer coordinates. After the base helper has run onCreate or
 * onUpgrade on first open, most public methods fetch a connection, run one query or insert, and
 * close it again. Failures are mostly logged and swallowed, so callers see only defaults such as
 * an empty list, a zero count, an error code, 0 or false.
 */
package com.quateto.gsa2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.CashMemoDetailsDAC;
import com.quateto.gsa2.model.ConsumerLocationDetail;
import com.quateto.gsa2.model.MemoReturnInput;
import com.quateto.gsa2.model.ReturnReasonDetails;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * SQLiteOpenHelper calls onCreate when the database file does not yet exist and onUpgrade when the
 * stored version is below DATABASE_VERSION, both during the first getReadableDatabase or
 * getWritableDatabase call.
 */
public class CashMemoDbHelper extends SQLiteOpenHelper {

	// All Static variables
	private static final int DATABASE_VERSION = 2;
	// Database Name
	private static final String DATABASE_NAME = "OfflineDeliveryConfirmation";
	
	// Column Names
	private static final String consumerNoColumn = "CONSUMER_NO";
	/**
	 * These strings are used as ContentValues keys in the save methods, so each must match a
	 * column created in onCreate exactly; a key naming an absent column makes db.insert fail and
	 * return -1.
	 */
	private static final String consumerNameColumn = "CONSUMER_NAME";
	private static final String cashMemoNoColumn = "CASHMEMO_NO";
	private static final String cashMemoDateColumn = "CASHMEMO_DATE";
	private static final String cashMemoNoShortColumn = "CASHMEMO_NO_SHORT";
	private static final String uniqueConsumerIdColumn = "UNIQUE_CONSUMER_ID";
	private static final String distributorCodeColumn = "DISTRIBUTOR_CODE";
	private static final String amountColumn = "AMOUNT";
	private static final String createdOnColumn = "CREATED_ON";
	private static final String createdByColumn = "CREATED_BY";
	private static final String insertedDateColumn = "INSERTED_DATE";
	private static final String sourceColumn = "SOURCE";
	private static final String statusColumn = "STATUS";
	private static final String latitudeColumn = "LATITUDE";
	private static final String longitudeColumn = "LONGITUDE";
	private static final String emptyCylinderCountColumn = "EMPTYCYLINDER_COUNT";
	private static final String userIdColumn = "USERID";
	private static final String reasonCodeColumn = "REASON_CODE";
	private static final String dealerCodeColumn = "DEALER_CODE";	
	private static final String lookupCodeColumn = "LOOKUP_CODE";
	private static final String lookupValueColumn = "LOOKUP_VALUE";
	private static final String dacTypeColumn = "DAC_TYPE";
	private static final String dacValueColumn = "DAC_VALUE";
	private static final String mobileNoColumn = "MOBILE_NO";
	private static final String ivrsNoColumn = "IVRS_NO";
	private static final String consumerAddrColumn = "CONSUMER_ADDR";
	private static final String mobileNoMatchFlagColumn = "MOBILE_NOMATCH_FLAG";
	private static final String unregisteredMobileNoColumn = "UNREGSTRD_MOBILENO";
	private static final String dacRetValColumn = "DAC_RETVAL";
	private static final String ezyGasRetValColumn = "EZYGAS_RETVAL";
	private static final String aadhaarRetValColumn = "AADHAAR_RETVAL";
	private static final String paymentModeColumn = "PAYMENT_MODE";

	// Database Handler
	public CashMemoDbHelper(Context context) {
		// No cursor factory is passed, so queries return the default cursor type; constructing the
		// helper opens nothing, and the file is created or opened on the first database request.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	/**
	 * Reports whether a table of this name exists by looking it up in sqlite_master; moveToFirst
	 * is true exactly when at least one row matched. The cursor is closed here but the database is
	 * left open for the caller.
	 */
	private boolean hasTable(String tableName, SQLiteDatabase db) {
		// Check if table exists using a simple query
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName});
		boolean tableExists = cursor.moveToFirst();
		cursor.close();
		return tableExists;
	}
	/**
	 * Same sqlite_master lookup as hasTable; dropTable relies on it to refuse names that are not
	 * existing tables, and because the name is a bound argument it is compared literally.
	 */
	private boolean tableExists(String tableName, SQLiteDatabase db) {
		String query = "SELECT name FROM sqlite_master WHERE type='table' AND name=?";
		Cursor cursor = db.rawQuery(query, new String[]{tableName});
		boolean exists = cursor.moveToFirst();
		cursor.close();
		return exists;
	}


	/**
	 * Removes the confirmation row for one memo, so the report queries show it as pending again
	 * unless a failure row exists for the same key. A key that matches nothing deletes nothing,
	 * and since errors are only logged the caller gets no signal either way.
	 */
	public void deleteDeliveryConfirmation(String uniqueConsumerId, String cashMemoNo) {

		// try-with-resources closes the database when the block ends, including after a caught
		// exception.
		try (SQLiteDatabase db = this.getWritableDatabase()) {
			db.execSQL("DELETE FROM DELIVERY_CONFIRMATION_DAC WHERE UNIQUE_CONSUMER_ID = ? AND CASHMEMO_NO = ?",new String[]{uniqueConsumerId,cashMemoNo});
		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		}
	}

	/**
	 * Removes the failure row for one memo, with the same key matching and silent error handling
	 * as deleteDeliveryConfirmation.
	 */
	public void deleteDeliveryFailure(String uniqueConsumerId, String cashMemoNo) {

		// Opened outside the try, so a failure to open the database propagates to the caller
		// instead of being logged.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.execSQL("DELETE FROM DELIVERY_FAILURE WHERE UNIQUE_CONSUMER_ID = ? AND CASHMEMO_NO = ?",new String[]{uniqueConsumerId,cashMemoNo});

		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		}
		finally {
			if (db.isOpen()) {
				db.close();
			}
		}
	}

	
	/**
	 * Looks up one punched memo by consumer number and copies nine columns into a new
	 * CashMemoDetails. The error code is "000" when a row was found and "404" when none was; if
	 * the query throws, neither code is set and the object keeps whatever defaults CashMemoDetails
	 * has.
	 */
	public CashMemoDetails getCashMemoDetails(String consumerNo) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		CashMemoDetails cDetails = new CashMemoDetails();
		try {
			cursor = db.rawQuery("SELECT CONSUMER_NO, CONSUMER_NAME, CASHMEMO_NO, CASHMEMO_DATE, UNIQUE_CONSUMER_ID, AMOUNT, DISTRIBUTOR_CODE,"
					+ " CASHMEMO_NO_SHORT, MOBILE_NO FROM CASHMEMO_PUNCHINGDTLS_DAC WHERE CONSUMER_NO = ?", new String[] { consumerNo });
			// Consumer number is not part of the primary key, so several memos can share it; only
			// the first row returned is used, and with no ORDER BY nothing fixes which row that
			// is.
			if (cursor.moveToFirst()) {
				cDetails.setConsumerNo(cursor.getString(0));
				cDetails.setConsumerName(cursor.getString(1));
				cDetails.setCashMemoNo(cursor.getString(2));
				cDetails.setCashMemoDate(cursor.getString(3));
				cDetails.setUniqueConsumerId(cursor.getString(4));
				cDetails.setAmount(cursor.getString(5));
				// DISTRIBUTOR_CODE is copied into the dealer code field; saveCashMemo writes that
				// column from getDealerCode, so both names carry the same value.
				cDetails.setDealerCode(cursor.getString(6));
				cDetails.setCashMemoNoShort(cursor.getString(7));
				cDetails.setMobileNo(cursor.getString(8));
				cDetails.setErrorCode("000");
			} else {
				cDetails.setErrorCode("404");
			}

		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			// The database is closed here whether a row was found, not found, or the query threw.
			db.close();
		}
		return cDetails;

	}

	/**
	 * Same lookup as getCashMemoDetails plus the three return-value columns and the payment mode,
	 * with the error code set to "000" or "404" in the same way.
	 */
	public CashMemoDetails getCashMemoDetailsWithReturns(String consumerNo) {

		CashMemoDetails cDetails = new CashMemoDetails();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;

		try {
			// NULLIF turns an empty string into SQL NULL, and getString returns null for NULL.
			// saveCashMemo stores "" for missing return values, so such a value comes back here as
			// null rather than as an empty string, while a stored "X" still comes back as "X".
			cursor = db.rawQuery("SELECT CONSUMER_NO, CONSUMER_NAME, CASHMEMO_NO, CASHMEMO_DATE, UNIQUE_CONSUMER_ID, " +
							"AMOUNT, DISTRIBUTOR_CODE, CASHMEMO_NO_SHORT, MOBILE_NO, " +
							"NULLIF(DAC_RETVAL, '') AS DAC_RETVAL, NULLIF(EZYGAS_RETVAL, '') AS EZYGAS_RETVAL, " +
							"NULLIF(AADHAAR_RETVAL, '') AS AADHAAR_RETVAL, PAYMENT_MODE " +
							"FROM CASHMEMO_PUNCHINGDTLS_DAC WHERE CONSUMER_NO = ?",
					new String[] { consumerNo });

			// The getString indexes below follow the SELECT list order; adding a column to the
			// query means shifting every later index.
			if (cursor != null && cursor.moveToFirst()) {
				cDetails.setConsumerNo(cursor.getString(0));
				cDetails.setConsumerName(cursor.getString(1));
				cDetails.setCashMemoNo(cursor.getString(2));
				cDetails.setCashMemoDate(cursor.getString(3));
				cDetails.setUniqueConsumerId(cursor.getString(4));
				cDetails.setAmount(cursor.getString(5));
				cDetails.setDealerCode(cursor.getString(6));
				cDetails.setCashMemoNoShort(cursor.getString(7));
				cDetails.setMobileNo(cursor.getString(8));
				cDetails.setDACRetValue(cursor.getString(9));
				cDetails.setEzyGasRetValue(cursor.getString(10));
				cDetails.setAadhaarRetValue(cursor.getString(11));
				cDetails.setPaymentMode(cursor.getString(12));
				cDetails.setErrorCode("000");
			} else {
				cDetails.setErrorCode("404");
			}

		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}

		return cDetails;
	}

	/**
	 * Lists every returned-memo row as a MemoReturnInput, ordered by UNIQUE_CONSUMER_ID. An empty
	 * table gives an empty list; if reading throws partway through, the rows read so far are still
	 * returned.
	 */
	public List<MemoReturnInput> getDeliveryFailures() {
		List<MemoReturnInput> cashMemos = new ArrayList<>();

		// Resources declared here close in reverse order when the try ends: the cursor first, then
		// the database.
		try (SQLiteDatabase db = this.getReadableDatabase();
			 Cursor cursor = db.rawQuery("SELECT UNIQUE_CONSUMER_ID, CASHMEMO_NO, REASON_CODE, LATITUDE, LONGITUDE FROM DELIVERY_FAILURE ORDER BY UNIQUE_CONSUMER_ID", null)) {

			if (cursor != null && cursor.moveToFirst()) {
				do {
					MemoReturnInput cDetails = new MemoReturnInput();
					cDetails.setUniqueConsumerId(cursor.getString(0));
					cDetails.setCashMemoNo(cursor.getString(1));
					cDetails.setReasonCode(cursor.getString(2));
					cDetails.setLatitude(cursor.getString(3));
					cDetails.setLongitude(cursor.getString(4));

					cashMemos.add(cDetails);
				} while (cursor.moveToNext());
			}
		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		}

		return cashMemos;
	}

	/**
	 * Counts memos punched on the current local calendar day; the result is 0 when none match or
	 * when the query fails.
	 */
	public int countTodaysCashMemos() {
		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// CREATED_ON is written by datetime() in saveCashMemo, which gives UTC, so both sides are
		// moved to local time before their dates are compared. On a device at UTC+5:30, a row
		// stamped 20:00 UTC becomes 01:30 local time on the following day and counts toward that
		// day.
		try (Cursor cursor = db.rawQuery("SELECT COUNT(1) FROM CASHMEMO_PUNCHINGDTLS_DAC WHERE date(CREATED_ON, 'localtime') = date('now', 'localtime')", null)) {
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}

		return count;
	}

	/**
	 * Returns every punched memo with a status label and its display fields, one CashMemoDetails
	 * per result row.
	 */
	public List<CashMemoDetails> getAllCashMemoDetails() {

        List<CashMemoDetails> listCustomerBills = new ArrayList<CashMemoDetails>();
		CashMemoDetails cDetails = new CashMemoDetails();

		SQLiteDatabase db = this.getWritableDatabase();
		
		Cursor cursorV = db.rawQuery("Select distinct UNIQUE_CONSUMER_ID from CASHMEMO_PUNCHINGDTLS_DAC", null);
        if (cursorV.moveToFirst()) {
        	do {
        	} while (cursorV.moveToNext());
        }
        cursorV.close();

		db.close();
		
        // Select All Query
		String selectQuery = "select a.UNIQUE_CONSUMER_ID,a.CASHMEMO_NO_SHORT,a.CONSUMER_NO,a.CONSUMER_NAME,a.CASHMEMO_DATE,a.AMOUNT,strftime('%d-%m-%Y %H:%M:%S',a.CREATED_ON) ,'DC Done' status,"
				+ "a.MOBILE_NO,a.IVRS_NO,a.CONSUMER_ADDR,a.MOBILE_NOMATCH_FLAG,a.UNREGSTRD_MOBILENO,a.CASHMEMO_NO,a.PAYMENT_MODE  from CASHMEMO_PUNCHINGDTLS_DAC a "
				+ " join DELIVERY_CONFIRMATION_DAC b on a.UNIQUE_CONSUMER_ID = b.UNIQUE_CONSUMER_ID and a.CASHMEMO_NO = b.CASHMEMO_NO "
				+ "union "
				+ " select a.UNIQUE_CONSUMER_ID,a.CASHMEMO_NO_SHORT,a.CONSUMER_NO,a.CONSUMER_NAME,a.CASHMEMO_DATE,a.AMOUNT,strftime('%d-%m-%Y %H:%M:%S',a.CREATED_ON) ,'Cash Memo Returned' status,"
				+ "a.MOBILE_NO,a.IVRS_NO,a.CONSUMER_ADDR,a.MOBILE_NOMATCH_FLAG,a.UNREGSTRD_MOBILENO,a.CASHMEMO_NO,a.PAYMENT_MODE from CASHMEMO_PUNCHINGDTLS_DAC a"
				+ " join DELIVERY_FAILURE b on  a.UNIQUE_CONSUMER_ID = b.UNIQUE_CONSUMER_ID and a.CASHMEMO_NO = b.CASHMEMO_NO "
				+ " union "
				+ "select a.UNIQUE_CONSUMER_ID,a.CASHMEMO_NO_SHORT,a.CONSUMER_NO,a.CONSUMER_NAME,a.CASHMEMO_DATE,a.AMOUNT,strftime('%d-%m-%Y %H:%M:%S',a.CREATED_ON) ,'Pending' status,"
				+ "a.MOBILE_NO,a.IVRS_NO,a.CONSUMER_ADDR,a.MOBILE_NOMATCH_FLAG,a.UNREGSTRD_MOBILENO,a.CASHMEMO_NO,a.PAYMENT_MODE from CASHMEMO_PUNCHINGDTLS_DAC a"
				+ " where not exists (select 1 from DELIVERY_FAILURE f where f.UNIQUE_CONSUMER_ID = a.UNIQUE_CONSUMER_ID and f.CASHMEMO_NO = a.CASHMEMO_NO) "
				+ "and not exists (select 1 from DELIVERY_CONFIRMATION_DAC c where c.UNIQUE_CONSUMER_ID = a.UNIQUE_CONSUMER_ID and c.CASHMEMO_NO = a.CASHMEMO_NO)";
		
        // A new connection is requested because the one opened above has been closed.
        SQLiteDatabase db1 = this.getWritableDatabase();
        // The query is a UNION of three selects over CASHMEMO_PUNCHINGDTLS_DAC: memos with a
        // matching DELIVERY_CONFIRMATION_DAC row get 'DC Done', memos with a matching
        // DELIVERY_FAILURE row get 'Cash Memo Returned', and memos in neither table get 'Pending'.
        // UNION removes only identical rows, so a memo present in both outcome tables appears
        // twice, once under each label. There is no ORDER BY, so row order is whatever SQLite
        // produces.
        Cursor cursor = db1.rawQuery(selectQuery, null);
        
        // looping through all rows and adding to list 
        if (cursor.moveToFirst()) {
            do {
            	// A new object is made for each row so that every list entry is independent.
            	cDetails = new CashMemoDetails();
            	
            	cDetails.setUniqueConsumerId(cursor.getString(0));
            	cDetails.setCashMemoNoShort(cursor.getString(1));
            	
            	cDetails.setConsumerNo(cursor.getString(2));
            	cDetails.setConsumerName(cursor.getString(3));
            	cDetails.setCashMemoDate(cursor.getString(4));
            	cDetails.setAmount(cursor.getString(5));
            	// Column 6 is CREATED_ON reformatted by strftime as day-month-year followed by the
            	// time, not the year-first form in which datetime() stored it.
            	cDetails.setCreatedOn(cursor.getString(6));
            	cDetails.setCashMemoStatus(cursor.getString(7));
            	cDetails.setMobileNo(cursor.getString(8));
            	cDetails.setIVRSCallerID(cursor.getString(9));
            	cDetails.setConsumerAddress(cursor.getString(10));
            	cDetails.setMobileNoMatchFlag(cursor.getString(11));
            	cDetails.setUnRegMobileNo(cursor.getString(12));
            	cDetails.setCashMemoNo(cursor.getString(13));
            	cDetails.setPaymentMode(cursor.getString(14));
            	
                // Adding data to list
                listCustomerBills.add(cDetails);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db1.close();
 
        // return list
        return listCustomerBills;
        
	}

	/**
	 * Builds a printable report as rows of six strings: a running serial number, then consumer
	 * number, consumer name, short memo number, memo date and status. It uses the same three-way
	 * UNION labelling as getAllCashMemoDetails, and the final ORDER BY sorts the combined result
	 * by consumer name. An empty store gives an empty outer list.
	 */
	public ArrayList<ArrayList<String>> getCashMemoReport() {
		String selectQuery;
		ArrayList<ArrayList<String>> resultList = new ArrayList<>();

		// Selecting query to get data from all tables
		selectQuery = "select a.CONSUMER_NO,a.CONSUMER_NAME,a.CASHMEMO_NO_SHORT,a.CASHMEMO_DATE,'DC Done' status from CASHMEMO_PUNCHINGDTLS_DAC a "
				+ " join DELIVERY_CONFIRMATION_DAC b on a.UNIQUE_CONSUMER_ID = b.UNIQUE_CONSUMER_ID and a.CASHMEMO_NO = b.CASHMEMO_NO "
				+ "union "
				+ " select a.CONSUMER_NO,a.CONSUMER_NAME,a.CASHMEMO_NO_SHORT,a.CASHMEMO_DATE,'Cash Memo Returned' status from CASHMEMO_PUNCHINGDTLS_DAC a"
				+ " join DELIVERY_FAILURE b on  a.UNIQUE_CONSUMER_ID = b.UNIQUE_CONSUMER_ID and a.CASHMEMO_NO = b.CASHMEMO_NO "
				+ " union "
				+ "select a.CONSUMER_NO,a.CONSUMER_NAME,a.CASHMEMO_NO_SHORT,a.CASHMEMO_DATE ,'Pending' status from CASHMEMO_PUNCHINGDTLS_DAC a"
				+ " where not exists (select 1 from DELIVERY_FAILURE f where f.UNIQUE_CONSUMER_ID = a.UNIQUE_CONSUMER_ID and f.CASHMEMO_NO = a.CASHMEMO_NO) "
				+ "and not exists (select 1 from DELIVERY_CONFIRMATION_DAC c where c.UNIQUE_CONSUMER_ID = a.UNIQUE_CONSUMER_ID and c.CASHMEMO_NO = a.CASHMEMO_NO) order by a.CONSUMER_NAME";

		SQLiteDatabase db1 = this.getWritableDatabase();

		Cursor cursor = db1.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			// Serial numbers count result rows from 1 in sorted order, so the third row starts
			// with "3" whatever its memo number is.
			int sno = 1;
			do {
				// Create a temporary list to store the data for each row
				ArrayList<String> rowData = new ArrayList<>();

				// Add data from each column to the temporary list
				rowData.add(String.valueOf(sno)); // Add the serial number
				rowData.add(cursor.getString(0)); // Add data from column 0
				rowData.add(cursor.getString(1)); // Add data from column 1
				rowData.add(cursor.getString(2)); // Add data from column 2
				rowData.add(cursor.getString(3)); // Add data from column 3

				rowData.add(cursor.getString(4)); // Add data from column 4

				// Add the temporary list to the result list
				resultList.add(rowData);

				// Increment the serial number
				sno++;
			} while (cursor.moveToNext());
		}

		cursor.close();
		db1.close();
		return resultList;
	}

	/**
	 * Returns DAC_RETVAL for one memo identified by its full key. The result is "" when no row
	 * matches or the query throws, and null when the stored value is SQL NULL; the other three
	 * selected columns are not read.
	 */
	public String getDacRetVal(String uniqueConsumerId, String cashMemoNo, String dacType) {
		String dacValue  = "";
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.getReadableDatabase();
			// Query to get the specific column values
			String query = "SELECT DAC_RETVAL, EZYGAS_RETVAL, AADHAAR_RETVAL, PAYMENT_MODE " +
					"FROM CASHMEMO_PUNCHINGDTLS_DAC " +
					"WHERE UNIQUE_CONSUMER_ID = ? AND CASHMEMO_NO = ?";

			cursor = db.rawQuery(query, new String[]{uniqueConsumerId, cashMemoNo});

			// Only the first row is read
			if (cursor != null && cursor.moveToFirst()) {
				dacValue  = cursor.getString(0);
			}

		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}


		return dacValue;
	}

	/**
	 * Lists all confirmation rows ordered by consumer number, mapping thirteen columns into
	 * CashMemoDetailsDAC; an exception is logged and leaves the list holding the rows read before
	 * it.
	 */
	public List<CashMemoDetailsDAC> getDeliveryConfirmations() {
		List<CashMemoDetailsDAC> cashMemos = new ArrayList<>();

		try (SQLiteDatabase db = this.getReadableDatabase();
			 Cursor cursor = db.rawQuery("SELECT CONSUMER_NO, CONSUMER_NAME, CASHMEMO_NO, CASHMEMO_DATE, " +
					 "UNIQUE_CONSUMER_ID, AMOUNT, DISTRIBUTOR_CODE, LATITUDE, LONGITUDE, EMPTYCYLINDER_COUNT, " +
					 "DAC_TYPE, DAC_VALUE, PAYMENT_MODE FROM DELIVERY_CONFIRMATION_DAC ORDER BY CONSUMER_NO", null)) {

			if (cursor != null && cursor.moveToFirst()) {
				do {
					CashMemoDetailsDAC cDetails = new CashMemoDetailsDAC();
					cDetails.setConsumerNo(cursor.getString(0));
					cDetails.setConsumerName(cursor.getString(1));
					cDetails.setCashMemoNo(cursor.getString(2));
					cDetails.setCashMemoDate(cursor.getString(3));
					cDetails.setUniqueConsumerId(cursor.getString(4));
					cDetails.setAmount(cursor.getString(5));
					// DISTRIBUTOR_CODE goes into the distributor id field here, while
					// saveDeliveryConfirmation fills that column from getDealerCode and stores ""
					// when the dealer code is null.
					cDetails.setDistributorId(cursor.getString(6));
					cDetails.setLatitude(cursor.getString(7));
					cDetails.setLongitude(cursor.getString(8));
					cDetails.setEmptyCylinderCount(cursor.getString(9));
					cDetails.setDACType(cursor.getString(10));
					cDetails.setDACValue(cursor.getString(11));
					cDetails.setPaymentMode(cursor.getString(12));

					cashMemos.add(cDetails);
				} while (cursor.moveToNext());
			}
		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		}

		return cashMemos;
	}

	/**
	 * Loads the return-reason lookup table ordered by code; an empty table or a failed query
	 * yields an empty list.
	 */
	public List<ReturnReasonDetails> getReturnReasons() {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		List<ReturnReasonDetails> retReasons = new ArrayList<>();
		try {
			cursor = db.rawQuery("SELECT LOOKUP_CODE, LOOKUP_VALUE FROM CASHMEMO_RETURNREASONS ORDER BY LOOKUP_CODE", null);

			// A new cursor sits before the first row, so moveToNext both reaches the first row and
			// steps through the rest, stopping when it returns false.
			while (cursor.moveToNext()) {
				ReturnReasonDetails rDetails = new ReturnReasonDetails();

				rDetails.setLookupCode(cursor.getString(0));
				rDetails.setLookupValue(cursor.getString(1));
				retReasons.add(rDetails);
			}
		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}


		return retReasons;
	}

	/**
	 * Counts distinct consumers with at least one confirmation rather than confirmation rows: two
	 * confirmed memos for the same UNIQUE_CONSUMER_ID count as 1.
	 */
	public int countDeliveryConfirmations() {
		// Select All Query
		String selectQuery = "Select distinct UNIQUE_CONSUMER_ID from DELIVERY_CONFIRMATION_DAC";       
		
	    SQLiteDatabase db = this.getWritableDatabase();
	    Cursor cursor = db.rawQuery(selectQuery, null);
	    
	    // counting all rows
	    int i = 0;
	    if (cursor.moveToFirst()) {
	        do {
	        	i += 1;
	        } while (cursor.moveToNext());
	    }
	 
		cursor.close();
		return i;
	}
	
	/**
	 * Same distinct-consumer count over DELIVERY_FAILURE: three failure rows belonging to two
	 * consumers give 2.
	 */
	public int countDeliveryFailures() {
		// Select All Query
		String selectQuery = "Select distinct UNIQUE_CONSUMER_ID from DELIVERY_FAILURE";       
		
	    SQLiteDatabase db = this.getWritableDatabase();
	    Cursor cursor = db.rawQuery(selectQuery, null);
	    
	    // counting all rows
	    int i = 0;
	    if (cursor.moveToFirst()) {
	        do {
	        	i += 1;
	        } while (cursor.moveToNext());
	    }
	 
		cursor.close();
		return i;
	}
	
	/**
	 * Empties four tables through a handle the caller supplies and keeps, leaving their schema,
	 * and CONSUMER_LOCATION_DETAILS, in place. A null or closed handle raises
	 * IllegalStateException.
	 */
	public void clearAllTables(SQLiteDatabase db) {
		if (db != null && db.isOpen()) {
			try {
				// All four deletes share one transaction. If any of them throws,
				// setTransactionSuccessful is skipped and endTransaction rolls back the deletes
				// already done, so the tables are cleared together or not at all.
				db.beginTransaction();
				db.delete("CASHMEMO_PUNCHINGDTLS_DAC", null, null);
				db.delete("DELIVERY_CONFIRMATION_DAC", null, null);
				db.delete("DELIVERY_FAILURE", null, null);
				db.delete("CASHMEMO_RETURNREASONS", null, null);
				db.setTransactionSuccessful();
			} catch (SQLiteException e) {
				Log.e("SQLite Exception", "## Error: " + e.getMessage());
			} catch (Exception e){
				Log.e("General Exception", "## Error: " + e.getMessage());
			} finally {
				// Every beginTransaction on this handle needs a matching endTransaction, which is
				// why it sits in finally.
				db.endTransaction();
			}

		} else {
			throw new IllegalStateException("Database is not open");
		}
	}
	/**
	 * Drops one table through the caller's open handle. The name is first checked against
	 * sqlite_master, so an unknown name raises IllegalArgumentException before any SQL is built,
	 * and a null or closed handle raises IllegalStateException.
	 */
	public void dropTable(SQLiteDatabase db, String tableName) {
		if (db != null && db.isOpen()) {
			if (tableExists(tableName,db)) {
				try {
					// Table names cannot be bound as parameters, so the checked name is
					// concatenated into the statement.
					db.execSQL("DROP TABLE IF EXISTS " + tableName);
				}
				catch  (NullPointerException npe) {
					// Handle the null pointer exception
					Log.v("Null pointer Exception:", "## Error : " + npe);
				}
				catch (IllegalStateException isde) {
					// Handle the IllegalStateException
					Log.v("Illegal State Exception:", "## Error : " + isde);
				}
				catch (SecurityException se) {
					// Handle the SecurityException
					Log.v("Security Exception:", "## Error : " + se);
				}
				catch (Exception ex) {
					// Handle the general Exception
					Log.v("## General Exception", "## Error : " + ex);
				}

			} else {
				throw new IllegalArgumentException("Invalid table name: " + tableName);
			}
		} else {
			throw new IllegalStateException("Database is not open");
		}
	}
	/**
	 * Records a delivery confirmation for one memo. Returns 999 if a row with the same CASHMEMO_NO
	 * and UNIQUE_CONSUMER_ID already exists, 1 when the insert succeeds, and 0 when insert reports
	 * -1 or an exception was logged.
	 */
	public int saveDeliveryConfirmation(CashMemoDetailsDAC details, String emptyCylCount, String lat, String lon) {

		long response = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;

		// The existence check and the insert run inside one transaction on this connection.
		db.beginTransaction();
		try {
			// Check if the record already exists
			cursor = db.rawQuery("SELECT COUNT(1) FROM DELIVERY_CONFIRMATION_DAC WHERE CASHMEMO_NO = ? AND UNIQUE_CONSUMER_ID = ?",
					new String[]{details.getCashMemoNo(), details.getUniqueConsumerId()});

			int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
			if (count > 0) {
				// Returning from inside the try still runs finally, which closes the cursor and
				// ends the transaction without marking it successful, so nothing is written.
				return 999; // return an indicator that the record already exists
			}

			// INSERTED_DATE is formatted in the device's default time zone, unlike CREATED_ON in
			// the memo table, which SQLite stamps in UTC.
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date date = new Date();

			ContentValues values = new ContentValues();
			values.put(uniqueConsumerIdColumn, details.getUniqueConsumerId());
			values.put(cashMemoNoColumn, details.getCashMemoNo());
			values.put(consumerNoColumn, details.getConsumerNo());
			values.put(consumerNameColumn, details.getConsumerName());
			values.put(insertedDateColumn, formatter.format(date));
			values.put(amountColumn, details.getAmount());
			// A null dealer code is stored as "" rather than as SQL NULL.
			values.put(distributorCodeColumn, details.getDealerCode() == null ? "" : details.getDealerCode());
			values.put(cashMemoDateColumn, details.getCashMemoDate());
			// SOURCE and STATUS take these fixed values for every confirmation saved here.
			values.put(sourceColumn, "SARVEKSHAN");
			values.put(statusColumn, "");
			values.put(latitudeColumn, lat);
			values.put(longitudeColumn, lon);
			values.put(emptyCylinderCountColumn, emptyCylCount);
			values.put(dacTypeColumn, details.getDACType());
			values.put(dacValueColumn, details.getDACValue());
			values.put(paymentModeColumn, details.getPaymentMode());

			// insert returns the new row id, or -1 when SQLite rejects the row, for example for a
			// column name that is not in the table.
			response = db.insert("DELIVERY_CONFIRMATION_DAC", null, values);
			db.setTransactionSuccessful();

		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
		return (response != -1) ? 1 : 0;

	}

	/**
	 * Records a returned memo with its reason code and coordinates, using the same duplicate
	 * check, transaction handling and 999/1/0 results as saveDeliveryConfirmation.
	 */
	public int saveDeliveryFailure(CashMemoDetails details, String lat, String lon, String reasonCode) {

		long response = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		Cursor cursor = null;

		try {

			cursor = db.rawQuery("SELECT COUNT(1) FROM DELIVERY_FAILURE WHERE CASHMEMO_NO = ? AND UNIQUE_CONSUMER_ID = ?",
					new String[]{details.getCashMemoNo(), details.getUniqueConsumerId()});

			int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
			if (count > 0) {
				return 999; // return an indicator that the record already exists
			}

			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date date = new Date();

			ContentValues values = new ContentValues();
			values.put(uniqueConsumerIdColumn, details.getUniqueConsumerId());
			values.put(cashMemoNoColumn, details.getCashMemoNo());
			values.put(reasonCodeColumn, reasonCode);
			values.put(latitudeColumn, lat);
			values.put(longitudeColumn, lon);
			values.put(insertedDateColumn, formatter.format(date));
			// The USERID column is filled from the mobile number carried by details.
			values.put(userIdColumn, details.getMobileNo());

			response = db.insert("DELIVERY_FAILURE", null, values);

			db.setTransactionSuccessful();

		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		}

		finally
		{
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
		return (response == -1) ? 0 : 1;
	}

	/**
	 * Stores coordinates for a consumer under a dealer code. The duplicate check uses CONSUMER_NO
	 * and DEALER_CODE, the table's primary key, so an existing location is never overwritten: the
	 * call answers 999 and the stored coordinates stay. Otherwise it returns 1 on insert and 0 on
	 * failure.
	 */
	public int saveConsumerLocation(ConsumerLocationDetail details) {

		long response = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		Cursor cursor = null;

		try {

			cursor = db.rawQuery("SELECT COUNT(1) FROM CONSUMER_LOCATION_DETAILS WHERE CONSUMER_NO = ? AND DEALER_CODE = ?",
					new String[]{details.getConsumerNo(), details.getDealerCode()});

			int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
			if (count > 0) {
				return 999; // return an indicator that the record already exists
			}

			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date date = new Date();

			ContentValues values = new ContentValues();
			values.put(userIdColumn, details.getMobileNo());
			values.put(consumerNoColumn, details.getConsumerNo());
			values.put(dealerCodeColumn, details.getDealerCode());

			values.put(insertedDateColumn, formatter.format(date));
			values.put(latitudeColumn, details.getLatitude());
			values.put(longitudeColumn, details.getLongitude());

			response = db.insert("CONSUMER_LOCATION_DETAILS", null, values);

			db.setTransactionSuccessful();
		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		}

		finally
		{
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
		return (response == -1) ? 0 : 1;
	}
	
    /**
     * Inserts one punched memo through a compiled statement and returns true on success, or false
     * when execute throws. Every field taken from details is bound as text.
     */
    public boolean saveCashMemo(CashMemoDetails details, String createdBy) {

		String uniqueIdValue = "";
		String consumerNoValue = "";
		String consumerNameValue = "";
		String cashMemoNoValue = "";
		String cashMemoNoShortValue = "";
		String cashMemoDateValue = "";
		String distributorCodeValue = "";
		String amountValue = "";
		String mobileNoValue = "";
		String ivrsNoValue = "";
		String consumerAddrValue = "";
		String mobileNoMatchFlagValue = "";
		String unRegisteredMobileNoValue = "";
		String dacRetValValue = "";
		String ezyGasRetValValue = "";
		String aadhaarRetValValue = "";
		String paymentModeValue = "";
		
    	SQLiteDatabase db = this.getWritableDatabase();
        // CREATED_ON is not bound: datetime() stamps it with the current UTC time in
        // year-month-day hours:minutes:seconds form, which countTodaysCashMemos and
        // getAllCashMemoDetails later read. The eighteen remaining placeholders are numbered from
        // 1 in column order.
        String insertQuery = "insert into CASHMEMO_PUNCHINGDTLS_DAC(UNIQUE_CONSUMER_ID,CONSUMER_NO,CONSUMER_NAME,CASHMEMO_NO,"
        		+ "CASHMEMO_NO_SHORT,CASHMEMO_DATE,DISTRIBUTOR_CODE,AMOUNT,MOBILE_NO,IVRS_NO,CONSUMER_ADDR,MOBILE_NOMATCH_FLAG,"
        		+ "UNREGSTRD_MOBILENO,DAC_RETVAL,EZYGAS_RETVAL,AADHAAR_RETVAL,CREATED_ON,CREATED_BY,PAYMENT_MODE) "
        		+ "values"
        		+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,datetime(),?,?)";
 
    	SQLiteStatement statement = db.compileStatement(insertQuery);
        
        // bindString throws IllegalArgumentException for null, so each optional field is replaced
        // with "". createdBy is bound as it is and must be non-null.
        if (details.getUniqueConsumerId() == null) {
        	uniqueIdValue = "";
        } else {
        	uniqueIdValue = details.getUniqueConsumerId();
        }
		if (details.getConsumerNo() == null) {
			consumerNoValue = "";
		} else {
			consumerNoValue = details.getConsumerNo();
		}
		if (details.getConsumerName() == null) {
			consumerNameValue = "";
		} else {
			consumerNameValue = details.getConsumerName();
		}
		if (details.getCashMemoNo() == null) {
			cashMemoNoValue = "";
		} else {
			cashMemoNoValue = details.getCashMemoNo();
		}
		if (details.getCashMemoNoShort() == null) {
			cashMemoNoShortValue = "";
		} else {
			cashMemoNoShortValue = details.getCashMemoNoShort();
		}
		if (details.getCashMemoDate() == null) {
			cashMemoDateValue = "";
		} else {
			cashMemoDateValue = details.getCashMemoDate();
		}
		if (details.getDealerCode() == null) {
			distributorCodeValue = "";
		} else {
			distributorCodeValue = details.getDealerCode();
		}
		if (details.getAmount() == null) {
			amountValue = "";
		} else {
			amountValue = details.getAmount();
		}
		if (details.getMobileNo() == null) {
			mobileNoValue = "";
		} else {
			mobileNoValue = details.getMobileNo();
		}
		if (details.getIVRSCallerID() == null) {
			ivrsNoValue = "";
		} else {
			ivrsNoValue = details.getIVRSCallerID();
		}
		if (details.getConsumerAddress() == null) {
			consumerAddrValue = "";
		} else {
			consumerAddrValue = details.getConsumerAddress();
		}
		if (details.getMobileNoMatchFlag() == null) {
			mobileNoMatchFlagValue = "";
		} else {
			mobileNoMatchFlagValue = details.getMobileNoMatchFlag();
		}
		if (details.getUnRegMobileNo() == null) {
			unRegisteredMobileNoValue = "";
		} else {
			unRegisteredMobileNoValue = details.getUnRegMobileNo();
		}
		if (details.getDACRetValue() == null) {
			dacRetValValue = "";
		} else {
			dacRetValValue = details.getDACRetValue();
		}
		if (details.getEzyGasRetValue() == null) {
			ezyGasRetValValue = "";
		} else {
			ezyGasRetValValue = details.getEzyGasRetValue();
		}
		if (details.getAadhaarRetValue() == null) {
			aadhaarRetValValue = "";
		} else {
			aadhaarRetValValue = details.getAadhaarRetValue();
		}
		if (details.getPaymentMode() == null) {
			paymentModeValue = "";
		} else {
			paymentModeValue = details.getPaymentMode();
		}


		// -- uniqueIdValue
        statement.bindString(1,uniqueIdValue);
		// -- consumerNoValue
		statement.bindString(2,consumerNoValue);                
		// -- consumerNameValue
		statement.bindString(3,consumerNameValue);                
		// -- cashMemoNoValue
		statement.bindString(4,cashMemoNoValue);
		// -- cashMemoNoShortValue
		statement.bindString(5,cashMemoNoShortValue);
		// -- cashMemoDateValue
		statement.bindString(6,cashMemoDateValue);
		// -- distributorCodeValue
		statement.bindString(7,distributorCodeValue);
		// -- amountValue
		statement.bindString(8,amountValue);
		// -- mobileNoValue
		statement.bindString(9,mobileNoValue);
		// -- ivrsNoValue
		statement.bindString(10,ivrsNoValue);
		// -- consumerAddrValue
		statement.bindString(11,consumerAddrValue);
		// -- mobileNoMatchFlagValue
		statement.bindString(12,mobileNoMatchFlagValue);
		// -- unRegisteredMobileNoValue
		statement.bindString(13,unRegisteredMobileNoValue);
		// -- dacRetValValue
		statement.bindString(14,dacRetValValue);
		// -- ezyGasRetValValue
		statement.bindString(15,ezyGasRetValValue);
		// -- aadhaarRetValValue
		statement.bindString(16,aadhaarRetValValue);
		// -- createdBy
		statement.bindString(17,createdBy);
		// -- paymentModeValue
		statement.bindString(18,paymentModeValue);

        try {
              // A second memo with the same UNIQUE_CONSUMER_ID and CASHMEMO_NO violates the
              // primary key: execute throws, the generic catch logs it, and the method returns
              // false.
              statement.execute();
      	}
      	catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
      		return false;
	    }
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
      		return false;
	    }
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
      		return false;
	    }
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
      		return false;
	    }

	    finally 
	    {
	    	// finally runs after each catch's return as well, so the database is closed on both
	    	// the true and the false paths.
	    	db.close();
	    }

      return true;
	}
        
    /**
     * Creates the five tables on a new database. Each CREATE has its own try, so a failure in one
     * is logged and the others are still attempted.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
			// The composite key on UNIQUE_CONSUMER_ID and CASHMEMO_NO is what every outcome table
			// and report query uses to match a memo. These columns have INTEGER affinity, so digit
			// strings bound by saveCashMemo are stored as numbers, and text arguments compared
			// with them are given numeric affinity, so lookups by string still match.
			db.execSQL("CREATE TABLE CASHMEMO_PUNCHINGDTLS_DAC(UNIQUE_CONSUMER_ID INTEGER, CASHMEMO_NO INTEGER, CASHMEMO_NO_SHORT INTEGER, CONSUMER_NO INTEGER, "
					+ "CONSUMER_NAME TEXT, CASHMEMO_DATE TEXT, DISTRIBUTOR_CODE TEXT, AMOUNT TEXT, MOBILE_NO TEXT, "
					+ "IVRS_NO TEXT, CONSUMER_ADDR TEXT, MOBILE_NOMATCH_FLAG TEXT, UNREGSTRD_MOBILENO TEXT, DAC_RETVAL TEXT, "
					+ "EZYGAS_RETVAL TEXT, AADHAAR_RETVAL TEXT, PAYMENT_MODE TEXT," +
					" CREATED_ON TEXT, CREATED_BY TEXT, PRIMARY KEY(UNIQUE_CONSUMER_ID,CASHMEMO_NO))");
		}
        catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		}

		try {
			// Each confirmation keeps its own copy of the memo fields plus coordinates,
			// empty-cylinder count, DAC type and value and payment mode, with one row allowed per
			// memo key.
			db.execSQL("CREATE TABLE DELIVERY_CONFIRMATION_DAC(UNIQUE_CONSUMER_ID INTEGER, CASHMEMO_NO INTEGER, CONSUMER_NO INTEGER, CONSUMER_NAME TEXT, CASHMEMO_DATE TEXT, AMOUNT TEXT, INSERTED_DATE DATETIME, DISTRIBUTOR_CODE TEXT,"
					+ "SOURCE TEXT, STATUS TEXT, LATITUDE TEXT, LONGITUDE TEXT, EMPTYCYLINDER_COUNT TEXT, "
					+ "DAC_TYPE TEXT, DAC_VALUE TEXT, PAYMENT_MODE TEXT, PRIMARY KEY(UNIQUE_CONSUMER_ID,CASHMEMO_NO))");
		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		}

		try {
			// One failure row is allowed per memo key, holding the reason code, coordinates,
			// insert time and user id.
			db.execSQL("CREATE TABLE DELIVERY_FAILURE(UNIQUE_CONSUMER_ID INTEGER, CASHMEMO_NO INTEGER, "
					+ "REASON_CODE DATETIME, SOURCE TEXT, LATITUDE TEXT, "
					+ "LONGITUDE TEXT, INSERTED_DATE TEXT, USERID TEXT, PRIMARY KEY(UNIQUE_CONSUMER_ID,CASHMEMO_NO))");
		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		}

		try {
			// Locations are keyed by consumer number and dealer code, both text here, matching the
			// duplicate check in saveConsumerLocation.
			db.execSQL("CREATE TABLE CONSUMER_LOCATION_DETAILS(CONSUMER_NO TEXT, DEALER_CODE TEXT, "
					+ "LATITUDE TEXT, LONGITUDE TEXT, INSERTED_DATE TEXT, USERID TEXT, PRIMARY KEY(CONSUMER_NO,DEALER_CODE))");
		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		}

		try {
			// Return reasons are unique by LOOKUP_CODE, so saveReturnReason fails for a code
			// already present.
			db.execSQL("CREATE TABLE CASHMEMO_RETURNREASONS(LOOKUP_CODE TEXT, LOOKUP_VALUE TEXT, PRIMARY KEY(LOOKUP_CODE))");
		}
		catch  (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
		}

    }

	/**
	 * Runs when the stored version is below DATABASE_VERSION. Only the memo and confirmation
	 * tables are dropped, so their rows are lost. When onCreate then runs, the CREATE statements
	 * for DELIVERY_FAILURE, CONSUMER_LOCATION_DETAILS and CASHMEMO_RETURNREASONS fail because
	 * those tables still exist; the errors are logged and those tables keep their rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		 db.execSQL("DROP TABLE IF EXISTS CASHMEMO_PUNCHINGDTLS_DAC");

		 db.execSQL("DROP TABLE IF EXISTS DELIVERY_CONFIRMATION_DAC");

		// Create tables again
		onCreate(db);

	}

	/**
	 * Inserts one return-reason lookup and returns true on success, or false when execute throws,
	 * as it does for a LOOKUP_CODE already present. A null code or value is stored as an empty
	 * string.
	 */
	public boolean saveReturnReason(ReturnReasonDetails details) {

		String lookupCodeValue = "";
		String lookupValueValue = "";

		SQLiteDatabase db = this.getWritableDatabase();
		String insertQuery = "insert into CASHMEMO_RETURNREASONS(LOOKUP_CODE,LOOKUP_VALUE) values(?,?)";

		SQLiteStatement statement = db.compileStatement(insertQuery);

		if (details.getLookupCode() == null) {
			lookupCodeValue = "";
		} else {
			lookupCodeValue = details.getLookupCode();
		}
		if (details.getLookupValue() == null) {
			lookupValueValue = "";
		} else {
			lookupValueValue = details.getLookupValue();
		}

		// -- lookupCodeValue
		statement.bindString(1,lookupCodeValue);
		// -- lookupValueValue
		statement.bindString(2,lookupValueValue);

		try {
			statement.execute();
		}
		catch (NullPointerException npe) {
			// Handle the null pointer exception
			Log.v("Null pointer Exception:", "## Error : " + npe);
			return false;
		}
		catch (IllegalStateException isde) {
			// Handle the IllegalStateException
			Log.v("Illegal State Exception:", "## Error : " + isde);
			return false;
		}
		catch (SecurityException se) {
			// Handle the SecurityException
			Log.v("Security Exception:", "## Error : " + se);
			return false;
		}
		catch (Exception ex) {
			// Handle the general Exception
			Log.v("## General Exception", "## Error : " + ex);
			return false;
		}

		finally
		{
			// Closing in finally releases the connection on both the success path and every false
			// path.
			db.close();
		}

		return true;
	}

}
