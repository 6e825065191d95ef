/*
 * Routes scan and print requests from a host app to one of two back ends and reports results
 * through static listener callbacks. Scan checks whether the package com.pinelabs.masterapp is
 * installed. If it is, Scan sends command "1007" through PineServiceHelper with an app id read
 * from the "AppData" preferences. Otherwise it starts a capture activity. Print stores the printer
 * listener and starts PrintActivity with the data map, and the result comes back later through
 * onPrinterResponse. The listeners, preferences, helper and device engine are static fields shared
 * by every caller, so each new Scan or Print call replaces the listener of any earlier call still
 * waiting.
 */
package com.lannonex.printscansdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.morefun.yapi.engine.DeviceServiceEngine;
import com.mosambee.lib.morefun.SDKManager;
import com.lannonex.printscansdk.PineRequest.HeaderRequest;
import com.lannonex.merchantsdk.util.GsonUtils;
import com.lannonex.merchantsdk.helper.PineServiceHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description The scanner printer tool class
 */
public class PSUtils implements PineServiceHelper.PineCallBack {

    /**
     * Reassigned to the "AppData" preferences on every Pine Labs scan.
     */
    public static SharedPreferences sharedPreferences ;
    /**
     * Set from PineServiceHelper.getInstance() on every Pine Labs scan that has an app id.
     */
    public static PineServiceHelper pineServiceHelper;

    public static PSUtils instance;
    /**
     * Assigned only in init, so it stays null until init has run.
     */
    public static DeviceServiceEngine deviceServiceEngine;

    /**
     * These exact strings are compared against the "copyType" entry of a print map to pick receipt
     * headings, contact lines, declaration and signature text.
     */
    public static final String CONSUMER_COPY = "Consumer Copy";
    public static final String DISTRIBUTOR_COPY = "Distributor Copy";

    /**
     * Construction resets both static listeners, so the first getInstance call discards any
     * listener registered before it.
     */
    public PSUtils() {
        scannerListener = null;
        printerListener = null;
    }

    /**
     * Scan results arrive as a string map whose keys are respCode, respDescription and scanData,
     * depending on which path produced the result.
     */
    public interface InAppScannerListener{
        void onScannerRespone(HashMap<String, String> scannerResponseMap);
    }
    /**
     * In the receipt printing path, respCode is "0" after a successful print and "1" after any
     * failure.
     */
    public interface InAppPrinterListener{
        void onPrinterRespone(HashMap<String, String> printResponseMap);
    }


    /**
     * Static, so only the listener passed to the most recent Scan or Print receives a callback.
     */
    public static InAppScannerListener scannerListener;
    public static InAppPrinterListener printerListener;


    /**
     * Singleton Method
     *
     * @return the shared instance
     */
    public static PSUtils getInstance() {
        // Creates the instance on the first call, and every later call returns that same object.
        if (null == instance)
            instance = new PSUtils();
        return instance;
    }

    /**
     * Fetches the device engine from SDKManager and logs in with an empty bundle and a fixed id
     * string. A RemoteException is only printed, so the caller gets no signal that login failed.
     */
    public static void init() {
        Bundle bundle = new Bundle();
        try {
            deviceServiceEngine = SDKManager.getInstance().getDeviceServiceEngine();
            deviceServiceEngine.login(bundle, "09000000");
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * initialize scanner
     *
     * @param context
     * @param scannerListener
     * @throws ScannerException
     */
    public  static void Scan(final Context context, final InAppScannerListener scannerListener) throws ScannerException {

        // Stored before branching so that both the immediate SCAN02 error and the later
        // asynchronous Pine Labs result reach this listener.
        PSUtils.scannerListener= scannerListener;

        if(isPineLabs(context)){

            sharedPreferences  = context.getApplicationContext().getSharedPreferences("AppData", Context.MODE_PRIVATE);
            // A null app id yields a map holding only respCode "SCAN02", with no description, and
            // no request is sent.
            String AppId =  sharedPreferences.getString("AppIdPine",null);

            if(AppId==null){
                HashMap<String,String> scannerResponseMap  =  new HashMap<String,String>();
                scannerResponseMap.put("respCode","SCAN02");

                onScannerResponse(scannerResponseMap);

            }else {

                pineServiceHelper = PineServiceHelper.getInstance();
                // Only sendResult does work in this callback; it turns the JSON reply into the map
                // given to the scanner listener.
                pineServiceHelper.connect(new PineServiceHelper.PineCallBack() {
                    @Override
                    public void showWaitingDialog() {

                    }

                    @Override
                    public void showToast(String msg) {

                    }

                    @Override
                    public void connected(boolean connected) {

                    }

                    @Override
                    public void connectAgain() {

                    }

                    @Override
                    public void sendResult(JSONObject result, String command) {
                        Log.d("pine lab response",result.toString());

                        HashMap<String,String> scannerResponseMap;


                        // "1007" is the command sent below. For example, a reply of
                        // Response{ResponseCode:0, ResponseMsg:"OK"} with Detail{ScannedData:"X1"}
                        // becomes respCode "0", respDescription "OK" and scanData "X1".
                        if(command.equals("1007")){

                            try {
                                JSONObject response = result.getJSONObject("Response");
                                int responseCode = response.getInt("ResponseCode");
                                String responseMsg = response.getString("ResponseMsg");

                                if (responseCode == 0) {

                                    JSONObject Detail = result.getJSONObject("Detail");
                                    String ScannedData = Detail.getString("ScannedData");

                                    scannerResponseMap = new HashMap<String,String>();
                                    scannerResponseMap.put("respCode",String.valueOf(responseCode));
                                    scannerResponseMap.put("respDescription",String.valueOf(responseMsg));
                                    scannerResponseMap.put("scanData",ScannedData);

                                } else {

                                    scannerResponseMap = new HashMap<String,String>();
                                    scannerResponseMap.put("respCode",String.valueOf(responseCode));
                                    scannerResponseMap.put("respDescription",String.valueOf(responseMsg));
                                }

                                // If any expected JSON key is missing, the listener receives only
                                // respDescription with the error message.
                                onScannerResponse(scannerResponseMap);
                            }catch (Exception e){
                                scannerResponseMap = new HashMap<String,String>();
                                scannerResponseMap.put("respDescription",String.valueOf(e.getMessage()));
                                onScannerResponse(scannerResponseMap);
                            }

                        }else{

                            // Any other command yields respCode and respDescription only. If
                            // parsing throws here, the listener is not called at all.
                            try {
                                JSONObject response = result.getJSONObject("Response");
                                int responseCode = response.getInt("ResponseCode");
                                String responseMsg = response.getString("ResponseMsg");

                                if (responseCode == 0) {

                                    scannerResponseMap = new HashMap<String,String>();
                                    scannerResponseMap.put("respCode",String.valueOf(responseCode));

                                } else {
                                    scannerResponseMap = new HashMap<String,String>();
                                    scannerResponseMap.put("respCode",String.valueOf(responseCode));
                                }

                                scannerResponseMap.put("respDescription",String.valueOf(responseMsg));

                                onScannerResponse(scannerResponseMap);

                            }catch (Exception e){


                            }
                        }
                    }
                },context);
                // Sent right after connect registers the callback. The reply arrives
                // asynchronously through sendResult, tagged with command "1007".
                PineRequest.HeaderRequest request = new PineRequest.HeaderRequest(AppId,"1007","Scan","1.0");
                GsonUtils.fromJsonToString(request);
                pineServiceHelper.callPineService(request,"1007");

            }

        }else {
            try{

                // The fallback path when the Pine Labs app is absent. Any failure to start the
                // activity is rethrown as a ScannerException without the original cause.
                Intent scanIntent = new Intent(context, com.quateto.gsa2.CapturePortraitActivity.class);
                context.startActivity(scanIntent);

            }catch (Exception e){
                String msg = e.toString();
                throw new ScannerException();
            }
        }

    }




    /**
     * Returns true only when getPackageInfo finds "com.pinelabs.masterapp"; a
     * NameNotFoundException means it is not installed.
     */
    public static boolean isPineLabs(Context context){
        PackageManager pm = context.getPackageManager();
        boolean app_Insalled = false;

        try {
            pm.getPackageInfo("com.pinelabs.masterapp",0);
            app_Insalled= true;
        }
        catch (PackageManager.NameNotFoundException e){
            app_Insalled = false;
        }

        return  app_Insalled;
    }



    /**
     * initialize Printer
     *
     * @param context
     * @param printDataMap
     * @param printerListener
     */
    public static void    Print(final Context context, HashMap<String, String> printDataMap, InAppPrinterListener printerListener){

        // Replaces any earlier printer listener. The map travels to PrintActivity as a
        // Serializable extra under the key "map".
        PSUtils.printerListener = printerListener;
        Log.d("call from partner","call from jdoe");

        Intent intent = new Intent(context,PrintActivity.class);
        intent.putExtra("map",printDataMap);

        // Returns right away; the print result reaches the listener later through
        // onPrinterResponse.
        context.startActivity(intent);

    }

    /**
     * onScannerResponse
     * @param scannerResponseMap
     */
    public static void onScannerResponse(HashMap<String, String> scannerResponseMap) {

        // With no listener registered, the result is dropped silently.
        if(scannerListener!=null){
            scannerListener.onScannerRespone(scannerResponseMap);
        }

    }

    /**
     * onPrinterResponse
     * @param printerResponseMap
     */
    public static void onPrinterResponse(HashMap<String, String> printerResponseMap) {

        if(printerListener!=null){
            printerListener.onPrinterRespone(printerResponseMap);
        }

    }

    /***
     * @Description get device name
     * @return Device Name
     */
    public static String getDeviceName() {
        // Capitalises only the first letter, so "samsung" becomes "Samsung", "LGE" is left as it
        // is, and a null or empty value gives "".
        String manufacturer = Build.MANUFACTURER;
        Log.d("deviceName ",manufacturer);
        if (manufacturer == null || manufacturer.length() == 0) {
            return "";
        }
        char first = manufacturer.charAt(0);
        if (Character.isUpperCase(first)) {
            return manufacturer;
        } else {
            return Character.toUpperCase(first) + manufacturer.substring(1);
        }
    }

    /**
     * The instance's PineCallBack methods do nothing; Scan passes its own anonymous callback to
     * connect instead.
     */
    @Override
    public void showWaitingDialog() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void connected(boolean connected) {

    }

    @Override
    public void connectAgain() {

    }

    @Override
    public void sendResult(JSONObject result, String command) {

    }
}
