/*
 * Serializable wrapper for a list of ContactBean results. The list is null until it is filled.
 */
package com.lannoren.android.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人信息列表
 */
public class ContactsBean implements Serializable {
    public List<ContactBean> resultList;

    public List<ContactBean> getResultList() {
        return resultList;
    }
}
