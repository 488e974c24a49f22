/*
 * Device type sent in REST headers; this app reports APP.
 */
package com.lannoren.android.core;

public enum ApplicationType{
    POS,
    APP
}
