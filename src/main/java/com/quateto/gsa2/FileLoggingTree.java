/*
 * Appends each Timber log message to a file named by fileName in a LpgSurveyLogs folder under the
 * public Downloads directory, formatting it as an HTML paragraph with a timestamp. Every call
 * rebuilds the path, creates the folder and file when they are absent, then opens, writes and
 * closes its own stream, so no file handle is kept between calls. Errors are reported to Logcat
 * instead of being thrown to the caller.
 */
package com.quateto.gsa2;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class FileLoggingTree extends Timber.DebugTree {

    String fileName = "LpgSurveyLog.txt";
    private Context context;


    private static final String TAG = FileLoggingTree.class.getSimpleName();

    public FileLoggingTree(Context context) {
        this.context = context;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {

        OutputStream outputStream = null;

        try {
            File rootDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/LpgSurveyLogs");
            if (!rootDir.exists()) {
                // mkdir creates only the last folder, so this relies on the Downloads directory
                // already existing; if it fails, createNewFile below throws and the catch block
                // logs the error.
                rootDir.mkdir();
            }

            String timeStamp = new SimpleDateFormat("E MMM dd yyyy 'at' hh:mm:ss:SSS aaa", Locale.getDefault()).format(new Date());
            File logFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/LpgSurveyLogs" + File.separator + fileName);
            logFile.createNewFile();
            if (logFile.exists()) {
                // Once the log grows past the limit it is recreated empty
                if (logFile.length() > 5000) {
                    // The message that triggered the reset is not written; only the next call
                    // writes into the fresh file.
                    logFile.delete();
                    try {
                        logFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Append mode keeps earlier entries; priority, tag and throwable are not
                    // recorded, only the timestamp and the message.
                    outputStream = new FileOutputStream(logFile, true);
                    String logMsg = "<p style=\"background:lightgray;\"><strong style=\"background:lightblue;\">&nbsp&nbsp" + timeStamp + " :&nbsp&nbsp</strong>&nbsp&nbsp" + message + "</p>";
                    outputStream.write(logMsg.getBytes());
                }

            }
        } catch (Exception e) {
            Log.e(TAG, "Error while logging into file : " + e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void promptAlert(String errorMessage, String title) {
    }
}
