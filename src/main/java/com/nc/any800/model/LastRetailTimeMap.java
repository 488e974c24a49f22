package com.nc.any800.model;

import java.io.Serializable;

/** 最近零售时间 */
public class LastRetailTimeMap implements Serializable {
}
