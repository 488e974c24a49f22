/*
 * Holds the names of one location's administrative levels plus its numeric area id, and joins them
 * into space-separated display strings.
 */
package com.lannoren.android.dto;

import com.lannoren.android.utilities.TextUtil;
import java.io.Serializable;

/**
 * 地区的各级名称
 */
public class DTOArea implements Serializable {
    private long areaId;
    private String province;
    private String city;
    private String district;
    private String town;
    private String village;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public long getAreaId() {
        return areaId;
    }

    /**
     * 省 市 区县
     */
    public String getDisplayedAddress() {
        // The two separating spaces are always added, so missing levels still leave their spaces;
        // each level goes through TextUtil.getValidString first.
        return TextUtil.getValidString(province) + " " + TextUtil.getValidString(city) + " " + TextUtil.getValidString(district);
    }

    /**
     * 省 市 区县 乡镇
     */
    public String getDisplayedAddressWithTown() {
        // Town is appended only when TextUtil.isValidate accepts it; village is never part of
        // either display string.
        return TextUtil.isValidate(town) ? getDisplayedAddress() + " " + town : getDisplayedAddress();
    }
}
