/*
 * Runs the Aadhaar payment screen as a fragment. It copies payment details from its arguments into
 * fields and shows amount, reference and date. It lets the user pick a bank from a searchable
 * dialog and type or scan a UID, then passes everything to a CaptureActivity fragment. While the
 * view is being created it may block a repeat attempt using the last result stored in the "AppSdk"
 * preferences; otherwise it posts a signed request for the service charge and updates the total.
 * Exits report through LannoNexSdk.onPaymentResponse and then finish the host activity.
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import logging.ErrorLogger;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.core.content.ContextCompat;

import com.lannonex.merchantsdk.cbm.CaptureActivity;
import com.lannonex.merchantsdk.util.Message;




import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.ActivityCompat;

/**
 * Listens for taps on rows of the bank dialog's list; onItemClick uses dialogMode to choose which
 * list the tapped position indexes.
 */
public class AadhaarProcessing  extends Fragment implements AdapterView.OnItemClickListener{

    TextView referenceText,dateText,amountText,totalLabel,serviceChargeText,totalAmountText;
    private TextView bankText;
    TextView versionText;
    TableRow serviceRow,totalRow;
    /**
     * Full bank list, sorted by name; loadBankList fills it once, the first time the bank dialog
     * opens.
     */
    private ArrayList<BankModel> allBanks;
    /**
     * Holds the search results for the bank dialog: the afterTextChanged watcher clears it and
     * refills it from allBanks.
     */
    private ArrayList<BankModel> filteredBanks;
    private TextView unusedTextView=null;
    CustomAlertAdapter adapter;
    int unusedCount=0;
    /**
     * Length of the raw search text; a bank name shorter than this is skipped before the substring
     * test.
     */
    int searchLength=0;
    /**
     * Kept so onItemClick can dismiss the dialog that bankClick opened.
     */
    private AlertDialog bankDialog=null;
    /**
     * bankIINId starts as "" and openBioScan treats "" as no bank chosen; it is set only by
     * onItemClick.
     */
    String version,bankNameText,uidValue,bankIINId="";
    ImageView passwordToggle;
    boolean passwordVisible=false;
    /**
     * dialogMode is 0 until a dialog opens, 1 while the unfiltered list is shown, and 2 once the
     * search text changes; onItemClick ignores taps in mode 0.
     */
    int dialogMode=0,unusedNumber=0;
    SharedPreferences sharedPreferences;
    LinearLayout paraLayout;
    /**
     * These start as "" so the equals checks below never meet null. amount, addlParam1 and
     * addlParam2 start as null and stay null unless the arguments supply them.
     */
    String merchantId="",secureToken="",merchantTxnNo="",amount,invoiceNo="",customerEmail="",currencyCode="",deviceId="",
    addlParam1,addlParam2,paymentInstId="",customerMobile="",
            requestFrom="",invoiceList="",bankName= "",serviceCharge = "",consumerNo = "",customerId = "",accountNo = "",accountIfsc = "",
            unusedValue="";
    /**
     * Static so the static aadharCardResponse can write the scanned UID into it; it is null until
     * onCreateView has run.
     */
    static EditText uidField;
    /**
     * Shared with aadharCardResponse; it starts as "--" and the "name" argument or a scan replaces
     * it before it is passed on as "Name".
     */
    static String customerName="--";
    /**
     * Last successful respBody from the service-charge response; only the serviceCharge key is
     * read from it.
     */
    JSONObject respBody;
    JSONArray bankArray;
    /**
     * Static spinner created in onCreateView; sendServiceChargeRequest shows it, and cancelling it
     * finishes the activity without a payment response.
     */
    public static ProgressDialog paydialog;
    /**
     * Runs only when the preference RestrictConsumerPayment is "YES" and consumerNo equals the
     * stored lastConsumerNo. It either ends the flow (stored code "000"/"0000", or an exempted
     * code within the retry window) or falls through to sendServiceChargeRequest. Both early exits
     * return before that request, so no service charge is fetched.
     */
    private void checkLastErrorCode() {
        System.out.println("In CheckLastErrCode....");
        SimpleDateFormat simpDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        if(sharedPreferences.getString("RestrictConsumerPayment", null) != null && sharedPreferences.getString("RestrictConsumerPayment", null).toString().equals("YES")) {
            String exemptedErrCodes = sharedPreferences.getString("ErrorCodes", null);
            if (exemptedErrCodes == null) {
                // Falls back to a built-in comma-separated code list when the preference
                // ErrorCodes is missing.
                exemptedErrCodes = "0091,0008,0030,039";
            }
            System.out.println("Exemted error codes=="+exemptedErrCodes);
            String[] codesArr = exemptedErrCodes.split(",");
            // TimeForRetry must be stored as an integer string whenever the restriction is on,
            // since Integer.parseInt throws on null or non-numeric text.
            int timeforRetry = Integer.parseInt(sharedPreferences.getString("TimeForRetry", null));
            String lastErrCode = "";
            if(sharedPreferences.getString("lastResponseCode", null) != null){
                lastErrCode = sharedPreferences.getString("lastResponseCode", null);
            }
            String lastConsumerNo = "";
            if(sharedPreferences.getString("lastConsumerNo", null) != null){
                lastConsumerNo = sharedPreferences.getString("lastConsumerNo", null);
            }
            System.out.println("lastConsumerErrorCode=="+lastErrCode);
            // A missing timestamp gives 0, the epoch, so the time difference is huge and no retry
            // window applies.
            long lastConsumerDate = sharedPreferences.getLong("lastConsumerDateTime", 0);
            Date lasterrdate = new Date(lastConsumerDate);
            // Formatting the current time and parsing it back drops the milliseconds, so the
            // difference below is computed at one-second precision.
            String curDate = simpDateFormat.format(new Date());
            System.out.println("lastConsumerDate=="+lasterrdate.toString());
            boolean isConsumerRestricted = false;
            // consumerNo is the part of addlParam2 before the first '#'. With no '#' it stays "",
            // and then it matches a missing lastConsumerNo, which also defaults to "".
            if(consumerNo.equals(lastConsumerNo)) {
                // When the last stored response code for this consumer is "000" or "0000", the
                // attempt is cancelled with result code 4 and the host activity is finished. No
                // toast is shown here, unlike the restricted case below.
                if (lastErrCode != null && (lastErrCode.equals("000") || lastErrCode.equals("0000"))) {

                    int msgid = Message.VERIFYERR18.getMessage();
                    Map<Integer, String> messageMap1 = LannoNexSdk.getMessage();
                    String errdescription = "";
                    if (messageMap1 != null && messageMap1.containsKey(msgid)) {
                        errdescription = messageMap1.get(msgid);
                    }
                    Intent data = new Intent();
                    LannoNexSdk.onPaymentResponse(Activity.RESULT_CANCELED, 4, data);
                    data.putExtra("respDescription", errdescription);
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().finish();
                    return;
                }
                // If parsing fails, dateTimeDiff stays 0, which counts as inside the retry window
                // whenever the stored code is an exempted one.
                long dateTimeDiff = 0;
                try {
                    dateTimeDiff = Utility.getDifference(lasterrdate, simpDateFormat.parse(curDate));
                    System.out.println("DateTimeDiff=="+dateTimeDiff);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

                // The stored code is compared with each listed code; the comparison treats
                // dateTimeDiff as milliseconds. Example: TimeForRetry "5" gives 300000. A matching
                // code with a difference of 120000 restricts the consumer, while 400000 does not.
                for(String errCode:codesArr){
                    if(lastErrCode!= null && lastErrCode.equals(errCode)){
                        long timeinMillis = timeforRetry*60*1000;
                        System.out.println("retryTimeinMillis=="+timeinMillis);
                        isConsumerRestricted = dateTimeDiff > (timeforRetry*60*1000)? false: true;
                    }
                }
                System.out.println("Consumer Restrict=="+isConsumerRestricted);
                // A restricted consumer sees the VERIFYERR17 text as a toast, and the flow ends
                // with result code 4 and a finished activity.
                if(isConsumerRestricted){

                    int msgid = Message.VERIFYERR17.getMessage();
                    Map<Integer,String> messageMap1 = LannoNexSdk.getMessage();
                    String errdescription="";
                    if(messageMap1!=null && messageMap1.containsKey(msgid)){
                        errdescription  = messageMap1.get(msgid);
                    }
                    if (getContext() != null) {
                        Toast.makeText(getContext(), errdescription, Toast.LENGTH_LONG).show();
                    }
                    Intent data = new Intent();
                    LannoNexSdk.onPaymentResponse(Activity.RESULT_CANCELED, 4, data);
                    data.putExtra("respDescription", errdescription);
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().finish();
                    return;
                }
            }
        }
        // Reached when restriction is off, the consumer differs from the stored one, or the stored
        // code is outside or past the retry window.
        sendServiceChargeRequest();
    }

    /**
     * Builds a sorted parameter map, signs it with secureToken through Utility.prepareSecureHash,
     * and posts the same fields plus secureHash as a multipart form. It then fills in the total
     * when the reply carries a non-zero serviceCharge. Any path that cannot go on reports through
     * LannoNexSdk.onPaymentResponse and finishes the host activity.
     */
    private void sendServiceChargeRequest(){

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .build();
        // A TreeMap hands the parameters to prepareSecureHash in key order. When a field is added
        // to the form below, add it here as well so the hash input and the posted fields stay in
        // step.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();

        treeMap.put("merchantID", merchantId);
        treeMap.put("amount", amount);
        treeMap.put("currencyCode", currencyCode);
        treeMap.put("merchantTxnNo", merchantTxnNo);
        treeMap.put("paymentMode", "AADHAAR");
        treeMap.put("paymentOptionCodes", "");
        treeMap.put("secureTokenHash", "Y");
        // addlParam1 is included only when the preference useAggregatorMID is true, both here and
        // in the form.
        if (sharedPreferences.getBoolean("useAggregatorMID",false)) {
            treeMap.put("addlParam1",addlParam1);
        }
        if(invoiceList!=null&&!invoiceList.equals(""))
            treeMap.put("invoiceList",invoiceList);
        // aggregatorID carries the stored "mid" whenever the caller's merchantId is null or
        // differs from it.
        if(merchantId == null || !ErrorLogger.prefEquals(sharedPreferences, "mid", null, merchantId))
            treeMap.put("aggregatorID", sharedPreferences.getString("mid", null));

        String secureHash = Utility.prepareSecureHash(secureToken,treeMap);
        try {
            MultipartBody.Builder mBuilder = null;
            // fails early when the fragment is no longer attached
            getActivity().getApplicationContext();

            mBuilder = new MultipartBody.Builder();
            mBuilder.addFormDataPart("merchantID", merchantId);
            mBuilder.addFormDataPart("merchantID", merchantId);
            mBuilder.addFormDataPart("amount", amount);
            mBuilder.addFormDataPart("merchantTxnNo", merchantTxnNo);
            mBuilder.addFormDataPart("paymentMode", "AADHAAR");
            mBuilder.addFormDataPart("paymentOptionCodes", "");
            mBuilder.addFormDataPart("secureTokenHash", "Y");
            mBuilder.addFormDataPart("currencyCode", currencyCode);
            mBuilder.addFormDataPart("secureHash", secureHash);
            if (sharedPreferences.getBoolean("useAggregatorMID",false)) {
                mBuilder.addFormDataPart("addlParam1", addlParam1);
            }
            // If no "mid" is stored, toString on the null result throws, and the outer catch
            // reports result code 2.
            if (merchantId == null || !merchantId.equals(sharedPreferences.getString("mid", null).toString())) {
                mBuilder.addFormDataPart("aggregatorID", sharedPreferences.getString("mid", null));
            }
            if(invoiceList !=null && !invoiceList.equals(""))
                mBuilder.addFormDataPart("invoiceList",invoiceList);
            MultipartBody formBody = mBuilder.setType(MultipartBody.FORM).build();
            Headers headers = null;
            Headers.Builder header = new Headers.Builder();
            // Callers marked "collectionApp" also send the stored JWT, user id, merchant id and a
            // fixed versionID header.
            if(requestFrom != null && requestFrom.equals("collectionApp")){
                header.add("token", sharedPreferences.getString("jwtTokenNew", null));
                header.add("userID", sharedPreferences.getString("sdkuserId", null));
                header.add("merchantID", merchantId);
                header.add("versionID", "2.0");

            }
            // version is set to "1.11" in onCreateView before this runs.
            header.add("SdkVersion", version);
            headers = header.build();

            Request request = new Request.Builder().url(APISettings.getApiSettings().getGetSerCharges()).headers(headers).post(formBody).build();
            if(getActivity() != null) {
                // The spinner is dismissed in every callback branch below.
                paydialog.show();
            }
            // OkHttp calls these callbacks on a background thread, so UI work and the result
            // callback are posted to the main looper.
            client.newCall(request).enqueue(new Callback()

            {
                @Override
                public void onFailure(Call request, final IOException e) {
                    if(getActivity() != null) {
                        paydialog.dismiss();
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            LannoNexSdk.onPaymentResponse(0,3, new Intent());
                            if(getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call request, final Response response) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(getActivity() != null) {
                                paydialog.dismiss();
                            }
                            try {
                                ResponseBody abc = response.body();
                                JSONObject respJsonobj = new JSONObject(abc.string());
                                if (respJsonobj.getJSONObject("respHeader").getInt("responseCode") == 200) {
                                    respBody = respJsonobj.getJSONObject("respBody");
                                    if (respBody.has("serviceCharge")) {
                                        // Only a non-zero charge changes the screen; with a zero
                                        // or missing charge, the total keeps the amount set in
                                        // onCreateView.
                                        if (Float.parseFloat(respBody.getString("serviceCharge")) != 0) {
                                            serviceCharge = respBody.getString("serviceCharge");

                                            // The total is a float sum formatted to two decimals.
                                            // For example, amount "100.00" plus charge "5" gives
                                            // "105.00", and the label reads "(Including Service
                                            // Charge:5)".
                                            float serviceChargeFloat = Float.parseFloat(serviceCharge);
                                            float amountInitial = Float.parseFloat(amount);
                                            float serviceChargeAmt = serviceChargeFloat + amountInitial;
                                            serviceChargeText.setText(serviceCharge);
                                            DecimalFormat df = new DecimalFormat();
                                            df.setMinimumFractionDigits(2);
                                            df.format(serviceChargeAmt);
                                            String finalServiceAmt = String.format("%.2f", serviceChargeAmt);
                                            System.out.println("amnt" + amount);
                                            System.out.println("serviceChargeAmt" + serviceCharge);
                                            System.out.println("Totoal" + serviceChargeAmt);
                                            totalLabel.setText("Total amount to be paid\n(Including Service Charge:" + serviceCharge + ")");
                                            totalAmountText.setText(finalServiceAmt);
                                            // The charge is shown in the total label, so the
                                            // separate service row stays hidden.
                                            serviceRow.setVisibility(View.GONE);

                                        }
                                    }
                                } else {

                                    if(getActivity() != null) {
                                        paydialog.dismiss();
                                    }


                                    Intent data = new Intent();
                                    LannoNexSdk.onPaymentResponse(Activity.RESULT_CANCELED, 4, data);
                                    if(getActivity() != null) {
                                        getActivity().finish();
                                    }

                                }
                            } catch (JSONException e) {
                                if(getActivity() != null) {
                                    paydialog.dismiss();
                                }
                                e.printStackTrace();
                                Intent data = new Intent();
                                LannoNexSdk.onPaymentResponse(Activity.RESULT_CANCELED, 2, data);
                                if(getActivity() != null) {
                                    getActivity().finish();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Intent data = new Intent();
                                LannoNexSdk.onPaymentResponse(Activity.RESULT_CANCELED, 2, data);
                                if(getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }
                    });
                }
            });
        }catch (Exception e){
            
            e.printStackTrace();
            Intent data = new Intent();
            LannoNexSdk.onPaymentResponse(Activity.RESULT_CANCELED, 2, data);
            if(getActivity() != null) {
                getActivity().finish();
            }
        }

    }

    /**
     * Needs onCreateView to have set uidField first. The regex adds a hyphen after each full group
     * of four characters, so "123456789012" becomes "1234-5678-9012-", trailing hyphen included.
     * openBioScan strips all hyphens back out before validating.
     */
    public static void aadharCardResponse(String uid,String name){
        System.out.println("UID received");
        System.out.println(new StringBuilder("name==").append(customerName).toString());
        uid = uid.replaceAll("....", "$0-");
        uidField.setText(uid);
        customerName=name;
    }

    /**
     * Opens the scanner only if camera permission is already granted. Otherwise it requests the
     * permission with request code 100, first showing a rationale dialog when the system says one
     * is due. Granting does not open the scanner from this method.
     */
    private void checkCameraPermission() {
        int camera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (camera != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                // Setting Dialog Title
                builder.setTitle("Need Camera Access Permission");
                // Setting Dialog Message
                builder.setMessage("This app needs camera access permission");

                // Setting Positive "Yes" Button
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);

                    }
                });

                // Setting Negative "NO" Button
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
            }
        }else{

            openCameraScanner();
        }
    }


    /**
     * Starts the portrait capture activity with the formatted amount under "amnt" and request code
     * 1.
     */
    private void openCameraScanner(){

        Intent captureIntent = new Intent(getActivity(), com.quateto.gsa2.CapturePortraitActivity.class);

        captureIntent.putExtra("amnt",amount);

        startActivityForResult(captureIntent, 1);
    }


    /**
     * Reads the bank JSON array stored under "bankJsonStringArray" and adds each bankName/bankIIN
     * pair as one BankModel shared by both lists. Each list is re-sorted by name after every
     * addition. Any exception is printed and leaves the lists with whatever was added before it.
     */
    private void loadBankList() {
        try {
            String bankArrayString = getActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE).getString("bankJsonStringArray", null);
            System.out.println("BankArrayString Taken From Login to AadharPocessing ::\n"+bankArrayString);
            bankArray = new JSONArray(bankArrayString);
            for(int i = 0 ; i < bankArray.length(); i++) {
                JSONObject bankObj = bankArray.getJSONObject(i);
                String bankName = bankObj.getString("bankName");
                String bankId = bankObj.getString("bankIIN");
                BankModel model = new BankModel(bankId,bankName);
                allBanks.add(model);
                filteredBanks.add(model);
                Collections.sort(allBanks,BankModel.bankNameComparator);
                Collections.sort(filteredBanks,BankModel.bankNameComparator);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the bank picker: a search field above a list, in a dialog. It loads the banks on the
     * first open, starts in dialogMode 1 so taps index allBanks, and switches to mode 2 and
     * filteredBanks once the text changes.
     */
    public void bankClick(View v) {
        LinearLayout.LayoutParams plusIms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        plusIms.setMargins(50,10,0,0);
        dialogMode=1;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final EditText searchField = new EditText(getActivity());
        searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.searchicon, 0);
        searchField.setPadding(50,50,50,50);
        searchField.setHint("Search by Bank name");

        LinearLayout parentLayout = new LinearLayout(getActivity());
        parentLayout.setOrientation(LinearLayout.VERTICAL);

        final ListView bankListView = new ListView(getActivity());
        parentLayout.addView(searchField);
        parentLayout.addView(bankListView);
        builder.setView(parentLayout);
        parentLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        if(allBanks.size()==0){
            loadBankList();
        }
        adapter = new CustomAlertAdapter(getActivity(), allBanks);
        bankListView.setAdapter(adapter);
        bankListView.setOnItemClickListener(this);

        searchField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Refills filteredBanks with every bank whose lower-cased name contains the trimmed,
            // lower-cased query. For example, "bar" keeps "Bank of Baroda". A fresh adapter is set
            // so the list shows the new contents.
            public void afterTextChanged(Editable s) {
                searchLength=searchField.getText().length();
                filteredBanks.clear();
                dialogMode=2;
                for(int i=0;i<allBanks.size();i++){
                    if(searchLength<=allBanks.get(i).getBankName().length()) {
                        if(allBanks.get(i).getBankName().toLowerCase().contains(searchField.getText().toString().toLowerCase().trim())){
                            filteredBanks.add(allBanks.get(i));
                        }
                    }
                }
                bankListView.setAdapter(new CustomAlertAdapter(getActivity(), filteredBanks));
            }
        });
        builder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        bankDialog = builder.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aadharprocessing, container, false);
        sharedPreferences = getActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        TextView bankSelector = (TextView) view.findViewById(R.id.listOfBanks);
        Button proceedBtn = (Button) view.findViewById(R.id.buttonProceed);
        ImageView openScanner = (ImageView)view.findViewById(R.id.openscannerId);

        allBanks = new ArrayList<BankModel>();
        filteredBanks = new ArrayList<BankModel>();

        version = "1.11";

        bankText = (TextView) view.findViewById(R.id.listOfBanks);
        referenceText = (TextView) view.findViewById(R.id.mReference);
        dateText = (TextView) view.findViewById(R.id.txnDate);
        version = "1.11";
        versionText = (TextView) view.findViewById(R.id.versionS);
        versionText.setText("v" + version);
        uidField = (EditText)view.findViewById(R.id.uidId);
        totalLabel = (TextView)view.findViewById(R.id.totalAmount);
        passwordToggle = (ImageView)view.findViewById(R.id.passwordtoggleId);
        serviceChargeText = view.findViewById(R.id.servicechargeamt);
        totalAmountText = view.findViewById(R.id.aadhaartotalamt);
        paraLayout = (LinearLayout) view.findViewById(R.id.paraLayout);

        SimpleDateFormat df = new SimpleDateFormat("yy/MM/dd HH:mm");
        String date = df.format(new Date());
        dateText.setText(date);
        // The UID starts masked, matching passwordVisible being false.
        uidField.setTransformationMethod(new PasswordTransformationMethod());
        serviceRow = view.findViewById(R.id.serviceRowId);
        totalRow = view.findViewById(R.id.totamountrowId);
        paydialog = new ProgressDialog(getActivity());
        paydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        paydialog.setMessage("Please wait..");
        paydialog.setIndeterminate(true);
        paydialog.setCancelable(true);
        paydialog.setCanceledOnTouchOutside(false);
        serviceRow.setVisibility(View.GONE);
        Bundle bundle = this.getArguments();
        if(bundle != null){
            if (bundle.getString("Amount") != null){
                amountText = (TextView)view.findViewById(R.id.aadharamt);
                DecimalFormat df1=new DecimalFormat();
                df1.setMinimumFractionDigits(2);
                // The Amount argument must be numeric: parseFloat and BigDecimal both throw on
                // other text. Leading and trailing spaces are trimmed for BigDecimal.
                Float amountValue = Float.parseFloat(bundle.getString("Amount"));
                df1.format(amountValue);
                // Locale.US keeps the decimal point a dot. For example, " 100.5" becomes "100.50",
                // which is also the starting total.
                amount=String.format(Locale.US, "%.2f", new BigDecimal(bundle.getString("Amount").trim()));
                amountText.setText(amount);
                totalAmountText.setText(amount);
            }
            if (bundle.getString("name") != null){
                customerName = bundle.getString("name");
            }
            if (bundle.getString("merchantId") != null){
                merchantId = bundle.getString("merchantId");
            }
            if (bundle.getString("secureToken") != null){
                secureToken = bundle.getString("secureToken");
            }
            if (bundle.getString("customerEmailID") != null){
                customerEmail = bundle.getString("customerEmailID");
            }
            if (bundle.getString("merchatTxnNo") != null){
                merchantTxnNo = bundle.getString("merchatTxnNo");
                referenceText.setText(merchantTxnNo);
            }
            if (bundle.getString("invoiceNo") != null){
                invoiceNo = bundle.getString("invoiceNo");
            }
            if (bundle.getString("currencyCode")!= null){
                currencyCode = bundle.getString("currencyCode");
            }
            if (bundle.getString("deviceID") != null){
                deviceId = bundle.getString("deviceID");
            }
            if (bundle.getString("addlParam1") != null){
                addlParam1 = bundle.getString("addlParam1");
            }
            if (bundle.getString("addlParam2") != null){
                addlParam2 = bundle.getString("addlParam2");
                // Only text before the first '#' becomes consumerNo, which checkLastErrorCode
                // compares with lastConsumerNo. For example, "C123#x" gives "C123".
                if(addlParam2.contains("#")){
                    String addlParam2arr[]=addlParam2.split("#");
                    consumerNo = addlParam2arr[0];
                }
            }
            if (bundle.getString("paymentInstID") != null){
                paymentInstId = bundle.getString("paymentInstID");
                // Same four-character hyphen grouping as aadharCardResponse; hyphens are removed
                // again before validation and hand-off.
                paymentInstId =paymentInstId.replaceAll("....", "$0-");
                uidField.setText(paymentInstId);
            }
            if (bundle.getString("custmerMobileNo") != null){
                customerMobile = bundle.getString("custmerMobileNo");
            }
            if (bundle.getString("requestFrom") != null){
                requestFrom = bundle.getString("requestFrom");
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
        }
        // collectionApp callers skip both the restriction check and the service-charge request,
        // because sendServiceChargeRequest is reached only through checkLastErrorCode.
        if(!requestFrom.equals("collectionApp"))
            checkLastErrorCode();

        // Cancelling the spinner finishes the host activity and sends no payment response.
        paydialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(getActivity() != null){
                    getActivity().finish();
                }
            }
        });
        bankSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankClick(v);
            }
        });
        proceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBioScan(v);
            }
        });
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between showing the UID in plain text and masking it, and swaps the eye
                // icon to match.
                if(!passwordVisible){
                    passwordVisible=true;
                    passwordToggle.setBackgroundResource(R.drawable.openeye);
                    uidField.setTransformationMethod(null);
                }else {
                    passwordVisible=false;
                    passwordToggle.setBackgroundResource(R.drawable.closeeye);
                    uidField.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });
        openScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCameraScan(v);
            }
        });
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BankModel model=null;
        try{
            bankDialog.dismiss();
            if(dialogMode==1){
                model=allBanks.get(position);
            }else if(dialogMode==2){
                model=filteredBanks.get(position);
            }else{
                return;
            }
            bankIINId = model.getBankIINId();
            bankName = model.getBankName();
            bankText.setText(model.getBankName());
        }catch (Exception e){

        }

    }
    /**
     * Checks in order: a bank is chosen, the UID is not empty, and the UID is 12 or 16 characters
     * once hyphens are removed. Each failure shows its message as a toast, or a single space if
     * the message map lacks the key. If all checks pass, the screen is replaced by CaptureActivity
     * with the collected data.
     */
    public void openBioScan(View view) {
        int msgid;
        Map<Integer,String> messageMap;bankNameText = bankText.getText().toString();
        uidValue = uidField.getText().toString();
        uidValue=uidValue.replaceAll("-", "");
        String errdescription = "";
        if ("".equals(bankIINId)) {
            msgid = Message.VERIFYERR14.getMessage();
            messageMap =  LannoNexSdk.getMessage();
            if(!messageMap.containsKey(msgid)){
                errdescription = " ";
            }else{
                errdescription = messageMap.get(msgid);
            }
            Toast.makeText(getActivity(), errdescription, Toast.LENGTH_SHORT).show();
        } else if ("".equals(uidValue)) {
            msgid = Message.VERIFYERR15.getMessage();
            messageMap =  LannoNexSdk.getMessage();
            if(!messageMap.containsKey(msgid)){
                errdescription = " ";
            }else{
                errdescription = messageMap.get(msgid);
            }
            Toast.makeText(getActivity(), errdescription, Toast.LENGTH_SHORT).show();
        } else if (uidValue.length()!=12 && uidValue.length()!=16){
            msgid = Message.VERIFYERR16.getMessage();
            messageMap =  LannoNexSdk.getMessage();
            if(!messageMap.containsKey(msgid)){
                errdescription = " ";
            }else{
                errdescription = messageMap.get(msgid);
            }
            Toast.makeText(getActivity(), errdescription, Toast.LENGTH_SHORT).show();
        } else {
            // Carries every collected field to the capture step. serviceChargeAmt is the raw
            // charge string and stays "" when no non-zero charge came back.
            Bundle dataBundle = new Bundle();
            dataBundle.putSerializable("Amount", amount);
            dataBundle.putSerializable("Name", customerName);
            dataBundle.putSerializable("Uid", uidField.getText().toString().replaceAll("-",""));
            dataBundle.putSerializable("merchantId", merchantId);
            dataBundle.putSerializable("secureToken", secureToken);
            dataBundle.putSerializable("bankId", bankIINId);
            dataBundle.putSerializable("merchatTxnNo", merchantTxnNo);
            dataBundle.putSerializable("customerEmailID", customerEmail);
            dataBundle.putSerializable("invoiceNo", invoiceNo);
            dataBundle.putSerializable("currencyCode", currencyCode);
            dataBundle.putSerializable("deviceID", deviceId);

            dataBundle.putSerializable("customerMobileNo", customerMobile);
            dataBundle.putSerializable("addlParam1", addlParam1);
            dataBundle.putSerializable("addlParam2", addlParam2);
            dataBundle.putSerializable("serviceChargeAmt", serviceCharge);
            dataBundle.putSerializable("requestFrom", requestFrom);
            dataBundle.putSerializable("invoiceList", invoiceList);
            dataBundle.putSerializable("bankName", bankName);
            dataBundle.putSerializable("customerID", customerId);
            dataBundle.putSerializable("accountNo", accountNo);
            dataBundle.putSerializable("accountIFSC", accountIfsc);

            // Replaces the fragment in the R.id.fragId container under the tag "captureTag";
            // commit applies the change asynchronously.
            Fragment captureFg = new CaptureActivity();
            captureFg.setArguments(dataBundle);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragId, captureFg, "captureTag");
            ft.commit();
        }
    }

    /**
     * Click target for the scanner icon; all permission handling lives in checkCameraPermission.
     */
    public void openCameraScan(View view) {
        checkCameraPermission();
    }
}
