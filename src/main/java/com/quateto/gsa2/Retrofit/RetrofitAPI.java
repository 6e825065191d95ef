/*
 * Declares the HTTP POST endpoints the app calls through Retrofit; each method returns an
 * unexecuted Call that the caller runs with execute or enqueue, and the Gson converter set up in
 * the client builder maps the JSON reply onto the model type. Paths are relative, so each resolves
 * against the base URL of whichever Retrofit instance creates the service. Nearly every method
 * takes a ready-built RequestBody, so the caller decides the payload's format and content type.
 */
package com.quateto.gsa2.Retrofit;

import com.quateto.gsa2.model.ArbItemsModel;
import com.quateto.gsa2.model.BannerResponse;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.EKYCConsumerResponse;
import com.quateto.gsa2.model.InactiveConsumer;
import com.quateto.gsa2.model.IsSdsEnabled;
import com.quateto.gsa2.model.MemoStatusMsg;
import com.quateto.gsa2.model.StaffArea;
import com.quateto.gsa2.model.ViewInvoiceResponseModel;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitAPI {
    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path; a leading
     * slash would resolve them from the host root instead.
     */
    @POST("banners/getBanners")
    Call<List<BannerResponse>> getBannerData(@Body RequestBody body);

    @POST("getInactiveCons")
    Call<List<InactiveConsumer>> getInactiveConsumerData(@Body RequestBody body);

    @POST("IsSDSEnabled")
    Call<IsSdsEnabled> getIsSDSEnabled(@Body RequestBody body);

    @POST("getSalesAreaByStaffNo")
    Call<List<StaffArea>> getLocationData(@Body RequestBody body);

    @POST("GetCashMemoPaymentList")
    Call<List<CashMemoDetails>> getCashMemoPaymentListObj(@Body RequestBody body);

    /**
     * Same path as getCashMemoPaymentListObj, but the six fields travel as URL query parameters
     * rather than in a body; Retrofit leaves out any parameter passed as null.
     */
    @POST("GetCashMemoPaymentList")
    Call<List<CashMemoDetails>> getCashMemoPaymentList(@Query("DealerCode") String dealerCode,
    @Query("DeviceId") String deviceId,
    @Query("Imei") String imei,
    @Query("MobileNo") String mobileNo,
    @Query("SimNo") String simNo,
    @Query("Token") String token);

    @POST("GetCashMemoPunchingList")
    Call<List<CashMemoDetails>> getCashMemoPendingListObj(@Body RequestBody body);

    @POST("GetPaymentReportList")
    Call<List<CashMemoDetails>> getCashMemoDigitalPaymentsListObj(@Body RequestBody body);

    @POST("GetCashMemoDeliveredList")
    Call<List<CashMemoDetails>> getCashMemoDeliveredListObj(@Body RequestBody body);

    @POST("CreateCashMemoWithDAC")
    Call<MemoStatusMsg> createCashMemoWithDAC(@Body RequestBody body);

    @POST("GetStockDetails")
    Call<List<CashMemoDetails>> getStockDetails(@Body RequestBody body);

    /**
     * The EKYC steps (request, OTP send, OTP check, fingerprint check, perform) and the hose
     * validity save below all return EKYCConsumerResponse, so that one model carries the reply for
     * each step.
     */
    @POST("EKYCRequest")
    Call<EKYCConsumerResponse> getEkycConsumerData(@Body RequestBody body);

    @POST("EKYCRequestSendOTP")
    Call<EKYCConsumerResponse> getEkycOTP(@Body RequestBody body);

    @POST("EKYCRequestList")
    Call<List<CashMemoDetails>> getEkycConsumerList(@Body RequestBody body);

    @POST("PerformEKYC")
    Call<EKYCConsumerResponse> getEKYC(@Body RequestBody body);

    @POST("EKYCRequestValidateOTP")
    Call<EKYCConsumerResponse> getVerifyOTP(@Body RequestBody body);

    @POST("EKYCRequestValidateFingerPrint")
    Call<EKYCConsumerResponse> getVerifyFingerPrint(@Body RequestBody body);

    @POST("SaveSurakshaHoseValidity")
    Call<EKYCConsumerResponse> saveSurakshaHoseValidity(@Body RequestBody body);

    @POST("GetCategoryWiseARBItems")
    Call<ArbItemsModel> getLpgArb(@Body RequestBody body);

    /**
     * Saving an ARB sale and previewing its invoice share one response model.
     */
    @POST("SaveARBItemSale")
    Call<ViewInvoiceResponseModel> sendArbSaveData(@Body RequestBody body);

    @POST("GetARBInvoicePreview")
    Call<ViewInvoiceResponseModel> sendArbPreviewData(@Body RequestBody body);

}
