/*
 * Routes a dialog button click to one of two static handlers on InstantCylinderBook, chosen by the
 * mode fixed at construction, and passes along the stored message, the dialog and the clicked
 * button index.
 */
package com.quateto.gsa2;

import android.content.DialogInterface;

public final class CylinderBookClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final InstantCylinderBook book;
    public final String message;

    public CylinderBookClickListener(InstantCylinderBook instantCylinderBook, String alertMessage, int i) {
        this.mode = i;
        this.book = instantCylinderBook;
        this.message = alertMessage;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        InstantCylinderBook instantCylinderBook = this.book;
        // Mode 0 goes to handleRetry; every other value, negative ones included, goes to
        // handleRegistration.
        switch (this.mode) {
            case 0:
                InstantCylinderBook.handleRetry(instantCylinderBook, this.message, dialogInterface, i);
                return;
            default:
                InstantCylinderBook.handleRegistration(instantCylinderBook, this.message, dialogInterface, i);
                return;
        }
    }
}
