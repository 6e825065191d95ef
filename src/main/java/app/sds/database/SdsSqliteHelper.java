package app.sds.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.util.Log;

import app.core.DexChunks;
import app.database.SdsDatabase;
import app.delivery.DeliveryDatabase;
import okio.w_2;
import time.Clock;

import java.io.File;

/**
 * One helper class serves six SQLite files, selected by kind: 0 and 1 are the measurement stores,
 * 2 is the log store, 3 the delivery store, 4 the godown store and 5 the helper store. Each
 * constructor fixes kind together with the owner type. The casts in every callback depend on that
 * pairing, so a new kind needs a new constructor and a case in each method.
 */
public final class SdsSqliteHelper extends SQLiteOpenHelper {
    public final int kind;
    public final Object owner;

    public SdsSqliteHelper(DeliveryDatabase deliveryDatabase, Context context) {
        // Version 6 applies only to this file. Raising it runs onUpgrade case 3, which adds
        // payment_status and then reruns onCreate. The other helpers stay at version 1.
        super(context, context.getExternalFilesDir("SDSDelBoy") + File.separator + "sdsDelBoy_database.db", null, 6);
        this.kind = 3;
        this.owner = deliveryDatabase;
    }

    public SdsSqliteHelper(SdsDatabase sdsDatabase, Context context) {
        super(context, context.getExternalFilesDir("Logs") + File.separator + "sds_log.db", null, 1);
        // This logs on every construction. The file is opened or created later, on the first
        // getWritableDatabase call.
        Log.e("Log records ", "database created successfully");
        this.kind = 2;
        this.owner = sdsDatabase;
    }

    public SdsSqliteHelper(HashKeyProvider hashKeyProvider, Context context) {
        // A bare file name resolves under the app's databases directory. The recovery code deletes
        // it with getDatabasePath using this same literal, so the two names must stay identical.
        super(context, "google_app_measurement.db", null, 1);
        this.kind = 0;
        this.owner = hashKeyProvider;
    }

    public SdsSqliteHelper(LocalDbOwner localDbOwner, Context context) {
        super(context, "google_app_measurement_local.db", null, 1);
        this.kind = 1;
        this.owner = localDbOwner;
    }

    public SdsSqliteHelper(SdsDatabase sdsDatabase, Context context, int variant) {
        super(context, context.getExternalFilesDir("SDSGodown") + File.separator + "sds_godown.db", null, 1);
        Log.e("Log records ", "database created successfully");
        this.kind = 4;
        this.owner = sdsDatabase;
    }

    /**
     * Any reference argument, including null, selects the helper store, kind 5.
     */
    public SdsSqliteHelper(SdsDatabase sdsDatabase, Context context, Object marker) {
        super(context, context.getExternalFilesDir("SDSHelper") + File.separator + "sds_helper.db", null, 1);
        Log.e("Log records ", "database created successfully");
        this.kind = 5;
        this.owner = sdsDatabase;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final SQLiteDatabase getWritableDatabase() {
        HashKeyProvider hashKeyProvider;
        int kind = this.kind;
        Object owner = this.owner;
        // 0 means the one-hour wait since the last failure has not yet passed. 1 means an open may
        // be tried.
        int openAllowed = 0;
        SQLiteDatabase database = null;
        switch (kind) {
            case 0:
                hashKeyProvider = (HashKeyProvider) owner;
                // failureTimer.b holds the elapsedRealtime of the last failed open, and 0 means no
                // failure is recorded. Because elapsedRealtime only grows, changes to the wall
                // clock do not shorten the wait.
                androidx.recyclerview.widget.c_2 paint_cache = hashKeyProvider.failureTimer;
                MeasurementService measurementService = (MeasurementService) hashKeyProvider.service;
                // getClass() here only forces a NullPointerException early if service is null.
                measurementService.getClass();
                // Opening is refused for an hour after the last failed attempt
                if (paint_cache.b != 0L) {
                    ((DexChunks) ((Clock) paint_cache.c)).getClass();
                    // 3600000 ms is one hour. For example, a failure recorded at 5,000,000 ms
                    // allows the next attempt from 8,600,000 ms onward. A stale nonzero b never
                    // blocks again once the hour has passed.
                    if (SystemClock.elapsedRealtime() - paint_cache.b >= 3600000L) {
                        openAllowed = 1;
                    }
                } else {
                    openAllowed = 1;
                }
                if (openAllowed == 0) {
                    // Inside the wait this throws without touching the file. Callers get the same
                    // exception type as a real open failure.
                    throw new SQLiteException("Database open failed");
                }
                try {
                    database = super.getWritableDatabase();
                    return database;
                } catch (SQLiteException firstFailure) {
                    androidx.recyclerview.widget.c_2 paint_cache2 = hashKeyProvider.failureTimer;
                    ((DexChunks) ((Clock) paint_cache2.c)).getClass();
                    // The failure time is stamped before the delete and reopen. If the recreated
                    // file also fails to open, the next hour of calls is refused.
                    paint_cache2.b = SystemClock.elapsedRealtime();
                    DatabaseConnection databaseConnection = measurementService.logger;
                    MeasurementService.ensureInitialized(databaseConnection);
                    databaseConnection.errorLog.log("Opening the database failed, dropping and recreating it");
                    measurementService.getClass();
                    // Failing to delete is only logged. The reopen is still attempted on whatever
                    // file is there.
                    if (!measurementService.context.getDatabasePath("google_app_measurement.db").delete()) {
                        DatabaseConnection databaseConnection2 = measurementService.logger;
                        MeasurementService.ensureInitialized(databaseConnection2);
                        databaseConnection2.errorLog.logWithValue("google_app_measurement.db", "Failed to delete corrupted db file");
                    }
                    try {
                        SQLiteDatabase writableDatabase = super.getWritableDatabase();
                        // The timer is cleared only after a successful open of the recreated file.
                        hashKeyProvider.failureTimer.b = 0L;
                        return writableDatabase;
                    } catch (SQLiteException e) {
                        DatabaseConnection databaseConnection3 = measurementService.logger;
                        MeasurementService.ensureInitialized(databaseConnection3);
                        databaseConnection3.errorLog.logWithValue(e, "Failed to open freshly created database");
                        // The exception is rethrown with b still set, so the one-hour refusal
                        // applies to later calls.
                        throw e;
                    }
                }
            case 1:
                try {
                    return super.getWritableDatabase();
                } catch (SQLiteDatabaseLockedException e) {
                    throw e;
                } catch (SQLiteException e) {
                    MeasurementService localService = (MeasurementService) ((LocalDbOwner) owner).service;
                    DatabaseConnection localConnection = localService.logger;
                    MeasurementService.ensureInitialized(localConnection);
                    localConnection.errorLog.log("Opening the local database failed, dropping and recreating it");
                    localService.getClass();
                    if (!localService.context.getDatabasePath("google_app_measurement_local.db").delete()) {
                        DatabaseConnection localConnection2 = localService.logger;
                        MeasurementService.ensureInitialized(localConnection2);
                        localConnection2.errorLog.logWithValue("google_app_measurement_local.db", "Failed to delete corrupted local db file");
                    }
                    try {
                        return super.getWritableDatabase();
                    } catch (SQLiteException reopenFailure) {
                        DatabaseConnection localConnection3 = localService.logger;
                        MeasurementService.ensureInitialized(localConnection3);
                        localConnection3.errorLog.logWithValue(reopenFailure, "Failed to open local database. Events will bypass local storage");
                        // Only kind 1 can return null from this method, so callers of the local
                        // store must check for it.
                        return null;
                    }
                }
            default:
                // Kinds 2 to 5 have no recovery. Any open failure reaches the caller as thrown.
                return super.getWritableDatabase();
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase database) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                DatabaseConnection databaseConnection = ((MeasurementService) ((HashKeyProvider) owner).service).logger;
                MeasurementService.ensureInitialized(databaseConnection);
                // Kinds 0 and 1 leave table creation to onOpen. That code runs on every open, so
                // it does not depend on this callback.
                w_2.p0(databaseConnection, database);
                return;
            case 1:
                DatabaseConnection databaseConnection2 = ((MeasurementService) ((LocalDbOwner) owner).service).logger;
                MeasurementService.ensureInitialized(databaseConnection2);
                w_2.p0(databaseConnection2, database);
                return;
            case 2:
                // Every statement for kinds 2 to 5 uses "if not exists". That lets onUpgrade rerun
                // onCreate to add tables while keeping existing ones and their rows. A column
                // added to a statement never reaches a table that already exists.
                database.execSQL("CREATE TABLE if not exists LogAnalyticsDB( id INTEGER PRIMARY KEY,log_id TEXT, staffRefNo TEXT, distributorId TEXT, del_boy_id TEXT, godown_keeper_id TEXT, helper_id TEXT, log_for TEXT, log_class TEXT, log_method TEXT, log_data TEXT, log_status TEXT, date_time TEXT, exception TEXT) ");
                return;
            case 3:
                database.execSQL("create table if not exists current_available_stock( id integer primary key autoincrement, item_id TEXT, item_description TEXT, item_short_description TEXT, filled_quantity TEXT, empty_quantity TEXT, pending_quantity TEXT, delivered_quantity TEXT, denied_quantity TEXT, not_avl_quantity TEXT, skip_quantity TEXT, cash_memo_quantity TEXT, new_booking_quantity TEXT, old_booking_quantity TEXT, total_booking_quantity TEXT, order_quantity TEXT )");
                database.execSQL("create table if not exists cylinder_item_dtl (id integer primary key autoincrement, item_id TEXT, item_description TEXT, item_short_description TEXT, item_price TEXT, holding_qty TEXT,stock_imbalance TEXT, account_imbalance TEXT )");
                database.execSQL("create table if not exists delivery_boy_details( id integer primary key autoincrement, delivery_boy_id TEXT, delivery_boy_name TEXT, delivery_boy_vehicle_id TEXT, delivery_boy_vehicle_no TEXT, delivery_boy_active_status TEXT )");
                database.execSQL("create table if not exists vehicle_no_details( id integer primary key autoincrement, vehicle_id TEXT, vehicle_no TEXT, vehicle_capacity TEXT, distributor_id TEXT )");
                // payment_status is already part of this statement. New installs get the column
                // here, and only older files get it from the ALTER in onUpgrade.
                database.execSQL("create table if not exists order_details_master( id integer primary key autoincrement, trip_id TEXT, trip_no TEXT, sequence_no INTEGER, trip_planning_id TEXT, order_ref_no TEXT, price_code TEXT, order_no TEXT, order_date TEXT, consumer_id INTEGER, consumer_no TEXT, consumer_name TEXT, area_name TEXT, address TEXT, item_desc TEXT, order_quantity TEXT, total_price TEXT, cylinder_order_imbalance TEXT, expected_del_date TEXT, trip_date TEXT, order_status TEXT, assign_helper TEXT, area_ref_no INTEGER, latitude TEXT, longitude TEXT, mobile_no TEXT, staff_ref_no INTEGER, sgst TEXT, cgst TEXT, payment_status TEXT, cashmemo TEXT, cashmemo_ref_no TEXT, delivery_status TEXT, proceed_time TEXT, actualDeliveryDate TEXT, todayDate TEXT, reached_time TEXT, OrderStatusCode TEXT, skip_status INTEGER, trip_status TEXT )");
                database.execSQL("create table if not exists accept_stock (id integer primary key autoincrement, allotment_date_time TEXT, godown_keeper_name TEXT, stock_allotment_id TEXT, vehicle_number TEXT, is_accepted TEXT, accepted_date TEXT, total_quantity TEXT, filled_quantity TEXT, empty_quantity TEXT, reason TEXT )");
                database.execSQL("create table if not exists offline_accepted_stock( id integer primary key autoincrement, allotment_id TEXT, delivery_boy_id TEXT, is_accepted TEXT, dist_id TEXT)");
                database.execSQL("create table if not exists offline_stock_transfer (offline_stock_transfer_id integer primary key autoincrement, offline_stock_transfer_item_string TEXT, offline_stock_transfer_details_string TEXT)");
                database.execSQL("create table if not exists trip_details (id integer primary key autoincrement, tripId TEXT, tripNo TEXT, tripStatus TEXT, total_order TEXT, start_date TEXT, end_date TEXT, trip_date TEXT, denied_order TEXT, not_avl_order TEXT, pending_order TEXT, skip_order TEXT, cash_memo TEXT, add_staff_ref_no TEXT, add_staff_name TEXT, delivered_order TEXT )");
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
            // The default branch is kind 5, the helper store.
            default:
                database.execSQL("create table if not exists consumer_order_details( id integer primary key autoincrement, trip_id TEXT, trip_no TEXT, sequence_no integer, trip_planning_id TEXT, order_ref_no TEXT, price_code TEXT, order_no TEXT, order_date TEXT, consumer_id TEXT, consumer_no TEXT, consumer_name TEXT, area_name TEXT, address TEXT, item_desc TEXT, order_quantity TEXT, total_price TEXT, cylinder_order_imbalance TEXT, expected_del_date TEXT, delivery_date TEXT, trip_date TEXT, order_status TEXT, area_ref_no TEXT, latitude TEXT, longitude TEXT, mobile_no TEXT, staff_ref_no TEXT, sgst TEXT, cgst TEXT, trip_status TEXT, delivery_status TEXT )");
                database.execSQL("create table if not exists allotted_order_details( id integer primary key autoincrement, trip_id TEXT, trip_no TEXT, sequence_no integer, trip_planning_id TEXT, order_ref_no TEXT, price_code TEXT, order_no TEXT, order_date TEXT, consumer_id TEXT, consumer_no TEXT, consumer_name TEXT, area_name TEXT, address TEXT, item_desc TEXT, order_quantity TEXT, total_price TEXT, cylinder_order_imbalance TEXT, expected_del_date TEXT, delivery_date TEXT, trip_date TEXT, order_status TEXT, area_ref_no TEXT, latitude TEXT, longitude TEXT, mobile_no TEXT, staff_ref_no TEXT, sgst TEXT, cgst TEXT, trip_status TEXT )");
                database.execSQL("create table if not exists offline_trip_order_status( id INTEGER PRIMARY KEY AUTOINCREMENT, offline_id TEXT, offline_json_body TEXT) ");
                database.execSQL("create table if not exists todays_delivered_order( id integer primary key autoincrement, trip_id TEXT, trip_no TEXT, sequence_no integer, trip_planning_id TEXT, order_ref_no TEXT, price_code TEXT, order_no TEXT, order_date TEXT, consumer_id TEXT, consumer_no TEXT, consumer_name TEXT, area_name TEXT, address TEXT, item_desc TEXT, order_quantity TEXT, total_price TEXT, cylinder_order_imbalance TEXT, expected_del_date TEXT, delivery_date TEXT, trip_date TEXT, order_status TEXT, area_ref_no TEXT, latitude TEXT, longitude TEXT, mobile_no TEXT, staff_ref_no TEXT, sgst TEXT, cgst TEXT, trip_status TEXT )");
                database.execSQL("create table if not exists offline_google_map( id INTEGER PRIMARY KEY AUTOINCREMENT, consumer_no TEXT, distr_id TEXT, polyline TEXT, trip_id TEXT, trip_no TEXT, lat TEXT, long TEXT) ");
                return;
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (this.kind) {
            case 0:
            case 1:
                // Measurement stores ignore downgrades. For the other kinds the base class throws,
                // so installing an older build over a newer file fails on open.
                return;
            default:
                super.onDowngrade(database, oldVersion, newVersion);
                return;
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onOpen(SQLiteDatabase database) {
        int kind = this.kind;
        Object owner = this.owner;
        // Kinds 0 and 1 pass every table through w_2.n0 on each open, not just on creation. Their
        // onUpgrade does nothing, so this is the only place their schema is applied.
        switch (kind) {
            case 0:
                HashKeyProvider hashKeyProvider = (HashKeyProvider) owner;
                DatabaseConnection databaseConnection = ((MeasurementService) hashKeyProvider.service).logger;
                MeasurementService.ensureInitialized(databaseConnection);
                // The last argument lists extra columns for the table, and null is passed for
                // tables that have none. The column string before it must stay in step with the
                // CREATE statement.
                String[] eventsColumns = HashKeyProvider.eventsExtraColumns;
                w_2.n0(databaseConnection, database, "events", "CREATE TABLE IF NOT EXISTS events ( app_id TEXT NOT NULL, name TEXT NOT NULL, lifetime_count INTEGER NOT NULL, current_bundle_count INTEGER NOT NULL, last_fire_timestamp INTEGER NOT NULL, PRIMARY KEY (app_id, name)) ;", "app_id,name,lifetime_count,current_bundle_count,last_fire_timestamp", eventsColumns);
                MeasurementService measurementService = (MeasurementService) hashKeyProvider.service;
                DatabaseConnection databaseConnection2 = measurementService.logger;
                MeasurementService.ensureInitialized(databaseConnection2);
                // The column order here differs from the CREATE statement: creation_timestamp
                // comes after trigger_timeout. The same set of names appears in both.
                w_2.n0(databaseConnection2, database, "conditional_properties", "CREATE TABLE IF NOT EXISTS conditional_properties ( app_id TEXT NOT NULL, origin TEXT NOT NULL, name TEXT NOT NULL, value BLOB NOT NULL, creation_timestamp INTEGER NOT NULL, active INTEGER NOT NULL, trigger_event_name TEXT, trigger_timeout INTEGER NOT NULL, timed_out_event BLOB,triggered_event BLOB, triggered_timestamp INTEGER NOT NULL, time_to_live INTEGER NOT NULL, expired_event BLOB, PRIMARY KEY (app_id, name)) ;", "app_id,origin,name,value,active,trigger_event_name,trigger_timeout,creation_timestamp,timed_out_event,triggered_event,triggered_timestamp,time_to_live,expired_event", null);
                DatabaseConnection databaseConnection3 = measurementService.logger;
                MeasurementService.ensureInitialized(databaseConnection3);
                w_2.n0(databaseConnection3, database, "user_attributes", "CREATE TABLE IF NOT EXISTS user_attributes ( app_id TEXT NOT NULL, name TEXT NOT NULL, set_timestamp INTEGER NOT NULL, value BLOB NOT NULL, PRIMARY KEY (app_id, name)) ;", "app_id,name,set_timestamp,value", HashKeyProvider.userAttributesExtraColumns);
                DatabaseConnection databaseConnection4 = measurementService.logger;
                MeasurementService.ensureInitialized(databaseConnection4);
                w_2.n0(databaseConnection4, database, "apps", "CREATE TABLE IF NOT EXISTS apps ( app_id TEXT NOT NULL, app_instance_id TEXT, gmp_app_id TEXT, resettable_device_id_hash TEXT, last_bundle_index INTEGER NOT NULL, last_bundle_end_timestamp INTEGER NOT NULL, PRIMARY KEY (app_id)) ;", "app_id,app_instance_id,gmp_app_id,resettable_device_id_hash,last_bundle_index,last_bundle_end_timestamp", HashKeyProvider.appsExtraColumns);
                DatabaseConnection databaseConnection5 = measurementService.logger;
                MeasurementService.ensureInitialized(databaseConnection5);
                w_2.n0(databaseConnection5, database, "queue", "CREATE TABLE IF NOT EXISTS queue ( app_id TEXT NOT NULL, bundle_end_timestamp INTEGER NOT NULL, data BLOB NOT NULL);", "app_id,bundle_end_timestamp,data", HashKeyProvider.queueExtraColumns);
                DatabaseConnection databaseConnection6 = measurementService.logger;
                MeasurementService.ensureInitialized(databaseConnection6);
                w_2.n0(databaseConnection6, database, "raw_events_metadata", "CREATE TABLE IF NOT EXISTS raw_events_metadata ( app_id TEXT NOT NULL, metadata_fingerprint INTEGER NOT NULL, metadata BLOB NOT NULL, PRIMARY KEY (app_id, metadata_fingerprint));", "app_id,metadata_fingerprint,metadata", null);
                DatabaseConnection databaseConnection7 = measurementService.logger;
                MeasurementService.ensureInitialized(databaseConnection7);
                w_2.n0(databaseConnection7, database, "raw_events", "CREATE TABLE IF NOT EXISTS raw_events ( app_id TEXT NOT NULL, name TEXT NOT NULL, timestamp INTEGER NOT NULL, metadata_fingerprint INTEGER NOT NULL, data BLOB NOT NULL);", "app_id,name,timestamp,metadata_fingerprint,data", HashKeyProvider.rawEventsExtraColumns);
                DatabaseConnection databaseConnection8 = measurementService.logger;
                MeasurementService.ensureInitialized(databaseConnection8);
                w_2.n0(databaseConnection8, database, "event_filters", "CREATE TABLE IF NOT EXISTS event_filters ( app_id TEXT NOT NULL, audience_id INTEGER NOT NULL, filter_id INTEGER NOT NULL, event_name TEXT NOT NULL, data BLOB NOT NULL, PRIMARY KEY (app_id, event_name, audience_id, filter_id));", "app_id,audience_id,filter_id,event_name,data", HashKeyProvider.eventFiltersExtraColumns);
                DatabaseConnection databaseConnection9 = measurementService.logger;
                MeasurementService.ensureInitialized(databaseConnection9);
                w_2.n0(databaseConnection9, database, "property_filters", "CREATE TABLE IF NOT EXISTS property_filters ( app_id TEXT NOT NULL, audience_id INTEGER NOT NULL, filter_id INTEGER NOT NULL, property_name TEXT NOT NULL, data BLOB NOT NULL, PRIMARY KEY (app_id, property_name, audience_id, filter_id));", "app_id,audience_id,filter_id,property_name,data", HashKeyProvider.propertyFiltersExtraColumns);
                DatabaseConnection databaseConnection10 = measurementService.logger;
                MeasurementService.ensureInitialized(databaseConnection10);
                w_2.n0(databaseConnection10, database, "audience_filter_values", "CREATE TABLE IF NOT EXISTS audience_filter_values ( app_id TEXT NOT NULL, audience_id INTEGER NOT NULL, current_results BLOB, PRIMARY KEY (app_id, audience_id));", "app_id,audience_id,current_results", null);
                DatabaseConnection databaseConnection11 = measurementService.logger;
                MeasurementService.ensureInitialized(databaseConnection11);
                w_2.n0(databaseConnection11, database, "app2", "CREATE TABLE IF NOT EXISTS app2 ( app_id TEXT NOT NULL, first_open_count INTEGER NOT NULL, PRIMARY KEY (app_id));", "app_id,first_open_count", HashKeyProvider.app2ExtraColumns);
                DatabaseConnection databaseConnection12 = measurementService.logger;
                MeasurementService.ensureInitialized(databaseConnection12);
                w_2.n0(databaseConnection12, database, "main_event_params", "CREATE TABLE IF NOT EXISTS main_event_params ( app_id TEXT NOT NULL, event_id TEXT NOT NULL, children_to_process INTEGER NOT NULL, main_event BLOB NOT NULL, PRIMARY KEY (app_id));", "app_id,event_id,children_to_process,main_event", null);
                DatabaseConnection databaseConnection13 = measurementService.logger;
                MeasurementService.ensureInitialized(databaseConnection13);
                w_2.n0(databaseConnection13, database, "default_event_params", "CREATE TABLE IF NOT EXISTS default_event_params ( app_id TEXT NOT NULL, parameters BLOB NOT NULL, PRIMARY KEY (app_id));", "app_id,parameters", null);
                DatabaseConnection databaseConnection14 = measurementService.logger;
                MeasurementService.ensureInitialized(databaseConnection14);
                w_2.n0(databaseConnection14, database, "consent_settings", "CREATE TABLE IF NOT EXISTS consent_settings ( app_id TEXT NOT NULL, consent_state TEXT NOT NULL, PRIMARY KEY (app_id));", "app_id,consent_state", null);
                return;
            case 1:
                LocalDbOwner localDbOwner = (LocalDbOwner) owner;
                DatabaseConnection databaseConnection15 = ((MeasurementService) localDbOwner.service).logger;
                MeasurementService.ensureInitialized(databaseConnection15);
                w_2.n0(databaseConnection15, database, "messages", "create table if not exists messages ( type INTEGER NOT NULL, entry BLOB NOT NULL)", "type,entry", null);
                return;
            default:
                // Kinds 2 to 5 do nothing special on open beyond the base class.
                super.onOpen(database);
                return;
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (this.kind) {
            case 0:
            case 1:
                // Versions for kinds 0 and 1 are fixed at 1, so this branch is only reached if
                // those versions change.
                return;
            case 2:
                // Upgrades for the log, godown and helper stores only add tables that are missing.
                onCreate(db);
                return;
            case 3:
                try {
                    // This runs on every upgrade from any older version. When the column already
                    // exists the ALTER throws, the exception is swallowed, and onCreate still
                    // runs. The default is the text 'null', not SQL NULL, so existing rows read
                    // back the string "null".
                    db.execSQL("alter table order_details_master add column payment_status TEXT default 'null'");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // onCreate runs after the ALTER so that tables introduced after the older version
                // are created in the same upgrade.
                onCreate(db);
                return;
            case 4:
                onCreate(db);
                return;
            default:
                onCreate(db);
                return;
        }
    }
}
