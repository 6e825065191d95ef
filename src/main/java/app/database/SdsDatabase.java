/*
 * Keeps the app's local SQLite copy of downloaded stock, vehicle, delivery-boy and consumer-order
 * data, and serves lookups from it. Each public method first calls ensureDatabase, which opens the
 * writable database once through the SdsSqliteHelper held in store and caches it in db. Most save
 * methods replace a whole table: they clear it, then insert one row per list element, with no
 * enclosing transaction. Order rows pass from consumer_order_details to allotted_order_details
 * through saveAllottedOrder, and only when delivery_status reads Pending. Read methods turn cursor
 * rows back into model objects or single values, and return null, 0 or an empty string or list
 * when nothing matches.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.model.AcceptStockItem;
import app.model.ConsumerOrderDetailModel;
import app.model.CylinderItemIdModel;
import app.model.DeliveryBoyDetailsModel;
import app.model.GodownStockModel;
import app.model.ItemModel;
import app.model.LogModel;
import app.model.NdStockAcceptCancelModel;
import app.model.StringQuadModel;
import app.model.TripSummaryItem;

import session.SessionManager;

import app.sds.database.SdsSqliteHelper;

import java.util.ArrayList;

/*
 The SQLite store keeps the database in db, the helper in store and the context in context.
 */
public final class SdsDatabase {
    /**
     * Chooses which SdsSqliteHelper constructor the two-argument constructor calls: 7 and 8 each
     * take their own overload, and every other value takes the (this, context) form.
     */
    public final int kind;
    /**
     * Stays null until ensureDatabase opens it, and stays null if opening fails. The methods below
     * then call it without another null check.
     */
    public SQLiteDatabase db;
    public int schemaVersion;
    /**
     * Only the two-argument constructor sets this. After the kind-only constructor it stays null,
     * so ensureDatabase cannot open db.
     */
    public SdsSqliteHelper store;
    /**
     * saveLog passes this to SessionManager before it reads the shared preferences.
     */
    public Context context;

    /**
     * Sets only kind. store, context and db stay null, so the data methods need an instance built
     * with the two-argument constructor.
     */
    public SdsDatabase(int kind) {
        this.kind = kind;
    }

    /**
     * Every branch sets db to null and schemaVersion to 1 and stores the context. The branches
     * differ only in the SdsSqliteHelper overload they call, chosen by kind.
     */
    public SdsDatabase(Context context, int kind) {
        this.kind = kind;
        // Example: kind 7 skips both ifs and reaches the (this, context, 0) helper at the end.
        // Kind 8 passes the first test, fails the second and takes the null-argument overload. Any
        // other kind, for example 3, takes the plain two-argument overload and returns early.
        if (kind != 7) {
            if (kind != 8) {
                db = null;
                // 1, the schema version the helper opens each of these files at; nothing reads it.
                schemaVersion = 1;
                store = new SdsSqliteHelper(this, context);
                this.context = context;
                return;
            }
            // Branch for kind 8: the helper gets an explicit null as its third argument.
            db = null;
            schemaVersion = 1;
            store = new SdsSqliteHelper(this, context, null);
            this.context = context;
            return;
        }
        // Branch for kind 7: the helper gets the int 0 as its third argument.
        db = null;
        schemaVersion = 1;
        store = new SdsSqliteHelper(this, context, 0);
        this.context = context;
    }

    /**
     * Opens the database lazily and at most once per successful open. After that, every call sees
     * a non-null db and returns at once. If getWritableDatabase throws, the trace is printed, db
     * stays null and the next call tries again.
     */
    public void ensureDatabase() {
        try {
            if (db == null){
                db = store.getWritableDatabase();
            }
        } catch (Exception e) {
            // The failure is swallowed. The caller then goes on and uses db, which is still null.
            e.printStackTrace();
        }
    }

    /*
    Replaces all godown stock rows with the given list
     */
    public void saveGodownStocks(ArrayList<GodownStockModel> godownStockModels) {
        ensureDatabase();
        // queryNumEntries counts the rows first, so the delete runs only on a non-empty table. An
        // empty input list still clears the table and leaves it empty.
        if (DatabaseUtils.queryNumEntries(db, "sds_godown_stock_details") > 0) {
            db.delete("sds_godown_stock_details", null, null); //to delete all the rows from the table
        }
        // One insert per list element, in list order. A failed insert (return value -1) is not
        // checked, so the loop goes on with the next element.
        for (GodownStockModel godownStockModel : godownStockModels) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("item_id", godownStockModel.itemId);
            // getGodownStockDetails reads package_code and defective_quantity back into the same
            // fields.
            contentValues.put("package_code", godownStockModel.packageCode);
            contentValues.put("empty_quantity", godownStockModel.emptyQuantity);
            contentValues.put("filled_quantity", godownStockModel.filledQuantity);
            contentValues.put("defective_quantity", godownStockModel.defectiveQuantity);
            contentValues.put("item_description", godownStockModel.itemDescription);
            db.insert("sds_godown_stock_details", null, contentValues);
        }
    }

    /*
    Replaces all pending godown stock accept rows with the given list
     */
    public void savePendingGodownStockAccepts(ArrayList<AcceptStockItem> stockAcceptItems) {
        // Clears the whole pending-accept table and refills it from the list, the same way
        // saveGodownStocks does. deletePendingGodownStockAccept later removes rows one transfer at
        // a time.
        ensureDatabase();

        if (DatabaseUtils.queryNumEntries(db, "sds_pending_godown_stock_accept") > 0) {
            db.delete("sds_pending_godown_stock_accept", null, null); //to delete all the rows from the table
        }
        for (AcceptStockItem stockAcceptItem : stockAcceptItems) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("stock_transfer_id", stockAcceptItem.stockTransferId);
            contentValues.put("item_id", stockAcceptItem.itemId);
            // getPendingGodownStockAccepts reads back only rows whose is_accepted column holds the
            // text null. The value stored here decides whether a row shows up there.
            contentValues.put("is_accepted", stockAcceptItem.isAccepted);
            contentValues.put("accepted_date_time", stockAcceptItem.acceptedDateTime);
            contentValues.put("delivery_boy_name", stockAcceptItem.deliveryBoyName);
            contentValues.put("empty_quantity", stockAcceptItem.emptyQuantity);
            contentValues.put("filled_quantity", stockAcceptItem.filledQuantity);
            // The description column is always written as SQL NULL, whatever the item carries.
            contentValues.put("item_description", (String) null);
            contentValues.put("transfer_date", stockAcceptItem.transferDate);
            contentValues.put("vehicle_no", stockAcceptItem.vehicleNo);

            db.insert("sds_pending_godown_stock_accept", null, contentValues);

        }
    }

    /*
    Replaces all cylinder item rows with the given list
     */
    public void saveCylinderItems(ArrayList<CylinderItemIdModel> cylinderItems) {
        // Replaces the cylinder item table. getCylinderItemId and getCylinderItemDescriptions read
        // it later by short description.
        ensureDatabase();
        if (DatabaseUtils.queryNumEntries(db, "sds_cylinder_item_id") > 0) {
            db.delete("sds_cylinder_item_id", null, null); //to delete all the rows from the table
        }
        // Holds the row id returned by the last insert only. An empty list leaves it at 0, so
        // nothing is printed.
        long result = 0;

        // The try wraps the whole loop. An exception on one element stops the remaining inserts,
        // while the rows already inserted stay.
        try {
            for (CylinderItemIdModel cylinderItemIdModel : cylinderItems) {

                ContentValues contentValues = new ContentValues();
                contentValues.put("item_id", cylinderItemIdModel.itemId);
                contentValues.put("item_short_description", cylinderItemIdModel.itemShortDescription);
                contentValues.put("item_description", cylinderItemIdModel.itemDescription);
                // item_price, rsp_month and rsp_year are always stored as SQL NULL.
                contentValues.put("item_price", (String) null);
                contentValues.put("rsp_month", (String) null);
                contentValues.put("active_flag", cylinderItemIdModel.activeFlag);
                contentValues.put("rsp_year", (String) null);
                contentValues.put("package_code", cylinderItemIdModel.packageCode);

                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. Each
                // call overwrites result.
                result = db.insert("sds_cylinder_item_id", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any non-zero id passes this test, including -1.
        if (result != 0) {
            System.out.println("Records inserted successfully " + result);
        }
    }

    /*
    Adds the items of a godown stock transfer
     */
    public void saveGodownStockAcceptItems(ArrayList<ItemModel> itemModels) {
        // Appends rows and never clears the table first, so saving the same transfer twice leaves
        // duplicates until deleteGodownStockAcceptItems removes that transfer id.
        ensureDatabase();

        for (ItemModel itemModel : itemModels) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("stock_transfer_id", itemModel.stockTransferId);
            contentValues.put("item_id", itemModel.itemId);
            // The description comes from ItemModel.description, not an itemDescription field.
            contentValues.put("item_description", itemModel.description);
            contentValues.put("filled_quantity", itemModel.filledQuantity);
            contentValues.put("empty_quantity", itemModel.emptyQuantity);
            contentValues.put("defective_quantity", itemModel.defectiveQuantity);
            db.insert("sds_godown_stock_accept_item", null, contentValues);
        }
    }

    /*
    Replaces all delivery boy stock rows with the given list
     */
    public void saveDeliveryBoyStocks(ArrayList<GodownStockModel> godownStockModels) {
        // Clears the delivery-boy stock table, then refills it from GodownStockModel objects, the
        // same type saveGodownStocks uses. Here the staff fields are read instead of item_id and
        // package_code.
        ensureDatabase();
        if (DatabaseUtils.queryNumEntries(db, "sds_delivery_boy_stock_details") > 0) {
            db.delete("sds_delivery_boy_stock_details", null, null); //to delete all the rows from the table
        }
        for (GodownStockModel godownStockModel : godownStockModels) {
            ContentValues contentValues = new ContentValues();
            // The staff number is stored as delivery_boy_id and the staff name as
            // delivery_boy_name.
            contentValues.put("delivery_boy_id", godownStockModel.staffRefNo);
            contentValues.put("delivery_boy_name", godownStockModel.staffName);
            contentValues.put("empty_quantity", godownStockModel.emptyQuantity);
            contentValues.put("filled_quantity", godownStockModel.filledQuantity);
            contentValues.put("defective_quantity", godownStockModel.defectiveQuantity);
            contentValues.put("item_description", godownStockModel.itemDescription);
            db.insert("sds_delivery_boy_stock_details", null, contentValues);
        }
    }

    /*
    Replaces all delivery boy rows with the given list
     */
    public void saveDeliveryBoys(ArrayList<DeliveryBoyDetailsModel> deliveryBoyDetailsModels) {
        ensureDatabase();
        // Uses the queryNumEntries overload with a null selection, which counts all rows just as
        // the two-argument form does.
        if (DatabaseUtils.queryNumEntries(db, "sds_delivery_boy_details", null, null) > 0) {
            db.delete("sds_delivery_boy_details", null, null); //to delete all the rows from the table
        }
        // getVehicleNo later looks up vehicle_no in this table by delivery_boy_id.
        for (DeliveryBoyDetailsModel deliveryBoyDetailsModel : deliveryBoyDetailsModels) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("delivery_boy_id", deliveryBoyDetailsModel.deliveryBoyId);
            contentValues.put("delivery_boy_name", deliveryBoyDetailsModel.deliveryBoyName);
            contentValues.put("delivery_boy_active_status", deliveryBoyDetailsModel.deliveryBoyActiveStatus);
            contentValues.put("distributor_id", deliveryBoyDetailsModel.distributorId);
            contentValues.put("vehicle_id", deliveryBoyDetailsModel.vehicleId);
            contentValues.put("vehicle_no", deliveryBoyDetailsModel.vehicleNo);

            db.insert("sds_delivery_boy_details", null, contentValues);
        }
    }

    /*
    Inserts or updates the accept/cancel row of each stock transfer
     */
    public void saveGodownStockAcceptCancels(ArrayList<NdStockAcceptCancelModel> ndStockAcceptCancelModels) {
        // Works as an upsert keyed on stock_transfer_id. No other column decides whether a row
        // already exists, and the table is never cleared.
        ensureDatabase();
        // exist is set again for each element, so one model's result never carries over to the
        // next.
        boolean exist = false;
        for (NdStockAcceptCancelModel ndStockAcceptCancelModel : ndStockAcceptCancelModels) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("stock_transfer_id", ndStockAcceptCancelModel.stockTransferId);
            contentValues.put("distributor_id", ndStockAcceptCancelModel.distributorId);
            // The lanteLorId field is stored in the godown_keeper_id column.
            contentValues.put("godown_keeper_id", ndStockAcceptCancelModel.lanteLorId);
            contentValues.put("status", ndStockAcceptCancelModel.status);
            contentValues.put("remark", ndStockAcceptCancelModel.remark);
            // Bound as the single ? of the count query below.
            String[] params = {ndStockAcceptCancelModel.stockTransferId};
            try {
                // count(*) always returns exactly one row, so longForQuery gets a value whether or
                // not a match exists. The limit clause does not change the count.
                if (DatabaseUtils.longForQuery(db, "select count(*) from " + "sds_godown_stock_accept_cancel" + " where "
                        + "stock_transfer_id" + "=? limit 1", params) > 0) {
                    exist = true;
                } else {
                    exist = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                exist = false;
            }
            // Example: transfer id A not yet present gives count 0, so the row is inserted. Saving
            // A again gives count 1, so the existing row is updated in place.
            if (!exist) {
                db.insert("sds_godown_stock_accept_cancel", null, contentValues);
            } else {
                // The update matches every row with this transfer id. The count check above keeps
                // that to one row as long as rows only come in through this method.
                db.update("sds_godown_stock_accept_cancel", contentValues, "stock_transfer_id=?", new String[]{ndStockAcceptCancelModel.stockTransferId});
            }
        }
    }

    /*
    Replaces all vehicle rows with the given list
     */
    public void saveVehicles(ArrayList<StringQuadModel> vehicleModels) {
        ensureDatabase();
        if (DatabaseUtils.queryNumEntries(db, "sds_vehicle_no_details", null, null) > 0) {
            db.delete("sds_vehicle_no_details", null, null); //to delete all the rows from the table
        }

        for (StringQuadModel vehicleModel : vehicleModels) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("vehicle_id", vehicleModel.first);
            contentValues.put("vehicle_no", vehicleModel.second);
            contentValues.put("vehicle_capacity", vehicleModel.third);
            contentValues.put("distributor_id", vehicleModel.fourth);

            db.insert("sds_vehicle_no_details", null, contentValues);
        }
    }

    /*
    Stores the order as the only allotted order when its delivery status is Pending
     */
    public void saveAllottedOrder(ConsumerOrderDetailModel consumerOrderDetailModel) {
        // Copies one order into allotted_order_details, but only when the same order number is
        // Pending in consumer_order_details. Any earlier allotted rows are cleared first, so after
        // a successful copy this table holds one row.
        ensureDatabase();
        // Only the order number is used for the status lookup. The trip id plays no part in it.
        String eventTypeAllOt = consumerOrderDetailModel.orderNo;
        // The second ensureDatabase call finds db already open and returns without doing anything.
        ensureDatabase();

        String query = "select delivery_status from consumer_order_details where order_no =?";
        // String.valueOf turns a null order number into the text null, and the query then looks
        // for that text.
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(eventTypeAllOt)});
        // Starts as the empty string so equalsIgnoreCase below can run safely when no row is
        // found. An unknown order number therefore leaves both tables untouched.
        String deliveryStatusflag = "";

        // With several rows for the same order number, only the first one's status counts.
        if ((c != null) && (c.getCount() > 0)) {
            c.moveToFirst();
            // A SQL NULL delivery_status makes getString return null, and the equalsIgnoreCase
            // call below would then throw.
            deliveryStatusflag = c.getString(c.getColumnIndex("delivery_status"));
        }
        c.close();

        // The comparison ignores case, so Pending, PENDING and pending all pass.
        // getPendingConsumerOrder instead uses SQL equality on Pending, which is case-sensitive by
        // default.
        if (deliveryStatusflag.equalsIgnoreCase("Pending")) {
            // The clear happens only after the status check passes. An order that is not Pending
            // leaves the current allotted row in place.
            if (DatabaseUtils.queryNumEntries(db, "allotted_order_details") > 0) {
                db.delete("allotted_order_details", null, null); //to delete all the rows from the table
            }
            try {
                // The delete has already happened by this point. If building or inserting the row
                // fails, the table is left empty.
                ContentValues values = new ContentValues();
                values.put("trip_id", consumerOrderDetailModel.tripId);
                values.put("trip_no", consumerOrderDetailModel.tripNo);
                values.put("sequence_no", consumerOrderDetailModel.sequenceNo);
                values.put("trip_planning_id", consumerOrderDetailModel.tripPlanningDetId);
                values.put("order_ref_no", consumerOrderDetailModel.orderRefNo);
                // price_code, expected_del_date and trip_status are always stored as SQL NULL
                // here.
                values.put("price_code", (String) null);
                values.put("order_no", consumerOrderDetailModel.orderNo);
                values.put("order_date", consumerOrderDetailModel.orderDate);
                values.put("consumer_id", consumerOrderDetailModel.uniqueConsumerId);
                values.put("consumer_no", consumerOrderDetailModel.consumerNo);
                values.put("consumer_name", consumerOrderDetailModel.consumerName);
                values.put("area_name", consumerOrderDetailModel.areaName);
                values.put("address", consumerOrderDetailModel.deliveryAddress);
                values.put("item_desc", consumerOrderDetailModel.itemDescription);
                values.put("order_quantity", consumerOrderDetailModel.orderQuantity);
                values.put("total_price", consumerOrderDetailModel.totalPrice);
                values.put("expected_del_date", (String) null);
                values.put("delivery_date", consumerOrderDetailModel.deliveryDate);
                values.put("trip_date", consumerOrderDetailModel.tripDate);
                values.put("order_status", consumerOrderDetailModel.orderStatus);
                values.put("area_ref_no", consumerOrderDetailModel.areaRefNo);
                values.put("latitude", consumerOrderDetailModel.latitude);
                values.put("longitude", consumerOrderDetailModel.longitude);
                // staff_ref_no is always 0 and does not come from the model.
                values.put("staff_ref_no", 0L);
                values.put("mobile_no", consumerOrderDetailModel.mobileNo);
                values.put("trip_status", (String) null);
                values.put("sgst", consumerOrderDetailModel.sgst);
                values.put("cgst", consumerOrderDetailModel.cgst);

                db.insert("allotted_order_details", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
    Replaces all consumer orders with the given list
     */
    public void saveConsumerOrders(ArrayList<ConsumerOrderDetailModel> consumerOrderDetailModels) {
        // Clears the order table and then inserts every order from the list. Of the methods here,
        // only this one fills delivery_status.
        ensureDatabase();
        if (DatabaseUtils.queryNumEntries(db, "consumer_order_details") > 0) {
            db.delete("consumer_order_details", null, null); //to delete all the rows from the table
        }
        // Because the try wraps the loop, an exception stops all later inserts. The table has
        // already been cleared and keeps only the rows inserted before the failure.
        try {
            for (ConsumerOrderDetailModel consumerOrderDetailModel : consumerOrderDetailModels) {
                ContentValues values = new ContentValues();

                values.put("trip_id", consumerOrderDetailModel.tripId);
                values.put("trip_no", consumerOrderDetailModel.tripNo);
                values.put("sequence_no", consumerOrderDetailModel.sequenceNo);
                values.put("trip_planning_id", consumerOrderDetailModel.tripPlanningDetId);
                values.put("order_ref_no", consumerOrderDetailModel.orderRefNo);
                values.put("price_code", (String) null);
                values.put("order_no", consumerOrderDetailModel.orderNo);
                values.put("order_date", consumerOrderDetailModel.orderDate);
                values.put("consumer_id", consumerOrderDetailModel.uniqueConsumerId);
                values.put("consumer_no", consumerOrderDetailModel.consumerNo);
                values.put("consumer_name", consumerOrderDetailModel.consumerName);
                values.put("area_name", consumerOrderDetailModel.areaName);
                values.put("address", consumerOrderDetailModel.deliveryAddress);
                values.put("item_desc", consumerOrderDetailModel.itemDescription);
                values.put("order_quantity", consumerOrderDetailModel.orderQuantity);
                values.put("total_price", consumerOrderDetailModel.totalPrice);
                values.put("expected_del_date", (String) null);
                values.put("delivery_date", consumerOrderDetailModel.deliveryDate);
                values.put("trip_date", consumerOrderDetailModel.tripDate);
                values.put("order_status", consumerOrderDetailModel.orderStatus);
                values.put("area_ref_no", consumerOrderDetailModel.areaRefNo);
                values.put("latitude", consumerOrderDetailModel.latitude);
                values.put("longitude", consumerOrderDetailModel.longitude);
                values.put("staff_ref_no", 0L);
                values.put("mobile_no", consumerOrderDetailModel.mobileNo);
                values.put("trip_status", (String) null);
                values.put("sgst", consumerOrderDetailModel.sgst);
                values.put("cgst", consumerOrderDetailModel.cgst);
                // Only this table receives delivery_status, taken from deliveryStatus; it is the column
                // saveAllottedOrder and updateDeliveryStatus work with.
                values.put("delivery_status", consumerOrderDetailModel.deliveryStatus);
                db.insert("consumer_order_details", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /*
    Replaces today's delivered orders with the given list
     */
    public void saveTodaysDeliveredOrders(ArrayList<ConsumerOrderDetailModel> todaysDeliveredOrderDetailModels) {
        // Same column mapping as saveConsumerOrders but without delivery_status.
        // getTodaysDeliveredOrders reads these rows back.
        ensureDatabase();
        if (DatabaseUtils.queryNumEntries(db, "todays_delivered_order") > 0) {
            db.delete("todays_delivered_order", null, null); //to delete all the rows from the table
        }
        // An exception stops the remaining inserts, the same way it does in saveConsumerOrders.
        try {
            for (ConsumerOrderDetailModel consumerOrderDetailModel : todaysDeliveredOrderDetailModels) {
                ContentValues values = new ContentValues();

                values.put("trip_id", consumerOrderDetailModel.tripId);
                values.put("trip_no", consumerOrderDetailModel.tripNo);
                values.put("sequence_no", consumerOrderDetailModel.sequenceNo);
                values.put("trip_planning_id", consumerOrderDetailModel.tripPlanningDetId);
                values.put("order_ref_no", consumerOrderDetailModel.orderRefNo);
                values.put("price_code", (String) null);
                values.put("order_no", consumerOrderDetailModel.orderNo);
                values.put("order_date", consumerOrderDetailModel.orderDate);
                values.put("consumer_id", consumerOrderDetailModel.uniqueConsumerId);
                values.put("consumer_no", consumerOrderDetailModel.consumerNo);
                values.put("consumer_name", consumerOrderDetailModel.consumerName);
                values.put("area_name", consumerOrderDetailModel.areaName);
                values.put("address", consumerOrderDetailModel.deliveryAddress);
                values.put("item_desc", consumerOrderDetailModel.itemDescription);
                values.put("order_quantity", consumerOrderDetailModel.orderQuantity);
                values.put("total_price", consumerOrderDetailModel.totalPrice);
                values.put("expected_del_date", (String) null);
                values.put("delivery_date", consumerOrderDetailModel.deliveryDate);
                values.put("trip_date", consumerOrderDetailModel.tripDate);
                values.put("order_status", consumerOrderDetailModel.orderStatus);
                values.put("area_ref_no", consumerOrderDetailModel.areaRefNo);
                values.put("latitude", consumerOrderDetailModel.latitude);
                values.put("longitude", consumerOrderDetailModel.longitude);
                values.put("staff_ref_no", 0L);
                values.put("mobile_no", consumerOrderDetailModel.mobileNo);
                values.put("trip_status", (String) null);
                values.put("sgst", consumerOrderDetailModel.sgst);
                values.put("cgst", consumerOrderDetailModel.cgst);

                db.insert("todays_delivered_order", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /*
    Replaces the trip summaries of the delivery boys with the given list
     */
    public void saveDeliveryBoyTripSummaries(ArrayList<TripSummaryItem> tripSummaryItems) {
        // Clears the trip summary table and inserts one row per item. Nothing in this class reads
        // the rows back.
        ensureDatabase();
        if (DatabaseUtils.queryNumEntries(db, "sds_delivery_boy_trip_summary") > 0) {
            db.delete("sds_delivery_boy_trip_summary", null, null); //to delete all the rows from the table
        }
        for (TripSummaryItem t : tripSummaryItems) {
            ContentValues values = new ContentValues();
            values.put("delivery_boy_id", t.deliveryBoyId);
            values.put("delivery_boy_name", t.deliveryBoyName);
            values.put("item_id", t.itemId);
            values.put("item_description", t.itemDescription);
            values.put("trip_no", t.tripNo);
            values.put("cyl_count", t.cylCount);
            values.put("trip_date", t.tripDate);
            values.put("cluster_name", t.clusterName);
            values.put("price_code", t.priceCode);
            // Each TripSummaryItem is copied field by field with no conversion.
            values.put("cyl_allotted", t.cylAllotted);

            db.insert("sds_delivery_boy_trip_summary", null, values);
        }
    }

    /*
    Deletes the pending stock accept rows of a stock transfer
     */
    public void deletePendingGodownStockAccept(String stockTransferId) {
        // Removes only the rows of one transfer. Rows of other transfers stay.
        ensureDatabase();

        // The count check only skips the delete on an empty table. A transfer id with no rows
        // deletes nothing either way.
        if (DatabaseUtils.queryNumEntries(db, "sds_pending_godown_stock_accept") > 0) {
            db.delete("sds_pending_godown_stock_accept", "stock_transfer_id" + "=?", new String[]{stockTransferId});
        }
    }

    /*
    Deletes the accepted items of a stock transfer
     */
    public void deleteGodownStockAcceptItems(String stockTransferId) {
        ensureDatabase();
        // Like the other methods this calls ensureDatabase, so db is opened on first use.
        if (DatabaseUtils.queryNumEntries(db, "sds_godown_stock_accept_item") > 0) {
            // Deletes every item row of the transfer, including duplicates left by repeated
            // saveGodownStockAcceptItems calls.
            db.delete("sds_godown_stock_accept_item", "stock_transfer_id" + "=?", new String[]{stockTransferId});
        }
    }

    /*
    Stores a log entry when log saving is switched on in the preferences
     */
    public void saveLog(LogModel logModel) {
        // Writes the log row only when the SaveLogsFlags preference is Yes, in any case. When the
        // flag is missing it reads as No and nothing is written.
        ensureDatabase();
        // The new SessionManager is not kept. The next line reads the static
        // SessionManager.appContext instead of the context field.
        new SessionManager(context);

        // Reads the private SDS_PREF preference file. Example: a stored value of yes enables
        // logging, while No or an absent key skips the insert.
        if (SessionManager.appContext.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).getString("SaveLogsFlags", "No").equalsIgnoreCase("Yes")) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("log_id", logModel.logId);
            // The staffRefNo and distributorId columns use camel case, unlike the other log
            // columns.
            contentValues.put("staffRefNo", logModel.staffRefNo);
            contentValues.put("distributorId", logModel.distributorId);
            contentValues.put("log_for", logModel.logFor);
            contentValues.put("log_class", logModel.logClass);
            contentValues.put("log_method", logModel.logMethod);
            contentValues.put("log_data", logModel.logData);
            contentValues.put("log_status", logModel.logStatus);
            contentValues.put("date_time", logModel.dateTime);
            contentValues.put("exception", logModel.exception);
            db.insert("LogAnalyticsDB", null, contentValues);
        }
    }

    /*
    Helper store: removes the allotted order once it is done
     */
    public void deleteAllottedOrderDetails(String tripId, String orderNo) {
        // Deletes only rows matching both the trip id and the order number. getAllottedOrder then
        // returns null once the table is empty.
        ensureDatabase();
        db.delete("allotted_order_details", "trip_id=? and order_no=?", new String[]{tripId, orderNo});
    }

    /*
    Helper store: keeps an order update made offline for the later sync
     */
    public void insertOfflineTripStatus(String offlineId, String jsonBody) {
        // Stores the offline id and the JSON body as given, with no check for duplicate ids.
        ensureDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("offline_id", offlineId);
        contentValues.put("offline_json_body", jsonBody);
        db.insert("offline_trip_order_status", null, contentValues);
    }

    /*
    Helper store: sets the order status of the consumer order with the given trip planning id
     */
    public void updateConsumerOrderStatus(String tripPlanningId, String orderStatus) {
        // Changes order_status on every consumer order row with this trip planning id.
        // delivery_status is left unchanged.
        ensureDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("order_status", orderStatus);
        // A trip planning id with no matching row changes nothing and raises no error.
        db.update("consumer_order_details", contentValues, "trip_planning_id=?", new String[]{tripPlanningId});
    }

    /**
     * Sets delivery_status for the rows matching both the trip id and the order number.
     * saveAllottedOrder and getPendingConsumerOrder read this value, so setting it to anything
     * other than Pending takes the order out of both.
     */
    public void updateDeliveryStatus(String tripId, String orderNo, String deliveryStatus){
        ensureDatabase();
        String whereClause = "trip_id=? and order_no=?";
        String[] whereArgs = new String[]{tripId, orderNo};
        ContentValues contentValues = new ContentValues();
        contentValues.put("delivery_status", deliveryStatus);
        // The number of changed rows that update returns is not used.
        db.update("consumer_order_details",contentValues,whereClause,whereArgs);

    }

    /*
    Copies all chunks and then the tail into target and checks the total
    /*
    Drops the chunk list and keeps the last chunk for reuse
    /*
    Links a filled chunk into the list and returns the next, larger chunk
    /*
    Adds all chunk entries and then the first lastLength entries of last to list
    /*
    Fetch GODOWN STOCK from SDS GODOWN STOCK Table
     */
    public ArrayList getGodownStockDetails() {
        // Returns the raw list type, but each element is a GodownStockModel. An empty table gives
        // an empty list.
        ensureDatabase();

        ArrayList<GodownStockModel> godownStockModels = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * FROM " + "sds_godown_stock_details", null);
        // The do-while is entered only when at least one row exists, so moveToFirst always lands
        // on a row.
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                GodownStockModel godownStockModel = new GodownStockModel();
                // Every column is read as a string, so quantities come back as text and are not
                // converted to numbers.
                godownStockModel.itemId = c.getString(c.getColumnIndex("item_id"));
                godownStockModel.packageCode = c.getString(c.getColumnIndex("package_code"));
                godownStockModel.emptyQuantity = c.getString(c.getColumnIndex("empty_quantity"));
                godownStockModel.filledQuantity = c.getString(c.getColumnIndex("filled_quantity"));
                godownStockModel.defectiveQuantity = c.getString(c.getColumnIndex("defective_quantity"));
                godownStockModel.itemDescription = c.getString(c.getColumnIndex("item_description"));
                godownStockModels.add(godownStockModel);
            } while (c.moveToNext());
        }
        c.close();
        return godownStockModels;
    }

    /*
    Returns the last row of the allotted order table, or null
     */
    public ConsumerOrderDetailModel getAllottedOrder() {
        // Builds a new model for each row and keeps only the last one, so with several allotted
        // rows the one the cursor returns last wins. An empty table returns null.
        ensureDatabase();

        ConsumerOrderDetailModel consumerOrderDetailModel = null;

        try {
            String query = "select *  from " + "allotted_order_details";

            Cursor c = db.rawQuery(query, null);
            if ((c != null) && (c.getCount() > 0)) {
                c.moveToFirst();
                // Only the columns read below are copied. consumer_id, area_ref_no, order_ref_no
                // and staff_ref_no stay at the model's defaults.
                do {
                    consumerOrderDetailModel = new ConsumerOrderDetailModel();
                    consumerOrderDetailModel.tripId = c.getString(c.getColumnIndex("trip_id"));
                    consumerOrderDetailModel.tripNo = c.getString(c.getColumnIndex("trip_no"));
                    consumerOrderDetailModel.orderDate = c.getString(c.getColumnIndex("order_date"));
                    consumerOrderDetailModel.sequenceNo = c.getInt(c.getColumnIndex("sequence_no"));
                    consumerOrderDetailModel.tripPlanningDetId = c.getString(c.getColumnIndex("trip_planning_id"));
                    consumerOrderDetailModel.orderNo = c.getString(c.getColumnIndex("order_no"));
                    consumerOrderDetailModel.consumerNo = c.getString(c.getColumnIndex("consumer_no"));
                    consumerOrderDetailModel.consumerName = c.getString(c.getColumnIndex("consumer_name"));
                    consumerOrderDetailModel.areaName = c.getString(c.getColumnIndex("area_name"));
                    consumerOrderDetailModel.deliveryAddress = c.getString(c.getColumnIndex("address"));
                    consumerOrderDetailModel.itemDescription = c.getString(c.getColumnIndex("item_desc"));
                    consumerOrderDetailModel.orderQuantity = c.getString(c.getColumnIndex("order_quantity"));
                    consumerOrderDetailModel.totalPrice = c.getString(c.getColumnIndex("total_price"));
                    consumerOrderDetailModel.deliveryDate = c.getString(c.getColumnIndex("expected_del_date"));
                    // This second assignment overwrites the value read from expected_del_date, so
                    // deliveryDate ends up holding delivery_date.
                    consumerOrderDetailModel.deliveryDate = c.getString(c.getColumnIndex("delivery_date"));
                    consumerOrderDetailModel.tripDate = c.getString(c.getColumnIndex("trip_date"));
                    consumerOrderDetailModel.orderStatus = c.getString(c.getColumnIndex("order_status"));
                    consumerOrderDetailModel.mobileNo = c.getString(c.getColumnIndex("mobile_no"));
                    consumerOrderDetailModel.sgst = c.getString(c.getColumnIndex("sgst"));
                    consumerOrderDetailModel.cgst = c.getString(c.getColumnIndex("cgst"));
                    consumerOrderDetailModel.latitude = c.getString(c.getColumnIndex("latitude"));
                    consumerOrderDetailModel.longitude = c.getString(c.getColumnIndex("longitude"));

                } while (c.moveToNext());
            }
            // If a column read throws, the catch below skips this close, and the method returns
            // whatever model was built before the failure.
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return consumerOrderDetailModel;
    }

    /*
    Returns the allotted order with the given trip id and order number, or null
     */
    public ConsumerOrderDetailModel getAllottedOrderByTrip(String tripId, String orderNo) {
        // Same mapping as getAllottedOrder, but filtered to one trip and order number. If several
        // rows match, the last one wins.
        ensureDatabase();

        ConsumerOrderDetailModel consumerOrderDetailModel = null;

        Cursor c = null;
        try {
            String query = "select *  from " + "allotted_order_details" + " where trip_id = ? and " + "order_no = ?";

            // A null trip id or order number becomes the text null through String.valueOf, so it
            // only matches rows storing that text.
            c = db.rawQuery(query, new String[]{String.valueOf(tripId), String.valueOf(orderNo)});
            if ((c != null) && (c.getCount() > 0)) {
                c.moveToFirst();
                do {
                    consumerOrderDetailModel = new ConsumerOrderDetailModel();
                    consumerOrderDetailModel.tripId = c.getString(c.getColumnIndex("trip_id"));
                    consumerOrderDetailModel.tripNo = c.getString(c.getColumnIndex("trip_no"));
                    consumerOrderDetailModel.orderDate = c.getString(c.getColumnIndex("order_date"));
                    consumerOrderDetailModel.sequenceNo = c.getInt(c.getColumnIndex("sequence_no"));
                    consumerOrderDetailModel.tripPlanningDetId = c.getString(c.getColumnIndex("trip_planning_id"));
                    consumerOrderDetailModel.orderNo = c.getString(c.getColumnIndex("order_no"));
                    consumerOrderDetailModel.consumerNo = c.getString(c.getColumnIndex("consumer_no"));
                    consumerOrderDetailModel.consumerName = c.getString(c.getColumnIndex("consumer_name"));
                    consumerOrderDetailModel.areaName = c.getString(c.getColumnIndex("area_name"));
                    consumerOrderDetailModel.deliveryAddress = c.getString(c.getColumnIndex("address"));
                    consumerOrderDetailModel.itemDescription = c.getString(c.getColumnIndex("item_desc"));
                    consumerOrderDetailModel.orderQuantity = c.getString(c.getColumnIndex("order_quantity"));
                    consumerOrderDetailModel.totalPrice = c.getString(c.getColumnIndex("total_price"));
                    consumerOrderDetailModel.deliveryDate = c.getString(c.getColumnIndex("expected_del_date"));
                    consumerOrderDetailModel.deliveryDate = c.getString(c.getColumnIndex("delivery_date"));
                    consumerOrderDetailModel.tripDate = c.getString(c.getColumnIndex("trip_date"));
                    consumerOrderDetailModel.orderStatus = c.getString(c.getColumnIndex("order_status"));
                    consumerOrderDetailModel.mobileNo = c.getString(c.getColumnIndex("mobile_no"));
                    consumerOrderDetailModel.sgst = c.getString(c.getColumnIndex("sgst"));
                    consumerOrderDetailModel.cgst = c.getString(c.getColumnIndex("cgst"));
                    consumerOrderDetailModel.latitude = c.getString(c.getColumnIndex("latitude"));
                    consumerOrderDetailModel.longitude = c.getString(c.getColumnIndex("longitude"));

                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on both normal and exceptional exits.
            if (c != null) {
                c.close();
            }
        }

        return consumerOrderDetailModel;
    }

    /*
    Returns the consumer order with the given trip id and order number, or null
     */
    public ConsumerOrderDetailModel getConsumerOrder(String tripId, String orderNo) {

        // Reads from consumer_order_details rather than the allotted table. delivery_status is not
        // copied into the model.
        ensureDatabase();
        ConsumerOrderDetailModel consumerOrderDetailModel = null;
        Cursor c = null;
        try {
            String query = "select *  from " + "consumer_order_details" + " where trip_id=? and "  + "order_no=?";
            // Both arguments are bound, never concatenated, so quotes in an order number cannot
            // change the query.
            c = db.rawQuery(query, new String[]{String.valueOf(tripId), String.valueOf(orderNo)});
            if ((c != null) && (c.getCount() > 0)) {
                c.moveToFirst();
                do {

                    consumerOrderDetailModel = new ConsumerOrderDetailModel();
                    consumerOrderDetailModel.tripId = c.getString(c.getColumnIndex("trip_id"));
                    consumerOrderDetailModel.tripNo = c.getString(c.getColumnIndex("trip_no"));
                    consumerOrderDetailModel.orderDate = c.getString(c.getColumnIndex("order_date"));
                    consumerOrderDetailModel.sequenceNo = c.getInt(c.getColumnIndex("sequence_no"));
                    consumerOrderDetailModel.tripPlanningDetId = c.getString(c.getColumnIndex("trip_planning_id"));
                    consumerOrderDetailModel.orderNo = c.getString(c.getColumnIndex("order_no"));
                    consumerOrderDetailModel.consumerNo = c.getString(c.getColumnIndex("consumer_no"));
                    consumerOrderDetailModel.consumerName = c.getString(c.getColumnIndex("consumer_name"));
                    consumerOrderDetailModel.areaName = c.getString(c.getColumnIndex("area_name"));
                    consumerOrderDetailModel.deliveryAddress = c.getString(c.getColumnIndex("address"));
                    consumerOrderDetailModel.itemDescription = c.getString(c.getColumnIndex("item_desc"));
                    consumerOrderDetailModel.orderQuantity = c.getString(c.getColumnIndex("order_quantity"));
                    consumerOrderDetailModel.totalPrice = c.getString(c.getColumnIndex("total_price"));
                    consumerOrderDetailModel.deliveryDate = c.getString(c.getColumnIndex("expected_del_date"));
                    consumerOrderDetailModel.deliveryDate = c.getString(c.getColumnIndex("delivery_date"));
                    consumerOrderDetailModel.tripDate = c.getString(c.getColumnIndex("trip_date"));
                    consumerOrderDetailModel.orderStatus = c.getString(c.getColumnIndex("order_status"));
                    consumerOrderDetailModel.mobileNo = c.getString(c.getColumnIndex("mobile_no"));
                    consumerOrderDetailModel.sgst = c.getString(c.getColumnIndex("sgst"));
                    consumerOrderDetailModel.cgst = c.getString(c.getColumnIndex("cgst"));
                    consumerOrderDetailModel.latitude = c.getString(c.getColumnIndex("latitude"));
                    consumerOrderDetailModel.longitude = c.getString(c.getColumnIndex("longitude"));

                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return consumerOrderDetailModel;
    }

    /*
    Fetch filled quantity from SDS GODOWN STOCK Table
     */
    public int getFilledQuantity(String itemDesc) {
        // Takes the filled quantity of the first stock row whose description matches exactly. No
        // match gives 0.
        int filledQty = 0;
        ensureDatabase();
        String query = "SELECT filled_quantity from " + "sds_godown_stock_details" + " where item_description = ?";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(itemDesc)});

        if (c.getCount() > 0) {
            c.moveToFirst();
            // Integer.parseInt throws on text such as 12.5, blank or a null column. Nothing here
            // catches that, so the exception reaches the caller.
            filledQty = Integer.parseInt(c.getString(c.getColumnIndex("filled_quantity")));
        }
        c.close();
        return filledQty;
    }

    /*
    Fetch defective quantity from SDS GODOWN STOCK Table
     */
    public int getDefectiveQuantity(String itemDesc) {

        // Same lookup as getFilledQuantity, but for the defective_quantity column.
        int defectiveQty = 0;
        ensureDatabase();

        String query = "select defective_quantity from " + "sds_godown_stock_details" + " where item_description = ?";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(itemDesc)});
        if ((c != null) && (c.getCount() > 0)) {
            c.moveToFirst();
            // A non-integer value throws NumberFormatException to the caller. Example: stored text
            // 3 returns 3.
            defectiveQty = Integer.parseInt(c.getString(c.getColumnIndex("defective_quantity")));
        }
        c.close();
        return defectiveQty;
    }

    /**
     * Returns the empty quantity of the first godown stock row whose description matches, or 0
     * when none does.
     */
    public int getEmptyQuantity(String itemDesc) {

        int emptyQty = 0;
        ensureDatabase();

        String query = "select empty_quantity from " + "sds_godown_stock_details" + " where item_description = ?";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(itemDesc)});
        if ((c != null) && (c.getCount() > 0)) {
            c.moveToFirst();
            // Values that are not integers throw, the same way they do in the two methods above.
            emptyQty = Integer.parseInt(c.getString(c.getColumnIndex("empty_quantity")));
        }
        c.close();
        return emptyQty;
    }

    /*
    fetch cylinder item id by cylinder short description
     */
    public String getCylinderItemId(String itemCode) {
        // Returns the item id of the first cylinder row with this short description, or the empty
        // string when none matches.
        String itemId = "";
        ensureDatabase();
        String query = "select item_id from " + "sds_cylinder_item_id" + " where item_short_description = ?";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(itemCode)});
        // Prints the match count to standard output on every call.
        System.out.println("Cylinder type getCount() " + c.getCount());
        if (c.getCount() > 0) {
            // Only the column read is guarded. A failure there leaves itemId as the empty string.
            try {
                c.moveToFirst();
                itemId = c.getString(c.getColumnIndex("item_id"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        c.close();

        return itemId;
    }

    /*
    fetch cylinder short descriptions with a " kg" suffix from cylinder item Id Table
     */
    public ArrayList<String> getCylinderItemDescriptions() {
        // Returns one entry per cylinder row, in cursor order, each formed from the short
        // description plus " kg".
        ensureDatabase();
        ArrayList<String> cylinderItemDescription = new ArrayList<>();
        String query = "select item_short_description from " + "sds_cylinder_item_id";
        Cursor c = db.rawQuery(query, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                // String concatenation turns a null short description into "null kg". A
                // description of 5 becomes "5 kg".
                String itemDescription = c.getString(c.getColumnIndex("item_short_description")) + " kg";
                cylinderItemDescription.add(itemDescription);
            } while (c.moveToNext());
        }
        c.close();
        return cylinderItemDescription;
    }

    /*
    get itemId by ItemDescription
     */
    public int getItemId(String itemDesc) {
        // Looks the item id up in the godown stock table, not the cylinder table. No match returns
        // 0.
        int itemId = 0;
        ensureDatabase();
        String query = "SELECT item_id from " + "sds_godown_stock_details" + " where item_description =?";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(itemDesc)});

        if (c.getCount() > 0) {
            c.moveToFirst();
            // A non-numeric item id throws NumberFormatException to the caller.
            itemId = Integer.parseInt(c.getString(c.getColumnIndex("item_id")));
        }
        c.close();
        return itemId;
    }

    /*
    get vehicle no by delivery boy ID
     */
    public String getVehicleNo(String deliveryBoyId) {
        // Returns the vehicle of the first delivery boy row with this id, or the empty string when
        // none matches.
        ensureDatabase();
        String vehicleNo = "";
        String query = "select vehicle_no from " + "sds_delivery_boy_details" + " where delivery_boy_id = ?";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(deliveryBoyId)});
        if ((c != null) && (c.getCount() > 0)) {
            c.moveToFirst();
            // A SQL NULL vehicle_no makes this return null instead of the empty string.
            vehicleNo = c.getString(c.getColumnIndex("vehicle_no"));
        }
        c.close();
        return vehicleNo;
    }

    /*
    get all stock transfers that are not accepted yet
     */
    public ArrayList<AcceptStockItem> getPendingGodownStockAccepts() {
        // Returns only pending-accept rows whose is_accepted column holds the four-letter text
        // null. Rows with SQL NULL there do not match, because equality with NULL is never true in
        // SQL.
        ensureDatabase();

        ArrayList<AcceptStockItem> stockAcceptItemArrayList = new ArrayList<>();
        // Compares against the string literal 'null', not against SQL NULL.
        String query = "select *  from " + "sds_pending_godown_stock_accept" + " where is_accepted = 'null'";

        Cursor c = db.rawQuery(query, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            do {

                AcceptStockItem acceptStockItem = new AcceptStockItem();
                acceptStockItem.stockTransferId = c.getString(c.getColumnIndex("stock_transfer_id"));
                acceptStockItem.itemId = c.getString(c.getColumnIndex("item_id"));
                acceptStockItem.isAccepted = c.getString(c.getColumnIndex("is_accepted"));
                acceptStockItem.acceptedDateTime = c.getString(c.getColumnIndex("accepted_date_time"));
                acceptStockItem.deliveryBoyName = c.getString(c.getColumnIndex("delivery_boy_name"));
                acceptStockItem.emptyQuantity = c.getString(c.getColumnIndex("empty_quantity"));
                acceptStockItem.filledQuantity = c.getString(c.getColumnIndex("filled_quantity"));
                acceptStockItem.transferDate = c.getString(c.getColumnIndex("transfer_date"));
                acceptStockItem.vehicleNo = c.getString(c.getColumnIndex("vehicle_no"));

                // item_description is not read back. savePendingGodownStockAccepts always stores
                // it as NULL anyway.
                stockAcceptItemArrayList.add(acceptStockItem);

            } while (c.moveToNext());
        }
        c.close();
        return stockAcceptItemArrayList;
    }

    /*
    Returns the last matching order of a consumer, or null
     */
    public ConsumerOrderDetailModel getPendingConsumerOrder(String consumerNo) {

        // Finds orders of this consumer whose delivery_status is exactly Pending and returns the
        // last one the cursor yields, or null.
        ensureDatabase();
        ConsumerOrderDetailModel consumerOrderDetailModel = null;
        Cursor c = null;
        try {
            // The = test on Pending is case-sensitive under SQLite's default collation, unlike the
            // equalsIgnoreCase check in saveAllottedOrder.
            String query = "select *  from " + "consumer_order_details" + " where consumer_no=? " + "and delivery_status = 'Pending'";
            c = db.rawQuery(query, new String[]{String.valueOf(consumerNo)});
            // Each loop pass replaces the model, so when several orders are pending only the final
            // row is kept.
            if ((c != null) && (c.getCount() > 0)) {
                c.moveToFirst();
                do {

                    consumerOrderDetailModel = new ConsumerOrderDetailModel();
                    consumerOrderDetailModel.tripId = c.getString(c.getColumnIndex("trip_id"));
                    consumerOrderDetailModel.tripNo = c.getString(c.getColumnIndex("trip_no"));
                    consumerOrderDetailModel.orderDate = c.getString(c.getColumnIndex("order_date"));
                    consumerOrderDetailModel.sequenceNo = c.getInt(c.getColumnIndex("sequence_no"));
                    consumerOrderDetailModel.tripPlanningDetId = c.getString(c.getColumnIndex("trip_planning_id"));
                    consumerOrderDetailModel.orderNo = c.getString(c.getColumnIndex("order_no"));
                    consumerOrderDetailModel.consumerNo = c.getString(c.getColumnIndex("consumer_no"));
                    consumerOrderDetailModel.consumerName = c.getString(c.getColumnIndex("consumer_name"));
                    consumerOrderDetailModel.areaName = c.getString(c.getColumnIndex("area_name"));
                    consumerOrderDetailModel.deliveryAddress = c.getString(c.getColumnIndex("address"));
                    consumerOrderDetailModel.itemDescription = c.getString(c.getColumnIndex("item_desc"));
                    consumerOrderDetailModel.orderQuantity = c.getString(c.getColumnIndex("order_quantity"));
                    consumerOrderDetailModel.totalPrice = c.getString(c.getColumnIndex("total_price"));
                    consumerOrderDetailModel.deliveryDate = c.getString(c.getColumnIndex("expected_del_date"));
                    consumerOrderDetailModel.deliveryDate = c.getString(c.getColumnIndex("delivery_date"));
                    consumerOrderDetailModel.tripDate = c.getString(c.getColumnIndex("trip_date"));
                    consumerOrderDetailModel.orderStatus = c.getString(c.getColumnIndex("order_status"));
                    consumerOrderDetailModel.mobileNo = c.getString(c.getColumnIndex("mobile_no"));
                    consumerOrderDetailModel.sgst = c.getString(c.getColumnIndex("sgst"));
                    consumerOrderDetailModel.cgst = c.getString(c.getColumnIndex("cgst"));
                    consumerOrderDetailModel.latitude = c.getString(c.getColumnIndex("latitude"));
                    consumerOrderDetailModel.longitude = c.getString(c.getColumnIndex("longitude"));

                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return consumerOrderDetailModel;
    }

    /*
    Returns today's delivered orders
     */
    public ArrayList<ConsumerOrderDetailModel> getTodaysDeliveredOrders() {
        // Returns every row of todays_delivered_order as a new model, in cursor order. An empty
        // table gives an empty list.
        ensureDatabase();
        ArrayList<ConsumerOrderDetailModel> todaysDeliveredOrdersList = new ArrayList<>();
        Cursor c = null;
        try {
            String query = "select *  from " + "todays_delivered_order";
            c = db.rawQuery(query, null);

            if ((c != null) && (c.getCount() > 0)) {
                c.moveToFirst();
                // Unlike the single-order getters, every row is kept by adding it to the list.
                do {
                    ConsumerOrderDetailModel consumerOrderDetailModel = new ConsumerOrderDetailModel();
                    consumerOrderDetailModel.tripId = c.getString(c.getColumnIndex("trip_id"));
                    consumerOrderDetailModel.tripNo = c.getString(c.getColumnIndex("trip_no"));
                    consumerOrderDetailModel.orderDate = c.getString(c.getColumnIndex("order_date"));
                    consumerOrderDetailModel.sequenceNo = c.getInt(c.getColumnIndex("sequence_no"));
                    consumerOrderDetailModel.tripPlanningDetId = c.getString(c.getColumnIndex("trip_planning_id"));
                    consumerOrderDetailModel.orderNo = c.getString(c.getColumnIndex("order_no"));
                    consumerOrderDetailModel.consumerNo = c.getString(c.getColumnIndex("consumer_no"));
                    consumerOrderDetailModel.consumerName = c.getString(c.getColumnIndex("consumer_name"));
                    consumerOrderDetailModel.areaName = c.getString(c.getColumnIndex("area_name"));
                    consumerOrderDetailModel.deliveryAddress = c.getString(c.getColumnIndex("address"));
                    consumerOrderDetailModel.itemDescription = c.getString(c.getColumnIndex("item_desc"));
                    consumerOrderDetailModel.orderQuantity = c.getString(c.getColumnIndex("order_quantity"));
                    consumerOrderDetailModel.totalPrice = c.getString(c.getColumnIndex("total_price"));
                    consumerOrderDetailModel.deliveryDate = c.getString(c.getColumnIndex("expected_del_date"));
                    consumerOrderDetailModel.deliveryDate = c.getString(c.getColumnIndex("delivery_date"));
                    consumerOrderDetailModel.tripDate = c.getString(c.getColumnIndex("trip_date"));
                    consumerOrderDetailModel.orderStatus = c.getString(c.getColumnIndex("order_status"));
                    consumerOrderDetailModel.mobileNo = c.getString(c.getColumnIndex("mobile_no"));
                    consumerOrderDetailModel.sgst = c.getString(c.getColumnIndex("sgst"));
                    consumerOrderDetailModel.cgst = c.getString(c.getColumnIndex("cgst"));
                    consumerOrderDetailModel.latitude = c.getString(c.getColumnIndex("latitude"));
                    consumerOrderDetailModel.longitude = c.getString(c.getColumnIndex("longitude"));
                    todaysDeliveredOrdersList.add(consumerOrderDetailModel);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            // If a row fails to read, the rows added before it are still returned.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return todaysDeliveredOrdersList;
    }

    /*
    get vehicle capacity from db
     */
    public int getVehicleCapacity(String vehicleNo1) {
        // Returns the capacity of the first vehicle with this number, or 0 when none matches or
        // the value cannot be parsed.
        int vehicleCapacity = 0;
        ensureDatabase();
        String query = "select vehicle_capacity from " + "sds_vehicle_no_details" + " where " + "vehicle_no" + "= ?";
        Cursor c = null;
        try {
            // The query is inside the try, so a failing query also ends in the catch and returns
            // 0.
            c = db.rawQuery(query, new String[]{String.valueOf(vehicleNo1)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                // A parse failure is caught below, and vehicleCapacity stays at 0.
                vehicleCapacity = Integer.parseInt(c.getString(c.getColumnIndex("vehicle_capacity")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return vehicleCapacity;
    }

}
