/*
 * Declares the HTTP calls the app makes to its server as a Retrofit interface. Every method is a
 * POST whose single @Body is sent as the request body, and each returned Call is typed with the
 * model the JSON reply is read into. Paths are relative, so each is appended to the base URL of
 * whichever Retrofit instance creates the service. Nothing is sent until a returned Call is
 * executed or enqueued, and each Call can run only once. Several paths are declared more than
 * once, either to read the same reply into different models or to accept different body types.
 */
package app.network;

import com.quateto.gsa2.model.ApiResponse;
import com.quateto.gsa2.model.ArbItemsModel;
import com.quateto.gsa2.model.BankSeedingResponse;
import com.quateto.gsa2.model.CashMemoCountResponse;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.CashMemoDetailsDAC;
import com.quateto.gsa2.model.CashmemoDetailsLannoNexPrintSDK;
import com.quateto.gsa2.model.CategoryDistributorModel;
import com.quateto.gsa2.model.CategoryDistrictModel;
import com.quateto.gsa2.model.CategoryDocumentsModel;
import com.quateto.gsa2.model.CategoryModel;
import com.quateto.gsa2.model.ConsumerDataResponse;
import com.quateto.gsa2.model.ConsumerSubsidyDetails;
import com.quateto.gsa2.model.DBCRegistryStatusMsg;
import com.quateto.gsa2.model.DashBoardReportsModel;
import com.quateto.gsa2.model.EKYCConsumerResponse;
import com.quateto.gsa2.model.InactiveConsumer;
import com.quateto.gsa2.model.IsSdsEnabled;
import com.quateto.gsa2.model.LPGSurveyQuestions;
import com.quateto.gsa2.model.LoginServiceResponse;
import com.quateto.gsa2.model.MasterDACResponse;
import com.quateto.gsa2.model.MemoReturnDetails;
import com.quateto.gsa2.model.MemoReturnInput;
import com.quateto.gsa2.model.MemoStatusMsg;
import com.quateto.gsa2.model.MobileUpdateResponse;
import com.quateto.gsa2.model.NDPackageListModel;
import com.quateto.gsa2.model.OTPgenFreeCylOutput;
import com.quateto.gsa2.model.OrderStatusMsg;
import com.quateto.gsa2.model.PaymentStatusDetails;
import com.quateto.gsa2.model.PaytmTransactionStatusCheckOutput;
import com.quateto.gsa2.model.PhipayInitResponse;
import com.quateto.gsa2.model.PhipayTransactionResponse;
import com.quateto.gsa2.model.PostAnswerSetData;
import com.quateto.gsa2.model.PrintStatusMsg;
import com.quateto.gsa2.model.ResponseText;
import com.quateto.gsa2.model.ReturnReasonDetails;
import com.quateto.gsa2.model.SECCData;
import com.quateto.gsa2.model.SafetyInspectionDataResponse;
import com.quateto.gsa2.model.SaveLocationMsg;
import com.quateto.gsa2.model.SaveReasonMsg;
import com.quateto.gsa2.model.StaffArea;
import com.quateto.gsa2.model.ViewInvoiceResponseModel;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit implements this interface at runtime through create. It holds no state, so one instance
 * can be shared by every caller.
 */
public interface ApiService2 {

    /**
     * The body here is a model object, not a RequestBody, so the converter on the building
     * Retrofit must serialise PostAnswerSetData. RequestBody arguments elsewhere are sent as they
     * are, with their own content type.
     */
    @POST("LPGSaveSurvey/postSurveyAnswersNew")
    Call<ResponseText> postSurveyAnswers(@Body PostAnswerSetData body);

    /**
     * The four Login/ paths and the two EmployeeLogin/ paths further down all read their reply
     * into LoginServiceResponse.
     */
    @POST("Login/verifyUserwithPin")
    Call<LoginServiceResponse> getLoginDetails(@Body RequestBody loginDetails);

    /**
     * This path carries the LPGSurvey/ prefix, unlike getSalesAreaByStaffNo further down. The two
     * therefore resolve to different URLs and read different models: StaffArea here and
     * CashMemoDetails there.
     */
    @POST("LPGSurvey/getSalesAreaByStaffNo")
    Call<List<StaffArea>> getStaffSalesAreas(@Body RequestBody requestParams);

    /**
     * The JSON array in the reply becomes a List here, while the two load calls below ask for
     * plain arrays. Gson fills either shape from the same JSON.
     */
    @POST("LPGSurvey/getInactiveCons")
    Call<List<InactiveConsumer>> getCustomers(@Body RequestBody requestParams);

    /**
     * The survey questions of one district, each with its options, for the data load.
     */
    @POST("LPGSurvey/getSurveyQuestions")
    Call<LPGSurveyQuestions[]> getSurveyQuestions(@Body RequestBody requestParams);

    /**
     * The SECC members of one village, for the data load.
     */
    @POST("LPGSurvey/getSeccMembers")
    Call<SECCData[]> getSeccMembers(@Body RequestBody requestParams);

    @POST("Login/createPin")
    Call<LoginServiceResponse> setIpinDetails(@Body RequestBody loginDetails);

    @POST("Login/verifyPin")
    Call<LoginServiceResponse> verifyUserdetails(@Body RequestBody userDetails);

    @POST("Login/chkIsLoggedOutVersion")
    Call<LoginServiceResponse> checkUserLoginedHasLatestVersionOrNot(@Body RequestBody requestParams);

    /**
     * GetDocumentList, GetStates, GetDistrictsByState and GetDistributorsByDistrict each read one
     * wrapper model rather than a list, so their entries sit inside that model.
     */
    @POST("GetDocumentList")
    Call<CategoryDocumentsModel> getDocumentListSpinner(@Body RequestBody requestParams);

    @POST("GetStates")
    Call<CategoryModel> getCategoryModel(@Body RequestBody requestParams);

    @POST("GetDistrictsByState")
    Call<CategoryDistrictModel> getDistrictModel(@Body RequestBody requestParams);

    @POST("GetDistributorsByDistrict")
    Call<CategoryDistributorModel> getDistributorsByDist(@Body RequestBody requestParams);

    @POST("RegisterForNewConnection")
    Call<ApiResponse> registerUser(@Body RequestBody document);

    /**
     * Same path, body type and reply type as saveConsumerLocation further down.
     */
    @POST("SaveConsumerLocation")
    Call<SaveLocationMsg> saveConsumerLocationData(@Body RequestBody requestParams);

    /**
     * This path has no LPGSurvey/ prefix. It is declared again as getSalesAreas with the same body
     * and reply type.
     */
    @POST("getSalesAreaByStaffNo")
    Call<List<CashMemoDetails>> getSalesAreaByStaffNo(@Body RequestBody requestParams);

    /**
     * Saving an ARB item sale and previewing its invoice read the same ViewInvoiceResponseModel.
     */
    @POST("SaveARBItemSale")
    Call<ViewInvoiceResponseModel> saveArbInvoice(@Body RequestBody requestParams);

    @POST("GetARBInvoicePreview")
    Call<ViewInvoiceResponseModel> viewArbInvoice(@Body RequestBody requestParams);

    @POST("GetCategoryWiseARBItems")
    Call<ArbItemsModel> getArbItems(@Body RequestBody requestParams);

    @POST("ResendingOTP")
    Call<OTPgenFreeCylOutput> resendOTP(@Body RequestBody requestParams);

    @POST("GetPaymentDetailsList")
    Call<List<PaymentStatusDetails>> getPaymentDetailsList(@Body RequestBody requestParams);

    @POST("CreatePaymentTransaction")
    Call<PhipayInitResponse> initPhipay(@Body RequestBody requestParams);

    @POST("SavePaymentTransactionResponse")
    Call<PhipayTransactionResponse> savePaymentTransactionResponse(@Body RequestBody requestParams);


    @POST("GetCashMemoPrintDataLannoNex")
    Call<CashmemoDetailsLannoNexPrintSDK> getCashmemoPrintDataLannoNex(@Body RequestBody requestParams);

    /**
     * CreateCashMemoWithDAC is declared twice. This one sends a prepared RequestBody, while
     * createCashMemoWithDac below sends a CashMemoDetailsDAC that the converter serialises. Both
     * read MemoStatusMsg.
     */
    @POST("CreateCashMemoWithDAC")
    Call<MemoStatusMsg> CreateCashMemoWithDAC(@Body RequestBody requestParams);

    // For check PayTM trasaction
    @POST("CheckPaytmTransactionStatus")
    Call<PaytmTransactionStatusCheckOutput> checkPaytmTransactionStatus(@Body RequestBody requestParams);

    @POST("GetConsumerDataPendingSafetyCheck")
    Call<ConsumerDataResponse> GetConsumerDataPendingSafetyCheck(@Body RequestBody requestParams);

    /**
     * Looking up and initiating eKYC share EKYCConsumerResponse, and SaveSurakshaHoseValidity
     * further down reads the same model.
     */
    @POST("GetConsumerDetailsForEKYC")
    Call<EKYCConsumerResponse> getConsumerDetailsForEkyc(@Body RequestBody requestParams);

    @POST("InitiateEKYCWrapper")
    Call<EKYCConsumerResponse> initiateEkycWrapper(@Body RequestBody requestParams);

    @POST("CreateCashMemoWithDAC")
    Call<MemoStatusMsg> createCashMemoWithDac(@Body CashMemoDetailsDAC body);

    @POST("BankSeeding/bankSeedingwithhash")
    Call<BankSeedingResponse> bankSeedingWithHash(@Body RequestBody bankSeed);

    @POST("GetReturnReasonsList")
    Call<List<ReturnReasonDetails>> getReturnReasonsList(@Body RequestBody returnReasons);

    /**
     * This method is overloaded by a second saveNonDeliveryReasons that takes a MemoReturnInput.
     * Java picks the overload by the static type of the argument, and both post to the same path
     * and read SaveReasonMsg.
     */
    @POST("SaveNonDeliveryReasons")
    Call<SaveReasonMsg> saveNonDeliveryReasons(@Body RequestBody savePojo);

    /**
     * Same path and types as getCashMemoDeliveredList further down.
     */
    @POST("GetCashMemoDeliveredList")
    Call<List<CashMemoDetails>> getDeliveredCashMemos(@Body RequestBody deliveryPojo);

    @POST("GetCashMemoPrintData")
    Call<PrintStatusMsg> itemWiseMemo(@Body RequestBody registerDetails);

    /**
     * The same path is also declared as getConsumerPackageList, which reads the reply into
     * NDPackageListModel. By default Gson fills only the fields a model declares and skips the
     * rest, so one reply can feed both models.
     */
    @POST("GetConsumerData")
    Call<ConsumerDataResponse> getConsumerData(@Body RequestBody registerDetails);

    // Same endpoint as getConsumer, parsed as a package list
    @POST("GetConsumerData")
    Call<NDPackageListModel> getConsumerPackageList(@Body RequestBody registerDetails);

    @POST("IsSDSEnabled")
    Call<IsSdsEnabled> isSdsEnabled(@Body RequestBody body);

    @POST("CreateDBCRegistration")
    Call<DBCRegistryStatusMsg> registryDBC(@Body RequestBody dbcReg);

    @POST("CreateDBCRequest")
    Call<DBCRegistryStatusMsg> createDbcRequest(@Body RequestBody dbcRequest);

    @POST("EmployeeLogin/verifyEmployee")
    Call<LoginServiceResponse> getVerifiedEmployee(@Body RequestBody verifyEmployeePojo);

    @POST("EmployeeLogin/generateAccessForEmp")
    Call<LoginServiceResponse> generateAccessForEmp(@Body RequestBody accessForEmpPojo);

    /**
     * OTPgenFreeCyl is declared again as generateOtp, which reads OTPgenFreeCylOutput instead of
     * MobileUpdateResponse. The validate and mobile-update steps after this one share
     * MobileUpdateResponse.
     */
    @POST("OTPgenFreeCyl")
    Call<MobileUpdateResponse> sendFreeCylOtp(@Body RequestBody mobile);

    @POST("OTPvalidateFreeCyl")
    Call<MobileUpdateResponse> validateFreeCylOtp(@Body RequestBody validateOTPPojo);

    @POST("MobileNoUpdateFreeCyl")
    Call<MobileUpdateResponse> updateFreeCylMobileNo(@Body RequestBody updateMobilePojo);

    /**
     * Requesting the safety-inspection OTP and submitting the inspection share
     * SafetyInspectionDataResponse.
     */
    @POST("OTPforSafetyInspection")
    Call<SafetyInspectionDataResponse> OTPforSafetyInspection(@Body RequestBody updateMobilePojo);

    @POST("SubmitSafetyInspection")
    Call<SafetyInspectionDataResponse> SubmitSafetyInspection(@Body RequestBody safetyInspection);

    /**
     * GetPaymentReportList backs both getDigitalPayments and getPaymentReportSummary with
     * identical body and reply types. Any difference between them comes only from what the caller
     * puts in the body.
     */
    @POST("GetPaymentReportList")
    Call<List<CashMemoDetails>> getDigitalPayments(@Body RequestBody requestParams);

    @POST("GetPaymentReportList")
    Call<List<CashMemoDetails>> getPaymentReportSummary(@Body RequestBody requestParams);

    /**
     * This call reads a single CashMemoDetails, while the punching-list calls below read lists of
     * the same model.
     */
    @POST("GetCashMemoPunchingData")
    Call<CashMemoDetails> getCashMemoPunchingData(@Body RequestBody docObj);

    @POST("CreateRefillOrder")
    Call<OrderStatusMsg> createRefillOrder(@Body RequestBody docObj);

    /**
     * This overload serialises a MemoReturnInput through the converter instead of sending a ready
     * RequestBody.
     */
    @POST("SaveNonDeliveryReasons")
    Call<SaveReasonMsg> saveNonDeliveryReasons(@Body MemoReturnInput docObj);

    @POST("GetCashMemoPunchingList")
    Call<List<CashMemoDetails>> getCashMemoPunchingList(@Body RequestBody docObj);


    @POST("GetCashMemoPunchingListPendingEKYC")
    Call<List<CashMemoDetails>> getPunchingListPendingEkyc(@Body RequestBody docObj);


    @POST("GetCashMemoPunchingListPendingSafetyCheck")
    Call<List<CashMemoDetails>> getPunchingListPendingSafetyCheck(@Body RequestBody docObj);

    /**
     * Same path and types as getCashMemoPaymentDetails further down.
     */
    @POST("GetCashMemoPaymentList")
    Call<List<CashMemoDetails>> getCashMemoPaymentList(@Body RequestBody docObj);

    @POST("GetCashMemoDeliveredList")
    Call<List<CashMemoDetails>> getCashMemoDeliveredList(@Body RequestBody docObj);

    /**
     * Sending an e-cash memo replies with a CashMemoDetails rather than a status message.
     */
    @POST("SendECashMemo")
    Call<CashMemoDetails> SendECashMemo(@Body RequestBody docObj);

    @POST("CreateMDAC")
    Call<MasterDACResponse> createMdac(@Body RequestBody masterDAC);

    @POST("SaveConsumerLocation")
    Call<SaveLocationMsg> saveConsumerLocation(@Body RequestBody reqObject);

    @POST("SaveSurakshaHoseValidity")
    Call<EKYCConsumerResponse> SaveSurakshaHoseValidity(@Body RequestBody reqObject);

    @POST("SavePaymentType")
    Call<SaveReasonMsg> SavePaymentType(@Body RequestBody reqObject);

    /**
     * Reads a list of ConsumerSubsidyDetails, the only use of that model in this interface.
     */
    @POST("GetConsumerTransactionList")
    Call<List<ConsumerSubsidyDetails>> getConsumerTransactionList(@Body RequestBody registerDetails);

    @POST("GetCashMemoReturnData")
    Call<MemoReturnDetails> getCashMemoReturnData(@Body RequestBody returnDetails);

    @POST("GetCashMemoPaymentList")
    Call<List<CashMemoDetails>> getCashMemoPaymentDetails(@Body RequestBody registerDetails);

    // ACTIVITY SUMMARY

    @POST("GetActivityReport")
    Call<DashBoardReportsModel> getActivityReport(@Body RequestBody reqObject);



    /**
     * The counts arrive as one CashMemoCountResponse. The stock call and the area-wise
     * pending-list call after it reuse CashMemoDetails as their element type.
     */
    @POST("GetCashMemoCounts")
    Call<CashMemoCountResponse> getCashMemoCounts(@Body RequestBody body);

    @POST("GetStockDetails")
    Call<List<CashMemoDetails>> getStockDetails(@Body RequestBody body);

    @POST("GetPendingSafetyCheckListAreaWise")
    Call<List<CashMemoDetails>> getPendingSafetyCheckListAreaWise(@Body RequestBody body);

    /**
     * The free-cylinder OTP of the Give It Up screen, read into OTPgenFreeCylOutput.
     */
    @POST("OTPgenFreeCyl")
    Call<OTPgenFreeCylOutput> generateOtp(@Body RequestBody body);

    /**
     * Second declaration of the unprefixed getSalesAreaByStaffNo path, with the same body and
     * reply type as the first.
     */
    @POST("getSalesAreaByStaffNo")
    Call<List<CashMemoDetails>> getSalesAreas(@Body RequestBody body);
}
