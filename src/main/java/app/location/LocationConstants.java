/*
 * Holds two static values, created once when the class loads and shared by all users of the class.
 */
package app.location;

import session.SessionManager;

public abstract class LocationConstants {
    public static final p4.e_2 locationApi = e5.d_2.i;
    public static final SessionManager prefs = new SessionManager(4);
}
