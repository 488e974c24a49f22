/*
 * Holds one crop a member grows (category, crop id and name, fruit flag, planted area with unit,
 * and age) and renders it as a one-line summary. Area and age are wrapper types, so a value never
 * entered stays null rather than 0.
 */
package com.lannoren.android.dto;

import com.lannoren.android.utilities.TextUtil;
import java.io.Serializable;

/**
 * 会员种植的作物（面积、树龄）
 */
public class AddCropDetailParams implements Serializable {
    private String categoryId;
    private String categoryName;
    private String cropId;
    private String cropName;
    private boolean fruit;
    private Double area;
    private String areaUnit;
    private Integer age;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCropId() {
        return cropId;
    }

    public void setCropId(String cropId) {
        this.cropId = cropId;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public boolean isFruit() {
        return fruit;
    }

    public void setFruit(boolean fruit) {
        this.fruit = fruit;
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    /**
     * 已填写大于0的面积
     */
    public boolean isCropAreaAvailable() {
        return area != null && area > 0;
    }

    /**
     * 作物名 面积单位 [树龄年]
     */
    public String getDisplayedStr() {
        // Trace: cropName "苹果", area null, age 5 gives "苹果 5年"; with area set, the area and unit
        // are inserted before the age part.
        StringBuilder sb = new StringBuilder(TextUtil.getValidString(cropName));
        // Any non-null area is shown, including 0 or a negative value, even though
        // isCropAreaAvailable rejects those; the unit follows the number with no space.
        if (area != null) {
            sb.append(" ").append(TextUtil.getDoubleFormat(area)).append(TextUtil.getValidString(areaUnit));
        }
        // An age of null, 0 or below is left out entirely, so no "0年" is ever shown.
        if (age != null && age > 0) {
            sb.append(" ").append(age).append("年");
        }
        return sb.toString();
    }
}
