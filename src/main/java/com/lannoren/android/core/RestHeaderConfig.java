/*
 * Declares five getters an implementer supplies; four return strings and the device type returns
 * an ApplicationType.
 */
package com.lannoren.android.core;

public interface RestHeaderConfig {

	public String getAccessTokenHeader();

	public String getDataFromHeaderForSalesOrder();

	public ApplicationType getDeviceTypeHeader();

	public String getPosIdHeader();

	public String getStoreIdHeader();

}
