package com.quateto.gsa2;

import static com.quateto.gsa2.StartTestSupport.key;
import static com.quateto.gsa2.StartTestSupport.profile;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;
import stubserver.parts.CashMemo;

/** The signed-in distributor of the payment tests and the text of the dialog on screen. */
final class PayTestSupport {
    private PayTestSupport() {
    }

    static void signIn() throws Exception {
        StubServer.ensureStarted();
        profile().edit().putString(key(R.string.saved_customer_code), "41000100")
                .putString(key(R.string.ID2), "session-token").putString(key(R.string.saved_mobile_no), "9876543210").commit();
    }

    /** A cash memo of the distributor that waits for delivery and payment. */
    static void memo(String consumerNo, String name, String memoNo, String amount) {
        JsonObject m = CashMemo.memo("41000100", consumerNo, name, "9876511111", memoNo, memoNo.substring(memoNo.length() - 3), "4321", "Online");
        m.addProperty("Amount", amount);
        m.addProperty("PaymentStatus", "PENDING");
        StubServer.get().store.add("cashmemos", m);
    }

    /** A transaction of the distributor through the QR gateway. */
    static void payment(String ref, String consumer, String amount, String status) {
        JsonObject t = new JsonObject();
        t.addProperty("TxnRefNo", ref);
        t.addProperty("DealerCode", "41000100");
        t.addProperty("ConsumerNo", consumer);
        t.addProperty("CashMemoNo", "CM-" + ref);
        t.addProperty("Amount", amount);
        t.addProperty("Gateway", "PAYTMQR");
        t.addProperty("Status", status);
        t.addProperty("PaymentDate", "15-06-2024 10:00:00");
        StubServer.get().store.add("payment_txns", t);
    }

    static JsonObject transactionOf(String memoNo) {
        return StubServer.get().store.first("payment_txns", "CashMemoNo", memoNo);
    }

    /** The consumer's UPI app pays: the gateway's answer status (HTTP code). */
    static int upiPay(String key, String value, String amount) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + StubServer.PORT + "/pg/upi/pay").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream o = c.getOutputStream()) {
            o.write(("{\"" + key + "\":\"" + value + "\",\"amount\":\"" + amount + "\",\"vpa\":\"consumer@upi\"}").getBytes(StandardCharsets.UTF_8));
        }
        return c.getResponseCode();
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : d.findViewById(android.R.id.message);
        return message == null || !d.isShowing() ? null : message.getText().toString();
    }
}
