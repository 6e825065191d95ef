package com.quateto.gsa2;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.quateto.gsa2.model.ConsumerDataResponse;

import logging.ErrorLogger;
import app.util.ProgressDialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the consumer lookup response on the activity's behalf and wires the bank form.
 * submitButton and cameraLabel stay null until a nature-16 lookup succeeds here. Retrofit delivers
 * this on the main thread, so views are touched directly.
 */
class ConsumerDataCallback implements Callback<ConsumerDataResponse> {
    final BankSeedingActivity bankActivity;

    public ConsumerDataCallback(BankSeedingActivity bankActivity) {
        this.bankActivity = bankActivity;
    }

    @Override
    public void onResponse(Call<ConsumerDataResponse> call, Response<ConsumerDataResponse> response) {
        // Close the dialog/progressDialog when data is received
        ProgressDialogHelper.dismissProgress();
        try {
            if (!response.isSuccessful()) {
                try {
                    // A non-2xx response shows the raw error body text to the user.
                    String errorString = response.errorBody().string();
                    Log.e("API Error", errorString);
                    bankActivity.showInfoAlert(errorString, "Error");
                } catch (Exception e) {
                    e.printStackTrace();
                    bankActivity.showInfoAlert("Something went wrong. Please try again.", "Error");
                }
                return;
            }
            ConsumerDataResponse consumResponse = response.body();

            // A missing error code becomes "". "001" is session expiry, and the alert's OK logs
            // out.
            String errorCode = consumResponse.getErrorCode() == null ? "" : consumResponse.getErrorCode();
            if (errorCode.equalsIgnoreCase("001")) {
                Toast.makeText(bankActivity.getApplicationContext(), bankActivity.getResources().getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
                String alertTitle = bankActivity.getResources().getString(R.string.alert);
                String errorMessage = bankActivity.getResources().getString(R.string.session_expired);
                bankActivity.showMessageAlert(errorMessage, alertTitle);
            } else {
                // A null uniqueConsumerId is the only failure signal checked here; the server's
                // message is shown as is.
                if (consumResponse.getUniqueConsumerId() == null) {
                    String errorTitle = bankActivity.getResources().getString(R.string.error);
                    bankActivity.showInfoAlert(consumResponse.getErrorMessage(), errorTitle);
                } else {
                    // Stored before the nature check; it names the photo cache file and is sent on
                    // submit.
                    bankActivity.uniqueConsumerId = consumResponse.getUniqueConsumerId();

                    String natureCode = consumResponse.getNatureCode() == null ? "" : consumResponse.getNatureCode().trim();

                    TextView tvCustNum;
                    TextView tvCustName;
                    TextView tvCustNo;
                    TextView tvCustAddr;

                    tvCustNo = bankActivity.findViewById(R.id.tvCustNo);
                    tvCustName = bankActivity.findViewById(R.id.tvCustName);
                    tvCustNum = bankActivity.findViewById(R.id.tvCustNum);
                    tvCustAddr = bankActivity.findViewById(R.id.tvCustAddr);

                    tvCustNo.setText(consumResponse.getConsumerNumber() == null ? "" : consumResponse.getConsumerNumber());
                    tvCustName.setText(consumResponse.getConsumerName() == null ? "" : consumResponse.getConsumerName());
                    tvCustNum.setText(consumResponse.getConsumerPhone1() == null ? "" : consumResponse.getConsumerPhone1());
                    tvCustAddr.setText(consumResponse.getConsumerAddress() == null ? "" : consumResponse.getConsumerAddress());

                    // The nature code is trimmed and compared exactly, so " 16 " passes. A missing
                    // code is treated as "" and gets the not-available message.
                    if (natureCode.equals("16")) {
                        CardView customOptionCard = bankActivity.findViewById(R.id.DBCCustomOption);
                        customOptionCard.setVisibility(View.VISIBLE);
                        CardView bankCard = bankActivity.findViewById(R.id.card_bankdetails);
                        bankCard.setVisibility(View.VISIBLE);

                        // Fields are cleared on every successful lookup so one consumer's bank
                        // details are not carried over to the next.
                        EditText edtIFSC = bankActivity.findViewById(R.id.edtIFSC);
                        edtIFSC.getText().clear();
                        EditText edtAcNo = bankActivity.findViewById(R.id.edtAcNo);
                        edtAcNo.getText().clear();
                        EditText edtAcName = bankActivity.findViewById(R.id.edtAcName);
                        edtAcName.getText().clear();
                        EditText edtAcNoConfirm = bankActivity.findViewById(R.id.edtAcNoConfirm);
                        edtAcNoConfirm.getText().clear();

                        bankActivity.passbookImageView.setImageDrawable(null);
                        // Looked up here rather than in onCreate, which is why the submit path is
                        // reachable only after this branch has run.
                        bankActivity.submitButton = bankActivity.findViewById(R.id.btnSubmitBankDetails);

                        bankActivity.isEmployeeLogin = bankActivity.appPreferences.getString(bankActivity.getString(R.string.is_employee_login), "N");
                        // Employee logins can view the form and take a photo but have no submit
                        // button.
                        if (bankActivity.isEmployeeLogin.equals("Y")) {
                            bankActivity.submitButton.setVisibility(View.GONE);
                        }

                        bankActivity.cameraLabel = bankActivity.findViewById(R.id.camera);

                        bankActivity.cameraLabel.setOnClickListener(v -> openCamera(v));

                        // setOnClickListener replaces the previous listener, so repeated lookups
                        // do not stack handlers.
                        bankActivity.submitButton.setOnClickListener(v -> validateAndSubmit(edtIFSC, edtAcNo, edtAcName, edtAcNoConfirm, v));

                    } else {
                        bankActivity.showInfoAlert("Bank Seeding option is available only for PMUY Consumers.", "Message");
                    }
                }
            }
        } catch (NullPointerException e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Null pointer Exception:", exceptionMsg);
        } catch (IllegalStateException e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Illegal State Exception:", exceptionMsg);
        } catch (SecurityException e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Security Exception:", exceptionMsg);
        } catch (Exception e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("## General Exception", exceptionMsg);
        }
    }

    private void openCamera(View v) {
        if (bankActivity.cameraPermitted) {
            bankActivity.showImageSourceDialog(bankActivity);
        }
    }

    private void validateAndSubmit(EditText edtIFSC, EditText edtAcNo, EditText edtAcName, EditText edtAcNoConfirm, View v) {
        bankActivity.ifscCode = edtIFSC.getText().toString();
        bankActivity.ifscCode = bankActivity.ifscCode.trim();
        bankActivity.accountNumber = edtAcNo.getText().toString();
        bankActivity.accountNumber = bankActivity.accountNumber.trim();
        bankActivity.accountName = edtAcName.getText().toString();
        bankActivity.accountName = bankActivity.accountName.trim();
        bankActivity.confirmAccountNumber = edtAcNoConfirm.getText().toString();
        bankActivity.confirmAccountNumber = bankActivity.confirmAccountNumber.trim();

        // Disabled before validation to block double taps. It is re-enabled on any validation
        // failure or when offline, and otherwise left to the submit response.
        bankActivity.submitButton.setClickable(false);

        boolean proceedForSeeding = true;
        // Every check runs without short-circuiting so each bad field shows its error together.
        // The lengths are after trimming: IFSC must be 6–11 characters, and an account number of
        // "12" fails, 36 characters passes, 37 fails.
        if (bankActivity.ifscCode.length() < 6 || bankActivity.ifscCode.length() > 11) {
            proceedForSeeding = false;
            edtIFSC.setError("IFSC is not valid");
        }
        if (bankActivity.accountNumber.length() < 3 || bankActivity.accountNumber.length() > 36) {
            proceedForSeeding = false;
            edtAcNo.setError("Account Number is not valid");
        }
        // The comparison is exact and case-sensitive after trimming.
        if (!bankActivity.accountNumber.equals(bankActivity.confirmAccountNumber)) {
            proceedForSeeding = false;
            edtAcNoConfirm.setError("Account Number is not matching");
        }
        if (bankActivity.accountName.equals("")) {
            proceedForSeeding = false;
            edtAcName.setError("Account Name cannot be empty");
        }
        // The image check shows a dialog rather than a field error, since there is no field for
        // it.
        if (bankActivity.passbookImageBase64 == null || bankActivity.passbookImageBase64.isEmpty()) {
            bankActivity.showInfoAlert("Please select image of Bank Passbook", "Alert");
            proceedForSeeding = false;
        }
        if (!proceedForSeeding) {
            bankActivity.submitButton.setClickable(true);//on failure validation handled this line
        } else {
            if (ConnectivityReceiver.isOnline(bankActivity.getApplicationContext())) {
                bankActivity.submitBankDetails();
            } else {
                bankActivity.submitButton.setClickable(true);
                bankActivity.showNoInternetAlert();
            }
        }
    }


    @Override
    public void onFailure(Call<ConsumerDataResponse> call, Throwable t) {

        try {
            // A transport failure shows only a generic alert; the lookup is not retried.
            ProgressDialogHelper.dismissProgress();

            String errMsg = bankActivity.getResources().getString(R.string.error_occurred);
            String errAlert = bankActivity.getResources().getString(R.string.alert);
            bankActivity.showInfoAlert(errMsg, errAlert);
        } catch (NullPointerException e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Null pointer Exception:", exceptionMsg);
        } catch (IllegalStateException e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Illegal State Exception:", exceptionMsg);
        } catch (SecurityException e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("Security Exception:", exceptionMsg);
        } catch (Exception e) {
            String exceptionMsg = ErrorLogger.errorMessage("## Error : ", e);
            Log.v("## General Exception", exceptionMsg);
        }
    }
}
