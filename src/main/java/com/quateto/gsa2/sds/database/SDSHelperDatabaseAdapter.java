/*
 * Keeps a local SQLite store, sds_helper.db, with five tables: a full order list for trips, a
 * single allotted order, queued offline JSON bodies, a list of delivered orders, and cached route
 * polylines keyed by consumer number. Every public method first calls open(), which lazily gets
 * one writable SQLiteDatabase from the inner DBHelper and caches it in the shared db field, so
 * later calls reuse the same connection. Bulk inserts replace a table's whole contents, while
 * lookups copy cursor columns into ConsumerOrderInfoModel objects. The delivery_status written by
 * updateOrderDeliveryStatus is what getOrderStatus checks before insertAllottedOrderDetails copies
 * an order into the allotted table. Many methods catch and print exceptions, so callers get null,
 * false, zero, an empty list or a partly written table instead of an error.
 */
package com.quateto.gsa2.sds.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quateto.gsa2.sds.models.ConsumerOrderInfoModel;

import java.util.ArrayList;

/**
 * Each instance owns its own DBHelper and cached connection, so two instances made from the same
 * context open the same file through separate helper objects.
 */
public class SDSHelperDatabaseAdapter {

    /**
     * Stays null until the first open() succeeds; after that every method shares this one handle,
     * and nothing in this class sets it back to null.
     */
    SQLiteDatabase db = null;

    //database name
    private static final String DATABASE_NAME = "sds_helper.db";

    /**
     * consumer_order_details is the only table with a delivery_status column, and sequence_no is
     * its only integer column besides id; "if not exists" lets onUpgrade rerun this statement
     * without failing on an existing table.
     */
    private static final String CREATE_TABLE_ORDER_DETAILS = "create table if not exists consumer_order_details( " +
            "id integer primary key autoincrement, trip_id TEXT, trip_no TEXT, sequence_no integer, trip_planning_id TEXT, " +
            "order_ref_no TEXT, price_code TEXT, order_no TEXT, order_date TEXT, consumer_id TEXT, consumer_no TEXT, " +
            "consumer_name TEXT, area_name TEXT, address TEXT, item_desc TEXT, order_quantity TEXT, total_price TEXT, " +
            "cylinder_order_imbalance TEXT, expected_del_date TEXT, delivery_date TEXT, trip_date TEXT, order_status TEXT, " +
            "area_ref_no TEXT, latitude TEXT, longitude TEXT, mobile_no TEXT, staff_ref_no TEXT, sgst TEXT, cgst TEXT," +
            " trip_status TEXT, delivery_status TEXT )";

    /**
     * Same columns as consumer_order_details except delivery_status, so any ContentValues written
     * here must not carry that key or the insert fails.
     */
    private static final String CREATE_TABLE_ALLOTTED_ORDER_DETAILS = "create table if not exists allotted_order_details( " +
            "id integer primary key autoincrement, trip_id TEXT, trip_no TEXT, sequence_no integer, trip_planning_id TEXT, " +
            "order_ref_no TEXT, price_code TEXT, order_no TEXT, order_date TEXT, consumer_id TEXT, consumer_no TEXT, " +
            "consumer_name TEXT, area_name TEXT, address TEXT, item_desc TEXT, order_quantity TEXT, total_price TEXT, " +
            "cylinder_order_imbalance TEXT, expected_del_date TEXT, delivery_date TEXT, trip_date TEXT, order_status TEXT, " +
            "area_ref_no TEXT, latitude TEXT, longitude TEXT, mobile_no TEXT, staff_ref_no TEXT, sgst TEXT, cgst TEXT," +
            " trip_status TEXT )";

    /**
     * Each row is one queued JSON body tagged with a caller-chosen offline_id; offline_id has no
     * unique constraint, so inserting the same id twice stores two rows.
     */
    private static final String CREATE_TABLE_OFFLINE_UPDATE_TRIP_ORDER_STATUS = "create table if not exists offline_trip_order_status( " +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, offline_id TEXT, offline_json_body TEXT) ";

    /**
     * Column layout matches allotted_order_details, which is why insertTodaysDeliveredOrderDetails
     * fills the same keys as insertAllottedOrderDetails and leaves out delivery_status.
     */
    private static final String CREATE_TABLE_TODAYS_DELIVERED_ORDER_DETAILS = "create table if not exists todays_delivered_order( " +
            "id integer primary key autoincrement, trip_id TEXT, trip_no TEXT, sequence_no integer, trip_planning_id TEXT, " +
            "order_ref_no TEXT, price_code TEXT, order_no TEXT, order_date TEXT, consumer_id TEXT, consumer_no TEXT, " +
            "consumer_name TEXT, area_name TEXT, address TEXT, item_desc TEXT, order_quantity TEXT, total_price TEXT, " +
            "cylinder_order_imbalance TEXT, expected_del_date TEXT, delivery_date TEXT, trip_date TEXT, order_status TEXT, " +
            "area_ref_no TEXT, latitude TEXT, longitude TEXT, mobile_no TEXT, staff_ref_no TEXT, sgst TEXT, cgst TEXT," +
            " trip_status TEXT )";

    /**
     * Route cache table; the shown insert fills only polyline and consumer_no, so distr_id,
     * trip_id, trip_no, lat and long stay NULL on rows written by this class.
     */
    private static final String CREATE_TABLE_OFFLINE_GOOGLE_MAP = "create table if not exists offline_google_map( id INTEGER " +
            "PRIMARY KEY AUTOINCREMENT, consumer_no TEXT, distr_id TEXT, polyline TEXT, trip_id TEXT, trip_no TEXT, lat TEXT," +
            " long TEXT) ";

    ///fields of consumer_order_details
    private static final String TRIP_DETAILS_TRIP_ID = "trip_id";
    private static final String TRIP_DETAILS_TRIP_NO = "trip_no";
    private static final String ORDER_DETAILS_SEQUENCE_NO = "sequence_no";
    private static final String ORDER_DETAILS_TRIP_PLANNING_DET_ID = "trip_planning_id";
    private static final String ORDER_DETAILS_ORDER_REF_NO = "order_ref_no";
    private static final String ORDER_DETAILS_PRICE_CODE = "price_code";
    private static final String ORDER_DETAILS_ORDER_NO = "order_no";
    private static final String ORDER_DETAILS_ORDER_DATE = "order_date";
    private static final String ORDER_DETAILS_CONSUMER_ID = "consumer_id";
    private static final String ORDER_DETAILS_CONSUMER_NO = "consumer_no";
    private static final String ORDER_DETAILS_CONSUMER_NAME = "consumer_name";
    private static final String ORDER_DETAILS_AREA_NAME = "area_name";
    private static final String ORDER_DETAILS_ADDRESS = "address";
    private static final String ORDER_DETAILS_ITEM_DESC = "item_desc";
    private static final String ORDER_DETAILS_ORDER_QUANTITY = "order_quantity";
    private static final String ORDER_DETAILS_TOTAL_PRICE = "total_price";
    private static final String ORDER_DETAILS_ORDER_CYLINDER_IMBALANCE = "cylinder_order_imbalance";
    private static final String ORDER_DETAILS_EXPECTED_DEL_DATE = "expected_del_date";
    private static final String ORDER_DETAILS_DELIVERY_DATE = "delivery_date";
    private static final String ORDER_DETAILS_TRIP_DATE = "trip_date";
    private static final String ORDER_DETAILS_ORDER_STATUS = "order_status";
    private static final String ORDER_DETAILS_AREA_REF_NO = "area_ref_no";
    private static final String ORDER_DETAILS_LATITUDE = "latitude";
    private static final String ORDER_DETAILS_LONGITUDE = "longitude";
    private static final String ORDER_DETAILS_MOBILE_NO = "mobile_no";
    private static final String ORDER_DETAILS_STAFF_REF_NO = "staff_ref_no";
    private static final String ORDER_DETAILS_SGST = "sgst";
    private static final String ORDER_DETAILS_CGST = "cgst";
    private static final String ORDER_DETAILS_TRIP_STATUS = "trip_status";
    /**
     * Written only to consumer_order_details; the other order tables have no such column, so this
     * key must stay out of their inserts.
     */
    private static final String ORDER_DETAILS_DELIVERY_STATUS = "delivery_status";

    /**
     * The offline queue is addressed by offline_id for deletes, while reads return only the JSON
     * body column.
     */
    private static final String TABLE_OFFLINE_UPDATE_TRIP_ORDER_STATUS = "offline_trip_order_status";
    private static final String OFFLINE_UNIQUE_ID = "offline_id";
    private static final String OFFLINE_UPDATE_ORDER_JSON_BODY = "offline_json_body";

    private static final String TABLE_HELPER_CONSUMER_ORDER_DETAILS = "consumer_order_details";
    private static final String TABLE_HELPER_ALLOTTED_ORDER_DETAILS = "allotted_order_details";
    private static final String TABLE_HELPER_TODAYS_DELIVERED_ORDERS = "todays_delivered_order";
    private static final String TABLE_OFFLINE_GOOGLE_MAP_ROUTE = "offline_google_map";

    /**
     * Column names for offline_google_map; "long" is used as a plain column name in both the
     * create statement and here, so the two must change together.
     */
    private static final String GOOGLE_MAP_CONSUMER_NO = "consumer_no";
    private static final String GOOGLE_MAP_DISTR_ID = "distr_id";
    private static final String GOOGLE_MAP_POLYLINE = "polyline";
    private static final String GOOGLE_MAP_TRIP_ID = "trip_id";
    private static final String GOOGLE_MAP_TRIP_NO = "trip_no";
    private static final String GOOGLE_MAP_LAT = "lat";
    private static final String GOOGLE_MAP_LONG = "long";


    /**
     * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade on devices that
     * already have version 1.
     */
    final int VERSION = 1;

    Context context;
    /**
     * Created in the constructor and used by open() and close(); it decides the file name and runs
     * onCreate or onUpgrade on first open.
     */
    DBHelper helper;

    /**
     * Adapter constructor
     *
     * @param context
     */
    public SDSHelperDatabaseAdapter(Context context) {
        super();
        // Building the helper does not open the file; SQLiteOpenHelper waits until
        // getWritableDatabase is called, which here happens in open().
        helper = new DBHelper(context, DATABASE_NAME, null, VERSION);
        this.context = context;
    }


    /**
     * Replaces the whole consumer_order_details table with the given list; with an empty list the
     * table ends empty.
     */
    public void insertOrderDetails(ArrayList<ConsumerOrderInfoModel> orderList) {
        open();

        ///delete existing records before insert
        if (DatabaseUtils.queryNumEntries(db, TABLE_HELPER_CONSUMER_ORDER_DETAILS) > 0) {
            // A delete with no where clause removes every row; the count check above only skips
            // the call when the table is already empty.
            db.delete(TABLE_HELPER_CONSUMER_ORDER_DETAILS, null, null);
        }

        try {
            // There is no transaction around the loop, so each insert commits on its own; if an
            // exception stops the loop (for example a null list or null element), the old rows are
            // already gone and only the rows inserted so far remain.
            for (ConsumerOrderInfoModel order : orderList) {
                ContentValues values = new ContentValues();
                values.put(TRIP_DETAILS_TRIP_ID, order.getTripId());
                values.put(TRIP_DETAILS_TRIP_NO, order.getTripNo());
                values.put(ORDER_DETAILS_SEQUENCE_NO, order.getSequenceNo());
                values.put(ORDER_DETAILS_TRIP_PLANNING_DET_ID, order.getTripPlanningDetId());
                values.put(ORDER_DETAILS_ORDER_REF_NO, order.getOrderRefNo());
                values.put(ORDER_DETAILS_PRICE_CODE, order.getPriceCode());
                values.put(ORDER_DETAILS_ORDER_NO, order.getOrderNo());
                values.put(ORDER_DETAILS_ORDER_DATE, order.getOrderDate());
                values.put(ORDER_DETAILS_CONSUMER_ID, order.getUniqueConsumerId());
                values.put(ORDER_DETAILS_CONSUMER_NO, order.getConsumerNo());
                values.put(ORDER_DETAILS_CONSUMER_NAME, order.getConsumerName());
                values.put(ORDER_DETAILS_AREA_NAME, order.getAreaName());
                values.put(ORDER_DETAILS_ADDRESS, order.getDeliveryAddress());
                values.put(ORDER_DETAILS_ITEM_DESC, order.getItemDescrition());
                values.put(ORDER_DETAILS_ORDER_QUANTITY, order.getOrderQuantity());
                values.put(ORDER_DETAILS_TOTAL_PRICE, order.getTotalPrice());
                values.put(ORDER_DETAILS_EXPECTED_DEL_DATE, order.getConsumerExpDelDate());
                values.put(ORDER_DETAILS_DELIVERY_DATE, order.getDeliveryDate());
                values.put(ORDER_DETAILS_TRIP_DATE, order.getTripDate());
                values.put(ORDER_DETAILS_ORDER_STATUS, order.getOrderStatus());
                values.put(ORDER_DETAILS_AREA_REF_NO, order.getAreaRefNo());
                values.put(ORDER_DETAILS_LATITUDE, order.getLatitude());
                values.put(ORDER_DETAILS_LONGITUDE, order.getLongitude());
                values.put(ORDER_DETAILS_STAFF_REF_NO, order.getStaffRefNo());
                values.put(ORDER_DETAILS_MOBILE_NO, order.getMobileNo());
                values.put(ORDER_DETAILS_TRIP_STATUS, order.getTripStatus());
                values.put(ORDER_DETAILS_SGST, order.getSgst());
                values.put(ORDER_DETAILS_CGST, order.getCgst());
                values.put(ORDER_DETAILS_DELIVERY_STATUS, order.getDeliveryStatus());
                // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
                // so a bad row is skipped silently and the loop carries on.
                db.insert(TABLE_HELPER_CONSUMER_ORDER_DETAILS, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each SQL fragment has spaces around its keyword so plain concatenation stays valid, e.g.
     * SELECT + "sequence_no" + FROM + table gives "select sequence_no from
     * consumer_order_details".
     */
    private static final String SELECT_STAR = "select * ";
    private static final String FROM = " from ";
    private static final String WHERE = " where ";
    private static final String AND = " and ";
    private static final String EQUALS_TO = " = ";
    private static final String SELECT = "select ";

    /**
     * Looks up the order by trip id and order number in consumer_order_details and copies its
     * columns into a new model; order_ref_no, price_code, consumer_id, area_ref_no, staff_ref_no,
     * trip_status and delivery_status are not copied.
     */
    public ConsumerOrderInfoModel getAllottedOrderFromDB(String strTripId, String strOrderNo) {
        open();
        ConsumerOrderInfoModel model = null;
        try {
            // Both values are bound through "?" placeholders, so quotes in a trip id or order
            // number cannot break the statement.
            String selectQuery = SELECT_STAR + FROM + TABLE_HELPER_CONSUMER_ORDER_DETAILS + WHERE + TRIP_DETAILS_TRIP_ID + "=?" + " and " + ORDER_DETAILS_ORDER_NO + "=?";
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(strTripId), String.valueOf(strOrderNo)});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                // A new model is made for every matching row, so with several matches the last row
                // the cursor returns is the one handed back.
                do {
                    model = new ConsumerOrderInfoModel();
                    model.setTripId(c.getString(c.getColumnIndex(TRIP_DETAILS_TRIP_ID)));
                    model.setTripNo(c.getString(c.getColumnIndex(TRIP_DETAILS_TRIP_NO)));
                    model.setOrderDate(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_DATE)));
                    model.setSequenceNo(c.getInt(c.getColumnIndex(ORDER_DETAILS_SEQUENCE_NO)));
                    model.setTripPlanningDetId(c.getString(c.getColumnIndex(ORDER_DETAILS_TRIP_PLANNING_DET_ID)));
                    model.setOrderNo(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_NO)));
                    model.setConsumerNo(c.getString(c.getColumnIndex(ORDER_DETAILS_CONSUMER_NO)));
                    model.setConsumerName(c.getString(c.getColumnIndex(ORDER_DETAILS_CONSUMER_NAME)));
                    model.setAreaName(c.getString(c.getColumnIndex(ORDER_DETAILS_AREA_NAME)));
                    model.setDeliveryAddress(c.getString(c.getColumnIndex(ORDER_DETAILS_ADDRESS)));
                    model.setItemDescrition(c.getString(c.getColumnIndex(ORDER_DETAILS_ITEM_DESC)));
                    model.setOrderQuantity(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_QUANTITY)));
                    model.setTotalPrice(c.getString(c.getColumnIndex(ORDER_DETAILS_TOTAL_PRICE)));
                    model.setConsumerExpDelDate(c.getString(c.getColumnIndex(ORDER_DETAILS_EXPECTED_DEL_DATE)));
                    model.setDeliveryDate(c.getString(c.getColumnIndex(ORDER_DETAILS_DELIVERY_DATE)));
                    model.setTripDate(c.getString(c.getColumnIndex(ORDER_DETAILS_TRIP_DATE)));
                    model.setOrderStatus(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_STATUS)));
                    model.setMobileNo(c.getString(c.getColumnIndex(ORDER_DETAILS_MOBILE_NO)));
                    model.setSgst(c.getString(c.getColumnIndex(ORDER_DETAILS_SGST)));
                    model.setCgst(c.getString(c.getColumnIndex(ORDER_DETAILS_CGST)));
                    model.setLatitude(c.getString(c.getColumnIndex(ORDER_DETAILS_LATITUDE)));
                    model.setLongitude(c.getString(c.getColumnIndex(ORDER_DETAILS_LONGITUDE)));
                } while (c.moveToNext());
            }
            if (c != null) c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when no row matches or when the query throws, so callers must check for null before
        // using the model.
        return model;
    }

    /**
     * Sets delivery_status on every consumer_order_details row matching both trip id and order
     * number; with no match nothing changes and no error is raised. getOrderStatus and
     * getSinglePendingOrder read this column.
     */
    public void updateOrderDeliveryStatus(String tripId, String orderNo, String status) {
        open();
        ContentValues values = new ContentValues();
        values.put(ORDER_DETAILS_DELIVERY_STATUS, status);
        db.update(TABLE_HELPER_CONSUMER_ORDER_DETAILS, values, TRIP_DETAILS_TRIP_ID + "=? and " + ORDER_DETAILS_ORDER_NO + "=?", new String[]{tripId, orderNo});
    }

    /**
     * Finds an order for the consumer whose delivery_status is exactly 'Pending'; with several
     * such rows the last one the cursor returns wins, and null comes back when there is none.
     */
    public ConsumerOrderInfoModel getSinglePendingOrder(String strConsumerNo) {
        open();
        ConsumerOrderInfoModel model = null;
        try {
            // The SQL comparison uses SQLite's default case-sensitive match, so a status stored as
            // "pending" is skipped here even though getOrderStatus, which uses equalsIgnoreCase,
            // treats it as pending.
            String selectQuery = SELECT_STAR + FROM + TABLE_HELPER_CONSUMER_ORDER_DETAILS + WHERE + ORDER_DETAILS_CONSUMER_NO + "=?" + " and " + ORDER_DETAILS_DELIVERY_STATUS + " = 'Pending'";
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(strConsumerNo)});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    model = new ConsumerOrderInfoModel();
                    model.setTripId(c.getString(c.getColumnIndex(TRIP_DETAILS_TRIP_ID)));
                    model.setTripNo(c.getString(c.getColumnIndex(TRIP_DETAILS_TRIP_NO)));
                    model.setOrderDate(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_DATE)));
                    model.setSequenceNo(c.getInt(c.getColumnIndex(ORDER_DETAILS_SEQUENCE_NO)));
                    model.setTripPlanningDetId(c.getString(c.getColumnIndex(ORDER_DETAILS_TRIP_PLANNING_DET_ID)));
                    model.setOrderNo(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_NO)));
                    model.setConsumerNo(c.getString(c.getColumnIndex(ORDER_DETAILS_CONSUMER_NO)));
                    model.setConsumerName(c.getString(c.getColumnIndex(ORDER_DETAILS_CONSUMER_NAME)));
                    model.setAreaName(c.getString(c.getColumnIndex(ORDER_DETAILS_AREA_NAME)));
                    model.setDeliveryAddress(c.getString(c.getColumnIndex(ORDER_DETAILS_ADDRESS)));
                    model.setItemDescrition(c.getString(c.getColumnIndex(ORDER_DETAILS_ITEM_DESC)));
                    model.setOrderQuantity(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_QUANTITY)));
                    model.setTotalPrice(c.getString(c.getColumnIndex(ORDER_DETAILS_TOTAL_PRICE)));
                    model.setConsumerExpDelDate(c.getString(c.getColumnIndex(ORDER_DETAILS_EXPECTED_DEL_DATE)));
                    model.setDeliveryDate(c.getString(c.getColumnIndex(ORDER_DETAILS_DELIVERY_DATE)));
                    model.setTripDate(c.getString(c.getColumnIndex(ORDER_DETAILS_TRIP_DATE)));
                    model.setOrderStatus(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_STATUS)));
                    model.setMobileNo(c.getString(c.getColumnIndex(ORDER_DETAILS_MOBILE_NO)));
                    model.setSgst(c.getString(c.getColumnIndex(ORDER_DETAILS_SGST)));
                    model.setCgst(c.getString(c.getColumnIndex(ORDER_DETAILS_CGST)));
                    model.setLatitude(c.getString(c.getColumnIndex(ORDER_DETAILS_LATITUDE)));
                    model.setLongitude(c.getString(c.getColumnIndex(ORDER_DETAILS_LONGITUDE)));
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Function to get the sequence number of the first order with status '0' in the trip
     *
     * @param tripId
     */
    public String getSequenceNo(String tripId) {
        open();
        // "0" is returned when the trip has no row with order_status '0', so a caller cannot tell
        // that case apart from an order whose sequence number really is 0.
        String sequenceNo = "0";

        // Candidates are rows of the trip whose order_status is still '0'; updateOrder changing a
        // row's status to anything else removes it from this search.
        String selectQuery = SELECT + ORDER_DETAILS_SEQUENCE_NO + FROM + TABLE_HELPER_CONSUMER_ORDER_DETAILS + WHERE + TRIP_DETAILS_TRIP_ID + " = ? and " + ORDER_DETAILS_ORDER_STATUS + " = '0'";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(tripId)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Only the first row the cursor gives is read; getString on the integer column returns
            // its text form, e.g. a stored 3 comes back as "3".
            sequenceNo = cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_SEQUENCE_NO));
        }
        if (cursor != null) cursor.close();
        return sequenceNo;
    }


    /**
     * Function to get order count
     *
     * @param strTripId
     * @return
     */
    public long getPendingOrderCnt(String strTripId) {
        open();
        long ordercnt = 0;
        try {
            // Returns the total row count of consumer_order_details from queryNumEntries; 0 comes
            // back when the count throws.
            ordercnt = DatabaseUtils.queryNumEntries(db, TABLE_HELPER_CONSUMER_ORDER_DETAILS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ordercnt;
    }

    /**
     * Function to update order details
     *
     * @param tripPlannedId
     * @param status
     */
    public void updateOrder(String tripPlannedId, String status) {
        open();
        try {
            ContentValues values = new ContentValues();
            values.put(ORDER_DETAILS_ORDER_STATUS, status);
            // Matches on trip_planning_id rather than order number, so every row sharing that id
            // gets the new order_status; this is the column getSequenceNo filters on '0'.
            db.update(TABLE_HELPER_CONSUMER_ORDER_DETAILS, values, ORDER_DETAILS_TRIP_PLANNING_DET_ID + "=?", new String[]{tripPlannedId});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks whether the delivery status of the order is Pending
     *
     * @param orderNo
     * @return
     */
    public boolean getOrderStatus(String orderNo) {
        open();
        boolean status = false;
        String operationStatus = "";
        // Looks up by order number alone, without the trip id, so if the same order number appears
        // under two trips only the first row the cursor returns is checked.
        String selectQuery = SELECT + ORDER_DETAILS_DELIVERY_STATUS + FROM + TABLE_HELPER_CONSUMER_ORDER_DETAILS + WHERE + ORDER_DETAILS_ORDER_NO + " =?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orderNo)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The value read here is the one written by insertOrderDetails or later by
            // updateOrderDeliveryStatus.
            operationStatus = cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_DELIVERY_STATUS));
        }
        if (cursor != null) cursor.close();
        // Starts from an empty string, so an order number with no row gives false; any case of
        // "Pending" gives true.
        if(operationStatus.equalsIgnoreCase("Pending")){
            status = true;
        }
        return status;
    }

    /**
     * Function to delete all consumer order details
     */
    public void deleteYesterdaysOrders() {
        open();
        // Removes every row from consumer_order_details without any date filter;
        // insertOrderDetails also clears the table before it fills it.
        db.delete(TABLE_HELPER_CONSUMER_ORDER_DETAILS, null, null);
    }

    /**
     * Function to insert current alloted order
     *
     * @param order
     */
    public void insertAllottedOrderDetails(ConsumerOrderInfoModel order) {
        open();
        // The order must already sit in consumer_order_details with a pending delivery_status; if
        // not, the method returns without touching allotted_order_details.
        boolean status = getOrderStatus(order.getOrderNo());
        if(status) {

            // Only this method inserts into allotted_order_details, and it clears the table first,
            // so the table holds at most one order after each call.
            if (DatabaseUtils.queryNumEntries(db, TABLE_HELPER_ALLOTTED_ORDER_DETAILS) > 0) {
                db.delete(TABLE_HELPER_ALLOTTED_ORDER_DETAILS, null, null);
            }
            try {
                ContentValues values = new ContentValues();
                values.put(TRIP_DETAILS_TRIP_ID, order.getTripId());
                values.put(TRIP_DETAILS_TRIP_NO, order.getTripNo());
                values.put(ORDER_DETAILS_SEQUENCE_NO, order.getSequenceNo());
                values.put(ORDER_DETAILS_TRIP_PLANNING_DET_ID, order.getTripPlanningDetId());
                values.put(ORDER_DETAILS_ORDER_REF_NO, order.getOrderRefNo());
                values.put(ORDER_DETAILS_PRICE_CODE, order.getPriceCode());
                values.put(ORDER_DETAILS_ORDER_NO, order.getOrderNo());
                values.put(ORDER_DETAILS_ORDER_DATE, order.getOrderDate());
                values.put(ORDER_DETAILS_CONSUMER_ID, order.getUniqueConsumerId());
                values.put(ORDER_DETAILS_CONSUMER_NO, order.getConsumerNo());
                values.put(ORDER_DETAILS_CONSUMER_NAME, order.getConsumerName());
                values.put(ORDER_DETAILS_AREA_NAME, order.getAreaName());
                values.put(ORDER_DETAILS_ADDRESS, order.getDeliveryAddress());
                values.put(ORDER_DETAILS_ITEM_DESC, order.getItemDescrition());
                values.put(ORDER_DETAILS_ORDER_QUANTITY, order.getOrderQuantity());
                values.put(ORDER_DETAILS_TOTAL_PRICE, order.getTotalPrice());
                values.put(ORDER_DETAILS_EXPECTED_DEL_DATE, order.getConsumerExpDelDate());
                values.put(ORDER_DETAILS_DELIVERY_DATE, order.getDeliveryDate());
                values.put(ORDER_DETAILS_TRIP_DATE, order.getTripDate());
                values.put(ORDER_DETAILS_ORDER_STATUS, order.getOrderStatus());
                values.put(ORDER_DETAILS_AREA_REF_NO, order.getAreaRefNo());
                values.put(ORDER_DETAILS_LATITUDE, order.getLatitude());
                values.put(ORDER_DETAILS_LONGITUDE, order.getLongitude());
                values.put(ORDER_DETAILS_STAFF_REF_NO, order.getStaffRefNo());
                values.put(ORDER_DETAILS_MOBILE_NO, order.getMobileNo());
                values.put(ORDER_DETAILS_TRIP_STATUS, order.getTripStatus());
                values.put(ORDER_DETAILS_SGST, order.getSgst());
                values.put(ORDER_DETAILS_CGST, order.getCgst());
                // delivery_status is not in these values because allotted_order_details has no
                // such column.
                db.insert(TABLE_HELPER_ALLOTTED_ORDER_DETAILS, null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Function to get the current alloted order
     *
     * @return
     */
    public ConsumerOrderInfoModel getAllottedOrder() {
        open();
        ConsumerOrderInfoModel model = null;
        try {
            // Reads the whole allotted table; since insertAllottedOrderDetails keeps at most one
            // row there, this is the current allotted order, or null when the table is empty or
            // the read fails.
            String selectQuery = SELECT_STAR + FROM + TABLE_HELPER_ALLOTTED_ORDER_DETAILS;
            Cursor c = db.rawQuery(selectQuery, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    model = new ConsumerOrderInfoModel();
                    model.setTripId(c.getString(c.getColumnIndex(TRIP_DETAILS_TRIP_ID)));
                    model.setTripNo(c.getString(c.getColumnIndex(TRIP_DETAILS_TRIP_NO)));
                    model.setOrderDate(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_DATE)));
                    model.setSequenceNo(c.getInt(c.getColumnIndex(ORDER_DETAILS_SEQUENCE_NO)));
                    model.setTripPlanningDetId(c.getString(c.getColumnIndex(ORDER_DETAILS_TRIP_PLANNING_DET_ID)));
                    model.setOrderNo(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_NO)));
                    model.setConsumerNo(c.getString(c.getColumnIndex(ORDER_DETAILS_CONSUMER_NO)));
                    model.setConsumerName(c.getString(c.getColumnIndex(ORDER_DETAILS_CONSUMER_NAME)));
                    model.setAreaName(c.getString(c.getColumnIndex(ORDER_DETAILS_AREA_NAME)));
                    model.setDeliveryAddress(c.getString(c.getColumnIndex(ORDER_DETAILS_ADDRESS)));
                    model.setItemDescrition(c.getString(c.getColumnIndex(ORDER_DETAILS_ITEM_DESC)));
                    model.setOrderQuantity(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_QUANTITY)));
                    model.setTotalPrice(c.getString(c.getColumnIndex(ORDER_DETAILS_TOTAL_PRICE)));
                    model.setConsumerExpDelDate(c.getString(c.getColumnIndex(ORDER_DETAILS_EXPECTED_DEL_DATE)));
                    model.setDeliveryDate(c.getString(c.getColumnIndex(ORDER_DETAILS_DELIVERY_DATE)));
                    model.setTripDate(c.getString(c.getColumnIndex(ORDER_DETAILS_TRIP_DATE)));
                    model.setOrderStatus(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_STATUS)));
                    model.setMobileNo(c.getString(c.getColumnIndex(ORDER_DETAILS_MOBILE_NO)));
                    model.setSgst(c.getString(c.getColumnIndex(ORDER_DETAILS_SGST)));
                    model.setCgst(c.getString(c.getColumnIndex(ORDER_DETAILS_CGST)));
                    model.setLatitude(c.getString(c.getColumnIndex(ORDER_DETAILS_LATITUDE)));
                    model.setLongitude(c.getString(c.getColumnIndex(ORDER_DETAILS_LONGITUDE)));
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Like getAllottedOrder but filtered by trip id and order number, giving null when the
     * allotted row belongs to another order; order_ref_no, price_code, consumer_id, area_ref_no,
     * staff_ref_no and trip_status are not copied.
     */
    public ConsumerOrderInfoModel getAllottedOrderFromAllottedOrder(String tripId, String orderNo) {
        open();
        ConsumerOrderInfoModel model = null;
        try {
            String selectQuery = SELECT_STAR + FROM + TABLE_HELPER_ALLOTTED_ORDER_DETAILS + WHERE + TRIP_DETAILS_TRIP_ID + " = ?" + AND + ORDER_DETAILS_ORDER_NO + " = ?";
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(tripId), String.valueOf(orderNo)});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    model = new ConsumerOrderInfoModel();
                    model.setTripId(c.getString(c.getColumnIndex(TRIP_DETAILS_TRIP_ID)));
                    model.setTripNo(c.getString(c.getColumnIndex(TRIP_DETAILS_TRIP_NO)));
                    model.setOrderDate(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_DATE)));
                    model.setSequenceNo(c.getInt(c.getColumnIndex(ORDER_DETAILS_SEQUENCE_NO)));
                    model.setTripPlanningDetId(c.getString(c.getColumnIndex(ORDER_DETAILS_TRIP_PLANNING_DET_ID)));
                    model.setOrderNo(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_NO)));
                    model.setConsumerNo(c.getString(c.getColumnIndex(ORDER_DETAILS_CONSUMER_NO)));
                    model.setConsumerName(c.getString(c.getColumnIndex(ORDER_DETAILS_CONSUMER_NAME)));
                    model.setAreaName(c.getString(c.getColumnIndex(ORDER_DETAILS_AREA_NAME)));
                    model.setDeliveryAddress(c.getString(c.getColumnIndex(ORDER_DETAILS_ADDRESS)));
                    model.setItemDescrition(c.getString(c.getColumnIndex(ORDER_DETAILS_ITEM_DESC)));
                    model.setOrderQuantity(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_QUANTITY)));
                    model.setTotalPrice(c.getString(c.getColumnIndex(ORDER_DETAILS_TOTAL_PRICE)));
                    model.setDeliveryDate(c.getString(c.getColumnIndex(ORDER_DETAILS_EXPECTED_DEL_DATE)));
                    model.setDeliveryDate(c.getString(c.getColumnIndex(ORDER_DETAILS_DELIVERY_DATE)));
                    model.setTripDate(c.getString(c.getColumnIndex(ORDER_DETAILS_TRIP_DATE)));
                    model.setOrderStatus(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_STATUS)));
                    model.setMobileNo(c.getString(c.getColumnIndex(ORDER_DETAILS_MOBILE_NO)));
                    model.setSgst(c.getString(c.getColumnIndex(ORDER_DETAILS_SGST)));
                    model.setCgst(c.getString(c.getColumnIndex(ORDER_DETAILS_CGST)));
                    model.setLatitude(c.getString(c.getColumnIndex(ORDER_DETAILS_LATITUDE)));
                    model.setLongitude(c.getString(c.getColumnIndex(ORDER_DETAILS_LONGITUDE)));
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Function to delete the given order from the alloted order details
     */
    public void deleteDeliveredOrderDetails(String tripId, String orderNo) {
        open();
        // Removes only the allotted row matching both keys; consumer_order_details keeps its own
        // copy of the order.
        db.delete(TABLE_HELPER_ALLOTTED_ORDER_DETAILS, TRIP_DETAILS_TRIP_ID + "=? and " + ORDER_DETAILS_ORDER_NO + "=?", new String[]{tripId, orderNo});
    }


    /**
     * Function to insert offline trip order status
     *
     * @param jsonBody, strUniqId
     */
    public void insertOfflineTripOrderStatus(String strUniqId, String jsonBody) {
        // Queues one JSON body for later sending; rows stay until deleteOfflineTripOrderStatus
        // removes them by the same id.
        open();
        try {

            ContentValues values = new ContentValues();
            values.put(OFFLINE_UNIQUE_ID, strUniqId);
            values.put(OFFLINE_UPDATE_ORDER_JSON_BODY, jsonBody);
            // An insert failure returns -1 rather than throwing, so a body that fails to store is
            // lost without a printed stack trace.
            db.insert(TABLE_OFFLINE_UPDATE_TRIP_ORDER_STATUS, null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Function to get count of offline trip update order status table
     *
     * @return
     */
    public int cntOfflineOrderTrip() {
        open();
        // queryNumEntries returns a long; it goes through its text form into Integer.parseInt,
        // which throws NumberFormatException for a count above Integer.MAX_VALUE.
        int offlineordercnt = Integer.parseInt(String.valueOf(DatabaseUtils.queryNumEntries(db, TABLE_OFFLINE_UPDATE_TRIP_ORDER_STATUS)));
        return offlineordercnt;
    }


    /**
     * Function to get offline trip order status
     *
     * @return
     */
    public ArrayList<String> fetchOfflineTripOrderStatus() {
        open();
        ArrayList<String> mDataList = new ArrayList<>();
        try {
            // Only the body column is selected, so the returned strings carry no offline_id; any
            // id needed to delete a row later has to be inside the body or kept by the caller.
            String selectQuery = SELECT + OFFLINE_UPDATE_ORDER_JSON_BODY + FROM + TABLE_OFFLINE_UPDATE_TRIP_ORDER_STATUS;
            Cursor c = db.rawQuery(selectQuery, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    // Bodies are added in the cursor's order; on an exception the rows read so far
                    // are still returned.
                    mDataList.add(c.getString(c.getColumnIndex(OFFLINE_UPDATE_ORDER_JSON_BODY)));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mDataList;
    }

    /**
     * Function to delete unique offline trip order status
     *
     * @param uniqueOrderId
     */
    public void deleteOfflineTripOrderStatus(String uniqueOrderId) {
        open();
        try {
            // Deletes every row carrying this offline_id, so duplicates stored under one id are
            // all removed together; an unknown id deletes nothing.
            db.delete(TABLE_OFFLINE_UPDATE_TRIP_ORDER_STATUS, OFFLINE_UNIQUE_ID + "=?", new String[]{uniqueOrderId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Function to insert today's delivered order details
     *
     * @param orderList
     */
    public void insertTodaysDeliveredOrderDetails(ArrayList<ConsumerOrderInfoModel> orderList) {
        open();

        ///delete existing records before insert
        if (DatabaseUtils.queryNumEntries(db, TABLE_HELPER_TODAYS_DELIVERED_ORDERS) > 0) {
            // The delivered-orders table is replaced wholesale on each call, just as
            // insertOrderDetails does for consumer_order_details.
            db.delete(TABLE_HELPER_TODAYS_DELIVERED_ORDERS, null, null);
        }

        try {
            for (ConsumerOrderInfoModel order : orderList) {
                ContentValues values = new ContentValues();
                values.put(TRIP_DETAILS_TRIP_ID, order.getTripId());
                values.put(TRIP_DETAILS_TRIP_NO, order.getTripNo());
                values.put(ORDER_DETAILS_SEQUENCE_NO, order.getSequenceNo());
                values.put(ORDER_DETAILS_TRIP_PLANNING_DET_ID, order.getTripPlanningDetId());
                values.put(ORDER_DETAILS_ORDER_REF_NO, order.getOrderRefNo());
                values.put(ORDER_DETAILS_PRICE_CODE, order.getPriceCode());
                values.put(ORDER_DETAILS_ORDER_NO, order.getOrderNo());
                values.put(ORDER_DETAILS_ORDER_DATE, order.getOrderDate());
                values.put(ORDER_DETAILS_CONSUMER_ID, order.getUniqueConsumerId());
                values.put(ORDER_DETAILS_CONSUMER_NO, order.getConsumerNo());
                values.put(ORDER_DETAILS_CONSUMER_NAME, order.getConsumerName());
                values.put(ORDER_DETAILS_AREA_NAME, order.getAreaName());
                values.put(ORDER_DETAILS_ADDRESS, order.getDeliveryAddress());
                values.put(ORDER_DETAILS_ITEM_DESC, order.getItemDescrition());
                values.put(ORDER_DETAILS_ORDER_QUANTITY, order.getOrderQuantity());
                values.put(ORDER_DETAILS_TOTAL_PRICE, order.getTotalPrice());
                values.put(ORDER_DETAILS_EXPECTED_DEL_DATE, order.getConsumerExpDelDate());
                values.put(ORDER_DETAILS_DELIVERY_DATE, order.getDeliveryDate());
                values.put(ORDER_DETAILS_TRIP_DATE, order.getTripDate());
                values.put(ORDER_DETAILS_ORDER_STATUS, order.getOrderStatus());
                values.put(ORDER_DETAILS_AREA_REF_NO, order.getAreaRefNo());
                values.put(ORDER_DETAILS_LATITUDE, order.getLatitude());
                values.put(ORDER_DETAILS_LONGITUDE, order.getLongitude());
                values.put(ORDER_DETAILS_STAFF_REF_NO, order.getStaffRefNo());
                values.put(ORDER_DETAILS_MOBILE_NO, order.getMobileNo());
                values.put(ORDER_DETAILS_TRIP_STATUS, order.getTripStatus());
                values.put(ORDER_DETAILS_SGST, order.getSgst());
                values.put(ORDER_DETAILS_CGST, order.getCgst());
                // As in insertOrderDetails, there is no transaction, so an exception midway leaves
                // the table with only the rows inserted before it.
                db.insert(TABLE_HELPER_TODAYS_DELIVERED_ORDERS, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Function to get today's delivered order details
     *
     * @return
     */
    public ArrayList<ConsumerOrderInfoModel> getTodaysDeliveredOrders() {
        open();
        ConsumerOrderInfoModel model = null;
        // The list is created before the query, so the caller gets an empty list, never null, when
        // the table is empty or the read throws.
        ArrayList<ConsumerOrderInfoModel> model1 = new ArrayList<>();
        try {
            String selectQuery = SELECT_STAR + FROM + TABLE_HELPER_TODAYS_DELIVERED_ORDERS;
            Cursor c = db.rawQuery(selectQuery, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    model = new ConsumerOrderInfoModel();
                    model.setTripId(c.getString(c.getColumnIndex(TRIP_DETAILS_TRIP_ID)));
                    model.setTripNo(c.getString(c.getColumnIndex(TRIP_DETAILS_TRIP_NO)));
                    model.setOrderDate(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_DATE)));
                    model.setSequenceNo(c.getInt(c.getColumnIndex(ORDER_DETAILS_SEQUENCE_NO)));
                    model.setTripPlanningDetId(c.getString(c.getColumnIndex(ORDER_DETAILS_TRIP_PLANNING_DET_ID)));
                    model.setOrderNo(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_NO)));
                    model.setConsumerNo(c.getString(c.getColumnIndex(ORDER_DETAILS_CONSUMER_NO)));
                    model.setConsumerName(c.getString(c.getColumnIndex(ORDER_DETAILS_CONSUMER_NAME)));
                    model.setAreaName(c.getString(c.getColumnIndex(ORDER_DETAILS_AREA_NAME)));
                    model.setDeliveryAddress(c.getString(c.getColumnIndex(ORDER_DETAILS_ADDRESS)));
                    model.setItemDescrition(c.getString(c.getColumnIndex(ORDER_DETAILS_ITEM_DESC)));
                    model.setOrderQuantity(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_QUANTITY)));
                    model.setTotalPrice(c.getString(c.getColumnIndex(ORDER_DETAILS_TOTAL_PRICE)));
                    model.setDeliveryDate(c.getString(c.getColumnIndex(ORDER_DETAILS_EXPECTED_DEL_DATE)));
                    model.setDeliveryDate(c.getString(c.getColumnIndex(ORDER_DETAILS_DELIVERY_DATE)));
                    model.setTripDate(c.getString(c.getColumnIndex(ORDER_DETAILS_TRIP_DATE)));
                    model.setOrderStatus(c.getString(c.getColumnIndex(ORDER_DETAILS_ORDER_STATUS)));
                    model.setMobileNo(c.getString(c.getColumnIndex(ORDER_DETAILS_MOBILE_NO)));
                    model.setSgst(c.getString(c.getColumnIndex(ORDER_DETAILS_SGST)));
                    model.setCgst(c.getString(c.getColumnIndex(ORDER_DETAILS_CGST)));
                    model.setLatitude(c.getString(c.getColumnIndex(ORDER_DETAILS_LATITUDE)));
                    model.setLongitude(c.getString(c.getColumnIndex(ORDER_DETAILS_LONGITUDE)));
                    // A fresh model is made for each row before it is added, so every list element
                    // is a separate object.
                    model1.add(model);
                } while (c.moveToNext());
            }
            if (c != null) c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rows come back in the cursor's order; on an exception the list holds whatever rows were
        // added before it.
        return model1;
    }

    /**
     * Function to delete today's delivered order details
     */
    public void deleteDeliveredOrder() {
        open();
        // Clears the whole delivered-orders table with no filter.
        db.delete(TABLE_HELPER_TODAYS_DELIVERED_ORDERS, null, null);
    }


    /**
     * Adds a new row on every call, even for a consumer number that already has a route, so one
     * consumer can hold several polylines.
     */
    public void insertGoogleMapRoute(String strPolyline, String strConsNo) {
        open();
        ContentValues values = new ContentValues();
        values.put(GOOGLE_MAP_POLYLINE, strPolyline);
        values.put(GOOGLE_MAP_CONSUMER_NO, strConsNo);
        // A failed insert returns -1 without throwing, so the route is simply not cached.
        db.insert(TABLE_OFFLINE_GOOGLE_MAP_ROUTE, null, values);
    }


    /**
     * Returns the polyline of the first row the cursor gives for this consumer number, or null
     * when none is cached.
     */
    public String fetchGoogleMapRoute(String strConsNo) {
        open();
        String googlemapRoute = null;

        // The consumer number is bound as a parameter; the column name is written out here rather
        // than taken from GOOGLE_MAP_CONSUMER_NO.
        String selectQuery = SELECT + GOOGLE_MAP_POLYLINE + FROM + TABLE_OFFLINE_GOOGLE_MAP_ROUTE + " where consumer_no = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(strConsNo)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            googlemapRoute = cursor.getString(cursor.getColumnIndex(GOOGLE_MAP_POLYLINE));
        }
        if (cursor != null) cursor.close();

        return googlemapRoute;
    }

    /**
     * Function to delete offline google map route
     */
    public void deleteOfflineRoute() {
        open();
        try {
            // Empties the route cache; the count check only skips the delete when the table is
            // already empty.
            if (DatabaseUtils.queryNumEntries(db, TABLE_OFFLINE_GOOGLE_MAP_ROUTE) > 0) {
                db.delete(TABLE_OFFLINE_GOOGLE_MAP_ROUTE, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * To check record in table is exists or not
     *
     * @param tableName ->table name
     * @param dbfield   ->column name
     * @param fieldValue ->value of the field
     * @return boolean
     */
    public boolean isRecordExists(String tableName, String dbfield, String fieldValue) {
        // Table and column names are pasted straight into the SQL and only the value is bound, so
        // both must be real identifiers coming from code, not from user input.
        open();
        try {
            // count(*) counts every matching row and produces a single result row, so the limit
            // does not cap the count; any count above zero means the value exists.
            String Query = "select count(*) from " + tableName + " where " + dbfield + "=? limit 1";
            // longForQuery reads the first column of that single row; an unknown table or column
            // throws, which is caught below and turns into false.
            long count = DatabaseUtils.longForQuery(db, Query, new String[]{fieldValue});
            if (count > 0)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Opens the connection only once and reuses it; if getWritableDatabase throws, the error is
     * printed, db stays null and the next open() tries again.
     */
    void open() throws SQLException {
        try {
            if (db == null) {
                // The first call here may create the file and run onCreate, or run onUpgrade when
                // VERSION is higher than the stored version.
                db = helper.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void close() {

        // Closes the database opened through the helper; the db field keeps the reference it
        // already held.
        helper.close();

    }

    /**
     * Inner class, so it can use the outer class's constants; it creates the schema and handles
     * version changes.
     */
    public class DBHelper extends SQLiteOpenHelper {
        public DBHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {
            // Always passes DATABASE_NAME and the default cursor factory to SQLiteOpenHelper, so
            // every instance works on sds_helper.db at the given version.
            super(context, DATABASE_NAME, null, version);
            Log.e("Log records ", "database created successfully");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once when the file is first created; the five statements build every table this
            // class reads and writes.
            db.execSQL(CREATE_TABLE_ORDER_DETAILS);
            db.execSQL(CREATE_TABLE_ALLOTTED_ORDER_DETAILS);
            db.execSQL(CREATE_TABLE_OFFLINE_UPDATE_TRIP_ORDER_STATUS);
            db.execSQL(CREATE_TABLE_TODAYS_DELIVERED_ORDER_DETAILS);
            db.execSQL(CREATE_TABLE_OFFLINE_GOOGLE_MAP);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Rerunning the "if not exists" create statements only adds tables that are missing;
            // existing tables keep their columns and rows, so a column change needs its own ALTER
            // statement here.
            onCreate(db);
        }
    }
}
