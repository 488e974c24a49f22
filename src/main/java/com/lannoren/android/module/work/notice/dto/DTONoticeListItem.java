/*
 * Holds one notice from the notice list: title, author name, release time, body text, an image
 * URL, and lists of attached goods and prescriptions, all read-only.
 */
package com.lannoren.android.module.work.notice.dto;

import com.lannoren.android.bean.ext.DTOBaseObject;
import java.util.List;

/**
 * 通知列表的一条通知
 */
public class DTONoticeListItem extends DTOBaseObject {
    private String id;
    private String title;
    private String userName;
    /**
     * Kept as a string, not parsed here.
     */
    private String releaseTime;
    private String imgUrl;
    private String mainBody;
    /**
     * Items of the type NoticeDetailGoodsAdapter renders; the getter returns the list as held, so
     * an unset list comes back null and would make that adapter's getCount throw.
     */
    private List<DTONoticeGoodsItem> goodList;
    private List<DTONoticePres> prescriptionList;
    private int reSend;
    private String userid;
    private String reSendId;
    private String contacts;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMainBody() {
        return mainBody;
    }

    public List<DTONoticeGoodsItem> getGoodList() {
        return goodList;
    }

    public List<DTONoticePres> getPrescriptionList() {
        return prescriptionList;
    }

    public int getReSend() {
        return reSend;
    }

    public String getUserid() {
        return userid;
    }

    public String getReSendId() {
        return reSendId;
    }

    public String getContacts() {
        return contacts;
    }
}
