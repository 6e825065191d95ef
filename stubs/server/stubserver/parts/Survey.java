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
 * part adds the survey area's consumers, with AreaRefNo, DealerCode, Status, address lines and
 * inspection dates), sales_areas (with the staff's MobileNo), survey_questions (per districtCode),
 * survey_options (per questionId), secc_members (per villageCode), survey_answers, safety_otps,
 * safety_inspections and consumer_locations.
 * A call without a session token answers "001" (the data load's calls: HTTP 403); an unknown
 * consumer "002".
 * Answer sets are posted one to a call (the app sends each on its own): the answer names the set
 * stored, or refuses a set without a numeric id or answers.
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

        // --- the data load: questions with options per district, SECC members per village ------
        s.on("LPGSurvey/getSurveyQuestions", call -> {
            JsonObject in = call.json();
            if (str(obj(in, "user"), "id2").isEmpty()) return call.respond(403, "Session has Expired");
            JsonArray out = new JsonArray();
            for (JsonObject q : s.store.find("survey_questions", "districtCode", str(in, "districtCode"))) {
                JsonObject question = q.deepCopy();
                question.remove("districtCode");
                JsonArray options = new JsonArray();
                for (JsonObject o : s.store.find("survey_options", "questionId", str(q, "questionId"))) options.add(o);
                question.add("questionOptions", options);
                out.add(question);
            }
            return out;
        });
        s.on("LPGSurvey/getSeccMembers", call -> {
            JsonObject in = call.json();
            if (str(obj(in, "user"), "id2").isEmpty()) return call.respond(403, "Session has Expired");
            JsonArray out = new JsonArray();
            for (JsonObject m : s.store.find("secc_members", "villageCode", str(in, "villageCode"))) out.add(m);
            return out;
        });

        // --- survey answers (one set a call) and PMGKY areas / consumers ------------------------
        s.on("LPGSaveSurvey/postSurveyAnswersNew", call -> {
            JsonObject in = call.json();
            JsonObject out = new JsonObject();
            if (str(obj(in, "user"), "id2").isEmpty()) {
                out.addProperty("message", "Invalid Request");
                return out;
            }
            JsonArray sets = in.has("lstAnswerSet") && in.get("lstAnswerSet").isJsonArray()
                    ? in.getAsJsonArray("lstAnswerSet") : new JsonArray();
            if (sets.size() != 1) {
                out.addProperty("message", sets.size() == 0 ? "No survey data" : "One answer set per request");
                return out;
            }
            JsonObject set = sets.get(0).getAsJsonObject();
            String setId = str(set, "setId");
            out.addProperty("answersetId", setId.matches("[0-9]{1,9}") ? Integer.parseInt(setId) : 0);
            JsonElement answers = set.get("answerDetailsList");
            if (!setId.matches("[0-9]{1,9}") || answers == null || !answers.isJsonArray() || answers.getAsJsonArray().size() == 0) {
                out.addProperty("message", "Answer set not stored");
                return out;
            }
            JsonObject row = new JsonObject();
            row.addProperty("setId", setId);
            row.addProperty("MobileNo", str(obj(in, "user"), "mobileNo"));
            row.add("answers", answers);
            s.store.add("survey_answers", row);
            out.addProperty("message", "Success");
            return out;
        });
        s.on("getSalesAreaByStaffNo", call -> {
            JsonObject in = call.json();
            if (str(in, "id2").isEmpty()) return list(error("001", "Session has Expired. Please Login"));
            JsonArray out = new JsonArray();
            for (JsonObject a : s.store.find("sales_areas", "MobileNo", str(in, "mobileNo"))) {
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
                row.addProperty("cosumerAddress1", str(c, "AddressLine1"));
                row.addProperty("consumerAddress2", str(c, "AddressLine2"));
                row.addProperty("consumerAddress3", str(c, "AddressLine3"));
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

    /** The distributor's consumers due a safety check, of one area or all, as list rows. */
    private static Object pending(StubServer s, JsonObject in, String area) {
        if (str(in, "Token").isEmpty()) return list(error("001", "Session has Expired. Please Login"));
        JsonArray out = new JsonArray();
        List<JsonObject> consumers = new ArrayList<>(s.store.table("consumers"));
        for (JsonObject c : consumers) {
            if (area != null && !area.equals(str(c, "AreaRefNo"))) continue;
            if (!str(in, "DealerCode").equals(str(c, "DealerCode"))) continue;
            if (!due(c) || "INACTIVE".equals(str(c, "Status"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("ConsumerNo", str(c, "ConsumerNo"));
            row.addProperty("ConsumerName", str(c, "ConsumerName"));
            row.addProperty("ConsumerAddress", str(c, "ConsumerAddress"));
            row.addProperty("MobileNo", str(c, "ConsumerMobileNo"));
            row.addProperty("DealerCode", str(c, "DealerCode"));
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
        s.store.add("sales_areas", row("AreaCode", "A01", "AreaName", "Gandhi Nagar", "AreaRefNo", "301", "MobileNo", "9900011122"));
        s.store.add("sales_areas", row("AreaCode", "A02", "AreaName", "Ram Nagar", "AreaRefNo", "302", "MobileNo", "9900011122"));
        s.store.add("sales_areas", row("AreaCode", "A07", "AreaName", "Camp", "AreaRefNo", "307", "MobileNo", "9812000077"));
        s.store.add("consumers", row("ConsumerNo", "204601", "ConsumerName", "Meena Kumari", "ConsumerMobileNo", "9812345601",
                "ConsumerAddress", "7 Temple Street, Gandhi Nagar", "UniqueConsumerId", "7000204601", "AreaRefNo", "301",
                "DealerCode", "41234", "Status", "ACTIVE", "LastInspectionDate", "2021-03-15", "SurakshaHoseValidity", "2023-03-31",
                "SurakshaHoseChangeDate", "2018-03-20"));
        s.store.add("consumers", row("ConsumerNo", "204602", "ConsumerName", "Arjun Singh", "ConsumerMobileNo", "9812345602",
                "ConsumerAddress", "22 Canal Road, Gandhi Nagar", "UniqueConsumerId", "7000204602", "AreaRefNo", "301",
                "DealerCode", "41234", "Status", "ACTIVE", "LastInspectionDate", LocalDate.now().minusMonths(3).toString(),
                "SurakshaHoseValidity", "2029-01-31", "SurakshaHoseChangeDate", LocalDate.now().minusMonths(3).toString()));
        s.store.add("consumers", row("ConsumerNo", "204603", "ConsumerName", "Lakshmi Bai", "ConsumerMobileNo", "9812345603",
                "ConsumerAddress", "3 Well Lane, Ram Nagar", "UniqueConsumerId", "7000204603", "AreaRefNo", "302",
                "DealerCode", "41234", "AddressLine1", "3 Well Lane, ", "AddressLine2", "Ram Nagar, ", "AddressLine3", "Pune",
                "Status", "INACTIVE", "LastInspectionDate", "", "SurakshaHoseValidity", "", "SurakshaHoseChangeDate", ""));
        s.store.add("consumers", row("ConsumerNo", "204604", "ConsumerName", "Gopal Das", "ConsumerMobileNo", "9812345604",
                "ConsumerAddress", "18 Market Road, Ram Nagar", "UniqueConsumerId", "7000204604", "AreaRefNo", "302",
                "DealerCode", "41234", "AddressLine1", "18 Market Road, ", "AddressLine2", "Ram Nagar, ", "AddressLine3", "Pune",
                "Status", "INACTIVE", "LastInspectionDate", "2019-07-01", "SurakshaHoseValidity", "2021-07-31",
                "SurakshaHoseChangeDate", "2016-07-10"));

        // the village survey (GENERAL, from question 10), the PMGKY survey of district 0412 and the
        // questions the confirm screen files the location and family TIN answers under
        question(s, "0412", "10", "INPUT RADIO", "Does the household cook with LPG?", "GENERAL", "Y",
                "101", "Yes", "35,231,232,233,234,0", "102", "No", "25,0");
        question(s, "0412", "25", "INPUT DATE", "Date of the visit", "GENERAL", "N");
        question(s, "0412", "35", "INPUT FILE", "Photo of the kitchen", "GENERAL", "N");
        question(s, "0412", "231", "INPUT SCAN", "Scan the family member's Aadhaar", "GENERAL", "N");
        question(s, "0412", "232", "INPUT NUMBER", "Family member's Aadhaar", "GENERAL", "N");
        question(s, "0412", "233", "INPUT RADIO", "Gender", "GENERAL", "N", "2331", "Male", "-1", "2332", "Female", "-1");
        question(s, "0412", "234", "INPUT TEXT", "Family member's name", "GENERAL", "N");
        question(s, "0412", "601", "INPUT RADIO", "Is the LPG connection in use?", "PMGKY", "Y",
                "6011", "Yes", "", "6012", "No", "");
        question(s, "0412", "602", "INPUT DROPDOWN", "Main reason for not refilling", "PMGKY", "Y",
                "6021", "Select", "", "6022", "Refill price", "", "6023", "Uses firewood", "", "6024", "Distributor too far", "");
        question(s, "0412", "603", "INPUT TEXT", "Remarks", "PMGKY", "Y");
        question(s, "0412", "801", "INPUT TEXT", "Latitude", "LATITUDE", "N");
        question(s, "0412", "802", "INPUT TEXT", "Longitude", "LONGITUDE", "N");
        question(s, "0412", "803", "INPUT TEXT", "Family TIN", "HIDDEN_FAMILYTIN", "N");
        String household = "27041256001100000000000001";
        secc(s, household + "01", "Asha Jadhav", "F", "560011", "Hadapsar");
        secc(s, household + "02", "Ravi Jadhav", "M", "560011", "Hadapsar");
        secc(s, "27041256001100000000000002" + "01", "Mala Pawar", "F", "560011", "Hadapsar");
        secc(s, "27041256001200000000000001" + "01", "Uma Shinde", "F", "560012", "Wagholi");
    }

    /** A question of a district in English, with its options as (id, text, next question ids) triples. */
    private static void question(StubServer s, String district, String id, String type, String desc, String category,
                                 String mandatory, String... options) {
        s.store.add("survey_questions", row("districtCode", district, "questionId", id, "questionDesc", desc,
                "typeOfQuestion", type, "questionCategory", category, "language", "English", "isMandatory", mandatory,
                "mandatoryForOption", "", "regExpression", ""));
        for (int i = 0; i < options.length; i += 3) {
            s.store.add("survey_options", row("questionId", id, "optionId", options[i], "optionDesc", options[i + 1],
                    "nextQuestionId", options[i + 2], "nextCatg", ""));
        }
    }

    private static void secc(StubServer s, String tin, String name, String gender, String village, String villageName) {
        s.store.add("secc_members", row("aHL_TIN", tin, "name", name, "fatherName", "Ramesh", "motherName", "Sunanda",
                "genderId", gender, "dob", "1990-01-01", "villageCode", village, "villageName", villageName));
    }
}
