/*
 * Retrofit callback shared by two screens, with the branch chosen by the mode passed at
 * construction: mode 0 handles a response for an AuthenticationActivity, and any other mode
 * handles one for a KycActivity. Both branches first dismiss the progress dialog, then read the
 * body as text, parse it with Gson into an EkycResponsemodel and act on its response code and auth
 * flag. The activity must be of the type its mode expects, because each branch casts it without
 * checking. A failure in either mode cancels the call, dismisses the dialog and prints the stack
 * trace.
 */
package app.language;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evmevel.xopaar.activities.AuthenticationActivity;
import com.evmevel.xopaar.activities.KycActivity;
import com.evmevel.xopaar.models.EkycResponsemodel;

import app.connect.InsecureHttpClients;
import app.model.FileUtils2;
import androidx.appcompat.app.AppCompatActivity;


import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiResponseCallback implements Callback {

    /**
     * Fixed at construction: 0 means the authentication screen and every other value means the KYC
     * screen.
     */
    public final int mode;
    public final AppCompatActivity activity;
    /**
     * Dismissed in every path of both callbacks, but only while it is still showing.
     */
    public final ProgressDialog progressDialog;

    public ApiResponseCallback(AppCompatActivity baseActivity, ProgressDialog progressDialog, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        Dialog dialog = progressDialog;
        // The two branches do identical work, so the mode makes no difference on failure.
        switch (mode) {
            case 0:
                call.cancel();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                throwable.printStackTrace();
                return;
            default:
                call.cancel();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                throwable.printStackTrace();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Dialog dialog = progressDialog;
        AppCompatActivity baseActivity = this.activity;

        switch (mode) {
            case 0:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    // string() consumes the body, so the text is read once and then reused for
                    // logging and for parsing.
                    String body = ((ResponseBody) response.body()).string();
                    StringBuilder logLine = new StringBuilder();
                    logLine.insert(0, InsecureHttpClients.decodeXor(""));
                    // The response carries the person's identity data, so only its arrival is printed
                    System.out.println(logLine.toString());
                    Gson gson = new Gson();
                    StringBuilder message = new StringBuilder();
                    message.insert(0, InsecureHttpClients.decodeXor(""));
                    message.append(body);
                    // Hands the raw body, prefixed with a decoded constant, to the activity's
                    // logMessage helper together with a second decoded constant.
                    AuthenticationActivity.logMessage((AuthenticationActivity) baseActivity, (AuthenticationActivity) baseActivity, message.toString(), InsecureHttpClients.decodeXor(""));
                    EkycResponsemodel eKycResponseModel = (EkycResponsemodel) gson.fromJson(body, EkycResponsemodel.class);
                    // The transaction id is stored on the activity only when the response code,
                    // the auth flag and the activity's authMode each match their decoded constant,
                    // ignoring case. Otherwise the field keeps its earlier value.
                    if (eKycResponseModel.getResponseCode().equalsIgnoreCase(InsecureHttpClients.decodeXor("")) && eKycResponseModel.getAuthFlag().equalsIgnoreCase(InsecureHttpClients.decodeXor("")) && ((AuthenticationActivity) baseActivity).authMode.equalsIgnoreCase(InsecureHttpClients.decodeXor(""))) {
                        ((AuthenticationActivity) baseActivity).transactionId = eKycResponseModel.getTransactionId();
                    }
                } catch (Exception e) {
                    // Any I/O or parse error lands here and is only printed. That includes a null
                    // field making equalsIgnoreCase throw. The dialog was already dismissed.
                    e.printStackTrace();
                }
                return;
            default:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    // Only HTTP 200 is parsed. Any other status shows a toast and leaves the
                    // activity open.
                    if (response.code() == 200) {
                        String body = ((ResponseBody) response.body()).string();
                        EkycResponsemodel eKycResponseModel = (EkycResponsemodel) new Gson().fromJson(body, EkycResponsemodel.class);
                        String responseCode = eKycResponseModel.getResponseCode();
                        String authFlag = eKycResponseModel.getAuthFlag();
                        // A matching code and flag return result 1002 to the caller, and anything
                        // else returns 1003. In both cases the raw body goes along as an extra and
                        // the activity finishes.
                        if (responseCode.equalsIgnoreCase(FileUtils2.decodeString("")) && authFlag.equalsIgnoreCase(FileUtils2.decodeString(""))) {
                            Intent intent = new Intent();
                            intent.putExtra(FileUtils2.decodeString(""), body);
                            ((KycActivity) baseActivity).setResult(1002, intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra(FileUtils2.decodeString(""), body);
                            ((KycActivity) baseActivity).setResult(1003, intent);
                        }
                        ((KycActivity) baseActivity).finish();
                    } else {
                        // Non-200 statuses do not set a result or finish, so the user stays on the
                        // KYC screen.
                        Toast.makeText((KycActivity) baseActivity, FileUtils2.decodeString(""), 0).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
