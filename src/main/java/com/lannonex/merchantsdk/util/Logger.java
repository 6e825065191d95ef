/*
 * Appends text records to a log file on external storage and does nothing unless the storage state
 * is mounted. Each call reads the state again, updates the static readable and writable flags,
 * creates the directory and the file if they are absent, then opens the file in append mode,
 * writes the record and closes it.
 */
package com.lannonex.merchantsdk.util;

import logging.ErrorLogger;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.FileHandler;

public class Logger {
    public static FileHandler logger;
    static String externalStorageState;
    static boolean isExternalStorageReadable;
    static boolean isExternalStorageWritable;
    private static String logFileName = "TransactionLog";

    static {
        // Runs once, when the class loads; addRecordToLog still reads the state again on every
        // call.
        Logger.externalStorageState = Environment.getExternalStorageState();
    }

    public static void addRecordToLog(final String s) {
        // The state is read on each call because storage can be mounted or removed between writes.
        Logger.externalStorageState = Environment.getExternalStorageState();
        if ("mounted".equals(Logger.externalStorageState)) {
            Logger.isExternalStorageWritable = true;
            Logger.isExternalStorageReadable = true;
        } else if ("mounted_ro".equals(Logger.externalStorageState)) {
            Logger.isExternalStorageReadable = true;
            Logger.isExternalStorageWritable = false;
        } else {
            Logger.isExternalStorageWritable = false;
            Logger.isExternalStorageReadable = false;
        }
        final File file = new File("/sdcard/LannoNex");
        // With read-only or absent storage, the method returns without writing anything and
        // without reporting it.
        if ("mounted".equals(Logger.externalStorageState)) {
            if (!file.exists()) {
                Log.d("Dir created ", "Dir created ");
                file.mkdirs();
            }
            final File file2 = new File(ErrorLogger.appendAndBuild(new StringBuilder("/sdcard/LannoNex"), Logger.logFileName, ".txt"));
            if (!file2.exists()) {
                try {
                    Log.d("File created ", "File created ");
                    file2.createNewFile();
                } catch (IOException e) {
                    // A failure to create the file is only printed; the append below is still
                    // attempted.
                    e.printStackTrace();
                }
            }
            // Passing true to FileWriter appends instead of truncating, and try-with-resources
            // closes the writer even if the write throws.
            try (final BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file2, true))) {
                // Each record ends with a carriage return and line feed, and then newLine adds
                // another separator, so an empty line is left between records.
                bufferedWriter.write(s + "\r\n");
                bufferedWriter.newLine();
                bufferedWriter.flush();
                bufferedWriter.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }
}
