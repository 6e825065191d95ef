/*
 * Holds the fixed keys, display messages, date patterns and server addresses that other classes
 * refer to by field name, plus two static helpers. isNetworkAvailable asks the platform
 * ConnectivityManager whether an active network is connected. getTodaysDate formats the current
 * moment with the DATE_FORMAT_DDMMYYHHMMA pattern declared in this class. Every field is static
 * final and strings are immutable, so nothing here changes after the class is initialised and the
 * helpers keep no state between calls. No method must be called before another.
 */
package com.quateto.gsa2.sds.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quateto.gsa2.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shared constants: key strings, user-facing messages, date patterns, endpoint URLs and two static
 * helpers. Every String here is a compile-time constant, so Java copies its value into each class
 * that uses it. After changing a value, recompile those classes too, or they keep the old text.
 * Only the string value is ever compared or looked up, never the field name. Fields whose values
 * differ only in letter case, such as LantelorId and LanteLorId, are distinct keys.
 */
public class Constant {

    /**
     * Changing this value changes the name passed by every user of the constant. Anything saved
     * earlier under the old name is then looked up under the new one and is not found.
     */
    public static final String PREFS_NAME = "SDS_PREF";

    /**
     * These six sizes are plain doubles, not dimension resources, so whatever they scale must be
     * multiplied in code. The digits in each name match the value to three decimal places:
     * textSize045 is 0.045, and 0.045 of 1000 is 45. textSize050 and textSize040 are written as
     * 0.05 and 0.04, which are the same numbers as 0.050 and 0.040.
     */
    public static final double textSize035 = 0.035;
    public static final double textSize053 = 0.053;
    public static final double textSize038 = 0.038;
    public static final double textSize045 = 0.045;
    public static final double textSize050 = 0.05;
    public static final double textSize040 = 0.04;

    /**
     * coordinates, lat, lng and location are lower-case keys. Latitude and Longitude further down
     * are capitalised and are therefore different strings.
     */
    public static final String coordinates = "coordinates";
    public static final String lat = "lat";
    public static final String lng = "lng";
    public static final String location = "location";
    /**
     * From here to strAlert the values are English sentences for display, not keys. They are
     * literals rather than string resources, so they stay in English whatever language the device
     * uses.
     */
    public static final String strSelectDeliveryBoy = "Please select delivery boy";
    public static final String strEnterCylinderQty = "Please enter valid cylinder quantity";
    public static final String strSelectCylinderType = "Please select cylinder type";
    public static final String strSelectValidDate = "Please select valid date";
    public static final String strAlert = "Alert";
    /**
     * OK, YES, Yes and Y are four different strings. Any equals check against one of them fails
     * for the others.
     */
    public static final String OK = "OK";

    public static final String loadEMRFlag = "loadEMRFlag";

    /**
     * YES and Yes differ only in case. String.equals treats them as different, while
     * equalsIgnoreCase would match both.
     */
    public static final String YES = "YES";
    public static final String NotAvailable = "NotAvailable";
    public static final String MobileLogs = "MobileLogs";
    public static final String action = "action";
    public static final String SaveLogsFlags = "SaveLogsFlags";
    public static final String EntryDate = "EntryDate";
    public static final String OrderCount = "OrderCount";
    public static final String OrderNo = "OrderNo";
    public static final String OrderDate = "OrderDate";
    public static final String ConsumerNo = "ConsumerNo";
    public static final String Address = "Address";
    public static final String TodayOrder = "TodayOrder";

    public static final String ORDER_SUMMARY = "Stock Transfer";

    public static final String IsDeliveryBoy = "IsDeliveryBoy";

    public static final String VersionNo = "VersionNo";
    public static final String LocationDetails = "LocationDetails";
    public static final String UserName = "UserName";

    /**
     * authToken, Token and refresh_token are three separate keys. A value put under one is never
     * returned for another.
     */
    public static final String authToken = "authToken";

    public static final String RoleId = "RoleId";

    public static final String RoleName = "RoleName";

    public static final String RTOCapacity = "RTOCapacity";

    /**
     * This value and the other titles like it contain spaces, which keeps them apart from the
     * single-word keys. None of them is equal to any key in this class.
     */
    public static final String DELIVERY_CONFIRMATION_ACTIVITY = "Delivery Confirmation";

    public static final String Select = "Select";

    public static final String enter_valid_filled_quantity = "Please enter valid filled quantity";

    public static final String invalid_cylinder_type = "Invalid cylinder types";

    public static final String select_valid_cylinder_type = "Please select valid cylinder types";

    public static final String enter_valid_empty_quantity = "Please enter valid empty quantity";

    public static final String IsConfirm = "IsConfirm";

    public static final String OTP = "OTP";

    public static final String StaffRefNo = "StaffRefNo";

    public static final String Yes = "Yes";

    public static final String No = "No";

    public static final String Remark = "Remark";

    public static final String OrderDetails = "OrderDetails";

    public static final String OrderStatus = "OrderStatus";

    public static final String vehicleNumber = "vehicleNumber";
    public static final String uniqueId = "uniqueId";

    /**
     * Both font paths are relative, have no leading slash and share the fonts/ folder. The file
     * name and its case must match the packaged file exactly for a load by this path to find it.
     */
    public static final String FONT_REGULAR = "fonts/OpenSans-Regular.ttf";

    public static final String FONT_BOLD = "fonts/OpenSans-Bold.ttf";

    public static final String AcceptedDatetime = "AcceptedDatetime";

    /**
     * ACCEPT_STOCK and STOCK_ACCEPT hold the same text. Because both are constant expressions,
     * Java interns them to one String object, so even == between them is true. If only one of them
     * is edited, they stop being equal.
     */
    public static final String ACCEPT_STOCK =  "Accept Stock";

    public static final String STOCK_ACCEPT = "Accept Stock";

    /**
     * AccpetStockTransDetail, StockTransDetails and stockaltDetails are spelled differently, so
     * each names a separate entry.
     */
    public static final String AccpetStockTransDetail="AccpetStockTransDetail";

    public static final String Message="Message";

    public static final String ItemCode="ItemCode";
    public static final String UnitPriceInINR="UnitPriceInINR";

    public static final String Status="Status";

    /**
     * ACCEPT_STOCK_HISTORY and STOCK_TRANSFER_HISTORY are display titles of the same kind as
     * TRIP_DETAILS. Each is a distinct string.
     */
    public static final String ACCEPT_STOCK_HISTORY =  "Accepted Stock History";

    public static final String STOCK_TRANSFER_HISTORY =  "Stock Transfer History";

    public static final String TRIP_DETAILS = "Trip Details";

    public static final String PendingOrder =  "PendingOrder";

    public static final String DeliveredOrder =  "DeliveredOrder";

    public static final String NotAvailableOrder =  "NotAvailableOrder";

    public static final String DeniedOrder =  "DeniedOrder";

    public static final String AllotmentDate =  "AllotmentDate";

    public static final String MobOrderId =  "MobOrderId";

    public static final String ShippedQuantity =  "ShippedQuantity";

    public static final String StaffName =  "StaffName";

    public static final String DistributorName =  "DistributorName";

    public static final String MobileNo =  "MobileNo";

    public static final String VehicleNo =  "VehicleNo";

    public static final String VehicleName =  "VehicleName";

    public static final String TripId =  "TripId";

    public static final String ActiveStatus =  "ActiveStatus";

    public static final String StockDetails =  "StockDetails";

    public static final String DistributorId =  "DistributorId";

    /**
     * Quantity, FilledQty, FilledQuantity, EmptyQty and EmptyQuantity are five distinct keys. Code
     * that reads a quantity must use the same field the writer used.
     */
    public static final String Quantity=  "Quantity";

    public static final String FilledQty = "FilledQty";

    public static final String EmptyQty= "EmptyQty";

    public static final String Denied =  "Denied";

    public static final String Deliver =  "Deliver";

    public static final String TodaysDate = "TodaysDate";

    /**
     * Cancel sits beside Denied and Deliver, but all three are different strings. A check for one
     * never matches the others.
     */
    public static final String Cancel = "Cancel";

    public static final String SalesOrderNo= "SalesOrderNo";

    public static final String ReturnQty= "ReturnQty";

    public static final String EmptyReturnQty= "EmptyReturnQty";

    public static final String UserInfo = "UserInfo";

    public static final String StockAllotmentNo = "StockAllotmentNo";

    public static final String MappingList2 = "MappingList2";

    /**
     * Id, ItemId, ItemID and StockAltId share letters but are separate keys. Exact spelling and
     * case decide every match.
     */
    public static final String Id = "Id";

    public static final String Result = "Result";

    public static final String IsPriceChange = "IsPriceChange";

    public static final String Unsuccessful = "Unsuccessful";

    public static final String StockTransferId = "StockTransferId";

    /**
     * Differs from LanteLorId only in the case of one letter. A lookup with one does not find
     * a value stored under the other.
     */
    public static final String LantelorId = "LantelorId";

    public static final String DistId = "DistId";

    public static final String Flag = "Flag";

    public static final String StitemLst = "StitemLst";

    public static final String DeviceId = "DeviceId";

    public static final String MajorArea = "MajorArea";

    public static final String SoldTo = "SoldTo";

    public static final String ShipTo = "ShipTo";

    public static final String ItemDescription ="ItemDescription";

    public static final String PriceCode1 = "PriceCode1";

    public static final String ConsumerName="ConsumerName";

    public static final String TotalPrice="TotalPrice";

    public static final String Total="Total";

    public static final String PaidAmount="PaidAmount";

    public static final String PaymentType = "PaymentType";

    public static final String DeliveryBoySign = "DeliveryBoySign";

    public static final String ConsumerSign = "ConsumerSign";

    /**
     * ALERT is "Alert" followed by a space and an exclamation mark, so it is not equal to
     * strAlert. Choose the one whose exact text is wanted.
     */
    public static final String ALERT ="Alert !";

    public static final String IsUpload = "IsUpload";

    public static final String IndentRefNo = "IndentRefNo";

    public static final String CashMemoRefNo = "CashMemoRefNo";

    /**
     * Successful, Success and Unsuccessful are separate values. A comparison against Success does
     * not match a value equal to Successful.
     */
    public static final String Successful ="Successful";

    public static final String ReachedTime = "ReachedTime";

    public static final String ReachedOn = "ReachedOn";

    public static final String ProceedTime = "ProceedTime";

    public static final String TripDate = "TripDate";

    public static final String TripStatus = "TripStatus";

    public static final String Email = "Email";

    public static final String ContactNo = "ContactNo";

    public static final String TripStartDate = "TripStartDate";

    public static final String TripEndDate = "TripEndDate";

    public static final String StaffStatusCode = "StaffStatusCode";

    public static final String ItemReceiptDetails = "ItemReceiptDetails";

    public static final String ItemDetails = "ItemDetails";

    /**
     * Remarks and Remark differ by a trailing "s" and are therefore different keys.
     */
    public static final String Remarks ="Remarks";

    public static final String ItemDesc = "ItemDesc";

    public static final String ConsExpectedDeliveryDate = "ConsExpectedDeliveryDate";

    /**
     * DeliveryBoyId and DeliveryboyId differ only in the case of the "b". A lookup with one does
     * not find a value stored under the other.
     */
    public static final  String DeliveryBoyId = "DeliveryBoyId";

    public static final String IsLogin = "IsLogin";

    public static final String Token = "Token";

    public static final String Error = "Error";

    public static final String Success = "Success";

    /**
     * IsAceepted and IsAccepted are spelled differently and are separate keys. Code written
     * against one will not see data kept under the other.
     */
    public static final String IsAceepted = "IsAceepted";

    public static final String StockAltDetails = "StockAltDetails";

    /**
     * ItemId and ItemID differ only in the case of the final "d".
     */
    public static final String ItemId = "ItemId";

    public static final String ItemName = "ItemName";

    public static final String TotalQuantity = "TotalQuantity";

    public static final String invoiceDtlsLst ="invoiceDtlsLst";

    public static final String itemLstDtls ="itemLstDtls";

    public static final String StockTransferNo ="StockTransferNo";

    public static final String CreditAllow = "CreditAllow";

    public static final String itemlst = "itemlst";

    public static final String AddiStaffRefNo = "AddiStaffRefNo";

    public static final String AddiStaffName = "AddiStaffName";

    public static final String IsLanteLor = "IsLanteLor";

    public static final String DeliveredOrderAddDelBoyList = "DeliveredOrderAddDelBoyList";

    public static final String PendingDelBoyDetailsList = "PendingDelBoyDetailsList";

    public static final String AssignOrderAddDelBoyDetailsList = "AssignOrderAddDelBoyDetailsList";

    public static final String CompletedOrder = "CompletedOrder";

    public static final String rtSeq = "rtSeq";
    /**
     * The value is OrderRefNo with no rtSeq part, so it matches exactly what a plain "OrderRefNo"
     * literal would match.
     */
    public static final String rtSeqOrderRefNo = "OrderRefNo";
    public static final String LantelorName = "LantelorName";

    public static final String stockaltDetails = "stockaltDetails";

    /**
     * DISTRIBUTOR_NAME and DistributorName hold the same text and compare equal, even by ==.
     * Either field reaches the same entry.
     */
    public static final String DISTRIBUTOR_NAME = "DistributorName";

    /**
     * The value ends in one space, so appending a token directly gives the token after a single
     * space. For example, Bearer + "abc" yields "Bearer abc". Removing the space would join the
     * two words.
     */
    public static final String Bearer = "Bearer ";

    public static final String StockAllotmentId="StockAllotmentId";

    public static final String strDataNotAvailable ="Data not available";

    /**
     * This is an int resource ID, not the key text. Reading the text needs a Context or Resources
     * call such as getString(MAP_API_KEY). Passing the int where a String is expected would show a
     * number, not the key.
     */
    public static final int MAP_API_KEY = R.string.MAP_API_KEY;

    public static final String WIDTH = "width";

    public static final String HEIGHT = "height";

    public static final String NextOriginLat = "NextOriginLat";

    public static final String NextOriginLong = "NextOriginLong";

    public static final String ExMsg ="ExMsg";

    public static final String InvoiceNo = "InvoiceNo";

    public static final String InvoiceDate = "InvoiceDate";

    public static final String InvoiceQty = "InvoiceQty";

    public static final String SalesOrderDate = "SalesOrderDate";

    public static final String SGST = "SGST";

    public static final String Price = "Price";

    public static final String VAT = "VAT";

    public static final String TaxInvoice = "TaxInvoice";

    public static final String invalidDates = "invalidDates";

    public static final String Longitude = "Longitude";

    public static final String Latitude = "Latitude";

    public static final String AllCoordinate = "AllCoordinate";

    public static final String OrderQuantity = "OrderQuantity";

    public static final String UserAddress = "UserAddress";

    /**
     * The value is the lower-case "otp", which is a different string from OTP ("OTP"). The field
     * name does not appear in the value.
     */
    public static final String otpReceived = "otp";

    public static final String EmptyDefectTiveFlag = "EmptyDefectTiveFlag";

    public static final String SealedFlag = "SealedFlag";

    public static final String DeliveryDate = "DeliveryDate";

    public static final String DeliveredQty = "DeliveredQty";

    public static final String FilledDelivered = "FilledDelivered";

    public static final String EmptyReceived = "EmptyReceived";

    /**
     * distributorID, DistributorId and DistId are three distinct keys, and all of them differ from
     * DistributorName.
     */
    public static final String distributorID = "distributorID";

    public static final String PlaceId = "PlaceId";

    /**
     * refresh_token is written in lower case with an underscore, unlike most keys here. Any
     * comparison must match that exact form.
     */
    public static final String refresh_token = "refresh_token";

    public static final String TripPosition = "TripPosition";

    public static final String Language = "Language";

    public static final String TripNo = "TripNo";

    public static final String Position = "Position";

    public static final String ItemGroup = "ItemGroup";

    /**
     * godownkprStk and godownkprDelStk further down differ by "Del" and are separate keys.
     */
    public static final String godownkprStk = "godownkprStk";
    public static final String priceCode = "priceCode";
    public static final String receiptQty = "receiptQty";
    public static final String receiptRefNo = "receiptRefNo";
    public static final String receiptStatus = "receiptStatus";

    public static final String printOrderNo = "printOrderNo";
    public static final String printConsName = "printConsName";
    public static final String printConsAddress = "printConsAddress";
    public static final String printConsNo = "printConsNo";
    public static final String totalAmount = "totalAmount";

    public static final String GetDeliveryboyTripDetails = "GetDeliveryboyTripDetails";
    public static final String DisplayTripBooking = "DisplayTripBooking";
    /**
     * This is the lower-case "b" form of DeliveryBoyId. The two strings are not equal.
     */
    public static final String DeliveryboyId = "DeliveryboyId";


    public static final String StockTransferToDB = "StockTransferToDB";
    /**
     * This spelling differs from IsAceepted. The two fields do not hold the same value.
     */
    public static final String IsAccepted = "IsAccepted";
    /**
     * Differs from LantelorId only in the case of the "K".
     */
    public static final String LanteLorId= "LanteLorId";
    public static final String GodownStockEmpty = "GodownStockEmpty";
    public static final String GodownStockFilled = "GodownStockFilled";
    public static final String GodownStockDefective = "GodownStockDefective";
    public static final String TransferedTo = "TransferedTo";
    public static final String TransferedToID = "TransferedToID";
    public static final String TransferDate = "TransferDate";
    public static final String AcceptedDate = "AcceptedDate";
    public static final String TransDate = "TransDate";
    public static final String FilledQuantity = "FilledQuantity";
    public static final String EmptyQuantity = "EmptyQuantity";
    public static final String IsAllStock = "IsAllStock";
    public static final String TransItems = "TransItems";
    public static final String LanteLor = "LanteLor";
    public static final String StockAltId = "StockAltId";

    public static final String UniqueConsumerId = "UniqueConsumerId";

    public static final String LocationDateTime = "LocationDateTime";

    public static final String VehicleDetails = "VehicleDetails";

    public static final String VehicleId = "VehicleId";

    public static final String godownkprDelStk = "godownkprDelStk";

    /**
     * This is the upper-case "D" form of ItemId. An exact match against one will not find the
     * other.
     */
    public static final String ItemID = "ItemID";

    public static final String TotalPriceInINR = "TotalPriceInINR";

    public static final String TransporterCode = "TransporterCode";

    public static final String TransporterName = "TransporterName";

    public static final String ExpectResolve = "ExpectResolve";

    public static final String ItemShortDescription = "ItemShortDescription";

    public static final String DefectiveQty = "DefectiveQty";

    /**
     * The message ends with a full stop, unlike no_network and several other messages. Joining it
     * with further text keeps that full stop in the middle.
     */
    public static final String please_try_again = "Please try again.";

    public static final String DeliveryChallanImg = "DeliveryChallanImg";

    public static final String DeliveryChallan = "DeliveryChallan";

    /**
     * Authorization is a key like the others. Bearer supplies the text that goes in front of a
     * token.
     */
    public static final String Authorization = "Authorization";

    public static final String FilledImbalance = "FilledImbalance";

    public static final String EmptyImbalance = "EmptyImbalance";

    public static final String Area = "Area";

    public static final String StartedOn = "StartedOn";

    public static final String EndedOn = "EndedOn";

    public static final String DataDownloadDate = "DataDownloadDate";

    public static final String BreakDownDateTime = "BreakDownDateTime";

    public static final String BreakDownReason = "BreakDownReason";

    public static final String AreaName = "AreaName";

    public static final String AreaCode = "AreaCode";

    /**
     * The messages here are fixed English sentences. network_not_available, please_check_network
     * and Internet_Not_Avl are three different texts for similar situations, so pick the one whose
     * exact words are wanted.
     */
    public static final String no_network = "No Network";
    public static final String request_timeout = "Request time out / Network issue";
    public static final String Completed = "Completed";
    public static final String please_check_network = "Please check your network connection and try again";
    /**
     * N and Y are one-letter flags. They are not equal to No, Yes or YES.
     */
    public static final String N = "N";
    public static final String Y = "Y";
    /**
     * session_expired and please_refresh_token are plain sentences. Neither is equal to
     * refresh_token, which is a key.
     */
    public static final String session_expired = "Session expired";
    public static final String please_refresh_token = "Please refresh your session";
    public static final String stock_transfer_failed = "Stock transfer failed.";
    public static final String AreaRefNo = "AreaRefNo";
    /**
     * Internet_Not_Avl and GPS_Not_Avl both keep a space before the exclamation mark. That space
     * is part of the text that is shown or compared.
     */
    public static final String Internet_Not_Avl = "Internet Not Available !";
    public static final String GPS_Not_Avl = "GPS Not Available !";
    public static final String CashMemoNo = "CashMemoNo";
    public static final String ConsumerSignImg = "ConsumerSignImg";
    public static final String TaxInvoiceImg = "TaxInvoiceImg";
    public static final String DefectiveId = "DefectiveId";


    public static final String DeliveredBy= "DeliveredBy";

    public static final String ReturnDate= "ReturnDate";

    public static final String ReturnStatus = "ReturnStatus";

    public static final String ReasonCode = "ReasonCode";

    public static final String CylindersDetails = "CylindersDetails";

    public static final String AssignHelper = "AssignHelper";
    public static final String EMRReasonCode = "EMRReasonCode";
    public static final String EMRApprovalDate = "EMRApprovalDate";
    /**
     * These two helper addresses sit outside the endpoint block and end in a slash, so text
     * appended to them becomes a new path segment.
     */
    public static final String HELPER_URL_ALLOTTED_ORDER = "https://api.service.example/serviceAPI/Order/GetAssignOrdersListAddDelBoy/";
    public static final String HELPER_URL_DELIVERED_ORDER_HISTORY = "https://api.service.example/serviceAPI/Order/GetDeliveredOrderForAddiDelBoy/";

    public static final String AssignOrderFlag = "AssignOrderFlag";
    public static final String TripStarted = "TripStarted";
    public static final String ApplicationName = "ApplicationName";
    public static final String DeliveryBoyName = "DeliveryBoyName";
    public static final String DeliveryBoyExpectedDeliDate = "DeliveryBoyExpectedDeliDate";
    public static final String LineNumber = "LineNumber";
    public static final String BreakdownId =  "BreakdownId";
    public static final String PlayStoreVersion = "PlayStoreVersion";

    public static final String JDEDistributorCode ="JDEDistributorCode";

    public static final String LastUpdatedOn= "LastUpdatedOn";
    public static final String AreaClusterName="AreaClusterName";

    public static final String itemReceiptItem = "itemReceiptItem";
    public static final String itemReturnItem = "itemReturnItem";
    public static final String UpdatedBy = "UpdatedBy";
    public static final String MappingList = "MappingList";
    public static final String UOM = "UOM";
    public static final String AreaList = "AreaList";

    public static final String GSTNO = "GSTNO";
    public static final String LastUpdateDateTime = "LastUpdateDateTime";
    public static final String InvoiceType= "InvoiceType";
    public static final String InvoiceDataResult = "InvoiceDataResult";
    public static final String DistributorAddress="DistributorAddress";
    public static final String InvoiceCompany= "InvoiceCompany";
    /**
     * LineNumber1, LineNumber and InvoiceLineNumber are three separate keys.
     */
    public static final String LineNumber1= "LineNumber1";
    public static final String SalesOrderCompany= "SalesOrderCompany";
    public static final String SalesOrderType= "SalesOrderType";
    public static final String ReceiptDate= "ReceiptDate";
    public static final String OriginalOrderNo= "OriginalOrderNo";
    public static final String OriginalOrderCompany= "OriginalOrderCompany";
    public static final String OriginalOrderType= "OriginalOrderType";
    public static final String InvoiceLineNumber= "InvoiceLineNumber";
    public static final String GetAreaCoordinateResult = "GetAreaCoordinateResult";

    public static final String ALLOTTED_ORDERS_ACTIVITY = "Allotted Orders";
    public static final String ALLOTTED_ORDERS_HISTORY = "Orders History";
    public static final String AcceptStockId = "AcceptStockId";
    public static final String ActiveFlag = "ActiveFlag";
    public static final String ActualDeliveryDate = "ActualDeliveryDate";
    public static final String AddItemReceiptResult = "AddItemReceiptResult";
    public static final String AllotItems = "AllotItems";
    public static final String AllotmentDatetime = "AllotmentDatetime";
    public static final String BreakDown = "Break Down";
    public static final String CGST = "CGST";
    public static final String CRDDate = "CRDDate";
    public static final String CRDNo = "CRDNo";
    public static final String ConsLocationDtls = "ConsLocationDtls";
    /**
     * This pattern writes a four-digit year after a two-digit day and month, joined by hyphens.
     * Strings in this form do not sort by date when sorted as text.
     */
    public static final String DATE_FORMAT_DDMMYY = "dd-MM-yyyy";
    /**
     * hh is the 12-hour clock, from 01 to 12, and a adds the AM or PM marker. Dropping the a makes
     * morning and evening times with the same digits identical. mm is minutes and MM is months, so
     * swapping their case silently swaps what is written.
     */
    public static final String DATE_FORMAT_DDMMYYHHMMA = "dd-MM-yyyy hh:mm a";
    /**
     * With the year first and every part zero-padded, plain string order equals date order. That
     * holds for this pattern and for DATE_FORMAT_YYYYMMDDHHMMSS, but not for the dd-MM forms.
     */
    public static final String DATE_FORMAT_YYYYMMDD = "yyyy-MM-dd";
    /**
     * HH is the 24-hour clock, from 00 to 23, so no AM/PM marker is needed. Replacing it with hh
     * would make an afternoon hour read as a morning one.
     */
    public static final String DATE_FORMAT_YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    public static final String DefectiveItemList = "DefectiveItemList";
    public static final String DefectiveReturnQty = "DefectiveReturnQty";
    public static final String DelieveryAddress = "DelieveryAddress";
    public static final String DeliveryBoyDetails = "DeliveryBoyDetails";
    public static final String DeliveryBoySignImg = "DeliveryBoySignImg";
    public static final String DeliveryCnt = "DeliveryCnt";
    public static final String DeliveryMode = "DeliveryMode";
    public static final String DeliveryStatus = "DeliveryStatus";
    public static final String DeliverybOYRefNo = "DeliverybOYRefNo";
    public static final String FromDate = "FromDate";
    public static final String InsertDateTime = "InsertDateTime";
    public static final String InvoiceCreationDateAndTimeStamp = "InvoiceCreationDateAndTimeStamp";
    public static final String ItemReceiptDtls = "ItemReceiptDtls";
    public static final String ItemReturnDetails = "ItemReturnDetails";
    public static final String ItemReturnDtls = "ItemReturnDtls";
    public static final String ItemReturnList = "ItemReturnList";
    public static final String ItemReturnRefNo = "ItemReturnRefNo";
    public static final String OrderDetailsResult = "OrderDetailsResult";
    public static final String OrderLocationResult = "OrderLocationResult";
    public static final String PODFlag = "PODFlag";
    public static final String PackageCode = "PackageCode";
    public static final String PlaceOrderResult = "PlaceOrderResult";
    public static final String ReturnRefNo = "ReturnRefNo";
    public static final String SVAT = "SVAT";
    public static final String SequenceNo = "SequenceNo";
    public static final String ShippingLocation = "ShippingLocation";
    /**
     * Something_went_wrong and please_try_again are separate general messages with different
     * punctuation.
     */
    public static final String Something_went_wrong = "Something went wrong!";
    public static final String StockAllotmentHistory = "StockAllotmentHistory";
    public static final String StockTransDetails = "StockTransDetails";
    public static final String ToDate = "ToDate";
    public static final String TotalOrder = "TotalOrder";
    public static final String TripPlanningDetId = "TripPlanningDetId";
    public static final String breakDownCount = "breakDownCount";
    public static final String breakDownList = "breakDownList";
    public static final String cylPrice = "cylPrice";
    public static final String deliveryBoyVehicle = "deliveryBoyVehicle";
    public static final String lastUpdateBy = "lastUpdateBy";
    /**
     * Compare with please_check_network: both start with "Please check" but the rest of the text
     * differs, so they are not equal.
     */
    public static final String network_not_available = "Please check network connection. Network not available";
    public static final String pendingOrders = "pendingOrders";
    /**
     * please_select_valid_dates asks for a from date and a to date. strSelectValidDate asks for a
     * single date.
     */
    public static final String please_select_valid_dates = "Please select valid from and to date";
    public static final String stockAllotItemLst = "stockAllotItemLst";
    public static final String tripDetails = "tripDetails";
    public static final String truckNo = "truckNo";

    // Server endpoints
    public static final String ServerUrl = "https://api.service.example/serviceAPI/";
    /**
     * Each address repeats the full ServerUrl text instead of building on that field. Changing
     * ServerUrl alone leaves every endpoint here pointing at the old host and path.
     */
    public static final String ADD_BREAK_DOWN_DTL = "https://api.service.example/serviceAPI/Breakdown/AddBreakdownDetails";
    public static final String GET_BREAK_DOWN_DTL = "https://api.service.example/serviceAPI/Breakdown/GetBreakdownDetails";
    /**
     * Addresses that end in a slash get the next text as a new path segment. Those without one,
     * such as ADD_BREAK_DOWN_DTL, would run appended text straight into their last segment.
     */
    public static final String HELPER_URL_PENDING_ORDER = "https://api.service.example/serviceAPI/Order/GetPendingOrdersListAddDelBoy/";
    public static final String URL_ACCEPTED_STOCK = "https://api.service.example/serviceAPI/StockAllotment/AcceptStock/";
    public static final String URL_ASSIGN_ORDER_HELPER = "https://api.service.example/serviceAPI/Order/AssignDeliveryOrderToHelper";
    public static final String URL_CREATE_INVOICE = "https://api.service.example/serviceAPI/ItemReceipt/AddItemReceipt";
    public static final String URL_DELIVERY_BOY_CONFIG = "https://api.service.example/serviceAPI/Staff/DeliveryBoyConfiguration/";
    public static final String URL_DELIVERY_BOY_DASHBOARD = "https://api.service.example/serviceAPI/Staff/DeliveryBoyDashboard/";
    public static final String URL_GODOWN_ACCEPT_STOCK_HISTORY = "https://api.service.example/serviceAPI/StockTransfer/PendingAcceptStockLst";
    public static final String URL_GODOWN_ADD_DEFFECTIVE_COUNT = "https://api.service.example/serviceAPI/StockTransfer/AddDefectiveItemDetails";
    public static final String URL_GODOWN_DEFFECTIVE_COUNT_HISTORY = "https://api.service.example/serviceAPI/StockTransfer/GetDefectiveItemDetails";
    public static final String URL_GODOWN_ITEM_RECEIPT_DETAILS = "https://api.service.example/serviceAPI/ItemReceipt/GetInvoiceDtlsByInvoiceNo";
    public static final String URL_GODOWN_ITEM_RETURN_DETAILS = "https://api.service.example/serviceAPI/ItemReceipt/GetInvoiceDtlsByIveNoForItemReturn";
    public static final String URL_GODOWN_ITEM_RETURN_HISTORY = "https://api.service.example/serviceAPI/ItemReceipt/ItemReturnHistory";
    public static final String URL_GODOWN_KEEPER_ACCEPT_STOCK = "https://api.service.example/serviceAPI/StockTransfer/LanteLorAcceptStock";
    public static final String URL_GODOWN_KEEPER_CONFIGURATION = "https://api.service.example/serviceAPI/Staff/LanteLorConfiguration";
    public static final String URL_GODOWN_KEEPER_ITEM_RETURN = "https://api.service.example/serviceAPI/ItemReceipt/AddItemReturn";
    public static final String URL_GODOWN_STOCK_ALLOTMENT = "https://api.service.example/serviceAPI/StockAllotment/AddStockAllotment";
    /**
     * URL_GODOWN_STOCK_ALLOTMENT_HISTORY and URL_STOCK_ALLOTMENT_HISTORY hold the identical
     * address. Editing only one makes them point at different places.
     */
    public static final String URL_GODOWN_STOCK_ALLOTMENT_HISTORY = "https://api.service.example/serviceAPI/StockAllotment/StockAllotmentHistory";
    public static final String URL_ITEM_RECEIPT_HISTORY = "https://api.service.example/serviceAPI/ItemReceipt/ItemReceiptHistory";
    public static final String URL_LOGIN = "https://api.service.example/serviceAPI/Login/SendOTPSMS/";
    public static final String URL_PENDING_ORDER = "https://api.service.example/serviceAPI/Order/GetPendingOrderList/";
    public static final String URL_SAVE_LOG = "https://api.service.example/serviceAPI/Login/SaveLog/";
    public static final String URL_SEND_USER_LOCATION = "https://api.service.example/serviceAPI/GeoCoordinate/SaveUsersCurrentLocation";
    public static final String URL_STOCK_ALLOTMENT_DTL = "https://api.service.example/serviceAPI/StockAllotment/StockAllotedDetails/";
    public static final String URL_STOCK_ALLOTMENT_HISTORY = "https://api.service.example/serviceAPI/StockAllotment/StockAllotmentHistory";
    public static final String URL_STOCK_TRANSFER_HISTORY = "https://api.service.example/serviceAPI/StockTransfer/StockTransHistory/";
    public static final String URL_TRANSFER_STOCK = "https://api.service.example/serviceAPI/StockTransfer/AddStockTrans";
    public static final String URL_UPDATE_ORDER_FROM_HELPER = "https://api.service.example/serviceAPI/Order/GetOrderStatusForAddiDelBoy";
    public static final String URL_UPDATE_TRIP_ORDER = "https://api.service.example/serviceAPI/Order/UpdateTripDetails/";

    /**
     * Returns true only when the platform reports an active network that is connected. The result
     * says nothing about whether a given server can be reached. A null context throws a
     * NullPointerException on the first call.
     */
    public static boolean isNetworkAvailable(Context context) {
        // getSystemService returns Object, so the result is cast to ConnectivityManager. On
        // Android, querying the active network needs the ACCESS_NETWORK_STATE permission.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network. The null check turns
        // that case into false instead of throwing, and the && skips isConnected when the value is
        // null.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns the current moment to the minute, in the device's default time zone, using the
     * day-month-year, 12-hour and AM/PM pattern. The result carries no seconds, so two calls in
     * the same minute return the same text.
     */
    public static String getTodaysDate() {
        // A new SimpleDateFormat is built on every call, because one instance is not safe to share
        // between threads. Locale.ENGLISH keeps the digits and the AM/PM marker in English
        // whatever language the device is set to.
        return new SimpleDateFormat(DATE_FORMAT_DDMMYYHHMMA, Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }
}
