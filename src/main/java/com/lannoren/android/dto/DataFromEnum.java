package com.lannoren.android.dto;

/**
 * The B_ and C_ groups mirror each other value for value.
 */
public enum DataFromEnum {
    B_POS,//本地
    B_POS_MINI,//mini
    B_APP,//oms
    B_TABLET,//web
    B_PC,//pc
    C_POS,//农户pos
    C_POS_MINI,//农户pos_mini
    C_APP,//农户客户端
    C_TABLET,//农户web
    C_PC//农户pc
}
