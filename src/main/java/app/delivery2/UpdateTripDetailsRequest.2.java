package app.delivery2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import helpers.RequestUtils;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Sends the caller's JSON body to the UpdateTripDetails endpoint and adds an Authorization header.
 */
public final class UpdateTripDetailsRequest extends JsonObjectRequest
{
   public final int mode;
   public final AllottedOrdersAdapter adapter;

   public UpdateTripDetailsRequest(AllottedOrdersAdapter adapter, JSONObject body, RequestCallback listener, RequestCallback errorListener, int mode)
   {
      super(1, "https://orders.example/deliveryapi/Order/UpdateTripDetails/", body, listener, errorListener);
      this.mode = mode;
      this.adapter = adapter;
   }

   // adds the bearer token from the session to every request
   @Override
   public final Map getHeaders()
   {
      // Both branches build the same headers, so mode has no effect here. A new map is built on
      // every call, so the header uses the session as it is at that moment.
      switch(mode)
      {
         case 0:
         {
            HashMap map = new HashMap();
            // The "Bearer " prefix is placed in the builder before putBearerHeader receives it.
            StringBuilder builder = new StringBuilder("Bearer ");
            RequestUtils.putBearerHeader(adapter.session, builder, map, "Authorization");
            return map;
         }
         default:
         {
            HashMap map = new HashMap();
            StringBuilder builder = new StringBuilder("Bearer ");
            RequestUtils.putBearerHeader(adapter.session, builder, map, "Authorization");
            return map;
         }
      }
   }
}
