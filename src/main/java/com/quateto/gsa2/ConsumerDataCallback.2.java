package com.quateto.gsa2;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.quateto.gsa2.model.ConsumerDataResponse;
import network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.ErrorLogger;
import app.sdk.core.SdkUtils;
import app.util.ProgressDialogHelper;

/**
 * Handles the consumer lookup reply. It writes straight into the owner's fields and views and
 * decides which booking buttons appear.
 */
class ConsumerDataCallback implements Callback<ConsumerDataResponse> {
    final InstantCylinderBook owner;

    public ConsumerDataCallback(InstantCylinderBook instantCylinderBook) {
        owner =instantCylinderBook;
    }

    @Override
    public void onResponse(Call<ConsumerDataResponse> call, Response<ConsumerDataResponse> response) {
        // Dismissed before parsing, so the progress dialog closes even when the code below throws.
        ProgressDialogHelper.dismissProgress();
        try {
            // The body is null for non-2xx replies, and the NullPointerException at the next line
            // is then only logged.
            ConsumerDataResponse cData= response.body();



            // Session expiry ("001") is checked first, and no owner state is changed in that case.
            if (cData.getErrorCode().equals("001")) {
                Toast.makeText(owner.getApplicationContext(), owner.getResources().getString(R.string.session_expired), Toast.LENGTH_SHORT).show();
               owner.showTitledDialog(owner.getResources().getString(R.string.session_expired), owner.getResources().getString(R.string.alert));

            } else if (cData.getUniqueConsumerId() == null) {

                // A reply without uniqueConsumerId is treated as a failure, whatever its error
                // code.
                owner.showAlertDialog(cData.getErrorMessage(), owner.getResources().getString(R.string.error));

            } else {

                // These values feed submitRefillOrder; queryRefNo and uniqueConsumerId go into the
                // order request.
                owner.queryRefNo = cData.getQueryRefNo();
                owner.uniqueConsumerId = cData.getUniqueConsumerId();
                owner.consumerPhone = cData.getConsumerPhone1();
                // Null becomes "" and the value is trimmed, so the length checks below cannot
                // throw.
                owner.consumerPhone = owner.consumerPhone==null?"":owner.consumerPhone.trim();

                // A non-empty server package code replaces the default. The mixed-booking branch
                // below may overwrite it again.
                if(cData.getPackageCode() != null && !cData.getPackageCode().equals("")){
                    owner.mixedBookingPkgCode = cData.getPackageCode();
                }

                // Nature code "16" requires a usable phone number: an empty number gives the "not
                // registered" dialog, and 1 to 9 characters, e.g. "98765", gives "not valid".
                // Processing continues after either dialog.
                owner.natureCode = cData.getNatureCode() == null? "": cData.getNatureCode().trim();

                    if (owner.natureCode.equalsIgnoreCase("16") && owner.consumerPhone.equals("")) {
                        String notRegistered=owner.getResources().getString(R.string.consumer_mob_no_is_not_reg);
                        owner.showMessageDialog(notRegistered, owner.consumerNo);

                    } else if (owner.natureCode.equalsIgnoreCase("16") && owner.consumerPhone.length() < 10) {
                        String notValid=owner.getResources().getString(R.string.consumer_mob_no_is_not_valid);
                        owner.showMessageDialog(notValid, owner.consumerNo);
                    }

                    // Both getIsMixedBookingAllowed and, in this branch, getPackageCode must be
                    // non-null. A null throws, is caught below, and leaves the details card hidden
                    // because it is shown only further down.
                    if(cData.getIsMixedBookingAllowed().equalsIgnoreCase("Y")){
                        owner.cylinderTypeRow.setVisibility(View.VISIBLE);

                        // Only "036" selects index 0. Any other code, e.g. "109" or "045", selects
                        // index 1 and sets "109".
                        if(cData.getPackageCode().equals("036")){
                            owner.cylinderTypeSpinner.setSelection(0);
                            owner.mixedBookingPkgCode = "036";
                        }else{
                            owner.cylinderTypeSpinner.setSelection(1);
                            owner.mixedBookingPkgCode = "109";
                        }

                    }else{
                        owner.cylinderTypeRow.setVisibility(View.GONE);
                        // When mixed booking is not allowed, the package code sent with the order
                        // is empty, overriding the server code stored above.
                        owner.mixedBookingPkgCode = "";
                    }

                    // With an editable quantity, booking goes through the quantity check and
                    // confirmation dialog. Otherwise the field is fixed at "1" and booking submits
                    // directly.
                    if (cData.isCylQtyEditable()){
                        owner.emptyCylinderCount.setVisibility(View.VISIBLE);
                        owner.emptyCylinderCount.setEnabled(true );
                        owner.cylQtyEditable = true;
                    }

                    else {
                        owner.emptyCylinderCount.setText("1");
                        owner.emptyCylinderCount.setVisibility(View.VISIBLE);
                        owner.emptyCylinderCount.setEnabled(false);
                    }

                // The card becomes visible only once every step above has run without throwing.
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

                // "000" shows full details and may enable booking. Any other code shows the error
                // text and hides both booking buttons.
                if (cData.getErrorCode().equals("000")) {

                    errorLabel3.setVisibility(View.VISIBLE);
                    errorLabel.setVisibility(View.GONE);


                    // A null value here throws at the comparison below. Only "true", compared
                    // ignoring case, enables booking.
                    String isValidForRefill = cData.getIsValidForRefill();


                    String consNum, consName, consPhoneNum, consAddr;

                    consNum = cData.getConsumerNumber() == null ? "" : cData.getConsumerNumber();
                    consName = cData.getConsumerName() == null ? "" : cData.getConsumerName();
                    consPhoneNum = cData.getConsumerPhone1() == null ? "" : cData.getConsumerPhone1();
                    // A phone of "0" is shown as "-". This happens only on the success path; the
                    // error branch shows it as received.
                    consPhoneNum = consPhoneNum.equals("0")? "-" : consPhoneNum;
                    consAddr = cData.getConsumerAddress() == null ? "" : cData.getConsumerAddress();

                    custNo.setText(consNum);
                    custName.setText(consName);
                    custNum.setText(consPhoneNum);
                    custAddr.setText(consAddr);
                    error.setText("");

                    if (isValidForRefill.equalsIgnoreCase("true")) {

                        //book now button
                        owner.bookButton.setVisibility(View.VISIBLE);
                        // Show-then-hide leaves both buttons hidden for employee logins.
                        if(owner.isEmployeeLogin.equals("Y")) owner.bookButton.setVisibility(View.GONE);

                        //Insta booking
                        owner.instaBookButton.setVisibility(View.VISIBLE);
                        if(owner.isEmployeeLogin.equals("Y")) owner.instaBookButton.setVisibility(View.GONE);

                        //Book cylinders : for normal booking
                        owner.bookButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (ConnectivityReceiver.isOnline(owner.getApplicationContext())) {

                                    // bookingType is set before the speed check, so a retry
                                    // through "CreateRefillOrder" still sends the chosen type.
                                    // These listeners are replaced on each successful lookup.
                                    owner.bookingType = "Normal";

                                    owner.internetConnected = NetworkUtils.isNetworkAvailable(owner.getApplicationContext());


                                     if (!owner.internetConnected)
                                     owner.showInfoDialog(owner.getResources().getString(R.string.slow_internet), "CreateRefillOrder");
                                    else{

                                         if(owner.cylQtyEditable){

                                                 // Empty text or exactly "0" after trimming is
                                                 // rejected before the confirmation dialog.
                                                 if(TextUtils.isEmpty(owner.emptyCylinderCount.getText().toString().trim()) || owner.emptyCylinderCount.getText().toString().trim().equals("0")){
                                                     owner.showAlertDialog(owner.getResources().getString(R.string.order_quantity_is_mandatory), owner.getResources().getString(R.string.alert));
                                                 }else{

                                                     String qty = SdkUtils.readEditText(owner.emptyCylinderCount);

                                                     // The message is built as: trying_to_book text, a
                                                     // space, the quantity, a space, then
                                                     // cylinder_quantity_check text, e.g. "... 3 ...".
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

                                    // Same flow as normal booking; only the booking type sent with
                                    // the order differs.
                                    owner.bookingType = "Instant";

                                    owner.internetConnected = NetworkUtils.isNetworkAvailable(owner.getApplicationContext());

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

                    // Hidden here so that buttons from an earlier successful lookup cannot book
                    // against this failed one.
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

    @Override
    public void onFailure(Call<ConsumerDataResponse> call, Throwable t) {

        try {
            // Reached when no usable HTTP reply arrives. No owner state is changed.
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
}
