/*
 * Builds and caches three Retrofit instances, each aimed at a base URL assembled from string
 * resources, and all sharing one OkHttpClient with 60-second connect, read and write timeouts. The
 * URLs are built in static initializers from appResources inherited from SurveyApplication, so
 * those resources must be usable when this class first loads. Each getter creates its instance on
 * first call and returns the same one afterwards.
 */
package com.quateto.gsa2.Retrofit;

import com.quateto.gsa2.R;
import com.quateto.gsa2.SurveyApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitAPICLient extends SurveyApplication {


    static String Protocol = appResources.getString(R.string.PROTOCOL);

    static String Hostname = appResources.getString(R.string.HOSTNAME1);
    static String WSName = appResources.getString(R.string.WSNAME1);

    static String Hostname1 = appResources.getString(R.string.HOSTNAME);
    static String WSName1 = appResources.getString(R.string.WSNAME);

    /**
     * newBseURL uses the HOSTNAME1/WSNAME1 pair and ends at WalletPaymentService.svc/; SdsBseURL,
     * BseURL and newEpayBseURL all use the HOSTNAME/WSNAME pair.
     */
    public static final String newBseURL = Protocol + "://" + Hostname + "/" + WSName + "/WalletPaymentService.svc/";
    public static final String SdsBseURL = Protocol + "://" + Hostname1 + "/" + WSName1 + "/rest/";

    static String epayHostname = appResources.getString(R.string.HOSTNAME);
    static String epayWSName = appResources.getString(R.string.WSNAME);

    /**
     * The trailing slash is required: Retrofit rejects a base URL that does not end in '/', and
     * endpoint paths are appended after it.
     */
    public static final String BseURL = Protocol + "://" + epayHostname + "/" + epayWSName + "/rest/LPGSurvey/";
    public static final String newEpayBseURL = Protocol + "://" + epayHostname + "/" + epayWSName + "/rest/";
    private static Retrofit retrofit = null;
    // Kept apart from retrofit, since both clients use different base URLs
    private static Retrofit inactiveRetrofit = null;
    private static Retrofit epayRetrofit = null;
    /**
     * One shared client means all three Retrofit instances share its connection pool and timeouts.
     */
    static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS) // connect timeout
            .readTimeout(60, TimeUnit.SECONDS)     // socket timeout
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Client for the wallet payment service URL.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(newBseURL)
                    .client(okHttpClient)
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getInactiveClient() {
        if (inactiveRetrofit == null) {
            inactiveRetrofit = new Retrofit.Builder()
                    .baseUrl(BseURL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return inactiveRetrofit;
    }

    /**
     * Client for the rest/ root on the HOSTNAME/WSNAME host, one level above BseURL.
     */
    public static Retrofit getEpayClient() {
        if (epayRetrofit == null) {
            epayRetrofit = new Retrofit.Builder()
                    .baseUrl(newEpayBseURL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return epayRetrofit;
    }

}
