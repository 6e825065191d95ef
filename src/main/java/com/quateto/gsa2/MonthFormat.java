/*
 * An enum with two constants, SHORT and LONG, and no other members.
 */
package com.quateto.gsa2;

public enum MonthFormat {
	SHORT, LONG
}
