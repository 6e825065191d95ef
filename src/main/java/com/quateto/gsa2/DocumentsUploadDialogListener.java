/*
 * Routes a dialog button press on the document upload screen to one of four static handlers on
 * that activity. The handler is chosen by the action code given when the listener is created.
 */
package com.quateto.gsa2;

import android.content.DialogInterface;

public final class DocumentsUploadDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final NewConnectionDocumentsUploadActivity activity;

    public DocumentsUploadDialogListener(NewConnectionDocumentsUploadActivity newConnectionDocumentsUploadActivity, int i) {
        this.action = i;
        this.activity = newConnectionDocumentsUploadActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        NewConnectionDocumentsUploadActivity newConnectionDocumentsUploadActivity = this.activity;
        switch (this.action) {
            case 0:
                NewConnectionDocumentsUploadActivity.onPositiveClick(newConnectionDocumentsUploadActivity, dialogInterface, i);
                return;
            case 1:
                NewConnectionDocumentsUploadActivity.onNegativeClick(newConnectionDocumentsUploadActivity, dialogInterface, i);
                return;
            case 2:
                NewConnectionDocumentsUploadActivity.onNeutralClick(newConnectionDocumentsUploadActivity, dialogInterface, i);
                return;
            // Code 3 or any other unlisted value calls the dismiss handler.
            default:
                NewConnectionDocumentsUploadActivity.onDismissClick(newConnectionDocumentsUploadActivity, dialogInterface, i);
                return;
        }
    }
}
