/*
 * File helpers for an on-device error log. writeLog appends a timestamped line to a text file
 * under external storage, in a folder per day and per caller class, with one file per method and
 * hour. Along the way it removes the previous day's folder, and it swallows any exception so the
 * caller is not interrupted. The other methods create, test and recursively delete folders.
 */
package com.quateto.gsa2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonFunctions {
    public static void writeLog(Context context, String methodName, String strLog) {
        try {
            String activityname = context.getClass().getSimpleName();
            String todaysDate = new SimpleDateFormat("yyyyMMdd").format(new Date());


            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -1);
            String YesterdayDate = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());

            String filename = methodName + "_" + new SimpleDateFormat("yyyyMMddHH").format(new Date());
            String folder = Environment.getExternalStorageDirectory().getPath() + "/HPCLLOGS/ErrorLog/" + todaysDate + "/" + activityname;
            String YesterdayFolder = Environment.getExternalStorageDirectory().getPath() + "/HPCLLOGS/ErrorLog/" + YesterdayDate;
            String TodayFolder = Environment.getExternalStorageDirectory().getPath() + "/HPCLLOGS/ErrorLog/" + todaysDate;
            String filePath = folder + "/" + filename + ".txt";
            String LogValue = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
            File f = new File(folder);
            if (!f.exists()) {
                f.mkdirs();
            }
            // keep only the current day's logs once today's folder exists
            if (CheckDir(TodayFolder) && CheckDir(YesterdayFolder)) {
                deleteDirectory(new File(YesterdayFolder));
            }

            File testdata = new File(filePath);
            boolean isNewFile = false;
            if (!testdata.exists()) {
                testdata.createNewFile();
                isNewFile = true;
            }
            FileOutputStream fos = new FileOutputStream(testdata, true);
            OutputStreamWriter writer = new OutputStreamWriter(fos);
            try {



            // Only entries after the first get a leading newline, so entries are separated by
            // newlines with none at the start of the file.
            if (isNewFile) {
                writer.append(LogValue + " " + strLog);
            } else {
                writer.append("\n" + LogValue + " " + strLog);
            }
            writer.flush();
            } finally {
                // The nested finally closes the stream even if closing the writer throws.
                try {
                    writer.close();
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
        }
    }



    /**
     * Returns true when the path already exists or mkdirs creates it, and false only when mkdirs
     * fails.
     */
    public static boolean createDirIfNotExists(String path) {
        boolean ret = true;

        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * True for any existing path, whether it is a file or a folder.
     */
    public static boolean CheckDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false without deleting anything when the path is missing or is not a folder. Results
     * of deleting children are ignored, so the final delete returns false if any child remained.
     * If listing fails, the exception is printed and the delete is still attempted.
     */
    public static boolean deleteDirectory(File dir_folder) {

        try {
            if (dir_folder.exists() && dir_folder.isDirectory()) {
                String[] children = dir_folder.list();
                for (String child : children) {
                    File childFile = new File(dir_folder, child);
                    if (childFile.isDirectory()) {
                        deleteDirectory(childFile);
                    } else {
                        childFile.delete();
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dir_folder.delete();
    }
}
