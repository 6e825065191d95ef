package session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDS session: the values the SDS login and the SDS screens keep in the "SDS_PREF"
 * preferences (key names as in the SDS constants). The constructor remembers the context for the
 * static getters and writers, which the callers use without an instance.
 */
public class SessionManager {
    public static final String PREFS_NAME = "SDS_PREF";

    public static Context context;
    public static Context appContext;

    public SessionManager(Context ctx) {
        context = ctx;
        Context app = ctx.getApplicationContext();
        appContext = app != null ? app : ctx;
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    public static void putValue(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static String getDistributorId() {
        return get("DistributorId");
    }

    public static String getStaffRefNo() {
        return get("StaffRefNo");
    }

    public static String getToken() {
        return get("Token");
    }

    public static String getLanguage() {
        return get("Language");
    }

    public static String getTripId() {
        return get("TripId");
    }

    public static String getTripDate() {
        return get("TripDate");
    }

    /** "POD" when the delivery boy works by proof of delivery (the dashboard stores PODFlag). */
    public static String getDeliveryMode() {
        return get("PODFlag");
    }

    public static String getMobileNo() {
        return get("MobileNo");
    }

    /** The godown keeper's id, stored as LanteLorId at the login. */
    public static String getUserId() {
        return get("LanteLorId");
    }

    /** The position of the trip in the trip list, as text. */
    public static String getSelectedIndex() {
        return get("TripPosition");
    }

    public static String getHelperFlag() {
        return get("AssignOrderFlag");
    }

    /** The helper's delivery status flag ("1" or "2"). */
    public static String getUserRole() {
        return get("DeliveryStatus");
    }

    public static String getOrderRefNo() {
        return get("OrderRefNo");
    }

    public static String getStockAltId() {
        return get("StockAltId");
    }
    public static String getUserName() {
        return get("UserName");
    }

    public static String getDistributorName() {
        return get("DistributorName");
    }

    public static String getProceedTime() {
        return get("ProceedTime");
    }

    public static String getReachedTime() {
        return get("ReachedTime");
    }

    /** The last trip action the delivery boy took (Proceed, Reached, Skip, OnClickOfItem, ...). */
    public static String getNavigationAction() {
        return get("ApiCallStatus");
    }

    /** "Y" when the signed-in staff member is a delivery boy. */
    public static String getDeliveryBoy() {
        return get("IsDeliveryBoy");
    }
}
