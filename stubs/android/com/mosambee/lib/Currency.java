package com.mosambee.lib;

/** Stand-in for the Mosambee card-reader library: the transaction currency. */
public enum Currency {
    INR
}
