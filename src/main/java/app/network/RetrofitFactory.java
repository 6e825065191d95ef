/*
 * Builds and caches the two Retrofit instances the services are created from: one for the wallet
 * payment service and one for the REST endpoints. Both use one shared OkHttpClient. Each getter
 * builds its instance from string resources on its first call and returns the cached one
 * afterwards, so the Context matters only on that first call.
 */
package app.network;

import android.content.Context;

import com.quateto.gsa2.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    private static Retrofit walletRetrofit;
    private static Retrofit restRetrofit;
    private static OkHttpClient httpClient;

    static {
        // The client is created once when the class loads and is shared by both instances. They
        // therefore share its connection pool and its 60-second connect, read and write limits.
        httpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static Retrofit getWalletRetrofit(Context context) {
        if (walletRetrofit == null) {
            String baserUrl = context.getString(R.string.PROTOCOL) + "://"
                    + context.getString(R.string.HOSTNAME1) + "/"
                    + context.getString(R.string.WSNAME1) + "/WalletPaymentService.svc/";
            walletRetrofit = new Retrofit.Builder()
                    .baseUrl(baserUrl)
                    .client(httpClient)
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return walletRetrofit;
    }

    public static Retrofit getRestRetrofit(Context context) {
        if (restRetrofit == null) {
            // Uses HOSTNAME and WSNAME rather than the 1-suffixed resources, and ends in /rest/.
            String baserUrl = context.getString(R.string.PROTOCOL) + "://"
                    + context.getString(R.string.HOSTNAME) + "/"
                    + context.getString(R.string.WSNAME) + "/rest/";
            restRetrofit = new Retrofit.Builder()
                    .baseUrl(baserUrl)
                    .client(httpClient)
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return restRetrofit;
    }
}
