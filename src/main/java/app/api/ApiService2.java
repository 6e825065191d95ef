/*
 * Declares two Retrofit POST endpoints, resolved against the base URL of whichever Retrofit
 * instance builds this interface. Each sends the user ID and password as headers and a JSON body,
 * and returns the raw ResponseBody for the caller to parse.
 */
package app.api;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService2 {

    @Headers({"Content-Type: application/json"})
    @POST("SendData")
    Call<ResponseBody> sendData(
            @Header("UserID") String userId,
            @Header("Password") String password,
            @Body JsonObject jsonObject
    );


    @Headers({"Content-Type: application/json"})
    @POST("GetEkycConsentMessage")
    Call<ResponseBody> getEkycConsentMessage(
            @Header("UserID") String userId,
            @Header("Password") String password,
            @Body JsonObject jsonObject
    );
}
