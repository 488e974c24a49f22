/*
 * Carries the nearby merchants as a list of DTOStoreInfo, which stays null until setStores is
 * called.
 */
package com.lannoren.android.bean.ext;

import com.nc.any800.model.DTOStoreInfo;

import java.util.List;

/**
 * 周边商家基类
 */
public class DTOStores extends DTOBaseObject {

    /**
     * 周边商家
     */
    private List<DTOStoreInfo> stores;
    public List<DTOStoreInfo> getStores() {
        return stores;
    }

    public void setStores(List<DTOStoreInfo> stores) {
        this.stores = stores;
    }


}
