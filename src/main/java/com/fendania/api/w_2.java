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

/** The JSON helpers of EzeAPIActivity, moved here unchanged from okio/w_2.java (which stays out of the build). */
public abstract class w_2 {
    /**
     * "image" must exist, otherwise get throws JSONException. It is re-parsed from its text, so it
     * may be an object or a string holding JSON. Without imageData the result is null, and data
     * that is not an image also decodes to null.
     */
    public static Bitmap C(JSONObject jsonObj) throws JSONException {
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
    public static Bitmap.CompressFormat D(JSONObject jsonObj) throws JSONException {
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
    public static String[] k(JSONObject jsonObj) {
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
    public static double N(JSONObject jsonObj) {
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
    public static Double m(JSONObject jsonObj) throws JSONException {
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
    public static String O(JSONObject json, String key) {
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
    public static String q(JSONObject json, String key) {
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
     * Like q, but an empty string is returned as it is.
     */
    public static String B(JSONObject json, String key) {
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
    public static Double A(JSONObject json, String key) {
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
    public static String t(JSONObject jsonObj) {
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
    public static String p(JSONObject jsonObj) {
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
    public static String G(JSONObject jsonObj) {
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
     * Reads options.references.reference1. Missing, empty or malformed input gives null. u to z
     * below do the same for reference2 to reference7.
     */
    public static String I(JSONObject jsonObj) {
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

    public static String u(JSONObject jsonObj) {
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

    public static String v(JSONObject jsonObj) {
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

    public static String w(JSONObject jsonObj) {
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

    public static String x(JSONObject jsonObj) {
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

    public static String y(JSONObject jsonObj) {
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

    public static String z(JSONObject jsonObj) {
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
    public static String[] F(JSONObject jsonObj) {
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
    public static String K(JSONObject jsonObj) {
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
    public static double L(JSONObject jsonObj) {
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

    public static void J(JSONObject jsonObj) {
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
    public static void a(JSONObject jsonObj, Hashtable hashTable) {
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
    public static Hashtable l(JSONObject root) {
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
    public static Hashtable n(JSONObject root) {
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
    public static Hashtable r() {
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
    public static JSONObject d0(String txn) throws JSONException {
        JSONObject tranRsp = null;
        JSONObject tmpRsp = new JSONObject(txn);
        tranRsp = new JSONObject();
        tranRsp.put("txnId", O(tmpRsp, "txnId"));
        tranRsp.put("cardLastFourDigit", O(tmpRsp, "cardLastFourDigit"));
        tranRsp.put("cardTxnTypeDesc", O(tmpRsp, "cardTxnTypeDesc"));
        tranRsp.put("voidable", O(tmpRsp, "voidable"));
        tranRsp.put("refundable", O(tmpRsp, "refundable"));
        tranRsp.put("onlineRefundable", O(tmpRsp, "onlineRefundable"));
        tranRsp.put("txnDate", O(tmpRsp, "postingDate"));
        tranRsp.put("amount", O(tmpRsp, "amount"));
        tranRsp.put("amountOriginal", O(tmpRsp, "amountOriginal"));
        tranRsp.put("amountCashBack", O(tmpRsp, "amountCashBack"));
        tranRsp.put("amountAdditional", O(tmpRsp, "amountAdditional"));
        tranRsp.put("currencyCode", O(tmpRsp, "currencyCode"));
        tranRsp.put("paymentMode", O(tmpRsp, "paymentMode"));
        tranRsp.put("authCode", O(tmpRsp, "authCode"));
        tranRsp.put("mid", O(tmpRsp, "mid"));
        tranRsp.put("tid", O(tmpRsp, "tid"));
        tranRsp.put("emiId", O(tmpRsp, "emiId"));
        tranRsp.put("signReqd", O(tmpRsp, "signReqd"));
        tranRsp.put("status", O(tmpRsp, "status"));
        tranRsp.put("txnType", O(tmpRsp, "txnType"));
        tranRsp.put("processCode", O(tmpRsp, "processCode"));
        tranRsp.put("additionalAmount", O(tmpRsp, "additionalAmount"));
        tranRsp.put("acquirerCode", O(tmpRsp, "acquirerCode"));
        tranRsp.put("deviceSerial", O(tmpRsp, "deviceSerial"));
        tranRsp.put("deviceBatteryVoltage", O(tmpRsp, "deviceBatteryVoltage"));
        tranRsp.put("deviceType", O(tmpRsp, "deviceType"));
        tranRsp.put("accountLabel", O(tmpRsp, "accountLabel"));
        JSONObject nResp = new JSONObject(txn);
        JSONObject offRsp = new JSONObject();
        offRsp.put("boOfferCode", O(nResp, "boOfferCode"));
        offRsp.put("boTxnId", O(nResp, "boTxnId"));
        offRsp.put("boBaseAmount", O(nResp, "boBaseAmount"));
        offRsp.put("boDiscount", O(nResp, "boDiscount"));
        offRsp.put("boType", O(nResp, "boType"));
        offRsp.put("boProductName", O(nResp, "boProductName"));
        offRsp.put("boBrandName", O(nResp, "boBrandName"));
        offRsp.put("boProductCategory", O(nResp, "boProductCategory"));
        offRsp.put("boProductSerial", O(nResp, "boProductSerial"));
        offRsp.put("boPartialDiscount", O(nResp, "boPartialDiscount"));
        tranRsp.put("businessOffers", offRsp);
        tranRsp.put("emiDetails", O(tmpRsp, "emiDetails"));
        tranRsp.put("issuerCode", O(tmpRsp, "issuerCode"));
        tranRsp.put("emiInterestRate", O(tmpRsp, "emiInterestRate"));
        tranRsp.put("emiStatus", O(tmpRsp, "emiStatus"));
        tranRsp.put("emiTerm", O(tmpRsp, "emiTerm"));
        tranRsp.put("totalPayBack", O(tmpRsp, "totalPayBack"));
        tranRsp.put("totalCashBack", O(tmpRsp, "totalCashBack"));
        tranRsp.put("serviceFeeAmount", O(tmpRsp, "serviceFeeAmount"));
        tranRsp.put("serviceFeeAmount", O(tmpRsp, "serviceFeeAmount"));
        //Subvention Details
        if (tmpRsp.has("subventionDetails")) {
            tranRsp.put("entity", O(tmpRsp, "entity"));
            tranRsp.put("subventionType", O(tmpRsp, "subventionType"));
            tranRsp.put("subventionAmount", O(tmpRsp, "subventionAmount"));
            tranRsp.put("subventionRate", O(tmpRsp, "subventionRate"));
            tranRsp.put("subventionFixed", O(tmpRsp, "subventionFixed"));
        }
        tranRsp.put("settlementStatus", O(tmpRsp, "settlementStatus"));
        tranRsp.put("postingDate", O(tmpRsp, "postingDate"));
        tranRsp.put("rrNumber", O(tmpRsp, "rrNumber"));

        tranRsp.put("invoiceNumber", O(tmpRsp, "invoiceNumber"));
        tranRsp.put("pgInvoiceNumber", O(tmpRsp, "pgInvoiceNumber"));
        tranRsp.put("batchNumber", O(tmpRsp, "batchNumber"));
        return tranRsp;
    }

    /**
     * Each sub-builder parses txn on its own.
     */
    public static JSONObject W(String txn) throws JSONException {
        JSONObject instru = new JSONObject();
        instru.put("wallet", f0(txn));
        instru.put("card", X(txn));
        instru.put("upi", e0(txn));
        return instru;
    }
    public static JSONObject f0(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject wlt = new JSONObject();
        wlt.put("walletProvider", O(tmpRsp, "walletProvider"));
        wlt.put("walletCustomerAuthId", O(tmpRsp, "walletCustomerAuthId"));
        wlt.put("walletChannelId", O(tmpRsp, "walletChannelId"));
        wlt.put("walletMid", O(tmpRsp, "walletMid"));
        wlt.put("walletAcquirer", O(tmpRsp, "walletAcquirer"));
        wlt.put("walletRefTxnId", O(tmpRsp, "walletRefTxnId"));
        return wlt;
    }

    /**
     * Renames source keys, e.g. formattedPan becomes maskedCardNo. Missing values are "".
     */
    public static JSONObject X(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject crd = new JSONObject();
        crd.put("maskedCardNo", O(tmpRsp, "formattedPan"));
        crd.put("cardBrand", O(tmpRsp, "paymentCardBrand"));
        crd.put("cardType", O(tmpRsp, "paymentCardType"));
        crd.put("cardIssuer", O(tmpRsp, "issuerCode"));
        crd.put("nameOnCard", O(tmpRsp, "nameOnCard"));
        return crd;
    }

    public static JSONObject Y(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject cheq = new JSONObject();
        cheq.put("bankCode", O(tmpRsp, "bankCode"));
        cheq.put("chequeNumber", O(tmpRsp, "chequeNumber"));
        cheq.put("chequeDate", O(tmpRsp, "chequeDate"));
        cheq.put("bankName", O(tmpRsp, "bankName"));
        cheq.put("bankAccountNo", O(tmpRsp, "bankAccountNo"));
        return cheq;
    }

    /**
     * The result stays empty unless payerName is present.
     */
    public static JSONObject e0(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject upi = new JSONObject();
        if (tmpRsp.has("payerName")) {
            upi.put("payerVPA", O(tmpRsp, "customerName"));
        }
        return upi;
    }

    public static JSONObject Z(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject custRsp = new JSONObject();
        custRsp.put("email", O(tmpRsp, "customerEmail"));
        custRsp.put("mobileNo", O(tmpRsp, "customerMobile"));
        custRsp.put("name", O(tmpRsp, "customerName"));
        return custRsp;
    }

    /**
     * Only references present in the source are added, so absent ones are missing rather than "".
     * externalRefNumbers must be a JSON array, otherwise JSONException is thrown.
     */
    public static JSONObject c0(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject merRsp = new JSONObject();
        if (tmpRsp.has("externalRefNumber")) {
            merRsp.put("reference1", O(tmpRsp, "externalRefNumber"));
        }
        if (tmpRsp.has("externalRefNumber2")) {
            merRsp.put("reference2", O(tmpRsp, "externalRefNumber2"));
        }
        if (tmpRsp.has("externalRefNumber3")) {
            merRsp.put("reference3", O(tmpRsp, "externalRefNumber3"));
        }
        if (tmpRsp.has("externalRefNumber4")) {
            merRsp.put("reference4", O(tmpRsp, "externalRefNumber4"));
        }
        if (tmpRsp.has("externalRefNumber5")) {
            merRsp.put("reference5", O(tmpRsp, "externalRefNumber5"));
        }
        if (tmpRsp.has("externalRefNumber6")) {
            merRsp.put("reference6", O(tmpRsp, "externalRefNumber6"));
        }
        if (tmpRsp.has("externalRefNumber7")) {
            merRsp.put("reference7", O(tmpRsp, "externalRefNumber7"));
        }
        if (tmpRsp.has("externalRefNumbers")) {
            JSONArray tmpArray = new JSONArray();
            if (tmpRsp.has("externalRefNumbers"))
                tmpArray = tmpRsp.getJSONArray("externalRefNumbers");

            merRsp.put("additionalReferences", tmpArray);
        }
        return merRsp;
    }

    public static JSONObject a0(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject mer = new JSONObject();
        mer.put("merchantName", O(tmpRsp, "merchantName"));
        mer.put("merchantCode", O(tmpRsp, "merchantCode"));
        return mer;
    }

    /**
     * chargeSlipDate becomes receiptDate and customerReceiptUrl becomes receiptUrl.
     */
    public static JSONObject b0(String txn) throws JSONException {
        JSONObject tmpRsp = new JSONObject(txn);
        JSONObject rcpt = new JSONObject();
        rcpt.put("receiptDate", O(tmpRsp, "chargeSlipDate"));
        rcpt.put("receiptUrl", O(tmpRsp, "customerReceiptUrl"));
        return rcpt;
    }

    /**
     * True only for a non-empty txnId with status AUTHORIZED, compared case-insensitively. A null
     * intent, a missing extra or unparseable JSON all give false.
     */
    public static boolean Q(Intent res) {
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
    public static int o(String environment) {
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
