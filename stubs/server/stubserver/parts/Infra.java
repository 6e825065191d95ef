package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.StubServer;
import stubserver.Store;

/**
 * Stand-in calls of the map screens. The delivery boy's map (ShowOnMapActivity) asks, before it
 * proceeds, reaches or delivers an order, whether the consumer's order has already been closed
 * elsewhere: Order/GetConsumerOrderStatus answers {"Status":"Success","OrderStatus":[...]} with one
 * entry per order of that consumer (UniqueConsumerId, or ConsumerNo for the deliver check) that is
 * no longer open in the SDS orders table (sds_orders); an empty list lets the app go on. An order
 * the server doesn't know gets Status "Fail". The consumer location screens use the survey part's
 * GetConsumerData and SaveConsumerLocation.
 */
public final class Infra {
    private Infra() {
    }

    public static void register(StubServer s) {
        Store st = s.store;
        // the app's full path, so that this answer (an array, which the app reads) wins over the
        // shorter Order/GetConsumerOrderStatus route
        s.on("smartdeliveryapi/Order/GetConsumerOrderStatus", call -> {
            JsonObject b = call.json();
            String consumer = Sds.s(b, "UniqueConsumerId");
            JsonObject order = Sds.findOrder(st, Sds.s(b, "OrderRefNo"));
            if (order == null || !consumer.equals(Sds.s(order, "UniqueConsumerId")) && !consumer.equals(Sds.s(order, "ConsumerNo"))) {
                return Sds.fail("Unknown order");
            }
            JsonArray closed = new JsonArray();
            for (JsonObject o : st.find("sds_orders", "ConsumerNo", Sds.s(order, "ConsumerNo"))) {
                if (!Sds.isOpen(o)) {
                    closed.add(Sds.row("OrderRefNo", Sds.s(o, "OrderRefNo"), "OrderStatus", Sds.s(o, "OrderStatus")));
                }
            }
            JsonObject out = Sds.ok();
            out.add("OrderStatus", closed);
            return out;
        });
    }
}
