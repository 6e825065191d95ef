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
        int v = this.mode;
        String s = this.message;
        InstantCylinderBook instantCylinderBook = this.book;
        switch (v) {
            case 0:
                InstantCylinderBook.handleRetry(instantCylinderBook, s, dialogInterface, i);
                return;
            default:
                InstantCylinderBook.handleRegistration(instantCylinderBook, s, dialogInterface, i);
                return;
        }
    }
}
