/*
 * Stores payment transaction records in one SQLite table, with merchantTxnNo as the lookup key for
 * reads and updates. insertTransaction writes a row from a map of response fields. The update
 * methods later patch it with server results, a token or refund status. Rows are read back as a
 * detached MatrixCursor or as JSON arrays of string-valued row objects. Except for
 * insertTransaction and numberOfRows, each method opens the database through the helper and closes
 * it before returning. insertDate holds yyyy-MM-dd text, so the date filters and pruning compare
 * it as a string.
 */
package com.lannonex.merchantsdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBHelper extends SQLiteOpenHelper{
	
	public static final String DATABASE_NAME = "PaymentTransactions.db";
	public static final String TABLE_NAME = "transactions";
	
	/**
	 * Each constant's value equals its SQL column name, so it serves as both the map key read in
	 * insertTransaction and the ContentValues key written.
	 */
	public static final String RESPONSECODE = "responseCode";
	public static final String RESPDESCRIPTION = "respDescription";
	public static final String MERCHANTID = "merchantId";
	public static final String MERCHANTTXNNO = "merchantTxnNo";
	public static final String TXNSTATUS = "txnStatus";
	public static final String TXNRESPONSECODE = "txnResponseCode";
	public static final String TXNID = "txnID";
	public static final String PAYMENTDATETIME = "paymentDateTime";
	public static final String PAYMENTID = "paymentID";	
	public static final String ADDLPARAM1 = "addlParam1";
	public static final String INSERTDATE = "insertDate";
	public static final String TOKEN = "token";
	public static final String INVOICENO = "invoiceNo";
	public static final String AMOUNT = "amount";
	public static final String POGOTXNSTATUS = "pogoTxnStatus";
	public static final String AUTHID = "authID";


	
	public DBHelper(Context context)
	{
		// Schema version 1; raising it makes the helper call onUpgrade, which discards every
		// stored row.
		super(context, DATABASE_NAME , null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns have no declared types, so SQLite stores values as given; every write in this
		// class binds strings. With no primary key, several rows may share a merchantTxnNo, and
		// each update or lookup by merchantTxnNo touches all of them.
		db.execSQL(
				"create table transactions"+"(responseCode,respDescription,merchantId,merchantTxnNo,txnStatus,txnResponseCode,txnID,paymentDateTime,paymentID,addlParam1,insertDate,token,invoiceNo,amount,pogoTxnStatus,authID )"
				);
	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops and recreates instead of migrating, so any version change loses all saved
		// transactions.
		db.execSQL("DROP TABLE IF EXISTS transactions");
		onCreate(db);
	}
	
	/**
	 * The first four keys are required: calling toString on a missing value throws
	 * NullPointerException before anything is written. The other keys are optional and their
	 * columns stay NULL when absent. Returns true whatever the outcome of the insert.
	 */
	public boolean insertTransaction  (Map map)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("responseCode", map.get(RESPONSECODE).toString());
		contentValues.put("respDescription", map.get(RESPDESCRIPTION).toString());
		contentValues.put("merchantId", map.get(MERCHANTID).toString());
		contentValues.put("merchantTxnNo", map.get(MERCHANTTXNNO).toString());
		
		if(map.get(TXNSTATUS)!=null)
			contentValues.put("txnStatus", map.get(TXNSTATUS).toString());

		if(map.get(TXNID)!=null)
			contentValues.put("txnID", map.get(TXNID).toString());

		if(map.get(TXNRESPONSECODE)!=null)
			contentValues.put("txnResponseCode", map.get(TXNRESPONSECODE).toString());

		if(map.get(TOKEN)!=null)
			contentValues.put(TOKEN, map.get(TOKEN).toString());

		if(map.get(AMOUNT)!=null)
			contentValues.put(AMOUNT, map.get(AMOUNT).toString());

		if(map.get(INVOICENO)!=null)
			contentValues.put(INVOICENO, map.get(INVOICENO).toString());

		
		if(map.get(POGOTXNSTATUS)!=null)
			contentValues.put(POGOTXNSTATUS, map.get(POGOTXNSTATUS).toString());
		
		
		if(map.get(AUTHID)!=null)
			contentValues.put(AUTHID, map.get(AUTHID).toString());
		
				
		if(map.get(PAYMENTDATETIME)!=null)
			contentValues.put(PAYMENTDATETIME, map.get(PAYMENTDATETIME).toString());
		if(map.get(PAYMENTID)!=null)
			contentValues.put(PAYMENTID, map.get(PAYMENTID).toString());
		if(map.get(ADDLPARAM1)!=null)
			contentValues.put(ADDLPARAM1, map.get(ADDLPARAM1).toString());
		// insertDate is only set when a payment date/time is present
		if(map.get(PAYMENTDATETIME)!=null)
		{
			// Stamps the device's current date as yyyy-MM-dd, the text form that deletTranscation
			// and getTransactionsData compare against; rows without paymentDateTime keep a NULL
			// insertDate.
			SimpleDateFormat sdf1 =new SimpleDateFormat("yyyy-MM-dd");
			Date date=new Date();
			String getdate=sdf1.format(date);
			contentValues.put(INSERTDATE, getdate);
		}
		
		
		// insert returns -1 on failure, and that value is not checked here.
		db.insert("transactions", null, contentValues);
		return true;
	}

	/**
	 * Copies every row into an in-memory MatrixCursor, so the returned cursor stays readable after
	 * the source cursor and database are closed below.
	 */
	public Cursor getData() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res =  db.rawQuery("select * from transactions", null );
		int cnt = res.getCount();
		System.out.println("Count====="+cnt);
		MatrixCursor copy = new MatrixCursor(res.getColumnNames());
		while (res.moveToNext()) {
			Object[] row = new Object[res.getColumnCount()];
			for (int i = 0; i < row.length; i++)
				row[i] = res.getString(i);
			copy.addRow(row);
		}
		
		db.close();
		res.close();
		return copy;
	}

	public int numberOfRows(){
		SQLiteDatabase db = this.getReadableDatabase();
		// Counts all rows without any filter and leaves the database open.
		int numRows = (int) DatabaseUtils.queryNumEntries(db, "transactions");
		return numRows;
	}

	public void updateTransaction () {
	}


	
	/**
	 * Sets txnStatus to the literal Refund on every row with this merchantTxnNo; when no row
	 * matches, nothing changes and no error is raised.
	 */
	public void updateTransactionforRefund (String token,String merchantTxnNo) {
	
		SQLiteDatabase db = this.getWritableDatabase();
		String strSQL="UPDATE transactions SET txnStatus='Refund' WHERE merchantTxnNo= ? ";
		System.out.println("strSQL===="+strSQL);
		db.execSQL(strSQL, new Object[]{merchantTxnNo});
		db.close();
	}

	/**
	 * Replaces the token on all rows whose merchantTxnNo matches; the bind array order must follow
	 * the placeholders: token first, key last.
	 */
	public void updateTokenTransaction (String token,String merchantTxnNo) {
	
		SQLiteDatabase db = this.getWritableDatabase();
		String strSQL="UPDATE transactions SET token =? WHERE merchantTxnNo= ? ";
		System.out.println("strSQL===="+strSQL);
		db.execSQL(strSQL, new Object[]{token, merchantTxnNo});
		db.close();
	}

	


	/**
	 * Binds in placeholder order, not parameter order: message fills respDescription, status is
	 * bound twice to fill both pogoTxnStatus and txnStatus, and merchantTxnNo goes last for the
	 * WHERE clause.
	 */
	public void UpdateTransctionWithServerResp(String txnID,String responseCode,String status,String message,String merchantTxnNo,String paymentID,String paymentDateTime) {
	
		SQLiteDatabase db = this.getWritableDatabase();
		String strSQL="UPDATE transactions SET responseCode=?,respDescription=?,pogoTxnStatus=?,txnStatus=?,paymentID=?,paymentDateTime=?,txnID=? WHERE merchantTxnNo= ? ";
		System.out.println("strSQL===="+strSQL);

		db.execSQL(strSQL, new Object[]{responseCode, message, status, status, paymentID, paymentDateTime, txnID, merchantTxnNo});
		db.close();
		System.out.println("Updated====");
	}
	
	/**
	 * Works like UpdateTransctionWithServerResp but leaves pogoTxnStatus unchanged, and also
	 * passes the query text and an Updated marker to Utility.saveDataToFile.
	 */
	public void UpdateTransctionWithServerRespAadhaar(String txnID,String responseCode,String status,String message,String merchantTxnNo,String paymentID,String paymentDateTime) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		String strSQL="UPDATE transactions SET responseCode=?,respDescription=?,txnStatus=?,paymentID=?,paymentDateTime=?,txnID=? WHERE merchantTxnNo= ? ";
	    System.out.println("strSQL===="+strSQL);
	    Utility.saveDataToFile("db query string", "/sdcard/Test/", strSQL);
		db.execSQL(strSQL, new Object[]{responseCode, message, status, paymentID, paymentDateTime, txnID, merchantTxnNo});
		db.close();
		Utility.saveDataToFile("db stat", "/sdcard/Test/", "Updated");
	}

	public void deletTranscation () {
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		// date('now','-5 day') yields a UTC yyyy-MM-dd string compared as text; a row stamped on
		// day D is removed once D is at or before today minus five days. Rows with a NULL
		// insertDate never match and are kept.
		db.execSQL("DELETE FROM transactions WHERE insertDate <= date('now','-5 day')");
		db.close();
	}

	
	public void deleteTrans () {
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		// Empties the table but keeps its definition, unlike dropTable.
		db.execSQL("DELETE FROM transactions " );
		db.close();
	}

	public void dropTable () {
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Removes the table itself; the helper runs onCreate only when it first creates the
		// database file, so it does not call it again here.
		db.execSQL("DROP TABLE transactions" );
		db.close();
	}

	/**
	 * Returns the token of the last matching row the cursor visits, or the empty string when
	 * nothing matches; a match whose token is NULL yields null.
	 */
	public String getTokenFromMerchantTxn (String merchantTxnNo) {
		
		String token ="";
		SQLiteDatabase db = this.getReadableDatabase();
		String Qry = "Select token from transactions WHERE merchantTxnNo= ? ";
		System.out.println(" qry===="+Qry);
		Cursor c = db.rawQuery(Qry, new String[]{String.valueOf(merchantTxnNo)} );
		if(c.moveToFirst()){
		    do{
		    	token=c.getString(0);
		    	
		    }
		    while(c.moveToNext());
		}
		c.close();
		db.close();
		
		return token ;
		
	}

	
	/**
	 * Builds one JSONObject per matching row, keyed by column name, with NULL values stored as
	 * empty strings so each object carries all sixteen columns; no match gives an empty array.
	 */
	public JSONArray getTransactionsByMerchantTxn(String merchantTxnNo){
		JSONArray resultSet     	= new JSONArray();
		JSONObject returnObj     	= new JSONObject();
		
		SQLiteDatabase db = this.getReadableDatabase();
		String Qry = "select * from transactions WHERE merchantTxnNo= ? ";
		
		System.out.println("Qry====="+Qry);
		Cursor cursor = db.rawQuery(Qry, new String[]{String.valueOf(merchantTxnNo)});
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop body
		// never runs.
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			int totalColumn = cursor.getColumnCount();
			JSONObject rowObject = new JSONObject();
			for( int i=0 ;  i< totalColumn ; i++ )
				if( cursor.getColumnName(i) != null )
				{
					try{
						if( cursor.getString(i) != null )
						{
							rowObject.put(cursor.getColumnName(i) , cursor.getString(i) );
						}
						else
						{
							rowObject.put(cursor.getColumnName(i) ,  "" );
						}
					}
					catch( Exception e )
					{
						e.printStackTrace();
						Log.d("TAG_NAME"+"", e.getMessage()  );
						cursor.close();
						db.close();
					}
				}
			resultSet.put(rowObject);
			cursor.moveToNext();

		}
		cursor.close();
		db.close();
		return resultSet;
	}

	
	
	/**
	 * Runs the same query and row conversion as getTransactionsByMerchantTxn, so both return equal
	 * arrays for the same merchantTxnNo.
	 */
	public JSONArray getPaymentTransactionByTransRefNo(String merchantTxnNo){
		JSONArray resultSet     	= new JSONArray();
		JSONObject returnObj     	= new JSONObject();
		
		SQLiteDatabase db = this.getReadableDatabase();
		String Qry = "select * from transactions WHERE merchantTxnNo= ? ";
		
		System.out.println("Qry====="+Qry);
		Cursor cursor = db.rawQuery(Qry, new String[]{String.valueOf(merchantTxnNo)});
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			int totalColumn = cursor.getColumnCount();
			JSONObject rowObject = new JSONObject();
			for( int i=0 ;  i< totalColumn ; i++ )
				if( cursor.getColumnName(i) != null )
				{
					try{
						if( cursor.getString(i) != null )
						{
							rowObject.put(cursor.getColumnName(i) , cursor.getString(i) );
						}
						else
						{
							rowObject.put(cursor.getColumnName(i) ,  "" );
						}
					}
					catch( Exception e )
					{
						e.printStackTrace();
						Log.d("TAG_NAME"+"", e.getMessage()  );
						cursor.close();
						db.close();
					}
				}
			resultSet.put(rowObject);
			cursor.moveToNext();

		}
		cursor.close();
		db.close();
		return resultSet;
	}

	
	
	/**
	 * BETWEEN includes both ends and compares text, so the bounds must be yyyy-MM-dd strings.
	 * Equal bounds X and X return only rows stamped on day X, and rows with no insertDate are
	 * never returned.
	 */
	public JSONArray getTransactionsData(String startDate,String endDate){
		JSONArray resultSet     	= new JSONArray();
		JSONObject returnObj     	= new JSONObject();

		SQLiteDatabase db = this.getReadableDatabase();
		String Qry = "select * from transactions where insertDate between ? and ? ";

		System.out.println("Qry====="+Qry);
		Cursor cursor = db.rawQuery(Qry, new String[]{String.valueOf(startDate), String.valueOf(endDate)});
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			int totalColumn = cursor.getColumnCount();
			JSONObject rowObject = new JSONObject();
			for( int i=0 ;  i< totalColumn ; i++ )
				if( cursor.getColumnName(i) != null )
				{
					try{
						if( cursor.getString(i) != null )
						{
							rowObject.put(cursor.getColumnName(i) , cursor.getString(i) );
						}
						else
						{
							rowObject.put(cursor.getColumnName(i) ,  "" );
						}
					}
					catch( Exception e )
					{
						e.printStackTrace();
						Log.d("TAG_NAME"+"", e.getMessage()  );
						cursor.close();
						db.close();
					}
				}
			resultSet.put(rowObject);
			cursor.moveToNext();

		}
		cursor.close();
		db.close();
		return resultSet;
	}



}
