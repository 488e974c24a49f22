/*
 * Carries the cart response: the list of suppliers in the cart and the cart total.
 * getTotalAmountStr formats the total with TextUtil.getDoubleFormat for display, which
 * populateView in ShopCartActivity uses for the price label.
 */
package com.lannoren.android.module.work.procurement.shopcart;

import com.lannoren.android.bean.ext.DTOBaseObject;
import com.lannoren.android.utilities.TextUtil;

import java.util.List;

public class ShopCartBean extends DTOBaseObject {
    //购物车中的供应商列表
    private List<ShopCartSupplierBean> shopcarts;

    //购物车中的商品总价
    private double totalAmount;

    public List<ShopCartSupplierBean> getShopCartSupplierList() {
        return shopcarts;
    }

    public void setShopCartSupplierList(List<ShopCartSupplierBean> supplierCartList) {
        this.shopcarts = supplierCartList;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getTotalAmountStr() {
        return TextUtil.getDoubleFormat(totalAmount);
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
