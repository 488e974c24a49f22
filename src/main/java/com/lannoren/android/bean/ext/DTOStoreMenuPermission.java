/*
 * Holds a store's menu permissions: a recharge limit, where the -1 default means no permission,
 * and flags for wholesale binding, value-added services and purchase mall access.
 */
package com.lannoren.android.bean.ext;

import com.lannoren.android.net.DTOBaseObj;

public class DTOStoreMenuPermission extends DTOBaseObj {

    /**
     * 充值标志位,-1表示没有权限,大于等0为具体额度
     */
    private double storeRecharge = -1;

    /**
     * Values below 0 mean no permission, and 0 or more is the actual limit. The -1 comes from the
     * field initializer when nothing overwrites it.
     */
    public double getStoreRecharge() {
        return storeRecharge;
    }

    public void setStoreRecharge(double storeRecharge) {
        this.storeRecharge = storeRecharge;
    }

    /**
     * 是否绑定了批发
     */
    private boolean isBoundWholse;

    public boolean isBoundWholse() {
        return isBoundWholse;
    }

    public void setBoundWholse(boolean isBoundWholse) {
        this.isBoundWholse = isBoundWholse;
    }

    /**
     * 是否已加增值服务
     */
    private boolean joinIncrement;

    public boolean isJoinIncrement() {
        return joinIncrement;
    }

    public void setJoinIncrement(boolean joinIncrement) {
        this.joinIncrement = joinIncrement;
    }
    private boolean hasPurchaseMall;
    /**
     * Returns hasPurchaseMall, which defaults to false. The name does not follow the is/get
     * pattern, so JavaBeans introspection finds only the setter for this property.
     */
    public boolean hasPurchaseMallMenuPermission() {
        return hasPurchaseMall;
    }

    public void setHasPurchaseMall(boolean hasPurchaseMall) {
        this.hasPurchaseMall = hasPurchaseMall;
    }
}
