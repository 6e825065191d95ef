package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import stubserver.StubServer;
import stubserver.Store;

/**
 * The main app's sign-in and shell calls: sign-in by password (staff) or as an employee for his
 * mapped distributor, PIN creation and check, the stored-session check, the user's villages, the
 * notifications, the upgrade check and the activity report. Tables: start_users (with their
 * password and PIN), start_employees, start_sessions (uuid per sign-in), start_villages,
 * start_notifications, start_app_versions; the report counts the asking dealer's rows that the other
 * parts store, by the day and month of each event: cashmemos (DeliveryDate), arb_sales (SaleDate; each
 * line under the arb_items row that its ProductRefNo names), safety_inspections (InspectionDate).
 */
public final class Start {
    private Start() {
    }

    public static void register(StubServer s) {
        Store st = s.store;
        s.on("Login/verifyUserwithPin", c -> {
            JsonObject r = c.json();
            JsonObject user = st.first("start_users", "mobileNo", text(r, "mobileNo"));
            if (user == null || !text(user, "password").equals(text(r, "otp"))) {
                JsonObject out = new JsonObject();
                out.addProperty("isValidUser", false);
                out.addProperty("errorMessage", "Invalid mobile number or password");
                return out;
            }
            return profile(st, user);
        });
        s.on("Login/createPin", c -> {
            JsonObject r = c.json();
            JsonObject user = st.first("start_users", "mobileNo", text(r, "mobileNo"));
            if (user == null) return c.respond(400, error("User not registered"));
            if (!text(r, "pin").matches("[0-9]{4}")) return c.respond(400, error("PIN must be 4 digits"));
            user.addProperty("pin", text(r, "pin"));
            return profile(st, user);
        });
        s.on("Login/verifyPin", c -> {
            JsonObject r = c.json();
            JsonObject user = st.first("start_users", "mobileNo", text(r, "mobileNo"));
            if (user == null || text(user, "pin").isEmpty()) return c.respond(400, error("PIN not created"));
            if (!text(user, "pin").equals(text(r, "pin"))) return c.respond(400, error("Invalid PIN"));
            return profile(st, user);
        });
        s.on("Login/chkIsLoggedOutVersion", c -> {
            JsonObject r = c.json();
            JsonObject session = st.first("start_sessions", "uuid", text(r, "id2"));
            JsonObject out = new JsonObject();
            out.addProperty("isLoggedOut", session == null || !text(session, "mobileNo").equals(text(r, "mobileNo")));
            out.addProperty("isPinCreated", !text(st.first("start_users", "mobileNo", text(r, "mobileNo")), "pin").isEmpty());
            return out;
        });
        s.on("EmployeeLogin/verifyEmployee", c -> {
            JsonObject r = c.json();
            JsonObject emp = st.first("start_employees", "eNo", text(r, "mobileNo"));
            JsonObject out = new JsonObject();
            if (emp == null || !text(emp, "password").equals(text(r, "otp"))) {
                out.addProperty("isValidEmp", false);
                out.addProperty("errorMessage", "Invalid employee number or password");
                return out;
            }
            out.addProperty("isValidEmp", true);
            out.addProperty("eNo", text(emp, "eNo"));
            out.addProperty("EmpRole", text(emp, "EmpRole"));
            out.addProperty("MappedCustomer", text(emp, "MappedCustomer"));
            return out;
        });
        s.on("EmployeeLogin/generateAccessForEmp", c -> {
            JsonObject r = c.json();
            JsonObject emp = st.first("start_employees", "eNo", text(r, "customerNo"));
            if (emp == null || !text(emp, "MappedCustomer").equals(text(r, "mobileNo"))) {
                return c.respond(400, error("Employee is not mapped to this distributor"));
            }
            return profile(st, st.first("start_users", "mobileNo", text(r, "mobileNo")));
        });
        s.on("LPGMasters/getVillagesByUser", c -> {
            JsonObject r = c.json();
            if (!signedIn(st, r, c.query("UserId"))) return c.respond(403, "Session has Expired");
            JsonArray out = new JsonArray();
            for (JsonObject v : st.find("start_villages", "userId", c.query("UserId"))) {
                JsonObject village = v.deepCopy();
                village.remove("userId");
                out.add(village);
            }
            return out;
        });
        s.on("Notification/getNotification", c -> {
            JsonObject r = c.json();
            if (!signedIn(st, r, text(r, "mobileNo"))) return c.respond(403, "Session has Expired");
            JsonArray out = new JsonArray();
            for (JsonObject n : st.find("start_notifications", "distributorCode", text(r, "customerNo"))) {
                out.add(text(n, "text"));
            }
            return out;
        });
        s.on("AutoUpgrade/getInfoNew", c -> {
            int installed = number(c.json(), "versionCode");
            JsonObject latest = null;
            for (JsonObject v : st.table("start_app_versions")) {
                if (latest == null || number(v, "versionCode") > number(latest, "versionCode")) latest = v;
            }
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.addProperty("message", latest == null || number(latest, "versionCode") <= installed ? ""
                    : "Version " + text(latest, "versionName") + " is available: " + text(latest, "whatsNew"));
            return out;
        });
        s.on("GetActivityReport", c -> {
            JsonObject r = c.json();
            JsonObject out = new JsonObject();
            if (!signedIn(st, r, text(r, "MobileNo"))) {
                out.addProperty("ErrorCode", "001");
                out.addProperty("ErrorMessage", "Session has Expired");
                return out;
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int daily = 0;
            int monthly = 0;
            for (JsonObject m : st.find("cashmemos", "DealerCode", text(r, "DealerCode"))) {
                if (!"DELIVERED".equals(text(m, "Status"))) continue;
                String date = text(m, "DeliveryDate");
                if (date.startsWith(today.substring(0, 7))) monthly++;
                if (date.equals(today)) daily++;
            }
            out.addProperty("ErrorCode", "000");
            out.addProperty("ErrorMessage", "");
            out.addProperty("CashMemoDaily", String.valueOf(daily));
            out.addProperty("CashMemoMonthly", String.valueOf(monthly));
            String[][] items = {{"Hose", "Hose"}, {"Apron", "Apron"}, {"Trolley", "Trolley"}, {"Lighter", "Lighter"},
                    {"Stove", "Stove"}, {"HPPani", "Pani"}};
            for (String[] item : items) {
                int sold = 0;
                int soldToday = 0;
                for (JsonObject sale : st.find("arb_sales", "DealerCode", text(r, "DealerCode"))) {
                    if (!text(sale, "SaleDate").startsWith(today.substring(0, 7))) continue;
                    if (sale.has("Lines") && sale.get("Lines").isJsonArray()) {
                        for (JsonElement line : sale.getAsJsonArray("Lines")) {
                            JsonObject product = st.first("arb_items", "ProductRefNo", text(line.getAsJsonObject(), "ProductRefNo"));
                            if (text(product, "ProductName").toLowerCase().contains(item[1].toLowerCase())) {
                                sold++;
                                if (text(sale, "SaleDate").equals(today)) soldToday++;
                            }
                        }
                    }
                }
                out.addProperty(item[0] + "Daily", String.valueOf(soldToday));
                out.addProperty(item[0] + "Monthly", String.valueOf(sold));
            }
            int checks = 0;
            int checksToday = 0;
            for (JsonObject check : st.find("safety_inspections", "DealerCode", text(r, "DealerCode"))) {
                if (text(check, "InspectionDate").startsWith(today.substring(0, 7))) checks++;
                if (text(check, "InspectionDate").equals(today)) checksToday++;
            }
            out.addProperty("SafetyChkDaily", String.valueOf(checksToday));
            out.addProperty("SafetyChkMonthly", String.valueOf(checks));
            return out;
        });

        st.add("start_users", user("9876543210", "secret@1", "1234", "D", "STF1001", "Mohan Lal",
                "41000100", "Shree Gas Agency", "0412", "Pune", "27", "Maharashtra"));
        st.add("start_users", user("9123456780", "vle@2024", "", "V", "STF1002", "Kavita Rao",
                "41000200", "Rao Gas Service", "0413", "Nashik", "27", "Maharashtra"));
        JsonObject emp = new JsonObject();
        emp.addProperty("eNo", "E5001");
        emp.addProperty("password", "emp#5001");
        emp.addProperty("EmpRole", "M");
        emp.addProperty("MappedCustomer", "9876543210");
        st.add("start_employees", emp);
        st.add("start_villages", village("9876543210", "560011", "Hadapsar", "0412", "27"));
        st.add("start_villages", village("9876543210", "560012", "Wagholi", "0412", "27"));
        st.add("start_villages", village("9123456780", "560101", "Igatpuri", "0413", "27"));
        JsonObject note = new JsonObject();
        note.addProperty("distributorCode", "41000100");
        note.addProperty("text", "Safety week starts on Monday");
        st.add("start_notifications", note);
        JsonObject note2 = note.deepCopy();
        note2.addProperty("text", "Collect empty cylinders before noon");
        st.add("start_notifications", note2);
        JsonObject version = new JsonObject();
        version.addProperty("versionCode", 72);
        version.addProperty("versionName", "8.2");
        version.addProperty("whatsNew", "");
        st.add("start_app_versions", version);
    }

    /** The signed-in user's profile with a new session. */
    private static JsonObject profile(Store st, JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.remove("pin");
        String uuid = UUID.randomUUID().toString();
        JsonObject session = new JsonObject();
        session.addProperty("uuid", uuid);
        session.addProperty("mobileNo", text(user, "mobileNo"));
        st.add("start_sessions", session);
        out.addProperty("uuid", uuid);
        out.addProperty("isValidUser", true);
        out.addProperty("isPinCreated", !text(user, "pin").isEmpty());
        return out;
    }

    private static boolean signedIn(Store st, JsonObject r, String mobileNo) {
        String token = text(r, "id2").isEmpty() ? text(r, "Token") : text(r, "id2");
        JsonObject session = st.first("start_sessions", "uuid", token);
        return session != null && text(session, "mobileNo").equals(mobileNo);
    }

    private static JsonObject user(String mobileNo, String password, String pin, String role, String staffRef, String staffName,
                                   String dealer, String dealerName, String districtCode, String districtName,
                                   String stateCode, String stateName) {
        JsonObject u = new JsonObject();
        u.addProperty("mobileNo", mobileNo);
        u.addProperty("password", password);
        u.addProperty("pin", pin);
        u.addProperty("userRole", role);
        u.addProperty("userStaffRefNo", staffRef);
        u.addProperty("staffName", staffName);
        u.addProperty("distributorCode", dealer);
        u.addProperty("distributorName", dealerName);
        u.addProperty("distributorDistrictCode", districtCode);
        u.addProperty("distributorDistrictName", districtName);
        u.addProperty("distributorStateCode", stateCode);
        u.addProperty("distributorStateName", stateName);
        u.add("additionalMenus", new JsonArray());
        return u;
    }

    private static JsonObject village(String userId, String code, String name, String district, String state) {
        JsonObject v = new JsonObject();
        v.addProperty("userId", userId);
        v.addProperty("villageCode", code);
        v.addProperty("villageName", name);
        v.addProperty("districtCode", district);
        v.addProperty("stateCode", state);
        return v;
    }

    private static JsonObject error(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("errorMessage", message);
        return out;
    }

    private static String text(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int number(JsonObject o, String k) {
        try {
            return Integer.parseInt(text(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
