/*
 * Retrofit callback that loads the consent texts for AuthenticationActivity and sets up its
 * language spinner. On a successful response with a body, it parses the JSON into
 * ConsentResponseModel and copies the purpose and the first userconsent entry's text for thirteen
 * languages onto the activity. It then fills the spinner from the userlanguages array and attaches
 * a LanguageSelectListener in mode 0. On an unsuccessful HTTP status it returns the message and
 * code as result 1003 and finishes the activity. On failure it cancels the call, and in every path
 * the progress dialog is dismissed if it is still showing.
 */
package app.language;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quateto.gsa2.R;
import com.evmevel.xopaar.activities.AuthenticationActivity;
import com.evmevel.xopaar.models.ConsentResponseModel;

import app.connect.InsecureHttpClients;
import app.model.FileUtils2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ConsentResponseCallback implements Callback {
    public final AuthenticationActivity activity;
    public final ProgressDialog progressDialog;

    public ConsentResponseCallback(AuthenticationActivity authenticationActivity, ProgressDialog progressDialog) {
        this.activity = authenticationActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // On a network failure the activity stays open: only the dialog is cleared and the error
        // is printed.
        call.cancel();
        Dialog dialog = this.progressDialog;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        throwable.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Dialog dialog = this.progressDialog;
        AuthenticationActivity authenticationActivity = this.activity;
        try {
            // The dialog is dismissed before any parsing, so it does not stay up when handling
            // returns early or throws.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (response.isSuccessful()) {
                // A successful response with a null body returns without touching the activity or
                // the spinner.
                if (response.body() != null) {
                    // Only index 0 of userconsent is read. An empty list throws
                    // IndexOutOfBoundsException, which the catch below prints, leaving the spinner
                    // unset.
                    ConsentResponseModel.UserConsentResponse consentData = ((ConsentResponseModel) new Gson().fromJson(((ResponseBody) response.body()).string(), ConsentResponseModel.class)).getD();
                    authenticationActivity.purpose = consentData.getPurpose();
                    authenticationActivity.englishConsent = consentData.getUserconsent().get(0).getEnglish();
                    authenticationActivity.hindiConsent = consentData.getUserconsent().get(0).getHindi();
                    authenticationActivity.urduConsent = consentData.getUserconsent().get(0).getUrdu();
                    authenticationActivity.assameseConsent = consentData.getUserconsent().get(0).getAssamese();
                    authenticationActivity.teluguConsent = consentData.getUserconsent().get(0).getTelugu();
                    authenticationActivity.tamilConsent = consentData.getUserconsent().get(0).getTamil();
                    authenticationActivity.odiyaConsent = consentData.getUserconsent().get(0).getOdiya();
                    authenticationActivity.bengaliConsent = consentData.getUserconsent().get(0).getBengali();
                    authenticationActivity.kannadaConsent = consentData.getUserconsent().get(0).getKannada();
                    authenticationActivity.malayalamConsent = consentData.getUserconsent().get(0).getMalayalam();
                    authenticationActivity.marathiConsent = consentData.getUserconsent().get(0).getMarathi();
                    authenticationActivity.gujaratiConsent = consentData.getUserconsent().get(0).getGujarati();
                    authenticationActivity.punjabiConsent = consentData.getUserconsent().get(0).getPunjabi();
                    // Spinner entries come from the userlanguages string array resource and are
                    // drawn with the spinnertextview layout.
                    ArrayAdapter adapter = ArrayAdapter.createFromResource(authenticationActivity, R.array.userlanguages, R.layout.spinnertextview);
                    authenticationActivity.languageSpinner.setAdapter(adapter);
                    // An empty purpose is replaced by a decoded default only for the listener; the
                    // activity's purpose field keeps the empty value. A null purpose would throw
                    // here.
                    if (!authenticationActivity.purpose.isEmpty()) {
                        Spinner spinner = authenticationActivity.languageSpinner;
                        CheckBox checkBox = authenticationActivity.consentCheckBox;
                        String authMode = authenticationActivity.authMode;
                        String purpose = authenticationActivity.purpose;
                        spinner.setOnItemSelectedListener(new LanguageSelectListener(authenticationActivity, spinner, authMode, purpose, checkBox, 0));
                    } else {
                        Spinner spinner = authenticationActivity.languageSpinner;
                        CheckBox checkBox = authenticationActivity.consentCheckBox;
                        String authMode = authenticationActivity.authMode;
                        String purpose = FileUtils2.decodeString("");
                        spinner.setOnItemSelectedListener(new LanguageSelectListener(authenticationActivity, spinner, authMode, purpose, checkBox, 0));
                    }
                    return;
                }
                return;
            }
            // Reached only for non-2xx statuses. The message and numeric code are packed into JSON
            // so that the activity's caller receives them in the result extra, under the same 1003
            // result used for KYC failures.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(InsecureHttpClients.decodeXor(""), response.message());
            jsonObject.addProperty(FileUtils2.decodeString(""), Integer.valueOf(response.code()));
            Intent intent = new Intent();
            intent.putExtra(InsecureHttpClients.decodeXor(""), jsonObject.toString());
            authenticationActivity.setResult(1003, intent);
            authenticationActivity.finish();
        } catch (Exception e) {
            // The dialog is normally dismissed already; this repeat check covers an exception
            // thrown before the first dismissal.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            e.printStackTrace();
        }
    }

}
