/*
 * Exposes a named amount as two strings, a label and a value.
 */
package com.nc.any800.model;

public interface AmountPropertyInterface {

	public String getAmountName();

	public String getAmountValue();

}
