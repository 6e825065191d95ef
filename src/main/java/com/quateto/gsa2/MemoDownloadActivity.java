/*
 * Downloads a dealer's cash memos and return reasons from the server into the local store, then
 * reports how many memos arrived. onCreate clears every table and starts the chain only when the
 * network is up. downloadCashMemos posts a JSON body of dealer, device, token, mobile and signing
 * hash, then saves each memo. Only when every memo is saved does downloadReturnReasons send the
 * same body and save each reason. Each outcome ends in a dialog whose OK closes the screen, except
 * two error codes, whose OK clears the saved preferences and opens the login screen.
 */
package com.quateto.gsa2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import com.quateto.gsa2.model.ReturnReasonDetails;

import java.util.List;

import logging.ErrorLogger;
import network.NetworkUtils;
import app.network.ApiService2;
import app.network.RetrofitFactory;
import androidx.core.view.WindowCompat;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import androidx.appcompat.app.AppCompatActivity;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemoDownloadActivity extends AppCompatActivity
{
    /**
     * Used only in onCreate to clear the tables; the callbacks build their own helpers on the
     * application context.
     */
    CashMemoDbHelper dbHelper;
    /**
     * Refreshed from preferences in each download method and passed with every memo to
     * saveCashMemo.
     */
    private String mobileNo = "";
    /**
     * Read once in onCreate and null when no code is saved; it is sent in both requests and
     * stamped on every memo before saving.
     */
    private String dealerCode = "";
    private static boolean cashMemoFlag = true;
    private static boolean returnReasonFlag = true;
    private int retryCount = 0;
    private static ReturnReasonDetails[] returnReasonCache;
    /**
     * Static, so it is shared by all instances and outlives this one; it is set only after every
     * memo in a response is saved, and its length is the count in the success dialog.
     */
    private static CashMemoDetails[] cashMemoCache;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language comes from the "AppPreferences" file, which is separate from the file read
        // below, and defaults to "en" when none is stored.
        LocaleHelper.setLocale(this, getSharedPreferences("AppPreferences", MODE_PRIVATE)
                .getString("language", "en"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo_download);
        // Passing true keeps the content inside the system bars instead of drawing behind them.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(),true);

        dealerCode = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name),MODE_PRIVATE)
                .getString(getString(R.string.saved_customer_code),null);
        dbHelper = new CashMemoDbHelper(this);
        // Tables are cleared only when online; offline, stored data stays untouched and the alert
        // ends the screen. Because clearing comes before the request, a later failure leaves the
        // tables empty.
        if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            dbHelper.clearAllTables(dbHelper.getWritableDatabase());
            downloadCashMemos();
        }
        else{
            showInternetAlert();
        }

    }
    /**
     * Builds the request, enqueues it and returns at once; the result arrives in the callback,
     * which either stops with a dialog or hands on to downloadReturnReasons.
     */
    private void downloadCashMemos(){
        try {
            // Both callbacks dismiss this progress dialog before showing their own dialog.
            ProgressDialogHelper.showProgress(MemoDownloadActivity.this, "Loading...");
            ConsumerPunchingDetails mConsumerPunchingDetails = new ConsumerPunchingDetails();
            mConsumerPunchingDetails.setDealerCode(dealerCode);
            mConsumerPunchingDetails.setImei(DeviceInfo.getInstance(this).getDeviceId());
            mConsumerPunchingDetails.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            mConsumerPunchingDetails.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            SharedPreferences pref = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
            // The token is stored under the key named by R.string.ID2 and is null when absent.
            String a1Token = pref.getString(getString(R.string.ID2), null);
            mConsumerPunchingDetails.setToken(a1Token);
            mConsumerPunchingDetails.setMobileNo(pref.getString(getString(R.string.saved_mobile_no), null));
            mConsumerPunchingDetails.setHashKey(SigningHelper.getSigningHash(MemoDownloadActivity.this));
            // The same key is read again here so the value stays in the field for the save loop.
            mobileNo = pref.getString(getString(R.string.saved_mobile_no), null);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String validateJsonRequest = gson.toJson(mConsumerPunchingDetails);
            // The charset in the media type makes OkHttp encode the JSON string as UTF-8.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), validateJsonRequest);
            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(MemoDownloadActivity.this).create(ApiService2.class);
            Call<List<CashMemoDetails>> call = apiService.getCashMemoPunchingList(body);
            // enqueue runs the call in the background, and on Android Retrofit delivers these
            // callbacks on the main thread, so the dialogs below may be shown directly.
            call.enqueue(new Callback<List<CashMemoDetails>>() {
                @Override
                public void onResponse(Call<List<CashMemoDetails>> call, Response<List<CashMemoDetails>> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        // A non-2xx status or a null body counts as a failure; the body's content
                        // is not inspected then.
                        if (response.isSuccessful() && response.body()!= null) {
                            List<CashMemoDetails> details = response.body();
                            // A response holding exactly one element that carries an error code
                            // is read as a status record, not as a memo (a memo carries no code),
                            // so nothing is saved in that case. An empty list skips this branch,
                            // saves nothing and still moves on to return reasons.
                            if (details.size() == 1 && details.get(0).getErrorCode() != null) {
                                    // Code "000" shows the server's own message, but its OK still
                                    // clears the session.
                                    if("000".equals(details.get(0).getErrorCode())){
                                        showLogoutDialog(details.get(0).getErrorMessage(),"Alert");
                                    }
                                    else if("001".equals(details.get(0).getErrorCode())){
                                        // Code "001" shows a fixed message instead of the server
                                        // text; both codes lead to the same logout path.
                                        showLogoutDialog("Session has Expired. Please Login","Alert");
                                    }else {
                                        // Any other code closes the screen with the server message
                                        // and requests no return reasons.
                                        showFinishDialog(details.get(0).getErrorMessage(),"Error");
                                    }
                            } else {
                                CashMemoDbHelper mDbHelper = new CashMemoDbHelper(getApplicationContext());
                                boolean cashMemoSaved = true;
                                // Saving stops at the first failure and nothing is undone. With
                                // five memos, if the third fails, the first two stay stored, the
                                // error dialog shows and no return reasons are requested.
                                for (CashMemoDetails cashMemoDetails :details) {
                                    cashMemoDetails.setDealerCode(dealerCode);
                                    if (!mDbHelper.saveCashMemo(cashMemoDetails,mobileNo)) {
                                        cashMemoSaved = false;
                                        break;
                                    }
                                }
                                if (cashMemoSaved) {
                                        // The array is taken only after the loop, so the count is
                                        // that of a fully saved list; an empty list gives 0.
                                        cashMemoCache = details.toArray(new CashMemoDetails[0]);
                                        // Chaining here makes the second request start only after
                                        // every memo has been saved.
                                        downloadReturnReasons();
                                }else{
                                    showFinishDialog("Server Busy. Please try again.", "Error");
                                }
                            }
                        } else {
                            showFinishDialog("Error occurred, Try Again after sometime", "Error");
                        }
                    }  catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }
                }
                @Override
                public void onFailure(Call<List<CashMemoDetails>> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        showFinishDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }
                }
            });

        } catch (NullPointerException e) {
            // Errors raised before enqueue are only logged, and no request is sent.
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }

    /**
     * Rebuilds the same request body as downloadCashMemos and sends it to the return-reasons
     * endpoint. Unlike the memo path, it makes no error-code check, and each element goes straight
     * to saveReturnReason.
     */
    private void downloadReturnReasons(){
        try {
            ProgressDialogHelper.showProgress(MemoDownloadActivity.this, "Loading...");
            ConsumerPunchingDetails mConsumerPunchingDetails = new ConsumerPunchingDetails();
            mConsumerPunchingDetails.setDealerCode(dealerCode);
            mConsumerPunchingDetails.setImei(DeviceInfo.getInstance(this).getDeviceId());
            mConsumerPunchingDetails.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            mConsumerPunchingDetails.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            SharedPreferences pref = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
            String a1Token = pref.getString(getString(R.string.ID2), null);
            mConsumerPunchingDetails.setToken(a1Token);
            mConsumerPunchingDetails.setMobileNo(pref.getString(getString(R.string.saved_mobile_no), null));
            mConsumerPunchingDetails.setHashKey(SigningHelper.getSigningHash(MemoDownloadActivity.this));
            // The field is refreshed here, but this method's save loop does not use it.
            mobileNo = pref.getString(getString(R.string.saved_mobile_no), null);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String validateJsonRequest = gson.toJson(mConsumerPunchingDetails);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), validateJsonRequest);
            ApiService2 apiService = RetrofitFactory.getWalletRetrofit(MemoDownloadActivity.this).create(ApiService2.class);
            Call<List<ReturnReasonDetails>> call = apiService.getReturnReasonsList(body);
            call.enqueue(new Callback<List<ReturnReasonDetails>>() {
                @Override
                public void onResponse(Call<List<ReturnReasonDetails>> call, Response<List<ReturnReasonDetails>> response) {
                    ProgressDialogHelper.dismissProgress();
                    try {
                        if (response.isSuccessful() && response.body()!= null) {
                            List<ReturnReasonDetails> details = response.body();
                                CashMemoDbHelper mDbHelper = new CashMemoDbHelper(getApplicationContext());
                                boolean reasonSaved = true;
                                // As with memos, the first failed save stops the loop, leaves
                                // earlier reasons stored and shows the busy message.
                                for (ReturnReasonDetails returnReasonDetails :details) {
                                    if(!mDbHelper.saveReturnReason(returnReasonDetails)){
                                        reasonSaved = false;
                                        break;
                                    }
                                }
                                // For example, if the earlier response held 12 memos, the dialog
                                // reads "Count : 12"; a null cache gives 0.
                                if (reasonSaved) {
                                    // The count shown is the number of cash memos saved before
                                    // this request.
                                    showFinishDialog("Cash Memo Downloaded Successfully. \n Count : "+(cashMemoCache != null ? cashMemoCache.length : 0),"Success");
                                }else{
                                    showFinishDialog("Server Busy. Please try again.", "Error");
                                }
                        } else {
                            // A non-2xx status or a null body ends the screen without a success
                            // message, though the memos already saved remain.
                            showFinishDialog("Error occurred, Try Again after sometime", "Error");
                        }
                    }  catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }
                }
                @Override
                public void onFailure(Call<List<ReturnReasonDetails>> call, Throwable t) {
                    try {
                        ProgressDialogHelper.dismissProgress();
                        // Same ending as the memo failure: the resource message is shown and OK
                        // finishes the screen.
                        showFinishDialog(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    } catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
                    } catch (Exception e) {
                        Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
                    }
                }
            });

        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }
    /*
    Internet Connection Check
     */
    private void showInternetAlert() {
        // This dialog is cancelable, so dismissing it without OK leaves the screen open with
        // nothing loaded; only OK calls finish.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.INTERNET_ALERT)).setCancelable(true)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface dialog,
                                    final int id) {
                                dialog.dismiss();
                                finish();
                            }
                        });
        final AlertDialog alert = builder.create();
        alert.setTitle("Alert!");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }
    /**
     * Not cancelable, so OK is the only way out, and it always finishes the screen.
     */
    private void showFinishDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(false)
                .setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                /** calling this method is to finish current activity and will be back to previous activity */
                                dialog.dismiss();
                                finish();
                            }
                        });
        final AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Its OK action ends the session rather than just closing the screen.
     */
    private void showLogoutDialog(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(false)
                .setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // clear the saved session and go back to the login screen
                                SharedPreferences pref1 = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
                                SharedPreferences.Editor editor = pref1.edit();
                                // clear removes every key in this preference file, including the
                                // dealer code, mobile number and token read above; commit writes
                                // synchronously, so they are gone before the login screen starts.
                                editor.clear();
                                editor.commit();
                                Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                                // The start uses the application context rather than an activity,
                                // and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(login);
                                finish();
                            }
                        });
        final AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /** Entry point of the shared click listener for the toolbar back. */
    public static void handleBackClick(MemoDownloadActivity activity, android.view.View view) {
        // The view argument is ignored; with no callback registered in this class, the dispatcher
        // falls back to the default back handling, which finishes this screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
