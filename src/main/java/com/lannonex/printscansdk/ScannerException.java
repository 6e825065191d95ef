package com.lannonex.printscansdk;

/** The scanner could not be started. */
public class ScannerException extends Exception {
}
