/*
 * One base crop a store offers: id, name, and a fruit flag that is false until set, like the one
 * on AddCropDetailParams.
 */
package com.lannoren.android.dto;

import java.io.Serializable;

/**
 * 店铺基础作物
 */
public class DTOStoreBaseCrop implements Serializable {
    private String id;
    private String name;
    private boolean fruit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
