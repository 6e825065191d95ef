/*
 * Handles the two buttons of a dialog raised for a Fiserve payment: the negative button closes
 * that activity and the positive button falls through with no action. The constructor keeps the
 * activity and the CardApiRequest for the click handler.
 */
package com.lannonex.merchantsdk;

import android.content.DialogInterface;

import com.lannonex.merchantsdk.util.posrquest.CardApiRequest;

import v7.DialogCallback;

class DialogClickListener implements DialogInterface.OnClickListener {
    final Fiserve fiserve;
    final CardApiRequest request;
    DialogCallback callback;

    public DialogClickListener(Fiserve fiserve, DialogCallback callback, CardApiRequest request) {
        this.fiserve = fiserve;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Finishes without reporting a result to LannoNexSdk.
                fiserve.finish();
                break;
        }
    }

}
