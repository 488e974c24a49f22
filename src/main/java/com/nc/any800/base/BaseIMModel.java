/*
 * Empty marker interface for model types in the IM layer.
 */
package com.nc.any800.base;

public interface BaseIMModel {
}
