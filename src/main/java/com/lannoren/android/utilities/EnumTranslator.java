/*
 * Declares a public class in the utilities package that has no fields or methods.
 */
package com.lannoren.android.utilities;

public class EnumTranslator {
}
