/*
 * Shows the delivery stops for the current route sequence and lets the delivery person step
 * through them, search by consumer number, open directions and end the trip. The sequence number
 * is kept under the "rtSeq" preference. onResume reads it (defaulting to "1"), counts rows in the
 * POD table and calls setData. setData maps the sequence to a staff reference, loads that
 * reference's orders into the list, and fills the area and booking labels from the stored location
 * row. Coordinates come from a fused location provider through positionListener, with GpsTracker
 * as a fallback, and become the start point of the directions request.
 */
package com.quateto.gsa2.sds.deliveryboy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.adapter.DelBoyPODAdapter;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSDelBoyDBAdapter;
import com.quateto.gsa2.sds.models.ConsumerOrderInfoModel;
import com.quateto.gsa2.sds.models.PodLocationModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.GpsTracker;
import com.quateto.gsa2.sds.utils.PositionProviderFusedApi;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;

public class DelBoyPODActivity extends AppCompatActivity implements LocationListener, OnMapReadyCallback {
    LinearLayout llHistory;
    public static Dialog dialog;
    EditText etPODConsumerNumberSearch;
    ImageView imgSearchPOD;
    public RecyclerView rvPOD;
    PositionProviderFusedApi fusedProvider;
    SDSDelBoyDBAdapter sdsAdapter;
    /**
     * Current stop in the route, held as a string because it is stored in and read back from
     * preferences under "rtSeq"; it is also the key for the staff-reference and location lookups.
     */
    String strPodSequenceNo = "0";
    Button btnTripEnd, btnNextRoute, btnRoute;
    /**
     * Number of rows in the POD table, refreshed on every onResume; Next Route advances only while
     * the sequence is below this count.
     */
    int intCntPod = 0;
    GpsTracker gps;
    private Context context;
    private TextView txt_toolbar_title;
    private LinearLayout llToolbarBack;
    private Typeface objTypefaceRegular;
    LinearLayout llNoRecordLayout, llRecycle;
    private SharedPreferences sharedPreferences;
    public LogDBAdapter logDBAdapter;
    SharedValues sharedValues;
    DelBoyPODAdapter orderAdapter;

    private RecyclerView.LayoutManager layoutManager;
    TextView txtAreaName, txtTotalCust, txtHistory;
    /**
     * Numeric copy of strPodSequenceNo, parsed in onResume and again before advancing.
     */
    int intRouteSequence;

    /**
     * Both coordinates start at 0.0 through the chained assignment. The Route button treats a 0/0
     * pair as "no fix yet", so a location must arrive before directions can open.
     */
    Double latitude, longitude = latitude = 0.0;

    /**
     * Receives updates from the fused provider and overwrites the shared coordinates, so the
     * latest fix wins over anything getLocation read earlier.
     */
    PositionProviderFusedApi.PositionListener positionListener = new PositionProviderFusedApi.PositionListener() {
        @Override
        public void onPositionUpdate(Location loc) {
//          Position is found.
            latitude = loc.getLatitude();
            longitude = loc.getLongitude();
        }
    };

    /**
     * Runs on every onStart, so the prompt to enable location reappears each time the screen
     * returns while the GPS provider is off. A network-only location does not suppress it.
     */
    private void checkGPS() {
//   Check whether GPS is enabled
        gps = new GpsTracker(context);

        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkGPS();
    }

    /**
     * The first argument to messageDialog becomes the dialog body and the second its title.
     */
    public void buildAlertMessageNoGps() {
        try {
            messageDialog("No GPS", "Kindly enable location access");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_boy_pod);
        context = DelBoyPODActivity.this;
        logDBAdapter = new LogDBAdapter(DelBoyPODActivity.this);
        sdsAdapter = new SDSDelBoyDBAdapter(context);

        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        sharedValues = new SharedValues(context);

        // The fused provider must exist before setData runs, because getLocation reads its last
        // known location.
        fusedProvider = new PositionProviderFusedApi(context, positionListener);
        // init binds the labels, layouts and buttons that setData writes to; onResume runs after
        // onCreate, so these are ready before the first load.
        init();

        rvPOD = findViewById(R.id.rvPOD);
        layoutManager = new LinearLayoutManager(this);
        rvPOD.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default of "" marks a first run with no stored sequence; it is then replaced by "1"
        // and saved, so parsing below always sees a value.
        strPodSequenceNo = sharedPreferences.getString("rtSeq", "");
        if (strPodSequenceNo.equalsIgnoreCase("")) {
            strPodSequenceNo = "1";
            sharedValues.saveSharedPreferences("rtSeq", "1");
        }

        // Recounted on each resume so that the Next Route limit follows the current contents of
        // the table.
        intCntPod = sdsAdapter.cntPODTable();
        intRouteSequence = Integer.parseInt(strPodSequenceNo);
        setData();
    }

    /**
     * Reloads the screen for strPodSequenceNo. The sequence is first resolved to a staff reference
     * number, then that reference's orders fill the list. Both the list and the header labels are
     * rebuilt from the database on each call. Any exception is printed and leaves the views as
     * they were.
     */
    public void setData() {
        try {
            // Refreshed here so a reload also picks up the newest coordinates for the Route
            // button.
            getLocation();
            String strCustStaffRefNo = "";
            // Trimmed because the reference is used as a lookup key for the order list.
            strCustStaffRefNo = sdsAdapter.getPODStaffRefNo(strPodSequenceNo).trim();
            ArrayList<ConsumerOrderInfoModel> podList = sdsAdapter.getPODOrderList(strCustStaffRefNo);

            // A new adapter is created on each reload rather than updating the old one;
            // orderAdapter is the instance the Trip End button later uses.
            orderAdapter = new DelBoyPODAdapter(context, podList,1);
            rvPOD.setAdapter(orderAdapter);
            orderAdapter.notifyDataSetChanged();

            ArrayList<PodLocationModel> listPOD = new ArrayList<>();
            listPOD = sdsAdapter.fetchPODLocation(strPodSequenceNo);
            // If no location row exists for this sequence, the header labels are cleared. The
            // order list set above stays in place.
            if (!listPOD.isEmpty()) {
                PodLocationModel podLocationModel = listPOD.get(0);

                txtAreaName.setText("Area - " + podLocationModel.getAreaName());
                txtTotalCust.setText("Booking - " + podLocationModel.getTotalCustomer());
            } else {
                txtAreaName.setText("Area - ");
                txtTotalCust.setText("Booking - ");
            }

            // An empty order list swaps the list container for the "no record" layout; the header
            // labels are filled either way.
            if (podList.size() > 0) {
                llRecycle.setVisibility(View.VISIBLE);
                llNoRecordLayout.setVisibility(View.GONE);
            } else {
                llRecycle.setVisibility(View.GONE);
                llNoRecordLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSearch() {
        if (!TextUtils.isEmpty(etPODConsumerNumberSearch.getText().toString())) {
            etPODConsumerNumberSearch.setText("");
        }
    }

    /**
     * Prefers the fused provider's last known location. Only when that is null, and only if a
     * network is available, does it fall back to a fresh GpsTracker. If neither yields a fix, the
     * previous latitude and longitude stay unchanged.
     */
    private void getLocation() {
        if (fusedProvider.mLastLocation != null) {
            Location mLoc = fusedProvider.mLastLocation;
            if (mLoc != null) {
                latitude = mLoc.getLatitude();
                longitude = mLoc.getLongitude();
            }
        } else {
            if (Constant.isNetworkAvailable(context)) {
                gps = new GpsTracker(context);
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                }
            }
        }
    }

    private void init() {
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        // Text sizes are scaled from the stored screen width in pixels: for example a width of
        // 1080 gives 1080 × 0.05 = 54 px here. A missing "width" entry gives 0 and so a text size
        // of 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.05));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText("POD Location");

        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llNoRecordLayout = findViewById(R.id.llNoRecordLayout);
        llRecycle = findViewById(R.id.llRecycle);

        // Opens the history of allotted orders; the history row is forced visible on this screen.
        llHistory = findViewById(R.id.llHistory);
        llHistory.setVisibility(View.VISIBLE);
        llHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, DelBoyAllottedOrdersHistory.class));
            }
        });
        txtHistory = findViewById(R.id.txtHistory);
        txtHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.03));
        txtHistory.setTypeface(objTypefaceRegular);
        txtHistory.setText(context.getResources().getString(R.string.history));

        txtAreaName = findViewById(R.id.txtAreaName);
        txtAreaName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
        txtAreaName.setTypeface(objTypefaceRegular);

        txtTotalCust = findViewById(R.id.txtTotalCust);
        txtTotalCust.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
        txtTotalCust.setTypeface(objTypefaceRegular);

        btnRoute = findViewById(R.id.btnRoute);
        btnRoute.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        btnRoute.setTypeface(objTypefaceRegular);

        btnNextRoute = findViewById(R.id.btnNextRoute);
        btnNextRoute.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        btnNextRoute.setTypeface(objTypefaceRegular);

        btnTripEnd = findViewById(R.id.btnTripEnd);
        btnTripEnd.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        btnTripEnd.setTypeface(objTypefaceRegular);

        // Asks for confirmation before moving to the next stop, because advancing writes the new
        // sequence to preferences and reloads the list.
        btnNextRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(DelBoyPODActivity.this.context);
                    alertDialog.setMessage(getResources().getString(R.string.Doyouwanttogonextlocation));
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                try {
                                    // Guards against an empty sequence in the same way as
                                    // onResume, so the parse that follows has a number to read.
                                    if (strPodSequenceNo.equalsIgnoreCase("")) {
                                        strPodSequenceNo = "1";
                                        sharedValues.saveSharedPreferences("rtSeq", strPodSequenceNo);
                                    }
                                    intRouteSequence = Integer.parseInt(strPodSequenceNo);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Advances only from sequence 1 upward and only while below the
                                // POD count. With a count of 5, sequence 3 becomes 4, is saved and
                                // reloaded; at sequence 5 the "last location" message is shown
                                // instead.
                                if (intRouteSequence >= 1) {
                                    if (intRouteSequence < intCntPod) {
                                        intRouteSequence = intRouteSequence + 1;
                                        sharedValues.saveSharedPreferences("rtSeq", String.valueOf(intRouteSequence));
                                        // Called directly rather than by the lifecycle, so the
                                        // saved sequence is read back, the count is refreshed and
                                        // setData reloads the list for the new stop.
                                        onResume();
                                    } else {
                                        messageDialog(getResources().getString(R.string.YouReachedlastlocation), getResources().getString(R.string.NextRoutenotavailabe));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Builds a directions request from the current coordinates to the stored coordinates of
        // the current stop. It stops early with a message when either side is unknown.
        btnRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Reads the sequence through SharedValues rather than the preferences object
                    // used in onResume; an empty result falls back to the first stop.
                    strPodSequenceNo = sharedValues.sharedPref_RouteSequence();
                    if (strPodSequenceNo.equalsIgnoreCase("")) {
                        strPodSequenceNo = "1";
                    }

                    ArrayList<PodLocationModel> podList = new ArrayList<>();

                    podList = (sdsAdapter.fetchPODLocation(strPodSequenceNo));
                    System.out.println("podList = " + podList);
                    if (podList.isEmpty()) {
                        Toast.makeText(context, "Customer location not available", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PodLocationModel podLocationModel = new PodLocationModel();
                    podLocationModel = podList.get(0);
                    // A 0/0 pair means no fix has been recorded yet by the fused listener or
                    // getLocation.
                    if (latitude == 0 && longitude == 0) {
                        Toast.makeText(context, "Location not available", Toast.LENGTH_SHORT).show();
                    } else {
                        // A stored latitude of "0" marks a stop without coordinates, so no
                        // directions are requested for it.
                        if (!"0".equals(podLocationModel.getLatitudePod())) {
                            // saddr is the start point (the device) and daddr the destination (the
                            // stop), each given as "latitude,longitude".
                            String strUrl = "http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + podLocationModel.getLatitudePod() + "," + podLocationModel.getLongitudePod();

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
                            // Pinning the package sends the URL to Google Maps only. If that app
                            // is missing, a message is shown instead.
                            intent.setPackage("com.google.android.apps.maps");
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "Google Maps not available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Customer location not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // On confirmation, hands trip closing to the current list adapter and then closes this
        // screen.
        btnTripEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final AlertDialog.Builder triplAlert = new AlertDialog.Builder(DelBoyPODActivity.this.context);
                    triplAlert.setTitle(getResources().getString(R.string.tripEnd));
                    triplAlert.setMessage(getResources().getString(R.string.Doyouwanttoendtodaystrip));
                    triplAlert.setCancelable(false);
                    triplAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            orderAdapter.serviceTripEnd();
                            finish();
                        }
                    });
                    triplAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    triplAlert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        etPODConsumerNumberSearch = (EditText) findViewById(R.id.etPODConsumerNumberSearch);
        // When the search field becomes empty, the full list for the current sequence is reloaded,
        // undoing any search result shown by the search icon.
        etPODConsumerNumberSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    if (charSequence.toString().length() < 1) {
                        setData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        imgSearchPOD = (ImageView) findViewById(R.id.imgSearchPOD);
        // Searches by the trimmed consumer number and, on a match, replaces the list adapter with
        // the results. No match or an empty field shows a message and leaves the current list in
        // place.
        imgSearchPOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etPODConsumerNumberSearch.getText().toString().length() > 0) {
                    String strSearchConsumerNumber = "";
                    strSearchConsumerNumber = etPODConsumerNumberSearch.getText().toString().trim();
                    ArrayList<ConsumerOrderInfoModel> arrListPOD = new ArrayList<>();
                    arrListPOD = sdsAdapter.getPODconsumerDtl(strSearchConsumerNumber);
                    System.out.println("arrListPOD = " + arrListPOD);
                    if (arrListPOD.size() > 0) {
                        try {
                            orderAdapter = new DelBoyPODAdapter(context, arrListPOD,1);
                            rvPOD.setAdapter(orderAdapter);
                            orderAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("Exception== " + e.toString());
                        }
                    } else {
                        messageDialog(getResources().getString(R.string.Consumernotfound), "");
                    }

                } else {
                    messageDialog(getResources().getString(R.string.EnterConsumernumber), "");
                }
            }
        });
    }

    /**
     * Shows a single-button, non-cancelable dialog; the first argument is the body and the second
     * the title, which is empty for the search messages.
     */
    private void messageDialog(String strMessage, String strTitle) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(strTitle);
            alertDialog.setMessage(strMessage);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each location update reruns the whole resume path: the sequence is reread, the count
     * refreshed, and the list reloaded.
     */
    @Override
    public void onLocationChanged(Location location) {
        onResume();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {}

    @Override
    public void onProviderEnabled(String s) {}

    @Override
    public void onProviderDisabled(String s) {}

    /**
     * finish is called after the default back handling, which already finishes the activity, so
     * closing happens either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {}
}
