/*
 * A mutable row model for CommonListAdapter. Each ISimpleModel getter returns exactly the value
 * last passed to its setter, with nothing derived. The text fields start as empty strings, so a
 * row whose text is never set shows blank text instead of null. The flags start false and the
 * header drawable starts null.
 */
package com.lannoren.android.module.work.analysis.model;

import android.graphics.drawable.Drawable;

import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;

public class CommonBean implements CommonListAdapter.ISimpleModel {

    /**
     * Fixed serialization version. The same value appears in the other model classes here, so it
     * does not tell them apart.
     */
    private static final long serialVersionUID = 3057946422770006179L;
    private String          name           = "";
    /**
     * Set through setVip and read through isVip; it is independent of needShowVip.
     */
    private boolean         isVip;
    private String          descTitle      = "";
    private String          descContent    = "";
    private String          rightText      = "";
    /**
     * Read by the adapter through isNeedShowVip, separately from the member's VIP status itself.
     */
    private boolean         needShowVip;
    /**
     * Holds a Drawable object, not a resource id, so it cannot be stored as a plain number.
     */
    private Drawable        headerImageRes;
    /**
     * Defaults to false, so the header is hidden unless a caller enables it.
     */
    private boolean         needShowHeader;

    @Override
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescTitle() {
        return descTitle;
    }

    public void setDescTitle(String descTitle) {
        this.descTitle = descTitle;
    }

    @Override
    public String getDescContent() {
        return descContent;
    }

    public void setDescContent(String descContent) {
        this.descContent = descContent;
    }

    @Override
    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    @Override
    public boolean isNeedShowVip() {
        return needShowVip;
    }

    public void setNeedShowVip(boolean needShowVip) {
        this.needShowVip = needShowVip;
    }

    @Override
    public Drawable getHeaderImageRes() {
        return headerImageRes;
    }

    public void setHeaderImageRes(Drawable headerImageRes) {
        this.headerImageRes = headerImageRes;
    }

    @Override
    public boolean isNeedShowHeader() {
        return needShowHeader;
    }

    public void setNeedShowHeader(boolean needShowHeader) {
        this.needShowHeader = needShowHeader;
    }
}
