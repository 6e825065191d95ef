package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.StubServer;

/**
 * The stand-in server's calls of the survey, safety inspection, hose validity and consumer
 * location screens. They work on the store's tables: consumers (shared with the other parts; this
 * part adds the survey area's consumers, with AreaRefNo, Status and inspection dates), sales_areas,
 * survey_answers, safety_otps, safety_inspections and consumer_locations.
 * A call without a session token answers "001"; an unknown consumer "002".
 * A consumer is due a safety check when never inspected or last inspected more than two years ago.
 */
public final class Survey {

    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final Random RANDOM = new Random();
    private static int sequence = 5000;

    private Survey() {
    }

    public static void register(StubServer s) {
        seed(s);

        // --- village survey answers (synced in one batch) and PMGKY areas / consumers -----------
        s.on("LPGSaveSurvey/postSurveyAnswersNew", call -> {
            JsonObject in = call.json();
            JsonObject out = new JsonObject();
            if (str(obj(in, "user"), "id2").isEmpty()) {
                out.addProperty("message", "Invalid Request");
                return out;
            }
            JsonArray sets = in.has("lstAnswerSet") && in.get("lstAnswerSet").isJsonArray()
                    ? in.getAsJsonArray("lstAnswerSet") : new JsonArray();
            int lastSet = 0;
            for (JsonElement e : sets) {
                JsonObject set = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("setId", str(set, "setId"));
                row.addProperty("MobileNo", str(obj(in, "user"), "mobileNo"));
                row.add("answers", set.has("answerDetailsList") ? set.get("answerDetailsList") : new JsonArray());
                s.store.add("survey_answers", row);
                lastSet = Integer.parseInt(str(set, "setId").isEmpty() ? "0" : str(set, "setId"));
            }
            out.addProperty("answersetId", lastSet);
            out.addProperty("message", sets.size() == 0 ? "No survey data" : "Success");
            return out;
        });
        s.on("getSalesAreaByStaffNo", call -> {
            JsonObject in = call.json();
            if (str(in, "id2").isEmpty()) return list(error("001", "Session has Expired. Please Login"));
            JsonArray out = new JsonArray();
            for (JsonObject a : s.store.table("sales_areas")) {
                JsonObject row = new JsonObject();
                row.addProperty("areaCode", str(a, "AreaCode"));
                row.addProperty("areaName", str(a, "AreaName"));
                row.addProperty("areaRefNo", str(a, "AreaRefNo"));
                out.add(row);
            }
            return out.size() == 0 ? list(error("002", "No delivery area is assigned")) : out;
        });
        s.on("getInactiveCons", call -> {
            JsonObject in = call.json();
            if (str(obj(in, "user"), "id2").isEmpty()) return list(error("001", "Session has Expired. Please Login"));
            String area = str(obj(in, "staffArea"), "areaRefNo");
            JsonArray out = new JsonArray();
            for (JsonObject c : s.store.find("consumers", "AreaRefNo", area)) {
                if (!"INACTIVE".equals(str(c, "Status"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("consumerNo", str(c, "ConsumerNo"));
                row.addProperty("consumernName", str(c, "ConsumerName"));
                row.addProperty("cosumerAddress1", str(c, "ConsumerAddress"));
                row.addProperty("consumerMobile", str(c, "ConsumerMobileNo"));
                out.add(row);
            }
            return out.size() == 0 ? list(error("002", "No inactive consumer found")) : out;
        });

        // --- safety inspection ------------------------------------------------------------------
        s.on("GetConsumerDataPendingSafetyCheck", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject err = check(in, c);
            if (err != null) return err;
            JsonObject out = consumerData(c);
            if (!due(c)) {
                out.addProperty("ErrorCode", "003");
                out.addProperty("ErrorMessage", "Safety inspection was done on " + str(c, "LastInspectionDate"));
            }
            return out;
        });
        s.on("OTPforSafetyInspection", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject err = check(in, c);
            if (err != null) return err;
            String mobile = str(in, "ConsumerMobileNo");
            if (!mobile.matches("[6-9][0-9]{9}")) return error("002", "Invalid consumer mobile number");
            JsonObject otp = new JsonObject();
            otp.addProperty("OTPRefNo", "SI" + next());
            otp.addProperty("OTP", String.format("%04d", RANDOM.nextInt(10000)));
            otp.addProperty("ConsumerNo", str(c, "ConsumerNo"));
            otp.addProperty("ConsumerMobileNo", mobile);
            s.store.add("safety_otps", otp);
            JsonObject out = error("000", "OTP sent");
            out.addProperty("OTPRefNo", str(otp, "OTPRefNo"));
            out.addProperty("SMSStatus", "SENT");
            return out;
        });
        s.on("SubmitSafetyInspection", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject err = check(in, c);
            if (err != null) return err;
            JsonObject otp = s.store.first("safety_otps", "OTPRefNo", str(in, "OTPRefNo"));
            if (otp == null || !str(otp, "ConsumerNo").equals(str(c, "ConsumerNo"))
                    || !str(otp, "OTP").equals(str(in, "OTP"))) {
                return error("002", "Invalid OTP");
            }
            JsonObject row = in.deepCopy();
            row.remove("Token");
            row.remove("hashKey");
            row.addProperty("InspectionRefNo", "INS" + next());
            row.addProperty("InspectionDate", LocalDate.now().toString());
            s.store.add("safety_inspections", row);
            s.store.table("safety_otps").remove(otp);
            c.addProperty("LastInspectionDate", LocalDate.now().toString());
            setHose(c, str(in, "HoseValidityDate"));
            JsonObject out = error("000", "Safety inspection saved");
            out.addProperty("InspectionRefNo", str(row, "InspectionRefNo"));
            return out;
        });
        s.on("GetCashMemoPunchingListPendingSafetyCheck", call -> pending(s, call.json(), null));
        s.on("GetPendingSafetyCheckListAreaWise", call -> pending(s, call.json(), str(call.json(), "AreaRefNo")));

        // --- hose validity and consumer location ------------------------------------------------
        s.on("SaveSurakshaHoseValidity", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject err = check(in, c);
            if (err != null) return err;
            if (!setHose(c, str(in, "HoseValidityDate"))) return error("004", "Invalid hose validity date");
            return error("000", "Suraksha hose validity saved for consumer " + str(c, "ConsumerNo"));
        });
        s.on("SaveConsumerLocation", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject err = check(in, c);
            if (err != null) return err;
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(str(in, "Latitude"));
                lng = Double.parseDouble(str(in, "Longitude"));
            } catch (NumberFormatException e) {
                return error("002", "Invalid location");
            }
            if (lat == 0 || lng == 0 || Math.abs(lat) > 90 || Math.abs(lng) > 180) return error("002", "Invalid location");
            c.addProperty("Latitude", str(in, "Latitude"));
            c.addProperty("Longitude", str(in, "Longitude"));
            // the consumer's cash memos are at his place now (the memo map shows them there)
            for (JsonObject m : s.store.find("cashmemos", "ConsumerNo", str(c, "ConsumerNo"))) {
                m.addProperty("Latitude", str(in, "Latitude"));
                m.addProperty("Longitude", str(in, "Longitude"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("ConsumerNo", str(c, "ConsumerNo"));
            row.addProperty("Latitude", str(in, "Latitude"));
            row.addProperty("Longitude", str(in, "Longitude"));
            row.addProperty("MobileNo", str(in, "MobileNo"));
            s.store.add("consumer_locations", row);
            return error("000", "Consumer location saved");
        });
    }

    /** Consumers due a safety check, of one area or of the whole distributor, as list rows. */
    private static Object pending(StubServer s, JsonObject in, String area) {
        if (str(in, "Token").isEmpty()) return list(error("001", "Session has Expired. Please Login"));
        JsonArray out = new JsonArray();
        List<JsonObject> consumers = new ArrayList<>(s.store.table("consumers"));
        for (JsonObject c : consumers) {
            if (area != null && !area.equals(str(c, "AreaRefNo"))) continue;
            if (!due(c) || "INACTIVE".equals(str(c, "Status"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("ConsumerNo", str(c, "ConsumerNo"));
            row.addProperty("ConsumerName", str(c, "ConsumerName"));
            row.addProperty("ConsumerAddress", str(c, "ConsumerAddress"));
            row.addProperty("MobileNo", str(c, "ConsumerMobileNo"));
            row.addProperty("DealerCode", str(in, "DealerCode"));
            row.addProperty("LastInspectionDate", str(c, "LastInspectionDate"));
            row.addProperty("SurakshaHoseValidity", str(c, "SurakshaHoseValidity"));
            out.add(row);
        }
        return out.size() == 0 ? list(error("002", "No consumer is pending a safety check")) : out;
    }

    private static JsonObject consumerData(JsonObject c) {
        JsonObject out = new JsonObject();
        out.addProperty("ErrorCode", "000");
        out.addProperty("consumerNumber", str(c, "ConsumerNo"));
        out.addProperty("consumerName", str(c, "ConsumerName"));
        out.addProperty("consumerPhone1", str(c, "ConsumerMobileNo"));
        out.addProperty("consumerAddress", str(c, "ConsumerAddress"));
        out.addProperty("LastInspectionDate", str(c, "LastInspectionDate"));
        out.addProperty("SurakshaHoseValidity", str(c, "SurakshaHoseValidity"));
        out.addProperty("SurakshaHoseChangeDate", str(c, "SurakshaHoseChangeDate"));
        out.addProperty("UniqueConsumerId", str(c, "UniqueConsumerId"));
        return out;
    }

    /** Stores a hose validity given as dd/MM/yyyy; false when it isn't such a date. */
    private static boolean setHose(JsonObject c, String ddMMyyyy) {
        if (ddMMyyyy.isEmpty()) return true;
        LocalDate date;
        try {
            date = LocalDate.parse(ddMMyyyy, DMY);
        } catch (RuntimeException e) {
            return false;
        }
        c.addProperty("SurakshaHoseValidity", date.toString());
        c.addProperty("SurakshaHoseChangeDate", LocalDate.now().toString());
        return true;
    }

    private static boolean due(JsonObject c) {
        String last = str(c, "LastInspectionDate");
        if (last.isEmpty()) return true;
        try {
            return LocalDate.parse(last).isBefore(LocalDate.now().minusYears(2));
        } catch (RuntimeException e) {
            return true;
        }
    }

    private static JsonObject consumer(StubServer s, JsonObject in) {
        String no = str(in, "ConsumerNo");
        return no.isEmpty() ? null : s.store.first("consumers", "ConsumerNo", no);
    }

    private static JsonObject check(JsonObject in, JsonObject consumer) {
        if (str(in, "Token").isEmpty()) return error("001", "Session has Expired. Please Login");
        if (consumer == null) return error("002", "Invalid Consumer No.");
        return null;
    }

    private static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorMessage", message);
        return o;
    }

    private static JsonArray list(JsonObject row) {
        JsonArray a = new JsonArray();
        a.add(row);
        return a;
    }

    private static synchronized int next() {
        return ++sequence;
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A field of a request, whatever the case of its key; "" when absent or null. */
    private static String str(JsonObject o, String key) {
        if (o == null) return "";
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                JsonElement v = e.getValue();
                return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
        }
        return "";
    }

    private static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static void seed(StubServer s) {
        s.store.add("sales_areas", row("AreaCode", "A01", "AreaName", "Gandhi Nagar", "AreaRefNo", "301"));
        s.store.add("sales_areas", row("AreaCode", "A02", "AreaName", "Ram Nagar", "AreaRefNo", "302"));
        s.store.add("consumers", row("ConsumerNo", "204601", "ConsumerName", "Meena Kumari", "ConsumerMobileNo", "9812345601",
                "ConsumerAddress", "7 Temple Street, Gandhi Nagar", "UniqueConsumerId", "7000204601", "AreaRefNo", "301",
                "Status", "ACTIVE", "LastInspectionDate", "2021-03-15", "SurakshaHoseValidity", "2023-03-31",
                "SurakshaHoseChangeDate", "2018-03-20"));
        s.store.add("consumers", row("ConsumerNo", "204602", "ConsumerName", "Arjun Singh", "ConsumerMobileNo", "9812345602",
                "ConsumerAddress", "22 Canal Road, Gandhi Nagar", "UniqueConsumerId", "7000204602", "AreaRefNo", "301",
                "Status", "ACTIVE", "LastInspectionDate", LocalDate.now().minusMonths(3).toString(),
                "SurakshaHoseValidity", "2029-01-31", "SurakshaHoseChangeDate", LocalDate.now().minusMonths(3).toString()));
        s.store.add("consumers", row("ConsumerNo", "204603", "ConsumerName", "Lakshmi Bai", "ConsumerMobileNo", "9812345603",
                "ConsumerAddress", "3 Well Lane, Ram Nagar", "UniqueConsumerId", "7000204603", "AreaRefNo", "302",
                "Status", "INACTIVE", "LastInspectionDate", "", "SurakshaHoseValidity", "", "SurakshaHoseChangeDate", ""));
        s.store.add("consumers", row("ConsumerNo", "204604", "ConsumerName", "Gopal Das", "ConsumerMobileNo", "9812345604",
                "ConsumerAddress", "18 Market Road, Ram Nagar", "UniqueConsumerId", "7000204604", "AreaRefNo", "302",
                "Status", "INACTIVE", "LastInspectionDate", "2019-07-01", "SurakshaHoseValidity", "2021-07-31",
                "SurakshaHoseChangeDate", "2016-07-10"));
    }
}
