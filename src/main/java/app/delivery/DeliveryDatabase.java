/*
 * Keeps the delivery app's local SQLite copy of trips, consumer orders, stock allotments, current
 * stock, cylinder items, vehicles, helpers and pod locations, and reads and edits it. Each method
 * except rowExists and getDeliveryStatus first calls openDatabase, which opens one writable handle
 * lazily and keeps it in dataHolder for every later call; those two rely on an earlier call having
 * opened it. The replace methods wipe a table and insert a fresh list, and the save methods upsert
 * row by row through rowExists. The update and mark methods move orders through order_status and
 * delivery_status values that the count and get queries then filter on. Many methods catch and
 * print exceptions, leaving a default result such as 0, "" or an empty list, while others let
 * exceptions reach the caller.
 */
package app.delivery;


import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.ConsumerOrderDetailModel;
import app.model.ConsumerOrderInfoModel;
import app.model.CurrentPendingStockModel;
import app.model.CylinderItemIdModel;
import app.model.DeliveryBoyAcceptStockModel;
import app.model.DeliveryBoyDetailsModel;
import app.model.PodLocationModel;
import app.model.StringQuadModel;
import app.model.TripItem;
import app.sds.database.SdsSqliteHelper;


import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The delivery boy's local store (kind 5): helper is an SdsSqliteHelper and dataHolder the opened
 * SQLiteDatabase.
 */
public final class DeliveryDatabase {

    /**
     * The SQLite helper, fixed at construction.
     */
    public final SdsSqliteHelper helper;
    /**
     * The SQLiteDatabase, cached here on first openDatabase.
     */
    public SQLiteDatabase dataHolder;
    /**
     * 6, the schema version the helper opens this file at; nothing reads it.
     */
    public int schemaVersion;

    public final int kind;
    /**
     * kind and schemaVersion are assigned before the helper is built, and the helper receives
     * this, so anything the helper's constructor reads from them already sees 5 and 6 rather than
     * the int default 0.
     */
    public DeliveryDatabase(Context context) {
        this.kind = 5;
        this.schemaVersion = 6;
        this.helper = new SdsSqliteHelper(this, context);
    }

    /**
     * Counts the trip's rows whose order_status is exactly '0', 'SKIP' or 'Skip' and returns the
     * number as text. For example, a trip whose rows hold '0', 'Skip' and 'Deliver' gives "2". Any
     * failure is printed and the result stays "0". countPendingOrdersForTrip runs the same filter
     * but returns an int.
     */
    public String getPendingOrderCount(String tripId) {
        openDatabase();
        int total_Pending_Order = 0;
        try {
            String countQuery = "select count(*) as pendingCount from order_details_master where" +
                    " (order_status='0' or order_status='SKIP' or order_status='Skip' ) and trip_id=?";
            String arg[] = {tripId};
            // longForQuery reads the first column of the first result row, which is the count
            // here; the cast to int is exact for any realistic row count.
            total_Pending_Order = (int) DatabaseUtils.longForQuery(dataHolder, countQuery, arg);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(total_Pending_Order);
    }

    /**
     * Builds a JSON array text of every row with delivery_status '2', across all trips. Within
     * this class only updateDeliveryStatusByPlanning can write '2', and the mark...Delivered
     * methods later set '3', which removes a row from this export. Rows are first copied into
     * models, then each model becomes one JSON object.
     */
    public String getDeliveredOrdersJson() {
        openDatabase();
        String selectQuery = "select * from order_details_master where delivery_status = '2'";
        Cursor cursor = dataHolder.rawQuery(selectQuery, null);
        ArrayList<ConsumerOrderDetailModel> consumerOrderDetailModels = new ArrayList<>();
        if (cursor != null) {
            // An empty result skips the loop, so the method returns "[]".
            while (cursor.moveToNext()) {
                String trip_id = cursor.getString(cursor.getColumnIndex("trip_id"));
                String trip_no = cursor.getString(cursor.getColumnIndex("trip_no"));
                String trip_date = cursor.getString(cursor.getColumnIndex("trip_date"));
                int sequence_no = cursor.getInt(cursor.getColumnIndex("sequence_no"));
                String trip_planning_id = cursor.getString(cursor.getColumnIndex("trip_planning_id"));
                String consumer_name = cursor.getString(cursor.getColumnIndex("consumer_name"));
                String consumer_no = cursor.getString(cursor.getColumnIndex("consumer_no"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String order_quantity = cursor.getString(cursor.getColumnIndex("order_quantity"));
                String total_price = cursor.getString(cursor.getColumnIndex("total_price"));
                String order_status = cursor.getString(cursor.getColumnIndex("order_status"));
                String orderNo = cursor.getString(cursor.getColumnIndex("order_no"));
                String order_date = cursor.getString(cursor.getColumnIndex("order_date"));
                String item_desc = cursor.getString(cursor.getColumnIndex("item_desc"));
                String order_ref_no = cursor.getString(cursor.getColumnIndex("order_ref_no"));
                String consumer_id = cursor.getString(cursor.getColumnIndex("consumer_id"));
                String area_name = cursor.getString(cursor.getColumnIndex("area_name"));
                String area_ref_no = cursor.getString(cursor.getColumnIndex("area_ref_no"));
                String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                String mobile_no = cursor.getString(cursor.getColumnIndex("mobile_no"));
                String cashmemo = cursor.getString(cursor.getColumnIndex("cashmemo"));
                String cashmemo_ref_no = cursor.getString(cursor.getColumnIndex("cashmemo_ref_no"));
                String payment_status = cursor.getString(cursor.getColumnIndex("payment_status"));
                String proceed_time = cursor.getString(cursor.getColumnIndex("proceed_time"));
                String reached_time = cursor.getString(cursor.getColumnIndex("reached_time"));
                // Reads order_status a second time and discards it; order_status from the earlier
                // read is the value used below.
                cursor.getString(cursor.getColumnIndex("order_status"));
                // todayDate is written by updateTodayDate and starts as "" from
                // replaceOrderDetails; it is exported as reachedDate.
                String todayDate = cursor.getString(cursor.getColumnIndex("todayDate"));

                ConsumerOrderDetailModel consumerOrderDetailModel = new ConsumerOrderDetailModel();
                consumerOrderDetailModel.tripId = trip_id;
                consumerOrderDetailModel.tripNo = trip_no;
                consumerOrderDetailModel.tripDate = trip_date;
                consumerOrderDetailModel.sequenceNo = sequence_no;
                consumerOrderDetailModel.tripPlanningDetId = trip_planning_id;
                consumerOrderDetailModel.consumerName = consumer_name;
                consumerOrderDetailModel.consumerNo = consumer_no;
                consumerOrderDetailModel.deliveryAddress = address;
                consumerOrderDetailModel.orderQuantity = order_quantity;
                consumerOrderDetailModel.totalPrice = total_price;

                // Stored status '0' is exported as the word "Pending"; any other value passes
                // through unchanged, e.g. "Deliver" stays "Deliver". A null order_status would
                // throw here.
                if (order_status.equalsIgnoreCase("0")) {
                    consumerOrderDetailModel.orderStatus = "Pending";
                } else {
                    consumerOrderDetailModel.orderStatus = order_status;
                }

                consumerOrderDetailModel.orderNo = orderNo;
                consumerOrderDetailModel.orderDate = order_date;
                consumerOrderDetailModel.itemDescription = item_desc;
                // Long.parseLong throws NumberFormatException on a null or non-numeric
                // order_ref_no, consumer_id or area_ref_no, and no catch surrounds this loop, so
                // such a row makes the whole method throw.
                consumerOrderDetailModel.orderRefNo = Long.parseLong(order_ref_no);
                consumerOrderDetailModel.uniqueConsumerId = Long.parseLong(consumer_id);
                consumerOrderDetailModel.areaName = area_name;
                consumerOrderDetailModel.areaRefNo = Long.parseLong(area_ref_no);
                consumerOrderDetailModel.latitude = latitude;
                consumerOrderDetailModel.longitude = longitude;
                consumerOrderDetailModel.mobileNo = mobile_no;
                consumerOrderDetailModel.cashMemo = cashmemo;
                consumerOrderDetailModel.cashMemoReferenceNo = cashmemo_ref_no;
                consumerOrderDetailModel.paymentStatus = payment_status;
                consumerOrderDetailModel.proceedTime = proceed_time;
                consumerOrderDetailModel.reachedTime = reached_time;
                consumerOrderDetailModel.reachedDate = todayDate;

                consumerOrderDetailModels.add(consumerOrderDetailModel);
            }
            cursor.close();
        }

        JSONArray jsonArray = new JSONArray();
        for (ConsumerOrderDetailModel model : consumerOrderDetailModels) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tripId", model.tripId);
                jsonObject.put("tripNo", model.tripNo);
                jsonObject.put("sequenceNo", model.sequenceNo);
                jsonObject.put("tripDate", model.tripDate);
                jsonObject.put("tripPlanningDetId", model.tripPlanningDetId);
                jsonObject.put("orderRefNo", model.orderRefNo);
                // Putting null into an Android JSONObject removes the key, so priceCode,
                // tripStatus and consumerExpDelDate are left out of each object rather than
                // written as JSON null.
                jsonObject.put("priceCode", null);
                jsonObject.put("uniqueConsumerId", model.uniqueConsumerId);
                jsonObject.put("consumerNo", model.consumerNo);
                jsonObject.put("areaName", model.areaName);
                jsonObject.put("areaRefNo", model.areaRefNo);
                // staffRefNo is always exported as the constant 0, whatever the row holds.
                jsonObject.put("staffRefNo", 0L);
                jsonObject.put("tripStatus", null);
                jsonObject.put("latitude", model.latitude);
                jsonObject.put("longitude", model.longitude);
                jsonObject.put("mobileNo", model.mobileNo);
                jsonObject.put("consumerName", model.consumerName);
                jsonObject.put("deliveryAddress", model.deliveryAddress);
                jsonObject.put("orderQuantity", model.orderQuantity);
                jsonObject.put("totalPrice", model.totalPrice);
                jsonObject.put("deliveryDate", model.deliveryDate);
                jsonObject.put("orderStatus", model.orderStatus);
                jsonObject.put("orderDate", model.orderDate);
                jsonObject.put("itemDescrition", model.itemDescription);
                jsonObject.put("orderNo", model.orderNo);
                jsonObject.put("consumerExpDelDate", null);
                jsonObject.put("sgst", model.sgst);
                jsonObject.put("cgst", model.cgst);
                // proceed_time and reached_time come from updateProceedTime and updateReachedTime
                // and are "" until those have run for the row's trip_planning_id.
                jsonObject.put("proceed_time", model.proceedTime);
                jsonObject.put("reached_time", model.reachedTime);
                jsonObject.put("reachedDate", model.reachedDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        return jsonArray.toString();
    }

    /**
     * Returns the lowest sequence_no among the trip's rows whose order_status is exactly '0',
     * 'skip' or 'SKIP', as text, or "0" when none match. ORDER BY sequence_no ASC makes the first
     * row the smallest, e.g. pending sequences 4, 2 and 7 give "2". No catch is present, so query
     * errors reach the caller.
     */
    public String getFirstPendingSequenceNo(String tripId) {

        openDatabase();
        String selectQuery = "select sequence_no from order_details_master where trip_id = ? and (order_status " +
                "='0' or order_status='skip' or order_status='SKIP') order by sequence_no ASC";
        String seqNo = "0";
        Cursor cursor = dataHolder.rawQuery(selectQuery, new String[]{String.valueOf(tripId)});
        if (cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            seqNo = cursor.getString(cursor.getColumnIndex("sequence_no"));
        }
        if (cursor != null) cursor.close();
        return seqNo;
    }
    /**
     * Lists the trip's pending and skipped orders at one stop, matched by sequence_no and trip_id.
     * Each row becomes a ConsumerOrderDetailModel; any exception, including a non-numeric
     * consumer_id, is printed and the list gathered so far is returned.
     */
    public ArrayList<ConsumerOrderDetailModel> getPendingOrdersBySequence(String sequence, String tripId) {
        openDatabase();
        ArrayList<ConsumerOrderDetailModel> consumerOrderDetailModels = new ArrayList<>();
        try {
            String selectQuery ="select *  from order_details_master where sequence_no=?" +
                    " and trip_id=? and (order_status =0 or order_status ='SKIP' or order_status ='Skip')";

            // Prints the query text with its placeholders, not the bound values.
            System.out.println("Single Pending Order:-"+selectQuery);

            Cursor cursor = dataHolder.rawQuery(selectQuery, new String[]{sequence, tripId});

            // getCount() > 0 guards the do-while, which would otherwise read a row before checking
            // that one exists.
            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();

                do {
                    ConsumerOrderDetailModel consumerOrderDetailModel = new ConsumerOrderDetailModel();
                    consumerOrderDetailModel.tripId = cursor.getString(cursor.getColumnIndex("trip_id"));
                    consumerOrderDetailModel.tripNo = cursor.getString(cursor.getColumnIndex("trip_no"));
                    consumerOrderDetailModel.orderDate = cursor.getString(cursor.getColumnIndex("order_date"));
                    consumerOrderDetailModel.sequenceNo = cursor.getInt(cursor.getColumnIndex("sequence_no"));
                    consumerOrderDetailModel.tripPlanningDetId = cursor.getString(cursor.getColumnIndex("trip_planning_id"));
                    consumerOrderDetailModel.orderNo = cursor.getString(cursor.getColumnIndex("order_no"));
                    consumerOrderDetailModel.orderRefNo = cursor.getLong(cursor.getColumnIndex("order_ref_no"));
                    consumerOrderDetailModel.consumerNo = cursor.getString(cursor.getColumnIndex("consumer_no"));
                    consumerOrderDetailModel.consumerName = cursor.getString(cursor.getColumnIndex("consumer_name"));
                    consumerOrderDetailModel.areaName = cursor.getString(cursor.getColumnIndex("area_name"));
                    consumerOrderDetailModel.deliveryAddress = cursor.getString(cursor.getColumnIndex("address"));
                    consumerOrderDetailModel.itemDescription = cursor.getString(cursor.getColumnIndex("item_desc"));
                    consumerOrderDetailModel.orderQuantity = cursor.getString(cursor.getColumnIndex("order_quantity"));
                    consumerOrderDetailModel.totalPrice = cursor.getString(cursor.getColumnIndex("total_price"));
                    consumerOrderDetailModel.deliveryDate = cursor.getString(cursor.getColumnIndex("expected_del_date"));
                    consumerOrderDetailModel.tripDate = cursor.getString(cursor.getColumnIndex("trip_date"));
                    consumerOrderDetailModel.orderStatus = cursor.getString(cursor.getColumnIndex("order_status"));
                    consumerOrderDetailModel.assignHelper = cursor.getString(cursor.getColumnIndex("assign_helper"));
                    consumerOrderDetailModel.mobileNo = cursor.getString(cursor.getColumnIndex("mobile_no"));
                    consumerOrderDetailModel.sgst = cursor.getString(cursor.getColumnIndex("sgst"));
                    consumerOrderDetailModel.cgst = cursor.getString(cursor.getColumnIndex("cgst"));
                    consumerOrderDetailModel.paymentStatus = cursor.getString(cursor.getColumnIndex("payment_status"));
                    consumerOrderDetailModel.cashMemo = cursor.getString(cursor.getColumnIndex("cashmemo"));
                    consumerOrderDetailModel.cashMemoReferenceNo = cursor.getString(cursor.getColumnIndex("cashmemo_ref_no"));
                    consumerOrderDetailModel.latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                    consumerOrderDetailModel.longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                    // delivery_status and OrderStatusCode are read and discarded; the model does
                    // not carry them from this method.
                    cursor.getString(cursor.getColumnIndex("delivery_status"));
                    String uniqueConsumerId = cursor.getString(cursor.getColumnIndex("consumer_id"));
                    cursor.getString(cursor.getColumnIndex("OrderStatusCode"));
                    // Long.parseLong throws on a null or non-numeric consumer_id; the outer catch
                    // then ends the scan and the list holds only the rows already added.
                    consumerOrderDetailModel.uniqueConsumerId = Long.parseLong(uniqueConsumerId);
                    consumerOrderDetailModels.add(consumerOrderDetailModel);

                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return consumerOrderDetailModels;
    }
    /**
     * Reads only the first row. It returns "" when the table is empty.
     */
    public String getClusterGeoCoordinate() {

        openDatabase();
        String data = "";
        String columns[] = {"geo_co_ordinate"};
        // Reads the first row of cluster_geo_co_ordinate with no selection or ordering, so with
        // several rows the one returned is whichever SQLite yields first.
        Cursor cursor = dataHolder.query("cluster_geo_co_ordinate", columns, null, null, null, null, null);
        if(cursor!=null&& cursor.moveToFirst())
        {
            data = cursor.getString(cursor.getColumnIndex("geo_co_ordinate"));
        }
        if (cursor != null) cursor.close();
        return data;
    }
    /**
     * Returns "TripStarted" when any trip_details row holds exactly that status, otherwise "". The
     * value read back always equals the bound argument, so this works as a presence check.
     */
    public String getStartedTripStatus() {
        openDatabase();
        String status = "";

        try {
            Cursor cursor = dataHolder.rawQuery("select tripStatus from trip_details " +
                    "where tripStatus=?", new String[]{"TripStarted"});
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getString(cursor.getColumnIndex("tripStatus"));
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }
    /**
     * Returns the tripId of the first trip_details row whose tripStatus is exactly "TripStarted",
     * or null when no row matches or the query fails. updateTripStatus is what puts a trip into
     * that state.
     */
    public String getStartedTripId() {
        openDatabase();
        String status = null;

        try {
            Cursor cursor = dataHolder.rawQuery("select tripId from trip_details " +
                    "where tripStatus=?", new String[]{"TripStarted"});
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getString(cursor.getColumnIndex("tripId"));
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }
    /**
     * Same lookup as getStartedTripId but returns "" instead of null when no started trip exists,
     * so callers can compare or concatenate the result without a null check.
     */
    public String getStartedTripIdOrEmpty() {
        openDatabase();
        String status = "";

        try {
            Cursor cursor = dataHolder.rawQuery("select tripId from trip_details " +
                    "where tripStatus=?", new String[]{"TripStarted"});
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getString(cursor.getColumnIndex("tripId"));
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }
    /**
     * Replaces the whole accept_stock table with the given list. The count check only skips a
     * delete on an already empty table. An exception aborts the remaining inserts while earlier
     * rows and the delete stay applied, because no transaction wraps the work.
     */
    public void replaceAcceptStocks(ArrayList<DeliveryBoyAcceptStockModel> models) {
        openDatabase();

        try {
            if (DatabaseUtils.queryNumEntries(dataHolder
                    , "accept_stock") > 0) {
                dataHolder.delete("accept_stock", null, null);
            }

            for (DeliveryBoyAcceptStockModel acceptStockModel : models) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("allotment_date_time", acceptStockModel.allotmentDateTime);
                contentValues.put("godown_keeper_name", acceptStockModel.lanteLorName);
                contentValues.put("stock_allotment_id", acceptStockModel.allotmentId);
                contentValues.put("vehicle_number", acceptStockModel.vehicleNumber);
                // is_accepted is stored as the model gives it; getUnacceptedStocks later selects
                // rows whose value is the text 'null', and updateAcceptedStatus overwrites it per
                // allotment.
                contentValues.put("is_accepted", acceptStockModel.isAccepted);
                contentValues.put("accepted_date", acceptStockModel.acceptedDate);
                contentValues.put("filled_quantity", acceptStockModel.filledQuantity);
                contentValues.put("empty_quantity", acceptStockModel.emptyQuantity);
                // reason is always stored as SQL NULL on import.
                contentValues.put("reason", (String) null);
                dataHolder.insert("accept_stock", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Upserts each cylinder item keyed on item_id. rowExists decides between insert and update, so
     * calling this twice with the same list leaves one row per item_id. item_price and holding_qty
     * are set to NULL on both paths, clearing any earlier values.
     */
    public void saveCylinderItems(ArrayList<CylinderItemIdModel> cylinderItemIdModels) {
        openDatabase();

        try {
            for (CylinderItemIdModel cylinderItemIdModel : cylinderItemIdModels) {
                ContentValues contentValues = new ContentValues();

                contentValues.put("item_id", cylinderItemIdModel.itemId);
                contentValues.put("item_description", cylinderItemIdModel.itemDescription);
                // The short description is trimmed before storing, and getCylinderItemId matches
                // it exactly, so callers must pass trimmed text, e.g. "14.2 KG" rather than " 14.2
                // KG ". A null short description throws here and the catch stops the remaining
                // items.
                contentValues.put("item_short_description",
                        cylinderItemIdModel.itemShortDescription.trim());
                contentValues.put("item_price", (String) null);
                contentValues.put("holding_qty", (String) null);

                if (!rowExists("cylinder_item_dtl", "item_id",
                        cylinderItemIdModel.itemId)) {
                    dataHolder.insert("cylinder_item_dtl", null, contentValues);
                } else {
                    dataHolder.update("cylinder_item_dtl", contentValues, "item_id=?",
                            new String[]{cylinderItemIdModel.itemId});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces delivery_boy_details with the given list. The delete runs outside the try, so a
     * delete failure reaches the caller, while an insert failure is printed and leaves only the
     * rows inserted before it.
     */
    public void replaceDeliveryBoys(ArrayList<DeliveryBoyDetailsModel> models) {
        openDatabase();

        if (DatabaseUtils.queryNumEntries(dataHolder
                , "delivery_boy_details") > 0) {
            dataHolder.delete("delivery_boy_details", null, null);
        }
        try {
            for (DeliveryBoyDetailsModel deliveryBoyDetailsModel : models) {

                ContentValues contentValues = new ContentValues();

                contentValues.put("delivery_boy_id", deliveryBoyDetailsModel.deliveryBoyId);
                contentValues.put("delivery_boy_name", deliveryBoyDetailsModel.deliveryBoyName);
                contentValues.put("delivery_boy_active_status", deliveryBoyDetailsModel.deliveryBoyActiveStatus);
                contentValues.put("delivery_boy_vehicle_id", deliveryBoyDetailsModel.vehicleId);
                contentValues.put("delivery_boy_vehicle_no", deliveryBoyDetailsModel.vehicleNo);

                dataHolder.insert("delivery_boy_details", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends one row holding an id and a JSON body to offline_trip_order_status. Nothing checks
     * for an existing offline_id, so repeated calls with the same id add further rows unless a
     * table constraint rejects them; insert reports such a rejection by returning -1 rather than
     * throwing.
     */
    public void saveOfflineTripOrderStatus(String offline_id, String offline_json) {

        openDatabase();
        try {
            ContentValues contentValues = new ContentValues();

            contentValues.put("offline_id",offline_id);
            contentValues.put("offline_json_body",offline_json);

            dataHolder.insert("offline_trip_order_status", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to the same table and columns as saveOfflineTripOrderStatus, so rows from both
     * methods end up side by side in offline_trip_order_status.
     */
    public void saveOfflineOrderBody(String offline_id, String offline_json) {

        openDatabase();
        try {
            ContentValues contentValues = new ContentValues();

            contentValues.put("offline_id",offline_id);
            contentValues.put("offline_json_body",offline_json);

            dataHolder.insert("offline_trip_order_status", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces order_details_master with the given orders and resets each row's progress fields.
     * delivery_status starts at '0' and the time and date columns start as "", which the count and
     * export methods read as untouched. The delete runs before the try, so if an insert then
     * fails, the table holds only the orders inserted before the failing one.
     */
    public void replaceOrderDetails(ArrayList<ConsumerOrderDetailModel> models) {

        openDatabase();

        if (DatabaseUtils.queryNumEntries(dataHolder, "order_details_master") > 0) {
            dataHolder.delete("order_details_master", null, null);
        }
        try {
            for (ConsumerOrderDetailModel consumerOrderDetailModel : models) {

                ContentValues contentValues = new ContentValues();

                contentValues.put("trip_id", consumerOrderDetailModel.tripId);
                contentValues.put("trip_no", consumerOrderDetailModel.tripNo);
                contentValues.put("sequence_no", consumerOrderDetailModel.sequenceNo);
                contentValues.put("trip_planning_id", consumerOrderDetailModel.tripPlanningDetId);
                // order_ref_no and consumer_id are stored from numeric model fields;
                // getDeliveredOrdersJson parses them back with Long.parseLong.
                contentValues.put("order_ref_no", consumerOrderDetailModel.orderRefNo);
                // price_code, expected_del_date and trip_status are always stored as NULL here, so
                // getPendingOrdersBySequence and getPendingOrdersForTrip read deliveryDate as null
                // for imported rows.
                contentValues.put("price_code", (String) null);
                contentValues.put("order_no", consumerOrderDetailModel.orderNo);
                contentValues.put("order_date", consumerOrderDetailModel.orderDate);
                contentValues.put("consumer_id", consumerOrderDetailModel.uniqueConsumerId);
                contentValues.put("consumer_no", consumerOrderDetailModel.consumerNo);
                contentValues.put("consumer_name", consumerOrderDetailModel.consumerName);
                contentValues.put("area_name", consumerOrderDetailModel.areaName);
                contentValues.put("address", consumerOrderDetailModel.deliveryAddress);
                contentValues.put("item_desc", consumerOrderDetailModel.itemDescription);
                contentValues.put("order_quantity", consumerOrderDetailModel.orderQuantity);
                contentValues.put("total_price", consumerOrderDetailModel.totalPrice);
                contentValues.put("expected_del_date", (String) null);
                contentValues.put("trip_date", consumerOrderDetailModel.tripDate);
                contentValues.put("order_status", consumerOrderDetailModel.orderStatus);
                contentValues.put("assign_helper", consumerOrderDetailModel.assignHelper);
                contentValues.put("area_ref_no", consumerOrderDetailModel.areaRefNo);
                contentValues.put("latitude", consumerOrderDetailModel.latitude);
                contentValues.put("longitude", consumerOrderDetailModel.longitude);
                contentValues.put("mobile_no", consumerOrderDetailModel.mobileNo);
                contentValues.put("trip_status", (String) null);
                contentValues.put("cashmemo", consumerOrderDetailModel.cashMemo);
                contentValues.put("cashmemo_ref_no", consumerOrderDetailModel.cashMemoReferenceNo);
                contentValues.put("sgst", consumerOrderDetailModel.sgst);
                contentValues.put("cgst", consumerOrderDetailModel.cgst);

                contentValues.put("payment_status", consumerOrderDetailModel.paymentStatus);
                contentValues.put("OrderStatusCode", consumerOrderDetailModel.orderStatusCode);
                contentValues.put("delivery_status", "0");
                contentValues.put("proceed_time", "");
                contentValues.put("reached_time", "");
                contentValues.put("actualDeliveryDate", "");
                contentValues.put("todayDate", "");

                // skip_status mirrors a status of "skip" in any case: "SKIP" or "Skip" gives 1 and
                // anything else gives 0. getPendingOrdersForTrip sorts on it, so skipped orders
                // come last. A null orderStatus throws here and the catch stops the remaining
                // inserts.
                if (consumerOrderDetailModel.orderStatus.equalsIgnoreCase("skip")) {
                    contentValues.put("skip_status", 1);
                } else {
                    contentValues.put("skip_status", 0);
                }

                dataHolder.insert("order_details_master", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces pod_location with the given list. Each insert has its own try, so one failing row
     * is printed and skipped while the rest are still inserted, unlike replaceOrderDetails where
     * one failure stops the loop.
     */
    public void replacePodLocations(ArrayList<PodLocationModel> models) {

        openDatabase();

        if (DatabaseUtils.queryNumEntries(dataHolder, "pod_location") > 0) {
            dataHolder.delete("pod_location", null, null);
        }

        for (PodLocationModel podLocationModel : models) {
            try {

                ContentValues contentValues = new ContentValues();
                contentValues.put("areaName", podLocationModel.areaName);
                contentValues.put("area_ref_no", podLocationModel.areaRefNo);
                contentValues.put("sequence_no", podLocationModel.sequenceNo);
                contentValues.put("pod_lat", podLocationModel.latitudePod);
                contentValues.put("pod_long", podLocationModel.longitudePod);
                contentValues.put("total_customer", podLocationModel.totalCustomer);

                dataHolder.insert("pod_location", null, contentValues);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Replaces trip_details with the given trips. Here the delete sits inside the try, so a
     * failure anywhere is printed and leaves whatever state was reached.
     */
    public void replaceTripDetails(ArrayList<TripItem> models) {
        openDatabase();

        try {
            if (DatabaseUtils.queryNumEntries(dataHolder
                    , "trip_details") > 0) {
                dataHolder.delete("trip_details", null, null);
            }

            for (TripItem tripItem : models) {
                ContentValues contentValues = new ContentValues();

                contentValues.put("tripId", tripItem.tripId);
                contentValues.put("tripNo", tripItem.tripNo);
                contentValues.put("tripStatus", tripItem.tripStatus);
                contentValues.put("total_order", tripItem.totalOrder);
                contentValues.put("denied_order", tripItem.deniedOrder);
                contentValues.put("not_avl_order", tripItem.notAvlOrder);
                contentValues.put("pending_order", tripItem.pendingOrder);
                contentValues.put("delivered_order", tripItem.deliveredOrder);
                contentValues.put("skip_order", tripItem.skipOrder);
                // cash_memo is always stored as "0"; getTrips reports it only when no pending APRN
                // order exists, and otherwise computes its own count.
                contentValues.put("cash_memo", "0");
                contentValues.put("start_date", tripItem.startDate);
                // end_date is stored as the model gives it; countTripsWithoutEndDate and
                // getFirstTripIdWithoutEndDate treat exactly "" as not yet ended, and
                // updateTripDates later fills it in.
                contentValues.put("end_date", tripItem.endDate);
                contentValues.put("trip_date", tripItem.tripDate);
                contentValues.put("add_staff_ref_no", tripItem.staffRefNo);
                contentValues.put("add_staff_name", tripItem.staffName);

                dataHolder.insert("trip_details", null, contentValues);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Upserts each vehicle keyed on vehicle_id, the quad's first value. The second, third and
     * fourth values go to vehicle_no, vehicle_capacity and distributor_id. An exception stops the
     * remaining vehicles.
     */
    public void saveVehicles(ArrayList<StringQuadModel> vehicleNoModel) {
        openDatabase();

        try {

            for (StringQuadModel vehicleNoDtls : vehicleNoModel) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("vehicle_id", vehicleNoDtls.first);
                contentValues.put("vehicle_no", vehicleNoDtls.second);
                contentValues.put("vehicle_capacity", vehicleNoDtls.third);
                contentValues.put("distributor_id", vehicleNoDtls.fourth);

                // update if row already exists
                if (!rowExists("vehicle_no_details", "vehicle_id",
                        vehicleNoDtls.first)) {

                    dataHolder.insert("vehicle_no_details",
                            null, contentValues);

                } else {

                    dataHolder.update("vehicle_no_details", contentValues, "vehicle_id=?",
                            new String[]{vehicleNoDtls.first});

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when at least one row of tableName has column equal to id. It relies on the
     * caller having opened dataHolder, which both callers do. Table and column are joined into the
     * SQL text while only id is bound as a parameter, so they must be column and table names, not
     * user input. Any failure is printed and returns false, which makes both callers take their
     * insert path.
     */
    public boolean rowExists(String tableName, String column, String id) {
        try {
            long rows;

            String sql = "select count(*) from " + tableName + " where +" + column + "=? limit 1";
            String args[] = {id};
            rows = DatabaseUtils.longForQuery(dataHolder, sql, args);
            if (rows > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exception in Database Utils query -->> " + e.toString());
        }
        return false;
    }
    /**
     * Opens the writable database once and caches it in dataHolder. Later calls reuse the cached
     * handle. If opening fails, the exception is only printed and dataHolder stays null. Callers
     * do not check for this, so they fail on their own first query.
     */
    public void openDatabase() {
        try {
            if (dataHolder==null) {
                dataHolder = helper.getWritableDatabase();
            }
            // Logs the database path on every call, including the many where the handle was
            // already cached.
            Log.e("In open DB", "Here is th DB" + dataHolder.getPath());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets is_accepted on every accept_stock row with the given allotment id; an id with no row
     * changes nothing and raises no error, since update returns the count of changed rows instead
     * of inserting.
     */
    public void updateAcceptedStatus(String stockAllotmentId, String isAccepted) {
        openDatabase();

        try {
            ContentValues contentValues = new ContentValues();

            contentValues.put("is_accepted", isAccepted);

            dataHolder.update("accept_stock", contentValues, "stock_allotment_id=?",
                    new String[]{stockAllotmentId});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites filled_quantity and empty_quantity for the current_available_stock row with this
     * item_id. An item_id without a row changes nothing. Both counts are stored as given, with no
     * check for negative values.
     */
    public void updateFilledEmptyQuantity(int availableFilledQuantity, int availableEmptyQassntity,
                                          String availableItemId) {
        try {
            openDatabase();

            try {
                ContentValues contentValues = new ContentValues();

                contentValues.put("filled_quantity", availableFilledQuantity);
                contentValues.put("empty_quantity", availableEmptyQassntity);

                dataHolder.update("current_available_stock", contentValues, "item_id=?",
                        new String[]{availableItemId});

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets delivery_status on every order row sharing this trip_planning_id. Passing '2' puts the
     * row into getDeliveredOrdersJson's export. No catch is present, so errors reach the caller.
     */
    public void updateDeliveryStatusByPlanning(String planningId, String deliveryStatus) {

        openDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("delivery_status", deliveryStatus);

        dataHolder.update("order_details_master", contentValues, "trip_planning_id = ?",
                new String[]{planningId});
    }
    /**
     * Records the proceed time on the order's rows; getDeliveredOrdersJson exports it as
     * proceed_time. Errors reach the caller.
     */
    public void updateProceedTime(String planningId, String proceedTime) {

        openDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("proceed_time", proceedTime);

        dataHolder.update("order_details_master", contentValues, "trip_planning_id = ?",
                new String[]{planningId});
    }
    /**
     * Records the reached time on the order's rows; getDeliveredOrdersJson exports it as
     * reached_time. Errors reach the caller.
     */
    public void updateReachedTime(String planningId, String reachedTime) {

        openDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("reached_time", reachedTime);

        dataHolder.update("order_details_master", contentValues, "trip_planning_id = ?",
                new String[]{planningId});
    }
    /**
     * Returns true only if every trip_details row has tripStatus "completed" in any case. An empty
     * table also gives true, because the loop never runs. Example: statuses "Completed" and
     * "completed" give true, while adding "TripStarted" gives false. A null tripStatus throws out
     * of this method.
     */
    public boolean areAllTripsCompleted() {
        openDatabase();
        String selectQuery = "SELECT tripStatus FROM trip_details";
        Cursor cursor = dataHolder.rawQuery(selectQuery, null);
        boolean allCompleted = true;

        if (cursor.moveToFirst()) {
            do {
                String status = cursor.getString(cursor.getColumnIndex("tripStatus"));
                if (!status.equalsIgnoreCase("completed")) {
                    allCompleted = false;
                    // Leaving at the first mismatch is enough, because one incomplete trip already
                    // decides the result.
                    break; // No need to continue if one trip is not completed
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return allCompleted;
    }
    /**
     * Stores the given order_status and sets delivery_status to '3' for the order's rows. That
     * removes them from getDeliveredOrdersJson, which selects '2'. If the status is outside '0',
     * 'SKIP' and 'Skip', they also drop out of the pending counts.
     */
    public void markOrderDelivered(String tripPlanningDetId, String orderStatus) {

        openDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("order_status", orderStatus);
            contentValues.put("delivery_status", "3");

            dataHolder.update
                    ("order_details_master", contentValues, "trip_planning_id=?", new String[]{tripPlanningDetId});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites assign_helper on the order's rows; getFirstHelperAssignedSequence later looks for
     * the value 1 in this column.
     */
    public void updateAssignedHelper(String tripPlanningDetId, String helperId) {

        openDatabase();
        try {
            ContentValues contentValues = new ContentValues();

            contentValues.put("assign_helper", helperId);

            dataHolder.update
                    ("order_details_master", contentValues, "trip_planning_id=?", new String[]{tripPlanningDetId});

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the actual delivery date on the order's rows without touching order_status or
     * delivery_status, unlike the mark...Delivered methods, which set all three together.
     */
    public void updateActualDeliveryDate(String tripPlanningDetId, String deliveredDate) {

        openDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("actualDeliveryDate", deliveredDate);

            dataHolder.update("order_details_master", contentValues,
                    "trip_planning_id = ?", new String[]{tripPlanningDetId});

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Overwrites six counters for one item's current_available_stock row in one update, so they
     * change together or not at all. Other columns such as skip_quantity keep their values.
     */
    public void updateStockQuantities(int updateFilledQuantity, int emptyQuantity, int pendingQuantity, int deliveredQuantity, int deniedQuantity, int notAvlQuantity, String availableItemId) {
        try {
            openDatabase();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("filled_quantity", updateFilledQuantity);
                contentValues.put("empty_quantity", emptyQuantity);
                contentValues.put("pending_quantity", pendingQuantity);
                contentValues.put("delivered_quantity", deliveredQuantity);
                contentValues.put("denied_quantity", deniedQuantity);
                contentValues.put("not_avl_quantity", notAvlQuantity);

                dataHolder.update("current_available_stock", contentValues, "item_id=?",
                        new String[]{availableItemId});

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reports whether any order row carries this consumer_id; the finally block closes the cursor
     * even if getCount throws. Query errors reach the caller.
     */
    public boolean hasConsumerOrders(String consumerId) {
        openDatabase();
        boolean exists = false;
        Cursor cursor = null;
        try {
            String[] columns = {"consumer_id"};
            String selection = "consumer_id = ?";
            String[] selectionArgs = {consumerId};
            cursor = dataHolder.query("order_details_master", columns, selection, selectionArgs, null, null, null);
            exists = cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }
    /**
     * Sets order_status '1' and delivery_status '0' on every row of the consumer. Since '1' is
     * none of '0', 'SKIP' or 'Skip', these orders leave the pending counts and lists.
     */
    public void resetConsumerOrders(String consumerId) {
        openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("order_status", "1");
        contentValues.put("delivery_status", "0");
        dataHolder.update("order_details_master", contentValues, "consumer_id = ?",
                new String[]{consumerId});
    }
    public boolean hasOrderRef(String orderRefNo) {
        openDatabase();
        // Define the columns you want to check or count
        String[] columns = {"order_ref_no"};
        // Define the selection criteria
        String selection = "order_ref_no = ?";
        // Define the arguments for the selection criteria
        String[] selectionArgs = {orderRefNo};

        // Query the database to see if there are any rows that match the criteria
        Cursor cursor = null;

        try {
            cursor = dataHolder.query(
                    "order_details_master",
                    columns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            );

            // The count is taken before the finally block closes the cursor, so the returned value
            // is already fixed when the cursor goes away.
            return cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Puts all of the consumer's orders back to order_status '0' while keeping skip_status 1. They
     * count as pending again but still sort after never-skipped orders in getPendingOrdersForTrip.
     */
    public void resetConsumerSkipped(String consumerId) {
        openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("order_status", "0"); // pending
        contentValues.put("delivery_status", "0");
        contentValues.put("skip_status", 1); // skip
        dataHolder.update("order_details_master", contentValues, "consumer_id = ?",
                new String[]{consumerId});
    }

    /**
     * Marks all of the consumer's orders 'SKIP' with skip_status 1. 'SKIP' is still in the pending
     * filter, so these orders stay in the pending counts and lists but move to the end of
     * getPendingOrdersForTrip.
     */
    public void skipConsumerOrders(String consumerId) {
        openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("order_status", "SKIP"); // skipped
        contentValues.put("skip_status", 1); // skipped
        dataHolder.update("order_details_master", contentValues, "consumer_id = ?",
                new String[]{consumerId});
    }
    /**
     * Lists the pod locations stored for one sequence number, or an empty list when none match or
     * the query fails.
     */
    public ArrayList<PodLocationModel> getPodLocations(String sequenceNo) {
        openDatabase();
        ArrayList<PodLocationModel> podLocationModels = new ArrayList<>();
        try {
            String selectQuery = "select *  from pod_location where sequence_no = ?";
            Cursor cursor = dataHolder.rawQuery(selectQuery, new String[]{sequenceNo});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    PodLocationModel podLocationModel = new PodLocationModel();
                    podLocationModel.areaName = cursor.getString(cursor.getColumnIndex("areaName"));
                    podLocationModel.areaRefNo = cursor.getString(cursor.getColumnIndex("area_ref_no"));
                    podLocationModel.sequenceNo = cursor.getString(cursor.getColumnIndex("sequence_no"));
                    podLocationModel.latitudePod = cursor.getString(cursor.getColumnIndex("pod_lat"));
                    podLocationModel.longitudePod = cursor.getString(cursor.getColumnIndex("pod_long"));
                    podLocationModel.totalCustomer = cursor.getString(cursor.getColumnIndex("total_customer"));
                    podLocationModels.add(podLocationModel);
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return podLocationModels;
    }
    /**
     * Sets order_status on every row with this consumer_no, across all trips, not only the current
     * one.
     */
    public void updateOrderStatusByConsumerNo(String consumerNo, String orderStatus) {
        openDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("order_status", orderStatus);
            dataHolder.update("order_details_master", contentValues, "consumer_no=?",
                    new String[]{consumerNo});

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Reads every trip and adds a cash memo figure to each. If any pending or skipped APRN order
     * exists in the whole table, each trip gets countAprnOrders for its own tripId. Otherwise each
     * trip gets its stored cash_memo. Example: trip A has two '0' APRN orders and trip B none. The
     * global count is 2, so A gets "2" and B gets "0" from countAprnOrders, not from its column.
     */
    public ArrayList<TripItem> getTrips() {

        openDatabase();
        TripItem tripItem;
        ArrayList<TripItem> tripItems = new ArrayList<>();
        Cursor cursor;
        try {

            String selectQuery = "select *  from trip_details";

            cursor = dataHolder.rawQuery(selectQuery, null);

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();

                do {
                    tripItem = new TripItem();
                    tripItem.id = cursor.getString(cursor.getColumnIndex("id"));
                    tripItem.tripId = cursor.getString(cursor.getColumnIndex("tripId"));
                    tripItem.tripNo = cursor.getString(cursor.getColumnIndex("tripNo"));
                    tripItem.tripStatus = cursor.getString(cursor.getColumnIndex("tripStatus"));
                    tripItem.totalOrder = cursor.getString(cursor.getColumnIndex("total_order"));
                    tripItem.deliveredOrder = cursor.getString(cursor.getColumnIndex("delivered_order"));
                    tripItem.deniedOrder = cursor.getString(cursor.getColumnIndex("denied_order"));
                    tripItem.notAvlOrder = cursor.getString(cursor.getColumnIndex("not_avl_order"));
                    tripItem.pendingOrder = cursor.getString(cursor.getColumnIndex("pending_order"));
                    tripItem.skipOrder = cursor.getString(cursor.getColumnIndex("skip_order"));

                    // Reads tripId again and discards it; the value used later is read once more
                    // at the countAprnOrders call.
                    cursor.getString(cursor.getColumnIndex("tripId"));

                    // pending order has aprn orders then selectCashMemo = aprn order pending order
                    int aprnOrders = 0;
                    try {
                        // This gate runs once per trip row with the same result each time, and it
                        // counts SKIP and Skip too. countAprnOrders counts only order_status '0'.
                        // So a trip whose only APRN order is 'SKIP' passes the gate and still gets
                        // "0".
                        String q = "select count(*) from order_details_master where (order_status='0' or order_status='SKIP' or order_status='Skip') and OrderStatusCode='APRN'";
                        openDatabase();
                        // A failure here is printed and leaves aprnOrders at 0, which selects the
                        // stored cash_memo branch.
                        aprnOrders = (int) DatabaseUtils.longForQuery(dataHolder, q, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String selectCashMemo;
                    if (aprnOrders > 0) {
                        selectCashMemo = String.valueOf(countAprnOrders(cursor.getString(cursor.getColumnIndex("tripId"))));
                    } else {
                        selectCashMemo = cursor.getString(cursor.getColumnIndex("cash_memo"));
                    }
                    tripItem.cashMemoOrder = selectCashMemo;
                    tripItem.startDate = cursor.getString(cursor.getColumnIndex("start_date"));
                    tripItem.endDate = cursor.getString(cursor.getColumnIndex("end_date"));
                    tripItem.tripDate = cursor.getString(cursor.getColumnIndex("trip_date"));
                    tripItem.staffRefNo = cursor.getString(cursor.getColumnIndex("add_staff_ref_no"));
                    tripItem.staffName = cursor.getString(cursor.getColumnIndex("add_staff_name"));

                    tripItems.add(tripItem);
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return tripItems;
    }
    /**
     * Marks every row with this consumer_no as delivered. It stores the status, delivery_status
     * '3', the date and the given coordinates, which replace the stored latitude and longitude
     * that the list methods and the export later report.
     */
    public void markDeliveredByConsumerNo(String consumerNo, String orderStatus, String deliveredDate, String latitude, String longitude) {
        openDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("order_status", orderStatus);
            contentValues.put("delivery_status", "3");
            contentValues.put("actualDeliveryDate", deliveredDate);
            contentValues.put("latitude", latitude);
            contentValues.put("longitude", longitude);
            dataHolder.update
                    ("order_details_master", contentValues, "consumer_no=?", new String[]{consumerNo});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns the allotments whose is_accepted holds the four-letter text 'null'. A row whose
     * column is SQL NULL does not match, because comparing NULL with = never gives true.
     */
    public ArrayList<DeliveryBoyAcceptStockModel> getUnacceptedStocks() {

        openDatabase();
        ArrayList<DeliveryBoyAcceptStockModel> listdata = new ArrayList<>();
        Cursor cursor;
        try {

            String selectQuery = "select *  from accept_stock where is_accepted = 'null'";
            cursor = dataHolder.rawQuery(selectQuery, null);

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();

                do {

                    DeliveryBoyAcceptStockModel deliveryBoyAcceptStockModel = new DeliveryBoyAcceptStockModel();
                    deliveryBoyAcceptStockModel.allotmentDateTime = cursor.getString(cursor.getColumnIndex("allotment_date_time"));
                    deliveryBoyAcceptStockModel.allotmentId = cursor.getString(cursor.getColumnIndex("stock_allotment_id"));
                    deliveryBoyAcceptStockModel.lanteLorName = cursor.getString(cursor.getColumnIndex("godown_keeper_name"));
                    deliveryBoyAcceptStockModel.vehicleNumber = cursor.getString(cursor.getColumnIndex("vehicle_number"));
                    deliveryBoyAcceptStockModel.filledQuantity = cursor.getString(cursor.getColumnIndex("filled_quantity"));
                    deliveryBoyAcceptStockModel.emptyQuantity = cursor.getString(cursor.getColumnIndex("empty_quantity"));
                    listdata.add(deliveryBoyAcceptStockModel);

                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listdata;
    }
    /**
     * Only resets delivery_status to '0' for the consumer's rows; order_status and skip_status
     * keep their values. Errors reach the caller.
     */
    public void resetConsumerDelivery(String consumerId) {
        openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("delivery_status", "0");
        dataHolder.update("order_details_master", contentValues, "consumer_id = ?",
                new String[]{consumerId});
    }
    /**
     * Lists the trip's pending and skipped orders. ORDER BY skip_status ASC puts rows with 0
     * before rows with 1. For example, orders at stops 5 (skip 0), 2 (skip 1) and 3 (skip 0) come
     * back with 5 and 3 first, in any order between them, then 2, since no second sort key is
     * given.
     */
    public ArrayList<ConsumerOrderInfoModel> getPendingOrdersForTrip(String tripId) {
        openDatabase();
        ArrayList<ConsumerOrderInfoModel> orderInfoModels = new ArrayList<>();
        try {
            String selectQuery = "select *  from order_details_master where trip_id=?" +
                    " and (order_status ='0' or order_status ='SKIP' or order_status ='Skip') order by skip_status ASC";
            // Prints the query with its placeholder, not the trip id.
            System.out.println("### query "+selectQuery);
            Cursor cursor = dataHolder.rawQuery(selectQuery, new String[]{tripId});

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();

                do {
                    ConsumerOrderInfoModel consumerOrderInfoModel = new ConsumerOrderInfoModel();
                    consumerOrderInfoModel.tripId = cursor.getString(cursor.getColumnIndex("trip_id"));
                    consumerOrderInfoModel.tripNo = cursor.getString(cursor.getColumnIndex("trip_no"));
                    consumerOrderInfoModel.orderDate = cursor.getString(cursor.getColumnIndex("order_date"));
                    consumerOrderInfoModel.sequenceNo = cursor.getInt(cursor.getColumnIndex("sequence_no"));
                    consumerOrderInfoModel.tripPlanningDetId = cursor.getString(cursor.getColumnIndex("trip_planning_id"));
                    consumerOrderInfoModel.orderNo = cursor.getString(cursor.getColumnIndex("order_no"));
                    // orderRefNo and uniqueConsumerId are kept as text in this model, so no parse
                    // is done and non-numeric values cannot make this read fail.
                    consumerOrderInfoModel.orderRefNo = cursor.getString(cursor.getColumnIndex("order_ref_no"));
                    consumerOrderInfoModel.uniqueConsumerId = cursor.getString(cursor.getColumnIndex("consumer_id"));
                    consumerOrderInfoModel.consumerNo = cursor.getString(cursor.getColumnIndex("consumer_no"));
                    consumerOrderInfoModel.consumerName = cursor.getString(cursor.getColumnIndex("consumer_name"));
                    consumerOrderInfoModel.areaName = cursor.getString(cursor.getColumnIndex("area_name"));
                    consumerOrderInfoModel.deliveryAddress = cursor.getString(cursor.getColumnIndex("address"));
                    consumerOrderInfoModel.itemDescription = cursor.getString(cursor.getColumnIndex("item_desc"));
                    consumerOrderInfoModel.orderQuantity = cursor.getString(cursor.getColumnIndex("order_quantity"));
                    consumerOrderInfoModel.totalPrice = cursor.getString(cursor.getColumnIndex("total_price"));
                    consumerOrderInfoModel.deliveryDate = cursor.getString(cursor.getColumnIndex("expected_del_date"));
                    consumerOrderInfoModel.tripDate = cursor.getString(cursor.getColumnIndex("trip_date"));
                    consumerOrderInfoModel.orderStatus = cursor.getString(cursor.getColumnIndex("order_status"));
                    cursor.getString(cursor.getColumnIndex("assign_helper"));
                    consumerOrderInfoModel.mobileNo = cursor.getString(cursor.getColumnIndex("mobile_no"));
                    consumerOrderInfoModel.sgst = cursor.getString(cursor.getColumnIndex("sgst"));
                    consumerOrderInfoModel.cgst = cursor.getString(cursor.getColumnIndex("cgst"));
                    cursor.getString(cursor.getColumnIndex("cashmemo"));
                    cursor.getString(cursor.getColumnIndex("cashmemo_ref_no"));
                    consumerOrderInfoModel.latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                    consumerOrderInfoModel.paymentStatus = cursor.getString(cursor.getColumnIndex("payment_status"));
                    consumerOrderInfoModel.longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                    cursor.getString(cursor.getColumnIndex("delivery_status"));
                    cursor.getString(cursor.getColumnIndex("OrderStatusCode"));

                    orderInfoModels.add(consumerOrderInfoModel);
                } while (cursor.moveToNext());

            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderInfoModels;
    }
    /**
     * Same fields as markDeliveredByConsumerNo, but the update is keyed on trip_planning_id, so
     * only the rows of that planned stop change. No catch is present, so errors reach the caller.
     */
    public void markDeliveredByPlanning(String tripPlanningDetId, String orderStatus, String actualDate, String latitude, String longitude) {
        openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("delivery_status", "3");
            contentValues.put("actualDeliveryDate", actualDate);
            contentValues.put("order_status", orderStatus);
            contentValues.put("latitude", latitude);
            contentValues.put("longitude", longitude);
            dataHolder.update("order_details_master", contentValues, "trip_planning_id = ?",
                    new String[]{tripPlanningDetId});
    }
    /**
     * Returns only stock rows holding filled or empty cylinders. For example, filled "0" with
     * empty "3" is kept, while "0" and "0" is left out. A null or non-numeric quantity makes
     * Integer.parseInt throw; the outer catch then prints it and returns the rows kept so far.
     */
    public ArrayList<CurrentPendingStockModel> getAvailableStock() {

        openDatabase();
        ArrayList<CurrentPendingStockModel> listdata = new ArrayList<>();
        Cursor cursor;
        try {
            String selectQuery = "select *  from current_available_stock";
            cursor = dataHolder.rawQuery(selectQuery, null);

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();

                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        CurrentPendingStockModel currentPendingStockModel = new CurrentPendingStockModel();
                        currentPendingStockModel.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
                        currentPendingStockModel.filledQuantity = cursor.getString(cursor.getColumnIndex("filled_quantity"));
                        currentPendingStockModel.emptyQuantity = cursor.getString(cursor.getColumnIndex("empty_quantity"));
                        currentPendingStockModel.pendingQuantity = cursor.getString(cursor.getColumnIndex("pending_quantity"));
                        currentPendingStockModel.deniedQuantity = cursor.getString(cursor.getColumnIndex("denied_quantity"));
                        currentPendingStockModel.notAvlQuantity = cursor.getString(cursor.getColumnIndex("not_avl_quantity"));
                        currentPendingStockModel.deliveredQuantity = cursor.getString(cursor.getColumnIndex("delivered_quantity"));
                        currentPendingStockModel.skipQuantity = cursor.getString(cursor.getColumnIndex("skip_quantity"));
                        if (Integer.parseInt(currentPendingStockModel.filledQuantity) > 0 || (Integer.parseInt(currentPendingStockModel.emptyQuantity) > 0)) {
                            listdata.add(currentPendingStockModel);
                        }
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listdata;
    }
    /**
     * Same delivered update as markDeliveredByPlanning, keyed on order_ref_no. The number is bound
     * as text, and errors reach the caller.
     */
    public void markDeliveredByOrderRef(String orderRefNumber, String orderStatus, String actualDate, String latitude, String longitude) {
        openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("delivery_status", "3");
        contentValues.put("actualDeliveryDate", actualDate);
        contentValues.put("order_status", orderStatus);
        contentValues.put("latitude", latitude);
        contentValues.put("longitude", longitude);
        dataHolder.update("order_details_master", contentValues, "order_ref_no = ?",
                new String[]{orderRefNumber});
    }
    /**
     * Returns the consumer name on the first row with this cash memo, or "0" when none matches.
     * "0" is the only signal of no match, so a consumer actually named "0" looks the same.
     */
    public String getConsumerNameByCashMemo(String cashMemo) {
        openDatabase();
        String selectQuery = "select consumer_name from order_details_master where cashmemo = ?";
        String value = "0";
        Cursor cursor = dataHolder.rawQuery(selectQuery, new String[]{String.valueOf(cashMemo)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            value = cursor.getString(cursor.getColumnIndex("consumer_name"));
        }
        if (cursor != null) cursor.close();
        return value;
    }
    /**
     * Stores the date that getDeliveredOrdersJson exports as reachedDate for this stop. Errors
     * reach the caller.
     */
    public void updateTodayDate(String planningId, String todayDate) {

        openDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("todayDate", todayDate);

        dataHolder.update("order_details_master", contentValues, "trip_planning_id = ?",
                new String[]{planningId});
    }
    /**
     * Returns every current_available_stock row, including those with zero filled and empty counts
     * that getAvailableStock leaves out, and it adds descriptions and booking counts. Values stay
     * as text, so no parse can fail here.
     */
    public ArrayList<CurrentPendingStockModel> getAllStock() {
        openDatabase();
        ArrayList<CurrentPendingStockModel> listdata = new ArrayList<>();
        Cursor cursor;
        try {
            String selectQuery = "select *  from current_available_stock";
            cursor = dataHolder.rawQuery(selectQuery, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    CurrentPendingStockModel currentPendingStockModel = new CurrentPendingStockModel();
                    currentPendingStockModel.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
                    currentPendingStockModel.itemDescription = cursor.getString(cursor.getColumnIndex("item_description"));
                    currentPendingStockModel.itemShortDescription = cursor.getString(cursor.getColumnIndex("item_short_description"));
                    currentPendingStockModel.filledQuantity = cursor.getString(cursor.getColumnIndex("filled_quantity"));
                    currentPendingStockModel.emptyQuantity = cursor.getString(cursor.getColumnIndex("empty_quantity"));
                    currentPendingStockModel.pendingQuantity = cursor.getString(cursor.getColumnIndex("pending_quantity"));
                    currentPendingStockModel.orderQuantity = cursor.getString(cursor.getColumnIndex("order_quantity"));
                    currentPendingStockModel.deliveredQuantity = cursor.getString(cursor.getColumnIndex("delivered_quantity"));
                    currentPendingStockModel.deniedQuantity = cursor.getString(cursor.getColumnIndex("denied_quantity"));
                    currentPendingStockModel.notAvlQuantity = cursor.getString(cursor.getColumnIndex("not_avl_quantity"));
                    currentPendingStockModel.skipQuantity = cursor.getString(cursor.getColumnIndex("skip_quantity"));
                    currentPendingStockModel.cashMemoQuantity = cursor.getString(cursor.getColumnIndex("cash_memo_quantity"));
                    currentPendingStockModel.newBookingQuantity = cursor.getString(cursor.getColumnIndex("new_booking_quantity"));
                    currentPendingStockModel.oldBookingQuantity = cursor.getString(cursor.getColumnIndex("old_booking_quantity"));
                    // total_booking_quantity is read and discarded; the model is not given it
                    // here.
                    cursor.getString(cursor.getColumnIndex("total_booking_quantity"));
                    listdata.add(currentPendingStockModel);
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listdata;
    }

    /**
     * Overwrites four of the trip's order counters with the given totals; total_order and
     * skip_order keep their stored values. A tripId with no row changes nothing.
     */
    public void updateTripOrderCounts(String tripId, int deniedNo, int naNo, int deliveredNo, int PendingNo) {
        openDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("denied_order", deniedNo);
            contentValues.put("not_avl_order", naNo);
            contentValues.put("delivered_order", deliveredNo);
            contentValues.put("pending_order", PendingNo);

            dataHolder.update("trip_details", contentValues, "tripId=?",
                    new String[]{tripId});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a short description back to its item_id by exact match, returning "" when none matches.
     * saveCylinderItems stores trimmed descriptions, so an untrimmed argument finds nothing.
     */
    public String getCylinderItemId(String itemShortDescription) {

        openDatabase();
        String Id = "";
        try {
            String selectQuery = "select item_id from cylinder_item_dtl where item_short_description = ?";
            Cursor cursor = dataHolder.rawQuery(selectQuery, new String[]{itemShortDescription});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                Id = cursor.getString(cursor.getColumnIndex("item_id"));
            }
            if (cursor != null) cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Id;
    }
    /**
     * Writing a non-empty end_date removes the trip from countTripsWithoutEndDate and
     * getFirstTripIdWithoutEndDate, which treat exactly "" as not yet ended.
     */
    public void updateTripDates(String tripId, String startDate, String endDate) {
        openDatabase();
        try {
            ContentValues contentValues = new ContentValues();

            contentValues.put("start_date", startDate);
            contentValues.put("end_date", endDate);

            dataHolder.update("trip_details", contentValues, "tripId=?",
                    new String[]{tripId});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Counts the trip's rows whose order_status is exactly "Deliver"; other spellings or cases are
     * not counted, and a failure leaves 0.
     */
    public int countDeliveredOrders(String currentTripId) {

        openDatabase();
        int lockCount=0;

        try {
            String lockCountQuery = "select count(*) from order_details_master where order_status=? and trip_id=?";

            String[] lockCountArgs = {"Deliver", currentTripId};

            lockCount = (int) DatabaseUtils.longForQuery(dataHolder, lockCountQuery, lockCountArgs);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return lockCount;
    }
    /**
     * Setting "TripStarted" makes getStartedTripId and the related lookups find this trip.
     * Any-case "completed" is what areAllTripsCompleted requires of every trip.
     */
    public void updateTripStatus(String tripId, String tripStatus) {
        openDatabase();
        try {
            ContentValues contentValues = new ContentValues();

            contentValues.put("tripStatus", tripStatus);

            dataHolder.update("trip_details", contentValues, "tripId=?",
                    new String[]{tripId});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the id of the first helper whose name matches exactly, or "" when none matches; with
     * duplicate names the first row SQLite yields wins.
     */
    public String getDeliveryBoyId(String helperName) {
        openDatabase();
        String value = "";
        try {
            String selectQuery = "select delivery_boy_id from delivery_boy_details where delivery_boy_name=?";
            Cursor cursor = dataHolder.rawQuery(selectQuery, new String[]{helperName});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                value = cursor.getString(cursor.getColumnIndex("delivery_boy_id"));
            }
            if (cursor != null) cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * Skips openDatabase, so dataHolder must already be open from an earlier call. Otherwise
     * rawQuery on null throws.
     */
    public int getDeliveryStatus(String currentTripPlanId) {
        String selectQuery = "SELECT delivery_status FROM order_details_master WHERE trip_planning_id=?";
        Cursor cursor = dataHolder.rawQuery(selectQuery, new String[]{String.valueOf(currentTripPlanId)});
        String deliveryStatus = "";

        if (cursor != null) {
            // The loop keeps the last row's value when several rows share the plan id. For
            // example, "3" gives 3, and no rows leave "" and give 0. A non-numeric or null value
            // makes Integer.parseInt or isEmpty throw to the caller.
            while ((cursor.moveToNext())) {
                deliveryStatus = cursor.getString(cursor.getColumnIndex("delivery_status"));
            }
        }
        cursor.close();
        if (!deliveryStatus.isEmpty()) {
            return Integer.parseInt(deliveryStatus);
        }
        return 0;
    }
    /**
     * Returns the empty_quantity of the last stock row, not a sum. For example, rows 5 and 2 give
     * 2. A non-numeric value is printed and the value from before it is kept.
     */
    public int getEmptyQuantity() {

        openDatabase();
        int emptyQuantityModels = 0;
        Cursor cursor;
        try {
            String selectQuery = "select empty_quantity from current_available_stock";
            cursor = dataHolder.rawQuery(selectQuery, null);

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();

                do {
                    emptyQuantityModels = Integer.parseInt(cursor.getString(cursor.getColumnIndex("empty_quantity")));

                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emptyQuantityModels;
    }
    /**
     * Returns a fresh model filled with the first matching item's filled and empty counts. When
     * nothing matches, its fields stay as the new model left them, so the result is never null.
     */
    public CurrentPendingStockModel getStockByItem(String itemShortDescription) {

        openDatabase();
        CurrentPendingStockModel currentPendingStockModel = new CurrentPendingStockModel();
        try {
            String selectQuery = "select filled_quantity,empty_quantity from current_available_stock where item_short_description = ?";

            Cursor cursor = dataHolder.rawQuery(selectQuery, new String[]{itemShortDescription});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                currentPendingStockModel.filledQuantity = cursor.getString(cursor.getColumnIndex("filled_quantity"));
                currentPendingStockModel.emptyQuantity = cursor.getString(cursor.getColumnIndex("empty_quantity"));
            }
            if (cursor != null) cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentPendingStockModel;
    }
    /**
     * Like getEmptyQuantity, returns the filled_quantity of the last stock row rather than a
     * total, and 0 for an empty table.
     */
    public int getFilledQuantity() {

        openDatabase();
        int fillQuantity = 0;
        Cursor cursor;
        try {
            String selectQuery = "select filled_quantity from current_available_stock";
            cursor = dataHolder.rawQuery(selectQuery, null);

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                do {
                    fillQuantity = Integer.parseInt(cursor.getString(cursor.getColumnIndex("filled_quantity")));
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fillQuantity;
    }
    /**
     * Counts every order row for the trip, whatever its status; 0 on failure.
     */
    public int countOrdersForTrip(String currentTripId) {
        openDatabase();
        int lockCount = 0;
        try {
            String lockCountQuery = "select count(*) from order_details_master where trip_id=?";
            String[] lockCountArgs = {currentTripId};
            lockCount = (int) DatabaseUtils.longForQuery(dataHolder, lockCountQuery, lockCountArgs);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return lockCount;
    }
    /**
     * Same filter as getPendingOrderCount, returned as an int; 0 on failure.
     */
    public int countPendingOrdersForTrip(String currentTripId) {
        openDatabase();
        int lockCount = 0;
        try {
            String lockCountQuery = "select count(*) from order_details_master where (order_status='0' or order_status='SKIP' or order_status='Skip') and trip_id=?";
            lockCount = (int) DatabaseUtils.longForQuery(dataHolder, lockCountQuery, new String[]{currentTripId});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lockCount;
    }
    /**
     * Counts the trip's rows with order_status exactly '0' but discards the count; only a failure
     * leaves a trace, a printed stack trace.
     */
    public void logPendingOrders(String currentTripId) {

        openDatabase();

        try {
            String lockCountQuery = "select count(*) from order_details_master where order_status=? and trip_id=?";

            String[] lockCountArgs = {"0", currentTripId};

            DatabaseUtils.longForQuery(dataHolder, lockCountQuery, lockCountArgs);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Counts the trip's APRN rows with order_status exactly '0'; 'SKIP' and 'Skip' rows are not
     * counted. getTrips calls this for each trip's cash memo figure.
     */
    public int countAprnOrders(String currentTripId) {

        openDatabase();

        int lockCount = 0;

        try {

            String lockCountQuery = "select count(*) from order_details_master where trip_id=?"
                    + " and order_status=? and OrderStatusCode=?";

            String[] lockCountArgs = {currentTripId, "0", "APRN"};

            lockCount = (int) DatabaseUtils.longForQuery(dataHolder, lockCountQuery, lockCountArgs);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return lockCount;

    }
    /**
     * Returns the sequence_no of a row in the trip with assign_helper 1, or "0" when none. No
     * ORDER BY is given, so with several such rows the one returned is whichever SQLite yields
     * first, not necessarily the lowest.
     */
    public String getFirstHelperAssignedSequence(String tripId) {
        openDatabase();
        String selectQuery = "select sequence_no from order_details_master where trip_id = ? and assign_helper =1";
        Cursor cursor = dataHolder.rawQuery(selectQuery, new String[]{String.valueOf(tripId)});
        if (cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            String sequenceNo = cursor.getString(cursor.getColumnIndex("sequence_no"));
            cursor.close();
            return sequenceNo;
        }
        if (cursor != null) cursor.close();
        return "0";
    }
    /**
     * The first stored trip that countTripsWithoutEndDate counts, the next one to start; null when
     * there is none.
     */
    public String getFirstTripIdWithoutEndDate() {
        openDatabase();
        String tripId = null;
        try {
            // Exactly "" is matched, not SQL NULL. No matching row makes stringForQuery throw
            // SQLiteDoneException, which the catch turns into the null result. Without ORDER BY,
            // "first" is whichever row SQLite yields first.
            tripId = DatabaseUtils.stringForQuery(dataHolder, "select tripId from trip_details where end_date=? limit 1", new String[]{""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tripId;
    }
    /**
     * Counts trips whose end_date is exactly "". A NULL end_date is not counted, because NULL = ''
     * is never true. For example, end dates "", NULL and a set date give 1.
     */
    public int countTripsWithoutEndDate() {

        openDatabase();
        int lockCount=0;
        try {
            String lockCountQuery = "select count(*) from trip_details where end_date=?";
            String[] lockCountArgs = {""};
            lockCount = (int) DatabaseUtils.longForQuery(dataHolder, lockCountQuery, lockCountArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lockCount;
    }
}
