/*
 * Turns the result of the cash memo details request into the state and layout of a
 * DeliveryConfirmation screen, and starts the delivery submission from it. onResponse stores the
 * parsed body on the owner. For error code "000" it copies payment mode, consumer id, distributor
 * id, order reference and quantity into owner fields, marks the payment buttons, sets up the
 * empty-cylinder field, fills the detail views and prepares verification. Code "001" and other
 * codes show dialogs instead. The submit button gets a DispatchClickListener that holds this
 * callback, and onSubmitClick is the static way into submitDelivery, which reads the owner fields
 * set here. Exceptions in both callbacks are logged and go no further.
 */
package com.quateto.gsa2;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quateto.gsa2.model.CashMemoDetails;
import network.NetworkUtils;

import logging.ErrorLogger;
import app.util.ProgressDialogHelper;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no state of its own apart from the owner: results are written straight into the owner's
 * fields and views, not returned.
 */
class CashMemoCallback implements Callback<CashMemoDetails> {

    /**
     * The screen that every method reads from and writes to; submitDelivery relies on the
     * cashMemoDetails that onResponse stored on it.
     */
    final DeliveryConfirmation owner;

    public CashMemoCallback(DeliveryConfirmation owner) {
        this.owner = owner;
    }

    /**
     * Work runs in a fixed order: progress dialog, body, payment mode, cylinder field, detail
     * views, submit button, then verification. A later step can overwrite what an earlier one set,
     * as the verification step does with layoutDetails.
     */
    @Override
    public void onResponse(Call<CashMemoDetails> call, Response<CashMemoDetails> response) {


        try {
            // Dismissed first because the null-body return below leaves before the second dismiss
            // at the end of the method.
            ProgressDialogHelper.dismissProgress();
            // A null body shows the error dialog and leaves the screen as it was apart from the
            // progress dialog.
            owner.cashMemoDetails = response.body(); //Returns model class after parsing Response.
            if (owner.cashMemoDetails == null) {
                com.quateto.gsa2.DeliveryConfirmation.showErrorDialog(owner, owner.getResources().getString(R.string.error) + " : " + response.code(), owner.getResources().getString(R.string.error));
                return;
            }
            // A null code becomes "" so the equals calls cannot throw. Such a body matches neither
            // "000" nor "001" and ends at the generic error dialog.
            String str_errorCode = (owner.cashMemoDetails.getErrorCode() == null) ? "" : owner.cashMemoDetails.getErrorCode();
            if (str_errorCode.equals("000")) {
                owner.layoutDetails.setVisibility(View.VISIBLE);
                // The note turns red on every "000" response. It is cleared on the full path and
                // carries the server message on the other path.
                owner.tvNote.setTextColor(owner.getResources().getColor(R.color.iconTintRed));

                // Null and empty numbers are treated alike: the row is hidden and owner.mobileNo
                // keeps whatever value it held before.
                if (owner.cashMemoDetails.getMobileNo() != null && !owner.cashMemoDetails.getMobileNo().equals("")) {
                    owner.mobileNo = owner.cashMemoDetails.getMobileNo();
                    owner.layoutMobileNo.setVisibility(View.VISIBLE);
                } else {
                    owner.layoutMobileNo.setVisibility(View.GONE);
                }

                owner.paymentMode = owner.cashMemoDetails.getPaymentMode();
                owner.uniqueConsumerId = owner.cashMemoDetails.getUniqueConsumerId();
                owner.distributorId = owner.cashMemoDetails.getDistributorId();
                // A missing reference leaves the earlier orderRefNo in place instead of clearing
                // it.
                if (owner.cashMemoDetails.getOrderRefNo() != null) {
                    owner.orderRefNo = owner.cashMemoDetails.getOrderRefNo();
                }
                owner.orderQuantity = owner.cashMemoDetails.getOrderQuantity();

                // Matching is case-sensitive, so "cash" falls to default. A null mode throws
                // NullPointerException, which the catch below logs, and every view after this
                // point is left unset.
                switch (owner.paymentMode) {
                    // Online locks the other three buttons, so the preselected mode cannot be
                    // changed by tapping them.
                    case "Online":
                        owner.btnOnline.setBackgroundColor(Color.parseColor("#008000"));
                        owner.btnOnline.setTextColor(Color.parseColor("#FFFFFF"));
                        owner.btnCash.setClickable(false);
                        owner.btnWallet.setClickable(false);
                        owner.btnUpiQr.setClickable(false);
                        owner.selectedPaymentMode = "Online";
                        break;
                    // Cash, UPI QR and Wallet highlight their own button, leave the same three
                    // buttons clickable and block Online.
                    case "CASH":
                        owner.btnCash.setBackgroundColor(Color.parseColor("#008000"));
                        owner.btnCash.setTextColor(Color.parseColor("#FFFFFF"));
                        owner.btnCash.setClickable(true);
                        owner.btnWallet.setClickable(true);
                        owner.btnUpiQr.setClickable(true);
                        owner.btnOnline.setClickable(false);
                        owner.selectedPaymentMode = "CASH";
                        break;
                    case "UPIQR":
                        owner.btnUpiQr.setBackgroundColor(Color.parseColor("#008000"));
                        owner.btnUpiQr.setTextColor(Color.parseColor("#FFFFFF"));
                        owner.btnCash.setClickable(true);
                        owner.btnWallet.setClickable(true);
                        owner.btnUpiQr.setClickable(true);
                        owner.btnOnline.setClickable(false);
                        owner.selectedPaymentMode = "UPIQR";
                        break;
                    case "Wallet":
                        owner.btnWallet.setBackgroundColor(Color.parseColor("#008000"));
                        owner.btnWallet.setTextColor(Color.parseColor("#FFFFFF"));
                        owner.btnCash.setClickable(true);
                        owner.btnWallet.setClickable(true);
                        owner.btnUpiQr.setClickable(true);
                        owner.btnOnline.setClickable(false);
                        owner.selectedPaymentMode = "Wallet";
                        break;
                    // An unknown mode greys all four buttons but still selects CASH, so
                    // selectedPaymentMode is never left at its old value.
                    default:
                        owner.btnOnline.setBackgroundColor(Color.parseColor("#E4E4E4"));
                        owner.btnCash.setBackgroundColor(Color.parseColor("#E4E4E4"));
                        owner.btnWallet.setBackgroundColor(Color.parseColor("#E4E4E4"));
                        owner.btnUpiQr.setBackgroundColor(Color.parseColor("#E4E4E4"));
                        owner.btnCash.setClickable(true);
                        owner.btnWallet.setClickable(true);
                        owner.btnUpiQr.setClickable(true);
                        owner.btnOnline.setClickable(false);
                        owner.selectedPaymentMode = "CASH";
                        break;
                }

                // The editable case clears the field and sets the owner flag that submitDelivery
                // reads through isCylQtyEditable to ask for confirmation. The fixed case shows "1"
                // in a disabled field.
                if (owner.cashMemoDetails.isCylQtyEditable()) {
                    owner.layoutEmptyCylinders.setVisibility(View.VISIBLE);

                    owner.etEmptyCylinders.setVisibility(View.VISIBLE);
                    owner.etEmptyCylinders.setEnabled(true);
                    owner.etEmptyCylinders.setText("");

                    com.quateto.gsa2.DeliveryConfirmation.setCylQtyEditable(owner, true);
                    owner.tvCylQtyNote.setText(owner.getString(R.string.CYL_QTY_NOTE));
                    owner.tvCylQtyNote.setVisibility(View.VISIBLE);
                } else {
                    owner.tvCylQtyNote.setVisibility(View.GONE);
                    owner.layoutEmptyCylinders.setVisibility(View.VISIBLE);
                    owner.etEmptyCylinders.setText("1");
                    owner.etEmptyCylinders.setVisibility(View.VISIBLE);
                    owner.etEmptyCylinders.setEnabled(false);
                }
                // The code was already checked as "000", so only uniqueConsumerId decides between
                // the full layout and the reduced one below.
                if (owner.cashMemoDetails.getErrorCode().equals("000") && owner.uniqueConsumerId != null) {

                    owner.tvConsumerNo.setText(owner.cashMemoDetails.getConsumerNo());
                    owner.tvConsumerName.setText(owner.cashMemoDetails.getConsumerName());
                    owner.tvMobileNo.setText(owner.cashMemoDetails.getMobileNo());
                    owner.tvCashMemo.setText(owner.cashMemoDetails.getCashMemoNoShort() + " - " + owner.cashMemoDetails.getCashMemoDate());
                    owner.tvAmount.setText(owner.cashMemoDetails.getAmount());
                    owner.tvEkycInfo.setText(owner.cashMemoDetails.getEKYCInfo());
                    owner.tvSafetyCheckInfo.setText(owner.cashMemoDetails.getSafetyCheckInfo());
                    owner.tvOrderDate.setText(owner.cashMemoDetails.getOrderDate());
                    // eKYC text is red for "NOT DONE" and black for "NOT APPLICABLE". Anything
                    // else, null included, gets the dark profile colour.
                    if (owner.cashMemoDetails.getEKYCInfo() != null && owner.cashMemoDetails.getEKYCInfo().equals("NOT DONE")) {
                        owner.tvEkycInfo.setTextColor(ContextCompat.getColor(owner, R.color.iconTintRed));
                    } else if (owner.cashMemoDetails.getEKYCInfo() != null && owner.cashMemoDetails.getEKYCInfo().equals("NOT APPLICABLE")) {
                        owner.tvEkycInfo.setTextColor(ContextCompat.getColor(owner, R.color.black));
                    } else {
                        owner.tvEkycInfo.setTextColor(ContextCompat.getColor(owner, R.color.item_profile_dark));
                    }
                    if (owner.cashMemoDetails.getSafetyCheckInfo() != null && owner.cashMemoDetails.getSafetyCheckInfo().equals("NOT DONE")) {
                        owner.tvSafetyCheckInfo.setTextColor(ContextCompat.getColor(owner, R.color.iconTintRed));
                    } else {
                        owner.tvSafetyCheckInfo.setTextColor(ContextCompat.getColor(owner, R.color.item_profile_dark));
                    }

                    // Parses year-month-day and writes day/month/year. Locale.US keeps digits and
                    // patterns the same whatever the device locale.
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                    String outputDateStr = com.quateto.gsa2.DeliveryConfirmation.formatDate(owner.cashMemoDetails.getSurakshaHoseChangeDate(), inputFormat, outputFormat);

                    owner.tvHoseChangeDate.setText(outputDateStr);
                    // Only "0" hides the club layout. Any other value shows it, and a null value
                    // throws NullPointerException, which the catch logs.
                    if (owner.cashMemoDetails.getIsSuvidhaClubOrder().equals("0")) {
                        owner.layoutSuvidhaClub.setVisibility(View.GONE);
                    } else {
                        owner.layoutSuvidhaClub.setVisibility(View.VISIBLE);
                    }
                    if (owner.cashMemoDetails.getOrderRefNo() != null) {
                        owner.orderRefNo = owner.cashMemoDetails.getOrderRefNo();
                    }
                    owner.orderQuantity = owner.cashMemoDetails.getOrderQuantity();
                    String output = com.quateto.gsa2.DeliveryConfirmation.formatDate(owner.cashMemoDetails.getLastInspectionDate(), inputFormat, outputFormat);

                    owner.tvLastInspectionDate.setText(output);


                    if (owner.cashMemoDetails.getSurakshaHoseValidity() != null && !owner.cashMemoDetails.getSurakshaHoseValidity().isEmpty()) {
                        SimpleDateFormat inputFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        // MMMM gives the full English month name because of Locale.US, so the
                        // validity shows as that month name, a slash and the year.
                        SimpleDateFormat outputFormat1 = new SimpleDateFormat("MMMM/yyyy", Locale.US);

                        String output1 = com.quateto.gsa2.DeliveryConfirmation.formatDate(owner.cashMemoDetails.getSurakshaHoseValidity(), inputFormat1, outputFormat1);

                        Log.i("output_string", output1);
                        owner.tvHoseValidity.setText(output1);

                    } else {
                        // Null and empty validity both blank the view, so no text from an earlier
                        // response stays.
                        owner.tvHoseValidity.setText("");
                    }

                    // The full path clears the note, so the text in tvNote comes only from the
                    // reduced path.
                    owner.tvNote.setText("");

                    owner.btnSubmit.setVisibility(View.VISIBLE);
                    // The listener is attached only on this path. It stays attached when the flag
                    // below hides the button, and a null submitHiddenFlag throws into the catch.
                    owner.btnSubmit.setOnClickListener(new DispatchClickListener(1, this));
                    if (owner.submitHiddenFlag.equals("Y")) {
                        owner.btnSubmit.setVisibility(View.GONE);
                    }
                } else {

                    // Without a unique consumer id no listener is set here, so the only thing this
                    // path adds is a note with the server message.
                    owner.btnSubmit.setVisibility(View.GONE);

                    owner.tvConsumerNo.setText(owner.cashMemoDetails.getConsumerNo());
                    owner.tvConsumerName.setText(owner.cashMemoDetails.getConsumerName());
                    // A mobile number of "0" shows as "-". This mapping exists only on this path.
                    if ("0".equals(owner.cashMemoDetails.getMobileNo())) {
                        owner.tvMobileNo.setText("-");
                    } else {
                        owner.tvMobileNo.setText(owner.cashMemoDetails.getMobileNo());
                    }
                    owner.tvCashMemo.setText(owner.cashMemoDetails.getCashMemoNoShort() + " - " + owner.cashMemoDetails.getCashMemoDate());
                    owner.tvAmount.setText(owner.cashMemoDetails.getAmount());
                    owner.tvEkycInfo.setText(owner.cashMemoDetails.getEKYCInfo());
                    owner.tvSafetyCheckInfo.setText(owner.cashMemoDetails.getSafetyCheckInfo());
                    owner.tvOrderDate.setText(owner.cashMemoDetails.getOrderDate());
                    if (owner.cashMemoDetails.getEKYCInfo() != null && owner.cashMemoDetails.getEKYCInfo().equals("NOT DONE")) {
                        owner.tvEkycInfo.setTextColor(ContextCompat.getColor(owner, R.color.iconTintRed));
                    } else if (owner.cashMemoDetails.getEKYCInfo() != null && owner.cashMemoDetails.getEKYCInfo().equals("NOT APPLICABLE")) {
                        owner.tvEkycInfo.setTextColor(ContextCompat.getColor(owner, R.color.black));
                    } else {
                        owner.tvEkycInfo.setTextColor(ContextCompat.getColor(owner, R.color.item_profile_dark));
                    }
                    if (owner.cashMemoDetails.getSafetyCheckInfo() != null && owner.cashMemoDetails.getSafetyCheckInfo().equals("NOT DONE")) {
                        owner.tvSafetyCheckInfo.setTextColor(ContextCompat.getColor(owner, R.color.iconTintRed));
                    } else {
                        owner.tvSafetyCheckInfo.setTextColor(ContextCompat.getColor(owner, R.color.item_profile_dark));
                    }
                    if (owner.cashMemoDetails.getIsSuvidhaClubOrder().equals("0")) {
                        owner.layoutSuvidhaClub.setVisibility(View.GONE);
                    } else {
                        owner.layoutSuvidhaClub.setVisibility(View.VISIBLE);
                    }
                    if (owner.cashMemoDetails.getOrderRefNo() != null) {
                        owner.orderRefNo = owner.cashMemoDetails.getOrderRefNo();
                    }
                    owner.orderQuantity = owner.cashMemoDetails.getOrderQuantity();

                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    String outputDateStr = com.quateto.gsa2.DeliveryConfirmation.formatDate(owner.cashMemoDetails.getSurakshaHoseChangeDate(), inputFormat, outputFormat);
                    owner.tvHoseChangeDate.setText(outputDateStr);
                    String output = com.quateto.gsa2.DeliveryConfirmation.formatDate(owner.cashMemoDetails.getLastInspectionDate(), inputFormat, outputFormat);
                    owner.tvLastInspectionDate.setText(output);


                    if (owner.cashMemoDetails.getSurakshaHoseValidity() != null && !owner.cashMemoDetails.getSurakshaHoseValidity().isEmpty()) {
                        SimpleDateFormat inputFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        SimpleDateFormat outputFormat1 = new SimpleDateFormat("MMMM/yyyy", Locale.US);

                        String output1 = com.quateto.gsa2.DeliveryConfirmation.formatDate(owner.cashMemoDetails.getSurakshaHoseValidity(), inputFormat1, outputFormat1);
                        Log.i("output_string", output1);
                        owner.tvHoseValidity.setText(output1);

                    } else {
                        owner.tvHoseValidity.setText("");
                    }

                    // The server message gets a note prefix, and a null message leaves just the
                    // prefix.
                    owner.tvNote.setText("* Note : " + (owner.cashMemoDetails.getErrorMessage() == null ? "" : owner.cashMemoDetails.getErrorMessage()));
                }
                // Verification is set up only when a unique consumer id exists. If the flag is
                // null or empty, the verification buttons and mode keep their previous state.
                if (owner.cashMemoDetails.getUniqueConsumerId() != null) {
                    if (owner.cashMemoDetails.getMobileNoMatchFlag() != null && !owner.cashMemoDetails.getMobileNoMatchFlag().equals("")) {
                        // "Y" in any case enables DAC, alternate and other verification and
                        // preselects DAC with a 4-character limit on the code field.
                        if (owner.cashMemoDetails.getMobileNoMatchFlag().equalsIgnoreCase("Y")) {
                            owner.btnDac.setClickable(true);
                            owner.btnAltVerification.setClickable(true);
                            owner.btnOtherVerification.setClickable(true);
                            com.quateto.gsa2.DeliveryConfirmation.getVerificationView(owner).setVisibility(View.VISIBLE);
                            owner.layoutVerification.setVisibility(View.VISIBLE);
                            owner.btnDac.setBackgroundColor(Color.parseColor("#c02c39"));
                            owner.btnDac.setTextColor(Color.parseColor("#FFFFFF"));
                            owner.btnAltVerification.setBackgroundColor(Color.parseColor("#E4E4E4"));
                            owner.btnAltVerification.setTextColor(Color.parseColor("#000000"));
                            owner.verificationMode = "DAC";

                            owner.etVerificationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        } else {
                            // Any other flag disables all three buttons, sets mode AadhaarNo with
                            // the same 4-character limit, and passes the consumer number and
                            // unregistered mobile to handleUnregisteredMobile.
                            owner.btnDac.setClickable(false);
                            owner.btnDac.setBackgroundColor(Color.parseColor("#E4E4E4"));
                            owner.btnAltVerification.setClickable(false);
                            owner.btnAltVerification.setBackgroundColor(Color.parseColor("#E4E4E4"));
                            owner.btnOtherVerification.setClickable(false);
                            owner.btnOtherVerification.setBackgroundColor(Color.parseColor("#E4E4E4"));
                            owner.verificationMode = "AadhaarNo";
                            owner.etVerificationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                            com.quateto.gsa2.DeliveryConfirmation.handleUnregisteredMobile(owner, owner.cashMemoDetails.getConsumerNo(), owner.cashMemoDetails.getUnRegMobileNo());
                        }

                    }

                } else {
                    // Hiding layoutDetails here also hides the views that the reduced path above
                    // has just filled.
                    com.quateto.gsa2.DeliveryConfirmation.showErrorDialog(owner, owner.cashMemoDetails.getErrorMessage(), "Error");
                    owner.layoutDetails.setVisibility(View.GONE);
                }

            } else if (str_errorCode.equals("001")) {
                // "001" only shows the session-expired dialog and changes no views.
                com.quateto.gsa2.DeliveryConfirmation.showSessionExpiredDialog(owner,owner.getResources().getString(R.string.session_expired), owner.getResources().getString(R.string.alert));

            } else {
                // Any code other than "000" and "001" shows the body's message under the error
                // title.
                com.quateto.gsa2.DeliveryConfirmation.showErrorDialog(owner, owner.cashMemoDetails.getErrorMessage(),owner.getResources().getString(R.string.error));
            }


        } catch (NullPointerException exp) {
            // Each exception is only logged, with no dialog, so the screen can stay partly
            // updated.
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", exp));
        } catch (IllegalStateException exp) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", exp));
        } catch (SecurityException exp) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", exp));
        } catch (Exception exp) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", exp));
        }
        // Runs on every path except the null-body return, which already dismissed at the top.
        ProgressDialogHelper.dismissProgress();
    }

    /**
     * Runs when no usable response arrives. The message comes from whatever body an earlier
     * response stored. When none was stored, getErrorMessage throws NullPointerException, the
     * catch logs it, and neither the dialog nor the log line below runs.
     */
    @Override
    public void onFailure(Call<CashMemoDetails> call, Throwable throwable) {


        try {
            ProgressDialogHelper.dismissProgress();
            com.quateto.gsa2.DeliveryConfirmation.showErrorDialog(owner, owner.cashMemoDetails.getErrorMessage(), "Alert");
            Log.v("## CashMmo exp", "## CashMmo API error : " + throwable.getMessage());
        } catch (NullPointerException exp) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", exp));
        } catch (IllegalStateException exp) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", exp));
        } catch (SecurityException exp) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", exp));
        } catch (Exception exp) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", exp));
        }
    }

    /**
     * Checks in order: canSubmit, device online, fast connection, then fixed or editable quantity.
     * If canSubmit fails, nothing happens. When the device is offline, handleOfflineDelivery gets
     * the stored details.
     */
    private void submitDelivery(View view) {


        if (com.quateto.gsa2.DeliveryConfirmation.canSubmit(owner)) {
            if (ConnectivityReceiver.isOnline(owner.getApplicationContext())) {

                // The result is kept on the owner, so it can be read after this check.
                owner.isFastConnection = NetworkUtils.isConnectedFast(owner.getApplicationContext());
                if (!owner.isFastConnection) {
                    com.quateto.gsa2.DeliveryConfirmation.showMessage(owner,owner.getResources().getString(R.string.slow_internet));
                } else {
                    // A fixed quantity sends the request at once; sendDelivery reads the location
                    // again and needs a known one. An editable quantity never sends from here and
                    // instead asks the user to confirm the typed count.
                    if (!com.quateto.gsa2.DeliveryConfirmation.isCylQtyEditable(owner)) {
                        com.quateto.gsa2.DeliveryConfirmation.createMemoDacRequest(owner, owner.cashMemoDetails);
                        Log.v("## CreateMemoDACRequest", "## CreateMemoDACRequest Called");
                    } else {


                        // A blank or whitespace-only entry shows an alert and stops. Text that
                        // passes this check goes into the message untrimmed, so " 2 " appears with
                        // its spaces.
                        if (TextUtils.isEmpty(owner.etEmptyCylinders.getText().toString().trim())) {
                            com.quateto.gsa2.DeliveryConfirmation.showAlertDialog(owner,owner.getResources().getString(R.string.number_of_empty_cylinder_is_mandatory),owner.getResources().getString(R.string.alert));
                            return;
                        }


                        String numberOfEmptyCylinder = owner.etEmptyCylinders.getText().toString();

                        // Builds a sentence from two string resources with the typed count between
                        // them, shown under the alert title.
                        String str_msg = owner.getResources().getString(R.string.you_are_trying) + " " + numberOfEmptyCylinder + " " + owner.getResources().getString(R.string.number_of_empty_cylinder_are_you_sure);
                        owner.showConfirmDialog(str_msg, owner.getResources().getString(R.string.alert));
                        Log.v("## CreateMemoDACRequest", "## CreateMemoDACRequest Not Called");
                    }


                }
            } else {
                com.quateto.gsa2.DeliveryConfirmation.handleOfflineDelivery(owner, owner.cashMemoDetails);
            }
        }
    }


    /**
     * Static entry that lets code outside this class reach the private submitDelivery for a given
     * callback, passing the clicked view along.
     */
    public static void onSubmitClick(CashMemoCallback callback,View v) {
        callback.submitDelivery(v);
    }



}
