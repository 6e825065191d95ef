package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import stubserver.StubServer;
import stubserver.Store;

/**
 * The SDS entry calls: the OTP sign-in by mobile number (Login/SendOTPSMS, also the session
 * refresh when the staff number comes along), the log upload (Login/SaveLog) and the position
 * report (GeoCoordinate/SaveUsersCurrentLocation), and the bearer-token check of the SDS part's calls (SignedIn). Tables: sds_logins (mobile number to staff
 * number), sds_distributors, sds_otps, sds_tokens, sds_logs, sds_user_locations; the staff rows
 * themselves are the SDS part's sds_staff.
 */
public final class SdsCommon {
    private SdsCommon() {
    }

    static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject result(JsonObject result) {
        JsonObject auth = new JsonObject();
        auth.add("Result", result);
        JsonObject answer = new JsonObject();
        answer.add("authToken", auth);
        return answer;
    }

    /** The sign-in of the call's bearer token, or null when the server never issued it. */
    static JsonObject token(Store st, StubServer.Call call) {
        String auth = call.header("Authorization");
        return auth == null ? null : st.first("sds_tokens", "Token", auth.replaceFirst("^Bearer ", ""));
    }

    /** Registers the calls that the app sends with the bearer token of a sign-in: an unknown token gets 401. */
    static final class SignedIn {
        final StubServer s;

        SignedIn(StubServer s) {
            this.s = s;
        }

        void on(String path, StubServer.Handler h) {
            s.on(path, call -> token(s.store, call) == null ? call.respond(401, row("Message", "Authorization has been denied for this request.")) : h.handle(call));
        }
    }

    public static void register(StubServer s) {
        Store st = s.store;
        st.add("sds_distributors", row("DistributorId", "D100", "DistributorName", "Lakshmi Gas Agency", "JDEDistributorCode", "J100",
                "DistributorAddress", "12 Market Road, Bengaluru", "GSTNO", "29ABCDE1234F1Z5", "Email", "agency@mail.example"));
        st.add("sds_logins", row("MobileNo", "9876500501", "StaffRefNo", "501"));
        st.add("sds_logins", row("MobileNo", "9876500502", "StaffRefNo", "502"));
        st.add("sds_logins", row("MobileNo", "9876500401", "StaffRefNo", "401"));
        st.add("sds_logins", row("MobileNo", "9876500801", "StaffRefNo", "801"));
        // An office clerk of the distributor: known to the server, but no SDS role.
        st.add("sds_logins", row("MobileNo", "9876500201", "StaffRefNo", "201"));
        st.add("sds_staff", row("StaffRefNo", "201", "StaffName", "Office Omkar", "Role", "2", "StaffStatusCode", "A", "DistributorId", "D100",
                "VehicleId", "", "VehicleNo", ""));

        // Sign-in: a registered, active mobile number gets a new OTP and token and the staff
        // member's details; with StaffRefNo the two must belong together (session refresh).
        s.on("Login/SendOTPSMS", call -> {
            String mobile = call.form("MobileNo") == null ? "" : call.form("MobileNo").trim();
            String staffRef = call.form("StaffRefNo");
            JsonObject login = st.first("sds_logins", "MobileNo", mobile);
            JsonObject staff = login == null ? null : st.first("sds_staff", "StaffRefNo", s(login, "StaffRefNo"));
            if (staff == null || !s(staff, "StaffStatusCode").equals("A")) {
                return result(row("Status", "Fail", "ExMsg", "Mobile number is not registered"));
            }
            if (staffRef != null && !staffRef.equals(s(staff, "StaffRefNo"))) {
                return result(row("Status", "Fail", "ExMsg", "Session does not match this mobile number"));
            }
            JsonObject dist = st.first("sds_distributors", "DistributorId", s(staff, "DistributorId"));
            String role = s(staff, "Role");
            String godownKeeper = role.equals("4") ? s(staff, "StaffRefNo") : "";
            if (godownKeeper.isEmpty()) {
                for (JsonObject g : st.find("sds_staff", "Role", "4")) {
                    if (s(g, "DistributorId").equals(s(staff, "DistributorId"))) godownKeeper = s(g, "StaffRefNo");
                }
            }
            String otp = String.valueOf(ThreadLocalRandom.current().nextInt(1000, 10000));
            String token = UUID.randomUUID().toString();
            st.add("sds_otps", row("MobileNo", mobile, "OTP", otp));
            st.add("sds_tokens", row("Token", token, "StaffRefNo", s(staff, "StaffRefNo")));
            JsonObject user = row("MobileNo", mobile, "DistributorId", s(staff, "DistributorId"),
                    "JDEDistributorCode", s(dist, "JDEDistributorCode"), "DistributorName", s(dist, "DistributorName"),
                    "StaffRefNo", s(staff, "StaffRefNo"), "UserAddress", s(dist, "DistributorAddress"), "UserName", s(staff, "StaffName"),
                    "LanteLorId", godownKeeper, "DistributorAddress", s(dist, "DistributorAddress"), "GSTNO", s(dist, "GSTNO"),
                    "Email", s(dist, "Email"), "RoleId", role,
                    "RoleName", role.equals("5") ? "Delivery Boy" : role.equals("4") ? "Godown Keeper" : role.equals("8") ? "Helper" : "Office",
                    "IsDeliveryBoy", role.equals("5") ? "Y" : "N", "IsLanteLor", role.equals("4") ? "Y" : "N", "OTP", otp);
            JsonObject res = row("Status", "Success", "Token", token);
            res.add("UserInfo", user);
            return result(res);
        });

        // Log upload: every log of the batch is kept; a body without a log list is refused.
        s.on("Login/SaveLog", call -> {
            String text = s(call.json(), "saveLogStr");
            if (text.isEmpty()) return row("Status", "Fail", "ExMsg", "No logs");
            JsonArray logs = JsonParser.parseString(text).getAsJsonArray();
            for (JsonElement log : logs) st.add("sds_logs", log.getAsJsonObject());
            return row("Status", "Success", "Count", String.valueOf(logs.size()));
        });

        // Position report of a signed-in staff member (bearer token of a sign-in).
        s.on("GeoCoordinate/SaveUsersCurrentLocation", call -> {
            JsonObject token = token(st, call);
            if (token == null) return call.respond(401, row("Message", "Authorization has been denied for this request."));
            JsonObject b = call.json();
            if (!s(b, "StaffRefNo").equals(s(token, "StaffRefNo"))) return row("Status", "Fail", "ExMsg", "Unknown staff");
            st.add("sds_user_locations", b);
            return row("Status", "Success");
        });
    }
}
