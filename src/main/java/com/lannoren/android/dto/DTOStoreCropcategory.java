/*
 * One crop category of a store: its id, the crop id, name, fruit flag, and unit, area and age
 * values. Area and age are Strings here, whereas AddCropDetailParams holds Double and Integer, so
 * moving values between them needs parsing and handling of empty or non-numeric text.
 */
package com.lannoren.android.dto;

import java.io.Serializable;

/**
 * 店铺作物分类
 */
public class DTOStoreCropcategory implements Serializable {
    private String id;
    private String cropId;
    private String name;
    private boolean fruit;
    private String unit;
    private String area;
    private String age;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCropId() {
        return cropId;
    }

    public void setCropId(String cropId) {
        this.cropId = cropId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFruit() {
        return fruit;
    }

    public void setFruit(boolean fruit) {
        this.fruit = fruit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
