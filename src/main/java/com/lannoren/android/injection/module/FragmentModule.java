package com.lannoren.android.injection.module;

/**
 * Dagger module for objects bound to one fragment; it provides nothing yet.
 */
@dagger.Module
public class FragmentModule {
}
