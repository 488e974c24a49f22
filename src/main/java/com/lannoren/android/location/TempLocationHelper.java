/*
 * Declares a public class that has no fields or methods.
 */
package com.lannoren.android.location;

public class TempLocationHelper {


}
