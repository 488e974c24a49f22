package com.nc.any800.model;

import java.io.Serializable;

/** 寄售单 */
public class Consign implements Serializable {
}
