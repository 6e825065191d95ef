/*
 * Dispatches view clicks on the new-connection document upload screen to that activity's static
 * handlers. The handlers cover upload, capture, remove, preview, submit and back, and are chosen
 * by the action code fixed at construction.
 */
package com.quateto.gsa2;

import android.view.View;

public final class DocumentsUploadClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Passed as the first argument to every handler, so one listener instance always acts on the
     * same activity.
     */
    public final NewConnectionDocumentsUploadActivity activity;

    public DocumentsUploadClickListener(NewConnectionDocumentsUploadActivity newConnectionDocumentsUploadActivity, int i) {
        this.action = i;
        this.activity = newConnectionDocumentsUploadActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NewConnectionDocumentsUploadActivity newConnectionDocumentsUploadActivity = this.activity;
        switch (this.action) {
            case 0:
                NewConnectionDocumentsUploadActivity.onUploadClick(newConnectionDocumentsUploadActivity, view);
                return;
            case 1:
                NewConnectionDocumentsUploadActivity.onCaptureClick(newConnectionDocumentsUploadActivity, view);
                return;
            case 2:
                NewConnectionDocumentsUploadActivity.onRemoveClick(newConnectionDocumentsUploadActivity, view);
                return;
            case 3:
                NewConnectionDocumentsUploadActivity.onPreviewClick(newConnectionDocumentsUploadActivity, view);
                return;
            case 4:
                NewConnectionDocumentsUploadActivity.onSubmitClick(newConnectionDocumentsUploadActivity, view);
                return;
            // Code 5 or any value outside 0 to 4 goes back; for example, passing 10 by mistake
            // would also trigger the back handler.
            default:
                NewConnectionDocumentsUploadActivity.onBackClick(newConnectionDocumentsUploadActivity, view);
                return;
        }
    }
}
