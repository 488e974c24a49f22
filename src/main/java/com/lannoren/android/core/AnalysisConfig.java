/*
 * Declares an empty class with no fields or methods.
 */
package com.lannoren.android.core;

public class AnalysisConfig {
}
