package com.nc.any800.model;

import java.io.Serializable;

/** 作物 */
public class CropsModel implements Serializable {
}
