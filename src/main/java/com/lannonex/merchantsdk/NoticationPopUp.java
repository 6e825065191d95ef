/*
 * Shows the outcome of a payment in a popup activity, using values passed as intent extras. It
 * sets the title from a one-letter transaction type, fills the date, status, merchant reference
 * and payment ID fields, and hides the refund button. It also reads QR data that was stored in the
 * "AppSdk" preferences under the merchant transaction number. The close handler and the back key
 * both just finish the activity.
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class NoticationPopUp extends Activity {

    SharedPreferences preferences;
    String responseCode = "";
    String paymentDateTime = "";
    String merchantTxnNo = "";
    String paymentId = "";
    String transactionType = "";
    String description = "";
    String merchantId = "";
    String qrData = "";
    TextView titleView;
    TextView statusView;
    TextView dateView;
    TextView merchantRefView;
    TextView paymentIdView;
    /**
     * It is public and static, so it can be reached without an instance, and each onCreate
     * replaces it with a dialog tied to the new activity.
     */
    public static ProgressDialog paydialog;

    /**
     * The View parameter matches the signature Android requires for a handler named in a layout's
     * onClick attribute.
     */
    public void CloseActivity(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sucess_popup);
        preferences = getSharedPreferences("AppSdk", MODE_PRIVATE);

        // The spinner dialog is set up here but not shown, and touches outside it do not dismiss
        // it.
        paydialog = new ProgressDialog(NoticationPopUp.this);
        paydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        paydialog.setMessage("Please wait..");
        paydialog.setIndeterminate(true);
        paydialog.setCanceledOnTouchOutside(false);

        Button refundButon = (Button) findViewById(R.id.refundButon);
        // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
        refundButon.setVisibility(View.INVISIBLE);
        // Each extra is read only when present, so a missing key keeps the field's empty-string
        // default. toString accepts any Serializable type.
        if (getIntent().getExtras().getSerializable("respCode") != null) {
            responseCode = getIntent().getExtras().getSerializable("respCode").toString();
        }
        if (getIntent().getExtras().getSerializable("paymentDateTime") != null) {
            paymentDateTime = getIntent().getExtras().getSerializable("paymentDateTime").toString();
        }
        if (getIntent().getExtras().getSerializable("merchantTxnNo") != null) {
            merchantTxnNo = getIntent().getExtras().getSerializable("merchantTxnNo").toString();
        }
        if (getIntent().getExtras().getSerializable("paymentID") != null) {
            paymentId = getIntent().getExtras().getSerializable("paymentID").toString();
        }
        if (getIntent().getExtras().getSerializable("transPorC") != null) {
            transactionType = getIntent().getExtras().getSerializable("transPorC").toString();
        }
        if (getIntent().getExtras().getSerializable("merchantId") != null) {
            merchantId = getIntent().getExtras().getSerializable("merchantId").toString();
        }
        if (getIntent().getExtras().getSerializable("desp") != null) {
            description = getIntent().getExtras().getSerializable("desp").toString();
        }

        // The key joins a prefix and the transaction number, so "T100" gives "Qr_T100", and the
        // result is null when nothing was stored under that key.
        qrData = preferences.getString("Qr_" + merchantTxnNo, null);
        titleView = (TextView) findViewById(R.id.txtTitle);
        statusView = (TextView) findViewById(R.id.txnStatus);
        dateView = (TextView) findViewById(R.id.dateIdValue);
        merchantRefView = (TextView) findViewById(R.id.MerchantRefNoValue);
        paymentIdView = (TextView) findViewById(R.id.paymentIdValue);


        // "C" gives "Current Transaction" and "P" gives "Old Transaction", while any other value
        // leaves the title set by the layout.
        if (transactionType.equals("C")) {
            titleView.setText("Current Transaction");
        } else if (transactionType.equals("P")) {
            titleView.setText("Old Transaction");
        }
        statusView.setText(description);
        dateView.setText(paymentDateTime);
        merchantRefView.setText(merchantTxnNo);
        paymentIdView.setText(paymentId);
    }
}
