/*
 * Holds what is needed to read one asset from the APK: the asset manager, the asset name and
 * target file, a listener for results, and an executor that delivers events. The constructor picks
 * a byte array from NetworkUtils by platform level. openAssetStream opens the asset through a file
 * descriptor and, instead of throwing, returns null when it is missing, telling the listener if it
 * is stored compressed. dispatchAsync wraps an index and payload in a DispatchTask of kind 0,
 * which later calls this loader's listener on the executor's thread.
 */
package app.sdk.core;

import android.content.res.AssetManager;
import android.os.Build;

import network.NetworkUtils;

import executor.ThreadExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {
    public final AssetManager assets;
    public byte[] signature;
    public final Executor executor;
    public boolean initialized = false;
    public AssetEntry[] entries;
    public final ResultListener listener;
    public final byte[] keyBytes;
    public final String fileName;
    public final File file;

    public AssetFileLoader(AssetManager assetManager, ThreadExecutor threadExecutor, ResultListener resultListener, String fileName, File file) {
        this.assets = assetManager;
        this.executor = threadExecutor;
        this.listener = resultListener;
        this.fileName = fileName;
        this.file = file;
        byte[] bArr;
        // Pick the byte layout that matches the running platform level
        if (Build.VERSION.SDK_INT >= 31) {
            bArr = NetworkUtils.keyApi31;
        } else {
            // Levels 28, 29 and 30 share one array, while level 27 and below fall to the default,
            // so keyBytes is null on those devices.
            switch (Build.VERSION.SDK_INT) {
                case 28:
                case 29:
                case 30:
                    bArr = NetworkUtils.keyApi28;
                    break;
                default:
                    bArr = null;
                    break;
            }
        }

        this.keyBytes = bArr;
    }

    /**
     * Returns null rather than throwing when the asset is missing or compressed; other
     * IOExceptions from openFd or createInputStream still propagate, and the caller owns and must
     * close any stream returned.
     */
    public final FileInputStream openAssetStream(AssetManager assetManager, String fileName) throws IOException {
        FileInputStream inputStream;
        try {
            inputStream = assetManager.openFd(fileName).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            // A compressed asset cannot be opened through a file descriptor
            if (message != null && message.contains("compressed")) {
                // Only the compressed case reaches the listener; a plain missing asset yields null
                // with no callback.
                listener.onCompressedError();
            }
            inputStream = null;
        }

        return inputStream;
    }

    /**
     * Kind 0 tells DispatchTask to treat this loader as its target and go through its listener, so
     * onEvent runs on the executor's thread, not the caller's.
     */
    public final void dispatchAsync(int index, Serializable serializable) {
        DispatchTask task = new DispatchTask(index, 0, this, serializable);
        executor.execute(task);
    }
}
