package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import stubserver.StubServer;
import stubserver.Store;

/**
 * The payments part of the stand-in backend: payment of the cash memos (the cash-memo part's table
 * "cashmemos", whose PaymentStatus, PaymentMode and TransactionRefNo are set here), payment transactions
 * (card through the merchant SDK, QR and SMS link), their status, the consumer's payment and
 * subsidy history and the dealer's digital payments report; and the merchant payment gateway
 * (path prefix pg/) that the merchant SDK and the UPI apps talk to, with the pictures of its payment
 * options (images/paymentopt/), made from the option's code.
 * Tables: payment_txns, subsidy_txns, pay_merchants, sms_outbox.
 */
public final class Payments {
    private static final AtomicInteger SEQ = new AtomicInteger(1000);
    /** The payment options that the merchant SDK shows, each in its own colour. */
    private static final List<String> OPTIONS = List.of("card", "upi", "aadhaar", "hppay", "sms", "googlepay", "bharatqr");

    private Payments() {
    }

    public static void register(StubServer s) {
        Store st = s.store;
        seed(st);

        // PaymentGatewayRequest / PhipayInitRequest: gateway "" (card, merchant SDK), PAYTMQR or PAYTMSMS
        s.on("CreatePaymentTransaction", call -> {
            JsonObject in = call.json();
            if (!hasToken(in)) return err("001", "Session has Expired. Please Login");
            String dealer = get(in, "DealerCode");
            JsonObject memo = memoByNo(st, dealer, get(in, "CashMemoRefNo"));
            if (memo == null) return err("002", "Cash memo not found");
            if ("PAID".equals(str(memo, "PaymentStatus"))) return err("003", "Cash memo " + str(memo, "CashMemoNoShort") + " is already paid");
            JsonObject merchant = st.first("pay_merchants", "DealerCode", dealer);
            if (merchant == null) return err("004", "Online payment is not configured for distributor " + dealer);
            if (!positive(str(memo, "Amount"))) return err("005", "Amount of cash memo " + str(memo, "CashMemoNoShort") + " must be more than zero");
            String gateway = get(in, "Gateway");
            String txnRef = "TXN" + SEQ.incrementAndGet();
            JsonObject txn = new JsonObject();
            txn.addProperty("TxnRefNo", txnRef);
            txn.addProperty("Gateway", gateway.isEmpty() ? "CARD" : gateway);
            txn.addProperty("DealerCode", dealer);
            txn.addProperty("ConsumerNo", str(memo, "ConsumerNo"));
            txn.addProperty("CashMemoNo", str(memo, "CashMemoNo"));
            txn.addProperty("Amount", str(memo, "Amount"));
            txn.addProperty("Status", "PENDING");
            txn.addProperty("CreatedOn", now());
            JsonObject out = new JsonObject();
            for (Entry<String, JsonElement> e : merchant.entrySet()) {
                if (!e.getKey().equals("DealerCode")) out.add(e.getKey(), e.getValue());
            }
            out.addProperty("txnRefNo", txnRef);
            out.addProperty("amount", str(memo, "Amount"));
            out.addProperty("countryCode", "356");
            String upi = "upi://pay?pa=" + str(merchant, "vpa") + "&pn=" + str(merchant, "merchantName")
                    + "&am=" + str(memo, "Amount") + "&tr=" + txnRef + "&cu=INR";
            if ("PAYTMQR".equals(gateway)) {
                out.addProperty("QRCodeBase64", qrPng(upi));
                out.addProperty("PayTmQRData", upi);
                out.addProperty("errorMessage", "Scan the QR code to pay");
            } else if ("PAYTMSMS".equals(gateway)) {
                String mobile = get(in, "AlterConsumerMobNo");
                if (mobile.isEmpty()) mobile = str(memo, "MobileNo");
                if (!mobile.matches("\\d{10}")) return err("002", "Enter a valid 10 digit mobile number");
                String linkId = "LNK" + txnRef.substring(3);
                String url = "https://pay.gateway.example/l/" + linkId;
                txn.addProperty("LinkId", linkId);
                JsonObject sms = new JsonObject();
                sms.addProperty("MobileNo", mobile);
                sms.addProperty("Text", "Pay Rs " + str(memo, "Amount") + " for cash memo " + str(memo, "CashMemoNoShort") + ": " + url);
                st.add("sms_outbox", sms);
                out.addProperty("linkId", linkId);
                out.addProperty("shortUrl", url);
                out.addProperty("errorMessage", "Payment link sent to " + mobile);
            } else {
                out.addProperty("errorMessage", "");
            }
            st.add("payment_txns", txn);
            out.addProperty("errorCode", "000");
            return out;
        });

        // PaytmTransactionStatusCheckInput: the QR and SMS screens poll this until the consumer has paid.
        s.on("CheckPaytmTransactionStatus", call -> {
            JsonObject in = call.json();
            if (!hasToken(in)) return err("001", "Session has Expired. Please Login");
            JsonObject txn = st.first("payment_txns", "TxnRefNo", get(in, "PaymentTxnRefNum"));
            if (txn == null) txn = latestFor(st, get(in, "DealerCode"), get(in, "CashMemoRefNo"), get(in, "Gateway"));
            if (txn == null) return err("002", "Transaction not found");
            String status = str(txn, "Status");
            if ("PAID".equals(status)) return err("000", "Payment of Rs " + str(txn, "Amount") + " received for cash memo " + str(txn, "CashMemoNo"));
            if ("FAILED".equals(status)) return err("003", "Payment failed: " + str(txn, "Reason"));
            return err("999", "Waiting for the consumer to pay Rs " + str(txn, "Amount"));
        });

        // The card flow's result from the merchant SDK (PhipayTransactionRequest).
        s.on("SavePaymentTransactionResponse", call -> {
            JsonObject in = call.json();
            if (!hasToken(in)) return err("001", "Session has Expired. Please Login");
            JsonObject txn = st.first("payment_txns", "TxnRefNo", get(in, "TxnID"));
            if (txn == null) return err("002", "Transaction not found");
            String status = get(in, "TxnStatus");
            boolean paid = "SUC".equalsIgnoreCase(status) || "SUCCESS".equalsIgnoreCase(status);
            if (paid && !get(in, "TxnAmount").isEmpty() && !sameAmount(get(in, "TxnAmount"), str(txn, "Amount"))) {
                paid = false;
                status = "AMOUNT_MISMATCH";
            }
            // a transaction paid at the gateway stays paid whatever a later report says
            if (!paid && "PAID".equals(str(txn, "Status"))) return err("000", "Payment not completed (" + status + ")");
            txn.addProperty("PgTxnId", get(in, "ePGTxnID"));
            txn.addProperty("ResponseCode", get(in, "ResponseCode"));
            txn.addProperty("Reason", get(in, "TxnRespDescription"));
            txn.addProperty("PaymentDate", get(in, "PaymentDateTime").isEmpty() ? now() : get(in, "PaymentDateTime"));
            if (paid) markPaid(st, txn);
            else txn.addProperty("Status", "FAILED");
            return err("000", paid ? "Payment of Rs " + str(txn, "Amount") + " is successful" : "Payment not completed (" + status + ")");
        });

        s.on("GetPaymentDetailsList", call -> {
            JsonObject in = call.json();
            JsonArray out = new JsonArray();
            if (!hasToken(in)) {
                out.add(err("001", "Session has Expired. Please Login"));
                return out;
            }
            for (JsonObject t : st.find("payment_txns", "ConsumerNo", get(in, "ConsumerNo"))) {
                if (!str(t, "DealerCode").equals(get(in, "DealerCode"))) continue;
                JsonObject r = new JsonObject();
                r.addProperty("HPGasTxnNo", str(t, "TxnRefNo"));
                r.addProperty("PaymentDate", str(t, "PaymentDate").isEmpty() ? str(t, "CreatedOn") : str(t, "PaymentDate"));
                r.addProperty("PGTransNo", str(t, "PgTxnId"));
                r.addProperty("BookingSource", str(t, "Gateway"));
                r.addProperty("RefillOrderNo", str(t, "CashMemoNo"));
                r.addProperty("Amount", str(t, "Amount"));
                r.addProperty("PaymentStatus", str(t, "Status"));
                r.addProperty("PGRefNo", str(t, "TxnRefNo"));
                r.addProperty("UTRNo", str(t, "UtrNo"));
                r.addProperty("SettlementStatus", "PAID".equals(str(t, "Status")) ? "SETTLED" : "NA");
                r.addProperty("SettlementDate", "PAID".equals(str(t, "Status")) ? str(t, "PaymentDate") : "");
                out.add(r);
            }
            return out;
        });

        s.on("GetConsumerTransactionList", call -> {
            JsonObject in = call.json();
            JsonArray out = new JsonArray();
            if (!hasToken(in)) {
                out.add(err("001", "Session has Expired. Please Login"));
                return out;
            }
            for (JsonObject t : st.find("subsidy_txns", "ConsumerNo", get(in, "ConsumerNo"))) out.add(t.deepCopy());
            return out;
        });

        // the dealer's digital payments report (DigitalPaymentsList, NewDigitalPaymentsActivity)
        s.on("GetPaymentReportList", call -> {
            JsonObject in = call.json();
            JsonArray out = new JsonArray();
            if (!hasToken(in)) {
                out.add(err("001", "Session has Expired. Please Login"));
                return out;
            }
            for (JsonObject t : st.find("payment_txns", "DealerCode", get(in, "DealerCode"))) {
                if (!"PAID".equals(str(t, "Status"))) continue;
                JsonObject memo = memoByNo(st, str(t, "DealerCode"), str(t, "CashMemoNo"));
                JsonObject r = new JsonObject();
                r.addProperty("ConsumerNo", str(t, "ConsumerNo"));
                r.addProperty("ConsumerName", memo == null ? "" : str(memo, "ConsumerName"));
                r.addProperty("TransactionRefNo", str(t, "TxnRefNo"));
                r.addProperty("CashMemoNo", str(t, "CashMemoNo"));
                r.addProperty("CashMemoDate", str(t, "PaymentDate"));
                r.addProperty("Amount", str(t, "Amount"));
                r.addProperty("PaymentMode", str(t, "Gateway"));
                out.add(r);
            }
            if (out.size() == 0) out.add(err("002", "No digital payments found"));
            return out;
        });

        // --- the merchant payment gateway (merchant SDK, UPI apps) ---

        s.on("pg/sdk/init", call -> {
            JsonObject in = call.json();
            JsonObject merchant = st.first("pay_merchants", "aggregatorID", get(in, "merchantId"));
            if (merchant == null || !str(merchant, "appID").equals(get(in, "appId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("responseCode", "201");
                o.addProperty("respDescription", "Unknown merchant or app");
                return o;
            }
            JsonObject o = new JsonObject();
            o.addProperty("responseCode", "0000");
            o.addProperty("jwtToken", "JWT-" + SEQ.incrementAndGet());
            o.addProperty("userID", str(merchant, "merchantID"));
            o.addProperty("paymentOptions", str(merchant, "paymentOptions"));
            o.addProperty("disabledOptions", "[]");
            JsonObject msgs = new JsonObject();
            msgs.addProperty("10", "Transaction could not be verified");
            msgs.addProperty("11", "Payment not received yet");
            msgs.addProperty("13", "Payment option not available");
            msgs.addProperty("14", "Please select a bank");
            msgs.addProperty("15", "Please enter the Aadhaar number");
            msgs.addProperty("16", "Aadhaar number must have 12 or 16 digits");
            o.add("messages", msgs);
            return o;
        });

        // the payment options and card terminals of the signed-in merchant (authHeader.parentMID, jwtToken)
        s.on("pg/sdk/paymentOptions", call -> {
            JsonObject auth = call.json().getAsJsonObject("requestData").getAsJsonObject("authHeader");
            JsonObject merchant = st.first("pay_merchants", "aggregatorID", get(auth, "parentMID"));
            JsonObject header = new JsonObject();
            JsonObject o = new JsonObject();
            o.add("respHeader", header);
            if (merchant == null || get(auth, "jwtToken").isEmpty()) {
                header.addProperty("responseCode", 401);
                return o;
            }
            header.addProperty("responseCode", 200);
            JsonObject body = new JsonObject();
            body.addProperty("PaymentOption", str(merchant, "paymentOptions"));
            body.addProperty("supportedMposOptions", str(merchant, "posOptions"));
            o.add("respBody", body);
            return o;
        });

        // an option's picture, the SDK's button for it: the code in white on a shape of the option's colour
        s.onUnder("images/paymentopt", call -> {
            String code = call.path.replaceFirst("^/images/paymentopt/(\\w+)\\.jpg$", "$1");
            if (!OPTIONS.contains(code)) return call.respond(404, "{\"message\":\"no such picture: " + call.path + "\"}");
            BufferedImage img = new BufferedImage(600, 150, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 600, 150);
            g.setColor(Color.getHSBColor(OPTIONS.indexOf(code) / (float) OPTIONS.size(), 0.75f, 0.45f));
            g.fillRoundRect(8, 8, 584, 134, 40, 40);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 56));
            String name = code.toUpperCase(Locale.ROOT);
            g.drawString(name, (600 - g.getFontMetrics().stringWidth(name)) / 2, 95);
            g.dispose();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", bos);
            return bos.toByteArray();
        });

        // a card sale on a terminal registers with the gateway (multipart form): the amount must be the transaction's
        s.on("pg/sdk/deviceCredentials", call -> {
            Map<String, String> f = multipart(call.body());
            JsonObject o = new JsonObject();
            JsonObject txn = st.first("payment_txns", "TxnRefNo", f.getOrDefault("merchantTxnNo", ""));
            if (txn == null || !sameAmount(f.getOrDefault("amount", ""), str(txn, "Amount"))) {
                o.addProperty("responseCode", "P1005");
                o.addProperty("respDescription", txn == null ? "Unknown transaction" : "Amount does not match the transaction");
                return o;
            }
            JsonObject merchant = st.first("pay_merchants", "DealerCode", str(txn, "DealerCode"));
            if (merchant == null) {
                o.addProperty("responseCode", "P1004");
                o.addProperty("respDescription", "No card terminal is configured for the merchant");
                return o;
            }
            String pgTxn = "PGC" + SEQ.incrementAndGet();
            txn.addProperty("PgTxnId", pgTxn);
            txn.addProperty("Terminal", f.getOrDefault("dpId", ""));
            JsonObject form = new JsonObject();
            form.addProperty("userName", "POS" + str(txn, "DealerCode"));
            form.addProperty("userPassword", str(merchant, "posPassword"));
            form.addProperty("txnCharges", str(merchant, "posTxnCharges"));
            form.addProperty("totalAmount", new BigDecimal(str(txn, "Amount")).add(new BigDecimal(str(merchant, "posTxnCharges"))).setScale(2).toPlainString());
            form.addProperty("requestID", "REQ" + pgTxn.substring(3));
            o.addProperty("responseCode", "0000");
            o.addProperty("merchantTxnNo", str(txn, "TxnRefNo"));
            o.addProperty("txnID", pgTxn);
            o.add("pgFormParams", form);
            return o;
        });

        // the terminal's sale result (multipart form): an approved sale is paid at the gateway
        s.on("pg/sdk/updateResponse", call -> {
            Map<String, String> f = multipart(call.body());
            JsonObject o = new JsonObject();
            JsonObject txn = st.first("payment_txns", "TxnRefNo", f.getOrDefault("merchantTxnNo", ""));
            if (txn == null || !str(txn, "PgTxnId").equals(f.getOrDefault("txnID", ""))) {
                o.addProperty("responseCode", "P1006");
                o.addProperty("respDescription", "Unknown sale");
                return o;
            }
            boolean approved = "0000".equals(f.get("responseCode"));
            txn.addProperty("AuthCode", f.getOrDefault("authCode", ""));
            txn.addProperty("Rrn", f.getOrDefault("rrn", ""));
            txn.addProperty("CardResult", approved ? "APPROVED" : f.getOrDefault("responseDescription", ""));
            o.addProperty("responseCode", approved ? "0000" : "R1001");
            o.addProperty("respDescription", approved ? "Transaction successful" : f.getOrDefault("responseDescription", "Declined"));
            o.addProperty("merchantTxnNo", str(txn, "TxnRefNo"));
            o.addProperty("txnID", str(txn, "PgTxnId"));
            o.addProperty("txnStatus", approved ? "SUC" : "REJ");
            o.addProperty("paymentDateTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            return o;
        });

        // the banks of Aadhaar pay (authHeader.parentMID, jwtToken), with their IIN
        s.on("pg/sdk/bankDetails", call -> {
            JsonObject auth = call.json().getAsJsonObject("requestData").getAsJsonObject("authHeader");
            JsonObject header = new JsonObject();
            JsonObject o = new JsonObject();
            o.add("respHeader", header);
            if (st.first("pay_merchants", "aggregatorID", get(auth, "parentMID")) == null || get(auth, "jwtToken").isEmpty()) {
                header.addProperty("responseCode", 401);
                return o;
            }
            header.addProperty("responseCode", 200);
            JsonArray banks = new JsonArray();
            for (String[] b : new String[][]{{"State Bank", "607094"}, {"Gramin Bank", "607153"}}) {
                JsonObject bank = new JsonObject();
                bank.addProperty("bankName", b[0]);
                bank.addProperty("bankIIN", b[1]);
                banks.add(bank);
            }
            JsonObject body = new JsonObject();
            body.add("banks", banks);
            body.addProperty("bankIIN_lastUpdatedAt", "20240601");
            o.add("respBody", body);
            return o;
        });

        // an invoice of a pending transaction sent by SMS (multipart form: invoiceNo, mobileNo, chargeAmount), to its cash memo's mobile when mobileNo is empty
        s.on("pg/sdk/sendInvoice", call -> {
            Map<String, String> f = multipart(call.body());
            JsonObject txn = st.first("payment_txns", "TxnRefNo", f.getOrDefault("invoiceNo", ""));
            String mobile = f.getOrDefault("mobileNo", "");
            JsonObject memo = txn == null ? null : memoByNo(st, str(txn, "DealerCode"), str(txn, "CashMemoNo"));
            if (mobile.isEmpty() && memo != null) mobile = str(memo, "MobileNo");
            JsonObject o = new JsonObject();
            if (txn == null || !sameAmount(f.getOrDefault("chargeAmount", ""), str(txn, "Amount"))) {
                o.addProperty("responseCode", "P1005");
                o.addProperty("respDescription", txn == null ? "Unknown transaction" : "Amount does not match the transaction");
            } else if (!mobile.matches("\\d{10}")) {
                o.addProperty("responseCode", "P1010");
                o.addProperty("respDescription", "Enter a valid 10 digit mobile number");
            } else {
                String linkId = "INV" + SEQ.incrementAndGet();
                txn.addProperty("LinkId", linkId);
                txn.addProperty("Gateway", "SMS");
                JsonObject sms = new JsonObject();
                sms.addProperty("MobileNo", mobile);
                sms.addProperty("Text", "Pay Rs " + str(txn, "Amount") + ": https://pay.gateway.example/l/" + linkId);
                st.add("sms_outbox", sms);
                o.addProperty("responseCode", "0000");
                o.addProperty("respDescription", "Invoice sent to " + mobile);
            }
            return o;
        });

        // the status of a transaction (multipart form: merchantTxnNo)
        s.on("pg/sdk/checkPaymentStatus", call -> {
            Map<String, String> f = multipart(call.body());
            JsonObject txn = st.first("payment_txns", "TxnRefNo", f.getOrDefault("merchantTxnNo", ""));
            JsonObject o = new JsonObject();
            if (txn == null) {
                o.addProperty("responseCode", "P1006");
                o.addProperty("txnStatus", "ERR");
                o.addProperty("respDescription", "Unknown transaction");
                return o;
            }
            String status = str(txn, "Status");
            o.addProperty("responseCode", "0000");
            o.addProperty("merchantTxnNo", str(txn, "TxnRefNo"));
            o.addProperty("txnID", str(txn, "PgTxnId"));
            o.addProperty("txnStatus", "PAID".equals(status) ? "SUC" : "FAILED".equals(status) ? "REJ" : "REQ");
            o.addProperty("respDescription", "PAID".equals(status) ? "Transaction successful" : "FAILED".equals(status) ? str(txn, "Reason") : "Payment pending");
            o.addProperty("paymentDateTime", str(txn, "PaymentDate"));
            return o;
        });

        // the service charge of a way of paying (multipart form: merchantTxnNo, amount, paymentMode);
        // a transaction's own ServiceCharge, where it has one, goes for every way
        s.on("pg/sdk/serviceCharges", call -> {
            Map<String, String> f = multipart(call.body());
            JsonObject txn = st.first("payment_txns", "TxnRefNo", f.getOrDefault("merchantTxnNo", ""));
            JsonObject header = new JsonObject();
            JsonObject o = new JsonObject();
            o.add("respHeader", header);
            if (txn == null || !sameAmount(f.getOrDefault("amount", ""), str(txn, "Amount"))) {
                header.addProperty("responseCode", 201);
                return o;
            }
            header.addProperty("responseCode", 200);
            JsonObject body = new JsonObject();
            body.addProperty("serviceCharge", txn.has("ServiceCharge") ? str(txn, "ServiceCharge") : "HPPAY".equals(f.get("paymentMode")) ? "5.00" : "0");
            o.add("respBody", body);
            return o;
        });

        // a UPI QR for a pending transaction (multipart form): the amount must be the transaction's
        s.on("pg/sdk/generateQr", call -> {
            Map<String, String> f = multipart(call.body());
            JsonObject txn = st.first("payment_txns", "TxnRefNo", f.getOrDefault("merchantRefNo", ""));
            JsonObject merchant = st.first("pay_merchants", "aggregatorID", f.getOrDefault("aggregatorID", f.getOrDefault("merchantID", "")));
            JsonObject header = new JsonObject();
            JsonObject o = new JsonObject();
            o.add("respHeader", header);
            if (txn == null || merchant == null || !sameAmount(f.getOrDefault("amount", ""), str(txn, "Amount"))) {
                header.addProperty("returnCode", 201);
                return o;
            }
            header.addProperty("returnCode", 200);
            txn.addProperty("Gateway", "UPIQR");
            JsonObject body = new JsonObject();
            body.addProperty("upiQR", "upi://pay?pa=" + str(merchant, "vpa") + "&pn=" + str(merchant, "merchantName")
                    + "&am=" + str(txn, "Amount") + "&tr=" + str(txn, "TxnRefNo") + "&cu=INR");
            body.addProperty("serviceChargeUPI", "0");
            o.add("respBody", body);
            return o;
        });

        // a sale started at the gateway (multipart form): HP Pay sends an OTP to the customer's
        // mobile; Google Pay sends a collect request there, which the customer pays in the app
        s.on("pg/sdk/formAction", call -> {
            Map<String, String> f = multipart(call.body());
            if (f.isEmpty()) f = urlEncoded(call.body());
            JsonObject txn = st.first("payment_txns", "TxnRefNo", f.getOrDefault("merchantTxnNo", ""));
            JsonObject o = new JsonObject();
            o.add("responseParams", new JsonObject());
            if (txn == null || !sameAmount(f.getOrDefault("amount", ""), str(txn, "Amount"))) {
                o.addProperty("responseCode", "P1005");
                o.addProperty("respDescription", txn == null ? "Unknown transaction" : "Amount does not match the transaction");
                return o;
            }
            String mobile = f.getOrDefault("customerMobileNo", "");
            if ("AADHAAR".equals(f.get("paymentMode"))) {
                // Aadhaar pay: the customer's Aadhaar number, bank (IIN) and fingerprint (PID block)
                if (!f.getOrDefault("paymentInstID", "").matches("\\d{12}|\\d{16}") || f.getOrDefault("bankiin", "").isEmpty()
                        || f.getOrDefault("pidData", "").isEmpty()) {
                    o.addProperty("responseCode", "P1011");
                    o.addProperty("txnStatus", "REJ");
                    o.addProperty("respDescription", "Aadhaar authentication failed");
                } else {
                    txn.addProperty("Gateway", "AADHAAR");
                    txn.addProperty("PgTxnId", "PGA" + SEQ.incrementAndGet());
                    txn.addProperty("Payer", "XXXXXXXX" + f.get("paymentInstID").substring(f.get("paymentInstID").length() - 4));
                    markPaid(st, txn);
                    o.addProperty("responseCode", "0000");
                    o.addProperty("txnStatus", "SUC");
                    o.addProperty("respDescription", "Transaction successful");
                    o.addProperty("paymentID", str(txn, "PgTxnId"));
                    o.addProperty("paymentDateTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                }
                o.addProperty("txnID", str(txn, "PgTxnId"));
                o.addProperty("merchantTxnNo", str(txn, "TxnRefNo"));
                return o;
            }
            if ("googlepay".equalsIgnoreCase(f.get("paymentMode"))) {
                txn.addProperty("Gateway", "GOOGLEPAY");
                txn.addProperty("Payer", mobile);
                o.getAsJsonObject("responseParams").addProperty("expiry", "180");
                o.addProperty("responseCode", "R1000");
                o.addProperty("respDescription", "Collect request sent to " + mobile);
                return o;
            }
            String otp = String.format("%04d", SEQ.incrementAndGet() % 10000);
            String pgTxn = "PGH" + SEQ.incrementAndGet();
            txn.addProperty("Gateway", f.getOrDefault("paymentMode", ""));
            txn.addProperty("PgTxnId", pgTxn);
            txn.addProperty("Otp", otp);
            txn.addProperty("OtpTries", 0);
            JsonObject sms = new JsonObject();
            sms.addProperty("MobileNo", mobile);
            sms.addProperty("Text", "OTP " + otp + " to pay Rs " + str(txn, "Amount"));
            st.add("sms_outbox", sms);
            o.addProperty("responseCode", "R1000");
            o.addProperty("txnID", pgTxn);
            o.addProperty("merchantId", f.getOrDefault("merchantID", ""));
            return o;
        });

        // the OTP of an HP Pay sale (multipart form): the right one pays, three wrong ones decline
        s.on("pg/sdk/otpVerification", call -> {
            Map<String, String> f = multipart(call.body());
            JsonObject txn = st.first("payment_txns", "PgTxnId", f.getOrDefault("txnID", ""));
            JsonObject o = new JsonObject();
            if (txn == null) {
                o.addProperty("responseCode", "P1006");
                o.addProperty("otpRepeatCount", 3);
                return o;
            }
            o.addProperty("merchantTxnNo", str(txn, "TxnRefNo"));
            o.addProperty("txnID", str(txn, "PgTxnId"));
            if (str(txn, "Otp").equals(f.getOrDefault("otp", ""))) {
                markPaid(st, txn);
                o.addProperty("responseCode", "0000");
                o.addProperty("txnStatus", "SUC");
                return o;
            }
            int tries = txn.get("OtpTries").getAsInt() + 1;
            txn.addProperty("OtpTries", tries);
            if (tries >= 3) txn.addProperty("Status", "FAILED");
            o.addProperty("responseCode", "R1002");
            o.addProperty("txnStatus", tries >= 3 ? "REJ" : "REQ");
            o.addProperty("otpRepeatCount", tries);
            return o;
        });

        // A UPI app (or the consumer opening the SMS link) pays a pending transaction:
        // {txnRefNo or linkId, amount, vpa}. The amount must match the transaction's.
        s.on("pg/upi/pay", call -> {
            JsonObject in = call.json();
            JsonObject txn = st.first("payment_txns", "TxnRefNo", get(in, "txnRefNo"));
            if (txn == null) txn = st.first("payment_txns", "LinkId", get(in, "linkId"));
            if (txn == null) return call.respond(404, "{\"status\":\"UNKNOWN_TXN\"}");
            if (!"PENDING".equals(str(txn, "Status"))) return call.respond(409, "{\"status\":\"" + str(txn, "Status") + "\"}");
            if (!positive(get(in, "amount"))) return call.respond(400, "{\"status\":\"INVALID_AMOUNT\"}");
            if (!sameAmount(get(in, "amount"), str(txn, "Amount"))) {
                txn.addProperty("Status", "FAILED");
                txn.addProperty("Reason", "Amount " + get(in, "amount") + " does not match " + str(txn, "Amount"));
            } else {
                txn.addProperty("PgTxnId", "UPI" + SEQ.incrementAndGet());
                txn.addProperty("UtrNo", String.valueOf(400000000000L + SEQ.get()));
                txn.addProperty("Payer", get(in, "vpa"));
                txn.addProperty("PaymentDate", now());
                markPaid(st, txn);
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", str(txn, "Status"));
            return o;
        });
    }

    private static void seed(Store st) {
        if (!st.table("pay_merchants").isEmpty()) return;
        JsonObject m = new JsonObject();
        m.addProperty("DealerCode", "41000100");
        m.addProperty("merchantName", "Sample Gas Agency");
        m.addProperty("aggregatorID", "AGG001");
        m.addProperty("merchantID", "MER10001");
        m.addProperty("aggregatorKey", "aggkey-10001");
        m.addProperty("appID", "APP77");
        m.addProperty("secureKey", "secure-10001");
        m.addProperty("dealerAccNo", "001234567890");
        m.addProperty("dealerIfscCode", "SBIN0000001");
        m.addProperty("vpa", "samplegas@upi");
        m.addProperty("paymentOptions", "card,upi,aadhaar,hppay,sms,googlepay");
        m.addProperty("posOptions", "MOSAMBEE");
        m.addProperty("posPassword", "7310");
        m.addProperty("posTxnCharges", "0.00");
        st.add("pay_merchants", m);
        subsidy(st, "100701", "SUB1001", "01-04-2024", "200.00", "Credited", "State Bank");
        subsidy(st, "100701", "SUB1002", "03-05-2024", "200.00", "Credited", "State Bank");
    }

    private static void subsidy(Store st, String consumerNo, String ref, String date, String amount, String status, String bank) {
        JsonObject o = new JsonObject();
        o.addProperty("ConsumerNo", consumerNo);
        o.addProperty("TxnRefNo", ref);
        o.addProperty("TxnDate", date);
        o.addProperty("TxnAmount", amount);
        o.addProperty("PaymentStatus", status);
        o.addProperty("BeneficiaryBank", bank);
        o.addProperty("TypeOfPayment", "Subsidy");
        o.addProperty("PaymentMode", "DBTL");
        st.add("subsidy_txns", o);
    }

    private static void markPaid(Store st, JsonObject txn) {
        txn.addProperty("Status", "PAID");
        if (!txn.has("PaymentDate")) txn.addProperty("PaymentDate", now());
        JsonObject memo = memoByNo(st, str(txn, "DealerCode"), str(txn, "CashMemoNo"));
        if (memo != null) {
            memo.addProperty("PaymentStatus", "PAID");
            memo.addProperty("PaymentMode", str(txn, "Gateway"));
            memo.addProperty("TransactionRefNo", str(txn, "TxnRefNo"));
        }
    }

    /** The newest transaction of a cash memo through a gateway (the QR screen asks by cash memo). */
    private static JsonObject latestFor(Store st, String dealer, String memoNo, String gateway) {
        JsonObject last = null;
        for (JsonObject t : st.find("payment_txns", "CashMemoNo", memoNo)) {
            if (str(t, "DealerCode").equals(dealer) && str(t, "Gateway").equals(gateway)) last = t;
        }
        return last;
    }

    private static JsonObject memoByNo(Store st, String dealer, String memoNo) {
        for (JsonObject m : st.find("cashmemos", "CashMemoNo", memoNo)) {
            if (str(m, "DealerCode").equals(dealer)) return m;
        }
        return null;
    }

    /** The gateway refuses an amount of zero or less. */
    private static boolean positive(String a) {
        try {
            return new BigDecimal(a.trim()).signum() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean sameAmount(String a, String b) {
        try {
            return positive(a) && new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The fields of a multipart/form-data body. */
    private static Map<String, String> multipart(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        java.util.regex.Matcher x = java.util.regex.Pattern
                .compile("name=\"([^\"]+)\"\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", java.util.regex.Pattern.DOTALL).matcher(body);
        while (x.find()) m.put(x.group(1), x.group(2));
        return m;
    }

    /** The fields of an application/x-www-form-urlencoded body. */
    private static Map<String, String> urlEncoded(String body) throws Exception {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static String qrPng(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return Base64.getEncoder().encodeToString(bos.toByteArray());
    }

    private static boolean hasToken(JsonObject in) {
        return !get(in, "Token").isEmpty();
    }

    private static JsonObject err(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorMessage", message);
        o.addProperty("errorCode", code);
        o.addProperty("errorMessage", message);
        return o;
    }

    /** A request field, whatever the case of its name (the app's models differ). */
    static String get(JsonObject in, String key) {
        for (Entry<String, JsonElement> e : in.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) return e.getValue().getAsString();
        }
        return "";
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
    }
}
