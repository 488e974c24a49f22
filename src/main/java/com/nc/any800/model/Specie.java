/*
 * Crop variety with id, name, area and unit as strings, plus a selected flag. The flag starts
 * false and stays on this object until setSelected changes it, so reusing the same instances keeps
 * earlier choices.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** 作物品种 */
public class Specie implements Serializable {
    private String id;
    private String itemName;
    private String area;
    private String unit;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
