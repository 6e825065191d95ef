/*
 * Reports card transaction results to a payment gateway over HTTP and returns the outcome through
 * a CallBack. updateCardTxnResponse posts a signed multipart form built from a CardApiRequest.
 * When canReverse is true and requestName is "updateSaleRequest", a network or parse failure falls
 * back to checkStatus, and a rejected reply triggers doReverse. checkStatus posts a STATUS query
 * for the same merchantTxnNo and calls success only when the gateway reports txnStatus "SUC";
 * otherwise it calls doReverse or error. Both methods show a spinner dialog while the call is in
 * flight and post the HTTP callbacks onto the context's main looper, sharing the singleton's
 * progressDialog field.
 */
package com.lannonex.merchantsdk.util.posrquest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.lannonex.merchantsdk.APISettings;
import com.lannonex.merchantsdk.Utility;


import java.util.Date;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a single shared instance obtained through getInstance; the private constructor keeps
 * callers from making their own.
 */
public class ApiService {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static ApiService instance = null;
    private String callTypeSuffix = "?callType=S2S";
    /**
     * Evaluated once, when the first instance is built, by appending callTypeSuffix to the
     * configured update URL.
     */
    private String updateUrl = APISettings.getApiSettings().getUpdateResponse()+ callTypeSuffix;
    /**
     * Replaced by each checkStatus or updateCardTxnResponse call, so the callbacks dismiss
     * whichever dialog the latest call created.
     */
    ProgressDialog progressDialog;
    Intent intent;
    private ApiService() {

    }
    /**
     * Returns the same object on every call after the first.
     */
    public static ApiService getInstance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }


    /**
     * Asks the gateway for the current state of request's merchantTxnNo and turns the answer into
     * success, doReverse or error on back. updateCardTxnResponse calls it when a reversal-capable
     * sale update fails to reach the gateway or returns an unreadable body.
     */
    private void checkStatus(CardApiRequest request, CallBack back, Context context, boolean canReverse) {
        // The Handler posts back onto the context's main looper, so the callbacks below run on the
        // UI thread rather than on OkHttp's worker thread.
        final Handler handler = new Handler(context.getMainLooper());
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait....");
        progressDialog.setIndeterminate(true);
        // The back button can close the dialog, but a tap outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        OkHttpClient client = new OkHttpClient();
        TreeMap<String, String> postDataParams = new TreeMap<String, String>();
        postDataParams.put("merchantID", request.getMerchantId());
        postDataParams.put("amount", request.getAmount());
        postDataParams.put("merchantTxnNo", request.getMerchantTxnNo());
        postDataParams.put("transactionType", "STATUS");
        // The status query names the same transaction as both the transaction number and the
        // original transaction.
        postDataParams.put("originalTxnNo", request.getMerchantTxnNo());
        postDataParams.put("paymentMode", "CARD");
        // aggregatorID is added only when merchantId differs from mid; for example, merchantId "A"
        // with mid "B" adds it, while equal values leave it out.
        if (!request.merchantId.equals(request.getMid()))
            postDataParams.put("aggregatorID", request.getAggregatorID());

        //HTTP Sending Request Using Okhttp3
        try {
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.addFormDataPart("merchantID", request.getMerchantId());
            formBuilder.addFormDataPart("amount", request.getAmount());
            formBuilder.addFormDataPart("merchantTxnNo", request.getMerchantTxnNo());
            formBuilder.addFormDataPart("transactionType", "STATUS");
            formBuilder.addFormDataPart("originalTxnNo", request.getMerchantTxnNo());
            formBuilder.addFormDataPart("paymentMode", "CARD");
            // Sent under the key "addlParam1". The field defaults to an empty string, so it is
            // sent unless it was explicitly set to null.
            if (request.getAddParam1() != null)
                formBuilder.addFormDataPart("addlParam1", request.getAddParam1());
            if (!request.merchantId.equals(request.getMid()))
                formBuilder.addFormDataPart("aggregatorID", request.getAggregatorID());

            Headers.Builder headerBuilder = new Headers.Builder();
            headerBuilder.add("SdkVersion", "1.11");
            Headers headers = headerBuilder.build();
            
            // FORM makes the body multipart/form-data.
            MultipartBody body = formBuilder.setType(MultipartBody.FORM).build();
            Request httpRequest = new Request.Builder().headers(headers)
                    .url(APISettings.getApiSettings().getCheckPaymentStatus())
                    .post(body)
                    .build();
            progressDialog.show();
            // enqueue returns at once; the outcome arrives later on an OkHttp thread through the
            // callback below.
            client.newCall(httpRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    progressDialog.dismiss();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            // A transport failure during the status query is reported as error
                            // code 3, while parse and build failures below use code 2.
                            back.error(3, intent);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    progressDialog.dismiss();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                Headers headers = response.headers();
                                ResponseBody responseBody = response.body();
                                // The body can be read only once, so its text is parsed here and
                                // all later values come from jsonResponse.
                                JSONObject jsonResponse = new JSONObject(responseBody.string());
                                String responseCode = "";
                                String merchantTxnNo = "";
                                String merchantId = "";
                                String txnID = "";
                                String txnAuthID = "";
                                String txnStatus = "";
                                String respDescription = "";
                                String txnRespDescription = "";
                                String paymentDateTime = "";
                                SimpleDateFormat dateFormattdf = null;
                                // Each value is read only when its key is present, because
                                // getString throws on a missing key; absent keys leave the
                                // variable as an empty string.
                                if (jsonResponse.has("responseCode") && jsonResponse.getString("responseCode") != null) {
                                    responseCode = jsonResponse.getString("responseCode");
                                }
                                if (jsonResponse.has("merchantTxnNo") && jsonResponse.getString("merchantTxnNo") != null) {
                                    merchantTxnNo = jsonResponse.getString("merchantTxnNo");
                                }
                                if (jsonResponse.has("merchantId") && jsonResponse.getString("merchantId") != null) {
                                    merchantId = jsonResponse.getString("merchantId");
                                }

                                if (jsonResponse.has("txnID") && jsonResponse.getString("txnID") != null) {
                                    txnID = jsonResponse.getString("txnID");
                                }
                                if (jsonResponse.has("txnAuthId") && jsonResponse.getString("txnAuthId") != null) {
                                    txnAuthID = jsonResponse.getString("txnAuthId");
                                }

                                // The "000"/"0000" branch and the else branch read the same four
                                // fields, so responseCode does not change the outcome here; only
                                // txnStatus below does.
                                if (jsonResponse.has("responseCode") && (responseCode.equals("000") || responseCode.equals("0000"))) {
                                    if (jsonResponse.has("txnStatus") && jsonResponse.getString("txnStatus") != null) {
                                        txnStatus = jsonResponse.getString("txnStatus");
                                    }
                                    if (jsonResponse.has("respDescription") && jsonResponse.getString("respDescription") != null) {
                                        respDescription = jsonResponse.getString("respDescription");
                                    }
                                    if (jsonResponse.has("txnRespDescription") && jsonResponse.getString("txnRespDescription") != null) {
                                        txnRespDescription = jsonResponse.getString("txnRespDescription");
                                    }

                                    if (jsonResponse.has("paymentDateTime") && jsonResponse.getString("paymentDateTime") != null) {
                                        paymentDateTime = jsonResponse.getString("paymentDateTime");
                                        dateFormattdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                    }
                                } else {
                                    if (jsonResponse.has("txnStatus") && jsonResponse.getString("txnStatus") != null) {
                                        txnStatus = jsonResponse.getString("txnStatus");
                                    }
                                    if (jsonResponse.has("respDescription") && jsonResponse.getString("respDescription") != null) {
                                        respDescription = jsonResponse.getString("respDescription");
                                    }
                                    if (jsonResponse.has("txnRespDescription") && jsonResponse.getString("txnRespDescription") != null) {
                                        txnRespDescription = jsonResponse.getString("txnRespDescription");
                                    }
                                    if (jsonResponse.has("paymentDateTime") && jsonResponse.getString("paymentDateTime") != null) {
                                        paymentDateTime = jsonResponse.getString("paymentDateTime");
                                        dateFormattdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    }

                                }


                                // Success depends only on txnStatus. For example, responseCode
                                // "000" with txnStatus "REJ" still goes to doReverse or error.
                                if (txnStatus.equals("SUC")) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    // Every top-level value Utility.toMap returns is copied into
                                    // the intent as a string extra via String.valueOf.
                                    map = Utility.toMap(jsonResponse);
                                    Intent intent = new Intent();
                                    for (Object key : map.keySet()) {
                                        intent.putExtra(String.valueOf(key), String.valueOf(map.get(key)));
                                    }
                                    intent.putExtra("respType","checkstatus");
                                    // Put after the response fields, so this overwrites any
                                    // "amount" key from the response with the amount from the
                                    // original request.
                                    intent.putExtra("amount",request.getAmount());
                                    back.success(Activity.RESULT_OK, intent);
                                } else {
                                    // A failed status check on a reversal-capable transaction asks
                                    // the caller to reverse it rather than reporting an error.
                                    if (canReverse)
                                        back.doReverse();
                                    else {
                                        Intent intent = new Intent();
                                        back.error(2, intent);
                                    }
                                }

                            } catch (Exception jsonParsingException) {
                                progressDialog.dismiss();
                                Intent intent = new Intent();
                                back.error(2, intent);
                            }
                        }

                    });
                }
            });
        } catch (Exception httpRequestException) {
            progressDialog.dismiss();
            Intent intent = new Intent();
            back.error(2, intent);
        }


        
    }
    /**
     * Sends the card terminal's result for a transaction to the gateway's update endpoint and
     * reports the gateway's verdict. requestName matters only when it equals "updateSaleRequest"
     * and canReverse is true; that combination turns failures into a status check or reversal
     * instead of a plain error.
     */
    public void updateCardTxnResponse(CardApiRequest request, boolean canReverse, String requestName, Context context, CallBack back) {
        intent = new Intent();
        // Read only for the Location header, which falls back to "NA" when no value is stored.
        SharedPreferences prefs = context.getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        final Handler handler = new Handler(context.getMainLooper());
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait....");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        OkHttpClient client = new OkHttpClient();
        // Formatted once and reused in both the hashed map and the form, so the signed timestamp
        // equals the one sent.
        final String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // A TreeMap keeps its keys in sorted order, so the hash input is ordered the same way on
        // every call. Every form part below except secureHash has a matching entry here, so any
        // field added to or removed from one list must change in the other.
        TreeMap<String, String> postDataParams = new TreeMap<String, String>();
        postDataParams.put("merchantID", request.getMerchantId());
        postDataParams.put("_pgClientID", request.get_pgClientID());
        postDataParams.put("merchantTxnNo", request.getMerchantTxnNo());
        postDataParams.put("requestID", request.getRequestID());
        postDataParams.put("responseDescription", request.getResponseDescription());
        postDataParams.put("responseCode", request.getResponseCode());
        postDataParams.put("txnID", request.getTxnID());
        postDataParams.put("authCode", request.getAuthCode());
        postDataParams.put("rrn", request.getRrn());
        if(!request.merchantId.equals(request.getMid())) {
            postDataParams.put("aggregatorID", request.getAggregatorID());
        }
        postDataParams.put("invoiceNo", request.getInvoiceNo());
        postDataParams.put("responseDateTime", dateString);
        postDataParams.put("callType", "S2S");
        postDataParams.put("terminalID", request.getTerminalID());
        postDataParams.put("secureTokenHash", "Y");
        // The signature is computed from the secure token and the sorted map. The token itself is
        // never sent; only the resulting secureHash is.
        String securehash = Utility.prepareSecureHash(request.getSecureToken(), postDataParams);

        //HTTP Sending Request Using Okhttp3
        try {
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.addFormDataPart("merchantID", request.getMerchantId());
            formBuilder.addFormDataPart("_pgClientID", request.get_pgClientID());
            formBuilder.addFormDataPart("merchantTxnNo", request.getMerchantTxnNo());
            formBuilder.addFormDataPart("requestID", request.getRequestID());
            formBuilder.addFormDataPart("responseDescription", request.getResponseDescription());
            formBuilder.addFormDataPart("responseCode", request.getResponseCode());
            formBuilder.addFormDataPart("txnID", request.getTxnID());
            formBuilder.addFormDataPart("authCode", request.getAuthCode());
            formBuilder.addFormDataPart("rrn", request.getRrn());
            if(!request.merchantId.equals(request.getMid())) {
                formBuilder.addFormDataPart("aggregatorID", request.getAggregatorID());
            }
            formBuilder.addFormDataPart("invoiceNo", request.getInvoiceNo());
            formBuilder.addFormDataPart("responseDateTime", dateString);
            formBuilder.addFormDataPart("callType", "S2S");
            formBuilder.addFormDataPart("terminalID", request.getTerminalID());
            formBuilder.addFormDataPart("secureTokenHash", "Y");
            formBuilder.addFormDataPart("secureHash", securehash);

            Headers.Builder headerBuilder = new Headers.Builder();
            headerBuilder.add("SdkVersion", "1.11");
            // Header value comes from the "AppSdk" preferences read above.
            headerBuilder.add("Location", prefs.getString("Location","NA"));
            Headers headers = headerBuilder.build();

            MultipartBody body = formBuilder.setType(MultipartBody.FORM).build();
            // Builds the same URL as updateUrl, the update endpoint with "?callType=S2S" appended.
            Request httpRequest = new Request.Builder().headers(headers)
                    .url(APISettings.getApiSettings().getUpdateResponse() + "?callType=S2S")
                    .post(body)
                    .build();
            progressDialog.show();
            client.newCall(httpRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    progressDialog.dismiss();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // When the update may not have reached the gateway, a reversal-capable
                            // sale is resolved by querying its status instead of failing outright;
                            // any other request gets error code 2.
                            if (canReverse && requestName.equals("updateSaleRequest")) {
                                checkStatus(request, back, context, canReverse);
                            } else {
                                Intent intent = new Intent();
                                back.error(2, intent);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    progressDialog.dismiss();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            Map<String, Object> map = new HashMap<String, Object>();
                            try {
                                ResponseBody responseBody = response.body();
                                JSONObject jObj = new JSONObject(responseBody.string());
                                System.out.println("response of api call for qr...."+jObj);
                                int code = response.code();
                                // getString throws JSONException when responseCode is missing,
                                // which sends control to the JSONException handler below.
                                String resCode = jObj.getString("responseCode");
                                // HTTP 200 with responseCode "0000" or "000" is the only success
                                // path; for example, HTTP 200 with "E05", or HTTP 500 with "0000",
                                // both take a failure branch.
                                if (code == 200) {
                                    if (resCode.equals("0000") || resCode.equals("000")) {
                                        map = Utility.toMap(jObj);
                                        Intent intent = new Intent();
                                        for (Object key : map.keySet()) {
                                            intent.putExtra(String.valueOf(key), String.valueOf(map.get(key)));
                                        }                                        
                                        back.success(Activity.RESULT_OK, intent);
                                    } else {
                                        // A rejected sale update that can be reversed goes to
                                        // doReverse with no data; any other rejection returns the
                                        // gateway's fields with error code 3.
                                        if (canReverse && requestName.equals("updateSaleRequest")) {
                                            back.doReverse();
                                        } else {
                                            map = Utility.toMap(jObj);
                                            Intent intent = new Intent();
                                            for (Object key : map.keySet()) {
                                                intent.putExtra(String.valueOf(key), String.valueOf(map.get(key)));
                                            }
                                            back.error(3, intent);
                                        }
                                    }
                                } else {
                                    // A non-200 status whose body still parsed as JSON is handled
                                    // like a rejection.
                                    if (canReverse && requestName.equals("updateSaleRequest")) {
                                        back.doReverse();
                                    } else {
                                        map = Utility.toMap(jObj);
                                        Intent intent = new Intent();
                                        for (Object key : map.keySet()) {
                                            intent.putExtra(String.valueOf(key), String.valueOf(map.get(key)));
                                        }
                                        Toast.makeText(context,"error callback 2",Toast.LENGTH_LONG).show();
                                        back.error(3, intent);
                                    }
                                }
                            } catch (JSONException jsonParsingException) {
                                if (canReverse && requestName.equals("updateSaleRequest")) {
                                    checkStatus(request,back,context,canReverse);
                                } else {

                                    Intent intent = new Intent();
                                    intent.putExtra("responseCode", request.responseCode);
                                    intent.putExtra("respDescription", request.responseDescription);
                                    Toast.makeText(context,"error callback 3",Toast.LENGTH_LONG).show();
                                    back.error(3, intent);
                                }
                            } catch (IOException e) {
                                if (canReverse && requestName.equals("updateSaleRequest")) {
                                    checkStatus(request,back,context,canReverse);
                                } else {

                                    Intent intent = new Intent();
                                    intent.putExtra("responseCode", request.responseCode);
                                    intent.putExtra("respDescription", request.responseDescription);
                                    Toast.makeText(context,"error callback 4",Toast.LENGTH_LONG).show();
                                    back.error(3, intent);
                                }
                            } catch (Exception jsonParsingException) {
                                Intent intent = new Intent();
                                StringWriter sw = new StringWriter();
                                PrintWriter pw = new PrintWriter(sw);
                                jsonParsingException.printStackTrace(pw);
                                String fulltrace = sw.toString();
                                writefile(fulltrace);
                                back.error(3, intent);
                            }
                        }

                    });
                }
            });
        } catch (Exception httpRequestException) {
            if (canReverse && requestName.equals("updateSaleRequest")) {
                back.doReverse();
            } else {
                Intent intent = new Intent();
                back.error(2, intent);
            }
        }

    }

    /**
     * Receives results from ApiService. doReverse asks the caller to reverse the transaction,
     * success gets Activity.RESULT_OK with the response fields as string extras, and error gets
     * code 2 or 3 from this class with an intent that may be empty.
     */
    public interface CallBack {
        void doReverse();

        void success(int result, Intent data);

        void error(int result, Intent data);
    }

    /**
     * Appends the text and a line break to error.txt at the root of external storage, creating the
     * file if it does not exist. An IOException is printed rather than passed to the caller.
     */
    public void writefile(String error){
        String extstoragedir = Environment
                .getExternalStorageDirectory().toString();
        File file = new File(extstoragedir, "error.txt");
        FileOutputStream fos = null;
        try {
            // createNewFile runs only when the file does not exist yet; if it returns false, the
            // else branch tries once more and nothing is written.
            if (file.exists() || file.createNewFile()) {
                 fos = new FileOutputStream(file, true);
                 OutputStreamWriter osw = new OutputStreamWriter(fos);
                 BufferedWriter bw = new BufferedWriter(osw);
                 bw.write(error);
                 bw.newLine();
                 bw.close();
                 osw.close();
                 fos.close();
             } else {
                 file.createNewFile();
             }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
