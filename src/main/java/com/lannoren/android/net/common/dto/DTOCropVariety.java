/*
 * Serializable crop variety that can nest: childCategories holds more DTOCropVariety objects,
 * which forms a tree of any depth. Besides id and name, it carries a fruit flag and a select flag,
 * and both are false until set.
 */
package com.lannoren.android.net.common.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 作物品种
 */
public class DTOCropVariety implements Serializable {
    private String id;
    private String name;
    private boolean fruit;
    private boolean select;
    /**
     * Nothing here initialises the list, so it stays null until setChildCategories is called.
     */
    private List<DTOCropVariety> childCategories;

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<DTOCropVariety> getChildCategories() {
        return childCategories;
    }

    public void setChildCategories(List<DTOCropVariety> childCategories) {
        this.childCategories = childCategories;
    }
}
