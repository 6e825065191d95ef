package com.lannonex.printscansdk.helper;

/** Settings of the printed receipt. */
public class AppConfig {
    /** The rule between receipt sections, one full line of the 32-column printer. */
    public static final String Separator = "--------------------------------";
}
