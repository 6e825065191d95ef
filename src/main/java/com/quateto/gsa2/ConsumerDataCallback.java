/*
 * Each reply is dispatched by testing bankActivity: a non-null value selects the bank handlers,
 * otherwise the booking handlers run against owner. Both paths dismiss the shared progress dialog
 * first, turn a null error code into an empty string and test "001" before anything else, and both
 * catch every exception into a log line. Results are written straight into the owning activity's
 * package-visible fields and views, and that activity's later clicks read them. The bank form's
 * buttons and the booking buttons only get their listeners once a lookup has been accepted here.
 */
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
import android.text.TextUtils;
import network.NetworkUtils;
import app.sdk.core.SdkUtils;

/**
 * Handles the consumer lookup reply for its owner: the bank seeding screen (shows the consumer and
 * wires the bank form) or the refill booking screen (fills the consumer card and decides which
 * booking buttons appear). Exactly one owner is set, by the constructor used.
 */
class ConsumerDataCallback implements Callback<ConsumerDataResponse> {
    /**
     * Null when this callback serves the booking screen; onResponse and onFailure use its nullness
     * to choose the handlers.
     */
    final BankSeedingActivity bankActivity;

    /**
     * Bank constructor: owner is set to null, so only the bank handlers run.
     */
    public ConsumerDataCallback(BankSeedingActivity bankActivity) {
        this.bankActivity = bankActivity;
        this.owner = null;
    }

    /**
     * A non-2xx reply shows the raw error body and returns. Otherwise "001" shows a toast and the
     * logout message, and a reply without a unique consumer id shows the server's message. A reply
     * that has an id stores it, fills the consumer card and checks the nature code.
     */
    private void onBankResponse(Call<ConsumerDataResponse> call, Response<ConsumerDataResponse> response) {
        // Close the dialog/progressDialog when data is received
        ProgressDialogHelper.dismissProgress();
        try {
            if (!response.isSuccessful()) {
                try {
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

            // A null error code becomes empty, so it never matches "001" and the reply is judged
            // by its consumer id; the comparison ignores case.
            String errorCode = consumResponse.getErrorCode() == null ? "" : consumResponse.getErrorCode();
            if (errorCode.equalsIgnoreCase("001")) {
                Toast.makeText(bankActivity.getApplicationContext(), bankActivity.getResources().getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
                String alertTitle = bankActivity.getResources().getString(R.string.alert);
                String errorMessage = bankActivity.getResources().getString(R.string.session_expired);
                bankActivity.showMessageAlert(errorMessage, alertTitle);
            } else {
                // A reply without a consumer id is treated as a failed lookup and only the
                // server's message is shown.
                if (consumResponse.getUniqueConsumerId() == null) {
                    String errorTitle = bankActivity.getResources().getString(R.string.error);
                    bankActivity.showInfoAlert(consumResponse.getErrorMessage(), errorTitle);
                } else {
                    // Stored before the views are touched so the photo file name built in
                    // onImageSourceSelected belongs to this consumer.
                    bankActivity.uniqueConsumerId = consumResponse.getUniqueConsumerId();

                    // Trimmed, and null becomes empty. Example: " 16 " trims to "16" and opens the
                    // bank form; any other value, including empty, only shows the message below.
                    String natureCode = consumResponse.getNatureCode() == null ? "" : consumResponse.getNatureCode().trim();

                    TextView tvCustNum;
                    TextView tvCustName;
                    TextView tvCustNo;
                    TextView tvCustAddr;

                    tvCustNo = bankActivity.findViewById(R.id.tvCustNo);
                    tvCustName = bankActivity.findViewById(R.id.tvCustName);
                    tvCustNum = bankActivity.findViewById(R.id.tvCustNum);
                    tvCustAddr = bankActivity.findViewById(R.id.tvCustAddr);

                    // Null fields are shown as empty text.
                    tvCustNo.setText(consumResponse.getConsumerNumber() == null ? "" : consumResponse.getConsumerNumber());
                    tvCustName.setText(consumResponse.getConsumerName() == null ? "" : consumResponse.getConsumerName());
                    tvCustNum.setText(consumResponse.getConsumerPhone1() == null ? "" : consumResponse.getConsumerPhone1());
                    tvCustAddr.setText(consumResponse.getConsumerAddress() == null ? "" : consumResponse.getConsumerAddress());

                    if (natureCode.equals("16")) {
                        CardView customOptionCard = bankActivity.findViewById(R.id.DBCCustomOption);
                        customOptionCard.setVisibility(View.VISIBLE);
                        CardView bankCard = bankActivity.findViewById(R.id.card_bankdetails);
                        bankCard.setVisibility(View.VISIBLE);

                        // The form is reset for each accepted lookup: the four fields are emptied,
                        // the preview is cleared and passbookImageBase64 becomes null, so
                        // validateAndSubmit demands a new photo for this consumer.
                        EditText edtIFSC = bankActivity.findViewById(R.id.edtIFSC);
                        edtIFSC.getText().clear();
                        EditText edtAcNo = bankActivity.findViewById(R.id.edtAcNo);
                        edtAcNo.getText().clear();
                        EditText edtAcName = bankActivity.findViewById(R.id.edtAcName);
                        edtAcName.getText().clear();
                        EditText edtAcNoConfirm = bankActivity.findViewById(R.id.edtAcNoConfirm);
                        edtAcNoConfirm.getText().clear();

                        bankActivity.passbookImageView.setImageDrawable(null);
                        bankActivity.passbookImageBase64 = null;
                        // submitButton is first looked up here, so the activity's submit reply
                        // handler relies on a lookup having reached this point.
                        bankActivity.submitButton = bankActivity.findViewById(R.id.btnSubmitBankDetails);

                        // Read from preferences with a default of "N"; only "Y" hides the submit
                        // button.
                        bankActivity.isEmployeeLogin = bankActivity.appPreferences.getString(bankActivity.getString(R.string.is_employee_login), "N");
                        if (bankActivity.isEmployeeLogin.equals("Y")) {
                            bankActivity.submitButton.setVisibility(View.GONE);
                        }

                        bankActivity.cameraLabel = bankActivity.findViewById(R.id.camera);

                        bankActivity.cameraLabel.setOnClickListener(v -> openCamera(v));

                        // The listener captures the four EditTexts; each accepted lookup sets new
                        // listeners, replacing the previous ones on the same views.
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

    /**
     * Shows the photo picker only while cameraPermitted is true; otherwise the click does nothing.
     */
    void openCamera(View v) {
        if (bankActivity.cameraPermitted) {
            bankActivity.showImageSourceDialog(bankActivity);
        }
    }

    /**
     * Copies the trimmed form values into the activity, then makes submit unclickable before
     * validating. Every check runs, so each invalid field shows its own error at once: the IFSC
     * must be 6 to 11 characters, the account number 3 to 36, the confirmation must equal it
     * exactly after trimming, the name must not be empty and a photo must be present. Example: a
     * 12-character IFSC and a 2-digit account number both get errors in one tap. A failed check,
     * or no connection, makes submit clickable again; otherwise submitBankDetails runs.
     */
    private void validateAndSubmit(EditText edtIFSC, EditText edtAcNo, EditText edtAcName, EditText edtAcNoConfirm, View v) {
        bankActivity.ifscCode = edtIFSC.getText().toString();
        bankActivity.ifscCode = bankActivity.ifscCode.trim();
        bankActivity.accountNumber = edtAcNo.getText().toString();
        bankActivity.accountNumber = bankActivity.accountNumber.trim();
        bankActivity.accountName = edtAcName.getText().toString();
        bankActivity.accountName = bankActivity.accountName.trim();
        bankActivity.confirmAccountNumber = edtAcNoConfirm.getText().toString();
        bankActivity.confirmAccountNumber = bankActivity.confirmAccountNumber.trim();

        bankActivity.submitButton.setClickable(false);

        boolean proceedForSeeding = true;
        if (bankActivity.ifscCode.length() < 6 || bankActivity.ifscCode.length() > 11) {
            proceedForSeeding = false;
            edtIFSC.setError("IFSC is not valid");
        }
        if (bankActivity.accountNumber.length() < 3 || bankActivity.accountNumber.length() > 36) {
            proceedForSeeding = false;
            edtAcNo.setError("Account Number is not valid");
        }
        if (!bankActivity.accountNumber.equals(bankActivity.confirmAccountNumber)) {
            proceedForSeeding = false;
            edtAcNoConfirm.setError("Account Number is not matching");
        }
        if (bankActivity.accountName.equals("")) {
            proceedForSeeding = false;
            edtAcName.setError("Account Name cannot be empty");
        }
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


    /**
     * Called when the lookup could not complete: dismisses the progress dialog and shows the
     * generic error alert.
     */
    private void onBankFailure(Call<ConsumerDataResponse> call, Throwable t) {

        try {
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
    /**
     * Booking screen; null when this callback serves the bank screen.
     */
    final InstantCylinderBook owner;

    /**
     * Booking constructor: bankActivity is null, which routes replies to the booking handlers.
     */
    public ConsumerDataCallback(InstantCylinderBook instantCylinderBook) {
        owner =instantCylinderBook;
        this.bankActivity = null;
    }

    /**
     * Stores the query reference, consumer id, trimmed phone and nature code on the owner, then
     * sets up the cylinder type row and quantity field. It shows the consumer option card and
     * fills the consumer card. The success label and the booking buttons depend on whether the
     * code is "000".
     */
    private void onBookingResponse(Call<ConsumerDataResponse> call, Response<ConsumerDataResponse> response) {
        ProgressDialogHelper.dismissProgress();
        try {
            // The body is null for non-2xx replies; that shows the same alert as a failed call.
            ConsumerDataResponse cData= response.body();
            if (cData == null) {
                owner.showAlertDialog(owner.getResources().getString(R.string.error_occurred), owner.getResources().getString(R.string.alert));
                return;
            }



            // A missing error code becomes "". Session expiry ("001") is checked first, and no
            // owner state is changed in that case.
            String errorCode = cData.getErrorCode() == null ? "" : cData.getErrorCode();
            if (errorCode.equals("001")) {
                Toast.makeText(owner.getApplicationContext(), owner.getResources().getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
               owner.showTitledDialog(owner.getResources().getString(R.string.session_expired), owner.getResources().getString(R.string.alert));

            } else if (cData.getUniqueConsumerId() == null) {

                owner.showAlertDialog(cData.getErrorMessage(), owner.getResources().getString(R.string.error));

            } else {

                owner.queryRefNo = cData.getQueryRefNo();
                owner.uniqueConsumerId = cData.getUniqueConsumerId();
                owner.consumerPhone = cData.getConsumerPhone1();
                // A null phone becomes empty, so the length checks below never see null.
                owner.consumerPhone = owner.consumerPhone==null?"":owner.consumerPhone.trim();

                if(cData.getPackageCode() != null && !cData.getPackageCode().equals("")){
                    owner.mixedBookingPkgCode = cData.getPackageCode();
                }

                owner.natureCode = cData.getNatureCode() == null? "": cData.getNatureCode().trim();

                    // For nature code "16" the phone is checked: empty gives the not-registered
                    // message and fewer than 10 characters gives the not-valid message, each with
                    // the consumer number passed along. Example: "98765" has 5 characters and gets
                    // the not-valid message. Processing continues after either dialog.
                    if (owner.natureCode.equalsIgnoreCase("16") && owner.consumerPhone.equals("")) {
                        String notRegistered=owner.getResources().getString(R.string.consumer_mob_no_is_not_reg);
                        owner.showMessageDialog(notRegistered, owner.consumerNo);

                    } else if (owner.natureCode.equalsIgnoreCase("16") && owner.consumerPhone.length() < 10) {
                        String notValid=owner.getResources().getString(R.string.consumer_mob_no_is_not_valid);
                        owner.showMessageDialog(notValid, owner.consumerNo);
                    }

                    // With mixed booking allowed ("Y", any case) the cylinder type row appears and
                    // the package code picks the spinner: "036" selects position 0, and any other
                    // code selects position 1 with code "109". Otherwise the row is hidden and the
                    // package code cleared.
                    if(cData.getIsMixedBookingAllowed().equalsIgnoreCase("Y")){
                        owner.cylinderTypeRow.setVisibility(View.VISIBLE);

                        if(cData.getPackageCode().equals("036")){
                            owner.cylinderTypeSpinner.setSelection(0);
                            owner.mixedBookingPkgCode = "036";
                        }else{
                            owner.cylinderTypeSpinner.setSelection(1);
                            owner.mixedBookingPkgCode = "109";
                        }

                    }else{
                        owner.cylinderTypeRow.setVisibility(View.GONE);
                        owner.mixedBookingPkgCode = "";
                    }

                    // cylQtyEditable, which both booking buttons read, decides whether a quantity
                    // is asked for: when editable the field stays open, otherwise it is fixed at 1
                    // and disabled.
                    if (cData.isCylQtyEditable()){
                        owner.emptyCylinderCount.setVisibility(View.VISIBLE);
                        owner.emptyCylinderCount.setEnabled(true );
                        owner.cylQtyEditable = true;
                    }

                    else {
                        owner.emptyCylinderCount.setText("1");
                        owner.emptyCylinderCount.setVisibility(View.VISIBLE);
                        owner.emptyCylinderCount.setEnabled(false);
                        owner.cylQtyEditable = false;
                    }

                // The option card is shown for every reply that carries a consumer id, whatever
                // its code.
                CardView customOption = (CardView) owner.findViewById(R.id.customOption);
                customOption.setVisibility(View.VISIBLE);


                TextView custNo = (TextView) owner.findViewById(R.id.tvCustNo);
                TextView custName = (TextView) owner.findViewById(R.id.tvCustName);
                TextView custNum = (TextView) owner.findViewById(R.id.tvCustNum);
                TextView custAddr = (TextView) owner.findViewById(R.id.tvCustAddr);
                TextView error = (TextView) owner.findViewById(R.id.tvError);
                TextView errorLabel = (TextView) owner.findViewById(R.id.lblError);
                TextView errorLabel3 = (TextView) owner.findViewById(R.id.tvError3);


                error.setTextColor(owner.getResources().getColor(R.color.iconTintRed));

                // Code "000": the success label replaces the error label, the consumer details are
                // shown with the error text cleared, and booking depends on isValidForRefill.
                if (errorCode.equals("000")) {

                    errorLabel3.setVisibility(View.VISIBLE);
                    errorLabel.setVisibility(View.GONE);


                    String isValidForRefill = cData.getIsValidForRefill();


                    String consNum, consName, consPhoneNum, consAddr;

                    consNum = cData.getConsumerNumber() == null ? "" : cData.getConsumerNumber();
                    consName = cData.getConsumerName() == null ? "" : cData.getConsumerName();
                    consPhoneNum = cData.getConsumerPhone1() == null ? "" : cData.getConsumerPhone1();
                    // A phone value of exactly "0" is displayed as "-".
                    consPhoneNum = consPhoneNum.equals("0")? "-" : consPhoneNum;
                    consAddr = cData.getConsumerAddress() == null ? "" : cData.getConsumerAddress();

                    custNo.setText(consNum);
                    custName.setText(consName);
                    custNum.setText(consPhoneNum);
                    custAddr.setText(consAddr);
                    error.setText("");

                    // Only the text "true", in any case, shows the two booking buttons, and they
                    // are hidden again for an employee login ("Y").
                    if (isValidForRefill.equalsIgnoreCase("true")) {

                        //book now button
                        owner.bookButton.setVisibility(View.VISIBLE);
                        if(owner.isEmployeeLogin.equals("Y")) owner.bookButton.setVisibility(View.GONE);

                        //Insta booking
                        owner.instaBookButton.setVisibility(View.VISIBLE);
                        if(owner.isEmployeeLogin.equals("Y")) owner.instaBookButton.setVisibility(View.GONE);

                        //Book cylinders : for normal booking
                        owner.bookButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (ConnectivityReceiver.isOnline(owner.getApplicationContext())) {

                                    owner.bookingType = "Normal";

                                    owner.internetConnected = NetworkUtils.isConnectedFast(owner.getApplicationContext());


                                     if (!owner.internetConnected)
                                     owner.showInfoDialog(owner.getResources().getString(R.string.slow_internet), "CreateRefillOrder");
                                    else{

                                         if(owner.cylQtyEditable){

                                                 if(TextUtils.isEmpty(owner.emptyCylinderCount.getText().toString().trim()) || owner.emptyCylinderCount.getText().toString().trim().equals("0")){
                                                     owner.showAlertDialog(owner.getResources().getString(R.string.order_quantity_is_mandatory), owner.getResources().getString(R.string.alert));
                                                 }else{

                                                     String qty = SdkUtils.readEditText(owner.emptyCylinderCount);

                                                     String msg = owner.getResources().getString(R.string.trying_to_book) + " " + qty + " " + owner.getResources().getString(R.string.cylinder_quantity_check);

                                                     owner.showConfirmDialog(msg,owner.getResources().getString(R.string.alert));
                                                 }

                                         }else {
                                             owner.submitRefillOrder();
                                         }

                                    }


                                } else {
                                    owner.showInternetAlert();
                                }
                            }
                        });

                        //Book cylinders : for Instant booking
                        owner.instaBookButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ConnectivityReceiver.isOnline(owner.getApplicationContext())) {

                                    owner.bookingType = "Instant";

                                    owner.internetConnected = NetworkUtils.isConnectedFast(owner.getApplicationContext());

                                    if (!owner.internetConnected)
                                         owner.showInfoDialog(owner.getResources().getString(R.string.slow_internet),"CreateRefillOrder");
                                    else {

                                        if(owner.cylQtyEditable){

                                            if(TextUtils.isEmpty(owner.emptyCylinderCount.getText().toString().trim()) || owner.emptyCylinderCount.getText().toString().trim().equals("0")){
                                                owner.showAlertDialog("Order quantity is mandatory", owner.getResources().getString(R.string.alert));
                                            }else{

                                                String qty = SdkUtils.readEditText(owner.emptyCylinderCount);

                                                String msg = owner.getResources().getString(R.string.trying_to_book) + " " + qty + " " + owner.getResources().getString(R.string.cylinder_quantity_check);

                                                owner.showConfirmDialog(msg,owner.getResources().getString(R.string.alert));
                                            }

                                        }else {
                                            owner.submitRefillOrder();
                                        }
                                    }

                                } else {
                                    owner.showInternetAlert();
                                }
                            }
                        });


                    }


                } else {

                    // Any other code hides the success label and both booking buttons, shows the
                    // error label, and puts the server's message, or empty text, beside the
                    // consumer details.
                    errorLabel3.setVisibility(View.GONE);
                    owner.bookButton.setVisibility(View.GONE);
                    owner.instaBookButton.setVisibility(View.GONE);
                    errorLabel.setVisibility(View.VISIBLE);


                    String consNum, consName, consPhoneNum, consAddr, errorMsg;


                    consNum = cData.getConsumerNumber() == null ? "" : cData.getConsumerNumber();
                    consName = cData.getConsumerName() == null ? "" : cData.getConsumerName();
                    consPhoneNum = cData.getConsumerPhone1() == null ? "" : cData.getConsumerPhone1();
                    consAddr = cData.getConsumerAddress() == null ? "" : cData.getConsumerAddress();
                    errorMsg = cData.getErrorMessage() == null ? "" : cData.getErrorMessage();

                    custNo.setText(consNum);
                    custName.setText(consName);
                    custNum.setText(consPhoneNum);
                    custAddr.setText(consAddr);
                    error.setText(errorMsg);

                }
            }

        } catch (NullPointerException exception) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", exception));
        } catch (IllegalStateException exception) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", exception));
        } catch (SecurityException exception) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", exception));
        } catch (Exception exception) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", exception));
        }
    }

    /**
     * The lookup failed without a reply: dismiss the progress dialog and show the generic error
     * alert on the booking screen.
     */
    private void onBookingFailure(Call<ConsumerDataResponse> call, Throwable t) {

        try {
            ProgressDialogHelper.dismissProgress();
             owner.showAlertDialog(owner.getResources().getString(R.string.error_occurred), owner.getResources().getString(R.string.alert));

            } catch (NullPointerException exception) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", exception));
        } catch (IllegalStateException exception) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", exception));
        } catch (SecurityException exception) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", exception));
        } catch (Exception exception) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", exception));
        }
    }

    @Override
    public void onResponse(Call<ConsumerDataResponse> call, Response<ConsumerDataResponse> response) {
        // Bank handlers run when bankActivity is set, and the booking handlers run otherwise.
        if (bankActivity != null) {
            onBankResponse(call, response);
        } else {
            onBookingResponse(call, response);
        }
    }

    @Override
    public void onFailure(Call<ConsumerDataResponse> call, Throwable t) {
        if (bankActivity != null) {
            // Failures are routed by the same test as replies.
            onBankFailure(call, t);
        } else {
            onBookingFailure(call, t);
        }
    }

    /**
     * Static forwarder to openCamera on the callback passed in.
     */
    static void callOpenCamera(ConsumerDataCallback callback, View view) {
        callback.openCamera(view);
    }
}
