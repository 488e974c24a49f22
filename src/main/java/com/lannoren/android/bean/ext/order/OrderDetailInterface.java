/*
 * Contract for an order detail row: picture, name, specification, price as text, quantity, goods
 * list, delivery flag, price hiding and total goods count.
 */
package com.lannoren.android.bean.ext.order;

import java.util.List;

public interface OrderDetailInterface {
    public String getHeadUrl();
    public String getName();
    public String getSpecification();
    public String getPrice();
    public int getNum();
    public List<DTOGoodsInfo> getGoodsInfo();
    public boolean isDeliver();
    
    /** 是否隐藏价格 */
    public boolean isPriceHidden();
    
    /** 总商品数 */
    public int getGoodseNumber();
}
