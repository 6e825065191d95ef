package com.pax.fdms.opensdk.base24;

/** Stand-in for the PAX payment app's client API (a terminal app that can't be had). */
public interface IBaseAPI {
}
