package com.lannoren.android.bean.ext;

/**
 * 采购中商品列表数据结构
 */
public class DTOPurchaseList extends DTOBaseObject {
}
