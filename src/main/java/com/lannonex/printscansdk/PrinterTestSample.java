/*
 * Drives the device's MultipleAppPrinter. PrintDataEn turns a string map into an ordered list of
 * MulPrintStrEntity lines forming a receipt and sends them with printStr. When the printer reports
 * back, it posts the result to PSUtils.onPrinterResponse on the main thread and finishes the
 * calling activity. Print gets the printer from DeviceServiceEngine and hands off to PrintDataEn,
 * and PrintImage prints a bitmap from assets. initTypeFacePath copies a font asset to the external
 * cache and returns its path for use as the typeface path. StringToBitMap decodes a Base64 logo.
 * Most receipt lines appear only when their key is in the map, and "copyType" switches several
 * blocks.
 */
package com.lannonex.printscansdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;

import com.morefun.yapi.device.printer.MulPrintStrEntity;
import com.morefun.yapi.device.printer.MultipleAppPrinter;
import com.morefun.yapi.device.printer.OnPrintListener;
import com.morefun.yapi.engine.DeviceServiceEngine;
import com.mosambee.lib.morefun.FileUtils;
import com.lannonex.printscansdk.helper.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the printer listener interface with an empty callback; receipt results are delivered
 * through PSUtils.onPrinterResponse instead.
 */
public class PrinterTestSample implements PSUtils.InAppPrinterListener{

    /**
     * Prints a bitmap loaded from assets at gray level 30. The result is only logged and is never
     * forwarded to PSUtils listeners.
     */
    public static void PrintImage(DeviceServiceEngine deviceService, Context context) {
        /*print image 打印图片*/
        MultipleAppPrinter printer = deviceService.getMultipleAppPrinter();

        Bitmap b = null;
        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open("china_union_pay.bmp.");
            b = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bundle bundle = new Bundle();
        bundle.putInt("graylevel", 30);
        printer.printImage(b, new OnPrintListener.Stub() {
            @Override
            public void onPrintResult(int ret) {
                Log.d("PrinterTestSample", "onPrintResult = " + ret);
                if (ret == 0) { //代表交易成功
                    System.out.print("Print Success");
                } else {
                    System.out.print("Print Failure");
                }
            }
        }, bundle);


    }

    public static void finishActivity(){
    }
    @Override
    public void onPrinterRespone(HashMap<String, String> printResponseMap) {

    }

    /**
     * The String parameter is forwarded unchanged as the typeface path. The declared
     * RemoteException comes from getMultipleAppPrinter.
     */
    public static void Print(Activity activity, DeviceServiceEngine deviceServiceEngine, final Context context, String multipleAppPrinter, final Map<String, String> printerMap) throws RemoteException {

        MultipleAppPrinter multipleAppPrinter1 = deviceServiceEngine.getMultipleAppPrinter();

        PrintDataEn(activity,multipleAppPrinter1,context,multipleAppPrinter,printerMap);
    }

    /**
     * 英文打印代码示例
     */
    public static void PrintDataEn(Activity activity, MultipleAppPrinter multipleAppPrintere3, Context context, String mTypefacePath, final Map<String, String> printerMap) {
        try {
            // Bound to the main looper because onPrintResult is an AIDL callback that arrives off
            // the main thread. The listener call and activity.finish are posted here so they run
            // on the UI thread.
            Handler handler = new Handler(context.getMainLooper());

            ArrayList<MulPrintStrEntity> mulPrintStrEntities = new ArrayList<>();
            Bundle bundle = new Bundle();

            // A null or empty path leaves "typefacePath" unset, so the printer uses its own font;
            // gray level 10 applies to every line in this receipt.
            if (!TextUtils.isEmpty(mTypefacePath)) {
                bundle.putString("typefacePath", mTypefacePath);
            }
            bundle.putInt("graylevel", 10);

            MulPrintStrEntity mulPrintStrEntity = null;

            // Each line gets a fresh entity. An entity whose key is missing is simply never added,
            // so the line order below is the printed order.
            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("Logo")){
                // "Logo" must hold Base64 image data. A null result from StringToBitMap prints no
                // logo line. The image is scaled to 140 x 140 without filtering.
                Bitmap logo = StringToBitMap(printerMap.get("Logo"));
                if (logo != null) {
                mulPrintStrEntity.setBitmap(Bitmap.createScaledBitmap(logo,140, 140, false));

                mulPrintStrEntity.setGravity(Gravity.CENTER);
                mulPrintStrEntities.add(mulPrintStrEntity);
                }
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            mulPrintStrEntity.setText("GASCO");
            // The horizontal margins of 140, 100 and 40 offset the three heading lines from the
            // left edge.
            mulPrintStrEntity.setMarginX(140);
            mulPrintStrEntity.setUnderline(true);
            mulPrintStrEntities.add(mulPrintStrEntity);


            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            // Any value other than CONSUMER_COPY, or none, prints the distributor heading.
            if(PSUtils.CONSUMER_COPY.equals(printerMap.get("copyType")))
                mulPrintStrEntity.setText(PSUtils.CONSUMER_COPY);
            else
                mulPrintStrEntity.setText(PSUtils.DISTRIBUTOR_COPY);

            mulPrintStrEntity.setMarginX(100);
            mulPrintStrEntity.setUnderline(true);
            mulPrintStrEntities.add(mulPrintStrEntity);


            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            // Always printed, even when the key is missing; Java string concatenation then prints
            // "HELPLINE null".
            mulPrintStrEntity.setText("HELPLINE "+printerMap.get("hpAnyTimeContactNo"));
            mulPrintStrEntity.setMarginX(40);
            mulPrintStrEntity.setUnderline(true);
            mulPrintStrEntities.add(mulPrintStrEntity);


            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            // Either key alone adds the two-line entry. For example, only emergencyContactNo "111"
            // prints "For Emergency:111" followed by "Complaint:null".
            if(printerMap.containsKey("emergencyContactNo") || printerMap.containsKey("complaintContactNo")) {
                mulPrintStrEntity.setText("For Emergency:"+printerMap.get("emergencyContactNo") + "\nComplaint:"+printerMap.get("complaintContactNo"));
                mulPrintStrEntity.setMarginX(40);
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            // containsKey tests for presence only, so a key mapped to null prints as, for example,
            // "GST No: null"; the same holds for every optional line below.
            if(printerMap.containsKey("gstNo")) {
                mulPrintStrEntity.setText("GST No: "+printerMap.get("gstNo"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("productName")) {
                mulPrintStrEntity.setText("Product Name: "+printerMap.get("productName"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("hsn")) {
                mulPrintStrEntity.setText("(DBTL CTC) HSN: "+printerMap.get("hsn"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }
            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("customerName")) {
                mulPrintStrEntity.setText("Consumer Name: "+printerMap.get("customerName"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("address")) {
                mulPrintStrEntity.setText("Address: "+printerMap.get("address"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("lpgId")) {
                // Label and value are joined by a no-break space (U+00A0) rather than a plain
                // space.
                mulPrintStrEntity.setText("LPG ID:\u00A0"+printerMap.get("lpgId"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("consumerNo")) {

                mulPrintStrEntity.setText("Consumer No:\u00A0"+printerMap.get("consumerNo"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("consumerMobileNo")) {

                mulPrintStrEntity.setText("Consumer Mobile No:\u00A0"+printerMap.get("consumerMobileNo"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("orderNo")) {

                mulPrintStrEntity.setText("Order No:\u00A0"+printerMap.get("orderNo"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("orderDate")) {
                mulPrintStrEntity.setText("Order Date:\u00A0"+printerMap.get("orderDate"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("subPaid")) {

                mulPrintStrEntity.setText("Last Sub. Paid.: "+printerMap.get("subPaid"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("CTC")) {

                mulPrintStrEntity.setText("CTC St.:\u00A0"+printerMap.get("CTC"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("sbsOrdbs")) {

                mulPrintStrEntity.setText("SBC/DBC: "+printerMap.get("sbsOrdbs"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }
            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("natureCode")) {

                mulPrintStrEntity.setText("Nature Code:\u00A0"+printerMap.get("natureCode"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            // The first separator closes the customer block; the second one, after net payable,
            // closes the amounts block.
            mulPrintStrEntity.setText(AppConfig.Separator);
            mulPrintStrEntities.add(mulPrintStrEntity);


            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("baseRate")) {

                mulPrintStrEntity.setText("Base Rate Rs: "+printerMap.get("baseRate"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("cncRebate")) {

                mulPrintStrEntity.setText("CNC Rebate Rs: "+printerMap.get("cncRebate"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }


            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("taxableAmount")) {

                mulPrintStrEntity.setText("Taxable Amount Rs: "+printerMap.get("taxableAmount"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("GST")) {

                // Only the rate is printed, as a percentage, with no amount: a "GST" value of "5"
                // prints "CGST/SGST/UTGST (5%)".
                mulPrintStrEntity.setText("CGST/SGST/UTGST ("+printerMap.get("GST")+"%)");
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("transportCharges")) {
                mulPrintStrEntity.setText("Transportation Charge Rs: " + printerMap.get("transportCharges"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }
            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("additionalDeliveryCharge")) {

                mulPrintStrEntity.setText("Additional Delivery Charge Rs:"+printerMap.get("additionalDeliveryCharge"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("totalAmount")) {
                mulPrintStrEntity.setText("Total Amount Rs: "+printerMap.get("totalAmount"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }
            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("netPayable")) {

                mulPrintStrEntity.setText("Net Payable Rs: "+printerMap.get("netPayable"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            mulPrintStrEntity.setText(AppConfig.Separator);
            mulPrintStrEntities.add(mulPrintStrEntity);

            // Contact number and mail id are left out only for an exact CONSUMER_COPY, so a
            // missing or unknown copyType includes them.
            if(!PSUtils.CONSUMER_COPY.equals(printerMap.get("copyType"))) {

                mulPrintStrEntity = new MulPrintStrEntity("", 1);
                if(printerMap.containsKey("consumerContactNo")) {
                    mulPrintStrEntity.setText("Consumer Contact No: "+printerMap.get("consumerContactNo"));
                    mulPrintStrEntities.add(mulPrintStrEntity);
                }

                mulPrintStrEntity = new MulPrintStrEntity("", 1);
                if(printerMap.containsKey("consumerMailId")){
                    mulPrintStrEntity.setText("Consumer Mail Id: "+printerMap.get("consumerMailId"));
                    mulPrintStrEntities.add(mulPrintStrEntity);
                }

            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            // The value of "declaration" is never printed; its presence only turns on a fixed
            // text. Only an exact DISTRIBUTOR_COPY selects the received-cylinder wording. With no
            // copyType the heading says Distributor Copy, but this block and the signature take
            // their else branches.
            if(printerMap.containsKey("declaration")) {

                if (PSUtils.DISTRIBUTOR_COPY.equals(printerMap.get("copyType"))) {
                    mulPrintStrEntity.setMarginX(60);
                    mulPrintStrEntity.setText("I have received cylinder\n as per rate in cash memo\n and after PDC Checks.");
                } else {
                    mulPrintStrEntity.setMarginX(60);
                    mulPrintStrEntity.setText("We declare the invoice\nshows the actual price \nof goods and all \nparticulars are correct");
                }

                mulPrintStrEntities.add(mulPrintStrEntity);
            }


            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            // Always added. Both branches set Yspace 80 and differ only in the signature caption.
            if (PSUtils.DISTRIBUTOR_COPY.equals(printerMap.get("copyType"))) {
                mulPrintStrEntity.setYspace(80);
                mulPrintStrEntity.setText("Signature of Customer.");

            } else {
                mulPrintStrEntity.setYspace(80);
                mulPrintStrEntity.setText("Auth Sign.");
            }

            mulPrintStrEntities.add(mulPrintStrEntity);

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("shopNo")){
                mulPrintStrEntity.setText("Shop No: "+printerMap.get("shopNo"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);
            if(printerMap.containsKey("streetNo")){
                mulPrintStrEntity.setText("Street No: "+printerMap.get("streetNo"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }
            mulPrintStrEntity = new MulPrintStrEntity("", 1);

            if(printerMap.containsKey("contactNo")){
                mulPrintStrEntity.setText("Contact No: "+printerMap.get("contactNo"));
                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            mulPrintStrEntity = new MulPrintStrEntity("", 1);

            if(printerMap.containsKey("emailId")){
                mulPrintStrEntity.setText("Email Id:   \n"+printerMap.get("emailId"));

                mulPrintStrEntities.add(mulPrintStrEntity);
            }

            // Only the presence of "stoveLabel" matters; the printed text is fixed.
            if(printerMap.containsKey("stoveLabel")){

                mulPrintStrEntity = new MulPrintStrEntity("", 1);
                mulPrintStrEntity.setText("Going to buy a new Stove,then \nselect Star labeled stove only");
                mulPrintStrEntities.add(mulPrintStrEntity);

            }


            // printStr returns at once and reports through onPrintResult. A ret of 0 maps to
            // respCode "0", and any other value to "1".
            multipleAppPrintere3.printStr(mulPrintStrEntities, new OnPrintListener.Stub() {
                @Override
                public void onPrintResult(int ret) {
                    Log.d("PrinterTestSample", "onPrintResult = " + ret);
                    if (ret == 0) { //代表交易成功


                        System.out.print("Print Success");

                        HashMap<String,String> scannerResponseMap  =  new HashMap<String,String>();
                        scannerResponseMap.put("respCode", String.valueOf(0));

                        Runnable myRunnable = new Runnable() {
                            public void run() {
                                PSUtils.onPrinterResponse(scannerResponseMap);
                                activity.finish();
                            }
                        };
                        // The same Runnable both notifies the listener and closes the activity
                        // that started printing, so they happen together on the main thread.
                        handler.post(myRunnable);


                        Log.d("PrinterTestSample", "onPrintResultSuccess = " + ret);

                    } else {
                        Log.d("PrinterTestSample", "onPrintResultFailure = " + ret);

                        HashMap<String,String> scannerResponseMap  =  new HashMap<String,String>();
                        scannerResponseMap.put("respCode", String.valueOf(1));


                        Runnable myRunnable = new Runnable() {
                            public void run() {
                                PSUtils.onPrinterResponse(scannerResponseMap);
                                activity.finish();
                            }
                        };
                        handler.post(myRunnable);
                        System.out.print("Print Failure");
                    }
                }
            }, bundle);

        } catch (RemoteException e) {
            // A RemoteException from printStr is reported as respCode "1" in the same way, so the
            // caller still gets one callback and the activity still closes. Other exception types
            // are not caught here.
            e.printStackTrace();
            HashMap<String,String> scannerResponseMap  =  new HashMap<String,String>();
            scannerResponseMap.put("respCode", String.valueOf(1));
            new Handler(context.getMainLooper()).post(new Runnable() {
                public void run() {
                    PSUtils.onPrinterResponse(scannerResponseMap);
                    activity.finish();
                }
            });
        }
    }

    public static String initTypeFacePath(Context context) {
        // The target file is "wawa.ttf" in the external cache directory, filled from the asset
        // "wawa". If the copy throws IOException the path is still returned, and the file there
        // may be absent.
        String mTypefacePath = FileUtils.getExternalCacheDir(context, "wawa" + ".ttf");

        Log.d("PrinterTestSample", "mTypefacePath = " + mTypefacePath);
        try {
            FileUtils.copyFromAssets(context.getAssets(), "wawa", mTypefacePath, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("PrinterTestSample", "mTypefacePath = " + mTypefacePath);
        return mTypefacePath;
    }

    /**
     * Decodes with Base64.DEFAULT, then decodes the bytes as an image. Any exception, such as
     * malformed Base64, returns null, and bytes that are not an image also give null from
     * decodeByteArray.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
}
