package com.lansabex.activity.delivery_boy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test helpers: an SDS session of a made-up staff member, and waiting for the stand-in server's answers. */
public final class SdsSession {
    private SdsSession() {
    }

    public static void signIn(String staffRefNo, String deliveryBoy) throws Exception {
        stubserver.StubServer.ensureStarted().store.add("sds_tokens", com.google.gson.JsonParser.parseString("{\"Token\":\"t-" + staffRefNo + "\",\"StaffRefNo\":\"" + staffRefNo + "\"}").getAsJsonObject());
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).edit().clear().putString("StaffRefNo", staffRefNo).putString("DistributorId", "D100")
                .putString("Token", "t-" + staffRefNo).putString("UserName", "Ravi Kumar").putString("Language", "EN")
                .putString("IsDeliveryBoy", deliveryBoy).putString("LanteLorId", staffRefNo).commit();
    }

    /** A made-up delivery boy of his own on the stand-in server (his van V2, these cylinders of item 11), so that one test's moves leave the others' alone. */
    public static void addBoy(String staffRefNo, int filled, int empty) throws Exception {
        stubserver.Store store = stubserver.StubServer.ensureStarted().store;
        if (store.first("sds_staff", "StaffRefNo", staffRefNo) != null) return;
        com.google.gson.JsonObject staff = new com.google.gson.JsonObject();
        for (String[] kv : new String[][]{{"StaffRefNo", staffRefNo}, {"StaffName", "Boy " + staffRefNo}, {"Role", "5"}, {"StaffStatusCode", "A"},
                {"DistributorId", "D100"}, {"VehicleId", "V2"}, {"VehicleNo", "KA01CD5678"}}) {
            staff.addProperty(kv[0], kv[1]);
        }
        store.add("sds_staff", staff);
        com.google.gson.JsonObject stock = new com.google.gson.JsonObject();
        for (String[] kv : new String[][]{{"Holder", staffRefNo}, {"ItemId", "11"}, {"FilledQty", String.valueOf(filled)},
                {"EmptyQty", String.valueOf(empty)}, {"DefectiveQty", "0"}}) {
            stock.addProperty(kv[0], kv[1]);
        }
        store.add("sds_stock", stock);
    }

    /** A trip of today for that boy on the stand-in server, with copies of the seeded trip T1's two orders (each of a consumer of its own) and its area. */
    public static void addTrip(String staffRefNo, String tripId, String tripStatus, String podFlag, long firstOrderRefNo) throws Exception {
        stubserver.Store store = stubserver.StubServer.ensureStarted().store;
        if (store.first("sds_trips", "TripId", tripId) != null) return;
        com.google.gson.JsonObject trip = store.first("sds_trips", "TripId", "T1").deepCopy();
        trip.addProperty("TripId", tripId);
        trip.addProperty("StaffRefNo", staffRefNo);
        trip.addProperty("TripStatus", tripStatus);
        trip.addProperty("isPODHD", podFlag);
        long refNo = firstOrderRefNo;
        for (com.google.gson.JsonObject o : store.find("sds_orders", "TripId", "T1")) {
            com.google.gson.JsonObject copy = o.deepCopy();
            copy.addProperty("TripId", tripId);
            copy.addProperty("StaffRefNo", staffRefNo);
            copy.addProperty("OrderStatus", "0");
            copy.addProperty("TripPlanningDetId", "TP" + refNo);
            copy.addProperty("OrderNo", "ON" + refNo);
            copy.addProperty("ConsumerNo", "C" + refNo);
            copy.addProperty("UniqueConsumerId", refNo + 100000);
            copy.addProperty("OrderRefNo", refNo++);
            store.add("sds_orders", copy);
        }
        com.google.gson.JsonObject area = store.first("sds_locations", "TripId", "T1").deepCopy();
        area.addProperty("TripId", tripId);
        store.add("sds_locations", area);
        store.add("sds_trips", trip);
    }

    /** Runs the main looper until the condition holds (the Volley answers arrive through it), at most 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
