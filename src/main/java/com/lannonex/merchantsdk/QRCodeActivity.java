/*
 * Shows a payment string as a QR code and lets the user hand the same string to another app.
 * onCreate picks a layout from the qrType extra, forces portrait, cancels if the result has no
 * logosCardView, and then renders the qrstring extra. openUri opens that string with ACTION_VIEW
 * under request code 2, and onActivityResult receives the reply.
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.qrcode.QRCodeWriter;

public class QRCodeActivity extends AppCompatActivity {
    /**
     * Set only when the qrstring extra is present; openUri parses it, so it must be set before
     * that button is used.
     */
    String qrString;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getIntent().getSerializableExtra("qrType") != null) {
            String qrType = getIntent().getSerializableExtra("qrType").toString();

            ImageView qrtype = findViewById(R.id.qrtype);

            // "U" and "B" choose the two layouts; any other or missing qrType leaves no content
            // view, which the card check below turns into a cancel.
            if (qrType.equals("U"))
                setContentView (R.layout.upi_activity);
            else if (qrType.equals("B"))
                setContentView(R.layout.activity_qr);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        CardView cardView = findViewById(R.id.logosCardView);
        // No layout set, or a layout without the card, makes the activity return RESULT_CANCELED
        // and close.
        if (cardView == null) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
            return;
        }
        cardView.setCardElevation(0f);
        ((CardView) findViewById(R.id.logosCardView)).getCardElevation();


        if (getIntent().getSerializableExtra("qrstring") != null){
            qrString = getIntent().getSerializableExtra("qrstring").toString();

            showQrCode(qrString);
        }
    }

    private void showQrCode(String qrString) {
        renderQrBitmap(qrString);
    }

    /**
     * ZXing encodes into a 400 by 400 BitMatrix, and each module is copied pixel by pixel, true as
     * black and false as white, into an RGB_565 bitmap. After display it dismisses the static
     * PaymentOptionsFragment.paydialog; on WriterException the image stays empty and that dialog
     * stays open.
     */
    private void renderQrBitmap(String qrString) {
        try {
            BitMatrix result = new QRCodeWriter().encode(qrString, BarcodeFormat.QR_CODE, 400, 400);

            int mWidth = result.getWidth();
            int mHeight = result.getHeight();
            Bitmap mBitmap = Bitmap.createBitmap(mWidth, mHeight,
                    Bitmap.Config.RGB_565);
            for (int i = 0; i < mWidth; i++) {
                for (int j = 0; j < mHeight; j++) {
                    mBitmap.setPixel(i, j,
                            result.get(i, j) ? Color.BLACK
                                    : Color.WHITE);

                }
            }
            ImageView imageView = findViewById(R.id.qrImage);
            imageView.setImageBitmap(mBitmap);
            PaymentOptionsFragment.paydialog.dismiss();

        } catch (WriterException cashMemoDbHelper) {
            cashMemoDbHelper.printStackTrace();
        }
    }

    /**
     * Called from a view click; when no installed app resolves the string, a toast is shown
     * instead.
     */
    public void openUri(View view) {

        String uri = qrString;
        Intent internalIntent;

        internalIntent = new Intent(Intent.ACTION_VIEW);
        internalIntent.setData(Uri.parse(uri));

        if (internalIntent.resolveActivity(this.getPackageManager()) != null) {
            startActivityForResult(internalIntent, 2);
        }else{
            Toast.makeText(this, "Application not found to perform this operation.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Back always returns RESULT_CANCELED with an empty intent.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2, sent by openUri, is examined.
        if (requestCode == 2) {

            if(data != null){
                data.toString();
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        bundle.get(key);
                    }


                }
            }

        }

    }
}
