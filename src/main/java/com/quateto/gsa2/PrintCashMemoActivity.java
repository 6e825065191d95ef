package com.quateto.gsa2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.ConsumerPunchingDetails;
import com.quateto.gsa2.model.PrintStatusMsg;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Print of a cash memo: the consumer number is sent to GetCashMemoPrintData, and the print page
 * it names opens in PrintMemoActivity (whose back leads here again).
 */
public class PrintCashMemoActivity extends AppCompatActivity {

    private EditText consumerNoInput;
    private String dealerCode, token, mobileNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences sp = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        app.util.LocaleHelper.setLocale(this, sp.getString("language", "en"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_cash_memo);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.print_cash_memo));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new PrintMemoClickListener(this, 0));
        findViewById(R.id.btnGetMemoData).setOnClickListener(new PrintMemoClickListener(this, 1));
        consumerNoInput = findViewById(R.id.etConsumerNo);

        SharedPreferences prefs = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        dealerCode = prefs.getString(getString(R.string.saved_customer_code), null);
        mobileNo = prefs.getString(getString(R.string.saved_mobile_no), null);
        token = prefs.getString(getString(R.string.ID2), null);

        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                startActivity(new Intent(PrintCashMemoActivity.this, BottomNavigationActivity.class));
                finish();
            }
        });
    }

    private void fetchPrintData() {
        String consumerNo = consumerNoInput.getText().toString().trim();
        if (consumerNo.isEmpty()) {
            showDialog(getString(R.string.enter_consumer_no), getString(R.string.alert), 21);
            return;
        }
        if (!ConnectivityReceiver.isOnline(getApplicationContext())) {
            showDialog("Please check your Internet", getString(R.string.alert), 20);
            return;
        }
        ConsumerPunchingDetails request = new ConsumerPunchingDetails();
        request.setDealerCode(dealerCode);
        request.setConsumerNo(consumerNo);
        request.setImei(DeviceInfo.getInstance(this).getDeviceId());
        request.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
        request.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
        request.setToken(token);
        request.setMobileNo(mobileNo);
        request.setHashKey(SigningHelper.getSigningHash(this));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new GsonBuilder().disableHtmlEscaping().create().toJson(request));
        ProgressDialogHelper.showProgress(this, "Loading...");
        RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class).itemWiseMemo(body).enqueue(new Callback<PrintStatusMsg>() {
            @Override
            public void onResponse(Call<PrintStatusMsg> call, Response<PrintStatusMsg> response) {
                ProgressDialogHelper.dismissProgress();
                PrintStatusMsg msg = response.body();
                String code = msg == null || msg.ErrorCode == null ? "" : msg.ErrorCode;
                if (code.equals("000") && msg.URL != null && !msg.URL.isEmpty()) {
                    Intent intent = new Intent(PrintCashMemoActivity.this, PrintMemoActivity.class);
                    intent.putExtra("print_url", msg.URL);
                    intent.putExtra("Cash Memo", getString(R.string.print_cash_memo));
                    startActivity(intent);
                } else if (code.equals("001")) {
                    new AlertDialog.Builder(PrintCashMemoActivity.this).setMessage(getString(R.string.session_expired))
                            .setTitle(getString(R.string.alert)).setCancelable(false)
                            .setPositiveButton("OK", new DialogClickListener(PrintCashMemoActivity.this, 5)).show();
                } else {
                    showDialog(msg == null || msg.ErrorMessage == null ? getString(R.string.error_occurred) : msg.ErrorMessage, getString(R.string.alert), 22);
                }
            }

            @Override
            public void onFailure(Call<PrintStatusMsg> call, Throwable t) {
                ProgressDialogHelper.dismissProgress();
                showDialog(getString(R.string.error_occurred), getString(R.string.alert), 22);
            }
        });
    }

    private void showDialog(String msg, String title, int option) {
        new AlertDialog.Builder(this).setMessage(msg).setTitle(title).setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", new DialogClickRouter(option)).show();
    }

    public static void handleBackClick(PrintCashMemoActivity activity, View v) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    public static void handlePrintClick(PrintCashMemoActivity activity, View v) {
        activity.fetchPrintData();
    }

    /** The session has lapsed: the saved session is cleared and the login screen opens. */
    public static void logoutFromDialog(PrintCashMemoActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.getApplicationContext().getSharedPreferences(activity.getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit().clear().commit();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    public static void dismissNoticeDialogStatic(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissAlertDialogStatic(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissInfoDialogStatic(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissMainDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
