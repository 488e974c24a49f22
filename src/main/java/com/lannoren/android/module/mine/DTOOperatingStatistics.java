/*
 * Holds operating statistics: counts of new and total stores and members, active members, total
 * and monthly sales as doubles, and a list of per-store DTOOperatingStore entries. It has only
 * plain getters and setters and no logic of its own.
 */
package com.lannoren.android.module.mine;

import com.lannoren.android.bean.ext.DTOBaseObject;

import java.util.List;

/**
 * 运营统计 </br>
 */
public class DTOOperatingStatistics extends DTOBaseObject {
    private int newAddStore; //新增门店
    private int newAddMember;// 新增会员
    /**
     * Total number of stores, next to newAddStore, which counts only the new ones.
     */
    private int storeTotal;
    /**
     * Total number of members, next to newAddMember and memberActive.
     */
    private int memberTotal;
    private double totalSales;//总销售额
    private int memberActive;//活跃会员
    private double monthTotalSales;//月销售


    /**
     * Null until set; getStores returns this same list reference and setStores stores the list it
     * is given.
     */
    private List<DTOOperatingStore> stores;

    public int getNewAddStore() {
        return newAddStore;
    }

    public void setNewAddStore(int newAddStore) {
        this.newAddStore = newAddStore;
    }

    public int getNewAddMember() {
        return newAddMember;
    }

    public void setNewAddMember(int newAddMember) {
        this.newAddMember = newAddMember;
    }

    public int getStoreTotal() {
        return storeTotal;
    }

    public void setStoreTotal(int storeTotal) {
        this.storeTotal = storeTotal;
    }

    public int getMemberTotal() {
        return memberTotal;
    }

    public void setMemberTotal(int memberTotal) {
        this.memberTotal = memberTotal;
    }

    public double getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(double totalSales) {
        this.totalSales = totalSales;
    }

    public int getMemberActive() {
        return memberActive;
    }

    public void setMemberActive(int memberActive) {
        this.memberActive = memberActive;
    }

    public double getMonthTotalSales() {
        return monthTotalSales;
    }

    public void setMonthTotalSales(double monthTotalSales) {
        this.monthTotalSales = monthTotalSales;
    }

    public List<DTOOperatingStore> getStores() {
        return stores;
    }

    public void setStores(List<DTOOperatingStore> stores) {
        this.stores = stores;
    }


}
