package com.lannoren.android.injection.module;

/**
 * Dagger module for objects bound to one activity; it provides nothing yet.
 */
@dagger.Module
public class ActivityModule {
}
