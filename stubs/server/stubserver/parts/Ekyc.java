package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.StubServer;

/**
 * The stand-in server's calls of the eKYC, bank seeding, new connection, registration, refill
 * booking, ARB sale and stock screens. They work on the store's tables: consumers (the
 * distributor's consumers with their eKYC state and resident details), ekyc_transactions,
 * bank_seeding, new_connections, dbc_requests, otps, refill_orders, arb_items, arb_sales and
 * stock; states, districts, distributors and documents are seeded masters.
 * Every call needs a session token (else "001"); an unknown consumer, or another dealer's, answers "002".
 */
public final class Ekyc {

    static final String WRAPPER_PATH = "ekycwrapper/authenticate";
    private static final Random RANDOM = new Random();
    private static int sequence = 1000;

    private Ekyc() {
    }

    public static void register(StubServer s) {
        seed(s);

        // --- eKYC -----------------------------------------------------------------------------
        s.on("GetConsumerDetailsForEKYC", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject error = check(in, c);
            if (error != null) return error;
            JsonObject out = ok();
            copy(c, out, "ConsumerNo", "ConsumerName", "ConsumerAddress", "ConsumerMobileNo", "UniqueConsumerId",
                    "MaskedAadhaar", "AadhaarAvailable", "SuspectFlag", "ConsumerNameFromBank", "AddressLine1",
                    "AddressLine2", "AddressLine3", "City", "District", "State", "PinCode");
            return out;
        });
        s.on("InitiateEKYCWrapper", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject error = check(in, c);
            if (error != null) return error;
            if ("DONE".equals(str(c, "EKYCInfo"))) return error("003", "eKYC is already done for this consumer");
            JsonObject t = new JsonObject();
            t.addProperty("RRN", "RRN" + next());
            t.addProperty("ConsumerNo", str(c, "ConsumerNo"));
            t.addProperty("UniqueConsumerId", str(c, "UniqueConsumerId"));
            t.addProperty("Uid", "wrapper-" + str(in, "DistributorCode"));
            t.addProperty("KeyVal", Integer.toHexString(RANDOM.nextInt()));
            t.addProperty("Status", "INITIATED");
            s.store.add("ekyc_transactions", t);
            JsonObject out = ok();
            copy(t, out, "RRN", "UniqueConsumerId", "Uid", "KeyVal");
            out.addProperty("WrapperEnv", "PREPROD");
            out.addProperty("WrapperURL", "http://localhost:" + StubServer.PORT + "/" + WRAPPER_PATH);
            return out;
        });
        // what the eKYC SDK stand-in posts: the wrapper checks the transaction and its keys, then
        // answers with the resident's details and marks the consumer's eKYC done
        s.on(WRAPPER_PATH, call -> {
            JsonObject in = call.json();
            JsonObject t = s.store.first("ekyc_transactions", "RRN", str(in, "transactionId"));
            JsonObject out = new JsonObject();
            out.addProperty("transactionId", str(in, "transactionId"));
            if (t == null || !"INITIATED".equals(str(t, "Status"))) {
                return fail(out, "K-551", "Unknown or closed transaction");
            }
            if (!str(t, "Uid").equals(str(in, "userid")) || !str(t, "KeyVal").equals(str(in, "password"))
                    || !str(t, "UniqueConsumerId").equals(str(in, "uniqueConsumerId"))) {
                return fail(out, "K-540", "Invalid wrapper credentials");
            }
            JsonObject c = s.store.first("consumers", "ConsumerNo", str(t, "ConsumerNo"));
            t.addProperty("Status", "DONE");
            c.addProperty("EKYCInfo", "DONE");
            out.addProperty("responseCode", "000");
            out.addProperty("authFlag", "Y");
            out.addProperty("responseMessage", "Success");
            out.addProperty("name", str(c, "AadhaarName"));
            out.addProperty("dob", str(c, "Dob"));
            out.addProperty("gender", str(c, "Gender"));
            out.addProperty("addressLine1", str(c, "AddressLine1"));
            out.addProperty("addressLine2", str(c, "AddressLine2"));
            out.addProperty("addressLine3", str(c, "AddressLine3"));
            out.addProperty("city", str(c, "City"));
            out.addProperty("district", str(c, "District"));
            out.addProperty("state", str(c, "State"));
            out.addProperty("pinCode", str(c, "PinCode"));
            return out;
        });
        s.on("GetCashMemoPunchingListPendingEKYC", call -> {
            JsonObject in = call.json();
            JsonArray list = new JsonArray();
            if (str(in, "Token").isEmpty()) {
                list.add(error("001", "Session has Expired"));
                return list;
            }
            for (JsonObject c : s.store.find("consumers", "DealerCode", str(in, "DealerCode"))) {
                if (!"DONE".equals(str(c, "EKYCInfo"))) {
                    JsonObject row = new JsonObject();
                    copy(c, row, "ConsumerNo", "ConsumerName", "ConsumerAddress", "UniqueConsumerId", "SuspectFlag");
                    row.addProperty("CashMemoNo", "CM" + str(c, "ConsumerNo"));
                    row.addProperty("EKYCInfo", "NOT DONE");
                    list.add(row);
                }
            }
            return list;
        });
        // the older Aadhaar capture screen: look-up, OTP, fingerprint and the final update
        s.on("EKYCRequest", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject error = check(in, c);
            if (error != null) return error;
            JsonObject out = ok();
            copy(c, out, "ConsumerNo", "ConsumerName", "ConsumerAddress", "ConsumerMobileNo", "ConsumerNameFromBank",
                    "MaskedAadhaar", "AadhaarAvailable", "SuspectFlag", "AddressLine1", "AddressLine2", "AddressLine3",
                    "City", "District", "State", "PinCode");
            return out;
        });
        s.on("EKYCRequestSendOTP", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject error = check(in, c);
            if (error != null) return error;
            JsonObject otp = newOtp(s, str(c, "ConsumerNo"), "EKYC");
            JsonObject out = ok();
            out.addProperty("TransactionId", str(otp, "TransactionId"));
            return out;
        });
        s.on("EKYCRequestValidateOTP", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject error = check(in, c);
            if (error != null) return error;
            JsonObject otp = s.store.first("otps", "TransactionId", str(in, "TransactionId"));
            if (otp == null || !str(otp, "OTP").equals(str(in, "OTP"))) return error("002", "Invalid OTP");
            otp.addProperty("Validated", true);
            JsonObject out = ok();
            out.addProperty("TransactionId", str(otp, "TransactionId"));
            copy(c, out, "ConsumerName", "AddressLine1", "AddressLine2", "AddressLine3", "City", "District", "State", "PinCode");
            return out;
        });
        s.on("EKYCRequestValidateFingerPrint", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject error = check(in, c);
            if (error != null) return error;
            if (!str(in, "FingerPrint").startsWith("<PidData>")) return error("002", "Invalid biometric data");
            JsonObject t = newOtp(s, str(c, "ConsumerNo"), "FP");
            t.addProperty("Validated", true);
            JsonObject out = ok();
            out.addProperty("TransactionId", str(t, "TransactionId"));
            copy(c, out, "ConsumerName", "AddressLine1", "AddressLine2", "AddressLine3", "City", "District", "State", "PinCode");
            return out;
        });
        s.on("PerformEKYC", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject error = check(in, c);
            if (error != null) return error;
            // the app sends the OTP typed in with its transaction, or after a fingerprint check no
            // transaction: the OTP or the consumer's last fingerprint verification counts
            JsonObject t = s.store.first("otps", "TransactionId", str(in, "TransactionId"));
            boolean otp = t != null && str(t, "ConsumerNo").equals(str(c, "ConsumerNo"))
                    && (t.has("Validated") || !str(in, "OTP").isEmpty() && str(in, "OTP").equals(str(t, "OTP")));
            if (!otp) {
                t = null;
                for (JsonObject o : s.store.find("otps", "ConsumerNo", str(c, "ConsumerNo"))) {
                    if ("FP".equals(str(o, "Purpose"))) t = o;
                }
            }
            if (t == null) return error("002", "Verify the Aadhaar first");
            c.addProperty("EKYCInfo", "DONE");
            for (String k : new String[]{"Name", "AddressLine1", "AddressLine2", "AddressLine3", "City", "District", "State", "Pincode"}) {
                if (!str(in, k).isEmpty()) c.addProperty(k.equals("Name") ? "ConsumerName" : k.equals("Pincode") ? "PinCode" : k, str(in, k));
            }
            JsonObject out = ok();
            out.addProperty("ErrorMessage", "eKYC updated");
            out.addProperty("TransactionId", str(t, "TransactionId"));
            return out;
        });

        // --- bank seeding ---------------------------------------------------------------------
        s.on("BankSeeding/bankSeedingwithhash", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject error = check(in, c);
            if (error != null) return error;
            if (!str(in, "BankIfscCode").matches("[A-Z]{4}0[A-Z0-9]{6}")) return error("002", "Invalid IFSC code");
            if (!str(in, "BankAccNo").matches("\\d{9,18}")) return error("002", "Invalid bank account number");
            if (str(in, "BankAccName").isEmpty()) return error("002", "Enter the name in the bank account");
            if (str(in, "Image").isEmpty()) return error("002", "Attach the passbook photo");
            JsonObject row = new JsonObject();
            copy(in, row, "ConsumerNo", "UniqueConsumerId", "BankAccName", "BankAccNo", "BankIfscCode", "DealerCode");
            row.addProperty("ImageLength", str(in, "Image").length());
            s.store.add("bank_seeding", row);
            JsonObject out = ok();
            out.addProperty("ErrorMessage", "Bank details seeded for consumer " + str(c, "ConsumerNo"));
            return out;
        });

        // --- consumer data (refill booking, DBC, ARB, give it up, bank seeding look-ups) -------
        s.on("GetConsumerData", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            if (check(in, c) != null) c = null; // another dealer's (a missing token is answered below)
            JsonObject out = new JsonObject();
            if (str(in, "Token").isEmpty()) {
                out.addProperty("ErrorCode", "001");
                out.addProperty("errorMessage", "Session has Expired");
                return out;
            }
            if (c == null && str(in, "ConsumerNo").isEmpty() && !str(in, "DealerCode").isEmpty()) {
                // the new connection screen asks with the dealer alone: the packages it can give
                out.addProperty("ErrorCode", "000");
                out.add("CylinderPackagesList", array(s.store.table("cylinder_packages")));
                return out;
            }
            if (c == null) {
                out.addProperty("ErrorCode", "002");
                out.addProperty("errorMessage", "Invalid Consumer No.");
                return out;
            }
            out.addProperty("ErrorCode", "000");
            out.addProperty("consumerNumber", str(c, "ConsumerNo"));
            out.addProperty("consumerName", str(c, "ConsumerName"));
            out.addProperty("consumerPhone1", str(c, "ConsumerMobileNo"));
            out.addProperty("consumerAddress", str(c, "ConsumerAddress"));
            out.addProperty("ExistingMobileNo", str(c, "ConsumerMobileNo"));
            copy(c, out, "City", "PinCode", "EKYCInfo", "UniqueConsumerId", "NatureCode", "ProductName", "PackageCode",
                    "ProductRefNo", "CylinderType", "LastInspectionDate", "SurakshaHoseValidity", "SurakshaHoseChangeDate");
            out.addProperty("isValidForRefill", String.valueOf("ACTIVE".equals(str(c, "Status"))));
            out.addProperty("IsCylQtyEditable", Boolean.parseBoolean(str(c, "IsCylQtyEditable")));
            out.addProperty("IsMixedBookingAllowed", str(c, "IsMixedBookingAllowed").isEmpty() ? "N" : str(c, "IsMixedBookingAllowed"));
            out.addProperty("Status", str(c, "Status"));
            JsonObject distributor = s.store.first("distributors", "DealerCode", str(in, "DistributorCode"));
            out.add("distributorDetails", row("DistributorCity", str(distributor, "City"), "DistributorNumber", str(in, "DistributorCode")));
            out.add("CylinderPackagesList", s.store.table("cylinder_packages").isEmpty() ? new JsonArray() : array(s.store.table("cylinder_packages")));
            return out;
        });

        // an Ezygas smart card (16 digits) is registered once, to the consumer last looked up
        s.on("CreateEzyGasCardRegistration", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject out = new JsonObject();
            JsonObject error = check(in, c);
            String card = str(in, "SmartCardNo");
            JsonObject taken = s.store.first("ezygas_cards", "SmartCardNo", card);
            String message = error != null ? str(error, "ErrorMessage") : !card.matches("\\d{16}") ? "Invalid card number"
                    : taken != null ? "Card already registered to consumer " + str(taken, "ConsumerNo") : null;
            if (message == null) {
                JsonObject row = new JsonObject();
                row.addProperty("SmartCardNo", card);
                row.addProperty("ConsumerNo", str(c, "ConsumerNo"));
                copy(in, row, "DealerCode");
                s.store.add("ezygas_cards", row);
            }
            out.addProperty("ErrorCode", error != null ? str(error, "ErrorCode") : message == null ? "000" : "002");
            out.addProperty("MemoMessage", message == null ? "Ezygas card registered for consumer " + str(c, "ConsumerNo") : message);
            out.addProperty("MemoStatus", message == null);
            return out;
        });

        // --- new connection -------------------------------------------------------------------
        s.on("GetStates", call -> master(call.json(), "StatesList", array(s.store.table("states"))));
        s.on("GetDistrictsByState", call -> master(call.json(), "DistrictsList",
                array(s.store.find("districts", "StateCode", str(call.json(), "StateCode")))));
        s.on("GetDistributorsByDistrict", call -> master(call.json(), "DistributorsList",
                array(s.store.find("distributors", "DistrictCode", str(call.json(), "DistrictCode")))));
        s.on("GetDocumentList", call -> {
            JsonObject out = master(call.json(), "DocumentsList", array(s.store.find("documents", "DocumentType", "POA")));
            out.add("poiDocumentsModelList", array(s.store.find("documents", "DocumentType", "POI")));
            return out;
        });
        s.on("RegisterForNewConnection", call -> {
            JsonObject in = call.json();
            if (str(in, "Token").isEmpty()) return error("001", "Session has Expired");
            if (str(in, "ConsumerFirstName").isEmpty()) return error("002", "Enter the first name");
            if (!str(in, "MobileNoConsumer").matches("[6-9]\\d{9}")) return error("002", "Invalid mobile number");
            for (String doc : new String[]{"POADoc", "POIDoc"}) {
                JsonObject d = in.has(doc) && in.get(doc).isJsonObject() ? in.getAsJsonObject(doc) : null;
                if (d == null || str(d, "Value").isEmpty() || !d.has("DocAttached")) return error("002", "Attach the " + doc.substring(0, 3) + " document");
            }
            if (!in.has("PhotoAttached")) return error("002", "Attach the applicant photo");
            for (JsonObject r : s.store.table("new_connections")) {
                if (str(r, "MobileNoConsumer").equals(str(in, "MobileNoConsumer"))) {
                    return error("002", "A request is already registered for this mobile number");
                }
            }
            JsonObject row = new JsonObject();
            copy(in, row, "ConsumerFirstName", "ConsumerMiddleName", "ConsumerLastName", "DOB", "Gender", "HouseNo",
                    "StreetName", "CityTown", "PinCode", "MobileNoConsumer", "EmailId", "DistributorCode", "CylinderType",
                    "NoOfCylinder", "RequestType", "NeedSubsidy", "AadhaarNo", "BankIFSCCode", "BankAccountNo", "NameInBankAccount");
            row.addProperty("RegistrationRefNo", "NC" + next());
            s.store.add("new_connections", row);
            JsonObject out = ok();
            out.addProperty("RegistrationRefNo", str(row, "RegistrationRefNo"));
            out.addProperty("RequestStatus", "SUBMITTED");
            return out;
        });

        // --- DBC / SV registration --------------------------------------------------------------
        s.on("CreateDBCRequest", call -> dbc(s, call.json(), "SV"));
        s.on("CreateDBCRegistration", call -> dbc(s, call.json(), "DBC"));

        // --- free cylinder mobile registration and OTPs -----------------------------------------
        // look-up of the consumer's registered numbers (two slots)
        s.on("MobileNoUpdateFreeCyl", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject error = check(in, c);
            if (error != null) return error;
            JsonObject out = ok();
            out.addProperty("ValidationStatus", true);
            out.addProperty("ConsumerName", str(c, "ConsumerName"));
            out.addProperty("ExistingMobileNo", str(c, "ConsumerMobileNo"));
            out.addProperty("ExistingMobileNo2", str(c, "ConsumerMobileNo2"));
            out.addProperty("ErrorMessage", "OTP goes to the new number");
            return out;
        });
        // an OTP to the new number (or to the registered one when no new number is given)
        s.on("OTPgenFreeCyl", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject error = check(in, c);
            if (error != null) return error;
            String mobile = str(in, "CnsmrNewMobileNo").isEmpty() ? str(c, "ConsumerMobileNo") : str(in, "CnsmrNewMobileNo");
            if (!mobile.matches("[6-9]\\d{9}")) return error("002", "Invalid mobile number");
            JsonObject otp = newOtp(s, str(c, "ConsumerNo"), "MOBILE");
            otp.addProperty("Mobile", mobile);
            JsonObject out = ok();
            out.addProperty("SMSStatus", true);
            out.addProperty("ConsumerName", str(c, "ConsumerName"));
            return out;
        });
        s.on("ResendingOTP", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject error = check(in, c);
            if (error != null) return error;
            JsonObject last = lastOtp(s, str(c, "ConsumerNo"));
            JsonObject otp = newOtp(s, str(c, "ConsumerNo"), last == null ? "PMUY" : str(last, "Purpose"));
            if (last != null && last.has("Mobile")) otp.addProperty("Mobile", str(last, "Mobile"));
            JsonObject out = ok();
            out.addProperty("SMSStatus", true);
            return out;
        });
        // the entered OTP against the last one sent; a match writes the new number into its slot
        s.on("OTPvalidateFreeCyl", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject error = check(in, c);
            if (error != null) return error;
            JsonObject otp = lastOtp(s, str(c, "ConsumerNo"));
            boolean valid = otp != null && !otp.has("Validated") && str(otp, "OTP").equals(str(in, "EnteredOTP"));
            JsonObject out = ok();
            out.addProperty("ValidationStatus", valid);
            if (valid) {
                otp.addProperty("Validated", true);
                String mobile = str(in, "CnsmrNewMobileNo").isEmpty() ? str(otp, "Mobile") : str(in, "CnsmrNewMobileNo");
                c.addProperty("1".equals(str(in, "SerialNumber")) ? "ConsumerMobileNo2" : "ConsumerMobileNo", mobile);
            }
            return out;
        });

        // --- refill booking ---------------------------------------------------------------------
        s.on("CreateRefillOrder", call -> {
            JsonObject in = call.json();
            JsonObject c = consumer(s, in);
            JsonObject out = new JsonObject();
            JsonObject error = check(in, c);
            if (error != null) {
                out.addProperty("ErrorCode", str(error, "ErrorCode"));
                out.addProperty("OrderMessage", str(error, "ErrorMessage"));
                out.addProperty("OrderStatus", false);
                return out;
            }
            for (JsonObject o : s.store.find("refill_orders", "ConsumerNo", str(c, "ConsumerNo"))) {
                if ("BOOKED".equals(str(o, "Status"))) {
                    out.addProperty("ErrorCode", "002");
                    out.addProperty("OrderMessage", "A refill is already booked: " + str(o, "OrderNo"));
                    out.addProperty("OrderStatus", false);
                    return out;
                }
            }
            JsonObject order = new JsonObject();
            order.addProperty("OrderNo", "RF" + next());
            order.addProperty("ConsumerNo", str(c, "ConsumerNo"));
            copy(in, order, "DealerCode", "OrderQuantity", "BookingType", "MixedBookingPkgCode");
            order.addProperty("Status", "BOOKED");
            s.store.add("refill_orders", order);
            // the booking screen reads an empty error code as success
            out.addProperty("ErrorCode", "");
            out.addProperty("OrderMessage", "Refill booked. Order No: " + str(order, "OrderNo"));
            out.addProperty("OrderStatus", true);
            return out;
        });

        // --- ARB sale ---------------------------------------------------------------------------
        s.on("GetCategoryWiseARBItems", call -> {
            JsonObject in = call.json();
            JsonObject out = new JsonObject();
            JsonObject c = consumer(s, in);
            JsonObject error = check(in, c);
            if (error != null) return error;
            JsonArray items = array(s.store.find("arb_items", "Category", str(in, "Category")));
            out.addProperty("ErrorCode", items.size() == 0 ? "002" : "000");
            out.addProperty("ErrorMessage", items.size() == 0 ? "No items for " + str(in, "Category") : "");
            out.add("ARBItems", items);
            return out;
        });
        s.on("GetARBInvoicePreview", call -> invoice(s, call.json(), false));
        s.on("SaveARBItemSale", call -> invoice(s, call.json(), true));

        // --- stock (rows name their item by code and name, which the screen's search reads) -------
        s.on("GetStockDetails", call -> {
            JsonObject in = call.json();
            JsonArray list = new JsonArray();
            if (str(in, "Token").isEmpty()) {
                list.add(error("001", "Session has Expired"));
                return list;
            }
            for (JsonObject row : s.store.find("stock", "DealerCode", str(in, "DealerCode"))) {
                list.add(row.deepCopy());
            }
            return list;
        });
    }

    // --- the work behind several calls ---------------------------------------------------------

    private static JsonObject dbc(StubServer s, JsonObject in, String kind) {
        JsonObject c = consumer(s, in);
        JsonObject error = check(in, c);
        if (error != null) return error;
        for (JsonObject r : s.store.find("dbc_requests", "ConsumerNo", str(c, "ConsumerNo"))) {
            if (kind.equals(str(r, "Kind"))) return error("002", kind + " request already registered for this consumer");
        }
        if (kind.equals("SV") && str(in, "PackageCode").isEmpty()) return error("002", "Select the cylinder package");
        JsonObject row = new JsonObject();
        row.addProperty("Kind", kind);
        row.addProperty("ConsumerNo", str(c, "ConsumerNo"));
        row.addProperty("RequestNo", kind + next());
        copy(in, row, "PackageCode", "DealerCode");
        s.store.add("dbc_requests", row);
        JsonObject out = ok();
        out.addProperty("ErrorMessage", kind + " request registered. Request No: " + str(row, "RequestNo"));
        return out;
    }

    private static JsonObject invoice(StubServer s, JsonObject in, boolean save) {
        JsonObject c = consumer(s, in);
        JsonObject error = check(in, c);
        if (error != null) return error;
        JsonArray lines = in.has("LstARBProductSale") && in.get("LstARBProductSale").isJsonArray()
                ? in.getAsJsonArray("LstARBProductSale") : new JsonArray();
        if (lines.size() == 0) return error("002", "Select at least one item");
        StringBuilder html = new StringBuilder("<html><body><h3>Invoice</h3><p>Consumer ")
                .append(str(c, "ConsumerNo")).append(" ").append(str(c, "ConsumerName")).append("</p><table>");
        double total = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = s.store.first("arb_items", "ProductRefNo", str(line, "ProductRefNo"));
            if (item == null) return error("002", "Unknown item " + str(line, "ProductRefNo"));
            int qty = Integer.parseInt(str(line, "Quantity").isEmpty() ? "1" : str(line, "Quantity"));
            double amount = qty * Double.parseDouble(str(item, "TotalAmount"));
            total += amount;
            html.append("<tr><td>").append(str(item, "ProductName")).append("</td><td>").append(qty)
                    .append("</td><td>").append(String.format("%.2f", amount)).append("</td></tr>");
        }
        html.append("</table><p>Total ").append(String.format("%.2f", total)).append("</p>");
        JsonObject out = ok();
        if (save) {
            JsonObject sale = new JsonObject();
            sale.addProperty("InvoiceNo", "ARB" + next());
            sale.addProperty("ConsumerNo", str(c, "ConsumerNo"));
            sale.addProperty("Total", total);
            sale.add("Lines", lines.deepCopy());
            copy(in, sale, "HoseValidityDate", "SaleType", "DealerCode");
            sale.addProperty("SaleDate", java.time.LocalDate.now().toString());
            s.store.add("arb_sales", sale);
            html.append("<p>Invoice No ").append(str(sale, "InvoiceNo")).append("</p>");
            out.addProperty("ErrorMessage", "Sale saved. Invoice No: " + str(sale, "InvoiceNo"));
        }
        out.addProperty("HTMLInvoice", html.append("</body></html>").toString());
        return out;
    }

    private static JsonObject newOtp(StubServer s, String consumerNo, String purpose) {
        JsonObject otp = new JsonObject();
        otp.addProperty("ConsumerNo", consumerNo);
        otp.addProperty("Purpose", purpose);
        otp.addProperty("OTP", String.format("%06d", RANDOM.nextInt(1000000)));
        otp.addProperty("TransactionId", "TX" + next());
        return s.store.add("otps", otp);
    }

    private static JsonObject lastOtp(StubServer s, String consumerNo) {
        List<JsonObject> all = s.store.find("otps", "ConsumerNo", consumerNo);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static JsonObject master(JsonObject in, String listName, JsonArray rows) {
        if (str(in, "Token").isEmpty()) return error("001", "Session has Expired");
        JsonObject out = ok();
        out.add(listName, rows);
        return out;
    }

    /** The consumer a request names (ConsumerNo, any case of the key). */
    static JsonObject consumer(StubServer s, JsonObject in) {
        String no = str(in, "ConsumerNo");
        if (no.isEmpty() && !str(in, "UniqueConsumerId").isEmpty()) {
            return s.store.first("consumers", "UniqueConsumerId", str(in, "UniqueConsumerId"));
        }
        return no.isEmpty() ? null : s.store.first("consumers", "ConsumerNo", no);
    }

    /** The session, then the consumer: another dealer's than the one the call sends (DealerCode or DistributorCode) is not found. */
    private static JsonObject check(JsonObject in, JsonObject consumer) {
        if (str(in, "Token").isEmpty()) return error("001", "Session has Expired. Please Login");
        String dealer = str(in, "DealerCode").isEmpty() ? str(in, "DistributorCode") : str(in, "DealerCode");
        if (consumer == null || !str(consumer, "DealerCode").equals(dealer)) return error("002", "Invalid Consumer No.");
        return null;
    }

    private static synchronized int next() {
        return ++sequence;
    }

    /** A field of a request, whatever the case of its key; "" when absent or null. */
    static String str(JsonObject o, String key) {
        if (o == null) return "";
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                JsonElement v = e.getValue();
                return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
        }
        return "";
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            for (Map.Entry<String, JsonElement> e : from.entrySet()) {
                if (e.getKey().equalsIgnoreCase(k) && !e.getValue().isJsonNull()) to.add(k, e.getValue().deepCopy());
            }
        }
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r.deepCopy());
        return a;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", "000");
        return o;
    }

    private static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorMessage", message);
        return o;
    }

    private static JsonObject fail(JsonObject out, String code, String message) {
        out.addProperty("responseCode", code);
        out.addProperty("responseMessage", message);
        out.addProperty("authFlag", "N");
        return out;
    }

    private static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static void seed(StubServer s) {
        s.store.add("consumers", row("ConsumerNo", "104501", "ConsumerName", "Ramesh Kumar", "ConsumerMobileNo", "9876543210",
                "ConsumerAddress", "12 Station Road, Nagpur", "UniqueConsumerId", "7000104501", "EKYCInfo", "NOT DONE",
                "MaskedAadhaar", "XXXX-XXXX-4321", "AadhaarAvailable", "Y", "SuspectFlag", "N", "ConsumerNameFromBank", "RAMESH KUMAR",
                "AadhaarName", "Ramesh Kumar", "Dob", "1980-04-12", "Gender", "M", "AddressLine1", "12 Station Road",
                "AddressLine2", "Sitabuldi", "AddressLine3", "", "City", "Nagpur", "District", "Nagpur", "State", "Maharashtra",
                "PinCode", "440012", "NatureCode", "DOM", "ProductName", "14.2 KG", "PackageCode", "P14", "ProductRefNo", "1",
                "CylinderType", "14.2 KG", "LastInspectionDate", "2024-01-10", "SurakshaHoseValidity", "2025-06-30", "SurakshaHoseChangeDate", "2023-06-30",
                "DealerCode", "41000200", "Status", "ACTIVE", "IsCylQtyEditable", "true", "IsMixedBookingAllowed", "N"));
        s.store.add("consumers", row("ConsumerNo", "104502", "ConsumerName", "Sunita Devi", "ConsumerMobileNo", "9123456780",
                "ConsumerAddress", "4 Mill Lane, Nagpur", "UniqueConsumerId", "7000104502", "EKYCInfo", "NOT DONE",
                "MaskedAadhaar", "XXXX-XXXX-8765", "AadhaarAvailable", "Y", "SuspectFlag", "Y", "ConsumerNameFromBank", "SUNITA DEVI",
                "AadhaarName", "Sunita Devi", "Dob", "1975-09-30", "Gender", "F", "AddressLine1", "4 Mill Lane",
                "AddressLine2", "Itwari", "AddressLine3", "", "City", "Nagpur", "District", "Nagpur", "State", "Maharashtra",
                "PinCode", "440002", "NatureCode", "DOM", "ProductName", "14.2 KG", "PackageCode", "P14", "ProductRefNo", "1",
                "CylinderType", "14.2 KG", "LastInspectionDate", "2023-11-02", "SurakshaHoseValidity", "2024-12-31", "SurakshaHoseChangeDate", "2022-12-31",
                "DealerCode", "41000200", "Status", "ACTIVE", "IsCylQtyEditable", "true", "IsMixedBookingAllowed", "N"));
        s.store.add("consumers", row("ConsumerNo", "104503", "ConsumerName", "Anil Joshi", "ConsumerMobileNo", "9988776655",
                "ConsumerAddress", "77 Civil Lines, Nagpur", "UniqueConsumerId", "7000104503", "EKYCInfo", "DONE",
                "MaskedAadhaar", "XXXX-XXXX-1111", "AadhaarAvailable", "Y", "SuspectFlag", "N", "AadhaarName", "Anil Joshi",
                "Dob", "1969-02-01", "Gender", "M", "AddressLine1", "77 Civil Lines", "City", "Nagpur", "District", "Nagpur",
                "State", "Maharashtra", "PinCode", "440001", "NatureCode", "DOM", "ProductName", "5 KG", "PackageCode", "P5",
                "ProductRefNo", "2", "CylinderType", "5 KG", "DealerCode", "41000200", "Status", "ACTIVE", "IsCylQtyEditable", "false",
                "IsMixedBookingAllowed", "N"));
        s.store.add("consumers", row("ConsumerNo", "104504", "ConsumerName", "Meena Bai", "ConsumerMobileNo", "9765432109",
                "ConsumerAddress", "9 Gandhi Nagar, Nagpur", "UniqueConsumerId", "7000104504", "EKYCInfo", "NOT DONE",
                "MaskedAadhaar", "XXXX-XXXX-2468", "AadhaarAvailable", "Y", "SuspectFlag", "N", "AadhaarName", "Meena Bai",
                "Dob", "1988-07-19", "Gender", "F", "AddressLine1", "9 Gandhi Nagar", "City", "Nagpur", "District", "Nagpur",
                "State", "Maharashtra", "PinCode", "440010", "NatureCode", "16", "ProductName", "14.2 KG", "PackageCode", "P14",
                "ProductRefNo", "1", "CylinderType", "14.2 KG", "DealerCode", "41000200", "Status", "ACTIVE", "IsCylQtyEditable", "true",
                "IsMixedBookingAllowed", "N"));
        s.store.add("states", row("StateCode", "27", "StateName", "Maharashtra"));
        s.store.add("states", row("StateCode", "24", "StateName", "Gujarat"));
        s.store.add("districts", row("DCMSDistrictCode", "505", "DistrictName", "Nagpur", "LGDDistrictCode", "505", "StateCode", "27"));
        s.store.add("districts", row("DCMSDistrictCode", "490", "DistrictName", "Pune", "LGDDistrictCode", "490", "StateCode", "27"));
        s.store.add("districts", row("DCMSDistrictCode", "438", "DistrictName", "Surat", "LGDDistrictCode", "438", "StateCode", "24"));
        s.store.add("distributors", row("DealerCode", "D1001", "DealerName", "Nagpur Gas Service", "DealerAddress", "Main Road",
                "City", "Nagpur", "DistrictCode", "505", "DistrictName", "Nagpur", "StateCode", "27", "Pincode", "440001",
                "MobileNo", "9000000001"));
        s.store.add("distributors", row("DealerCode", "D1002", "DealerName", "Orange City Gas", "DealerAddress", "Wardha Road",
                "City", "Nagpur", "DistrictCode", "505", "DistrictName", "Nagpur", "StateCode", "27", "Pincode", "440015",
                "MobileNo", "9000000002"));
        s.store.add("distributors", row("DealerCode", "41000200", "DealerName", "Nagpur Gas Service", "City", "Nagpur"));
        s.store.add("documents", row("DocumentId", "1", "DocumentName", "Electricity Bill", "DocumentType", "POA"));
        s.store.add("documents", row("DocumentId", "2", "DocumentName", "Ration Card", "DocumentType", "POA"));
        s.store.add("documents", row("DocumentId", "11", "DocumentName", "Voter ID", "DocumentType", "POI"));
        s.store.add("documents", row("DocumentId", "12", "DocumentName", "PAN Card", "DocumentType", "POI"));
        s.store.add("cylinder_packages", row("PackageCode", "P14", "PackageDesc", "14.2 KG DBC", "QtyKG", "14.2"));
        s.store.add("cylinder_packages", row("PackageCode", "P5", "PackageDesc", "5 KG FTL", "QtyKG", "5"));
        s.store.add("arb_items", row("Category", "LPG", "ProductRefNo", "L1", "ProductName", "Gas Stove 2 Burner", "HSN", "7321",
                "Rate", "2500.00", "CGST_P", "9", "SGST_P", "9", "CGST_A", "225.00", "SGST_A", "225.00", "Amount", "2500.00", "TotalAmount", "2950.00"));
        s.store.add("arb_items", row("Category", "LPG", "ProductRefNo", "L2", "ProductName", "Lighter", "HSN", "9613",
                "Rate", "100.00", "CGST_P", "9", "SGST_P", "9", "CGST_A", "9.00", "SGST_A", "9.00", "Amount", "100.00", "TotalAmount", "118.00"));
        s.store.add("arb_items", row("Category", "SURAKSHA", "ProductRefNo", "S1", "ProductName", "Suraksha Hose 1.2 m", "HSN", "4009",
                "Rate", "190.00", "CGST_P", "9", "SGST_P", "9", "CGST_A", "17.10", "SGST_A", "17.10", "Amount", "190.00", "TotalAmount", "224.20"));
        s.store.add("arb_items", row("Category", "AUX", "ProductRefNo", "A1", "ProductName", "Mandatory Inspection", "HSN", "9987",
                "Rate", "200.00", "CGST_P", "9", "SGST_P", "9", "CGST_A", "18.00", "SGST_A", "18.00", "Amount", "200.00", "TotalAmount", "236.00"));
        s.store.add("stock", row("ConsumerNo", "P14", "ConsumerName", "14.2 KG Filled", "ItemDescription", "14.2 KG Filled", "TotalQty", "120", "PunchedQty", "35", "BalanceQty", "85", "DealerCode", "41000200"));
        s.store.add("stock", row("ConsumerNo", "P5", "ConsumerName", "5 KG Filled", "ItemDescription", "5 KG Filled", "TotalQty", "40", "PunchedQty", "6", "BalanceQty", "34", "DealerCode", "41000200"));
        s.store.add("stock", row("ConsumerNo", "P19", "ConsumerName", "19 KG Commercial", "ItemDescription", "19 KG Commercial", "TotalQty", "25", "PunchedQty", "5", "BalanceQty", "20", "DealerCode", "41000200"));
    }
}
