/*
 * Receives AssetFileLoader's compressed-asset signal and the indexed events DispatchTask delivers.
 */
package app.sdk.core;

public interface ResultListener {
    void onCompressedError();

    void onEvent(int index, Object payload);
}
