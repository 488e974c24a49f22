/*
 * Serializable type for a retail order that adds no fields beyond DTOBaseObject.
 */
package com.lannoren.android.bean.ext;

/**
 * 卖零售后，后台开立的零售单
 */
public class DTOOrderRetail extends DTOBaseObject {

	private static final long serialVersionUID = 1L;

}
