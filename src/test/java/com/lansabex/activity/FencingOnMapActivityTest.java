package com.lansabex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StandInMapHost;
import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.delivery.DeliveryDatabase;
import app.model.ConsumerOrderDetailModel;

/** The delivery boy's fence and the orders delivered inside and outside it. */
@RunWith(RobolectricTestRunner.class)
public class FencingOnMapActivityTest {

    private static final String FENCE = "[{\"Coordinates\":\"{\\\"geometry\\\":{\\\"coordinates\\\":"
            + "[[[21.10,79.00],[21.10,79.10],[21.20,79.10],[21.20,79.00]]]}}\"}]";

    private static ConsumerOrderDetailModel order(String no, String status, String lat, String lng) {
        ConsumerOrderDetailModel m = new ConsumerOrderDetailModel();
        m.tripId = "T7";
        m.consumerNo = no;
        m.consumerName = "Consumer " + no;
        m.orderStatus = status;
        m.latitude = lat;
        m.longitude = lng;
        m.sequenceNo = Integer.parseInt(no) % 100;
        return m;
    }

    private FencingOnMapActivity open(String json) {
        ArrayList<ConsumerOrderDetailModel> orders = new ArrayList<>();
        // delivered first, but with no position: it gets no marker and is in neither count
        orders.add(order("500", "DLVD", "", "79.05"));
        orders.add(order("501", "DLVD", "21.15", "79.05"));
        orders.add(order("502", "Deliver", "21.30", "79.05"));
        orders.add(order("503", "0", "21.16", "79.06"));
        new DeliveryDatabase(RuntimeEnvironment.getApplication()).replaceOrderDetails(orders);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FencingOnMapActivity.class)
                .putExtra("CoOrdinateJson", json);
        FencingOnMapActivity activity = Robolectric.buildActivity(FencingOnMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void drawsTheFenceAndCountsDeliveriesInsideAndOutside() {
        FencingOnMapActivity activity = open(FENCE);
        StandInMapHost.MapState map = StandInMapHost.state(activity.map);
        assertEquals(1, map.polygons.size());
        assertEquals(4, map.polygons.get(0).getPoints().size());
        assertEquals(2, map.markers.size());
        assertEquals("21.15|79.05", map.markers.get(0).getTitle());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvInside)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvOutside)).getText().toString());

        StandInMapHost.fire(activity.map, "setOnMapLoadedCallback");
        assertEquals("newLatLngBounds", map.cameraMoves.get(map.cameraMoves.size() - 1).kind);
        assertEquals(21.15, map.camera.target.latitude, 1e-6);
    }

    @Test
    public void unreadableFenceDrawsNothing() {
        FencingOnMapActivity activity = open("[{\"Coordinates\":\"not json\"}]");
        GoogleMap map = activity.map;
        assertEquals(0, StandInMapHost.state(map).polygons.size());
        assertEquals(0, StandInMapHost.state(map).markers.size());
    }
}
