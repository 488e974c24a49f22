package com.nc.any800.model;

import java.io.Serializable;

/** 寄售退货单 */
public class ConsignReturn implements Serializable {
}
