/*
 * Runs card payments and voids through the Mosambee library and passes its callbacks to the
 * MosambeePos singleton. Each call builds a new MosCallback, logs in with credentials from string
 * resources and registers this object as the listener. The library then calls onCommand and
 * onResult, which forward commands and cleaned results to MosambeePos along with the request code
 * saved here.
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.mosambee.lib.Currency;
import com.mosambee.lib.MosCallback;
import com.mosambee.lib.ResultData;
import com.mosambee.lib.TransactionResult;

class MosabeeImplementation implements TransactionResult {

    MosCallback mosCallback;
    private Context context;
    /**
     * A single field that each start or void overwrites, so onResult always reports the code of
     * the most recent call.
     */
    private int requestCode = 0;


    /**
     * Parses the amount with Double.parseDouble, so "150.50" becomes 150.5 and is passed twice,
     * while a non-numeric amount throws NumberFormatException before processTransaction runs.
     */
    public void startTransaction(Activity activity, Context mContext, String mobileNo, String email, String merchantCode, FrameLayout layout, String paymentId, String amount, String cardNo, int requestCode) {
        mosCallback = new MosCallback(mContext);
        this.requestCode = requestCode;
        mosCallback.initialise(mContext.getString(R.string.MOSAMBEE_USER_NAME), mContext.getString(R.string.MOSAMBEE_PIN), this);
        mosCallback.setInternalUi(activity, false);
        mosCallback.initializeSignatureView(layout, "#55004A", "#750F5A");
        mosCallback.initialiseFields(email, "", "", false, "", "reference1", "Bluetooth", cardNo, "");
        mosCallback.processTransaction(paymentId, paymentId, Double.parseDouble(amount), Double.parseDouble(amount), "", Currency.INR);
    }

    /**
     * voidTransaction reads this field, so setContext must run before it, while startTransaction
     * uses its own context argument.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void voidTransaction(String mosambeeTransId, int requestCode) {
        mosCallback = new MosCallback(context);
        this.requestCode = requestCode;
        mosCallback.initialise(context.getString(R.string.MOSAMBEE_USER_NAME), context.getString(R.string.MOSAMBEE_PIN), this);
        mosCallback.doVoid(mosambeeTransId);
    }

    public MosabeeImplementation() {
    }

    @Override
    public void onCommand(String command) {
        MosambeePos.getInstance().setCommand(command);
    }

    @Override
    public void onResult(ResultData resultData) {
        Log.d("mosambeeResult", resultData.getReason() + resultData.getTransactionData()
                + resultData.getResult() + resultData.getReasonCode() + resultData.getTransactionId());

        // Strips newlines from the reason, so "Declined\nby bank" becomes "Declinedby bank".
        MosambeePos.getInstance().setResultData(resultData.getReason().
                replaceAll("[\\n]", ""), resultData.getTransactionData(), resultData.getReasonCode(), requestCode);
    }
}
