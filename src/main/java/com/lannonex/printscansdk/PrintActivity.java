/*
 * Builds a receipt from a string map, sends it to a printer back end chosen by device type,
 * reports the outcome through PSUtils.onPrinterResponse and closes the activity. onCreate binds
 * the device SDK service, starts a cursor loader and shows a loading animation. Two seconds later,
 * on the main thread, it calls printReceipt with the HashMap passed as the intent extra "map". On
 * the first branch, printReceipt turns the map into an ordered list of PrintData entries, wraps it
 * in a PrintRequest inside a HeaderRequest and hands it to PineServiceHelper; a callback then
 * turns the JSON reply into a respCode/respDescription map. The second branch logs in to the
 * device engine through initP and prints through PrinterTestSample, and devices that match none of
 * the named checks get a failure code straight away. The device engine, helper, preferences and
 * last built print list live in static fields, so every instance shares them.
 */
package com.lannonex.printscansdk;

import com.quateto.gsa2.R;

import android.app.Activity;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.morefun.yapi.engine.DeviceServiceEngine;
import com.mosambee.lib.morefun.SDKManager;
import com.lannonex.printscansdk.PineRequest.HeaderRequest;
import com.lannonex.printscansdk.PineRequest.PrintData;
import com.lannonex.printscansdk.PineRequest.PrintRequest;
import com.lannonex.printscansdk.helper.AppConfig;
import com.lannonex.merchantsdk.util.GsonUtils;
import com.lannonex.merchantsdk.helper.PineServiceHelper;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;


import w3.AadhaarQrParser;

import app.core.TaggedHolder;

 /**
  * Registers as its own PineCallBack and loader callback, but print results are delivered to an
  * anonymous callback created in printReceipt; the activity's own PineCallBack methods are empty.
  */
 public class PrintActivity extends AppCompatActivity
         implements PineServiceHelper.PineCallBack, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Copy-type values are compared against the map's copyType entry; they decide the copy
     * caption, whether the consumer contact line appears, the declaration text and the signature
     * caption.
     */
    public static final String DISTRIBUTOR_COPY = "Distributor Copy";

    public static final String CONSUMER_COPY = "Consumer Copy";
    /**
     * Set by initP from SDKManager and passed to PrinterTestSample; being static, the engine from
     * the last login is shared by every instance.
     */
    public static DeviceServiceEngine deviceEngine;
    /**
     * Holds the PineServiceHelper.getInstance result, stored again each time printReceipt takes
     * the first branch.
     */
    public static PineServiceHelper pineServiceHelper;
    /**
     * Preferences file AppData, opened in printReceipt only to supply a fallback app id.
     */
    public static SharedPreferences shprd;
    /**
     * Replaced with a new list on every first-branch printReceipt call; the order of additions is
     * the order sent to the printer.
     */
    public static ArrayList<PrintData> printData;
    public static Object cachedHelper;
    public static String param_status = "false";
    public static String sim_status = "false";
    /**
     * Context for the toast and the CursorLoader; onCreate assigns it the same instance again.
     */
    public Activity activity = this;
    public CursorLoader cursorLoader;
    public ImageView imageView;

    public static void closeActivity() {

    }

    /**
     * Packs a bitmap into one bit per pixel, row after row with no padding at row ends, most
     * significant bit first; a pixel whose packed int compares below threshold becomes a 1 bit.
     * Example: a 10x2 bitmap has 20 pixels and gets (20+7)/8 = 3 bytes; pixel 9 lands in byte 1
     * with mask 64, and the low 4 bits of byte 2 stay 0 because pixels 16 to 19 fill only its top
     * four bits.
     */
    public static byte[] draw2PxPoint(Bitmap bmp) {
        //Read the pixels of the bitmap
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);

        //Convert the bitmap to a monochrome lattice array. 0 represents a white point and 1 represents a black point.
        int threshold = -7829368;
        int index = 0;
        // Division rounds up so a final partial group gets its own byte; 9 pixels need 2 bytes, 8
        // pixels need 1.
        byte[] dithered = new byte[(width * height + 7) / 8];
        //Convert the image to the equivalent binary buffer, where every 8 bits represent a transverse byte.
        int a = 0;
        // Masks from the high bit down; -128 is the byte with only the top bit set, so the first
        // pixel of each group of eight sets the leftmost bit.
        byte[] result = {-128, 64, 32, 16, 8, 4, 2, 1};

        //Convert to the equivalent binary buffer,
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] < threshold) {//Match the points that meet the conditions
                dithered[a] |= result[index];
            }

            if (index == 7) {//Verify whether the 8 bits have been fully converted, and if so, continue to convert the next 8 bits
                index = 0;
                a++;
            } else index++;
        }
        return dithered;
    }

    /**
     * Stores the device service engine from SDKManager in the static field and logs in with an
     * empty Bundle. It relies on the service already being bound, which onResume does through
     * bindService. A RemoteException from login is printed and swallowed, so deviceEngine stays
     * assigned and callers get no sign of the failure.
     */
    public static void initP() {

        Bundle param = new Bundle();

        try {
            deviceEngine = SDKManager.getInstance().getDeviceServiceEngine();

            deviceEngine.login(param, "09000000");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses a back end by device. The first branch builds the print list and sends it through
     * PineServiceHelper, the second prints through PrinterTestSample, the third does nothing, and
     * the last reports failure and finishes. Called on the main thread by the Handler posted in
     * onCreate.
     */
    public void printReceipt(HashMap<String, String> printMap) {
        String appId;
        if (PSUtils.isPineLabs(PrintActivity.this)) {


            shprd = getApplicationContext().getSharedPreferences("AppData", MODE_PRIVATE);
            appId = printMap.get("appKey");

        // An appKey in the map wins; an absent or empty one falls back to the stored AppIdPine,
        // which can itself be null and is then placed in the header as null.
        if(appId==null || appId.equalsIgnoreCase(""))
            appId = shprd.getString("AppIdPine", null);

        printData = new ArrayList<>();

        // The first entry is an image (type 2) whose data is the map's Logo value taken as given.
        // The text entries below use type 0, either through setPrintDataType or newPrintData(0).
        PrintData dataToBePrinted = new PrintData();
        dataToBePrinted.setPrintDataType(2);
        dataToBePrinted.setCenterAligned(true);
        dataToBePrinted.setStrDataToPrint("");
        dataToBePrinted.setStrImagePath("");
        dataToBePrinted.setStrImageData(printMap.get("Logo"));
        printData.add(dataToBePrinted);

            // Optional header lines are added only when their key exists, so a missing key drops
            // the line entirely instead of printing a blank one.
            if (printMap.containsKey("DistributorName")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(24);
                dataToBePrinted.setCenterAligned(true);
                dataToBePrinted.setStrDataToPrint(printMap.get("DistributorName"));
                printData.add(dataToBePrinted);
            }
            if (printMap.containsKey("address2")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(28);
                dataToBePrinted.setCenterAligned(true);
                dataToBePrinted.setStrDataToPrint(printMap.get("address2"));
                printData.add(dataToBePrinted);
            }
        // This caption entry is added even when copyType is absent, in which case no text is set
        // on it here. Any present value other than Consumer Copy prints Distributor Copy;
        // copyType=Original, for example, also prints Distributor Copy.
        dataToBePrinted = AadhaarQrParser.newPrintData(0);
        dataToBePrinted.setiPrinterWidth(28);
        dataToBePrinted.setCenterAligned(true);

        if (printMap.containsKey("copyType")) {
            if (printMap.get("copyType").equals(CONSUMER_COPY))
                dataToBePrinted.setStrDataToPrint(CONSUMER_COPY);
            else
                dataToBePrinted.setStrDataToPrint("Distributor Copy");
        }

        dataToBePrinted.setStrImagePath("");
        dataToBePrinted.setStrImageData("");

        printData.add(dataToBePrinted);
        // Fixed helpline line, added on every receipt whatever the map holds.
        dataToBePrinted = new PrintData();
        dataToBePrinted.setPrintDataType(0);
        dataToBePrinted.setiPrinterWidth(28);
        dataToBePrinted.setCenterAligned(true);
        dataToBePrinted.setStrDataToPrint("HP ANYTIME 8888823456");
        printData.add(dataToBePrinted);

// Either key is enough to add the line. If only one is present, string concatenation prints the
// word null in place of the other number.
if (printMap.containsKey("emergencyContactNo") || printMap.containsKey("complaintContactNo")) {

    dataToBePrinted = AadhaarQrParser.newPrintData(0);
    dataToBePrinted.setiPrinterWidth(28);
    dataToBePrinted.setCenterAligned(true);
    dataToBePrinted.setStrDataToPrint("LPG Emergency Helpline 24X7: Dial " + printMap.get("emergencyContactNo") + "\n" + "Complaint:" + printMap.get("complaintContactNo"));
    dataToBePrinted.setStrImagePath("");
    dataToBePrinted.setStrImageData("");
    printData.add(dataToBePrinted);
}


        // This separator divides the header from the consumer details; the same separator block is
        // repeated after the details and again after the amounts.
        dataToBePrinted = new PrintData();
        dataToBePrinted.setPrintDataType(0);
        dataToBePrinted.setCenterAligned(true);
        dataToBePrinted.setiPrinterWidth(32);
        dataToBePrinted.setStrDataToPrint(AppConfig.Separator);
        dataToBePrinted.setStrImagePath("");
        dataToBePrinted.setStrImageData("");
        printData.add(dataToBePrinted);




            // Labels are padded with spaces to 17 characters so that values start in one column;
            // GST No, for example, is 6 characters plus 10 spaces plus the colon. A few labels,
            // such as Address, Last Sub. Paid. and CTC St., have other lengths and do not line up.
            if (printMap.containsKey("gstNo")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(33);
                // labelBuilder receives the entry and the label; the map value is appended to its
                // result, which becomes the line's text.
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted, false,"GST No          :").append(printMap.get("gstNo")).toString());
                dataToBePrinted.setStrImagePath("");
                dataToBePrinted.setStrImageData("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("productName")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(33);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Product Name    :").append(printMap.get("productName")).toString());
                dataToBePrinted.setStrImagePath("");
                dataToBePrinted.setStrImageData("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("hsn")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(33);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "HSN             :").append(printMap.get("hsn")).toString());
                dataToBePrinted.setStrImagePath("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("customerName")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(33);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Consumer Name   :").append(printMap.get("customerName")).toString());
                dataToBePrinted.setStrImagePath("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("address")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(33);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Address: ").append(printMap.get("address")).toString());
                dataToBePrinted.setStrImagePath("");
                dataToBePrinted.setStrImageData("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("lpgId")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(33);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "LPG ID          :").append(printMap.get("lpgId")).toString());
                dataToBePrinted.setStrImagePath("");
                dataToBePrinted.setStrImageData("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("consumerNo")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(33);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Consumer No     :").append(printMap.get("consumerNo")).toString());
                dataToBePrinted.setStrImagePath("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("consumerMobileNo")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(33);
                // The label contains a line break, so the number is printed on a second line after
                // No: and a no-break space.
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Consumer Mobile \nNo:\u00a0").append(printMap.get("consumerMobileNo")).toString());
                dataToBePrinted.setStrImagePath("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("orderNo")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(33);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Order No        :").append(printMap.get("orderNo")).toString());
                dataToBePrinted.setStrImagePath("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("cashMemoNo")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(33);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Cash memo no    :").append(printMap.get("cashMemoNo")).toString());
                dataToBePrinted.setStrImagePath("");
                printData.add(dataToBePrinted);

            }

            if (printMap.containsKey("subPaid")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(33);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Last Sub. Paid.:").append(printMap.get("subPaid")).toString());
                dataToBePrinted.setStrImagePath("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("CTC")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(33);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "CTC St.: ").append(printMap.get("CTC")).toString());
                dataToBePrinted.setStrImagePath("");
                dataToBePrinted.setStrImageData("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("sbsOrdbs")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(33);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Customer Type   :").append(printMap.get("sbsOrdbs")).toString());
                dataToBePrinted.setStrImagePath("");
                printData.add(dataToBePrinted);
            }

            // Nature Code is built by plain concatenation and left aligned rather than going
            // through labelBuilder.
            if (printMap.containsKey("natureCode")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setCenterAligned(false);
                dataToBePrinted.setiPrinterWidth(32);
                dataToBePrinted.setStrDataToPrint("Nature Code:\u00a0" + printMap.get("natureCode"));
                dataToBePrinted.setStrImagePath("");
                dataToBePrinted.setStrImageData("");
                printData.add(dataToBePrinted);
            }

            dataToBePrinted = new PrintData();
            dataToBePrinted.setPrintDataType(0);
            dataToBePrinted.setCenterAligned(true);
            dataToBePrinted.setiPrinterWidth(32);
            dataToBePrinted.setStrDataToPrint(AppConfig.Separator);
            dataToBePrinted.setStrImagePath("");
            dataToBePrinted.setStrImageData("");
            printData.add(dataToBePrinted);

            // Amount labels are padded so that Rs: ends at character 26; Base Rate, for example,
            // is 9 characters plus 14 spaces plus Rs:. Transportation Charge and Total Amount are
            // shorter, ending at 25 and 16.
            if (printMap.containsKey("baseRate")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(34);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Base Rate              Rs:").append(printMap.get("baseRate")).toString());
                dataToBePrinted.setStrImagePath("");
                dataToBePrinted.setStrImageData("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("additionalDeliveryCharge")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(34);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Add. Delivery Charge   Rs:").append(printMap.get("additionalDeliveryCharge")).toString());
                dataToBePrinted.setStrImagePath("");
                dataToBePrinted.setStrImageData("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("cncRebate")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(34);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "CNC Rebate             Rs:").append(printMap.get("cncRebate")).toString());
                dataToBePrinted.setStrImagePath("");
                dataToBePrinted.setStrImageData("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("taxableAmount")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(34);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Taxable Amount         Rs:").append(printMap.get("taxableAmount")).toString());
                dataToBePrinted.setStrImagePath("");
                dataToBePrinted.setStrImageData("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("CGST")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(34);
                // The tax percentages are fixed inside the labels, and the amounts are printed
                // exactly as the map holds them; no arithmetic happens here.
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "CGST(2.5%)             Rs:").append(printMap.get("CGST")).toString());
                dataToBePrinted.setStrImagePath("");
                dataToBePrinted.setStrImageData("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("SGST")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(34);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "SGST/UTGST(2.5%)       Rs:").append(printMap.get("SGST")).toString());
                dataToBePrinted.setStrImagePath("");
                dataToBePrinted.setStrImageData("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("transportCharges")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(34);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Transportation Charge Rs:").append(printMap.get("transportCharges")).toString());
                dataToBePrinted.setStrImagePath("");
                dataToBePrinted.setStrImageData("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("totalAmount")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(34);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Total Amount Rs:").append(printMap.get("totalAmount")).toString());
                dataToBePrinted.setStrImagePath("");
                dataToBePrinted.setStrImageData("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("netPayable")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(34);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Net Payable            Rs:").append(printMap.get("netPayable")).toString());
                dataToBePrinted.setStrImagePath("");
                printData.add(dataToBePrinted);
            }



            // Closing separator for the amount block, added on every receipt.
            dataToBePrinted = AadhaarQrParser.newPrintData(0);
            dataToBePrinted.setiPrinterWidth(32);
            dataToBePrinted.setCenterAligned(true);
            dataToBePrinted.setStrDataToPrint(AppConfig.Separator);
            dataToBePrinted.setStrImagePath("");
            printData.add(dataToBePrinted);


            // copyType is read here and below without a presence check. A map without it counts
            // as neither copy.
            if (!CONSUMER_COPY.equals(printMap.get("copyType")) && printMap.containsKey("consumerContactNo")) {
                // Both a missing copyType and Distributor Copy pass the check above, so this line
                // is left out only for an explicit consumer copy.
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(32);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Consumer Contact No: ").append(printMap.get("consumerContactNo")).toString());
                dataToBePrinted.setStrImagePath("");
                printData.add(dataToBePrinted);
            }

        // The declaration text depends only on copyType, and the declaration value itself is never
        // printed. A distributor copy gets a receipt acknowledgement; every other case, including
        // a missing copyType, gets the invoice declaration.
        if (printMap.containsKey("declaration")) {
            if (DISTRIBUTOR_COPY.equals(printMap.get("copyType"))) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(32);
                dataToBePrinted.setCenterAligned(true);
                dataToBePrinted.setStrDataToPrint("I have received cylinder\n as per rate in cash memo\n and after PDC Checks.");
            } else {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(32);
                dataToBePrinted.setCenterAligned(true);
                dataToBePrinted.setStrDataToPrint("We declare the invoice\nshows the actual price \nof goods and all \nparticulars are correct");
            }
            dataToBePrinted.setStrImagePath("");
            printData.add(dataToBePrinted);
        }

        // The signature caption follows the same rule: a distributor copy asks for the customer's
        // signature, and every other case, including a missing copyType, prints Auth Sign.
        if (DISTRIBUTOR_COPY.equals(printMap.get("copyType"))) {
            dataToBePrinted = AadhaarQrParser.newPrintData(0);
            dataToBePrinted.setiPrinterWidth(32);
            dataToBePrinted.setCenterAligned(true);
            dataToBePrinted.setStrDataToPrint("Signature of Customer.");

        } else {
            dataToBePrinted = AadhaarQrParser.newPrintData(0);
            dataToBePrinted.setiPrinterWidth(33);
            dataToBePrinted.setCenterAligned(true);
            dataToBePrinted.setStrDataToPrint("Auth Sign.");
        }
        dataToBePrinted.setStrImagePath("");
        printData.add(dataToBePrinted);




            // Distributor shop and street lines appear only when their keys exist, each under its
            // own short label.
            if (printMap.containsKey("shopNo")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(32);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Shop No: ").append(printMap.get("shopNo")).toString());
                dataToBePrinted.setStrImagePath("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("streetNo")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(32);
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Street No: ").append(printMap.get("streetNo")).toString());
                dataToBePrinted.setStrImagePath("");
                printData.add(dataToBePrinted);
            }

            if (printMap.containsKey("contactNo")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(33);
                // The plus sign comes from the label, so a contactNo value that already starts
                // with + prints two of them.
                dataToBePrinted.setStrDataToPrint(AadhaarQrParser.labelBuilder(dataToBePrinted,false, "Distributor Contact: +").append(printMap.get("contactNo")).toString());
                dataToBePrinted.setStrImagePath("");
                printData.add(dataToBePrinted);
            }

            // Fixed promotional line, added unconditionally and left aligned.
            dataToBePrinted = AadhaarQrParser.newPrintData(0);
            dataToBePrinted.setiPrinterWidth(33);
            dataToBePrinted.setCenterAligned(false);
            dataToBePrinted.setStrDataToPrint("HP GAS Whatsapp: 9222201122\n" + "Download HP PAY APP(AppStore/PlayStore)");
            dataToBePrinted.setStrImagePath("");
            printData.add(dataToBePrinted);
            Log.d("space removed", "space removed");



            // Only the presence of stoveLabel matters; its value is never read, and the printed
            // text is fixed.
            if (printMap.containsKey("stoveLabel")) {
                dataToBePrinted = AadhaarQrParser.newPrintData(0);
                dataToBePrinted.setiPrinterWidth(32);
                dataToBePrinted.setCenterAligned(false);
                dataToBePrinted.setStrDataToPrint("Going to buy a new \nStove,then select \nStar labeled stove only");
                dataToBePrinted.setStrImagePath("");
                printData.add(dataToBePrinted);
            }

            // Terms line, always added just before the closing image.
            dataToBePrinted = AadhaarQrParser.newPrintData(0);
            dataToBePrinted.setiPrinterWidth(33);
            dataToBePrinted.setCenterAligned(false);
            dataToBePrinted.setStrDataToPrint("Terms & Condition Apply");
            dataToBePrinted.setStrImagePath("");
            printData.add(dataToBePrinted);

            // The closing image comes from a drawable resource, PNG-encoded to hex by getBitmap,
            // whereas the top logo is taken from the map unchanged.
            dataToBePrinted = new PrintData();
            dataToBePrinted.setPrintDataType(2);
            dataToBePrinted.setCenterAligned(true);
            dataToBePrinted.setStrDataToPrint("");
            dataToBePrinted.setStrImagePath("");
            dataToBePrinted.setStrImageData(getBitmap(R.drawable.hpclqr));
            printData.add(dataToBePrinted);
        // Wraps the finished list; the print reference number is a fixed string, so every request
        // carries the same one.
        PrintRequest printRequest=new PrintRequest();
        printRequest.setSavePrintData(true);
        printRequest.setPrintRefNo("498948394894");
        printRequest.setData(printData);
        // The header carries the app id, request code 1002 and the strings Print and 1.0; the same
        // 1002 is passed to callPineService below.
        HeaderRequest requestArrow = new HeaderRequest(appId,"1002","Print","1.0");

        requestArrow.setDetail(printRequest);
        // Serializes the whole request, including every printed value, to the debug log.
        Log.d("requestPine", GsonUtils.fromJsonToString(requestArrow));
        pineServiceHelper = PineServiceHelper.getInstance();
        // connect receives a fresh anonymous callback on each call instead of the activity itself,
        // and callPineService is invoked right after connect returns.
        pineServiceHelper.connect(new PineServiceHelper.PineCallBack() {
            @Override
            public void connected(boolean status) {

            }

            @Override
            public void sendResult(JSONObject result, String requestCode) {
                Log.d("pine lab response",result.toString());
                if (requestCode.equals("1007")) {
                    try {
                        JSONObject response = result.getJSONObject("Response");
                        int responseCode = response.getInt("ResponseCode");
                        String responseMsg = response.getString("ResponseMsg");
                        if (responseCode != 0) {
                            HashMap<String, String> lannonexResponse = new HashMap<>();
                            lannonexResponse.put("respCode",String.valueOf(responseCode));
                            lannonexResponse.put("respDescription",String.valueOf(responseMsg));
                            PSUtils.onPrinterResponse(lannonexResponse);
                        } else {
                            JSONObject detailJson = result.getJSONObject("Detail");
                            String isPrint = detailJson.getString("ScannedData");
                            HashMap<String, String> lannonexResponse = new HashMap<String, String>();
                            lannonexResponse.put("respCode",String.valueOf(responseCode));
                            lannonexResponse.put("respDescription",String.valueOf(responseMsg));
                            lannonexResponse.put("scanData",String.valueOf(isPrint));
                            PSUtils.onPrinterResponse(lannonexResponse);
                        }
                        finish();
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        JSONObject response = result.getJSONObject("Response");
                        int responseCode = response.getInt("ResponseCode");
                        String responseMsg = response.getString("ResponseMsg");
                        HashMap<String, String> lannonexResponse;
                        // Both outcomes build the same two entries; success and failure differ
                        // only in the respCode value, 0 versus whatever code the reply carried.
                        if (responseCode == 0) {
                            lannonexResponse = new HashMap<String, String>();
                            lannonexResponse.put("respCode",String.valueOf(responseCode));
                            lannonexResponse.put("respDescription",String.valueOf(responseMsg));
                        } else {
                            lannonexResponse = new HashMap<String, String>();
                            lannonexResponse.put("respCode",String.valueOf(responseCode));
                            lannonexResponse.put("respDescription",String.valueOf(responseMsg));

                        }
                        PSUtils.onPrinterResponse(lannonexResponse);
                        finish();
                    } catch (Exception ignored) {
                    }

                }
            }

            @Override
            public void connectAgain() {

            }

            @Override
            public void showWaitingDialog() {

            }

            @Override
            public void showToast(String message) {
                // Uses the activity field as the toast context.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }, PrintActivity.this);
        pineServiceHelper.callPineService(requestArrow,"1002");
    } else if (PSUtils.getDeviceName().equalsIgnoreCase("MOREFUN")) {

        // Logs in to the device engine before each print and resolves the font path on every call.
        // A RemoteException from Print is only printed, and this branch itself never calls
        // onPrinterResponse or finish.
        initP();
        try {
            String fontPath = PrinterTestSample.initTypeFacePath(this);
            PrinterTestSample.Print(activity, deviceEngine, this, fontPath, printMap);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    } else if(PSUtils.getDeviceName().equalsIgnoreCase("NEWPOS")){
            // NEWPOS devices are not handled here
        } else {
                // The class lock makes creation of the shared TaggedHolder happen once even with
                // concurrent callers, and the instance lock then keeps the primary check and
                // loadDalProxy together.
                TaggedHolder taggedHolder;
                synchronized (TaggedHolder.class) {
                    if (TaggedHolder.instance == null) TaggedHolder.instance = new TaggedHolder(0);
                    taggedHolder = TaggedHolder.instance;
                }
                synchronized (taggedHolder) {
                    // primary, the terminal's device layer, is null on other devices.
                    if (taggedHolder.primary != null) taggedHolder.loadDalProxy(this);
                }
                // Nothing prints on this path, so the caller is told it failed.
                HashMap<String, String> lannonexResponse = new HashMap<String, String>();
                // Only respCode is set on this path; unlike the other response maps, there is no
                // respDescription entry.
                lannonexResponse.put("respCode", String.valueOf(1));
                PSUtils.onPrinterResponse(lannonexResponse);
                finish();
        }
    }

    @Override
    public void connected(boolean status) {

    }

    /**
     * Decodes the drawable, re-encodes it as PNG at quality 100 and returns the bytes as uppercase
     * hex, two characters per byte, so the string is twice the PNG length. For example, byte 0x3C
     * becomes 3C and byte -1 becomes FF. The stream's initial capacity is the bitmap's raw byte
     * count, which only sizes the buffer.
     */
    public String getBitmap(int bmpId) {
        char[] digitals = "0123456789ABCDEF".toCharArray();
        Bitmap image = BitmapFactory.decodeResource(getResources(), bmpId);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(image.getByteCount());
        image.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bytes = bos.toByteArray();
        char[] buf = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns negative bytes into 0..255, so both the shift and the low nibble index
            // stay inside the 16-entry table.
            int bt = bytes[i] & 0xff;
            buf[2 * i + 0] = digitals[bt >>> 4];
            buf[2 * i + 1] = digitals[bt & 0xf];
        }
        return new String(buf);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        // onResume is called directly here as well as by the system, so bindService runs before
        // the delayed print is posted and again whenever the activity resumes.
        onResume();
        activity = PrintActivity.this;

        // Loader id 1 with this activity as its callbacks; onCreateLoader supplies the
        // CursorLoader.
        getLoaderManager().initLoader(1, null, this);
        imageView = findViewById(R.id.imageView);
        TextView txt_alertTitle = findViewById(R.id.txt_alertTitle);

        // Glide plays the print animation in imageView while the delayed print is pending.
        Glide.with(this).load(R.drawable.gifprint).into(imageView);

        // The caller must store a HashMap<String, String> under the extra map, and the cast is
        // unchecked. A missing extra passes null on, and on the first branch the resulting
        // exception is caught and printed below without any response being reported.
        final HashMap<String, String> printMap = (HashMap<String, String>) getIntent().getSerializableExtra("map");

        // The Handler is created on the main thread, so printReceipt runs there after 2000 ms;
        // exceptions are printed and never reach PSUtils.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    printReceipt(printMap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 2000);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries a fixed content provider URI with all columns, no selection and no sort order.
        Uri uri = Uri.parse("content://com.example.menusample.provider.InAppProvider/cte");
        cursorLoader = new CursorLoader(activity, uri, null, null, null, null);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        try {
            // Walks every row without reading any column; a null cursor throws
            // NullPointerException, which is caught silently.
            data.moveToFirst();
            while (!data.isAfterLast()) {
                data.moveToNext();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds the SDK service on every resume; initP depends on this binding when it fetches the
        // engine.
        SDKManager.getInstance().bindService(getApplicationContext());
    }
    @Override
    public void sendResult(JSONObject result, String requestCode) {

    }

    @Override
    public void showWaitingDialog() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void connectAgain() {

    }

    /**
     * Shows a prompt to insert a paper roll, built inside runOnUiThread so it can be called from
     * any thread. The layout's textview_no view is hidden and declineButton is relabelled OK; both
     * dismiss the dialog, so OK is the only way to close it.
     */
    public void showDialoguePaper() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Dialog dialog = new Dialog(PrintActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.layout_customerdialog);
                    TextView nameContent;
                    nameContent = dialog.findViewById(R.id.textDialog);
                    nameContent.setText("Please insert paper roll");
                    dialog.show();
                    // The cancel flags are set after show; from then on back presses and outside
                    // taps do not close the dialog.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    TextView declineButton = (TextView) dialog.findViewById(R.id.declineButton);
                    TextView yes = (TextView) dialog.findViewById(R.id.textview_no);
                    yes.setVisibility(View.GONE);
                    declineButton.setText("OK");
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    declineButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
