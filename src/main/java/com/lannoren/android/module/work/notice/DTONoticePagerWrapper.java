/*
 * Holds one page of notice members returned by the server, adding the result list to the paging
 * wrapper it extends.
 */
package com.lannoren.android.module.work.notice;

import com.lannoren.android.bean.ext.DTOBasePagerWrapper;

import java.util.List;

/**
 * 返回分页对象DTO
 */
public class DTONoticePagerWrapper extends DTOBasePagerWrapper {
    /**
     * A fixed serial version keeps Java serialization from deriving one from the class layout.
     */
    private static final long serialVersionUID = 8508297955986343109L;
    /** 查询结果集列表 */
    private List<DTONoticeService> resultList;

    public DTONoticePagerWrapper(){

    }

    public DTONoticePagerWrapper(List<DTONoticeService> resultList){
        this.resultList = resultList;
    }

    public List<DTONoticeService> getResultList() {
        return resultList;
    }

    public void setResultList(List<DTONoticeService> resultList) {
        this.resultList = resultList;
    }

    @Override
    public String toString(){
        // Prints only the result list, not the paging fields of the base class.
        return "DTOPagerWrapper [resultList=" + resultList + "]";
    }


}
