package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;
import stubserver.Store;

/**
 * The SDS calls of the delivery boy, the godown keeper and the helper: dashboards, trips and their
 * orders, stock allotment, acceptance and transfer, item receipts and returns, defective counts and
 * breakdowns and the clusters' fences, all worked on the stand-in server's store (tables sds_staff, sds_items, sds_vehicles,
 * sds_stock, sds_trips, sds_orders, sds_allotments, sds_transfers, sds_invoices, sds_receipts,
 * sds_returns, sds_defectives, sds_breakdowns, sds_locations, sds_clusters).
 */
public final class Sds {
    private Sds() {
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A field that holds an array, or the text of one. */
    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        if (e.isJsonObject()) {
            JsonArray a = new JsonArray();
            a.add(e);
            return a;
        }
        String t = e.getAsString().trim();
        if (t.isEmpty()) return new JsonArray();
        JsonElement p = JsonParser.parseString(t);
        if (p.isJsonArray()) return p.getAsJsonArray();
        JsonArray a = new JsonArray();
        a.add(p);
        return a;
    }

    static JsonObject ok() {
        return row("Status", "Success");
    }

    static JsonObject fail(String msg) {
        return row("Status", "Fail", "ExMsg", msg);
    }

    static JsonArray all(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        synchronized (rows) {
            for (JsonObject r : rows) a.add(r.deepCopy());
        }
        return a;
    }

    /** A date as "yyyy-MM-dd", from that form or "dd-MM-yyyy" (the app sends both). */
    static String day(String date) {
        if (date.length() < 10) return date;
        String d = date.substring(0, 10);
        return d.matches("\\d{2}-\\d{2}-\\d{4}") ? d.substring(6) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2) : d;
    }

    static boolean inRange(String date, String from, String to) {
        if (date.length() < 10) return false;
        String d = day(date);
        from = day(from);
        to = day(to);
        return (from.length() < 10 || d.compareTo(from.substring(0, 10)) >= 0)
                && (to.length() < 10 || d.compareTo(to.substring(0, 10)) <= 0);
    }

    static JsonObject item(Store st, String id) {
        JsonObject i = st.first("sds_items", "ItemID", id);
        return i != null ? i : st.first("sds_items", "ItemCode", id);
    }

    /** The stock row of a holder (a staff ref no, or "GODOWN" for the distributor's godown). */
    static JsonObject stock(Store st, String holder, String itemId) {
        synchronized (st.table("sds_stock")) {
            for (JsonObject r : st.table("sds_stock")) {
                if (s(r, "Holder").equals(holder) && s(r, "ItemId").equals(itemId)) return r;
            }
        }
        return st.add("sds_stock", row("Holder", holder, "ItemId", itemId, "FilledQty", "0", "EmptyQty", "0", "DefectiveQty", "0"));
    }

    static void move(Store st, String holder, String itemId, String field, int delta) {
        JsonObject r = stock(st, holder, itemId);
        r.addProperty(field, String.valueOf(n(r, field) + delta));
    }

    static String nextId(Store st, String table, int base) {
        return String.valueOf(base + st.table(table).size() + 1);
    }

    static void seed(Store st) {
        st.add("sds_items", row("ItemID", "11", "ItemCode", "LPG142", "PackageCode", "P14", "PriceCode", "PC14", "ItemDescription", "14.2",
                "ItemShortDescription", "14.2 KG", "ActiveFlag", "Y"));
        st.add("sds_items", row("ItemID", "12", "ItemCode", "LPG19", "PackageCode", "P19", "PriceCode", "PC19", "ItemDescription", "19",
                "ItemShortDescription", "19 KG", "ActiveFlag", "Y"));
        st.add("sds_vehicles", row("VehicleId", "V1", "VehicleNo", "KA01AB1234", "DistributorId", "D100", "RTOCapacity", "120"));
        st.add("sds_vehicles", row("VehicleId", "V2", "VehicleNo", "KA01CD5678", "DistributorId", "D100", "RTOCapacity", "80"));
        st.add("sds_staff", row("StaffRefNo", "501", "StaffName", "Ravi Kumar", "Role", "5", "StaffStatusCode", "A", "DistributorId", "D100",
                "VehicleId", "V1", "VehicleNo", "KA01AB1234"));
        st.add("sds_staff", row("StaffRefNo", "502", "StaffName", "Mohan Das", "Role", "5", "StaffStatusCode", "A", "DistributorId", "D100",
                "VehicleId", "V2", "VehicleNo", "KA01CD5678"));
        st.add("sds_staff", row("StaffRefNo", "401", "StaffName", "Godown Gopal", "Role", "4", "StaffStatusCode", "A", "DistributorId", "D100",
                "VehicleId", "", "VehicleNo", ""));
        st.add("sds_staff", row("StaffRefNo", "801", "StaffName", "Helper Hari", "Role", "8", "StaffStatusCode", "A", "DistributorId", "D100",
                "VehicleId", "", "VehicleNo", ""));
        move(st, "501", "11", "FilledQty", 20);
        move(st, "501", "11", "EmptyQty", 4);
        move(st, "502", "11", "FilledQty", 10);
        move(st, "GODOWN", "11", "FilledQty", 300);
        move(st, "GODOWN", "11", "EmptyQty", 50);
        move(st, "GODOWN", "12", "FilledQty", 40);
        String d = today();
        st.add("sds_trips", row("TripId", "T1", "TripNo", "1", "TripDate", d, "StaffRefNo", "501", "DistributorId", "D100", "TripStatus", "Alloted",
                "TripStartDate", "", "TripEndDate", "", "AddiStaffRefNo", "801", "AddiStaffName", "Helper Hari", "isPODHD", "N", "ClusterId", "7"));
        String[][] orders = {
                {"9001", "Asha Rao", "C1001", "12.9716", "77.5946", "1"},
                {"9002", "Bala Iyer", "C1002", "12.9750", "77.6000", "2"},
        };
        for (String[] o : orders) {
            JsonObject r = row("TripId", "T1", "TripNo", "1", "TripDate", d, "SequenceNo", o[5], "TripPlanningDetId", "TP" + o[0],
                    "ConsumerName", o[1], "ConsumerNo", o[2], "Address", "12 Main Road", "OrderQuantity", "1", "TotalPrice", "903.00",
                    "ActualDeliveryDate", "", "OrderStatus", "0", "OrderStatusCode", "0", "OrderNo", "ON" + o[0], "OrderDate", d,
                    "ItemDesc", "14.2 KG", "AreaName", "Jayanagar", "Latitude", o[3], "Longitude", o[4], "MobileNo", "98450" + o[0],
                    "SVAT", "0", "VAT", "0", "CashMemoNo", "", "CashMemoRefNo", "", "PaymentStatus", "Unpaid", "StaffRefNo", "501",
                    "DistributorId", "D100", "AssignedTo", "", "DeliveredBy", "");
            r.addProperty("OrderRefNo", Long.parseLong(o[0]));
            r.addProperty("UniqueConsumerId", Long.parseLong(o[0]) + 100000);
            r.addProperty("AreaRefNo", 31L);
            st.add("sds_orders", r);
        }
        st.add("sds_locations", row("TripId", "T1", "AreaName", "Jayanagar", "AreaRefNo", "31", "SequenceNo", "1", "Latitude", "12.9716",
                "Longitude", "77.5946", "TotalCustomer", "2"));
        // the fence of cluster 7 (T1's), a GeoJSON feature kept as text; the app reads each point as [latitude, longitude]
        st.add("sds_clusters", row("ClusterId", "7", "DistributorId", "D100", "ClusterName", "Jayanagar", "Coordinates",
                "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Polygon\",\"coordinates\":"
                        + "[[[12.9650,77.5850],[12.9650,77.6050],[12.9800,77.6050],[12.9800,77.5850]]]}}"));
        JsonObject inv = row("InvoiceNo", "INV77", "InvoiceDate", d, "VehicleNo", "KA05TR0001", "DistributorId", "D100");
        JsonArray lines = new JsonArray();
        lines.add(row("LineNumber", "1", "ItemCode", "LPG142", "PriceCode1", "PC14", "ShippedQuantity", "100"));
        lines.add(row("LineNumber", "2", "ItemCode", "LPG19", "PriceCode1", "PC19", "ShippedQuantity", "20"));
        inv.add("lines", lines);
        st.add("sds_invoices", inv);
    }

    /** The item an order is of (its ItemDesc is the item's short description). */
    static JsonObject itemOf(Store st, JsonObject o) {
        return st.first("sds_items", "ItemShortDescription", s(o, "ItemDesc"));
    }

    /** The keeper's name of an item: its weight alone ("14.2" of "14.2 KG"), to which the app adds " kg". */
    static String weightOf(JsonObject item) {
        return s(item, "ItemShortDescription").split(" ")[0];
    }

    /** The distinct values of a field over rows, joined by ", ". */
    static String distinct(List<JsonObject> rows, String field) {
        java.util.Set<String> v = new java.util.LinkedHashSet<>();
        for (JsonObject r : rows) if (!s(r, field).isEmpty()) v.add(s(r, field));
        return String.join(", ", v);
    }

    static JsonArray staffOf(Store st, String role, String dist) {
        JsonArray a = new JsonArray();
        for (JsonObject r : st.find("sds_staff", "Role", role)) {
            if (dist.isEmpty() || s(r, "DistributorId").equals(dist)) a.add(r.deepCopy());
        }
        return a;
    }

    static JsonArray cylinders(Store st) {
        return all(st.table("sds_items"));
    }

    static JsonArray ordersOf(Store st, String staff, String field) {
        JsonArray a = new JsonArray();
        for (JsonObject o : st.find("sds_orders", field, staff)) a.add(o.deepCopy());
        return a;
    }

    static JsonObject tripRow(Store st, JsonObject t) {
        JsonObject r = t.deepCopy();
        int total = 0, pending = 0, delivered = 0, denied = 0, notAvl = 0, skip = 0;
        for (JsonObject o : st.find("sds_orders", "TripId", s(t, "TripId"))) {
            total++;
            String os = s(o, "OrderStatus");
            if (os.equalsIgnoreCase("Delivered") || os.equalsIgnoreCase("Deliver")) delivered++;
            else if (os.equalsIgnoreCase("Denied")) denied++;
            else if (os.equalsIgnoreCase("NotAvailable") || os.equalsIgnoreCase("Not Available")) notAvl++;
            else if (os.equalsIgnoreCase("Skip")) skip++;
            else pending++;
        }
        r.addProperty("TotalOrder", String.valueOf(total));
        r.addProperty("PendingOrder", String.valueOf(pending));
        r.addProperty("DeliveredOrder", String.valueOf(delivered));
        r.addProperty("DeniedOrder", String.valueOf(denied));
        r.addProperty("NotAvailableOrder", String.valueOf(notAvl));
        r.addProperty("SkipOrder", String.valueOf(skip));
        r.addProperty("ClusterId", n(t, "ClusterId"));
        return r;
    }

    static boolean isOpen(JsonObject o) {
        String os = s(o, "OrderStatus");
        // "0" is an order not yet served (the app keeps it so), the others are steps on the way
        return os.equals("0") || os.equalsIgnoreCase("Pending") || os.equalsIgnoreCase("Proceed") || os.equalsIgnoreCase("Reached") || os.isEmpty();
    }

    /** A booking: an open order not yet on a trip. */
    static boolean booking(JsonObject o) {
        return isOpen(o) && s(o, "TripId").isEmpty();
    }

    static JsonObject findOrder(Store st, String id) {
        for (String f : new String[]{"TripPlanningDetId", "OrderRefNo", "OrderNo"}) {
            JsonObject o = st.first("sds_orders", f, id);
            if (o != null) return o;
        }
        return null;
    }

    /** A helper's delivery takes the cylinders from the trip's delivery boy: true when he holds fewer than ordered. */
    static boolean helperShort(Store st, JsonObject b) {
        JsonObject o = findOrder(st, s(b, "Id")), who = st.first("sds_staff", "StaffRefNo", s(b, "StaffRefNo"));
        boolean deliver = s(b, "OrderStatus").equalsIgnoreCase("Deliver") || s(b, "OrderStatus").equalsIgnoreCase("Delivered");
        return o != null && deliver && s(who, "Role").equals("8")
                && n(stock(st, s(o, "StaffRefNo"), s(itemOf(st, o), "ItemID")), "FilledQty") < Math.max(1, n(o, "OrderQuantity"));
    }

    /** Applies one trip or order status update; false when the trip or order is unknown. */
    static boolean updateTrip(Store st, JsonObject b) {
        String id = s(b, "Id");
        String status = s(b, "OrderStatus");
        if (s(b, "Status").equalsIgnoreCase("TripDetails")) {
            JsonObject t = st.first("sds_trips", "TripId", id);
            if (t == null) return false;
            if (status.equalsIgnoreCase("TripStarted")) {
                t.addProperty("TripStatus", "TripStarted");
                t.addProperty("TripStartDate", s(b, "TripStartDate").isEmpty() ? now() : s(b, "TripStartDate"));
            } else {
                t.addProperty("TripStatus", status);
                t.addProperty("TripEndDate", s(b, "TripEndDate").isEmpty() ? now() : s(b, "TripEndDate"));
            }
            return true;
        }
        JsonObject o = findOrder(st, id);
        if (o == null) return false;
        o.addProperty("OrderStatus", status.equalsIgnoreCase("Deliver") ? "Delivered" : status);
        o.addProperty("OrderStatusCode", status.equalsIgnoreCase("Deliver") || status.equalsIgnoreCase("Delivered") ? "1" : "0");
        if (status.equalsIgnoreCase("Deliver") || status.equalsIgnoreCase("Delivered")) {
            o.addProperty("ActualDeliveryDate", s(b, "ActualDeliveryDate").isEmpty() ? now() : s(b, "ActualDeliveryDate"));
            o.addProperty("DeliveredBy", s(b, "StaffRefNo"));
            String staff = s(b, "StaffRefNo");
            JsonObject who = st.first("sds_staff", "StaffRefNo", staff);
            String holder = who != null && s(who, "Role").equals("8") ? s(o, "StaffRefNo") : staff;
            int q = Math.max(1, n(o, "OrderQuantity"));
            String item = s(itemOf(st, o), "ItemID");
            move(st, holder, item, "FilledQty", -q);
            move(st, holder, item, "EmptyQty", q);
        }
        return true;
    }

    public static void register(StubServer s) {
        Store st = s.store;
        seed(st);
        // every call here but the breakdown report carries the bearer token of a sign-in (that one sends the staff's name)
        SdsCommon.SignedIn signedIn = new SdsCommon.SignedIn(s);

        // ---- delivery boy: configuration, dashboard, trips and orders
        signedIn.on("Staff/DeliveryBoyConfiguration", call -> {
            JsonObject b = call.json();
            JsonObject me = st.first("sds_staff", "StaffRefNo", s(b, "StaffRefNo"));
            if (me == null) return fail("Unknown staff");
            JsonObject r = ok();
            r.add("CylindersDetails", cylinders(st));
            r.add("DeliveryBoyDetails", staffOf(st, "5", s(b, "DistId")));
            r.add("VehicleDetails", all(st.table("sds_vehicles")));
            r.add("deliveryBoyVehicle", row("VehicleId", s(me, "VehicleId"), "VehicleNo", s(me, "VehicleNo")));
            r.addProperty("PlayStoreVersion", "1");
            r.addProperty("MobileLogs", "NO");
            return r;
        });
        signedIn.on("Staff/DeliveryBoyDashboard", call -> {
            JsonObject b = call.json();
            String staff = s(b, "StaffRefNo");
            if (st.first("sds_staff", "StaffRefNo", staff) == null) return fail("Unknown staff");
            JsonObject r = ok();
            JsonArray stock = new JsonArray();
            for (JsonObject row : st.find("sds_stock", "Holder", staff)) {
                JsonObject it = item(st, s(row, "ItemId"));
                stock.add(row("ItemId", s(row, "ItemId"), "ItemDescription", s(it, "ItemDescription"),
                        "ItemShortDescription", s(it, "ItemShortDescription"), "FilledQty", s(row, "FilledQty"), "EmptyQty", s(row, "EmptyQty")));
            }
            r.add("StockDetails", stock);
            int total = 0, pending = 0, delivered = 0, denied = 0, notAvl = 0, skip = 0, newBkg = 0, oldBkg = 0;
            for (JsonObject o : st.find("sds_orders", "StaffRefNo", staff)) {
                if (booking(o) && day(s(o, "OrderDate")).compareTo(today()) < 0) oldBkg++;
                else if (booking(o)) newBkg++;
                // the day's orders: those of today's trips and those delivered today
                if (!day(s(o, "TripDate")).equals(today()) && !day(s(o, "ActualDeliveryDate")).equals(today())) continue;
                total++;
                String os = s(o, "OrderStatus");
                if (os.equalsIgnoreCase("Delivered")) delivered++;
                else if (os.equalsIgnoreCase("Denied")) denied++;
                else if (os.equalsIgnoreCase("NotAvailable")) notAvl++;
                else if (os.equalsIgnoreCase("Skip")) skip++;
                else pending++;
            }
            JsonObject cnt = (row("TodayOrder", "" + total, "CompletedOrder", "" + (delivered + denied + notAvl), "PendingOrder", "" + pending,
                    "DeliveredOrder", "" + delivered, "DeniedOrder", "" + denied, "NotAvailableOrder", "" + notAvl, "SkipOrder", "" + skip,
                    "TodayBkgCnt", "" + newBkg, "OldBkgCnt", "" + oldBkg, "TotalBkgCnt", "" + (newBkg + oldBkg)));
            r.add("DeliveryCnt", cnt);
            r.addProperty("showCountOnMarker", "Y");
            return r;
        });
        signedIn.on("Order/GetPendingOrderList", call -> {
            JsonObject b = call.json();
            String staff = s(b, "StaffRefNo");
            if (st.first("sds_staff", "StaffRefNo", staff) == null) return fail("Unknown staff");
            boolean history = !s(b, "FromDate").isEmpty();
            JsonObject r = ok();
            JsonArray orders = new JsonArray(), trips = new JsonArray(), locs = new JsonArray();
            for (JsonObject o : st.find("sds_orders", "StaffRefNo", staff)) {
                if (history ? inRange(s(o, "TripDate"), s(b, "FromDate"), s(b, "ToDate")) : day(s(o, "TripDate")).equals(day(s(b, "TripDate"))) || s(b, "TripDate").isEmpty())
                    orders.add(o.deepCopy());
            }
            for (JsonObject t : st.find("sds_trips", "StaffRefNo", staff)) {
                trips.add(tripRow(st, t));
                for (JsonObject l : st.find("sds_locations", "TripId", s(t, "TripId"))) locs.add(l.deepCopy());
            }
            r.add("pendingOrders", orders);
            r.add("tripDetails", trips);
            r.add("LocationDetails", locs);
            r.addProperty("DisplayTripBooking", "N");
            r.addProperty("DataDownloadDate", today());
            return r;
        });
        // the dashboard's bookings not yet on a trip: a plain array of the staff member's open orders without a trip
        signedIn.on("order/GetPendingBookingforCurrentData_Mob", call -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : st.find("sds_orders", "StaffRefNo", s(call.json(), "StaffRefNo"))) if (booking(o)) a.add(o.deepCopy());
            return a;
        });
        signedIn.on("Order/UpdateTripDetails", call -> {
            if (helperShort(st, call.json())) return fail("Not enough stock with the delivery boy");
            if (!updateTrip(st, call.json())) return fail("Unknown trip or order");
            JsonObject r = ok();
            // names the update done, so that a replayed offline one is dropped from the phone's queue
            r.addProperty("UniqueId", s(call.json(), "uniqueId"));
            return r;
        });
        signedIn.on("Order/AssignDeliveryOrderToHelper", call -> {
            JsonObject b = call.json();
            JsonObject o = findOrder(st, s(b, "Id"));
            if (o == null) return fail("Unknown order");
            o.addProperty("AssignedTo", s(b, "AssignOrderFlag").equals("0") ? "" : s(st.first("sds_trips", "TripId", s(o, "TripId")), "AddiStaffRefNo"));
            o.addProperty("AssignOrderFlag", s(b, "AssignOrderFlag"));
            return ok();
        });
        signedIn.on("Order/GetOrderStatusForAddiDelBoy", call -> {
            JsonObject b = call.json();
            JsonObject o = findOrder(st, s(b, "OrderRefNo"));
            if (o == null) return fail("Unknown order");
            JsonObject r = ok();
            JsonArray l = new JsonArray();
            l.add(row("OrderStatus", s(o, "OrderStatusCode")));
            r.add("OrderStatusAddDelBoyList", l);
            return r;
        });

        // ---- helper
        signedIn.on("Order/GetAssignOrdersListAddDelBoy", call -> {
            JsonObject b = call.json();
            JsonObject r = ok();
            JsonArray l = new JsonArray();
            if (s(b, "Flag").equals("H")) { // H: the helper's deliveries of the day
                for (JsonObject o : st.find("sds_orders", "DeliveredBy", s(b, "StaffRefNo")))
                    if (day(s(o, "ActualDeliveryDate")).equals(day(s(b, "TripDate")))) l.add(o.deepCopy());
            } else {
                for (JsonObject o : st.find("sds_orders", "AssignedTo", s(b, "StaffRefNo"))) if (isOpen(o)) l.add(o.deepCopy());
            }
            r.add("AssignOrderAddDelBoyDetailsList", l);
            r.addProperty("MobileLogs", "NO");
            r.addProperty("PlayStoreVersion", "1");
            return r;
        });
        signedIn.on("Order/GetPendingOrdersListAddDelBoy", call -> {
            JsonObject b = call.json();
            JsonObject r = ok();
            JsonArray l = new JsonArray();
            for (JsonObject t : st.find("sds_trips", "AddiStaffRefNo", s(b, "StaffRefNo"))) {
                for (JsonObject o : st.find("sds_orders", "TripId", s(t, "TripId"))) if (isOpen(o)) l.add(o.deepCopy());
            }
            r.add("PendingDelBoyDetailsList", l);
            r.addProperty("PlayStoreVersion", "1");
            return r;
        });
        signedIn.on("Order/GetDeliveredOrderForAddiDelBoy", call -> {
            JsonObject b = call.json();
            JsonObject r = ok();
            JsonArray l = new JsonArray();
            for (JsonObject o : st.find("sds_orders", "DeliveredBy", s(b, "StaffRefNo"))) {
                if (inRange(s(o, "ActualDeliveryDate"), s(b, "FromDate"), s(b, "ToDate"))) l.add(o.deepCopy());
            }
            r.add("DeliveredOrderAddDelBoyList", l);
            return r;
        });

        // ---- stock allotment: godown keeper -> delivery boy
        signedIn.on("StockAllotment/AddStockAllotment", call -> {
            JsonObject b = call.json();
            JsonArray head = arr(b, "stockaltDetails"), items = arr(b, "AllotItems");
            if (head.size() == 0 || items.size() == 0) return fail("Nothing to allot");
            JsonObject h = head.get(0).getAsJsonObject();
            if (st.first("sds_staff", "StaffRefNo", s(h, "DeliveryBoyId")) == null) return fail("Unknown delivery boy");
            String id = nextId(st, "sds_allotments", 700);
            JsonObject a = row("StockAllotmentId", id, "StockAllotmentNo", "SA" + id, "DistributorId", s(h, "DistributorId"),
                    "LanteLorId", s(h, "LanteLorId"), "DeliveryBoyId", s(h, "DeliveryBoyId"), "AllotmentDate", s(h, "AllotmentDate"),
                    "VehicleId", s(h, "VehicleId"), "IsAccepted", "", "AcceptedDatetime", "", "Remark", "");
            JsonArray lines = new JsonArray();
            for (JsonElement e : items) {
                JsonObject i = e.getAsJsonObject();
                String itemId = s(i, "ItemId").isEmpty() ? s(i, "ItemID") : s(i, "ItemId");
                if (n(i, "Quantity") <= 0) return fail("Quantity must be more than zero");
                lines.add(row("ItemID", itemId, "Quantity", s(i, "Quantity")));
            }
            a.add("items", lines);
            st.add("sds_allotments", a);
            return ok();
        });
        signedIn.on("StockAllotment/StockAllotedDetails", call -> {
            JsonObject b = call.json();
            JsonObject r = ok();
            JsonArray l = new JsonArray();
            for (JsonObject a : st.find("sds_allotments", "DeliveryBoyId", s(b, "StaffRefNo"))) {
                if (!s(a, "IsAccepted").isEmpty()) continue;
                JsonObject g = st.first("sds_staff", "StaffRefNo", s(a, "LanteLorId"));
                JsonObject v = st.first("sds_vehicles", "VehicleId", s(a, "VehicleId"));
                int filled = 0;
                for (JsonElement e : a.getAsJsonArray("items")) filled += n(e.getAsJsonObject(), "Quantity");
                l.add(row("AllotmentDate", s(a, "AllotmentDate"), "StockAllotmentId", s(a, "StockAllotmentId"), "LantelorName", s(g, "StaffName"),
                        "vehicleNumber", s(v, "VehicleNo"), "FilledQuantity", "" + filled, "EmptyQuantity", "0"));
                // not answered yet: null, which the app stores as "null"
                l.get(l.size() - 1).getAsJsonObject().add("IsAccepted", com.google.gson.JsonNull.INSTANCE);
                l.get(l.size() - 1).getAsJsonObject().add("AcceptedDatetime", com.google.gson.JsonNull.INSTANCE);
            }
            r.add("StockAltDetails", l);
            return r;
        });
        signedIn.on("StockAllotment/AcceptStock", call -> {
            JsonObject b = call.json();
            JsonObject a = st.first("sds_allotments", "StockAllotmentId", s(b, "StockAltId"));
            if (a == null) return fail("Unknown allotment");
            if (!s(a, "IsAccepted").isEmpty()) return fail("Allotment already answered");
            String acc = s(b, "IsAccepted");
            a.addProperty("IsAccepted", acc);
            a.addProperty("Remark", s(b, "Remark"));
            a.addProperty("AcceptedDatetime", now());
            if (acc.equalsIgnoreCase("Y")) {
                for (JsonElement e : a.getAsJsonArray("items")) {
                    JsonObject i = e.getAsJsonObject();
                    move(st, s(a, "DeliveryBoyId"), s(i, "ItemID"), "FilledQty", n(i, "Quantity"));
                    move(st, "GODOWN", s(i, "ItemID"), "FilledQty", -n(i, "Quantity"));
                }
            }
            return ok();
        });
        signedIn.on("StockAllotment/StockAllotmentHistory", call -> {
            JsonObject b = call.json();
            boolean gk = s(b, "Status").equalsIgnoreCase("GK");
            JsonObject r = ok();
            JsonArray l = new JsonArray();
            for (JsonObject a : st.find("sds_allotments", gk ? "DistributorId" : "DeliveryBoyId", gk ? s(b, "DistId") : s(b, "StaffRefNo"))) {
                if (!inRange(s(a, "AllotmentDate"), s(b, "FromDate"), s(b, "ToDate"))) continue;
                JsonObject g = st.first("sds_staff", "StaffRefNo", s(a, "LanteLorId"));
                JsonObject db = st.first("sds_staff", "StaffRefNo", s(a, "DeliveryBoyId"));
                JsonObject v = st.first("sds_vehicles", "VehicleId", s(a, "VehicleId"));
                int filled = 0;
                for (JsonElement e : a.getAsJsonArray("items")) {
                    JsonObject i = e.getAsJsonObject();
                    filled += n(i, "Quantity");
                    JsonObject it = item(st, s(i, "ItemID"));
                    if (gk) {
                        l.add(row("AcceptedDatetime", s(a, "AcceptedDatetime"), "AllotmentDate", s(a, "AllotmentDate"), "DeliveryBoyName", s(db, "StaffName"),
                                "DistributorId", s(a, "DistributorId"), "IsAccepted", s(a, "IsAccepted"), "StockAllotmentId", s(a, "StockAllotmentId"),
                                "StockAllotmentNo", s(a, "StockAllotmentNo"), "VehicleNo", s(v, "VehicleNo"), "ItemDescription", s(it, "ItemDescription"),
                                "ItemShortDescription", s(it, "ItemShortDescription"), "ItemID", s(i, "ItemID"), "TotalQuantity", s(i, "Quantity")));
                    }
                }
                if (!gk) {
                    l.add(row("AllotmentDate", s(a, "AllotmentDate"), "StockAllotmentId", s(a, "StockAllotmentId"), "LanteLor", s(g, "StaffName"),
                            "VehicleNo", s(v, "VehicleNo"), "IsAccepted", s(a, "IsAccepted"), "AcceptedDatetime", s(a, "AcceptedDatetime"),
                            "FilledQuantity", "" + filled, "EmptyQuantity", "0"));
                }
            }
            r.add("StockAllotmentHistory", l);
            return r;
        });

        // ---- stock transfer: delivery boy -> godown keeper or another delivery boy
        signedIn.on("StockTransfer/AddStockTrans", call -> {
            JsonObject b = call.json();
            JsonArray head = arr(b, "StockTransDetails"), items = arr(b, "TransItems");
            if (head.size() == 0 || items.size() == 0) return fail("Nothing to transfer");
            JsonObject h = head.get(0).getAsJsonObject();
            String from = s(h, "DeliveryBoyId");
            String to = s(h, "TransferedTo").equalsIgnoreCase("D") ? s(h, "TransferedToID") : "GODOWN";
            if (!to.equals("GODOWN") && st.first("sds_staff", "StaffRefNo", to) == null) return fail("Unknown receiver");
            for (JsonElement e : items) {
                JsonObject i = e.getAsJsonObject();
                JsonObject have = stock(st, from, s(i, "ItemId"));
                // defective cylinders were counted among the filled ones on the van
                if (n(i, "FilledQty") + n(i, "DefectiveQty") > n(have, "FilledQty") || n(i, "EmptyQty") > n(have, "EmptyQty")) return fail("Not enough stock");
            }
            String id = nextId(st, "sds_transfers", 300);
            JsonObject t = row("StockTransferId", id, "StockTransferNo", "ST" + id, "DistributorId", s(h, "DistributorId"), "LanteLorId", s(h, "LanteLorId"),
                    "DeliveryBoyId", from, "TransferedTo", s(h, "TransferedTo"), "TransferedToID", s(h, "TransferedToID"), "TransDate",
                    s(h, "TransferDate").isEmpty() ? now() : s(h, "TransferDate"), "VehicleNo", s(h, "VehicleNo"), "IsAccepted", "",
                    "AcceptedDatetime", "", "BreakdownId", s(h, "BreakdownId"));
            JsonArray lines = new JsonArray();
            for (JsonElement e : items) {
                JsonObject i = e.getAsJsonObject();
                lines.add(row("ItemId", s(i, "ItemId"), "FilledQty", "" + n(i, "FilledQty"), "EmptyQty", "" + n(i, "EmptyQty"),
                        "DefectiveQty", "" + n(i, "DefectiveQty")));
                move(st, from, s(i, "ItemId"), "FilledQty", -n(i, "FilledQty") - n(i, "DefectiveQty"));
                move(st, from, s(i, "ItemId"), "EmptyQty", -n(i, "EmptyQty"));
                if (!to.equals("GODOWN")) {
                    move(st, to, s(i, "ItemId"), "FilledQty", n(i, "FilledQty"));
                    move(st, to, s(i, "ItemId"), "EmptyQty", n(i, "EmptyQty"));
                }
            }
            t.add("items", lines);
            st.add("sds_transfers", t);
            JsonObject bd = st.first("sds_breakdowns", "BreakdownId", s(h, "BreakdownId"));
            if (bd != null && s(h, "IsAllStock").equals("Y")) bd.addProperty("IsAllStock", "Y");
            return ok();
        });
        signedIn.on("StockTransfer/StockTransHistory", call -> {
            JsonObject b = call.json();
            JsonObject r = ok();
            JsonArray l = new JsonArray();
            for (JsonObject t : st.find("sds_transfers", "DeliveryBoyId", s(b, "DeliveryboyId"))) {
                if (!inRange(s(t, "TransDate"), s(b, "FromDate"), s(b, "ToDate"))) continue;
                JsonObject to = st.first("sds_staff", "StaffRefNo", s(t, "TransferedTo").equalsIgnoreCase("D") ? s(t, "TransferedToID") : s(t, "LanteLorId"));
                JsonObject i = t.getAsJsonArray("items").get(0).getAsJsonObject();
                l.add(row("StockTransferId", s(t, "StockTransferId"), "StockTransferNo", s(t, "StockTransferNo"), "TransDate", s(t, "TransDate"),
                        "VehicleNo", s(t, "VehicleNo"), "TransferedTo", s(t, "TransferedTo"), "lantelorName", s(to, "StaffName"),
                        "Total", "" + (n(i, "FilledQty") + n(i, "EmptyQty")), "IsAccepted", s(t, "IsAccepted"), "FilledQty", s(i, "FilledQty"),
                        "EmptyQty", s(i, "EmptyQty"), "DefectiveQty", s(i, "DefectiveQty")));
            }
            r.add("StockTransDetails", l);
            return r;
        });
        signedIn.on("StockTransfer/PendingAcceptStockLst", call -> {
            JsonObject b = call.json();
            boolean history = !s(b, "FromDate").isEmpty();
            JsonObject r = ok();
            JsonArray l = new JsonArray();
            for (JsonObject t : st.find("sds_transfers", "DistributorId", s(b, "DistId"))) {
                if (s(t, "TransferedTo").equalsIgnoreCase("D")) continue;
                if (history ? s(t, "IsAccepted").isEmpty() || !inRange(s(t, "TransDate"), s(b, "FromDate"), s(b, "ToDate")) : !s(t, "IsAccepted").isEmpty())
                    continue;
                JsonObject db = st.first("sds_staff", "StaffRefNo", s(t, "DeliveryBoyId"));
                JsonObject x = row("IsAccepted", s(t, "IsAccepted"), "StockTransferId", s(t, "StockTransferId"), "AcceptedDatetime", s(t, "AcceptedDatetime"),
                        "DeliveryBoyName", s(db, "StaffName"), "TransferDate", s(t, "TransDate"), "VehicleNo", s(t, "VehicleNo"));
                if (s(t, "IsAccepted").isEmpty()) x.add("IsAccepted", com.google.gson.JsonNull.INSTANCE); // pending: JSON null
                JsonArray il = new JsonArray();
                for (JsonElement e : t.getAsJsonArray("items")) {
                    JsonObject i = e.getAsJsonObject().deepCopy();
                    i.addProperty("StockTransferId", s(t, "StockTransferId"));
                    i.addProperty("ItemShortDescription", s(item(st, s(i, "ItemId")), "ItemShortDescription"));
                    il.add(i);
                }
                x.add("itemlst", il);
                l.add(x);
            }
            r.add("AccpetStockTransDetail", l);
            return r;
        });
        signedIn.on("StockTransfer/LanteLorAcceptStock", call -> {
            JsonObject b = call.json();
            String id = s(b, "StockAllotmentId").isEmpty() ? s(b, "AcceptStockId") : s(b, "StockAllotmentId");
            JsonObject t = st.first("sds_transfers", "StockTransferId", id);
            if (t == null) return fail("Unknown stock transfer");
            if (!s(t, "IsAccepted").isEmpty()) return fail("Already answered");
            String acc = s(b, "Status");
            t.addProperty("IsAccepted", acc);
            t.addProperty("AcceptedDatetime", now());
            t.addProperty("Remark", s(b, "Remark"));
            for (JsonElement e : t.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                String holder = acc.equalsIgnoreCase("Y") ? "GODOWN" : s(t, "DeliveryBoyId");
                move(st, holder, s(i, "ItemId"), "FilledQty", n(i, "FilledQty"));
                move(st, holder, s(i, "ItemId"), "EmptyQty", n(i, "EmptyQty"));
                if (acc.equalsIgnoreCase("Y")) move(st, "GODOWN", s(i, "ItemId"), "DefectiveQty", n(i, "DefectiveQty"));
                else move(st, holder, s(i, "ItemId"), "FilledQty", n(i, "DefectiveQty"));
            }
            return row("Status", "Success", "AcceptStockId", s(b, "AcceptStockId"));
        });
        signedIn.on("StockTransfer/AddDefectiveItemDetails", call -> {
            JsonObject b = call.json();
            JsonObject it = item(st, s(b, "ItemId"));
            if (it == null) return fail("Unknown item");
            if (n(b, "DefectiveQty") <= 0) return fail("Quantity must be more than zero");
            JsonObject d = row("DefectiveId", nextId(st, "sds_defectives", 100), "DistributorId", s(b, "DistributorId"), "ItemId", s(it, "ItemID"),
                    "PriceCode", s(b, "PriceCode"), "DefectiveQty", s(b, "DefectiveQty"), "ItemDescription", s(it, "ItemDescription"),
                    "ItemShortDescription", s(it, "ItemShortDescription"), "LastUpdatedBy", s(b, "LastUpdatedBy"), "LastUpdatedOn", now(), "EntryDate", now(), "FromDate", "", "ToDate", "", "Status", "A");
            st.add("sds_defectives", d);
            move(st, "GODOWN", s(it, "ItemID"), "DefectiveQty", n(b, "DefectiveQty"));
            return ok();
        });
        signedIn.on("StockTransfer/GetDefectiveItemDetails", call -> {
            JsonObject b = call.json();
            JsonObject r = ok();
            JsonArray l = new JsonArray();
            for (JsonObject d : st.find("sds_defectives", "DistributorId", s(b, "DistributorId"))) {
                if (inRange(s(d, "EntryDate"), s(b, "FromDate"), s(b, "ToDate"))) l.add(d.deepCopy());
            }
            r.add("DefectiveItemList", l);
            return r;
        });

        // ---- godown keeper: configuration, item receipts and returns
        signedIn.on("Staff/LanteLorConfiguration", call -> {
            JsonObject b = call.json();
            String dist = s(st.first("sds_staff", "StaffRefNo", s(b, "StaffRefNo")), "DistributorId");
            if (st.first("sds_staff", "StaffRefNo", s(b, "StaffRefNo")) == null) return fail("Unknown staff");
            JsonObject r = ok();
            JsonArray gs = new JsonArray();
            for (JsonObject it : st.table("sds_items")) {
                JsonObject k = stock(st, "GODOWN", s(it, "ItemID"));
                JsonObject x = it.deepCopy();
                x.addProperty("GodownStockFilled", s(k, "FilledQty"));
                x.addProperty("GodownStockEmpty", s(k, "EmptyQty"));
                x.addProperty("GodownStockDefective", s(k, "DefectiveQty"));
                // the godown's rows name an item by its id and its weight, as the app looks them up
                x.addProperty("ItemCode", s(it, "ItemID"));
                x.addProperty("ItemShortDescription", weightOf(it));
                gs.add(x);
            }
            r.add("godownkprStk", gs);
            JsonArray boys = staffOf(st, "5", dist);
            for (JsonElement e : boys) {
                JsonObject db = e.getAsJsonObject();
                db.addProperty("StaffStatusCode", s(db, "StaffStatusCode").equals("A") ? "Active" : "Inactive");
            }
            r.add("DeliveryBoyDetails", boys);
            r.add("VehicleDetails", all(st.table("sds_vehicles")));
            JsonArray cs = cylinders(st);
            // the keeper's cylinder types are named by their weight alone, as his godown rows are
            for (JsonElement e : cs) e.getAsJsonObject().addProperty("ItemShortDescription", weightOf(e.getAsJsonObject()));
            r.add("CylindersDetails", cs);
            JsonArray ds = new JsonArray();
            for (JsonElement e : staffOf(st, "5", dist)) {
                JsonObject db = e.getAsJsonObject();
                for (JsonObject k : st.find("sds_stock", "Holder", s(db, "StaffRefNo"))) {
                    ds.add(row("StaffName", s(db, "StaffName"), "StaffRefNo", s(db, "StaffRefNo"), "ItemShortDescription", s(item(st, s(k, "ItemId")), "ItemShortDescription"),
                            "FilledQty", s(k, "FilledQty"), "EmptyQty", s(k, "EmptyQty")));
                }
            }
            r.add("godownkprDelStk", ds);
            JsonArray ts = new JsonArray();
            for (JsonObject t : st.find("sds_trips", "DistributorId", dist)) {
                JsonObject db = st.first("sds_staff", "StaffRefNo", s(t, "StaffRefNo"));
                List<JsonObject> os = st.find("sds_orders", "TripId", s(t, "TripId")), items = new java.util.ArrayList<>();
                for (JsonObject o : os) items.add(itemOf(st, o));
                ts.add(row("StaffRefNo", s(t, "StaffRefNo"), "StaffName", s(db, "StaffName"), "TripNo", s(t, "TripNo"), "TripDate", s(t, "TripDate"),
                        "AreaClusterName", distinct(os, "AreaName"), "ItemDesc", distinct(os, "ItemDesc"), "PriceCode", distinct(items, "PriceCode"), "OrderCount", s(tripRow(st, t), "TotalOrder"),
                        "VehicleId", s(db, "VehicleId"), "VehicleNo", s(db, "VehicleNo")));
            }
            r.add("GetDeliveryboyTripDetails", ts);
            r.addProperty("MobileLogs", "NO");
            r.addProperty("PlayStoreVersion", "1");
            return r;
        });
        signedIn.on("ItemReceipt/GetInvoiceDtlsByInvoiceNo", call -> invoice(st, call.query("InvoiceNo"), false));
        signedIn.on("ItemReceipt/GetInvoiceDtlsByIveNoForItemReturn", call -> invoice(st, call.query("InvoiceNo"), true));
        signedIn.on("ItemReceipt/AddItemReceipt", call -> {
            JsonObject b = call.json();
            JsonArray head = arr(b, "ItemReceiptDtls"), items = arr(b, "itemReceiptItem");
            if (head.size() == 0 || items.size() == 0) return fail("Nothing to receive");
            JsonObject h = head.get(0).getAsJsonObject();
            JsonObject inv = st.first("sds_invoices", "InvoiceNo", s(h, "invoiceNo"));
            if (inv == null) return fail("Unknown invoice");
            if (inv.has("ReceiptRefNo")) return fail("Invoice already received");
            String id = nextId(st, "sds_receipts", 500);
            inv.addProperty("ReceiptRefNo", id);
            for (JsonElement e : items) {
                JsonObject i = e.getAsJsonObject();
                JsonObject line = null;
                for (JsonElement le : inv.getAsJsonArray("lines")) {
                    if (s(le.getAsJsonObject(), "LineNumber").equals(s(i, "lineNumber"))) line = le.getAsJsonObject();
                }
                JsonObject it = item(st, s(line, "ItemCode"));
                st.add("sds_receipts", row("ReceiptRefNo", id, "ReceiptDate", s(h, "receiptDate").isEmpty() ? now() : s(h, "receiptDate"),
                        "InvoiceNo", s(inv, "InvoiceNo"), "InvoiceDate", s(inv, "InvoiceDate"), "ReceiptStatus", "R", "DistributorId", s(h, "distributorID"),
                        "TotalAmount", s(h, "totalAmount"), "LineNumber", s(i, "lineNumber"), "PriceCode", s(i, "priceCode"),
                        "InvoiceQty", s(i, "invoiceQty"), "ReceiptQty", s(i, "receiptQty"), "TruckNo", s(inv, "VehicleNo"),
                        "LastUpdateDateTime", now(), "PackageCode", s(it, "PackageCode"), "ItemCode", s(it, "ItemCode"),
                        "ItemDescription", s(it, "ItemDescription"), "FromDate", "", "ToDate", ""));
                move(st, "GODOWN", s(it, "ItemID"), "FilledQty", n(i, "receiptQty"));
            }
            return ok();
        });
        signedIn.on("ItemReceipt/ItemReceiptHistory", call -> {
            JsonObject b = call.json();
            JsonObject r = ok();
            JsonArray l = new JsonArray();
            for (JsonObject x : st.find("sds_receipts", "DistributorId", s(b, "DistributorId"))) {
                if (inRange(s(x, "ReceiptDate"), s(b, "FromDate"), s(b, "ToDate"))) l.add(x.deepCopy());
            }
            r.add("ItemReceiptDetails", l);
            return r;
        });
        signedIn.on("ItemReceipt/AddItemReturn", call -> {
            JsonObject b = call.json();
            JsonArray head = arr(b, "ItemReturnDtls"), items = arr(b, "itemReturnItem");
            if (head.size() == 0 || items.size() == 0) return fail("Nothing to return");
            JsonObject h = head.get(0).getAsJsonObject();
            JsonObject inv = st.first("sds_invoices", "InvoiceNo", s(h, "InvoiceNo"));
            if (inv == null) return fail("Unknown invoice");
            String id = nextId(st, "sds_returns", 800);
            JsonObject ret = row("ReturnRefNo", id, "ReturnDate", s(h, "ReturnDate").isEmpty() ? now() : s(h, "ReturnDate"), "InvoiceNo", s(inv, "InvoiceNo"),
                    "InvoiceDate", s(inv, "InvoiceDate"), "ReturnStatus", "R", "DistributorId", s(h, "DistributorId"), "CRDNo", "", "CRDDate", "",
                    "Remarks", s(h, "Remarks"), "VehicleNo", s(h, "VehicleNo"));
            JsonArray lines = new JsonArray();
            for (JsonElement e : items) {
                JsonObject i = e.getAsJsonObject();
                JsonObject it = null;
                for (JsonObject c : st.table("sds_items")) if (s(c, "PriceCode").equals(s(i, "PriceCode"))) it = c;
                int empty = n(i, "EmptyQty"), defective = n(i, "DefectiveQty");
                if (it != null) {
                    move(st, "GODOWN", s(it, "ItemID"), "EmptyQty", -empty);
                    move(st, "GODOWN", s(it, "ItemID"), "DefectiveQty", -defective);
                }
                lines.add(row("ReturnRefNo", id, "Remarks", s(h, "Remarks"), "LineNumber", s(i, "LineNumber"), "PriceCode", s(i, "PriceCode"), "ReasonCode", s(i, "ReasonCode"), "SealedFlag", "",
                        "TruckNo", s(h, "VehicleNo"), "EmptyReturnQty", "" + empty, "DefectiveReturnQty", "" + defective,
                        "ItemShortDescription", weightOf(it), "ItemDescription", s(it, "ItemDescription")));
            }
            ret.add("itemLstDtls", lines);
            st.add("sds_returns", ret);
            return ok();
        });
        signedIn.on("ItemReceipt/ItemReturnHistory", call -> {
            JsonObject b = call.json();
            JsonObject r = ok();
            JsonArray l = new JsonArray();
            for (JsonObject x : st.find("sds_returns", "DistributorId", s(b, "DistId"))) {
                if (inRange(s(x, "ReturnDate"), s(b, "FromDate"), s(b, "ToDate"))) l.add(x.deepCopy());
            }
            r.add("ItemReturnDetails", l);
            return r;
        });

        // ---- breakdown
        signedIn.on("Breakdown/GetBreakdownDetails", call -> {
            JsonObject b = call.json();
            JsonObject r = ok();
            JsonArray l = new JsonArray();
            for (JsonObject x : st.find("sds_breakdowns", "DeliveryBoyId", s(b, "DeliveryBoyId"))) {
                if (s(x, "BreakDownDateTime").startsWith(s(b, "BreakDownDateTime").length() >= 10 ? s(b, "BreakDownDateTime").substring(0, 10) : ""))
                    l.add(x.deepCopy());
            }
            r.addProperty("breakDownCount", String.valueOf(l.size()));
            r.add("breakDownList", l);
            return r;
        });
        s.on("Breakdown/AddBreakdownDetails", call -> {
            JsonObject b = call.json();
            if (st.first("sds_staff", "StaffRefNo", s(b, "DeliveryBoyId")) == null) return fail("Unknown delivery boy");
            if (s(b, "BreakDownReason").trim().isEmpty()) return fail("Reason is required");
            JsonObject x = b.deepCopy();
            x.addProperty("BreakdownId", nextId(st, "sds_breakdowns", 60));
            // confirmed when it names a trip of that boy; all stock handed over once a transfer of it says so (AddStockTrans)
            x.addProperty("IsConfirm", s(st.first("sds_trips", "TripId", s(b, "TripId")), "StaffRefNo").equals(s(b, "DeliveryBoyId")) ? "Y" : "N");
            x.addProperty("IsAllStock", "N");
            // the other delivery boys of the distributor, who may take over the van's stock
            StringBuilder others = new StringBuilder();
            for (JsonElement e : staffOf(st, "5", s(b, "DistributorId"))) {
                if (s(e.getAsJsonObject(), "StaffRefNo").equals(s(b, "DeliveryBoyId"))) continue;
                others.append(others.length() == 0 ? "" : ",").append(s(e.getAsJsonObject(), "StaffName"));
            }
            x.addProperty("StockTransferToDB", others.toString());
            st.add("sds_breakdowns", x);
            return ok();
        });

        // ---- the fence of the delivery boy's cluster: that distributor's rows of the cluster (the app sends no token)
        s.on("GeoCoordinate/GetClusterCoOrdinares", call -> {
            JsonObject b = call.json();
            JsonArray a = new JsonArray();
            for (JsonObject c : st.find("sds_clusters", "ClusterId", s(b, "ClusterId"))) {
                if (s(c, "DistributorId").equals(s(b, "DistributorId"))) a.add(c.deepCopy());
            }
            return a;
        });
    }

    static JsonObject invoice(Store st, String no, boolean forReturn) {
        JsonObject inv = st.first("sds_invoices", "InvoiceNo", no == null ? "" : no.trim());
        if (inv == null) return fail("Invoice not found");
        if (!forReturn && inv.has("ReceiptRefNo")) return fail("Invoice already received");
        if (forReturn && !inv.has("ReceiptRefNo")) return fail("Invoice not received yet");
        JsonObject r = ok();
        JsonArray l = new JsonArray();
        for (JsonElement e : inv.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject it = item(st, s(line, "ItemCode"));
            JsonObject x = line.deepCopy();
            x.addProperty("InvoiceNo", s(inv, "InvoiceNo"));
            x.addProperty("InvoiceDate", s(inv, "InvoiceDate"));
            x.addProperty("VehicleNo", s(inv, "VehicleNo"));
            x.addProperty("TruckNo", s(inv, "VehicleNo"));
            x.addProperty("ItemDescription", s(it, "ItemDescription"));
            x.addProperty("ItemShortDescription", s(it, "ItemShortDescription"));
            x.addProperty("PriceCode", s(line, "PriceCode1"));
            x.addProperty("InvoiceQty", s(line, "ShippedQuantity"));
            x.addProperty("ReceiptQty", s(line, "ShippedQuantity"));
            x.addProperty("IsUpload", "N");
            x.addProperty("LoadEMRFlag", "");
            for (String k : new String[]{"SalesOrderNo", "SalesOrderType", "SalesOrderCompany", "SalesOrderDate", "InvoiceLineNumber", "InvoiceType",
                    "InvoiceCompany", "InvoiceCreationDateAndTimeStamp", "EMRReasonCode", "EMRApprovalDate", "ShippingLocation", "ItemGroup", "UOM",
                    "UnitPriceInINR", "TotalPriceInINR", "OriginalOrderNo", "OriginalOrderType", "OriginalOrderCompany", "LineNumber1", "SoldTo", "ShipTo",
                    "DeliveryMode", "IndentRefNo", "InsertDateTime", "TransporterCode", "TransporterName"}) {
                if (!x.has(k)) x.addProperty(k, "");
            }
            l.add(x);
        }
        r.add(forReturn ? "ItemReturnList" : "invoiceDtlsLst", l);
        return r;
    }
}
