package com.lannonex.merchantsdk;

/**
 * Addresses of the payment gateway's calls. The base address is the app's setting
 * R.string.PG_GATEWAY, taken over by LannoNexSdk.setAppInfo; before that it is the gateway's
 * own host.
 */
public class APISettings {
    private static final APISettings settings = new APISettings();
    private String baseUrl = "https://payments-gateway.example/";
    private String env = "PROD";

    public static APISettings getApiSettings() {
        return settings;
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    void setEnv(String env) {
        this.env = env;
    }

    public String getSaleBaseUrl() {
        return baseUrl;
    }

    String getInitUrl() {
        return baseUrl + "sdk/init";
    }

    public String getPaymentOptUrl() {
        return baseUrl + "sdk/paymentOptions";
    }

    public String getCredentials() {
        return baseUrl + "sdk/deviceCredentials";
    }

    public String getGetSerCharges() {
        return baseUrl + "sdk/serviceCharges";
    }

    public String getGenerateQr() {
        return baseUrl + "sdk/generateQr";
    }

    public String getUpdateResponse() {
        return baseUrl + "sdk/updateResponse";
    }

    public String getCheckPaymentStatus() {
        return baseUrl + "sdk/checkPaymentStatus";
    }

    public String getFormActionUrl() {
        return baseUrl + "sdk/formAction";
    }

    public String getCardpresent() {
        return baseUrl + "sdk/cardPresent";
    }

    public String getPgAdvice() {
        return baseUrl + "sdk/pgAdvice";
    }

    public String getOptVerification() {
        return baseUrl + "sdk/otpVerification";
    }

    public String getSendInvoice() {
        return baseUrl + "sdk/sendInvoice";
    }

    public String getBankDetailsIP() {
        return baseUrl + "sdk/bankDetails";
    }

    public String getPaymentoptionsImagesPath() {
        return baseUrl + "images/paymentopt/";
    }
}
