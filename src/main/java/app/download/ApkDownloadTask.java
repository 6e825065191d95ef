package app.download;

import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import app.delivery3.ApkInstallController;
import callbacks.CallbackHolder;

/**
 * Fetches the service app for ApkInstallController on its own thread: progress goes to the
 * installer's handler as what 3, the finished download as what 4; a failure reaches the requesting
 * screen's callback as 4001 (installation failed).
 */
public final class ApkDownloadTask extends Thread {
    public final ApkInstallController installer;

    public ApkDownloadTask(ApkInstallController installer) {
        this.installer = installer;
    }

    @Override
    public void run() {
        File apk = ApkInstallController.apkFile();
        try {
            apk.getParentFile().mkdirs();
            try (InputStream in = new URL(installer.url).openStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    total += n;
                    installer.handler.sendMessage(Message.obtain(installer.handler, 3, "Downloaded " + total / 1024 + " KB"));
                }
            }
            installer.handler.sendEmptyMessage(4);
        } catch (Exception e) {
            apk.delete();
            if (CallbackHolder.callback != null) {
                CallbackHolder.callback.sendEmptyMessage(4001);
            }
        }
    }
}
