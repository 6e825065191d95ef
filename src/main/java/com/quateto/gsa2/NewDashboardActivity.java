/*
 * Shows a dashboard of cash memo counts for the saved dealer. On creation it applies the saved
 * language and reads the session token, dealer code, mobile number and staff name from
 * preferences. If the device is online, it then posts a signed JSON request, and the reply fills
 * the text views and progress rings. Swipe-to-refresh and the load button send the same request
 * again. The rings open the pending, delivered and digital payment lists, while back, up and home
 * lead to the bottom navigation screen. Error code 001 clears the preferences and opens login;
 * other failures show an alert whose OK opens bottom navigation.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.CashMemoCountRequest;
import com.quateto.gsa2.model.CashMemoCountResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewDashboardActivity extends AppCompatActivity {
    TextView totalView;
    TextView pendingView,collectionsView,deliveredView,paymentsView,welcomeView;
    ImageView imageView;
    Button homeButton,loadDashboardButton;
    ImageView whatsNewImage;
    RecyclerView imageList;
    SharedPreferences preferences;
    /**
     * Session values are read once in onCreate and copied into every request; a key that was never
     * saved leaves its field null, and the null is sent as it is.
     */
    String token,dealerCode,mobileNo;
    String staffName;
    /**
     * These hold the last counts from a 000 reply as the server's strings; they are parsed for the
     * rings and shown as text unchanged.
     */
    String digitalPaymentCount;
    String totalAmountPaid;
    String totalCashMemo,deliveredCashMemo,pendingCashMemo;
    /**
     * A new request object is built on every fetch, so values never carry over from an earlier
     * call.
     */
    CashMemoCountRequest request;
    CashMemoCountResponse cashMemoCountResponse;
    /**
     * These rings are assigned in bindViews, not here in the field list, and the success path of
     * the reply sets their progress.
     */
    CircularProgressIndicator totalProgress,pendingProgress,deliveredProgress, digitalPaymentsProgress,collectionsProgress;

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language is read and applied before super.onCreate and setContentView, so the
        // inflated layout and every string lookup below use the chosen locale.
        String language = getSharedPreferences("AppPreferences", MODE_PRIVATE)
                .getString("language", "en"); // default English

        LocaleHelper.setLocale(this, language);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Passing true keeps the content laid out inside the system bars instead of drawing behind
        // them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.dash_board));

            Drawable backArrow = AppCompatResources.getDrawable(this, R.drawable.back_arrow);
            if (backArrow != null) {
                backArrow.setTint(ContextCompat.getColor(this, android.R.color.white)); // white
                getSupportActionBar().setHomeAsUpIndicator(backArrow);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar arrow goes through the back dispatcher, so it ends in the same callback as
        // the system back key.
        toolbar.setNavigationOnClickListener(v -> handleBack(v));

        totalView = (TextView) findViewById(R.id.tv_total);
        pendingView = (TextView) findViewById(R.id.tv_pending);
        collectionsView = (TextView) findViewById(R.id.tv_collections);
        deliveredView = (TextView) findViewById(R.id.tv_delivered);
        paymentsView = (TextView) findViewById(R.id.tv_payments);

        preferences = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        // The preference keys are themselves string resources; a missing entry yields null here
        // rather than throwing.
        token = preferences.getString(getString(R.string.ID2), null);
        dealerCode = preferences.getString(getString(R.string.saved_customer_code), null);
        mobileNo = preferences.getString(getString(R.string.saved_mobile_no), null);
        staffName = preferences.getString(getString(R.string.saved_staffname), null);

        // Load data automatically when activity opens
        if(ConnectivityReceiver.isOnline(getApplicationContext())) {
             // Retrofit queues the call and delivers its callback on the main thread, so the reply
             // cannot be handled before onCreate returns; bindViews at the end of onCreate
             // therefore assigns the rings before the reply uses them.
             fetchCashMemoCounts();
         }else {
             String massage = getResources().getString(R.string.plz_check_internet);
             String title = getResources().getString(R.string.alert);
             // While offline, the alert's OK opens bottom navigation without finishing this
             // activity.
             showChoiceAlert(massage, title);
         }

        SwipeRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped right after the call is queued, not when the
                // reply arrives; the progress dialog shown by fetchCashMemoCounts marks the
                // pending load instead.
                fetchCashMemoCounts();

                // Stop the refresh animation
                refreshLayout.setRefreshing(false);
            }
        });

        // This callback is enabled from the start and replaces the default back action: it opens
        // bottom navigation and finishes this screen so that it leaves the back stack.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(NewDashboardActivity.this, BottomNavigationActivity.class);
                startActivity(intent);
                finish();
            }
        });

        bindViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up item is routed to the back dispatcher, so it reaches the callback registered in
        // onCreate.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void openCashMemoList(View v) {
        Intent intent = new Intent(NewDashboardActivity.this, NewDCListActivity.class);
        // The extra names this screen as the caller of the cash memo list.
        intent.putExtra("source", "NewDashboardActivity");
        startActivity(intent);
    }
    private void openDeliveredList(View v) {
        Intent intent = new Intent(NewDashboardActivity.this, NewDeliveredListActivity.class);
        startActivity(intent);
    }
    private void openDigitalPayments(View v) {
        Intent intent = new Intent(NewDashboardActivity.this, NewDigitalPaymentsActivity.class);
        startActivity(intent);
    }

    private void handleBack(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Every branch dismisses the dialog and opens bottom navigation without finishing this
     * activity. The offline text is matched exactly, ignoring case, while the update text is
     * matched by containment.
     */
    private void onAlertClick(String message, DialogInterface dialog, int id) {
        if (message.equalsIgnoreCase(getResources().getString(R.string.plz_check_internet))) {
            dialog.dismiss();
            Intent intent = new Intent(NewDashboardActivity.this, BottomNavigationActivity.class);
            startActivity(intent);
        } else if (message.contains(getResources().getString(R.string.update_app))) {
            dialog.dismiss();
            Intent intent = new Intent(NewDashboardActivity.this, BottomNavigationActivity.class);
            startActivity(intent);
        } else {
            dialog.dismiss();
            startActivity(new Intent(NewDashboardActivity.this, BottomNavigationActivity.class));
        }
    }

    private void onLogoutClick(DialogInterface dialog, int id) {
        // This clears the whole preference file, which holds the token, dealer code, mobile number
        // and staff name read in onCreate; apply writes the change asynchronously.
        SharedPreferences.Editor editor = getSharedPreferences(
                getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();

        startActivity(new Intent(NewDashboardActivity.this, LoginActivity.class));
    }

    /**
     * The dialog cannot be cancelled, so only OK closes it, and OK passes the shown message on to
     * onAlertClick to choose a branch.
     */
    private void showChoiceAlert(String message, String title) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", (dialog, id) -> onAlertClick(message, dialog, id));

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * Used for an expired session: the OK button is the only way out, and it wipes the saved
     * session and opens login.
     */
    private void showDialogAlert(String message, String title) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", (dialog, id) -> onLogoutClick(dialog, id));

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(title);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    private void fetchCashMemoCounts() {
        try {
             // The progress dialog opens before the request is built; onResponse dismisses it
             // before anything else, and onFailure does the same.
             ProgressDialogHelper.showProgress(this, "Loading...");

            request = new CashMemoCountRequest();
            request.setDealerCode(dealerCode);
            request.setToken(token);
            request.setMobileNo(mobileNo);
            // Three device identifiers and the app signing hash travel with the session fields in
            // the same JSON body.
            request.setImei(DeviceInfo.getInstance(this).getDeviceId());
            request.setDeviceId(DeviceInfo.getInstance(this).getAndroidId());
            request.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            request.setHashKey(SigningHelper.getSigningHash(this));

            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()  // keep HTML characters unescaped in the JSON
                    .create();

            // The request is serialised here and wrapped as a raw UTF-8 JSON body, so the API
            // method receives a RequestBody instead of the model.
            String orderJson = gson.toJson(request);
            RequestBody orderBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), orderJson
            );

            // The service is created from the wallet Retrofit instance each time this method runs.
            ApiService2 api = RetrofitFactory.getWalletRetrofit(this).create(ApiService2.class);
            Call<CashMemoCountResponse> call = api.getCashMemoCounts(orderBody);

            call.enqueue(new Callback<CashMemoCountResponse>() {
                @Override
                public void onResponse(Call<CashMemoCountResponse> call, Response<CashMemoCountResponse> response) {

                    ProgressDialogHelper.dismissProgress();

                    try {
                   // For a non-2xx reply the body is null. The generic error alert is shown and
                   // the load button stays visible.
                   CashMemoCountResponse mainResponseObj = response.body();
                    if (mainResponseObj == null) {
                        showChoiceAlert(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                        return;
                    }
                    // The error code picks the path: 000 fills the views, 001 (any case) ends the
                    // session, and any other code shows the server's own message. A null code
                    // makes equals throw a NullPointerException, which the outer catch only logs.
                    String responseCode = mainResponseObj.getErrorCode();

                    if(responseCode.equals("000")) {
                        try {
                            totalCashMemo = mainResponseObj.getTotalCashMemo();
                            deliveredCashMemo = mainResponseObj.getDeliveredCashMemo();
                            pendingCashMemo = mainResponseObj.getPendingCashMemo();
                            digitalPaymentCount = mainResponseObj.getDigitalPaymentCount();
                            totalAmountPaid = mainResponseObj.getTotalAmountPaid();
                            // A null or non-numeric count makes parseInt throw, and the last catch
                            // logs it, so no view changes and the load button stays visible.
                            int total = Integer.parseInt(totalCashMemo);
                            int delivered = Integer.parseInt(deliveredCashMemo);
                            int pending = Integer.parseInt(pendingCashMemo);

                            // Integer division truncates. With total 40, delivered 30 and pending
                            // 10, the rings get 100, 75 and 25. One delivered out of 3 gives 33. A
                            // total of 0 gives 0 on every ring.
                            int totalPercent = total == 0 ? 0 : (total * 100) / total;
                            int deliveredPercent = total == 0 ? 0 : (delivered * 100) / total;
                            int pendingPercent = total == 0 ? 0 : (pending * 100) / total;
                            // The collections ring takes the delivered share, so 30 delivered of
                            // 40 gives 75, the same as the delivered ring.
                            int collectionsPercent = total == 0 ? 0 : (delivered * 100) / total;

                            Log.v("## cmDigitalPayments", "## cmDigitalPayments : " + digitalPaymentCount);

                            // This check runs after parsing has succeeded; a null paid count or
                            // amount here skips every view update.
                            if (totalCashMemo != null && deliveredCashMemo != null && digitalPaymentCount != null && pendingCashMemo != null && totalAmountPaid != null) {


                                totalProgress.setProgress(totalPercent, true);
                                totalView.setText(totalCashMemo);

                                deliveredProgress.setProgress(deliveredPercent, true);
                                deliveredView.setText(deliveredCashMemo);


                                // The digital payments ring is always drawn full and labelled
                                // View, because no count is shown for it.
                                digitalPaymentsProgress.setProgress(100, true);
                                paymentsView.setText("View");

                                pendingProgress.setProgress(pendingPercent, true);
                                pendingView.setText(pendingCashMemo);

                                // The collections tile shows the amount paid as text, while its
                                // ring shows the delivered share.
                                collectionsView.setText(totalAmountPaid);
                                collectionsProgress.setProgress(collectionsPercent, true);
                            }
                            // The button is hidden on every 000 reply that parses, even when the
                            // null check above skipped the view updates.
                            loadDashboardButton.setVisibility(View.GONE);

                        }catch(NullPointerException ex){
                            Log.v("Null pointer Exception:","## Error : "+ex);
                        }catch(IllegalStateException ex){
                            Log.v("Illegal State Exception:","## Error : "+ex);
                        }catch(SecurityException ex){
                            Log.v("Security Exception:","## Error : "+ex);
                        }catch(Exception ex){
                            Log.v("## General Exception","## Error : "+ex);
                        }
                    }else if(responseCode.equalsIgnoreCase("001")){
                        // Session expiry goes through showDialogAlert, so its OK clears
                        // preferences and opens login instead of bottom navigation.
                        String massage = getResources().getString(R.string.session_expired);
                        String title   = getResources().getString(R.string.alert);
                        showDialogAlert(massage,title);
                    }else {
                        // The server's message is shown as it stands, under a fixed English title
                        // rather than the localised alert string.
                        String massage = mainResponseObj.getErrorMessage();
                        String title   = "Alert";
                        showChoiceAlert(massage,title);
                    }
                }catch(NullPointerException ex){
                        Log.v("Null pointer Exception:","## Error : "+ex);
                    }catch(IllegalStateException ex){
                        Log.v("Illegal State Exception:","## Error : "+ex);
                    }catch(SecurityException ex){
                        Log.v("Security Exception:","## Error : "+ex);
                    }catch(Exception ex){
                        Log.v("## General Exception","## Error : "+ex);
                    }
                }

                @Override
                public void onFailure(Call<CashMemoCountResponse> call, Throwable t) {
                    try{
                        // Retrofit calls onFailure when no usable reply was obtained, such as a
                        // network error or an error while processing the response; the user sees
                        // the same generic error alert as for an empty body.
                        ProgressDialogHelper.dismissProgress();
                        String errorMassage = getResources().getString(R.string.error_occurred);
                        String title        = getResources().getString(R.string.alert);
                        showChoiceAlert(errorMassage,title);
                    }catch(NullPointerException ex){
                        Log.v("Null pointer Exception:","## Error : "+ex);
                    }catch(IllegalStateException ex){
                        Log.v("Illegal State Exception:","## Error : "+ex);
                    }catch(SecurityException ex){
                        Log.v("Security Exception:","## Error : "+ex);
                    }catch(Exception ex){
                        Log.v("## General Exception","## Error : "+ex);
                    }
                }
            });
        }catch(NullPointerException ex){
            Log.v("Null pointer Exception:","## Error : "+ex);
        }catch(IllegalStateException ex){
            Log.v("Illegal State Exception:","## Error : "+ex);
        }catch(SecurityException ex){
            Log.v("Security Exception:","## Error : "+ex);
        }catch(Exception ex){
            Log.v("## General Exception","## Error : "+ex);
        }
    }

    private void bindViews() {
        try {

            welcomeView = (TextView) findViewById(R.id.tvWelcome);
            // TextUtils.isEmpty also treats null as empty, so the welcome text keeps its layout
            // default unless a non-empty staff name was saved.
            if (staffName != null && !TextUtils.isEmpty(staffName)) {
                welcomeView.setText(getResources().getString(R.string.welcome) + " " + staffName);
            }

            totalProgress = findViewById(R.id.circularProgressTotal);
            deliveredProgress = findViewById(R.id.circularProgressDelivered);
            digitalPaymentsProgress = findViewById(R.id.circularProgressDigitalPayments);
            pendingProgress = findViewById(R.id.circularProgressPending);
            collectionsProgress = findViewById(R.id.circularProgressCollections);

            homeButton = (Button) findViewById(R.id.btnHome);
            loadDashboardButton = (Button) findViewById(R.id.btnLoadDashboard);
            whatsNewImage = (ImageView) findViewById(R.id.imgWhatsNew);
            imageList = (RecyclerView) findViewById(R.id.listImages);

            // Only the pending, delivered and digital payment rings get click handlers; the total
            // and collections rings do nothing when tapped.
            loadDashboardButton.setOnClickListener(v -> onLoadDashboardClick(v));
            homeButton.setOnClickListener(v -> onHomeClick(v));
            pendingProgress.setOnClickListener(v -> openCashMemoList(v));
            deliveredProgress.setOnClickListener(v -> openDeliveredList(v));



            digitalPaymentsProgress.setOnClickListener(v -> openDigitalPayments(v));

        }catch(NullPointerException ex){
            Log.v("Null pointer Exception:","## Error : "+ex);
        }catch(IllegalStateException ex){
            Log.v("Illegal State Exception:","## Error : "+ex);
        }catch(SecurityException ex){
            Log.v("Security Exception:","## Error : "+ex);
        }catch(Exception ex){
            Log.v("## General Exception","## Error : "+ex);
        }
    }

    private void onLoadDashboardClick(View v) {
        try {
            // The load button repeats the online check from onCreate, so while offline it shows
            // the same alert instead of sending a request.
            if (ConnectivityReceiver.isOnline(getApplicationContext())) {
                fetchCashMemoCounts();
            } else {
                String massage = getResources().getString(R.string.plz_check_internet);
                String title = getResources().getString(R.string.alert);
                showChoiceAlert(massage, title);
            }
        }catch(NullPointerException ex){
            Log.v("Null pointer Exception:","## Error : "+ex);
        }catch(IllegalStateException ex){
            Log.v("Illegal State Exception:","## Error : "+ex);
        }catch(SecurityException ex){
            Log.v("Security Exception:","## Error : "+ex);
        }catch(Exception ex){
            Log.v("## General Exception","## Error : "+ex);
        }
    }

    private void onHomeClick(View v) {
        // Home finishes this activity after starting bottom navigation, unlike the alert OK paths,
        // which leave it on the stack.
        startActivity(new Intent(NewDashboardActivity.this, BottomNavigationActivity.class));
        finish();
    }

    /** Entry points of the shared dialog listeners (alert OK, session-expired OK). */
    public static void onDashboardDialogClick(NewDashboardActivity activity, String message, DialogInterface dialog, int id) {
        activity.onAlertClick(message, dialog, id);
    }

    /**
     * This overload takes the activity as its first argument and forwards to that activity's
     * private onLogoutClick.
     */
    public static void onLogoutClick(NewDashboardActivity activity, DialogInterface dialog, int id) {
        activity.onLogoutClick(dialog, id);
    }
}
