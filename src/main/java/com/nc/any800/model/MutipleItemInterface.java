/*
 * Three string accessors an implementing item must provide: getInteger, getTitle, getId.
 */
package com.nc.any800.model;

public interface MutipleItemInterface {
	String getInteger();
	String getTitle();
	String getId();
}
