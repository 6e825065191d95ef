/*
 * Stores the godown app's local data in one SQLite file: snapshot tables for stock, cylinder
 * items, delivery boys, vehicles, receipt history, pending transfers, delivery-boy stock and trip
 * summaries, and queue tables that hold invoice, item-return, allotment and accept-or-cancel
 * records until they are read back and deleted by id. Snapshot inserts clear their table first and
 * then add one row per model. Queue inserts add rows, except that an accept-or-cancel row whose
 * transfer id already exists is updated in place. Most public methods start with open(), which
 * gets one writable handle from the inner DBHelper and keeps it in db for all later calls. Lookups
 * read the first matching row and fall back to 0, an empty string or null when nothing matches.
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

import com.quateto.gsa2.sds.models.CylinderItemIdModel;
import com.quateto.gsa2.sds.models.DeliveryBoyDetailsModel;
import com.quateto.gsa2.sds.models.GodownInvoiceModel;
import com.quateto.gsa2.sds.models.GodownItemReceiptHistoryModel;
import com.quateto.gsa2.sds.models.GodownStockAllotModel;
import com.quateto.gsa2.sds.models.GodownStockModel;
import com.quateto.gsa2.sds.models.GodownTripSummaryModel;
import com.quateto.gsa2.sds.models.ItemModel;
import com.quateto.gsa2.sds.models.StockAcceptCancelModel;
import com.quateto.gsa2.sds.models.StockAcceptModel;
import com.quateto.gsa2.sds.models.VehicleDetailsModel;

import java.io.File;
import java.util.ArrayList;

public class SDSGodownDatabaseAdapter {

	/**
	 * Shared handle for every query in this class. It stays null until open() runs, and open()
	 * only fills it once. The methods that skip open() (deleteDeliveryBoyAcceptedStockItem,
	 * deletStockAllotmentRecord, isRecordExists) depend on some earlier call on the same instance
	 * having set it.
	 */
	SQLiteDatabase db = null;
	Context context = null;
	/**
	 * Built once in the constructor, and the only source of the db handle; close() acts on it.
	 */
	DBHelper helper;
	/**
	 * Passed to DBHelper as the schema version. Raising it makes SQLiteOpenHelper call onUpgrade
	 * on an existing file, and onUpgrade here only reruns the create statements.
	 */
	final int VERSION = 1;
	private static final String DATABASE_NAME = "sds_godown.db";
	/**
	 * The SQL fragments carry their own surrounding spaces so they can be joined directly. For
	 * example, SELECT + GODOWN_STOCK_FILLED_QUANTITY + FROM + TABLE_GODOWN_STOCK_DETAILS + WHERE +
	 * GODOWN_STOCK_ITEM_DESCRIPTION + EQUALS_TO + "?" gives "select filled_quantity from
	 * sds_godown_stock_details where item_description = ?".
	 */
	private static final String WHERE = " where ";
	private static final String SELECT = "select ";
	private static final String SELECT_STAR = "select * ";
	private static final String FROM = " from ";
	private static final String AND = " and ";
	private static final String EQUALS_TO = " = ";
	private static final String BETWEEN = " between ";

	/**
	 * Current stock per item, replaced as a whole by insertGodownStockDetails and read by the
	 * getAvailable* lookups. Column texts such as item_id and item_description repeat across
	 * several tables, so changing one constant does not rename the same column elsewhere.
	 */
	private static final String TABLE_GODOWN_STOCK_DETAILS = "sds_godown_stock_details";
	private static final String GODOWN_STOCK_ITEM_ID = "item_id";
	private static final String GODOWN_STOCK_ITEM_DESCRIPTION = "item_description";
	private static final String GODOWN_STOCK_EMPTY_QUANTITY = "empty_quantity";
	private static final String GODOWN_STOCK_FILLED_QUANTITY = "filled_quantity";
	private static final String GODOWN_STOCK_DEFECTIVE_QUANTITY = "defective_quantity";
	private static final String GODOWN_STOCK_PACKAGE_CODE = "package_code";


	/**
	 * Per-delivery-boy stock rows. These use the same empty, filled and defective column texts as
	 * the godown stock table but live in a separate table.
	 */
	private static final String TABLE_DELIVERY_BOY_WISE_STOCK_DETAILS = "sds_delivery_boy_stock_details";
	private static final String GODOWN_DELIVERY_BOY_STOCK_DETAILS_DEL_BOY_ID = "delivery_boy_id";
	private static final String GODOWN_DELIVERY_BOY_STOCK_DETAILS_DEL_BOY_NAME = "delivery_boy_name";
	private static final String GODOWN_DELIVERY_BOY_STOCK_DETAILS_EMPTY_QTY = "empty_quantity";
	private static final String GODOWN_DELIVERY_BOY_STOCK_DETAILS_FILLED_QTY = "filled_quantity";
	private static final String GODOWN_DELIVERY_BOY_STOCK_DETAILS_DEFECTIVE_QTY = "defective_quantity";
	private static final String GODOWN_DELIVERY_BOY_STOCK_DETAILS_ITEM_DESCRIPTION = "item_description";

	/**
	 * Trip rows per delivery boy. The item column is stored under the text item_id even though its
	 * constant is named for cylinder type.
	 */
	private static final String TABLE_DELIVERY_BOY_TRIP_SUMMARY_DETAILS = "sds_delivery_boy_trip_summary";
	private static final String TRIP_DETAILS_DEL_BOY_ID = "delivery_boy_id";
	private static final String TRIP_DETAILS_DEL_BOY_NAME = "delivery_boy_name";
	private static final String TRIP_DETAILS_CYL_TYPE_ID = "item_id";
	private static final String TRIP_DETAILS_ITEM_DESCRIPTION = "item_description";
	private static final String TRIP_DETAILS_TRIP_NO = "trip_no";
	private static final String TRIP_DETAILS_CYL_COUNT = "cyl_count";
	private static final String TRIP_DETAILS_IS_CYL_ALLOTTED = "cyl_allotted";
	private static final String TRIP_DETAILS_TRIP_DATE = "trip_date";
	private static final String TRIP_DETAILS_AREA_CLUSTER_NAME = "cluster_name";
	private static final String TRIP_DETAILS_PRICE_CODE = "price_code";


	/**
	 * Cylinder item master. getCylinderItemId and getCylinderList look rows up by the short
	 * description column, not the full description.
	 */
	private static final String TABLE_CYLINDER_ITEM_DETAILS = "sds_cylinder_item_id";
	private static final String CYLINDER_TYPE_ITEM_ID = "item_id";
	private static final String CYLINDER_TYPE_ITEM_DESCRIPTION = "item_description";
	private static final String CYLINDER_TYPE_ACTIVE_FLAG = "active_flag";
	private static final String CYLINDER_TYPE_SHORT_DESCRIPTION = "item_short_description";
	private static final String CYLINDER_TYPE_ITEM_PRICE= "item_price";
	private static final String CYLINDER_TYPE_RSP_MONTH = "rsp_month";
	private static final String CYLINDER_TYPE_RSP_YEAR = "rsp_year";
	private static final String CYLINDER_TYPE_PACKAGE_CODE = "package_code";

	/**
	 * Delivery-boy master that also holds each boy's vehicle id and number. The vehicle lookups
	 * below query this table, not the vehicle table.
	 */
	private static final String TABLE_DELIVERY_BOY_DETAILS = "sds_delivery_boy_details";
	private static final String DELIVERY_BOY_ID = "delivery_boy_id";
	private static final String DELIVERY_BOY_NAME = "delivery_boy_name";
	private static final String DELIVERY_BOY_ACTIVE_STATUS = "delivery_boy_active_status";
	private static final String DELIVERY_BOY_DISTRIBUTOR_ID = "distributor_id";
	private static final String DELIVERY_BOY_VEHICLE_ID = "vehicle_id";
	private static final String DELIVERY_BOY_VEHICLE_NO = "vehicle_no";
	
	/**
	 * Vehicle master. Only getVehicleCapacity reads it, matching on vehicle_no.
	 */
	private static final String TABLE_VEHICLE_DETAILS = "sds_vehicle_no_details";
	private static final String VEHICLE_DETAILS_VEHICLE_ID = "vehicle_id";
	private static final String VEHICLE_DETAILS_VEHICLE_NO = "vehicle_no";
	private static final String VEHICLE_DETAILS_VEHICLE_CAPACITY = "vehicle_capacity";
	private static final String VEHICLE_DETAILS_DISTRIBUTOR_ID = "distributor_id";
	
	/**
	 * Queue of receipt records. Each row holds two text columns filled from the model, and date
	 * and internet are not set by insertGodownInvoiceData, so they stay NULL for rows added there.
	 */
	private static final String TABLE_OFFLINE_GODOWN_ITEM_RECEIPT = "sds_godown_invoice";
	private static final String GODOWN_INVOICE_DETAILS = "invoice_dtl"; //Header
	private static final String GODOWN_INVOICE_ITEM_DETAILS = "item_dtl"; //Item
	private static final String GODOWN_INVOICE_DATE = "date"; //date
	private static final String GODOWN_INVOICE_INTERNET = "internet";

	/**
	 * Queue of item-return records in the same header/item two-column shape as the invoice queue.
	 */
	private static final String TABLE_OFFLINE_GODOWN_ITEM_RETURN = "sds_offline_godown_item_return";
	private static final String GODOWN_ITEM_RETURN_DETAILS = "item_return_details"; //Header
	private static final String GODOWN_ITEM_RETURN_ITEM_DETAILS = "item_return_item_dtl"; //Item

	/**
	 * Receipt history snapshot. insertGodownItemReceiptHistory is the only method here that
	 * touches it, and it replaces the whole table.
	 */
	private static final String TABLE_GODOWN_ITEM_RECEIPT_HISTORY = "sds_godown_item_receipt_history";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_REC_REF_NO = "receipt_ref_no";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_RECEIPT_DATE = "receipt_date";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_NUMBER = "invoice_number";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_QTY = "quantity";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_ITEM_DESC = "item_description";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_ITEM_TRUCK_NO = "truck_no";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_DATE = "invoice_date";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_RECEIPT_STATUS = "receipt_status";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_DIST_ID = "distributor_id";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_TOTAL_AMOUNT = "total_amount";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_LINE_NUMBER = "line_number";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_PRICE_CODE = "price_code";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_RECEIPT_QTY = "receipt_quantity";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_LAST_UPDT_DATE = "last_updt_date";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_PACKAGE_CODE = "package_code";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_ITEM_CODE = "item_code";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_FROM_DATE = "from_date";
	private static final String GODOWN_ITEM_RECEIPT_HISTORY_TO_DATE = "to_date";

	/**
	 * Queue of allotment records. Like the invoice queue, its date and internet columns are not
	 * set by insertGodownStockAllotment.
	 */
	private static final String TABLE_OFFLINE_GODOWN_STOCK_ALLOTMENT = "sds_godown_allotment";
	private static final String GODOWN_STOCK_ALLOTMENT_STOCK_DTL = "stock_dtl";
	private static final String GODOWN_STOCK_ALLOTMENT_ITEM_DTL = "item_dtl";
	private static final String GODOWN_STOCK_ALLOTMENT_DATE = "date"; //date
	private static final String GODOWN_STOCK_ALLOTMENT_INTERNET = "internet";

	/**
	 * Transfers waiting for acceptance, replaced wholesale by insertGodownStockAccept. Rows are
	 * removed per transfer id through the stock_transfer_id column.
	 */
	private static final String TABLE_PENDING_GODOWN_STOCK_ACCEPT = "sds_pending_godown_stock_accept";
	private static final String GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_ID = "stock_transfer_id";
	private static final String GODOWN_PENDING_STOCK_ACCEPT_ITEM_ID = "item_id";
	private static final String GODOWN_PENDING_STOCK_ACCEPT_IS_ACCEPTED = "is_accepted";
	private static final String GODOWN_PENDING_STOCK_ACCEPT_ACCEPTED_DATE_TIME = "accepted_date_time";
	private static final String GODOWN_PENDING_STOCK_ACCEPT_DELIVERY_BOY_NAME = "delivery_boy_name";
	private static final String GODOWN_PENDING_STOCK_ACCEPT_EMPTY_QTY = "empty_quantity";
	private static final String GODOWN_PENDING_STOCK_ACCEPT_FILLED_QTY = "filled_quantity";
	private static final String GODOWN_PENDING_STOCK_ACCEPT_ITEM_DESCRIPTION = "item_description";
	private static final String GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_DATE = "transfer_date";
	private static final String GODOWN_PENDING_STOCK_ACCEPT_VEHICLE_NO = "vehicle_no";

	/**
	 * Item lines of a transfer, linked to the pending table through the shared stock_transfer_id
	 * column text.
	 */
	private static final String TABLE_GODOWN_STOCK_ACCEPT_ITEM = "sds_godown_stock_accept_item";
	private static final String GODOWN_STOCK_ACCEPT_ITEM_ITEM_ID = "item_id";
	private static final String GODOWN_STOCK_ACCEPT_ITEM_ITEM_DESCRIPTION = "item_description";
	private static final String GODOWN_STOCK_ACCEPT_ITEM_ITEM_FILLED_QUANTITY = "filled_quantity";
	private static final String GODOWN_STOCK_ACCEPT_ITEM_ITEM_EMPTY_QUANTITY = "empty_quantity";
	private static final String GODOWN_STOCK_ACCEPT_ITEM_ITEM_DEFE_QUANTITY = "defective_quantity";

	/**
	 * Accept-or-cancel outcomes kept for later sending. insertStockAcceptCancel keeps one row per
	 * stock_transfer_id by updating an existing row instead of adding a second.
	 */
	private static final String TABLE_OFFLINE_GODOWN_STOCK_ACCEPT_CANCEL = "sds_godown_stock_accept_cancel";
	private static final String GODOWN_STOCK_ACCEPT_CANCEL_TRANSFER_ID = "stock_transfer_id";
	private static final String GODOWN_STOCK_ACCEPT_CANCEL_DISTRIBUTOR_ID = "distributor_id";
	private static final String GODOWN_STOCK_ACCEPT_CANCEL_GODOWN_KEEPER_ID = "godown_keeper_id";
	private static final String GODOWN_STOCK_ACCEPT_CANCEL_STATUS = "status";
	private static final String GODOWN_STOCK_ACCEPT_CANCEL_REMARK = "remark";

	/**
	 * Every table gets an autoincrement integer id plus TEXT columns, so quantities, prices and
	 * capacities are stored as strings and turned into numbers with Integer.parseInt on read. "if
	 * not exists" lets the same statements run again from onUpgrade without failing on tables that
	 * already exist.
	 */
	private static final String CREATE_TABLE_GODOWN_STOCK_DETAILS = "create table if not exists "+TABLE_GODOWN_STOCK_DETAILS+"( id integer primary key autoincrement, " +
			GODOWN_STOCK_ITEM_ID +" TEXT, "+
			GODOWN_STOCK_PACKAGE_CODE+" TEXT, "+
			GODOWN_STOCK_EMPTY_QUANTITY+" TEXT, "+
			GODOWN_STOCK_FILLED_QUANTITY+" TEXT,"+
			GODOWN_STOCK_DEFECTIVE_QUANTITY+" TEXT,"+
			GODOWN_STOCK_ITEM_DESCRIPTION+" TEXT) ";



	private static final String CREATE_TABLE_GODOWN_DELIVERY_BOY_STOCK_DETAILS = "create table if not exists "+TABLE_DELIVERY_BOY_WISE_STOCK_DETAILS+"( id integer primary key autoincrement, " +
			GODOWN_DELIVERY_BOY_STOCK_DETAILS_DEL_BOY_ID +" TEXT, "+
			GODOWN_DELIVERY_BOY_STOCK_DETAILS_DEL_BOY_NAME +" TEXT, "+
			GODOWN_DELIVERY_BOY_STOCK_DETAILS_EMPTY_QTY+" TEXT, "+
			GODOWN_DELIVERY_BOY_STOCK_DETAILS_FILLED_QTY+" TEXT, "+
			GODOWN_DELIVERY_BOY_STOCK_DETAILS_DEFECTIVE_QTY+" TEXT, "+
			GODOWN_DELIVERY_BOY_STOCK_DETAILS_ITEM_DESCRIPTION+" TEXT) ";


	private static final String CREATE_TABLE_GODOWN_DELIVERY_BOY_TRIP_SUMMARY = "create table if not exists "+TABLE_DELIVERY_BOY_TRIP_SUMMARY_DETAILS+"( id integer primary key autoincrement, " +
			TRIP_DETAILS_DEL_BOY_ID +" TEXT, "+
			TRIP_DETAILS_DEL_BOY_NAME +" TEXT, "+
			TRIP_DETAILS_CYL_TYPE_ID+" TEXT, "+
			TRIP_DETAILS_ITEM_DESCRIPTION+" TEXT, "+
			TRIP_DETAILS_TRIP_NO+" TEXT, "+
			TRIP_DETAILS_CYL_COUNT+" TEXT, "+
			TRIP_DETAILS_TRIP_DATE+" TEXT, "+
			TRIP_DETAILS_AREA_CLUSTER_NAME+" TEXT, "+
			TRIP_DETAILS_PRICE_CODE+" TEXT, "+
			TRIP_DETAILS_IS_CYL_ALLOTTED+" TEXT) ";



	private static final String CREATE_TABLE_CYLINDER_ITEM_ID = "create table if not exists "+TABLE_CYLINDER_ITEM_DETAILS+" (id integer primary key autoincrement, " +
			CYLINDER_TYPE_ITEM_ID +" TEXT, "+
			CYLINDER_TYPE_ITEM_DESCRIPTION +" TEXT, "+
			CYLINDER_TYPE_SHORT_DESCRIPTION+" TEXT, "+
			CYLINDER_TYPE_ITEM_PRICE+" TEXT, "+
			CYLINDER_TYPE_RSP_MONTH+" TEXT,"+
			CYLINDER_TYPE_RSP_YEAR+" TEXT, "+
			CYLINDER_TYPE_ACTIVE_FLAG+" TEXT, "+
			CYLINDER_TYPE_PACKAGE_CODE+" TEXT )";



	private static final String CREATE_TABLE_DELIVERY_BOY_DETAILS = "create table if not exists "+TABLE_DELIVERY_BOY_DETAILS+"( id integer primary key autoincrement, " +
			DELIVERY_BOY_ID +" TEXT, "+
			DELIVERY_BOY_NAME +" TEXT, "+
			DELIVERY_BOY_ACTIVE_STATUS+" TEXT, "+
			DELIVERY_BOY_DISTRIBUTOR_ID+" TEXT, "+
			DELIVERY_BOY_VEHICLE_ID+" TEXT, "+
			DELIVERY_BOY_VEHICLE_NO+" TEXT) ";

	private static final String CREATE_TABLE_GODOWN_OFFLINE_ITEM_RETURN = "create table if not exists "+TABLE_OFFLINE_GODOWN_ITEM_RETURN+"( id INTEGER PRIMARY KEY AUTOINCREMENT, " +
			GODOWN_ITEM_RETURN_DETAILS +" TEXT, "+//Header
			GODOWN_ITEM_RETURN_ITEM_DETAILS +" TEXT) "; //Item

	private static final String CREATE_TABLE_GODOWN_INVOICE_TABLE = "create table if not exists "+TABLE_OFFLINE_GODOWN_ITEM_RECEIPT+"( id INTEGER PRIMARY KEY AUTOINCREMENT, " +
			GODOWN_INVOICE_DETAILS +" TEXT, "+//Header
			GODOWN_INVOICE_ITEM_DETAILS +" TEXT, "+ //Item
			GODOWN_INVOICE_DATE+" TEXT, "+
			GODOWN_INVOICE_INTERNET+" TEXT) ";

	private static final String CREATE_TABLE_GODOWN_ITEM_RECEIPT_HISTORY = "create table if not exists "+TABLE_GODOWN_ITEM_RECEIPT_HISTORY+"( id INTEGER PRIMARY KEY AUTOINCREMENT, " +
			GODOWN_ITEM_RECEIPT_HISTORY_REC_REF_NO +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_RECEIPT_DATE +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_NUMBER +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_QTY +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_ITEM_DESC +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_ITEM_TRUCK_NO +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_DATE +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_RECEIPT_STATUS +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_DIST_ID +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_TOTAL_AMOUNT +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_LINE_NUMBER +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_PRICE_CODE +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_RECEIPT_QTY +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_LAST_UPDT_DATE +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_PACKAGE_CODE +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_ITEM_CODE +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_FROM_DATE +" TEXT, "+
			GODOWN_ITEM_RECEIPT_HISTORY_TO_DATE +" TEXT) ";

	/**
	 * The transfer id column is named through the pending-accept constant. Both tables therefore
	 * use the text stock_transfer_id, which the literal "stock_transfer_id=?" in the delete
	 * methods depends on.
	 */
	private static final String CREATE_TABLE_GODOWN_STOCK_ACCEPT_ITEM = "create table if not exists "+TABLE_GODOWN_STOCK_ACCEPT_ITEM+"( id integer primary key autoincrement, " +
			GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_ID+" TEXT, "+
			GODOWN_STOCK_ACCEPT_ITEM_ITEM_ID +" TEXT, "+
			GODOWN_STOCK_ACCEPT_ITEM_ITEM_DESCRIPTION +" TEXT, "+
			GODOWN_STOCK_ACCEPT_ITEM_ITEM_FILLED_QUANTITY+" TEXT, "+
			GODOWN_STOCK_ACCEPT_ITEM_ITEM_EMPTY_QUANTITY+" TEXT, "+
			GODOWN_STOCK_ACCEPT_ITEM_ITEM_DEFE_QUANTITY+" TEXT)";


	private static final String CREATE_TABLE_GODOWN_STOCK_ACCEPT_CANCEL = "create table if not exists "+TABLE_OFFLINE_GODOWN_STOCK_ACCEPT_CANCEL+"( id integer primary key autoincrement, " +
			GODOWN_STOCK_ACCEPT_CANCEL_TRANSFER_ID +" TEXT, "+
			GODOWN_STOCK_ACCEPT_CANCEL_DISTRIBUTOR_ID +" TEXT, "+
			GODOWN_STOCK_ACCEPT_CANCEL_GODOWN_KEEPER_ID +" TEXT, "+
			GODOWN_STOCK_ACCEPT_CANCEL_STATUS +" TEXT, "+
			GODOWN_STOCK_ACCEPT_CANCEL_REMARK +" TEXT) ";


	private static final String CREATE_TABLE_PENDING_GODOWN_STOCK_ACCEPT = "create table if not exists "+TABLE_PENDING_GODOWN_STOCK_ACCEPT+"( id integer primary key autoincrement, " +
			GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_ID +" TEXT, "+
			GODOWN_PENDING_STOCK_ACCEPT_ITEM_ID +" TEXT, "+
			GODOWN_PENDING_STOCK_ACCEPT_IS_ACCEPTED +" TEXT, "+
			GODOWN_PENDING_STOCK_ACCEPT_ACCEPTED_DATE_TIME +" TEXT, "+
			GODOWN_PENDING_STOCK_ACCEPT_DELIVERY_BOY_NAME +" TEXT, "+
			GODOWN_PENDING_STOCK_ACCEPT_EMPTY_QTY +" TEXT, "+
			GODOWN_PENDING_STOCK_ACCEPT_FILLED_QTY +" TEXT, "+
			GODOWN_PENDING_STOCK_ACCEPT_ITEM_DESCRIPTION +" TEXT, "+
			GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_DATE +" TEXT, "+
			GODOWN_PENDING_STOCK_ACCEPT_VEHICLE_NO +" TEXT) ";

	private static final String CREATE_TABLE_GODOWN_ALLOTMENT_TABLE = "create table if not exists "+TABLE_OFFLINE_GODOWN_STOCK_ALLOTMENT+"( id INTEGER PRIMARY KEY AUTOINCREMENT, " +
			GODOWN_STOCK_ALLOTMENT_STOCK_DTL +" TEXT, "+//Header
			GODOWN_STOCK_ALLOTMENT_ITEM_DTL +" TEXT, "+//Item
			GODOWN_STOCK_ALLOTMENT_DATE +" TEXT, "+
			GODOWN_STOCK_ALLOTMENT_INTERNET +" TEXT) ";

	private static final String CREATE_TABLE_VEHICLE_DETAILS = "create table if not exists "+TABLE_VEHICLE_DETAILS+"( id integer primary key autoincrement, " +
			VEHICLE_DETAILS_VEHICLE_ID +" TEXT, "+
			VEHICLE_DETAILS_VEHICLE_NO +" TEXT, "+
			VEHICLE_DETAILS_VEHICLE_CAPACITY+" TEXT, "+
			VEHICLE_DETAILS_DISTRIBUTOR_ID+" TEXT ) ";


	/**
	 * Only builds the helper. No database file is opened here; that waits for the first open().
	 */
	public SDSGodownDatabaseAdapter(Context c) {
		helper = new DBHelper(c,  DATABASE_NAME, null, VERSION);
		context = c;
	}

	/**
	 * Replaces the godown stock snapshot with the given list: all existing rows go first, then one
	 * row per model. An empty list leaves the table empty. Each insert commits on its own, so an
	 * exception part way through leaves the rows added so far.
	 */
	public void insertGodownStockDetails(ArrayList<GodownStockModel> godownStockList) {
		open();
		// The count check only skips the delete when the table is already empty; a delete with
		// null where-clause removes every row.
		if (DatabaseUtils.queryNumEntries(db, TABLE_GODOWN_STOCK_DETAILS) > 0) {
			db.delete(TABLE_GODOWN_STOCK_DETAILS, null, null);
		}

		for (GodownStockModel stockModel : godownStockList) {
			ContentValues cv = new ContentValues();
			cv.put(GODOWN_STOCK_ITEM_ID, stockModel.getItemId());
			cv.put(GODOWN_STOCK_PACKAGE_CODE, stockModel.getPackageCode());
			cv.put(GODOWN_STOCK_EMPTY_QUANTITY, stockModel.getEmptyQuantity());
			cv.put(GODOWN_STOCK_FILLED_QUANTITY, stockModel.getFilledQuantity());
			cv.put(GODOWN_STOCK_DEFECTIVE_QUANTITY, stockModel.getDefectiveQuantity());
			cv.put(GODOWN_STOCK_ITEM_DESCRIPTION, stockModel.getItemDescription());
			db.insert(TABLE_GODOWN_STOCK_DETAILS, null, cv);
		}
	}

	/**
	 * Returns one model per row of the stock table, in SQLite's scan order since the query has no
	 * ORDER BY. The result is an empty list when the table has no rows.
	 */
	public ArrayList<GodownStockModel> getAllStockDetails() {
		open();
		ArrayList<GodownStockModel> mStockList = new ArrayList<>();

		String selectQry = SELECT_STAR + FROM + TABLE_GODOWN_STOCK_DETAILS;
		Cursor cursor = db.rawQuery(selectQry, null);

		// The getCount() check comes before the do-while because that loop reads the current row
		// before moving. Calling moveToFirst on an empty cursor and then reading would fail.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				GodownStockModel stockModel = new GodownStockModel();
				stockModel.setItemId(cursor.getString(cursor.getColumnIndex(GODOWN_STOCK_ITEM_ID)));
				stockModel.setPackageCode(cursor.getString(cursor.getColumnIndex(GODOWN_STOCK_PACKAGE_CODE)));
				stockModel.setEmptyQuantity(cursor.getString(cursor.getColumnIndex(GODOWN_STOCK_EMPTY_QUANTITY)));
				stockModel.setFilledQuantity(cursor.getString(cursor.getColumnIndex(GODOWN_STOCK_FILLED_QUANTITY)));
				stockModel.setDefectiveQuantity(cursor.getString(cursor.getColumnIndex(GODOWN_STOCK_DEFECTIVE_QUANTITY)));
				stockModel.setItemDescription(cursor.getString(cursor.getColumnIndex(GODOWN_STOCK_ITEM_DESCRIPTION)));

				mStockList.add(stockModel);

			} while (cursor.moveToNext());

		}
		cursor.close();
		return mStockList;
	}

	/**
	 * Looks up the item id for an exact item description in the stock table and returns 0 when no
	 * row matches. If several rows share the description, the first row returned wins.
	 */
	public int getItemId(String itemDesc) {
		open();
		int itemId = 0;
		String selectItemQry = "SELECT " + GODOWN_STOCK_ITEM_ID + " from " +TABLE_GODOWN_STOCK_DETAILS
				+  " where " + GODOWN_STOCK_ITEM_DESCRIPTION + " =?";
		Cursor cursor = db.rawQuery(selectItemQry, new String[] {String.valueOf(itemDesc)});

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			// The id is stored as text. A non-numeric or NULL value makes Integer.parseInt throw
			// NumberFormatException, which this method does not catch.
			itemId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(GODOWN_STOCK_ITEM_ID)));
		}

		cursor.close();
		return itemId;
	}

	/**
	 * Returns the filled quantity for a description, parsed from text. A row storing "25" gives
	 * 25, no matching row gives 0, and a non-numeric value throws NumberFormatException to the
	 * caller.
	 */
	public int getAvailableFilledStock(String itemDesc) {
		open();
		int filledStock = 0;
		String selectItemQry = SELECT+GODOWN_STOCK_FILLED_QUANTITY + FROM +TABLE_GODOWN_STOCK_DETAILS
				+  WHERE + GODOWN_STOCK_ITEM_DESCRIPTION + EQUALS_TO + "?";
		Cursor cursor = db.rawQuery(selectItemQry, new String[] {String.valueOf(itemDesc)});

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			filledStock = Integer.parseInt(cursor.getString(cursor.getColumnIndex(GODOWN_STOCK_FILLED_QUANTITY)));
		}

		cursor.close();
		return filledStock;
	}

	/**
	 * Same pattern as getAvailableFilledStock, reading the empty_quantity column. The first
	 * matching row is used and 0 is returned when none matches.
	 */
	public int getAvailableStockEmptyCount(String itemDesc) {
		open();
		int emptyStock = 0;
		String availStockQuery = SELECT + GODOWN_STOCK_EMPTY_QUANTITY +
				" from "+TABLE_GODOWN_STOCK_DETAILS +
				WHERE+ GODOWN_STOCK_ITEM_DESCRIPTION +
				EQUALS_TO+"?";

		Cursor c = db.rawQuery(availStockQuery, new String[] {String.valueOf(itemDesc)});
		if(c!=null&&c.getCount()>0){
			c.moveToFirst();
			emptyStock = Integer.parseInt(c.getString(c.getColumnIndex(GODOWN_STOCK_EMPTY_QUANTITY)));
		}

		c.close();
		return emptyStock;
	}


	/**
	 * Reads defective_quantity for the first row with this description, returning 0 when none
	 * matches. Unlike the filled and empty lookups, the cursor is not closed here.
	 */
	public int getAvailableStockDefectiveCount(String itemDesc) {
		open();
		int defectiveStock = 0;
		String availStockQuery = SELECT + GODOWN_STOCK_DEFECTIVE_QUANTITY +
				" from "+TABLE_GODOWN_STOCK_DETAILS +
				WHERE+ GODOWN_STOCK_ITEM_DESCRIPTION +
				EQUALS_TO+"?";

		Cursor c = db.rawQuery(availStockQuery, new String[] {String.valueOf(itemDesc)});
		if(c!=null&&c.getCount()>0){
			c.moveToFirst();
			defectiveStock = Integer.parseInt(c.getString(c.getColumnIndex(GODOWN_STOCK_DEFECTIVE_QUANTITY)));
		}

		return defectiveStock;
	}

	/**
	 * Replaces the cylinder item table with the given list. Any exception during the inserts is
	 * printed and stops the loop, so only the rows before it remain.
	 */
	public long insertCylinderType(ArrayList<CylinderItemIdModel> cylinderTypeModels) {
		open();
		long flag = 0;

		if (DatabaseUtils.queryNumEntries(db, TABLE_CYLINDER_ITEM_DETAILS) > 0) {
			db.delete(TABLE_CYLINDER_ITEM_DETAILS, null, null);
		}
		try {
			for (CylinderItemIdModel cylinderItemIdModel : cylinderTypeModels) {
				ContentValues cv = new ContentValues();
				cv.put(CYLINDER_TYPE_ITEM_ID, cylinderItemIdModel.getItemId());
				cv.put(CYLINDER_TYPE_SHORT_DESCRIPTION, cylinderItemIdModel.getItemShortDescription());
				cv.put(CYLINDER_TYPE_ITEM_DESCRIPTION, cylinderItemIdModel.getItemDescription());
				cv.put(CYLINDER_TYPE_ITEM_PRICE, cylinderItemIdModel.getItemPrice());
				cv.put(CYLINDER_TYPE_RSP_MONTH, cylinderItemIdModel.getRsp_month());
				cv.put(CYLINDER_TYPE_ACTIVE_FLAG, cylinderItemIdModel.getActive_flag());
				cv.put(CYLINDER_TYPE_RSP_YEAR, cylinderItemIdModel.getRsp_year());
				cv.put(CYLINDER_TYPE_PACKAGE_CODE, cylinderItemIdModel.getPackage_code());

				// flag keeps only the result of the last insert. SQLiteDatabase.insert gives a row
				// id or -1 on failure, so the return is that last row id, -1 if the last insert
				// failed, or 0 for an empty list.
				flag = db.insert(TABLE_CYLINDER_ITEM_DETAILS, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This check passes for -1 as well as for a real row id, so the message only tells that at
		// least one insert was attempted.
		if(flag!=0) {
			System.out.println("Records inserted successfully "+  flag);
		}
		return flag;
	}

	/**
	 * Finds an item id by short description, returning "" when there is no match. The compare is
	 * exact, so a value taken from getCylinderList has to have its " kg" suffix removed first:
	 * "14.2 kg" will not match a stored "14.2".
	 */
	public String getCylinderItemId(String itemDesc) {
		open();
		String itemId = "";
		String selectItemQry = "select "+ CYLINDER_TYPE_ITEM_ID+" from "+TABLE_CYLINDER_ITEM_DETAILS+" where "+
				CYLINDER_TYPE_SHORT_DESCRIPTION+" = ?";
		Cursor c = db.rawQuery(selectItemQry, new String[] {String.valueOf(itemDesc)});
		System.out.println("Cylinder type getCount() "+c.getCount());
		if(c!=null&&c.getCount()>0){
			try {
				c.moveToFirst();
				itemId = c.getString(c.getColumnIndex(CYLINDER_TYPE_ITEM_ID));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		c.close();
		return itemId;
	}

	/**
	 * Lists every short description with " kg" appended. A stored "14.2" becomes "14.2 kg", and a
	 * NULL description becomes "null kg" through string concatenation. The cursor is left open
	 * after the loop.
	 */
	public ArrayList<String> getCylinderList() {
		open();
		ArrayList<String> itemList = new ArrayList<>();
		String selectItemQry = "select " + CYLINDER_TYPE_SHORT_DESCRIPTION + " from " + TABLE_CYLINDER_ITEM_DETAILS;
		Cursor c = db.rawQuery(selectItemQry, null);

		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				String cylinderType = c.getString(c.getColumnIndex(CYLINDER_TYPE_SHORT_DESCRIPTION));
				itemList.add(cylinderType+" kg");
			} while (c.moveToNext());
		}

		return itemList;
	}


	/**
	 * Replaces the delivery-boy master with the given list, keeping the vehicle id and number
	 * stored on each boy's row.
	 */
	public void insertDeliveryBoyDetails(ArrayList<DeliveryBoyDetailsModel> deliveryBoyDetailsModels) {
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_DELIVERY_BOY_DETAILS) > 0) {
			db.delete(TABLE_DELIVERY_BOY_DETAILS, null, null);
		}
		for (DeliveryBoyDetailsModel deliveryBoyDetailsModel:deliveryBoyDetailsModels) {
			ContentValues cv = new ContentValues();
			cv.put(DELIVERY_BOY_ID, deliveryBoyDetailsModel.getDeliveryBoyId());
			cv.put(DELIVERY_BOY_NAME, deliveryBoyDetailsModel.getDeliveryBoyName());
			cv.put(DELIVERY_BOY_ACTIVE_STATUS, deliveryBoyDetailsModel.getDeliveryBoyActiveStatus());
			cv.put(DELIVERY_BOY_DISTRIBUTOR_ID, deliveryBoyDetailsModel.getDistributorId());
			cv.put(DELIVERY_BOY_VEHICLE_ID, deliveryBoyDetailsModel.getVehicleId());
			cv.put(DELIVERY_BOY_VEHICLE_NO, deliveryBoyDetailsModel.getVehicleNo());
			db.insert(TABLE_DELIVERY_BOY_DETAILS, null, cv);
		}
	}

	/**
	 * Returns the vehicle number stored on the first row with this delivery boy id, or "" when
	 * none matches. It reads the delivery-boy table, not the vehicle table.
	 */
	public String getMappedVehicleName(String delBoyId) {
		open();
		String vehicleNo = "";
		String selectItemQry = "select "+ DELIVERY_BOY_VEHICLE_NO+" from "+TABLE_DELIVERY_BOY_DETAILS+" where "+
				DELIVERY_BOY_ID+" = ?";
		Cursor c = db.rawQuery(selectItemQry, new String[] {String.valueOf(delBoyId)});
		if(c!=null&&c.getCount()>0){
			c.moveToFirst();
			vehicleNo = c.getString(c.getColumnIndex(DELIVERY_BOY_VEHICLE_NO));
		}
		return vehicleNo;
	}


	/**
	 * Reverse of getMappedVehicleName. It finds the vehicle id on the first delivery-boy row
	 * carrying this vehicle number, so two boys sharing a vehicle give the same answer. It returns
	 * "" when there is no match.
	 */
	public String getMappedVehicleId(String vehicleNo) {
		open();
		String vehicleId = "";
		String selectItemQry = "select "+ DELIVERY_BOY_VEHICLE_ID+" from "+TABLE_DELIVERY_BOY_DETAILS+" where "+
				DELIVERY_BOY_VEHICLE_NO+" = ?";
		Cursor c = db.rawQuery(selectItemQry, new String[] {String.valueOf(vehicleNo)});
		if(c!=null&&c.getCount()>0){
			c.moveToFirst();
			vehicleId = c.getString(c.getColumnIndex(DELIVERY_BOY_VEHICLE_ID));
		}
		return vehicleId;
	}


	/**
	 * The 'Active' filter is a case-sensitive exact text match, so rows whose status is spelled
	 * any other way are left out of the name list.
	 */
	public ArrayList<String> getDeliveryBoyNameList() {
		open();
		ArrayList<String> nameList = new ArrayList<>();
		String selectNameQry = "select " + DELIVERY_BOY_NAME + " from " + TABLE_DELIVERY_BOY_DETAILS+
				" where "+DELIVERY_BOY_ACTIVE_STATUS+" = 'Active'";
		Cursor c = db.rawQuery(selectNameQry, null);

		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				String deliveryBoyName = c.getString(c.getColumnIndex(DELIVERY_BOY_NAME));
				nameList.add(deliveryBoyName);
			} while (c.moveToNext());
		}
		c.close();
		return nameList;
	}

	/**
	 * Maps a name back to an id among Active rows only, and returns null rather than "" when
	 * nothing matches, so callers must check for null. Duplicate names give the first row's id.
	 */
	public String getDelBoyId(String delBoyName) {
		open();
		String selectDelBoyIdQuery = SELECT + DELIVERY_BOY_ID+" from "+TABLE_DELIVERY_BOY_DETAILS
				+" where "+DELIVERY_BOY_NAME+" = ? and "+DELIVERY_BOY_ACTIVE_STATUS+" = 'Active'";

		Cursor cursor = db.rawQuery(selectDelBoyIdQuery, new String[] {String.valueOf(delBoyName)});

		String delBoyId = null;
		if(cursor.getCount()>0) {
			cursor.moveToFirst();
			delBoyId = cursor.getString(cursor.getColumnIndex(DELIVERY_BOY_ID));
		}
		return delBoyId;
	}

	/**
	 * Reads capacity from the vehicle table by vehicle number. Any failure, including a
	 * non-numeric capacity, is printed and returns 0, and the finally block closes the cursor on
	 * both paths.
	 */
	public int getVehicleCapacity(String vehicleNo) {
		open();

		int vehicleCapacity = 0;
		
		String selectCapacityQuery = SELECT+ VEHICLE_DETAILS_VEHICLE_CAPACITY+" from "+TABLE_VEHICLE_DETAILS+
				" where "+VEHICLE_DETAILS_VEHICLE_NO+"= ?";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectCapacityQuery, new String[] {String.valueOf(vehicleNo)});
			if(cursor.getCount()>0) {
				cursor.moveToFirst();
				// Capacity is stored as text and parsed here. A stored "40" returns 40.
				vehicleCapacity = Integer.parseInt(cursor.getString(cursor.getColumnIndex(VEHICLE_DETAILS_VEHICLE_CAPACITY)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return vehicleCapacity;
	}
	
	/**
	 * Counts queued receipt rows with DatabaseUtils.queryNumEntries, which runs a count over the
	 * whole table.
	 */
	public long getInvoiceListCount() {
		open();
	
		return DatabaseUtils.queryNumEntries(db, TABLE_OFFLINE_GODOWN_ITEM_RECEIPT);
	}
	
	/**
	 * Replaces the vehicle master with the given list, so getVehicleCapacity only sees vehicles
	 * from the latest load.
	 */
	public void insertVehicleDetails(ArrayList<VehicleDetailsModel> vehicleDetailsModels) {
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_VEHICLE_DETAILS) > 0) {
			db.delete(TABLE_VEHICLE_DETAILS, null, null);
		}
		for (VehicleDetailsModel vehicleDetailsModel:vehicleDetailsModels) {
			ContentValues cv = new ContentValues();
			cv.put(VEHICLE_DETAILS_VEHICLE_ID, vehicleDetailsModel.getVehicleId());
			cv.put(VEHICLE_DETAILS_VEHICLE_NO, vehicleDetailsModel.getVehicleNo());
			cv.put(VEHICLE_DETAILS_VEHICLE_CAPACITY, vehicleDetailsModel.getVehicleCapacity());
			cv.put(VEHICLE_DETAILS_DISTRIBUTOR_ID, vehicleDetailsModel.getDistributorId());
			db.insert(TABLE_VEHICLE_DETAILS, null, cv);
		}
	}


	
	/**
	 * Count of queued item-return rows, using the same whole-table count as getInvoiceListCount.
	 */
	public long getItemReturnCount() {
		open();
	
		return DatabaseUtils.queryNumEntries(db, TABLE_OFFLINE_GODOWN_ITEM_RETURN);
	}


	/**
	 * Appends one queued receipt row holding the model's header and item text. Errors are printed
	 * and ignored, so the caller gets no sign that a row was not written.
	 */
	public void insertGodownInvoiceData(GodownInvoiceModel godownInvoiceModel) {
		open();

		try {
			ContentValues cv = new ContentValues();

			cv.put(GODOWN_INVOICE_DETAILS, godownInvoiceModel.getInvoiceDtl());
			cv.put(GODOWN_INVOICE_ITEM_DETAILS, godownInvoiceModel.getInvoiceItemDtl());

			db.insert(TABLE_OFFLINE_GODOWN_ITEM_RECEIPT, null, cv);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns every queued receipt row with its id read as text. That id is the value
	 * deleteInvoice expects after the record has been handled.
	 */
	public ArrayList<GodownInvoiceModel> getInvoiceList() {
		open();

		ArrayList<GodownInvoiceModel> invoiceModelArrayList = new ArrayList<>();
		String selectQrt = "select " + " * "  + " from " +TABLE_OFFLINE_GODOWN_ITEM_RECEIPT;
		Cursor c = db.rawQuery(selectQrt, null);

		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				GodownInvoiceModel invoiceDtl = new GodownInvoiceModel();
				invoiceDtl.setId(c.getString(c.getColumnIndex("id")));
				invoiceDtl.setInvoiceDtl(c.getString(c.getColumnIndex(GODOWN_INVOICE_DETAILS)));
				invoiceDtl.setInvoiceItemDtl(c.getString(c.getColumnIndex(GODOWN_INVOICE_ITEM_DETAILS)));
				invoiceModelArrayList.add(invoiceDtl);
			} while (c.moveToNext());
		}
		c.close();
		return invoiceModelArrayList;
	}


	/**
	 * Deletes the queued receipt with this id and returns the same id whether or not a row was
	 * removed. The text id matches because SQLite applies the integer id column's affinity to the
	 * bound value.
	 */
	public String deleteInvoice(String id) {
		open();
		db.delete(TABLE_OFFLINE_GODOWN_ITEM_RECEIPT, "id=?", new String[] {id});
		return id;
	}

	/**
	 * Item-return rows reuse GodownInvoiceModel, reading its item-return getters rather than the
	 * invoice ones.
	 */
	public void insertGodownItemReturnData(GodownInvoiceModel godownItemReturnModel) {
		open();

		try {
			ContentValues cv = new ContentValues();

			cv.put(GODOWN_ITEM_RETURN_DETAILS, godownItemReturnModel.getItemReturnDtl());
			cv.put(GODOWN_ITEM_RETURN_ITEM_DETAILS, godownItemReturnModel.getItemReturnItemDtl());

			db.insert(TABLE_OFFLINE_GODOWN_ITEM_RETURN, null, cv);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns every queued item-return row with its id as text for deleteItemreturnRecord. The
	 * cursor is not closed here.
	 */
	public ArrayList<GodownInvoiceModel> getItemReturnList() {
		open();

		ArrayList<GodownInvoiceModel> invoiceModelArrayList = new ArrayList<>();
		String selectQrt = "select " + " * "  + " from " +TABLE_OFFLINE_GODOWN_ITEM_RETURN;
		Cursor c = db.rawQuery(selectQrt, null);

		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				GodownInvoiceModel itemReturnDtl = new GodownInvoiceModel();
				itemReturnDtl.setId(c.getString(c.getColumnIndex("id")));
				itemReturnDtl.setItemReturnDtl(c.getString(c.getColumnIndex(GODOWN_ITEM_RETURN_DETAILS)));
				itemReturnDtl.setItemReturnItemDtl(c.getString(c.getColumnIndex(GODOWN_ITEM_RETURN_ITEM_DETAILS)));
				invoiceModelArrayList.add(itemReturnDtl);
			} while (c.moveToNext());
		}
		return invoiceModelArrayList;
	}


	/**
	 * Deletes one queued item-return row by id and returns the id it was given, whatever the
	 * delete result.
	 */
	public String deleteItemreturnRecord(String id) {
		open();
		db.delete(TABLE_OFFLINE_GODOWN_ITEM_RETURN, "id=?", new String[] {id});
		return id;
	}


	/**
	 * Replaces the receipt history with the given list. An exception while inserting is printed,
	 * and the rows written before it stay.
	 */
	public void insertGodownItemReceiptHistory(ArrayList<GodownItemReceiptHistoryModel> godownItemReceiptHistoryModels) {
		open();

		if (DatabaseUtils.queryNumEntries(db, TABLE_GODOWN_ITEM_RECEIPT_HISTORY) > 0) {
			db.delete(TABLE_GODOWN_ITEM_RECEIPT_HISTORY, null, null);
		}

		try {
			for (GodownItemReceiptHistoryModel model : godownItemReceiptHistoryModels) {
				ContentValues cv = new ContentValues();
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_REC_REF_NO, model.getReceiptRefNo());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_RECEIPT_DATE, model.getReceiptDate());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_NUMBER, model.getInvoiceNo());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_QTY, model.getInvoiceQty());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_ITEM_DESC, model.getItemDescription());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_ITEM_TRUCK_NO, model.getTruckNo());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_INVOICE_DATE, model.getInvoiceDate());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_RECEIPT_STATUS, model.getReceiptStatus());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_DIST_ID, model.getDistributorId());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_TOTAL_AMOUNT, model.getTotalAmount());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_LINE_NUMBER, model.getLineNumber());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_PRICE_CODE, model.getPriceCode());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_RECEIPT_QTY, model.getReceiptQty());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_LAST_UPDT_DATE, model.getLastUpdateDateTime());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_PACKAGE_CODE, model.getPackageCode());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_ITEM_CODE, model.getItemCode());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_FROM_DATE, model.getFromDate());
				cv.put(GODOWN_ITEM_RECEIPT_HISTORY_TO_DATE, model.getToDate());

				db.insert(TABLE_GODOWN_ITEM_RECEIPT_HISTORY, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Count of queued allotment rows in the allotment table.
	 */
	public long getStockAllotmentCount() {
		open();
		
		return DatabaseUtils.queryNumEntries(db, TABLE_OFFLINE_GODOWN_STOCK_ALLOTMENT);
	}


	/**
	 * Replaces the pending-transfer table with the given list, one row per model carrying its
	 * accepted flag and quantities.
	 */
	public void insertGodownStockAccept(ArrayList<StockAcceptModel> stockAcceptModels) {
		open();

		if (DatabaseUtils.queryNumEntries(db, TABLE_PENDING_GODOWN_STOCK_ACCEPT) > 0) {
			db.delete(TABLE_PENDING_GODOWN_STOCK_ACCEPT, null, null);
		}

		for (StockAcceptModel stockAcceptModel:stockAcceptModels) {
			ContentValues cv = new ContentValues();
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_ID, stockAcceptModel.getStockAcceptTransferId());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_ITEM_ID, stockAcceptModel.getStockAcceptItemId());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_IS_ACCEPTED, stockAcceptModel.getStockisAccepted());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_ACCEPTED_DATE_TIME, stockAcceptModel.getStockAcceptedDateTime());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_DELIVERY_BOY_NAME, stockAcceptModel.getStockAcceptDeliveryBoyName());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_EMPTY_QTY, stockAcceptModel.getStockAcceptEmptyQty());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_FILLED_QTY, stockAcceptModel.getStockAcceptFilledQty());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_ITEM_DESCRIPTION, stockAcceptModel.getStockAcceptItemDescription());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_DATE, stockAcceptModel.getStockAcceptTransferDate());
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_VEHICLE_NO, stockAcceptModel.getStockAcceptVehicleNo());

			db.insert(TABLE_PENDING_GODOWN_STOCK_ACCEPT, null, cv);
		}

	}


	/**
	 * Returns the pending transfers still to be handled: rows whose accepted flag is not matched
	 * are excluded, and each row becomes one StockAcceptModel.
	 */
	public ArrayList<StockAcceptModel> getPendingStockAcceptData() {
		open();

		ArrayList<StockAcceptModel> stocACcceptModels = new ArrayList<>();
		// 'null' here is a quoted text literal, so only rows whose is_accepted holds the four
		// characters null are selected. A column that is SQL NULL does not compare equal to it.
		String selectQrt = "select " + " * "  + " from " +TABLE_PENDING_GODOWN_STOCK_ACCEPT+
				" where "+GODOWN_PENDING_STOCK_ACCEPT_IS_ACCEPTED+" = 'null'";
		Cursor c = db.rawQuery(selectQrt, null);

		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				StockAcceptModel stockAcceptModel = new StockAcceptModel();
				stockAcceptModel.setStockAcceptTransferId(c.getString(c.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_ID)));
				stockAcceptModel.setStockAcceptItemId(c.getString(c.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_ITEM_ID)));
				stockAcceptModel.setStockisAccepted(c.getString(c.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_IS_ACCEPTED)));
				stockAcceptModel.setStockAcceptedDateTime(c.getString(c.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_ACCEPTED_DATE_TIME)));
				stockAcceptModel.setStockAcceptDeliveryBoyName(c.getString(c.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_DELIVERY_BOY_NAME)));
				stockAcceptModel.setStockAcceptEmptyQty(c.getString(c.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_EMPTY_QTY)));
				stockAcceptModel.setStockAcceptFilledQty(c.getString(c.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_FILLED_QTY)));
				stockAcceptModel.setStockAcceptItemDescription(c.getString(c.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_ITEM_DESCRIPTION)));
				stockAcceptModel.setStockAcceptTransferDate(c.getString(c.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_DATE)));
				stockAcceptModel.setStockAcceptVehicleNo(c.getString(c.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_VEHICLE_NO)));
				stocACcceptModels.add(stockAcceptModel);
			} while (c.moveToNext());
		}
		c.close();
		return stocACcceptModels;

	}

	/**
	 * Removes every pending row for one transfer id. The literal column text must stay equal to
	 * GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_ID.
	 */
	public void deleteDeliveryBoyAcceptedStock(String stockTransferId) {
		open();

		if (DatabaseUtils.queryNumEntries(db, TABLE_PENDING_GODOWN_STOCK_ACCEPT) > 0) {
			db.delete(TABLE_PENDING_GODOWN_STOCK_ACCEPT, "stock_transfer_id=?", new String[] {stockTransferId});
		}
	}



	/**
	 * Appends item lines without clearing the table first. Calling it twice with the same list
	 * stores each line twice; deleteStockAcceptItem or deleteDeliveryBoyAcceptedStockItem remove
	 * them.
	 */
	public void insertGodownStockAcceptItem(ArrayList<ItemModel> stockAcceptItemList) {
		open();

		for (ItemModel stockAcceptItemModel:stockAcceptItemList) {
			ContentValues cv = new ContentValues();
			cv.put(GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_ID, stockAcceptItemModel.getStockTransferId());
			cv.put(GODOWN_STOCK_ACCEPT_ITEM_ITEM_ID, stockAcceptItemModel.getItemId());
			cv.put(GODOWN_STOCK_ACCEPT_ITEM_ITEM_DESCRIPTION, stockAcceptItemModel.getDescription());
			cv.put(GODOWN_STOCK_ACCEPT_ITEM_ITEM_FILLED_QUANTITY, stockAcceptItemModel.getFilledQuantity());
			cv.put(GODOWN_STOCK_ACCEPT_ITEM_ITEM_EMPTY_QUANTITY, stockAcceptItemModel.getEmptyQuantity());
			cv.put(GODOWN_STOCK_ACCEPT_ITEM_ITEM_DEFE_QUANTITY, stockAcceptItemModel.getDefectiveQuantity());

			db.insert(TABLE_GODOWN_STOCK_ACCEPT_ITEM, null, cv);
		}

	}
	
	/**
	 * Returns the item lines stored for one transfer id, or an empty list when it has none.
	 */
	public ArrayList<ItemModel> getStockAcceptItem(String transferId) {
		open();

		ArrayList<ItemModel> acceptIitemModels = new ArrayList<>();
		String selectQrt = "select " + " * "  + " from " +TABLE_GODOWN_STOCK_ACCEPT_ITEM+
				" where "+GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_ID+" =?";
		Cursor c = db.rawQuery(selectQrt, new String[] {String.valueOf(transferId)});

		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				ItemModel acceptItemModel = new ItemModel();
				acceptItemModel.setItemId(c.getString(c.getColumnIndex(GODOWN_STOCK_ACCEPT_ITEM_ITEM_ID)));
				acceptItemModel.setEmptyQuantity(c.getString(c.getColumnIndex(GODOWN_STOCK_ACCEPT_ITEM_ITEM_EMPTY_QUANTITY)));
				acceptItemModel.setFilledQuantity(c.getString(c.getColumnIndex(GODOWN_STOCK_ACCEPT_ITEM_ITEM_FILLED_QUANTITY)));
				acceptItemModel.setDefectiveQuantity(c.getString(c.getColumnIndex(GODOWN_STOCK_ACCEPT_ITEM_ITEM_DEFE_QUANTITY)));
				acceptItemModel.setStockTransferId(c.getString(c.getColumnIndex(GODOWN_PENDING_STOCK_ACCEPT_TRANSFER_ID)));
				acceptItemModel.setDescription(c.getString(c.getColumnIndex(GODOWN_STOCK_ACCEPT_ITEM_ITEM_DESCRIPTION)));
				acceptIitemModels.add(acceptItemModel);
			} while (c.moveToNext());
		}
		c.close();
		return acceptIitemModels;
	}	
	
	/**
	 * Empties the whole item-line table for all transfers.
	 */
	public void deleteStockAcceptItem() {
		open();
		db.delete(TABLE_GODOWN_STOCK_ACCEPT_ITEM, null, null);
	}

	/**
	 * Removes the item lines for one transfer id. It does not call open(), so db must already be
	 * set by an earlier call on this instance; otherwise the count call gets a null handle.
	 */
	public void deleteDeliveryBoyAcceptedStockItem(String stockTransferId) {
		if (DatabaseUtils.queryNumEntries(db, TABLE_GODOWN_STOCK_ACCEPT_ITEM) > 0) {
			db.delete(TABLE_GODOWN_STOCK_ACCEPT_ITEM, "stock_transfer_id=?", new String[] {stockTransferId});
		}
	}

	/**
	 * Appends one queued allotment row per model with its stock and item text. An exception stops
	 * the loop and is printed, leaving the rows written before it.
	 */
	public void insertGodownStockAllotment(ArrayList<GodownStockAllotModel> godownStockAllotModels) {
		open();

			try {
				for(GodownStockAllotModel stockAllotModel:godownStockAllotModels){
				ContentValues cv = new ContentValues();
				cv.put(GODOWN_STOCK_ALLOTMENT_STOCK_DTL, stockAllotModel.getStockDtl());
				cv.put(GODOWN_STOCK_ALLOTMENT_ITEM_DTL, stockAllotModel.getItemDtl());
					db.insert(TABLE_OFFLINE_GODOWN_STOCK_ALLOTMENT, null, cv);
			}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	/**
	 * Returns every queued allotment row with its id as text, which is the value
	 * deletStockAllotmentRecord takes.
	 */
	public ArrayList<GodownStockAllotModel> getStockAllotmentList(){
		open();

		ArrayList<GodownStockAllotModel> stockAllotModelArrayList = new ArrayList<>();
		String selectQrt = "select " + " * "  + " from " +TABLE_OFFLINE_GODOWN_STOCK_ALLOTMENT;
		Cursor c = db.rawQuery(selectQrt, null);

		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				GodownStockAllotModel stockAllotDtl = new GodownStockAllotModel();
				stockAllotDtl.setId(c.getString(c.getColumnIndex("id")));
				stockAllotDtl.setStockDtl(c.getString(c.getColumnIndex(GODOWN_STOCK_ALLOTMENT_STOCK_DTL)));
				stockAllotDtl.setItemDtl(c.getString(c.getColumnIndex(GODOWN_STOCK_ALLOTMENT_ITEM_DTL)));

				stockAllotModelArrayList.add(stockAllotDtl);
			} while (c.moveToNext());
		}
		c.close();
		return stockAllotModelArrayList;
		}


	/**
	 * Deletes one queued allotment row by id. Like deleteDeliveryBoyAcceptedStockItem, it relies
	 * on db having been opened by an earlier call.
	 */
	public void deletStockAllotmentRecord(String id) {
		db.delete(TABLE_OFFLINE_GODOWN_STOCK_ALLOTMENT, "id=?", new String[] {id});
	}


	/**
	 * Upserts by transfer id: for each model it checks whether a row with that transfer id exists,
	 * then inserts or overwrites all five columns of the matching rows. A list that repeats a
	 * transfer id leaves the last model's values.
	 */
	public void insertStockAcceptCancel(ArrayList<StockAcceptCancelModel> stockAcceptCancelModels) {
		open();

		for (StockAcceptCancelModel stockAcceptCancelModel : stockAcceptCancelModels) {
			ContentValues cv = new ContentValues();
			cv.put(GODOWN_STOCK_ACCEPT_CANCEL_TRANSFER_ID, stockAcceptCancelModel.getStockTransferId());
			cv.put(GODOWN_STOCK_ACCEPT_CANCEL_DISTRIBUTOR_ID, stockAcceptCancelModel.getDistributorId());
			cv.put(GODOWN_STOCK_ACCEPT_CANCEL_GODOWN_KEEPER_ID, stockAcceptCancelModel.getLanteLorId());
			cv.put(GODOWN_STOCK_ACCEPT_CANCEL_STATUS, stockAcceptCancelModel.getStatus());
			cv.put(GODOWN_STOCK_ACCEPT_CANCEL_REMARK, stockAcceptCancelModel.getRemark());

			// isRecordExists returns false when its query fails, so a failed check leads to an
			// insert rather than an update.
			if (!isRecordExists(TABLE_OFFLINE_GODOWN_STOCK_ACCEPT_CANCEL,
					GODOWN_STOCK_ACCEPT_CANCEL_TRANSFER_ID,
					stockAcceptCancelModel.getStockTransferId())) {
				db.insert(TABLE_OFFLINE_GODOWN_STOCK_ACCEPT_CANCEL, null, cv);
			} else {
				db.update(TABLE_OFFLINE_GODOWN_STOCK_ACCEPT_CANCEL, cv,
						GODOWN_STOCK_ACCEPT_CANCEL_TRANSFER_ID + "=?",
						new String[]{stockAcceptCancelModel.getStockTransferId()});
			}
		}

	}

	/**
	 * Counts all rows in the accept-or-cancel table, whatever their status value.
	 */
	public long getAcceptedStockCount() {
		open();
		
		return DatabaseUtils.queryNumEntries(db, TABLE_OFFLINE_GODOWN_STOCK_ACCEPT_CANCEL);
	}


	/**
	 * Returns every accept-or-cancel row, with the table id stored through setAcceptedStockId for
	 * deleteStockAcceptCancel. The cursor is not closed here.
	 */
	public ArrayList<StockAcceptCancelModel> getAcceptedList() {
		open();

		ArrayList<StockAcceptCancelModel> stockAcceptedModelArrayList = new ArrayList<>();
		String selectQrt = "select " + " * "  + " from " +TABLE_OFFLINE_GODOWN_STOCK_ACCEPT_CANCEL;
		Cursor c = db.rawQuery(selectQrt, null);

		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				StockAcceptCancelModel acceptedStockDtl = new StockAcceptCancelModel();
				acceptedStockDtl.setAcceptedStockId(c.getString(c.getColumnIndex("id")));
				acceptedStockDtl.setStockTransferId(c.getString(c.getColumnIndex(GODOWN_STOCK_ACCEPT_CANCEL_TRANSFER_ID)));
				acceptedStockDtl.setDistributorId(c.getString(c.getColumnIndex(GODOWN_STOCK_ACCEPT_CANCEL_DISTRIBUTOR_ID)));
				acceptedStockDtl.setLanteLorId(c.getString(c.getColumnIndex(GODOWN_STOCK_ACCEPT_CANCEL_GODOWN_KEEPER_ID)));
				acceptedStockDtl.setStatus(c.getString(c.getColumnIndex(GODOWN_STOCK_ACCEPT_CANCEL_STATUS)));
				acceptedStockDtl.setRemark(c.getString(c.getColumnIndex(GODOWN_STOCK_ACCEPT_CANCEL_REMARK)));

				stockAcceptedModelArrayList.add(acceptedStockDtl);
			} while (c.moveToNext());
		}
		return stockAcceptedModelArrayList;
	}

	/**
	 * Deletes one accept-or-cancel row by its table id, not by transfer id, and returns the id it
	 * was given.
	 */
	public String deleteStockAcceptCancel(String id) {
		open();
		db.delete(TABLE_OFFLINE_GODOWN_STOCK_ACCEPT_CANCEL, "id=?", new String[] {id});
		return id;
	}

	/**
	 * Replaces the per-delivery-boy stock table with the given list, reading the boy's id and name
	 * from each GodownStockModel.
	 */
	public void insertDeliveryBoyWiseStockDetails(ArrayList<GodownStockModel> delBoyStockList) {
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_DELIVERY_BOY_WISE_STOCK_DETAILS) > 0) {
			db.delete(TABLE_DELIVERY_BOY_WISE_STOCK_DETAILS, null, null);
		}
		for (GodownStockModel godownStockModel:delBoyStockList) {
			ContentValues cv = new ContentValues();
			cv.put(GODOWN_DELIVERY_BOY_STOCK_DETAILS_DEL_BOY_ID, godownStockModel.getDeliveryBoyId());
			cv.put(GODOWN_DELIVERY_BOY_STOCK_DETAILS_DEL_BOY_NAME, godownStockModel.getDeliveryBoyName());
			cv.put(GODOWN_DELIVERY_BOY_STOCK_DETAILS_EMPTY_QTY, godownStockModel.getEmptyQuantity());
			cv.put(GODOWN_DELIVERY_BOY_STOCK_DETAILS_FILLED_QTY, godownStockModel.getFilledQuantity());
			cv.put(GODOWN_DELIVERY_BOY_STOCK_DETAILS_DEFECTIVE_QTY, godownStockModel.getDefectiveQuantity());
			cv.put(GODOWN_DELIVERY_BOY_STOCK_DETAILS_ITEM_DESCRIPTION, godownStockModel.getItemDescription());
			db.insert(TABLE_DELIVERY_BOY_WISE_STOCK_DETAILS, null, cv);
		}
	}

	/**
	 * Returns every per-delivery-boy stock row as a GodownStockModel, or an empty list when the
	 * table is empty.
	 */
	public ArrayList<GodownStockModel> getDeliveryBoyWiseStockDetails() {
		open();
		ArrayList<GodownStockModel> godownStockModels = new ArrayList<>();
		String getDelBoyStockDetailsQuery = SELECT_STAR + FROM + TABLE_DELIVERY_BOY_WISE_STOCK_DETAILS;
		Cursor c = db.rawQuery(getDelBoyStockDetailsQuery, null);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			do {
				GodownStockModel godownStockModel = new GodownStockModel();
				godownStockModel.setDeliveryBoyId(c.getString(c.getColumnIndex(GODOWN_DELIVERY_BOY_STOCK_DETAILS_DEL_BOY_ID)));
				// trim() strips spaces around the stored name. A NULL name makes this line throw
				// NullPointerException.
				godownStockModel.setDeliveryBoyName(c.getString(c.getColumnIndex(GODOWN_DELIVERY_BOY_STOCK_DETAILS_DEL_BOY_NAME)).trim());
				godownStockModel.setEmptyQuantity(c.getString(c.getColumnIndex(GODOWN_DELIVERY_BOY_STOCK_DETAILS_EMPTY_QTY)));
				godownStockModel.setFilledQuantity(c.getString(c.getColumnIndex(GODOWN_DELIVERY_BOY_STOCK_DETAILS_FILLED_QTY)));
				godownStockModel.setDefectiveQuantity(c.getString(c.getColumnIndex(GODOWN_DELIVERY_BOY_STOCK_DETAILS_DEFECTIVE_QTY)));
				godownStockModel.setItemDescription(c.getString(c.getColumnIndex(GODOWN_DELIVERY_BOY_STOCK_DETAILS_ITEM_DESCRIPTION)));
				godownStockModels.add(godownStockModel);
			} while (c.moveToNext());
		}
		c.close();
        return godownStockModels;
	}

	/**
	 * Replaces the trip summary table with the given list, one row per trip model.
	 */
	public void insertTripSummaryDetails(ArrayList<GodownTripSummaryModel> tripSummaryModels) {
		open();
		if (DatabaseUtils.queryNumEntries(db, TABLE_DELIVERY_BOY_TRIP_SUMMARY_DETAILS) > 0) {
			db.delete(TABLE_DELIVERY_BOY_TRIP_SUMMARY_DETAILS, null, null);
		}
		for (GodownTripSummaryModel tripSummaryModel:tripSummaryModels){
			ContentValues cv = new ContentValues();
			cv.put(TRIP_DETAILS_DEL_BOY_ID, tripSummaryModel.getDelBoyId());
			cv.put(TRIP_DETAILS_DEL_BOY_NAME, tripSummaryModel.getDelBoyName());
			cv.put(TRIP_DETAILS_CYL_TYPE_ID, tripSummaryModel.getCylinderTypeId());
			cv.put(TRIP_DETAILS_ITEM_DESCRIPTION, tripSummaryModel.getItemDescription());
			cv.put(TRIP_DETAILS_TRIP_NO, tripSummaryModel.getTripNo());
			cv.put(TRIP_DETAILS_CYL_COUNT, tripSummaryModel.getCylCount());
			cv.put(TRIP_DETAILS_TRIP_DATE, tripSummaryModel.getTripDate());
			cv.put(TRIP_DETAILS_AREA_CLUSTER_NAME, tripSummaryModel.getClusterName());
			cv.put(TRIP_DETAILS_PRICE_CODE, tripSummaryModel.getPriceCode());
			cv.put(TRIP_DETAILS_IS_CYL_ALLOTTED, tripSummaryModel.isAllotted());
			db.insert(TABLE_DELIVERY_BOY_TRIP_SUMMARY_DETAILS, null, cv);
		}
	}

	/**
	 * Returns every trip row as a GodownTripSummaryModel. The allotted flag is handed back as the
	 * stored text.
	 */
	public ArrayList<GodownTripSummaryModel> getTripSummaryDetails() {
		open();
		ArrayList<GodownTripSummaryModel> godownTripSummaryModels = new ArrayList<>();
		String getTripSummaryDetailsQuery = SELECT_STAR + FROM + TABLE_DELIVERY_BOY_TRIP_SUMMARY_DETAILS;
		Cursor c = db.rawQuery(getTripSummaryDetailsQuery, null);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			do {
				GodownTripSummaryModel godownTripSummaryModel = new GodownTripSummaryModel();
				godownTripSummaryModel.setDelBoyId(c.getString(c.getColumnIndex(TRIP_DETAILS_DEL_BOY_ID)));
				// Names are trimmed on read, so a row with a NULL name throws NullPointerException
				// here.
				godownTripSummaryModel.setDelBoyName(c.getString(c.getColumnIndex(TRIP_DETAILS_DEL_BOY_NAME)).trim());
				godownTripSummaryModel.setCylinderTypeId(c.getString(c.getColumnIndex(TRIP_DETAILS_CYL_TYPE_ID)));
				godownTripSummaryModel.setItemDescription(c.getString(c.getColumnIndex(TRIP_DETAILS_ITEM_DESCRIPTION)));
				godownTripSummaryModel.setTripNo(c.getString(c.getColumnIndex(TRIP_DETAILS_TRIP_NO)));
				godownTripSummaryModel.setCylCount(c.getString(c.getColumnIndex(TRIP_DETAILS_CYL_COUNT)));
				godownTripSummaryModel.setAllotted(c.getString(c.getColumnIndex(TRIP_DETAILS_IS_CYL_ALLOTTED)));
				godownTripSummaryModel.setTripDate(c.getString(c.getColumnIndex(TRIP_DETAILS_TRIP_DATE)));
				godownTripSummaryModel.setClusterName(c.getString(c.getColumnIndex(TRIP_DETAILS_AREA_CLUSTER_NAME)));
				godownTripSummaryModel.setPriceCode(c.getString(c.getColumnIndex(TRIP_DETAILS_PRICE_CODE)));
				godownTripSummaryModels.add(godownTripSummaryModel);
			} while (c.moveToNext());
		}
		c.close();
		return godownTripSummaryModels;

	}

	/**
	 * Returns true when at least one row has columnValue in columnName. It uses db without calling
	 * open(), so the caller must open first, as insertStockAcceptCancel does. Any query error is
	 * printed and gives false.
	 */
	public boolean isRecordExists(String tableName, String columnName, String columnValue)
	{
		boolean issRecordExists=false;
		try
		{
			// Only the value is bound as a parameter. The table and column names are pasted into
			// the SQL, so they should be this class's own constants. count(*) returns a single
			// row, so the limit does not change the result.
			String Query = "select count(*) from " + tableName + " where " + columnName + "=? limit 1";
			long cnt = DatabaseUtils.longForQuery(db, Query, new String[] {columnValue});

			if (cnt>0) {
			issRecordExists=true;
			}
			else {
			issRecordExists=false;
			}
			} catch (Exception e) {
			e.printStackTrace();
			}

		return issRecordExists;
		}

	/**
	 * Opens the database lazily: the first call gets a writable handle from the helper, which
	 * creates the file and runs onCreate when needed, and later calls reuse it. A failure is
	 * printed and leaves db null, so the next query fails with NullPointerException.
	 */
	void open() throws SQLException {

		try {
			if(db == null){
				db =  helper.getWritableDatabase();
			}
		}
		catch (Exception e) { e.printStackTrace(); }

	}

	/**
	 * Closes the helper's database. The db field keeps its old reference, so open() will not fetch
	 * a new handle afterwards.
	 */
	void close() {
		helper.close();
	}

	/**
	 * Inner helper that fixes where the database file lives and creates the tables on first open.
	 */
	public class DBHelper extends SQLiteOpenHelper {
		public DBHelper( Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
			// The file path is built from the app's external files Downloads folder plus
			// DATABASE_NAME. Because SQLiteOpenHelper opens an absolute path as given, the name
			// and factory arguments of this constructor do not affect which file is opened.
			super(context, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)  + File.separator+DATABASE_NAME, null, version);
			Log.e("Log records ", "database created successfully");
		}

		/**
		 * Runs once, when the file has no schema, and creates all thirteen tables. The statements
		 * are independent, so their order does not matter.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_GODOWN_INVOICE_TABLE);//Godown Invoice data
			db.execSQL(CREATE_TABLE_GODOWN_OFFLINE_ITEM_RETURN);//Godown Item Return data
			db.execSQL(CREATE_TABLE_GODOWN_ALLOTMENT_TABLE);
			db.execSQL(CREATE_TABLE_GODOWN_STOCK_DETAILS);
			db.execSQL(CREATE_TABLE_CYLINDER_ITEM_ID);
			db.execSQL(CREATE_TABLE_DELIVERY_BOY_DETAILS);
			db.execSQL(CREATE_TABLE_VEHICLE_DETAILS);
			db.execSQL(CREATE_TABLE_GODOWN_ITEM_RECEIPT_HISTORY);
			db.execSQL(CREATE_TABLE_GODOWN_STOCK_ACCEPT_ITEM);
			db.execSQL(CREATE_TABLE_GODOWN_STOCK_ACCEPT_CANCEL);
			db.execSQL(CREATE_TABLE_PENDING_GODOWN_STOCK_ACCEPT);
			db.execSQL(CREATE_TABLE_GODOWN_DELIVERY_BOY_STOCK_DETAILS);
			db.execSQL(CREATE_TABLE_GODOWN_DELIVERY_BOY_TRIP_SUMMARY);

		}

		/**
		 * Reruns every create statement. Because each uses "if not exists", tables already present
		 * keep their old columns and data, and only tables that are missing get created.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onCreate(db);
		}
	}

}
