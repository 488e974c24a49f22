/*
 * One administrative region with a Long id, a name, a prefix holding its parent levels' text, and
 * a hide flag; it renders its full path for display.
 */
package com.lannoren.android.entity;

import java.io.Serializable;

/**
 * 地区（省市区县乡村），prefix为上级地址
 */
public class Region implements Serializable {
    /**
     * A Long wrapper, so an unset id is null and auto-unboxing it throws.
     */
    private Long id;
    private String name;
    private String prefix;
    private boolean hide;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    /**
     * 上级地址加本级名称
     */
    public String getDisplayedAddress() {
        // A null or empty prefix gives just the name; otherwise one space joins them: prefix "浙江省
        // 杭州市" and name "西湖区" give "浙江省 杭州市 西湖区".
        return prefix == null || prefix.length() == 0 ? name : prefix + " " + name;
    }
}
