/*
 * Manages four separate SQLite files through one SQLiteOpenHelper subclass, with the chosen
 * constructor deciding which file is opened, its schema version, and the value of kind. Creation,
 * upgrade and downgrade all branch on kind, so a helper instance only ever builds the tables for
 * its own file. Schemas are created with "if not exists", which lets onUpgrade simply rerun
 * onCreate to add any missing tables without touching existing ones. The delivery store is the
 * only file with a version above 1 and the only one with a column-level migration.
 */
package app.sds.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.database.SdsDatabase;
import app.delivery.DeliveryDatabase;

import java.io.File;

/**
 * One helper class serves four SQLite files, selected by kind: 2 is the log store, 3 the delivery
 * store, 4 the godown store and 5 the helper store. Each
 * constructor fixes kind together with the owner type. The casts in every callback depend on that
 * pairing, so a new kind needs a new constructor and a case in each method.
 */
public final class SdsSqliteHelper extends SQLiteOpenHelper {
    /**
     * Set once by the constructor to 2, 3, 4 or 5, and read by every callback to choose which
     * file's schema to work on.
     */
    public final int kind;
    /**
     * Holds the database object passed to the constructor, typed as Object, so its runtime class
     * follows kind: DeliveryDatabase for 3 and SdsDatabase for the others.
     */
    public final Object owner;

    /**
     * Opens the delivery store at schema version 6. The relative name places the file in the app's
     * default databases directory, and an existing file below version 6 goes through the kind 3
     * branch of onUpgrade.
     */
    public SdsSqliteHelper(DeliveryDatabase deliveryDatabase, Context context) {
        super(context, "sdsDelBoy_database.db", null, 6);
        this.kind = 3;
        this.owner = deliveryDatabase;
    }

    /**
     * Opens the log store at version 1. When the external directory exists, the name is an
     * absolute path built from the File's string form plus the separator, so the file lives
     * outside the default databases folder.
     */
    public SdsSqliteHelper(SdsDatabase sdsDatabase, Context context) {
        // Without an external files directory the log store goes to the default databases folder.
        super(context, context.getExternalFilesDir("Logs") != null ? context.getExternalFilesDir("Logs") + File.separator + "sds_log.db" : "sds_log.db", null, 1);
        // Logged when the helper is constructed. SQLiteOpenHelper does not open or create the file
        // until getReadableDatabase or getWritableDatabase is first called, so this message comes
        // before any file work.
        Log.e("Log records ", "database created successfully");
        this.kind = 2;
        this.owner = sdsDatabase;
    }

    /**
     * Picked when the third argument is an int, since an exact primitive match wins over the
     * Object overload below. Opens the godown store under the external "SDSGodown" directory at
     * version 1.
     */
    public SdsSqliteHelper(SdsDatabase sdsDatabase, Context context, int variant) {
        super(context, context.getExternalFilesDir("SDSGodown") + File.separator + "sds_godown.db", null, 1);
        Log.e("Log records ", "database created successfully");
        this.kind = 4;
        this.owner = sdsDatabase;
    }

    /**
     * Picked when the third argument is any reference, including null, which cannot bind to the
     * int overload. Opens the helper store in the default databases directory at version 1.
     */
    public SdsSqliteHelper(SdsDatabase sdsDatabase, Context context, Object marker) {
        super(context, "sds_helper.db", null, 1);
        Log.e("Log records ", "database created successfully");
        this.kind = 5;
        this.owner = sdsDatabase;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase database) {
        int kind = this.kind;
        Object owner = this.owner;
        // Only 2, 3 and 4 have their own cases. Kind 5, and any other value, falls to default and
        // gets the helper store's tables.
        switch (kind) {
            case 2:
                // INTEGER PRIMARY KEY without AUTOINCREMENT makes id an alias of the rowid, so
                // after the highest row is deleted its id can be handed out again. The other
                // tables use AUTOINCREMENT, which prevents that reuse.
                database.execSQL("CREATE TABLE if not exists LogAnalyticsDB( id INTEGER PRIMARY KEY,log_id TEXT, staffRefNo TEXT, distributorId TEXT, del_boy_id TEXT, godown_keeper_id TEXT, helper_id TEXT, log_for TEXT, log_class TEXT, log_method TEXT, log_data TEXT, log_status TEXT, date_time TEXT, exception TEXT) ");
                return;
            case 3:
                // Quantities are declared TEXT, so with SQLite's type affinity they are stored as
                // text. SQL comparisons or ORDER BY on them run as text, where "10" sorts before
                // "9", unless a query casts them.
                database.execSQL("create table if not exists current_available_stock( id integer primary key autoincrement, item_id TEXT, item_description TEXT, item_short_description TEXT, filled_quantity TEXT, empty_quantity TEXT, pending_quantity TEXT, delivered_quantity TEXT, denied_quantity TEXT, not_avl_quantity TEXT, skip_quantity TEXT, cash_memo_quantity TEXT, new_booking_quantity TEXT, old_booking_quantity TEXT, total_booking_quantity TEXT, order_quantity TEXT )");
                database.execSQL("create table if not exists cylinder_item_dtl (id integer primary key autoincrement, item_id TEXT, item_description TEXT, item_short_description TEXT, item_price TEXT, holding_qty TEXT,stock_imbalance TEXT, account_imbalance TEXT )");
                database.execSQL("create table if not exists delivery_boy_details( id integer primary key autoincrement, delivery_boy_id TEXT, delivery_boy_name TEXT, delivery_boy_vehicle_id TEXT, delivery_boy_vehicle_no TEXT, delivery_boy_active_status TEXT )");
                database.execSQL("create table if not exists vehicle_no_details( id integer primary key autoincrement, vehicle_id TEXT, vehicle_no TEXT, vehicle_capacity TEXT, distributor_id TEXT )");
                // payment_status is already in this definition, so a table created here makes the
                // ALTER in onUpgrade fail with a duplicate column error, which that branch
                // catches.
                database.execSQL("create table if not exists order_details_master( id integer primary key autoincrement, trip_id TEXT, trip_no TEXT, sequence_no INTEGER, trip_planning_id TEXT, order_ref_no TEXT, price_code TEXT, order_no TEXT, order_date TEXT, consumer_id INTEGER, consumer_no TEXT, consumer_name TEXT, area_name TEXT, address TEXT, item_desc TEXT, order_quantity TEXT, total_price TEXT, cylinder_order_imbalance TEXT, expected_del_date TEXT, trip_date TEXT, order_status TEXT, assign_helper TEXT, area_ref_no INTEGER, latitude TEXT, longitude TEXT, mobile_no TEXT, staff_ref_no INTEGER, sgst TEXT, cgst TEXT, payment_status TEXT, cashmemo TEXT, cashmemo_ref_no TEXT, delivery_status TEXT, proceed_time TEXT, actualDeliveryDate TEXT, todayDate TEXT, reached_time TEXT, OrderStatusCode TEXT, skip_status INTEGER, trip_status TEXT )");
                database.execSQL("create table if not exists accept_stock (id integer primary key autoincrement, allotment_date_time TEXT, godown_keeper_name TEXT, stock_allotment_id TEXT, vehicle_number TEXT, is_accepted TEXT, accepted_date TEXT, total_quantity TEXT, filled_quantity TEXT, empty_quantity TEXT, reason TEXT )");
                database.execSQL("create table if not exists offline_accepted_stock( id integer primary key autoincrement, allotment_id TEXT, delivery_boy_id TEXT, is_accepted TEXT, dist_id TEXT)");
                database.execSQL("create table if not exists offline_stock_transfer (offline_stock_transfer_id integer primary key autoincrement, offline_stock_transfer_item_string TEXT, offline_stock_transfer_details_string TEXT)");
                database.execSQL("create table if not exists trip_details (id integer primary key autoincrement, tripId TEXT, tripNo TEXT, tripStatus TEXT, total_order TEXT, start_date TEXT, end_date TEXT, trip_date TEXT, denied_order TEXT, not_avl_order TEXT, pending_order TEXT, skip_order TEXT, cash_memo TEXT, add_staff_ref_no TEXT, add_staff_name TEXT, delivered_order TEXT )");
                // The same table name also appears in the helper store's schema. The two live in
                // separate files, so their rows are kept apart.
                database.execSQL("create table if not exists offline_trip_order_status( id INTEGER PRIMARY KEY AUTOINCREMENT, offline_id TEXT, offline_json_body TEXT) ");
                database.execSQL("create table if not exists pod_location( id INTEGER PRIMARY KEY AUTOINCREMENT, areaName TEXT, area_ref_no TEXT, sequence_no TEXT, pod_lat TEXT, pod_long TEXT, total_customer TEXT, status TEXT) ");
                database.execSQL("create table if not exists cluster_geo_co_ordinate( id INTEGER PRIMARY KEY AUTOINCREMENT, geo_co_ordinate TEXT) ");
                return;
            case 4:
                database.execSQL("create table if not exists sds_godown_invoice( id INTEGER PRIMARY KEY AUTOINCREMENT, invoice_dtl TEXT, item_dtl TEXT, date TEXT, internet TEXT) ");
                database.execSQL("create table if not exists sds_offline_godown_item_return( id INTEGER PRIMARY KEY AUTOINCREMENT, item_return_details TEXT, item_return_item_dtl TEXT) ");
                database.execSQL("create table if not exists sds_godown_allotment( id INTEGER PRIMARY KEY AUTOINCREMENT, stock_dtl TEXT, item_dtl TEXT, date TEXT, internet TEXT) ");
                database.execSQL("create table if not exists sds_godown_stock_details( id integer primary key autoincrement, item_id TEXT, package_code TEXT, empty_quantity TEXT, filled_quantity TEXT,defective_quantity TEXT,item_description TEXT) ");
                database.execSQL("create table if not exists sds_cylinder_item_id (id integer primary key autoincrement, item_id TEXT, item_description TEXT, item_short_description TEXT, item_price TEXT, rsp_month TEXT,rsp_year TEXT, active_flag TEXT, package_code TEXT )");
                database.execSQL("create table if not exists sds_delivery_boy_details( id integer primary key autoincrement, delivery_boy_id TEXT, delivery_boy_name TEXT, delivery_boy_active_status TEXT, distributor_id TEXT, vehicle_id TEXT, vehicle_no TEXT) ");
                database.execSQL("create table if not exists sds_vehicle_no_details( id integer primary key autoincrement, vehicle_id TEXT, vehicle_no TEXT, vehicle_capacity TEXT, distributor_id TEXT ) ");
                database.execSQL("create table if not exists sds_godown_item_receipt_history( id INTEGER PRIMARY KEY AUTOINCREMENT, receipt_ref_no TEXT, receipt_date TEXT, invoice_number TEXT, quantity TEXT, item_description TEXT, truck_no TEXT, invoice_date TEXT, receipt_status TEXT, distributor_id TEXT, total_amount TEXT, line_number TEXT, price_code TEXT, receipt_quantity TEXT, last_updt_date TEXT, package_code TEXT, item_code TEXT, from_date TEXT, to_date TEXT) ");
                database.execSQL("create table if not exists sds_godown_stock_accept_item( id integer primary key autoincrement, stock_transfer_id TEXT, item_id TEXT, item_description TEXT, filled_quantity TEXT, empty_quantity TEXT, defective_quantity TEXT)");
                database.execSQL("create table if not exists sds_godown_stock_accept_cancel( id integer primary key autoincrement, stock_transfer_id TEXT, distributor_id TEXT, godown_keeper_id TEXT, status TEXT, remark TEXT) ");
                database.execSQL("create table if not exists sds_pending_godown_stock_accept( id integer primary key autoincrement, stock_transfer_id TEXT, item_id TEXT, is_accepted TEXT, accepted_date_time TEXT, delivery_boy_name TEXT, empty_quantity TEXT, filled_quantity TEXT, item_description TEXT, transfer_date TEXT, vehicle_no TEXT) ");
                database.execSQL("create table if not exists sds_delivery_boy_stock_details( id integer primary key autoincrement, delivery_boy_id TEXT, delivery_boy_name TEXT, empty_quantity TEXT, filled_quantity TEXT, defective_quantity TEXT, item_description TEXT) ");
                database.execSQL("create table if not exists sds_delivery_boy_trip_summary( id integer primary key autoincrement, delivery_boy_id TEXT, delivery_boy_name TEXT, item_id TEXT, item_description TEXT, trip_no TEXT, cyl_count TEXT, trip_date TEXT, cluster_name TEXT, price_code TEXT, cyl_allotted TEXT) ");
                return;
            default:
                // Three order tables here share almost the same column list.
                // consumer_order_details is the only one of them with a delivery_status column, so
                // code that copies rows between them must map columns by name.
                database.execSQL("create table if not exists consumer_order_details( id integer primary key autoincrement, trip_id TEXT, trip_no TEXT, sequence_no integer, trip_planning_id TEXT, order_ref_no TEXT, price_code TEXT, order_no TEXT, order_date TEXT, consumer_id TEXT, consumer_no TEXT, consumer_name TEXT, area_name TEXT, address TEXT, item_desc TEXT, order_quantity TEXT, total_price TEXT, cylinder_order_imbalance TEXT, expected_del_date TEXT, delivery_date TEXT, trip_date TEXT, order_status TEXT, area_ref_no TEXT, latitude TEXT, longitude TEXT, mobile_no TEXT, staff_ref_no TEXT, sgst TEXT, cgst TEXT, trip_status TEXT, delivery_status TEXT )");
                database.execSQL("create table if not exists allotted_order_details( id integer primary key autoincrement, trip_id TEXT, trip_no TEXT, sequence_no integer, trip_planning_id TEXT, order_ref_no TEXT, price_code TEXT, order_no TEXT, order_date TEXT, consumer_id TEXT, consumer_no TEXT, consumer_name TEXT, area_name TEXT, address TEXT, item_desc TEXT, order_quantity TEXT, total_price TEXT, cylinder_order_imbalance TEXT, expected_del_date TEXT, delivery_date TEXT, trip_date TEXT, order_status TEXT, area_ref_no TEXT, latitude TEXT, longitude TEXT, mobile_no TEXT, staff_ref_no TEXT, sgst TEXT, cgst TEXT, trip_status TEXT )");
                database.execSQL("create table if not exists offline_trip_order_status( id INTEGER PRIMARY KEY AUTOINCREMENT, offline_id TEXT, offline_json_body TEXT) ");
                database.execSQL("create table if not exists todays_delivered_order( id integer primary key autoincrement, trip_id TEXT, trip_no TEXT, sequence_no integer, trip_planning_id TEXT, order_ref_no TEXT, price_code TEXT, order_no TEXT, order_date TEXT, consumer_id TEXT, consumer_no TEXT, consumer_name TEXT, area_name TEXT, address TEXT, item_desc TEXT, order_quantity TEXT, total_price TEXT, cylinder_order_imbalance TEXT, expected_del_date TEXT, delivery_date TEXT, trip_date TEXT, order_status TEXT, area_ref_no TEXT, latitude TEXT, longitude TEXT, mobile_no TEXT, staff_ref_no TEXT, sgst TEXT, cgst TEXT, trip_status TEXT )");
                database.execSQL("create table if not exists offline_google_map( id INTEGER PRIMARY KEY AUTOINCREMENT, consumer_no TEXT, distr_id TEXT, polyline TEXT, trip_id TEXT, trip_no TEXT, lat TEXT, long TEXT) ");
                return;
        }
    }

    /**
     * Kinds 2 to 5 all reach the default branch. The framework's default onDowngrade throws when
     * the file's stored version is higher than the helper's, so opening a file written by a newer
     * schema fails.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (this.kind) {
            case 0:
            case 1:
                return;
            default:
                super.onDowngrade(database, oldVersion, newVersion);
                return;
        }
    }

    /**
     * SQLiteOpenHelper runs this inside the transaction it opens for the version change. An
     * uncaught exception would roll that transaction back and stop the open, which is why the kind
     * 3 migration catches its own failure.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (this.kind) {
            case 0:
            case 1:
                return;
            case 2:
                // Because every CREATE uses "if not exists", rerunning onCreate only adds tables
                // that are missing. Columns added to an existing table's definition are not
                // applied to files that already exist.
                onCreate(db);
                return;
            case 3:
                try {
                    // The default is the four-character text 'null', not SQL NULL, so old rows
                    // read back that string in payment_status. For example, a version 5 delivery
                    // file opened with version 6 gets the column, and then onCreate adds any new
                    // tables.
                    db.execSQL("alter table order_details_master add column payment_status TEXT default 'null'");
                } catch (Exception e) {
                    // This path handles a table that already has the column, which gives a
                    // duplicate column error, and a table that does not exist yet. Swallowing the
                    // error lets the upgrade continue to onCreate.
                    e.printStackTrace();
                }
                // Runs after the ALTER. If order_details_master was missing, it is created here
                // with payment_status already included, so both starting states end with the
                // column present.
                onCreate(db);
                return;
            case 4:
                // The godown store relies only on "if not exists" table creation, with no column
                // migrations.
                onCreate(db);
                return;
            default:
                // Reached by the helper store (kind 5). Like the log and godown branches, it only
                // adds missing tables.
                onCreate(db);
                return;
        }
    }
}
