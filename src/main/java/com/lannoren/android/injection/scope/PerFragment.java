/*
 * Defines a javax.inject scope annotation, retained at runtime, with no members.
 */
package com.lannoren.android.injection.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {
}
