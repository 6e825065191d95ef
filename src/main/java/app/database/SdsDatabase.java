package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.recyclerview.widget.r1_2;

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

import com.google.android.gms.internal.measurement.l3_2;

import common.Component;

import creator.CreatorProperty;
import creator.PropertyValueBuffer;
import creator.ValueCreator;

import detection.BoundingBox;
import detection.DetectionColumn;
import detection.RowIndicatorColumn;

import geometry.Point;

import introspect.Introspector;
import introspect.TokenReader;

import json.DeserializationFeature;
import json.PropertyName;
import json.ReadContext;

import logging.ErrorLogger;

import maps.CaseInsensitiveMap;

import members.MemberInfo;

import pending.PendingValue;

import session.SessionManager;

import settings.ObjectIdReader;
import settings.ReadConfig;

import state.LocationStateHelper;

import app.sds.database.SdsSqliteHelper;

import tasks.LocationTask;

import text.TextUtil;

import threading.NamedThreadFactory;

import util.ArrayUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/*
 The meaning of the shared fields depends on kind: the SQLite store keeps the database in db,
 the helper in store and the context in context; the other kinds reuse them for their own state.
 */
public final class SdsDatabase implements Component {
    /**
     * The shared instance created by getInstance, which is always of kind 0.
     */
    public static SdsDatabase sdsDb;
    public final int kind;
    public Object db;
    public int count;
    public Object store;
    public Object context;

    public SdsDatabase(int kind) {
        this.kind = kind;
    }

    public SdsDatabase(Context context, int kind) {
        this.kind = kind;
        // Kinds 7 and 8 pick different helper constructors; every other kind uses the two-argument
        // one, and all of them open the database lazily.
        if (kind != 7) {
            if (kind != 8) {
                db = null;
                // count starts at 1 for the SQLite store.
                count = 1;
                store = new SdsSqliteHelper(this, context);
                this.context = context;
                return;
            }
            db = null;
            count = 1;
            store = new SdsSqliteHelper(this, context, null);
            this.context = context;
            return;
        }
        db = null;
        count = 1;
        store = new SdsSqliteHelper(this, context, 0);
        this.context = context;
    }

    public SdsDatabase(Context context, ScheduledExecutorService executor) {
        // Kind 0 keeps the current Connection in db and the executor in store.
        kind = 0;
        db = new Connection(this);
        count = 1;
        store = executor;
        // The application context is kept so the shared instance does not hold on to whatever
        // context the first caller passed.
        this.context = context.getApplicationContext();
    }

    public SdsDatabase(r1_2 metadata, BoundingBox boundingBox) {
        // Kind 3 keeps count columns plus two extra slots, one at each end of the store array.
        kind = 3;
        this.context = metadata;
        int columns = count = metadata.b;
        db = boundingBox;
        store = new DetectionColumn[columns + 2];
    }

    public SdsDatabase(ReadContext readContext, ValueCreator creator, CreatorProperty[] properties, boolean caseInsensitive,
            boolean withAliases) {
        // Kind 1 keeps the creator in context, the properties in db by index and the name lookup
        // map in store.
        kind = 1;
        this.context = creator;
        // With caseInsensitive set, names are matched using the locale of the read configuration.
        if (caseInsensitive) {
            Locale locale = readContext.config.baseSettings.locale;
            store = new CaseInsensitiveMap(locale);
        } else {
            store = new HashMap<>();
        }
        int length = properties.length;
        this.count = length;
        db = new CreatorProperty[length];
        int index = 0;
        // Aliases are added to the lookup first, so a property name put in the loop below replaces
        // an alias with the same key.
        if (withAliases) {
            ReadConfig config = readContext.config;
            for (CreatorProperty property : properties) {
                if (!property.isHidden()) {
                    List aliases = property.aliases;
                    // Aliases are looked up once and cached on the property; an empty list is
                    // cached when none are found so the introspector is not asked again.
                    if (aliases == null) {
                        Introspector introspector = config.getIntrospector();
                        if (introspector != null) {
                            MemberInfo member = property.getMember();
                            if (member != null) {
                                aliases = introspector.findAliases(member);
                            }
                        }
                        if (aliases == null) {
                            aliases = Collections.emptyList();
                        }
                        property.aliases = aliases;
                    }
                    if (!aliases.isEmpty()) {
                        for (PropertyName alias : (List<PropertyName>) aliases) {
                            ((HashMap) store).put(alias.simpleName, property);
                        }
                    }
                }
            }
        }
        for (; index < length; index++) {
            CreatorProperty property = properties[index];
            ((CreatorProperty[]) db)[index] = property;
            // Hidden properties keep their place in the argument array but cannot be found by
            // name.
            if (!property.isHidden()) {
                ((HashMap) store).put(property.name.simpleName, property);
            }
        }
    }

    public SdsDatabase(Set items, EnumMap entries, String label, int value) {
        // Kind 4 keeps the set in context, the enum map in store, the label in db and the value in
        // count.
        kind = 4;
        this.context = items;
        this.store = entries;
        db = label;
        this.count = value;
    }

    /**
     * Synchronized so concurrent first calls create only one shared instance, which runs on a
     * single named scheduler thread.
     */
    public static synchronized SdsDatabase getInstance(Context context) {
        if (sdsDb == null) {
            sdsDb = new SdsDatabase(context,
                    Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1,
                    new NamedThreadFactory("MessengerIpcClient"))));
        }
        return sdsDb;
    }

    /*
    Resolves a value reader for every property that has none yet
     */
    public static SdsDatabase construct(ReadContext readContext, ValueCreator creator, CreatorProperty[] properties,
            boolean caseInsensitive) {
        // Properties that already have a value reader are kept as they are; the result keeps the
        // order of the input array.
        int length = properties.length;
        CreatorProperty[] resolved = new CreatorProperty[length];
        for (int index = 0; index < length; index++) {
            CreatorProperty property = properties[index];
            if (!property.hasValueReader()) {
                property = property.withValueReader(readContext.findValueReader(property, property.type));
            }
            resolved[index] = property;
        }
        // Properties built here are looked up by name only, never by alias.
        return new SdsDatabase(readContext, creator, resolved, caseInsensitive, false);
    }

    /**
     * Opens the writable database on first use; if opening throws, the error is only printed and
     * db stays null, so the next call tries again.
     */
    public void ensureDatabase() {
        try {
            if (db == null){
                db = ((SdsSqliteHelper) store).getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    Replaces all godown stock rows with the given list
     */
    public void saveGodownStocks(ArrayList<GodownStockModel> godownStockModels) {
        ensureDatabase();
        // Deleting with no where clause empties the table, so an empty list leaves it empty; the
        // delete and the inserts are separate statements, so an insert failing part way leaves a
        // partly filled table.
        if (DatabaseUtils.queryNumEntries((SQLiteDatabase) db, "sds_godown_stock_details") > 0) {
            ((SQLiteDatabase) db).delete("sds_godown_stock_details", null, null); //to delete all the rows from the table
        }
        for (GodownStockModel godownStockModel : godownStockModels) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("item_id", godownStockModel.itemId);
            // reserved1 is stored as package_code and reserved2 as defective_quantity, which
            // getGodownStockDetails reads back into the same fields.
            contentValues.put("package_code", godownStockModel.reserved1);
            contentValues.put("empty_quantity", godownStockModel.emptyQuantity);
            contentValues.put("filled_quantity", godownStockModel.filledQuantity);
            contentValues.put("defective_quantity", godownStockModel.reserved2);
            contentValues.put("item_description", godownStockModel.itemDescription);
            ((SQLiteDatabase) db).insert("sds_godown_stock_details", null, contentValues);
        }
    }

    /*
    Replaces all pending godown stock accept rows with the given list
     */
    public void savePendingGodownStockAccepts(ArrayList<AcceptStockItem> stockAcceptItems) {
        ensureDatabase();

        // Every call replaces the whole pending list, so rows accepted or deleted since the last
        // call are back if the list still holds them.
        if (DatabaseUtils.queryNumEntries((SQLiteDatabase) db, "sds_pending_godown_stock_accept") > 0) {
            ((SQLiteDatabase) db).delete("sds_pending_godown_stock_accept", null, null); //to delete all the rows from the table
        }
        for (AcceptStockItem stockAcceptItem : stockAcceptItems) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("stock_transfer_id", stockAcceptItem.stockTransferId);
            contentValues.put("item_id", stockAcceptItem.itemId);
            contentValues.put("is_accepted", stockAcceptItem.isAccepted);
            contentValues.put("accepted_date_time", stockAcceptItem.acceptedDateTime);
            contentValues.put("delivery_boy_name", stockAcceptItem.deliveryBoyName);
            contentValues.put("empty_quantity", stockAcceptItem.emptyQuantity);
            contentValues.put("filled_quantity", stockAcceptItem.filledQuantity);
            // item_description is always stored as null in this table.
            contentValues.put("item_description", (String) null);
            contentValues.put("transfer_date", stockAcceptItem.transferDate);
            contentValues.put("vehicle_no", stockAcceptItem.vehicleNo);

            ((SQLiteDatabase) db).insert("sds_pending_godown_stock_accept", null, contentValues);

        }
    }

    /*
    Replaces all cylinder item rows with the given list
     */
    public void saveCylinderItems(ArrayList<CylinderItemIdModel> cylinderItems) {
        ensureDatabase();
        if (DatabaseUtils.queryNumEntries((SQLiteDatabase) db, "sds_cylinder_item_id") > 0) {
            ((SQLiteDatabase) db).delete("sds_cylinder_item_id", null, null); //to delete all the rows from the table
        }
        // result keeps only the row id of the last insert; insert returns -1 on a failed row,
        // which is also non-zero.
        long result = 0;

        // An exception stops the remaining inserts, while rows already inserted and the earlier
        // delete stay in place.
        try {
            for (CylinderItemIdModel cylinderItemIdModel : cylinderItems) {

                ContentValues contentValues = new ContentValues();
                contentValues.put("item_id", cylinderItemIdModel.itemId);
                contentValues.put("item_short_description", cylinderItemIdModel.itemShortDescription);
                contentValues.put("item_description", cylinderItemIdModel.itemDescription);
                contentValues.put("item_price", (String) null);
                contentValues.put("rsp_month", (String) null);
                contentValues.put("active_flag", cylinderItemIdModel.activeFlag);
                contentValues.put("rsp_year", (String) null);
                contentValues.put("package_code", cylinderItemIdModel.packageCode);

                result = ((SQLiteDatabase) db).insert("sds_cylinder_item_id", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != 0) {
            System.out.println("Records inserted successfully " + result);
        }
    }

    /*
    Adds the items of a godown stock transfer
     */
    public void saveGodownStockAcceptItems(ArrayList<ItemModel> itemModels) {
        ensureDatabase();

        // Rows are only appended here; deleteGodownStockAcceptItems removes them per stock
        // transfer.
        for (ItemModel itemModel : itemModels) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("stock_transfer_id", itemModel.stockTransferId);
            contentValues.put("item_id", itemModel.itemId);
            contentValues.put("item_description", itemModel.description);
            contentValues.put("filled_quantity", itemModel.filledQuantity);
            contentValues.put("empty_quantity", itemModel.emptyQuantity);
            contentValues.put("defective_quantity", itemModel.reserved1);
            ((SQLiteDatabase) db).insert("sds_godown_stock_accept_item", null, contentValues);
        }
    }

    /*
    Replaces all delivery boy stock rows with the given list
     */
    public void saveDeliveryBoyStocks(ArrayList<GodownStockModel> godownStockModels) {
        ensureDatabase();
        if (DatabaseUtils.queryNumEntries((SQLiteDatabase) db, "sds_delivery_boy_stock_details") > 0) {
            ((SQLiteDatabase) db).delete("sds_delivery_boy_stock_details", null, null); //to delete all the rows from the table
        }
        for (GodownStockModel godownStockModel : godownStockModels) {
            ContentValues contentValues = new ContentValues();
            // reserved4 is stored as delivery_boy_id, reserved3 as delivery_boy_name and reserved2
            // as defective_quantity.
            contentValues.put("delivery_boy_id", godownStockModel.reserved4);
            contentValues.put("delivery_boy_name", godownStockModel.reserved3);
            contentValues.put("empty_quantity", godownStockModel.emptyQuantity);
            contentValues.put("filled_quantity", godownStockModel.filledQuantity);
            contentValues.put("defective_quantity", godownStockModel.reserved2);
            contentValues.put("item_description", godownStockModel.itemDescription);
            ((SQLiteDatabase) db).insert("sds_delivery_boy_stock_details", null, contentValues);
        }
    }

    /*
    Replaces all delivery boy rows with the given list
     */
    public void saveDeliveryBoys(ArrayList<DeliveryBoyDetailsModel> deliveryBoyDetailsModels) {
        ensureDatabase();
        if (DatabaseUtils.queryNumEntries((SQLiteDatabase) db, "sds_delivery_boy_details", null, null) > 0) {
            ((SQLiteDatabase) db).delete("sds_delivery_boy_details", null, null); //to delete all the rows from the table
        }
        for (DeliveryBoyDetailsModel deliveryBoyDetailsModel : deliveryBoyDetailsModels) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("delivery_boy_id", deliveryBoyDetailsModel.deliveryBoyId);
            contentValues.put("delivery_boy_name", deliveryBoyDetailsModel.deliveryBoyName);
            contentValues.put("delivery_boy_active_status", deliveryBoyDetailsModel.deliveryBoyActiveStatus);
            contentValues.put("distributor_id", deliveryBoyDetailsModel.distributorId);
            contentValues.put("vehicle_id", deliveryBoyDetailsModel.vehicleId);
            contentValues.put("vehicle_no", deliveryBoyDetailsModel.vehicleNo);

            ((SQLiteDatabase) db).insert("sds_delivery_boy_details", null, contentValues);
        }
    }

    /*
    Inserts or updates the accept/cancel row of each stock transfer
     */
    public void saveGodownStockAcceptCancels(ArrayList<NdStockAcceptCancelModel> ndStockAcceptCancelModels) {
        ensureDatabase();
        boolean exist = false;
        for (NdStockAcceptCancelModel ndStockAcceptCancelModel : ndStockAcceptCancelModels) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("stock_transfer_id", ndStockAcceptCancelModel.stockTransferId);
            contentValues.put("distributor_id", ndStockAcceptCancelModel.distributorId);
            contentValues.put("godown_keeper_id", ndStockAcceptCancelModel.lanteLorId);
            contentValues.put("status", ndStockAcceptCancelModel.status);
            contentValues.put("remark", ndStockAcceptCancelModel.remark);
            // One row is kept per stock transfer id: an existing row is updated and a new id is
            // inserted.
            String[] params = {ndStockAcceptCancelModel.stockTransferId};
            try {
                if (DatabaseUtils.longForQuery((SQLiteDatabase) db, "select count(*) from " + "sds_godown_stock_accept_cancel" + " where "
                        + "stock_transfer_id" + "=? limit 1", params) > 0) {
                    exist = true;
                } else {
                    exist = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                exist = false;
            }
            if (!exist) {
                ((SQLiteDatabase) db).insert("sds_godown_stock_accept_cancel", null, contentValues);
            } else {
                ((SQLiteDatabase) db).update("sds_godown_stock_accept_cancel", contentValues, "stock_transfer_id=?", new String[]{ndStockAcceptCancelModel.stockTransferId});
            }
        }
    }

    /*
    Replaces all vehicle rows with the given list
     */
    public void saveVehicles(ArrayList<StringQuadModel> vehicleModels) {
        ensureDatabase();
        if (DatabaseUtils.queryNumEntries((SQLiteDatabase) db, "sds_vehicle_no_details", null, null) > 0) {
            ((SQLiteDatabase) db).delete("sds_vehicle_no_details", null, null); //to delete all the rows from the table
        }

        for (StringQuadModel vehicleModel : vehicleModels) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("vehicle_id", vehicleModel.first);
            contentValues.put("vehicle_no", vehicleModel.second);
            contentValues.put("vehicle_capacity", vehicleModel.third);
            contentValues.put("distributor_id", vehicleModel.fourth);

            ((SQLiteDatabase) db).insert("sds_vehicle_no_details", null, contentValues);
        }
    }

    /*
    Stores the order as the only allotted order when its delivery status is Pending
     */
    public void saveAllottedOrder(ConsumerOrderDetailModel consumerOrderDetailModel) {
        ensureDatabase();
        String eventTypeAllOt = consumerOrderDetailModel.orderNo;
        ensureDatabase();

        String query = "select delivery_status from consumer_order_details where order_no =?";
        // String.valueOf turns a null order number into the text "null", which is then matched as
        // a literal value.
        Cursor c = ((SQLiteDatabase) db).rawQuery(query, new String[]{String.valueOf(eventTypeAllOt)});
        String deliveryStatusflag = "";

        // With no matching order deliveryStatusflag stays empty, so nothing is stored and any
        // earlier allotted order remains.
        if ((c != null) && (c.getCount() > 0)) {
            c.moveToFirst();
            deliveryStatusflag = c.getString(c.getColumnIndex("delivery_status"));
        }

        // The match ignores case, so "pending" also qualifies; a Pending order replaces every
        // earlier allotted order, leaving at most one row.
        if (deliveryStatusflag.equalsIgnoreCase("Pending")) {
            if (DatabaseUtils.queryNumEntries((SQLiteDatabase) db, "allotted_order_details") > 0) {
                ((SQLiteDatabase) db).delete("allotted_order_details", null, null); //to delete all the rows from the table
            }
            try {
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
                // staff_ref_no is always stored as 0.
                values.put("staff_ref_no", 0L);
                values.put("mobile_no", consumerOrderDetailModel.mobileNo);
                values.put("trip_status", (String) null);
                values.put("sgst", consumerOrderDetailModel.sgst);
                values.put("cgst", consumerOrderDetailModel.cgst);

                ((SQLiteDatabase) db).insert("allotted_order_details", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
    Replaces all consumer orders with the given list
     */
    public void saveConsumerOrders(ArrayList<ConsumerOrderDetailModel> consumerOrderDetailModels) {
        ensureDatabase();
        if (DatabaseUtils.queryNumEntries((SQLiteDatabase) db, "consumer_order_details") > 0) {
            ((SQLiteDatabase) db).delete("consumer_order_details", null, null); //to delete all the rows from the table
        }
        // An exception stops the remaining inserts after the old rows were already deleted, so the
        // table holds only the orders inserted before the failure.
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
                // Only this table receives delivery_status, taken from reserved6; it is the column
                // saveAllottedOrder and updateDeliveryStatus work with.
                values.put("delivery_status", consumerOrderDetailModel.reserved6);
                ((SQLiteDatabase) db).insert("consumer_order_details", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /*
    Replaces today's delivered orders with the given list
     */
    public void saveTodaysDeliveredOrders(ArrayList<ConsumerOrderDetailModel> todaysDeliveredOrderDetailModels) {
        ensureDatabase();
        if (DatabaseUtils.queryNumEntries((SQLiteDatabase) db, "todays_delivered_order") > 0) {
            ((SQLiteDatabase) db).delete("todays_delivered_order", null, null); //to delete all the rows from the table
        }
        // An exception here likewise leaves only the orders inserted before it, with the earlier
        // rows already gone.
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

                ((SQLiteDatabase) db).insert("todays_delivered_order", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /*
    Replaces the trip summaries of the delivery boys with the given list
     */
    public void saveDeliveryBoyTripSummaries(ArrayList<TripSummaryItem> tripSummaryItems) {
        ensureDatabase();
        if (DatabaseUtils.queryNumEntries((SQLiteDatabase) db, "sds_delivery_boy_trip_summary") > 0) {
            ((SQLiteDatabase) db).delete("sds_delivery_boy_trip_summary", null, null); //to delete all the rows from the table
        }
        // Every call replaces all summaries, and an empty list clears the table.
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
            values.put("cyl_allotted", t.cylAllotted);


            ((SQLiteDatabase) db).insert("sds_delivery_boy_trip_summary", null, values);
        }
    }

    /*
    Deletes the pending stock accept rows of a stock transfer
     */
    public void deletePendingGodownStockAccept(String stockTransferId) {
        ensureDatabase();

        // Only rows of this stock transfer are removed; other transfers stay.
        if (DatabaseUtils.queryNumEntries((SQLiteDatabase) db, "sds_pending_godown_stock_accept") > 0) {
            ((SQLiteDatabase) db).delete("sds_pending_godown_stock_accept", "stock_transfer_id" + "=?", new String[]{stockTransferId});
        }
    }

    /*
    Deletes the accepted items of a stock transfer
     */
    public void deleteGodownStockAcceptItems(String stockTransferId) {
        // Unlike the other methods this does not call ensureDatabase, so db must already have been
        // opened by an earlier call.
        if (DatabaseUtils.queryNumEntries((SQLiteDatabase) db, "sds_godown_stock_accept_item") > 0) {
            ((SQLiteDatabase) db).delete("sds_godown_stock_accept_item", "stock_transfer_id" + "=?", new String[]{stockTransferId});
        }
    }

    /*
    Stores a log entry when log saving is switched on in the preferences
     */
    public void saveLog(LogModel logModel) {
        ensureDatabase();
        new SessionManager((Context) context);

        // The flag defaults to "No", so logs are stored only when SaveLogsFlags reads "Yes" in any
        // case.
        if (SessionManager.appContext.getSharedPreferences("SDS_PREF", 0).getString("SaveLogsFlags", "No").equalsIgnoreCase("Yes")) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("log_id", logModel.logId);
            contentValues.put("staffRefNo", logModel.staffRefNo);
            contentValues.put("distributorId", logModel.distributorId);
            contentValues.put("log_for", logModel.logFor);
            contentValues.put("log_class", logModel.logClass);
            contentValues.put("log_method", logModel.logMethod);
            contentValues.put("log_data", logModel.logData);
            contentValues.put("log_status", logModel.logStatus);
            contentValues.put("date_time", logModel.dateTime);
            contentValues.put("exception", logModel.exception);
            ((SQLiteDatabase) db).insert("LogAnalyticsDB", null, contentValues);
        }
    }

    /*
    Returns the chunk buffer for a new fill
     */
    public Object[] resetAndStart() {
        reset();
        Object buffer = db;
        // A new fill starts with a 12-entry buffer when none is kept from an earlier fill.
        if ((Object[]) buffer == null) {
            Object[] fresh = new Object[12];
            db = fresh;
            return fresh;
        }
        return (Object[]) buffer;
    }

    /*
    Returns a chunk buffer that starts with the first length entries of base
     */
    public Object[] resetAndCopy(int length, Object[] base) {
        reset();
        Object buffer = db;
        // The buffer is replaced only when missing or shorter than length, and never with fewer
        // than 12 entries.
        if ((Object[]) buffer == null || ((Object[]) buffer).length < length) {
            db = new Object[Math.max(12, length)];
        }
        // Only the first length entries are copied; entries past them keep whatever the reused
        // buffer held.
        System.arraycopy(base, 0, (Object[]) db, 0, length);
        return (Object[]) db;
    }

    public PropertyValueBuffer startBuffer(TokenReader reader, ReadContext readContext, ObjectIdReader idReader) {
        return new PropertyValueBuffer(reader, readContext, count, idReader);
    }

    public void updateDeliveryStatus(String tripId, String orderNo, String deliveryStatus){
        ensureDatabase();
        // Every row matching both the trip id and the order number is updated; no match changes
        // nothing.
        String whereClause = "trip_id=? and order_no=?";
        String[] whereArgs = new String[]{tripId, orderNo};
        ContentValues contentValues = new ContentValues();
        contentValues.put("delivery_status", deliveryStatus);
        ((SQLiteDatabase) db).update("consumer_order_details",contentValues,whereClause,whereArgs);

    }

    /**
     * When the current connection refuses the request a new connection replaces it and the request
     * is sent there; the result of that second send is not checked.
     */
    public synchronized LocationTask queueRequest(IpcRequest request) {
        // The queue message is built only when debug logging is enabled for this tag.
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Queueing ".concat(request.toString()));
        }
        if (!((Connection) db).send(request)) {
            Connection connection = new Connection(this);
            db = connection;
            connection.send(request);
        }
        // The returned task belongs to the request, so it is the same whichever connection carried
        // it.
        return request.taskSource.task;
    }

    /*
    Copies all chunks and then the tail into target and checks the total
     */
    public void copyTo(int total, int tailLength, Object target, Object[] tail) {
        l3_2 node = (l3_2) this.context;
        int offset = 0;
        for (; node != null; node = (l3_2) node.c) {
            Object[] chunk = (Object[]) node.b;
            int length = chunk.length;
            System.arraycopy(chunk, 0, target, offset, length);
            offset += length;
        }
        // Chunks fill target from offset 0 in list order and the tail follows them, so target must
        // hold at least total entries.
        System.arraycopy(tail, 0, target, offset, tailLength);
        int copied = offset + tailLength;
        // A mismatch means count or the chunk list no longer agree with the entries actually
        // linked.
        if (copied != total) {
            throw new IllegalStateException(TextUtil.concat("Should have gotten ", total, " entries, got ", copied));
        }
    }

    /*
    Drops the chunk list and keeps the last chunk for reuse
     */
    public void reset() {
        // The last linked chunk is kept in db so the next resetAndStart can reuse it instead of
        // allocating; with no chunks linked, db keeps its current buffer.
        Object tail = this.store;
        if ((l3_2) tail != null) {
            db = (Object[]) ((l3_2) tail).b;
        }
        this.store = null;
        context = null;
        count = 0;
    }

    public void adjustIndicatorRows(DetectionColumn column) {
        // A null column leaves everything unchanged.
        if (column != null) {
            RowIndicatorColumn indicator = (RowIndicatorColumn) column;
            r1_2 metadata = (r1_2) this.context;
            r1_2[] codewords = (r1_2[]) indicator.codewords;
            for (r1_2 codeword : codewords) {
                if (codeword != null) {
                    // Integer division drives this value: with d = 7 and e = 65, 65 / 30 * 3 is 6
                    // and 7 / 3 is 2, so f becomes 8.
                    int rowGroup = codeword.e / 30 * 3;
                    codeword.f = codeword.d / 3 + rowGroup;
                }
            }
            indicator.removeIncorrect(codewords, metadata);
            BoundingBox box = (BoundingBox) indicator.boundingBox;
            boolean isLeft = indicator.isLeft;
            Point top = isLeft ? box.topLeft : box.topRight;
            Point bottom = isLeft ? box.bottomLeft : box.bottomRight;
            int index = indicator.rowToIndex((int) top.y);
            int end = indicator.rowToIndex((int) bottom.y);
            int rowCount = metadata.f;
            int previousRow = -1;
            int rowHeight = 0;
            int maxRowHeight = 1;
            // Walks the codewords between the top and bottom of the box and nulls any whose f
            // value does not fit the sequence seen so far; a nulled entry never updates
            // previousRow.
            for (; index < end; index++) {
                r1_2 codeword = codewords[index];
                if (codeword != null) {
                    int row = codeword.f;
                    int rowDifference = row - previousRow;
                    // An equal f value extends the current run, and a step of exactly one starts a
                    // new run after first recording the longest run seen in maxRowHeight.
                    if (rowDifference == 0) {
                        rowHeight++;
                    } else {
                        if (rowDifference == 1) {
                            maxRowHeight = Math.max(maxRowHeight, rowHeight);
                        } else {
                            // A jump is discarded when it goes backwards, reaches metadata.f or
                            // above, or is larger than the number of entries before this index.
                            if (rowDifference < 0 || row >= rowCount || rowDifference > index) {
                                codewords[index] = null;
                                continue;
                            }
                            // Once a run longer than two has been seen the allowed gap is widened:
                            // a difference of 2 with maxRowHeight 4 becomes 4.
                            if (maxRowHeight > 2) {
                                rowDifference *= maxRowHeight - 2;
                            }
                            // If the widened gap covers every earlier index the entry is discarded
                            // outright; otherwise the previous rowDifference slots are checked, so
                            // index 10 with a gap of 3 looks at 9, 8 and 7, and any non-null one
                            // among them discards it.
                            boolean closePreviousFound = rowDifference >= index;
                            for (int back = 1; back <= rowDifference && !closePreviousFound; back++) {
                                closePreviousFound = codewords[index - back] != null;
                            }
                            if (closePreviousFound) {
                                codewords[index] = null;
                                continue;
                            }
                        }
                        previousRow = codeword.f;
                        rowHeight = 1;
                    }
                }
            }
            return;
        }
    }

    /*
    Links a filled chunk into the list and returns the next, larger chunk
     */
    public Object[] appendChunk(Object[] full) {
        l3_2 node = new l3_2(full, 15, null);
        if (context == null) {
            this.store = node;
            context = node;
        } else {
            l3_2 tail = (l3_2) this.store;
            // Only the last node may be linked onto, so a tail that already has a successor means
            // the list was changed behind this method and it throws.
            if (tail.c != null) {
                throw new IllegalStateException();
            }
            tail.c = node;
            this.store = node;
        }
        int length = full.length;
        // count is the running total of entries held in linked chunks, which completeToArray adds
        // to the length of the last, unlinked chunk to size its result.
        count += length;
        // Chunk sizes grow by doubling below 16384 entries and by a quarter below 262144, then
        // stay the same size: 12 gives 24, 20000 gives 25000, and 300000 gives another 300000.
        if (length < 16384) {
            length += length;
        } else if (length < 262144) {
            length += length >> 2;
        }
        return new Object[length];
    }

    public Object build(ReadContext readContext, PropertyValueBuffer buffer) {
        ValueCreator creator = (ValueCreator) this.context;
        CreatorProperty[] properties = (CreatorProperty[]) db;
        fillMissing: {
            // Missing creator arguments are filled only when missingCount is positive; the BitSet
            // path is used when seenBits exists, and the int mask path otherwise.
            if (buffer.missingCount > 0) {
                if ((BitSet) buffer.seenBits != null) {
                    int length = ((Object[]) buffer.values).length;
                    int index = 0;
                    while (true) {
                        // nextClearBit returns each index not yet seen, so only unset slots are
                        // asked for a value; an index at or past the value count ends the fill.
                        index = ((BitSet) buffer.seenBits).nextClearBit(index);
                        if (index >= length) {
                            break fillMissing;
                        }
                        ((Object[]) buffer.values)[index] = buffer.resolveMissing(properties[index]);
                        index++;
                    }
                }
                // Bit i of seenMask marks argument i as seen: with seenMask 0b101 and three
                // values, only index 1 is filled.
                int seenMask = buffer.seenMask;
                int length = ((Object[]) buffer.values).length;
                int index = 0;
                while (index < length) {
                    if ((seenMask & 1) == 0) {
                        ((Object[]) buffer.values)[index] = buffer.resolveMissing(properties[index]);
                    }
                    index++;
                    seenMask >>= 1;
                }
            }
        }
        ReadContext owner = (ReadContext) buffer.context;
        // This check runs after the fill, so it only rejects arguments that are still null once
        // missing values have been resolved.
        if (owner.isEnabled(DeserializationFeature.FAIL_ON_NULL_CREATOR_PROPERTIES)) {
            int index = 0;
            while (index < properties.length) {
                if (((Object[]) buffer.values)[index] != null) {
                    index++;
                    continue;
                }
                Object[] args = new Object[2];
                CreatorProperty property = properties[index];
                args[0] = property.name.simpleName;
                args[1] = property.getIndex();
                owner.reportMismatch(property, "Null value for creator property '%s' (index %d); `DeserializationFeature.FAIL_ON_NULL_CREATOR_PROPERTIES` enabled",
                        args);
                throw null;
            }
        }
        Object bean = creator.createFromArgs(readContext, (Object[]) buffer.values);
        if (bean != null) {
            ObjectIdReader idReader = (ObjectIdReader) buffer.idReader;
            if (idReader != null) {
                Object idValue = buffer.idValue;
                if (idValue != null) {
                    LocationStateHelper generator = (LocationStateHelper) idReader.generator;
                    ErrorLogger.check(idReader.resolver);
                    readContext.findObjectId(idValue, generator);
                    throw null;
                }
                String message = String.format("No Object Id found for an instance of %s, to assign to property '%s'",
                        ArrayUtils.describeClass(bean), (PropertyName) idReader.propertyName);
                readContext.reportMismatch((CreatorProperty) idReader.idProperty, message);
                throw null;
            }
            // Buffered values are assigned to the new object in list order, and only when the
            // creator returned an object.
            for (PendingValue pending = (PendingValue) buffer.buffered; pending != null; pending = (PendingValue) pending.next) {
                pending.assign(bean);
            }
        }
        return bean;
    }

    /*
    Adds all chunk entries and then the first lastLength entries of last to list
     */
    public void completeToList(Object[] last, int lastLength, ArrayList list) {
        l3_2 node = (l3_2) this.context;
        int index;
        while (true) {
            index = 0;
            if (node == null) {
                // index is reset to 0 for every chunk and is 0 when the list ends, so the last
                // array is always read from its start.
                break;
            }
            Object[] chunk = (Object[]) node.b;
            int length = chunk.length;
            for (; index < length; index++) {
                list.add(chunk[index]);
            }
            node = (l3_2) node.c;
        }
        for (; index < lastLength; index++) {
            list.add(last[index]);
        }
        // Resetting after the copy lets the next fill reuse the last linked chunk.
        reset();
    }

    public Object[] completeToArray(Object[] last, int lastLength, Class componentType) {
        // total counts linked chunk entries plus the used part of last: chunks of 12 and 24 plus 5
        // tail entries give an array of 41.
        int total = count + lastLength;
        Object[] result = (Object[]) Array.newInstance(componentType, total);
        copyTo(total, lastLength, result, last);
        reset();
        return result;
    }

    /**
     * Returns null for an unknown or hidden name; alias keys match only when the instance was
     * built with aliases.
     */
    public CreatorProperty findCreatorProperty(String name) {
        return (CreatorProperty) ((HashMap) store).get(name);
    }

    /*
    Fetch GODOWN STOCK from SDS GODOWN STOCK Table
     */
    public ArrayList getGodownStockDetails() {
        ensureDatabase();

        ArrayList<GodownStockModel> godownStockModels = new ArrayList<>();
        Cursor c = ((SQLiteDatabase) db).rawQuery("SELECT * FROM " + "sds_godown_stock_details", null);
        // An empty table gives an empty list, never null.
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                GodownStockModel godownStockModel = new GodownStockModel();
                godownStockModel.itemId = c.getString(c.getColumnIndex("item_id"));
                godownStockModel.reserved1 = c.getString(c.getColumnIndex("package_code"));
                godownStockModel.emptyQuantity = c.getString(c.getColumnIndex("empty_quantity"));
                godownStockModel.filledQuantity = c.getString(c.getColumnIndex("filled_quantity"));
                godownStockModel.reserved2 = c.getString(c.getColumnIndex("defective_quantity"));
                godownStockModel.itemDescription = c.getString(c.getColumnIndex("item_description"));
                godownStockModels.add(godownStockModel);
            } while (c.moveToNext());
        }
        return godownStockModels;
    }

    /*
    Returns the last row of the allotted order table, or null
     */
    public ConsumerOrderDetailModel getAllottedOrder() {
        ensureDatabase();

        ConsumerOrderDetailModel consumerOrderDetailModel = null;

        try {
            String query = "select *  from " + "allotted_order_details";

            Cursor c = ((SQLiteDatabase) db).rawQuery(query, null);
            if ((c != null) && (c.getCount() > 0)) {
                c.moveToFirst();
                // Each row overwrites the model, so the last row read is returned.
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
        }

        return consumerOrderDetailModel;
    }

    /*
    Returns the allotted order with the given trip id and order number, or null
     */
    public ConsumerOrderDetailModel getAllottedOrderByTrip(String tripId, String orderNo) {
        ensureDatabase();

        ConsumerOrderDetailModel consumerOrderDetailModel = null;

        try {
            String query = "select *  from " + "allotted_order_details" + " where trip_id = ? and " + "order_no = ?";

            Cursor c = ((SQLiteDatabase) db).rawQuery(query, new String[]{String.valueOf(tripId), String.valueOf(orderNo)});
            if ((c != null) && (c.getCount() > 0)) {
                c.moveToFirst();
                // If several rows match, the last one read is returned.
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
        }

        return consumerOrderDetailModel;
    }

    /*
    Returns the consumer order with the given trip id and order number, or null
     */
    public ConsumerOrderDetailModel getConsumerOrder(String tripId, String orderNo) {

        ensureDatabase();
        ConsumerOrderDetailModel consumerOrderDetailModel = null;
        try {
            String query = "select *  from " + "consumer_order_details" + " where trip_id=? and "  + "order_no=?";
            Cursor c = ((SQLiteDatabase) db).rawQuery(query, new String[]{String.valueOf(tripId), String.valueOf(orderNo)});
            if ((c != null) && (c.getCount() > 0)) {
                c.moveToFirst();
                // Each matching row replaces the previous model, so the last match wins.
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

        }

        return consumerOrderDetailModel;
    }

    /*
    Fetch filled quantity from SDS GODOWN STOCK Table
     */
    public int getFilledQuantity(String itemDesc) {
        int filledQty = 0;
        ensureDatabase();
        String query = "SELECT filled_quantity from " + "sds_godown_stock_details" + " where item_description = ?";

        Cursor c = ((SQLiteDatabase) db).rawQuery(query, new String[]{String.valueOf(itemDesc)});

        // Only the first matching row is read and 0 is returned when none match; a null or
        // non-numeric value makes Integer.parseInt throw NumberFormatException to the caller.
        if (c.getCount() > 0) {
            c.moveToFirst();
            filledQty = Integer.parseInt(c.getString(c.getColumnIndex("filled_quantity")));
        }
        return filledQty;
    }

    /*
    Fetch defective quantity from SDS GODOWN STOCK Table
     */
    public int getDefectiveQuantity(String itemDesc) {

        int defectiveQty = 0;
        ensureDatabase();


        String query = "select defective_quantity from " + "sds_godown_stock_details" + " where item_description = ?";

        Cursor c = ((SQLiteDatabase) db).rawQuery(query, new String[]{String.valueOf(itemDesc)});
        // Only the first matching row is read; a null or non-numeric value makes Integer.parseInt
        // throw, and no match returns 0.
        if ((c != null) && (c.getCount() > 0)) {
            c.moveToFirst();
            defectiveQty = Integer.parseInt(c.getString(c.getColumnIndex("defective_quantity")));
        }
        return defectiveQty;
    }

    /**
     * Returns the empty quantity of the first row with this item description, or 0 when none
     * match; a null or non-numeric value makes Integer.parseInt throw.
     */
    public int getEmptyQuantity(String itemDesc) {

        int emptyQty = 0;
        ensureDatabase();


        String query = "select empty_quantity from " + "sds_godown_stock_details" + " where item_description = ?";

        Cursor c = ((SQLiteDatabase) db).rawQuery(query, new String[]{String.valueOf(itemDesc)});
        if ((c != null) && (c.getCount() > 0)) {
            c.moveToFirst();
            emptyQty = Integer.parseInt(c.getString(c.getColumnIndex("empty_quantity")));
        }
        return emptyQty;
    }

    /*
    fetch cylinder item id by cylinder short description
     */
    public String getCylinderItemId(String itemCode) {
        String itemId = "";
        ensureDatabase();
        String query = "select item_id from " + "sds_cylinder_item_id" + " where item_short_description = ?";

        Cursor c = ((SQLiteDatabase) db).rawQuery(query, new String[]{String.valueOf(itemCode)});
        System.out.println("Cylinder type getCount() " + c.getCount());
        // No match returns an empty string, and a read error inside the try also leaves it empty.
        if (c.getCount() > 0) {
            try {
                c.moveToFirst();
                itemId = c.getString(c.getColumnIndex("item_id"));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        return itemId;
    }

    /*
    fetch cylinder short descriptions with a " kg" suffix from cylinder item Id Table
     */
    public ArrayList<String> getCylinderItemDescriptions() {
        ensureDatabase();
        ArrayList<String> cylinderItemDescription = new ArrayList<>();
        String query = "select item_short_description from " + "sds_cylinder_item_id";
        Cursor c = ((SQLiteDatabase) db).rawQuery(query, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                // Each short description gets " kg" appended, so "14.2" is listed as "14.2 kg".
                String itemDescription = c.getString(c.getColumnIndex("item_short_description")) + " kg";
                cylinderItemDescription.add(itemDescription);
            } while (c.moveToNext());
        }
        return cylinderItemDescription;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 3:
                {
                    // The first column is used for the row count, or the last one when the first
                    // slot is empty.
                    DetectionColumn[] columns = (DetectionColumn[]) this.store;
                    DetectionColumn column = columns[0];
                    if (column == null) {
                        column = columns[count + 1];
                    }
                    Formatter formatter = new Formatter();
                    for (int row = 0; row < ((r1_2[]) column.codewords).length; row++) {
                        formatter.format("CW %3d:", Integer.valueOf(row));
                        // Each line prints count + 2 cells, one per slot, so count 2 gives four
                        // cells; an empty column or codeword prints a blank cell.
                        for (int columnIndex = 0; columnIndex < count + 2; columnIndex++) {
                            DetectionColumn current = ((DetectionColumn[]) this.store)[columnIndex];
                            if (current == null) {
                                formatter.format("    |   ");
                            } else {
                                r1_2 codeword = ((r1_2[]) current.codewords)[row];
                                if (codeword == null) {
                                    formatter.format("    |   ");
                                } else {
                                    formatter.format(" %3d|%3d", Integer.valueOf(codeword.f), Integer.valueOf(codeword.e));
                                }
                            }
                        }
                        formatter.format("%n");
                    }
                    String text = formatter.toString();
                    formatter.close();
                    return text;
                }
            default:
                return super.toString();
        }
    }

    /*
    get itemId by ItemDescription
     */
    public int getItemId(String itemDesc) {
        int itemId = 0;
        ensureDatabase();
        String query = "SELECT item_id from " + "sds_godown_stock_details" + " where item_description =?";

        Cursor c = ((SQLiteDatabase) db).rawQuery(query, new String[]{String.valueOf(itemDesc)});

        // The item id must be numeric text; no match returns 0.
        if (c.getCount() > 0) {
            c.moveToFirst();
            itemId = Integer.parseInt(c.getString(c.getColumnIndex("item_id")));
        }
        return itemId;
    }

    /*
    get vehicle no by delivery boy ID
     */
    public String getVehicleNo(String deliveryBoyId) {
        ensureDatabase();
        String vehicleNo = "";
        String query = "select vehicle_no from " + "sds_delivery_boy_details" + " where delivery_boy_id = ?";

        Cursor c = ((SQLiteDatabase) db).rawQuery(query, new String[]{String.valueOf(deliveryBoyId)});
        // No match returns an empty string; with several rows only the first is used.
        if ((c != null) && (c.getCount() > 0)) {
            c.moveToFirst();
            vehicleNo = c.getString(c.getColumnIndex("vehicle_no"));
        }
        return vehicleNo;
    }

    /*
    get all stock transfers that are not accepted yet
     */
    public ArrayList<AcceptStockItem> getPendingGodownStockAccepts() {
        ensureDatabase();

        ArrayList<AcceptStockItem> stockAcceptItemArrayList = new ArrayList<>();
        // This matches rows whose is_accepted holds the text 'null'; a column holding SQL NULL
        // does not satisfy this test.
        String query = "select *  from " + "sds_pending_godown_stock_accept" + " where is_accepted = 'null'";

        Cursor c = ((SQLiteDatabase) db).rawQuery(query, null);

        // An empty result gives an empty list.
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


                stockAcceptItemArrayList.add(acceptStockItem);

            } while (c.moveToNext());
        }
        return stockAcceptItemArrayList;
    }

    /*
    Returns the last matching order of a consumer, or null
     */
    public ConsumerOrderDetailModel getPendingConsumerOrder(String consumerNo) {

        ensureDatabase();
        ConsumerOrderDetailModel consumerOrderDetailModel = null;
        try {
            String query = "select *  from " + "consumer_order_details" + " where consumer_no=? " + "and delivery_status 'Pending'";
            Cursor c = ((SQLiteDatabase) db).rawQuery(query, new String[]{String.valueOf(consumerNo)});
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

        }

        return consumerOrderDetailModel;
    }

    /*
    Returns today's delivered orders
     */
    public ArrayList<ConsumerOrderDetailModel> getTodaysDeliveredOrders() {
        ensureDatabase();
        ArrayList<ConsumerOrderDetailModel> todaysDeliveredOrdersList = new ArrayList<>();
        try {
            String query = "select *  from " + "todays_delivered_order";
            Cursor c = ((SQLiteDatabase) db).rawQuery(query, null);

            // Each row becomes its own model in query order, and an error stops the read and
            // returns the rows collected so far.
            if ((c != null) && (c.getCount() > 0)) {
                c.moveToFirst();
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
            e.printStackTrace();
        }
        return todaysDeliveredOrdersList;
    }

    /*
    get vehicle capacity from db
     */
    public int getVehicleCapacity(String vehicleNo1) {
        int vehicleCapacity = 0;
        ensureDatabase();
        String query = "select vehicle_capacity from " + "sds_vehicle_no_details" + " where " + "vehicle_no" + "= ?";
        // Here a non-numeric capacity is caught along with query errors, and 0 is returned in both
        // cases.
        try {
            Cursor c = ((SQLiteDatabase) db).rawQuery(query, new String[]{String.valueOf(vehicleNo1)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                vehicleCapacity = Integer.parseInt(c.getString(c.getColumnIndex("vehicle_capacity")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vehicleCapacity;
    }

}
