/*
 * Shows a fence polygon and the locations of delivered orders on a map, and counts how many orders
 * fall inside or outside the fence. onCreate parses the fence vertices from a JSON intent extra
 * and reads orders with a Deliver or DLVD status from the local database, turning their stored
 * latitude and longitude into points. Only after that does it ask the map fragment for the map.
 * onMapReady draws the polygon and tests each order point against it with a spherical ray-casting
 * check. It then adds a green or red marker, writes both counts to two text views and registers a
 * load callback with the fence bounds.
 */
package com.lansabex.activity;

import app.delivery.DeliveryDatabase;

import app.model.ConsumerOrderInfoModel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ContainerNode;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.quateto.gsa2.R;

import androidx.appcompat.app.AppCompatActivity;

import app.model.FileUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

public class FencingOnMapActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Set in onCreate from the CoOrdinateJson intent extra and parsed there into polygonPoints.
     */
    public String coordinateJson = "";
    /**
     * Order locations built in onCreate from the database rows; each one becomes one marker in
     * onMapReady.
     */
    public ArrayList<LatLng> orderPoints;
    /**
     * Fence vertices in JSON order; onMapReady treats each consecutive pair, and the last point
     * with the first, as the edges.
     */
    public ArrayList<LatLng> polygonPoints;
    public GoogleMap map;
    /**
     * These two views show the inside and outside counts computed in onMapReady.
     */
    public TextView tvInside;
    public TextView tvOutside;

    /**
     * Inflates the green layout for Inside or the red one for OutSide (case ignored) and hides the
     * number label. It then renders the view into an ARGB bitmap of its own measured size and
     * wraps that bitmap as a map icon.
     */
    public static BitmapDescriptor createMarkerIcon(Context context, String string) {
        boolean bl = string.equalsIgnoreCase("Inside");
        View view = null;
        if (bl) {
            view = LayoutInflater.from(context).inflate(R.layout.custom_marker_layout_green, null);
        } else if (string.equalsIgnoreCase("OutSide")) {
            view = LayoutInflater.from(context).inflate(R.layout.custom_marker_layout_red, null);
        }
        ImageView imageView = view.findViewById(R.id.image_marker_icon);
        TextView textView = view.findViewById(R.id.text_marker_number);
        // With GONE the number label takes no space, so only the icon is drawn.
        textView.setVisibility(View.GONE);
        // A spec of 0 is UNSPECIFIED, so the view takes its natural size; the layout and the
        // bitmap then both use that size.
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Opened in onCreate; its dataHolder database is closed as soon as the order rows are read.
     */
    public DeliveryDatabase databaseHelper;

    /**
     * Called by the map fragment once the map exists. Drawing and counting happen only when at
     * least one fence vertex was parsed; otherwise the method just prints the list size.
     */
    @Override
    public final void onMapReady(GoogleMap readyMap) {
        int outsideCount;
        this.map = readyMap;
        if (this.polygonPoints != null && this.polygonPoints.size() > 0) {
            if (this.map == null) return;
            if (this.polygonPoints == null) return;
            if (this.polygonPoints.isEmpty()) return;

            PolygonOptions polygonOptions = new PolygonOptions();

            for (LatLng point : polygonPoints) {
                FileUtils2.checkNotNull(point, "point must not be null.");
                polygonOptions.add(point);
            }
            // The outline width and colour and the fill colour are taken from resources.
            polygonOptions.strokeWidth(5.0F);
            polygonOptions.strokeColor(getResources().getColor(R.color.black));
            polygonOptions.fillColor(ContextCompat.getColor(this, R.color.transparentLightSkyBlue));

            GoogleMap googleMap = this.map;

            // Adds the polygon to the map
            FileUtils2.checkNotNull(googleMap.addPolygon(polygonOptions), null);
            // These bounds cover every vertex and are passed on to i7.FenceMapLoadedCallback further down.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (LatLng point : polygonPoints) {
                builder.include(point);
            }
            LatLngBounds latLngBounds = builder.build();

            // The centre latitude is the midpoint of the bounds. When the bounds cross the
            // antimeridian, the east edge is smaller than the west one, so 360 is added before
            // averaging: west 170 and east -170 give (190 + 170) / 2 = 180.
            double centerLat = (latLngBounds.southwest.latitude + latLngBounds.northeast.latitude) / 2.0;

            double westLng = latLngBounds.southwest.longitude;
            double eastLng = latLngBounds.northeast.longitude;
            double wrappedEastLng = westLng <= eastLng ? eastLng : eastLng + 360.0;
            LatLng center = new LatLng(centerLat, (wrappedEastLng + westLng) / 2.0);

            int insideCount = 0;
            outsideCount = 0;
            // With no order points both counts stay 0, and they are still written to the views.
            if (orderPoints != null && orderPoints.size() > 0) {
                for (int i = 0; i < orderPoints.size(); i++) {
                    boolean placeInsidePolygon = false;
                    MarkerOptions markerOptions = new MarkerOptions();
                    // Each marker's title is the latitude and the longitude joined by a bar, e.g.
                    // 12.5|77.25.
                    markerOptions.position(new LatLng(orderPoints.get(i).latitude, orderPoints.get(i).longitude));
                    markerOptions.title("" + orderPoints.get(i).latitude + "|" + orderPoints.get(i).longitude);
                    LatLng orderPoint = new LatLng(orderPoints.get(i).latitude, orderPoints.get(i).longitude);
                    ArrayList<LatLng> polygon = polygonPoints;
                    int size = polygon.size();
                    // Ray casting along great-circle edges: an odd number of crossings means inside
                    if (size != 0) {
                        // All values are in radians. The walk starts with the last vertex as the
                        // previous one, so the closing edge from the last vertex back to the first
                        // is tested too.
                        double latitude = Math.toRadians(orderPoint.latitude);
                        double longitude = Math.toRadians(orderPoint.longitude);
                        LatLng previous = polygon.get(size - 1);
                        double lat1 = Math.toRadians(previous.latitude);
                        double lng1 = Math.toRadians(previous.longitude);
                        int numIntersections = 0;
                        boolean onVertex = false;
                        for (LatLng point : polygon) {
                            // deltaLng is the point's longitude relative to the edge start,
                            // wrapped into [-PI, PI); a raw difference of 3*PI/2 becomes -PI/2.
                            double deltaLng = longitude - lng1;
                            if (!(deltaLng >= -Math.PI) || !(deltaLng < Math.PI)) {
                                deltaLng = ((deltaLng + Math.PI) % (2 * Math.PI) + 2 * Math.PI)
                                        % (2 * Math.PI) - Math.PI;
                            }
                            // A point that equals an edge's start vertex counts as inside and ends
                            // the walk at once.
                            if (latitude == lat1 && deltaLng == 0.0) {
                                onVertex = true;
                                break;
                            }
                            double lat2 = Math.toRadians(point.latitude);
                            double lng2 = Math.toRadians(point.longitude);
                            // edgeLng is the edge's longitude span, wrapped the same way, so an
                            // edge from 170 to -170 degrees spans +20 degrees, not -340.
                            double edgeLng = lng2 - lng1;
                            if (!(edgeLng >= -Math.PI) || !(edgeLng < Math.PI)) {
                                edgeLng = ((edgeLng + Math.PI) % (2 * Math.PI) + 2 * Math.PI)
                                        % (2 * Math.PI) - Math.PI;
                            }
                            boolean intersects;
                            // A crossing is possible only when deltaLng lies in [0, edgeLng) or in
                            // [edgeLng, 0), that is, when the point's meridian passes through the
                            // edge. Latitudes at a pole and a span of exactly -PI are also
                            // excluded. Together these rule out edgeLng of 0, so the divisions by
                            // edgeLng and by its sine below never divide by zero.
                            if ((deltaLng >= 0.0 && deltaLng >= edgeLng) || (deltaLng < 0.0 && deltaLng < edgeLng)
                                    || latitude <= -Math.PI / 2
                                    || lat1 <= -Math.PI / 2
                                    || lat2 <= -Math.PI / 2
                                    || lat1 >= Math.PI / 2
                                    || lat2 >= Math.PI / 2
                                    || edgeLng <= -Math.PI) {
                                intersects = false;
                            } else {
                                // remainingLng is the span from the point's meridian to the edge
                                // end. linearLat interpolates the edge latitude linearly at that
                                // meridian as a quick first guess: lat1 0, lat2 0.2, edgeLng 0.4
                                // and deltaLng 0.1 give (0.2*0.1 + 0*0.3) / 0.4 = 0.05.
                                double remainingLng = edgeLng - deltaLng;
                                double linearLat = (lat2 * deltaLng + lat1 * remainingLng) / edgeLng;
                                // A crossing is counted when the edge passes south of the point. A
                                // great-circle edge lies on the polar side of the linear guess. So
                                // in the north, a point below the guess is below the edge; in the
                                // south, a point at or above the guess is above it.
                                if (lat1 >= 0.0 && lat2 >= 0.0 && latitude < linearLat) {
                                    intersects = false;
                                } else if ((lat1 <= 0.0 && lat2 <= 0.0 && latitude >= linearLat)
                                        || latitude >= Math.PI / 2) {
                                    intersects = true;
                                } else {
                                    // Exact test: tan of the great-circle latitude at the point's
                                    // meridian is (sin(deltaLng)*tan(lat2) +
                                    // sin(remainingLng)*tan(lat1)) / sin(edgeLng), and the point
                                    // counts when its own tangent is at least that value.
                                    intersects = Math.tan(latitude)
                                            >= (Math.sin(deltaLng) * Math.tan(lat2) + Math.sin(remainingLng) * Math.tan(lat1))
                                            / Math.sin(edgeLng);
                                }
                            }
                            if (intersects) {
                                numIntersections++;
                            }
                            // The current vertex becomes the start of the next edge.
                            lng1 = lng2;
                            lat1 = lat2;
                        }
                        // An odd crossing count means inside. For a point in the middle of a
                        // square fence, only the bottom edge passes south of it, since the side
                        // edges have no longitude span, so the count is 1.
                        placeInsidePolygon = onVertex || (numIntersections & 1) != 0;
                    }
                    BitmapDescriptor delegate;
                    // Each order falls into exactly one count, so insideCount plus outsideCount
                    // equals the number of order points.
                    if (placeInsidePolygon) {
                        insideCount++;
                        delegate = FencingOnMapActivity.createMarkerIcon(this.getApplicationContext(), "Inside");
                    } else {
                        outsideCount++;
                        delegate = FencingOnMapActivity.createMarkerIcon(this.getApplicationContext(), "OutSide");
                    }
                    markerOptions.icon(delegate);
                    this.map.addMarker(markerOptions);
                }
            }
            tvInside.setText(String.valueOf(insideCount));
            tvOutside.setText(String.valueOf(outsideCount));
            // Registered only after the polygon and every marker have been added; the callback
            // receives the activity, the fence bounds and 3.
            i7.FenceMapLoadedCallback mapLoadedCallback = new i7.FenceMapLoadedCallback(this, latLngBounds, 3);
            this.map.setOnMapLoadedCallback(mapLoadedCallback);

            System.out.println("Inside Location:-" + insideCount);
            System.out.println("OutSide Location:-" + outsideCount);
            return;
        }

        // Reached when no fence vertex was parsed.
        System.out.println("Latlong is not Present:-" + this.polygonPoints.size());
    }

    /**
     * Builds both point lists and then requests the map. Read and parse failures are printed and
     * leave the affected list short or empty, without stopping the screen.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set the current layout
        setContentView(R.layout.activity_fencing_on_map);
        try {
            // getStringExtra returns null when the extra is absent.
            this.coordinateJson = this.getIntent().getStringExtra("CoOrdinateJson");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Initialize lists for polygon points and order points
        this.polygonPoints = new ArrayList<>();
        this.orderPoints = new ArrayList<>();

        // The expected shape is an array or object whose elements each hold a Coordinates string,
        // which is itself JSON with geometry.coordinates. Vertices from every element are appended
        // to the same list and drawn as one polygon.
        String json = this.coordinateJson;
        ArrayList<LatLng> parsedPoints = new ArrayList<LatLng>();
        ObjectMapper mapper = new ObjectMapper();
        try {
            JsonNode root = mapper.readTree(json);

            // If the root is no array or object, no points are parsed and the map shows no fence.
            if (root instanceof ContainerNode) {
                Iterator iterator = root.elements();
                while (iterator.hasNext()) {
                    // asText turns the Coordinates value into a string, which is then parsed as a
                    // separate JSON document.
                    String coordinates = ((JsonNode) iterator.next()).get("Coordinates").asText();
                    JsonNode feature = mapper.readTree(coordinates);
                    if (feature.has("geometry")) {
                        JsonNode geometry = feature.get("geometry");
                        if (geometry.has("coordinates")) {
                            Iterator iterator2 = geometry.get("coordinates").elements();
                            while (iterator2.hasNext()) {
                                JsonNode coordinate = (JsonNode) iterator2.next();
                                // An entry that is an array or object has each child read as a
                                // pair; otherwise the entry itself is the pair. Index 0 is taken
                                // as latitude and index 1 as longitude.
                                if (coordinate instanceof ContainerNode) {
                                    Iterator iterator3 = coordinate.elements();
                                    while (iterator3.hasNext()) {
                                        JsonNode pair = (JsonNode) iterator3.next();
                                        double lat = pair.get(0).asDouble();
                                        double lng = pair.get(1).asDouble();
                                        parsedPoints.add(new LatLng(lat, lng));
                                    }
                                    continue;
                                }
                                double lat = coordinate.get(0).asDouble();
                                double lng = coordinate.get(1).asDouble();
                                parsedPoints.add(new LatLng(lat, lng));
                            }
                        }
                    }
                }
            }
        } catch (IOException iOException) {
            // A malformed outer or inner document stops parsing here, but the vertices read before
            // the error are kept, because parsedPoints is assigned afterwards.
            iOException.printStackTrace();
        }

        this.polygonPoints = parsedPoints;
        for (int n = 0; n < this.polygonPoints.size(); n++) {
            System.out.println("Latlong:-" + this.polygonPoints.get(n));
        }

        // The helper must be opened before the query, because the query runs on its dataHolder
        // database.
        this.databaseHelper = new DeliveryDatabase(this);
        TextView textView = (TextView) this.findViewById(R.id.tvInside);
        this.tvInside = textView;
        this.tvOutside = (TextView) this.findViewById(R.id.tvOutside);
        this.databaseHelper.openDatabase();

        Cursor cursor = null;

        ArrayList<ConsumerOrderInfoModel> arrayList2 = new ArrayList<ConsumerOrderInfoModel>();
        ConsumerOrderInfoModel consumerOrderInfoModel;
        try {
            // Only orders with status Deliver or DLVD are read, in ascending sequence_no, and they
            // supply the marker points.
            String deliveryQuery = "select *  from order_details_master where (order_status ='Deliver' or order_status='DLVD') ORDER BY sequence_no ASC";
            System.out.println("### query " + deliveryQuery);
            SQLiteDatabase db = this.databaseHelper.dataHolder;
            cursor = db.rawQuery(deliveryQuery, null);
            // An empty result leaves arrayList2 empty, so no markers are added.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Reads one row per pass and stops when moveToNext reports that there is no
                // further row.
                block25: while (true) {
                    consumerOrderInfoModel = new ConsumerOrderInfoModel();

                    consumerOrderInfoModel.tripId = cursor.getString(cursor.getColumnIndex("trip_id"));
                    consumerOrderInfoModel.tripNo = cursor.getString(cursor.getColumnIndex("trip_no"));
                    consumerOrderInfoModel.orderDate = cursor.getString(cursor.getColumnIndex("order_date"));
                    consumerOrderInfoModel.sequenceNo = cursor.getInt(cursor.getColumnIndex("sequence_no"));
                    consumerOrderInfoModel.tripPlanningDetId = cursor.getString(cursor.getColumnIndex("trip_planning_id"));
                    consumerOrderInfoModel.orderNo = cursor.getString(cursor.getColumnIndex("order_no"));
                    consumerOrderInfoModel.orderRefNo = cursor.getString(cursor.getColumnIndex("order_ref_no"));
                    consumerOrderInfoModel.consumerNo = cursor.getString(cursor.getColumnIndex("consumer_no"));
                    consumerOrderInfoModel.consumerName = cursor.getString(cursor.getColumnIndex("consumer_name"));
                    consumerOrderInfoModel.areaName = cursor.getString(cursor.getColumnIndex("area_name"));
                    consumerOrderInfoModel.deliveryAddress = cursor.getString(cursor.getColumnIndex("address"));
                    consumerOrderInfoModel.itemDescription = cursor.getString(cursor.getColumnIndex("item_desc"));
                    consumerOrderInfoModel.orderQuantity = cursor.getString(cursor.getColumnIndex("order_quantity"));
                    consumerOrderInfoModel.totalPrice = cursor.getString(cursor.getColumnIndex("total_price"));
                    consumerOrderInfoModel.deliveryDate = cursor.getString(cursor.getColumnIndex("expected_del_date"));
                    consumerOrderInfoModel.tripDate = cursor.getString(cursor.getColumnIndex("trip_date"));
                    consumerOrderInfoModel.orderStatus = cursor.getString(cursor.getColumnIndex("order_status"));
                    cursor.getString(cursor.getColumnIndex("assign_helper"));
                    consumerOrderInfoModel.mobileNo = cursor.getString(cursor.getColumnIndex("mobile_no"));
                    consumerOrderInfoModel.sgst = cursor.getString(cursor.getColumnIndex("sgst"));
                    consumerOrderInfoModel.cgst = cursor.getString(cursor.getColumnIndex("cgst"));
                    cursor.getString(cursor.getColumnIndex("cashmemo"));
                    cursor.getString(cursor.getColumnIndex("cashmemo_ref_no"));
                    consumerOrderInfoModel.latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                    consumerOrderInfoModel.paymentStatus = cursor.getString(cursor.getColumnIndex("payment_status"));
                    consumerOrderInfoModel.longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                    arrayList2.add(consumerOrderInfoModel);
                    if (!cursor.moveToNext()) {
                        break block25;
                    }
                }
            }
        } catch (Exception exception3) {
            exception3.printStackTrace();
        } finally {
            // The cursor and the database are closed whether or not reading failed; this activity
            // does not use the database again.
            if (cursor != null) {
                cursor.close();
            }
            SQLiteDatabase openedDb = this.databaseHelper.dataHolder;
            if (openedDb != null) {
                openedDb.close();
            }
        }
        // The models are serialised with toJson and parsed back, and the latitude and longitude
        // keys are read from each object.
        JSONArray jSONArray = new JSONArray();
        for (ConsumerOrderInfoModel consumerOrderInfoModel2 : arrayList2) {
            JSONObject jSONObject = consumerOrderInfoModel2.toJson();
            jSONArray.put(jSONObject);
        }
        String string3 = jSONArray.toString();
        try {
            // org.json getDouble also converts numeric strings. A missing or non-numeric
            // coordinate drops only that order's point; the loop goes on with the next one.
            JSONArray jSONArray2 = new JSONArray(string3);
            for (int i = 0; i < jSONArray2.length(); ++i) {
                try {
                    JSONObject jSONObject = jSONArray2.getJSONObject(i);
                    double latitude = jSONObject.getDouble("latitude");
                    double longitude = jSONObject.getDouble("longitude");
                    LatLng latLng = new LatLng(latitude, longitude);
                    this.orderPoints.add(latLng);
                } catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                }
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        // Both point lists are filled before the activity is handed to the fragment, because
        // onMapReady reads them. Any failure here, including a missing fragment, is rethrown
        // unchecked.
        try {
            ((MapFragment) this.getFragmentManager().findFragmentById(R.id.mapGoogle)).getMapAsync(this);
            return;
        } catch (Exception exception2) {
            throw new RuntimeException((Throwable) exception2);
        }
    }
}
