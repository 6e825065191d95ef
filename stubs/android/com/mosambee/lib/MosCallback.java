package com.mosambee.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * Stand-in for the Mosambee card-reader library (a Bluetooth reader that can't be had). It takes
 * the sale the app hands it and answers through TransactionResult as a reader would: the result,
 * the amount and the card it was given; an amount that isn't above zero is declined.
 */
public class MosCallback {
    private static int sequence;
    private TransactionResult listener;
    private String cardNo = "";

    public MosCallback(Context context) {
    }

    public void initialise(String userName, String pin, TransactionResult listener) {
        this.listener = listener;
    }

    public void setInternalUi(Activity activity, boolean internalUi) {
    }

    public void initializeSignatureView(FrameLayout layout, String backgroundColor, String strokeColor) {
    }

    public void initialiseFields(String email, String a, String b, boolean c, String d, String reference, String mode, String cardNo, String e) {
        this.cardNo = cardNo == null ? "" : cardNo;
    }

    public void processTransaction(String paymentId, String invoiceId, double amount, double total, String description, Currency currency) {
        final ResultData data;
        try {
            JSONObject json = new JSONObject();
            json.put("amount", String.valueOf(amount));
            json.put("cardNumber", cardNo);
            json.put("currency", String.valueOf(currency));
            if (amount > 0) {
                String id = "MOS" + (++sequence);
                json.put("result", "success");
                json.put("transactionId", id);
                json.put("approvalCode", String.format("%06d", sequence));
                json.put("retrievalReferenceNumber", paymentId);
                json.put("terminalId", "T0000001");
                data = new ResultData("success", "Approved", "0000", id, json.toString());
            } else {
                json.put("result", "failed");
                data = new ResultData("failed", "Invalid amount", "MS01", "", json.toString());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        post(data);
    }

    public void doVoid(String transactionId) {
        String json = "{\"result\":\"success\",\"transactionId\":\"" + transactionId + "\"}";
        post(new ResultData("success", "Voided", "0000", transactionId, json));
    }

    private void post(final ResultData data) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(data));
    }
}
