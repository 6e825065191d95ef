package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import stubserver.StubServer;
import stubserver.Store;

/**
 * Stand-in calls of the cash-memo part: a dealer's cash memos (table "cashmemos", one row per memo
 * with the app's CashMemoDetails fields plus Status PENDING / DELIVERED / RETURNED), their
 * delivery confirmation with the verification code, returns with a reason ("return_reasons"),
 * counts, print pages, the dealer's master DAC ("mdac") and the SDS switch ("sds_dealers").
 * A memo is answered with its consumer's eKYC, safety check, hose and inspection state and IVRS
 * number ("consumers"). An SDS order (the Sds part's "sds_orders") is its consumer's cash memo: it is
 * answered from the order, and its delivery delivers the order; the consumer's code of an order is
 * kept apart from it ("order_codes"), so that the SDS's own answers don't carry it.
 * A request without a Token is a lapsed session (error code "001").
 */
public final class CashMemo {
    private CashMemo() {
    }

    public static void register(StubServer s) {
        Store st = s.store;
        seed(st);
        s.on("IsSDSEnabled", c -> {
            JsonObject r = c.json();
            JsonObject out = new JsonObject();
            if (!signedIn(r)) return expired(out);
            JsonObject dealer = st.first("sds_dealers", "DealerCode", text(r, "DealerCode"));
            if (dealer == null) {
                out.addProperty("ErrorCode", "002");
                out.addProperty("ErrorMessage", "Dealer " + text(r, "DealerCode") + " is not registered for SDS");
                out.addProperty("IsSDSEnabled", "");
                return out;
            }
            out.addProperty("ErrorCode", "000");
            out.addProperty("IsSDSEnabled", text(dealer, "IsSDSEnabled"));
            return out;
        });
        s.on("GetCashMemoPaymentList", c -> memoList(st, c.json(), "PENDING", false));
        // the download for offline work carries each memo's code, which the phone checks offline
        s.on("GetCashMemoPunchingList", c -> memoList(st, c.json(), "PENDING", true));
        s.on("GetCashMemoDeliveredList", c -> memoList(st, c.json(), "DELIVERED", false));
        // the wallet service's getSalesAreaByStaffNo yields cash memos (the survey's LPGSurvey one yields areas):
        // the pending memos the cash-memo list keeps on the phone for offline work, codes included
        s.on("WalletPaymentService.svc/getSalesAreaByStaffNo", c -> memoList(st, c.json(), "PENDING", true));
        s.on("GetCashMemoPunchingData", c -> {
            JsonObject r = c.json();
            if (!signedIn(r)) return expired(new JsonObject());
            JsonObject memo = memoOf(st, text(r, "DealerCode"), text(r, "ConsumerNo"), null);
            if (memo == null) return error("002", "No cash memo found for consumer " + text(r, "ConsumerNo"));
            JsonObject out = answer(st, memo, false);
            if (!"PENDING".equals(text(memo, "Status"))) {
                out.remove("UniqueConsumerId");
                out.addProperty("ErrorCode", "002");
                out.addProperty("ErrorMessage", "Delivery confirmation has already been done for this cash memo");
                return out;
            }
            out.addProperty("ErrorCode", "000");
            return out;
        });
        s.on("CreateCashMemoWithDAC", c -> {
            JsonObject r = c.json();
            JsonObject out = new JsonObject();
            if (!signedIn(r)) return memoStatus(out, "001", false, "Session expired");
            JsonObject memo = null;
            for (JsonObject m : st.find("cashmemos", "UniqueConsumerId", text(r, "UniqueConsumerId"))) {
                if (text(m, "CashMemoNo").equals(text(r, "CashMemoNo"))) memo = m;
            }
            JsonObject order = memo == null ? orderOf(st, text(r, "DealerCode"), text(r, "ConsumerNo")) : null;
            JsonObject asMemo = order == null ? null : orderMemo(st, order);
            if (asMemo != null && text(asMemo, "CashMemoNo").equals(text(r, "CashMemoNo"))) memo = asMemo;
            if (memo == null) return memoStatus(out, "002", false, "Cash memo " + text(r, "CashMemoNo") + " not found");
            synchronized (memo) {
                if ("DELIVERED".equals(text(memo, "Status"))) {
                    return memoStatus(out, "002", false, "Delivery confirmation has already been done");
                }
                if ("RETURNED".equals(text(memo, "Status"))) {
                    return memoStatus(out, "003", false, "Return of this cash memo has already been captured");
                }
                String expected = text(memo, codeField(text(r, "DACType")));
                if (expected.isEmpty() || !expected.equals(text(r, "DACValue"))) {
                    return memoStatus(out, "004", false, "Invalid " + text(r, "DACType") + " code");
                }
                memo.addProperty("Status", "DELIVERED");
                memo.addProperty("CashMemoStatus", "DELIVERED");
                memo.addProperty("DeliveryDate", java.time.LocalDate.now().toString());
                memo.addProperty("PaymentMode", text(r, "PaymentMode"));
                memo.addProperty("EmptyCylinderCount", text(r, "EmptyCylinderCount"));
                memo.addProperty("Source", text(r, "Source"));
                memo.addProperty("Latitude", text(r, "Latitude"));
                memo.addProperty("Longitude", text(r, "Longitude"));
                if (order != null) {
                    Sds.updateTrip(st, Sds.row("Id", text(order, "TripPlanningDetId"), "OrderStatus", "Delivered", "StaffRefNo", text(order, "StaffRefNo")));
                }
            }
            return memoStatus(out, "000", true, "Delivery confirmation done for cash memo " + text(memo, "CashMemoNoShort"));
        });
        s.on("GetCashMemoCounts", c -> {
            JsonObject r = c.json();
            JsonObject out = new JsonObject();
            if (!signedIn(r)) return expired(out);
            int total = 0, pending = 0, delivered = 0, returned = 0, digital = 0;
            double paid = 0;
            for (JsonObject m : st.find("cashmemos", "DealerCode", text(r, "DealerCode"))) {
                total++;
                switch (text(m, "Status")) {
                    case "PENDING": pending++; break;
                    case "DELIVERED":
                        delivered++;
                        if (!text(m, "TransactionRefNo").isEmpty()) {
                            digital++;
                            paid += Double.parseDouble(text(m, "Amount"));
                        }
                        break;
                    default: returned++;
                }
            }
            out.addProperty("ErrorCode", "000");
            out.addProperty("TotalCashMemo", String.valueOf(total));
            out.addProperty("PendingCashMemo", String.valueOf(pending));
            out.addProperty("DeliveredCashMemo", String.valueOf(delivered));
            out.addProperty("ReturnedCashMemo", String.valueOf(returned));
            out.addProperty("DigitalPaymentCount", String.valueOf(digital));
            out.addProperty("TotalAmountPaid", String.format(java.util.Locale.ROOT, "%.2f", paid));
            return out;
        });
        s.on("GetReturnReasonsList", c -> {
            JsonArray out = new JsonArray();
            if (!signedIn(c.json())) return out;
            for (JsonObject reason : st.table("return_reasons")) out.add(reason.deepCopy());
            return out;
        });
        s.on("GetCashMemoReturnData", c -> {
            JsonObject r = c.json();
            JsonObject out = new JsonObject();
            if (!signedIn(r)) {
                out.add("CashMemoDetails", error("001", "Session expired"));
                return out;
            }
            JsonObject memo = memoOf(st, text(r, "DealerCode"), text(r, "ConsumerNo"), "PENDING");
            JsonObject details;
            if (memo == null) {
                details = error("002", "No pending cash memo for consumer " + text(r, "ConsumerNo"));
            } else {
                details = answer(st, memo, false);
                details.addProperty("ErrorCode", "000");
            }
            out.add("CashMemoDetails", details);
            JsonArray reasons = new JsonArray();
            for (JsonObject reason : st.table("return_reasons")) reasons.add(reason.deepCopy());
            out.add("ReturnReasonData", reasons);
            return out;
        });
        s.on("SaveNonDeliveryReasons", c -> {
            JsonObject r = c.json();
            JsonObject out = new JsonObject();
            if (!signedIn(r)) return saveStatus(out, "001", false, "Session expired");
            if (st.first("return_reasons", "LookupCode", text(r, "ReasonCode")) == null) {
                return saveStatus(out, "002", false, "Unknown reason " + text(r, "ReasonCode"));
            }
            JsonObject memo = null;
            for (JsonObject m : st.find("cashmemos", "UniqueConsumerId", text(r, "UniqueConsumerId"))) {
                boolean sameMemo = text(r, "CashMemoNo").isEmpty() || text(m, "CashMemoNo").equals(text(r, "CashMemoNo"));
                if (sameMemo && "PENDING".equals(text(m, "Status"))) memo = m;
            }
            if (memo == null) return saveStatus(out, "002", false, "No pending cash memo for this consumer");
            memo.addProperty("Status", "RETURNED");
            memo.addProperty("CashMemoStatus", "RETURNED");
            memo.addProperty("ReasonCode", text(r, "ReasonCode"));
            return saveStatus(out, "000", true, "Reason saved");
        });
        s.on("GetCashMemoPrintData", c -> {
            JsonObject r = c.json();
            JsonObject out = new JsonObject();
            if (!signedIn(r)) return expired(out);
            JsonObject memo = memoOf(st, text(r, "DealerCode"), text(r, "ConsumerNo"), null);
            if (memo == null) return error("002", "No cash memo found for consumer " + text(r, "ConsumerNo"));
            String host = c.header("Host") == null ? "localhost:" + StubServer.PORT : c.header("Host");
            out.addProperty("ErrorCode", "000");
            out.addProperty("CashMemoNo", text(memo, "CashMemoNo"));
            out.addProperty("UniqueConsumerId", text(memo, "UniqueConsumerId"));
            out.addProperty("URL", "http://" + host + "/CashMemoPrint?CashMemoNo=" + text(memo, "CashMemoNo"));
            return out;
        });
        s.on("CashMemoPrint", c -> {
            JsonObject memo = st.first("cashmemos", "CashMemoNo", String.valueOf(c.query("CashMemoNo")));
            if (memo == null) return c.respond(404, "no such cash memo");
            return "<html><body><h3>Cash memo " + text(memo, "CashMemoNoShort") + "</h3><p>" + text(memo, "ConsumerNo")
                    + " " + text(memo, "ConsumerName") + "</p><p>" + text(memo, "CashMemoDate") + " Rs " + text(memo, "Amount")
                    + "</p><p>" + text(memo, "Status") + "</p></body></html>";
        });
        s.on("CreateMDAC", c -> {
            JsonObject r = c.json();
            JsonObject out = new JsonObject();
            if (!signedIn(r)) return expired(out);
            String dealer = text(r, "DealerCode");
            JsonObject mdac = st.first("mdac", "DealerCode", dealer);
            if (mdac == null) {
                mdac = new JsonObject();
                mdac.addProperty("DealerCode", dealer);
                mdac.addProperty("ApprovalStatus", "APPROVED");
                st.add("mdac", mdac);
            }
            out.addProperty("ApprovalStatus", text(mdac, "ApprovalStatus"));
            if (!"APPROVED".equals(text(mdac, "ApprovalStatus"))) {
                out.addProperty("ValidUpto", "0");
                out.addProperty("ErrorCode", "002");
                out.addProperty("ErrorMessage", "Master DAC request of " + dealer + " is awaiting approval");
                return out;
            }
            // a code is valid for 24 hours from its issue; the answer gives the hours left of it
            long now = System.currentTimeMillis();
            if (text(mdac, "CodeMDAC").isEmpty() || now >= (mdac.has("ValidUntil") ? mdac.get("ValidUntil").getAsLong() : 0)) {
                mdac.addProperty("CodeMDAC", String.format("%04d", Math.floorMod(dealer.hashCode() * 31 + st.table("mdac").size(), 10000)));
                mdac.addProperty("ValidUntil", now + 24 * 3600_000L);
            }
            out.addProperty("ErrorCode", "000");
            out.addProperty("CodeMDAC", text(mdac, "CodeMDAC"));
            out.addProperty("ValidUpto", String.valueOf((mdac.get("ValidUntil").getAsLong() - now + 3599_999L) / 3600_000L));
            return out;
        });
    }

    private static void seed(Store st) {
        String[][] reasons = {{"R01", "House was locked"}, {"R02", "Address was wrong"}, {"R03", "Out of station"}, {"R04", "Not staying"}};
        for (String[] r : reasons) {
            JsonObject o = new JsonObject();
            o.addProperty("LookupCode", r[0]);
            o.addProperty("LookupValue", r[1]);
            st.add("return_reasons", o);
        }
        JsonObject sds = new JsonObject();
        sds.addProperty("DealerCode", "41000100");
        sds.addProperty("IsSDSEnabled", "true");
        st.add("sds_dealers", sds);
        st.add("cashmemos", memo("41000100", "100701", "Asha Devi", "9876500001", "CM41000100100701", "100701", "1021", "CASH"));
        st.add("cashmemos", memo("41000100", "100702", "Ravi Kumar", "9876500002", "CM41000100100702", "100702", "2033", "Online"));
    }

    /**
     * A pending memo row made today in the app's CashMemoDetails shape, with no position yet ("0");
     * DACRetValue is the consumer's code.
     */
    public static JsonObject memo(String dealer, String consumerNo, String name, String mobile, String memoNo, String shortNo, String dac, String paymentMode) {
        JsonObject m = new JsonObject();
        m.addProperty("DealerCode", dealer);
        m.addProperty("DistributorId", dealer);
        m.addProperty("ConsumerNo", consumerNo);
        m.addProperty("ConsumerName", name);
        m.addProperty("MobileNo", mobile);
        m.addProperty("UnRegMobileNo", "");
        m.addProperty("MobileNoMatchFlag", "Y");
        m.addProperty("CashMemoNo", memoNo);
        m.addProperty("CashMemoNoShort", shortNo);
        m.addProperty("CashMemoDate", java.time.LocalDate.now().toString());
        m.addProperty("OrderDate", java.time.LocalDate.now().toString());
        m.addProperty("OrderRefNo", "OR" + memoNo);
        m.addProperty("Amount", "903.50");
        m.addProperty("UniqueConsumerId", "U" + consumerNo);
        m.addProperty("PaymentMode", paymentMode);
        m.addProperty("IsCylQtyEditable", false);
        m.addProperty("IsSuvidhaClubOrder", "0");
        m.addProperty("DACRetValue", dac);
        m.addProperty("TransactionRefNo", "");
        m.addProperty("CodCashMemoRefNo", "");
        m.addProperty("ConsumerAddress", "12 Station Road");
        m.addProperty("Status", "PENDING");
        m.addProperty("CashMemoStatus", "PENDING");
        m.addProperty("Latitude", "0");
        m.addProperty("Longitude", "0");
        return m;
    }

    /** A memo as the app reads it: the stored memo with its consumer's state from "consumers". */
    private static JsonObject answer(Store st, JsonObject memo, boolean withCode) {
        JsonObject out = memo.deepCopy();
        if (!withCode) out.remove("DACRetValue");
        JsonObject c = st.first("consumers", "ConsumerNo", text(memo, "ConsumerNo"));
        out.addProperty("EKYCInfo", "DONE".equals(text(c, "EKYCInfo")) ? "DONE" : "NOT DONE");
        // inspected in the last two years (ISO dates compare as text), as the survey part counts it
        String last = text(c, "LastInspectionDate");
        out.addProperty("SafetyCheckInfo", !last.isEmpty() && last.compareTo(java.time.LocalDate.now().minusYears(2).toString()) >= 0 ? "DONE" : "NOT DONE");
        for (String f : new String[]{"LastInspectionDate", "SurakshaHoseChangeDate", "SurakshaHoseValidity"}) out.addProperty(f, text(c, f));
        // "0" is the app's "no IVRS number"
        out.addProperty("IVRSCallerID", text(c, "IVRSCallerID").isEmpty() ? "0" : text(c, "IVRSCallerID"));
        return out;
    }

    /** The dealer's SDS order of the consumer: his latest open one, else his latest. */
    private static JsonObject orderOf(Store st, String dealer, String consumerNo) {
        JsonObject found = null;
        for (JsonObject o : st.find("sds_orders", "ConsumerNo", consumerNo)) {
            if (text(o, "DistributorId").equals(dealer) && (found == null || !Sds.isOpen(found) || Sds.isOpen(o))) found = o;
        }
        return found;
    }

    /**
     * An SDS order as its consumer's cash memo (numbered by the order when it has no memo number);
     * the consumer's code is issued at the order's first look-up.
     */
    private static JsonObject orderMemo(Store st, JsonObject o) {
        JsonObject code;
        synchronized (st.table("order_codes")) {
            code = st.first("order_codes", "TripPlanningDetId", text(o, "TripPlanningDetId"));
            if (code == null) {
                code = st.add("order_codes", new JsonObject());
                code.addProperty("TripPlanningDetId", text(o, "TripPlanningDetId"));
                code.addProperty("DACRetValue", String.format("%04d", new java.util.Random().nextInt(10000)));
            }
        }
        String no = text(o, "CashMemoNo").isEmpty() ? text(o, "OrderNo") : text(o, "CashMemoNo");
        JsonObject m = memo(text(o, "DistributorId"), text(o, "ConsumerNo"), text(o, "ConsumerName"), text(o, "MobileNo"), no, no, text(code, "DACRetValue"), "CASH");
        String status = Sds.isOpen(o) ? "PENDING" : text(o, "OrderStatus").equalsIgnoreCase("Delivered") ? "DELIVERED" : "RETURNED";
        String[][] fields = {{"CashMemoDate", "OrderDate"}, {"OrderDate", "OrderDate"}, {"OrderRefNo", "OrderRefNo"}, {"OrderQuantity", "OrderQuantity"},
                {"Amount", "TotalPrice"}, {"UniqueConsumerId", "UniqueConsumerId"}, {"ConsumerAddress", "Address"}, {"Latitude", "Latitude"}, {"Longitude", "Longitude"}};
        for (String[] f : fields) m.addProperty(f[0], text(o, f[1]));
        m.addProperty("Status", status);
        m.addProperty("CashMemoStatus", status);
        return m;
    }

    private static JsonElement memoList(Store st, JsonObject r, String status, boolean withCodes) {
        JsonArray out = new JsonArray();
        if (!signedIn(r)) {
            out.add(error("001", "Session expired"));
            return out;
        }
        for (JsonObject m : st.find("cashmemos", "DealerCode", text(r, "DealerCode"))) {
            if (status.equals(text(m, "Status"))) {
                out.add(answer(st, m, withCodes));
            }
        }
        return out;
    }

    /**
     * The dealer's latest memo of the consumer (of the given status when one is given); without
     * one, his SDS order as his memo.
     */
    private static JsonObject memoOf(Store st, String dealer, String consumerNo, String status) {
        JsonObject found = null;
        for (JsonObject m : st.find("cashmemos", "ConsumerNo", consumerNo)) {
            if (text(m, "DealerCode").equals(dealer) && (status == null || status.equals(text(m, "Status")))) {
                if (found == null || "PENDING".equals(text(m, "Status"))) found = m;
            }
        }
        JsonObject order = found == null ? orderOf(st, dealer, consumerNo) : null;
        JsonObject asMemo = order == null ? null : orderMemo(st, order);
        if (asMemo != null && (status == null || status.equals(text(asMemo, "Status")))) found = asMemo;
        return found;
    }

    private static String codeField(String dacType) {
        if ("EzyGas".equalsIgnoreCase(dacType)) return "EzyGasRetValue";
        if ("AadhaarNo".equalsIgnoreCase(dacType)) return "AadhaarRetValue";
        return "DACRetValue";
    }

    private static boolean signedIn(JsonObject r) {
        return !text(r, "Token").isEmpty();
    }

    private static JsonObject expired(JsonObject out) {
        out.addProperty("ErrorCode", "001");
        out.addProperty("ErrorMessage", "Session expired");
        return out;
    }

    private static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorMessage", message);
        return o;
    }

    private static JsonObject memoStatus(JsonObject out, String code, boolean ok, String message) {
        out.addProperty("ErrorCode", code);
        out.addProperty("MemoStatus", ok);
        out.addProperty("MemoMessage", message);
        return out;
    }

    private static JsonObject saveStatus(JsonObject out, String code, boolean ok, String message) {
        out.addProperty("ErrorCode", code);
        out.addProperty("SaveStatus", ok);
        out.addProperty("ErrorMessage", message);
        return out;
    }

    static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
