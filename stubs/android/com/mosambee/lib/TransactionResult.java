package com.mosambee.lib;

/** Stand-in for the Mosambee card-reader library (a device that can't be had): the app's result callback. */
public interface TransactionResult {
    void onResult(ResultData resultData);

    void onCommand(String command);
}
