/*
 * Runs a two-step fingerprint payment and reports its result. A click sends an RD service INFO
 * intent. Its result fills a BiometricComponent with device fields and, when the service reports
 * Ready, starts a CAPTURE intent. The capture result adds PID data, session key, HMAC and
 * certificate expiry, then hands the component to submitBiometricCapture. All steps share instance
 * fields that onCreateView fills from the fragment arguments, so those arguments must be set
 * before the view is created. The submit step stores a REQ record, signs the sorted field values,
 * posts a form with OkHttp and, on the main looper, saves the server result, reports to the SDK
 * and finishes the host activity.
 */
package com.lannonex.merchantsdk.cbm;

import logging.ErrorLogger;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lannonex.merchantsdk.APISettings;
import com.lannonex.merchantsdk.DBHelper;
import com.lannonex.merchantsdk.LannoNexSdk;
import com.lannonex.merchantsdk.PaymentsOption;
import com.quateto.gsa2.R;
import com.lannonex.merchantsdk.Utility;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Despite its name, this is a Fragment. A click looks for an RD service, reads its device
 * information, requests a fingerprint capture, and posts the result with a secure hash to the
 * payment server. It then reports the outcome to LannoNexSdk and finishes the host activity.
 */
public class CaptureActivity extends Fragment implements View.OnClickListener {

    private Button captureButton;
    private TextView responseText;
    private ImageView fingerprintImage;
    String unusedText1 = "";
    String unusedText2 = "";
    String unusedText3 = "";
    String unusedText4 = "";
    String unusedText5 = "";
    String unusedText6 = "";
    String amount = "";
    String customerName = "";
    String aadhaarUid = "";
    String fingerCount = "";
    String unusedText7 = "";
    String fingerFormat = "";
    String captureTimeout = "";
    /**
     * Set only by setButtonEnabled, as the inverse of the button's enabled flag. It is true from a
     * click until a failed result read enables the button again.
     */
    boolean buttonDisabled;
    /**
     * The two request codes let onActivityResult tell the INFO result (0) from the CAPTURE result
     * (1).
     */
    private int startRequestCode = 0;
    /**
     * Parsed RD_SERVICE_INFO from the INFO step. Only its status decides whether a capture is
     * started.
     */
    RDServiceInfo rdServiceInfo = null;
    private int captureRequestCode = 1;
    SharedPreferences.Editor preferencesEditor;
    private String deviceInfoExtra = "DEVICE_INFO";
    private String rdServiceInfoExtra = "RD_SERVICE_INFO";
    /**
     * Extra keys used with the RD service. PID_OPTIONS carries the capture options out, and
     * PID_DATA carries the captured result back.
     */
    private String pidDataExtra = "PID_DATA";
    private String pidOptionsExtra = "PID_OPTIONS";
    private byte[] firstBytes = null;
    private byte[] secondBytes = null;
    String unusedText8 = "";
    String merchantId = "";
    String transactionStatus = "";
    List itemList = new ArrayList<>();
    /**
     * Stay null unless the arguments supply them. Every use checks for null and empty first. The
     * part of addlParam2 before a '#' also becomes consumerNo.
     */
    String additionalParam1,additionalParam2;
    SharedPreferences appPreferences;
    ProgressDialog progressDialog;
    TextToSpeech textToSpeech;
    String serviceCharge= "";
    /**
     * merchantTxnNo identifies the pending record and is sent and signed. bankId is sent as
     * bankiin.
     */
    String merchantTxnNo = "", bankId = "";
    String invoiceNo ="";
    String customerEmail = "";
    Toast toast;
    /**
     * Key for the HMAC in prepareSecureHash. If no argument supplies it, the empty default is used
     * as the key.
     */
    String secureToken = "";
    /**
     * When this is empty, submitBiometricCapture sends "356" in its place.
     */
    String currencyCode = "";
    String deviceId = "";
    String customerMobile = "";
    String unusedText9 = "";
    String invoiceList="",requestFrom="",bankName="";
    String consumerNo = "";
    /**
     * Created anew in startDeviceDiscovery and filled over both RD results. Device fields come
     * from INFO and the capture fields from CAPTURE, so both steps must complete on the same
     * instance.
     */
    BiometricComponent biometricComponent = null;
    String customerId = "";
    String accountNo = "";
    String accountIfsc = "";
    /**
     * Set by checkIsProxyNet from the JVM proxy property and the platform's default proxy port. In
     * this class they are only printed.
     */
    String proxyHost;
    int proxyPort = 0;

    public static byte[] isoTemplate = null;

    /**
     * Empty hook that bindViews calls once the views have been found.
     */
    public void initFP(){
    }


    /**
     * Bind the views with their corresponding event handlers.
     */
        private void bindViews(final View rootView) {
        // These ids must exist in cbm_activity_capture, which onCreateView inflates before calling
        // this.
        captureButton = rootView.findViewById(R.id.btnCapture);
        // The fragment is the listener itself, so onClick has to check which view was clicked.
        captureButton.setOnClickListener(this);
        responseText = rootView.findViewById(R.id.txtResponse);
        fingerprintImage = rootView.findViewById(R.id.imgFP);
            initFP();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
       // The toast field may be null, hence the check before cancelling a toast that is still on
       // screen.
       if(toast != null){
           toast.cancel();
       }
    }

    @Override
    public void onClick(View v) {

        // View does not override equals, so this is a reference check against the capture button.
        if(v.equals(captureButton)){

            //Disable button to disable double click
            setButtonEnabled(false);
            // The button stays disabled from here on. Each path below either finishes the activity,
            // stops without enabling it again, or enables it again when reading a result fails.
            startDeviceDiscovery();
        }

    }

    /**
     * Looks for an RD service and asks it for the device information.
     */
    private void startDeviceDiscovery() {
        // An implicit intent for the INFO action. Any installed RD service app that declares it
        // can answer.
        Intent intent=new Intent();
        intent.setAction("in.gov.uidai.rdservice.fp.INFO");
        // Checked before launching, so the call does not fail when no app handles the action. With
        // zero matches nothing is launched.
        List<ResolveInfo> infoList= getContext().getPackageManager().queryIntentActivities(intent, 0);
        if(infoList!=null && infoList.size()>0) {
            // A fresh component per attempt, so device or capture values from an earlier attempt
            // are not reused.
            biometricComponent = new BiometricComponent();
            // The result comes back to this fragment's onActivityResult with startRequestCode.
            startActivityForResult(intent, startRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any exception in either step, including one from missing or unparsable extras, is
        // printed and not rethrown. The capture button is enabled again and no payment response is
        // sent from here.
        try {
            // One parser instance handles both the device info here and the capture response in
            // the second branch.
            SplitXML splitXML=new SplitXML();

            if(requestCode==startRequestCode){
                Bundle bundle=data.getExtras();
                String dicoveryNameSpace = data.getStringExtra("DNC");
                String dicoveryName = data.getStringExtra("DNR");
                String deviceInfoExtra ="DEVICE_INFO";
                String deviceStrInfo=data.getStringExtra(deviceInfoExtra);
                // The DEVICE_INFO XML is parsed into DeviceInfo. Its six fields are copied into
                // the component so the submit step can send dpId, rdsVer, rdsId, dc, mi and mc.
                DeviceInfo deviceInfo=splitXML.SplitDeviceInfo(getContext(),deviceStrInfo);
                biometricComponent.setDc(deviceInfo.dc);
                biometricComponent.setDpId(deviceInfo.dpId);
                biometricComponent.setMc(deviceInfo.mc);
                biometricComponent.setMi(deviceInfo.mi);
                biometricComponent.setRdsId(deviceInfo.rdsId);
                biometricComponent.setRdsVer(deviceInfo.rdsVer);
                String rdServiceInfoExtra ="RD_SERVICE_INFO";
                String rdServiceStrInfo=data.getStringExtra(rdServiceInfoExtra);
                // A null or empty RD_SERVICE_INFO ends this step with a message instead of a
                // capture.
                if(rdServiceStrInfo!=null && !(rdServiceStrInfo.isEmpty())){
                    SplitXML splitXMLRd=new SplitXML();
                    rdServiceInfo=splitXMLRd.SplitRDServiceInfo(rdServiceStrInfo);
                    // A failed parse returns silently. No message is shown and the button stays
                    // disabled.
                    if(rdServiceInfo==null){
                        return;
                    }
                    // The status check ignores case, so "READY" or "ready" also starts a capture.
                    // Any other status shows "Device not Ready".
                    if(rdServiceInfo.status.equalsIgnoreCase("Ready")){
                        FormXML formXML=new FormXML();
                        // FormXML takes its options through static fields, so they must be set
                        // before formCaptureRequestXML is called. The values come from
                        // onCreateView: 1, 0 and 18000.
                        FormXML.fCount=fingerCount;
                        FormXML.format=fingerFormat;
                        FormXML.timeout=captureTimeout;

                        // The generated XML only gates the capture here: a null or empty result
                        // skips it. The options actually sent are the literal strings below.
                        String captureRequstXML=formXML.formCaptureRequestXML();
                        String captureRequstString="";
                        if(captureRequstXML!=null && !(captureRequstXML.isEmpty())){
                            // Picks the env attribute: "P" when the sale base URL equals this
                            // exact string, and "PP" for any other URL. Both request one finger,
                            // format 0, pidVer 2.0 and a 30000 ms timeout.
                            if(APISettings.getApiSettings().getSaleBaseUrl().equals("https://payments-gateway.example/")) {
                                captureRequstString = "<PidOptions ver=\"1.0\">  \n" +
                                        "<Opts env=\"P\" fCount=\"1\" fType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"30000\"/>\n" +
                                        "<Demo></Demo>\n" +
                                        "<CustOpts></CustOpts>\n" +
                                        "</PidOptions>";
                            }else{
                                captureRequstString = "<PidOptions ver=\"1.0\">  \n" +
                                        "<Opts env=\"PP\" fCount=\"1\" fType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"30000\"/>\n" +
                                        "<Demo></Demo>\n" +
                                        "<CustOpts></CustOpts>\n" +
                                        "</PidOptions>";
                            }
                            Intent captureIntent=new Intent();
                            // The CAPTURE action with PID_OPTIONS. The result returns under
                            // captureRequestCode and reaches the branch below.
                            captureIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                            captureIntent.putExtra(pidOptionsExtra, captureRequstString);
                            startActivityForResult(captureIntent, captureRequestCode);
                        }

                    }else{
                        responseText.setText("Device not Ready");
                    }
                }else{
                    responseText.setText("RD Service information empty");
                }
            }else if(requestCode==captureRequestCode){

                // PID_DATA from the capture app is parsed into the HMAC, session key, PID block
                // and certificate expiry.
                String pidDataStr=data.getStringExtra(pidDataExtra);
                CaptureResponse captureResponse = splitXML.SplitCaptureResponse(pidDataStr);
                //Process Capture Response and call server for final authentication
                biometricComponent.setHMacData(captureResponse.hMacData);
                // These setters fill the same component that the INFO step populated, so it now
                // holds everything the submit step reads.
                biometricComponent.setSessionKey(captureResponse.sessionKey);
                biometricComponent.setPIDData(captureResponse.pidData);
                biometricComponent.setCertExpiryDate(captureResponse.certExpiryDate);

                // Starts the server call. Failures inside the network callback are reported to the
                // SDK, not caught by the catch below.
                submitBiometricCapture(biometricComponent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setButtonEnabled(true);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so each menu selection counts as handled here whatever its
        // id.
        int itemId = item.getItemId();
        return true;
    }

    /**
     * This method enable/disable the capture button
     *
     * @param enabled Boolean variable to enable or disable the capture button.
     */
    public void setButtonEnabled(boolean enabled) {
        // Updates the widget and the flag together, so buttonDisabled always matches the widget
        // state after this call.
        captureButton.setEnabled(enabled);
        buttonDisabled = !enabled;
    }

    /**
     * Static entry that the network callback uses with CaptureActivity.this to reach the instance
     * method.
     */
    public static void saveTransactionResult(CaptureActivity context, String txnID, String responseCode, String txnStatus,
                                             String responseCodeDesc, String merchantTxnNo, String paymentID, String paymentDateTime) {
        context.updateTransactionRecord(txnID, responseCode, txnStatus,
                responseCodeDesc, merchantTxnNo, paymentID,paymentDateTime);
    }

    private void updateTransactionRecord(String txnID, String responseCode, String txnStatus,
                                         String responseCodeDesc, String merchantTxnNo, String paymentID, String paymentDateTime) {
        // A new DBHelper per update, built from the fragment's current context.
        DBHelper dbHelper = new DBHelper(getContext());

        try {
            // Any exception from the database update is printed and swallowed, so the payment
            // response is still reported afterward.
            dbHelper.UpdateTransctionWithServerRespAadhaar(txnID, responseCode, txnStatus,
                    responseCodeDesc, merchantTxnNo, paymentID, paymentDateTime);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Builds the pending record before the server call. Status is "REQ", server-side fields are
     * empty strings, and merchantTxnNo and amount come from the arguments.
     */
    private void recordPendingTransaction(){
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("responseCode", "");
        stringHashMap.put("respDescription", "");
        stringHashMap.put("merchantId",merchantId);
        stringHashMap.put("merchantTxnNo",merchantTxnNo);
        stringHashMap.put("txnStatus","REQ");
        stringHashMap.put("txnID", "");
        stringHashMap.put("authID", "");
        stringHashMap.put("paymentDateTime", "");
        stringHashMap.put("paymentID", "");
        stringHashMap.put("addlParam1", "");

        // The insert date uses pattern yyyy-MM-dd in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = formatter.format(new Date());

        stringHashMap.put("insertDate", strDate);

        if(invoiceNo != null || !invoiceNo.equals("")) {
            stringHashMap.put("invoiceNo", invoiceNo);
        }
        stringHashMap.put("amount", amount);
        // The map goes to the PaymentsOption singleton for storage. The server result is written
        // later through DBHelper in updateTransactionRecord.
        PaymentsOption.getInstace().StoreTxnForPogo(stringHashMap);
    }



    private void submitBiometricCapture(final BiometricComponent aadharComponent) {


        String secureHashValue;

        // A new client per submission with a 90-second read timeout. The other OkHttp timeouts
        // keep their defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(90, TimeUnit.SECONDS)
                .build();
        // Runs before any network work, so a REQ record exists even when building or sending the
        // request fails.
        recordPendingTransaction();


        // The "AppSdk" preferences supply mid, jwtTokenNew, sdkuserId and Location for the map,
        // the form and the headers.
        SharedPreferences mpref =  getActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);

        String certifidate = aadharComponent.getCertExpiryDate();

        String merchadid = merchantId;
        String merchtnno = merchantTxnNo;
        String txnamount = amount;
        // Both null and empty count as unset for TextUtils.isEmpty, so either one sends "356".
        String currencycode = TextUtils.isEmpty(currencyCode) ? "356" : currencyCode;
        String paytype = "1";
        String transtype = "SALE";

        // A timestamp like yyyyMMddHHmmss in device local time. The same string goes into the hash
        // map and the form, so both agree.
        String transdate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String emailid = customerEmail;
        String payitinstid = aadhaarUid;
        String bankiin = bankId;


        // TreeMap keeps keys in ascending order, which fixes the order in which prepareSecureHash
        // joins the values. Only what is put here is signed, so a form field missing from this map
        // is not covered by secureHash.
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("merchantID", merchadid);
        stringStringTreeMap.put("merchantTxnNo", merchtnno);
        stringStringTreeMap.put("amount", txnamount);
        stringStringTreeMap.put("currencyCode", currencycode);
        stringStringTreeMap.put("payType", paytype);
        stringStringTreeMap.put("transactionType", transtype);
        stringStringTreeMap.put("txnDate", transdate);
        stringStringTreeMap.put("customerEmailID", emailid);
        stringStringTreeMap.put("paymentMode", "AADHAAR");
        stringStringTreeMap.put("paymentInstID", payitinstid);
        stringStringTreeMap.put("secureTokenHash", "Y");
        stringStringTreeMap.put("bankiin", bankiin);
        if(aadharComponent.getPIDData() !=null && !aadharComponent.getPIDData().equals("")) {

            // All whitespace, line breaks included, is removed. The form applies the same chain
            // below, so the signed and posted values match.
            String pidData = aadharComponent.getPIDData().replaceAll("\\s", "");
            pidData = pidData.replaceAll("\\r", "");
            pidData = pidData.replaceAll("\\n", "");
            stringStringTreeMap.put("pidData", pidData);
        }
        // Constant fields are signed as well, because every non-empty value is part of the hash
        // input.
        stringStringTreeMap.put("pidFormatType", "X");
        stringStringTreeMap.put("imageType", "FMR");
        if(aadharComponent.getSessionKey() !=null && !aadharComponent.getSessionKey().equals("")) {

            String ksa = aadharComponent.getSessionKey().replaceAll("\\s", "");
            ksa = ksa.replaceAll("\\r", "");
            ksa = ksa.replaceAll("\\n", "");
            stringStringTreeMap.put("sessionKey", ksa);
        }
        if(aadharComponent.getHMacData() !=null && !aadharComponent.getHMacData().equals("")) {

            String hmac = aadharComponent.getHMacData().replaceAll("\\s", "");
            hmac = hmac.replaceAll("\\r", "");
            hmac = hmac.replaceAll("\\n", "");
            stringStringTreeMap.put("hmac", hmac);
        }
        // The certificate expiry from PID_DATA is sent under this key. A null value is skipped by
        // the hash.
        stringStringTreeMap.put("aadhaarCertificateID", certifidate);
        // aggregatorID is added when merchantId is null or prefEquals reports no match with the
        // stored mid. If mid is absent the value is null, and prepareSecureHash skips null values.
        if(merchantId == null || !ErrorLogger.prefEquals(mpref, "mid", null, merchantId)) {
            stringStringTreeMap.put("aggregatorID", mpref.getString("mid",null));
        }

        if(additionalParam1 !=null && !additionalParam1.equals("")) {
            stringStringTreeMap.put("addlParam1", additionalParam1);
        }
        if(additionalParam2 !=null && !additionalParam2.equals("")) {
            stringStringTreeMap.put("addlParam2", additionalParam2);
        }

        if(serviceCharge != null || !serviceCharge.equals("")) {
                stringStringTreeMap.put("serviceCharge", serviceCharge);
            }

        System.out.println("Customer mobile in capture Activity 2="+customerMobile);
        if(customerMobile !=null && !customerMobile.equals("")) {
            stringStringTreeMap.put("customerMobileNo", customerMobile);
        }

        // An invoice list takes precedence over a single invoice. For example, with invoiceList
        // "A,B" and invoiceNo "7", only invoiceList is signed and sent.
        if(invoiceList != null && !invoiceList.equals("")) {
            stringStringTreeMap.put("invoiceList", invoiceList);
        }
        else if(invoiceNo != null && !invoiceNo.equals("")) {
            stringStringTreeMap.put("invoiceNo", invoiceNo);
        }

        if(customerId != null && !customerId.equals("")) {
            stringStringTreeMap.put("customerID", customerId);
        }

        if(accountNo != null && !accountNo.equals("")) {
            stringStringTreeMap.put("accountNo", accountNo);
        }

        if(accountIfsc != null && !accountIfsc.equals("")) {
            stringStringTreeMap.put("accountIFSC", accountIfsc);
        }
        // The device fields from the INFO step are added without checks. Any null ones are then
        // ignored by the hash.
        stringStringTreeMap.put("dpId", aadharComponent.getDpId());
        stringStringTreeMap.put("rdsVer", aadharComponent.getRdsVer());
        stringStringTreeMap.put("rdsId", aadharComponent.getRdsId());
        stringStringTreeMap.put("dc", aadharComponent.getDc());
        stringStringTreeMap.put("mi", aadharComponent.getMi());
        if(aadharComponent.getMc() !=null && !aadharComponent.getMc().equals("")) {

            String mc = aadharComponent.getMc().replaceAll("\\s", "");
            mc = mc.replaceAll("\\r", "");
            mc = mc.replaceAll("\\n", "");
            stringStringTreeMap.put("mc", mc);
        }

        // Computed before the form is built so it can travel as the secureHash field. secureHash
        // is not in the map, so it is not part of its own input.
        secureHashValue = prepareSecureHash(secureToken, stringStringTreeMap);

        try {

            Context mycontext = getActivity().getApplicationContext();
            // The form repeats the map's fields and adds secureHash. FormBody.Builder.add throws
            // on a null value, and the outer catch then prints it before any request is sent.
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("merchantID", merchadid);
            formBuilder.add("merchantTxnNo", merchtnno);
            formBuilder.add("amount", txnamount);
            formBuilder.add("currencyCode", currencycode);
            formBuilder.add("payType", paytype);
            formBuilder.add("transactionType", transtype);
            formBuilder.add("txnDate", transdate);
            formBuilder.add("customerEmailID", emailid);
            formBuilder.add("paymentMode", "AADHAAR");
            formBuilder.add("paymentInstID", payitinstid);
            formBuilder.add("secureTokenHash", "Y");
            formBuilder.add("bankiin", bankiin);
            if(aadharComponent.getPIDData() !=null && !aadharComponent.getPIDData().equals("")) {
                // The same whitespace stripping as in the map, so the posted PID data equals the
                // signed value.
                formBuilder.add("pidData", aadharComponent.getPIDData().replaceAll("\\s","").replaceAll("\\r","").replaceAll("\\n",""));
            }
            formBuilder.add("pidFormatType", "X");
            formBuilder.add("imageType", "FMR");
            if(aadharComponent.getSessionKey() !=null && !aadharComponent.getSessionKey().equals("")) {
                formBuilder.add("sessionKey", aadharComponent.getSessionKey().replaceAll("\\s","").replaceAll("\\r","").replaceAll("\\n",""));
            }
            if(aadharComponent.getHMacData() !=null && !aadharComponent.getHMacData().equals("")) {
                formBuilder.add("hmac", aadharComponent.getHMacData().replaceAll("\\s","").replaceAll("\\r","").replaceAll("\\n",""));
            }
            formBuilder.add("secureHash", secureHashValue);
            formBuilder.add("aadhaarCertificateID", certifidate);
            // Checks mid for null first, so aggregatorID is posted only when a stored mid exists
            // and differs from merchantId.
            if(mpref.getString("mid", null) != null && (merchantId == null || !merchantId.equals(mpref.getString("mid", null)))) {
                formBuilder.add("aggregatorID", mpref.getString("mid", null));
            }
            if(additionalParam1 !=null && !additionalParam1.equals("")) {
                formBuilder.add("addlParam1", additionalParam1);
            }
            if(additionalParam2 !=null && !additionalParam2.equals("")) {
                formBuilder.add("addlParam2", additionalParam2);
            }
            if(customerMobile !=null && !customerMobile.equals("")) {
                formBuilder.add("customerMobileNo", customerMobile);
            }
            // serviceCharge is posted only when non-null and non-empty.
            if(serviceCharge != null && !serviceCharge.equals("")) {
                formBuilder.add("serviceCharge", serviceCharge);
            }
            formBuilder.add("dpId", aadharComponent.getDpId());
            formBuilder.add("rdsVer", aadharComponent.getRdsVer());
            formBuilder.add("rdsId", aadharComponent.getRdsId());
            formBuilder.add("dc", aadharComponent.getDc());
            formBuilder.add("mi", aadharComponent.getMi());
            if(aadharComponent.getMc() != null && !aadharComponent.getMc().equals("")) {
                formBuilder.add("mc", aadharComponent.getMc().replaceAll("\\s","").replaceAll("\\r","").replaceAll("\\n",""));
            }
            // Same precedence as in the hash map: invoiceList wins and invoiceNo is the fallback.
            if(invoiceList != null && !invoiceList.equals("")) {
                formBuilder.add("invoiceList", invoiceList);
            }
            else if(invoiceNo != null && !invoiceNo.equals("")) {
                formBuilder.add("invoiceNo", invoiceNo);
            }
            if(customerId != null && !customerId.equals("")) {
                formBuilder.add("customerID", customerId);
            }
            if(accountNo != null && !accountNo.equals("")) {
                formBuilder.add("accountNo", accountNo);
            }
            if(accountIfsc != null && !accountIfsc.equals("")) {
                formBuilder.add("accountIFSC", accountIfsc);
            }
            FormBody requestBody = formBuilder.build();


            // OkHttp's Headers.Builder.add rejects null values. For collectionApp requests,
            // jwtTokenNew and sdkuserId must therefore be stored, or the outer catch ends the
            // call.
            Headers.Builder headersBuilder = new Headers.Builder();
            if(requestFrom != null && requestFrom.equals("collectionApp")) {
                headersBuilder.add("token", mpref.getString("jwtTokenNew",null));
                headersBuilder.add("userID", mpref.getString("sdkuserId",null));
                headersBuilder.add("merchantID", merchantId);
                headersBuilder.add("versionID", "2.0");
            }
            // Location falls back to "NA" when it has not been stored.
            headersBuilder.add("Location", mpref.getString("Location","NA"));
            headersBuilder.add("SdkVersion", "1.11");
            Headers headers = headersBuilder.build();

            // The dialog is shown just before enqueueing. Both callback paths dismiss it.
            progressDialog.show();

            // enqueue returns at once. The callbacks run on an OkHttp worker thread, with the S2S
            // call type in the query string.
            client.newCall(new Request.Builder()
                    .url(APISettings.getApiSettings().getFormActionUrl() +"?callType=S2S").headers(headers)
                    .post(requestBody)
                    .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            progressDialog.dismiss();
                            // UI work and finishing the activity must run on the main thread, so
                            // it is posted to the main looper.
                            new Handler(getContext().getMainLooper()).post(new Runnable() {

                                @Override
                                public void run() {
                                    // Transport failures such as a timeout or no connection are
                                    // reported with code 2 and an empty Intent.
                                    LannoNexSdk.onPaymentResponse(Activity.RESULT_CANCELED, 2, new Intent());
                                    getActivity().finish();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) {
                            progressDialog.dismiss();
                            new Handler(getContext().getMainLooper()).post(new Runnable() {

                                @Override
                                public void run() {
                                          // A non-2xx status skips parsing and is reported with
                                          // code 3 below.
                                          if (response.isSuccessful()) {
                                          try {
                                                      Headers responseHeaders = response.headers();
                                                      // A response body can be read only once. The JSON
                                                      // parsed here is reused for every field below.
                                                      String responseBody = response.body().string();
                                                      JSONObject jsonObject = new JSONObject(responseBody);
                                                      // getString throws JSONException when the key is
                                                      // absent. A reply missing txnID, responseCode or
                                                      // merchantTxnNo therefore ends in the code-2 path.
                                                      String txnID = jsonObject.getString("txnID");
                                                      String responseCode = jsonObject.getString("responseCode");
                                                      String merchantTxnNoVal = jsonObject.getString("merchantTxnNo");
                                                      String respDescription = "";
                                                      String paymentDateTime = "";

                                                      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


                                                      String pdate = "";
                                                      String paymId = "";
                                                      // Only "0000" counts as success. Any other code, for
                                                      // example "1234", sets the status to "Fail", while
                                                      // both branches read the same optional fields.
                                                      if (!jsonObject.has("responseCode") || !responseCode.equals("0000")) {
                                                          transactionStatus = "Fail";
                                                          if (jsonObject.has("respDescription") && jsonObject.getString("respDescription") != null) {
                                                              respDescription = jsonObject.getString("respDescription");
                                                          }
                                                          if (jsonObject.has("paymentDateTime") && jsonObject.getString("paymentDateTime") != null) {
                                                              pdate = jsonObject.getString("paymentDateTime");
                                                              try {
                                                                  pdate = sdf.format(pdate);
                                                              } catch (Exception e) {
                                                                  e.printStackTrace();
                                                              }
                                                          }
                                                          if (jsonObject.has("paymentID") && jsonObject.getString("paymentID") != null) {
                                                              paymId = jsonObject.getString("paymentID");
                                                          }
                                                      } else {
                                                          transactionStatus = "Success";
                                                          if (jsonObject.has("respDescription") && jsonObject.getString("respDescription") != null) {
                                                              respDescription = jsonObject.getString("respDescription");
                                                          }
                                                          if (jsonObject.has("paymentDateTime") && jsonObject.getString("paymentDateTime") != null) {
                                                              pdate = jsonObject.getString("paymentDateTime");
                                                              try {
                                                                  pdate = sdf.format(pdate);
                                                              } catch (Exception e) {
                                                                  e.printStackTrace();
                                                              }
                                                          }
                                                          if (jsonObject.has("paymentID") && jsonObject.getString("paymentID") != null) {
                                                              paymId = jsonObject.getString("paymentID");
                                                          }
                                                      }

                                                      // The date saved and reported is whatever pdate
                                                      // holds after the formatting attempt. It is empty
                                                      // when the server sent no paymentDateTime.
                                                      paymentDateTime = pdate;


                                                      // The server result and the derived Success or Fail
                                                      // status are written to the database before the SDK
                                                      // is notified.
                                                      saveTransactionResult(CaptureActivity.this, txnID, responseCode, transactionStatus,
                                                              respDescription, merchantTxnNoVal, paymId, paymentDateTime);

                                                      Intent data = new Intent();
                                                      HashMap<String, String> maptoSend = new HashMap<>();
                                                      // Every top-level JSON field becomes a string extra.
                                                      // Nested objects and arrays are converted with
                                                      // String.valueOf.
                                                      Map<String, Object> map = com.lannonex.merchantsdk.Utility.toMap(jsonObject);
                                                      for (Object key : map.keySet()) {
                                                          data.putExtra(String.valueOf(key), String.valueOf(map.get(key)));
                                                      }

                                                      // Put after the loop, so the original request amount
                                                      // replaces any "amount" value from the server.
                                                      data.putExtra("amount", amount);

                                                      SharedPreferences preferences = getActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
                                                      SharedPreferences.Editor preferenceEditor = preferences.edit();

                                                      SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                                      // get current date time with Date()
                                                      Date date = new Date();
                                                      String receivedDate = myFormat.format(date);
                                                      try {
                                                          // Formatting and parsing back drops milliseconds, so
                                                          // 12:00:00.750 is stored as a time ending in .000.
                                                          // Each put is committed on its own.
                                                          preferenceEditor.putLong("lastConsumerDateTime", myFormat.parse(receivedDate).getTime()).commit();
                                                          preferenceEditor.putString("lastConsumerNo", consumerNo).commit();
                                                          preferenceEditor.putString("lastResponseCode", responseCode).commit();
                                                      } catch (ParseException e) {
                                                          e.printStackTrace();
                                                      } catch (Exception e) {
                                                          e.printStackTrace();
                                                      }

                                                      // The extra map passed to the SDK carries only
                                                      // bankName.
                                                      maptoSend.put("bankName", bankName);

                                                      // Parsed for the spoken text. An amount of "100" is
                                                      // spoken as 100.0.
                                                      float amount = Float.parseFloat(CaptureActivity.this.amount);
                                                      if (jsonObject.has("responseCode") && responseCode.equals("0000")) {
                                                          // Speech happens only while the voiceOut preference
                                                          // is absent. Storing any value turns it off for both
                                                          // outcomes.
                                                          if (preferences.getString("voiceOut", null) == null) {
                                                              textToSpeech.speak("Aapne Demo Wallet  dwara Rs " + amount + " ka bhugtan kiya. dhanyavaad",
                                                                      TextToSpeech.QUEUE_FLUSH, null);
                                                          }
                                                      } else {
                                                          if (preferences.getString("voiceOut", null) == null) {
                                                              // On any non-success code the second, fixed message
                                                              // is spoken. QUEUE_FLUSH drops anything still
                                                              // queued.
                                                              textToSpeech.speak("आपका भुगतान अस्वीकार  कर दिया गया है , कृपया पुनः प्रयास करें", TextToSpeech.QUEUE_FLUSH, null);
                                                          }
                                                      }
                                                      // Success and failure both go through this call. The
                                                      // outcome is in the extras, whose values come from
                                                      // the JSON.
                                                      LannoNexSdk.onPaymentResponse(Activity.RESULT_CANCELED, Activity.RESULT_OK, data, maptoSend);
                                                      // The response headers go to the shared token
                                                      // updater along with the AppSdk preferences.
                                                      com.lannonex.merchantsdk.Utility.updateAccessTokenokhttp(getContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE), responseHeaders);
                                                      getActivity().finish();
                                                  } catch (JSONException e) {
                                                      // An unparsable body or a missing required key is
                                                      // reported with code 2, the same as a transport
                                                      // failure.
                                                      progressDialog.dismiss();
                                                      e.printStackTrace();
                                                      Intent data = new Intent();
                                                      LannoNexSdk.onPaymentResponse(Activity.RESULT_CANCELED, 2, data);
                                                      getActivity().finish();

                                                  } catch (IOException e) {
                                                      // An I/O error while reading the body is also
                                                      // reported as code 2.
                                                      e.printStackTrace();
                                                      LannoNexSdk.onPaymentResponse(Activity.RESULT_CANCELED, 2, new Intent());
                                                      getActivity().finish();
                                                  }
                                              }else{

                                                  Intent data = new Intent();
                                                  // The unread response is closed to release its
                                                  // connection. On the success path, string() already
                                                  // consumed and closed the body.
                                                  response.close();
                                                  LannoNexSdk.onPaymentResponse(Activity.RESULT_CANCELED, 3, data);
                                                  getActivity().finish();
                                              }
                                              // Runs after every branch, including after finish
                                              // has been called, so the dialog is not left on
                                              // screen.
                                              progressDialog.dismiss();
                                          }
                                      });


                        }
                    });
        } catch (Exception e) {
            // Exceptions from building the form or headers are printed only. No request is
            // enqueued and the SDK is not called.
            e.printStackTrace();
        }


       }



    /**
     * Joins the non-empty values in ascending key order, without keys or separators, and signs the
     * result with Utility.generateHMAC using secureToken. For example, amount "10", bankiin "" and
     * currencyCode "356" give input "10356".
     */
    public String prepareSecureHash(String secureToken, TreeMap<String, String> stringHashMap) {
        String inputText = "";

        for (Map.Entry<String, String> entry : stringHashMap.entrySet()) {
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                inputText = inputText + value;
            }
        }
        return Utility.generateHMAC(inputText, secureToken);
    }



    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // The same "AppSdk" preferences file that the submit step and the callback read and write.
        appPreferences = getActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        preferencesEditor = appPreferences.edit();

        // These become FormXML's fCount, format and timeout. They decide whether
        // formCaptureRequestXML produces output.
        fingerCount = "1";
        fingerFormat = "0";
        captureTimeout = "18000";
        // Created here so the submit step can show it. It cannot be dismissed by touching outside.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);

        View rootView = inflater.inflate(R.layout.cbm_activity_capture, container, false);
        // TextToSpeech initialises asynchronously. The language tag "hin" is applied only when
        // init does not report ERROR.
        textToSpeech = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.ERROR){
                    textToSpeech.setLanguage(Locale.forLanguageTag("hin"));
                }
            }
        });



        // Without arguments every transaction field keeps its empty default, and a submission is
        // signed and sent with empty values.
        Bundle bundle = this.getArguments();
        if (bundle != null) {

            String getAmount = "";
            String getName = "";
            String getUid = "";

            // The amount is kept as the raw string. It is posted as is and parsed to float only
            // for speech.
            if (bundle.getString("Amount") != null) {
                TextView amount = (TextView) rootView.findViewById(R.id.aadharamt);
                System.out.println("Amount=="+ bundle.getString("Amount"));
                getAmount = bundle.getString("Amount");
                this.amount = getAmount;
            }
            if (bundle.getString("Name") != null) {
                TextView name = (TextView) rootView.findViewById(R.id.CNameId);
                name.setText(bundle.getString("Name"));
                getName = bundle.getString("Name");
                customerName = getName;
            }
            if (bundle.getString("Uid") != null) {
                TextView uid = (TextView) rootView.findViewById(R.id.aadharNoId);
                // Only the masked UID is displayed. The full value is kept as paymentInstID for
                // the request.
                uid.setText(com.lannonex.merchantsdk.Utility.getMasked(bundle.getString("Uid")));
                getUid = bundle.getString("Uid");
                aadhaarUid = getUid;
            }

            if(bundle.getString("merchantId") != null) {
                merchantId = bundle.getString("merchantId");
            }
            if(bundle.getString("bankId") != null) {
                bankId = bundle.getString("bankId");
            }

            if(bundle.getString("customerEmailID") != null) {
                customerEmail = bundle.getString("customerEmailID");
            }

            // Callers must pass the transaction number under this exact key, "merchatTxnNo".
            if(bundle.getString("merchatTxnNo") != null) {
                merchantTxnNo = bundle.getString("merchatTxnNo");
            }

            if(bundle.getString("invoiceNo") != null) {
                invoiceNo = bundle.getString("invoiceNo");
            }

            if(bundle.getString("secureToken") != null) {
                secureToken = bundle.getString("secureToken");
            }

            if(bundle.getString("currencyCode") != null) {
                currencyCode = bundle.getString("currencyCode");
            }

            if(bundle.getString("deviceID") != null) {
                deviceId = bundle.getString("deviceID");
            }
            if(bundle.getString("addlParam1") != null) {
                additionalParam1 = bundle.getString("addlParam1");
            }
            if(bundle.getString("addlParam2") != null) {
                additionalParam2 = bundle.getString("addlParam2");
                // Only a value containing '#' sets consumerNo, to the part before the first '#':
                // "C123#X" gives "C123". Otherwise consumerNo stays empty.
                if( additionalParam2.contains("#") ){
                    String[] split = additionalParam2.split("#");
                    consumerNo = split[0];
                }
            }
            if(bundle.getString("customerMobileNo") != null) {
                customerMobile = bundle.getString("customerMobileNo");
                System.out.println("cutomerMobileNo in capture activity=="+ customerMobile);
            }
            if(bundle.getString("serviceChargeAmt") != null) {
               serviceCharge = bundle.getString("serviceChargeAmt");
        }
            // The value "collectionApp" makes the submit step add the token, userID, merchantID
            // and versionID headers.
            if(bundle.getString("requestFrom") != null){
                requestFrom = bundle.getString("requestFrom");
            }
            if(bundle.getString("invoiceList") != null) {
                invoiceList = bundle.getString("invoiceList");
            }

            if(bundle.getString("invoiceList") != null) {
                invoiceList = bundle.getString("invoiceList");
            }
            if(bundle.getString("customerID") != null){
                customerId = bundle.getString("customerID");
            }
            if(bundle.getString("accountNo") != null){
                accountNo = bundle.getString("accountNo");
            }
            if(bundle.getString("accountIFSC") != null){
                accountIfsc = bundle.getString("accountIFSC");
            }
            if(bundle.getString("bankName") != null){
                bankName = bundle.getString("bankName");
            }
        }
        // Reads proxy settings before the views are bound. The returned value is not used here.
        checkIsProxyNet(getContext());
        // Bound last, after the arguments are read, so a click can only start once the fields are
        // filled.
        bindViews(rootView);
        return rootView;
    }

    /**
     * Stores the JVM http.proxyHost property and the platform's default proxy port in fields,
     * prints both, and returns true in every case.
     */
    public boolean checkIsProxyNet(Context context){
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();

        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = Proxy.getDefaultPort();
        System.out.println("proxyAddress=="+proxyHost);
        System.out.println("Port==="+proxyPort);
        return true;

    }





}
