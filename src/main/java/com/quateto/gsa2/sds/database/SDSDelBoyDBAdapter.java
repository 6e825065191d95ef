/*
 * Keeps the delivery-boy app's local SQLite copy of server data and queues actions made while
 * offline. The lists fetched from the server (current stock, trips, delivery boys, orders,
 * accept-stock history and POD locations) are replaced by a delete followed by inserts. Cylinders,
 * vehicles and offline accepted stock are instead upserted on an id column. Offline queues
 * (accepted stock, stock transfers, trip/order status JSON, route polylines) are appended to,
 * listed, counted and deleted row by row. Every public method except open and isRecordExists first
 * calls open, which lazily takes one writable handle from the nested DBHelper and caches it in db
 * for all later calls. Many methods catch and print exceptions, so callers see empty lists, zeros
 * or default strings instead of errors.
 */
package com.quateto.gsa2.sds.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quateto.gsa2.sds.models.ConsumerDetailsModel;
import com.quateto.gsa2.sds.models.ConsumerOrderInfoModel;
import com.quateto.gsa2.sds.models.CurrentPendingStockModel;
import com.quateto.gsa2.sds.models.CylinderItemIdModel;
import com.quateto.gsa2.sds.models.DeliveryBoyAcceptStockModel;
import com.quateto.gsa2.sds.models.DeliveryBoyDetailsModel;
import com.quateto.gsa2.sds.models.PodLocationModel;
import com.quateto.gsa2.sds.models.StockTransferOfflineModel;
import com.quateto.gsa2.sds.models.TripModel;
import com.quateto.gsa2.sds.models.VehicleDetailsModel;

import java.util.ArrayList;

/**
 * This class is used to perform DB operations for the delivery boy app.
 */

public class SDSDelBoyDBAdapter {
    // <editor-fold desc="Delcare Final Variable" defaultstate="collapsed">
    final int VERSION = 4;
    /**
     * File name of the single database behind every table here. DBHelper hands this constant to
     * SQLiteOpenHelper, and the VERSION value above decides whether onCreate or onUpgrade runs
     * when the file is first opened.
     */
    final private static String DATABASE_NAME = "sdsDelBoy_database.db";

    // current stock
    private final static String TABLE_CURRENT_STOCK = "current_available_stock";
    /**
     * Every current-stock column is declared TEXT, including the quantities. getAvailableStock,
     * getFilledStock and getEmptyStock pass the filled and empty values to Integer.parseInt, so
     * those two columns must hold integer text such as "12" for the sums and filters to work.
     */
    private final static String CURRENT_STOCK_ITEM_ID = "item_id";
    private final static String CURRENT_STOCK_ITEM_DES = "item_description";
    private final static String CURRENT_STOCK_ITEM_SHORT_DES = "item_short_description";
    private final static String CURRENT_STOCK_FILLED_QUANTITY = "filled_quantity";
    private final static String CURRENT_STOCK_EMPTY_QUANTITY = "empty_quantity";
    private final static String CURRENT_STOCK_PENDING_QUANTITY = "pending_quantity";
    private final static String CURRENT_STOCK_DELIVERED_QUANTITY = "delivered_quantity";
    private final static String CURRENT_STOCK_DENIED_QUANTITY = "denied_quantity";
    private final static String CURRENT_STOCK_NOT_AVL_QUANTITY = "not_avl_quantity";
    private final static String CURRENT_STOCK_ORDER_QUANTITY = "order_quantity";

    // cylinder ids
    private final static String TABLE_CYLINDER_ITEM_DETAILS = "cylinder_item_dtl";
    /**
     * item_id is the key insertCylinderIds uses to choose between insert and update.
     * item_short_description is the key getCylinderItemId searches on, so both must stay stable
     * for a cylinder type.
     */
    private final static String CYLINDER_TYPE_ITEM_ID = "item_id";
    private final static String CYLINDER_TYPE_ITEM_DESCRIPTION = "item_description";
    private final static String CYLINDER_TYPE_SHORT_DESCRIPTION = "item_short_description";
    private final static String CYLINDER_TYPE_ITEM_PRICE = "item_price";
    private final static String CYLINDER_TYPE_HOLDING_QTY = "holding_qty";
    private final static String CYLINDER_TYPE_STOCK_IMBALANCE = "stock_imbalance";
    private final static String CYLINDER_TYPE_ACCOUNT_IMBALANCE = "account_imbalance";

    //delivery boy details..
    private final static String TABLE_DELIVERY_BOY_DETAILS = "delivery_boy_details";
    /**
     * Rows here are wiped and rewritten by insertDeliveryBoyDetails. getDeliveryBoyId maps a name
     * back to the first matching delivery_boy_id, so two boys with the same name resolve to one
     * id.
     */
    private final static String DELIVERY_BOY_ID = "delivery_boy_id";
    private final static String DELIVERY_BOY_NAME = "delivery_boy_name";
    private final static String DELIVERY_BOY_ACTIVE_STATUS = "delivery_boy_active_status";
    private final static String DELIVERY_BOY_VEHICLE_ID = "delivery_boy_vehicle_id";
    private final static String DELIVERY_BOY_VEHICLE_NO = "delivery_boy_vehicle_no";

    // vehicle details..
    private final static String TABLE_VEHICLE_DETAILS = "vehicle_no_details";
    /**
     * vehicle_id is the upsert key for insertVehicleDetails. vehicle_no feeds getVehicleNameList.
     */
    private final static String VEHICLE_DETAILS_VEHICLE_ID = "vehicle_id";
    private final static String VEHICLE_DETAILS_VEHICLE_NO = "vehicle_no";
    private final static String VEHICLE_DETAILS_VEHICLE_CAPACITY = "vehicle_capacity";
    private final static String VEHICLE_DETAILS_DISTRIBUTOR_ID = "distributor_id";

    /**
     * Order rows are grouped by trip_id. trip_planning_id is the key for updateOrder and
     * assignOrder, consumer_no is the key for updatePODOrder and getPODconsumerDtl, and
     * area_ref_no is the key for getPODOrderList. An order_status of "0" is the value the readers
     * and counters below treat as pending.
     */
    private final static String TABLE_ORDER_DETAILS_MASTER = "order_details_master";
    private final static String ORDER_DETAILS_TRIP_ID = "trip_id";
    private final static String ORDER_DETAILS_TRIP_NO = "trip_no";
    private final static String ORDER_DETAILS_SEQUENCE_NO = "sequence_no";
    private final static String ORDER_DETAILS_TRIP_PLANNING_DET_ID = "trip_planning_id";
    private final static String ORDER_DETAILS_ORDER_REF_NO = "order_ref_no";
    private final static String ORDER_DETAILS_PRICE_CODE = "price_code";
    private final static String ORDER_DETAILS_ORDER_NO = "order_no";
    private final static String ORDER_DETAILS_ORDER_DATE = "order_date";
    private final static String ORDER_DETAILS_CONSUMER_ID = "consumer_id";
    private final static String ORDER_DETAILS_CONSUMER_NO = "consumer_no";
    private final static String ORDER_DETAILS_CONSUMER_NAME = "consumer_name";
    private final static String ORDER_DETAILS_AREA_NAME = "area_name";
    private final static String ORDER_DETAILS_AREA_REF_NO = "area_ref_no";
    private final static String ORDER_DETAILS_ADDRESS = "address";
    private final static String ORDER_DETAILS_ITEM_DESC = "item_desc";
    private final static String ORDER_DETAILS_ORDER_QUANTITY = "order_quantity";
    private final static String ORDER_DETAILS_TOTAL_PRICE = "total_price";
    private final static String ORDER_DETAILS_ORDER_CYLINDER_IMBALANCE = "cylinder_order_imbalance";
    private final static String ORDER_DETAILS_EXPECTED_DEL_DATE = "expected_del_date";
    private final static String ORDER_DETAILS_TRIP_DATE = "trip_date";
    private final static String ORDER_DETAILS_TRIP_STATUS = "trip_status";
    private final static String ORDER_DETAILS_ORDER_STATUS = "order_status";
    private final static String ORDER_DETAILS_ORDER_ASSIGN_HELPER = "assign_helper";
    private final static String ORDER_DETAILS_LATITUDE = "latitude";
    private final static String ORDER_DETAILS_LONGITUDE = "longitude";
    private final static String ORDER_DETAILS_MOBILE_NO = "mobile_no";
    private final static String ORDER_DETAILS_STAFF_REF_NO = "staff_ref_no";
    private final static String ORDER_DETAILS_CASHMEMO = "cashmemo";
    private final static String ORDER_DETAILS_CASHMEMO_REF_NO = "cashmemo_ref_no";
    private final static String ORDER_DETAILS_SGST = "sgst";
    private final static String ORDER_DETAILS_CGST = "cgst";
    /**
     * Besides being part of the create statement, this column is added by onUpgrade to order
     * tables from older versions, where existing rows receive the four-letter text 'null' as
     * default.
     */
    private final static String PAYMENT_STATUS = "payment_status";

    /**
     * Accept-stock history table, wholly replaced by insertAcceptStockHistory and filtered by
     * getAcceptStockData on its is_accepted column.
     */
    private final static String TABLE_ACCEPT_STOCK = "accept_stock";
    private final static String ACCEPT_STOCK_ALLOTMENT_DATE_TIME = "allotment_date_time";
    private final static String ACCEPT_STOCK_GODOWN_KEEPER_NAME = "godown_keeper_name";
    private final static String ACCEPT_STOCK_STOCK_ALL_ID = "stock_allotment_id";
    private final static String ACCEPT_STOCK_VEHICLE_NUMBER = "vehicle_number";
    /**
     * getAcceptStockData selects rows where this column equals the text 'null', not SQL NULL.
     * updateAcceptStockData overwrites it for one allotment, which removes that row from the
     * unaccepted list.
     */
    private final static String ACCEPT_STOCK_IS_ACCEPTED = "is_accepted";
    private final static String ACCEPT_STOCK_ACCEPTED_DATE = "accepted_date";
    private final static String ACCEPT_STOCK_TOTAL_QUANTITY = "total_quantity";
    private final static String ACCEPT_STOCK_FILLED_QUANTITY = "filled_quantity";
    private final static String ACCEPT_STOCK_EMPTY_QUANTITY = "empty_quantity";
    private final static String ACCEPT_STOCK_REASON = "reason";

    /**
     * Queue of stock acceptances recorded while offline. allotment_id is used both as the upsert
     * key and as the delete key.
     */
    private final static String TABLE_OFFLINE_ACCEPTED_STOCK_DEL_BOY = "offline_accepted_stock";
    private final static String OFFLINE_ACCEPTED_STOCK_ALLOT_ID = "allotment_id";
    private final static String OFFLINE_ACCEPTED_STOCK_DELIVERY_BOY_ID = "delivery_boy_id";
    private final static String OFFLINE_ACCEPTED_STOCK_IS_ACCEPTED = "is_accepted";
    private final static String OFFLINE_ACCEPTED_STOCK_DIST_ID = "dist_id";

    /**
     * Stock-transfer queue. Unlike the other tables, its primary key column is named
     * offline_stock_transfer_id instead of id, and that is the value getStockTransferDetOffline
     * hands out and deleteOfflineStockTransferDetails takes back.
     */
    private final static String TABLE_OFFLINE_STOCK_TRANSFER = "offline_stock_transfer";
    private final static String OFFLINE_STOCK_TRANSFER_ID = "offline_stock_transfer_id";
    private final static String OFFLINE_STOCK_TRANSFER_ITEM_STRING = "offline_stock_transfer_item_string";
    private final static String OFFLINE_STOCK_TRANSFER_DETAILS_STRING = "offline_stock_transfer_details_string";

    /**
     * Trip column names here are camelCase (tripId, tripNo, tripStatus). updateTripStatus and
     * updateTripCounts therefore write the literal "tripId=?" in their where clauses, and renaming
     * this constant would need those strings changed too.
     */
    private final static String TABLE_TRIP_DETAILS = "trip_details";
    private final static String TRIP_DETAILS_TRIP_ID = "tripId";
    private final static String TRIP_DETAILS_TRIP_NO = "tripNo";
    private final static String TRIP_DETAILS_TRIP_STATUS = "tripStatus";
    private final static String TRIP_DETAILS_START_DATE = "start_date";
    private final static String TRIP_DETAILS_END_DATE = "end_date";
    private final static String TRIP_DETAILS_TOTAL_ORDER = "total_order";
    private final static String TRIP_DETAILS_DELIVERED_ORDER = "delivered_order";
    private final static String TRIP_DETAILS_DENIED_ORDER = "denied_order";
    private final static String TRIP_DETAILS_NOT_AVL_ORDER = "not_avl_order";
    private final static String TRIP_DETAILS_PENDING_ORDER = "pending_order";
    private final static String TRIP_DETAILS_TRIP_DATE = "trip_date";
    private final static String TRIP_DETAILS_ADDITIONAL_STAFF_REF_NO = "add_staff_ref_no";
    private final static String TRIP_DETAILS_ADDITIONAL_STAFF_NAME = "add_staff_name";

    /**
     * Queue of trip or order status updates saved as JSON. offline_id is the caller-chosen key
     * that deleteOfflineTripOrderStatus removes rows by, and offline_json_body is what
     * fetchOfflineTripOrderStatus returns.
     */
    private final static String TABLE_OFFLINE_UPDATE_TRIP_ORDER_STATUS = "offline_trip_order_status";
    private final static String OFFLINE_UNIQUE_ID = "offline_id";
    private final static String OFFLINE_UPDATE_TRIP_OR_ORDER_JSON_BODY = "offline_json_body";

    // SQL statement to create a table to store pending current stock details from server.
    private final static String CREATE_TABLE_CURRENT_STOCK =
            "create table if not exists " + TABLE_CURRENT_STOCK +
                    "( id integer primary key autoincrement, "
                    + CURRENT_STOCK_ITEM_ID +
                    " TEXT, " + CURRENT_STOCK_ITEM_DES +
                    " TEXT, " + CURRENT_STOCK_ITEM_SHORT_DES +
                    " TEXT, " + CURRENT_STOCK_FILLED_QUANTITY +
                    " TEXT, " + CURRENT_STOCK_EMPTY_QUANTITY +
                    " TEXT, " + CURRENT_STOCK_PENDING_QUANTITY +
                    " TEXT, " + CURRENT_STOCK_DELIVERED_QUANTITY +
                    " TEXT, " + CURRENT_STOCK_DENIED_QUANTITY +
                    " TEXT, " + CURRENT_STOCK_NOT_AVL_QUANTITY +
                    " TEXT, " + CURRENT_STOCK_ORDER_QUANTITY +
                    " TEXT )";

    // SQL statement to create a table to store cylinder ids from server.
    private final static String CREATE_TABLE_CYLINDER_ITEM_DETAILS =
            "create table if not exists " + TABLE_CYLINDER_ITEM_DETAILS +
                    " (id integer primary key autoincrement, "
                    + CYLINDER_TYPE_ITEM_ID +
                    " TEXT, " + CYLINDER_TYPE_ITEM_DESCRIPTION +
                    " TEXT, " + CYLINDER_TYPE_SHORT_DESCRIPTION +
                    " TEXT, " + CYLINDER_TYPE_ITEM_PRICE +
                    " TEXT, " + CYLINDER_TYPE_HOLDING_QTY +
                    " TEXT," + CYLINDER_TYPE_STOCK_IMBALANCE +
                    " TEXT, " + CYLINDER_TYPE_ACCOUNT_IMBALANCE +
                    " TEXT )";

    // SQL statement to create a table to delivery boy details.
    private final static String CREATE_TABLE_DELIVERY_BOY_DETAILS =
            "create table if not exists " + TABLE_DELIVERY_BOY_DETAILS +
                    "( id integer primary key autoincrement, "
                    + DELIVERY_BOY_ID + " TEXT, "
                    + DELIVERY_BOY_NAME + " TEXT, "
                    + DELIVERY_BOY_VEHICLE_ID + " TEXT, "
                    + DELIVERY_BOY_VEHICLE_NO + " TEXT, "
                    + DELIVERY_BOY_ACTIVE_STATUS + " TEXT )";

    // SQL statement to create a table to store vehicle details.
    private final static String CREATE_TABLE_VEHICLE_DETAILS =
            "create table if not exists " + TABLE_VEHICLE_DETAILS +
                    "( id integer primary key autoincrement, "
                    + VEHICLE_DETAILS_VEHICLE_ID + " TEXT, "
                    + VEHICLE_DETAILS_VEHICLE_NO + " TEXT, "
                    + VEHICLE_DETAILS_VEHICLE_CAPACITY + " TEXT, "
                    + VEHICLE_DETAILS_DISTRIBUTOR_ID + " TEXT )";

    /**
     * sequence_no is the only column besides id declared integer in this table. When a bound
     * String such as "3" is compared to it, SQLite applies numeric affinity, so
     * getSinglePendingOrder("3", ...) matches a stored 3, and cursor.getInt reads it back as an
     * int.
     */
    private final static String CREATE_TABLE_ORDER_DETAILS =
            "create table if not exists " + TABLE_ORDER_DETAILS_MASTER +
                    "( id integer primary key autoincrement, "

                    + ORDER_DETAILS_TRIP_ID + " TEXT, "
                    + ORDER_DETAILS_TRIP_NO + " TEXT, "
                    + ORDER_DETAILS_SEQUENCE_NO + " integer, "
                    + ORDER_DETAILS_TRIP_PLANNING_DET_ID + " TEXT, "
                    + ORDER_DETAILS_ORDER_REF_NO + " TEXT, "
                    + ORDER_DETAILS_PRICE_CODE + " TEXT, "
                    + ORDER_DETAILS_ORDER_NO + " TEXT, "
                    + ORDER_DETAILS_ORDER_DATE + " TEXT, "
                    + ORDER_DETAILS_CONSUMER_ID + " TEXT, "
                    + ORDER_DETAILS_CONSUMER_NO + " TEXT, "
                    + ORDER_DETAILS_CONSUMER_NAME + " TEXT, "
                    + ORDER_DETAILS_AREA_NAME + " TEXT, "
                    + ORDER_DETAILS_ADDRESS + " TEXT, "
                    + ORDER_DETAILS_ITEM_DESC + " TEXT, "
                    + ORDER_DETAILS_ORDER_QUANTITY + " TEXT, "
                    + ORDER_DETAILS_TOTAL_PRICE + " TEXT, "
                    + ORDER_DETAILS_ORDER_CYLINDER_IMBALANCE + " TEXT, "
                    + ORDER_DETAILS_EXPECTED_DEL_DATE + " TEXT, "
                    + ORDER_DETAILS_TRIP_DATE + " TEXT, "
                    + ORDER_DETAILS_ORDER_STATUS + " TEXT, "
                    + ORDER_DETAILS_ORDER_ASSIGN_HELPER + " TEXT, "
                    + ORDER_DETAILS_AREA_REF_NO + " TEXT, "
                    + ORDER_DETAILS_LATITUDE + " TEXT, "
                    + ORDER_DETAILS_LONGITUDE + " TEXT, "
                    + ORDER_DETAILS_MOBILE_NO + " TEXT, "
                    + ORDER_DETAILS_STAFF_REF_NO + " TEXT, "
                    + ORDER_DETAILS_SGST + " TEXT, "
                    + ORDER_DETAILS_CGST + " TEXT, "
                    + PAYMENT_STATUS + " TEXT, "
                    + ORDER_DETAILS_CASHMEMO + " TEXT, "
                    + ORDER_DETAILS_CASHMEMO_REF_NO + " TEXT, "
                    + ORDER_DETAILS_TRIP_STATUS + " TEXT )";


    // create table to store accept stock details.
    private final static String CREATE_TABLE_ACCEPT_STOCK =
            "create table if not exists " + TABLE_ACCEPT_STOCK +
                    " (id integer primary key autoincrement, "
                    + ACCEPT_STOCK_ALLOTMENT_DATE_TIME +
                    " TEXT, " + ACCEPT_STOCK_GODOWN_KEEPER_NAME +
                    " TEXT, " + ACCEPT_STOCK_STOCK_ALL_ID +
                    " TEXT, " + ACCEPT_STOCK_VEHICLE_NUMBER +
                    " TEXT, " + ACCEPT_STOCK_IS_ACCEPTED +
                    " TEXT, " + ACCEPT_STOCK_ACCEPTED_DATE +
                    " TEXT, " + ACCEPT_STOCK_TOTAL_QUANTITY +
                    " TEXT, " + ACCEPT_STOCK_FILLED_QUANTITY +
                    " TEXT, " + ACCEPT_STOCK_EMPTY_QUANTITY +
                    " TEXT, " + ACCEPT_STOCK_REASON +
                    " TEXT )";

    //create table for offline accepted stock data
    private final static String CREATE_TABLE_OFFLINE_DEL_BOY_ACCEPT_STOCK =
            "create table if not exists " + TABLE_OFFLINE_ACCEPTED_STOCK_DEL_BOY +
                    "( id integer primary key autoincrement, "
                    + OFFLINE_ACCEPTED_STOCK_ALLOT_ID +
                    " TEXT, " + OFFLINE_ACCEPTED_STOCK_DELIVERY_BOY_ID +
                    " TEXT, " + OFFLINE_ACCEPTED_STOCK_IS_ACCEPTED +
                    " TEXT, " + OFFLINE_ACCEPTED_STOCK_DIST_ID +
                    " TEXT)";

    /**
     * The autoincrement key here is the named column itself, so the id returned to callers is the
     * SQLite rowid of each queued transfer.
     */
    private final static String CREATE_TABLE_OFFLINE_STOCK_TRANSFER =
            "create table if not exists " + TABLE_OFFLINE_STOCK_TRANSFER +
                    " (" + OFFLINE_STOCK_TRANSFER_ID +
                    " integer primary key autoincrement, "
                    + OFFLINE_STOCK_TRANSFER_ITEM_STRING +
                    " TEXT, " + OFFLINE_STOCK_TRANSFER_DETAILS_STRING +
                    " TEXT)";
    // create table to store trip details.

    private final static String CREATE_TABLE_TRIP_DETAILS =
            "create table if not exists " + TABLE_TRIP_DETAILS +
                    " (id integer primary key autoincrement, "
                    + TRIP_DETAILS_TRIP_ID +
                    " TEXT, " + TRIP_DETAILS_TRIP_NO +
                    " TEXT, " + TRIP_DETAILS_TRIP_STATUS +
                    " TEXT, " + TRIP_DETAILS_TOTAL_ORDER +
                    " TEXT, " + TRIP_DETAILS_START_DATE +
                    " TEXT, " + TRIP_DETAILS_END_DATE +
                    " TEXT, " + TRIP_DETAILS_TRIP_DATE +
                    " TEXT, " + TRIP_DETAILS_DENIED_ORDER +
                    " TEXT, " + TRIP_DETAILS_NOT_AVL_ORDER +
                    " TEXT, " + TRIP_DETAILS_PENDING_ORDER +
                    " TEXT, " + TRIP_DETAILS_ADDITIONAL_STAFF_REF_NO +
                    " TEXT, " + TRIP_DETAILS_ADDITIONAL_STAFF_NAME +
                    " TEXT, " + TRIP_DETAILS_DELIVERED_ORDER +
                    " TEXT )";

    //create table to store offline trip / order status updates
    private final static String CREATE_TABLE_OFFLINE_UPDATE_TRIP_ORDER_STATUS =
            "create table if not exists " + TABLE_OFFLINE_UPDATE_TRIP_ORDER_STATUS +
                    "( id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + OFFLINE_UNIQUE_ID +
                    " TEXT, " + OFFLINE_UPDATE_TRIP_OR_ORDER_JSON_BODY +
                    " TEXT) ";

    /**
     * Route cache table. insertGoogleMapRoute writes only polyline and consumer_no, and
     * fetchGoogleMapRoute looks rows up by consumer_no.
     */
    private final static String TABLE_OFFLINE_GOOGLE_MAP = "offline_google_map";
    private final static String GOOGLE_MAP_CONSUMER_NO = "consumer_no";
    private final static String GOOGLE_MAP_DISTR_ID = "distr_id";
    private final static String GOOGLE_MAP_POLYLINE = "polyline";
    private final static String GOOGLE_MAP_TRIP_NO = "trip_no";
    private final static String GOOGLE_MAP_LAT = "lat";
    private final static String GOOGLE_MAP_LONG = "long";

    //offline google map
    private final static String CREATE_TABLE_OFFLINE_GOOGLE_MAP =
            "create table if not exists " + TABLE_OFFLINE_GOOGLE_MAP +
                    "( id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + GOOGLE_MAP_CONSUMER_NO +
                    " TEXT, " + GOOGLE_MAP_DISTR_ID +
                    " TEXT, " + GOOGLE_MAP_POLYLINE +
                    " TEXT, "
                    + GOOGLE_MAP_TRIP_NO +
                    " TEXT, " + GOOGLE_MAP_LAT +
                    " TEXT, " + GOOGLE_MAP_LONG +
                    " TEXT) ";

    private final static String POLYGON_POLYGON_LOCATIONS_LAT = "lat";
    private final static String POLYGON_LOCATIONS_LNG = "lng";
    private final static String POLYGON_LOCATIONS_AREA = "area";
    private final static String POLYGON_LOCATIONS_POSITION = "position";
    private final static String POLYGON_LOCATIONS_DIST_ID = "distributor_id";
    private final static String POLYGON_LOCATIONS_LATITUDE = "latitude";
    private final static String POLYGON_LOCATIONS_AREA_NAME = "area_name";
    private final static String POLYGON_LOCATIONS_LONGITUDE = "longitude";
    private final static String POLYGON_LOCATIONS_AREA_CODE = "area_code";
    private final static String POLYGON_LOCATIONS_MAJOR_AREA = "major_area";
    private final static String POLYGON_LOCATIONS_AREA_REF_NO = "area_ref_no";
    private final static String POLYGON_LOCATIONS_COORDINATES = "coordinates";

    private final static String DISTRIBUTOR_AREA_DEL_BOY_NAME = "delivery_boy_name";
    private final static String DISTRIBUTOR_AREA_DEL_BOY_REF_NO = "delivery_boy_ref_no";
    private final static String DISTRIBUTOR_AREA_MAPPING = "mapping";
    private final static String DISTRIBUTOR_AREA_MAPPING2 = "mapping_2";
    private final static String DISTRIBUTOR_AREA_NAME = "area_name";
    private final static String DISTRIBUTOR_AREA_REF_NO = "area_ref_name";

    private final static String ORDER_LOCATIONS_AREA_NAME = "area_name";
    private final static String ORDER_LOCATIONS_AREA_REF_NO = "area_ref_no";
    private final static String ORDER_LOCATIONS_CONTACT_NO = "contact_name";
    private final static String ORDER_LOCATIONS_CON_ADDRESS = "consumer_address";
    private final static String ORDER_LOCATIONS_CON_NAME = "consumer_name";
    private final static String ORDER_LOCATIONS_CON_NO = "consumer_no";
    private final static String ORDER_LOCATIONS_LATITUDE = "latitude";
    private final static String ORDER_LOCATIONS_LONGITUDE = "longitude";
    private final static String ORDER_LOCATIONS_ORDER_NO = "order_no";
    private final static String ORDER_LOCATIONS_ORDER_STATUS = "order_status";
    private final static String ORDER_LOCATIONS_UNI_CON_ID = "unique_con_id";

    /**
     * POD location table, replaced by insertPODLocation. Its sequence_no is TEXT, unlike the order
     * table, so fetchPODLocation and getPODStaffRefNo match the exact stored text: "3" finds "3"
     * but not "03".
     */
    private final static String TABLE_POD_LOCATION = "pod_location";
    private final static String POD_LOCATION_AREA_NAME = "areaName";
    private final static String POD_LOCATION_AREA_REF_NO = "area_ref_no";
    private final static String POD_LOCATION_LATITUDE = "pod_lat";
    private final static String POD_LOCATION_LONGITUDE = "pod_long";
    private final static String POD_LOCATION_STATUS = "status";
    private final static String POD_LOCATION_SEQUENCE_NO = "sequence_no";
    private final static String POD_TOTAL_CUSTOMER = "total_customer";

    /**
     * All columns apart from id are TEXT, including the coordinates and customer total, so readers
     * get them back as Strings.
     */
    private final static String CREATE_TABLE_POD_LOCATION =
            "create table if not exists " + TABLE_POD_LOCATION +
                    "( id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + POD_LOCATION_AREA_NAME +
                    " TEXT, " + POD_LOCATION_AREA_REF_NO +
                    " TEXT, " + POD_LOCATION_SEQUENCE_NO +
                    " TEXT, " + POD_LOCATION_LATITUDE +
                    " TEXT, "
                    + POD_LOCATION_LONGITUDE +
                    " TEXT, " + POD_TOTAL_CUSTOMER +
                    " TEXT, "
                    + POD_LOCATION_STATUS +
                    " TEXT) ";

    /**
     * SQL fragments are padded with spaces so plain concatenation stays valid. For example,
     * SELECT_STAR + FROM + TABLE_CURRENT_STOCK yields "select *  from current_available_stock";
     * the double space is harmless to SQLite.
     */
    private static final String BETWEEN = " between ";
    private static final String AND = " and ";
    private static final String WHERE = " where ";
    private static final String SELECT = "select ";
    private static final String SELECT_STAR = SELECT + "* ";
    private static final String FROM = " from ";
    private static final String EQUALS_TO = " = ";

    /**
     * helper is built once in the constructor. db starts null and is filled by the first open()
     * call, then reused by every method; nothing in this class sets it back to null.
     */
    DBHelper helper;
    Context context;
    SQLiteDatabase db;

    // </editor-fold>

    // <editor-fold desc="constructor" defaultstate="collapsed">
    public SDSDelBoyDBAdapter(Context ctx) {
        // Building the helper does not create or open the file; SQLiteOpenHelper defers that to
        // getWritableDatabase, which first happens inside open().
        this.helper = new DBHelper(ctx, DATABASE_NAME, null, VERSION);
    }
    // </editor-fold>

    // <editor-fold desc="Methods related to Current Stock" defaultstate="collapsed">

    // This method is used to replace our local database entries for current stock.
    public void insertCurrentStockRecords(ArrayList<CurrentPendingStockModel> currentStockList) {
        // The wipe and the inserts run as separate statements with no transaction. If an exception
        // happens part way, the table keeps only the rows inserted before it. An empty input list
        // leaves the table empty.
        open();
        try {
            // queryNumEntries counts rows so the delete only runs when there is something to
            // remove; with a null where clause, delete clears every row.
            if (DatabaseUtils.queryNumEntries(db, TABLE_CURRENT_STOCK) > 0) {
                // delete all records
                db.delete(TABLE_CURRENT_STOCK, null, null);
            }
            //insert all records
            for (CurrentPendingStockModel currentModelList : currentStockList) {
                // A fresh ContentValues per model means no column carries over from the previous
                // item; any getter returning null stores SQL NULL in that column.
                ContentValues values = new ContentValues();
                values.put(CURRENT_STOCK_ITEM_ID, currentModelList.getItemId());
                values.put(CURRENT_STOCK_ITEM_DES, currentModelList.getItemDescription());
                values.put(CURRENT_STOCK_ITEM_SHORT_DES, currentModelList.getItemShortDescription());
                values.put(CURRENT_STOCK_FILLED_QUANTITY, currentModelList.getFilledQuantity());
                values.put(CURRENT_STOCK_EMPTY_QUANTITY, currentModelList.getEmptyQuantity());
                values.put(CURRENT_STOCK_PENDING_QUANTITY, currentModelList.getPendingQuantity());
                values.put(CURRENT_STOCK_ORDER_QUANTITY, currentModelList.getOrderQuantity());
                values.put(CURRENT_STOCK_DENIED_QUANTITY, currentModelList.getDeniedQuantity());
                values.put(CURRENT_STOCK_NOT_AVL_QUANTITY, currentModelList.getNotAvlQuantity());
                values.put(CURRENT_STOCK_DELIVERED_QUANTITY, currentModelList.getDeliveredQuantity());
                // SQLiteDatabase.insert reports a failed row by returning -1 instead of throwing.
                // Such a row is simply missing afterwards while the loop continues with the next
                // model.
                db.insert(TABLE_CURRENT_STOCK, null, values);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //This method is used to retrieve current stock details from our local database.
    public ArrayList<CurrentPendingStockModel> getCurrentStockDetails() {
        // Reads every current-stock row into a model with all ten quantity and description fields.
        // An empty table, or any exception, yields an empty list rather than null.
        open();
        ArrayList<CurrentPendingStockModel> stockDetails = new ArrayList<>();
        try {
            String query = SELECT_STAR + FROM + TABLE_CURRENT_STOCK;
            Cursor cursor = db.rawQuery(query, null);
            // moveToFirst is needed before the do-while because the loop body reads the current
            // row before the first moveToNext. The count check stops the body from running once on
            // an empty cursor.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    CurrentPendingStockModel model = new CurrentPendingStockModel();
                    model.setItemId(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_ITEM_ID)));
                    model.setItemDescription(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_ITEM_DES)));
                    model.setItemShortDescription(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_ITEM_SHORT_DES)));
                    model.setFilledQuantity(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_FILLED_QUANTITY)));
                    model.setEmptyQuantity(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_EMPTY_QUANTITY)));
                    model.setPendingQuantity(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_PENDING_QUANTITY)));
                    model.setOrderQuantity(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_ORDER_QUANTITY)));
                    model.setDeliveredQuantity(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_DELIVERED_QUANTITY)));
                    model.setDeniedQuantity(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_DENIED_QUANTITY)));
                    model.setNotAvlQuantity(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_NOT_AVL_QUANTITY)));
                    stockDetails.add(model);
                } while (cursor.moveToNext());
            }
            // Closing releases the cursor's window. It happens only on the normal path, since an
            // exception above jumps straight to the catch.
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return stockDetails;
    }

    /**
     * Returns the filled and empty counts of the first row whose short description matches. When
     * nothing matches, the returned model is a new one with those fields never set, so callers
     * must handle unset values.
     */
    public CurrentPendingStockModel getFilledEmptyStock(String cylinderShortDes) {
        open();

        CurrentPendingStockModel stockModel = new CurrentPendingStockModel();

        try {
            // The query selects only the two quantity columns, so getColumnIndex is valid for just
            // those two here; reading any other column from this cursor would give index -1.
            String query = SELECT + CURRENT_STOCK_FILLED_QUANTITY + "," + CURRENT_STOCK_EMPTY_QUANTITY + FROM +
                    TABLE_CURRENT_STOCK + WHERE + CURRENT_STOCK_ITEM_SHORT_DES + " = ?";
            // String.valueOf on a null String resolves to the Object overload and returns the text
            // "null". A null description is therefore bound as that word instead of failing.
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(cylinderShortDes)});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                stockModel.setFilledQuantity(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_FILLED_QUANTITY)));
                stockModel.setEmptyQuantity(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_EMPTY_QUANTITY)));
            }

        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return stockModel;
    }

    /**
     * Like getCurrentStockDetails but keeps only items holding stock, and fills only the id and
     * quantity fields, not the descriptions or order quantity.
     */
    public ArrayList<CurrentPendingStockModel> getAvailableStock() {
        open();
        ArrayList<CurrentPendingStockModel> stockDetails = new ArrayList<>();
        try {
            String query = SELECT_STAR + FROM + TABLE_CURRENT_STOCK;
            Cursor cursor = db.rawQuery(query, null);
            // This first positioning step is repeated by the block below, which is the one that
            // drives the loop.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    CurrentPendingStockModel model = new CurrentPendingStockModel();
                    model.setItemId(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_ITEM_ID)));
                    model.setFilledQuantity(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_FILLED_QUANTITY)));
                    model.setEmptyQuantity(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_EMPTY_QUANTITY)));
                    model.setPendingQuantity(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_PENDING_QUANTITY)));
                    model.setDeniedQuantity(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_DENIED_QUANTITY)));
                    model.setNotAvlQuantity(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_NOT_AVL_QUANTITY)));
                    model.setDeliveredQuantity(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_DELIVERED_QUANTITY)));

                    // Keeps an item when either count is positive. Example: filled "3", empty "0"
                    // is kept; filled "0", empty "0" is dropped. Text that Integer.parseInt cannot
                    // read, including null, throws, which ends the loop in the catch and returns
                    // the items gathered so far.
                    if (Integer.parseInt(model.getFilledQuantity()) > 0 || Integer.parseInt(model.getEmptyQuantity()) > 0)
                        stockDetails.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return stockDetails;
    }

    //This method is used to update local database with available filled and empty stock
    public void updateAvlStock(int filled, int empty, String itemId) {
        // Overwrites the filled and empty counts of every row with this item_id. The int arguments
        // land in TEXT columns, so SQLite stores them as text, for example 5 becomes "5", which
        // the parseInt readers expect. An unknown itemId updates nothing and inserts nothing.
        try {
            open();
            try {
                ContentValues values = new ContentValues();
                values.put(CURRENT_STOCK_FILLED_QUANTITY, filled);
                values.put(CURRENT_STOCK_EMPTY_QUANTITY, empty);

                db.update(TABLE_CURRENT_STOCK, values, "item_id=?", new String[]{itemId});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //This method is used to update local database with stock quantities per order status.
    public void updateOrderStatus(int filled, int empty, int pending,
                                  int delivered, int denied, int notAvl, String itemId) {
        // Replaces six counters of one item in a single update; order_quantity and the
        // descriptions are left untouched. Callers must pass the full new values, since nothing
        // here adds to the stored ones.
        try {
            open();
            try {
                ContentValues values = new ContentValues();
                values.put(CURRENT_STOCK_FILLED_QUANTITY, filled);
                values.put(CURRENT_STOCK_EMPTY_QUANTITY, empty);
                values.put(CURRENT_STOCK_PENDING_QUANTITY, pending);
                values.put(CURRENT_STOCK_DELIVERED_QUANTITY, delivered);
                values.put(CURRENT_STOCK_DENIED_QUANTITY, denied);
                values.put(CURRENT_STOCK_NOT_AVL_QUANTITY, notAvl);

                db.update(TABLE_CURRENT_STOCK, values, "item_id=?", new String[]{itemId});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Adds up filled_quantity over all stock rows. Example: rows holding "5" and "2" return 7. An
     * empty table returns 0; an unparsable value stops the loop and returns the partial sum
     * reached so far.
     */
    public int getFilledStock() {
        open();
        int totalQuantity = 0;
        try {
            String query = SELECT + CURRENT_STOCK_FILLED_QUANTITY + FROM +
                    TABLE_CURRENT_STOCK;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    totalQuantity += Integer.parseInt(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_FILLED_QUANTITY)));
                } while (cursor.moveToNext());
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return totalQuantity;
    }

    /**
     * Same summing as getFilledStock but over empty_quantity; rows "4", "0" and "1" give 5.
     */
    public int getEmptyStock() {
        open();
        int totalQuantity = 0;
        try {
            String query = SELECT + CURRENT_STOCK_EMPTY_QUANTITY + FROM +
                    TABLE_CURRENT_STOCK;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    totalQuantity += Integer.parseInt(cursor.getString(cursor.getColumnIndex(CURRENT_STOCK_EMPTY_QUANTITY)));
                } while (cursor.moveToNext());
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return totalQuantity;
    }
    // </editor-fold>

    // <editor-fold desc="Methods related to Trip History" defaultstate="collapsed">

    //This method is used to replace all trip details in local database
    public void insertTripDetails(ArrayList<TripModel> arrListTrip) {
        // Replaces the whole trip table with the given list, using the same count-then-delete step
        // as the stock table. Because id is AUTOINCREMENT, the new rows get ids above the deleted
        // ones rather than restarting at 1.
        open();
        try {
            // check if records exist
            if (DatabaseUtils.queryNumEntries(db, TABLE_TRIP_DETAILS) > 0) {
                // delete all records
                db.delete(TABLE_TRIP_DETAILS, null, null);
            }

            for (TripModel tripModel : arrListTrip) {
                ContentValues values = new ContentValues();
                values.put(TRIP_DETAILS_TRIP_ID, tripModel.getTripId());
                values.put(TRIP_DETAILS_TRIP_NO, tripModel.getTripNo());
                values.put(TRIP_DETAILS_TRIP_STATUS, tripModel.getTripStatus());
                values.put(TRIP_DETAILS_TOTAL_ORDER, tripModel.getTotalOrder());
                values.put(TRIP_DETAILS_DENIED_ORDER, tripModel.getDeniedOrder());
                values.put(TRIP_DETAILS_NOT_AVL_ORDER, tripModel.getNotAvlOrder());
                values.put(TRIP_DETAILS_PENDING_ORDER, tripModel.getPendingOrder());
                values.put(TRIP_DETAILS_DELIVERED_ORDER, tripModel.getDeliveredOrder());
                values.put(TRIP_DETAILS_START_DATE, tripModel.getStartDate());
                values.put(TRIP_DETAILS_END_DATE, tripModel.getEndDate());
                values.put(TRIP_DETAILS_TRIP_DATE, tripModel.getTripDate());
                values.put(TRIP_DETAILS_ADDITIONAL_STAFF_REF_NO, tripModel.getAdditionalStaffRefNo());
                values.put(TRIP_DETAILS_ADDITIONAL_STAFF_NAME, tripModel.getAdditionalStaffName());
                db.insert(TABLE_TRIP_DETAILS, null, values);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //This method is used to retrieve trip details from local database
    public ArrayList<TripModel> fetchTripDetails() {
        // Maps every trip row, including the internal autoincrement id read as text, into a
        // TripModel. No ordering is requested, so the list follows whatever order SQLite returns.
        open();
        ArrayList<TripModel> tripList = new ArrayList<>();
        try {
            String query = SELECT_STAR + FROM + TABLE_TRIP_DETAILS;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    TripModel model = new TripModel();
                    // "id" is the table's own autoincrement key, distinct from tripId, and changes
                    // every time insertTripDetails rewrites the table.
                    model.setId(cursor.getString(cursor.getColumnIndex("id")));
                    model.setTripId(cursor.getString(cursor.getColumnIndex(TRIP_DETAILS_TRIP_ID)));
                    model.setTripNo(cursor.getString(cursor.getColumnIndex(TRIP_DETAILS_TRIP_NO)));
                    model.setTripStatus(cursor.getString(cursor.getColumnIndex(TRIP_DETAILS_TRIP_STATUS)));
                    model.setTotalOrder(cursor.getString(cursor.getColumnIndex(TRIP_DETAILS_TOTAL_ORDER)));
                    model.setDeliveredOrder(cursor.getString(cursor.getColumnIndex(TRIP_DETAILS_DELIVERED_ORDER)));
                    model.setDeniedOrder(cursor.getString(cursor.getColumnIndex(TRIP_DETAILS_DENIED_ORDER)));
                    model.setNotAvlOrder(cursor.getString(cursor.getColumnIndex(TRIP_DETAILS_NOT_AVL_ORDER)));
                    model.setPendingOrder(cursor.getString(cursor.getColumnIndex(TRIP_DETAILS_PENDING_ORDER)));
                    model.setStartDate(cursor.getString(cursor.getColumnIndex(TRIP_DETAILS_START_DATE)));
                    model.setEndDate(cursor.getString(cursor.getColumnIndex(TRIP_DETAILS_END_DATE)));
                    model.setTripDate(cursor.getString(cursor.getColumnIndex(TRIP_DETAILS_TRIP_DATE)));
                    model.setAdditionalStaffRefNo(cursor.getString(cursor.getColumnIndex(TRIP_DETAILS_ADDITIONAL_STAFF_REF_NO)));
                    model.setAdditionalStaffName(cursor.getString(cursor.getColumnIndex(TRIP_DETAILS_ADDITIONAL_STAFF_NAME)));
                    tripList.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tripList;
    }

    //this method is used to update the start and end date of a trip
    public void updateTripStatus(String tripId, String startDate, String endDate) {
        // Sets both dates on every row whose tripId matches. Passing a non-empty endDate moves the
        // trip out of what getPendingTripCnt and getPendingTripId treat as pending, since those
        // match end_date exactly.
        open();
        try {
            ContentValues values = new ContentValues();
            values.put(TRIP_DETAILS_START_DATE, startDate);
            values.put(TRIP_DETAILS_END_DATE, endDate);
            db.update(TABLE_TRIP_DETAILS, values, "tripId=?", new String[]{tripId});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //this method is used to update order counts in trip table.
    public void updateTripCounts(String tripId, int deniedOrder,
                                 int notAvlOrder, int deliveredOrder, int pendingOrder) {
        // Overwrites the four per-status counters of the trip; total_order is not touched. The
        // ints are stored as text in these TEXT columns.
        open();
        try {
            ContentValues values = new ContentValues();
            values.put(TRIP_DETAILS_DENIED_ORDER, deniedOrder);
            values.put(TRIP_DETAILS_NOT_AVL_ORDER, notAvlOrder);
            values.put(TRIP_DETAILS_DELIVERED_ORDER, deliveredOrder);
            values.put(TRIP_DETAILS_PENDING_ORDER, pendingOrder);
            db.update(TABLE_TRIP_DETAILS, values, "tripId=?", new String[]{tripId});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //This method counts trips in trip details table whose end date is empty.
    public int getPendingTripCnt() {
        // longForQuery runs the count and returns a long, cast to int here. Rows whose end_date is
        // SQL NULL do not match the bound value, because a comparison with NULL is never true in
        // SQL.
        open();
        int cnt = 0;
        try {
            cnt = (int) DatabaseUtils.longForQuery(db, "select count(*) from " + TABLE_TRIP_DETAILS + " where end_date=?", new String[]{""});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cnt;
    }

    //This method returns the first trip in trip details table whose end date is empty, or null.
    public String getPendingTripId() {
        // stringForQuery throws when no row matches; that exception is caught, so the method
        // returns null when there is no pending trip and the first match's tripId otherwise.
        open();
        String tripId = null;
        try {
            tripId = DatabaseUtils.stringForQuery(db, "select " + TRIP_DETAILS_TRIP_ID + " from " + TABLE_TRIP_DETAILS + " where end_date=? limit 1", new String[]{""});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tripId;
    }

    /**
     * Clears trip history without refilling it, the same wipe that insertTripDetails does before
     * its inserts.
     */
    public void deletePreviousTrip() {
        try {
            open();
            if (DatabaseUtils.queryNumEntries(db, TABLE_TRIP_DETAILS) > 0) {
                db.delete(TABLE_TRIP_DETAILS, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // </editor-fold>

    // <editor-fold desc="Methods related to Cylinders" defaultstate="collapsed">

    // This method is used to update our local database entries for cylinder ids.
    public void insertCylinderIds(ArrayList<CylinderItemIdModel> cylinderList) {
        // Upserts each cylinder by item_id, so the table is never cleared and items missing from
        // the list keep their old rows. The stock_imbalance and account_imbalance columns are not
        // written here.
        open();
        try {
            //insert all records
            for (CylinderItemIdModel cylinderModelList : cylinderList) {
                ContentValues values = new ContentValues();
                values.put(CYLINDER_TYPE_ITEM_ID, cylinderModelList.getItemId());
                values.put(CYLINDER_TYPE_ITEM_DESCRIPTION, cylinderModelList.getItemDescription());
                // The short description is trimmed before storing, so getCylinderItemId finds it
                // only through the trimmed text. If the getter returns null, trim throws and the
                // catch ends processing of the remaining items.
                values.put(CYLINDER_TYPE_SHORT_DESCRIPTION, cylinderModelList.getItemShortDescription().trim());
                values.put(CYLINDER_TYPE_ITEM_PRICE, cylinderModelList.getItemPrice());
                values.put(CYLINDER_TYPE_HOLDING_QTY, cylinderModelList.getHoldingQuantity());
                // insert if the item is not present, else update it.
                if (!isRecordExists(TABLE_CYLINDER_ITEM_DETAILS,
                        CYLINDER_TYPE_ITEM_ID, cylinderModelList.getItemId())) {
                    // Insert and update share the same ContentValues, so an existing row gets all
                    // five fields replaced, including its item_id with the same value.
                    db.insert(TABLE_CYLINDER_ITEM_DETAILS, null, values);
                } else {
                    db.update(TABLE_CYLINDER_ITEM_DETAILS, values, "item_id=?",
                            new String[]{cylinderModelList.getItemId()});
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //This method is used to check if a record with the given value in the given field exists in a table
    public boolean isRecordExists(String tableName, String fieldName, String value) {
        // Uses db directly without calling open, so callers must have opened the adapter first, as
        // the three upsert methods do. Table and field names are concatenated into the SQL and
        // must be trusted constants from this class; only the value is bound. Any exception also
        // yields false, which leads callers to insert.
        boolean isExist = false;

        try {
            if (DatabaseUtils.longForQuery(db, "select count(*) from " + tableName + " where +"
                    + fieldName + "=? limit 1", new String[]{value}) > 0) {
                isExist = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Exception in Database Utils query -->> " + ex.toString());
        }
        return isExist;
    }

    //This method is used to retrieve cylinder item id from cylinder table
    public String getCylinderItemId(String shortDescription) {
        // Returns the item_id of the first cylinder whose short description matches, or an empty
        // string when none matches or the query fails.
        open();
        try {
            String query = SELECT + CYLINDER_TYPE_ITEM_ID + FROM +
                    TABLE_CYLINDER_ITEM_DETAILS + WHERE + CYLINDER_TYPE_SHORT_DESCRIPTION + EQUALS_TO + "?";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(shortDescription)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getString(cursor.getColumnIndex(CYLINDER_TYPE_ITEM_ID));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";

    }
    // </editor-fold>

    // <editor-fold desc="Methods related to Delivery Boy Details" defaultstate="collapsed">

    public void insertDeliveryBoyDetails(ArrayList<DeliveryBoyDetailsModel> deliveryBoyList) {
        // open and the wipe run outside the try, so an exception while counting or deleting
        // reaches the caller, while failures during the inserts are only printed.
        open();
        // check if records exist
        if (DatabaseUtils.queryNumEntries(db, TABLE_DELIVERY_BOY_DETAILS) > 0) {
            // delete all records
            db.delete(TABLE_DELIVERY_BOY_DETAILS, null, null);
        }
        try {
            for (DeliveryBoyDetailsModel detailsModel : deliveryBoyList) {
                ContentValues values = new ContentValues();
                values.put(DELIVERY_BOY_ID, detailsModel.getDeliveryBoyId());
                values.put(DELIVERY_BOY_NAME, detailsModel.getDeliveryBoyName());
                values.put(DELIVERY_BOY_ACTIVE_STATUS, detailsModel.getDeliveryBoyActiveStatus());
                values.put(DELIVERY_BOY_VEHICLE_ID, detailsModel.getVehicleId());
                values.put(DELIVERY_BOY_VEHICLE_NO, detailsModel.getVehicleNo());
                db.insert(TABLE_DELIVERY_BOY_DETAILS, null, values);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns every stored delivery boy with id, name, status and vehicle fields. An empty table
     * gives an empty list, and an exception returns whatever was added before it.
     */
    public ArrayList<DeliveryBoyDetailsModel> getDeliveryBoyList() {
        open();
        ArrayList<DeliveryBoyDetailsModel> deliveryBoyList = new ArrayList<>();
        try {
            String query = SELECT_STAR + FROM + TABLE_DELIVERY_BOY_DETAILS;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DeliveryBoyDetailsModel model = new DeliveryBoyDetailsModel();
                    model.setDeliveryBoyId(cursor.getString(cursor.getColumnIndex(DELIVERY_BOY_ID)));
                    model.setDeliveryBoyName(cursor.getString(cursor.getColumnIndex(DELIVERY_BOY_NAME)));
                    model.setDeliveryBoyActiveStatus(cursor.getString(cursor.getColumnIndex(DELIVERY_BOY_ACTIVE_STATUS)));
                    model.setVehicleId(cursor.getString(cursor.getColumnIndex(DELIVERY_BOY_VEHICLE_ID)));
                    model.setVehicleNo(cursor.getString(cursor.getColumnIndex(DELIVERY_BOY_VEHICLE_NO)));
                    deliveryBoyList.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return deliveryBoyList;
    }

    /**
     * Resolves a display name to its id using the first matching row; returns an empty string when
     * the name is unknown or the query fails.
     */
    public String getDeliveryBoyId(String deliveryBoyName) {
        open();
        try {
            String query = SELECT + DELIVERY_BOY_ID + FROM + TABLE_DELIVERY_BOY_DETAILS +
                    WHERE + DELIVERY_BOY_NAME + EQUALS_TO + "?";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(deliveryBoyName)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String deliveryBoyId = cursor.getString(cursor.getColumnIndex(DELIVERY_BOY_ID));
                return deliveryBoyId;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }


    // </editor-fold>

    // <editor-fold desc="Methods related to Vehicle Details" defaultstate="collapsed">

    public void insertVehicleDetails(ArrayList<VehicleDetailsModel> vehicleList) {
        // Upserts by vehicle_id without clearing the table, so vehicles absent from the new list
        // stay stored and still appear in getVehicleList and getVehicleNameList.
        open();
        try {
            for (VehicleDetailsModel vehicleModelList : vehicleList) {
                ContentValues values = new ContentValues();
                values.put(VEHICLE_DETAILS_VEHICLE_ID, vehicleModelList.getVehicleId());
                values.put(VEHICLE_DETAILS_VEHICLE_NO, vehicleModelList.getVehicleNo());
                values.put(VEHICLE_DETAILS_VEHICLE_CAPACITY, vehicleModelList.getVehicleCapacity());
                values.put(VEHICLE_DETAILS_DISTRIBUTOR_ID, vehicleModelList.getDistributorId());
                if (!isRecordExists(TABLE_VEHICLE_DETAILS,
                        VEHICLE_DETAILS_VEHICLE_ID, vehicleModelList.getVehicleId())) {
                    db.insert(TABLE_VEHICLE_DETAILS, null, values);
                } else {
                    db.update(TABLE_VEHICLE_DETAILS, values, "vehicle_id=?",
                            new String[]{vehicleModelList.getVehicleId()});
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads all vehicles into models; the query is built from SELECT plus a literal "* from ",
     * which gives the same SQL as SELECT_STAR + FROM.
     */
    public ArrayList<VehicleDetailsModel> getVehicleList() {
        open();
        ArrayList<VehicleDetailsModel> vehicleList = new ArrayList<>();
        try {
            String query = SELECT + "* from " + TABLE_VEHICLE_DETAILS;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    VehicleDetailsModel model = new VehicleDetailsModel();
                    model.setVehicleId(cursor.getString(cursor.getColumnIndex(VEHICLE_DETAILS_VEHICLE_ID)));
                    model.setVehicleNo(cursor.getString(cursor.getColumnIndex(VEHICLE_DETAILS_VEHICLE_NO)));
                    model.setVehicleCapacity(cursor.getString(cursor.getColumnIndex(VEHICLE_DETAILS_VEHICLE_CAPACITY)));
                    model.setDistributorId(cursor.getString(cursor.getColumnIndex(VEHICLE_DETAILS_DISTRIBUTOR_ID)));
                    vehicleList.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return vehicleList;
    }

    /**
     * Collects only the vehicle numbers, one per row, in the order SQLite returns them; duplicates
     * are kept.
     */
    public ArrayList<String> getVehicleNameList() {
        open();
        ArrayList<String> vehicleNameList = new ArrayList<>();
        try {
            String query = SELECT + VEHICLE_DETAILS_VEHICLE_NO + FROM + TABLE_VEHICLE_DETAILS;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    vehicleNameList.add(cursor.getString(cursor.getColumnIndex(VEHICLE_DETAILS_VEHICLE_NO)));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return vehicleNameList;
    }

    // </editor-fold>

    // <editor-fold desc="Method related to Order Details Master in Database" defaultstate="collapsed">

    public void insertOrderDetails(ArrayList<ConsumerOrderInfoModel> orderList) {
        // Replaces all orders, for every trip, with the given list. As in
        // insertDeliveryBoyDetails, the wipe runs outside the try, so an error there propagates
        // while insert errors are printed.
        open();
        // check if records exist
        if (DatabaseUtils.queryNumEntries(db, TABLE_ORDER_DETAILS_MASTER) > 0) {
            // delete all records
            db.delete(TABLE_ORDER_DETAILS_MASTER, null, null);
        }
        try {
            //insert all records
            for (ConsumerOrderInfoModel orderListModel : orderList) {
                ContentValues values = new ContentValues();
                values.put(ORDER_DETAILS_TRIP_ID, orderListModel.getTripId());
                values.put(ORDER_DETAILS_TRIP_NO, orderListModel.getTripNo());
                // Sequence numbers go into the integer-typed column, which is what lets
                // getSinglePendingOrder and getLatLong match them against bound String values.
                values.put(ORDER_DETAILS_SEQUENCE_NO, orderListModel.getSequenceNo());
                values.put(ORDER_DETAILS_TRIP_PLANNING_DET_ID, orderListModel.getTripPlanningDetId());
                values.put(ORDER_DETAILS_ORDER_REF_NO, orderListModel.getOrderRefNo());
                values.put(ORDER_DETAILS_PRICE_CODE, orderListModel.getPriceCode());
                values.put(ORDER_DETAILS_ORDER_NO, orderListModel.getOrderNo());
                values.put(ORDER_DETAILS_ORDER_DATE, orderListModel.getOrderDate());
                // The model's unique consumer id fills consumer_id, while the shorter consumer_no
                // below is what the POD methods filter on.
                values.put(ORDER_DETAILS_CONSUMER_ID, orderListModel.getUniqueConsumerId());
                values.put(ORDER_DETAILS_CONSUMER_NO, orderListModel.getConsumerNo());
                values.put(ORDER_DETAILS_CONSUMER_NAME, orderListModel.getConsumerName());
                values.put(ORDER_DETAILS_AREA_NAME, orderListModel.getAreaName());
                values.put(ORDER_DETAILS_ADDRESS, orderListModel.getDeliveryAddress());
                values.put(ORDER_DETAILS_ITEM_DESC, orderListModel.getItemDescrition());
                values.put(ORDER_DETAILS_ORDER_QUANTITY, orderListModel.getOrderQuantity());
                values.put(ORDER_DETAILS_TOTAL_PRICE, orderListModel.getTotalPrice());
                values.put(ORDER_DETAILS_EXPECTED_DEL_DATE, orderListModel.getConsumerExpDelDate());
                values.put(ORDER_DETAILS_TRIP_DATE, orderListModel.getTripDate());
                // order_status starts as the server's value; updateOrder and updatePODOrder later
                // overwrite it locally as deliveries progress.
                values.put(ORDER_DETAILS_ORDER_STATUS, orderListModel.getOrderStatus());
                values.put(ORDER_DETAILS_ORDER_ASSIGN_HELPER, orderListModel.getAssignHelper());
                values.put(ORDER_DETAILS_AREA_REF_NO, orderListModel.getAreaRefNo());
                values.put(ORDER_DETAILS_LATITUDE, orderListModel.getLatitude());
                values.put(ORDER_DETAILS_LONGITUDE, orderListModel.getLongitude());
                values.put(ORDER_DETAILS_MOBILE_NO, orderListModel.getMobileNo());
                values.put(ORDER_DETAILS_TRIP_STATUS, orderListModel.getTripStatus());
                values.put(ORDER_DETAILS_CASHMEMO, orderListModel.getCashMemo());
                values.put(ORDER_DETAILS_CASHMEMO_REF_NO, orderListModel.getCashMemoRefNo());
                values.put(ORDER_DETAILS_SGST, orderListModel.getSgst());
                values.put(ORDER_DETAILS_CGST, orderListModel.getCgst());
                values.put(PAYMENT_STATUS, orderListModel.getPaymentStatus());

                db.insert(TABLE_ORDER_DETAILS_MASTER, null, values);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //This method is used to fetch data from order details master based on sequenceNo and tripId(Current Trip Id)
    public ArrayList<ConsumerOrderInfoModel> getSinglePendingOrder(String sequenceNo, String tripId) {
        // Despite its name, this query filters only by sequence number and trip, not by status, so
        // it returns the order whatever its status. Several rows come back if the server sent
        // duplicate sequence numbers for one trip.
        open();
        ArrayList<ConsumerOrderInfoModel> pendingOrderList = new ArrayList<ConsumerOrderInfoModel>();
        try {
            String query = SELECT_STAR + FROM + TABLE_ORDER_DETAILS_MASTER +
                    WHERE + ORDER_DETAILS_SEQUENCE_NO + EQUALS_TO + "?" +
                    AND + ORDER_DETAILS_TRIP_ID + EQUALS_TO + "?";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(sequenceNo), String.valueOf(tripId)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ConsumerOrderInfoModel model = new ConsumerOrderInfoModel();
                    model.setTripId(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_ID)));
                    model.setTripNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_NO)));
                    model.setOrderDate(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_DATE)));
                    // getInt is used because sequence_no is the integer column; the other fields
                    // are all read as Strings.
                    model.setSequenceNo(cursor.getInt(cursor.getColumnIndex(ORDER_DETAILS_SEQUENCE_NO)));
                    model.setTripPlanningDetId(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_PLANNING_DET_ID)));
                    model.setOrderNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_NO)));
                    model.setOrderRefNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_REF_NO)));
                    model.setConsumerNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CONSUMER_NO)));
                    model.setConsumerName(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CONSUMER_NAME)));
                    model.setAreaName(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_AREA_NAME)));
                    model.setDeliveryAddress(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ADDRESS)));
                    model.setItemDescrition(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ITEM_DESC)));
                    model.setOrderQuantity(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_QUANTITY)));
                    model.setTotalPrice(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TOTAL_PRICE)));
                    model.setDeliveryDate(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_EXPECTED_DEL_DATE)));
                    model.setTripDate(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_DATE)));
                    model.setOrderStatus(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_STATUS)));
                    model.setAssignHelper(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_ASSIGN_HELPER)));
                    model.setMobileNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_MOBILE_NO)));
                    model.setSgst(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_SGST)));
                    model.setCgst(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CGST)));
                    model.setPaymentStatus(cursor.getString(cursor.getColumnIndex(PAYMENT_STATUS)));
                    model.setCashMemo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CASHMEMO)));
                    model.setCashMemoRefNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CASHMEMO_REF_NO)));
                    model.setLatitude(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_LATITUDE)));
                    model.setLongitude(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_LONGITUDE)));
                    pendingOrderList.add(model);
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return pendingOrderList;
    }

    public ArrayList<ConsumerDetailsModel> getAllPendingOrder(String strTripId) {
        // Lists every order of the given trip whose order_status is "0", mapped into
        // ConsumerDetailsModel instead of ConsumerOrderInfoModel.
        open();
        ArrayList<ConsumerDetailsModel> pendingOrderList = new ArrayList<>();
        try {
            // The literal 0 is compared against a TEXT column, so SQLite applies TEXT affinity to
            // it and it matches the stored text "0"; this is equivalent to the quoted '0' used in
            // getPODOrderList.
            String query = SELECT_STAR + FROM + TABLE_ORDER_DETAILS_MASTER + WHERE +
                    ORDER_DETAILS_TRIP_ID + EQUALS_TO + "?" + " and "
                    + ORDER_DETAILS_ORDER_STATUS + " =0";
            System.out.println("### query " + query);
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(strTripId)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ConsumerDetailsModel model = new ConsumerDetailsModel();
                    model.setTripId(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_ID)));
                    model.setTripNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_NO)));
                    model.setOrderDate(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_DATE)));
                    model.setSequenceNo(cursor.getInt(cursor.getColumnIndex(ORDER_DETAILS_SEQUENCE_NO)));
                    model.setTripPlanningDetId(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_PLANNING_DET_ID)));
                    model.setOrderNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_NO)));
                    model.setOrderRefNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_REF_NO)));
                    model.setConsumerNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CONSUMER_NO)));
                    model.setConsumerName(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CONSUMER_NAME)));
                    model.setAreaName(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_AREA_NAME)));
                    model.setDeliveryAddress(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ADDRESS)));
                    model.setItemDescrition(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ITEM_DESC)));
                    model.setOrderQuantity(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_QUANTITY)));
                    model.setTotalPrice(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TOTAL_PRICE)));
                    model.setDeliveryDate(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_EXPECTED_DEL_DATE)));
                    model.setTripDate(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_DATE)));
                    model.setOrderStatus(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_STATUS)));
                    model.setAssignHelper(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_ASSIGN_HELPER)));
                    model.setMobileNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_MOBILE_NO)));
                    model.setSgst(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_SGST)));
                    model.setCgst(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CGST)));
                    model.setCashMemo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CASHMEMO)));
                    model.setCashMemoRefNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CASHMEMO_REF_NO)));
                    model.setLatitude(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_LATITUDE)));
                    model.setPaymentStatus(cursor.getString(cursor.getColumnIndex(PAYMENT_STATUS)));
                    model.setLongitude(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_LONGITUDE)));
                    pendingOrderList.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return pendingOrderList;
    }

    public ArrayList<ConsumerOrderInfoModel> getPODOrderList(String areaRefNo) {
        // Returns the pending orders of one delivery area across all stored trips, since only
        // area_ref_no and status are filtered. This reader also fills areaRefNo on each model.
        open();
        ArrayList<ConsumerOrderInfoModel> pendingOrderList = new ArrayList<>();
        try {
            String query = SELECT_STAR + FROM + TABLE_ORDER_DETAILS_MASTER + WHERE +
                    ORDER_DETAILS_AREA_REF_NO + EQUALS_TO + "?" + " and "
                    + ORDER_DETAILS_ORDER_STATUS + "=" + "'0'";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(areaRefNo)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ConsumerOrderInfoModel model = new ConsumerOrderInfoModel();
                    model.setTripId(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_ID)));
                    model.setTripNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_NO)));
                    model.setOrderDate(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_DATE)));
                    model.setSequenceNo(cursor.getInt(cursor.getColumnIndex(ORDER_DETAILS_SEQUENCE_NO)));
                    model.setTripPlanningDetId(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_PLANNING_DET_ID)));
                    model.setOrderNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_NO)));
                    model.setOrderRefNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_REF_NO)));
                    model.setConsumerNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CONSUMER_NO)));
                    model.setConsumerName(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CONSUMER_NAME)));
                    model.setAreaName(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_AREA_NAME)));
                    model.setAreaRefNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_AREA_REF_NO)));
                    model.setDeliveryAddress(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ADDRESS)));
                    model.setItemDescrition(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ITEM_DESC)));
                    model.setOrderQuantity(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_QUANTITY)));
                    model.setTotalPrice(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TOTAL_PRICE)));
                    model.setDeliveryDate(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_EXPECTED_DEL_DATE)));
                    model.setTripDate(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_DATE)));
                    model.setOrderStatus(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_STATUS)));
                    model.setAssignHelper(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_ASSIGN_HELPER)));
                    model.setMobileNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_MOBILE_NO)));
                    model.setSgst(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_SGST)));
                    model.setCgst(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CGST)));
                    model.setCashMemo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CASHMEMO)));
                    model.setCashMemoRefNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CASHMEMO_REF_NO)));
                    model.setLatitude(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_LATITUDE)));
                    model.setLongitude(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_LONGITUDE)));
                    pendingOrderList.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pendingOrderList;
    }

    // sequence no of a pending order of the trip
    public String getSequenceNo(String tripId) {
        // Returns the sequence number of a pending order of the trip, or "0" when none is pending.
        // There is no ORDER BY, so which pending row comes first is not guaranteed. This method
        // has no try, so query errors reach the caller.
        open();
        String query = SELECT + ORDER_DETAILS_SEQUENCE_NO + FROM + TABLE_ORDER_DETAILS_MASTER + WHERE +
                ORDER_DETAILS_TRIP_ID + EQUALS_TO + "?" + AND + ORDER_DETAILS_ORDER_STATUS + " =0";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tripId)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String seqNo = cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_SEQUENCE_NO));
            return seqNo;
        }
        return "0";
    }

    /**
     * Same lookup as getSequenceNo but selects orders whose assign_helper is 1; assignOrder stores
     * it as text, and TEXT affinity makes the literal 1 match "1". Returns "0" when none is found.
     */
    public String getPendingSequenceNo(String tripId) {
        open();
        String query = SELECT + ORDER_DETAILS_SEQUENCE_NO + FROM + TABLE_ORDER_DETAILS_MASTER + WHERE +
                ORDER_DETAILS_TRIP_ID + EQUALS_TO + "?" + AND + ORDER_DETAILS_ORDER_ASSIGN_HELPER + " =1";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tripId)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String seqNo = cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_SEQUENCE_NO));
            return seqNo;
        }
        return "0";
    }

    /**
     * Finds a consumer name by cash memo number from the first matching order. The fallback is the
     * string "0", not empty, so callers must compare against "0".
     */
    public String getConsumerName(String cashMemoNo) {
        open();
        String query = SELECT + ORDER_DETAILS_CONSUMER_NAME + FROM + TABLE_ORDER_DETAILS_MASTER + WHERE +
                ORDER_DETAILS_CASHMEMO + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(cashMemoNo)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String consumerName = cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CONSUMER_NAME));
            return consumerName;
        }
        return "0";
    }

    /**
     * Pending orders for one consumer number across all trips; only the identity, address, date,
     * status, phone and coordinate fields are filled.
     */
    public ArrayList<ConsumerOrderInfoModel> getPODconsumerDtl(String consumerNo) {
        open();
        ArrayList<ConsumerOrderInfoModel> podCustomer = new ArrayList<>();
        try {
            String query = SELECT_STAR + FROM + TABLE_ORDER_DETAILS_MASTER + WHERE +
                    ORDER_DETAILS_CONSUMER_NO + "=" + "?" + " and "
                    + ORDER_DETAILS_ORDER_STATUS + "=" + "'0'";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(consumerNo)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ConsumerOrderInfoModel model = new ConsumerOrderInfoModel();
                    model.setTripId(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_ID)));
                    model.setTripNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_NO)));
                    model.setOrderDate(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_DATE)));
                    model.setSequenceNo(cursor.getInt(cursor.getColumnIndex(ORDER_DETAILS_SEQUENCE_NO)));
                    model.setTripPlanningDetId(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_PLANNING_DET_ID)));
                    model.setOrderNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_NO)));
                    model.setOrderRefNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_REF_NO)));
                    model.setConsumerNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CONSUMER_NO)));
                    model.setConsumerName(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_CONSUMER_NAME)));
                    model.setAreaName(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_AREA_NAME)));
                    model.setDeliveryAddress(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ADDRESS)));
                    model.setTripDate(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_DATE)));
                    model.setOrderStatus(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_ORDER_STATUS)));
                    model.setMobileNo(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_MOBILE_NO)));
                    model.setLatitude(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_LATITUDE)));
                    model.setLongitude(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_LONGITUDE)));
                    podCustomer.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return podCustomer;
    }

    //This method is used to calculate number of pending orders of a trip.
    public int getPendingOrderCnt(String tripId) {
        // Counts orders of the trip whose status is the bound "0". Example: a trip with statuses
        // "0", "Deliver", "Deliver" returns 1.
        open();
        int cnt = 0;
        try {
            cnt = (int) DatabaseUtils.longForQuery(db, "select count(*) from " + TABLE_ORDER_DETAILS_MASTER + WHERE +
                    ORDER_DETAILS_ORDER_STATUS + "=?" + AND + ORDER_DETAILS_TRIP_ID + "=?", new String[]{"0", tripId});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cnt;
    }

    /**
     * Counts orders whose status is exactly "Deliver"; for the trip in the example above this
     * returns 2. Any other spelling or case is not counted.
     */
    public int getDeliveredCnt(String tripId) {
        open();
        int cnt = 0;
        try {
            cnt = (int) DatabaseUtils.longForQuery(db, "select count(*) from " + TABLE_ORDER_DETAILS_MASTER + WHERE +
                    ORDER_DETAILS_ORDER_STATUS + "=?" + AND + ORDER_DETAILS_TRIP_ID + "=?", new String[]{"Deliver", tripId});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cnt;
    }

    /**
     * Counts all orders of the trip regardless of status; the same example trip returns 3, so
     * total minus delivered minus pending gives the rest.
     */
    public int getOrderCnt(String tripId) {
        open();
        int cnt = 0;
        try {
            cnt = (int) DatabaseUtils.longForQuery(db, "select count(*) from " + TABLE_ORDER_DETAILS_MASTER + WHERE +
                    ORDER_DETAILS_TRIP_ID + "=?", new String[]{tripId});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cnt;
    }


    /**
     * Sets the status of every order row sharing this trip_planning_id; an unknown id changes
     * nothing.
     */
    public void updateOrder(String tripPlannerId, String orderStatus) {
        open();
        try {
            ContentValues values = new ContentValues();
            values.put(ORDER_DETAILS_ORDER_STATUS, orderStatus);
            db.update(TABLE_ORDER_DETAILS_MASTER, values, "trip_planning_id=?", new String[]{tripPlannerId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches by consumer_no only, so every stored order for that consumer changes status, across
     * all trips.
     */
    public void updatePODOrder(String consumerNo, String orderStatus) {
        open();
        try {
            ContentValues values = new ContentValues();
            values.put(ORDER_DETAILS_ORDER_STATUS, orderStatus);
            db.update(TABLE_ORDER_DETAILS_MASTER, values, "consumer_no=?", new String[]{consumerNo});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the helper flag as text; getPendingSequenceNo later finds orders whose flag equals 1.
     */
    public void assignOrder(String tripPlanningId, String assignHelper) {
        open();
        try {
            ContentValues values = new ContentValues();
            values.put(ORDER_DETAILS_ORDER_ASSIGN_HELPER, assignHelper);
            db.update(TABLE_ORDER_DETAILS_MASTER, values, "trip_planning_id=?", new String[]{tripPlanningId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //This method is used to fetch data from order details master based on sequenceNo
    public ArrayList<ConsumerOrderInfoModel> getLatLong(String sequenceNo, String tripId) {
        // Same filter as getSinglePendingOrder but fills only the trip id and coordinates, which
        // are kept as the stored Strings.
        open();
        ArrayList<ConsumerOrderInfoModel> locationList = new ArrayList<>();
        try {
            String query = SELECT_STAR + FROM + TABLE_ORDER_DETAILS_MASTER +
                    WHERE + ORDER_DETAILS_SEQUENCE_NO + EQUALS_TO + "?" +
                    AND + ORDER_DETAILS_TRIP_ID + EQUALS_TO + "?";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(sequenceNo), String.valueOf(tripId)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ConsumerOrderInfoModel model = new ConsumerOrderInfoModel();
                    model.setTripId(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_TRIP_ID)));
                    model.setLatitude((cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_LATITUDE))));
                    model.setLongitude(cursor.getString(cursor.getColumnIndex(ORDER_DETAILS_LONGITUDE)));
                    locationList.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationList;
    }

    // </editor-fold>

    //This method is used to insert historical data related to accept stock.
    public void insertAcceptStockHistory(ArrayList<DeliveryBoyAcceptStockModel> acceptStockList) {
        // Replaces the whole accept-stock history with the given list; total_quantity is not
        // written by this method.
        open();
        try {
            // check if records exist
            if (DatabaseUtils.queryNumEntries(db, TABLE_ACCEPT_STOCK) > 0) {
                // delete all records
                db.delete(TABLE_ACCEPT_STOCK, null, null);
            }
            //insert all records
            for (DeliveryBoyAcceptStockModel acceptStockList1 : acceptStockList) {
                ContentValues values = new ContentValues();
                values.put(ACCEPT_STOCK_ALLOTMENT_DATE_TIME, acceptStockList1.getAllotmentDateTime());
                // The model's getLanteLorName value fills the godown_keeper_name column, and
                // getAcceptStockData reads it back through setLanteLorName.
                values.put(ACCEPT_STOCK_GODOWN_KEEPER_NAME, acceptStockList1.getLanteLorName());
                values.put(ACCEPT_STOCK_STOCK_ALL_ID, acceptStockList1.getAllotmentId());
                values.put(ACCEPT_STOCK_VEHICLE_NUMBER, acceptStockList1.getVehicleNumber());
                values.put(ACCEPT_STOCK_IS_ACCEPTED, acceptStockList1.getIsAccepted());
                values.put(ACCEPT_STOCK_ACCEPTED_DATE, acceptStockList1.getAcceptedDate());
                values.put(ACCEPT_STOCK_FILLED_QUANTITY, acceptStockList1.getFilledQuantity());
                values.put(ACCEPT_STOCK_EMPTY_QUANTITY, acceptStockList1.getEmptyQuantity());
                values.put(ACCEPT_STOCK_REASON, acceptStockList1.getReason());
                db.insert(TABLE_ACCEPT_STOCK, null, values);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int getCnt() {
        // queryNumEntries returns a long; converting through String.valueOf and Integer.parseInt
        // throws NumberFormatException if the count ever exceeds Integer.MAX_VALUE. There is no
        // try, so errors reach the caller.
        open();
        int count = Integer.parseInt(String.valueOf(DatabaseUtils.queryNumEntries(db, TABLE_ACCEPT_STOCK)));

        return count;
    }

    //This method is used to fetch all accept stock entries not yet accepted
    public ArrayList<DeliveryBoyAcceptStockModel> getAcceptStockData() {
        // Returns the allotments still waiting for acceptance. Only date, ids, keeper name,
        // vehicle and quantities are mapped; reason and accepted date are not.
        open();
        ArrayList<DeliveryBoyAcceptStockModel> tempAcceptStockList = new ArrayList<>();
        try {
            // 'null' here is a quoted string literal, so only rows whose column holds those four
            // characters match; rows with SQL NULL are not returned.
            String query = SELECT + "* from " + TABLE_ACCEPT_STOCK + " where is_accepted = 'null'";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DeliveryBoyAcceptStockModel model = new DeliveryBoyAcceptStockModel();
                    model.setAllotmentDateTime(cursor.getString(cursor.getColumnIndex(ACCEPT_STOCK_ALLOTMENT_DATE_TIME)));
                    model.setAllotmentId(cursor.getString(cursor.getColumnIndex(ACCEPT_STOCK_STOCK_ALL_ID)));
                    model.setLanteLorName(cursor.getString(cursor.getColumnIndex(ACCEPT_STOCK_GODOWN_KEEPER_NAME)));
                    model.setVehicleNumber(cursor.getString(cursor.getColumnIndex(ACCEPT_STOCK_VEHICLE_NUMBER)));
                    model.setFilledQuantity(cursor.getString(cursor.getColumnIndex(ACCEPT_STOCK_FILLED_QUANTITY)));
                    model.setEmptyQuantity(cursor.getString(cursor.getColumnIndex(ACCEPT_STOCK_EMPTY_QUANTITY)));
                    tempAcceptStockList.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tempAcceptStockList;
    }

    //This method is used to update accept stock is accepted based on allotmentID
    public void updateAcceptStockData(String allotmentId, String isAccepted) {
        // Updates every history row with this allotment id. Once the value is no longer the text
        // 'null', the row drops out of getAcceptStockData.
        open();
        try {
            ContentValues values = new ContentValues();
            values.put(ACCEPT_STOCK_IS_ACCEPTED, isAccepted);
            db.update(TABLE_ACCEPT_STOCK, values, "stock_allotment_id=?", new String[]{allotmentId});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //This method is used to insert the offline accepted stock
    public void insertOfflineAcceptedStock(DeliveryBoyAcceptStockModel acceptedOrder) {
        // Records an acceptance made offline, keyed by allotment id. Accepting the same allotment
        // twice keeps one row holding the latest delivery boy, flag and distributor values.
        open();
        try {
            ContentValues values = new ContentValues();
            values.put(OFFLINE_ACCEPTED_STOCK_ALLOT_ID, acceptedOrder.getAllotmentId());
            values.put(OFFLINE_ACCEPTED_STOCK_DELIVERY_BOY_ID, acceptedOrder.getDeliveryBoyId());
            values.put(OFFLINE_ACCEPTED_STOCK_IS_ACCEPTED, acceptedOrder.getIsAccepted());
            values.put(OFFLINE_ACCEPTED_STOCK_DIST_ID, acceptedOrder.getDistId());

            if (!isRecordExists(TABLE_OFFLINE_ACCEPTED_STOCK_DEL_BOY, OFFLINE_ACCEPTED_STOCK_ALLOT_ID,
                    acceptedOrder.getAllotmentId())) {
                db.insert(TABLE_OFFLINE_ACCEPTED_STOCK_DEL_BOY, null, values);
            } else {
                db.update(TABLE_OFFLINE_ACCEPTED_STOCK_DEL_BOY, values
                        , OFFLINE_ACCEPTED_STOCK_ALLOT_ID + "=?",
                        new String[]{acceptedOrder.getAllotmentId()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //This method is used to retrieve all offline accepted stock
    public ArrayList<DeliveryBoyAcceptStockModel> getOfflineAcceptedStock() {
        // Lists every queued offline acceptance with the four stored fields, ready to be resent;
        // the list is empty when the queue is.
        open();
        ArrayList<DeliveryBoyAcceptStockModel> offlineAcceptedStockList = new ArrayList<>();
        try {
            String query = SELECT + "* from " + TABLE_OFFLINE_ACCEPTED_STOCK_DEL_BOY;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DeliveryBoyAcceptStockModel model = new DeliveryBoyAcceptStockModel();
                    model.setAllotmentId(cursor.getString(cursor.getColumnIndex(OFFLINE_ACCEPTED_STOCK_ALLOT_ID)));
                    model.setDeliveryBoyId(cursor.getString(cursor.getColumnIndex(OFFLINE_ACCEPTED_STOCK_DELIVERY_BOY_ID)));
                    model.setIsAccepted(cursor.getString(cursor.getColumnIndex(OFFLINE_ACCEPTED_STOCK_IS_ACCEPTED)));
                    model.setDistId(cursor.getString(cursor.getColumnIndex(OFFLINE_ACCEPTED_STOCK_DIST_ID)));
                    offlineAcceptedStockList.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return offlineAcceptedStockList;
    }

    /**
     * Row count of the offline acceptance queue, converted from long to int through a String the
     * same way as getCnt.
     */
    public int cntOfflineStockAccept() {
        open();
        int count = Integer.parseInt(String.valueOf(DatabaseUtils.queryNumEntries(db, TABLE_OFFLINE_ACCEPTED_STOCK_DEL_BOY)));

        return count;
    }

    /**
     * Removes the queued acceptance for one allotment, typically after it has been sent; an
     * unknown id deletes nothing.
     */
    public void deleteOfflineStockRecord(String allotmentID) {
        open();
        try {
            db.delete(TABLE_OFFLINE_ACCEPTED_STOCK_DEL_BOY,
                    OFFLINE_ACCEPTED_STOCK_ALLOT_ID + "=?",
                    new String[]{allotmentID});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //This method is used to store offline stock transfer details
    public void insertStockTransferDetailsOffline(StockTransferOfflineModel stockTransferOfflineModel) {
        // Appends a transfer holding its two serialized strings; the autoincrement key is assigned
        // by SQLite, and identical payloads queued twice become two rows.
        try {
            open();
            ContentValues values = new ContentValues();
            values.put(OFFLINE_STOCK_TRANSFER_ITEM_STRING, stockTransferOfflineModel.getOfflineStockTransItemString());
            values.put(OFFLINE_STOCK_TRANSFER_DETAILS_STRING, stockTransferOfflineModel.getOfflineStockTransDetailsString());
            db.insert(TABLE_OFFLINE_STOCK_TRANSFER, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //This method is used to retrieve all offline stock transfer details from our local database.
    public ArrayList<StockTransferOfflineModel> getStockTransferDetOffline() {
        // Reads every queued transfer, including its integer key read as a String, which is the
        // value deleteOfflineStockTransferDetails expects back.
        open();
        ArrayList<StockTransferOfflineModel> offStockTransferDet = new ArrayList<>();
        try {
            String query = SELECT + "* from " + TABLE_OFFLINE_STOCK_TRANSFER;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    StockTransferOfflineModel model = new StockTransferOfflineModel();
                    model.setOfflineStockTransId(cursor.getString(cursor.getColumnIndex(OFFLINE_STOCK_TRANSFER_ID)));
                    model.setOfflineStockTransItemString(cursor.getString(cursor.getColumnIndex(OFFLINE_STOCK_TRANSFER_ITEM_STRING)));
                    model.setOfflineStockTransDetailsString(cursor.getString(cursor.getColumnIndex(OFFLINE_STOCK_TRANSFER_DETAILS_STRING)));
                    offStockTransferDet.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return offStockTransferDet;
    }

    // This method is used to delete a particular offline stock transfer record from our local database.
    public void deleteOfflineStockTransferDetails(String id) {
        // The id is bound as text; SQLite applies the integer key's affinity, so "7" matches row
        // 7.
        try {
            open();
            db.delete(TABLE_OFFLINE_STOCK_TRANSFER,
                    OFFLINE_STOCK_TRANSFER_ID + "=?",
                    new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Number of queued offline stock transfers, with the same long-to-int conversion as the other
     * counters.
     */
    public int cntOfflineStockTransfer() {
        open();
        int count = Integer.parseInt(String.valueOf(DatabaseUtils.queryNumEntries(db, TABLE_OFFLINE_STOCK_TRANSFER)));

        return count;
    }

    //This method is used to store a trip / order status update for later sending
    public void insertOfflineTripOrderStatus(String bodyUniqueId, String jsonString) {
        // Appends one status update; nothing checks for an existing offline_id, so queuing the
        // same id twice makes two rows, and both are removed together by
        // deleteOfflineTripOrderStatus.
        open();
        try {
            ContentValues values = new ContentValues();
            values.put(OFFLINE_UNIQUE_ID, bodyUniqueId);
            values.put(OFFLINE_UPDATE_TRIP_OR_ORDER_JSON_BODY, jsonString);
            db.insert(TABLE_OFFLINE_UPDATE_TRIP_ORDER_STATUS, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Number of queued trip/order status updates, with the same long-to-int conversion as the
     * other counters.
     */
    public int cntOfflineOrderTrip() {
        open();
        int count = Integer.parseInt(String.valueOf(DatabaseUtils.queryNumEntries(db, TABLE_OFFLINE_UPDATE_TRIP_ORDER_STATUS)));

        return count;
    }

    /*
    Method to fetch the JSON bodies of all stored offline trip / order status updates.
    */
    public ArrayList<String> fetchOfflineTripOrderStatus() {
        // Returns only the JSON bodies, not their offline_id values, so a caller that wants to
        // delete an entry must obtain the id some other way, such as from the body it saved.
        open();
        ArrayList<String> tripOrder = new ArrayList<>();
        try {
            String query = SELECT + OFFLINE_UPDATE_TRIP_OR_ORDER_JSON_BODY + FROM + TABLE_OFFLINE_UPDATE_TRIP_ORDER_STATUS;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    tripOrder.add(cursor.getString(cursor.getColumnIndex(OFFLINE_UPDATE_TRIP_OR_ORDER_JSON_BODY)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tripOrder;
    }

    /**
     * Deletes every queued update carrying this offline_id.
     */
    public void deleteOfflineTripOrderStatus(String bodyUniqueId) {
        open();
        try {
            db.delete(TABLE_OFFLINE_UPDATE_TRIP_ORDER_STATUS,
                    OFFLINE_UNIQUE_ID + "=?",
                    new String[]{bodyUniqueId});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
        Method to store a google route polyline for a consumer.
     */
    public void insertGoogleMapRoute(String route, String consumerNo) {
        // Appends a polyline for a consumer with no try and no duplicate check, so saving twice
        // for one consumer makes two rows and errors reach the caller.
        open();
        ContentValues values = new ContentValues();
        values.put(GOOGLE_MAP_POLYLINE, route);
        values.put(GOOGLE_MAP_CONSUMER_NO, consumerNo);
        db.insert(TABLE_OFFLINE_GOOGLE_MAP, null, values);
    }

    //Fetch details of route polyline based on consumer number.
    public String fetchGoogleMapRoute(String consumerNo) {
        // Returns the polyline of the first row for the consumer, or null when none exists; there
        // is no try, so query errors propagate.
        open();
        String query = SELECT_STAR + FROM + TABLE_OFFLINE_GOOGLE_MAP + WHERE + GOOGLE_MAP_CONSUMER_NO +
                EQUALS_TO + "?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(consumerNo)});
        String polyline = null;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            polyline = cursor.getString(cursor.getColumnIndex(GOOGLE_MAP_POLYLINE));
        }
        return polyline;
    }

    /**
     * Clears the whole route cache after checking it is non-empty, so every consumer's route must
     * be stored again before fetchGoogleMapRoute can find it.
     */
    public void deleteOfflineRoute() {
        // delete all stored polylines.
        open();
        try {
            if (DatabaseUtils.queryNumEntries(db, TABLE_OFFLINE_GOOGLE_MAP) > 0) {
                // delete all records
                db.delete(TABLE_OFFLINE_GOOGLE_MAP, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces all POD locations. Each insert has its own try, so one failing model is skipped
     * while the rest are still written; the wipe itself sits outside any try. The status column is
     * not written here.
     */
    public void insertPODLocation(ArrayList<PodLocationModel> arrLstPODLocation) {
        open();
        if (DatabaseUtils.queryNumEntries(db, TABLE_POD_LOCATION) > 0) {
            // delete all records
            db.delete(TABLE_POD_LOCATION, null, null);
        }
        for (PodLocationModel podModel : arrLstPODLocation) {
            try {
                //insert all records
                ContentValues values = new ContentValues();
                values.put(POD_LOCATION_AREA_NAME, podModel.getAreaName());
                values.put(POD_LOCATION_AREA_REF_NO, podModel.getAreaRefNo());
                values.put(POD_LOCATION_SEQUENCE_NO, podModel.getSequenceNo());
                values.put(POD_LOCATION_LATITUDE, podModel.getLatitudePod());
                values.put(POD_LOCATION_LONGITUDE, podModel.getLongitudePod());
                values.put(POD_TOTAL_CUSTOMER, podModel.getTotalCustomer());
                db.insert(TABLE_POD_LOCATION, null, values);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /*
        Fetch pod data from local database.
     */
    public ArrayList<PodLocationModel> fetchPODLocation(String sequenceNo) {
        // Returns every POD row whose sequence text equals the argument exactly; an unknown
        // sequence gives an empty list.
        open();
        ArrayList<PodLocationModel> arrLstPODLocation = new ArrayList<>();
        try {
            String query = SELECT_STAR + FROM + TABLE_POD_LOCATION + WHERE + POD_LOCATION_SEQUENCE_NO +
                    EQUALS_TO + "?";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(sequenceNo)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    PodLocationModel model = new PodLocationModel();
                    model.setAreaName(cursor.getString(cursor.getColumnIndex(POD_LOCATION_AREA_NAME)));
                    model.setAreaRefNo(cursor.getString(cursor.getColumnIndex(POD_LOCATION_AREA_REF_NO)));
                    model.setSequenceNo(cursor.getString(cursor.getColumnIndex(POD_LOCATION_SEQUENCE_NO)));
                    model.setLatitudePod(cursor.getString(cursor.getColumnIndex(POD_LOCATION_LATITUDE)));
                    model.setLongitudePod(cursor.getString(cursor.getColumnIndex(POD_LOCATION_LONGITUDE)));
                    model.setTotalCustomer(cursor.getString(cursor.getColumnIndex(POD_TOTAL_CUSTOMER)));
                    arrLstPODLocation.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrLstPODLocation;
    }

    /*
        Return number of rows in pod table.
     */
    public int cntPODTable() {
        // Total number of stored POD locations, with the same long-to-int conversion as the other
        // counters.
        open();
        int totalRecords = Integer.parseInt(String.valueOf(DatabaseUtils.queryNumEntries(db, TABLE_POD_LOCATION)));

        return totalRecords;
    }

    /*
        Method to get the area ref no of a POD by its sequence no
     */
    public String getPODStaffRefNo(String podSequenceNo) {
        // Returns the area_ref_no of the first POD with this sequence number, or "0" when none
        // matches; there is no try, so query errors propagate.
        open();
        String query = SELECT + POD_LOCATION_AREA_REF_NO + FROM + TABLE_POD_LOCATION + WHERE +
                POD_LOCATION_SEQUENCE_NO + EQUALS_TO + "?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(podSequenceNo)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(POD_LOCATION_AREA_REF_NO));
        }
        return "0";
    }


    // <editor-fold desc="DBHelper Class" defaultstate="collapsed">
    public static class DBHelper extends SQLiteOpenHelper {


        /**
         * The super call uses DATABASE_NAME and a null cursor factory. The log line runs each time
         * a helper is built, before any file has been opened.
         */
        public DBHelper(Context con, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
            super(con, DATABASE_NAME, null, version);
            Log.e("Log records ", "database created successfully");
        }

        /**
         * SQLiteOpenHelper calls this once, when the database file is first created. Every
         * statement uses "if not exists", which also lets onUpgrade call it again without
         * disturbing tables that survive the upgrade.
         */
        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(CREATE_TABLE_CURRENT_STOCK);
            database.execSQL(CREATE_TABLE_CYLINDER_ITEM_DETAILS);
            database.execSQL(CREATE_TABLE_DELIVERY_BOY_DETAILS);
            database.execSQL(CREATE_TABLE_VEHICLE_DETAILS);
            database.execSQL(CREATE_TABLE_ORDER_DETAILS);
            database.execSQL(CREATE_TABLE_ACCEPT_STOCK);
            database.execSQL(CREATE_TABLE_OFFLINE_DEL_BOY_ACCEPT_STOCK);
            database.execSQL(CREATE_TABLE_OFFLINE_STOCK_TRANSFER);
            database.execSQL(CREATE_TABLE_TRIP_DETAILS);
            database.execSQL(CREATE_TABLE_OFFLINE_UPDATE_TRIP_ORDER_STATUS);
            database.execSQL(CREATE_TABLE_OFFLINE_GOOGLE_MAP);
            database.execSQL(CREATE_TABLE_POD_LOCATION);
        }

        /**
         * Runs when the stored version is below VERSION. Order tables keep their rows and gain
         * payment_status, while POD and trip data are discarded and must be fetched again from the
         * server.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldversion, int newversion) {
            // add payment status column, drop pod and trip tables, then recreate missing tables
            try {
                // On a database whose order table already has payment_status, SQLite rejects the
                // duplicate column; the catch lets the upgrade continue to the drops and
                // recreation below.
                database.execSQL("alter table " + TABLE_ORDER_DETAILS_MASTER + " add column " +
                        PAYMENT_STATUS + " TEXT default 'null'");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Both tables are dropped so onCreate rebuilds them with the current column lists;
                // their stored rows are lost.
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_POD_LOCATION);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_TRIP_DETAILS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Recreates the two dropped tables, and any other missing table, while existing tables
            // are skipped by "if not exists".
            onCreate(database);
        }
    }
// </editor-fold>

    public void open() {
        // The handle is fetched only while db is null; later calls reuse it and just log its path.
        // If getWritableDatabase throws, the trace is printed and db stays null, so the next call
        // tries again.
        try {
            if (db == null) {
                db = helper.getWritableDatabase();
            }
            Log.e("In open DB", "Here is th DB" + db.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
