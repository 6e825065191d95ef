package app.delivery3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

import app.widgets.MessageHandler;

/**
 * Downloads the card-reader service app from the URL its update check gives and installs it:
 * handler's what 1 shows the progress dialog and starts ApkDownloadTask, which reports progress
 * (3) and the end of the download (4). The install answers the host under request code 1003.
 */
public final class ApkInstallController {
    public static final String fileName = "service-app.apk";
    public static Activity host;
    public final String url;
    public final Handler handler = new MessageHandler(2, this);
    public ProgressDialog progressDialog;

    public ApkInstallController(Activity activity, String url) {
        host = activity;
        this.url = url;
    }

    public static File apkFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ezetap-download/" + fileName);
    }

    public static void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apkFile()), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        host.startActivityForResult(intent, 1003);
    }
}
