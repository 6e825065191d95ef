/*
 * Lets a delivery user send cylinder stock either to the LanteLor (transfer type "G") or to
 * another delivery boy ("D"), using counts held in a local database adapter. onCreate and init
 * fill the spinners from that database, and the selected cylinder's filled and empty counts are
 * shown as the quantities to send. On submit, the active tab picks the validation and the payload
 * builder. That builder builds a header JSON array and an item JSON array, lowers the local stock,
 * and keeps the old values in prevFilled, prevEmpty and prevItemId. stockTransfer then POSTs the
 * payload with a bearer token, or saves it offline when there is no network. The response and
 * error listeners put the old stock back through restoreAvlStock when the transfer fails.
 */
package com.quateto.gsa2.sds.deliveryboy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSDelBoyDBAdapter;
import com.quateto.gsa2.sds.models.CurrentPendingStockModel;
import com.quateto.gsa2.sds.models.DeliveryBoyDetailsModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.models.StockTransferOfflineModel;
import com.quateto.gsa2.sds.models.VehicleDetailsModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.GpsTracker;
import com.quateto.gsa2.sds.utils.SharedValues;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DelBoyStockTransferActivity extends AppCompatActivity {

    Spinner cylinderTypeSpinner;
    /**
     * Spinner labels for cylinder types; index 0 is a "Select" placeholder, so spinner position n
     * matches cylinderDetailsList entry n - 1.
     */
    ArrayList<String> cylinderNameList;
    /**
     * These flags are reset to true before each transfer payload is built.
     */
    boolean filledQuantityFlag = true, emptyQuantityFlag = true, filledCountOverFlag = true, emptyCountOverFlag = true;
    TextView vehicleNoView, cylinderTypeView, deliveryBoyView;
    ArrayList<CurrentPendingStockModel> cylinderDetailsList;
    String distributorId, lanteLorId, vehicleNo,vehicleId;
    TextView vehicleNoTextView, txt_toolbar_title, filledView1, emptyView1,txtFilled,txtEmpty,txtGKTab,txtDBTab;
    ArrayList<DeliveryBoyDetailsModel> deliveryBoyList;
    ArrayList<VehicleDetailsModel> vehicleNoList;
    ArrayList<String> vehicleNameList;
    /**
     * Delivery boy names with a "Select" placeholder at index 0, so spinner position n maps to
     * deliveryBoyList.get(n - 1).
     */
    ArrayList<String> deliveryBoyNameList;
    ArrayList<CurrentPendingStockModel> arrListAvlStock;
    LinearLayout deliveryBoyLayout,llHistory, llToolbarBack,llDefective;
    Spinner deliveryBoySpinner;
    Button btnSubmitButton;
    SimpleDateFormat dateFormatter;
    Calendar calendar;
    Context context;

    SDSDelBoyDBAdapter sdsDelBoyDBAdapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    AlertDialog spotsDialog;
    SharedValues sharedValues;
    String token;
    GpsTracker gps;
    /**
     * Stays 0.0 when getLocation cannot read a fix, and those zeros are then sent in the transfer
     * header.
     */
    Double latitude = 0.0,longitude = 0.0;
    /**
     * Active tab: "G" sends to the LanteLor and "D" to a delivery boy; the submit button branches
     * on this value.
     */
    String transferToUser = "";
    LogDBAdapter logDBAdapter;
    TextView txtLanteLor,txtDeliveryBoy,txtDefective;
    EditText etDefective;
    RequestQueue requestQueue;
    /**
     * Undo snapshot of one cylinder row, taken just after the local stock is lowered; prevItemId
     * is null when there is nothing to restore.
     */
    private int prevFilled, prevEmpty;
    private String prevItemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_boy_stock_transfer);

        context = this;
        sdsDelBoyDBAdapter = new SDSDelBoyDBAdapter(this);
        logDBAdapter = new LogDBAdapter(context);
        calendar = Calendar.getInstance();
        // The editor taken from this preferences file is kept in a field for later writes.
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        sharedValues = new SharedValues(context);
        // Kept here, but the request headers read the token again from SharedValues when each
        // request is sent.
        token = sharedValues.sharedPref_Token();


        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText(getResources().getString(R.string.StockTransfer));
        llToolbarBack = findViewById(R.id.llToolbarBack);

        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        llHistory = findViewById(R.id.llHistory);

        llHistory.setVisibility(View.VISIBLE);
        llHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             startActivity(new Intent(context,DelBoyStockTransferHistory.class));
            }
        });

        // Day-month-year with a 12-hour clock and an AM/PM marker, in English whatever the device
        // locale, used for TransferDate.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);

        lanteLorId = sharedValues.sharedPref_lanteLorId();
        distributorId = sharedValues.sharedPref_distributorId();

        try {
            spotsDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        vehicleNoList = sdsDelBoyDBAdapter.getVehicleList();
        vehicleNameList = sdsDelBoyDBAdapter.getVehicleNameList();
        // Placeholder prepended so the first spinner entry is not a real vehicle.
        vehicleNameList.add(0, "Select vehicle no");

        deliveryBoyList = new ArrayList<>();
        deliveryBoyNameList = new ArrayList<>();

        // get delivery boy details from database
        deliveryBoyList = sdsDelBoyDBAdapter.getDeliveryBoyList();

        for (DeliveryBoyDetailsModel d : deliveryBoyList) {
            deliveryBoyNameList.add(d.getDeliveryBoyName());
        }

        // Placeholder is added after the names are copied, which shifts every real name up by one
        // position.
        deliveryBoyNameList.add(0, "Select");

        // The LanteLor tab is the default, matching the defective row shown and the delivery boy
        // row hidden until the other tab is chosen.
        transferToUser = "G";

        // init must run before the submit listener below, because btnSubmitButton is only assigned
        // at the end of init.
        init();
        getLocation();

        // Validation and posting both pick their rules from the same transferToUser value, so the
        // two branches always agree on the transfer type.
        btnSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (transferToUser.equals("D")){
                    if (validate("D")) {
                        postDataToServerDeliveryBoy("D");
                    }
                }else {
                    if (validate("G")) {
                        postDataToServerLanteLor("G");
                    }
                }


            }

        });
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after a first online submit; stopping it halts its dispatchers
        // when the screen is torn down.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Writes back the absolute counts saved before the send, not a difference. The stock is set
     * back once, and prevItemId is then cleared, so a second call does nothing. Example: stock 20
     * filled and 8 empty, transfer 5 and 8, so 15 and 0 are stored and 20 and 8 are saved; a
     * failure writes 20 and 8 back.
     */
    private void restoreAvlStock() {
        if (prevItemId != null) {
            sdsDelBoyDBAdapter.updateAvlStock(prevFilled, prevEmpty, prevItemId);
            prevItemId = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a warning: submitting still works offline because stockTransfer then saves the
        // payload locally.
        boolean isNetAvailable = Constant.isNetworkAvailable(context);

        if (!isNetAvailable) {
            Snackbar.make((LinearLayout) findViewById(R.id.layout), "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }
    }

    //initialize objects
    public void init() {

        // The vehicle shown and sent is the one stored for the logged-in delivery user, not one
        // picked from the vehicle list.
        vehicleId = sharedValues.sharedPref_DeliveryBoyVehicleId();
        vehicleNo = sharedValues.sharedPref_DeliveryBoyVehicleNo();

        cylinderDetailsList = new ArrayList<>();
        cylinderNameList = new ArrayList<>();

        // Each entry gives one spinner label, in the same order, after the placeholder.
        cylinderDetailsList = sdsDelBoyDBAdapter.getCurrentStockDetails();


        for (CurrentPendingStockModel c : cylinderDetailsList) {
            cylinderNameList.add(c.getItemShortDescription());
        }

        cylinderNameList.add(0, "Select");

        txtGKTab = findViewById(R.id.txtGKTab);
        txtDBTab = findViewById(R.id.txtDBTab);

        txtLanteLor = findViewById(R.id.txtLanteLor);
        txtLanteLor.setText(getResources().getString(R.string.LanteLor));
        txtLanteLor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferToUser = "G";
                txtGKTab.setVisibility(View.VISIBLE);
                txtDBTab.setVisibility(View.GONE);
                deliveryBoyLayout.setVisibility(View.GONE);
                cylinderTypeSpinner.setSelection(0);
                deliveryBoySpinner.setSelection(0);
                cylinderTypeSpinner.setSelection(0);
                txtFilled.setText("0");
                txtEmpty.setText("0");
                etDefective.setText("0");
                vehicleNoTextView.setText(vehicleNo);
                llDefective.setVisibility(View.VISIBLE);
            }
        });
        txtDeliveryBoy = findViewById(R.id.txtDeliveryBoy);
        txtDeliveryBoy.setText(getResources().getString(R.string.DeliveryBoy));
        txtDeliveryBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferToUser = "D";
                txtGKTab.setVisibility(View.GONE);
                txtDBTab.setVisibility(View.VISIBLE);
                deliveryBoyLayout.setVisibility(View.VISIBLE);

                cylinderTypeSpinner.setSelection(0);
                txtFilled.setText("0");
                txtEmpty.setText("0");
                vehicleNoTextView.setText("");
                llDefective.setVisibility(View.GONE);
            }
        });

        deliveryBoyLayout = findViewById(R.id.deliveryBoyLayoutStockTransfer);
        deliveryBoySpinner = findViewById(R.id.deliveryBoySpinnerStockTransfer);

        cylinderTypeSpinner = findViewById(R.id.cylinderTypeSpinner);

        cylinderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {

                    if (position == 0){
                        txtFilled.setText("0");
                        txtEmpty.setText("0");
                    }else {


                        int filledStock = sdsDelBoyDBAdapter.getFilledStock();
                        int emptyStock = sdsDelBoyDBAdapter.getEmptyStock();

                        txtFilled.setText(filledStock + "");
                        txtEmpty.setText(emptyStock + "");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        vehicleNoTextView = findViewById(R.id.vehicleNoTextView);
        vehicleNoTextView.setText(vehicleNo);

        final ArrayAdapter<String> deliveryBoyAdapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item, deliveryBoyNameList);
        deliveryBoyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        deliveryBoySpinner.setAdapter(deliveryBoyAdapter);

        deliveryBoySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // pos - 1 skips the "Select" placeholder so the index lines up with
                // deliveryBoyList.
                if (pos != 0) {
                    vehicleNoTextView.setText(deliveryBoyList.get(pos - 1).getVehicleNo());
                } else {
                    vehicleNoTextView.setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        final ArrayAdapter<String> cylinderAdapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item, cylinderNameList);
        cylinderTypeSpinner.setAdapter(cylinderAdapter);

        filledView1 = findViewById(R.id.filledViewStockTransfer);
        emptyView1 = findViewById(R.id.emptyViewStockTransfer);

        txtDefective = findViewById(R.id.txtDefective);

        vehicleNoView = findViewById(R.id.vehicleNoViewStockTransfer);
        cylinderTypeView = findViewById(R.id.cylinderTypeViewStockTransfer);
        deliveryBoyView = findViewById(R.id.deliveryBoyViewStockTransfer);

        txtFilled = findViewById(R.id.txtFilled);
        txtEmpty = findViewById(R.id.txtEmpty);

        llDefective = findViewById(R.id.llDefective);

        etDefective = findViewById(R.id.etDefective);
        etDefective.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int j) {

                try {
                    int filledStock = sdsDelBoyDBAdapter.getFilledStock();

                    if (charSequence.length() > 0) {

                        int defectiveCount = Integer.parseInt(charSequence.toString());
                        if(defectiveCount>0){

                            if (filledStock>0){
                                if (defectiveCount<=filledStock){
                                    txtFilled.setText(((filledStock) - defectiveCount )+"");
                                }else{
                                    filledStock = sdsDelBoyDBAdapter.getFilledStock();
                                    txtFilled.setText(filledStock + "");
                                    showAlertDialog("Alert !", context.getResources().getString(R.string.InvalidDefectivecounts));
                                    etDefective.setText("0");
                                }
                            }

                        }else{
                            filledStock = sdsDelBoyDBAdapter.getFilledStock();
                            txtFilled.setText(filledStock + "");
                        }


                    } else {
                        filledStock = sdsDelBoyDBAdapter.getFilledStock();
                        txtFilled.setText(filledStock + "");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnSubmitButton = findViewById(R.id.btnSubmitStockTransfer);

    }

    public void postDataToServerDeliveryBoy(String userType) {

        String refNo = sharedValues.sharedPref_StaffRefNo();
        // The delivery boy id is looked up by the display name of the selected spinner item.
        String deliveryBoyId = sdsDelBoyDBAdapter.getDeliveryBoyId(deliveryBoySpinner.getSelectedItem().toString());

        // Retrieve Available stock from offline database
        arrListAvlStock = sdsDelBoyDBAdapter.getAvailableStock();

        filledQuantityFlag = true;
        emptyQuantityFlag = true;
        filledCountOverFlag = true;
        emptyCountOverFlag = true;


        JSONArray StockTransDetails = new JSONArray();
        JSONArray StockTransItemDetail = new JSONArray();

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String transferDate = dateFormatter.format(date);

        JSONObject object = new JSONObject();
        try {
            object.put("DistributorId", distributorId);
            object.put("LanteLorId", lanteLorId);
            // The sender's staff reference number goes in DeliveryBoyId; the receiver's id goes in
            // TransferedToID.
            object.put("DeliveryBoyId", refNo);
            object.put("TransferedTo", userType);
            object.put("TransferDate", transferDate);
            // The VehicleNo key carries the stored vehicle id, not the vehicle number text.
            object.put("VehicleNo", vehicleId);
            object.put("TransferedToID", deliveryBoyId);
            object.put("Latitude", latitude);
            object.put("Longitude", longitude);
            StockTransDetails.put(object);
        } catch (Exception e) {
            e.printStackTrace();

            Date defaultdate = Calendar.getInstance().getTime();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Stock Transfer Activity");
            logModel.setLog_method("postDataToServerDeliveryBoy");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(defaultdate));
            logDBAdapter.insertLogDetails(logModel);

        }

        JSONObject cylinderObject = new JSONObject();

        try {

            String itemID = sdsDelBoyDBAdapter.getCylinderItemId(cylinderTypeSpinner.getSelectedItem().toString());
            cylinderObject.put("ItemId", itemID);
            // The quantities are sent as the strings shown on screen, not as numbers.
            cylinderObject.put("FilledQty", txtFilled.getText().toString());
            cylinderObject.put("EmptyQty", txtEmpty.getText().toString());
            StockTransItemDetail.put(cylinderObject);


            // The local stock is reduced here, before the request is sent. The error handler and
            // a non-success response restore it, and the offline path keeps the reduction.
            // For example, 20 filled available minus 5 transferred leaves 15.
            int filled_qty = Integer.parseInt(txtFilled.getText().toString());
            int empty_qty = Integer.parseInt(txtEmpty.getText().toString());

            // The stock row of the selected cylinder is read. If it cannot be read, the exception
            // is logged, the local stock is left as it was, and the transfer is still sent below.
            CurrentPendingStockModel avlStock = sdsDelBoyDBAdapter.getFilledEmptyStock(cylinderTypeSpinner.getSelectedItem().toString());
            int remainfilled = (Integer.parseInt(avlStock.getFilledQuantity()) - filled_qty);
            int remainempty = (Integer.parseInt(avlStock.getEmptyQuantity()) - empty_qty);


            //here we'll update available stock of cylinder
            sdsDelBoyDBAdapter.updateAvlStock(remainfilled, remainempty, itemID);
            // Adding the transferred quantity back gives the count read before the update, which
            // restoreAvlStock can write back if the send fails.
            prevFilled = remainfilled + filled_qty;
            prevEmpty = remainempty + empty_qty;
            prevItemId = itemID;

        } catch (Exception e) {
            e.printStackTrace();
            Date defaultdate = Calendar.getInstance().getTime();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Stock Transfer Activity");
            logModel.setLog_method("postDataToServerDeliveryBoy");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(defaultdate));
            logDBAdapter.insertLogDetails(logModel);
        }
        // Both arrays are serialized to strings here; an empty item array goes out if the item
        // block failed before adding its object.
        stockTransfer(StockTransDetails.toString(), StockTransItemDetail.toString());
    }

    public void postDataToServerLanteLor(String userType) {

        String refNo = sharedValues.sharedPref_StaffRefNo();

        // Retrieve Available stock from offline database
        arrListAvlStock = sdsDelBoyDBAdapter.getAvailableStock();

        filledQuantityFlag = true;
        emptyQuantityFlag = true;
        filledCountOverFlag = true;
        emptyCountOverFlag = true;


        JSONArray StockTransDetails = new JSONArray();
        JSONArray StockTransItemDetail = new JSONArray();

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String transferDate = dateFormatter.format(date);

        JSONObject object = new JSONObject();
        try {
            object.put("DistributorId", distributorId);
            object.put("LanteLorId", lanteLorId);
            object.put("DeliveryBoyId", refNo);
            object.put("TransferedTo", userType);
            object.put("TransferDate", transferDate);
            object.put("VehicleNo", vehicleId);
            // The receiver is the LanteLor itself, so LanteLorId and TransferedToID hold the same
            // id.
            object.put("TransferedToID", lanteLorId);
            object.put("Latitude", latitude);
            object.put("Longitude", longitude);
            StockTransDetails.put(object);
        } catch (Exception e) {
            e.printStackTrace();
            Date defaultdate = Calendar.getInstance().getTime();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Stock Transfer Activity");
            logModel.setLog_method("postDataToServerLanteLor");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(defaultdate));
            logDBAdapter.insertLogDetails(logModel);
        }

        JSONObject cylinderObject = new JSONObject();
        // This lookup sits outside the try, so an exception from it leaves the method before
        // anything is sent or saved offline.
        String itemID = sdsDelBoyDBAdapter.getCylinderItemId(cylinderTypeSpinner.getSelectedItem().toString());

        try {

            cylinderObject.put("ItemId", itemID);
            cylinderObject.put("FilledQty", txtFilled.getText().toString());
            cylinderObject.put("EmptyQty", txtEmpty.getText().toString());
            // txtFilled already shows stock minus defective, and the defective count is sent on
            // its own.
            cylinderObject.put("DefectiveQty", etDefective.getText().toString());
            StockTransItemDetail.put(cylinderObject);


            // Example: stock 12 filled, defective 3, so txtFilled is 9 and 9 is subtracted,
            // leaving 3 in the local row; prevFilled becomes 12.
            int filled_qty = Integer.parseInt(txtFilled.getText().toString());
            int empty_qty = Integer.parseInt(txtEmpty.getText().toString());

            CurrentPendingStockModel avlStock = sdsDelBoyDBAdapter.getFilledEmptyStock(cylinderTypeSpinner.getSelectedItem().toString());
            int remainfilled = (Integer.parseInt(avlStock.getFilledQuantity()) - filled_qty);
            int remainempty = (Integer.parseInt(avlStock.getEmptyQuantity()) - empty_qty);


            //here we'll update available stock of cylinder
            sdsDelBoyDBAdapter.updateAvlStock(remainfilled, remainempty, itemID);
            prevFilled = remainfilled + filled_qty;
            prevEmpty = remainempty + empty_qty;
            prevItemId = itemID;

        } catch (Exception e) {
            e.printStackTrace();
            Date defaultdate = Calendar.getInstance().getTime();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Stock Transfer Activity");
            logModel.setLog_method("postDataToServerLanteLor");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(defaultdate));
            logDBAdapter.insertLogDetails(logModel);
        }
        stockTransfer(String.valueOf(StockTransDetails), String.valueOf(StockTransItemDetail));
    }

    public void stockTransfer(String stockTransDetailsString, String stockTransItemsString) {


        boolean isNetworkAvailable = Constant.isNetworkAvailable(context);

        if (isNetworkAvailable) {

            // The progress dialog is not cancelable and is dismissed only by the response or error
            // listener.
            spotsDialog.show();
            String serverUrl = "https://stock-transfer.example/api/StockTransfer/AddStockTrans";

            JSONObject params = new JSONObject();
            try {
                // Each array goes in as a JSON string value, not as a nested array, so the server
                // receives text to parse.
                params.put("TransItems", stockTransItemsString);
                params.put("StockTransDetails", stockTransDetailsString);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // One request queue is kept for this screen, and its cache is emptied before each use.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            // Clearing the cache before each POST means a stored response cannot stand in for a
            // new submission.
            requestQueue.getCache().clear();

            JsonObjectRequest sr = new JsonObjectRequest(Request.Method.POST, serverUrl, params, new GetResponse(), new GetError()) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> params1 = new HashMap<>();
                    // The token is read at send time, so a token refreshed after the screen opened
                    // is still used.
                    params1.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                    return params1;
                }
            };
            requestQueue.add(sr);


        } else {

            // no network: keep the transfer for a later upload
            StockTransferOfflineModel stockTransferOfflineModel = new StockTransferOfflineModel();
            // The payload is saved exactly as it would have been posted, so a later upload can
            // send the same strings.
            stockTransferOfflineModel.setOfflineStockTransItemString(stockTransItemsString);
            stockTransferOfflineModel.setOfflineStockTransDetailsString(stockTransDetailsString);
            sdsDelBoyDBAdapter.insertStockTransferDetailsOffline(stockTransferOfflineModel);

            try {

                // An offline save is reported as success and closes the screen, and the lowered
                // local stock is kept.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getResources().getString(R.string.Success));
                builder.setMessage(context.getResources().getString(R.string.OfflineStocktransferredsuccessfully));
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
                builder.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Handles a failed request: it dismisses the progress dialog, restores the stock snapshot,
     * shows a dialog that fits the error, and writes a log row. The screen stays open, so the user
     * can submit again.
     */
    private class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

            spotsDialog.dismiss();
            // Restoring before the dialogs means the local counts are back to their earlier values
            // even if showing a dialog fails.
            restoreAvlStock();

            // A 401 status is checked first, so an expired session is reported as such rather than
            // as a network problem.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();

            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();

            } else {

                showAlertDialog("Please check your network connection and try again", "Something went wrong!");

            }

            Date defaultdate = Calendar.getInstance().getTime();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Stock Transfer Activity");
            logModel.setLog_method("GetError");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            // Logs the HTTP status when a response arrived, and the error's string form otherwise.
            logModel.setException(error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : String.valueOf(error));
            logModel.setDateTime(String.valueOf(defaultdate));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Handles a server reply: "Success" shows a confirmation and closes the screen, and the
     * lowered local stock stays as it is.
     */
    class GetResponse implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {

            spotsDialog.dismiss();
            try {

                // A reply without a Status field throws here, and the catch below only prints it.
                // In that case the progress dialog is gone, no dialog is shown and the local stock
                // stays lowered.
                if (response.getString("Status").equals("Success")) {

                    try {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getResources().getString(R.string.Success));
                        builder.setMessage(context.getResources().getString(R.string.Stocktransferredsuccessfully));
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                        builder.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    // A non-success status puts the earlier counts back before the dialog shows
                    // the server's ExMsg as its title.
                    restoreAvlStock();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(response.getString("ExMsg"));
                    builder.setMessage("Stock transfer failed.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();

                        }
                    });
                    builder.show();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean validate(String userType) {

        if (userType.equals("G")) {

            int filledStockCount = 0, emptyStockcount = 0;


            // Stock limits are read only for a real cylinder; with the placeholder they stay 0 and
            // the next check rejects the form.
            if (cylinderTypeSpinner.getSelectedItemPosition() != 0) {

                String cylinderType = cylinderTypeSpinner.getSelectedItem().toString();
                CurrentPendingStockModel stockModel = sdsDelBoyDBAdapter.getFilledEmptyStock(cylinderType);
                // These limits come from the selected cylinder's row, while the counts on screen
                // come from getFilledStock and getEmptyStock.
                filledStockCount = Integer.parseInt(stockModel.getFilledQuantity());
                emptyStockcount = Integer.parseInt(stockModel.getEmptyQuantity());
            }


            if (cylinderTypeSpinner.getSelectedItemPosition() == 0) {
                showAlertDialog("Alert !", context.getResources().getString(R.string.invalid_cylinder_type));
                return false;
            }

            if (TextUtils.isEmpty(txtFilled.getText().toString())) {
                showAlertDialog("Alert !", context.getResources().getString(R.string.filled_quantity_empty));
                return false;
            }

            if (TextUtils.isEmpty(txtEmpty.getText().toString())) {
                showAlertDialog("Alert !", context.getResources().getString(R.string.empty_quantity_empty));
                return false;
            }

            if (TextUtils.isEmpty(etDefective.getText().toString())) {
                showAlertDialog("Alert !", context.getResources().getString(R.string.InvalidDefectivecounts));
                return false;
            }

            // Any text that is not a number in these fields throws NumberFormatException, which
            // this method does not catch.
            if ((Integer.parseInt(txtFilled.getText().toString()) == 0) && (Integer.parseInt(txtEmpty.getText().toString()) == 0) && (Integer.parseInt(etDefective.getText().toString()) == 0)) {
                showAlertDialog("Alert !", context.getResources().getString(R.string.EitherofthefieldmustbeNonZero));
                return false;
            }

            if ((Integer.parseInt(txtFilled.getText().toString()) == 0) && TextUtils.isEmpty(txtEmpty.getText().toString()) && TextUtils.isEmpty(etDefective.getText().toString())) {

                showAlertDialog("Alert !", context.getResources().getString(R.string.Eitherofthefieldmustbefilled));
                return false;
            }

            if (TextUtils.isEmpty(txtFilled.getText().toString()) && (Integer.parseInt(txtEmpty.getText().toString()) == 0)) {
                showAlertDialog("Alert !", context.getResources().getString(R.string.Eitherofthefieldmustbefilled));
                return false;
            }


            if (!TextUtils.isEmpty(txtFilled.getText().toString())) {
                if (Integer.parseInt(txtFilled.getText().toString()) > filledStockCount) {
                    showAlertDialog("Alert !", "You can not transfer more than filled cylinders");
                    return false;
                }
            }

            if (TextUtils.isEmpty(txtEmpty.getText().toString())) {
                showAlertDialog("Alert !", context.getResources().getString(R.string.empty_quantity_empty));
                return false;
            }

            if (Integer.parseInt(txtEmpty.getText().toString()) > emptyStockcount) {
                showAlertDialog("Alert !", "You can not transfer more than empty cylinders");
                return false;
            }

            // The defective count is limited by the filled stock. Example: 12 filled allows up to
            // 12 defective.
            if (Integer.parseInt(etDefective.getText().toString()) > filledStockCount) {
                showAlertDialog("Alert !", "You can not transfer more than filled cylinders");
                return false;
            }


        } else {


            int filledStockCount = 0, emptyStockcount = 0;


            if (cylinderTypeSpinner.getSelectedItemPosition() != 0) {

                String cylinderType = cylinderTypeSpinner.getSelectedItem().toString();
                CurrentPendingStockModel stockModel = sdsDelBoyDBAdapter.getFilledEmptyStock(cylinderType);
                filledStockCount = Integer.parseInt(stockModel.getFilledQuantity());
                emptyStockcount = Integer.parseInt(stockModel.getEmptyQuantity());
            }


            // The delivery boy is checked before the cylinder type, so that alert comes first when
            // both are missing.
            if (deliveryBoySpinner.getSelectedItemPosition() == 0) {
                showAlertDialog("Invalid Delivery Boy", context.getResources().getString(R.string.Pleaseselectproperdeliveryboy));
                return false;
            }

            if (cylinderTypeSpinner.getSelectedItemPosition() == 0) {
                showAlertDialog("Alert", context.getResources().getString(R.string.invalid_cylinder_type));
                return false;
            }

            if (TextUtils.isEmpty(txtFilled.getText().toString())) {
                showAlertDialog("Alert !", "Please enter valid filled quantity");
                return false;
            }

            if (TextUtils.isEmpty(txtEmpty.getText().toString())) {
                showAlertDialog("Alert !", "Please enter valid empty quantity");
                return false;
            }

            if ((Integer.parseInt(txtFilled.getText().toString()) == 0) && (Integer.parseInt(txtEmpty.getText().toString()) == 0)) {
                showAlertDialog("Alert !", context.getResources().getString(R.string.EitherofthefieldmustbeNonZero));
                return false;
            }

            // Example: 10 filled in stock and 12 on screen fails; pressing OK sets the filled
            // count to "0".
            if (filledStockCount < Integer.parseInt(txtFilled.getText().toString())) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getResources().getString(R.string.Youcannottransfermorethanallottedcylinders));
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        txtFilled.setText("0");
                    }
                });
                builder.show();
                return false;
            }

            if (Integer.parseInt(txtEmpty.getText().toString()) > emptyStockcount) {
                showAlertDialog("Alert !", "You can not transfer more than available cylinders");
                return false;
            }

        }


        return true;
    }

    public void getLocation() {

        gps = new GpsTracker(this);
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            gps.showSettingsAlert();
        }

    }

    /**
     * Shows a dialog that cannot be cancelled and whose OK button only closes it. Any exception
     * from building or showing it is printed and not passed on.
     */
    public void showAlertDialog(String title, String message) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
