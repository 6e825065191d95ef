/*
 * Defines one POST request class shared by many activities, adapters, a fragment and services,
 * which differ only in where the Authorization bearer token is read from. The sender passes itself
 * as source together with a kind number. Volley calls getHeaders when it sends the request, and
 * kind then selects the cast and the token lookup. The header map is rebuilt on each getHeaders
 * call rather than stored, so the token is read at send time, not at construction. The body and
 * both listeners go straight to JsonObjectRequest, which sends the JSON and parses the reply.
 */
package app.delivery.listeners;

import com.lansabex.activity.delivery_boy.DelBoyAcceptStockActivity;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersHistory;
import com.lansabex.activity.delivery_boy.DelBoyStockTransferActivity;
import com.lansabex.activity.delivery_boy.DelBoyStockTransferHistory;
import com.lansabex.activity.godown_keeper.AddDefectiveCountActivity;
import com.lansabex.activity.godown_keeper.GodownAcceptStockActivity;
import com.lansabex.activity.godown_keeper.GodownAcceptStockHistory;
import com.lansabex.activity.godown_keeper.GodownDefectiveCountHistoryActivity;
import com.lansabex.activity.godown_keeper.GodownItemReceiptActivity;
import com.lansabex.activity.godown_keeper.GodownItemReceiptHistory;
import com.lansabex.activity.godown_keeper.GodownItemReturnActivity;
import com.lansabex.activity.godown_keeper.GodownItemReturnHistory;
import com.lansabex.activity.godown_keeper.GodownStockAllotmentActivity;
import com.lansabex.activity.godown_keeper.GodownStockAllotmentHistory;
import com.lansabex.activity.helper.HelperDeliveredOrderHistory;
import com.lansabex.service.GodownOfflineAcceptCancelStockService;
import com.lansabex.service.HelperOfflineOrderDeliverUpdateService;
import com.lansabex.service.LocationDtlService;
import com.lansabex.service.OfflineDelBoyAcceptStockService;
import com.lansabex.service.OfflineDelBoyStockTransferService;
import com.lansabex.service.OfflineDelBoyUpdateTripOrderStatus;

import app.delivery2.AcceptStockAdapter;
import app.delivery2.DeliveryBoyPodAdapter;
import app.lantelor.LanteLorFragment;

import logging.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import session.SessionManager;

// POST JSON request that adds the bearer token of the screen or service it was built for
public final class AuthHeadersRequest extends com.android.volley.toolbox.JsonObjectRequest {
    /**
     * Chooses the branch in getHeaders() and so the class source must have: 0 DelBoyAcceptStockActivity, 1
     * DelBoyAllottedOrdersActivity, 2 DelBoyAllottedOrdersHistory, 3 DelBoyStockTransferActivity,
     * 4 DelBoyStockTransferHistory, 5 AddDefectiveCountActivity, 6 GodownAcceptStockActivity, 7
     * GodownAcceptStockHistory, 8 GodownDefectiveCountHistoryActivity, 9
     * GodownItemReceiptActivity, 10 GodownItemReceiptHistory, 11 GodownItemReturnActivity, 12
     * GodownItemReturnHistory, 13 GodownStockAllotmentActivity, 14 GodownStockAllotmentHistory, 15
     * HelperDeliveredOrderHistory, 16 DeliveryBoyPodAdapter, 17 AcceptStockAdapter, 18
     * LanteLorFragment, 19 GodownOfflineAcceptCancelStockService, 20
     * HelperOfflineOrderDeliverUpdateService, 21 LocationDtlService, 22
     * OfflineDelBoyAcceptStockService, 23 OfflineDelBoyStockTransferService, and anything else
     * OfflineDelBoyUpdateTripOrderStatus.
     */
    public final int kind;
    /**
     * Typed as Object so one class serves all those senders. The cast in getHeaders() is the only check. A
     * mismatch with kind throws ClassCastException when getHeaders() runs, not in the constructor.
     */
    public final Object source;

    /**
     * The method is always POST, whatever the caller needs. jSONObject becomes the request body,
     * and the two listeners receive the parsed reply or the VolleyError.
     */
    public AuthHeadersRequest(Object source, String url, JSONObject jSONObject, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener, int kind) {
        super(Method.POST, url, jSONObject, responseListener, errorListener);
        this.kind = kind;
        this.source = source;
    }

    /**
     * Each branch starts from a new, empty HashMap, so headers from the superclass's getHeaders
     * are not merged in.
     */
    @Override
    public final Map getHeaders() {
        Object source = this.source;
        // Example: a GodownItemReceiptActivity passed with kind 5 instead of 9 is cast to
        // AddDefectiveCountActivity and fails, even though case 9 would have accepted it.
        switch (this.kind) {
            case 0:
                // Most branches put "Bearer " in a builder and pass the builder, the map and the
                // header name to ErrorLogger.putBearerHeader, together with the source's
                // session field. That field's name differs per class, so each branch must use the
                // one its cast type declares.
                HashMap hashMap = new HashMap();
                StringBuilder sb = new StringBuilder("Bearer ");
                DelBoyAcceptStockActivity activity = (DelBoyAcceptStockActivity) source;
                ErrorLogger.putBearerHeader(activity.sessionManager, sb, hashMap, "Authorization");
                return hashMap;
            // Passes the activity's preferenceHelper, then prints only the header names, not the
            // token value, to standard output.
            case 1:
                HashMap hashMap2 = new HashMap();
                StringBuilder sb2 = new StringBuilder("Bearer ");
                DelBoyAllottedOrdersActivity activity2 = (DelBoyAllottedOrdersActivity) source;
                ErrorLogger.putBearerHeader(activity2.preferenceHelper, sb2, hashMap2, "Authorization");
                System.out.println("###@ PendingOrder Headers: " + hashMap2.keySet());
                return hashMap2;
            // Builds a SessionManager from activity3.activity and does not keep it; the token
            // comes from the static getToken(). If that returns null, string concatenation sends
            // the literal text "Bearer null".
            case 2:
                HashMap hashMap3 = new HashMap();
                DelBoyAllottedOrdersHistory activity3 = (DelBoyAllottedOrdersHistory) source;
                // Branches 2, 4, 17, 20, 22, 23 and default do not use putBearerHeader. They
                // read the static SessionManager.getToken() on each call and build "Bearer " plus
                // the token inline.
                new SessionManager(activity3.activity);
                hashMap3.put("Authorization", "Bearer " + SessionManager.getToken());
                System.out.println("### map " + hashMap3.keySet());
                return hashMap3;
            // sessionHelper supplies the token. As in case 1, only the key set is printed.
            case 3:
                HashMap hashMap4 = new HashMap();
                StringBuilder sb3 = new StringBuilder("Bearer ");
                DelBoyStockTransferActivity activity4 = (DelBoyStockTransferActivity) source;
                ErrorLogger.putBearerHeader(activity4.sessionHelper, sb3, hashMap4, "Authorization");
                System.out.println("### map " + hashMap4.keySet());
                return hashMap4;
            // Same inline pattern as case 2, built from the history screen's activity field, with
            // no debug print.
            case 4:
                HashMap hashMap5 = new HashMap();
                DelBoyStockTransferHistory activity5 = (DelBoyStockTransferHistory) source;
                new SessionManager(activity5.activity);
                hashMap5.put("Authorization", "Bearer " + SessionManager.getToken());
                return hashMap5;
            // Cases 5 and 6 pass the activity's appHelper field.
            case 5:
                HashMap hashMap6 = new HashMap();
                StringBuilder sb4 = new StringBuilder("Bearer ");
                AddDefectiveCountActivity addDefectiveCountActivity = (AddDefectiveCountActivity) source;
                ErrorLogger.putBearerHeader(addDefectiveCountActivity.appHelper, sb4, hashMap6, "Authorization");
                return hashMap6;
            case 6:
                HashMap hashMap7 = new HashMap();
                StringBuilder sb5 = new StringBuilder("Bearer ");
                GodownAcceptStockActivity godownAcceptStockActivity = (GodownAcceptStockActivity) source;
                ErrorLogger.putBearerHeader(godownAcceptStockActivity.appHelper, sb5, hashMap7, "Authorization");
                return hashMap7;
            // Cases 7 to 14 all pass a field named session. These branches differ only in their
            // cast type.
            case 7:
                HashMap hashMap8 = new HashMap();
                StringBuilder sb6 = new StringBuilder("Bearer ");
                GodownAcceptStockHistory godownAcceptStockHistory = (GodownAcceptStockHistory) source;
                ErrorLogger.putBearerHeader(godownAcceptStockHistory.session, sb6, hashMap8, "Authorization");
                return hashMap8;
            case 8:
                HashMap hashMap9 = new HashMap();
                StringBuilder sb7 = new StringBuilder("Bearer ");
                GodownDefectiveCountHistoryActivity godownDefectiveCountHistoryActivity = (GodownDefectiveCountHistoryActivity) source;
                ErrorLogger.putBearerHeader(godownDefectiveCountHistoryActivity.session, sb7, hashMap9, "Authorization");
                return hashMap9;
            case 9:
                HashMap hashMap10 = new HashMap();
                StringBuilder sb8 = new StringBuilder("Bearer ");
                GodownItemReceiptActivity godownItemReceiptActivity = (GodownItemReceiptActivity) source;
                ErrorLogger.putBearerHeader(godownItemReceiptActivity.session, sb8, hashMap10, "Authorization");
                return hashMap10;
            case 10:
                HashMap hashMap11 = new HashMap();
                StringBuilder sb9 = new StringBuilder("Bearer ");
                GodownItemReceiptHistory godownItemReceiptHistory = (GodownItemReceiptHistory) source;
                ErrorLogger.putBearerHeader(godownItemReceiptHistory.session, sb9, hashMap11, "Authorization");
                return hashMap11;
            case 11:
                HashMap hashMap12 = new HashMap();
                StringBuilder sb10 = new StringBuilder("Bearer ");
                GodownItemReturnActivity godownItemReturnActivity = (GodownItemReturnActivity) source;
                ErrorLogger.putBearerHeader(godownItemReturnActivity.session, sb10, hashMap12, "Authorization");
                return hashMap12;
            case 12:
                HashMap hashMap13 = new HashMap();
                StringBuilder sb11 = new StringBuilder("Bearer ");
                GodownItemReturnHistory godownItemReturnHistory = (GodownItemReturnHistory) source;
                ErrorLogger.putBearerHeader(godownItemReturnHistory.session, sb11, hashMap13, "Authorization");
                return hashMap13;
            case 13:
                HashMap hashMap14 = new HashMap();
                StringBuilder sb12 = new StringBuilder("Bearer ");
                GodownStockAllotmentActivity godownStockAllotmentActivity = (GodownStockAllotmentActivity) source;
                ErrorLogger.putBearerHeader(godownStockAllotmentActivity.session, sb12, hashMap14, "Authorization");
                return hashMap14;
            case 14:
                HashMap hashMap15 = new HashMap();
                StringBuilder sb13 = new StringBuilder("Bearer ");
                GodownStockAllotmentHistory godownStockAllotmentHistory = (GodownStockAllotmentHistory) source;
                ErrorLogger.putBearerHeader(godownStockAllotmentHistory.session, sb13, hashMap15, "Authorization");
                return hashMap15;
            // Passes sessionHelper, like cases 3, 19 and 21.
            case 15:
                HashMap hashMap16 = new HashMap();
                StringBuilder sb14 = new StringBuilder("Bearer ");
                HelperDeliveredOrderHistory helperDeliveredOrderHistory = (HelperDeliveredOrderHistory) source;
                ErrorLogger.putBearerHeader(helperDeliveredOrderHistory.sessionHelper, sb14, hashMap16, "Authorization");
                return hashMap16;
            // An adapter can also be the source; here its appPrefs field is passed.
            case 16:
                HashMap hashMap17 = new HashMap();
                StringBuilder sb15 = new StringBuilder("Bearer ");
                DeliveryBoyPodAdapter deliveryBoyPodAdapter = (DeliveryBoyPodAdapter) source;
                ErrorLogger.putBearerHeader(deliveryBoyPodAdapter.appPrefs, sb15, hashMap17, "Authorization");
                return hashMap17;
            // Adapter branch using the inline static token read, with the adapter's context given
            // to the SessionManager that is not kept.
            case 17:
                HashMap hashMap18 = new HashMap();
                AcceptStockAdapter acceptStockAdapter = (AcceptStockAdapter) source;
                new SessionManager(acceptStockAdapter.context);
                hashMap18.put("Authorization", "Bearer " + SessionManager.getToken());
                return hashMap18;
            // A fragment source, passing its userSession field.
            case 18:
                HashMap hashMap19 = new HashMap();
                StringBuilder sb16 = new StringBuilder("Bearer ");
                LanteLorFragment lanteLorFragment = (LanteLorFragment) source;
                ErrorLogger.putBearerHeader(lanteLorFragment.userSession, sb16, hashMap19, "Authorization");
                return hashMap19;
            // Cases 19 to 23 and default are built for services. Cases 19 and 21 pass
            // sessionHelper to putBearerHeader.
            case 19:
                HashMap hashMap20 = new HashMap();
                StringBuilder sb17 = new StringBuilder("Bearer ");
                GodownOfflineAcceptCancelStockService godownOfflineAcceptCancelStockService = (GodownOfflineAcceptCancelStockService) source;
                ErrorLogger.putBearerHeader(godownOfflineAcceptCancelStockService.sessionHelper, sb17, hashMap20, "Authorization");
                return hashMap20;
            // Cases 20, 22, 23 and default use the inline static token read. Their header
            // therefore carries whatever token SessionManager returns when the request is sent,
            // not when the service created it.
            case 20:
                HashMap hashMap21 = new HashMap();
                HelperOfflineOrderDeliverUpdateService helperOfflineOrderDeliverUpdateService = (HelperOfflineOrderDeliverUpdateService) source;
                new SessionManager(helperOfflineOrderDeliverUpdateService.context);
                hashMap21.put("Authorization", "Bearer " + SessionManager.getToken());
                return hashMap21;
            case 21:
                HashMap hashMap22 = new HashMap();
                StringBuilder sb18 = new StringBuilder("Bearer ");
                LocationDtlService locationDtlService = (LocationDtlService) source;
                ErrorLogger.putBearerHeader(locationDtlService.sessionHelper, sb18, hashMap22, "Authorization");
                return hashMap22;
            case 22:
                HashMap hashMap23 = new HashMap();
                OfflineDelBoyAcceptStockService offlineDelBoyAcceptStockService = (OfflineDelBoyAcceptStockService) source;
                new SessionManager(offlineDelBoyAcceptStockService.context);
                hashMap23.put("Authorization", "Bearer " + SessionManager.getToken());
                return hashMap23;
            // This service's context field is named service, not context as in cases 20 and 22.
            case 23:
                HashMap hashMap24 = new HashMap();
                OfflineDelBoyStockTransferService offlineDelBoyStockTransferService = (OfflineDelBoyStockTransferService) source;
                new SessionManager(offlineDelBoyStockTransferService.service);
                hashMap24.put("Authorization", "Bearer " + SessionManager.getToken());
                return hashMap24;
            // Reads the source's service field, like case 23.
            default:
                HashMap hashMap25 = new HashMap();
                OfflineDelBoyUpdateTripOrderStatus offlineDelBoyUpdateTripOrderStatus = (OfflineDelBoyUpdateTripOrderStatus) source;
                new SessionManager(offlineDelBoyUpdateTripOrderStatus.service);
                hashMap25.put("Authorization", "Bearer " + SessionManager.getToken());
                return hashMap25;
        }
    }
}
