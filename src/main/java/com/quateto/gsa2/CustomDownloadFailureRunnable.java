package com.quateto.gsa2;

import android.content.Context;
import android.widget.Toast;

/** Posted on the UI thread when a WebViewActivity download fails (kind 2, the only one used): tells the user. */
public final class CustomDownloadFailureRunnable implements Runnable {
    public final int kind;
    public final Context owner;

    public CustomDownloadFailureRunnable(int kind, Context owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner, "Download failed. Please try again.", Toast.LENGTH_SHORT).show();
    }
}
