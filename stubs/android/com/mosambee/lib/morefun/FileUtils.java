package com.mosambee.lib.morefun;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the MoreFun terminal library's file helpers (copies the printer font). */
public class FileUtils {
    public static String getExternalCacheDir(Context context, String name) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, name).getAbsolutePath();
    }

    public static void copyFromAssets(AssetManager assets, String assetName, String target, boolean overwrite) throws IOException {
        File out = new File(target);
        if (out.exists() && !overwrite) return;
        try (InputStream in = assets.open(assetName); FileOutputStream o = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        }
    }
}
