/*
 * Sends a stock acceptance or rejection as a Volley JSON POST to a fixed endpoint, with an
 * Authorization header built from the adapter's preference helper. The caller supplies the reply
 * and error handlers. RemarkSubmitClickListener passes mode 1, a rejection body and
 * StockAcceptResponseHandler instances.
 */
package app.delivery2;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import logging.ErrorLogger;

/**
 * POST of the JSON body. The handlers passed in receive either the JSON reply or the
 * Volley error.
 */
public final class AcceptStockRequest extends JsonObjectRequest {
    /**
     * Selects a branch in getHeaders, and both branches build the same header, so any mode gives
     * the same request.
     */
    public final int mode;
    public final GodownStockAcceptAdapter adapter;

    public AcceptStockRequest(GodownStockAcceptAdapter godownStockAcceptAdapter, JSONObject jSONObject, StockAcceptResponseHandler responseListener, StockAcceptResponseHandler errorListener, int mode) {
        super(Method.POST, "https://api.example/deliveryapi/StockTransfer/LanteLorAcceptStock", jSONObject, responseListener, errorListener);
        this.mode = mode;
        this.adapter = godownStockAcceptAdapter;
    }

    @Override // com.android.volley.Request
    public final Map getHeaders() {
        // A new map is returned on each call. ErrorLogger.putBearerHeader completes the value from
        // the "Bearer " prefix and the adapter's preference helper.
        switch (this.mode) {
            case 0:
                HashMap map = new HashMap();
                StringBuilder sb = new StringBuilder("Bearer ");
                ErrorLogger.putBearerHeader(this.adapter.prefHelper, sb, map, "Authorization");
                return map;
            default:
                HashMap map2 = new HashMap();
                StringBuilder sb2 = new StringBuilder("Bearer ");
                ErrorLogger.putBearerHeader(this.adapter.prefHelper, sb2, map2, "Authorization");
                return map2;
        }
    }
}
