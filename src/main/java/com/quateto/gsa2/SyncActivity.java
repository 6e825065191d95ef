/*
 * On opening, loads the pending survey answer sets, delivery confirmations and delivery failures
 * from two local databases and, if the device is online, uploads each kind through Retrofit calls
 * that run alongside each other. Confirmations and returns go as one request per record; each
 * reply deletes the accepted local row and bumps a per-run counter, and the last reply shows a
 * summary. Survey sets are posted one per request in a chain, each next post started from the
 * previous success callback. Each sync dialog finishes the activity on OK; with nothing pending, a
 * dialog returns to the bottom navigation screen carrying the received extras.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.DeviceInfo;
import app.util.LocaleHelper;
import app.util.ProgressDialogHelper;
import app.util.SigningHelper;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.AnswerSet;
import com.quateto.gsa2.model.CashMemoDetailsDAC;
import com.quateto.gsa2.model.MemoReturnInput;
import com.quateto.gsa2.model.MemoStatusMsg;
import com.quateto.gsa2.model.PostAnswerSetData;
import com.quateto.gsa2.model.ResponseText;
import com.quateto.gsa2.model.SaveReasonMsg;
import com.quateto.gsa2.model.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Summary:
// Synchronizes locally stored survey answer sets, cash memo deliveries and cash memo returns with the server.

public class SyncActivity extends AppCompatActivity {

    /**
     * Static, so every onCreate replaces them and all instances of this activity share them; the
     * sync methods get them as arguments rather than reading the fields.
     */
    private static List<AnswerSet> answerSets;
    private static List<CashMemoDetailsDAC> cashMemos;
    private static List<MemoReturnInput> memoReturns;

    /**
     * Filled from the intent extras ending in "Cnt", each 0 when the extra is absent.
     */
    private int surveyAnswersCount = 0;
    private int deliveryConfirmationCount = 0;
    private int deliveryFailureCount = 0;
    /**
     * Read only by the OK handler of showFinishDialog.
     */
    private int pendingSurveyCount =0;
    private int pendingMemoCount =0;
    private int pendingReturnCount =0;

    /**
     * Built on the application context in onCreate; the reply callbacks use them to delete rows
     * once the server accepts them.
     */
    SurveyDatabase surveyDb;
    CashMemoDbHelper memoDb;

    /**
     * Received in the intent and handed back unchanged to BottomNavigationActivity when leaving
     * this screen.
     */
    private String districtCode;
    ArrayList<String> villageCodes;
    ArrayList<String> villageNames;
    private String distributorCode;

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Apply language settings
        SharedPreferences preferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        String languageCode = preferences.getString("language", "en"); // Default is English
        LocaleHelper.setLocale(this, languageCode);

        // Runs after LocaleHelper.setLocale so the layout and strings loaded below come out in the
        // saved language.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);

        // With true, content is laid out inside the system bars rather than drawn behind them.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        final androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.sync_to_server));
            // The back arrow is tinted white and used as the up indicator; if it fails to load,
            // the default indicator stays.
            Drawable textDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.back_arrow);

            if (textDrawable != null) {
                textDrawable.setTint(ContextCompat.getColor(this, android.R.color.white)); // Set the image color
                getSupportActionBar().setHomeAsUpIndicator(textDrawable);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Toolbar navigation goes through goBack to the back-pressed dispatcher, the same path as
        // the home item in onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(view -> goBack(view));

        surveyDb = new SurveyDatabase(this.getApplicationContext());
        // Loaded before the connectivity check so the emptiness test below has all three lists.
        answerSets = surveyDb.getAnswerSets();

        memoDb = new CashMemoDbHelper(this.getApplicationContext());
        cashMemos = memoDb.getDeliveryConfirmations();
        memoReturns = memoDb.getDeliveryFailures();

        Intent i = getIntent();
        districtCode = i.getStringExtra("districtCode");
        villageCodes = i.getStringArrayListExtra("villageCode");
        villageNames = i.getStringArrayListExtra("villageName");
        deliveryConfirmationCount = i.getIntExtra("DeliveryConfirmationCnt", 0);
        deliveryFailureCount = i.getIntExtra("DeliveryFailureCnt", 0);
        surveyAnswersCount = i.getIntExtra("SurveyAnswersCnt", 0);

        // Offline, the user is sent to the bottom navigation screen with the received extras and
        // this activity finishes; onCreate still runs on, but the upload branch below checks
        // connectivity again, so nothing is sent.
        if (!ConnectivityReceiver.isOnline(getApplicationContext())){
            Intent intent1 = new Intent(SyncActivity.this, BottomNavigationActivity.class);
            intent1.putExtra("DistributorCode", distributorCode);
            intent1.putStringArrayListExtra("villageCode", villageCodes);
            intent1.putStringArrayListExtra("villageName", villageNames);
            intent1.putExtra("districtCode", districtCode);
            startActivity(intent1);
            SyncActivity.this.finish();
            Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        }

        // Example: 0 survey sets, 2 confirmations and 1 return start the confirmation and return
        // syncs, skip the survey one, and end with two summary dialogs.
        if (answerSets.size() == 0 && cashMemos.size() == 0 && memoReturns.size() == 0) {
            showNavigationDialog("No Pending data to be Synced", "Info");
        } else if (ConnectivityReceiver.isOnline(getApplicationContext())) {
            // What was kept on the phone offline is uploaded as soon as the screen opens.
            if (cashMemos.size() > 0) syncCashMemos(cashMemos);
            // The three syncs start in this order without waiting for each other, so their replies
            // can arrive interleaved.
            if (memoReturns.size() > 0) syncCashMemoReturns(memoReturns);
            if (answerSets.size() > 0) syncSurveyData(answerSets);
        }
    }

    /**
     * Non-cancelable alert whose OK opens LoginActivity from the application context; this
     * activity is left running.
     */
    private void showLoginAlert(String text, String title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        Intent x = new Intent(getApplicationContext(), LoginActivity.class);
                        getApplicationContext().startActivity(x);
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Non-cancelable alert. Its OK button finishes the activity whatever the pending counts are.
     * A sync that answers after the activity was finished (the OK of another sync's alert) or
     * destroyed shows nothing, as it has no window left to show on; the survey sets go on.
     */
    private void showFinishDialog(String text, String title) {
        if (isFinishing() || isDestroyed()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                        if ((pendingSurveyCount > 0 && pendingMemoCount>0 && pendingReturnCount>0)||
                                (pendingSurveyCount > 0 && pendingMemoCount>0)||
                                (pendingMemoCount > 0 && pendingReturnCount>0)||
                                (pendingSurveyCount > 0 && pendingReturnCount>0)||
                                pendingSurveyCount > 0 || pendingMemoCount>0|| pendingReturnCount>0){
                            SyncActivity.this.finish();
                        }
                        SyncActivity.this.finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Enqueues one request per confirmation, so all are in flight at once; counts[0] counts
     * replies, failures included, and counts[1] the records the server accepted.
     */
    private void syncCashMemos(List<CashMemoDetailsDAC> cashMemoDAC) {
        ProgressDialogHelper.showProgress(this, "Syncing Cash Memo...");

        // Three server codes count as synced: "000" with a true memo status, and "002" or "003"
        // when the message says the memo was already done or captured, so a record already on the
        // server is removed locally too.
        String ERROR_CODE_SUCCESS = "000";
        String ERROR_CODE_ALREADY_DONE = "002";
        String ERROR_CODE_ALREADY_CAPTURED = "003";

        ApiService2 apiService = RetrofitFactory.getRestRetrofit(this).create(ApiService2.class);
        // Replies and synced records of this run, kept apart from the return sync that runs
        // alongside; the last reply reports them.
        final int[] counts = {0, 0};

        // Each record is stamped with device identifiers, the signing hash and the token and
        // mobile number from preferences before it is posted; the objects in the list itself are
        // changed.
        for (CashMemoDetailsDAC cashMemo: cashMemoDAC) {
            cashMemo.setDeviceId(DeviceInfo.getInstance(SyncActivity.this).getAndroidId());
            cashMemo.setImei(DeviceInfo.getInstance(this).getDeviceId());
            cashMemo.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            cashMemo.setWPId(getString(R.string.WPID));
            cashMemo.setSource("VITRANOFFLINE");
            cashMemo.setStatus("");
            cashMemo.setHashKey(SigningHelper.getSigningHash(SyncActivity.this));

            SharedPreferences preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
            cashMemo.setToken(preferences.getString(getString(R.string.ID2), null));
            cashMemo.setMobileNo(preferences.getString(getString(R.string.saved_mobile_no), null));

            Call<MemoStatusMsg> call = apiService.createCashMemoWithDac(cashMemo);

            call.enqueue(new Callback<MemoStatusMsg>() {
                @Override
                public void onResponse(Call<MemoStatusMsg> call, Response<MemoStatusMsg> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        MemoStatusMsg memoStatusMsg = response.body();
                        // A null error code becomes "" so the equals checks below can run; it
                        // matches none of the three codes.
                        String errorCode = memoStatusMsg.getErrorCode()==null?"":memoStatusMsg.getErrorCode();
                        // && binds tighter than ||, so this is three alternatives, each pairing a
                        // code with its own status or message test.
                        if((errorCode.equals(ERROR_CODE_SUCCESS) && memoStatusMsg.getMemoStatus())
                                || errorCode.equals(ERROR_CODE_ALREADY_DONE) && memoStatusMsg.getMemoMessage().contains("already been done")
                                || errorCode.equals(ERROR_CODE_ALREADY_CAPTURED) && memoStatusMsg.getMemoMessage().contains("already been captured")){
                            // The local row is found by consumer id and cash memo number, so only
                            // the record this reply belongs to is deleted.
                            memoDb.deleteDeliveryConfirmation(cashMemo.getUniqueConsumerId(), cashMemo.getCashMemoNo());
                            counts[1]++;
                        }
                    }
                    // Called for accepted and refused replies alike so counts[0] can reach the
                    // list size.
                    reportWhenDone();
                }

                @Override
                public void onFailure(Call<MemoStatusMsg> call, Throwable t) {

                    // error case
                    Log.e("Retrofit Error", "## Error: " + t.getMessage());
                    reportWhenDone();
                }

                /** Once every memo has its reply, hides the spinner and reports the count synced. */
                private void reportWhenDone() {
                    // Example: with 3 memos the replies push counts[0] to 1, 2, 3 and only the
                    // third gets past this test; if 2 were accepted the message reads "2 out of 3
                    // have been Synced Successfully".
                    if (++counts[0] < cashMemoDAC.size()) return;

                    // Hide Loading spinner
                    ProgressDialogHelper.dismissProgress();

                    String message = "Delivery Confirmation: ";
                    if(counts[1] == 0)
                    {
                        message = "Delivery Confirmation: No Records have been synced. Please try again";
                    }
                    else{

                        message += counts[1] + " out of " + cashMemoDAC.size() + " have been Synced Successfully";
                    }

                    showFinishDialog(message, "Message");
                }
            });
        }
    }

    /**
     * Same one-request-per-record pattern as syncCashMemos, with role code and staff reference
     * added from preferences; a return counts as synced only when the server answers "000" with a
     * true save status.
     */
    private void syncCashMemoReturns(List<MemoReturnInput> memoReturns) {
        ProgressDialogHelper.showProgress(this, "Syncing Cash Memo Returns...");

        ApiService2 apiService = RetrofitFactory.getRestRetrofit(this).create(ApiService2.class);
        // Replies and synced records of this run; the last reply reports them.
        final int[] counts = {0, 0};
        for (MemoReturnInput memoReturn: memoReturns) {

            memoReturn.setDeviceId(DeviceInfo.getInstance(SyncActivity.this).getAndroidId());
            memoReturn.setImei(DeviceInfo.getInstance(this).getDeviceId());
            memoReturn.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            memoReturn.setHashKey(SigningHelper.getSigningHash(SyncActivity.this));

            SharedPreferences preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);
            memoReturn.setToken(preferences.getString(getString(R.string.ID2), null));
            memoReturn.setMobileNo(preferences.getString(getString(R.string.saved_mobile_no), null));
            memoReturn.setRoleCode(preferences.getString(getString(R.string.role_code), null));
            memoReturn.setStaffRefNo(preferences.getString(getString(R.string.staff_ref), null));

            Call<SaveReasonMsg> call = apiService.saveNonDeliveryReasons(memoReturn);

            call.enqueue(new Callback<SaveReasonMsg>() {
                @Override
                public void onResponse(Call<SaveReasonMsg> call, Response<SaveReasonMsg> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        SaveReasonMsg saveReasonMsg = response.body();
                        // Unlike the memo path, only code "000" is accepted here; any other code
                        // leaves the failure row stored for a later sync.
                        if(saveReasonMsg.getErrorCode().equals("000") &&  saveReasonMsg.getSaveStatus()){
                            memoDb.deleteDeliveryFailure(memoReturn.getUniqueConsumerId(), memoReturn.getCashMemoNo());
                            counts[1]++;
                        }
                    }
                    reportWhenDone();
                }

                @Override
                public void onFailure(Call<SaveReasonMsg> call, Throwable t) {
                    Log.e("Retrofit Error", "## Error: " + t.getMessage());
                    reportWhenDone();
                }

                /** Once every return has its reply, hides the spinner and reports the count synced. */
                private void reportWhenDone() {
                    // Example: 4 returns with 1 accepted give "Cash Memo Return: 1 out of 4 have
                    // been Synced Successfully" after the fourth reply; none accepted gives the
                    // try-again text.
                    if (++counts[0] < memoReturns.size()) return;
                    ProgressDialogHelper.dismissProgress();
                    String message0 = "Cash Memo Return: ";
                    if(counts[1] == 0)
                    {
                        message0 = "Cash Memo Return: No Records have been synced. Please try again";
                    }
                    else{
                        message0 += counts[1] + " out of " + memoReturns.size() + " have been Synced Successfully";
                    }
                    showFinishDialog(message0, "Message");
                }
            });
        }
    }

    /**
     * Posts the first survey answer set, and the rest one by one as each is stored. The response
     * decides between the login screen, the next set, a success dialog and an error dialog.
     */
    private void syncSurveyData(List<AnswerSet> answerSets) {
        // The catches only cover building and enqueueing the request; the callbacks below run
        // later, outside this try.
        try{
            ProgressDialogHelper.showProgress(this, "Syncing Survey Data...");
            SharedPreferences preferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);

            User u = new User();
            u.setId2(preferences.getString(getString(R.string.ID2), null));
            u.setMobileNo(preferences.getString(getString(R.string.saved_mobile_no), null));
            u.setImei(DeviceInfo.getInstance(this).getDeviceId());
            u.setDeviceId(DeviceInfo.getInstance(SyncActivity.this).getAndroidId());
            u.setSimNo(DeviceInfo.getInstance(this).getSimSerialNumber());
            u.setHashKey(SigningHelper.getSigningHash(SyncActivity.this));

            PostAnswerSetData postAnswerSetData = new PostAnswerSetData();
            // Only the first set is sent; the caller passes a non-empty list and the recursion
            // below only recurses when more than one set is left, so subList(0, 1) always has one
            // element.
            postAnswerSetData.setLstAnswerSet(answerSets.subList(0, 1));
            postAnswerSetData.setUser(u);

            ApiService2 apiService2 = RetrofitFactory.getRestRetrofit(this).create(ApiService2.class);
            // Each answer set goes in a request of its own, together with a user block that carries
            // the identity fields; the answer names the set the server stored.
            Call<ResponseText> ps = apiService2.postSurveyAnswers(postAnswerSetData);
            ps.enqueue(new Callback<ResponseText>() {
                @Override
                public void onResponse(Call<ResponseText> call, Response<ResponseText> response) {
                    ProgressDialogHelper.dismissProgress();
                    if (response.isSuccessful() && response.body() != null) {

                        ResponseText responseText = response.body();
                        // "Invalid Request" is taken as an expired session: the user goes to
                        // login, this activity finishes and the unsent sets stay stored.
                        if ("Invalid Request".equalsIgnoreCase(responseText.getMessage())){
                            Toast.makeText(getApplicationContext(), "Session has Expired. Please Login", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SyncActivity.this, LoginActivity.class);
                            startActivity(intent);
                            SyncActivity.this.finish();
                        }else {
                            // The set the server stored is deleted and the next one is sent. A set
                            // it refuses stays in the local database with the ones after it.
                            int asId = responseText.getAnswersetId();
                            // The set deleted is the one whose id the server returned, not the
                            // list element that was sent.
                            if ("Success".equalsIgnoreCase(responseText.getMessage())) {
                                surveyDb.deleteAnswerSet(asId);
                                if (answerSets.size() > 1) {
                                    // Example: with 3 sets, set 1 is posted; on success this
                                    // recurses with sets 2 and 3, then with set 3 alone, whose
                                    // success shows the final dialog. Each step shows the progress
                                    // again and re-reads the identity fields.
                                    syncSurveyData(answerSets.subList(1, answerSets.size()));
                                } else {
                                    showFinishDialog("Survey Data Synced Successfully.", "Success");
                                }
                            } else {
                                // Any other message ends the chain here, so no later set is posted
                                // in this run.
                                showFinishDialog("Survey Data Sync Failed.", "Error");
                            }
                        }
                    } else {
                        // Reached on a non-2xx status or an empty body; the set just sent stays
                        // stored.
                        showFinishDialog("Error occurred. Try again later.", "Error");
                    }
                }

                @Override
                public void onFailure(Call<ResponseText> call, Throwable t) {
                    ProgressDialogHelper.dismissProgress();
                    Log.v("Retrofit Failure", "## Error : " + t.getMessage());
                    showFinishDialog("Error occurred. Try again later.", "Error");
                }
            });
        }catch(NullPointerException npe){
            Log.v("Null pointer Exception:", "## Error : " + npe.getMessage());
        }catch(IllegalStateException ise){
            Log.v("Illegal State Exception:", "## Error : " + ise.getMessage());
        }catch(SecurityException se){
            Log.v("Security Exception:", "## Error : " + se.getMessage());
        }catch(Exception e){
            Log.v("## General Exception", "## Error : " + e.getMessage());
        }
    }

    /**
     * Clears the tables of both databases and every entry of the preference file; commit writes
     * the preferences before returning.
     */
    private void clearLocalData() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), MODE_PRIVATE);

        // clear survey tables
        surveyDb.clearTables(surveyDb.getWritableDatabase());
        // clear cash memo tables
        memoDb.clearAllTables(memoDb.getWritableDatabase());
        // clear session data
        sharedPreferences.edit().clear().commit();
    }

    //Action bar back click
    /** Entry point of the shared click listener for the toolbar back. */
    public static void handleBackClick(SyncActivity activity, View view) {
        // Forwards to goBack, which ignores the view and only triggers the back dispatcher.
        activity.goBack(view);
    }

    private void goBack(View view) {
        // The dispatcher runs any registered back callbacks, or otherwise the default back
        // handling, which finishes this activity.
        this.getOnBackPressedDispatcher().onBackPressed();
    }
    //actionBar back click

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes through the back dispatcher, yet the method still returns the
        // superclass result for every item.
        if (item.getItemId() == android.R.id.home) {
            this.getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Non-cancelable alert whose OK reopens BottomNavigationActivity with the district and village
     * extras this activity received, then finishes it.
     */
    private void showNavigationDialog(String text, String title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        Intent intent = new Intent(SyncActivity.this, BottomNavigationActivity.class);
                        intent.putExtra("DistributorCode", distributorCode);
                        intent.putStringArrayListExtra("villageCode", villageCodes);
                        intent.putStringArrayListExtra("villageName", villageNames);
                        intent.putExtra("districtCode", districtCode);
                        startActivity(intent);
                        SyncActivity.this.finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

}
