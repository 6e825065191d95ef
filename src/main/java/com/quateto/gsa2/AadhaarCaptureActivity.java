/*
 * Runs a single consumer's eKYC check. A consumer number is looked up on the server, the form is
 * reshaped from the returned suspect flag and Aadhaar availability, and the chosen verification
 * flags, name and address are then submitted. Authentication uses either an OTP, requested when
 * rbOTP is clicked, or a fingerprint captured by an external RD service app and returned in
 * onActivityResult. Each of the five request builders fills a CashMemoDetailsDAC with the same
 * identity fields, posts it as JSON through Retrofit and branches on the reply's error code.
 * Fields such as suspectFlag, transactionId and the address strings carry state between the click
 * handlers and the requests.
 */
package com.quateto.gsa2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.quateto.gsa2.Retrofit.RetrofitAPI;
import com.quateto.gsa2.Retrofit.RetrofitAPICLient;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.CashMemoDetailsDAC;
import com.quateto.gsa2.model.EKYCConsumerResponse;
import network.NetworkUtils;

import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Keeps form state in plain fields that the click handlers write and the request builders read.
 * onSaveInstanceState is not overridden, so values such as suspectFlag, transactionId and DACValue
 * start over if the activity is recreated. The static latitude and longitude are the exception.
 */
public class AadhaarCaptureActivity extends AppCompatActivity{
    EditText etConsumerNum;
    Button btnGetMemoData;
    private LinearLayout llMemoData, llMemoAddress;
    TextView tvConsNo,tvConsNameBank, tvConsAddres,tvMaskAdhar;
    EditText etName;
    EditText etaddress1,etaddress2,etaddress3,etState,etDistrict,etCity,etPincode;
    EKYCConsumerResponse ekycConsumerResponse;
    /**
     * Static, so the last location reading outlives any one instance within the process.
     * getConsumerDetails reads whatever is set at the moment it runs, even if the location
     * callback from init has not arrived yet.
     */
    private static Double latitude, longitude;
    private RadioGroup rgDeliveryAuthType;
    /**
     * AUTHENTICATION_REQUEST (10) tags the fingerprint capture launched from btnCapture, and
     * onActivityResult matches it to pick out that result.
     */
    public static int REQUEST_PERMISSIONS = 20, AUTHENTICATION_REQUEST = 10;
    Button btnCapture,btnSubmit;
    private  CheckBox cbName,cbAadharBank,cbAadharConsumer,cbConnection,cbAadharName,cbAadharAddress,cbAadharUpdatedAddress,
            cbResidingAddress,cbAadharNameVerified;
    TextView tvConsName,tvConsMobile,tvUpdateOpt,tvTitle,tvAuthTitle;
    /**
     * Holds the PID XML returned by the RD service, cut so that it begins at its <PidData> tag.
     * verifyEKYCFingerPrint sends it as the fingerprint field. It stays empty until a capture
     * succeeds.
     */
    String DACValue = "";
    boolean connectStatus = false;
    RadioButton rbManual, rbFingure, rbOTP;
    Button btnCaptureFinger, btnConfirm;
    private LinearLayout tr_enterCode;
    TableRow tr_btnConfirm;
    EditText eTEnterCode;
    View view1,view2,view3,view4,view5,view6,view7,view8,viewUpdate,viewEkyc,viewAccept;
    /**
     * Verification answers are kept as the strings "true" or "false" because the request setters
     * take strings. The confirm and submit handlers rewrite them from the checkboxes on every
     * click, and submitEkyc copies them into the request.
     */
    private String name, aadharBank = "false", aadharConsumer = "false", nameHasBeenUpdatedAsPerAadhar = "false",aadharconnection = "false",
            addressUpdatedAsPerRecentPOA = "false", addressVerifiedAsPerUpdatedPOA= "false";
    /**
     * Empty until a server reply stores a transaction ID. The OTP verify, fingerprint verify and
     * submit requests all send whatever value is current.
     */
    private String transactionId = "";
    String address1 ,address2,address3,state, district,city,pincode;
    private String otp;
    private CheckBox cbAddres;
    private Toolbar toolbar;
    android.content.SharedPreferences sharedPref;
    private String dealerCode,loginId,token,consumerName,suspectFlag;
    String consumerNo;
    private ProgressDialog progressDialog;
    private LinearLayout llConsName;
    /**
     * Both values are spliced into data4PID when the instance is built, so assigning fingerindex
     * or wadhRes afterwards does not change the options already built.
     */
    String fingerindex = "UNKNOWN";
    String wadhRes = "E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=";
    /**
     * PID options handed to the RD service: one finger, no iris, a timeout of 10000, plus the wadh
     * and posh values from the two fields above. The empty Demo and CustOpts elements add no data.
     */
    String data4PID = "<PidOptions> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\"  format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\""
            + wadhRes +"\" posh=\""+fingerindex+"\" /> <Demo></Demo> <CustOpts> <Param name=\"\" value=\"\" /> </CustOpts></PidOptions>";
    /**
     * Created in a field initializer with this activity as its argument, before onCreate runs.
     * init uses it to record any exception that escapes setup.
     */
    FileLoggingTree fileLoggingTree = new FileLoggingTree(AadhaarCaptureActivity.this);
    String pIdData = "";
    private CheckBox cbAccept;
    /**
     * Filled from the DNC and DNR extras of the capture result. When either one is non-empty, the
     * capture is shown in a dialog instead of being verified.
     */
    String dnc = "", dnr = "";
    private String lastCheckBox = "No";

    /**
     * Builds a UUID string from build properties. The high half is the hash of "35" followed by
     * seven digits, each digit being the length of one Build string mod 10. The low half is the
     * hash of the serial number. Both hashes are ints widened to long, so a negative hash fills
     * the upper 32 bits with ones.
     */
    public static String getPsuedoUniqueID() {
        // Example: if the seven strings have lengths 7, 6, 7, 6, 6, 8 and 12, the digits are
        // 7676682 and the string is "357676682". A length of 12 adds only 2, because only the last
        // digit is kept.
        String devIdShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10;
        try {
            // Build.SERIAL is read by reflection. A field that cannot be reached, or a null value
            // whose toString throws, lands in the catch.
            String serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // fall back to a fixed value when the serial cannot be read
            return new UUID(devIdShort.hashCode(), -905839116).toString();
        }
    }

    /**
     * The layout must be set before init, because init looks up every view by ID and a lookup
     * before setContentView would find nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhaar);
        init();
    }

    /**
     * Binds the views, reads the saved login data, starts a last-location lookup and attaches
     * every listener. All of this sits in one try block, so an exception part way through skips
     * the remaining listeners and is only written to the file log and the stack trace.
     */
    private void init(){
        try {

            etConsumerNum = findViewById(R.id.etConsumerNo);
            llMemoData = findViewById(R.id.llMemoData);
            llMemoAddress = findViewById(R.id.llMemoAddress);
            tvConsNameBank = findViewById(R.id.tvConsNameBank);
            tvConsAddres = findViewById(R.id.tvConsAddres);
            tvMaskAdhar = findViewById(R.id.tvMaskAdhar);
            rbManual = findViewById(R.id.rbManual);
            btnSubmit = findViewById(R.id.btnSubmit);
            etaddress1 = findViewById(R.id.etaddress1);
            etaddress2 = findViewById(R.id.etaddress2);
            etaddress3 = findViewById(R.id.etaddress3);
            etState = findViewById(R.id.etState);
            etDistrict = findViewById(R.id.etDistrict);
            etCity = findViewById(R.id.etCity);
            etPincode = findViewById(R.id.etPincode);
            rgDeliveryAuthType = findViewById(R.id.rgDeliveryAuthType);
            cbName = findViewById(R.id.cbName);
            llConsName = findViewById(R.id.llConsName);
            cbAadharBank = findViewById(R.id.cbAadharBank);
            cbAadharConsumer = findViewById(R.id.cbAadharConsumer);
            cbConnection = findViewById(R.id.cbConnection);
            cbAadharName = findViewById(R.id.cbAadharName);
            cbAadharAddress = findViewById(R.id.cbAadharAddress);
            cbAadharUpdatedAddress = findViewById(R.id.cbAadharUpdatedAddress);
            cbResidingAddress = findViewById(R.id.cbResidingAddress);
            cbAadharNameVerified = findViewById(R.id.cbAadharNameVerified);
            tvUpdateOpt=findViewById(R.id.tvUpdateOpt);
            etName = findViewById(R.id.etName);
            view1 = findViewById(R.id.view1);
            view2 = findViewById(R.id.view2);
            view3 = findViewById(R.id.view3);
            view4 = findViewById(R.id.view4);
            view5 = findViewById(R.id.view5);
            view6 = findViewById(R.id.view6);
            view7 = findViewById(R.id.view7);
            view8 = findViewById(R.id.view8);
            viewUpdate=findViewById(R.id.viewUpdate);
            tvAuthTitle=findViewById(R.id.tvAuthTitle);
            viewEkyc=findViewById(R.id.viewEkyc);
            viewAccept=findViewById(R.id.viewAccept);
            // When opened from the eKYC list, the consumer number is prefilled and the lookup
            // fires automatically. The null test comes first because getStringExtra returns null
            // when the extra is absent. The match on "ekycList" ignores case.
            if(getIntent().getStringExtra("cameFrom")!=null){
                if(getIntent().getStringExtra("cameFrom").equalsIgnoreCase("ekycList")){
                    etConsumerNum.setText(getIntent().getStringExtra("consumerNo"));
                    // The click is posted rather than run at once because btnGetMemoData is only
                    // found, and its listener only attached, further down in init. The Runnable
                    // runs after init has returned, 500 ms later, when both are set.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnGetMemoData.performClick();
                            btnGetMemoData.invalidate();
                        }
                    }, 500);
                }
            }

            Log.v("##ANDROID ID","##ANDROID ID : " + getDeviceUniqueID());

            // Reads the dealer code, login mobile number and session token from the app's
            // preference file. Each defaults to null if it was never saved, and all three go into
            // every request built below. showLoginDialog clears this same file.
            sharedPref = getApplicationContext().getSharedPreferences(
                    getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            dealerCode = sharedPref.getString(getString(R.string.saved_customer_code), null);
            loginId = sharedPref.getString(getString(R.string.saved_mobile_no), null);
            token = sharedPref.getString(getString(R.string.ID2), null);



            // The home arrow enabled here reaches onOptionsItemSelected as android.R.id.home and
            // leads to onBackPressed.
            toolbar = findViewById(R.id.app_bar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            tvTitle = findViewById(R.id.toolbar_title);
            tvTitle.setText("EKYC");

            tvConsMobile = findViewById(R.id.tvConsMobile);
            tvConsName = findViewById(R.id.tvConsName);
            tvConsNo = findViewById(R.id.tvConsNo);

            rbFingure = findViewById(R.id.rbFingure);
            rbOTP = findViewById(R.id.rbOTP);

            btnCaptureFinger = findViewById(R.id.btnCaptureFinger);
            btnGetMemoData = findViewById(R.id.btnGetMemoData);
            tr_enterCode = findViewById(R.id.tr_enterCode);
            tr_btnConfirm = findViewById(R.id.tr_btnConfirm);

            eTEnterCode = findViewById(R.id.eTEnterCode);
            btnConfirm = findViewById(R.id.btnConfirm);

            // One progress dialog is shared by all five requests. Each request shows it only when
            // it is not already showing, and every reply path, success or failure, dismisses it.
            progressDialog  = new ProgressDialog(this);
            cbAddres = findViewById(R.id.cbAddress);
            // Location is read only when fine-location permission is already granted; init does
            // not ask for it. getLastLocation can deliver null when no cached location exists, and
            // latitude and longitude then keep their earlier values.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(this);

                locationClient.getLastLocation()
                        .addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    latitude  = location.getLatitude();
                                    longitude = location.getLongitude();
                                    double lat = location.getLatitude();
                                    double longi = location.getLongitude();
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            RadioGroup rgs = (RadioGroup)findViewById(R.id.rgDeliveryAuthType);
            cbAccept=findViewById(R.id.cbAccept);
            // Consent gates the choice between fingerprint and OTP. The auth options appear only
            // while cbAccept is checked, and unchecking also hides the OTP entry row. Clearing the
            // error here removes the marker that a failed confirm or submit sets.
            cbAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(cbAccept.isChecked()){
                        rgDeliveryAuthType.setVisibility(View.VISIBLE);
                        tvAuthTitle.setVisibility(View.VISIBLE);
                        viewEkyc.setVisibility(View.VISIBLE);
                        cbAccept.setError(null);
                    }else {
                        rgDeliveryAuthType.setVisibility(View.GONE);
                        tvAuthTitle.setVisibility(View.GONE);
                        viewEkyc.setVisibility(View.GONE);
                        tr_enterCode.setVisibility(View.GONE);
                    }
                }
            });
            // Enables every child of the auth group. The cast requires each child to be a
            // RadioButton. Any other view type throws ClassCastException, which the outer catch
            // logs, and the listeners after this point are then never attached.
            for (int i = 0; i < rgs.getChildCount(); i++) {
                ((RadioButton) rgs.getChildAt(i)).setEnabled(true);
            }
            // Shows the editable address block only while cbAddres is checked. The confirm and
            // submit handlers use the same checkbox to decide whether all seven address fields are
            // required.
            cbAddres.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        llMemoAddress.setVisibility(View.VISIBLE);
                    }else if (!isChecked){
                        llMemoAddress.setVisibility(View.GONE);
                    }
                }
            });

            // Shows the name field only while cbName is checked. The handlers require a non-empty
            // name only in that case.
            cbName.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        llConsName.setVisibility(View.VISIBLE);

                    }else if (!isChecked){
                        llConsName.setVisibility(View.GONE);
                    }
                }
            });

            // btnCapture and btnCaptureFinger refer to the same view, so this listener fires for
            // the capture button that rbFingure reveals.
            btnCapture = findViewById(R.id.btnCaptureFinger);
            btnCapture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Log.v("##response XML", "## responseXML : " + data4PID);
                        // Asks the Aadhaar RD service for a fingerprint capture, pinned to one RD
                        // service package so no chooser appears. If that app is not installed,
                        // startActivityForResult throws ActivityNotFoundException, which is caught
                        // and only printed, so nothing visible happens.
                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.scl.rdservice");
                        intent.putExtra("PID_OPTIONS", data4PID);
                        startActivityForResult(intent, AUTHENTICATION_REQUEST);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
                // Validates the typed consumer number before the lookup. The local consumerNo
                // shadows the field of the same name, which this handler leaves untouched.
                btnGetMemoData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideKeyboard(AadhaarCaptureActivity.this);
                        String consumerNo = etConsumerNum.getText().toString();
                        if (consumerNo.equals("") || consumerNo.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Enter Consumer No.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only a minimum length is enforced. "12345" is rejected, while
                            // "123456" and anything longer passes, with no digit check and no
                            // upper limit.
                            if (consumerNo.length() < 6) {
                                Toast.makeText(AadhaarCaptureActivity.this, "Enter 6 digit Consumer No.", Toast.LENGTH_SHORT).show();
                            } else {


                                getConsumerDetails();
                            }
                        }
                    }
                });

            // Choosing OTP reveals the code entry and confirm rows, hides fingerprint capture and
            // at once asks the server to send an OTP. Every click on rbOTP sends a fresh OTP
            // request.
            rbOTP.setOnClickListener(    new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tr_enterCode.setVisibility(View.VISIBLE);
                    tr_btnConfirm.setVisibility(View.VISIBLE);
                    btnCaptureFinger.setVisibility(View.GONE);
                    getEKYCOTP();
                }
            });
            // Choosing fingerprint hides the OTP row and the confirm row and reveals the capture
            // button. Nothing is sent until the capture returns in onActivityResult.
            rbFingure.setOnClickListener(    new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tr_enterCode.setVisibility(View.GONE);
                    btnCaptureFinger.setVisibility(View.VISIBLE);
                    tr_btnConfirm.setVisibility(View.GONE);
                }
            });
            // Copies the form text into fields because submitEkyc reads those fields rather than
            // the views. The OTP is the exception: submitEkyc reads it straight from eTEnterCode.
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    address1 = etaddress1.getText().toString();
                    address2 = etaddress2.getText().toString();
                    address3 = etaddress3.getText().toString();
                    state     = etState.getText().toString();
                    district = etDistrict.getText().toString();
                    city = etCity.getText().toString();
                    pincode = etPincode.getText().toString();
                    name = etName.getText().toString();
                    otp = eTEnterCode.getText().toString();

                    // Checkboxes are read whatever their visibility. A box ticked under an earlier
                    // layout still counts after a later lookup hides it.
                    if(cbAadharBank.isChecked()){
                        aadharBank="true";
                    }else {
                        aadharBank="false";
                    }
                    if(cbAadharConsumer.isChecked()){
                        aadharConsumer="true";
                    }else {
                        aadharConsumer="false";
                    }
                    if(cbConnection.isChecked()){
                        aadharconnection="true";
                    }else {
                        aadharconnection="false";
                    }
                    if(cbAadharUpdatedAddress.isChecked()){
                        addressUpdatedAsPerRecentPOA="true";
                    }else {
                        addressUpdatedAsPerRecentPOA="false";
                    }
                    if(cbAadharName.isChecked()){
                        nameHasBeenUpdatedAsPerAadhar="true";
                    }else {
                        nameHasBeenUpdatedAsPerAadhar="false";
                    }
                    if(cbAadharAddress.isChecked()){
                        addressVerifiedAsPerUpdatedPOA="true";
                    }else {
                        addressVerifiedAsPerUpdatedPOA="false";
                    }
                    // These two boxes override the earlier result for the same flag. Checked
                    // forces "true"; unchecked forces "false" only while the box is visible. A
                    // hidden, unchecked box therefore keeps the value taken from cbAadharAddress.
                    // Example: the ADDRESS_INSUFF layouts hide cbAadharAddress and show
                    // cbResidingAddress, so leaving cbResidingAddress unchecked sends "false".
                    if(cbResidingAddress.isChecked()){
                        addressVerifiedAsPerUpdatedPOA="true";
                    }else if(cbResidingAddress.getVisibility()==View.VISIBLE){
                        addressVerifiedAsPerUpdatedPOA="false";
                    }
                    // Same override rule for the name flag: cbAadharNameVerified wins over
                    // cbAadharName whenever it is checked or visible.
                    if(cbAadharNameVerified.isChecked()){
                        nameHasBeenUpdatedAsPerAadhar="true";
                    }else if(cbAadharNameVerified.getVisibility()==View.VISIBLE){
                        nameHasBeenUpdatedAsPerAadhar="false";
                    }
                    // Checks run in a fixed order and stop at the first failure, each showing one
                    // toast. The order is the address fields top to bottom, then the name if
                    // cbName is checked, then consent if cbAccept is visible. Nothing is sent until
                    // every check passes.
                    if(cbAddres.isChecked()){
                        if (address1.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Enter Address1", Toast.LENGTH_SHORT).show();
                        }else if (address2.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Enter Address2", Toast.LENGTH_SHORT).show();
                        }
                        else if (address3.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Enter Address3", Toast.LENGTH_SHORT).show();
                        }
                        else if (state.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Enter State", Toast.LENGTH_SHORT).show();
                        }
                        else if (district.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Enter District", Toast.LENGTH_SHORT).show();
                        }
                        else if (city.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Enter city", Toast.LENGTH_SHORT).show();
                        }
                        else if (pincode.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Enter pincode", Toast.LENGTH_SHORT).show();
                        }
                        else       if(cbName.isChecked()) {
                            if (name.isEmpty()) {
                                Toast.makeText(AadhaarCaptureActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                            }else if(cbAccept.getVisibility()==View.VISIBLE && !cbAccept.isChecked()){
                                cbAccept.setError("");
                                cbAccept.requestFocus();
                                Toast.makeText(AadhaarCaptureActivity.this, "Please Accept", Toast.LENGTH_SHORT).show();
                            }else {
                                submitEkyc();
                            }
                        }
                        else  if(cbAccept.getVisibility()==View.VISIBLE ){
                            // Reached with the address filled, cbName unchecked and consent
                            // visible. If cbAccept is hidden instead, the final else sends the
                            // request with no consent check.
                            if(cbAccept.isChecked()){
                                submitEkyc();
                            }else {
                                cbAccept.setError("");
                                cbAccept.requestFocus();
                                Toast.makeText(AadhaarCaptureActivity.this, "Please Accept", Toast.LENGTH_SHORT).show();

                            }
                        }
                        else {
                        submitEkyc();
                        }

                    }else if(cbAccept.getVisibility()==View.VISIBLE ){
                        // Without the address block, consent is checked before the name, the
                        // reverse of the address branch above. With cbAccept unchecked, the user
                        // sees "Please Accept" even when the name is also empty.
                        if(cbAccept.isChecked()){
                            if(cbName.isChecked()){
                                if (name.isEmpty()) {
                                    Toast.makeText(AadhaarCaptureActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                                }else {
                                    submitEkyc();

                                }

                            }else {
                                submitEkyc();
                            }
                        }
                        else {
                            cbAccept.setError("");
                            cbAccept.requestFocus();
                            Toast.makeText(AadhaarCaptureActivity.this, "Please Accept", Toast.LENGTH_SHORT).show();

                        }
                    }
                    else if(cbName.isChecked()) {
                        // Reached when the address block is off and consent is hidden, as in the
                        // layouts without Aadhaar. Only the name is validated, and only if its box
                        // is checked.
                        if (name.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                        }else {
                            submitEkyc();
                        }
                    }


                    else {
                       // No address, consent or name is required here, so the flags alone are
                       // sent.
                       submitEkyc();

                    }


                }
            });
            // Gathers the same text and flags as btnConfirm, except that the OTP is not copied
            // into the otp field. submitEkyc still reads eTEnterCode, so any code typed there is
            // sent anyway.
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    address1 = etaddress1.getText().toString();
                    address2 = etaddress2.getText().toString();
                    address3 = etaddress3.getText().toString();
                    state     = etState.getText().toString();
                    district = etDistrict.getText().toString();
                    city = etCity.getText().toString();
                    pincode = etPincode.getText().toString();
                    name = etName.getText().toString();
                    if(cbAadharBank.isChecked()){
                        aadharBank="true";
                    }else {
                        aadharBank="false";
                    }
                    if(cbAadharConsumer.isChecked()){
                        aadharConsumer="true";
                    }else {
                        aadharConsumer="false";
                    }
                    if(cbConnection.isChecked()){
                        aadharconnection="true";
                    }else {
                        aadharconnection="false";
                    }
                    if(cbAadharUpdatedAddress.isChecked()){
                        addressUpdatedAsPerRecentPOA="true";
                    }else {
                        addressUpdatedAsPerRecentPOA="false";
                    }
                    if(cbAadharName.isChecked()){
                        nameHasBeenUpdatedAsPerAadhar="true";
                    }else {
                        nameHasBeenUpdatedAsPerAadhar="false";
                    }
                    if(cbAadharAddress.isChecked()){
                        addressVerifiedAsPerUpdatedPOA="true";
                    }else {
                        addressVerifiedAsPerUpdatedPOA="false";
                    }
                    if(cbResidingAddress.isChecked()){
                        addressVerifiedAsPerUpdatedPOA="true";
                    }else if(cbResidingAddress.getVisibility()==View.VISIBLE){
                        addressVerifiedAsPerUpdatedPOA="false";
                    }
                    if(cbAadharNameVerified.isChecked()){
                        nameHasBeenUpdatedAsPerAadhar="true";
                    }else if(cbAadharNameVerified.getVisibility()==View.VISIBLE){
                        nameHasBeenUpdatedAsPerAadhar="false";
                    }

                    if(cbAddres.isChecked()){
                        if (address1.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Enter Address1", Toast.LENGTH_SHORT).show();
                        }else if (address2.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Enter Address2", Toast.LENGTH_SHORT).show();
                        }
                        else if (address3.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Enter Address3", Toast.LENGTH_SHORT).show();
                        }
                        else if (state.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Enter State", Toast.LENGTH_SHORT).show();
                        }
                        else if (district.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Enter District", Toast.LENGTH_SHORT).show();
                        }
                        else if (city.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Enter city", Toast.LENGTH_SHORT).show();
                        }
                        else if (pincode.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Enter pincode", Toast.LENGTH_SHORT).show();
                        }
                       else  if(cbAccept.getVisibility()==View.VISIBLE && !cbAccept.isChecked() ){
                                cbAccept.setError("");
                                cbAccept.requestFocus();
                                Toast.makeText(AadhaarCaptureActivity.this, "Please Accept", Toast.LENGTH_SHORT).show();
                        }

                        else if(cbName.isChecked()) {
                            if (name.isEmpty()) {
                                Toast.makeText(AadhaarCaptureActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                            }else {
                                if(cbAccept.getVisibility()==View.VISIBLE ){
                                    if(cbAccept.isChecked()){
                                        submitEkyc();
                                    }else {
                                        cbAccept.setError("");
                                        cbAccept.requestFocus();
                                        Toast.makeText(AadhaarCaptureActivity.this, "Please Accept", Toast.LENGTH_SHORT).show();

                                    }
                                } else {
                                    submitEkyc();

                                }

                            }
                        } else {
                          submitEkyc();
                        }
                    }else if(cbAccept.getVisibility()==View.VISIBLE ){
                        // Outside the address block both buttons use the same order: consent
                        // first, then the name if cbName is checked.
                        if(cbAccept.isChecked()){
                            if(cbName.isChecked()){
                                if (name.isEmpty()) {
                                    Toast.makeText(AadhaarCaptureActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                                }else {
                                    submitEkyc();

                                }

                            }else {
                                submitEkyc();
                            }

                        }else {
                            cbAccept.setError("");
                            cbAccept.requestFocus();
                            Toast.makeText(AadhaarCaptureActivity.this, "Please Accept", Toast.LENGTH_SHORT).show();

                        }
                    }else if(cbName.isChecked()) {
                        if (name.isEmpty()) {
                            Toast.makeText(AadhaarCaptureActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                        }else {
                            submitEkyc();
                        }
                    }

                    else {
                       submitEkyc();
                    }

                }
            });

        }catch (Exception e){
            // Any setup failure is recorded through fileLoggingTree and printed. The screen stays
            // open with only the views and listeners bound before the failure.
            fileLoggingTree.log(1,"Error" + e.toString(), "", e.toString());
            e.printStackTrace();
        }

    }

    //hideKeyBoard
    public static void hideKeyboard(Activity activity) {
        // Works on any activity passed in; btnGetMemoData calls it before validating the consumer
        // number.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 adds no hide condition, so a keyboard that was shown explicitly is hidden as
        // well.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Handles only the RD capture result. Any other request code, a cancelled capture or absent
     * extras is ignored without a message. A usable capture goes on to verifyEKYCFingerPrint.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            if (requestCode == AUTHENTICATION_REQUEST) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            String display = extras.getString("DEVICE_INFO", "");
                            String rdService = extras.getString("RD_SERVICE_INFO", "");
                            // PID_DATA has no default, so an absent extra leaves pIdData null. The
                            // contains check below then throws into the outer catch, which only
                            // prints it.
                            pIdData = extras.getString("PID_DATA");
                            Log.v("## onActRes", "## onActRes pIdData : " + pIdData );
                            dnc = extras.getString("DNC", "");
                            Log.v("## onActRes", "## onActRes dnc : " + dnc );
                            dnr = extras.getString("DNR", "");
                            Log.v("## onActRes", "## onActRes dnr : " + dnr );
                            // Error code 720 in the PID XML is reported as the device not being
                            // ready or connected, and nothing is verified. The match is on the raw
                            // text errCode="720".
                            if(pIdData.contains("errCode=\"720\"")) {
                                showDialogNoFinish("Device not ready/ Device not connected", "Info:");
                            } else {
                                // A non-empty DNC or DNR value is shown together with the device
                                // and RD service info, instead of verifying.
                                if(dnc.isEmpty() && dnr.isEmpty()) {
                                    // An empty PID string sends nothing, yet the connectivity
                                    // check below still runs.
                                    if(pIdData.length() > 0) {
                                        // Keeps everything from the <PidData> tag onward and drops
                                        // any prefix, so "<?xml version="1.0"?><PidData>…" becomes
                                        // "<PidData>…". Without the tag, indexOf gives -1,
                                        // substring throws, and the outer catch stops the
                                        // verification.
                                        int pidIndex = pIdData.indexOf("<PidData>");
                                        DACValue = pIdData.substring(pidIndex);
                                        verifyEKYCFingerPrint();
                                    }
                                    // The connection is checked after the verification is already
                                    // queued, so a slow connection only produces a notice.
                                    // Pressing Ok neither resends nor cancels that request.
                                    connectStatus = NetworkUtils.isConnectedFast(getApplicationContext());
                                    if (!connectStatus) {
                                        showConnectivityDialog("Slow internet connectivity detected. Press ok to continue", "Info!", "CreateMemoDACRequest");
                                    }
                                } else {
                                    showDialogNoFinish("Device Info", (dnc + dnr + " " + display + rdService));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the consumer typed in etConsumerNum and, on code 000, fills in the details and
     * switches the form to the layout for the returned suspect flag. It is the only request that
     * carries latitude and longitude, and the only place that sets suspectFlag for submitEkyc.
     */
    private void getConsumerDetails(){
        try {
            if(!progressDialog.isShowing()) {
                progressDialog.setMessage("Loading..");
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }

            CashMemoDetailsDAC cashMemoDetailsDAC = new CashMemoDetailsDAC();
            cashMemoDetailsDAC.setUniqueConsumerId("");
            cashMemoDetailsDAC.setConsumerNo(etConsumerNum.getText().toString());
            cashMemoDetailsDAC.setDistributorCode(dealerCode);
            cashMemoDetailsDAC.setWPId(getString(R.string.WPID));
            cashMemoDetailsDAC.setToken(token);
            cashMemoDetailsDAC.setHashKey(Utility.getKeyHash(AadhaarCaptureActivity.this));
            cashMemoDetailsDAC.setMobileNo(loginId);
            // String.valueOf on a null Double gives the text "null", which is what the server
            // receives before any location has been read.
            cashMemoDetailsDAC.setLatitude(String.valueOf(latitude));
            cashMemoDetailsDAC.setLongitude(String.valueOf(longitude));
            cashMemoDetailsDAC.setImei(getIMEI());
            cashMemoDetailsDAC.setDeviceId(getDeviceUniqueID());
            cashMemoDetailsDAC.setSimNo(getSimNo());
            Log.v("##sending Data : ", "##Data : " + etConsumerNum.getText().toString() + "\n" + dealerCode);
            String jsonReq = new Gson().toJson(cashMemoDetailsDAC);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonReq);
            // create builds a Retrofit service proxy each time. enqueue runs the call off the main
            // thread and delivers both callbacks on the Android main thread, which lets them
            // update views directly.
            retrofit2.Call<EKYCConsumerResponse> call = RetrofitAPICLient.getClient().create(RetrofitAPI.class).getEkycConsumerData(body);
            call.enqueue(new retrofit2.Callback<EKYCConsumerResponse>() {
                @Override
                public void onResponse(retrofit2.Call<EKYCConsumerResponse> call, Response<EKYCConsumerResponse> response) {
                    try {
                        // Retrofit gives a null body for HTTP error replies. The getErrorCode call
                        // then throws, and the catch below hands it to onFailure.
                        ekycConsumerResponse = response.body();
                        Log.v("## Response : ", "## Response : " + ekycConsumerResponse);
                        // Code 000 means the consumer was found. This code is compared exactly,
                        // while the later codes ignore case.
                        if(response.body().getErrorCode().equals("000")){
                            llMemoData.setVisibility(View.VISIBLE);

                            tvConsMobile.setText(response.body().getConsumerMobileNo());
                            tvConsName.setText(response.body().getConsumerName());
                            consumerName = response.body().getConsumerName();
                            tvConsNo.setText(etConsumerNum.getText());
                            tvConsNameBank.setText(response.body().getConsumerNameFromBank());
                            tvConsAddres.setText(response.body().getConsumerAddress());
                            tvMaskAdhar.setText(response.body().getMaskedAadhaar());

                            // The address editors are prefilled with the server's values. An
                            // unchanged address therefore already passes the seven empty-field
                            // checks when cbAddres is ticked.
                            etaddress1.setText(response.body().getAddressLine1());
                            etaddress2.setText(response.body().getAddressLine2());
                            etaddress3.setText(response.body().getAddressLine3());
                            etState.setText(response.body().getState());
                            etDistrict.setText(response.body().getDistrict());
                            etCity.setText(response.body().getCity());
                            etPincode.setText(response.body().getPinCode());
                            
                            // Chooses a form layout from the suspect flag and, for most flags, the
                            // Aadhaar availability, both compared ignoring case. A null suspect
                            // flag throws and ends in onFailure. Example: SNSA_FAR with
                            // availability "True" takes this branch, with "FALSE" the next one,
                            // and with any other text falls through every test to the "no result"
                            // toast.
                            if (response.body().getSuspectFlag().equalsIgnoreCase("SNSA_FAR") && response.body().getAadhaarAvailable().equalsIgnoreCase("TRUE")){
                                suspectFlag = response.body().getSuspectFlag();

                                 // With Aadhaar available, the consent box and both auth options
                                 // are shown. The auth group itself stays hidden until cbAccept is
                                 // checked.
                                 cbAccept.setVisibility(View.VISIBLE);
                                tvUpdateOpt.setVisibility(View.VISIBLE);
                                viewUpdate.setVisibility(View.VISIBLE);

                                viewAccept.setVisibility(View.VISIBLE);
                                cbName.setVisibility(View.GONE);
                                rbFingure.setVisibility(View.VISIBLE);
                                rbOTP.setVisibility(View.VISIBLE);
                                suspectFlag = response.body().getSuspectFlag();
                                cbAddres.setVisibility(View.VISIBLE);
                                tr_btnConfirm.setVisibility(View.VISIBLE);
                                cbAadharConsumer.setVisibility(View.GONE);
                                cbAadharBank.setVisibility(View.VISIBLE);
                                 cbConnection.setVisibility(View.VISIBLE);
                                cbAadharName.setVisibility(View.GONE);
                                cbAadharAddress.setVisibility(View.GONE);
                                cbAadharUpdatedAddress.setVisibility(View.GONE);
                                 cbResidingAddress.setVisibility(View.GONE);
                                cbAadharNameVerified.setVisibility(View.GONE);
                                view1.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                                view3.setVisibility(View.VISIBLE);
                                view4.setVisibility(View.GONE);
                                view5.setVisibility(View.GONE);
                                view6.setVisibility(View.GONE);
                                view7.setVisibility(View.GONE);
                                view8.setVisibility(View.GONE);


                            }else if(response.body().getSuspectFlag().equalsIgnoreCase("SNSA_FAR") && response.body().getAadhaarAvailable().equalsIgnoreCase("false")){
                                // SNSA_FAR without Aadhaar: no consent box and no auth choice. The
                                // handlers skip the consent check and submit the bank and
                                // connection flags with the optional address.
                                suspectFlag = response.body().getSuspectFlag();
                                tvUpdateOpt.setVisibility(View.VISIBLE);
                                viewUpdate.setVisibility(View.VISIBLE);

                                viewAccept.setVisibility(View.GONE);
                                viewEkyc.setVisibility(View.GONE);
                                cbName.setVisibility(View.GONE);
                                cbAddres.setVisibility(View.VISIBLE);
                                tr_btnConfirm.setVisibility(View.VISIBLE);


                                rbFingure.setVisibility(View.GONE);
                                rbOTP.setVisibility(View.GONE);
                                cbAccept.setVisibility(View.GONE);
                                  cbAadharBank.setVisibility(View.VISIBLE);
                                cbAadharConsumer.setVisibility(View.GONE);
                                cbConnection.setVisibility(View.VISIBLE);
                                cbAadharName.setVisibility(View.GONE);
                                cbAadharAddress.setVisibility(View.GONE);
                                cbAadharUpdatedAddress.setVisibility(View.GONE);
                                cbResidingAddress.setVisibility(View.GONE);
                                cbAadharNameVerified.setVisibility(View.GONE);
                                view1.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                                view3.setVisibility(View.VISIBLE);
                                view4.setVisibility(View.GONE);
                                view5.setVisibility(View.GONE);
                                view6.setVisibility(View.GONE);
                                view7.setVisibility(View.GONE);
                                view8.setVisibility(View.GONE);


                            }else  if(response.body().getSuspectFlag().equalsIgnoreCase("DNSA_FAR")){
                                // DNSA_FAR gives the same layout whatever the Aadhaar
                                // availability. It also hides the OTP entry row, which the two
                                // SNSA_FAR branches leave as it was.
                                suspectFlag = response.body().getSuspectFlag();
                                tvUpdateOpt.setVisibility(View.VISIBLE);
                                viewUpdate.setVisibility(View.VISIBLE);

                                viewAccept.setVisibility(View.GONE);
                                viewEkyc.setVisibility(View.GONE);
                                rbFingure.setVisibility(View.GONE);
                                rbOTP.setVisibility(View.GONE);
                                cbAadharConsumer.setVisibility(View.GONE);
                                cbAddres.setVisibility(View.VISIBLE);
                                cbName.setVisibility(View.GONE);

                                tr_btnConfirm.setVisibility(View.VISIBLE);

                                cbAadharBank.setVisibility(View.VISIBLE);

                                cbConnection.setVisibility(View.VISIBLE);

                                cbAccept.setVisibility(View.GONE);
                                tr_enterCode.setVisibility(View.GONE);
                                cbAadharName.setVisibility(View.GONE);
                                cbAadharAddress.setVisibility(View.GONE);
                                cbAadharUpdatedAddress.setVisibility(View.GONE);
                                cbResidingAddress.setVisibility(View.GONE);
                                cbAadharNameVerified.setVisibility(View.GONE);
                                view1.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                                view3.setVisibility(View.VISIBLE);
                                view4.setVisibility(View.GONE);
                                view5.setVisibility(View.GONE);
                                view6.setVisibility(View.GONE);
                                view7.setVisibility(View.GONE);
                                view8.setVisibility(View.GONE);
                            }
                            else if (response.body().getSuspectFlag().equalsIgnoreCase("NAME_INSUFF") && response.body().getAadhaarAvailable().equalsIgnoreCase("False") ) {

                                // NAME_INSUFF without Aadhaar: the name and address editors can be
                                // toggled, and the two Aadhaar name/address boxes take the place
                                // of the bank and connection boxes. Consent and auth stay hidden.
                                suspectFlag = response.body().getSuspectFlag();
                                tvUpdateOpt.setVisibility(View.VISIBLE);
                                viewUpdate.setVisibility(View.VISIBLE);
                                viewEkyc.setVisibility(View.GONE);
                                viewAccept.setVisibility(View.GONE);
                                cbName.setVisibility(View.VISIBLE);
                                cbAddres.setVisibility(View.VISIBLE);
                                cbAadharName.setVisibility(View.VISIBLE);
                                cbAadharAddress.setVisibility(View.VISIBLE);
                                tr_btnConfirm.setVisibility(View.VISIBLE);

                                cbAadharBank.setVisibility(View.GONE);
                                cbConnection.setVisibility(View.GONE);
                                cbAadharConsumer.setVisibility(View.GONE);
                                rbFingure.setVisibility(View.GONE);
                                rbOTP.setVisibility(View.GONE);
                                cbAadharConsumer.setVisibility(View.GONE);
                                cbAadharBank.setVisibility(View.GONE);
                                cbAccept.setVisibility(View.GONE);

                                cbAadharName.setVisibility(View.VISIBLE);
                                cbAadharAddress.setVisibility(View.VISIBLE);
                                cbAadharUpdatedAddress.setVisibility(View.GONE);
                                 cbResidingAddress.setVisibility(View.GONE);
                                cbAadharNameVerified.setVisibility(View.GONE);
                                view1.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                                view3.setVisibility(View.GONE);
                                view4.setVisibility(View.GONE);
                                view5.setVisibility(View.GONE);
                                view6.setVisibility(View.GONE);
                                view7.setVisibility(View.VISIBLE);
                                view8.setVisibility(View.GONE);



                            }  else if (response.body().getSuspectFlag().equalsIgnoreCase("NAME_INSUFF") && response.body().getAadhaarAvailable().equalsIgnoreCase("True") ){
                                // NAME_INSUFF with Aadhaar: consent and both auth options appear,
                                // while the cbName and cbAddres toggles are hidden. The validators
                                // still read their checked state. suspectFlag is set at the end of
                                // this branch and logged.
                                tvUpdateOpt.setVisibility(View.GONE);
                                viewUpdate.setVisibility(View.GONE);
                                viewAccept.setVisibility(View.VISIBLE);
                                cbName.setVisibility(View.GONE);
                                tr_btnConfirm.setVisibility(View.VISIBLE);
                                cbAddres.setVisibility(View.GONE);
                                cbAadharBank.setVisibility(View.GONE);
                                cbAadharConsumer.setVisibility(View.GONE);
                                cbConnection.setVisibility(View.GONE);
                                rbFingure.setVisibility(View.VISIBLE);
                                rbOTP.setVisibility(View.VISIBLE);
                                cbAccept.setVisibility(View.VISIBLE);

                                cbAadharName.setVisibility(View.VISIBLE);
                                cbAadharAddress.setVisibility(View.VISIBLE);
                                cbAadharUpdatedAddress.setVisibility(View.GONE);
                                cbResidingAddress.setVisibility(View.GONE);
                                cbAadharNameVerified.setVisibility(View.GONE);
                                view1.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                                view3.setVisibility(View.GONE);
                                view4.setVisibility(View.GONE);
                                view5.setVisibility(View.GONE);
                                view6.setVisibility(View.GONE);
                                view7.setVisibility(View.VISIBLE);
                                view8.setVisibility(View.GONE);
                                suspectFlag = response.body().getSuspectFlag();
                                Log.d("suspect_info","suspect_info"+suspectFlag);
                            }
                            else  if (response.body().getSuspectFlag().equalsIgnoreCase("ADDRESS_INSUFF") && response.body().getAadhaarAvailable().equalsIgnoreCase("False") ) {
                                // ADDRESS_INSUFF without Aadhaar shows the residing-address and
                                // name-verified boxes. Those are the boxes whose visibility lets
                                // them override the address and name flags in the click handlers.
                                tvUpdateOpt.setVisibility(View.VISIBLE);
                                viewUpdate.setVisibility(View.VISIBLE);
                                viewEkyc.setVisibility(View.GONE);
                                viewAccept.setVisibility(View.GONE);
                                cbName.setVisibility(View.VISIBLE);
                                cbAddres.setVisibility(View.VISIBLE);
                                cbAadharUpdatedAddress.setVisibility(View.VISIBLE);
                                cbResidingAddress.setVisibility(View.VISIBLE);
                                cbAadharNameVerified.setVisibility(View.VISIBLE);
                                tr_btnConfirm.setVisibility(View.VISIBLE);
                                cbAccept.setVisibility(View.GONE);
                                cbAadharBank.setVisibility(View.GONE);
                                cbConnection.setVisibility(View.GONE);
                                cbAadharConsumer.setVisibility(View.GONE);
                                rbFingure.setVisibility(View.GONE);
                                rbOTP.setVisibility(View.GONE);
                                cbAadharConsumer.setVisibility(View.GONE);

                                cbAadharName.setVisibility(View.GONE);
                                cbAadharAddress.setVisibility(View.GONE);
                                cbAadharUpdatedAddress.setVisibility(View.VISIBLE);
                                cbResidingAddress.setVisibility(View.VISIBLE);
                                cbAadharNameVerified.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                                view3.setVisibility(View.GONE);
                                view4.setVisibility(View.GONE);
                                view5.setVisibility(View.GONE);
                                view6.setVisibility(View.GONE);
                                view7.setVisibility(View.GONE);
                                view8.setVisibility(View.VISIBLE);
                                suspectFlag = response.body().getSuspectFlag();
                            }
                            else if (response.body().getSuspectFlag().equalsIgnoreCase("ADDRESS_INSUFF") && response.body().getAadhaarAvailable().equalsIgnoreCase("True") )  {
                                // ADDRESS_INSUFF with Aadhaar: the same three address and name
                                // boxes, plus consent and both auth options. The name and address
                                // toggles are hidden.
                                tvUpdateOpt.setVisibility(View.GONE);
                                viewUpdate.setVisibility(View.GONE);
                                cbName.setVisibility(View.GONE);
                                viewAccept.setVisibility(View.VISIBLE);
                                cbAddres.setVisibility(View.GONE);
                                rbFingure.setVisibility(View.VISIBLE);
                                rbOTP.setVisibility(View.VISIBLE);
                                cbAadharBank.setVisibility(View.GONE);
                                cbAadharConsumer.setVisibility(View.GONE);
                                cbConnection.setVisibility(View.GONE);
                                cbAccept.setVisibility(View.VISIBLE);
                                tr_btnConfirm.setVisibility(View.VISIBLE);
                                cbAadharName.setVisibility(View.GONE);
                                cbAadharAddress.setVisibility(View.GONE);
                                cbAadharUpdatedAddress.setVisibility(View.VISIBLE);
                                cbResidingAddress.setVisibility(View.VISIBLE);
                                cbAadharNameVerified.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                                view3.setVisibility(View.GONE);
                                view4.setVisibility(View.GONE);
                                view5.setVisibility(View.GONE);
                                view6.setVisibility(View.GONE);
                                view7.setVisibility(View.GONE);
                                view8.setVisibility(View.VISIBLE);
                                suspectFlag = response.body().getSuspectFlag();
                            }
                            else if (response.body().getSuspectFlag().equalsIgnoreCase("DNSA_NEAR_INSUFF") ){
                              // DNSA_NEAR_INSUFF and SNSA_NEAR only hide the consent box and toast
                              // the flag name. The rest of the form keeps its visibility, and
                              // suspectFlag keeps any value from an earlier lookup, or null.
                              cbAccept.setVisibility(View.GONE);
                                Toast.makeText(AadhaarCaptureActivity.this, "DNSA_NEAR", Toast.LENGTH_SHORT).show();
                            }
                            else if (response.body().getSuspectFlag().equalsIgnoreCase("SNSA_NEAR")){
                                Toast.makeText(AadhaarCaptureActivity.this, "SNSA_NEAR", Toast.LENGTH_SHORT).show();
                                cbAccept.setVisibility(View.GONE);
                                }else  {
                                // Any other flag, or a known flag paired with an unexpected
                                // availability value, arrives here with the form untouched.
                                Toast.makeText(AadhaarCaptureActivity.this, "no result", Toast.LENGTH_SHORT).show();
                            }
                            // One dismiss covers every branch of the suspect-flag chain.
                            progressDialog.dismiss();

                        }else if(response.body().getErrorCode().equalsIgnoreCase("001")){
                            // Code 001 means the saved session is no longer accepted. When OK is
                            // pressed, showLoginDialog clears the saved preferences and opens the
                            // login screen.
                            progressDialog.dismiss();
                            showLoginDialog("Session has Expired. Please Login", "Alert");
                            Log.v("## saveReasonMsg","## saveReasonMsg Session expired");
                        }else if(response.body().getErrorCode().equalsIgnoreCase("002")){
                            // Code 002 shows the server's own message; showDialog finishes the
                            // activity on OK.
                            progressDialog.dismiss();
                            showDialog(response.body().getErrorMessage(),"Alert" );
                        }else if(response.body().getErrorCode().equalsIgnoreCase("004")){
                            // Code 004 fills only the three summary fields, without revealing
                            // llMemoData, and asks whether to continue: OK keeps the screen,
                            // CANCEL finishes it.
                            progressDialog.dismiss();
                            tvConsMobile.setText(response.body().getConsumerMobileNo());
                            tvConsName.setText(response.body().getConsumerName());
                            tvConsNo.setText(etConsumerNum.getText());
                            displayConfirmAlert(response.body().getErrorMessage(),"Alert" );
                        }else {
                            // Any other code gets a generic message, and pressing OK in showDialog
                            // closes the screen.
                            progressDialog.dismiss();
                            showDialog("Error occured, Try Again after sometime","Alert" );
                      }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Sends a null body, or any exception while reading the reply, down the
                        // same path as a network failure.
                        onFailure(call, e);
                    }
                }
                // Retrofit calls this on a network or conversion failure, and the catch above
                // calls it as well. The error dialog closes the activity on OK.
                @Override
                public void onFailure(retrofit2.Call<EKYCConsumerResponse> call, Throwable t) {
                    try {
                        progressDialog.dismiss();
                        showDialog("Error occured, Try Again after sometime","Alert" );
                        Log.v("## CashMmo exp", "## CashMmo API error : " + t.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Asks the server to send an OTP for the consumer; the request carries no OTP, transaction ID
     * or location. On code 000 the reply's transaction ID is kept for the verify and submit
     * requests, and the spinner is dismissed without any message.
     */
    private void getEKYCOTP(){
        try {
            if(!progressDialog.isShowing()) {
                progressDialog.setMessage("Loading..");
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }

            CashMemoDetailsDAC cashMemoDetailsDAC = new CashMemoDetailsDAC();
            cashMemoDetailsDAC.setUniqueConsumerId("");
            cashMemoDetailsDAC.setConsumerNo(etConsumerNum.getText().toString());
            cashMemoDetailsDAC.setDistributorCode(dealerCode);
            cashMemoDetailsDAC.setWPId(getString(R.string.WPID));
            cashMemoDetailsDAC.setToken(token);
            cashMemoDetailsDAC.setHashKey(Utility.getKeyHash(AadhaarCaptureActivity.this));
            cashMemoDetailsDAC.setMobileNo(loginId);
            cashMemoDetailsDAC.setImei(getIMEI());
            cashMemoDetailsDAC.setDeviceId(getDeviceUniqueID());
            cashMemoDetailsDAC.setSimNo(getSimNo());
            Log.v("##sending Data : ", "##Data : " + etConsumerNum.getText().toString() + "\n" + dealerCode);
            String jsonReq = new Gson().toJson(cashMemoDetailsDAC);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonReq);
            retrofit2.Call<EKYCConsumerResponse> call = RetrofitAPICLient.getClient().create(RetrofitAPI.class).getEkycOTP(body);
            call.enqueue(new retrofit2.Callback<EKYCConsumerResponse>() {
                @Override
                public void onResponse(retrofit2.Call<EKYCConsumerResponse> call, Response<EKYCConsumerResponse> response) {
                    try {
                        ekycConsumerResponse = response.body();
                        Log.v("## Response : ", "## Response : " + ekycConsumerResponse);
                        if(response.body().getErrorCode().equals("000")){
                            transactionId = response.body().getTransactionId();
                            Log.v("##TransactionId : " ,"## Transaction id : " + transactionId);
                            progressDialog.dismiss();
                        }else if(response.body().getErrorCode().equalsIgnoreCase("001")){
                            progressDialog.dismiss();
                            showLoginDialog("Session has Expired. Please Login", "Alert");
                            Log.v("## saveReasonMsg","## saveReasonMsg Session expired");
                        }else if(response.body().getErrorCode().equalsIgnoreCase("002")){
                            progressDialog.dismiss();
                            showDialog(response.body().getErrorMessage(),"Alert" );
                        }else if(response.body().getErrorCode().equalsIgnoreCase("003")){
                            // Code 003 also keeps the returned transaction ID, but its message
                            // goes through showDialog, so pressing OK closes the screen and the ID
                            // goes with it.
                            progressDialog.dismiss();
                            transactionId = response.body().getTransactionId();
                            showDialog(response.body().getErrorMessage(),"Alert" );
                        }
                        else {
                            progressDialog.dismiss();
                            showDialog("Error occured, Try Again after sometime","Alert" );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(call, e);
                    }
                }
                @Override
                public void onFailure(retrofit2.Call<EKYCConsumerResponse> call, Throwable t) {
                    try {
                        progressDialog.dismiss();
                        showDialog("Error occured, Try Again after sometime","Alert" );
                        Log.v("## CashMmo exp", "## CashMmo API error : " + t.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends the typed OTP with the stored transaction ID and an empty fingerprint. A 000 reply
     * shows the server message in a dialog that leaves the screen open, and replaces transactionId
     * with the ID returned.
     */
    private void verifyEKYCOTP(){
        try {
            if(!progressDialog.isShowing()) {
                progressDialog.setMessage("Loading..");
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }

            CashMemoDetailsDAC cashMemoDetailsDAC = new CashMemoDetailsDAC();
            cashMemoDetailsDAC.setUniqueConsumerId("");
            cashMemoDetailsDAC.setConsumerNo(etConsumerNum.getText().toString());
            cashMemoDetailsDAC.setDistributorCode(dealerCode);
            cashMemoDetailsDAC.setWPId(getString(R.string.WPID));
            cashMemoDetailsDAC.setToken(token);
            cashMemoDetailsDAC.setHashKey(Utility.getKeyHash(AadhaarCaptureActivity.this));
            cashMemoDetailsDAC.setMobileNo(loginId);
            cashMemoDetailsDAC.setImei(getIMEI());
            cashMemoDetailsDAC.setDeviceId(getDeviceUniqueID());
            cashMemoDetailsDAC.setSimNo(getSimNo());
            cashMemoDetailsDAC.setTransactionId(transactionId);
            cashMemoDetailsDAC.setOTP(eTEnterCode.getText().toString());
            cashMemoDetailsDAC.setFingerPrint("");
            Log.v("##sending Data : ", "##Data : " + etConsumerNum.getText().toString() + "\n" + dealerCode);
            String jsonReq = new Gson().toJson(cashMemoDetailsDAC);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonReq);
            retrofit2.Call<EKYCConsumerResponse> call = RetrofitAPICLient.getClient().create(RetrofitAPI.class).getVerifyOTP(body);
            call.enqueue(new retrofit2.Callback<EKYCConsumerResponse>() {
                @Override
                public void onResponse(retrofit2.Call<EKYCConsumerResponse> call, Response<EKYCConsumerResponse> response) {
                    try {
                        ekycConsumerResponse = response.body();
                        Log.v("## Response : ", "## Response : " + ekycConsumerResponse);
                        if(response.body().getErrorCode().equals("000")){
                            showOtpDialog(response.body().getErrorMessage(),"Alert" );
                            transactionId = response.body().getTransactionId();
                            progressDialog.dismiss();
                        }else if(response.body().getErrorCode().equalsIgnoreCase("001")){
                            progressDialog.dismiss();
                            showLoginDialog("Session has Expired. Please Login", "Alert");
                            Log.v("## saveReasonMsg","## saveReasonMsg Session expired");
                        }else if(response.body().getErrorCode().equalsIgnoreCase("002")){
                            progressDialog.dismiss();
                            showDialog(response.body().getErrorMessage(),"Alert" );
                        }else if(response.body().getErrorCode().equalsIgnoreCase("003")){
                            progressDialog.dismiss();
                            transactionId = response.body().getTransactionId();
                            showDialog(response.body().getErrorMessage(),"Alert" );
                        }
                        else {
                            progressDialog.dismiss();
                            showDialog("Error occured, Try Again after sometime","Alert" );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(call, e);
                    }
                }
                @Override
                public void onFailure(retrofit2.Call<EKYCConsumerResponse> call, Throwable t) {
                    try {
                        progressDialog.dismiss();
                        showDialog("Error occured, Try Again after sometime","Alert" );
                        Log.v("## CashMmo exp", "## CashMmo API error : " + t.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends the trimmed PID XML from DACValue as the fingerprint, with an empty OTP and the
     * current transactionId. Unlike the OTP verify, success goes through showDialog, so pressing
     * OK on "Verified successfully" closes the screen.
     */
    private void verifyEKYCFingerPrint(){
        try {
            if(!progressDialog.isShowing()) {
                progressDialog.setMessage("Loading..");
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }

            CashMemoDetailsDAC cashMemoDetailsDAC = new CashMemoDetailsDAC();
            cashMemoDetailsDAC.setUniqueConsumerId("");
            // Only this request trims the consumer number. The others send the text exactly as
            // typed, spaces included.
            cashMemoDetailsDAC.setConsumerNo(etConsumerNum.getText().toString().trim());
            cashMemoDetailsDAC.setDistributorCode(dealerCode);
            cashMemoDetailsDAC.setWPId(getString(R.string.WPID));
            cashMemoDetailsDAC.setToken(token);
            cashMemoDetailsDAC.setHashKey(Utility.getKeyHash(AadhaarCaptureActivity.this));
            cashMemoDetailsDAC.setMobileNo(loginId);
            cashMemoDetailsDAC.setImei(getIMEI());
            cashMemoDetailsDAC.setDeviceId(getDeviceUniqueID());
            cashMemoDetailsDAC.setSimNo(getSimNo());
            cashMemoDetailsDAC.setFingerPrint(DACValue);
            cashMemoDetailsDAC.setTransactionId(transactionId);
            cashMemoDetailsDAC.setOTP("");
            Log.v("##sending Data : ", "##Data : " + etConsumerNum.getText().toString() + "\n" + dealerCode);
            String jsonReq = new Gson().toJson(cashMemoDetailsDAC);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonReq);
            retrofit2.Call<EKYCConsumerResponse> call = RetrofitAPICLient.getClient().create(RetrofitAPI.class).getVerifyFingerPrint(body);
            call.enqueue(new retrofit2.Callback<EKYCConsumerResponse>() {
                @Override
                public void onResponse(retrofit2.Call<EKYCConsumerResponse> call, Response<EKYCConsumerResponse> response) {
                    try {
                        ekycConsumerResponse = response.body();
                        Log.v("## Response : ", "## Response : " + ekycConsumerResponse);
                        if(response.body().getErrorCode().equals("000")){
                            showDialog("Verified successfully" ,"Alert");
                            progressDialog.dismiss();
                        }else if(response.body().getErrorCode().equalsIgnoreCase("001")){
                            progressDialog.dismiss();
                            showLoginDialog("Session has Expired. Please Login", "Alert");
                            Log.v("## saveReasonMsg","## saveReasonMsg Session expired");
                        }else if(response.body().getErrorCode().equalsIgnoreCase("002")){
                            progressDialog.dismiss();
                            showDialog(response.body().getErrorMessage(),"Alert" );
                        }else if(response.body().getErrorCode().equalsIgnoreCase("003")){
                            progressDialog.dismiss();
                            transactionId = response.body().getTransactionId();
                            showDialog(response.body().getErrorMessage(),"Alert" );
                        }
                        else {
                            progressDialog.dismiss();
                            showDialog("Error occured, Try Again after sometime" ,"Alert");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(call, e);
                    }
                }
                @Override
                public void onFailure(retrofit2.Call<EKYCConsumerResponse> call, Throwable t) {
                    try {
                        progressDialog.dismiss();
                        showDialog("Error occured, Try Again after sometime" ,"Alert");
                        Log.v("## CashMmo exp", "## CashMmo API error : " + t.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Sends the whole eKYC result: the identity fields, the OTP typed in eTEnterCode, an empty
     * fingerprint, the name and address from the last confirm or submit click, the six
     * verification flags and suspectFlag from the lookup. On success it shows the server message
     * and closes the screen on OK.
     */
    private void submitEkyc(){
        try {
            if(!progressDialog.isShowing()) {
                progressDialog.setMessage("Loading..");
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }

            CashMemoDetailsDAC cashMemoDetailsDAC = new CashMemoDetailsDAC();
            cashMemoDetailsDAC.setUniqueConsumerId("");
            cashMemoDetailsDAC.setConsumerNo(etConsumerNum.getText().toString());
            cashMemoDetailsDAC.setDistributorCode(dealerCode);
            cashMemoDetailsDAC.setWPId(getString(R.string.WPID));
            cashMemoDetailsDAC.setToken(token);
            cashMemoDetailsDAC.setHashKey(Utility.getKeyHash(AadhaarCaptureActivity.this));
            cashMemoDetailsDAC.setMobileNo(loginId);
            cashMemoDetailsDAC.setImei(getIMEI());
            cashMemoDetailsDAC.setDeviceId(getDeviceUniqueID());
            cashMemoDetailsDAC.setSimNo(getSimNo());
            cashMemoDetailsDAC.setTransactionId(transactionId);
            cashMemoDetailsDAC.setOTP(eTEnterCode.getText().toString());
            cashMemoDetailsDAC.setFingerPrint("");
            // These values come from the fields the confirm and submit handlers fill just before
            // calling. Until the first click the name and address fields are null.
            cashMemoDetailsDAC.setName(name);
            cashMemoDetailsDAC.setAddressLine1(address1);
            cashMemoDetailsDAC.setAddressLine2(address2);
            cashMemoDetailsDAC.setAddressLine3(address3);
            cashMemoDetailsDAC.setCity(city);
            cashMemoDetailsDAC.setDistrict(district);
            cashMemoDetailsDAC.setState(state);
            cashMemoDetailsDAC.setPincode(pincode);
            // The flag fields start as "false" and stay so until a handler rewrites them.
            cashMemoDetailsDAC.setFlagNameMatchingWithAadhaarAndBank(aadharBank);
            cashMemoDetailsDAC.setFlagAddressUpdatedAsPerRecentPOA( addressUpdatedAsPerRecentPOA);
            cashMemoDetailsDAC.setFlagAddressVerifiedAsPerUpdatedPOA( addressVerifiedAsPerUpdatedPOA);
            cashMemoDetailsDAC.setFlagNameHasBeenUpdatedAsPerAadhar( nameHasBeenUpdatedAsPerAadhar);
            cashMemoDetailsDAC.setFlagVerifiedAadhaarOfConsumer(aadharConsumer);
            cashMemoDetailsDAC.setFlagVerifiedConnectionInSeparateHousehold(aadharconnection);
            cashMemoDetailsDAC.setSuspectFlag( suspectFlag);
            Log.v("##sending Data : ", "##Data : " + etConsumerNum.getText().toString() + "\n" + dealerCode);
            String jsonReq = new Gson().toJson(cashMemoDetailsDAC);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonReq);
            retrofit2.Call<EKYCConsumerResponse> call = RetrofitAPICLient.getClient().create(RetrofitAPI.class).getEKYC(body);
            call.enqueue(new retrofit2.Callback<EKYCConsumerResponse>() {
                @Override
                public void onResponse(retrofit2.Call<EKYCConsumerResponse> call, Response<EKYCConsumerResponse> response) {
                    try {
                        ekycConsumerResponse = response.body();
                        Log.v("## Response : ", "## Response : " + ekycConsumerResponse);
                        // Reads the stored body directly, so a null body throws into the catch
                        // below.
                        if(ekycConsumerResponse.getErrorCode().equals("000")){
                            succesDialog(ekycConsumerResponse.getErrorMessage(),"Alert" );
                            progressDialog.dismiss();
                        }else if(response.body().getErrorCode().equalsIgnoreCase("001")){
                            progressDialog.dismiss();
                            showLoginDialog("Session has Expired. Please Login", "Alert");
                            Log.v("## saveReasonMsg","## saveReasonMsg Session expired");
                        }else if(response.body().getErrorCode().equalsIgnoreCase("002")){
                            progressDialog.dismiss();
                            showDialog(response.body().getErrorMessage(),"Alert" );
                        }else if(response.body().getErrorCode().equalsIgnoreCase("003")){
                            progressDialog.dismiss();
                            transactionId = response.body().getTransactionId();
                            showDialog(response.body().getErrorMessage(),"Alert" );
                        }
                        else {
                            progressDialog.dismiss();
                            showDialog("Error occured, Try Again after sometime","Alert" );
                        }
                    } catch (Exception e) {
                        // Unlike the other requests, an exception here only dismisses the spinner
                        // and logs it. No dialog appears and the screen stays open.
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Log.d("failure", "failure" + e.toString());
                    }
                }
                @Override
                public void onFailure(retrofit2.Call<EKYCConsumerResponse> call, Throwable t) {
                    try {
                        progressDialog.dismiss();
                        showDialog("Error occured, Try Again after sometime","Alert" );
                        Log.v("## CashMmo exp", "## CashMmo API error : " + t.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Non-cancellable alert. OK wipes the whole preference file, including the dealer code, login
     * number and token, then starts LoginActivity. This activity is not finished here.
     */
    private void showLoginDialog(String errorMessage,String title){
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AadhaarCaptureActivity.this);
        builder.setMessage(errorMessage)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        final android.content.SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(
                                getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit();
                        editor.clear();
                        // commit writes synchronously, so the cleared values are stored before
                        // LoginActivity starts.
                        editor.commit();
                        Intent intent = new Intent(getApplicationContext(),
                                LoginActivity.class);
                        // Started from the application context, so a new task is required
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }
    /**
     * Non-cancellable notice with a single Ok button. Pressing Ok dismisses it and changes no
     * other state.
     */
    private void showConnectivityDialog(String errorMessage, String title, final String callMethod){
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AadhaarCaptureActivity.this);
        builder.setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if(!callMethod.equalsIgnoreCase("GetConsumerMemoData")){
                            callMethod.equalsIgnoreCase("CreateMemoDACRequest");
                        }
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }
    /**
     * Non-cancellable message whose OK only dismisses it and leaves the screen open. It is used
     * for device errors from the RD capture.
     */
    private void showDialogNoFinish(String errorMessage, String title) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AadhaarCaptureActivity.this);
        builder.setMessage(errorMessage)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * The same non-cancellable, dismiss-only dialog as showDialogNoFinish.
     */
    private void showDialogMsg(String errorMessage, String title) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AadhaarCaptureActivity.this);
        builder.setMessage(errorMessage)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }
    /**
     * Non-cancellable. OK dismisses the dialog and finishes the activity, so every message shown
     * through it ends this screen.
     */
    private void showDialog(String errorMessage, String title) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AadhaarCaptureActivity.this);
        builder.setMessage(errorMessage)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        AadhaarCaptureActivity.this.finish();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Behaves like showDialog, with OK closing the screen; it shows the message from a successful
     * submit.
     */
    private void succesDialog(String errorMessage, String title) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AadhaarCaptureActivity.this);
        builder.setMessage(errorMessage)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        AadhaarCaptureActivity.this.finish();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Unlike the other dialogs here, this one can be cancelled with the back key. Its text comes
     * from the INTERNET_ALERT string resource.
     */
    private void showNetworkReqDialog() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AadhaarCaptureActivity.this);
        builder.setMessage(getString(R.string.INTERNET_ALERT))
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.setTitle("Alert!");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Dismiss-only dialog shown after a successful OTP verify, so the screen stays open for the
     * submit that follows.
     */
    private void showOtpDialog(String errorMessage,String title) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AadhaarCaptureActivity.this);
        builder.setMessage(errorMessage)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }
     /**
      * Two-button confirmation: OK dismisses and keeps the form, CANCEL dismisses and finishes the
      * activity. setCancelable(false) stops the back key from closing it.
      */
     public void displayConfirmAlert(String errorMessage,String title) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AadhaarCaptureActivity.this);
        builder.setMessage(errorMessage)
               .setCancelable(false)
                 .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                      @Override
                     public void onClick(DialogInterface dialogInterface, int i) {
                         dialogInterface.dismiss();
                       }
                    })
                 .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int id) {
                         dialog.dismiss();
                        AadhaarCaptureActivity.this.finish();
                     }
                 });


                android.app.AlertDialog alert = builder.create();
                alert.setTitle(title);
                alert.setIcon(android.R.drawable.ic_dialog_alert);
                alert.show();
        }
    /**
     * Returns the Settings.Secure ANDROID_ID, which every request sends as the device ID.
     */
    public String getDeviceUniqueID() {
        String device_unique_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return device_unique_id;
    }
    /**
     * Supplies the IMEI field of every request.
     */
    public String getIMEI() {


        String imei = "";
        // From Android 10 (Q) the ANDROID_ID is sent instead, so the IMEI and device ID fields
        // carry the same value.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }else {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Below Q, reading the IMEI needs READ_PHONE_STATE. Without it, a permission request
            // with code 0 is raised. getSimNo does the same, so building one request can raise the
            // prompt twice.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                // The user answers later and the read would throw now, so this request goes without it.
                return imei;
            }
            // getDeviceId returns null when no device ID is available, and that null is passed on
            // unchanged.
            imei = telephonyManager.getDeviceId();
        }

        return imei;
    }

    /**
     * Supplies the SIM serial field of every request.
     */
    public String getSimNo() {
        // Fixed placeholder, returned on Android 10 and later and whenever READ_PHONE_STATE has
        // not been granted.
        String SimNo = "################";
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                return SimNo;
            }
            // getSimSerialNumber returns null when the serial is unavailable, and that null is
            // passed on unchanged.
            SimNo = telephonyManager.getSimSerialNumber();
        }
        return SimNo;

    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and is routed to onBackPressed. super is
     * still called afterward for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Replaces the default back behaviour. super is not called; instead a new
     * BottomNavigationActivity is started and this screen finishes, so back from this screen,
     * whether by key or toolbar arrow, lands on the bottom-navigation screen.
     */
    @Override
    public void onBackPressed() {
            Intent intent = new Intent(this, BottomNavigationActivity.class);
            startActivity(intent);
            finish();
    }
}
