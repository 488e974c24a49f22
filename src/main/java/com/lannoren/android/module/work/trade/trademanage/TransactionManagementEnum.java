/*
 * Defines the six trade menu entries, each pairing a display label with a drawable resource for
 * its grid cell. It also has two factories that return the entries of each grid section. The
 * factories' add order, not the constant declaration order, decides what appears and where.
 */
package com.lannoren.android.module.work.trade.trademanage;

import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

public enum TransactionManagementEnum {
    ORDER_TO_BE_CONFIRMED("待确认订单", R.drawable.transactionmana_toconfirm), ORDER_TO_BE_PAID("待支付订单", R.drawable
            .transactionmana_topay), ORDER_DELIVER("送货订单", R.drawable.transactionmana_delivermana), ORDER_RECEIVED
            ("已收货订单", R
            .drawable
            .transactionmana_orders), ORDER_RETURNED("退货订单", R.drawable.transactionmana_returnmana), SALES_ORDER
                    ("销售开单",
                    R.drawable
                            .transactionmana_sales);

    private String label;
    private int resId;

    TransactionManagementEnum(String label, int resId) {
        this.label = label;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Builds a new list on each call, so a caller can change it without affecting others; it holds
     * only SALES_ORDER.
     */
    public static List<TransactionManagementEnum> getOrderCreationsMenus() {
        List<TransactionManagementEnum> menus = new ArrayList<>();
        menus.add(SALES_ORDER);//销售开单
        return menus;
    }

    /**
     * The add order here is the on-screen order of the management section, and SALES_ORDER is left
     * out because it belongs to the creation section.
     */
    public static List<TransactionManagementEnum> getOrderManagementMenus() {
        List<TransactionManagementEnum> menus = new ArrayList<>();
        menus.add(ORDER_TO_BE_CONFIRMED);//待确认订单
        menus.add(ORDER_TO_BE_PAID);//待支付订单
        menus.add(ORDER_DELIVER);//送货订单
        menus.add(ORDER_RECEIVED);//已收货订单
        menus.add(ORDER_RETURNED);//退货订单
        return menus;
    }
}
