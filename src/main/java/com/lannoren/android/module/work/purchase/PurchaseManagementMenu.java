/*
 * Lists the entries of the purchase management grid, each with its display title and icon
 * resource. getMenus returns them in grid order for PurchaseManagementAdapter, and
 * PurchaseManagementActivity switches on the constants to open screens.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

public enum PurchaseManagementMenu {
    PURCHASE_BILLING("进货开单", R.drawable.purchase_billing),
    ORDER("订单管理", R.drawable.transactionmana_orders),
    SUPPLIER("供应商", R.drawable.supplier),
    RETURN_BILLING("退货开单", R.drawable.icon_return_billing);

    private String title;
    private int drawable;

    PurchaseManagementMenu(String title, int drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }

    /**
     * A new mutable list is built on each call, so callers may change it without affecting the
     * enum; the order here is the grid order.
     */
    public static List<PurchaseManagementMenu> getMenus() {
        List<PurchaseManagementMenu> menus = new ArrayList<>();
        menus.add(PURCHASE_BILLING);
        menus.add(ORDER);
        menus.add(SUPPLIER);
        menus.add(RETURN_BILLING);
        return menus;
    }
}
