package com.fendania.api;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.Hashtable;
import java.util.Iterator;

import comm.CommunicationType;
import device.DeviceConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The JSON helpers of EzeAPIActivity, moved here from okio/w_2.java (which stays out of the build), renamed, bodies unchanged. */
public abstract class ApiJson {
    /**
     * "image" must exist, otherwise get throws JSONException. It is re-parsed from its text, so it
     * may be an object or a string holding JSON. Without imageData the result is null, and data
     * that is not an image also decodes to null.
     */
    public static Bitmap imageBitmap(JSONObject jsonObj) throws JSONException {
        JSONObject image = new JSONObject(jsonObj.get("image").toString());
        if (image.has("imageData")) {
            byte[] decoded = Base64.decode(image.get("imageData").toString(), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
        }
        return null;
    }

    /**
     * Matches jpeg, png and webp case-insensitively. Any other value, an empty one, or a missing
     * key gives null.
     */
    public static Bitmap.CompressFormat imageFormat(JSONObject jsonObj) throws JSONException {
        JSONObject image = new JSONObject(jsonObj.get("image").toString());
        if (image.has("imageType")) {
            if (image.get("imageType").toString().equalsIgnoreCase("")) {
                return null;
            }
            if (image.get("imageType").toString().equalsIgnoreCase("jpeg")) {
                return Bitmap.CompressFormat.JPEG;
            }
            if (image.get("imageType").toString().equalsIgnoreCase("png")) {
                return Bitmap.CompressFormat.PNG;
            }
            if (image.get("imageType").toString().equalsIgnoreCase("webp")) {
                return Bitmap.CompressFormat.WEBP;
            }
        }
        return null;
    }

    /**
     * Reads options.references.additionalReferences as strings. options and references may be
     * objects or JSON strings, but the list must be a real array. Any failure gives null.
     */
    public static String[] additionalReferences(JSONObject jsonObj) {
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("references")) {
                    JSONObject json2 = new JSONObject(json.get("references").toString());
                    if (json2.has("additionalReferences")) {
                        JSONArray arr = json2.getJSONArray("additionalReferences");
                        String[] strArr = new String[arr.length()];
                        for (int i = 0; i < arr.length(); i++) {
                            strArr[i] = arr.get(i).toString();
                        }
                        return strArr;
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * A missing, unparseable or non-positive tip gives 0.
     */
    public static double tipAmount(JSONObject jsonObj) {
        double amttip = 0.00;
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("amountTip")) {
                    amttip = Double.parseDouble(json.get("amountTip").toString());
                    if (amttip <= 0.00)
                        return 0.00;
                }
            }
        } catch (Exception e) {
        }
        return amttip;
    }

    /**
     * A missing or non-positive amount gives null. Non-numeric text throws NumberFormatException,
     * not JSONException.
     */
    public static Double amount(JSONObject jsonObj) throws JSONException {
        Double amt = null;
        if (jsonObj.has("amount")) {
            amt = Double.parseDouble(jsonObj.get("amount").toString());
            if (amt <= 0.00)
                return null;
        }
        return amt;
    }

    /**
     * Returns the value as text, or "" when the key is missing or reading fails. A JSON null
     * becomes the text "null".
     */
    public static String textOrEmpty(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return json.get(key).toString();
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * getString converts numbers and booleans to text. A missing key, an empty value or any
     * failure gives null.
     */
    public static String nonEmptyString(JSONObject json, String key) {
        try {
            // 检查键是否存在于 JSONObject 中
            if (json.has(key)) {
                // 获取键对应的值并转换为字符串
                String value = json.getString(key);

                // 检查字符串是否为空
                if ("".equalsIgnoreCase(value) || value == null) {
                    return null;
                }

                return value;
            } else {
                return null;
            }
        } catch (Exception e) {
            // 捕获异常并返回 null
            return null;
        }
    }
    /**
     * Like nonEmptyString, but an empty string is returned as it is.
     */
    public static String stringOrNull(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return json.getString(key);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Accepts numbers or numeric strings. A missing key or non-numeric text gives null.
     */
    public static Double doubleOrNull(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return Double.parseDouble(json.getString(key));
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads options.customer.email. Missing, empty or malformed input gives null.
     */
    public static String customerEmail(JSONObject jsonObj) {
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("customer")) {
                    json = new JSONObject(json.get("customer").toString());
                    if (json.has("email")) {
                        String json2 = json.get("email").toString();
                        if ("".equalsIgnoreCase(json2)) {
                            return null;
                        } else {
                            return json2;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Reads options.customer.name. Missing, empty or malformed input gives null.
     */
    public static String customerName(JSONObject jsonObj) {
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("customer")) {
                    json = new JSONObject(json.get("customer").toString());
                    if (json.has("name")) {
                        String json2 = json.get("name").toString();
                        if ("".equalsIgnoreCase(json2)) {
                            return null;
                        } else {
                            return json2;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Reads options.customer.mobileNo. Missing, empty or malformed input gives null.
     */
    public static String customerMobileNo(JSONObject jsonObj) {
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("customer")) {
                    json = new JSONObject(json.get("customer").toString());
                    if (json.has("mobileNo")) {
                        String json2 = json.get("mobileNo").toString();
                        if ("".equalsIgnoreCase(json2)) {
                            return null;
                        } else {
                            return json2;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Reads options.references.reference1. Missing, empty or malformed input gives null. reference2 to
     * reference7 below do the same for the other references.
     */
    public static String reference1(JSONObject jsonObj) {
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("references")) {
                    json = new JSONObject(json.get("references").toString());
                    if (json.has("reference1")) {
                        String json2 = json.get("reference1").toString();
                        if ("".equalsIgnoreCase(json2)) {
                            return null;
                        } else {
                            return json2;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String reference2(JSONObject jsonObj) {
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("references")) {
                    json = new JSONObject(json.get("references").toString());
                    if (json.has("reference2")) {
                        String json2 = json.get("reference2").toString();
                        if ("".equalsIgnoreCase(json2)) {
                            return null;
                        } else {
                            return json2;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String reference3(JSONObject jsonObj) {
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("references")) {
                    json = new JSONObject(json.get("references").toString());
                    if (json.has("reference3")) {
                        String json2 = json.get("reference3").toString();
                        if ("".equalsIgnoreCase(json2)) {
                            return null;
                        } else {
                            return json2;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String reference4(JSONObject jsonObj) {
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("references")) {
                    json = new JSONObject(json.get("references").toString());
                    if (json.has("reference4")) {
                        String json2 = json.get("reference4").toString();
                        if ("".equalsIgnoreCase(json2)) {
                            return null;
                        } else {
                            return json2;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String reference5(JSONObject jsonObj) {
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("references")) {
                    json = new JSONObject(json.get("references").toString());
                    if (json.has("reference5")) {
                        String json2 = json.get("reference5").toString();
                        if ("".equalsIgnoreCase(json2)) {
                            return null;
                        } else {
                            return json2;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String reference6(JSONObject jsonObj) {
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("references")) {
                    json = new JSONObject(json.get("references").toString());
                    if (json.has("reference6")) {
                        String json2 = json.get("reference6").toString();
                        if ("".equalsIgnoreCase(json2)) {
                            return null;
                        } else {
                            return json2;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String reference7(JSONObject jsonObj) {
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("references")) {
                    json = new JSONObject(json.get("references").toString());
                    if (json.has("reference7")) {
                        String json2 = json.get("reference7").toString();
                        if ("".equalsIgnoreCase(json2)) {
                            return null;
                        } else {
                            return json2;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Reads options.labels as strings. labels must be a real array. Any failure gives null.
     */
    public static String[] labels(JSONObject jsonObj) {
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("labels")) {
                    JSONArray arr = json.getJSONArray("labels");
                    String[] strArr = new String[arr.length()];
                    for (int i = 0; i < arr.length(); i++) {
                        strArr[i] = arr.get(i).toString();
                    }
                    return strArr;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * null when absent or unreadable. Non-string values are converted to text.
     */
    public static String paymentBy(JSONObject jsonObj) {
        String paymentBy = null;
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("paymentBy")) {
                    paymentBy = json.getString("paymentBy");
                }
            }
        } catch (Exception e) {
        }
        return paymentBy;
    }

    /**
     * -1 marks "no fee given", so that a fee of 0 stays distinguishable. Numeric strings are
     * accepted.
     */
    public static double serviceFee(JSONObject jsonObj) {
        double serviceFee = -1.00;
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("serviceFee")) {
                    serviceFee = json.getDouble("serviceFee");
                }
            }
        } catch (Exception e) {
        }
        return serviceFee;
    }

    public static void checkPayerVpa(JSONObject jsonObj) {
        try {
            if (jsonObj.has("upi")) {
                JSONObject json = new JSONObject(jsonObj.get("upi").toString());
                if (json.has("payerVPA")) {
                    String json2 = json.get("payerVPA").toString();
                    if ("".equalsIgnoreCase(json2)) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies brand, SKUCode and serial under product-prefixed keys. productDetails must be a real
     * object, not a string. A failure stops copying, but entries already added stay.
     */
    public static void addProductDetails(JSONObject jsonObj, Hashtable hashTable) {
        try {
            if (jsonObj.has("options")) {
                JSONObject json = new JSONObject(jsonObj.get("options").toString());
                if (json.has("productDetails")) {
                    json = json.getJSONObject("productDetails");
                    if (json.has("brand")) {
                        hashTable.put("productBrand", json.getString("brand"));
                    }
                    if (json.has("SKUCode")) {
                        hashTable.put("productSKUCode", json.getString("SKUCode"));
                    }
                    if (json.has("serial")) {
                        hashTable.put("productSerial", json.getString("serial"));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies every addlData entry as it is. The device entries are added afterwards, so they
     * replace any same-named addlData keys. A parse failure skips them too.
     */
    public static Hashtable addlData(JSONObject root) {
        Hashtable data = new Hashtable();
        try {
            if (root.has("options")) {
                JSONObject json = new JSONObject(root.get("options").toString());
                if (json.has("addlData")) {
                    json = new JSONObject(json.get("addlData").toString());
                    Iterator keys = json.keys();
                    while (keys.hasNext()) {
                        String property = (String) keys.next();
                        data.put(property, json.get(property));
                    }
                }
            }
            //If the device ID is available, pass that along preferring BT for communication.
            String deviceID = DeviceConfig.communicationDeviceId;
            if (deviceID != null) {
                data.put("communicationDeviceId", deviceID);
                data.put("preferredCommunication", CommunicationType.BT);
            }
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * appData entries are copied after accountLabel, so an appData key of that name replaces the
     * payToAccount value.
     */
    public static Hashtable payToAndAppData(JSONObject root) {
        Hashtable data = new Hashtable();
        try {
            // Add PayTo configuration if present.
            if (root.has("options")) {
                JSONObject json = new JSONObject(root.get("options").toString());
                if (json.has("payToAccount")) {
                    String payToAccount = json.get("payToAccount").toString();
                    if (!"".equals(payToAccount)) {
                        data.put("accountLabel", payToAccount);
                    }
                }
                if (json.has("appData")) {
                    json = new JSONObject(json.get("appData").toString());
                    Iterator keys = json.keys();
                    while (keys.hasNext()) {
                        String property = (String) keys.next();
                        data.put(property, json.get(property));
                    }
                }
            }
        } catch (Exception e) {
        }

        return data;
    }

    /**
     * Returns an empty table when no device id is set.
     */
    public static Hashtable deviceData() {
        Hashtable data = new Hashtable();
        //If the device ID is available, pass that along preferring BT for communication.
        String deviceID = DeviceConfig.communicationDeviceId;
        if (deviceID != null) {
            data.put("communicationDeviceId", deviceID);
            data.put("preferredCommunication", CommunicationType.BT);
        }
        return data;
    }

    /**
     * Flattens the response into string fields, with "" for any missing key. postingDate is copied
     * both as txnDate and as postingDate, and offer fields are nested under businessOffers. Throws
     * JSONException when txn is not a JSON object.
     */
    public static JSONObject txnDetails(String txn) throws JSONException {
        JSONObject tranRsp = null;
        JSONObject tmpRsp = new JSONObject(txn);
        tranRsp = new JSONObject();
        tranRsp.put("txnId", textOrEmpty(tmpRsp, "txnId"));
        tranRsp.put("cardLastFourDigit", textOrEmpty(tmpRsp, "cardLastFourDigit"));
        tranRsp.put("cardTxnTypeDesc", textOrEmpty(tmpRsp, "cardTxnTypeDesc"));
        tranRsp.put("voidable", textOrEmpty(tmpRsp, "voidable"));
        tranRsp.put("refundable", textOrEmpty(tmpRsp, "refundable"));
        tranRsp.put("onlineRefundable", textOrEmpty(tmpRsp, "onlineRefundable"));
        tranRsp.put("txnDate", textOrEmpty(tmpRsp, "postingDate"));
        tranRsp.put("amount", textOrEmpty(tmpRsp, "amount"));
        tranRsp.put("amountOriginal", textOrEmpty(tmpRsp, "amountOriginal"));
        tranRsp.put("amountCashBack", textOrEmpty(tmpRsp, "amountCashBack"));
        tranRsp.put("amountAdditional", textOrEmpty(tmpRsp, "amountAdditional"));
        tranRsp.put("currencyCode", textOrEmpty(tmpRsp, "currencyCode"));
        tranRsp.put("paymentMode", textOrEmpty(tmpRsp, "paymentMode"));
        tranRsp.put("authCode", textOrEmpty(tmpRsp, "authCode"));
        tranRsp.put("mid", textOrEmpty(tmpRsp, "mid"));
        tranRsp.put("tid", textOrEmpty(tmpRsp, "tid"));
        tranRsp.put("emiId", textOrEmpty(tmpRsp, "emiId"));
        tranRsp.put("signReqd", textOrEmpty(tmpRsp, "signReqd"));
        tranRsp.put("status", textOrEmpty(tmpRsp, "status"));
        tranRsp.put("txnType", textOrEmpty(tmpRsp, "txnType"));
        tranRsp.put("processCode", textOrEmpty(tmpRsp, "processCode"));
        tranRsp.put("additionalAmount", textOrEmpty(tmpRsp, "additionalAmount"));
        tranRsp.put("acquirerCode", textOrEmpty(tmpRsp, "acquirerCode"));
        tranRsp.put("deviceSerial", textOrEmpty(tmpRsp, "deviceSerial"));
        tranRsp.put("deviceBatteryVoltage", textOrEmpty(tmpRsp, "deviceBatteryVoltage"));
        tranRsp.put("deviceType", textOrEmpty(tmpRsp, "deviceType"));
        tranRsp.put("accountLabel", textOrEmpty(tmpRsp, "accountLabel"));
        JSONObject nResp = new JSONObject(txn);
        JSONObject offRsp = new JSONObject();
        offRsp.put("boOfferCode", textOrEmpty(nResp, "boOfferCode"));
        offRsp.put("boTxnId", textOrEmpty(nResp, "boTxnId"));
        offRsp.put("boBaseAmount", textOrEmpty(nResp, "boBaseAmount"));
        offRsp.put("boDiscount", textOrEmpty(nResp, "boDiscount"));
        offRsp.put("boType", textOrEmpty(nResp, "boType"));
        offRsp.put("boProductName", textOrEmpty(nResp, "boProductName"));
        offRsp.put("boBrandName", textOrEmpty(nResp, "boBrandName"));
        offRsp.put("boProductCategory", textOrEmpty(nResp, "boProductCategory"));
        offRsp.put("boProductSerial", textOrEmpty(nResp, "boProductSerial"));
        offRsp.put("boPartialDiscount", textOrEmpty(nResp, "boPartialDiscount"));
        tranRsp.put("businessOffers", offRsp);
        tranRsp.put("emiDetails", textOrEmpty(tmpRsp, "emiDetails"));
        tranRsp.put("issuerCode", textOrEmpty(tmpRsp, "issuerCode"));
        tranRsp.put("emiInterestRate", textOrEmpty(tmpRsp, "emiInterestRate"));
        tranRsp.put("emiStatus", textOrEmpty(tmpRsp, "emiStatus"));
        tranRsp.put("emiTerm", textOrEmpty(tmpRsp, "emiTerm"));
        tranRsp.put("totalPayBack", textOrEmpty(tmpRsp, "totalPayBack"));
        tranRsp.put("totalCashBack", textOrEmpty(tmpRsp, "totalCashBack"));
        tranRsp.put("serviceFeeAmount", textOrEmpty(tmpRsp, "serviceFeeAmount"));
        tranRsp.put("serviceFeeAmount", textOrEmpty(tmpRsp, "serviceFeeAmount"));
        //Subvention Details
        if (tmpRsp.has("subventionDetails")) {
            tranRsp.put("entity", textOrEmpty(tmpRsp, "entity"));
            tranRsp.put("subventionType", textOrEmpty(tmpRsp, "subventionType"));
            tranRsp.put("subventionAmount", textOrEmpty(tmpRsp, "subventionAmount"));
            tranRsp.put("subventionRate", textOrEmpty(tmpRsp, "subventionRate"));
            tranRsp.put("subventionFixed", textOrEmpty(tmpRsp, "subventionFixed"));
        }
        tranRsp.put("settlementStatus", textOrEmpty(tmpRsp, "settlementStatus"));
        tranRsp.put("postingDate", textOrEmpty(tmpRsp, "postingDate"));
        tranRsp.put("rrNumber", textOrEmpty(tmpRsp, "rrNumber"));

        tranRsp.put("invoiceNumber", textOrEmpty(tmpRsp, "invoiceNumber"));
        tranRsp.put("pgInvoiceNumber", textOrEmpty(tmpRsp, "pgInvoiceNumber"));
        tranRsp.put("batchNumber", textOrEmpty(tmpRsp, "batchNumber"));
        return tranRsp;
    }

    /**
     * Each sub-builder parses txn on its own.
     */
    public static JSONObject cnpDetails(String txn) throws JSONException {
        JSONObject instru = new JSONObject();
        instru.put("wallet", walletDetails(txn));
        instru.put("card", cardDetails(txn));
        instru.put("upi", upiDetails(txn));
        return instru;
    }
    public static JSONObject walletDetails(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject wlt = new JSONObject();
        wlt.put("walletProvider", textOrEmpty(tmpRsp, "walletProvider"));
        wlt.put("walletCustomerAuthId", textOrEmpty(tmpRsp, "walletCustomerAuthId"));
        wlt.put("walletChannelId", textOrEmpty(tmpRsp, "walletChannelId"));
        wlt.put("walletMid", textOrEmpty(tmpRsp, "walletMid"));
        wlt.put("walletAcquirer", textOrEmpty(tmpRsp, "walletAcquirer"));
        wlt.put("walletRefTxnId", textOrEmpty(tmpRsp, "walletRefTxnId"));
        return wlt;
    }

    /**
     * Renames source keys, e.g. formattedPan becomes maskedCardNo. Missing values are "".
     */
    public static JSONObject cardDetails(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject crd = new JSONObject();
        crd.put("maskedCardNo", textOrEmpty(tmpRsp, "formattedPan"));
        crd.put("cardBrand", textOrEmpty(tmpRsp, "paymentCardBrand"));
        crd.put("cardType", textOrEmpty(tmpRsp, "paymentCardType"));
        crd.put("cardIssuer", textOrEmpty(tmpRsp, "issuerCode"));
        crd.put("nameOnCard", textOrEmpty(tmpRsp, "nameOnCard"));
        return crd;
    }

    public static JSONObject chequeDetails(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject cheq = new JSONObject();
        cheq.put("bankCode", textOrEmpty(tmpRsp, "bankCode"));
        cheq.put("chequeNumber", textOrEmpty(tmpRsp, "chequeNumber"));
        cheq.put("chequeDate", textOrEmpty(tmpRsp, "chequeDate"));
        cheq.put("bankName", textOrEmpty(tmpRsp, "bankName"));
        cheq.put("bankAccountNo", textOrEmpty(tmpRsp, "bankAccountNo"));
        return cheq;
    }

    /**
     * The result stays empty unless payerName is present.
     */
    public static JSONObject upiDetails(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject upi = new JSONObject();
        if (tmpRsp.has("payerName")) {
            upi.put("payerVPA", textOrEmpty(tmpRsp, "payerName"));
        }
        return upi;
    }

    public static JSONObject customerDetails(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject custRsp = new JSONObject();
        custRsp.put("email", textOrEmpty(tmpRsp, "customerEmail"));
        custRsp.put("mobileNo", textOrEmpty(tmpRsp, "customerMobile"));
        custRsp.put("name", textOrEmpty(tmpRsp, "customerName"));
        return custRsp;
    }

    /**
     * Only references present in the source are added, so absent ones are missing rather than "".
     * externalRefNumbers must be a JSON array, otherwise JSONException is thrown.
     */
    public static JSONObject referenceDetails(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject merRsp = new JSONObject();
        if (tmpRsp.has("externalRefNumber")) {
            merRsp.put("reference1", textOrEmpty(tmpRsp, "externalRefNumber"));
        }
        if (tmpRsp.has("externalRefNumber2")) {
            merRsp.put("reference2", textOrEmpty(tmpRsp, "externalRefNumber2"));
        }
        if (tmpRsp.has("externalRefNumber3")) {
            merRsp.put("reference3", textOrEmpty(tmpRsp, "externalRefNumber3"));
        }
        if (tmpRsp.has("externalRefNumber4")) {
            merRsp.put("reference4", textOrEmpty(tmpRsp, "externalRefNumber4"));
        }
        if (tmpRsp.has("externalRefNumber5")) {
            merRsp.put("reference5", textOrEmpty(tmpRsp, "externalRefNumber5"));
        }
        if (tmpRsp.has("externalRefNumber6")) {
            merRsp.put("reference6", textOrEmpty(tmpRsp, "externalRefNumber6"));
        }
        if (tmpRsp.has("externalRefNumber7")) {
            merRsp.put("reference7", textOrEmpty(tmpRsp, "externalRefNumber7"));
        }
        if (tmpRsp.has("externalRefNumbers")) {
            JSONArray tmpArray = new JSONArray();
            if (tmpRsp.has("externalRefNumbers"))
                tmpArray = tmpRsp.getJSONArray("externalRefNumbers");

            merRsp.put("additionalReferences", tmpArray);
        }
        return merRsp;
    }

    public static JSONObject merchantDetails(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject mer = new JSONObject();
        mer.put("merchantName", textOrEmpty(tmpRsp, "merchantName"));
        mer.put("merchantCode", textOrEmpty(tmpRsp, "merchantCode"));
        return mer;
    }

    /**
     * chargeSlipDate becomes receiptDate and customerReceiptUrl becomes receiptUrl.
     */
    public static JSONObject receiptDetails(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject rcpt = new JSONObject();
        rcpt.put("receiptDate", textOrEmpty(tmpRsp, "chargeSlipDate"));
        rcpt.put("receiptUrl", textOrEmpty(tmpRsp, "customerReceiptUrl"));
        return rcpt;
    }

    /**
     * True only for a non-empty txnId with status AUTHORIZED, compared case-insensitively. A null
     * intent, a missing extra or unparseable JSON all give false.
     */
    public static boolean isAuthorized(Intent res) {
        if (res == null) {
            return false;
        }
        try {
            final JSONObject jsonRes = new JSONObject(res.getStringExtra("responseData"));
            String txnId = "";
            if (jsonRes.has("txnId")) {
                txnId = jsonRes.get("txnId").toString();
            }
            String status = "";
            if (jsonRes.has("status")) {
                status = jsonRes.get("status").toString();
            }
            if (!"".equals(txnId) && txnId != null && "AUTHORIZED".equalsIgnoreCase(status)) {
                return true;
            }
        } catch (Exception ee) {
        }
        return false;
    }

    /**
     * Case-insensitive. Both empty and unknown names give 0, and null throws NullPointerException.
     * Codes do not follow the order of the checks, e.g. PROD is 2 and DEMO1 is 10.
     */
    public static int environmentCode(String environment) {
        int envCode = 0;
        if (environment.equalsIgnoreCase("")) {
            envCode = 0;
        } else if (environment.equalsIgnoreCase("DEMO")) {
            envCode = 1;
        } else if (environment.equalsIgnoreCase("DEMO1")) {
            envCode = 10;
        } else if (environment.equalsIgnoreCase("QA")) {
            envCode = 3;
        } else if (environment.equalsIgnoreCase("QA_RC")) {
            envCode = 4;
        } else if (environment.equalsIgnoreCase("PROD")) {
            envCode = 2;
        } else if (environment.equalsIgnoreCase("UAT")) {
            envCode = 5;
        } else if (environment.equalsIgnoreCase("ENV1")) {
            envCode = 7;
        } else if (environment.equalsIgnoreCase("ENV2")) {
            envCode = 8;
        } else if (environment.equalsIgnoreCase("ENV3")) {
            envCode = 9;
        } else if (environment.equalsIgnoreCase("SANDBOX")) {
            envCode = 6;
        } else if (environment.equalsIgnoreCase("DEV1")) {
            envCode = 11;
        } else if (environment.equalsIgnoreCase("DEV2")) {
            envCode = 12;
        } else if (environment.equalsIgnoreCase("DEV3")) {
            envCode = 13;
        } else if (environment.equalsIgnoreCase("DEV4")) {
            envCode = 14;
        } else if (environment.equalsIgnoreCase("DEV5")) {
            envCode = 15;
        } else if (environment.equalsIgnoreCase("DEV6")) {
            envCode = 16;
        } else if (environment.equalsIgnoreCase("DEV7")) {
            envCode = 17;
        } else if (environment.equalsIgnoreCase("DEV8")) {
            envCode = 18;
        } else if (environment.equalsIgnoreCase("DEV9")) {
            envCode = 19;
        } else if (environment.equalsIgnoreCase("DEV10")) {
            envCode = 20;
        } else if (environment.equalsIgnoreCase("DEV11")) {
            envCode = 21;
        } else if (environment.equalsIgnoreCase("DEV12")) {
            envCode = 22;
        } else if (environment.equalsIgnoreCase("DEV13")) {
            envCode = 23;
        } else if (environment.equalsIgnoreCase("DEV14")) {
            envCode = 24;
        } else if (environment.equalsIgnoreCase("DEV15")) {
            envCode = 25;
        } else if (environment.equalsIgnoreCase("PERF")) {
            envCode = 26;
        } else if (environment.equalsIgnoreCase("BLUE")) {
            envCode = 27;
        } else if (environment.equalsIgnoreCase("GREEN")) {
            envCode = 28;
        }
        return envCode;
    }
}
